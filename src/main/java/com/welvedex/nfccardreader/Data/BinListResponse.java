package com.welvedex.nfccardreader.Data;

import java.util.List;

/** The secondary service's answer: the matching BINs, empty when unknown. */
public class BinListResponse {
    private List<CardBinItem> items;

    public List<CardBinItem> getItems() { return items; }
}
