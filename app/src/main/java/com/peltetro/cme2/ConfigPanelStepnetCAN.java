/*
 * Builds and drives a configuration panel that lays out amplifier setup buttons, draws connector
 * lines and arrows between them, and shows a live CAN network state. The constructor reads the
 * amplifier's desired state, sets button enablement for the host state, creates a polling timer
 * and then runs jbInit to place components. setVisible ties the panel's lifecycle to monitoring:
 * showing it registers a comm-error observer and starts the timer, while hiding it undoes both.
 * Each timer tick reads a status parameter and turns its two low bits into a state name, and paint
 * reruns on every repaint using the buttons' current bounds.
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

import javax.swing.JLabel;
import javax.swing.Timer;

public class ConfigPanelStepnetCAN extends ConfigPanel
{
	/**
	 * Caption for the CAN state readout; it shares the network-state tooltip with the value label
	 * and is shown or hidden together with it.
	 */
	private JLabel canStateLabel = new JLabel();
	/**
	 * Text is replaced on each timer tick with an entry from AmplifierConstants.CAN_STATES; it
	 * stays empty until the first tick with CAN mode enabled.
	 */
	private JLabel CANstateValue = new JLabel();  
	/**
	 * Poll period in milliseconds for the Swing timer, so the state label refreshes about three
	 * times a second while the panel is visible.
	 */
	private static final int EVENT_STATUS_TIMER_RATE = 300;
	
	public ConfigPanelStepnetCAN(short hostState)
	{	
		m_hostConfigState = hostState;
		// Must be set before setHostConfigState, because enableCmdSrcButton reads it to decide
		// whether the CAN button may be enabled. A non-numeric parameter value makes
		// Short.parseShort throw NumberFormatException here.
		m_ampDesiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
		
		setHostConfigState(hostState);
		
		// Only created here; it is started and stopped from setVisible and commErrorOccurred, and
		// its listener fires on the Swing event thread.
		m_paramMonitorTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());
		
		try
		{
			// Exceptions from layout are printed and swallowed, so construction still returns a
			// panel, which may be partly laid out.
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void jbInit() throws Exception
	{
		super.jbInit();

		//filter config
		if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
		{
			// The filter button is placed only for capable amplifiers, yet setHostConfigState
			// still toggles its enabled flag either way.
			add(filterConfigButton  , new XYConstraints(7, 267, -1, -1));	   
		}

		//CAN Config
		canConfigButton.setText("CAN Configuration");
		canStateLabel.setToolTipText(networkStateTooltip);
		canStateLabel.setText("State:");
		CANstateValue.setBackground(Color.WHITE);
		CANstateValue.setMaximumSize(new Dimension(93, 17));
		CANstateValue.setMinimumSize(new Dimension(93, 17));
		CANstateValue.setOpaque(true);
		CANstateValue.setPreferredSize(new Dimension(93, 17));
		CANstateValue.setToolTipText(networkStateTooltip);
		
		//layout
		add(canConfigButton       ,  new XYConstraints(5  , 126, -1, 30));
		add(stepperPositionButton ,  new XYConstraints(130, 126, -1, 30));
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			// Re-read on each jbInit and paint; the encoder correction button is added only when
			// this value reports the outer loop enabled, and paint must use the same test so its
			// lines match the layout.
			short stepperEncConfig = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)238, (short)0));
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
			{
				add(encoderCorrectionButton, new XYConstraints(199, 126, -1, 30));
			}
		}
		add(detentButton          ,  new XYConstraints(285, 126, -1, 30));
		add(iLoopButton           ,  new XYConstraints(336, 126, 51, 30));
		add(motorEncButton        ,  new XYConstraints(392, 126, 93, 30));
		
		// The I/O button is placed through the parent's helper rather than add, unlike the other
		// buttons.
		addIObutton(new XYConstraints(5,30,-1,-1));
		add(homeButton            ,  new XYConstraints(5,220, -1, 30));
		add(configureFaultsButton ,  new XYConstraints(392, 220, 93, 30));
		
		// The CVM button is added for plus-type or CVM-capable amplifiers, but paint draws its
		// blue lines only for CVM-capable ones.
		if (MainApplication.progMgr.ampInUse.isAmpTypePlus() || MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			add(cvmButton,  new XYConstraints(5, 77, -1, -1));
		
		
		add(CMELockedLabel       ,  new XYConstraints(161, 275, 150, 30));
		add(CplConnectedLabel    ,  new XYConstraints(161, 300, 150, 30));
		add(canStateLabel        , new XYConstraints(193, 4, -1, -1));
		add(CANstateValue    , new XYConstraints(228, 4, 162, -1));
	}
	
	/*
	 * Enable button appropriate to connected state
	 */
	@Override
	public void setHostConfigState(short newState)
	{
		// Only states 0 and 2 are handled; any other value leaves every button as it was.
		switch(newState)
		{
			// Disconnected: every command button is disabled, and the CAN button's visibility
			// still follows the hardware type so the layout is correct before a connection.
			case 0:
				iLoopButton.setEnabled(false);
				stepperPositionButton.setEnabled(false);
				canConfigButton.setEnabled(false);
				ioButton.setEnabled(false);
				configureFaultsButton.setEnabled(false);
				encoderCorrectionButton.setEnabled(false);
				detentButton.setEnabled(false);
				homeButton.setEnabled(false);
				setCvmButtonEnabled(false);
				filterConfigButton.setEnabled(false);
				
				//since only one of Ether/CAN will be active
				//for the same config panel, we hv to hide one of 
				//them, depending on the hardware type
				canConfigButton.setVisible(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()));
			break;
			
			// Connected: most buttons are enabled, but the CAN button and detent button depend on
			// hardware and capability checks below.
			case 2:
				iLoopButton.setEnabled(true);
				stepperPositionButton.setEnabled(true);

				//since only one of Ether/CAN will be active
				//for the same config panel, we hv to hide one of 
				//them, depending on the hardware type
				final boolean isEthercat = AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType());
				if(isEthercat)
				{
					canConfigButton.setVisible(false);
				}
				else
				{
					// Goes through the override below instead of enabling the button directly, so
					// a slave desired state keeps the CAN button disabled.
					enableCmdSrcButton(true);
					canConfigButton.setText("CAN Configuration");
					canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
				}
				
				ioButton.setEnabled(true);
				homeButton.setEnabled(true);
				setCvmButtonEnabled(true);
				configureFaultsButton.setEnabled(true);
				
				// Detent stays disabled for amplifiers without the capability even when connected;
				// setCvmScreenOpen applies the same test.
				if (MainApplication.progMgr.ampInUse.features.isStepperDetentCapable())
				{
					detentButton.setEnabled(true);
				} else
				{
					detentButton.setEnabled(false);
				}
				encoderCorrectionButton.setEnabled(true);
				filterConfigButton.setEnabled(true);
			break;
		}
		
	}

	@Override
	protected void enableCmdSrcButton(boolean enabled)
	{
		// When the desired state is a slave state the call does nothing, so the CAN button keeps
		// whatever enabled state it had.
		if (AmplifierConstants.isDesiredStateSlave(m_ampDesiredState))
		{
			return;
		}
		canConfigButton.setEnabled(enabled);
	}
	
	/**
	 * Draw connector lines between buttons
	 */
	@Override
	public void paint(Graphics g)
	{
		// Repeats the layout test from jbInit so the encoder correction connectors are drawn only
		// when that button was added.
		boolean isStepperEncConfigVis = false;
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			short stepperEncConfig = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)238, (short)0));
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
			{
				isStepperEncConfigVis = true;
			}
		}
		
		final int buttonAdjustment = 1;
		final float lineWidth = 2.0f;
		
		// Components are painted first so the connector lines are drawn over them.
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;

		//Get Rectangles for relevant buttons
		Rectangle encoderCorrectionRect = encoderCorrectionButton.getBounds();
		Rectangle detentRect = detentButton.getBounds();

		Rectangle cvmRect = cvmButton.getBounds();
		Rectangle ioRect = ioButton.getBounds();
		Rectangle iLoopRect = iLoopButton.getBounds();
		Rectangle motorEncRect = motorEncButton.getBounds();
		
		Rectangle canConfigRect = canConfigButton.getBounds();
		Rectangle posLimitRect = stepperPositionButton.getBounds();

		
		// Vertical centre of the button row; with buttons at y 126 and height 30 it is 126 + 15 =
		// 141, and every horizontal connector in the row uses it.
		int midPt = iLoopRect.y+iLoopRect.height/2;
		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();
		
		// Arrow drawing shares the two-pixel black stroke with the plain lines.
		ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

		// ************** Motor/Enc/Limits Column ************** 
		int x1 = iLoopRect.x+iLoopRect.width;
		int x2 = motorEncRect.x + buttonAdjustment ;
		int y1 = midPt;
		int y2 = midPt;
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		
		x1 = detentRect.x+detentRect.width;
		x2 = iLoopRect.x+buttonAdjustment;
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		
		//Draw Motor/Encoder line
		g2.setPaint(Color.black);
		// Starts a vertical drop from the middle of the motor/encoder button; with y 126 and
		// height 30 it runs from 157 to 187.
		x1 = motorEncRect.x+motorEncRect.width/2;;
		x2 = x1;
		y1 = motorEncRect.y + motorEncRect.height + buttonAdjustment;
		y2 = y1 + motorEncRect.height;
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		
		//Draw Motor/Position Limits line
		y1 = y2;
		x2 = posLimitRect.x+posLimitRect.width/2;;			
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		
		//Draw Position Limits to left
		x1 = x2;
		y1 = y2;
		y2 = motorEncRect.y+motorEncRect.height;
		
		// Arrow climbs from 187 back to the row's bottom edge at 156; the encoder correction
		// branch reuses these y values.
		arrowLine.draw(x1,y1,x2,y2, 2);
		
		// ************** CAN/Enc Correction/Detent Row **************
		
		if(isStepperEncConfigVis)
		{
			// Second upward arrow at the centre of the encoder correction button, using the same
			// y1 and y2 as the position arrow.
			x2 = encoderCorrectionRect.x + encoderCorrectionRect.width/2;;
			x1 = x2;
			arrowLine.draw(x1,y1,x2,y2, 2);

			
			g2.setPaint(Color.black);
			x1 = encoderCorrectionRect.x+encoderCorrectionRect.width;
			x2 = detentRect.x+buttonAdjustment;
			y2 = midPt;
			y1 = midPt;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			g2.setPaint(Color.black);
			x1 = posLimitRect.x+posLimitRect.width;
			x2 = encoderCorrectionRect.x+buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			g2.setPaint(Color.black);
			x1 = canConfigRect.x+canConfigRect.width;
			x2 = posLimitRect.x+buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			// The line is always computed but only drawn for non-EtherCAT hardware, matching the
			// CAN button being hidden there.
			if(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
			{
				g2.draw(line);
			}
			
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				//blue line down from cvm button
				g2.setPaint(Color.blue);
				
				// midPt is reused as an x coordinate here, so the row centre is no longer
				// available after this point.
				midPt = cvmRect.x+cvmRect.width/2; //reuse midPt
				x1 = midPt;
				y1 = cvmRect.y+cvmRect.height+buttonAdjustment;
				x2 = midPt;
				y2 = canConfigRect.y-buttonAdjustment;
				line.setLine(x1, y1, x2,  y2);
				if(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
				{
					g2.draw(line);
				}
			}
		}
		else
		{

			// ************** CAN/Enc/Detent Row **************
			y1 = midPt;
			// Resets both ends to the row centre, since the arrow code above left y1 and y2 at
			// other heights.
			y2 = midPt;
			
			//draw black line between CAN and Position Limit buttons
			g2.setPaint(Color.black);
			x1 = canConfigRect.x+canConfigRect.width;
			x2 = posLimitRect.x+buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			if(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
			{
				g2.draw(line);
			}
				
			//draw black line between Position Limit and Detent buttons
			g2.setPaint(Color.black);
			x1 = posLimitRect.x+posLimitRect.width;
			x2 = detentRect.x+buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{			
				//blue line down from cvm button
				g2.setPaint(Color.blue);
				midPt = cvmRect.x+cvmRect.width/2; //reuse midPt
				x1 = midPt;
				y1 = cvmRect.y+cvmRect.height+buttonAdjustment;
				x2 = midPt;
				y2 = canConfigRect.y-buttonAdjustment;
				line.setLine(x1, y1,  x2,  y2);
				if(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
				{
					g2.draw(line);
				}
			}
			
		}
		
		// ************** CVM Column **************
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{			
			g2.setPaint(Color.blue);			
			// The segment from the I/O button down to the CVM button is skipped when the inherited
			// kollmorgenDrive flag is set.
			if (!kollmorgenDrive)
			{
				x1 = cvmRect.x+cvmRect.width/2;
				x2 = x1;
				y1 = ioRect.y+ioRect.height+buttonAdjustment;
				y2 = cvmRect.y-buttonAdjustment;
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}

			// Blue connector from the CVM button's right edge across to the centre of the
			// current-loop button, then up to its top edge.
			x1 = cvmRect.x+cvmRect.width+buttonAdjustment;
			y1 = cvmRect.y+cvmRect.height/2;
			x2 = iLoopRect.x+iLoopRect.width/2;
			y2 = y1;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			x1 = x2;
			y1 = y2;

			y2 = iLoopRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			// Keeps y1 at the CVM button's centre height and drops a vertical line up to the top
			// of the position button.
			x1 = posLimitRect.x+posLimitRect.width/2;
			x2 = x1;
			y2 = posLimitRect.y-buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			
			g2.setPaint(Color.BLUE);
			midPt = cvmRect.x+cvmRect.width/2; //reuse midPt
			x1 = midPt;
			y1 = cvmRect.y+cvmRect.height+buttonAdjustment;
			x2 = midPt;
			y2 = canConfigRect.y-buttonAdjustment;
			line.setLine(x1, y1,  x2,  y2);
			if(!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
			{
				g2.draw(line);
			}
			
		}
		
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Virtual amplifiers and ones without CAN capability never show the CAN state pair,
		// whatever visibility is requested.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
		{
			setCANstateComponentsVisible(false);
		}
		else if (!MainApplication.progMgr.ampInUse.features.isCanCapable())
		{
			setCANstateComponentsVisible(false);
		}
		else
		{
			setCANstateComponentsVisible(visible);
		}
		
		if (visible)
		{
			// The observer is added on each show and removed on each hide, so the pair must stay
			// balanced to avoid duplicate notifications.
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			
			// Virtual amplifiers are not polled, so the state label stays unchanged for them.
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
				startMonitorTimer();
			}
		}
		else
		{
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			stopMonitorTimer();			
		}
		
		// Runs last, after monitoring is started or stopped for the new visibility.
		super.setVisible(visible);
	}
	
	/**
	 * Keeps the caption and the value label in step so neither is shown alone.
	 */
	private void setCANstateComponentsVisible(boolean visible)
	{
		canStateLabel.setVisible(visible); 
		CANstateValue.setVisible(visible);
	}

	@Override
	protected void stepNetEnableAll(boolean b)
	{
		stepperPositionButton.setEnabled(b);
		digitalPosInputButton.setEnabled(b);
		motorEncButton.setEnabled(b);
		iLoopButton.setEnabled(b);
		setCvmButtonEnabled(b);
	}

	@Override
	protected void enableAll(boolean b)
	{
		// The encoder correction button is toggled only on outer-loop-capable amplifiers before
		// the parent's enableAll runs.
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			encoderCorrectionButton.setEnabled(b);
		}
		stepperPositionButton.setEnabled(b);
		canConfigButton.setEnabled(b);
		homeButton.setEnabled(b);
		super.enableAll(b);
	}

	private class EventStatusTimerListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// Polling reads only while CAN mode is enabled; otherwise the label keeps its last
			// text.
			if (MainApplication.progMgr.ampInUse.isCANmodeEnabled())
			{
				short CANstatus = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)258, (short)0));
				// Masking with 0x03 keeps the index in 0 to 3; for example a status of 6 (binary
				// 110) gives 2.
				short CANstate = (short) (CANstatus & 0x03); //bits 0-1 in CANstatus are State bits
				CANstateValue.setText(AmplifierConstants.CAN_STATES[CANstate]);
			}
		}	
	}
	
	@Override
	protected void commErrorOccurred()
	{
		// Stops polling after a communication error and empties the pending send list, so no
		// further reads or queued writes go out.
		stopMonitorTimer();
		sendList.clear();
	}

	@Override
	protected void setCvmScreenOpen(boolean b)
	{
		// Detent is enabled only while the CVM screen is open and the amplifier supports detent.
		detentButton.setEnabled(b && MainApplication.progMgr.ampInUse.features.isStepperDetentCapable());
		super.setCvmScreenOpen(b);
	}
	
}
