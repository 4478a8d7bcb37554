/*
 * Covers the saved-card list in HomeActivity and the delete button in DetailActivity, using cards
 * stored as Gson JSON under "CardItem" in the "AllCardData" preferences. Before each test it
 * clears HomeActivity's static card list and selection flag and stores a Visa card and an Amex
 * card with no expiry. The tests then lay out the RecyclerView, check each row's text, and compare
 * storage and the static list after deletes. card(), store() and storedNumbers() are
 * package-visible and reused by ScanActivityTest.
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvedex.nfccardreader.Model.DetailsModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import io.github.braletor.emvnfccard.enums.CardType;
import io.github.braletor.emvnfccard.model.EmvCard;

/** HomeActivity lists, selects and deletes saved cards; DetailActivity deletes one. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {
    /**
     * 16 digits, which the rows show as four groups of four.
     */
    private static final String VISA = "4111111111111111";
    /**
     * 15 digits, which the rows show as 4-6-5 with the fourth group empty.
     */
    private static final String AMEX = "378282246310005";

    @Before
    public void storeTwoCards() {
        // Both fields are static on HomeActivity and would otherwise carry cards and selection
        // state across tests.
        HomeActivity.cards = new ArrayList<>();
        HomeActivity.selectionMode = false;
        DetailsModel amex = card(AMEX, CardType.AMEX);
        // A null expiry makes this row's validity text empty.
        amex.getCard().setExpireDate(null);
        store(Arrays.asList(card(VISA, CardType.VISA), amex));
    }

    @Test
    public void homeListsSelectsAndDeletesCards() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = layOut(home);
        // The expiry comes from GregorianCalendar(2027, 2, 31), where month index 2 is March, so
        // it shows as 03/27.
        assertRow(list.getChildAt(0), "Visa", "03/27", "4111", "1111", "1111", "1111");
        assertRow(list.getChildAt(1), "American Express", "", "3782", "822463", "10005", "");

        View visa = list.getChildAt(0).findViewById(R.id.frame);
        View amex = list.getChildAt(1).findViewById(R.id.frame);
        visa.performLongClick();
        visa.performClick();
        // The two taps on Amex cancel each other, so afterwards only Visa is selected, as the
        // row-0 highlight and the "1 Card Selected" text confirm.
        amex.performClick();
        amex.performClick();
        // The list is laid out again so rows rebound after the selection change show their new
        // background.
        assertEquals(home.getColor(R.color.mix_txt), ((ColorDrawable) layOut(home).getChildAt(0).findViewById(R.id.select).getBackground()).getColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_delete).getVisibility());
        assertEquals("1 Card Selected", ((TextView) home.findViewById(R.id.txt_slect)).getText().toString());

        // Confirming deletes only the selected card from both storage and the list, and leaves
        // selection mode.
        home.findViewById(R.id.deleteall).performClick();
        confirm();
        assertEquals(Arrays.asList(AMEX), storedNumbers());
        assertEquals(1, layOut(home).getChildCount());
        // list is the same view object as the one just laid out, so its child 0 is now the Amex
        // row.
        assertRow(list.getChildAt(0), "American Express", "", "3782", "822463", "10005", "");
        assertFalse(HomeActivity.selectionMode);

        list.getChildAt(0).findViewById(R.id.frame).performLongClick();
        // Back while selecting leaves selection mode and hides the delete bar instead of closing
        // the screen.
        home.onBackPressed();
        assertFalse(HomeActivity.selectionMode);
        assertEquals(View.GONE, home.findViewById(R.id.rel_delete).getVisibility());

        home.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup listener is called directly with the privacy item, since the shadow menu is
        // not clicked through the UI.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.privacy));
        assertEquals(AppActions.PRIVACY_URL, shadowOf(home).getNextStartedActivity().getDataString());

        // With an empty stored array a new HomeActivity shows the empty view and hides the list.
        store(new ArrayList<>());
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_cardlist).getVisibility());
    }

    @Test
    public void detailDeletesTheOpenedCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Row 1 is Amex; a plain click outside selection mode opens DetailActivity with an intent
        // for that card.
        layOut(home).getChildAt(1).findViewById(R.id.frame).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();

        detail.findViewById(R.id.delete).performClick();
        confirm();

        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList(VISA), storedNumbers());
        // HomeActivity.cards is shared with the still-open HomeActivity, so the delete in
        // DetailActivity also shrinks the list shown there.
        assertEquals(1, HomeActivity.cards.size());
        assertEquals(1, layOut(home).getChildCount());
    }

    static DetailsModel card(String number, CardType type) {
        EmvCard card = new EmvCard();
        card.setCardNumber(number);
        card.setType(type);
        card.setExpireDate(new GregorianCalendar(2027, 2, 31).getTime());
        return new DetailsModel(card, new StringBuffer(), false);
    }

    static void store(List<DetailsModel> cards) {
        // commit() writes synchronously, so the JSON is stored before the next activity reads it.
        prefs().edit().putString("CardItem", new Gson().toJson(cards)).commit();
    }

    /**
     * Reads storage back through the same Gson type and returns the card numbers in stored order.
     */
    static List<String> storedNumbers() {
        List<DetailsModel> cards = new Gson().fromJson(prefs().getString("CardItem", ""),
                new TypeToken<List<DetailsModel>>() {}.getType());
        List<String> numbers = new ArrayList<>();
        for (DetailsModel model : cards) {
            numbers.add(model.getCard().getCardNumber());
        }
        return numbers;
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AllCardData", Context.MODE_PRIVATE);
    }

    /** Clicks the latest dialog's positive button and runs what it posts, up to 300 ms later. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 300 ms of looper time runs work posted with a delay after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static RecyclerView layOut(HomeActivity home) {
        // Idling first applies pending adapter updates before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.rv_cardlist);
        // Exact specs of 1080 by 4000 give the RecyclerView room to create rows for every stored
        // card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * groups must have at least four entries, one for each number view in order.
     */
    private static void assertRow(View row, String type, String expiry, String... groups) {
        assertEquals(type, text(row, R.id.cardtype));
        assertEquals(expiry, text(row, R.id.cardValidity));
        int[] ids = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(groups[i], text(row, ids[i]));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
