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

import javax.swing.Timer;

public
    class ConfigPanelCAN extends ConfigPanel
    {
        /**
         * Delay in milliseconds between network-state refreshes; javax.swing.Timer also uses it as
         * the initial delay before the first tick.
         */
        private static final int EVENT_STATUS_TIMER_RATE = 300;

        public
            ConfigPanelCAN(short hostState)
        {
            super();

            m_hostConfigState = hostState;

            // Parameter 36, index 0, comes back as a string; Short.parseShort throws
            // NumberFormatException out of the constructor if it is not a plain integer. The
            // parsed value picks the commanded-signal screen below and, in paint, which CVM link
            // is drawn.
            String stringVal = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,
                                                                          (short)0);

            m_ampDesiredState = Short.parseShort(stringVal);

            // Runs before jbInit, so it sets enabled state on the button objects before they are
            // added to the panel; nothing in the switch depends on their placement.
            setHostConfigState(hostState);

            //
            // The status timer updates the event registers on a 300 ms timer.
            //
            m_paramMonitorTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());

            // Layout failures are only printed, so construction still completes and the
            // commanded-signal frame below is still chosen.
            try
            {
                jbInit();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            // Desired state 12 routes to the analog command screen; every other value, including
            // unexpected ones, routes to the PWM screen.
            if (m_ampDesiredState == 12)
            {
                commandedSignalFrame = MainApplication.mainFrame.analogCmdScreen;
            }
            else
            {
                commandedSignalFrame = MainApplication.mainFrame.pwmScreen;
            }
        } // constructor

        protected void
            jbInit() throws Exception
        {
            super.jbInit();

            networkStateLabel.setToolTipText(networkStateTooltip);
            networkStateLabel.setText("State:");

            networkStateValue.setBackground(SystemColor.info);
            networkStateValue.setMaximumSize(new Dimension(93, 17));
            networkStateValue.setMinimumSize(new Dimension(93, 17));
            networkStateValue.setOpaque(true);
            networkStateValue.setPreferredSize(new Dimension(93, 17));
            networkStateValue.setToolTipText(networkStateTooltip);

            // The signal-chain buttons share y 126 and height 30; paint takes its arrow height
            // from the P loop button's vertical middle, so these must stay on one row for the
            // horizontal arrows to meet them.
            add(canConfigButton, new XYConstraints(7,
                                                126,
                                                -1,
                                                30));

            add(pLoopButton, new XYConstraints(144, 126, -1,
                                            30));
            add(vLoopButton, new XYConstraints(213, 126, -1,
                                            30));
            add(iLoopButton, new XYConstraints(281, 126, 51,
                                            30));
            add(motorEncButton,
                  new XYConstraints(350, 126,
                                    93, 30));

             //
             // Add network state label and value widgets
             //
             add(networkStateLabel, new XYConstraints(193, 4, -1, -1));
             add(networkStateValue, new XYConstraints(228, 4, 162, -1));


            add(homeButton, new XYConstraints(7, 220, -1, -1));
            add(CMELockedLabel, new XYConstraints(161, 275, 150, 30));

            // CVM-capable amplifiers get IO and CVM stacked at the left above the chain, which
            // paint joins with blue lines; otherwise IO and the fault button stack in the right
            // column and no CVM button is added.
            if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
            {
                add(configureFaultsButton, new XYConstraints(350,
                                                            220, 93, 30));
                add(ioButton, new XYConstraints(7, 30, -1, -1));
                add(cvmButton, new XYConstraints(7, 77, -1, -1));
            }
            else
            {
                add(configureFaultsButton, new XYConstraints(350,
                                                        246, 93, 30));
                add(ioButton, new XYConstraints(350, 202, 93, 30));
            }

            // Regen is added only when supported, at x 160 in the CVM layout or below the fault
            // button in the right column otherwise.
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

        } // jbInit


        public void
            setHostConfigState(short newState)
        {
            // States 0 and 1 disable every button handled here and state 2 enables them; any other
            // value leaves the current enabled state untouched. Neither case touches
            // motorEncButton.
            switch (newState)
            {
                case 0 :
                case 1 :
                    iLoopButton.setEnabled(false);
                    vLoopButton.setEnabled(false);
                    pLoopButton.setEnabled(false);
                    canConfigButton.setEnabled(false);
                    ioButton.setEnabled(false);
                    configureFaultsButton.setEnabled(false);
                    regenButton.setEnabled(false);
                    homeButton.setEnabled(false);
                    cvmButton.setEnabled(false);
                    break;

                case 2 :
                    iLoopButton.setEnabled(true);
                    vLoopButton.setEnabled(true);
                    pLoopButton.setEnabled(true);

                    // On EtherCAT hardware the CAN configuration button is hidden rather than
                    // enabled, and paint skips its arrow to match; states 0 and 1 only disable it,
                    // and nothing in this class makes it visible again.
                    if (AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
                    {
                        canConfigButton.setVisible(false);
                    }
                    else
                    {
                        canConfigButton.setEnabled(true);
                        canConfigButton.setText("CAN Configuration");
                        canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
                    }

                    ioButton.setEnabled(true);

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

                    homeButton.setEnabled(true);
                    cvmButton.setEnabled(true);
                    break;

                default :
                    break;
            } // switch
        } // setHostConfigState

        public void
            paint(Graphics g)
        {
            // One pixel pulls line ends just inside or outside a button edge; lineWidth sets the
            // stroke and, cast to int and halved (2 / 2 = 1), offsets feedback lines below a
            // button's bottom border.
            int buttonAdjustment = 1;
            float lineWidth = 2.0f;

            // Children are painted first so the arrows and lines drawn afterwards lie on top of
            // them.
            super.paint(g);  // spiffy arrows option

            Graphics2D g2 = (Graphics2D)g;

            Rectangle pLoopRect = new Rectangle();
            pLoopRect = pLoopButton.getBounds();

            Rectangle vLoopRect = new Rectangle();
            vLoopRect = vLoopButton.getBounds();

            Rectangle iLoopRect = new Rectangle();
            iLoopRect = iLoopButton.getBounds();

            Rectangle motorEncRect = new Rectangle();
            motorEncRect = motorEncButton.getBounds();

            Rectangle stepDirRect = new Rectangle();
            stepDirRect = canConfigButton.getBounds();

            // Every horizontal arrow in the chain uses this one y; with the jbInit layout (y 126,
            // height 30) it is 126 + 15 = 141.
            int midPt = pLoopRect.y + pLoopRect.height / 2;

            BasicStroke stroke = new BasicStroke(lineWidth);

            Line2D.Float line = new Line2D.Float();

            // The arrow helper is built with black and the 2-pixel stroke, while plain g2.draw
            // calls use whatever paint and stroke the Graphics currently holds.
            ArrowLine arrowLine = new ArrowLine(g, Color.black, stroke);

            //
            // Can config to P Loop
            //
            int x1 = stepDirRect.x + stepDirRect.width;
            int y1 = midPt;
            int x2 = pLoopRect.x + buttonAdjustment;
            int y2 = y1;

            // Skipped on EtherCAT, where canConfigButton is hidden; the loop-to-loop arrows below
            // are drawn in every case.
            if (!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
            {
                arrowLine.draw(x1, y1, x2, y2, 1);
            }
            //
            // P Loop to V Loop
            //
            x1 = pLoopRect.x + pLoopRect.width;
            x2 = vLoopRect.x + buttonAdjustment;
            arrowLine.draw(x1, y1, x2, y2, 1);

            //
            // V Loop to I Loop
            //
            x1 = vLoopRect.x + vLoopRect.width;
            x2 = iLoopRect.x + buttonAdjustment;
            arrowLine.draw(x1, y1, x2, y2, 1);

            //
            // I Loop to Motor Enc
            //
            x1 = iLoopRect.x + iLoopRect.width;
            x2 = motorEncRect.x + buttonAdjustment;
            arrowLine.draw(x1, y1, x2, y2, 1);

            //
            // And now the two sets of arrows that lead up to P loop.
            // "First" go from the bottom of Motor Enc up a ways
            //
            x1 = motorEncRect.x + motorEncRect.width / 2;
            // The first feedback path leaves the middle of the motor encoder's bottom: with the
            // jbInit layout x1 = 350 + 93/2 = 396, y1 = 126 + 30 + 1 = 157, and the drop ends one
            // button height lower at 187.
            y1 = (motorEncRect.y + motorEncRect.height) + (int)lineWidth / 2;
            x2 = x1;

            y2 = y1 + motorEncRect.height;

            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //
            // Now we go to the left
            //
            x1 = x2;
            y1 = y2;
            // The horizontal run stays at the dropped y and ends under the centre of the P loop,
            // and the arrow then goes up to that button's bottom edge.
            x2 = pLoopRect.x + pLoopRect.width / 2;
            line.setLine(x1, y1, x2, y2);
            g2.draw(line);

            //
            // And then up to the bottom of P loop
            //
            x1 = x2;
            y1 = y2;
            y2 = (pLoopRect.y + pLoopRect.height);
            arrowLine.draw(x1, y1, x2, y2, 2);

            //
            // Omit this second arrow if the position encoder is not
            // Motor IE the velocity feedback.
            //
            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() &&
                MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected())
            {
                //
                // Second set go down from Motor enc a ways first
                //
                x1 = motorEncRect.x + motorEncRect.width / 3;
                // The second path starts a third of the way across the motor encoder and drops
                // only half a button height (15 instead of 30), so its horizontal run to the V
                // loop sits above the first path's run.
                y1 = (motorEncRect.y + motorEncRect.height) + (int)lineWidth / 2;
                x2 = x1;
                y2 = y1 + motorEncRect.height / 2;
                line.setLine(x1, y1, x2, y2);
                g2.draw(line);

                //
                // Now we head left for the V Loop
                //
                x1 = x2;
                y1 = y2;
                x2 = vLoopRect.x + vLoopRect.width / 2;
                line.setLine(x1, y1, x2, y2);
                g2.draw(line);

                //
                // And then go to the bottom of the V Loop button
                //
                x1 = x2;
                y1 = y2;
                y2 = (vLoopRect.y + vLoopRect.height);
                arrowLine.draw(x1, y1, x2, y2, 2);
            } // if

            // setPaint changes the Graphics itself, so every later g2.draw in this call is blue
            // until the paint is set again.
            if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
            {
                g2.setPaint(Color.blue);

                Rectangle cvmRect = new Rectangle();
                Rectangle iLoop = new Rectangle();
                Rectangle ioRect = new Rectangle();

                cvmRect = cvmButton.getBounds();
                iLoop = iLoopButton.getBounds();
                ioRect = ioButton.getBounds();

                // Vertical link from the bottom of IO down to the top of CVM, both centred on the
                // CVM button's x.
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

                // y1 still holds the CVM middle height set above, so this line and the P loop line
                // below drop from the level of that horizontal run to one pixel above each button.
                x1 = vLoopRect.x + vLoopRect.width / 2;
                x2 = x1;
                y2 = vLoopRect.y - buttonAdjustment;// tweak a bit above button
                line.setLine(x1, y1, x2, y2); // trace the vel loop
                g2.draw(line);

                x1 = pLoopRect.x + pLoopRect.width / 2;
                x2 = x1;
                y2 = pLoopRect.y - buttonAdjustment;
                line.setLine(x1, y1, x2, y2); // trace the position loop
                g2.draw(line);

                if (!AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
                {
                    //
                    // CVM to Can Config.
                    //
                    if (m_ampDesiredState != 21)
                    {
                        // For any desired state except 21, CVM connects straight down to the CAN
                        // configuration button in blue; state 21 instead gets a black arrow from
                        // CVM into the left side of the P loop.
                        g2.setPaint(Color.blue);

                        x1 = cvmRect.x + (cvmRect.width / 2);
                        y1 = cvmRect.y + cvmRect.height + buttonAdjustment;
                        x2 = x1;
                        y2 = stepDirRect.y  - buttonAdjustment;
                        line.setLine(x1, y1, x2, y2);
                        g2.draw(line);
                    }
                    //
                    // CVM to the P Loop.
                    //
                    else
                    {
                        // Switches the Graphics to the 2-pixel stroke and black for the rest of
                        // this call.
                        g2.setStroke(stroke);
                        g2.setPaint(Color.black);

                        x1 = cvmRect.x + cvmRect.width / 2;
                        y1 = cvmRect.y + cvmRect.height;
                        x2 = x1;
                        y2 = pLoopRect.y + pLoopRect.height / 2;
                        line.setLine(x1, y1, x2, y2);
                        g2.draw(line);

                        // Horizontal arrow at the P loop's mid height, ending at its left edge.
                        y1 = y2;
                        y2 = y1;
                        x2 = pLoopRect.x;
                        arrowLine.draw(x1, y1, x2, y2, 1);
                    } // else
                } // if

            } // if (isAmpCvmCapable)
        }


        public void
            setVisible(boolean visible)
        {
            // Network state widgets show only for a non-virtual, CAN-capable amplifier, and then
            // only when the panel itself is being shown.
            if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            {
                setCANstateComponentsVisible(false);
            }
            else if(!MainApplication.progMgr.ampInUse.features.isCanCapable())
            {
                setCANstateComponentsVisible(false);
            }
            else
            {
                setCANstateComponentsVisible(visible);
            }

            // On show, the panel registers for comm errors and starts polling unless the amplifier
            // is virtual. On hide, it unregisters and calls stopMonitorTimer.
            if(visible)
            {
                MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
                if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) startMonitorTimer();
            }
            else
            {
                MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
                stopMonitorTimer();
            }
            super.setVisible(visible);
        }

        //
        // This method operates on the network state components in the
        // top of the CAN commanded signal screen
        //
        private void
            setCANstateComponentsVisible(boolean visible)
        {
            networkStateLabel.setVisible(visible);
            networkStateValue.setVisible(visible);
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
            // Toggles the V loop, P loop, CAN config and home buttons, then delegates to the
            // superclass for the rest.
            vLoopButton.setEnabled(b);
            pLoopButton.setEnabled(b);
            canConfigButton.setEnabled(b);
            homeButton.setEnabled(b);
            super.enableAll(b);
        }

        /**
         * Swing runs this on the event thread every 300 ms while the timer is started; it updates
         * the label only when CAN mode is enabled, otherwise the last text stays.
         */
        private class EventStatusTimerListener implements ActionListener
        {
            public void actionPerformed(ActionEvent evt)
            {
                if (MainApplication.progMgr.ampInUse.isCANmodeEnabled())
                {
                    String stringCANstatus =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue((short)258, (short)0);
                    // Masking with 3 keeps the low two bits, so the index is 0 to 3: a status of 6
                    // (binary 110) gives 6 & 3 = 2, showing CAN_STATES[2]. A non-numeric value
                    // throws NumberFormatException inside the timer callback.
                    short CANstatus = Short.parseShort(stringCANstatus);
                    short CANstate = (short)(CANstatus & 3);
                    networkStateValue.setText(AmplifierConstants.CAN_STATES[CANstate]);
                } // if
            } // actionPerformed
        } // EventStatusTimerListener

        void homeButton_actionPerformed(ActionEvent e)
        {
            setScreenVisible(MainApplication.mainFrame.homeScreen);
        }

        protected void commErrorOccurred()
        {
            // Polling stops and queued sends are dropped; this method does not restart the timer,
            // only the next setVisible(true) does.
            stopMonitorTimer();
            sendList.clear();
        } // commErrorOccurred

    } // class ConfigPanelCAN
