/*
 * Swing panel that shows an IO module's CAN network settings and error status, an EtherCAT area
 * that is always hidden, and the run state of a CVM control program, with a button to reset the
 * module. Outside code pushes values in as decimal strings or status words through the update and
 * handle methods, which turn them into label text, text area lines and LED icons. The panel reads
 * shared global state from MainApplication: progMgr.ampInUse supplies the hardware type and
 * feature flags, mainFrame loads the icons, and canIoScreen is the parent of the reset dialogs.
 * The CVM screen is built only when a library folder holds a specific jar, and the CVM button
 * checks for that jar again before it opens the screen.
 */
package com.peltetro.canio;

import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.CvmConfigScreen;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cme2.SaveDataDialog;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CtrlAndStatusPanel extends JPanel {

    /**
     * Loaded once in myInit and reused on every handleCvmCmdComplete call: green when the program
     * is running, yellow when it is not.
     */
    private ImageIcon greenLed, yellowLed;
    /**
     * Stays null when the library jar is missing at construction; cvmButtonActionPerformed uses it
     * only after the availability check passes.
     */
    public CvmConfigScreen cvmConfigScreen;

    /**
     * initComponents runs first so every widget field exists before anything else can use it.
     */
    public CtrlAndStatusPanel() {
        initComponents();
        myInit();
    }

    /**
     * Needs MainApplication.mainFrame to be set before this panel is built, because the icons are
     * loaded through it.
     */
    private void myInit() {
        if (isCvmResourceAvailable())
            cvmConfigScreen = new CvmConfigScreen();

        greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
        yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");
    }

    /**
     * Reads the amplifier in use at call time, so calling it again after the hardware changes
     * shows or hides the CAN panel to match; the EtherCAT panel is hidden on every call.
     */
    protected void updateNetwork() {
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        canStatusPanel.setVisible(IoModuleConstants.isCanModule(hwType));
        ecatStatusPanel.setVisible(false);
    }

    /**
     * When the amplifier is capable, the controls are enabled but the LED and status text keep
     * their previous values until handleCvmCmdComplete sets them; when it is not, both are cleared
     * so no old state is left on screen.
     */
    public void initCvmPanel() {
        if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
            cvmLabel.setEnabled(true);
            cvmButton.setEnabled(true);
        } else {
            cvmLabel.setEnabled(false);
            ledCvm.setIcon(null);
            cvmStatus.setText("");
            cvmButton.setEnabled(false);
        }
    }

    /**
     * Only bit 0 of the status word is tested, so other bits do not matter: status 3 shows Running
     * with the green LED, and status 2 shows Not Running with the yellow LED.
     */
    public void handleCvmCmdComplete(short status) {
        if ((status & 0x01) == 0x01) {
            cvmStatus.setText(" Running");
            ledCvm.setIcon(greenLed);
        } else {
            cvmStatus.setText(" Not Running");
            ledCvm.setIcon(yellowLed);
        }
    }

    /**
     * Short.parseShort throws NumberFormatException for text that is not a decimal short. For
     * example, "5" gives 0x0005, which masks to state index 1, and 0x0005 & 0x1f30 is 0, so the
     * text area shows OK.
     */
    public void updateCanStatus(String newValue) {
        short canStatus = Short.parseShort(newValue);
        // Keeping only the low two bits makes the index always 0 to 3, so CAN_STATES is read only
        // at those positions.
        short canState = (short) (canStatus & 0x0003);
        canStateValueLabel.setText(AmplifierConstants.CAN_STATES[canState]);

        StringBuffer statusText = new StringBuffer();
        // No error bits set in the CAN status word
        if ((canStatus & 0x1f30) == 0) {
            canStatusTextArea.setText("OK");
        } else {
            // Each mask is tested in array order and paired by index with its message, so a status
            // that matches two masks produces two CRLF-terminated lines in that order.
            for (int i = 0; i < AmplifierConstants.m_CANerrorMaskArray.length; i++) {
                if (((canStatus & AmplifierConstants.m_CANerrorMaskArray[i]) > 0)) {
                    statusText.append(AmplifierConstants.m_CANerrorStrings[i]);
                    statusText.append("\r\n");
                }
            }
            canStatusTextArea.setText(statusText.toString());
        }
    }

    /**
     * The node id is shown exactly as it is received, with no parsing or range check.
     */
    public void updateNodeId(String newValue) {
        addrValueLabel.setText(newValue);
    }

    /**
     * The value 7 is shown as N/A; any other parsed value indexes canBitRateStrings directly, so
     * that array must cover every other rate code that can be received.
     */
    public void updateBitRate(String newValue) {
        short rate = Short.parseShort(newValue);
        if (rate == 7) {
            bitRateValueLabel.setText("N/A");
        } else {
            bitRateValueLabel.setText(AmplifierConstants.canBitRateStrings[rate]);
        }
    }

    /**
     * Builds every widget and sets the initial texts, such as address 127 and 1 Mbit/s, which stay
     * on screen until the matching update method first runs.
     */
    private void initComponents() {
        resetButton = new JButton();
        canStatusPanel = new JPanel();
        addrLabel = new JLabel();
        bitRateLabel = new JLabel();
        canStateLabel = new JLabel();
        bitRateValueLabel = new JLabel();
        addrValueLabel = new JLabel();
        canStateValueLabel = new JLabel();
        canStatusLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        canStatusTextArea = new JTextArea();
        ecatStatusPanel = new JPanel();
        tempLabel = new JLabel();
        cvmPanel = new JPanel();
        cvmButton = new JButton();
        cvmLabel = new JLabel();
        cvmStatus = new JLabel();
        ledCvm = new JLabel();

        resetButton.setText("Reset");
        // The anonymous listener only forwards the event, so the reset logic lives in
        // resetButtonActionPerformed.
        resetButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        canStatusPanel.setBorder(BorderFactory.createTitledBorder("CAN Network"));

        addrLabel.setText("Address:");
        bitRateLabel.setText("Bit Rate:");
        canStateLabel.setText("State:");
        bitRateValueLabel.setBackground(Color.lightGray);
        bitRateValueLabel.setText("1 Mbit/s");
        bitRateValueLabel.setOpaque(true);

        addrValueLabel.setBackground(Color.lightGray);
        addrValueLabel.setText("127");
        addrValueLabel.setOpaque(true);

        canStateValueLabel.setBackground(Color.white);
        canStateValueLabel.setText("CANopen Interface Disabled");
        canStateValueLabel.setOpaque(true);

        canStatusLabel.setText("Status:");

        canStatusTextArea.setEditable(false);
        canStatusTextArea.setColumns(20);
        canStatusTextArea.setFont(new java.awt.Font("Tahoma", 0, 11));
        canStatusTextArea.setRows(3);
        // The text area sits inside a scroll pane, so error lists longer than the three visible
        // rows can still be read.
        jScrollPane1.setViewportView(canStatusTextArea);

        // Two columns: the caption labels on the left and their value widgets on the right,
        // aligned row by row on their baselines in the vertical group.
        GroupLayout canStatusPanelLayout = new GroupLayout(canStatusPanel);
        canStatusPanel.setLayout(canStatusPanelLayout);
        canStatusPanelLayout.setHorizontalGroup(
                canStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, canStatusPanelLayout.createSequentialGroup().addContainerGap().add(canStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(addrLabel).add(bitRateLabel).add(canStateLabel).add(canStatusLabel)).addPreferredGap(LayoutStyle.RELATED).add(canStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(addrValueLabel).add(bitRateValueLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE).add(canStateValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane1)).addContainerGap()));
        canStatusPanelLayout.setVerticalGroup(
                canStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(canStatusPanelLayout.createSequentialGroup().add(canStatusPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(addrLabel).add(addrValueLabel)).addPreferredGap(LayoutStyle.RELATED).add(canStatusPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(bitRateLabel).add(bitRateValueLabel)).addPreferredGap(LayoutStyle.RELATED).add(canStatusPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(canStateLabel).add(canStateValueLabel)).addPreferredGap(LayoutStyle.RELATED).add(canStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(canStatusLabel).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Holds only a fixed caption; updateNetwork hides this whole panel on every call.
        ecatStatusPanel.setBorder(BorderFactory.createTitledBorder("EtherCAT Network"));
        ecatStatusPanel.setPreferredSize(new java.awt.Dimension(247, 113));
        tempLabel.setFont(new java.awt.Font("Tahoma", 0, 24));
        tempLabel.setForeground(new java.awt.Color(255, 204, 0));
        tempLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tempLabel.setText("To Be Done");

        GroupLayout ecatStatusPanelLayout = new GroupLayout(ecatStatusPanel);
        ecatStatusPanel.setLayout(ecatStatusPanelLayout);
        ecatStatusPanelLayout.setHorizontalGroup(
                ecatStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(ecatStatusPanelLayout.createSequentialGroup().add(50, 50, 50).add(tempLabel, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE).addContainerGap(67, Short.MAX_VALUE)));
        ecatStatusPanelLayout.setVerticalGroup(
                ecatStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(ecatStatusPanelLayout.createSequentialGroup().add(tempLabel).add(0, 17, Short.MAX_VALUE)));

        cvmPanel.setBorder(BorderFactory.createTitledBorder("CVM"));
        cvmPanel.setPreferredSize(new java.awt.Dimension(247, 106));
        cvmButton.setText("CVM Control Program");
        // Like the reset listener, this one only forwards the event to cvmButtonActionPerformed.
        cvmButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cvmButtonActionPerformed(evt);
            }
        });

        cvmLabel.setText("CVM Control Program:");
        cvmStatus.setBackground(Color.white);
        cvmStatus.setMaximumSize(new java.awt.Dimension(92, 17));
        cvmStatus.setMinimumSize(new java.awt.Dimension(92, 17));
        cvmStatus.setOpaque(true);
        cvmStatus.setPreferredSize(new java.awt.Dimension(92, 17));

        GroupLayout cvmPanelLayout = new GroupLayout(cvmPanel);
        cvmPanel.setLayout(cvmPanelLayout);
        cvmPanelLayout.setHorizontalGroup(
                cvmPanelLayout.createParallelGroup(GroupLayout.LEADING).add(cvmPanelLayout.createSequentialGroup().add(11, 11, 11).add(cvmPanelLayout.createParallelGroup(GroupLayout.LEADING).add(cvmPanelLayout.createSequentialGroup().add(91, 91, 91).add(cvmButton)).add(cvmPanelLayout.createSequentialGroup().add(28, 28, 28).add(ledCvm).addPreferredGap(LayoutStyle.RELATED).add(cvmLabel).addPreferredGap(LayoutStyle.RELATED).add(cvmStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        cvmPanelLayout.setVerticalGroup(
                cvmPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, cvmPanelLayout.createSequentialGroup().addContainerGap().add(cvmPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(cvmStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cvmLabel).add(ledCvm)).addPreferredGap(LayoutStyle.RELATED, 33, Short.MAX_VALUE).add(cvmButton)));

        // Outer layout: the reset button on the left, and on the right the CAN panel, the EtherCAT
        // panel (68 pixels high) and the CVM panel stacked top to bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(resetButton)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cvmPanel, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, canStatusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(ecatStatusPanel, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(canStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(resetButton))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(ecatStatusPanel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(cvmPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Warns and returns without touching cvmConfigScreen when the library jar is not found;
     * otherwise it sizes, places and shows the screen.
     */
    private void cvmButtonActionPerformed(ActionEvent evt) {
        if (!isCvmResourceAvailable()) {
            String insets = Utility.getInsets(GuiUtilities.getGridInsets(1));
            CmeMsgBox.displayWarningDialog(this, "The " + GuiUtilities.PROGRAM_TITLE + " screen can not be displayed\n" + "because of missing software libraries.  You will need to\n" + "re-install " + insets + " to fix this problem.",
                    "Missing Software Libraries");
            return;
        }

        // The wait cursor covers the pack and show calls and is put back to the default once show
        // returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Pack and center the CVM screen on this panel.
        cvmConfigScreen.pack();
        // The position is computed from this panel's own size and location together with the
        // packed screen size.
        cvmConfigScreen.setLocation(Utility.getCenterScreenLoc(getSize(), cvmConfigScreen.getSize(), getLocation()));
        cvmConfigScreen.show();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * "CvmLib" is a relative path, so it is resolved against the process working directory; the
     * jar name is matched case-insensitively and the first match returns true.
     */
    private boolean isCvmResourceAvailable() {
        File f = new File("CvmLib");
        if (f.exists()) {
            String[] dir = f.list();
            for (int i = 0; i < dir.length; i++) {
                if (dir[i].compareToIgnoreCase("CopleyCvmLib.jar") == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks before resetting so the user can save working data first.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        int userResponse = CmeMsgBox.displayYesNoCancelDialog(MainApplication.canIoScreen,
                "Do you want to save your working data before\n" + "resetting the IO module?",
                "Reset IO Module");

        // Yes opens the save dialog and resets once show returns, Cancel returns without a reset,
        // and any other response, including No, resets without saving.
        switch (userResponse) {
            case JOptionPane.YES_OPTION:
                // The dialog is packed before it is placed, so its real size is known when it is
                // centered on this panel.
                final SaveDataDialog saveData = new SaveDataDialog(MainApplication.canIoScreen, "Save Data", true);
                saveData.pack();
                saveData.setLocation(Utility.getCenterScreenLoc(getSize(), saveData.getSize(), getLocation()));
                saveData.show();
                break;

            case JOptionPane.CANCEL_OPTION:
                return;

            default:
                // Do not save.     Simply reset the amp.
                break;
        }

        // Reset the IO module.
        MainApplication.progMgr.resetAmplifier();
    }
    /**
     * Widget fields are all assigned in initComponents, which the constructor calls first, so they
     * are never null once construction finishes.
     */
    private JLabel addrLabel;
    private JLabel addrValueLabel;
    private JLabel bitRateLabel;
    private JLabel bitRateValueLabel;
    private JLabel canStateLabel;
    private JLabel canStateValueLabel;
    private JLabel canStatusLabel;
    private JPanel canStatusPanel;
    private JTextArea canStatusTextArea;
    private JButton cvmButton;
    private JLabel cvmLabel;
    private JPanel cvmPanel;
    private JLabel cvmStatus;
    private JPanel ecatStatusPanel;
    private JScrollPane jScrollPane1;
    private JLabel ledCvm;
    private JButton resetButton;
    private JLabel tempLabel;
}
