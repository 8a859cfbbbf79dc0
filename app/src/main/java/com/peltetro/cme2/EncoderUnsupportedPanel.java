/*
 * Shows a wizard feedback page that edits nothing: a bold heading chosen from motorEnc and a fixed
 * note. The note row has weight 1.0 in both directions, so it takes any spare space and the
 * heading stays pinned to the top left.
 */
package com.peltetro.cme2;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Placeholder feedback panel for an encoder type that this program has no panel for. It shows
 * the type's title and a note, and edits nothing.
 */
@SuppressWarnings("serial")
public class EncoderUnsupportedPanel extends BasicSetupEncResPanel {

    private final JLabel titleLabel = new JLabel();
    private final JLabel messageLabel = new JLabel("This feedback type cannot be set up here.");

    public EncoderUnsupportedPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText(motorEnc ? "Motor Feedback" : "Load Feedback");
        add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        add(messageLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
    }

    /**
     * Replaces the motor or load heading that the constructor chose, so a later call overrides
     * that default.
     */
    @Override public void setTitle(String title) {
        titleLabel.setText(title);
    }
}
