/*
 * Builds the 25-input, 12-output I/O dialog for the amplifier in use and keeps its widgets in step
 * with that amplifier's local parameter values, on top of logic inherited from LegacyIO.
 * initComponents creates the widgets and the four tabs, and myInit then gathers them into
 * index-parallel arrays, most of them inherited fields, where position i stands for input or
 * output i+1. readAllParameters pulls values in through the updateGUI overloads, which take the
 * axis from bits 12-13 of an input value and route some parameter ids to fixed pin indexes.
 * configurePWMdirectionComboBoxes and configureSPIInputOutput swap the option lists of pins that
 * an axis mode or SPI claims, and lock their controls while the events timer is stopped. Each
 * handler forwards a zero-based index to an inherited handler, and the shared m_inhibitGuiEvents
 * flag marks selection changes made by code.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import com.peltetro.util.AmplifierConstants;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.WindowConstants;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Input/output configuration window with 25 inputs and 12 outputs. Per-channel widgets are
 * gathered into index-parallel arrays so shared code can handle each channel by position. Index 0
 * is in1 and out1, index 24 is in25, and index 11 is out12.
 */
public class IO_SP4 extends LegacyIO {
    /**
     * One axis selector per input, in the same order as the other input arrays; filled by myInit.
     */
    protected JComboBox[]  inputAxisNumberArray;
    /**
     * One axis selector per output, in the same order as outputComboBoxArray and outputPins.
     */
    protected JComboBox[]  outputAxisNumberArray;
    /**
     * Holds all 25 input combo boxes, so every input receives the high-speed input list in
     * initComboBoxes.
     */
    protected JComboBox[]  highSpeedInputComboBoxArray;
    protected JComboBox[][]  allInputAxisArrayArray;
    protected JComboBox[] in1AxisArray;
    /**
     * The constructor hands this box to the inherited IOForAddressCheckBox field, so base-class
     * code reaches this same box under that name. Its own action handler only forwards to
     * IOForAddressCheckBox_actionPerformed.
     */
    private JCheckBox addressCheckBox;
    /**
     * Input axis selectors 1 to 25 follow in name order, not number order. myInit places
     * axisComboBoxN at index N-1 of inputAxisNumberArray, so the order of these declarations has
     * no effect anywhere.
     */
    private JComboBox axisComboBox1;
    private JComboBox axisComboBox10;
    private JComboBox axisComboBox11;
    private JComboBox axisComboBox12;
    private JComboBox axisComboBox13;
    private JComboBox axisComboBox14;
    private JComboBox axisComboBox15;
    private JComboBox axisComboBox16;
    private JComboBox axisComboBox17;
    private JComboBox axisComboBox18;
    private JComboBox axisComboBox19;
    private JComboBox axisComboBox2;
    private JComboBox axisComboBox20;
    private JComboBox axisComboBox21;
    private JComboBox axisComboBox22;
    private JComboBox axisComboBox23;
    private JComboBox axisComboBox24;
    private JComboBox axisComboBox25;
    private JComboBox axisComboBox3;
    private JComboBox axisComboBox4;
    private JComboBox axisComboBox5;
    private JComboBox axisComboBox6;
    private JComboBox axisComboBox7;
    private JComboBox axisComboBox8;
    private JComboBox axisComboBox9;
    /**
     * Output axis selectors. axisOutputComboBoxN sits at index N-1 of outputAxisNumberArray, and
     * setOutputaxisSelection selects it from the axis number held in outputPins[N-1].
     */
    private JComboBox axisOutputComboBox1;
    private JComboBox axisOutputComboBox10;
    private JComboBox axisOutputComboBox11;
    private JComboBox axisOutputComboBox12;
    private JComboBox axisOutputComboBox2;
    private JComboBox axisOutputComboBox3;
    private JComboBox axisOutputComboBox4;
    private JComboBox axisOutputComboBox5;
    private JComboBox axisOutputComboBox6;
    private JComboBox axisOutputComboBox7;
    private JComboBox axisOutputComboBox8;
    private JComboBox axisOutputComboBox9;
    /**
     * There is one Axis Selection heading per tab: this one on inputs 1-12, axisSelectionLabel1 on
     * inputs 13-25, and axisSelectionLabel2 and axisSelectionLabel3 on the two output tabs.
     */
    private JLabel axisSelectionLabel;
    private JLabel axisSelectionLabel1;
    private JLabel axisSelectionLabel2;
    private JLabel axisSelectionLabel3;
    /**
     * canAddrLabel1 heads the bit-label column on the first inputs tab, and canAddrLabel2 heads
     * the one on the second. myInit shows both only when the amplifier reports CAN capability.
     */
    private JLabel canAddrLabel1;
    private JLabel canAddrLabel2;
    /**
     * Its handler makes a single call, dispose(), the same call the window-closing handler makes.
     */
    private JButton closeButton;
    /**
     * Configure Custom buttons for outputs 1 to 12. myInit lists them in that order in
     * customConfigButtons and disables all twelve. updateGUI(short, OutputPin) disables button 9,
     * 10 or 11 again when that output has only one option.
     */
    private JButton configCustom10Button;
    private JButton configCustom11Button;
    private JButton configCustom12Button;
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    private JButton configCustom7Button;
    private JButton configCustom8Button;
    private JButton configCustom9Button;
    /**
     * The debounce fields are protected while their ms labels are private. myInit gathers fields 1
     * to 25 into m_debounceTimeTextFieldArray, and configurePWMdirectionComboBoxes and
     * configureSPIInputOutput enable or disable them through that array or directly.
     */
    protected JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    protected JTextField debounceTime11TextField;
    private JLabel debounceTime11UnitsLabel;
    protected JTextField debounceTime12TextField;
    private JLabel debounceTime12UnitsLabel;
    protected JTextField debounceTime13TextField;
    private JLabel debounceTime13UnitsLabel;
    protected JTextField debounceTime14TextField;
    private JLabel debounceTime14UnitsLabel;
    protected JTextField debounceTime15TextField;
    private JLabel debounceTime15UnitsLabel;
    protected JTextField debounceTime16TextField;
    private JLabel debounceTime16UnitsLabel;
    protected JTextField debounceTime17TextField;
    private JLabel debounceTime17UnitsLabel;
    protected JTextField debounceTime18TextField;
    private JLabel debounceTime18UnitsLabel;
    protected JTextField debounceTime19TextField;
    private JLabel debounceTime19UnitsLabel;
    protected JTextField debounceTime1TextField;
    private JLabel debounceTime1UnitsLabel;
    protected JTextField debounceTime20TextField;
    private JLabel debounceTime20UnitsLabel;
    protected JTextField debounceTime21TextField;
    private JLabel debounceTime21UnitsLabel;
    protected JTextField debounceTime22TextField;
    private JLabel debounceTime22UnitsLabel;
    protected JTextField debounceTime23TextField;
    private JLabel debounceTime23UnitsLabel;
    protected JTextField debounceTime24TextField;
    private JLabel debounceTime24UnitsLabel;
    protected JTextField debounceTime25TextField;
    private JLabel debounceTime25UnitsLabel;
    protected JTextField debounceTime2TextField;
    private JLabel debounceTime2UnitsLabel;
    protected JTextField debounceTime3TextField;
    private JLabel debounceTime3UnitsLabel;
    protected JTextField debounceTime4TextField;
    private JLabel debounceTime4UnitsLabel;
    protected JTextField debounceTime5TextField;
    private JLabel debounceTime5UnitsLabel;
    protected JTextField debounceTime6TextField;
    private JLabel debounceTime6UnitsLabel;
    protected JTextField debounceTime7TextField;
    private JLabel debounceTime7UnitsLabel;
    protected JTextField debounceTime8TextField;
    private JLabel debounceTime8UnitsLabel;
    protected JTextField debounceTime9TextField;
    private JLabel debounceTime9UnitsLabel;
    /**
     * Column heading for debounce on the first inputs tab. debounceTimeLabel1 is the same heading
     * on the second tab.
     */
    private JLabel debounceTimeLabel;
    private JLabel debounceTimeLabel1;
    /**
     * Restore Defaults. Its handler runs defaultButton_actionPerformed and then resets every
     * output axis box from outputPins.
     */
    private JButton defaultsButton;
    /**
     * Only inputs 1 to 16 have a BIT label. myInit collects these sixteen into
     * addressBitLabelArray and hides all of them on an amplifier without CAN capability.
     */
    private JLabel in10BitLabel;
    /**
     * The input option boxes are protected. Box inN sits at index N-1 in both
     * highSpeedInputComboBoxArray and m_allInputsComboBoxArray, and
     * configurePWMdirectionComboBoxes reaches it through the second array.
     */
    protected JComboBox in10ComboBox;
    protected JLabel in10Label;
    /**
     * Input state labels start with the placeholder text Hi and are gathered into
     * allInputsStateArray. allInputLEDArray stays empty, and useLedsOnIOScreen returns false.
     */
    protected JLabel in10State;
    private JLabel in11BitLabel;
    protected JComboBox in11ComboBox;
    protected JLabel in11Label;
    protected JLabel in11State;
    private JLabel in12BitLabel;
    protected JComboBox in12ComboBox;
    protected JLabel in12Label;
    protected JLabel in12State;
    private JLabel in13BitLabel;
    protected JComboBox in13ComboBox;
    protected JLabel in13Label;
    protected JLabel in13State;
    private JLabel in14BitLabel;
    protected JComboBox in14ComboBox;
    protected JLabel in14Label;
    protected JLabel in14State;
    private JLabel in15BitLabel;
    protected JComboBox in15ComboBox;
    protected JLabel in15Label;
    protected JLabel in15State;
    private JLabel in16BitLabel;
    protected JComboBox in16ComboBox;
    protected JLabel in16Label;
    protected JLabel in16State;
    /**
     * From input 17 on there is no BIT label field, which is why addressBitLabelArray stops at 16
     * entries.
     */
    protected JComboBox in17ComboBox;
    protected JLabel in17Label;
    protected JLabel in17State;
    protected JComboBox in18ComboBox;
    protected JLabel in18Label;
    protected JLabel in18State;
    protected JComboBox in19ComboBox;
    protected JLabel in19Label;
    protected JLabel in19State;
    private JLabel in1BitLabel;
    protected JComboBox in1ComboBox;
    protected JLabel in1Label;
    protected JLabel in1State;
    protected JComboBox in20ComboBox;
    protected JLabel in20Label;
    protected JLabel in20State;
    protected JComboBox in21ComboBox;
    protected JLabel in21Label;
    protected JLabel in21State;
    protected JComboBox in22ComboBox;
    protected JLabel in22Label;
    protected JLabel in22State;
    protected JComboBox in23ComboBox;
    protected JLabel in23Label;
    protected JLabel in23State;
    protected JComboBox in24ComboBox;
    protected JLabel in24Label;
    protected JLabel in24State;
    protected JComboBox in25ComboBox;
    protected JLabel in25Label;
    protected JLabel in25State;
    private JLabel in2BitLabel;
    protected JComboBox in2ComboBox;
    protected JLabel in2Label;
    protected JLabel in2State;
    private JLabel in3BitLabel;
    protected JComboBox in3ComboBox;
    protected JLabel in3Label;
    protected JLabel in3State;
    private JLabel in4BitLabel;
    protected JComboBox in4ComboBox;
    protected JLabel in4Label;
    protected JLabel in4State;
    private JLabel in5BitLabel;
    protected JComboBox in5ComboBox;
    protected JLabel in5Label;
    protected JLabel in5State;
    private JLabel in6BitLabel;
    protected JComboBox in6ComboBox;
    protected JLabel in6Label;
    protected JLabel in6State;
    private JLabel in7BitLabel;
    protected JComboBox in7ComboBox;
    protected JLabel in7Label;
    protected JLabel in7State;
    private JLabel in8BitLabel;
    protected JComboBox in8ComboBox;
    protected JLabel in8Label;
    protected JLabel in8State;
    private JLabel in9BitLabel;
    protected JComboBox in9ComboBox;
    protected JLabel in9Label;
    protected JLabel in9State;
    /**
     * Tab 0, inputs 1 to 12. It is the only tab panel declared protected; the other three are
     * private.
     */
    protected JPanel inputsPanel;
    /**
     * Tab 1, inputs 13 to 25.
     */
    private JPanel inputsPanel1;
    /**
     * Only initComponents uses it, as a blank spacer on the inputs 13-25 tab.
     */
    private JLabel jLabel1;
    /**
     * Holds the four tab panels. The two check boxes and the Restore Defaults and Close buttons
     * sit below it in the content pane, outside every tab.
     */
    protected JTabbedPane jTabbedPane1;
    /**
     * The constructor hands this box to the inherited holdPositionCheckBox field, and its action
     * handler calls holdPositionCheckBox_actionPerformed.
     */
    private JCheckBox limitSwHoldCheckBox;
    /**
     * The option boxes of outputs 9 to 11 are also rebuilt by loadSpiComboBoxes from out9Options
     * to out11Options. configureSPIInputOutput switches those lists when SPI is turned on or off.
     */
    private JComboBox out10ComboBox;
    private JLabel out10Label;
    private JLabel out10StateLabel;
    private JComboBox out11ComboBox;
    private JLabel out11Label;
    private JLabel out11StateLabel;
    /**
     * Output 12 is outside the SPI switch, so its items come only from initComboBoxes.
     */
    private JComboBox out12ComboBox;
    private JLabel out12Label;
    private JLabel out12StateLabel;
    /**
     * The output option boxes are private and are reached by position through outputComboBoxArray,
     * where outN sits at index N-1.
     */
    private JComboBox out1ComboBox;
    private JLabel out1Label;
    /**
     * Output state labels start with the placeholder LO. Each outN label sits at index N-1 of
     * outputStateArray, next to mask bit N-1 in outputStateMaskArray.
     */
    private JLabel out1StateLabel;
    private JComboBox out2ComboBox;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    private JComboBox out3ComboBox;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    private JComboBox out4ComboBox;
    private JLabel out4Label;
    private JLabel out4StateLabel;
    private JComboBox out5ComboBox;
    private JLabel out5Label;
    private JLabel out5StateLabel;
    private JComboBox out6ComboBox;
    private JLabel out6Label;
    private JLabel out6StateLabel;
    private JComboBox out7ComboBox;
    private JLabel out7Label;
    private JLabel out7StateLabel;
    private JComboBox out8ComboBox;
    private JLabel out8Label;
    private JLabel out8StateLabel;
    private JComboBox out9ComboBox;
    private JLabel out9Label;
    private JLabel out9StateLabel;
    /**
     * Tab 2, outputs 1 to 6.
     */
    private JPanel outputsPanel;
    /**
     * Tab 3, outputs 7 to 12.
     */
    private JPanel outputsPanel1;

    /** Creates new form IO_SP4 */
    public IO_SP4() {
        // Must run first. Until it does, every widget field is null, and the aliases and arrays
        // built below would capture nulls.
        initComponents();

        // Hands the private check boxes to the base class fields, so shared code reads and writes
        // these widgets.
        holdPositionCheckBox     = limitSwHoldCheckBox;
        IOForAddressCheckBox     = addressCheckBox;

        // Sets the dialog's window icon from CompanyInfo's standard image. The call uses none of
        // the arrays that myInit builds, so its place between the two init calls creates no
        // dependency.
        setIconImage(CompanyInfo.getStdIconImage());
        // Runs after initComponents because the arrays store whatever references the fields hold
        // at that moment. Later reassignment of a field does not reach the array.
        myInit();
    }

    /******************************************************************************
    * myInit - builds the component arrays and sets the initial state of some
    *          GUI components.
    ******************************************************************************/
    private void myInit() {

        // Order matters: position i must correspond to input i+1 in every other input array.
        inputAxisNumberArray = new JComboBox[] {axisComboBox1, axisComboBox2, axisComboBox3, axisComboBox4,
                                                axisComboBox5, axisComboBox6, axisComboBox7, axisComboBox8,
                                                axisComboBox9, axisComboBox10, axisComboBox11, axisComboBox12,
                                                axisComboBox13, axisComboBox14, axisComboBox15, axisComboBox16,
                                                axisComboBox17, axisComboBox18, axisComboBox19, axisComboBox20,
                                                axisComboBox21, axisComboBox22, axisComboBox23, axisComboBox24,
                                                axisComboBox25};
        // Position i must correspond to output i+1, matching outputComboBoxArray and outputPins.
        outputAxisNumberArray = new JComboBox[] {axisOutputComboBox1, axisOutputComboBox2, axisOutputComboBox3, axisOutputComboBox4,
                                                axisOutputComboBox5, axisOutputComboBox6, axisOutputComboBox7, axisOutputComboBox8,
                                                axisOutputComboBox9, axisOutputComboBox10, axisOutputComboBox11, axisOutputComboBox12};

        // Only in1 through in16 have address bit labels, so this array has 16 entries while the
        // other input arrays have 25. Index it only with input positions below 16.
        addressBitLabelArray = new JLabel[] {in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel, in6BitLabel, in7BitLabel,
                                                      in8BitLabel, in9BitLabel, in10BitLabel, in11BitLabel,
                                                      in12BitLabel, in13BitLabel, in14BitLabel, in15BitLabel, in16BitLabel};
        // Bit labels are shown only for CAN-capable amplifiers. The amplifier in use must already
        // be set when the form is built, or reading its features throws NullPointerException.
        for(int i = 0; i < addressBitLabelArray.length; i++) {
            // isCanCapable is asked again for each label, so all sixteen labels end up with the
            // same visibility.
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }

        // The CAN address labels follow the same capability check as the bit labels.
        canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

        // Indexes 0 to 24 stand for inputs 1 to 25. updateInputPinStatus walks this array and
        // passes each position, with its box's selected index, to handleHighSpeedInputs.
        highSpeedInputComboBoxArray = new JComboBox[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox,
                in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox,
                in19ComboBox, in20ComboBox, in21ComboBox, in22ComboBox, in23ComboBox, in24ComboBox, in25ComboBox};
        // Left empty, so loops over this array do nothing. Every input is configured through
        // highSpeedInputComboBoxArray instead.
        basicInputComboBoxArray = new JComboBox[] {};
        // Left empty. Because useLedsOnIOScreen returns false, input state is shown through
        // allInputsStateArray instead.
        allInputLEDArray = new JLabel[]{};
        // 25 entries, parallel to inputLabelArray and highSpeedInputComboBoxArray.
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State,
                                            in9State, in10State,in11State,in12State,in13State,in14State,in15State,in16State,
                                            in17State,in18State,in19State,in20State,in21State,in22State,in23State,in24State,in25State};
        // The [IN1] to [IN25] text labels, at index N-1 for input N, parallel to
        // allInputsStateArray.
        inputLabelArray = new JLabel[]{in1Label,in2Label,in3Label,in4Label,in5Label,in6Label,in7Label,in8Label,
                                       in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label,
                                       in17Label, in18Label, in19Label, in20Label, in21Label, in22Label, in23Label, in24Label,
                                       in25Label};
        // Left empty: output state is shown through outputStateArray, so loops over this array do
        // nothing.
        outputLEDArray = new JLabel[] {};
        // outputStateArray[i] pairs with outputStateMaskArray[i]. For example, out5StateLabel at
        // index 4 goes with mask 0x010.
        outputStateArray = new JLabel[] { out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel, out6StateLabel,
                                                out7StateLabel, out8StateLabel, out9StateLabel, out10StateLabel, out11StateLabel, out12StateLabel};
        // customConfigButtons[i] belongs to output i+1, and each button's own handler passes that
        // same i to customConfigButton_actionPerformed.
        customConfigButtons = new JButton[] {configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button,
                                            configCustom5Button, configCustom6Button, configCustom7Button, configCustom8Button,
                                            configCustom9Button, configCustom10Button, configCustom11Button, configCustom12Button};
        // outputComboBoxArray[i] belongs to output i+1. outputComboBoxChanged(int) reads the
        // option index here and the axis index from outputAxisNumberArray at the same position.
        outputComboBoxArray = new JComboBox[] {out1ComboBox,out2ComboBox,out3ComboBox,out4ComboBox,out5ComboBox,out6ComboBox,out7ComboBox,out8ComboBox,
                                            out9ComboBox, out10ComboBox, out11ComboBox, out12ComboBox};
        // Captures the m_output pin objects as they are now. If those fields are later pointed at
        // new objects, this array still holds the earlier ones.
        outputPins = new OutputPin[] {m_output1,m_output2,m_output3,m_output4,m_output5,m_output6,m_output7,m_output8,
                                      m_output9, m_output10, m_output11, m_output12};
        // Bit i selects output i+1: 0x001 is out1 and 0x800 (1 << 11) is out12. Keep it at 12
        // entries, parallel to outputPins, outputComboBoxArray and outputStateArray.
        outputStateMaskArray = new short[] {0x001,0x002,0x004,0x008,0x010,0x020,0x040,0x080,
                                          0x100,0x200,0x400,0x800};

        // All twelve custom configuration buttons start disabled.
        configCustom1Button.setEnabled(false);
        // No line in this class enables these buttons again. updateGUI(short, OutputPin) only ever
        // disables buttons 9 to 11.
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        configCustom7Button.setEnabled(false);
        configCustom8Button.setEnabled(false);
        configCustom9Button.setEnabled(false);
        configCustom10Button.setEnabled(false);
        configCustom11Button.setEnabled(false);
        configCustom12Button.setEnabled(false);

        // Same combo boxes, in the same order, as highSpeedInputComboBoxArray. Keep the two in
        // step when an input is added or moved.
        m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox,in2ComboBox,in3ComboBox,in4ComboBox,in5ComboBox,in6ComboBox,in7ComboBox,in8ComboBox,
                                    in9ComboBox,in10ComboBox,in11ComboBox,in12ComboBox,in13ComboBox,in14ComboBox,in15ComboBox,in16ComboBox,
                                    in17ComboBox,in18ComboBox,in19ComboBox,in20ComboBox, in21ComboBox,in22ComboBox,in23ComboBox,in24ComboBox,
                                    in25ComboBox};
        // Debounce field i belongs to input i+1. It has 25 entries like the other input arrays.
        m_debounceTimeTextFieldArray  = new JTextField[]{debounceTime1TextField,debounceTime2TextField,debounceTime3TextField,debounceTime4TextField,
                debounceTime5TextField,debounceTime6TextField,debounceTime7TextField,debounceTime8TextField,debounceTime9TextField,debounceTime10TextField,
                debounceTime11TextField,debounceTime12TextField,debounceTime13TextField,debounceTime14TextField,debounceTime15TextField,debounceTime16TextField,
                debounceTime17TextField,debounceTime18TextField,debounceTime19TextField,debounceTime20TextField,debounceTime21TextField,
                debounceTime22TextField, debounceTime23TextField, debounceTime24TextField, debounceTime25TextField};
    }

    /**
     * Refills every input, output and axis combo box from the option lists held by the base class.
     */
    @Override
    protected void initComboBoxes() {

        // Raised while the lists are filled, so selection changes caused by setupComboBox are not
        // treated as user edits.
        m_inhibitGuiEvents = true;

        // Does nothing on this form, since basicInputComboBoxArray is empty.
        for(int i=0; i<basicInputComboBoxArray.length; i++) {
            Utility.setupComboBox(basicInputComboBoxArray[i],basicInputs);
        }

        // All 25 inputs take their choices from highSpeedInputs.
        for(int i=0; i<highSpeedInputComboBoxArray.length; i++) {
            // Every input box gets the same list, highSpeedInputs. configurePWMdirectionComboBoxes
            // may later replace the items of the pin pairs 5-6, 11-12, 17-18 and 23-24 with
            // narrower lists.
            Utility.setupComboBox(highSpeedInputComboBoxArray[i],highSpeedInputs);
        }

        // All 12 outputs take their choices from basicOutputs.
        for(int i=0; i<outputComboBoxArray.length; i++) {
            // Outputs 9 to 11 can be refilled afterwards from the SPI option lists by
            // loadSpiComboBoxes.
            Utility.setupComboBox(outputComboBoxArray[i],basicOutputs);
        }

        // Input and output axis selectors all share the one axisNamesArray list.
        for(int i=0; i<inputAxisNumberArray.length; i++) {
            // axisNamesArray limits what the axis boxes can select. setSelectedAxisNum picks an
            // index from 0 to 3, and setOutputaxisSelection picks one below getAxisCount.
            // setSelectedIndex throws IllegalArgumentException for an index past the end of the
            // list.
            Utility.setupComboBox(inputAxisNumberArray[i],axisNamesArray);
        }
        for(int i=0; i<outputAxisNumberArray.length; i++) {
            Utility.setupComboBox(outputAxisNumberArray[i],axisNamesArray);
        }

        // Cleared only after every list is filled, so later user changes are handled again.
        m_inhibitGuiEvents = false;

    }



  /**
   * The body is empty, so a line configuration string passed to this form changes nothing.
   */
  @Override
  protected void setInputLineConfiguration(String lineConfig)
  {
      
  }

  /**
   * Returns false. To match this, myInit leaves allInputLEDArray and outputLEDArray empty and
   * fills the state-label arrays instead.
   */
  @Override
  protected boolean useLedsOnIOScreen()
  {
	  return false;
  }

  /**
   * Loads the current local value of each setting into the widgets, in this order: CAN options,
   * parameter 346, the PWM/direction pin lists, input values, debounce values, parameter 348,
   * output values, output axis boxes, and last the base class's own reads.
   */
  @Override
  protected void readAllParameters()
  {
	  
	  configureCANAddressOptions();
	  
      // Parameter 346 has no case in updateGUI(short, String). Its value, read at index 0,
      // therefore passes straight through the default branch to LegacyIO.
      short param = 346;
      updateGUI(param,
          MainApplication.progMgr.ampInUse.getParameterLocalValue(param, (short)0));
      
      // The PWM/direction option lists are built before the input values are loaded into the
      // boxes.
      configurePWMdirectionComboBoxes();
      
      getLocalInputValues();

      getLocalDebounceValues();

      // Parameter 348 also has no case of its own and reaches the base class the same way.
      param = 348;
      updateGUI(param,
          MainApplication.progMgr.ampInUse.getParameterLocalValue(param, (short)0));

      getLocalOutputValues();


      // The axis boxes are set from the OutputPin objects held in outputPins, and this happens
      // after getLocalOutputValues has run.
      setLocalAxisSelection();
      
      
      // The base class reads its parameters last, after the SP4-specific boxes are set.
      super.readAllParameters();

  }

  /**
   * Selects the axis box of each output 1 to 12 from outputPins. readAllParameters calls it, and
   * Restore Defaults calls it again once the defaults are in place.
   */
  private void setLocalAxisSelection()
  {
      for (int i=0; i<outputPins.length; i++)
      {
          setOutputaxisSelection(i);
      }
  }

  /**
   * Selects the axis box of zero-based output outNum from outputPins[outNum].getAxisNumber(). For
   * example, when getAxisCount returns 2, a stored axis 1 selects index 1 and a stored axis 3
   * selects index 0.
   */
  private void setOutputaxisSelection(int outNum)
  {
      int a = outputPins[outNum].getAxisNumber();
      
      // An axis number the amplifier does not have would be past the end of the combo box, so it
      // falls back to axis 0.
      if( a >= MainApplication.progMgr.ampInUse.features.getAxisCount() )
          a=0;
      
      // setSelectedIndex fires the box's action event even when the index does not change. The
      // axisOutputComboBoxN handlers drop that event only while m_inhibitGuiEvents is set;
      // updateGUIOutputPin raises the flag, but setLocalAxisSelection does not.
      outputAxisNumberArray[outNum].setSelectedIndex(a);
  }

  /**
   * Applies each input parameter's default value to that input's axis box and option box. Only the
   * axis selection runs with m_inhibitGuiEvents raised.
   */
  @Override
  protected void setDefaultInputs()
  {
      for (int i = 0; i < m_allInputsParamIdsArray.length; i++)
      {
          // Defaults are read at index 0, the same index readAllParameters uses for local values.
          String defaultVal =
              MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                  m_allInputsParamIdsArray[i], (short) 0);
          
          // setSelectedAxisNum uses the returned number directly as an array index, so it has to
          // be zero-based: 0 to 24 on this form.
          short inputNum = AmplifierConstants.getInputNumberByInputParamId(m_allInputsParamIdsArray[i]);

          // The previous inhibit state is kept so a caller that already inhibited events stays
          // inhibited. Setting the selection here must not fire the change handler and write the
          // value back.
          boolean temp = m_inhibitGuiEvents;

          m_inhibitGuiEvents =true;
          setSelectedAxisNum(inputNum, defaultVal);
          m_inhibitGuiEvents = temp;
          
          // Called after the flag has been restored, so this option change is handled under the
          // caller's own inhibit state.
          updateHighSpeedInput(inputNum, defaultVal);
          
      }
      
      
  }

  /**
   * Bits 12-13 of the input value hold the axis number, e.g. "8197" (0x2005) gives 0x2000 >> 12 =
   * axis 2. A non-numeric value throws NumberFormatException.
   */
  protected void setSelectedAxisNum(int inputNumber, String newVal)
  {
      // Integer.parseInt accepts a sign. So "-1" masks to 0x3000 and selects axis 3, while "4097"
      // (0x1001) masks to 0x1000.
      short axisNum = (short) (Integer.parseInt(newVal) & 0x3000);

      // The masked value is at most 0x3000, so it fits in a short and the shift gives a value from
      // 0 to 3.
      axisNum = (short) (axisNum >> 12);
      
      // The axis box needs at least axisNum+1 entries, or setSelectedIndex throws
      // IllegalArgumentException. The selection also fires axisComboBoxN's handler, which has no
      // inhibit check of its own and forwards to inputComboBox_actionPerformed.
      inputAxisNumberArray[inputNumber].setSelectedIndex((int) axisNum );
  }

  /**
   * Shows one input parameter's new value. The axis box is set from bits 12-13, then the option is
   * shown through updateHighSpeedInput, or through setHighSpeedLocalValue for a pin whose option
   * list has a single entry.
   */
  @Override
  protected void updateGUI(short paramId, String newValue)
  {
      // Looked up for every id, although only the first case group uses it. The pin-specific cases
      // below use fixed indexes.
      short inputNum = AmplifierConstants.getInputNumberByInputParamId(paramId);
      
      switch( paramId )
      {
          // These ids take their input index from getInputNumberByInputParamId. The fixed-index
          // cases below cover pins 5, 6, 11, 12, 17, 18, 23 and 24, the same pins
          // configurePWMdirectionComboBoxes handles in pairs.
          case 354:
          case 355:
          case 356:
          case 357:
          case 360:
          case 120:
          case 121:
          case 122:
          case 123:
          case 208:
          case 209:
          case 212:
          case 213:
          case 214:
          case 215:
          case 126:
          case 127:
          {
              // The axis is set first, then the option, both for the same input index.
              setSelectedAxisNum(inputNum, newValue);
              updateHighSpeedInput(inputNum, newValue);
              
          }break;
          // The input index is the pin number minus one: parameter 124 drives index 4, which is
          // pin 5.
          case 124:
          {
              // The axis bits are applied even when the pin has a single fixed option.
              setSelectedAxisNum(4, newValue);
              // A pin with only one option has a fixed function, so its value is only stored
              // locally and not shown as a selectable high-speed input.
              if( pin5Options.length>1 )
                  updateHighSpeedInput((short) 4, newValue);
              else
                  setHighSpeedLocalValue((short)4,newValue);
              
          }break;
          // Parameter 125 is pin 6, index 5, the second box of axis 0's pair.
          case 125:
          {
              setSelectedAxisNum(5, newValue);              
              if( pin6Options.length>1 )
                  updateHighSpeedInput((short)5, newValue);
              else
                  setHighSpeedLocalValue((short)5,newValue);
          }break;
          // Parameter 210 is pin 11, index 10, the first box of axis 1's pair.
          case 210:
          {
              setSelectedAxisNum(10, newValue);
              if( pin11Options.length>1 )
                  updateHighSpeedInput((short)10, newValue);
              else
                  setHighSpeedLocalValue((short)10,newValue);
          }break;
          // Parameter 211 is pin 12, index 11, the second box of axis 1's pair.
          case 211:
          {
              setSelectedAxisNum(11, newValue);              
              if( pin12Options.length>1 )
                  updateHighSpeedInput((short) 11, newValue);
              else
                  setHighSpeedLocalValue((short)11,newValue);
          }break;
          // Parameter 352 is pin 17, index 16, the first box of axis 2's pair.
          case 352:
          {
              setSelectedAxisNum(16, newValue);
              if( pin17Options.length > 1 )
                  updateHighSpeedInput((short)16, newValue);
              else
                  setHighSpeedLocalValue((short)16,newValue);
          }break;
          // Parameter 353 is pin 18, index 17, the second box of axis 2's pair.
          case 353:
          {
              setSelectedAxisNum(17, newValue);
              if( pin18Options.length > 1 )
                  updateHighSpeedInput((short)17, newValue);
              else
                  setHighSpeedLocalValue((short)17,newValue);
          }break;
          // Parameter 358 is pin 23, index 22, the first box of axis 3's pair.
          case 358:
          {
              setSelectedAxisNum(22, newValue);      //NOTE: the pin number is one-based, but the location in the array is zero-based
              if( pin23Options.length > 1 )
                  updateHighSpeedInput((short)22, newValue);
              else
                  setHighSpeedLocalValue((short)22,newValue);
          }break;
          // Parameter 359 is pin 24, index 23, the second box of axis 3's pair.
          case 359:
          {
              setSelectedAxisNum(23, newValue);      //NOTE: the pin number is one-based, but the location in the array is zero-based
              if( pin24Options.length > 1 )
                  updateHighSpeedInput((short)23, newValue);
              else
                  setHighSpeedLocalValue((short)23,newValue);
          }break;
          // Any id not listed above, such as 346 and 348 from readAllParameters, is left to
          // LegacyIO.
          default:
          {
              super.updateGUI(paramId, newValue);
              
          }
      }
  }

  /**
   * Handles outputs 9 to 11, whose option lists configureSPIInputOutput can reduce. Every other
   * parameter id goes straight to the base-class overload.
   */
  @Override
  protected void updateGUI(short paramId, OutputPin newValue)
  {
      switch (paramId)
      {
            // 416 is output 9 (index 8), 417 is output 10 (index 9), and 418 is output 11 (index
            // 10).
            case 416:
            {
                // out9Options has a single entry while SPI owns the pin, and custom configuration
                // is then disabled. Parameter 416 maps to the zero-based outputPins[8].
                if( out9Options.length>1 )
                {
                    // The pin to show is re-read with getParameterLocalValue((short) 416) and
                    // stored in outputPins[8]. updateGUIOutputPin then reads that same slot
                    // through setOutputaxisSelection.
                    outputPins[8] =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 416);
    
                    updateGUIOutputPin( (short)8, outputPins[ 8 ]);
                    // For this pin and the next, the method returns here and the base-class update
                    // is not reached.
                    return;
                }else
                {
                    // With a single option, the button stays off and outputPins[8] keeps its
                    // earlier object.
                    configCustom9Button.setEnabled(false);
                    return;
                }
            }
            // Follows the same pattern as 416, here for output 10, outputPins[9] and
            // configCustom10Button.
            case 417:
            {
                if( out10Options.length>1 )
                {
                    outputPins[9] =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 417);
    
                    updateGUIOutputPin( (short)9, outputPins[ 9 ]);
                    return;
                }else
                {
                    // With a single option, button 10 is disabled, outputPins[9] is left as it
                    // was, and no base-class update runs.
                    configCustom10Button.setEnabled(false);
                    return;
                }
            }
            // Output 11, stored in outputPins[10], with configCustom11Button.
            case 418:
            {
                if( out11Options.length>1 )
                {
                    // As for 416 and 417, the pin is re-read from the amplifier's local value for
                    // this parameter id.
                    outputPins[10] =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 418);
    
                    updateGUIOutputPin( (short)10, outputPins[ 10 ]);
                    // Unlike the two cases above, this case breaks, so the base-class update below
                    // still runs.
                    break;
                }else
                {
                    configCustom11Button.setEnabled(false);
                    break;
                }
            }
      }
      
      // Reached for 418 on either branch, and for every id other than 416 and 417.
      super.updateGUI(paramId, newValue);
  }

  /**
   * Applies the pin-pair rules to axes 0 to 3 in turn. Each call stops the events timer and reads
   * that axis's own parameter 36 value.
   */
  @Override
  protected void configurePWMdirectionComboBoxes()
  {
	  configurePWMdirectionComboBoxes(0,4,5); //axis 0, pins 5 and 6
	  configurePWMdirectionComboBoxes(1,10,11); //axis 1, pins 11 and 12
	  configurePWMdirectionComboBoxes(2,16,17); //axis 2, pins 17 and 18
	  configurePWMdirectionComboBoxes(3,22,23); //axis 3, pins 23 and 24
  }

  /**
   * boxOne and boxTwo are zero-based input indexes into m_allPinOptionsArray,
   * m_allInputsComboBoxArray, inputAxisNumberArray and m_debounceTimeTextFieldArray. AxisNum picks
   * which axis's parameters 36 and 168 are read. A non-numeric parameter value makes the parse
   * calls throw NumberFormatException.
   */
  protected void configurePWMdirectionComboBoxes( int AxisNum, int boxOne, int boxTwo )
  {

      // The timer stays stopped while the option lists and boxes are rebuilt. It is restarted only
      // for a non-virtual amplifier.
      m_eventsTimer.stop();

	  //make sure the arrays are set to the correct values
	  m_allPinOptionsArray[boxOne] = highSpeedInputs;

	  // Parameter 36 is read per axis, and its value picks how this axis's two pins are laid out
	  // below.
	  short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0,AxisNum));

      
      // Any state that is neither PWM nor digital position input takes the else branch, which
      // frees both pins.
      if(    AmplifierConstants.isDesiredStatePWM( m_desiredState )
          || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) )
      {
          // Parameter 168 for this axis. States 3 and 13 use its bit 0 here, and
          // setSingleEndedOptions reads it again for bits 8-9.
          int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum ));
          
          // Only states 5, 23, 33, 25, 35, 3 and 13 have cases. Any other state that passed the
          // test above leaves boxOne at highSpeedInputs and boxTwo's list as it was, and still
          // goes on to the refill below.
          switch( m_desiredState )
          {
              // State 5: both pins get pwmInput, and their option and axis boxes are locked.
              case 5:
              {
                  m_allPinOptionsArray[boxOne] = pwmInput;
                  m_allInputsComboBoxArray[boxOne].setEnabled(false);
                  this.inputAxisNumberArray[boxOne].setEnabled(false);
                  m_allPinOptionsArray[boxTwo] = pwmInput;
                  m_allInputsComboBoxArray[boxTwo].setEnabled(false);
                  this.inputAxisNumberArray[boxTwo].setEnabled(false);
              }break;
              // States 23 and 33: with a single-ended source, the pin roles come from
              // setSingleEndedOptions; otherwise both pins stay general inputs.
              case 23:
              case 33:
              {
                  
                  if( isSingleEndedSrc() )
                  {
                      // Fills both list slots from bits 8-9 of parameter 168, using one of four
                      // layouts.
                      setSingleEndedOptions(AxisNum, boxOne, boxTwo);
                      
                      m_allInputsComboBoxArray[boxOne].setEnabled(false); //disable the first input
                      this.inputAxisNumberArray[boxOne].setEnabled(false);
                      //if position input we need change other box to be direction         
                      if( m_allPinOptionsArray[boxTwo].length ==1 ) //is pos input
                      {
                          // A one-entry list leaves nothing to choose, so the second box is locked
                          // as well.
                          m_allInputsComboBoxArray[boxTwo].setEnabled(false); //disable the second box
                          this.inputAxisNumberArray[boxTwo].setEnabled(false);
                      }else
                      {
                          //make sure we can pick an input on the second box
                          m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                          // When boxTwo's list has several entries, the box stays editable, and so
                          // does its axis box.
                          this.inputAxisNumberArray[boxTwo].setEnabled(true);
                      }
                      
                  }else
                  {
                	  // When isSingleEndedSrc is false, both pins go back to highSpeedInputs and
                	  // stay editable.
                	  m_allPinOptionsArray[boxOne] = highSpeedInputs;
                	  m_allPinOptionsArray[boxTwo] = highSpeedInputs;
                      m_allInputsComboBoxArray[boxOne].setEnabled(true); //enable both boxes
                      m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                      this.inputAxisNumberArray[boxOne].setEnabled(true);
                      this.inputAxisNumberArray[boxTwo].setEnabled(true);
                  }
              }break;
              // States 25 and 35: unlike 23 and 33, both pins are locked whenever
              // isCamPositionOption is true, whatever the length of boxTwo's list.
              case 25:
              case 35:
              {
                  if( super.isCamPositionOption() )
                  {
                      // Uses the same four bit 8-9 layouts as the single-ended branch above.
                      setSingleEndedOptions(AxisNum, boxOne, boxTwo);

                      m_allInputsComboBoxArray[boxOne].setEnabled(false); //disable both boxes
                      m_allInputsComboBoxArray[boxTwo].setEnabled(false);
                      this.inputAxisNumberArray[boxOne].setEnabled(false);
                      this.inputAxisNumberArray[boxTwo].setEnabled(false);
                  }else
                  {
                	  // With the cam position option off, both pins go back to the general list.
                	  m_allPinOptionsArray[boxOne] = highSpeedInputs;
                	  m_allPinOptionsArray[boxTwo] = highSpeedInputs;
                      m_allInputsComboBoxArray[boxOne].setEnabled(true); //enable both boxes
                      m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                      this.inputAxisNumberArray[boxOne].setEnabled(true);
                      this.inputAxisNumberArray[boxTwo].setEnabled(true);
                  }
              }break;
              // States 3 and 13: boxOne is always pwmInput and locked, and boxTwo depends on bit 0
              // of parameter 168.
              case 3:
              case 13:
              {
                  
                  //always disable the second box if we are configured for direction
                  temp = temp&0x1;
                  
                  // For example, a parameter 168 value of 5 gives 5 & 1 = 1, so boxTwo becomes the
                  // locked direction pin. A value of 4 gives 0, and boxTwo stays a general input.
                  if( temp == 1 ) //direction in on second box
                  {
                      m_allPinOptionsArray[boxTwo] = directionInput;
                      
                      m_allInputsComboBoxArray[boxTwo].setEnabled(false);
                      this.inputAxisNumberArray[boxTwo].setEnabled(false);
                      
                      
                  }else
                  {
                	  m_allPinOptionsArray[boxTwo] = highSpeedInputs;  
                      m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                      this.inputAxisNumberArray[boxTwo].setEnabled(true);
                  }
                  
                  m_allPinOptionsArray[boxOne] = pwmInput;
                  m_allInputsComboBoxArray[boxOne].setEnabled(false);
                  this.inputAxisNumberArray[boxOne].setEnabled(false);
                  
                  
                  
              }break;
          }
              
      }else
      {
          // This branch returns early, so it enables the debounce fields itself and does not
          // repopulate the combo boxes.
          if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
              m_eventsTimer.start();

          m_allPinOptionsArray[boxOne] = highSpeedInputs;
          m_allPinOptionsArray[boxTwo] = highSpeedInputs;
          
          m_allInputsComboBoxArray[boxOne].setEnabled(true); //enable both inputs
          m_allInputsComboBoxArray[boxTwo].setEnabled(true);
          // The debounce fields are switched on directly here, instead of being copied from the
          // input boxes' enabled state as on the main path.
          this.m_debounceTimeTextFieldArray[boxOne].setEnabled(true);
          this.m_debounceTimeTextFieldArray[boxTwo].setEnabled(true);
          this.inputAxisNumberArray[boxOne].setEnabled(true);
          this.inputAxisNumberArray[boxTwo].setEnabled(true);
          return;
      }
      
      
      // Debounce editing follows the input box: a pin locked to a fixed role gets no debounce
      // entry.
      this.m_debounceTimeTextFieldArray[boxOne].setEnabled( this.m_allInputsComboBoxArray[boxOne].isEnabled());
      this.m_debounceTimeTextFieldArray[boxTwo].setEnabled(this.m_allInputsComboBoxArray[boxTwo].isEnabled());

      //repopulate the combo boxs
      m_allInputsComboBoxArray[boxOne].removeAllItems();
      // Clearing and refilling change the selection, and JComboBox reports each change as an
      // action event. m_inhibitGuiEvents is not raised here, so the inputs' handlers run during
      // the refill.
      m_allInputsComboBoxArray[boxTwo].removeAllItems();

      // boxTwo is filled first, then boxOne. Each box receives its own slot of
      // m_allPinOptionsArray, in list order.
      for( int i =0; i < m_allPinOptionsArray[boxTwo].length; i++)
      {
          m_allInputsComboBoxArray[boxTwo].addItem( m_allPinOptionsArray[boxTwo][i] );
      }

      for( int i =0; i < m_allPinOptionsArray[boxOne].length; i++)
      {
          m_allInputsComboBoxArray[boxOne].addItem( m_allPinOptionsArray[boxOne][i] );
      }


      // The timer is restarted here, after the refill, so no timer events arrive during the
      // rebuild. For a virtual amplifier the timer stays stopped.
      if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
          m_eventsTimer.start();
      
  }

  /**
   * Bits 8-9 of parameter 168 choose the pair of pin roles, e.g. 0x0205 & 0x300 = 512 gives inputs
   * A and B. Masking leaves only 0, 256, 512 or 768, so the default branch never runs.
   */
  protected void setSingleEndedOptions(int AxisNum, int optOne, int optTwo)
  {
      // Read for AxisNum at index 0. This is the same parameter configurePWMdirectionComboBoxes
      // parsed into temp.
      String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum );
      
      // Only bits 8 and 9 survive. For example, 0x0105 & 0x300 = 0x100 = 256, and a value of
      // 0x00FF gives 0.
      int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
      
      switch( inputSignal )
      {
          // 0: optOne gets pulseInput and optTwo gets directionInput.
          case 0:
          {
              m_allPinOptionsArray[optTwo] = directionInput;
              m_allPinOptionsArray[optOne] = pulseInput;
          }
          break;
          // 256: optOne gets pulseUpInput and optTwo gets pulseDownInput.
          case 256:
          {
        	  m_allPinOptionsArray[optTwo] = pulseDownInput;
        	  m_allPinOptionsArray[optOne] = pulseUpInput;
          }
          break;
          // 512: optOne gets inputB and optTwo gets inputA.
          case 512:
          {
        	  m_allPinOptionsArray[optTwo] = inputA;
        	  m_allPinOptionsArray[optOne] = inputB;
          }
          break;
          // 768: optOne gets pwmInput and optTwo stays a general high-speed input. In the 23/33
          // branch, the second box therefore stays editable whenever highSpeedInputs has more than
          // one entry.
          case 768:
          {
        	  m_allPinOptionsArray[optTwo] = highSpeedInputs;
        	  m_allPinOptionsArray[optOne] = pwmInput;
          }
          break;
          default:
          {
        	  m_allPinOptionsArray[optTwo] = highSpeedInputs;
        	  m_allPinOptionsArray[optOne] = highSpeedInputs;
          }
          
      }
     
  }

  /**
   * Rebuilds the items of in25ComboBox and of out9 to out11 from pin25Options and out9Options to
   * out11Options as they currently stand. configureSPIInputOutput calls it with m_inhibitGuiEvents
   * raised.
   */
  private void loadSpiComboBoxes()
  {

	  // With a DefaultComboBoxModel, the first item added to an empty box becomes its selection,
	  // so each box ends on the first option of its new list.
	  in25ComboBox.removeAllItems();
	  for (int i = 0; i < pin25Options.length; i++)
	  {
		  in25ComboBox.addItem(pin25Options[i]);
	  }
	  
	  // Output 9, index 8 of the output arrays.
	  out9ComboBox.removeAllItems();
	  for (int i = 0; i < out9Options.length; i++)
	  {
		  out9ComboBox.addItem(out9Options[i]);
	  }
	  
	  // Output 10, index 9.
	  out10ComboBox.removeAllItems();
	  for (int i = 0; i < out10Options.length; i++)
	  {
		  out10ComboBox.addItem(out10Options[i]);
	  }
	  
	  
	  // Output 11, index 10.
	  out11ComboBox.removeAllItems();
	  for (int i = 0; i < out11Options.length; i++)
	  {
		  out11ComboBox.addItem(out11Options[i]);
	  }

  }

  /**
   * Bit 0 of newVal switches input 25 and outputs 9 to 11 between the SPI signals and their normal
   * lists. A non-numeric or out-of-range newVal makes Short.parseShort throw
   * NumberFormatException.
   */
  @Override
  protected void configureSPIInputOutput(String newVal)
  {
      // Stopped before the lists change. The end of this method restarts it only for a non-virtual
      // amplifier.
      m_eventsTimer.stop();
      //get the value from the parameter
      int temp = Short.parseShort(newVal);
      
      //check bit 0 to see if SPI is enabled
      boolean spiConfigured = ((temp & 1) == 1);
      
      // With SPI on, pin 25 and outputs 9-11 are fixed to the SPI signals, and their controls are
      // disabled below.
      if( spiConfigured )
      {
    	  // For example, newVal "3" gives 3 & 1 = 1. Input 25 then gets MisoInput, output 9
    	  // MosiOutput, output 10 SPIClock and output 11 SPIEn1.
    	  pin25Options = MisoInput;
    	  out9Options = MosiOutput;
    	  out10Options = SPIClock;
    	  out11Options = SPIEn1;
      }else
      {
    	  // For example, "2" gives 2 & 1 = 0. Input 25 returns to highSpeedInputs and outputs 9 to
    	  // 11 return to basicOutputs, the same lists initComboBoxes gives them.
    	  pin25Options = highSpeedInputs;
		  out9Options = basicOutputs;
		  out10Options = basicOutputs;
		  out11Options = basicOutputs;
      }

      boolean tempInhibit = m_inhibitGuiEvents;
      
      // Clearing and refilling the boxes changes their selection. Events are inhibited so that
      // does not act as a user change.
      m_inhibitGuiEvents = true;
      
      loadSpiComboBoxes();
      // The earlier state is restored rather than cleared, so a caller that had already raised the
      // flag keeps it raised.
      m_inhibitGuiEvents = tempInhibit;
      
	  // Every SPI-claimed widget follows the same flag, including the axis boxes and input 25's
	  // debounce field. Output 12 is not touched.
	  this.in25ComboBox.setEnabled(!spiConfigured);
	  this.axisComboBox25.setEnabled(!spiConfigured);
	  this.out9ComboBox.setEnabled(!spiConfigured);
	  this.axisOutputComboBox9.setEnabled(!spiConfigured);
	  this.out10ComboBox.setEnabled(!spiConfigured);
	  this.axisOutputComboBox10.setEnabled(!spiConfigured);
	  this.out11ComboBox.setEnabled(!spiConfigured);
	  this.axisOutputComboBox11.setEnabled(!spiConfigured);
	  // configurePWMdirectionComboBoxes never touches index 24, so this is the only place in this
	  // class that sets field 25's enabled state.
	  this.debounceTime25TextField.setEnabled(!spiConfigured);
	  
      
      
      if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
          m_eventsTimer.start();
  }

  /**
   * For each of the 25 inputs, passes its position and the selected index of its option box to the
   * inherited handleHighSpeedInputs.
   */
  @Override
  protected void updateInputPinStatus()
  {
      //display the correct pinstatus from the comboboxes in use
      int index = 0;
      // The shown pin status follows each high-speed box's selected option, not a fixed mask.
      for (int i = 0; i < highSpeedInputComboBoxArray.length; i++)
      {
          // getSelectedIndex returns -1 when a box has no selection, for example while it is
          // empty. That -1 is passed on unchanged.
          index = this.highSpeedInputComboBoxArray[i].getSelectedIndex();
          handleHighSpeedInputs(i,index);

      }

  }

  /**
   * The body is empty. On this form every input goes through the high-speed path in
   * updateInputPinStatus instead.
   */
  @Override
  protected void handleInputs(int i, int index, int[] maskArray, String[] toolTipArray, boolean isNorm)
  {
      
  }

  /**
   * Sets the output's axis box and then lets the base class update the rest. All of this runs with
   * m_inhibitGuiEvents raised, so handlers that check the flag ignore the selection events it
   * causes.
   */
  @Override
  protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
  {
      // The flag is cleared afterwards only if this method set it, so an outer caller's inhibit
      // survives.
      boolean wasInhibited = false;
      if (m_inhibitGuiEvents)
      {
          wasInhibited = true;
      }else
      {
          m_inhibitGuiEvents = true;
      }
      
      // setOutputaxisSelection reads outputPins[outputIndexNumber], not the outputPin argument.
      // updateGUI(short, OutputPin) stores the re-read pin in that slot before it calls here.
      setOutputaxisSelection(outputIndexNumber); 
      super.updateGUIOutputPin(outputIndexNumber, outputPin);

      if (wasInhibited == false)
      {
          m_inhibitGuiEvents = false;
      }
  }

  /**
   * Overrides the window's getTitle to return the inherited screenName field.
   */
  @Override
  public String getTitle()
  {
      return screenName;
  }

  //forwards to the full overload, adding the selected axis number
  private void inputComboBox_actionPerformed(short inputNumber)
  {
      // Inverse of setSelectedAxisNum: the axis index goes back into bits 12-13, e.g. index 3
      // becomes 0x3000.
      inputComboBox_actionPerformed(inputNumber, true, (short) ( inputAxisNumberArray[inputNumber].getSelectedIndex() <<12 ));
  }

  /**
   * outputIndex is an OUT_n_COMBO_BOX constant from the handlers. It indexes both
   * outputComboBoxArray and outputAxisNumberArray, so it has to lie between 0 and 11. For example,
   * option index 2 with axis index 1 is passed on as (2, outputIndex, 1).
   */
  private void outputComboBoxChanged(int outputIndex)
  {
      if (m_inhibitGuiEvents)
      {
          return;
      }

      // Outputs pass the plain axis index, while inputs shift it into bits 12-13.
      outputComboBoxChanged(outputComboBoxArray[ outputIndex ].getSelectedIndex(), outputIndex, (short)(outputAxisNumberArray[outputIndex].getSelectedIndex()));
      
  }

  //forwards to the full overload, adding the selected axis number
  private void customConfigButton_actionPerformed(short outputNumber)
  {
      // The axis is passed as a plain index, the same as in outputComboBoxChanged.
      customConfigButton_actionPerformed(outputNumber,basicOutputActiveSignals,(short)(outputAxisNumberArray[outputNumber].getSelectedIndex()));
  }

    /**
     * This method creates every component, configures each one and wires its listener, builds the
     * GroupLayout of each tab panel, and adds the panels as tabs. It then lays out the bottom
     * controls and packs the dialog. Every widget field is null until this has run.
     */
    private void initComponents()
    {
        // All components are created before any is configured, because each panel's layout refers
        // to every component on that panel at once. Each field must therefore be assigned before
        // the layout code runs.
        jTabbedPane1 = new JTabbedPane();
        // Tab 0's panel. All four tab panels get their children through their GroupLayouts, not
        // through add calls.
        inputsPanel = new JPanel();
        in1Label = new JLabel();
        in1ComboBox = new JComboBox<>();
        debounceTimeLabel = new JLabel();
        debounceTime1TextField = new JTextField();
        debounceTime1UnitsLabel = new JLabel();
        in1State = new JLabel();
        in2Label = new JLabel();
        in2ComboBox = new JComboBox<>();
        debounceTime2TextField = new JTextField();
        debounceTime2UnitsLabel = new JLabel();
        in2State = new JLabel();
        axisSelectionLabel = new JLabel();
        in3Label = new JLabel();
        in3ComboBox = new JComboBox<>();
        debounceTime3TextField = new JTextField();
        debounceTime3UnitsLabel = new JLabel();
        in3State = new JLabel();
        in4Label = new JLabel();
        in4ComboBox = new JComboBox<>();
        debounceTime4TextField = new JTextField();
        debounceTime4UnitsLabel = new JLabel();
        in4State = new JLabel();
        in5Label = new JLabel();
        in5ComboBox = new JComboBox<>();
        debounceTime5TextField = new JTextField();
        debounceTime5UnitsLabel = new JLabel();
        in5State = new JLabel();
        in6Label = new JLabel();
        in6ComboBox = new JComboBox<>();
        debounceTime6TextField = new JTextField();
        debounceTime6UnitsLabel = new JLabel();
        in6State = new JLabel();
        in7Label = new JLabel();
        in7ComboBox = new JComboBox<>();
        debounceTime7TextField = new JTextField();
        debounceTime7UnitsLabel = new JLabel();
        in7State = new JLabel();
        in8Label = new JLabel();
        in8ComboBox = new JComboBox<>();
        debounceTime8TextField = new JTextField();
        debounceTime8UnitsLabel = new JLabel();
        in8State = new JLabel();
        in9Label = new JLabel();
        in9State = new JLabel();
        debounceTime9UnitsLabel = new JLabel();
        in9ComboBox = new JComboBox<>();
        debounceTime9TextField = new JTextField();
        debounceTime10TextField = new JTextField();
        in10State = new JLabel();
        in10Label = new JLabel();
        in10ComboBox = new JComboBox<>();
        debounceTime10UnitsLabel = new JLabel();
        // Bit labels 10 down to 1 are created in reverse order. Creation order has no effect on
        // screen, where the layout groups decide placement.
        in10BitLabel = new JLabel();
        in9BitLabel = new JLabel();
        in8BitLabel = new JLabel();
        in7BitLabel = new JLabel();
        in6BitLabel = new JLabel();
        in5BitLabel = new JLabel();
        in4BitLabel = new JLabel();
        in3BitLabel = new JLabel();
        in2BitLabel = new JLabel();
        in1BitLabel = new JLabel();
        in11Label = new JLabel();
        in11ComboBox = new JComboBox<>();
        debounceTime11TextField = new JTextField();
        debounceTime11UnitsLabel = new JLabel();
        in11State = new JLabel();
        in11BitLabel = new JLabel();
        in12Label = new JLabel();
        in12ComboBox = new JComboBox<>();
        debounceTime12TextField = new JTextField();
        in12BitLabel = new JLabel();
        debounceTime12UnitsLabel = new JLabel();
        in12State = new JLabel();
        // Axis boxes 1 to 12 go on tab 0. Boxes 13 to 25 are created with tab 1's widgets.
        axisComboBox1 = new JComboBox<>();
        axisComboBox2 = new JComboBox<>();
        axisComboBox3 = new JComboBox<>();
        axisComboBox4 = new JComboBox<>();
        axisComboBox5 = new JComboBox<>();
        axisComboBox6 = new JComboBox<>();
        axisComboBox7 = new JComboBox<>();
        axisComboBox8 = new JComboBox<>();
        axisComboBox9 = new JComboBox<>();
        axisComboBox10 = new JComboBox<>();
        axisComboBox11 = new JComboBox<>();
        axisComboBox12 = new JComboBox<>();
        canAddrLabel1 = new JLabel();
        // Tab 1's panel, holding inputs 13 to 25.
        inputsPanel1 = new JPanel();
        in13Label = new JLabel();
        in13ComboBox = new JComboBox<>();
        debounceTimeLabel1 = new JLabel();
        debounceTime13TextField = new JTextField();
        debounceTime13UnitsLabel = new JLabel();
        in13State = new JLabel();
        in14Label = new JLabel();
        in14ComboBox = new JComboBox<>();
        debounceTime14TextField = new JTextField();
        debounceTime14UnitsLabel = new JLabel();
        in14State = new JLabel();
        in15Label = new JLabel();
        in15ComboBox = new JComboBox<>();
        debounceTime15TextField = new JTextField();
        debounceTime15UnitsLabel = new JLabel();
        in15State = new JLabel();
        in16Label = new JLabel();
        in16ComboBox = new JComboBox<>();
        debounceTime16TextField = new JTextField();
        debounceTime16UnitsLabel = new JLabel();
        in16State = new JLabel();
        in17Label = new JLabel();
        in17ComboBox = new JComboBox<>();
        debounceTime17TextField = new JTextField();
        debounceTime17UnitsLabel = new JLabel();
        in17State = new JLabel();
        in18Label = new JLabel();
        in18ComboBox = new JComboBox<>();
        debounceTime18TextField = new JTextField();
        debounceTime18UnitsLabel = new JLabel();
        in18State = new JLabel();
        in19Label = new JLabel();
        in19ComboBox = new JComboBox<>();
        debounceTime19TextField = new JTextField();
        debounceTime19UnitsLabel = new JLabel();
        in19State = new JLabel();
        in20Label = new JLabel();
        in20ComboBox = new JComboBox<>();
        debounceTime20TextField = new JTextField();
        debounceTime20UnitsLabel = new JLabel();
        in20State = new JLabel();
        in21Label = new JLabel();
        in21State = new JLabel();
        debounceTime21UnitsLabel = new JLabel();
        in21ComboBox = new JComboBox<>();
        debounceTime21TextField = new JTextField();
        debounceTime22TextField = new JTextField();
        in22State = new JLabel();
        in22Label = new JLabel();
        in22ComboBox = new JComboBox<>();
        debounceTime22UnitsLabel = new JLabel();
        // Bit labels 16 to 13 belong to tab 1. Inputs 17 to 25 have none.
        in16BitLabel = new JLabel();
        in15BitLabel = new JLabel();
        in14BitLabel = new JLabel();
        in13BitLabel = new JLabel();
        canAddrLabel2 = new JLabel();
        jLabel1 = new JLabel();
        axisComboBox13 = new JComboBox<>();
        axisSelectionLabel1 = new JLabel();
        axisComboBox14 = new JComboBox<>();
        axisComboBox15 = new JComboBox<>();
        axisComboBox16 = new JComboBox<>();
        axisComboBox17 = new JComboBox<>();
        axisComboBox18 = new JComboBox<>();
        axisComboBox19 = new JComboBox<>();
        axisComboBox20 = new JComboBox<>();
        axisComboBox21 = new JComboBox<>();
        axisComboBox22 = new JComboBox<>();
        in23Label = new JLabel();
        in23ComboBox = new JComboBox<>();
        in24Label = new JLabel();
        in25Label = new JLabel();
        in24ComboBox = new JComboBox<>();
        in25ComboBox = new JComboBox<>();
        axisComboBox23 = new JComboBox<>();
        axisComboBox24 = new JComboBox<>();
        axisComboBox25 = new JComboBox<>();
        debounceTime23TextField = new JTextField();
        debounceTime24TextField = new JTextField();
        debounceTime25TextField = new JTextField();
        debounceTime23UnitsLabel = new JLabel();
        debounceTime24UnitsLabel = new JLabel();
        debounceTime25UnitsLabel = new JLabel();
        in23State = new JLabel();
        in24State = new JLabel();
        in25State = new JLabel();
        // From here on, the widgets belong to the two output tabs.
        outputsPanel = new JPanel();
        out1ComboBox = new JComboBox<>();
        out2ComboBox = new JComboBox<>();
        out1Label = new JLabel();
        out2Label = new JLabel();
        out1StateLabel = new JLabel();
        configCustom1Button = new JButton();
        configCustom2Button = new JButton();
        out2StateLabel = new JLabel();
        out3StateLabel = new JLabel();
        out4StateLabel = new JLabel();
        out3ComboBox = new JComboBox<>();
        out3Label = new JLabel();
        configCustom3Button = new JButton();
        out4ComboBox = new JComboBox<>();
        out4Label = new JLabel();
        configCustom4Button = new JButton();
        // Output axis boxes 1 to 4. Boxes 5 and 6 are created further down, still for tab 2.
        axisOutputComboBox1 = new JComboBox<>();
        axisOutputComboBox2 = new JComboBox<>();
        axisOutputComboBox3 = new JComboBox<>();
        axisOutputComboBox4 = new JComboBox<>();
        axisSelectionLabel2 = new JLabel();
        out5ComboBox = new JComboBox<>();
        out6ComboBox = new JComboBox<>();
        configCustom5Button = new JButton();
        configCustom6Button = new JButton();
        out5Label = new JLabel();
        out6Label = new JLabel();
        axisOutputComboBox5 = new JComboBox<>();
        axisOutputComboBox6 = new JComboBox<>();
        out6StateLabel = new JLabel();
        out5StateLabel = new JLabel();
        // Tab 3's panel, holding outputs 7 to 12.
        outputsPanel1 = new JPanel();
        out7ComboBox = new JComboBox<>();
        out8ComboBox = new JComboBox<>();
        out7Label = new JLabel();
        out8Label = new JLabel();
        out7StateLabel = new JLabel();
        configCustom7Button = new JButton();
        configCustom8Button = new JButton();
        out8StateLabel = new JLabel();
        out9StateLabel = new JLabel();
        out9ComboBox = new JComboBox<>();
        out9Label = new JLabel();
        configCustom9Button = new JButton();
        axisOutputComboBox7 = new JComboBox<>();
        // axisOutputComboBox9 is created before axisOutputComboBox8. Only the layout sets their
        // order on screen.
        axisOutputComboBox9 = new JComboBox<>();
        axisOutputComboBox8 = new JComboBox<>();
        axisSelectionLabel3 = new JLabel();
        out10Label = new JLabel();
        out10ComboBox = new JComboBox<>();
        axisOutputComboBox10 = new JComboBox<>();
        out10StateLabel = new JLabel();
        configCustom10Button = new JButton();
        out11ComboBox = new JComboBox<>();
        out12ComboBox = new JComboBox<>();
        configCustom11Button = new JButton();
        configCustom12Button = new JButton();
        out11Label = new JLabel();
        out12Label = new JLabel();
        axisOutputComboBox11 = new JComboBox<>();
        axisOutputComboBox12 = new JComboBox<>();
        out11StateLabel = new JLabel();
        out12StateLabel = new JLabel();
        // The bottom-row controls belong to the content pane's own layout, not to a tab.
        closeButton = new JButton();
        defaultsButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();
        addressCheckBox = new JCheckBox();

        // Swing notifies window listeners before it applies the default close operation. So
        // windowClosingEvent runs while the dialog is still displayable, and the dialog is
        // disposed only after that handler returns. With DO_NOTHING_ON_CLOSE, closing would depend
        // entirely on that handler.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog cannot be resized, so the size pack() computes at the end of this method is
        // final. Stretch settings such as Short.MAX_VALUE in the layouts only decide how that
        // fixed space is shared out.
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            // This fires only when the user asks to close the window from the title bar or system
            // menu. A dispose() call from code does not raise windowClosing. The Close button is
            // wired to closeButtonActionPerformed, not to this listener.
            public void windowClosing(WindowEvent evt)
            {
                windowClosingEvent(evt);
            }
        });

        // Style 1 is Font.BOLD. "Dialog" is a Java logical font, so it exists on every platform.
        in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in1Label.setText("[IN1]");
        // Pinned at 35x18 and added to the layout at preferred size. The other IN labels keep the
        // natural width of their text.
        in1Label.setMaximumSize(new Dimension(35, 18));
        in1Label.setMinimumSize(new Dimension(35, 18));
        in1Label.setPreferredSize(new Dimension(35, 18));

        // The model is set before the listener is added, so filling the box here does not call
        // in1ComboBoxActionPerformed. Every combo box in this method keeps that order; adding a
        // listener first would run its handler during construction.
        in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The 290 width set here is never used. The horizontal group gives in1ComboBox its own
        // preferred width of 336, which replaces this one. That parallel group is created
        // non-resizable, so the column is 336 px wide, and in2ComboBox to in4ComboBox (maximum
        // Short.MAX_VALUE) are stretched to the same 336 px. The vertical group still uses the 20
        // px height.
        in1ComboBox.setMaximumSize(new Dimension(290, 20));
        in1ComboBox.setMinimumSize(new Dimension(290, 20));
        in1ComboBox.setPreferredSize(new Dimension(290, 20));
        // JComboBox also fires actionPerformed when the selection is changed from code, through
        // setSelectedIndex or setSelectedItem. Loading a value into this box therefore runs the
        // handler exactly as a user choice does.
        in1ComboBox.addActionListener(new ActionListener() {
            // The anonymous listeners only forward to named handlers further down.
            // in1ComboBoxActionPerformed passes index 0.
            public void actionPerformed(ActionEvent evt)
            {
                in1ComboBoxActionPerformed(evt);
            }
        });

        debounceTimeLabel.setText("Debounce time ");

        // Values are right-aligned so digits line up across rows.
        debounceTime1TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime1TextField.setText("10000 ");
        debounceTime1TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime1TextField.setMinimumSize(new Dimension(45, 22));
        // In the layout this field is fixed at 64 px (PREFERRED_SIZE, 64, PREFERRED_SIZE), and
        // linkSize keeps the other eleven at the same width. The 36 px preferred width and 45 px
        // maximum set here therefore do not affect width; only the 20 px height is used.
        debounceTime1TextField.setPreferredSize(new Dimension(36, 20));
        // Enter in the field lands here. Field 1's handlers are named debounceTime1..., while
        // fields 2 to 12 use debounceTimeNTextField....
        debounceTime1TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime1ActionPerformed(evt);
            }
        });
        // The ActionListener above fires only on Enter; this catches a value left by tabbing or
        // clicking elsewhere. focusLost is also delivered for temporary losses, such as switching
        // to another window. A value confirmed with Enter and then left reaches both handlers, so
        // each must cope with seeing the same text twice.
        debounceTime1TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime1FocusLost(evt);
            }
        });

        debounceTime1UnitsLabel.setText("ms");

        // The state label is pinned at 18x16 and added at that preferred size, so changing its
        // text does not shift the columns beside it. Text wider than 18 px is clipped, with
        // JLabel's ellipsis.
        in1State.setText("Hi");
        in1State.setMaximumSize(new Dimension(18, 16));
        in1State.setMinimumSize(new Dimension(18, 16));
        in1State.setPreferredSize(new Dimension(18, 16));

        in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // This 64 px preferred width never shows. In the non-resizable group the column takes the
        // largest preferred width, 336 from in1ComboBox, and this box is stretched to it.
        in2ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 2's box forwards to in2ComboBoxActionPerformed, which passes index 1.
        in2ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in2ComboBoxActionPerformed(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime2TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime2TextField.setPreferredSize(new Dimension(41, 20));
        // Enter on field 2 reaches debounceTime2TextFieldActionPerformed with index 1.
        debounceTime2TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });
        // Focus loss on field 2 reaches debounceTime2TextFieldFocusLost, which asks
        // noFocusChange(1) first.
        debounceTime2TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime2TextFieldFocusLost(evt);
            }
        });

        debounceTime2UnitsLabel.setText("ms");

        in2State.setText("Hi");
        in2State.setMaximumSize(new Dimension(18, 16));
        in2State.setMinimumSize(new Dimension(18, 16));
        in2State.setPreferredSize(new Dimension(18, 16));
        // When focus moves to this label, the InputVerifier of the current focus owner is not run
        // first.
        in2State.setVerifyInputWhenFocusTarget(false);

        // This label shares a TRAILING parallel group with the whole block of input rows. Its
        // right edge therefore lines up with the right edge of the axis combo column, whatever the
        // label's width.
        axisSelectionLabel.setText("Axis Selection");

        in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 3 forwards with index 2.
        in3ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in3ComboBoxActionPerformed(evt);
            }
        });

        debounceTime3TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime3TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime3TextField.setPreferredSize(new Dimension(41, 20));
        // Field 3's Enter handler and focus handler both use index 2.
        debounceTime3TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime3TextFieldActionPerformed(evt);
            }
        });
        debounceTime3TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime3TextFieldFocusLost(evt);
            }
        });

        debounceTime3UnitsLabel.setText("ms");

        in3State.setText("Hi");
        in3State.setMaximumSize(new Dimension(18, 16));
        in3State.setMinimumSize(new Dimension(18, 16));
        in3State.setPreferredSize(new Dimension(18, 16));
        in3State.setVerifyInputWhenFocusTarget(false);

        in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in4Label.setText("[IN4]");

        in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 4, index 3. This is the last row of the first label block on this tab.
        in4ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in4ComboBoxActionPerformed(evt);
            }
        });

        debounceTime4TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime4TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime4TextField.setPreferredSize(new Dimension(41, 20));
        // Field 4 uses index 3 in both of its handlers.
        debounceTime4TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime4TextFieldActionPerformed(evt);
            }
        });
        debounceTime4TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime4TextFieldFocusLost(evt);
            }
        });

        debounceTime4UnitsLabel.setText("ms");

        in4State.setText("Hi");
        in4State.setMaximumSize(new Dimension(18, 16));
        in4State.setMinimumSize(new Dimension(18, 16));
        in4State.setPreferredSize(new Dimension(18, 16));
        in4State.setVerifyInputWhenFocusTarget(false);

        // Input 5 starts the second label block, inputs 5 to 10, which has its own label column.
        in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in5Label.setText("[IN5]");

        in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 5, index 4. Pin 5 is the first box of axis 0's pin pair in
        // configurePWMdirectionComboBoxes.
        in5ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in5ComboBoxActionPerformed(evt);
            }
        });

        debounceTime5TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime5TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime5TextField.setPreferredSize(new Dimension(41, 20));
        // Field 5, index 4. configurePWMdirectionComboBoxes can disable it together with input 5's
        // box.
        debounceTime5TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime5TextFieldActionPerformed(evt);
            }
        });
        debounceTime5TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime5TextFieldFocusLost(evt);
            }
        });

        debounceTime5UnitsLabel.setText("ms");

        in5State.setText("Hi");
        in5State.setMaximumSize(new Dimension(18, 16));
        in5State.setMinimumSize(new Dimension(18, 16));
        in5State.setPreferredSize(new Dimension(18, 16));
        in5State.setVerifyInputWhenFocusTarget(false);

        in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in6Label.setText("[IN6]");

        in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 6, index 5, the second box of axis 0's pair.
        in6ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in6ComboBoxActionPerformed(evt);
            }
        });

        debounceTime6TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime6TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime6TextField.setPreferredSize(new Dimension(41, 20));
        // Field 6, index 5. After a pin-pair rebuild, its enabled state follows input 6's box.
        debounceTime6TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime6TextFieldActionPerformed(evt);
            }
        });
        debounceTime6TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime6TextFieldFocusLost(evt);
            }
        });

        debounceTime6UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new Dimension(18, 16));
        in6State.setMinimumSize(new Dimension(18, 16));
        in6State.setPreferredSize(new Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in7Label.setText("[IN7]");

        in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 7 forwards with index 6.
        in7ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in7ComboBoxActionPerformed(evt);
            }
        });

        debounceTime7TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime7TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime7TextField.setPreferredSize(new Dimension(41, 20));
        // Field 7 uses index 6.
        debounceTime7TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime7TextFieldActionPerformed(evt);
            }
        });
        debounceTime7TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime7TextFieldFocusLost(evt);
            }
        });

        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new Dimension(18, 16));
        in7State.setMinimumSize(new Dimension(18, 16));
        in7State.setPreferredSize(new Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in8Label.setText("[IN8]");

        in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 8 forwards with index 7.
        in8ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in8ComboBoxActionPerformed(evt);
            }
        });

        debounceTime8TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime8TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime8TextField.setPreferredSize(new Dimension(41, 20));
        // Field 8 uses index 7.
        debounceTime8TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime8TextFieldActionPerformed(evt);
            }
        });
        debounceTime8TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime8TextFieldFocusLost(evt);
            }
        });

        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new Dimension(18, 16));
        in8State.setMinimumSize(new Dimension(18, 16));
        in8State.setPreferredSize(new Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        // Input 9's properties are set in a different order from the rows above. The order of
        // these calls has no effect on the result.
        in9Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in9Label.setText("[IN9]");

        in9State.setText("Hi");
        in9State.setMaximumSize(new Dimension(18, 16));
        in9State.setMinimumSize(new Dimension(18, 16));
        in9State.setPreferredSize(new Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);

        debounceTime9UnitsLabel.setText("ms");

        in9ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 9 forwards with index 8.
        in9ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in9ComboBoxActionPerformed(evt);
            }
        });

        debounceTime9TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime9TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime9TextField.setPreferredSize(new Dimension(41, 20));
        // Field 9 uses index 8.
        debounceTime9TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime9TextFieldActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime9TextFieldFocusLost(evt);
            }
        });

        debounceTime10TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime10TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime10TextField.setPreferredSize(new Dimension(41, 20));
        // Field 10, index 9. Its properties are set before input 10's box, with no effect on
        // layout.
        debounceTime10TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime10TextFieldActionPerformed(evt);
            }
        });
        debounceTime10TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime10TextFieldFocusLost(evt);
            }
        });

        in10State.setText("Hi");
        in10State.setMaximumSize(new Dimension(18, 16));
        in10State.setMinimumSize(new Dimension(18, 16));
        in10State.setPreferredSize(new Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        in10Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in10Label.setText("[IN10]");

        in10ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 10 forwards with index 9.
        in10ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in10ComboBoxActionPerformed(evt);
            }
        });

        debounceTime10UnitsLabel.setText("ms");

        // Bold Tahoma. If Tahoma is not installed, Java substitutes the "Dialog" logical font, and
        // the bit labels then match the IN labels' face.
        in10BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        // All bit labels start with this same text. The layout adds them at natural width, so
        // longer text widens the last column on the tab.
        in10BitLabel.setText("BIT X");

        in9BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in9BitLabel.setText("BIT X");

        in8BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in8BitLabel.setText("BIT X");

        in7BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in7BitLabel.setText("BIT X");

        in6BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in6BitLabel.setText("BIT X");

        in5BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in5BitLabel.setText("BIT X");

        in4BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in4BitLabel.setText("BIT X");

        in3BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in3BitLabel.setText("BIT X");

        in2BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in2BitLabel.setText("BIT X");

        in1BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in1BitLabel.setText("BIT X");

        // Input 11 starts the third label block on this tab, which holds inputs 11 and 12.
        in11Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in11Label.setText("[IN11]");

        in11ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 11, index 10, the first box of axis 1's pin pair.
        in11ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in11ComboBoxActionPerformed(evt);
            }
        });

        debounceTime11TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime11TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime11TextField.setPreferredSize(new Dimension(41, 20));
        // Field 11 uses index 10.
        debounceTime11TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime11TextFieldActionPerformed(evt);
            }
        });
        debounceTime11TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime11TextFieldFocusLost(evt);
            }
        });

        debounceTime11UnitsLabel.setText("ms");

        in11State.setText("Hi");
        in11State.setMaximumSize(new Dimension(18, 16));
        in11State.setMinimumSize(new Dimension(18, 16));
        in11State.setPreferredSize(new Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);

        in11BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in11BitLabel.setText("BIT X");

        in12Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in12Label.setText("[IN12]");

        in12ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in12ComboBox.setPreferredSize(new Dimension(64, 20));
        // Input 12, index 11, the second box of axis 1's pair.
        in12ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in12ComboBoxActionPerformed(evt);
            }
        });

        debounceTime12TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime12TextField.setText("10000");
        debounceTime12TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime12TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime12TextField.setPreferredSize(new Dimension(41, 20));
        // Field 12, index 11. It is the last of the twelve fields linked to a common width.
        debounceTime12TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime12TextFieldActionPerformed(evt);
            }
        });
        debounceTime12TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime12TextFieldFocusLost(evt);
            }
        });

        in12BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in12BitLabel.setText("BIT X");

        debounceTime12UnitsLabel.setText("ms");

        in12State.setText("Hi");
        in12State.setMaximumSize(new Dimension(18, 16));
        in12State.setMinimumSize(new Dimension(18, 16));
        in12State.setPreferredSize(new Dimension(18, 16));
        in12State.setVerifyInputWhenFocusTarget(false);

        // The axis boxes on this tab are added at their own preferred size (PREFERRED_SIZE,
        // DEFAULT_SIZE, PREFERRED_SIZE). Each one's width follows its longest entry, so boxes
        // given entries of different lengths end up different widths. The output axis boxes, by
        // contrast, are stretched to a common width.
        axisComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 1's handler sends input 1 again. The forwarder puts this box's index into bits
        // 12-13, so index 2 becomes 0x2000.
        axisComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox1ActionPerformed(evt);
            }
        });

        axisComboBox2.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 2 maps to input index 1. Its first entry, index 0, adds no bits at all.
        axisComboBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox2ActionPerformed(evt);
            }
        });

        axisComboBox3.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 3 maps to input index 2. Its second entry sends 1 << 12 = 0x1000.
        axisComboBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox3ActionPerformed(evt);
            }
        });

        axisComboBox4.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 4 maps to input index 3. Its fourth entry sends 3 << 12 = 0x3000.
        axisComboBox4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox4ActionPerformed(evt);
            }
        });

        axisComboBox5.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 5 maps to input index 4, the first pin of axis 0's pair.
        // configurePWMdirectionComboBoxes can lock it.
        axisComboBox5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox5ActionPerformed(evt);
            }
        });

        axisComboBox6.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 6 maps to input index 5, the partner pin of axis 0's pair.
        axisComboBox6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox6ActionPerformed(evt);
            }
        });

        axisComboBox7.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 7 maps to input index 6.
        axisComboBox7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox7ActionPerformed(evt);
            }
        });

        axisComboBox8.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 8 maps to input index 7.
        axisComboBox8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox8ActionPerformed(evt);
            }
        });

        axisComboBox9.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 9 maps to input index 8.
        axisComboBox9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox9ActionPerformed(evt);
            }
        });

        axisComboBox10.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 10 maps to input index 9.
        axisComboBox10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox10ActionPerformed(evt);
            }
        });

        axisComboBox11.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 11 maps to input index 10, the first pin of axis 1's pair.
        axisComboBox11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox11ActionPerformed(evt);
            }
        });

        axisComboBox12.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 12 maps to input index 11, the partner pin of axis 1's pair.
        axisComboBox12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox12ActionPerformed(evt);
            }
        });

        // This heading sits at the top of the bit-label column and is fixed at 82 px wide in the
        // layout.
        canAddrLabel1.setText("CAN Address");


        // Columns from left to right are: IN labels, inN combo boxes, 18 px, axis boxes, 20 px,
        // debounce field with "ms", 18 px, state labels, 18 px, bit labels under "CAN Address",
        // then a fixed 368 px. Inputs 1-4, 5-10 and 11-12 are three blocks, each with its own
        // label column. Each block's combo boxes start where that block's widest label ends.
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        // Components added to the groups below become children of inputsPanel automatically, so
        // none of them is added with add() directly.
        inputsPanel.setLayout(inputsPanelLayout);
        // Every component in this horizontal group must also appear in the vertical group below.
        // GroupLayout throws IllegalStateException at layout time for a component found in only
        // one of the two.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(in1Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in2Label)
                                    .add(in3Label)
                                    .add(in4Label))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(in4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in3ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in1ComboBox, 0, 336, Short.MAX_VALUE)))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(in11Label)
                                    .add(in12Label))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(in11ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in12ComboBox, 0, 337, Short.MAX_VALUE)))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(in10Label)
                                    .add(in5Label)
                                    .add(in6Label)
                                    .add(in7Label)
                                    .add(in8Label)
                                    .add(in9Label))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(in10ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in9ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in8ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in7ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in5ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in6ComboBox, 0, 337, Short.MAX_VALUE))))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(axisComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(axisSelectionLabel))
                .add(20, 20, 20)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime1UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime2UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime3TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime3UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime4UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime5UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime6UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime7UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime8TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime8UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime9TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime9UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime10TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime10UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime11TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime11UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime12TextField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(debounceTime12UnitsLabel))
                    .add(debounceTimeLabel))
                .add(18, 18, 18)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(in12BitLabel)
                    .add(in2BitLabel)
                    .add(in3BitLabel)
                    .add(in4BitLabel)
                    .add(in5BitLabel)
                    .add(in6BitLabel)
                    .add(in11BitLabel)
                    .add(in10BitLabel)
                    .add(in9BitLabel)
                    .add(in8BitLabel)
                    .add(in7BitLabel)
                    .add(canAddrLabel1, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                    .add(in1BitLabel))
                .add(368, 368, 368))
        );

        // Linked components all take the largest preferred width among them. That is the 64 px
        // given in the horizontal group, so all twelve debounce fields are 64 px wide and their
        // own 36 and 41 px preferred widths have no effect. Changing the width of one field in the
        // horizontal group changes all twelve.
        inputsPanelLayout.linkSize(new Component[] {debounceTime10TextField, debounceTime11TextField, debounceTime12TextField, debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField, debounceTime9TextField}, GroupLayout.HORIZONTAL);

        // The header row comes first. Debounce and axis headings share a baseline; the CAN Address
        // heading is top-aligned beside them. Each input then gets one CENTER-aligned row, so
        // widgets of different heights share a vertical centre. Rows are separated by UNRELATED
        // gaps, and the bottom gap prefers 68 px and may grow.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTimeLabel)
                        .add(axisSelectionLabel))
                    .add(canAddrLabel1))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in1Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1UnitsLabel)
                    .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in1BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in2Label)
                    .add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2UnitsLabel)
                    .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in2BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in3Label)
                    .add(in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime3UnitsLabel)
                    .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in3BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in4Label)
                    .add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4UnitsLabel)
                    .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in4BitLabel)
                    .add(axisComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(in5Label)
                        .add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime5UnitsLabel)
                        .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in5BitLabel))
                    .add(axisComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in6Label)
                    .add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6UnitsLabel)
                    .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in6BitLabel)
                    .add(axisComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in7Label)
                    .add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7UnitsLabel)
                    .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in7BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in8Label)
                    .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8UnitsLabel)
                    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in8BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in9Label)
                    .add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9UnitsLabel)
                    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in9BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in10Label)
                    .add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10UnitsLabel)
                    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in10BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in11Label)
                    .add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11UnitsLabel)
                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisComboBox11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in11BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime12UnitsLabel)
                        .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(axisComboBox12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(in12Label)
                        .add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in12BitLabel)))
                .addContainerGap(68, Short.MAX_VALUE))
        );

        // Tab indices follow the order of addTab: 0 is inputs 1-12, 1 is inputs 13-25, 2 is
        // outputs 1-6, 3 is outputs 7-12. Any code that selects or tests tabs by index depends on
        // this order.
        jTabbedPane1.addTab("Digital Inputs 1-12", inputsPanel);

        in13Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in13Label.setText("[IN13]");

        in13ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // This box uses a heavyweight popup window, so its list can extend outside the dialog and
        // over heavyweight components. It is the only combo box here with this setting.
        in13ComboBox.setLightWeightPopupEnabled(false);
        // As with in1ComboBox, this 290 width is replaced in the layout. in13ComboBox is added
        // with a fixed 336 px, inside a parallel group created non-resizable. The column is
        // therefore 336 px, and in14ComboBox to in25ComboBox (maximum Short.MAX_VALUE) are
        // stretched to match.
        in13ComboBox.setMaximumSize(new Dimension(290, 20));
        in13ComboBox.setMinimumSize(new Dimension(290, 20));
        in13ComboBox.setPreferredSize(new Dimension(290, 20));
        // Input 13 forwards with index 12, the first index on this tab.
        in13ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in13ComboBoxActionPerformed(evt);
            }
        });

        debounceTimeLabel1.setText("Debounce time ");

        debounceTime13TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime13TextField.setText("10000 ");
        debounceTime13TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime13TextField.setMinimumSize(new Dimension(45, 22));
        // The layout overrides this size. The debounce fields on this tab share a non-resizable
        // parallel group, where debounceTime13TextField has an explicit preferred width of 63. All
        // thirteen fields are stretched to 63 px, past the 45 px maximum set here.
        debounceTime13TextField.setPreferredSize(new Dimension(45, 20));
        // Field 13's handlers use index 12.
        debounceTime13TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime13TextFieldActionPerformed(evt);
            }
        });
        debounceTime13TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime13TextFieldFocusLost(evt);
            }
        });

        debounceTime13UnitsLabel.setText("ms");

        in13State.setText("Hi");
        in13State.setMaximumSize(new Dimension(18, 16));
        in13State.setMinimumSize(new Dimension(18, 16));
        in13State.setPreferredSize(new Dimension(18, 16));

        in14Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in14Label.setText("[IN14]");

        in14ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in14ComboBox.setMaximumSize(new Dimension(290, 20));
        in14ComboBox.setMinimumSize(new Dimension(290, 20));
        in14ComboBox.setPreferredSize(new Dimension(290, 20));
        // Input 14 forwards with index 13.
        in14ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in14ComboBoxActionPerformed(evt);
            }
        });

        debounceTime14TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime14TextField.setText("10000");
        debounceTime14TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime14TextField.setMinimumSize(new Dimension(45, 22));
        // The 39 px preferred width only counts toward the group's size, which is 63 from
        // debounceTime13TextField. The field is stretched to 63 px.
        debounceTime14TextField.setPreferredSize(new Dimension(39, 20));
        // Field 14 uses index 13.
        debounceTime14TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime14TextFieldActionPerformed(evt);
            }
        });
        debounceTime14TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime14TextFieldFocusLost(evt);
            }
        });

        debounceTime14UnitsLabel.setText("ms");

        in14State.setText("Hi");
        in14State.setMaximumSize(new Dimension(18, 16));
        in14State.setMinimumSize(new Dimension(18, 16));
        in14State.setPreferredSize(new Dimension(18, 16));
        in14State.setVerifyInputWhenFocusTarget(false);

        in15Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in15Label.setText("[IN15]");

        in15ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in15ComboBox.setMaximumSize(new Dimension(290, 20));
        in15ComboBox.setMinimumSize(new Dimension(290, 20));
        in15ComboBox.setPreferredSize(new Dimension(290, 20));
        // Input 15 forwards with index 14.
        in15ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in15ComboBoxActionPerformed(evt);
            }
        });

        debounceTime15TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime15TextField.setText("10000");
        debounceTime15TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime15TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime15TextField.setPreferredSize(new Dimension(39, 20));
        // Field 15 uses index 14.
        debounceTime15TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime15TextFieldActionPerformed(evt);
            }
        });
        debounceTime15TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime15TextFieldFocusLost(evt);
            }
        });

        debounceTime15UnitsLabel.setText("ms");

        in15State.setText("Hi");
        in15State.setMaximumSize(new Dimension(18, 16));
        in15State.setMinimumSize(new Dimension(18, 16));
        in15State.setPreferredSize(new Dimension(18, 16));
        in15State.setVerifyInputWhenFocusTarget(false);

        in16Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in16Label.setText("[IN16]");

        in16ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in16ComboBox.setMaximumSize(new Dimension(290, 20));
        in16ComboBox.setMinimumSize(new Dimension(290, 20));
        in16ComboBox.setPreferredSize(new Dimension(290, 20));
        // Input 16, index 15. It is the last input with a BIT label.
        in16ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in16ComboBoxActionPerformed(evt);
            }
        });

        debounceTime16TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime16TextField.setText("10000");
        debounceTime16TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime16TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime16TextField.setPreferredSize(new Dimension(39, 20));
        // Field 16 uses index 15.
        debounceTime16TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime16TextFieldActionPerformed(evt);
            }
        });
        debounceTime16TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime16TextFieldFocusLost(evt);
            }
        });

        debounceTime16UnitsLabel.setText("ms");

        in16State.setText("Hi");
        in16State.setMaximumSize(new Dimension(18, 16));
        in16State.setMinimumSize(new Dimension(18, 16));
        in16State.setPreferredSize(new Dimension(18, 16));
        in16State.setVerifyInputWhenFocusTarget(false);

        in17Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in17Label.setText("[IN17]");

        in17ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in17ComboBox.setMaximumSize(new Dimension(290, 20));
        in17ComboBox.setMinimumSize(new Dimension(290, 20));
        in17ComboBox.setPreferredSize(new Dimension(290, 20));
        // Input 17, index 16, the first box of axis 2's pin pair.
        in17ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in17ComboBoxActionPerformed(evt);
            }
        });

        debounceTime17TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime17TextField.setText("10000");
        debounceTime17TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime17TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime17TextField.setPreferredSize(new Dimension(39, 20));
        // Field 17, index 16. Its enabled state can follow input 17's box after a pin-pair
        // rebuild.
        debounceTime17TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime17TextFieldActionPerformed(evt);
            }
        });
        debounceTime17TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime17TextFieldFocusLost(evt);
            }
        });

        debounceTime17UnitsLabel.setText("ms");

        in17State.setText("Hi");
        in17State.setMaximumSize(new Dimension(18, 16));
        in17State.setMinimumSize(new Dimension(18, 16));
        in17State.setPreferredSize(new Dimension(18, 16));
        in17State.setVerifyInputWhenFocusTarget(false);

        in18Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in18Label.setText("[IN18]");

        // No size is set here; the layout stretches this box to the 336 px column set by
        // in13ComboBox. Its height comes from the combo box's own preferred height.
        in18ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 18, index 17, the second box of axis 2's pair.
        in18ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in18ComboBoxActionPerformed(evt);
            }
        });

        debounceTime18TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime18TextField.setText("10000");
        debounceTime18TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime18TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime18TextField.setPreferredSize(new Dimension(39, 20));
        // Field 18 uses index 17.
        debounceTime18TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime18TextFieldActionPerformed(evt);
            }
        });
        debounceTime18TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime18TextFieldFocusLost(evt);
            }
        });

        debounceTime18UnitsLabel.setText("ms");

        in18State.setText("Hi");
        in18State.setMaximumSize(new Dimension(18, 16));
        in18State.setMinimumSize(new Dimension(18, 16));
        in18State.setPreferredSize(new Dimension(18, 16));
        in18State.setVerifyInputWhenFocusTarget(false);

        in19Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in19Label.setText("[IN19]");

        in19ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 19 forwards with index 18.
        in19ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in19ComboBoxActionPerformed(evt);
            }
        });

        debounceTime19TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime19TextField.setText("10000");
        debounceTime19TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime19TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime19TextField.setPreferredSize(new Dimension(39, 20));
        // Field 19 uses index 18.
        debounceTime19TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime19TextFieldActionPerformed(evt);
            }
        });
        debounceTime19TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime19TextFieldFocusLost(evt);
            }
        });

        debounceTime19UnitsLabel.setText("ms");

        in19State.setText("Hi");
        in19State.setMaximumSize(new Dimension(18, 16));
        in19State.setMinimumSize(new Dimension(18, 16));
        in19State.setPreferredSize(new Dimension(18, 16));
        in19State.setVerifyInputWhenFocusTarget(false);

        in20Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in20Label.setText("[IN20]");

        in20ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 20 forwards with index 19.
        in20ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in20ComboBoxActionPerformed(evt);
            }
        });

        debounceTime20TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime20TextField.setText("10000");
        debounceTime20TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime20TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime20TextField.setPreferredSize(new Dimension(39, 20));
        // Field 20 uses index 19.
        debounceTime20TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime20TextFieldActionPerformed(evt);
            }
        });
        debounceTime20TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime20TextFieldFocusLost(evt);
            }
        });

        debounceTime20UnitsLabel.setText("ms");

        in20State.setText("Hi");
        in20State.setMaximumSize(new Dimension(18, 16));
        in20State.setMinimumSize(new Dimension(18, 16));
        in20State.setPreferredSize(new Dimension(18, 16));
        in20State.setVerifyInputWhenFocusTarget(false);

        in21Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in21Label.setText("[IN21]");

        in21State.setText("Hi");
        in21State.setMaximumSize(new Dimension(18, 16));
        in21State.setMinimumSize(new Dimension(18, 16));
        in21State.setPreferredSize(new Dimension(18, 16));
        in21State.setVerifyInputWhenFocusTarget(false);

        debounceTime21UnitsLabel.setText("ms");

        in21ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 21 forwards with index 20.
        in21ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in21ComboBoxActionPerformed(evt);
            }
        });

        debounceTime21TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime21TextField.setText("10000");
        debounceTime21TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime21TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime21TextField.setPreferredSize(new Dimension(39, 20));
        // Field 21 uses index 20.
        debounceTime21TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime21TextFieldActionPerformed(evt);
            }
        });
        debounceTime21TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime21TextFieldFocusLost(evt);
            }
        });

        debounceTime22TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime22TextField.setText("10000");
        debounceTime22TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime22TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime22TextField.setPreferredSize(new Dimension(39, 20));
        // Field 22, index 21. It is configured before input 22's box, with no effect on layout.
        debounceTime22TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime22TextFieldActionPerformed(evt);
            }
        });
        debounceTime22TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime22TextFieldFocusLost(evt);
            }
        });

        in22State.setText("Hi");
        in22State.setMaximumSize(new Dimension(18, 16));
        in22State.setMinimumSize(new Dimension(18, 16));
        in22State.setPreferredSize(new Dimension(18, 16));
        in22State.setVerifyInputWhenFocusTarget(false);

        in22Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in22Label.setText("[IN22]");

        in22ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 22 forwards with index 21.
        in22ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in22ComboBoxActionPerformed(evt);
            }
        });

        debounceTime22UnitsLabel.setText("ms");

        in16BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in16BitLabel.setText("BIT X");

        in15BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in15BitLabel.setText("BIT X");

        in14BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in14BitLabel.setText("BIT X");

        in13BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in13BitLabel.setText("BIT X");

        canAddrLabel2.setText("CAN Address");

        // The text is blank, so the label only takes space. It stretches to the right of
        // canAddrLabel2, with a fixed 69 px after it, and sits 13 px below the top edge.
        jLabel1.setText("       ");

        axisComboBox13.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 13 maps to input index 12.
        axisComboBox13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox13ActionPerformed(evt);
            }
        });

        // In the horizontal group this heading ends 18 px before the trailing edge of its group.
        // The axis combo column ends 22 px before that same edge. The heading therefore overhangs
        // the right edge of the axis boxes by 4 px (22 − 18).
        axisSelectionLabel1.setText("Axis Selection");

        axisComboBox14.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 14 maps to input index 13.
        axisComboBox14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox14ActionPerformed(evt);
            }
        });

        axisComboBox15.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 15 maps to input index 14.
        axisComboBox15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox15ActionPerformed(evt);
            }
        });

        axisComboBox16.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 16 maps to input index 15.
        axisComboBox16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox16ActionPerformed(evt);
            }
        });

        axisComboBox17.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 17 maps to input index 16, the first pin of axis 2's pair.
        axisComboBox17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox17ActionPerformed(evt);
            }
        });

        axisComboBox18.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 18 maps to input index 17, the partner pin of axis 2's pair.
        axisComboBox18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox18ActionPerformed(evt);
            }
        });

        axisComboBox19.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 19 maps to input index 18.
        axisComboBox19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox19ActionPerformed(evt);
            }
        });

        axisComboBox20.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 20 maps to input index 19.
        axisComboBox20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox20ActionPerformed(evt);
            }
        });

        axisComboBox21.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 21 maps to input index 20.
        axisComboBox21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox21ActionPerformed(evt);
            }
        });

        axisComboBox22.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 22 maps to input index 21.
        axisComboBox22.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox22ActionPerformed(evt);
            }
        });

        in23Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in23Label.setText("[IN23]");

        in23ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 23, index 22, the first box of axis 3's pin pair.
        in23ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in23ComboBoxActionPerformed(evt);
            }
        });

        in24Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in24Label.setText("[IN24]");

        in25Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in25Label.setText("[IN25]");

        in24ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 24, index 23, the second box of axis 3's pair.
        in24ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in24ComboBoxActionPerformed(evt);
            }
        });

        in25ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Input 25, index 24. configureSPIInputOutput refills this box through loadSpiComboBoxes
        // and disables it while SPI is on.
        in25ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                in25ComboBoxActionPerformed(evt);
            }
        });

        axisComboBox23.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 23 maps to input index 22, the first pin of axis 3's pair.
        axisComboBox23.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox23ActionPerformed(evt);
            }
        });

        axisComboBox24.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 24 maps to input index 23.
        axisComboBox24.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox24ActionPerformed(evt);
            }
        });

        axisComboBox25.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Axis box 25 maps to input index 24. configureSPIInputOutput disables it together with
        // input 25's box.
        axisComboBox25.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisComboBox25ActionPerformed(evt);
            }
        });

        debounceTime23TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime23TextField.setText("10000");
        debounceTime23TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime23TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime23TextField.setPreferredSize(new Dimension(39, 20));
        // Field 23, index 22, on axis 3's first pin.
        debounceTime23TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime23TextFieldActionPerformed(evt);
            }
        });
        debounceTime23TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime23TextFieldFocusLost(evt);
            }
        });

        debounceTime24TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime24TextField.setText("10000");
        debounceTime24TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime24TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime24TextField.setPreferredSize(new Dimension(39, 20));
        // Field 24 uses index 23.
        debounceTime24TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime24TextFieldActionPerformed(evt);
            }
        });
        debounceTime24TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime24TextFieldFocusLost(evt);
            }
        });

        debounceTime25TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime25TextField.setText("10000");
        debounceTime25TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime25TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime25TextField.setPreferredSize(new Dimension(39, 20));
        // Field 25, index 24. configureSPIInputOutput disables it while SPI is on.
        debounceTime25TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime25TextFieldActionPerformed(evt);
            }
        });
        debounceTime25TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                debounceTime25TextFieldFocusLost(evt);
            }
        });

        debounceTime23UnitsLabel.setText("ms");

        debounceTime24UnitsLabel.setText("ms");

        debounceTime25UnitsLabel.setText("ms");

        in23State.setText("Hi");
        in23State.setMaximumSize(new Dimension(18, 16));
        in23State.setMinimumSize(new Dimension(18, 16));
        in23State.setPreferredSize(new Dimension(18, 16));
        in23State.setVerifyInputWhenFocusTarget(false);

        in24State.setText("Hi");
        in24State.setMaximumSize(new Dimension(18, 16));
        in24State.setMinimumSize(new Dimension(18, 16));
        in24State.setPreferredSize(new Dimension(18, 16));
        in24State.setVerifyInputWhenFocusTarget(false);

        in25State.setText("Hi");
        in25State.setMaximumSize(new Dimension(18, 16));
        in25State.setMinimumSize(new Dimension(18, 16));
        in25State.setPreferredSize(new Dimension(18, 16));
        in25State.setVerifyInputWhenFocusTarget(false);



        // The IN23 to IN25 labels sit in the outer group, not in the IN13 to IN22 label column.
        // The start of the combo column is therefore set by the IN13 to IN22 labels alone. Each
        // debounce field is followed by its "ms" label, a fixed 18 px, and its state label. The
        // last column holds the CAN Address heading, jLabel1 and the IN13 to IN16 bit labels.
        GroupLayout inputsPanel1Layout = new GroupLayout(inputsPanel1);
        // As on tab 0, the groups below make each component a child of inputsPanel1.
        inputsPanel1.setLayout(inputsPanel1Layout);
        // Each component here must also appear in the vertical group, or GroupLayout throws
        // IllegalStateException at layout time.
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(in23Label)
                            .add(in24Label)
                            .add(in25Label)
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(in22Label)
                                    .add(in21Label)
                                    .add(in20Label)
                                    .add(in19Label)
                                    .add(in18Label)
                                    .add(in17Label)
                                    .add(in16Label)
                                    .add(in15Label)
                                    .add(in14Label)
                                    .add(in13Label))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(in25ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in24ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in23ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in22ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in21ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in20ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in19ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in18ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in17ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in16ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in15ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in14ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in13ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE))))
                        .add(18, 18, 18)
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(axisComboBox14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(axisComboBox15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(axisComboBox16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(axisComboBox17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(22, 22, 22))
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(axisSelectionLabel1)
                        .add(18, 18, 18)))
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(debounceTime25TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime24TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime23TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime22TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime21TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime20TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime19TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime18TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime17TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime16TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime15TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime14TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime13TextField, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime14UnitsLabel)
                                .add(18, 18, 18)
                                .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime13UnitsLabel)
                                .add(18, 18, 18)
                                .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime15UnitsLabel)
                                .add(18, 18, 18)
                                .add(in15State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime16UnitsLabel)
                                .add(18, 18, 18)
                                .add(in16State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime17UnitsLabel)
                                .add(18, 18, 18)
                                .add(in17State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime18UnitsLabel)
                                .add(18, 18, 18)
                                .add(in18State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime19UnitsLabel)
                                .add(18, 18, 18)
                                .add(in19State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime20UnitsLabel)
                                .add(18, 18, 18)
                                .add(in20State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime21UnitsLabel)
                                .add(18, 18, 18)
                                .add(in21State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime22UnitsLabel)
                                .add(18, 18, 18)
                                .add(in22State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime23UnitsLabel)
                                .add(18, 18, 18)
                                .add(in23State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime24UnitsLabel)
                                .add(18, 18, 18)
                                .add(in24State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(debounceTime25UnitsLabel)
                                .add(18, 18, 18)
                                .add(in25State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .add(debounceTimeLabel1))
                .add(18, 18, 18)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(canAddrLabel2)
                        .add(18, 18, 18)
                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(69, 69, 69))
                    .add(in14BitLabel)
                    .add(in16BitLabel)
                    .add(in15BitLabel)
                    .add(in13BitLabel))
                .addContainerGap())
        );
        // axisComboBox15 to axisComboBox25 are not part of the IN15 to IN25 row groups. They are
        // stacked in their own sequential group with UNRELATED gaps, starting after the IN14 row.
        // They match the input rows only while each row is exactly as tall as an axis combo box.
        // Changing what a row holds, or its gap, moves the rows but not this column. The IN23 to
        // IN25 rows align on text baseline rather than on centre.
        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(debounceTimeLabel1)
                            .add(canAddrLabel2)
                            .add(axisSelectionLabel1))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(in13Label)
                            .add(in13ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime13UnitsLabel)
                            .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in13BitLabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(in14Label)
                            .add(in14ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(axisComboBox14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime14TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime14UnitsLabel)
                            .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in14BitLabel))
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                        .add(in15ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in15Label))
                                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(debounceTime15TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(debounceTime15UnitsLabel)
                                        .add(in15State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in15BitLabel)))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in16ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in16Label)
                                    .add(debounceTime16TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime16UnitsLabel)
                                    .add(in16State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in16BitLabel))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in17ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in17Label)
                                    .add(debounceTime17TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime17UnitsLabel)
                                    .add(in17State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in18Label)
                                    .add(in18ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime18TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime18UnitsLabel)
                                    .add(in18State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in19Label)
                                    .add(in19ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime19TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime19UnitsLabel)
                                    .add(in19State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in20Label)
                                    .add(debounceTime20TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in20ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime20UnitsLabel)
                                    .add(in20State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in21Label)
                                    .add(in21ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime21TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime21UnitsLabel)
                                    .add(in21State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(in22Label)
                                    .add(in22ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime22TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime22UnitsLabel)
                                    .add(in22State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(in23Label)
                                    .add(in23ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime23TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime23UnitsLabel)
                                    .add(in23State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(in24Label)
                                    .add(in24ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime24TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime24UnitsLabel)
                                    .add(in24State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(in25Label)
                                    .add(in25ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime25TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime25UnitsLabel)
                                    .add(in25State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .add(GroupLayout.TRAILING, inputsPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(axisComboBox25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(13, 13, 13)
                        .add(jLabel1)))
                .addContainerGap(33, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Inputs 13-25 ", inputsPanel1);

        out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 1's handler drops events while m_inhibitGuiEvents is set, then passes
        // OUT_1_COMBO_BOX.
        out1ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // The first two output boxes route to handlers named output1... and output2...;
                // from out3 on, handler names follow the outN field names.
                output1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 2's handler passes OUT_2_COMBO_BOX after the same inhibit check.
        out2ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                output2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out2Label.setText("[OUT 2]");

        // Output state labels are pinned at 18x16 like the input ones, so changing their text does
        // not move the row.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new Dimension(18, 16));
        out1StateLabel.setMinimumSize(new Dimension(18, 16));
        out1StateLabel.setPreferredSize(new Dimension(18, 16));

        // Buttons 1 to 4 route to custom1ActionPerformed to custom4ActionPerformed; from 5 on, the
        // handlers are named configCustomNButton... after their fields.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                custom1ActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        // Button 2's handler passes index 1.
        configCustom2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                custom2ActionPerformed(evt);
            }
        });

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new Dimension(18, 16));
        out2StateLabel.setMinimumSize(new Dimension(18, 16));
        out2StateLabel.setPreferredSize(new Dimension(18, 16));

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new Dimension(18, 16));
        out3StateLabel.setMinimumSize(new Dimension(18, 16));
        out3StateLabel.setPreferredSize(new Dimension(18, 16));

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new Dimension(18, 16));
        out4StateLabel.setMinimumSize(new Dimension(18, 16));
        out4StateLabel.setPreferredSize(new Dimension(18, 16));

        out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 3's handler passes OUT_3_COMBO_BOX.
        out3ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        configCustom3Button.setText("Configure Custom");
        // Button 3's handler passes index 2.
        configCustom3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                custom3ActionPerformed(evt);
            }
        });

        out4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 4's handler passes OUT_4_COMBO_BOX.
        out4ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out4Label.setText("[OUT 4]");

        configCustom4Button.setText("Configure Custom");
        // Button 4's handler passes index 3.
        configCustom4Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                custom4ActionPerformed(evt);
            }
        });

        // The six output axis boxes share a non-resizable parallel group, each with a maximum of
        // Short.MAX_VALUE. All of them take the width of the widest one's natural size.
        axisOutputComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisOutputComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox1ActionPerformed(evt);
            }
        });

        axisOutputComboBox2.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 2's axis box. Its handler passes the plain selected index with OUT_2_COMBO_BOX.
        axisOutputComboBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox2ActionPerformed(evt);
            }
        });

        axisOutputComboBox3.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 3's axis box. Its handler passes the plain selected index with OUT_3_COMBO_BOX.
        axisOutputComboBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox3ActionPerformed(evt);
            }
        });

        axisOutputComboBox4.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 4's axis box. Its handler passes the plain selected index with OUT_4_COMBO_BOX.
        axisOutputComboBox4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox4ActionPerformed(evt);
            }
        });

        // This heading is stretchable and trailing-aligned above the output axis column.
        axisSelectionLabel2.setText("Axis Selection");

        out5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 5's handler has no inhibit check of its own, unlike the handlers for outputs 1-4
        // and 7-12.
        out5ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out5ComboBoxActionPerformed(evt);
            }
        });

        out6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 6's handler also has no inhibit check of its own.
        out6ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out6ComboBoxActionPerformed(evt);
            }
        });

        configCustom5Button.setText("Configure Custom");
        // Button 5's handler passes index 4. From here on, button handlers are named after their
        // fields.
        configCustom5Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom5ButtonActionPerformed(evt);
            }
        });

        configCustom6Button.setText("Configure Custom");
        // Button 6's handler passes index 5.
        configCustom6Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom6ButtonActionPerformed(evt);
            }
        });

        out5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out5Label.setText("[OUT 5]");

        out6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out6Label.setText("[OUT 6]");

        axisOutputComboBox5.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 5's axis box. Its handler, unlike the option box's, checks m_inhibitGuiEvents.
        axisOutputComboBox5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox5ActionPerformed(evt);
            }
        });

        axisOutputComboBox6.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 6's axis box, which also checks the flag.
        axisOutputComboBox6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox6ActionPerformed(evt);
            }
        });

        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new Dimension(18, 16));
        out6StateLabel.setMinimumSize(new Dimension(18, 16));
        out6StateLabel.setPreferredSize(new Dimension(18, 16));

        out5StateLabel.setText("LO");
        out5StateLabel.setMaximumSize(new Dimension(18, 16));
        out5StateLabel.setMinimumSize(new Dimension(18, 16));
        out5StateLabel.setPreferredSize(new Dimension(18, 16));


        // The horizontal group has two independent rows. Configure Custom buttons start a fixed
        // 138 px from the left edge, followed by a gap of at least 181 px, the state labels, then
        // a fixed 606 px. Labels start 25 px in, then 25 px, the 216 px OUT combo boxes, 18 px,
        // the axis combo boxes, then a fixed 669 px. Buttons and state labels are placed by their
        // own group, so they do not move when OUT labels or combo widths change.
        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        // The groups below make each output widget a child of outputsPanel.
        outputsPanel.setLayout(outputsPanelLayout);
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .add(138, 138, 138)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(configCustom1Button)
                    .add(configCustom2Button)
                    .add(configCustom3Button)
                    .add(configCustom4Button)
                    .add(configCustom5Button)
                    .add(configCustom6Button))
                .addPreferredGap(LayoutStyle.RELATED, 181, Short.MAX_VALUE)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(606, 606, 606))
            .add(outputsPanelLayout.createSequentialGroup()
                .add(25, 25, 25)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(out1Label)
                    .add(out2Label)
                    .add(out3Label)
                    .add(out4Label)
                    .add(out5Label)
                    .add(out6Label))
                .add(25, 25, 25)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(out1ComboBox, 0, 216, Short.MAX_VALUE)
                                .add(out2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                            .add(out5ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                        .add(18, 18, 18)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, axisSelectionLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, axisOutputComboBox6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, axisOutputComboBox5, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, axisOutputComboBox4, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, axisOutputComboBox3, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, axisOutputComboBox2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, axisOutputComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .add(out6ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                .add(669, 669, 669))
        );

        // After the heading and a fixed 20 px gap, each output takes two lines. First a
        // CENTER-aligned row of label, combo box, axis box and state, then after a RELATED gap its
        // Configure Custom button, then 20 px before the next output. The bottom container gap
        // prefers 51 px.
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(axisSelectionLabel2)
                .add(20, 20, 20)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(out1Label)
                    .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom1Button)
                .add(20, 20, 20)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(out2Label)
                    .add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom2Button)
                .add(20, 20, 20)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(out3Label)
                    .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom3Button)
                .add(20, 20, 20)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(out4Label)
                    .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom4Button)
                .add(20, 20, 20)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(out5Label)
                    .add(out5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom5Button)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(out6Label)
                    .add(out6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom6Button)
                .addContainerGap(51, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Outputs 1-6", outputsPanel);

        out7ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 7's handler passes OUT_7_COMBO_BOX.
        out7ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out7ComboBoxActionPerformed(evt);
            }
        });

        out8ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 8's handler passes OUT_8_COMBO_BOX.
        out8ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out8ComboBoxActionPerformed(evt);
            }
        });

        out7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out7Label.setText("[OUT 7]");

        out8Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out8Label.setText("[OUT 8]");

        out7StateLabel.setText("LO");
        out7StateLabel.setMaximumSize(new Dimension(18, 16));
        out7StateLabel.setMinimumSize(new Dimension(18, 16));
        out7StateLabel.setPreferredSize(new Dimension(18, 16));

        configCustom7Button.setText("Configure Custom");
        // Button 7's handler passes index 6.
        configCustom7Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom7ButtonActionPerformed(evt);
            }
        });

        configCustom8Button.setText("Configure Custom");
        // Button 8's handler passes index 7.
        configCustom8Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom8ButtonActionPerformed(evt);
            }
        });

        out8StateLabel.setText("LO");
        out8StateLabel.setMaximumSize(new Dimension(18, 16));
        out8StateLabel.setMinimumSize(new Dimension(18, 16));
        out8StateLabel.setPreferredSize(new Dimension(18, 16));

        out9StateLabel.setText("LO");
        out9StateLabel.setMaximumSize(new Dimension(18, 16));
        out9StateLabel.setMinimumSize(new Dimension(18, 16));
        out9StateLabel.setPreferredSize(new Dimension(18, 16));

        out9ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 9. loadSpiComboBoxes also clears and refills this box, and
        // configureSPIInputOutput disables it while SPI is on.
        out9ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out9ComboBoxActionPerformed(evt);
            }
        });

        out9Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out9Label.setText("[OUT 9]");

        configCustom9Button.setText("Configure Custom");
        // Button 9's handler passes index 8. updateGUI(short, OutputPin) disables the button when
        // out9Options has one entry.
        configCustom9Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom9ButtonActionPerformed(evt);
            }
        });

        axisOutputComboBox7.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 7's axis box.
        axisOutputComboBox7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox7ActionPerformed(evt);
            }
        });

        axisOutputComboBox9.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 9's axis box, which is disabled while SPI is on.
        axisOutputComboBox9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox9ActionPerformed(evt);
            }
        });

        axisOutputComboBox8.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 8's axis box.
        axisOutputComboBox8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox8ActionPerformed(evt);
            }
        });

        // In the layout this heading has a preferred width of 402 px, so the axis and state column
        // group is at least that wide.
        axisSelectionLabel3.setText("Axis Selection");

        out10Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out10Label.setText("[OUT 10]");

        out10ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 10, which loadSpiComboBoxes also rebuilds.
        out10ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out10ComboBoxActionPerformed(evt);
            }
        });

        axisOutputComboBox10.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 10's axis box, which is disabled while SPI is on.
        axisOutputComboBox10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox10ActionPerformed(evt);
            }
        });

        out10StateLabel.setText("LO");
        out10StateLabel.setMaximumSize(new Dimension(18, 16));
        out10StateLabel.setMinimumSize(new Dimension(18, 16));
        out10StateLabel.setPreferredSize(new Dimension(18, 16));

        configCustom10Button.setText("Configure Custom");
        // Button 10's handler passes index 9.
        configCustom10Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom10ButtonActionPerformed(evt);
            }
        });

        out11ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 11, which loadSpiComboBoxes also rebuilds.
        out11ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out11ComboBoxActionPerformed(evt);
            }
        });

        out12ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 12, which is outside the SPI switch.
        out12ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                out12ComboBoxActionPerformed(evt);
            }
        });

        configCustom11Button.setText("Configure Custom");
        // Button 11's handler passes index 10. Its updateGUI case still runs the base-class update
        // after disabling it.
        configCustom11Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom11ButtonActionPerformed(evt);
            }
        });

        configCustom12Button.setText("Configure Custom");
        // Button 12's handler passes index 11.
        configCustom12Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom12ButtonActionPerformed(evt);
            }
        });

        out11Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out11Label.setText("[OUT 11]");

        out12Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out12Label.setText("[OUT 12]");

        axisOutputComboBox11.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 11's axis box, which is disabled while SPI is on.
        axisOutputComboBox11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox11ActionPerformed(evt);
            }
        });

        axisOutputComboBox12.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 12's axis box.
        axisOutputComboBox12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                axisOutputComboBox12ActionPerformed(evt);
            }
        });

        out11StateLabel.setText("LO");
        out11StateLabel.setMaximumSize(new Dimension(18, 16));
        out11StateLabel.setMinimumSize(new Dimension(18, 16));
        out11StateLabel.setPreferredSize(new Dimension(18, 16));

        out12StateLabel.setText("LO");
        out12StateLabel.setMaximumSize(new Dimension(18, 16));
        out12StateLabel.setMinimumSize(new Dimension(18, 16));
        out12StateLabel.setPreferredSize(new Dimension(18, 16));


        // The Configure Custom buttons start a fixed 138 px in, followed by a fixed 360 px. OUT 7
        // to OUT 9 share one label column, then 25 px, then a 216 px combo column. OUT 10 to OUT
        // 12 each put their combo 18 px after their own label, so those boxes follow that label's
        // width, not the OUT 7 to OUT 9 column. axisOutputComboBox7 to 12 share one column, then
        // 59 px to the state labels, then 42 px.
        GroupLayout outputsPanel1Layout = new GroupLayout(outputsPanel1);
        // The groups below make each widget of outputs 7 to 12 a child of outputsPanel1.
        outputsPanel1.setLayout(outputsPanel1Layout);
        outputsPanel1Layout.setHorizontalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .add(138, 138, 138)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(configCustom7Button)
                    .add(configCustom8Button)
                    .add(configCustom9Button)
                    .add(configCustom10Button)
                    .add(configCustom11Button)
                    .add(configCustom12Button))
                .add(360, 360, 360))
            .add(outputsPanel1Layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, outputsPanel1Layout.createSequentialGroup()
                            .add(out12Label)
                            .add(18, 18, 18)
                            .add(out12ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.LEADING, outputsPanel1Layout.createSequentialGroup()
                            .add(out11Label)
                            .add(18, 18, 18)
                            .add(out11ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                        .add(outputsPanel1Layout.createSequentialGroup()
                            .add(out10Label)
                            .add(18, 18, 18)
                            .add(out10ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                            .add(18, 18, 18)))
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(out7Label)
                            .add(out8Label)
                            .add(out9Label))
                        .add(25, 25, 25)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(out7ComboBox, 0, 216, Short.MAX_VALUE)
                            .add(out8ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out9ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                        .add(18, 18, 18)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(axisSelectionLabel3, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                            .add(outputsPanel1Layout.createSequentialGroup()
                                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(axisOutputComboBox12, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(axisOutputComboBox11, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(axisOutputComboBox10, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(axisOutputComboBox9, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(axisOutputComboBox8, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(axisOutputComboBox7, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .add(59, 59, 59)
                                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(out8StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out7StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out9StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out10StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out11StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out12StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(42, 42, 42))))))
        );
        // The OUT 7 axis box and state label sit in their own BASELINE group, beside the sequence
        // of label row and button, inside a LEADING group. They are therefore aligned to the top
        // of the OUT 7 row rather than centred on it, unlike the rows below. The bottom gap is a
        // fixed 15 px.
        outputsPanel1Layout.setVerticalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(axisSelectionLabel3)
                .add(20, 20, 20)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(out7Label)
                            .add(out7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom7Button))
                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(axisOutputComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(out7StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(20, 20, 20)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(out8Label)
                    .add(out8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out8StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom8Button)
                .add(20, 20, 20)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(out9Label)
                    .add(out9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out9StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom9Button)
                .add(20, 20, 20)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(out10Label)
                    .add(out10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out10StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom10Button)
                .add(20, 20, 20)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(out11Label)
                    .add(out11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out11StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom11Button)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(out12Label)
                    .add(out12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(axisOutputComboBox12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out12StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom12Button)
                .add(15, 15, 15))
        );

        jTabbedPane1.addTab(" Digital Outputs 7-12", outputsPanel1);

        // setMnemonic(char) maps lowercase letters to the same key as uppercase, so this is Alt+C.
        // The mnemonics c, R and u on this dialog must stay distinct.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        // Close is routed to closeButtonActionPerformed.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        // Gives the button the shortcut Alt+R.
        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        // Restore Defaults is routed to retoreDefaultsActionPerformed, which is spelled as it
        // stands here and below.
        defaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                retoreDefaultsActionPerformed(evt);
            }
        });

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        // The empty border and zero margin remove the check box's default padding, so the box
        // starts exactly at the 32 px indent it shares with addressCheckBox.
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // BOTTOM aligns the box and its text to the bottom of the check box's area.
        limitSwHoldCheckBox.setVerticalAlignment(JLabel.BOTTOM);
        // Toggling the box is routed to limitSwHoldCheckBoxActionPerformed.
        limitSwHoldCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        addressCheckBox.setMnemonic('u');
        addressCheckBox.setText("Use Switch and LED Interface (SLI)");
        addressCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        addressCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Toggling the box is routed to addressCheckBoxActionPerformed.
        addressCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                addressCheckBoxActionPerformed(evt);
            }
        });


        // The content pane gets its own GroupLayout. The tabbed pane and the bottom-row controls
        // become its children through the groups below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // jTabbedPane1 is fixed at 737 px wide (minimum, preferred and maximum). The tab panels'
        // own preferred widths therefore do not set the dialog width. Those widths include the
        // fixed trailing gaps of 368 px, 606 and 669 px, and 360 px. In the bottom row, Restore
        // Defaults sits at least 188 px after the wider check box, and a fixed 80 px before Close.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(32, 32, 32)
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(addressCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(limitSwHoldCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED, 188, Short.MAX_VALUE)
                        .add(defaultsButton)
                        .add(80, 80, 80)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 737, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The tabbed pane's preferred height is 547 px. The dialog is packed and cannot be
        // resized, so it stays at 547. Below it come a RELATED gap, the limit-switch check box and
        // a fixed 3 px gap. Then the address check box and both buttons share one baseline row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(limitSwHoldCheckBox)
                .add(3, 3, 3)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(addressCheckBox)
                    .add(closeButton)
                    .add(defaultsButton))
                .addContainerGap())
        );

        // This must stay last, because it sizes the dialog from the preferred sizes of the
        // finished content pane layout. With setResizable(false) above, this is the size the user
        // gets.
        pack();
    }

	/**
	 * Output 4's option box. OUT_4_COMBO_BOX is passed to outputComboBoxChanged.
	 */
	private void out4ComboBoxActionPerformed(ActionEvent evt)
	{
		// While m_inhibitGuiEvents is set, output combo events are dropped before they reach
		// outputComboBoxChanged. Output handlers pass an OUT_n_COMBO_BOX constant rather than a
		// numeric index.
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_4_COMBO_BOX);
	}

	/**
	 * Output 3's handler has the same shape as output 4's.
	 */
	private void out3ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_3_COMBO_BOX);
	}

	/**
	 * Enter in a debounce field passes true and always applies the value. Focus loss passes false
	 * and first calls noFocusChange with the same index, returning early when it answers true.
	 * Both handlers of a field must use the same index, or one field's edits land on another's
	 * setting.
	 */
	private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
	{
		// Field 2 uses index 1.
		debounceTextFieldValueChanged((short)1, true);
	}

	private void debounceTime2TextFieldFocusLost(FocusEvent evt)
	{
		// Index 1 here matches the Enter handler of the same field above.
		if(noFocusChange((short)1))
			return;
		debounceTextFieldValueChanged((short)1, false);
	}

	/**
	 * Option box of input 2. Changes from this box and from axisComboBox2 both reach
	 * inputComboBox_actionPerformed with index 1.
	 */
	private void in2ComboBoxActionPerformed(ActionEvent evt)
	{
		// Input combo handlers don't check m_inhibitGuiEvents here. Only in25ComboBox does, so
		// every other input event reaches inputComboBox_actionPerformed.
		inputComboBox_actionPerformed((short)1);
	}

	/**
	 * Handler for the Restore Defaults button (Alt+R).
	 */
	private void retoreDefaultsActionPerformed(ActionEvent evt) 
	{
		// Defaults are restored first. setLocalAxisSelection runs second, so it sees the state
		// left by the restore.
		defaultButton_actionPerformed();
		setLocalAxisSelection();

	}

	private void closeButtonActionPerformed(ActionEvent evt) {
		// The close button and the window's closing event take the same path: both only dispose
		// the window.
		this.dispose();
	}

	/**
	 * Output 2's handler, named output2... rather than out2....
	 */
	private void output2ComboBoxActionPerformed(ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_2_COMBO_BOX);
	}

	/**
	 * Output 1's handler, OUT_1_COMBO_BOX.
	 */
	private void output1ComboBoxActionPerformed(ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_1_COMBO_BOX);
	}

	/**
	 * Field 1 uses index 0 in both of its handlers.
	 */
	private void debounceTime1FocusLost(FocusEvent evt) 
	{
		if(noFocusChange((short)0))
			return;
		debounceTextFieldValueChanged((short)0, false);
	}

	/**
	 * Enter on field 1 applies index 0.
	 */
	private void debounceTime1ActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)0, true);
	}

	/**
	 * Input 1, index 0, the first slot of every input array.
	 */
	private void in1ComboBoxActionPerformed(ActionEvent evt) 
	{
		inputComboBox_actionPerformed((short)0);
	}

	/**
	 * Input 3 forwards with index 2.
	 */
	private void in3ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)2);
	}

	/**
	 * Enter on field 3 applies index 2.
	 */
	private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)2, true);
	}

	/**
	 * Focus loss on field 3 uses the same index 2.
	 */
	private void debounceTime3TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)2))
			return;
		debounceTextFieldValueChanged((short)2, false);
	}

	/**
	 * Input 4 forwards with index 3.
	 */
	private void in4ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)3);
	}

	/**
	 * Enter on field 4 applies index 3.
	 */
	private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)3, true);
	}

	private void debounceTime4TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)3))
			return;
		debounceTextFieldValueChanged((short)3, false);
	}

	/**
	 * Input 5, index 4. configurePWMdirectionComboBoxes can lock this box, but its refill still
	 * fires this handler.
	 */
	private void in5ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)4);
	}

	/**
	 * Enter on field 5 applies index 4.
	 */
	private void debounceTime5TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)4, true);
	}

	private void debounceTime5TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)4))
			return;
		debounceTextFieldValueChanged((short)4, false);
	}

	/**
	 * Input 6, index 5, the pin-pair partner of input 5.
	 */
	private void in6ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)5);
	}

	/**
	 * Enter on field 6 applies index 5.
	 */
	private void debounceTime6TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)5, true);
	}

	private void debounceTime6TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)5))
			return;
		debounceTextFieldValueChanged((short)5, false);
	}

	/**
	 * Input 7 forwards with index 6.
	 */
	private void in7ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)6);
	}

	/**
	 * Enter on field 7 applies index 6.
	 */
	private void debounceTime7TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)6, true);
	}

	private void debounceTime7TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)6))
			return;
		debounceTextFieldValueChanged((short)6, false);
	}

	/**
	 * Input 8 forwards with index 7.
	 */
	private void in8ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)7);
	}

	/**
	 * Enter on field 8 applies index 7.
	 */
	private void debounceTime8TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)7, true);
	}

	private void debounceTime8TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)7))
			return;
		debounceTextFieldValueChanged((short)7, false);
	}

	/**
	 * Input 9 forwards with index 8.
	 */
	private void in9ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)8);
	}

	/**
	 * Enter on field 9 applies index 8.
	 */
	private void debounceTime9TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)8, true);
	}

	private void debounceTime9TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)8))
			return;
		debounceTextFieldValueChanged((short)8, false);
	}

	/**
	 * Enter on field 10 applies index 9.
	 */
	private void debounceTime10TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)9, true);
	}

	private void debounceTime10TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)9))
			return;
		debounceTextFieldValueChanged((short)9, false);
	}

	/**
	 * Input 10 forwards with index 9.
	 */
	private void in10ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)9);
	}

	// The window closing event.
	private void windowClosingEvent(WindowEvent evt) 
	{
		this.dispose();
	}

	private void custom2ActionPerformed(ActionEvent evt)
	{
		// Custom config buttons also use zero-based indices: custom1 passes 0 and
		// configCustom9Button passes 8.
		customConfigButton_actionPerformed((short)1);
	}

	/**
	 * Button 1 passes index 0. The forwarder adds axisOutputComboBox1's selected index and
	 * basicOutputActiveSignals.
	 */
	private void custom1ActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)0);
	}

	/**
	 * Input 11, index 10, the first pin of axis 1's pair.
	 */
	private void in11ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)10);
	}

	/**
	 * Enter on field 11 applies index 10.
	 */
	private void debounceTime11TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)10, true);
	}

	private void debounceTime11TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)10))
			return;
		debounceTextFieldValueChanged((short)10, false);
	}

	/**
	 * Input 12, index 11, the partner pin of axis 1's pair.
	 */
	private void in12ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)11);
	}

	/**
	 * Enter on field 12 applies index 11.
	 */
	private void debounceTime12TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)11, true);
	}

	private void debounceTime12TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)11))
			return;
		debounceTextFieldValueChanged((short)11, false);
	}

	// Each axis combo box forwards to the handler of the input with the same index.
	private void axisComboBox1ActionPerformed(ActionEvent evt)
	{	
		// Axis box 1 and in1ComboBox share index 0, so both run the same input handler.
		inputComboBox_actionPerformed((short)0);
	}

	/**
	 * Axis box 2 maps to input index 1. Picking its second entry, index 1, sends 1 << 12 = 0x1000
	 * with input 2.
	 */
	private void axisComboBox2ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)1);
	}

	/**
	 * Axis box 3 maps to input index 2.
	 */
	private void axisComboBox3ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)2);
	}

	/**
	 * Axis box 4 maps to input index 3. Its third entry sends 0x2000.
	 */
	private void axisComboBox4ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)3);
	}

	/**
	 * Axis box 5 maps to input index 4.
	 */
	private void axisComboBox5ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)4);
	}

	/**
	 * Axis box 6 maps to input index 5.
	 */
	private void axisComboBox6ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)5);
	}

	/**
	 * Axis box 7 maps to input index 6. Its fourth entry sends 0x3000.
	 */
	private void axisComboBox7ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)6);
	}

	/**
	 * Axis box 8 maps to input index 7.
	 */
	private void axisComboBox8ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)7);
	}

	/**
	 * Axis box 9 maps to input index 8.
	 */
	private void axisComboBox9ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)8);
	}

	/**
	 * Axis box 10 maps to input index 9.
	 */
	private void axisComboBox10ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)9);
	}

	/**
	 * Axis box 11 maps to input index 10.
	 */
	private void axisComboBox11ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)10);
	}

	/**
	 * Axis box 12 maps to input index 11.
	 */
	private void axisComboBox12ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)11);
	}

	/**
	 * Axis box 13 maps to input index 12.
	 */
	private void axisComboBox13ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)12);
	}

	/**
	 * Axis box 14 maps to input index 13.
	 */
	private void axisComboBox14ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)13);
	}

	/**
	 * Axis box 15 maps to input index 14.
	 */
	private void axisComboBox15ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)14);
	}

	/**
	 * Axis box 16 maps to input index 15.
	 */
	private void axisComboBox16ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)15);
	}

	/**
	 * Axis box 17 maps to input index 16.
	 */
	private void axisComboBox17ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)16);
	}

	/**
	 * Axis box 18 maps to input index 17.
	 */
	private void axisComboBox18ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)17);
	}

	/**
	 * Axis box 19 maps to input index 18.
	 */
	private void axisComboBox19ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)18);
	}

	/**
	 * Axis box 20 maps to input index 19.
	 */
	private void axisComboBox20ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)19);
	}

	/**
	 * Axis box 21 maps to input index 20.
	 */
	private void axisComboBox21ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)20);
	}

	/**
	 * Axis box 22 maps to input index 21.
	 */
	private void axisComboBox22ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)21);
	}

	/**
	 * Button 3 passes index 2.
	 */
	private void custom3ActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)2);
	}

	/**
	 * Button 4 passes index 3.
	 */
	private void custom4ActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)3);
	}

	/**
	 * This handler belongs to the thirteenth field and passes index 12.
	 */
	private void debounceTime13TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)12, true);
	}

	/**
	 * Same index 12 as the Enter handler above.
	 */
	private void debounceTime13TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)12))
			return;
		debounceTextFieldValueChanged((short)12, false);
	}

	/**
	 * Input 13 forwards with index 12.
	 */
	private void in13ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)12);
	}

	/**
	 * Input 14 forwards with index 13.
	 */
	private void in14ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)13);
	}

	/**
	 * Enter on field 14 applies index 13.
	 */
	private void debounceTime14TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)13, true);
	}

	private void debounceTime14TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)13))
			return;
		debounceTextFieldValueChanged((short)13, false);
	}

	/**
	 * Input 15 forwards with index 14.
	 */
	private void in15ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)14);
	}

	/**
	 * Enter on field 15 applies index 14.
	 */
	private void debounceTime15TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)14, true);
	}

	private void debounceTime15TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)14))
			return;
		debounceTextFieldValueChanged((short)14, false);
	}

	/**
	 * Input 16 forwards with index 15.
	 */
	private void in16ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)15);
	}

	/**
	 * Enter on field 16 applies index 15.
	 */
	private void debounceTime16TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)15, true);
	}

	private void debounceTime16TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)15))
			return;
		debounceTextFieldValueChanged((short)15, false);
	}

	/**
	 * Input 17, index 16, the first pin of axis 2's pair.
	 */
	private void in17ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)16);
	}

	/**
	 * Enter on field 17 applies index 16.
	 */
	private void debounceTime17TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)16, true);
	}

	private void debounceTime17TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)16))
			return;
		debounceTextFieldValueChanged((short)16, false);
	}

	/**
	 * Input 18, index 17, the partner pin of axis 2's pair.
	 */
	private void in18ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)17);
	}

	/**
	 * Enter on field 18 applies index 17.
	 */
	private void debounceTime18TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)17, true);
	}

	private void debounceTime18TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)17))
			return;
		debounceTextFieldValueChanged((short)17, false);
	}

	/**
	 * Input 19 forwards with index 18.
	 */
	private void in19ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)18);
	}

	/**
	 * Enter on field 19 applies index 18.
	 */
	private void debounceTime19TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)18, true);
	}

	private void debounceTime19TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)18))
			return;
		debounceTextFieldValueChanged((short)18, false);
	}

	/**
	 * Input 20 forwards with index 19.
	 */
	private void in20ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)19);
	}

	/**
	 * Enter on field 20 applies index 19.
	 */
	private void debounceTime20TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)19, true);
	}

	private void debounceTime20TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)19))
			return;
		debounceTextFieldValueChanged((short)19, false);
	}

	/**
	 * Input 21 forwards with index 20.
	 */
	private void in21ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)20);
	}

	/**
	 * Enter on field 21 applies index 20.
	 */
	private void debounceTime21TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)20, true);
	}

	private void debounceTime21TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)20))
			return;
		debounceTextFieldValueChanged((short)20, false);
	}

	/**
	 * Enter on field 22 applies index 21.
	 */
	private void debounceTime22TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)21, true);
	}

	private void debounceTime22TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)21))
			return;
		debounceTextFieldValueChanged((short)21, false);
	}

	/**
	 * Input 22 forwards with index 21.
	 */
	private void in22ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)21);
	}

	/**
	 * Output 7's handler passes OUT_7_COMBO_BOX.
	 */
	private void out7ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_7_COMBO_BOX);
	}

	/**
	 * Output 8's handler passes OUT_8_COMBO_BOX.
	 */
	private void out8ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_8_COMBO_BOX);
	}

	/**
	 * Button 7 passes index 6.
	 */
	private void configCustom7ButtonActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)6);
	}

	/**
	 * Button 8 passes index 7.
	 */
	private void configCustom8ButtonActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)7);
	}

	/**
	 * Output 9. Refills from loadSpiComboBoxes arrive while the flag is raised, so this handler
	 * returns early for them.
	 */
	private void out9ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_9_COMBO_BOX);
	}

	/**
	 * Button 9 passes index 8.
	 */
	private void configCustom9ButtonActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)8);
	}

	/**
	 * Handler for the hold-position check box.
	 */
	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
	{
		// Takes no index, unlike the per-input and per-output handlers.
		holdPositionCheckBox_actionPerformed();
	}

	/**
	 * Handler for the SLI check box.
	 */
	private void addressCheckBoxActionPerformed(ActionEvent evt)
	{
		// Also takes no index and only forwards to the inherited handler.
		IOForAddressCheckBox_actionPerformed();
	}

	/**
	 * Input 23, index 22, the first pin of axis 3's pair.
	 */
	private void in23ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)22);
	}

	/**
	 * Input 24, index 23, the partner pin of axis 3's pair.
	 */
	private void in24ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)23);
	}

	/**
	 * Input 25, index 24. configureSPIInputOutput refills this box with the flag raised, so the
	 * events from that refill stop here.
	 */
	private void in25ComboBoxActionPerformed(ActionEvent evt)
	{
		// Unlike the other input handlers, this one ignores events while m_inhibitGuiEvents is
		// set. axisComboBox25 forwards the same index 24 without that check.
		if(m_inhibitGuiEvents)
			return;
		inputComboBox_actionPerformed((short)24);
	}

	/**
	 * Axis box 23 sends input 23 again.
	 */
	private void axisComboBox23ActionPerformed(ActionEvent evt)
	{
		// Axis boxes 23 to 25 keep the same rule as the others: axis box N passes N-1.
		inputComboBox_actionPerformed((short)22);
	}

	/**
	 * Axis box 24 maps to input index 23.
	 */
	private void axisComboBox24ActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)23);
	}

	/**
	 * Axis box 25 maps to input index 24. It is disabled while SPI is on.
	 */
	private void axisComboBox25ActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)24);
	}

	private void debounceTime23TextFieldActionPerformed(ActionEvent evt)
	{
		// Index 22 follows the same N-1 rule as the other debounce fields.
		debounceTextFieldValueChanged((short)22, true);
	}

    private void debounceTime23TextFieldFocusLost(FocusEvent evt)
    {
        // On focus loss the value is committed only when noFocusChange returns false for this
        // index. Otherwise the handler returns and nothing is forwarded.
        if (noFocusChange((short) 22))
        {
            return;
        }
        // The flag is false on the focus-loss path and true on the action path, so
        // debounceTextFieldValueChanged can tell the two triggers apart.
        debounceTextFieldValueChanged((short) 22, false);
    }

    /**
     * Enter on field 24 applies index 23.
     */
    private void debounceTime24TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 23, true);
    }

    /**
     * Focus loss on field 24 uses index 23.
     */
    private void debounceTime24TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short) 23))
        {
            return;
        }
        debounceTextFieldValueChanged((short) 23, false);
    }

    /**
     * Enter on field 25 applies index 24. This field is disabled while SPI is on.
     */
    private void debounceTime25TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 24, true);
    }

    /**
     * Focus loss on field 25 uses index 24.
     */
    private void debounceTime25TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short) 24))
        {
            return;
        }
        debounceTextFieldValueChanged((short) 24, false);
    }

    /**
     * Output 1's axis box. It passes OUT_1_COMBO_BOX with the plain selected index.
     */
    private void axisOutputComboBox1ActionPerformed(ActionEvent evt)
    {
        // While m_inhibitGuiEvents is set, no outputAxisChanged call is made for this selection
        // change.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // getSelectedIndex returns -1 when nothing is selected. The short cast keeps it as -1, so
        // outputAxisChanged can receive -1 as well as 0 for the first entry.
        outputAxisChanged(OUT_1_COMBO_BOX, 
                (short) axisOutputComboBox1.getSelectedIndex());
    }

    /**
     * Output 2's axis box. Its second entry passes 1, unshifted, where an input axis of 1 would be
     * sent as 0x1000.
     */
    private void axisOutputComboBox2ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_2_COMBO_BOX, 
                (short) axisOutputComboBox2.getSelectedIndex());
    }

    /**
     * Output 3's axis box.
     */
    private void axisOutputComboBox3ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_3_COMBO_BOX, 
                (short) axisOutputComboBox3.getSelectedIndex());
    }

    /**
     * Output 4's axis box. Its third entry passes 2.
     */
    private void axisOutputComboBox4ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_4_COMBO_BOX, 
                (short) axisOutputComboBox4.getSelectedIndex());
    }

    /**
     * Output 7's axis box.
     */
    private void axisOutputComboBox7ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_7_COMBO_BOX, 
                (short) axisOutputComboBox7.getSelectedIndex());
    }

    /**
     * Output 9's axis box, which is disabled while SPI is on.
     */
    private void axisOutputComboBox9ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_9_COMBO_BOX, 
                (short) axisOutputComboBox9.getSelectedIndex());
    }

    /**
     * Output 8's axis box.
     */
    private void axisOutputComboBox8ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_8_COMBO_BOX, 
                (short) axisOutputComboBox8.getSelectedIndex());
    }

    private void out10ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // OUT_10_COMBO_BOX is also passed by the axis handler below. Which method gets called, not
        // the constant, tells the two combo boxes for output 10 apart.
        outputComboBoxChanged(OUT_10_COMBO_BOX);
    }

    /**
     * Output 10's axis box, which is disabled while SPI is on.
     */
    private void axisOutputComboBox10ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_10_COMBO_BOX, 
                (short) axisOutputComboBox10.getSelectedIndex());
    }

    /**
     * Button 10 passes index 9.
     */
    private void configCustom10ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 9);
    }

    /**
     * Output 5's handler has no inhibit check of its own.
     */
    private void out5ComboBoxActionPerformed(ActionEvent evt)
    {
        outputComboBoxChanged(OUT_5_COMBO_BOX);
    }

    /**
     * Output 6's handler also has no inhibit check of its own.
     */
    private void out6ComboBoxActionPerformed(ActionEvent evt)
    {
        outputComboBoxChanged(OUT_6_COMBO_BOX);
    }

    /**
     * Button 5 passes index 4.
     */
    private void configCustom5ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 4);
    }

    /**
     * Button 6 passes index 5.
     */
    private void configCustom6ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 5);
    }

    /**
     * Output 5's axis box.
     */
    private void axisOutputComboBox5ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_5_COMBO_BOX, 
                (short) axisOutputComboBox5.getSelectedIndex());
    }

    /**
     * Output 6's axis box.
     */
    private void axisOutputComboBox6ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_6_COMBO_BOX, 
                (short) axisOutputComboBox6.getSelectedIndex());
    }

    /**
     * Output 11's handler passes OUT_11_COMBO_BOX.
     */
    private void out11ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputComboBoxChanged(OUT_11_COMBO_BOX);
    }

    /**
     * Output 12's handler passes OUT_12_COMBO_BOX.
     */
    private void out12ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputComboBoxChanged(OUT_12_COMBO_BOX);
    }

    /**
     * Button 11 passes index 10.
     */
    private void configCustom11ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 10);
    }

    /**
     * Button 12 passes index 11.
     */
    private void configCustom12ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 11);
    }

    /**
     * Output 11's axis box, which is disabled while SPI is on.
     */
    private void axisOutputComboBox11ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_11_COMBO_BOX, 
                (short) axisOutputComboBox11.getSelectedIndex());
    }

    /**
     * Output 12's axis box.
     */
    private void axisOutputComboBox12ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_12_COMBO_BOX, 
                (short) axisOutputComboBox12.getSelectedIndex());
    }
}
