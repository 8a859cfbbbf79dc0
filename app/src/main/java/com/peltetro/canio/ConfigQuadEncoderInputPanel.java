/*
 * Shows the live position of up to four quadrature encoders on one I/O bank and lets the user type
 * a new count for each. Showing the panel runs initialize, which switches the bank to mode 513 if
 * needed, zeroes the bank's config registers, loads the cached positions and, for a real
 * amplifier, starts a 500 ms timer. Each timer tick reads the data parameter once per encoder
 * register, and handleCommandComplete copies each reply into the value label and into the edit
 * field unless the user is typing there. Edits go to the amplifier at once, or to the local value
 * cache for a virtual amplifier. The owning screen then calls save, handleCancel or dispose.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Panel;
import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.IoModuleConstants;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Serves as both the panel and the listener of its own monitor timer, so actionPerformed is the
 * poll tick and not a button handler.
 */
public class ConfigQuadEncoderInputPanel extends CME2Panel
        implements ActionListener {

    /**
     * Encoder indices, used both to pick an entry in the parallel per-encoder arrays and as the
     * register number of the data parameter.
     */
    private static final int ENCODER1 = 0;
    private static final int ENCODER2 = 1;
    private static final int ENCODER3 = 2;
    private static final int ENCODER4 = 3;

    /**
     * Re-read from the program manager on each show, so a panel reused after an amplifier change
     * works against the current one.
     */
    private Amplifier ampInUse;
    private final ConfigDIOScreen dioScreen;
    private final int bank;
    /**
     * Parameter holding encoder positions for this bank; the register number selects the encoder.
     */
    private final short dataParamId;
    /**
     * Mode read when the panel is shown; initialize and handleCancel both act differently when it
     * was not already 513.
     */
    private short previousMode;
    /**
     * These three arrays hold the generated components in encoder order, so index i of each
     * belongs to the same row.
     */
    private final JLabel[] encoderPositionLabel;
    private final JLabel[] encoderPosValueLabel;
    private final JTextField[] setEncoderPositionTextField;
    /**
     * Last position known for each encoder; each poll reply and each edit is compared with it, and
     * save writes it out.
     */
    private final short[] encoderPositionValue;
    /**
     * Set by any key press in an encoder's field and cleared once that edit is handled; while set,
     * polls refresh the value label but leave the field's text alone.
     */
    private final boolean[] encoderCaptured;


    /**
     * Creates new form ConfigQuadEncoderInputPanel
     */
    public ConfigQuadEncoderInputPanel(ConfigDIOScreen dioScreen, int bank) {
        // initComponents has to run before the arrays below are built, because they copy the
        // component references and would hold nulls otherwise.
        this.dioScreen = dioScreen;
        this.bank = bank;
        initComponents();
        dataParamId = IoModuleConstants.getSpecialModeDataParameterId((short) bank);
        encoderPositionLabel = new JLabel[]
                {encoder1Label, encoder2Label, encoder3Label, encoder4Label};
        encoderPosValueLabel = new JLabel[]
                {position1ValLabel, position2ValLabel, position3ValLabel, position4ValLabel};
        setEncoderPositionTextField = new JTextField[]
                {setEncoder1PositionTextField, setEncoder2PositionTextField, 
                    setEncoder3PositionTextField, setEncoder4PositionTextField};
        encoderPositionValue = new short[4];
        encoderCaptured = new boolean[4];
    }

    /**
     * Timer tick: starts a new poll round only when the previous round has finished, so there is
     * at most one round of reads in flight.
     */
    @SuppressWarnings({"SleepWhileInLoop", "SynchronizeOnNonFinalField"})
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (!m_inhibitGuiEvents && okToSendTimerCmd) {
            // Cleared before sending; handleCommandComplete sets it again when the reply for the
            // last register arrives.
            okToSendTimerCmd = false;
            for (short reg = 0;
                    reg < ampInUse.features.getNumberOfAvailableQuadEncoders((short) bank);
                    ++reg) {
                // Each read is asynchronous; its reply comes back through handleCommandComplete,
                // which does the display update.
                getParamFromAmp(reg, dataParamId, (short) 0);
            }
        }
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        // Any completed command other than a read or write of this bank's data parameter is
        // ignored.
        if (cmd.isVariableCommand() && cmd.getParameterId() == dataParamId) {
            // The command's I/O bank field carries the register, so it indexes straight into the
            // per-encoder arrays.
            final short reg = cmd.getIOBank();
            final String pos = ampInUse.getParameterLocalValue(dataParamId, (int) reg, (short) 0);
            final short value = Short.parseShort(pos);
            // The label and field are rewritten only when the value changed; for example, if 120
            // is stored and 120 comes back, nothing is touched.
            if (value != encoderPositionValue[reg]) {
                encoderPositionValue[reg] = value;
                encoderPosValueLabel[reg].setText(pos);
                if (!encoderCaptured[reg]) {
                    // A field the user is typing in is skipped so a poll cannot overwrite the
                    // typed text.
                    setEncoderPositionTextField[reg].setText(pos);
                }
            }
            // With 3 encoders the replies for registers 0 and 1 leave the flag false and the reply
            // for register 2 sets it true, so the next tick sends a new round; startMonitorTimer
            // is the only other place that sets it.
            okToSendTimerCmd =
                    reg == ampInUse.features.getNumberOfAvailableQuadEncoders((short) bank) - 1;
        }
    }

    /**
     * initialize runs before the superclass call, so the rows are already filled and sized when
     * the panel appears; hiding the panel does no cleanup, which is left to dispose.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            initialize();
        }
        super.setVisible(visible);
    }

    @SuppressWarnings("SleepWhileInLoop")
    private void initialize() {
        ampInUse = MainApplication.progMgr.ampInUse;
        // Keeps the field handlers from acting on the text changes made below; it is cleared at
        // the end of this method.
        m_inhibitGuiEvents = true;
        // Parameter 32 is read from the local cache for this bank's register, not from the
        // amplifier.
        previousMode = Short.parseShort(
                ampInUse.getParameterLocalValue((short) 32, bank, (short) 0));
        // Mode 513 is saved only when it is not already set; coming from mode 512, the data
        // parameter is zeroed on every register first, and then this thread waits up to 500 ms on
        // the panel's monitor. An interrupt ends the wait early and is ignored.
        if (previousMode != 513) {
            dioScreen.saveDioMode((short) 513);
            if (previousMode == 512) {
                for (int reg = 0; reg < IoModuleConstants.digitalIoSMOBankCount; ++reg) {
                    dioScreen.setParameter(dataParamId, "0", (short) reg);
                }
                synchronized (this) {
                    try {
                        wait(500L);
                    }
                    catch (InterruptedException ex) {
                    }
                }
            }
        }
        final int numEncoders =
                ampInUse.features.getNumberOfAvailableQuadEncoders((short) bank);
        // All four rows are always visited, and rows whose index is at or above the bank's encoder
        // count are hidden, e.g. a count of 2 shows rows 0 and 1 only.
        for (int i = 0; i < setEncoderPositionTextField.length; ++i) {
            encoderPositionLabel[i].setVisible(i < numEncoders);
            encoderPosValueLabel[i].setVisible(i < numEncoders);
            setEncoderPositionTextField[i].setVisible(i < numEncoders);
        }
        // Encoder 2's pin text depends on the bank: pins 5, 6 on bank 3 and pins 3, 4 on any other
        // bank.
        encoderPositionLabel[ENCODER2].setText(String.format("Encoder 2 Position (pins %s):",
                bank == 3 ? "5, 6" : "3, 4"));

        final short paramId = IoModuleConstants.getSpecialModeConfigParameterId((short) bank);
        // The bank's config parameter is set to "0" on every register up to digitalIoSMOBankCount,
        // not just on the encoder registers.
        for (short reg = 0; reg < IoModuleConstants.digitalIoSMOBankCount; ++reg) {
            dioScreen.setParameter(paramId, "0", reg);
        }
        // Each visible row starts from the cached position, shown in both the value label and the
        // edit field, with no edit pending.
        for (int reg = 0; reg < numEncoders; ++reg) {
            final String position = ampInUse.getParameterLocalValue(dataParamId, reg, (short) 0);
            encoderPositionValue[reg] = Short.parseShort(position);
            encoderPosValueLabel[reg].setText(position);
            setEncoderPositionTextField[reg].setText(position);
            encoderCaptured[reg] = false;
        }
        // Registers past the encoders are zeroed; for example, with 2 encoders and a bank count of
        // 4, registers 2 and 3 are set to "0".
        for (int reg = numEncoders; reg < IoModuleConstants.digitalIoSMOBankCount; ++reg) {
            dioScreen.setParameter(dataParamId, "0", (short) reg);
        }

        // Registers for communication errors and for command-complete notices from the amplifier's
        // parameter updater; dispose removes both.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // Any timer left from an earlier show is stopped before a new one is made, so two timers
        // never tick into the same panel.
        if (m_paramMonitorTimer != null) {
            m_paramMonitorTimer.stop();
        }
        // A virtual amplifier gets no timer, so its displayed values change only through edits
        // made on this panel.
        if (!ampInUse.isAmpVirtual()) {
            m_paramMonitorTimer = new Timer(500, this);
            startMonitorTimer();
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Allows the next tick to send a poll round and starts the timer if one exists and is not
     * already running; with no timer only the flag is set.
     */
    protected void startMonitorTimer() {
        okToSendTimerCmd = true;
        if (m_paramMonitorTimer != null) {
            if (!m_paramMonitorTimer.isRunning()) {
                m_paramMonitorTimer.start();
            }
        }
    }

    /**
     * Writes the stored position of each visible encoder through the DIO screen. For a real
     * amplifier the stored value is the last one read back by a poll, so an edit counts once a
     * poll has seen it.
     */
    protected void save() {
        for (short reg = 0;
                reg < ampInUse.features.getNumberOfAvailableQuadEncoders((short) bank);
                ++reg) {
            dioScreen.setParameter(dataParamId, Short.toString(encoderPositionValue[reg]), reg);
        }
    }

    /**
     * Stops polling and removes both observers; the command observer is removed from the program
     * manager's current amplifier, not from ampInUse.
     */
    protected void dispose() {
        stopMonitorTimer();
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    }

    /**
     * When the panel itself switched the bank into mode 513, cancelling sets each encoder's data
     * register back to "0"; if the mode was already 513 nothing is written.
     */
    protected void handleCancel() {
        if (previousMode != 513) {
            for (short reg = 0;
                    reg < ampInUse.features.getNumberOfAvailableQuadEncoders((short) bank);
                    ++reg) {
                dioScreen.setParameter(dataParamId, "0", reg);
            }
        }
    }

    /**
     * Applies the text typed for one encoder and returns true when focus may leave the field,
     * false when the text was rejected.
     */
    @SuppressWarnings("UnusedAssignment")
    private boolean handleEncoderPositionChange(int register) {
        final String userValue = setEncoderPositionTextField[register].getText();
        // The check compares text, so "120" against a stored 120 ends here, but "0120" does not
        // and goes on to be parsed and sent. A nested call made while this one runs also returns
        // true right away.
        if (m_inhibitGuiEvents || userValue.equals(Short.toString(encoderPositionValue[register]))) {
            encoderCaptured[register] = false;
            return true; // so focus will transfer
        }
        boolean result = true;
        // Blocks nested calls while the field text is reset and any warning dialog is open.
        m_inhibitGuiEvents = true;
        // Starts at 0 only so the variable is definitely assigned; the UnusedAssignment
        // suppression covers this.
        short position = 0;
        try {
            // Accepts -32768 to 32767; "40000", "1.5" or an empty field throws and leads to the
            // warning branch.
            position = Short.parseShort(userValue);
        }
        catch (NumberFormatException pfe) {
            result = false;
        }
        if (result) {
            // The text is rebuilt from the parsed value, so "0120" is stored and sent as "120".
            final String pos = Short.toString(position);
            // With no hardware, the value is written straight into the stored array, both
            // components and the local cache.
            if (ampInUse.isAmpVirtual()) {
                encoderPositionValue[register] = position;
                setEncoderPositionTextField[register].setText(pos);
                encoderPosValueLabel[register].setText(pos);
                ampInUse.setParameterLocalValue(dataParamId, pos, (short) register, (short) 0);
            }
            else {
                // For a real amplifier only the write is sent; the label and stored value change
                // when a later poll reads back the new count.
                sendParameter(dataParamId, pos, (short) 0, (short) register);
            }
        }
        else {
            // Rejected text is replaced by the last good value before the warning, so the field
            // never keeps input that failed to parse.
            setEncoderPositionTextField[register].setText(Short.toString(encoderPositionValue[register]));
            CmeMsgBox.displayWarningDialog(String.format("Integer values in range %s...%s only.", 
                    Short.MIN_VALUE, Short.MAX_VALUE), "Parameter Error");
        }
        m_inhibitGuiEvents = false;
        // Clears the mark on every path through this point, so the next poll can refresh the field
        // again.
        encoderCaptured[register] = false;
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form: creates the column headers and, for each encoder, a pin label, a
        // read-only value label and an edit field.
        curValLabel = new JLabel();
        setToLabel = new JLabel();
        encoder1Label = new JLabel();
        position1ValLabel = new JLabel();
        setEncoder1PositionTextField = new JTextField();
        encoder2Label = new JLabel();
        position2ValLabel = new JLabel();
        setEncoder2PositionTextField = new JTextField();
        encoder3Label = new JLabel();
        position3ValLabel = new JLabel();
        setEncoder3PositionTextField = new JTextField();
        encoder4Label = new JLabel();
        position4ValLabel = new JLabel();
        setEncoder4PositionTextField = new JTextField();

        curValLabel.setHorizontalAlignment(SwingConstants.CENTER);
        curValLabel.setText("Current Value");

        setToLabel.setHorizontalAlignment(SwingConstants.CENTER);
        setToLabel.setText("Reset Count");

        encoder1Label.setText("Encoder 1 Position (pins 1, 2):");

        // Value labels are opaque with green text on black and cannot take focus; the "12345"
        // placeholder is replaced in initialize.
        position1ValLabel.setBackground(new Color(0, 0, 0));
        position1ValLabel.setForeground(new Color(0, 204, 0));
        position1ValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        position1ValLabel.setText("12345");
        position1ValLabel.setFocusable(false);
        position1ValLabel.setOpaque(true);

        setEncoder1PositionTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; initialize overwrites it for each visible encoder.
        setEncoder1PositionTextField.setText("jTextField1");
        // Losing focus runs the shared change handler and can pull focus back when the text is
        // rejected.
        setEncoder1PositionTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                setEncoder1PositionTextFieldFocusLost(evt);
            }
        });
        // Enter fires the action handler, which applies the value and moves focus on when it is
        // accepted.
        setEncoder1PositionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEncoder1PositionTextFieldActionPerformed(evt);
            }
        });
        // Any key press marks this encoder as being edited so polls stop rewriting its field.
        setEncoder1PositionTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                setEncoder1PositionTextFieldKeyPressed(evt);
            }
        });

        // This text is rewritten in initialize according to the bank.
        encoder2Label.setText("Encoder 2 Position (pins 3, 4):");

        position2ValLabel.setBackground(new Color(0, 0, 0));
        position2ValLabel.setForeground(new Color(0, 204, 0));
        position2ValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        position2ValLabel.setText("12345");
        position2ValLabel.setFocusable(false);
        position2ValLabel.setOpaque(true);

        setEncoder2PositionTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        setEncoder2PositionTextField.setText("jTextField1");
        setEncoder2PositionTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                setEncoder2PositionTextFieldFocusLost(evt);
            }
        });
        setEncoder2PositionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEncoder2PositionTextFieldActionPerformed(evt);
            }
        });
        setEncoder2PositionTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                setEncoder2PositionTextFieldKeyPressed(evt);
            }
        });

        encoder3Label.setText("Encoder 3 Position (pins 5, 6):");

        position3ValLabel.setBackground(new Color(0, 0, 0));
        position3ValLabel.setForeground(new Color(0, 204, 0));
        position3ValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        position3ValLabel.setText("12345");
        position3ValLabel.setFocusable(false);
        position3ValLabel.setOpaque(true);

        setEncoder3PositionTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        setEncoder3PositionTextField.setText("jTextField1");
        setEncoder3PositionTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                setEncoder3PositionTextFieldFocusLost(evt);
            }
        });
        setEncoder3PositionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEncoder3PositionTextFieldActionPerformed(evt);
            }
        });
        setEncoder3PositionTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                setEncoder3PositionTextFieldKeyPressed(evt);
            }
        });

        encoder4Label.setText("Encoder 4 Position (pins 7, 8):");

        position4ValLabel.setBackground(new Color(0, 0, 0));
        position4ValLabel.setForeground(new Color(0, 204, 0));
        position4ValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        position4ValLabel.setText("12345");
        position4ValLabel.setFocusable(false);
        position4ValLabel.setOpaque(true);

        setEncoder4PositionTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        setEncoder4PositionTextField.setText("jTextField1");
        setEncoder4PositionTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                setEncoder4PositionTextFieldFocusLost(evt);
            }
        });
        setEncoder4PositionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEncoder4PositionTextFieldActionPerformed(evt);
            }
        });
        setEncoder4PositionTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                setEncoder4PositionTextFieldKeyPressed(evt);
            }
        });

        // Horizontal layout: pin labels right-aligned in one column, then value labels 69 wide and
        // edit fields 82 wide with 18-pixel gaps; the first row's group also holds the column
        // headers.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(encoder4Label)
                                .addComponent(encoder3Label)
                                .addComponent(encoder2Label)
                                .addComponent(encoder1Label))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(position4ValLabel, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(setEncoder4PositionTextField, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(position3ValLabel, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(setEncoder3PositionTextField, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(position2ValLabel, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(setEncoder2PositionTextField, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(curValLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(position1ValLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE))
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(setEncoder1PositionTextField, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                                                .addComponent(setToLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap(30, Short.MAX_VALUE))
                );
        // Vertical layout: the header row and then the four encoder rows, each with its label,
        // field and value on one baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(37, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(curValLabel)
                                .addComponent(setToLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(encoder1Label)
                                .addComponent(setEncoder1PositionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(position1ValLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(encoder2Label)
                                .addComponent(setEncoder2PositionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(position2ValLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(encoder3Label)
                                .addComponent(setEncoder3PositionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(position3ValLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(encoder4Label)
                                .addComponent(setEncoder4PositionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(position4ValLabel))
                        .addGap(28, 28, 28))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter on encoder 1: focus moves on only when the value was accepted or unchanged.
     */
    private void setEncoder1PositionTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_setEncoder1PositionTextFieldActionPerformed
    {//GEN-HEADEREND:event_setEncoder1PositionTextFieldActionPerformed
        if (handleEncoderPositionChange(ENCODER1)) {
            setEncoderPositionTextField[ENCODER1].transferFocus();
        }
    }//GEN-LAST:event_setEncoder1PositionTextFieldActionPerformed

    /**
     * Focus leaving encoder 1's field with text that does not parse asks for focus back, so the
     * user has to correct it or leave it unchanged.
     */
    private void setEncoder1PositionTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_setEncoder1PositionTextFieldFocusLost
        if (!handleEncoderPositionChange(ENCODER1)) {
            setEncoderPositionTextField[ENCODER1].requestFocus();
        }
    }//GEN-LAST:event_setEncoder1PositionTextFieldFocusLost

    /**
     * Same Enter handling as encoder 1, for encoder 2.
     */
    private void setEncoder2PositionTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_setEncoder2PositionTextFieldActionPerformed
    {//GEN-HEADEREND:event_setEncoder2PositionTextFieldActionPerformed
        if (handleEncoderPositionChange(ENCODER2)) {
            setEncoderPositionTextField[ENCODER2].transferFocus();
        }
    }//GEN-LAST:event_setEncoder2PositionTextFieldActionPerformed

    /**
     * Same focus-lost check as encoder 1, for encoder 2.
     */
    private void setEncoder2PositionTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_setEncoder2PositionTextFieldFocusLost
        if (!handleEncoderPositionChange(ENCODER2)) {
            setEncoderPositionTextField[ENCODER2].requestFocus();
        }
    }//GEN-LAST:event_setEncoder2PositionTextFieldFocusLost

    /**
     * Same Enter handling for encoder 3.
     */
    private void setEncoder3PositionTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_setEncoder3PositionTextFieldActionPerformed
    {//GEN-HEADEREND:event_setEncoder3PositionTextFieldActionPerformed
        if (handleEncoderPositionChange(ENCODER3)) {
            setEncoderPositionTextField[ENCODER3].transferFocus();
        }
    }//GEN-LAST:event_setEncoder3PositionTextFieldActionPerformed

    /**
     * Same focus-lost check for encoder 3.
     */
    private void setEncoder3PositionTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_setEncoder3PositionTextFieldFocusLost
        if (!handleEncoderPositionChange(ENCODER3)) {
            setEncoderPositionTextField[ENCODER3].requestFocus();
        }
    }//GEN-LAST:event_setEncoder3PositionTextFieldFocusLost

    /**
     * Same Enter handling for encoder 4.
     */
    private void setEncoder4PositionTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_setEncoder4PositionTextFieldActionPerformed
    {//GEN-HEADEREND:event_setEncoder4PositionTextFieldActionPerformed
        if (handleEncoderPositionChange(ENCODER4)) {
            setEncoderPositionTextField[ENCODER4].transferFocus();
        }
    }//GEN-LAST:event_setEncoder4PositionTextFieldActionPerformed

    /**
     * Same focus-lost check for encoder 4.
     */
    private void setEncoder4PositionTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_setEncoder4PositionTextFieldFocusLost
        if (!handleEncoderPositionChange(ENCODER4)) {
            setEncoderPositionTextField[ENCODER4].requestFocus();
        }
    }//GEN-LAST:event_setEncoder4PositionTextFieldFocusLost

    /**
     * Every key counts, including Tab and arrow keys, so merely moving through the field also
     * stops polls from updating it until the change handler runs.
     */
    private void setEncoder1PositionTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_setEncoder1PositionTextFieldKeyPressed
        encoderCaptured[ENCODER1] = true;
    }//GEN-LAST:event_setEncoder1PositionTextFieldKeyPressed

    private void setEncoder2PositionTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_setEncoder2PositionTextFieldKeyPressed
        encoderCaptured[ENCODER2] = true;
    }//GEN-LAST:event_setEncoder2PositionTextFieldKeyPressed

    private void setEncoder3PositionTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_setEncoder3PositionTextFieldKeyPressed
        encoderCaptured[ENCODER3] = true;
    }//GEN-LAST:event_setEncoder3PositionTextFieldKeyPressed

    private void setEncoder4PositionTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_setEncoder4PositionTextFieldKeyPressed
        encoderCaptured[ENCODER4] = true;
    }//GEN-LAST:event_setEncoder4PositionTextFieldKeyPressed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel curValLabel;
    /**
     * Pin-description labels; encoder 2's text is set per bank at show time.
     */
    private JLabel encoder1Label;
    private JLabel encoder2Label;
    private JLabel encoder3Label;
    private JLabel encoder4Label;
    /**
     * Value labels that show the latest polled or locally set position.
     */
    private JLabel position1ValLabel;
    private JLabel position2ValLabel;
    private JLabel position3ValLabel;
    private JLabel position4ValLabel;
    /**
     * Edit fields for a new count, each wired to the focus, Enter and key handlers of its encoder.
     */
    private JTextField setEncoder1PositionTextField;
    private JTextField setEncoder2PositionTextField;
    private JTextField setEncoder3PositionTextField;
    private JTextField setEncoder4PositionTextField;
    private JLabel setToLabel;
    // End of variables declaration//GEN-END:variables
}
