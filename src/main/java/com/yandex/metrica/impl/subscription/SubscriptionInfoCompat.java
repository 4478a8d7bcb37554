package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionInfo;

import kotlin.text.StringsKt;

/**
 * The API 29 string forms of MCC and MNC as Integers; null when absent or not a number.
 */
@TargetApi(Build.VERSION_CODES.Q)
public final class SubscriptionInfoCompat {
    private SubscriptionInfoCompat() {
    }

    public static Integer getMcc(SubscriptionInfo subscriptionInfo) {
        return toInteger(subscriptionInfo.getMccString());
    }

    public static Integer getMnc(SubscriptionInfo subscriptionInfo) {
        return toInteger(subscriptionInfo.getMncString());
    }

    private static Integer toInteger(String value) {
        return value == null ? null : StringsKt.toIntOrNull(value);
    }
}
