/*
 * Gives Robolectric's ShadowSubscriptionManager two active SIMs and prints how
 * SubscriptionInfoReader maps them. It then clears the list and checks that the reader returns an
 * empty list for no SIM.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.impl.subscription.SimSubscriptionInfo;
import com.yandex.metrica.impl.subscription.SubscriptionInfoReader;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/**
 * Reads the active SIMs that Robolectric's SubscriptionManager holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSubscriptionManager manager = shadowOf(context.getSystemService(SubscriptionManager.class));
        manager.setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01").setDataRoaming(1).setCarrierName("MTS").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260").setDataRoaming(0).setCarrierName("T-Mobile").buildSubscriptionInfo()));
        // Results come in the order the manager's list holds them.
        List<SimSubscriptionInfo> sims = SubscriptionInfoReader.getActiveSubscriptionInfoList(context);
        sims.forEach(System.out::println);
        // MNC "01" becomes 1, losing its leading zero, while "260" stays 260. Roaming 1 and 0
        // become true and false.
        assertEquals("[SimSubscriptionInfo(mcc=250, mnc=1, dataRoaming=true, carrierName=MTS), "
                + "SimSubscriptionInfo(mcc=310, mnc=260, dataRoaming=false, carrierName=T-Mobile)]", sims.toString());

        // A null list is what the platform gives when no SIM is active; the reader turns it into
        // an empty list rather than returning null or throwing.
        manager.setActiveSubscriptionInfoList(null);
        System.out.println("no SIM: " + SubscriptionInfoReader.getActiveSubscriptionInfoList(context));
        assertEquals(0, SubscriptionInfoReader.getActiveSubscriptionInfoList(context).size());
    }
}
