/*
 * Shows the cards read over NFC and saved on this device, and adds a card each time a tag intent
 * arrives. Saved cards live as one Gson JSON list under "CardItem" in the "AllCardData"
 * preferences. onCreate loads that list into the static cards list, saveCard appends to it and
 * reloads it, and the delete dialog rewrites it with whatever cards remain. A tag intent goes
 * through onNewIntent, which runs an NfcReadTask: onPreExecute clears the reader log and shows
 * progress, doInBackground connects over IsoDep and parses the EMV card, and onPostExecute
 * validates it, saves it and refreshes the view.
 */
package com.welvedex.nfccardreader.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Model.DetailsModel;
import com.welvedex.nfccardreader.Utils.AppActions;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.Utils.CardReader;
import com.welvedex.nfccardreader.Utils.NfcReadTask;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.Utils;

import app.ui.adapter.CardListAdapter;
import cleanup.CloseUtils;
import io.github.braletor.emvnfccard.model.EmvCard;
import io.github.braletor.emvnfccard.parser.EmvParser;
import io.github.braletor.emvnfccard.utils.AtrUtils;
import io.github.braletor.emvnfccard.utils.HexUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements CardListAdapter.CardSelectListener {

    /**
     * Compared in onActivityResult, which only logs a result code other than RESULT_OK.
     */
    public int nfcRequestCode = 111;
    /**
     * Assigned in onCreate, so it refers to whichever HomeActivity was created most recently.
     */
    public static HomeActivity instance;
    /**
     * Static, so it outlives the activity; onCreate and saveCard replace it with a freshly parsed
     * list rather than changing it in place.
     */
    public static ArrayList<DetailsModel> cards = new ArrayList<>();
    CardListAdapter adapter;
    TextView emptyText;
    TextView cardsText;
    /**
     * Visible only while cards are being selected; onBackPressed and the delete confirmation hide
     * it again.
     */
    public static RelativeLayout deleteLayout;
    public static AlertDialog deleteDialog;
    /**
     * Reset to false whenever selection ends, either by back or after a delete.
     */
    public static boolean selectionMode;
    TextView selectedText;
    /**
     * Cards ticked through onCardSelected; removal and deletion match entries with
     * DetailsModel.equals.
     */
    ArrayList<DetailsModel> selectedCards = new ArrayList<>();
    /**
     * Holds the list last parsed in saveCard; it is null when nothing has been stored yet.
     */
    ArrayList<DetailsModel> loadedCards = new ArrayList<>();
    ImageView deleteButton;
    LinearLayout emptyLayout;
    RecyclerView cardList;
    RelativeLayout bannerLayout;
    View nativeSpace;
    RelativeLayout nativeContainer;
    RelativeLayout scanLayout;
    ImageView backButton;
    private ProgressDialog progressDialog;
    /**
     * Cleared at the start of every background read and set only in onPostExecute for a valid card
     * number, just before saveCard reads it.
     */
    private EmvCard card;
    /**
     * One reader is reused for every tap; its log is emptied in onPreExecute and saved together
     * with each card.
     */
    private CardReader reader = new CardReader();
    /**
     * Historical bytes of the last tag that connected, turned into the ATR description.
     */
    private byte[] tagBytes;
    private boolean saved = false;

    public static int nfcIntentCount;


    /**
     * Toggles between the list and the empty state based on cards, which must be non-null; the
     * adapter only receives the list when it has entries.
     */
    public void updateView(){
        if(!cards.isEmpty()){
            adapter.setCards(cards);
            emptyLayout.setVisibility(View.GONE);
            cardList.setVisibility(View.VISIBLE);
            cardsText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            cardList.setVisibility(View.GONE);
            cardsText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires card to be non-null. A card whose number already appears in cards is not saved
     * again. Otherwise the stored list is read fresh from preferences, the card is appended, the
     * list is written back, and cards is rebuilt from the stored JSON.
     */
    public void saveCard() {

        // Duplicates are found by card number rather than by object, so reading the same physical
        // card again returns early without writing anything.
        ArrayList<String> addedList = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            addedList.add(cards.get(i).card.getCardNumber());
        }

        if (addedList.contains(card.getCardNumber())) {
            return;
        }

        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        Gson gson = new Gson();

        prefs = getSharedPreferences("AllCardData", MODE_PRIVATE);
        java.lang.reflect.Type type = new TypeToken<List<DetailsModel>>() {}.getType();
        // Gson yields null for the empty default string, so loadedCards is null on first use; the
        // null check below handles that.
        loadedCards = gson.fromJson(prefs.getString("CardItem", ""), type);
        ArrayList<DetailsModel> updatedCards = new ArrayList<>();

        if (loadedCards != null) {
            updatedCards.addAll(loadedCards);
        }
        // The entry stores the current reader log, which therefore holds only the exchange from
        // this read.
        updatedCards.add(new DetailsModel(card, reader.getLog(), false));

        String json = new Gson().toJson(updatedCards);

        prefs = getSharedPreferences("AllCardData", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("CardItem", json);
        editor.apply();

        type = new TypeToken<List<DetailsModel>>() {
        }.getType();
        // cards becomes a new list object; the adapter sees it only after updateView passes it on
        // through setCards.
        cards = gson.fromJson(getSharedPreferences("AllCardData", MODE_PRIVATE).getString("CardItem", ""), type);

    }

    /**
     * Hex-encodes the bytes with no spaces and looks that string up through AtrUtils.
     */
    public Collection<String> getAtrDescription(byte[] tagBytes){

        String atr = HexUtils.bytesToStringNoSpace(tagBytes);
        return AtrUtils.getDescription(atr);

    }

    /**
     * For a connected tag, returns the historical bytes, which Android provides for NFC-A, and
     * otherwise the hi-layer response, which Android provides for NFC-B. Returns null if the tag
     * is not connected.
     */
    public byte[] readHistoricalBytes(IsoDep tech){
        if(tech.isConnected()){
            byte[] historicalBytes = tech.getHistoricalBytes();
            if (historicalBytes == null) {
                historicalBytes = tech.getHiLayerResponse();
            }
            return historicalBytes;
        }
        return null;
    }


    /**
     * Inflates the custom toast layout and shows it 60 pixels above the bottom edge for the short
     * duration.
     */
    public void showToast(String message) {
        View layout = getLayoutInflater().inflate(R.layout.toast_bg, findViewById(R.id.toast_layout));
        TextView textView = layout.findViewById(R.id.text);

        textView.setText(message);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 60);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onCardSelected(ArrayList<DetailsModel> cards, int position, boolean isSelected) {
        if (isSelected) {
            selectedCards.add(cards.get(position));
        } else {
            selectedCards.remove(cards.get(position));
        }
        selectedText.setText(selectedCards.size() + " Card Selected");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == nfcRequestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("TAG", "onActivityResult: " + resultCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            selectionMode = false;
            deleteLayout.setVisibility(View.GONE);
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).setSelected(false);
            }
            adapter.setCards(cards);
            selectedCards.clear();
            selectedText.setText("0 Card Selected");
        } else {
            if (AppState.exitFlag) {
                finish();
            } else {
                finish();
            }
        }
        Log.e("Credit_Card_Reader", "Home_back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        cardsText = findViewById(R.id.textview_1);
        emptyText = findViewById(R.id.textview_2);
        scanLayout = findViewById(R.id.rl_scan);
        backButton = findViewById(R.id.iv_back);
        nativeContainer = findViewById(R.id.nativeContainer);
        bannerLayout = findViewById(R.id.rlBanner);
        nativeSpace = findViewById(R.id.nativeSpace);

        Utils.loadBanner(this, bannerLayout);
        Utils.loadNative(this, nativeContainer, nativeSpace, false);

        SharedPreferences pref = this.getSharedPreferences("AllCardData", MODE_PRIVATE);
        java.lang.reflect.Type type = new TypeToken<List<DetailsModel>>() {}.getType();
        cards = new Gson().fromJson(pref.getString("CardItem", ""), type);
        if(AppState.adEnabled && !AppState.adShown){
            if(AppState.setting.matches("yes")){
            }
        }

        instance = this;

        deleteLayout = findViewById(R.id.rel_delete);
        selectedText = findViewById(R.id.txt_slect);

        emptyLayout = findViewById(R.id.lin_empty);
        cardList = findViewById(R.id.rv_cardlist);
        deleteButton = findViewById(R.id.delete);

        // Nothing stored yet parses to null, so an empty list is put in its place before the
        // adapter is built; later code such as updateView then never sees null.
        if(cards == null) {
            cards = new ArrayList<>();
            Log.e("ag--12", "_modelDetails 1 : ");
            Log.e("ag--12", "_modelDetails 2 : " + cards.size());
            emptyLayout.setVisibility(View.VISIBLE);
            cardsText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }else if(!cards.isEmpty()){
            Log.e("ag--12", "_modelDetails 4 : "+cards.size());
            emptyLayout.setVisibility(View.GONE);
            cardsText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }else {
            Log.e("ag--12", "_modelDetails 3 : "+cards.size());
            emptyLayout.setVisibility(View.VISIBLE);
            cardsText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

        adapter = new CardListAdapter(this, cards,this);
        cardList.setAdapter(adapter);
        cardList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));


        deleteButton = findViewById(R.id.delete);

        // When the tag intent launched this activity, it is read immediately. This has to come
        // after the adapter and views are ready, because onPostExecute calls updateView.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())){
            onNewIntent(getIntent());
            Log.e("ag--12", "_modelDetails 5 : "+cards.size());
        }

        // The scan screen opens only after the ad callback fires.
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.showAd(HomeActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean canReward) {
                        startActivity(new Intent(HomeActivity.this, ScanActivity.class));
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("ag--12", "onNewIntent: " );
        super.onNewIntent(intent);
        nfcIntentCount = 1;
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            new NfcReadTask() {

                private IsoDep isoDep;
                private EmvCard emvCard;
                private boolean failed;

                @Override
                protected void doInBackground() {
                    // Null when the tag does not support ISO-DEP. The read then counts as failed, and
                    // onPostExecute shows the one message on the main thread.
                    isoDep = IsoDep.get(tag);
                    if (isoDep == null) {
                        failed = true;
                        return;
                    }
                    failed = false;
                    try {
                        // Cleared so that a failed read never leaves the previous card in place.
                        card = null;
                        isoDep.connect();
                        // Read straight after connect, because readHistoricalBytes returns null
                        // unless the tag is connected.
                        tagBytes = readHistoricalBytes(isoDep);
                        reader.setIsoDep(isoDep);
                        EmvParser parser = new EmvParser(reader, true);

                        emvCard = parser.readEmvCard();

                        if(emvCard != null){
                            // attach the ATR description derived from the historical bytes
                            emvCard.setAtrDescription(getAtrDescription(tagBytes));
                        }
                    } catch (IOException e) {
                        failed = true;
                    } finally {
                        // Runs on success and on IOException alike; the historical bytes and
                        // parsed card have already been captured by then.
                        CloseUtils.closeQuietly(isoDep);
                    }
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (progressDialog != null)
                        progressDialog.cancel();
                    if (!failed) {
                        if (emvCard != null) {
                            if (AppActions.isValidCardNumber(emvCard.getCardNumber())) {
                                AppActions.showMessage(HomeActivity.this, HomeActivity.this.getText(R.string.card_read), AppActions.MessageColor.GREEN);
                                // Must be assigned before saveCard, which dereferences card.
                                card = emvCard;
                                saveCard();
                                updateView();
                            } else {
                                if (emvCard.isNfcLocked()) {
                                    AppActions.showMessage(HomeActivity.this, HomeActivity.this.getText(R.string.nfc_locked), AppActions.MessageColor.ORANGE);
                                } else {
                                    return;
                                }
                            }
                        } else {
                            AppActions.showMessage(HomeActivity.this, HomeActivity.this.getText(R.string.error_card_unknown), AppActions.MessageColor.BLACK);
                        }
                    } else {
                        AppActions.showMessage(HomeActivity.this, getResources().getText(R.string.error_communication_nfc), AppActions.MessageColor.BLACK);
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    reader.getLog().setLength(0);
                    if (progressDialog != null)
                        progressDialog.show();
                    else
                        progressDialog = ProgressDialog.show(HomeActivity.this, getString(R.string.card_reading), getString(R.string.card_reading_desc), true, false);
                }
            }.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("Credit_Card_Reader", "Home_pause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setCards(cards);
        updateView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Click handler for layout views, dispatched by view id; unknown ids do nothing.
     */
    public void on_click(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.more:
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.getMenuInflater().inflate(R.menu.mainmenu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.privacy:
                                AppActions.openPrivacy(HomeActivity.this);
                                return true;
                            case R.id.rateapp:
                                AppActions.rateApp(HomeActivity.this);
                                return true;
                            case R.id.shareapp:
                                AppActions.shareApp(HomeActivity.this);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
                return;

            case R.id.deleteall:
                // With nothing selected, shows a toast. While a delete dialog is already open, a
                // second tap is ignored so dialogs cannot stack.
                if (selectedCards.isEmpty()) {
                    showToast("No Any Card Selected");
                } else if (deleteDialog != null && deleteDialog.isShowing()) {
                    return;
                } else {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure, you want to delete this card ?");
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                                // Removes each selected card from cards by equality, then writes
                                // the remaining cards as JSON, overwriting the stored list.
                                for (int j = 0; j < selectedCards.size(); j++) {
                                    cards.remove(selectedCards.get(j));
                                }
                                ArrayList<DetailsModel> remainingCards = new ArrayList<>();
                                if (cards != null) {
                                    remainingCards.addAll(cards);
                                }
                                String json = new Gson().toJson(remainingCards);

                                SharedPreferences prefs;
                                SharedPreferences.Editor editor;
                                prefs = getSharedPreferences("AllCardData", MODE_PRIVATE);
                                editor = prefs.edit();
                                editor.putString("CardItem", json);
                                editor.apply();
                                updateView();
                                showToast("Deleted Successfully");
                                deleteLayout.setVisibility(View.GONE);
                                selectionMode = false;
                                selectedText.setText("0 Card Selected");
                                selectedCards.clear();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    deleteDialog = builder.create();
                    // Touches outside the dialog do not close it.
                    deleteDialog.setCanceledOnTouchOutside(false);
                    deleteDialog.show();
                }
                return;
            default:
                return;
        }
    }


}
