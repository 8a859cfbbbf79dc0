/*
 * Lets the user set a single-pole low pass filter through one editable cut-off frequency field.
 * When shown, the panel registers for command-complete notices and reads the current cut-off from
 * the filter wrapper. When hidden, it unregisters and clears the pending send list. An edit,
 * committed by Enter or by leaving the field, is parsed, range-checked, turned into filter data by
 * calc and sent to the amplifier through the owning FilterConfigScreen. m_inhibitGuiEvents is set
 * during each edit, so focus changes caused by dialogs or text resets are ignored.
 */
package com.peltetro.cme2;

import com.peltetro.util.FilterUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SinglePoleLowPassPanel extends FilterDesignerPanel
{
	private JLabel cutOffFreqLabel = new JLabel();
	private JTextField cutOffFreqTextField = new JTextField();
	private JLabel cutOffFreqUnits = new JLabel();
	/**
	 * Holds the last accepted cut-off in Hz; a rejected entry resets the field to this value, and
	 * focus loss compares the text with it.
	 */
	protected short cutOffFrequency;
	protected Border border2;
	protected TitledBorder filterNametitledBorder2;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * m_name is set before jbInit because jbInit uses it for the titled border.
	 */
	public SinglePoleLowPassPanel(FilterConfigScreen cf, double sampleFreq)
	{
		this.filterConfigFrame = cf;

		pictureLabel.setIcon(MainApplication.mainFrame.LoadImage("SinglePoleLowPass.gif"));
		m_sampleFrequency = sampleFreq;

		m_name = "Single-Pole Low Pass Filter";
		m_helpText = "The single-pole low pass filter is the simplest form of filter. The -3db point is\n" +
		"specified by entering the cut-off frequency. The filter will attenuate at -20db/decade\n" +
		"past the cut-off frequency, reducing excitation of high frequency resonance.";

		// If jbInit throws, the stack trace is printed and construction carries on.
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void jbInit() throws Exception
	{
		super.jbInit();

		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		// These are built here rather than in field initializers because m_name gets its value
		// only in the constructor.
		filterNametitledBorder2 = new TitledBorder(border2, m_name);

		cutOffFreqLabel.setDisplayedMnemonic('U');
		cutOffFreqLabel.setLabelFor(cutOffFreqTextField);
		cutOffFreqLabel.setText("Cut Off Frequency:");
		setLayout(gridBagLayout1);
		cutOffFreqUnits.setText("Hz");
		cutOffFreqTextField.setMaximumSize(new Dimension(43, 20));
		cutOffFreqTextField.setMinimumSize(new Dimension(43, 20));
		cutOffFreqTextField.setPreferredSize(new Dimension(43, 20));
		cutOffFreqTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		cutOffFreqTextField.setToolTipText("The -3db point.");
		cutOffFreqTextField.addFocusListener(new FocusAdapter()
			{
				// Nothing is sent when the text still matches the stored value, so tabbing through
				// the field without editing it does nothing. After a rejection, focus is asked
				// back to the field.
				public void focusLost(FocusEvent e)
				{
					if (m_inhibitGuiEvents) // ignore focus changes while gui events are inhibited
						return;

					// This compares strings, not numbers: "050" differs from "50", so it is parsed
					// again even though the value is the same.
					if(cutOffFreqTextField.getText().compareTo(Short.toString(cutOffFrequency)) != 0)
					{
						if (false == cutOffFreqTextField_valueChanged())
						{
							cutOffFreqTextField.requestFocus();
						}
						return;
					}
				}
			});
		cutOffFreqTextField.addActionListener(new ActionListener()
			{
				// Enter validates and sends even when the text has not changed.
				public void actionPerformed(ActionEvent e)
				{
					if (cutOffFreqTextField_valueChanged())
					{
						cutOffFreqTextField.requestFocus();
					}
				}
			});
		
		setBorder(filterNametitledBorder2);
		this.setMaximumSize(new Dimension(405, 188));
		this.setMinimumSize(new Dimension(405, 188));
		this.setPreferredSize(new Dimension(405, 188));
		
		// Grid columns 0 to 3 put the label, the field, the Hz units and the picture on one row;
		// the 80-pixel top insets line the text row up against the picture.
		add(cutOffFreqTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(80, 7, 59, 0), 0, 0));
		add(cutOffFreqLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(80, 41, 60, 0), 0, 0));
		add(cutOffFreqUnits, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(80, 0, 60, 0), 0, 0));
		add(pictureLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 50), 0, 0));
	}

	@Override
	protected void readAllParameters()
	{
		// The text was just written from a short, so parsing it back cannot fail, and
		// cutOffFrequency ends up equal to the wrapper's value.
		cutOffFreqTextField.setText(Short.toString(filterConfigFrame.filterWrapper.getCutoffFreq()));
		cutOffFrequency = Short.parseShort(cutOffFreqTextField.getText());
	}

	// returns true if the new value was accepted and sent, false if not
	private boolean cutOffFreqTextField_valueChanged()
	{
		// This is set first so that focus events from the dialogs below are ignored; every return
		// path clears it again.
		m_inhibitGuiEvents = true;	//  disable process recursion

		short tempFreq;

		try
		{
			tempFreq = Short.parseShort(cutOffFreqTextField.getText());
		}
		catch (NumberFormatException e)
		{
			handleInvalidEntry();
			m_inhibitGuiEvents = false;
			return false;
		}

		if (!checkCutoffRange(tempFreq))
		{
			// A value out of range, or one the user declines to keep, puts the previous accepted
			// value back in the field.
			cutOffFreqTextField.setText(Short.toString(this.cutOffFrequency));
			m_inhibitGuiEvents = false;
			return false;
		}

		cutOffFrequency = tempFreq;
		
		filterConfigFrame.filterWrapper.getClassType();
		// The array from calc replaces the wrapper's filter data before sendFilterDataToAmp, so
		// the amplifier gets data for the new frequency.
		filterConfigFrame.filterWrapper.setFilterArrayData(calc(cutOffFrequency));
		filterConfigFrame.sendFilterDataToAmp();
		m_inhibitGuiEvents = false;

		return true;
	}

	// Calculates the filter data for the given cut-off frequency.
	@Override
	public short[] calc(short freq)
	{
		// The filter data depends on whether the amplifier supports floating-point filters;
		// FilterUtilities does the calculation.
		boolean floatingPt = MainApplication.progMgr.ampInUse.features.isAmpFloatingPtFilterCapable() ;

		return FilterUtilities.calcSinglePoleLowPass(freq, m_sampleFrequency, floatingPt);
	}

	// checks the cut-off frequency to see if we are within the valid range.
	// It will return false if it fails.
	private boolean checkCutoffRange(short frequency)
	{
		if (frequency < 1 || frequency > (int) (m_sampleFrequency / 2.0D))
		{
			handleInvalidEntry();
			m_inhibitGuiEvents = false;
			return false;
		}

		short minFreq = 1;
		switch (filterConfigFrame.getFilterParamId())
		{
		case 95:
			minFreq = 30;
			break;
		case 107:
			minFreq = 30;
			break;
		default:
			break;
		}

		if (frequency < minFreq)
		{
			// Only a dialog result of 1 rejects the value; any other result keeps it.
			if (CmeMsgBox.displayYesNoDialog(
					filterConfigFrame,
					"A cut off frequency below " + minFreq + "Hz may\n" +
					"result in unstable motor operation.\n" +
					"Do you want to keep this value?"
					, "Filter Frequency"
					,2) == 1)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the same upper bound that checkCutoffRange uses, then puts the last accepted value
	 * back in the field.
	 */
	private void handleInvalidEntry()
	{
		CmeMsgBox.displayWarningDialog(filterConfigFrame,
				"Only integer values between\n" +
				"1 and " + (int) (m_sampleFrequency / 2) + " are allowed."
				, "Parameter Input Error");
		cutOffFreqTextField.setText(Short.toString(cutOffFrequency));
	}
	
	/**
	 * customFilter is reset and the parameters are read before super.setVisible, so the panel
	 * appears with current values. Hiding the panel removes the observer and clears sendList, so
	 * queued sends do not carry over to the next showing.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			customFilter = false;	
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			m_filterParamId = filterConfigFrame.getFilterParamId();
			readAllParameters();
		}
		else
		{
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			sendList.clear();
		}
		super.setVisible(visible);
	}

}
