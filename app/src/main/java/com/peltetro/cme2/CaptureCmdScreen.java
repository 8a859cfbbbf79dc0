/*
 * Runs a firmware recovery flow on a serial port. It lists the configured ports and asks the user
 * to confirm. On Start it looks up the port's Communications object and queries the amplifier's
 * operating mode. Only when that mode is neither 0 nor 1 does a worker thread switch the PC baud
 * rate to 9600, send an ABORTLOAD packet up to 1000 times and then dispose the dialog. The caller
 * reads comDeviceName through getCommDeviceName after the dialog closes; the normal-mode, declined
 * boot-mode and window-closing paths set it to null.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CaptureCmdScreen extends JDialog implements Runnable
{
    /**
     * Non-null once a capture thread exists; window closing nulls it, and run polls it to stop
     * sending early.
     */
    private Thread captureThread;
    private JButton captureButton = new JButton();
    private MainFrame mainFrame;
    private Communications comm;
    private String comDeviceName;
    private JLabel availbleDevicesLabel = new JLabel();
    private JList availableDevicesList = new JList();
    private JScrollPane availDevScrollPane;
    private JButton helpButton = new JButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private Vector availablePorts;

    //Constructor
    public CaptureCmdScreen(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        mainFrame = (MainFrame) frame;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    protected void jbInit() throws Exception
    {
        availableDevicesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        availDevScrollPane = new JScrollPane(availableDevicesList,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        availDevScrollPane.setMinimumSize(new Dimension(109, 89));
        availDevScrollPane.setPreferredSize(new Dimension(109, 89));
        captureButton.setMnemonic('S');
        captureButton.setText("Start");
        captureButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                captureButton_actionPerformed();
            }
        });
        getContentPane().setLayout(gridBagLayout1);
        availbleDevicesLabel.setDisplayedMnemonic('A');
        availbleDevicesLabel.setLabelFor(availableDevicesList);
        availbleDevicesLabel.setText("Available Serial Ports:");
        helpButton.setMnemonic('H');
        helpButton.setText("Help");
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpButton_actionPerformed(e);
            }
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        getContentPane().add(availbleDevicesLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(20, 8, 0, 0), 0, 0));
        getContentPane().add(availDevScrollPane,
                new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                new Insets(6, 8, 20, 5), 0, 0));
        getContentPane().add(captureButton,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                new Insets(19, 5, 0, 25), 0, 0));
        getContentPane().add(helpButton,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                new Insets(15, 5, 15, 25), 0, 0));
    }

    public void show()
    {
        // The ArrayList is copied into a Vector because that is one of the types JList.setListData
        // accepts.
        java.util.ArrayList names = MainApplication.progMgr.getCommDeviceNames();
        availablePorts = (names == null) ? null : new Vector(names);
        // A null list and an empty one are treated alike: the user is told, and the dialog is
        // never shown.
        if(availablePorts == null || availablePorts.size() == 0)
        {
            CmeMsgBox.displayInformationDialog(this,
                                                          "No serial ports have been configured.",
                                                          "Firmware Recovery");
            return;
        }
        else
        {
            availableDevicesList.setListData(availablePorts);
            // The first port is preselected so Start has a value even if the user picks nothing.
            availableDevicesList.setSelectedIndex(0);
        }
        // Any answer other than OK returns without showing the dialog.
        if(CmeMsgBox.displayOkCancelDialog(""
            + "This feature should only be used when a firmware download fails\n"
            + "and puts the amplifier in an unusable state.\n"
            + "If successful, the amplifier will be put in boot mode so that \n"
            + "firmware may be downloaded again.\n\n"
            + "Click OK to recover from a firmware download failure.",
            "Firmware Download Recovery",
            JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;

        // If the dialog is modal, this blocks until the worker, a failed mode check or window
        // closing disposes it.
        super.show();
    }

    public void dipose()
    {
        super.dispose();

    }

    public String getCommDeviceName()
    {
        // Null unless a port was found and the flow was neither declined nor closed; after a full
        // send loop or an accepted boot-mode prompt it holds the port's device name.
        return comDeviceName;
    }

    private synchronized void captureButton_actionPerformed()
    {
        String devName;
        devName = (String) availableDevicesList.getSelectedValue();
        //Find the communications instance for the selected port.
        if(getCommInstance(devName))
        {
            // A false result means the user has already been told what happened, so the dialog
            // just closes.
            if(checkOpMode() == false)
            {
                dispose();
                return;
            }
            start();
        }
    }

    /**
     * Checks to see if the amplifier is in normal or bootloader mode.
     * @return True if the amplifier is in neither normal nor bootloader mode.
     */
    private boolean checkOpMode()
    {
        // Sends a get-operating-mode command on the selected port; the returned short picks the
        // branch below.
        short opMode = comm.sendGetShortCmd(AmplifierCmdUtils.buildCommand(0,
                                                CommCommand.OPCODE_GET_OPERATING_MODE,
                                                "Get Operating Mode"));
        switch((int)opMode)
        {
            case 0:  //Normal operating mode.
                CmeMsgBox.displayInformationDialog(this,
                                                              "This feature is not available because the amplifier is\n"
                                                              + "currently in normal operating mode.\n",
                                                              "Firmware Recovery");
                comDeviceName = null;
                return false;
            case 1: //Boot mode.
                 // Boot mode also returns false, but OK leaves comDeviceName set so the caller
                 // gets the port, while cancel clears it.
                 if(CmeMsgBox.displayOkCancelDialog(
                    "CME 2 detected that the amplifier is already in boot mode.\n\n"
                    + "Click OK to start downloading new firmware.",
                     "Firmware Recovery", JOptionPane.INFORMATION_MESSAGE)
                    != JOptionPane.OK_OPTION)
                 {
                     comDeviceName = null;
                 }
                return false;
            // Any other value, for example 2, returns true and starts the send loop.
            default:
                return true;
        }
    }

    private boolean getCommInstance(String portName)
    {
        // Records the device name here, so it is set before the mode check can clear it.
        comm = MainApplication.progMgr.getCommInstance(portName);
        if(comm == null)
            return false;
        comDeviceName = comm.getDeviceName();
        return true;
    }

    private void start()
    {
        // run never clears captureThread, so a second Start click does not launch a second thread.
        if(captureThread == null)
        {
            captureThread = new Thread(this);
            captureThread.start();
        }
    }
    
    public void stop()
    {
        captureThread = null;
    }

    public synchronized void run()
    {
        //Change baud to 9600.
        comm.setPCBaudRate(9600);

        CommCommand cmd = new CommCommand();
        cmd.buildPacket("!ABORTLOAD".getBytes());

        // Up to 1000 sends with a 5 ms sleep after each, so a full loop takes at least about 5
        // seconds.
        for(int i = 0; i < 1000; i++)
        {
            // Checked before every send, so closing the window stops the loop within one
            // iteration.
            if(captureThread == null)
                return;
            comm.sendTxOnlyCmd(cmd);
            System.out.println(i);
            try
            {
                 Thread.sleep(5);
            }
            catch(InterruptedException ex)
            {
            }
        }
        // Disposing after a full loop leaves comDeviceName set, which is how the caller learns
        // that the attempt ran.
        dispose();
    }
    void helpButton_actionPerformed(ActionEvent e)
    {
        // CaptureCmdHelp packs itself in its constructor, so its size is already valid for
        // centring on the next line; being non-modal, its show returns at once.
        CaptureCmdHelp helpScreen = new CaptureCmdHelp(this, "CME 2 Help", false);
        helpScreen.setLocation(com.peltetro.util.Utility.getCenterScreenLoc(this.getSize(),
                                                          helpScreen.getSize(),
                                                          this.getLocation()));
        helpScreen.show();
    }

    void this_windowClosing(WindowEvent e)
    {
        // Nulling the thread makes run return at its next check, and clearing the device name
        // tells the caller that recovery was abandoned.
        captureThread = null;
        comDeviceName = null;
        dispose();
    }
}
