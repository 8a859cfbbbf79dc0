/*
 * Builds the motor, feedback and brake dialog with tabs Motor, Feedback and Brake\Stop, and ties
 * each control to the local parameter table of MainApplication.progMgr.ampInUse. The constructors
 * set the screen identity and the default GUI state flags. jbInit runs super.jbInit, then sizes,
 * labels and places every component, and then registers the listeners. Most text fields share one
 * pattern: Enter validates and stores the value through setParamOrDisplayErrorMsg and moves focus
 * along a fixed chain, while losing focus stores again only when the text differs from the stored
 * local value. Unit-code fields such as m_velocityLimitUnits are read by every handler that
 * touches the same parameter. The m_inhibitGuiEvents flag lets code fill controls without firing
 * the listeners that check it.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Base dialog for the motor, feedback and brake settings.
 */
public abstract class MotorEncoderBase
        extends CME2Dialog {

    /**
     * Gear ratio as an integer string: motor turns in the low 16 bits,
     * position turns in the high 16 bits. Starts as one motor turn and one position turn,
     * matching the "1" defaults of both turns fields.
     */
    private String m_gearRatio = "65537";

    /**
     * Ratings panel
     */
    protected JPanel ratingsPanel = new JPanel();

    /**
     rated torque/force
     */
    protected JTextField ratedTorgueForceTextField = new JTextField();

    /**
     * Holds the nm, um and mm resolution buttons, so selecting one clears the others. jbInit fills
     * the group and starts with um selected; each button's listener then rewrites the stored unit
     * codes.
     */
    protected ButtonGroup unitConversionButtonGroup = new ButtonGroup();

    /**
     * Endat panel
     */
    protected EncoderEndatRotaryPanel encoderEndatRotaryPanel = new EncoderEndatRotaryPanel(this);

    /**
     * Nikon-A panel
     */
    protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel = new EncoderNikonAFormatRotaryPanel(this);

    /**
     * Biss panel
     */
     protected EncoderBissRotaryPanel encoderBissRotaryPanel = new EncoderBissRotaryPanel(this);

    /**
     * Motor model number.
     */
    protected String m_motorModel = null;

    /**
     * Motor manufacturer.
     */
    protected String m_motorManufacturer = null;

    /**
     * Stored motor inertia & mass units.
     */
    protected short m_motorInertiaMassUnits;

    /**
     * Stored peak torque/force units.
     */
    protected short m_peakTorqueForceUnits;

    /**
     * Stored continuous torque/force units.
     */
    protected short m_continuousTorqueForceUnits;

    /**
     * Stored torque/force constant units.
     */
    protected short m_torqueForceConstUnits;

    /**
     * Stored back emf constant units.
     */
    protected short m_backEmfConstUnits;

    /**
     * Stored velocity units.
     */
    protected short m_velocityLimitUnits;

    /**
     * Stored magnetic pole length units.
     */
    protected short m_magneticPoleLengthUnits;

    /**
     * Stored encoder resolution units.
     */
    protected short m_encoderResUnits;

    /**
     * Hall-panel caption; its mnemonic and label target are set in jbInit so that Alt+H moves
     * focus to hallShiftComboBox.
     */
    protected JLabel hallShiftLabel = new JLabel("Hall Count Multiplier:");
    /**
     * Caption for the hall counts row; it starts with no text and sits in column 0, row 2 of
     * hallShiftPanel.
     */
    protected JLabel hallShiftCountsPerRevLabel = new JLabel();
    protected JLabel hallShiftCountsUnitsLabel = new JLabel("\u00b5m");
    /**
     * Resets the hall multiplier by selecting the first entry of hallShiftComboBox. The listener
     * on that combo then recomputes the counts unless m_inhibitGuiEvents is set.
     */
    JButton setDefaultHallShiftButton = new JButton("Default");
    /**
     * Caption for the pole pitch row, which is the first row of the hall panel.
     */
    protected JLabel hallMagPoleLengthLabel = new JLabel("Pole Pitch:");
    /**
     * Shows the pole pitch as read-only text; jbInit makes it opaque with the info background so
     * it looks like a display box rather than an input.
     */
    protected JLabel hallMagPoleLengthValLabel = new JLabel();
    /**
     * Fixed unit text for the pole pitch value shown to its left.
     */
    protected JLabel hallMagPoleLengthUnitLabel = new JLabel("mm");
    /**
     * Shows the computed hall counts; styled in jbInit like hallMagPoleLengthValLabel and placed
     * between its caption and the µm unit label.
     */
    protected JLabel hallShiftCountsValueLabel = new JLabel();
    /**
     * Etched borders built in jbInit. border1 is titled Motor Encoder and framed the linear
     * incremental panel; border2 frames jPanel3, hallPanel1 and brakePanel1; border3 frames
     * jPanel1 and border4 frames jPanel4.
     */
    Border border1;
    Border border2;
    Border border3;
    Border border4;
    Border border5;
    Border border6;
    Border border7;
    Border border8;
    Border border9;
    Border border10;
    Border border11;
    /**
     * border12 is the base of titledBorder7, which gives unitsPanel its Units title.
     */
    Border border12;
    TitledBorder titledBorder7;

    /**
     * Starts null and is set by a subclass. The pitch and count-per-pole handlers call
     * requestFocus on it once a value is accepted, so it must refer to a combo before those fields
     * are used, or those calls throw NullPointerException.
     */
    protected JComboBox m_interpolationCombo = null;

    /**
     * Starts null and must be set before the nm button is pressed: that handler reads its text and
     * stores it as parameter 99 with unit code 65.
     */
    protected JTextField m_resolutionTextField = null;

    /**
     * Holds three tabs added in jbInit in the order Motor, Feedback and Brake\Stop. It is fixed at
     * 450 by 379 pixels and spans all seven columns of the content pane's top row.
     */
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * Motor tab; it uses xYLayout2, so its child panels sit at absolute positions given by
     * XYConstraints rather than flowing.
     */
    JPanel MotorTabPanel = new JPanel();
    JLabel manufacturerLabel = new JLabel();
    JLabel modelNumLabel = new JLabel();
    TitledBorder titledBorder1;
    /**
     * Groups the inertia and pole-count fields on the Motor tab. In its GridBag, each unit combo
     * or pole field shares a row with another component and is pushed right by a large left inset.
     */
    JPanel jPanel3 = new JPanel();
    JLabel inertiaMassLabel = new JLabel();
    JTextField inertiaMassTextField = new JTextField();
    JComboBox inertiaMassUnitsComboBox = new JComboBox<>();
    JLabel numLabel = new JLabel();
    JTextField numPolesTextField = new JTextField();
    JTextField brakeRespTimeTextField = new JTextField();
    JButton brakeDefaultButton = new JButton();
    /**
     * Groups the torque constant, back emf constant, resistance, inductance and magnetic pole pair
     * fields; each label sits one grid row above its field.
     */
    JPanel jPanel1 = new JPanel();
    JLabel torqueForceConstantLabel = new JLabel();
    JTextField torqueForceConstTextField = new JTextField();
    JComboBox torqueForceConstantUnitsComboBox = new JComboBox<>();
    JLabel backEmfConstLabel = new JLabel();
    JTextField backEmfConstTextField = new JTextField();
    JComboBox backEmfConstUnitsComboBox = new JComboBox<>();
    JLabel resistanceLabel = new JLabel();
    JTextField resistanceTextField = new JTextField();
    JLabel resistanceUnits = new JLabel();
    JLabel inductanceLabel = new JLabel();
    JTextField inductanceTextField = new JTextField();
    JLabel inductanceUnits = new JLabel();
    /**
     * Groups the peak torque, continuous torque and velocity limit fields, each label one row
     * above its field and unit combo.
     */
    JPanel jPanel4 = new JPanel();
    JLabel peakTorqueForceLabel = new JLabel();
    JTextField peakTorqueForceTextField = new JTextField();
    JComboBox peakTorqueForceUnitsComboBox = new JComboBox<>();
    JLabel continuousTorqueForceLabel = new JLabel();
    JTextField contTorqueForceTextField = new JTextField();
    /**
     * Unlike the other unit combos, this one is created with the items of torqueForceUnitsValues.
     */
    JComboBox continuousTorqueForceUnitsComboBox = new JComboBox<>(torqueForceUnitsValues);
    JLabel velocityLimitLabel = new JLabel();
    JTextField velocityLimitTextField = new JTextField();
    JLabel velocityLimitUnits = new JLabel();
    /**
     * Icon buttons on the bottom row. fromDiskButton and toDiskButton restore and save motor data
     * on disk, and calculateButton computes amplifier parameters; the disk save and calculate
     * paths validate the data first.
     */
    JButton fromDiskButton = new JButton();
    JButton toDiskButton = new JButton();
    JButton calculateButton = new JButton();
    JPanel unitsPanel = new JPanel();
    /**
     * Metric and English radio buttons; unitsGroup makes them exclusive and their listeners are
     * skipped while m_inhibitGuiEvents is set.
     */
    JRadioButton unitsMetricRadioButton = new JRadioButton();
    JRadioButton unitsEnglishRadioButton = new JRadioButton();
    ButtonGroup unitsGroup = new ButtonGroup();
    /**
     * Feedback tab with gridBagLayout16. Several encoder panels are placed in the same grid cells,
     * so which one shows depends on each panel's visibility.
     */
    JPanel encoderTab = new JPanel();
    JLabel encoderResLabel = new JLabel();
    JPanel brakeTab = new JPanel();
    Border border13;
    JTextField magPolePairTextField = new JTextField();
    JLabel magPolePairUnits = new JLabel();
    JTextField encoderResTextField = new JTextField();
    /**
     * Amplifier flash buttons; toFlashButton checks data validity and interdependence before
     * saving, while fromFlashButton hands off straight to its handler.
     */
    JButton fromFlashButton = new JButton();
    JButton toFlashButton = new JButton();
    /**
     * Panel for incremental lines, counts and encoder-bit fields of a rotary motor encoder; it
     * uses gridBagLayout8 with titledBorder9.
     */
    JPanel rotaryIncrementalEncoderPanel = new JPanel();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout10 = new GridBagLayout();
    /**
     * Holds the motor turns and position turns fields whose accepted values are compared with the
     * two 16-bit halves of m_gearRatio.
     */
    JPanel ratioPanel = new JPanel();
    TitledBorder titledBorder13;
    TitledBorder titledBorder14;
    JLabel motorTurnsLabel = new JLabel();
    JLabel positonTurnsLabel = new JLabel();
    JTextField positionTurnsTextField = new JTextField();
    JTextField motorTurnsTextField = new JTextField();
    GridBagLayout gridBagLayout14 = new GridBagLayout();
    GridBagLayout gridBagLayout17 = new GridBagLayout();
    GridBagLayout gridBagLayout16 = new GridBagLayout();
    /**
     * Both labels carry the same High Speed Analog Encoder caption; only the rotary one is placed
     * in a panel here.
     */
    JLabel linearHsAnalogEncLabel = new JLabel();
    JLabel rotaryHsAnalogEncLabel = new JLabel();
    /**
     * Hall panel holding pole pitch, multiplier, counts and a Default button; it sits in the top
     * cell of the Feedback tab, anchored NORTH.
     */
    JPanel hallShiftPanel = new JPanel();

    /**
     * Passes the frame, title and modality to CME2Dialog and then sets this screen's identity and
     * default control states.
     */
    public MotorEncoderBase(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Screen number 2 and the given title identify this dialog through the screenId and
        // screenName fields.
        screenId = 2;
        screenName = title;
        // Allocates 19 control-state flags and sets each to true; the loop bound must match the
        // array length, or the loop would throw or leave entries false.
        defaultGuiCtrlStates = new boolean[19];
        for (int i = 0; i < 19; i++) {
            defaultGuiCtrlStates[i] = true;
        }
    }

    /**
     * Opens a non-modal dialog with no owner frame and an empty title, which also becomes the
     * screen name.
     */
    public MotorEncoderBase() {
        this(null, "", false);
    }

    /**
     * Runs super.jbInit, then configures and lays out all three tabs and the bottom buttons, and
     * registers the listeners. Components are sized and placed before listeners are added, so none
     * of the handlers here runs during setup.
     */
    @Override
    protected void jbInit()
            throws Exception {
        // The Ratio and Motor Halls titled borders are built before super.jbInit runs and are
        // applied to ratioPanel and hallShiftPanel afterwards.
        titledBorder13 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Ratio");
        titledBorder14 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Motor Halls");

        // Runs the base dialog setup before this class customises the components.
        super.jbInit();

        // The number-of-poles label gets fixed sizes so the GridBag in jPanel3 leaves room for the
        // pole field that shares its row.
        numLabel.setMaximumSize(new Dimension(110, 18));
        numLabel.setMinimumSize(new Dimension(120, 18));
        numLabel.setPreferredSize(new Dimension(120, 18));
        ratingsPanel.setMinimumSize(new Dimension(400, 238));
        ratingsPanel.setPreferredSize(new Dimension(400, 238));

        // Both ratioPanel and hallShiftPanel are given gridBagLayout14, and the hall panel's
        // minimum size is set twice, ending at 261 by 135.
        ratioPanel.setBorder(titledBorder13);
        hallShiftPanel.setMinimumSize(new Dimension(400, 135));
        hallShiftPanel.setPreferredSize(new Dimension(400, 135));

        hallShiftPanel.setMinimumSize(new Dimension(261, 135));
        hallShiftPanel.setBorder(titledBorder14);
        hallShiftPanel.setLayout(gridBagLayout14);
        ratioPanel.setMinimumSize(new Dimension(261, 93));
        ratioPanel.setPreferredSize(new Dimension(261, 93));
        ratioPanel.setLayout(gridBagLayout14);
        // Alt+M and Alt+P move focus to the motor turns and position turns fields through
        // setLabelFor.
        motorTurnsLabel.setDisplayedMnemonic('M');
        motorTurnsLabel.setLabelFor(motorTurnsTextField);
        motorTurnsLabel.setText("Motor turns:");
        positonTurnsLabel.setDisplayedMnemonic('P');
        positonTurnsLabel.setLabelFor(positionTurnsTextField);
        positonTurnsLabel.setText("Positon turns:");
        positionTurnsTextField.setMaximumSize(new Dimension(65, 21));
        positionTurnsTextField.setMinimumSize(new Dimension(65, 21));
        positionTurnsTextField.setPreferredSize(new Dimension(65, 21));
        // With verification disabled, moving focus into this field does not consult the
        // InputVerifier of the component being left.
        positionTurnsTextField.setVerifyInputWhenFocusTarget(false);
        // The default text 1 matches the position half of the initial gear ratio, so leaving the
        // field unchanged is a no-op in its focus listener.
        positionTurnsTextField.setText("1");
        positionTurnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        motorTurnsTextField.setMaximumSize(new Dimension(65, 21));
        motorTurnsTextField.setMinimumSize(new Dimension(65, 21));
        motorTurnsTextField.setPreferredSize(new Dimension(65, 21));
        motorTurnsTextField.setVerifyInputWhenFocusTarget(false);
        // Likewise 1 matches the motor half, 65537 & 0xFFFF = 1, so the motor turns focus check
        // returns early on an untouched field.
        motorTurnsTextField.setText("1");
        motorTurnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // The info system colour only shows because setOpaque(true) makes the label paint its
        // background.
        rotaryHsAnalogEncLabel.setBackground(SystemColor.info);
        rotaryHsAnalogEncLabel.setOpaque(true);
        rotaryHsAnalogEncLabel.setText("High Speed Analog Encoder");
        linearHsAnalogEncLabel.setBackground(SystemColor.info);
        linearHsAnalogEncLabel.setOpaque(true);
        linearHsAnalogEncLabel.setText("High Speed Analog Encoder");
        // Ratio grid: labels in column 0 and fields in column 1. The fields have weightx 1.0, so
        // they absorb extra width while staying left aligned.
        ratioPanel.add(motorTurnsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 11), 0, 0));
        ratioPanel.add(positonTurnsLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 12, 11, 0), 0, 0));
        ratioPanel.add(motorTurnsTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        ratioPanel.add(positionTurnsTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 20, 11, 0), 0, 0));

        // The three resolution unit buttons join one ButtonGroup so that only one unit is selected
        // at a time.
        unitConversionButtonGroup.add(nmOptionButton);
        unitConversionButtonGroup.add(umOptionButton);
        unitConversionButtonGroup.add(mmOptionButton);

        // border1 keeps a leading space in its title, so its caption reads slightly inset from the
        // etched line.
        border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), " Motor Encoder");
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border5 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border6 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border7 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border8 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border9 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border10 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border11 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border12 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border13 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        // titledBorder7 reuses border12 as its etched base and titles the units panel.
        titledBorder7 = new TitledBorder(border12, "Units");
        border14 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        // titledBorder9 frames the rotary incremental panel; titledBorder10 and titledBorder11
        // frame the rotary and linear analog panels, all captioned Motor Encoder.
        titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Motor Encoder");
        titledBorder10 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Motor Encoder");
        titledBorder11 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Motor Encoder");
        border15 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        // titledBorder12 is shared by both position encoder panels, rotary and linear, so both
        // show the Position Encoder caption.
        titledBorder12 = new TitledBorder(border15, "Position Encoder");
        // Mnemonics on labels move keyboard focus to the linked field through setLabelFor; the
        // bit-count labels are linked but get no mnemonic.
        encoderLinesLabel.setDisplayedMnemonic('I');
        encoderLinesLabel.setLabelFor(encoderLinesTextField);
        resolverCyclesLabel.setDisplayedMnemonic('C');
        resolverCyclesLabel.setLabelFor(resolverCyclesTextField);
        ssiBitsLabel.setLabelFor(ssiBitsTextField);
        ssiBitsLinLabel.setLabelFor(ssiBitsLinearTextField);
        // The four disk and flash buttons are fixed at 32 by 28 pixels with zero margin, so only
        // their icons show.
        toDiskButton.setMaximumSize(new Dimension(32, 28));
        toDiskButton.setMinimumSize(new Dimension(32, 28));
        toDiskButton.setPreferredSize(new Dimension(32, 28));
        toDiskButton.setToolTipText("Save motor data to disk.");
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        // Icons come from MainApplication.mainFrame.LoadImage, so the main frame must exist before
        // jbInit runs.
        toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
        // Calculate has both an icon and text, and its fixed 32 pixel width is widened later by an
        // ipadx of 65 in its GridBag constraints.
        calculateButton.setMaximumSize(new Dimension(32, 28));
        calculateButton.setMinimumSize(new Dimension(32, 28));
        calculateButton.setPreferredSize(new Dimension(32, 28));
        calculateButton.setToolTipText("Calculate amplifier parameters.");
        calculateButton.setIcon(MainApplication.mainFrame.LoadImage("calculate.gif"));
        calculateButton.setMargin(new Insets(0, 0, 0, 0));
        calculateButton.setMnemonic('L');
        calculateButton.setText("Calculate");
        fromDiskButton.setMaximumSize(new Dimension(32, 28));
        fromDiskButton.setMinimumSize(new Dimension(32, 28));
        fromDiskButton.setPreferredSize(new Dimension(32, 28));
        fromDiskButton.setToolTipText("Restore motor data from disk.");
        fromDiskButton.setIcon(MainApplication.mainFrame.LoadImage("fromdisk.gif"));
        fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
        toFlashButton.setMaximumSize(new Dimension(32, 28));
        toFlashButton.setMinimumSize(new Dimension(32, 28));
        toFlashButton.setPreferredSize(new Dimension(32, 28));
        toFlashButton.setToolTipText("Save motor data to amplifier flash.");
        toFlashButton.setIcon(MainApplication.mainFrame.LoadImage("toflash.gif"));
        toFlashButton.setMargin(new Insets(0, 0, 0, 0));
        fromFlashButton.setMaximumSize(new Dimension(32, 28));
        fromFlashButton.setMinimumSize(new Dimension(32, 28));
        fromFlashButton.setPreferredSize(new Dimension(32, 28));
        fromFlashButton.setToolTipText("Restore motor data from amplifier flash.");
        fromFlashButton.setIcon(MainApplication.mainFrame.LoadImage("fromflash.gif"));
        fromFlashButton.setMargin(new Insets(0, 0, 0, 0));
        // Numeric fields are right aligned and given equal minimum, preferred and maximum sizes so
        // the GridBag layouts cannot stretch or shrink them.
        inertiaMassTextField.setMaximumSize(new Dimension(70, 21));
        inertiaMassTextField.setMinimumSize(new Dimension(70, 21));
        inertiaMassTextField.setPreferredSize(new Dimension(70, 21));
        inertiaMassTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        torqueForceConstTextField.setMaximumSize(new Dimension(93, 21));
        torqueForceConstTextField.setMinimumSize(new Dimension(93, 21));
        torqueForceConstTextField.setPreferredSize(new Dimension(93, 21));
        torqueForceConstTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        backEmfConstTextField.setMaximumSize(new Dimension(93, 21));
        backEmfConstTextField.setMinimumSize(new Dimension(93, 21));
        backEmfConstTextField.setPreferredSize(new Dimension(93, 21));
        backEmfConstTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        resistanceTextField.setMaximumSize(new Dimension(60, 21));
        resistanceTextField.setMinimumSize(new Dimension(60, 21));
        resistanceTextField.setPreferredSize(new Dimension(60, 21));
        resistanceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        inductanceTextField.setMaximumSize(new Dimension(60, 21));
        inductanceTextField.setMinimumSize(new Dimension(60, 21));
        inductanceTextField.setPreferredSize(new Dimension(60, 21));
        inductanceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        peakTorqueForceTextField.setMaximumSize(new Dimension(77, 21));
        peakTorqueForceTextField.setMinimumSize(new Dimension(77, 21));
        peakTorqueForceTextField.setPreferredSize(new Dimension(77, 21));
        peakTorqueForceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        contTorqueForceTextField.setMaximumSize(new Dimension(77, 21));
        contTorqueForceTextField.setMinimumSize(new Dimension(77, 21));
        contTorqueForceTextField.setPreferredSize(new Dimension(77, 21));
        contTorqueForceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        velocityLimitTextField.setMaximumSize(new Dimension(77, 21));
        velocityLimitTextField.setMinimumSize(new Dimension(77, 21));
        velocityLimitTextField.setPreferredSize(new Dimension(77, 21));
        velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        numPolesTextField.setMaximumSize(new Dimension(29, 21));
        numPolesTextField.setMinimumSize(new Dimension(29, 21));
        numPolesTextField.setPreferredSize(new Dimension(29, 21));
        numPolesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        brakeRespTimeTextField.setMaximumSize(new Dimension(68, 19));
        brakeRespTimeTextField.setMinimumSize(new Dimension(68, 19));
        brakeRespTimeTextField.setPreferredSize(new Dimension(68, 19));
        brakeRespTimeTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        brakeDefaultButton.setMaximumSize(new Dimension(108, 19));
        brakeDefaultButton.setMinimumSize(new Dimension(108, 19));
        brakeDefaultButton.setPreferredSize(new Dimension(108, 19));
        brakeDefaultButton.setHorizontalAlignment(SwingConstants.RIGHT);
        // Closing the window does nothing by default; the windowClosing listener registered at the
        // end of jbInit decides what happens through this_windowClosing.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        encoderLinesTextField.setMinimumSize(new Dimension(65, 21));
        encoderLinesTextField.setPreferredSize(new Dimension(65, 21));
        encoderLinesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        resolverCyclesTextField.setMinimumSize(new Dimension(65, 21));
        resolverCyclesTextField.setPreferredSize(new Dimension(65, 21));
        resolverCyclesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        ssiBitsTextField.setMinimumSize(new Dimension(65, 21));
        ssiBitsTextField.setPreferredSize(new Dimension(65, 21));
        ssiBitsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        ssiBitsLinearTextField.setMinimumSize(new Dimension(68, 21));
        ssiBitsLinearTextField.setPreferredSize(new Dimension(68, 21));
        ssiBitsLinearTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        encoderResTextField.setMaximumSize(new Dimension(68, 20));
        encoderResTextField.setMinimumSize(new Dimension(68, 20));
        encoderResTextField.setPreferredSize(new Dimension(68, 20));
        encoderResTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        magPolePairTextField.setMaximumSize(new Dimension(55, 21));
        magPolePairTextField.setMinimumSize(new Dimension(55, 21));
        magPolePairTextField.setPreferredSize(new Dimension(55, 21));
        magPolePairTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The linear incremental panel gets gridBagLayout9 and border1, the Motor Encoder caption,
        // and is fixed at 450 by 60 pixels.
        linearIncrementalEncoderPanel.setLayout(gridBagLayout9);
        linearIncrementalEncoderPanel.setBorder(border1);
        linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 60));
        linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 60));
        linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 60));
        unitsEnglishRadioButton.setMnemonic('E');
        // The model number field is 166 pixels wide, the same width its XYConstraints give it on
        // motorMfgModelPanel.
        modelNumTextField.setMaximumSize(new Dimension(166, 21));
        modelNumTextField.setMinimumSize(new Dimension(166, 21));
        modelNumTextField.setPreferredSize(new Dimension(166, 21));
        inertiaMassUnitsComboBox.setMaximumSize(new Dimension(84, 21));
        inertiaMassUnitsComboBox.setMinimumSize(new Dimension(84, 21));
        inertiaMassUnitsComboBox.setPreferredSize(new Dimension(84, 21));
        torqueForceConstantUnitsComboBox.setMaximumSize(new Dimension(85, 21));
        torqueForceConstantUnitsComboBox.setMinimumSize(new Dimension(85, 21));
        torqueForceConstantUnitsComboBox.setPreferredSize(new Dimension(85, 21));
        backEmfConstUnitsComboBox.setMaximumSize(new Dimension(85, 21));
        backEmfConstUnitsComboBox.setMinimumSize(new Dimension(85, 21));
        backEmfConstUnitsComboBox.setPreferredSize(new Dimension(85, 21));
        peakTorqueForceUnitsComboBox.setMinimumSize(new Dimension(58, 21));
        peakTorqueForceUnitsComboBox.setPreferredSize(new Dimension(58, 21));
        continuousTorqueForceUnitsComboBox.setMinimumSize(new Dimension(58, 21));
        continuousTorqueForceUnitsComboBox.setPreferredSize(new Dimension(58, 21));
        unitsMetricRadioButton.setMnemonic('M');
        // These tooltips state the OK and Cancel behaviour for this screen: OK saves to flash and
        // closes, Cancel closes without saving to flash.
        okButton.setToolTipText("Save motor data to flash and close screen.");
        cancelButton.setToolTipText("Close screen without saving changes to flash.");
        unitsPanel.setMaximumSize(new Dimension(138, 53));
        unitsPanel.setMinimumSize(new Dimension(138, 53));
        unitsPanel.setPreferredSize(new Dimension(138, 53));
        jPanel3.setMaximumSize(new Dimension(195, 98));
        jPanel3.setMinimumSize(new Dimension(195, 98));
        jPanel3.setPreferredSize(new Dimension(195, 98));
        jPanel1.setMaximumSize(new Dimension(206, 203));
        jPanel1.setMinimumSize(new Dimension(206, 203));
        jPanel1.setPreferredSize(new Dimension(206, 203));
        jPanel4.setMaximumSize(new Dimension(195, 149));
        jPanel4.setMinimumSize(new Dimension(195, 149));
        jPanel4.setPreferredSize(new Dimension(195, 149));
        MotorTabPanel.setMaximumSize(new Dimension(401, 351));
        MotorTabPanel.setMinimumSize(new Dimension(401, 351));
        MotorTabPanel.setPreferredSize(new Dimension(401, 351));
        // rotaryIncrementalEncoderPanel uses gridBagLayout8 and, below, titledBorder9 with a fixed
        // 260 by 60 size.
        rotaryIncrementalEncoderPanel.setLayout(gridBagLayout8);
        countsLabel.setText("counts");
        // Motor encoder counts are display-only here: not editable, not focusable and painted with
        // the dialog background, though action and focus listeners are still registered on the
        // field.
        encoderCountsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        encoderCountsTextField.setEditable(false);
        encoderCountsTextField.setPreferredSize(new Dimension(65, 21));
        encoderCountsTextField.setMinimumSize(new Dimension(65, 21));
        encoderCountsTextField.setBackground(getBackground());
        encoderCountsTextField.setFocusable(false);
        // The label reads lines = and sits between the lines field and the counts field, so the
        // row reads like an equation.
        encoderLinesLabel.setText("lines  = ");
        encoderLinesLabel.setPreferredSize(new Dimension(56, 17));
        encoderLinesLabel.setMinimumSize(new Dimension(56, 17));
        encoderLinesLabel.setMaximumSize(new Dimension(56, 17));
        resolverCyclesLabel.setText("Number of Resolver Cycles");
        resolverCyclesLabel.setPreferredSize(new Dimension(170, 17));
        resolverCyclesLabel.setMinimumSize(new Dimension(170, 17));
        resolverCyclesLabel.setMaximumSize(new Dimension(170, 17));
        resolverCyclesLabel.setMaximumSize(new Dimension(170, 17));
        ssiBitsLabel.setText("number of Encoder Bits");
        ssiBitsLabel.setPreferredSize(new Dimension(170, 17));
        ssiBitsLabel.setMinimumSize(new Dimension(170, 17));
        ssiBitsLinLabel.setText("number of Encoder Bits:");
        ssiBitsLinLabel.setPreferredSize(new Dimension(170, 17));
        ssiBitsLinLabel.setMinimumSize(new Dimension(170, 17));
        rotaryIncrementalEncoderPanel.setBorder(titledBorder9);
        rotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 60));
        rotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 60));
        rotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 60));
        // Metric resolution buttons: each sets its label text and a mnemonic letter, and um is
        // selected by default.
        nmOptionButton.setText("nm");
        nmOptionButton.setMnemonic('n');
        // The nm handler is written inline, while um and mm delegate to methods.
        nmOptionButton.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Stores parameter 97 as 1 with unit code 0, then stores parameters 99 and 100
                // from the resolution and pole pair fields with unit codes 65 and 66.
                MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, Integer.toString(1), (short) 0);
                MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, m_resolutionTextField.getText(), (short) 65);
                MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100, magPolePairTextField.getText(), (short) 66);
                // Records the unit codes just used so that later reads and focus comparisons of
                // parameters 99 and 100 use the same units.
                m_encoderResUnits = 65;
                m_magneticPoleLengthUnits = 66;
                // Unit conversion is rebuilt only after the three parameters and unit codes are
                // updated, so it sees the new values. The local velocity display is then refreshed
                // and the dialog is marked as changed.
                MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                updateLocalVelocity();
                dataChanged(true);
            }
        });

        // um starts selected; the nm and mm buttons are selected only by the user or by code
        // elsewhere.
        umOptionButton.setSelected(true);
        umOptionButton.setText("um");
        umOptionButton.setMnemonic('u');
        umOptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Delegates the um change to its handler method; unlike nm, the work is not done
                // inline.
                umOptionButton_actionPerformed();
            }
        });
        mmOptionButton.setText("mm");
        mmOptionButton.setMnemonic('m');
        mmOptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Delegates the mm change to its handler method.
                mmOptionButton_actionPerformed();
            }
        });

        // Selecting index 0 changes the combo's selection, which raises its action event; the hall
        // listener then recomputes the counts unless m_inhibitGuiEvents is set.
        setDefaultHallShiftButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hallShiftComboBox.setSelectedIndex(0);
            }
        });
        // The tab pane is fixed at 450 by 379 pixels; each tab's content panel is 401 pixels wide.
        jTabbedPane1.setMaximumSize(new Dimension(450, 379));
        jTabbedPane1.setMinimumSize(new Dimension(450, 379));
        jTabbedPane1.setPreferredSize(new Dimension(450, 379));

        // hallPanel1 is sized here and given border2, but is not placed in any panel within
        // jbInit.
        hallPanel1.setBorder(border2);
        hallPanel1.setMinimumSize(new Dimension(454, 428));
        hallPanel1.setPreferredSize(new Dimension(454, 428));
        hallSensorsLabel.setText("Hall Sensors:");

        // Brake panel fields: delay time, activation velocity and PWM delay, each in its own row
        // with a unit label to the right, plus a Set Defaults button.
        brakePanel1.setBorder(border2);
        brakePanel1.setMaximumSize(new Dimension(357, 115));
        brakePanel1.setMinimumSize(new Dimension(357, 115));
        brakePanel1.setPreferredSize(new Dimension(357, 115));
        brakePanel1.setLayout(gridBagLayout12);
        brakeRespTimeLabel.setDisplayedMnemonic('B');
        brakeRespTimeLabel.setLabelFor(brakeRespTimeTextField);
        // Alt+B, Alt+R and Alt+P on the brake labels focus the delay time, activation velocity and
        // PWM delay fields.
        brakeRespTimeLabel.setText("Brake/Stop delay time:");
        brakeRespTimeUnits.setText("ms");
        brakeDefaultButton.setText("Set Defaults");
        brakeDefaultButton.setMnemonic('D');
        // brakelabel shows the brake.gif image inside an etched border, fixed at 356 by 228 pixels
        // above the brake fields.
        brakelabel.setBorder(BorderFactory.createEtchedBorder());
        brakelabel.setMaximumSize(new Dimension(356, 228));
        brakelabel.setMinimumSize(new Dimension(356, 228));
        brakelabel.setPreferredSize(new Dimension(356, 228));
        jLabel1.setMaximumSize(new Dimension(200, 17));
        jLabel1.setMinimumSize(new Dimension(200, 17));
        jLabel1.setPreferredSize(new Dimension(200, 17));
        jLabel1.setDisplayedMnemonic('R');
        jLabel1.setLabelFor(brakeActivationVelocityTextField);
        jLabel1.setText("Brake/Stop activation velocity:");
        jLabel2.setMaximumSize(new Dimension(225, 17));
        jLabel2.setMinimumSize(new Dimension(225, 17));
        jLabel2.setPreferredSize(new Dimension(225, 17));
        jLabel2.setDisplayedMnemonic('P');
        jLabel2.setLabelFor(PWMDelayTextField);
        jLabel2.setText("PWM delay brake/stop response time:");
        brakeRespTimeUnits1.setText("ms");
        // The activation velocity unit label starts as rpm, while the field stores parameter 85 in
        // m_velocityLimitUnits.
        brakeActivationVelocityUnitLabel.setText("rpm");
        PWMDelayTextField.setMaximumSize(new Dimension(68, 19));
        PWMDelayTextField.setMinimumSize(new Dimension(68, 19));
        PWMDelayTextField.setPreferredSize(new Dimension(68, 19));
        PWMDelayTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        brakeActivationVelocityTextField.setMaximumSize(new Dimension(68, 19));
        brakeActivationVelocityTextField.setMinimumSize(new Dimension(68, 19));
        brakeActivationVelocityTextField.setPreferredSize(new Dimension(68, 19));
        brakeActivationVelocityTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The Feedback and Brake tabs are fixed at 401 by 379 pixels to fill the tab pane.
        encoderTab.setMaximumSize(new Dimension(401, 379));
        encoderTab.setMinimumSize(new Dimension(401, 379));
        encoderTab.setPreferredSize(new Dimension(401, 379));
        encoderTab.setLayout(gridBagLayout16);
        brakeTab.setMaximumSize(new Dimension(401, 379));
        brakeTab.setMinimumSize(new Dimension(401, 379));
        brakeTab.setPreferredSize(new Dimension(401, 379));
        manufacturerComboBox.setMaximumSize(new Dimension(161, 21));
        manufacturerComboBox.setMinimumSize(new Dimension(161, 21));
        manufacturerComboBox.setPreferredSize(new Dimension(161, 21));
        // Editable, so the user can type a manufacturer that is not in the list as well as pick
        // one.
        manufacturerComboBox.setEditable(true);
        modelLabel.setText("Model:");
        modelLabel.setDisplayedMnemonic('D');
        modelLabel.setLabelFor(modelComboBox);
        seriesLabel.setText("Series:");
        seriesLabel.setDisplayedMnemonic('I');
        seriesLabel.setLabelFor(seriesComboBox);
        seriesComboBox.setMaximumSize(new Dimension(64, 21));
        seriesComboBox.setMinimumSize(new Dimension(64, 21));
        seriesComboBox.setPreferredSize(new Dimension(64, 21));
        modelComboBox.setMaximumSize(new Dimension(64, 21));
        modelComboBox.setMinimumSize(new Dimension(64, 21));
        modelComboBox.setPreferredSize(new Dimension(64, 21));
        // motorMfgModelPanel uses xYLayout1; its children are placed by pixel position further
        // down.
        motorMfgModelPanel.setLayout(xYLayout1);
        motorMfgModelPanel.setMaximumSize(new Dimension(272, 74));
        motorMfgModelPanel.setMinimumSize(new Dimension(272, 74));
        motorMfgModelPanel.setPreferredSize(new Dimension(272, 74));
        manufacturerTextField.setMaximumSize(new Dimension(166, 21));
        manufacturerTextField.setMinimumSize(new Dimension(166, 21));
        manufacturerLabel.setDisplayedMnemonic('N');
        manufacturerLabel.setLabelFor(manufacturerComboBox);
        modelNumLabel.setDisplayedMnemonic('D');
        modelNumLabel.setLabelFor(modelNumTextField);
        inertiaMassLabel.setDisplayedMnemonic('A');
        inertiaMassLabel.setLabelFor(inertiaMassTextField);
        numLabel.setDisplayedMnemonic('O');
        numLabel.setLabelFor(numPolesTextField);
        peakTorqueForceLabel.setDisplayedMnemonic('P');
        peakTorqueForceLabel.setLabelFor(peakTorqueForceTextField);
        continuousTorqueForceLabel.setDisplayedMnemonic('C');
        continuousTorqueForceLabel.setLabelFor(contTorqueForceTextField);
        velocityLimitLabel.setDisplayedMnemonic('V');
        velocityLimitLabel.setLabelFor(velocityLimitTextField);
        torqueForceConstantLabel.setDisplayedMnemonic('S');
        torqueForceConstantLabel.setLabelFor(torqueForceConstTextField);
        backEmfConstLabel.setDisplayedMnemonic('K');
        backEmfConstLabel.setLabelFor(backEmfConstTextField);
        resistanceLabel.setDisplayedMnemonic('R');
        resistanceLabel.setLabelFor(resistanceTextField);
        inductanceLabel.setDisplayedMnemonic('U');
        inductanceLabel.setLabelFor(inductanceTextField);

        // The rotary analog panel's minimum and preferred width is 440 but its maximum is 420.
        rotaryAnalogEncoderPanel.setBorder(titledBorder10);
        rotaryAnalogEncoderPanel.setMaximumSize(new Dimension(420, 155));
        rotaryAnalogEncoderPanel.setMinimumSize(new Dimension(440, 155));
        rotaryAnalogEncoderPanel.setPreferredSize(new Dimension(440, 155));
        rotaryAnalogEncoderPanel.setLayout(gridBagLayout13);

        // Fundamental lines row of the rotary analog panel: editable lines field, an equals sign,
        // then a read-only counts field.
        rotaryAnalogInputLinesLabel.setDisplayedMnemonic('F');
        rotaryAnalogInputLinesLabel.setLabelFor(rotaryAnalogInputLinesTextField);
        rotaryAnalogInputLinesLabel.setText("Fundamental Lines:");
        rotaryAnalogInputLinesTextField.setMaximumSize(new Dimension(75, 21));
        rotaryAnalogInputLinesTextField.setMinimumSize(new Dimension(75, 21));
        rotaryAnalogInputLinesTextField.setPreferredSize(new Dimension(75, 21));
        rotaryAnalogInputLinesTextField.setText("536870922");
        rotaryAnalogInputLinesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Alt+N focuses the rotary interpolation combo.
        interpolationLabel.setDisplayedMnemonic('N');
        interpolationLabel.setLabelFor(interpolationComboBox);
        interpolationLabel.setText("Interpolation:");
        // The interpolated counts result uses the info background and trailing alignment, as a
        // read-only result display.
        resultCountsPerRevLabel.setBackground(UIManager.getColor("info"));
        resultCountsPerRevLabel.setMaximumSize(new Dimension(80, 21));
        resultCountsPerRevLabel.setMinimumSize(new Dimension(80, 21));
        resultCountsPerRevLabel.setOpaque(true);
        resultCountsPerRevLabel.setPreferredSize(new Dimension(80, 21));
        resultCountsPerRevLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        resultCountsPerRevLabel.setText("549755822864");
        interpolatedCountsPerRevLabel.setText("Interpolated Counts Per Rev:");

        // linearAnalogEncoderPanel uses gridBagLayout5, the only private layout field here.
        linearAnalogEncoderPanel.setBorder(titledBorder11);
        linearAnalogEncoderPanel.setMaximumSize(new Dimension(437, 140));
        linearAnalogEncoderPanel.setMinimumSize(new Dimension(437, 140));
        linearAnalogEncoderPanel.setPreferredSize(new Dimension(437, 140));
        linearAnalogEncoderPanel.setLayout(gridBagLayout5);

        // The pitch field shows four times the stored parameter 99: its focus listener compares
        // the text with that value times 4. The default 20 therefore matches a fundamental
        // resolution of 5, the default of linearAnalogFundResTextField.
        pitchTextField.setMaximumSize(new Dimension(74, 21));
        pitchTextField.setMinimumSize(new Dimension(74, 21));
        pitchTextField.setPreferredSize(new Dimension(74, 21));
        pitchTextField.setText("20");
        pitchTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countPerPoleTextField.setMaximumSize(new Dimension(68, 21));
        countPerPoleTextField.setMinimumSize(new Dimension(68, 21));
        countPerPoleTextField.setPreferredSize(new Dimension(68, 21));
        countPerPoleTextField.setText("20");
        countPerPoleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // polePitchLabel defaults to 20 like the pitch field and is placed in the same grid cell,
        // so the two overlap in that cell.
        polePitchLabel.setBackground(UIManager.getColor("info"));
        polePitchLabel.setMaximumSize(new Dimension(68, 21));
        polePitchLabel.setMinimumSize(new Dimension(68, 21));
        polePitchLabel.setOpaque(true);
        polePitchLabel.setPreferredSize(new Dimension(68, 21));
        polePitchLabel.setText("20");
        polePitchLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        linearAnalogPitchLabel.setText("Fundamental Pitch:");
        linearAnalogPitchLabel.setDisplayedMnemonic('H');
        linearAnalogPitchLabel.setLabelFor(pitchTextField);
        pitchUnitLabel.setText("um");

        // Linear interpolation and hall shift combos are both 70 pixels wide.
        linearInterpolationComboBox.setMaximumSize(new Dimension(70, 21));
        linearInterpolationComboBox.setMinimumSize(new Dimension(70, 21));
        linearInterpolationComboBox.setPreferredSize(new Dimension(70, 21));
        hallShiftComboBox.setMaximumSize(new Dimension(70, 21));
        hallShiftComboBox.setMinimumSize(new Dimension(70, 21));
        hallShiftComboBox.setPreferredSize(new Dimension(70, 21));
        linearInterpolationLabel.setDisplayedMnemonic('I');
        linearInterpolationLabel.setLabelFor(linearInterpolationComboBox);
        linearInterpolationLabel.setText("Interpolation:");
        resolutionLabel.setText("Interpolated Resolution:");
        // The interpolated resolution result is an opaque info-coloured label starting at 5, the
        // same as the fundamental resolution default.
        linearResolutionValueLabel.setBackground(UIManager.getColor("info"));
        linearResolutionValueLabel.setMaximumSize(new Dimension(70, 21));
        linearResolutionValueLabel.setMinimumSize(new Dimension(70, 21));
        linearResolutionValueLabel.setOpaque(true);
        linearResolutionValueLabel.setPreferredSize(new Dimension(70, 21));
        linearResolutionValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        linearResolutionValueLabel.setText("5");
        resolutionUnitsLabel.setText("um");
        // Disabled text field with black disabled text: it cannot be focused or edited but still
        // reads clearly, and has no border so it looks like a label.
        rotaryAnalogInputCountsTextField.setBackground(SystemColor.info);
        rotaryAnalogInputCountsTextField.setMaximumSize(new Dimension(80, 21));
        rotaryAnalogInputCountsTextField.setMinimumSize(new Dimension(80, 21));
        rotaryAnalogInputCountsTextField.setPreferredSize(new Dimension(80, 21));
        rotaryAnalogInputCountsTextField.setFocusable(false);
        rotaryAnalogInputCountsTextField.setText("4000");
        rotaryAnalogInputCountsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        rotaryAnalogInputCountsTextField.setEnabled(false);
        rotaryAnalogInputCountsTextField.setBorder(null);
        rotaryAnalogInputCountsTextField.setDisabledTextColor(Color.black);
        interpolationComboBox.setMaximumSize(new Dimension(80, 21));
        interpolationComboBox.setMinimumSize(new Dimension(80, 21));
        interpolationComboBox.setPreferredSize(new Dimension(80, 21));
        rotaryAnalogCountsLabel.setText("Fundamental Counts");
        // Equals signs placed between a fundamental field and its derived value, in the rotary and
        // linear analog panels.
        jLabel3.setText("=");
        jLabel4.setText("=");

        // The fundamental resolution display uses the same disabled-but-black style as the rotary
        // counts display.
        linearAnalogFundResTextField.setMaximumSize(new Dimension(70, 21));
        linearAnalogFundResTextField.setMinimumSize(new Dimension(70, 21));
        linearAnalogFundResTextField.setPreferredSize(new Dimension(70, 21));
        linearAnalogFundResTextField.setBackground(SystemColor.info);
        linearAnalogFundResTextField.setEnabled(false);
        linearAnalogFundResTextField.setBorder(null);
        linearAnalogFundResTextField.setDisabledTextColor(Color.black);
        linearAnalogFundResTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        linearAnalogFundResTextField.setText("5");
        // Hall value labels are opaque with the info background, so they look like the other
        // read-only values on the tab.
        hallShiftCountsValueLabel.setOpaque(true);
        hallShiftCountsValueLabel.setMaximumSize(new Dimension(70, 21));
        hallShiftCountsValueLabel.setMinimumSize(new Dimension(70, 21));
        hallShiftCountsValueLabel.setPreferredSize(new Dimension(70, 21));
        hallShiftCountsValueLabel.setBackground(SystemColor.info);
        hallShiftCountsValueLabel.setBorder(null);
        hallShiftCountsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        hallMagPoleLengthValLabel.setOpaque(true);
        hallMagPoleLengthValLabel.setMaximumSize(new Dimension(70, 21));
        hallMagPoleLengthValLabel.setMinimumSize(new Dimension(70, 21));
        hallMagPoleLengthValLabel.setPreferredSize(new Dimension(70, 21));
        hallMagPoleLengthValLabel.setBackground(SystemColor.info);
        hallMagPoleLengthValLabel.setBorder(null);
        hallMagPoleLengthValLabel.setHorizontalAlignment(SwingConstants.TRAILING);

        // Alt+D triggers the hall Default button; Alt+H moves focus to the hall multiplier combo.
        setDefaultHallShiftButton.setMnemonic('D');
        hallShiftLabel.setDisplayedMnemonic('H');
        hallShiftLabel.setLabelFor(hallShiftComboBox);
        lineraAnalogFunResUnitsLabel.setText("um");
        linearFundResLabel.setText("Fundamental");
        jLabel5.setText("Resolution");
        // Position encoder counts are display-only, like the motor counts field.
        positionEncoderCountsTextField.setBackground(getBackground());
        positionEncoderCountsTextField.setFocusable(false);
        positionEncoderCountsTextField.setMinimumSize(new Dimension(65, 21));
        positionEncoderCountsTextField.setPreferredSize(new Dimension(65, 21));
        positionEncoderCountsTextField.setEditable(false);
        positionEncoderCountsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        positionRotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 60));
        positionRotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 60));
        positionRotaryIncrementalEncoderPanel.setBorder(titledBorder12);
        positionRotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 60));
        positionRotaryIncrementalEncoderPanel.setLayout(gridBagLayout11);
        positionCountsLabel.setText("counts");
        positionEncoderLinesLabel.setPreferredSize(new Dimension(46, 17));
        positionEncoderLinesLabel.setDisplayedMnemonic('N');
        positionEncoderLinesLabel.setLabelFor(positionEncoderLinesTextField);
        positionEncoderLinesLabel.setMinimumSize(new Dimension(46, 17));
        positionEncoderLinesLabel.setMaximumSize(new Dimension(46, 17));
        positionEncoderLinesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        positionEncoderLinesTextField.setPreferredSize(new Dimension(65, 21));
        positionEncoderLinesTextField.setMinimumSize(new Dimension(65, 21));
        // Enter in the position lines field hands off to the shared handler with no change check;
        // the focus listener below adds the checks.
        positionEncoderLinesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                positionEncoderLinesTextField_actionPerformed();
            }
        });
        // On focus loss, the position lines are stored again only when the amplifier supports a
        // position encoder, the text differs from the stored lines and the focus loss is not
        // temporary.
        positionEncoderLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
                    return;
                // Parameter 91 with unit code 0 holds the position encoder count. Integer.parseInt
                // below throws NumberFormatException if that string is not a whole number.
                String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 0);

                // get the real 'number' of lines, not the real multiplied
                // value that the amp uses
                int temp = Integer.parseInt(strLines);
                // Integer division by 4 turns the stored count back into lines; for example, a
                // stored 4000 compares against a field text of 1000.
                temp = temp / 4;
                strLines = Integer.toString(temp);

                // The text comparison is exact, so 1000 and 01000 count as different and the
                // handler runs again.
                if (positionEncoderLinesTextField.getText().compareTo(strLines) == 0)
                    return;
                // Temporary focus loss, such as switching to another window, returns before
                // storing, so the value is stored when focus really leaves the field.
                if (e.isTemporary())
                    return;

                positionEncoderLinesTextField_actionPerformed();
            }
        });
        encoderResLabel1.setLabelFor(positionEncoderResTextField);
        encoderResLabel1.setDisplayedMnemonic('R');
        encoderResLabel1.setText("Encoder Resolution:");
        // Position resolution reuses parameter 91 but reads it in the units returned by
        // getPositionEncoderUnits. The unchanged check and the temporary-loss check both return
        // before the handler runs.
        positionEncoderResTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91,
                        MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits());
                if (positionEncoderResTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                positionEncoderResTextField_actionPerformed();
            }
        });
        // Enter stores the position resolution, and only when the handler reports success does
        // focus move to the OK button.
        positionEncoderResTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (positionEncoderResTextField_actionPerformed())
                    okButton.requestFocus();
            }
        });
        positionEncoderResTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        positionEncoderResTextField.setPreferredSize(new Dimension(68, 20));
        positionEncoderResTextField.setMinimumSize(new Dimension(68, 20));
        positionEncoderResTextField.setMaximumSize(new Dimension(68, 20));
        // The linear position panel shares titledBorder12 with the rotary position panel and is
        // fixed at 350 by 70 pixels.
        positionLinearIncrementalEncoderPanel.setPreferredSize(new Dimension(350, 70));
        positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(350, 70));
        positionLinearIncrementalEncoderPanel.setBorder(titledBorder12);
        positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(350, 70));
        positionLinearIncrementalEncoderPanel.setLayout(gridBagLayout15);
        jLabel6.setText("um");
        positionEncoderLinesLabel.setText("lines =");
        positionEncoderPanel.setLayout(gridBagLayout17);
        // Alt+G focuses the magnetic pole pair field.
        magPolePairLabel.setText("Magnetic Pole Pair Length:");
        magPolePairLabel.setDisplayedMnemonic('G');
        magPolePairLabel.setLabelFor(magPolePairTextField);
        magPolePairUnits.setText("mm");
        // The Restore Default button is fixed at 110 by 25 with narrow margins so its text fits;
        // its click is delegated with the event.
        setDefaultCountsButton.setMaximumSize(new Dimension(110, 25));
        setDefaultCountsButton.setMinimumSize(new Dimension(110, 25));
        setDefaultCountsButton.setPreferredSize(new Dimension(110, 25));
        setDefaultCountsButton.setMargin(new Insets(2, 4, 2, 4));
        setDefaultCountsButton.setMnemonic('D');
        setDefaultCountsButton.setText("Restore Default");
        setDefaultCountsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDefaultCountsButton_actionPerformed(e);
            }
        });


        // ratingsPanel gets gridBagLayout10 but receives no children in jbInit.
        ratingsPanel.setLayout(gridBagLayout10);
        // Metric and English radio buttons are grouped so that only one is selected.
        unitsGroup.add(unitsMetricRadioButton);
        unitsGroup.add(unitsEnglishRadioButton);
        titledBorder1 = new TitledBorder(null, " Encoder Units ");
        // The content pane uses a GridBag: the tab pane in row 0 and the seven action buttons in
        // row 1.
        getContentPane().setLayout(gridBagLayout6);
        manufacturerLabel.setText("Manufacturer: ");
        // MotorTabPanel uses XYLayout, so its children are placed by pixel rectangles rather than
        // grid cells.
        MotorTabPanel.setLayout(xYLayout2);
        modelNumLabel.setText("Model Number:");
        jPanel3.setBorder(border2);
        jPanel3.setLayout(gridBagLayout4);
        inertiaMassLabel.setText("Motor Inertia:");
        numLabel.setText("Number of Poles:");
        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBorder(border3);
        torqueForceConstantLabel.setText("Torque Constant:");
        backEmfConstLabel.setText("Back emf Constant:");
        resistanceLabel.setText("Resistance:");
        resistanceUnits.setText("ohms");
        inductanceLabel.setText("Inductance:");
        inductanceUnits.setText("mH");
        jPanel4.setBorder(border4);
        jPanel4.setLayout(gridBagLayout3);
        peakTorqueForceLabel.setText("Peak Torque:");
        continuousTorqueForceLabel.setText("Continuous Torque:");
        velocityLimitLabel.setText("Velocity Limit:");
        // The velocity limit unit label starts as mm/s.
        velocityLimitUnits.setText("mm/s");
        unitsPanel.setLayout(gridBagLayout2);
        unitsPanel.setBorder(titledBorder7);
        unitsMetricRadioButton.setText("Metric");
        unitsEnglishRadioButton.setText("English");
        brakeTab.setLayout(gridBagLayout7);
        encoderResLabel.setText("Encoder Resolution:");
        encoderResLabel.setDisplayedMnemonic('R');
        encoderResLabel.setLabelFor(encoderResTextField);
        magPolePairUnits.setText("mm");
        // Motor is added first, so it is the first tab and the one selected when the dialog opens.
        jTabbedPane1.add(MotorTabPanel, "Motor");
        // The manufacturer combo and text field share the same rectangle, so which one shows
        // depends on their visibility. A width of 166 with height -1 keeps the component's
        // preferred height.
        this.motorMfgModelPanel.add(manufacturerComboBox, new XYConstraints(98, 4, 166, -1));
        this.motorMfgModelPanel.add(manufacturerTextField, new XYConstraints(98, 4, 166, -1));
        this.motorMfgModelPanel.add(manufacturerLabel, new XYConstraints(8, 6, -1, -1));
        // The model number label and field overlap the Series and Model combos and labels in the
        // same row, again chosen through visibility.
        motorMfgModelPanel.add(modelNumLabel, new XYConstraints(8, 48, -1, -1));
        motorMfgModelPanel.add(modelNumTextField, new XYConstraints(98, 45, 166, -1));
        motorMfgModelPanel.add(seriesLabel, new XYConstraints(8, 48, -1, -1));
        motorMfgModelPanel.add(seriesComboBox, new XYConstraints(47, 45, 66, 20));
        motorMfgModelPanel.add(modelComboBox, new XYConstraints(197, 45, 67, 20));
        motorMfgModelPanel.add(modelLabel, new XYConstraints(155, 48, -1, -1));

        // English goes in column 1 and Metric in column 0, so Metric shows first even though
        // English is added first.
        unitsPanel.add(unitsEnglishRadioButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        unitsPanel.add(unitsMetricRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        // jPanel1 places labels in even rows and fields in odd rows, down to the pole pair field
        // in row 9. The unit combos sit in column 2 beside their fields.
        jPanel1.add(torqueForceConstantLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(torqueForceConstTextField, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstTextField, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        // The back emf label spans three columns and its right inset of 77 reserves width in the
        // column layout.
        jPanel1.add(backEmfConstLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 77), 0, 0));
        jPanel1.add(resistanceLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
        jPanel1.add(inductanceTextField, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(inductanceLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
        jPanel1.add(resistanceTextField, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstUnitsComboBox, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
        jPanel1.add(torqueForceConstantUnitsComboBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
        // The inductance unit label shares row 7 with its field; a left inset of 73 pushes it to
        // the right of the 60 pixel field.
        jPanel1.add(inductanceUnits, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 73, 0, 0), 0, 0));
        // The resistance unit label uses the same trick: same row as the field, with a left inset
        // of 70 placing it beside the field.
        jPanel1.add(resistanceUnits, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 70, 0, 0), 0, 0));
        jPanel1.add(magPolePairLabel, new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 2, 0), 0, 0));
        jPanel1.add(magPolePairTextField, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        // The pole pair unit label shares row 9 with its 55 pixel field and is offset by a left
        // inset of 68.
        jPanel1.add(magPolePairUnits, new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 68, 0, 0), 0, 0));
        jPanel4.add(peakTorqueForceLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 13, 0, 0), 0, 0));
        jPanel4.add(peakTorqueForceTextField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
        jPanel4.add(continuousTorqueForceLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 13, 0, 60), 0, 0));
        jPanel4.add(contTorqueForceTextField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
        // A negative right inset of -30 lets the velocity field's cell extend 30 pixels past the
        // normal column edge.
        jPanel4.add(velocityLimitTextField, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 11, -30), 0, 0));
        jPanel4.add(velocityLimitLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 0), 0, 0));
        // The torque unit combos sit in column 1 beside their fields, with a right inset of 34
        // that keeps them clear of the panel edge.
        jPanel4.add(continuousTorqueForceUnitsComboBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 34), 0, 0));
        jPanel4.add(peakTorqueForceUnitsComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 34), 0, 0));
        // An ipadx of 18 widens the velocity unit label beyond its text width.
        jPanel4.add(velocityLimitUnits, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 11, 0), 18, 0));
        // numLabel and numPolesTextField share row 2; the field's left inset of 60 places it to
        // the right of the label.
        jPanel3.add(numLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 7, 10, 0), 7, 0));
        jPanel3.add(inertiaMassLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 0, 0), 0, 0));
        jPanel3.add(inertiaMassTextField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 10), 0, 0));
        jPanel3.add(numPolesTextField, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 60, 10, 0), 0, 0));

        // ratingsPanel is placed at 14,77 and sized 420 by 270 on the Motor tab, covering the area
        // where the three group panels are added afterwards.
        MotorTabPanel.add(ratingsPanel, new XYConstraints(14, 77, 420, 270));
        // The inertia unit combo shares row 1 with the inertia field and is pushed right by a left
        // inset of 75.
        jPanel3.add(inertiaMassUnitsComboBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 75, 0, 6), 0, 0));
        // A size of -1 keeps the preferred width and height, so these panels use the fixed sizes
        // set earlier.
        MotorTabPanel.add(motorMfgModelPanel, new XYConstraints(6, 1, -1, -1));
        MotorTabPanel.add(jPanel1, new XYConstraints(211, 85, -1, 255));
        MotorTabPanel.add(unitsPanel, new XYConstraints(280, 8, -1, -1));
        MotorTabPanel.add(jPanel4, new XYConstraints(6, 191, 190, -1));
        MotorTabPanel.add(jPanel3, new XYConstraints(6, 85, 190, -1));
        // The tab pane spans columns 0 to 6 of row 0, above the seven bottom-row buttons.
        getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 0, 7, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 11, 0, 11), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 21, 5, 11), 0, 0));
        getContentPane().add(okButton, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 137, 5, 0), 0, 0));
        // Bottom row order: to disk, from disk, to flash, from flash, Calculate, OK, Cancel.
        getContentPane().add(toDiskButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 11, 5, 0), 0, 0));
        getContentPane().add(fromDiskButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 15, 5, 0), 0, 0));
        getContentPane().add(toFlashButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 14, 5, 0), 0, 0));
        getContentPane().add(fromFlashButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 13, 5, 0), 0, 0));

        // An ipadx of 65 widens Calculate from its 32 pixel preferred width to 97 pixels so its
        // text fits beside the icon.
        getContentPane().add(calculateButton, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 13, 5, 0), 65, 0));

        // Feedback is the second tab.
        jTabbedPane1.add(encoderTab, "Feedback");
        // Rotary incremental grid, row 0: lines field, lines = label, read-only counts field,
        // counts label. Row 1 holds the bit-count field and label.
        rotaryIncrementalEncoderPanel.add(encoderLinesLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 11, 0), 0, 0));
        rotaryIncrementalEncoderPanel.add(ssiBitsLabel, new GridBagConstraints(3, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 0), 0, 0));
        rotaryIncrementalEncoderPanel.add(countsLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 10), 0, 0));
        rotaryIncrementalEncoderPanel.add(encoderCountsTextField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 11, 0), 0, 0));
        rotaryIncrementalEncoderPanel.add(encoderLinesTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 0), 0, 0));
        rotaryIncrementalEncoderPanel.add(ssiBitsTextField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 11, 0), 0, 0));
        // Linear incremental row 1 holds the bit-count label and field; row 0, added later, holds
        // the resolution field and the mm, um and nm buttons.
        linearIncrementalEncoderPanel.add(ssiBitsLinearTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 4, 0));
        linearIncrementalEncoderPanel.add(ssiBitsLinLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 7, 0));
        // The ratio panel sits in row 3 of the Feedback tab, below the position encoder panel.
        encoderTab.add(ratioPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 99, 10, 85), 0, -3));
        // Hall panel grid, rows 0 to 3: pole pitch, multiplier combo, counts and the Default
        // button, with captions in column 0, values in column 1 and units in column 2.
        hallShiftPanel.add(hallMagPoleLengthLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallMagPoleLengthValLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallMagPoleLengthUnitLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsPerRevLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsValueLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(setDefaultHallShiftButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));


        // Row 2 of the Feedback tab holds the position encoder panel, which stacks rotary above
        // linear.
        encoderTab.add(positionEncoderPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 30, 1), 0, -1));
        // The high-speed caption spans two columns at the top of the rotary analog panel.
        rotaryAnalogEncoderPanel.add(rotaryHsAnalogEncLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 10, 0), 0, 0));
        // A negative ipadx of -10 trims the lines field 10 pixels below its preferred width.
        rotaryAnalogEncoderPanel.add(rotaryAnalogInputLinesTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0), -10, 0));
        rotaryAnalogEncoderPanel.add(rotaryAnalogInputLinesLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        rotaryAnalogEncoderPanel.add(interpolatedCountsPerRevLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 4, 0, 10), 0, 0));
        rotaryAnalogEncoderPanel.add(interpolationLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 39), 0, 0));
        rotaryAnalogEncoderPanel.add(rotaryAnalogCountsLabel, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 9, 0, 6), 0, 0));
        rotaryAnalogEncoderPanel.add(interpolationComboBox, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 7, 0, 0), 0, 0));
        rotaryAnalogEncoderPanel.add(resultCountsPerRevLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, -1));
        rotaryAnalogEncoderPanel.add(rotaryAnalogInputCountsTextField, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 7, 0, 0), 0, 0));
        rotaryAnalogEncoderPanel.add(jLabel3, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0), 0, 0));
        // The resolution label, field and the mm, um and nm buttons form row 0 of the linear
        // incremental panel, in that left-to-right order.
        linearIncrementalEncoderPanel.add(encoderResLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 3, 0, 27), 7, 0));
        linearIncrementalEncoderPanel.add(mmOptionButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
        linearIncrementalEncoderPanel.add(umOptionButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 4, 0));
        linearIncrementalEncoderPanel.add(nmOptionButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 7), 0, 0));
        linearIncrementalEncoderPanel.add(encoderResTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 4, 0));
        // The rotary and linear analog panels share row 1 of the Feedback tab; which one shows
        // depends on visibility set elsewhere.
        encoderTab.add(rotaryAnalogEncoderPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 1, 1, 1), 0, -6));
        linearAnalogEncoderPanel.add(pitchUnitLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 6, 0), 0, 0));
        linearAnalogEncoderPanel.add(jLabel4, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 6, 0), 0, 0));
        linearAnalogEncoderPanel.add(linearAnalogPitchLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 11, 0, 0), 0, 0));
        linearAnalogEncoderPanel.add(linearAnalogFundResTextField, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0), 0, 0));
        // jLabel5 and linearFundResLabel share cell 7,2. Their different top insets, 21 and 8,
        // stack Fundamental above Resolution as a two-line caption.
        linearAnalogEncoderPanel.add(jLabel5, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 17, 0, 27), 0, 0));
        linearAnalogEncoderPanel.add(linearFundResLabel, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 12, 14), 0, 0));
        linearAnalogEncoderPanel.add(lineraAnalogFunResUnitsLabel, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 7, 6, 0), 0, 0));
        linearAnalogEncoderPanel.add(resolutionLabel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 11, 0, 0), 0, 0));
        linearAnalogEncoderPanel.add(linearResolutionValueLabel, new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), -2, 0));
        linearAnalogEncoderPanel.add(resolutionUnitsLabel, new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 0), 0, 0));
        linearAnalogEncoderPanel.add(linearInterpolationLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 11, 0, 35), 0, 0));
        linearAnalogEncoderPanel.add(linearInterpolationComboBox, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        // polePitchLabel and pitchTextField share cell 2,2, so the read-only label and the
        // editable field overlap; visibility decides which one shows.
        linearAnalogEncoderPanel.add(polePitchLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 13, 0, 0), -12, 0));
        linearAnalogEncoderPanel.add(pitchTextField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 13, 0, 0), -12, 0));
        // The linear incremental, rotary incremental, EnDat, Nikon-A, BiSS and hall panels all
        // occupy cell 0,0 of the Feedback tab. Each has its own insets so it centres correctly
        // when it is the visible one.
        encoderTab.add(linearIncrementalEncoderPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 23, 6, 27), -55, 27));
        positionRotaryIncrementalEncoderPanel.add(positionCountsLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 3, 3), 0, 0));
        positionRotaryIncrementalEncoderPanel.add(positionEncoderLinesTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 3, 0), 0, 0));
        positionRotaryIncrementalEncoderPanel.add(positionEncoderCountsTextField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 3, 0), 0, 0));
        positionRotaryIncrementalEncoderPanel.add(positionEncoderLinesLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 3, 0), 0, 0));
        // A negative ipadx of -86 and ipady of -18 shrink the linear position panel below its
        // preferred size within the position encoder panel.
        positionEncoderPanel.add(positionLinearIncrementalEncoderPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 86, 0, 84), -86, -18));
        positionLinearIncrementalEncoderPanel.add(positionEncoderResTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 5, 0), 0, 0));
        positionLinearIncrementalEncoderPanel.add(jLabel6, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 5, 5), 0, 0));
        positionLinearIncrementalEncoderPanel.add(encoderResLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 8, 10, 0), 7, 0));
        encoderTab.add(linearAnalogEncoderPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 1, 0, 1), -1, 0));
        // The rotary position panel takes row 0 of positionEncoderPanel, above the linear position
        // panel in row 1.
        positionEncoderPanel.add(positionRotaryIncrementalEncoderPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 86, 0, 84), 4, -2));
        encoderTab.add(rotaryIncrementalEncoderPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 95, 0, 90), 0, -6));
        encoderTab.add(encoderEndatRotaryPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 80, 0, 80), 0, -6));
        encoderTab.add(encoderNikonAFormatRotaryPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 40, 0, 40), 0, -6));
        encoderTab.add(encoderBissRotaryPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 40, 0, 40), 0, -6));
        // The hall panel is anchored NORTH, so it hugs the top of the shared cell rather than
        // centring like the encoder panels.
        encoderTab.add(hallShiftPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
        brakelabel.setIcon(MainApplication.mainFrame.LoadImage("brake.gif"));
        // The doubled backslash is a Java escape, so the tab title reads Brake\Stop.
        jTabbedPane1.add(brakeTab, "Brake\\Stop");
        // brakeTab stacks the brake image in row 0 above brakePanel1 in row 1.
        brakeTab.add(brakelabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 26, 0, 62), 0, 0));
        brakeTab.add(brakePanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 26, 4, 62), 0, 0));
        // brakePanel1 grid: labels in column 0, fields in column 1, units in column 2, and the Set
        // Defaults button in row 3 spanning columns 1 and 2.
        brakePanel1.add(brakeRespTimeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 92), 0, 0));
        brakePanel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 0, 0));
        brakePanel1.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 0, 0));
        brakePanel1.add(brakeActivationVelocityTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        brakePanel1.add(brakeRespTimeTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        brakePanel1.add(brakeDefaultButton, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        brakePanel1.add(brakeRespTimeUnits, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 35), 0, 0));
        brakePanel1.add(brakeActivationVelocityUnitLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 2), 0, 0));
        brakePanel1.add(PWMDelayTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        brakePanel1.add(brakeRespTimeUnits1, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        brakelabel.setIcon(MainApplication.mainFrame.LoadImage("brake.gif"));
        // While m_inhibitGuiEvents is set, the brake defaults click is ignored, so clicks
        // generated while code fills the controls are skipped.
        brakeDefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                brakeDefaultButton_actionPerformed();
            }
        });
        // Switching between Metric and English is likewise ignored while events are inhibited.
        unitsMetricRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                unitsMetricRadioButton_actionPerformed();
            }
        });
        unitsEnglishRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                unitsEnglishRadioButton_actionPerformed();
            }
        });
        // Loading from flash goes straight to the handler, with no validation of the current
        // fields.
        fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fromFlashButton_actionPerformed(e);
            }
        });
        toFlashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // checkForValidData returns -1 when all fields are valid; otherwise it returns the
                // number of the first bad parameter, which displaySaveParamError reports before
                // the save is abandoned.
                short result = checkForValidData();
                if (result != -1) {
                    displaySaveParamError(result);
                    return;
                }

                // Cross-field checks run after the per-field checks; a false result stops the save
                // with no further message here.
                if (!checkIfGoodInterdependantData())
                    return;
                toFlashButton_actionPerformed();
                // m_toFlashInProg is set only after the flash handler returns, so the handler
                // itself runs with the flag still at its previous value.
                m_toFlashInProg = true;
            }
        });
        toDiskButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Saving to disk has the same two validation gates as saving to flash, but builds
                // its own warning that names the bad parameter through getParameterName.
                short result = checkForValidData();
                if (result != -1) {
                    CmeMsgBox.displayWarningDialog(MotorEncoderBase.this,
                            "Saving motor parameters to disk will not be performed" + " for the following reason:" + "\n" +
                                    "The value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(result) + " is invalid. " + "\n" +
                                    "Please re-enter a valid value.", "Parameter Error");
                    return;
                }
                //Display error if any interdependant variables
                if (!checkIfGoodInterdependantData())
                    return;
                // Both checks passed, so the amplifier object writes the motor data to disk
                // itself.
                MainApplication.progMgr.ampInUse.saveMotorToDisk();
            }
        });
        calculateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Calculate is gated by the same validation; its warning text speaks of saving to
                // flash.
                short result = checkForValidData();
                if (result != -1) {
                    CmeMsgBox.displayWarningDialog(MotorEncoderBase.this,
                            "Saving motor parameters to flash will not be performed" + " for the following reason:" + "\n" +
                                    "The value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(result) + " is invalid. " + "\n" +
                                    "Please re-enter a valid value.", "Parameter Error");
                    return;
                }
                //Display error if any interdependant variables
                if (!checkIfGoodInterdependantData())
                    return;
                calculateButton_actionPerformed();
            }
        });
        // Loading from disk, like loading from flash, goes straight to the handler with the event.
        fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fromDiskButton_actionPerformed(e);
            }
        });
        // Manufacturer and series combo changes are passed on without checking m_inhibitGuiEvents,
        // so they also fire when code changes the selection.
        manufacturerComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manufacturerComboBox_actionPerformed();
            }
        });
        seriesComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seriesComboBox_actionPerformed();
            }
        });
        modelComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The model combo ignores selections made while the screen is initialising, while
                // flash or disk data is loading or while events are inhibited, so only user picks
                // reach the model handler.
                if (m_initScreen || m_fromFlashInProg || m_fromDiskInProgress || m_inhibitGuiEvents)
                    return; //Screen initializing, loading from flash or disk, or events inhibited
                modelComboBox_actionPerformed();
            }
        });
        // Each unit combo handler is skipped while m_inhibitGuiEvents is set, so filling a combo
        // in code does not start a unit change.
        inertiaMassUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                inertiaMassUnitsComboBox_actionPerformed();
            }
        });
        torqueForceConstantUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                torqueForceConstantUnitsComboBox_actionPerformed();
            }
        });
        backEmfConstUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                backEmfConstUnitsComboBox_actionPerformed();
            }
        });
        peakTorqueForceUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                peakTorqueForceUnitsComboBox_actionPerformed();
            }
        });
        continuousTorqueForceUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                continuousTorqueForceUnitsComboBox_actionPerformed();
            }
        });
        // The linear and rotary interpolation combos share interpolationComboBox_actionPerformed;
        // afterwards the linear one recomputes linear interpolated counts.
        linearInterpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;

                interpolationComboBox_actionPerformed();
                setLinearInterpolatedCounts();
            }
        });
        // After the shared interpolation handler, the rotary combo recomputes the interpolated
        // counts per revolution.
        interpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                interpolationComboBox_actionPerformed();
                setInterpolatedCounts();
            }
        });
        // A hall multiplier change, including the one caused by the Default button, updates the
        // stored value and then recomputes the hall counts display.
        hallShiftComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents)
                    return;
                hallShiftComboBox_actionPerformed();
                setHallShiftCounts();
            }
        });
        // Enter in position turns moves focus to Calculate when the value is accepted; otherwise
        // focus goes back to the field for correction.
        positionTurnsTextField.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if(positionTurnsTextField_valueChanged()){
                calculateButton.requestFocus();
            }
            else{
                positionTurnsTextField.requestFocus();
            }
        }
    });
        // Enter in motor turns moves on to position turns when accepted, mirroring the order of
        // the Ratio panel.
        motorTurnsTextField.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if(motorTurnsTextField_valueChanged()){
                positionTurnsTextField.requestFocus();
            }
            else{
                motorTurnsTextField.requestFocus();
            }
        }
    });
    // On focus loss, position turns are taken from the high 16 bits of m_gearRatio. With the
    // initial 65537, 65537 >> 16 gives 1, so an unchanged field returns early.
    positionTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
            // Integer.parseInt runs before the inhibit check, so m_gearRatio must hold a whole
            // number even while events are inhibited.
            int b = Integer.parseInt(m_gearRatio);
            b = Integer.parseInt(m_gearRatio);
            // The shift is arithmetic and Math.abs then makes the result non-negative. For
            // example, a ratio of 2 position turns and 3 motor turns is 131075, and 131075 >> 16
            // gives 2.
            b >>= 16;
            b = Math.abs(b);
            if(m_inhibitGuiEvents) return;
            if (positionTurnsTextField.getText().compareTo(Integer.toString(b)) == 0 ){
              return;
            }
            // A rejected value sends focus back to position turns; no temporary-loss check is made
            // here, unlike the parameter fields.
            if(!positionTurnsTextField_valueChanged()){
                positionTurnsTextField.requestFocus();
            }
            return;
        }
    });
        // Motor turns are the low 16 bits of m_gearRatio; for 131075, 131075 & 0xFFFF gives 3, and
        // the field is checked again only if its text differs.
        motorTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
            int a = Integer.parseInt(m_gearRatio);
            a = a & 0xFFFF;
            if(m_inhibitGuiEvents) return;
            if (motorTurnsTextField.getText().compareTo(Integer.toString(a)) == 0 ){
              return;
            }
            // A rejected motor turns value keeps focus in the field until it is corrected.
            if(!motorTurnsTextField_valueChanged()){
                motorTurnsTextField.requestFocus();
            }
            return;
        }
    });

        // Model number is parameter 66 with unit code 0; once it is stored, m_motorModel is
        // updated and focus moves to the inertia field.
        modelNumTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 66, (short) 0, modelNumTextField, false)) {
                    m_motorModel = modelNumTextField.getText();
                    inertiaMassTextField.requestFocus();
                }
            }
        });
        // Manufacturer is parameter 65 with unit code 0; on success m_motorManufacturer is updated
        // and focus moves to the model number field.
        manufacturerTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 65, (short) 0, manufacturerTextField, false)) {
                    m_motorManufacturer = manufacturerTextField.getText();
                    modelNumTextField.requestFocus();
                }
            }
        });
        // Inductance is parameter 74 with unit code 46. After it is accepted, stepper-capable
        // amplifiers go on to the rated torque field, others to the to-disk button.
        inductanceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 74, (short) 46, inductanceTextField, true)) {
                    if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
                        ratedTorgueForceTextField.requestFocus();
                    else
                        toDiskButton.requestFocus();
                }
            }
        });
        // Brake delay is parameter 83 with unit code 36; Enter moves on to the activation velocity
        // field when accepted.
        brakeRespTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 83, (short) 36, brakeRespTimeTextField, true))
                    brakeActivationVelocityTextField.requestFocus();
            }
        });
        // PWM delay is parameter 84 with the same unit code 36 as the brake delay; Enter ends the
        // brake chain on the OK button.
        PWMDelayTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 84, (short) 36, PWMDelayTextField, true)) {
                    okButton.requestFocus();
                }
            }
        });
        // Activation velocity is parameter 85, stored in m_velocityLimitUnits so it shares units
        // with the velocity limit field.
        brakeActivationVelocityTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 85, m_velocityLimitUnits, brakeActivationVelocityTextField, true))
                    PWMDelayTextField.requestFocus();
            }
        });
        // Lines, resolver cycles and counts fields pass Enter straight to their handlers; change
        // and capability checks live in the focus listeners.
        encoderLinesTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                encoderLinesTextField_actionPerformed();
            }
        });
        resolverCyclesTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resolverCyclesTextField_actionPerformed();
            }
        });
        // The rotary and linear bit-count fields share one handler, which is told which field to
        // read.
        ssiBitsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ssiBitsTextField_actionPerformed(ssiBitsTextField);
            }
        });
        ssiBitsLinearTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ssiBitsTextField_actionPerformed(ssiBitsLinearTextField);
            }
        });
        encoderCountsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                encoderCountsTextField_actionPerformed();
            }
        });
        positionEncoderCountsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                positionEncoderCountsTextField_actionPerformed();
            }
        });
        // The analog lines field belongs to the position encoder when getPositionEncoder returns 2
        // and to the motor encoder otherwise. Either way the interpolated counts are refreshed
        // after the lines are handled.
        rotaryAnalogInputLinesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2)
                    positionEncoderLinesTextField_actionPerformed();
                else
                    encoderLinesTextField_actionPerformed();
                setInterpolatedCounts();
            }
        });

        // Pitch uses the position or motor pitch handler by the same encoder test. With &&, linear
        // counts are recomputed only when the pitch is accepted, and focus moves to
        // m_interpolationCombo only when both succeed.
        pitchTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) {
                    if (positionPitchTextField_actionPerformed() && setLinearInterpolatedCounts()) {
                        m_interpolationCombo.requestFocus();
                    }
                } else {
                    if (pitchTextField_actionPerformed() && setLinearInterpolatedCounts()) {
                        m_interpolationCombo.requestFocus();
                    }
                }
            }
        });

        // Counts per pole follow the same rule: recompute linear counts only after the value is
        // accepted, then move focus to the interpolation combo if that also succeeds.
        countPerPoleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (countPerPoleTextField_actionPerformed()) {
                    if (setLinearInterpolatedCounts())
                        m_interpolationCombo.requestFocus();
                }

            }
        });

        // The torque constant is parameter 72 in m_torqueForceConstUnits; Enter moves on to back
        // emf when accepted.
        torqueForceConstTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 72, m_torqueForceConstUnits, torqueForceConstTextField, true)) {
                    backEmfConstTextField.requestFocus();
                }
            }
        });

        // Peak torque is parameter 75 in m_peakTorqueForceUnits, followed by continuous torque.
        peakTorqueForceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 75, m_peakTorqueForceUnits, peakTorqueForceTextField, true)) {
                    contTorqueForceTextField.requestFocus();
                }
            }
        });

        // Continuous torque is parameter 76 in m_continuousTorqueForceUnits, followed by the
        // velocity limit.
        contTorqueForceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 76, m_continuousTorqueForceUnits, contTorqueForceTextField, true)) {
                    velocityLimitTextField.requestFocus();
                }
            }
        });

        // Back emf is parameter 86 in m_backEmfConstUnits, followed by resistance.
        backEmfConstTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 86, m_backEmfConstUnits, backEmfConstTextField, true)) {
                    resistanceTextField.requestFocus();
                }
            }
        });

        // Resistance is parameter 73 with unit code 45, followed by inductance.
        resistanceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 73, (short) 45, resistanceTextField, true)) {
                    inductanceTextField.requestFocus();
                }
            }
        });

        // Enter stores the encoder resolution through its handler; focus moves to OK only when it
        // succeeds.
        encoderResTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (encoderResTextField_actionPerformed())
                    okButton.requestFocus();
            }
        });

        // A new pole pair length, parameter 100, changes the unit conversion, so the conversion is
        // rebuilt, then local velocity and hall counts are refreshed before focus moves on.
        magPolePairTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 100, m_magneticPoleLengthUnits, magPolePairTextField, true)) {
                    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                    updateLocalVelocity();
                    setHallShiftCounts();
                    toDiskButton.requestFocus();
                }
            }
        });

        numPolesTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // checkPoles runs before storing, and a false result leaves the field untouched
                // with no store.
                boolean goodData = checkPoles();
                if (!goodData)
                    return;

                // After the pole count, parameter 69 with unit code 57, is stored, a motor encoder
                // type of 6 also rebuilds unit conversion, velocity and hall counts.
                if (setParamOrDisplayErrorMsg((short) 69, (short) 57, numPolesTextField, false)) {
                    if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) {
                        // update units conversion with the new number of poles
                        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                        updateLocalVelocity();
                        setHallShiftCounts();
                    }
                    peakTorqueForceTextField.requestFocus();
                }
            }
        });

        // Inertia is parameter 68 in m_motorInertiaMassUnits. Stepper-capable amplifiers skip to
        // resistance, others go to the pole count if visible, or else to peak torque.
        inertiaMassTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 68, m_motorInertiaMassUnits, inertiaMassTextField, true)) {
                    if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
                        resistanceTextField.requestFocus();
                    else if (numPolesTextField.isVisible())
                        numPolesTextField.requestFocus();
                    else
                        peakTorqueForceTextField.requestFocus();
                }
            }
        });

        // The velocity limit is parameter 77 and closes the left column of the Motor tab by moving
        // on to the torque constant.
        velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (setParamOrDisplayErrorMsg((short) 77, m_velocityLimitUnits, velocityLimitTextField, true)) {
                    torqueForceConstTextField.requestFocus();
                }
            }
        });


        modelNumTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // The stored model number is compared before the temporary and visibility checks,
                // so an unchanged field returns at once.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 66, (short) 0);

                if (modelNumTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                // A hidden field is not stored, so a model number field hidden behind the series
                // and model combos does not overwrite parameter 66.
                if (!modelNumTextField.isVisible())
                    return;

                setParamOrDisplayErrorMsg((short) 66, (short) 0, modelNumTextField, false);
                // Resetting the caret shows the start of a long model string after focus leaves.
                modelNumTextField.setCaretPosition(0);
                m_motorModel = modelNumTextField.getText();

            }
        });

        manufacturerTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // The caret is reset before the comparison, so the start of the text shows even
                // when nothing changed.
                manufacturerTextField.setCaretPosition(0);
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 65, (short) 0);

                if (manufacturerTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                // As with the model number, a hidden manufacturer text field does not write
                // parameter 65, leaving the combo in charge of that value.
                if (!manufacturerTextField.isVisible())
                    return;

                setParamOrDisplayErrorMsg((short) 65, (short) 0, manufacturerTextField, false);
                manufacturerTextField.setCaretPosition(0);
                m_motorManufacturer = manufacturerTextField.getText();
            }
        });

        // Standard focus pattern for inertia: skip if unchanged or the loss is temporary, store
        // otherwise, and return focus to the field if the value is rejected.
        inertiaMassTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 68, m_motorInertiaMassUnits);
                if (inertiaMassTextField.getText().compareTo(presentValue) == 0) return;
                if (e.isTemporary()) return;
                if (!setParamOrDisplayErrorMsg((short) 68, m_motorInertiaMassUnits, inertiaMassTextField, true)) {
                    inertiaMassTextField.requestFocus();
                }
            }
        });

        numPolesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // A hidden pole field is ignored, and the visibility check comes before the stored
                // value of parameter 69 is even read.
                if (!numPolesTextField.isVisible())
                    return;

                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 57);

                if (numPolesTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                // checkPoles gates the store here as on Enter, so an invalid count returns before
                // setParamOrDisplayErrorMsg is called.
                boolean goodData = checkPoles();
                if (!goodData)
                    return;

                if (!setParamOrDisplayErrorMsg((short) 69, (short) 57, numPolesTextField, false)) {
                    numPolesTextField.requestFocus();
                }

                // For motor encoder type 6, unit conversion and local velocity are rebuilt after
                // the pole count store attempt.
                if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) {
                    // update units conversion with the new number of poles
                    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                    updateLocalVelocity();
                }
            }
        });

        magPolePairTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // The pole pair length is compared using m_magneticPoleLengthUnits, which the nm
                // handler sets to 66, so the comparison uses the units last chosen.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, m_magneticPoleLengthUnits);
                if (magPolePairTextField.getText().compareTo(presentValue) == 0) return;

                if (e.isTemporary()) return;

                if (!setParamOrDisplayErrorMsg((short) 100, m_magneticPoleLengthUnits, magPolePairTextField, false)) {
                    magPolePairTextField.requestFocus();
                }

                // The unit conversion and local velocity are rebuilt after the pole pair store
                // attempt.
                MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                updateLocalVelocity();
            }
        });

        // Encoder resolution focus handling is delegated whole, including any change or
        // temporary-loss checks.
        encoderResTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                encoderResTextField_focusLost(e);
            }
        });

        pitchTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Parameter 99 is read in m_encoderResUnits and multiplied by 4 to two decimal
                // places for comparison; for example, a stored 5 compares against 20.00.
                String pitch = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
                pitch = MyDouble.toString(MyDouble.parseDouble(pitch) * 4, 2);

                if (pitchTextField.getText().compareTo(pitch) == 0)
                    return;

                if (e.isTemporary())
                    return;

                // The same encoder test as on Enter picks the position or motor pitch handler. On
                // focus loss linear counts are not recomputed here; focus only moves to the
                // interpolation combo when the pitch is accepted.
                if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) {
                    if (positionPitchTextField_actionPerformed()) {
                        m_interpolationCombo.requestFocus();
                    }
                } else {
                    if (pitchTextField_actionPerformed()) {
                        m_interpolationCombo.requestFocus();
                    }
                }
            }
        });

        countPerPoleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Counts per pole are compared with parameter 98 at unit code 0, with no division
                // by 4, unlike the lines fields that read the same parameter.
                String counts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
                if (countPerPoleTextField.getText().compareTo(counts) == 0)
                    return;

                if (e.isTemporary())
                    return;

                // Linear interpolated counts are recomputed only after counts per pole are
                // accepted.
                if (countPerPoleTextField_actionPerformed()) {
                    setLinearInterpolatedCounts();
                }
            }
        });

        // Torque constant focus: skip if unchanged or temporary, otherwise store in
        // m_torqueForceConstUnits and keep focus on the field if the value is rejected.
        torqueForceConstTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72, m_torqueForceConstUnits);
                if (torqueForceConstTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 72, m_torqueForceConstUnits, torqueForceConstTextField, true)) {
                    torqueForceConstTextField.requestFocus();
                }
            }
        });

        // Peak torque focus follows the same pattern, using m_peakTorqueForceUnits for both the
        // comparison and the store.
        peakTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, m_peakTorqueForceUnits);
                if (peakTorqueForceTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 75, m_peakTorqueForceUnits, peakTorqueForceTextField, true)) {
                    peakTorqueForceTextField.requestFocus();
                }
            }
        });

        // Continuous torque focus follows the same pattern with m_continuousTorqueForceUnits.
        contTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 76, m_continuousTorqueForceUnits);
                if (contTorqueForceTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 76, m_continuousTorqueForceUnits, contTorqueForceTextField, true)) {
                    contTorqueForceTextField.requestFocus();
                }

            }
        });

        // Back emf focus follows the same pattern with m_backEmfConstUnits.
        backEmfConstTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 86, m_backEmfConstUnits);
                if (backEmfConstTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 86, m_backEmfConstUnits, backEmfConstTextField, true)) {
                    backEmfConstTextField.requestFocus();
                }

            }
        });

        // Resistance focus compares and stores with the fixed unit code 45, the same code used on
        // Enter.
        resistanceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 73, (short) 45);
                if (resistanceTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 73, (short) 45, resistanceTextField, true)) {
                    resistanceTextField.requestFocus();
                }

            }
        });

        // Inductance focus uses unit code 46 and, unlike Enter, does not move focus on success.
        inductanceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 74, (short) 46);
                if (inductanceTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 74, (short) 46, inductanceTextField, true)) {
                    inductanceTextField.requestFocus();
                }
            }
        });

        // Brake delay focus uses unit code 36, matching its Enter handler.
        brakeRespTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 83, (short) 36);
                if (brakeRespTimeTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 83, (short) 36, brakeRespTimeTextField, true)) {
                    brakeRespTimeTextField.requestFocus();
                }
            }
        });

        // Activation velocity focus reads and writes parameter 85 in m_velocityLimitUnits, so a
        // unit change made on the velocity limit also applies here.
        brakeActivationVelocityTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 85, m_velocityLimitUnits);
                if (brakeActivationVelocityTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 85, m_velocityLimitUnits, brakeActivationVelocityTextField, true)) {
                    brakeActivationVelocityTextField.requestFocus();
                }

            }
        });

        // PWM delay focus uses unit code 36, like the brake delay.
        PWMDelayTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 84, (short) 36);
                if (PWMDelayTextField.getText().compareTo(presentValue) == 0) return;
                if (e.isTemporary()) return;
                if (!setParamOrDisplayErrorMsg((short) 84, (short) 36, PWMDelayTextField, true)) {
                    PWMDelayTextField.requestFocus();
                }
            }
        });

        // Motor encoder lines are checked only when the amplifier supports a motor encoder. The
        // stored parameter 98 is divided by 4 before comparing, so 4000 stored matches 1000 typed.
        encoderLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable())
                    return;

                String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);

                // get the real 'number' of lines, not the real multiplied
                // value that the amp uses
                int temp = Integer.parseInt(strLines);
                temp = temp / 4;
                strLines = Integer.toString(temp);

                if (encoderLinesTextField.getText().compareTo(strLines) == 0)
                    return;

                if (e.isTemporary())
                    return;

                encoderLinesTextField_actionPerformed();
            }
        });

        // Resolver cycles are parameter 110 with unit code 0. Along with the capability, change
        // and temporary checks, a hidden field is skipped so that an inactive resolver field does
        // not store.
        resolverCyclesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable())
                    return;

                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110, (short) 0);
                if (resolverCyclesTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!resolverCyclesTextField.isVisible())
                    return;
                resolverCyclesTextField_actionPerformed();
            }
        });
        // Bit-count focus has no unchanged-value check: after the capability and temporary checks,
        // endatFocusLost is called with the field that lost focus.
        ssiBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
                    return;

                if (e.isTemporary())
                    return;

                endatFocusLost(ssiBitsTextField);
            }
        });

        // The linear bit-count field passes itself to the same focus handler as the rotary one.
        ssiBitsLinearTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
                    return;

                if (e.isTemporary())
                    return;

                endatFocusLost(ssiBitsLinearTextField);
            }
        });

        // Position encoder counts compare directly with parameter 91, undivided, because this
        // field holds counts rather than lines.
        positionEncoderCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
                    return;

                String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 0);

                if (positionEncoderCountsTextField.getText().compareTo(strLines) == 0)
                    return;

                if (e.isTemporary())
                    return;

                positionEncoderCountsTextField_actionPerformed();
            }

        });

        // Motor encoder counts likewise compare directly with parameter 98; the counts field is
        // not focusable, so this listener does not fire from user tabbing.
        encoderCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable())
                    return;

                String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);

                if (encoderCountsTextField.getText().compareTo(strLines) == 0)
                    return;

                if (e.isTemporary())
                    return;

                encoderCountsTextField_actionPerformed();
            }
        });

        // The analog lines field compares against parameter 98, or 91 when the position encoder is
        // type 2, divided by 4. Both parameters are parsed as whole numbers before the type test
        // chooses between them.
        rotaryAnalogInputLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
                if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) {
                    strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 0);
                }
                int temp = Integer.parseInt(strLines);
                temp = temp / 4;
                strLines = Integer.toString(temp);
                if (rotaryAnalogInputLinesTextField.getText().compareTo(strLines) == 0)
                    return;

                if (e.isTemporary())
                    return;

                // The handler follows the same encoder choice as the comparison, then refreshes
                // the interpolated counts.
                if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2)
                    positionEncoderLinesTextField_actionPerformed();
                else
                    encoderLinesTextField_actionPerformed();
                setInterpolatedCounts();
            }
        });

        // Velocity limit focus uses m_velocityLimitUnits, the same unit field used by the brake
        // activation velocity.
        velocityLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77, m_velocityLimitUnits);
                if (velocityLimitTextField.getText().compareTo(presentValue) == 0)
                    return;

                if (e.isTemporary())
                    return;

                if (!setParamOrDisplayErrorMsg((short) 77, m_velocityLimitUnits, velocityLimitTextField, true)) {
                    velocityLimitTextField.requestFocus();
                }
            }
        });

        // Because the default close operation does nothing, this_windowClosing alone decides how
        // the dialog closes; activation is also handed to its own handler.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowActivated(WindowEvent e) {
                this_windowActivated(e);
            }
        });

        // The Nikon-A and BiSS panels start hidden, so they do not cover the other panels in the
        // shared cell 0,0 until code makes one visible.
        encoderNikonAFormatRotaryPanel.setVisible(false);
        encoderBissRotaryPanel.setVisible(false);
    }

}
