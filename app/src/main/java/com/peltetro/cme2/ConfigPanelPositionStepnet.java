/*
 * Builds the configuration panel that shows a stepper position chain as a row of buttons joined by
 * drawn lines. The constructor works out the desired state, sets the button enables for the host
 * config state and then runs jbInit, which places the buttons at fixed XY spots and labels the
 * command-source button to match the desired state. setHostConfigState, enableAll,
 * stepNetEnableAll and setCvmScreenOpen switch groups of buttons on and off. paint then draws
 * lines and arrows from the buttons' current bounds. Two settings decide which route the drawing
 * takes: whether encoder correction is on, read from parameter 238, and whether CVM is supported.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Line2D;

public class ConfigPanelPositionStepnet
    extends ConfigPanel
{
    public ConfigPanelPositionStepnet( short serverConfigHostState)
    {
        // Store the host state first, before the enables below depend on it.
        m_hostConfigState = serverConfigHostState;

        // The desired state starts as parameter 36, read as text and parsed. A value that is not a
        // valid short throws NumberFormatException, and that is not caught here, so the
        // constructor fails.
        m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));  // server state
        short localDesiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        // The local host config value 5 overrides the server value unless it is -1 or 0. For
        // example, server 32 with local 35 gives 35, and server 32 with local 0 stays 32.
        if ((localDesiredState != -1) && (localDesiredState != 0))
        {
            // host desired state in play because it exists and it's not NULL (ie zero)
            m_ampDesiredState = localDesiredState;
        }
        // Enables are set before jbInit. In the slave case (37), jbInit's setEnabled(false)
        // therefore runs after state 2 has enabled the command-source button, and the disable
        // wins.
        this.setHostConfigState(serverConfigHostState);

        try
        {
            // If layout throws, the error is only printed, so the panel can be left with only some
            // of its buttons added.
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
        // The base layout runs first, and the buttons below are added on top of it.
        super.jbInit();
        //buttons added in order from topleft to right, then down
        this.add(digitalPosInputButton, new XYConstraints(5, 126, -1, 30));
        // The row runs left to right at y=126: command source (x=5), stepper position (130), an
        // optional encoder correction button (199), detent (285), current loop (336) and motor
        // encoder (392).
        this.add(stepperPositionButton, new XYConstraints(130, 126, -1, 30));

        //only add if the stepnet encoder outer loop is enabled
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
        {
            // This uses the same parameter 238 test as paint, so the lines drawn there match
            // whether the correction button was added.
            short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 238, (short) 0)); // server state

            if (MainApplication.progMgr.ampInUse.features.
                isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
            {

                // When this test fails, the button is not added, but setHostConfigState still
                // toggles it.
                this.add(encoderCorrectionButton,
                         new XYConstraints(199, 126, -1, 30));
            }
        }
        this.add(detentButton, new XYConstraints(285, 126, -1, 30));
        this.add(iLoopButton, new XYConstraints(336, 126, 51, 30));
        this.add(motorEncButton, new XYConstraints(392, 126, 93, 30));
        this.add(configureFaultsButton, new XYConstraints(392, 220, 93, 30));
        this.addIObutton(new XYConstraints(5, 30, -1, -1));
        this.add(homeButton, new XYConstraints(5, 220, -1, 30));

        //put cvm above the command source button

        if (MainApplication.progMgr.ampInUse.isAmpTypePlus() ||
            MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            // CVM sits above the command-source button at y=77, between the I/O button (y=30) and
            // the row.
            this.add(cvmButton, new XYConstraints(5, 77, -1, -1));
        }

        this.add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
        this.add(CplConnectedLabel, new XYConstraints(161, 300, 150, 30));

        // add advanced filters button if we support it
        if (MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable())
        {
            this.add(filterConfigButton, new XYConstraints(7, 267, -1, -1));
        }

        //preference button based on desiredState
        switch (m_ampDesiredState)
        {
        // States 31, 32, 34, 35, 36 and 37 get their own label, and every other value falls to the
        // default "Digital Input" label.
        case 31: //set based on programmed position desired state
            digitalPosInputButton.setMnemonic('D');
            digitalPosInputButton.setText("Programmed Position");
            digitalPosInputButton.setToolTipText("Adjust programmed position settings.");
            break;

        case 35: //set based on cammingCmd desired state
            digitalPosInputButton.setMnemonic('C');
            digitalPosInputButton.setText("Camming Config");
            digitalPosInputButton.setToolTipText("Configure and program camming function.");
            break;

        case 36:
        case 32: //set based on Analog Position Command desired state
            digitalPosInputButton.setMnemonic('D');
            digitalPosInputButton.setText("Analog Command");
            digitalPosInputButton.setToolTipText("Adjust command scale and function.");
            // Only the analog states (32 and 36) point commandedSignalFrame at the analog command
            // screen. Other states leave it unchanged.
            commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
            break;

        case 34: //set based on function generator desired state
            digitalPosInputButton.setMnemonic('U');
            digitalPosInputButton.setText("Function Generator");
            digitalPosInputButton.setToolTipText("Adjust Function Generator settings.");
            break;

        case 37: //slave axis follows the master's command source
            // The slave label is the master axis name, and the button is disabled so the command
            // source cannot be changed here. No mnemonic is set for this case.
            digitalPosInputButton.setText(getMasterAxis());
            digitalPosInputButton.setToolTipText("Follows command src from master Axis");
            digitalPosInputButton.setEnabled(false);
            break;

        default:
            digitalPosInputButton.setMnemonic('D');
            digitalPosInputButton.setText("Digital Input");
            digitalPosInputButton.setToolTipText("Adjust digital position input function.");
            break;
        }
    }

    //set host screen button enables
    @Override
    public void setHostConfigState(short s)
    {
        // enables/disables certain buttons dependent on the hostConfigState of mode selected.
        switch (s)
        {
        // State 0 disables every button in the chain, state 2 enables them, and any other value
        // leaves the enables as they were.
        case 0:
            iLoopButton.setEnabled(false);
            stepperPositionButton.setEnabled(false);
            digitalPosInputButton.setEnabled(false);
            ioButton.setEnabled(false);
            configureFaultsButton.setEnabled(false);
            detentButton.setEnabled(false);
            homeButton.setEnabled(false);
            setCvmButtonEnabled(false);
            // Encoder correction is toggled even when jbInit did not add it.
            encoderCorrectionButton.setEnabled(false);
            filterConfigButton.setEnabled(false);
            break;
        case 2:
            iLoopButton.setEnabled(true);
            digitalPosInputButton.setEnabled(true);
            ioButton.setEnabled(true);
            configureFaultsButton.setEnabled(true);
            homeButton.setEnabled(true);
            // In state 2, CVM is enabled without checking any other screen.
            setCvmButtonEnabled(true);

            stepperPositionButton.setEnabled(true);

            // Detent is enabled only when the amplifier supports it, so state 2 can still leave it
            // off.
            if (MainApplication.progMgr.ampInUse.features.
                isStepperDetentCapable())
            {
                detentButton.setEnabled(true);
            }
            else
            { //dont enable this if detent is not supported
                detentButton.setEnabled(false);
            }
            encoderCorrectionButton.setEnabled(true);
            filterConfigButton.setEnabled(true);
            break;

        default:
            break;
        }
    }

    @Override
    public void paint(Graphics g)
    {
        // This is rechecked on every repaint from parameter 238 with the same test jbInit uses.
        boolean isStepperEncConfigVis = false; //on=true, off=false
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
        { //only when the stepnet encoder outer loop is enabled
            short stepperEncConfig = Short.parseShort(MainApplication.progMgr.
                ampInUse.
                getParameterLocalValue((short) 238,
                (short) 0)); // server state

            if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
            {
                isStepperEncConfigVis = true;
            }
        }

        int buttonAdjustment = 1;
        float lineWidth = 2;
        // The parent is painted first so the lines drawn below appear over the buttons.
        super.paint(g);

        Graphics2D g2 = (Graphics2D) g;
        Rectangle encoderCorrectionRect = new Rectangle();
        encoderCorrectionRect = encoderCorrectionButton.getBounds();
        Rectangle detentRect = new Rectangle();
        detentRect = detentButton.getBounds();
        Rectangle cvmRect = new Rectangle();
        cvmRect = cvmButton.getBounds();
        Rectangle ioRect = new Rectangle();
        ioRect = ioButton.getBounds();
        Rectangle iLoopRect = new Rectangle();
        iLoopRect = iLoopButton.getBounds();
        Rectangle motorEncRect = new Rectangle();
        motorEncRect = motorEncButton.getBounds();
        Rectangle stepDirRect = new Rectangle();
        stepDirRect = digitalPosInputButton.getBounds();
        Rectangle posLimitRect = new Rectangle();
        posLimitRect = stepperPositionButton.getBounds();

        // midPt is the shared y of the row's horizontal links. With the row at y=126 and height
        // 30, it is 126+15=141.
        int midPt = iLoopRect.y + iLoopRect.height / 2;
        BasicStroke stroke = new BasicStroke(lineWidth);
        Line2D.Float line = new Line2D.Float();
        ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

        //iLoop x
        int x1 = iLoopRect.x + iLoopRect.width;
        int y1 = midPt;
        // A plain line from the current loop's right edge (336+51=387) to just inside the motor
        // encoder (392+1=393).
        int x2 = motorEncRect.x + buttonAdjustment;
        int y2 = midPt;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);

        //detent cloop x
        x1 = detentRect.x + detentRect.width;
        // Detent feeds the current loop on the same row.
        x2 = iLoopRect.x + buttonAdjustment;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);

        //motor enc loop x
        g2.setPaint(Color.black);
        // The feedback line drops one button height from the motor encoder's bottom centre. For
        // example, x=392+93/2=438, y1=126+30+1=157 and y2=187.
        x1 = motorEncRect.x + motorEncRect.width / 2;
        x2 = x1;
        y1 = motorEncRect.y + motorEncRect.height + buttonAdjustment;
        y2 = y1 + motorEncRect.height;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);

        //motor enc to posLimit
        x1 = x2;
        y1 = y2;
        // From the bottom of that drop, it runs across to the stepper position centre.
        x2 = posLimitRect.x + posLimitRect.width / 2;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);

        //now lmt input to pre-motorenc loop arrow
        x1 = x2;
        y1 = y2;
        y2 = motorEncRect.y + motorEncRect.height;
        // This is an upward arrow from the feedback row to y=126+30=156, the bottom edge of the
        // button row.
        arrowLine.draw(x1, y1, x2, y2, 2);

        //encoder correction enabled
        if (isStepperEncConfigVis)
        {
            // connect motor encoder feedback to encoder correction button.
            x2 = encoderCorrectionRect.x + encoderCorrectionRect.width / 2;
            // The encoder correction arrow reuses y1 (feedback row) and y2 (row bottom) left by
            // the previous arrow.
            x1 = x2;
            arrowLine.draw(x1, y1, x2, y2, 2);
            g2.setPaint(Color.black);

            //move EncoderCorrectionloop back to detent button
            x1 = encoderCorrectionRect.x + encoderCorrectionRect.width;
            x2 = detentRect.x + buttonAdjustment;
            y2 = midPt;
            // y is reset to midPt because the feedback drawing changed both y values.
            y1 = midPt;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //move posLimit = pushing command from drive out and into next loop
            //input, if there is one
            g2.setPaint(Color.black);
            // With correction on, the chain is command source, then stepper position, then encoder
            // correction, then detent. The segments are drawn right to left.
            x1 = posLimitRect.x + posLimitRect.width;
            x2 = encoderCorrectionRect.x + buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //move command src to lmt,
            g2.setPaint(Color.black);
            x1 = stepDirRect.x + stepDirRect.width;
            x2 = posLimitRect.x + buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
            {
                //cvm to command src
                g2.setPaint(Color.blue);
                // midPt is reused here as the x of the CVM button's centre.
                midPt = cvmRect.x + cvmRect.width / 2;
                x1 = midPt;
                y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
                x2 = midPt;
                y2 = stepDirRect.y - buttonAdjustment;
                line.setLine(x1, y1, x2, y2);
                g2.draw(line);
            }
        }
        else
        {
            //encoder correction not enabled
            y2 = midPt;
            // Without correction, the y values must also be reset to midPt, because they still
            // hold the feedback row.
            y1 = midPt;
            g2.setPaint(Color.black);

            //connect command src to post limiting loop
            x1 = stepDirRect.x + stepDirRect.width;
            x2 = posLimitRect.x + buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //move posLimit to detent button
            g2.setPaint(Color.black);
            x1 = posLimitRect.x + posLimitRect.width;
            // With correction off, stepper position links straight to detent, skipping the
            // correction slot.
            x2 = detentRect.x + buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) { //cvm to command src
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

        if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            g2.setPaint(Color.blue);
            // The vertical link from the I/O button down to CVM is skipped when this base-class
            // flag is set.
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
            // A horizontal line at the CVM mid-height runs to the current loop's centre, for
            // example x=336+51/2=361.
            y1 = cvmRect.y + cvmRect.height / 2;
            x2 = iLoopRect.x + iLoopRect.width / 2;
            y2 = y1;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //now iLoop to cvm output
            x1 = x2;
            y1 = y2;
            // It then drops to just above the current loop.
            y2 = iLoopRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //now lmt to cvm in
            x1 = posLimitRect.x + posLimitRect.width / 2;
            x2 = x1;
            y2 = posLimitRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);
        }
    }

    @Override
    protected void stepNetEnableAll(boolean isEnabled)
    {
        // This toggles the chain buttons without calling super.enableAll. Detent, encoder
        // correction, I/O and fault buttons are not touched here.
        stepperPositionButton.setEnabled(isEnabled);
        digitalPosInputButton.setEnabled(isEnabled);
        homeButton.setEnabled(isEnabled);
        motorEncButton.setEnabled(isEnabled);
        setCvmButtonEnabled(isEnabled);
        iLoopButton.setEnabled(isEnabled);
    }

    @Override
    protected void enableAll(boolean isEnabled)
    {
        // When detent is not supported, its enable is left unchanged rather than set.
        if (MainApplication.progMgr.ampInUse.features.isStepperDetentCapable())
        { //dont enable this if detent is not supported
            detentButton.setEnabled(isEnabled);
        }
        stepperPositionButton.setEnabled(isEnabled);
        digitalPosInputButton.setEnabled(isEnabled);
        homeButton.setEnabled(isEnabled);
        super.enableAll(isEnabled);
    }

    void homeButton_actionPerformed(ActionEvent e)
    {
        // The home screen is opened through the shared setScreenVisible helper.
        this.setScreenVisible(MainApplication.mainFrame.homeScreen);
    }

    @Override
    protected void setCvmScreenOpen(boolean isVisible)
    {
        // The argument is true when the CVM screen closes (setCvmMode passes !b). Detent is then
        // enabled only when supported, before the base handling runs.
        detentButton.setEnabled(isVisible
            && MainApplication.progMgr.ampInUse.features.isStepperDetentCapable());
        // Detent is updated before the base class handles the CVM screen state.
        super.setCvmScreenOpen(isVisible);
    }
}
