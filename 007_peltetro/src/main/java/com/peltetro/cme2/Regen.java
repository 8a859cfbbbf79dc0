package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The Regen resistor setup wizard.<br>
 *
 */
public class Regen extends CME2Dialog
{
	private Amplifier ampInUse;

	// Parameters Gui objects
	private JTextField resistanceTextField = new JTextField();
	private JTextField continuousPowerTextField = new JTextField();
	private JLabel resistanceUnitsLabel = new JLabel();
	private JLabel continuousPowerUnitsLabel = new JLabel();
	private JLabel resistanceLabel = new JLabel();
	private JLabel continuousPowerLabel = new JLabel();
	private JLabel peakPowerLabel = new JLabel();
	private JLabel peakTimeLabel = new JLabel();
	private JTextField peakPowerTextField = new JTextField();
	private JTextField peakTimeTextField = new JTextField();
	private JLabel peakPowerUnitsLabelLabel = new JLabel();
	private JLabel peakTimeUnitsLabelLabel = new JLabel();

	// The following are working values for the regen parameters
	private String m_resistance; // working value for the reg resistance
	private String m_continuousPower; // working value for reg resistance continuous power
	private String m_peakPower; // working value for reg resistance peak power
	private String m_peakTime; // working value for reg resistance peak power time
	private double m_turnOnVoltage;

	// Wizard Gui objects
	private JLabel headingLabel = new JLabel();
	private JTextArea instructionsTextArea = new JTextArea();
	private JButton prevButton = new JButton();
	private JButton nextButton = new JButton();

	// Mapping of amp peak current to min values for resistance and continuous power.   
   private int minResistanceValue;
   private int minContPowerValue;
   /**
    * Both maps use the same peak current keys. A key present in one but missing from the other
    * would fall back to different rules for resistance and power.
    */
   private static final Map<Integer, Integer> PEAK_CURRENT_TO_MIN_RESISTANCE = Map.of(
      9, 60,
      12, 60,
      15, 60,
      18, 30,
      36, 15,
      40, 15);

   private static final Map<Integer, Integer> PEAK_CURRENT_TO_MIN_CONT_POWER = Map.of(
      9, 60,
      12, 60,
      15, 60,
      18, 25,
      36, 50,
      40, 50);

   /**
    * This floor is used both for validation and for the step 3 instruction text.
    */
   private static final short MIN_TIME = 50; // TIME CANNOT BE LESS THAN 50 

   private static final int MAX_PEAK_POWER_FACTOR = 50;
   // Suggested Peak Power =  resistor's continuous power*MAX_PEAK_POWER_FACTOR

	// current step
	private int m_wizardCurrentStep;

	// Parameters Gui objects Array
	private final JTextField[] m_textFieldArray =
	{
		resistanceTextField, 
		continuousPowerTextField, 
		peakPowerTextField, 
		peakTimeTextField
	};

	// label objects array
	private final JLabel[] m_labelArray =
	{
		resistanceLabel, 
		continuousPowerLabel, 
		peakPowerLabel, 
		peakTimeLabel
	};

	// Units labels objects Array
	private final JLabel[] m_unitLabelArray =
	{
		resistanceUnitsLabel, 
		continuousPowerUnitsLabel,
		peakPowerUnitsLabelLabel,
		peakTimeUnitsLabelLabel
	};

	// The instructions for the various steps
	private static final String[] stepTitleArray =
	{
		"Enter the resistance in Ohms.\n",
		"Enter the continuous power rating in Watts.\n",
		"Enter the peak power rating in Watts.\n",
		"Enter the peak power duration in milliseconds.\n",
	};

	// The header text for the various steps
	private static final String[] m_headerTextArray =
	{
		"Step 1",
		"Step 2",
		"Step 3",
		"Step 4",
		"Step 5"
	};

	/**
	 * FINAL_STEP is one past the last field index. LAST_PARAM_STEP is the last index of the field
	 * and label arrays.
	 */
	private static final int FINAL_STEP = 4;
	private static final int FIRST_STEP = 0;
	private static final int FIRST_PREV_BUTTON_ENABLED_STEP = 1;
	private static final int LAST_PARAM_STEP = 3;

	/**
	 * These stay 0 until their calculations run after steps 0 and 1 are accepted.
	 */
	private int m_calcualtedMinContPower;
	private int m_suggestedPeakPower;
	private int m_minPeakPower;

   //RegenScreen instance
   private RegenScreen regenScreen;

	// finish button
	private JButton finishButton = new JButton();

	public Regen(RegenScreen regenScreen,String title, boolean modal)
	{
		super(regenScreen,title,modal);
		this.regenScreen = regenScreen;
		screenName = "Custom Regen Resistor Configuration";
		
		// A failure during layout is only printed, so the dialog still exists but may be
		// incomplete.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
 
	/**
	 * Initialize the gui components
	 */
	@Override
	protected void jbInit() throws Exception
	{
		// The superclass sets up its own components first, including cancelButton, which is placed
		// below.
		super.jbInit();
		instructionsTextArea.setFocusable(false);
		// Ctrl+V presses that reach the instructions area are consumed, so no other listener acts
		// on them.
		instructionsTextArea.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
				{
					e.consume();
				}
			}
		});
		resistanceTextField.setMaximumSize(new Dimension(62, 21));
		resistanceTextField.setMinimumSize(new Dimension(62, 21));
		resistanceTextField.setPreferredSize(new Dimension(62, 21));
		resistanceTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		continuousPowerTextField.setMaximumSize(new Dimension(62, 21));
		continuousPowerTextField.setMinimumSize(new Dimension(62, 21));
		continuousPowerTextField.setPreferredSize(new Dimension(62, 21));
		continuousPowerTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		resistanceUnitsLabel.setText("\u03A9");
		continuousPowerUnitsLabel.setText("W");
		getContentPane().setLayout(new GridBagLayout());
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
		// Pressing Enter in a field acts like Next. Only the current step's field is enabled, so
		// only it can fire.
		peakTimeTextField.addActionListener(e ->
		{
			nextButton_actionPerformed();
		});
		peakPowerTextField.addActionListener(e ->
		{
			nextButton_actionPerformed();
		});
		resistanceTextField.addActionListener(e ->
		{
			nextButton_actionPerformed();
		});
		continuousPowerTextField.addActionListener(e ->
		{
			nextButton_actionPerformed();
		});
		headingLabel.setBackground(SystemColor.WHITE);
		headingLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		headingLabel.setMaximumSize(new Dimension(264, 22));
		headingLabel.setMinimumSize(new Dimension(264, 22));
		headingLabel.setOpaque(true);
		headingLabel.setPreferredSize(new Dimension(264, 22));
		instructionsTextArea.setBackground(SystemColor.WHITE);
		instructionsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		instructionsTextArea.setMaximumSize(new Dimension(264, 133));
		instructionsTextArea.setMinimumSize(new Dimension(264, 133));
		instructionsTextArea.setPreferredSize(new Dimension(264, 133));
		instructionsTextArea.setEditable(false);
		prevButton.setMnemonic('P');
		prevButton.setText("< Prev");
		prevButton.addActionListener(e -> prevButton_actionPerformed());
		nextButton.setMnemonic('N');
		nextButton.setText("Next >");
		nextButton.addActionListener(e -> nextButton_actionPerformed());
		finishButton.setMnemonic('F');
		finishButton.setText("Finish");
		finishButton.addActionListener(e -> finishButton_actionPerformed());
		getContentPane().add(resistanceTextField, new GridBagConstraints(1, 0, 1, 2, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 6, 0, 0), 0, 0));
		getContentPane().add(headingLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 15, 0, 9), 0, 0));
		getContentPane().add(instructionsTextArea, new GridBagConstraints(3, 1, 1, 4, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 9), 0, 0));
		getContentPane().add(resistanceLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 9, 0, 47), 0, 0));
		getContentPane().add(resistanceUnitsLabel, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 5, 0, 10), 0, 0));
		getContentPane().add(peakTimeTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 6, 19, 0), 0, 0));
		getContentPane().add(peakTimeUnitsLabelLabel, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 22, 0), 0, 0));
		getContentPane().add(continuousPowerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 8), 0, 0));
		getContentPane().add(continuousPowerTextField, new GridBagConstraints(1, 2, 1, 1, 1.0
			, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 6, 0, 0), 0, 0));
		getContentPane().add(continuousPowerUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0
			, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 8), 0, 0));
		getContentPane().add(peakPowerLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 9, 0, 44), 0, 0));
		getContentPane().add(peakPowerTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 6, 0, 0), 0, 0));
		getContentPane().add(peakPowerUnitsLabelLabel, new GridBagConstraints(2, 3, 1, 1, 0.0
			, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 0, 8)
			, 0, 0));
		getContentPane().add(peakTimeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 9, 20, 0), 0, 0));
		// Next and Finish share this grid cell. Show, Next and Prev keep exactly one of them
		// visible.
		getContentPane().add(nextButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 9, 0), 0, 0));
		getContentPane().add(prevButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 31, 9, 22), 0, 0));
		getContentPane().add(finishButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 9, 0), 0, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 205, 9, 9), 0, 0));
	}

	/**
	 * The table takes priority. Only a key not in the map falls back to the hardware type, so
	 * ampInUse must already be set.
	 */
	private int getMinResistanceValue(int ampPeakCurrent)
   {
      if(PEAK_CURRENT_TO_MIN_RESISTANCE.containsKey(ampPeakCurrent))
      {
         return PEAK_CURRENT_TO_MIN_RESISTANCE.get(ampPeakCurrent).intValue();
      }

      switch(ampInUse.getHardwareType())
      { // otherwise fall back on the hardware type
         case 4530:
         case 4546:
            return 60;
         default:
            return 30;
      }
   }

   private int getMinContPowerValue(int ampPeakCurrent)
   {
      if(PEAK_CURRENT_TO_MIN_CONT_POWER.containsKey(ampPeakCurrent))
      {
         return PEAK_CURRENT_TO_MIN_CONT_POWER.get(ampPeakCurrent).intValue();
      }

      switch(ampInUse.getHardwareType())
      { // otherwise fall back on the hardware type
         case 4530:
         case 4546:
            return 60;
         default:
            return 25;
      }
   }


	/**
	 * Initialize/reset dialog data and show dialog
	 */
	@Override
	public void show()
	{
      ampInUse = MainApplication.progMgr.ampInUse;
     
      //add commandComplete observer
      ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      // Both observers added here are removed in dispose, and the key listeners added below are
      // removed there too.
      ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

      // Try to find if we have a minimum resistance value for current amp peak current 
      int ampPeakCurrent = Integer.parseInt(ampInUse.getParameterLocalValue((short) 130, (short) 37)) * ampInUse.features.getAxisCount();
      // Both minimums must be set before setupInstructions below, because the step 0 text prints
      // minResistanceValue.
      minResistanceValue = getMinResistanceValue(ampPeakCurrent);
      minContPowerValue = getMinContPowerValue(ampPeakCurrent);

      // On show, current step to 0, initial step
		m_wizardCurrentStep = FIRST_STEP;
      setupGuiControls();
		resistanceTextField.requestFocus();
		headingLabel.setText(m_headerTextArray[m_wizardCurrentStep]);
		setupInstructions();

		// disable prev button on show
		prevButton.setEnabled( false );
		// enable the next button
		nextButton.setEnabled( true );
		// on show, hide the finish button
		finishButton.setVisible( false );
		// on show, show the next button 
		nextButton.setVisible( true );

		// This loads the working values. They are also the last good values that each validator
		// restores on bad input.
		readAllParameters();
		//when we get here, all parameters have been read

      addKeyListeners(getContentPane().getComponents());
		super.show();
	}

   private void setupGuiControls()
   {
      // Step 4 has no input field, and the field arrays have only four entries, so indexing with 4
      // would throw. Only the last field needs disabling here, since step 3 was the only one
      // enabled.
      if(m_wizardCurrentStep == FINAL_STEP)
		{
			// disable the last parameter
			m_textFieldArray[LAST_PARAM_STEP].setEnabled( false );
			m_labelArray[LAST_PARAM_STEP].setEnabled( false );
			m_unitLabelArray[LAST_PARAM_STEP].setEnabled( false );
			return ; 
		}

		m_textFieldArray[m_wizardCurrentStep].setEnabled(true);
		m_textFieldArray[m_wizardCurrentStep].requestFocus();
		m_labelArray[m_wizardCurrentStep].setEnabled( true );
		m_unitLabelArray[m_wizardCurrentStep].setEnabled( true );

		// Exactly one field, with its labels, is enabled at a time: the one for the current step.
		for ( int i = 0; i < m_textFieldArray.length; i++ )
		{
			if ( i != m_wizardCurrentStep )
			{
				m_textFieldArray[i].setEnabled( false );
				m_labelArray[i].setEnabled( false );
				m_unitLabelArray[i].setEnabled( false );
			}
		}
   }


	/**
	 * When the dialog contest are going to be discarded this method is called to remove the
	 * gui observer objects
	 */
	@Override
	public void dispose()
	{
		// This mirrors show: the observers and key listeners added there are removed here before
		// the dialog is released.
		ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
      removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	/**
	* Reads the local values of the regen parameters into the working values and
	* displays them
	*/
	@Override
	protected void readAllParameters()
	{
		// Each parameter is read with the same second argument that its max lookup and conversion
		// use elsewhere in this class.
		m_resistance = ampInUse.getParameterLocalValue((short) 216, (short) 76);
		m_continuousPower = ampInUse.getParameterLocalValue((short) 217, (short) 0);
		m_peakPower = ampInUse.getParameterLocalValue((short) 218, (short) 0);
		m_peakTime = ampInUse.getParameterLocalValue((short) 219, (short) 36);
		// The turn-on voltage is only read here and only used by calculateMinContPower.
		m_turnOnVoltage = MyDouble.parseDouble(ampInUse.getParameterLocalValue((short) 220, (short) 5));
      updateGUI((short) 216, m_resistance);
      updateGUI((short) 217, m_continuousPower);
      updateGUI((short) 218, m_peakPower);
      updateGUI((short) 219, m_peakTime);
	}

	/**
	 * Update the gui based on the parameter number and value 
	 * 
	 * @param paramNumber parameter number
	 * @param newValue updated value to display
	 */
	@Override
	protected void updateGUI(short paramNumber, String newValue)
	{
		// Parameter numbers other than 216 to 219 are ignored.
		switch( paramNumber) 
		{
         case 216:
            resistanceTextField.setText( newValue );
            break;
         case 217:
            continuousPowerTextField.setText( newValue );
            break;
         case 218:
            peakPowerTextField.setText( newValue );
            break;
         case 219:
            peakTimeTextField.setText( newValue );
            break;
         default:
            break;
		}
	}

	/**
	 * The text of the resistance text field has changed. This method updates the dialog's
	 * m_resistance parameter and ensure that the resistance value is within allowed the range
	 * 
	 * @return if the input entered offset is valid
	 */
	private boolean resistanceTextField_valueChanged()
	{
		// validate the input range
		// only validate on input regardless of of step we are in
		// first check the input is valid
		double temp;
		try
		{
			// Any parse failure puts back the last accepted value held in m_resistance.
			temp = MyDouble.parseUserInputDouble( resistanceTextField.getText() );
		}
		catch ( Exception e )
		{
			CmeMsgBox.displayWarningDialog(this, "Invalid Entry.",
				"Parameter Input Error");
			// if invalid entry then set value to last known good value 
			resistanceTextField.setText(m_resistance);
			return false;
		}

		if ( temp < minResistanceValue )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum resistance.",
				"Parameter Input Error");
			resistanceTextField.setText(m_resistance);
			return false;
		}

		// The upper bound comes from the amplifier's maximum for this parameter. The lower bound
		// comes from the peak current lookup.
		String max = ampInUse.getParameterMaxValue((short) 216, (short) 76);
		if (temp > MyDouble.parseDouble(max) )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum resistance " + max + " \u03A9.",
				"Parameter Input Error");
			resistanceTextField.setText(m_resistance);
			return false;
		}

		// when we get here the input is valid
		resistanceTextField.setText(ampInUse.convertValidData((short)0, (short) 216, String.valueOf(temp), (short) 76));
		m_resistance = resistanceTextField.getText(); 
		
		// When value of resistance changes, min continuous power needs to be updated 
		calculateMinContPower();
		return true;
	}

	/**
	 * The text of the continuous power text field has changed. This method updates the 
	 * dialog's m_continuousPower parameter and ensure that the continuous power value is
	 * within allowed the range
	 * 
	 * @return if the input entered is valid
	 */
	private boolean continuousPowerTextField_valueChanged()
	{
      // validate the input range
		// only validate on input regardless of of step we are in
		// first check the input is valid
		int temp;
		try
		{
			// Continuous power must be a whole number. Text such as "12.5" is rejected here.
			temp = Integer.parseInt( continuousPowerTextField.getText() );
		}
		catch ( Exception e )
		{
			CmeMsgBox.displayWarningDialog(this, "Integer values only.",
				"Parameter Input Error");
			// if invalid entry then set value to last known good value 
			continuousPowerTextField.setText(m_continuousPower);
			return false;
		}

		if ( temp < minContPowerValue )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum continuous power.",
				"Parameter Input Error");
			continuousPowerTextField.setText(m_continuousPower);
			return false;
		}

		String max = ampInUse.getParameterMaxValue((short) 217, (short)0);
		if (temp > Integer.parseInt(max)  )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum continuous power " + max + " W.",
				"Parameter Input Error");
			continuousPowerTextField.setText(m_continuousPower);
			return false;
		}

		// Check chosen continuous power against the min calculated according to regen resistor resistance
	    if ( temp < m_calcualtedMinContPower )
		{
			// Display warning message asking about an possibility of an invalid entry and doesn't save vale in local memory.
			int userChoice = CmeMsgBox.displayYesNoDialog(this, 
				String.format("The value entered is low considering the value of resistance.\nRecommended value is %s W or greater.\nAccept entered value?", m_calcualtedMinContPower),
				"Low Continuous Power", JOptionPane.WARNING_MESSAGE);
			if (userChoice != JOptionPane.YES_OPTION) 
			{
				return false ;
			}	
		}

		continuousPowerTextField.setText(ampInUse.convertValidData((short)0, (short) 217, String.valueOf(temp), (short) 0));
		m_continuousPower = continuousPowerTextField.getText();
		
		// When value of continuous power changes, the suggested peakpower value needs to be updated.
		calculateMinMaxPeakPower();
		return true;
	}

	/**
	 * The text of the peak time text field has changed. This method updates the dialogs 
	 * m_peakTime parameter and ensure that the peak time value is within the allowed range
	 * 
	 * @return if the input entered is valid
	 */
	private boolean peakTimeTextField_valueChanged()
	{
		int temp;
		// only validate on input regardless of of step we are in
		// first check the input is valid
		try
		{
			temp = Integer.parseInt( peakTimeTextField.getText() );
		}
		catch ( Exception e )
		{
			CmeMsgBox.displayWarningDialog(this, "Integer values only.",
				"Parameter Input Error");
			// if invalid entry then set value to last known good value 
			peakTimeTextField.setText(m_peakTime);
			return false;
		}

		// Peak time values below MIN_TIME are rejected outright, with no option to accept.
		if ( temp < MIN_TIME )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum time at peak power.",
				"Parameter Input Error");
			peakTimeTextField.setText(m_peakTime);
			return false;
		}

		String max = ampInUse.getParameterMaxValue((short) 219, (short) 36);
		if (temp > Integer.parseInt(max)  )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum time " + max + " ms.",
				"Parameter Input Error");
			peakTimeTextField.setText(m_peakTime);
			return false;
		}

		// when we get here the input is valid
		peakTimeTextField.setText(ampInUse.convertValidData((short)0, (short) 219, String.valueOf(temp), (short) 36));
		m_peakTime = peakTimeTextField.getText();
		finishButton.requestFocus();
		
      return true;
	}

	/**
	 * The text of the peak power text field has changed. This method updates the dialogs 
	 * m_peakPower parameter and ensure that the peak power value is within the allowed range
	 * 
	 * @return if the input entered is valid
	 */
	private boolean peakPowerTextField_valueChanged()
	{
		int temp;
		// only validate on input regardless of of step we are in
		// first check the input is valid
		try
		{
			temp = Integer.parseInt( peakPowerTextField.getText() );
		}
		catch ( Exception e )
		{
			CmeMsgBox.displayWarningDialog(this, "Integer values only.",
				"Parameter Input Error");
			// if invalid entry then set value to last known good value 
			peakPowerTextField.setText(m_peakPower);
			return false;
		} 

		// m_minPeakPower is set when continuous power is accepted in step 1, which always happens
		// before this step.
		if ( temp < m_minPeakPower )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum peak power.",
				"Parameter Input Error");
			peakPowerTextField.setText(m_peakPower);
			return false;
		}

		String max = ampInUse.getParameterMaxValue((short) 218, (short)0);
		if (temp > Integer.parseInt(max)  )
		{
			CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum peak power " + max + " W.",
				"Parameter Input Error");
			peakPowerTextField.setText(m_peakPower);
			return false;
		}

		// Check the peak power against the max suggested according to the continuous power.
   	if ( temp > m_suggestedPeakPower )
		{
			// Display warning message asking about an possibility of an invalid entry and doesn't save vale in local memory.
			int userChoice = CmeMsgBox.displayYesNoDialog(this, 
				String.format("The value entered is high compared to the resistor continuous power rating.\nRecommended value is %s W or lower\n\nAccept entered value?", m_suggestedPeakPower),
				"High Peak Power", JOptionPane.WARNING_MESSAGE);
			if (userChoice != JOptionPane.YES_OPTION) 
			{
				return false ;
			}
		}

		// when we get here the input is valid
		peakPowerTextField.setText(ampInUse.convertValidData((short)0, (short) 218, String.valueOf(temp), (short) 0));
		m_peakPower = peakPowerTextField.getText();
		return true;
	}

    /**
	 * This method is called by pressing the prev button. This method moves to the previous 
	 * input and accordingly changes the gui
	 */
	void prevButton_actionPerformed()
	{
		// Prev is disabled at step 0, so the counter does not go below FIRST_STEP.
		m_wizardCurrentStep--;
		if ( m_wizardCurrentStep == FIRST_STEP )
		{
         prevButton.setEnabled(false);
		}
		if ( m_wizardCurrentStep < FINAL_STEP )
		{
			// if not the last step then show the next button and hide the finish
			nextButton.setVisible( true );
			finishButton.setVisible( false );
		}
		setWizardStep();
	}

	/**
	 * This method is called by pressing the next button. This method validates the current
	 * user entry and moves to the next step and accordingly changes the gui 
	 */
	void nextButton_actionPerformed()
	{
		// The current step must validate before the step counter moves. A failed check leaves the
		// wizard on the same step.
		if ( !validateUserEntry() )
		{
			return;
		}
		m_wizardCurrentStep++;
		if ( m_wizardCurrentStep == FINAL_STEP )
		{
			nextButton.setVisible( false );
			finishButton.setVisible( true );
		}

		// Step 1 is the first step with an earlier step to return to.
		if ( m_wizardCurrentStep == FIRST_PREV_BUTTON_ENABLED_STEP )
		{
			prevButton.setEnabled(true);
		}
		setWizardStep();
	}
	
	/**
	 * Validate the current step user entered value
	 */
   private boolean validateUserEntry()
	{
		// The case numbers follow the array index order: 0 resistance, 1 continuous power, 2 peak
		// power, 3 peak time.
		switch ( m_wizardCurrentStep )
		{
			case 0:
				if (resistanceTextField_valueChanged() == false)
				{
					resistanceTextField.requestFocus();
					return false;
				}
				break;
			case 1:
				if (continuousPowerTextField_valueChanged() == false)
				{
					continuousPowerTextField.requestFocus();
					return false;
				}
				break;
			case 2:
				if (peakPowerTextField_valueChanged() == false)
				{
					peakPowerTextField.requestFocus();
					return false;
				}
				break;
			case 3:
				if (peakTimeTextField_valueChanged() == false)
				{
					peakTimeTextField.requestFocus();
					return false;
				}
				break;
	     	default:
				break;
		}
		if ( m_wizardCurrentStep == 3 )
		{
			finishButton.requestFocus();
		}
		else
		{
			nextButton.requestFocus();
		}
      return true;
	}

	/**
	 * Sets the text fields to edit mode or display mode depending on the stage the wizard is in.
	 */
	private void setWizardStep()
	{
   	// clear all with the exception of the currentstep
		setupGuiControls();
		
		// setup other gui controls
		setupHeaderText();
		setupInstructions();
	}

	/**
	 * Updates the instructions text area depending on the stage the wizard is in.
	 */
	private void setupInstructions()
	{
		String instructions = "\n";
		// if not the last step then add the step info
		if ( m_wizardCurrentStep != 4 )
		{
			instructions += stepTitleArray[m_wizardCurrentStep];
		}

		switch ( m_wizardCurrentStep )
		{
			case 0:
				instructions += String.format("\nThe minimum value is: %s \u03A9\n\n",minResistanceValue); 
				break;
			case 1:
				instructions += String.format("\nThe minimum value is: %s W\n\n", minContPowerValue);
				break;
			case 2:
				instructions += String.format("\nThe minimum value is: %s W\n\n", m_minPeakPower);
				break;
			case 3:
				instructions += String.format("\nThe minimum value is: %s mS\n\n", MIN_TIME);
				break;
			case 4:
				instructions += "Custom regen resistor configuration is complete.\n\n";
				instructions += "Press Finish to accept the values entered and\nsave them to the amplifier's RAM and flash.\n\n";
				instructions += "To change any of the values press Prev.";
				break;
			default:
				break;
		}
		instructionsTextArea.setText( instructions );
	}

	/**
	 * Sets the heading above the instructions text area depending on the wizard step.
	 */
	private void setupHeaderText()
	{
		// m_headerTextArray has five entries, one per step including the final one.
		headingLabel.setText( m_headerTextArray[m_wizardCurrentStep] );
	}

	/**
	 * Finish button pressed
	 */
	void finishButton_actionPerformed()
	{
		// The array order is resistance, continuous power, peak power, peak time. These are
		// working values, which change only when a step passes validation.
		regenScreen.updateRegenParametersToCustom(new String[]{m_resistance, m_continuousPower, m_peakPower, m_peakTime});
		dispose();
	}

    /**
	 * Calculates minimum continuous power value allowed for configuration of amplifier's regen resistor. 
	 * According to formula: Pcont >= V^2/(50 * R) 
	 */
	private void calculateMinContPower(){
		// Minimum continuous power is V^2 / (50 * R), using the turn-on voltage and the resistance
		// just accepted. For example, V = 400 and R = 30 give 160000 / 1500 = 106.67 W.
		double calcMin = Math.pow(m_turnOnVoltage, 2) / (50*MyDouble.parseDouble(m_resistance));
		// Math.round goes to the nearest multiple of 25, not up, so 106.67 becomes 4.27 * 25,
		// which rounds to 100. The result can sit slightly below the raw formula value.
		m_calcualtedMinContPower = (int)(25*Math.round(calcMin/25)); // The value should be rounded to a multiple of 25.
	}
	
	 /**
	 * Calculates suggested peak power value allowed for configuration of amplifier's regen resistor. 
	 */
   	private void calculateMinMaxPeakPower(){
		// The peak power suggestion is MAX_PEAK_POWER_FACTOR times the continuous power. For
		// example, 100 W continuous gives 5000 W suggested.
		m_suggestedPeakPower = (int)(MAX_PEAK_POWER_FACTOR * Integer.parseInt(m_continuousPower));
		// The peak power floor equals the continuous power, so 100 W continuous rejects any peak
		// below 100 W.
		m_minPeakPower = Integer.parseInt(m_continuousPower); 		
	}
}
