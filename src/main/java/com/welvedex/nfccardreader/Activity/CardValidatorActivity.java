/*
 * Checks a 16-digit card number typed into four 4-character fields and shows the card type it
 * resolves to. The validate button requires all four fields to be full, then asks the primary BIN
 * service for the whole number. A 429 or 5xx reply, or a transport failure, moves to the secondary
 * service, which is asked for the first six digits. A transport failure there falls back to an
 * offline guess from the first digit. Each valid result adds a masked entry to the front of
 * AppState.historyList and saves the whole list as JSON in the default shared preferences.
 * TextWatchers and CustomEditText callbacks move focus between the four fields as they fill and
 * empty.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.welvedex.nfccardreader.Data.ApiClient;
import com.welvedex.nfccardreader.Data.BinInfo;
import com.welvedex.nfccardreader.Data.BinService;
import com.welvedex.nfccardreader.Data.BinListResponse;
import com.welvedex.nfccardreader.Data.CardBinItem;
import com.welvedex.nfccardreader.Model.HistoryModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.Utils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardValidatorActivity extends AppCompatActivity {
    ImageView backButton;
    /**
     * The four card-number fields, four characters each. After a successful online check, fields 2
     * to 4 are disabled, and only the forward-focus listeners in onCreate enable them again.
     */
    CustomEditText cardPart1Input, cardPart2Input, cardPart3Input, cardPart4Input;

    TextView cardTypeText, validateButton, validityText;
    CardView resultCard;
    LottieAnimationView loadingView;
    /**
     * Static, so the last result's type and masked number belong to the class and outlive this
     * instance. Each successful branch overwrites both before it saves the history entry.
     */
    public static String cardType, formattedNumber;
    /**
     * Snapshots of the four fields, taken just before a history entry is built. Only the first and
     * fourth go into formattedNumber.
     */
    String cardPart1;
    String cardPart2;
    String cardPart3;
    String cardPart4;
    /**
     * Set to true by the delete listeners when focus steps back to the previous field.
     */
    boolean backToFirstField;
    boolean backToSecondField;
    boolean backToThirdField;
    RelativeLayout bannerContainer, nativeAdContainer;
    View nativeAdSpace;
    /**
     * Reassigned to the default shared preferences on every save rather than fetched once in
     * onCreate.
     */
    SharedPreferences preferences;

    /**
     * The 16 characters of all four fields joined together, set by the validate button just before
     * validateCardOnline runs. Only the primary lookup uses it; the secondary lookup reads the
     * fields again.
     */
    private String cardNumber;


    /**
     * First step of the lookup chain. It hides any old result, shows the loading animation and
     * sends the full number to the primary service. Retrofit delivers the callbacks on the main
     * thread, so they can touch the views directly.
     */
    public void validateCardOnline() {
        // The result views are hidden and the button removed so that only the loading animation
        // shows while the request is running. Every outcome below puts the button back.
        cardTypeText.setText(" ");
        resultCard.setVisibility(View.GONE);
        validityText.setVisibility(View.GONE);
        // The text is preset while the view is hidden; the success branches set it again when they
        // make it visible.
        validityText.setText("CREDIT CARD IS VALID");
        validateButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiClient.primary()
                .create(BinService.class)
                .getBinInfo(cardNumber)
                .enqueue(new Callback<BinInfo>() {
                    @Override
                    public void onResponse(Call<BinInfo> call, Response<BinInfo> response) {
                        // The animation is hidden before any branch runs. The fallback branch
                        // calls validateCardWithDefaultData, which shows it again at once.
                        loadingView.setVisibility(View.GONE);
                        // Retrofit gives a null body for non-2xx statuses, so this branch is a
                        // successful reply with content. The code treats that alone as proof the
                        // card is valid.
                        if (response.body() != null) {
                            resultCard.setVisibility(View.VISIBLE);
                            validityText.setVisibility(View.VISIBLE);
                            validityText.setText("CREDIT CARD IS VALID");
                            validateButton.setVisibility(View.VISIBLE);
                            // The parts are read when the response arrives, not when the button
                            // was pressed, so they reflect whatever the fields hold at that
                            // moment.
                            cardPart1 = String.valueOf(cardPart1Input.getText());
                            cardPart2 = String.valueOf(cardPart2Input.getText());
                            cardPart3 = String.valueOf(cardPart3Input.getText());
                            cardPart4 = String.valueOf(cardPart4Input.getText());

                            // History keeps the first and last four digits only. The newest
                            // entry goes first and the earlier ones keep their order.
                            formattedNumber = cardPart1 + " **** **** " + cardPart4;

                            // String concatenation turns a null type into the text "null" on
                            // screen, and the same value goes into the history entry.
                            cardType = response.body().getCardType();
                            cardTypeText.setText(cardType + "");

                            // add puts the entry at the end, and rotate by one then moves it to
                            // index 0. For example, [A, B] plus C becomes [A, B, C] and then [C,
                            // A, B].
                            AppState.historyList.add(new HistoryModel(cardType, formattedNumber));
                            Collections.rotate(AppState.historyList, 1);
                            Gson gson = new Gson();

                            // The whole list is serialized and replaces the previous value under
                            // "key". Anything that reads the history back must parse this same
                            // JSON shape of HistoryModel objects.
                            String json = gson.toJson(AppState.historyList);
                            preferences = PreferenceManager.getDefaultSharedPreferences(CardValidatorActivity.this);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("key", json);
                            // commit writes synchronously on the main thread and returns only when
                            // the write finishes, so the history is on disk before the fields are
                            // cleared.
                            editor.commit();
                            // Clearing fires each field's TextWatcher. The first field's
                            // afterTextChanged asks for focus again because its length 0 is below
                            // 4. The other three skip their refocus because they are now empty.
                            cardPart1Input.getText().clear();
                            cardPart2Input.getText().clear();
                            cardPart3Input.getText().clear();
                            cardPart4Input.getText().clear();
                            Toast.makeText(CardValidatorActivity.this, "This Card is Valid", Toast.LENGTH_SHORT).show();
                            // The posted task runs after the clears and any focus changes they set
                            // off. This leaves field 1 focused and fields 2 to 4 locked until
                            // field 1 reaches four characters again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cardPart2Input.setEnabled(false);
                                    cardPart3Input.setEnabled(false);
                                    cardPart4Input.setEnabled(false);
                                    cardPart1Input.requestFocus();

                                }
                            }, 150);
                        } else if (response.code() == 429 || response.code() >= 500) {
                            // A busy or failing service says nothing of the card, so the
                            // secondary service is asked, as after a transport failure.
                            validateCardWithDefaultData();
                        } else {
                            // Any other status with no body, such as 404, is reported as an
                            // invalid card. Unlike the 429 and 5xx case, no other service is
                            // asked.
                            cardTypeText.setText("INVALIDATE" + " " + "NO");
                            resultCard.setVisibility(View.GONE);
                            validateButton.setVisibility(View.VISIBLE);
                            validityText.setVisibility(View.VISIBLE);
                            validityText.setText("CREDIT CARD IS NOT VALID");
                            Toast.makeText(CardValidatorActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();
                            cardPart1Input.getText().clear();
                            cardPart2Input.getText().clear();
                            cardPart3Input.getText().clear();
                            cardPart4Input.getText().clear();
                        }
                    }

                    @Override
                    public void onFailure(Call<BinInfo> call, Throwable error) {
                        // Transport errors such as no connection, a timeout or a body that cannot
                        // be parsed land here. They get the same secondary lookup as a busy
                        // server.
                        validateCardWithDefaultData();
                    }
                });
    }

    /**
     * Second step of the chain, reached from the primary callbacks. It queries the secondary
     * service by the six-digit prefix and reads the card type from the first item in the reply.
     */
    public void validateCardWithDefaultData() {
        cardTypeText.setText(" ");
        resultCard.setVisibility(View.GONE);
        validityText.setVisibility(View.GONE);
        validityText.setText("CREDIT CARD IS VALID");
        validateButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The query is rebuilt from the fields, not from cardNumber. substring(0, 2) throws if
        // field 2 holds fewer than two characters. The validate button always leaves four there,
        // but other callers must do the same.
        ApiClient.secondary()
                .create(BinService.class)
                .getBinList(cardPart1Input.getText().toString() + cardPart2Input.getText().toString().substring(0, 2))
                .enqueue(new Callback<BinListResponse>() {
                    @Override
                    public void onResponse(Call<BinListResponse> call, Response<BinListResponse> response) {
                        // As in the primary callback, the animation is hidden first in every
                        // outcome of this response.
                        loadingView.setVisibility(View.GONE);
                        // A non-null body only means the reply arrived. Validity is decided by the
                        // items list below.
                        if (response.body() != null) {
                            resultCard.setVisibility(View.VISIBLE);
                            validityText.setVisibility(View.VISIBLE);
                            validityText.setText("CREDIT CARD IS VALID");
                            validateButton.setVisibility(View.VISIBLE);
                            cardPart1 = String.valueOf(cardPart1Input.getText());
                            cardPart2 = String.valueOf(cardPart2Input.getText());
                            cardPart3 = String.valueOf(cardPart3Input.getText());
                            cardPart4 = String.valueOf(cardPart4Input.getText());

                            // The items are checked in two steps: a null list and an empty list
                            // each lead to the invalid message. Only when at least one item exists
                            // is the first item's type used.
                            List<CardBinItem> cardList = response.body().getItems();
                            if (cardList != null) {
                                if (cardList.size() > 0) {
                                    formattedNumber = cardPart1 + " **** **** " + cardPart4;
                                    // Only index 0 is read, so when the service returns several
                                    // matches, the later ones never affect the result.
                                    cardType = cardList.get(0).getCardType();
                                    cardTypeText.setText(cardType + "");
                                    AppState.historyList.add(new HistoryModel(cardType, formattedNumber));
                                    // Same ordering as the primary path: the appended entry is
                                    // rotated from the last index to index 0 before the list is
                                    // saved.
                                    Collections.rotate(AppState.historyList, 1);
                                    Gson gson = new Gson();
                                    String json = gson.toJson(AppState.historyList);
                                    preferences = PreferenceManager.getDefaultSharedPreferences(CardValidatorActivity.this);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("key", json);
                                    // The secondary path saves the history the same way as the
                                    // primary one, under the same preference key, so both kinds of
                                    // entry share one list.
                                    editor.commit();
                                    cardPart1Input.getText().clear();
                                    cardPart2Input.getText().clear();
                                    cardPart3Input.getText().clear();
                                    cardPart4Input.getText().clear();
                                    Toast.makeText(CardValidatorActivity.this, "This Card is Valid", Toast.LENGTH_SHORT).show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cardPart2Input.setEnabled(false);
                                            cardPart3Input.setEnabled(false);
                                            cardPart4Input.setEnabled(false);
                                            cardPart1Input.requestFocus();

                                        }
                                    }, 150);
                                } else {
                                    // An empty items list means no known card range matched the
                                    // prefix, and that is shown as an invalid card.
                                    cardTypeText.setText("INVALIDATE" + " " + "NO");
                                    resultCard.setVisibility(View.GONE);
                                    validateButton.setVisibility(View.VISIBLE);
                                    validityText.setVisibility(View.VISIBLE);
                                    validityText.setText("CREDIT CARD IS NOT VALID");
                                    Toast.makeText(CardValidatorActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();
                                    cardPart1Input.getText().clear();
                                    cardPart2Input.getText().clear();
                                    cardPart3Input.getText().clear();
                                    cardPart4Input.getText().clear();
                                }
                            } else {
                                // A body with no items list is treated the same as an empty one.
                                cardTypeText.setText("INVALIDATE" + " " + "NO");
                                resultCard.setVisibility(View.GONE);
                                validateButton.setVisibility(View.VISIBLE);
                                validityText.setVisibility(View.VISIBLE);
                                validityText.setText("CREDIT CARD IS NOT VALID");
                                Toast.makeText(CardValidatorActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();
                                cardPart1Input.getText().clear();
                                cardPart2Input.getText().clear();
                                cardPart3Input.getText().clear();
                                cardPart4Input.getText().clear();
                            }
                        } else {
                            // Any non-2xx reply from the secondary service, 429 and 5xx included,
                            // ends here as invalid. The offline guess is used only after a
                            // transport failure.
                            cardTypeText.setText("INVALIDATE" + " " + "NO");
                            resultCard.setVisibility(View.GONE);
                            validateButton.setVisibility(View.VISIBLE);
                            validityText.setVisibility(View.VISIBLE);
                            validityText.setText("CREDIT CARD IS NOT VALID");
                            Toast.makeText(CardValidatorActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();
                            cardPart1Input.getText().clear();
                            cardPart2Input.getText().clear();
                            cardPart3Input.getText().clear();
                            cardPart4Input.getText().clear();
                        }
                    }

                    @Override
                    public void onFailure(Call<BinListResponse> call, Throwable error) {
                        // Only transport failures of the secondary request reach this point; the
                        // loading animation is hidden before the offline check takes over.
                        Log.e("hhhh", "=======default_data=======" + error.getMessage());
                        loadingView.setVisibility(View.GONE);
                        // When the call comes through the button, the fields still hold four
                        // characters each, because no failure path clears them before this.
                        detectCardType();
                    }
                });
    }

    /**
     * Last step of the chain, done offline. The card type is guessed from the first digit alone,
     * and only when all four fields hold exactly four characters. The checks run in order 4, 5, 6,
     * 3, then all-empty, and anything else counts as invalid.
     */
    public void detectCardType() {
        // For example, "4111 1111 1111 1111" matches here. The same number with "411" in the first
        // field fails the length test and falls to the final else branch.
        if (cardPart1Input.getText().length() == 4 && cardPart2Input.getText().length() == 4 && cardPart3Input.getText().length() == 4 && cardPart4Input.getText().length() == 4
                && cardPart1Input.getText().toString().startsWith("4")) {
            // The views are reset as if a network request were running, and the loading animation
            // stays up until the delayed task below runs.
            cardTypeText.setText(" ");
            resultCard.setVisibility(View.GONE);
            validityText.setVisibility(View.GONE);
            validityText.setText("CREDIT CARD IS VALID");
            validateButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            cardPart1 = String.valueOf(cardPart1Input.getText());
            cardPart2 = String.valueOf(cardPart2Input.getText());
            cardPart3 = String.valueOf(cardPart3Input.getText());
            cardPart4 = String.valueOf(cardPart4Input.getText());
            formattedNumber = cardPart1 + " **** **** " + cardPart4;
            // The history entry stores the type in lowercase inside parentheses, while the screen
            // later shows "VISA". So the history text and the displayed text differ for offline
            // results.
            cardType = "(visa)";
            AppState.historyList.add(new HistoryModel(cardType, formattedNumber));
            // The history is saved at once, before the result appears. Leaving the screen during
            // the delay still keeps the entry, even though the result is never shown.
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();
            // After 2000 ms the result appears, the animation hides and the fields clear. Until
            // then the typed digits stay in the fields.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    cardTypeText.setText("VISA");
                    resultCard.setVisibility(View.VISIBLE);
                    validityText.setVisibility(View.VISIBLE);
                    validityText.setText("CREDIT CARD IS VALID");
                    validateButton.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    cardPart1Input.getText().clear();
                    cardPart2Input.getText().clear();
                    cardPart3Input.getText().clear();
                    cardPart4Input.getText().clear();
                    Toast.makeText(CardValidatorActivity.this, "This Card is Valid", Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        } else if (cardPart1Input.getText().length() == 4 && cardPart2Input.getText().length() == 4 && cardPart3Input.getText().length() == 4 && cardPart4Input.getText().length() == 4
                && cardPart1Input.getText().toString().startsWith("5")) {
            cardTypeText.setText(" ");
            resultCard.setVisibility(View.GONE);
            validityText.setVisibility(View.GONE);
            validityText.setText("CREDIT CARD IS VALID");
            validateButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            cardPart1 = String.valueOf(cardPart1Input.getText());
            cardPart2 = String.valueOf(cardPart2Input.getText());
            cardPart3 = String.valueOf(cardPart3Input.getText());
            cardPart4 = String.valueOf(cardPart4Input.getText());
            formattedNumber = cardPart1 + " **** **** " + cardPart4;
            cardType = "(mastercard)";
            AppState.historyList.add(new HistoryModel(cardType, formattedNumber));
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    cardTypeText.setText("MASTERCARD");
                    resultCard.setVisibility(View.VISIBLE);
                    validityText.setVisibility(View.VISIBLE);
                    validityText.setText("CREDIT CARD IS VALID");
                    validateButton.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    cardPart1Input.getText().clear();
                    cardPart2Input.getText().clear();
                    cardPart3Input.getText().clear();
                    cardPart4Input.getText().clear();
                    Toast.makeText(CardValidatorActivity.this, "This Card is Valid", Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        } else if (cardPart1Input.getText().length() == 4 && cardPart2Input.getText().length() == 4 && cardPart3Input.getText().length() == 4 && cardPart4Input.getText().length() == 4
                && cardPart1Input.getText().toString().startsWith("6")) {
            cardTypeText.setText(" ");
            resultCard.setVisibility(View.GONE);
            validityText.setVisibility(View.GONE);
            validityText.setText("CREDIT CARD IS VALID");
            validateButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            cardPart1 = String.valueOf(cardPart1Input.getText());
            cardPart2 = String.valueOf(cardPart2Input.getText());
            cardPart3 = String.valueOf(cardPart3Input.getText());
            cardPart4 = String.valueOf(cardPart4Input.getText());
            formattedNumber = cardPart1 + " **** **** " + cardPart4;
            cardType = "(discover)";
            AppState.historyList.add(new HistoryModel(cardType, formattedNumber));
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    cardTypeText.setText("DISCOVER");
                    resultCard.setVisibility(View.VISIBLE);
                    validityText.setVisibility(View.VISIBLE);
                    validityText.setText("CREDIT CARD IS VALID");
                    validateButton.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    cardPart1Input.getText().clear();
                    cardPart2Input.getText().clear();
                    cardPart3Input.getText().clear();
                    cardPart4Input.getText().clear();
                    Toast.makeText(CardValidatorActivity.this, "This Card is Valid", Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        } else if (cardPart1Input.getText().length() == 4 && cardPart2Input.getText().length() == 4 && cardPart3Input.getText().length() == 4 && cardPart4Input.getText().length() == 4
                && cardPart1Input.getText().toString().startsWith("3")) {
            cardTypeText.setText(" ");
            resultCard.setVisibility(View.GONE);
            validityText.setVisibility(View.GONE);
            validityText.setText("CREDIT CARD IS VALID");
            validateButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            cardPart1 = String.valueOf(cardPart1Input.getText());
            cardPart2 = String.valueOf(cardPart2Input.getText());
            cardPart3 = String.valueOf(cardPart3Input.getText());
            cardPart4 = String.valueOf(cardPart4Input.getText());
            formattedNumber = cardPart1 + " **** **** " + cardPart4;
            cardType = "(amex)";
            AppState.historyList.add(new HistoryModel(cardType, formattedNumber));
            Collections.rotate(AppState.historyList, 1);
            Gson gson = new Gson();
            String json = gson.toJson(AppState.historyList);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key", json);
            editor.commit();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    cardTypeText.setText("AMEX");
                    resultCard.setVisibility(View.VISIBLE);
                    validityText.setVisibility(View.VISIBLE);
                    validityText.setText("CREDIT CARD IS VALID");
                    validateButton.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    cardPart1Input.getText().clear();
                    cardPart2Input.getText().clear();
                    cardPart3Input.getText().clear();
                    cardPart4Input.getText().clear();
                    Toast.makeText(CardValidatorActivity.this, "This Card is Valid", Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        } else if ((cardPart1Input.getText().length() == 0 && cardPart2Input.getText().length() == 0 && cardPart3Input.getText().length() == 0 && cardPart4Input.getText().length() == 0)) {
            cardTypeText.setText(" ");
            resultCard.setVisibility(View.GONE);
            validityText.setVisibility(View.VISIBLE);
            validityText.setText("Please Enter Card Number");
            validateButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Please Enter Card Number", Toast.LENGTH_SHORT).show();
        } else {
            // This covers a full number starting with 0, 1, 2, 7, 8 or 9, and any mix of partly
            // filled fields. Nothing is saved, and the fields are cleared.
            cardTypeText.setText("INVALIDATE" + " " + "NO");
            resultCard.setVisibility(View.GONE);
            validateButton.setVisibility(View.VISIBLE);
            validityText.setVisibility(View.VISIBLE);
            validityText.setText("CREDIT CARD IS NOT VALID");
            Toast.makeText(CardValidatorActivity.this, "This Card is not Valid", Toast.LENGTH_SHORT).show();
            cardPart1Input.getText().clear();
            cardPart2Input.getText().clear();
            cardPart3Input.getText().clear();
            cardPart4Input.getText().clear();
        }
    }

    /**
     * Only defers to the default behaviour; the toolbar back arrow routes through here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, loads the ads and wires the focus chain and the validate button.
        // Nothing is checked until the button is pressed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_no_validator);
        backButton = findViewById(R.id.iv_back);
        cardPart1Input = findViewById(R.id.edit_text1);
        cardPart2Input = findViewById(R.id.edit_text2);
        cardPart3Input = findViewById(R.id.edit_text3);
        cardPart4Input = findViewById(R.id.edit_text4);
        cardTypeText = findViewById(R.id.card_type);
        validateButton = findViewById(R.id.tv_check);
        resultCard = findViewById(R.id.iv_check);
        validityText = findViewById(R.id.tv_check_valid);
        loadingView = findViewById(R.id.animationView);
        nativeAdContainer = findViewById(R.id.nativeContainer);
        bannerContainer = findViewById(R.id.rlBanner);
        nativeAdSpace = findViewById(R.id.nativeSpace);

        // The banner and native ads are loaded into their containers through the Utils helpers.
        Utils.loadBanner(this, bannerContainer);
        Utils.loadNative(this, nativeAdContainer, nativeAdSpace, false);

        // When the checked fields start out empty, only the validate button is visible and the
        // result and validity views are hidden.
        if (cardPart1Input.getText().length() == 0 && cardPart1Input.getText().length() == 0 && cardPart3Input.getText().length() == 0
                && cardPart1Input.getText().length() == 0) {
            validateButton.setVisibility(View.VISIBLE);
            resultCard.setVisibility(View.GONE);
            validityText.setVisibility(View.GONE);
        }

        // CustomEditText key callback for field 1. Once it holds four characters, focus moves to
        // field 2 after 200 ms, and field 2 is enabled if a successful check had disabled it.
        cardPart1Input.setOnEditTextKeyListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText editText, String string) {
                if (cardPart1Input.length() == 4) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardPart1Input.clearFocus();
                            cardPart2Input.requestFocus();
                            cardPart2Input.setCursorVisible(true);
                            cardPart2Input.setEnabled(true);
                        }
                    }, 200);
                }
            }
        });

        // Field 2 moves forward at once, with no delay, and enables field 3 before focusing it.
        cardPart2Input.setOnEditTextKeyListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText editText, String string) {
                if (cardPart2Input.length() == 4) {
                    cardPart2Input.clearFocus();
                    cardPart3Input.setEnabled(true);
                    cardPart3Input.requestFocus();
                    cardPart3Input.setCursorVisible(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        // Field 3 enables field 4 before focusing it, because a disabled field cannot take focus.
        cardPart3Input.setOnEditTextKeyListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText editText, String string) {
                if (cardPart3Input.length() == 4) {
                    cardPart4Input.setEnabled(true);
                    cardPart3Input.clearFocus();
                    cardPart4Input.requestFocus();
                    cardPart4Input.setCursorVisible(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        // Delete callback. When a delete leaves field 2 empty, focus goes back to field 1.
        cardPart2Input.setOnEditTextDeleteListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText editText, String string) {
                if (cardPart2Input.length() == 0) {
                    cardPart2Input.clearFocus();
                    cardPart1Input.setEnabled(true);
                    cardPart1Input.requestFocus();
                    cardPart1Input.setCursorVisible(true);
                    // The cursor is placed after the last character, so the next delete removes
                    // field 1's last digit.
                    cardPart1Input.setSelection(cardPart1Input.getText().length());
                    backToFirstField = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        // Same step-back for field 3: when it is empty, focus returns to field 2 with the cursor
        // at the end.
        cardPart3Input.setOnEditTextDeleteListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText editText, String string) {
                if (cardPart3Input.length() == 0) {
                    cardPart3Input.clearFocus();
                    cardPart2Input.setEnabled(true);
                    cardPart2Input.requestFocus();
                    cardPart2Input.setCursorVisible(true);
                    cardPart2Input.setSelection(cardPart2Input.getText().length());
                    backToSecondField = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        // Same step-back for field 4 into field 3. Field 3 is enabled first so it can accept
        // focus.
        cardPart4Input.setOnEditTextDeleteListener(new CustomEditText.KeyTextListener() {
            @Override
            public void onKey(CustomEditText editText, String string) {
                if (cardPart4Input.length() == 0) {
                    cardPart3Input.setEnabled(true);
                    cardPart4Input.clearFocus();
                    cardPart3Input.requestFocus();
                    cardPart3Input.setCursorVisible(true);
                    cardPart3Input.setSelection(cardPart3Input.getText().length());
                    backToThirdField = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        // The TextWatchers repeat the forward moves of the key callbacks, so focus still advances
        // when text changes without a key event, such as a paste.
        cardPart1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the key callback, this advance happens at once without the 200 ms delay.
                // Whichever fires first moves focus to field 2.
                if (cardPart1Input.length() == 4) {
                    cardPart2Input.setEnabled(true);
                    cardPart2Input.requestFocus();
                    cardPart2Input.setCursorVisible(true);
                    cardPart1Input.clearFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // There is no empty-check here, unlike fields 2 to 4. Field 1 pulls focus back
                // whenever it holds fewer than four characters, including after it is cleared.
                if (cardPart1Input.length() < 4) {
                    cardPart1Input.requestFocus();
                }
            }
        });

        cardPart2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cardPart2Input.length() == 4) {
                    cardPart2Input.clearFocus();
                    cardPart3Input.setEnabled(true);
                    cardPart3Input.requestFocus();
                    cardPart3Input.setCursorVisible(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The non-empty guard stops an empty field 2 from taking focus, for example when
                // all fields are cleared after a result.
                if (cardPart2Input.length() != 0) {
                    if (cardPart2Input.length() < 4) {
                        cardPart2Input.requestFocus();
                    }
                }
            }
        });

        cardPart3Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Field 4 is enabled before it is focused, which matters after a successful check
                // has left it disabled.
                if (cardPart3Input.length() == 4) {
                    cardPart4Input.setEnabled(true);
                    cardPart3Input.clearFocus();
                    cardPart4Input.requestFocus();
                    cardPart4Input.setCursorVisible(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (cardPart3Input.length() != 0) {
                    if (cardPart3Input.length() < 4) {
                        cardPart3Input.requestFocus();
                    }
                }
            }
        });

        // Field 4 is last, so its watcher never moves focus forward. It only keeps focus while the
        // field is partly filled.
        cardPart4Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cardPart4Input.length() != 0) {
                    if (cardPart4Input.length() < 4) {
                        cardPart4Input.requestFocus();
                    }
                }
            }
        });

        // Runs the checks only with a network connection. It marks the first field with fewer than
        // four characters and stops there, so at most one error shows at a time.
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, only a toast is shown. The offline prefix guess is reached only through
                // a failed secondary request, never directly from here.
                if (Utils.isNetworkAvailable(CardValidatorActivity.this)) {
                    int cardDigit1 = cardPart1Input.length();
                    int cardDigit2 = cardPart2Input.length();
                    int cardDigit3 = cardPart3Input.length();
                    int cardDigit4 = cardPart4Input.length();
                    // An empty field 1 fails here with the same message the length check below
                    // would give.
                    if (cardPart1Input.getText().toString().equals("")) {
                        cardPart1Input.setError("Enter valid Number");
                        return;
                    }
                    if (cardDigit1 < 4) {
                        cardPart1Input.setError("Enter valid Number");
                        return;
                    }
                    if (cardDigit2 < 4) {
                        cardPart2Input.setError("Enter valid Number");
                        return;
                    }
                    if (cardDigit3 < 4) {
                        cardPart3Input.setError("Enter valid Number");
                        return;
                    }

                    if (cardDigit4 < 4) {
                        cardPart4Input.setError("Enter valid Number");
                        return;
                    }
                    // All four fields have exactly four characters by this point, so cardNumber is
                    // always 16 characters. For example, "4111", "1111", "1111" and "1111" give
                    // "4111111111111111".
                    cardNumber = cardPart1Input.getText().toString()
                            + cardPart2Input.getText().toString()
                            + cardPart3Input.getText().toString()
                            + cardPart4Input.getText().toString();
                    // The keyboard is hidden before the request so that the loading animation and
                    // result views are not covered by it.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(validateButton.getWindowToken(), 0);
                    validateCardOnline();

                } else {
                    Toast.makeText(CardValidatorActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The toolbar back icon behaves the same as the system back action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
