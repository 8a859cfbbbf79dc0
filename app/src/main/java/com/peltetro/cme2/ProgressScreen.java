/*
 * ProgressFrame with a titled bar that either counts up to a known maximum or, when no maximum is
 * given, runs indeterminate.
 */
package com.peltetro.cme2;

/**
 * The progress window of the longer amplifier jobs (downloads, flash save and restore).
 */
public class ProgressScreen extends ProgressFrame {
    public ProgressScreen(String title, int maxProgress) {
        super(title, maxProgress);
    }

    /** For a job whose length is not known: the bar runs without a value. */
    public ProgressScreen(String title) {
        super(title, 0);
        progressBar.setIndeterminate(true);
    }
}
