/*
 * Drives the manual jog step of quick phasing. When shown, the panel registers comm-error and
 * command-complete observers, zeroes the current and velocity target, and starts a 125 ms status
 * timer. start then reads the test current and rate and saves the two tuning values. It either
 * ramps the current in microstep mode or, for a brush motor, sets desired state 1. Holding a jog
 * button sends a signed velocity target (or, for a brush motor, a signed current with tuning
 * zeroed), and releasing it calls stopJog. Each timer tick checks fault bits, disables the
 * controls and notifies step 5 on error, and resends the jog speed; Next confirms with the user,
 * stores the gear ratio in the amp features and notifies step 0.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.Timer;

public class QuickPhaseJogPanel extends AutoPhasePanels
{
    /**
     * Local values of parameters 0 and 1 read in start. stopJog writes them back after a
     * brush-motor jog zeroed them, so start has to run before a brush jog is released.
     */
    private String m_savedCp;
    private String m_savedCi;
    private boolean m_isJogging = false;       // true if jogging left or right
    private double m_jogSpeed;                 // speed is positive for right jogs, negative for left jogs


    /**
     * Multiplier applied to incrementRate for the jog speed. It defaults to 1, and once
     * gearRatioTextFieldActionPerformed accepts an entry it lies between 1 and 100.
     */
    protected short m_gearRatio = 1;


    /**
     * Microstep rate parsed from ustepRate in start. It stays 0 until then, which makes every
     * computed jog speed 0.
     */
    private int incrementRate;

    /**
     * Set in start from the amp features. It chooses velocity jogging or current jogging in
     * jogRight, jogLeft and stopJog, and ramping or desired state 1 in start.
     */
    private boolean m_isBrushMotor;
    /**
     * Test current parsed in start. Non-brush motors are ramped to it, and brush jogs apply it
     * with a sign.
     */
    private double m_current = 0;

    /**
     * Replaces the default instructions in init when brushless is not selected; it speaks of revs
     * rather than electrical cycles.
     */
    private String nonBrushlessMsg =
        "Use the Jog buttons to move the motor to a location that it can freely move back and forth a few revs.";

     /** Creates new form QuickPhaseJogPanel */
    public QuickPhaseJogPanel()
    {
        initComponents();
    }

       /**
        * Showing the panel attaches observers and starts monitoring through init, and hiding it
        * stops the timer and detaches them. The panel therefore polls the amp only while it is
        * visible.
        */
       public void setVisible(boolean visible) {
           if (visible) {
               init();
           } else {
               stopTimerAndRemoveObsers();
           }
           super.setVisible(visible);
       }

    public void start()
    {
        super.start();
        // Both strings come from the parent panel. A non-integer ustepRate makes Integer.parseInt
        // throw NumberFormatException before the tune parameters are saved.
        m_current = MyDouble.parseDouble(testCurrent);
        incrementRate = Integer.parseInt (ustepRate);
        // save the tune parameters so they can be restored
        m_savedCp = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)0, (short)0);
        m_savedCi = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)1, (short)0);

        // Read once per start, so a change of motor type is only picked up by the next start.
        m_isBrushMotor = MainApplication.progMgr.ampInUse.features.isBrushSelected();


        // Non-brush motors are put in microstep mode with the current ramped up. Brush motors only
        // get desired state 1 here and receive current while a jog button is held.
        if (!m_isBrushMotor) {
            rampCurrent (m_current);
        } else {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                    (short)1);
        }
    }

    /**
     * Synchronized so that wait can be called on this panel's monitor. Each wait(200) pauses up to
     * 200 ms and releases the monitor, so the non-vertical path blocks its caller for about 1.2 s
     * over six waits.
     */
    private synchronized void rampCurrent (double cur)
    {
        // A vertical axis gets the full current in a single step, with no ramp.
        if (isVerticalAxis) {
            sendParameter((short)2,
                    Double.toString(cur), (short)37);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                    (short)42); // microstep
        } else {
            // The current starts at one tenth of the target, and the loop then sends 20%, 40%,
            // 60%, 80% and 100%. For cur 2.0 the values sent are about 0.2, 0.4, 0.8, 1.2, 1.6 and
            // 2.0.
            sendParameter((short)2,
                    Double.toString((cur / 10.0)), (short)37);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                    (short)42); // microstep
            // make sure com thread sends parameter first before sleep
            try {
                wait(200);
            } catch (InterruptedException e) {}
            // ramp up to the target current in 20% steps
            for (int i = 2; i <= 10; i += 2) {
                double temp = (cur/10.0) * i;
             sendParameter((short)2,
                     Double.toString((cur/10.0)* i),(short)37);
                try {
                    wait(200);
                } catch (InterruptedException e) {}
            }
        }
    }
    
    /**
     * Only reports the stop; nothing is sent to the amp from here.
     */
    public void stop()
    {
        setStatusTextArea("Test stopped.\n");
    }

    /**
     * Undoes the timer and observer setup done in init. It is called on hide, from
     * stopTestOnError, and when Next is accepted.
     */
    private void stopTimerAndRemoveObsers() {
        stopMonitorTimer();
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    }

    private void init() {
        if (! MainApplication.progMgr.ampInUse.features.isBrushlessSelected()) {
            instructionTextArea.setText (nonBrushlessMsg);
        }
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // A new Timer is built on every show. Its 125 ms period sets how often StatusTimerListener
        // polls the fault words and resends the jog speed.
        m_paramMonitorTimer = new Timer(125, new StatusTimerListener());
        // zero the current and the velocity target
        sendParameter((short)2, "0", (short)0);
        sendParameter((short)177, "0", (short)0);

        // Shows the stored ratio, which m_gearRatio keeps across hides and shows.
        gearRatioTextField.setText (String.valueOf(m_gearRatio));
        startMonitorTimer();
    }


    /**
     * Runs on mouse press. The gear ratio field is validated first so the speed uses the latest
     * entry, and an invalid entry shows a warning and cancels the jog.
     */
    private void jogRight()
    {
        // call gearRatioTextFieldActionPerfromed to update the gear ratio
        if (gearRatioTextFieldActionPerformed() == false) {
            return;
        }

        if (m_isBrushMotor == false) {
            m_isJogging = true;
            // m_jogSpeed is kept so that speedUp can resend it on each tick. With rate 50 and gear
            // ratio 3, the int product 150 is widened and sent as the string 150.0.
            m_jogSpeed = incrementRate * m_gearRatio;
            sendParameter((short)177, 
                    Double.toString((incrementRate * m_gearRatio)), 
                    (short)0);
        } else {
            // zero tuning
            sendParameter((short)0, "0", (short)0);
            sendParameter((short)1, "1", (short)0);
            // apply the test current
            sendParameter((short)2, 
                    Double.toString (m_current), (short)37);
        }
    }

    /**
     * Same as jogRight with the sign reversed. Rate 50 and gear ratio 3 give a velocity target of
     * -150.0, and a brush motor gets the negated test current.
     */
    private void jogLeft()
    {
        // call gearRatioTextFieldActionPerfromed to update the gear ratio
        if (gearRatioTextFieldActionPerformed() == false) {
            return;
        }

        if (m_isBrushMotor == false) {
            m_isJogging = true;
            m_jogSpeed = incrementRate * -1.0 * m_gearRatio;
            sendParameter((short)177, 
                    Double.toString((incrementRate * -1.0 * m_gearRatio)), 
                    (short)0);
        } else {
            // zero tuning
            sendParameter((short)0, "0", (short)0);
            sendParameter((short)1, "1", (short)0);
            // apply the test current in the negative direction
            sendParameter((short)2, 
                    Double.toString (-1.0 * m_current), (short)37);
        }
    }

    /**
     * Runs on mouse release of either jog button. Clearing m_isJogging stops speedUp from
     * resending a speed on later ticks.
     */
    private void stopJog()
    {
        if (m_isBrushMotor == false) {
            m_isJogging = false;
            sendParameter((short)177, "0", (short)0);
        } else {
            // stop it
            sendParameter((short)2, 
                    Double.toString (0.0), (short)37);
            // restore tuning
            sendParameter((short)0, m_savedCp, (short)0);
            sendParameter((short)1, m_savedCi, (short)0);
        }
    }

    /**
     * true disables both jog buttons and Next, and false re-enables them. The timer passes false
     * on every tick that finds no fault.
     */
    private void disableJogButtons (boolean hasError) {
        jogLeftButton.setEnabled (!hasError);
        jogRightButton.setEnabled (!hasError);
        nextButton.setEnabled (!hasError);
    }

    /**
     * A Swing Timer fires this on the event dispatch thread every 125 ms. Integer.parseInt throws
     * if the local value of parameter 160 or 164 is not an integer string.
     */
    private class StatusTimerListener implements ActionListener {

        /** Invoked when an action occurs.
         */
        public void actionPerformed(ActionEvent evt) {
            int eventStatus = Integer.parseInt(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short)160, (short)0));
            int faultLatch = Integer.parseInt(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short)164, (short)0));
            // error events or latched faults present
            if ((eventStatus & 0x40070e3f) != 0 || (faultLatch & 0x5f3ff) != 0) {
                // status is assigned before stopTestOnError notifies observers with 1.
                if ((eventStatus & 0x800) == 0x800)  {
                    status ="Amp disabled by hardware.\n";
                } else {
                    status = "One or more faults present.\nView error log for details\n";
                }
                stopTestOnError();
            } else {
                disableJogButtons (false);
            }
            // Runs on every tick, with or without an error; it sends nothing unless a jog is in
            // progress.
            speedUp();
        }
    }

    /**
     * Recomputes the velocity target from incrementRate and m_gearRatio while jogging, keeping the
     * sign, and treats a stored speed below 1.0 as a left jog. With rate 50 and ratio 3, -150
     * stays -150 and 150 stays 150.
     */
    private void speedUp()
    {
        if (m_isJogging) {
            if (m_jogSpeed < 1.0) {
                m_jogSpeed = incrementRate * m_gearRatio * -1;
            } else {
                m_jogSpeed = incrementRate * m_gearRatio;
            }

            sendParameter((short)177, Double.toString(m_jogSpeed), (short)0);
        }
    }

    /**
     * Disables the controls and notifies step changes 1 and then 5. It then sets desired state 0
     * and stops the timer and observers.
     */
    private void stopTestOnError() {
        disableJogButtons (true);
        phasingStepChangeNotifier.notifyObservers(new Integer(1));
        phasingStepChangeNotifier.notifyObservers(new Integer(5));        
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
        stopTimerAndRemoveObsers();
    }

    /**
     * Returns true and stores the entry when it is an integer from 1 to 100. Otherwise a warning
     * has been shown and the field is reset to the last accepted value; for example, "150" with 3
     * stored shows the over-range warning, puts 3 back and returns false. m_inhibitGuiEvents stays
     * true throughout so that the focus-lost and Enter handlers, which the dialog or setText can
     * trigger, return at once instead of validating again.
     */
    private boolean gearRatioTextFieldActionPerformed() {
        m_inhibitGuiEvents = true;
        String newValue = gearRatioTextField.getText();
        // make sure input is an integer from 1 to 100
        if (isValidInt (newValue, 1, 100)) {
            m_gearRatio = Short.parseShort(newValue);
            m_inhibitGuiEvents = false;
            return true;
        }
        // entry is out of range; revert to old value
        gearRatioTextField.setText (Short.toString(m_gearRatio));
        m_inhibitGuiEvents = false;
        return false;
    }
      
    /**
     * Both bounds are inclusive. Any parse failure, including an empty or null string, shows the
     * invalid-integer warning.
     */
    private boolean isValidInt(
            String value, int min, int max) {
        int convertedValue;
        try {
            convertedValue = Integer.parseInt(value);
            if (convertedValue > max) {
                CmeMsgBox.displayWarningDialog("Value over valid range", "Parameter Error");
                return false;
            } else if (convertedValue < min) {
                CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
                return false;                
            } else {
                // valid
                return true;
            }
        } catch (Exception e) {
            CmeMsgBox.displayWarningDialog("Not a valid integer", "Parameter Error");
            return false;
        }
    }      

      
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // The jog buttons react to mouse press and release, so the motor moves only while a button
        // is held; their action listeners lead to empty handlers.
        jScrollPane1 = new JScrollPane();
        instructionTextArea = new JTextArea();
        titleLabel = new JLabel();
        jogRightButton = new JButton();
        jogLeftButton = new JButton();
        nextButton = new JButton();
        gearRatioTextField = new JTextField();
        gearRatioLabel = new JLabel();

        instructionTextArea.setColumns(20);
        instructionTextArea.setFont(new Font("Dialog", Font.PLAIN, 13));
        instructionTextArea.setLineWrap(true);
        instructionTextArea.setRows(5);
        // Default text for a brushless motor; init swaps in nonBrushlessMsg otherwise.
        instructionTextArea.setText("Use the Jog buttons to move the motor to a location that it can freely move back and forth a few electrical cycles.\n\nPress next when done.\n");
        instructionTextArea.setBorder(null);
        jScrollPane1.setViewportView(instructionTextArea);

        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setText("Jog Motor to a Safe Location");

        jogRightButton.setText("Jog >");
        jogRightButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jogRightButtonMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                jogRightButtonMouseReleased(evt);
            }
        });
        jogRightButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jogRightButtonActionPerformed(evt);
            }
        });

        jogLeftButton.setText("< Jog");
        jogLeftButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jogLeftButtonMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                jogLeftButtonMouseReleased(evt);
            }
        });
        jogLeftButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jogLeftButtonActionPerformed(evt);
            }
        });

        nextButton.setText("Next");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        gearRatioTextField.setHorizontalAlignment(JTextField.TRAILING);
        gearRatioTextField.setText("1");
        // Both focus loss and Enter validate the gear ratio, through gearRatioTextFieldFocusLost
        // and gearRatioTextFieldActionPerformed.
        gearRatioTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                gearRatioTextFieldFocusLost(evt);
            }
        });
        gearRatioTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gearRatioTextFieldActionPerformed(evt);
            }
        });

        gearRatioLabel.setText("Gear Ratio:");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The fixed gaps put the gear ratio field 183 pixels in and a right-aligned column holding
        // the ratio label and left jog button 114 pixels in, with the right jog button 18 pixels
        // after it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(183, 183, 183)
                                .addComponent(gearRatioTextField, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(nextButton))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(titleLabel)
                                .addGap(149, 149, 149))
                            .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(114, 114, 114)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(gearRatioLabel)
                            .addComponent(jogLeftButton))
                        .addGap(18, 18, 18)
                        .addComponent(jogRightButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jogLeftButton)
                    .addComponent(jogRightButton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(nextButton)
                    .addComponent(gearRatioTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gearRatioLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void jogRightButtonMousePressed(MouseEvent evt)
    {
       jogRight();
    }

    private void jogRightButtonMouseReleased(MouseEvent evt)
    {
        stopJog();
    }

    private void jogRightButtonActionPerformed(ActionEvent evt)
    {
    }

    private void jogLeftButtonMousePressed(MouseEvent evt)
    {
            jogLeft();
    }

    private void jogLeftButtonMouseReleased(MouseEvent evt)
    {
        stopJog();
    }

    private void jogLeftButtonActionPerformed(ActionEvent evt)
    {
    }

    /**
     * Any answer other than NO goes ahead. The gear ratio is then parsed from the field and stored
     * in the amp features, where the wiring panel reads it back through getQuickPhaseGearRatio.
     */
    private void nextButtonActionPerformed(ActionEvent evt)
    {
            String message = "The motor is now "
                + "in a safe position to be moved a few electrical cycles?";
            if (!MainApplication.progMgr.ampInUse.features.isBrushlessSelected()) {
                message = "The motor is now "
                    + "in a safe position to be moved a few revs.";
            }
            int answer = CmeMsgBox.displayYesNoDialog(message, "Motor Position", JOptionPane.WARNING_MESSAGE);
            if (answer == JOptionPane.NO_OPTION) {
                return;
            }
        // Monitoring stops before the gear ratio is stored and observers are notified with 0.
        stopTimerAndRemoveObsers();
        m_gearRatio = Short.valueOf(gearRatioTextField.getText()).shortValue();
        MainApplication.progMgr.ampInUse.features.setQuickPhaseGearRatio(m_gearRatio);
        phasingStepChangeNotifier.notifyObservers(new Integer(0));
    }

    /**
     * Handles Enter in the gear ratio field. Success moves focus to the right jog button, and
     * failure keeps focus in the field for another try.
     */
    private void gearRatioTextFieldActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents == true) {
            return;
        }
        if (gearRatioTextFieldActionPerformed()) {
            jogRightButton.requestFocus();
        } else {
            gearRatioTextField.requestFocus();
        }
    }

    /**
     * Validates only when the text differs from the stored ratio, so leaving an unchanged field
     * shows no dialog. On failure, focus is pulled back into the field.
     */
    private void gearRatioTextFieldFocusLost(FocusEvent evt)
    {
        if (m_inhibitGuiEvents == true) {
            return;
        }
        if (gearRatioTextField.getText().compareTo(Short.toString(m_gearRatio)) != 0) {
            if (!gearRatioTextFieldActionPerformed()) {
                gearRatioTextField.requestFocus();
            }
        }
    }

    private JLabel gearRatioLabel;
    private JTextField gearRatioTextField;
    private JTextArea instructionTextArea;
    private JScrollPane jScrollPane1;
    private JButton jogLeftButton;
    private JButton jogRightButton;
    private JButton nextButton;
    private JLabel titleLabel;
}
