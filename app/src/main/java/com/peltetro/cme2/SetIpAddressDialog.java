/*
 * Lets the user view and edit a four-octet IP address held in amplifier parameter 287, with one
 * text field per octet. On show it registers for command-complete and comm-error notices, requests
 * the parameter and waits up to 500 ms. Replies arrive through updateGUI, which splits the int
 * into octets and fills both partValues and the fields. Each field validates its text on Enter or
 * focus loss through handleIpAddressPartChange, so partValues only takes accepted octets. OK packs
 * partValues back into one int, then stores, sends and flashes it; dispose removes the observers.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class SetIpAddressDialog extends CME2Dialog {

    /**
     * Text fields in octet order, indexed by PART1..PART4 so that the loops and all four per-field
     * handlers can share handleIpAddressPartChange.
     */
    private final JTextField ipAddrParts[];
    /**
     * Last accepted value of each octet, 0 to 255. OK saves this array rather than the field text,
     * and each field's text is compared against it to detect an edit.
     */
    private final int partValues[];
    /**
     * Array indexes 0 to 3. The loops run from PART1 to PART4 inclusive, so these must stay
     * contiguous. Index 0 holds the least significant byte of the packed address.
     */
    private static final int PART1 = 0;
    private static final int PART2 = 1;
    private static final int PART3 = 2;
    private static final int PART4 = 3;
    /**
     * Set when the window is closed from its frame so that the focus-lost handlers skip
     * validation; show() clears it each time the dialog is reopened.
     */
    private boolean discardChanges = false;

    /**
     * The fields exist only after initComponents, so ipAddrParts must be built after it. All
     * octets start at 0, matching the fields' initial "0" text.
     */
    public SetIpAddressDialog(Frame parent) {
        super(parent, "", true);
        screenName = "Set IP Address";
        initComponents();
        ipAddrParts = new JTextField[] {ipAddrTextField1, ipAddrTextField2, ipAddrTextField3, ipAddrTextField4};
        partValues = new int[] {0, 0, 0, 0};
    }

    public String getTitle() {
        return screenName;
    }

    /**
     * The observers are attached before the request is sent so that its reply or failure reaches
     * this dialog. getIpAddress blocks for up to 500 ms before the dialog appears.
     */
    @Override
    public void show() {
        discardChanges = false;
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        getIpAddress(this);
        super.show();
    }

    /**
     * Detaches the two observers attached in show(), so a closed dialog stops receiving parameter
     * and error notices; reopening attaches them again.
     */
    @Override
    public void dispose() {
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        super.dispose();
    }

    /**
     * Only replies for parameter 287 are handled. The value arrives as the decimal text of the
     * packed int, which is negative when the top octet is above 127.
     */
    protected void updateGUI(short paramId, String paramValue) {
        if (paramId == 287) {
            updateGUI(Integer.parseInt(paramValue));
        }
    }

    /**
     * When a command on parameter 287 fails, the fields are reset from the amplifier object's
     * local value for 287 instead of passing the failure to the base class.
     */
    protected void commandFailed(CommCommand cmd) {
        if (cmd.getParameterId() == 287) {
            updateGUI(Integer.parseInt
                    (MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 287, (short) 0)));
        } else {
            super.commandFailed(cmd);
        }
    }

    /**
     * Replaces both the stored octets and the field text together, so a later focus loss finds the
     * text equal to partValues and does nothing.
     */
    private void updateGUI(int ipAddr) {
        final int parts[] = ipAddressToParts(ipAddr);
        for (int i = PART1; i <= PART4; i++) {
            partValues[i] = parts[i];
            ipAddrParts[i].setText(Integer.toString(partValues[i]));
        }
    }

    /**
     * Returns true when the field text is accepted or unchanged and false when it is rejected;
     * callers use false to keep focus on the field. Example: partValues[1] is 168 and the user
     * types 300. Parsing succeeds but the range check fails, so the text goes back to "168", a
     * warning is shown and false is returned.
     */
    private boolean handleIpAddressPartChange(int part) {
        final String currentValue = Integer.toString(partValues[part]);
        final String userValue    = ipAddrParts[part].getText();

        // If doing screen update or the value does not
        // differ from what's is in the current list then return.
        if (!m_inhibitGuiEvents && (!userValue.equals(currentValue))) {
            // Raised for the duration of the check. Nested calls, such as a focus loss caused by
            // the warning dialog, then return true at once without validating again, and the OK
            // handler ignores clicks meanwhile.
            m_inhibitGuiEvents = true;
            boolean result = false;
            int newValue = 0;

            // Empty text, or a number beyond int range, throws NumberFormatException and is
            // treated like an out-of-range number.
            try {
                newValue = Integer.parseInt(userValue);
                result = ((newValue >= 0) && (newValue <= 255));
            } catch (NumberFormatException numberFormatException) {
                result = false;
            }

            if (result) {
                partValues[part] = newValue;
            } else {
                // Restore the text field back to the current value.
                ipAddrParts[part].setText(currentValue);
                CmeMsgBox.displayWarningDialog("Integer value in the range [0...255] only", "Invalid Data");
            }
            // Cleared on both outcomes; without this, every later edit and the OK button would be
            // ignored.
            m_inhibitGuiEvents = false;
            return result;
        }
        // Also reached by a call nested inside another check, which counts as accepted.
        return true;
    }

    /**
     * Splits a packed address into octets, lowest byte first. Example: 16820416 gives {192, 168,
     * 0, 1}.
     */
    protected static int[] ipAddressToParts(int ipAddress) {
        int parts[] = new int[4];
        for (int i = PART1; i <= PART4; i++) {
            // The shift is arithmetic, so for a negative address the high bits fill with ones. The
            // 0xff mask keeps each part in 0 to 255: for example, -939524096 >> 24 is -56, which
            // masks to 200.
            parts[i] = (ipAddress >> (i * 8)) & 0xff;
        }
        return parts;
    }

    /**
     * Static so that another dialog instance can be passed in. wait releases the monitor on
     * instance, so a notify on that object ends the wait early; otherwise it returns after 500 ms.
     * An interrupt also ends the wait and is ignored, and the dialog opens with whatever values
     * the fields hold.
     */
    protected static void getIpAddress(CME2Dialog instance) {
        // Request the IP address from the amp and wait briefly for the reply.
        synchronized (instance) {
            instance.getParamFromAmp
                    ((short) 287, (short) 0);
            try {
                instance.wait(500);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Inverse of ipAddressToParts: octet i is shifted to byte position i. Example: {192, 168, 0,
     * 1} gives 192 + 168*256 + 0 + 1*16777216 = 16820416. A top octet above 127 makes the int
     * negative; for example, {0, 0, 0, 200} gives -939524096, which ipAddressToParts turns back
     * into the same octets.
     */
    protected static void saveIpAddress(CME2Dialog instance, int[] ipAddrParts) {

        // Pack the octets into IP address
        int ipAddr = 0;
        for (int i = PART1; i <= PART4; i++) {
            ipAddr |= (ipAddrParts[i] << (i * 8));
        }

        // The amplifier object's local copy is updated first, then the same decimal text is sent,
        // then writeParamToFlash is called for 287. All three use a units value of 0.
        MainApplication.progMgr.ampInUse.setParameterLocalValue
                ((short) 287, Integer.toString(ipAddr), (short)0);
        instance.sendParameter  (
                (short) 287, Integer.toString(ipAddr), (short)0);
        instance.writeParamToFlash((short) 287);
    }


    /**
     * Swing GUI builder block. It creates four fields, three dot labels and two buttons, and wires
     * each field's Enter and focus-lost events to that field's own handlers. The fields sit in one
     * row above right-aligned OK and Cancel buttons.
     */
    private void initComponents() //GEN-BEGIN:initComponents
    {
        ipAddrTextField1 = new JTextField();
        ipAddrTextField2 = new JTextField();
        ipAddrTextField3 = new JTextField();
        ipAddrTextField4 = new JTextField();
        dot1 = new JLabel();
        dot2 = new JLabel();
        dot3 = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the frame disposes the dialog, which runs the overridden dispose() and
        // detaches the observers. The windowClosing listener sets discardChanges before this
        // happens.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        ipAddrTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        ipAddrTextField1.setText("0");
        // Focus loss validates the octet; Enter, the action event, validates it and then moves on.
        ipAddrTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ipAddrTextField1FocusLost(evt);
            }
        });
        ipAddrTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ipAddrTextField1ActionPerformed(evt);
            }
        });

        ipAddrTextField2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        ipAddrTextField2.setText("0");
        ipAddrTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ipAddrTextField2FocusLost(evt);
            }
        });
        ipAddrTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ipAddrTextField2ActionPerformed(evt);
            }
        });

        ipAddrTextField3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        ipAddrTextField3.setText("0");
        ipAddrTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ipAddrTextField3FocusLost(evt);
            }
        });
        ipAddrTextField3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ipAddrTextField3ActionPerformed(evt);
            }
        });

        ipAddrTextField4.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        ipAddrTextField4.setText("0");
        ipAddrTextField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ipAddrTextField4FocusLost(evt);
            }
        });
        ipAddrTextField4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ipAddrTextField4ActionPerformed(evt);
            }
        });

        dot1.setFont(new Font("Tahoma", Font.BOLD, 12));
        dot1.setText(".");

        dot2.setFont(new Font("Tahoma", Font.BOLD, 12));
        dot2.setText(".");

        dot3.setFont(new Font("Tahoma", Font.BOLD, 12));
        dot3.setText(".");

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Horizontally, the four 38-pixel fields and the dots form one row indented 41 pixels,
        // with the buttons on the trailing edge. Vertically, the field row is baseline-aligned and
        // sits 28 pixels above the button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addComponent(ipAddrTextField1, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dot1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ipAddrTextField2, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dot2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ipAddrTextField3, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dot3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ipAddrTextField4, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(44, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(39, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ipAddrTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ipAddrTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ipAddrTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ipAddrTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dot1)
                    .addComponent(dot2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dot3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addGap(19, 19, 19))
        );
        pack();
    }//GEN-END:initComponents

    /**
     * Enter on a field moves focus to the next component when the value is accepted. On rejection
     * the text has already been restored and focus stays. Fields 2 to 4 follow the same pattern.
     */
    private void ipAddrTextField1ActionPerformed(ActionEvent evt) {
        if (handleIpAddressPartChange(PART1)) {
            ipAddrTextField1.transferFocus();
        }
    }

    /**
     * A rejected value pulls focus back, so the user must fix it before leaving the field. This is
     * skipped while the window is closing.
     */
    private void ipAddrTextField1FocusLost(FocusEvent evt) {
        if (!discardChanges && !handleIpAddressPartChange(PART1)) {
            ipAddrTextField1.requestFocus();
        }
    }

    private void ipAddrTextField2FocusLost(FocusEvent evt) {
        if (!discardChanges && !handleIpAddressPartChange(PART2)) {
            ipAddrTextField2.requestFocus();
        }
    }

    private void ipAddrTextField2ActionPerformed(ActionEvent evt) {
        if (handleIpAddressPartChange(PART2)) {
            ipAddrTextField2.transferFocus();
        }
    }

    private void ipAddrTextField3FocusLost(FocusEvent evt) {
        if (!discardChanges && !handleIpAddressPartChange(PART3)) {
            ipAddrTextField3.requestFocus();
        }
    }

    private void ipAddrTextField3ActionPerformed(ActionEvent evt) {
        if (handleIpAddressPartChange(PART3)) {
            ipAddrTextField3.transferFocus();
        }
    }

    private void ipAddrTextField4FocusLost(FocusEvent evt) {
        if (!discardChanges && !handleIpAddressPartChange(PART4)) {
            ipAddrTextField4.requestFocus();
        }
    }

    private void ipAddrTextField4ActionPerformed(ActionEvent evt) {
        if (handleIpAddressPartChange(PART4)) {
            ipAddrTextField4.transferFocus();
        }
    }

    /**
     * Saves partValues, the last accepted octets, rather than reading the field text directly.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        // Ignore while a field change is still being handled.
        if (m_inhibitGuiEvents) {
            return;
        }
        saveIpAddress(this, partValues);
        dispose();
    }

    /**
     * Closes without sending anything; partValues is refilled from the amplifier the next time
     * show() runs.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Setting discardChanges lets focus leave a field holding bad text during closing without a
     * warning or a refocus.
     */
    private void formWindowClosing(WindowEvent evt) {
        discardChanges = true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    /**
     * Generated component fields. initComponents assigns them, and the constructor copies the four
     * text fields into ipAddrParts.
     */
    private JLabel dot1;
    private JLabel dot2;
    private JLabel dot3;
    private JTextField ipAddrTextField1;
    private JTextField ipAddrTextField2;
    private JTextField ipAddrTextField3;
    private JTextField ipAddrTextField4;
    private JButton okButton;
    // End of variables declaration//GEN-END:variables

}
