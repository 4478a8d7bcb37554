package com.welvedex.nfccardreader.Model;

/** One history entry: the card type or scheme as title, and the number as entered. */
public class HistoryModel {
    private final String title;
    private final String number;

    public HistoryModel(String title, String number) {
        this.title = title;
        this.number = number;
    }

    public String getTitle() { return title; }

    public String getDescription() { return number; }
}
