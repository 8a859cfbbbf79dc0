/*
 * Builds and drives a Swing window for configuring twenty digital inputs and seven digital
 * outputs, extending DigitalIO with one board's layout and index tables. The constructor first
 * creates every widget and only then runs init, which gives the base class the panel arrays and
 * the tables of input positions used for pulse, direction, SLI and secondary-encoder lines.
 * Parameter updates arrive through updateGUI: the two ids handled here refresh the SLI and
 * PWM-direction widgets, and all other ids pass to DigitalIO. The buttons and check boxes forward
 * to base-class handlers. checkForLimitSwHold and the restore-defaults path keep the limit-switch
 * hold box in step with bit 0x004 of m_ampOptions.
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
 * Supplies board-specific tables and overrides to DigitalIO; the m_ fields and the handlers called
 * from the listeners are inherited.
 */
public class IO_AE2 extends DigitalIO
{
	
	/**
	 * Order matters: init reads the panel fields that initComponents creates, so running init
	 * first would fill m_inputPanels and m_outputPanels with nulls.
	 */
	public IO_AE2()
	{
		initComponents();
		init();
	}
	
	/**
	 * Empty here, so the pullup value sent during restore-defaults changes no widget in this
	 * window.
	 */
	protected void updatePullups(String s) {}
	/**
	 * Fills the index tables that DigitalIO reads. m_seEncInputIndex holds zero-based positions in
	 * m_inputPanels, as configureSeEncComboBoxes shows, so inputMultiPanel1 is position 0; the
	 * other tables are read only by the base class.
	 */
	protected void init()
	{  
	    // Set to 16 while m_inputPanels has 20 entries; how this limit is applied is decided in
	    // DigitalIO.
	    m_maxNumBitInputs=16;

	    // One entry per axis: axis 0 uses position 5 for pulse and 6 for direction, and axis 1
	    // uses 15 and 16.
	    m_pulseInputIndex = new int[] {5, 15};
	    m_dirInputIndex = new int[] {6, 16};
	    // Only the outer arrays are created, one slot per axis; the inner option lists are left
	    // null here.
	    m_dirOptions = new String[axisCount][];
	    m_pulseOptions = new String[axisCount][];

	    // A single SLI input position and three SLI output positions.
	    m_sliInputIndex = new int[] {17};
	    m_sliOutputIndex = new int[] {3, 4, 5};
	    // One row per axis, with columns in A, B, index order as configureSeEncComboBoxes reads
	    // them: axis 0 uses positions 2, 3 and 4 (inputMultiPanel3 to 5), and axis 1 uses 12, 13
	    // and 14 (inputMultiPanel13 to 15).
	    m_seEncInputIndex = new int [][] {{2, 3, 4},{12, 13, 14}};
	   
	    // One bit per output, with position k having bit k set, so output index 3 maps to 0x08 and
	    // index 6 to 0x40; the seven entries match the seven output panels below and all fit in a
	    // short.
	    m_outputStateMaskArray = new short[] { 0x0000001, 0x0000002, 0x0000004 , 0x0000008, 0x0000010,
	                               0x0000020, 0x0000040};
	    
	    
	    // This array order, not field declaration order, fixes each panel's index: position 0 is
	    // inputMultiPanel1 and 19 is inputMultiPanel20. Positions 0-9 are on the first tab and
	    // 10-19 on the second, a split that transferDebounceFocus and isBasicInput depend on.
	    m_inputPanels = new IOBasePanel[]{inputMultiPanel1, inputMultiPanel2,inputMultiPanel3,
                                                                      inputMultiPanel4, inputMultiPanel5, inputMultiPanel6,                            
                                                                      inputMultiPanel7, inputMultiPanel8, inputMultiPanel9,inputMultiPanel10,
                                                                      inputMultiPanel11, inputMultiPanel12, inputMultiPanel13, inputMultiPanel14,
                                                                      inputMultiPanel15, inputMultiPanel16, inputMultiPanel17,
                                                                      inputMultiPanel18, inputMultiPanel19, inputMultiPanel20};
	    
	    // Positions 0-3 are on the Outputs 1-4 tab and 4-6 on the Outputs 5-7 tab, lining up entry
	    // for entry with m_outputStateMaskArray.
	    m_outputPanels = new IOBasePanel[] {  outputPanel1, outputPanel2, outputPanel3, outputPanel4, 
	                                                                     outputPanel5, outputPanel6, outputPanel7};
	    
	}

	
	/**
	 * Handles two parameter ids itself and forwards every other id, with its string value, to
	 * DigitalIO.
	 */
	protected void updateGUI(short i, String s)
	{
	    switch(i)
	    {    
	    case 346:
	        // Integer.parseInt throws NumberFormatException if s is not a decimal integer; in that
	        // case neither m_ioOptions nor the check box is updated.
	        m_ioOptions = Integer.parseInt(s);
	        // updateSLI derives the check box state from the same string that was just parsed.
	        sliCheckBox.setSelected(updateSLI(s));
	        break;
	     case 168:
	            // Both axes are rebuilt, axis 0 then axis 1; the value s is not used in this case.
	            configurePWMdirectionComboBoxes(0);
	            configurePWMdirectionComboBoxes(1);
	            break;
	           
	    
	    default:
	        super.updateGUI(i,s);
	        break;    
	    } 
	  }
	
    /**
     * Worked cases: 4 goes to 5, 9 wraps to 0, 14 goes to 15 and 19 wraps to 10. in is expected to
     * be 0-19, the twenty positions of m_inputPanels.
     */
    protected void transferDebounceFocus(int in)
	{
	    // move focus to the next input's debounce field, wrapping around within each tab
	    switch(in) 
	    {
	    case 9:
	        in=0;
	        break;
	    case 19:
	        in=10;
	        break;
	    default:
	        in++;
	        break;
	    }
	    m_inputPanels[in].setDebounceFocus();
	}
	 
	 // is this input is a basic ( no advanced options) input
    protected boolean isBasicInput(int in)
	{
	    switch(in) 
	    {
	    // Only positions 18 and 19, which are inputMultiPanel19 and inputMultiPanel20 at the end
	    // of the second tab, count as basic; every other index returns false, including
	    // out-of-range ones.
	    case 18:
	    case 19:
	        return true;
	    default:
	        return false;
	    }
	}
	
    /**
     * synchronized is required by notifyAll, which must be called while this object's monitor is
     * held. The call wakes any thread waiting on this window before the check box is recomputed.
     */
    protected synchronized void checkForLimitSwHold()
	{

	        try
	        {
	            notifyAll();
	        }
	        catch (Exception e)
	        {;
	        }
	     
	        // determine whether to enable the limit switch hold option
	        m_limitSwitchHoldEnabled = false;
	        // Only the low byte of each input value is tested. For example, 0x0105 gives 5, which
	        // is inside 4-7 and enables the box, while 0x0108 gives 8 and does not. An empty
	        // m_localInputValues leaves the box disabled.
	        int tempVal = 0;
	        for (int i=0; i<m_localInputValues.length; i++)
	        {  
	            tempVal = (int)(m_localInputValues[i] & 0x0FF);
	            if ( (tempVal >= 4) &&
	                    (tempVal <= 7) )
	            {   
	                // The loop does not stop at the first match; one match is enough, and later
	                // values cannot clear the flag again.
	                m_limitSwitchHoldEnabled = true;
	            }
	        }
	        // Enabled and selected are set independently, so the box can show as selected while
	        // disabled when bit 0x004 is set but no input value falls in 4-7.
	        limitSwHoldCheckBox.setEnabled(m_limitSwitchHoldEnabled);
	        boolean selected = false;
	        // This is the same bit of m_ampOptions that defaultButton_actionPerformed clears.
	        if ( (m_ampOptions & 0x004) == 0x004){
	            selected = true;
	        }
	        limitSwHoldCheckBox.setSelected(selected);
	     
	}
	
	/**
	 * Runs the base restore first, then redoes the parts this board adds: both axes' PWM direction
	 * combos, the limit-switch hold bit and the pullup default. m_inhibitGuiEvents is set to true
	 * before the base call and set back to false as the last step.
	 */
	protected void defaultButton_actionPerformed()
	{
	    m_inhibitGuiEvents = true;

	    super.defaultButton_actionPerformed();

	    configurePWMdirectionComboBoxes(0);
	    configurePWMdirectionComboBoxes(1);

	    limitSwHoldCheckBox.setSelected(false);
	    // Masking with 0xFFFFFFFB clears only bit 0x004, so 0x0F becomes 0x0B. This matches the
	    // box unchecked just above, and holdPositionCheckBox_actionPerformed is then told the new
	    // false state.
	    m_ampOptions = m_ampOptions & (0xFFFFFFFB);
	    holdPositionCheckBox_actionPerformed(false);

	    // The default is read through MainApplication.progMgr.ampInUse.features, so every link in
	    // that chain must be non-null when this runs. The value is sent as parameter 165 in
	    // decimal string form and then passed to the empty updatePullups.
	    short defaultPullups  = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
	    sendParameter((short) 165, Short.toString(defaultPullups), (short) 0);
	    updatePullups(Short.toString(defaultPullups));
	    m_inhibitGuiEvents = false;
	}
    
	/**
	 * Shows or hides the CAN Node ID heading on both input tabs together.
	 */
	protected void setCanIdLabelsVisible(boolean visible)
	{
	    canIdLabel1.setVisible(visible);
	    canIdLabel2.setVisible(visible);
	}
    
	/**
	 * When isSecondaryEncoderInUse reports true, the three inputs in m_seEncInputIndex[axis] have
	 * config and debounce disabled and get the encoder A, B and index lists; otherwise they are
	 * re-enabled and all three get highSpeedInputStrings. For example, axis 1 with an encoder in
	 * use locks positions 12, 13 and 14 and gives position 12 the encoderInputA list. axis must be
	 * 0 or 1, the rows of m_seEncInputIndex.
	 */
	protected void configureSeEncComboBoxes(int axis)
	{
	    // Evaluated once, so the enable state and the list choice below always use the same
	    // answer.
	    boolean usesEncoder = isSecondaryEncoderInUse(axis);
	   
	    for(int i=0; i<m_seEncInputIndex[axis].length; i++)
	    {
	        m_inputPanels[m_seEncInputIndex[axis][i]].setConfigEnabled(!usesEncoder);
	        m_inputPanels[m_seEncInputIndex[axis][i]].setDebounceEnabled(!usesEncoder);
	    }
	   
	    String[] aOptions;
	    String[] bOptions;
	    String[] xOptions;
	    if(usesEncoder)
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
        // The lists are applied by column position, so each row of m_seEncInputIndex must stay in
        // A, B, index order.
        m_inputPanels[m_seEncInputIndex[axis][0]].setConfigList(aOptions);
        m_inputPanels[m_seEncInputIndex[axis][1]].setConfigList(bOptions);
        m_inputPanels[m_seEncInputIndex[axis][2]].setConfigList(xOptions);
	   
	}
    
    /**
     * Returns false for every output index.
     */
    protected boolean isOptoOutput(int i){return false;}
	
    /**
     * Creates every widget and then lays out four tabs (inputs 1-10, inputs 11-20, outputs 1-4 and
     * outputs 5-7) above a bottom row of check boxes and buttons, using GroupLayout from
     * org.jdesktop.layout.
     */
    private void initComponents()
    {
        jTabbedPane1 = new JTabbedPane();
        inputsPanel = new JPanel();
        jPanel6 = new JPanel();
        dataLabel5 = new JLabel();
        axisLabel7 = new JLabel();
        stateLabel7 = new JLabel();
        canIdLabel1 = new JLabel();
        debounceLabel5 = new JLabel();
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
        inputsPanel1 = new JPanel();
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
        dataLabel6 = new JLabel();
        axisLabel8 = new JLabel();
        stateLabel8 = new JLabel();
        canIdLabel2 = new JLabel();
        debounceLabel6 = new JLabel();
        outputsPanel = new JPanel();
        outputPanel1 = new OutputPanel();
        outputPanel2 = new OutputPanel();
        outputPanel3 = new OutputPanel();
        outputPanel4 = new OutputPanel();
        jPanel5 = new JPanel();
        axisLabel3 = new JLabel();
        stateLabel3 = new JLabel();
        outputsPanel1 = new JPanel();
        outputPanel5 = new OutputPanel();
        outputPanel6 = new OutputPanel();
        outputPanel7 = new OutputPanel();
        jPanel8 = new JPanel();
        axisLabel4 = new JLabel();
        stateLabel4 = new JLabel();
        closeButton = new JButton();
        defaultButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();
        sliCheckBox = new JCheckBox();

        // The window is disposed on close both by this setting and by the listener below, and
        // setResizable(false) keeps it at its packed size.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(660, 540));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        // Minimum, preferred and maximum are all set to 738 by 417, but the outer layout below
        // passes its own size of 788 by 455 for this component.
        jTabbedPane1.setMaximumSize(new Dimension(738, 417));
        jTabbedPane1.setMinimumSize(new Dimension(738, 417));
        jTabbedPane1.setPreferredSize(new Dimension(738, 417));
        jTabbedPane1.setRequestFocusEnabled(false);

        jPanel6.setMinimumSize(new Dimension(763, 29));
        jPanel6.setPreferredSize(new Dimension(763, 29));

        dataLabel5.setText("Data");

        axisLabel7.setText("Axis");

        stateLabel7.setText("State");

        canIdLabel1.setText("CAN Node ID");

        debounceLabel5.setText("Debounce");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // Fixed gaps of 414, 37, 43 and 35 pixels put each heading at a set x offset, so the
        // headings do not follow the input panels' actual column positions.
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(414, 414, 414)
                .add(dataLabel5)
                .add(37, 37, 37)
                .add(axisLabel7)
                .add(43, 43, 43)
                .add(debounceLabel5)
                .add(35, 35, 35)
                .add(stateLabel7)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(canIdLabel1)
                .addContainerGap(44, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(dataLabel5)
                    .add(debounceLabel5)
                    .add(axisLabel7)
                    .add(canIdLabel1)
                    .add(stateLabel7))
                .addContainerGap())
        );

        // A heading row followed by ten input panels stacked at their preferred sizes; the second
        // tab repeats this pattern for panels 11-20.
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(inputMultiPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inputMultiPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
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
                .addContainerGap(43, Short.MAX_VALUE))
        );

        // Tabs are added in display order, so this tab is index 0.
        jTabbedPane1.addTab("Digital Inputs 1-10", inputsPanel);

        jPanel7.setMinimumSize(new Dimension(763, 29));
        jPanel7.setPreferredSize(new Dimension(763, 29));

        dataLabel6.setText("Data");

        axisLabel8.setText("Axis");

        stateLabel8.setText("State");

        canIdLabel2.setText("CAN Node ID");

        debounceLabel6.setText("Debounce");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(414, 414, 414)
                .add(dataLabel6)
                .add(37, 37, 37)
                .add(axisLabel8)
                .add(43, 43, 43)
                .add(debounceLabel6)
                .add(35, 35, 35)
                .add(stateLabel8)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(canIdLabel2)
                .addContainerGap(46, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(dataLabel6)
                    .add(debounceLabel6)
                    .add(axisLabel8)
                    .add(canIdLabel2)
                    .add(stateLabel8))
                .addContainerGap())
        );

        GroupLayout inputsPanel1Layout = new GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        // Same as the first tab, except that the heading panel sits in its own branch with a
        // preferred width of 765 and an 8-pixel trailing gap.
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputMultiPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(36, Short.MAX_VALUE))
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(jPanel7, GroupLayout.DEFAULT_SIZE, 765, Short.MAX_VALUE)
                        .add(8, 8, 8))))
        );
        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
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
                .addContainerGap(43, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Inputs 11-20 ", inputsPanel1);

        jPanel5.setMinimumSize(new Dimension(434, 16));
        jPanel5.setPreferredSize(new Dimension(454, 16));

        axisLabel3.setText("Axis");

        stateLabel3.setText("State");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The trailing-aligned group pushes Axis and State to the right after a gap of at least
        // 353 pixels.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(353, Short.MAX_VALUE)
                .add(axisLabel3)
                .add(34, 34, 34)
                .add(stateLabel3)
                .add(21, 21, 21))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(axisLabel3)
                .add(stateLabel3))
        );

        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        // The order within a parallel group does not affect placement; the vertical sequence below
        // gives the top-to-bottom order 1, 2, 3, 4.
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(319, Short.MAX_VALUE))
        );
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(80, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Outputs 1-4", outputsPanel);

        jPanel8.setMinimumSize(new Dimension(434, 16));
        jPanel8.setPreferredSize(new Dimension(434, 16));

        axisLabel4.setText("Axis");

        stateLabel4.setText("State");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(351, Short.MAX_VALUE)
                .add(axisLabel4)
                .add(36, 36, 36)
                .add(stateLabel4)
                .add(19, 19, 19))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(axisLabel4)
                .add(stateLabel4))
        );

        GroupLayout outputsPanel1Layout = new GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        // outputPanel6 is given a fixed width of 443 pixels while 5 and 7 use their own preferred
        // widths; vertically the three stack as 5, 6, 7 under the heading.
        outputsPanel1Layout.setHorizontalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(outputPanel6, GroupLayout.PREFERRED_SIZE, 443, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(330, Short.MAX_VALUE))
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(outputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel8, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE)
                            .add(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))))
        );
        outputsPanel1Layout.setVerticalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(160, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab(" Digital Outputs 5-7", outputsPanel1);

        // Each listener forwards to a private handler below, which in turn calls a DigitalIO
        // method or the override in this class.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        defaultButton.setMnemonic('R');
        defaultButton.setText("Restore Defaults");
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                retoreDefaultsActionPerformed(evt);
            }
        });

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setVerticalAlignment(SwingConstants.BOTTOM);
        limitSwHoldCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        sliCheckBox.setMnemonic('u');
        sliCheckBox.setText("Use Switch and LED Interface (SLI)");
        sliCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sliCheckBox.setMargin(new Insets(0, 0, 0, 0));
        sliCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sliCheckBoxActionPerformed(evt);
            }
        });

        // The tab pane sits above the limit-switch box, with the SLI box, Restore Defaults and
        // Close on one baseline row beneath; the flexible gap between the tab pane and the check
        // box absorbs any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(32, 32, 32)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(sliCheckBox, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                                .add(84, 84, 84)
                                .add(defaultButton)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(closeButton))
                            .add(limitSwHoldCheckBox, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 788, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 455, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(limitSwHoldCheckBox)
                .add(3, 3, 3)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(sliCheckBox)
                    .add(defaultButton)
                    .add(closeButton))
                .addContainerGap())
        );

        // pack sizes the window from the layouts built above.
        pack();
    }

    /**
     * Disposes the window; the close operation set in initComponents already does the same.
     */
    private void windowClosingEvent(WindowEvent evt) {
        dispose();
    }

    /**
     * Routes the Restore Defaults button to the defaultButton_actionPerformed override in this
     * class.
     */
    private void retoreDefaultsActionPerformed(ActionEvent evt) {
        defaultButton_actionPerformed();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Reads the box after Swing has toggled it, so the value passed is the new state.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }

    /**
     * As with the hold box, the state passed is the one after the click.
     */
    private void sliCheckBoxActionPerformed(ActionEvent evt) {
        sliCheckBoxChanged(sliCheckBox.isSelected());
    }

    // Variables declaration - do not modify
    private JLabel axisLabel3;
    private JLabel axisLabel4;
    private JLabel axisLabel7;
    private JLabel axisLabel8;
    private JLabel canIdLabel1;
    private JLabel canIdLabel2;
    private JButton closeButton;
    private JLabel dataLabel5;
    private JLabel dataLabel6;
    private JLabel debounceLabel5;
    private JLabel debounceLabel6;
    private JButton defaultButton;
    /**
     * Fields are listed alphabetically, so inputMultiPanel10 follows inputMultiPanel1 here; their
     * positions in m_inputPanels are fixed by init, not by this order.
     */
    private InputMultiPanel inputMultiPanel1;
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
    private InputMultiPanel inputMultiPanel2;
    private InputMultiPanel inputMultiPanel20;
    private InputMultiPanel inputMultiPanel3;
    private InputMultiPanel inputMultiPanel4;
    private InputMultiPanel inputMultiPanel5;
    private InputMultiPanel inputMultiPanel6;
    private InputMultiPanel inputMultiPanel7;
    private InputMultiPanel inputMultiPanel8;
    private InputMultiPanel inputMultiPanel9;
    private JPanel inputsPanel;
    private JPanel inputsPanel1;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JTabbedPane jTabbedPane1;
    private JCheckBox limitSwHoldCheckBox;
    /**
     * Fully qualified although OutputPanel is imported; positions 0-6 in m_outputPanels follow the
     * numeric suffixes 1-7.
     */
    private com.peltetro.iopanel.OutputPanel outputPanel1;
    private com.peltetro.iopanel.OutputPanel outputPanel2;
    private com.peltetro.iopanel.OutputPanel outputPanel3;
    private com.peltetro.iopanel.OutputPanel outputPanel4;
    private com.peltetro.iopanel.OutputPanel outputPanel5;
    private com.peltetro.iopanel.OutputPanel outputPanel6;
    private com.peltetro.iopanel.OutputPanel outputPanel7;
    private JPanel outputsPanel;
    private JPanel outputsPanel1;
    private JCheckBox sliCheckBox;
    private JLabel stateLabel3;
    private JLabel stateLabel4;
    private JLabel stateLabel7;
    private JLabel stateLabel8;
    // End of variables declaration

}
