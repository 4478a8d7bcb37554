package com.welvedex.nfccardreader.Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The two lookup calls: on ApiClient.primary() and on ApiClient.secondary(). */
public interface BinService {
    /** Details of a BIN or a full card number, or 404 when unknown. */
    @GET("{bin}")
    Call<BinInfo> getBinInfo(@Path("bin") String bin);

    /** The matches for a six-digit BIN; an empty list when unknown. */
    @GET("list/{bin}")
    Call<BinListResponse> getBinList(@Path("bin") String bin);
}
