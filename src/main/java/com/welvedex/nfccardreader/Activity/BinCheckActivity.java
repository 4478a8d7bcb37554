/*
 * Lets the user type the first six digits of a card into two fields, four and then two, and shows
 * issuer details for that prefix. The check button validates the fields and calls lookupBin on the
 * primary service. A rate-limit, a server error or a transport failure there moves on to
 * lookupBinList on the secondary service. A transport failure of that call ends in
 * validateCardNumber, which guesses a scheme offline from the first digit. Each path that finds a
 * result fills or hides one labelled row per field, puts a new entry at the front of the shared
 * AppState.historyList, and writes the whole list as JSON to the default shared preferences under
 * "key".
 */
package com.welvedex.nfccardreader.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.welvedex.nfccardreader.Data.ApiClient;
import com.welvedex.nfccardreader.Data.BinService;
import com.welvedex.nfccardreader.Data.BinInfo;
import com.welvedex.nfccardreader.Data.CardBinItem;
import com.welvedex.nfccardreader.Data.BinListResponse;
import com.welvedex.nfccardreader.Model.HistoryModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.Utils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the two input fields, a result panel made of label rows, the ad containers and the last
 * values parsed from either service. Each lookup overwrites these values one field at a time.
 */
public class BinCheckActivity extends AppCompatActivity {
    /**
     * Copies of the two inputs, taken in validateCardNumber to build cardNumber.
     */
    String firstPart,secondPart;

    /**
     * Static, so the last number checked offline outlives this activity instance. It holds the
     * four digits, a space and the two digits, e.g. "4571 73".
     */
    public static String cardNumber;
    public boolean checkedOnce = false;
   /**
    * Static label in parentheses set by the offline check, such as "(visa)". It is stored with
    * cardNumber in the history entry.
    */
   public static String cardType;




   /**
    * Value views for each result row. Each one has a matching row layout below that is hidden when
    * its value is absent.
    */
   private TextView iinText,numberLengthText, luhnText, schemeText, typeText, brandText, prepaidText;
    private TextView numericCodeText, alphaCodeText, cardNameText, currencyText, latitudeText, longitudeText;
    private TextView bankNameText, bankUrlText, bankPhoneText;

   /**
    * Row containers set to GONE or VISIBLE on every response, so a field missing from the current
    * lookup does not leave the previous lookup's text on screen.
    */
   private LinearLayout iinLayout, numberLengthLayout, luhnLayout, schemeLayout, typeLayout, brandLayout, prepaidLayout;
    private LinearLayout numericCodeLayout, alphaCodeLayout, cardNameLayout, currencyLayout, latitudeLayout, longitudeLayout;
    private LinearLayout bankNameLayout, bankUrlLayout, bankPhoneLayout;


    /**
     * defaultLayout is shown by the offline check; dataLayout is shown when either network lookup
     * succeeds.
     */
    LinearLayout defaultLayout,dataLayout;
    LottieAnimationView loadingView;

    ImageView backButton;
    TextView cardTypeValue, cardTypeLabel, displayNumberText, checkButton;
    /**
     * The first field takes the four leading digits and the second takes the next two; focus is
     * moved between them by the listeners in onCreate.
     */
    CustomEditText firstPartInput, secondPartInput;

    /**
     * Six-digit prefix built by the check button from both inputs; "4571" and "73" give "457173".
     * lookupBin sends it, and both network result paths show it as the IIN.
     */
    String binNumber;

    /**
     * Last values read from a response, kept as text. Non-string getters pass through
     * String.valueOf, which turns a null object into the text "null", so every check below also
     * compares against "null".
     */
    private String numberLength, luhn, scheme, type, brand, prepaid;
    private String numericCode, alphaCode, cardName, currency, latitude, longitude;
    private String bankName, bankUrl, bankPhone;

    RelativeLayout nativeAdContainer, bannerLayout;
    View nativeSpaceView;

    /**
     * Default shared preferences, fetched again before each history write.
     */
    SharedPreferences preferences;
    @Override
    public void onBackPressed() {
        // AppState.finishOnBack decides between finishing at once and the default back handling;
        // the log line runs in both cases.
        if ( AppState.finishOnBack){
        finish();
        } else {
            super.onBackPressed();
        }
        Log.e("Credit_Card","Free_Bin_back_prs");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_free_bin);

        backButton = findViewById(R.id.iv_back);
        firstPartInput = findViewById(R.id.edit_text1);
        secondPartInput = findViewById(R.id.edit_text2);
        cardTypeValue = findViewById(R.id.card_type);
        cardTypeLabel = findViewById(R.id.card_type1);
        displayNumberText = findViewById(R.id.d_number);
        checkButton = findViewById(R.id.tv_check);
        defaultLayout = findViewById(R.id.ll_default);
        dataLayout = findViewById(R.id.ll_data);
        loadingView = findViewById(R.id.animationView);

        iinText = findViewById(R.id.miin);
        numberLengthText = findViewById(R.id.numberlenght);
        luhnText = findViewById(R.id.nlun);
        schemeText = findViewById(R.id.mscheme);
        typeText = findViewById(R.id.mtype);
        brandText = findViewById(R.id.mbrand);
        prepaidText = findViewById(R.id.mprepaid);
        numericCodeText = findViewById(R.id.mcnumneric);
        alphaCodeText = findViewById(R.id.mcalpha);
        cardNameText = findViewById(R.id.mcname);
        currencyText = findViewById(R.id.mcurrency);
        latitudeText = findViewById(R.id.clat);
        longitudeText = findViewById(R.id.clog);
        bankNameText = findViewById(R.id.bank_name);
        bankUrlText = findViewById(R.id.bank_url);
        bankPhoneText = findViewById(R.id.bank_phone);

        iinLayout = findViewById(R.id.lay_iin);
        numberLengthLayout = findViewById(R.id.lay_numlen);
        luhnLayout = findViewById(R.id.lay_numlun);
        schemeLayout = findViewById(R.id.lay_sckeme);
        typeLayout = findViewById(R.id.lay_type);
        brandLayout = findViewById(R.id.lay_brand);
        prepaidLayout = findViewById(R.id.lay_prepaid);
        numericCodeLayout = findViewById(R.id.lay_connum);
        alphaCodeLayout = findViewById(R.id.lay_conalpha);
        cardNameLayout = findViewById(R.id.lay_conname);
        currencyLayout = findViewById(R.id.lay_concurrency);
        latitudeLayout = findViewById(R.id.lay_conlat);
        longitudeLayout = findViewById(R.id.lay_conlog);
        bankNameLayout = findViewById(R.id.lay_bankname);
        bankUrlLayout = findViewById(R.id.lay_bankurl);
        bankPhoneLayout = findViewById(R.id.lay_bankphone);

        nativeAdContainer = findViewById(R.id.nativeContainer);
        bannerLayout = findViewById(R.id.rlBanner);
        nativeSpaceView = findViewById(R.id.nativeSpace);
        // Banner and native ads are requested into their containers as the screen opens;
        // nativeSpaceView is passed along with the native container.
        Utils.loadBanner(BinCheckActivity.this,bannerLayout);
        Utils.loadNative(BinCheckActivity.this,nativeAdContainer,nativeSpaceView,false);


        // When a key press leaves the first field at four characters, focus moves to the second
        // field after 200 ms. The text watcher below makes the same move without a delay, so both
        // paths can move focus for the same input.
        firstPartInput.setOnEditTextKeyListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText ctv, String text)
            {
                if (firstPartInput.length()==4) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            firstPartInput.clearFocus();
                            secondPartInput.requestFocus();

                            secondPartInput.setCursorVisible(true);
                            secondPartInput.setEnabled(true);

                        }
                    }, 200);
                }
            }
        });


        // Delete listener: once the second field is empty, focus goes back to the first field with
        // the cursor after its last character, so a further delete removes the fourth digit.
        secondPartInput.setOnEditTextDeleteListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText ctv, String text) {

                if (secondPartInput.length()==0)
                {

                    secondPartInput.clearFocus();
                    firstPartInput.setEnabled(true);
                    firstPartInput.requestFocus();

                    firstPartInput.setCursorVisible(true);

                    firstPartInput.setSelection(firstPartInput.getText().length());


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 100);




                }
            }
        });

       firstPartInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of the first field. The test is equality, so only a length of
                // exactly four enables and focuses the second field.
                if (firstPartInput.length()==4){
                    secondPartInput.setEnabled(true);
                    secondPartInput.requestFocus();
                    secondPartInput.setCursorVisible(true);
                    firstPartInput.clearFocus();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 100);




                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With fewer than four characters, focus is pulled back to the first field, e.g.
                // after its last digit is deleted.
                if (firstPartInput.length()<4) {
                    firstPartInput.requestFocus();
                }
            }
        });

        secondPartInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied second field hands focus back to the first after 150 ms, as the
                // delete listener above does, with the cursor placed at the end.
                if (secondPartInput.length()==0) {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            secondPartInput.clearFocus();
                            firstPartInput.setEnabled(true);
                            firstPartInput.requestFocus();

                            firstPartInput.setCursorVisible(true);

                            firstPartInput.setSelection(firstPartInput.getText().length());
                        }
                    }, 150);

                }else {

                    // With one character in the second field, focus stays there until the second
                    // digit is typed.
                    if (secondPartInput.length()<2) {

                        secondPartInput.requestFocus();

                    }
                }
            }
        });


        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown; neither field is validated
                // and no lookup starts.
                if (Utils.isNetworkAvailable(BinCheckActivity.this)) {

                    int firstLength = firstPartInput.length();
                    int secondLength = secondPartInput.length();
                    // The checks run in order, so only the first failing field gets an error. An
                    // empty or short first part flags the first field; otherwise a second part
                    // under two characters flags the second. Only minimum lengths are checked
                    // here.
                    if (firstPartInput.getText().toString().equals("")) {
                        firstPartInput.setError("Enter valid Number");
                    } else if (firstLength < 4) {
                        firstPartInput.setError("Enter valid Number");
                    } else if (secondLength < 2) {
                        secondPartInput.setError("Enter valid Number");
                    } else {
                        // Both parts are joined with no separator, e.g. "4571" + "73" gives
                        // "457173".
                        binNumber = firstPartInput.getText()
                                .toString() + secondPartInput.getText()
                                .toString();
                        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is hidden through the button's window token before the
                        // lookup starts.
                        imm.hideSoftInputFromWindow(checkButton.getWindowToken(), 0);
                        lookupBin();
                    }
                }else {
                    Toast.makeText(BinCheckActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Stores the display height in AppState.screenHeight. Any exception while reading the
        // metrics is only printed, so it never stops the screen from opening.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppState.screenHeight = displayMetrics.heightPixels;
        } catch (Exception e){
            e.printStackTrace();
        }


    }



    /**
     * Offline classification, called from lookupBinList when its request fails in transport. It
     * reads the inputs again, which still hold the digits at that point, and maps the first digit
     * of the first part: 4 to VISA, 5 to MASTERCARD, 3 to AMEX and 6 to DISCOVER. No check digit
     * or wider range is tested.
     */
    public void validateCardNumber() {
        // The default panel is shown here; the network paths show dataLayout instead.
        defaultLayout.setVisibility(View.VISIBLE);

        firstPart =String.valueOf(firstPartInput.getText());
        secondPart= String.valueOf(secondPartInput.getText());

        // A space separates the parts, e.g. "4571" and "73" give "4571 73". The same text is
        // displayed and stored in history.
        cardNumber = firstPart + " " + secondPart;



        displayNumberText.setText(String.valueOf("" + cardNumber));

        // All four matching branches share the length test of exactly four and two characters.
        // "4571" with "7" therefore falls to the last branch and is reported as not valid, even
        // though it starts with 4.
        if (firstPartInput.getText().length() == 4 && secondPartInput.getText().length()==2 && firstPartInput.getText().toString().startsWith("4")) {


            cardTypeValue.setText(" ");





            loadingView.setVisibility(View.VISIBLE);

            cardType = "(visa)";
            // The history entry pairs the scheme label with the spaced number.
            AppState.historyList.add(new HistoryModel(cardType, cardNumber));
            // Rotating by one moves the new last entry to the front. With [B, A], adding C gives
            // [B, A, C] and then [C, B, A]: the newest entry is at index 0 and the earlier entries
            // keep their order.
            Collections.rotate(AppState.historyList, 1);
            // The whole list is serialized, not only the new entry, and it replaces the value
            // under "key". commit writes synchronously, so a later read of that preference already
            // sees the new entry.
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();

            cardTypeValue.setText("VISA");
            cardTypeLabel.setText("VISA");

            // Both fields are cleared after a match, so the next check starts empty; the checked
            // number stays visible in displayNumberText.
            firstPartInput.getText().clear();
            secondPartInput.getText().clear();

            Toast.makeText(this, "This Card is Valid", Toast.LENGTH_SHORT).show();




            loadingView.setVisibility(View.GONE);
        } else if (firstPartInput.getText().length() == 4 && secondPartInput.getText().length()==2 && firstPartInput.getText().toString().startsWith("5")) {

            cardTypeValue.setText(" ");




            loadingView.setVisibility(View.VISIBLE);
            cardType = "(mastercard)";
            AppState.historyList.add(new HistoryModel(cardType, cardNumber));
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();

            cardTypeValue.setText("MASTERCARD");
            cardTypeLabel.setText("MASTERCARD");

            firstPartInput.getText().clear();
            secondPartInput.getText().clear();

            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "This Card is Valid", Toast.LENGTH_SHORT).show();
        } else if (firstPartInput.getText().length() == 4 && secondPartInput.getText().length()==2 && firstPartInput.getText().toString().startsWith("3")) {

            cardTypeValue.setText(" ");


            loadingView.setVisibility(View.VISIBLE);
            cardType = "(amex)";

            AppState.historyList.add(new HistoryModel(cardType, cardNumber));
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();


            cardTypeValue.setText("AMEX");
            cardTypeLabel.setText("AMEX");

            firstPartInput.getText().clear();
            secondPartInput.getText().clear();


            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "This Card is Valid", Toast.LENGTH_SHORT).show();
        } else  if (firstPartInput.getText().length() == 4 && secondPartInput.getText().length()==2 && firstPartInput.getText().toString().startsWith("6")) {

            cardTypeValue.setText(" ");


            loadingView.setVisibility(View.VISIBLE);
            cardType = "(discover)";

            AppState.historyList.add(new HistoryModel(cardType, cardNumber));
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();

            cardTypeValue.setText("DISCOVER");
            cardTypeLabel.setText("DISCOVER");
            firstPartInput.getText().clear();
            secondPartInput.getText().clear();



            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "This Card is Valid", Toast.LENGTH_SHORT).show();
        }else  if (firstPartInput.getText().length() == 0 && secondPartInput.getText().length()==0) {
            cardTypeValue.setText(" ");
            Toast.makeText(this, "Please Enter Card Number", Toast.LENGTH_SHORT).show();

        }



        else {
            // Any other input, such as a first digit of 2 or a second part of one character, is
            // labelled invalid and both fields are cleared; nothing is added to history.
            cardTypeValue.setText("INVALIDATE NO");
            cardTypeLabel.setText("INVALIDATE NO");

            firstPartInput.getText().clear();
            secondPartInput.getText().clear();


            Toast.makeText(this, "This Card is not Valid", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Sends binNumber to the primary service and fills the result rows from its single-object
     * response, falling back to lookupBinList as described in the callbacks.
     */
    public void lookupBin() {

        loadingView.setVisibility(View.VISIBLE);


        // The call runs asynchronously through enqueue. Retrofit on Android delivers callbacks on
        // the main thread, which is why they update views directly.
        BinService service = ApiClient.primary().create(BinService.class);

        service.getBinInfo(binNumber).enqueue(new Callback<BinInfo>() {
            @Override
            public void onResponse(Call<BinInfo> call, Response<BinInfo> response) {

                // The spinner is hidden on any HTTP response before branching; the fallback call
                // shows it again.
                loadingView.setVisibility(View.GONE);
                // Retrofit leaves body() null for non-2xx responses. A rate-limit or server error
                // falls back to the secondary service, as a transport failure does; any other
                // lands in the last branch, which clears both fields and reports an invalid card.
                if (response.body() != null) {

                    dataLayout.setVisibility(View.VISIBLE);

                    // The IIN row always shows the prefix that was sent, not a value from the
                    // response.
                    iinText.setText(binNumber);
                    // If the length getter returns a null object, String.valueOf yields the text
                    // "null", and the check below hides the row.
                    numberLength = String.valueOf(response.body().getNumber().getLength());
                    if (numberLength==null || numberLength.isEmpty()|| numberLength.equals("null") ||numberLength.equals("")) {
                        numberLengthLayout.setVisibility(View.GONE);

                    } else {
                        numberLengthLayout.setVisibility(View.VISIBLE);
                        numberLengthText.setText(numberLength);

                    }

                    luhn = String.valueOf(response.body().getNumber().getLuhn());

                    if (luhn==null || luhn.isEmpty()|| luhn.equals("null") ||luhn.equals("")) {
                        luhnLayout.setVisibility(View.GONE);

                    } else {
                        luhnLayout.setVisibility(View.VISIBLE);

                        luhnText.setText(luhn);

                    }

                    scheme = response.body().getScheme();

                    if (scheme==null || scheme.isEmpty()|| scheme.equals("null") ||scheme.equals("")) {
                        schemeLayout.setVisibility(View.GONE);
                    } else {
                        schemeLayout.setVisibility(View.VISIBLE);

                        schemeText.setText(scheme);
                    }
                    type = response.body().getType();

                    if (type==null || type.isEmpty()|| type.equals("null") ||type.equals("")) {
                        typeLayout.setVisibility(View.GONE);
                    } else {
                        typeLayout.setVisibility(View.VISIBLE);

                        typeText.setText(type);
                    }
                    brand = response.body().getBrand();

                    if (brand==null || brand.isEmpty()|| brand.equals("null") ||brand.equals("")) {
                        brandLayout.setVisibility(View.GONE);
                    } else {
                        brandLayout.setVisibility(View.VISIBLE);
                        brandText.setText(brand);
                    }
                    // Like the other converted values, a missing prepaid flag becomes "null" and
                    // hides its row; otherwise the flag's text form is shown.
                    prepaid = String.valueOf(response.body().getPrepaid());

                    if (prepaid != null) {
                        if (prepaid.isEmpty()|| prepaid.equals("null") ||prepaid.equals("")) {
                            prepaidLayout.setVisibility(View.GONE);
                        } else {
                            prepaidLayout.setVisibility(View.VISIBLE);
                            prepaidText.setText(prepaid);
                        }
                    }
                    // The country rows are only filled when a country object is present. With
                    // none, they are hidden, so no row from the previous lookup stays shown. The
                    // bank block below follows the same rule.
                    if (response.body().getCountry() != null) {
                        // Each country field is shown only when it is present and non-empty, e.g.
                        // a blank currency hides just the currency row while the others still
                        // show.
                        numericCode = response.body().getCountry().getNumeric();

                        if (numericCode==null || numericCode.isEmpty()|| numericCode.equals("null") ||numericCode.equals("")) {
                            numericCodeLayout.setVisibility(View.GONE);
                        } else {
                            numericCodeLayout.setVisibility(View.VISIBLE);
                            numericCodeText.setText(numericCode);
                        }
                        alphaCode = response.body().getCountry().getAlpha();

                        if (alphaCode==null || alphaCode.isEmpty()|| alphaCode.equals("null") ||alphaCode.equals("")) {
                            alphaCodeLayout.setVisibility(View.GONE);
                        } else {
                            alphaCodeLayout.setVisibility(View.VISIBLE);
                            alphaCodeText.setText(alphaCode);
                        }
                        cardName = response.body().getCountry().getName();

                        if (cardName==null || cardName.isEmpty()|| cardName.equals("null") ||cardName.equals("")) {
                            cardNameLayout.setVisibility(View.GONE);
                        } else {
                            cardNameLayout.setVisibility(View.VISIBLE);
                            cardNameText.setText(cardName);
                        }
                        currency = response.body().getCountry().getCurrency();

                        if (currency==null || currency.isEmpty()|| currency.equals("null") ||currency.equals("")) {
                            currencyLayout.setVisibility(View.GONE);
                        } else {
                            currencyLayout.setVisibility(View.VISIBLE);
                            currencyText.setText(currency);
                        }
                        // Coordinates go through String.valueOf, so a missing one reads "null" and
                        // hides its row.
                        latitude = String.valueOf(response.body().getCountry().getLatitude());

                        if (latitude==null || latitude.isEmpty()|| latitude.equals("null") ||latitude.equals("")) {
                            latitudeLayout.setVisibility(View.GONE);
                        } else {
                            latitudeLayout.setVisibility(View.VISIBLE);
                            latitudeText.setText(latitude);
                        }
                        longitude = String.valueOf(response.body().getCountry().getLongitude());

                        if (longitude==null || longitude.isEmpty()|| longitude.equals("null") ||longitude.equals("")) {
                            longitudeLayout.setVisibility(View.GONE);
                        } else {
                            longitudeLayout.setVisibility(View.VISIBLE);
                            longitudeText.setText(longitude);
                        }

                    } else {
                        numericCodeLayout.setVisibility(View.GONE);
                        alphaCodeLayout.setVisibility(View.GONE);
                        cardNameLayout.setVisibility(View.GONE);
                        currencyLayout.setVisibility(View.GONE);
                        latitudeLayout.setVisibility(View.GONE);
                        longitudeLayout.setVisibility(View.GONE);
                    }

                    if (response.body().getBank() != null) {
                        // The bank block reads a nested bank object; each of name, URL and phone
                        // is hidden on its own when it is empty.
                        bankName = response.body().getBank().getName();

                        if (bankName==null || bankName.isEmpty()|| bankName.equals("null") ||bankName.equals("")) {
                            bankNameLayout.setVisibility(View.GONE);
                        } else {
                            bankNameLayout.setVisibility(View.VISIBLE);
                            bankNameText.setText(bankName);
                        }
                        bankUrl = response.body().getBank().getUrl();

                        if (bankUrl==null || bankUrl.isEmpty()|| bankUrl.equals("null") ||bankUrl.equals("")) {
                            bankUrlLayout.setVisibility(View.GONE);
                        } else {
                            bankUrlLayout.setVisibility(View.VISIBLE);
                            bankUrlText.setText(bankUrl);
                        }
                        bankPhone = response.body().getBank().getPhone();
                        if (bankPhone==null || bankPhone.isEmpty()|| bankPhone.equals("null") ||bankPhone.equals("")) {
                            bankPhoneLayout.setVisibility(View.GONE);
                        } else {
                            bankPhoneLayout.setVisibility(View.VISIBLE);
                            bankPhoneText.setText(bankPhone);
                        }
                    } else {
                        bankNameLayout.setVisibility(View.GONE);
                        bankUrlLayout.setVisibility(View.GONE);
                        bankPhoneLayout.setVisibility(View.GONE);
                    }

                    // The inputs are read again here. This success path does not clear them,
                    // unlike the not-valid paths, so the entry holds the entered digits, e.g.
                    // "4571 73", unless they were edited while the request ran. The scheme label
                    // may be null when the response has none.
                    String number1= firstPartInput.getText().toString();
                    String number2= secondPartInput.getText().toString();

                    AppState.historyList.add(new HistoryModel(scheme,number1 +" "+ number2));
                    Collections.rotate(AppState.historyList, 1);
                    Gson gson = new Gson();
                    String json = gson.toJson(AppState.historyList);
                    preferences = PreferenceManager.getDefaultSharedPreferences(BinCheckActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("key", json);
                    editor.commit();

                } else if (response.code() == 429 || response.code() >= 500) {

                    lookupBinList();

                } else {

                    // A client error such as a not-found reply ends here: both fields are cleared
                    // and no fallback is tried.
                    firstPartInput.getText().clear();
                    secondPartInput.getText().clear();

                    Toast.makeText(BinCheckActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<BinInfo> call, Throwable t) {

                // Only a transport failure of the primary lookup reaches this point. It falls back
                // to the secondary list lookup, whose own failure falls back to the offline prefix
                // check in validateCardNumber, so some result is shown even with both services
                // unreachable. An HTTP response does not come here; onResponse sends a rate-limit
                // or server error to the same fallback and treats any other without a body as an
                // invalid card.
                lookupBinList();

            }
        });
    }

    /**
     * Queries the secondary service, which answers with a list of items, and fills the same rows
     * from the first item.
     */
    public void lookupBinList() {

        loadingView.setVisibility(View.VISIBLE);

        // ApiClient.secondary() supplies a different Retrofit instance from lookupBin's, with the
        // same BinService interface.
        BinService service = ApiClient.secondary().create(BinService.class);



        // Only the first two characters of the second field are appended; the check button starts
        // a lookup only when it holds at least two. "4571" with "73" sends "457173", the same
        // prefix lookupBin used.
        service.getBinList(firstPartInput.getText().toString() + secondPartInput.getText().toString().substring(0, 2))
                .enqueue(new Callback<BinListResponse>() {
            @Override
            public void onResponse(Call<BinListResponse> call, Response<BinListResponse> response) {

                loadingView.setVisibility(View.GONE);
                // Any response without a body, including every non-2xx reply, is reported as an
                // invalid card; HTTP errors get no further fallback on this path.
                if (response.body() != null) {
                    List<CardBinItem> body = response.body().getItems();

                    if (body!=null) {

                        // Only index 0 of the list is read, so when several items match, the first
                        // one decides every row.
                        if (body.size() > 0) {
                            dataLayout.setVisibility(View.VISIBLE);

                            // As in lookupBin, the IIN row shows binNumber rather than a field of
                            // the item.
                            iinText.setText(binNumber);
                            numberLength = String.valueOf(
                                    response.body().getItems().get(0).getLength());
                            if (numberLength == null || numberLength.isEmpty() || numberLength.equals("null") ||numberLength.equals("")) {
                                numberLengthLayout.setVisibility(View.GONE);

                            } else {
                                numberLengthLayout.setVisibility(View.VISIBLE);
                                numberLengthText.setText(numberLength);

                            }

                            luhn = String.valueOf(response.body().getItems().get(0).getLuhn());

                            if (luhn == null || luhn.isEmpty() || luhn.equals("null") ||luhn.equals("")) {
                                luhnLayout.setVisibility(View.GONE);

                            } else {
                                luhnLayout.setVisibility(View.VISIBLE);

                                luhnText.setText(luhn);

                            }

                            scheme = response.body().getItems().get(0).getScheme();


                            if (scheme == null || scheme.isEmpty() || scheme.equals("null") ||scheme.equals("")) {
                                schemeLayout.setVisibility(View.GONE);
                            } else {
                                schemeLayout.setVisibility(View.VISIBLE);

                                schemeText.setText(scheme);
                            }
                            type = response.body().getItems().get(0).getType();

                            if (type == null || type.isEmpty() || type.equals("null") ||type.equals("")) {
                                typeLayout.setVisibility(View.GONE);
                            } else {
                                typeLayout.setVisibility(View.VISIBLE);

                                typeText.setText(type);
                            }
                            brand = response.body().getItems().get(0).getBrand();

                            if (brand == null || brand.isEmpty() || brand.equals("null") ||brand.equals("")) {
                                brandLayout.setVisibility(View.GONE);
                            } else {
                                brandLayout.setVisibility(View.VISIBLE);
                                brandText.setText(brand);
                            }
                            prepaid = String.valueOf(response.body().getItems().get(0).getPrepaid());

                            if (prepaid == null || prepaid.isEmpty() || prepaid.equals("null") ||prepaid.equals("")) {
                                prepaidLayout.setVisibility(View.GONE);
                            } else {
                                prepaidLayout.setVisibility(View.VISIBLE);
                                prepaidText.setText(prepaid);
                            }


                                // This path reads no numeric code, alpha code, currency or
                                // coordinates, so those rows are hidden outright instead of
                                // keeping values from an earlier lookup.
                                numericCodeLayout.setVisibility(View.GONE);


                            alphaCodeLayout.setVisibility(View.GONE);


                                // The card name comes from the item itself and fills the row that
                                // lookupBin uses for the country name.
                                cardName = response.body().getItems().get(0).getCardName();

                                if (cardName == null || cardName.isEmpty() || cardName.equals("null") ||cardName.equals("")) {
                                    cardNameLayout.setVisibility(View.GONE);
                                } else {
                                    cardNameLayout.setVisibility(View.VISIBLE);
                                    cardNameText.setText(cardName);
                                }

                            currencyLayout.setVisibility(View.GONE);

                            latitudeLayout.setVisibility(View.GONE);


                            longitudeLayout.setVisibility(View.GONE);


                                // Bank details are flat fields on the item here, not a nested
                                // object, so there is no block that hides all three rows together.
                                bankName = response.body().getItems().get(0).getBankName();

                                if (bankName == null || bankName.isEmpty() || bankName.equals("null") ||bankName.equals("")) {
                                    bankNameLayout.setVisibility(View.GONE);
                                } else {
                                    bankNameLayout.setVisibility(View.VISIBLE);
                                    bankNameText.setText(bankName);
                                }
                                bankUrl = response.body().getItems().get(0).getBankUrl();

                                if (bankUrl == null || bankUrl.isEmpty() || bankUrl.equals("null") ||bankUrl.equals("")) {
                                    bankUrlLayout.setVisibility(View.GONE);
                                } else {
                                    bankUrlLayout.setVisibility(View.VISIBLE);
                                    bankUrlText.setText(bankUrl);
                                }
                                bankPhone = response.body().getItems().get(0).getBankPhone();
                                if (bankPhone == null || bankPhone.isEmpty() || bankPhone.equals("null") ||bankPhone.equals("")) {
                                    bankPhoneLayout.setVisibility(View.GONE);
                                } else {
                                    bankPhoneLayout.setVisibility(View.VISIBLE);
                                    bankPhoneText.setText(bankPhone);
                                }


                            String number1 = firstPartInput.getText().toString();
                            String number2 = secondPartInput.getText().toString();

                            // Same history write as in lookupBin: the entry holds the scheme and
                            // the spaced digits, and the list goes to the front-first JSON under
                            // "key".
                            AppState.historyList.add(new HistoryModel(scheme, number1 + " " + number2));
                            Collections.rotate(AppState.historyList, 1);
                            Gson gson = new Gson();
                            String json = gson.toJson(AppState.historyList);
                            preferences = PreferenceManager.getDefaultSharedPreferences(BinCheckActivity.this);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("key", json);
                            editor.commit();


                        } else {

                            // An empty item list means no match for the prefix: the fields are
                            // cleared and the card is reported as not valid.
                            firstPartInput.getText().clear();
                            secondPartInput.getText().clear();

                            Toast.makeText(BinCheckActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();

                        }

                    }else {

                        // A body whose item list is null is treated the same as an empty list.
                        firstPartInput.getText().clear();
                        secondPartInput.getText().clear();

                        Toast.makeText(BinCheckActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    // Reached for any response without a body, e.g. a rate-limit or server error
                    // from the secondary service.
                    firstPartInput.getText().clear();
                    secondPartInput.getText().clear();

                    Toast.makeText(BinCheckActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<BinListResponse> call, Throwable t) {

                // Transport failure of the second service: the spinner is hidden and the offline
                // first-digit check decides the result from the inputs, which are still filled.
                loadingView.setVisibility(View.GONE);
                validateCardNumber();


            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs the pause; no state is saved or released here.
        Log.e("AG_VPN","Free_Bin_onps");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs the resume; the result rows keep whatever the last lookup set.
        Log.e("AG_VPN","Free_Bin_onrsm");
    }
}
