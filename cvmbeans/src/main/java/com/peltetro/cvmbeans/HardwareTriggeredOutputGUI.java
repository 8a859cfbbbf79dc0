/*
 * Swing panel that edits a hardware position-triggered output module through nine bean parameters
 * kept in paramData, one for each INDEX_ constant. Values from the bean arrive through updateGUI,
 * which copies them into paramData and, for the config word, into m_localModuleConfig before
 * redrawing every control with updateGuiControls. User edits go the other way: handlers validate
 * text or change bit fields in m_localModuleConfig or in the pin parameter, write paramData, and
 * fire a CvmDataEvent through cvmBean. The m_inhibitGuiEvents flag is raised while controls are
 * set from code or a warning dialog is open, so handlers skip those events. getDocText renders the
 * current settings as indented text lines.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/** Hardware Triggered Output Control
 *
 */
public class HardwareTriggeredOutputGUI extends JPanel implements CvmGui {
    // configuration button ids
    private static final int DUAL_COMPARE_MODE = 0;
    /**
     * The button ids index configInfo directly, so 0 to 4 must match the order of its rows. Ids 0
     * to 3 are also the values stored in modeToButtonId, while DISABLED_MODE never comes from mode
     * bits: getConfigButtonId returns it only when the enable bit is clear.
     */
    private static final int SINGLE_COMPARE_MODE = 1;
    private static final int OUTPUT_POS_WIN_MODE = 2;
    private static final int SINGLE_COMPARE_END_POS_MODE = 3;
    private static final int DISABLED_MODE = 4;
    private static final int DEFAULT_MODULE_CONFIG = 0x1;//enabled, non invert output, pulse on match, dual compare GUI mode

    /**
     * Bean whose fireDataEvent receives every CvmDataEvent built in guiDataChanged; it is also the
     * event source, and its name is put into the warning label by setCVMOpMode.
     */
    private CvmBean cvmBean;
    /**
     * Indexed by button id. It is built in the constructor after initComponents, because each row
     * holds a reference to one of the radio buttons created there.
     */
    private ConfigInfo[] configInfo;
    /**
     * Indexed by the same INDEX_ constants as paramData. The first three entries are null because
     * those parameters have no text field, so any loop over this array must skip nulls, as
     * getDocText does.
     */
    private TextFieldInfo[] textFieldInfo;
    
    /**
     * The nine parameters handed out by getParamData, listed in INDEX_ order. updateGUI fills them
     * from the bean, and the edit handlers change them in place before firing events, so the
     * entries are never replaced, only updated.
     */
    private BeanParamData[] paramData;

    /**
     * Working copy of the config parameter as a bit field: 0x1 enable, 0x2 invert, 0x4 toggle,
     * 0x18 mode, 0x30000 encoder choice. The small setters below change it in place, and
     * saveConfiguration writes it to paramData[INDEX_CONFIG] as a decimal string, so changes reach
     * the bean only through that call.
     */
    private int m_localModuleConfig = DEFAULT_MODULE_CONFIG;
    /**
     * Raised by updateGuiControls for a whole rebuild and around each modal warning dialog.
     * setConfigOption, the pulse/toggle and invert handlers, the two combo handlers and the
     * focus-lost check all return early while it is true.
     */
    private boolean m_inhibitGuiEvents = false;
    /**
     * Set in the constructor when the amplifier firmware version is 418 or higher. When false, the
     * encoder combo and label stay hidden, and updateGUI strips the encoder bits from an incoming
     * config value before using it.
     */
    private boolean useEncoderEnabled = false;
    /**
     * Set in the constructor when the amplifier firmware version is 476 or higher. It decides
     * whether the position window panel is shown and whether getLowerPosition and getUpperPosition
     * report stored values or 0.
     */
    private boolean positionWindowCapable = false;
    /**
     * Maps the four possible values of config & 0x18 to button ids 0 to 3 and is filled once by
     * the static block. Because the mask can only produce 0x0, 0x8, 0x10 or 0x18, every lookup
     * made by getConfigButtonId finds a key.
     */
    private static Map<Integer, Integer> modeToButtonId;
    private static final int CONFIG_ENABLED_BIT_MASK = 0x1;
    private static final int CONFIG_INVERT_OUTPUT_BIT_MASK = 0x2;
    private static final int CONFIG_TOGGLE_OUTPUT_BIT_MASK = 0x4;
    /**
     * Two bits that give the modes 0x0, 0x8, 0x10 and 0x18. Rows 0 to 3 of configInfo carry these
     * same values as outputMode, so saveConfigButtonId can OR a row's value straight back into the
     * config word.
     */
    private static final int CONFIG_MODE_BIT_MASK = 0x18;
    private static final int CONFIG_ENCODER_BIT_MASK = 0x30000;
    /**
     * The encoder field, shifted down by this amount, equals the encoder combo index: index 2
     * shifted left by 16 is 0x20000, which lies inside the 0x30000 mask.
     */
    private static final int CONFIG_USE_ENCODER_SHIFT = 16;
    /**
     * Position in this array is the number stored in the encoder bits, so reordering the entries
     * changes what the stored values mean.
     */
    private static final String[] USE_ENCODER_STRING = {"Use encoder that feeds the position loop","Always use motor encoder","Always use load encoder"};

    /**
     * Positions in both paramData and textFieldInfo. The constructor's arrays must list their
     * entries in exactly this order, because every lookup uses these constants.
     */
    private static final int INDEX_HW_TYPE = 0;
    private static final int INDEX_PIN_NUM = 1;
    private static final int INDEX_CONFIG = 2;
    private static final int INDEX_VALUE_0 = 3;
    private static final int INDEX_VALUE_1 = 4;
    private static final int INDEX_INCREMENT = 5;
    private static final int INDEX_PULSE_PERIOD = 6;
    private static final int INDEX_LOWER_POS = 7;
    private static final int INDEX_UPPER_POS = 8;
    
    /**
     * Layout of the pin parameter as used here: the low four bits select the output, bits 12 and
     * 13 hold the axis, and the handlers use bit 0x4000 for the position window checkbox. A value
     * of 0x2005 gives pin 5 and axis 2.
     */
    private static final short PARAM_OUTPUT_PIN_NUM_BIT_MASK = 0x0F;
    private static final short PARAM_IOPIN_AXIS_NUM_BIT_MASK = 0x3000;
    private static final short IO_AXIS_NUM_SHIFT = 12;

    /**
     * These ids serve both as the parameter ids given to BeanParamData in the constructor and as
     * case labels in updateGUI.
     */
    private static final short  PARAM_LOWER_WINDOW_POSITION = 0x101D;
    private static final short PARAM_UPPER_WINDOW_POSITION = 0x101E;
    
    
    
    
    
    /**
     * Swing controls created and laid out by initComponents; the listeners wired there forward to
     * the handler methods at the end of the class.
     */
    private JLabel axisSelectionLabel;
    private ButtonGroup configButtonGroup;
    private JPanel configPanel;
    private JRadioButton disabledRadioButton;
    private JRadioButton dualCompareRadioButton;
    private JComboBox encoderComboBox;
    private JLabel encoderLabel;
    private JLabel incrementLabel;
    private JTextField incrementTextField;
    private JLabel incrementUnitsLabel;
    private JCheckBox invertOutputCheckBox;
    private JLabel lowerPosLabel;
    private JTextField lowerPosTextField;
    private JLabel lowerPosUnitsLabel;
    private JComboBox outputComboBox;
    private JLabel outputLabel;
    private JPanel positionWindowPanel;
    private JRadioButton pulseOutputRadioButton;
    private JLabel pulsePeriodLabel;
    private JTextField pulsePeriodTextField;
    private JLabel pulsePeriodUnitsLabel;
    private ButtonGroup pulseToggleOutputButtonGroup;
    private JRadioButton setOutputPosWinRadioButton;
    private JRadioButton singleCompareRadioButton;
    private JRadioButton singleCompareWithEndPosRadioButton;
    private JRadioButton toggleOutputRadioButton;
    private JLabel upperPosLabel;
    private JTextField upperPosTextField;
    private JLabel upperPosUnitsLabel;
    private JCheckBox usePositionWindowCheckBox;
    private JLabel value0Label;
    private JTextField value0TextField;
    private JLabel value0UnitsLabel;
    private JLabel value1Label;
    private JTextField value1TextField;
    private JLabel value1UnitsLabel;
    private JLabel warningLabel; // End of variables declaration


    /**
     * One row per configuration radio button: the mode bits that button writes, the captions shown
     * on the Value 0 and Value 1 labels, and which text groups setPanelControls enables when that
     * button is chosen.
     */
    private class ConfigInfo {
        public int outputMode;
        public JRadioButton button;
        public String value0Label;
        public String value1Label;
        public boolean value1Enabled;
        public boolean incrementEnabled;
        public boolean pulsePeriodEnabled;

        public ConfigInfo(  int mode,
                            JRadioButton btn,
                            String label0,
                            String label1,
                            boolean val1Enabled,
                            boolean incrEnabled,
                            boolean pulsePeriodEnabled ) {
            this.outputMode = mode;
            this.button = btn;
            this.value0Label = label0;
            this.value1Label = label1;
            this.value1Enabled = val1Enabled;
            this.incrementEnabled = incrEnabled;
            this.pulsePeriodEnabled = pulsePeriodEnabled;
        }
    }

    /**
     * Ties a text field to its caption and units labels plus an inclusive integer range checked by
     * isValid. The four-argument constructor keeps the range at the full int span, so only the
     * range check's parse can fail for those fields.
     */
    private class TextFieldInfo {
        public JTextField textField;
        public JLabel  label;
        public JLabel  unitsLabel;
        public int     minValue = Integer.MIN_VALUE;
        public int     maxValue = Integer.MAX_VALUE;

        public TextFieldInfo(   JTextField tf,
                                JLabel  label,
                                JLabel unitsLabel,
                                String initialValue) {
            this.textField = tf;
            this.label = label;
            this.unitsLabel = unitsLabel;
            // Text is set last, after every reference and the range are assigned.
            this.setText(initialValue);
        }

        public TextFieldInfo(   JTextField tf,
                                JLabel  label,
                                JLabel unitsLabel,
                                String initialValue,
                                int minValue,
                                int maxValue ) {
            this.textField = tf;
            this.label = label;
            this.unitsLabel = unitsLabel;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.setText(initialValue);
        }

        public String getText() {
            return this.textField.getText();
        }

        /**
         * Declared final because both constructors call it, so no subclass override can run on an
         * object that is still being built.
         */
        public final void setText(String val) {
            this.textField.setText(val);

        }

        /**
         * Parses the raw field text, so register text such as R5 or an empty field throws
         * NumberFormatException; callers check for register text before relying on this.
         */
        public int getIntValue() throws NumberFormatException {
            return Integer.parseInt(this.getText());
        }

        /**
         * Returns true only when the text parses and lies within minValue to maxValue inclusive.
         * Otherwise it shows a modal warning and puts revertTo back into the field. For the pulse
         * period field, 5 and 10485751 fail while 10 and 10485750 pass.
         */
        public boolean isValid(String revertTo) {
            boolean valid = false;

            try {
                int value = this.getIntValue();
                valid = (value >= this.minValue) &&
                        (value <= this.maxValue);
            } catch (NumberFormatException ex) {
                valid = false;
            }

            // The dialog text reports the inclusive range, for example 10 to 10485750 for the
            // pulse period field.
            if (!valid ) {
                String msg = "Please enter a valid integer value in range " +
                                Integer.toString( this.minValue ) + " to " +
                                Integer.toString( this.maxValue );

                m_inhibitGuiEvents = true;//don't generate another invalid data dialog if revert fails
                JOptionPane.showMessageDialog(
                    null,
                    msg,
                    "Invalid Data",
                    JOptionPane.WARNING_MESSAGE
                );
                // Restores the last accepted value while the flag is still up, so the focus change
                // caused by closing the dialog is ignored by the focus-lost check.
                this.textField.setText(revertTo);
                m_inhibitGuiEvents = false;
            }
            return valid;
        }

        /**
         * Builds one document line of caption, text and units ending in a carriage return, or
         * returns null when the field is disabled, so fields that the current mode switches off
         * drop out of getDocText.
         */
        public String getDocText() {

            return this.textField.isEnabled() ?  this.label.getText() + " " + this.getText() + " " +
                    HardwareInfo.changeIfUstepUnitsString(this.unitsLabel.getText()) + "\r"  :
                         null;
        }

    }

    static {
        // config mode bits -> config button id
        modeToButtonId = Map.of(
            0x0, 0,
            0x8, 1,
            0x10, 2,
            0x18, 3
        );
    }

    /**
     * Builds paramData first, then the components, then configInfo and textFieldInfo, which both
     * hold component references, and finally reads the firmware version to decide encoder and
     * position window support. The paramData rows must follow INDEX_ order, since every later
     * access goes by those constants.
     */
    public HardwareTriggeredOutputGUI(CvmBean bean) {
        cvmBean = bean;
        paramData = new BeanParamData[] {
            new BeanParamData((short) 173,                  "0",  "0",      "",       (short) 0),// axis number is initialized while in updateGui()
            new BeanParamData((short) 4100,                 "0",  "0",      "",       (short) 0),// axis number is initialized while in updateGui()
            new BeanParamData((short) 389,                  "1",  "1",      "",       (short) 1),
            new BeanParamData((short) 391,                  "0",  "0",      "counts", (short) 1),
            new BeanParamData((short) 392,                  "0",  "0",      "counts", (short) 1),
            new BeanParamData((short) 393,                  "0",  "0",      "counts", (short) 1),
            new BeanParamData((short) 4144,                 "10", "1",      "10 ns",  (short) 1),
            new BeanParamData(PARAM_LOWER_WINDOW_POSITION,  "0",  "0",      "counts", (short) 1),
            new BeanParamData(PARAM_UPPER_WINDOW_POSITION,  "0",  "0",      "counts", (short) 1),
        };
       
        // Must run before configInfo and textFieldInfo are built, because both arrays store
        // components created here; running it later would leave null buttons and fields in them.
        initComponents();

        // Row order equals button id order. The disabled row reuses mode 0x0, but that value is
        // never written for it, because saveConfigButtonId clears the enable bit instead of ORing
        // a mode.
        configInfo = new ConfigInfo[] {
            //             Config Mode    Radio Button                          V0                V1                V1 Enabled  Incr Enabled  PulsePeriod Enabled
            new ConfigInfo(0x0,           dualCompareRadioButton,              "Value 0",    "Value 1",            true,            true,            true),
            new ConfigInfo(0x8,           singleCompareRadioButton,            "Start Position", "Value 1",            false,            true,            true),
            new ConfigInfo(0x10,          setOutputPosWinRadioButton,            "Lower Position", "Upper Position",            true,            false,            false),
            new ConfigInfo(0x18,          singleCompareWithEndPosRadioButton,     "Start Position", "Stop Position",            true,            true,            true),
            new ConfigInfo(0x0,           disabledRadioButton,                 "Value 0",    "Value 1",             false,            false,             false)
        };

        // Entries line up with the INDEX_ constants. Only the pulse period gets a range, 10 to
        // 10485750 ns, which after rounding to 10 ns units gives amplifier values 1 to 1048575.
        textFieldInfo = new TextFieldInfo[] {
            null,// hardware type: no text field
            null,// output pin: no text field
            null,// config: no text field

            new TextFieldInfo(
                value0TextField,
                value0Label,
                value0UnitsLabel,
                "0"
            ),
            new TextFieldInfo(
                value1TextField,
                value1Label,
                value1UnitsLabel,
                "0"
            ),
            new TextFieldInfo(
                incrementTextField,
                incrementLabel,
                incrementUnitsLabel,
                "0"
            ),

            new TextFieldInfo(
                pulsePeriodTextField,
                pulsePeriodLabel,
                pulsePeriodUnitsLabel,
                "10",
                10,
                10485750
            ),

            new TextFieldInfo(
                lowerPosTextField,
                lowerPosLabel,
                lowerPosUnitsLabel,
                "0"
            ),

            new TextFieldInfo(
                upperPosTextField,
                upperPosLabel,
                upperPosUnitsLabel,
                "0"
            ),
        };
        // updateGuiControls later selects the pin number as a combo index, so each item's position
        // in this list must equal its pin number.
        GuiUtilities.setupComboBox(outputComboBox, CvmBean.getListOfOutputs());

        // The encoder controls are hidden rather than removed when unsupported, so the layout
        // keeps their slot.
        useEncoderEnabled = CvmBean.getAmpFirmwareVersion() >= 418;
        encoderComboBox.setVisible(useEncoderEnabled);
        encoderLabel.setVisible(useEncoderEnabled);

        if (useEncoderEnabled) {
            GuiUtilities.setupComboBox(encoderComboBox, USE_ENCODER_STRING);
        }


        // Read only here; updatePositionWindowPanel uses it on every redraw to show or hide the
        // window panel.
        positionWindowCapable  = CvmBean.getAmpFirmwareVersion() >= 476;
    }

    // CvmGui interface implementation
    /**
     * getParamData
     * @return BeanParamData[]
     */
    @Override
    public BeanParamData[] getParamData() {
        // Returns the panel's own array, not a copy, so the caller sees every later change made by
        // the handlers.
        return paramData;
    }

    /**
     * getOptionalData
     * @return BeanParamData[]
     */
    @Override
    public BeanParamData[] getOptionalData() {
        // This panel offers no optional parameters.
        return null;
    }

    /**
     * setCVMOpMode
     * @param opMode short
     */
    @Override
    public void setCVMOpMode(short opMode) {
        // Controls are editable only when the op mode is zero or negative; any positive value
        // locks the whole panel.
        boolean enabled = opMode <= 0;

        this.axisSelectionLabel.setEnabled( enabled );
        this.configPanel.setEnabled( enabled );
        this.dualCompareRadioButton.setEnabled( enabled );
        this.singleCompareRadioButton.setEnabled( enabled );
        this.setOutputPosWinRadioButton.setEnabled( enabled );
        this.singleCompareWithEndPosRadioButton.setEnabled( enabled );
        this.disabledRadioButton.setEnabled( enabled );
        
        // Overwrites the text set in initComponents with one naming this bean.
        warningLabel.setText( String.format("<html>NOTE: Position Wrap is not compatible<br>with %s bean.</html>", cvmBean.getName() ) );
        
        if ( enabled ) {
            // Rebuilds every control from stored state, then setPanelControls reapplies which
            // groups the current mode enables.
            this.updateGuiControls();
            this.setPanelControls( getConfigButtonId() );
        } else {
            // Disables each input group directly; unlike setPanelControls, this keeps the value
            // captions and the pulse/toggle selection as they are, so the locked panel still shows
            // the stored setup.
            setOutputControls( false );
            this.value0Label.setEnabled(false);
            this.value0TextField.setEnabled(false);
            this.value0UnitsLabel.setEnabled(false);

            this.value1Label.setEnabled(false);
            this.value1TextField.setEnabled(false);
            this.value1UnitsLabel.setEnabled(false);

            this.incrementLabel.setEnabled(false);
            this.incrementTextField.setEnabled(false);
            this.incrementUnitsLabel.setEnabled(false);

            setPulsePeriodControls( false );
            this.invertOutputCheckBox.setEnabled( false );

            this.pulseOutputRadioButton.setEnabled( false );
            this.toggleOutputRadioButton.setEnabled( false );
            
            if (useEncoderEnabled) {
                this.encoderComboBox.setEnabled( false );            
                this.encoderLabel.setEnabled( false );                
            }
            // The position window controls are touched only when the panel is shown, that is when
            // the firmware supports it.
            if (positionWindowPanel.isVisible()) {

                this.usePositionWindowCheckBox.setEnabled(false);
                this.lowerPosLabel.setEnabled(false);
                this.lowerPosTextField.setEnabled(false);
                this.lowerPosUnitsLabel.setEnabled(false);

                this.upperPosLabel.setEnabled(false);
                this.upperPosTextField.setEnabled(false);
                this.upperPosUnitsLabel.setEnabled(false);
            }
        }
    }
    

    /**
     * Receives one parameter from the bean and routes it by id: the config word also rebuilds all
     * controls, the text parameters refresh their fields, and the hardware type and pin parameters
     * keep the axis number in step. Ids not listed fall through without effect.
     */
    public void updateGUI(BeanParamData d) {
        short axNum;
        switch (d.getId()) {
        case 173:
            // use first axis number as axis
            axNum =paramData[INDEX_HW_TYPE].getAxisNum();
            // The axis index picks a name from HardwareInfo.axisNamesArray, so it must stay within
            // that array.
            axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
            copyBeanData(INDEX_HW_TYPE, d);// axis number will be the same
            short val = paramData[INDEX_PIN_NUM].getAmpValueShort();
            val &= ~PARAM_IOPIN_AXIS_NUM_BIT_MASK;
            val |= axNum << IO_AXIS_NUM_SHIFT;
            paramData[INDEX_PIN_NUM].setAmplifierValue(val);
            break;

        case 389:
            // The config word replaces the working copy wholesale, so any unsaved local changes
            // are dropped.
            m_localModuleConfig = d.getAmpValueInt();

            // Without encoder support the 0x30000 bits are stripped, and the cleaned number is
            // written back into the incoming object d itself, both as user and amplifier value,
            // before it is copied into paramData.
            if(!useEncoderEnabled) {
                m_localModuleConfig &= ~CONFIG_ENCODER_BIT_MASK;//remove the set bit if older amp 
                String s = Integer.toString(m_localModuleConfig);
                d.setUserValue(s);
                d.setAmplifierValue(s);
            }
            // Redraws from m_localModuleConfig, not from paramData, so its result does not depend
            // on the copy that follows.
            updateGuiControls();
            copyBeanData(INDEX_CONFIG, d);// axis number will be the same
            break;

        case 4144:
            // pulse period shows the user value
            saveBeanData(INDEX_PULSE_PERIOD, d, true);
            break;

        case 393:
            saveBeanData(INDEX_INCREMENT, d, false);
            break;

        case 391:
            saveBeanData(INDEX_VALUE_0, d, false);
            break;

        case 392:
            saveBeanData(INDEX_VALUE_1, d,false);
            break;

        case PARAM_LOWER_WINDOW_POSITION:
            saveBeanData(INDEX_LOWER_POS, d,false);
            break;

        case PARAM_UPPER_WINDOW_POSITION:
            saveBeanData(INDEX_UPPER_POS, d,false);
            break;

        case 4100:
            // The axis comes from bits 12 and 13 and the checkbox from bit 0x4000. setSelected
            // fires no action event, so setUsePositionWindow is not triggered by this line.
            short value = d.getAmpValueShort();
            axNum = getAxisNumber(value);
            axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
            // Setting the axis on d before the copy makes paramData[INDEX_PIN_NUM] carry the axis
            // decoded from its own bits.
            d.setAxisNum(axNum);
            usePositionWindowCheckBox.setSelected((value & 0x4000)==0x4000);
            copyBeanData(INDEX_PIN_NUM, d);
            break;
        }
    }
    // end CvmGui interface implementation

    // GUI data exchange methods
    private void saveBeanData( int index, BeanParamData d, boolean useUserData ) {
        // Shows R followed by the register number when the parameter refers to a register,
        // otherwise the chosen value string, then copies the parameter into paramData.
        String val = useUserData ? d.getUserValue() : d.getAmplifierValue();
        textFieldInfo[index].setText((d.isRegister()) ? "R" + d.getRegister(): val);
        copyBeanData(index, d);// copy internal Gui bean to bean parameter
    }
    

    /**
     * Copies field by field into the panel's existing instance, so each paramData entry keeps its
     * identity and the array returned by getParamData stays current.
     */
    private void copyBeanData( int index, BeanParamData d ) {
        paramData[index].setUserValue(                      d.getUserValue());
        paramData[index].setAmplifierValue(                 d.getAmplifierValue());
        paramData[index].setUnits(                          d.getUnits());
        paramData[index].setRegister(                       d.getRegister());
        paramData[index].setAxisNum(                        d.getAxisNum());
    }

    /**
     * The amplifier counts the pulse period in 10 ns steps, so an amplifier value of 123 becomes
     * the user string 1230.
     */
    private static String pulsePeriodAmplifierValueToUserValue(int amplifierValue) {
        return Integer.toString(amplifierValue * 10);
    }

    /** setPulsePeriodParam  modifies amplifier value and does the necessary conversion for differences
     * in user units and amplifier units
     */
    protected void setPulsePeriodParam() {
        // A register-based period sets both values to zero; otherwise the user value is rebuilt
        // from the amplifier value, so 57 gives 570.
        BeanParamData pulsePeriod = paramData[INDEX_PULSE_PERIOD];

        if (pulsePeriod.isRegister()) {
            pulsePeriod.setAmplifierValue(0);
            pulsePeriod.setUserValue("0");
        } else {
            pulsePeriod.setUserValue(pulsePeriodAmplifierValueToUserValue(pulsePeriod.getAmpValueInt()));
        }
    }

    protected int getOutputPinId() {
        // Low four bits of the pin parameter: 0x5005 gives 5.
        return paramData[INDEX_PIN_NUM].getAmpValueShort() & PARAM_OUTPUT_PIN_NUM_BIT_MASK;
    }

    protected short getAxisNumber() {
        // Keeps the axis bits in place instead of shifting them, so axis 1 returns 0x1000;
        // getAxisNumber(int) returns the shifted form 0 to 3.
        return  (short) (paramData[INDEX_PIN_NUM].getAmpValueShort() & PARAM_IOPIN_AXIS_NUM_BIT_MASK);
    }

    protected boolean usePositionWindow() {
        // Reads the checkbox, not bit 0x4000, so it reflects the screen even before the pin
        // parameter is updated.
        return this.usePositionWindowCheckBox.isSelected();
    }

    private void setUsePositionWindow( boolean usePosWindow ) {
        // Sets or clears bit 0x4000 of the pin parameter and fires an event only when the bit
        // actually changes; a call that matches the current state returns without writing
        // anything.
        int value =  paramData[INDEX_PIN_NUM].getAmpValueInt();

        boolean state = (value &  0x4000) == 0x4000;

        if ( state != usePosWindow ) {
            if (usePosWindow) {
                value |= 0x4000;
            } else {
                value &= ~0x4000;
            }
        } else {
            return;
        }
        // The new value goes into both user and amplifier values as a decimal string, so 0x4005 is
        // written as 16389.
        String s = Integer.toString(value);
        paramData[INDEX_PIN_NUM].setUserValue(s);
        paramData[INDEX_PIN_NUM].setAmplifierValue(s);
        guiDataChanged((short) 3,paramData[INDEX_PIN_NUM]);
    }

    protected int getLowerPosition() {
        // Without position window support both getters report 0 whatever is stored.
        return positionWindowCapable ? paramData[INDEX_LOWER_POS].getAmpValueInt() : 0;
    }

    protected int getUpperPosition() {
        return positionWindowCapable ? paramData[INDEX_UPPER_POS].getAmpValueInt() : 0;
    }

    private boolean isModuleEnabled() {
        // The enable bit decides DISABLED_MODE in getConfigButtonId regardless of the mode bits.
        return (m_localModuleConfig & CONFIG_ENABLED_BIT_MASK) != 0x0;
    }
    private void setModuleEnabled(boolean enabled) {
        if ( enabled ) {
            m_localModuleConfig |= CONFIG_ENABLED_BIT_MASK;
        } else {
            // Clearing only bit 0x1 keeps invert, toggle and encoder choices for when the module
            // is enabled again.
            m_localModuleConfig &= ~CONFIG_ENABLED_BIT_MASK;
        }
    }
    protected boolean getInvertOutput() {
        return (m_localModuleConfig & CONFIG_INVERT_OUTPUT_BIT_MASK) != 0x0;
    }
    private void setInvertOutput(boolean invert) {
        if ( invert ) {
            m_localModuleConfig |= CONFIG_INVERT_OUTPUT_BIT_MASK;
        } else {
            m_localModuleConfig &= ~CONFIG_INVERT_OUTPUT_BIT_MASK;
        }
    }
    private boolean getPulseToggleOutput() {
        // True means pulse: it returns true when the toggle bit 0x4 is clear, and
        // setPulseToggleOutput(true) clears that bit.
        return (m_localModuleConfig &  CONFIG_TOGGLE_OUTPUT_BIT_MASK) == 0x0;
    }

    private void setPulseToggleOutput(boolean pulse) {
        if ( pulse ) {
            m_localModuleConfig &= ~CONFIG_TOGGLE_OUTPUT_BIT_MASK;
        } else {
            m_localModuleConfig |= CONFIG_TOGGLE_OUTPUT_BIT_MASK;
        }
    }
    private int getConfigButtonId() {

        // A clear enable bit means DISABLED_MODE whatever the mode bits hold; otherwise the mode
        // bits pick the button. Config 0x0B has the enable bit and mode 0x08, so it gives
        // SINGLE_COMPARE_MODE.
        return isModuleEnabled() ?  modeToButtonId.get((m_localModuleConfig & CONFIG_MODE_BIT_MASK)) :
                                    DISABLED_MODE;
    }

    private void  saveConfigButtonId(int buttonId ) {
        // Mode bits are cleared first so the OR below cannot mix the old and new modes, while the
        // invert, toggle and encoder bits stay. From 0x19, choosing disabled yields 0x0 and
        // choosing single compare yields 0x9.
        m_localModuleConfig &=  ~CONFIG_MODE_BIT_MASK;

        if ( buttonId == DISABLED_MODE ) {
            setModuleEnabled(false);
        } else {
            setModuleEnabled(true);
            m_localModuleConfig |= configInfo[buttonId].outputMode;
        }
    }

    private short getAxisNumber(int bigNum ) {
        // Masks bits 12 and 13 and then shifts them down, so 0x2005 gives 2; the returned value is
        // between 0 and 3.
        short smallAxisNumber = (short)  (bigNum & PARAM_IOPIN_AXIS_NUM_BIT_MASK);
        smallAxisNumber >>= IO_AXIS_NUM_SHIFT;
        if (smallAxisNumber > 3) {
            smallAxisNumber = 0;
        }

        return smallAxisNumber;
    }

    /** setAxisNumber sets the axis number of parameters.
     * @param val int amplifier data for the output pin number parameter
     */
    protected void setAxisNumber(int val) {
        // Stores the whole pin value and copies its decoded axis onto every parameter, so all nine
        // carry the same axis afterwards.
        short axNum = getAxisNumber(val);
        paramData[INDEX_PIN_NUM].setAmplifierValue(val);

        for ( BeanParamData p : paramData )  {
            p.setAxisNum(axNum);
        }
    }

    private short getBigAxisNumber() {
        // Same masked bits as getAxisNumber(); outputComboBoxActionPerformed ORs them back into a
        // rebuilt pin value.
        short ax = paramData[INDEX_PIN_NUM].getAmpValueShort();
        ax &= PARAM_IOPIN_AXIS_NUM_BIT_MASK;
        return ax;
    }

    private void updateGuiControls() {
        // The flag covers the whole rebuild because setSelectedIndex on a combo box fires action
        // events whose handlers would otherwise write the values straight back as parameter
        // changes.
        this.m_inhibitGuiEvents = true;
        short hwType = HardwareInfo.getHardwareType();
        short numOfAxis = HardwareInfo.getNumberOfAxis(hwType);
        // The axis label is shown only for hardware with more than one axis, and getDocText lists
        // it only when it is visible.
        axisSelectionLabel.setVisible(numOfAxis > 1);

        
        // update Output pin Combobox
        int pin = paramData[INDEX_PIN_NUM].getAmpValueShort() & PARAM_OUTPUT_PIN_NUM_BIT_MASK;

        // A pin number past the end of the list selects item 0 and sets the stored user value to 0
        // instead of throwing from setSelectedIndex.
        if ( pin < this.outputComboBox.getItemCount() ) {
        	this.outputComboBox.setSelectedIndex(pin);
        } else {
            paramData[INDEX_PIN_NUM].setUserValue("0");
            this.outputComboBox.setSelectedIndex(0);
        }

        // Value, increment and pulse period units are refreshed on every redraw, so a change of
        // position units shows up the next time the config word arrives.
        String posUnit = Unit.getPositionUnitsString(false);

        value0UnitsLabel.setText(posUnit);
        value1UnitsLabel.setText(posUnit);
        incrementUnitsLabel.setText(posUnit);
        pulsePeriodUnitsLabel.setText("ns"); // always ns

        if (useEncoderEnabled) {
            // The encoder bits shifted down become the combo index, so 0x20000 selects the third
            // entry.
            this.encoderComboBox.setSelectedIndex((m_localModuleConfig & CONFIG_ENCODER_BIT_MASK) >> CONFIG_USE_ENCODER_SHIFT);            
        }
        
        int buttonId = getConfigButtonId();

        // setSelected on a radio button fires no action event, so setConfigOption is not run by
        // the redraw.
        this.configInfo[buttonId].button.setSelected(true);
        setPulseToggleStatus();

        invertOutputCheckBox.setSelected(getInvertOutput());
        setPanelControls(buttonId);
        // Runs last, after the mode controls are set; its updateParameter calls fire events
        // whatever the inhibit flag says.
        updatePositionWindowPanel();

        this.m_inhibitGuiEvents = false;
    }

    /**
     * The position window is allowed only in dual compare mode: in any other mode the checkbox is
     * cleared and disabled and bit 0x4000 is removed from the pin parameter. The lower and upper
     * controls follow the checkbox, and while it is off both values are set to 0 and an event is
     * sent for each on every call.
     */
    private void updatePositionWindowPanel() {
        positionWindowPanel.setVisible(positionWindowCapable);
        if (positionWindowCapable) {
            if (getConfigButtonId() != DUAL_COMPARE_MODE) {
                usePositionWindowCheckBox.setSelected(false);
                usePositionWindowCheckBox.setEnabled(false);

                setUsePositionWindow(false);
            } else {
                usePositionWindowCheckBox.setEnabled(true);
            }

            // Read after the mode check above, so a mode other than dual compare always leaves the
            // lower and upper controls disabled.
            boolean selected = usePositionWindowCheckBox.isSelected();
            lowerPosLabel.setEnabled(selected);
            lowerPosTextField.setEnabled(selected);
            lowerPosUnitsLabel.setEnabled(selected);

            upperPosLabel.setEnabled(selected);
            upperPosTextField.setEnabled(selected);
            upperPosUnitsLabel.setEnabled(selected);
            if (!selected) {
                lowerPosTextField.setText("0");
                upperPosTextField.setText("0");

                // Parameters are zeroed together with the fields, so a window that is turned off
                // cannot keep old limits in the bean.
                updateParameter( INDEX_LOWER_POS, "0");
                updateParameter( INDEX_UPPER_POS, "0");
            }
        }
    }

    // Helper functions
    private boolean checkSetIfRegister( int paramIndex ){
        
        // Asks CvmBeanUtils.registerNumber whether the text names a register and stores its
        // result, -1 included, on the parameter. For a register the text becomes R followed by the
        // number and an event is fired; otherwise it returns false so the caller goes on to the
        // range check.
        TextFieldInfo tfi = this.textFieldInfo[paramIndex];

        int register = CvmBeanUtils.registerNumber(tfi.getText() );
        paramData[paramIndex].setRegister( register );

        boolean result = false;

        if ( register != -1 ) {
            result = true;
            tfi.setText("R" + register);
            guiDataChanged( (short) 3, this.paramData[paramIndex]);
        }

        return result;
    }

    /**
     * Every parameter change from this panel goes out here, with the bean as the event source and
     * the changed parameter attached.
     */
    private void guiDataChanged( short eventType, BeanParamData d  ) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);

        evt.setParamData( d  );
        evt.setEventType( eventType );

        this.cvmBean.fireDataEvent( evt );
    }

    /**
     * A parameter already marked as a register skips the range check; otherwise isValid checks the
     * text and reverts to the stored user value on failure.
     */
    private boolean isValidTextField( int paramIndex ) {
        return this.paramData[paramIndex].isRegister() ? true :
                    textFieldInfo[paramIndex].isValid( this.paramData[paramIndex].getUserValue() );

    }

    /**
     * Returns true when the entry is accepted. Register text is tried first, then the range check,
     * and then, only in position window mode, only for Value 0 or Value 1 and only when neither is
     * a register, a check that the lower value does not exceed the upper one. Lower 500 with upper
     * 200 shows a warning and restores the stored text; equal values pass.
     */
    private boolean positionTextFieldActionPerformed ( int paramIndex ) {
        boolean result = false;

        if ( checkSetIfRegister( paramIndex ) ) {
            result = true;
        } else if ( isValidTextField( paramIndex ) ) {
            result = true;

            // validate positions
            if(getConfigButtonId() == OUTPUT_POS_WIN_MODE
               && (paramIndex == INDEX_VALUE_0 || paramIndex == INDEX_VALUE_1)
               && !paramData[INDEX_VALUE_0].isRegister() && !paramData[INDEX_VALUE_1].isRegister()
               && textFieldInfo[INDEX_VALUE_0].getIntValue() > textFieldInfo[INDEX_VALUE_1].getIntValue()
            ) {
                // A warning dialog takes focus away from the field, so the flag stops the
                // resulting focus-lost event from validating again while it is open.
                m_inhibitGuiEvents = true;// disable events so we don't get repeated invalid data messages
                JOptionPane.showMessageDialog(
                    null,
                    "Upper Position value should be greater than Lower Position value.",
                    "Invalid Data",
                    JOptionPane.WARNING_MESSAGE
                );

                // Restores the last accepted value for the field being edited, leaving the other
                // position untouched.
                textFieldInfo[paramIndex].textField.setText(paramData[paramIndex].getUserValue());
                m_inhibitGuiEvents = false;

                result = false;
            } else {
                // Only accepted plain numbers reach the parameter; register entries were already
                // sent by checkSetIfRegister.
                updateParameter( paramIndex, textFieldInfo[paramIndex].getText() );
            }
        }
        return result;
    }

    private void updateParameter( int paramIndex, String value ) {
        // Event type 3 is used for every edit made in this panel.
        updateParameter(paramIndex, value, (short) 3);
    }

    private void updateParameter( int paramIndex, String value, short  eventType ) {
        BeanParamData param = paramData[paramIndex];
        // User and amplifier values get the same string, which fits the position fields and the
        // config and pin words; the pulse period takes its own path because of the 10 ns
        // conversion.
        param.setUserValue(value);
        param.setAmplifierValue(value);
        guiDataChanged( eventType, param );
    }

    /**
     * Accepts register text first, then the range check, then converts the ns entry to 10 ns
     * amplifier units and writes back the rounded ns value so the field shows what the amplifier
     * will use.
     */
    private boolean pulsePeriodTextField_actionPerformed() {
        boolean result = false;

        if ( checkSetIfRegister( INDEX_PULSE_PERIOD ) ) {
            result = true;
        } else if ( isValidTextField( INDEX_PULSE_PERIOD ) ) {
            TextFieldInfo tfi = textFieldInfo[INDEX_PULSE_PERIOD];
            BeanParamData param = paramData[INDEX_PULSE_PERIOD];
            // round ns to the nearest 10 ns amplifier unit
            int amplifierValue = (tfi.getIntValue()+ 5 ) / 10 ;

            param.setAmplifierValue(amplifierValue);

            String userValue = pulsePeriodAmplifierValueToUserValue(amplifierValue);
            tfi.setText(userValue);
            param.setUserValue(userValue);

            // The event goes out only after both values and the field text agree.
            guiDataChanged((short) 3, param);

            result = true;
        }
        return result;
    }
    private void pulseToggleOutputChanged(boolean isPulse) {
        // Acts only on a real change, so focus-gained and action events for the same radio button
        // write the config once.
        if ( !m_inhibitGuiEvents && isPulse != getPulseToggleOutput() ) {
            setPulseToggleOutput( isPulse);
            // The pulse period matters only for pulse output, so its controls are enabled for
            // pulse and disabled for toggle.
            setPulsePeriodControls( isPulse );
            saveConfiguration();
        }
    }

    private void invertOutputChanged(boolean invert) {
        // Skips repeated events and redraws, writing the config only when the invert bit really
        // changes.
        if ( !m_inhibitGuiEvents && invert != getInvertOutput() ) {
            setInvertOutput( invert );
            saveConfiguration();
        }
    }
    private void setPulsePeriodControls( boolean enabled ) {
        this.pulsePeriodLabel.setEnabled(enabled);
        this.pulsePeriodTextField.setEnabled(enabled);
        this.pulsePeriodUnitsLabel.setEnabled(enabled); 
    }
    private void setOutputControls( boolean enabled ) {
        this.outputLabel.setEnabled( enabled );
        this.outputComboBox.setEnabled( enabled );
    }    
    /**
     * Sets captions and enable states from the configInfo row for the button: Value 0 follows the
     * module's enabled state, while Value 1, increment and pulse period follow the row's flags.
     * Output, invert and encoder controls are enabled whenever the mode is not disabled.
     */
    private void setPanelControls( int buttonId ) {
        boolean enabled = buttonId != DISABLED_MODE;
        
        ConfigInfo cfg = this.configInfo[buttonId];

        // update text controls
        this.value0Label.setText(cfg.value0Label);
        this.value0TextField.setEnabled(enabled);
        this.value0Label.setEnabled(enabled);
        this.value0UnitsLabel.setEnabled(enabled);
        this.value1Label.setText(cfg.value1Label);
        this.value1TextField.setEnabled(cfg.value1Enabled);
        this.value1Label.setEnabled(cfg.value1Enabled);
        this.value1UnitsLabel.setEnabled(cfg.value1Enabled);
        this.incrementTextField.setEnabled(cfg.incrementEnabled);
        this.incrementLabel.setEnabled(cfg.incrementEnabled);
        this.incrementUnitsLabel.setEnabled(cfg.incrementEnabled);
        this.pulsePeriodTextField.setEnabled(cfg.pulsePeriodEnabled);
        this.pulsePeriodLabel.setEnabled(cfg.pulsePeriodEnabled);
        this.pulsePeriodUnitsLabel.setEnabled(cfg.pulsePeriodEnabled);
        setOutputControls(enabled);
        this.invertOutputCheckBox.setEnabled( enabled );

        if (useEncoderEnabled) {
            this.encoderComboBox.setEnabled( enabled );            
            this.encoderLabel.setEnabled( enabled );                
        }
        // Position window mode has no pulse or toggle choice, so both radios are disabled and the
        // group selection is cleared; the toggle bit in the config is left unchanged.
        enabled = enabled && ( buttonId != OUTPUT_POS_WIN_MODE ) ;
        this.pulseOutputRadioButton.setEnabled( enabled );
        this.toggleOutputRadioButton.setEnabled( enabled );
        if (enabled) {
            // Reselects the radio from the stored toggle bit, restoring a selection cleared by an
            // earlier mode.
            setPulseToggleStatus();
        } else {
            this.pulseToggleOutputButtonGroup.clearSelection();
        }
    }

    private void setPulseToggleStatus() {
        if ( getPulseToggleOutput() ) {
            this.pulseOutputRadioButton.setSelected( true );
        } else {
            this.toggleOutputRadioButton.setSelected( true );
        }
    }

    /**
     * Acts only for a new mode and only outside code-driven updates. The order matters: panel
     * controls first, then the mode bits, then the config event, and updatePositionWindowPanel
     * last, because it reads getConfigButtonId and needs the newly saved mode.
     */
    private void setConfigOption(int buttonId ) {
        if ( !m_inhibitGuiEvents && buttonId != getConfigButtonId() ) {
            setPanelControls(buttonId);
            saveConfigButtonId(buttonId);
            saveConfiguration();

            updatePositionWindowPanel();
        }

    }

    private void saveConfiguration() {
        // Sends the whole config word as a decimal string, so a single bit change resends every
        // other bit too.
        updateParameter( INDEX_CONFIG, Integer.toString(m_localModuleConfig) );
    }

    private void outputComboBoxActionPerformed() {
        if ( !this.m_inhibitGuiEvents ) {
            // Rebuilds the pin value from the combo index, the current axis bits and the window
            // flag: index 5 with axis bits 0x1000 and the box checked gives 0x5005, sent as 20485.
            // Other bits of the old pin value are not carried over.
            int value = this.outputComboBox.getSelectedIndex() | getBigAxisNumber();
            
            if (this.usePositionWindowCheckBox.isSelected()) {
                value |= 0x4000;
            }
            
            updateParameter( INDEX_PIN_NUM, Integer.toString(value) );
        }
    }

    private void handleUseEncoderChanged() {
        if (!m_inhibitGuiEvents) {
            // The encoder field is cleared and refilled from the combo index, so index 2 stores
            // 0x20000 and leaves the rest of the config untouched.
            m_localModuleConfig &= ~CONFIG_ENCODER_BIT_MASK;
            m_localModuleConfig |= encoderComboBox.getSelectedIndex() << CONFIG_USE_ENCODER_SHIFT;

            saveConfiguration();
        }
    }
    
    private boolean shouldReflectTextFieldFocusLost( int paramIndex ) {
        // Validation on focus loss runs only when the text differs from the stored user value or
        // the parameter is a register; unchanged text is not checked again.
        return !m_inhibitGuiEvents && ((this.textFieldInfo[paramIndex].getText().compareTo(
                this.paramData[paramIndex].getUserValue()) != 0) || this.paramData[paramIndex].isRegister() );
    }

    private JTextField nextTextField( JTextField tf ) {
        JTextField next;

        // The cycle runs Value 0, Value 1, increment, pulse period and back to Value 0; the lower
        // and upper position fields are outside it.
        if ( tf == value0TextField ) {
            next = value1TextField;
        } else if ( tf == value1TextField ) {
            next = incrementTextField;
        } else if ( tf == incrementTextField ) {
            next = pulsePeriodTextField;
        } else {
            next = value0TextField;
        }
        return next;
    }


    private void moveFocusToNext( JTextField current ) {
        // find next enabled Text Field
        JTextField next = nextTextField( current );

        // The cycle includes the starting field, so when that field is enabled the loop ends on it
        // at the latest.
        while (!  next.isEnabled() ) {
            next = nextTextField( next );
        }

        next.requestFocus();
    }

    private String pad(int i) {
        return HardwareInfo.pad(i);
    }
    // Document Generation Methods
    public ArrayList getDocText() {

        ArrayList docTxt = new ArrayList();
        int mode = getConfigButtonId();

        String config = String.format("Configuration %s \r", configInfo[mode].button.getText() );

        if ( mode == DISABLED_MODE ) {
            docTxt.add( pad(4) + config );
        } else {
                
            if (this.axisSelectionLabel.isVisible()) {
                docTxt.add(String.format("%s%s\r", pad(4), this.axisSelectionLabel.getText()));
            }
            
            docTxt.add(String.format("%sOutput %s, %s", pad(4), outputComboBox.getSelectedItem(), config));
            
            if (useEncoderEnabled) {
                docTxt.add(String.format("%sEncoder: %s\r", pad(4), encoderComboBox.getSelectedItem()));
            }
            
            docTxt.add(String.format("%sUse Position Window: %s", pad(4), usePositionWindowCheckBox.isSelected() ? "Yes":"No"));
            
            for ( TextFieldInfo tfi : textFieldInfo ) {
                // The null check skips the three parameters that have no text field.
                String doc = tfi == null ? null : tfi.getDocText();
                if ( doc != null ) {
                    docTxt.add(  String.format("%s%s", pad(4), doc ) );
                }
            }
            
            docTxt.add( String.format(String.format("%sInvert output %s, %s\r", pad(4),
                                                     getInvertOutput() ? "Yes" : "No",
                                                     getPulseToggleOutput() ? pulseOutputRadioButton.getText() : toggleOutputRadioButton.getText() )));
        }
        return docTxt;
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The two ButtonGroups make the five mode radios and the two pulse/toggle radios each
        // mutually exclusive; setPanelControls clears the second group in position window mode.
        configButtonGroup = new ButtonGroup();
        pulseToggleOutputButtonGroup = new ButtonGroup();
        configPanel = new JPanel();
        dualCompareRadioButton = new JRadioButton();
        singleCompareRadioButton = new JRadioButton();
        setOutputPosWinRadioButton = new JRadioButton();
        singleCompareWithEndPosRadioButton = new JRadioButton();
        disabledRadioButton = new JRadioButton();
        value0Label = new JLabel();
        value0TextField = new JTextField();
        value1Label = new JLabel();
        value1TextField = new JTextField();
        value1UnitsLabel = new JLabel();
        value0UnitsLabel = new JLabel();
        outputLabel = new JLabel();
        outputComboBox = new JComboBox<>();
        encoderLabel = new JLabel();
        encoderComboBox = new JComboBox<>();
        pulseOutputRadioButton = new JRadioButton();
        toggleOutputRadioButton = new JRadioButton();
        axisSelectionLabel = new JLabel();
        incrementLabel = new JLabel();
        incrementTextField = new JTextField();
        incrementUnitsLabel = new JLabel();
        pulsePeriodLabel = new JLabel();
        pulsePeriodTextField = new JTextField();
        pulsePeriodUnitsLabel = new JLabel();
        invertOutputCheckBox = new JCheckBox();
        warningLabel = new JLabel();
        positionWindowPanel = new JPanel();
        usePositionWindowCheckBox = new JCheckBox();
        lowerPosLabel = new JLabel();
        lowerPosTextField = new JTextField();
        lowerPosUnitsLabel = new JLabel();
        upperPosLabel = new JLabel();
        upperPosTextField = new JTextField();
        upperPosUnitsLabel = new JLabel();

        // Layout uses GroupLayout and LayoutStyle from org.jdesktop.layout, not the javax.swing
        // versions.
        configPanel.setBorder(BorderFactory.createTitledBorder("Configuration"));

        configButtonGroup.add(dualCompareRadioButton);
        dualCompareRadioButton.setMnemonic('d');
        dualCompareRadioButton.setText("Dual Direction Compare");
        dualCompareRadioButton.setToolTipText("Ouput can be pulsed or toggled at a fixed number of encoder positions in either direction.");
        dualCompareRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dualCompareRadioButton.setMargin(new Insets(0, 0, 0, 0));
        dualCompareRadioButton.setMaximumSize(new Dimension(137, 15));
        dualCompareRadioButton.setMinimumSize(new Dimension(137, 15));
        dualCompareRadioButton.setPreferredSize(new Dimension(137, 15));
        // Each mode radio also applies its mode on focus gain, so moving keyboard focus onto a
        // radio changes the config just as a click does.
        dualCompareRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                dualCompareRadioButtonFocusGained(evt);
            }
        });
        dualCompareRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dualCompareRadioButtonActionPerformed(evt);
            }
        });

        configButtonGroup.add(singleCompareRadioButton);
        singleCompareRadioButton.setMnemonic('s');
        singleCompareRadioButton.setText("Single Direction Compare");
        singleCompareRadioButton.setToolTipText("Output a sequence of pulses every `Increment` counts in a single direction stariing with `Compare value 0`.");
        singleCompareRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        singleCompareRadioButton.setMargin(new Insets(0, 0, 0, 0));
        singleCompareRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                singleCompareRadioButtonFocusGained(evt);
            }
        });
        singleCompareRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleCompareRadioButtonActionPerformed(evt);
            }
        });

        configButtonGroup.add(setOutputPosWinRadioButton);
        setOutputPosWinRadioButton.setMnemonic('p');
        setOutputPosWinRadioButton.setText("Set output in position window");
        setOutputPosWinRadioButton.setToolTipText("Output active when the position is between specified Compare values.");
        setOutputPosWinRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setOutputPosWinRadioButton.setMargin(new Insets(0, 0, 0, 0));
        setOutputPosWinRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                setOutputPosWinRadioButtonFocusGained(evt);
            }
        });
        setOutputPosWinRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setOutputPosWinRadioButtonActionPerformed(evt);
            }
        });

        configButtonGroup.add(singleCompareWithEndPosRadioButton);
        singleCompareWithEndPosRadioButton.setMnemonic('e');
        singleCompareWithEndPosRadioButton.setText("Single Compare with end position");
        singleCompareWithEndPosRadioButton.setToolTipText("Output a sequence of pulses every `Increment` counts in a single direction stariing with `Compare value 0`. Disable module  when the position specified by Compare Value 1 is reached.");
        singleCompareWithEndPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        singleCompareWithEndPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        singleCompareWithEndPosRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                singleCompareWithEndPosRadioButtonFocusGained(evt);
            }
        });
        singleCompareWithEndPosRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleCompareWithEndPosRadioButtonActionPerformed(evt);
            }
        });

        configButtonGroup.add(disabledRadioButton);
        disabledRadioButton.setMnemonic('i');
        disabledRadioButton.setText("Disabled");
        disabledRadioButton.setToolTipText("Select to disable module.");
        disabledRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        disabledRadioButton.setMargin(new Insets(0, 0, 0, 0));
        disabledRadioButton.setMaximumSize(new Dimension(137, 15));
        disabledRadioButton.setMinimumSize(new Dimension(137, 15));
        disabledRadioButton.setPreferredSize(new Dimension(137, 15));
        disabledRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                disabledRadioButtonFocusGained(evt);
            }
        });
        disabledRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                disabledRadioButtonActionPerformed(evt);
            }
        });

        // Two columns of mode radios with the disabled radio alone on the last row.
        GroupLayout configPanelLayout = new GroupLayout(configPanel);
        configPanel.setLayout(configPanelLayout);
        configPanelLayout.setHorizontalGroup(
            configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(configPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(disabledRadioButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                    .add(configPanelLayout.createSequentialGroup()
                        .add(configPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(singleCompareRadioButton)
                            .add(dualCompareRadioButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .add(18, 18, 18)
                        .add(configPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(setOutputPosWinRadioButton)
                            .add(singleCompareWithEndPosRadioButton)
                        )
                    )
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        configPanelLayout.setVerticalGroup(
            configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(configPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(dualCompareRadioButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(setOutputPosWinRadioButton)
                )
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(configPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(singleCompareRadioButton)
                    .add(singleCompareWithEndPosRadioButton)
                )
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(disabledRadioButton, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
            )
        );

        value0Label.setDisplayedMnemonic('e');
        value0Label.setText("Value 0");

        value0TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        value0TextField.setText("0");
        // Focus loss and Enter both validate the field; Enter also moves focus onward when the
        // entry is accepted.
        value0TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                value0TextFieldFocusLost(evt);
            }
        });
        value0TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                value0TextFieldActionPerformed(evt);
            }
        });

        value1Label.setDisplayedMnemonic('p');
        value1Label.setText("Value 1");

        value1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        value1TextField.setText("0");
        value1TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                value1TextFieldFocusLost(evt);
            }
        });
        value1TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                value1TextFieldActionPerformed(evt);
            }
        });

        value1UnitsLabel.setMaximumSize(new Dimension(50, 14));
        value1UnitsLabel.setMinimumSize(new Dimension(50, 14));
        value1UnitsLabel.setPreferredSize(new Dimension(50, 14));

        value0UnitsLabel.setMaximumSize(new Dimension(50, 14));
        value0UnitsLabel.setMinimumSize(new Dimension(50, 14));
        value0UnitsLabel.setPreferredSize(new Dimension(50, 14));

        outputLabel.setDisplayedMnemonic('o');
        outputLabel.setText("Output:");

        // setSelectedIndex from code also fires this listener, which is why the handler checks the
        // inhibit flag.
        outputComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputComboBoxActionPerformed(evt);
            }
        });
        
        encoderLabel.setDisplayedMnemonic('o');
        encoderLabel.setText("Encoder:");

        // Like the output combo, code-driven selection reaches the handler, which ignores it while
        // the flag is up.
        encoderComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encoderComboBoxActionPerformed(evt);
            }
        });
        
        pulseToggleOutputButtonGroup.add(pulseOutputRadioButton);
        pulseOutputRadioButton.setMnemonic('s');
        pulseOutputRadioButton.setText("Pulse Output");
        pulseOutputRadioButton.setToolTipText("Pulse output for programmable time");
        pulseOutputRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseOutputRadioButton.setMargin(new Insets(0, 0, 0, 0));
        // Focus gained on a pulse or toggle radio applies that choice, the same as clicking it.
        pulseOutputRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                pulseOutputRadioButtonFocusGained(evt);
            }
        });
        pulseOutputRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseOutputRadioButtonActionPerformed(evt);
            }
        });

        pulseToggleOutputButtonGroup.add(toggleOutputRadioButton);
        toggleOutputRadioButton.setMnemonic('l');
        toggleOutputRadioButton.setText("Toggle Output");
        toggleOutputRadioButton.setToolTipText("Toggle output on compare match");
        toggleOutputRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        toggleOutputRadioButton.setMargin(new Insets(0, 0, 0, 0));
        toggleOutputRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                toggleOutputRadioButtonFocusGained(evt);
            }
        });
        toggleOutputRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleOutputRadioButtonActionPerformed(evt);
            }
        });

        axisSelectionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        axisSelectionLabel.setText("Axis Selection:");

        incrementLabel.setDisplayedMnemonic('p');
        incrementLabel.setText("Increment");

        incrementTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        incrementTextField.setText("0");
        incrementTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                incrementTextFieldFocusLost(evt);
            }
        });
        incrementTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                incrementTextFieldActionPerformed(evt);
            }
        });

        incrementUnitsLabel.setMaximumSize(new Dimension(50, 14));
        incrementUnitsLabel.setMinimumSize(new Dimension(50, 14));
        incrementUnitsLabel.setPreferredSize(new Dimension(50, 14));

        pulsePeriodLabel.setDisplayedMnemonic('p');
        pulsePeriodLabel.setText("Pulse Period");

        pulsePeriodTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        pulsePeriodTextField.setText("0");
        pulsePeriodTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                pulsePeriodTextFieldFocusLost(evt);
            }
        });
        pulsePeriodTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulsePeriodTextFieldActionPerformed(evt);
            }
        });

        pulsePeriodUnitsLabel.setMaximumSize(new Dimension(50, 14));
        pulsePeriodUnitsLabel.setMinimumSize(new Dimension(50, 14));
        pulsePeriodUnitsLabel.setPreferredSize(new Dimension(50, 14));

        invertOutputCheckBox.setText("Invert Output");
        invertOutputCheckBox.setToolTipText("Invert active state of output");
        // A checkbox fires action events only for user clicks, not for setSelected, so redraws do
        // not reach invertOutputChanged.
        invertOutputCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertOutputCheckBoxActionPerformed(evt);
            }
        });

        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // setCVMOpMode overwrites this text with one naming the bean.
        warningLabel.setText("<html>NOTE: Position Wrap is not compatible <br>with Hardware Position Triggered Output bean.</html>");
        warningLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        warningLabel.setFocusable(false);

        positionWindowPanel.setBorder(BorderFactory.createTitledBorder("Position Window"));

        usePositionWindowCheckBox.setText("Use Position Window");
        // Clicking the box writes bit 0x4000 and refreshes the window panel through
        // usePositionWindowCheckBoxActionPerformed.
        usePositionWindowCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                usePositionWindowCheckBoxActionPerformed(evt);
            }
        });

        lowerPosLabel.setText("Lower");

        lowerPosTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        lowerPosTextField.setText("0");
        lowerPosTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                lowerPosTextFieldFocusLost(evt);
            }
        });
        lowerPosTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lowerPosTextFieldActionPerformed(evt);
            }
        });

        lowerPosUnitsLabel.setText("counts");
        lowerPosUnitsLabel.setMaximumSize(new Dimension(50, 14));
        lowerPosUnitsLabel.setMinimumSize(new Dimension(50, 14));
        lowerPosUnitsLabel.setPreferredSize(new Dimension(50, 14));

        upperPosLabel.setText("Upper");

        upperPosTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        upperPosTextField.setText("0");
        upperPosTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                upperPosTextFieldFocusLost(evt);
            }
        });
        upperPosTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                upperPosTextFieldActionPerformed(evt);
            }
        });

        upperPosUnitsLabel.setText("counts");
        upperPosUnitsLabel.setMaximumSize(new Dimension(50, 14));
        upperPosUnitsLabel.setMinimumSize(new Dimension(50, 14));
        upperPosUnitsLabel.setPreferredSize(new Dimension(50, 14));

        // Checkbox on the first row with lower and upper fields side by side below it.
        GroupLayout positionWindowPanelLayout = new GroupLayout(positionWindowPanel);
        positionWindowPanel.setLayout(positionWindowPanelLayout);
        positionWindowPanelLayout.setHorizontalGroup(
            positionWindowPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(positionWindowPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(positionWindowPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(positionWindowPanelLayout.createSequentialGroup()
                        .add(usePositionWindowCheckBox)
                        .add(0, 0, Short.MAX_VALUE)
                    )
                    .add(positionWindowPanelLayout.createSequentialGroup()
                        .add(lowerPosLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lowerPosTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lowerPosUnitsLabel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(upperPosLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(upperPosTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(upperPosUnitsLabel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap()
            )
        );
        positionWindowPanelLayout.setVerticalGroup(
            positionWindowPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(positionWindowPanelLayout.createSequentialGroup()
                .add(usePositionWindowCheckBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(positionWindowPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lowerPosLabel)
                    .add(lowerPosTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lowerPosUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(upperPosLabel)
                    .add(upperPosTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(upperPosUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // Top to bottom: axis label with warning, output and encoder row, mode panel, value and
        // option rows, then the position window panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(axisSelectionLabel)
                        .add(18, 18, 18)
                        .add(warningLabel, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                        .add(0, 20, Short.MAX_VALUE)
                    )
                    .add(positionWindowPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(outputLabel)
                                .add(8, 8, 8)
                                .add(outputComboBox, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(encoderLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(encoderComboBox, 0, 212, Short.MAX_VALUE)
                            )
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(value0Label)
                                            .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                    .add(value1Label)
                                                    .add(incrementLabel)
                                                    .add(pulsePeriodLabel)
                                                )
                                                .add(10, 10, 10)
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                    .add(layout.createSequentialGroup()
                                                        .add(pulsePeriodTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                                        .add(pulsePeriodUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    )
                                                    .add(layout.createSequentialGroup()
                                                        .add(incrementTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                                        .add(incrementUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    )
                                                    .add(layout.createSequentialGroup()
                                                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                                            .add(value1TextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                            .add(value0TextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                                        )
                                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                            .add(value0UnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            .add(value1UnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                        .add(32, 32, 32)
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(GroupLayout.TRAILING, invertOutputCheckBox)
                                            .add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(pulseOutputRadioButton)
                                                .add(toggleOutputRadioButton)
                                            )
                                        )
                                    )
                                    .add(configPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .add(0, 0, Short.MAX_VALUE)
                            )
                        )
                        .add(7, 7, 7)
                    )
                )
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(axisSelectionLabel)
                    .add(warningLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(outputLabel)
                    .add(outputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(encoderLabel)
                    .add(encoderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, value0UnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(value0Label)
                                .add(value0TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                        )
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(value1UnitsLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(value1Label)
                                .add(value1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                        )
                    )
                    .add(layout.createSequentialGroup()
                        .add(invertOutputCheckBox)
                        .add(0, 0, Short.MAX_VALUE)
                    )
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(incrementLabel)
                                .add(incrementTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            .add(incrementUnitsLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pulsePeriodUnitsLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(pulsePeriodLabel)
                                .add(pulsePeriodTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                        )
                    )
                    .add(layout.createSequentialGroup()
                        .add(pulseOutputRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(toggleOutputRadioButton)
                    )
                )
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(positionWindowPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(21, 21, 21)
            )
        );
    }

    private void pulseOutputRadioButtonActionPerformed(ActionEvent evt) {                                               
        pulseToggleOutputChanged(true);
    }                                              

    private void outputComboBoxActionPerformed(ActionEvent evt) {                                               
        outputComboBoxActionPerformed();
    }                                              

    private void value1TextFieldFocusLost(FocusEvent evt) {                                          
        // Clears any text selection before checking; if the entry is rejected, focus is pulled
        // back so the user must correct it.
        this.value1TextField.select(0, 0);

        if (shouldReflectTextFieldFocusLost( INDEX_VALUE_1)) {
            if (!positionTextFieldActionPerformed( INDEX_VALUE_1)) {
                this.value1TextField.requestFocus();// force focus to this field
            }
        }
    }                                         

    private void value1TextFieldActionPerformed(ActionEvent evt) {                                                
        // Enter accepts the entry and moves focus to the next enabled field in the cycle of
        // nextTextField.
        if ( positionTextFieldActionPerformed( INDEX_VALUE_1) ) {
            moveFocusToNext(  this.value1TextField );
        }
    }                                               

    private void value0TextFieldFocusLost(FocusEvent evt) {                                          
        this.value0TextField.select(0, 0);

        if (shouldReflectTextFieldFocusLost( INDEX_VALUE_0 ) ) {
            if (!positionTextFieldActionPerformed( INDEX_VALUE_0 ) ) {
                this.value0TextField.requestFocus();// force focus to this field
            }
        }
    }                                         

    private void value0TextFieldActionPerformed(ActionEvent evt) {                                               
        if ( positionTextFieldActionPerformed( INDEX_VALUE_0) ) {
            moveFocusToNext(  this.value0TextField );
        }
    }                                              

    /**
     * Mode radio actions all go through setConfigOption, which ignores a button that matches the
     * current mode.
     */
    private void singleCompareWithEndPosRadioButtonActionPerformed(ActionEvent evt) {                                                                    
        setConfigOption( SINGLE_COMPARE_END_POS_MODE );
    }                                                                   

    private void setOutputPosWinRadioButtonActionPerformed(ActionEvent evt) {                                                           
        setConfigOption( OUTPUT_POS_WIN_MODE );
    }                                                          

    private void singleCompareRadioButtonActionPerformed(ActionEvent evt) {                                                         
        setConfigOption(SINGLE_COMPARE_MODE);
    }                                                        

    private void dualCompareRadioButtonActionPerformed(ActionEvent evt) {                                                       
        setConfigOption(DUAL_COMPARE_MODE);
    }                                                      

    private void disabledRadioButtonActionPerformed(ActionEvent evt) {                                                    
        setConfigOption(DISABLED_MODE);
    }                                                   

    private void incrementTextFieldFocusLost(FocusEvent evt) {                                             
        this.incrementTextField.select(0, 0);

        if (shouldReflectTextFieldFocusLost(INDEX_INCREMENT)) {
            // The increment field uses the same path as the positions but is never part of the
            // lower/upper order check.
            if (!positionTextFieldActionPerformed( INDEX_INCREMENT ) ) {
                this.incrementTextField.requestFocus();// force focus to this field
            }
        }
    }                                            

    private void incrementTextFieldActionPerformed(ActionEvent evt) {                                                   
        if( positionTextFieldActionPerformed( INDEX_INCREMENT) ) {
            moveFocusToNext( this.incrementTextField );
        }
    }                                                  

    private void pulsePeriodTextFieldFocusLost(FocusEvent evt) {                                               
        this.pulsePeriodTextField.select(0,0);
        if (shouldReflectTextFieldFocusLost(INDEX_PULSE_PERIOD)) {
            // The pulse period uses its own handler because of the rounding to 10 ns steps.
            if (!pulsePeriodTextField_actionPerformed()) {
                this.pulsePeriodTextField.requestFocus();// force focus to this field
            }
        }

    }                                              

    private void pulsePeriodTextFieldActionPerformed(ActionEvent evt) {                                                     
        if( pulsePeriodTextField_actionPerformed()) {
            moveFocusToNext(  this.pulsePeriodTextField  );
        }
    }                                                    

    private void dualCompareRadioButtonFocusGained(FocusEvent evt) {                                                   
        // 0 is the value of DUAL_COMPARE_MODE.
        setConfigOption(0);
    }                                                  

    private void singleCompareRadioButtonFocusGained(FocusEvent evt) {                                                     
        setConfigOption(SINGLE_COMPARE_MODE);
    }                                                    

    private void setOutputPosWinRadioButtonFocusGained(FocusEvent evt) {                                                              
        setConfigOption(OUTPUT_POS_WIN_MODE);
    }                                                             

    private void singleCompareWithEndPosRadioButtonFocusGained(FocusEvent evt) {                                                                       
        setConfigOption(SINGLE_COMPARE_END_POS_MODE);
    }                                                                      

    private void disabledRadioButtonFocusGained(FocusEvent evt) {                                                  
        setConfigOption(DISABLED_MODE);
    }                                                 

    private void pulseOutputRadioButtonFocusGained(FocusEvent evt) {                                                   
        pulseToggleOutputChanged(true);
    }                                                  

    private void toggleOutputRadioButtonActionPerformed(ActionEvent evt) {                                                        
        pulseToggleOutputChanged(false);
    }                                                       

    private void toggleOutputRadioButtonFocusGained(FocusEvent evt) {                                                    
        pulseToggleOutputChanged(false);
    }                                                   

    private void invertOutputCheckBoxActionPerformed(ActionEvent evt) {                                                     
        // Passes the box's new state; invertOutputChanged writes the config only when it differs
        // from the invert bit.
        invertOutputChanged( this.invertOutputCheckBox.isSelected());
    }                                                    

    private void encoderComboBoxActionPerformed(ActionEvent evt) {                                                
        this.handleUseEncoderChanged();
    }                                               

    private void lowerPosTextFieldFocusLost(FocusEvent evt) {                                            
        this.lowerPosTextField.select( 0,0);

        if ( this.shouldReflectTextFieldFocusLost( INDEX_LOWER_POS ) ) {
            if (!positionTextFieldActionPerformed( INDEX_LOWER_POS ) ) {
                this.lowerPosTextField.requestFocus();// force focus to this field
            }
        }
    }                                           

    /**
     * Lower and upper fields are outside nextTextField's cycle, so Enter uses the standard Swing
     * focus traversal instead.
     */
    private void lowerPosTextFieldActionPerformed(ActionEvent evt) {                                                 
        if( positionTextFieldActionPerformed( INDEX_LOWER_POS) ) {
            this.lowerPosTextField.transferFocus();
        }
    }                                                

    private void upperPosTextFieldFocusLost(FocusEvent evt) {                                            
        this.upperPosTextField.select( 0,0);

        if ( this.shouldReflectTextFieldFocusLost( INDEX_UPPER_POS ) ) {
            if (!positionTextFieldActionPerformed( INDEX_UPPER_POS ) ) {
                this.upperPosTextField.requestFocus();// force focus to this field
            }
        }
    }                                           

    private void upperPosTextFieldActionPerformed(ActionEvent evt) {                                                 
        if( positionTextFieldActionPerformed( INDEX_UPPER_POS) ) {
            this.upperPosTextField.transferFocus();
        }
    }                                                

    private void usePositionWindowCheckBoxActionPerformed(ActionEvent evt) {                                                         
        // Writes bit 0x4000 first, then refreshes the panel, which enables the lower and upper
        // controls or zeroes them and their parameters.
        setUsePositionWindow( usePositionWindowCheckBox.isSelected() );
        updatePositionWindowPanel();
    }                                                        
}
