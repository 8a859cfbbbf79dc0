package com.peltetro.cme2;

import java.util.Observable;

/**
 *  This class represents each tab label on the tabbed pane.
 *  <p>
 *  It contains an X button for closing tab and tab title.
 *
 */
public class TabPanel extends javax.swing.JPanel {

    /** Observable, event is dispatched when the button on this tab is pressed*/
    public CloseTabNotifier notifier = new CloseTabNotifier();
    /** index as on the main tabbed pane*/
    private int index;
    private String title;

    /** Creates new form for a tab (Label) */
    public TabPanel(String title, int index) {
        // Position on the tabbed pane. The owner must update it via setIndex when earlier tabs
        // close, since close notifications report it.
        this.index = index;
        this.title = title;

        initComponents();
        titleLabel.setText(title);
    }

    /** @return observable object, which notifies observers when this tab is closed*/
    public Observable closeTabNotifier() {
        return notifier;
    }

    /** @return title text for this tab*/
    public String getTitle() {
        return title;
    }

    /** changes index in the tabbed pane (after tab is closed)*/
    public void setIndex(int index) {
        this.index = index;
    }

    /** @return index in the tabbed pane*/
    public int getIndex() {
        return index;
    }

    /** Observable which notifies with index of closed tab.*/
    public class CloseTabNotifier extends Observable {

        @Override
        public void notifyObservers(Object arg) {
            // Observable drops notifications unless marked changed first.
            setChanged();
            // The argument is ignored; observers always get the current index. The no-argument
            // notifyObservers() also lands here.
            super.notifyObservers(index);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        titleLabel.setEnabled(enabled);
        jButton1.setEnabled(enabled);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
         titleLabel = new javax.swing.JLabel();
         jButton1 = new javax.swing.JButton();
         
         
         setBackground(java.awt.Color.white);
         
         titleLabel.setText("jLabel1");
         
         jButton1.setText("x");
         jButton1.setContentAreaFilled(false);
         jButton1.setMargin(new java.awt.Insets(1, 1, 1, 1));
         jButton1.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 jButton1ActionPerformed(evt);
             }
         });
         
         javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
         this.setLayout(layout);
         layout.setHorizontalGroup(
                 layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                 .addGroup(layout.createSequentialGroup()
                 .addComponent(titleLabel)
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                 .addComponent(jButton1))
                 );
         layout.setVerticalGroup(
                 layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                 .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(titleLabel)
                 .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE))
                 );
    }//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        notifier.notifyObservers();
    }//GEN-LAST:event_jButton1ActionPerformed

}
