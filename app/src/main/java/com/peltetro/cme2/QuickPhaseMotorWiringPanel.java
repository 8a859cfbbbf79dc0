/*
 * Runs the motor wiring check of quick phasing on top of AutoPhaseMotorWiringPanel. The
 * constructor sets up an AutoPhaseDialog in quick setup mode, marked as unable to move the encoder
 * manually. start copies the test current and rate, writes 256 to parameter 164, and sets state 5.
 * It then launches a MotorWiringThread with the gear ratio the jog panel stored in the amp
 * features. checkStatus turns the event and fault words into messages and notifies 5 on error,
 * while setResult notifies 0 on pass or 5 on fail.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.klg.jclass.swing.gauge.JCNeedle;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class QuickPhaseMotorWiringPanel extends AutoPhaseMotorWiringPanel
{
    /** Creates new form QuickPhaseMotorWiringPanel */
    public QuickPhaseMotorWiringPanel()
    {
        super();
        // The dialog is configured before initComponents builds the form.
        autoPhaseDialog = new AutoPhaseDialog();
        autoPhaseDialog.setCantManuallyMoveEncoder(true);
        autoPhaseDialog.setQuickSetupMode(true);
        initComponents();
    }

    public void setVisible(boolean visible)
    {
        if(visible) {
            // The gauge is styled and added to jPanel1 on every show. Adding a component that is
            // already in a container moves it rather than duplicating it.
            initGauge();
        }
        super.setVisible(visible);
    }

    public void start() {
        super.start();
        // Unlike the jog panel, the strings are handed on without parsing.
        m_microstepCurrent = testCurrent;
        m_incrementRate = ustepRate;
        
        // write 256 to the fault latch register
        sendParameter((short)164, Integer.toString(256), (short)0);

        // status is set before the notification with 1, the same order setStatusTextArea uses.
        m_state = 5;
        status = "\nStarting Motor Wiring Test\n";
        phasingStepChangeNotifier.notifyObservers(new Integer(1));
        // The gear ratio is set on the thread before start is called.
        motorWiringThread = new MotorWiringThread (this);
        motorWiringThread.setGearRatio( MainApplication.progMgr.ampInUse.features.getQuickPhaseGearRatio() );
        motorWiringThread.start();
    }

    /**
     * Stops the wiring thread if one was created. Whether or not one was, it then zeroes parameter
     * 177 and sets desired state 0.
     */
    public void stop() {
        if (motorWiringThread != null) {
            motorWiringThread.stop();
        }

        sendParameter((short)177, "0", (short)0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short)0);
        setStatusTextArea("Test stopped.\n");
    }

    /**
     * Draws a full 0 to 360 degree dial on a 0 to 359.9 scale, with tick labels every 30 and no
     * tick marks. It also shortens the first needle to 0.72.
     */
    private void initGauge() {
         motorPhaseAngleGauge.setNeedleStyle(4);
         motorPhaseAngleGauge.setFocusable(false);
         motorPhaseAngleGauge.setAutoTickGeneration(false);
         motorPhaseAngleGauge.setCenterRadius(0.01);
         motorPhaseAngleGauge.setTickFont(new Font("Dialog", Font.PLAIN, 10));
         motorPhaseAngleGauge.setNeedleWidth(10.0);
         motorPhaseAngleGauge.setScaleMax(359.9);
         motorPhaseAngleGauge.setStartAngle(0.0);
         motorPhaseAngleGauge.setStopAngle(360.0);
         motorPhaseAngleGauge.setTickWidth(0.0);
         motorPhaseAngleGauge.setTickStyle(1);
         motorPhaseAngleGauge.setScaleMin(0.0);
         motorPhaseAngleGauge.setTickIncrement(30.0);
         motorPhaseAngleGauge.setTickStartValue(0.0);
         motorPhaseAngleGauge.setTickStopValue(360.0);
         motorPhaseAngleGauge.setDrawTickMarks(false);

         motorPhaseAngleGauge.setHeader(gaugeTitle);
         needle = motorPhaseAngleGauge.getNeedles().elementAt(0);
         needle.setLength(.72);
         motorPhaseAngleGauge.setPreferredSize(new Dimension(200, 150));
         // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the gauge takes
         // the rest of its row and column. With fill NONE it stays at its preferred 200 by 150
         // size, centred.
         jPanel1.add(motorPhaseAngleGauge,  new java.awt.GridBagConstraints(
                  0, // x
                  0, // y
                  0, // gridwidth
                  0, // gridheight
                  1.0, // weightx
                  1.0, // weighty
                  GridBagConstraints.CENTER, // anchor
                  GridBagConstraints.NONE, // fill
                  new Insets(0, 0, 0, 0), // insets
                  0, // ipadx
                  0));  // ipady
  }

    /**
     * Both outcomes set m_state to 2; only the notification differs, 0 on pass and 5 on fail.
     */
    protected void setResult(boolean wiringPasssed)
    {
        if(wiringPasssed) {
            m_state = 2;
            phasingStepChangeNotifier.notifyObservers(new Integer(0));
        } else {
            m_state = 2;
            phasingStepChangeNotifier.notifyObservers(new Integer(5));
        }
    }

    /**
     * Overrides the parent so the text is also published through status and notification 1 before
     * it is appended to the text area.
     */
    public void setStatusTextArea(String text)
    {
        status = text;
        phasingStepChangeNotifier.notifyObservers(new Integer(1));
        statusTextArea.append(text);
    }

    /**
     * Shows the local value of whichever parameter the command names, in that command's units.
     */
    protected void handlePositionCmdReceived(CommCommand cmd)
    {
        m_position = MainApplication.progMgr.ampInUse.
                getParameterLocalValue(cmd.getParameterId(), cmd.getUnits());

        actualPositionValue.setText(m_position);

    }

    /**
     * Messages take priority in this order: hardware disable (bit 0x800), then bits 0x600, then a
     * generic fault. An error sets m_state to 1 and notifies 5. With no error, state 3 moves to 0
     * and every other state is left as it is.
     */
    protected void checkStatus() {
        int eventStatus = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)160, (short)0));
        int faultLatch = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)164, (short)0));
       // error events or latched faults present
       if ((eventStatus & 0x40070e3f) != 0 || (faultLatch & 0x5f2ff) != 0) {
                if ((eventStatus & 0x800) == 0x800) {
                    setStatusTextArea("Not Ready Amp disabled by hardware.\n");
                } else if ((eventStatus & 0x600) != 0) {
                    setStatusTextArea("Not Ready Limit switch is active.\n");
                } else {
                    setStatusTextArea("One or more faults present.\nView error log for details.\n");
                }
                m_state = 1;
                phasingStepChangeNotifier.notifyObservers(new Integer(5) );
            } else if (m_state == 3) {
                m_state = 0;
            }
    }

   
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // jPanel1 gets a GridBagLayout and a fixed height of 175 so that initGauge can centre the
        // gauge in it later.
        jPanel1 = new JPanel();
        actualPositionLabel = new JLabel();
        actualPositionValue = new JLabel();
        actualPositionUnits = new JLabel();

        setRequestFocusEnabled(false);
        jPanel1.setMinimumSize(new Dimension(278, 240));
        jPanel1.setLayout(new GridBagLayout());

        actualPositionLabel.setText("Actual Motor Position:");
        actualPositionLabel.setMaximumSize(new Dimension(140, 16));
        actualPositionLabel.setMinimumSize(new Dimension(140, 16));
        actualPositionLabel.setPreferredSize(new Dimension(140, 16));

        actualPositionValue.setHorizontalAlignment(JLabel.TRAILING);
        actualPositionValue.setText("123456789");
	actualPositionUnits.setText("counts");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(actualPositionLabel, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(actualPositionValue, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(actualPositionUnits)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(actualPositionLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(actualPositionValue))
                    .addComponent(actualPositionUnits, Alignment.TRAILING))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JLabel actualPositionLabel;
    private JLabel actualPositionUnits;
    private JLabel actualPositionValue;
    private JPanel jPanel1;

}
