/*
 * Reads the device's active SIM subscriptions from SubscriptionManager and turns each into a
 * SimSubscriptionInfo with MCC, MNC, a data-roaming flag and the carrier name. The system call
 * goes through CompatUtils.callSystemServiceSafely, and a null result from it yields an empty list
 * instead of null.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/*
* Reader of active {@link SubscriptionInfo} entries obtained from {@link SubscriptionManager}.
*
*/
@TargetApi(Build.VERSION_CODES.M)
@DoNotInline
public final class SubscriptionInfoReader {

    /**
     * The constructor is private, so this is the only instance, though the list method is static
     * and needs none.
     */
    public final static SubscriptionInfoReader INSTANCE = new SubscriptionInfoReader();

    private SubscriptionInfoReader() {
    }

    public static final List<SimSubscriptionInfo> getActiveSubscriptionInfoList(
            final Context context
    ) {
        // The method reference runs against the service registered as
        // TELEPHONY_SUBSCRIPTION_SERVICE; the two strings are only handed on to the helper.
        List<SubscriptionInfo> infosList = (List<SubscriptionInfo>) CompatUtils.callSystemServiceSafely(
                (Function1<SubscriptionManager, List<SubscriptionInfo>>) SubscriptionManager::getActiveSubscriptionInfoList,
                context,
                Context.TELEPHONY_SUBSCRIPTION_SERVICE,
                "getting active subcription info list",
                "SubscriptionManager");
        List<SimSubscriptionInfo> result;
        if (infosList != null) {
            // For a List, collectionSizeOrDefault returns its size, so the capacity matches
            // infosList exactly; 10 is never used here.
            result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infosList, 10));
            for (SubscriptionInfo subscriptionInfo : infosList) {
                // API 29 deprecated the int getters, so the string values are converted there
                Integer mcc = CompatUtils.isApiAtLeast(Build.VERSION_CODES.Q)
                        ? SubscriptionInfoCompat.getMcc(subscriptionInfo)
                        : Integer.valueOf(subscriptionInfo.getMcc());
                // Both branches yield an Integer, so older and newer API levels fill the same
                // field type.
                Integer mnc = CompatUtils.isApiAtLeast(Build.VERSION_CODES.Q)
                        ? SubscriptionInfoCompat.getMnc(subscriptionInfo)
                        : Integer.valueOf(subscriptionInfo.getMnc());
                // A null carrier name stays null rather than becoming an empty string.
                CharSequence carrierName = subscriptionInfo.getCarrierName();
                // Only DATA_ROAMING_ENABLE (the "data roaming enabled" setting) maps to true. This
                // reflects the user's roaming setting, not whether the SIM is currently roaming.
                result.add(new SimSubscriptionInfo(mcc, mnc, subscriptionInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE,
                        carrierName != null ? carrierName.toString() : null));
            }
        } else {
            result = CollectionsKt.emptyList();
        }
        return result;
    }
}
