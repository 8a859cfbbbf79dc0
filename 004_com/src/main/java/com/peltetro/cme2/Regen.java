/*
 * Runs a four-step wizard that collects a custom regeneration resistor's resistance, continuous
 * power, peak power and time at peak power, then sends them to the amplifier in use. Opening the
 * dialog picks per-model limits from one parameter and loads the current values into the fields.
 * Each Next validates only the current step's field, stores the accepted text and computes the
 * limits the next step checks, so steps must be passed in order; Prev steps back without
 * validating. Finish sends all values plus a part-number parameter, and the wizard closes once
 * that last write completes.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * <p> Title: CME Program</p>
 * <p> Description: Regeneration Resistor Configuration wizard. </p>
 *
 */

public class Regen extends CME2Dialog
{
	/**
	 * Entry fields, labels and unit labels, one set per parameter. The arrays further down refer
	 * to the same objects by step index.
	 */
	private JTextField resistanceTextField             = new JTextField();
	private JTextField continuousPowerTextField        = new JTextField();
	private JLabel     resistanceUnitsLabel            = new JLabel();
	private JLabel     continuousPowerUnitsLabel       = new JLabel();
	private JLabel     resistanceLabel                 = new JLabel();
	private JLabel     continuousPowerLabel            = new JLabel();
	private JLabel     peakPowerLabel                  = new JLabel();
	private JLabel     peakTimeLabel                   = new JLabel();
	private JTextField peakPowerTextField              = new JTextField();
	private JTextField peakTimeTextField               = new JTextField();
	private JLabel     peakPowerUnitsLabelLabel        = new JLabel();
	private JLabel     peakTimeUnitsLabelLabel         = new JLabel();

	/**
	 * Last accepted text for each parameter. A rejected entry restores its field from these, and
	 * Finish sends these strings rather than the field text.
	 */
	private String m_resistance;
	private String m_continuousPower;
	private String m_peakPower;
	private String m_peakTime;
	/**
	 * Read from parameters 220 and 221 when the dialog opens. Only the turn-on value enters a
	 * calculation.
	 */
	private int    m_turnOnVoltage;
	private int    m_turnOffVoltage;

	private JLabel     headingLabel                    = new JLabel();
	private JTextArea  instructionsTextArea            = new JTextArea();
	private JButton    prevButton                      = new JButton();
	private JButton    nextButton                      = new JButton();

	private StringBuffer instructions;

	// Minimum resistance.
	// 18A: 30 Ohms, 36A & 40A: 15 Ohms.
	private int[] minResistanceArray = {30, 15, 15};

	// Maximum resistance.
	// 18A: 6000 Ohms, 36A & 40A: 3000 Ohms.
	private int[] maxResistanceArray = {6000, 3000, 3000};

	// Minimum continuous power.
	// 18A: 25W, 36A & 40A: 50W.
	private int[] minContPowerArray = {25, 50, 50};

	// Minimum peak time value.
	// All models: 50ms
	private final short MIN_TIME = 50;

	// Xenus models array index.
	private int	m_xenusModelArrayIndex = 0;
	/**
	 * Indices into the per-model limit arrays above, chosen in show() from the value of parameter
	 * 130.
	 */
	private final int XENUS_18A = 0;
	private final int XENUS_36A = 1;
	private final int XENUS_40A = 2;

	// Turn-on voltage calculation parameter.
	private final int m_maxPeakPowerFactor = 50;

	// Wizard and Screen step parameters.
	private int m_wizardCurrentStep;
	/**
	 * Indexed by wizard step 0 to 3, so element i of each of these three arrays belongs to step i.
	 * Step 4 has no entry here.
	 */
	private final JTextField[] m_textFieldArray =
	{ resistanceTextField,
	  continuousPowerTextField,
	  peakPowerTextField,
	  peakTimeTextField};
	private final JLabel[] m_labelArray =
	{ resistanceLabel,
	  continuousPowerLabel,
	  peakPowerLabel,
	  peakTimeLabel};
	private final JLabel[] m_unitLabelArray =
	{ resistanceUnitsLabel,
	  continuousPowerUnitsLabel,
	  peakPowerUnitsLabelLabel,
	  peakTimeUnitsLabelLabel};
	/**
	 * Four titles for the parameter steps only; setupInstructions skips this array on the final
	 * step.
	 */
	private final String[] stepTitleArray =
	{ "Enter the resistance in Ohms.\n",
	  "Enter the continuous power rating in Watts.\n",
	  "Enter the peak power rating in Watts.\n",
	  "Enter the peak power duration in milliseconds.\n"};
	/**
	 * Five headers, one for each step 0 to 4, indexed directly by m_wizardCurrentStep.
	 */
	private final String [] m_headerTextArray =
	{	"Step 1",
		"Step 2",
		"Step 3",
		"Step 4",
		"Step 5"};
	private final int FINAL_STEP = 4;
	private final int FIRST_STEP = 0;
	private final int FIRST_PREV_BUTTON_ENABLED_STEP = 1;
	private final int LAST_PARAM_STEP = 3;

	// Calculated values.
	private int m_calcualtedMinContPower;
	/**
	 * Set by calculateMinMaxPeakPower after continuous power is accepted and checked when peak
	 * power is entered. Both are zero until step 1 has passed.
	 */
	private int m_suggestedPeakPower;
	private int m_minPeakPower;

	private JButton finishButton             = new JButton();
	/**
	 * Parent screen, reread after the last parameter write completes.
	 */
	RegenScreen regenScreen;
	private GridBagLayout gridBagLayout1     = new GridBagLayout();

	/**
	 * The owner dialog must be a RegenScreen, or the cast throws ClassCastException. A failure in
	 * jbInit is only printed, so the dialog can still be built with a partial layout.
	 */
	public Regen(Dialog dialog, String title, boolean modal)
	{
		super(dialog, title, modal);

		regenScreen = (RegenScreen) dialog;

		try
		{
			jbInit();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	protected void jbInit() throws Exception
	{   
	        super.jbInit();
		// The instructions area cannot take focus and is not editable. The listener also drops
		// Ctrl+V key presses that reach it.
		instructionsTextArea.setFocusable(false);
		instructionsTextArea.addKeyListener(
			new java.awt.event.KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
					{	// Disable paste
						e.consume();
				 	}
			}});

		resistanceTextField.setMaximumSize(new Dimension(62, 21));
		resistanceTextField.setMinimumSize(new Dimension(62, 21));
		resistanceTextField.setPreferredSize(new Dimension(62, 21));
		resistanceTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		continuousPowerTextField.setMaximumSize(new Dimension(62, 21));
		continuousPowerTextField.setMinimumSize(new Dimension(62, 21));
		continuousPowerTextField.setPreferredSize(new Dimension(62, 21));
		continuousPowerTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		resistanceUnitsLabel.setText("\u03a9");

		continuousPowerUnitsLabel.setText("W");

		getContentPane().setLayout( gridBagLayout1);
		resistanceLabel.setDisplayedMnemonic('0');
		resistanceLabel.setText("Resistance:");
		continuousPowerLabel.setDisplayedMnemonic('0');
		continuousPowerLabel.setText("Continuous Power:");
		peakPowerLabel.setDisplayedMnemonic('0');
		peakPowerLabel.setText("Peak Power:");
		peakTimeLabel.setDisplayedMnemonic('0');
		peakTimeLabel.setLabelFor(peakTimeTextField);
		peakTimeLabel.setText("Time at Peak Power:");
		peakPowerUnitsLabelLabel.setText("W");
		peakTimeUnitsLabelLabel.setText("ms");

		peakPowerTextField.setMaximumSize(new Dimension(62, 21));
		peakPowerTextField.setMinimumSize(new Dimension(62, 21));
		peakPowerTextField.setPreferredSize(new Dimension(62, 21));
		peakPowerTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		peakTimeTextField.setMaximumSize(new Dimension(62, 21));
		peakTimeTextField.setMinimumSize(new Dimension(62, 21));
		peakTimeTextField.setPreferredSize(new Dimension(62, 21));
		peakTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Pressing Enter in any of the four entry fields runs the same validation and step change
		// as the Next button.
		peakTimeTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});

		peakPowerTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});

		resistanceTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});

		continuousPowerTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});

		headingLabel.setBackground(SystemColor.info);
		headingLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		headingLabel.setMaximumSize(new Dimension(264, 22));
		headingLabel.setMinimumSize(new Dimension(264, 22));
		headingLabel.setOpaque(true);
		headingLabel.setPreferredSize(new Dimension(264, 22));

		instructionsTextArea.setBackground(SystemColor.info);
		instructionsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		instructionsTextArea.setMaximumSize(new Dimension(264, 133));
		instructionsTextArea.setMinimumSize(new Dimension(264, 133));
		instructionsTextArea.setPreferredSize(new Dimension(264, 133));
		instructionsTextArea.setEditable(false);

		prevButton.setMnemonic('P');
		prevButton.setText("< Prev");
		prevButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prevButton_actionPerformed();
			}
		});

		nextButton.setMnemonic('N');
		nextButton.setText("Next >");
		nextButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});

		finishButton.setMnemonic('F');
		finishButton.setText("Finish");
		finishButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				finishButton_actionPerformed();
			}
		});
		// Grid columns 0 to 2 hold label, field and unit for rows 0 to 4, and column 3 holds the
		// heading and instructions.
		getContentPane().add( resistanceTextField, new GridBagConstraints( 1, 0, 1, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 25, 6, 0, 0), 0, 0));
		getContentPane().add( headingLabel, new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 12, 15, 0, 9), 0, 0));
		getContentPane().add( instructionsTextArea, new GridBagConstraints( 3, 1, 1, 4, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 14, 0, 9), 0, 0));
		getContentPane().add( resistanceLabel, new GridBagConstraints( 0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 25, 9, 0, 47), 0, 0));
		getContentPane().add( resistanceUnitsLabel, new GridBagConstraints( 2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 25, 5, 0, 10), 0, 0));
		getContentPane().add( peakTimeTextField, new GridBagConstraints( 1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints. NONE, new Insets( 15, 6, 19, 0), 0, 0));
		getContentPane().add( peakTimeUnitsLabelLabel, new GridBagConstraints( 2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 22, 0), 0, 0));
		getContentPane().add( continuousPowerLabel, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 8), 0, 0));
		getContentPane().add( continuousPowerTextField, new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 6, 0, 0), 0, 0));
		getContentPane().add( continuousPowerUnitsLabel, new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 8), 0, 0));
		getContentPane().add( peakPowerLabel, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 9, 0, 44), 0, 0));
		getContentPane().add( peakPowerTextField, new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 6, 0, 0), 0, 0));
		getContentPane().add( peakPowerUnitsLabelLabel, new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 0, 8), 0, 0));
		getContentPane().add( peakTimeLabel, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 9, 20, 0), 0, 0));
		// Next and Finish share the same cell (1,5). Only one of them is ever visible, and show,
		// Next and Prev toggle which one.
		getContentPane().add( nextButton, new GridBagConstraints( 1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 9, 0), 0, 0));
		getContentPane().add( prevButton, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 31, 9, 22), 0, 0));
		getContentPane().add(finishButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 9, 0), 0, 0));
		// cancelButton is not created in this class; it is placed in the bottom-right cell.
		getContentPane().add(cancelButton, new GridBagConstraints( 3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 205, 9, 9), 0, 0));

		setTitle("Custom Regen Resistor Configuration");
	}

	public void show()
	{
		// Observers are added on every show and removed in dispose, so each opening and closing
		// must stay paired.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

		// Set Xenus model.
       	switch (Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 130, (short) 37)))
		{
			case 18:
			{
				m_xenusModelArrayIndex = XENUS_18A;
				break;
			}
			case 36:
			{
				m_xenusModelArrayIndex = XENUS_36A;
				break;
			}
			case 40:
			{
				m_xenusModelArrayIndex = XENUS_40A;
				break;
			}
			default:
			{
				m_xenusModelArrayIndex = XENUS_18A;
				break;
			}
		}

		// Initialize the wizard step.
		m_wizardCurrentStep = FIRST_STEP;

		// The Regen wizard GUI also depends on the wizard step.
		setupGuiControls();

		// setupGuiControls has just enabled only the resistance field, so step 0 starts with focus
		// there.
		resistanceTextField.requestFocus();

		headingLabel.setText(m_headerTextArray[m_wizardCurrentStep]);
		setupInstructions();

		prevButton.setEnabled(false);
		nextButton.setEnabled(true);
		finishButton.setVisible(false);
		nextButton.setVisible(true);

		// Runs after the step-0 setup, so the fields show the amplifier's current values when the
		// dialog opens.
		readAllParameters();

		addKeyListeners(getContentPane().getComponents());

	    super.show();
	}

	/**
	 * Enables the label, field and unit of the current step and disables the rest. Only one value
	 * can be edited at a time, which keeps each stored value matched to the step that validated
	 * it.
	 */
	private void setupGuiControls()
	{
		// On the final step no entry field is editable.
		if (m_wizardCurrentStep == FINAL_STEP)
		{
			// Step 4 is past the end of the four-element arrays. Steps 0 to 2 were already
			// disabled on the way to step 3, so only the last field needs disabling here.
			m_textFieldArray[3].setEnabled(false);
			m_labelArray[3].setEnabled(false);
			m_unitLabelArray[3].setEnabled(false);
			return;
		}

		m_textFieldArray[m_wizardCurrentStep].setEnabled(true);
		m_textFieldArray[m_wizardCurrentStep].requestFocus();

	    m_labelArray[m_wizardCurrentStep].setEnabled(true);
	    m_unitLabelArray[m_wizardCurrentStep].setEnabled(true);

		for (int i=FIRST_STEP; i < m_textFieldArray.length; i++)
		{
			if ( i != m_wizardCurrentStep )
			{
				m_textFieldArray[i].setEnabled(false);
			    m_labelArray[i].setEnabled(false);
			    m_unitLabelArray[i].setEnabled(false);
			}
		}
	}

	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

		removeKeyListeners(getContentPane().getComponents());

		super.dispose();
	}

	/**
	 * Loads the stored strings and the voltages from the amplifier's local values and then copies
	 * the four strings into their fields. A non-integer turn-on or turn-off value makes parseInt
	 * throw.
	 */
	protected void readAllParameters()
	{
		// Read parameters.
		m_resistance = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 216, (short) 76);
		m_continuousPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 217, (short) 0);
		m_peakPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 218, (short) 0);
		m_peakTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 219, (short) 36);

		// Turn-on voltage.
		m_turnOnVoltage = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 220, (short) 5));

		// Turn-off voltage.
		m_turnOffVoltage = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 221, (short) 5));

		// Update GUI.
		updateGUI((short) 216, m_resistance);
		updateGUI((short) 217, m_continuousPower);
		updateGUI((short) 218, m_peakPower);
		updateGUI((short) 219, m_peakTime);
	}

	/**
	 * Maps a parameter id to its entry field. Ids other than 216 to 219 are ignored.
	 */
	protected void updateGUI(short paramId, String newValue)
	{
		switch (paramId)
		{
			case 216:
			{
				resistanceTextField.setText(newValue);
				break;
			}

			case 217:
			{
				continuousPowerTextField.setText(newValue);
				break;
			}

			case 218:
			{
				peakPowerTextField.setText(newValue);
				break;
			}

			case 219:
			{
				peakTimeTextField.setText(newValue);
				break;
			}
		}
	}

	/**
	 * Returns false and restores the last accepted value when the text does not parse or is below
	 * the model minimum. Only the minimum is checked here.
	 */
	private boolean resistanceTextField_valueChanged()
	{
		double temp;

		try
		{
			temp = MyDouble.parseUserInputDouble(resistanceTextField.getText());
		}
		catch (Exception e)
		{
			CmeMsgBox.displayWarningDialog(this, "Invalid Entry", "Parameter Input Error");
			resistanceTextField.setText(m_resistance);
			return false;
		}

		if (temp < minResistanceArray[m_xenusModelArrayIndex])
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum resistance", "Parameter Input Error");
			resistanceTextField.setText(m_resistance);
			return false;
		}

		// The stored value keeps the text as typed, while the field below shows the amplifier's
		// converted form of it.
		m_resistance = resistanceTextField.getText();

		// Attempt to adjust the user's entry to the closest valid value.
		resistanceTextField.setText(MainApplication.progMgr.ampInUse.convertValidData((short) 0, (short) 216, m_resistance, (short) 76));

		// Must follow the store above, because the calculation reads m_resistance.
		calculateMinContPower();

		return true;
	}

	/**
	 * Accepts integers only. Below the model minimum the entry is rejected outright. Between that
	 * minimum and the minimum calculated from resistance, the user is asked to confirm. For
	 * example, on the first model with a calculated minimum of 100, an entry of 50 prompts and 20
	 * is rejected.
	 */
	private boolean continuousPowerTextField_valueChanged()
	{
		int temp;

		try
		{
			temp = Integer.parseInt(continuousPowerTextField.getText());
		}
		catch (Exception e)
		{
			CmeMsgBox.displayWarningDialog(this, "Integer values only", "Parameter Input Error");
			continuousPowerTextField.setText(m_continuousPower);
			return false;
		}

		if (temp < minContPowerArray[m_xenusModelArrayIndex])
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum continuous power", "Parameter Input Error");
			continuousPowerTextField.setText(m_continuousPower);
			return false;
		}

		if ((temp >= minContPowerArray[m_xenusModelArrayIndex]) &&
			(temp < m_calcualtedMinContPower))
		{
			int response = CmeMsgBox.displayYesNoDialog(this, "The value entered is low considering the value of resistance.\nAccept this value?", "Low Continuous Power", 2);

			// Any answer other than 0 keeps the wizard on this step with the entry left in the
			// field and nothing stored.
			if (response != 0) return false;
		}

		m_continuousPower = continuousPowerTextField.getText();

		// Attempt to adjust the user's entry to the closest valid value.
		continuousPowerTextField.setText(MainApplication.progMgr.ampInUse.convertValidData((short) 0, (short) 217, m_continuousPower, (short) 0));

		// Sets the peak power limits from the continuous power just stored, before step 2 shows
		// them.
		calculateMinMaxPeakPower();

		return true;
	}

	private boolean peakTimeTextField_valueChanged()
	{
		int temp;

		try
		{
			temp = Integer.parseInt(peakTimeTextField.getText());
		}
		catch (Exception e)
		{
			CmeMsgBox.displayWarningDialog(this, "Integer values only","Parameter Input Error");
			peakTimeTextField.setText(m_peakTime);
			return false;
		}

		// MIN_TIME is the same 50 for every model, so m_xenusModelArrayIndex is not used here.
		if (temp < MIN_TIME)
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum time at peak power", "Parameter Input Error");
			peakTimeTextField.setText(m_peakTime);
			return false;
		}

		m_peakTime = peakTimeTextField.getText();

		// Attempt to adjust the user's entry to the closest valid value.
		peakTimeTextField.setText(MainApplication.progMgr.ampInUse.convertValidData((short) 0, (short) 219, m_peakTime, (short) 36));

		// This is the last parameter step, so focus moves to Finish, which becomes visible on the
		// next step.
		finishButton.requestFocus();

		return true;
	}

	/**
	 * The lower limit equals the accepted continuous power. Values above continuous power times 50
	 * need confirmation. With a continuous power of 50, 40 is rejected, 2000 is accepted and 3000
	 * prompts.
	 */
	private boolean peakPowerTextField_valueChanged()
	{
		int temp;

		try
		{
			temp = Integer.parseInt(peakPowerTextField.getText());
		}
		catch (Exception e)
		{
			CmeMsgBox.displayWarningDialog(this, "Integer values only", "Parameter Input Error");
			peakPowerTextField.setText(m_peakPower);
			return false;
		}

		// Parsing m_continuousPower throws if the stored text is not an integer. That text passed
		// the same parse in step 1 unless it came straight from the amplifier.
		int contPower = Integer.parseInt(m_continuousPower);

		if (temp < m_minPeakPower)
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum peak power", "Parameter Input Error");
			peakPowerTextField.setText(m_peakPower);
			return false;
		}

		if (temp> m_suggestedPeakPower)
		{
			int response = CmeMsgBox.displayYesNoDialog(this, "The value entered is high compared to the resistor continuous power rating.\nAccept this value?", "High Peak Power", 2);

			if (response != 0) return false;
		}

		if ((temp >= minContPowerArray[m_xenusModelArrayIndex]) &&
			 (temp < m_calcualtedMinContPower))
		{

		}

		m_peakPower = peakPowerTextField.getText();

		// Attempt to adjust the user's entry to the closest valid value.
		peakPowerTextField.setText(MainApplication.progMgr.ampInUse.convertValidData((short) 0, (short) 218, m_peakPower, (short) 0));

		return true;
	}

	/**
	 * Sends the values in a fixed order and stops at the first failure. Parameter 225 goes last
	 * because its command completion closes the wizard, so it must come after the other writes.
	 */
	private boolean sendRegenValues()
	{
		if (!sendParameter((short) 216, m_resistance, (short) 76))
		{
			return false;
		}

		if (!sendParameter((short) 217, m_continuousPower, (short) 0))
		{
			return false;
		}

		if (!sendParameter((short) 218, m_peakPower, (short) 0))
		{
			return false;
		}

		if (!sendParameter((short) 219, m_peakTime, (short) 36))
		{
			return false;
		}

		if (!sendParameter((short) 225, "Custom", (short) 0))
		{
			return false;
		}

		return true;
	}

	/**
	 * Only completion of parameter 225 rereads the parent screen and closes the wizard.
	 * Completions of the other writes pass through to the superclass alone.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		super.handleCommandComplete(cmd);

		if(cmd.getParameterId() == 225)
		{
        	regenScreen.readAllParameters();
	        dispose();
	    }
	}

	/**
	 * Every parameter except 225 is also written to flash after a successful send. The result of
	 * the flash write becomes the result of the call.
	 */
	protected boolean sendParameter(short paramId, String newValue, short units)
	{
		// Send parameter via the super method.
		if (!super.sendParameter(paramId, newValue, units))
		{
			return false;
		}

		// If we are not writing the part number, make sure the parameter is written to flash.
		if (paramId != 225)
		    return writeParamToFlash(paramId);
		else
		    return true;
	}

	/**
	 * Goes back without validating, so the values already accepted stay stored. Prev is disabled
	 * on step 0, so the step cannot go below 0 from here.
	 */
	void prevButton_actionPerformed()
	{
		m_wizardCurrentStep--;

		if (m_wizardCurrentStep == FIRST_STEP) prevButton.setEnabled(false);

		// Leaving step 4 always lands on step 3 or lower, so Finish is swapped back for Next.
		if (m_wizardCurrentStep < FINAL_STEP)
		{
			nextButton.setVisible(true);
			finishButton.setVisible(false);
		}

		setWizardStep();
	}

	void nextButton_actionPerformed()
	{
		// A failed check leaves the step unchanged. The validation method has already warned the
		// user or asked them.
		if (!validateUserEntry()) return;

		m_wizardCurrentStep++;

		// Moving from step 3 to 4 replaces Next with Finish in their shared cell.
		if (m_wizardCurrentStep == FINAL_STEP)
		{
			nextButton.setVisible(false);
			finishButton.setVisible(true);
		}

		if (m_wizardCurrentStep == FIRST_PREV_BUTTON_ENABLED_STEP) prevButton.setEnabled(true);

		setWizardStep();
	}

	/**
	 * Runs the check for the current step only. Step 4 has no case and always passes. After a
	 * failure, focus goes back to the failing field.
	 */
	private boolean validateUserEntry()
	{
		switch (m_wizardCurrentStep)
		{
			case 0:
			{
				if (!resistanceTextField_valueChanged())
				{
					resistanceTextField.requestFocus();
					return false;
				}
				break;
			}

			case 1:
			{
				if (!continuousPowerTextField_valueChanged())
				{
					continuousPowerTextField.requestFocus();
					return false;
				}
				break;
			}

			case 2:
			{
				if (!peakPowerTextField_valueChanged())
				{
					peakPowerTextField.requestFocus();
					return false;
				}
				break;
			}

			case 3:
			{
				if (!peakTimeTextField_valueChanged())
				{
					peakTimeTextField.requestFocus();
					return false;
				}
				break;
			}
		}

		if (m_wizardCurrentStep == LAST_PARAM_STEP)
			finishButton.requestFocus();
		else
			nextButton.requestFocus();

		return true;
	}

	/**
	 * The controls, header and instructions are all redrawn from m_wizardCurrentStep, so it must
	 * be updated before this call.
	 */
	private void setWizardStep()
	{
		setupGuiControls();

		setupHeaderText();

		setupInstructions();
	}

	/**
	 * Rebuilds the text from scratch for each step. Step 2 shows m_minPeakPower, which is only
	 * meaningful after step 1 has passed.
	 */
	private void setupInstructions()
	{
		instructions = new StringBuffer();
		instructions.append("\n");

		if (m_wizardCurrentStep != FINAL_STEP) instructions.append(stepTitleArray[m_wizardCurrentStep]);

		switch(m_wizardCurrentStep)
		{
			case 0:
			{
				instructions.append("\nThe minimum value is: ");
				instructions.append(Integer.toString(minResistanceArray[m_xenusModelArrayIndex]));
				instructions.append(" \u03a9\n\n");
				break;
			}

			case 1:
			{
				instructions.append("\nThe minimum value is: ");
				instructions.append(minContPowerArray[m_xenusModelArrayIndex]);
				instructions.append("W\n\n");
				break;
			}

			case 2:
			{
				instructions.append("\nThe minimum value is: ");
				instructions.append(Integer.toString(m_minPeakPower));
				instructions.append("W\n\n");
				break;
			}

			case 3:
			{
				instructions.append("\nThe minimum value is: ");
				instructions.append(Integer.toString(MIN_TIME));
				instructions.append(" mS\n\n");
				break;
			}

			case 4:
			{
				instructions.append("Custom regen resistor configuration is\n");
				instructions.append("complete.\n\n");
				instructions.append("Press Finish to accept the values entered and\n");
				instructions.append("save them to the amplifier's RAM and flash.\n\n");
				instructions.append("To change any of the values press Prev");
				break;
			}
		}

		instructionsTextArea.setText(instructions.toString());
	}

	private void setupHeaderText()
	{
		headingLabel.setText(m_headerTextArray[m_wizardCurrentStep]);
	}

	/**
	 * If the amplifier cannot be software-disabled, nothing is sent. A failed send leaves the
	 * dialog open, and on a real drive the dialog closes when parameter 225 completes.
	 */
	void finishButton_actionPerformed()
	{
		// Try to disable drive
		if (!MainApplication.progMgr.softwareDisableAmplifier("Regen changes are saved to flash", true)) return;

		if (!sendRegenValues()) return;

		// A virtual drive gets no command complete, so close the wizard here.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
		{
	        dispose();
	    }
	}

	/**
	 * The calculated minimum is the square of the turn-on voltage divided by 50 times the
	 * resistance, rounded to a multiple of 25. For example, with 390 and 30 Ohms: 152100 / 1500 =
	 * 101.4, and 101.4/25 ≈ 4.06 rounds to 4, giving 100. The resistance has passed the model
	 * minimum, so the divisor is never zero.
	 */
	private void calculateMinContPower()
	{
		// Attempt to recommend safer continuous power if set to much less.
		// Value is rounded to the nearest multiple of 25.
		double calcMin = Math.pow(m_turnOnVoltage,2) / (m_maxPeakPowerFactor * MyDouble.parseDouble(m_resistance));
		m_calcualtedMinContPower = (int) (25L * Math.round(calcMin/25.0));
	}

	/**
	 * Example: a continuous power of 50 gives a suggested peak of 2500 and a minimum of 50.
	 */
	private void calculateMinMaxPeakPower()
	{
		// Suggest Max Peak Power and allow to go as low as Max Continuous Power.
		m_suggestedPeakPower = Integer.parseInt(m_continuousPower) * m_maxPeakPowerFactor;
		m_minPeakPower = Integer.parseInt(m_continuousPower);
	}
}
