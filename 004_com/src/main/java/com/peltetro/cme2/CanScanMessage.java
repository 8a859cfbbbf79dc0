/*
 * Shows a progress dialog that cannot be closed by the user while a background thread runs the
 * main frame's CAN node scan. show starts the worker before the dialog becomes visible. The worker
 * runs the scan, clears the shared scanThread field and disposes the dialog. setData writes a node
 * id and a running count into the labels.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class CanScanMessage extends JDialog implements Runnable
{
    /**
     * Written by the worker in run and read on the event thread in windowOpened, so volatile makes
     * the worker's null visible there; null means no scan is running.
     */
    private volatile Thread scanThread;
    JLabel msgLabel = new JLabel();
    JLabel foundLabel = new JLabel();
    JLabel ampCountLabel = new JLabel();
    JLabel jLabel1 = new JLabel();
    JLabel nodeIdLabel = new JLabel();
    MainFrame mainFrame;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    //Constructor
    public CanScanMessage(Frame frame, String title, boolean modal)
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
    private void jbInit() throws Exception
    {
        // The close button does nothing, so the dialog only goes away when run or the windowOpened
        // check disposes it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // A scan that ended before the dialog opened disposed it too early, so it is closed here.
        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                if(scanThread == null)
                    dispose();
            }
        });
        setResizable(false);
        msgLabel.setMaximumSize(new Dimension(32768, 32768));
        msgLabel.setText("Scanning for Copley amplifiers on the CAN network.");
        getContentPane().setLayout(gridBagLayout1);
        foundLabel.setMaximumSize(new Dimension(32768, 32768));
        foundLabel.setMinimumSize(new Dimension(44, 18));
        foundLabel.setPreferredSize(new Dimension(44, 18));
        foundLabel.setText("Found:");
        ampCountLabel.setMaximumSize(new Dimension(32768, 32768));
        ampCountLabel.setMinimumSize(new Dimension(26, 18));
        ampCountLabel.setPreferredSize(new Dimension(26, 18));
        ampCountLabel.setText("");
        jLabel1.setText("Scanning Node:");
        nodeIdLabel.setMaximumSize(new Dimension(32768, 32768));
        nodeIdLabel.setMinimumSize(new Dimension(26, 15));
        nodeIdLabel.setPreferredSize(new Dimension(26, 15));
        // Three-row grid: the message spans all three columns of row 0, row 1 holds the node
        // caption across columns 0-1 with the id in column 2, and row 2 holds the found caption
        // and count.
        getContentPane().add(msgLabel,  new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 5, 0, 6), 0, 0));
        getContentPane().add(foundLabel,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 27, 0), 0, 0));
        getContentPane().add(ampCountLabel,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 27, 23), 0, 0));
        getContentPane().add(jLabel1,  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        getContentPane().add(nodeIdLabel,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 10, 0, 177), 0, 0));
    }

    //Starts the scan thread before showing the dialog
    public void show()
    {
        start();
        // For a modal dialog this call blocks until the dialog is disposed, so the thread has to
        // be started first.
        super.show();
    }

    public void setData(int id, int count)
    {
        // Both values are shown as decimal text, so setData(12, 3) shows node 12 and 3 found.
        nodeIdLabel.setText(Integer.toString(id));
        ampCountLabel.setText(Integer.toString(count));
    }
    
    public void start()
    {
        // Only one scan thread at a time; a repeat call while one is running does nothing.
        if(scanThread == null)
        {
            scanThread = new Thread(this);
            scanThread.start();
        }
    }
    
    public void stop()
    {
        scanThread = null;
    }

    public void run()
    {
        mainFrame.programMgr.scanForAvailableCanNodes();
        // Cleared before dispose so that, if the dialog has not opened yet, windowOpened sees null
        // and closes it.
        scanThread = null;
        dispose();
    }
}
