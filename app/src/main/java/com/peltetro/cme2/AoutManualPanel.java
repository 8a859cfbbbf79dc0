/*
 * Lets the user view and set the programmed analog output value, which is amplifier parameter 309,
 * in millivolts. m_aoutValue holds the last accepted value. It starts as the parameter's local
 * value and is updated only when a change succeeds. Both Enter and focus loss go through
 * aoutValueTextField_valueChanged, which first validates the text and then commits it through
 * handleTextFieldChange. While a change is in progress, the inherited m_inhibitGuiEvents flag is
 * set so that a focus-lost event arriving mid-change does not start a second change.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Displays the Analog Output Manual Control panel.
 */
public class AoutManualPanel extends CME2Panel
{
    String m_aoutValue;

    /**
     * Creates new form AoutManualPanel.
     */
    public AoutManualPanel()
    {
        // Must run before the text field is filled in, because it creates the field.
        initComponents();
        m_aoutValue = MainApplication.progMgr.ampInUse.
                getParameterLocalValue( (short) 309, (short) 0 );
        aoutValueTextField.setText( m_aoutValue );
    }

    /**
     * aoutValueTextField value changed.
     * 
     * @return true if the change was successful; false otherwise.
     */
    public boolean aoutValueTextField_valueChanged()
    {
        // Blocks aoutValueTextFieldFocusLost from re-entering while validation or the commit moves
        // focus. Every return path below clears the flag again.
        m_inhibitGuiEvents = true;
        // The text is checked against parameter 309's rules before anything is sent. If the check
        // fails, the field goes back to the last accepted value and false is returned.
        if ( !MainApplication.progMgr.ampInUse.isValid(
                (short) 309,
                aoutValueTextField.getText(), (short) 0, false, true ) )
        {
            aoutValueTextField.setText( m_aoutValue );
            m_inhibitGuiEvents = false;
            return false;
        }
        // Commits the new text with the old value passed alongside it. Only on success does the
        // new text become the accepted value.
        if ( handleTextFieldChange( (short) 309,
                aoutValueTextField.getText(), m_aoutValue,
                (short) 0, aoutValueTextField ) )
        {
            m_aoutValue = aoutValueTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        progValueLabel = new JLabel();
        aoutValueTextField = new JTextField();
        progValueUnitsLabel = new JLabel();

        progValueLabel.setDisplayedMnemonic('p');
        progValueLabel.setLabelFor(aoutValueTextField);
        progValueLabel.setText("Programmed Value:"); // NOI18N
        progValueLabel.getAccessibleContext().setAccessibleParent(null);

        aoutValueTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // This placeholder is replaced by the parameter's value in the constructor.
        aoutValueTextField.setText(" "); // NOI18N
        aoutValueTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aoutValueTextFieldActionPerformed(evt);
            }
        });
        aoutValueTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                aoutValueTextFieldFocusLost(evt);
            }
        });

        progValueUnitsLabel.setText("mV"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(progValueLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aoutValueTextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progValueUnitsLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(progValueLabel)
                    .addComponent(aoutValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(progValueUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void aoutValueTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_aoutValueTextFieldFocusLost
    {//GEN-HEADEREND:event_aoutValueTextFieldFocusLost
        // Ignores focus changes caused by an edit that is already in progress.
        if ( m_inhibitGuiEvents )
        {
            return;
        }

        // Only edited text is committed. Tabbing away without a change sends nothing.
        if ( aoutValueTextField.getText().compareTo( m_aoutValue ) != 0 )
        {
            if ( !aoutValueTextField_valueChanged() )
            {
                // A rejected value keeps focus in the field so the user can correct it.
                aoutValueTextField.requestFocus();
            }
        }

    }//GEN-LAST:event_aoutValueTextFieldFocusLost

    private void aoutValueTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_aoutValueTextFieldActionPerformed
    {//GEN-HEADEREND:event_aoutValueTextFieldActionPerformed
        // Unlike focus loss, Enter commits even when the text is unchanged. On success focus moves
        // to the next component, and on failure it stays here.
        if ( aoutValueTextField_valueChanged() )
        {
            aoutValueTextField.transferFocus();
        }
        else
        {
            aoutValueTextField.requestFocus();
        }
    }//GEN-LAST:event_aoutValueTextFieldActionPerformed



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField aoutValueTextField;
    private JLabel progValueLabel;
    private JLabel progValueUnitsLabel;
    // End of variables declaration//GEN-END:variables

}
