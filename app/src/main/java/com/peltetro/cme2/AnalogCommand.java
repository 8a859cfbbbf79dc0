/*
 * Provides a Swing window for editing the analog command input of the amplifier in use. It covers
 * scaling (parameter 25), dead band (parameter 38) and input offset (parameter 26). show()
 * registers observers, reads the locally held values into the fields and starts a 500 ms timer
 * that polls those three parameters. Each reply passes through handleCommandComplete to updateGUI,
 * which keeps the last value per parameter so an unchanged reply does not rewrite a field the user
 * may be editing. Scaling is stored signed: the field shows only its magnitude and the Invert
 * checkbox carries the sign. m_inhibitGuiEvents stops the focus-lost handlers from committing
 * while code itself moves focus or rewrites fields.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AnalogCommand extends CME2Frame
{
	/**
	 * Built only when setUpTabs first finds a position-or-CAN mode with no limits tab, so it stays
	 * null until then; dispose checks for null before using it.
	 */
	TrajectoryLimitPanel trajectoryLimitPanel ;
	private final String LIMITS_TAB_TITLE = "Trajectory Limits" ;
	private final String CONFIG_TAB_TITLE = "Configuration" ;
	/**
	 * Position of the limits tab as last looked up in setUpTabs, or -1 when that tab was absent;
	 * jTabbedPane1_stateChanged compares the selected index against it.
	 */
	private int limitsTabIndex ;
	private int configTabIndex ;

	JTabbedPane jTabbedPane1 = new JTabbedPane() ;
	/**
	 * Starts as an empty placeholder so show() can pass its components to addKeyListeners before
	 * any limits tab exists; setUpTabs replaces it with the trajectory panel.
	 */
	JPanel limitsPanel = new JPanel() ;
	JPanel mainPanel = new JPanel();

	String[] directionStrings = {"Positive", "Negative"};

	Border border1;
	TitledBorder titledBorder1;
	JPanel configurationPanel = new JPanel();
	Border border2;
	TitledBorder titledBorder2;
	JLabel input1ScalingLabel = new JLabel();
	JLabel input1DeadBandLabel = new JLabel();
	JLabel input1DeadBandUnits = new JLabel();
	Border border3;
	JLabel ampOffsetValue = new JLabel();
	JLabel measuredOffsetUnits = new JLabel();
	Border border4;
	TitledBorder titledBorder3;

	JPanel offsetPanel = new JPanel();
	Border border5;
	TitledBorder titledBorder4;
	Border border6;

	/**
	 * Signed scaling string as last read or accepted. null means nothing is cached yet, so the
	 * next updateGUI for parameter 25 always applies.
	 */
	private String m_Scale;
	/**
	 * Last accepted dead band; it is sent back to the amplifier once an offset measurement ends,
	 * because the measurement temporarily sets the dead band to 0.
	 */
	private String m_Deadband;
	private int m_measuredOffset;
	private String m_amplifierOffset;
	/**
	 * Count of parameter 29 samples received in the running measurement, and also the next write
	 * index into offsetArray.
	 */
	private int RX_COUNT ;
	private final int NUMBER_OF_TEST_SAMPLES = 10 ;
	/**
	 * Unit code used for every read and write of parameter 25 and for choosing its decimal places;
	 * setupUnits sets it from opMode.
	 */
	private short m_SignalUnits ;
	private String m_unitsString;
	private JTextField ScalingTextField = new JTextField();
	private JTextField DeadBandTextField = new JTextField();
	private JCheckBox InvertCheckBox = new JCheckBox();
	private JButton measureOffsetButton = new JButton();
	private JLabel ScalingUnitsLabel = new JLabel();
	private JLabel measuredOffsetValue = new JLabel();
	private int [] offsetArray = new int [NUMBER_OF_TEST_SAMPLES];

				GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JTextField ampOffsetTextField = new JTextField();
	private JLabel ampOffsetUnits = new JLabel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout() ;
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	/**
	 * Operating mode parsed from the local copy of parameter 36; it selects the units, the default
	 * scaling and whether the limits tab and offset panel appear.
	 */
	private short opMode ;

	/**
	 * True from the start of an offset measurement until it finishes or fails. While true,
	 * updateGUI ignores dead-band values so the temporary 0 is neither shown nor cached.
	 */
	private boolean measureInProgress ;

	GridBagLayout gridBagLayout4 = new GridBagLayout();

	public AnalogCommand()
	{
		super();
		screenName = "Analog Command";
		// The timer is only created here; show() and refreshScreen start it through
		// startMonitorTimer.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception
	{
		super.jbInit();
		jTabbedPane1.setMaximumSize(new Dimension(450, 325));
		jTabbedPane1.setMinimumSize(new Dimension(300, 325));
		jTabbedPane1.setPreferredSize(new Dimension(300, 325));
		jTabbedPane1.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				jTabbedPane1_stateChanged(e);
			}
		});
		ampOffsetUnits.setText("mV");
		// Enter commits the offset. On success focus moves to the close button; on rejection focus
		// stays in the field so the user can correct it.
		ampOffsetTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (ampOffsetTextField_valueChanged())
					closeButton.requestFocus() ;
				else
					ampOffsetTextField.requestFocus() ;
			}
		});

		ampOffsetTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// Skips the commit when code is changing the field, or when the text still equals
				// the cached offset, so leaving the field without an edit sends nothing.
				if (m_inhibitGuiEvents || ampOffsetTextField.getText().compareTo(m_amplifierOffset) == 0)
					return;

				if (!ampOffsetTextField_valueChanged())
					ampOffsetTextField.requestFocus();
			}
		});

    border5 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Offset");
    border6 = BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(3, 3, 3), new Color(4, 4, 4), Color.black, Color.black);
    border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1, "Input Function");
    border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
		"Configuration");
    border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder3 = new TitledBorder(border4, "Input 2");
    getContentPane().setLayout(gridBagLayout3);
    configurationPanel.setLayout(gridBagLayout2);
    configurationPanel.setMaximumSize(new Dimension(252, 110));
    configurationPanel.setMinimumSize(new Dimension(252, 110));
    configurationPanel.setPreferredSize(new Dimension(252, 110));
    input1ScalingLabel.setDisplayedMnemonic('S');
    input1ScalingLabel.setLabelFor(ScalingTextField);
    input1ScalingLabel.setText("Scaling:");
    ScalingUnitsLabel.setText("A = 10V");
    input1DeadBandLabel.setDisplayedMnemonic('D');
    input1DeadBandLabel.setLabelFor(DeadBandTextField);
    input1DeadBandLabel.setText("Dead Band:");
    input1DeadBandUnits.setText("mV");
    measureOffsetButton.setText("Measure");
    measureOffsetButton.addActionListener(new ActionListener()
    {
			public void actionPerformed(ActionEvent e)
			{
				measureOffsetButton_actionPerformed(e);
			}
		});
    ampOffsetValue.setMaximumSize(new Dimension(40, 20));
    ampOffsetValue.setMinimumSize(new Dimension(40, 20));
    ampOffsetValue.setPreferredSize(new Dimension(40, 20));
    ampOffsetValue.setDisplayedMnemonic('O');
    ampOffsetValue.setLabelFor(ampOffsetTextField);
    ampOffsetValue.setText("Offset:");
    measuredOffsetUnits.setText("mV");
    offsetPanel.setLayout(gridBagLayout1);
    offsetPanel.setBorder(titledBorder4);
    offsetPanel.setMaximumSize(new Dimension(252, 100));
    offsetPanel.setMinimumSize(new Dimension(252, 100));
    offsetPanel.setPreferredSize(new Dimension(252, 100));
    InvertCheckBox.setText("Invert Command");
    InvertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
    InvertCheckBox.setMnemonic('N');
    InvertCheckBox.addActionListener(new ActionListener()
   	{
			public void actionPerformed(ActionEvent e)
			{
				InvertCheckBox_actionPerformed(e);
			}
		});
    // Enter commits the scaling and, on success, moves on to the dead-band field with GUI events
    // inhibited around the focus request.
    ScalingTextField.addActionListener(new ActionListener()
    {
			public void actionPerformed(ActionEvent e)
			{
				if (scalingTextField_valueChanged())
				{
					m_inhibitGuiEvents = true ;
					DeadBandTextField.requestFocus() ;
					m_inhibitGuiEvents = false ;
				}
				else
					ScalingTextField.requestFocus() ;
			}
  	});
    DeadBandTextField.addActionListener(new ActionListener()
    {
			public void actionPerformed(ActionEvent e)
			{
				if (DeadBandTextField_valueChanged())
					InvertCheckBox.requestFocus() ;
				else
					DeadBandTextField.requestFocus() ;
			}
  	});
    // Rebuilds the text the field would show for the stored m_Scale under the current checkbox
    // state, and commits only if the field differs. Example: m_Scale "-2.5" with Invert checked
    // gives 2.5, so a field of "2.5" sends nothing. With Invert unchecked the value stays -2.5, so
    // the same field commits and sends +2.5.
    ScalingTextField.addFocusListener(new FocusAdapter()
    {
			public void focusLost(FocusEvent e)
			{
				float absValue = MyFloat.parseFloat(m_Scale) ;
				if (absValue < 0) 	// apply the invert setting to the stored scaling before comparing with the field
				{
					if (InvertCheckBox.isSelected())
						absValue = Math.abs(absValue) ;
				}
				else
				{
					if (InvertCheckBox.isSelected())
						absValue *= -1 ;
				}

				int numDecPlaces = Unit.getDecimalPlacesForUnits(m_SignalUnits) ;

				if (m_inhibitGuiEvents || ScalingTextField.getText().compareTo(MyFloat.toString(absValue, numDecPlaces)) == 0)
					return ;

				if (!scalingTextField_valueChanged())
					ScalingTextField.requestFocus() ;
			}
		});

    DeadBandTextField.addFocusListener(new FocusAdapter()
    {
			public void focusLost(FocusEvent e)
			{
				// Same rule as the offset field: no commit while inhibited or while the text
				// matches the cached dead band.
				if (m_inhibitGuiEvents || DeadBandTextField.getText().compareTo(m_Deadband) == 0)
					return ;

				if (!DeadBandTextField_valueChanged())
					DeadBandTextField.requestFocus() ;
			}
		});

    ScalingTextField.setMaximumSize(new Dimension(65, 21));
    ScalingTextField.setMinimumSize(new Dimension(65, 21));
    ScalingTextField.setPreferredSize(new Dimension(65, 21));
    ScalingTextField.setToolTipText("Full scale setting, units are dependent on operating mode.");
    ScalingTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    DeadBandTextField.setMaximumSize(new Dimension(65, 21));
    DeadBandTextField.setMinimumSize(new Dimension(65, 21));
    DeadBandTextField.setPreferredSize(new Dimension(65, 21));
    DeadBandTextField.setToolTipText("Typically used in Velocity mode to guarantee no motion with 0 input command.");
    measureOffsetButton.setToolTipText("Measure and display the voltage on the input; the value is not saved to the amplifier.");
    measureOffsetButton.setMnemonic('M');
    DeadBandTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    measuredOffsetValue.setBackground(SystemColor.info);
    measuredOffsetValue.setMaximumSize(new Dimension(52, 19));
    measuredOffsetValue.setMinimumSize(new Dimension(52, 19));
    measuredOffsetValue.setOpaque(true);
    measuredOffsetValue.setPreferredSize(new Dimension(52, 19));
    measuredOffsetValue.setToolTipText("The measured analog input voltage.");
    measuredOffsetValue.setHorizontalAlignment(SwingConstants.TRAILING);
    measuredOffsetValue.setText("0");
    ampOffsetTextField.setMaximumSize(new Dimension(52, 21));
    ampOffsetTextField.setMinimumSize(new Dimension(52, 21));
    ampOffsetTextField.setPreferredSize(new Dimension(52, 21));
    ampOffsetTextField.setToolTipText("The analog input offset value in the amplifier.");
    ampOffsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    mainPanel.setMinimumSize(new Dimension(245, 190));
    mainPanel.setPreferredSize(new Dimension(245, 190));
    configurationPanel.add(ScalingTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
 		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 16, 0, 0), 0, 0));
    // configurationPanel and offsetPanel are placed in the content pane here, but the later adds
    // to mainPanel move them there. A Swing component has only one parent, so the content pane
    // ends up holding only the tabbed pane and the close button.
    getContentPane().add(configurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 11), 0, 0));
    offsetPanel.add(measuredOffsetValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    offsetPanel.add(measuredOffsetUnits, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 42), 0, 0));
    offsetPanel.add(ampOffsetUnits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 0, 9, 42), 0, 0));
    offsetPanel.add(ampOffsetValue, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 77, 9, 0), 0, 0));
    offsetPanel.add(ampOffsetTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 0, 9, 0), 0, 0));
    getContentPane().add(closeButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
    offsetPanel.add(measureOffsetButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 14, 0, 20), 0, 0)
		);
    getContentPane().add(offsetPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 11), 0, 0));
    configurationPanel.add(input1ScalingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 21), 0, 0));
    configurationPanel.add(input1DeadBandLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0));
    configurationPanel.add(InvertCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 2, 5, 10), 0, 0));
    configurationPanel.add(input1DeadBandUnits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 6, 0, 65), 0, 0));
    configurationPanel.add(ScalingUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 6, 0, 10), 0, 0));
    configurationPanel.add(DeadBandTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 16, 0, 0), 0, 0));
    mainPanel.setLayout(gridBagLayout4);
    getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
   		,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(3, 1, 3, 7), -29, -52));
    // This add takes configurationPanel out of the content pane; the next line does the same for
    // offsetPanel, which leaves both inside the Configuration tab.
    mainPanel.add(configurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(3, 1, 8, 7), -15, -52));
    mainPanel.add(offsetPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(3, 1, 8, 7), -15, -52));

		// The Configuration tab is added only here; setUpTabs only adds or removes the limits tab.
		jTabbedPane1.add(mainPanel, CONFIG_TAB_TITLE) ;
	}

	/**
	 * Reads the mode from the local copy of parameter 36 and resizes the tabbed pane for it. It
	 * reselects the Configuration tab, and hides the offset panel in position-or-CAN modes.
	 */
	private void setUpTabs()
	{
		opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
			(short) 0)) ;
		boolean positionMode = AmplifierConstants.isDesiredStatePositionOrCAN(opMode) ;

		if (positionMode)
		{
			limitsTabIndex = jTabbedPane1.indexOfTab(LIMITS_TAB_TITLE) ;
			// A fresh TrajectoryLimitPanel is built every time the tab is missing, so leaving and
			// re-entering position mode replaces the earlier panel.
			if (limitsTabIndex == -1) // Not found
			{
				trajectoryLimitPanel = new TrajectoryLimitPanel() ;
				limitsPanel = trajectoryLimitPanel ;
				jTabbedPane1.add(limitsPanel, LIMITS_TAB_TITLE) ;
			}

			jTabbedPane1.setMaximumSize(new Dimension(450, 325));
			jTabbedPane1.setMinimumSize(new Dimension(450, 325));
			jTabbedPane1.setPreferredSize(new Dimension(450, 325));
		}
		else
		{
			limitsTabIndex = jTabbedPane1.indexOfTab(LIMITS_TAB_TITLE) ;
			// Removal uses the limitsPanel reference, which is the component that was added under
			// LIMITS_TAB_TITLE.
			if (limitsTabIndex != -1)	// if found
				jTabbedPane1.remove(limitsPanel) ;

			jTabbedPane1.setMaximumSize(new Dimension(450, 312));
			jTabbedPane1.setMinimumSize(new Dimension(300, 300));
			jTabbedPane1.setPreferredSize(new Dimension(300, 300));
		}

		configTabIndex = jTabbedPane1.indexOfTab(CONFIG_TAB_TITLE) ;
		if (configTabIndex != -1)
			jTabbedPane1.setSelectedIndex(configTabIndex) ;

		offsetPanel.setVisible(!positionMode) ;
	}

	public void show()
	{
		// A window that is already open only refreshes its tabs and is shown again. Observers, key
		// listeners and the timer are set up once per opening.
		if (isVisible())
		{
			setUpTabs() ;
			super.show() ;
			return ;
		}

		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			measureOffsetButton.setEnabled(false);
		else
			measureOffsetButton.setEnabled(true);

		// Clearing the caches makes the following readAllParameters write every field, even when a
		// value equals one left over from an earlier opening.
		m_Scale = null;
		m_Deadband = null;
		m_amplifierOffset = null;

		// Must run before readAllParameters, because setupUnits inside that call depends on the
		// opMode that setUpTabs reads.
		setUpTabs() ;

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		readAllParameters();

		addKeyListeners(configurationPanel.getComponents());
		addKeyListeners(offsetPanel.getComponents());
		addKeyListeners(getContentPane().getComponents());
		// Outside position mode this is the empty placeholder panel, so the call has nothing to
		// attach.
		addKeyListeners(limitsPanel.getComponents());

		// Packs after the tabs are set up so the window is sized for the current mode.
		pack();

		startMonitorTimer();
		super.show();
	}

	/**
	 * Loads a default scaling for the mode and sends it through setupDefaultScaling. Mode 2 uses
	 * parameter 33 in unit 37, mode 12 uses parameter 58 in velocity units, and modes 22 and 32
	 * use the phase counts. Any other mode changes nothing.
	 */
	private void initScalingValues()
	{
		opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 36, (short) 0));

		switch (opMode)
		{
			case 2:
				initCurrentSettings();
				break;
			case 12:
				initVelocitySettings();
				break;
			case 22:
			case 32:
				initPositionSettings();
				break;
			default:
				break;
		}
	}

  protected void refreshScreen()
  {
    // Restarts polling before the base refresh.
    startMonitorTimer();
    super.refreshScreen();
  }
 protected void readAllParameters()
 {
   // setupUnits runs first so parameter 25 is read in the unit that matches the current mode. All
   // three values come from the locally held parameter copies, not from a new request.
   setupUnits();
   updateGUI((short) 25, MainApplication.progMgr.ampInUse.getParameterLocalValue(
   	(short) 25, m_SignalUnits));
   updateGUI((short) 38, MainApplication.progMgr.ampInUse.getParameterLocalValue(
   	(short) 38, (short) 0));
   updateGUI((short) 26, MainApplication.progMgr.ampInUse.getParameterLocalValue(
	  	(short) 26, (short) 0));
 }

	/**
	 * Parses the field. If parsing fails, it warns and restores the field to the stored scaling
	 * shown under the current Invert state, returning false. Otherwise it applies the Invert sign
	 * and offers the result for parameter 25. Example: typing 3 with Invert checked offers -3 at
	 * the unit's decimal places. On acceptance the signed value is cached and the field is
	 * rewritten as its magnitude.
	 */
	boolean scalingTextField_valueChanged()
	{
		m_inhibitGuiEvents = true ;
		int numDecPlaces = Unit.getDecimalPlacesForUnits(m_SignalUnits) ;

		double tmp ;
		try
		{
			tmp = MyDouble.parseUserInputDouble(ScalingTextField.getText()) ;
		}
		catch (ParseException e)
		{
			double f = MyDouble.parseDouble(m_Scale) ;
			if (f < 0) 	// apply the invert setting to the stored scaling before restoring the field
			{
				if (InvertCheckBox.isSelected())
					f = Math.abs(f) ;
			}
			else
			{
				if (InvertCheckBox.isSelected())
					f *= -1 ;
			}
			CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error") ;
			ScalingTextField.setText(MyDouble.toString(f, numDecPlaces)) ;
			m_inhibitGuiEvents = false ;
			return false ;
		}

		if (InvertCheckBox.isSelected())
			tmp *= -1 ;

		if (handleTextFieldChange((short) 25, MyDouble.toString(tmp, numDecPlaces),
			m_Scale, m_SignalUnits, ScalingTextField))
		{
			m_Scale = MyDouble.toString(tmp, numDecPlaces) ;
			// makeScalingAbsolute also resets the checkbox from the sign just stored, keeping
			// field and checkbox consistent.
			ScalingTextField.setText(makeScalingAbsolute(m_Scale)) ;
			m_inhibitGuiEvents = false ;
			return true ;
		}

		m_inhibitGuiEvents = false ;
		return false ;
	}

	/**
	 * The dead-band text is offered unchanged, with unit code 0, and is cached only when
	 * handleTextFieldChange returns true.
	 */
	boolean DeadBandTextField_valueChanged()
	{
		m_inhibitGuiEvents = true ;
		if (handleTextFieldChange((short) 38, DeadBandTextField.getText(), m_Deadband,
 			(short) 0, DeadBandTextField))
		{
			m_Deadband = DeadBandTextField.getText() ;
			m_inhibitGuiEvents = false ;
			return true ;
		}

		m_inhibitGuiEvents = false ;
		return false ;
	}

	void InvertCheckBox_actionPerformed(ActionEvent e)
	{
		// Toggling Invert re-commits the current field text with the new sign. Example: field 2.5
		// with the box just checked sends -2.5.
		scalingTextField_valueChanged() ;
	}

	void measureOffsetButton_actionPerformed(ActionEvent e)
	{
		// Shows a notice about the input setup. The button is then disabled so a second
		// measurement cannot start while samples are outstanding.
		CmeMsgBox.displayInformationDialog(this, "Make sure that the reference " +
			"input lines are connected,\n and the commanded input is set to Zero.", "Analog Reference Input Setup");

		measureOffsetButton.setEnabled(false) ;
		// Set before the dead band is zeroed, so the amplifier reporting the temporary 0 does not
		// overwrite m_Deadband through updateGUI.
		measureInProgress = true ;

		// Temporarily set deadband to zero so that reported value is not deadbanded.
		if (!sendParameter((short) 38, "0", (short) 0))
		{
			// If the zero dead band is not accepted, the field gets its cached value back, the
			// unsent entry is removed and no samples are requested.
			DeadBandTextField.setText(m_Deadband) ;
			sendList.removeLast() ;	// drop the send that was not accepted
			measureOffsetButton.setEnabled(true) ;
			return ;
		}

		// Queues ten reads of parameter 29 in unit 6. Each reply reaches addToOffsetArray through
		// handleCommandComplete.
		RX_COUNT = 0 ;
		for (int i=0;i<NUMBER_OF_TEST_SAMPLES;i++)
			getParamFromAmp((short) 29, (short) 6) ;
	}

  /**
   * Applies a value reported for one parameter. Each case returns early when the value matches its
   * cache ignoring case, and a null cache always applies. Unknown ids are ignored.
   */
  protected void updateGUI(short paramId, String newValue)
  {
 		String absValue = null ;
    switch (paramId)
    {
      case 25 :
			{
				if (m_Scale != null && newValue.compareToIgnoreCase(m_Scale) == 0)
					return;
				m_Scale = newValue;
				absValue = makeScalingAbsolute(newValue) ;
				ScalingTextField.setText(absValue) ;
				// Units are refreshed after a new scaling, so later reads use the unit code for
				// the current mode.
				setupUnits() ;
				break;
			}
      case 26 :
			{
				if (m_amplifierOffset != null && newValue.compareToIgnoreCase(m_amplifierOffset) == 0)
					return ;
				m_amplifierOffset = newValue ;
				ampOffsetTextField.setText(newValue);
				break ;
			}

			case 38 :
			{
				if (measureInProgress ||
					(m_Deadband != null && newValue.compareToIgnoreCase(m_Deadband) == 0))
				{
					return ;
				}
				m_Deadband = newValue;
				DeadBandTextField.setText(newValue);
				break ;
			}
      default :
      	break;
     }
  }

  /**
   * Returns the magnitude formatted for the current units and sets the Invert checkbox from the
   * sign. Example: "-1.5" returns "1.5" and checks the box. Zero has no sign, so it leaves the
   * checkbox as it was.
   */
  private String makeScalingAbsolute(String absValueString)
  {
  	float absValue = MyFloat.parseFloat(absValueString) ;

 		if (absValue < 0)
  	{
  		absValue = Math.abs(absValue) ;
  		InvertCheckBox.setSelected(true) ;
  	}
  	else if (absValue > 0)
	 		InvertCheckBox.setSelected(false) ;

		int numDecPlaces = Unit.getDecimalPlacesForUnits(m_SignalUnits) ;
  	return MyFloat.toString(absValue, numDecPlaces) ;
  }

	/**
	 * Stores one sample. On the tenth it averages them with integer division, which truncates
	 * toward zero, so a sum of 47 gives 4 and -47 gives -4. It then shows the result, sends the
	 * cached dead band back and re-enables measuring.
	 */
	private void addToOffsetArray(short newValue)
	{
		offsetArray[RX_COUNT] = newValue ;
		RX_COUNT++ ;

		if (RX_COUNT >= NUMBER_OF_TEST_SAMPLES)
		{
			int sum = 0 ;
			for (int i=0; i<offsetArray.length;i++)
				sum += offsetArray[i] ;

			m_measuredOffset = sum/NUMBER_OF_TEST_SAMPLES ;
			RX_COUNT = 0 ;
			measuredOffsetValue.setText(Integer.toString(m_measuredOffset)) ;

			// Restore Deadband value
			if (!sendParameter((short) 38, m_Deadband, (short) 0))
			{
				// The amplifier still holds the temporary zero when the restore is not accepted,
				// so the field shows 0 to match it.
				DeadBandTextField.setText("0") ;
				sendList.removeLast() ;	// drop the send that was not accepted
			}

			measureOffsetButton.setEnabled(true) ;
			measureInProgress = false ;
		}
	}

	/**
	 * Undoes what show() registered: observers, key listeners and the timer. The trajectory
	 * panel's listeners are removed only if that panel was ever built.
	 */
	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		removeKeyListeners(configurationPanel.getComponents());
		removeKeyListeners(offsetPanel.getComponents());
		removeKeyListeners(getContentPane().getComponents());
		if (trajectoryLimitPanel != null)
			removeKeyListeners(trajectoryLimitPanel.getComponents()) ;

		if (m_paramMonitorTimer != null)
			stopMonitorTimer();
		super.dispose();

		if (trajectoryLimitPanel != null)
			trajectoryLimitPanel.setVisible(false);
	}

	protected void basicSetupChanged(short changes)
	{
		// Bit 0 of changes triggers a re-read of the mode. Units and the offset panel are updated,
		// and a default scaling for the new mode is sent and written to flash.
		if ((changes & 1) == 1)
		{
			opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
				(short) 0));
			boolean positionMode = AmplifierConstants.isDesiredStatePositionOrCAN(opMode) ;

			offsetPanel.setVisible(!positionMode) ;
			pack() ;
			setupUnits() ;
			initScalingValues();
		}
	}

  /**
   * Sets the scaling unit code and label for opMode. Mode 2 uses unit 37, mode 12 uses the
   * velocity units, and modes 22 and 32 use unit 3. Any other mode closes the window.
   */
  private void setupUnits()
  {
  	switch (opMode)
  	{
  		case 2:
  			ScalingUnitsLabel.setText("A = 10V");
    		m_SignalUnits = 37;
  			break;
  		case 12:
      	m_unitsString = Unit.getVelocityUnitsString();
      	m_SignalUnits = Unit.getVelocityUnits();
        ScalingUnitsLabel.setText(m_unitsString + " = 10V");
  			break;
  		case 22:
  		case 32:
      	m_unitsString = Unit.getPositionUnitsString(false);
      	m_SignalUnits = 3;
        ScalingUnitsLabel.setText(m_unitsString + " = 10V");
  			break;
  		default:
  			dispose() ;
  			break;
  	}
  }

  private void initPositionSettings()
  {
    // The position default scaling is the phase count, converted to text.
    m_Scale = Integer.toString(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts());
    setupDefaultScaling();
  }

  private void initVelocitySettings()
  {
    m_Scale = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, Unit.getVelocityUnits());
    setupDefaultScaling();
  }

  private void initCurrentSettings()
  {
    m_Scale = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37);
    setupDefaultScaling();
  }

  /**
   * Sends m_Scale as parameter 25, passing "0" rather than the cache as the previous value. It
   * then shows the magnitude, stores the signed value locally and writes parameter 25 to flash.
   * Focus handlers are inhibited throughout.
   */
  private void setupDefaultScaling()
  {
    m_inhibitGuiEvents = true;

		handleTextFieldChange((short) 25, m_Scale, "0", m_SignalUnits, ScalingTextField);
		ScalingTextField.setText(makeScalingAbsolute(m_Scale)) ;
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 25, m_Scale, m_SignalUnits) ;
		writeParamToFlash((short) 25);

    m_inhibitGuiEvents = false;
  }

	private boolean ampOffsetTextField_valueChanged()
	{
		m_inhibitGuiEvents = true ;
		// Offered unchanged with unit code 0; the cache updates only when the change is accepted.
		if (handleTextFieldChange((short) 26, ampOffsetTextField.getText(), m_amplifierOffset,
   		(short) 0, ampOffsetTextField))
		{
			m_amplifierOffset = ampOffsetTextField.getText() ;
			m_inhibitGuiEvents = false ;
			return true ;
		}

		m_inhibitGuiEvents = false ;
		return false ;
	}

	protected void handleCommandComplete(CommCommand cmd)
	{
		// Only variable commands are handled here; other completions are ignored.
		if (!cmd.isVariableCommand())
			return ;

		short paramId = cmd.getParameterId();
		if (paramId == 29)
		{
			// Each completed parameter 29 read adds one offset sample, parsed as a short from the
			// local copy in the command's units.
			addToOffsetArray(Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
    		paramId, cmd.getUnits()))) ;
		}

		// A read of parameter 26 is the last of the three timer requests, so its completion lets
		// the timer send the next batch.
		if (!cmd.isSetCommand() && paramId == 26)
			okToSendTimerCmd = true ;	// Kickstart the timer command

		// Every variable completion, sets included, is passed on so the matching field and cache
		// follow the amplifier's value.
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	}

	/**
 	 * Kick the timer when the command fails as well so that the requests get sent again.
 	 */
	protected void commandFailed(CommCommand cmd)
	{
		if (!cmd.isSetCommand() && cmd.getParameterId() == 26)
				okToSendTimerCmd = true ;	// Kickstart the timer command

		// A failed offset sample ends the measurement without a result and restores the dead band.
		if (!cmd.isSetCommand() && cmd.getParameterId() == 29 && measureInProgress)
		{
			// Resets the sample count so the next measurement starts filling offsetArray from
			// index 0.
			RX_COUNT = 0 ;
			if (!sendParameter((short) 38, m_Deadband, (short) 0))
			{
				DeadBandTextField.setText("0") ;
				sendList.removeLast() ;	// drop the send that was not accepted
			}

			measureOffsetButton.setEnabled(true) ;
			measureInProgress = false ;
		}

		super.commandFailed(cmd) ;
	}

  private class VarMonitorTimerListener implements ActionListener
  {
    /**
     * okToSendTimerCmd keeps only one batch of three reads outstanding. It is cleared here and set
     * again when the parameter 26 read completes or fails, so a slow link skips ticks instead of
     * queueing reads.
     */
    public void actionPerformed(ActionEvent evt)
    {
      // Make sure last timer command has been handled (properly or not)
      if (!okToSendTimerCmd)
        return;

      okToSendTimerCmd = false;
      // Resets the title to the screen name on every tick that sends requests.
      setTitle(screenName);

			getParamFromAmp((short) 25, m_SignalUnits) ;
      getParamFromAmp((short) 38, (short) 0) ;
      getParamFromAmp((short) 26, (short) 0) ;
    }
  }

	/**
	 * Repaints when the user switches to the limits tab, by comparing against the index found in
	 * setUpTabs.
	 */
	void jTabbedPane1_stateChanged(ChangeEvent e)
	{
		if (jTabbedPane1.getSelectedIndex() == limitsTabIndex)
			repaint() ;
	}
 }
