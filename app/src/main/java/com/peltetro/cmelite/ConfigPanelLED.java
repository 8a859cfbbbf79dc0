/*
 * Configuration screen that adds a CAN network state readout to the base panel and places the CAN,
 * I Loop, I/O and fault buttons. `paint` draws an arrow from the CAN button to the I Loop button.
 * While the panel is shown, a Swing timer fires every 500 ms and reads the amplifier's cached
 * status parameter to update the state text. Showing the panel also subscribes to the program
 * manager's communication-error notifier; hiding it unsubscribes and stops the timer.
 * `commErrorOccurred` stops polling and clears the send list.
 */
package com.peltetro.cmelite;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.cme2.ArrowLine;
import com.peltetro.util.AmplifierConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;

import javax.swing.JLabel;
import javax.swing.Timer;

public class ConfigPanelLED extends ConfigPanel
{
    //////////////////////////////////////////
    // CAN STATE
    //////////////////////////////////////////

    private JLabel canStateLabel	=	new JLabel();
    private JLabel CANstateValue	=	new JLabel();

    private Timer m_eventStatusTimer;
    private static final int EVENT_STATUS_TIMER_RATE =  500;

    public ConfigPanelLED(MainFrame mf)
    {
    	super(mf);
        // Runs outside the `try` below, so a non-numeric cached value makes `parseShort` throw
        // `NumberFormatException` out of the constructor.
        m_ampDesiredState = Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short)0x24, (short)0));
    
        m_eventStatusTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());

    	// Errors from `jbInit` are only printed, which leaves the panel partly built.
    	try
	    {
    	    jbInit();
	    }
    	catch(Exception ex)
	    {
    	    ex.printStackTrace();
	    }
    }


    protected void jbInit() throws Exception
    {
	// Runs first so the buttons are already styled and wired before they are placed.
	super.jbInit();

	//Create CAN state indicator
	canStateLabel.setToolTipText("The status of the CANopen network state machine.");
	canStateLabel.setText("State:");
	CANstateValue.setBackground (SystemColor.info);
	CANstateValue.setMaximumSize(new Dimension(93, 17));
	CANstateValue.setMinimumSize(new Dimension(93, 17));
	CANstateValue.setOpaque(true);
	CANstateValue.setPreferredSize(new Dimension(93, 17));
	CANstateValue.setToolTipText("The status of the CANopen network state machine.");

	// The CAN and I Loop buttons share y = 80 and are both 30 high, which keeps the arrow drawn in
	// `paint` horizontal.
	this.add(	canConfigButton		,	new XYConstraints(7	,	80		,	-1		,	-1	));
	this.add(	iLoopButton		,	new XYConstraints(281	,	80		,	-1		,	-1	));
        this.add(canStateLabel,   new XYConstraints(193, 4, -1, -1));
        this.add(CANstateValue,   new XYConstraints(228, 4, 162, -1));
        this.add(configureFaultsButton,   new XYConstraints(281, 190, -1, -1));
	this.add(	ioButton		,	new XYConstraints(281	,	140		,	-1		,	-1	));
    }


    public void setHostConfigState(short newState)
    {
	// do nothing!
    }


    /**
     * The arrow is drawn after `super.paint` so it sits on top of the components. For example, the
     * CAN button at x = 7, width 120, y = 80, height 30 gives a line at y = 95 from x = 127 to 281
     * + 1 = 282.
     */
    public void paint(Graphics g)
    {
    	int buttonAdjustment	=	1;

    	float lineWidth	=	2.0F;
    	super.paint(g);
    	Graphics2D g2 = (Graphics2D) g;
    	Rectangle iLoopRect = new Rectangle();
    	iLoopRect = iLoopButton.getBounds();

    	Rectangle canRectangle = new Rectangle();
    	canRectangle = canConfigButton.getBounds();
    	int midPt = canRectangle.y + canRectangle.height/2;

    	  BasicStroke stroke = new BasicStroke( lineWidth );
    	  Line2D.Float line = new Line2D.Float();
    	  ArrowLine arrowLine = new ArrowLine( g, Color.black, stroke );

    			// the +1 adjustment compensates for the button border
    	arrowLine.draw( canRectangle.x + canRectangle.width,
    					midPt,
    					iLoopRect.x +buttonAdjustment ,
    					midPt, 1 );
    }

    /**
     * Each start here is paired with a stop on hide, so the timer and error observer run only
     * while the screen is shown. `super.setVisible` then handles the key listeners.
     */
    public void setVisible(boolean visible)
    {
		setCANstateComponentsVisible( visible);

		if (visible)
		{
			mainFrame.programMgr.commErrorNotifier().addObserver( commErrorObsrv);
			m_eventStatusTimer.start();
		}
		else
		{
			mainFrame.programMgr.commErrorNotifier().deleteObserver( commErrorObsrv);
			m_eventStatusTimer.stop();
		}

		super.setVisible(visible);
    }

    private void setCANstateComponentsVisible(boolean visible)
    {
		canStateLabel.setVisible(visible);
		CANstateValue.setVisible(visible);
    }


    protected void enableAll(boolean b)
    {
    	canConfigButton.setEnabled(b);
		super.enableAll(b);

    }



    // Periodically refreshes the displayed CANopen network state
    private class EventStatusTimerListener implements ActionListener
    {
	/**
	 * Fires on the Swing event thread every 500 ms. The low two bits of the status select one of
	 * four `CAN_STATES` entries; for example, status 6 gives 6 & 3 = 2.
	 */
	public void actionPerformed(ActionEvent evt)
        {
    	    short CANstatus =  Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short)0x0102, (short)0));
    	    short CANstate = (short)(CANstatus & 3);

    	    CANstateValue.setText(AmplifierConstants.CAN_STATES[CANstate]);
        }
    }



    // recover screen after a communication error
    protected void commErrorOccurred()
    {
		// stop polling the amplifier
		if (m_eventStatusTimer != null)
			m_eventStatusTimer.stop();
	
		sendList.clear();

    }


}
