/*
 * Drives an interactive jog step of an auto-tune wizard. While visible, it lowers the amplifier's
 * velocity gains, lets the user hold Jog Pos or Jog Neg (mouse or keys) to move the motor at a
 * derived speed, and restores the saved gains on leaving. A Swing timer polls every 125 ms: it
 * checks event-status and fault-latch parameters to gray out the jog controls and show a reason,
 * and it re-requests the actual-current parameter only after the previous read has completed,
 * because handleCommandComplete reopens that gate. Once motion has happened and stopped, the
 * polled current is averaged. Before Back, Next, Cancel or unchecking Enable Jog can proceed, that
 * average is compared with the current loop offset, and the user is offered a new offset.
 * setVisible(true) must run first, since it loads the saved gains, units and jog speed that the
 * other methods use.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * "Jog Enable and Center Motor" Panel for AutoTuneDialog.
 */
public class AutoTuneJogPanel extends CME2Panel {
    /**
     * Count of actual-current samples summed by setCurrent. It stops growing at 50 and is reset to
     * 0 by setVisible(true) and by every jogStop, so averaging restarts after each jog.
     */
    private int m_numberOfCurrentSamples = 0;
    /**
     * Running sum of the sampled actual current; it is divided by m_numberOfCurrentSamples to give
     * m_avgCurrent.
     */
    private double m_valueOfCurrentSamples = 0;
    /**
     * Average current rounded to two decimals. checkIfCurrentOffsetIsRequired may zero it when its
     * magnitude is below 0.2 before it is compared and shown in the offset dialog.
     */
    private double m_avgCurrent = 0;
    /**
     * Set by jog() and cleared only by setVisible(true). Until it is true, no current is sampled
     * and no offset check is made.
     */
    private boolean m_moved = false;
    /**
     * Set when the user declines the offset change. Later checks then return false, so the next
     * Cancel is not blocked again.
     */
    private boolean m_curentOffsetHasBeenRefused = false;
    /**
     * Direction of the last jog; jogStop uses it to send the brief reverse-direction command.
     */
    private boolean m_movePositive = false;
    /**
     * Velocity gain strings read from parameters 39, 40 and 49 in setVisible(true).
     * setNewGainValues(false) sends them back. m_savedGainsScale must parse as a short.
     */
    private String m_savedVp;
    private String m_savedVi;
    private String m_savedGainsScale;
    //The current state of this panel
    protected byte m_state;
    /**
     * STATE_READY and STATE_MOTION_PREVENTED are switched by checkStatus on every tick.
     * STATE_MOTION_STOP is set only after a refused offset change; checkStatus never leaves it, so
     * its status text stays.
     */
    protected static final byte STATE_READY = 0;
    protected static final byte STATE_MOTION_PREVENTED = 1;
    protected static final byte STATE_MOTION_STOP = 2;
    //when true, GUI events should not be processed.
    private boolean m_inhibitGuiEvents = false;
    //true while a jog is in progress. 
    private boolean m_jogInProgress = false;
    //the jog rate string 
    private String m_jogRate;
    //the parameter ID of the jog rate setting
    private static final short JOG_RATE_PARAM_ID = 47;
    //the velocity units that the jog is set in
    private short m_jogRateUnits;
    //the number of decimal places of m_jogRate (set to Unit.decimalPlacesForRpm
    //or Unit.decimalPlacesForMMperSec) 
    private int m_jogRateDecimalPlaces;
    //default jog speed as a fraction of the velocity limit, and the maximum
    //default jog speed for non-rpm units
    private final double DEFAULT_JOG_SPEED_CONVERSION = 0.05;
    /**
     * Upper clamp applied in setUpVelocityMode to every unit code except 32.
     */
    private final double DEFAULT_JOG_SPEED = 50;
    //the rate of the timer that checks on active current and sends command
    //to get active current from amp
    protected static final int STATUS_TIMER_RATE = 125;
    //the string set into statusTextArea when the jog panel is displayed
    private static final String CENTER_MOTOR_TEXT = "Position your motor in\nthe center of its range.";
    /**
     * Owning wizard; it supplies the calculated gains, sendParam, disableAmp and step navigation.
     */
    private AutoTuneDialog autoTuneDialog = null;

    /**
     * Creates a new AutoTuneJogPanel.
     * @param at the AutoTuneDialog that will manage this panel.
     */
    public AutoTuneJogPanel(AutoTuneDialog at) {
        // The timer is only created here; setVisible(true) starts it and setVisible(false) or the
        // navigation buttons stop it.
        autoTuneDialog = at;
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        initComponents();
    }
    
    /**
     * Sets the panel's visibility state and starts / stops it's timer when
     * the visible state is changed to true / false.
     * @param visible true to make the panel visible
     */
    @Override
    public void setVisible(boolean visible) {
        if(visible){
            // Observers are registered on every show and removed on every hide, so each visible
            // period has exactly one registration.
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            // The units must be set before setUpVelocityMode, which reads parameter 58 and picks
            // decimal places in these units.
            m_jogRateUnits = Unit.getVelocityUnits();
            m_curentOffsetHasBeenRefused = false;
            m_moved = false;
            m_numberOfCurrentSamples = 0;
            m_valueOfCurrentSamples = 0;
            m_avgCurrent = 0;    
            // The flag makes enableJogCheckBox1ActionPerformed return at once if it is reached
            // during this programmatic uncheck, so no amp disable or offset prompt happens.
            m_inhibitGuiEvents = true;
            enableJogCheckBox1.setSelected(false);
            m_inhibitGuiEvents = false;
            enableJogControls(false);
            nextButton.setEnabled(true);
           
            // The saved gains must be read before setNewGainValues(true). That method parses
            // m_savedGainsScale, and the later restore sends these strings back.
            m_savedVp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0);
            m_savedVi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 40, (short) 0);
            m_savedGainsScale = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 49, (short) 0);
            // The offset text kept here is what checkIfCurrentOffsetIsRequired later parses as the
            // present offset.
            curOffsetLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37));
                       
            //apply the reduced velocity gains used while jogging
            setNewGainValues(true);
            setUpVelocityMode();
            
            m_state = STATE_READY;
            // The status text is set after the timer starts. Until checkStatus runs on the first
            // tick, the controls stay disabled with the checkbox cleared.
            startMonitorTimer();
            statusTextArea.setText(CENTER_MOTOR_TEXT);
            
            addKeyListeners(getComponents());
        }
        else{
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
           
            removeKeyListeners(getComponents());
        }
        // The focus request comes after super.setVisible, because a component that is not yet
        // showing cannot take focus.
        super.setVisible(visible);
        if(visible){
            nextButton.requestFocus();
        }
    }
    
    /**
     * Fills the jog speed field with 5% of parameter 58 in the current velocity units. For unit
     * code 32 the value is kept as is; for any other code it is capped at 50. For example, a value
     * of 2000 gives 100, which stays 100 for code 32 and becomes 50 otherwise. This also replaces
     * the 'U' mnemonic set in initComponents with 'O'.
     */
    private void setUpVelocityMode() {
        double jogRate = 0.0;
        jogLabel.setText("Jog Speed:");
        jogUnits.setText(Unit.getVelocityUnitsString());
        jogLabel.setDisplayedMnemonic('O');

        jogRate = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 58, m_jogRateUnits));

        if (m_jogRateUnits == 32) {
            m_jogRateDecimalPlaces = Unit.decimalPlacesForRpm;
        } else {
            m_jogRateDecimalPlaces = Unit.decimalPlacesForMMperSec;
            if (jogRate > DEFAULT_JOG_SPEED) {
                jogRate = DEFAULT_JOG_SPEED;
            }
        }
        // m_jogRate holds the last accepted text. jog and jogStop parse it, and
        // checkAllJogParamsValid compares the field against it to detect edits.
        m_jogRate = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
        jogTextField.setText(m_jogRate);
    }
    
    /**
     * Validates the edited jog speed with the amp's range check for parameter 47. If the value is
     * rejected, the field reverts to m_jogRate, takes focus, and false is returned. If it is
     * accepted, the value is reformatted to m_jogRateDecimalPlaces, the previous m_jogRate is
     * pushed onto the undo list, and the new text becomes m_jogRate.
     */
    private boolean jogTextField_valueChanged() {
        if (!MainApplication.progMgr.ampInUse.isValid(JOG_RATE_PARAM_ID,
                jogTextField.getText(), m_jogRateUnits, true, true)) {
            //The new value is invalid. Restore old value and return
            jogTextField.setText(m_jogRate);
            jogTextField.requestFocus();
            return false;
        }
        
        //Value was valid.  Create user readable representation and add to undo list.
        double jogRate = MyDouble.parseDouble(jogTextField.getText());
        String jogRateString = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
        // The undo entry records the value being replaced, not the new one.
        undoCmdList.add(new UndoCommand(uniqueId.getNext(), JOG_RATE_PARAM_ID, 
                m_jogRate, m_jogRateUnits));
        m_jogRate = jogRateString;
        jogTextField.setText(m_jogRate);
        return true;
    }
    
    private void displayJogWarning(String param) {
        CmeMsgBox.displayWarningDialog("The Velocity Loop " + param +"\n"+
                "can not be set to 0 for jog.", "Adjust Velocity Loop Limits");
    }
    
    /**
     * This method verifies that all values necessary for a jog are valid.
     * @return True if all values are valid, false if not.
     */
    private boolean checkAllJogParamsValid() {
        double val;
        
        //test that the new value in jogTextField is valid
        if (jogTextField.getText().compareTo(m_jogRate) != 0) {
            if (!jogTextField_valueChanged()) {
                jogTextField.requestFocus();
                return false;
            }
        }
        
        
        // Zero or negative values abort the jog with a warning. That covers the speed field and
        // the stored accel and decel parameters 54 and 55, which are read in the current
        // accel/decel units.
        val = MyDouble.parseDouble(jogTextField.getText());
        if (val <= 0) {
            displayJogWarning("Velocity Limit");
            return false;
        }
            
        val = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 54,
                Unit.getAccelDecelUnits()));
        if (val <= 0) {
            displayJogWarning("Accel. Limit");
            return false;
        }
        
        val = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 55,
                Unit.getAccelDecelUnits()));
        if (val <= 0) {
            displayJogWarning("Decel. Limit");
            return false;
        }
        
        return true;
    }
    
    /**
     * This method jogs the motor in either the positive or negative direction.
     * @param inPosDirection True indicates the motor should jog in a positive direction,
     * false indicates the motor should jog in a negative direction.
     */
    private void jog(boolean inPosDirection) {
        // Starts a jog by sending the signed speed to parameter 47. It sends nothing if any check
        // in checkAllJogParamsValid fails. It marks the jog as in progress, which pauses current
        // sampling, and marks that motion has occurred, which later enables the offset check.
        if (!checkAllJogParamsValid()) {
            return;
        }
        m_jogInProgress = true;
        m_moved = true;
        if (!inPosDirection) {
            // A negative jog sends the negated speed formatted to the same decimal places. For
            // example, "12.5" is sent as -12.5.
            sendParameter(JOG_RATE_PARAM_ID, MyDouble.toString(
                MyDouble.parseDouble(m_jogRate) * -1, m_jogRateDecimalPlaces),
                m_jogRateUnits);        
                    m_movePositive = false;
        } else {
            sendParameter(JOG_RATE_PARAM_ID, m_jogRate, m_jogRateUnits);
            m_movePositive = true;
        }
    }
    
    /**
     * This method should be called when a mouse button is released ending a jog
     * motion.  The method sends a jog with a 0 velocity, briefly jogs in the
     * opposite direction, waits for the period of one timer tick and finally
     * sends another 0 velocity.
     */
    private synchronized void jogStop() {
        // Sampling is reset so the average reflects only the period after this stop.
        m_numberOfCurrentSamples = 0;
        m_valueOfCurrentSamples = 0;
        m_avgCurrent = 0;
        sendParameter(JOG_RATE_PARAM_ID,"0",m_jogRateUnits);
               
        // The reverse command is the opposite sign of the last jog. After a positive jog it sends
        // -m_jogRate; otherwise it sends +m_jogRate.
        if (m_movePositive) {
            sendParameter(JOG_RATE_PARAM_ID, MyDouble.toString(
                    MyDouble.parseDouble(m_jogRate) * -1, m_jogRateDecimalPlaces),
                    m_jogRateUnits); 
        } else {
            sendParameter(JOG_RATE_PARAM_ID, m_jogRate, m_jogRateUnits);
        }
        
        //wait for the period of one timer tick before sending the final jog 0
        try {
            // Object.wait needs this object's monitor, which the synchronized method holds. An
            // interrupt only prints a stack trace, and the final zero is still sent.
            this.wait(STATUS_TIMER_RATE);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
      
        sendParameter(JOG_RATE_PARAM_ID,"0",m_jogRateUnits);
        // Clearing the flag lets setCurrent resume sampling and lets the key handlers start a new
        // jog.
        m_jogInProgress = false;
    }
    
    /**
     * This method sets the current and updates samples.
     */
      private void setCurrent(){
        // Reads the last locally stored value of parameter 12, which the timer requested on an
        // earlier tick. This value is shown in actCurLabel.
        double actCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 12,
                            (short) 37)); 
        short opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        // Samples are taken only in desired state 11 (the state the Enable Jog checkbox sets),
        // only when no jog is running, and only after at least one jog. At most 50 samples are
        // taken. For example, samples 1.0, 1.1 and 1.3 give a sum of 3.4 and an average of 1.1333,
        // which becomes 113.33, rounds to 113, and is stored as 1.13.
        if (opMode == 11
                && !m_jogInProgress && m_moved) {
            if (m_numberOfCurrentSamples < 50) {
                m_numberOfCurrentSamples++;
                m_valueOfCurrentSamples = m_valueOfCurrentSamples + actCur;
                m_avgCurrent = m_valueOfCurrentSamples / m_numberOfCurrentSamples;
                m_avgCurrent = Math.round(m_avgCurrent * 100);
                m_avgCurrent = m_avgCurrent / 100;
            }
        }
        // The display is rounded to one decimal; for example, 1.26 becomes 12.6, rounds to 13, and
        // shows as 1.3.
        actCur = Math.round(actCur * 10); //rounds value to one decimal place
        actCur = actCur / 10;
        actCurLabel.setText(String.valueOf(actCur));
        
    }
    
    /**
     * Each tick first updates the status and control state. It then proceeds only if the previous
     * current read has completed: it clears the inherited okToSendTimerCmd gate, updates the
     * current display from the stored value, and asks the amp for parameter 12 again. This keeps
     * at most one current read outstanding.
     */
    private class StatusTimerListener implements java.awt.event.ActionListener {

        public void actionPerformed(java.awt.event.ActionEvent evt) {
            checkStatus();
            if(!okToSendTimerCmd){
                return;
            }
            okToSendTimerCmd = false;
            setCurrent();
            getParamFromAmp((short) 12, 
                    (short) 37);
        }
    }
    
     /**
     * handleCommandComplete is called whenever a command completes. We'll use
     * this routine to send another parameter monitor command as soon as the current
     * one finished instead of on a schedule.
     * @param cmd the completed command
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd){
        // Only read (non-set) variable commands for parameter 12 reopen the timer's gate. Set
        // commands, including jog speed writes, and reads of other parameters leave it closed.
        if(!cmd.isVariableCommand()){
            return;
        }
        
        short paramId = cmd.getParameterId();
        if(!cmd.isSetCommand()){
            if(paramId == 12){
                okToSendTimerCmd = true;
            }
        }
    }

    /**
     * Reads the event status and fault latch each tick; both must parse as decimal integers or
     * Integer.parseInt throws. If any masked bit is set, jog controls are disabled and one message
     * is chosen in fixed order: hardware disable (bit 0x800) first, then a limit switch (0x600),
     * then a generic fault. stopTest shows the message on entry to STATE_MOTION_PREVENTED; later
     * ticks only rewrite the text.
     */
    private void checkStatus() {
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                     (short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                     (short) 164, (short) 0));

        //any event status or latched fault bit that prevents motion
        if ((eventStatus & 0x70E3F) != 0 || (faultLatch & 0x2FF) != 0) {

            setButtonsEnabled(false);
            if ((eventStatus & 0x800) == 0x800) {
                if (m_state != STATE_MOTION_PREVENTED) {
                    stopTest("Amp disabled by hardware.");
                } else {
                    statusTextArea.setText("Amp disabled by hardware.");
                }
            } else if ((eventStatus & 0x600) != 0) {
                //positive or negative limit switch active
                if (m_state != STATE_MOTION_PREVENTED) {
                    stopTest("Limit switch is active.");
                } else {
                    statusTextArea.setText("Limit switch is active.");
                }
            } else {
                if (m_state != STATE_MOTION_PREVENTED) {
                    stopTest("One or more faults present.\nView error log for details");
                } else {
                    statusTextArea.setText("One or more faults present.\nView error log for details.");
                }
            }
            m_state = STATE_MOTION_PREVENTED;
        } else {
            // When no blocking bit is set, the ready text is restored and the controls are
            // re-enabled on every tick. This happens in READY or PREVENTED state only.
            // STATE_MOTION_STOP is left alone, so the "move motor" prompt is not overwritten.
            if (m_state == STATE_MOTION_PREVENTED || m_state == STATE_READY) {
                m_state = STATE_READY;
                statusTextArea.setText(CENTER_MOTOR_TEXT);              
                setButtonsEnabled(true);
            }
        }
    }
    
    private void stopTest(String statusMsg) {
        // Shows the message and passes true to setButtonsEnabled, which enables the jog controls
        // only if the Enable Jog checkbox is selected.
        statusTextArea.setText(statusMsg);
       
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean b) {
        // The checkbox overrides the request: with it cleared, the jog controls always end up
        // disabled.
        if (!enableJogCheckBox1.isSelected()) {
            b = false;
        }
        //only the jog controls are grayed out
        enableJogControls(b);
    }
    
    private void enableJogControls(boolean enabled) {
        // The five jog widgets are toggled together; the checkbox and the navigation buttons are
        // not touched.
        jogUnits.setEnabled(enabled);
        jogLabel.setEnabled(enabled);
        jogTextField.setEnabled(enabled);
        jogNegButton.setEnabled(enabled);
        jogPosButton.setEnabled(enabled);
    }
    
    /**
     * Sends velocity gains to parameters 39, 40 and 49. With isNew false, the strings saved in
     * setVisible are sent back. With isNew true, the jog gains are computed: Vp from the dialog's
     * calculated values divided by 3, and Vi as that unrounded quotient divided by the Vi scale.
     * For example, Vp "300" with a scale of 4 gives Vp 100 and Vi 25. The calculated Vp must parse
     * as a short.
     */
    private void setNewGainValues(boolean isNew) {
        
        String vP = m_savedVp;
        String vI = m_savedVi;
        short vGainsScalor = Short.parseShort(m_savedGainsScale);

        if (isNew) {

            double val = Short.parseShort(autoTuneDialog.calculateValues.getVp());
                        
            val = val / 3;  
            vP = String.valueOf(Math.round(val));
            
            val = val / autoTuneDialog.calculateValues.getViScale();
           
            vI = String.valueOf(Math.round(val));
            vGainsScalor = autoTuneDialog.calculateValues.getVelocityGainsScalor();
           
        }

        // The scale parameter is sent before the two gains when it is positive, and after them
        // when it is zero or negative.
        if (vGainsScalor > 0) {
            autoTuneDialog.sendParam((short) 49, String.valueOf(vGainsScalor), (short) 0);
        }

        autoTuneDialog.sendParam((short) 39, vP, (short) 0);
        autoTuneDialog.sendParam((short) 40, vI, (short) 0);
               
        if (vGainsScalor <= 0) {
            autoTuneDialog.sendParam((short) 49, String.valueOf(vGainsScalor), (short) 0);
        }
    }
    
    /**
     * Runs the offset test and, if an offset is recommended, asks the user. If the user accepts,
     * parameter 174 is set to the average current, the dialog keeps the average times 100 as a
     * string, and true is returned. If the user refuses, the panel enters STATE_MOTION_STOP with
     * Next and Back disabled and the jog controls left on, and false is returned. When no offset
     * is needed it returns true; after a refusal that is always the case, so the next Cancel goes
     * through.
     */
    private boolean checkIfCurrentOffsetIsRequiredNext() {
        if (checkIfCurrentOffsetIsRequired()) {

            if (CmeMsgBox.displayOkCancelDialog("A current loop offset requirement of " +
                    m_avgCurrent + " A\n" + "has been detected.  If you are using a vertical\n" +
                    "system the current loop offset should be\n" + "changed to compensate for gravity.\n" +
                    "Make recommended change?", "Auto Tune Current offset required",
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                
                sendParameter((short) 174,
                        String.valueOf(m_avgCurrent), (short) 37);
                autoTuneDialog.m_savedCurrentLoopOffset = String.valueOf(m_avgCurrent * 100);
                return true;
            } else {
                CmeMsgBox.displayWarningDialog("Move motor to safe position.\n", "Current offset required");
                m_curentOffsetHasBeenRefused = true;
                m_state = STATE_MOTION_STOP;
                statusTextArea.setText("Move motor to safe position.\nPress cancel to exit.");
                nextButton.setEnabled(false);
                backButton.setEnabled(false);
                // User does not want to change the setting, so
                // leave jog enabled for the user to move the motor
                enableJogControls(true);
                return false;
            }
        }
        
        return true;
    }
    
    //this routine checks the avg current value we got and compares it against
    //the current loop offset setting.  If the current loop offset is out of 
    //range from the avg current, it returns true and we ask the user if they
    //want to change the current loop offset.
    private boolean checkIfCurrentOffsetIsRequired() {
        double minCur;
        double maxCur;
        double deltaCurrent;
        double offsetCurrent;
        offsetCurrent = MyDouble.parseDouble(curOffsetLabel.getText());
        if (Math.abs(m_avgCurrent) < 0.2) {
            m_avgCurrent = 0;  //with motor moving, say avgcur = 0 if under min setting
        }
        // Without any jog since the panel was shown, no offset is ever suggested.
        if (!m_moved) {
            return false;
        } else {
            if (m_curentOffsetHasBeenRefused) {
                //the user already refused to change the current loop offset
                return false;            
            }

            //if current is currently set to 0 - then we've computed a current of
            //the minimum or higher and need to offer user the chance to set a new current loop offset
            if (Math.abs(m_avgCurrent) > 0.2 &&
                    offsetCurrent == 0) {
                return true;
                //if recommended offset is 0 but user had set an offset, offer user the
                //chance to set offset to 0
            } else if (m_avgCurrent == 0 && offsetCurrent != 0) {
                return true;
            } else {
                //check if the offset is within 20% of the average current
                deltaCurrent = Math.abs(m_avgCurrent) * 0.2;

                //limit the low range to the minimum current
                if (deltaCurrent < 0.2) {
                    deltaCurrent = 0.2;
                }

                minCur = m_avgCurrent - deltaCurrent;
                maxCur = m_avgCurrent + deltaCurrent;
                if (Math.abs(m_avgCurrent) > 0.2 &&
                        (offsetCurrent < minCur || offsetCurrent > maxCur)) {
                    return true;
                }
            }
        }
        
        //looks like no offset is required
        return false;
    }
    
     /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the widgets and listeners and lays them out. The values shown here are
        // placeholders until setVisible(true) fills the units, jog speed and offset.
        jogLabel = new JLabel();
        jogTextField = new JTextField();
        jogNegButton = new JButton();
        jogPosButton = new JButton();
        backButton = new JButton();
        nextButton = new JButton();
        cancelButton = new JButton();
        statusTextArea = new JTextArea();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        actCurLabel = new JLabel();
        curOffsetLabel = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jogUnits = new JLabel();
        enableJogCheckBox1 = new JCheckBox();
        jLabel3 = new JLabel();

        jogLabel.setDisplayedMnemonic('U');
        jogLabel.setText("Jog Speed:");
        jogLabel.setMaximumSize(new Dimension(85, 16));
        jogLabel.setMinimumSize(new Dimension(85, 16));
        jogLabel.setPreferredSize(new Dimension(85, 16));

        jogTextField.setHorizontalAlignment(JTextField.TRAILING);
        jogTextField.setMaximumSize(new Dimension(70, 22));
        jogTextField.setMinimumSize(new Dimension(70, 22));
        jogTextField.setPreferredSize(new Dimension(70, 22));
        jogTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jogTextFieldActionPerformed(evt);
            }
        });

        jogNegButton.setMnemonic('g');
        jogNegButton.setText("Jog Neg");
        jogNegButton.setMaximumSize(new Dimension(83, 25));
        jogNegButton.setMinimumSize(new Dimension(83, 25));
        jogNegButton.setPreferredSize(new Dimension(83, 25));
        // The key listeners start a jog on press and stop it on release, so holding a key behaves
        // like holding the mouse button.
        jogNegButton.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jogNegButtonKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                jogNegButtonKeyReleased(evt);
            }
        });

        // The mouse press starts a jog and the release stops it, so the motor moves only while the
        // button is held.
        jogNegButton.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                jogNegButtonMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                jogNegButtonMouseReleased(evt);
            }
        });



        jogPosButton.setMnemonic('P');
        jogPosButton.setText("Jog Pos");
        jogPosButton.setMaximumSize(new Dimension(83, 25));
        jogPosButton.setMinimumSize(new Dimension(83, 25));
        jogPosButton.setPreferredSize(new Dimension(83, 25));
        jogPosButton.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jogPosButtonKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                jogPosButtonKeyReleased(evt);
            }
        });

        jogPosButton.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                jogPosButtonMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                jogPosButtonMouseReleased(evt);
            }
        });



        backButton.setMnemonic('b');
        backButton.setText("Back");
        backButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });



        nextButton.setMnemonic('n');
        nextButton.setText("Next");
        nextButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });



        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });



        // The status area is read-only and not focusable, so Tab and key focus stay on the buttons
        // that carry the key listeners.
        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setColumns(34);
        statusTextArea.setEditable(false);
        statusTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
        statusTextArea.setRows(3);
        statusTextArea.setAutoscrolls(false);
        statusTextArea.setFocusable(false);



        jLabel1.setText("Actual Current");

        jLabel2.setText("Current Loop Offset Current");

        // setOpaque(true) below is what lets the black background actually paint behind the green
        // text.
        actCurLabel.setBackground(new Color(0, 0, 0));
        actCurLabel.setForeground(Color.green);
        actCurLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        actCurLabel.setText("00.00");
        actCurLabel.setFocusable(false);
        actCurLabel.setMaximumSize(new Dimension(40, 16));
        actCurLabel.setMinimumSize(new Dimension(40, 16));
        actCurLabel.setOpaque(true);
        actCurLabel.setPreferredSize(new Dimension(40, 16));

        curOffsetLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        curOffsetLabel.setText("00.00");
        curOffsetLabel.setMaximumSize(new Dimension(40, 16));
        curOffsetLabel.setMinimumSize(new Dimension(40, 16));
        curOffsetLabel.setPreferredSize(new Dimension(40, 16));

        jLabel5.setText("A");

        jLabel6.setText("A");

        jogUnits.setText("mm/s");

        enableJogCheckBox1.setMnemonic('j');
        enableJogCheckBox1.setText("Enable Jog");
        enableJogCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enableJogCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        // Toggling the checkbox enables or disables the amp for jogging; see
        // enableJogCheckBox1ActionPerformed.
        enableJogCheckBox1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                enableJogCheckBox1ActionPerformed(evt);
            }
        });



        jLabel3.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel3.setText("Jog ");

        // The horizontal and vertical groups place the jog inputs and checkbox on the left, the
        // status area and current readouts on the right, and the navigation buttons along the
        // bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(layout.createSequentialGroup()
                .add(backButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nextButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cancelButton))
                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(layout.createSequentialGroup()
                .add(jogLabel, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jogTextField, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jogUnits))
                .add(layout.createSequentialGroup()
                .add(jogNegButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(jogPosButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(enableJogCheckBox1))
                .add(21, 21, 21)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2)
                .add(jLabel1))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(1, 1, 1)
                .add(curOffsetLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6))
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(actCurLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)))).add(statusTextArea, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)))).add(15, 15, 15))
                .add(layout.createSequentialGroup()
                .add(jLabel3)
                .addContainerGap(419, Short.MAX_VALUE)))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(11, 11, 11)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jogLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jogUnits)
                .add(jogTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(layout.createSequentialGroup()
                .add(statusTextArea, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(actCurLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel5)
                .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel2)
                .add(curOffsetLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel6))
                .add(6, 6, 6))
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED, 38, GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jogNegButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jogPosButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(16, 16, 16)
                .add(enableJogCheckBox1)
                .add(18, 18, 18))))
                .addPreferredGap(LayoutStyle.RELATED, 19, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(cancelButton)
                .add(nextButton)
                .add(backButton))
                .addContainerGap()));
    }
    
    /**
     * Ignores changes made while m_inhibitGuiEvents is set. Unchecking first goes through the
     * offset prompt; if that returns false, the box is re-checked under the inhibit flag and the
     * amp stays enabled. Checking sends a zero jog speed before setting desired state 11, which is
     * also the state setCurrent waits for.
     */
    private void enableJogCheckBox1ActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents){
            return;
        }
        
        if (!enableJogCheckBox1.isSelected()) {
            if (!checkIfCurrentOffsetIsRequiredNext()) {
                //keep the checkbox in sync: jog may not be disabled yet
                m_inhibitGuiEvents = true;
                enableJogCheckBox1.setSelected(true);
                m_inhibitGuiEvents = false;
                return;
            }
        }

        if (enableJogCheckBox1.isSelected()) {
            sendParameter(JOG_RATE_PARAM_ID, "0", (short) 0);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 11);
        } else {
            // Disabling goes through the dialog, and the jog controls are then grayed out to match
            // the box.
            autoTuneDialog.disableAmp();
        }

        enableJogControls(enableJogCheckBox1.isSelected());

    }
    
    /**
     * If the offset prompt blocks, the handler stops. Otherwise the saved gains are restored and
     * the amp is disabled while the timer still runs and observers are registered. After that,
     * setVisible(false) removes the observers and the dialog is disposed.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        if (!checkIfCurrentOffsetIsRequiredNext()) {
            return;
        }
        
        setNewGainValues(false);
       
       //make sure to disable amp before we stop our timer and delete observers.
        autoTuneDialog.disableAmp();        
        stopMonitorTimer();         
        setVisible(false);
        autoTuneDialog.dispose();
        
    }
    
    /**
     * Next and Back share one order: offset prompt, amp disable, timer stop, gain restore, then
     * the wizard step. The observers stay registered until setVisible(false) runs.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        if (!checkIfCurrentOffsetIsRequiredNext()) {
            return;
        }
        
        autoTuneDialog.disableAmp();
       
        stopMonitorTimer();
        setNewGainValues(false);
        autoTuneDialog.setNextStep();
        
    }
    
    private void backButtonActionPerformed(ActionEvent evt) {
        if (!checkIfCurrentOffsetIsRequiredNext()) {
            return;
        }
        
        autoTuneDialog.disableAmp();
        
        stopMonitorTimer();
        setNewGainValues(false);
        autoTuneDialog.setPreviousStep();
    }
    
    /**
     * The mouse release stops the jog only while the button is enabled; a press on a disabled
     * button never started one.
     */
    private void jogPosButtonMouseReleased(MouseEvent evt) {
        if (!jogPosButton.isEnabled()) {
            return;
        }
        jogStop();
    }
    
    private void jogPosButtonMousePressed(MouseEvent evt) {
        if (!jogPosButton.isEnabled() || m_inhibitGuiEvents) {
            return;
        }
        jog(true);
    }
    
    private void jogPosButtonKeyReleased(KeyEvent evt) {
        // Releasing P, Alt, Space or Enter stops a running jog. Releasing Alt alone therefore also
        // ends an Alt+P jog.
        if (evt.getKeyCode() == KeyEvent.VK_P || evt.getKeyCode() == KeyEvent.VK_ALT
                || evt.getKeyCode() == KeyEvent.VK_SPACE || 
                evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (m_jogInProgress) {
                jogStop();
            }
        }
    }
    
    private void jogPosButtonKeyPressed(KeyEvent evt) {
        // Held keys repeat keyPressed. This guard keeps repeats from re-sending the jog while one
        // is running.
        if (m_jogInProgress) {
            return;
        }
        
        // Alt+P, Space or Enter starts a positive jog; by precedence, the Alt test applies to P
        // only.
        if (evt.getKeyCode() == KeyEvent.VK_P && evt.isAltDown() || 
                evt.getKeyCode() == KeyEvent.VK_SPACE || 
                evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jog(true);
        }
    }
    
    private void jogNegButtonMouseReleased(MouseEvent evt) {
        if (!jogNegButton.isEnabled()) {
            return;
        }
        jogStop();
    }
    
    private void jogNegButtonMousePressed(MouseEvent evt) {
        if (!jogNegButton.isEnabled() || m_inhibitGuiEvents) {
            return;
        }
        jog(false);
    }
    
    private void jogNegButtonKeyReleased(KeyEvent evt) {
        // Mirrors the positive handler with N instead of P.
        if (evt.getKeyCode() == KeyEvent.VK_N || evt.getKeyCode() == KeyEvent.VK_ALT
                || evt.getKeyCode() == KeyEvent.VK_SPACE ||
                evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (m_jogInProgress) {
                jogStop();
            }
        }
    }
    
    private void jogNegButtonKeyPressed(KeyEvent evt) {
        if (m_jogInProgress) {
            return;
        }
        
        // Alt+N, Space or Enter starts a negative jog while no jog is running.
        if (evt.getKeyCode() == KeyEvent.VK_N && evt.isAltDown() || 
                evt.getKeyCode() == KeyEvent.VK_SPACE || 
                evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jog(false);
        }
    }
    
    private void jogTextFieldActionPerformed(ActionEvent evt) {
        // Enter in the speed field moves focus to the Jog Neg button. The new text is kept as
        // typed until the next jog checks it.
        jogNegButton.requestFocus();
        //checkAllJogParamsValid tests the jogTextField value before a jog can occur
        
    }
        
     // Variables declaration - do not modify
    private JLabel actCurLabel;
    private JButton backButton;
    private JButton cancelButton;
    /**
     * Holds the text of parameter 174 read in setVisible; checkIfCurrentOffsetIsRequired parses it
     * back as the present offset.
     */
    private JLabel curOffsetLabel;
    /**
     * Its selection state gates every jog control through setButtonsEnabled.
     */
    private JCheckBox enableJogCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jogLabel;
    private JButton jogNegButton;
    private JButton jogPosButton;
    private JTextField jogTextField;
    private JLabel jogUnits;
    private JButton nextButton;
    private JTextArea statusTextArea;
}
