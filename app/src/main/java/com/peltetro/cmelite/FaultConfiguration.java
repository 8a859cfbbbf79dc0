/*
 * Edits the amplifier's fault mask (parameter 167), a bit field in which bits 0x4, 0x8, 0x20, 0x40
 * and 0x400 each map to one check box. When the dialog is shown, setFaultsVisible hides the boxes
 * and the optional panel whose bits are absent from the amplifier's available-fault mask.
 * readAllParameters then loads the stored mask into m_localFaultMask and ticks the boxes from it.
 * Each box click sets or clears its own bit, and Restore Defaults replaces the whole mask. Nothing
 * reaches the amplifier until OK sends the mask as a decimal string and disposes the dialog, which
 * also drops the observers that show registered.
 */
package com.peltetro.cmelite;

import com.peltetro.util.Utility;
import com.peltetro.cme2.FaultConfigHelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Modal or modeless dialog built on CME2Dialog, which supplies okButton, cancelButton, mainFrame,
 * the observers and the key-listener helpers used here.
 */
public class FaultConfiguration extends CME2Dialog {
	JButton helpButton = new JButton();
	private FaultConfigHelp faultConfigHelp;
	/**
	 * Working copy of the fault mask, edited by the check-box handlers and Restore Defaults and
	 * written back only by okButton_actionPerformed.
	 */
	private int m_localFaultMask ;
	/**
	 * Decimal string of the mask as it was cached locally when the dialog was last shown; nothing
	 * in this class writes it back.
	 */
	private String m_savedFaultMaskValue;
    private JButton restoreDefaultsButton = new JButton();
    
	// ************************************************************************************************
	//
	// Construction
	//
	// ************************************************************************************************
	
    public FaultConfiguration(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // The owner frame must be a MainFrame, because show, dispose and the handlers all reach
        // the amplifier through mainFrame.amplifierInUse.
        mainFrame = (MainFrame)frame;
        // One help dialog is created per configuration dialog and reused on every Help click, with
        // this dialog as its owner.
        faultConfigHelp = new FaultConfigHelp(this, "", false);
        // A failure while building the layout is only printed, so the dialog can still open with
        // whatever parts were already added.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a modeless dialog with no owner frame and an empty title.
     */
    public FaultConfiguration() {
        this(null, "", false);
    }
    
    JPanel faultLatchPanel = new JPanel();
    Border border1;
    TitledBorder titledBorder1;
    JCheckBox underVoltageCheckBox = new JCheckBox();
    JCheckBox shortCircuitCheckBox = new JCheckBox();
    JCheckBox overVoltageCheckBox = new JCheckBox();
    JCheckBox ampOverTempCheckBox = new JCheckBox();
    JPanel optionalFaultsPanel = new JPanel();
    Border border2;
    TitledBorder titledBorder2;
    JCheckBox overCurrentCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Builds a single-column grid: the latch panel in row 0, the optional-faults panel in row 1,
     * Restore Defaults in row 2, and OK, Cancel and Help side by side in row 3.
     */
    protected void jbInit() throws Exception {
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border2,"Optional Faults");
        super.jbInit();
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1,"Latch Fault");
        this.setTitle("Fault Configuration");
        this.getContentPane().setLayout(gridBagLayout3);
        cancelButton.setToolTipText("");
        helpButton.setText("Help");
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpButton_actionPerformed();
            }
        });
        restoreDefaultsButton.setMnemonic('D');
        restoreDefaultsButton.setText("Restore Defaults");
        restoreDefaultsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                restoreDefaultsButton_actionPerformed(e);
            }
        });
        faultLatchPanel.setBorder(titledBorder1);
        faultLatchPanel.setMaximumSize(new Dimension(200, 140));
        faultLatchPanel.setMinimumSize(new Dimension(200, 140));
        faultLatchPanel.setPreferredSize(new Dimension(200, 140));
        faultLatchPanel.setLayout(gridBagLayout1);
        underVoltageCheckBox.setMnemonic('N');
        underVoltageCheckBox.setText("Under Voltage");
        underVoltageCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                underVoltageCheckBox_actionPerformed(e);
            }
        });
        shortCircuitCheckBox.setMnemonic('S');
        shortCircuitCheckBox.setText("Short circuit detected");
        shortCircuitCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                shortCircuitCheckBox_actionPerformed(e);
            }
        });
        overVoltageCheckBox.setMnemonic('V');
        overVoltageCheckBox.setText("Over voltage");
        overVoltageCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                overVoltageCheckBox_actionPerformed(e);
            }
        });
        ampOverTempCheckBox.setMnemonic('M');
        ampOverTempCheckBox.setText("Amplifier over temperature");
        ampOverTempCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ampOverTempCheckBox_actionPerformed(e);
            }
        });
        optionalFaultsPanel.setBorder(titledBorder2);
        optionalFaultsPanel.setMaximumSize(new Dimension(200, 68));
        optionalFaultsPanel.setMinimumSize(new Dimension(200, 68));
        optionalFaultsPanel.setPreferredSize(new Dimension(200, 68));
        optionalFaultsPanel.setLayout(gridBagLayout2);
        overCurrentCheckBox.setMnemonic('O');
        overCurrentCheckBox.setText("Over Current (latched)");
        overCurrentCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                overCurrentCheckBox_actionPerformed(e);
            }
        });
        // Inside the latch panel the boxes sit in grid rows 0, 1, 3 and 4. GridBagLayout gives the
        // unused row 2 no height, so the boxes still stack with no gap.
        faultLatchPanel.add(shortCircuitCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 7, 0, 0), 0, 0));
        faultLatchPanel.add(ampOverTempCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        faultLatchPanel.add(overVoltageCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        faultLatchPanel.add(underVoltageCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        // The restore button and both panels span all three columns, so they sit centred above the
        // three buttons in row 3.
        this.getContentPane().add(restoreDefaultsButton, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 5, 12, 0), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 16, 12, 0), 0, 0));
        this.getContentPane().add(helpButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 16, 12, 8), 0, 0));
        this.getContentPane().add(optionalFaultsPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 8), 0, 0));
        optionalFaultsPanel.add(overCurrentCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 12, 0), 0, 0));
        this.getContentPane().add(faultLatchPanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 5, 0, 8), 0, 0));
    };
    
	/**
	 * The dialog is packed before it is placed, so getSize returns its real size when Utility
	 * centres it against this dialog's size and location.
	 */
	void helpButton_actionPerformed()
	{
		faultConfigHelp.pack();
		faultConfigHelp.setLocation(Utility.getCenterScreenLoc(getSize(), faultConfigHelp.getSize(), getLocation()));
		faultConfigHelp.show();
	}

    // ************************************************************************************************
    //
    // Window handling
    //
    // ************************************************************************************************

    public void show()
    {		
        // These observers are registered on every show and removed in dispose, so each show must
        // be matched by one dispose or the dialog keeps receiving amplifier notifications.
        mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        mainFrame.amplifierInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        // Visibility is settled before the values are loaded. This way pack works out the size
        // from only the boxes this amplifier offers, and the hidden boxes still get the right
        // selected state.
        setFaultsVisible();
        readAllParameters();
        okButton.requestFocus();
        // The listeners are attached to the direct children of the content pane and of both
        // panels, because getComponents does not descend into nested containers.
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(faultLatchPanel.getComponents());
        addKeyListeners(optionalFaultsPanel.getComponents());
        super.show();
    }
	
    /**
     * Reads the amplifier's available-fault bits and applies them with the same bit per box as the
     * mask. For example, availEvents 0x2C shows short circuit, over temperature and over voltage,
     * hides under voltage, and removes the optional panel because bit 0x400 is clear.
     */
    private void setFaultsVisible()
    {
        int availEvents = mainFrame.amplifierInUse.features.getAvailableFaults();
		shortCircuitCheckBox.setVisible((availEvents & 0x4) == 0x4);
		ampOverTempCheckBox.setVisible((availEvents & 0x8) == 0x8);
		overVoltageCheckBox.setVisible((availEvents & 0x20) == 0x20);
		underVoltageCheckBox.setVisible((availEvents & 0x40) == 0x40);
		
        // The panel is removed or re-added on every show, using the same constraints as jbInit.
        // Container.add first detaches a component from its current parent, so re-adding a panel
        // that is already present does not duplicate it.
        if((availEvents & 0x400) != 0x400)
            this.getContentPane().remove(optionalFaultsPanel);
        else
            this.getContentPane().add(optionalFaultsPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 8), 0, 0));
        // Packing again resizes the dialog after boxes are hidden or the optional panel is removed
        // or added.
        pack();
    }

    /**
     * Undoes exactly what show added: both observers and the key listeners on the same three
     * component lists.
     */
    public void dispose()
    {
        mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        mainFrame.amplifierInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(faultLatchPanel.getComponents());
        removeKeyListeners(optionalFaultsPanel.getComponents());
        super.dispose();
    }

	// ************************************************************************************************
	//
	// GUI updating
	//
	// ************************************************************************************************
	
	protected void readAllParameters()
	{
        // JCheckBox.setSelected fires no ActionEvent, so loading the mask does not run the bit
        // handlers. The flag is raised here for the base-class paths that check it.
        m_inhibitGuiEvents = true;
		// parameter 167 is the fault mask
		m_savedFaultMaskValue = mainFrame.amplifierInUse.getParameterLocalValue((short)167, (short)0);
		updateGUI((short)167, m_savedFaultMaskValue);
        m_inhibitGuiEvents = false;
	}
	
	/**
	 * Only parameter 167 is handled; updates for any other parameter arriving through the base
	 * class observers are ignored.
	 */
	protected void updateGUI(short paramId, String newValue)
	{
		switch(paramId)
		{
			case 167:
				// The value must be a decimal integer string, or Integer.parseInt throws
				// NumberFormatException; "44", for example, gives mask 0x2C.
				m_localFaultMask = Integer.parseInt(newValue);
				setupCheckBoxes();
				break;
				
			default:
				break;
		}
	}
	
    /**
     * Mirrors the mask into the boxes. Mask 0x2C ticks short circuit (0x4), over temperature (0x8)
     * and over voltage (0x20), and clears under voltage and over current. The over-current box is
     * set even when its panel was removed.
     */
    private void setupCheckBoxes()
    {
        shortCircuitCheckBox.setSelected((m_localFaultMask & 0x4) == 0x4);
        ampOverTempCheckBox.setSelected((m_localFaultMask & 0x8) == 0x8);
        overVoltageCheckBox.setSelected((m_localFaultMask & 0x20) == 0x20);
        underVoltageCheckBox.setSelected((m_localFaultMask & 0x40) == 0x40);
        overCurrentCheckBox.setSelected((m_localFaultMask & 0x400) == 0x400);
    }

	// ************************************************************************************************
	//
	// GUI event handling
	//
	// ************************************************************************************************
    void shortCircuitCheckBox_actionPerformed(ActionEvent e)
    {
        // Each handler touches only its own bit. Unticking over voltage with mask 0x2C gives 0x2C
        // & ~0x20 = 0x0C, and the other bits, including ones with no visible box, are kept.
        if(shortCircuitCheckBox.isSelected())
            m_localFaultMask |= 0x4;
        else
            m_localFaultMask &= ~0x4;
    }

    void ampOverTempCheckBox_actionPerformed(ActionEvent e)
    {
        if(ampOverTempCheckBox.isSelected())
            m_localFaultMask |= 0x8;
        else
            m_localFaultMask &= ~0x8;
    }

    void overVoltageCheckBox_actionPerformed(ActionEvent e)
    {
        if(overVoltageCheckBox.isSelected())
            m_localFaultMask |= 0x20;
        else
            m_localFaultMask &= ~0x20;
    }

    void underVoltageCheckBox_actionPerformed(ActionEvent e)
    {
        if(underVoltageCheckBox.isSelected())
            m_localFaultMask |= 0x40;
        else
            m_localFaultMask &= ~0x40;
    }

    /**
     * Sends the working mask in decimal, for example 0x4C as "76", with units 0, then disposes,
     * which unregisters the observers.
     */
    protected void okButton_actionPerformed()
    {
        sendParameter((short)167, Integer.toString(m_localFaultMask),
                		(short)0);
        dispose();
    }

    /**
     * Replaces every bit, including ones with no visible box, with the amplifier's latch default.
     * The change stays local until OK is pressed.
     */
    void restoreDefaultsButton_actionPerformed(ActionEvent e)
    {
        m_localFaultMask = mainFrame.amplifierInUse.features.getFaultLatchDefault();
        setupCheckBoxes();
    }

    /**
     * Bit 0x400 is also the bit that setFaultsVisible checks to decide whether the optional-faults
     * panel is shown at all.
     */
    void overCurrentCheckBox_actionPerformed(ActionEvent e)
    {
        if(overCurrentCheckBox.isSelected())
            m_localFaultMask |= 0x400;
        else
            m_localFaultMask &= ~0x400;
    }
}
