/*
 * Builds a current-loop configuration panel in which a command-source button feeds the iLoop and
 * motor-encoder buttons, with a return path drawn from the encoder back to iLoop. The constructor
 * reads parameter 36 into m_ampDesiredState, applies the host state and runs jbInit. It then picks
 * the screen that the command-source button opens for that desired state. jbInit labels the same
 * button from the same value, so the two switches must be kept in step. setHostConfigState and
 * enableAll both route that button through enableCmdSrcButton, which leaves it untouched when
 * isDesiredStateSlave is true.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.AmplifierConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;

public class ConfigPanelCurrentAccelus extends ConfigPanel
{
	public ConfigPanelCurrentAccelus( short amplifierDefinitionWord )
	{
		m_hostConfigState = amplifierDefinitionWord;

		// Must be set before setHostConfigState, whose enableCmdSrcButton call checks it.
		m_ampDesiredState =
			Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 36, (short) 0 ));
			
		// Sets enabled flags on the button fields before jbInit adds them to the panel.
		setHostConfigState( amplifierDefinitionWord );

		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// This can follow jbInit because the listener added there reads commandedSignalFrame when
		// clicked, not when created.
		switch( m_ampDesiredState )
		{
		case 1:
			commandedSignalFrame = MainApplication.mainFrame.progVelCurScreen;
			break;
		case 2:
			commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
			break;
		case 3:
			commandedSignalFrame = MainApplication.mainFrame.pwmScreen;
			break;
		case 4:
			commandedSignalFrame = MainApplication.mainFrame.fGenScreen;
			break;
		case 5:
			// Mirrors case 5 in jbInit: UV-capable amplifiers open the UV command screen and
			// others the PWM screen, matching the button label.
			if( MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable() )
				commandedSignalFrame = MainApplication.mainFrame.uvCommandScreen;
			else
				commandedSignalFrame = MainApplication.mainFrame.pwmScreen;
			break;
		case 7:
			commandedSignalFrame = null;
		default:
			commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
			break;
		}
	}
	/**
	 * jbInit
	 *
	 * @throws Exception
	 */
	protected void jbInit() throws Exception
	{
		super.jbInit();
		// Each desired state sets the label, and some also set a tooltip and the mnemonic 'U';
		// unlisted states get the analog command label, matching the constructor's default screen.
		switch( m_ampDesiredState )
		{
		case 1:
			commandedSignalButton.setText("Programmed Current");
			commandedSignalButton.setToolTipText("Adjust programmed current settings.");
			commandedSignalButton.setMnemonic( 'U' );
			break;
		case 2:
			commandedSignalButton.setText("Analog Command");
			break;
		case 3:
			commandedSignalButton.setText("PWM Command");
			break;
		case 4:
			commandedSignalButton.setMnemonic( 'U' );
			commandedSignalButton.setText("Function Generator");
			commandedSignalButton.setToolTipText("Adjust Function Generator settings.");
			break;
		case 5:
			if( MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable() )
				commandedSignalButton.setText("UV Command");
			else
				commandedSignalButton.setText("PWM Command");
			break;
        case 7:
            // State 7 shows the inherited master-axis text and disables the button.
            commandedSignalButton.setText(getMasterAxis());
            commandedSignalButton.setToolTipText("Follows command src from master Axis");
            commandedSignalButton.setEnabled(false);
            break;
		default:
			commandedSignalButton.setText("Analog Command");
			break;
		}

		// setScreenVisible receives whatever commandedSignalFrame holds at the moment of the
		// click.
		commandedSignalButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setScreenVisible(commandedSignalFrame);
			}
		});

		if(MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
		{
			add(filterConfigButton, new XYConstraints(7, 267, -1, -1));
		}
		
		// Without the Plus type and without CVM support, IO takes the (7, 77) slot that CVM uses
		// otherwise; with either, IO moves up to y 30 and CVM sits beneath it.
		if(!MainApplication.progMgr.ampInUse.isAmpTypePlus() && !MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// Classic.
			// move the IO button down ...
			addIObutton( new XYConstraints(7, 77, -1, 30) );
		}
		else
		{
			//Plus
			addIObutton( new XYConstraints(7, 30, -1, -1) );
			add(cvmButton, new XYConstraints(7, 77, -1, 30));
		}
		
		add(configureFaultsButton, new XYConstraints(350, 220, 93, 30));
		// The command-source button starts the y 126 row that paint connects with arrows.
		add(commandedSignalButton, new XYConstraints(7, 126, -1, 30));
        if( MainApplication.progMgr.ampInUse.features.isRegenCapable() )
        {
            // add in the Regen Resistor Config button...
			if( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() )
				add( regenButton, new XYConstraints( 160, 220, -1, 30 ) );
			else
	            add( regenButton, new XYConstraints( 350, 289, 93, 30 ) );
        }
		
		add(iLoopButton, new XYConstraints(281, 126, -1, 30));
		add(motorEncButton, new XYConstraints(350, 126, 93, 30));
		add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
		add(CplConnectedLabel, new XYConstraints(161, 300, 150, 30));

	}
	/**
	 * setHostConfigState
	 *
	 * @param newState short
	 */
	public void setHostConfigState(short newState)
	{
		// Only states 0 and 2 change anything; other values leave all flags untouched.
		switch (newState)
		{
			case 0:
			    iLoopButton.setEnabled(false);
			    ioButton.setEnabled(false);
				enableCmdSrcButton(false);
			    configureFaultsButton.setEnabled(false);
			    setRegenButtonEnabled(false);
			    setCvmButtonEnabled(false);
				filterConfigButton.setEnabled(false);
				break;

			case 2:
			    iLoopButton.setEnabled(true);
			    ioButton.setEnabled(true);
				enableCmdSrcButton( true );
			    configureFaultsButton.setEnabled(true);
				
				// Regen is enabled in state 2 except when isAmpXSJ is true for the hardware type.
				if( !AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()) )
				setRegenButtonEnabled( true );
				else
					setRegenButtonEnabled( false );
				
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
        // When the desired state is a slave state, the button keeps its current enabled flag
        // whatever is requested.
        if(AmplifierConstants.isDesiredStateSlave(m_ampDesiredState))
            return;
        commandedSignalButton.setEnabled(enabled);
    }
	/**
	 * paint
	 *
	 * @param g Graphics
	 */
	public void paint(Graphics g)
	{
		// Line ends are offset one pixel from the button edges.
		int buttonAdjustment = 1;
		float lineWidth = (float) 2.0;

		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		Rectangle cmdSrcRect = new Rectangle();
		cmdSrcRect = commandedSignalButton.getBounds();
		Rectangle iLoopRect = new Rectangle();
		iLoopRect = iLoopButton.getBounds();
		Rectangle motorEncRect = new Rectangle();
		motorEncRect = motorEncButton.getBounds();

		// [Start with lines from points along the left edge of the back box,
		// along the <midpoint> of the squares.]
		int midPt = iLoopRect.y + (iLoopRect.height / 2);

		// midPt, the iLoop vertical centre, is the y of both forward arrows; with the jbInit
		// layout (y 126, height 30) it is 141.
		BasicStroke stroke = new BasicStroke(lineWidth);
		Line2D.Float line = new Line2D.Float();

		ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

		// cmdSrc->iLoop
		int x1 = cmdSrcRect.x + cmdSrcRect.width;
		int y1 = midPt;
		int x2 = iLoopRect.x + buttonAdjustment;
		int y2 = y1;
		arrowLine.draw(x1, y1, x2, y2, 1);

		// iLoop->motorEnc
		x1 = iLoopRect.x + iLoopRect.width;
		x2 = motorEncRect.x + buttonAdjustment;
		arrowLine.draw(x1, y1, x2, y2, 1);

		// motorEnc->qStage
		x1 = motorEncRect.x + (motorEncRect.width / 2);
		// The return path runs from the encoder bottom centre (396, 157 with width 93) down one
		// button height to 187, left to below the iLoop centre, then up as an arrow to the iLoop
		// bottom at 156.
		y1 = motorEncRect.y + motorEncRect.height + ((int) lineWidth / 2);
		// auto-cast.
		x2 = x1;
		y2 = y1 + motorEncRect.height;
		line.setLine(x1, y1, x2, y2);
		g2.draw(line);
		x1 = x2;
		y1 = y2;
		x2 = iLoopRect.x + (iLoopRect.width / 2);
		line.setLine(x1, y1, x2, y2);

		g2.draw(line);
		x1 = x2;
		y1 = y2;
		// qStage->iLoop
		y2 = iLoopRect.y + iLoopRect.height;
		arrowLine.draw(x1, y1, x2, y2, 2);

		// [Draw vertical lines from middle-top of each box to the middle-bottom.]
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// On CVM-capable amplifiers this adds three blue connections: the IO-to-CVM link when
			// the flag tested below is false, a CVM-to-iLoop line, and a drop to the command
			// button.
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
				x1 = cvmRect.x + cvmRect.width / 2;
				x2 = x1;
				y1 = ioRect.y + ioRect.height + buttonAdjustment;
				y2 = cvmRect.y - buttonAdjustment;
				line.setLine(x1, y1, x2, y2);
				g2.draw(line);
			}
			// cvm->iLoop
			x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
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

			// cvm->cmdSrc
			g2.setPaint(Color.blue);

			// With CVM at y 77 and height 30 from jbInit, this line runs from y 108 to 125, one
			// pixel above the command button at 126.
			midPt = cvmRect.x + cvmRect.width / 2;
			x1 = midPt;
			y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
			x2 = midPt;
			y2 = cmdSrcRect.y - buttonAdjustment;

			line.setLine(x1, y1, x2, y2);
			g2.draw(line);
		}
	}
	/**
	 * enableAll
	 *
	 * @param b boolean
	 */
	protected void enableAll(boolean b)
	{
		// The command-source button goes through enableCmdSrcButton, so slave desired states keep
		// its current flag; the other buttons are handled by the base enableAll.
		enableCmdSrcButton( b );
		super.enableAll(b);
	}
}
