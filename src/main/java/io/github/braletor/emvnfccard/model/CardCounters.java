/*
 * Mutable holder for three card counters and a lock flag, which default to zero and false. Every
 * field has a setter, but locked has no getter, so it can be written here but not read.
 */
package io.github.braletor.emvnfccard.model;

public class CardCounters {
    private boolean locked;
    private int offlineCount;
    private int pinTryCount;
    private int transactionCount;

    public int getOfflineCount() {
        return this.offlineCount;
    }

    public int getPinTryCount() {
        return this.pinTryCount;
    }

    public int getTransactionCount() {
        return this.transactionCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public void setPinTryCount(int pinTryCount) {
        this.pinTryCount = pinTryCount;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setTransactionCount(int transactionCount) {
        this.transactionCount = transactionCount;
    }
}
