/*
 * Swing panel that shows an encoder's settings and writes each edit back to the amplifier in use
 * as local parameter values. The bit count and turns are packed into one options parameter: the
 * low 6 bits hold the bit count and bits 8 to 12 hold a power-of-two exponent for turns. The
 * incremental counts, analog bit selection and interpolation index are kept in step with a counts
 * parameter and with parameter 103. Each edit follows one path: a listener runs a validation
 * method, which calls setParameterLocalValue; on success the panel marks data changed and
 * refreshes, and on failure it warns and restores the amplifier's value. The inherited
 * m_inhibitGuiEvents flag is raised around programmatic updates so that listeners return early
 * instead of writing back.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Contains the GUI components for displaying and changing setup for Hiperface Rotary Encoders
 * and can also be used to configure Load Encoders.
 */

public class EncoderHiperfaceRotaryPanel extends CME2Panel
{
    //-----------Member Data---------------------------------
    private MotorEncoderBase motorEncoderBase;
    //the feedback param depends on if this is a Load or Motor Encoder setup
    private short m_paramEncoderCounts = 98;
    /**
     * Options parameter id whose decimal value packs the bit count into bits 0 to 5 and the turns
     * exponent into bits 8 to 12; myInit replaces both ids according to the amplifier's position
     * encoder feature.
     */
    private short m_paramEncoderOptions = 298;
    
    // Entries of the line count combo box. These selected items
    // correspond to powers of two so two will be one bit more than one.
    // Four will be two bits and so on. 
    // But the actual value of each selected element doesn't mean anything.
    // It's just the index into the list that should be used.
    protected String [] m_analogValues =
    {
        "1","2","4","8","16", "32", "64","128",
            "256","512","1024","2048","4096","8192","16384"
    };
    
    //-----------Component Variables----------------------
    private JComboBox analogBitsComboBox;
    /**
     * Editable bit count; accepted values are 2 to 30 and are written into the low 6 bits of the
     * options parameter.
     */
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    /**
     * Read-only counts per rev, always shown as 2 raised to the bit count, e.g. 12 bits shows
     * 4096.
     */
    private JTextField countsTextField;
    private JLabel countsToIgnoreLabel;
    private JTextField countsToIgnoreTextField;
    private JLabel incrementalCountsLabel;
    /**
     * Read-only incremental counts, four times the selected line count; its text is the value
     * written to the counts parameter.
     */
    private JTextField incrementalCountsTextField;
    private JLabel interpolaationLabel;
    /**
     * Read-only result of incremental counts multiplied by 2 to the power of the interpolation
     * index.
     */
    private JTextField interpolateResultsTextField;
    private JComboBox interpolationComboBox;
    private JLabel interpolationCountsLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel lineCountLabel;
    private JLabel numberOfRevsLabel;
    /**
     * Editable turns; only powers of two from 1 to 65536 are accepted, and they are stored as an
     * exponent in bits 8 to 12.
     */
    private JTextField turnsTextField;
    // End of variables declaration

    public EncoderHiperfaceRotaryPanel(MotorEncoderBase mBase)
    {
        // Kept so that every successful write can call dataChanged and updateLocalVelocity on the
        // owning screen.
        motorEncoderBase = mBase;
        // Must run first, because every component field is null until initComponents creates it.
        initComponents();
        // While set, the combo box listeners return early, so filling the lists below cannot write
        // any parameter.
        m_inhibitGuiEvents = true;
        // The interpolation choices come from the amplifier's features, so the number of entries
        // varies; hasAnalog relies on this count when it checks the stored index.
        Utility.setupComboBox(interpolationComboBox,MainApplication.
            progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
        Utility.setupComboBox(analogBitsComboBox,m_analogValues);
        m_inhibitGuiEvents = false;
        // Runs after the lists are filled and the flag is cleared; it only picks parameter ids and
        // adjusts visibility.
        myInit();
    }

    /**
     * Selects the parameter pair and the border title in one step, so the ids and the title always
     * agree with each other.
     */
    private void myInit()
    {
        // Support for load encoder.
        if(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0x14)
        {
            // A position encoder feature of 0x14 switches both ids to the load pair 91 and 299 and
            // retitles the border.
            m_paramEncoderCounts=91;
            m_paramEncoderOptions=299;
            setBorder(BorderFactory.createTitledBorder("Load Feedback"));
        }
        else
        {
            m_paramEncoderCounts=98;
            m_paramEncoderOptions=298;
            setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        }
        // The ignore-count row stays hidden, so its handlers run only if the field is made visible
        // elsewhere.
        countsToIgnoreLabel.setVisible(false);
        countsToIgnoreTextField.setVisible(false);
    }

    /**
     * Refreshes every field from an options value given as a decimal string, with the flag raised
     * so that the listeners stay quiet; a non-numeric string throws NumberFormatException.
     */
    protected void updateHiperfaceEncoderOptions(String newValue)
    {
        m_inhibitGuiEvents = true;
        // mask off all but the bits used for the hiperface bit count.
        String hiperfaceBits =String.valueOf(Integer.parseInt(newValue) & 0x3f);
        long bits = Long.parseLong(hiperfaceBits);
                // A stored bit count outside 2 to 30 is shown as 8; this changes only the display
                // and writes nothing to the amplifier.
                if(bits<2 || bits>30)
                {
                    bits = 8;
                    hiperfaceBits = "8";
                }

                bitCountTextField.setText(hiperfaceBits);

            // Counts per rev are 2^bits, e.g. 12 gives 4096; Math.round turns the double result
            // back into a whole number.
            bits = Math.round(Math.pow(2.0,bits)); //convert bits to counts

            countsTextField.setText(String.valueOf(bits));

            turnsTextField.setText(getTurnsParam());

        // The argument is not read; the interpolation index comes from parameter 103 instead.
        hasAnalog(newValue);
        // This step still writes the counts parameter, because setAnalogMotorCounts calls the
        // no-argument handler directly, which the raised flag does not stop.
        setAnalogMotorCounts();

            // getIgnoreCountsParam always returns "0", so this field is reset to 0 on each
            // refresh.
            countsToIgnoreTextField.setText(getIgnoreCountsParam());
        m_inhibitGuiEvents = false;
    }

    /**
     * Selects the interpolation entry stored in parameter 103, falling back to index 0 when the
     * stored index is past the end of the list.
     */
    private void hasAnalog(String newValue)
    {
            int value = Integer.parseInt(MainApplication.progMgr.
                    ampInUse.getParameterLocalValue((short)103,(short)0));
            if(value >= interpolationComboBox.getItemCount())
                value = 0;
            interpolationComboBox.setSelectedIndex(value);
    }
        
    // Resets the line count to 1024 if it is above 8192, then applies it.
    private void setAnalogMotorCountsDefault()
    {
        // The comparison is against 0x2000 (8192) incremental counts; e.g. 16384 becomes 1024,
        // which then maps to line count index 8.
        if(Long.parseLong(incrementalCountsTextField.getText())>0x2000)
        {
                incrementalCountsTextField.setText("1024");
        }
        setAnalogMotorCounts();
    }
    
    /**
     * Derives the line count index from the incremental counts, then rewrites the counts parameter
     * and the interpolated result from it.
     */
    private void setAnalogMotorCounts()
    {
            // fill in line count parameter and display count
            // based on current selection.
            int counts = Integer.parseInt(incrementalCountsTextField.getText());
            // convert incremental selection to native encoder bits
            counts /=4;
            // Divides by four and takes log base 2; e.g. 4096 / 4 = 1024 gives index 10, the
            // "1024" entry in m_analogValues.
            counts = (int)Math.round(Math.log(counts)/Math.log(2));
            // update gui.
            analogBitsComboBox.setSelectedIndex(counts);
            // Trigger event handler to update param.
            analogBitsComboBoxActionPerformed();
            // The counts parameter was already written by the handler above, so this writes the
            // same text a second time; the interpolated count is recalculated only if this write
            // succeeds.
            if(updateMotorParam(incrementalCountsTextField))
            {
                setInterpolatedCounts();
            }        
    }

    /**
     * Makes the incremental counts equal to the counts per rev and writes that text as the counts
     * parameter.
     */
    private void setHiperfaceMotorCounts()
    {
        incrementalCountsTextField.setText(countsTextField.getText());
        updateMotorParam(countsTextField);
        setInterpolatedCounts();
    }

    /**
     * Writes the field's text to the counts parameter; on success the units and local velocity are
     * recomputed, and on failure the field is restored from the amplifier before the warning
     * appears. Returns whether the write succeeded.
     */
    private boolean updateMotorParam(JTextField textField)
    {
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                m_paramEncoderCounts,textField.getText(),(short)0);
        if(errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
         return true;
        }
        // The restore happens before the dialog, so while the warning is shown the field already
        // holds the value the amplifier kept.
        textField.setText(MainApplication.progMgr.ampInUse.
                getParameterLocalValue(m_paramEncoderCounts,(short)0));

        CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
        return false;
    }
        
    /**
     * Returns the low 6 bits of the stored options as a string, e.g. "12" for 1036; focus handling
     * compares the field text against this.
     */
    private String getHiperfaceBitsParam()
    {
        return String.valueOf( (Integer.parseInt(MainApplication.progMgr.ampInUse.
                    getParameterLocalValue( m_paramEncoderOptions,(short)0))) & 0x3f);
    }

    /**
     * Validates the typed bit count, merges it into the options value and shows the new counts per
     * rev; returns false, restoring the stored bit count, on any rejection.
     */
    protected boolean bitCountTextFieldActionPerformed()
    {
        String hiperfaceBits = getHiperfaceBitsParam();
        int bitCount;

        try
        {
            bitCount = Integer.parseInt(bitCountTextField.getText());
        }catch(NumberFormatException ex)
        {
            // The flag is raised while the modal warning is shown, so focus-lost handlers that
            // fire meanwhile return early instead of validating again.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.",
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(hiperfaceBits);
            return false;
        }
        if(bitCount < 2)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2." ,
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(hiperfaceBits);
            return false;
        }
        if(bitCount > 30)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 31." ,
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(hiperfaceBits);
            return false;
        }
        // The current options value is read again here so that the turns exponent in bits 8 to 12
        // and every bit other than the low 6 are kept.
        int value = options();
        if(value == -1)
            value = 0;

        // Replaces only the low 6 bits; e.g. 1036 (0x40C) with 16 bits becomes 0x400 | 16 = 1040.
        value &= ~0x3f;
        value |= bitCount;
        if(updateMotorEncoderOptions(value) == false)
            return false;
        // Re-reads the stored options after the write succeeds, so the counts display reflects
        // what the amplifier holds.
        value = options();
        value &= 0x3F;
        updateLineCount(value);

        return true;
    }

    /**
     * Writes a whole options value; on success it marks data changed, records an undo entry
     * holding the new value and calls updateGUI. On failure it warns and refreshes the whole panel
     * from the stored options.
     */
    private boolean updateMotorEncoderOptions(int value)
    {
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                m_paramEncoderOptions,String.valueOf(value),(short)0);
        if(errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            // The undo command stores the new decimal value, not the previous one, under the
            // options parameter id.
            undoCmdList.add(new UndoCommand(uniqueId.getNext(),
                    m_paramEncoderOptions, String.valueOf(value),(short)0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));//updateGUI expects the decimal value
            return true;
        }
        CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
        // Rebuilds every dependent field from the stored value, which also writes the counts
        // parameter through setAnalogMotorCounts, and leaves m_inhibitGuiEvents cleared when it
        // ends.
        updateHiperfaceEncoderOptions(MainApplication.progMgr.
                ampInUse.getParameterLocalValue( m_paramEncoderOptions,(short)0));
        return false;

    }

    /**
     * Shows 2^bitVal as counts per rev, e.g. 16 bits shows 65536.
     */
    private void updateLineCount(int bitVal)
    {
        long lVal = Math.round(Math.pow(2.0,bitVal)); //convert bits to counts
        countsTextField.setText(String.valueOf(lVal));
    }

  /**
   * Multiplies the incremental counts by 2^index; e.g. 4096 counts at index 2 gives 16384. If the
   * text is not an integer the result shows 0, because newCounts keeps its initial value.
   */
  protected void setInterpolatedCounts() //called for the interpolation combobox or incremental encoder having changed
  {
    long newCounts = 0;

    try{
      newCounts = Integer.parseInt(incrementalCountsTextField.getText());
      //compute the counts incl. interpolation by multiplying the incremental counts by 2 ^ the interpolation value a.k.a. the selection
      int index = interpolationComboBox.getSelectedIndex();
      // The result is a long, so a large count times a large power of two cannot overflow an int
      // here.
      newCounts = (long)(Math.pow(2.0 , index) * (double)newCounts);

    }catch(NumberFormatException ee){}
    interpolateResultsTextField.setText(Long.toString(newCounts));
   }

   /**
    * Writes the selected index as parameter 103 and returns whether the write succeeded; on
    * failure the selection goes back to the value read before the write.
    */
   protected boolean interpolationComboBox_actionPerformed()
   {
        // Read before the write, so a rejected change can still be undone.
        String presentValue = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)103,(short)0);
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                (short)103,
            Integer.toString(interpolationComboBox.getSelectedIndex()),(short)0);

            if(errorMsg == null)
            {
                motorEncoderBase.dataChanged(true);

                String newData = Integer.toString(interpolationComboBox.getSelectedIndex());
                // On success the GUI, the units conversion and the local velocity are refreshed,
                // in that order, just as a successful counts write refreshes them.
                updateGUI((short)(103), newData);//updateGUI expects the decimal value
                MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                motorEncoderBase.updateLocalVelocity();
                return true;
            }

            CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
            // The flag is not raised here, so this setSelectedIndex fires the combo box listener
            // again, which writes the restored index.
            interpolationComboBox.setSelectedIndex(Integer.parseInt(presentValue));
        return false;
    }

    /**
     * Exposes the incremental counts field so that the owning screen can read or update it.
     */
    public JTextField getIncrementalCountsTextField(){ return incrementalCountsTextField;};

   /**
    * Decodes the turns from bits 8 to 12 of the options; e.g. 1036 (0x40C) masks to 0x400, which
    * divided by 256 gives 4, shown as 16 turns.
    */
   private String getTurnsParam()
   {
       int turns = options();
       //to convert the # of turns param to the Hiperface # of turns, bits 8 thru 12 represent 2 ^ (param value)
       //bits 8-12
       turns &= 0x1f00;
       turns /= 256; // numbered param value to 2^(param value)
       turns = (int)Math.pow(2.0, turns);

        return String.valueOf(turns);
   }

    /**
     * Validates the typed turns, converts them to a power-of-two exponent and merges that into the
     * options value; on any rejection it restores the stored turns and returns false.
     */
    private boolean turnsTextAction()
    {
        String sTurns = getTurnsParam();
        int turns = Integer.parseInt(sTurns);

        try
        {
            turns = Integer.parseInt(turnsTextField.getText());
        }catch(NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values only.","Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(sTurns);
            return false;
        }

        // The upper limit of 65536 is 2^16, so the exponent fits the 5-bit field with room to
        // spare.
        if((turns < 1) || (turns >65536))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values greater then 0\n and less then or equal to 65536.",
                "Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(sTurns);
            return false;
        }

        // Checks for a power of two by rounding log2 and taking the IEEE remainder; e.g. 3 gives
        // 1.585, which rounds to 2 and leaves a remainder of -0.415, so it is rejected, while 4
        // gives exactly 2 with a remainder of 0.
        double dTurns = Math.log(turns)/Math.log(2.0);
        turns = (int)Math.round(dTurns);
        dTurns = Math.IEEEremainder(dTurns,turns);
        // For 1 turn the log and the rounded value are both 0, the remainder is NaN, and both
        // comparisons are false, so 1 is accepted with exponent 0.
        if((dTurns > 0.0)||(dTurns < 0.0))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer value must be a 2^n value.","Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(sTurns);
            return false;
        }
        //now that we have what will fit in the default 5 bit field. Get
        // the old options param.
            int value = options();
            if(value == -1)
                value = 0;

            // now put the 5 bit number back in.
            turns *= 256;// fill slots 8 through 12
            value &= ~0x1f00;
            value |= turns;
            if(updateMotorEncoderOptions(value) == false)
                return false;
            motorEncoderBase.dataChanged(true);
          return true;

    }

    /**
     * Parses the stored options parameter as an int; callers treat a result of -1 as 0 before they
     * merge in new bits.
     */
    private int options()
    {
        return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                m_paramEncoderOptions,(short)0));
    }

    /**
     * Always returns "0", so the ignore-count field is treated as unchanged only while its text is
     * "0".
     */
    private String getIgnoreCountsParam()
    {
        return Integer.toString(0);
    }
    /**
     * Accepts only 0 to 15, then sends the current options value, read unchanged, back through
     * updateMotorEncoderOptions.
     */
    private boolean countsToIgnoreActionPeromed()
    {
        String sIgnoreCounts = getIgnoreCountsParam();
        long ignoreCounts = Long.parseLong(sIgnoreCounts);

        try
        {
            ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
        }catch(NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values only.","Parameter Error");
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        // The range is checked on a long, so a very large typed value is rejected here rather than
        // overflowing.
        if((ignoreCounts < 0) || (ignoreCounts >15))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values 0 to 15.","Parameter Error");
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }
       int newEncoderOptions = options();
        if(updateMotorEncoderOptions(newEncoderOptions) == false)
            return false;
        motorEncoderBase.dataChanged(true);
        return true;
    }
        
    /**
     * Converts the line count index into incremental counts, index i giving 4 * 2^i (e.g. index 8,
     * "256", gives 1024), then writes the counts parameter and refreshes the interpolated result.
     */
    private void analogBitsComboBoxActionPerformed()
    {
            // compute Increments counts based on bits for analog encoder
            // then call combination routine.
            int newCounts = 0;
            try{
                    int index = analogBitsComboBox.getSelectedIndex();
                    newCounts = (int)(Math.pow(2.0 , index) * 4.0);

            }catch(NumberFormatException ee){}
            incrementalCountsTextField.setText(Integer.toString(newCounts));
            // Send new counts to drive.
            updateMotorParam(incrementalCountsTextField);
            // calculate interpolated count value.
            setInterpolatedCounts();
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code"> 
    private void initComponents()
    {
        bitsLabel = new JLabel();
        jLabel2 = new JLabel();
        countsTextField = new JTextField();
        interpolationComboBox = new JComboBox<>();
        incrementalCountsTextField = new JTextField();
        jLabel3 = new JLabel();
        bitCountTextField = new JTextField();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        jLabel5 = new JLabel();
        lineCountLabel = new JLabel();
        analogBitsComboBox = new JComboBox<>();
        jLabel7 = new JLabel();
        incrementalCountsLabel = new JLabel();
        interpolaationLabel = new JLabel();
        interpolationCountsLabel = new JLabel();
        interpolateResultsTextField = new JTextField();
        countsToIgnoreLabel = new JLabel();
        countsToIgnoreTextField = new JTextField();

        // This title is a placeholder; myInit replaces it with "Load Feedback" or "Motor
        // Feedback".
        setBorder(BorderFactory.createTitledBorder("Motor Feedback"));

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        countsTextField.setBackground(SystemColor.info);
        countsTextField.setEditable(false);
        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Placeholder text; updateHiperfaceEncoderOptions fills in the real value.
        countsTextField.setText("jTextField1");
        countsTextField.setBorder(null);
        countsTextField.setFocusable(false);
        countsTextField.setMaximumSize(new Dimension(64, 19));
        countsTextField.setMinimumSize(new Dimension(64, 19));
        countsTextField.setPreferredSize(new Dimension(53, 19));
        countsTextField.setRequestFocusEnabled(false);

        // Placeholder items; the constructor passes this box to Utility.setupComboBox with the
        // amplifier's interpolation values.
        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        interpolationComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        incrementalCountsTextField.setBackground(SystemColor.info);
        incrementalCountsTextField.setEditable(false);
        incrementalCountsTextField.setHorizontalAlignment(JTextField.TRAILING);
        incrementalCountsTextField.setText("jTextField1");
        incrementalCountsTextField.setBorder(null);
        incrementalCountsTextField.setFocusable(false);
        incrementalCountsTextField.setMaximumSize(new Dimension(64, 19));
        incrementalCountsTextField.setMinimumSize(new Dimension(64, 19));
        incrementalCountsTextField.setPreferredSize(new Dimension(53, 19));

        jLabel3.setText("=");

        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        bitCountTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(JTextField.TRAILING);
        turnsTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                turnsTextFieldActionPerformed(evt);
            }
        });
        turnsTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt) {
                turnsTextFieldFocusLost(evt);
            }
        });

        jLabel5.setText("turns");

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        // Placeholder items; the constructor fills this box from m_analogValues, so index i means
        // a line count of 2^i.
        analogBitsComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        analogBitsComboBox.addActionListener(new ActionListener()
        {
            @Override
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

        interpolateResultsTextField.setBackground(SystemColor.info);
        interpolateResultsTextField.setEditable(false);
        interpolateResultsTextField.setHorizontalAlignment(JTextField.TRAILING);
        interpolateResultsTextField.setText("jTextField1");
        interpolateResultsTextField.setBorder(null);
        interpolateResultsTextField.setFocusable(false);
        interpolateResultsTextField.setMaximumSize(new Dimension(64, 19));
        interpolateResultsTextField.setMinimumSize(new Dimension(64, 19));
        interpolateResultsTextField.setPreferredSize(new Dimension(53, 19));

        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

        countsToIgnoreTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsToIgnoreTextField.setText("0");
        countsToIgnoreTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                countsToIgnoreTextFieldActionPerformed(evt);
            }
        });
        countsToIgnoreTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt) {
                countsToIgnoreTextFieldFocusLost(evt);
            }
        });

        // GroupLayout places the hidden ignore-count row, the bits and turns rows, and the line
        // count and interpolation rows in columns.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(countsToIgnoreLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .add(78, 78, 78))
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(interpolationCountsLabel)
                            .add(interpolaationLabel)
                            .add(layout.createSequentialGroup()
                                .add(lineCountLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel7)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(interpolateResultsTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(interpolationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(incrementalCountsLabel, 0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(bitsLabel)
                                .add(13, 13, 13)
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
                            .add(jLabel2))))
                .addContainerGap())
        );
        // The vertical order is turns and bits, then the ignore-count row, a 32-pixel gap, and the
        // line count, interpolation and result rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(numberOfRevsLabel)
                            .add(jLabel5)))
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel2)
                        .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3)
                        .add(bitsLabel)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsToIgnoreLabel)
                    .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(32, 32, 32)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lineCountLabel)
                    .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolaationLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolateResultsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolationCountsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold> 
    
    /**
     * Validates on focus loss unless events are inhibited or the text already matches the stored
     * turns; a rejected value keeps the focus in the field.
     */
    private void turnsTextFieldFocusLost(FocusEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;

        // Skipping unchanged text stops tabbing through the field, or the focus change after
        // Enter, from writing the options again.
        if(getTurnsParam().compareToIgnoreCase(
                turnsTextField.getText()) == 0)
                    return;
        if(turnsTextAction() == false)
            turnsTextField.requestFocus();
    }

    /**
     * Enter validates; on success focus moves on, and the focus-lost handler that follows finds
     * the text unchanged and returns.
     */
    private void turnsTextFieldActionPerformed(ActionEvent evt)
    {
        if(turnsTextAction())
            turnsTextField.transferFocus();
    }

    /**
     * Follows the same rules as the turns field, using the stored low 6 bits as the unchanged
     * value.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;

        if(getHiperfaceBitsParam().compareToIgnoreCase(
                bitCountTextField.getText()) == 0)
                    return;
        if(bitCountTextFieldActionPerformed() == false)
            bitCountTextField.requestFocus();
    }

    /**
     * Runs only for user changes; while the flag is raised, programmatic selections made by
     * setAnalogMotorCounts reach the no-argument handler directly instead.
     */
    private void analogBitsComboBoxActionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;

        analogBitsComboBoxActionPerformed();
    }

    private void bitCountTextFieldActionPerformed(ActionEvent evt)
    {
        if(bitCountTextFieldActionPerformed())
            bitCountTextField.transferFocus();
    }

    /**
     * The interpolated result is recomputed only after parameter 103 has been written
     * successfully.
     */
    private void interpolationComboBoxActionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        if(interpolationComboBox_actionPerformed()==false)
            return;
        setInterpolatedCounts();
    }

    private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt)
    {
        if(countsToIgnoreActionPeromed())
            countsToIgnoreTextField.transferFocus();
    }

    /**
     * Compares against the constant "0" from getIgnoreCountsParam; if validation fails, focus is
     * requested on turnsTextField.
     */
    private void countsToIgnoreTextFieldFocusLost(FocusEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        if(getIgnoreCountsParam().compareToIgnoreCase(
                 countsToIgnoreTextField.getText()) == 0)
                    return;
        if(countsToIgnoreActionPeromed() == false)
            turnsTextField.requestFocus();
    }

}
