/*
 * Side panel that places a caller-supplied tree above a column of four axis radio buttons, in a
 * vertical split pane. The owner calls setAxisCount() to enable as many buttons as the controller
 * has axes, and setActiveAxis() to mark the current one. A user click maps buttons A to D onto
 * axes 0 to 3 and passes the number to changeAxis(). changeAxis() updates the amplifier in use and
 * notifies the main frame only when the axis actually changes. All four buttons share one
 * ButtonGroup, so at most one is selected.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.LayoutStyle;

/**
 * Provides a central place for the tree and axis sections.
 */
public class TreePanel extends JPanel {

	/**
	 * Buttons are stored in axis order, so index 0 is Axis A and index 3 is Axis D; setAxisCount()
	 * and setActiveAxis() index into this array directly.
	 */
	JRadioButton[] axisButtons;
	
	/** Creates new form TreePanel */
	public TreePanel(JTree tree) {
		initComponents();
		// Puts the tree in the scroll pane that initComponents put in the top half, so it can
		// scroll.
		treeScrollPane.setViewportView(tree);
		// Built after initComponents() because the buttons are created there; the order must match
		// the axis numbers 0 to 3 used by the click handlers.
		axisButtons = new JRadioButton[] {axisARadioButton, axisBRadioButton, axisCRadioButton, axisDRadioButton};
	}
	
	/**
	 * Enables the buttons for the first count axes; a count of 0 clears
	 * the selection.
	 * @param count number of axis on this controller.
	 */
	public void setAxisCount(int count) {
		// Every button is disabled first, so lowering the count, for example from 4 to 2, turns
		// off Axis C and D. count must not exceed 4, the array length, or the loop throws
		// ArrayIndexOutOfBoundsException; a negative count enables none.
		disableAll();
		// With no axes the selection is cleared so no button shows as selected. For a nonzero
		// count the current selection is kept, even if that button is now disabled.
		if (count == 0)
			axisButtonGroup.clearSelection();
		else
			for (int i=0; i<count; i++)
				axisButtons[i].setEnabled(true);
	}
	
	/**
	 * Resets every button to disabled; setAxisCount() then re-enables the ones in range.
	 */
	private void disableAll() {
		for (int i=0; i<axisButtons.length; i++)
			axisButtons[i].setEnabled(false);
	}
	
	/**
	 * Sets which axis is active.
	 * @param axis 0=A, 1=B, etc.
	 */
	public void setActiveAxis(int axis) {
		// setSelected() does not fire an ActionEvent, so this updates the display without calling
		// changeAxis(); the ButtonGroup deselects the previous button. axis must be 0 to 3.
		axisButtons[axis].setSelected(true);
	}
	
	private void changeAxis(int axis) {
		// Compares against the amplifier's current axis rather than button state, because the
		// group already shows the clicked button as selected when this runs.
		int activeAxis = MainApplication.progMgr.ampInUse.getAxisNumber();
		// Re-clicking the active axis does nothing. The amplifier's axis is set before the main
		// frame is told.
		if (axis != activeAxis) {
			MainApplication.progMgr.ampInUse.setAxisNumber(axis);
			MainApplication.mainFrame.axisNumberChanged();
		}
	}
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        axisButtonGroup = new javax.swing.ButtonGroup();
        jSplitPane1 = new javax.swing.JSplitPane();
        treeScrollPane = new javax.swing.JScrollPane();
        axisScrollPane = new javax.swing.JScrollPane();
        axisPanel = new javax.swing.JPanel();
        axisARadioButton = new javax.swing.JRadioButton();
        axisBRadioButton = new javax.swing.JRadioButton();
        axisCRadioButton = new javax.swing.JRadioButton();
        axisDRadioButton = new javax.swing.JRadioButton();

        // The divider sits 205 pixels from the top, giving the tree the upper area and the axis
        // list the remainder.
        jSplitPane1.setDividerLocation(205);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setVerifyInputWhenFocusTarget(false);
        treeScrollPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        jSplitPane1.setTopComponent(treeScrollPane);

        axisPanel.setBackground(new java.awt.Color(255, 255, 255));
        axisPanel.setPreferredSize(new java.awt.Dimension(100, 115));
        axisARadioButton.setBackground(new java.awt.Color(255, 255, 255));
        axisButtonGroup.add(axisARadioButton);
        axisARadioButton.setText("Axis A");
        // Each button starts disabled and non-focusable; within this class only setAxisCount()
        // enables them.
        axisARadioButton.setEnabled(false);
        axisARadioButton.setFocusable(false);
        axisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        axisBRadioButton.setBackground(new java.awt.Color(255, 255, 255));
        axisButtonGroup.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setEnabled(false);
        axisBRadioButton.setFocusable(false);
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisCRadioButton.setBackground(new java.awt.Color(255, 255, 255));
        axisButtonGroup.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setEnabled(false);
        axisCRadioButton.setFocusable(false);
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        axisDRadioButton.setBackground(new java.awt.Color(255, 255, 255));
        axisButtonGroup.add(axisDRadioButton);
        axisDRadioButton.setText("Axis D");
        axisDRadioButton.setEnabled(false);
        axisDRadioButton.setFocusable(false);
        axisDRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisDRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout axisPanelLayout = new GroupLayout(axisPanel);
        axisPanel.setLayout(axisPanelLayout);
        axisPanelLayout.setHorizontalGroup(
            axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(axisPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(axisARadioButton)
                    .addComponent(axisBRadioButton)
                    .addComponent(axisCRadioButton)
                    .addComponent(axisDRadioButton))
                .addContainerGap(85, Short.MAX_VALUE))
        );
        axisPanelLayout.setVerticalGroup(
            axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(axisPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(axisARadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(axisBRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(axisCRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(axisDRadioButton)
                .addGap(20, 20, 20))
        );
        axisScrollPane.setViewportView(axisPanel);

        // In a vertical split the right component is the bottom one, so the axis buttons sit below
        // the tree.
        jSplitPane1.setRightComponent(axisScrollPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

	private void axisARadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_axisARadioButtonActionPerformed
		// Buttons A to D pass fixed axis numbers 0 to 3, in the same order as axisButtons.
		changeAxis(0);
	}// GEN-LAST:event_axisARadioButtonActionPerformed

	private void axisBRadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_axisBRadioButtonActionPerformed
		changeAxis(1);
	}// GEN-LAST:event_axisBRadioButtonActionPerformed

	private void axisCRadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_axisCRadioButtonActionPerformed
		changeAxis(2);
	}// GEN-LAST:event_axisCRadioButtonActionPerformed

	private void axisDRadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_axisDRadioButtonActionPerformed
		changeAxis(3);
	}// GEN-LAST:event_axisDRadioButtonActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JRadioButton axisARadioButton;
	private javax.swing.JRadioButton axisBRadioButton;
	private javax.swing.ButtonGroup axisButtonGroup;
	private javax.swing.JRadioButton axisCRadioButton;
	private javax.swing.JRadioButton axisDRadioButton;
	private javax.swing.JPanel axisPanel;
	private javax.swing.JScrollPane axisScrollPane;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JScrollPane treeScrollPane;
	// End of variables declaration//GEN-END:variables

}
