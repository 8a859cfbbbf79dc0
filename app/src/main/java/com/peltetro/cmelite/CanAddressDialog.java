/*
 * Edits an amplifier's CAN configuration in a Swing dialog: the bit rate, and a node address built
 * from a selector switch, digital input lines and a programmed value. show() reads parameters 193
 * and 259 into a CanAddressConfiguration, fills the widgets from it, and starts a 200 ms timer
 * that polls the input line states (166) and, while the switch is used, the switch value (257).
 * Replies arrive in updateGUI, which refreshes the per-bit state labels and the live resulting
 * address. Widget handlers copy user edits into the configuration object, and m_inhibitGuiEvents
 * makes them ignore events raised while the code itself is changing widgets. On OK the mapping is
 * checked, then 259, the per-input parameters and 193 are written, and the dialog closes when
 * updateGUI sees 193; dispose() removes the observers, key listeners and timer that show() added.
 */
package com.peltetro.cmelite;

import com.peltetro.cme2.CanAddressConfiguration;
import com.peltetro.util.Utility;
import com.peltetro.cme2.CANAddressHelpDialog;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class is the dialog that is displayed when setting up a Can Address.
 */
public class CanAddressDialog extends CME2Dialog
{
    //  Observer that signals when a new CAN address is programmed in.
    private CanAddressChangeNotifier canAddressChangeNotifier = new CanAddressChangeNotifier();

    // This dialog brings up this frame(describes table also)
    public CANAddressHelpDialog helpDialog = null;

    /**
     * Built fresh in each show() from parameters 193 and 259 and set to null in dispose(), so
     * handlers that touch it only work while the dialog is shown.
     */
    private CanAddressConfiguration canAddressConfiguration = null;

    private JButton helpButton = new JButton();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();

    private JTextField programmedValueTextField = new JTextField();
    private JLabel resultingAddressLabel = new JLabel();
    private JLabel resultingAddressValue = new JLabel();
    private JLabel programmedValueLabel = new JLabel();
    private JLabel numOfLinesLabel = new JLabel();
    /**
     * Its item index is the input count itself, so index 3 means three input lines; the list it
     * holds is swapped by initGuiNumberOfInputs.
     */
    private JComboBox numberOfInputLinesComboBox = new JComboBox();
    private JLabel state2Label = new JLabel();
    private JLabel InputLabel = new JLabel();

    private JLabel state5Label = new JLabel();
    private JLabel inputLinesValue = new JLabel();
    private JLabel state1Label = new JLabel();
    private JLabel state4Label = new JLabel();
    private JLabel state0Label = new JLabel();
    private JLabel state3Label = new JLabel();
    private JLabel state6Label = new JLabel();
    protected short[] inputPinParamIds = null;     // Array of param Id for CAN Input Pin Numbers
    protected short[] debounceParamIds = null;     // Array of param Id for input pin debounce config
    private int m_address;
    private int m_bitRate;
    private int m_savedCanConfig;
    /**
     * Working copy of parameter 193; OK refills it from the configuration object and compares it
     * with m_savedCanConfig.
     */
    private int m_canConfig;
    /**
     * Feature flag read in show(); when false the Use Switch check box stays disabled.
     */
    private boolean switchAvailable;
    private short actualSwitchValue;   // Read back from the  amplifier
    private short actualIoLineState;   // Read back from the  amplifier
    /**
     * First bit row that inputs may drive: 4 when the switch is used, because the switch fills
     * bits 0–3, otherwise 0. Set only by useSwitchCheckBox_actionPerformed and used by every loop
     * over the mapped bits.
     */
    private int bitStartIndex;
    /**
     * Bit set of the USE_ flags below, kept in step with the three check boxes; for example switch
     * plus programmed value gives 0x4 | 0x2 = 6.
     */
    private int m_configSelections;
    private final int USE_INPUTS = 0x1;
    private final int USE_PROG_VAL = 0x2;
    private final int USE_SWITCH = 0x4;
    /**
     * Created and started in show(), stopped in dispose() and on a communication error.
     */
    private Timer m_lineStateTimer;
    private final int LINE_STATE_TIMER_RATE = 200;
    private TitledBorder titledBorder1;
    private JPanel bitMappingPanel = new JPanel();
    private Border border2;
    private TitledBorder titledBorder2;
    /**
     * Texts shown in the state labels: a line's level, X for a bit with no input, or Switch for
     * bits 0–3 when the switch supplies them.
     */
    public static final String LINE_STATE_HI = "1";
    public static final String LINE_STATE_LO = "0";
    public static final String LINE_STATE_UNUSED = "X";
    public static final String LINE_STATE_SWITCH = "Switch";
    /**
     * Count choices when no switch is used; each string sits at the index equal to its value, so
     * the selected index can be used directly as the count.
     */
    private final String[] numInputLinesNoSwitch =
    {"0", "1", "2", "3", "4", "5", "6", "7"};
    /**
     * With the switch taking bits 0–3, only bits 4–6 remain for inputs, so the count runs from 0
     * to 3.
     */
    private final String[] numInputLinesWithSwitch =
    {"0", "1", "2", "3"};
    /**
     * The bit rate names, matched by name with setBitRateIndex() and getBitRate(); the order is
     * that of the bit rate index.
     */
    private final String[] baudRateArray =
    {"1Mbit/s", "800kbit/s", "500kbit/s", "250kbit/s", "125kbit/s", "50kbit/s", "20kbit/s"};
    private JComboBox baudRateComboBox = new JComboBox(baudRateArray);
    private JLabel bitRateLabel = new JLabel();
    /**
     * The position in this array is the address bit number, so setInputLineStates and
     * useSwitchCheckBox_actionPerformed index it by bit.
     */
    private JLabel[] stateLabelArray =
    {state0Label, state1Label, state2Label, state3Label, state4Label, state5Label, state6Label};

    // These labels are the bit labels that are to the left of the drop down box
    private JLabel bit0Label = new JLabel();
    private JLabel bit1Label = new JLabel();
    private JLabel bit2Label = new JLabel();
    private JLabel bit3Label = new JLabel();
    private JLabel bit4Label = new JLabel();
    private JLabel bit5Label = new JLabel();
    private JLabel bit6Label = new JLabel();

    /**
     * Indexed by bit number like the state and combo box arrays; the three must stay in the same
     * order.
     */
    private JLabel[] bitLabelArray =
    {bit0Label, bit1Label, bit2Label, bit3Label, bit4Label, bit5Label, bit6Label};

    // These dropdown boxes have the choice of inputs or "None"
    private JComboBox bit0ComboBox = new JComboBox();
    private JComboBox bit1ComboBox = new JComboBox();
    private JComboBox bit2ComboBox = new JComboBox();
    private JComboBox bit3ComboBox = new JComboBox();
    private JComboBox bit4ComboBox = new JComboBox();
    private JComboBox bit5ComboBox = new JComboBox();
    private JComboBox bit6ComboBox = new JComboBox();

    /**
     * Index i is address bit i. Throughout the class a selected index of 0 means no input is
     * assigned to that bit.
     */
    private JComboBox[] bitComboBoxArray =
    {bit0ComboBox, bit1ComboBox, bit2ComboBox, bit3ComboBox, bit4ComboBox, bit5ComboBox, bit6ComboBox};
    /**
     * Fixed indexes handed by each combo box's listener to the shared bitComboBox_actionPerformed
     * handler.
     */
    private final int BIT_0_COMBO_INDEX = 0;
    private final int BIT_1_COMBO_INDEX = 1;
    private final int BIT_2_COMBO_INDEX = 2;
    private final int BIT_3_COMBO_INDEX = 3;
    private final int BIT_4_COMBO_INDEX = 4;
    private final int BIT_5_COMBO_INDEX = 5;
    private final int BIT_6_COMBO_INDEX = 6;
    private JLabel inputLinesValueLabel = new JLabel();

    // Copy of the input mapping parameter as read in show(). Compared
    // with the new mapping when the OK button is pressed.
    private int savedInputMapping = 0;
    /**
     * The three check boxes choose the address sources; their handlers keep m_configSelections and
     * bitStartIndex in step.
     */
    private JCheckBox useSwitchCheckBox = new JCheckBox();
    private JCheckBox useProgValueCheckBox = new JCheckBox();
    private JLabel switchValue = new JLabel();
    private JLabel switchValueLabel = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JCheckBox useInputsCheckBox = new JCheckBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * The frame must be a MainFrame, because the cast fails for any other Frame; the no-argument
     * constructor passes null, which the cast accepts, but show() then needs mainFrame. The help
     * dialog is built once here and reused by every Help click.
     */
    public CanAddressDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        mainFrame = (MainFrame) frame;

        //   Initialize the can Address help dialog.
        helpDialog = new CANAddressHelpDialog(this, "", false);

        try
        {
            // Layout errors are printed rather than thrown, so the dialog is still created,
            // possibly only partly laid out.
            jbInit();
            pack();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    } // constructor

    /**
     * Builds a non-modal dialog with no owner and an empty title; show() still needs a MainFrame,
     * so this is only usable where mainFrame is set elsewhere.
     */
    public CanAddressDialog()
    {
        this(null, "", false);
    } // constructor



    /**
     * Builds the widgets, listeners and GridBag layout; values are filled in later by show(), so
     * nothing here reads the amplifier.
     */
    protected void jbInit() throws Exception
    {
        // All OK Cancel buttons laid out are standard. 
        // Base method found in CME2Dialog.
        super.jbInit();

        okButton.setToolTipText("Accept new configuration.  CAN address will be updated on next power or reset cycle.   ");
        this.setTitle("CAN Configuration");
        helpButton.setText("Help");
        // Every listener below only forwards to a handler method; the work is done in those
        // methods.
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpButton_actionPerformed(e);
            }
        });
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "CAN Configuration");
        getContentPane().setLayout(gridBagLayout1);
        bitRateLabel.setDisplayedMnemonic('B');
        bitRateLabel.setLabelFor(baudRateComboBox);
        bitRateLabel.setText("Bit Rate:");
        baudRateComboBox.setPreferredSize(new Dimension(80, 21));
        // Ignored while m_inhibitGuiEvents is set, so initGuiBitRate selecting the stored rate
        // does not write it back into the configuration.
        baudRateComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                baudRateComboBox_actionPerformed(e);
            }
        });
        baudRateComboBox.setMinimumSize(new Dimension(80, 21));
        baudRateComboBox.setMaximumSize(new Dimension(80, 21));
        bit0ComboBox.setNextFocusableComponent(bit1ComboBox);
        bit0ComboBox.setPreferredSize(new Dimension(57, 21));
        // All seven bit combo boxes share one handler and pass their fixed index, so the handler
        // knows which address bit changed.
        bit0ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_0_COMBO_INDEX);
            }
        });
        bit1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_1_COMBO_INDEX);
            }
        });
        bit2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_2_COMBO_INDEX);
            }
        });
        bit3ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_3_COMBO_INDEX);
            }
        });
        bit4ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_4_COMBO_INDEX);
            }
        });
        bit5ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_5_COMBO_INDEX);
            }
        });
        bit6ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bitComboBox_actionPerformed(BIT_6_COMBO_INDEX);
            }
        });
        bit1ComboBox.setNextFocusableComponent(bit2ComboBox);
        bit2ComboBox.setNextFocusableComponent(bit3ComboBox);
        bit3ComboBox.setNextFocusableComponent(bit4ComboBox);
        bit4ComboBox.setNextFocusableComponent(bit5ComboBox);
        bit5ComboBox.setNextFocusableComponent(bit6ComboBox);
        bit6ComboBox.setNextFocusableComponent(programmedValueTextField);
        useSwitchCheckBox.setMnemonic('U');
        useSwitchCheckBox.setText("Use Switch");
        // The input count is zeroed before the count list is swapped. The list with the switch has
        // only 4 entries, so a count of 5 kept from the 8-entry list would be passed to
        // setSelectedIndex in initGuiNumberOfInputs as an index out of range.
        useSwitchCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                canAddressConfiguration.setNumberOfInputsUsed(0);
                useSwitchCheckBox_actionPerformed();
            }
        });
        useProgValueCheckBox.setMnemonic('S');
        useProgValueCheckBox.setText("Use Programmed Value");
        // setSelected does not fire this listener, so initConfigSelections calls the handler
        // itself after setting the box from the stored configuration.
        useProgValueCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                useProgValueCheckBox_actionPerformed();
            }
        });
        switchValue.setBackground(SystemColor.info);
        switchValue.setMaximumSize(new Dimension(41, 21));
        switchValue.setMinimumSize(new Dimension(41, 21));
        switchValue.setOpaque(true);
        switchValue.setPreferredSize(new Dimension(41, 21));
        switchValue.setHorizontalAlignment(SwingConstants.TRAILING);
        switchValue.setText("");
        switchValueLabel.setText("Switch Value:");
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Address Configuration");
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Input Mapping");
        resultingAddressLabel.setText("New resulting address:");
        resultingAddressLabel.setDisplayedMnemonic('0');
        state1Label.setPreferredSize(new Dimension(16, 16));
        state1Label.setMinimumSize(new Dimension(16, 16));
        state1Label.setMaximumSize(new Dimension(40, 16));
        state1Label.setBorder(BorderFactory.createLineBorder(Color.black));
        state1Label.setHorizontalAlignment(SwingConstants.CENTER);
        state1Label.setText("X");
        programmedValueLabel.setText("Programmed value:");
        programmedValueLabel.setLabelFor(programmedValueTextField);
        programmedValueLabel.setDisplayedMnemonic('P');
        inputLinesValue.setHorizontalTextPosition(SwingConstants.LEADING);
        inputLinesValue.setHorizontalAlignment(SwingConstants.TRAILING);
        inputLinesValue.setPreferredSize(new Dimension(41, 21));
        inputLinesValue.setBackground(SystemColor.info);
        inputLinesValue.setOpaque(true);
        inputLinesValue.setMinimumSize(new Dimension(41, 21));
        inputLinesValue.setMaximumSize(new Dimension(41, 21));
        state2Label.setPreferredSize(new Dimension(16, 16));
        state2Label.setMinimumSize(new Dimension(16, 16));
        state2Label.setMaximumSize(new Dimension(40, 16));
        state2Label.setBorder(BorderFactory.createLineBorder(Color.black));
        state2Label.setHorizontalAlignment(SwingConstants.CENTER);
        state2Label.setText("X");
        state3Label.setPreferredSize(new Dimension(16, 16));
        state3Label.setMinimumSize(new Dimension(16, 16));
        state3Label.setMaximumSize(new Dimension(40, 16));
        state3Label.setBorder(BorderFactory.createLineBorder(Color.black));
        state3Label.setHorizontalAlignment(SwingConstants.CENTER);
        state3Label.setText("X");
        numOfLinesLabel.setText("Number of inputs:");
        numOfLinesLabel.setLabelFor(numberOfInputLinesComboBox);
        numOfLinesLabel.setDisplayedMnemonic('M');
        state4Label.setPreferredSize(new Dimension(16, 16));
        state4Label.setMinimumSize(new Dimension(16, 16));
        state4Label.setMaximumSize(new Dimension(40, 16));
        state4Label.setBorder(BorderFactory.createLineBorder(Color.black));
        state4Label.setHorizontalAlignment(SwingConstants.CENTER);
        state4Label.setText("X");
        // Fires both on user choice and on any code change of the selection, such as the
        // setSelectedIndex(0) in useInputsCheckBox_actionPerformed; the handler returns early
        // while events are inhibited.
        numberOfInputLinesComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                numberOfInputLinesComboBox_actionPerformed();
            }
        });
        numberOfInputLinesComboBox.setMaximumSize(new Dimension(41, 21));
        numberOfInputLinesComboBox.setMinimumSize(new Dimension(41, 21));
        numberOfInputLinesComboBox.setPreferredSize(new Dimension(41, 21));
        numberOfInputLinesComboBox.setToolTipText("Number of input lines required to set CAN address.");
        numberOfInputLinesComboBox.setNextFocusableComponent(bit0ComboBox);
        state5Label.setPreferredSize(new Dimension(16, 16));
        state5Label.setMinimumSize(new Dimension(16, 16));
        state5Label.setMaximumSize(new Dimension(40, 16));
        state5Label.setBorder(BorderFactory.createLineBorder(Color.black));
        state5Label.setHorizontalAlignment(SwingConstants.CENTER);
        state5Label.setText("X");
        // The value is checked when focus leaves the field, and also when Enter is pressed below.
        programmedValueTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                // Ignore focus lost if value did not change.
                // This prevents it from looping when focus lost from within CANAddressDialog
                if ((programmedValueTextField.getText().compareTo(Integer.toString(canAddressConfiguration.getProgrammedValue()))) == 0)
                {
                    return;
                }
                // On a bad value isProgrammedValueValid has already warned the user and restored
                // the stored value, so focus is pulled back to the field to be fixed.
                if (programmedValueTextField_valueChanged() == true)
                {
                    // Do nothing
                }
                else
                {
                    programmedValueTextField.requestFocus();
                }
            }
        });
        // Enter checks the value at once; on success focus moves to OK so the user can confirm.
        programmedValueTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (programmedValueTextField_valueChanged() == false)
                {
                    programmedValueTextField.requestFocus();
                }
                else
                {
                    okButton.requestFocus();
                }
            }
        });
        programmedValueTextField.setMaximumSize(new Dimension(41, 21));
        programmedValueTextField.setMinimumSize(new Dimension(41, 21));
        programmedValueTextField.setPreferredSize(new Dimension(41, 21));
        programmedValueTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        programmedValueTextField.setToolTipText("Programmed value for CAN address to be stored into memory.");
        state6Label.setText("X");
        state6Label.setHorizontalAlignment(SwingConstants.CENTER);
        state6Label.setPreferredSize(new Dimension(16, 16));
        state6Label.setMinimumSize(new Dimension(16, 16));
        state6Label.setMaximumSize(new Dimension(40, 16));
        state6Label.setBorder(BorderFactory.createLineBorder(Color.black));
        resultingAddressValue.setBackground(SystemColor.info);
        resultingAddressValue.setOpaque(true);
        resultingAddressValue.setHorizontalAlignment(SwingConstants.TRAILING);
        resultingAddressValue.setText("127");
        resultingAddressValue.setHorizontalTextPosition(SwingConstants.LEADING);
        resultingAddressValue.setToolTipText("Address setting using the displayed configuration and reading the  appropriate  input lines.");
        resultingAddressValue.setPreferredSize(new Dimension(41, 21));
        resultingAddressValue.setMinimumSize(new Dimension(41, 21));
        resultingAddressValue.setMaximumSize(new Dimension(41, 21));
        state0Label.setPreferredSize(new Dimension(16, 16));
        state0Label.setMinimumSize(new Dimension(16, 16));
        state0Label.setMaximumSize(new Dimension(40, 16));
        state0Label.setBorder(BorderFactory.createLineBorder(Color.black));
        state0Label.setHorizontalAlignment(SwingConstants.CENTER);
        state0Label.setText("X");
        // This replaces gridBagLayout1, set on the content pane earlier, so gridBagLayout1 is used
        // only by bitMappingPanel below.
        getContentPane().setLayout(gridBagLayout3);
        // bitMappingPanel is a three-column grid: label in column 0, combo box in column 1, line
        // state in column 2, with the count chooser on row 0 and bits 0 to 6 on rows 1 to 7.
        bitMappingPanel.setLayout(gridBagLayout1);
        bitMappingPanel.setBorder(titledBorder2);
        bitMappingPanel.setMaximumSize(new Dimension(180, 297));
        bitMappingPanel.setMinimumSize(new Dimension(180, 297));
        bitMappingPanel.setPreferredSize(new Dimension(180, 297));
        bit0Label.setDisplayedMnemonic('0');
        bit0Label.setLabelFor(bit0ComboBox);
        bit0Label.setText("Bit 0");
        bit1Label.setDisplayedMnemonic('1');
        bit1Label.setLabelFor(bit1ComboBox);
        bit1Label.setText("Bit 1");
        bit2Label.setDisplayedMnemonic('2');
        bit2Label.setLabelFor(bit2ComboBox);
        bit2Label.setText("Bit 2");
        bit3Label.setDisplayedMnemonic('3');
        bit3Label.setLabelFor(bit3ComboBox);
        bit3Label.setText("Bit 3");
        bit4Label.setDisplayedMnemonic('4');
        bit4Label.setLabelFor(bit4ComboBox);
        bit4Label.setText("Bit 4");
        bit5Label.setDisplayedMnemonic('5');
        bit5Label.setLabelFor(bit5ComboBox);
        bit5Label.setText("Bit 5");
        bit6Label.setDisplayedMnemonic('6');
        bit6Label.setLabelFor(bit6ComboBox);
        bit6Label.setText("Bit 6");
        bit6ComboBox.setMaximumSize(new Dimension(57, 21));
        bit6ComboBox.setMinimumSize(new Dimension(57, 21));
        bit6ComboBox.setPreferredSize(new Dimension(57, 21));
        bit5ComboBox.setMaximumSize(new Dimension(57, 21));
        bit5ComboBox.setMinimumSize(new Dimension(57, 21));
        bit5ComboBox.setPreferredSize(new Dimension(57, 21));
        bit4ComboBox.setMaximumSize(new Dimension(57, 21));
        bit4ComboBox.setMinimumSize(new Dimension(57, 21));
        bit4ComboBox.setPreferredSize(new Dimension(57, 21));
        bit3ComboBox.setMaximumSize(new Dimension(57, 21));
        bit3ComboBox.setMinimumSize(new Dimension(57, 21));
        bit3ComboBox.setPreferredSize(new Dimension(57, 21));
        bit2ComboBox.setMaximumSize(new Dimension(57, 21));
        bit2ComboBox.setMinimumSize(new Dimension(57, 21));
        bit2ComboBox.setPreferredSize(new Dimension(57, 21));
        bit1ComboBox.setMaximumSize(new Dimension(57, 21));
        bit1ComboBox.setMinimumSize(new Dimension(57, 21));
        bit1ComboBox.setPreferredSize(new Dimension(57, 21));
        bit0ComboBox.setMaximumSize(new Dimension(57, 21));
        bit0ComboBox.setMinimumSize(new Dimension(57, 21));
        inputLinesValueLabel.setText("Input Lines Value:");
        jPanel1.setLayout(gridBagLayout2);
        jPanel1.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
        jPanel1.setBorder(titledBorder1);
        jPanel1.setMinimumSize(new Dimension(184, 160));
        jPanel1.setPreferredSize(new Dimension(184, 160));
        useInputsCheckBox.setMnemonic('N');
        useInputsCheckBox.setText("Use Inputs");
        useInputsCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                useInputsCheckBox_actionPerformed();
            }
        });
        // Rows are added out of order, but each GridBagConstraints gives its own gridx/gridy, so
        // the order of add calls does not change the layout.
        bitMappingPanel.add(numberOfInputLinesComboBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 4), 0, 0));
        bitMappingPanel.add(numOfLinesLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit3Label, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit3ComboBox, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
        bitMappingPanel.add(state3Label, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        bitMappingPanel.add(bit4Label, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit4ComboBox, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 6, 0, 6), 0, 0));
        bitMappingPanel.add(state4Label, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        bitMappingPanel.add(bit5Label, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit5ComboBox, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
        bitMappingPanel.add(state5Label, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        bitMappingPanel.add(bit6Label, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 8, 0), 0, 0));
        bitMappingPanel.add(bit6ComboBox, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 8, 6), 0, 0));
        bitMappingPanel.add(state6Label, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 8, 0), 0, 0));
        bitMappingPanel.add(bit0Label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit0ComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 6, 0, 6), 0, 0));
        bitMappingPanel.add(state0Label, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
        bitMappingPanel.add(bit1Label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit1ComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
        bitMappingPanel.add(state1Label, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        bitMappingPanel.add(bit2Label, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
        bitMappingPanel.add(bit2ComboBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
        bitMappingPanel.add(state2Label, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        // The content pane holds the address source panel and the value rows (switch, inputs,
        // programmed value, result) in columns 0–1 and the bit mapping panel in columns 2–3 across
        // rows 0–4.
        this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 7, 5), 0, 0));
        this.getContentPane().add(switchValueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 9, 6, 28), 0, 0));
        this.getContentPane().add(switchValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        this.getContentPane().add(inputLinesValueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 9, 0, 21), 0, 0));
        this.getContentPane().add(inputLinesValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 5), 0, 0));
        this.getContentPane().add(programmedValueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 52), 0, 0));
        this.getContentPane().add(programmedValueTextField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        this.getContentPane().add(resultingAddressLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 14, 0), 0, 0));
        this.getContentPane().add(resultingAddressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 16, 5), 0, 0));
        this.getContentPane().add(bitMappingPanel, new GridBagConstraints(2, 0, 2, 5, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 13), 0, 0));
        // jPanel1 holds the bit rate row and the three source check boxes, each check box spanning
        // both columns.
        jPanel1.add(baudRateComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        jPanel1.add(bitRateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 0), 5, 0));
        jPanel1.add(useSwitchCheckBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 0, 0), 0, 0));
        jPanel1.add(useInputsCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel1.add(useProgValueCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 4, 0), 0, 0));
        // Buttons share row 5: OK in column 1, Cancel in column 2 and Help in column 3.
        this.getContentPane().add(cancelButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 10, 0), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 10, 0), 0, 0));
        this.getContentPane().add(helpButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 32, 10, 13), 0, 0));
    } // jbInit()

    /**
     * Must run before any handler, because it creates the configuration object that they all use.
     * The order of the init calls matters: combo lists are loaded first, then the check boxes set
     * bitStartIndex, and only after that are the mappings selected into the boxes.
     */
    public void show()
    {
        //  Add an observer for the communication errors
        mainFrame.programMgr.commErrorNotifier().addObserver(commErrorObsrv);
        mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

        // The parameter id arrays are read on each show and are later indexed by input number in
        // okButton_actionPerformed, so they must hold at least as many entries as the largest
        // input count chosen.
        inputPinParamIds = mainFrame.amplifierInUse.features.getInputParamIds();
        debounceParamIds = mainFrame.amplifierInUse.features.getDebounceParamIds();
        switchAvailable = mainFrame.amplifierInUse.features.isCanSwitchAvailable();
        // Parameter 193: CAN address configuration
        m_canConfig = Integer.parseInt(mainFrame.amplifierInUse.
                getParameterLocalValue((short) 193, (short) 0));
        // The value as first read, kept so OK can tell whether the address setting was changed.
        m_savedCanConfig = m_canConfig;

        // Get parameter value (259) which controls configuration of CAN input mapping.
        String inputMapping = mainFrame.amplifierInUse.
                getParameterLocalValue((short) 259, (short) 0);

        // Save a copy of the current input config
        savedInputMapping = Integer.parseInt(inputMapping);

        // Create object that holds all of the CAN configuration
        canAddressConfiguration = new CanAddressConfiguration(Integer.toString(m_canConfig),
                inputMapping);

        // Load combo boxes with data
        initBitComboBoxes();

       
        // The count list depends on whether the switch is used, so it is built from the stored
        // configuration before the check box handlers run.
        initGuiNumberOfInputs();
        initConfigSelections();
        initGuiBitRate();
        initGuiProgrammedValue();
        enableGuiComponents();

        //  Make sure we have enough number of inputs selected.
        int numberOfInuts = canAddressConfiguration.getNumberOfInputsUsed();
        canAddressConfiguration.getProgrammedValue();

        // Runs after initConfigSelections so bitStartIndex already reflects the switch setting
        // used to place the mappings.
        initMappingSelections(numberOfInuts);
        
        
        // Create the Timer object and start it. This will continually read the IO Line states.
        m_lineStateTimer = new Timer(LINE_STATE_TIMER_RATE, new LineStateTimerListener());
        // Replies to the polled parameters arrive through updateGUI, which keeps the state labels
        // and resulting address current.
        m_lineStateTimer.start();

        // The same two component lists are passed to removeKeyListeners in dispose().
        addKeyListeners(bitMappingPanel.getComponents());
        addKeyListeners(this.getContentPane().getComponents());
        pack();
        super.show();
    } // show()

    /**
     * Expects show() to have run, since it stops the timer that show() creates and removes the
     * observers it added.
     */
    public void dispose()
    {
        // The help dialog is a separate window, so it is closed here rather than left open after
        // this dialog goes.
        closeHelpScreen();
        canAddressConfiguration = null;
        removeKeyListeners(bitMappingPanel.getComponents());
        //  Remove the observer for the communication errors
        mainFrame.programMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(this.getContentPane().getComponents());
        // Stopped so no further polls of 166 or 257 are sent after the dialog is gone.
        m_lineStateTimer.stop();
        super.dispose();
    } // dispose()


    /**
     * Disposes the help dialog only if it is showing; a hidden one is kept for reuse.
     */
    private void closeHelpScreen()
    {
        if (helpDialog.isVisible() == true)
        {
            helpDialog.dispose();
        }
    }

    /**
     * Returns the observer for CAN address changes.  Can observe this if something
     * is to be done when CanAddressDialog closes.
     */
    public Observable canAddressChangeObservable()
    {
        return canAddressChangeNotifier;
    }

    /**
     * The purpose of this class is to act simply as trigger for CAN address change.
     */
    public class CanAddressChangeNotifier extends  Observable
    {
        /**
         * Observable.notifyObservers does nothing unless the changed flag is set, so this override
         * sets it first; the no-argument notifyObservers() also reaches here, with a null
         * argument.
         */
        public void notifyObservers(Object e)
        {
            setChanged();
            super.notifyObservers(e);
        }
    }

    /**
     * Help is not modal, so the user can keep working in this dialog while it is open.
     */
    private void helpButton_actionPerformed(ActionEvent e)
    {
        // Packed first so the size used to place it is its final size.
        helpDialog.pack();
        // Set the top-left of this dialog relative to this parent frame.
        helpDialog.setLocation(Utility.getCenterScreenLoc(getSize(),
                helpDialog.getSize(), getLocation()));
        helpDialog.show();
    }

    /**
     * Fills the text field from the configuration; enableProgValueGui may clear it again when the
     * programmed value is not in use.
     */
    private void initGuiProgrammedValue()
    {
        programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
    }

    /**
     * Stores the chosen rate by its text; the strings in baudRateArray are the names the
     * configuration matches.
     */
    private void baudRateComboBox_actionPerformed(ActionEvent e)
    {
        canAddressConfiguration.setBitRateIndex((String) baudRateComboBox.getSelectedItem());
    }

    /**
     * Each check box is set from the stored configuration, then its handler is called by hand
     * because setSelected does not fire it; the handlers set the flag bits and bitStartIndex that
     * the later init steps need.
     */
    private void initConfigSelections()
    {
        // Set all the needed check boxes.
        useSwitchCheckBox.setSelected(canAddressConfiguration.isSelectorSwitchUsed());
        // Runs first because it rebuilds the input count list and sets bitStartIndex, which the
        // input handling after it relies on.
        useSwitchCheckBox_actionPerformed();
        useProgValueCheckBox.setSelected(canAddressConfiguration.isProgValueUsed());
        useProgValueCheckBox_actionPerformed();
        useInputsCheckBox.setSelected(canAddressConfiguration.isInputUsed());
        useInputsCheckBox_actionPerformed();
    }

    /**
     * The configuration returns the rate as one of the strings in baudRateArray, which is what
     * lets setSelectedItem find it.
     */
    private void initGuiBitRate()
    {
        baudRateComboBox.setSelectedItem(canAddressConfiguration.getBitRate());
    }
    
   

    /**
     * The stored input count is used directly as the index into the chosen list, so it must be 0–3
     * with the switch or 0–7 without.
     */
    private void initGuiNumberOfInputs()
    {
        m_inhibitGuiEvents = true;   // Not get numberOfInputLinesComboBox_actionPerformed() at bottom
        if (canAddressConfiguration.isSelectorSwitchUsed())
        {
            // Initialize number of inputs to 0-3 and select the correct number
            Utility.setupComboBox(numberOfInputLinesComboBox, numInputLinesWithSwitch);
        }
        else   // No switch
        {
            Utility.setupComboBox(numberOfInputLinesComboBox, numInputLinesNoSwitch);
        }
        // Events are inhibited, so this selection does not run
        // numberOfInputLinesComboBox_actionPerformed and change the stored count.
        numberOfInputLinesComboBox.setSelectedIndex(canAddressConfiguration.getNumberOfInputsUsed());
        m_inhibitGuiEvents = false;
    }

    /**
     * Enables the first numberOfInputsUsed bit rows and disables and clears the rest; for example
     * with 3 inputs bits 0–2 are enabled and bits 3–6 are reset to None.
     */
    private void updateMappingGuiComponents()
    {
        // With the switch in use the rows are offset by bitStartIndex, which has its own method.
        if (isSwitchUsed())
        {
            updateMappingWithSwitch();
            return;
        }
        int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();

        m_inhibitGuiEvents = true;
        // setSelectedItem("None") fires the combo box listeners; the inhibit flag keeps those
        // events from reaching the configuration.
        for (int i = 0; i < bitComboBoxArray.length; i++)
        {
            if (i < numberOfInputsUsed)
            {
                bitComboBoxArray[i].setEnabled(true);
                bitLabelArray[i].setEnabled(true);
            }
            else
            {
                // Clear out missing items
                bitComboBoxArray[i].setEnabled(false);
                bitComboBoxArray[i].setSelectedItem("None");
                bitLabelArray[i].setEnabled(false);
            }
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Bits 0–3 are disabled because the switch fills them; rows from bitStartIndex are then
     * enabled for the input count. For example with 2 inputs, bits 4 and 5 are enabled and bit 6
     * is cleared.
     */
    private void updateMappingWithSwitch()
    {
        int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
        // Clear all 4 switch lines
        for (int i = 0; i <= 3; i++)
        {
            bitComboBoxArray[i].setEnabled(false);
            bitComboBoxArray[i].setSelectedItem("None");
            bitLabelArray[i].setEnabled(false);
        }

        m_inhibitGuiEvents = true;
        // bitStartIndex is 4 when this runs, since it is only reached with the switch in use, so
        // the loop covers bits 4–6.
        for (int i = bitStartIndex; i < bitComboBoxArray.length; i++)
        {
            // A row is enabled if it is within the input count counted from bitStartIndex: with 2
            // inputs, rows 4 and 5 satisfy i < 2 + 4.
            if (i < numberOfInputsUsed + bitStartIndex)
            {
                bitComboBoxArray[i].setEnabled(true);
                bitLabelArray[i].setEnabled(true);
            }
            else
            {
                // Clear out missing items
                bitComboBoxArray[i].setEnabled(false);
                bitComboBoxArray[i].setSelectedItem("None");
                bitLabelArray[i].setEnabled(false);
            }
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Update all of the values and send to DSP if parameters have changed.
     * 
     */
    protected void okButton_actionPerformed()
    {
        // Warn if there are unconfigured CAN address bits that are used.
        // Do not allow to continue. The combos boxes default, or cleared to
        // zero. If set to zero, no bit is selected for that bit number of CAN address.

        if (areBitsUnconfigured())
        {
            CmeMsgBox.displayWarningDialog(this,
                    "There are one or more bits of the CAN address that have\n" +
                    "not been configured. Please select an input to be associated\n" +
                    "with each CAN address bit.", "Unconfigured CAN Address");
            return;
        }

        // Warn if duplicated inputs.
        if (isInputsDuplicated())
        {
            // Duplicates are only a warning: answering Yes keeps the setting and carries on with
            // the write.
            if (CmeMsgBox.displayYesNoDialog(this,
                    "The same input pin is chosen for multiple CAN\n" +
                    "address bits. Do you want to keep this setting?", "Duplicate Inputs Chosen",
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION)
            {
                return;
            }
        }


        // If any settings have changed, and we are programming in a new address,
        // then we need to warn the user to reset their amplifier.
        int inputMapping = Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
        // The configuration gives back parameter 193 as text; it must parse as a short or
        // NumberFormatException is thrown here.
        m_canConfig =  Short.parseShort(canAddressConfiguration.getCanNodeIdParamValue());

			// The reset notice is shown only if 193 or 259 differ from the values read in show();
			// the writes below happen either way.
			if (m_savedCanConfig != m_canConfig || savedInputMapping != inputMapping)
			{
				CmeMsgBox.displayInformationDialog(this,
						 "New settings will be written to amplifier flash.\n\n"
				         + "You must reset your amplifier in order\n"
				         + "for the new address to take affect.",
				         "CAN Address change");
			}

		// Write values to the amp RAM
		sendParameter((short) 259, Integer.toString(inputMapping), (short) 0);
		
	
	// Number of input lines selected; inputPinParamIds and debounceParamIds must have at least
	// this many entries.
	int m_numOfIOLines = numberOfInputLinesComboBox.getSelectedIndex();
		
		// For each input line used, 0 is written to its pin parameter and its debounce parameter,
		// in RAM and then flash.
		for (int i = 0; i < m_numOfIOLines; i++)
		{
			sendParameter(inputPinParamIds[i], Short.toString((short) 0), (short) 0);
			writeParamToFlash(inputPinParamIds[i]);
	
		// Reset CAN input polarities (DI_DB)
		sendParameter(debounceParamIds[i], "0", (short) 0);
		writeParamToFlash(debounceParamIds[i]);
	
		}
	// Write values to RAM and flash
	sendParameter((short) 193, Integer.toString(m_canConfig), (short) 0);
	// Written last, after the mapping and per-input parameters. This method does not close the
	// dialog; updateGUI disposes it when parameter 193 is reported.
	writeParamToFlash((short) 193);
	
	} 

    /**
     * Puts the amplifier's current mapping into the bit combo boxes. If the stored mapping is not
     * yet enabled, a standard order is applied and the mapping is enabled, so OK will write it.
     */
    private void initMappingSelections( int oldNumberOfInputs)
    {
        // Set each bit value to the mapped value.
        
        int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
        
        
        String[] inputsMappedArray=null;
       
        
        // With mapping enabled, the configuration turns its stored mapping into the input names
        // from the features object, indexed by bit.
        if (canAddressConfiguration.isInputMappingEnabled() == true)
        {
            inputsMappedArray = canAddressConfiguration.getInputStringArray
                (mainFrame.amplifierInUse.features.getAvailableInputMappingStrings());
            
            // Restore maps from drive
            //getInputStringArray() above loads the String[] with the current input mapping setup.
            for (int i = bitStartIndex; i < (bitStartIndex + numberOfInputsUsed); i++)
            {
                // Selects by name, so each name must match an item loaded by initBitComboBoxes; a
                // name not in the list leaves the selection as it was.
                bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);

                // For when user cancels and does not change anything.
                if (canAddressConfiguration.isInputMappingEnabled() == false)
                {
                    canAddressConfiguration.setInputMap(i, bitComboBoxArray[i].getSelectedIndex());
                }
            }
        }
        else 
        {    
        	// No stored mapping: standard input names are given to the bits in reverse, so bit x
        	// gets entry numberOfInputsUsed − 1 − x.
        	inputsMappedArray = mainFrame.amplifierInUse.features.getStandardInputMappingStrings();
            //Map the input lines sequentially.
            for (int x = 0,y=numberOfInputsUsed -1; x < numberOfInputsUsed; x++,y--)
            {
            	
                // With 3 inputs and no switch, bit 0 gets standard entry 2, bit 1 entry 1 and bit
                // 2 entry 0.
                bitComboBoxArray[bitStartIndex + x].setSelectedItem(inputsMappedArray[y]);
              
                // For when user cancels and does not change anything.
                if (canAddressConfiguration.isInputMappingEnabled() == false)
                {
                    canAddressConfiguration.setInputMap(x, bitComboBoxArray[bitStartIndex + x].getSelectedIndex());
                }
            }
            
            // Enabled only after the loop, so inside the loop the check above is true and each
            // bit's selected index is stored in the configuration.
            canAddressConfiguration.setInputMappingEnabled(true);
        }
    }

    /**
     * Reacts to a user change of the input count; programmatic changes are skipped by the inhibit
     * flag.
     */
    private void numberOfInputLinesComboBox_actionPerformed()
    {
        if (m_inhibitGuiEvents)
            return;

        // The old count is read before the new one is stored, so the loop below can tell newly
        // added bits from bits that were already in use.
        int oldNumberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
        int newNumberOfInputsUsed = numberOfInputLinesComboBox.getSelectedIndex();
        canAddressConfiguration.setNumberOfInputsUsed(newNumberOfInputsUsed);

        // Set before updating the rows and setting selections so those changes do not reach
        // bitComboBox_actionPerformed.
        m_inhibitGuiEvents = true;
        updateMappingGuiComponents();
        String[] inputsMappedArray = canAddressConfiguration.getInputStringArray
            (mainFrame.amplifierInUse.features.getAvailableInputMappingStrings());
        
        // Make this the number of inputs being used.
        for (int i = 0; i < newNumberOfInputsUsed; i++)
        {
            // Preserve input mapping when number of inputs changes. 
            if (bitComboBoxArray[i].getSelectedIndex() != 0)
            {
                // Going from 2 to 4 inputs, bits 0 and 1 are reset to their stored mapping and
                // bits 2 and 3, if they held a choice, are reset to None.
                if (i >= oldNumberOfInputs)
                	//We are increasing the number of inputs used. 
                	// Default unfilled inputs to NONE.
                    bitComboBoxArray[i].setSelectedItem("None");
                else
                	//Keep the previous mapping for this bit.
                    bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
            }
        }
       
        m_inhibitGuiEvents = false;
    }

    /**
     * Stores a user's input choice for one address bit into the configuration.
     */
    private void bitComboBox_actionPerformed(int comboBoxArrayIndex)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        int comboBoxSelectedIndex = bitComboBoxArray[comboBoxArrayIndex].getSelectedIndex();
        if (isSwitchUsed())
        {
            // With the switch, combo boxes 4–6 drive mapping entries 0–2, because the mapping
            // counts input bits from the first bit after the switch; combo box 5 writes entry 1.
            comboBoxArrayIndex -= 4; // Sets the bit to written into mapping from switch
        }

        // Choosing index 0 leaves the configuration's earlier mapping for that bit unchanged; the
        // dialog still sees the bit as unset, since the OK checks read the combo boxes.
        if (comboBoxSelectedIndex == 0)
        {
            // Do not map if selected index is zero
            // User has selected nothing for this bit usage.
            return;
        }

        // The selected index is passed as is, so the configuration's input numbering must match
        // the order of the combo box list.
        canAddressConfiguration.setInputMap(comboBoxArrayIndex, comboBoxSelectedIndex);
    }

    /**
     * Gives all seven bit combo boxes the same input list from the amplifier's features.
     */
    private void initBitComboBoxes()
    {
        // The first entry of this list is the one treated as no input, since all checks use index
        // 0 for that.
        String[] comboBoxItems = mainFrame.amplifierInUse.features.getInputMappingComboBoxStrings();
        m_inhibitGuiEvents = true;
        for (int i = 0; i < bitComboBoxArray.length; i++)
        {
            Utility.setupComboBox(bitComboBoxArray[i], comboBoxItems);
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Receives parameter values read from the amplifier; ids not listed here are ignored.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
            case 193:    // CAN address
                // Observers are told first, then the dialog closes; dispose() also stops the timer
                // and removes the observers.
                canAddressChangeNotifier.notifyObservers();
                // Close address window if reading address is successful
                dispose();
                break;

            // The raw line state word is stored, then labels and the address are rebuilt from it.
            case 166:    // Input line states
                actualIoLineState = Short.parseShort(newValue);
                setInputLineStates();
                setResultingAddress();
                break;

            // The raw switch value is shown as is and used as the low four address bits in
            // setResultingAddress.
            case 257:    // Switch value
                actualSwitchValue = Short.parseShort(newValue);
                switchValue.setText(newValue);
                setResultingAddress();
                break;
        	       
        }
    }

    /**
     * 
     * @return True if the combo boxes show nothing selected, or zero.
     */
    private boolean areBitsUnconfigured()
    {
        // Only the rows in use are checked, from bitStartIndex up to the input count; with 0
        // inputs the loop does not run and the result is false, unlike areAllBitsConfigured.
        for (int i = bitStartIndex; i < bitStartIndex +
                canAddressConfiguration.getNumberOfInputsUsed(); i++)
        {
            if (bitComboBoxArray[i].getSelectedIndex() == 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if two bits of the CAN address are set to the 
     * same input.  Two bits are duplicated if their selected
     * combo box indices are equal. Function only checks the combo boxes that
     * represent inputs used.
     * @return True if the input is used more than once.
     */
    private boolean isInputsDuplicated()
    {
        // Compares each pair of rows in use once, so with 3 inputs there are three comparisons; OK
        // checks this only after areBitsUnconfigured, so index 0 cannot appear here.
        int numInputs = canAddressConfiguration.getNumberOfInputsUsed();

        // Rows before bitStartIndex belong to the switch and are not compared.
        for (int x = bitStartIndex; x < bitStartIndex + numInputs; x++)
        {
            for (int y = x + 1; y < bitStartIndex + numInputs; y++)
            {
                int firstSelected = bitComboBoxArray[x].getSelectedIndex();
                int secondSelected = bitComboBoxArray[y].getSelectedIndex();
                if (bitComboBoxArray[x].getSelectedIndex() == bitComboBoxArray[y].getSelectedIndex())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check to see if the value is valid(This needs to be done because
     * we cannot tell where the focus goes when the focus lost event happens).
     * @return True if the action was succesful.
     */
    private boolean programmedValueTextField_valueChanged()
    {
        // Returns false and leaves the configuration as it was when the text is not an integer
        // from 0 to 127.
        String programmedValue = programmedValueTextField.getText();

        if (isProgrammedValueValid(programmedValue) == false)
        {
            return false;
        }
        // The range check has passed, so the value fits in a short.
        canAddressConfiguration.setProgrammedValue(Short.parseShort(programmedValue));
        return true;
    }

    /**
     * Read back input line states and assign them to JLabels
     */
    private void setInputLineStates()
    {
        // Inputs are not used.
        if (canAddressConfiguration.isInputUsed() == false)
        {
            // With inputs unused, the bit rows from bitStartIndex all show X; rows 0–3 keep Switch
            // when the switch is used.
            inputLinesValue.setText("");
            // All bits are unused.
            for (int i = bitStartIndex; i < stateLabelArray.length; i++)
            {
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            }
            return;
        }
        
        // If a switch is used, it occupies the bits below bitStartIndex;
        // only the remaining bits show input line states.
        for (int i = bitStartIndex; i < stateLabelArray.length; i++)
        {
            // Clear out "Switch" from resized labels.
            stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
            // Labels 0–3 may have been widened to 40 pixels to show Switch, so their size and
            // border are reset when they go back to showing input states.
            stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
            stateLabelArray[i].setMaximumSize(new Dimension(16, 16));
            // A bit with no input shows X, others show their level taken from the polled state
            // word.
            if (bitComboBoxArray[i].getSelectedIndex() == 0)
            {
                // Input is not used. Fill in with "X"s
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            }
            else
            {
                // Update the input line state.
                stateLabelArray[i].setText(canAddressConfiguration.getInputLineState
                        (i, actualIoLineState));
            }
        }

        // Not all bits have an input assigned.
        if (areAllBitsConfigured() == false)
        {
            // With any used bit still unset, or with 0 inputs, no input value can be formed, so
            // the value labels are blanked.
            clearAddressValueLabels();
        }
        else
        {
            // The configuration builds the inputs value from the state word using the current
            // mapping.
            int inputsValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
            inputLinesValue.setText(Integer.toString(inputsValue));
        }
    }

    /**
     * This function sets the resulting address label. It adds the contributions
     * of all three selector methods to the resultingAddressLabel based off the values
     * gathered from the IO lines.
     */
    private void setResultingAddress()
    {
        // Check to see if both input selected and all the bits of the CAN address
        // have been configured with an input.
        if (isInputUsed() == true && areAllBitsConfigured() == false)
        {
            // Input method is being used and not all CAN address bits have
            // a selected input. Clear the resulting address label.
            resultingAddressValue.setText("");
            return;
        }

        // Switch example: inputs value 3 and switch value 5 give (3 << 4) | 5 = 53; adding a
        // programmed value of 10 gives 63.
        int totalAddressValue = 0;

        // Multiply the inputs value by 16 and then add in the switch value.  
        if (isSwitchUsed())
        {
            // Get the high nibble for CAN address bits assigned to the switch.
            totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState) << 4;
            // Add low nibble(switch value).
            totalAddressValue |= actualSwitchValue;
        }
        else
        {
            // Put address from Inputs into low nibble.
            totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
        }

        // Add the programmed value to whatever we have so far.  
        if (isProgValueUsed() == true)
        {
            // This is an add, not an OR, so the sum can go past 127; the mask below keeps only the
            // low seven bits.
            totalAddressValue += canAddressConfiguration.getProgrammedValue();
        }

        // Canbus address can be only between 0 and 127
        totalAddressValue &= 0x7f;
        // Masking wraps rather than clamps: 120 + 10 = 130 becomes 130 & 0x7f = 2.
        resultingAddressValue.setText(Integer.toString(totalAddressValue));
    }

    /**
     * Search the combo boxes and return false at the first 
     * occurrence of the item None or nothing being selected.
     * @return True if all combo boxes for configuring inputs
     * are using a string other than None.
     */
    private boolean areAllBitsConfigured()
    {
        // With 0 inputs there is nothing to read, so this returns false and the input value is
        // left blank.
        int numberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
        if (numberOfInputs == 0)
        {
            return false;
        }

        for (int i = bitStartIndex; i < bitStartIndex + numberOfInputs; i++)
        {
            if (bitComboBoxArray[i].getSelectedIndex() == 0)
            {
                return false;
            }
        }
        return true;
    }



    /**
     * Sets every labels input line state to "X"
     */
    private void setVirtualInputLineStates()
    {
        for (int i = 0; i < stateLabelArray.length; i++)
        {
            stateLabelArray[i].setText(LINE_STATE_UNUSED);
        }
        clearAddressValueLabels();
    }

    /**
     * Used when no full input value can be formed.
     */
    private void clearAddressValueLabels()
    {
        inputLinesValue.setText("");
        resultingAddressValue.setText("");
    }

    /**
     * After unchecking, the value is set to 0 and the field is blanked, so checking again shows 0
     * in the field; any other value is already shown from show().
     */
    private void useProgValueCheckBox_actionPerformed()
    {
        if (useProgValueCheckBox.isSelected())
        {
            m_configSelections |= USE_PROG_VAL;
            short pVal = canAddressConfiguration.getProgrammedValue();
            // Only a zero is put in the field here; a nonzero value was set by
            // initGuiProgrammedValue.
            if (pVal == 0)
            {
                programmedValueTextField.setText(Short.toString(pVal));
            }
        }
        else
        {
            // A programmed value that is not used is stored as 0, so it adds nothing to the
            // address.
            m_configSelections &= ~USE_PROG_VAL;
            canAddressConfiguration.setProgrammedValue((short)0);
        }
        enableGuiComponents();
    }

    /**
     * Descides what to do when you click switch checkbox.
     */
    private void useSwitchCheckBox_actionPerformed()
    {
        // Also called from initConfigSelections, because setSelected on the check box does not
        // fire the listener.
        boolean switchUsed = useSwitchCheckBox.isSelected();
        if (switchUsed)
        {
            m_configSelections |= USE_SWITCH;
            // The switch fills address bits 0–3, so inputs start at bit 4.
            bitStartIndex = 4;
        }
        else
        {
            m_configSelections &= ~USE_SWITCH;
            bitStartIndex = 0;
        }

        // The configuration is told first because initGuiNumberOfInputs reads isSelectorSwitchUsed
        // to pick the count list.
        canAddressConfiguration.setSelectorSwitchUsed(switchUsed);

        m_inhibitGuiEvents = true;
        initGuiNumberOfInputs();
        m_inhibitGuiEvents = false;

        // Reapplies row enables for the new bitStartIndex before the labels for bits 0–3 are
        // restyled.
        enableGuiComponents();
        // Set the switch/input representation of bit 0-bit3 labels.
        for (int i = 0; i < 4; i++)
        {
            // Labels 0–3 are widened to show Switch or reset to boxed X; setInputLineStates
            // restores their size when they show input states again.
            if (switchUsed)
            {
                stateLabelArray[i].setBorder(null);
                stateLabelArray[i].setMinimumSize(new Dimension(40, 16));
                stateLabelArray[i].setPreferredSize(new Dimension(40, 16));
                stateLabelArray[i].setText(LINE_STATE_SWITCH);
            }
            else
            {
                stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
                stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
                stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            }
        }
    }

    /**
     * Unchecking also sets the input count to 0 through the combo box, whose handler then updates
     * the stored count and the rows unless events are inhibited.
     */
    private void useInputsCheckBox_actionPerformed()
    {
        if (useInputsCheckBox.isSelected())
        {
            m_configSelections |= USE_INPUTS;
        }
        else
        {
            m_configSelections &= ~USE_INPUTS;
            // Fires numberOfInputLinesComboBox_actionPerformed if the selection changes.
            numberOfInputLinesComboBox.setSelectedIndex(0);
        }
        enableGuiComponents();
    }

    /**
     * Enables or disables the changeable GUI objects according to
     * the selected configuration.
     */
    private void enableGuiComponents()
    {
        // The three source parts are set from m_configSelections, then the bit rows are refreshed
        // for the current input count and bitStartIndex.
        enableProgValueGui();
        enableSwitchGui();
        enableInputGui();
        // Runs last so the bit rows follow the flags and count set above.
        updateMappingGuiComponents();
    }

    /**
     * Sets all of the GUI objects pertaining to programmed value
     */
    private void enableProgValueGui()
    {
        // Disabling also blanks the field; useProgValueCheckBox_actionPerformed refills it with 0
        // when checked again.
        boolean enabled = isProgValueUsed();
        programmedValueLabel.setEnabled(enabled);
        programmedValueTextField.setEnabled(enabled);
        if (!enabled)
        {
            programmedValueTextField.setText("");
        }
    }

    /**
     * Sets all of the GUI objects pertaining to the switch.
     */
    private void enableSwitchGui()
    {
        // The switch value is shown only if the switch is both chosen and available on this
        // amplifier.
        boolean switchUsed = isSwitchUsed() && switchAvailable;
        switchValueLabel.setEnabled(switchUsed);
        switchValue.setEnabled(switchUsed);
        // If the switch is not available then there is nothing to check
        useSwitchCheckBox.setEnabled(switchAvailable);
        if (!switchUsed)
        {
            switchValue.setText("");
        }
    }

    /**
     * Sets all of the GUI objects pertaining to the inputs.
     */
    private void enableInputGui()
    {
        // The count chooser and value display follow the Use Inputs box; the bit rows follow the
        // count in updateMappingGuiComponents.
        boolean enabled = isInputUsed();
        inputLinesValueLabel.setEnabled(enabled);
        inputLinesValue.setEnabled(enabled);

        numberOfInputLinesComboBox.setEnabled(enabled);
        numOfLinesLabel.setEnabled(enabled);
        if (!enabled)
        {
            inputLinesValue.setText("");
        }
    }

    /**
     * @return True if programmed value is enabled.
     */
    private boolean isProgValueUsed()
    {
        // Tests the USE_PROG_VAL bit (0x2) of m_configSelections, which the check box handler
        // keeps in step.
        if ((m_configSelections & USE_PROG_VAL) == USE_PROG_VAL)
        {
            return true;
        }
        return false;
    }

    /**
     * @return True if the inputs are enabled.
     */
    private boolean isInputUsed()
    {
        if ((m_configSelections & USE_INPUTS) == USE_INPUTS)
        {
            return true;
        }
        return false;
    }

    /**
     * @return True if the switch is enabled.
     */
    private boolean isSwitchUsed()
    {
        if ((m_configSelections & USE_SWITCH) == USE_SWITCH)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks that the string is an integer in the range from 0 to 127.
     * @return True if the string is valid
     */
    private boolean isProgrammedValueValid(String programmedValue)
    {
        // Shows a warning and returns false for a value that is not an integer or is outside
        // 0–127.
        int m_temp;
        // Check the Programmed value to see if it's OK.
        try
        {
            // Parsed as int so values that fit an int but not 0–127, such as 300, reach the range
            // check instead of failing the parse.
            m_temp = Integer.parseInt(programmedValue);
        }
        catch (NumberFormatException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Programmed value must be an integer\n" +
                    "in the range from 0 to 127.", "Parameter Error");
            // The stored value is put back into the field, so the next focus loss finds the text
            // equal to it and returns early.
            programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
            m_inhibitGuiEvents = false;
            return false;
        }
        // Inclusive range: 0 and 127 pass, −1 and 128 fail.
        if (m_temp < 0 || m_temp > 127)
        {
            CmeMsgBox.displayWarningDialog(this,
                    " Programmed value must be in the\n" +
                    "range from 0 to 127.", "Parameter Error");
            programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
            m_inhibitGuiEvents = false;
            return false;
        }
        return true;
    }



    // This class defines the listener for the continuous polling of IO line and switch values.
    protected class LineStateTimerListener implements ActionListener
    {
        /**
         * Runs on the Swing event thread every 200 ms; each tick requests values and the replies
         * are handled in updateGUI.
         */
        public void actionPerformed(ActionEvent evt)
        {
            // Parameter 166 is always polled, even when inputs are not used; setInputLineStates
            // then shows X for every row.
            getParamFromAmp((short) 166, (short) 0);
            if (isSwitchUsed())
            {
                getParamFromAmp((short) 257, (short) 0);
            }
        }
    }

    // Called by abstract base class if there's a comm error while gui is open.
    protected void commErrorOccurred()
    {
        // Stops polling so a lost link is not hit with a new request every 200 ms.
        if (m_lineStateTimer != null)  // null before show()
            m_lineStateTimer.stop();
        // Drops requests still waiting to be sent, so they are not sent later.
        sendList.clear();
    }
}
