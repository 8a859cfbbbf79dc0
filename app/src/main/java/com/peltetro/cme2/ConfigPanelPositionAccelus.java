package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.AmplifierConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class ConfigPanelPositionAccelus
    extends ConfigPanel
{
    /**
     * The desired state is settled before setHostConfigState because enableCmdSrcButton reads it.
     * jbInit runs last, so its button label and any disable it sets are applied after the enables.
     */
    public ConfigPanelPositionAccelus( short serverConfigHostState)
    {
        m_hostConfigState = serverConfigHostState;
        // Short.parseShort sits outside the try, so a non-numeric stored value throws
        // NumberFormatException out of the constructor.
        m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));  // server state
        // A local value of -1 or 0 means no override, and the server value read above stays in
        // effect.
        short localDesiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        if ((localDesiredState != -1) && (localDesiredState != 0))
        {
            // host desired state in play because it exists and it's not NULL (ie zero)
            m_ampDesiredState = localDesiredState;
        }
        //reenters host config state if necessary
        this.setHostConfigState(serverConfigHostState);

        // Any exception from layout is only printed, so the panel can still be built with only
        // some of its buttons added.
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void jbInit() throws Exception
    {
        super.jbInit();

        //preference button based on desiredState
        switch (m_ampDesiredState)
        {
        case 21: //set based on programmed position desired state
            digitalPosInputButton.setMnemonic('D');
            digitalPosInputButton.setText("Programmed Position");
            digitalPosInputButton.setToolTipText("Adjust programmed position settings.");

            break;
        // Only the analog command states point commandedSignalFrame at the analog command screen;
        // every other state leaves it as it was.
        case 22: //set based on analog command desired state
        case 26:

            digitalPosInputButton.setMnemonic('D');
            digitalPosInputButton.setText("Analog Command"); //sets name of button
            digitalPosInputButton.setToolTipText("Adjust command scale and function.");

            commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;

            break;
        case 23: //set based on digital position desired state
            digitalPosInputButton.setMnemonic('D');
            digitalPosInputButton.setText("Digital Input");
            digitalPosInputButton.setToolTipText("Adjust digital position input function.");
            break;
        case 24: //set based on function generator desired state
            digitalPosInputButton.setMnemonic('U');
            digitalPosInputButton.setText("Function Generator"); //sets name of button
            digitalPosInputButton.setToolTipText("Adjust Function Generator settings.");
            break;
        case 25: //set based on camming screen desired state
            digitalPosInputButton.setMnemonic('C');
            digitalPosInputButton.setText("Camming"); //sets name of button
            digitalPosInputButton.setToolTipText("Configure and program camming function.");

            break;
        // setHostConfigState has already run, so this disable is the state the panel starts in. No
        // mnemonic is set for this case.
        case 27: //slave axis follows the master's command source
            digitalPosInputButton.setText(getMasterAxis());
            digitalPosInputButton.setToolTipText("Follows command src from master Axis");
            digitalPosInputButton.setEnabled(false);

            break;
        // Any other desired state keeps the text, mnemonic and tooltip the base panel gave the
        // button.
        default:
            break;
        }

        //buttons added in order from top panel to the bottom
        if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() )
        {
            // In XYConstraints a width or height of -1 means the component's preferred size.
            this.add(homeButton, new XYConstraints(7, 220, -1, -1));
        }
        // The chain buttons all sit at y 126 with height 30. paint draws the arrows between them
        // at the midline 126 + 30 / 2 = 141, so a button moved off this row loses its line.
        this.add(digitalPosInputButton, new XYConstraints(7, 126, -1, 30));
        this.add(pLoopButton, new XYConstraints(144, 126, -1, 30));
        this.add(vLoopButton, new XYConstraints(213, 126, -1, 30));
        this.add(iLoopButton, new XYConstraints(281, 126, 51, 30));
        if (MainApplication.progMgr.ampInUse.features.isRegenCapable())
        {
            if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
            {
                // With CVM the regen button sits in the y 220 row; without it, it goes under the
                // faults button at (350, 289).
                this.add(regenButton, new XYConstraints(160, 220, -1, 30));
            }
            else
            {
                //non cvm screen, regen button must go here
                this.add(regenButton, new XYConstraints(350, 289, 93, 30));
            }
        }
        this.add(motorEncButton, new XYConstraints(350, 126, 93, 30));

        // add advanced filters button if we support it
        if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
        {
            this.add(filterConfigButton, new XYConstraints(7, 267, -1, -1));
        }

        //with cvm, the i/o button goes at the top and the cvm button below it at x = 7, y = 77
        if ((MainApplication.progMgr.ampInUse.isAmpTypePlus()) ||
            (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()))
        {
            this.addIObutton(new XYConstraints(7, 30, -1, -1));
            this.add(cvmButton, new XYConstraints(7, 77, -1, -1));
        }
        else
        {
            //no cvm so we need to drop the i/o button down to the position cvm is at
            this.addIObutton(new XYConstraints(7, 77, -1, -1));
        }
        this.add(configureFaultsButton, new XYConstraints(350, 220, 93, 30));
        this.add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
        this.add(CplConnectedLabel, new XYConstraints(161, 300, 150, 30));

    }


    /**
     * Only states 0 and 2 change anything; any other value leaves every enable as it was. The
     * motor encoder button is never touched here.
     */
    @Override
    public void setHostConfigState(short s)
    {
        // enables/disables certain buttons dependent on the hostConfigState of mode selected.
        switch (s)
        {
        case 0:
            iLoopButton.setEnabled(false);
            vLoopButton.setEnabled(false);
            pLoopButton.setEnabled(false);
            // The helper is used so that a slave desired state leaves the command source button
            // alone.
            enableCmdSrcButton(false);
            ioButton.setEnabled(false);
            configureFaultsButton.setEnabled(false);
            setRegenButtonEnabled(false);
            homeButton.setEnabled(false);
            setCvmButtonEnabled(false);
            filterConfigButton.setEnabled(false);
            break;
        case 2:
            iLoopButton.setEnabled(true);
            vLoopButton.setEnabled(true);
            pLoopButton.setEnabled(true);
            enableCmdSrcButton(true);
            ioButton.setEnabled(true);
            //xsj amps do not support regen; disable button
            if (AmplifierConstants.isAmpXSJ(
                MainApplication.progMgr.ampInUse.getHardwareType()))
            {
                setRegenButtonEnabled(false);
            }
            else
            {
                setRegenButtonEnabled(true);
            }
            configureFaultsButton.setEnabled(true);
            homeButton.setEnabled(true);
            //cvm button only enabled while the camming screen is closed
            setCvmButtonEnabled( ! MainApplication.mainFrame.cammingScreen.isVisible() );
            filterConfigButton.setEnabled(true);
            break;
        default:
            break;
        }
    }

    //the command source button is left alone when the axis follows a master
    @Override
    protected void enableCmdSrcButton(boolean isEnabled)
    {
        if (AmplifierConstants.isDesiredStateSlave(m_ampDesiredState))
        {
            return; //dont touch command src button if slave
        }
        else
        {
            digitalPosInputButton.setEnabled(isEnabled);
        }
    }

    /**
     * Draws the signal-flow lines from the live button bounds, so they follow any layout change.
     * super.paint runs first so the lines land on top of the components.
     */
    @Override
    public void paint(Graphics g)
    {
        int buttonAdjustment = 1;
        float lineWidth = 2;
        super.paint(g);
        // Swing passes a Graphics2D, which the stroke-based drawing needs.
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
        stepDirRect = digitalPosInputButton.getBounds();

        // With the layout in jbInit this is 126 + 30 / 2 = 141.
        int midPt = pLoopRect.y + pLoopRect.height / 2;
        BasicStroke stroke = new BasicStroke(lineWidth);
        Line2D.Float line = new Line2D.Float();
        ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

        //position loop x
        int x1 = stepDirRect.x + stepDirRect.width;
        int y1 = midPt;
        int x2 = pLoopRect.x + buttonAdjustment;
        int y2 = y1;
        arrowLine.draw(x1, y1, x2, y2, 1);

        //position loop to velocity
        x1 = pLoopRect.x + pLoopRect.width;
        //y1 is same from prev line from step/dir to be pLoop x
        x2 = vLoopRect.x + buttonAdjustment;
        arrowLine.draw(x1, y1, x2, y2, 1);

        //vLoop to iLoop
        x1 = vLoopRect.x + vLoopRect.width;
        x2 = iLoopRect.x + buttonAdjustment;
        arrowLine.draw(x1, y1, x2, y2, 1);

        //iLoop to motor enc
        x1 = iLoopRect.x + iLoopRect.width;
        x2 = motorEncRect.x + buttonAdjustment;
        arrowLine.draw(x1, y1, x2, y2, 1);

        //motor enc to position loop
        //from enc point to down 1/2 side of button
        x1 = motorEncRect.x + motorEncRect.width / 2;
        // The cast binds before the division: (int) 2.0f / 2 = 1. A motor encoder at (350, 126,
        // 93, 30) gives x1 = 350 + 46 = 396, y1 = 157 and y2 = 187.
        y1 = motorEncRect.y + motorEncRect.height + (int) lineWidth / 2;
        x2 = x1;
        y2 = y1 + motorEncRect.height;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);
        //now from motor end line go to center of position loop
        x1 = x2;
        y1 = y2;
        x2 = pLoopRect.x + pLoopRect.width / 2;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);
        ///// add up arrow
        x1 = x2;
        y1 = y2;
        y2 = pLoopRect.y + pLoopRect.height;
        arrowLine.draw(x1, y1, x2, y2, 2);

        //if position encoder (outter) loop is enabled, draw it
        if (MainApplication.progMgr.ampInUse.features.
            isPositionEncoderSelectedAndNotPassive())
        {
            //from enc point to down 1/3 side of button
            x1 = motorEncRect.x + motorEncRect.width / 3;
            // This line starts at one third of the width and drops only half a button height (157
            // to 172). That keeps the outer loop clear of the motor feedback line at x 396 and y
            // 187.
            y1 = motorEncRect.y + motorEncRect.height + (int) lineWidth / 2;
            x2 = x1;
            y2 = y1 + motorEncRect.height / 2;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);
            //now from motor end line go to center of velocity loop
            x1 = x2;
            y1 = y2;
            x2 = vLoopRect.x + vLoopRect.width / 2;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);
            ///// add up arrow
            x1 = x2;
            y1 = y2;
            y2 = vLoopRect.y + vLoopRect.height;
            arrowLine.draw(x1, y1, x2, y2, 2);

        }

        // CVM links are blue, and the paint stays blue for the rest of this method.
        if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            g2.setPaint(Color.blue);
            Rectangle cvmRect = new Rectangle();
            Rectangle iLoop = new Rectangle();
            Rectangle ioRect = new Rectangle();
            cvmRect = cvmButton.getBounds();
            iLoop = iLoopButton.getBounds();
            ioRect = ioButton.getBounds();

            // When this flag is set, the CVM-to-IO link is not drawn.
            if (!kollmorgenDrive)
            {
                //cvm back to io button
                x1 = cvmRect.x + cvmRect.width / 2;
                x2 = x1;
                y1 = ioRect.y + ioRect.height + buttonAdjustment;
                y2 = cvmRect.y - buttonAdjustment;
                line.setLine(x1, y1, x2, y2);
                g2.draw(line);
            }

            //cvm to iloop
            x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
            y1 = cvmRect.y + cvmRect.height / 2;
            x2 = iLoop.x + iLoop.width / 2;
            y2 = y1;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //now iLoop to cvm output
            x1 = x2;
            y1 = y2;
            y2 = iLoopRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //cvm line down to velocity loop
            x1 = vLoopRect.x + vLoopRect.width / 2;
            // y1 still holds the CVM midline from the horizontal line above, so both vertical
            // drops start on it. Reordering these segments changes where they begin.
            x2 = x1;
            y2 = vLoopRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //cvm line down to position loop
            x1 = pLoopRect.x + pLoopRect.width / 2;
            x2 = x1;
            y2 = pLoopRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //now cvm back down to command src
            g2.setPaint(Color.blue);
            midPt = cvmRect.x + cvmRect.width / 2;
            x1 = midPt;
            y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
            x2 = midPt;
            y2 = stepDirRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);
        }
    }

    @Override
    protected void enableAll(boolean isEnabled)
    {
        // Subclass buttons are set first and then the base handling runs. The command source goes
        // through enableCmdSrcButton, so a slave state keeps it as it is.
        vLoopButton.setEnabled(isEnabled); //Accelus only
        pLoopButton.setEnabled(isEnabled); //Accelus only
        enableCmdSrcButton(isEnabled); //Accelus + Stepnet
        homeButton.setEnabled(isEnabled);
        super.enableAll(isEnabled);
    }
}
