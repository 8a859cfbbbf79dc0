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

/**
 * Input/output configuration window with 25 inputs and 12 outputs. Per-channel widgets are
 * gathered into index-parallel arrays so shared code can handle each channel by position. Index 0
 * is in1 and out1, index 24 is in25, and index 11 is out12.
 */
public class IO_SP4 extends DiscreteIO {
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
    private JCheckBox addressCheckBox;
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
    private JLabel axisSelectionLabel;
    private JLabel axisSelectionLabel1;
    private JLabel axisSelectionLabel2;
    private JLabel axisSelectionLabel3;
    private JLabel canAddrLabel1;
    private JLabel canAddrLabel2;
    private JButton closeButton;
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
    private JLabel debounceTimeLabel;
    private JLabel debounceTimeLabel1;
    private JButton defaultsButton;
    private JLabel in10BitLabel;
    protected JComboBox in10ComboBox;
    protected JLabel in10Label;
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
    protected JPanel inputsPanel;
    private JPanel inputsPanel1;
    private JLabel jLabel1;
    protected JTabbedPane jTabbedPane1;
    private JCheckBox limitSwHoldCheckBox;
    private JComboBox out10ComboBox;
    private JLabel out10Label;
    private JLabel out10StateLabel;
    private JComboBox out11ComboBox;
    private JLabel out11Label;
    private JLabel out11StateLabel;
    private JComboBox out12ComboBox;
    private JLabel out12Label;
    private JLabel out12StateLabel;
    private JComboBox out1ComboBox;
    private JLabel out1Label;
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
    private JPanel outputsPanel;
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
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }

        // The CAN address labels follow the same capability check as the bit labels.
        canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

        highSpeedInputComboBoxArray = new JComboBox[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox,
                in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox,
                in19ComboBox, in20ComboBox, in21ComboBox, in22ComboBox, in23ComboBox, in24ComboBox, in25ComboBox};
        // Left empty, so loops over this array do nothing. Every input is configured through
        // highSpeedInputComboBoxArray instead.
        basicInputComboBoxArray = new JComboBox[] {};
        allInputLEDArray = new JLabel[]{};
        // 25 entries, parallel to inputLabelArray and highSpeedInputComboBoxArray.
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State,
                                            in9State, in10State,in11State,in12State,in13State,in14State,in15State,in16State,
                                            in17State,in18State,in19State,in20State,in21State,in22State,in23State,in24State,in25State};
        inputLabelArray = new JLabel[]{in1Label,in2Label,in3Label,in4Label,in5Label,in6Label,in7Label,in8Label,
                                       in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label,
                                       in17Label, in18Label, in19Label, in20Label, in21Label, in22Label, in23Label, in24Label,
                                       in25Label};
        // Left empty: output state is shown through outputStateArray, so loops over this array do
        // nothing.
        outputLEDArray = new JLabel[] {};
        outputStateArray = new JLabel[] { out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel, out6StateLabel,
                                                out7StateLabel, out8StateLabel, out9StateLabel, out10StateLabel, out11StateLabel, out12StateLabel};
        customConfigButtons = new JButton[] {configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button,
                                            configCustom5Button, configCustom6Button, configCustom7Button, configCustom8Button,
                                            configCustom9Button, configCustom10Button, configCustom11Button, configCustom12Button};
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
            Utility.setupComboBox(highSpeedInputComboBoxArray[i],highSpeedInputs);
        }

        // All 12 outputs take their choices from basicOutputs.
        for(int i=0; i<outputComboBoxArray.length; i++) {
            Utility.setupComboBox(outputComboBoxArray[i],basicOutputs);
        }

        // Input and output axis selectors all share the one axisNamesArray list.
        for(int i=0; i<inputAxisNumberArray.length; i++) {
            Utility.setupComboBox(inputAxisNumberArray[i],axisNamesArray);
        }
        for(int i=0; i<outputAxisNumberArray.length; i++) {
            Utility.setupComboBox(outputAxisNumberArray[i],axisNamesArray);
        }

        // Cleared only after every list is filled, so later user changes are handled again.
        m_inhibitGuiEvents = false;

    }


}
