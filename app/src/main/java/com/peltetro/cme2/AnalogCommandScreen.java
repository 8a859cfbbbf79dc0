/*
 * Runs a Swing dialog that edits an amplifier's analog command settings: scaling, dead band and
 * offset, plus an auxiliary input offset when the amplifier reports a second analog input. show()
 * binds it to the program's current amplifier, registers observers, fills the fields from local
 * values and starts a 500 ms timer whose ticks queue one batch of reads at a time. The m_ strings
 * cache what is shown, and updateGUI writes a field only when a reported value differs. The
 * Measure buttons queue ten raw reads; handleCommandComplete feeds them into one shared array that
 * is averaged once full.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

// This class contains the popup form for setting up the amplifier
// to configure an analog command signal.
//
// This screen supports two tabs:
//      1) Analog Reference
//      2) Aux Analog Input - only shown when the amp has a second analog input
//
// Parameters used on the "Analog Reference" tab:
//      Scaling = parameter 25
//      Dead band = parameter 38
//      Offset = parameter 26
//      Measure Offset reads analog input counts = parameter 29
//      Invert checkbox - adjusts sign of scaling factor
//
// Parameters used on the "Aux. Analog Input" tab:
//      Aux offset = parameter 311
//      Measure Offset reads aux analog input = parameter 310
//
public class AnalogCommandScreen extends CME2Frame implements ActionListener {

    /**
     * Number of raw reads each Measure press queues and averages; it also sizes offsetArray and is
     * the divisor of the average, so changing it changes both.
     */
    private static final int NUMBER_OF_TEST_SAMPLES = 10;
    /**
     * The reference tab must stay at index 0, because show() inserts or removes the aux tab at the
     * fixed index 1.
     */
    private static final int ANALOG_REF_TAB_INDEX = 0;
    private static final int SECOND_ANALOG_INPUT_TAB_INDEX = 1;

    /**
     * Set from MainApplication.progMgr on each first show; it stays null until then, which is why
     * basicSetupChanged tests it before use.
     */
    private Amplifier ampInUse;
    /**
     * Value of parameter 36 as a short; it picks the units and label in setupUnits and the
     * default-scale source in initScalingValues.
     */
    private short opMode;
    /**
     * Built on the first show() and reused on later ones, so the filter button must not be used
     * before show() has run.
     */
    private FilterConfigScreen analogInputFilterConfigFrame = null;
    /**
     * Signed scaling value as last shown or accepted, in m_SignalUnits; the text field holds only
     * its magnitude and the invert checkbox its sign. Null forces the next updateGUI for parameter
     * 25 to rewrite the field.
     */
    private String m_Scale;
    /**
     * Last dead band shown or accepted; it is also the value sent back after a reference offset
     * measurement, so updateGUI leaves it untouched while measureInProgress is true.
     */
    private String m_Deadband;
    /**
     * Last shown or accepted offset of each input; null forces updateGUI to rewrite the matching
     * field.
     */
    private String m_amplifierOffset;
    private String m_amplifier2ndOffset;
    /**
     * Units code passed whenever parameter 25 is read, written or formatted, and the key for its
     * decimal places; setupUnits sets it from opMode.
     */
    private short m_SignalUnits;
    /**
     * Index of the next free slot in offsetArray. Both Measure buttons share it; it is reset to 0
     * when a measurement starts and again when ten samples have been averaged.
     */
    private int sampleCount;
    /**
     * One sample buffer for both inputs, so a reference measurement and an aux measurement must
     * not run at the same time or their samples mix.
     */
    private int[] offsetArray = new int[NUMBER_OF_TEST_SAMPLES];
    /**
     * True from a Measure press until its ten samples are averaged; while set, dead band updates
     * from the amplifier are not shown.
     */
    private boolean measureInProgress;

    /**
     * Widgets whose names end in 1 sit on the Aux. Analog Input tab and work with parameters 310
     * and 311; their counterparts without the suffix sit on the Analog Reference tab.
     */
    private JTextField ampOffsetTextField;
    private JTextField ampOffsetTextField1;
    private JLabel ampOffsetUnits;
    private JLabel ampOffsetUnits1;
    private JLabel ampOffsetValue;
    private JLabel ampOffsetValue1;
    private JPanel analogRefPanel;
    private JPanel auxAnalogInputPanel;
    private JButton closeButton;
    private JLabel deadBandLabel;
    private JTextField deadBandTextField;
    private JLabel deadBandUnits;
    private JButton filterButton;
    private JLabel infoLabel1;
    private JLabel infoLabel2;
    private JLabel infoLabel3;
    private JLabel infoLabel4;
    private JLabel infoLabel5;
    private JLabel infoLabel6;
    private JPanel infoPanel;
    private JPanel infoPanel1;
    private JLabel input1ScalingLabel;
    private JCheckBox invertCheckBox;
    private JButton measureOffsetButton;
    private JButton measureOffsetButton1;
    private JLabel measuredOffsetUnits;
    private JLabel measuredOffsetUnits1;
    private JLabel measuredOffsetValue;
    private JLabel measuredOffsetValue1;
    private JPanel offsetPanel;
    private JPanel offsetPanel1;
    private JTextField scalingTextField;
    private JLabel scalingUnitsLabel;
    private JTabbedPane tabbedPane;

    /** Creates new form for the analog command screen */
    public AnalogCommandScreen() {
        // The frame is built and laid out here, but it is bound to no amplifier until show() runs.
        super();
        screenName = "Analog Command";
        // A Swing timer calls this class's actionPerformed every 500 ms on the event dispatch
        // thread; each tick is one polling step.
        m_paramMonitorTimer = new Timer(500, this);
        // jbInit runs before initComponents; an exception from it is only printed, so
        // initComponents still runs and the frame is still built.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        initComponents();
    }

    /**
     * Timer tick: refreshes the fields either from local values or by queueing reads from the
     * amplifier.
     */
    public void actionPerformed(ActionEvent evt) {
        setTitle(getTitle());
        // A virtual amplifier has no link to poll, so each tick just reloads every field from the
        // locally stored values.
        if (ampInUse.isAmpVirtual()) {
            readAllParameters();
        }
        else if (okToSendTimerCmd) {
            okToSendTimerCmd = false;
            // Scaling is read in the current mode's units so that the text matches how m_Scale is
            // compared and formatted.
            getParamFromAmp((short) 25, m_SignalUnits);
            getParamFromAmp((short) 38, (short) 0);
            getParamFromAmp((short) 26, (short) 0);
            // The aux offset is read last only on capable amplifiers; resetTimer waits for 311
            // there and for 26 otherwise, so this order must stay in step with it.
            if (ampInUse.features.isAmpSecondAnalogInputCapable()) {
                getParamFromAmp((short) 311, (short) 0);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Builds every widget and both tabs; each listener below only forwards its event to a
        // private handler of this class.
        closeButton = new JButton();
        tabbedPane = new JTabbedPane();
        analogRefPanel = new JPanel();
        input1ScalingLabel = new JLabel();
        scalingTextField = new JTextField();
        scalingUnitsLabel = new JLabel();
        deadBandLabel = new JLabel();
        deadBandTextField = new JTextField();
        deadBandUnits = new JLabel();
        invertCheckBox = new JCheckBox();
        filterButton = new JButton();
        offsetPanel = new JPanel();
        measureOffsetButton = new JButton();
        measuredOffsetValue = new JLabel();
        measuredOffsetUnits = new JLabel();
        ampOffsetValue = new JLabel();
        ampOffsetTextField = new JTextField();
        ampOffsetUnits = new JLabel();
        infoPanel = new JPanel();
        infoLabel1 = new JLabel();
        infoLabel2 = new JLabel();
        infoLabel3 = new JLabel();
        auxAnalogInputPanel = new JPanel();
        offsetPanel1 = new JPanel();
        measureOffsetButton1 = new JButton();
        measuredOffsetValue1 = new JLabel();
        measuredOffsetUnits1 = new JLabel();
        ampOffsetValue1 = new JLabel();
        ampOffsetTextField1 = new JTextField();
        ampOffsetUnits1 = new JLabel();
        infoPanel1 = new JPanel();
        infoLabel4 = new JLabel();
        infoLabel5 = new JLabel();
        infoLabel6 = new JLabel();

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        input1ScalingLabel.setText("Scaling:");
        scalingTextField.setHorizontalAlignment(JTextField.TRAILING);
        scalingTextField.setText("0");
        scalingTextField.setMaximumSize(new Dimension(65, 22));
        scalingTextField.setMinimumSize(new Dimension(66, 22));
        // Both losing focus and pressing Enter validate and send the scaling value, through
        // different handlers with different focus follow-ups.
        scalingTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                scalingTextFieldFocusLost(evt);
            }
        });
        scalingTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scalingTextFieldActionPerformed(evt);
            }
        });
        scalingUnitsLabel.setText("rpm = 10V");
        deadBandLabel.setText("Dead Band:");
        deadBandTextField.setHorizontalAlignment(JTextField.TRAILING);
        deadBandTextField.setText("0");
        deadBandTextField.setMaximumSize(new Dimension(65, 22));
        deadBandTextField.setMinimumSize(new Dimension(65, 22));
        deadBandTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                deadBandTextFieldFocusLost(evt);
            }
        });
        deadBandTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deadBandTextFieldActionPerformed(evt);
            }
        });
        deadBandUnits.setText("mV");
        invertCheckBox.setText("Invert Command");
        invertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertCheckBoxActionPerformed(evt);
            }
        });
        filterButton.setText("Analog Input Filter");
        filterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });
        // The Offset group holds the Measure button, the measured average, the editable offset and
        // the instructions panel.
        offsetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Offset"));
        measureOffsetButton.setText("Measure");
        measureOffsetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                measureOffsetButtonActionPerformed(evt);
            }
        });
        // The measured value is a JLabel styled like a read-only field; the lightGray background
        // shows only because setOpaque(true) is set below, since a JLabel paints no background by
        // default.
        measuredOffsetValue.setBackground(Color.lightGray);
        measuredOffsetValue.setHorizontalAlignment(JTextField.TRAILING);
        measuredOffsetValue.setText("0");
        measuredOffsetValue.setMaximumSize(new Dimension(7, 22));
        measuredOffsetValue.setMinimumSize(new Dimension(7, 22));
        measuredOffsetValue.setOpaque(true);
        measuredOffsetValue.setPreferredSize(new Dimension(7, 22));
        measuredOffsetUnits.setText("mV");
        ampOffsetValue.setText("Offset:");
        ampOffsetTextField.setHorizontalAlignment(JTextField.TRAILING);
        ampOffsetTextField.setText("0");
        ampOffsetTextField.setMaximumSize(new Dimension(65, 22));
        ampOffsetTextField.setMinimumSize(new Dimension(65, 22));
        ampOffsetTextField.setPreferredSize(new Dimension(65, 22));
        ampOffsetTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ampOffsetTextFieldFocusLost(evt);
            }
        });
        ampOffsetTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ampOffsetTextFieldActionPerformed(evt);
            }
        });
        ampOffsetUnits.setText("mV");
        infoLabel1.setText("Before you press Measure make sure:");
        infoLabel2.setText("1. Reference input lines are connected");
        infoLabel3.setText("2. Commanded input is set to Zero");
        // The instructions panel is shown only for real amplifiers; show() hides it along with
        // disabling Measure when the amplifier is virtual.
        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(infoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(infoLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(infoLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        infoPanelLayout.setVerticalGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(infoLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoLabel3)
                        .addContainerGap(39, Short.MAX_VALUE)));
        GroupLayout offsetPanelLayout = new GroupLayout(offsetPanel);
        offsetPanel.setLayout(offsetPanelLayout);
        offsetPanelLayout.setHorizontalGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(offsetPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(offsetPanelLayout.createSequentialGroup()
                                        .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addContainerGap())
                                .addGroup(offsetPanelLayout.createSequentialGroup()
                                        .addGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(offsetPanelLayout.createSequentialGroup()
                                                        .addComponent(measureOffsetButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(measuredOffsetValue, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(offsetPanelLayout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addComponent(ampOffsetValue)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(ampOffsetTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(measuredOffsetUnits)
                                                .addComponent(ampOffsetUnits))
                                        .addGap(34, 34, 34))))
        );
        offsetPanelLayout.setVerticalGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(offsetPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(measureOffsetButton)
                                .addComponent(measuredOffsetValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(measuredOffsetUnits))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(offsetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(ampOffsetValue)
                                .addComponent(ampOffsetTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ampOffsetUnits))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        GroupLayout analogRefPanelLayout = new GroupLayout(analogRefPanel);
        analogRefPanel.setLayout(analogRefPanelLayout);
        analogRefPanelLayout.setHorizontalGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(analogRefPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(analogRefPanelLayout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(invertCheckBox)
                                        .addGap(0, 148, Short.MAX_VALUE))
                                .addGroup(analogRefPanelLayout.createSequentialGroup()
                                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(analogRefPanelLayout.createSequentialGroup()
                                                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(deadBandLabel)
                                                                .addComponent(input1ScalingLabel))
                                                        .addGap(26, 26, 26)
                                                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(scalingTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(deadBandTextField, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(deadBandUnits)
                                                                .addComponent(scalingUnitsLabel)))
                                                .addComponent(filterButton))
                                        .addContainerGap(60, Short.MAX_VALUE)))
                        .addComponent(offsetPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        analogRefPanelLayout.setVerticalGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(analogRefPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(input1ScalingLabel)
                                .addComponent(scalingTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(scalingUnitsLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(analogRefPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(deadBandTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(deadBandLabel)
                                .addComponent(deadBandUnits))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(invertCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(offsetPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both tabs are added here on every build; show() later removes the aux tab for amplifiers
        // without a second analog input and puts it back when one is used.
        tabbedPane.addTab("Analog Reference", analogRefPanel);
        offsetPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Offset"));
        measureOffsetButton1.setText("Measure");
        measureOffsetButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                measureOffsetButton1ActionPerformed(evt);
            }
        });
        // Same read-only label styling as on the reference tab; setOpaque(true) again makes the
        // background visible.
        measuredOffsetValue1.setBackground(Color.lightGray);
        measuredOffsetValue1.setHorizontalAlignment(JTextField.TRAILING);
        measuredOffsetValue1.setText("0");
        measuredOffsetValue1.setMaximumSize(new Dimension(7, 22));
        measuredOffsetValue1.setMinimumSize(new Dimension(7, 22));
        measuredOffsetValue1.setOpaque(true);
        measuredOffsetValue1.setPreferredSize(new Dimension(7, 22));
        measuredOffsetUnits1.setText("mV");
        ampOffsetValue1.setText("Offset:");
        ampOffsetTextField1.setHorizontalAlignment(JTextField.TRAILING);
        ampOffsetTextField1.setText("0");
        ampOffsetTextField1.setMaximumSize(new Dimension(65, 22));
        ampOffsetTextField1.setMinimumSize(new Dimension(65, 22));
        ampOffsetTextField1.setPreferredSize(new Dimension(65, 22));
        ampOffsetTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ampOffsetTextField1FocusLost(evt);
            }
        });
        ampOffsetTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ampOffsetTextField1ActionPerformed(evt);
            }
        });
        ampOffsetUnits1.setText("mV");
        infoLabel4.setText("Before you hit \"Measure\" make sure:");
        infoLabel5.setText("1. Aux. Analog input lines are connected");
        infoLabel6.setText("2. Commanded input is set to Zero");
        GroupLayout infoPanel1Layout = new GroupLayout(infoPanel1);
        infoPanel1.setLayout(infoPanel1Layout);
        infoPanel1Layout.setHorizontalGroup(infoPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(infoPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(infoLabel4, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                                .addComponent(infoLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(infoLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        infoPanel1Layout.setVerticalGroup(infoPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(infoLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoLabel6)
                        .addContainerGap(20, Short.MAX_VALUE)));
        GroupLayout offsetPanel1Layout = new GroupLayout(offsetPanel1);
        offsetPanel1.setLayout(offsetPanel1Layout);
        offsetPanel1Layout.setHorizontalGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(offsetPanel1Layout.createSequentialGroup()
                        .addGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(offsetPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(measureOffsetButton1))
                                .addGroup(offsetPanel1Layout.createSequentialGroup()
                                        .addGap(80, 80, 80)
                                        .addComponent(ampOffsetValue1)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(measuredOffsetValue1, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                                .addComponent(ampOffsetTextField1, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(measuredOffsetUnits1)
                                .addComponent(ampOffsetUnits1))
                        .addGap(32, 32, 32))
                .addGroup(GroupLayout.Alignment.TRAILING, offsetPanel1Layout.createSequentialGroup()
                        .addComponent(infoPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        offsetPanel1Layout.setVerticalGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(offsetPanel1Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(measureOffsetButton1)
                                .addComponent(measuredOffsetValue1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(measuredOffsetUnits1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(offsetPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(ampOffsetValue1)
                                .addComponent(ampOffsetTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ampOffsetUnits1))
                        .addGap(18, 18, 18)
                        .addComponent(infoPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 11, Short.MAX_VALUE))
        );
        GroupLayout auxAnalogInputPanelLayout = new GroupLayout(auxAnalogInputPanel);
        auxAnalogInputPanel.setLayout(auxAnalogInputPanelLayout);
        auxAnalogInputPanelLayout.setHorizontalGroup(auxAnalogInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(auxAnalogInputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(offsetPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        auxAnalogInputPanelLayout.setVerticalGroup(auxAnalogInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, auxAnalogInputPanelLayout.createSequentialGroup()
                        .addContainerGap(47, Short.MAX_VALUE)
                        .addComponent(offsetPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(67, 67, 67))
        );
        // The aux tab is added second, at index 1, which matches SECOND_ANALOG_INPUT_TAB_INDEX.
        tabbedPane.addTab("Aux. Analog Input", auxAnalogInputPanel);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(200, 200, 200)
                        .addComponent(closeButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(tabbedPane)
                        .addGap(5, 5, 5)
                        .addComponent(closeButton)
                        .addContainerGap())
        );
        // Sizes the frame to the preferred layout; show() and basicSetupChanged pack again after
        // tabs or labels change.
        pack();
    }
    // </editor-fold>//GEN-END:initComponents
  
    private void scalingTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_scalingTextFieldFocusLost
        // Only validates when the text differs from what m_Scale and the checkbox imply; if the
        // value is rejected, focus is pulled back so the user cannot leave the field holding it.
        if (didScalingValueChange() && !scalingTextField_valueChanged()) {
            scalingTextField.requestFocus();
        }
    }//GEN-LAST:event_scalingTextFieldFocusLost
  
    private void scalingTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_scalingTextFieldActionPerformed
        // On Enter, focus moves on only after an accepted value; a rejected value keeps focus
        // because transferFocus is not called.
        if (didScalingValueChange() && scalingTextField_valueChanged()) {
            scalingTextField.transferFocus();
        }
    }//GEN-LAST:event_scalingTextFieldActionPerformed

    private void deadBandTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deadBandTextFieldActionPerformed
        // deadBandTextField_valueChanged returns true when nothing changed, so pressing Enter on
        // an unchanged field still moves focus on.
        if (deadBandTextField_valueChanged()) {
            deadBandTextField.transferFocus();
        }
    }//GEN-LAST:event_deadBandTextFieldActionPerformed

    private void invertCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertCheckBoxActionPerformed
        // Calls the validator directly, without didScalingValueChange, so each toggle resends the
        // shown magnitude with the new sign. For example, with the field at 250.0 and the box just
        // checked, -250.0 is sent for parameter 25.
        scalingTextField_valueChanged();
    }//GEN-LAST:event_invertCheckBoxActionPerformed

    private void filterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filterButtonActionPerformed
        // The filter frame exists only after show() has created it; it is repacked each time and
        // centred over this frame before it is shown.
        analogInputFilterConfigFrame.pack();
        analogInputFilterConfigFrame.setLocation(Utility.getCenterScreenLoc(this.getSize(), analogInputFilterConfigFrame.getSize(), this.getLocation()));
        analogInputFilterConfigFrame.show();
    }//GEN-LAST:event_filterButtonActionPerformed

    private void measureOffsetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_measureOffsetButtonActionPerformed
        // The button stays disabled until addToOffsetArray has averaged ten samples, or until the
        // dead band write below fails.
        measureOffsetButton.setEnabled(false);
        measureInProgress = true;
        // The dead band is written as 0 for the duration of the measurement; m_Deadband keeps the
        // old value so that addToOffsetArray can send it back.
        if (!sendParameter((short) 38, "0", (short) 0)) {
            // The field shows m_Deadband again and the failed command is dropped from the tail of
            // sendList, so no sampling starts.
            deadBandTextField.setText(m_Deadband);         // Put it back where it was.
            sendList.removeLast();                         // and remove failed command.
            measureOffsetButton.setEnabled(true);
        }
        else {
            // Starts filling at slot 0, so samples left over from an interrupted run are
            // overwritten instead of shifting the new ones.
            sampleCount = 0;     // Clear possible partially used array
            for (int i = 0; i < NUMBER_OF_TEST_SAMPLES; i++) {
                // All ten reads are queued at once; each completion reaches addToOffsetArray
                // through handleCommandComplete, in the order the reads complete.
                getParamFromAmp((short) 29, (short) 6);
            }
        }
    }//GEN-LAST:event_measureOffsetButtonActionPerformed

    private void ampOffsetTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ampOffsetTextFieldActionPerformed
        if (ampOffsetTextField_valueChanged()) {
            ampOffsetTextField.transferFocus();
        }
    }//GEN-LAST:event_ampOffsetTextFieldActionPerformed

    private void deadBandTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_deadBandTextFieldFocusLost
        // A rejected dead band pulls focus back to the field; an unchanged or accepted value lets
        // focus go.
        if (!deadBandTextField_valueChanged()) {
            deadBandTextField.requestFocus();
        }
    }//GEN-LAST:event_deadBandTextFieldFocusLost
  
    private void ampOffsetTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ampOffsetTextFieldFocusLost
        // Same rule for the reference offset: a rejected value keeps focus in the field.
        if (!ampOffsetTextField_valueChanged()) {
            ampOffsetTextField.requestFocus();
        }
    }//GEN-LAST:event_ampOffsetTextFieldFocusLost

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Closing goes through the base class handler; unregistering observers and listeners
        // happens in this class's dispose().
        super.closeButton_actionPerformed();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void measureOffsetButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_measureOffsetButton1ActionPerformed
        //get 10 samples of the analog input signal
        measureOffsetButton1.setEnabled(false);
        // Sets the same flag as the reference measurement, so dead band refreshes are also held
        // back while aux samples are taken.
        measureInProgress = true;
        // Shares sampleCount and offsetArray with the reference measurement, so the two must not
        // overlap.
        sampleCount = 0;     // Clear possible partially used array
        for (int i = 0; i < NUMBER_OF_TEST_SAMPLES; i++) {
            // Each completed read of parameter 310 goes to addToSecondOffsetArray through
            // handleCommandComplete.
            getParamFromAmp((short) 310, (short) 6);
        }
    }//GEN-LAST:event_measureOffsetButton1ActionPerformed

    private void ampOffsetTextField1FocusLost(FocusEvent evt) {//GEN-FIRST:event_ampOffsetTextField1FocusLost
        // A rejected aux offset keeps focus in its field until the user enters a value that is
        // accepted.
        if (!ampOffsetTextField1_valueChanged()) {
            ampOffsetTextField1.requestFocus();
        }
    }//GEN-LAST:event_ampOffsetTextField1FocusLost

    private void ampOffsetTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ampOffsetTextField1ActionPerformed
        if (ampOffsetTextField1_valueChanged()) {
            ampOffsetTextField1.transferFocus();
        }
    }//GEN-LAST:event_ampOffsetTextField1ActionPerformed
  
    /**
     * Setup runs only when the frame is hidden; calling show() on a visible frame only reaches
     * super.show().
     */
    public void show() {
        if (!this.isVisible()) {
            // Binds the screen to the program's current amplifier; opMode is read as integer text,
            // and Short.parseShort throws if parameter 36 holds anything else.
            ampInUse = MainApplication.progMgr.ampInUse;
            opMode = Short.parseShort(ampInUse.getParameterLocalValue(
                    (short) 36, (short) 0));

            // A non-analog mode is only logged through DebugUtilities; the screen still opens.
            DebugUtilities.printDebugMessage(
                    !AmplifierConstants.isDesiredStateAnalogCmd(opMode),
                    String.format("Invalid desired state %s in Analog Command Scteen", opMode));

            // make sure reference analog tab is shown
            tabbedPane.setSelectedIndex(ANALOG_REF_TAB_INDEX);

            // if the amp has a second analog input, show a second tab
            // to handle the parameters associated with the aux analog input.

            int tabCount = tabbedPane.getTabCount();
            // Example: on the first show there are two tabs from initComponents; a non-capable
            // amplifier removes tab 1, and a later capable one puts it back.
            boolean secondAnalogInputCapable = ampInUse.features.isAmpSecondAnalogInputCapable();

            if (tabCount == 1 && secondAnalogInputCapable) {
                // add() with an index supplies no title text, so the title is set right after the
                // insert.
                tabbedPane.add(auxAnalogInputPanel, SECOND_ANALOG_INPUT_TAB_INDEX);
                tabbedPane.setTitleAt(SECOND_ANALOG_INPUT_TAB_INDEX, "Aux. Analog Input");
            }
            else if (tabCount == 2 && !secondAnalogInputCapable) {
                tabbedPane.removeTabAt(SECOND_ANALOG_INPUT_TAB_INDEX);
            }

            // Created once, with this frame as its owner, and reused on every later show().
            if (analogInputFilterConfigFrame == null) {
                analogInputFilterConfigFrame = new FilterConfigScreen(this, "", false, (short) 2);
            }

            // The button is shown only for amplifiers without advanced filter support, and it is
            // clickable only when analog input filtering is supported.
            filterButton.setVisible(!ampInUse.features.isAdvancedFiltersCapable());
            filterButton.setEnabled(ampInUse.features.isAnalogInputFilterSupported());

            // Measuring needs a real link, so for a virtual amplifier both Measure buttons are
            // disabled and both instruction panels are hidden.
            boolean enabled = !ampInUse.isAmpVirtual();
            measureOffsetButton.setEnabled(enabled);
            infoPanel.setVisible(enabled);
            measureOffsetButton1.setEnabled(enabled);
            infoPanel1.setVisible(enabled);

            // Clearing the caches makes the readAllParameters call below rewrite every field, even
            // if the text happens to match values left over from an earlier amplifier.
            m_Scale = null;
            m_Deadband = null;
            m_amplifierOffset = null;
            m_amplifier2ndOffset = null;

            // These three observers must be removed again in dispose(); each show() after a
            // dispose() registers them afresh.
            ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            // Called after the caches are cleared, so every field gets the amplifier's current
            // local value.
            readAllParameters();

            // add the key listener to the components
            addKeyListeners(this.getComponents());
            // The tab panels' children are not reached by the frame-level call, so the two offset
            // panels are passed explicitly.
            addKeyListeners(offsetPanel.getComponents());
            addKeyListeners(offsetPanel1.getComponents());
            // also add to content pane
            addKeyListeners(this.getContentPane().getComponents());

            // Repacks because tabs and widget visibility may have changed above.
            pack();

            // Polling starts last, once the fields and observers are in place.
            startMonitorTimer();
        }
        super.show();
    }

    /**
     * Chooses a default scale for opMode, then writes it as parameter 25 through
     * setupDefaultScaling.
     */
    private void initScalingValues() {
        switch (opMode) {
            case 2:
                // Reads parameter 33 in units 37 as the default scale for mode 2.
                m_Scale = ampInUse.getParameterLocalValue((short) 33, (short) 37);
                break;
            case 12:
            case 26:
            case 36:
                // scaling is shown in the user's velocity units
                m_Scale = ampInUse.getParameterLocalValue((short) 58,
                        Unit.getVelocityUnits());
                break;
            case 22:
            case 32:
                // Uses the phase count from the amplifier's unit conversion, as whole-number text.
                m_Scale = Integer.toString(ampInUse.amplifierUnitConversion.getPhaseCounts());
                break;
            default:
                // Returns without calling setupDefaultScaling, so parameter 25 is left as it was
                // for an unsupported mode.
                DebugUtilities.printDebugMessage("AnalogCommndScreen should not be up. Check it!");
                return;
        }

        setupDefaultScaling();
    }

    protected void refreshScreen() {
        // Restarts polling before the base class refresh.
        startMonitorTimer();
        super.refreshScreen();
    }

    /**
     * Refreshes every field from local values without any communication; the timer uses it for
     * virtual amplifiers and show() uses it on opening.
     */
    protected void readAllParameters() {
        // setupUnits first, because the scaling parameter is read in the units of the mode.
        setupUnits();
        // Each updateGUI call rewrites a field only if the value differs from its cache.
        updateGUI((short) 25,
                ampInUse.getParameterLocalValue((short) 25,
                m_SignalUnits));
        updateGUI((short) 38,
                ampInUse.getParameterLocalValue((short) 38,
                (short) 0));
        updateGUI((short) 26,
                ampInUse.getParameterLocalValue((short) 26,
                (short) 0));
        // The aux offset is skipped on amplifiers without a second analog input, whose tab show()
        // removes.
        if (ampInUse.features.isAmpSecondAnalogInputCapable()) {
            updateGUI((short) 311,
                    ampInUse.getParameterLocalValue((short) 311,
                    (short) 0));
        }
    }

    /**
     * Reports whether the scaling text differs from the value implied by m_Scale and the checkbox.
     * Example: m_Scale -100.0 with the box checked gives 100.0, so a field showing 100.0 counts as
     * unchanged.
     */
    private boolean didScalingValueChange() {
        // Negating again when the box is checked turns the signed m_Scale into the magnitude the
        // field displays.
        float scale = MyFloat.parseFloat(m_Scale);
        if (invertCheckBox.isSelected()) {
            scale = -scale;
        }

        // return true only if we are actually acting on the GUI
        return (!m_inhibitGuiEvents
                && !scalingTextField.getText().equals(
                MyFloat.toString(scale, Unit.getDecimalPlacesForUnits(m_SignalUnits))));
    }

    /**
     * Validates and sends the scaling field as parameter 25, returning true when the value was
     * accepted.
     */
    private boolean scalingTextField_valueChanged() {
        // Set for the whole method and cleared on both return paths; leaving it set would stop
        // every other field handler from sending.
        m_inhibitGuiEvents = true;

        String userScale;
        int numDecPlaces = Unit.getDecimalPlacesForUnits(m_SignalUnits);
        double scale;

        try {
            // parseUserInputDouble throws ParseException for text it cannot read as a number,
            // which is handled below.
            scale = MyDouble.parseUserInputDouble(scalingTextField.getText());
        }
        catch (ParseException nfe) {
            // The user typed a string into the value text that we could not parse into a number.
            // Display an error dialog about it and put the value of the parameter back into the text box.
            CmeMsgBox.displayWarningDialog(
                    this,
                    String.format("Numerical values in range %s - %s only.",
                    ampInUse.getParameterMinValue((short) 25, m_SignalUnits),
                    ampInUse.getParameterMaxValue((short) 25, m_SignalUnits)),
                    "Parameter Error");

            // Puts back the magnitude of the last accepted value and formats it with the units'
            // decimal places.
            scale = MyDouble.parseDouble(m_Scale);
            if (invertCheckBox.isSelected()) {
                scale = -scale;
            }
            scalingTextField.setText(MyDouble.toString(scale, numDecPlaces));
            m_inhibitGuiEvents = false;
            return false;
        }

        // The sign comes from the checkbox, not from the text, so a typed minus sign is inverted
        // again when the box is checked.
        if (invertCheckBox.isSelected()) {
            scale = -scale;
        }
        // Example: 250 typed with the box checked and one decimal place gives -250.0, which is
        // sent with m_Scale as the previous value.
        userScale = MyDouble.toString(scale, numDecPlaces);
        boolean valid = handleTextFieldChange((short) 25, userScale, m_Scale, m_SignalUnits, scalingTextField);
        if (valid) {
            m_Scale = userScale;
            // After an accepted write the field is rebuilt from m_Scale, which also sets the
            // checkbox from the stored sign.
            scalingTextField.setText(makeScalingAbsolute());
        }
        m_inhibitGuiEvents = false;
        return valid;
    }

    /**
     * Sends the dead band field as parameter 38; it returns true when nothing needed sending or
     * the value was accepted.
     */
    private boolean deadBandTextField_valueChanged() {
        String userValue = deadBandTextField.getText();
        // Unchanged text, or a call made during another handler's update, counts as success
        // without any command being sent.
        if (m_inhibitGuiEvents || userValue.equals(m_Deadband)) {
            return true;
        }
        m_inhibitGuiEvents = true;

        boolean valid = handleTextFieldChange((short) 38, userValue, m_Deadband, (short) 0, deadBandTextField);
        if (valid) {
            // The cache takes the field's text after handleTextFieldChange returns, not the string
            // that was read before the call.
            m_Deadband = deadBandTextField.getText();
        }
        m_inhibitGuiEvents = false;
        return valid;
    }

    /**
     * Called from readAllParameters and for each completed command; it rewrites a field only when
     * the value is new, so polling does not keep overwriting what is shown.
     */
    protected void updateGUI(short paramId, String newValue) {
        // Only update a field when the value differs from the one last shown.
        switch (paramId) {
            // compareToIgnoreCase means values that differ only in letter case count as equal and
            // leave the field alone.
            case 25:
                if (m_Scale == null
                        || newValue.compareToIgnoreCase(m_Scale) != 0) {
                    m_Scale = newValue;
                    // The field gets the magnitude, and makeScalingAbsolute sets the checkbox from
                    // the sign; setupUnits then reapplies the units label for the current mode.
                    scalingTextField.setText(makeScalingAbsolute());
                    setupUnits();
                }
                break;
            case 38:
                // Skipped while a measurement runs, so the temporary 0 read back from the
                // amplifier replaces neither the field nor m_Deadband, which must stay the value
                // sent back afterwards.
                if (!measureInProgress &&
                        (m_Deadband == null || newValue.compareToIgnoreCase(m_Deadband) != 0)) {

                    m_Deadband = newValue;
                    deadBandTextField.setText(newValue);
                }
                break;
            case 26:
                if (m_amplifierOffset == null
                        || newValue.compareToIgnoreCase(m_amplifierOffset) != 0) {

                    m_amplifierOffset = newValue;
                    ampOffsetTextField.setText(newValue);
                }
                break;
            case 311:
                if (m_amplifier2ndOffset == null
                        || newValue.compareToIgnoreCase(m_amplifier2ndOffset) != 0) {

                    m_amplifier2ndOffset = newValue;
                    ampOffsetTextField1.setText(newValue);
                }
                break;
            // Other ids, such as the measurement parameters 29 and 310, do not change any field
            // here.
            default:
        }
    }

    /**
     * Example: m_Scale -2.5 checks the box and returns 2.5, formatted with the decimal places of
     * m_SignalUnits.
     */
    private String makeScalingAbsolute() {
        float absValue = MyFloat.parseFloat(m_Scale);
        invertCheckBox.setSelected(absValue < 0.0f);
        absValue = Math.abs(absValue);

        return MyFloat.toString(absValue, Unit.getDecimalPlacesForUnits(m_SignalUnits));
    }

    /**
     * Stores one reference sample; the tenth sample triggers the average and the dead band
     * restore.
     */
    private void addToOffsetArray(short measuredOffset) {
        int total = 0;

        // The post-increment stores at the current slot and then advances; the batch ends when
        // sampleCount reaches NUMBER_OF_TEST_SAMPLES, before any index can go past the array.
        offsetArray[sampleCount++] = measuredOffset;
        if (sampleCount >= NUMBER_OF_TEST_SAMPLES) {
            sampleCount = 0;
            for (int offset : offsetArray) {
                total += offset;
            }
            // Integer division truncates toward zero: samples adding up to 43 give 4, and samples
            // adding up to -43 give -4.
            total = total / NUMBER_OF_TEST_SAMPLES;

            // The average appears only in the label; the offset parameter itself is changed only
            // through the offset field.
            measuredOffsetValue.setText(Integer.toString(total));

            // measurement done, restore the dead band that was zeroed for it
            if (!sendParameter((short) 38, m_Deadband, (short) 0)) {
                deadBandTextField.setText("0");           // the dead band stays zero if the restore fails
                sendList.removeLast();        // and remove failed command
            }

            // Clearing the flag only after the restore lets dead band updates reach the field
            // again.
            measureOffsetButton.setEnabled(true);
            measureInProgress = false;
        }

    }

    /**
     * Aux counterpart of addToOffsetArray: the same shared buffer and the same truncating average,
     * but no dead band restore.
     */
    private void addToSecondOffsetArray(short measuredOffset) {
        int total = 0;

        offsetArray[sampleCount++] = measuredOffset;
        if (sampleCount >= NUMBER_OF_TEST_SAMPLES) {
            sampleCount = 0;
            for (int offset : offsetArray) {
                total += offset;
            }
            total = total / NUMBER_OF_TEST_SAMPLES;

            // The average is shown only in the aux label and is not written to parameter 311 here.
            measuredOffsetValue1.setText(Integer.toString(total));
            measureOffsetButton1.setEnabled(true);
            measureInProgress = false;
        }
    }

    /**
     * Undoes what show() set up, so the same three observers and four component groups must be
     * listed in both places.
     */
    public void dispose() {
        ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        // remove the key listener from the components
        removeKeyListeners(this.getComponents());
        removeKeyListeners(offsetPanel.getComponents());
        removeKeyListeners(offsetPanel1.getComponents());
        // also remove from content pane
        removeKeyListeners(this.getContentPane().getComponents());
        // Stops polling so the timer does not keep queueing reads once the frame is gone.
        stopMonitorTimer();
        super.dispose();
    }

    /**
     * Reacts only when bit 0 of changes is set and an amplifier has been bound by show().
     */
    protected void basicSetupChanged(short changes) {
        if (ampInUse != null && ((changes & 1) == 1)) {
            // Re-reads the operating mode; if it is no longer an analog command mode the screen
            // closes itself, and nothing below runs.
            opMode = Short.parseShort(ampInUse.getParameterLocalValue(
                    (short) 36, (short) 0));
            if (!AmplifierConstants.isDesiredStateAnalogCmd(opMode)) {
                dispose();
                return;
            }
            pack();
            // Units are set before the default scale is written so that parameter 25 is sent and
            // formatted in the new mode's units.
            setupUnits();
            // A mode change also replaces the scaling value with that mode's default, which is
            // sent and written to flash.
            initScalingValues();
        }
    }

    /**
     * Sets m_SignalUnits and the scaling label from opMode; for any mode not listed, both keep
     * their previous values.
     */
    private void setupUnits() {
        // Set m_SignalUnits and the scaling label to the units of the operating mode.
        switch (opMode) {
            case 2:
                scalingUnitsLabel.setText("A = 10V");
                m_SignalUnits = 37;
                break;
            case 12:
            case 26:
            case 36:
                m_SignalUnits = Unit.getVelocityUnits();
                scalingUnitsLabel.setText(Unit.getVelocityUnitsString() + " = 10V");
                break;
            case 22:
            case 32:
                // Position-type modes use units code 3 together with the position units name for
                // the label.
                m_SignalUnits = 3;
                scalingUnitsLabel.setText(Unit.getPositionUnitsString(false) + " = 10V");
                break;
        }
    }

    /**
     * Pushes m_Scale to the amplifier as parameter 25 and keeps the local copy and flash in step
     * with it.
     */
    private void setupDefaultScaling() {
        m_inhibitGuiEvents = true;
        // Force value into the amplifier so the scaling is sane.
        handleTextFieldChange((short) 25, m_Scale, "0", m_SignalUnits, scalingTextField);
        // The field gets m_Scale as stored, sign included, until the next updateGUI or
        // makeScalingAbsolute rebuilds it.
        scalingTextField.setText(m_Scale);
        // Make sure local value gets updated.  Should eliminate any txt mismatch when
        // local values are read.
        ampInUse.setParameterLocalValue((short) 25, m_Scale, m_SignalUnits);
        // The default scale is also written to flash, so it survives beyond the running setup.
        writeParamToFlash((short) 25);
        m_inhibitGuiEvents = false;
    }

    /**
     * Same rule as the dead band handler, applied to the reference offset field and parameter 26.
     */
    private boolean ampOffsetTextField_valueChanged() {
        String userValue = ampOffsetTextField.getText();

        if (m_inhibitGuiEvents || userValue.equals(m_amplifierOffset)) {
            return true;
        }
        m_inhibitGuiEvents = true;

        boolean valid = handleTextFieldChange((short) 26, userValue, m_amplifierOffset, (short) 0, ampOffsetTextField);
        if (valid) {
            m_amplifierOffset = ampOffsetTextField.getText();
        }
        m_inhibitGuiEvents = false;
        return valid;
    }

    /**
     * Same rule again for the aux offset field and parameter 311.
     */
    private boolean ampOffsetTextField1_valueChanged() {
        String userValue = ampOffsetTextField1.getText();

        if (m_inhibitGuiEvents || userValue.equals(m_amplifier2ndOffset)) {
            return true;
        }
        m_inhibitGuiEvents = true;

        boolean valid = handleTextFieldChange((short) 311, userValue, m_amplifier2ndOffset, (short) 0, ampOffsetTextField1);
        if (valid) {
            m_amplifier2ndOffset = ampOffsetTextField1.getText();
        }
        m_inhibitGuiEvents = false;
        return valid;
    }

    /**
     * Handles each completed variable command: it feeds measurement samples, re-arms polling when
     * a batch is done, and refreshes the matching field.
     */
    protected void handleCommandComplete(CommCommand cmd) {
        // Commands that are not variable commands carry no parameter value for this screen and are
        // ignored.
        if (!cmd.isVariableCommand()) {
            return;
        }

        short paramId = cmd.getParameterId();

        // if doing an offset measurement
        if (paramId == 29) {
            // Each sample must be whole-number text within short range, or Short.parseShort
            // throws.
            addToOffsetArray(Short.parseShort(ampInUse.getParameterLocalValue(paramId,
                    cmd.getUnits())));
        }
        else if (paramId == 310) {
            addToSecondOffsetArray(Short.parseShort(ampInUse.getParameterLocalValue(paramId,
                    cmd.getUnits())));
        }
        // Only reads count toward re-arming polling; completed writes come from user edits or
        // measurements, not from the timer batch.
        if (!cmd.isSetCommand()) {
            resetTimer(paramId);
        }

        // Runs for every variable parameter; updateGUI ignores the ids it does not display.
        updateGUI(paramId, ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    protected void commandFailed(CommCommand cmd) {
        // A failed read still re-arms polling, so a lost last read in a batch does not stop the
        // timer from sending.
        if (!cmd.isSetCommand()) {
            resetTimer(cmd.getParameterId());
        }

        super.commandFailed(cmd);
    }

    /**
     * Example: on a capable amplifier the batch is 25, 38, 26, 311, so only the completion or
     * failure of 311 sets okToSendTimerCmd. Measurement reads of 29 or 310 never match.
     */
    private void resetTimer(short paramId) {
        short lastParamId = ampInUse.features.isAmpSecondAnalogInputCapable() ? (short) 311 : (short) 26;
        if (paramId == lastParamId) {
            // this last command completed, we are safe to re-enable the monitor
            // timer commands.
            okToSendTimerCmd = true;
        }
    }
}
