package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Base dialog for motor and feedback settings. It builds the Motor, Feedback and Brake\Stop tabs
 * and the disk, flash and calculate button row. It also wires each field to a parameter of the
 * amplifier in use through MainApplication.progMgr.ampInUse.
 */
public abstract class MotorEncoderBase extends CME2Dialog {
	protected JPanel ratingsPanel = new JPanel();
	protected JTextField ratedTorgueForceTextField = new JTextField();

	protected ButtonGroup unitConversionButtonGroup = new ButtonGroup();
	protected JButton mtrDetectButton = new JButton ("Motor Wiring Detection");

	protected EncoderKawasakiRotaryPanel encoderKawasakiRotaryPanel = new EncoderKawasakiRotaryPanel(this);
	protected EncoderYaskawaSigma2RotaryPanel encoderYaskawaSigma2RotaryPanel = new EncoderYaskawaSigma2RotaryPanel(this);
	protected EncoderHiperfaceRotaryPanel encoderHiperfaceRotaryPanel = new EncoderHiperfaceRotaryPanel(this);
	/**
	 * Motor-side feedback panels are built with 98, the parameter this dialog reads as motor
	 * encoder counts. Load-side panels are built with 91, the position encoder counts. The third
	 * argument pairs the same way: 298 with the motor side and 299 with the load side.
	 */
	protected EncoderEndatRotaryPanel encoderEndatRotaryPanel = new EncoderEndatRotaryPanel(this, (short)98, (short)298);
	protected EncoderEndatRotaryPanel encoderEndatLoadRotaryPanel = new EncoderEndatRotaryPanel(this, (short)91, (short)299);
	protected EncoderEndatLinearPanel encoderEndatLinearPanel = new EncoderEndatLinearPanel(this, (short)98, (short)298);
	protected EncoderEndatLinearPanel encoderEndatLoadLinearPanel = new EncoderEndatLinearPanel(this, (short)91, (short)299);
	protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel = new EncoderNikonAFormatRotaryPanel(this);
	protected EncoderBissRotaryPanel encoderBissRotaryPanel = new EncoderBissRotaryPanel(this, (short)98, (short)298);
	protected EncoderBissRotaryPanel encoderBissLoadRotaryPanel = new EncoderBissRotaryPanel(this, (short)91, (short)299);
	protected EncoderBissLinearPanel encoderBissLinearPanel = new EncoderBissLinearPanel(this, (short)98, (short)298);
	protected EncoderBissLinearPanel encoderBissLoadLinearPanel = new EncoderBissLinearPanel(this, (short)91, (short)299);
	protected EncoderSSIRotaryPanel encoderSSIRotaryPanel = new EncoderSSIRotaryPanel(this);
	protected EncoderSSILinearPanel encoderSSILinearPanel = new EncoderSSILinearPanel(this);
	protected EncoderPanasonicA4IncRotaryPanel encoderPanasonicIncRotaryPanel = new EncoderPanasonicA4IncRotaryPanel(this);
	protected EncoderHdAbsS encoderHdAbsS = new EncoderHdAbsS(this);
	protected EncoderGurleyRotaryPanel encoderGurleyRotaryPanel = new EncoderGurleyRotaryPanel(this);
	
	/**
	 * Filled from the model and manufacturer text fields. On Enter they change only after a
	 * successful write. On focus loss they change after any attempt on a visible field with
	 * changed text.
	 */
	protected String m_motorModel = null;
	protected String  m_motorManufacturer = null;

	/**
	 * Gear ratio held as decimal text of one packed int: position turns in the upper 16 bits,
	 * motor turns in the lower 16. The two turns fields unpack it on focus loss, and they write
	 * only when their text differs from their half.
	 */
	private String m_gearRatio;
	/**
	 * Unit codes passed with each parameter read and write for the matching fields. The same
	 * stored value is always read and written in the same code, so the focus-loss comparison and
	 * the write agree.
	 */
	protected short m_motorInertiaMassUnits;
	protected short m_peakTorqueForceUnits;
	protected short m_continuousTorqueForceUnits;
	protected short m_torqueForceConstUnits;
	protected short m_backEmfConstUnits;
	protected short m_velocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	protected short m_encoderResUnits;
	
	protected JLabel hallShiftLabel = new JLabel("Hall Count Multiplier:");
	protected JLabel hallShiftCountsPerRevLabel = new JLabel();
	protected JLabel hallShiftCountsUnitsLabel = new JLabel("\u00b5m");
	JButton setDefaultHallShiftButton = new JButton("Default");
	protected JLabel hallMagPoleLengthLabel = new JLabel("Pole Pitch:");
	protected JLabel hallMagPoleLengthValLabel = new JLabel();
	protected JLabel hallMagPoleLengthUnitLabel = new JLabel("mm");
	protected JLabel hallShiftCountsValueLabel = new JLabel();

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
	Border border12;
	
	TitledBorder titledBorder7;
	
	/**
	 * Null until assigned. The pitch and counts-per-pole handlers call requestFocus on it after a
	 * successful write, so it must refer to a combo before those fields can fire.
	 */
	protected JComboBox m_interpolationCombo = null;
	
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel MotorTabPanel = new JPanel();
	JLabel manufacturerLabel = new JLabel();
	JLabel modelNumLabel = new JLabel();
	TitledBorder titledBorder1;
	JPanel jPanel3 = new JPanel();
	JLabel inertiaMassLabel = new JLabel();
	JTextField inertiaMassTextField = new JTextField();
	JComboBox inertiaMassUnitsComboBox = new JComboBox();
	JLabel numLabel = new JLabel();
	JTextField numPolesTextField = new JTextField();
	JTextField brakeRespTimeTextField = new JTextField();
	JButton brakeDefaultButton = new JButton();
	JPanel jPanel1 = new JPanel();
	JLabel torqueForceConstantLabel = new JLabel();

	/**
	 * Builds the layout and registers every listener. The two titled borders are made before
	 * super.jbInit() and everything else after it. Many components used here, such as ratioPanel
	 * and hallShiftPanel, are declared in CME2Dialog.
	 */
	@Override
	protected void jbInit() throws Exception {
		titledBorder13 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Ratio");
		titledBorder14 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Motor Halls");
		super.jbInit();

		numLabel.setMaximumSize(new Dimension(110, 18));
		numLabel.setMinimumSize(new Dimension(120, 18));
		numLabel.setPreferredSize(new Dimension(120, 18));
		ratingsPanel.setMinimumSize(new Dimension(400, 238));
		ratingsPanel.setPreferredSize(new Dimension(400, 238));
		ratioPanel.setBorder(titledBorder13);
		hallShiftPanel.setMinimumSize(new Dimension(400, 135));
		hallShiftPanel.setPreferredSize(new Dimension(400, 135));
		// Two minimum sizes are set on this panel. The later one, 261 by 135, is the one that
		// holds.
		hallShiftPanel.setMinimumSize(new Dimension(261, 135));
		hallShiftPanel.setBorder(titledBorder14);
		hallShiftPanel.setLayout(gridBagLayout14);
		ratioPanel.setMinimumSize(new Dimension(450, 55));
		ratioPanel.setPreferredSize(new Dimension(450, 55));
		ratioPanel.setLayout(gridBagLayout14);
		motorTurnsLabel.setDisplayedMnemonic('M');
		motorTurnsLabel.setLabelFor(motorTurnsTextField);
		motorTurnsLabel.setText("Motor turns:");
		positonTurnsLabel.setDisplayedMnemonic('P');
		positonTurnsLabel.setLabelFor(positionTurnsTextField);
		positonTurnsLabel.setText("Positon turns:");
		positionTurnsTextField.setMaximumSize(new Dimension(65, 21));
		positionTurnsTextField.setMinimumSize(new Dimension(65, 21));
		positionTurnsTextField.setPreferredSize(new Dimension(65, 21));
		// With this false, clicking into the field does not run the input verifier of the
		// component that currently holds focus.
		positionTurnsTextField.setVerifyInputWhenFocusTarget(false);
		// Both turns fields start at 1, which is a 1:1 ratio until stored values replace them.
		positionTurnsTextField.setText("1");
		positionTurnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		motorTurnsTextField.setMaximumSize(new Dimension(65, 21));
		motorTurnsTextField.setMinimumSize(new Dimension(65, 21));
		motorTurnsTextField.setPreferredSize(new Dimension(65, 21));
		motorTurnsTextField.setVerifyInputWhenFocusTarget(false);
		motorTurnsTextField.setText("1");
		motorTurnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		rotaryHsAnalogEncLabel.setBackground(SystemColor.info);
		rotaryHsAnalogEncLabel.setOpaque(true);
		rotaryHsAnalogEncLabel.setText("High Speed Analog Encoder");
		linearHsAnalogEncLabel.setBackground(SystemColor.info);
		linearHsAnalogEncLabel.setOpaque(true);
		linearHsAnalogEncLabel.setText("High Speed Analog Encoder");
		
		ratioPanel.add(motorTurnsLabel,
			        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 11), 0, 0));
		ratioPanel.add(motorTurnsTextField,
			        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		ratioPanel.add(positonTurnsLabel,
			        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 12, 11, 0), 0, 0));
		ratioPanel.add(positionTurnsTextField,
			        new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 0, 11, 0), 0, 0));

		// The group makes nm, um and mm exclusive, so at most one resolution unit is selected at a
		// time.
		unitConversionButtonGroup.add(nmOptionButton);
		unitConversionButtonGroup.add(umOptionButton);
		unitConversionButtonGroup.add(mmOptionButton);

		border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)), " Motor Feedback");
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border5 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border6 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border7 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border8 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border9 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border10 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border11 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border12 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border13 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder7 = new TitledBorder(border12,"Units");
		border14 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Motor Feedback");
		titledBorder10 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Motor Feedback");
		titledBorder11 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Motor Feedback");
		border15 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder12 = new TitledBorder(border15,"Load Position Feedback");

		encoderLinesLabel.setDisplayedMnemonic('I');
		encoderLinesLabel.setLabelFor(encoderLinesTextField);
		resolverCyclesLabel.setDisplayedMnemonic('C');
		resolverCyclesLabel.setLabelFor(resolverCyclesTextField);
		outputCountDivideLabel.setDisplayedMnemonic('D');
		outputCountDivideLabel.setLabelFor(outputCountDivideCombo);
 		toDiskButton.setMaximumSize(new Dimension(32, 28));
		toDiskButton.setMinimumSize(new Dimension(32, 28));
		toDiskButton.setPreferredSize(new Dimension(32, 28));
		toDiskButton.setToolTipText("Save motor data to disk.");
		toDiskButton.setMargin(new Insets(0, 0, 0, 0));
		toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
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

		// The window-close button neither hides nor disposes the dialog by itself. Any closing has
		// to be done in code.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		encoderLinesTextField.setMinimumSize(new Dimension(65, 21));
		encoderLinesTextField.setPreferredSize(new Dimension(65, 21));
		encoderLinesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		resolverCyclesTextField.setMinimumSize(new Dimension(65, 21));
		resolverCyclesTextField.setPreferredSize(new Dimension(65, 21));
		resolverCyclesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		encoderResTextField.setMaximumSize(new Dimension(68, 20));
		encoderResTextField.setMinimumSize(new Dimension(68, 20));
		encoderResTextField.setPreferredSize(new Dimension(68, 20));
		encoderResTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		magPolePairTextField.setMaximumSize(new Dimension(55, 21));
		magPolePairTextField.setMinimumSize(new Dimension(55, 21));
		magPolePairTextField.setPreferredSize(new Dimension(55, 21));
		magPolePairTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		linearIncrementalEncoderPanel.setLayout(gridBagLayout9);
		linearIncrementalEncoderPanel.setBorder(border1);
		linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 70));
		linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 70));
		linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 70));
		unitsEnglishRadioButton.setMnemonic('E');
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
		MotorTabPanel.setMaximumSize(new Dimension(401,351));
		MotorTabPanel.setMinimumSize(new Dimension(401,351));
		MotorTabPanel.setPreferredSize(new Dimension(401,351));
		rotaryIncrementalEncoderPanel.setLayout(gridBagLayout8);
		countsLabel.setText("counts");

		encoderCountsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Shown as a computed value: the field is not editable and not focusable, and it is
		// painted with the dialog background so it does not look like an input.
		encoderCountsTextField.setEditable(false);
		encoderCountsTextField.setPreferredSize(new Dimension(65, 21));
		encoderCountsTextField.setMinimumSize(new Dimension(65, 21));
		encoderCountsTextField.setBackground(this.getBackground());
		encoderCountsTextField.setFocusable(false);
		encoderLinesLabel.setText("lines  = ");
		encoderLinesLabel.setPreferredSize(new Dimension(56, 17));
		encoderLinesLabel.setMinimumSize(new Dimension(56, 17));
		encoderLinesLabel.setMaximumSize(new Dimension(56, 17));
		resolverCyclesLabel.setText("Number of Resolver Cycles");
		resolverCyclesLabel.setPreferredSize(new Dimension(170, 17));
		resolverCyclesLabel.setMinimumSize(new Dimension(170, 17));
		resolverCyclesLabel.setMaximumSize(new Dimension(170, 17));
		resolverCyclesLabel.setMaximumSize(new Dimension(170, 17));
		outputCountDivideLabel.setText("Output Count Divider:");
		encoderLossCheckBox.setMaximumSize(new Dimension(190, 22));
		encoderLossCheckBox.setMinimumSize(new Dimension(190, 22));
		encoderLossCheckBox.setPreferredSize(new Dimension(190, 22));
		encoderLossCheckBox.setToolTipText("Enable Encoder Loss Detection.");
		encoderLossCheckBox.setMnemonic('I');
		encoderLossCheckBox.setText("Enable Encoder Loss Detection");
		encoderLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				encoderLossCheckBox_actionPerformed();
			}});
		positionEncoderLossCheckBox.setMaximumSize(new Dimension(190, 22));
		positionEncoderLossCheckBox.setMinimumSize(new Dimension(190, 22));
		positionEncoderLossCheckBox.setPreferredSize(new Dimension(190, 22));
		positionEncoderLossCheckBox.setToolTipText("Enable Encoder Loss Detection.");
		positionEncoderLossCheckBox.setMnemonic('I');
		positionEncoderLossCheckBox.setText("Enable Encoder Loss Detection");
		positionEncoderLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				posEncoderLossCheckBox_actionPerformed();
			}});
		indexLossCheckBox.setMaximumSize(new Dimension(190, 22));
		indexLossCheckBox.setMinimumSize(new Dimension(190, 22));
		indexLossCheckBox.setPreferredSize(new Dimension(190, 22));
		indexLossCheckBox.setToolTipText("If selected enable differential signals errors on encoder index.");
		indexLossCheckBox.setMnemonic('E');
		indexLossCheckBox.setText("Enable Index Loss Detection");
		indexLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				indexLossCheckBox_actionPerformed();
			}});
		positionIndexLossCheckBox.setMaximumSize(new Dimension(190, 22));
		positionIndexLossCheckBox.setMinimumSize(new Dimension(190, 22));
		positionIndexLossCheckBox.setPreferredSize(new Dimension(190, 22));
		positionIndexLossCheckBox.setToolTipText("If selected enale differential signals errors on encoder index.");
		positionIndexLossCheckBox.setMnemonic('E');
		positionIndexLossCheckBox.setText("Enable Index Loss Detection");
		positionIndexLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				posIndexLossCheckBox_actionPerformed();
			}});
		rotaryIncrementalEncoderPanel.setBorder(titledBorder9);
		rotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 100));
		rotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 100));
		rotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 100));
		
		nmOptionButton.setText("nm");
		nmOptionButton.setMnemonic('n');
		nmOptionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nmOptionButton_actionPerformed();
			}});
		// um starts selected, in line with the um labels used for pitch and resolution.
		umOptionButton.setSelected(true);
		umOptionButton.setText("um");
		umOptionButton.setMnemonic('u');
		umOptionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				umOptionButton_actionPerformed();
			}});
		mmOptionButton.setText("mm");
		mmOptionButton.setMnemonic('m');
		mmOptionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mmOptionButton_actionPerformed();
			}});
		
		setDefaultHallShiftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hallShiftComboBox.setSelectedIndex(0);  //default is first in index
			}
		});

		jTabbedPane1.setMaximumSize(new Dimension(450,440));
		jTabbedPane1.setMinimumSize(new Dimension(450,440));
		jTabbedPane1.setPreferredSize(new Dimension(450,440));
		hallPanel1.setBorder(border2);
		hallPanel1.setMinimumSize(new Dimension(454, 428));
		hallPanel1.setPreferredSize(new Dimension(454, 428));
		hallSensorsLabel.setText("Hall Sensors:");

		brakePanel1.setBorder(border2);
		brakePanel1.setMaximumSize(new Dimension(357, 115));
		brakePanel1.setMinimumSize(new Dimension(357, 115));
		brakePanel1.setPreferredSize(new Dimension(357, 115));
		brakePanel1.setLayout(gridBagLayout12);
		

	    brakeRespTimeLabel.setDisplayedMnemonic('B');
	    brakeRespTimeLabel.setLabelFor(brakeRespTimeTextField);
	    brakeRespTimeLabel.setText("Brake/Stop delay time:");
	    brakeRespTimeUnits.setText("ms");
	    brakeDefaultButton.setText("Set Defaults");
	    brakeDefaultButton.setMnemonic('D');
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
	    brakeActivationVelocityUnitLabel.setText("rpm");
	    PWMDelayTextField.setMaximumSize(new Dimension(68, 19));
	    PWMDelayTextField.setMinimumSize(new Dimension(68, 19));
	    PWMDelayTextField.setPreferredSize(new Dimension(68, 19));
	    PWMDelayTextField.setHorizontalAlignment(SwingConstants.RIGHT);
	    brakeActivationVelocityTextField.setMaximumSize(new Dimension(68, 19));
	    brakeActivationVelocityTextField.setMinimumSize(new Dimension(68, 19));
	    brakeActivationVelocityTextField.setPreferredSize(new Dimension(68, 19));
	    brakeActivationVelocityTextField.setHorizontalAlignment(SwingConstants.RIGHT);

		encoderTab.setMaximumSize(new Dimension(401,379));
		encoderTab.setMinimumSize(new Dimension(401,379));
		encoderTab.setPreferredSize(new Dimension(401,379));
		encoderTab.setLayout(gridBagLayout16);
		brakeTab.setMaximumSize(new Dimension(401,379));
		brakeTab.setMinimumSize(new Dimension(401,379));
		brakeTab.setPreferredSize(new Dimension(401,379));

		manufacturerComboBox.setMaximumSize(new Dimension(161, 21));
		manufacturerComboBox.setMinimumSize(new Dimension(161, 21));
		manufacturerComboBox.setPreferredSize(new Dimension(161, 21));
		manufacturerComboBox.setEditable( true );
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
		rotaryAnalogEncoderPanel.setBorder(titledBorder10);
		rotaryAnalogEncoderPanel.setMaximumSize(new Dimension(440,190));
		rotaryAnalogEncoderPanel.setMinimumSize(new Dimension(440,190));
		rotaryAnalogEncoderPanel.setPreferredSize(new Dimension(440,190));
		rotaryAnalogEncoderPanel.setLayout(gridBagLayout13);
	    rotaryAnalogInputLinesLabel.setDisplayedMnemonic('F');
	    rotaryAnalogInputLinesLabel.setLabelFor(rotaryAnalogInputLinesTextField);
	    rotaryAnalogInputLinesLabel.setText("Fundamental Lines:");
	    rotaryAnalogInputLinesTextField.setMaximumSize(new Dimension(75, 21));
	    rotaryAnalogInputLinesTextField.setMinimumSize(new Dimension(75, 21));
	    rotaryAnalogInputLinesTextField.setPreferredSize(new Dimension(75, 21));
	    rotaryAnalogInputLinesTextField.setText("536870922");
	    rotaryAnalogInputLinesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    interpolationLabel.setDisplayedMnemonic('N');
	    interpolationLabel.setLabelFor(interpolationComboBox);
	    interpolationLabel.setText("Interpolation:");
	    resultCountsPerRevLabel.setBackground(UIManager.getColor("info"));
	    resultCountsPerRevLabel.setMaximumSize(new Dimension(80, 21));
	    resultCountsPerRevLabel.setMinimumSize(new Dimension(80, 21));
	    resultCountsPerRevLabel.setOpaque(true);
	    resultCountsPerRevLabel.setPreferredSize(new Dimension(80, 21));
	    resultCountsPerRevLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    resultCountsPerRevLabel.setText("549755822864");
	    interpolatedCountsPerRevLabel.setText("Interpolated Counts Per Rev:");
		linearAnalogEncoderPanel.setBorder(titledBorder11);
		linearAnalogEncoderPanel.setMaximumSize(new Dimension(437,180));
		linearAnalogEncoderPanel.setMinimumSize(new Dimension(437,180));
		linearAnalogEncoderPanel.setPreferredSize(new Dimension(437,180));
		linearAnalogEncoderPanel.setLayout(gridBagLayout5);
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
	    linearResolutionValueLabel.setBackground(UIManager.getColor("info"));
	    linearResolutionValueLabel.setMaximumSize(new Dimension(70, 21));
	    linearResolutionValueLabel.setMinimumSize(new Dimension(70, 21));
	    linearResolutionValueLabel.setOpaque(true);
	    linearResolutionValueLabel.setPreferredSize(new Dimension(70, 21));
	    linearResolutionValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    linearResolutionValueLabel.setText("5");
	    resolutionUnitsLabel.setText("um");
	    rotaryAnalogInputCountsTextField.setBackground(SystemColor.info);
	    rotaryAnalogInputCountsTextField.setMaximumSize(new Dimension(80, 21));
	    rotaryAnalogInputCountsTextField.setMinimumSize(new Dimension(80, 21));
	    rotaryAnalogInputCountsTextField.setPreferredSize(new Dimension(80, 21));
	    rotaryAnalogInputCountsTextField.setFocusable(false);
	    rotaryAnalogInputCountsTextField.setText("4000");
	    rotaryAnalogInputCountsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    // Disabled so it cannot be edited. The black disabled text and the info background keep
	    // the value readable instead of greyed out.
	    rotaryAnalogInputCountsTextField.setEnabled(false);
	    rotaryAnalogInputCountsTextField.setBorder(null);
	    rotaryAnalogInputCountsTextField.setDisabledTextColor(Color.black);
	    interpolationComboBox.setMaximumSize(new Dimension(80, 21));
	    interpolationComboBox.setMinimumSize(new Dimension(80, 21));
	    interpolationComboBox.setPreferredSize(new Dimension(80, 21));
	    rotaryAnalogCountsLabel.setText("Fundamental Counts");
	    jLabel3.setText("=");
	    jLabel4.setText("=");
	    linearAnalogFundResTextField.setMaximumSize(new Dimension(70, 21));
	    linearAnalogFundResTextField.setMinimumSize(new Dimension(70, 21));
	    linearAnalogFundResTextField.setPreferredSize(new Dimension(70, 21));
	    linearAnalogFundResTextField.setBackground(SystemColor.info);
	    // Same treatment as the fundamental counts field: it is read-only, but its value stays
	    // fully legible.
	    linearAnalogFundResTextField.setEnabled(false);
	    linearAnalogFundResTextField.setBorder(null);
	    linearAnalogFundResTextField.setDisabledTextColor(Color.black);
	    linearAnalogFundResTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    linearAnalogFundResTextField.setText("5");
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
	    setDefaultHallShiftButton.setMnemonic('D');
	    hallShiftLabel.setDisplayedMnemonic('H');
	    hallShiftLabel.setLabelFor(hallShiftComboBox);
	    lineraAnalogFunResUnitsLabel.setText("um");
	    linearFundResLabel.setText("Fundamental");
	    jLabel5.setText("Resolution");
		positionEncoderCountsTextField.setBackground(this.getBackground());
		positionEncoderCountsTextField.setFocusable(false);
		positionEncoderCountsTextField.setMinimumSize(new Dimension(65, 21));
		positionEncoderCountsTextField.setPreferredSize(new Dimension(65, 21));
		positionEncoderCountsTextField.setEditable( false );
		positionEncoderCountsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		positionRotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 110));
		positionRotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 110));
		positionRotaryIncrementalEncoderPanel.setBorder(titledBorder12);
		positionRotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 110));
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
		positionEncoderLinesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderLinesTextField_actionPerformed();
		}});
	    positionEncoderLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
	    	public void focusLost(java.awt.event.FocusEvent e) {

	    		// Amplifiers without a position encoder return at once, so parameter 91 is never
	    		// read or parsed for them.
	    		if (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
	    			return;
	    		}

		    	// This is the same lines-from-counts rule as the motor field, but it uses
		    	// parameter 91, the count behind the load position feedback. 4096 counts compares
		    	// equal to "1024". The amplifier-capability check above keeps this parse from
		    	// running on amplifiers without a position encoder.
		    	String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
				strLines = Integer.toString(Integer.parseInt(strLines)/4);
		        if (positionEncoderLinesTextField.getText().compareTo(strLines) == 0) {
		            return;
		        }
		        if (e.isTemporary()) {
		            return;
		        }

	    		positionEncoderLinesTextField_actionPerformed();
	    	}});
		encoderResLabel1.setLabelFor(positionEncoderResTextField);
		encoderResLabel1.setDisplayedMnemonic('R');
		encoderResLabel1.setText("Encoder Resolution:");
		positionEncoderResTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
			    // The value is read in the amplifier's position encoder units, so the text must
			    // match that formatting exactly to count as unchanged.
			    String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits());
				if(positionEncoderResTextField.getText().compareTo(presentValue) == 0)
					return;
				if(e.isTemporary())
					return;
				positionEncoderResTextField_actionPerformed();
			}
		});
		positionEncoderResTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter moves focus to OK only when the write succeeds. A rejected value leaves
				// focus where it is.
				if (positionEncoderResTextField_actionPerformed())
					okButton.requestFocus();
			}
		});
		positionEncoderResTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		positionEncoderResTextField.setPreferredSize(new Dimension(68, 20));
		positionEncoderResTextField.setMinimumSize(new Dimension(68, 20));
		positionEncoderResTextField.setMaximumSize(new Dimension(68, 20));
		positionLinearIncrementalEncoderPanel.setPreferredSize(new Dimension(350, 120));
		positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(350, 120));
		positionLinearIncrementalEncoderPanel.setBorder(titledBorder12);
		positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(350, 120));
		positionLinearIncrementalEncoderPanel.setLayout(gridBagLayout15);
		jLabel6.setText("um");
		positionEncoderLinesLabel.setText("lines =");
		positionEncoderPanel.setLayout(gridBagLayout17);
		magPolePairLabel.setText("Magnetic Pole Pair Length:");
		magPolePairLabel.setDisplayedMnemonic('G');
		magPolePairLabel.setLabelFor(magPolePairTextField);
		magPolePairUnits.setText("mm");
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
		ratingsPanel.setLayout(gridBagLayout10);

        unitsGroup.add(unitsMetricRadioButton);
        unitsGroup.add(unitsEnglishRadioButton);
        titledBorder1 = new TitledBorder(null," Encoder Units ");
	    getContentPane().setLayout(gridBagLayout6);
	    manufacturerLabel.setText("Manufacturer: ");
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
        jTabbedPane1.add(MotorTabPanel,"Motor");
	    // The combo and the text field occupy the same rectangle at (98, 4). Whichever of them is
	    // visible is the one the user sees and edits.
	    motorMfgModelPanel.add(manufacturerComboBox, new XYConstraints(98, 4, 166, -1));
	    motorMfgModelPanel.add(manufacturerTextField, new XYConstraints(98, 4, 166, -1));
	    motorMfgModelPanel.add(manufacturerLabel, new XYConstraints(8, 6, -1, -1));
	    // modelNumLabel and seriesLabel share (8, 48), and modelNumTextField covers the series and
	    // model combos. Their visibility decides which of the two layouts shows.
	    motorMfgModelPanel.add(modelNumLabel, new XYConstraints(8, 48, -1, -1));
        motorMfgModelPanel.add(modelNumTextField, new XYConstraints(98, 45, 166, -1));
        motorMfgModelPanel.add(seriesLabel, new XYConstraints(8, 48, -1, -1));
        motorMfgModelPanel.add( seriesComboBox, new XYConstraints( 47, 45, 66, 20 ) );
        motorMfgModelPanel.add( modelComboBox, new XYConstraints( 197, 45, 67, 20 ) );
        motorMfgModelPanel.add( modelLabel, new XYConstraints( 155, 48, -1, -1 ) );

        unitsPanel.add(unitsEnglishRadioButton,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		unitsPanel.add(unitsMetricRadioButton,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanel1.add(torqueForceConstantLabel,
			       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(torqueForceConstTextField,
			       new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstTextField,
			       new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstLabel,
			       new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 77), 0, 0));
        jPanel1.add(resistanceLabel,
			       new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
        jPanel1.add(inductanceTextField,
			       new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(inductanceLabel,
			       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
        jPanel1.add(resistanceTextField,
			       new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstUnitsComboBox,
			       new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
		jPanel1.add(torqueForceConstantUnitsComboBox,
			       new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
		jPanel1.add(inductanceUnits,
			       new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 73, 0, 0), 0, 0));
		jPanel1.add(resistanceUnits,
			       new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 70, 0, 0), 0, 0));
		jPanel1.add(magPolePairLabel,
			       new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 2, 0), 0, 0));
		jPanel1.add(magPolePairTextField,
			       new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
		jPanel1.add(magPolePairUnits,
			       new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 68, 0, 0), 0, 0));
		jPanel4.add(peakTorqueForceLabel,
			       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 13, 0, 0), 0, 0));
		jPanel4.add(peakTorqueForceTextField,
			       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
		jPanel4.add(continuousTorqueForceLabel,
			       new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 13, 0, 60), 0, 0));
		jPanel4.add(contTorqueForceTextField,
			       new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
		jPanel4.add(velocityLimitTextField,
			       new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 11, -30), 0, 0));
		jPanel4.add(velocityLimitLabel,
			       new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 0), 0, 0));
		jPanel4.add(continuousTorqueForceUnitsComboBox,
			       new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 34), 0, 0));
		jPanel4.add(peakTorqueForceUnitsComboBox,
			       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 34), 0, 0));
		jPanel4.add(velocityLimitUnits,
			       new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 11, 0), 18, 0));
		jPanel3.add(numLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 7, 10, 0), 7, 0));
		jPanel3.add(inertiaMassLabel,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 0, 0), 0, 0));
		jPanel3.add(inertiaMassTextField,
			       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 10), 0, 0));
		jPanel3.add(numPolesTextField,
			       new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 60, 10, 0), 0, 0));
		MotorTabPanel.add(ratingsPanel,   new XYConstraints(14,77,420,270));
		jPanel3.add(inertiaMassUnitsComboBox,
			       new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 75, 0, 6), 0, 0));
		MotorTabPanel.add(motorMfgModelPanel,new XYConstraints(6, 1, -1, -1));
		MotorTabPanel.add(jPanel1,new XYConstraints(211, 85, -1, 255));
		MotorTabPanel.add(unitsPanel,new XYConstraints(280, 8, -1, -1));
		MotorTabPanel.add(jPanel4,new XYConstraints(6, 191, 190, -1));
		MotorTabPanel.add(jPanel3,new XYConstraints(6, 85, 190, -1));
		// The tab pane spans columns 0 to 6, the full width of the button row below it.
		getContentPane().add(jTabbedPane1,
			       new GridBagConstraints(0, 0, 7, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 11, 0, 11), 0, 0));
		getContentPane().add(cancelButton,
			       new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 21, 5, 11), 0, 0));
		getContentPane().add(okButton,
			       new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 137, 5, 0), 0, 0));
		getContentPane().add(toDiskButton,
			       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 11, 5, 0), 0, 0));
		getContentPane().add(fromDiskButton,
			       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 15, 5, 0), 0, 0));
        getContentPane().add(toFlashButton,
			       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 14, 5, 0), 0, 0));
		getContentPane().add(fromFlashButton,
			       new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 13, 5, 0), 0, 0));
		getContentPane().add(calculateButton,
			       new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 13, 5, 0), 65, 0));
		jTabbedPane1.add(encoderTab,"Feedback");
		rotaryIncrementalEncoderPanel.add(encoderLinesLabel,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 11, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(encoderLossCheckBox,
			       new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 4, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(indexLossCheckBox,
			       new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 4, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(countsLabel,
			       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 10), 0, 0));
		rotaryIncrementalEncoderPanel.add(encoderCountsTextField,
			       new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 11, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(encoderLinesTextField,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 0), 0, 0));
        // Several feedback panels are stacked in the same encoderTab cells, and each cell shows
        // only its visible panel. ratioPanel takes row 3 and positionEncoderPanel row 2.
        encoderTab.add(ratioPanel,
			       new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 99, 5, 85), 0, -3));
        hallShiftPanel.add(hallMagPoleLengthLabel,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallMagPoleLengthValLabel,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallMagPoleLengthUnitLabel,
			       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftLabel,
			       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftComboBox,
			       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsPerRevLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsValueLabel,
			       new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsUnitsLabel,
			       new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
		hallShiftPanel.add(setDefaultHallShiftButton,
			       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
	    encoderTab.add(positionEncoderPanel,
			       new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 30, 1),
			           0, -1));
		rotaryAnalogEncoderPanel.add(rotaryHsAnalogEncLabel,
			       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 10, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(rotaryAnalogInputLinesTextField,
			       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0),
			           -10, 0));
		rotaryAnalogEncoderPanel.add(rotaryAnalogInputLinesLabel,
			       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(interpolatedCountsPerRevLabel,
			       new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 4, 0, 10),
			           0, 0));
		rotaryAnalogEncoderPanel.add(interpolationLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 39),
			           0, 0));
		rotaryAnalogEncoderPanel.add(rotaryAnalogCountsLabel,
			       new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 9, 0, 6),
			           0, 0));
		rotaryAnalogEncoderPanel.add(interpolationComboBox,
			       new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 7, 0, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(resultCountsPerRevLabel,
			       new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 0, 0),
			           0, -1));
		rotaryAnalogEncoderPanel.add(rotaryAnalogInputCountsTextField,
			       new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 7, 0, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(jLabel3,
			       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0),
			           0, 0));
		// The Gurley panel sits inside the rotary analog panel in row 4 and spans all five of its
		// columns.
		rotaryAnalogEncoderPanel.add(encoderGurleyRotaryPanel,
			new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0),
						   0, 0));
		linearIncrementalEncoderPanel.add(encoderResLabel,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 3, 0, 27),
			           7, 0));
		linearIncrementalEncoderPanel.add(mmOptionButton,
			       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0),
			           0, 0));
		linearIncrementalEncoderPanel.add(umOptionButton,
			       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0),
			           4, 0));
		linearIncrementalEncoderPanel.add(nmOptionButton,
			       new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 7),
			           0, 0));
		linearIncrementalEncoderPanel.add(encoderResTextField,
			       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0),
			           4, 0));
        encoderTab.add(rotaryAnalogEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 1, 1, 1),
			           0, -6));
		linearAnalogEncoderPanel.add(pitchUnitLabel,
			       new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 6, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(jLabel4,
			       new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 6, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearAnalogPitchLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 11, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearAnalogFundResTextField,
			       new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0),
			           0, 0));
		// jLabel5 and linearFundResLabel share cell (7, 2). Their different top and bottom insets
		// stack them as a two-line "Fundamental / Resolution" caption.
		linearAnalogEncoderPanel.add(jLabel5,
			       new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 17, 0, 27),
			           0, 0));
		linearAnalogEncoderPanel.add(linearFundResLabel,
			       new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 12, 14),
			           0, 0));
		linearAnalogEncoderPanel.add(lineraAnalogFunResUnitsLabel,
			       new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 7, 6, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(resolutionLabel,
			       new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 11, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearResolutionValueLabel,
			       new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0),
			           -2, 0));
		linearAnalogEncoderPanel.add(resolutionUnitsLabel,
			       new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearInterpolationLabel,
			       new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 11, 0, 35),
			           0, 0));
		linearAnalogEncoderPanel.add(linearInterpolationComboBox,
			       new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0),
			           0, 0));
		// polePitchLabel and pitchTextField share cell (2, 2), so whichever of them is visible
		// shows there.
		linearAnalogEncoderPanel.add(polePitchLabel,
			       new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 13, 0, 0),
			           -12, 0));
		linearAnalogEncoderPanel.add(pitchTextField,
			       new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 13, 0, 0),
			           -12, 0));
        // A negative ipadx of -55 takes 55 pixels off this panel's width, and an ipady of 27 adds
        // height.
        encoderTab.add(linearIncrementalEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
			           new Insets(29, 23, 6, 27), -55, 27));
		positionRotaryIncrementalEncoderPanel.add(positionCountsLabel,
			       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderLinesTextField,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderCountsTextField,
			       new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderLinesLabel,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderLossCheckBox,
			       new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionIndexLossCheckBox,
			       new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 5, 0),
			           0, 0));
	    positionEncoderPanel.add(positionLinearIncrementalEncoderPanel,
			       new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 86, 0, 84),
			           -86, -18));
		positionLinearIncrementalEncoderPanel.add(positionEncoderResTextField,
			       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 5, 0),
			           0, 0));
		positionLinearIncrementalEncoderPanel.add(jLabel6,
			       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 5, 5),
			           0, 0));
		positionLinearIncrementalEncoderPanel.add(encoderResLabel1,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 8, 10, 0),
			           7, 0));
		encoderTab.add(linearAnalogEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 1, 0, 1),
			           -1, 0));
		positionEncoderPanel.add(positionRotaryIncrementalEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 86, 0, 84),
			           4, -2));
		encoderTab.add(rotaryIncrementalEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 95, 0, 90),
			           0, -6));
		encoderTab.add(encoderEndatRotaryPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 80, 0, 80),
			           0, -6));
		encoderTab.add(encoderHiperfaceRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderNikonAFormatRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderPanasonicIncRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderBissRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderSSIRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderYaskawaSigma2RotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderKawasakiRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));	
		// The linear absolute panels stack in row 1, between the row-0 stack and the position
		// encoder row.
		encoderTab.add(encoderBissLinearPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderSSILinearPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderEndatLinearPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderHdAbsS,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		// hallShiftPanel also sits in cell (0, 0), anchored NORTH so that it stays at the top of
		// that cell.
		encoderTab.add(hallShiftPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.NORTH,GridBagConstraints.NONE, new Insets(10, 10, 0, 10),
						0, 0));
		
		brakelabel.setIcon(MainApplication.mainFrame.LoadImage("brake.gif"));
	    // The escaped backslash gives this tab the title Brake\Stop.
	    jTabbedPane1.add(brakeTab, "Brake\\Stop");
	    brakeTab.add(brakelabel,
    	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 26, 0, 62), 0, 0));
        brakeTab.add(brakePanel1,
    	    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                   ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
				   new Insets(4, 26, 4, 62), 0, 0));
        // The wiring-detection button sits on the Brake\Stop tab, below the brake panel.
        brakeTab.add(mtrDetectButton,
    	    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(4, 26, 4, 62), 0, 0));
	    brakePanel1.add(brakeRespTimeLabel,
    	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 92), 0, 0));
	    brakePanel1.add(jLabel1,
    	    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 0, 0));
	    brakePanel1.add(jLabel2,
    	    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 0, 0));
	    brakePanel1.add(brakeActivationVelocityTextField,
    	    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeRespTimeTextField,
    	    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeDefaultButton,
    	    new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeRespTimeUnits,
    	    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 35), 0, 0));
	    brakePanel1.add(brakeActivationVelocityUnitLabel,
    	    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 2), 0, 0));
	    brakePanel1.add(PWMDelayTextField,
    	    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeRespTimeUnits1,
    	    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
	    brakelabel.setIcon(MainApplication.mainFrame.LoadImage("brake.gif"));
        brakeDefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				// Events raised while m_inhibitGuiEvents is set are dropped, so filling the
				// controls from stored parameters does not re-trigger these actions.
				if( m_inhibitGuiEvents )
					return;

                brakeDefaultButton_actionPerformed();
            }
        });
        mtrDetectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;
      
                mtrDetectButton_actionPerformed();
            }
        });
        unitsMetricRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;
      
                unitsMetricRadioButton_actionPerformed();
            }
        });

        unitsEnglishRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;
      
                unitsEnglishRadioButton_actionPerformed();
            }
        });
        fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
				fromFlashButton_actionPerformed(e);
            }
        });

		toFlashButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// checkForValidData returns -1 when every value passes. Otherwise it returns the
				// id of a failing parameter, which is passed on for the error report. A single bad
				// value stops the save before the interdependency check runs.
				short result = checkForValidData();

				if(result != -1) {
					displaySaveParamError(result);
					return;   //stop the saving process since the data is invalid
				}

				if(!checkIfGoodInterdependantData())
					return;

				toFlashButton_actionPerformed();
				// The in-progress flag is set only after toFlashButton_actionPerformed has
				// returned, and never when either check above fails.
				m_toFlashInProg = true;
			}
		});

		toDiskButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				short result = checkForValidData();

				if(result != -1) {
					// Here result is a parameter id, and getParameterName turns it into the
					// readable name shown in the warning.
					CmeMsgBox.displayWarningDialog(MotorEncoderBase.this, "Saving motor parameters to disk will not be performed for " +
							"the following reason:\nThe value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(result) + " is " +
							"invalid. \nPlease re-enter a valid value.", "Parameter Error");
					return;   //stop the saving process since the data is invalid
				}

				if(!checkIfGoodInterdependantData())
					return;

				// The disk save is reached only when every single value and the interdependency
				// check both pass.
				MainApplication.progMgr.ampInUse.saveMotorToDisk();
			}
		});

		calculateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// An 11-series motor on an amplifier not valid for that series stops the
				// calculation here without any message from this handler.
				if(is11SeriesMotor() && !(MainApplication.progMgr.isValidAmpFor11Series()))
					return;

				short result = checkForValidData();

				if(result != -1) {
					CmeMsgBox.displayWarningDialog(MotorEncoderBase.this, "Saving motor parameters to flash will not be performed for " +
							"the following reason:\nThe value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(result) + " is " +
							"invalid. \nPlease re-enter a valid value.", "Parameter Error");
					return;   //stop the saving process since the data is invalid
				}

				if(!checkIfGoodInterdependantData())
					return;

				calculateButton_actionPerformed();
			}
		});

		fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fromDiskButton_actionPerformed(e);
			}
		});

		manufacturerComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				manufacturerComboBox_actionPerformed();
			}
		});

		seriesComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				seriesComboBox_actionPerformed();
			}
		});

		modelComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				/*
					Ignore this actionEvent if we are initializing the screen
					or bringing down motor parameters from the flash or disk
				*/
				if( m_initScreen ||
					m_fromFlashInProg ||
					m_fromDiskInProgress ||
					m_inhibitGuiEvents )
				{
					return;
				}

				modelComboBox_actionPerformed();
			}
		});

		inertiaMassUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				inertiaMassUnitsComboBox_actionPerformed();
			}
		});

		torqueForceConstantUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				torqueForceConstantUnitsComboBox_actionPerformed();
			}
		});

		backEmfConstUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				backEmfConstUnitsComboBox_actionPerformed();
			}
		});

		peakTorqueForceUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				peakTorqueForceUnitsComboBox_actionPerformed();
			}
		});

		continuousTorqueForceUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				continuousTorqueForceUnitsComboBox_actionPerformed();
			}
		});

		// This combo has no m_inhibitGuiEvents check, so selections made by code also reach its
		// handler. The other combos drop those selections.
		linearInterpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				linearInterpolationComboBox_actionPerformed();
			}
		});

		interpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				// The counts are refreshed after the handler, so the displayed total reflects the
				// selection the handler has just taken in.
				interpolationComboBox_actionPerformed();
				setInterpolatedCounts();
			}
		});

		hallShiftComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				// The hall shift counts are recomputed after the new multiplier has been handled.
				// The Default button selects index 0, which fires this same path.
				hallShiftComboBox_actionPerformed();
				setHallShiftCounts();
			}
		});
		
		positionTurnsTextField.addActionListener(new java.awt.event.ActionListener()
														{  
           public void actionPerformed(ActionEvent e)
													 {      
									     // Enter moves on to Calculate after a good position turns
									     // value. After a bad one, it keeps focus in the field.
									     if (positionTurnsTextField_valueChanged())
                 	    calculateButton.requestFocus();
                	  else
										positionTurnsTextField.requestFocus();
                }
             }
        );    
                           
		motorTurnsTextField.addActionListener(new java.awt.event.ActionListener()
														{
           public void actionPerformed(ActionEvent e)
													 {
					    	 	// A good motor turns value hands focus to position turns, so the
					    	 	// whole ratio is entered in one pass. A bad one keeps focus here.
					    	 	if (motorTurnsTextField_valueChanged())
                 	  	positionTurnsTextField.requestFocus();
                		else
										motorTurnsTextField.requestFocus();
                }
             }
        );

		positionTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent e)
			{
				// m_gearRatio packs both turn counts into one int. Bits 16 and up hold position
				// turns and the low 16 bits hold motor turns, so "196610" (0x00030002) gives 3
				// position turns. Integer.parseInt throws NumberFormatException when m_gearRatio
				// is null or not a decimal integer, so it must hold a value before this field can
				// lose focus.
				int b = Integer.parseInt( m_gearRatio );
				b = Integer.parseInt( m_gearRatio );
				// The arithmetic shift keeps the sign and Math.abs then drops it. A stored -65536
				// (0xFFFF0000) shifts to -1 and becomes 1, so the result always lies in 0..32768.
				// The text is compared against that magnitude.
				b >>= 16;
				b = Math.abs( b );

				//If the parameters are being initialized don't bother issuing a set
				if( m_inhibitGuiEvents ||
					positionTurnsTextField.getText().compareTo( Integer.toString( b ) ) == 0 )
				{
				}
                else
                {
					// Only a changed entry reaches the setter. When the setter rejects it, focus
					// is pulled back to the field.
					if( !positionTurnsTextField_valueChanged() )
						positionTurnsTextField.requestFocus();
				}
			}
		}
		);

		motorTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost( java.awt.event.FocusEvent e )
			{
				int a = Integer.parseInt( m_gearRatio );
				// Masking keeps only the low 16 bits, read as unsigned 0..65535. For "196610" the
				// motor turns come out as 2. No sign handling is needed, because the mask already
				// clears the upper half.
				a &= 0xffff;

				//If the parameters are being initialized don't bother issuing a set
				if( m_inhibitGuiEvents ||
					 motorTurnsTextField.getText().compareTo( Integer.toString( a ) ) == 0 )
				{
				}
				else
				{
					if( !motorTurnsTextField_valueChanged() )
						motorTurnsTextField.requestFocus();
	 			}
			}
		}
		);
		
		modelNumTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)66, (short)0, modelNumTextField, false) ) {
					// The cached model name changes only after parameter 66 is written
					// successfully. Focus then moves on to the inertia field. On failure, both the
					// cache and the focus stay where they were.
					m_motorModel = modelNumTextField.getText();
					inertiaMassTextField.requestFocus();
				}
			}
		});
		manufacturerTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)65, (short)0, manufacturerTextField, false) ){
					m_motorManufacturer = manufacturerTextField.getText();
					modelNumTextField.requestFocus();
				}
			}
		});
		inductanceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)74, (short)46, inductanceTextField, true) ){
					// Stepper-capable amplifiers continue to the rated torque field. All others
					// jump to the save-to-disk button.
					if(MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
						ratedTorgueForceTextField.requestFocus();
					}
					else {
						toDiskButton.requestFocus();
					}
				}
			}
		});
		brakeRespTimeTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Brake delay and PWM delay both use unit code 36, and both are labelled ms.
				if( setParamOrDisplayErrorMsg( (short)83, (short)36, brakeRespTimeTextField, true) ){
					brakeActivationVelocityTextField.requestFocus();
				}
			}
		});
		PWMDelayTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)84, (short)36, PWMDelayTextField, true) ){
					okButton.requestFocus();
				}
			}
		});
		brakeActivationVelocityTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Brake activation velocity is read and written in m_velocityLimitUnits, the same
				// units as the velocity limit. A change of those units changes how this value is
				// shown.
				if( setParamOrDisplayErrorMsg( (short)85, m_velocityLimitUnits, brakeActivationVelocityTextField, true) ){
					PWMDelayTextField.requestFocus();
				}
			}
		});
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
		rotaryAnalogInputLinesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Check position encoder configs.
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {
					positionEncoderLinesTextField_actionPerformed();
				}
				else {
					encoderLinesTextField_actionPerformed();
				}

				setInterpolatedCounts();
			}
		});
		pitchTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					// Focus moves on only when both the pitch write and the interpolated-count
					// update return true. If either fails, focus stays in the pitch field so the
					// entry can be corrected.
					if( positionPitchTextField_actionPerformed() )
						if(setLinearInterpolatedCounts()) { 
							// m_interpolationCombo starts as null. It must be assigned before
							// Enter can be pressed in the pitch or counts-per-pole fields, or
							// requestFocus throws NullPointerException.
							m_interpolationCombo.requestFocus();
						}
				}
				else {
					if( pitchTextField_actionPerformed() )
						if(setLinearInterpolatedCounts()) {
							m_interpolationCombo.requestFocus();
						}	
				}
			}
		});
		countPerPoleTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if( countPerPoleTextField_actionPerformed() )
					if(setLinearInterpolatedCounts()) {
						m_interpolationCombo.requestFocus();
					}
			}
		});
		torqueForceConstTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)72, m_torqueForceConstUnits, torqueForceConstTextField, true) ){
					backEmfConstTextField.requestFocus();
				}
			}
		});
		peakTorqueForceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)75, m_peakTorqueForceUnits, peakTorqueForceTextField, true) ){
					contTorqueForceTextField.requestFocus();
				}
			}
		});
		contTorqueForceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)76, m_continuousTorqueForceUnits, contTorqueForceTextField, true) ){
					velocityLimitTextField.requestFocus();
				}
			}
		});
		backEmfConstTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)86, m_backEmfConstUnits, backEmfConstTextField, true) ){
					resistanceTextField.requestFocus();
				}
			}
		});
		resistanceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resistance uses unit code 45 and is labelled ohms. Inductance uses 46 and is
				// labelled mH.
				if( setParamOrDisplayErrorMsg( (short)73, (short)45, resistanceTextField, true) ){
					inductanceTextField.requestFocus();
				}
			}
		});
		encoderResTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Focus moves to OK only after a successful write.
				if(encoderResTextField_actionPerformed())
					okButton.requestFocus();
			}
		});
		magPolePairTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)100, m_magneticPoleLengthUnits, magPolePairTextField, true) ){
					// Order matters here. The unit conversion is rebuilt first, after the new pole
					// pair length is stored. Then the local velocity and the hall shift counts are
					// refreshed. Focus moves to the save-to-disk button only after all of these
					// steps have run.
					MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
					updateLocalVelocity();
					setHallShiftCounts();
					toDiskButton.requestFocus();
				}
			}
		});
		numPolesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// checkPoles runs before the write, so a pole count it rejects is never written,
				// and the unit refresh never runs for it.
				boolean goodData = checkPoles();
				if(!goodData)    //just return since there was a problem with the data
					return;				

				if( setParamOrDisplayErrorMsg( (short)69, (short)57, numPolesTextField, false) ){
					// Only motor encoder type 6 rebuilds the unit conversion, the local velocity
					// and the hall shift counts after a pole count change. Every other type just
					// moves focus on.
					if( MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) {
						MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
						updateLocalVelocity();
						setHallShiftCounts();
					}
					peakTorqueForceTextField.requestFocus();
				}
			}
		});
		inertiaMassTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)68, m_motorInertiaMassUnits, inertiaMassTextField, true) ){
					// Stepper-capable amplifiers skip the pole count. Otherwise focus goes to the
					// poles field if it is visible, or to peak torque if it is not.
					if(MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
						resistanceTextField.requestFocus();
					}
					else {
						if(numPolesTextField.isVisible()) {
							numPolesTextField.requestFocus();
						}
						else {
							peakTorqueForceTextField.requestFocus();
						}
					}
				}
			}
		});
		velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)77, m_velocityLimitUnits, velocityLimitTextField, true) ){
					torqueForceConstTextField.requestFocus();
				}
			}
		});
        outputCountDivideCombo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                outputCountDivideCombo_actionPerformed();
            }
        }
        );

		//Add focus listeners for parameters in the motor panel
		modelNumTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The focus-loss handlers below share one pattern. Each reads the stored value in
				// the field's own units and returns if the text matches it exactly. It then
				// ignores temporary focus loss and only then writes. The match is a plain string
				// compare, so text formatted differently from the stored value counts as a change.
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0);
				if(modelNumTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
            	// Temporary focus loss, such as a window switch or a popup, never triggers a
            	// write. Only a permanent focus change does.
            	if(e.isTemporary())
                	return;

				//Only set the value if the field is visible
				if(!modelNumTextField.isVisible())
				{
					return;
				}								

				setParamOrDisplayErrorMsg((short)66, (short)0, modelNumTextField, false );
				// The caret goes back to 0 so a long model text shows from its start. m_motorModel
				// takes the field text here whether or not the write succeeded.
				modelNumTextField.setCaretPosition(0);
				m_motorModel = modelNumTextField.getText();
			}
		});

		manufacturerTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The caret is reset before the comparison as well as after the write, so the
				// start of a long manufacturer name shows even when nothing is written.
				manufacturerTextField.setCaretPosition(0);
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0);
				if(manufacturerTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}		
               	if(e.isTemporary())
                	return;

				//Only set the value if the field is visible
				if(!manufacturerTextField.isVisible())
				{
					return;
				}								

				setParamOrDisplayErrorMsg((short)65, (short)0, manufacturerTextField, false );
				manufacturerTextField.setCaretPosition(0);
				// m_motorManufacturer is updated after any write attempt on focus loss. The Enter
				// handler updates it only on success.
				m_motorManufacturer = manufacturerTextField.getText();
			}
		});

		inertiaMassTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)68, m_motorInertiaMassUnits);
				if(inertiaMassTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
				if(e.isTemporary())
                	return;
                                	
				// A rejected value sends focus back to the field so it can be corrected before
				// moving on. The same applies to every numeric field below.
				if(!setParamOrDisplayErrorMsg((short)68, m_motorInertiaMassUnits, inertiaMassTextField, true)) {
					inertiaMassTextField.requestFocus();
				}
			}
		});
		numPolesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// A hidden field returns before the stored value is even read, so a hidden poles
				// field never writes.
				if(!numPolesTextField.isVisible())
				{
					return;
				}
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57);
				if(numPolesTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;

				boolean goodData = checkPoles();
				if(!goodData)    //just return since there was a problem with the data
					return;				

				// The unit refresh below runs whether or not this write succeeded. Unlike the
				// Enter handler, focus loss does not call setHallShiftCounts.
				if( !setParamOrDisplayErrorMsg((short)69, (short)57, numPolesTextField, false) )
					numPolesTextField.requestFocus();

				// Motor encoder type 6 is the only case in which a pole count change rebuilds the
				// unit conversion and the local velocity here.
				if( MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6 ) {
					MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
					updateLocalVelocity();
				}
			}
		});
		magPolePairTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, m_magneticPoleLengthUnits);
				if(magPolePairTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
					
				if( !setParamOrDisplayErrorMsg((short)100, m_magneticPoleLengthUnits, magPolePairTextField, false) )
					magPolePairTextField.requestFocus();

				// These steps run even when the write above failed and focus was sent back to the
				// field.
				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
				updateLocalVelocity();
			}
		});
		encoderResTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				encoderResTextField_focusLost(e);
			}
		});
		pitchTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Pitch is shown as four times parameter 99, read in m_encoderResUnits and
				// formatted by MyDouble.toString with two places. A stored 5 compares against 20
				// formatted that way, which matches the initial "20" pitch beside the "5"
				// fundamental resolution. The match is textual, so the same number written
				// differently counts as a change and is written again.
				String pitch = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, m_encoderResUnits);
				pitch = MyDouble.toString(MyDouble.parseDouble(pitch) * 4.0, 2);

				if(pitchTextField.getText().compareTo(pitch) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;

				// As with the analog lines field, types 2 and 17 write the pitch to the position
				// encoder and all others write it to the motor encoder. Unlike the Enter handler,
				// this path does not call setLinearInterpolatedCounts after a successful write.
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) || 
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					if( positionPitchTextField_actionPerformed() )
						m_interpolationCombo.requestFocus();
					}
					else {
						if( pitchTextField_actionPerformed() )
							m_interpolationCombo.requestFocus();
					}
			}
		});
		countPerPoleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Counts per pole compares against parameter 98 exactly as stored, with no
				// division by 4, unlike the lines fields that read the same parameter. A temporary
				// focus loss never writes.
				String counts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
				if(countPerPoleTextField.getText().compareTo(counts) == 0) { // no change it's the present value
					return;
				}
               	if(e.isTemporary())
                	return;

				if( countPerPoleTextField_actionPerformed() )
					setLinearInterpolatedCounts();
			}
		});
		torqueForceConstTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, m_torqueForceConstUnits);
				if(torqueForceConstTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)72, m_torqueForceConstUnits, torqueForceConstTextField, true))
				    torqueForceConstTextField.requestFocus();
			}
		});
		peakTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, m_peakTorqueForceUnits);
				if(peakTorqueForceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
					
				if(!setParamOrDisplayErrorMsg( (short)75, m_peakTorqueForceUnits, peakTorqueForceTextField, true))
					peakTorqueForceTextField.requestFocus();
			}
		});
		contTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, m_continuousTorqueForceUnits);
				if(contTorqueForceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
					
				if(!setParamOrDisplayErrorMsg((short)76, m_continuousTorqueForceUnits, contTorqueForceTextField, true))
					contTorqueForceTextField.requestFocus();
			}
		});
		backEmfConstTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)86, m_backEmfConstUnits);
				if(backEmfConstTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)86, m_backEmfConstUnits, backEmfConstTextField, true))
					backEmfConstTextField.requestFocus();
			}
		});
		resistanceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45);
				if(resistanceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)73, (short)45, resistanceTextField, true))
					resistanceTextField.requestFocus();
			}
		});

		inductanceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46);
				if(inductanceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
              	if(e.isTemporary())
               		return;
									  
				if(!setParamOrDisplayErrorMsg((short)74, (short)46, inductanceTextField, true))
					inductanceTextField.requestFocus();
			}
		});

		brakeRespTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)83, (short)36);
				if(brakeRespTimeTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)83, (short)36, brakeRespTimeTextField, true))
					brakeRespTimeTextField.requestFocus();
			}
		});

		brakeActivationVelocityTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)85, m_velocityLimitUnits);
				if(brakeActivationVelocityTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}
              	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)85, m_velocityLimitUnits, brakeActivationVelocityTextField, true))
					brakeActivationVelocityTextField.requestFocus();
			}
		});

		PWMDelayTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)84, (short)36);
				if(PWMDelayTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)84, (short)36, PWMDelayTextField, true))
					PWMDelayTextField.requestFocus();
			}
		});

		encoderLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				// This is the same guard for the motor encoder: parameter 98 is parsed only on
				// amplifiers that are motor-encoder capable.
				if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
					return;
				}

				// Motor encoder lines are shown as parameter 98 counts divided by 4, so 8000
				// counts shows as 2000 lines. Integer division truncates, so 8003 counts also
				// reads as 2000, and typing 2000 then counts as no change. parseInt throws if the
				// stored text is not an integer.
				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
				strLines = Integer.toString(Integer.parseInt(strLines)/4);
	            if (encoderLinesTextField.getText().compareTo(strLines) == 0) {
	                return;
	            }
	            if (e.isTemporary()) {
	                return;
	            }

				encoderLinesTextField_actionPerformed();
			}
		});

		resolverCyclesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				// Resolver cycles are compared with parameter 110 as stored. A hidden field never
				// writes, even when its text differs.
				if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
					return;
				}

				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)110, (short)0);
				if(resolverCyclesTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}
               	if(e.isTemporary())
                	return;

				//Make sure we only set the values if the field is visible
				if(!resolverCyclesTextField.isVisible())
				{
					return;
				}				
									  
				resolverCyclesTextField_actionPerformed();
			}
		});

		positionEncoderCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
					return;
				}

				// Counts are compared with parameter 91 as stored. Only the lines field beside it
				// applies the division by 4.
				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
		        if (positionEncoderCountsTextField.getText().compareTo(strLines) == 0) {
		            return;
		        }
		        if (e.isTemporary()) {
		            return;
		        }

				positionEncoderCountsTextField_actionPerformed();
			}
		});

		encoderCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
					return;
				}

				// Compared with parameter 98 as stored. This field and the lines field read the
				// same parameter, one raw and one divided by 4.
				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
	            if (encoderCountsTextField.getText().compareTo(strLines) == 0) {
	                return;
	            }
	            if (e.isTemporary()) {
	                return;
	            }

				encoderCountsTextField_actionPerformed();
			}
		});

		rotaryAnalogInputLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// This field shows motor encoder lines from parameter 98. When the position
				// encoder type is 2 or 17, it shows lines from parameter 91 instead. The same test
				// picks the write handler below, so the comparison and the write address the same
				// parameter. Keep the two tests identical.
				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)91, (short)0);
				}

				// Lines are counts / 4, truncated, as in the incremental lines fields. 4000 counts
				// compares against "1000".
				strLines = Integer.toString(Integer.parseInt(strLines)/4);
	            if (rotaryAnalogInputLinesTextField.getText().compareTo(strLines) == 0) {
	                return;
	            }
	            if (e.isTemporary()) {
	                return;
	            }

		        // Check position encoder config
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					positionEncoderLinesTextField_actionPerformed();
				}
				else {
					encoderLinesTextField_actionPerformed();
				}
				
				// The interpolated count is refreshed only after the lines write has run, so it
				// follows the new line count. An unchanged text or a temporary focus loss returns
				// early and skips the refresh.
				setInterpolatedCounts();
			}
		});

		velocityLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, m_velocityLimitUnits);
				if(velocityLimitTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
              	if(e.isTemporary())
                	return;

								  
				if(!setParamOrDisplayErrorMsg((short)77, m_velocityLimitUnits, velocityLimitTextField, true))
					velocityLimitTextField.requestFocus();
			}
		});

		// Panels stacked in shared encoderTab cells start hidden. Those not listed here, such as
		// the EnDat and Hiperface rotary panels, keep their initial visibility.
		encoderNikonAFormatRotaryPanel.setVisible(false);
		encoderBissRotaryPanel.setVisible(false);
		encoderBissLoadRotaryPanel.setVisible(false);
		encoderBissLinearPanel.setVisible(false);
		encoderBissLoadLinearPanel.setVisible(false);
		encoderSSIRotaryPanel.setVisible(false);
		encoderSSILinearPanel.setVisible(false);
		encoderEndatLoadRotaryPanel.setVisible(false);
		encoderEndatLinearPanel.setVisible(false);
		encoderEndatLoadLinearPanel.setVisible(false);
		encoderYaskawaSigma2RotaryPanel.setVisible(false);
		encoderKawasakiRotaryPanel.setVisible(false);
		encoderPanasonicIncRotaryPanel.setVisible(false);
		encoderHdAbsS.setVisible(false);
	}
}
