/*
 * Builds and drives a window that configures 26 digital inputs and 7 digital outputs. The inputs
 * and outputs are spread over five tabs, with a bottom row holding a hold-position checkbox, an
 * SLI checkbox, a restore-defaults button and a close button. The constructor first creates and
 * lays out every widget, then init fills inherited index tables and gathers the panels into the
 * inherited m_inputPanels and m_outputPanels arrays. The other methods reach those arrays by
 * zero-based position. The protected methods, two of which call their DigitalIO versions, react to
 * incoming parameter values, move debounce focus, classify inputs and outputs, and switch encoder
 * inputs per axis.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Every widget is kept as a field because initComponents creates and lays them out, while init and
 * the protected methods later reach the same instances.
 */
public class IO_SE2 extends DigitalIO
{
	// Declare Input ButtonGroups
    private ButtonGroup  in21AxisButtonGroup;
    private ButtonGroup  in22AxisButtonGroup;
    private ButtonGroup  in23AxisButtonGroup;
    private ButtonGroup  in24AxisButtonGroup;
    private ButtonGroup  in25AxisButtonGroup;
    private ButtonGroup  in26AxisButtonGroup;
 
	// Tab Panes
    private JTabbedPane   jTabbedPane1;
    /**
     * jPanel1, jPanel2 and jPanel3 are the three input tabs, and jPanel6, jPanel7 and jPanel8 are
     * their rows of column headings. jPanel4 and jPanel5 are the output tabs, headed by jPanel9
     * and jPanel10.
     */
    private JPanel        jPanel1;
    private JPanel        jPanel6;
    private JLabel        axis1Label;
    private JLabel        debounce1Label;
    private JLabel        state1Label;
    private JLabel        canIdLabel1;
    private JLabel        data1Label;
    private JPanel        jPanel2;
    private JPanel        jPanel7;
    private JLabel        axis1Label1;
    private JLabel        debounce1Label1;
    private JLabel        state1Label1;
    private JLabel        canIdLabel2;
    private JLabel        data1Label1;
    private JPanel        jPanel3;
    private JPanel        jPanel8;
    private JLabel        axis1Label2;
    private JLabel        debounce1Label2;
    private JLabel        state1Label2;
    private JLabel        data1Label2;
    private JPanel        jPanel4;
    private JPanel        jPanel9;
    private JLabel        axisLabel3;
    private JLabel        stateLabel3;
    private JPanel        jPanel5;
    private JPanel        jPanel10;
    private JLabel        axisLabel4;
    private JLabel        stateLabel4;
	
    // Bottom row
    private JCheckBox     limitSwHoldCheckBox;
    /**
     * Mirrors updateSLI's result whenever parameter 0x15A arrives, and reports user clicks through
     * sliCheckBoxChanged.
     */
    private JCheckBox     sliCheckBox;
    private JButton       defaultButton;
    private JButton       closeButton;
    
    /**
     * Panels 1-10 sit on the first tab, 11-20 on the second and 21-26 on the third. init stores
     * them in numeric order, so inputMultiPanelN ends up as m_inputPanels[N-1].
     */
    private InputMultiPanel inputMultiPanel1;
    private InputMultiPanel inputMultiPanel2;
    private InputMultiPanel inputMultiPanel3;
    private InputMultiPanel inputMultiPanel4;
    private InputMultiPanel inputMultiPanel5;
    private InputMultiPanel inputMultiPanel6;
    private InputMultiPanel inputMultiPanel7;
    private InputMultiPanel inputMultiPanel8;
    private InputMultiPanel inputMultiPanel9;
    private InputMultiPanel inputMultiPanel10;
    private InputMultiPanel inputMultiPanel11;
    private InputMultiPanel inputMultiPanel12;
    private InputMultiPanel inputMultiPanel13;
    private InputMultiPanel inputMultiPanel14;
    private InputMultiPanel inputMultiPanel15;
    private InputMultiPanel inputMultiPanel16;
    private InputMultiPanel inputMultiPanel17;
    private InputMultiPanel inputMultiPanel18;
    private InputMultiPanel inputMultiPanel19;
    private InputMultiPanel inputMultiPanel20;
    private InputMultiPanel inputMultiPanel21;
    private InputMultiPanel inputMultiPanel22;
    private InputMultiPanel inputMultiPanel23;
    private InputMultiPanel inputMultiPanel24;
    private InputMultiPanel inputMultiPanel25;
    private InputMultiPanel inputMultiPanel26;
    
    /**
     * Outputs 1-4 sit on the fourth tab and 5-7 on the fifth. outputPanelN ends up as
     * m_outputPanels[N-1], and that array has the same seven entries as m_outputStateMaskArray.
     */
    private OutputPanel outputPanel1;
    private OutputPanel outputPanel2;
    private OutputPanel outputPanel3;
    private OutputPanel outputPanel4;
    private OutputPanel outputPanel5;
    private OutputPanel outputPanel6;
    private OutputPanel outputPanel7;

	public IO_SE2()
	{
		// The order is required: init copies the panel fields into arrays, so initComponents must
		// create them first or those arrays would be filled with nulls.
		initComponents();
		init();
	}
	
	/**
	 * Sets the per-model tables on inherited fields. Index values are zero-based positions in
	 * m_inputPanels, as configureSeEncComboBoxes shows by using m_seEncInputIndex entries directly
	 * as array indexes: row 0 {2,3,4} reaches inputMultiPanel3-5 and row 1 {12,13,14} reaches
	 * inputMultiPanel13-15. The pulse and direction tables each hold two entries, matching those
	 * two rows. m_dirOptions and m_pulseOptions get only their outer arrays here, with every row
	 * starting as null. The seven output masks each carry one bit, from 0x01 for the first
	 * position up to 0x40 for the seventh.
	 */
	protected void init()
	{
		// MAX_NUM_BIT_INPUTS
		m_maxNumBitInputs = 16;

		// PULSE_INPUT_INDEX
		m_pulseInputIndex = new int[] {5, 15};
		
		// DIR_INPUT_INDEX
		m_dirInputIndex = new int[] {6, 16};
		
		// DIR_OPTIONS
		m_dirOptions = new String[axisCount][];
			
			
		// PULSE_OPTIONS
		m_pulseOptions = new String[axisCount][];
			
		// SLI_INPUT_INDEX
		m_sliInputIndex = new int[] {17};
		
		// SLI_OUTPUT_INDEX
		m_sliOutputIndex = new int[] {3,4,5};

		// SE_ENC_INPUT_INDEX
		m_seEncInputIndex = new int[][] { {2,3,4}, {12,13,14} };
		      
     	// Other
     	m_outputStateMaskArray = new short[] {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
		// Lists all 26 input panels in numeric order, so position i is input i+1.
		// transferDebounceFocus and configureSeEncComboBoxes index this array directly, so
		// reordering it would change which panel they reach.
		m_inputPanels = new IOBasePanel[] {inputMultiPanel1, inputMultiPanel2, inputMultiPanel3, inputMultiPanel4, inputMultiPanel5, inputMultiPanel6, inputMultiPanel7, inputMultiPanel8, inputMultiPanel9, inputMultiPanel10,
				                           inputMultiPanel11, inputMultiPanel12, inputMultiPanel13, inputMultiPanel14,
		                                   inputMultiPanel15, inputMultiPanel16, inputMultiPanel17, inputMultiPanel18, inputMultiPanel19, inputMultiPanel20,
		                                   inputMultiPanel21, inputMultiPanel22, inputMultiPanel23, inputMultiPanel24, inputMultiPanel25, inputMultiPanel26};
		// Seven output panels, the same count as the one-bit masks in m_outputStateMaskArray.
		m_outputPanels = new IOBasePanel[] { outputPanel1, outputPanel2, outputPanel3, outputPanel4, outputPanel5, outputPanel6, outputPanel7};
	}
	
	/**
	 * Receives a parameter value keyed by paramID. Two IDs are handled here, and every other ID
	 * falls through to DigitalIO's updateGUI unchanged.
	 */
	protected void updateGUI(short paramID, String newValue)
	{
		switch(paramID)
		{
		case (short) 0xA8:
			// refresh the PWM direction options of both axes
			configurePWMdirectionComboBoxes(0);
      		configurePWMdirectionComboBoxes(1);
      		break;
		// newValue must be a decimal integer string. Otherwise Integer.parseInt throws
		// NumberFormatException before m_ioOptions or the checkbox are touched. m_ioOptions is
		// stored before updateSLI is called with the same string.
		case (short) 0x15A:
			m_ioOptions = Integer.parseInt(newValue);
			// JCheckBox.setSelected changes the state without firing the box's ActionListener.
			// Mirroring the incoming value therefore does not loop back into
			// sliCheckBoxActionPerformed.
			sliCheckBox.setSelected(updateSLI(newValue));
			break;
		default:
			super.updateGUI(paramID, newValue);
		}
	}

	/**
	 * Moves debounce focus to the next input panel, wrapping inside the current tab instead of
	 * crossing to the next one. Indexes are zero-based: after the last panel of a tab (9, 19 or
	 * 25), focus returns to that tab's first panel (0, 10 or 20). For example, 14 becomes 15,
	 * while 19 becomes 10. Accepted input is 0-25, because 26 or more would step past the 26-entry
	 * m_inputPanels array.
	 */
	protected void transferDebounceFocus(int inputNumber)
	{
		if (inputNumber == 9)
			inputNumber = 0;
		else if (inputNumber == 19)
			inputNumber = 10;
		else if (inputNumber == 25)
			inputNumber = 20;
		else
			inputNumber++;
		m_inputPanels[inputNumber].setDebounceFocus();
	}
	
	// only inputs 19 and 20 are basic inputs
	protected boolean isBasicInput(int inputNumber)
	{
		// Takes a zero-based index, so 18 and 19 are inputMultiPanel19 and inputMultiPanel20 on
		// the second tab. Every other value, including negative or out-of-range ones, falls out of
		// the switch and yields false.
		switch(inputNumber)
		{
			case 18:
			case 19:
				return true;
		}
		return false;
	}
	
	/**
	 * Returns false for every output number, with no range check.
	 */
	protected boolean isOptoOutput(int outputNumber)
	{
		return false;
	}

	/**
	 * Recomputes whether the hold-position checkbox may be used and shows the stored setting.
	 * Because the method is synchronized, the notifyAll call holds this object's monitor as Java
	 * requires. Any thread waiting on this object is woken before the recomputation starts.
	 */
	protected synchronized void checkForLimitSwHold()
	{
		try 
		{
			notifyAll();
		} 
		catch (Exception e) {}
		// The flag is reset first, so it reflects only the current scan. An empty
		// m_localInputValues array leaves it false and the checkbox disabled.
		m_limitSwitchHoldEnabled = false;
		int tempVal = 0;
		// Scans every local input value. Masking with 0xff keeps the low eight bits as 0-255, so a
		// stored -3 reads as 253. A single value in the range 4-7 is enough to enable the option.
		// For example, values {0, 2, 5} enable it, while {0, 3, 8} do not.
		for (int i=0; i < m_localInputValues.length; i++)
		{
			tempVal = (m_localInputValues[i] & 0xff);
			if (tempVal >= 4 && tempVal <= 7)
			{
				m_limitSwitchHoldEnabled = true;
			}
		}

		// Enabling and selection are set independently, so the box can appear checked while
		// disabled. It is checked only when bit 0x04 of m_ampOptions is set: 0x06 checks it, while
		// 0x03 leaves it clear.
		limitSwHoldCheckBox.setEnabled(m_limitSwitchHoldEnabled);
		boolean selected = false;
		if ((m_ampOptions & 0x04) == 0x04)
			selected = true;
		limitSwHoldCheckBox.setSelected(selected);

	}

	/**
	 * Restores defaults with m_inhibitGuiEvents raised for the whole sequence and lowered only
	 * after the last step completes. DigitalIO's version runs first, then the additions specific
	 * to this layout.
	 */
	protected void defaultButton_actionPerformed()
	{
		m_inhibitGuiEvents = true;
		super.defaultButton_actionPerformed();
		
		// The PWM direction lists for axes 0 and 1 are rebuilt after the base reset, so they
		// reflect the restored values.
		configurePWMdirectionComboBoxes(0);
		configurePWMdirectionComboBoxes(1);

		// Clearing the hold option in three places keeps the checkbox, the stored options and the
		// handler in agreement. The &= ~0x04 clears only that bit, so 0x07 becomes 0x03 and 0x04
		// becomes 0x00.
		limitSwHoldCheckBox.setSelected(false);
    	m_ampOptions &= ~0x04;
    	holdPositionCheckBox_actionPerformed(false);
		
		// Reads the pull-up default from MainApplication.progMgr.ampInUse.features and sends it as
		// parameter 0xA5 in decimal string form. The same string is then passed to updatePullups.
		short defaultPullups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
		sendParameter((short) 0xA5, Short.toString(defaultPullups), (short) 0);
		updatePullups(Short.toString(defaultPullups));
    	m_inhibitGuiEvents = false;
	}
	
	/**
	 * Hides the CAN Node ID headings on the first two input tabs by replacing their text with a
	 * run of spaces, rather than calling setVisible(false). Each label therefore keeps a non-empty
	 * text and its slot in the header row. The third input tab has no such heading.
	 */
	protected void setCanIdLabelsVisible(boolean visible)
	{
		String text = "           ";
		if (visible)
			text = "CAN Node ID";
		canIdLabel1.setText(text);
		canIdLabel2.setText(text);
	}
	  
	/**
	 * Switches one axis's three input panels between secondary-encoder use and normal use. The
	 * axis must be 0 or 1, the two rows of m_seEncInputIndex. With an encoder in use, the panels'
	 * config and debounce controls are disabled and they receive the encoder A, B and index lists.
	 * Without one, the controls are enabled and all three receive highSpeedInputStrings. For
	 * example, axis 1 affects indexes 12, 13 and 14, that is inputMultiPanel13 to
	 * inputMultiPanel15.
	 */
	protected void configureSeEncComboBoxes(int axis)
	{
		boolean usesEncoder = isSecondaryEncoderInUse(axis);
		String[] aOptions;
		String[] bOptions;
		String[] xOptions;
		for (int i = 0; i < m_seEncInputIndex[axis].length; i++)
		{
			m_inputPanels[m_seEncInputIndex[axis][i]].setConfigEnabled(!usesEncoder);
			m_inputPanels[m_seEncInputIndex[axis][i]].setDebounceEnabled(!usesEncoder);
		}
		if (usesEncoder)
		{
			aOptions = encoderInputA;
			bOptions = encoderInputB;
			xOptions = encoderIndex;
		}
		else
		{
			aOptions = highSpeedInputStrings;
			bOptions = highSpeedInputStrings;
			xOptions = highSpeedInputStrings;
		}
		// Position within the row matters: element 0 always gets the A list, element 1 the B list
		// and element 2 the index list.
		m_inputPanels[m_seEncInputIndex[axis][0]].setConfigList(aOptions);
		m_inputPanels[m_seEncInputIndex[axis][1]].setConfigList(bOptions);
		m_inputPanels[m_seEncInputIndex[axis][2]].setConfigList(xOptions);
	}
	
	protected void updatePullups(String newValue)
	{
	}

	/**
	 * Creates every widget, builds the five tabs and the bottom row with
	 * org.jdesktop.layout.GroupLayout, wires the listeners and packs the window. It must run
	 * before init, which reads the panel fields.
	 */
	private void initComponents()
	{
		in21AxisButtonGroup = new ButtonGroup();
        in22AxisButtonGroup = new ButtonGroup();
        in23AxisButtonGroup = new ButtonGroup();
        in24AxisButtonGroup = new ButtonGroup();
        in25AxisButtonGroup = new ButtonGroup();
        in26AxisButtonGroup = new ButtonGroup();

        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        axis1Label = new JLabel();
        debounce1Label = new JLabel();
        state1Label = new JLabel();
        canIdLabel1 = new JLabel();
        data1Label = new JLabel();
        inputMultiPanel1 = new InputMultiPanel();
        inputMultiPanel2 = new InputMultiPanel();
        inputMultiPanel3 = new InputMultiPanel();
        inputMultiPanel4 = new InputMultiPanel();
        inputMultiPanel5 = new InputMultiPanel();
        inputMultiPanel6 = new InputMultiPanel();
        inputMultiPanel7 = new InputMultiPanel();
        inputMultiPanel8 = new InputMultiPanel();
        inputMultiPanel9 = new InputMultiPanel();
        inputMultiPanel10 = new InputMultiPanel();
        
        jPanel2 = new JPanel();
        inputMultiPanel11 = new InputMultiPanel();
        inputMultiPanel12 = new InputMultiPanel();
        inputMultiPanel13 = new InputMultiPanel();
        inputMultiPanel14 = new InputMultiPanel();
        inputMultiPanel15 = new InputMultiPanel();
        inputMultiPanel16 = new InputMultiPanel();
        inputMultiPanel17 = new InputMultiPanel();
        inputMultiPanel18 = new InputMultiPanel();
        inputMultiPanel19 = new InputMultiPanel();
        inputMultiPanel20 = new InputMultiPanel();
        jPanel7 = new JPanel();
        axis1Label1 = new JLabel();
        debounce1Label1 = new JLabel();
        state1Label1 = new JLabel();
        canIdLabel2 = new JLabel();
        data1Label1 = new JLabel();
        
        jPanel3 = new JPanel();
        inputMultiPanel21 = new InputMultiPanel();
        inputMultiPanel22 = new InputMultiPanel();
        inputMultiPanel23 = new InputMultiPanel();
        inputMultiPanel24 = new InputMultiPanel();
        inputMultiPanel25 = new InputMultiPanel();
        inputMultiPanel26 = new InputMultiPanel();
        jPanel8 = new JPanel();
        axis1Label2 = new JLabel();
        debounce1Label2 = new JLabel();
        state1Label2 = new JLabel();
        data1Label2 = new JLabel();
        
        jPanel4 = new JPanel();
        outputPanel1 =  new OutputPanel();
        jPanel9 = new JPanel();
        axisLabel3 = new JLabel();
        stateLabel3 = new JLabel();
        outputPanel2 =  new OutputPanel();
        outputPanel3 =  new OutputPanel();
        outputPanel4 =  new OutputPanel();
        
        jPanel5 = new JPanel();
        outputPanel5 =  new OutputPanel();
        outputPanel6 =  new OutputPanel();
        outputPanel7 =  new OutputPanel();
        jPanel10 = new JPanel();
        axisLabel4 = new JLabel();
        stateLabel4 = new JLabel();

        limitSwHoldCheckBox = new JCheckBox();
        sliCheckBox = new JCheckBox();
        defaultButton = new JButton();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The window cannot be resized, so the fixed pixel gaps and sizes below are exactly what
        // the user sees.
        setResizable(false);

        // Closing from the title bar goes through windowClosingEvent, the same path the Close
        // button takes.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent evt) 
            {
                windowClosingEvent(evt);
            }
        });
        
        // Header row for the first input tab, fixed at 798 by 29 as both its minimum and preferred
        // size.
        jPanel6.setMinimumSize(new Dimension(798, 29));
        jPanel6.setPreferredSize(new Dimension(798, 29));

        axis1Label.setText("Axis");

        debounce1Label.setText("Debounce");

        state1Label.setText("State");

        canIdLabel1.setText("CAN Node ID");

        data1Label.setText("Data");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // Fixed gaps of 419, 36, 44 and 30 pixels place the Data, Axis, Debounce and State
        // headings. They are constants and do not follow the widths of the input panels beneath
        // them. The CAN Node ID heading follows after an unrelated gap, and a flexible trailing
        // gap of at least 79 pixels fills the rest of the row.
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(419, 419, 419)
                .add(data1Label)
                .add(36, 36, 36)
                .add(axis1Label)
                .add(44, 44, 44)
                .add(debounce1Label)
                .add(30, 30, 30)
                .add(state1Label)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(canIdLabel1)
                .addContainerGap(79, Short.MAX_VALUE))
        );
        // A flexible top gap of at least 15 pixels pushes the headings to the bottom of the
        // 29-pixel row, and BASELINE lines up their text.
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(canIdLabel1)
                    .add(debounce1Label)
                    .add(axis1Label)
                    .add(data1Label)
                    .add(state1Label))
            )
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // All rows share one leading column, so the order listed in this parallel group has no
        // effect. The vertical group alone sets the top-to-bottom order.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputMultiPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        // From top to bottom: the header, a small related gap, then inputs 1 to 10 separated by
        // larger unrelated gaps. A flexible bottom gap of at least 39 pixels absorbs any extra tab
        // height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputMultiPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // Tab titles count inputs from 1, while m_inputPanels counts from 0, so this tab covers
        // indexes 0-9.
        jTabbedPane1.addTab("Digital Inputs 1-10", jPanel1);

        jPanel7.setMinimumSize(new Dimension(798, 29));
        // The preferred width of 802 is wider than its 798 minimum, unlike the headers on the
        // other two input tabs.
        jPanel7.setPreferredSize(new Dimension(802, 29));

        axis1Label1.setText("Axis");

        debounce1Label1.setText("Debounce");

        state1Label1.setText("State");

        canIdLabel2.setText("CAN Node ID");

        data1Label1.setText("Data");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // Uses the same heading gaps as the first tab's header, with a trailing gap of at least 83
        // instead of 79.
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(419, 419, 419)
                .add(data1Label1)
                .add(36, 36, 36)
                .add(axis1Label1)
                .add(44, 44, 44)
                .add(debounce1Label1)
                .add(30, 30, 30)
                .add(state1Label1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(canIdLabel2)
                .addContainerGap(83, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(canIdLabel2)
                    .add(debounce1Label1)
                    .add(axis1Label1)
                    .add(data1Label1)
                    .add(state1Label1))
            )
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The header jPanel7 may stretch up to Short.MAX_VALUE across the tab, while the ten input
        // panels stay at their preferred width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(inputMultiPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputMultiPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // This tab covers m_inputPanels indexes 10-19, the range that transferDebounceFocus wraps
        // within.
        jTabbedPane1.addTab("Digital Inputs 11-20", jPanel2);
        
        jPanel8.setMinimumSize(new Dimension(798, 29));
        jPanel8.setPreferredSize(new Dimension(798, 29));

        axis1Label2.setText("Axis");

        debounce1Label2.setText("Debounce");

        state1Label2.setText("State");

        data1Label2.setText("Data");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // This header has no CAN Node ID heading, so its trailing gap starts at 152 pixels to fill
        // the space the heading would use.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(419, 419, 419)
                .add(data1Label2)
                .add(36, 36, 36)
                .add(axis1Label2)
                .add(44, 44, 44)
                .add(debounce1Label2)
                .add(30, 30, 30)
                .add(state1Label2)
                .addContainerGap(152, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(debounce1Label2)
                    .add(axis1Label2)
                    .add(data1Label2)
                    .add(state1Label2))
            )
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputMultiPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        // Only six input rows sit on this tab, so the flexible bottom gap starts at 183 pixels.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputMultiPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputMultiPanel26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(183, Short.MAX_VALUE))
        );

        // This tab covers indexes 20-25; transferDebounceFocus sends focus from 25 back to 20.
        jTabbedPane1.addTab("Digital Inputs 21-26", jPanel3);
        
        
        axisLabel3.setText("Axis");

        stateLabel3.setText("State");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // A leading container gap of -1 (the default preferred size) that may grow to
        // Short.MAX_VALUE takes up spare width on the left. This pushes the Axis and State
        // headings toward the right edge of the header.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .add(axisLabel3)
                .add(35, 35, 35)
                .add(stateLabel3)
                .add(20, 20, 20))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(axisLabel3)
                .add(stateLabel3))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The false argument makes this parallel group non-resizable. The four output rows and
        // their header, each allowed to stretch, therefore all take the group's common width
        // rather than the tab's. A flexible gap of at least 360 pixels fills the rest on the
        // right.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(outputPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(360, Short.MAX_VALUE))
        );
        // Output rows are separated by fixed 18-pixel gaps, and a bottom gap of at least 90 takes
        // up the remaining height.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18,18,18)
                .add(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18,18,18)
                .add(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18,18,18)
                .add(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(90, Short.MAX_VALUE))
        );

        // Outputs 1-4 are m_outputPanels indexes 0-3.
        jTabbedPane1.addTab("Digital Outputs 1-4", jPanel4);
        
        
        axisLabel4.setText("Axis");

        stateLabel4.setText("State");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .add(axisLabel4)
                .add(37, 37, 37)
                .add(stateLabel4)
                .add(36, 36, 36))
        );
        // The Axis and State headings share a baseline and sit at the trailing edge of the header.
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel10Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(axisLabel4)
                .add(stateLabel4))
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Two nested columns are used. Outputs 6 and 7 stay at their preferred width with a
        // flexible gap after them. Output 5 prefers 466 pixels and shares its column with the
        // header jPanel10, which is followed by a fixed 346-pixel gap.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(outputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(-1, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(outputPanel5, GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE)
                            .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(346, 346, 346))))
        );
        // From top to bottom: the header, outputs 5, 6 and 7 with fixed 18-pixel gaps between
        // them, then a bottom gap of at least 170.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18,18,18)
                .add(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18,18,18)
                .add(outputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(170, Short.MAX_VALUE))
        );

        // Outputs 5-7 are m_outputPanels indexes 4-6.
        jTabbedPane1.addTab("Digital Outputs 5-7", jPanel5);

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        // An empty border and zero margins remove the padding around the checkbox, so it sits
        // tight against the row below.
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setVerticalAlignment(SwingConstants.BOTTOM);
        // A user click passes the checkbox's new selection on to
        // holdPositionCheckBox_actionPerformed through limitSwHoldCheckBoxActionPerformed.
        limitSwHoldCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // Mnemonic 'u' gives the SLI checkbox a keyboard shortcut.
        sliCheckBox.setMnemonic('u');
        sliCheckBox.setText("Use Switch and LED Interface (SLI)");
        sliCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sliCheckBox.setMargin(new Insets(0, 0, 0, 0));
        sliCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sliCheckBoxActionPerformed(evt);
            }
        });

        // The Restore Defaults button uses mnemonic 'R', and the Close button further down uses
        // 'c'.
        defaultButton.setMnemonic('R');
        defaultButton.setText("Restore Defaults");
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultButtonretoreDefaultsActionPerformed(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // The content pane holds the tabbed pane on top, the hold-position checkbox beneath it,
        // and then the SLI checkbox and both buttons on one shared baseline.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bottom controls are indented 42 pixels. The SLI checkbox is fixed at 258 pixels
        // wide, followed by fixed gaps of 84 and 216 pixels before the two buttons, and the hold
        // checkbox is fixed at 269 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(42, 42, 42)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(sliCheckBox, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                                .add(84, 84, 84)
                                .add(defaultButton)
                                .add(216, 216, 216)
                                .add(closeButton))
                            .add(GroupLayout.LEADING, limitSwHoldCheckBox, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1)))
                .addContainerGap())
        );
        // The tabbed pane is fixed at 451 pixels tall. A flexible related gap below it absorbs any
        // leftover height, leaving the bottom rows anchored to the window's lower edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 451, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(limitSwHoldCheckBox)
                .add(3, 3, 3)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(sliCheckBox)
                    .add(defaultButton)
                    .add(closeButton))
                .addContainerGap())
        );

        // pack sizes the window once to these preferred sizes. Since resizing is turned off, the
        // window keeps that size afterwards.
        pack();
    }// end initComponents()

    /**
     * Title-bar close handler; it disposes the window just like the Close button does.
     */
    private void windowClosingEvent(WindowEvent evt) 
    {
        dispose();
    }

    /**
     * Forwards the checkbox's new state to the inherited hold-position handler. The same handler
     * receives false during restore defaults.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) 
    {
    	holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }

    /**
     * Forwards the SLI checkbox's new state to sliCheckBoxChanged.
     */
    private void sliCheckBoxActionPerformed(ActionEvent evt) 
    {
    	sliCheckBoxChanged(sliCheckBox.isSelected());
    }
    
    /**
     * Calls defaultButton_actionPerformed on this object, so the version in this class runs,
     * including its own call to DigitalIO's defaults.
     */
    private void defaultButtonretoreDefaultsActionPerformed(ActionEvent evt) 
    {
    	defaultButton_actionPerformed();
    }

    /**
     * Disposes the window, the same action as closing it from the title bar.
     */
    private void closeButtonActionPerformed(ActionEvent evt) 
    {
        dispose();
    }
    

}
