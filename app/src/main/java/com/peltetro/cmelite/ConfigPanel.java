/*
 * Abstract base for the amplifier configuration screens. It builds the shared set of styled
 * configuration buttons and the CAN address readout, and wires each button to a screen held by the
 * main frame. `jbInit` styles and wires every button but adds only the three CAN labels to the
 * layout, so each subclass calls `super.jbInit()` and then places the buttons it wants. The CAN
 * address text is read from the amplifier's local parameter cache at build time and again in
 * `refreshScreen`. The constructor subscribes to the amplifier's refresh-screen observable, and
 * `setVisible` adds key listeners while the panel is shown and removes them when it is hidden.
 */
package com.peltetro.cmelite;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.util.Utility;
import com.peltetro.util.GuiUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public abstract class ConfigPanel extends CME2Panel
{
    /**
     * Starts at -1; the shown code never assigns it afterwards.
     */
    protected short presentHostState = -1;
    protected XYLayout xYLayout1 = new XYLayout();
    protected JButton iLoopButton = new JButton();
    protected JButton ioButton = new JButton();
    protected JButton configureFaultsButton = new JButton();
    protected JButton canConfigButton = new JButton();
    protected JButton commandedSignalButton = new JButton();
    protected JButton stepperPositionButton = new JButton();
    protected JButton cvmButton = new JButton();
    protected short m_hostConfigState;

    /**
     * Filled by subclasses: `ConfigPanelLED` parses it from local parameter 0x24, index 0, when it
     * is constructed.
     */
    protected short m_ampDesiredState;

    /**
     * Shared background for the buttons that have no colour of their own (Position Limits,
     * Configure Faults, Input / Output).
     */
    protected Color CONFIG_BUTTON_BACKGROUND = new Color (130,150,164);
    protected JLabel canNetworkLabel = new JLabel();
    protected JLabel canAddressValue = new JLabel();
    protected JLabel canAddressLabel = new JLabel();

    /**
     * `mainFrame` must be assigned before the observer is registered, because the registration
     * goes through it. `jbInit` is not called here, so subclasses must call it after `super(mf)`.
     */
    public ConfigPanel(MainFrame mf)		
    {
	mainFrame = mf;
	mainFrame.amplifierInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    }

    /**
     * Leaves `mainFrame` unset, so `jbInit`, `refreshScreen` and every button action would throw a
     * `NullPointerException` on an instance built this way.
     */
    public ConfigPanel()
    {
    }

    // Screens that are not sensitive to the host config state leave this empty
    public void setHostConfigState(short state)
    {
	
    }


    /**
     * No-op hook; subclasses that report input changes override it together with
     * `removeInputChangedObserver`.
     */
    public void addInputChangedObserver(java.util.Observer o)
    {
	return;
    }

    public void removeInputChangedObserver(java.util.Observer o)
    {
	return;
    }

    /**
     * Registers the observer directly on the CAN address dialog's observable, so it is notified
     * whenever that dialog signals a change. Requires `mainFrame.canAddressDialog` to exist.
     */
    public void addCanAddressChangeObserver(java.util.Observer o)
    {
	mainFrame.canAddressDialog.canAddressChangeObservable().addObserver(o);
    }

    public void removeCanAddressChangeObserver(java.util.Observer o)
    {
	return;
    }

    public void disableFollowingErrorFault(boolean toggle)
    {

    }

    /**
     * Stays null unless a subclass assigns it; `showCommandedSignalFrame` returns early while it
     * is null.
     */
    protected JFrame commandedSignalFrame = null;


    protected void jbInit() throws Exception
    {
	setBackground(SystemColor.control);
	// Fixes the panel at 475 by 300; every XY position used by subclasses must fall inside this
	// area.
	xYLayout1.setWidth(475);
	xYLayout1.setHeight(300);
	this.setLayout(xYLayout1);
														  
	this.setBorder(BorderFactory.createLoweredBevelBorder());
	canNetworkLabel.setText("CAN Network:");
	canAddressValue.setBackground (SystemColor.info);
	canAddressValue.setOpaque(true);
	canAddressValue.setToolTipText ("The CAN address that the amplifier is currently using.");
	canAddressValue.setHorizontalAlignment(SwingConstants.TRAILING);
	canAddressLabel.setToolTipText ("The CAN address the amplifier is currently using.");
	canAddressLabel.setText("Address:");

	stepperPositionButton.setBackground(CONFIG_BUTTON_BACKGROUND);
	stepperPositionButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	stepperPositionButton.setHorizontalTextPosition(SwingConstants.CENTER);
	stepperPositionButton.setMargin(new Insets(2, 5, 2, 5));
	stepperPositionButton.setPreferredSize(new Dimension(85, 30));
	stepperPositionButton.setMaximumSize(new Dimension(85, 30));
	stepperPositionButton.setMinimumSize(new Dimension(85, 30));
	stepperPositionButton.setMnemonic('P');
	stepperPositionButton.setText("Position Limits");
	stepperPositionButton.setToolTipText("Set up position limits (encoder is required).");

	commandedSignalButton.setBackground(new Color(0, 210, 255));
	commandedSignalButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	commandedSignalButton.setHorizontalTextPosition(SwingConstants.CENTER);
	commandedSignalButton.setMargin(new Insets(2, 5, 2, 5));
	commandedSignalButton.setMnemonic('C');
	commandedSignalButton.setToolTipText("Adjust command scale and function.");
	commandedSignalButton.setText("Analog Command");
	commandedSignalButton.setPreferredSize(new Dimension(120, 30));
	commandedSignalButton.setMaximumSize(new Dimension(120, 30));
	commandedSignalButton.setMinimumSize(new Dimension(120, 30));


	configureFaultsButton.setBackground(CONFIG_BUTTON_BACKGROUND);
	configureFaultsButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	configureFaultsButton.setMargin(new Insets(2, 5, 2, 5));
	configureFaultsButton.setToolTipText("Configure faults to be latched or non-latched");
	configureFaultsButton.setMnemonic('G');
	configureFaultsButton.setText("Configure Faults");
	configureFaultsButton.setMaximumSize(new Dimension(93, 30));
	configureFaultsButton.setMinimumSize(new Dimension(93, 30));
	configureFaultsButton.setPreferredSize(new Dimension(93, 30));


	iLoopButton.setBackground(Color.yellow);
	iLoopButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	iLoopButton.setMaximumSize(new Dimension(93, 30));
	iLoopButton.setMinimumSize(new Dimension(93, 30));
	iLoopButton.setPreferredSize(new Dimension(93, 30));
	iLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
	iLoopButton.setMargin(new Insets(2, 5, 2, 5));
	iLoopButton.setMnemonic('I');
	iLoopButton.setText("I Loop");
	iLoopButton.setToolTipText("Adjust current loop tuning or limits.");

	ioButton.setBackground(CONFIG_BUTTON_BACKGROUND);
	ioButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	ioButton.setHorizontalTextPosition(SwingConstants.CENTER);
	ioButton.setMargin(new Insets(2, 5, 2, 5));
	ioButton.setMnemonic('N');
	ioButton.setText("Input / Output");
	ioButton.setToolTipText("Configure digital inputs and outputs.");
	ioButton.setMaximumSize(new Dimension(93, 30));
	ioButton.setMinimumSize(new Dimension(93, 30));
	ioButton.setPreferredSize(new Dimension(93, 30));

	cvmButton.setBackground(new Color(230, 98, 53));
	cvmButton.setMargin(new Insets(2, 2, 2, 2));
	cvmButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	cvmButton.setText("CVM Control Program");
	cvmButton.setPreferredSize(new Dimension(120, 30));
	cvmButton.setMaximumSize(new Dimension(120, 30));
	cvmButton.setMinimumSize(new Dimension(120, 30));
	cvmButton.setMnemonic('L');
	cvmButton.setToolTipText("Program and Run " + Utility.getInsets(GuiUtilities.getGridInsets(9)) + ".");

	canConfigButton.setBackground(new Color(0, 210, 255));
	canConfigButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
	canConfigButton.setHorizontalTextPosition(SwingConstants.CENTER);
	canConfigButton.setMargin(new Insets(2, 5, 2, 5));
	canConfigButton.setMnemonic('C');
	canConfigButton.setText("CAN Configuration");
	canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
	canConfigButton.setPreferredSize(new Dimension(120, 30));
	canConfigButton.setMaximumSize(new Dimension(120, 30));
	canConfigButton.setMinimumSize(new Dimension(120, 30));


	stepperPositionButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{

		} 
	    });

	// The field `commandedSignalFrame` is read when the button is clicked, not when the listener
	// is created, so a subclass may assign the frame after `jbInit` runs.
	commandedSignalButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{
		    mainFrame.setScreenVisible(commandedSignalFrame);
		}
	    });	

	cvmButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{
		    mainFrame.setCvmScreenVisible();
		}
	    });	

	// Each remaining button opens a screen owned by the main frame through `setScreenVisible`. The
	// fault, CAN and I Loop screens are looked up on `mainFrame` at click time.
	configureFaultsButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{
		    mainFrame.setScreenVisible(mainFrame.faultConfigurationDialog);
		}
	    });	

	canConfigButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{
		    mainFrame.setScreenVisible(mainFrame.canAddressDialog);
		} 
	    });	
	iLoopButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{
		    mainFrame.setScreenVisible(mainFrame.currentLoopFrame);
		} 
	    });	


	ioButton.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(ActionEvent e)
		{
		    mainFrame.setScreenVisible(mainFrame.discreteIOFrame);
		} 
	    });	

	this.add(canNetworkLabel,new XYConstraints(8, 4, -1, -1));
	this.add(canAddressLabel,  new XYConstraints(94, 4, -1, -1));
	// The address value gets a fixed 24 by 18 box, which gives room for only a few digits.
	this.add(canAddressValue,   new XYConstraints(147, 3, 24, 18));

	// Same parameter and index as `refreshScreen`, so the label starts with the cached value
	// instead of staying empty until the first refresh.
	canAddressValue.setText(mainFrame.amplifierInUse.getParameterLocalValue((short) 0x00C0,(short) 0));


    }

    /**
     * Rereads the locally cached value rather than querying the amplifier, so the label is only as
     * fresh as that cache.
     */
    protected void refreshScreen()
    {
	//Update CAN address
	canAddressValue.setText(mainFrame.amplifierInUse.getParameterLocalValue((short) 0x00C0,(short) 0));

    }

    /**
     * Covers only the I/O and CVM buttons; subclasses extend it for the buttons they place, as
     * `ConfigPanelLED` does with the CAN button.
     */
    protected void enableAll(boolean b)
    {
	ioButton.setEnabled(b);
	cvmButton.setEnabled(b);

    }

    public void showCommandedSignalFrame()
    {
	if (commandedSignalFrame == null)
	    return;
	// `pack` runs first so that `getSize` returns the laid-out size used to centre the frame over
	// the main frame.
	commandedSignalFrame.pack();
	commandedSignalFrame.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),commandedSignalFrame.getSize(),mainFrame.getLocation()) );
	commandedSignalFrame.show();
    }

    public void setVisible(boolean visible)
    {
	// key listeners are attached only while the panel is shown
	if (visible)
	    addKeyListeners(getComponents());
	else 
	    removeKeyListeners(getComponents());

	// Listeners are added or removed before the panel's visibility actually changes.
	super.setVisible(visible);
    }

    /**
     * Lets subclasses hide the whole CAN address group (network label, address label and value)
     * together.
     */
    protected void setCANaddrComponentsVisible(boolean visible)
    {
	canAddressValue.setVisible(visible);
	canAddressLabel.setVisible(visible);
	canNetworkLabel.setVisible(visible);

    }
}
