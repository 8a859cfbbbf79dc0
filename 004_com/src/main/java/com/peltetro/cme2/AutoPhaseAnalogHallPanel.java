/*
 * Guides the user through automatic phasing of an analog hall or similar feedback device. It
 * micro-steps the motor through a fixed series of commanded phase angles, reads back the feedback
 * angle, derives the offset between the two and writes that offset to the amplifier. Two Swing
 * timers drive the panel: a 125 ms status timer checks the locally held event and fault values and
 * requests position, phase angle and sine/cosine or feedback-angle readings, which arrive through
 * updateGUI into fields, labels and gauge needles. A 4 s move timer advances a state machine kept
 * in m_state, one state per tick. Start resets the offset, sets the working desired state,
 * commands angle 0 and starts the move timer. setVisible(true) must run first, because it
 * registers the observers, starts polling and seeds the current and position settings that the
 * sequence reads.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;
import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AutoPhaseAnalogHallPanel extends AutoPhasePanels {
	/**
	 * Half-width in degrees of the window in testComplete: the feedback angle must lie strictly
	 * within this many degrees of the black needle's value for the test to pass.
	 */
	private static final short HALL_TOLERANCE_WINDOW=15;
    Border border1;
    JLabel jLabel1 = new JLabel();
    JTextArea jTextArea1 = new JTextArea();
    JButton startButton = new JButton();
    Border border2;
    TitledBorder titledBorder1;
    Border border3;
    TitledBorder titledBorder2;
    Border border4;
    TitledBorder titledBorder3;
    JButton backButton = new JButton();
    JButton finishButton = new JButton();
    JButton nextButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel hallOffsetLabel = new JLabel();
    JLabel hallOffsetValue = new JLabel();
    AutoPhaseDialog autoPhaseDialog = null;

    JTextArea statusTextArea = new JTextArea();
    JButton stopButton = new JButton();

    protected JCNeedle needle;
    protected JCNeedle redNeedle;
    
    /**
     * Period in milliseconds of m_paramMonitorTimer; each tick runs checkStatus and, when no
     * earlier batch is still outstanding, queues the next set of reads.
     */
    protected static final int STATUS_TIMER_RATE = 125;
    private Timer m_uStepTimer;
    protected final String DEFAULT_INCREMENT_RATE = "0";
    protected final String INITIAL_PHASE_ANGLE = "0";
    /**
     * Fraction of the continuous current limit used to seed the current field in setVisible, and
     * offered as the replacement value when checkCurrentSignal finds an entry above that limit
     * (for example, a 4.0 A limit offers 2.0 A).
     */
    private double CURRENT_PERCENTAGE_DEFAULT = 0.50;

    protected String m_microstepCurrent;
    protected String m_incrementRate;
    protected String m_motorPhaseAngle;
    protected String m_savedHallAngleAt90degMotor;
    protected String m_savedHallAngleAtNeg90degMotor;
    protected String m_savedHallAngleAtOdegMotor;
    protected String m_nextHallAngleToMoveTo;
    private String m_savedNewAngle = "0";
    private String m_savedHallAngle;
    private String m_savedFinalHallAngle;
    protected String m_hallOffset;
    private String m_hallWiring;
    JLabel hallOffsetUnits = new JLabel();
    protected int m_prevAngle;
    private boolean m_positionCapable;
    private boolean m_invertAnalogHall;

    /**
     * Current step of the phasing sequence; MotorMoveTimerListener switches on it, and states with
     * no case there (READY, MOTION_ERROR, MOTION_PREVENTED) make move-timer ticks do nothing.
     */
    protected byte m_state;
    private static final byte READY=0;
    private static final byte MOTION_ERROR=1;
    protected static final byte STARTING_TEST=2;
    private static final byte INITIAL_DIRECTION_CHECK=3;
    private static final byte MOVE_TO_NEXT_ANGLE=4;
    private static final byte FINAL_DIRECTION_CHECK=5;
    private static final byte INITIAL_MOVE=6;
    private static final byte SECOND_MOVE=7;
    private static final byte MOVE_COMPLETE=8;
    private static final byte SHOW_MOVE=9;
    private static final byte TEST_ANGLE=10;
    private static final byte TEST_DONE=11;
    private static final byte MOTION_PREVENTED=12;
    
    /**
     * Set when testComplete retries with a higher current, so that a second failure ends the test
     * instead of retrying again; it is cleared only in setVisible(true).
     */
    private boolean secondPass;
    protected boolean m_invertedHalls;
    protected Timer m_motorMoveTimer;
    /**
     * Each tick of m_motorMoveTimer advances the state machine by at most one state, so every
     * commanded move gets this many milliseconds to finish before its result is sampled.
     */
    protected static final int MOVE_TIMER_RATE=4000;
    
    private String m_actualPosition;
    private short m_positionUnits;
    private short m_positionParamId;
    private String m_lastPosition;
    JLabel currentLabel = new JLabel();
    JTextField currentTextField = new JTextField();
    JLabel currentUnits = new JLabel();
    private JLabel actualPositionValue = new JLabel();
    private JLabel actualPositionUnits = new JLabel();
    private JLabel actualPositionLabel = new JLabel();
    
    private String m_analogSineVal;
    private String m_analogCosineVal;
    private String m_analogPhaseAngle;
    private JLabel hallPhaseAngleLabel = new JLabel();
    private JLabel hallLabel = new JLabel();
    private JLabel hallOffsetUnits1 = new JLabel();
    private JTextArea jTextArea2 = new JTextArea();
    private JPanel jPanel1 = new JPanel();
    protected JCCircularGaugeBean phaseHallStateGauge = new JCCircularGaugeBean();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    public AutoPhaseAnalogHallPanel() {
    }

    /**
     * Both timers are created here but not started; setVisible(true) starts the status timer and
     * startButton_actionPerformed starts the move timer.
     */
    public AutoPhaseAnalogHallPanel(AutoPhaseDialog ap) {
        autoPhaseDialog = ap;
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        m_motorMoveTimer = new Timer(MOVE_TIMER_RATE, new MotorMoveTimerListener());
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds the layout and the widgets; the gauge, its black needle and the added red needle are
     * set up here and later driven only from updateGUI and setAnalogPhaseAngle.
     */
    void jbInit() throws Exception {

        statusTextArea.setFont(new java.awt.Font("Dialog", 0, 12));

        jTextArea1.setFocusable(false);
        jTextArea2.setFocusable(false);
        statusTextArea.setFocusable(false);
        phaseHallStateGauge.setFocusable(false);
        
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border2,"Hall States");
        border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border3,"Hall States");
        border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder3 = new TitledBorder(border4,"Hall States");
        jTextArea1.setPreferredSize(new Dimension(310, 69));
        jTextArea1.setMinimumSize(new Dimension(272, 69));
        jTextArea1.setText(
        	"Position your motor in center of its range.\nThe software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready.");
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
        jLabel1.setMaximumSize(new Dimension(260, 22));
        jLabel1.setMinimumSize(new Dimension(260, 22));
        jLabel1.setPreferredSize(new Dimension(260, 22));
        jLabel1.setText("Analog Hall Setup");
        border1 = BorderFactory.createLineBorder(Color.black,2);
        setLayout(gridBagLayout2);
        jTextArea1.setBackground(SystemColor.control);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Dialog", 0, 12));
        jTextArea1.setMaximumSize(new Dimension(310, 69));
        // Ctrl+V is swallowed on this read-only area so that pasting cannot change the
        // instructions; the same listener is repeated on the other two text areas.
        jTextArea1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}});
        startButton.setMnemonic('S');
        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startButton_actionPerformed();
            }
        });
        backButton.setMnemonic('B');
        backButton.setText("< Back");
        backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backButton_actionPerformed(e);
            }
        });
        finishButton.setMnemonic('F');
        finishButton.setText("Finish");
        finishButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finishButton_actionPerformed(e);
            }
        });
        nextButton.setMaximumSize(new Dimension(73, 27));
        nextButton.setMinimumSize(new Dimension(73, 27));
        nextButton.setPreferredSize(new Dimension(73, 27));
        nextButton.setMnemonic('N');
        nextButton.setText("Next >");
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextButton_actionPerformed(e);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        hallOffsetLabel.setText("Hall Offset:");
        hallOffsetValue.setBackground(Color.lightGray);
        hallOffsetValue.setMaximumSize(new Dimension(60, 17));
        hallOffsetValue.setMinimumSize(new Dimension(60, 17));
        hallOffsetValue.setOpaque(true);
        hallOffsetValue.setPreferredSize(new Dimension(60, 17));
        hallOffsetValue.setHorizontalAlignment(SwingConstants.TRAILING);
        hallOffsetUnits.setText("deg");
        statusTextArea.setPreferredSize(new Dimension(231, 46));
        statusTextArea.setMinimumSize(new Dimension(231, 46));
        statusTextArea.setText("");
        statusTextArea.setBackground(Color.white);
        statusTextArea.setEditable(false);
        statusTextArea.setMaximumSize(new Dimension(231, 46));
        statusTextArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}});
        stopButton.setMnemonic('T');
        stopButton.setText("Stop");
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopButton_actionPerformed();
            }
        });
        currentLabel.setDisplayedMnemonic('A');
        currentLabel.setLabelFor(currentTextField);
        currentLabel.setText("Auto Phase Current:");
        currentUnits.setText("A");
        // Enter validates and sends the current; on success focus moves to Start, otherwise it
        // stays in the field so the bad value can be corrected.
        currentTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
    			if (currentTextField_valueChanged()) {
    				startButton.requestFocus();
    			} else {
    				currentTextField.requestFocus();
    			}
            }
        });
        currentTextField.setMaximumSize(new Dimension(60, 21));
        currentTextField.setMinimumSize(new Dimension(60, 21));
        currentTextField.setPreferredSize(new Dimension(60, 21));
        currentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Focus loss validates only a permanent change of focus and only when the text differs
        // from the last accepted value, so tabbing through unchanged does not resend the current.
        currentTextField.addFocusListener(new FocusAdapter() {
        	@Override
			public void focusLost (FocusEvent e) {
	    		if (!e.isTemporary()) {
					if (currentTextField.getText().compareTo(m_microstepCurrent) != 0 ) {
						if (!currentTextField_valueChanged()) {
							currentTextField.requestFocus();
						}
	    			} else {
	    				return;
	    			}
	    		} 
        	}
        });
        setMaximumSize(new Dimension(580, 355));
        setMinimumSize(new Dimension(500, 355));
        setPreferredSize(new Dimension(580, 355));
        
        // The gauge's built-in first needle becomes the black commanded-phase pointer; redNeedle
        // is a separate needle that shows the feedback angle.
        needle = (JCNeedle) phaseHallStateGauge.getNeedles().elementAt(0);
        needle.setLength(0.7);
        
        redNeedle = new JCNeedle(Color.red, 10, phaseHallStateGauge, JCNeedle.InteractionType.NONE, true, 0.75, JCNeedleStyle.TRIANGLE, 0);
        redNeedle.setVisible(true);
        
        needle.setNeedleStyle(JCNeedleStyle.POINTER);
        needle.setNeedleWidth(8.0);
        
        actualPositionValue.setBackground(Color.lightGray);
        actualPositionValue.setMaximumSize(new Dimension(60, 17));
        actualPositionValue.setMinimumSize(new Dimension(60, 17));
        actualPositionValue.setOpaque(true);
        actualPositionValue.setPreferredSize(new Dimension(60, 17));
        actualPositionValue.setHorizontalAlignment(SwingConstants.TRAILING);
        actualPositionValue.setText("0");
        actualPositionUnits.setText("counts");
        actualPositionLabel.setText("Motor Actual Position:");
        hallPhaseAngleLabel.setBackground(Color.lightGray);
        hallPhaseAngleLabel.setMaximumSize(new Dimension(60, 17));
        hallPhaseAngleLabel.setMinimumSize(new Dimension(60, 17));
        hallPhaseAngleLabel.setOpaque(true);
        hallPhaseAngleLabel.setPreferredSize(new Dimension(60, 17));
        hallPhaseAngleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        hallPhaseAngleLabel.setText("180");
        hallLabel.setText("Hall Phase Angle");
        hallOffsetUnits1.setText("deg");
        jTextArea2.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}});
        jTextArea2.setMaximumSize(new Dimension(300, 45));
        jTextArea2.setFont(new java.awt.Font("Dialog", 0, 12));
        jTextArea2.setEditable(false);
        jTextArea2.setBackground(SystemColor.control);
        jTextArea2.setText("Hall angle in red.  Commanded\nmotor phase angle in black.");
        jTextArea2.setMinimumSize(new Dimension(272, 45));
        jTextArea2.setPreferredSize(new Dimension(300, 45));
        jPanel1.setMaximumSize(new Dimension(190, 150));
        jPanel1.setMinimumSize(new Dimension(190, 150));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(190, 150));
        jPanel1.setLayout(gridBagLayout1);
        phaseHallStateGauge.setNeedleStyle(4);
        phaseHallStateGauge.setAutoTickGeneration(false);
        phaseHallStateGauge.setCenterRadius(0.03);
        phaseHallStateGauge.setDrawTickMarks(false);
        phaseHallStateGauge.setNeedleWidth(10.0);
        // The scale runs from 0 to 359.9 so that a full turn of feedback angle (0–360) maps onto
        // one revolution of the dial.
        phaseHallStateGauge.setScaleMax(359.9);
        phaseHallStateGauge.setTickIncrement(60.0);
        phaseHallStateGauge.setTickStopValue(360.0);
        phaseHallStateGauge.setTickLabelExtent(0.8);
        phaseHallStateGauge.setTickWidth(0.01);
        phaseHallStateGauge.setTickStyle(5);
        add(backButton,           new GridBagConstraints(9, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, -25, 7, 0), 0, 0));
        add(cancelButton,        new GridBagConstraints(11, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 11, 7, 8), 0, 0));
        add(jTextArea1,           new GridBagConstraints(0, 1, 9, 2, 1.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(7, 17, 0, 0), 0, 0));
        add(finishButton,         new GridBagConstraints(10, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 14, 7, -4), 0, 0));
        // Next and Finish are placed in the same grid cell; setVisible shows exactly one of them,
        // depending on whether a non-passive position encoder is selected.
        add(nextButton,         new GridBagConstraints(10, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 14, 7, -4), 0, 0));
        add(jLabel1,             new GridBagConstraints(0, 0, 9, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 17, 0, 0), 3, 0));
        add(jPanel1,         new GridBagConstraints(9, 2, 3, 3, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 0, 51), 0, 0));
        jPanel1.add(phaseHallStateGauge,
        						new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 120, 79));
        add(jTextArea2,         new GridBagConstraints(9, 0, 3, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 4, 0, 10), -66, -10));
        add(currentUnits, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-10, 4, 0, 14), 0, 0));
        add(currentLabel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-13, 17, 0, 8), 0, 0));
        add(currentTextField,  new GridBagConstraints(3, 3, 4, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-10, 0, 0, 0), 0, 0));
        add(stopButton,     new GridBagConstraints(3, 4, 5, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(23, 0, 17, 0), 0, 0));
        add(startButton,        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 33, 17, 0), 0, 0));
        add(hallOffsetLabel,              new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 17, 10, 15), 0, 0));
        add(statusTextArea,               new GridBagConstraints(9, 6, 3, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(-10, 0, 0, 19), 3, 4));
        add(hallPhaseAngleLabel,               new GridBagConstraints(3, 6, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 10, 0), 0, 0));
        add(hallLabel,              new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 10, 0), 0, 0));
        add(actualPositionLabel,              new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 5, 0), 0, 0));
        add(actualPositionValue,               new GridBagConstraints(3, 7, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 0), 0, 0));
        add(hallOffsetValue, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        add(hallOffsetUnits, new GridBagConstraints(4, 5, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        add(hallOffsetUnits1, new GridBagConstraints(4, 6, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 10, 0), 0, 0));
        add(actualPositionUnits, new GridBagConstraints(4, 7, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
        // redNeedle is added only after the layout is complete; until then it exists but is not
        // part of the gauge's needle list.
        phaseHallStateGauge.addNeedle(redNeedle, 0);
    }
    
	/**
	 * Showing the panel resets the whole phasing setup, clearing the offset and the wiring,
	 * re-registering observers and restarting polling. Hiding it undoes the observer registration
	 * and stops every timer. The superclass call comes after this setup, so listeners and state
	 * are ready before the panel appears.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
				jTextArea1
						.setText("The software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready.");
			}
			
			secondPass=false;
			
			m_positionParamId=MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
			m_positionUnits=Unit.getPositionUnits(false);
			// For these motor-encoder codes only the labels and headings change to the generic
			// "Feedback" wording; the measuring sequence itself is the same.
			switch(MainApplication.progMgr.ampInUse.features.getMotorEncoder()) {
			case 5:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 22:
			case 23:
				setupSpecialFeedbackText();
				break;
			}
			
			// A non-passive position encoder means another setup step follows, so Next is offered
			// instead of Finish; both stay disabled until testComplete passes.
			if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
					finishButton.setVisible(false);
					nextButton.setVisible(true);
				} else {
					nextButton.setVisible(false);
					finishButton.setVisible(true);
				}
			
			// Next and Back buttons can be clicked even when starting
			// the phasing, so this is necessary so that bad things don't
			// happen.
			
			finishButton.setEnabled(false);
			nextButton.setEnabled(false);
			
			startButton.setEnabled(true);
			currentTextField.setEnabled(true);
			
			// These observers feed commandFailed and handleCommandComplete; they must be removed
			// again on hide, which the else branch does, or a hidden panel would keep reacting.
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
	        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			startMonitorTimer();
	        statusTextArea.setText("");
	        
	        // The starting micro-step current is the dialog's default at 50% of the continuous
	        // current, formatted to the current's decimal places; it becomes the accepted value
	        // that the field edits are compared against.
	        double continuousCurrent = autoPhaseDialog.getDefaultStartCurrnet(CURRENT_PERCENTAGE_DEFAULT);
	        m_microstepCurrent = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, continuousCurrent);
	        currentTextField.setText(m_microstepCurrent);
	         
	        m_incrementRate = DEFAULT_INCREMENT_RATE;
	        // Setting parameter 177 to "0" makes sure the motor phase is not still rotating from
	        // an earlier run before the user presses Start.
	        sendParameter((short)177, m_incrementRate, (short)0);
	        
			// Bit 0x800 of the locally held event status is treated as a hardware disable; in that
			// case Start and the current field are disabled and a warning is shown.
			int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0));
			if (((eventStatus & 0x800) == 0x800)) { // (hw disable)
				CmeMsgBox.displayWarningDialog(autoPhaseDialog, "The amplifier is disabled by the hardware.\n"
	                                       +"Please enable the amplifier before starting",
	                                       "Amplifier Disabled");
		
			statusTextArea.setText("Not Ready\nAmplifier Disabled.");
			startButton.setEnabled(false);
			currentTextField.setEnabled(false);
			if (autoPhaseDialog.quickAutoSetupMode) {
				m_state = MOTION_ERROR;
			} else {	
					m_state = MOTION_PREVENTED;
				}
				addKeyListeners(this.getComponents());
			} else {
				statusTextArea.setText("Ready");
	            startButton.setEnabled(true);
	            currentTextField.setEnabled(true);
	            m_state = READY;
	            removeKeyListeners(this.getComponents());
	            }
			
			// The offset and the wiring are both reset to "0" on the amplifier and on screen, so
			// the feedback angle read during the test is measured without any earlier correction.
			m_hallOffset=INITIAL_PHASE_ANGLE;
			sendParameter((short)79, m_hallOffset,(short)0);
			hallOffsetValueUpdate();
			m_hallWiring=INITIAL_PHASE_ANGLE;
			sendParameter((short)82, m_hallWiring, (short)0);
			m_invertAnalogHall=false;
			
			// Position counts are used as movement evidence only when a non-passive position
			// encoder or a digital/analog motor encoder is selected; otherwise didMotorMove falls
			// back to comparing feedback angles, and the position widgets are hidden.
			if(!MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() && 
				!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()){
				m_positionCapable=false;
			} else {
				m_positionParamId=MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
				m_positionCapable=true;
			}
			
			actualPositionLabel.setVisible(m_positionCapable);
			actualPositionValue.setVisible(m_positionCapable);
			actualPositionUnits.setVisible(m_positionCapable);
			
			// The state ends as READY in both branches above; on the next status tick checkStatus
			// re-evaluates the fault bits and moves it to MOTION_PREVENTED or MOTION_ERROR if
			// needed.
			m_state=READY;
			addKeyListeners(this.getComponents());
		} else {
            // Hiding the panel detaches both observers, stops polling and stops the move and
            // micro-step timers, so no command is sent while the panel is not shown.
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            removeKeyListeners(this.getComponents());
            stopTimerAndThreads();
        }
        super.setVisible(visible);
        if (visible) {
            // Focus is requested only after super.setVisible, because a component that is not yet
            // showing cannot take focus.
            startButton.requestFocus();
        }
	}
	
	// update the gui label for the hall offset value.  a variable reluctance 
	// motor shows the offset shifted by 45 degrees compared to a regular
	// brushless motor.
	protected void hallOffsetValueUpdate() {
		if(!MainApplication.progMgr.ampInUse.features.isVariableReluctanceMotor()) {
			hallOffsetValue.setText(m_hallOffset);
			return;
		}
		
		// its a variable reluctance motor so do the conversion to get the hall offset to
		// match the amps reported hall offset value.
		int val = Integer.parseInt(m_hallOffset);
		// Example: an offset of 20 displays as -25, and -160 becomes -205, which is wrapped by
		// +360 to 155, keeping the shown value within -180..180 for these inputs.
		val -= 45;
		if (val < -180) {
			val += 360;
		}
		hallOffsetValue.setText(Integer.toString(val));
	}

	/**
	 * Relabels the headings and the legend for the encoder types listed in setVisible; the
	 * measured values and the sequence are unchanged.
	 */
	private void setupSpecialFeedbackText() {
		hallOffsetLabel.setText("Feedback Offset");
		hallLabel.setText("Feedback Angle");
		jTextArea2.setText("Feedback angle in red.  Commanded\nmotor phase angle in black.");
		jLabel1.setText("Feedback Phase Angle Setup");	
	}
	
    /**
     * Stops the running sequence through the superclass before stepping back, so no timer keeps
     * commanding the motor after this panel leaves.
     */
    void backButton_actionPerformed(ActionEvent e) {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        autoPhaseDialog.setPreviousStep();
    }

    /**
     * The order matters: motion is stopped, then the offset is corrected for variable reluctance
     * motors, and only then does the dialog finish phasing, so it sees the final offset.
     */
    void finishButton_actionPerformed(ActionEvent e) {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        correctHallOffsetIfVariableReluctanceMotor();
        autoPhaseDialog.finishedPhasing();
        setVisible(false);
    }

    void nextButton_actionPerformed(ActionEvent e) {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        correctHallOffsetIfVariableReluctanceMotor();
        autoPhaseDialog.setNextStep();
        setVisible(false);
    }
    
    /**
     * For a variable reluctance motor the amplifier receives the shifted value shown in
     * hallOffsetValue (offset minus 45, wrapped) instead of m_hallOffset; for other motors the
     * value already sent by calculateHallOffset stands.
     */
    private void correctHallOffsetIfVariableReluctanceMotor() {
    	if(!MainApplication.progMgr.ampInUse.features.isVariableReluctanceMotor()) {
    		return;
    	}
    	
    	// send the displayed (converted) Hall offset to the amp
    	sendParameter((short)79, hallOffsetValue.getText(), (short)0);
    	
    }


    /**
     * Runs every STATUS_TIMER_RATE ms: fault and disable handling comes first, then one batch of
     * reads is queued if the previous batch has finished.
     */
    protected class StatusTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			checkStatus();
			
			// okToSendTimerCmd is cleared here and set again only when the read of parameter 176,
			// the last one queued, completes or fails; this keeps at most one batch of polling
			// reads outstanding.
			if (!okToSendTimerCmd) {
                return;
            }
            
            okToSendTimerCmd = false;
			if (m_positionCapable) {
				getParamFromAmp(m_positionParamId,m_positionUnits);
			}
 		    // When the encoder supplies a phase angle directly, parameter 180 is read; otherwise
 		    // the sine (27) and cosine (28) are read, in that order, because updateGUI computes
 		    // the angle when the cosine arrives and uses the sine stored just before.
 		    if(AmplifierConstants.getResolverPhaseAngle(MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
 		    	getParamFromAmp((short) 180, (short) 0);
	            } else {
					getParamFromAmp((short) 27, (short) 5);
					getParamFromAmp((short) 28, (short) 5);
	            }
		    // Parameter 176 is the commanded motor phase angle shown by the black needle, and it
		    // is read last so its completion releases the next batch.
		    getParamFromAmp((short) 176, (short) 0);
		}
	}
    
	// This is used for MOTION_PREVENTED because this is set so you don't
	// issue a bunch of set commands that you know will fail.
	private void checkStatus() {
		int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue
																	((short) 160, (short) 0));
		int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue
																	((short) 164, (short) 0));
		
		// When no masked event or fault bit is set, a panel in MOTION_PREVENTED returns to READY
		// and Start is re-enabled; this is the only automatic way back from a prevented state.
		if (((eventStatus & 0x40070e3f) == 0)
																	&& ((faultLatch & 0x5f2ff) == 0)) {
			if(m_state==MOTION_PREVENTED) {
				m_state = READY;
				statusTextArea.setText("Ready");
	            startButton.setEnabled(true);
	            currentTextField.setEnabled(true);
			}
		}
	    else {
			startButton.setEnabled(false);
	        currentTextField.setEnabled(false);
			// The cause is reported in priority order: hardware disable (0x800), then limit switch
			// (0x600), then any other fault. A running test is stopped once, and a panel already
			// in MOTION_PREVENTED only updates its text.
			if ((eventStatus & 0x800) == 0x800)  {  // (hw disable)
				if(m_state!=MOTION_PREVENTED) {
					stopTest("Not Ready\nAmp disabled by hardware.");
				} else {
					setStatusTextArea("Not Ready\nAmp disabled by hardware.");
				}
			} else if ((eventStatus & 0x600) != 0) {
				if(m_state!=MOTION_PREVENTED) {
					stopTest("Not Ready\nLimit switch is active.");
				} else {
					setStatusTextArea("Not Ready\nLimit switch is active.");
				}	
			} else {
				if(m_state!=MOTION_PREVENTED) {
					stopTest("One or more faults present.\nView error log for details");
				} else {
					setStatusTextArea("One or more faults present.\nView error log for details.");
				}
			}
			
			// In quick-setup mode the state becomes MOTION_ERROR. Because that state is not
			// MOTION_PREVENTED, every following tick with the fault still present calls stopTest
			// again, and the recovery branch above never applies.
			if (autoPhaseDialog.quickAutoSetupMode) {
				m_state = MOTION_ERROR;
			} else {	
					m_state = MOTION_PREVENTED;
				}
			}		
	}
	
	/**
	 * Stops the move timer and shows the message. Outside quick-setup mode it also sets the
	 * working desired state to 0; the micro-step timer is not stopped here.
	 */
	private void stopTest(String statusMsg) {
	    m_motorMoveTimer.stop();
	    if (!autoPhaseDialog.quickAutoSetupMode) MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
	    statusTextArea.setText(statusMsg);
	    
	} 

	@Override
	protected void commandFailed(CommCommand cmd) {

		// A failed read of 176 must also release polling; otherwise okToSendTimerCmd would stay
		// false and the status timer would never request values again.
		if (!cmd.isSetCommand() && cmd.getParameterId() == 176) {
            okToSendTimerCmd = true;
        }
        super.commandFailed(cmd);
	}

	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		short paramId = cmd.getParameterId();
        // Every completed command is routed into updateGUI using the value just stored locally for
        // that parameter and unit, so writes echo on screen the same way reads do.
        if (!cmd.isSetCommand() && paramId == 176) {
            okToSendTimerCmd = true;
        }
        updateGUI(cmd.getParameterId(),
                MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	}

	 @Override
	protected void updateGUI(short paramId, String newValue) {	
		 // Parameters 23 and 50 both update the position display, and m_actualPosition is what
		 // didMotorMove compares; 176 drives the black needle and 180 drives the red needle and
		 // label directly.
		 switch (paramId) {
			    case 23:
			    case 50:
			    	m_actualPosition = newValue;
					actualPositionValue.setText(m_actualPosition);
			    	break;
		    	case 27: 
		    		m_analogSineVal=newValue;
		    		break;
		    	case 28:
		    		m_analogCosineVal=newValue;
		    		// The feedback angle is recomputed only when the cosine arrives, relying on
		    		// the sine having been queued and completed first in the same batch.
		    		setAnalogPhaseAngle();
		    		break;
	    		case 176:
		    		m_motorPhaseAngle=newValue;
		    		// The black needle shows the commanded angle minus the current hall offset, so
		    		// after calculateHallOffset the two needles should line up when the offset is
		    		// right.
		    		phaseHallStateGauge.setNeedleValue(Integer.parseInt
		    											((adjustedHallValue(m_motorPhaseAngle))));
	    			break;
	    		case 180:
	    			m_analogPhaseAngle=newValue;
	    			redNeedle.setValue(MyDouble.parseDouble(m_analogPhaseAngle));
	    			hallPhaseAngleLabel.setText(m_analogPhaseAngle);
	    			break;
	    		}		
	 }

	/**
	 * Wraps commanded angle minus offset into the gauge range. Example: 30 with offset 20 gives
	 * 10; 10 with offset 20 gives -10, then 360 - 10 = 350; a difference of exactly 0 takes the
	 * else branch and yields "360".
	 */
	private String adjustedHallValue(String oldValue) {
		String adjustedValue;
		if((Integer.parseInt(oldValue)-Integer.parseInt(m_hallOffset)) > 0){
			adjustedValue = Integer.toString((Math.abs((Integer.parseInt
							(oldValue)-Integer.parseInt(m_hallOffset))%360)));
		} else {
			adjustedValue = Integer.toString((360 + (Integer.parseInt
							(oldValue)-Integer.parseInt(m_hallOffset))));		
		}
		return adjustedValue;	
	}	
	
	/**
	 * Converts the sine and cosine readings into a 0–360 degree feedback angle with atan2. When
	 * the feedback has been inverted, the two arguments are swapped, which mirrors the angle about
	 * 45 degrees.
	 */
	private void setAnalogPhaseAngle() {
		double sine = MyDouble.parseDouble(m_analogSineVal);
		double cosine = MyDouble.parseDouble(m_analogCosineVal);
		double result;
		
		if(m_invertAnalogHall) {
			result = Math.atan2(cosine, sine);
		} else {
			result = Math.atan2(sine, cosine);
		}
		// Example: sine -1 and cosine 0 give atan2 = -90°; adding 360 gives 270, so the red needle
		// and m_analogPhaseAngle never carry negative values.
		result *= (180/Math.PI);
		if (result < 0) result += 360;
		redNeedle.setValue(result);
		m_analogPhaseAngle=MyDouble.toString(result,0);
		hallPhaseAngleLabel.setText(m_analogPhaseAngle);
	}
		
	/**
	 * Moves the commanded phase to newAngle by rotating at ±90 (parameter 177) for a time scaled
	 * to the distance, then writing the exact angle when the one-shot timer fires. It relies on
	 * m_motorPhaseAngle having already been filled by a status read of 176.
	 */
	protected void setPhaseAngle(String newAngle) {
		int motorAngle=Integer.parseInt(m_motorPhaseAngle);
		int dirMotorAngle=motorAngle;
		if(motorAngle>180) {
			dirMotorAngle=motorAngle-360;
			motorAngle=360-motorAngle;
		}
		int intNewAngle=Integer.parseInt(newAngle);
		
		double deltaAngle=Math.abs(motorAngle-intNewAngle);
		// Time is 1000 ms per 90 degrees of distance, capped at 2200 ms. Example: from 0 to 90
		// gives 1000 ms at rate "90"; from 90 to -103 gives |90 - (-103)| = 193, so 2144 ms at
		// "-90".
		int time=(int) Math.round(deltaAngle/90.0*1000.0);
		if(time>2200) time=2200;
		if(time>0) {
			String rate="90";
			// The direction uses the signed current angle (values above 180 mapped to negatives),
			// while the distance uses the folded magnitude. Example: 270 becomes -90 for direction
			// and 90 for distance.
			if(dirMotorAngle>intNewAngle) {
				rate="-90";
			}
			sendParameter((short)177, rate, (short)0);
			m_uStepTimer = new Timer(time, new uStepTimerListener());
			m_uStepTimer.setRepeats(false);
			m_savedNewAngle=newAngle;
			m_uStepTimer.start();
		} else {
			sendParameter((short)176, newAngle, (short)0);
		}
	}
	/**
	 * Fires once after the timed rotation: it stops the rotation and then sets the exact target
	 * angle saved in m_savedNewAngle, in that order, so the final write is not overrun by
	 * continued rotation.
	 */
	private class uStepTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			sendParameter((short)177, "0", (short)0);
			sendParameter((short)176, m_savedNewAngle, (short)0);
		}
	}
	
	/**
	 * The phasing sequence, one step per 4 s tick, is: zero the position and check direction, move
	 * to a probe angle, confirm motion and direction, sample the feedback at 0, 90 and -103
	 * commands, compute the offset, rotate briefly at -45 and then +45, stop, and verify.
	 */
	protected class MotorMoveTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			switch(m_state) {
			// The first tick after Start zeroes the position counter (units 3), records the
			// feedback angle as the reference, and lets checkInitialDirecton choose the probe
			// angle.
			case STARTING_TEST:
				m_actualPosition = "0";
        		actualPositionValue.setText(m_actualPosition);
	     		m_lastPosition=m_actualPosition;
     			sendParameter(m_positionParamId,m_actualPosition,(short)3);
     			m_savedHallAngle=m_analogPhaseAngle;
     			checkInitialDirecton();
				break;
			case INITIAL_DIRECTION_CHECK:
	     		m_lastPosition=m_actualPosition;
     			m_savedHallAngle=m_analogPhaseAngle;
     			m_state = MOVE_TO_NEXT_ANGLE;
				break;
			// Commands the probe angle chosen by checkInitialDirecton (30 or 60). The position is
			// saved first so that FINAL_DIRECTION_CHECK can tell whether anything moved.
			case MOVE_TO_NEXT_ANGLE:
				m_lastPosition=m_actualPosition;
     			setPhaseAngle(m_nextHallAngleToMoveTo);
     			m_state = FINAL_DIRECTION_CHECK;
				
				break;
			// didMotorMove stops and fails the test itself when it returns false, so the break
			// leaves the state unchanged with the timer already stopped.
			case FINAL_DIRECTION_CHECK:
				if(!didMotorMove(.2)) break;
     			m_savedFinalHallAngle=m_analogPhaseAngle;
     			checkFinalDirecton();
				break;
			// The position is zeroed again so the 0.5-fraction checks in the next two states
			// measure from the 0-degree command.
			case INITIAL_MOVE:
				m_actualPosition = "0";
        		actualPositionValue.setText(m_actualPosition);
	     		m_lastPosition=m_actualPosition;
     			sendParameter(m_positionParamId,m_actualPosition,(short)3);
     			m_savedHallAngleAtOdegMotor=m_analogPhaseAngle;
     			setPhaseAngle("90");
     			m_state=SECOND_MOVE;
				break;
			case SECOND_MOVE:
				if(!didMotorMove(.5)) break;
				m_savedHallAngleAt90degMotor=m_analogPhaseAngle;
				m_lastPosition=m_actualPosition;
     			// The third sample is taken after commanding -103 and is stored as the "-90"
     			// reading, which calculateHallOffset compares against -90.
     			setPhaseAngle("-103");
     			m_state=MOVE_COMPLETE;
				break;
			// After the third sample the offset is computed and sent; the commanded phase then
			// rotates at -45 and, on the next tick, at +45, so the user can watch the two needles
			// track each other.
			case MOVE_COMPLETE:
				if(!didMotorMove(.5)) break;
				m_lastPosition=m_actualPosition;
				m_savedHallAngleAtNeg90degMotor=m_analogPhaseAngle;
				calculateHallOffset();
				sendParameter((short)177, "-45",(short)0);
				m_state=SHOW_MOVE;
				break;
			case SHOW_MOVE:
				sendParameter((short)177, "45", (short)0);
				m_state=TEST_ANGLE;
				break;
			case TEST_ANGLE:
				m_incrementRate=DEFAULT_INCREMENT_RATE;
				sendParameter((short)177, m_incrementRate, (short)0);
				m_state=TEST_DONE;
				break;
			// By this tick the rotation rate has been set back to 0 in TEST_ANGLE, so testComplete
			// compares stationary needles.
			case TEST_DONE:
				testComplete();
				break;
			}
		}
	}
	
	/**
	 * Ends a failed run: stops the move timer, sets the working desired state to 0 unless in
	 * quick-setup mode, re-enables Start and the current field, and returns to READY.
	 */
	protected void testFail() {
		m_motorMoveTimer.stop();
		statusTextArea.setText("Test Fail");
		if (!autoPhaseDialog.quickAutoSetupMode) MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		startButton.setEnabled(true);
		currentTextField.setEnabled(true);
		m_state=READY;
	}
	
	/**
	 * If the reference feedback angle lies within 40 degrees of 0/360, the motor is first stepped
	 * to 50 and then probed at 60; otherwise it is probed at 30 directly. This keeps the
	 * before/after readings clear of the wrap, where crossing 0 would reverse the greater-than
	 * test in checkFinalDirecton.
	 */
	private 	void checkInitialDirecton() {
		int angle=Integer.parseInt(m_savedHallAngle);
		if(angle>=40 && angle<=320) {
			m_nextHallAngleToMoveTo="30";
			m_state = MOVE_TO_NEXT_ANGLE;
		} else {
			setPhaseAngle("50");			
			m_nextHallAngleToMoveTo="60";
     		m_state = INITIAL_DIRECTION_CHECK;
		}
	}
	/**
	 * Fails when the motor did not move or when the feedback angle did not change. A feedback
	 * angle that fell while the commanded angle rose means the feedback runs backwards, so it is
	 * inverted before the commanded phase returns to 0.
	 */
	private void checkFinalDirecton() {
		if(!didMotorMove(.2)) {
			testFail();
			return;
		}
		if((Integer.parseInt(m_savedHallAngle)==Integer.parseInt(m_savedFinalHallAngle))) {
			testFail();
			return;
		}
		if(Integer.parseInt(m_savedHallAngle)>Integer.parseInt(m_savedFinalHallAngle)) {
     					invertAnalogHall();
     					setPhaseAngle("0");
		} else 	{
     		setPhaseAngle("0");
		}
		m_state = INITIAL_MOVE;	
	}

	/**
	 * Toggles the sine/cosine swap used by setAnalogPhaseAngle, writes the fixed value 0x100 to
	 * parameter 82, and zeroes the position, because the direction counts taken before the
	 * inversion no longer apply.
	 */
	private void invertAnalogHall() {
		if(m_invertAnalogHall) {
			m_invertAnalogHall=false;
		} else {
			m_invertAnalogHall=true;
		}
		short hallWiring=0x100;
		sendParameter((short)82,Short.toString(hallWiring), (short)0);
		m_actualPosition = "0";
    	sendParameter(m_positionParamId,m_actualPosition,(short)3);
		actualPositionValue.setText(m_actualPosition);
		m_invertedHalls=true;
	}
	
	/**
	 * Each sample is turned into a signed error against its expected angle (0, 90 and -90), each
	 * mapped into -180..180 and negated. Example: readings 340, 70 and 250 give x = 20, y = -(70 -
	 * 90) = 20 and z = 360 - 340 = 20.
	 */
	private void calculateHallOffset() {
		int x=Integer.parseInt(m_savedHallAngleAtOdegMotor);
		if(x>180) {
			x=360-x;
		} else {
			x=x*-1;
		}
		int y=Integer.parseInt(m_savedHallAngleAt90degMotor);
		y=y-90;
		if(y>180) {
			y=360-y;
		} else {
			y=y*-1;
		}
		int z=Integer.parseInt(m_savedHallAngleAtNeg90degMotor);
		z=z+90;
		if(z>360) z=z-360;
		if(z>180) {
			z=360-z;
		} else {
			z=z*-1;
		}
		// The sum is divided as an int before becoming a double. If that mean exceeds 5 degrees in
		// size, the mean of the absolute errors with the mean's sign is used instead; for 20, 20
		// and 20 both give 20.
		double hallOffset = (x+y+z)/3;
		if(Math.abs(hallOffset)>5.0) {
			if(hallOffset>0) {
				hallOffset = (Math.abs(x)+Math.abs(y)+Math.abs(z))/3;
			} else {
				hallOffset = -1*(Math.abs(x)+Math.abs(y)+Math.abs(z))/3;
			}
		}
		// Rounds the offset to the nearest 10 degrees: 20 stays 20, 24 becomes 2.4, then 2, then
		// 20, and -26 becomes -30.
		hallOffset=hallOffset/10.0;
		hallOffset=Math.round(hallOffset);
		hallOffset=hallOffset*10.0;
		m_hallOffset=MyDouble.toString(hallOffset, 0);
		hallOffsetValueUpdate();
		sendParameter((short)79, m_hallOffset,(short)0);
	}
	
	/**
	 * Decides whether the last command produced enough motion. With position feedback it needs a
	 * changed count whose magnitude exceeds the given fraction of the counts for the commanded
	 * angle; without it, only a changed feedback angle. Every false result has already stopped the
	 * timer and called testFail.
	 */
	private boolean didMotorMove(double fractionPercent) {
		// fractionPercent is a number expressing the percent tolerance required
		// from the expected value [0 to 1].
		double actualPosition=0.0;
		// An unchanged count since m_lastPosition fails at once, before the size check.
		if(m_positionCapable) {
			if(Integer.parseInt(m_lastPosition)==Integer.parseInt(m_actualPosition)) {
									m_motorMoveTimer.stop();
									testFail();
									return false;
				} 
			actualPosition = Integer.parseInt(m_actualPosition);
		}
			// Without position feedback, any difference between the saved reference feedback angle
			// and the current one counts as movement; the fraction is ignored.
			if(!m_positionCapable) {
				if(Integer.parseInt(m_savedHallAngle)==Integer.parseInt(m_analogPhaseAngle)) {
										m_motorMoveTimer.stop();
										testFail();
										return false;
					}
				return true;
			}
			double moveCounts = 0.0;
			double motorPhaseAngle=0.0;
			motorPhaseAngle=Integer.parseInt(m_motorPhaseAngle);
			
			// Example: phaseCounts 2000 and a commanded angle of 90 need 500 counts; with fraction
			// 0.5 the position must exceed 250 in magnitude. Angles above 180 are folded, so 270
			// also needs 500.
			if(motorPhaseAngle>180) motorPhaseAngle=360-motorPhaseAngle;
			int phaseCounts=MainApplication.progMgr.ampInUse
					.amplifierUnitConversion.getPhaseCounts();
			
			moveCounts = phaseCounts*(motorPhaseAngle/360);
			if(Math.abs(actualPosition)>moveCounts*fractionPercent) {
					return true;
			} else {
					testFail();
					return false;
			}
	
	}

	/**
	 * Passes when the feedback angle lies strictly inside ±15 degrees of the black needle. On
	 * failure it retries once at the continuous current if the micro-step current was lower;
	 * otherwise it stops with MOTION_ERROR.
	 */
	private void testComplete() {
		boolean passTest = false;
		
		int motorPhaseAngle=(int) Math.round(phaseHallStateGauge.getNeedleValue());
		
		int maxHallAngle=(motorPhaseAngle + HALL_TOLERANCE_WINDOW);
		int minHallAngle=(motorPhaseAngle - HALL_TOLERANCE_WINDOW);
		int hallAngle=Integer.parseInt(m_analogPhaseAngle);
		// Near 0 the window and the angle are all shifted up by 15 to avoid the wrap. Example:
		// needle 5 gives the window (5, 35), and a feedback angle of 355 becomes 370, then 10,
		// which passes.
		if(minHallAngle<0) {
			maxHallAngle+=HALL_TOLERANCE_WINDOW;
			minHallAngle+=HALL_TOLERANCE_WINDOW;
			hallAngle+=HALL_TOLERANCE_WINDOW;
			if(hallAngle>=360) hallAngle-=360;
		}
		// Near 360 everything is shifted down by 15. Example: needle 350 gives the window (320,
		// 350), and a feedback angle of 2 becomes -13, then 347, which passes.
		if(maxHallAngle>360) {
			maxHallAngle-=HALL_TOLERANCE_WINDOW;
			minHallAngle-=HALL_TOLERANCE_WINDOW;
			hallAngle-=HALL_TOLERANCE_WINDOW;
			if(hallAngle<0) hallAngle+=360;
		}
		
		// Both ends are exclusive, so a feedback angle exactly 15 degrees from the needle fails.
		if((hallAngle < maxHallAngle) && (hallAngle > minHallAngle)) {
			passTest=true;
		}
		
		if(passTest) {
			setStatusTextArea("Feedback offset = " + m_hallOffset + "\n");
			statusTextArea.setText("Feedback offset = "+m_hallOffset+"\n");
			setStatusTextArea("Phase angle has been successfully configured\n");
			statusTextArea.setText("Phase angle has been\n successfully configured\n");
			 phasingStepChangeNotifier.notifyObservers(new Integer(0));
			
			m_state = READY;
			 if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
	                nextButton.setEnabled(true);
	                nextButton.requestFocus();
	            } else {
	                finishButton.setEnabled(true);
	                finishButton.requestFocus();
	            }
		} else {
			// The retry current is the continuous limit read locally (parameter 34, units 37),
			// written with Double.toString; startButton_actionPerformed then reruns the whole
			// sequence, and the return skips re-enabling the controls.
			double contCur=MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
					getParameterLocalValue((short)34, (short)37));
			if(!secondPass && MyDouble.parseDouble(m_microstepCurrent)<contCur) {
				m_microstepCurrent = Double.toString(contCur);
				currentTextField.setText(m_microstepCurrent);
				secondPass=true;
				startButton_actionPerformed();
				return;
			}
			stopTest("Test canceled\nUnable to configure phase angle");
			startButton.requestFocus();
			m_state = MOTION_ERROR;
		}
		startButton.setEnabled(true);
        currentTextField.setEnabled(true);	
	}
	
	/**
	 * Stops the move timer and whichever micro-step timer was created last; m_uStepTimer is null
	 * until setPhaseAngle has rotated once.
	 */
	protected void stopTimerAndThreads() {
		m_motorMoveTimer.stop();
	       if (m_uStepTimer != null) {
			m_uStepTimer.stop();}
	}

	/**
	 * Stops the sequence, tells the dialog the user cancelled, hides the panel (which detaches the
	 * observers and stops the timers) and only then disposes of the dialog.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        autoPhaseDialog.userCancel();
        setVisible(false);
        autoPhaseDialog.dispose();
    }

    /**
     * Resets and launches the phasing sequence. It is called both by the Start button and by the
     * retry in testComplete.
     */
    void startButton_actionPerformed() {
    	startButton.setEnabled(false);
        currentTextField.setEnabled(false);
		stopButton.requestFocus();
		sendParameter((short)164, Integer.toString(256), (short)0);
		// Needs m_motorPhaseAngle from an earlier status read of 176; before the first read it is
		// null and parseInt throws.
		m_prevAngle = Integer.parseInt(m_motorPhaseAngle);
		statusTextArea.setText("Testing Phase Angle");
		m_incrementRate=DEFAULT_INCREMENT_RATE;
		sendParameter((short)177, m_incrementRate, (short)0);
		// The offset is cleared again, so the black needle shows the raw commanded angle while the
		// samples are taken.
		m_hallOffset=INITIAL_PHASE_ANGLE;
		hallOffsetValueUpdate();
		sendParameter((short)79, m_hallOffset, (short)0);
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)42);
		setPhaseAngle("0");
		// The commanded angle is set to 0 and the micro-step current is sent before the timer
		// starts, so the first tick, 4 s later, samples the motor settled at 0.
		sendParameter((short)2, m_microstepCurrent, (short)37);
		m_nextHallAngleToMoveTo = null;
		m_savedHallAngleAt90degMotor = null;
		m_savedHallAngleAtNeg90degMotor = null;
		m_savedHallAngleAtOdegMotor = null;
		m_invertedHalls=false;
		// The state must be STARTING_TEST before the timer starts, so the first tick begins the
		// sequence and not an older step.
		m_state = STARTING_TEST;
		m_motorMoveTimer.start();
    }

    /**
     * Stops the move timer through stopTest and returns to READY. Any micro-step rotation timer
     * already started still fires its final angle write.
     */
    void stopButton_actionPerformed() {
    	stopTest("Ready\nOperation canceled by user.");
         m_motorMoveTimer.stop();
            startButton.setEnabled(true);
            currentTextField.setEnabled(true);
        m_state = READY;
    }

    /**
     * The input is first range-checked and reformatted by checkCurrentSignal; it is then sent as
     * parameter 2 in units 37, and only a successful change becomes the new accepted value.
     */
    boolean currentTextField_valueChanged() {
    	if (!checkCurrentSignal()) return false;
        if (handleTextFieldChange((short)2, currentTextField.getText(),
        						m_microstepCurrent, (short)37, currentTextField)) {
        	m_microstepCurrent = currentTextField.getText();
        	return true;
        }
        return false;  
    }    
    
    /**
     * Returns false only on unparsable input, after restoring the accepted value. A value above
     * the continuous limit is replaced by 50% of the limit if the user agrees; if the user
     * declines, the entered value is kept, reformatted, and true is returned.
     */
    private boolean checkCurrentSignal() {
		float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.
		ampInUse.getParameterLocalValue((short)34, (short)37));
		float m_temp;
		try {
			m_temp=MyFloat.parseUserInputFloat(currentTextField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog,
					  "Parameter Input Error", "Parameter Error");     
	        currentTextField.setText(m_microstepCurrent);
	        return false;
		}
		// Example: a limit of 4.0 A and an entry of 5 A offer 2.0 A; choosing yes puts 2.0 into
		// the field, which is then sent.
		if (m_temp>contCurrLim) {
			String currentLimit = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
					contCurrLim*CURRENT_PERCENTAGE_DEFAULT);
			if (CmeMsgBox.displayQuestionDialog(autoPhaseDialog,
                     "Value Exceeds Continuous Limit.\n\nSet to Default Value "
                           + currentLimit
                           + " A ?",
                     "Settings Error")) {
				currentTextField.setText(currentLimit);
				return true;
			}
		}
		currentTextField.setText(MyFloat.toString(m_temp, Unit.decimalPlacesForCurrent));
		return true;
    }
    
    /**
     * F12 acts as a keyboard stop at any time the panel's key listeners are attached; all other
     * keys pass on to the superclass handling.
     */
    @Override
    public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_F12) {
				stopButton_actionPerformed();
            }
            super.keyPressed(e);
        }

    /**
     * After a communication error, polling and both motion timers stop and queued commands are
     * dropped, so nothing further is sent until the panel is shown again.
     */
    @Override
    protected void commErrorOccurred() {
        stopMonitorTimer();
        if(m_uStepTimer != null) m_uStepTimer.stop();
        if (m_motorMoveTimer != null) m_motorMoveTimer.stop();
        sendList.clear();
    }

}
