/*
 * Edits a rotary EnDat encoder setup for the amplifier in use by packing several fields into one
 * options parameter and deriving a counts-per-rev value stored in a second parameter. Both
 * parameter ids come from the constructor. In the options word, bits 0-5 hold the EnDat bit count,
 * bits 8-12 the log2 of the turn count, bit 16 the analog sin/cos flag, bit 18 the EnDat 2.2 flag
 * and bits 20-23 the number of low bits to ignore. updateEndateEncoderOptions reads the stored
 * options into the fields. Each edit handler validates its field, rebuilds the word and writes it
 * through updateMotorEncoderOptions, then recomputes the derived counts through updateMotorParam.
 * m_inhibitGuiEvents lets programmatic changes and warning dialogs pass without re-entering those
 * handlers. updateEncoderReadValues interprets the EnDat register values held by motorEncoderBase
 * and can replay them through the same handlers.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
Encoder EnDat Setup Panel<br>
Used by motor.
*/
public class EncoderEndatRotaryPanel extends CME2Panel
{
    /**
     * Owning screen; it receives dataChanged and updateLocalVelocity after every accepted write,
     * and it supplies the EnDat register snapshot and findBits used by updateEncoderReadValues.
     */
    private MotorEncoderBase motorEncoderBase;
    /**
     * Id of the parameter that receives counts per rev; the constructor replaces this initial
     * value.
     */
    private short m_paramEncoderCounts = 98;
    /**
     * Id of the packed options parameter; the constructor replaces this initial value, and
     * readConfigButtonActionPerformed compares it with 299 to choose the load flag.
     */
    private short m_paramEncoderOptions = 298;

    /**
     * Fifteen entries, 2^0 through 2^14. Index i in analogBitsComboBox stands for 4 * 2^i
     * incremental counts, and setAnalogMotorCounts maps counts back with round(log2(counts / 4)).
     * For example, 1024 counts gives 256, which is index 8.
     */
    protected String[] m_analogValues = new String[] {"1", "2", "4", "8",
    "16", "32", "64", "128", "256", "512", "1024", "2048", "4096", "8192",
    "16384"};

    private JComboBox analogBitsComboBox;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    /**
     * Read-only display of 2^(bits - ignored bits), clamped to Integer.MAX_VALUE.
     */
    private JTextField countsTextField;
    private JLabel countsToIgnoreLabel;
    private JTextField countsToIgnoreTextField;
    private JRadioButton endat2_1RadioButton;
    private JRadioButton endat2_2RadioButton;
    private JCheckBox endatAnalogCheckBox;
    private ButtonGroup endatButtonGroup;
    private JLabel incrementalCountsLabel;
    /**
     * Read-only value that updateMotorParam writes to the counts parameter. In analog mode it is 4
     * * 2^(line count index); otherwise it copies countsTextField.
     */
    private JTextField incrementalCountsTextField;
    private JLabel interpolaationLabel;
    /**
     * Shows the incremental counts times 2^(interpolation index), as computed by
     * setInterpolatedCounts.
     */
    private JTextField interpolateResultsTextField;
    /**
     * Its selected index is stored directly as parameter 103, so list position and stored value
     * must stay aligned.
     */
    private JComboBox interpolationComboBox;
    private JLabel interpolationCountsLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel lineCountLabel;
    private JLabel numberOfRevsLabel;
    private JButton readConfigButton;
    private JTextField turnsTextField;
    private JTextField linesTextField = new JTextField();



    /**Creates new form EncoderEndatRotaryPanel. Allows inhibiting of ActionEvent during intialization.
	@param mBase - motor or command inputs menu
	@param countsParamId - count parameter
	@param optionsParamId - optiosn parameter*/
    public EncoderEndatRotaryPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId)
    {
        // The parameter ids are stored before any component exists, because every later read and
        // write goes through them.
        motorEncoderBase = mBase;
        this.m_paramEncoderCounts = countsParamId;
        this.m_paramEncoderOptions = optionsParamId ;

        initComponents();

        // Filling a combo box can fire its action listener. With the flag set,
        // analogBitsComboBoxActionPerformed and interpolationComboBoxActionPerformed return at
        // once, so loading the lists writes no parameters.
        m_inhibitGuiEvents = true;

        // The amplifier features supply the interpolation choices; the size of this list is the
        // bound that updateAnalogGui checks stored indexes against.
        Utility.setupComboBox(interpolationComboBox, MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());

        Utility.setupComboBox(analogBitsComboBox, m_analogValues);

        m_inhibitGuiEvents = false;

        // Runs after the flag is cleared; it only sets visibility and enabled state, so it fires
        // no parameter writes.
        myInit();
    }

	/**User code.*/
    private void myInit()
    {
        // The ignore-bits row is hidden unless the amplifier supports ignoring bits, but
        // updateEndateEncoderOptions still fills it.
        boolean vis = false;
        if (MainApplication.progMgr.ampInUse.features.doesEndatSupportIgnoreBits() == true)
            vis = true;
        countsToIgnoreLabel.setVisible(vis);
        countsToIgnoreTextField.setVisible(vis);

		boolean virtualamp = false;
		if (MainApplication.progMgr.ampInUse.isAmpVirtual() == true)
			virtualamp = true;

		boolean isVis = false;
		if (MainApplication.progMgr.ampInUse.features.isAmpEndatEncoderReadable() ==  true)
			isVis = true;

        // The button is shown only when the encoder is readable, and it is disabled for a virtual
        // amplifier, where it stays visible.
        readConfigButton.setVisible(isVis);
        readConfigButton.setEnabled(!virtualamp);
    }

	/**Enable/disable the analog components.
	@param isVisible - visiabilty status*/
    protected void enableAnalogEndatComponents(boolean isVisible)
    {
        // Shows or hides only the analog rows: line count, incremental counts, interpolation and
        // its result. The bits, turns and ignore rows are left as they are.
        lineCountLabel.setVisible(isVisible);
        analogBitsComboBox.setVisible(isVisible);
        jLabel7.setVisible(isVisible);
        interpolaationLabel.setVisible(isVisible);
        interpolationCountsLabel.setVisible(isVisible);
        incrementalCountsLabel.setVisible(isVisible);
        interpolationComboBox.setVisible(isVisible);
        incrementalCountsTextField.setVisible(isVisible);
        incrementalCountsLabel.setVisible(isVisible);
        interpolateResultsTextField.setVisible(isVisible);
    }

	/**Update the GUI.*/
    protected void updateEndateEncoderOptions()
    {
        // While this refresh runs, combo selections made below must not trigger handlers that
        // write values back, so the flag stays set until the end.
        m_inhibitGuiEvents = true;

        // ENDAT BITS
        String endatBits = String.valueOf(options() & 0x003F);
        long bits = Long.parseLong(endatBits);
        // A stored count outside 2..46 is displayed as 8, but the options parameter itself is not
        // rewritten here.
        if ((bits < 2) || (bits > 46))
        {
            bits = 8;
            endatBits = "8";
        }
        bitCountTextField.setText(endatBits);

        // line count
        bits -= getIgnoreCounts();
        if (bits < 0)
            bits = 0;
        bits = Math.round(Math.pow(2, bits));
        if (bits > Integer.MAX_VALUE)
            bits = Integer.MAX_VALUE;
        countsTextField.setText(String.valueOf(bits));

        // TURNS
        turnsTextField.setText(getTurnsParam());

        // endat 2.1 / 2.2
        if ((options() & 0x00040000) == 0x00040000)
            endat2_2RadioButton.setSelected(true);
        else
            endat2_1RadioButton.setSelected(true);

        // HAS An analog
        if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
        {
            endatAnalogCheckBox.setEnabled(true);
            // The check box state comes from bit 16 of the options rather than from the current
            // field contents.
            updateAnalogGui(options());
        }
        else
        {
            // Without analog support the check box is forced off, so the digital count path below
            // is always taken.
            endatAnalogCheckBox.setEnabled(false);
            endatAnalogCheckBox.setSelected(false);
            enableAnalogEndatComponents(false);
        }

        // Each refresh rewrites the counts parameter for the current mode through
        // updateMotorParam. On success this also calls dataChanged, units conversion and the
        // velocity update.
        if (endatAnalogCheckBox.isSelected() == true)
            setAnalogMotorCounts();
        else
            setEndatMotorCounts();


        //Ignore Bits
        countsToIgnoreTextField.setText(getIgnoreCountsParam());

        m_inhibitGuiEvents = false;
    }

	/**Update with analog settings.
	@param newValue - new parameter value*/
    private void updateAnalogGui(int newValue)
    {
        // Bit 16 (0x00010000) both checks the box and shows the analog rows, so the two always
        // agree after a refresh.
        endatAnalogCheckBox.setSelected((newValue & 0x00010000) == 0x00010000);

        enableAnalogEndatComponents((newValue & 0x00010000) == 0x00010000);

        // Parameter 103 holds the interpolation index. A stored index at or past the list end
        // falls back to 0; with four entries, a stored 6 selects entry 0.
        int val = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
        if (val >= interpolationComboBox.getItemCount())
            val = 0;


        interpolationComboBox.setSelectedIndex(val);

    }

	/**Set a default incremental motor counts.*/
    private void setAnalogMotorCountsDefault()
    {
        // Leaving digital mode can leave a large EnDat count here. Above 8192 it is replaced by
        // 1024, so the derived index stays within the 15-entry list: 8192 / 4 = 2048, which is
        // index 11.
        if (Long.parseLong(incrementalCountsTextField.getText()) > 8192)
            incrementalCountsTextField.setText("1024");

        setAnalogMotorCounts();
    }

	/**Set the incrmemtal emulator counts.*/
    private void setAnalogMotorCounts()
    {
        // The index is the nearest power of two: 4096 counts gives 1024, which is index 10, and
        // 3000 gives 750, log2 about 9.55, which rounds to index 10.
        int counts = Integer.parseInt(incrementalCountsTextField.getText());
        counts = counts/4;
        counts = (int) Math.round(Math.log(counts) / Math.log(2));
        // Selecting an index fires the combo box listener. Outside a refresh, that runs
        // analogBitsComboBoxActionPerformed, which rewrites this field as 4 * 2^index.
        analogBitsComboBox.setSelectedIndex(counts);

        // The interpolated display is recomputed only if the counts parameter accepted the value;
        // on rejection updateMotorParam has already restored the field.
        if (updateMotorParam(incrementalCountsTextField))
            setInterpolatedCounts();
    }

    /**Set the emulator count.*/
    private void setEndatMotorCounts()
    {
        // In digital mode the incremental field mirrors the EnDat line count, so the interpolated
        // result is that count times 2^(interpolation index).
        incrementalCountsTextField.setText(countsTextField.getText());
        updateMotorParam(countsTextField);
        setInterpolatedCounts();
    }

	/**Update the motor parameter.*/
	private boolean updateMotorParam(JTextField textField)
	{
        //Update the parameter.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, textField.getText(), (short) 0);

        if (errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();

			return true;
        }
        else
        {
            textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");

			return false;
        }
    }

	/**get endat number of bits parameter.*/
    private String getEndatBitsParam()
    {
        // Low six bits as text; the focus-lost handler compares this with the field so unchanged
        // text is not processed again.
        return String.valueOf(options() & 0x003F);
    }

 /**
 ProcessEvent for new bit count.
 @return False if edit is not valid.*/
    protected boolean bitCountTextFieldActionPerformed()
    {
        // Captured first so each rejection below can restore the last stored count.
        String endatBits = getEndatBitsParam();
        int cyc;

        try
        {
            cyc = Integer.parseInt(bitCountTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            // The modal dialog takes focus from the field, which would fire its focus-lost
            // handler. The flag makes that handler return instead of validating a second time.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;

            bitCountTextField.setText(endatBits);
            return false;
        }

        // Accepted range is 2 to 46 inclusive, matching the range updateEndateEncoderOptions
        // accepts when displaying.
        if (cyc < 2)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
            m_inhibitGuiEvents = false;

            bitCountTextField.setText(endatBits);
            return false;
        }

        if (cyc > 46)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 47.", "Parameter Error");
            m_inhibitGuiEvents = false;

            bitCountTextField.setText(endatBits);
            return false;
        }

        int value = options();
        // A stored -1 is treated as 0, so none of its set bits are carried into the new word.
        if (value == -1) value = 0;

        // Replaces only bits 0-5: 0x00040119 with a new count of 20 becomes 0x00040114.
        value = value & 0xFFFFFFC0;
        value = value | cyc;

        // bits to ignore
        int ignoreCounts = getIgnoreCounts();
        // The ignore count must stay below bits - 1. If the new count breaks that, bits 20-23 are
        // cleared and the field shows 0. For example, 3 ignored bits with a new count of 4 gives 3
        // >= 3, so the ignore count is reset.
        if (ignoreCounts >= (cyc-1))
        {
            value = value & 0xFF0FFFFF;
            m_inhibitGuiEvents = true;
            countsToIgnoreTextField.setText("0");
            m_inhibitGuiEvents = false;
        }

        //Set the value
        if (updateMotorEncoderOptions(value) == false)
            return false;

        //Update motor linecount.
        value = options();
        value = value & 0x003F;

        updateLineCount(value);

        return true;
    }

	/**Update the options.
	@param value - new options value*/
	private boolean updateMotorEncoderOptions(int value)
	{
		//Set the value
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short) 0);
		// On success the write is marked changed, recorded in the undo list with the new value,
		// and passed to updateGUI. On failure, after the warning, the whole panel is refreshed
		// from the stored options so no field keeps a rejected edit.
		if (errorMsg == null)
		{
			motorEncoderBase.dataChanged(true);

			//Add command to undo list.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short) 0));
			updateGUI(m_paramEncoderOptions, String.valueOf(value));
			return true;
		}
		 else
        {
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            updateEndateEncoderOptions();
            return false;
        }
	}

	/**Update the line count.
	@parm bitVal - number of bits*/
    private void updateLineCount(int bitVal)
    {
        // Same formula as the refresh: with 17 bits and none ignored this gives 131072. In analog
        // mode the counts parameter is not touched, because the incremental counts then come from
        // the line count combo box.
        bitVal = bitVal - getIgnoreCounts();
        if (bitVal < 0) bitVal = 0;
        long lVal = Math.round(Math.pow(2, bitVal));
        if (lVal > Integer.MAX_VALUE)
            lVal = Integer.MAX_VALUE;
        countsTextField.setText(String.valueOf(lVal));

        if (endatAnalogCheckBox.isSelected() == false)
            setEndatMotorCounts();
    }

	/**Calculate interpolated counts*/
    protected void setInterpolatedCounts()
    {
        // If the incremental field does not parse as an integer, 0 is shown. Example: 2048 counts
        // with interpolation index 3 gives 2048 * 8 = 16384.
        long newCounts = 0;
        try
        {
            newCounts = Integer.parseInt(incrementalCountsTextField.getText());
            int i = interpolationComboBox.getSelectedIndex();
                newCounts = (long) (Math.pow(2, i) * newCounts);
        }
        catch (NumberFormatException ee)
        {
        }
        interpolateResultsTextField.setText(Long.toString(newCounts));
    }

	/**Processevent for interpolation value.
	@return False if not valid.*/
    protected boolean interpolationComboBox_actionPerformed()
    {
        // The current index is saved as text so a rejected write can put the selection back.
        String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0);

        // The selected position itself, not the item text, is stored as parameter 103.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, Integer.toString(interpolationComboBox.getSelectedIndex()), (short)0);
        if (errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            String newData = Integer.toString(interpolationComboBox.getSelectedIndex());
            updateGUI((short) 103, newData);
            // Interpolation changes the effective counts, so units and local velocity are
            // recomputed just as after a counts write.
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            return true;

        }
        else
        {
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            // Restores the previous selection after the rejection; parameter 103 keeps its old
            // value.
            interpolationComboBox.setSelectedIndex(Integer.parseInt(presentValue));
            return false;
        }


    }

	/**Text field used by drive setup.
	@return text field*/
    public JTextField getIncrementalCountsTextField()
    {
        // Returns the live field, so text set through it is what setInterpolatedCounts and
        // updateMotorParam later read.
        return incrementalCountsTextField;
    }

    /**
     * The lines field is never shown; it only holds the line count the motor screen writes.
     */
    public JTextField getLinesTextField()
    {
        return linesTextField;
    }

	/**Get turn parameter value.
	@return number of turns*/
    private String getTurnsParam()
    {
        // Bits 8-12 divided by 256 give the exponent 0..31; for example, 0x0C00 gives 12, or 4096
        // turns. Exponent 31 narrows 2^31 to Integer.MAX_VALUE.
        int turns = options();
        turns = turns & 0x00001F00;
        turns = turns / 256;
        turns = (int) Math.pow(2, turns);

        return String.valueOf(turns);
    }

    /**Handles ProcessEvent for number of turns.
	@return False if edit is not valid.*/
    private boolean turnsTextAction()
    {
        // The stored turn count is kept as text to restore the field when an entry is rejected.
        String sTurns = getTurnsParam();
        int turns = Integer.parseInt(sTurns);

        try
        {
            turns = Integer.parseInt(turnsTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;

            turnsTextField.setText(sTurns);
            return false;
        }

        // The upper limit 65536 is 2^16, so an accepted exponent is at most 16 and fits in the
        // 5-bit field.
        if (((turns < 1) || (turns > 65536)))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 65536.", "Parameter Error");
            m_inhibitGuiEvents = false;

            turnsTextField.setText(sTurns);
            return false;
        }

        // The entry must be a power of two. 1000 gives log2 about 9.966, which rounds to 10,
        // leaving remainder -0.034, so it is rejected. For 1 the exponent is 0, so the remainder
        // is NaN; NaN fails both comparisons, and 1 is accepted as 2^0.
        double dTurns = Math.log(turns) / Math.log(2);
        turns = (int) Math.round(dTurns);

        dTurns = Math.IEEEremainder(dTurns, turns);
        if ((dTurns > 0) || (dTurns <  0))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
            m_inhibitGuiEvents = false;

            turnsTextField.setText(sTurns);
            return false;
        }

        int value = options();
        if (value == -1) value = 0;

        // Multiplying by 256 moves the exponent into bits 8-12 after those bits are cleared: 4096
        // turns gives 12, stored as 0x0C00.
        turns = turns * 256;
        value = value & 0xFFFFE0FF;
        value = value | turns;

        //Update the value
        if (updateMotorEncoderOptions(value) == false) return false;

        motorEncoderBase.dataChanged(true);
        return true;
    }

	/**Get options parameter.
	@return options value*/
    private int options()
    {
        // Every reader calls this instead of caching, so each check sees the most recently
        // accepted write.
        return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
    }

	/**Get number of ignore counts.
	@return number of ignore counts*/
    private int getIgnoreCounts()
    {
        int ignoreCounts = options();
        // Bits 20-23 divided by 0x100000 give 0..15. The mask also drops the sign bit, so the
        // result is never negative; 0x00300000 gives 3.
        ignoreCounts = ignoreCounts & 0x00F00000;
        ignoreCounts = ignoreCounts / 0x00100000;


        return ignoreCounts;
    }

    /**get ignore counts parameter.
	@return ignore counts*/
    private String getIgnoreCountsParam()
    {
        return Integer.toString(getIgnoreCounts());
     }

   /**Handle user event for ignore counts.
	@return False if edit is not valid*/
    private boolean countsToIgnoreActionPeromed()
    {
        // Captured first so each rejection below can restore the stored ignore count.
        String sIgnoreCounts = getIgnoreCountsParam();
        long ignoreCounts = Long.parseLong(sIgnoreCounts);

        //Make sure it is a number
        try
        {
            ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;

            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        // The range 0 to 15 is what the 4-bit field at bits 20-23 can hold.
        if (((ignoreCounts < 0) || (ignoreCounts > 15)))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
            m_inhibitGuiEvents = false;

            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        //Get the ENDAT bits param
        int numBits = options();
        numBits = numBits & 0x0000003F;

        // Checked against the stored bit count, so the count must already be written. With 16
        // bits, at most 14 can be ignored, because 15 + 1 >= 16 is rejected.
        if (ignoreCounts+1 >= numBits)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Ignore Bits must be less than Bits value - 2.", "Parameter Error");
            m_inhibitGuiEvents = false;

            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        ignoreCounts = ignoreCounts * 0x00100000;
        int newEncoderOptions = options();
        // In int arithmetic, 0xFFFFFFFF - 0x00F00000 is 0xFF0FFFFF, so only bits 20-23 are cleared
        // before the new count is ORed in.
        newEncoderOptions = newEncoderOptions & (0xFFFFFFFF-0x00F00000);
        // The long shifted count is ORed and narrowed back to int; values up to 15 * 0x100000 fit.
        newEncoderOptions = (int) (newEncoderOptions | ignoreCounts);

        //Set the value
        if (updateMotorEncoderOptions(newEncoderOptions) == false) return false;

        //Update motor linecount.
        int value = options();
        value = value & 0x003F;
        // Ignoring more bits divides the line count, so the display is recomputed from the stored
        // word.
        updateLineCount(value);

		motorEncoderBase.dataChanged(true);

        return true;
    }

    /**Update the EnDat registers read from the encoder.*/
    protected void updateEncoderReadValues()
    {
        boolean hasErr = false;

        //Interpret the endat registers:
        short totBits = (short) (motorEncoderBase.m_REG_ENDAT_TOTAL_BITS_value & 0x00007FFF);
        int encType = motorEncoderBase.m_REG_ENDAT_ENCTYPE_VALUE;

        // Bit 15 clear in the encoder type marks a linear encoder, which this rotary panel
        // rejects. Nothing is applied in that case.
        boolean isLinear = (encType & 0x00008000) == 0 ? true : false;
        if (isLinear == true)
            hasErr = true;

        // The 32-bit count is built from two registers: the low word masked to 16 bits, the high
        // word shifted up 16. High 0x0002 with low 0 gives 131072.
        int ctsPerRev = (motorEncoderBase.m_REG_ENDAT_COUNTS_PER_REV_LOW_WORD_value & 0x0000FFFF) | (motorEncoderBase.m_REG_ENDAT_COUNTS_PER_REV_HIGH_WORD_value << 16);
        short bpr = motorEncoderBase.findBits(ctsPerRev);
        String config = "Bits:  " + bpr + "\n";
        config += "Counts per rev:  " + ctsPerRev + "\n";

        int totTurns = motorEncoderBase.m_REG_ENDAT_TOTAL_TURNS_value & 0x0000FFFF;
        short bmt = motorEncoderBase.findBits(totTurns);
        // The displayed turn count is rebuilt as 2^bmt from the bit width, so it is always a power
        // of two.
        totTurns = (int) Math.pow(2, bmt);

        config += "Total turns:  " + totTurns + "\n";

        // Bits left after the per-rev and multiturn widths are offered as bits to ignore. Total 31
        // with 17 + 12 gives 2, while total 25 with 17 + 12 is negative and clamps to 0.
        short drop = (short) (totBits - (bpr + bmt));
        if (drop < 0) drop = 0;
        config += "Bits to ignore:  " + drop + "\n";

        if (((bpr + bmt) != totBits) && (drop == 0))
            config += " Warning bits/rev " + bpr + ", + Multiturn  bits " + bmt  + " does not egual total bits " + totBits + "\n";

        int sin = 0;
        int cos = 0;

        if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
        {
            // Parameters 27 and 28 are read as sin and cos only with analog support; otherwise
            // both stay 0, and analog is never reported.
            sin = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)27, (short)0));
            cos = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)28, (short)0));
        }
        // The vector magnitude is divided by 1000 and compared with 0.100 below. Sin 300 and cos
        // 400 give 500 / 1000 = 0.5, which counts as analog present.
        double ana = Math.sqrt(sin*sin + cos*cos) / 1000;

        // Built from two 16-bit registers in the same way as the counts per rev.
        int period = (motorEncoderBase.m_REG_ENDAT_PERIOD_LOW_value & 0x0000FFFF) | (motorEncoderBase.m_REG_ENDAT_PERIOD_HIGH_value << 16);

        if ((ana > 0.100) && (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported() == true))
        {
            config += "Has 1Vpp sin/cos\n";
            config += "Analog Line count:  " + period + "\n";
        }

        // EnDat 2.2 is recognised only when the low two bits of the command set equal 1.
        boolean isEndat_2_2 = (((motorEncoderBase.m_REG_ENDAT_COMMAND_SET & 0x00000003) == 0x00000001));
        if (isEndat_2_2 == true)
            config += "EnDat 2.2\n\n";
        else
            config += "EnDat 2.1\n\n";

        // Only a linear encoder sets the error flag, so every other reading reaches the
        // confirmation dialog.
        if (hasErr == true)
        {
            if (isLinear == true)
                CmeMsgBox.displayWarningDialog("Encoder type does not match drive setup.\nUse the Basic Setup Screen to change the motor type.", "Linear Endat on Rotary Motor");
            return;
        }

        //Set dialog condition.

        config += "Use settings read from encoder?";
        if (hasErr == false)
        {
            //Do you want to use the valuse read from the encoder?
            int reply = CmeMsgBox.displayOkCancelDialog(config, "Settings read from encoder.", JOptionPane.INFORMATION_MESSAGE);
            if (reply == JOptionPane.OK_OPTION)
            {
                bitCountTextField.setText(String.valueOf(bpr + drop));
                bitCountTextFieldActionPerformed();

                turnsTextField.setText(String.valueOf(totTurns));
                turnsTextAction();

                // drop passes the ignore-bit check only if drop + 1 stays below bpr + drop; otherwise a
                // warning is shown and the field is restored.
                countsToIgnoreTextField.setText(String.valueOf(drop));
                countsToIgnoreActionPeromed();

                if (ana > 0.1)
                    endatAnalogCheckBox.setSelected(true);
                else
                    endatAnalogCheckBox.setSelected(false);

                // setSelected does not fire the check box action listener, so the mode change is
                // applied by calling the handler directly.
                endatAnalogCheckBoxActionPerformed();

                if (ana > 0.1)
                    analogBitsComboBox.setSelectedIndex(motorEncoderBase.findBits(period));

                if (isEndat_2_2 == true)
				{
                    endat2_2RadioButton.setSelected(true);
					// Radio buttons also do not fire actions on setSelected, so the bit 18 change
					// is applied explicitly.
					endat2_2RadioButtonActionPerformed();
				}
                else
				{
                    endat2_1RadioButton.setSelected(true);
					endat2_1RadioButtonActionPerformed();
				}
            }//endif user select OK.
        }//endif hasError
    }

    private void endatAnalogCheckBoxActionPerformed()
    {
        // HANDLE HAS ANALOG SUPPORT

        int value = options();
        // A stored -1 is treated as 0, as in the other option writers.
        if (value == -1) value = 0;

        if (endatAnalogCheckBox.isSelected() == true)
        {

            // Bit 16 is set before the analog rows are shown. On rejection the method returns
            // early, and updateMotorEncoderOptions has already refreshed the panel.
            value = value | 0x00010000;
            if (updateMotorEncoderOptions(value) == false) return;

            enableAnalogEndatComponents(true);
            // Switching on caps a large incremental count at 1024 and then derives the line count
            // index from it.
            setAnalogMotorCountsDefault();
        }
        else
        {

            // Clearing bit 16 and then copying the EnDat count makes the counts parameter follow
            // the digital line count again.
            value = value & 0xFFFEFFFF;
            if (updateMotorEncoderOptions(value) == false) return;

            enableAnalogEndatComponents(false);

            setEndatMotorCounts();

        }

        motorEncoderBase.dataChanged(true);
    }

    private void endat2_2RadioButtonActionPerformed()
    {
        int value = options();
        if (value == -1) value = 0;
        // Sets bit 18; the write result is not checked, so dataChanged runs whether or not it was
        // accepted.
        value = value | 0x00040000;

        updateMotorEncoderOptions(value);
        motorEncoderBase.dataChanged(true);
    }

    private void endat2_1RadioButtonActionPerformed()
    {
        int value = options();
        if (value == -1) value = 0;
        // Clears only bit 18 (mask 0xFFFBFFFF), leaving the other option fields as stored.
        value = value & 0xFFFBFFFF;

        updateMotorEncoderOptions(value);
        motorEncoderBase.dataChanged(true);
    }

	/**Initilize the GUI components.*/
    private void initComponents() {//GEN-BEGIN:initComponents
        endatButtonGroup = new ButtonGroup();
        bitsLabel = new JLabel();
        jLabel2 = new JLabel();
        countsTextField = new JTextField();
        interpolationComboBox = new JComboBox();
        incrementalCountsTextField = new JTextField();
        jLabel3 = new JLabel();
        bitCountTextField = new JTextField();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        jLabel5 = new JLabel();
        endatAnalogCheckBox = new JCheckBox();
        lineCountLabel = new JLabel();
        analogBitsComboBox = new JComboBox();
        jLabel7 = new JLabel();
        incrementalCountsLabel = new JLabel();
        interpolaationLabel = new JLabel();
        interpolationCountsLabel = new JLabel();
        interpolateResultsTextField = new JTextField();
        countsToIgnoreLabel = new JLabel();
        countsToIgnoreTextField = new JTextField();
        endat2_1RadioButton = new JRadioButton();
        endat2_2RadioButton = new JRadioButton();
        readConfigButton = new JButton();

        setPreferredSize(new Dimension(350, 240));

        bitsLabel.setDisplayedMnemonic('b');

        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        // Display-only fields are not editable or focusable, so no focus-lost handling ever
        // applies to them.
        countsTextField.setEditable(false);
        countsTextField.setBackground(Color.lightGray);
        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsTextField.setText("jTextField1");
        countsTextField.setBorder(null);
        countsTextField.setFocusable(false);
        countsTextField.setMaximumSize(new Dimension(64, 19));
        countsTextField.setMinimumSize(new Dimension(64, 19));
        countsTextField.setPreferredSize(new Dimension(53, 19));
        countsTextField.setRequestFocusEnabled(false);

        // Placeholder items; the constructor replaces both lists through Utility.setupComboBox.
        interpolationComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        interpolationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        incrementalCountsTextField.setEditable(false);
        incrementalCountsTextField.setBackground(Color.lightGray);
        incrementalCountsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        incrementalCountsTextField.setText("jTextField1");
        incrementalCountsTextField.setBorder(null);
        incrementalCountsTextField.setFocusable(false);
        incrementalCountsTextField.setMaximumSize(new Dimension(64, 19));
        incrementalCountsTextField.setMinimumSize(new Dimension(64, 19));
        incrementalCountsTextField.setPreferredSize(new Dimension(53, 19));

        jLabel3.setText("=");

        bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Each editable field has both a focus-lost and an Enter handler. Only the focus-lost
        // handlers check m_inhibitGuiEvents and skip unchanged text.
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });

        numberOfRevsLabel.setDisplayedMnemonic('n');

        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        turnsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                turnsTextFieldFocusLost(evt);
            }
        });

        turnsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                turnsTextFieldActionPerformed(evt);
            }
        });

        jLabel5.setText("turns");

        endatAnalogCheckBox.setMnemonic('e');

        endatAnalogCheckBox.setText("Enable Incremental 1Vpp sin/cos");
        endatAnalogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        endatAnalogCheckBox.setMargin(new Insets(0, 0, 0, 0));
        endatAnalogCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endatAnalogCheckBoxActionPerformed(evt);
            }
        });

        lineCountLabel.setDisplayedMnemonic('C');

        lineCountLabel.setText("Line Count:");

        analogBitsComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        analogBitsComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogBitsComboBoxActionPerformed(evt);
            }
        });

        jLabel7.setText("=");

        incrementalCountsLabel.setText("counts per rev");
        incrementalCountsLabel.setMaximumSize(new Dimension(80, 14));
        incrementalCountsLabel.setMinimumSize(new Dimension(80, 14));
        incrementalCountsLabel.setPreferredSize(new Dimension(80, 14));

        interpolaationLabel.setDisplayedMnemonic('i');

        interpolaationLabel.setText("Interpolation:");

        interpolationCountsLabel.setText("Interpolated Counts:");

        interpolateResultsTextField.setEditable(false);
        interpolateResultsTextField.setBackground(Color.lightGray);
        interpolateResultsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        interpolateResultsTextField.setText("jTextField1");
        interpolateResultsTextField.setBorder(null);
        interpolateResultsTextField.setFocusable(false);
        interpolateResultsTextField.setMaximumSize(new Dimension(64, 19));
        interpolateResultsTextField.setMinimumSize(new Dimension(64, 19));
        interpolateResultsTextField.setPreferredSize(new Dimension(53, 19));

        countsToIgnoreLabel.setDisplayedMnemonic('c');

        countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

        countsToIgnoreTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsToIgnoreTextField.setText("0");
        countsToIgnoreTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsToIgnoreTextFieldFocusLost(evt);
            }
        });

        countsToIgnoreTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsToIgnoreTextFieldActionPerformed(evt);
            }
        });

        endatButtonGroup.add(endat2_1RadioButton);
        endat2_1RadioButton.setSelected(true);
        endat2_1RadioButton.setText("EnDat 2.1");
        endat2_1RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endat2_1RadioButtonActionPerformed(evt);
            }
        });

        endatButtonGroup.add(endat2_2RadioButton);
        endat2_2RadioButton.setText("EnDat 2.2");
        endat2_2RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endat2_2RadioButtonActionPerformed(evt);
            }
        });

        readConfigButton.setText("Read From Encoder");
        readConfigButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
        readConfigButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                readConfigButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(bitsLabel)
                        .addPreferredGap(LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3))
                    .add(numberOfRevsLabel))
                .add(5, 5, 5)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(turnsTextField)
                    .add(countsTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jLabel2))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(endat2_1RadioButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(endat2_2RadioButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(readConfigButton))
                    .add(layout.createSequentialGroup()
                        .add(countsToIgnoreLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(interpolationCountsLabel)
                            .add(interpolaationLabel)
                            .add(layout.createSequentialGroup()
                                .add(lineCountLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel7)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(interpolateResultsTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(interpolationComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .add(endatAnalogCheckBox))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(3, 3, 3)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(turnsTextField, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(numberOfRevsLabel)
                            .add(jLabel5)))
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel2)
                        .add(countsTextField, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3)
                        .add(bitsLabel)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsToIgnoreLabel)
                    .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(endatAnalogCheckBox)
                .add(8, 8, 8)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lineCountLabel)
                    .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolaationLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolateResultsTextField, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolationCountsLabel))
                .addPreferredGap(LayoutStyle.UNRELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(endat2_1RadioButton)
                    .add(endat2_2RadioButton)
                    .add(readConfigButton))
                .addContainerGap(17, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void turnsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_turnsTextFieldFocusLost
    {//GEN-HEADEREND:event_turnsTextFieldFocusLost
        // Returns while a warning dialog holds focus, and also when the text already matches the
        // stored turn count.
        if (m_inhibitGuiEvents == true) return;
        if (getTurnsParam().compareToIgnoreCase(turnsTextField.getText()) == 0) return;
        // A rejected entry pulls focus back, so the user must correct the field before moving on.
        if (turnsTextAction() == false)
            turnsTextField.requestFocus();
    }//GEN-LAST:event_turnsTextFieldFocusLost

    private void turnsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_turnsTextFieldActionPerformed
    {//GEN-HEADEREND:event_turnsTextFieldActionPerformed
        // After a successful Enter, moving focus fires focus-lost. The text then matches the
        // stored value, so nothing is written twice.
        if (turnsTextAction() == true)
            turnsTextField.transferFocus();
    }//GEN-LAST:event_turnsTextFieldActionPerformed

    private void bitCountTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_bitCountTextFieldFocusLost
    {//GEN-HEADEREND:event_bitCountTextFieldFocusLost
        if (m_inhibitGuiEvents == true) return;
        // Unchanged text is ignored, so tabbing through the field writes nothing.
        if (getEndatBitsParam().compareToIgnoreCase(bitCountTextField.getText()) == 0) return;

        if (bitCountTextFieldActionPerformed() == false)
            bitCountTextField.requestFocus();
    }//GEN-LAST:event_bitCountTextFieldFocusLost

    private void analogBitsComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_analogBitsComboBoxActionPerformed
    {//GEN-HEADEREND:event_analogBitsComboBoxActionPerformed
        if (m_inhibitGuiEvents == true) return;

        int newCounts = 0;
        try
        {
            int i = analogBitsComboBox.getSelectedIndex();
                // Index i becomes 4 * 2^i counts; index 8 (shown as 256) gives 1024.
                newCounts = (int) (Math.pow(2, i) * 4);
        }
        catch (NumberFormatException ee)
        {
        }
        incrementalCountsTextField.setText(Integer.toString(newCounts));
        // The new counts are written, and the interpolated result is recomputed whether or not the
        // write was accepted.
        updateMotorParam(incrementalCountsTextField);

        setInterpolatedCounts();
    }//GEN-LAST:event_analogBitsComboBoxActionPerformed

    private void bitCountTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_bitCountTextFieldActionPerformed
    {//GEN-HEADEREND:event_bitCountTextFieldActionPerformed
        // On success focus moves on, and the following focus-lost sees matching text and returns.
        if (bitCountTextFieldActionPerformed() == true)
            bitCountTextField.transferFocus();
    }//GEN-LAST:event_bitCountTextFieldActionPerformed

    private void endatAnalogCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_endatAnalogCheckBoxActionPerformed
    {//GEN-HEADEREND:event_endatAnalogCheckBoxActionPerformed
        endatAnalogCheckBoxActionPerformed();
    }//GEN-LAST:event_endatAnalogCheckBoxActionPerformed

    private void interpolationComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_interpolationComboBoxActionPerformed
    {//GEN-HEADEREND:event_interpolationComboBoxActionPerformed
        // Returns while the constructor fills the list or a refresh sets the selection.
        if (m_inhibitGuiEvents == true) return;

        if (interpolationComboBox_actionPerformed() == false) return;
        setInterpolatedCounts();
    }//GEN-LAST:event_interpolationComboBoxActionPerformed

    private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_countsToIgnoreTextFieldActionPerformed
    {//GEN-HEADEREND:event_countsToIgnoreTextFieldActionPerformed
        // Focus moves on only when the ignore count was accepted.
        if (countsToIgnoreActionPeromed() == true)
            countsToIgnoreTextField.transferFocus();
    }//GEN-LAST:event_countsToIgnoreTextFieldActionPerformed

    private void countsToIgnoreTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_countsToIgnoreTextFieldFocusLost
    {//GEN-HEADEREND:event_countsToIgnoreTextFieldFocusLost
        if (m_inhibitGuiEvents == true) return;
        // As with the other fields, skipped while inhibited or when the text equals the stored
        // ignore count.
        if (getIgnoreCountsParam().compareToIgnoreCase(countsToIgnoreTextField.getText()) == 0) return;

        if (countsToIgnoreActionPeromed() == false)
            countsToIgnoreTextField.requestFocus();
    }//GEN-LAST:event_countsToIgnoreTextFieldFocusLost

    private void endat2_1RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_endat2_1RadioButtonActionPerformed
    {//GEN-HEADEREND:event_endat2_1RadioButtonActionPerformed
        endat2_1RadioButtonActionPerformed();
    }//GEN-LAST:event_endat2_1RadioButtonActionPerformed

    private void endat2_2RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_endat2_2RadioButtonActionPerformed
    {//GEN-HEADEREND:event_endat2_2RadioButtonActionPerformed
        endat2_2RadioButtonActionPerformed();
    }//GEN-LAST:event_endat2_2RadioButtonActionPerformed

    private void readConfigButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_readConfigButtonActionPerformed
    {//GEN-HEADEREND:event_readConfigButtonActionPerformed
        boolean isLoad = false;
        // The load flag passed to readEndatSettings is true only when this panel edits options
        // parameter 299.
        if (m_paramEncoderOptions == 299)
            isLoad = true;

        // Parameters 27 and 28 are requested from the amplifier only with analog support, the same
        // condition under which updateEncoderReadValues reads them as sin and cos.
        if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
        {
            getParamFromAmp((short)27, (short)5);
            getParamFromAmp((short)28, (short)5);
        }
        motorEncoderBase.readEndatSettings(isLoad);
    }//GEN-LAST:event_readConfigButtonActionPerformed

}
