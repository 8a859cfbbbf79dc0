/*
 * Swing panel that edits five parameters held in paramData. They are an output pin whose word also
 * carries an axis number in bits 12-13, a configuration word, and two numeric values that can also
 * name a register. The low five bits of the configuration word pick one of four trigger modes (4
 * to 7), bit 0x0100 sets active-high output and bit 0x4000 selects limited rather than actual
 * position. Incoming values arrive through updateGUI, which copies them into paramData and
 * refreshes the widgets. User edits flow the other way: handlers update paramData and fire a
 * CvmDataEvent through cvmBean. The shared m_inhibitGuiEvents flag makes every handler return
 * early while the code itself is changing widgets or showing a dialog, so those changes are not
 * sent back out.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 *  This is the GUI for the Docklet
 *
 *
 */
public class PositionTriggeredOutputGUI extends JPanel implements CvmGui {

	/**
	 * Set true around programmatic widget changes and warning dialogs. While it is true the combo,
	 * radio-button and focus-lost handlers return at once, so that setSelectedIndex calls and the
	 * focus shifts a dialog causes are not mistaken for user edits.
	 */
	private boolean m_inhibitGuiEvents = false;

	/**
	 * Bean this panel reports to. It is both the source of every CvmDataEvent built in
	 * guiDataChanged and the object whose fireDataEvent sends it.
	 */
	private CvmBean cvmBean;

	/**
	 * Five entries in the order given by the INDEX_ constants below. Their ids (173, 4100, 4101,
	 * 4125, 4126) are exactly the ids updateGUI switches on.
	 */
	private BeanParamData[] paramData;

	/**
	 * Upper bound, in ms, that checkTimePosHasError enforces on the upper field when a crossing
	 * mode is selected. It is kept as a string because it is written straight into the text field
	 * and m_localUpperPosition.
	 */
	private String maxTimeLimit = "10000";

	/**
	 * Local copy of the configuration word. updateOptions and setUpOptionButtons read it to set
	 * the radio buttons, and setConfig writes it as a decimal string into paramData[INDEX_CONFIG].
	 */
	private short m_localOutputPinConfig = 4; //4 = In Position Window

	/**
	 * Text of the lower field as last accepted. checkTimePosHasError parses it to compare against
	 * the upper value in window mode.
	 */
	private String m_localLowerPosition = "0";

	/**
	 * Text of the upper field as last accepted. In window mode it is a position, and in the three
	 * crossing modes it is a time in ms clamped to 0..maxTimeLimit.
	 */
	private String m_localUpperPosition = "0";

	//indices into the paramData array
	public final static int INDEX_HW_TYPE = 0;

	/**
	 * Entry whose amplifier value packs the combo index in bits 0-3 and the axis in bits 12-13.
	 */
	public final static int INDEX_PIN_NUM = 1;

	/**
	 * Entry holding the configuration word. Its default "4" matches m_localOutputPinConfig.
	 */
	public final static int INDEX_CONFIG = 2;

	/**
	 * Entry for the upper field, which is either an upper position or a time.
	 */
	public final static int INDEX_UPPER_1 = 3;

	/**
	 * Entry for the lower field.
	 */
	public final static int INDEX_LOWER_2 = 4;

	/**
	 * Keeps bits 0-3 of the pin word, so pin 0x2003 yields combo index 3.
	 */
	public final static short PARAM_OUTPUT_PIN_NUM_BIT_MASK = 0x000F;

	/**
	 * Selects bits 12-13 of the pin word. Shifting the masked value right by IO_AXIS_NUM_SHIFT
	 * gives an axis number 0-3, e.g. 0x2003 & 0x3000 = 0x2000, which becomes 2.
	 */
	public final static short PARAM_IOPIN_AXIS_NUM_BIT_MASK = (short) 0x3000;

	/**
	 * Bit position of the axis field, shared by the packing in updateGUI and the unpacking in
	 * getAxisNumber.
	 */
	private final static short IO_AXIS_NUM_SHIFT = 12;


	/**
	 *  Constructor
	 *
	 */
	public PositionTriggeredOutputGUI(CvmBean bean) {
		// Widgets must exist before paramData is used by updateOptions, so initComponents runs
		// before the combo setup and updateOptions below.
		super();
		cvmBean = bean;
		// Entries are listed in INDEX_ order. Both position entries carry "counts" as units and a
		// last argument of 1, while the first three carry empty units and 0.
		paramData = new BeanParamData[]{
				new BeanParamData((short) 173, "0", "0", "", (short) 0),
				new BeanParamData((short) 4100, "0", "0", "", (short) 0),
				new BeanParamData((short) 4101, "4", "4", "", (short) 0),
				new BeanParamData((short) 4125, "0", "0", "counts", (short) 1),
				new BeanParamData((short) 4126, "0", "0", "counts", (short) 1),
		};

		// Builds every widget and wires its listeners. All later lines in the constructor touch
		// these widgets.
		initComponents();

		// Replaces the placeholder combo items from initComponents with the list of outputs
		// supplied by CvmBean.
		GuiUtilities.setupComboBox(outputComboBox, CvmBean.getListOfOutputs());
		// Pushes the default local config and position strings into the radio buttons and text
		// fields so the panel opens in a consistent state.
		updateOptions();
	}


	/**
	 *  Get the array of parameter data the Docklet needs for I/O
	 *
	 * @return   BeanParamData[] available on the instance
	 */
	public BeanParamData[] getParamData() {
		// Returns the live array rather than a copy, so callers see and can change the same
		// entries this panel edits.
		return paramData;
	}

	/**
	 * Get the array of optional data the Docklet uses.
	 * Not used by this docklet.
	 * @return null.
	 */
	public BeanParamData[] getOptionalData() {
		// Callers must handle a null result here.
		return null;
	}

	private void setVisibleAxisComponents() {
		// The axis label is shown only when the detected hardware type reports more than one axis.
		// For a single-axis type it is hidden, and getDocText then leaves the axis name out of the
		// report.
		short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
		if(numOFAxis > 1) {
			axisSelectionLabel.setVisible(true);
		}else{
			axisSelectionLabel.setVisible(false);
		}
	}
	/**
	 * Sets the state (enabled/disabled) of the buttons on this Bean
	 * depending on the current operating mode
	 *
	 * @param opMode CVM operating mode
	 */
	public void setCVMOpMode(short opMode) {
		// Any opMode of 0 or below leaves the controls enabled, while every positive mode disables
		// them together.
		boolean enabled = true;
		if (opMode > 0) enabled = false;

		axisSelectionLabel.setEnabled(enabled);
		outputComboBox.setEnabled(enabled);
		inWindowRadioButton.setEnabled(enabled);
		anyCrossRadioButton.setEnabled(enabled);
		crossLowToHighRadioButton.setEnabled(enabled);
		crossHighToLowRadioButton.setEnabled(enabled);
		highRadioButton.setEnabled(enabled);
		lowRadioButton.setEnabled(enabled);
		hiPosTimeTextField.setEnabled(enabled);
		lowPosTextField.setEnabled(enabled);
		outputLabel.setEnabled(enabled);
		hiPosTimeLabel.setEnabled(enabled);
		lowPosLabel.setEnabled(enabled);
		actualPosRadioButton.setEnabled(enabled);
		limitedPosRadioButton.setEnabled(enabled);
		lowPosUnitLabel.setEnabled(enabled);
		hiPosTimeUnitsLabel.setEnabled(enabled);
	}

	/**
	 * Dispatches on the parameter id. Each case refreshes the matching widgets and ends by copying
	 * d into the matching paramData slot with copyBeanData, so paramData stays the single source
	 * for later edits. Ids not in the switch are ignored.
	 */
	public void updateGUI(BeanParamData d) {
		switch (d.getId()) {
		case 173:
			// setSelectedIndex fires the combo's action listener, so the flag is raised to keep
			// this refresh from sending the pin back out.
			m_inhibitGuiEvents = true;
			// Re-applies the pin stored in paramData[1] against the current combo length. If the
			// stored pin is past the last item, the pin resets to "0" and the first item is
			// selected, e.g. pin 5 with four outputs falls back to 0.
			int pin = paramData[1].getAmpValueShort() & PARAM_OUTPUT_PIN_NUM_BIT_MASK;
			if (pin < outputComboBox.getItemCount()) {
				outputComboBox.setSelectedIndex(pin);
			}
			else {
				paramData[1].setUserValue("0");
				outputComboBox.setSelectedIndex(0);
			}
			m_inhibitGuiEvents = false;

			// Set up/update the BeanParamData for the Axis #
			short axNum = paramData[INDEX_HW_TYPE].getAxisNum();

			// Takes the axis from the entry being updated at index 0. The pin word is then
			// rewritten in place: for example, a pin word 0x1003 with axis 2 becomes 0x0003 |
			// 0x2000 = 0x2003. No event is fired for this change.
			axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
			// place the axis number into the axis bits of the pin number
			int val = paramData[INDEX_PIN_NUM].getAmpValueInt();
			// clear the axis number bits
			val &= ~PARAM_IOPIN_AXIS_NUM_BIT_MASK;
			// Set the axis number bits
			val |= (axNum << IO_AXIS_NUM_SHIFT);
			// Only the amplifier value is updated here, while the user value of the pin entry is
			// left as it was.
			paramData[INDEX_PIN_NUM].setAmplifierValue(val);
			// Reads axNum from paramData[0] before this copy, so the axis used for the label is
			// the one stored earlier, not the one carried by d.
			copyBeanData(INDEX_HW_TYPE,d);
			break;
		case 4100:
			// The inhibit flag is cleared in a finally block so that an out-of-range index, which
			// makes setSelectedIndex throw, cannot leave handlers disabled.
			m_inhibitGuiEvents = true;
			try {
				// Only bits 0-3 pick the combo item, so 0x1002 selects index 2.
				outputComboBox.setSelectedIndex(d.getAmpValueShort() & PARAM_OUTPUT_PIN_NUM_BIT_MASK);
			} finally {
				m_inhibitGuiEvents = false;
			}

			// Update the axis number based on what is returned in IO.pin
			short axisNum = d.getAmpValueShort();
			// get the axis number bits
			axisNum &= PARAM_IOPIN_AXIS_NUM_BIT_MASK;
			// Normalize to axis number of 0-3
			axisNum = getAxisNumber(axisNum);
			// With 0x1002, the axis bits are 0x1000, which normalize to 1 and select the second
			// name in axisNamesArray.
			axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
			// Stamps the normalized axis onto d before it is copied into paramData[1].
			d.setAxisNum(axisNum);
			copyBeanData(1,d);
			break;
		case 4101:
			// A new configuration word re-drives all option buttons through updateOptions before
			// it is stored.
			m_localOutputPinConfig = d.getAmpValueShort();
			updateOptions();
			copyBeanData(INDEX_CONFIG,d);
			break;
		case 4125:
			// The stored local text is always the amplifier value, even when d names a register.
			// The text field, however, shows "R" followed by the register number in that case.
			m_localUpperPosition = d.getAmplifierValue();
			if (d.isRegister())
				hiPosTimeTextField.setText("R" + d.getRegister());
			else
				hiPosTimeTextField.setText(d.getAmplifierValue());
			// Keeps the register number as well, so later focus-lost checks and validation know
			// the field holds a register.
			copyBeanData(INDEX_UPPER_1, d);
			break;
		case 4126:
			m_localLowerPosition = d.getAmplifierValue();
			if (d.isRegister())
				lowPosTextField.setText("R" + d.getRegister());
			else
				lowPosTextField.setText(d.getAmplifierValue());
			copyBeanData(INDEX_LOWER_2, d);
			break;
		} /* switch */
	}

	/**
	 * Masks bits 12-13 and shifts them down, so any input maps to 0..3, e.g. 0x3005 gives 3 and
	 * 0x0005 gives 0.
	 */
	private short getAxisNumber(int bigNum) {
		short smallAxisNumber = (short)(bigNum & PARAM_IOPIN_AXIS_NUM_BIT_MASK);
		smallAxisNumber >>= IO_AXIS_NUM_SHIFT;
		if(smallAxisNumber > 3) {
			smallAxisNumber = 0;
		}
		return smallAxisNumber;
	}

	/**
	 * val is the full pin word. The raw word is stored as the pin's amplifier value, and its axis
	 * bits, normalized to 0-3, are stamped onto every paramData entry.
	 */
	protected void setAxisNumber(int val) {
		//normalize axis from a large number to within 0 - 3
		short axNum = (short)val;
		axNum = getAxisNumber(axNum);
		paramData[INDEX_PIN_NUM].setAmplifierValue(val);
		for(int i = 0 ; i < paramData.length; i++) {
			paramData[i].setAxisNum(axNum);
		}
	}

	/**
	 * Returns the axis bits still in place (0x0000, 0x1000, 0x2000 or 0x3000).
	 * outputComboBoxActionPerformed can then add a combo index to rebuild a full pin word.
	 */
	private short getBigAxisNumber() {
		short ax = paramData[INDEX_PIN_NUM].getAmpValueShort();
		ax &= PARAM_IOPIN_AXIS_NUM_BIT_MASK;
		return ax;
	}

	private void updateOptions() {
		// Raised for the whole refresh so any handler reached while widgets are being set returns
		// without sending anything.
		m_inhibitGuiEvents = true;
		// A word with no mode in its low five bits defaults to window mode, e.g. 0x0100 becomes
		// 0x0104, which setUpOptionButtons then maps to the window button.
		if ((m_localOutputPinConfig & 0x001F) == 0)
			m_localOutputPinConfig |= 4;
		// The lower-position units label must be set before setUpOptionButtons, because window
		// mode copies its text into the upper units label.
		lowPosUnitLabel.setText(Unit.getPositionUnitsString(false));
		setUpOptionButtons();
		// Both buttons of each group are set from the same bit, so exactly one of each pair ends
		// up selected.
		highRadioButton.setSelected((m_localOutputPinConfig & 0x0100) == 0x0100);
		lowRadioButton.setSelected((m_localOutputPinConfig & 0x0100) == 0x0000);
		actualPosRadioButton.setSelected((m_localOutputPinConfig & 0x4000) == 0x0000);
		limitedPosRadioButton.setSelected((m_localOutputPinConfig & 0x4000) == 0x4000);
		// Fields are refilled from the local strings, which discards any unsaved typing.
		lowPosTextField.setText(m_localLowerPosition);
		hiPosTimeTextField.setText(m_localUpperPosition);
		setVisibleAxisComponents();
		m_inhibitGuiEvents = false;
	}

	/**
	 * Copies field by field into the existing entry rather than replacing it, so the array and the
	 * entries callers got from getParamData stay the same objects.
	 */
	private void copyBeanData(int index, BeanParamData d) {
		paramData[index].setUserValue(d.getUserValue());
		paramData[index].setAmplifierValue(d.getAmplifierValue());
		paramData[index].setUnits(d.getUnits());
		paramData[index].setRegister(d.getRegister());
		paramData[index].setAxisNum(d.getAxisNum());
	}

    /**
     * Returns true when the text names a register. In that case the register is stored, the field
     * text becomes "R" plus the number, and an event is fired, so the caller skips numeric
     * parsing. For other text the register is reset to -1 and false is returned.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
	int register;
	register = CvmBeanUtils.registerNumber(registerValTextField.getText());

	if (register == -1) {
	    paramData[paramIndex].setRegister(-1);
	    return false;
	}
	paramData[paramIndex].setRegister(register);
	registerValTextField.setText("R" + register);
	guiDataChanged((short) 3,paramData[paramIndex]);
	return true;
    }

    /**
     * Every event carries the same paramData entry object that was just changed, with the type
     * code passed in. All callers in this class pass 3.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
	//create event
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
    }

	/**
	 * Only mode values 4 to 7 change anything. Any other value leaves the radio buttons and labels
	 * as they were. Window mode labels both fields as positions with position units, while the
	 * three crossing modes relabel the upper field as a time in ms.
	 */
	private void setUpOptionButtons() {
		switch (m_localOutputPinConfig & 0x001F) {
		case 4: // inside position window
			inWindowRadioButton.setSelected(true);
			lowPosLabel.setText("Lower Position:");
			hiPosTimeLabel.setText("Upper Position:");
			hiPosTimeUnitsLabel.setText(lowPosUnitLabel.getText());
			break;
		case 5: // positive position crossing
			crossLowToHighRadioButton.setSelected(true);
			lowPosLabel.setText("Position:");
			hiPosTimeLabel.setText("Time:");
			hiPosTimeUnitsLabel.setText("ms");
			break;
		case 6: // negative position crossing
			crossHighToLowRadioButton.setSelected(true);
			lowPosLabel.setText("Position:");
			hiPosTimeLabel.setText("Time:");
			hiPosTimeUnitsLabel.setText("ms");
			break;
		case 7: // any position crossing
			anyCrossRadioButton.setSelected(true);
			lowPosLabel.setText("Position:");
			hiPosTimeLabel.setText("Time:");
			hiPosTimeUnitsLabel.setText("ms");
			break;
		} /* switch */
	}

	/**
	 * An entry already holding a register is accepted without parsing. Otherwise the text must
	 * parse as an int: "12a" or an empty field triggers a warning and restores the field to the
	 * stored amplifier value.
	 */
	private boolean isValid(int paramIndex, JTextField tf) {
		if (paramData[paramIndex].isRegister()) return true;
		// Raised before the dialog, since the dialog moves focus away from tf and would otherwise
		// re-enter the focus-lost handler.
		m_inhibitGuiEvents = true;
		try {
			Integer.parseInt(tf.getText());
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(null,
					"Please enter a valid integer value.",
					"Invalid Data", JOptionPane.WARNING_MESSAGE);
			tf.setText(paramData[paramIndex].getAmplifierValue());
			m_inhibitGuiEvents = false;
			return false;
		}
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * In window mode a lower value above the upper value only shows a warning, and both values are
	 * kept. In crossing modes the upper value is clamped: 15000 becomes "10000" and -5 becomes
	 * "0", and the text field is updated to match.
	 */
	private void checkTimePosHasError() {
		if (inWindowRadioButton.isSelected()) {
			if (Integer.parseInt(m_localLowerPosition) > Integer.parseInt(m_localUpperPosition)) {
				m_inhibitGuiEvents = true;
				JOptionPane.showMessageDialog(null,
						"Upper Position value should be greater than Lower Position value.",
						"Invalid Data", JOptionPane.WARNING_MESSAGE);
				m_inhibitGuiEvents = false;
			}
		} else {
			if (Integer.parseInt(m_localUpperPosition) > Integer.parseInt(maxTimeLimit)) {
				m_inhibitGuiEvents = true;
				JOptionPane.showMessageDialog(null,
						"Maximum time value will be limited to " + maxTimeLimit + "ms.",
						"Invalid Data", JOptionPane.WARNING_MESSAGE);
				m_localUpperPosition = maxTimeLimit;
				hiPosTimeTextField.setText(maxTimeLimit);
				m_inhibitGuiEvents = false;
			}
			if (Integer.parseInt(m_localUpperPosition) < 0) {
				m_inhibitGuiEvents = true;
				JOptionPane.showMessageDialog(null,
						"Minimum time value will be limited to 0ms.",
						"Invalid Data", JOptionPane.WARNING_MESSAGE);
				m_localUpperPosition = "0";
				hiPosTimeTextField.setText("0");
				m_inhibitGuiEvents = false;
			}
		}
	}

	// Hi Position/Time
	private boolean hiPosTimeTextField_actionPerformed() {
		// The previous register is saved first, because checkSetIfRegister resets it to -1 for
		// non-register text. If the input then proves invalid, the saved register can be put back.
		int regVal = paramData[INDEX_UPPER_1].getRegister();
		if (checkSetIfRegister(INDEX_UPPER_1, hiPosTimeTextField))
			return true;
		if (!isValid(INDEX_UPPER_1, hiPosTimeTextField))
		{
			paramData[INDEX_UPPER_1].setRegister(regVal);
			hiPosTimeTextField.setText(paramData[INDEX_UPPER_1].isRegister()
					? "R" + regVal : paramData[INDEX_UPPER_1].getAmplifierValue());
			return false;
		}

		// The text is read again after checkTimePosHasError, so a clamped time such as "10000" is
		// what gets stored in both values and sent.
		m_localUpperPosition = hiPosTimeTextField.getText();
		checkTimePosHasError();
		paramData[INDEX_UPPER_1].setUserValue(hiPosTimeTextField.getText());
		paramData[INDEX_UPPER_1].setAmplifierValue(hiPosTimeTextField.getText());
		guiDataChanged((short) 3,paramData[INDEX_UPPER_1]);
		return true;
	}

	// Low Position/Time
	private boolean lowPosTextField_actionPerformed() {
		// Same flow as the upper field. Here checkTimePosHasError can only rewrite the upper
		// field, so the lower text stored below is the text the user entered.
		int regVal = paramData[INDEX_LOWER_2].getRegister();
		if (checkSetIfRegister(INDEX_LOWER_2, lowPosTextField))
			return true;
		if (!isValid(INDEX_LOWER_2, lowPosTextField))
		{
			paramData[INDEX_LOWER_2].setRegister(regVal);
			lowPosTextField.setText(paramData[INDEX_LOWER_2].isRegister()
					? "R" + regVal : paramData[INDEX_LOWER_2].getAmplifierValue());
			return false;
		}

		m_localLowerPosition = lowPosTextField.getText();
		checkTimePosHasError();
		paramData[INDEX_LOWER_2].setUserValue(lowPosTextField.getText());
		paramData[INDEX_LOWER_2].setAmplifierValue(lowPosTextField.getText());
		guiDataChanged((short) 3,paramData[INDEX_LOWER_2]);
		return true;
	}

	 private void setConfigOption(short newConfig)
	 {
		 // Re-entry guard: setUpOptionButtons selects radio buttons, and any handler reached from
		 // that returns here.
		 if(m_inhibitGuiEvents)
			 return;
		 m_inhibitGuiEvents = true;
		 // Keeps every bit above the mode field and replaces the low five, e.g. 0x4105 with mode 7
		 // gives 0x4107.
		 m_localOutputPinConfig = (short)((m_localOutputPinConfig & 0xFFE0) | newConfig);
		 setUpOptionButtons();
		 setConfig();
		 m_inhibitGuiEvents = false;
	 }

	private void setConfig() {
		// The word is sent as a decimal string, so 0x0104 goes out as "260".
		String s = Integer.toString(m_localOutputPinConfig);
		paramData[INDEX_CONFIG].setUserValue(s);
		paramData[INDEX_CONFIG].setAmplifierValue(s);
		guiDataChanged((short) 3, paramData[INDEX_CONFIG]);
	}

	private void outputComboBoxActionPerformed() {
		if(m_inhibitGuiEvents)
			return;

		// The selected index is combined with the current axis bits, e.g. index 2 on axis 2 gives
		// 0x2002, sent as "8194". The axis therefore survives a change of output.
		int i = outputComboBox.getSelectedIndex();
		i = i + getBigAxisNumber();
		paramData[1].setUserValue(Integer.toString(i));
		paramData[1].setAmplifierValue(Integer.toString(i));
		guiDataChanged((short) 3, paramData[1]);
	}

	private String pad(int i) {
		return HardwareInfo.pad(i);
	}

	/**
	 * Builds three report lines, each starting with pad(4) and ending in "\r". The lines cover the
	 * output and mode, then the polarity and upper value, then the lower value and position
	 * source. The output number is the combo index plus one.
	 */
	public ArrayList getDocText() {
		ArrayList docTxt = new ArrayList();
		// The axis name is added only when the label is visible, which by setVisibleAxisComponents
		// means hardware with more than one axis.
		String str = pad(4);

		if (axisSelectionLabel.isVisible())
			str += axisSelectionLabel.getText();

		str += "Output " + (outputComboBox.getSelectedIndex() + 1) + ", ";

		str += "Configuration ";
		// Each mode button is tested in turn. Since they share configButtonGroup, normally at most
		// one name is appended.
		if (inWindowRadioButton.isSelected())
			str += inWindowRadioButton.getText();
		if (anyCrossRadioButton.isSelected())
			str += anyCrossRadioButton.getText();
		if (crossLowToHighRadioButton.isSelected())
			str += crossLowToHighRadioButton.getText();
		if (crossHighToLowRadioButton.isSelected())
			str += crossHighToLowRadioButton.getText();
		str += "\r";

		docTxt.add(str);
		str = pad(4);
		if (highRadioButton.isSelected())
			str += highRadioButton.getText();
		else
			str += lowRadioButton.getText();
		str += ", ";
		str += hiPosTimeLabel.getText() + " " +
					hiPosTimeTextField.getText() + " " + HardwareInfo.changeIfUstepUnitsString(hiPosTimeUnitsLabel.getText()) + ", ";
		str += "\r";
		docTxt.add(str);
		str = pad(4) + lowPosLabel.getText() + " " +
					lowPosTextField.getText() + " " + HardwareInfo.changeIfUstepUnitsString(lowPosUnitLabel.getText()) + ", ";
		if (actualPosRadioButton.isSelected())
			str += actualPosRadioButton.getText();
		else
			str += limitedPosRadioButton.getText();
		str += "\r";
		docTxt.add(str);

		return docTxt;
	}

	/**
	 * Clears or sets bit 0x0100, with true meaning active low, then sends the whole configuration
	 * word. It is reached both by clicking and by focus reaching either button.
	 */
	private void lowHighRadioButtonActionPerformed(boolean low) {
		if(m_inhibitGuiEvents)
			return;
		m_inhibitGuiEvents = true;
		if (low)
			m_localOutputPinConfig &= ~0x0100;
		else
			m_localOutputPinConfig |= 0x0100;
		setConfig();
		m_inhibitGuiEvents = false;
	}


	/**
	 * Clears or sets bit 0x4000, with true meaning actual position, then sends the whole
	 * configuration word the same way.
	 */
	private void actualLimitedPosRadioButtonActionPerformed(boolean actual) {
		if(m_inhibitGuiEvents)
			return;
		m_inhibitGuiEvents = true;
		if (actual)
			m_localOutputPinConfig &= ~0x4000;
		else
			m_localOutputPinConfig |= 0x4000;
		setConfig();
		m_inhibitGuiEvents = false;
	}
	//-----------------------------------------------------------------------

	private ButtonGroup configButtonGroup;
	/**
	 * The three groups make the mode buttons, the polarity pair and the position-source pair each
	 * mutually exclusive.
	 */
	private ButtonGroup outputButtonGroup;
	private ButtonGroup usePosButtonGroup;
	private JPanel configPanel;
	private JRadioButton inWindowRadioButton;
	private JRadioButton anyCrossRadioButton;
	private JRadioButton crossLowToHighRadioButton;
	private JRadioButton crossHighToLowRadioButton;
	private JRadioButton highRadioButton;
	private JRadioButton lowRadioButton;
	private JLabel hiPosTimeLabel;
	private JTextField hiPosTimeTextField;
	private JLabel lowPosLabel;
	private JTextField lowPosTextField;
	private JLabel lowPosUnitLabel;
	private JLabel hiPosTimeUnitsLabel;
	private JComboBox outputComboBox;
	private JLabel outputLabel;
	private JRadioButton actualPosRadioButton;
	private JRadioButton limitedPosRadioButton;
	private JLabel axisSelectionLabel;
	/**
	 * Creates the widgets, wires each listener to a handler below and lays out the panel. Radio
	 * buttons react to both action and focus-gained, while text fields react to Enter and to
	 * focus-lost.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        configButtonGroup = new ButtonGroup();
        outputButtonGroup = new ButtonGroup();
        usePosButtonGroup = new ButtonGroup();
        configPanel = new JPanel();
        inWindowRadioButton = new JRadioButton();
        anyCrossRadioButton = new JRadioButton();
        crossLowToHighRadioButton = new JRadioButton();
        crossHighToLowRadioButton = new JRadioButton();
        highRadioButton = new JRadioButton();
        lowRadioButton = new JRadioButton();
        hiPosTimeLabel = new JLabel();
        hiPosTimeTextField = new JTextField();
        lowPosLabel = new JLabel();
        lowPosTextField = new JTextField();
        lowPosUnitLabel = new JLabel();
        hiPosTimeUnitsLabel = new JLabel();
        outputComboBox = new JComboBox<>();
        outputLabel = new JLabel();
        actualPosRadioButton = new JRadioButton();
        limitedPosRadioButton = new JRadioButton();
        axisSelectionLabel = new JLabel();

        //======== configPanel ========
        {
            // The four mode buttons share configButtonGroup inside this titled panel.
            configPanel.setBorder(BorderFactory.createTitledBorder("Configuration"));

            //---- inWindowRadioButton ----
            configButtonGroup.add(inWindowRadioButton);
            inWindowRadioButton.setMnemonic('i');
            inWindowRadioButton.setText("In Position Window");
            inWindowRadioButton.setToolTipText("Ouput active when between positions.");
            inWindowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            inWindowRadioButton.setMargin(new Insets(0, 0, 0, 0));
            inWindowRadioButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    inWindowRadioButtonFocusGained(evt);
                }
            });
            inWindowRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    inWindowRadioButtonActionPerformed(evt);
                }
            });

            //---- anyCrossRadioButton ----
            configButtonGroup.add(anyCrossRadioButton);
            anyCrossRadioButton.setMnemonic('t');
            anyCrossRadioButton.setText("Trigger At Position");
            anyCrossRadioButton.setToolTipText("Output active on any crossing of set position, for specified time.");
            anyCrossRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            anyCrossRadioButton.setMargin(new Insets(0, 0, 0, 0));
            anyCrossRadioButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    anyCrossRadioButtonFocusGained(evt);
                }
            });
            anyCrossRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    anyCrossRadioButtonActionPerformed(evt);
                }
            });

            //---- crossLowToHighRadioButton ----
            configButtonGroup.add(crossLowToHighRadioButton);
            crossLowToHighRadioButton.setMnemonic('r');
            crossLowToHighRadioButton.setText("Trigger Positive Motion");
            crossLowToHighRadioButton.setToolTipText("Output active on a low to high crossing of set position, for specified time");
            crossLowToHighRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            crossLowToHighRadioButton.setMargin(new Insets(0, 0, 0, 0));
            crossLowToHighRadioButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    crossLowToHighRadioButtonFocusGained(evt);
                }
            });
            crossLowToHighRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    crossLowToHighRadioButtonActionPerformed(evt);
                }
            });

            //---- crossHighToLowRadioButton ----
            configButtonGroup.add(crossHighToLowRadioButton);
            crossHighToLowRadioButton.setMnemonic('n');
            crossHighToLowRadioButton.setText("Trigger Negative Motion");
            crossHighToLowRadioButton.setToolTipText("Output active on a high to low crossing of set position, for specified time");
            crossHighToLowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            crossHighToLowRadioButton.setMargin(new Insets(0, 0, 0, 0));
            crossHighToLowRadioButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    crossHighToLowRadioButtonFocusGained(evt);
                }
            });
            crossHighToLowRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    crossHighToLowRadioButtonActionPerformed(evt);
                }
            });

            // Stacks the four mode buttons in one left-aligned column, with a stretchable gap to
            // the right.
            GroupLayout configPanelLayout = new GroupLayout(configPanel);
            configPanel.setLayout(configPanelLayout);
            configPanelLayout.setHorizontalGroup(
                configPanelLayout.createParallelGroup()
                    .add(configPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(configPanelLayout.createParallelGroup()
                            .add(crossLowToHighRadioButton)
                            .add(inWindowRadioButton)
                            .add(anyCrossRadioButton)
                            .add(crossHighToLowRadioButton))
                        .addContainerGap(76, Short.MAX_VALUE))
            );
            configPanelLayout.setVerticalGroup(
                configPanelLayout.createParallelGroup()
                    .add(configPanelLayout.createSequentialGroup()
                        .add(inWindowRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(anyCrossRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(crossLowToHighRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(crossHighToLowRadioButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        //---- highRadioButton ----
        outputButtonGroup.add(highRadioButton);
        highRadioButton.setMnemonic('h');
        highRadioButton.setText("Output Active High");
        highRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        highRadioButton.setMargin(new Insets(0, 0, 0, 0));
        highRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                highRadioButtonFocusGained(evt);
            }
        });
        highRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                highRadioButtonActionPerformed(evt);
            }
        });

        //---- lowRadioButton ----
        outputButtonGroup.add(lowRadioButton);
        lowRadioButton.setMnemonic('a');
        lowRadioButton.setText("Output Active Low");
        lowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        lowRadioButton.setMargin(new Insets(0, 0, 0, 0));
        lowRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                lowRadioButtonFocusGained(evt);
            }
        });
        lowRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lowRadioButtonActionPerformed(evt);
            }
        });

        //---- hiPosTimeLabel ----
        hiPosTimeLabel.setDisplayedMnemonic('e');
        hiPosTimeLabel.setText("Upper Position");

        //---- hiPosTimeTextField ----
        hiPosTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // This placeholder text is replaced by updateOptions when the constructor runs.
        hiPosTimeTextField.setText("200000000");
        hiPosTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hiPosTimeTextFieldActionPerformed(evt);
            }
        });
        hiPosTimeTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                hiPosTimeTextFieldFocusLost(evt);
            }
        });

        //---- lowPosLabel ----
        lowPosLabel.setDisplayedMnemonic('p');
        lowPosLabel.setText("Lower Position");

        //---- lowPosTextField ----
        lowPosTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // This placeholder is also replaced by updateOptions.
        lowPosTextField.setText("200000000");
        lowPosTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lowPosTextFieldActionPerformed(evt);
            }
        });
        lowPosTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                lowPosTextFieldFocusLost(evt);
            }
        });

        //---- outputComboBox ----
        outputComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
            "Item 1",
            "Item 2",
            "Item 3",
            "Item 4"
        }));
        // This listener also fires when code calls setSelectedIndex, which is why updateGUI raises
        // m_inhibitGuiEvents around those calls.
        outputComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputComboBoxActionPerformed(evt);
            }
        });

        //---- outputLabel ----
        outputLabel.setDisplayedMnemonic('o');
        outputLabel.setText("Output:");

        //---- actualPosRadioButton ----
        usePosButtonGroup.add(actualPosRadioButton);
        actualPosRadioButton.setMnemonic('s');
        // Preselected here, then set again from bit 0x4000 by updateOptions.
        actualPosRadioButton.setSelected(true);
        actualPosRadioButton.setText("Use Actual Position");
        actualPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        actualPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        actualPosRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                actualPosRadioButtonFocusGained(evt);
            }
        });
        actualPosRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actualPosRadioButtonActionPerformed(evt);
            }
        });

        //---- limitedPosRadioButton ----
        usePosButtonGroup.add(limitedPosRadioButton);
        limitedPosRadioButton.setMnemonic('l');
        limitedPosRadioButton.setText("Use Limited Position");
        limitedPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitedPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        limitedPosRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                limitedPosRadioButtonFocusGained(evt);
            }
        });
        limitedPosRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitedPosRadioButtonActionPerformed(evt);
            }
        });

        //---- axisSelectionLabel ----
        axisSelectionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        axisSelectionLabel.setText("Axis Selection:");

        // Top-level layout, from top to bottom: axis label, output combo, mode panel, polarity
        // pair, upper field, lower field, then the two position-source buttons.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The position rows are indented 30 pixels, and their units labels share a column pushed
        // right by a gap of at least 52 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup()
                        .add(layout.createSequentialGroup()
                            .add(30, 30, 30)
                            .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                    .add(lowPosLabel)
                                    .add(14, 14, 14)
                                    .add(lowPosTextField))
                                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                    .add(hiPosTimeLabel)
                                    .add(15, 15, 15)
                                    .add(hiPosTimeTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                                .add(GroupLayout.LEADING, actualPosRadioButton)
                                .add(GroupLayout.LEADING, limitedPosRadioButton))
                            .addPreferredGap(LayoutStyle.RELATED, 52, Short.MAX_VALUE)
                            .add(layout.createParallelGroup()
                                .add(hiPosTimeUnitsLabel)
                                .add(lowPosUnitLabel)))
                        .add(layout.createSequentialGroup()
                            .addContainerGap()
                            .add(highRadioButton)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(lowRadioButton))
                        .add(layout.createSequentialGroup()
                            .addContainerGap()
                            .add(configPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(layout.createSequentialGroup()
                            .addContainerGap()
                            .add(outputLabel)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(outputComboBox, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                        .add(layout.createSequentialGroup()
                            .addContainerGap()
                            .add(axisSelectionLabel)))
                    .addContainerGap())
        );
        // Label and field rows are baseline-aligned, with a fixed 15-pixel gap between the
        // polarity row and the upper field.
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(axisSelectionLabel)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(outputLabel)
                        .add(outputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(highRadioButton)
                        .add(lowRadioButton))
                    .add(15, 15, 15)
                    .add(layout.createParallelGroup()
                        .add(hiPosTimeLabel)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(hiPosTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(hiPosTimeUnitsLabel)))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(lowPosUnitLabel)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lowPosLabel)
                            .add(lowPosTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(actualPosRadioButton)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(limitedPosRadioButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

	/**
	 * Selecting limited position sets bit 0x4000.
	 */
	private void limitedPosRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_limitedPosRadioButtonActionPerformed
		actualLimitedPosRadioButtonActionPerformed(false);
	}//GEN-LAST:event_limitedPosRadioButtonActionPerformed

	/**
	 * Selecting actual position clears bit 0x4000.
	 */
	private void actualPosRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_actualPosRadioButtonActionPerformed
		actualLimitedPosRadioButtonActionPerformed(true);
	}//GEN-LAST:event_actualPosRadioButtonActionPerformed

	/**
	 * Selecting active low clears bit 0x0100.
	 */
	private void lowRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lowRadioButtonActionPerformed
		lowHighRadioButtonActionPerformed(true);
	}//GEN-LAST:event_lowRadioButtonActionPerformed

	/**
	 * Selecting active high sets bit 0x0100.
	 */
	private void highRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_highRadioButtonActionPerformed
		lowHighRadioButtonActionPerformed(false);
	}//GEN-LAST:event_highRadioButtonActionPerformed

	/**
	 * Delegates to the overload without an event argument, where the inhibit check and pin packing
	 * happen.
	 */
	private void outputComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputComboBoxActionPerformed
		outputComboBoxActionPerformed();
	}//GEN-LAST:event_outputComboBoxActionPerformed

	/**
	 * Submits only when the text differs from the stored user value or the entry holds a register,
	 * so leaving an unchanged numeric field sends nothing.
	 */
	private void lowPosTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_lowPosTextFieldFocusLost
		if(m_inhibitGuiEvents)
			return;
		// After a successful Enter the stored user value equals the text, so the focus-lost that
		// follows the focus move below does not submit a second time.
		if ((lowPosTextField.getText().compareTo(paramData[INDEX_LOWER_2].getUserValue()) != 0) || paramData[INDEX_LOWER_2].isRegister())
			lowPosTextField_actionPerformed();
	}//GEN-LAST:event_lowPosTextFieldFocusLost

	/**
	 * On success, focus moves to the upper field. On failure it stays so the user can correct the
	 * input.
	 */
	private void lowPosTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lowPosTextFieldActionPerformed
		if (lowPosTextField_actionPerformed())
			hiPosTimeTextField.requestFocus();
	}//GEN-LAST:event_lowPosTextFieldActionPerformed

	/**
	 * Mirrors the lower field: leaving the field submits only on changed text or a register entry.
	 */
	private void hiPosTimeTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_hiPosTimeTextFieldFocusLost
		if(m_inhibitGuiEvents)
			return;
		if ((hiPosTimeTextField.getText().compareTo(paramData[INDEX_UPPER_1].getUserValue()) != 0) || paramData[INDEX_UPPER_1].isRegister())
			hiPosTimeTextField_actionPerformed();
	}//GEN-LAST:event_hiPosTimeTextFieldFocusLost

	/**
	 * On success, focus moves to the lower field, so Enter alternates between the two fields.
	 */
	private void hiPosTimeTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hiPosTimeTextFieldActionPerformed
		if (hiPosTimeTextField_actionPerformed())
			lowPosTextField.requestFocus();
	}//GEN-LAST:event_hiPosTimeTextFieldActionPerformed

	/**
	 * Mode 6 is a high-to-low crossing, matching the case in setUpOptionButtons.
	 */
	private void crossHighToLowRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_crossHighToLowRadioButtonActionPerformed
		setConfigOption((short)6);
	}//GEN-LAST:event_crossHighToLowRadioButtonActionPerformed

	/**
	 * Mode 5 is a low-to-high crossing.
	 */
	private void crossLowToHighRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_crossLowToHighRadioButtonActionPerformed
		setConfigOption((short)5);
	}//GEN-LAST:event_crossLowToHighRadioButtonActionPerformed

	/**
	 * Mode 7 triggers on any crossing.
	 */
	private void anyCrossRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_anyCrossRadioButtonActionPerformed
		setConfigOption((short)7);
	}//GEN-LAST:event_anyCrossRadioButtonActionPerformed

	/**
	 * Mode 4 is the position window.
	 */
	private void inWindowRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inWindowRadioButtonActionPerformed
		setConfigOption((short)4);
	}//GEN-LAST:event_inWindowRadioButtonActionPerformed

	/**
	 * Focus reaching a mode button applies that mode just as a click does. This focus-gained path
	 * does not check m_inhibitGuiEvents itself, but setConfigOption returns while the flag is set.
	 */
	private void inWindowRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_inWindowRadioButtonFocusGained
		setConfigOption((short)4);
	}//GEN-LAST:event_inWindowRadioButtonFocusGained

	private void anyCrossRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_anyCrossRadioButtonFocusGained
		setConfigOption((short)7);
	}//GEN-LAST:event_anyCrossRadioButtonFocusGained

	private void crossLowToHighRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_crossLowToHighRadioButtonFocusGained
		setConfigOption((short)5);
	}//GEN-LAST:event_crossLowToHighRadioButtonFocusGained

	private void crossHighToLowRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_crossHighToLowRadioButtonFocusGained
		setConfigOption((short)6);
	}//GEN-LAST:event_crossHighToLowRadioButtonFocusGained

	/**
	 * Focus reaching the high button applies active high, with the same guard inside
	 * lowHighRadioButtonActionPerformed.
	 */
	private void highRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_highRadioButtonFocusGained
		lowHighRadioButtonActionPerformed(false);
	}//GEN-LAST:event_highRadioButtonFocusGained

	/**
	 * Focus reaching the low button applies active low.
	 */
	private void lowRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_lowRadioButtonFocusGained
		lowHighRadioButtonActionPerformed(true);
	}//GEN-LAST:event_lowRadioButtonFocusGained

	/**
	 * Focus reaching the actual-position button clears bit 0x4000.
	 */
	private void actualPosRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_actualPosRadioButtonFocusGained
		actualLimitedPosRadioButtonActionPerformed(true);
	}//GEN-LAST:event_actualPosRadioButtonFocusGained

	/**
	 * Focus reaching the limited-position button sets bit 0x4000.
	 */
	private void limitedPosRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_limitedPosRadioButtonFocusGained
		actualLimitedPosRadioButtonActionPerformed(false);
	}//GEN-LAST:event_limitedPosRadioButtonFocusGained
}
