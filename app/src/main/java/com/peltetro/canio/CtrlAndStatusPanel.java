/*
 * Swing panel that shows live CAN network readouts for the amplifier in use and offers two
 * actions: resetting the module and opening the CVM control program screen. The constructor builds
 * every widget first and then loads the LED icons and, when the CVM library jar is found on disk,
 * creates the CVM screen. Callers push raw string values into updateNodeId, updateBitRate and
 * updateCanStatus, which parse them and map them through AmplifierConstants tables. initCvmPanel
 * and handleCvmCmdComplete drive the CVM status row, and updateNetwork reads the hardware type
 * from the shared MainApplication.progMgr to decide whether the CAN section is shown.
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

import org.jdesktop.layout.GroupLayout;

/**
 * The control panel that allows the user to control the amplifier in high level ways.  This panel includes a 
 * reset button as well as the CVM control program button.  This panel also includes a section showing the read out 
 * values of all live data received for the CAN network status.
 * 
 */
public class CtrlAndStatusPanel extends javax.swing.JPanel {
	
	/**
	 * Icons set on ledCvm by handleCvmCmdComplete. They are loaded in myInit, after
	 * initComponents, so both are ready before any status update can arrive.
	 */
	private ImageIcon greenLed;
	private ImageIcon yellowLed;
    /**
     * Created only when isCvmResourceAvailable finds the library jar at construction time, so it
     * stays null otherwise; cvmButtonActionPerformed checks the jar again before it uses this
     * screen.
     */
    public CvmConfigScreen cvmConfigScreen;
    
	//label for the node id of the current amplifier
	private JLabel addrLabel;
	//the value for the node id
	private JLabel addrValueLabel;
	//bit rate label, this one does not get updated
	private JLabel bitRateLabel;
	//hold the value for the current bit rate
	private JLabel bitRateValueLabel;
	private JLabel canStateLabel;
	private JLabel canStateValueLabel;
	private JLabel canStatusLabel;
	/**
	 * Read-only list of the active CAN error strings, one per line, or "OK" when none of the error
	 * bits are set.
	 */
	private JTextArea canStatusTextArea;
	private JButton cvmButton;
	private JLabel cvmLabel;
	private JPanel cvmPanel;
	/**
	 * Text is " Running" or " Not Running", or blank when the amplifier is not CVM capable.
	 */
	private JLabel cvmStatus;
	private JScrollPane jScrollPane1;
	private JLabel ledCvm;
	/**
	 * Titled "CAN Network" and holding every address, bit rate, state and status control;
	 * updateNetwork hides it for hardware that is not a CAN module.
	 */
	private JPanel networkStatusPanel;
	private JButton resetButton;

/**
 * Constructor.
 */
    public CtrlAndStatusPanel() {
        // The widgets must exist before myInit runs, and the icons must be loaded before the first
        // CVM status update.
        initComponents();
        myInit();
    }
    
    private void myInit() {        
        // Checks for the jar file and nothing more, so the CVM screen is built only when the
        // library it needs is present.
        if (isCvmResourceAvailable()) {
            cvmConfigScreen = new CvmConfigScreen();
        }

        greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
        yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");    
    }

    /** The CAN network status is shown only for a CAN module. */
    protected void updateNetwork() {
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        // Runs on every call, so switching to a different amplifier shows or hides the CAN section
        // to match the new hardware type.
        networkStatusPanel.setVisible(IoModuleConstants.isCanModule(hwType));
    }

/**
 * Initialize the CVM panel for the active amplifier.
 * If we do not support CVM, then disable the whole thing.
 */
    public void initCvmPanel() {
        // When the amplifier is capable, only the label and button are re-enabled; the LED and
        // status text keep their current state until handleCvmCmdComplete sets them.
        if (!MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
            cvmLabel.setEnabled(false);
            ledCvm.setIcon(null); // blank
            cvmStatus.setText(""); // blank
            cvmButton.setEnabled(false);
        } else {
            cvmLabel.setEnabled(true);
            cvmButton.setEnabled(true);
        }
    }
    
/**
 * Handle the completion of the CVM command.
 * @param status     
 */
    public void handleCvmCmdComplete(short status) {
        // Only bit 0 of the status is tested. For example, status 3 gives " Running" with the
        // green icon, while status 2 gives " Not Running" with the yellow icon.
        if((status & 1) == 1) {
            cvmStatus.setText(" Running");
            ledCvm.setIcon(greenLed);
        } else {                
            cvmStatus.setText(" Not Running");
            ledCvm.setIcon(yellowLed);
        }
    }
    
/**
 * Update the controls with the new value for the CAN status
 * @param newValue     
 */    
    public void updateCanStatus(String newValue) {
        // Throws NumberFormatException for text that is not a decimal number in the short range,
        // for example "abc" or "70000".
        short canStatus = Short.parseShort(newValue);
        
        //the low 2 bits are the CAN state
        short canState = (short)(canStatus & 3);
        canStateValueLabel.setText(AmplifierConstants.CAN_STATES[canState]);
        
        StringBuffer statusText = new StringBuffer();
        
        //examine all the error bits, if we have the corresponding status flags list them
        if((canStatus & 0x1f30) == 0) {                
            canStatusTextArea.setText("OK");
        } else {
            // Every entry in m_CANerrorMaskArray whose bits overlap the status adds the string at
            // the same index in m_CANerrorStrings, so the two arrays must stay the same length and
            // in the same order. If no mask matches, the area is set to an empty string.
            for (int i = 0; i < AmplifierConstants.m_CANerrorMaskArray.length; i++){
                if ((canStatus & AmplifierConstants.m_CANerrorMaskArray[i]) > 0){
                    statusText.append(AmplifierConstants.m_CANerrorStrings[i]);
                    statusText.append("\r\n");
                }
            } 
            canStatusTextArea.setText(statusText.toString());
        }
    }
    
    /**
     * Update the controls with the new value for the nodeId
     * @param newValue     
     */
        public void updateNodeId(String newValue) {
            // The text is shown exactly as given, with no parsing or range check.
            addrValueLabel.setText(newValue);
        }    
        
    /**
     * Update the controls with the new value for the Bit Rate
     * @param newValue    
     */    
        public void updateBitRate(String newValue) {
            // Values other than 7 index canBitRateStrings directly, so a negative value or one
            // past the table end throws ArrayIndexOutOfBoundsException, and text that does not
            // parse throws NumberFormatException.
            short rate = Short.parseShort(newValue);
            
            if (rate == 7){
                bitRateValueLabel.setText("N/A");
            } else {
                bitRateValueLabel.setText(AmplifierConstants.canBitRateStrings[rate]);
            }
        }       
        
/**
 * Reset the module.  The user is first offered the chance to save the working data,
 * or to cancel the reset.
 */
    private void reset() {
        // The answer decides the path. YES saves first, NO skips saving, and CANCEL aborts; any
        // other value falls through to the default case and still resets.
        int userResponse = CmeMsgBox.displayYesNoCancelDialog(MainApplication.canIoScreen, "Do you want to save your working data before\nresetting the IO module?",
                "Reset IO Module");        
        switch (userResponse) {
            case JOptionPane.YES_OPTION:
               // The save dialog is sized by pack before it is centred, because getCenterScreenLoc
               // needs the dialog's final size.
               SaveDataDialog saveData = new SaveDataDialog(MainApplication.canIoScreen, "Save Data", true);
               saveData.pack();
               saveData.setLocation(Utility.getCenterScreenLoc(getSize(), saveData.getSize(), getLocation()));                 
               saveData.show();
               break;

            case JOptionPane.NO_OPTION:
                break;

            case JOptionPane.CANCEL_OPTION:
                // A return rather than a break, so cancelling is the only answer that skips
                // resetAmplifier.
                return;
               
            default:
               break;
        }
        
        // Reached after a YES, a NO or any unexpected answer.
        MainApplication.progMgr.resetAmplifier();    
    }    
/**
 * This method is called from within the constructor to initialize the form.
 */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every widget is created before any is configured or laid out, because the layout groups
        // below refer to all of them.
        networkStatusPanel = new javax.swing.JPanel();
        addrLabel = new javax.swing.JLabel();
        bitRateLabel = new javax.swing.JLabel();
        canStateLabel = new javax.swing.JLabel();
        bitRateValueLabel = new javax.swing.JLabel();
        addrValueLabel = new javax.swing.JLabel();
        canStateValueLabel = new javax.swing.JLabel();
        canStatusLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        canStatusTextArea = new javax.swing.JTextArea();
        resetButton = new javax.swing.JButton();
        cvmPanel = new javax.swing.JPanel();
        cvmButton = new javax.swing.JButton();
        cvmLabel = new javax.swing.JLabel();
        cvmStatus = new javax.swing.JLabel();
        ledCvm = new javax.swing.JLabel();

        networkStatusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("CAN Network"));
        addrLabel.setText("Address:");

        bitRateLabel.setText("Bit Rate:");

        canStateLabel.setText("State:");

        bitRateValueLabel.setBackground(java.awt.Color.lightGray);
        // These starting texts stay on screen until updateBitRate, updateNodeId and
        // updateCanStatus replace them.
        bitRateValueLabel.setText("1 Mbit/s");
        bitRateValueLabel.setOpaque(true);

        addrValueLabel.setBackground(java.awt.Color.lightGray);
        addrValueLabel.setText("127");
        addrValueLabel.setOpaque(true);

        canStateValueLabel.setBackground(java.awt.Color.white);
        canStateValueLabel.setText("CANopen Interface Disabled");
        canStateValueLabel.setOpaque(true);

        canStatusLabel.setText("Status:");

        canStatusTextArea.setEditable(false);
        canStatusTextArea.setColumns(20);
        // Three rows of text inside a scroll pane fixed at 54 pixels high, so longer error lists
        // scroll instead of growing the panel.
        canStatusTextArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        canStatusTextArea.setRows(3);
        jScrollPane1.setViewportView(canStatusTextArea);

        org.jdesktop.layout.GroupLayout networkStatusPanelLayout = new org.jdesktop.layout.GroupLayout(networkStatusPanel);
        networkStatusPanel.setLayout(networkStatusPanelLayout);
        // Two columns: the labels sit on the left, and the values sit on the right after a related
        // gap. The bit rate value is fixed at 52 pixels wide, and the state value and status area
        // start at 254 pixels and can stretch.
        networkStatusPanelLayout.setHorizontalGroup(
            networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, networkStatusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(addrLabel)
                    .add(bitRateLabel)
                    .add(canStateLabel)
                    .add(canStatusLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(addrValueLabel)
                    .add(bitRateValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(canStateValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label is baseline-aligned with its value except Status, which is top-aligned with
        // the scroll pane. Leftover height goes to the bottom gap.
        networkStatusPanelLayout.setVerticalGroup(
            networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(networkStatusPanelLayout.createSequentialGroup()
                .add(networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(addrLabel)
                    .add(addrValueLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bitRateLabel)
                    .add(bitRateValueLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(canStateLabel)
                    .add(canStateValueLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(networkStatusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(canStatusLabel)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 54, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        resetButton.setText("Reset");
        // The listener only forwards to resetButtonActionPerformed, which calls reset.
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        cvmPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("CVM"));
        cvmButton.setText("CVM Control Program");
        cvmButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cvmButtonActionPerformed(evt);
            }
        });

        cvmLabel.setText("CVM Control Program:");

        cvmStatus.setBackground(java.awt.Color.white);
        // Minimum, maximum and preferred sizes are all 92x17, so the label keeps one size when its
        // text changes between the two status strings.
        cvmStatus.setMaximumSize(new java.awt.Dimension(92, 17));
        cvmStatus.setMinimumSize(new java.awt.Dimension(92, 17));
        cvmStatus.setOpaque(true);
        cvmStatus.setPreferredSize(new java.awt.Dimension(92, 17));

        org.jdesktop.layout.GroupLayout cvmPanelLayout = new org.jdesktop.layout.GroupLayout(cvmPanel);
        cvmPanel.setLayout(cvmPanelLayout);
        // The button is indented 91 pixels more than the row holding the LED, the label and the
        // status, and a trailing gap of at least 74 pixels takes any extra width.
        cvmPanelLayout.setHorizontalGroup(
            cvmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(cvmPanelLayout.createSequentialGroup()
                .add(11, 11, 11)
                .add(cvmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(cvmPanelLayout.createSequentialGroup()
                        .add(91, 91, 91)
                        .add(cvmButton))
                    .add(cvmPanelLayout.createSequentialGroup()
                        .add(28, 28, 28)
                        .add(ledCvm)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cvmLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cvmStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(74, Short.MAX_VALUE))
        );
        // The status row sits at the top, and a stretchable gap of at least 33 pixels pushes the
        // button to the bottom of the CVM panel.
        cvmPanelLayout.setVerticalGroup(
            cvmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, cvmPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(cvmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cvmStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cvmLabel)
                    .add(ledCvm))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 33, Short.MAX_VALUE)
                .add(cvmButton))
        );

        // The reset button sits on the left, with a gap of at least 40 pixels that absorbs extra
        // width. The CVM panel and the CAN panel share a right-hand column that is made
        // non-resizable with false, so both panels get the same width.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(resetButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 40, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, cvmPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, networkStatusPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The CAN panel and the reset button are top-aligned. The CVM panel goes below them, and a
        // bottom gap of at least 86 pixels takes any spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(networkStatusPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(resetButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cvmPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(86, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void cvmButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cvmButtonActionPerformed
        // The jar is checked again on every click. When it is missing, a warning is shown and
        // cvmConfigScreen is never touched.
        if (!isCvmResourceAvailable()) {
            // The re-install name in the message comes from these utility calls and is not written
            // out as text here.
            String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
            CmeMsgBox.displayWarningDialog(this, "The " + GuiUtilities.PROGRAM_TITLE + " screen can not be displayed\n"
                    + "because of missing software libraries.  You will need to\n"
                    + "re-install " + s + " to fix this problem.",
                    "Missing Software Libraries");
            return;
        }
        // The wait cursor covers the pack and the positioning, and it is restored once show
        // returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        cvmConfigScreen.pack();
        // Centres the screen using this panel's size and location together with the packed size of
        // the screen.
        cvmConfigScreen.setLocation(Utility.getCenterScreenLoc(getSize(), cvmConfigScreen.getSize(), getLocation()));
        cvmConfigScreen.show();
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_cvmButtonActionPerformed

    private boolean isCvmResourceAvailable() {
        // A relative path, so it is resolved against the process working directory, not the
        // install location.
        File f = new File("CvmLib");
        if (f.exists()) {
            String[] dir = f.list();
            for (int i = 0 ; i < dir.length ; i ++) {
                // The name match ignores case, so any capitalisation of the jar name counts as
                // found; other entries in the directory are ignored.
                if (dir[i].compareToIgnoreCase("CopleyCvmLib.jar")==0) {
                    return true;
                }
            }
        }
        // Reached when the directory does not exist or contains no matching jar.
        return false;
    }
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        reset();
    }//GEN-LAST:event_resetButtonActionPerformed
    
}
