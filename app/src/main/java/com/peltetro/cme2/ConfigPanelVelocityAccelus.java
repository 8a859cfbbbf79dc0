/*
 * Builds the velocity-mode configuration panel. It reads the amplifier's desired state from
 * parameter 36 and uses it to choose the command-source button's label and the screen that button
 * opens. It places the loop, I/O, CVM, regen and filter buttons at fixed XY positions and draws
 * the signal-flow arrows between them. The constructor reads the desired state first, because
 * setHostConfigState, enableCmdSrcButton and jbInit all branch on it. paint computes every line
 * from the buttons' current bounds, so moving a button in jbInit moves its connectors too.
 */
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

public class ConfigPanelVelocityAccelus extends ConfigPanel
{

    public ConfigPanelVelocityAccelus(short hostState)
    {
        super();
        m_hostConfigState = hostState;
        
        // Reads the local value of parameter 36, sub-index 0, as a decimal short. This call sits
        // outside the try block, so a non-numeric value throws NumberFormatException out of the
        // constructor.
        m_ampDesiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));

        setHostConfigState( hostState);

        // A jbInit failure is only printed; construction continues and commandedSignalFrame is
        // still assigned below.
        try
        {
            jbInit();
        }

        catch( Exception ex)
        {
            ex.printStackTrace();
        }
        
       // Chooses the screen for the command-source button: 11 programmed velocity, 12 analog, 13
       // PWM, 14 function generator, and the analog screen for any value not listed.
       switch(m_ampDesiredState)
        {
        
        case 11:
                    commandedSignalFrame = MainApplication.mainFrame.progVelCurScreen;
                    break;
         case 12:
                    commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
                    break;
        case 13:
                    commandedSignalFrame = MainApplication.mainFrame.pwmScreen;
                    break;
        case 14:
        		commandedSignalFrame = MainApplication.mainFrame.fGenScreen;
        		break;
        case 17:
            commandedSignalFrame = null;    
       default:
             commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
    
        }
    }

    protected void jbInit() throws Exception
    {
        super.jbInit();

        setBackground( SystemColor.control);
        setLayout( xYLayout1);

       	// Labels the command-source button from the desired state; state 17 shows the master axis
       	// name and disables the button.
       	switch(m_ampDesiredState)
        {
        	case 11:
            	commandedSignalButton.setText("Programmed Velocity");
            	commandedSignalButton.setMnemonic('D');
            	commandedSignalButton.setToolTipText("Adjust programmed position settings.");
                break;
            case 12:
                commandedSignalButton.setText("Analog Command");
                break;
            case 13:
                commandedSignalButton.setText("PWM Command");
                break;
            case 14:
            	commandedSignalButton.setText("Function Generator");
            	commandedSignalButton.setMnemonic('U');
            	commandedSignalButton.setToolTipText("Adjust Function Generator Settings.");
            	break;
            case 17:
                commandedSignalButton.setText( getMasterAxis() );
                commandedSignalButton.setToolTipText( "Follows command src from master Axis"  );
                commandedSignalButton.setEnabled(false);
                break;
            default:
                commandedSignalButton.setText("Analog Command");
       	}

        add( vLoopButton, new XYConstraints(213, 126, -1, 30));
        add( iLoopButton, new XYConstraints(281, 126, 51, 30));
        add( commandedSignalButton, new XYConstraints(7, 126, -1, 30));
        add( motorEncButton, new XYConstraints(350, 126, 93, 30));

        if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
            add( filterConfigButton, new XYConstraints(7, 267, -1, -1));

        // Plus and CVM-capable amplifiers get a CVM button below the I/O button.
        //
        if (!(MainApplication.progMgr.ampInUse.isAmpTypePlus()) && !MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
            addIObutton(new XYConstraints(7, 77, -1, -1));
        else
        {
            // The I/O button moves up to y=30 so the CVM button can take y=77; paint's blue
            // connector runs from the bottom of the I/O button down to the top of the CVM button.
            addIObutton(new XYConstraints(7, 30, -1, -1));
            add( cvmButton, new XYConstraints(7, 77, -1, -1));
        }
        
        add( configureFaultsButton, new XYConstraints(350, 220, 93, 30));

        if (MainApplication.progMgr.ampInUse.features.isRegenCapable())
        {
            // CVM-capable amplifiers place the Regen button next to the faults button
            //
            if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
                add( regenButton, new XYConstraints(160, 220, -1, 30));
            else
                add( regenButton, new XYConstraints(350, 289, 93, 30));
        }

	    // The two status labels sit at x=161, between the command row at y=126 and the fault row
	    // at y=220.
	    add( CMELockedLabel, new XYConstraints(161,275,150, 30) );
	    add( CplConnectedLabel, new XYConstraints(161,300,150, 30) );
    }

    public void setHostConfigState(short newState)
    {
        // Only states 0 and 2 change the buttons; any other value leaves every button as it is.
        switch(newState)
        {
        
        case 0:
            iLoopButton.setEnabled(false);
            vLoopButton.setEnabled(false);
            ioButton.setEnabled(false);
            enableCmdSrcButton( false );
            configureFaultsButton.setEnabled(false);
            setRegenButtonEnabled(false);
            setCvmButtonEnabled(false);
            filterConfigButton.setEnabled(false);
            break;
            
        case 2:
            iLoopButton.setEnabled(true);
            vLoopButton.setEnabled(true);
            ioButton.setEnabled(true);
            enableCmdSrcButton( true );
            configureFaultsButton.setEnabled(true);
            // XSJ hardware keeps the regen button disabled even when everything else is enabled.
            if( AmplifierConstants.isAmpXSJ( MainApplication.progMgr.ampInUse.getHardwareType() ) )
                setRegenButtonEnabled(false);
            else
                setRegenButtonEnabled(true);
            setCvmButtonEnabled(true);
            filterConfigButton.setEnabled(true);
            break;
            default:
                break;
            }
    }
    
    protected void enableCmdSrcButton(boolean enabled)
    {
        // For slave desired states the button keeps whatever enabled state it already has, such as
        // the disabled state set in jbInit, so neither setHostConfigState nor enableAll changes
        // it.
        if( AmplifierConstants.isDesiredStateSlave(m_ampDesiredState) )
            return;
        commandedSignalButton.setEnabled( enabled );
    }

    // paint() - draws the command sequence diagram connecting the buttons.
    //
    public void paint(Graphics g)
    {
        int buttonAdjustment = 1; // distance between end of command button and start of line drawing
        float lineWidth = 2.0f;

        // Lines are drawn after super.paint so they appear on top of what the panel has already
        // painted.
        super.paint(g);

        int x1,y1,x2,y2;
        int midPt;
        Graphics2D g2 = (Graphics2D)g;

        Rectangle velocityCmdSrcRect = new Rectangle();
        velocityCmdSrcRect = commandedSignalButton.getBounds();

        Rectangle vLoopRect = new Rectangle();
        vLoopRect = vLoopButton.getBounds();

        Rectangle iLoopRect = new Rectangle();
        iLoopRect = iLoopButton.getBounds();

        Rectangle motorEncRect = new Rectangle();
        motorEncRect = motorEncButton.getBounds();

        // All four command-row buttons sit at y=126 with height 30, so every row arrow runs along
        // y=141.
        midPt = vLoopRect.y + vLoopRect.height/2;

        BasicStroke stroke = new BasicStroke(lineWidth);
        Line2D.Float line = new Line2D.Float();

        ArrowLine arrowLine = new ArrowLine(g,Color.black,stroke);

        // Draw connecting command line: Vel cmd src -> vloop -> iloop -> motor/enc
        x1 = velocityCmdSrcRect.x+velocityCmdSrcRect.width;
        y1 = midPt;
        // Each arrow ends one pixel inside the next button's left edge; for example, the iLoop
        // arrow runs from 281+51=332 to 350+1=351.
        x2 = vLoopRect.x+buttonAdjustment;
        y2 = y1;
        arrowLine.draw(x1,y1,x2,y2,1);

        x1 = vLoopRect.x+vLoopRect.width;
        x2 = iLoopRect.x+buttonAdjustment;
        arrowLine.draw(x1,y1,x2,y2,1);

        x1 = iLoopRect.x + iLoopRect.width;
        x2 = motorEncRect.x+buttonAdjustment;
        arrowLine.draw(x1,y1,x2,y2,1);

        // Draw motor feedback: motorEnc -> vloop
        x1 = motorEncRect.x + motorEncRect.width/2;
        // The cast binds before the division, so (int)2.0f/2 is 1. The drop starts at 126+30+1=157
        // below the centre of motor/enc (x=396) and falls one button height to y=187.
        y1 = motorEncRect.y + motorEncRect.height + (int)lineWidth/2;
        x2 = x1;
        y2 = y1+motorEncRect.height;
        line.setLine(x1,y1,x2,y2);
        g2.draw(line);

        x1 = x2;
        y1 = y2;
        // The feedback line returns horizontally at y=187 to the horizontal centre of the
        // velocity-loop button.
        x2 = vLoopRect.x + vLoopRect.width/2;
        line.setLine(x1,y1,x2,y2);
        g2.draw(line);

        x1 = x2;
        y1 = y2;
        // The feedback arrow rises to the bottom edge of the velocity-loop button (y=156).
        y2 = vLoopRect.y + vLoopRect.height; 
        arrowLine.draw(x1,y1,x2,y2,2);

           if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
                                // The paint colour is never reset, so every line after this point
                                // in the method is blue.
                                g2.setPaint(Color.blue);
                                Rectangle cvmRect = new Rectangle();
                Rectangle iLoop = new Rectangle();
                Rectangle ioRect = new Rectangle();
                cvmRect = cvmButton.getBounds();
                iLoop = iLoopButton.getBounds();
                                ioRect = ioButton.getBounds();
                
                                // The I/O-to-CVM connector is drawn only when kollmorgenDrive is
                                // false.
                                if (!kollmorgenDrive)
                                {       x1 = cvmRect.x + cvmRect.width/2;
                                        x2 = x1;
                                        y1 = ioRect.y + ioRect.height + buttonAdjustment;
                                        y2 = cvmRect.y - buttonAdjustment;
                                        line.setLine(x1,y1,x2,y2);
                                        g2.draw(line);
                                }

                                x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
                                y1 = cvmRect.y + cvmRect.height/2;
                                // The horizontal blue line runs from the CVM button's right edge,
                                // at its mid-height, to the centre of the current-loop button.
                                x2 = iLoop.x + iLoop.width/2;
                                y2 = y1;
                                line.setLine(x1,y1,x2,y2);
                                g2.draw(line);

                                x1 = x2;
                                y1 = y2;
                                y2 = iLoopRect.y - buttonAdjustment;
                                line.setLine(x1,y1,x2,y2);
                                g2.draw(line);

                // y1 still holds the CVM mid-height from the earlier step, so this line drops from
                // that horizontal to just above the velocity-loop button.
                x1 = vLoopRect.x + vLoopRect.width/2;
                x2 = x1;
                        y2 = vLoopRect.y - buttonAdjustment;
                        line.setLine(x1,y1,x2,y2);
                        g2.draw(line);
                                
                        //      draw line from CVM button down to the command source button
                        g2.setPaint(Color.blue);
                        // midPt now holds the x centre of the CVM button rather than a y value.
                        midPt = cvmRect.x + cvmRect.width/2;
                        x1 = midPt;
                        y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
                        x2 = midPt;
                        y2 = velocityCmdSrcRect.y-buttonAdjustment;
                        line.setLine(x1,y1,x2,y2);
                        g2.draw(line);
        }
    }


   protected void enableAll(boolean b)
    {
        // Only the velocity-loop and command-source buttons are handled here; super.enableAll
        // handles the rest.
        vLoopButton.setEnabled(b);
        enableCmdSrcButton(b);
        super.enableAll(b);
    }
}
