/*
 * Lets the user view and edit the multi-turn limit of the amplifier's encoder, showing both the
 * value the encoder uses and the value the drive stores for it. initScreen reads the stored drive
 * parameter, converts it to an encoder value and fills the text field. Edits in the field are
 * checked by multiTurnLimitChanged and converted back to a drive value. The write button packs the
 * encoder value into a sub-command and sends it. CmdCompleteObsrv, registered on the amplifier's
 * command-complete notifier, handles the reply: on success it stores the drive value in the local
 * parameter, and on failure it rolls the screen back to the value first read.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * 
 * This is dialog used to configure a multi-turn encoder.
 * 
 */
public class MultiTurnLimitDialog extends CME2Dialog{

	/**
	 * Drive-side limit as a decimal string: the encoder limit plus one, or "0" when the limit is
	 * off.
	 */
	private String m_driveMultiLimit;
	/**
	 * Encoder-side limit as a decimal string, 0 to 65535, and the last value that passed
	 * validation; bad input is replaced with it.
	 */
	private String m_encMultiLimit;
	/**
	 * Encoder limit as first read in initScreen, used to restore the screen when the encoder write
	 * fails.
	 */
	private String m_savedEncMultiLimit;
	/**
	 * True when the amplifier's position-encoder feature code is 19. It selects the parameter
	 * number and sets bit 0 of the command's first word.
	 */
	private boolean m_positionEncoder;
	
	
	/**
	 * Parameter number that holds the drive limit: 403 for the position encoder, 402 otherwise.
	 */
	private short m_paramEncCalibration;
	
	/**
	 * Single observer instance, so the same object can be added in initScreen and deleted on
	 * Close.
	 */
	private CmdCompleteObsrv cmdCmpltObsrv = new CmdCompleteObsrv();
	
	/** Creates new form MultiTurnLimitDialog */
    public MultiTurnLimitDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, "Multi-turn Limit Configuration", modal);
        initComponents();
        initScreen();
    }

    private void initScreen(){
    	// The parameter number must be chosen before the local value is read below, because that
    	// read uses it.
    	m_positionEncoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 19;

//    	set encoder setup param and counts from encoder
    	if(m_positionEncoder){
    		m_paramEncCalibration = 403;
    	}
    	else {
    		m_paramEncCalibration = 402;
    	}

//		set observer to listen for responses from the amp
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCmpltObsrv);	
		
    	// The value is parsed as a decimal integer, so a non-numeric stored value makes parseInt
    	// throw here.
    	m_driveMultiLimit = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncCalibration, (short)0);
    	int enc = Integer.parseInt(m_driveMultiLimit);
    	// Drive values 0 and 65536 both map to the encoder value 65535, which turns the feature
    	// off; any other value is reduced by one, so drive 100 shows as encoder 99.
    	if(enc == 0 || enc == 0x10000){
    		enc = 0xFFFF;
    	}
		else{
			enc--;
		}

    	// Kept apart from m_encMultiLimit so a failed write can return to this value after later
    	// edits.
    	m_savedEncMultiLimit = Integer.toString(enc);

    	m_encMultiLimit = m_savedEncMultiLimit;
    	encLimitTextField.setText(m_encMultiLimit);
    	driveValueLabel.setText(m_driveMultiLimit);
    }
    
    /** 
    * Processes the changed encoder limit input. Updates the drive value
    * and restores the previous value in the gui when the new value is not valid.
    */
   private boolean multiTurnLimitChanged(){
	   
	   // m_inhibitGuiEvents stays raised while the text field is rewritten and is cleared on each
	   // of the three return paths.
	   m_inhibitGuiEvents = true;
	   int limit;

	   //        It needs to check for any text in the value field to be an integer.
	   try{ 
		   // Reached both from Enter and from focus loss, so the same text may be checked twice in
		   // a row.
		   limit = Integer.parseInt(encLimitTextField.getText()); 
	   }catch(NumberFormatException e){
		   CmeMsgBox.displayWarningDialog("Only integer values between 0 and 65535 are allowed.", "Parameter Error");
		   // Puts back the last accepted encoder value, not the value first read.
		   encLimitTextField.setText(m_encMultiLimit);
		   m_inhibitGuiEvents = false;
		   return false;
	   }

	   // The range 0 to 65535 is the full unsigned 16-bit span that SaveMultiLimit packs into one
	   // word.
	   if(limit >= 0 && limit <= 0xFFFF){
		   m_encMultiLimit = Integer.toString(limit);
		   updateDriveMultiLimit();
	   }
	   else{
		   CmeMsgBox.displayWarningDialog("Only integer values between 0 and 65535 are allowed.", "Parameter Error");
		   encLimitTextField.setText(m_encMultiLimit);
		   m_inhibitGuiEvents = false;
		   return false;
	   }

	   m_inhibitGuiEvents = false;
	   return true;
   }

   /**
    * Inverse of the mapping in initScreen: encoder 0 or 65535 gives drive "0", and any other value
    * adds one, so 99 becomes 100. Encoder 0 therefore reads back as 65535 on the next open.
    */
   private void updateDriveMultiLimit(){
	   int limit = Integer.parseInt(m_encMultiLimit);
	   if(limit == 0 || limit == 0xFFFF){
		   m_driveMultiLimit = "0";
	   }
	   else{
		   m_driveMultiLimit = Integer.toString(limit + 1);
	   }
	   
	   driveValueLabel.setText(m_driveMultiLimit);
   }
   
 /**
  * Write the new data to the encoder
  */
	public void SaveMultiLimit(){
		
		// Puts the amplifier's working desired state at 0 before the encoder write is built and
		// sent.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
		
//		word 0: control flags, position encoder bit and axis number in the upper bits
		short[] data = new short[3];
		// Example word 0: axis 1 with the position encoder gives 64 | 1 | (1 << 12) = 4161.
		data[0] = 64;
		if(m_positionEncoder){
			data[0] |= 0x01;
		}
		int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
		// An axis of 8 or more sets bit 15, so the short turns negative, but the 16 bits sent stay
		// the same.
		data[0] |= (axis << 12);
		
		data[1] = 1; // register
		// Values above 32767 wrap when cast to short (65535 becomes -1), but the low 16 bits still
		// carry the unsigned limit.
		data[2] = (short)Integer.parseInt(m_encMultiLimit);
		
		// Only sends the request. The outcome arrives later through CmdCompleteObsrv, which
		// updates the local parameter.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					(byte)27, "Set Register Data", data));			
			
	}

    
	/**
	 * Command complete observer 
	 */
	protected class CmdCompleteObsrv implements Observer{

		/**
		 * Called for each completed command the notifier reports, with the CommCommand as arg.
		 */
		public void update(Observable observable, Object arg){
			// With no outstanding ids, no notification can match, so the cast and lookup are
			// skipped.
			if (sendList.isEmpty()) {
				return;
			}
			
			CommCommand cmd = (CommCommand)arg;
			
			// remove both tests and clears the id, so a command that is not in sendList is ignored
			// and each matching reply is handled once.
			if(!sendList.remove(cmd.getUniqueId())) {
				return;
			}
					
			//	check if the command was successful
			if(!cmd.isCommandSuccess()){
				CmeMsgBox.displayWarningDialog("There was an error sending a command to the encoder.\n" +
									"Verify that the encoder is connected properly, " +
									"then enter the encoder data again.", "Encoder Command Error");
				// reset the parameter values and update the gui
				m_encMultiLimit = m_savedEncMultiLimit;
				// Resets the text field and then the drive label from the value first read, so
				// both fields show the values from before the failed write.
				encLimitTextField.setText(m_savedEncMultiLimit);
				updateDriveMultiLimit();
					return;
				}
			
			//	set the param, this tells the amp that the new multi-turn limit was set
			MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncCalibration, m_driveMultiLimit, (short)0);
			
		}
	}
	
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        encLimitLabel = new JLabel();
        encLimitTextField = new JTextField();
        saveLimitButton = new JButton();
        driveLabel = new JLabel();
        driveValueLabel = new JLabel();
        closeButton = new JButton();

        // Closing through the title bar disposes the window without calling
        // closeButtonActionPerformed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        encLimitLabel.setDisplayedMnemonic('c');
        encLimitLabel.setText("Encoder Value:");
        encLimitLabel.setToolTipText("The maximum number that the encoder will return. A value of 65535 " +
                " disables this feature");

        encLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        encLimitTextField.setToolTipText("The maximum number that the encoder will return. A value of 65535 " +
                " disables this feature");
        // Enter in the field validates the value at once instead of waiting for focus to move.
        encLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encLimitTextFieldActionPerformed(evt);
            }
        });
        // Leaving the field also validates it, so a value typed and then left by clicking Write is
        // checked before the write is sent.
        encLimitTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                encLimitTextFieldFocusLost(evt);
            }
        });

        saveLimitButton.setMnemonic('w');
        saveLimitButton.setText("Write to Encoder");
        saveLimitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveLimitButtonActionPerformed(evt);
            }
        });

        driveLabel.setText("Drive Value:");
        driveLabel.setToolTipText("");

        // The drive value is shown in an opaque label with the tooltip background colour, marking
        // it as derived and not editable.
        driveValueLabel.setBackground(SystemColor.info);
        driveValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        driveValueLabel.setText(" ");
        driveValueLabel.setOpaque(true);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Two rows, encoder value and drive value, share label and value columns, with the write
        // button beside the first row and Close at the lower right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(encLimitLabel)
                    .addComponent(driveLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(driveValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(encLimitTextField, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(saveLimitButton)
                .addContainerGap(36, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(266, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(encLimitLabel)
                    .addComponent(encLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(saveLimitButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(driveLabel)
                    .addComponent(driveValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred size; initScreen fills in the values after
        // this.
        pack();
    }//GEN-END:initComponents

    private void encLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_encLimitTextFieldActionPerformed
        multiTurnLimitChanged();
    }//GEN-LAST:event_encLimitTextFieldActionPerformed

    private void encLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_encLimitTextFieldFocusLost
        multiTurnLimitChanged();
    }//GEN-LAST:event_encLimitTextFieldFocusLost

    private void saveLimitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveLimitButtonActionPerformed
        SaveMultiLimit();
    }//GEN-LAST:event_saveLimitButtonActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // remove command complete observer
    	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCmpltObsrv);			
    	// Removing the observer first stops command notifications from reaching this dialog once
    	// it is gone.
    	dispose();
    }//GEN-LAST:event_closeButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    private JLabel driveLabel;
    /**
     * Shows m_driveMultiLimit; it is updated only through updateDriveMultiLimit and initScreen.
     */
    private JLabel driveValueLabel;
    private JLabel encLimitLabel;
    private JTextField encLimitTextField;
    private JButton saveLimitButton;
    // End of variables declaration//GEN-END:variables

}
