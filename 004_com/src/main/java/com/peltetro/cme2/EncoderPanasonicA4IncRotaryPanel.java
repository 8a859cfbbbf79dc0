/*
 * Edits the counts per revolution and the single-turn bit count for either the motor or the load
 * feedback device, chosen by the motorEnc flag passed to the constructor, along with an
 * ignore-battery-error check box. The constructor builds the Swing widgets first and then loads
 * the counts and the option word from the shared basicSetup object, so the fields exist before
 * they are filled. Enter and focus-loss events on each text field go to one validation method per
 * field. An accepted counts value is written back to basicSetup, while an accepted bit count goes
 * through the inherited setSingleTurnBits. The inherited m_inhibitGuiEvents flag is shared by the
 * handlers to mute events while the panel rewrites a field itself.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderPanasonicA4IncRotaryPanel extends EncoderNikonAFormatRotaryPanel
{
    /**
     * Last accepted counts per revolution. The focus-loss handler compares the field text against
     * it to detect a change, and rejected input is reset to it.
     */
    private int countsValue;
    /**
     * ANDed into the inherited options word after it has been loaded, so only the bits set in this
     * mask are kept.
     */
    private final int UNUSED_BITS_MASK = 0x4f00003f;
    /**
     * Order matters: initComponents must create the text fields and check box before init writes
     * values into them.
     */
    public EncoderPanasonicA4IncRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard,motorEnc);
        initComponents();
        this.init();
    }
    /**
     * Picks the motor or load getters from basicSetup. Both branches fill countsValue and options
     * and set the border title, replacing the empty title set by initComponents.
     */
    private void init()
    {
        if (motorEncoder)
        {
            countsValue  = basicSetup.getMotorEncCounts();
            options = basicSetup.getMotorEncoderOptions();
            setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        }
        else  //load encoder
        {
           countsValue  = basicSetup.getLoadEncResolution();
           options = basicSetup.getLoadEncoderOptions();
           setBorder(BorderFactory.createTitledBorder("Load Feedback"));
        }
        // initGui runs before the mask below is applied; the mask only changes the stored options
        // word.
        initGui();
        options &= UNUSED_BITS_MASK;
    }
    private void initGui()
    {
        bitsTextField.setText(Integer.toString(this.getSingleTurnBits()));
        countsTextField.setText(Integer.toString(countsValue));
        this.updateBatteryWarnGui();
    }
    /**
     * Parses the counts field as a long so that values just past the int range are clamped instead
     * of rejected. For example, "3000000000" becomes 2147483647 in countsValue. Non-numeric text
     * such as "12a" restores the previous value and returns false, so callers can keep focus in
     * the field.
     */
    private boolean countsTextFiled_ActionPerformed()
    {
        String prevValue;
        long lVal = 1;
        prevValue = Integer.toString(countsValue);
        try
        {
           lVal = Long.parseLong(countsTextField.getText());
        }
        catch (NumberFormatException ex)
        {
           // Puts the last accepted value back in the field before warning; countsValue itself is
           // left unchanged.
           countsTextField.setText(prevValue);
           CmeMsgBox.displayWarningDialog("Integer values only",
                   "Parameter Error");
           return false;
        }
        if(lVal > Integer.MAX_VALUE)
        {
            lVal = Integer.MAX_VALUE;
        }
        countsValue =  (int)lVal;
        updateMotorResolution();
        return true;
    }
    /**
     * Refreshes the amplifier's unit conversion, then stores countsValue in basicSetup as motor
     * counts or as load resolution, matching the branch init chose.
     */
    private void updateMotorResolution()
    {
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder)
        {
            basicSetup.setMotorEncCounts(countsValue);
        }
        else
        {
            basicSetup.setLoadEncResolution(countsValue);
        }
    }
    /**
     * Same validation as handleSingleTurnBitsChange: the text must parse as an int from 2 to 63
     * inclusive. Anything else brings a warning and puts the last accepted bit count back.
     */
    protected boolean bitCountTextFieldActionPerformed()
    {
        String prevValue = Integer.toString(getSingleTurnBits());
        int bits;
          try
          {
             bits = Integer.parseInt(bitsTextField.getText());
          }
          catch (NumberFormatException ex)
          {
             CmeMsgBox.displayWarningDialog("Integer values only.",
                     "Parameter Error");
             // Raised while the field is rewritten, so this panel's handlers, which return early
             // when the flag is set, ignore any event the reset causes.
             m_inhibitGuiEvents = true;
             bitsTextField.setText(prevValue);
             m_inhibitGuiEvents = false;
             return false;
          }
          if ((bits < 2)|| (bits > 63))
          {
              CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only.",
                     "Parameter Error");
              m_inhibitGuiEvents = true;
              bitsTextField.setText(prevValue);
              m_inhibitGuiEvents = false;
              return false;
          }
          this.setSingleTurnBits(bits);
          return true;
    }
    /**
     * Called from the bits field's Enter and focus-loss handlers. Returns false after warning and
     * restoring the previous value, or true after passing the new count to setSingleTurnBits.
     */
    @Override
    protected boolean handleSingleTurnBitsChange()
    {
       String prevValue = Integer.toString(getSingleTurnBits());
       int bits;
          try
          {
             bits = Integer.parseInt(bitsTextField.getText());
          }
          catch (NumberFormatException ex)
          {
             CmeMsgBox.displayWarningDialog("Integer values only.",
                     "Parameter Error");
             m_inhibitGuiEvents = true;
             bitsTextField.setText(prevValue);
             m_inhibitGuiEvents = false;
             return false;
          }
          // Bounds are inclusive: 2 and 63 pass, while 1 and 64 are rejected.
          if ((bits < 2)|| (bits > 63))
          {
              CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only.",
                     "Parameter Error");
              m_inhibitGuiEvents = true;
              bitsTextField.setText(prevValue);
              m_inhibitGuiEvents = false;
              return false;
          }
          this.setSingleTurnBits(bits);
          return true;
    }
    /**
     * Builds the widgets and a GroupLayout that stacks the bits row, the counts row and the check
     * box. Each text field reports both Enter (action) and focus loss to its own handler.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        buttonGroup1 = new ButtonGroup();
        bitsLabel = new JLabel();
        countsLabel = new JLabel();
        bitsTextField = new JTextField();
        countsTextField = new JTextField();
        batteryCheckBox = new JCheckBox();

        // Placeholder title; init replaces it with the motor or load feedback title.
        setBorder(BorderFactory.createTitledBorder(""));

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        countsLabel.setDisplayedMnemonic('C');
        countsLabel.setLabelFor(countsTextField);
        countsLabel.setText("Counts per rev:");

        bitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        bitsTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                bitsTextFieldActionPerformed(evt);
            }
        });
        bitsTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                bitsTextFieldFocusLost(evt);
            }
        });

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Minimum, preferred and maximum sizes are all 80 by 19, which fixes the counts field size
        // in the layout.
        countsTextField.setMaximumSize(new java.awt.Dimension(80, 19));
        countsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
        countsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
        countsTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                countsTextFieldActionPerformed(evt);
            }
        });
        countsTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                countsTextFieldFocusLost(evt);
            }
        });

        batteryCheckBox.setText("Ignore Battery Error");
        batteryCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                batteryCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(countsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup()
                .add(bitsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(bitsTextField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .add(batteryCheckBox))
                .addContainerGap(56, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(bitsLabel)
                .add(bitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(countsLabel)
                .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE)
                .add(batteryCheckBox)
                .addContainerGap())
                );
    }//GEN-END:initComponents

	/**
	 * Validates only when the text differs from countsValue. For example, leaving the field
	 * showing "1024" when countsValue is 1024 does nothing. A rejected value pulls focus back to
	 * the field.
	 */
	private void countsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_countsTextFieldFocusLost
	{//GEN-HEADEREND:event_countsTextFieldFocusLost
            String prevVal = Integer.toString(countsValue);
            if(m_inhibitGuiEvents == false)
            {
                if(countsTextField.getText().compareTo(prevVal)!=0)
                {
                    if(!countsTextFiled_ActionPerformed())
                    {
                        countsTextField.requestFocus();
                    }
                }
            }
	}//GEN-LAST:event_countsTextFieldFocusLost

	/**
	 * Enter key: moves focus on only after the value is accepted, and leaves focus in place after
	 * a rejection.
	 */
	private void countsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_countsTextFieldActionPerformed
	{//GEN-HEADEREND:event_countsTextFieldActionPerformed
            if(m_inhibitGuiEvents)return; 
            if(countsTextFiled_ActionPerformed())
            {
                  countsTextField.transferFocus();
            }
	}//GEN-LAST:event_countsTextFieldActionPerformed

	/**
	 * Uses getSingleTurnBits as the reference for change detection, so the text is compared with
	 * the inherited current bit count.
	 */
	private void bitsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_bitsTextFieldFocusLost
	{//GEN-HEADEREND:event_bitsTextFieldFocusLost
            String prevVal = Integer.toString(getSingleTurnBits());
            if(m_inhibitGuiEvents == false)
            {
                if(bitsTextField.getText().compareTo(prevVal)!=0)
                {
                    if(!this.handleSingleTurnBitsChange())
                    {
                        bitsTextField.requestFocus();
                    }
                }
            }
	}//GEN-LAST:event_bitsTextFieldFocusLost

	/**
	 * The flag stays raised for the whole call. On success it is still set when transferFocus
	 * runs, while on a rejected value handleSingleTurnBitsChange has already cleared it. Either
	 * way it ends cleared.
	 */
	private void bitsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_bitsTextFieldActionPerformed
	{//GEN-HEADEREND:event_bitsTextFieldActionPerformed
            if(m_inhibitGuiEvents)return;
            m_inhibitGuiEvents = true;
            if(this.handleSingleTurnBitsChange())
            {
                bitsTextField.transferFocus();
            }
            m_inhibitGuiEvents = false;
	}//GEN-LAST:event_bitsTextFieldActionPerformed

	/**
	 * Passes the check box state straight to the inherited setBatteryWarn unless events are muted.
	 */
	private void batteryCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_batteryCheckBoxActionPerformed
	{//GEN-HEADEREND:event_batteryCheckBoxActionPerformed
            if(m_inhibitGuiEvents)return;
            this.setBatteryWarn(batteryCheckBox.isSelected());
	}//GEN-LAST:event_batteryCheckBoxActionPerformed
                        // Variables declaration - do not modify//GEN-BEGIN:variables
                        private JCheckBox batteryCheckBox;
                        private JLabel bitsLabel;
                        private JTextField bitsTextField;
                        private ButtonGroup buttonGroup1;
                        private JLabel countsLabel;
                        private JTextField countsTextField;
                        // End of variables declaration//GEN-END:variables

}
