/*
 * Edits the resolver counts per revolution for the motor or load feedback and, when the amplifier
 * reports the cycle count as configurable, the number of resolver cycles. Values are reloaded from
 * basicSetup each time the panel is made visible, not at construction. Each text field sends Enter
 * and focus loss to a handler that checks the text through the amplifier's isValid against a
 * parameter id and restores the last accepted value on rejection. On success, the handler
 * refreshes unit conversion and stores the value in basicSetup. The inherited m_inhibitGuiEvents
 * flag is raised while the panel rewrites fields so its own handlers ignore those changes.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EncoderResolverPanel extends BasicSetupEncResPanel
{
    /**
     * Parameter id handed to isValid for the counts field; init sets it to 98 for the motor or 91
     * for the load.
     */
    private short countsParamId;
    /**
     * Last accepted cycle count; loaded from basicSetup only when cyclesConfigurable is true.
     */
    private short resolverCycles;
    private int countsValue;
    /**
     * Read from the amplifier features on each init; decides whether the cycles label and field
     * are shown.
     */
    private boolean cyclesConfigurable;
    
    public EncoderResolverPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard, motorEnc);
        initComponents();
    }

    /**
     * Reloads before showing, so the fields reflect basicSetup at the moment the panel becomes
     * visible. Hiding the panel does not reload.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if (visible) init();
        super.setVisible(visible);
    }

    @Override
    public void setTitle(String title)
    {
        titleLabel.setText(title);
    }
    /**
     * Runs with events muted throughout, so filling the fields cannot re-enter the handlers.
     */
    private void init()
    {
        m_inhibitGuiEvents = true;
        if (motorEncoder)
        {
            countsParamId = 98;
            countsValue  = basicSetup.getMotorEncCounts();
        }
        else  //load encoder
        {
            countsParamId = 91;
           countsValue  = basicSetup.getLoadEncResolution();       
        }
        countsTextField.setText(Integer.toString(countsValue));
        cyclesConfigurable = MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable();
        cyclesLabel.setVisible(cyclesConfigurable);
        cyclesTextField.setVisible(cyclesConfigurable);
        // When cycles are not configurable, resolverCycles keeps its previous value (0 on the
        // first show) and the hidden field is not filled.
        if(cyclesConfigurable)
        {
            resolverCycles  = basicSetup.getResolverCycles();
            cyclesTextField.setText(Short.toString(resolverCycles));
        }
        m_inhibitGuiEvents = false;
    }
    /**
     * Lets isValid accept or reject the raw text for countsParamId, passing 0, false and the
     * strip-leading-zeroes option. A rejection puts countsValue back in the field and returns
     * false. On success the text is parsed as an int, unit conversion is refreshed, and the value
     * goes to the motor or load setter.
     */
    private boolean handleCountsChange()
    {
        boolean stripLeadingZeroes = true;
        m_inhibitGuiEvents = true;
        if(!(MainApplication.progMgr.ampInUse.isValid(countsParamId, countsTextField.getText(), (short)0,false,stripLeadingZeroes)))
        {
            countsTextField.setText(Integer.toString(countsValue));
            m_inhibitGuiEvents = false;
            return false;
        }
        // Parsed only after isValid has accepted the text.
        countsValue = Integer.parseInt(countsTextField.getText());
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder)
        {
            basicSetup.setMotorEncCounts(countsValue);
        }
        else
        {
            basicSetup.setLoadEncResolution(countsValue);
        }
        m_inhibitGuiEvents = false;
        return true;
    }
    /**
     * Same pattern as handleCountsChange, but with the fixed parameter id 110 and a short parse,
     * storing the result through setResolverCycles.
     */
    private boolean handleCyclesChange()
    {
        boolean stripLeadingZeroes = true;
        m_inhibitGuiEvents = true;
        if(!(MainApplication.progMgr.ampInUse.isValid((short)110, cyclesTextField.getText(), (short)0,false,stripLeadingZeroes)))
        {
            cyclesTextField.setText(Integer.toString(resolverCycles));
            m_inhibitGuiEvents = false;
            return false;
        }
        resolverCycles = Short.parseShort(cyclesTextField.getText());
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        basicSetup.setResolverCycles(resolverCycles);
        m_inhibitGuiEvents = false;
        return true;
    }
    /**
     * The layout stacks the title, the counts row (field 77 wide) and the cycles row (field 42
     * wide) with 18-pixel gaps. Both fields report Enter and focus loss to their handlers.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        titleLabel = new JLabel();
        countsLabel = new JLabel();
        countsTextField = new JTextField();
        cyclesLabel = new JLabel();
        cyclesTextField = new JTextField();

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
        // Default title; setTitle replaces it.
        titleLabel.setText("Motor Feedback");
        titleLabel.setOpaque(true);

        countsLabel.setDisplayedMnemonic('R');
        countsLabel.setLabelFor(countsTextField);
        countsLabel.setText("Counts per Rev:");

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                countsTextFieldFocusLost(evt);
            }
        });
        countsTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                countsTextFieldActionPerformed(evt);
            }
        });

        cyclesLabel.setDisplayedMnemonic('n');
        cyclesLabel.setLabelFor(cyclesTextField);
        cyclesLabel.setText("Number of ResolverCycles:");

        cyclesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        cyclesTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                cyclesTextFieldFocusLost(evt);
            }
        });
        cyclesTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cyclesTextFieldActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titleLabel)
                .addGroup(layout.createSequentialGroup()
                .addComponent(countsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(countsTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(cyclesLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cyclesTextField, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(countsLabel)
                .addComponent(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cyclesLabel)
                .addComponent(cyclesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }//GEN-END:initComponents

	/**
	 * Enter key: focus moves on only if the counts value was accepted.
	 */
	private void countsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_countsTextFieldActionPerformed
	{//GEN-HEADEREND:event_countsTextFieldActionPerformed
            if(m_inhibitGuiEvents)return;
            if(this.handleCountsChange())
            {
                countsTextField.transferFocus();
            }
        }//GEN-LAST:event_countsTextFieldActionPerformed
 
	private void cyclesTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_cyclesTextFieldActionPerformed
	{//GEN-HEADEREND:event_cyclesTextFieldActionPerformed
            if(m_inhibitGuiEvents)return;
            if(this.handleCyclesChange())
            {
                cyclesTextField.transferFocus();
            }
        }//GEN-LAST:event_cyclesTextFieldActionPerformed

	/**
	 * Revalidates only when the text no longer matches resolverCycles; for example, "2" against 2
	 * does nothing. A rejected entry pulls focus back to the field.
	 */
	private void cyclesTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_cyclesTextFieldFocusLost
	{//GEN-HEADEREND:event_cyclesTextFieldFocusLost
            if(m_inhibitGuiEvents == false)
            {
                if(cyclesTextField.getText().compareTo(Integer.toString(resolverCycles))!=0)
                {
                    if(!this.handleCyclesChange())
                    {
                        cyclesTextField.requestFocus();
                    }
                }
            }
        }//GEN-LAST:event_cyclesTextFieldFocusLost

	/**
	 * Same change check as the cycles handler, but against countsValue, with handleCountsChange
	 * doing the validation.
	 */
	private void countsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_countsTextFieldFocusLost
	{//GEN-HEADEREND:event_countsTextFieldFocusLost
            if(m_inhibitGuiEvents == false)
            {
                if(countsTextField.getText().compareTo(Integer.toString(countsValue))!=0)
                {
                    if(!this.handleCountsChange())
                    {
                        countsTextField.requestFocus();
                    }
                }
            }
	}//GEN-LAST:event_countsTextFieldFocusLost
                     // Variables declaration - do not modify//GEN-BEGIN:variables
        private JLabel countsLabel;
        private JTextField countsTextField;
        private JLabel cyclesLabel;
        private JTextField cyclesTextField;
        private JLabel titleLabel;
                // End of variables declaration//GEN-END:variables
}
