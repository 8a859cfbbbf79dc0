/*
 * Builds a two-tab Swing window for setting up digital inputs and outputs, as a subclass of
 * DigitalIO, and fills the base-class tables that drive it. The constructor builds the widgets
 * first, and init then stores fourteen input panels, six output panels and the index tables: one
 * pulse input, one direction input, one SLI input, three SLI outputs and one three-input secondary
 * encoder group. Parameter updates arrive through updateGUI, which handles two indexes here and
 * passes every other index to the base class. The check box and button listeners forward to
 * base-class actions. Restoring defaults also resends the pull-up default as parameter 165 while
 * m_inhibitGuiEvents is set.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class IO_SEM extends DigitalIO
{
    
    /**
     * Builds the widgets, then fills the tables that refer to them.
     */
    public IO_SEM()
    {
        // Must run before init: init copies the panel fields into m_inputPanels and
        // m_outputPanels, and with the order reversed those arrays would hold only nulls.
        initComponents();
        init();
    }
    
    
    /**
     * Pull-up updates have no effect on this window; the empty body replaces the base-class
     * behaviour, so the call in defaultButton_actionPerformed changes no widget.
     */
    @Override
    protected void updatePullups(String str)    {} 
	

	/**
	 * Fills the base-class tables. Index values here are positions in m_inputPanels or
	 * m_outputPanels, which are zero-based, so input index 6 is inputMultiPanel7.
	 */
	@Override
	protected void init()
	{
		// Matches the fourteen panels in m_inputPanels.
		m_maxNumBitInputs = 14;

        m_pulseInputIndex = new int[]{6};
        m_dirInputIndex = new int[]{7};


        // Only the outer arrays are created, one slot per axis; each row starts as null.
        m_dirOptions = new String[axisCount][];
        m_pulseOptions = new String[axisCount][];

        // The SLI input is index 9 (inputMultiPanel10), and the SLI outputs are indexes 2 to 4
        // (outputPanel3 to outputPanel5).
        m_sliInputIndex =  		new int[]{9};
        m_sliOutputIndex =  	new int[]{2,3,4};
        

        // One row per secondary encoder, and there is only row 0. Its three entries are the A, B
        // and index inputs, in the order configureSeEncComboBoxes relies on. They are indexes 3, 4
        // and 5, which are inputMultiPanel4 to inputMultiPanel6.
        m_seEncInputIndex = new int[][]
        {
            { 3,4,5},
        };

	
		// one state bit per output
		m_outputStateMaskArray = new short[]{
											0x01,
											0x02,
											0x04,
											0x08,
											0x10,
											0x20,
	
		};
	
		// Position in this array is the input index used throughout the class. Its length of 14
		// sets the wrap point in transferDebounceFocus.
		m_inputPanels = new IOBasePanel[] {
			inputMultiPanel1,
			inputMultiPanel2,
			inputMultiPanel3,
			inputMultiPanel4, 
			inputMultiPanel5,
			inputMultiPanel6,
			inputMultiPanel7,
			inputMultiPanel8,
			inputMultiPanel9, 
			inputMultiPanel10, 
			inputMultiPanel11, 
			inputMultiPanel12,
			inputMultiPanel13, 
			inputMultiPanel14, 
		}; 	
	
		// Six output panels, lined up position by position with the six masks above; output i uses
		// bit 1<<i, so outputPanel4 (index 3) uses 0x08.
		m_outputPanels = new IOBasePanel[] {
			outputPanel1,
			outputPanel2,
			outputPanel3,
			outputPanel4,
			outputPanel5, 
			outputPanel6, 
		}; 	

	
	}
    
    
    
    /**
     * Applies one parameter value received for the given index. Only indexes 168 and 346 get
     * handling of their own; any other index goes to the base class unchanged.
     */
    @Override
    protected void updateGUI(short index, String newValue)
    {
        switch (index)
        {
	        case 168:
	        	// The new value is not read; the combo boxes are rebuilt from axis 0.
	        	configurePWMdirectionComboBoxes(0);
	        	break;
	        case 346:
	        	// Throws NumberFormatException if newValue is not a decimal integer, and then the
	        	// SLI check box is left as it was.
	        	m_ioOptions = Integer.parseInt(newValue);
	        	// The check box shows whatever updateSLI returns for the same string.
	        	sliCheckBox.setSelected( updateSLI( newValue ));
	        	break;
	        default:
	        	super.updateGUI(index,newValue);
	        }       
    }
    

    /**
     * Moves debounce focus to the input panel after the one that changed. The index must lie
     * between 0 and 13.
     */
    @Override
    protected void transferDebounceFocus(int changedPanelIndex)
    {
    	switch (changedPanelIndex)
		{
	    	// The last of the fourteen panels wraps back to the first; for example, 13 gives 0 and
	    	// 5 gives 6.
	    	case 13:
				changedPanelIndex = 0;
				break;
			default:
				changedPanelIndex++;
				break;
		}
		m_inputPanels[changedPanelIndex].setDebounceFocus();
    }

    /**
     * Only input index 10 (inputMultiPanel11) counts as basic; every other index returns false.
     */
    @Override
    protected boolean isBasicInput(int inputIndex)
    {
        switch (inputIndex)
        {
	    case 10:
			return true;
		default:
			return false;
		}
    }

    /**
     * Refreshes the limit-switch hold check box from the current input values and amplifier
     * options. The method is synchronized, so it holds this object's monitor for the whole call.
     */
    @Override
    protected synchronized void checkForLimitSwHold()
    {
		// notifyAll wakes any threads waiting on this object's monitor. Any exception is swallowed
		// so that the refresh still runs.
		try {notifyAll();}	catch(Exception e){}
		m_limitSwitchHoldEnabled = false;
		int tempVal = 0;

		// The hold option is offered if at least one input's low byte falls between 4 and 7
		// inclusive. For example, a stored value of 0x105 gives 5 and enables the box, while 0x108
		// gives 8 and does not.
		for (int i = 0; i < m_localInputValues.length; i++)
		{
			tempVal = m_localInputValues[i] & 0xFF;
			if (tempVal >= 4 && tempVal <= 7)
					m_limitSwitchHoldEnabled = true;
		}

		limitSwHoldCheckBox.setEnabled(m_limitSwitchHoldEnabled);
		
		boolean selected = false;
		// The tick comes only from bit 0x4 of m_ampOptions, whether or not the box is enabled.
		if ( (m_ampOptions & 0x4) == 0x4 )
			selected = true;
				
		limitSwHoldCheckBox.setSelected(selected);
    }
    
    
    /**
     * Restores default settings. m_inhibitGuiEvents stays true for the whole sequence and is
     * cleared as the last step.
     */
    @Override
    protected void defaultButton_actionPerformed()
	{
		m_inhibitGuiEvents = true;
    	super.defaultButton_actionPerformed();
    	// Reapplies the axis 0 direction combo setup after the base-class reset.
    	configurePWMdirectionComboBoxes(0);
    	limitSwHoldCheckBox.setSelected(false);
    	// Clears the same 0x4 bit that checkForLimitSwHold reads, so the stored option matches the
    	// unticked box.
    	m_ampOptions &= ~0x4;
    	holdPositionCheckBox_actionPerformed(false);
    	// The default comes from the features of the amplifier currently in use. It is sent as
    	// parameter 165 and then handed to updatePullups, which does nothing in this class.
    	short defaultPullups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
		sendParameter((short)165, Short.toString(defaultPullups), (short)0);
		updatePullups(Short.toString(defaultPullups));
		m_inhibitGuiEvents = false;
    }

    /**
     * This layout has a single CAN ID label, in the input header row.
     */
    @Override
    protected void setCanIdLabelsVisible(boolean visible)
    {
    	canIdLabel1.setVisible( visible );
    }
    
    /**
     * Switches the three inputs of one secondary encoder group between encoder use and ordinary
     * high-speed use. seEncNumber must be 0, the only row in m_seEncInputIndex.
     */
    @Override
    protected void configureSeEncComboBoxes(int seEncNumber)		// encoder number
    {
    	boolean usesEncoder = isSecondaryEncoderInUse(seEncNumber);
    	for (int i = 0; i < m_seEncInputIndex[seEncNumber].length; i++)
    	{
    		// While the encoder is in use, the configuration and debounce controls of its inputs
    		// are disabled; otherwise they are enabled.
    		m_inputPanels[m_seEncInputIndex[seEncNumber][i]].setConfigEnabled(!usesEncoder);
    		m_inputPanels[m_seEncInputIndex[seEncNumber][i]].setDebounceEnabled(!usesEncoder);
    	}    	

    	String[] aOptions, bOptions, xOptions;
    	if (	usesEncoder )
    	{
    		aOptions =  encoderInputA;
        	bOptions =  encoderInputB; 
        	xOptions =  encoderIndex;
    	}
    	else
    	{
    		aOptions =  highSpeedInputStrings;
        	bOptions =  highSpeedInputStrings; 
        	xOptions =  highSpeedInputStrings;
    	}
        
        // Entries 0, 1 and 2 of the row receive the A, B and index lists. Without the encoder, all
        // three get the same high-speed list.
        m_inputPanels[m_seEncInputIndex[seEncNumber][0]].setConfigList(aOptions);
        m_inputPanels[m_seEncInputIndex[seEncNumber][1]].setConfigList(bOptions);
        m_inputPanels[m_seEncInputIndex[seEncNumber][2]].setConfigList(xOptions);
    }
    
    /**
     * No output on this window is treated as opto; the method returns false for every index.
     */
    @Override
    protected boolean isOptoOutput(int index)
    {
    	return false;
    }
    
    
    

	/**
	 * Creates and lays out every widget. The Digital Inputs tab has a header row and fourteen
	 * input panels, and the Digital Outputs tab has a header row and six output panels. Below the
	 * tabs sit the hold check box, then the SLI check box, the defaults button and the close
	 * button on one row.
	 */
	private void initComponents()
	{
		jTabbedPane1 = new JTabbedPane();
		inputsPanel = new JPanel();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		canIdLabel1 = new JLabel();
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
		inputMultiPanel11 = new InputMultiPanel();
		inputMultiPanel12 = new InputMultiPanel();
		inputMultiPanel13 = new InputMultiPanel();
		inputMultiPanel14 = new InputMultiPanel();
		outputPanel = new JPanel();
		jPanel3 = new JPanel();
		jLabel11 = new JLabel();
		jLabel12 = new JLabel();
		outputPanel1 = new OutputPanel();
		outputPanel2 = new OutputPanel();
		outputPanel3 = new OutputPanel();
		outputPanel4 = new OutputPanel();
		outputPanel5 = new OutputPanel();
		outputPanel6 = new OutputPanel();
		defaultsButton = new JButton();
		closeButton = new JButton();
		limitSwHoldCheckBox = new JCheckBox();
		sliCheckBox = new JCheckBox();

		// Closing the window disposes it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		jLabel1.setText("Data");

		jLabel2.setText("Debounce");

		jLabel3.setText("Axis");

		jLabel4.setText("State");

		canIdLabel1.setText("CAN Node ID");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The fixed gaps place the header labels over the matching columns of the input panels. A
		// change to the panel widths would need new gap values.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.add(421, 421, 421)
				.add(jLabel1)
				.add(37, 37, 37)
				.add(jLabel3)
				.add(44, 44, 44)
				.add(jLabel2)
				.add(31, 31, 31)
				.add(jLabel4)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(canIdLabel1)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(jLabel1)
				.add(jLabel2)
				.add(jLabel3)
				.add(jLabel4)
				.add(canIdLabel1))
		);

		GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
		inputsPanel.setLayout(inputsPanelLayout);
		// Panel order in this parallel group does not matter; the vertical group below sets the
		// order on screen, 1 to 14 from top to bottom.
		inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(inputsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
					.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(inputMultiPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(34, Short.MAX_VALUE))
		);
		inputsPanelLayout.setVerticalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(inputsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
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
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(inputMultiPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(inputMultiPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(inputMultiPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(inputMultiPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jTabbedPane1.addTab("Digital Inputs", inputsPanel);

		jLabel11.setText("Axis");

		jLabel12.setText("State");

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		// The output header uses the same approach, with a 350-pixel lead before the Axis label.
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel3Layout.createSequentialGroup()
				.add(350, 350, 350)
				.add(jLabel11)
				.add(39, 39, 39)
				.add(jLabel12)
				.add(21, 21, 21))
		);
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(jLabel11)
				.add(jLabel12))
		);

		GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
		outputPanel.setLayout(outputPanelLayout);
		outputPanelLayout.setHorizontalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(outputPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
					.add(outputPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(outputPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(outputPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(outputPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(outputPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(outputPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(319, Short.MAX_VALUE))
		);
		outputPanelLayout.setVerticalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(outputPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jTabbedPane1.addTab("Digital Outputs", outputPanel);

		defaultsButton.setMnemonic('r');
		defaultsButton.setText("Restore Defaults");
		// Each listener forwards its event to a private handler further down.
		defaultsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				defaultsButtonActionPerformed(evt);
			}
		});

		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});

		limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
		limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
		limitSwHoldCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				limitSwHoldCheckBoxActionPerformed(evt);
			}
		});

		sliCheckBox.setMnemonic('u');
		sliCheckBox.setText("Use Switch and LED Interface (SLI)");
		sliCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		sliCheckBox.setMargin(new Insets(0, 0, 0, 0));
		sliCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				sliCheckBoxActionPerformed(evt);
			}
		});

		// The tab pane is held at a fixed width of 786, and the button row stretches the gap
		// between the SLI check box and the defaults button.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(53, 53, 53)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(layout.createSequentialGroup()
								.add(sliCheckBox)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(defaultsButton)
								.add(83, 83, 83)
								.add(closeButton))
							.add(limitSwHoldCheckBox)))
					.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 786, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(limitSwHoldCheckBox)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(sliCheckBox)
					.add(defaultsButton)
					.add(closeButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jTabbedPane1.getAccessibleContext().setAccessibleName("Digital Inputs ");

		// Sizes the window to the preferred sizes of the layout; it cannot be resized afterwards.
		pack();
	}

	/**
	 * Passes the new tick state of the box to the base class.
	 */
	private void sliCheckBoxActionPerformed(ActionEvent evt)
	{
		sliCheckBoxChanged( sliCheckBox.isSelected() );
	}

	/**
	 * Passes the tick state of the box to the base-class hold handler. The defaults sequence uses
	 * the same handler, passing false.
	 */
	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
	{
		holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
	}

	/**
	 * Disposes the window, as the window close operation also does.
	 */
	private void closeButtonActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Runs the full defaults sequence, including the overrides in this class.
	 */
	private void defaultsButtonActionPerformed(ActionEvent evt)
	{
		defaultButton_actionPerformed();
	}

	/**
	 * These widgets are created in initComponents. The numbered input and output panels are also
	 * reached by index through m_inputPanels and m_outputPanels, so renaming or reordering them
	 * changes those mappings.
	 */
	private JLabel canIdLabel1;
	private JButton closeButton;
	private JButton defaultsButton;
	private InputMultiPanel inputMultiPanel1;
	private InputMultiPanel inputMultiPanel10;
	private InputMultiPanel inputMultiPanel11;
	private InputMultiPanel inputMultiPanel12;
	private InputMultiPanel inputMultiPanel13;
	private InputMultiPanel inputMultiPanel14;
	private InputMultiPanel inputMultiPanel2;
	private InputMultiPanel inputMultiPanel3;
	private InputMultiPanel inputMultiPanel4;
	private InputMultiPanel inputMultiPanel5;
	private InputMultiPanel inputMultiPanel6;
	private InputMultiPanel inputMultiPanel7;
	private InputMultiPanel inputMultiPanel8;
	private InputMultiPanel inputMultiPanel9;
	private JPanel inputsPanel;
	private JLabel jLabel1;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JTabbedPane jTabbedPane1;
	private JCheckBox limitSwHoldCheckBox;
	private JPanel outputPanel;
	private OutputPanel outputPanel1;
	private OutputPanel outputPanel2;
	private OutputPanel outputPanel3;
	private OutputPanel outputPanel4;
	private OutputPanel outputPanel5;
	private OutputPanel outputPanel6;
	private JCheckBox sliCheckBox;


}
