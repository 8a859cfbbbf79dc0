/*
 * Drives a quick phase-count test from a Swing panel and shows its progress. start() records the
 * test current, the increment rate and the cached value of parameter 176, writes 256 to parameter
 * 164, sets m_state to 5 and launches a QuickPhaseCountsThread. The thread reports back through
 * setStatusTextArea and setResultPhaseCounts. Each report stores its text in status and notifies
 * phasingStepChangeNotifier: 1 for status text, 0 for a pass and 5 for a failure. stop() halts the
 * thread, writes 0 to parameter 177 and sets the desired state to 0.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.klg.jclass.swing.gauge.JCNeedle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class QuickPhaseCountPanel extends AutoPhasePhaseCountPanel
{
    // Holds the phase angle gauge.
    private JPanel jPanel1;
    private JLabel actualPositionLabel;
    /**
     * Shows the position string passed in by handlePositionCmdReceived; the "123456789" set in
     * initComponents stays only until the first position arrives.
     */
    private JLabel actualPositionValue;
    private JLabel actualPositionUnits;


    /** Creates new form QuickPhaseCountPanel */
    public QuickPhaseCountPanel()
    {
        super();
        // QuickPhaseCountsThread uses this dialog as the parent of its linear-motor confirmation
        // question.
        super.autoPhaseDialog =  new AutoPhaseDialog();
        initComponents();
    }

    /**
     * The gauge is configured before the panel is shown, so each show reapplies its settings and
     * adds it to jPanel1 again. Swing moves a component that already has a parent rather than
     * adding a second copy.
     */
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            initGauge();
        }
        super.setVisible(visible);
    }

    /**
     * Reports the signal as acceptable without reading any amp parameter.
     */
    protected boolean checkCurrentSignal()
    {
        return true;
    }

    public void start()
    {
        super.start();
        m_microstepCurrent = testCurrent;
        m_incrementRate = ustepRate;
        // Parsed from the locally cached value of parameter 176, not read from the amp.
        m_phaseAngle = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)176, (short)0));

        sendParameter((short)164, Integer.toString(256), (short)0);

        m_tryToStopThread = false;
        m_state = 5;
        // Any earlier test thread is stopped before a new one is created and assigned, so at most
        // one test thread is started from here.
        if(phaseCountsThread!=null)
            phaseCountsThread.stop();

        status = "\n\nStarting Phase Count Test\n";
        phasingStepChangeNotifier.notifyObservers(new Integer(1));
        phaseCountsThread = new QuickPhaseCountsThread(this);
        phaseCountsThread.start();
    }

    /**
     * Left empty because start() assigns m_microstepCurrent and m_incrementRate itself.
     */
    protected void initCurrentAndIncrRate()
    {
    }

    public void stop()
    {
        if(phaseCountsThread != null)
            phaseCountsThread.stop();

        // Writes the same 0 to parameter 177 that the thread writes at the start of its run.
        sendParameter((short)177, "0", (short)0);

        // Desired state 0 replaces the state 42 that the thread sets after its initial settings.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
        setStatusTextArea("Test stopped.\n");
    }

    private void initGauge()
    {
        motorPhaseAngleGauge.setNeedleStyle(4);
        motorPhaseAngleGauge.setFocusable(false);
        motorPhaseAngleGauge.setAutoTickGeneration(false);
        motorPhaseAngleGauge.setCenterRadius(0.01D);
        motorPhaseAngleGauge.setTickFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        motorPhaseAngleGauge.setNeedleWidth(10D);
        // The scale runs from 0 to 359.9 around a full 0 to 360 degree circle, and the 30-unit
        // tick increment gives 12 positions.
        motorPhaseAngleGauge.setScaleMax(359.9D);
        motorPhaseAngleGauge.setStartAngle(0D);
        motorPhaseAngleGauge.setStopAngle(360D);
        motorPhaseAngleGauge.setTickWidth(0D);
        motorPhaseAngleGauge.setTickStyle(1);
        motorPhaseAngleGauge.setScaleMin(0D);
        motorPhaseAngleGauge.setTickIncrement(30D);
        motorPhaseAngleGauge.setTickStartValue(0D);
        motorPhaseAngleGauge.setTickStopValue(360D);
        motorPhaseAngleGauge.setDrawTickMarks(false);
        motorPhaseAngleGauge.setHeader(gaugeTitle);
        needle = motorPhaseAngleGauge.getNeedles().elementAt(0);
        needle.setLength(.72D);
        motorPhaseAngleGauge.setPreferredSize(new Dimension(200, 150));
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the gauge takes
        // the rest of the row and column. NONE keeps it at its 200 by 150 preferred size, centred.
        jPanel1.add(motorPhaseAngleGauge, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    protected void handlePositionCmdReceived(CommCommand cmd)
    {
        // The value comes from the local parameter cache, using the id and units carried by the
        // command, and is shown as the raw string.
        m_position = MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits());
        actualPositionValue.setText(m_position);
    }

    /**
     * Always reports a failure, with wording that depends on whether the motor is linear, then
     * moves m_state to 2.
     */
    protected void setResultPoleCounts()
    {
        if( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            setStatusTextArea("Phase Count Test Failed: Encoder Resolution or Pole Pair Length is incorrect.");
        }
        else
        {
            setStatusTextArea("Phase Count Test Failed: Pole count error.");
        }
        m_state = 2;
        phasingStepChangeNotifier.notifyObservers(new Integer(5));
    }

    // Called from the phase counts thread to report the test result.
    protected void setResultPhaseCounts(boolean countsPassed, String results)
    {
        if(countsPassed)
        {
            if( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
            {
                setStatusTextArea("Phase Count Test Passed: Encoder Resolution and Electrical Cycle Length are correct.");
            }
            else
            {
                // For a rotary motor, results is the pole count from the thread and is shown as
                // is; the linear branches do not use results.
                setStatusTextArea("Phase Count Test Passed:\nMotor Poles = "+results+"\n");
            }
            m_state = 2;
            phasingStepChangeNotifier.notifyObservers(new Integer(0));
        }
        else
        {
            if( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
            {
                setStatusTextArea("Phase Count Test Failed: Encoder Resolution or Pole Pair\nLength is incorrect.");
            }
            else
            {
                // Here results is a total count over numberOfRevs() revolutions, so dividing gives
                // counts per revolution: "8000" over 2 revs reports 4000. It must parse as an
                // integer, or parseInt throws NumberFormatException.
                double temp = (double)Integer.parseInt(results);
                temp = (temp*1.0)/MyDouble.parseDouble(numberOfRevs());
                results = MyDouble.toString(temp, 0);

                setStatusTextArea("Phase Count Test Failed: Count error->one rev measured "+results+" counts.");
            }
            m_state = 2;
            phasingStepChangeNotifier.notifyObservers(new Integer(5));
        }
    }

    protected void checkStatus()
    {
        // Both values are cached local strings and must be plain integers.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)164, (short)0));
        // A nonzero result under either mask counts as not ready, and the messages below test the
        // most specific bits first.
        if( (eventStatus & 0x40070E3F )!=0 ||
            (faultLatch & 0x0005F2FF )!=0)
        {
            // Masking with 0x800 and comparing with 2048 is the same as testing that single bit.
            if((eventStatus & 0x800)==2048)
                setStatusTextArea("Not Ready Amp disabled by hardware.\n");
            else if((eventStatus & 0x600)!=0)
                setStatusTextArea("Not Ready Limit switch is active.\n");
            else
                setStatusTextArea("One or more faults present.\nView error log for details.\n");
            m_state = 1;
            phasingStepChangeNotifier.notifyObservers(new Integer(5));
        }
        else
        {
            // A clean reading moves state 3 to 0; any other state is left as it is.
            if(m_state == 3)
                m_state = 0;
        }
    }

    public void setStatusTextArea(String text)
    {
        // status holds only the latest message, while the text area keeps every message appended.
        status = text;
        phasingStepChangeNotifier.notifyObservers(new Integer(1));
        statusTextArea.append(text);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        actualPositionLabel = new javax.swing.JLabel();
        actualPositionValue = new javax.swing.JLabel();
        actualPositionUnits = new javax.swing.JLabel();

        jPanel1.setMinimumSize(new java.awt.Dimension(241, 175));
        jPanel1.setPreferredSize(new java.awt.Dimension(241, 175));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        actualPositionLabel.setText("Actual Motor Position:");

        actualPositionValue.setHorizontalAlignment(SwingConstants.LEADING);
        actualPositionValue.setText("123456789");

        actualPositionUnits.setText("counts");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(actualPositionLabel)
                            .addGap(18, 18, 18)
                            .addComponent(actualPositionValue, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(actualPositionUnits)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(actualPositionLabel)
                        .addComponent(actualPositionValue)
                        .addComponent(actualPositionUnits))
                    .addContainerGap())
        );
    }

}
