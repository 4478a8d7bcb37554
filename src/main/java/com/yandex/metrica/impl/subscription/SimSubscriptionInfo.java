/*
 * An immutable value for one SIM subscription: its country and network codes, roaming flag and
 * carrier name, with a toString that prints all four.
 */
package com.yandex.metrica.impl.subscription;

/**
 * One active SIM: mcc and mnc may be null, as may carrierName.
 */
public final class SimSubscriptionInfo {
    /**
     * Boxed so that a code that is absent or not a number can be null.
     */
    public final Integer mcc;
    public final Integer mnc;
    public final boolean dataRoaming;
    public final String carrierName;

    public SimSubscriptionInfo(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }

    @Override
    public String toString() {
        return "SimSubscriptionInfo(mcc=" + mcc + ", mnc=" + mnc + ", dataRoaming=" + dataRoaming + ", carrierName=" + carrierName + ")";
    }
}
