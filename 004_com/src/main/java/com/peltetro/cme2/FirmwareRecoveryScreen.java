/*
 * Provides a dialog for getting an amplifier whose firmware download failed back into a state
 * where firmware can be downloaded again. show() fills the port list from the program manager and
 * asks for confirmation before the dialog appears. Pressing Start looks up the chosen port's
 * communications object and starts a background thread. That thread repeatedly sends a
 * transmit-only abort-load packet and then disposes the dialog. The captureThread field is shared
 * between the button handler, stop(), window closing and the loop: setting it to null ends the
 * loop at its next check, and a non-null value blocks a second thread from starting.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that allows amplifier firmware to be restored when download
 * process has failed.
 */
public class FirmwareRecoveryScreen extends JDialog implements Runnable {

    // fields
    private Thread captureThread;
    /**
     * Communications object for the selected port; it is set only when Start is pressed and used
     * by run().
     */
    private Communications comm;
    /**
     * Port name reported back through getCommDeviceName(); it is set to null when the user closes
     * the window, so a null result means no recovery was run.
     */
    private String comDeviceName;
    private ArrayList availablePorts;

    /**
     * Text spliced into the help instructions; it is computed once, when the dialog is
     * constructed.
     */
    String deviceLabel = Utility.getInsets(GuiUtilities.getGridInsets(1));
    /**
     * Replaces the designer's default text in the text area; the constructor applies it after
     * initComponents().
     */
    private String helpText = "To use the firmware recovery:"
        +"\n\n    1.  Select the serial port that the amplifier is connected to."
        +"\n    2.  Power down the amplifier."
        +"\n    3.  Wait at least 15 seconds."
        +"\n    4.  Press Start."
        +"\n    5.  Power up the amplifier.\n\n"
        + deviceLabel +" will attempt to put the amplifier in the proper mode\n"
        +"to allow firmware to be downloaded. This process will take\n"
        +"approximately 30 seconds.  If successful, a file chooser\n"
        +"screen will be displayed so that firmware can be downloaded.\n"
        +"Otherwise an error message will be displayed.";

    private JList availableDevicesList;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton startButton;


    public FirmwareRecoveryScreen(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        // Must run after initComponents(), which sets its own default text in the same area.
        jTextArea1.setText(helpText);
    }
    

    /**
     * Lists the configured serial ports and asks for confirmation before showing the dialog.
     */
    public void show() {

        // The port list is re-read each time the dialog is shown, so ports configured later
        // appear.
        availablePorts = MainApplication.progMgr.getCommDeviceNames();

        // With no configured ports, the dialog is never shown and the user only gets an
        // information message.
        if (availablePorts == null || availablePorts.size() == 0) {            
            CmeMsgBox.displayInformationDialog(this, "No serial ports have been configured.", "Firmware Recovery");
            return;
        }

        availableDevicesList.setListData(availablePorts.toArray());
        // Preselecting the first entry means Start normally has a port name to look up.
        availableDevicesList.setSelectedIndex(0);

        // Cancelling here returns without showing the dialog, so nothing is sent to the amplifier.
        if (CmeMsgBox.displayOkCancelDialog("This feature should only be used when a firmware download fails"
            +"\nand puts the amplifier in an unusable state."
            +"\nIf successful, the amplifier will be put in boot mode so that "
            +"\nfirmware may be downloaded again."
            +"\n\nClick OK to recover from a firmware download failure.", "Firmware Recovery"
            ,JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
    
        super.show();
    }

    /**
     * Restores the default cursor and disposes the dialog.
     */
    public void dipose() {
        
        // Resets the wait cursor that run() sets before sending packets.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        super.dispose();
    }

    public String getCommDeviceName() {        
        return comDeviceName;
    }


    /**
     * Create a thread to send abort load commands.
     */
    private void start() {

        // A recovery already in progress is not restarted when Start is pressed again.
        if (captureThread == null) {
            captureThread = new Thread(this);
            captureThread.start();
        }
    }

    /**
     * Stops the abort load thread.
     */
    public void stop() {

        // Only clears the handle; the running loop notices this at its next iteration and returns
        // without disposing the dialog.
        captureThread = null;
    }

    /**
     * Send abort load commands to the amplifier, then close the dialog.
     */
    public synchronized void run() {

        // The wait cursor stays until dipose() or the dialog is closed.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The PC side is set to 9600 baud before any packet is sent.
        comm.setPCBaudRate(9600);        

        CommCommand cmd = new CommCommand();
        // The same packet is built once and resent on each pass.
        cmd.buildPacket("!ABORTLOAD".getBytes());

        // With a 5 ms sleep on each pass, the 1000 passes take at least 5000 ms of sleeping, plus
        // the time spent sending.
        for (int i = 0; i < 1000; ++i) {
            // Checked before each send so that stop() or closing the window ends the burst
            // quickly.
            if (captureThread == null) return; // stopped

            comm.sendTxOnlyCmd(cmd);
            // Prints the pass number, 0 through 999, to standard output.
            System.out.println(i);
            
            try {
                Thread.sleep(5);
            } 
            catch (InterruptedException ignored) {}
        }

        // Reached only when all passes complete; comDeviceName is still set here, unlike after a
        // user close.
        dispose();
    }

    void this_windowClosing(WindowEvent e) {
        // Clearing the thread handle makes a running loop exit, and clearing the name tells
        // callers no recovery was done.
        captureThread = null;
        comDeviceName = null;
        dispose();
    }

    
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        // The placeholder model with a single entry is replaced by setListData() in show().
        availableDevicesList = new JList<>();
        startButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Firmware Recovery");
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 13));
        jTextArea1.setRows(5);
        jTextArea1.setText("To use the firmware recovery:\n\n    1.  Select the serial port that the amplifier is connected to.\n    2.  Power down the amplifier.\n    3.  Wait at least 15 seconds.\n    4.  Press Start.\n    5.  Power up the amplifier.\n\nAn attempt will be made to put the amplifier in the proper mode\nto allow firmware to be downloaded. This process will take \napproximately 30 seconds.  If successful, a file chooser screen \nwill be displayed so that firmware can be downloaded. Otherwise, \nan error message will be displayed.");
        jTextArea1.setFocusable(false);
        jTextArea1.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(jTextArea1);

        jLabel1.setText("Available Serial Ports:");

        availableDevicesList.setModel(new AbstractListModel() {
            String[] strings = { "COM6" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        availableDevicesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(availableDevicesList);

        startButton.setText("Start");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jScrollPane2)
                            .add(GroupLayout.LEADING, jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(44, 44, 44)
                        .add(startButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                    .add(startButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    private void startButtonActionPerformed(ActionEvent evt) {

        // Relies on a selection being present; show() selects index 0 when it fills the list.
        String portName = (String) availableDevicesList.getSelectedValue();
        comm = MainApplication.progMgr.getCommInstance(portName);
        comDeviceName = comm.getDeviceName();
        
        start();
    }
}
