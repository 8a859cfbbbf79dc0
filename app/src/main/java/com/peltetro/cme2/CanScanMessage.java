package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Progress dialog that scans CAN node IDs 1 to 127 on its own thread and disposes itself when the
 * scan is done.
 */
public class CanScanMessage extends JDialog implements Runnable {

  private volatile Thread scanThread;
  JLabel msgLabel = new JLabel();
  JLabel foundLabel = new JLabel();
  JLabel ampCountLabel = new JLabel();
  JLabel scanningLabel = new JLabel();
  JLabel nodeIdLabel = new JLabel();
  
  /** CAN communication class.*/
  Communications comm;

  /** Network configuration. */
  int canBitRate;
  
  /** Name of CAN device */
  String canDeviceName;

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public CanScanMessage(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try  {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void jbInit() throws Exception {
    /** Prevent user from closing window before scan is done. */ 
    this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
    // A scan that ended before the dialog opened disposed it too early, so it is closed here.
    this.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        if (scanThread == null) dispose();
      }
    });
    
    //not resizable
    this.setResizable(false);
    
    //Text for label.  Width is for centering text.
    msgLabel.setMaximumSize(new Dimension(32768, 32768));
    // A large maximum size lets the label grow so the text stays centred.
    msgLabel.setText("Scanning for devices on the CAN network.");
    
    
    this.getContentPane().setLayout(gridBagLayout1);
    foundLabel.setMaximumSize(new Dimension(32768, 32768));
    foundLabel.setMinimumSize(new Dimension(44, 18));
    foundLabel.setPreferredSize(new Dimension(44, 18));
    foundLabel.setText("Found:");
    ampCountLabel.setMaximumSize(new Dimension(32768, 32768));
    ampCountLabel.setMinimumSize(new Dimension(26, 18));
    ampCountLabel.setPreferredSize(new Dimension(26, 18));
    ampCountLabel.setText("");
    scanningLabel.setText("Scanning Node:");
    nodeIdLabel.setMaximumSize(new Dimension(32768, 32768));
    nodeIdLabel.setMinimumSize(new Dimension(26, 15));
    nodeIdLabel.setPreferredSize(new Dimension(26, 15));
    this.getContentPane().add(msgLabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 5, 0, 6), 0, 0));
    this.getContentPane().add(foundLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 27, 0), 0, 0));
    this.getContentPane().add(ampCountLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 27, 23), 0, 0));
    this.getContentPane().add(scanningLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    this.getContentPane().add(nodeIdLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 10, 0, 177), 0, 0));
  }

  /**
   * Shows the node about to be tried and the count found so far. It is called from the scan
   * thread.
   */
  public void setData(int id, int count) {
    nodeIdLabel.setText(Integer.toString(id));
    ampCountLabel.setText(Integer.toString(count));
  }
  
  /** Start the scan.
  */
  public void start(Communications c, int bitRate, String devName) {
    comm = c;
    canDeviceName = devName;
    canBitRate = bitRate;
    // Only one scan thread is started. stop() or the end of the scan clears the reference so that a
    // later start creates a new thread.
    if (scanThread == null) {
      scanThread = new Thread(this);
      scanThread.start();
    }
  }

  /** Stop the scan. */
  public void stop() {
    scanThread = null;
  }
  
  /** Thread control method. */
  public void run() {
    scanForAvailableNodes();
    scanThread = null;
    // The dialog closes only when the scan finishes, because closing by the user is disabled.
    dispose();  //dispose when the scanning is done
  }

  /**
   * Scan for available amplifier's on the CAN bus.
   **/
  public void scanForAvailableNodes() {
    int count = 0;
    ArrayList ids = new ArrayList();
    ArrayList names = new ArrayList();
    ArrayList opModes = new ArrayList();

    // The old timeout is saved so it can be restored after the short per-node timeout. 127
    // attempts at 20 each keeps the whole scan short.
    int to = comm.getTimeout();
    // Reduce the amount of time spent waiting for each node.
    comm.setTimeout(20);

    // Scan through all of the possible node ids.
    for(int i = 1; i <= 127; i++) {
      // Update the dialog box.
      setData(i, count);
      
      //try connecting to a node
      short opMode = comm.connect(canDeviceName, i, canBitRate);
            
      // Only op modes 0 and 2 count as a found node. Falling through into the empty default has no
      // effect.
      switch(opMode) {
        case 0:
        case 2:
          // names, ids and opModes stay parallel: index k in each refers to the same node.
          String s = new String("CAN" + i);
          names.add(s);
          ids.add(new Integer(i));
          opModes.add(new Short(opMode));
          count++;
        default:
      }
    }
    // Restore the previous timeout.
    comm.setTimeout(to);

    // The lists are published even when no node answered.
    MainApplication.progMgr.setCommDeviceNames(names);
    MainApplication.progMgr.setCanNodeIds(ids);
    MainApplication.progMgr.setCanOpModes(opModes);
  }

}
