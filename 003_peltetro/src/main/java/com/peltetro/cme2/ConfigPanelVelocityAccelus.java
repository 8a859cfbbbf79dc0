package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.AmplifierConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.geom.Line2D;

/**
 * Configuration panel for the Accelus amplifier, Velocity Mode.
 */

public class ConfigPanelVelocityAccelus extends ConfigPanel 
{

	/**
	 * Constructor, performs GUI initialization
	 */
	public ConfigPanelVelocityAccelus(short hostState)
	{
		super();

		// Lookup the host state and desired amp state for this panel
		m_hostConfigState = hostState;
		// Throws NumberFormatException if the local value of parameter 36 is not a decimal short.
		m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
		// Runs before jbInit, so the buttons get their enabled state before they are placed on the
		// panel.
		setHostConfigState(hostState);
		
		// do swing component initialization
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Find the appropriate commanded signal subframe
		switch (m_ampDesiredState)
		{
			case 11: // programmed velocity
			{
				commandedSignalFrame = MainApplication.mainFrame.progVelCurScreen;
				break;
			}
			case 12: // analog command
			{
				commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
				break;
			}
			case 13: // PWM command
			{
				commandedSignalFrame = MainApplication.mainFrame.pwmScreen;
				break;
			}
			case 14: // function generator
			{
				commandedSignalFrame = MainApplication.mainFrame.fGenScreen;
				break;
			}
			default:
			{
				commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
				break;
			}
		}

	}


	/** Swing component initialization.
	*/
	protected void jbInit() throws Exception
	{
        super.jbInit();
        
		//---------------Setup GUI elements unique to this class---------------
		
		this.setBackground(SystemColor.control);
		this.setLayout(xYLayout1);

		// Must match the switch in the constructor so the button text names the screen it opens.
		switch (m_ampDesiredState)
		{
			case 11: // programmed velocity
			{
				commandedSignalButton.setText("Programmed Velocity");
				// Only programmed velocity and function generator get a mnemonic and tooltip.
				commandedSignalButton.setMnemonic('D');
				commandedSignalButton.setToolTipText("Adjust programmed position settings.");
				break;
			}
			case 12: // analog command
			{
				commandedSignalButton.setText("Analog Command");
				break;
			}
			case 13: // PWM command
			{
				commandedSignalButton.setText("PWM Command");
				break;
			}
			case 14: // function generator
			{
				commandedSignalButton.setText("Function Generator");
				commandedSignalButton.setMnemonic('U');
				commandedSignalButton.setToolTipText("Adjust Function Generator Settings.");
				break;
			}
			default:
			{
				commandedSignalButton.setText("Analog Command");
				break;
			}
		}
		
		add(vLoopButton, new XYConstraints(213, 126, -1, 30));
		add(iLoopButton, new XYConstraints(281, 126, 51, 30));
		add(commandedSignalButton, new XYConstraints(7, 126, -1, 30));
		add(motorEncButton, new XYConstraints(350, 126, 93, 30));
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// With CVM, I/O moves up to y 30 so CVM can take y 77.
			add(ioButton, new XYConstraints(7, 30, -1, -1));
			add(cvmButton, new XYConstraints(7, 77, -1, -1));
		}
		else 
		{
			add(ioButton, new XYConstraints(7, 77, -1, -1));
		}
		add(configureFaultsButton, new XYConstraints(350, 220, 93, 30));
		
		
		if (MainApplication.progMgr.ampInUse.features.isRegenCapable())
		{
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				// With CVM, regen sits in the lower row; without it, regen goes below configure
				// faults.
				add(regenButton, new XYConstraints(160, 220, -1, 30));
			}
			else 
			{
				add(regenButton, new XYConstraints(350, 289, 93, 30));
			}
		}

		add(CMELockedLabel, new XYConstraints(161,275,150,30));
	}

	/**
	 * Configures the state of GUI components based upon the state of the host
	 * computer (CME) and the amplifier.
	 */
	public void setHostConfigState(short newState)
	{
		switch(newState)
		{
			case 0: // programming mode / no valid firmware
			case 1: // host initializing
				{
					iLoopButton.setEnabled(false);
					vLoopButton.setEnabled(false);
					ioButton.setEnabled(false);
					commandedSignalButton.setEnabled(false);
					configureFaultsButton.setEnabled(false);
					regenButton.setEnabled(false);
					cvmButton.setEnabled(false);

					break;
				}

			case 2: // normal operation
				{
					iLoopButton.setEnabled(true);
					vLoopButton.setEnabled(true);
					ioButton.setEnabled(true);
					commandedSignalButton.setEnabled(true);
					configureFaultsButton.setEnabled(true);
					
					// Regen stays disabled on XSJ hardware and on virtual amps.
					if (AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()))
					{
						regenButton.setEnabled(false);
					}
					else
					{		
						regenButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
					}
					cvmButton.setEnabled(true);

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
		int buttonAdjustment = 1;
		float lineWidth = 2.0f;

		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;
		int x1, y1, x2, y2, midPt;

		Rectangle velocityCmdSrcRect = new Rectangle();
		// The new Rectangle is replaced by the bounds at once.
		velocityCmdSrcRect = commandedSignalButton.getBounds();

		Rectangle vLoopRect = new Rectangle();
		vLoopRect = vLoopButton.getBounds();

		Rectangle iLoopRect = new Rectangle();
		iLoopRect = iLoopButton.getBounds();

		Rectangle motorEncRect = new Rectangle();
		motorEncRect = motorEncButton.getBounds();

		// 126 + 30 / 2 = 141 with the layout in jbInit; all three forward arrows use this y.
		midPt = vLoopRect.y + (int)(vLoopRect.height /2);

		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();
		ArrowLine arrowLine = new ArrowLine(g,Color.black,stroke);

		x1 = velocityCmdSrcRect.x + velocityCmdSrcRect.width;
		y1 = midPt;
		x2 = vLoopRect.x + buttonAdjustment;
		y2 = y1;
		arrowLine.draw(x1, y1, x2, y2, 1);

		x1 = vLoopRect.x + vLoopRect.width;
		y1 = y2;
		x2 = iLoopRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);

		x1 = iLoopRect.x + iLoopRect.width;
		y1 = y2;
		x2 = motorEncRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);

		x1 = motorEncRect.x + (int)(motorEncRect.width /2);//starting point of the vertical line#2
		// The cast binds before the division: (int)2.0f / 2 = 1 pixel below the button.
		y1 = motorEncRect.y + motorEncRect.height + (int)lineWidth/2;
		x2 = x1;
		// Drops one button height below the row, about 157 to 187.
		y2 = y1 + motorEncRect.height;
		line.setLine(x1, y1, x2, y2);		// draws the line
		g2.draw(line);

		x1 = x2; //starting point of the horizontal line#2
		y1 = y2;
		x2 = vLoopRect.x + (int)(vLoopRect.width /2);//ending point of the horizontal line#2
		line.setLine(x1, y1, x2, y2);		// draws the line
		g2.draw(line);

		x1 = x2;//starting point of the vertical line#3
		y1 = y2;
		// The row's bottom edge, 156, so the arrow rises into the velocity loop.
		y2 = vLoopRect.y + vLoopRect.height;//ending point of the vertical line#3
		arrowLine.draw(x1, y1, x2, y2, 2); 

		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			g2.setPaint(Color.blue);
			Rectangle cvmRect = new Rectangle();
			Rectangle iLoop = new Rectangle();
			Rectangle ioRect = new Rectangle();
			cvmRect = cvmButton.getBounds();
			iLoop = iLoopButton.getBounds();
			ioRect = ioButton.getBounds();

			x1 = cvmRect.x + (int)(cvmRect.width /2);
			x2 = x1;
			y1 = ioRect.y + ioRect.height + buttonAdjustment;
			y2 = cvmRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);		// draws the line
			g2.draw(line);

			x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
			y1 = cvmRect.y + (int)(cvmRect.height /2);
			x2 = iLoop.x + (int)(iLoop.width /2);
			y2 = y1;
			line.setLine(x1, y1, x2, y2);		// draws the line
			g2.draw(line);

			x1 = x2;
			y1 = y2;
			y2 = iLoopRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);		// draws the line
			g2.draw(line);

			// y1 still holds the CVM centre height from the line to the current loop.
			x1 = vLoopRect.x + (int)(vLoopRect.width /2);
			x2 = x1;
			y2 = vLoopRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);		// draws the line
			g2.draw(line);

			g2.setPaint(Color.blue);
			midPt = cvmRect.x + (int)(cvmRect.width / 2);
			x1 = midPt;
			y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
			x2 = midPt;
			// CVM and the command button share x 7, so this line runs straight down between them.
			y2 = velocityCmdSrcRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);		// draws the line		
			g2.draw(line);
		}
	}               
    
	/**
	 * Enables or disables all GUI components related to the velocity mode panel.
	 */
	protected void enableAll(boolean b)
	{
		vLoopButton.setEnabled(b);
		commandedSignalButton.setEnabled(b);

		super.enableAll(b);
	}
}
