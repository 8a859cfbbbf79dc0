/*
 * The wizard's first step, where the user chooses between serial ports and a CAN network. On each
 * setVisible call it reads the wizard's device type into a local field and sets the matching radio
 * button. The radio buttons write 0 (serial) or 1 (CAN) into that field. Next stores the field
 * back in the wizard before moving it on, and Cancel goes straight to the wizard.
 */
package com.peltetro.cme2;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CommWizMainPanel extends JPanel
{

    public CommWizMainPanel(CommunicationsWizard cw)
    {
        titleLabel = new JLabel();
        serialRadioButton = new JRadioButton();
        canRadioButton = new JRadioButton();
        buttonGroup = new ButtonGroup();
        nextButton = new JButton();
        cancelButton = new JButton();
        gridBagLayout1 = new GridBagLayout();
        commWizard = cw;
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds both radio buttons to one ButtonGroup, so only one can be selected at a time. In the
     * constraints, anchor 17 is WEST and 10 is CENTER. Font style 1 is bold.
     */
    void jbInit() throws Exception
    {
        serialRadioButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                serialRadioButton_actionPerformed();
            }

        }
);
        canRadioButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                canRadioButton_actionPerformed();
            }

        }
);
        buttonGroup.add(serialRadioButton);
        buttonGroup.add(canRadioButton);
        titleLabel.setFont(new Font("Dialog", 1, 13));
        titleLabel.setText("Select device:");
        setLayout(gridBagLayout1);
        serialRadioButton.setMnemonic('S');
        serialRadioButton.setText("Serial Ports");
        canRadioButton.setMnemonic('A');
        canRadioButton.setText("CAN Network");
        nextButton.setActionCommand("nextButton");
        nextButton.setMnemonic('N');
        nextButton.setText("Next >");
        nextButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                nextButton_actionPerformed();
            }

        }
);
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }

        }
);
        add(serialRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 30, 0, 0), 0, 0));
        add(canRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 30, 0, 0), 0, 0));
        add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(17, 18, 0, 34), 0, 0));
        add(cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(26, 0, 14, 9), 0, 0));
        add(nextButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(26, 51, 14, 9), 0, 0));
    }

    /**
     * Reloads the device type from the wizard on every call, even when the panel is being hidden,
     * so the radio buttons match the wizard's current choice.
     */
    public void setVisible(boolean show)
    {
        setDeviceType(commWizard.getDeviceType());
        nextButton.requestFocus();
        super.setVisible(show);
    }

    /**
     * Type 0 selects Serial. Any other value selects CAN, but the exact value is kept in
     * deviceType and later passed to the wizard unchanged. Calling setSelected in code fires no
     * action event, so the field has to be set here directly.
     */
    public void setDeviceType(int dt)
    {
        deviceType = dt;
        if(deviceType == 0)
            serialRadioButton.setSelected(true);
        else
            canRadioButton.setSelected(true);
    }

    /**
     * The device type has to be written back before setNextStep, so the wizard moves on with the
     * user's choice.
     */
    private void nextButton_actionPerformed()
    {
        commWizard.setDeviceType(deviceType);
        commWizard.setNextStep();
    }

    private void cancelButton_actionPerformed()
    {
        commWizard.cancel();
    }

    void serialRadioButton_actionPerformed()
    {
        deviceType = 0;
    }

    void canRadioButton_actionPerformed()
    {
        deviceType = 1;
    }

    private JLabel titleLabel;
    private JRadioButton serialRadioButton;
    private JRadioButton canRadioButton;
    private ButtonGroup buttonGroup;
    private JButton nextButton;
    private JButton cancelButton;
    private CommunicationsWizard commWizard;
    private GridBagLayout gridBagLayout1;
    /**
     * 0 for serial and 1 for CAN when set by the radio buttons. It is sent to the wizard only when
     * Next is pressed.
     */
    private int deviceType;
}
