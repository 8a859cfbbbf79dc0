/*
 * Swing panel for editing one set of homing settings: a homing method and direction, fast and slow
 * velocity, accel/decel, offset, current limit, delay time, a wait flag and an axis choice. Values
 * arrive one record at a time through updateGUI, which fills the matching widgets and copies the
 * record into paramData. User edits are written back into paramData or optionalData and sent out
 * as CvmDataEvent objects fired through the shared CvmBean. The selected homing method and
 * direction together make one config value looked up in Homing's arrays, and that value also
 * decides which fields are enabled. The combo box is filled by jbInit under m_inhibitGuiEvents so
 * that filling it sends nothing.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Homing;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class HomeGUI
	extends JPanel
	implements CvmGui
{
	// indices into paramData, must match its order
	public static final int INDEX_Config				= 0;
	/**
	 * Every INDEX_ value is both a position in paramData and the slot that copyBeanData and the
	 * edit handlers use for the parameter id matched in updateGUI.
	 */
	public static final int INDEX_FastVel				= 1;
	public static final int INDEX_SlowVel				= 2;
	public static final int INDEX_AccDec				= 3;
	public static final int INDEX_Offset				= 4;
	public static final int INDEX_Current				= 5;
	public static final int INDEX_Time					= 6;

	/**
	 * Slot in optionalData for the record that holds both the wait flag in bit 0 and the axis
	 * bits; updateGUI, waitCheckBox_actionPerformed and axis changes all go through this index.
	 */
	public static final int	OPTIONAL_INDEX_Wait			= 0;

	/**
	 * As a short this constant is negative, so when it is widened to int in setAxisNum it keeps
	 * every bit from 13 upward.
	 */
	public static final short PARAM_AXIS_NUM_BIT_MASK	= (short) 0xE000;// top 3 bits are for axis selection
	/**
	 * The shift is 12, not 13, so the B bit 0x2000 becomes 2 and the C bit 0x4000 becomes 4;
	 * setAxisNum tests for those shifted values.
	 */
	private static final short AXIS_NUM_SHIFT			= 12;
	/**
	 * Unshifted form sent to the amplifier; getAxisNum returns it as is so it can be added to the
	 * wait bit without clearing it.
	 */
	public static final short PARAM_AXIS_B_BIT			= (short) 0x2000;// top 3 bits are for axis selection
	private static final short PARAM_AXIS_C_BIT			= (short) 0x4000;// top 3 bits are for axis selection

	ButtonGroup			axisButtonGroup			= new ButtonGroup();
	JLabel				axisLabel				= new JLabel();
	JRadioButton		axisARadioButton		= new JRadioButton();
	JRadioButton		axisBRadioButton		= new JRadioButton();
	JRadioButton		axisCRadioButton		= new JRadioButton();

	/**
	 * Set by updateGUI when the offset record reports μSteps units, and used to pick step-based
	 * unit labels for register entries. No shown code sets it back to false.
	 */
	boolean				isStepper				= false;

	JLabel				homeModeLabel			= new JLabel();
	JComboBox			homeTypeComboBox		= new JComboBox();
	JLabel				directionLabel			= new JLabel();
	JRadioButton		posRadioButton			= new JRadioButton();
	JRadioButton		negRadioButton			= new JRadioButton();
	JLabel				velFastLabel			= new JLabel();
	JTextField			velFastTextField		= new JTextField();
	JLabel				velFastUnitsLabel		= new JLabel();
	JLabel				accelLabel				= new JLabel();
	JTextField			accelTextField			= new JTextField();
	JTextField			offsetTextField			= new JTextField();
	JLabel				accelUnitsLabel			= new JLabel();
	JLabel				offsetLabel				= new JLabel();
	JLabel				offsetUnitsLabel		= new JLabel();
	JLabel				curLimitLabel			= new JLabel();
	JTextField			curLimitTextField		= new JTextField();
	JLabel				curLimitUnitsLabel		= new JLabel();
	ButtonGroup			directionButtonGroup	= new ButtonGroup();
	/**
	 * Entry i of this list is shown as combo item i and must line up with entry i of
	 * Homing.posArray and Homing.negArray, because getHomeTypeFromComboBox and updateHomeConfig
	 * map by index alone.
	 */
	private String[]	homeStringArray			= Homing.basicHomeTypeStrings;

	private CvmBean		cvmBean;

	/**
	 * Local copy of the last known value of each homing parameter, in INDEX_ order; edits change
	 * these records and then send them as they are.
	 */
	private BeanParamData[] paramData;
	/**
	 * Records outside the main homing set; only the wait/axis record at OPTIONAL_INDEX_Wait is
	 * read or written in this class.
	 */
	private BeanParamData[] optionalData;

	/**
	 * While true, homeTypeComboBox_actionPerformed sends nothing, so that adding items to the
	 * combo box during setup does not send a config value.
	 */
	private boolean		m_inhibitGuiEvents;

	JCheckBox			waitCheckBox			= new JCheckBox();
	JTextField			velSlowTextField		= new JTextField();
	JLabel				velSlowUnitsLabel		= new JLabel();
	JLabel				velSlowLabel			= new JLabel();
	JTextField			delayTimeTextField		= new JTextField();
	JLabel				delayTimeLabel			= new JLabel();
	JLabel				delayTimeUnitsLabel		= new JLabel();

	GridBagLayout		gridBagLayout1			= new GridBagLayout();

	public HomeGUI(CvmBean bean)
	{
		// The ids here must match the cases in updateGUI and sit at the positions given by the
		// INDEX_ constants. Any new parameter needs a new index, a new case and a new entry here,
		// all three kept in step.
		paramData =
			new BeanParamData[]
			{
				new BeanParamData(
					(short) 194,
					"0",
					"0",
					"",
					(short) 0),
				new BeanParamData(
					(short) 195,
					"0",
					"0",
					"",
					(short) 1),
				new BeanParamData(
					(short) 196,
					"0",
					"0",
					"",
					(short) 1),
				new BeanParamData(
					(short) 197,
					"0",
					"0",
					"",
					(short) 1),
				new BeanParamData(
					(short) 198,
					"0",
					"0",
					"",
					(short) 1),
				new BeanParamData(
					(short) 199,
					"0",
					"0",
					"",
					(short) 0),
				new BeanParamData(
					(short) 191,
					"0",
					"0",
					"",
					(short) 0)
			};
		// The first record is the wait/axis record used at OPTIONAL_INDEX_Wait; its default
		// strings "1" match the wait box, which jbInit leaves checked.
		optionalData =
			new BeanParamData[]
			{
				new BeanParamData(
					(short) 4099,
					"1",
					"1",
					"",
					(short) 0),
				new BeanParamData(
					(short) 4118,
					"false",
					"false",
					"",
					(short) 5)
			};

		cvmBean = bean;
		// A failure inside jbInit is only printed, so the constructor still returns a panel that
		// may be partly set up.
		try
		{
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{

		// The three axis buttons share one ButtonGroup, so exactly one stays selected; Axis A is
		// selected by default, which getAxisNum reports as 0.
		axisARadioButton.setToolTipText("Axis A.");
		axisBRadioButton.setToolTipText("Axis B.");
		axisCRadioButton.setToolTipText("Axis C.");

		axisButtonGroup.add(axisARadioButton);
		axisButtonGroup.add(axisBRadioButton);
		axisButtonGroup.add(axisCRadioButton);

		axisLabel.setMaximumSize(new Dimension(32768, 32768));
		axisLabel.setMinimumSize(new Dimension(85, 15));
		axisLabel.setPreferredSize(new Dimension(85, 15));
		axisLabel.setText("Axis Selection:");
		axisARadioButton.setText("Axis A");
		axisARadioButton.setSelected(true);
		axisARadioButton.setPreferredSize(new Dimension(70, 21));
		axisARadioButton.setMinimumSize(new Dimension(70, 21));
		axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
		// Each axis button runs the same handler, which moves every parameter record to the new
		// axis and then reads the values back for it.
		axisARadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				axisButtonActionPerformed();
			}
		});
		axisBRadioButton.setText("Axis B");
		axisBRadioButton.setPreferredSize(new Dimension(70, 21));
		axisBRadioButton.setMinimumSize(new Dimension(70, 21));
		axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
		axisBRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				axisButtonActionPerformed();
			}
		});
		axisCRadioButton.setText("Axis C");
		axisCRadioButton.setPreferredSize(new Dimension(70, 21));
		axisCRadioButton.setMinimumSize(new Dimension(70, 21));
		axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
		axisCRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				axisButtonActionPerformed();
			}
		});

		// The combo handler sends the new config value, and then setUpLook enables or disables
		// fields for the new method. setUpLook still runs when m_inhibitGuiEvents stops the send.
		homeTypeComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				homeTypeComboBox_actionPerformed(e);
				setUpLook();
			}
		});

		// Direction is part of the config value, since getHomeTypeFromComboBox picks negArray or
		// posArray from it, so changing direction sends the config again through the combo
		// handler.
		negRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				homeTypeComboBox_actionPerformed(e);
			}
		});

		posRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				homeTypeComboBox_actionPerformed(e);
			}
		});

		// Pressing Enter in a value field commits it and moves focus through a loop: fast, slow,
		// accel, offset, current, delay, then fast again. Moving focus also fires the focus-lost
		// check below, which finds no change after the commit, except for register entries.
		velFastTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				velFastTextField_actionPerformed();
				velSlowTextField.requestFocus();
			}
		});

		velSlowTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				velSlowTextField_actionPerformed();
				accelTextField.requestFocus();
			}
		});

		accelTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				accelTextField_actionPerformed();
				offsetTextField.requestFocus();
			}
		});

		offsetTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				offsetTextField_actionPerformed();
				curLimitTextField.requestFocus();
			}
		});

		curLimitTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				curLimitTextField_actionPerformed();
				delayTimeTextField.requestFocus();
			}
		});

		delayTimeTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				delayTimeTextField_actionPerformed();
				velFastTextField.requestFocus();
			}
		});

		waitCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				waitCheckBox_actionPerformed();
			}
		});

		// Leaving a field commits it only if its text differs from the stored value or the stored
		// value is a register, so tabbing through unchanged plain values sends nothing.
		velFastTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				velFastTextField_focusLost(e);
			}
		});
		velSlowTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				velSlowTextField_focusLost(e);
			}
		});
		accelTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				accelTextField_focusLost(e);
			}
		});
		offsetTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				offsetTextField_focusLost(e);
			}
		});
		curLimitTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				curLimitTextField_focusLost(e);
			}
		});
		delayTimeTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				delayTimeTextField_focusLost(e);
			}
		});

		velFastTextField.setMaximumSize(new Dimension(32768, 32768));
		velFastTextField.setMinimumSize(new Dimension(60, 21));
		velFastTextField.setOpaque(true);
		velFastTextField.setPreferredSize(new Dimension(60, 21));
		velSlowTextField.setMaximumSize(new Dimension(32768, 32768));
		velSlowTextField.setMinimumSize(new Dimension(60, 21));
		velSlowTextField.setOpaque(true);
		velSlowTextField.setPreferredSize(new Dimension(60, 21));
		accelTextField.setMaximumSize(new Dimension(32768, 32768));
		accelTextField.setMinimumSize(new Dimension(60, 21));
		accelTextField.setOpaque(true);
		accelTextField.setPreferredSize(new Dimension(60, 21));
		offsetTextField.setMaximumSize(new Dimension(32768, 32768));
		offsetTextField.setMinimumSize(new Dimension(60, 21));
		offsetTextField.setOpaque(true);
		offsetTextField.setPreferredSize(new Dimension(60, 21));
		offsetTextField.setText("0");
		curLimitTextField.setMaximumSize(new Dimension(32768, 32768));
		curLimitTextField.setMinimumSize(new Dimension(60, 21));
		curLimitTextField.setOpaque(true);
		curLimitTextField.setPreferredSize(new Dimension(60, 21));
		delayTimeTextField.setMaximumSize(new Dimension(32768, 32768));
		delayTimeTextField.setMinimumSize(new Dimension(60, 21));
		delayTimeTextField.setOpaque(true);
		delayTimeTextField.setPreferredSize(new Dimension(60, 21));
		setPreferredSize(new Dimension(265, 330));
		homeModeLabel.setMaximumSize(new Dimension(32768, 32768));
		directionLabel.setMaximumSize(new Dimension(32768, 32768));
		posRadioButton.setMaximumSize(new Dimension(32768, 32768));
		posRadioButton.setToolTipText("Home in the positive direction.");
		negRadioButton.setMaximumSize(new Dimension(32768, 32768));
		negRadioButton.setToolTipText("Home in the negative direction.");
		velFastLabel.setMaximumSize(new Dimension(32768, 32768));
		velFastUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
		velSlowLabel.setMaximumSize(new Dimension(32768, 32768));
		velSlowUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
		accelLabel.setMaximumSize(new Dimension(32768, 32768));
		accelUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
		offsetLabel.setMaximumSize(new Dimension(32768, 32768));
		offsetUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
		curLimitLabel.setMaximumSize(new Dimension(32768, 32768));
		curLimitUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
		delayTimeLabel.setMaximumSize(new Dimension(32768, 32768));
		delayTimeUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
		waitCheckBox.setMaximumSize(new Dimension(32768, 32768));
		waitCheckBox.setToolTipText("Wait for is referenced status.");
		directionButtonGroup.add(posRadioButton);
		directionButtonGroup.add(negRadioButton);
		directionLabel.setForeground(Color.black);
		directionLabel.setRequestFocusEnabled(true);
		directionLabel.setToolTipText("");
		directionLabel.setText("Direction of Motion:");
		homeModeLabel.setDisplayedMnemonic('M');
		homeModeLabel.setLabelFor(homeTypeComboBox);
		homeModeLabel.setText("Homing Method:");
		this.setLayout(gridBagLayout1);
		posRadioButton.setMnemonic('P');
		posRadioButton.setSelected(true);
		posRadioButton.setText("Positive");
		negRadioButton.setMnemonic('G');
		negRadioButton.setText("Negative");
		velFastLabel.setDisplayedMnemonic('F');
		velFastLabel.setLabelFor(velFastTextField);
		velFastLabel.setText("Fast Velocity:");
		velFastTextField.setToolTipText("Homing velocity used untill switch is detected.");
		velFastTextField.setText("0");
		velFastTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		velFastUnitsLabel.setText("mm/s");
		accelLabel.setDisplayedMnemonic('A');
		accelLabel.setLabelFor(accelTextField);
		accelLabel.setText("Accel/Decel:");
		accelTextField.setToolTipText("Homing acceleration and deceleration.");
		accelTextField.setText("0");
		accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		offsetTextField.setToolTipText("Home offset position to move to after home is sensed.");
		offsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		accelUnitsLabel.setText("mm/s\u00B2");
		offsetLabel.setToolTipText("");
		offsetLabel.setDisplayedMnemonic('T');
		offsetLabel.setLabelFor(offsetTextField);
		offsetLabel.setText("Offset:");
		offsetUnitsLabel.setText("um");
		curLimitLabel.setDisplayedMnemonic('C');
		curLimitLabel.setLabelFor(curLimitTextField);
		curLimitLabel.setText("Current Limit:");
		curLimitTextField.setToolTipText("Current limit used when homing to hardstop mode is selected");
		curLimitTextField.setText("0");
		curLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		curLimitUnitsLabel.setText("A");
		this.setMaximumSize(new Dimension(32768, 32768));
		this.setMinimumSize(new Dimension(265, 330));
		homeTypeComboBox.setMaximumSize(new Dimension(32768, 32768));
		homeTypeComboBox.setMinimumSize(new Dimension(200, 21));
		homeTypeComboBox.setPreferredSize(new Dimension(200, 21));
		homeTypeComboBox.setToolTipText("Select mode to use for homing.");
		waitCheckBox.setMnemonic('W');
		waitCheckBox.setText("Wait Until Referenced");
		velSlowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		velSlowTextField.setToolTipText("Velocity used when moving out of switch.");
		velSlowTextField.setText("0");
		velSlowUnitsLabel.setText("mm/s");
		velSlowLabel.setDisplayedMnemonic('S');
		velSlowLabel.setLabelFor(velSlowTextField);
		velSlowLabel.setText("Slow Velocity:");
		delayTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		delayTimeTextField.setToolTipText("Delay time at current limit, used in homing in hardstop mode.");
		delayTimeTextField.setText("0");
		delayTimeLabel.setDisplayedMnemonic('D');
		delayTimeLabel.setLabelFor(delayTimeTextField);
		delayTimeLabel.setText("Delay Time:");
		delayTimeUnitsLabel.setText("ms");
		delayTimeUnitsLabel.setVerticalTextPosition(SwingConstants.CENTER);
		// Grid rows from top to bottom: 0 axis label, 1 axis buttons, 2 and 3 homing method, 4 and
		// 5 direction, 6 to 11 value rows, 12 wait box. Value rows use column 0 for the label, 1
		// for the field and 2 for the units.
		this.add(homeModeLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(3, 6, 6, 0), 0, 0));
		this.add(homeTypeComboBox, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(1, 6, 0, 0), 0, 0));
		this.add(posRadioButton, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(0, 6, 0, 7), 0, 0));
		this.add(negRadioButton, new GridBagConstraints(1, 5, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(directionLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(4, 6, 0, -20), 0, 0));
		this.add(offsetLabel, new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(13, 6, 0, 0), 0, 0));
		this.add(curLimitLabel, new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(14, 6, 0, 0), 0, 0));
		this.add(delayTimeLabel, new GridBagConstraints(0, 11, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(13, 6, 0, 0), 0, 0));
		this.add(waitCheckBox, new GridBagConstraints(0, 12, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 6, 12, 11), 0, 0));
		this.add(velFastLabel, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 0), 0, 0));
		this.add(velSlowLabel, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(13, 6, 0, 0), 0, 0));
		this.add(accelLabel, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(14, 6, 0, 0), 0, 0));
		this.add(curLimitTextField, new GridBagConstraints(1, 10, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(11, 6, 0, 0), 0, 0));
		this.add(curLimitUnitsLabel, new GridBagConstraints(2, 10, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		this.add(delayTimeUnitsLabel, new GridBagConstraints(2, 11, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(13, 0, 0, 0), 0, 0));
		this.add(delayTimeTextField, new GridBagConstraints(1, 11, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		this.add(velFastTextField, new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
		this.add(velFastUnitsLabel, new GridBagConstraints(2, 6, 1, 1, 8.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		this.add(velSlowUnitsLabel, new GridBagConstraints(2, 7, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(13, 0, 0, 5), 0, 0));
		this.add(velSlowTextField, new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		this.add(accelTextField, new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(11, 6, 0, 0), 0, 0));
		this.add(accelUnitsLabel, new GridBagConstraints(2, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(14, 0, 0, 5), 0, 0));
		this.add(offsetUnitsLabel, new GridBagConstraints(2, 9, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(13, 0, 0, 0), 0, 0));
		this.add(offsetTextField, new GridBagConstraints(1, 9, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		this.add(axisLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		this.add(axisARadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(axisBRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(axisCRadioButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Adding items to a JComboBox can select the first one and fire its action listener, so
		// the guard is raised around setupComboBox and cleared straight after.
		m_inhibitGuiEvents = true;
		GuiUtilities.setupComboBox(homeTypeComboBox, homeStringArray);
		m_inhibitGuiEvents = false;
		// setSelected fires no action event, so this default is not sent and the wait record keeps
		// its default value.
		waitCheckBox.setSelected(true);

		//hide the axis buttons, if this is a single axis drive
		setVisibleAxisComponents();
	}

	/**
	 * Returns the panel's own array, not a copy, so changes the caller makes to these records are
	 * seen here too.
	 */
	public BeanParamData[] getParamData()
	{
		return paramData;
	}
	public BeanParamData[] getOptionalData()
	{
		return optionalData;
	}

	private void setVisibleAxisComponents()
	{
		// A count of 1 hides the whole axis row. A count of 2 hides only Axis C. A count of 3 or
		// more shows all three buttons.
		short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

		if (numOFAxis > 1)
		{
			axisARadioButton.setVisible(true);
			axisBRadioButton.setVisible(true);
			axisLabel.setVisible(true);
		}
		else
		{
			axisARadioButton.setVisible(false);
			axisBRadioButton.setVisible(false);
			axisLabel.setVisible(false);
		}
		if (numOFAxis > 2)
		{
			axisCRadioButton.setVisible(true);
		}
		else
			axisCRadioButton.setVisible(false);
	}

	/**
	 * Single-axis hardware always gets disabled axis buttons, whatever the caller asks for. With
	 * two axes, A and B follow the request but C is always disabled.
	 */
	private void setAxisButtons(boolean enabled)
	{
		short hw = HardwareInfo.getHardwareType();
		short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
		if (numOFAxis == 1)//there's only one so disable.
			enabled = false;
		axisARadioButton.setEnabled(enabled);
		axisBRadioButton.setEnabled(enabled);
		// enabled is reused from here on, so for two axes only axisCRadioButton gets false; A and
		// B were already set from the caller's request.
		if (numOFAxis == 2)
			enabled = false;//there's only two, so disable.
		axisCRadioButton.setEnabled(enabled);
		setVisibleAxisComponents();
	}

	public void setCVMOpMode(short opMode)
	{
		// Any positive opMode locks the panel; zero or a negative value unlocks it.
		boolean enabled = true;
		if (opMode > 0)
			enabled = false;

		setAxisButtons(enabled);

		homeModeLabel.setEnabled(enabled);
		homeTypeComboBox.setEnabled(enabled);

		velFastLabel.setEnabled(enabled);
		velFastTextField.setEnabled(enabled);
		velFastUnitsLabel.setEnabled(enabled);

		velSlowLabel.setEnabled(enabled);
		velSlowTextField.setEnabled(enabled);
		velSlowUnitsLabel.setEnabled(enabled);

		accelLabel.setEnabled(enabled);
		accelTextField.setEnabled(enabled);
		accelUnitsLabel.setEnabled(enabled);

		offsetLabel.setEnabled(enabled);
		offsetTextField.setEnabled(enabled);
		offsetUnitsLabel.setEnabled(enabled);

		waitCheckBox.setEnabled(enabled);

		// When unlocking, the direction, current and delay rows are not simply enabled. setUpLook
		// sets them from the selected homing method instead, and it also runs after the velocity
		// and accel rows were enabled above, so the method's rules win over the plain enable.
		if (!enabled)
		{
			directionLabel.setEnabled(enabled);
			posRadioButton.setEnabled(enabled);
			negRadioButton.setEnabled(enabled);

			curLimitLabel.setEnabled(enabled);
			curLimitTextField.setEnabled(enabled);
			curLimitUnitsLabel.setEnabled(enabled);

			delayTimeLabel.setEnabled(enabled);
			delayTimeTextField.setEnabled(enabled);
			delayTimeUnitsLabel.setEnabled(enabled);
		}
		else
		{
			setUpLook();
			setLookFromId(getHomeTypeFromComboBox());
		}
	}

	public void updateGUI(BeanParamData d)
	{
		// Each case fills one row's widgets and then copies the record into paramData. An id with
		// no case, including the second optional record, is ignored.
		switch (d.getId())
		{
			case 194 :
				{
					updateHomeConfig(d.getUserValue());
					copyBeanData(INDEX_Config, d);
					break;
				}
			case 195 :
				{
					// A register value is shown as "R" plus the register number. Its units label
					// is a fixed raw-unit string chosen by isStepper, because the record's own
					// units belong to a plain user value.
					if (d.isRegister())
					{
						velFastTextField.setText("R" + d.getRegister());
						if (isStepper)
							velFastUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
						else
							velFastUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
					}
					else
					{
						velFastTextField.setText(d.getUserValue());
						velFastUnitsLabel.setText(d.getUnits());
					}

					copyBeanData(INDEX_FastVel, d);
					break;
				}
			case 196 :
				{
					if (d.isRegister())
					{
						velSlowTextField.setText("R" + d.getRegister());
						if (isStepper)
							velSlowUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
						else
							velSlowUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
					}
					else
					{
						velSlowTextField.setText(d.getUserValue());
						velSlowUnitsLabel.setText(d.getUnits());
					}
					copyBeanData(INDEX_SlowVel, d);
					break;
				}
			case 197 :
				{
					if (d.isRegister())
					{
						accelTextField.setText("R" + d.getRegister());
						if (isStepper)
							accelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
						else
							accelUnitsLabel.setText("10 counts/s\u00b2");
					}
					else
					{
						accelTextField.setText(d.getUserValue());
						accelUnitsLabel.setText(d.getUnits());
					}
					copyBeanData(INDEX_AccDec, d);
					break;
				}
			case 198 :
				{
					// The first offset record with μSteps units switches the panel to stepper
					// mode. Then the stored fast, slow and accel records are shown again so that
					// any register units labels change to step units. isStepper is set before
					// these calls, so they do not loop back here.
					if (d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0 && !isStepper)
					{
						isStepper = true;
						updateGUI(paramData[1]);
						updateGUI(paramData[2]);		
						updateGUI(paramData[3]);																		
					}
					if (d.isRegister())
					{
						offsetTextField.setText("R" + d.getRegister());
						if (isStepper)
							offsetUnitsLabel.setText("\u03bcSteps");
						else
							offsetUnitsLabel.setText("counts");

					}
					else
					{
						offsetUnitsLabel.setText(d.getUnits());
						offsetTextField.setText(d.getUserValue());
					}
					copyBeanData(INDEX_Offset, d);
					break;
				}
			case 199 :
				{
					if (d.isRegister())
					{
						curLimitTextField.setText("R" + d.getRegister());
						// For a register value the units label shows Unit's conversion factor for
						// id 37 ahead of "A", formatted with Unit.decimalPlacesForCurrent.
						curLimitUnitsLabel.setText(
							MyDouble.toString(
								Unit.getConversionFactor((short) 37),
								Unit.decimalPlacesForCurrent)
								+ " " + "A");
					}
					else
					{
						curLimitTextField.setText(d.getUserValue());
						curLimitUnitsLabel.setText("A");
					}

					copyBeanData(INDEX_Current, d);
					break;
				}
			case 191 :
				{
					if (d.isRegister())
						delayTimeTextField.setText("R" + d.getRegister());
					else
						delayTimeTextField.setText(d.getUserValue());
					copyBeanData(INDEX_Time, d);
					break;
				}
			case 4099 :
				{
					// The wait/axis record is updated in place, not through copyBeanData, because
					// it lives in optionalData; then both checkbox and axis buttons are set from
					// the short form of the amplifier value.
					optionalData[OPTIONAL_INDEX_Wait].setUserValue(d.getUserValue());
					optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(d.getAmpValueInt());
					updateLocalVal(d.getAmpValueShort());
					break;
				}
		}
	}

	private void updateLocalVal(short val)
	{
		// Example: the value 0x2001 checks the wait box because bit 0 is 1, and setAxisNum picks
		// Axis B from the bits 0x2000.
		waitCheckBox.setSelected((val & 0x1) == 1);
		this.setAxisNum(val);
	}

	/**
	 * @param val bit 13-15, specify axis num, 0 axis a, 1 axis b, etc
	 */
	public void setAxisNum(int val)
	{
		// Example: 0x4001 masks to 0x4000 and shifts to 4, which is above 2 and so selects C.
		// 0x2001 gives 2, which selects B. Anything with neither bit set gives 0, which selects A.
		val = val & PARAM_AXIS_NUM_BIT_MASK;
		val = val >> AXIS_NUM_SHIFT;
		if (val > 2)
			axisCRadioButton.setSelected(true);
		else if (val == 2)
			axisBRadioButton.setSelected(true);
		else
			axisARadioButton.setSelected(true);
	}
	/**
	 *
	 * @return bits set to be sent to amplifier
	 */
	public short getAxisNum()
	{// when reading value is shifted right, this must undone on write.
		// Only one button can be selected, so the order of the checks does not matter; the value
		// returned is unshifted so it can be added straight to the wait bit.
		if (axisBRadioButton.isSelected())
			return PARAM_AXIS_B_BIT;
		else if (axisCRadioButton.isSelected())
			return PARAM_AXIS_C_BIT;
		else
			return 0;//the default is axis A, so the bit is 0
	}

	private void guiDataChanged(short eventType, BeanParamData d)
	{
		// The bean is the event source. Event type 0 follows a plain value edit, 3 follows a
		// register assignment or a wait/axis change, and 4 is used by readFlashValues.
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
	}

	private void copyBeanData(int index, BeanParamData d)
	{
		// Only the value, amplifier value, units and register are copied. The record's id and axis
		// number stay as they are here.
		paramData[index].setUserValue(d.getUserValue());
		paramData[index].setAmplifierValue(d.getAmplifierValue());
		paramData[index].setUnits(d.getUnits());
		paramData[index].setRegister(d.getRegister());
	}

	private void updateHomeConfig(String newValue)
	{
		// Assumes a decimal integer string; Integer.parseInt throws NumberFormatException for
		// anything else. Bit 0x10 picks the direction and which of Homing's two tables is
		// searched.
		int newVal = Integer.parseInt(newValue);
		short[] inputValueArray;
		// Example: 17 has bit 0x10 set, so Negative is selected and negArray is searched for 17.
		// If it sits at position 2, combo item 2 is selected.
		if ((newVal & 0x10) == 16)
		{
			negRadioButton.setSelected(true);
			inputValueArray = Homing.negArray;
		}
		else
		{
			posRadioButton.setSelected(true);
			inputValueArray = Homing.posArray;
		}

		boolean found = false;
		int x = Integer.parseInt(newValue);
		for (int i = 0; i < inputValueArray.length; i++)
		{
			if (inputValueArray[i] == x)
			{
				// setSelectedIndex also fires the combo's action listener, so a match runs
				// homeTypeComboBox_actionPerformed and setUpLook as well. With no match the combo
				// keeps its current item.
				homeTypeComboBox.setSelectedIndex(i);
				found = true;
				break;
			}
		}
	}

	void velFastTextField_actionPerformed()
	{
		// A register entry such as "R5" is handled and sent by checkSetIfRegister. Otherwise the
		// register is cleared to -1 and the raw text is sent as the user value, without checking
		// it. The five handlers below follow the same pattern for their own rows.
		if (checkSetIfRegister(INDEX_FastVel, velFastTextField))
			return;
		paramData[INDEX_FastVel].setUserValue(velFastTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_FastVel]);
	}
	void velSlowTextField_actionPerformed()
	{
		if (checkSetIfRegister(INDEX_SlowVel, velSlowTextField))
			return;
		paramData[INDEX_SlowVel].setUserValue(velSlowTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_SlowVel]);
	}
	void accelTextField_actionPerformed()
	{
		if (checkSetIfRegister(INDEX_AccDec, accelTextField))
			return;
		paramData[INDEX_AccDec].setUserValue(accelTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_AccDec]);
	}
	void offsetTextField_actionPerformed()
	{
		if (checkSetIfRegister(INDEX_Offset, offsetTextField))
			return;
		paramData[INDEX_Offset].setUserValue(offsetTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_Offset]);
	}
	void curLimitTextField_actionPerformed()
	{
		if (checkSetIfRegister(INDEX_Current, curLimitTextField))
			return;
		paramData[INDEX_Current].setUserValue(curLimitTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_Current]);
	}
	void delayTimeTextField_actionPerformed()
	{
		if (checkSetIfRegister(INDEX_Time, delayTimeTextField))
			return;
		paramData[INDEX_Time].setUserValue(delayTimeTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_Time]);
	}

	void homeTypeComboBox_actionPerformed(ActionEvent e)
	{
		if (m_inhibitGuiEvents)
			return;
		// The config value is read from both the combo index and the direction buttons, so this
		// also serves the direction buttons' listeners.
		paramData[INDEX_Config].setUserValue(Integer.toString(getHomeTypeFromComboBox()));
		guiDataChanged((short) 0, paramData[INDEX_Config]);
	}

	/**
	 * Set the axis bits for the parameters when changing axis
	 */
	public void setParamsAxisNum()
	{
		// The axis here is a plain index (0, 1 or 2) stored on each paramData record, not the bit
		// form from getAxisNum that goes into the wait/axis record.
		short axis = 0;// for axis A
		if(axisBRadioButton.isSelected())
			axis = 1;
		if(axisCRadioButton.isSelected())
			axis = 2;
		
		for(int i = 0; i < paramData.length; i++)
		{
			paramData[i].setAxisNum(axis);
		}
	}
	private void axisButtonActionPerformed()
	{
		// Order matters: the records get the new axis first, the wait/axis value goes out next,
		// and only then are reads requested, so every read carries the newly selected axis.
		setParamsAxisNum();
		waitCheckBox_actionPerformed();
		readFlashValues();
	}

	private void readFlashValues()
	{
		// Sends one type-4 event per paramData record. The replies are expected to come back
		// through updateGUI and refresh the fields for the new axis.
		for (int i = 0; i < paramData.length; i++)
			guiDataChanged((short) 4, paramData[i]);		
	}

	void waitCheckBox_actionPerformed()
	{
		// Example: wait checked with Axis B gives 1 + 0x2000 = 8193, stored as "8193" in both the
		// user and amplifier value and sent as event type 3.
		int val = 1;
		if (!waitCheckBox.isSelected())
			val = 0;
		val += getAxisNum();
		optionalData[OPTIONAL_INDEX_Wait].setUserValue(Integer.toString(val));
		optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(Integer.toString(val));
		guiDataChanged((short) 3, optionalData[OPTIONAL_INDEX_Wait]);
	}

	/**
	 *
	 * @return true if wait for done has been selected
	 */
	public boolean getWaitDone()
	{
		return waitCheckBox.isSelected();
	}

	/**
	 *
	 * @param v if 1 then set the wait to be done
	 */
	public void setWaitDone(short v)
	{
		// Only bit 0 counts, so 0x2001 checks the box. The axis bits are ignored here and the axis
		// buttons are left as they are.
		v = (short) (v & (short) 0x01);
		if (v == 1)
			waitCheckBox.setSelected(true);
		else
			waitCheckBox.setSelected(false);
	}

	private short getHomeTypeFromComboBox()
	{
		short[] inputValueArray;
		// Assumes the combo has a selection; an index of -1 would fall outside the array. Combo
		// item i maps to entry i of the chosen direction's table.
		if (negRadioButton.isSelected())
		{
			inputValueArray = Homing.negArray;
		}
		else
		{
			inputValueArray = Homing.posArray;
		}
		return inputValueArray[homeTypeComboBox.getSelectedIndex()];
	}

	private void setUpLook()
	{
		// Field enabling is driven by the config value for the current method and direction. The
		// direction buttons themselves are enabled only if Homing says that value uses a
		// direction.
		setLookFromId(getHomeTypeFromComboBox());
		boolean result = Homing.isDirectionEnabled(getHomeTypeFromComboBox());
		posRadioButton.setEnabled(result);
		negRadioButton.setEnabled(result);
		directionLabel.setEnabled(result);
	}
	private void setLookFromId(short homeType)
	{
		boolean result = false;

		// Each parameter id is checked against the homing type. Current limit uses id 199 and
		// delay uses id 191, while the accel id 197 also decides both velocity rows. Offset, wait
		// and the combo box are not changed here.
		result = Homing.isHomingParamEnabled(homeType, (short) 199);
		curLimitLabel.setEnabled(result);
		curLimitUnitsLabel.setEnabled(result);
		curLimitTextField.setEnabled(result);

		result = Homing.isHomingParamEnabled(homeType, (short) 191);
		delayTimeUnitsLabel.setEnabled(result);
		delayTimeLabel.setEnabled(result);
		delayTimeTextField.setEnabled(result);

		result = Homing.isHomingParamEnabled(homeType, (short) 197);
		accelUnitsLabel.setEnabled(result);
		accelLabel.setEnabled(result);
		accelTextField.setEnabled(result);
		velSlowUnitsLabel.setEnabled(result);
		velSlowLabel.setEnabled(result);
		velSlowTextField.setEnabled(result);
		velFastUnitsLabel.setEnabled(result);
		velFastLabel.setEnabled(result);
		velFastTextField.setEnabled(result);
	}

	void velFastTextField_focusLost(FocusEvent e)
	{
		// The register test makes a register entry resend on every focus loss, even when its text
		// is unchanged. The five focus handlers below use the same rule.
		if (velFastTextField.getText().compareTo(paramData[INDEX_FastVel].getUserValue()) != 0
			|| paramData[INDEX_FastVel].isRegister())
			velFastTextField_actionPerformed();
	}
	void velSlowTextField_focusLost(FocusEvent e)
	{
		if (velSlowTextField.getText().compareTo(paramData[INDEX_SlowVel].getUserValue()) != 0
			|| paramData[INDEX_SlowVel].isRegister())
			velSlowTextField_actionPerformed();
	}
	void accelTextField_focusLost(FocusEvent e)
	{
		if (accelTextField.getText().compareTo(paramData[INDEX_AccDec].getUserValue()) != 0
			|| paramData[INDEX_AccDec].isRegister())
			accelTextField_actionPerformed();
	}
	void offsetTextField_focusLost(FocusEvent e)
	{
		if (offsetTextField.getText().compareTo(paramData[INDEX_Offset].getUserValue()) != 0
			|| paramData[INDEX_Offset].isRegister())
			offsetTextField_actionPerformed();
	}
	void curLimitTextField_focusLost(FocusEvent e)
	{
		if (curLimitTextField.getText().compareTo(paramData[INDEX_Current].getUserValue()) != 0
			|| paramData[INDEX_Current].isRegister())
			curLimitTextField_actionPerformed();
	}
	void delayTimeTextField_focusLost(FocusEvent e)
	{
		if (delayTimeTextField.getText().compareTo(paramData[INDEX_Time].getUserValue()) != 0
			|| paramData[INDEX_Time].isRegister())
			delayTimeTextField_actionPerformed();
	}

	private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
	{
		// CvmBeanUtils.registerNumber returns -1 when the text is not a register reference. In
		// that case any earlier register on the record is cleared and the caller goes on to send
		// the plain value.
		int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
		if (register == -1)
		{
			paramData[paramIndex].setRegister(-1);
			return false;
		}
		paramData[paramIndex].setRegister(register);
		// The text is rewritten in canonical "R<number>" form, so later focus checks compare
		// against the same spelling.
		registerValTextField.setText("R" + register);
		guiDataChanged((short) 3, paramData[paramIndex]);
		// Refreshing through updateGUI puts the register's units label in place, and because the
		// record is copied onto itself, paramData is unchanged. Returning true tells the caller
		// not to send the text as a plain value.
		updateGUI(paramData[paramIndex]);
		return true;
	}
}
