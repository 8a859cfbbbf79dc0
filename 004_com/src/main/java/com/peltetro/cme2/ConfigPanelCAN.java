/*
 * Builds a configuration panel of loop, encoder and settings buttons with a CAN configuration
 * button. jbInit places the buttons at fixed pixel positions. setHostConfigState enables or
 * disables them for host state 0 or 2. paint draws signal-flow lines between them from their
 * current bounds. Layout and drawing both branch on features of MainApplication.progMgr.ampInUse
 * and on m_ampDesiredState, which the constructor reads from parameter 36 before anything else.
 * While the panel is shown, a 300 ms Swing timer reads parameter 258 and displays its low two bits
 * as the network state; setVisible calls startMonitorTimer and stopMonitorTimer, and
 * commErrorOccurred stops polling.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.AmplifierConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;

import javax.swing.Timer;

public class ConfigPanelCAN extends ConfigPanel
{

	// The rate at which the CAN network state is polled
	private static final int EVENT_STATUS_TIMER_RATE = 300; // (ms)
	
	public ConfigPanelCAN( short amplifierDefinitionWord )
	{
		m_hostConfigState = amplifierDefinitionWord;
		// Must be set before setHostConfigState, because its state-2 branch calls
		// enableCmdSrcButton, which tests this value.
		m_ampDesiredState =
			Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 36, (short) 0 ));

	    // Runs before jbInit, so it only sets enabled and visible flags on button fields; jbInit
	    // adds the buttons afterwards and may still change the CAN button's text and visibility.
	    setHostConfigState( amplifierDefinitionWord );
        // The timer is created here but not started; setVisible(true) calls startMonitorTimer when
        // the amplifier is not virtual.
        m_paramMonitorTimer = new Timer ( EVENT_STATUS_TIMER_RATE , new EventStatusTimerListener()) ;
		
		try
		{
			// Exceptions from layout setup are printed and swallowed, so construction completes
			// even if some components were not added.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}
	/**
	 * jbInit
	 *
	 * @throws Exception
	 */
	protected void jbInit() throws Exception
	{
		// Base layout setup runs first, then this panel's buttons are added with XYConstraints.
		super.jbInit();

		networkStateLabel.setToolTipText(networkStateTooltip);
		networkStateLabel.setText("State:");
		networkStateValue.setBackground(Color.WHITE);
		networkStateValue.setMaximumSize(new Dimension(93, 17));
		networkStateValue.setMinimumSize(new Dimension(93, 17));
		networkStateValue.setOpaque(true);
		networkStateValue.setPreferredSize(new Dimension(93, 17));
		networkStateValue.setToolTipText(networkStateTooltip);

		// The buttons at y 126 form the signal row that paint connects with arrows; a width or
		// height of -1 leaves that dimension to the component's preferred size.
		add(canConfigButton, new XYConstraints(7, 126, -1, 30));
		add(pLoopButton, new XYConstraints(144, 126, -1, 30));
		add(vLoopButton, new XYConstraints(213, 126, -1, 30));
		add(iLoopButton, new XYConstraints(281, 126, 51, 30));
		add(motorEncButton, new XYConstraints(350, 126, 93, 30));
		add(networkStateLabel, new XYConstraints(193, 4, -1, -1));
		add(networkStateValue, new XYConstraints(228, 4, 162, -1));
		
		add(homeButton, new XYConstraints(7, 220, -1, -1));
		add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
		add(CplConnectedLabel, new XYConstraints(161, 300, 150, 30));		
		
		if(MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
		{
			add(filterConfigButton, new XYConstraints(7, 267, -1, -1));
		}

		// Without the Plus type and without CVM support, the IO and fault buttons share the right
		// column; otherwise IO moves to the top left above a CVM button and the fault button moves
		// up to y 220.
		if(!MainApplication.progMgr.ampInUse.isAmpTypePlus() && !MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// Classic.
			// move the Fault button up ...
			add(configureFaultsButton, new XYConstraints(350, 246, 93, 30));
			addIObutton( new XYConstraints(350, 202, 93, 30) );
		}
		else 
		{
			// Plus.
			add(configureFaultsButton, new XYConstraints(350, 220, 93, 30));
			addIObutton( new XYConstraints(7, 30, -1, -1));
			add(cvmButton, new XYConstraints(7, 77, -1, -1));
		}
		
        // On CVM-capable amplifiers the regen button sits at (160, 220); otherwise it takes the
        // right column below the fault button.
        if( MainApplication.progMgr.ampInUse.features.isRegenCapable() )
        {
            // add in the Regen Resistor Config button...
			if( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() )
				add( regenButton, new XYConstraints( 160, 220, -1, 30 ) );
			else
	            add( regenButton, new XYConstraints( 350, 289, 93, 30 ) );
        }

		// Only desired states 30 and 7 change the command-source controls here; any other value
		// leaves them as setHostConfigState set them.
		switch (m_ampDesiredState)
		{
			case 30:
				// The CAN button is labelled and enabled only on non-EtherCAT, CAN-capable
				// hardware; otherwise it is hidden, which overrides the visibility set by
				// setHostConfigState because that ran first.
				if( !AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType())  &&
				    MainApplication.progMgr.ampInUse.features.isCanCapable() )
				{
					enableCmdSrcButton(true);
					canConfigButton.setText("CAN Configuration");
					canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
                }
            	else { canConfigButton.setVisible(false); }
				break;
            case 7:
            	// The label comes from the inherited getMasterAxis, and the button is disabled so
            	// clicking it does nothing.
            	commandedSignalButton.setText(getMasterAxis());
            	commandedSignalButton.setToolTipText("Follows command src from master Axis");
            	commandedSignalButton.setEnabled(false);
                break;
		}
	}

	/**
	 * setHostConfigState
	 *
	 * @param newState short
	 */
	public void setHostConfigState(short newState)
	{
		// Only states 0 and 2 are handled; any other value leaves every button's enabled and
		// visible flags unchanged.
		switch (newState)
		{
			case 0:
			    iLoopButton.setEnabled(false);
			    vLoopButton.setEnabled(false);
			    pLoopButton.setEnabled(false);
			    canConfigButton.setEnabled(false);
			    ioButton.setEnabled(false);
			    configureFaultsButton.setEnabled(false);
			    setRegenButtonEnabled(false);
			    homeButton.setEnabled(false);
			    setCvmButtonEnabled(false);
				filterConfigButton.setEnabled(false);
				// In state 0 the CAN button is disabled but stays visible unless the hardware is
				// EtherCAT.
				canConfigButton.setVisible(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()));
				break;

			case 2:
			    iLoopButton.setEnabled(true);
			    vLoopButton.setEnabled(true);
			    pLoopButton.setEnabled(true);
				if(AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
				{
					canConfigButton.setVisible(false);
				}
				else
				{
					// Enabling goes through enableCmdSrcButton, so when m_ampDesiredState is 27
					// the CAN button keeps its current enabled flag.
					enableCmdSrcButton(true);
					canConfigButton.setText("CAN Configuration");
					canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
				}
			    ioButton.setEnabled(true);
			    configureFaultsButton.setEnabled(true);
				
				// Regen is enabled in state 2 except on hardware for which isAmpXSJ is true.
				if( !AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()) )
				setRegenButtonEnabled( true );
				else
					setRegenButtonEnabled( false );
			    
			    homeButton.setEnabled(true);
			    setCvmButtonEnabled(true);
			    filterConfigButton.setEnabled(true);
				break;
		}
	}

    /**
     * enableCmdSrcButton
     *
     * @param enabled boolean
     */
    protected void enableCmdSrcButton(boolean enabled)
    {
        // Desired state 27 blocks both enabling and disabling here; enableAll sets canConfigButton
        // directly and does not go through this check.
        if (m_ampDesiredState == 27)
            return;
		canConfigButton.setEnabled(enabled);
    }
	/**
	 * paint
	 *
	 * @param g Graphics
	 */
	public void paint(Graphics g)
	{
		// Line ends are offset one pixel from the button edges so that they do not sit on the
		// borders.
		int buttonAdjustment = 1;
		float lineWidth = (float) 2.0;

		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;

		Rectangle pLoopRect = new Rectangle();
		pLoopRect = pLoopButton.getBounds();
		Rectangle vLoopRect = new Rectangle();
		vLoopRect = vLoopButton.getBounds();
		Rectangle iLoopRect = new Rectangle();
		iLoopRect = iLoopButton.getBounds();
		Rectangle motorEncRect = new Rectangle();
		motorEncRect = motorEncButton.getBounds();
		Rectangle stepDirRect = new Rectangle();
		stepDirRect = canConfigButton.getBounds();

		// [Start with lines from points along the left edge of the back box,
		// along the <midpoint> of the squares.]
		int midPt = pLoopRect.y + (pLoopRect.height / 2);

		// midPt, the vertical centre of pLoopButton, is the shared y of every forward arrow; with
		// the jbInit layout (y 126, height 30) it is 141.
		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();
		final int FORWARD_ARROW = 1;
		final int BACKWARD_ARROW = 2;

		ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

		// stepdir->pLoop
		int x1 = stepDirRect.x + stepDirRect.width;
		int y1 = midPt;
		int x2 = pLoopRect.x + buttonAdjustment;
		int y2 = y1;
		// The arrow into pLoop is drawn only under the same non-EtherCAT, CAN-capable test that
		// jbInit applies to the CAN button.
		if( !AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType())  &&
		    MainApplication.progMgr.ampInUse.features.isCanCapable() )
			arrowLine.draw(x1, y1, x2, y2, FORWARD_ARROW);

		// pLoop->vLoop
		x1 = pLoopRect.x + pLoopRect.width;
		x2 = vLoopRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, FORWARD_ARROW);

		// vLoop->iLoop
		x1 = vLoopRect.x + vLoopRect.width;
		x2 = iLoopRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, FORWARD_ARROW);

		// iLoop->motorEnc
		x1 = iLoopRect.x + iLoopRect.width;
		x2 = motorEncRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, FORWARD_ARROW);

		// motorEnc->qStage
		x1 = motorEncRect.x + (motorEncRect.width / 2);
		// The return path leaves the encoder button's bottom centre. With the jbInit layout this
		// is x = 350 + 93/2 = 396 and y1 = 126 + 30 + 1 = 157. It drops one button height to 187,
		// then runs left to below the pLoop centre.
		y1 = motorEncRect.y + motorEncRect.height + ((int) lineWidth / 2);
		// auto-cast.
		x2 = x1;
		y2 = y1 + motorEncRect.height;
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		x1 = x2;
		y1 = y2;
		x2 = pLoopRect.x + (pLoopRect.width / 2);
		line.setLine(x1, y1, x2, y2);

		g2.draw(line);
		x1 = x2;
		y1 = y2;
		// qStage->pLoop
		y2 = pLoopRect.y + pLoopRect.height;
		// Only this last rising segment, up to the pLoop bottom edge (156 in the example), goes
		// through ArrowLine; the earlier segments are plain g2 lines.
		arrowLine.draw(x1, y1, x2, y2, BACKWARD_ARROW);

		// If motorEncoder feedback configured-
		if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
		{
			// This second return path leaves at one third of the encoder width and drops half a
			// button height, to 172 in the example. It therefore runs above the pLoop return at
			// 187 and ends at the vLoop bottom.
			x1 = motorEncRect.x + (motorEncRect.width / 3);
			y1 = motorEncRect.y + motorEncRect.height + ((int) lineWidth / 2);
			x2 = x1;
			y2 = y1 + (motorEncRect.height / 2);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			x2 = vLoopRect.x + (vLoopRect.width / 2);
			line.setLine(x1, y1, x2, y2);

			g2.draw(line);
			x1 = x2;
			y1 = y2;
			// qStage->vLoop
			y2 = vLoopRect.y + vLoopRect.height;
			arrowLine.draw(x1, y1, x2, y2, BACKWARD_ARROW);
		}

		// [Draw vertical lines from middle-top of each box to the middle-bottom.]
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{

			// Lines drawn directly on g2 from here on use blue paint.
			g2.setPaint(Color.blue);
			Rectangle cvmRect = new Rectangle();
			Rectangle iLoop = new Rectangle();
			Rectangle ioRect = new Rectangle();
			cvmRect = cvmButton.getBounds();
			iLoop = iLoopButton.getBounds();
			ioRect = ioButton.getBounds();

			// Vertical line at the midpt of the cvm box, from the bottom
			// of the IO box to the top of the cvm box:

			if( !kollmorgenDrive )
			{
				// Connects the bottom of the IO button to the top of the CVM button along the CVM
				// button's vertical centre, only when the flag tested above is false.
				x1 = cvmRect.x + cvmRect.width / 2;
				x2 = x1;
				y1 = ioRect.y + ioRect.height + buttonAdjustment;
				y2 = cvmRect.y - buttonAdjustment;
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}
			// cvm->iLoop
			x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
			// The CVM output runs right at CVM mid-height to the iLoop centre, then drops to one
			// pixel above iLoop.
			y1 = cvmRect.y + cvmRect.height / 2;
			x2 = iLoop.x + iLoop.width / 2;
			y2 = y1;

			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			y2 = iLoopRect.y - buttonAdjustment;

			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			// y1 stays at CVM mid-height, so the vLoop and pLoop drops branch off the same
			// horizontal line and stop one pixel above their buttons.
			x1 = vLoopRect.x + vLoopRect.width / 2;
			x2 = x1;
			y2 = vLoopRect.y - buttonAdjustment;

			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = pLoopRect.x + pLoopRect.width / 2;
			x2 = x1;
			y2 = pLoopRect.y - buttonAdjustment;

			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			// stepDir->cvm
			if( !AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType())  &&
			    MainApplication.progMgr.ampInUse.features.isCanCapable() )
			{
				// Orient the lines depending on configuration type ...
				switch ( m_ampDesiredState )
				{
					// Any desired state other than 21 joins the CVM bottom to the CAN button top
					// with a plain blue vertical line.
					default:
						g2.setPaint(Color.blue);
						midPt = cvmRect.x + cvmRect.width / 2;
						x1 = midPt;
						y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
						x2 = midPt;
						y2 = stepDirRect.y - buttonAdjustment;

						line.setLine(x1, y1, x2, y2);
						g2.draw(line);
						break;

					// State 21 instead draws a black, 2-pixel line from the CVM bottom down to
					// pLoop mid-height, then an arrow into the pLoop left edge.
					case 21:
						// Draw the step/dir line in a different fashion ...
						g2.setStroke(stroke);
						g2.setPaint(Color.black);
						midPt = cvmRect.x + cvmRect.width / 2;
						x1 = midPt;
						y1 = cvmRect.y + cvmRect.height;
						x2 = midPt;
						y2 = pLoopRect.y + pLoopRect.height / 2;

						line.setLine(x1, y1, x2, y2);
						g2.draw(line);

						y1 = y2;
						y2 = y1;
						x2 = pLoopRect.x;
						arrowLine.draw(x1, y1, x2, y2, FORWARD_ARROW);
						break;
				}
			}
		}
	}
	/**
	 * setVisible
	 *
	 * @param visible boolean
	 */
	public void setVisible(boolean visible)
	{
		// The network-state label and value are hidden for virtual or non-CAN amplifiers, whatever
		// visibility was requested.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			setCANstateComponentsVisible(false);
		else if( !MainApplication.progMgr.ampInUse.features.isCanCapable() )
			setCANstateComponentsVisible(false);
		else
			setCANstateComponentsVisible(visible);
			
		if(visible)
		{
			// The comm-error observer is registered only while the panel is shown. Hiding removes
			// it and calls stopMonitorTimer for every amplifier type, virtual ones included.
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
				startMonitorTimer();
		}
		else
		{
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			stopMonitorTimer();
		}

		super.setVisible(visible);
	}

	/**
	 * setCANstateComponentsVisible
	 *
	 * @param visible boolean
	 */
	private void setCANstateComponentsVisible(boolean visible)
	{
		networkStateLabel.setVisible(visible);
		networkStateValue.setVisible(visible);
	}
	/**
	 * enableAll
	 *
	 * @param b boolean
	 */
	protected void enableAll(boolean b)
	{
		// canConfigButton is set here directly, so the state-27 check in enableCmdSrcButton does
		// not apply.
		vLoopButton.setEnabled( b );
		pLoopButton.setEnabled( b );
		canConfigButton.setEnabled( b );
		homeButton.setEnabled( b );
		filterConfigButton.setEnabled( b );
		super.enableAll(b);
	}
	/**
	 * The timer which refreshes the displayed CAN network state
	 */
	private class EventStatusTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Update the data
			if (MainApplication.progMgr.ampInUse.isCANmodeEnabled())
			{
				// The status is read only while CAN mode is enabled; otherwise the label keeps its
				// last text.
				short CANstatus =
					Short.parseShort(
						MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 258, (short) 0 ));
				// Only the low two bits select the text, so the index is always between 0 and 3;
				// for example, a status of 6 gives 6 & 3 = 2.
				short CANstate = (short)(CANstatus & 3);
				networkStateValue.setText(AmplifierConstants.CAN_STATES[CANstate]);
			}
		}
	}

	void homeButton_actionPerformed(ActionEvent e)
	{
		// Switches the display to the main frame's home screen through the inherited
		// setScreenVisible.
		setScreenVisible(MainApplication.mainFrame.homeScreen);
	}
	/**
	 * commErrorOccurred
	 */
	protected void commErrorOccurred()
	{
		// On a communication error, polling stops and the entries queued in the inherited sendList
		// are discarded; setVisible(true) calls startMonitorTimer again.
		stopMonitorTimer();
		sendList.clear();
	}
}
