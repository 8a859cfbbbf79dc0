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

public
    class ConfigPanelCurrentAccelus extends ConfigPanel
{

    public
        ConfigPanelCurrentAccelus(short hostState)
    {
        super();

        m_hostConfigState = hostState;

        String stringVal = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,
                                                                       (short)0);

        // Read before jbInit so the label switch there and the frame switch below see the same
        // value; a non-integer string throws NumberFormatException out of the constructor.
        m_ampDesiredState = Short.parseShort(stringVal);

        setHostConfigState(hostState);

        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // Runs after jbInit, but the button's listener reads commandedSignalFrame only when
        // clicked, so it still opens the frame chosen here. Values 3 and 5 share the PWM screen,
        // and unknown values fall back to the analog screen.
        switch (m_ampDesiredState)
        {
            case 1 :
                commandedSignalFrame = MainApplication.mainFrame.progVelCurScreen;
                break;
            case 2 :
                commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
                break;
            case 3 :
            case 5 :
                commandedSignalFrame = MainApplication.mainFrame.pwmScreen;
                break;
            case 4 :
                commandedSignalFrame = MainApplication.mainFrame.fGenScreen;
                break;
            default :
                commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
        }

    }

    protected void
        jbInit() throws Exception
    {
        super.jbInit();

        // Matches the frame switch in the constructor, giving each desired state a label for the
        // screen it opens; cases 1 and 4 also set mnemonic U and a tooltip.
        switch(m_ampDesiredState)
        {
            case 1 :
                commandedSignalButton.setText("Programmed Current");
                String progCurLabel =
                    "Adjust programmed current settings.";
                commandedSignalButton.setToolTipText(progCurLabel);
                commandedSignalButton.setMnemonic('U');
                break;
            case 2 :
                commandedSignalButton.setText("Analog Command");
                break;
            case 3 :
            case 5 :
                commandedSignalButton.setText("PWM Command");
                break;
            case 4 :
                commandedSignalButton.setMnemonic('U');
                commandedSignalButton.setText("Function Generator");
                String fGenLabel = "Adjust Function Generator settings.";
                commandedSignalButton.setToolTipText(fGenLabel);
                break;
            default :
                commandedSignalButton.setText("Analog Command");
                break;
        }

        commandedSignalButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setScreenVisible(commandedSignalFrame);
            }
        });

        // With CVM, IO moves up to y 30 so CVM can take y 77; without it, IO sits at y 77 itself.
        if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            add(ioButton, new XYConstraints(7, 30,
                                            -1,
                                            -1));

            add(cvmButton, new XYConstraints(7, 77,
                                            -1,
                                            30));
        }
        else
        {
            add(ioButton, new XYConstraints(7, 77,
                              -1, 30));
        }

        add(configureFaultsButton, new XYConstraints(350,
                                                   220, 93, 30));

        add(commandedSignalButton, new XYConstraints(7, 126, -1, 30));
        if (MainApplication.progMgr.ampInUse.features.isRegenCapable())
        {
            if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
            {
                add(regenButton, new XYConstraints(160,
                        220, -1, 30));
            }
            else
            {
                add(regenButton, new XYConstraints(350,
                    289, 93, 30));
            }
        }

        add(iLoopButton, new XYConstraints(281, 126, -1,
                                        30));
        add(motorEncButton, new XYConstraints(350, 126,
                                              93, 30));

        add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));
    }


    public void
        setHostConfigState(short newState)
    {
        // States 0 and 1 disable the buttons listed and state 2 enables them; other values change
        // nothing, and motorEncButton is never touched.
        switch (newState)
        {
            case 0 :
            case 1 :
                iLoopButton.setEnabled(false);
                ioButton.setEnabled(false);
                commandedSignalButton.setEnabled(false);
                configureFaultsButton.setEnabled(false);
                regenButton.setEnabled(false);
                cvmButton.setEnabled(false);
                break;

            case 2 :
                iLoopButton.setEnabled(true);

                ioButton.setEnabled(true);

                commandedSignalButton.setEnabled(true);
                configureFaultsButton.setEnabled(true);

                // XSJ hardware never gets regen enabled; other hardware enables it only for a
                // non-virtual amplifier.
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

            default :
                break;
        } // switch
    } // setHostConfigState

    public void
        paint(Graphics g)
    {
        int buttonAdjustment = 1;
        float lineWidth = 2.0f;

        // Children are painted first so the arrows drawn afterwards lie on top.
        super.paint(g);  // spiffy arrows option

        Graphics2D g2 = (Graphics2D)g;

        Rectangle currentCmdSrcRect = new Rectangle();
        currentCmdSrcRect = commandedSignalButton.getBounds();

        Rectangle iLoopRect = new Rectangle();
        iLoopRect = iLoopButton.getBounds();

        Rectangle motorEncRect = new Rectangle();
        motorEncRect = motorEncButton.getBounds();

        // Both horizontal arrows use this y; with y 126 and height 30 it is 141.
        int midPt = iLoopRect.y + iLoopRect.height / 2;

        BasicStroke stroke = new BasicStroke(lineWidth);

        Line2D.Float line = new Line2D.Float();

        ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

        //
        // Command Source to ILoop
        //
        int x1 = currentCmdSrcRect.x + currentCmdSrcRect.width;
        int y1 = midPt;
        int x2 = iLoopRect.x + buttonAdjustment;
        int y2 = y1;
        arrowLine.draw(x1, y1, x2, y2, 1);

        //
        // I Loop to Motor Enc
        //
        x1 = iLoopRect.x + iLoopRect.width;
        x2 = motorEncRect.x + buttonAdjustment;
        arrowLine.draw(x1, y1, x2, y2, 1);

        //
        // Go down from Motor Enc a ways first
        //
        x1 = motorEncRect.x + motorEncRect.width / 2;
        // With the jbInit layout the feedback drop starts at x 350 + 93/2 = 396, y 126 + 30 + 1 =
        // 157, and ends one button height lower at 187 before turning left.
        y1 = (motorEncRect.y + motorEncRect.height) + (int)lineWidth / 2;
        x2 = x1;

        y2 = y1 + motorEncRect.height;

        line.setLine(x1, y1, x2, y2);
        g2.draw(line);

        //
        // Now go left
        //
        x1 = x2;
        y1 = y2;
        x2 = iLoopRect.x + iLoopRect.width / 2;
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);

        //
        // And then up to the bottom of I loop
        //
        x1 = x2;
        y1 = y2;
        y2 = iLoopRect.y + iLoopRect.height;
        arrowLine.draw(x1, y1, x2, y2, 2);

        // Blue is set on the Graphics itself, so every g2.draw for the CVM links below uses it.
        if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            g2.setPaint(Color.blue);

            Rectangle cvmRect = new Rectangle();
            Rectangle iLoop = new Rectangle();
            Rectangle ioRect = new Rectangle();

            cvmRect = cvmButton.getBounds();
            iLoop = iLoopButton.getBounds();
            ioRect = ioButton.getBounds();

            x1 = cvmRect.x + (cvmRect.width / 2);
            x2 = x1;
            y1 = ioRect.y + ioRect.height + buttonAdjustment; // IO to CVM
            y2 = cvmRect.y  - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            x1 = cvmRect.x + cvmRect.width + buttonAdjustment;
            y1 = cvmRect.y + cvmRect.height / 2;
            x2 = iLoop.x + iLoop.width / 2;
            y2 = y1;
            line.setLine(x1, y1, x2, y2); // plot from right of CVM to CMD
            g2.draw(line);

            x1 = x2;
            y1 = y2;
            y2 = iLoopRect.y - buttonAdjustment;
            line.setLine(x1, y1, x2, y2); // draw vert to current loop
            g2.draw(line);

            //------- Current Cmd Src to CVM ------------------------------------------------------

            g2.setPaint(Color.blue);

            // The last blue line joins the CVM bottom to the top of the commanded-signal button,
            // for every desired state.
            x1 = cvmRect.x + (cvmRect.width / 2);
            y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
            x2 = x1;
            y2 = currentCmdSrcRect.y  - buttonAdjustment;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);
        }
    }

    /*
     * Enable / disable all the components on the screen,
     * except the host configuration state indicator.
     * Used to prevent user actions during the progress bar animations.
     * @param Whether to enable (true) or disable (false) the components.
     */
    protected void
        enableAll(boolean b)
    {
        // Toggles the commanded-signal button, then delegates to the superclass for the rest.
        commandedSignalButton.setEnabled(b);
        super.enableAll(b);
    }
} // class
