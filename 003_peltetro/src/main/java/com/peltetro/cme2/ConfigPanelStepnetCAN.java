package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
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

/**
 * Configuration panel for the Stepnet with CAN feature.
 */

public class ConfigPanelStepnetCAN extends ConfigPanel 
{
	/**
	 * Heading for the CAN network state; it is hidden together with CANstateValue for virtual amps
	 * and for amps without CAN.
	 */
	private JLabel canStateLabel = new JLabel();
	private JLabel CANstateValue = new JLabel();
	/**
	 * Poll period for the CAN state, in milliseconds as javax.swing.Timer expects.
	 */
	private static final int EVENT_STATUS_TIMER_RATE = 300;

	/**
	 * Constructor, performs GUI initialization
	 */
	public ConfigPanelStepnetCAN(short hostState)
	{
		super();

		// Lookup the host state and desired amp state for this panel
		m_hostConfigState = hostState;
		// Throws NumberFormatException if the local value of parameter 36 is not a decimal short.
		m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
		// Runs before jbInit, so the buttons get their enabled state before they are placed on the
		// panel.
		setHostConfigState(hostState);
		
		// The timer is only created here; setVisible starts and stops it.
		m_paramMonitorTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());

		// do swing component initialization
		try
		{
			// A failure here is only printed, so the panel can be left partly laid out.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/** Swing component initialization.
	*/
	protected void jbInit() throws Exception
	{
        super.jbInit();

		//---------------Setup GUI elements unique to this class---------------
 	
		// CAN State label for state of the network.
		canStateLabel.setToolTipText(networkStateTooltip);
		canStateLabel.setText("State:");

		CANstateValue.setBackground(SystemColor.info);
		CANstateValue.setMaximumSize(new Dimension(93, 17));
		CANstateValue.setMinimumSize(new Dimension(93, 17));
		CANstateValue.setOpaque(true);
		CANstateValue.setPreferredSize(new Dimension(93, 17));
		CANstateValue.setToolTipText(networkStateTooltip);
		
		//------------------------JPanel layout---------------------------------
		
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			// paint repeats this same test to choose which arrows to draw, so the two tests must
			// stay in step.
			short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)238, (short)0));
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
			{
				// EncoderOutterLoop encoder is enabled.
				add(encoderCorrectionButton, new XYConstraints(121, 126, -1, 30));
				add(dampingDetentButton, new XYConstraints(243, 126, -1, 30));
				add(iLoopButton, new XYConstraints(303, 126, 51, 30));
				// All buttons in this row sit at y 126 with height 30; paint uses that shared row
				// to draw its arrows.
				add(canConfigButton, new XYConstraints(5, 126, 106, 30));
				
			}
			else
			{
				// EncoderOutterLoop encoder is not enabled.
				add(dampingDetentButton, new XYConstraints(150, 126, -1, 30));
				add(iLoopButton, new XYConstraints(281, 126, 51, 30));
				// Without encoder correction, CAN config connects straight to damping detent.
				add(canConfigButton, new XYConstraints(5, 126, -1, 30));
			}
		}
		else
		{
			add(dampingDetentButton, new XYConstraints(150, 126, -1, 30));
			add(iLoopButton, new XYConstraints(281, 126, 51, 30));
			add(canConfigButton, new XYConstraints(5, 126, -1, 30));
		}
		
		// Motor encoder is always the last button in the row, whatever branch ran above.
		add(motorEncButton, new XYConstraints(365, 126, 93, 30));

		add(canStateLabel, new XYConstraints(193, 4, -1, -1));
		add(CANstateValue, new XYConstraints(228, 4, 162, -1));
		
		add(ioButton, new XYConstraints(5, 30, -1, -1));
		add(homeButton, new XYConstraints(180, 220, -1, 30));
		add(stepperPositionButton, new XYConstraints(7, 220, -1, 30));

		add(configureFaultsButton, new XYConstraints(365, 220, 93, 30));

		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// cvmButton is only added here when CVM capable; paint reads its bounds only under the
			// same test.
			add(cvmButton, new XYConstraints(5, 77, -1, -1));
		}

		add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
	}

	/**
	 * Configures the state of GUI components based upon the state of the host
	 * computer (CME) and the amplifier.
	 */
	public void setHostConfigState(short newState)
	{
		// States other than 0, 1 and 2 leave every button as it was.
		switch(newState)
		{
			case 0: // programming mode / no valid firmware
			case 1: // host initializing
				{
					iLoopButton.setEnabled(false);
					stepperPositionButton.setEnabled(false);
					canConfigButton.setEnabled(false);
					ioButton.setEnabled(false);
					configureFaultsButton.setEnabled(false);
					encoderCorrectionButton.setEnabled(false);
					dampingDetentButton.setEnabled(false);
					homeButton.setEnabled(false);
					cvmButton.setEnabled(false);
					
					break;
				}

			case 2: // normal operation
				{
					iLoopButton.setEnabled(true);
					// Stepper position only works when a digital or analog motor encoder type is
					// selected.
					stepperPositionButton.setEnabled(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected());
					canConfigButton.setEnabled(true);
					ioButton.setEnabled(true);
					homeButton.setEnabled(true);
					cvmButton.setEnabled(true);
					configureFaultsButton.setEnabled(true);
					if (MainApplication.progMgr.ampInUse.features.isStepperDetentCapable())
						dampingDetentButton.setEnabled(true);
					else
						dampingDetentButton.setEnabled(false);
					// Enabled even when the button was not added to the panel.
					encoderCorrectionButton.setEnabled(true);
					break;
				}
		default: break;

		} // end switch
	}
	
	/**
	 * Draws the connecting lines and arrows between the buttons to show the flow.
	 */
	public void paint(Graphics g)
	{
		// Re-read on every repaint, while the layout was fixed once in jbInit.
		boolean isStepperEncConfigVis = false;
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)238, (short)0));
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
			{
				isStepperEncConfigVis = true;
			}
		}
			

		int buttonAdjustment = 1;
		float lineWidth = 2.0f;
		// Must come first so the lines are drawn over the components and not painted over by them.
		super.paint(g);		// will redraw all components first, then we can draw on top of them
		Graphics2D g2 = (Graphics2D)g;
		int x1, y1, x2, y2, midPt;

		Rectangle encoderCorrectionRect = encoderCorrectionButton.getBounds();
		Rectangle dampingDetentRect = dampingDetentButton.getBounds();
		Rectangle cvmRect = cvmButton.getBounds();
		Rectangle ioRect = ioButton.getBounds();
		Rectangle iLoopRect = iLoopButton.getBounds();
		Rectangle motorEncRect = motorEncButton.getBounds();
		Rectangle canConfigRect = canConfigButton.getBounds();

		// Shared y for every horizontal arrow: 126 + 30 / 2 = 141 with the layout above.
		midPt = iLoopRect.y + (int)(iLoopRect.height /2);

		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();
		ArrowLine arrowLine = new ArrowLine(g,Color.black,stroke);
 
		//Horizontal lines

		// I Loop - Motor(Stepper) Encoder
		x1 = iLoopRect.x + iLoopRect.width;
		y1 = midPt;
		// The arrow ends 1 pixel inside the left edge of the target button.
		x2 = motorEncRect.x + buttonAdjustment;
		y2 = midPt;
		arrowLine.draw(x1, y1, x2, y2, 1);
   
		// Damping Detent - I Loop 
		x1 = dampingDetentRect.x + dampingDetentRect.width;
		y1 = midPt;
		x2 = iLoopRect.x + buttonAdjustment;
		y2 = midPt;
		arrowLine.draw(x1, y1, x2, y2, 1);
		
		if (isStepperEncConfigVis)
		{
			// Encoder Correction - Damping Detent 
			g2.setPaint(Color.black);
			x1 = encoderCorrectionRect.x + encoderCorrectionRect.width;
			y1 = midPt;
			x2 = dampingDetentRect.x + buttonAdjustment;
			y2 = midPt;
			arrowLine.draw(x1, y1, x2, y2, 1);

			// Can Config - Encoder Correction
			g2.setPaint(Color.black);
			x1 = canConfigRect.x + canConfigRect.width;
			y1 = midPt;
			x2 = encoderCorrectionRect.x + buttonAdjustment;
			y2 = midPt;
			arrowLine.draw(x1, y1, x2, y2, 1);


			//Vertical lines

			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				// CVM - Can Config
				g2.setPaint(Color.blue);
				x1 = cvmRect.x + (int)(cvmRect.width / 2);
				y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
				x2 = x1;
				y2 = canConfigRect.y - buttonAdjustment;
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}

			// Motor - Stepper Encoder Config
			g2.setPaint(Color.black);
			x1 = motorEncRect.x + (int)(motorEncRect.width /2);
			y1 = motorEncRect.y + motorEncRect.height + buttonAdjustment;
			x2 = x1;
			// The feedback path drops one button height below the row: 157 down to 187.
			y2 = y1 + motorEncRect.height;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			// Stepper Encoder Config - Encoder Correction
			x1 = x2; 
			y1 = y2;
			x2 = encoderCorrectionRect.x + (int)(encoderCorrectionRect.width /2);
			line.setLine(x1, y1, x2, y2);		// draws the line
			g2.draw(line);

			// Feedback arrow below Encoder Correction.
			x1 = x2;
			y1 = y2;
			// Ends at the row's bottom edge (126 + 30 = 156), so the arrow rises into encoder
			// correction.
			y2 = motorEncRect.y + motorEncRect.height;
			arrowLine.draw(x1, y1, x2, y2, 2);
		}
		else 
		{
			// Can Config - Damping Detent  
			g2.setPaint(Color.black);
			x1 = canConfigRect.x + canConfigRect.width;
			y1 = midPt;
			x2 = dampingDetentRect.x + buttonAdjustment;
			y2 = midPt;
			arrowLine.draw(x1, y1, x2, y2, 1);

			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				// CVM - Can Config
				g2.setPaint(Color.blue);
				x1 = cvmRect.x + (int)(cvmRect.width / 2);
				y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
				x2 = x1;
				y2 = canConfigRect.y - buttonAdjustment;
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}
		}
		
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// CVM - I/O
			g2.setPaint(Color.blue);
			x1 = cvmRect.x + (int)(cvmRect.width / 2);
			y1 = ioRect.y + ioRect.height + buttonAdjustment;
			x2 = x1;
			y2 = cvmRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			// I Loop - CVM
			x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
			y1 = cvmRect.y + (int)(cvmRect.height / 2);
			x2 = iLoopRect.x + (int)(iLoopRect.width /2);
			y2 = y1;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			y2 = iLoopRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			// Damping Detent - CVM
			x1 = x2 = dampingDetentRect.x + (int)(dampingDetentRect.width /2);
			y2 = dampingDetentRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			// Can Config Loop - CVM
			g2.setPaint(Color.blue);
			x1 = cvmRect.x + (int)(cvmRect.width / 2);
			y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
			x2 = x1;
			y2 = canConfigRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
		}
		      
	} // end paint() 
               
	/**
	 * Overrides the parent call so that CAN status components can be updated.
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible)
	{
		// Update status indicator.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
		{
			setCANstateComponentsVisible(false);
		} else
		{
			if (!MainApplication.progMgr.ampInUse.features.isCanCapable())
			{
				setCANstateComponentsVisible(false);
			} else
			{
				setCANstateComponentsVisible(visible);
			}
		}

		if (visible)
		{
			// Added on every show and removed on every hide, so the two calls must stay paired.
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
				// Virtual amps are never polled; the stop below runs for every amp.
				startMonitorTimer();
			}

		} else
		{
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			stopMonitorTimer();
		}

		// Called last, after the observer and timer are set for the new visibility.
		super.setVisible(visible);
	}

	/**
	 * Sets all CAN state status components visible or not visible.
	 * 
	 * @param visible
	 */
	private void setCANstateComponentsVisible(boolean visible)
	{
		canStateLabel.setVisible(visible);
		CANstateValue.setVisible(visible);

	}

	/**
	 * Enables or disables all GUI components specific to Stepnet amps.
	 */
	protected void stepNetEnableAll(boolean b)
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
		{
			// Without a digital or analog motor encoder, stepper position keeps its current state.
			stepperPositionButton.setEnabled(b);
		}
		digitalPosInputButton.setEnabled(b);
		motorEncButton.setEnabled(b);
		iLoopButton.setEnabled(b);
		cvmButton.setEnabled(b);
	}

	/**
	 * Enables or disables all GUI components related to the stepper tabs.
	 */
	protected void enableAll(boolean b)
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			encoderCorrectionButton.setEnabled(b);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
		{
			stepperPositionButton.setEnabled(b);
		}

		canConfigButton.setEnabled(b);
		homeButton.setEnabled(b);
		super.enableAll(b);
	}

	/**
	 * Performs actions defined for the CAN Status timer tick.
	 */
	private class EventStatusTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Monitor the CAN state.
			if (MainApplication.progMgr.ampInUse.isCANmodeEnabled())
			{
				// Read fresh from the local value of parameter 258 on every tick.
				short CANstatus  = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)258, (short)0));
				// Network state is in the low two bits.
				short CANstate = (short)(CANstatus & 3);
				// Only updated while CAN mode is on; otherwise the label keeps its last text.
				CANstateValue.setText(AmplifierConstants.CAN_STATES[CANstate]);
			}
		}
	}
	
	/**
	 * Performs actions when a communication error occurs.
	 */
	protected void commErrorOccurred()
	{
			// Polling resumes only on the next setVisible(true).
			stopMonitorTimer();
			sendList.clear();
		
	}
	
	/**
	 * Enables or disables the indexer buttons.
	 * @param b - toggle
	 */
	protected void enableIndexerButtons(boolean b)
	{
		// Damping detent is treated as one of the indexer buttons on this panel.
		dampingDetentButton.setEnabled(b);
		super.enableIndexerButtons(b);
	}

}
