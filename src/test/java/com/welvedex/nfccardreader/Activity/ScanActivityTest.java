/*
 * Checks how ScanActivity reads a tapped contactless card through IsoDep, saves it and reports
 * errors. The Config installs CardIsoDep, so every IsoDep transceive answers from a static
 * IProvider chosen for each tap. Setup turns NFC hardware, the system feature and the adapter on,
 * then builds the activity. tap() makes a mock Tag, delivers it as a new intent, waits for
 * NfcReadTask's executor and idles the main looper. The results are then checked through toasts,
 * dialogs, SavedCardsTest.storedNumbers and HomeActivity.cards.
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.NfcReadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import io.github.braletor.emvnfccard.FakeCard;
import io.github.braletor.emvnfccard.parser.IProvider;
import io.github.braletor.emvnfccard.utils.HexUtils;

/** ScanActivity reads a tapped IsoDep card and saves it; its error branches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanActivityTest.CardIsoDep.class)
public class ScanActivityTest {
    private static final String NUMBER = "4111111111111111";
    private static final String VISA = "A0000000031010";

    /** IsoDep.get makes a new IsoDep for each read, so every one answers from the card in hand. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Static so that whichever IsoDep instance the activity gets can see it; tap() sets it
         * before each delivery.
         */
        static IProvider card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] command) throws IOException {
            return card.transceive(command);
        }

        @Implementation
        protected byte[] getHistoricalBytes() {
            // Every tag reports the same historical bytes, whatever card is set.
            return HexUtils.toBytes("8073C021C057");
        }
    }

    private ActivityController<ScanActivity> scan;

    @Before
    public void openScreen() {
        // The static saved-card list is reset so the duplicate check starts empty.
        HomeActivity.cards = new ArrayList<>();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The hardware flag, the system feature and an enabled adapter are all set, so the
        // activity starts in its ready-to-scan state; the second test later turns these off to
        // reach the dialogs.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        scan = Robolectric.buildActivity(ScanActivity.class).setup();
    }

    @Test
    public void readsTappedCardAndSavesIt() throws Exception {
        FakeCard card = FakeCard.simple(NUMBER, "2512", "VISA CREDIT", VISA);
        tap(card, true);
        assertTrue(ShadowToast.showedToast(text(R.string.card_read)));
        assertEquals(Arrays.asList(NUMBER), SavedCardsTest.storedNumbers());
        // The card text saved in the list contains "compact-TLV".
        assertTrue(HomeActivity.cards.get(0).getCard().toString().contains("compact-TLV"));

        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // tv_check on the success dialog opens HomeActivity.
        success.findViewById(R.id.tv_check).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(scan.get()).getNextStartedActivity().getComponent().getClassName());

        // Launched by a tag in a new process: the stored card is still not saved twice.
        HomeActivity.cards = new ArrayList<>();
        scan = Robolectric.buildActivity(ScanActivity.class).setup();
        tap(card, true);
        assertEquals(Arrays.asList(NUMBER), SavedCardsTest.storedNumbers());
    }

    @Test
    public void readErrorsAndNfcStateShowTheirMessages() throws Exception {
        // A tag with only NFC-A and no IsoDep is reported as a communication error.
        tap(new FakeCard(), false);
        assertToast(R.string.error_communication_nfc);
        // An IOException thrown during transceive gives the same communication-error toast.
        tap(command -> {
            throw new IOException("tag lost");
        }, true);
        assertToast(R.string.error_communication_nfc);
        // An IsoDep card with nothing programmed is reported as an unknown card.
        tap(new FakeCard(), true);
        assertToast(R.string.error_card_unknown);
        // A readable card made to answer one command with a fixed status word is reported as
        // locked.
        tap(FakeCard.simple(NUMBER, "2512", "VISA", VISA).answer("80A80000", "6985"), true);
        assertToast(R.string.nfc_locked);

        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        // Pause then resume makes the activity check NFC again, now disabled, and show its dialog.
        scan.pause().resume();
        Dialog nfcOff = ShadowDialog.getLatestDialog();
        nfcOff.findViewById(R.id.ok).performClick();
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(scan.get()).getNextStartedActivity().getAction());

        // With no NFC hardware the dialog offers only OK, with no cancel button.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        scan.pause().resume();
        Dialog noNfc = ShadowDialog.getLatestDialog();
        assertTrue(noNfc.isShowing());
        assertNotNull(noNfc.findViewById(R.id.ok));
        assertNull(noNfc.findViewById(R.id.cancel));
    }

    /** Delivers a tag (IsoDep or NFC-A only) answering from card, and lets the read finish. */
    private void tap(IProvider card, boolean isoDep) throws Exception {
        CardIsoDep.card = card;
        int tech = isoDep ? TagTechnology.ISO_DEP : TagTechnology.NFC_A;
        // createMockTag is a hidden Tag factory reached by reflection; the tag gets a four-byte id
        // and one technology paired with one empty extras bundle.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[]{1, 2, 3, 4}, new int[]{tech}, new Bundle[]{new Bundle()}, 0L);
        // The tag arrives as an ACTION_TECH_DISCOVERED intent through onNewIntent, the same route
        // a tap takes while the screen is open.
        scan.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Waiting on an empty task submitted after the read lets the executor get past the read
        // before the main looper is idled to deliver what the read posted.
        NfcReadTask.EXECUTOR.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void assertToast(int id) {
        // showedToast matches any toast since the last reset, so the reset below keeps the next
        // check from passing on an earlier toast.
        assertTrue(text(id), ShadowToast.showedToast(text(id)));
        ShadowToast.reset();
    }
}
