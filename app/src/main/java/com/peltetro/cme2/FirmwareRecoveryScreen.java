/*
 * Shows a dialog that, once the user confirms, repeatedly sends a fixed byte packet over a chosen
 * serial port to bring the connected amplifier back to a state where firmware can be downloaded.
 * show() fills the port list from MainApplication.progMgr and asks for confirmation before the
 * dialog appears. The Start button turns the selected port into a Communications object and starts
 * a worker thread, and that thread's run() loop does the sending. The window and the thread share
 * captureThread: clearing it through stop() or by closing the window makes run() return before its
 * next send. When the loop finishes on its own, run() disposes the dialog.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

/**
 * Implements Runnable so the dialog itself is the body of the worker thread created in start().
 */
public class FirmwareRecoveryScreen extends javax.swing.JDialog implements Runnable{

    /**
     * Worker thread handle; run() checks it on every iteration and returns as soon as it is null.
     */
    private Thread captureThread;
    private Communications comm;   // Serial port used to upload firmware.
    /**
     * Device name recorded when Start is pressed; null before that and reset to null when the
     * window is closed.
     */
    private String comDeviceName;
    /**
     * Port names from MainApplication.progMgr, reloaded on each call to show().
     */
    private ArrayList availablePorts;

    /** Creates new form FirmwareRecoveryScreen */
    public FirmwareRecoveryScreen(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Closing the window goes through this_windowClosing, so the worker is told to stop and
        // the device name is cleared before disposal.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });

        // Replaces the text that initComponents put in the text area with helpText, which includes
        // insetsText.
        jTextArea1.setText(helpText);
    }

    /**
     * Overrides the dialog's show so the port list is refreshed and the user must confirm before
     * the dialog appears. With a null or empty port list only an information message is shown and
     * the dialog stays hidden.
     */
    public void show()
    {
        availablePorts = MainApplication.progMgr.getCommDeviceNames();
        if (availablePorts == null || availablePorts.size() == 0)
        {
            CmeMsgBox.displayInformationDialog(this, "No serial ports have been configured.",
                    "Firmware Recovery");
        }
        else
        {
            availableDevicesList.setListData(availablePorts.toArray());
            // Selecting the first port up front means getSelectedValue in the Start handler
            // returns a port even if the user clicks Start without choosing one.
            availableDevicesList.setSelectedIndex(0);

            if (CmeMsgBox.displayOkCancelDialog(
                    "This feature should only be used when a firmware download fails\n" +
                    "and puts the amplifier in an unusable state.\n" +
                    "If successful, the amplifier will be put in boot mode so that \n" +
                    "firmware may be downloaded again.\n\n" +
                    "Click OK to recover from a firmware download failure.",
                    "Firmware Recovery", javax.swing.JOptionPane.OK_CANCEL_OPTION) == javax.swing.JOptionPane.OK_OPTION)
            {
                // Only OK displays the dialog; Cancel returns without showing it.
                super.show();
            }
        }
    }

    /**
     * Puts back the default cursor that run() replaces with a wait cursor, then disposes the
     * dialog.
     */
    public void dipose()
    {
    	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	super.dispose();
    }

    /**
     * Returns the device chosen with Start, or null if Start was never pressed or the window has
     * been closed.
     */
    public String getCommDeviceName()
    {
        return comDeviceName;
    }

    /**
     * Creates a worker only while captureThread is null, so a click while the handle is still set
     * does nothing.
     */
    private void start()
    {
        if(captureThread == null)
        {
            captureThread = new Thread(this);
            captureThread.start();
        }
    }

	/**
	 * Tells run() to stop by clearing the handle; a send already in progress completes, and the
	 * loop returns at its next check.
	 */
	public void stop()
    {
        captureThread = null;
    }

    /**
     * Sends the packet up to 1000 times and pauses 5 ms after each send, so a run that is not
     * stopped spends at least 1000 × 5 ms = 5 seconds sleeping before it disposes the dialog. comm
     * must already have been set by the Start handler.
     */
    public synchronized void run() 
    {
    	this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The port rate is set to 9600 before any packet is sent.
        comm.setPCBaudRate(9600);
        CommCommand cmd = new CommCommand();
        // Bytes of the fixed command; they are built into a single CommCommand that is reused for
        // every send.
        byte[] bootString = {'!','A','B','O','R','T','L','O','A','D'};
        cmd.buildPacket(bootString);
        for(int i=0; i<1000; i++)
        {
            // Checked before each send, so stop() or closing the window ends the loop without
            // reaching the dispose below.
            if(captureThread == null)
            {
                return;
            }
            comm.sendTxOnlyCmd(cmd);
            // Prints the iteration number, 0 through 999, to standard output.
            System.out.println(i);
            try
            {
                // An interrupt only cuts this pause short; the loop goes on with the next send.
                Thread.sleep(5);
            }
            catch(InterruptedException e)
            {
            }
        }
        // Reached only after all 1000 sends, when the handle was never cleared.
        dispose();
    }

    /**
     * Clears captureThread first so a running loop returns at its next check, then clears the
     * device name so getCommDeviceName reports null.
     */
    void this_windowClosing(WindowEvent e)
    {
        captureThread = null;
        comDeviceName = null;
        dispose();
    }

    /**
     * Instance field initializers run in textual order and helpText reads this value, so this
     * declaration must stay above helpText.
     */
    String insetsText = Utility.getInsets(GuiUtilities.getGridInsets(1));

    private String helpText =
        "To use the firmware recovery:\n\n" +
        "    1.  Select the serial port that the amplifier is connected to.\n" +
        "    2.  Power down the amplifier.\n" +
        "    3.  Wait at least 15 seconds.\n" +
        "    4.  Press Start.\n"+
        "    5.  Power up the amplifier.\n"+
        "\n"+
        insetsText + " will attempt to put the amplifier in the proper mode\n" +
        "to allow firmware to be downloaded. This process will take\n" +
        "approximately 30 seconds.  If successful, a file chooser\n" +
        "screen will be displayed so that firmware can be downloaded.\n" +
        "Otherwise an error message will be displayed.";


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        availableDevicesList = new javax.swing.JList();
        startButton = new javax.swing.JButton();

        // Works together with the windowClosing listener added in the constructor, which runs
        // this_windowClosing when the user closes the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Firmware Recovery");
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 13));
        jTextArea1.setRows(5);
        // This text is overwritten by helpText in the constructor.
        jTextArea1.setText("To use the firmware recovery:\n\n    1.  Select the serial port that the amplifier is connected to.\n    2.  Power down the amplifier.\n    3.  Wait at least 15 seconds.\n    4.  Press Start.\n    5.  Power up the amplifier.\n\nAn attempt will be made to put the amplifier in the proper mode\nto allow firmware to be downloaded. This process will take \napproximately 30 seconds.  If successful, a file chooser screen \nwill be displayed so that firmware can be downloaded. Otherwise, \nan error message will be displayed.");
        jTextArea1.setFocusable(false);
        jTextArea1.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(jTextArea1);

        jLabel1.setText("Available Serial Ports:");

        availableDevicesList.setModel(new javax.swing.AbstractListModel() {
            // Placeholder entry; show() replaces the list data with the configured ports.
            String[] strings = { "COM6" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        availableDevicesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(availableDevicesList);

        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        // Uses the org.jdesktop.layout GroupLayout with fixed preferred heights of 244 for the
        // help text and 81 for the port list.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 367, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(44, 44, 44)
                        .add(startButton)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 244, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(29, 29, 29)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(startButton))
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

    /**
     * Turns the selected port name into a Communications instance, records its device name and
     * starts the worker. The cast requires the list entries to be Strings.
     */
    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startButtonActionPerformed
    	String selectedPort = (String)availableDevicesList.getSelectedValue();
    	comm = MainApplication.progMgr.getCommInstance(selectedPort);
    	comDeviceName = comm.getDeviceName();
        start();
    }//GEN-LAST:event_startButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JList availableDevicesList;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JButton startButton;
    // End of variables declaration//GEN-END:variables


}
