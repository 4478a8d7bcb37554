/*
 * Tests SubscriptionInfoReader against Robolectric's ShadowSubscriptionManager. Each test sets the
 * shadow's active list, and one also sets the phone-state permission flag, before reading. The
 * expected values show how the reader maps each SubscriptionInfo and how it handles a refused
 * call.
 */
package com.yandex.metrica.impl.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionInfoReaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowSubscriptionManager manager = shadowOf(context.getSystemService(SubscriptionManager.class));

    @Test
    public void readsSimWithAbsentMncAsNull() {
        // No MNC is set, so the reader gives mnc=null rather than 0 or an empty string, and
        // roaming 0 becomes false.
        manager.setActiveSubscriptionInfoList(Collections.singletonList(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setMcc("250").setDataRoaming(0).setCarrierName("MTS").buildSubscriptionInfo()));
        List<SimSubscriptionInfo> sims = SubscriptionInfoReader.getActiveSubscriptionInfoList(context);
        assertEquals("[SimSubscriptionInfo(mcc=250, mnc=null, dataRoaming=false, carrierName=MTS)]", sims.toString());
    }

    @Test
    public void deniedServiceIsLoggedAndGivesEmptyList() {
        manager.setActiveSubscriptionInfoList(Collections.singletonList(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo()));
        // With the permission off, the shadow's call throws SecurityException. The reader catches
        // it, logs it under CompatUtils and returns an empty list instead of propagating.
        manager.setReadPhoneStatePermission(false);
        assertTrue(SubscriptionInfoReader.getActiveSubscriptionInfoList(context).isEmpty());
        // get(0) takes the first entry under that tag, so the SecurityException must be the first
        // thing logged under it in this test.
        assertTrue(ShadowLog.getLogsForTag("CompatUtils").get(0).throwable instanceof SecurityException);
    }
}
