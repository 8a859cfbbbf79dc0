/*
 * Builds a two-tab window with six digital input rows and four output rows, and a bottom bar
 * holding a limit-switch hold checkbox and two buttons. It then hands the rows to the DigitalIO
 * base class through the m_inputPanels and m_outputPanels arrays. Incoming parameter updates with
 * ids 346 and 168 rebuild the pulse and direction choices on input panels 3 and 4. Other ids go to
 * the base class, except 165, which is dropped. The hold checkbox is enabled only while some local
 * input value has a low byte from 4 to 7. The constructor must run initComponents before init,
 * because init copies the panel references into the base arrays.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

public class IO_NanoTechARM extends DigitalIO
{
	/**
	 * The call order matters: initComponents creates every panel and the checkbox, and init reads
	 * those fields, so swapping the two would store nulls in m_inputPanels and m_outputPanels.
	 */
	public IO_NanoTechARM()
	{
		super();
		initComponents();
		// Makes the inherited holdPositionCheckBox field and limitSwHoldCheckBox refer to the same
		// JCheckBox, so code using either name acts on the one visible control.
		holdPositionCheckBox = limitSwHoldCheckBox;
		init();
	}
	
	/**
	 * Sets this board's limits. There are six bit inputs, pulse uses panel index 3 and direction
	 * uses index 4. The per-axis option arrays get axisCount rows whose inner arrays stay null
	 * until a configure method fills row 0.
	 */
	@Override
	protected final void init()
	{
		m_maxNumBitInputs = 6;
		// Indices are zero-based positions in m_inputPanels, so 3 selects inputPanel4 and 4
		// selects inputPanel5.
		m_pulseInputIndex = new int[] {3};
		m_dirInputIndex = new int[] {4};
		m_dirOptions = new String[axisCount][];
		m_pulseOptions = new String[axisCount][];
		
		// The array order defines panel numbering for the pulse and direction indices and for the
		// wrap-around in transferDebounceFocus, so reordering it changes which rows those touch.
		m_inputPanels = new IOBasePanel[] {
				inputPanel1, inputPanel2, inputPanel3, 
				inputPanel4, inputPanel5, inputPanel6};
		
		m_outputPanels = new IOBasePanel[] {
			outputPanel1, outputPanel2, outputPanel3, outputPanel4};
	}
	
	@Override
	protected void updateGUI(short paramId, String newValue)
	{
		switch (paramId) 
        {
			case 346:
				// Integer.parseInt throws NumberFormatException on non-numeric text, in which case
				// the fall-through refresh below does not run.
				m_ioOptions = Integer.parseInt(newValue);
				// falls through to refresh the pulse/direction inputs
            case 168:
                // With tertiaryEncoder[0] set, axis 0 gets the fixed inputA and inputB lists and
                // the two rows are locked. Otherwise the inherited configurePWMdirectionComboBoxes
                // rebuilds them for axis 0.
                if (tertiaryEncoder[0])
                	configurePWMdirectionComboBoxesForTertiaryEncoder();
                else
                	configurePWMdirectionComboBoxes(0);
                break;
            // Id 165 is consumed without any action here, so it never reaches super.updateGUI.
            case 165:
            	break;
            default:
                super.updateGUI(paramId, newValue);
                break;
        }	
	}
	
	/**
	 * Sets axis 0's pulse list to inputA and its direction list to inputB, then pushes them into
	 * panels 3 and 4. It disables both the config and debounce controls on those panels, which
	 * also makes transferDebounceFocus skip them.
	 */
	private void configurePWMdirectionComboBoxesForTertiaryEncoder() 
	{
		m_pulseOptions[0] = inputA;
		m_dirOptions[0] = inputB;
		
		m_inputPanels[m_pulseInputIndex[0]].setConfigList(m_pulseOptions[0]);
		m_inputPanels[m_dirInputIndex[0]].setConfigList(m_dirOptions[0]);
		m_inputPanels[m_pulseInputIndex[0]].setConfigEnabled(false);
		m_inputPanels[m_dirInputIndex[0]].setConfigEnabled(false);
		m_inputPanels[m_pulseInputIndex[0]].setDebounceEnabled(false);
		m_inputPanels[m_dirInputIndex[0]].setDebounceEnabled(false);
	}
	
	/**
	 * Walks forward from inputNumber, wrapping at the array length, and focuses the first panel
	 * whose debounce is enabled. For example, with six panels, start 2 and panels 3 and 4
	 * disabled, it checks 3 and 4, then focuses 5. Starting at 5, the next index wraps to 0. The
	 * start panel itself is checked last, so it regains focus when it is the only enabled one. If
	 * none is enabled, nothing is focused.
	 */
	@Override
	protected void transferDebounceFocus(int inputNumber) 
	{
        int next = inputNumber;
        do {
        	next++;
        	next %= m_inputPanels.length;
        	if (m_inputPanels[next].isDebounceEnabled())
        	{
        		m_inputPanels[next].setDebounceFocus();
        		return;
        	}
        } while (next != inputNumber);
	}
	
	/**
	 * Returns true when any entry of m_localInputValues has its low byte (val & 0xFF) between 0x04
	 * and 0x07 inclusive, and false for an empty array. For example, 0x105 masks to 0x05 and
	 * matches, while 0x108 masks to 0x08 and does not.
	 */
	private boolean isLimitSwitchHoldEnabled()
	{
		for (int val : m_localInputValues)
		{
			int temp = val & 0xFF;
			if (temp >= 0x04 && temp <= 0x07)
				return true;
		}
		return false;
	}
	
	/**
	 * Being synchronized means the thread holds this object's monitor, which notifyAll requires;
	 * without it Java throws IllegalMonitorStateException. Any exception from the call is
	 * swallowed.
	 */
	@Override
	protected synchronized void checkForLimitSwHold()
	{
		// Wake any threads waiting on this object's monitor
		try
		{
			notifyAll();
		}
		catch (Exception e) {}
		
		// The checkbox is selected only when it is enabled and bit value 4 of m_ampOptions is set.
		// For example, m_ampOptions 6 gives 6 & 4 = 4 and a tick, while 3 gives 0 and no tick.
		boolean enabled = isLimitSwitchHoldEnabled();
		limitSwHoldCheckBox.setEnabled(enabled);
		limitSwHoldCheckBox.setSelected((enabled ? ((m_ampOptions & 4) == 4) : false));
	}
	
	/**
	 * m_inhibitGuiEvents is raised for the whole reset and lowered at the end. The axis 0 combo
	 * boxes are always rebuilt through configurePWMdirectionComboBoxes, even when
	 * tertiaryEncoder[0] is set.
	 */
	@Override
	protected void defaultButton_actionPerformed()
	{
		m_inhibitGuiEvents = true;
		super.defaultButton_actionPerformed();
		configurePWMdirectionComboBoxes(0);
		if (limitSwHoldCheckBox.isSelected())
		{
			limitSwHoldCheckBox.setSelected(false);
			// setSelected does not fire Swing ActionListeners, so the base handler is called
			// directly with false to keep it in step with the cleared box.
			holdPositionCheckBox_actionPerformed(false);
		}
		// Recomputed after the base reset, since that reset may have changed m_localInputValues.
		limitSwHoldCheckBox.setEnabled(isLimitSwitchHoldEnabled());
		m_inhibitGuiEvents = false;
	}
	
	@Override
	protected void setCanIdLabelsVisible(boolean state)
	{
		// The label is filled with spaces instead of being hidden, so it keeps occupying space in
		// the header row rather than collapsing.
		canIdLabel.setText(state ? "CAN Node ID" : "                   ");
	}
	
	@Override
	protected boolean isBasicInput (int inputNumber)
	{
		// Only input number 5 returns true, and every other value returns false.
		switch (inputNumber)
		{
			case 0x05:
				return true;
		}
		return false;
	}
	
    /**
     * Creates all components and arranges each tab with GroupLayout. Header labels sit above a
     * column of rows separated by 18-pixel gaps, and the tabs sit above the bottom bar. pack then
     * sizes the window. It must run before init reads the panel fields.
     */
    @SuppressWarnings("unchecked")
	//<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        inputsPanel = new JPanel();
        inputStateLabel = new JLabel();
        canIdLabel = new JLabel();
        dataLabel = new JLabel();
        debounceLabel = new JLabel();
        inputAxisLabel = new JLabel();
        inputPanel1 = new InputMultiPanel();
        inputPanel2 = new InputMultiPanel();
        inputPanel3 = new InputMultiPanel();
        inputPanel4 = new InputMultiPanel();
        inputPanel5 = new InputMultiPanel();
        inputPanel6 = new InputMultiPanel();
        outputsPanel = new JPanel();
        outputAxisLabel = new JLabel();
        outputStateLabel = new JLabel();
        outputPanel1 = new OutputPanel();
        outputPanel2 = new OutputPanel();
        outputPanel3 = new OutputPanel();
        outputPanel4 = new OutputPanel();
        defaultsButton = new JButton();
        closeButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();

        // Closing the window disposes it, the same result as the Close button.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        inputStateLabel.setText("State");

        canIdLabel.setText("CAN Node ID");

        dataLabel.setText("Data");

        debounceLabel.setText("Debounce");

        inputAxisLabel.setText("Axis");

        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // The header labels are placed by fixed pixel gaps and are not linked to the panels below,
        // so any alignment with the panel columns depends on these gap values.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inputsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dataLabel)
                .addGap(26, 26, 26)
                .addComponent(inputAxisLabel)
                .addGap(52, 52, 52)
                .addComponent(debounceLabel)
                .addGap(27, 27, 27)
                .addComponent(inputStateLabel)
                .addGap(18, 18, 18)
                .addComponent(canIdLabel)
                .addGap(33, 33, 33)
            )
            .addGroup(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(22, Short.MAX_VALUE)
            )
        );
        // Rows stack top to bottom in array order, so inputPanel1 is the top row and corresponds
        // to m_inputPanels[0].
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputsPanelLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dataLabel)
                    .addComponent(inputAxisLabel)
                    .addComponent(debounceLabel)
                    .addComponent(inputStateLabel)
                    .addComponent(canIdLabel)
                )
                .addGap(18, 18, 18)
                .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(inputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(inputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(inputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(inputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(67, Short.MAX_VALUE)
            )
        );

        jTabbedPane1.addTab("Digital Inputs", inputsPanel);

        outputAxisLabel.setText("Axis");

        outputStateLabel.setText("State");

        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        // As on the inputs tab, the two header labels are positioned only by fixed gaps, including
        // the 332-pixel trailing gap that pushes them left.
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, outputsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(outputAxisLabel)
                .addGap(36, 36, 36)
                .addComponent(outputStateLabel)
                .addGap(332, 332, 332)
            )
            .addGroup(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(308, Short.MAX_VALUE)
            )
        );
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(outputsPanelLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outputAxisLabel)
                    .addComponent(outputStateLabel)
                )
                .addGap(18, 18, 18)
                .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        jTabbedPane1.addTab("Digital Outputs", outputsPanel);

        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        // Each listener forwards to a private handler below.
        defaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultsButtonActionPerformed(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // The 213x15 sizes set here are overridden horizontally by the main layout, which gives
        // the checkbox a preferred width of 452 and pins its minimum and maximum to that. The
        // height still comes from these values.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setMaximumSize(new Dimension(213, 15));
        limitSwHoldCheckBox.setMinimumSize(new Dimension(213, 15));
        limitSwHoldCheckBox.setPreferredSize(new Dimension(213, 15));
        limitSwHoldCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane is pinned to 774 pixels wide and 390 high. In the bottom bar, the gap
        // between the checkbox and the Restore Defaults button stretches, keeping the buttons at
        // the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(limitSwHoldCheckBox, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(defaultsButton)
                        .addGap(60, 60, 60)
                        .addComponent(closeButton)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 774, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)
                    )
                )
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(defaultsButton)
                    .addComponent(limitSwHoldCheckBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(18, Short.MAX_VALUE)
            )
        );

        // pack sizes the window from the preferred sizes computed by the layouts above.
        pack();
    }
    
    /**
     * Routes the Restore Defaults button to defaultButton_actionPerformed, which guards the reset
     * with m_inhibitGuiEvents.
     */
    private void defaultsButtonActionPerformed(ActionEvent evt) {                                               
        defaultButton_actionPerformed();
    }                                              

    /**
     * Releases this window, matching the DISPOSE_ON_CLOSE setting for the title-bar close.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {                                            
        dispose();
    }                                           

    /**
     * Fires only on user clicks, since programmatic setSelected calls do not produce ActionEvents.
     * It passes the box's new selection state to the base handler.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {                                                    
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }                                                   
	//</editor-fold>                                              

	// Variables declaration - do not modify    
    private javax.swing.JLabel canIdLabel;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel dataLabel;
    private javax.swing.JLabel debounceLabel;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JLabel inputAxisLabel;
    private InputMultiPanel inputPanel1;
    private InputMultiPanel inputPanel2;
    private InputMultiPanel inputPanel3;
    private InputMultiPanel inputPanel4;
    private InputMultiPanel inputPanel5;
    private InputMultiPanel inputPanel6;
    private javax.swing.JLabel inputStateLabel;
    private javax.swing.JPanel inputsPanel;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Also reachable through the inherited holdPositionCheckBox field, which the constructor
     * points at this same object.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    private javax.swing.JLabel outputAxisLabel;
    private OutputPanel outputPanel1;
    private OutputPanel outputPanel2;
    private OutputPanel outputPanel3;
    private OutputPanel outputPanel4;
    private javax.swing.JLabel outputStateLabel;
    private javax.swing.JPanel outputsPanel;
	// End of variables declaration                   
}
