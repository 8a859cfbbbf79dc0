/*
 * Read-only dialog that shows four regen values with their units. A caller passes the values with
 * setData and then calls show(), which copies them into fixed-size grey labels by the index
 * constants from RegenScreen; setData must come before the first show, or show reads a null array.
 * Both constructors run the same init, which builds the grid layout once. show() registers the
 * dialog as a key listener on the inherited OK button and dispose() removes it.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * View Regen Settings dialog
 */

public class RegenSettingsDialog extends CME2Dialog
{
	private final JLabel continuousPowerLabel = new JLabel();
	private final JLabel peakPowerLabel = new JLabel();
	private final JLabel peakTimeLabel = new JLabel();
	private final JLabel resistanceLabel = new JLabel();

	private final JLabel peakPwrTimeValue = new JLabel();
	private final JLabel peakPowerValue = new JLabel();
	private final JLabel contPowerValue = new JLabel();
	private final JLabel resValue = new JLabel();
	private final JLabel peakPowerUnitsLabelLabel = new JLabel();
	private final JLabel continuousPowerUnitsLabel = new JLabel();
	private final JLabel peakTimeUnitsLabelLabel = new JLabel();
	private final JLabel resistanceUnitsLabel = new JLabel();
	/**
	 * Private copy of the last setData array; positions follow RegenScreen's RESISTANCE_INDEX to
	 * PEAK_TIME_INDEX, so it needs at least four entries.
	 */
	private String[] resistorData;

	//~ Constructors ***************************************************************************************************************

	public RegenSettingsDialog(Dialog dialog, String title, boolean modal)
	{
		super(dialog, title, modal);
		init();
	}

	public RegenSettingsDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		init();
	}

	//~ Methods ********************************************************************************************************************

	private void init()
	{
		// Exceptions from the layout code are caught and printed, so construction still returns a
		// dialog, possibly with some components missing.
		screenName = "Regen Settings";

		// initializes the fields
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	protected void jbInit() throws Exception
	{
		// Base setup runs first; the OK button placed at the bottom comes from the parent class.
		super.jbInit();
		resistanceLabel.setText("Resistance:");
		resistanceLabel.setDisplayedMnemonic('0');
		peakTimeLabel.setText("Time at Peak Power:");
		peakTimeLabel.setDisplayedMnemonic('0');
		peakPowerLabel.setText("Peak Power:");
		peakPowerLabel.setDisplayedMnemonic('0');
		continuousPowerLabel.setText("Continuous Power:");
		continuousPowerLabel.setDisplayedMnemonic('0');
		// Grid: column 0 holds the captions (two of which span into column 1), column 2 the
		// values, column 3 the units and row 4 the OK button.
		getContentPane().setLayout(new GridBagLayout());
		// Every value label is pinned to 52 by 17 pixels, opaque grey and right-aligned, so
		// numbers of different lengths line up at their right edge.
		peakPwrTimeValue.setBackground(Color.lightGray);
		peakPwrTimeValue.setMaximumSize(new Dimension(52, 17));
		peakPwrTimeValue.setMinimumSize(new Dimension(52, 17));
		peakPwrTimeValue.setOpaque(true);
		peakPwrTimeValue.setPreferredSize(new Dimension(52, 17));
		peakPwrTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
		resValue.setBackground(Color.lightGray);
		resValue.setMaximumSize(new Dimension(52, 17));
		resValue.setMinimumSize(new Dimension(52, 17));
		resValue.setOpaque(true);
		resValue.setPreferredSize(new Dimension(52, 17));
		resValue.setHorizontalAlignment(SwingConstants.TRAILING);
		peakPowerValue.setBackground(Color.lightGray);
		peakPowerValue.setMaximumSize(new Dimension(52, 17));
		peakPowerValue.setMinimumSize(new Dimension(52, 17));
		peakPowerValue.setOpaque(true);
		peakPowerValue.setPreferredSize(new Dimension(52, 17));
		peakPowerValue.setHorizontalAlignment(SwingConstants.TRAILING);
		contPowerValue.setBackground(Color.lightGray);
		contPowerValue.setMaximumSize(new Dimension(52, 17));
		contPowerValue.setMinimumSize(new Dimension(52, 17));
		contPowerValue.setOpaque(true);
		contPowerValue.setPreferredSize(new Dimension(52, 17));
		contPowerValue.setHorizontalAlignment(SwingConstants.TRAILING);
		peakPowerUnitsLabelLabel.setText("W");
		continuousPowerUnitsLabel.setText("W");
		peakTimeUnitsLabelLabel.setText("ms");
		// Resistance units use the Greek capital omega.
		resistanceUnitsLabel.setText("\u03a9");
		getContentPane().add(resistanceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(23, 39, 0, 0), 0, 0));
		getContentPane().add(continuousPowerLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 39, 0, 8), 0, 0));
		getContentPane().add(peakPowerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 39, 0, 0), 0, 0));
		getContentPane().add(peakPowerValue, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, 0));
		getContentPane().add(contPowerValue, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, 0));
		getContentPane().add(resValue, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(23, 7, 0, 0), 0, 0));
		getContentPane().add(peakPwrTimeValue, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, 0));
		getContentPane().add(peakTimeLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 39, 0, 0), 0, 0));
		getContentPane().add(peakPowerUnitsLabelLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 4, 0, 40), 0, 0));
		getContentPane().add(resistanceUnitsLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(23, 4, 0, 42), 0, 0));
		getContentPane().add(peakTimeUnitsLabelLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 4, 0, 32), 0, 0));
		getContentPane().add(continuousPowerUnitsLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 4, 0, 40), 0, 0));
		getContentPane().add(okButton, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(17, 0, 17, 36), 0, 0));
	}

	public void show()
	{
		// Labels are set on every show, so a reused dialog shows whatever the last setData passed.
		resValue.setText(resistorData[RegenScreen.RESISTANCE_INDEX]);
		contPowerValue.setText(resistorData[RegenScreen.CONT_POWER_INDEX]);
		peakPowerValue.setText(resistorData[RegenScreen.PEAK_POWER_INDEX]);
		peakPwrTimeValue.setText(resistorData[RegenScreen.PEAK_TIME_INDEX]);
		// Paired with the removal in dispose(); the dialog itself is the listener.
		okButton.addKeyListener(this);
		super.show();
	}
	public void setData(String[] data)
	{
		// Copies the array so later changes to the caller's array do not alter what show()
		// displays; show() still needs at least four entries.
		resistorData = new String[data.length];
		System.arraycopy(data, 0, resistorData, 0, data.length);
	}

	public void dispose()
	{
		okButton.removeKeyListener(this);
		super.dispose();
	}
}
