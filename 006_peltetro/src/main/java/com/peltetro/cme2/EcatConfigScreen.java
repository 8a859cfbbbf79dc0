/*
 * Polls the amplifier every 200 ms for parameter 257 and shows its low byte as two hex digits (S1
 * from the upper nibble, S2 from the lower) next to the full decimal value. The timer listener
 * sends a request only while okToSendTimerCmd is true and clears it at once, and updateGUI sets it
 * again when the reply arrives, so at most one poll is in flight. show registers three observers
 * and starts the timer. dispose removes the same observers and stops the timer, commErrorOccurred
 * stops polling and empties sendList, and refreshScreen restarts the timer.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EcatConfigScreen extends NetworkConfigScreen {
    private JButton closeButton;
    private JLabel resultingAddrLabel;
    private JLabel resultingAddrValue;
    private JLabel s1Label;
    private JLabel s1ValueLabel;
    private JLabel s2Label;
    private JLabel s2ValueLabel;

    /** Creates new form EcatConfigScreen */
    public EcatConfigScreen(Frame parent, boolean modal) {
        // The modal argument is not passed on: the dialog is always non-modal, so show returns and
        // the timer keeps updating the labels while other windows stay usable.
        super(parent, false);

        // The timer is created here but not started; polling only begins in show or refreshScreen.
        m_paramMonitorTimer = new Timer(200, new LineStateTimerListener());
        screenName = "EtherCAT Settings";
        // The labels must exist before the first reply reaches displaySwitches.
        initComponents();
    }

    /** Display the EtherCAT Config screen */
    public void show() {
        // The timer starts before the dialog is visible, so the first poll can go out within 200
        // ms of opening.
        startMonitorTimer();
        addKeyListeners(getContentPane().getComponents());
        // Each observer added here is removed in dispose using the same object, so the notifiers
        // stop calling into a closed dialog.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        // set the screen location based on the main frame
        setLocation(Utility.getCenterScreenLoc(
                MainApplication.mainFrame.getSize(), getPreferredSize(), MainApplication.mainFrame.getLocation()));
        // The location is worked out from the preferred size first, and pack then applies that
        // size.
        pack();
        super.show();
    } // show


    /** Closes the dialog */
    public void dispose() {
        // These removals mirror the registrations in show and run before super.dispose.
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(getContentPane().getComponents());
        // The timer is stopped so that no poll is sent after the dialog has closed.
        stopMonitorTimer();
        super.dispose();
    } // dispose()


    // Stop polling and drop pending requests on a communication error.
    protected void commErrorOccurred() {
        stopMonitorTimer();
        // Requests already queued are dropped; polling resumes only when refreshScreen restarts
        // the timer.
        sendList.clear();
    }


    protected void refreshScreen() {
        // This restarts the timer that commErrorOccurred may have stopped.
        startMonitorTimer();
        super.refreshScreen();
    } // refreshScreen


    /**
     * Fires on each 200 ms tick and acts as a gate, skipping the tick while an earlier request for
     * 257 is still unanswered.
     */
    protected class LineStateTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            if (okToSendTimerCmd) {
                okToSendTimerCmd = false;
            }
            else {
                return;
            }
            // Asks for parameter 257 with a second argument of 0; the reply comes back through
            // updateGUI.
            getParamFromAmp((short)257, (short)0);
        }
    } // class LineStateTimerListener


    // GUI updater routine called by parameter fetcher.
    protected void updateGUI(short paramId, String newValue) {
        // Only parameter 257 is handled; replies for any other id are ignored and leave the gate
        // unchanged.
        switch (paramId) {
            case 257:
                // If newValue is not a decimal short, parseShort throws before the gate is
                // reopened, so later ticks send nothing.
                displaySwitches(Short.parseShort(newValue));
                // Reopens the gate so that the next tick can send a new request.
                okToSendTimerCmd = true;
                break;

            default:
                break;
        }
    } // updateGUI


    // Display the two switch values and the resulting address.
    private void displaySwitches(short addrVal) {
        // Only the low byte is split into digits. For example, addrVal 298 (0x12A) gives S1 "2"
        // and S2 "A", while the resulting value shows "298".
        s1ValueLabel.setText(Integer.toHexString((addrVal & 0xF0) >> 4).toUpperCase());
        s2ValueLabel.setText(Integer.toHexString(addrVal & 0xF).toUpperCase());
        resultingAddrValue.setText(Short.toString(addrVal));
    } // displaySwitches

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        s1Label = new JLabel();
        s2Label = new JLabel();
        resultingAddrLabel = new JLabel();
        resultingAddrValue = new JLabel();
        s2ValueLabel = new JLabel();
        s1ValueLabel = new JLabel();
        closeButton = new JButton();

        // Both closing paths end in the overridden dispose, so observer removal and timer shutdown
        // also happen when the window is closed from its frame.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        s1Label.setText("S1:");

        s2Label.setText("S2:");

        resultingAddrLabel.setText("Resulting Device ID:");

        resultingAddrValue.setBackground(SystemColor.info);
        resultingAddrValue.setHorizontalAlignment(SwingConstants.TRAILING);
        // "1" is a placeholder that stays on screen until the first reply arrives.
        resultingAddrValue.setText("1");
        resultingAddrValue.setOpaque(true);

        s2ValueLabel.setBackground(SystemColor.info);
        s2ValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        s2ValueLabel.setText("1");
        s2ValueLabel.setOpaque(true);

        s1ValueLabel.setBackground(SystemColor.info);
        s1ValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        s1ValueLabel.setText("1");
        s1ValueLabel.setOpaque(true);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The value column is shrink-to-fit (resizable false), so the S1 and S2 labels stretch to
        // the width of the widest value label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(resultingAddrLabel)
                    .add(s2Label)
                    .add(s1Label))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(s1ValueLabel, 0, 0, Short.MAX_VALUE)
                    .add(s2ValueLabel, 0, 0, Short.MAX_VALUE)
                    .add(resultingAddrValue, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(44, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(116, Short.MAX_VALUE)
                .add(closeButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(s1ValueLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(s2ValueLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(resultingAddrValue))
                    .add(layout.createSequentialGroup()
                        .add(s1Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(s2Label)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(resultingAddrLabel)))
                .addPreferredGap(LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                .add(closeButton)
                .addContainerGap())
        );

        // Sizes the dialog here so that show can read a preferred size before the dialog is
        // displayed.
        pack();
    }

    private void formWindowClosing(WindowEvent evt) {
        dispose();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the Swing event thread, with a throwaway JFrame as its
        // parent.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new EcatConfigScreen(new JFrame(), true).setVisible(true);
            }
        });
    }


}
