package com.welvedex.nfccardreader.Model;

import io.github.braletor.emvnfccard.model.EmvCard;

/** One saved card: the card read, the reader's APDU log of that read, and its selection state. */
public class DetailsModel {
    public EmvCard card;
    private StringBuffer log;
    private boolean selected;

    public DetailsModel(EmvCard card, StringBuffer log, boolean selected) {
        this.card = card;
        this.log = log;
        this.selected = selected;
    }

    public EmvCard getCard() {
        return card;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
