/*
 * A Swing window that lets the user view and edit four amplifier parameters for the axis in use:
 * 384 and 168 are bit words driven by radio buttons and check boxes, while 79 and 169 are text
 * values. Opening the screen registers observers and fills every widget from the amp's local
 * values through updateGUI. Widget handlers change bits in the cached words, or submit the field
 * text, and send the result to the amp. A 500 ms timer, started by refreshScreen, polls all four
 * parameters, and each completed command flows back through handleCommandComplete into updateGUI.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class UVcommandScreen extends CME2Frame 
{
    /**
     * Cached copy of parameter 384; the handlers flip bits here and send the whole word, so this
     * must hold the amp's latest value, which updateUVcfg refreshes on every read.
     */
    private int    m_uvConfig;
    /**
     * Cached copy of parameter 168, kept the same way as m_uvConfig and refreshed by updatePwmCfg.
     */
    private int    m_pwmConfig;
    /**
     * Axis captured in readAllParameters; every send from this screen targets it, even if the
     * amp's axis changes later.
     */
    private int    m_axis;
    /**
     * Last hall offset text known to match the amp (read from it or accepted by it); null until
     * the first value arrives, and compared with the field to spot unsent edits.
     */
    private String m_offset;
    private String m_scaling;
    
    /** Creates new form UVcommandScreen */
    public UVcommandScreen() {
        // Widgets must exist before anything below or any handler touches them.
        initComponents();
        
        // Set window characteristics
        screenName = "UV Command Configuration";
        // Created but not started here; the only start in this screen is startMonitorTimer in
        // refreshScreen.
        m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
        setIconImage(CompanyInfo.getStdIconImage());
    }
    
    /**
     * Registers the observers and reads every parameter only when the window is hidden, so calling
     * show on an open screen just brings it forward without registering twice or overwriting the
     * widgets.
     */
    public void show()
    {
        if(isVisible() == false)
        {
            // Register for command complete event handling
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            
            // Register for refreshScreen
            MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
            
            // Register for comm errors
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            
            // Read/display all of the parameters on this screen
            readAllParameters();

            // Now show the screen
            super.show();
        }
        else
        {
            // Already registered and populated, so only the inherited show runs.
            super.show();
        }
    }
    
    /**
     * The window closes with DISPOSE_ON_CLOSE, so the title-bar close and the Close button both
     * come through here and drop the same three observers that show added.
     */
    public void dispose()
    {
        // Un-register for command complete event handling
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        
        // Un-register for refreshScreen
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        
        // Un-register for comm errors
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        
        // Close the window
        stopMonitorTimer();
        // Observers are removed and the timer stopped first, so the notifiers and the timer stop
        // calling into this screen before its window is released.
        super.dispose();
    }
    
    //*************************************************************************
    // Update gui elements to reflect amp parameter values
    protected void readAllParameters()
    {
        // Don't allow GUI events while initializing
        m_inhibitGuiEvents = true;

        // Read all the amp parameter values and update gui elements
        m_axis = MainApplication.progMgr.ampInUse.getAxisNumber();
        // Parameter 384 is applied first; its low two bits enable or disable the PWM check boxes
        // that the next line fills.
        updateGUI((short)384, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)384, (short)0, m_axis));
        updateGUI((short)168, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, m_axis));
        updateGUI((short)79,  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)79,  (short)0, m_axis));
        // Parameter 169 is read in units 37, the same units used by the timer poll and by the
        // field submit, so all three see one format.
        updateGUI((short)169, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)169, (short)37, m_axis));

        // All initializations complete
        m_inhibitGuiEvents = false;
    }

    //*************************************************************************
    protected void updateGUI(short paramId, String newValue) 
    {
        // Parameter IDs not handled here fall through to default and are ignored, so completions
        // of commands sent by other screens change nothing.
        switch(paramId)
        {
            case(79):
                // Always cached, so the focus-lost check does not mistake an amp value for a user
                // edit. Displayed only while the field holds no unsubmitted edit.
                if(m_offset == null || hallOffsetTextField.getText().equals(m_offset))
                    hallOffsetTextField.setText(newValue);
                m_offset = newValue;
                break;
            
            // The text is parsed as a decimal int bit word; Integer.parseInt throws
            // NumberFormatException for any other text.
            case(168):
                updatePwmCfg(newValue);
                break;
                
            // Same rule as 79: for example, with m_scaling "10" and the field showing "10", an amp
            // value "12" replaces the field; if the user had typed "15" and not submitted it, "15"
            // stays and m_scaling becomes "12", so the next focus loss sees a difference and
            // submits "15".
            case(169):
                if(m_scaling == null || scalingTextField.getText().equals(m_scaling))
                    scalingTextField.setText(newValue);
                m_scaling = newValue;
                break;
                
            case(384):
                updateUVcfg(newValue);
                break;
                
            // Unknown IDs leave the cached values and the widgets untouched.
            default:
                return;
        }
    }    
    
    //*************************************************************************
    private void enablePwmGui(boolean enabled)
    {
        // Both PWM check boxes share one enable rule, set from parameter 384 in updateUVcfg.
        allow100pctCheckBox.setEnabled(enabled);
        invertPwmCheckBox.setEnabled(enabled);
    } 

    //*************************************************************************
    private void updatePwmCfg(String newValue)
    {
        // Overwrites any local bit edits with the amp's value, so the next handler starts from the
        // amp's word.
        m_pwmConfig = Integer.parseInt(newValue);
        // Bit 3 (value 8) drives the 100% box and bit 1 (value 2) the invert box; for example 14
        // checks invert but not 100%, while 10 checks both.
        allow100pctCheckBox.setSelected((m_pwmConfig & 0x00000008) == 0x00000008);
        invertPwmCheckBox.setSelected((m_pwmConfig & 0x00000002) == 0x00000002);
        
    } 
    
    //*************************************************************************
    private void updateUVcfg(String newValue)
    {
        // Decodes the word into widget states; for example 0x00010201 has low bits 01, so the PWM
        // boxes are disabled, format bits 0x200, so angle and magnitude is selected and the FOC
        // box enabled, bit 16 set, so the offset box is checked and its field enabled, and bit 17
        // clear, so FOC is unchecked.
        m_uvConfig = Integer.parseInt(newValue);
        // The PWM options are editable only when both of the two low bits are clear.
        enablePwmGui((m_uvConfig & 0x00000003) == 0);
        // Bits 8 and 9 form a two-bit format field; 0x000 selects 120, 0x100 selects 90 and 0x200
        // selects angle and magnitude, and 0x300 selects none of the three buttons.
        deg120RadioButton.setSelected ((m_uvConfig & 0x00000300) == 0x00000000);
        deg90RadioButton.setSelected  ((m_uvConfig & 0x00000300) == 0x00000100);
        // The FOC box is usable only in angle and magnitude mode; handleUVformatChange keeps the
        // same rule when the user changes format.
        boolean angMagMode = (m_uvConfig & 0x00000300) == 0x00000200;
        angleMagRadioButton.setSelected(angMagMode);
        useFocCheckBox.setEnabled(angMagMode);
        
        // The offset label, field and units label follow the checkbox state, so the offset can be
        // edited only while bit 16 is set.
        boolean useOffset = (m_uvConfig & 0x00010000) == 0x00010000;
        addHallOffsetCheckBox.setSelected(useOffset);
        setHallOffsetEnabled(useOffset);
        useFocCheckBox.setSelected((m_uvConfig & 0x00020000) == 0x00020000);
    } 
    
    //*************************************************************************
    private void handleUVformatChange(int format)
    {
        // Update local value and send change to amp
        m_uvConfig &= 0xFFFFFCFF;
        // The format field is cleared first so the new value replaces the old one and does not
        // combine with it; for example 0x00030200 becomes 0x00030000 and then 0x00030100 when 90
        // is chosen.
        m_uvConfig |= format;
        switch(format)
        {
            case(0x00000000):       // 120deg
            case(0x00000100):       // 90deg
                // Clears bit 17 so FOC is never sent with a 120 or 90 format; continuing the
                // example, 0x00030100 becomes 0x00010100, sent as "65792".
                m_uvConfig &= 0xFFFDFFFF;   // Can't use Field oriented
                useFocCheckBox.setEnabled(false);
                break;                
            case(0x00000200):       // angle magnitude
                useFocCheckBox.setEnabled(true);
                break;
        }
        // The whole word is sent as decimal text, so every other bit in the cached copy goes back
        // to the amp unchanged.
        sendParameter((short)384, Integer.toString(m_uvConfig), (short)0, m_axis);
    }
    
    //*************************************************************************
    private void handleAddOffsetChange(boolean selected)
    {
        // Update local value and send change to amp
        if(selected)
            m_uvConfig |= 0x00010000;
        else
            m_uvConfig &= 0xFFFEFFFF;
        // The offset widgets follow the new bit at once, before the amp confirms it.
        setHallOffsetEnabled(selected);
        sendParameter((short)384, Integer.toString(m_uvConfig), (short)0, m_axis);
    }
    
    //*************************************************************************
    private void handleFocChange(boolean selected)
    {
        // Update local value and send change to amp
        if(selected)
            m_uvConfig |= 0x00020000;
        else
            m_uvConfig &= 0xFFFDFFFF;
        // Only bit 17 changes; for example 0x00000200 becomes 0x00020200, sent as "131584".
        sendParameter((short)384, Integer.toString(m_uvConfig), (short)0, m_axis);
    }
    
    //*************************************************************************
    private void handle100PctChange(boolean selected)
    {
        // Update local value and send change to amp
        if(selected)
            m_pwmConfig |= 0x00000008;   // bit 3 = 100% DC
        else
            m_pwmConfig &= 0xFFFFFFF7;
        // Clearing with 0xFFFFFFF7 removes only bit 3; for example 14 becomes 6.
        sendParameter ((short)168, Integer.toString(m_pwmConfig), (short)0, m_axis);
    }
    
    //*************************************************************************
    private void handleInvertChange(boolean selected)
    {
        // Update local value and send change to amp
        if(selected)
        {
            // Both bits are set together, so one box controls two bits: for example 8 becomes 14.
            m_pwmConfig |= 0x00000002;      // bit 1 = invert pwm
            m_pwmConfig |= 0x00000004;      // bit 2 = invert sign bit in hbridge mode
        }
        else
        {
            // Both bits are cleared together, so 14 goes back to 8 and 6 becomes 0.
            m_pwmConfig &= 0xFFFFFFFD;
            m_pwmConfig &= 0xFFFFFFFB;
        }
        sendParameter ((short)168, Integer.toString(m_pwmConfig), (short)0, m_axis);
    }
    
    //*************************************************************************
    private boolean scalingTextField_valueChanged()
    {
        // The flag makes both focus-lost handlers return early while the submit runs, so a focus
        // change during it cannot start a second submit.
        m_inhibitGuiEvents = true;
        if(handleTextFieldChange((short)169, scalingTextField.getText(), m_scaling, (short)37, scalingTextField))
        {
            // The accepted text becomes the new baseline, so the focus loss caused by the next
            // focus move finds no difference and sends nothing again.
            m_scaling = scalingTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        // On rejection the baseline is kept, so the field still counts as an unsent edit.
        m_inhibitGuiEvents = false;
        return false;
    }
    
    //*************************************************************************
    private boolean hallOffsetTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        // Same flow as the scaling submit, but parameter 79 is sent in units 0.
        if(handleTextFieldChange((short)79, hallOffsetTextField.getText(), m_offset, (short)0, hallOffsetTextField))
        {
            m_offset = hallOffsetTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }
    
    //*************************************************************************
    private void setHallOffsetEnabled(boolean enabled)
    {
        hallOffsetLabel.setEnabled(enabled);
        hallOffsetTextField.setEnabled(enabled);
        hallOffsetUnitsLabel.setEnabled(enabled);
    }
    
    //*************************************************************************
    protected void handleCommandComplete(CommCommand cmd)
    {
        // Don't process non-variable commands
        if(cmd.isVariableCommand() == false)
            return;
        
        // Grab the paramID
        short paramId = cmd.getParameterId();
        // Only get completions reach this check, so local sets never reopen the timer gate.
        if(cmd.isSetCommand() == false)
        {
            // 169 is the last of the four gets each tick sends, so its completion reopens the gate
            // for the next poll.
            if(paramId == (short)169)
                okToSendTimerCmd = true;     
        }
        
        // Update the GUI
        updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }
    
    //*************************************************************************
    // Call commandFailed when a command fails
    protected void commandFailed(CommCommand cmd)
    {
        // If this was a GetParameter command unblock the monitor timer
        if(cmd.isSetCommand() == false)
        {
            // Mirrors handleCommandComplete, so a failed poll of 169 does not leave the timer
            // blocked forever.
            if(cmd.getParameterId() == (short)169)
                okToSendTimerCmd = true;     
        }
        // call 'parent' commandFailed() method
        super.commandFailed(cmd);
    }
        
    //*************************************************************************
    // Handle receipt of a request to refresh the screen
    protected void refreshScreen()
    {
        // Restart the screen update monitor
        startMonitorTimer();
        
        // refreshScreen is the only caller of startMonitorTimer in this class, so polling begins
        // only after a refresh request.
        super.refreshScreen();
    }    
    
    //*************************************************************************
    private class VarMonitorTimerListener implements ActionListener
    {
        /**
         * Runs on the event thread every 500 ms while the timer runs.
         */
        public void actionPerformed(java.awt.event.ActionEvent evt) 
        {
            // Re-set the window title (indicates to user updates are occuring)
            setTitle(getTitle());
            
            // If not ok to send timer commands, we're done
            if(okToSendTimerCmd == false)
                return;
            
            // Closed before sending, so later ticks skip until the get of 169 completes or fails.
            okToSendTimerCmd = false;
            
            // The four gets match the reads in readAllParameters; each result comes back through
            // handleCommandComplete and updateGUI.
            getParamFromAmp((short)168, (short)0);
            getParamFromAmp((short)384, (short)0);
            getParamFromAmp((short)79,  (short)0);
            // 169 is sent last and in units 37, matching the units used in readAllParameters and
            // in the scaling submit.
            getParamFromAmp((short)169, (short)37);
        }
    }
   
       
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        srcButtonGroup = new ButtonGroup();
        // Holding the three format radio buttons keeps exactly one selectable at a time by user
        // clicks.
        formatButtonGroup = new ButtonGroup();
        scalingLabel = new JLabel();
        scalingTextField = new JTextField();
        scalingUnitsLabel = new JLabel();
        closeButton = new JButton();
        formatPanel = new JPanel();
        deg120RadioButton = new JRadioButton();
        deg90RadioButton = new JRadioButton();
        angleMagRadioButton = new JRadioButton();
        useFocCheckBox = new JCheckBox();
        addHallOffsetCheckBox = new JCheckBox();
        hallOffsetLabel = new JLabel();
        hallOffsetTextField = new JTextField();
        hallOffsetUnitsLabel = new JLabel();
        invertPwmCheckBox = new JCheckBox();
        allow100pctCheckBox = new JCheckBox();
        jLabel1 = new JLabel();

        // Closing the window calls the overridden dispose, so observers are removed the same way
        // as with the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        scalingLabel.setDisplayedMnemonic('s');
        scalingLabel.setLabelFor(scalingTextField);
        scalingLabel.setText("Scaling:");

        scalingTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Leaving the field submits an edited value; pressing Enter, wired just below, submits
        // too.
        scalingTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                scalingTextFieldFocusLost(evt);
            }
        });
        scalingTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scalingTextFieldActionPerformed(evt);
            }
        });

        scalingUnitsLabel.setText("at 100%");

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        formatPanel.setBorder(BorderFactory.createTitledBorder("Input Format"));

        // Each format button sends its own format code through handleUVformatChange.
        formatButtonGroup.add(deg120RadioButton);
        deg120RadioButton.setMnemonic('d');
        deg120RadioButton.setText("120 Degree Command");
        deg120RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deg120RadioButtonActionPerformed(evt);
            }
        });

        formatButtonGroup.add(deg90RadioButton);
        deg90RadioButton.setMnemonic('g');
        deg90RadioButton.setText("90  Degree Command");
        deg90RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deg90RadioButtonActionPerformed(evt);
            }
        });

        formatButtonGroup.add(angleMagRadioButton);
        angleMagRadioButton.setMnemonic('n');
        angleMagRadioButton.setText("Angle (U) & Magnitude (V)");
        angleMagRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                angleMagRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout formatPanelLayout = new GroupLayout(formatPanel);
        formatPanel.setLayout(formatPanelLayout);
        formatPanelLayout.setHorizontalGroup(
            formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formatPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(deg120RadioButton)
                    .addComponent(deg90RadioButton)
                    .addComponent(angleMagRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        formatPanelLayout.setVerticalGroup(
            formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formatPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(deg120RadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(deg90RadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(angleMagRadioButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        useFocCheckBox.setMnemonic('f');
        useFocCheckBox.setText("Use Field Oriented Control");
        useFocCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useFocCheckBoxActionPerformed(evt);
            }
        });

        addHallOffsetCheckBox.setMnemonic('h');
        addHallOffsetCheckBox.setText("Add Hall Offset to UV Anlge");
        addHallOffsetCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addHallOffsetCheckBoxActionPerformed(evt);
            }
        });

        hallOffsetLabel.setDisplayedMnemonic('a');
        hallOffsetLabel.setLabelFor(hallOffsetTextField);
        hallOffsetLabel.setText("Hall Offset:");

        hallOffsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Like the scaling field: focus loss and Enter both submit, through different handlers.
        hallOffsetTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                hallOffsetTextFieldFocusLost(evt);
            }
        });
        hallOffsetTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallOffsetTextFieldActionPerformed(evt);
            }
        });

        hallOffsetUnitsLabel.setText("deg");

        invertPwmCheckBox.setMnemonic('p');
        invertPwmCheckBox.setText("Invert PWM Signal");
        invertPwmCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertPwmCheckBoxActionPerformed(evt);
            }
        });

        allow100pctCheckBox.setMnemonic('w');
        allow100pctCheckBox.setText("Allow 100% Duty Cycle");
        allow100pctCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                allow100pctCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setText("A");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(closeButton)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(useFocCheckBox)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(addHallOffsetCheckBox)
                            .addGap(18, 18, 18)
                            .addComponent(hallOffsetLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(hallOffsetTextField, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(hallOffsetUnitsLabel))
                        .addComponent(allow100pctCheckBox)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(scalingLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(scalingTextField, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel1)
                            .addGap(18, 18, 18)
                            .addComponent(scalingUnitsLabel))
                        .addComponent(invertPwmCheckBox)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(scalingTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(scalingUnitsLabel)
                        .addComponent(jLabel1))
                    .addComponent(scalingLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(addHallOffsetCheckBox)
                    .addComponent(hallOffsetLabel)
                    .addComponent(hallOffsetTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hallOffsetUnitsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useFocCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(invertPwmCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(allow100pctCheckBox)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the window to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addHallOffsetCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addHallOffsetCheckBoxActionPerformed
         // Reads the new checkbox state after the click and passes it on.
         handleAddOffsetChange(addHallOffsetCheckBox.isSelected());
    }//GEN-LAST:event_addHallOffsetCheckBoxActionPerformed

    private void scalingTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_scalingTextFieldActionPerformed
        // On success focus moves to the offset checkbox; on rejection it returns to the field so
        // the user can correct the value.
        if(scalingTextField_valueChanged())
            addHallOffsetCheckBox.requestFocus();
        else
            scalingTextField.requestFocus();
    }//GEN-LAST:event_scalingTextFieldActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Goes through the overridden dispose, which removes observers and stops the timer.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void useFocCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useFocCheckBoxActionPerformed
        handleFocChange(useFocCheckBox.isSelected());
    }//GEN-LAST:event_useFocCheckBoxActionPerformed

    private void hallOffsetTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallOffsetTextFieldActionPerformed
        // On success focus moves to the Close button; on rejection it stays in the field.
        if(hallOffsetTextField_valueChanged())
            closeButton.requestFocus();
        else
            hallOffsetTextField.requestFocus();
    }//GEN-LAST:event_hallOffsetTextFieldActionPerformed

    private void angleMagRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_angleMagRadioButtonActionPerformed
        // Each radio handler passes its value for bits 8 and 9: 0x200 here, 0x100 for 90 and 0 for
        // 120.
        handleUVformatChange(0x00000200);
    }//GEN-LAST:event_angleMagRadioButtonActionPerformed

    private void deg90RadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deg90RadioButtonActionPerformed
        handleUVformatChange(0x00000100);
    }//GEN-LAST:event_deg90RadioButtonActionPerformed

    private void deg120RadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deg120RadioButtonActionPerformed
        handleUVformatChange(0x00000000);
    }//GEN-LAST:event_deg120RadioButtonActionPerformed

    private void allow100pctCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_allow100pctCheckBoxActionPerformed
        handle100PctChange(allow100pctCheckBox.isSelected());
    }//GEN-LAST:event_allow100pctCheckBoxActionPerformed

    private void invertPwmCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertPwmCheckBoxActionPerformed
        handleInvertChange(invertPwmCheckBox.isSelected());
    }//GEN-LAST:event_invertPwmCheckBoxActionPerformed

    private void scalingTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_scalingTextFieldFocusLost
        // Skipped while widgets are being filled or a submit is running.
        if(m_inhibitGuiEvents)
            return;

        // Sends only when the text differs from the last known amp value; a rejected submit pulls
        // focus back, which keeps the user in the field until the value is accepted or restored.
        if(scalingTextField.getText().compareTo(m_scaling) != 0)
        {
            if(scalingTextField_valueChanged() == false)
                scalingTextField.requestFocus();
        }
    }//GEN-LAST:event_scalingTextFieldFocusLost

    private void hallOffsetTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_hallOffsetTextFieldFocusLost
        if(m_inhibitGuiEvents)
            return;

        // Same check as the scaling field, against m_offset.
        if(hallOffsetTextField.getText().compareTo(m_offset) != 0)
        {
            if(hallOffsetTextField_valueChanged() == false)
                hallOffsetTextField.requestFocus();
        }
    }//GEN-LAST:event_hallOffsetTextFieldFocusLost

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Picks the Nimbus look and feel if it is installed; otherwise the default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Any look-and-feel failure is only logged, and the screen is still created and shown
            // below.
            Logger.getLogger(UVcommandScreen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(UVcommandScreen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UVcommandScreen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(UVcommandScreen.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the screen */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Built and shown on the event dispatch thread through invokeLater, as Swing
                // requires.
                UVcommandScreen dialog = new UVcommandScreen();
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox addHallOffsetCheckBox;
    private JCheckBox allow100pctCheckBox;
    private JRadioButton angleMagRadioButton;
    private JButton closeButton;
    private JRadioButton deg120RadioButton;
    private JRadioButton deg90RadioButton;
    private ButtonGroup formatButtonGroup;
    private JPanel formatPanel;
    private JLabel hallOffsetLabel;
    private JTextField hallOffsetTextField;
    private JLabel hallOffsetUnitsLabel;
    private JCheckBox invertPwmCheckBox;
    private JLabel jLabel1;
    private JLabel scalingLabel;
    private JTextField scalingTextField;
    private JLabel scalingUnitsLabel;
    private ButtonGroup srcButtonGroup;
    private JCheckBox useFocCheckBox;
    // End of variables declaration//GEN-END:variables
}
