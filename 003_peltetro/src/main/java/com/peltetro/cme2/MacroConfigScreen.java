/*
 * Shows and edits the amplifier's macro network settings and sends each change to the amplifier as
 * soon as it is committed. A 200 ms timer reads parameter 257 one request at a time, and each
 * reply is split into master and slave address digits. Parameters 169 and 268 go through text
 * fields, and parameter 289 is a bit word driven by two check boxes and a combo box. The show
 * method registers observers, starts polling and loads all values with m_inhibitGuiEvents set, so
 * that programmatic widget changes do not send writes back; dispose undoes each of those steps.
 * The networkOptions field holds the last known 289 word, so each control flips its own bit and
 * sends the whole word.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

//
// Dialog for the macro network configuration (addresses, scaling,
// heart beat time out and network options).
//
public class MacroConfigScreen extends NetworkConfigScreen
{
        // Member variables declaration
    private String m_Scale;
    private short  m_UnitSpeed;
    /**
     * Unit code used to read and write parameter 169; changeScalingUnitLabel sets it to the
     * velocity units in velocity modes and to 37 otherwise, and it must be set before parameter
     * 169 is read.
     */
    private short  m_SignalUnits;
    private String SpeedScaleUnitText;
    /**
     * Last accepted text of parameter 268; the focus-lost handler compares the field against it to
     * decide whether anything needs sending.
     */
    private String m_heartBeatTime;
    /**
     * Local copy of the parameter 289 bit word: bit 0x1 is output scaling, 0x2 is network required
     * to enable, and 0x100 selects the auxiliary data source; setOptions must load it before a
     * control edits it, or the other bits would be sent as zero.
     */
    private short networkOptions;

    public static final String AUX_DATA_ANALOG_INPUT = "Analog Input";
    public static final String AUX_DATA_SECONDARY_ENCODER = "Secondary Encoder";
    
    /**
     * Order is significant: index 0 matches bit 0x100 clear and index 1 matches it set, both in
     * setOptions and in the combo handler.
     */
    private String[] m_auxDataTypesArray = {AUX_DATA_ANALOG_INPUT, AUX_DATA_SECONDARY_ENCODER};
    
    
    private JComboBox auxDataComboBox;
    private JButton closeButton;
    private JLabel heartBeatTOLabel;
    private JTextField heartBeatTOTextField;
    private JLabel heartBeatTOUnitsLabel;
    private JTextField inputScalingTextField;
    private JLabel jLabel1;
    private JCheckBox macroReqEnaCheckBox;
    private JLabel masterAddrLabel;
    private JLabel masterAddrValueLabel;
    private JCheckBox outputScalingCheckBox;
    private JLabel scalingInputLabel;
    private JLabel scalingUnitsLabel;
    private JLabel slaveAddrLabel;
    private JLabel slaveAddrValueLabel;
    
    
    public MacroConfigScreen (Frame Parent, boolean modal)
    {
        super (Parent, modal);
        
        // The timer is only created here; show starts it and dispose and commErrorOccurred stop
        // it.
        m_paramMonitorTimer = new Timer(200, new LineStateTimerListener());
        
        screenName = "Macro Configuration";
        // All widgets are built here, so readAllParameters and updateGUI can only run after the
        // constructor.
        initComponents();  
    } 
    
    
    @Override
    public void show()
    {   
        // Polling and key listeners go first, then the three observers, and only then the initial
        // read, so that replies have somewhere to go.
        startMonitorTimer();
        addKeyListeners(getContentPane().getComponents());
        
        // Add as an observer of important events.
        MainApplication.progMgr.commErrorNotifier().addObserver
            (commErrorObsrv);
        
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver
            (cmdCompleteObsrv);
        
        MainApplication.progMgr.ampInUse.refreshScreenObservable()
                .addObserver(refreshScreenObsrv);
        
        setLocation(Utility.getCenterScreenLoc(
            MainApplication.mainFrame.getSize(),this.getPreferredSize(),
            MainApplication.mainFrame.getLocation()));
        
        // Setting check boxes and the combo fires their action listeners, and the flag makes those
        // handlers return instead of echoing parameter 289 back to the amplifier.
        m_inhibitGuiEvents = true;
        readAllParameters();
        m_inhibitGuiEvents = false;

        // Packs again after the read, because label and field texts may have changed size.
        this.pack();
        
        // Make the dialog box visible
        super.show();
    }
    
    
    
    @Override
    protected void readAllParameters()
    {        
        // Replaces the four placeholder items from initComponents before setOptions selects index
        // 0 or 1.
        GuiUtilities.setupComboBox(auxDataComboBox,m_auxDataTypesArray);
                
        // Must come before the parameter 169 read, since it sets m_SignalUnits, which is passed as
        // the unit for that read.
        changeScalingUnitLabel();
        
        updateGUI((short) 169,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                  (short) 169, m_SignalUnits));

        updateGUI((short) 289,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                  (short) 289, (short) 0));

        // Heart beat time is read with unit code 36, the same code heartBeatTOValueChanged uses
        // when writing it.
        updateGUI((short) 268, 
                  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                  (short) 268, (short) 36));
        
        
    }
    
    
    
    private void changeScalingUnitLabel() 
    {
        
        SpeedScaleUnitText = Unit.getVelocityUnitsString();
        m_UnitSpeed = Unit.getVelocityUnits();
        // Parameter 36 is read as a decimal short and decides which unit the input scaling is
        // shown in.
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short) 36, (short)0));
        
        // In velocity modes the scaling uses the current velocity unit and its label; otherwise
        // unit code 37 is paired with the label A.
        if(AmplifierConstants.isDesiredStateVelocity(opMode))
        {
            m_SignalUnits = Unit.getVelocityUnits();
            scalingUnitsLabel.setText(Unit.getVelocityUnitsString());
        }
        else
        {
            m_SignalUnits = 37;
            scalingUnitsLabel.setText("A");
        }
 
    }
    
    
    /**
     * Hands the new text, the previous value and the unit to the base class handleTextFieldChange;
     * only when that returns true does the text become the new m_Scale. The inhibit flag is
     * cleared on both return paths, so focus events raised during validation are ignored but later
     * ones are not.
     */
    private boolean scalingTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        
        if (handleTextFieldChange(
            (short) 169,inputScalingTextField.getText(),
            m_Scale, m_SignalUnits, inputScalingTextField))
        {
            m_Scale = inputScalingTextField.getText();
            m_inhibitGuiEvents = false;
           return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }
    
    
    @Override
    public void dispose()
    {
        // Removes exactly the observers, key listeners and timer that show set up, so no
        // notification reaches a disposed dialog.
        MainApplication.progMgr.commErrorNotifier().
            deleteObserver(commErrorObsrv);

        MainApplication.progMgr.ampInUse.refreshScreenObservable()
                .deleteObserver(refreshScreenObsrv);

        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            deleteObserver(cmdCompleteObsrv);
        
        removeKeyListeners(getContentPane().getComponents());
        
        stopMonitorTimer();
        
        super.dispose();
    }
    
    
    @Override
    protected void commErrorOccurred()
    {
        // Polling stops and queued sends are dropped after a communication error; refreshScreen
        // restarts the timer.
        stopMonitorTimer();
        sendList.clear();
    }
    
    
    // Overrides base class method.
    @Override
    protected void refreshScreen()
    {
        startMonitorTimer();
        super.refreshScreen();
    }
    
    
    
    // Update one parameter value.
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
        // Store the new value in our local configuration
        switch (paramId)
        {
            case 169:

                // The field is rewritten only when nothing is stored yet or the value differs
                // ignoring case, so an equal reply does not reset what is shown.
                if (m_Scale==null || newValue.compareToIgnoreCase(m_Scale) != 0)
                {
                    m_Scale = newValue;
                    inputScalingTextField.setText(newValue);
                }

                break;
                
            case 257:
                // A reply to the address read re-arms okToSendTimerCmd, so the next timer tick
                // issues the next read and at most one address request is outstanding.
                setAddress(newValue);
                okToSendTimerCmd = true;                
                break;
                
            case 268:
                m_heartBeatTime = newValue;
                heartBeatTOTextField.setText(newValue);
                break;
                
            case 289:
                // setOptions changes widgets whose listeners would otherwise send parameter 289
                // again.
                m_inhibitGuiEvents = true;            
                setOptions(newValue);
                m_inhibitGuiEvents = false;            
                break;
                
            default:
                break;
        }
    }
    
    
    
    
    private void setOptions(String value)
    {
        // Example: "258" is 0x102, so output scaling is unchecked, network-required is checked and
        // the combo shows index 1, the secondary encoder.
        networkOptions = Short.valueOf(value);
        
        if ((networkOptions & 1) == 1)
        {
            outputScalingCheckBox.setSelected(true);
        }
        else
        {
            outputScalingCheckBox.setSelected(false);
        }        
        
        if ((networkOptions & 2) == 2)
        {
            macroReqEnaCheckBox.setSelected(true);
        }
        else
        {
            macroReqEnaCheckBox.setSelected(false);
        }
        
        if ((networkOptions & 0x100) == 0x100)
        {
            auxDataComboBox.setSelectedIndex(1);
        }
        else
        {
            auxDataComboBox.setSelectedIndex(0);
        }

    }
    
    private void setAddress(String val)
    {
        // The low nibble is the slave address and the next nibble the master address; for "35"
        // (0x23) the slave shows 3 and the master shows 2, and bits above 0xFF are ignored.
        short sVal = Short.parseShort(val);
        
        slaveAddrValueLabel.setText(String.valueOf(sVal & 0x0F));
        

        // Masking with 0xF0 then dividing by 16 moves the second nibble down, the same as a right
        // shift by 4 for these non-negative values.
        sVal = (short)(sVal & (short)0x00F0);
        sVal = (short)(sVal / (short)0x10);
        masterAddrValueLabel.setText(String.valueOf(sVal));
    }    
    
    // Listener for the 200 msec monitor timer.  Reads the address parameter
    // from the amplifier.
    protected class LineStateTimerListener implements ActionListener
    {
        /**
         * The flag is cleared before the request is sent and is set again only by the 257 reply in
         * updateGUI, so ticks that arrive while a read is pending do nothing.
         */
        public void actionPerformed(ActionEvent evt)
        {
            // Don't continue unless it is ok.
            if (!okToSendTimerCmd)
            {
                return;
            }

            okToSendTimerCmd = false;

            // Read the address parameter from the amp.
            getParamFromAmp((short) 257, (short) 0);

        }
    }    
    
    /**
     * Called only from the check box handler after its inhibit check; for example, a stored word
     * of 2 becomes 3 when the box is checked and goes back to 2 when it is cleared.
     */
    private void setOutputScaling() 
    {   
        String val;
        
        if (outputScalingCheckBox.isSelected())
        {
            networkOptions = (short)(networkOptions | 1);
        }
        else
        {
            // ~1 clears only bit 0x1 and keeps the network-required and auxiliary data bits.
            networkOptions = (short)(networkOptions & (~1));
        }
        
        val = String.valueOf(networkOptions);
        sendParameter((short) 289,val, (short) 0);        
    }
    
    /**
     * Follows the same commit pattern as scalingTextField_valueChanged, for parameter 268 with
     * unit code 36.
     */
    private boolean heartBeatTOValueChanged()
    {
        m_inhibitGuiEvents = true;
        
        if (handleTextFieldChange(
            (short) 268,
            heartBeatTOTextField.getText(), m_heartBeatTime, (short)36,
            heartBeatTOTextField))
        {
            m_heartBeatTime = heartBeatTOTextField.getText();
            m_inhibitGuiEvents = false;           
            return true;
        }
        m_inhibitGuiEvents = false;           
        return false;
    }
       
    /**
     * Creates the widgets, wires each listener to its handler and builds the GroupLayout; the
     * combo's placeholder items are replaced in readAllParameters.
     */
    private void initComponents()
    {//--start of GEN-BEGIN:initComponents
        masterAddrLabel = new JLabel();
        masterAddrValueLabel = new JLabel();
        slaveAddrLabel = new JLabel();
        slaveAddrValueLabel = new JLabel();
        scalingInputLabel = new JLabel();
        inputScalingTextField = new JTextField();
        outputScalingCheckBox = new JCheckBox();
        heartBeatTOLabel = new JLabel();
        heartBeatTOTextField = new JTextField();
        closeButton = new JButton();
        heartBeatTOUnitsLabel = new JLabel();
        scalingUnitsLabel = new JLabel();
        macroReqEnaCheckBox = new JCheckBox();
        auxDataComboBox = new JComboBox();
        jLabel1 = new JLabel();

        // Closing the window goes through the dispose override, so observers are removed on close
        // as well as from the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        masterAddrLabel.setText("Master Address:");

        masterAddrValueLabel.setBackground(SystemColor.info);
        masterAddrValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        masterAddrValueLabel.setMaximumSize(new Dimension(34, 17));
        masterAddrValueLabel.setMinimumSize(new Dimension(34, 17));
        masterAddrValueLabel.setOpaque(true);
        masterAddrValueLabel.setPreferredSize(new Dimension(34, 17));
        slaveAddrLabel.setText("Slave Address:");

        slaveAddrValueLabel.setBackground(SystemColor.info);
        slaveAddrValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        slaveAddrValueLabel.setMaximumSize(new Dimension(34, 17));
        slaveAddrValueLabel.setMinimumSize(new Dimension(34, 17));
        slaveAddrValueLabel.setOpaque(true);
        slaveAddrValueLabel.setPreferredSize(new Dimension(34, 17));
        scalingInputLabel.setDisplayedMnemonic('s');
        scalingInputLabel.setLabelFor(inputScalingTextField);
        scalingInputLabel.setText("Scaling Input Command:");

        inputScalingTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        inputScalingTextField.setMinimumSize(new Dimension(65, 19));
        inputScalingTextField.setPreferredSize(new Dimension(65, 19));
        // Enter and loss of focus both commit the scaling value; Enter also moves focus on
        // success.
        inputScalingTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    inputScalingTextFieldActionPerformed(evt);
                }
        });
        inputScalingTextField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    inputScalingTextFieldFocusLost(evt);
                }
        });
        outputScalingCheckBox.setMnemonic('e');
        outputScalingCheckBox.setText("Enable Position Output Scaling");
        outputScalingCheckBox.setToolTipText("Output Position shifted up by 5 bits.");
        outputScalingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        outputScalingCheckBox.setMargin(new Insets(0, 0, 0, 0));
        outputScalingCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    outputScalingCheckBoxActionPerformed(evt);
                }
        });
        heartBeatTOLabel.setDisplayedMnemonic('h');
        heartBeatTOLabel.setLabelFor(heartBeatTOTextField);
        heartBeatTOLabel.setText("Heart Beat Time Out: ");

        heartBeatTOTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        heartBeatTOTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    heartBeatTOTextFieldActionPerformed(evt);
                }
        });
        heartBeatTOTextField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    heartBeatTOTextFieldFocusLost(evt);
                }
        });
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    closeButtonActionPerformed(evt);
                }
        });
        heartBeatTOUnitsLabel.setText("ms");
        scalingUnitsLabel.setText("rpm");
        macroReqEnaCheckBox.setMnemonic('m');
        macroReqEnaCheckBox.setText("Active Network Required for Amp to Enable");
        macroReqEnaCheckBox.setToolTipText("If selected, amplifier will enable with first message.");
        macroReqEnaCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        macroReqEnaCheckBox.setMargin(new Insets(0, 0, 0, 0));
        macroReqEnaCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    macroReqEnaCheckBoxActionPerformed(evt);
                }
        });
        // These placeholder items are shown only until readAllParameters installs the real list.
        auxDataComboBox.setModel(new DefaultComboBoxModel(new String[] {
        "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        auxDataComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    auxDataComboBoxActionPerformed(evt);
                }
        });
        jLabel1.setText("Auxiliary Data:");

        // Rows are master address, slave address, scaling, heart beat, auxiliary data, the two
        // check boxes and Close, with the value fields sharing one column.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(masterAddrLabel)
                                            .add(scalingInputLabel))
                                        .add(14, 14, 14))
                                    .add(layout.createSequentialGroup()
                                        .add(heartBeatTOLabel)
                                        .add(25, 25, 25)))
                                .add(slaveAddrLabel))
                            .add(28, 28, 28)
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(masterAddrValueLabel, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                                .add(slaveAddrValueLabel, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                                .add(inputScalingTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(heartBeatTOTextField, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(scalingUnitsLabel)
                                .add(heartBeatTOUnitsLabel))
                            .add(13, 13, 13))
                        .add(layout.createSequentialGroup()
                            .add(jLabel1)
                            .add(6, 6, 6)
                            .add(auxDataComboBox, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(37, Short.MAX_VALUE))
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(macroReqEnaCheckBox)
                                .add(layout.createSequentialGroup()
                                    .add(outputScalingCheckBox)
                                    .addPreferredGap(LayoutStyle.RELATED, 62, GroupLayout.PREFERRED_SIZE)))
                            .addContainerGap(35, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(closeButton)
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(masterAddrLabel)
                    .add(masterAddrValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(slaveAddrValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(slaveAddrLabel))
                .add(11, 11, 11)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(scalingInputLabel)
                    .add(inputScalingTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(scalingUnitsLabel))
                .add(7, 7, 7)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(heartBeatTOLabel)
                    .add(heartBeatTOTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(heartBeatTOUnitsLabel))
                .add(14, 14, 14)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(auxDataComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(outputScalingCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(macroReqEnaCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }//--end of GEN-END:initComponents

    /**
     * Index 1 sets bit 0x100 and any other index clears it, and the whole word is then sent; for
     * example, a stored word of 3 becomes 259 when the secondary encoder is chosen.
     */
    private void auxDataComboBoxActionPerformed(ActionEvent evt)
    {//--start of GEN-FIRST:event_auxDataComboBoxActionPerformed
        String val;
        
        if (m_inhibitGuiEvents)
        {
            return;
        }
        
        int idx = auxDataComboBox.getSelectedIndex();
        if(idx==1)
        {
            networkOptions = (short)(networkOptions | 0x100);
        }
        else
        {
            networkOptions = (short)(networkOptions & (~0x100));
        }
        
        val = String.valueOf(networkOptions);
        sendParameter((short) 289,val, (short) 0);
    }//--end of GEN-END:event_auxDataComboBoxActionPerformed

    /**
     * Toggles only bit 0x2 of the stored word and sends all of parameter 289, so the other option
     * bits keep their values.
     */
    private void macroReqEnaCheckBoxActionPerformed(ActionEvent evt)
    {//--start of GEN-FIRST:event_macroReqEnaCheckBoxActionPerformed
        String val;
        
        if (m_inhibitGuiEvents)
        {
            return;
        }
        
        if (macroReqEnaCheckBox.isSelected())
        {
            networkOptions = (short)(networkOptions | 2);
        }
        else
        {
            networkOptions = (short)(networkOptions & (~2));
        }
        
        val = String.valueOf(networkOptions);
        sendParameter((short) 289,val, (short) 0);
    }//--end of GEN-END:event_macroReqEnaCheckBoxActionPerformed

    /**
     * Nothing is sent when the text equals the last accepted value; if the new value is rejected,
     * focus is pulled back to the field so the user must correct it before moving on.
     */
    private void heartBeatTOTextFieldFocusLost(FocusEvent evt)
    {//--start of GEN-FIRST:event_heartBeatTOTextFieldFocusLost
        if (m_inhibitGuiEvents)
        {
            return;
        }
                
        if((heartBeatTOTextField.getText()).compareTo(m_heartBeatTime) != 0)
        {
            if (!heartBeatTOValueChanged())
            {
                heartBeatTOTextField.requestFocus();
            }
            else return;
        }
    }//--end of GEN-END:event_heartBeatTOTextFieldFocusLost

    /**
     * On a successful commit Enter moves focus to the output scaling check box; a rejected value
     * keeps focus in the field.
     */
    private void heartBeatTOTextFieldActionPerformed(ActionEvent evt)
    {//--start of GEN-FIRST:event_heartBeatTOTextFieldActionPerformed
        if (heartBeatTOValueChanged())
        {
            // Shift the focus to the next control now.
            outputScalingCheckBox.requestFocus();
        }
        else
        {
            heartBeatTOTextField.requestFocus();
        }
        
    }//--end of GEN-END:event_heartBeatTOTextFieldActionPerformed

    private void outputScalingCheckBoxActionPerformed(ActionEvent evt)
    {//--start of GEN-FIRST:event_outputScalingCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        setOutputScaling();        
    }//--end of GEN-END:event_outputScalingCheckBoxActionPerformed

    /**
     * Same handling as the heart beat field: sends only on a changed value and returns focus when
     * it is rejected.
     */
    private void inputScalingTextFieldFocusLost(FocusEvent evt)
    {//--start of GEN-FIRST:event_inputScalingTextFieldFocusLost
        if (m_inhibitGuiEvents)
        {
            return;
        }
        
        if((inputScalingTextField.getText()).compareTo(m_Scale) != 0)
        {
            if (!scalingTextField_valueChanged())
            {
                inputScalingTextField.requestFocus();
            }
            else return;
        }        
    }//--end of GEN-END:event_inputScalingTextFieldFocusLost

    /**
     * On success focus moves on to the heart beat field, so Enter walks the user down the form.
     */
    private void inputScalingTextFieldActionPerformed(ActionEvent evt)
    {//--start of GEN-FIRST:event_inputScalingTextFieldActionPerformed
        if (scalingTextField_valueChanged())
        {
            // Shift the focus to the next control now.
            heartBeatTOTextField.requestFocus();
        }
        else
        {
            inputScalingTextField.requestFocus();
        }
        
    }//--end of GEN-END:event_inputScalingTextFieldActionPerformed

    /**
     * Goes through the dispose override, which unregisters observers and stops the timer.
     */
    private void closeButtonActionPerformed(ActionEvent evt)
    {//--start of GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//--end of GEN-END:event_closeButtonActionPerformed
    

}
