/*
 * Edits one packed encoder-options word for a rotary encoder in the setup wizard: the motor
 * encoder or the load encoder, as chosen by the constructor flag. Each time the panel is shown,
 * init copies the word from basicSetup into the inherited options field and fills the controls
 * from it. User edits pass through validating handlers into bit-field setters, and each setter
 * patches options and writes the whole word back to basicSetup. Single-turn bits minus ignored
 * bits set the counts per revolution, which is shown and also pushed to basicSetup as the encoder
 * resolution. The inherited m_inhibitGuiEvents flag is raised around programmatic changes so that
 * listener handlers return early.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Handles encoder panel operation and interaction with GUI for the Nikon A Format Rotary encoder. 
 */
public class EncoderNikonAFormatRotaryPanel extends BasicSetupEncResPanel
{
	private JCheckBox batteryErrAsWarnCheckBox;
	private JTextField bitCountTextField;
	private JRadioButton bitRate25RadioButton;
	private JRadioButton bitRate4RadioButton;
	private JLabel bitRateLabel;
	private JLabel bitsLabel;
	/**
	 * Holds the two bit-rate radio buttons, so selecting one clears the other.
	 */
	private ButtonGroup buttonGroup1;
	/**
	 * Read-only display of the computed counts per revolution; updateMotorResolution also parses
	 * its text as the resolution value.
	 */
	private JTextField countsTextField;
	private JLabel countsToIgnoreLabel;
	private JTextField countsToIgnoreTextField;
	private JLabel countsUnitsLabel;
	private JLabel equalsLabel;
	private JLabel numberOfRevsLabel;
	private JLabel revsUnitsLabel;
	private JCheckBox singleTurnCheckBox;
	private JCheckBox tempSensorCheckBox;
	private JLabel titleLabel;
	/**
	 * Shows revolutions as a power of two, while options stores only the exponent.
	 */
	private JTextField turnsTextField;

	/**
	 * motorEnc picks whether the motor or the load encoder's options and resolution are read and
	 * written.
	 */
	public EncoderNikonAFormatRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
	{
		super(wizard, motorEnc);
		initComponents();
	}

	/**
	 * Leaves every component field null, because initComponents runs only in the two-argument
	 * constructor.
	 */
	public EncoderNikonAFormatRotaryPanel()
	{
	}
	
	/**
	 * Reloads options before showing, so the controls reflect changes made to basicSetup while the
	 * panel was hidden.
	 */
	public void setVisible(boolean visible)
	{
		if(visible)
			init();
		super.setVisible(visible);
	}
	
	public void setTitle(String title)
	{
		titleLabel.setText(title);
	}
	
	/**
	 * Raises the inhibit flag while the controls are filled, so that any handler fired during
	 * filling returns early instead of writing values back.
	 */
	private void init()
	{
		m_inhibitGuiEvents = true;
		
		if(motorEncoder)
			options = basicSetup.getMotorEncoderOptions();
		else
			options = basicSetup.getLoadEncoderOptions();
		
		initGui();		
		
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Field texts are set before the dependent displays, and all of them come from the options
	 * word loaded by init.
	 */
	private void initGui()
	{
		bitCountTextField.setText(Integer.toString(getSingleTurnBits()));
		countsToIgnoreTextField.setText(Integer.toString(getIgnoreBits()));
		turnsTextField.setText(Integer.toString(getMultiTurnBits()));
		updateCountsPerRevGui();
		updateBitRateGui();		
		updateTempSensorGui();
		updateBatteryWarnGui();
		updateSingleTurnGui();
	}
	
	/**
	 * Counts per revolution are 2 to the power (single-turn bits minus ignored bits); for example
	 * 17 bits with 2 ignored gives 2^15 = 32768.
	 */
	private void updateCountsPerRevGui()
	{
		long temp = getSingleTurnBits() - getIgnoreBits();
		int countsPerRev = (int)Math.round(Math.pow(2.0, (double)temp));
		countsTextField.setText(Integer.toString(countsPerRev));
	}
	
	/**
	 * Bit 28 of options selects the rate, and the controls are enabled only for sub types other
	 * than 0 and 1.
	 */
	private void updateBitRateGui()
	{
		boolean enabled = false;
		int bitRate = getBitRate();
		// Sub types 0 and 1 are fixed at 2.5 MB/s
		switch(getSubType())
		{
			case 0:
			case 1:
				// Only the displayed choice is forced to 2.5 MB/s; the stored bit in options is
				// left unchanged.
				bitRate = 0;
				break;
				
			default:
				enabled = true;
				break;
		}
		
		bitRate4RadioButton.setSelected(bitRate == 0x10000000);
		bitRate25RadioButton.setSelected(bitRate == 0);
		
		bitRate25RadioButton.setEnabled(enabled);
		bitRate4RadioButton.setEnabled(enabled);
		bitRateLabel.setEnabled(enabled);
	}	
	
	private void updateTempSensorGui()
	{
		// The checkbox is shown only when the amplifier supports the sensor and the sub type is 4,
		// but its selection always follows bit 31.
		boolean visible = MainApplication.progMgr.ampInUse.features.isType14EncoderTempSensorCapable() && getSubType() == 4;
		tempSensorCheckBox.setVisible(visible);
		tempSensorCheckBox.setSelected(getTempSensor());
	}
	
	protected void updateBatteryWarnGui()
	{
		// When the amplifier lacks the feature, the checkbox is disabled and keeps whatever
		// selection it already had.
		boolean enabled = MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable();		
		if (enabled)			
			batteryErrAsWarnCheckBox.setSelected(getBatteryWarn());
		
		batteryErrAsWarnCheckBox.setEnabled(enabled);
		
	}
	
	private void updateSingleTurnGui()
	{
		// The checkbox appears only for sub types 0 and 5 on a capable amplifier; sub type 5 means
		// single turn and disables the revolution controls.
		boolean singleTurnCapable = MainApplication.progMgr.ampInUse.features.isTamagawaSingleTurnCapable() && isTamagawaSubType();
		singleTurnCheckBox.setVisible(singleTurnCapable);
		boolean singleTurnSelected = getSubType() == 5;
		singleTurnCheckBox.setSelected(singleTurnSelected);
		turnsTextField.setEnabled(!singleTurnSelected);
		numberOfRevsLabel.setEnabled(!singleTurnSelected);
		revsUnitsLabel.setEnabled(!singleTurnSelected);
	}
	
	/**
	 * Used after a user toggle; unlike the no-argument version, it leaves the checkbox visibility
	 * alone.
	 */
	private void updateSingleTurnGui(boolean isSingleTurn)
	{
		turnsTextField.setEnabled(!isSingleTurn);
		numberOfRevsLabel.setEnabled(!isSingleTurn);
		revsUnitsLabel.setEnabled(!isSingleTurn);
		singleTurnCheckBox.setSelected(isSingleTurn);
	}
	
	// Sub type 0 is multi turn, 5 is single turn
	private boolean isTamagawaSubType()
	{
		if(	getSubType() == 0 || 
			getSubType() == 5)
			return true;		
		return false;
	}		
		
	/**
	 * Parses countsTextField, so callers must set that text first, as updateLineCount does.
	 */
	private void updateMotorResolution()
	{		
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		if(motorEncoder)
			basicSetup.setMotorEncCounts(Integer.parseInt(countsTextField.getText()));
		else
			basicSetup.setLoadEncResolution(Integer.parseInt(countsTextField.getText()));
	}
	
	/**
	 * Returns false and restores the stored value on bad input; otherwise it stores the bits and
	 * refreshes the counts and resolution.
	 */
	protected boolean handleSingleTurnBitsChange()
	{
		String prevValue = Integer.toString(getSingleTurnBits());
		int bits;
		try
		{
			bits = Integer.parseInt(bitCountTextField.getText());
		}
		catch(NumberFormatException ex)
		{
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = true;
			bitCountTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		if(bits < 2 || bits > 63)
		{
			CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only.", "Parameter Error");
			m_inhibitGuiEvents = true;
			bitCountTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
				
		// Resets ignored bits when they would leave fewer than two effective bits; for example,
		// with 7 ignored and a new value of 8, 7 >= 7 triggers the reset to 0.
		if(getIgnoreBits() >= (bits-1))
		{
			setIgnoreBits(0);
			m_inhibitGuiEvents = true;
			countsToIgnoreTextField.setText("0");
			m_inhibitGuiEvents = false;
		}
	
		setSingleTurnBits(bits);
		updateLineCount();		
		return true;
	}	
	
	/**
	 * Every setter calls this method, so basicSetup always holds the latest options word.
	 */
	private void updateEncoderOptions()
	{
    	if(motorEncoder)
    		basicSetup.setMotorEncoderOptions(options);
    	else
    		basicSetup.setLoadEncoderOptions(options);    	
	}
	
	/**
	 * Recomputes the counts text from options and then pushes it as the resolution.
	 */
	private void updateLineCount()
	{
		int bits = getSingleTurnBits() - getIgnoreBits();
		
		if(bits < 0) bits = 0;
		
		long lVal = Math.round((double)Math.pow(2.0, (double)bits));
		
		// Caps the count to fit an int; for example 40 bits with 0 ignored gives 2^40, which is
		// shown as 2147483647.
		if(lVal > Integer.MAX_VALUE)
			lVal = Integer.MAX_VALUE;
		
		m_inhibitGuiEvents = true;
		countsTextField.setText(String.valueOf(lVal));
		m_inhibitGuiEvents = false;		
		updateMotorResolution();
	}
	
	/**
	 * Bits 0 to 5 hold the single-turn bit count; a stored 0 or 1 reads as the default of 8.
	 */
	protected int getSingleTurnBits()
	{
		int bits = options & 0x3f;
		if(bits < 2 || bits > 63)
			bits = 8;
		return bits;
	}
	
	protected void setSingleTurnBits(int newValue)
	{
		// Clears bits 0 to 5 before ORing in the new value, so earlier bits don't leak through.
		options &= (~0x3f);
		options |= (newValue & 0x3f);
		updateEncoderOptions();
	}
	
	/**
	 * Bits 16 to 19 hold the ignored-bit count, giving a range of 0 to 15.
	 */
	protected int getIgnoreBits()
	{
		int ignore = options & 0x000f0000;
		ignore >>= 16;
		if(ignore < 0) ignore = 0;
		return ignore;
	}

	protected void setIgnoreBits(int newValue)
	{
		options &= ~0x000f0000;
		// Masking keeps the value within its four bits; for example 16 stores as 0.
		options |= ((newValue << 16) & 0x000f0000);
		updateEncoderOptions();
	}

	/**
	 * Bits 8 to 12 hold an exponent, and the method returns 2 to that power; for example a stored
	 * 3 returns 8 turns.
	 */
	protected int getMultiTurnBits()
	{
		int numTurns = options & 0x00001f00;
		numTurns >>= 8;
		numTurns = (int)Math.pow(2, numTurns);
		return numTurns;
	}
	
	/**
	 * Takes the exponent, not the turn count; the 5-bit mask drops higher bits, so 32 stores as 0.
	 */
	protected void setMultiTurnBits(int newValue)
	{
		options &= ~0x00001f00;
		options |= ((newValue << 8) & 0x00001f00);
		updateEncoderOptions();
	}
	
	/**
	 * Bits 24 to 27 hold the sub type; 0, 1, 4 and 5 get special handling in this panel.
	 */
	protected int getSubType()
	{
		int type = options & 0x0f000000;
		type >>= 24;
		return type;
	}
	
	protected void setSubType(int type)
	{
		// The mask clears only bits 24 to 27, leaving the flag bits above them intact.
		options &= 0xf0ffffff;
		options |= (type << 24);
		updateEncoderOptions();
	}
	
	/**
	 * Bit 30 marks battery errors to be treated as warnings.
	 */
	protected boolean getBatteryWarn()
	{
		if((options & 0x40000000) == 0x40000000)
			return true;
		return false;
	}
	
	protected void setBatteryWarn(boolean newValue)
	{
		if(newValue)		
			options |= 0x40000000;
		else		
			options &= 0xBFFFFFFF;		
		updateEncoderOptions();		
	}
	
	/**
	 * Returns the raw masked bit, 0 or 0x10000000, which updateBitRateGui compares against
	 * directly.
	 */
	protected int getBitRate()
	{
		return options & 0x10000000;
	}
	
	// 0 selects 2.5 MB/s, anything else selects 4 MB/s
	protected void setBitRate(int newValue)
	{
		if(newValue == 0)		
			options &= 0xEFFFFFFF;
		else		
			options |= 0x10000000;
		updateEncoderOptions();	
	}
	
	/**
	 * Bit 31 is the temperature-sensor flag.
	 */
	protected boolean getTempSensor()
	{
		if((options & 0x80000000) == 0x80000000)
			return true;
		return false;
		
	}
	
	protected void setTempSensor(boolean newValue)
	{
		if(newValue)
			options |= 0x80000000;
		else
			options &= ~0x80000000;
		updateEncoderOptions();
	}

	/**
	 * Validates the ignored-bit entry against both its 4-bit field and the current single-turn
	 * bits; on failure it restores the stored value and returns false.
	 */
	private boolean handleIgnoreBitsChange()
	{
		long ignoreBits = 0;
		String prevValue = Integer.toString(getIgnoreBits()); 
		try
		{
			ignoreBits = Long.parseLong(countsToIgnoreTextField.getText());
		}
		catch(NumberFormatException ex)
		{
			// The flag stays raised while the modal dialog is open, so a focus-lost handler fired
			// then returns early.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");	
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText(prevValue);
			return false;
		}
		
		if(ignoreBits < 0 || ignoreBits > 15)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText(prevValue);
			return false;
		}		
		
		int bits = getSingleTurnBits();
		// The ignored bits may be at most single-turn bits minus 2; with 8 bits, 6 is accepted
		// (giving 4 counts) and 7 is rejected.
		if((ignoreBits + 1) >= bits)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Ignore Bits must be less than Bits value - 2.", "Parameter Error");
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText(prevValue);
			return false;
		}
								
		setIgnoreBits((int)ignoreBits);
		updateLineCount();		
		return true;
	}	
	
	/**
	 * Accepts only powers of two from 1 up to 2^31 and stores their base-2 exponent.
	 */
	private boolean handleTurnsChange()
	{
		String prevValue = Integer.toString(getMultiTurnBits()); 
		long turns = 1;
		try
		{
			turns = Long.parseLong(turnsTextField.getText());
		}
		catch(NumberFormatException ex)
		{
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");	
			m_inhibitGuiEvents = true;
			turnsTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		if(turns < 1 || turns > 2147483648L)
		{
			CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 2147483648.", "Parameter Error");
			m_inhibitGuiEvents = true;
			turnsTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// Takes log2 of the entry and rounds it; the IEEE remainder of the log by its rounded
		// value is zero only for an integral log. For example, 6 gives about 2.585, which rounds
		// to 3 and leaves a remainder near -0.415, so it is rejected.
		double dTurns = Math.log((double)turns) / Math.log(2);
		turns = Math.round(dTurns);
		dTurns = Math.IEEEremainder(dTurns, (double)turns);
		// For 1 the log is 0 and the remainder by 0 is NaN, which fails both comparisons, so 1 is
		// accepted with exponent 0.
		if((dTurns > 0) || (dTurns < 0))
		{
			CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
			m_inhibitGuiEvents = true;
			turnsTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
	
		setMultiTurnBits((int)turns);
		return true;
	}
	
	/**
	 * Checking the box switches to sub type 5 and forces one turn through the normal turns
	 * validation; unchecking it goes back to sub type 0 and leaves the stored exponent as it is.
	 */
	private void handleSingleTurnSelection()
	{
		if(singleTurnCheckBox.isSelected())
    	{
    		setSubType(5);
    		updateSingleTurnGui(true);
			turnsTextField.setText("1");
			handleTurnsChange();
    	}
    	else
    	{
    		setSubType(0);
    		updateSingleTurnGui(false);
    	}
	}
	
	/**
	 * Builds the controls, wires their listeners to the handlers below and lays them out with
	 * GroupLayout.
	 */
	private void initComponents()
	{
		buttonGroup1 = new ButtonGroup();
		bitsLabel = new JLabel();
		countsUnitsLabel = new JLabel();
		countsTextField = new JTextField();
		equalsLabel = new JLabel();
		bitCountTextField = new JTextField();
		numberOfRevsLabel = new JLabel();
		turnsTextField = new JTextField();
		revsUnitsLabel = new JLabel();
		countsToIgnoreLabel = new JLabel();
		countsToIgnoreTextField = new JTextField();
		bitRateLabel = new JLabel();
		bitRate25RadioButton = new JRadioButton();
		bitRate4RadioButton = new JRadioButton();
		batteryErrAsWarnCheckBox = new JCheckBox();
		singleTurnCheckBox = new JCheckBox();
		tempSensorCheckBox = new JCheckBox();
		titleLabel = new JLabel();
		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");
		countsUnitsLabel.setText("counts per rev");
		countsTextField.setEditable(false);
		countsTextField.setBackground(Color.lightGray);
		countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Placeholder text only; initGui replaces it each time the panel is shown.
		countsTextField.setText("1234567890");
		countsTextField.setBorder(null);
		countsTextField.setFocusable(false);
		countsTextField.setMaximumSize(new Dimension(80, 19));
		countsTextField.setMinimumSize(new Dimension(80, 19));
		countsTextField.setPreferredSize(new Dimension(80, 19));
		countsTextField.setRequestFocusEnabled(false);
		equalsLabel.setText("=");
		bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		bitCountTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				bitCountTextFieldFocusLost(evt);
			}
		});

		bitCountTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bitCountTextFieldActionPerformed(evt);
			}
		});

		numberOfRevsLabel.setDisplayedMnemonic('n');
		numberOfRevsLabel.setText("Number of Revolutions:");
		turnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		turnsTextField.setMinimumSize(new Dimension(80, 19));
		turnsTextField.setPreferredSize(new Dimension(80, 19));
		turnsTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				turnsTextFieldFocusLost(evt);
			}
		});

		turnsTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				turnsTextFieldActionPerformed(evt);
			}
		});

		revsUnitsLabel.setText("turns");
		countsToIgnoreLabel.setDisplayedMnemonic('c');
		countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");
		countsToIgnoreTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		countsToIgnoreTextField.setText("0");
		countsToIgnoreTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				countsToIgnoreTextFieldFocusLost(evt);
			}
		});

		countsToIgnoreTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				countsToIgnoreTextFieldActionPerformed(evt);
			}
		});
		bitRateLabel.setText("Bit Rate:");
		buttonGroup1.add(bitRate25RadioButton);
		bitRate25RadioButton.setText("2.5 MB/s");
		bitRate25RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitRate25RadioButton.setMargin(new Insets(0, 0, 0, 0));
		bitRate25RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bitRate25RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(bitRate4RadioButton);
		bitRate4RadioButton.setText("4 MB/s");
		bitRate4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitRate4RadioButton.setMargin(new Insets(0, 0, 0, 0));
		bitRate4RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bitRate4RadioButtonActionPerformed(evt);
			}
		});

		batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
		batteryErrAsWarnCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				batteryErrAsWarnCheckBoxActionPerformed(evt);
			}
		});

		singleTurnCheckBox.setText("Single Turn");
		singleTurnCheckBox.setToolTipText("Select if single turn, else multi turn.");
		singleTurnCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				singleTurnCheckBoxActionPerformed(evt);
			}
		});

		tempSensorCheckBox.setText("Temperature Sensor");
		tempSensorCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				tempSensorCheckBoxActionPerformed(evt);
			}
		});

		titleLabel.setFont(new Font("Tahoma", 1, 16));
		// Default heading, which callers can replace through setTitle.
		titleLabel.setText("Motor Feedback");
		GroupLayout layout = new GroupLayout(this);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
				.add(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(layout
								.createSequentialGroup()
								.add(layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(layout
												.createSequentialGroup()
												.add(10, 10, 10)
												.add(bitRate25RadioButton)
												.add(18, 18, 18)
												.add(bitRate4RadioButton))
										.add(layout
												.createSequentialGroup()
												.add(numberOfRevsLabel)
												.addPreferredGap(
														LayoutStyle.UNRELATED)
												.add(turnsTextField,
														GroupLayout.PREFERRED_SIZE,
														54,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(
														LayoutStyle.UNRELATED)
												.add(revsUnitsLabel))
										.add(layout
												.createSequentialGroup()
												.add(countsToIgnoreLabel)
												.add(10, 10, 10)
												.add(countsToIgnoreTextField,
														GroupLayout.PREFERRED_SIZE,
														37,
														GroupLayout.PREFERRED_SIZE))
										.add(bitRateLabel)
										.add(layout
												.createSequentialGroup()
												.add(batteryErrAsWarnCheckBox)
												.add(18, 18, 18)
												.add(tempSensorCheckBox)))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.add(layout
								.createSequentialGroup()
								.add(layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(layout
												.createSequentialGroup()
												.add(layout
														.createParallelGroup(GroupLayout.LEADING)
														.add(layout
																.createSequentialGroup()
																.add(bitsLabel)
																.add(18, 18, 18)
																.add(bitCountTextField,
																		GroupLayout.PREFERRED_SIZE,
																		40,
																		GroupLayout.PREFERRED_SIZE)
																.add(18, 18, 18)
																.add(equalsLabel)
																.add(18, 18, 18)
																.add(countsTextField,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
														.add(singleTurnCheckBox))
												.addPreferredGap(
														LayoutStyle.UNRELATED)
												.add(countsUnitsLabel))
										.add(titleLabel))
								.add(0, 0, Short.MAX_VALUE)))));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
				.add(titleLabel)
				.add(18, 18, 18)
				.add(layout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(bitsLabel)
						.add(countsUnitsLabel)
						.add(bitCountTextField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.add(equalsLabel)
						.add(countsTextField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(singleTurnCheckBox)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(numberOfRevsLabel)
						.add(turnsTextField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.add(revsUnitsLabel))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(countsToIgnoreLabel))
				.add(18, 18, 18)
				.add(bitRateLabel)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(bitRate25RadioButton)
						.add(bitRate4RadioButton))
				.add(18, 18, 18)
				.add(layout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(batteryErrAsWarnCheckBox)
						.add(tempSensorCheckBox))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		this.setLayout(layout);
	}

	/**
	 * Stores bit 28 set, which means 4 MB/s.
	 */
	private void bitRate4RadioButtonActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		setBitRate(0x10000000);
	}
	
	private void bitRate25RadioButtonActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		setBitRate(0);
	}
	
	/**
	 * Skips validation when the text still matches the stored value, so tabbing through an
	 * unchanged field raises no dialog.
	 */
	private void countsToIgnoreTextFieldFocusLost(FocusEvent evt)
	{
		String prevVal = Integer.toString(getIgnoreBits());
		if(m_inhibitGuiEvents || (countsToIgnoreTextField.getText().compareTo(prevVal) == 0))
			return;
		
		if(!handleIgnoreBitsChange())
		{
			// Keeps the caret in the field until a valid value is entered.
			countsToIgnoreTextField.requestFocus();
		}		
	}

	/**
	 * Enter validates and, on success, moves focus on; the later focus-lost returns early because
	 * the text now matches the stored value.
	 */
	private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		m_inhibitGuiEvents = true;
		if(handleIgnoreBitsChange())
			countsToIgnoreTextField.transferFocus();
		m_inhibitGuiEvents = false;	
	}

	/**
	 * Same pattern as the ignored-bits focus handler, comparing the text with 2 raised to the
	 * stored exponent.
	 */
	private void turnsTextFieldFocusLost(FocusEvent evt)
	{
		String prevVal = Integer.toString(getMultiTurnBits());
		if(m_inhibitGuiEvents || (turnsTextField.getText().compareTo(prevVal) == 0))
			return;
		if(!handleTurnsChange())
		{
			turnsTextField.requestFocus();
		}				
	}
	
	/**
	 * Enter validates the turns entry and moves focus on only when it is accepted.
	 */
	private void turnsTextFieldActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		m_inhibitGuiEvents = true;
		if(handleTurnsChange())
			turnsTextField.transferFocus();
		m_inhibitGuiEvents = false;			
	}
	
	/**
	 * Validates the single-turn bits when the field loses focus with changed text.
	 */
	private void bitCountTextFieldFocusLost(FocusEvent evt)
	{
		String prevVal = Integer.toString(getSingleTurnBits());

		if(m_inhibitGuiEvents || (bitCountTextField.getText().compareTo(prevVal) == 0))
			return;
			
		if(!handleSingleTurnBitsChange())
		{
			bitCountTextField.requestFocus();
		}				
	}
	
	/**
	 * Enter validates the single-turn bits and moves focus on only when they are accepted.
	 */
	private void bitCountTextFieldActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		m_inhibitGuiEvents = true;
		if(handleSingleTurnBitsChange())
			bitCountTextField.transferFocus();
		m_inhibitGuiEvents = false;

	}	

	/**
	 * Writes bit 30 straight from the checkbox state.
	 */
	private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		setBatteryWarn(batteryErrAsWarnCheckBox.isSelected());
	}

	/**
	 * Ignored while the panel is filling its controls; otherwise it switches between sub types 5
	 * and 0.
	 */
	private void singleTurnCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		handleSingleTurnSelection();
	}

	/**
	 * Writes bit 31 straight from the checkbox state.
	 */
	private void tempSensorCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		setTempSensor(tempSensorCheckBox.isSelected());
	}
}
