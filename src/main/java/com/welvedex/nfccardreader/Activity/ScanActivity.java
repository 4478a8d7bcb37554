/*
 * Reads an EMV payment card over NFC and adds it to the app's stored card list. A tag reaches
 * onNewIntent directly, or from onCreate when the activity was launched with
 * ACTION_TECH_DISCOVERED, and starts an NfcReadTask. The task's onPreExecute clears the shared
 * CardReader log and shows progress, doInBackground connects IsoDep, reads the ATR and parses the
 * card, and onPostExecute reports the outcome. A valid card number leads to the success dialog and
 * saveCard, which appends the card to the JSON list under "CardItem" in "AllCardData" and reloads
 * HomeActivity.cards from it. onResume and onPause call NfcHelper and warn when NFC is missing or
 * switched off.
 */
package com.welvedex.nfccardreader.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvedex.nfccardreader.Model.DetailsModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppActions;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.Utils.NfcHelper;
import com.welvedex.nfccardreader.Utils.CardReader;
import com.welvedex.nfccardreader.Utils.NfcReadTask;
import com.welvedex.nfccardreader.adsView.Utils;

import cleanup.CleanupManager;
import io.github.braletor.emvnfccard.model.EmvCard;
import io.github.braletor.emvnfccard.utils.AtrUtils;
import listeners.Listener;
import listeners.ListenerRegistry;
import cleanup.CloseUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScanActivity extends AppCompatActivity {

    /**
     * Static, so the value outlives this activity instance; each onNewIntent sets it to 1.
     */
    public static int scanStep = 0;

    /**
     * Static reference that onCreate points at the most recently created ScanActivity.
     */
    public static ScanActivity instance;
    /**
     * saveCard overwrites this with the parsed stored list, so it is null after a save made while
     * nothing was stored yet, because Gson returns null for an empty string.
     */
    ArrayList<DetailsModel> cards = new ArrayList<>();
    /**
     * Written by the background read through readAtr and passed to getAtrDescription in the same
     * read; null when the IsoDep was not connected.
     */
    private byte[] atrBytes;
    /**
     * Cleared at the start of each background read and set only in onPostExecute, and only when
     * the card number passes AppActions.isValidCardNumber; saveCard depends on it being set.
     */
    private EmvCard emvCard;
    /**
     * Created by the first read and shown again for every later read instead of being rebuilt;
     * onPostExecute cancels it.
     */
    private ProgressDialog progressDialog;
    Dialog noNfcDialog;
    LottieAnimationView scan_anim;
    ImageView backButton;
    Dialog nfcDisabledDialog;
    ImageView deleteButton;
    private NfcHelper nfcHelper;
    private Dialog successDialog;
    RelativeLayout nativeContainer,bannerContainer;
    View nativeSpace;
    /**
     * One reader serves every read: its log is cleared in onPreExecute, it gets the new IsoDep
     * before parsing, and its log goes into each saved DetailsModel.
     */
    private CardReader cardReader = new CardReader();


    /**
     * Requires emvCard to be set; onPostExecute assigns it just before calling this. Nothing is
     * written when HomeActivity.cards already holds an entry with emvCard's card number.
     */
    public void saveCard() {

        // Card numbers of the cards already known, used as the duplicate list.
        List<String> list = new ArrayList<>();
        for (int i=0;i< HomeActivity.cards.size();i++){
            list.add(HomeActivity.cards.get(i).card.getCardNumber());
        }
        // The duplicate check is against HomeActivity.cards in memory, which onCreate seeds from
        // the stored JSON.
        if(list.contains(emvCard.getCardNumber())){
        }else {
            // The stored JSON is reread here instead of copying HomeActivity.cards, so what gets
            // written is exactly the stored list plus the new card.
            SharedPreferences preferences = getSharedPreferences("AllCardData", MODE_PRIVATE);
            final Gson gson = new Gson();
            String json = preferences.getString("CardItem", "");
            Type type = new TypeToken<List<DetailsModel>>() {}.getType();
            cards = gson.fromJson(json, type);

            ArrayList<DetailsModel> cardsList = new ArrayList<>();
            Log.e("ag--12", "InsertData 7 : "+HomeActivity.cards.size());
            // cards is null when "CardItem" was never written, because the default empty string
            // parses to null; cardsList then starts empty.
            if (cards != null) {
                Log.e("ag--12", "InsertData 5 : "+HomeActivity.cards.size());
                cardsList.addAll(cards);
                Log.e("ag--12", "InsertData 6 : "+HomeActivity.cards.size());
            }

            // Every card added here gets false as its third argument, together with the log this
            // read left in cardReader.
            DetailsModel newCard = new DetailsModel(emvCard, cardReader.getLog(), false);
            cardsList.add(newCard);
            // Example: with two stored cards, cardsList holds three entries and all three are
            // serialized back under the same key.
            String jsonCardsList = gson.toJson(cardsList);
            SharedPreferences.Editor editor = ScanActivity.this.getSharedPreferences("AllCardData", MODE_PRIVATE).edit();
            editor.putString("CardItem", jsonCardsList);
            // apply updates the in-memory preferences right away and writes to disk later, so the
            // reread below already sees the new list.
            editor.apply();

            SharedPreferences scanPreference = ScanActivity.this.getSharedPreferences("AllCardData", MODE_PRIVATE);
            final Gson scanGson = new Gson();
            String scanJson = scanPreference.getString("CardItem", "");
            Type scanType = new TypeToken<List<DetailsModel>>() {}.getType();
            // Replaces the shared list with a fresh parse of what was just written, so the
            // duplicate check in the next saveCard includes this card.
            HomeActivity.cards = scanGson.fromJson(scanJson, scanType);
        }
    }

    // Converts the bytes to text and looks up their descriptions.
    public Collection<String> getAtrDescription(byte[] bytes) {
        return AtrUtils.getDescription(io.github.braletor.emvnfccard.utils.HexUtils.bytesToStringNoSpace(bytes));
    }

    // Historical bytes, or the higher-layer response when there are none; null when not connected.
    public byte[] readAtr(IsoDep techProvider) {
        if (techProvider.isConnected()) {
            byte[] atrBytes = techProvider.getHistoricalBytes();
            if (atrBytes == null) {
                return techProvider.getHiLayerResponse();
            } else {
                return atrBytes;
            }
        }
        return null;
    }

    public void showSuccessDialog() {
        // Not cancelable, so only tv_check closes it, and that click also starts HomeActivity;
        // onPostExecute shows it just before saveCard runs on the same thread.
        successDialog = new Dialog(ScanActivity.this);
        successDialog.setContentView(R.layout.dialog_sucessread);
        successDialog.getWindow().setGravity(Gravity.CENTER);
        successDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setCancelable(false);
        successDialog.show();

        TextView tvCheck = successDialog.findViewById(R.id.tv_check);
        tvCheck.setOnClickListener(view -> {
            successDialog.dismiss();
            Intent intent = new Intent(ScanActivity.this, HomeActivity.class);
            startActivity(intent);
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);


        scan_anim = findViewById(R.id.scan_anim);
        backButton = findViewById(R.id.back);
        nativeContainer = findViewById(R.id.nativeContainer);
        bannerContainer = findViewById(R.id.rlBanner);
        nativeSpace = findViewById(R.id.nativeSpace);


        // Fills the banner and native containers found just above through Utils.
        Utils.loadBanner(ScanActivity.this,bannerContainer);
        Utils.loadNative(ScanActivity.this,nativeContainer,nativeSpace,false);
        backButton.setOnClickListener(view -> onBackPressed());
        deleteButton = findViewById(R.id.delete);

        AppState.isReading = false;
        AppState.getInstance().isLoaded = false;

        ListenerRegistry.register(new Listener() {

        });

        instance = this;

        // Must exist before onResume and onPause, which call resume and pause on it.
        nfcHelper = new NfcHelper(this);


        SharedPreferences preferences = getSharedPreferences("AllCardData", MODE_PRIVATE);
        final Gson gson = new Gson();
        String json = preferences.getString("CardItem", "");
        Type type = new TypeToken<List<DetailsModel>>() {}.getType();
        // Seeds saveCard's duplicate check when this screen starts before HomeActivity loaded the
        // stored cards (e.g. launched by a tag).
        List<DetailsModel> storedCards = gson.fromJson(json, type);
        // HomeActivity.cards is only replaced when it is empty, so a list HomeActivity already
        // loaded is kept; a new ArrayList is made from the parsed stored list.
        if (storedCards != null && HomeActivity.cards.isEmpty()) {
            HomeActivity.cards = new ArrayList<>(storedCards);
        }
        Log.e("ag--12", "NfcAdapter scan 1 : "+ HomeActivity.cards.size());

        // A tag in the launching intent goes through the same path as tags that arrive later.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
            Log.e("ag--12", "NfcAdapter scan 2 : "+ HomeActivity.cards.size());
            onNewIntent(getIntent());
        }

    }

    @Override
    protected void onDestroy() {
        Log.e("Credit_Card_Reader", "Home_destroy");
        // Releases CleanupManager before the framework tears the activity down.
        CleanupManager.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("ag--12", "onNewIntent scan 1 : "+ HomeActivity.cards.size());
        super.onNewIntent(intent);
        ScanActivity.scanStep = 1;
        // An intent without EXTRA_TAG starts no read.
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            // A new task per tag; its own fields carry the background outcome to onPostExecute,
            // while emvCard, atrBytes, cardReader and progressDialog are shared with every other
            // read.
            new NfcReadTask() {
                private IsoDep isoDep;
                private EmvCard result;
                private boolean ioError;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                        Log.e("ag--12", "onPreExecute scan 1 : "+ HomeActivity.cards.size());
                        // Emptying the log first means the log saved with the card covers only
                        // this read.
                        cardReader.getLog().setLength(0);
                        if (progressDialog != null) {
                            progressDialog.show();
                        } else {
                            // Indeterminate and not cancelable by the user, so it stays until
                            // onPostExecute cancels it.
                            progressDialog = ProgressDialog.show(ScanActivity.this, getString(R.string.card_reading), getString(R.string.card_reading_desc), true, false);
                        }
                    Log.e("ag--12", "onPreExecute scan 2 : "+ HomeActivity.cards.size());

                }

                @Override
                protected void doInBackground() {
                    Log.e("ag--12", "doInBackground scan 1 : "+ HomeActivity.cards.size());
                    // Null when the tag does not support IsoDep. The task then ends flagged like an
                    // I/O error, whose message onPostExecute shows on the main thread.
                    isoDep = IsoDep.get(tag);

                    if (isoDep == null) {
                        ioError = true;
                        return;
                    }

                    ioError = false;

                    try {

                        // Cleared before connecting so that a failed read leaves no card from an
                        // earlier read in emvCard.
                        emvCard = null;
                        isoDep.connect();
                        // Read after connect, because readAtr returns null for an unconnected
                        // IsoDep.
                        atrBytes = readAtr(isoDep);
                        cardReader.setIsoDep(isoDep);


                        // The parser sends its commands through cardReader, which is why setIsoDep
                        // must come first.
                        io.github.braletor.emvnfccard.parser.EmvParser parser = new io.github.braletor.emvnfccard.parser.EmvParser(cardReader, true);
                        result = parser.readEmvCard();

                        if (result != null) {
                            // The ATR description is attached only to a card that parsed.
                            result.setAtrDescription(getAtrDescription(atrBytes));
                        }
                    } catch (IOException e) {
                        // Only IOException is caught here; the finally block closes the IsoDep
                        // whether or not the read succeeds.
                        ioError = true;

                    } finally {
                        CloseUtils.closeQuietly(isoDep);
                    }
                    Log.e("ag--12", "doInBackground scan 2 : "+ HomeActivity.cards.size());
                }

                @Override
                protected void onPostExecute(Object data) {
                    Log.e("ag--12", "onPostExecute scan 1 : "+ HomeActivity.cards.size());
                    // The progress dialog is cancelled before any message, whichever branch
                    // follows.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // Checks run in order: communication error, then unparsed card, then
                    // card-number validity.
                    if (ioError) {
                        AppActions.showMessage(ScanActivity.this, getResources().getText(R.string.error_communication_nfc), AppActions.MessageColor.BLACK);
                        return;
                    }

                    if (result == null) {
                        AppActions.showMessage(ScanActivity.this, getText(R.string.error_card_unknown), AppActions.MessageColor.BLACK);
                        return;
                    }

                    // emvCard is assigned before showSuccessDialog and saveCard because saveCard
                    // reads it.
                    if (AppActions.isValidCardNumber(result.getCardNumber())) {
                        AppActions.showMessage(ScanActivity.this, getText(R.string.card_read), AppActions.MessageColor.GREEN);
                        emvCard = result;
                        showSuccessDialog();
                        saveCard();
                    } else {
                        // When the validity check fails and the card is not locked, nothing is shown.
                        if (!result.isNfcLocked()) {
                            return;
                        }
                        AppActions.showMessage(ScanActivity.this, getText(R.string.nfc_locked), AppActions.MessageColor.ORANGE);
                    }
                }
            }.execute();
            Log.e("ag--12", "onPostExecute scan 2 : "+ HomeActivity.cards.size());
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Pairs with nfcHelper.resume in onResume.
        nfcHelper.pause();
        Log.e("Credit_Card_Reader", "Home_pause");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("Credit_Card_Reader", "Home_resume");

        // Runs before the availability checks, so it is called even when one of the dialogs below
        // is shown.
        nfcHelper.resume();

        // Without NFC hardware only this dialog shows: the NFC-enabled check below is skipped.
        if (!NfcHelper.isNfcAvailable(getApplicationContext())) {
            // Returning early while the earlier dialog is still showing keeps repeated onResume
            // calls from stacking dialogs.
            if (noNfcDialog != null && noNfcDialog.isShowing()) {
                return;
            }
            noNfcDialog = new Dialog(ScanActivity.this, R.style.diolog_theme);
            noNfcDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            noNfcDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The width is 350 pixels, not density-independent units.
            noNfcDialog.getWindow().setLayout(350, WindowManager.LayoutParams.WRAP_CONTENT);

            noNfcDialog.setContentView(R.layout.dialog_no_nfc);

            TextView ok = noNfcDialog.findViewById(R.id.ok);
            ok.setOnClickListener(view -> noNfcDialog.dismiss());

            noNfcDialog.setCancelable(true);
            // Back dismisses the dialog, but a touch outside it does not.
            noNfcDialog.setCanceledOnTouchOutside(false);
            noNfcDialog.show();
            return;
        }

        if (!NfcHelper.isNfcEnabled(getApplicationContext())) {
            if (nfcDisabledDialog != null && nfcDisabledDialog.isShowing()) {
                return;
            }
            nfcDisabledDialog = new Dialog(ScanActivity.this, R.style.diolog_theme);
            nfcDisabledDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            nfcDisabledDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            nfcDisabledDialog.getWindow().setLayout(350, WindowManager.LayoutParams.WRAP_CONTENT);

            nfcDisabledDialog.setContentView(R.layout.dialog_nfc);

            TextView ok = nfcDisabledDialog.findViewById(R.id.ok);
            ok.setOnClickListener(view -> {
                nfcDisabledDialog.dismiss();
                // After the user returns from the NFC settings screen, onResume runs again and
                // shows a new dialog if NFC is still off.
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(intent);
            });


            TextView cancel = nfcDisabledDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(view -> nfcDisabledDialog.dismiss());


            nfcDisabledDialog.setCancelable(true);
            nfcDisabledDialog.setCanceledOnTouchOutside(false);
            nfcDisabledDialog.show();
        }


    }
}
