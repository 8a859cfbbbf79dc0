package com.peltetro.cme2;

import javax.swing.GroupLayout;

/**
 * Phase initialization panel used in quick setup mode.
 */
public class QuickWakeNWigglePanel extends AutoPhaseWakeNWigglePanel {

  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;

  /**
   * The following constructor is executed when running from the quick motor setup frame.
   */
  public QuickWakeNWigglePanel() {
    // The dialog is switched to quick setup mode before the components are built.
    autoPhaseDialog = new AutoPhaseDialog();
    autoPhaseDialog.setQuickSetupMode( true );
    initComponents();
  }

  /**
   * Writes 0x100 to the fault latch parameter, then calls
   * phaseInitButton_actionPerformed() to start the phase
   * identification procedure.
   */
  public void start() {    

    // The latch write is issued before phase initialization starts.
    sendParameter((short) 0xa4, Integer.toString(0x100), (short)0);
    setStatusTextArea( "\nAttempting Phase Intialization.\n" );
    phaseInitButton_actionPerformed();
  }

  /**
   * Stops the status monitor timer in the super class.
   */
  public void stop() {    
    // Only the timer stops; observers receive no step code.
    stopMonitorTimer();
  }
  
   /**
    * Shows the message and notifies the phasing step observers:
    * 0 when the test passed, 5 otherwise.
    */
  protected void stopTest(String statusMsg, boolean pass) {
    // Each message gets a trailing newline so successive messages land on separate lines.
    setStatusTextArea( statusMsg + "\n");

    if(pass) phasingStepChangeNotifier.notifyObservers( new Integer(0) ); 
    else 
       phasingStepChangeNotifier.notifyObservers( new Integer(5) ); 
  } 
  
   private void initComponents() {

      jLabel1 = new javax.swing.JLabel();
      jLabel2 = new javax.swing.JLabel();

      jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
      jLabel1.setText("Motor Phase Initialize");

      jLabel2.setText("Attempting to Initialize Motor Phasing");

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(68, 68, 68)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
               .addComponent(jLabel1)
               .addComponent(jLabel2))
            .addContainerGap(65, Short.MAX_VALUE))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabel1)
            .addGap(18, 18, 18)
            .addComponent(jLabel2)
            .addContainerGap(63, Short.MAX_VALUE))
      );
   }

}
