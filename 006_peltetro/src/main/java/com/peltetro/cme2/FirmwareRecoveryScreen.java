/*
 * Shows a dialog that tries to put an amplifier back into boot mode after a failed firmware
 * download. show() lists the configured serial devices and asks for confirmation. The Start button
 * opens a communications instance for the selected device and starts a background thread, which
 * repeatedly transmits an abort-load packet at 9600 baud and then disposes the dialog.
 * captureThread doubles as the stop signal: setting it to null ends the send loop at its next
 * pass.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FirmwareRecoveryScreen extends JDialog implements Runnable {
    private Thread captureThread;
    private Communications comm;             // Communications object
    private String comDeviceName;            // Name of COMX port
    private ArrayList availablePorts;        // Available ports returned from MainApplication
    /**
     * Written into the text area by the constructor after initComponents, so it replaces the text
     * set there.
     */
    private String helpText =  "To use the firmware recovery:\n" +
                               "\n" +
                               "    1.  Select the serial port that the amplifier is connected to.\n" +
                               "    2.  Power down the amplifier.\n" +
                               "    3.  Wait at least 15 seconds.\n" +
                               "    4.  Press Start.\n" + 
                               "    5.  Power up the amplifier.\n" +
                               "\n" +
                               CompanyInfo.getApplicationName() + " will attempt to put the amplifier in the proper mode\n" +
                               "to allow firmware to be downloaded. This process will take\n" +
                               "approximately 30 seconds.  If successful, a file chooser\n" +
                               "screen will be displayed so that firmware can be downloaded.\n" +
                               "Otherwise an error message will be displayed.";
    private JList availableDevicesList;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton startButton;

    public FirmwareRecoveryScreen (Frame parent, boolean modal) {
      super(parent, modal);

      initComponents();
      addWindowListener (new WindowAdapter() {
          public void windowClosing (WindowEvent e) {
              this_windowClosing (e);
          }
      });

      jTextArea1.setText (helpText);
    }

    public void show() {
        // Checked before anything is displayed. With no devices, the dialog is never shown.
        availablePorts = MainApplication.progMgr.getCommDeviceNames();  

        if (availablePorts == null || availablePorts.size() == 0) {
        	CmeMsgBox.displayInformationDialog (this, "No serial ports have been configured.", "Firmware Recovery");
            return;
        }

        // Replaces the list model set in initComponents, and preselects the first device so Start
        // has a selection.
        availableDevicesList.setListData(availablePorts.toArray());
        availableDevicesList.setSelectedIndex(0);

        // Any result other than 0 from the OK/Cancel box returns without showing the dialog.
        if (CmeMsgBox.displayOkCancelDialog ("This feature should only be used when a firmware download fails\n" +
                            "and puts the amplifier in an unusable state.\n" +
                            "If successful, the amplifier will be put in boot mode so that \n" +
                            "firmware may be downloaded again.\n" +
                            "\n" +
                            "Click OK to recover from a firmware download failure.",
                            "Firmware Recovery", 2) != 0) return;


        super.show();
    }

    public void dipose() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	super.dispose();
	}

    public String getCommDeviceName() {
        return comDeviceName;
    }

    /**
     * Starts at most one send thread. captureThread is not cleared when run() finishes, so
     * pressing Start again does nothing until stop() or window closing clears it.
     */
    private void start() {
        if (captureThread == null) {
            captureThread = new Thread(this);
            captureThread.start();
        }
    }

    /**
     * Does not interrupt the thread. run() sees the null at its next pass, after at most one send
     * and one 5 ms pause.
     */
    public void stop() {
        captureThread = null;
    }

    // Repeatedly sends the abort-load command to the amplifier at 9600 baud.
    public synchronized void run() {
		// The wait cursor stays set for the whole send loop.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Set before the loop, so every packet goes out at this rate.
        comm.setPCBaudRate (9600);

        byte[] data = "!ABORTLOAD".getBytes();

        CommCommand cmd = new CommCommand();
        // Built once and resent unchanged on each pass.
        cmd.buildPacket (data);

        // At most 1000 sends with 5 ms sleeps between them, so at least about 5 seconds of pauses
        // pass before the dialog closes itself.
        for (int i=0; i<1000; i++) {
            if (captureThread == null) {
                return;   // dispose happened while sleeping.
            }

            comm.sendTxOnlyCmd(cmd);

            System.out.println (i);

            try {
                Thread.sleep(5);  // Pause 5 ms between sends
            } catch (InterruptedException ex) {}  // Non-critical error

        } 

        // Reached only after all passes. An early stop returns above without disposing.
        this.dispose();
    }


    /**
     * Clears the thread reference first, so a running send loop stops at its next pass.
     */
    void this_windowClosing(WindowEvent e) {
        captureThread = null;
        comDeviceName = null;  // null indicates screen exited w/o selecting something to write to.
        this.dispose();
    }

   

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        availableDevicesList = new JList();
        startButton = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Firmware Recovery");
        jTextArea1.setBackground(SystemColor.info);
        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new Font("Dialog", 0, 13));
        jTextArea1.setRows(5);
        jTextArea1.setText("To use the firmware recovery:\n\n    1.  Select the serial port that the amplifier is connected to.\n    2.  Power down the amplifier.\n    3.  Wait at least 15 seconds.\n    4.  Press Start.\n    5.  Power up the amplifier.\n\nCME 2 will attempt to put the amplifier in the proper mode\nto allow firmware to be downloaded. This process will take\napproximately 30 seconds.  If successful, a file chooser\nscreen will be displayed so that firmware can be downloaded.\nOtherwise an error message will be displayed.");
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
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)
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
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
                .add(29, 29, 29)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                    .add(startButton))
                .addContainerGap())
        );
        pack();
    }


    private void startButtonActionPerformed(ActionEvent evt) {
        String s = (String) availableDevicesList.getSelectedValue();
        
        // Opens the communications instance for the chosen name, and comDeviceName is then taken
        // from that instance rather than from the list.
        comm = MainApplication.progMgr.getCommInstance (s);
      	comDeviceName =  comm.getDeviceName();
        
        // Must come after comm is assigned, because run() uses comm at once.
        start();
    }

}
