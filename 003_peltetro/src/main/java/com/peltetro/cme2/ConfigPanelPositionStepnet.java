package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Line2D;

//P===================== ConfigPanelPositionStepnet ======================
/** The "Position Configuration" panel. The Position Configuration panel
shall contain pushbutton icons that indicate the position control loop
configuration and give the operator access to specific parameters of the
position mode. <br>
<public>
	<ctors>*/
public class ConfigPanelPositionStepnet extends ConfigPanel
{
//-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M
//	METHODS
//-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M-M
//P------------------ ConfigPanelPositionStepnet Constructor ----------------
/** ConfigPanelPositionStepnet Constructor
@param hostState - the state of the host software module <br>
<public>*/
public ConfigPanelPositionStepnet(short hostState)
{
	m_hostConfigState = hostState;
	// parseShort throws NumberFormatException if the value is not a decimal short, and nothing
	// here catches it.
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
	// This runs after the mode is resolved because checkDigPosButtonEn reads m_ampDesiredState.
	// The buttons are not yet on the panel at this point.
	setHostConfigState(hostState);
	// An exception from jbInit is only printed, and the panel is still constructed with whatever
	// buttons were added before it.
	try { jbInit(); }
	catch (Exception ex) { ex.printStackTrace(); }
}
//______________ End ConfigPanelPositionStepnet Constructor __________________end

//P--------------------------------- jbInit --------------------------------
	/** Lay out the buttons of the panel.
	@exception Exception thrown <public>*/
protected void jbInit() throws Exception
{
	super.jbInit();
	// When the encoder outer loop is enabled, the encoder correction button goes in at x 128.
	// Damping/detent and the current loop then move right to 247 and 303 instead of 150 and 295.
	// The input button is also held to 114 pixels wide instead of 120, so it ends before the next
	// button.
	if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
	{
		//Show the encoder correction button only when the encoder outer
		//loop is enabled
		short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 238,
			(short) 0));
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
		{
			this.add(encoderCorrectionButton,
				new XYConstraints(128, 126, -1, 30));
			this.add(dampingDetentButton,
				new XYConstraints(247, 126, -1, 30));
			this.add(iLoopButton, new XYConstraints(303, 126, 51, 30));
			digitalPosInputButton.setPreferredSize(new Dimension(114, 30));
			digitalPosInputButton.setMaximumSize(new Dimension(114, 30));
			digitalPosInputButton.setMinimumSize(new Dimension(114, 30));
		}
		else
		{
			this.add(dampingDetentButton,
					 new XYConstraints(150, 126, -1, 30));
			this.add(iLoopButton, new XYConstraints(295, 126, 51, 30));
			digitalPosInputButton.setPreferredSize(new Dimension(120, 30));
			digitalPosInputButton.setMaximumSize(new Dimension(120, 30));
			digitalPosInputButton.setMinimumSize(new Dimension(120, 30));
			
		}
	}
	else
	{
		// Without outer-loop capability, the input button's size is not set here.
		this.add(dampingDetentButton,
				 new XYConstraints(150, 126, -1, 30));
		this.add(iLoopButton, new XYConstraints(295, 126, 51, 30));
	}
	// The default branch labels mode 33 and any unlisted mode as Digital Position Input, so the
	// button always gets a label here.
	switch (m_ampDesiredState)
	{
		case 31:
		{
			digitalPosInputButton.setMnemonic('D');
			digitalPosInputButton.setText("Programmed Position");
			digitalPosInputButton.setToolTipText(
				"Adjust programmed position settings.");
			break;
		}
		case 32:
		{
			digitalPosInputButton.setMnemonic('D');
			digitalPosInputButton.setText("Analog Command");
			digitalPosInputButton.setToolTipText(
				"Adjust command scale and function.");
			// Only analog mode points commandedSignalFrame at the analog command screen.
			commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
			break;
		}
		case 34:
		{
			digitalPosInputButton.setMnemonic('U');
			digitalPosInputButton.setText("Function Generator");
			digitalPosInputButton.setToolTipText(
				"Adjust Function Generator settings.");
			break;
		}
		case 35:
		{
			digitalPosInputButton.setMnemonic('C');
			digitalPosInputButton.setText("Camming");
			digitalPosInputButton.setToolTipText(
				"Configure and program camming function.");
			break;
		}

		default:
		{
			// digital position input and any other mode
			digitalPosInputButton.setMnemonic('D');
			digitalPosInputButton.setText("Digital Position Input");
			digitalPosInputButton.setToolTipText(
				"Adjust digital position input function.");
			break;
		}
	}
	this.add(digitalPosInputButton, new XYConstraints(5, 126, -1,
		30));
	this.add(motorEncButton, new XYConstraints(362, 126, 93, 30));
	this.add(configureFaultsButton, new XYConstraints(362, 220,
		93, 30));

	// I/O sits at y 30 in every case. The CVM button at y 77 is added only when the amp is CVM
	// capable.
	this.add(ioButton, new XYConstraints(5, 30, -1, -1));

	this.add(homeButton, new XYConstraints(180, 220, -1, 30));

	this.add(stepperPositionButton, new XYConstraints(7, 220, -1, 30));


	if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
	{
		this.add(cvmButton, new XYConstraints(5, 77, -1, -1));
	}
	this.add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
}
//_________________________________ jbInit ___________________________end jbInit

//P-------------------------- setHostConfigState ---------------------------
/** Enable/disable the various parts of the amp screen based on the host
state: states 0 and 1 disable the buttons, state 2 enables them.<br>
<public>
@param newState short - representative of the state change
*/
public void setHostConfigState(short newState)
{
	// States other than 0, 1 and 2 change no button.
	switch (newState)
	{
		case 0:
		case 1:
		{
			iLoopButton.setEnabled(false);

			stepperPositionButton.setEnabled(false);

			digitalPosInputButton.setEnabled(false);
			ioButton.setEnabled(false);
			configureFaultsButton.setEnabled(false);
			dampingDetentButton.setEnabled(false);
			homeButton.setEnabled(false);
			cvmButton.setEnabled(false);
			encoderCorrectionButton.setEnabled(false);

			break;
		}
		case 2:
		{
			iLoopButton.setEnabled(true);
			checkDigPosButtonEn();
			ioButton.setEnabled(true);
			configureFaultsButton.setEnabled(true);
			homeButton.setEnabled(true);
			cvmButton.setEnabled(true);

			// Stepper position control is enabled only when a digital or analog motor encoder type
			// is selected.
			stepperPositionButton.setEnabled(
				MainApplication.progMgr.ampInUse.
				features.isMotorEncoderDigitalOrAnlogTypeSelected());

			if (MainApplication.progMgr.ampInUse.features.
				isStepperDetentCapable())
			{
				dampingDetentButton.setEnabled(true);
			}
			else
			{
				dampingDetentButton.setEnabled(false);
			}
			// This is set in state 2 whether or not jbInit placed the button on the panel.
			encoderCorrectionButton.setEnabled(true);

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
		switch(m_ampDesiredState)
		{
			// On a virtual amp, only mode 34, labelled Function Generator, disables the input
			// button.
			case 34:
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
		// This must agree with the same check in jbInit, which placed encoderCorrectionButton once
		// at construction. paint rereads parameter 238 each time and routes the arrows through
		// that button only when the check holds.
		boolean isStepperEncConfigVis = false;
		//The encoder correction button is shown only when the encoder
		//outer loop is enabled
		if(MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			// A parse failure here is thrown out of paint.
			short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 238,
				(short) 0));
			if(MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
			{
				isStepperEncConfigVis = true;
			}
		}
		// Arrow ends move one pixel into the target button, and lines to a button's top stop one
		// pixel above it.
		int buttonAdjustment = 1;
		float lineWidth = 2.0f;
		// The buttons are painted before the paths so the lines appear on top.
		super.paint(g);
		Rectangle encoderCorrectionRect, dampingDetentRect, cvmRect,
			ioRect, iLoopRect, motorEncRect, stepDirRect;

		Graphics2D g2 = (Graphics2D)g;
		encoderCorrectionRect = encoderCorrectionButton.getBounds(); //get coordinates of this button
		dampingDetentRect = dampingDetentButton.getBounds(); //get coordinates of this button
		cvmRect = cvmButton.getBounds(); //get coordinates of this button
		ioRect = ioButton.getBounds();
		iLoopRect = iLoopButton.getBounds();
		motorEncRect = motorEncButton.getBounds(); //get coords of this button
		stepDirRect = digitalPosInputButton.getBounds(); //get coords of this button

		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		int midPt = iLoopRect.y + (iLoopRect.height / 2);
		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();
		ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);
		// Row arrows are drawn from right to left: current loop to motor encoder, then
		// damping/detent to current loop, then the input chain chosen by the outer-loop flag. All
		// of them use the current loop's midline, for example 126 + 30 / 2 = 141, so these buttons
		// must keep y 126 and height 30.
		x1 = (iLoopRect.x + iLoopRect.width);
		x2 = motorEncRect.x + buttonAdjustment;
		y1 = y2 = midPt;
		arrowLine.draw(x1, y1, x2, y2, 1);
		x1 = (dampingDetentRect.x + dampingDetentRect.width);
		x2 = iLoopRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);
		if(isStepperEncConfigVis)
		{
			g2.setPaint(Color.black);
			x1 = (encoderCorrectionRect.x + encoderCorrectionRect.width);
			x2 = dampingDetentRect.x + buttonAdjustment;
			arrowLine.draw(x1, y1, x2, y2, 1);
			g2.setPaint(Color.black);
			x1 = (stepDirRect.x + stepDirRect.width);
			x2 = encoderCorrectionRect.x + buttonAdjustment;
			arrowLine.draw(x1, y1, x2, y2, 1);
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				// The CVM-to-input line is drawn in both branches, because it does not pass the
				// encoder correction button.
				g2.setPaint(Color.blue); //color the path
				midPt = cvmRect.x + (cvmRect.width / 2);
				x1 = midPt;
				y1 = (cvmRect.y + cvmRect.height) + buttonAdjustment;
				x2 = midPt;
				y2 = (stepDirRect.y - buttonAdjustment);
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}
			g2.setPaint(Color.black);
			// The feedback path runs down one button height from the motor encoder centre, from
			// 157 to 187 for a row at y 126. It then goes left to the encoder correction centre
			// and up with an arrow to y 156, the row's bottom edge.
			x1 = (motorEncRect.x + (motorEncRect.width / 2));
			x2 = x1;
			y1 = (motorEncRect.y + motorEncRect.height) + buttonAdjustment;
			y2 = (y1 + motorEncRect.height);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			y1 = y2;
			x2 = encoderCorrectionRect.x + (encoderCorrectionRect.width / 2);
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			y2 = motorEncRect.y + motorEncRect.height;
			arrowLine.draw(x1, y1, x2, y2, 2);
		}
		else
		{
			g2.setPaint(Color.black);
			x1 = (stepDirRect.x + stepDirRect.width);
			x2 = dampingDetentRect.x + buttonAdjustment;
			arrowLine.draw(x1, y1, x2, y2, 1);
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				g2.setPaint(Color.blue); //color the path
				midPt = cvmRect.x + (cvmRect.width / 2);
				x1 = midPt;
				y1 = (cvmRect.y + cvmRect.height) + buttonAdjustment;
				x2 = midPt;
				y2 = (stepDirRect.y - buttonAdjustment);
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}
		}
		//  AMP CVM
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// This is the blue line from the CVM button's right edge to the current loop centre.
			// The damping/detent drop below keeps this y1, so it starts on this line.
			g2.setPaint(Color.blue); //color the paths
			x1 = cvmRect.x + (cvmRect.width / 2);
			x2 = x1;
			y1 = ioRect.y + ioRect.height + buttonAdjustment;
			y2 = cvmRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2); //------------------ io to cvm
			g2.draw(line);
			x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
			y1 = cvmRect.y + (cvmRect.height / 2);
			x2 = iLoopRect.x + (iLoopRect.width / 2);
			y2 = y1;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2;
			y1 = y2;
			y2 = iLoopRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
			x1 = x2 =
					 dampingDetentRect.x + (dampingDetentRect.width / 2);
			y2 = dampingDetentRect.y - buttonAdjustment;
			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
		}
	}
//__________________________________ paint ___________________________end paint

//P--------------------------- stepNetEnableAll ------------------------------
	/** stepNetEnableAll.
	@param b - set to true to enable the controls, false to disable<br>
	<public>*/
	protected void stepNetEnableAll(boolean b)
	{
		//  Stepper position control only with a digital or analog motor encoder
		if (MainApplication.progMgr.ampInUse.features.
			isMotorEncoderDigitalOrAnlogTypeSelected())
		{
			// With no digital or analog motor encoder selected, the stepper position button keeps
			// its current state. This method does not call the superclass.
			stepperPositionButton.setEnabled(b);
		}

		digitalPosInputButton.setEnabled(b);
		homeButton.setEnabled(b);
		motorEncButton.setEnabled(b);
		cvmButton.setEnabled(b);
		iLoopButton.setEnabled(b);
	}
//_________________________ stepNetEnableAll ___________________end stepNetEnableAll

//P----------------------------- enableAll -------------------------
	/** enableAll.
	@param b - set to true to enable the controls, false to disable<br>
	<public>*/
	protected void enableAll(boolean b)
	{
		// Damping/detent is changed only on detent-capable drives; on other drives it keeps
		// whatever state it had.
		if (MainApplication.progMgr.ampInUse.features.
			isStepperDetentCapable())
		{
			dampingDetentButton.setEnabled(b);
		}

		//  Stepper position control only with a digital or analog motor encoder
		if (MainApplication.progMgr.ampInUse.features.
			isMotorEncoderDigitalOrAnlogTypeSelected())
		{
			stepperPositionButton.setEnabled(b);
		}

		digitalPosInputButton.setEnabled(b);
		homeButton.setEnabled(b);

		super.enableAll(b);
	}
//_________________________________ enableAll ___________________________end enableAll

//P======================== homeButton ========================
/** homeButton_actionPerformed
@param e ActionEvent - callback variable <public>*/
void homeButton_actionPerformed(ActionEvent e)
{
	setScreenVisible(MainApplication.mainFrame.homeScreen);
}
//_________________________ homeButton_actionPerformed_________________end homeButton_actionPerformed

//P=============================== enableIndexerButtons ========================
/** enableIndexerButtons - handle indexer buttons for StepNet*/
protected void enableIndexerButtons(boolean b)
{
	// Damping/detent follows the indexer setting here without the detent-capability check that
	// enableAll uses.
	dampingDetentButton.setEnabled(b);
	super.enableIndexerButtons(b);
}
//_____________________ enableIndexerButtons ___________________end enableIndexerButtons
}
//_________________________ end ConfigPanelPositionStepnet ________________end
