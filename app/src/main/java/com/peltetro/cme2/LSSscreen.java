/*
 * Runs CANopen Layer Setting Services to give node IDs and a new bit rate to devices found on a
 * CAN channel. setCanParams must be called before Start, because the start path reads the card,
 * channel and bit rates it stores. Start first tries each candidate bit rate in turn until devices
 * answer LSS, which leaves the channel open at that rate and fills serialNumbers and ampCount. It
 * then asks the user for a node ID for each device in a modal dialog and, only after all IDs have
 * been collected, writes each device's ID and bit rate, stores them, and copies the CAN
 * configuration to RAM. Finally it activates the new bit rate and closes the channel.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.Utility;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class LSSscreen extends CME2Dialog
{
    /**
     * Index-aligned with nodeIds: entry i is the serial number of the device that gets nodeIds[i].
     */
    private int[] serialNumbers;                // array of CAN serial number
    private int[] nodeIds;
    private int[] bitRates;                     // array of user bit rates
    /**
     * Set by findCurrentBitRate and used as the length of nodeIds and as the loop bound over
     * serialNumbers.
     */
    private int ampCount;
    private int channel;
    private int userBitRate;
    private int currentBitRate;
    private String canCard;
    private CanCommunications can;
    private JLabel ampCountLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JButton startButton;
    private JButton stopButton;
    
    public LSSscreen(JDialog parent, boolean modal,CanCommunications can)
    {
        super(parent,"Node ID",modal);
        initComponents();
        this.can = can;
        screenName = "Layer Settings Services (LSS)";
        setIconImage(CompanyInfo.getStdIconImage());
    }
    
    //----------------------------------------------------------------------------
    @Override
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            // The count and prompts from an earlier run are reset each time the dialog opens, and
            // pack resizes it to fit the new text.
            ampCountLabel.setText("");
            jLabel2.setText("Press start to find devices on the CANopen network");
            jLabel3.setText("Devices found:");
            pack();
        }
        super.setVisible(visible);
    } // end setVisible()

    public void setCanParams(String canCard,int channel,int[] bitRates,int userBitRate)
    {
        this.canCard = canCard;
        this.channel = channel;
        this.bitRates = bitRates;
        this.userBitRate = userBitRate;
    }

    private synchronized void startLSS()
    {
        // If no candidate bit rate gets an answer, the user is warned and no device is changed.
        if(!findCurrentBitRate()) { CmeMsgBox.displayWarningDialog("No devices found."," "); return; }

        ampCountLabel.setText(Integer.toString(ampCount));
        nodeIds = new int[ampCount];

        // loop over amplifiers and assign nodeIds
        for(int i = 0;i < ampCount;i++)
        {
            // Each device gets ID 127 while its entry dialog is open and 0xff after it closes; the
            // final IDs are written only in the second loop, after every entry has been collected.
            can.LssSetNodeId(serialNumbers[i], (byte) 127);
            LssNodeId idDialog = new LssNodeId(this,true);
            idDialog.setLocation(Utility.getCenterScreenLoc(getSize(), idDialog.getSize(), getLocation()));
            // The dialog is modal, so this call blocks until the user closes it, and the devices
            // are handled one at a time.
            idDialog.setVisible(true);
            nodeIds[i] = idDialog.getUserEntry();
            can.LssSetNodeId(serialNumbers[i], (byte) 0xff);
        }

        // now store bit rates, switch mode and save node id in RAM
        for(int i = 0;i < ampCount;i++)
        {
            // For each device, the ID, selection, bit rate, store and mode switch are sent in this
            // order before its configuration is copied to RAM, which uses the new ID as the
            // address.
            can.LssSetNodeId(serialNumbers[i], (byte) nodeIds[i]);
            can.LssSelectAmp(serialNumbers[i]);
            can.LssSetBitRate(userBitRate);
            can.LssStoreConfig();
            can.LssSwitchModeGlobal(false);
            copyCanCfgToRam(nodeIds[i]);
        }

        // The new bit rate is activated only after every device has been configured, so all
        // devices switch together, and then the channel is closed.
        can.LssActivateBitRate();
        can.close();

        // wait needs this object's monitor, which the synchronized method holds; it gives a 300 ms
        // pause after the channel closes.
        try { wait(300); }catch(Exception e){}

    }// end startLSS()

    //.............................................................................
    private void copyCanCfgToRam(int id)
    {
        // Setting the node ID first makes the direct command below go to the device that was just
        // given this ID.
        can.setNodeId(id);
        CommCommand cmd = new CommCommand();
        byte[] data = AmplifierCmdUtils.formatVarData((byte) 16,
                                                      (short) 193,
                                                      0);
        cmd.buildPacket((byte) id,(byte) 14,data);
        can.sendDirectCommand(cmd);

    }
    
    //.............................................................................
    private boolean findCurrentBitRate()
    {
        // Rates are tried in array order, and the first one with an answering device wins. For
        // example, with rates {a, b, c} and devices at b: a is opened and closed, b stays open and
        // c is never tried. An empty array returns false at once.
        for(int i = 0;i < bitRates.length;i++)
        {
            System.out.println("trying " + bitRates[i]);
            // The device name is the card followed by the channel given to setCanParams(), as
            // the program's own CAN open builds it; 1 is the node id.
            can.open(canCard + channel, 1, bitRates[i]);
            serialNumbers = can.LssStart();
            ampCount = can.LssGetAmpCount();
            // Set before the count check, so after a failed search it holds the last rate tried.
            currentBitRate = bitRates[i];
            if(ampCount > 0)
            {
                System.out.println("curren bit rate = " + currentBitRate);
                return true;
            }
            else can.close();
        }
        return false;
    }
    
    private void initComponents() {

        stopButton = new JButton();
        startButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        ampCountLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        stopButton.setText("Close");
        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        startButton.setText("Start");
        startButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel1.setText("CANopen DS-305 LSS");

        jLabel2.setText("Press start to find devices on the CANopen network");

        jLabel3.setText("Devices found:");

        ampCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text; setVisible clears it before the dialog is shown.
        ampCountLabel.setText("123");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addGap(18, 18, 18)
                                .addComponent(ampCountLabel)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(stopButton)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addGap(18, 18, 18)
                                .addComponent(startButton)))
                        .addGap(0, 11, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(startButton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(ampCountLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(stopButton)
                .addContainerGap())
        );

        pack();
    }

    private void stopButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void startButtonActionPerformed(ActionEvent evt) {
        startLSS();
    }

}
