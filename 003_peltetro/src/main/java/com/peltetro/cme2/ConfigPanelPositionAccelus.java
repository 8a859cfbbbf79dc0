package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.AmplifierConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/******************************************************************************
Description		: ConfigPanelPositionAccelus class. Extends the ConfigPanel class.
******************************************************************************/

//P======================== ConfigPanelPositionAccelus ========================
/** The "Position Configuration" panel.<br>The Position
Configuration panel shall contain pushbutton icons that indicate the position
control loop configuration and give the operator access to specific parameters
of the position mode.<br><public>*/
public class ConfigPanelPositionAccelus extends ConfigPanel
{
//-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M
//	METHODS
//-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M
//P----------------------------- ConfigPanelPositionAccelus ----------------
	/** ConfigPanelPositionAccelus Constructor.
	@param hostState The state of this screen (Configuration, Test)<br>
	<public>*/
	public ConfigPanelPositionAccelus(short hostState)
	{
		m_hostConfigState = hostState;
		// parseShort throws NumberFormatException if the local value is not a decimal short. It is
		// not caught here, so construction fails.
		m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 36,
			(short) 0));

		// a drive mode set in the host configuration takes precedence
		short pseudoDesiredState = MainApplication.progMgr.ampInUse.
			getHostConfigLocalValue((short) 5);
		// Only a host-config value other than -1 and 0 replaces the drive mode read from the amp.
		if ((pseudoDesiredState != -1) && (pseudoDesiredState != 0))
		{
			m_ampDesiredState = pseudoDesiredState;
		}

		// This must follow the drive-mode resolution above, because checkDigPosButtonEn reads
		// m_ampDesiredState. It also runs before jbInit, so enable states are set on buttons that
		// are not yet on the panel.
		setHostConfigState(hostState);
		// An exception from jbInit is only printed, and the panel is still constructed with
		// whatever buttons were added before it.
		try { jbInit(); }
		catch (Exception ex) { ex.printStackTrace(); }
	}
//_________________________ End ConfigPanelPositionAccelus __________________end

//P--------------------------------- jbInit --------------------------------
	/** Lay out the buttons of the panel.
	@exception Exception thrown <public>*/
	protected void jbInit() throws Exception
	{
		super.jbInit();

		///--Command input button, labelled for the drive mode
		switch (m_ampDesiredState)
		{
			// Modes other than 21 to 25 leave the button's text, mnemonic and tooltip as they were
			// before this switch.
			case 21:
			{
				digitalPosInputButton.setMnemonic('D');
				digitalPosInputButton.setText("Programmed Position");
				digitalPosInputButton.setToolTipText("Adjust programmed position settings.");
				break;
			}
			case 22:
			{
				digitalPosInputButton.setMnemonic('D');
				digitalPosInputButton.setText("Analog Command");
				digitalPosInputButton.setToolTipText(
					"Adjust command scale and function.");
				// Only the analog command mode points commandedSignalFrame at the analog command
				// screen; other modes leave it as it was.
				commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
				break;
			}
			case 23:
			{
				digitalPosInputButton.setMnemonic('D');
				digitalPosInputButton.setText("Digital Position Input");
				digitalPosInputButton.setToolTipText(
					"Adjust digital position input function.");
				break;
			}
			case 24:
			{
				digitalPosInputButton.setMnemonic('U');
				digitalPosInputButton.setText("Function Generator");
				digitalPosInputButton.setToolTipText(
					"Adjust Function Generator settings.");
				break;
			}
			case 25:
			{
				digitalPosInputButton.setMnemonic('C');
				digitalPosInputButton.setText("Camming");
				digitalPosInputButton.setToolTipText(
					"Configure and program camming function.");
				break;
			}
		}
		// The home button is placed only for homing-capable firmware, but setHostConfigState still
		// enables and disables it.
		if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
			this.add(homeButton, new XYConstraints(7, 220, -1, -1));
		this.add(digitalPosInputButton, new XYConstraints(7, 126, -1, 30));

		// The row order from left to right is input at 7, position at 144, velocity at 213,
		// current at 281 and motor encoder at 350. paint relies on this order, drawing each arrow
		// from one button's right edge to the next button's left edge.
		this.add(pLoopButton, new XYConstraints(144, 126, -1, 30));
		this.add(vLoopButton, new XYConstraints(213, 126, -1, 30));
		this.add(iLoopButton, new XYConstraints(281, 126, 51, 30));
		if (MainApplication.progMgr.ampInUse.features.isRegenCapable())
		{
			// With CVM, the regen button sits on the lower row beside the home button; without
			// CVM, it sits below the faults button.
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
				this.add(regenButton, new XYConstraints(160, 220, -1, 30));
			else
				this.add(regenButton, new XYConstraints(350, 289, 93, 30));
		}
		this.add(motorEncButton, new XYConstraints(350, 126, 93, 30));

		// With CVM, the I/O button moves up to y 30 so the CVM button fits at y 77 above the input
		// row. paint draws I/O to CVM to input down that column.
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			this.add(ioButton, new XYConstraints(7, 30, -1, -1));
			this.add(cvmButton, new XYConstraints(7, 77, -1, -1));
		}
		else
		{
			this.add(ioButton, new XYConstraints(7, 77, -1, -1));
		}
		this.add(configureFaultsButton, new XYConstraints(350, 220, 93, 30));
		this.add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
	}
//_________________________________ jbInit ___________________________end jbInit

//P-------------------------- setHostConfigState ---------------------------
	/** Disable the buttons in states 0 and 1, enable them in state 2.
	The Regen button stays disabled for XSJ amps and virtual amps.
	@param newState state of the Host Configuration Screen<br>
	<public>*/
	public void setHostConfigState(short newState)
	{
		// States other than 0, 1 and 2 change no button.
		switch (newState)
		{
			case 0:
			case 1:
			{
				iLoopButton.setEnabled(false);
				vLoopButton.setEnabled(false);
				pLoopButton.setEnabled(false);
				digitalPosInputButton.setEnabled(false);
				ioButton.setEnabled(false);
				configureFaultsButton.setEnabled(false);
				regenButton.setEnabled(false);
				homeButton.setEnabled(false);
				cvmButton.setEnabled(false);
				break;
			}
			case 2:
			{
				iLoopButton.setEnabled(true);
				vLoopButton.setEnabled(true);
				pLoopButton.setEnabled(true);

				checkDigPosButtonEn();

				ioButton.setEnabled(true);

				// Regen stays disabled on XSJ hardware. On other hardware it is enabled only for
				// an amp that is not virtual.
				if (AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.
					getHardwareType()))
				{
					regenButton.setEnabled(false);
				}
				else regenButton.setEnabled(
					!MainApplication.progMgr.ampInUse.isAmpVirtual());
				configureFaultsButton.setEnabled(true);
				homeButton.setEnabled(true);
				// The CVM button is enabled only while the camming screen is not showing.
				cvmButton.setEnabled(!MainApplication.mainFrame.cammingScreen.
					isVisible());
				break;
			}
		}
	}
//_____________________________ setHostConfigState ____________________end setHostConfigState

//P--------------------------- checkDigPosButtonEn -------------------------
	/** Check the Digital Position button state.
	*/
private void checkDigPosButtonEn()
{
	if (MainApplication.progMgr.ampInUse.isAmpVirtual())
	{
		// On a virtual amp, only mode 24, labelled Function Generator, disables the input button.
		// On a real amp the button is always enabled.
		switch(m_ampDesiredState)
		{
			case 24:
			{
				digitalPosInputButton.setEnabled(false);
				break;
			}
			default:
				digitalPosInputButton.setEnabled(true);
		}
	}
	else
	{
		digitalPosInputButton.setEnabled(true);
	}
}
//_____________________________ checkDigPosButtonEn __________________end checkDigPosButtonEn
//P------------------------------- paint ----------------------------------
	/** Paint the panel and the paths between its buttons.
	@param g Graphics context from the JVM<br>
	<public>*/
	public void paint(Graphics g)
	{
		// Arrow ends move one pixel into the target button, so a position loop at x 144 gives an
		// end at 145.
		int buttonAdjustment = 1;
		float lineWidth = 2.0f;
		// The panel and its buttons are painted first so the paths are drawn over them.
		super.paint(g);
		Rectangle pLoopRect, vLoopRect, iLoopRect, motorEncRect,
			stepDirRect;

		Graphics2D g2 = (Graphics2D)g;
		pLoopRect = new Rectangle();
		pLoopRect = pLoopButton.getBounds(); //get coords of this button
		vLoopRect = new Rectangle();
		vLoopRect = vLoopButton.getBounds(); //get coords of this button
		iLoopRect = new Rectangle();
		iLoopRect = iLoopButton.getBounds(); //get coords of this button
		motorEncRect = new Rectangle();
		motorEncRect = motorEncButton.getBounds(); //get coords of this button
		stepDirRect = new Rectangle();
		stepDirRect = digitalPosInputButton.getBounds(); //get coords of this button
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		// Every row arrow uses this one height, so the row buttons must keep y 126 and height 30.
		// For example, 126 + 30 / 2 = 141.
		int midPt = pLoopRect.y + (pLoopRect.height / 2);
		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();

		ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);
		x1 = (stepDirRect.x + stepDirRect.width);
		y1 = midPt;
		x2 = pLoopRect.x + buttonAdjustment;
		y2 = y1;
		arrowLine.draw(x1, y1, x2, y2, 1);
		x1 = (pLoopRect.x + pLoopRect.width);
		x2 = vLoopRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);
		x1 = (vLoopRect.x + vLoopRect.width);
		x2 = iLoopRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);
		x1 = (iLoopRect.x + iLoopRect.width);
		x2 = motorEncRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);
		// The feedback path runs down from the motor encoder centre by one button height, left to
		// the position loop centre, then up with an arrow. With the row at y 126 and height 30, it
		// starts at 156 + 1 = 157 and turns at 187.
		x1 = motorEncRect.x + (motorEncRect.width / 2);
		y1 = (motorEncRect.y + motorEncRect.height) + ((int)lineWidth / 2);
		x2 = x1;
		y2 = (y1 + motorEncRect.height);
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		x1 = x2;
		y1 = y2;
		x2 = pLoopRect.x + (pLoopRect.width / 2);
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		x1 = x2;
		y1 = y2;
		y2 = pLoopRect.y + pLoopRect.height;
		arrowLine.draw(x1, y1, x2, y2, 2);

		// The second feedback path, to the velocity loop, starts a third of the way across and
		// turns at half height (157 + 15 = 172). This keeps it clear of the first path at 187.
		if ((MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			&& (MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected()))
		{
			x1 = motorEncRect.x + (motorEncRect.width / 3);
			y1 = (motorEncRect.y + motorEncRect.height) + ((int)lineWidth / 2);
			x2 = x1;
			y2 = (y1 + (motorEncRect.height / 2));
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			x2 = vLoopRect.x + (vLoopRect.width / 2);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			y2 = vLoopRect.y + vLoopRect.height;
			arrowLine.draw(x1, y1, x2, y2, 2);
		}


		//  AMP CVM
		//			cvmRect, cvmButton,
		//			ioRect, ioButton
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			g2.setPaint(Color.blue); //color the paths
			Rectangle cvmRect = new Rectangle();
			Rectangle iLoop = new Rectangle();
			Rectangle ioRect = new Rectangle();
			cvmRect = cvmButton.getBounds(); //get coordinates of this button
			iLoop = iLoopButton.getBounds(); //get coordinates of iLoop to draw line
			ioRect = ioButton.getBounds(); //get coordinates of this button

			x1 = cvmRect.x + (cvmRect.width / 2);
			x2 = x1;
			y1 = (ioRect.y + ioRect.height) + buttonAdjustment;
			y2 = (cvmRect.y) - buttonAdjustment;
			line.setLine(x1, y1, x2, y2); //------------------ io to cvm
			g2.draw(line);

			// This is the blue line from the CVM button's right edge to the current loop centre.
			// The velocity and position drops below keep this y1, so they start on this line.
			x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
			y1 = cvmRect.y + (cvmRect.height / 2);
			x2 = (iLoop.x + (iLoop.width / 2));
			y2 = y1;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			y2 = (iLoopRect.y - buttonAdjustment);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = vLoopRect.x + (vLoopRect.width / 2);
			x2 = x1;
			y2 = (vLoopRect.y - buttonAdjustment);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = pLoopRect.x + (pLoopRect.width / 2);
			x2 = x1;
			y2 = (pLoopRect.y - buttonAdjustment);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);

			//------------------ cvm to Digital Position
			g2.setPaint(Color.blue); //color the path
			midPt = cvmRect.x + (cvmRect.width / 2);
			x1 = midPt;
			y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
			x2 = midPt;
			y2 = (stepDirRect.y - buttonAdjustment);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
		}
	}
//__________________________________ paint ___________________________end paint

//P----------------------------- enableAll -------------------------
	/** enableAll.
	@param b - set to true to enable the controls, false to disable<br>
	<public>*/
	protected void enableAll(boolean b)
	{
		vLoopButton.setEnabled(b);
		pLoopButton.setEnabled(b);
		digitalPosInputButton.setEnabled(b);
		homeButton.setEnabled(b);

		super.enableAll(b);
	}
//_________________________________ enableAll ___________________________end enableAll
}
