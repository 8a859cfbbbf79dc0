/*
 * Shows a drive's digital inputs and outputs in two tabs, and adds an analog motor temperature
 * sensor panel on the Inputs tab. That panel shows the sensor voltage from parameter 314 and an
 * editable limit from parameter 315. While a real (non-virtual) amplifier is in use and the Inputs
 * tab is selected, a Swing timer polls parameter 314. The shared okToSendTimerCmd flag allows only
 * one read to be outstanding at a time: the timer clears it when it sends a read, and updateGUI
 * sets it again when the reply arrives. Limit edits are checked, sent through the base class
 * change handler and remembered in m_motTempLimit, which is also used to restore the field when an
 * entry is rejected.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IO_IES extends DigitalIO
{
    /**
     * Last accepted limit text; the limit field falls back to this when an entry fails validation,
     * and focus-lost compares the field against it to decide whether anything changed.
     */
    private String  m_motTempLimit;
    private Timer   m_analogIoTimer;
    /**
     * Poll period in milliseconds, so at most five voltage reads a second, fewer if replies are
     * slow because of the okToSendTimerCmd handshake.
     */
    private final int ANALOG_TIMER_RATE = 200;

    private InputMultiPanel inputPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JLabel motLimitLabel;
    private JTextField motLimitTextField;
    private JLabel motLimitUnitsLabel;
    private JLabel motVoltageLabel;
    private JLabel motVoltageUnitsLabel;
    private JLabel motVoltageValueLabel;
    private JPanel mtrOvrTempPanel;
    private OutputPanel outputPanel1;
    private OutputPanel outputPanel2;

    
    public IO_IES()
    {
            // initComponents must run first, because init() copies the panel references it creates
            // into the base class arrays; in the other order those arrays would hold nulls.
            initComponents();
            init();
        // The timer is created only after the components exist. Adding the first tab in
        // initComponents already fires the tab change listener, which is why the tab and show
        // handlers check for a null timer before using it. The timer is not started here; show()
        // or a tab change starts it.
        m_analogIoTimer = new Timer(ANALOG_TIMER_RATE, new AnalogIoTimerListener());     // create analog input mot temp timer
    }

    //.............................................................................
    private void updateMoTempLimit(String newValue)
    {
        // The field and the remembered value are set together, so a later focus-lost sees no
        // difference and does not send the value back to the amplifier.
        m_motTempLimit = newValue;
        motLimitTextField.setText(m_motTempLimit);
    } // end updateMoTempLimit()

    //=============================================================================
    @Override
    public void dispose()
    {
        // Stopping the timer first means no further parameter 314 reads are queued once the window
        // is gone.
        stopAnalogTimer();
        super.dispose();
    } // end dispose()

    //-----------------------------------------------------------------------------
    // override to do nothing
    @Override
    protected void configurePWMdirectionComboBoxes(int axis)
    {
    }
    
    //-----------------------------------------------------------------------------
    // override to do nothing
    @Override
    protected void updatePullups(String newValue)
    {
    }
    
    //-----------------------------------------------------------------------------
    @Override
    protected void init()
    {
        // initialize lists of input and output panels
        m_inputPanels = new IOBasePanel[] {inputPanel1};
        // The order here is the index order that handleCustomBrake uses into m_outputPanels,
        // alongside m_outputPins and m_outputParamIds.
        m_outputPanels = new IOBasePanel[] {outputPanel1, outputPanel2};
    } // end init()


    //-----------------------------------------------------------------------------
    @Override
    public void show()
    {
        super.show();
        
        // super.show() can leave the window hidden, and no polling should start in that case.
        if (!isVisible()) return;

        // A virtual amplifier has no live sensor to read, so its values come through updateVirtual
        // instead of the timer.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            // Index 0 is the Inputs tab, which holds the voltage label; if the Outputs tab is
            // showing, polling waits until handleTabStateChange sees the Inputs tab selected.
            if (m_analogIoTimer != null && jTabbedPane1.getSelectedIndex() == 0)
            {
                if (!m_analogIoTimer.isRunning()) startAnalogTimer();
            }
        }               // end if !isAmpVirtual
    }
    
    //=============================================================================
    // override to add in virtual support for the motor temperature limit
    @Override
    protected void updateVirtual()
    {
        // The base class fills the standard IO values first, then the limit is read from the local
        // copy of parameter 315 and sent through updateGUI, so it takes the same display path as a
        // value read from the amplifier.
        super.updateVirtual();

        // mot temp limit
        updateGUI((short) 315, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 315,(short)0));
    } // end updateVirtual()

    
    //-----------------------------------------------------------------------------
    // override to handle the motor temperature sensor and limit parameters
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
        // A reply to the timer's read: showing it and setting the flag again lets the next timer
        // tick send another read.
        case 314:
            motVoltageValueLabel.setText(newValue);
            okToSendTimerCmd = true;
            break;
            
        case 315:
            updateMoTempLimit(newValue);
            break;

        default:
            // Every other parameter id is handled by the standard digital IO display.
            super.updateGUI(paramId, newValue);
            break;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    protected void readAllParameters()
    {
        // The limit is requested before the base class reads, and its reply is shown through the
        // 315 case of updateGUI.
        getParamFromAmp((short) 315, (short)0);

        super.readAllParameters();
    }

    //-----------------------------------------------------------------------------
    private boolean motLimitValChanged()
    {
        // The flag is set while the field may be rewritten, so the focus and tab handlers ignore
        // events caused by that rewrite; each return path below clears it again.
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 315,
                                                      motLimitTextField.getText(), (short)0, false, true))
        {
            // Rejected text is replaced with the last accepted limit, and false tells the caller
            // to keep focus in the field.
            motLimitTextField.setText(m_motTempLimit);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Parsing and formatting again sends the number in plain form; for example, "0050" is sent
        // as "50".
        int limit = Integer.parseInt(motLimitTextField.getText());
        if (handleTextFieldChange((short) 315, Integer.toString(limit), m_motTempLimit, (short)0, motLimitTextField))
        {
            // The remembered value is taken from the field after handleTabStateChange's
            // counterpart handleTextFieldChange has run, so it matches what the field now shows.
            m_motTempLimit = motLimitTextField.getText();
            m_inhibitGuiEvents = false;
            return true; 
        }
        else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    } // end motLimitValChanged()

    //.............................................................................
    private void handleTabStateChange()
    {
        // Tab changes made while a limit entry is being checked are ignored.
        if (m_inhibitGuiEvents) return;

        switch (jTabbedPane1.getSelectedIndex())
        {
        case 0:                            // inputs tab selected, start timer for mot temp
            // Also reached while initComponents adds the first tab, before the constructor has
            // created the timer, so the null check prevents a failure during construction.
            if (m_analogIoTimer != null)
            {
                if (!m_analogIoTimer.isRunning()) startAnalogTimer();
            }
            break;

        default:
            // Any other tab has no voltage display, so polling stops until the Inputs tab is
            // selected again.
            stopAnalogTimer();
            break;
        }               // end switch on selected tab
    } // end handleTabStateChange()

    //.............................................................................
    // override to wake any threads waiting on this object
    @Override
    protected synchronized void checkForLimitSwHold()
    {
        // notifyAll is only legal while holding this object's monitor, which the synchronized
        // modifier provides; any thread waiting on this dialog is woken.
        try
        {
            notifyAll();
        }
        catch (Exception e){}
    }


    //.............................................................................
    protected void startAnalogTimer()
    {
        // The timer starts only when the program's screen updater is available; otherwise this
        // call does nothing.
        if (MainApplication.progMgr.isScreenUpdaterAvailable())
        {
            // The flag is set before the timer restarts so that a reply lost before the last stop
            // cannot keep the first tick from sending.
            okToSendTimerCmd = true;
            if (m_analogIoTimer != null) m_analogIoTimer.start();
        }
    }
    
    //.............................................................................
    protected void stopAnalogTimer()
    {
        if (m_analogIoTimer != null) m_analogIoTimer.stop();
    }
    
    //=============================================================================
    // listener classes
    //=============================================================================

    //-----------------------------------------------------------------------------
    protected class AnalogIoTimerListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // A tick is skipped while the previous 314 read has not been answered, so slow replies
            // never pile up more than one request.
            if (!okToSendTimerCmd) return;
            okToSendTimerCmd = false;
            getParamFromAmp((short) 314,(short)0);
        }
    } // end class AnalogIoTimerListener


    //=============================================================================
    // these methods were added to implement the breaking of the standard
    // locked BRAKE_POS and UNLOCK_POS functions.  the standard IO tab format will
    // not allow us to associate these functions with outputs all the time.
    //=============================================================================
        // implement the custom brake
    @Override
    protected boolean isCustomBrakeOutput(int outputNumber)
    {
        // Only output number 1 is handled by the custom brake code; every other number returns
        // false and keeps the standard handling.
        switch (outputNumber) 
        {
            case 1: 
                return true;

            default :
                return false;
        }
    }
    @Override
    protected void handleCustomBrake(int outNumber, int selectedIndex)
    {
        // The custom button and axis selection start disabled for every choice; only a "Custom"
        // entry turns the button back on below.
        m_outputPanels[outNumber].setCustomEnabled(false);
        m_outputPanels[outNumber].setCustomButtonText("Configure Custom");
        m_outputPanels[outNumber].setAxisEnabled(false);
        if (selectedIndex == 0)
        {
            // Choice 0 clears the output: a zero config word and zero low and high positions.
            m_outputPins[outNumber].setConfigWordNoAxis((short)0);
            m_outputPins[outNumber].setLowPosition(0);
            m_outputPins[outNumber].setHighPosition(0);
        }
        else
        {
            // The selected index is used directly as an index into customBrakeOutputStrings, so
            // the combo box items and that array must be in the same order.
            String selectedItem = customBrakeOutputStrings[selectedIndex];
            if (selectedItem.contains("Custom"))
            {
                m_outputPanels[outNumber].setCustomEnabled(true);
                m_outputPanels[outNumber].setCustomButtonText("Configure Custom");
            }

            // All non-zero choices get the same config word and zero positions; the only
            // difference between them is whether the custom button is enabled.
            short cfgWord = 0x14; //create active state
            m_outputPins[outNumber].setConfigWordNoAxis(cfgWord);
            m_outputPins[outNumber].setLowPosition(0);
            m_outputPins[outNumber].setHighPosition(0);
        }

        // send the param to the amp
        sendParameter(m_outputParamIds[outNumber],m_outputPins[outNumber]);
    }

    //=============================================================================
    // end custom brake output handling support
    //=============================================================================

    //=============================================================================
    // auto generated methods
    //=============================================================================
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        inputPanel1 = new InputMultiPanel();
        jLabel2 = new JLabel();
        mtrOvrTempPanel = new JPanel();
        motLimitLabel = new JLabel();
        motLimitTextField = new JTextField();
        motLimitUnitsLabel = new JLabel();
        motVoltageLabel = new JLabel();
        motVoltageValueLabel = new JLabel();
        motVoltageUnitsLabel = new JLabel();
        jPanel2 = new JPanel();
        outputPanel1 = new OutputPanel();
        outputPanel2 = new OutputPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // This listener is added before the tabs, so it also runs when the first tab is added and
        // becomes selected.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel1.setText("Digital");

        jLabel2.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel2.setText("Analog");

        mtrOvrTempPanel.setBorder(BorderFactory.createTitledBorder("Analog Motor Temperature Sensor"));
        mtrOvrTempPanel.setMaximumSize(new Dimension(367, 113));
        mtrOvrTempPanel.setMinimumSize(new Dimension(367, 113));

        motLimitLabel.setDisplayedMnemonic('l');
        motLimitLabel.setText("Limit:");

        motLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Shown until the amplifier's limit arrives through updateMoTempLimit.
        motLimitTextField.setText("0");
        motLimitTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                motLimitTextFieldFocusLost(evt);
            }
        });
        motLimitTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                motLimitTextFieldActionPerformed(evt);
            }
        });

        motLimitUnitsLabel.setText("mV");

        motVoltageLabel.setText("Actual Voltage:");

        motVoltageValueLabel.setBackground(Color.lightGray);
        motVoltageValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        motVoltageValueLabel.setText(" ");
        motVoltageValueLabel.setOpaque(true);

        motVoltageUnitsLabel.setText("mV");

        GroupLayout mtrOvrTempPanelLayout = new GroupLayout(mtrOvrTempPanel);
        mtrOvrTempPanel.setLayout(mtrOvrTempPanelLayout);
        mtrOvrTempPanelLayout.setHorizontalGroup(
            mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                        .addComponent(motVoltageLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(motVoltageValueLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(motVoltageUnitsLabel))
                    .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                        .addComponent(motLimitLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(motLimitTextField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(motLimitUnitsLabel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        mtrOvrTempPanelLayout.setVerticalGroup(
            mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(motLimitLabel)
                    .addComponent(motLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(motLimitUnitsLabel))
                .addGap(27, 27, 27)
                .addGroup(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(motVoltageLabel)
                    .addComponent(motVoltageValueLabel)
                    .addComponent(motVoltageUnitsLabel))
                .addContainerGap(19, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(39, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mtrOvrTempPanel, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                .addGap(484, 484, 484))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(58, 58, 58)
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(mtrOvrTempPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // Added first, so Inputs is tab index 0, which show() and handleTabStateChange depend on
        // to start the timer.
        jTabbedPane1.addTab("Inputs", jPanel1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(325, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(134, Short.MAX_VALUE))
        );

        // Outputs becomes index 1; selecting it stops the voltage polling.
        jTabbedPane1.addTab("Outputs", jPanel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 791, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(23, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        pack();
    }

    private void motLimitTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) return;
            
        // Only a changed entry is checked, so tabbing through the field without editing sends
        // nothing.
        if (motLimitTextField.getText().compareTo(m_motTempLimit) != 0)
        {
            // A rejected entry keeps focus in the field so the user can correct it.
            if (!motLimitValChanged()) motLimitTextField.requestFocus();
        }
    }

    private void motLimitTextFieldActionPerformed(ActionEvent evt) {
        // Enter always validates and sends, even if the text is unchanged, and moves focus on only
        // when the value was accepted.
        if (motLimitValChanged())
        {
            motLimitTextField.transferFocus();
        }
        else
        {
            motLimitTextField.requestFocus();
        }
    }

    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        handleTabStateChange();        
    }
    //=============================================================================
    // end auto generated methods
    //=============================================================================
}
