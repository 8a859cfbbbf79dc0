/*
 * Read-only grid of the PWM outputs: a header row, then one row per output with its name, raw
 * value and scaled value. Callers push text by output index through setPWMRawoutputValue and
 * setPWMOutputValue. The panel keeps no values apart from the label text. The number of rows comes
 * from analogIoBankCount.
 */
package com.peltetro.canio;

import com.peltetro.util.IoModuleConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the raw duty cycle (parameter 80) and the scaled value (parameter 81) of each PWM output.
 */
public class PWMBankPanel extends JPanel
{
    /**
     * Index i is shown as "PWM Output i+1" in grid row i+1; row 0 holds the column headers.
     */
    private final JLabel[] rawOutputLabel = new JLabel[IoModuleConstants.analogIoBankCount];
    private final JLabel[] outputLabel = new JLabel[IoModuleConstants.analogIoBankCount];

    public PWMBankPanel(CanIoScreen ioScreen)
    {
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder("PWM Outputs"));
        add(new JLabel("Raw"), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        add(new JLabel("Scaled"), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        // Both arrays have the same length, so one loop fills the raw and scaled labels together.
        for (int i = 0; i < rawOutputLabel.length; i++)
        {
            rawOutputLabel[i] = newValueLabel();
            outputLabel[i] = newValueLabel();
            add(new JLabel("PWM Output " + (i + 1)), new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
            add(rawOutputLabel[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
            add(outputLabel[i], new GridBagConstraints(2, i + 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        }
    }

    /** A read-out in the style of the analog input values. */
    private static JLabel newValueLabel()
    {
        // "00000" is the text shown until a first value arrives.
        JLabel label = new JLabel("00000");
        // The black background shows only because setOpaque(true) is called below.
        label.setBackground(new Color(0, 0, 0));
        label.setForeground(new Color(0, 204, 0));
        // Trailing alignment lines the digits up on the right edge.
        label.setHorizontalAlignment(SwingConstants.TRAILING);
        label.setOpaque(true);
        // A fixed preferred size keeps the width from following the length of the text.
        label.setPreferredSize(new Dimension(70, 16));
        return label;
    }

    public void setPWMRawoutputValue(short ioBank, String value)
    {
        // The text is shown as given; an ioBank outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        rawOutputLabel[ioBank].setText(value);
    }

    public void setPWMOutputValue(short ioBank, String value)
    {
        outputLabel[ioBank].setText(value);
    }
}
