/*
 * Edits seven filters and the input shaping setting of MainApplication.progMgr.ampInUse in a Swing
 * frame. readInFilters loads a FilterWrapper for each id in filterParamIdsArray into
 * filterWrappersArray. The selected tab plus the radio buttons choose which wrapper the shared
 * editing panel shows and changes. A filter's class type is an int bitfield: the type code sits in
 * bits 13 to 15, the pole bit at bit 8 and the family in bits 0 to 3. Edits change only the local
 * wrappers until an Apply button sends one. show() must run first, and code that sets widgets
 * itself raises m_inhibitGuiEvents so the handlers ignore those events.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.FloatingPtFilterWrapper;
import com.peltetro.cmebase.InputShapingFilterWrapper;
import com.peltetro.util.FilterUtilities;
import com.peltetro.util.InputShapingUtils;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends CME2Frame, or its ancestors, which supply the members used here without being declared:
 * m_inhibitGuiEvents, sendParameter, getParamFromAmp, screenName, the three observers registered
 * in show(), and the default command, failure and refresh handling reached through super.
 */
public class FilterConfigFrame
        extends CME2Frame {
	
    /**
     * Last accepted input shaping frequency text. A rejected entry in frequencyTextField is
     * replaced with this string, and setUpInputShaping reloads it from the wrapper with two
     * decimals.
     */
    String m_shapingFreq = "0";
    /**
     * Last accepted damping ratio text. It plays the same role for dampingRatioTextField that
     * m_shapingFreq plays for the frequency field, and is refreshed from the wrapper by
     * setUpInputShaping.
     */
    String m_shapingDamping = "0";

    /**
     * Tab positions are looked up by title in show(). Until then all five are 0, so the
     * comparisons made against them in getSelectedFilterWrapperArrayIndex,
     * jTabbedPane1StateChanged and setUpFilterConfig only hold once show() has run.
     */
    private int VLOOP_TAB_INDEX;
    private int ILOOP_TAB_INDEX;
    private int SETTINGS_TAB_INDEX;
    private int ANALOG_TAB_INDEX;
    private int SHAPING_TAB_INDEX;
    
    /**
     * Computed in show() from the two period parameters. Half of it is the upper limit for the cut
     * off and F2 fields; for example, 10000 allows integer entries from 1 to 5000.
     */
    private double m_sampleFrequency;

    /**
     * Label texts that configureTextFieldsAndGif puts on cutoffFreqLabel and stopFreqLabel. Type
     * codes 3 and 4 get the F1/F2 pair, and every other type gets the cut off text on the first
     * field.
     */
    private String FREQ_1_TEXT = "Frequency 1 (F1)";
    private String FREQ_2_TEXT = "Frequency 2 (F2)";
    private String CUT_OFF_FREQ_TEXT = "Cut Off Frequency (Fc)";

    /**
     * Positions inside each four-label summary row built by setupArrays, in type, family, poles,
     * cutoff order. disableFilter and enableFilter address the labels of a row through these.
     */
    private short TYPE_INDEX =  0;
    private short FAMILY_INDEX = 1;
    private short POLE_INDEX = 2;
    private short CUT_OFF_INDEX = 3;
    private short SECONDARY_INDEX = 4;

    /**
     * index of analog filter wrapper in array of filter wrappers
     */
    private short ANALOG_INPUT_ARRAY_INDEX = 0;
    /**
     * index of input velocity command filter wrapper in array of filter wrappers
     */
    private short VEL_COMMAND_ARRAY_INDEX = 1;
    /**
     * index of first output velocity  filter wrapper in array of filter wrappers
     */
    private short VEL_OUTPUT_ARRAY_INDEX = 2;
    /**
     * index of second output velocity  filter wrapper in array of filter wrappers
     */
    private short VEL_OUTPUT2_ARRAY_INDEX = 3;
    /**
     * index of third output velocity  filter wrapper in array of filter wrappers
     */
    private short VEL_OUTPUT3_ARRAY_INDEX = 4;
    /**
     * index of first current loop input filter wrapper in array of filter wrappers
     */
    private short I_INPUT1_ARRAY_INDEX = 5;
    /**
     * index of second current loop input filter wrapper in array of filter wrappers
     */
    private short I_INPUT2_ARRAY_INDEX = 6;
    /**
     * array of parameter ids for updating filter wrappers in array of filter wrappers
     */
    private short[] filterParamIdsArray = {301, 107, 95, 336, 337, 338, 339};

    /**
     * Input shaping type names in shapingTypeComboBox order. Index 5 is written as class type 15
     * by shapingTypeComboBoxActionPerformed, setUpInputShaping maps any class type above 4 back to
     * index 5, and setUpInputShapingSettingsText shows the entry for the current index.
     */
    public static String[] shapingTypesArrray = {"Disabled",
                                                 "Zero Vibration",
                                                 "Zero Vibration and Derivative",
                                                 "Negative Zero Vibration",
                                                 "Negative Zero Vibration and Derivative",
                                                 "Custom"};

    /**
     * Over currenting choices. The wrapper stores the combo index (0 to 2), not this text, and
     * calculateInputShapingCoef passes the index plus one to the negative zero vibration
     * calculations, so choosing "2" passes 2.
     */
    public static String[] overCurrentArrray = {"1", "2", "3"};

    /**
     * wrapper for input velocity command loop filter
     */
    FilterWrapper m_vLoopInWrapper;
    FilterWrapper m_VLoopOutputWrapper1; //wrapper for first velocity output filter
    FilterWrapper m_VLoopOutputWrapper2; //wrapper for second velocity output filter
    FilterWrapper m_VLoopOutputWrapper3; //wrapper for third velocity output filter
    FilterWrapper m_IloopInput1; // wrapper for first current loop input filter
    FilterWrapper m_IloopInput2; // wrapper for second current loop input filter
    FilterWrapper m_AnalogInputWrapper; // wrapper for analog reference input

    /**
     * Assigned only by readInFilters, and only when isAmpInputShapingSupported is true. enableTabs
     * enables the Input Shaping tab under the same condition.
     */
    InputShapingFilterWrapper m_inputShapingFilterWrapper; // wrapper for input shaping

    /**
     * the filterWrappersArray is used to store the values of filters read in
     * from the drive.
     */
    private FilterWrapper[] filterWrappersArray = {m_AnalogInputWrapper, m_vLoopInWrapper,
                                                   m_VLoopOutputWrapper1, m_VLoopOutputWrapper2,
                                                   m_VLoopOutputWrapper3, m_IloopInput1,
                                                   m_IloopInput2
                                                  };

    /**
     * Four-label summary rows on the Filter Settings tab, one per filter. setupArrays fills each
     * row in type, family, poles, cutoff order, matching TYPE_INDEX through CUT_OFF_INDEX.
     */
    private JLabel[] m_vLoopInputLabelArray;
    private JLabel[] m_vLoopOutput1LabelArray;
    private JLabel[] m_vLoopOutput2LabelArray;
    private JLabel[] m_vLoopOutput3LabelArray;
    private JLabel[] m_iLoopInput1LabelArray;
    private JLabel[] m_iLoopInput2LabelArray;
    /**
     * Three labels for the input shaping summary row. enableInputShapingSettings and
     * disableInputShapingSettings switch them on and off as a group.
     */
    private JLabel[] m_inputShapingLabelArray;
    private JLabel[] m_anaRefLabelArray;
    /**
     * Rows are in the same order as filterWrappersArray and filterParamIdsArray, so a single index
     * picks the wrapper, its parameter id and its summary row together.
     */
    private JLabel[][] arrayOfFilterArrayLabels;
    /**
     * Sixteen coefficient fields alternating time and amplitude for impulses 0 to 7. Field 2i
     * holds impulse i's time and field 2i+1 its amplitude, the layout relied on by
     * setUpInputShaping and updateInputShapingFilterWrapper.
     */
    private JTextField[] m_inputShapingCoeffTextFieldArray;

    /**
     * Must run after initComponents, because each array stores the component references current at
     * the time of the call, and those fields are null until initComponents creates the widgets.
     */
    private void setupArrays() {
        // The interleaved order, time then amplitude for each index, must stay as it is: the
        // shaping code reads and writes pairs by position, not by field name.
        m_inputShapingCoeffTextFieldArray = new JTextField[] {
                timeTextField0, amplitudeTextField0, timeTextField1,
                amplitudeTextField1, timeTextField2, amplitudeTextField2,
                timeTextField3, amplitudeTextField3, timeTextField4,
                amplitudeTextField4, timeTextField5, amplitudeTextField5,
                timeTextField6, amplitudeTextField6, timeTextField7,
                amplitudeTextField7
        };
        m_vLoopInputLabelArray = new JLabel[] {vLoopInputTypeLabel, vLoopInputFamilyLabel,
                                               vLoopInputPolesLabel, vLoopInputCutoffFreqLabel};
        m_vLoopOutput1LabelArray = new JLabel[] {vLoopOutputTypeLabel1, vLoopOutputFamilyLabel1,
                                                 vLoopOutputPolesLabel1, vLoopOutputCutoffFreqLabel1};
        m_vLoopOutput2LabelArray = new JLabel[] {vLoopOutputTypeLabel2, vLoopOutputFamilyLabel2,
                                                 vLoopOutputPolesLabel2, vLoopOutputCutoffFreqLabel2};
        m_vLoopOutput3LabelArray = new JLabel[] {vLoopOutputTypeLabel3, vLoopOutputFamilyLabel3,
                                                 vLoopOutputPolesLabel3, vLoopOutputCutoffFreqLabel3};
        m_iLoopInput1LabelArray = new JLabel[] {iLoopInputTypeLabel1, iLoopInputFamilyLabel1,
                                                iLoopInputPolesLabel1, iLoopInputCutoffFreqLabel1};
        m_iLoopInput2LabelArray = new JLabel[] {iLoopInputTypeLabel2, iLoopInputFamilyLabel2,
                                                iLoopInputPolesLabel2, iLoopInputCutoffFreqLabel2};
        m_anaRefLabelArray = new JLabel[] {anaRefTypeLabel, anaRefFamilyLabel,
                                           anaRefPolesLabel, anaRefCutoffFreqLabel};
        // Order here is input label, type label, frequency label; only the last two change text,
        // in setUpInputShapingSettingsText.
        m_inputShapingLabelArray = new JLabel[] {inputShapingInputLabel, inputShapingTypeLabel,
                                                 inputShapingFreqLabel};

        // Row order must match the wrapper index constants: analog reference at 0, velocity input
        // at 1, velocity outputs at 2 to 4, current loop inputs at 5 and 6.
        arrayOfFilterArrayLabels = new JLabel[][] {m_anaRefLabelArray, m_vLoopInputLabelArray,
                                                   m_vLoopOutput1LabelArray, m_vLoopOutput2LabelArray,
                                                   m_vLoopOutput3LabelArray, m_iLoopInput1LabelArray,
                                                   m_iLoopInput2LabelArray};
    }

    /**
     * Sets the item lists of the filter type, filter family, shaping type and over currenting
     * combos from their arrays. The combo indexes used everywhere else are positions in these
     * arrays.
     */
    private void fillComboBoxes() {
        // Filling a combo may change its selection and fire its action listener; the flag keeps
        // those events from writing into wrappers that are not loaded yet.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(typeComboBox, FilterUtilities.floatingFilterTypesArrray);
        Utility.setupComboBox(familyComboBox, FilterUtilities.floatingFilterFamilyArrray);
        Utility.setupComboBox(shapingTypeComboBox, shapingTypesArrray);
        Utility.setupComboBox(overCurrentComboBox, overCurrentArrray);

        // Cleared again so later user selections reach the handlers.
        m_inhibitGuiEvents = false;
    }

    /**
     * Builds and wires the widgets only. No filter data is read until show(), so
     * filterWrappersArray still holds nulls after construction.
     */
    public FilterConfigFrame() {
        // initComponents attaches listeners while it builds and selects default radio buttons; the
        // flag keeps any event raised during construction from reaching handlers that expect
        // loaded filters.
        m_inhibitGuiEvents = true;
        initComponents();
        m_inhibitGuiEvents = false;
        // Hidden until configureTextFieldsAndGif decides, from the selected filter's type and
        // family codes, whether the coefficient fields apply.
        coeffPanel.setVisible(false);
        // setupArrays has to follow initComponents, and fillComboBoxes sets the combo contents
        // only after the components exist.
        setupArrays();
        fillComboBoxes();
        // Fixed diagrams for the V Loop, I Loop, Analog and Input Shaping tabs are loaded through
        // the main frame's image loader.
        vLoopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage(
                "VelocityLoopFilter.jpg"));
        iLoopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage(
                "CurrentLoopFilter.jpg"));
        analogDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage(
                "analogFilter.jpg"));
        inputShapingDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage(
                "inputShaping.jpg"));
        // Starting picture for the filter panel; setGif replaces it whenever a filter is shown.
        filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                                        "ButterworthTwoPoleLowPass.gif"));
    }

    /**
     * this method is used to select the current filter wrapper which
     * is the index of the array of filter wrappers.
     * @return int
     */
    private int getSelectedFilterWrapperArrayIndex() {
        // Maps the visible tab plus radio buttons to a filterWrappersArray index. The analog tab
        // holds a single filter, so its index is fixed.
        if (jTabbedPane1.getSelectedIndex() == ANALOG_TAB_INDEX)
            return ANALOG_INPUT_ARRAY_INDEX;
        if (jTabbedPane1.getSelectedIndex() == ILOOP_TAB_INDEX)
            if (iInput1RadioButton.isSelected())
                return I_INPUT1_ARRAY_INDEX;
            else
                return I_INPUT2_ARRAY_INDEX;
        // Any other tab, including Filter Settings and Input Shaping, falls through to the
        // velocity loop radio buttons, so the V loop choice is what those tabs resolve to.
        if (vInputRadioButton.isSelected())
            return VEL_COMMAND_ARRAY_INDEX;
        else if (vOutputRadioButton2.isSelected())
            return VEL_OUTPUT2_ARRAY_INDEX;
        else if (vOutputRadioButton3.isSelected())
            return VEL_OUTPUT3_ARRAY_INDEX;
        // Reached when Output Filter 1 is selected, which is the default selection made in
        // initComponents.
        return VEL_OUTPUT_ARRAY_INDEX;
    }

    /**
     * this method sets up the filter wrapper integer class type.  it is
     * used to set the filter type of the drive.
     * @param fltArrayIndex int
     * @param comboBoxIndex int
     */
    private void setLocalFilterType(int fltArrayIndex, int comboBoxIndex) {
        // Works on the local wrapper only; nothing is sent until Apply.
        int settings = filterWrappersArray[fltArrayIndex].getIntClassType();
        // Combo index 5 stands for type code 7. setFilterType maps any code above 4 back to index
        // 5, so codes 5, 6 and 7 all show as index 5 and are written back as 7.
        if (comboBoxIndex == 5)
            comboBoxIndex = 7;
        // the filter type is kept in bits 13 to 15
        settings &= ~0xe000;
        // Example: settings 0x2101 with combo index 3 becomes 0x0101 after clearing, then 0x0101 |
        // 0x6000 = 0x6101; the pole bit and the family code are kept. Index 5 writes 7 << 13 =
        // 0xE000.
        settings |= (comboBoxIndex << 13);
        // The wrapper now holds the new type code; callers read it back through getIntClassType
        // for the family, pole and panel updates that follow.
        filterWrappersArray[fltArrayIndex].setIntClassType(settings);
    }

    /**
     * this method is used to set the filter family for the current
     * fitler wrapper.  the correct position for the comboBoxIndex is the familyComboBox
     * index plus one.
     * @param fltArrayIndex int
     * @param comboBoxIndex int
     */
    private void setLocalFilterFamily(int fltArrayIndex, int comboBoxIndex) {
        // Callers pass the familyComboBox index plus one, so combo index 0 writes family 1;
        // setFilterFamily reverses the offset when displaying.
        int settings = filterWrappersArray[fltArrayIndex].getIntClassType();
        // the filter family is kept in the low four bits
        settings &= ~0xf;
        // Example: 0x2101 with family 3 becomes 0x2100 | 3 = 0x2103. A value above 15 would set
        // bits outside the four-bit family field.
        settings |= comboBoxIndex;
        filterWrappersArray[fltArrayIndex].setIntClassType(settings);
    }



    /**
     * the following functions are used to set custom filter text fields
     */
    private boolean customTextFieldChanged(JTextField textField,
                                           FilterWrapper.ID id, double originalValue) {
        // Muted while the field text is rewritten below, so the rewrite does not start the focus
        // or action handlers again.
        m_inhibitGuiEvents = true;
        double temp = 0;
        try {
            // Uses the user-input parser; on a ParseException the previous coefficient is put back
            // with nine digits and false tells the caller to keep focus in the field.
            temp = MyDouble.parseUserInputDouble(textField.getText());
        }
        catch (ParseException pe) {
            CmeMsgBox.displayWarningDialog(this, "Invalid characters.",
                                           "Parameter Input Error");
            // originalValue is read by the caller before this call, so the restore shows the value
            // that was stored when the edit began.
            textField.setText(MyDouble.toString(originalValue, 9));
            m_inhibitGuiEvents = false;
            return false;
        }
        // The coefficient is passed as the raw IEEE 754 bit pattern of a float, so it loses
        // precision to float before the wrapper sees it; for example, 1.0 becomes 0x3F800000.
        int coef = Float.floatToIntBits( (float) temp);
        String newValue = "0";
        // The target wrapper is resolved now from the tab and radio button selection.
        FilterWrapper flt = filterWrappersArray[
                            getSelectedFilterWrapperArrayIndex()];
        // Each case sets one coefficient and reads it back from the wrapper, so the field ends up
        // showing the stored value rather than the typed text. Only a1, a2, b0, b1 and b2 have
        // fields.
        switch (id) {
            case a1:
                flt.setFilterParameter(FilterWrapper.ID.a1, coef);
                // Reading back through getAcoeff shows the float-rounded value with nine digits,
                // so an entry such as 0.1 is displayed as its float approximation.
                newValue = MyDouble.toString(flt.getAcoeff()[1], 9);
                break;
            case a2:
                flt.setFilterParameter(FilterWrapper.ID.a2, coef);
                newValue = MyDouble.toString(flt.getAcoeff()[2], 9);
                break;
            case b0:
                flt.setFilterParameter(FilterWrapper.ID.b0, coef);
                newValue = MyDouble.toString(flt.getBcoeff()[0], 9);
                break;
            case b1:
                flt.setFilterParameter(FilterWrapper.ID.b1, coef);
                newValue = MyDouble.toString(flt.getBcoeff()[1], 9);
                break;
            case b2:
                flt.setFilterParameter(FilterWrapper.ID.b2, coef);
                newValue = MyDouble.toString(flt.getBcoeff()[2], 9);
                break;
        }
        // newValue keeps "0" only if id matches none of the five cases.
        textField.setText(newValue);
        // Released before returning true so the caller's transferFocus or later events are handled
        // normally.
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * this method sets the Stop band ripple frequency.
     * @return boolean
     */
    private boolean setLocalStopRippleFreq() {
        // Captured before parsing so that a rejected entry restores the wrapper's current value in
        // the field.
        short curVal = filterWrappersArray[
                       getSelectedFilterWrapperArrayIndex()].getStopRipple();
        // Muted because the error path rewrites stopRippleTextField, which would otherwise be
        // treated as a new edit.
        m_inhibitGuiEvents = true;
        short tempFreq;
        boolean tooHigh,
                tooLow;
        try {
            // Short.parseShort rejects decimals and anything outside the short range, for example
            // "2.5" or "40000", and those go through the same dialog as out-of-range integers.
            tempFreq = Short.parseShort(stopRippleTextField.getText());
            tooHigh = tempFreq > 255;
            tooLow = tempFreq < 1;
        }
        catch (NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(this,
                    "Only integer values between 1\n" +
                    "and 255 are allowed.",
                    "Parameter Input Error");
            // Restores the stored integer, for example "40" if the wrapper held 40.
            stopRippleTextField.setText(String.valueOf(curVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // Non-short-circuit OR of two flags already set in the try block. The accepted range is 1
        // to 255 inclusive, so 0 and 256 are both rejected.
        if ( (tooHigh | tooLow)) {
            CmeMsgBox.displayWarningDialog(this,
                    "Only integer values between 1\n" +
                    "and 255 are allowed.",
                    "Parameter Input Error");
            stopRippleTextField.setText(String.valueOf(curVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // Only a value that passed both checks reaches the wrapper.
        filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                setStopRipple(tempFreq);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * this method sets the pass band ripple
     * @return boolean
     */
    private boolean setLocalPassRippleFreq() {
        // Read first so a rejected entry can be restored.
        double curVal = filterWrappersArray[
                        getSelectedFilterWrapperArrayIndex()].getPassRipple();
        curVal /= 10; //Ripple is stored in tenths of a db
        // Muted because both the error path and the success path rewrite passRippleTextField.
        m_inhibitGuiEvents = true;
        double tempFreq;
        boolean tooHigh,
                tooLow;
        try {
            tempFreq = MyDouble.parseUserInputDouble(passRippleTextField.
                    getText());
            // The limits 0.1 to 25.5 dB correspond to 1 to 255 stored tenths.
            tooHigh = tempFreq > 25.5;
            tooLow = tempFreq < 0.1;
        }
        catch (ParseException e) {
            CmeMsgBox.displayWarningDialog(this,
                    "Only values between 0.1\n" +
                    "and 25.5 are allowed.",
                    "Parameter Input Error");
            // Restores the dB value, for example a stored 10 shows as "1.0".
            passRippleTextField.setText(String.valueOf(curVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        if ( (tooHigh | tooLow)) {
            CmeMsgBox.displayWarningDialog(this,
                    "Only values between 0.1\n" +
                    "and 25.5 are allowed.",
                    "Parameter Input Error");
            passRippleTextField.setText(String.valueOf(curVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // The field is rewritten with one decimal before the value is stored.
        passRippleTextField.setText(MyDouble.toString(tempFreq, 1));
        // Conversion to tenths truncates the product: 1.25 dB gives 12.5 and stores 12, and 0.19
        // gives 1.9 and stores 1.
        short val = (short)(tempFreq * 10);
        filterWrappersArray[getSelectedFilterWrapperArrayIndex()].setPassRipple(
                val);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * this method sets the second frequency (F2) of the current filter
     * @return boolean
     */
    private boolean setLocalStopFreq() {
        // Same pattern as setLocalcutoffFreq, but for the second frequency (F2) of the selected
        // filter.
        short currentVal = filterWrappersArray[
                           getSelectedFilterWrapperArrayIndex()].getSecondFreq();
        m_inhibitGuiEvents = true;
        short tempFreq;
        try {
            // Decimal input such as "100.5" is rejected here, since only whole hertz are accepted.
            tempFreq = Short.parseShort(stopFreqTextField.getText());
        }
        catch (NumberFormatException e) {
            displayFreqErr();
            stopFreqTextField.setText(String.valueOf(currentVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // The upper bound is half of m_sampleFrequency, compared as a double: with 10000 Hz, 5000
        // passes and 5001 fails; zero and negative values fail the second test.
        if (tempFreq > (m_sampleFrequency / 2) || tempFreq < 1) {
            displayFreqErr();
            stopFreqTextField.setText(String.valueOf(currentVal));
            m_inhibitGuiEvents = false;
            return false;
        }

        // Stored locally only; Apply sends it.
        filterWrappersArray[getSelectedFilterWrapperArrayIndex()].setSecondFreq(
                tempFreq);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * this method sets the cut off frequency of the current filter
     * @return boolean
     */
    private boolean setLocalcutoffFreq() {
        // Validates the cut off (or F1) frequency text and stores it in the selected wrapper;
        // returns false, with the old value restored in the field, on bad input.
        short currentVal = filterWrappersArray[
                           getSelectedFilterWrapperArrayIndex()].getCutoffFreq();
        m_inhibitGuiEvents = true;
        short tempFreq;
        try {
            tempFreq = Short.parseShort(cutoffFreqTextField.getText());
        }
        catch (NumberFormatException e) {
            displayFreqErr();
            cutoffFreqTextField.setText(String.valueOf(currentVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // Same range as setLocalStopFreq: 1 up to half the sample frequency; a sample frequency of
        // 8000 allows at most 4000.
        if ( (tempFreq > (m_sampleFrequency / 2)) | (tempFreq < 1)) {
            displayFreqErr();
            cutoffFreqTextField.setText(String.valueOf(currentVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // The short value parsed above is stored unchanged, so the field already shows exactly
        // what the wrapper holds.
        filterWrappersArray[getSelectedFilterWrapperArrayIndex()].setCutoffFreq(
                tempFreq);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * this sets the input shaping frequency
     * @return boolean
     */
    private boolean setLocalShapingFreq() {
        // Unlike the filter setters, the fallback text is m_shapingFreq, the last accepted entry,
        // rather than a value read from the wrapper.
        m_inhibitGuiEvents = true;
        double tempFreq;
        boolean tooHigh,
                tooLow;
        try {
            // Decimal input is allowed here, unlike the filter frequency fields.
            tempFreq = MyDouble.parseUserInputDouble(frequencyTextField.getText());
            tooHigh = tempFreq > 100;
            tooLow = tempFreq < .01;
        }
        catch (ParseException e) {
            displayShapingFreqErr();
            // Puts back the last accepted text and leaves the wrapper unchanged.
            frequencyTextField.setText(m_shapingFreq);
            m_inhibitGuiEvents = false;
            return false;
        }
        if (tooHigh | tooLow) {
            displayShapingFreqErr();
            frequencyTextField.setText(m_shapingFreq);
            m_inhibitGuiEvents = false;
            return false;
        }
        // The entry is rounded to two decimals, and that rounded text, reparsed, is what the
        // wrapper receives, so the field and the wrapper agree.
        frequencyTextField.setText(MyDouble.toString(tempFreq, 2));
        m_shapingFreq = frequencyTextField.getText();
        // Only the wrapper changes here; callers recompute the impulse coefficients afterwards
        // with calculateInputShapingCoef.
        m_inputShapingFilterWrapper.setInputShapingFreq(MyFloat.parseFloat(
                m_shapingFreq));
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * this method sets the damping ration for the input shaping filters.
     * @return boolean
     */
    private boolean setLocalShapingDamping() {
        // Validates the damping ratio text and stores it in the shaping wrapper, following the
        // same steps as setLocalShapingFreq.
        m_inhibitGuiEvents = true;
        double tempFreq;
        boolean tooHigh,
                tooLow;
        try {
            tempFreq = MyDouble.parseUserInputDouble(dampingRatioTextField.getText());
            // Accepted range is 0 to 0.99 inclusive, so 0.995 is rejected even though it is below
            // 1.
            tooHigh = tempFreq > .99;
            tooLow = tempFreq < 0;
        }
        catch (ParseException e) {
            displayShapingDampingErr();

            // Restores the last accepted damping text and leaves the wrapper untouched.
            dampingRatioTextField.setText(m_shapingDamping);
            m_inhibitGuiEvents = false;
            return false;
        }
        if (tooHigh | tooLow) {
            displayShapingDampingErr();
            dampingRatioTextField.setText(m_shapingDamping);
            m_inhibitGuiEvents = false;
            return false;
        }
        // As with the frequency, the two-decimal text is what gets parsed and stored, keeping
        // field and wrapper equal.
        dampingRatioTextField.setText(MyDouble.toString(tempFreq, 2));
        m_shapingDamping = dampingRatioTextField.getText();
        m_inputShapingFilterWrapper.setInputShapingDamping(MyFloat.parseFloat(
                m_shapingDamping));
        m_inhibitGuiEvents = false;
        return true;
    }


    /**
     * Warning for damping entries outside the 0 to 0.99 range checked in setLocalShapingDamping.
     */
    private void displayShapingDampingErr() {
        CmeMsgBox.displayWarningDialog(this,
                "Only values from 0\n" +
                "to less than 1 are allowed.",
                "Parameter Input Error");
    }

    /**
     * Warning for shaping frequency entries outside the 0.01 to 100 range checked in
     * setLocalShapingFreq.
     */
    private void displayShapingFreqErr() {
        CmeMsgBox.displayWarningDialog(this,
                "Only values between 0.01\n" +
                "and 100 are allowed.",
                "Parameter Input Error");
    }

    /**
     * The upper limit in the message is half the sample frequency truncated to int; with 9999 Hz
     * it reads 4999, while the check itself compares against 4999.5.
     */
    private void displayFreqErr() {
        CmeMsgBox.displayWarningDialog(this,
                "Only integer values between\n" +
                "1 and " + ( (int) (m_sampleFrequency / 2)) +
                " are allowed.",
                "Parameter Input Error");
    }

    /**
     * this method sets the number of poles for the current filter
     * @param fltArrayIndex int
     */
    private void setLocalPoleSettings(int fltArrayIndex) {
        // Bit 8 holds the pole count minus one: it is cleared for one pole and set for two.
        // Example: 0x2001 becomes 0x2101 when two poles are chosen.
        int settings = filterWrappersArray[fltArrayIndex].getIntClassType();
        // The state of onePoleRadioButton alone decides; the two buttons share a ButtonGroup, so
        // exactly one of them is expected to be selected.
        if (onePoleRadioButton.isSelected())
            settings &= ~0x100; //clear the pole bit
        else
            settings |= 0x100; //set the pole bit
        filterWrappersArray[fltArrayIndex].setIntClassType(settings);
    }

    /**
     *This sets the one pole and two pole radio buttons depending on the
     *filter family and type. for custom biquad or disabled filters both are
     *disabled; one pole is only enabled for high pass and low pass filters.
     */
    private void displayFilterPoles() {
        // Family and type names are looked up from the selected wrapper's class type, and the
        // checks below compare those names, so they depend on the wording FilterUtilities returns.
        String family = FilterUtilities.getFloatingFilterFamilyName(
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].getIntClassType() &
                0xf);
        // Shifting the masked value down by 13 gives the type code, for example 0x6101 gives 3.
        String type = FilterUtilities.getFloatingFilterTypeName( (filterWrappersArray[
                getSelectedFilterWrapperArrayIndex()].getIntClassType() &
                0xe000) >> 13);
        // When the family or type is Custom Biquad, or the type is Disabled, neither pole count
        // applies, so both buttons are disabled.
        if (family.compareTo("Custom Biquad") == 0 ||
            type.compareTo("Custom Biquad") == 0 ||
            type.compareTo("Disabled") == 0) {
            onePoleRadioButton.setEnabled(false);
            twoPoleRadioButton.setEnabled(false);
        }
        else {
            // Two poles is available for every remaining type.
            twoPoleRadioButton.setEnabled(true);
            // A single pole is offered only for low pass and high pass types.
            if (type.compareTo("High Pass") == 0 ||
                type.compareTo("Low Pass") == 0)
                onePoleRadioButton.setEnabled(true);
            else {
                // Other types allow only two poles, so the wrapper is forced to two poles and the
                // panel redrawn; this writes to the wrapper even when the call comes from
                // setUpFilterConfig while loading.
                onePoleRadioButton.setEnabled(false);
                twoPoleRadioButton.setSelected(true);
                // Uses the index resolved at call time, so the pole bit goes to the same wrapper
                // whose names were checked above.
                setLocalPoleSettings(getSelectedFilterWrapperArrayIndex());
                configureTextFieldsAndGif(filterWrappersArray[
                                          getSelectedFilterWrapperArrayIndex()].
                                          getIntClassType());
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Three button groups keep the velocity filter choice, the pole count and the current loop
        // input choice mutually exclusive.
        vLoopFiltersbuttonGroup = new ButtonGroup();
        vLoopPolesbuttonGroup = new ButtonGroup();
        iLoopbuttonGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        vLoopInputLabel = new JLabel();
        vLoopOutputLabel1 = new JLabel();
        vLoopOutputLabel2 = new JLabel();
        vLoopOutputLabel3 = new JLabel();
        iLoopInputLabel1 = new JLabel();
        iLoopInputLabel2 = new JLabel();
        analogReferenceLabel = new JLabel();
        familyLabel = new JLabel();
        typeLabel = new JLabel();
        polesLabel = new JLabel();
        vLoopInputFamilyLabel = new JLabel();
        vLoopOutputFamilyLabel1 = new JLabel();
        vLoopOutputFamilyLabel2 = new JLabel();
        vLoopOutputFamilyLabel3 = new JLabel();
        iLoopInputFamilyLabel1 = new JLabel();
        iLoopInputFamilyLabel2 = new JLabel();
        anaRefFamilyLabel = new JLabel();
        vLoopInputTypeLabel = new JLabel();
        vLoopOutputTypeLabel1 = new JLabel();
        vLoopOutputTypeLabel2 = new JLabel();
        vLoopOutputTypeLabel3 = new JLabel();
        iLoopInputTypeLabel1 = new JLabel();
        iLoopInputTypeLabel2 = new JLabel();
        anaRefTypeLabel = new JLabel();
        vLoopInputPolesLabel = new JLabel();
        vLoopOutputPolesLabel1 = new JLabel();
        vLoopOutputPolesLabel2 = new JLabel();
        vLoopOutputPolesLabel3 = new JLabel();
        iLoopInputPolesLabel1 = new JLabel();
        iLoopInputPolesLabel2 = new JLabel();
        anaRefPolesLabel = new JLabel();
        cutOffFrequencyLabel1 = new JLabel();
        vLoopInputCutoffFreqLabel = new JLabel();
        vLoopOutputCutoffFreqLabel1 = new JLabel();
        vLoopOutputCutoffFreqLabel2 = new JLabel();
        vLoopOutputCutoffFreqLabel3 = new JLabel();
        iLoopInputCutoffFreqLabel1 = new JLabel();
        iLoopInputCutoffFreqLabel2 = new JLabel();
        anaRefCutoffFreqLabel = new JLabel();
        inputShapingInputLabel = new JLabel();
        inputShapingTypeLabel = new JLabel();
        inputShapingFreqLabel = new JLabel();
        jPanel4 = new JPanel();
        analogDiagramLabel = new JLabel();
        jPanel2 = new JPanel();
        vLoopDiagramLabel = new JLabel();
        vInputRadioButton = new JRadioButton();
        vOutputRadioButton1 = new JRadioButton();
        vOutputRadioButton2 = new JRadioButton();
        vOutputRadioButton3 = new JRadioButton();
        filterConfigMainPanel = new JPanel();
        filterTopConfigPanel = new JPanel();
        filterFamilyLabel = new JLabel();
        typeComboBox = new JComboBox<>();
        filterTypeLabel = new JLabel();
        familyComboBox = new JComboBox<>();
        onePoleRadioButton = new JRadioButton();
        twoPoleRadioButton = new JRadioButton();
        defaultButton = new JButton();
        applyButton = new JButton();
        jPanel7 = new JPanel();
        filterFreqPanel = new JPanel();
        cutoffFreqLabel = new JLabel();
        cutoffFreqTextField = new JTextField();
        cutoffFreqUnitsLabel = new JLabel();
        stopFreqLabel = new JLabel();
        stopFreqTextField = new JTextField();
        stopFreqUnitsLabel = new JLabel();
        passRippleLabel = new JLabel();
        passRippleTextField = new JTextField();
        passRippleUnitsLabel = new JLabel();
        stopRippleLabel = new JLabel();
        stopRippleTextField = new JTextField();
        stopRippleUnitsLabel = new JLabel();
        filterPictureLabel = new JLabel();
        coeffPanel = new JPanel();
        a1Label = new JLabel();
        a1TextField = new JTextField();
        a2Label = new JLabel();
        a2TextField = new JTextField();
        b0Label = new JLabel();
        b0TextField = new JTextField();
        b1Label = new JLabel();
        b1TextField = new JTextField();
        b2TextField = new JTextField();
        b2Label = new JLabel();
        jPanel3 = new JPanel();
        iLoopDiagramLabel = new JLabel();
        iInput1RadioButton = new JRadioButton();
        iInput2RadioButton = new JRadioButton();
        InputShaping = new JPanel();
        inputShapingDiagramLabel = new JLabel();
        jPanel5 = new JPanel();
        frequencyLabel = new JLabel();
        dampingRatioLabel = new JLabel();
        shapingTypeLabel = new JLabel();
        overCurLabel = new JLabel();
        frequencyTextField = new JTextField();
        dampingRatioTextField = new JTextField();
        shapingTypeComboBox = new JComboBox<>();
        frequencyUnitsLabel = new JLabel();
        overCurrentComboBox = new JComboBox<>();
        shapingApplyButton = new JButton();
        inputShapinDefaultButton = new JButton();
        jPanel6 = new JPanel();
        timeLabel = new JLabel();
        amplitudeLabel = new JLabel();
        timeTextField0 = new JTextField();
        timeTextField1 = new JTextField();
        timeTextField2 = new JTextField();
        timeTextField3 = new JTextField();
        timeTextField4 = new JTextField();
        timeTextField5 = new JTextField();
        timeTextField6 = new JTextField();
        timeTextField7 = new JTextField();
        amplitudeTextField0 = new JTextField();
        amplitudeTextField1 = new JTextField();
        amplitudeTextField2 = new JTextField();
        amplitudeTextField3 = new JTextField();
        amplitudeTextField4 = new JTextField();
        amplitudeTextField5 = new JTextField();
        amplitudeTextField6 = new JTextField();
        amplitudeTextField7 = new JTextField();
        closelButton = new JButton();

        // Closing the window calls dispose(), which is overridden at the end of the class to
        // remove the observers that show() added.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filter Configuration");
        // Fixed size; the layouts below use absolute gaps and preferred sizes.
        setResizable(false);
        // Preferred size for the tab pane; the content layout later fixes it at 617 by 478.
        jTabbedPane1.setPreferredSize(new Dimension(600, 365));
        // Tab switches move the shared filter editing panel and reload it, through
        // jTabbedPane1StateChanged.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        jTabbedPane1.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                jTabbedPane1ComponentShown(evt);
            }
        });
        // The component-shown and focus listeners call handlers whose bodies are empty.
        jTabbedPane1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
        });

        // White background for the summary table on the Filter Settings tab.
        jPanel1.setBackground(new Color(255, 255, 255));
        vLoopInputLabel.setText("V Loop Input");
        vLoopOutputLabel1.setText("V Loop Output 1");
        vLoopOutputLabel2.setText("V Loop Output 2");
        vLoopOutputLabel3.setText("V Loop Output 3");
        iLoopInputLabel1.setText("I Loop Input 1");
        iLoopInputLabel2.setText("I Loop Input 2");
        analogReferenceLabel.setText("Analog Reference");
        familyLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        familyLabel.setText("Family");
        typeLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        typeLabel.setText("Type");
        polesLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        polesLabel.setText("Poles");
        // These starting texts are replaced per filter by enableFilter or disableFilter when
        // readInFilters runs.
        vLoopInputFamilyLabel.setText("Custom Biquid");
        vLoopOutputFamilyLabel1.setText("Disabled");
        vLoopOutputFamilyLabel2.setText("Disabled");
        vLoopOutputFamilyLabel3.setText("Disabled");
        iLoopInputFamilyLabel1.setText("Disabled");
        iLoopInputFamilyLabel2.setText("Disabled");
        anaRefFamilyLabel.setText("Disabled");
        vLoopInputTypeLabel.setText("Custom Biquid");
        vLoopOutputTypeLabel1.setText("Disabled");
        vLoopOutputTypeLabel2.setText("Disabled");
        vLoopOutputTypeLabel3.setText("Disabled");
        iLoopInputTypeLabel1.setText("Disabled");
        iLoopInputTypeLabel2.setText("Disabled");
        anaRefTypeLabel.setText("Disabled");
        vLoopInputPolesLabel.setText("Disabled");
        vLoopOutputPolesLabel1.setText("Disabled");
        vLoopOutputPolesLabel2.setText("Disabled");
        vLoopOutputPolesLabel3.setText("Disabled");
        iLoopInputPolesLabel1.setText("Disabled");
        iLoopInputPolesLabel2.setText("Disabled");
        anaRefPolesLabel.setText("Disabled");
        cutOffFrequencyLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        cutOffFrequencyLabel1.setText("Frequency");
        vLoopInputCutoffFreqLabel.setText("Disabled");
        vLoopOutputCutoffFreqLabel1.setText("Disabled");
        vLoopOutputCutoffFreqLabel2.setText("Disabled");
        vLoopOutputCutoffFreqLabel3.setText("Disabled");
        iLoopInputCutoffFreqLabel1.setText("Disabled");
        iLoopInputCutoffFreqLabel2.setText("Disabled");
        anaRefCutoffFreqLabel.setText("Disabled");
        inputShapingInputLabel.setText("Input Shaping");
        inputShapingTypeLabel.setText("Negative Zero Vibration and Derivative");
        inputShapingFreqLabel.setText("0.01");
        // The summary tab uses one GroupLayout with a column per attribute and a row per filter.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal groups form the columns: row names, type, family, poles, frequency; the input
        // shaping row spans the type and frequency columns with its two value labels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(vLoopOutputLabel1)
                                                .addComponent(vLoopInputLabel)
                                                .addComponent(vLoopOutputLabel2)
                                                .addComponent(vLoopOutputLabel3)
                                                .addComponent(iLoopInputLabel1)
                                                .addComponent(iLoopInputLabel2)
                                                .addComponent(inputShapingInputLabel))
                                        .addGap(54, 54, 54)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(inputShapingTypeLabel)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(anaRefTypeLabel)
                                                                .addComponent(vLoopInputTypeLabel)
                                                                .addComponent(vLoopOutputTypeLabel1)
                                                                .addComponent(vLoopOutputTypeLabel2)
                                                                .addComponent(vLoopOutputTypeLabel3)
                                                                .addComponent(iLoopInputTypeLabel1)
                                                                .addComponent(iLoopInputTypeLabel2)
                                                                .addComponent(typeLabel))
                                                        .addGap(47, 47, 47)
                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(familyLabel)
                                                                .addComponent(anaRefFamilyLabel)
                                                                .addComponent(vLoopInputFamilyLabel)
                                                                .addComponent(vLoopOutputFamilyLabel1)
                                                                .addComponent(vLoopOutputFamilyLabel2)
                                                                .addComponent(vLoopOutputFamilyLabel3)
                                                                .addComponent(iLoopInputFamilyLabel1)
                                                                .addComponent(iLoopInputFamilyLabel2)))))
                                .addComponent(analogReferenceLabel))
                        .addGap(27, 27, 27)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(polesLabel)
                                                .addComponent(anaRefPolesLabel)
                                                .addComponent(vLoopInputPolesLabel)
                                                .addComponent(vLoopOutputPolesLabel1)
                                                .addComponent(vLoopOutputPolesLabel2)
                                                .addComponent(vLoopOutputPolesLabel3)
                                                .addComponent(iLoopInputPolesLabel1)
                                                .addComponent(iLoopInputPolesLabel2))
                                        .addGap(36, 36, 36)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(cutOffFrequencyLabel1, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                                                .addComponent(anaRefCutoffFreqLabel)
                                                .addComponent(vLoopInputCutoffFreqLabel)
                                                .addComponent(vLoopOutputCutoffFreqLabel1)
                                                .addComponent(vLoopOutputCutoffFreqLabel2)
                                                .addComponent(vLoopOutputCutoffFreqLabel3)
                                                .addComponent(iLoopInputCutoffFreqLabel1)
                                                .addComponent(iLoopInputCutoffFreqLabel2)))
                                .addComponent(inputShapingFreqLabel))
                        .addContainerGap()));
        // Vertical groups align each filter row on center with 18 pixel gaps, in the same order as
        // arrayOfFilterArrayLabels, with input shaping last.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(typeLabel)
                                .addComponent(familyLabel)
                                .addComponent(polesLabel)
                                .addComponent(cutOffFrequencyLabel1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(analogReferenceLabel)
                                .addComponent(anaRefTypeLabel)
                                .addComponent(anaRefFamilyLabel)
                                .addComponent(anaRefPolesLabel)
                                .addComponent(anaRefCutoffFreqLabel))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(vLoopInputLabel)
                                .addComponent(vLoopInputTypeLabel)
                                .addComponent(vLoopInputFamilyLabel)
                                .addComponent(vLoopInputPolesLabel)
                                .addComponent(vLoopInputCutoffFreqLabel))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(vLoopOutputLabel1)
                                .addComponent(vLoopOutputTypeLabel1)
                                .addComponent(vLoopOutputFamilyLabel1)
                                .addComponent(vLoopOutputPolesLabel1)
                                .addComponent(vLoopOutputCutoffFreqLabel1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(vLoopOutputLabel2)
                                .addComponent(vLoopOutputTypeLabel2)
                                .addComponent(vLoopOutputFamilyLabel2)
                                .addComponent(vLoopOutputPolesLabel2)
                                .addComponent(vLoopOutputCutoffFreqLabel2))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(vLoopOutputLabel3)
                                .addComponent(vLoopOutputTypeLabel3)
                                .addComponent(vLoopOutputFamilyLabel3)
                                .addComponent(vLoopOutputPolesLabel3)
                                .addComponent(vLoopOutputCutoffFreqLabel3))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(iLoopInputLabel1)
                                .addComponent(iLoopInputTypeLabel1)
                                .addComponent(iLoopInputFamilyLabel1)
                                .addComponent(iLoopInputPolesLabel1)
                                .addComponent(iLoopInputCutoffFreqLabel1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(iLoopInputLabel2,
                                              GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(iLoopInputTypeLabel2)
                                .addComponent(iLoopInputFamilyLabel2)
                                .addComponent(iLoopInputPolesLabel2)
                                .addComponent(iLoopInputCutoffFreqLabel2))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(inputShapingInputLabel,
                                              GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(inputShapingTypeLabel)
                                .addComponent(inputShapingFreqLabel))
                        .addGap(180, 180, 180)));
        // Added first, so this is tab 0; show() still looks up every index by title rather than
        // assuming positions.
        jTabbedPane1.addTab("Filter Settings", jPanel1);




        // The Analog tab starts with only the diagram; jTabbedPane1StateChanged adds
        // filterConfigMainPanel to it when the tab is chosen.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(analogDiagramLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup() .addContainerGap() .addComponent(analogDiagramLabel, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE) .addContainerGap(298, Short.MAX_VALUE)));
        // Second tab, holding the analog reference filter at ANALOG_INPUT_ARRAY_INDEX.
        jTabbedPane1.addTab("Analog", jPanel4);

        // The V Loop tab holds the diagram, four radio buttons choosing among wrapper indexes 1 to
        // 4, and initially the shared editing panel.
        jPanel2.setMaximumSize(new Dimension(560, 600));
        // All four velocity filter buttons join one group, so getSelectedFilterWrapperArrayIndex
        // sees at most one selected.
        vLoopFiltersbuttonGroup.add(vInputRadioButton);
        vInputRadioButton.setText("Input Filter");
        vInputRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vInputRadioButtonActionPerformed(evt);
            }
        });

        vLoopFiltersbuttonGroup.add(vOutputRadioButton1);
        // Output Filter 1 starts selected, matching the fallback return of
        // getSelectedFilterWrapperArrayIndex.
        vOutputRadioButton1.setSelected(true);
        vOutputRadioButton1.setText("Output Filter 1");
        vOutputRadioButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vOutputRadioButton1ActionPerformed(evt);
            }
        });

        vLoopFiltersbuttonGroup.add(vOutputRadioButton2);
        vOutputRadioButton2.setText("Output Filter 2");
        vOutputRadioButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vOutputRadioButton2ActionPerformed(evt);
            }
        });

        vLoopFiltersbuttonGroup.add(vOutputRadioButton3);
        vOutputRadioButton3.setText("Output Filter 3");
        vOutputRadioButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vOutputRadioButton3ActionPerformed(evt);
            }
        });

        // filterConfigMainPanel is built once here and placed in the V Loop tab's layout; the I
        // Loop and Analog tabs borrow it on selection.
        filterConfigMainPanel.setBorder(BorderFactory.createEtchedBorder());
        filterFamilyLabel.setText("Family:");
        // The constructor's later fillComboBoxes call sets this combo's items from the filter type
        // array; the action listener writes the type code.
        typeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typeComboBoxActionPerformed(evt);
            }
        });

        filterTypeLabel.setText("Type:");
        familyComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        familyComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                familyComboBoxActionPerformed(evt);
            }
        });

        // The pole radio buttons share vLoopPolesbuttonGroup even when the panel is shown on the I
        // Loop or Analog tab.
        vLoopPolesbuttonGroup.add(onePoleRadioButton);
        onePoleRadioButton.setText("1 pole");
        onePoleRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onePoleRadioButtonActionPerformed(evt);
            }
        });

        vLoopPolesbuttonGroup.add(twoPoleRadioButton);
        twoPoleRadioButton.setText("2 Pole");
        twoPoleRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                twoPoleRadioButtonActionPerformed(evt);
            }
        });

        // Default reloads the selected filter from the device feature defaults, locally only.
        defaultButton.setText("Default");
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        // Apply sends the selected wrapper to the device under its parameter id.
        applyButton.setText("Apply");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        GroupLayout filterTopConfigPanelLayout = new GroupLayout(filterTopConfigPanel);
        filterTopConfigPanel.setLayout(filterTopConfigPanelLayout);
        filterTopConfigPanelLayout.setHorizontalGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterTopConfigPanelLayout.createSequentialGroup() .addContainerGap() .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(filterTopConfigPanelLayout.createSequentialGroup() .addComponent(filterTypeLabel) .addGap(26, 26, 26)).addGroup(filterTopConfigPanelLayout.createSequentialGroup() .addComponent(filterFamilyLabel) .addGap(18, 18, 18))) .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, filterTopConfigPanelLayout.createSequentialGroup() .addComponent(onePoleRadioButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(twoPoleRadioButton)).addComponent(familyComboBox, GroupLayout.Alignment.TRAILING, 0, 156, Short.MAX_VALUE).addComponent(typeComboBox, 0, 156, Short.MAX_VALUE)) .addGap(55, 55, 55) .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(applyButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(defaultButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) .addGap(51, 51, 51)));
        filterTopConfigPanelLayout.setVerticalGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterTopConfigPanelLayout.createSequentialGroup() .addContainerGap() .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(filterTypeLabel).addComponent(applyButton)) .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterTopConfigPanelLayout.createSequentialGroup() .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(familyComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(filterFamilyLabel)) .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) .addGroup(filterTopConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(onePoleRadioButton).addComponent(twoPoleRadioButton))).addGroup(filterTopConfigPanelLayout.createSequentialGroup() .addGap(17, 17, 17) .addComponent(defaultButton)))));
        // This label is retitled to F1 or the cut off text by configureTextFieldsAndGif depending
        // on the type code.
        cutoffFreqLabel.setText("Cut off Frequency");
        cutoffFreqTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // setUpFilterConfig overwrites this starting text from the selected wrapper before the
        // field is seen.
        cutoffFreqTextField.setText("2000");
        cutoffFreqTextField.setMaximumSize(new Dimension(40, 20));
        cutoffFreqTextField.setMinimumSize(new Dimension(40, 20));
        cutoffFreqTextField.setPreferredSize(new Dimension(40, 20));
        // Enter triggers validation through the action listener, and losing focus triggers it
        // through the focus listener; both routes end in setLocalcutoffFreq.
        cutoffFreqTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cutoffFreqTextFieldActionPerformed(evt);
            }
        });
        // The focus handler compares the text with the stored value first, so tabbing past an
        // unchanged field does not re-validate it.
        cutoffFreqTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                cutoffFreqTextFieldFocusLost(evt);
            }
        });

        cutoffFreqUnitsLabel.setText("Hz");
        // Second frequency field, enabled only for type codes 3 and 4 by
        // configureTextFieldsAndGif.
        stopFreqLabel.setText("Frequency 2  (F2)");
        stopFreqTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        stopFreqTextField.setText("2000");
        stopFreqTextField.setMaximumSize(new Dimension(40, 20));
        stopFreqTextField.setMinimumSize(new Dimension(40, 20));
        stopFreqTextField.setPreferredSize(new Dimension(40, 20));
        stopFreqTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopFreqTextFieldActionPerformed(evt);
            }
        });

        stopFreqTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                stopFreqTextFieldFocusLost(evt);
            }
        });

        stopFreqUnitsLabel.setText("Hz");
        passRippleLabel.setText("Pass Band Ripple (Rp)");
        passRippleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Pass ripple text is shown in dB with one decimal once a filter is loaded; the stored
        // value is in tenths.
        passRippleTextField.setText("2000");
        passRippleTextField.setMaximumSize(new Dimension(40, 20));
        passRippleTextField.setMinimumSize(new Dimension(40, 20));
        passRippleTextField.setPreferredSize(new Dimension(40, 20));
        passRippleTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passRippleTextFieldActionPerformed(evt);
            }
        });

        passRippleTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                passRippleTextFieldFocusLost(evt);
            }
        });

        // Stop ripple units label; the stop ripple value itself is an integer from 1 to 255.
        passRippleUnitsLabel.setText("db");
        stopRippleLabel.setText("Stop Band Ripple (Rs)");
        stopRippleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        stopRippleTextField.setText("2000");
        stopRippleTextField.setMaximumSize(new Dimension(40, 20));
        stopRippleTextField.setMinimumSize(new Dimension(40, 20));
        stopRippleTextField.setPreferredSize(new Dimension(40, 20));
        stopRippleTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopRippleTextFieldActionPerformed(evt);
            }
        });

        stopRippleTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                stopRippleTextFieldFocusLost(evt);
            }
        });

        stopRippleUnitsLabel.setText("db");
        // Frequency and ripple rows: label, 40 pixel field, units label.
        GroupLayout filterFreqPanelLayout = new GroupLayout(filterFreqPanel);
        filterFreqPanel.setLayout(filterFreqPanelLayout);
        filterFreqPanelLayout.setHorizontalGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, filterFreqPanelLayout.createSequentialGroup() .addGap(0, 0, 0) .addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cutoffFreqLabel).addComponent(stopFreqLabel).addComponent(passRippleLabel).addComponent(stopRippleLabel)) .addGap(17, 17, 17) .addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterFreqPanelLayout.createSequentialGroup() .addComponent(cutoffFreqTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(cutoffFreqUnitsLabel)).addGroup(filterFreqPanelLayout.createSequentialGroup() .addComponent(stopFreqTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(stopFreqUnitsLabel)).addGroup(filterFreqPanelLayout.createSequentialGroup() .addComponent(passRippleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(passRippleUnitsLabel)).addGroup(filterFreqPanelLayout.createSequentialGroup() .addComponent(stopRippleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(stopRippleUnitsLabel))) .addContainerGap()));
        filterFreqPanelLayout.setVerticalGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterFreqPanelLayout.createSequentialGroup() .addContainerGap() .addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cutoffFreqLabel).addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cutoffFreqUnitsLabel).addComponent(cutoffFreqTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(stopFreqLabel).addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(stopFreqUnitsLabel).addComponent(stopFreqTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(passRippleLabel).addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(passRippleUnitsLabel).addComponent(passRippleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(stopRippleLabel).addGroup(filterFreqPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(stopRippleUnitsLabel).addComponent(stopRippleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))) .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Opaque white background behind the filter response picture chosen by setGif.
        filterPictureLabel.setBackground(new Color(255, 255, 255));
        filterPictureLabel.setOpaque(true);
        // jPanel7 places the frequency panel and the filter picture side by side.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup() .addComponent(filterFreqPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(filterPictureLabel, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE) .addContainerGap()));
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(filterFreqPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(jPanel7Layout.createSequentialGroup() .addComponent(filterPictureLabel, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE) .addContainerGap()));
        // Coefficient panel shown instead of the frequency panel for type code 0 or family code 0.
        coeffPanel.setPreferredSize(new Dimension(138, 151));
        a1Label.setText("a1:");
        a1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        a1TextField.setText("2000");
        // Each coefficient field has an action and a focus-lost handler that both end in
        // customTextFieldChanged with the matching FilterWrapper.ID.
        a1TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                a1TextFieldActionPerformed(evt);
            }
        });

        a1TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                a1TextFieldFocusLost(evt);
            }
        });

        a2Label.setText("a2:");
        a2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        a2TextField.setText("2000");
        a2TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                a2TextFieldActionPerformed(evt);
            }
        });

        a2TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                a2TextFieldFocusLost(evt);
            }
        });

        b0Label.setText("b0:");
        b0TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        b0TextField.setText("2000");
        b0TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b0TextFieldActionPerformed(evt);
            }
        });

        b0TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                b0TextFieldFocusLost(evt);
            }
        });

        b1Label.setText("b1:");
        b1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        b1TextField.setText("2000");
        b1TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b1TextFieldActionPerformed(evt);
            }
        });

        b1TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                b1TextFieldFocusLost(evt);
            }
        });

        b2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        b2TextField.setText("2000");
        b2TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b2TextFieldActionPerformed(evt);
            }
        });

        b2TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                b2TextFieldFocusLost(evt);
            }
        });

        b2Label.setText("b2:");
        // Coefficient panel layout: a1 and a2 share a label column, followed by b0, b1 and b2
        // rows.
        GroupLayout coeffPanelLayout = new GroupLayout(coeffPanel);
        coeffPanel.setLayout(coeffPanelLayout);
        coeffPanelLayout.setHorizontalGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(coeffPanelLayout.createSequentialGroup() .addContainerGap() .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(coeffPanelLayout.createSequentialGroup() .addComponent(b0Label) .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) .addComponent(b0TextField, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)).addGroup(coeffPanelLayout.createSequentialGroup() .addComponent(b1Label) .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) .addComponent(b1TextField, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)).addGroup(coeffPanelLayout.createSequentialGroup() .addComponent(b2Label) .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) .addComponent(b2TextField, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)).addGroup(coeffPanelLayout.createSequentialGroup() .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(a2Label).addComponent(a1Label)) .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(a1TextField, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE).addComponent(a2TextField, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)))) .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        coeffPanelLayout.setVerticalGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(coeffPanelLayout.createSequentialGroup() .addContainerGap() .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(a1Label).addComponent(a1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(a2Label).addComponent(a2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(b0Label).addComponent(b0TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(b1Label).addComponent(b1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(coeffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(b2Label).addComponent(b2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The main editing panel stacks the type/family/pole controls over the coefficient panel
        // beside jPanel7.
        GroupLayout filterConfigMainPanelLayout = new GroupLayout(filterConfigMainPanel);
        filterConfigMainPanel.setLayout(filterConfigMainPanelLayout);
        filterConfigMainPanelLayout.setHorizontalGroup(filterConfigMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterConfigMainPanelLayout.createSequentialGroup() .addContainerGap() .addGroup(filterConfigMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, filterConfigMainPanelLayout.createSequentialGroup() .addComponent(coeffPanel, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(filterTopConfigPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) .addContainerGap()));
        filterConfigMainPanelLayout.setVerticalGroup(filterConfigMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterConfigMainPanelLayout.createSequentialGroup() .addComponent(filterTopConfigPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(filterConfigMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(coeffPanel, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)) .addContainerGap()));
        // V Loop tab layout: diagram on top, radio buttons on the left, shared editing panel on
        // the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(vOutputRadioButton2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(vOutputRadioButton3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(vOutputRadioButton1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(vInputRadioButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18, 18, 18).addComponent(filterConfigMainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10)).addGroup(jPanel2Layout.createSequentialGroup().addGap(5, 5, 5).addComponent(vLoopDiagramLabel, GroupLayout.DEFAULT_SIZE, 711, Short.MAX_VALUE).addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(vLoopDiagramLabel, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE).addGap(13, 13, 13).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(jPanel2Layout.createSequentialGroup().addComponent(vInputRadioButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(vOutputRadioButton1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(vOutputRadioButton2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(vOutputRadioButton3).addGap(173, 173, 173)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(filterConfigMainPanel, 0, 275, Short.MAX_VALUE).addContainerGap()))));
        // Third tab; its index is VLOOP_TAB_INDEX after show().
        jTabbedPane1.addTab("V Loop", jPanel2);

        // Input 1 and Input 2 decide between wrapper indexes 5 and 6 in
        // getSelectedFilterWrapperArrayIndex.
        iLoopbuttonGroup.add(iInput1RadioButton);
        iInput1RadioButton.setSelected(true);
        iInput1RadioButton.setText("Input 1");
        iInput1RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                iInput1RadioButtonActionPerformed(evt);
            }
        });

        iLoopbuttonGroup.add(iInput2RadioButton);
        iInput2RadioButton.setText("Input 2");
        iInput2RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                iInput2RadioButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The I Loop tab layout holds only the diagram and the two radio buttons; the shared
        // editing panel is added on tab selection.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup() .addContainerGap() .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(iInput2RadioButton).addComponent(iInput1RadioButton)) .addContainerGap(535, Short.MAX_VALUE)).addComponent(iLoopDiagramLabel, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup() .addContainerGap() .addComponent(iLoopDiagramLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE) .addGap(36, 36, 36) .addComponent(iInput1RadioButton) .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) .addComponent(iInput2RadioButton) .addContainerGap(199, Short.MAX_VALUE)));
        // Fourth tab, index ILOOP_TAB_INDEX after show().
        jTabbedPane1.addTab("I Loop", jPanel3);

        // jPanel5 groups the calculated shaping settings: type, frequency, damping, over
        // currenting and the Apply/Default buttons.
        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        frequencyLabel.setText("Frequency:");
        dampingRatioLabel.setText("Damping Ratio:");
        shapingTypeLabel.setText("Type:");
        overCurLabel.setText("Over Currenting Ratio:");
        frequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Starting text replaced by setUpInputShaping from the shaping wrapper.
        frequencyTextField.setText("60");
        frequencyTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frequencyTextFieldActionPerformed(evt);
            }
        });

        frequencyTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                frequencyTextFieldFocusLost(evt);
            }
        });

        dampingRatioTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Starting text replaced by setUpInputShaping from the shaping wrapper.
        dampingRatioTextField.setText("0.5");
        dampingRatioTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dampingRatioTextFieldActionPerformed(evt);
            }
        });

        dampingRatioTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                dampingRatioTextFieldFocusLost(evt);
            }
        });

        // The constructor's fillComboBoxes call sets the six shaping type names from
        // shapingTypesArrray.
        shapingTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        shapingTypeComboBox.setPreferredSize(new Dimension(70, 20));
        shapingTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shapingTypeComboBoxActionPerformed(evt);
            }
        });

        frequencyUnitsLabel.setText("Hz");
        // The constructor's fillComboBoxes call sets the three over currenting entries from
        // overCurrentArrray.
        overCurrentComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        overCurrentComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overCurrentComboBoxActionPerformed(evt);
            }
        });

        // Shaping Apply sends the shaping wrapper under parameter id 388.
        shapingApplyButton.setText("Apply");
        shapingApplyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shapingApplyButtonActionPerformed(evt);
            }
        });

        inputShapinDefaultButton.setText("Default");
        inputShapinDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputShapinDefaultButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(overCurLabel).addComponent(dampingRatioLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(dampingRatioTextField, GroupLayout.Alignment.LEADING).addComponent(frequencyTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE)).addGap(5, 5, 5).addComponent(frequencyUnitsLabel)).addComponent(overCurrentComboBox, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE))).addGroup(jPanel5Layout.createSequentialGroup().addComponent(shapingTypeLabel).addGap(18, 18, 18).addComponent(shapingTypeComboBox, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))).addGap(23, 23, 23)).addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup().addComponent(shapingApplyButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(inputShapinDefaultButton).addGap(17, 17, 17)).addComponent(frequencyLabel))));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(shapingTypeLabel).addComponent(shapingTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(frequencyLabel).addComponent(frequencyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(frequencyUnitsLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(dampingRatioLabel).addComponent(dampingRatioTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(overCurLabel).addComponent(overCurrentComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(inputShapinDefaultButton).addComponent(shapingApplyButton)).addContainerGap()));
        // jPanel6 holds the eight time/amplitude pairs, editable only for the custom shaping type.
        jPanel6.setBorder(BorderFactory.createEtchedBorder());
        timeLabel.setText("Time");
        amplitudeLabel.setText("Amplitude");
        // Each time field validates through setCustomTimeText and each amplitude field through
        // setCustomAmplitudeText, on Enter and on focus loss.
        timeTextField0.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField0.setText("0");
        timeTextField0.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField0ActionPerformed(evt);
            }
        });

        timeTextField0.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField0FocusLost(evt);
            }
        });

        timeTextField1.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField1.setText("0");
        timeTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField1ActionPerformed(evt);
            }
        });

        timeTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField1FocusLost(evt);
            }
        });

        timeTextField2.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField2.setText("0");
        timeTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField2ActionPerformed(evt);
            }
        });

        timeTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField2FocusLost(evt);
            }
        });

        timeTextField3.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField3.setText("0");
        timeTextField3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField3ActionPerformed(evt);
            }
        });

        timeTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField3FocusLost(evt);
            }
        });

        timeTextField4.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField4.setText("0");
        timeTextField4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField4ActionPerformed(evt);
            }
        });

        timeTextField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField4FocusLost(evt);
            }
        });

        timeTextField5.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField5.setText("0");
        timeTextField5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField5ActionPerformed(evt);
            }
        });

        timeTextField5.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField5FocusLost(evt);
            }
        });

        timeTextField6.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField6.setText("0");
        timeTextField6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField6ActionPerformed(evt);
            }
        });

        timeTextField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField6FocusLost(evt);
            }
        });

        timeTextField7.setHorizontalAlignment(SwingConstants.TRAILING);
        timeTextField7.setText("0");
        timeTextField7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeTextField7ActionPerformed(evt);
            }
        });

        timeTextField7.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeTextField7FocusLost(evt);
            }
        });

        amplitudeTextField0.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField0.setText("0");
        amplitudeTextField0.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField0ActionPerformed(evt);
            }
        });

        amplitudeTextField0.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField0FocusLost(evt);
            }
        });

        amplitudeTextField1.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField1.setText("0");
        amplitudeTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField1ActionPerformed(evt);
            }
        });

        amplitudeTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField1FocusLost(evt);
            }
        });

        amplitudeTextField2.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField2.setText("0");
        amplitudeTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField2ActionPerformed(evt);
            }
        });

        amplitudeTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField2FocusLost(evt);
            }
        });

        amplitudeTextField3.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField3.setText("0");
        amplitudeTextField3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField3ActionPerformed(evt);
            }
        });

        amplitudeTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField3FocusLost(evt);
            }
        });

        amplitudeTextField4.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField4.setText("0");
        amplitudeTextField4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField4ActionPerformed(evt);
            }
        });

        amplitudeTextField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField4FocusLost(evt);
            }
        });

        amplitudeTextField5.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField5.setText("0");
        amplitudeTextField5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField5ActionPerformed(evt);
            }
        });

        amplitudeTextField5.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField5FocusLost(evt);
            }
        });

        amplitudeTextField6.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField6.setText("0");
        amplitudeTextField6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField6ActionPerformed(evt);
            }
        });

        amplitudeTextField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField6FocusLost(evt);
            }
        });

        amplitudeTextField7.setHorizontalAlignment(SwingConstants.TRAILING);
        amplitudeTextField7.setText("0");
        amplitudeTextField7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeTextField7ActionPerformed(evt);
            }
        });

        amplitudeTextField7.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                amplitudeTextField7FocusLost(evt);
            }
        });

        // Time fields form the left column and amplitude fields the right; row 0 is placed
        // separately from rows 1 to 7 in the vertical group.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup() .addGap(18, 18, 18) .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup() .addGap(27, 27, 27) .addComponent(timeLabel)).addComponent(timeTextField0, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField4, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField5, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField6, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(timeTextField7, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)) .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup() .addGap(30, 30, 30) .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(amplitudeTextField0, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField4, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField5, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField6, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField7, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))).addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup().addComponent(amplitudeLabel).addGap(14, 14, 14))) .addContainerGap(28, Short.MAX_VALUE)));
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(amplitudeLabel).addComponent(timeLabel)).addGap(32, 32, 32).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGroup(jPanel6Layout.createSequentialGroup().addGap(20, 20, 20).addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeTextField0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(amplitudeTextField0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))) .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Input Shaping tab: diagram on top, settings panel and coefficient panel side by side.
        GroupLayout InputShapingLayout = new GroupLayout(InputShaping);
        InputShaping.setLayout(InputShapingLayout);
        InputShapingLayout.setHorizontalGroup(InputShapingLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, InputShapingLayout.createSequentialGroup().addContainerGap().addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jPanel6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addComponent(inputShapingDiagramLabel, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE));
        InputShapingLayout.setVerticalGroup(InputShapingLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(InputShapingLayout.createSequentialGroup().addContainerGap().addComponent(inputShapingDiagramLabel, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(InputShapingLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(22, Short.MAX_VALUE)));
        // Fifth tab, SHAPING_TAB_INDEX after show().
        jTabbedPane1.addTab("Input Shaping", InputShaping);

        // Close calls dispose(), the same path as closing the window.
        closelButton.setText("Close");
        closelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closelButtonActionPerformed(evt);
            }
        });

        // Content pane: tab pane at a fixed 617 by 478 with the Close button beneath it on the
        // right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(566, Short.MAX_VALUE).addComponent(closelButton).addContainerGap()).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 617, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 478, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(closelButton).addContainerGap(18, Short.MAX_VALUE)));
        // Sizes the frame to the preferred sizes set above.
        pack();
    }

    /**
     * Each radio button handler loads the filter it stands for; the index passed matches what
     * getSelectedFilterWrapperArrayIndex returns now that this button is selected.
     */
    private void vInputRadioButtonActionPerformed(ActionEvent evt) {
        // Skipped while widgets are being set from code, for example during construction.
        if (m_inhibitGuiEvents)
            return;
        // setUpFilterConfig raises and clears m_inhibitGuiEvents itself, so no muting is needed
        // here.
        setUpFilterConfig(filterWrappersArray[VEL_COMMAND_ARRAY_INDEX]);
    }

    /**
     * Loads velocity output filter 1 into the shared panel.
     */
    private void vOutputRadioButton1ActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        setUpFilterConfig(filterWrappersArray[VEL_OUTPUT_ARRAY_INDEX]);
    }

    private void vOutputRadioButton2ActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        setUpFilterConfig(filterWrappersArray[VEL_OUTPUT2_ARRAY_INDEX]);
    }

    private void vOutputRadioButton3ActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        setUpFilterConfig(filterWrappersArray[VEL_OUTPUT3_ARRAY_INDEX]);
    }

    /**
     * Clears the pole bit of the selected wrapper, then redraws the frequency fields and picture
     * for a single pole.
     */
    private void onePoleRadioButtonActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        // The pole bit is taken from the radio button state, so this works for whichever tab holds
        // the shared panel.
        setLocalPoleSettings(getSelectedFilterWrapperArrayIndex());
        configureTextFieldsAndGif(filterWrappersArray[
                                  getSelectedFilterWrapperArrayIndex()].
                                  getIntClassType());
    }

    /**
     * Replaces the selected wrapper's data with the device features' defaults for that filter's
     * parameter id, locally only; Apply is still needed to send it.
     */
    private void defaultButtonActionPerformed(ActionEvent evt) {
        filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                setFilterArrayData(MainApplication.progMgr.ampInUse.features.
                                   getDefaultFilterData(
                                  filterParamIdsArray[
                                  getSelectedFilterWrapperArrayIndex()]));
        // Reloads every widget of the shared panel from the defaulted wrapper.
        setUpFilterConfig(filterWrappersArray[
                          getSelectedFilterWrapperArrayIndex()]);

    }

    /**
     * Enter validates: on failure focus stays in the field so the entry must be corrected, on
     * success focus moves to the next component.
     */
    private void cutoffFreqTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        // setLocalcutoffFreq has already shown the dialog and restored the old text when it
        // returns false.
        if (!setLocalcutoffFreq()) {
            cutoffFreqTextField.requestFocus();
        }
        else {
            cutoffFreqTextField.transferFocus();
        }
    }

    /**
     * Enter in the F2 field: validate through setLocalStopFreq, then keep or pass focus.
     */
    private void stopFreqTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalStopFreq()) {
            stopFreqTextField.requestFocus();
        }
        else {
            stopFreqTextField.transferFocus();
        }
    }

    /**
     * Enter in the pass ripple field: validate through setLocalPassRippleFreq, then keep or pass
     * focus.
     */
    private void passRippleTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalPassRippleFreq()) {
            passRippleTextField.requestFocus();
        }
        else {
            passRippleTextField.transferFocus();
        }
    }

    /**
     * Enter in the stop ripple field: validate through setLocalStopRippleFreq, then keep or pass
     * focus.
     */
    private void stopRippleTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalStopRippleFreq()) {
            stopRippleTextField.requestFocus();
        }
        else {
            stopRippleTextField.transferFocus();
        }
    }

    private void typeComboBoxActionPerformed(ActionEvent evt) {
        // Ignores selections made by code, for example by setFilterType while loading.
        if (m_inhibitGuiEvents) {
            return;
        }
        // Type indexes 3 and 4 need floating point filter support; without it the combo is reset
        // from the wrapper's stored type and the firmware dialog is shown.
        if (!MainApplication.progMgr.ampInUse.features.
            getIsAmpFloatingFiltersSupported() &&
            typeComboBox.getSelectedIndex() > 2 &&
            typeComboBox.getSelectedIndex() < 5) {
            // Muted so that resetting the combo does not call this handler again.
            m_inhibitGuiEvents = true;
            setFilterType(filterWrappersArray[
                          getSelectedFilterWrapperArrayIndex()].
                          getIntClassType());
            m_inhibitGuiEvents = false;
            // The wrapper is unchanged on this path; only the combo was reset.
            displayFirmwareError();
            return;
        }
        // Order matters: the wrapper type is written first because setUpFamilyComboBox,
        // displayFilterPoles and configureTextFieldsAndGif all read it back from the wrapper.
        setLocalFilterType(getSelectedFilterWrapperArrayIndex(),
                           typeComboBox.getSelectedIndex());
        // May also rewrite the family code and enables or disables the family combo for the new
        // type.
        setUpFamilyComboBox(typeComboBox.getSelectedIndex());
        // May force two poles for types other than low and high pass.
        displayFilterPoles();
        configureTextFieldsAndGif(filterWrappersArray[
                                  getSelectedFilterWrapperArrayIndex()].
                                  getIntClassType());
    }

    private void displayFirmwareError() {
        CmeMsgBox.displayWarningDialog(this,
                "A minimum firmware version of 1.26\n" +
                "is required for this filter type.",
                "Firmware Version Update");
    }

    /**
     * Writes the chosen family into the selected wrapper and refreshes the pole buttons and panel.
     */
    private void familyComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        // Without floating point filter support only the first family entry is allowed; other
        // choices snap back to index 0.
        if (!MainApplication.progMgr.ampInUse.features.
            getIsAmpFloatingFiltersSupported() &&
            familyComboBox.getSelectedIndex() > 0) {
            m_inhibitGuiEvents = true;
            familyComboBox.setSelectedIndex(0);
            m_inhibitGuiEvents = false;
            displayFirmwareError();
            return;
        }
        // The combo index plus one is the family code, so index 2 writes family 3.
        setLocalFilterFamily(getSelectedFilterWrapperArrayIndex(),
                             familyComboBox.getSelectedIndex() + 1);
        displayFilterPoles();
        configureTextFieldsAndGif(filterWrappersArray[
                                  getSelectedFilterWrapperArrayIndex()].
                                  getIntClassType());
    }

    /**
     * Enter in the a1 field. Unlike the other handlers there is no m_inhibitGuiEvents check; the
     * stored coefficient is read first so a parse failure can restore it.
     */
    private void a1TextFieldActionPerformed(ActionEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getAcoeff()[1];
        // On success focus moves on; on failure the restored field keeps focus.
        if (customTextFieldChanged(a1TextField, FilterWrapper.ID.a1,
                                   originalValue)) {
            a1TextField.transferFocus();
        }
        else {
            a1TextField.requestFocus();
        }
    }

    /**
     * Focus loss on a1 only acts when the text differs from the stored coefficient formatted with
     * nine digits, so tabbing through does not rewrite the wrapper.
     */
    private void a1TextFieldFocusLost(FocusEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getAcoeff()[1];
        // The nine-digit format matches what setUpFilterConfig and customTextFieldChanged put into
        // the field, so an untouched field compares equal.
        if (m_inhibitGuiEvents ||
            a1TextField.getText().compareTo(MyDouble.toString(originalValue, 9)) ==
            0) {
            return;
        }

        if (!customTextFieldChanged(a1TextField, FilterWrapper.ID.a1,
                                    originalValue)) {
            a1TextField.requestFocus();
        }
    }

    /**
     * Enter in the a2 field; same steps as the a1 handler, using getAcoeff()[2].
     */
    private void a2TextFieldActionPerformed(ActionEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getAcoeff()[2];
        if (customTextFieldChanged(a2TextField, FilterWrapper.ID.a2,
                                   originalValue)) {
            a2TextField.transferFocus();
        }
        else {
            a2TextField.requestFocus();
        }
    }

    /**
     * Focus loss on a2; same comparison and validation as the a1 focus handler.
     */
    private void a2TextFieldFocusLost(FocusEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getAcoeff()[2];
        if (m_inhibitGuiEvents ||
            a2TextField.getText().compareTo(MyDouble.toString(originalValue, 9)) ==
            0) {
            return;
        }

        if (!customTextFieldChanged(a2TextField, FilterWrapper.ID.a2,
                                    originalValue)) {
            a2TextField.requestFocus();
        }
    }

    /**
     * Enter in the b0 field; same steps as the a1 handler, using getBcoeff()[0].
     */
    private void b0TextFieldActionPerformed(ActionEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getBcoeff()[0];
        if (customTextFieldChanged(b0TextField, FilterWrapper.ID.b0,
                                   originalValue)) {
            b0TextField.transferFocus();
        }
        else {
            b0TextField.requestFocus();
        }
    }

    /**
     * Focus loss on b0; same comparison and validation as the a1 focus handler.
     */
    private void b0TextFieldFocusLost(FocusEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getBcoeff()[0];
        if (m_inhibitGuiEvents ||
            b0TextField.getText().compareTo(MyDouble.toString(originalValue, 9)) ==
            0) {
            return;
        }

        if (!customTextFieldChanged(b0TextField, FilterWrapper.ID.b0,
                                    originalValue)) {
            b0TextField.requestFocus();
        }
    }

    /**
     * Enter in the b1 field; same steps as the a1 handler, using getBcoeff()[1].
     */
    private void b1TextFieldActionPerformed(ActionEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getBcoeff()[1];
        if (customTextFieldChanged(b1TextField, FilterWrapper.ID.b1,
                                   originalValue)) {
            b1TextField.transferFocus();
        }
        else {
            b1TextField.requestFocus();
        }
    }

    /**
     * Focus loss on b1; same comparison and validation as the a1 focus handler.
     */
    private void b1TextFieldFocusLost(FocusEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getBcoeff()[1];
        if (m_inhibitGuiEvents ||
            b1TextField.getText().compareTo(MyDouble.toString(originalValue, 9)) ==
            0) {
            return;
        }

        if (!customTextFieldChanged(b1TextField, FilterWrapper.ID.b1,
                                    originalValue)) {
            b1TextField.requestFocus();
        }
    }

    /**
     * Enter in the b2 field; same steps as the a1 handler, using getBcoeff()[2].
     */
    private void b2TextFieldActionPerformed(ActionEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getBcoeff()[2];
        if (customTextFieldChanged(b2TextField, FilterWrapper.ID.b2,
                                   originalValue)) {
            b2TextField.transferFocus();
        }
        else {
            b2TextField.requestFocus();
        }
    }

    /**
     * Focus loss on b2; same comparison and validation as the a1 focus handler.
     */
    private void b2TextFieldFocusLost(FocusEvent evt) {
        double originalValue =
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getBcoeff()[2];
        if (m_inhibitGuiEvents ||
            b2TextField.getText().compareTo(MyDouble.toString(originalValue, 9)) ==
            0) {
            return;
        }

        if (!customTextFieldChanged(b2TextField, FilterWrapper.ID.b2,
                                    originalValue)) {
            b2TextField.requestFocus();
        }
    }

    /**
     * Sets the pole bit of the selected wrapper, then redraws the panel for two poles.
     */
    private void twoPoleRadioButtonActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        setLocalPoleSettings(getSelectedFilterWrapperArrayIndex());
        configureTextFieldsAndGif(filterWrappersArray[
                                  getSelectedFilterWrapperArrayIndex()].
                                  getIntClassType());
    }

    /**
     * The comparison is made on text against the stored value, so "0100" versus a stored 100
     * counts as a change and is validated, while "100" is skipped.
     */
    private void cutoffFreqTextFieldFocusLost(FocusEvent evt) {
        String currentVal = String.valueOf(
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getCutoffFreq());
        // Muted focus losses, such as those caused by code moving focus, are ignored.
        if (m_inhibitGuiEvents ||
            cutoffFreqTextField.getText().compareTo(currentVal) == 0) {
            return;
        }
        if (!setLocalcutoffFreq()) {
            cutoffFreqTextField.requestFocus();
        }
    }

    /**
     * Sends the selected filter; the tab and radio buttons decide which of the seven wrappers and
     * parameter ids is used.
     */
    private void applyButtonActionPerformed(ActionEvent evt) {
        int index = getSelectedFilterWrapperArrayIndex();
       int temp = 0;
       // Bit 4 (0x10) is cleared for FloatingPtFilterWrapper instances and set for any other
       // wrapper class; for example, 0x2101 stays 0x2101 for a floating wrapper and becomes 0x2111
       // otherwise.
       if(filterWrappersArray[index] instanceof FloatingPtFilterWrapper) {
	   temp = (filterWrappersArray[index].getIntClassType() &
		                     ~0x10);
       } else {
	   temp = (filterWrappersArray[index].getIntClassType() |
		 0x10);
       }
        // The adjusted class type is stored in the wrapper before it is sent, so the local copy
        // matches what goes out.
        filterWrappersArray[index].setIntClassType(temp);

        // Sends the wrapper under the parameter id at the same index.
        sendParameter(filterParamIdsArray[index], filterWrappersArray[index]);

        // A virtual device has no command round trip, so the local values are re-read and the
        // panel rebuilt at once; a real device refreshes through handleCommandComplete instead.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            readInFilters();
            m_inhibitGuiEvents = true;
            setUpFilterConfig(filterWrappersArray[
                              getSelectedFilterWrapperArrayIndex()]);
            m_inhibitGuiEvents = false;
        }
    }

    /**
     * Rebuilds from every filter's local value, so it behaves the same whatever paramId and
     * newValue are.
     */
    protected void updateGUI(short paramId, String newValue) {
        readInFilters();
        m_inhibitGuiEvents = true;
        setUpFilterConfig(filterWrappersArray[getSelectedFilterWrapperArrayIndex()]);
        m_inhibitGuiEvents = false;
    }

    /**
     * Only variable commands are handled here; all others end at the first check.
     */
    protected void handleCommandComplete(CommCommand cmd) {
      // Non-variable commands return without reaching the superclass.
      if (!cmd.isVariableCommand()) {
                return;
      }
      short paramId = cmd.getParameterId();

      // A completed set command is followed by a read of the same parameter with a second argument
      // of 0, in place of the default handling.
      if (cmd.isSetCommand()) {
        getParamFromAmp(paramId, (short)0);
        return;
      }

      // Variable commands that are not set commands use the superclass handling.
      super.handleCommandComplete(cmd);
    }

    /**
     * On a failed command the panel is rebuilt from the local parameter values before the
     * superclass deals with the failure.
     */
    protected void commandFailed(CommCommand cmd) {
        readInFilters();
        m_inhibitGuiEvents = true;
        setUpFilterConfig(filterWrappersArray[
                          getSelectedFilterWrapperArrayIndex()]);
        m_inhibitGuiEvents = false;
        // The superclass call comes last, after the display has been reloaded.
        super.commandFailed(cmd);
    }

    /**
     * Same path as the window close button: dispose() removes the observers added in show().
     */
    private void closelButtonActionPerformed(ActionEvent evt) {
	dispose();
    }

    private void jTabbedPane1FocusGained(FocusEvent evt) {
    }

    /**
     * Loads current loop input 1 into the shared panel.
     */
    private void iInput1RadioButtonActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        setUpFilterConfig(filterWrappersArray[I_INPUT1_ARRAY_INDEX]);
    }

    private void iInput2RadioButtonActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        setUpFilterConfig(filterWrappersArray[I_INPUT2_ARRAY_INDEX]);
    }

    private void jTabbedPane1ComponentShown(ComponentEvent evt) {
    }

    /**
     * Runs on each tab switch; the filter tabs move the shared editing panel into their own
     * container and reload it.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        // filterConfigMainPanel is one panel shared by the V Loop, I Loop and Analog tabs; adding
        // it to another container moves it there, since Swing removes a component from its old
        // parent.
        int index = jTabbedPane1.getSelectedIndex();
        // Tab indexes are those found in show(); before show() they are all 0.
        if (index == VLOOP_TAB_INDEX) {
            jPanel2.add(filterConfigMainPanel);
        }
        else if (index == ILOOP_TAB_INDEX) {
            jPanel3.add(filterConfigMainPanel);
        }
        else if (index == ANALOG_TAB_INDEX) {
            jPanel4.add(filterConfigMainPanel);
        }
        else
            return;

        // Filter Settings and Input Shaping return early above, so only the three filter tabs
        // reload the shared panel.
        m_inhibitGuiEvents = true;
        setUpFilterConfig(filterWrappersArray[
                          getSelectedFilterWrapperArrayIndex()]);
        m_inhibitGuiEvents = false;
    }

    /**
     * Focus loss on F2 validates only when the text differs from the stored second frequency.
     */
    private void stopFreqTextFieldFocusLost(FocusEvent evt) {
        String currentVal = String.valueOf(
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getSecondFreq());
        if (m_inhibitGuiEvents ||
            stopFreqTextField.getText().compareTo(currentVal) == 0) {
            return;
        }

        if (!setLocalStopFreq()) {
            stopFreqTextField.requestFocus();
        }
    }

    /**
     * Compared against String.valueOf of the dB value, for example a stored 5 gives "0.5".
     */
    private void passRippleTextFieldFocusLost(FocusEvent evt) {
        double myDou = filterWrappersArray[
                       getSelectedFilterWrapperArrayIndex()].getPassRipple();
        // Converts stored tenths to dB before formatting.
        myDou /= 10;
        String currentVal = String.valueOf(myDou);
        if (m_inhibitGuiEvents ||
            passRippleTextField.getText().compareTo(currentVal) == 0) {
            return;
        }
        if (!setLocalPassRippleFreq()) {
            passRippleTextField.requestFocus();
        }
    }

    /**
     * Focus loss on the stop ripple field validates only when the text differs from the stored
     * integer.
     */
    private void stopRippleTextFieldFocusLost(FocusEvent evt) {
        String currentVal = String.valueOf(
                filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                getStopRipple());
        if (m_inhibitGuiEvents ||
            stopRippleTextField.getText().compareTo(currentVal) == 0) {
            return;
        }
        if (!setLocalStopRippleFreq()) {
            stopRippleTextField.requestFocus();
        }
    }

    /**
     * On success the impulse coefficients are recomputed from the new frequency before focus moves
     * on.
     */
    private void frequencyTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalShapingFreq()) {
            frequencyTextField.requestFocus();
        }
        else {
            // Recomputing after the setter ensures the coefficients use the frequency just stored
            // in the wrapper.
            calculateInputShapingCoef();
            frequencyTextField.transferFocus();
        }
    }

    /**
     * Focus loss on the frequency field always validates, with no comparison to the stored text,
     * and recomputes the coefficients on success.
     */
    private void frequencyTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalShapingFreq()) {
            frequencyTextField.requestFocus();
        }
        else {
            calculateInputShapingCoef();
        }
    }

    /**
     * Enter in the damping field: validate, recompute the coefficients, then pass focus.
     */
    private void dampingRatioTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalShapingDamping()) {
            dampingRatioTextField.requestFocus();
        }
        else {
            calculateInputShapingCoef();
            dampingRatioTextField.transferFocus();
        }
    }

    /**
     * Focus loss on the damping field: validate and recompute on success.
     */
    private void dampingRatioTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (!setLocalShapingDamping()) {
            dampingRatioTextField.requestFocus();
        }
        else {
            calculateInputShapingCoef();
        }
    }

    /**
     * Writes the chosen shaping type into the wrapper, updates which widgets are editable, and
     * recalculates unless the type is custom.
     */
    private void shapingTypeComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        int val = shapingTypeComboBox.getSelectedIndex();
        // Index 5 is written to the wrapper as class type 15; indexes 0 to 4 are written as they
        // are.
        if (shapingTypeComboBox.getSelectedIndex() == 5) {
            val = 15; // class type of custom input shaping
        }
        // The stored class type is what setUpInputShaping maps back to a combo index.
        m_inputShapingFilterWrapper.setInputShapingClassType(val);
        updateInputShapingItems();
        // With the custom type the existing coefficients are kept for manual editing instead of
        // being recalculated.
        if (val == 15) {
            return;
        }
        calculateInputShapingCoef();
    }

    /**
     * Enables the shaping widgets that apply to the selected shaping type.
     */
    private void updateInputShapingItems() {
        boolean enabled = false;
        // Over currenting applies to indexes 3, 4 and 5.
        if(shapingTypeComboBox.getSelectedIndex() > 2) {
          enabled = true;
 	}
        overCurLabel.setEnabled(enabled);
        overCurrentComboBox.setEnabled(enabled);
        enabled = false;
        // Frequency and damping drive the calculated types 1 to 4 only.
        if(shapingTypeComboBox.getSelectedIndex() > 0 && shapingTypeComboBox.getSelectedIndex() < 5) {
          enabled = true;
 	}
        frequencyTextField.setEnabled(enabled);
        dampingRatioTextField.setEnabled(enabled);
        enabled = false;
        // Only index 5 allows direct edits of the sixteen coefficient fields; index 0 disables
        // frequency, damping, over currenting and the fields.
        if(shapingTypeComboBox.getSelectedIndex() == 5) {
          enabled = true;
        }
 	for(int i = 0; i < m_inputShapingCoeffTextFieldArray.length; i++) {
 	     m_inputShapingCoeffTextFieldArray[i].setEnabled(enabled);
 	}
    }

    /**
     * Updates the input shaping row on the Filter Settings tab; the type text comes from the combo
     * index and the frequency from the wrapper with two decimals.
     */
    private void setUpInputShapingSettingsText(){
      inputShapingTypeLabel.setText(shapingTypesArrray[
                                    shapingTypeComboBox.getSelectedIndex()]);
      inputShapingFreqLabel.setText(MyFloat.toString(
              m_inputShapingFilterWrapper.getInputShapingFreq(), 2));
    }

    /**
     * Stores the combo index (0 to 2) and recalculates, since the negative zero vibration types
     * depend on it.
     */
    private void overCurrentComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        m_inputShapingFilterWrapper.setInputShapingOverCurrent(
                overCurrentComboBox.getSelectedIndex());
        calculateInputShapingCoef();
    }

    /**
     * Sends the shaping wrapper under parameter id 388, the same id readInFilters loads it from.
     */
    private void shapingApplyButtonActionPerformed(ActionEvent evt) {
        // The id is fixed here rather than taken from filterParamIdsArray, which covers only the
        // seven filters.
        sendParameter((short) 388, m_inputShapingFilterWrapper);

        // The virtual device refresh mirrors applyButtonActionPerformed.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            readInFilters();
            m_inhibitGuiEvents = true;
            setUpFilterConfig(filterWrappersArray[
                              getSelectedFilterWrapperArrayIndex()]);
            m_inhibitGuiEvents = false;
        }
    }

    /**
     * Returns the sixteen field texts in the alternating time/amplitude order; a "0" entry remains
     * only if the field array is shorter than sixteen.
     */
    private String[] getInputShapingValuesFromTextFields(){
       String[] retVal = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
       for(int i = 0; i < m_inputShapingCoeffTextFieldArray.length; i++) {
          retVal[i] = m_inputShapingCoeffTextFieldArray[i].getText();
       }
       return retVal;
    }

   /**
    * Validates one amplitude entry and stores it in the shaping wrapper for impulse index, keeping
    * that impulse's time.
    */
   private boolean setCustomAmplitudeText(JTextField textField, int index) {
      m_inhibitGuiEvents = true;
      float[] oldVal;
      // Pair {time, amplitude} for the impulse, read first so the time can be written back
      // unchanged and a rejected amplitude restored.
      oldVal = m_inputShapingFilterWrapper.getInputShapingFilterParameter(
          index);
      float temp;
      boolean tooHigh,
          tooLow;
      try {
          temp = MyFloat.parseUserInputFloat(textField.getText());
          // The interval is open: 16 and -16 are rejected, while 15.9 and -15.9 are accepted.
          tooHigh = temp >= 16;
          tooLow = temp <= -16;
      }
      catch (ParseException e) {
          displayAmplitudeTextFieldErr();
          // Restores the stored amplitude, element 1 of the pair.
          textField.setText(String.valueOf(oldVal[1]));
          m_inhibitGuiEvents = false;
          return false;
      }
      if (tooHigh | tooLow) {
          displayAmplitudeTextFieldErr();
          textField.setText(String.valueOf(oldVal[1]));
          m_inhibitGuiEvents = false;
          return false;
      }
      // Formatted to five decimals; the reparsed text is what gets stored, keeping field and
      // wrapper equal.
      textField.setText(String.valueOf(MyFloat.toString(temp,5)));
      // Both parts are written: the original time from oldVal[0] and the new amplitude.
      m_inputShapingFilterWrapper.setInputShapingFilterParameter(index,
          oldVal[0], MyFloat.parseFloat(textField.getText()));
      m_inhibitGuiEvents = false;
      return true;
    }

    private void displayAmplitudeTextFieldErr(){
      CmeMsgBox.displayWarningDialog(this,
          "Only values greater than -16 and less than 16 are allowed.",
          "Parameter Input Error");
    }

    /**
     * Validates one impulse time and stores it for impulse index, keeping that impulse's
     * amplitude.
     */
    private boolean setCustomTimeText(JTextField textField, int index) {
      m_inhibitGuiEvents = true;
      float[] oldVal;
      oldVal = m_inputShapingFilterWrapper.getInputShapingFilterParameter(
          index);
      float temp;
      boolean tooHigh,
          tooLow;
      try {
          temp = MyFloat.parseUserInputFloat(textField.getText());
          // The interval is closed: 0 and 30 are both accepted.
          tooHigh = temp > 30;
          tooLow = temp < 0;
      }
      catch (ParseException e) {
          displayTimeTextFieldErr();
          // Restores the stored time, element 0 of the pair.
          textField.setText(String.valueOf(oldVal[0]));
          m_inhibitGuiEvents = false;
          return false;
      }
      if (tooHigh | tooLow) {
          displayTimeTextFieldErr();
          textField.setText(String.valueOf(oldVal[0]));
          m_inhibitGuiEvents = false;
          return false;
      }
      // Times use four decimals, amplitudes five, matching setUpInputShaping's formatting.
      textField.setText(MyFloat.toString(temp, 4));
      // Writes the new time with the original amplitude from oldVal[1].
      m_inputShapingFilterWrapper.setInputShapingFilterParameter(index,
          MyFloat.parseFloat(textField.getText()), oldVal[1]);
      m_inhibitGuiEvents = false;
      return true;
    }

    private void displayTimeTextFieldErr(){
      CmeMsgBox.displayWarningDialog(this,
          "Only values from 0 through 30 are allowed.",
          "Parameter Input Error");
    }

    /**
     * Fills the coefficient fields for the selected shaping type and copies them into the wrapper.
     */
    private void calculateInputShapingCoef(){
      // Starts from sixteen zeros so that fields not supplied by the chosen calculation read 0.
      String[] vals = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
      for(int i = 0; i < vals.length; i++) {
        m_inputShapingCoeffTextFieldArray[i].setText(vals[i]);
      }
      // Frequency and damping come from the wrapper, which the setters update before this runs.
      float freq = m_inputShapingFilterWrapper.getInputShapingFreq();
      float damp = m_inputShapingFilterWrapper.getInputShapingDamping();
      // Indexes 0 and 5 take the default branch, so every field is set to "0".
      switch(shapingTypeComboBox.getSelectedIndex()) {
        case 1: vals = InputShapingUtils.getZVValues(freq, damp); break;
        case 2: vals = InputShapingUtils.getZVDValues(freq, damp); break;
        // The negative types also take the over currenting choice as combo index plus one, so
        // index 0 passes 1.
        case 3: vals = InputShapingUtils.getNZVValues(freq, damp, overCurrentComboBox.getSelectedIndex() + 1); break;
        case 4: vals = InputShapingUtils.getNZVDValues(freq, damp, overCurrentComboBox.getSelectedIndex() + 1); break;
        default: break;
      }
      // Writes the result by position, so element 2i goes to impulse i's time field and 2i+1 to
      // its amplitude field.
      for(int i = 0; i < vals.length; i++) {
        m_inputShapingCoeffTextFieldArray[i].setText(vals[i]);
      }
      // Copies the shown values into the wrapper so the fields and the wrapper agree before Apply.
      updateInputShapingFilterWrapper();
    }

    /**
     * Parses each pair of fields back into the wrapper, eight impulses in all.
     */
    private void updateInputShapingFilterWrapper() {
      // text fields alternate time and amplitude of each impulse
      for(int i = 0; i < m_inputShapingCoeffTextFieldArray.length; i = i + 2) {
        // Field 2i is impulse i's time and 2i+1 its amplitude; for example, fields 6 and 7 fill
        // impulse 3.
        float time = MyFloat.parseFloat(m_inputShapingCoeffTextFieldArray[i].getText());
        float amplitude = MyFloat.parseFloat(m_inputShapingCoeffTextFieldArray[i+1].getText());
        // Integer division gives the impulse number: i = 6 gives 3.
        m_inputShapingFilterWrapper.setInputShapingFilterParameter(i / 2, time, amplitude);
      }
    }

    /**
     * Enter in time field 0: validate through setCustomTimeText for impulse 0, then keep or pass
     * focus; the other time fields follow the same pattern with their own index.
     */
    private void timeTextField0ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField0, 0)) {
            timeTextField0.requestFocus();
        }
        else {
            timeTextField0.transferFocus();
        }
    }

    /**
     * Loads the feature defaults for id 388 into the shaping wrapper, reloads the widgets from it,
     * then recalculates coefficients from the default type, frequency and damping.
     */
    private void inputShapinDefaultButtonActionPerformed(ActionEvent evt) {
        // Local only; the shaping Apply button sends it.
        m_inputShapingFilterWrapper.setFilterArrayData(
                MainApplication.progMgr.ampInUse.features.getDefaultFilterData((short)388));
        // setUpInputShaping mutes and unmutes handlers itself while it sets the combos and fields.
        setUpInputShaping();
        calculateInputShapingCoef();
    }

    /**
     * Enter in time field 1, impulse 1; same steps as time field 0.
     */
    private void timeTextField1ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField1, 1)) {
            timeTextField1.requestFocus();
        }
        else {
            timeTextField1.transferFocus();
        }
    }

    private void timeTextField2ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField2, 2)) {
            timeTextField2.requestFocus();
        }
        else {
            timeTextField2.transferFocus();
        }
    }

    private void timeTextField3ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField3, 3)) {
            timeTextField3.requestFocus();
        }
        else {
            timeTextField3.transferFocus();
        }
    }

    private void timeTextField4ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField4, 4)) {
            timeTextField4.requestFocus();
        }
        else {
            timeTextField4.transferFocus();
        }
    }

    private void timeTextField5ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField5, 5)) {
            timeTextField5.requestFocus();
        }
        else {
            timeTextField5.transferFocus();
        }
    }

    private void timeTextField6ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField6, 6)) {
            timeTextField6.requestFocus();
        }
        else {
            timeTextField6.transferFocus();
        }
    }

    private void timeTextField7ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomTimeText(timeTextField7, 7)) {
            timeTextField7.requestFocus();
        }
        else {
            timeTextField7.transferFocus();
        }
    }

    /**
     * Enter in amplitude field 0: validate through setCustomAmplitudeText for impulse 0, then keep
     * or pass focus; the other amplitude fields follow the same pattern.
     */
    private void amplitudeTextField0ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField0, 0)) {
            amplitudeTextField0.requestFocus();
        }
        else {
            amplitudeTextField0.transferFocus();
        }
    }

    private void amplitudeTextField1ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField1, 1)) {
            amplitudeTextField1.requestFocus();
        }
        else {
            amplitudeTextField1.transferFocus();
        }
    }

    private void amplitudeTextField2ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField2, 2)) {
            amplitudeTextField2.requestFocus();
        }
        else {
            amplitudeTextField2.transferFocus();
        }
    }

    private void amplitudeTextField3ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField3, 3)) {
            amplitudeTextField3.requestFocus();
        }
        else {
            amplitudeTextField3.transferFocus();
        }
    }

    private void amplitudeTextField4ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField4, 4)) {
            amplitudeTextField4.requestFocus();
        }
        else {
            amplitudeTextField4.transferFocus();
        }
    }

    private void amplitudeTextField5ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField5, 5)) {
            amplitudeTextField5.requestFocus();
        }
        else {
            amplitudeTextField5.transferFocus();
        }
    }

    private void amplitudeTextField6ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField6, 6)) {
            amplitudeTextField6.requestFocus();
        }
        else {
            amplitudeTextField6.transferFocus();
        }
    }

    private void amplitudeTextField7ActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents)
            return;
      if (!setCustomAmplitudeText(amplitudeTextField7, 7)) {
            amplitudeTextField7.requestFocus();
        }
        else {
            amplitudeTextField7.transferFocus();
        }
    }

    /**
     * Focus loss on time field 0 validates without comparing to the stored value, so each focus
     * loss rewrites the field with four decimals.
     */
    private void timeTextField0FocusLost(FocusEvent evt) {
       if (m_inhibitGuiEvents) {
            return;
        }
       if (!setCustomTimeText(timeTextField0, 0)) {
           timeTextField0.requestFocus();
       }
    }

    private void timeTextField1FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField1, 1)) {
            timeTextField1.requestFocus();
        }
    }

    private void timeTextField2FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField2, 2)) {
            timeTextField2.requestFocus();
        }
    }

    private void timeTextField3FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField3, 3)) {
            timeTextField3.requestFocus();
        }
    }

    private void timeTextField4FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField4, 4)) {
            timeTextField4.requestFocus();
        }
    }

    private void timeTextField5FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField5, 5)) {
            timeTextField5.requestFocus();
        }
    }

    private void timeTextField6FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField6, 6)) {
            timeTextField6.requestFocus();
        }
    }

    private void timeTextField7FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomTimeText(timeTextField7, 7)) {
            timeTextField7.requestFocus();
        }
    }

    /**
     * Focus loss on amplitude field 0 validates and rewrites it with five decimals; the other
     * amplitude focus handlers follow the same pattern.
     */
    private void amplitudeTextField0FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField0, 0)) {
            amplitudeTextField0.requestFocus();
        }
    }

    private void amplitudeTextField1FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField1, 1)) {
            amplitudeTextField1.requestFocus();
        }
    }

    private void amplitudeTextField2FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField2, 2)) {
            amplitudeTextField2.requestFocus();
        }
    }

    private void amplitudeTextField3FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField3, 3)) {
            amplitudeTextField3.requestFocus();
        }
    }

    private void amplitudeTextField4FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField4, 4)) {
            amplitudeTextField4.requestFocus();
        }
    }

    private void amplitudeTextField5FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField5, 5)) {
            amplitudeTextField5.requestFocus();
        }
    }

    private void amplitudeTextField6FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField6, 6)) {
            amplitudeTextField6.requestFocus();
        }
    }

    private void amplitudeTextField7FocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!setCustomAmplitudeText(amplitudeTextField7, 7)) {
            amplitudeTextField7.requestFocus();
        }
    }

    /**
     * Keeps the family code consistent with the chosen type and enables the family combo only
     * where a family applies.
     */
    private void setUpFamilyComboBox(int typeIndex) {
        // Type index 0 leaves the family bits alone.
        if(typeIndex != 0) {
          int settings = filterWrappersArray[
                         getSelectedFilterWrapperArrayIndex()].getIntClassType();
          int intfamily = settings & 0xf;
          // Family code 15 is replaced by the combo's current choice plus one.
          if (intfamily == 0xf) {
              setLocalFilterFamily(getSelectedFilterWrapperArrayIndex(),
                                   familyComboBox.getSelectedIndex() + 1);
          }
          // Re-read because the call above may have changed the class type.
          settings = filterWrappersArray[
                     getSelectedFilterWrapperArrayIndex()].getIntClassType();
          String family = FilterUtilities.getFloatingFilterFamilyName(
              settings & 0xf);
          // A family whose name is Custom Biquad becomes family 1 once a non-zero type index is
          // chosen; for example, 0x2100 would become 0x2101 if family 0 has that name.
          if (family.compareTo("Custom Biquad") == 0) {
              filterWrappersArray[getSelectedFilterWrapperArrayIndex()].
                  setIntClassType( (settings & ~0xf) | 1);
          }
        }
        // Combo indexes 0 and 5 disable the family combo; every other type enables it.
        switch (typeIndex) {
            case 0:
            case 5:
                familyComboBox.setEnabled(false);
                break;
            default:
                familyComboBox.setEnabled(true);
                break;
        }
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Creates and shows the frame on the event dispatch thread, where Swing component work
        // belongs.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FilterConfigFrame().setVisible(true);
            }
        });
    }

    /**
     * Container of the Input Shaping tab, used as the tab's component in initComponents.
     */
    private JPanel InputShaping;
    private JLabel a1Label;
    private JTextField a1TextField;
    private JLabel a2Label;
    private JTextField a2TextField;
    private JLabel amplitudeLabel;
    private JTextField amplitudeTextField0;
    private JTextField amplitudeTextField1;
    private JTextField amplitudeTextField2;
    private JTextField amplitudeTextField3;
    private JTextField amplitudeTextField4;
    private JTextField amplitudeTextField5;
    private JTextField amplitudeTextField6;
    private JTextField amplitudeTextField7;
    private JLabel anaRefCutoffFreqLabel;
    private JLabel anaRefFamilyLabel;
    private JLabel anaRefPolesLabel;
    private JLabel anaRefTypeLabel;
    private JLabel analogDiagramLabel;
    private JLabel analogReferenceLabel;
    private JButton applyButton;
    private JLabel b0Label;
    private JTextField b0TextField;
    private JLabel b1Label;
    private JTextField b1TextField;
    private JLabel b2Label;
    private JTextField b2TextField;
    private JButton closelButton;
    /**
     * Holds the five editable coefficients a1, a2, b0, b1 and b2.
     */
    private JPanel coeffPanel;
    private JLabel cutOffFrequencyLabel1;
    private JLabel cutoffFreqLabel;
    private JTextField cutoffFreqTextField;
    private JLabel cutoffFreqUnitsLabel;
    private JLabel dampingRatioLabel;
    private JTextField dampingRatioTextField;
    private JButton defaultButton;
    private JComboBox familyComboBox;
    private JLabel familyLabel;
    /**
     * Shared editing panel that jTabbedPane1StateChanged moves between the V Loop, I Loop and
     * Analog tabs.
     */
    private JPanel filterConfigMainPanel;
    private JLabel filterFamilyLabel;
    private JPanel filterFreqPanel;
    /**
     * Shows the response picture chosen by setGif from the type, family and pole bits.
     */
    private JLabel filterPictureLabel;
    private JPanel filterTopConfigPanel;
    private JLabel filterTypeLabel;
    private JLabel frequencyLabel;
    private JTextField frequencyTextField;
    private JLabel frequencyUnitsLabel;
    private JRadioButton iInput1RadioButton;
    private JRadioButton iInput2RadioButton;
    private JLabel iLoopDiagramLabel;
    private JLabel iLoopInputCutoffFreqLabel1;
    private JLabel iLoopInputCutoffFreqLabel2;
    private JLabel iLoopInputFamilyLabel1;
    private JLabel iLoopInputFamilyLabel2;
    private JLabel iLoopInputLabel1;
    private JLabel iLoopInputLabel2;
    private JLabel iLoopInputPolesLabel1;
    private JLabel iLoopInputPolesLabel2;
    private JLabel iLoopInputTypeLabel1;
    private JLabel iLoopInputTypeLabel2;
    private ButtonGroup iLoopbuttonGroup;
    private JButton inputShapinDefaultButton;
    private JLabel inputShapingDiagramLabel;
    private JLabel inputShapingFreqLabel;
    private JLabel inputShapingInputLabel;
    private JLabel inputShapingTypeLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    /**
     * Five tabs in the order Filter Settings, Analog, V Loop, I Loop, Input Shaping; show()
     * records their indexes by title.
     */
    private JTabbedPane jTabbedPane1;
    private JRadioButton onePoleRadioButton;
    private JLabel overCurLabel;
    private JComboBox overCurrentComboBox;
    private JLabel passRippleLabel;
    private JTextField passRippleTextField;
    private JLabel passRippleUnitsLabel;
    private JLabel polesLabel;
    private JButton shapingApplyButton;
    private JComboBox shapingTypeComboBox;
    private JLabel shapingTypeLabel;
    private JLabel stopFreqLabel;
    private JTextField stopFreqTextField;
    private JLabel stopFreqUnitsLabel;
    private JLabel stopRippleLabel;
    private JTextField stopRippleTextField;
    private JLabel stopRippleUnitsLabel;
    private JLabel timeLabel;
    private JTextField timeTextField0;
    private JTextField timeTextField1;
    private JTextField timeTextField2;
    private JTextField timeTextField3;
    private JTextField timeTextField4;
    private JTextField timeTextField5;
    private JTextField timeTextField6;
    private JTextField timeTextField7;
    private JRadioButton twoPoleRadioButton;
    private JComboBox typeComboBox;
    private JLabel typeLabel;
    private JRadioButton vInputRadioButton;
    private JLabel vLoopDiagramLabel;
    private ButtonGroup vLoopFiltersbuttonGroup;
    private JLabel vLoopInputCutoffFreqLabel;
    private JLabel vLoopInputFamilyLabel;
    private JLabel vLoopInputLabel;
    private JLabel vLoopInputPolesLabel;
    private JLabel vLoopInputTypeLabel;
    private JLabel vLoopOutputCutoffFreqLabel1;
    private JLabel vLoopOutputCutoffFreqLabel2;
    private JLabel vLoopOutputCutoffFreqLabel3;
    private JLabel vLoopOutputFamilyLabel1;
    private JLabel vLoopOutputFamilyLabel2;
    private JLabel vLoopOutputFamilyLabel3;
    private JLabel vLoopOutputLabel1;
    private JLabel vLoopOutputLabel2;
    private JLabel vLoopOutputLabel3;
    private JLabel vLoopOutputPolesLabel1;
    private JLabel vLoopOutputPolesLabel2;
    private JLabel vLoopOutputPolesLabel3;
    private JLabel vLoopOutputTypeLabel1;
    private JLabel vLoopOutputTypeLabel2;
    private JLabel vLoopOutputTypeLabel3;
    private ButtonGroup vLoopPolesbuttonGroup;
    private JRadioButton vOutputRadioButton1;
    private JRadioButton vOutputRadioButton2;
    private JRadioButton vOutputRadioButton3;

    /**
     * First display computes the sample frequency and tab indexes, loads the filters and registers
     * observers; later calls on a visible frame only bring it forward.
     */
    public void show() {
        // An already visible frame is shown again without re-reading anything.
        if (isVisible()) {
            super.show();
            return;
        }
        // Title kept for axisNumberChanged, which sets it again.
        screenName = "Filter Configuration";
        super.setIconImage(CompanyInfo.getStdIconImage());
        // Parameters 133 and 134 are read from their local values into pwmPeriod and servoPeriod.
        double pwmPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                                                getParameterLocalValue((short) 133, (short) 0));
        double servoPeriod = MyDouble.parseDouble(MainApplication.progMgr.
                ampInUse.getParameterLocalValue((short) 134,
                                                (short) 0));

        // A virtual device uses the feature defaults instead of the local parameter values.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            pwmPeriod = MainApplication.progMgr.ampInUse.features.getDefaultPWMPeriod();
            servoPeriod = MainApplication.progMgr.ampInUse.features.
                          getDefaultServoPeriod();
        }
        // sample frequency derived from the PWM and servo periods
        m_sampleFrequency = Math.ceil(
                (1 / (pwmPeriod * servoPeriod * 1.0E-08)));
        // Worked example for the line above: pwmPeriod 5000 and servoPeriod 2 multiply to 10000,
        // times 1.0E-08 gives 1.0E-04, so the sample frequency is 10000 and the frequency fields
        // accept up to 5000. Selecting Filter Settings here leaves the shared panel where it is.
        jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab("Filter Settings"));
        // Indexes are looked up by title so the code does not depend on insertion order;
        // enableTabs and the handlers need them set.
        VLOOP_TAB_INDEX = jTabbedPane1.indexOfTab("V Loop");
        ILOOP_TAB_INDEX = jTabbedPane1.indexOfTab("I Loop");
        SETTINGS_TAB_INDEX = jTabbedPane1.indexOfTab("Filter Settings");
        ANALOG_TAB_INDEX = jTabbedPane1.indexOfTab("Analog");
        SHAPING_TAB_INDEX = jTabbedPane1.indexOfTab("Input Shaping");
        // Order matters: indexes first, then tab enabling, then the filters, then shaping, which
        // needs the wrapper readInFilters just assigned.
        enableTabs();
        // Fills filterWrappersArray and the summary rows; the editing panel is loaded later when a
        // filter tab or radio button is chosen.
        readInFilters();
        setUpInputShaping();
        // The observers are registered only on this first-show path and removed in dispose().
        MainApplication.progMgr.ampInUse.paramUpdater.
                  commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(
            refreshScreenObsrv);

	// Displayed only after all data is loaded.
	super.show();
    }

    /**
     * Each filter tab follows one feature flag of the device; the Filter Settings tab is not
     * touched here.
     */
    private void enableTabs() {
        // The V Loop tab is disabled when the stepper feature is enabled.
        jTabbedPane1.setEnabledAt(VLOOP_TAB_INDEX,
                                  ! (MainApplication.progMgr.ampInUse.features.
                                     isAmpStepperEnabled()));
        jTabbedPane1.setEnabledAt(ILOOP_TAB_INDEX,
                                  ! (MainApplication.progMgr.ampInUse.features.
                                     areCurrentLoopFiltersDisabled()));
        jTabbedPane1.setEnabledAt(ANALOG_TAB_INDEX,
                                  (MainApplication.progMgr.ampInUse.features.
                                   isAmpAnalogCommandInputCapable()));
        jTabbedPane1.setEnabledAt(SHAPING_TAB_INDEX,
                                  (MainApplication.progMgr.ampInUse.features.
                                   isAmpInputShapingSupported()));
    }

    /**
     * Acts only while visible and only for devices with advanced filters, reloading tabs,
     * summaries and shaping for the axis now selected.
     */
    public void axisNumberChanged() {
        if (!isVisible())
            return;

        // Devices without advanced filters keep the previous display.
        if (!MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
            return;
        setTitle(screenName);
        enableTabs();
        readInFilters();
        setUpInputShaping();
    }

    /**
     * Loads each filter wrapper and the shaping wrapper from local parameter values and updates
     * the Filter Settings summary.
     */
    private void readInFilters() {
        for (int i = 0; i < filterParamIdsArray.length; i++) {
            // Replaces each array element with the device's local wrapper for the parameter id at
            // the same index.
            filterWrappersArray[i] = MainApplication.progMgr.ampInUse.
                                     getFilterParamLocalValue(
                                             filterParamIdsArray[i]);
            // A class type of -1 is replaced by 57344, which is 0xE000: type code 7, family 0, no
            // pole bit, the combination configureTextFieldsAndGif shows with neither panel.
            if(filterWrappersArray[i].getIntClassType() == -1) {
               filterWrappersArray[i].setIntClassType(57344);
            }
            // The summary row for index i follows the wrapper's enabled state.
            if (! (filterWrappersArray[i].isFilterEnabled())) {
                disableFilter(i);
            }
            else {
                enableFilter(i);
            }
        }
        // The cast expects parameter 388 to come back as an InputShapingFilterWrapper.
        if (MainApplication.progMgr.ampInUse.features.isAmpInputShapingSupported()) {
            m_inputShapingFilterWrapper = (InputShapingFilterWrapper)
                    MainApplication.progMgr.ampInUse.getFilterParamLocalValue( (
                    short) 388);
            enableInputShapingSettings();
        }
        else {
            disableInputShapingSettings();
        }
    }

    /**
     * Greys out the three input shaping summary labels.
     */
    private void disableInputShapingSettings() {
        for (int i = 0; i < m_inputShapingLabelArray.length; i++) {
            m_inputShapingLabelArray[i].setEnabled(false);
        }
    }

    private void enableInputShapingSettings() {
        for (int i = 0; i < m_inputShapingLabelArray.length; i++) {
            m_inputShapingLabelArray[i].setEnabled(true);
        }
    }

    /**
     * The type label shows "Disabled" and the other three labels are hidden; enableFilter makes
     * them visible again.
     */
    private void disableFilter(int index) {
        for (int i = 0; i < arrayOfFilterArrayLabels[index].length; i++) {
            // TYPE_INDEX is 0, the first label of each row.
            if (i == TYPE_INDEX) {
                arrayOfFilterArrayLabels[index][i].setText("Disabled");
            }
            else {
                arrayOfFilterArrayLabels[index][i].setVisible(false);
            }
        }
    }

    /**
     * Fills one summary row from the wrapper's class type.
     */
    private void enableFilter(int index) {
        int settings = filterWrappersArray[index].getIntClassType();
        String type = FilterUtilities.getFloatingFilterTypeName(
                (settings & 0xe000) >> 13);
        // A Custom Biquad type shows only its name; family, poles and cutoff are hidden.
        if (type.compareTo("Custom Biquad") == 0) {
            for (int i = 1; i < arrayOfFilterArrayLabels[index].length; i++) {
                arrayOfFilterArrayLabels[index][i].setVisible(false);
            }
            arrayOfFilterArrayLabels[index][TYPE_INDEX].
                    setText("Custom Biquad");
            return;
        }
        // Labels hidden earlier by disableFilter or the custom branch are shown again.
        for (int i = 1; i < arrayOfFilterArrayLabels[index].length; i++)
            arrayOfFilterArrayLabels[index][i].setVisible(true);
        arrayOfFilterArrayLabels[index][TYPE_INDEX].setText(type);
        String family = FilterUtilities.getFloatingFilterFamilyName(settings &
                0xf);
        arrayOfFilterArrayLabels[index][FAMILY_INDEX].setText(family);
        // Family Custom Biquad under a normal type is either promoted or shown without poles and
        // cutoff.
        if (family.compareTo("Custom Biquad") == 0) {
            // Only 0x2100 and 0x2000 are promoted to family 1, becoming 0x2101 or 0x2001 in the
            // wrapper and label; any other Custom Biquad family hides the poles and cutoff labels.
            if (settings == 0x2100 || settings == 0x2000) {
                filterWrappersArray[index].setIntClassType(settings + 1);
                family = FilterUtilities.getFloatingFilterFamilyName(
                        (settings + 1) & 0xf);
                arrayOfFilterArrayLabels[index][FAMILY_INDEX].setText(family);
            }
            else {
                // Starts at POLE_INDEX, so type and family stay visible.
                for (int i = 2; i < arrayOfFilterArrayLabels[index].length; i++) {
                    arrayOfFilterArrayLabels[index][i].setVisible(false);
                }
                return;
            }
        }
        // Poles are shown as 1 plus bit 8: 0x2101 shows 2 and 0x2001 shows 1; after a promotion
        // the pre-promotion settings are used, which have the same pole bit.
        arrayOfFilterArrayLabels[index][POLE_INDEX].setText(
                String.valueOf(1 + ( (settings & 0x100) >>
                                    8)));
        // Cutoff in hertz as stored in the wrapper.
        arrayOfFilterArrayLabels[index][CUT_OFF_INDEX].setText(String.valueOf(
                filterWrappersArray[index].getCutoffFreq()));
    }

    /**
     * Reloads all filters and the shared panel, then lets the superclass finish its own refresh.
     */
    protected void refreshScreen() {
        readInFilters();
        setUpFilterConfig(filterWrappersArray[
                          this.getSelectedFilterWrapperArrayIndex()]);
        // The superclass runs after this frame's data is current.
        super.refreshScreen();
    }

    /**
     * Removes the three observers added in show() before the window is released.
     */
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.
                                 commandCompleteNotifier.deleteObserver(
                cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(
            refreshScreenObsrv);
        // Released last, after the observers no longer point at this frame.
        super.dispose();
    }

    /**
     * Loads the shaping widgets from the shaping wrapper; returns at once when the device lacks
     * input shaping, so the wrapper may be unset in that case.
     */
    private void setUpInputShaping() {
      if(!MainApplication.progMgr.ampInUse.features.isAmpInputShapingSupported()) {
         return;
      }
      // Muted because setting the combos and fields below would otherwise fire their handlers.
      m_inhibitGuiEvents = true;
      m_shapingFreq = MyFloat.toString(
              m_inputShapingFilterWrapper.getInputShapingFreq(), 2);
      // A frequency that formats as "0" is replaced by 0.1 in both the text and the wrapper, which
      // lies inside the 0.01 to 100 range.
      if(m_shapingFreq.compareTo("0") == 0) {
        m_shapingFreq = MyFloat.toString(.1f,1);
        m_inputShapingFilterWrapper.setInputShapingFreq(MyFloat.parseFloat(m_shapingFreq));
      }
      // Field and m_shapingFreq now hold the same text, so a later rejected entry restores this
      // value.
      frequencyTextField.setText(String.valueOf(m_shapingFreq));
      m_shapingDamping = MyFloat.toString(
               m_inputShapingFilterWrapper.getInputShapingDamping(), 2);
      dampingRatioTextField.setText(String.valueOf(m_shapingDamping));
      // Class types above 4, such as 15 for custom, select combo index 5.
      int temp = m_inputShapingFilterWrapper.getInputShapingClassType();
      if(temp > 4)
      {
        temp = 5;
      }
      shapingTypeComboBox.setSelectedIndex(temp);
      // Over currenting above 2 falls back to index 0, the first of the three entries.
      temp = m_inputShapingFilterWrapper.getInputShapingOverCurrent();
      if(temp > 2) {
        temp = 0;
      }
      overCurrentComboBox.setSelectedIndex(temp);
      float[] valuePair;
      // Loads eight pairs, time with four decimals and amplitude with five, matching the
      // formatting of the setters.
      for(int i = 0; i < m_inputShapingCoeffTextFieldArray.length /2; i++) {
        valuePair = m_inputShapingFilterWrapper.getInputShapingFilterParameter(i);
        m_inputShapingCoeffTextFieldArray[2 * i].setText(MyFloat.toString(valuePair[0],4));
        m_inputShapingCoeffTextFieldArray[(2 * i) + 1].setText(MyFloat.toString(valuePair[1],5));
      }
      // Enables the widgets for the loaded type, then refreshes the summary row, while handlers
      // are still muted.
      updateInputShapingItems();
      setUpInputShapingSettingsText();
      m_inhibitGuiEvents = false;
    }

    /**
     * Loads every widget of the shared editing panel from one wrapper, muting handlers throughout.
     */
    private void setUpFilterConfig(FilterWrapper filt) {
        // On the shaping tab the shaping widgets are reloaded first; setUpInputShaping clears the
        // flag on exit, so it is raised again just below.
        if (jTabbedPane1.getSelectedIndex() == SHAPING_TAB_INDEX) {
            setUpInputShaping();
        }
        m_inhibitGuiEvents = true;
        // The type is set first because setUpFamilyComboBox reads the type combo index and may
        // rewrite the wrapper's family bits before setFilterFamily reads them.
        setFilterType(filt.getIntClassType());
        // For a wrapper other than the selected one, the family changes here would land on the
        // selected wrapper instead; callers pass the selected wrapper.
        setUpFamilyComboBox(typeComboBox.getSelectedIndex());
        // Reads the class type again, after any change setUpFamilyComboBox made.
        setFilterFamily(filt.getIntClassType());
        cutoffFreqTextField.setText(String.valueOf(filt.getCutoffFreq()));
        stopFreqTextField.setText(String.valueOf(filt.getSecondFreq()));
        // Stored in tenths of a dB; for example, 25 shows as "2.5".
        double val = filt.getPassRipple();
        val /= 10;
        passRippleTextField.setText(MyDouble.toString(val, 1));
        stopRippleTextField.setText(String.valueOf(filt.getStopRipple()));
        // Index 0 of the a coefficients has no field; a1, a2 and the three b coefficients are
        // shown with nine digits.
        double[] aCoeff = filt.getAcoeff();
        double[] bCoeff = filt.getBcoeff();
        a1TextField.setText(MyDouble.toString(aCoeff[1], 9));
        a2TextField.setText(MyDouble.toString(aCoeff[2], 9));
        b0TextField.setText(MyDouble.toString(bCoeff[0], 9));
        b1TextField.setText(MyDouble.toString(bCoeff[1], 9));
        b2TextField.setText(MyDouble.toString(bCoeff[2], 9));
        // displayFilterPoles may force two poles for types other than low and high pass, which is
        // why bit 8 is read only afterwards.
        displayFilterPoles();
        // A set bit 8 selects the two pole button and a clear one the one pole button.
        int poles = (filt.getIntClassType() & 0x100) >> 8;
        if (poles == 1) {
            twoPoleRadioButton.setSelected(true);
        }
        else {
            onePoleRadioButton.setSelected(true);
        }
        // Decides which panel, labels and picture apply to the loaded filter.
        configureTextFieldsAndGif(filt.getIntClassType());
        m_inhibitGuiEvents = false;
    }

    /**
     * Chooses between the coefficient and frequency panels, enables the ripple and F2 fields,
     * retitles the frequency labels, and sets the picture.
     */
    private void configureTextFieldsAndGif(int config) {
        // Type code 7 shows neither panel and no picture, for example the 0xE000 set by
        // readInFilters.
        int typeIndex = (config & 0xe000) >> 13;
        if (typeIndex == 7) {
            filterFreqPanel.setVisible(false);
            coeffPanel.setVisible(false);
            setGif(config);
            return;
        }
        // Type code 0 shows only the coefficient panel, whatever the family.
        if (typeIndex == 0) {
            filterFreqPanel.setVisible(false);
            coeffPanel.setVisible(true);
            setGif(config);
            return;
        }

        boolean isVis = false;
        // The family code chooses the panel: 0 coefficients, 1 frequencies without ripples, 2 with
        // pass ripple, 3 with both ripples, anything else neither.
        switch (config & 0xf) {
            case 0:
                filterFreqPanel.setVisible(false);
                coeffPanel.setVisible(true);
                break;
            case 1:
                coeffPanel.setVisible(false);
                filterFreqPanel.setVisible(true);
                passRippleLabel.setEnabled(false);
                passRippleTextField.setEnabled(false);
                passRippleUnitsLabel.setEnabled(false);
                stopRippleLabel.setEnabled(false);
                stopRippleTextField.setEnabled(false);
                stopRippleUnitsLabel.setEnabled(false);
                break;
            case 2:
                coeffPanel.setVisible(false);
                filterFreqPanel.setVisible(true);
                passRippleLabel.setEnabled(true);
                passRippleTextField.setEnabled(true);
                passRippleUnitsLabel.setEnabled(true);
                stopRippleLabel.setEnabled(false);
                stopRippleTextField.setEnabled(false);
                stopRippleUnitsLabel.setEnabled(false);
                break;
            case 3:
                coeffPanel.setVisible(false);
                filterFreqPanel.setVisible(true);
                passRippleLabel.setEnabled(true);
                passRippleTextField.setEnabled(true);
                passRippleUnitsLabel.setEnabled(true);
                stopRippleLabel.setEnabled(true);
                stopRippleTextField.setEnabled(true);
                stopRippleUnitsLabel.setEnabled(true);
                break;
            default:
                coeffPanel.setVisible(false);
                filterFreqPanel.setVisible(false);
                break;
        }
        // Frequency labels and the F2 field depend on the type code, not the family.
        isVis = false;
        // Type codes 3 and 4 use two frequencies, so the first field is relabelled F1 and the
        // second enabled; for example, 0x6103 shows F1/F2 with both ripples and EllipticNotch.gif.
        if (typeIndex == 3 || typeIndex == 4) {
            isVis = true;
            cutoffFreqLabel.setText(FREQ_1_TEXT);
            stopFreqLabel.setText(FREQ_2_TEXT);
        }
        else {
            cutoffFreqLabel.setText(CUT_OFF_FREQ_TEXT);
        }
        stopFreqLabel.setEnabled(isVis);
        stopFreqTextField.setEnabled(isVis);
        stopFreqUnitsLabel.setEnabled(isVis);
        // The picture is chosen from the same config, so it matches the panel just shown.
        setGif(config);
    }

    /**
     * Picks the response picture from the type, family and pole bits.
     */
    private void setGif(int config) {
        int typeIndex = (config & 0xe000) >> 13;
        // Type code 7 clears the picture.
        if (typeIndex == 7) {
            filterPictureLabel.setIcon(null);
            return;
        }
        // The family code selects the picture set: 0 Bi-Quad, 1 Butterworth, 2 Chebychev, 3
        // Elliptic; any other code clears the picture.
        switch (config & 0xf) {
            case 0:
                filterPictureLabel.setIcon(MainApplication.mainFrame.
                                           LoadImage("Bi-Quad.gif"));
                break;
            case 1:
                setButterWorthGif(config);
                break;
            case 2:
                setChebychevGif(config);
                break;
            case 3:
                setEllipticGif(config);
                break;
            default:
                filterPictureLabel.setIcon(null);
        }
    }

    /**
     * Butterworth pictures by type code; for types 1 and 2 the pole bit chooses between a single
     * pole and a two pole picture.
     */
    private void setButterWorthGif(int config) {
        int index = (config & 0xe000) >> 13;
        // Pole bit 0 means one pole, so 0x2001 loads SinglePoleLowPass.gif and 0x2101
        // ButterworthTwoPoleLowPass.gif.
        int poles = (config & 0x100) >> 8;
        switch (index) {
            case 0:
                filterPictureLabel.setIcon(MainApplication.mainFrame.
                                           LoadImage("Bi-Quad.gif"));
                break;
            // Type code 1 uses the low pass pictures.
            case 1:
                if (poles == 0) {
                    filterPictureLabel.setIcon(MainApplication.mainFrame.
                                               LoadImage(
                            "SinglePoleLowPass.gif"));
                }
                else {
                    filterPictureLabel.setIcon(MainApplication.mainFrame.
                                               LoadImage(
                            "ButterworthTwoPoleLowPass.gif"));
                }
                break;
            case 2:
                if (poles == 0) {
                    filterPictureLabel.setIcon(MainApplication.mainFrame.
                                               LoadImage(
                            "ButterworthSinglePoleHighPass.gif"));
                }
                else {
                    filterPictureLabel.setIcon(MainApplication.mainFrame.
                                               LoadImage(
                            "ButterworthTwoPoleHighPass.gif"));
                }
                break;
            // Types 3 and 4 have one picture each, whatever the pole bit.
            case 3:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "ButterworthNotch.gif"));
                break;
            case 4:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "ButterworthBandPass.gif"));
                break;
            default:
                filterPictureLabel.setIcon(null);
                break;
        }
    }

    /**
     * Chebychev pictures by type code only; the pole bit is not consulted.
     */
    private void setChebychevGif(int config) {
        int index = (config & 0xe000) >> 13;
        switch (index) {
            case 0:
                filterPictureLabel.setIcon(MainApplication.mainFrame.
                                           LoadImage("Bi-Quad.gif"));
                break;
            case 1:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "ChebychevLowPass.gif"));
                break;
            case 2:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "ChebychevHighPass.gif"));
                break;
            case 3:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "ChebychevNotch.gif"));
                break;
            case 4:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "ChebychevBandPass.gif"));
                break;
            default:
                filterPictureLabel.setIcon(null);
                break;
        }
    }

    /**
     * Elliptic pictures by type code only; the pole bit is not consulted.
     */
    private void setEllipticGif(int config) {
        int index = (config & 0xe000) >> 13;
        switch (index) {
            case 0:
                filterPictureLabel.setIcon(MainApplication.mainFrame.
                                           LoadImage("Bi-Quad.gif"));
                break;
            case 1:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "EllipticLowPass.gif"));
                break;
            case 2:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "EllipticHighPass.gif"));
                break;
            case 3:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "EllipticNotch.gif"));
                break;
            case 4:
                filterPictureLabel.setIcon(MainApplication.mainFrame.LoadImage(
                        "EllipticBandPass.gif"));
                break;
            default:
                filterPictureLabel.setIcon(null);
                break;
        }
    }

    /**
     * Sets the type combo from the type code in bits 13 to 15.
     */
    private void setFilterType(int settings) {
        int index = (settings & 0xe000) >> 13;
        // Codes 5 to 7 collapse to combo index 5; for example, 0xE000 shows index 5.
        if (index > 4)
            index = 5;
        typeComboBox.setSelectedIndex(index);
    }

    /**
     * Sets the family combo from the low four bits, reversing the plus-one offset used when
     * writing.
     */
    private void setFilterFamily(int settings) {
        int index = settings & 0xf;
        // Codes above 3 and code 0 both display as the first entry.
        if (index > 3)
            index = 1;
        if (index < 1)
            index = 1;
        // Codes 1 to 3 map to indexes 0 to 2; for example, 0x2103 selects index 2.
        index--;
        familyComboBox.setSelectedIndex(index);
    }
}
