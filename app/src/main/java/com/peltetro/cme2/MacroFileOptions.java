/*
 * Runs a small modal dialog that asks for a MACRO node address between 0 and 255 and hands the
 * accepted value back through getAddress. When shown, it attaches its key listeners and three
 * observers to the program manager and the amplifier in use, and dispose detaches them again. The
 * field is pre-filled from parameter 257: with "0" for a virtual amplifier, otherwise through
 * getParamFromAmp, and updateGUI shows the value it gets. An entry is checked when the user
 * presses Enter or leaves the field, and a bad one is put back to the last accepted value. Cancel
 * and window close set the address to null, so a caller reads null as "cancelled".
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MacroFileOptions extends CME2Dialog
{
    private JButton okButton;
    private JButton cancelButton;
    private JTextField addrTextField;
    private JLabel slaveAddrLabel;
    /**
     * Last accepted address as a decimal string; it becomes null when the dialog is cancelled or
     * closed from the title bar.
     */
    private String address;

    public MacroFileOptions(Frame parent, boolean modal)
    {
        super(parent, "", modal);
        screenName = "MACRO File Save";
        initComponents();
    }

    @Override
    public void show()
    {
        addKeyListeners(getContentPane().getComponents());

        // These three observers are removed again in dispose, so every show must be paired with a
        // dispose or they stay attached to shared notifiers.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        //center the window on the mainFrame window
        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                    getPreferredSize(), MainApplication.mainFrame.getLocation()));

        // parameter 257 holds the node address
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) updateGUI((short) 257, "0");
        else getParamFromAmp((short) 257, (short) 0);

        // Packs after the field may have been filled, so the size fits the final contents before
        // the dialog becomes visible.
        pack();
        super.show();
    }

    @Override
    public void dispose()
    {
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }


    /**
     * Accepts only whole numbers from 0 through 255: "12" passes, while "256", "-1", "" and "abc"
     * fail, the last two through NumberFormatException.
     */
    private boolean isAddrValid(String addr)
    {
        try
        {
            int x = Integer.parseInt(addr);
            return (x < 0 || x > 255) ? false : true;
        }
        catch (NumberFormatException ex)
        {
        }
        return (false);
    }

    /**
     * Rejected text is replaced by the previous good address. The warning box takes focus from the
     * field, so m_inhibitGuiEvents is set around it to keep addrTextFieldFocusLost from validating
     * the restored text a second time.
     */
    private void handleAddrChange(String addr)
    {
        if (!isAddrValid(addr))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Node address must be in the range 0 to 255." , "Invalid Entry" );
            addrTextField.setText(address);
            m_inhibitGuiEvents = false;
            return;
        }
        address = addr;
    }

    /**
     * Read after the dialog closes; null means Cancel or window close, anything else is a value
     * that passed isAddrValid or came from parameter 257.
     */
    public String getAddress()
    {
        return (address);
    }

    /**
     * Keeps only the low byte of the parameter, so "300" becomes 300 & 0xFF = 44 and "-1" becomes
     * 255. A value that is not an integer throws from parseInt.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        if (paramId == 257)
        {
            int addr = Integer.parseInt(newValue);
            addr = addr & 0xFF;
            address = Integer.toString(addr);
            addrTextField.setText(address);
        }
    }

    private void initComponents() // GEN-BEGIN:initComponents
    {
        slaveAddrLabel = new JLabel();
        addrTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window also runs formWindowClosing, which clears the address before
        // disposing.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent evt)
                    {
                        formWindowClosing(evt);
                    }
                });

        slaveAddrLabel.setText("MACRO node:");

        addrTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        addrTextField.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        addrTextFieldActionPerformed(evt);
                    }
                });

        addrTextField.addFocusListener(new FocusAdapter()
                {
                    public void focusLost(FocusEvent evt)
                    {
                        addrTextFieldFocusLost(evt);
                    }
                });


        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        okButtonActionPerformed(evt);
                    }
                });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        cancelButtonActionPerformed(evt);
                    }
                });


        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text field is held at a fixed 44-pixel width, and the OK and Cancel buttons are
        // right-aligned below it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                     .addContainerGap()
                     .add(slaveAddrLabel)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(addrTextField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                     .addContainerGap(52, Short.MAX_VALUE)
                    )
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                     .addContainerGap(50, Short.MAX_VALUE)
                     .add(okButton)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(cancelButton)
                     .addContainerGap()
                    )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                     .addContainerGap()
                     .add(layout.createParallelGroup(GroupLayout.BASELINE)
                          .add(slaveAddrLabel)
                          .add(addrTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         )
                     .addPreferredGap(LayoutStyle.RELATED, 41, Short.MAX_VALUE)
                     .add(layout.createParallelGroup(GroupLayout.BASELINE)
                          .add(cancelButton)
                          .add(okButton)
                         )
                     .addContainerGap()
                    )
        );
        pack();
    } // GEN-END:initComponents

    private void formWindowClosing(WindowEvent evt)// GEN-FIRST:event_formWindowClosing
    {
        // Null tells the caller that no address was chosen.
        address = null;
        dispose();
    }// GEN-LAST:event_formWindowClosing

    private void cancelButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_cancelButtonActionPerformed
    {
        address = null;
        dispose();
    }// GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_okButtonActionPerformed
    {
        // OK leaves address as the last value accepted by handleAddrChange or set by updateGUI.
        dispose();
    }// GEN-LAST:event_okButtonActionPerformed

    private void addrTextFieldFocusLost(FocusEvent evt)// GEN-FIRST:event_addrTextFieldFocusLost
    {
        // Skips validation while the warning box from handleAddrChange is up and the field is
        // being reset.
        if (m_inhibitGuiEvents) return;
        handleAddrChange(addrTextField.getText());
    }// GEN-LAST:event_addrTextFieldFocusLost

    private void addrTextFieldActionPerformed(ActionEvent evt)// GEN-FIRST:event_addrTextFieldActionPerformed
    {
        // Enter validates right away, without checking the inhibit flag.
        handleAddrChange(addrTextField.getText());
    }// GEN-LAST:event_addrTextFieldActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Builds the dialog on the event dispatch thread with a throwaway parent frame; show still
        // reads MainApplication.progMgr.
        EventQueue.invokeLater(new Runnable()
         {
             public void run()
             {
                 new MacroFileOptions(new JFrame(), true).setVisible(true);
             }
         }

                              );
    }
}
