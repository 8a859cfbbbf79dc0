/*
 * Builds a narrow panel split top to bottom, with a caller-supplied tree above and a column of
 * three axis radio buttons below. The owner calls setAxisCount to enable as many buttons as there
 * are axes, and may call setActiveAxis to mark one as selected. A user click on a button runs
 * changeAxis with index 0, 1 or 2. That call writes the index to MainApplication.progMgr.ampInUse
 * and then notifies the main frame. setActiveAxis and the click handlers use the same indices: A
 * is 0, B is 1 and C is 2.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;

public class TreePanel extends JPanel
  {
  /**
   * Never placed in the layout. It joins buttonGroup1 so that selecting it clears the selection of
   * the three visible buttons, because a ButtonGroup keeps at most one member selected.
   */
  JRadioButton fakeRadioButton = new JRadioButton();
  private JRadioButton axisARadioButton;
  private JRadioButton axisBRadioButton;
  private JRadioButton axisCRadioButton;
  private JPanel axisPanel;
  private JScrollPane axisScrollPane;
  private ButtonGroup buttonGroup1;
  private JSplitPane jSplitPane1;
  private JScrollPane treeScrollPane;

  public TreePanel(JTree tree)
    {
    initComponents ();
    // Replaces the treeScrollPane that initComponents installed as the top component, so the tree
    // sits in the split pane directly, without that scroll pane.
    jSplitPane1.setTopComponent(tree);
    buttonGroup1.add(fakeRadioButton);
    }

  public void setAxisCount(int count)
    {
    // All three buttons are disabled first, so a smaller count than the previous call turns off
    // the extra buttons; for example, going from 3 to 1 leaves only Axis A enabled.
    disableAll();
    switch (count)
      {
      // With no axes the hidden button is selected, so no disabled button still shows a selection.
      // Values below 0 or above 3 match no case and leave every button disabled, and cases 1 to 3
      // keep whatever selection already existed.
      case 0:
        fakeRadioButton.setSelected(true);
        break;
      case 1:
        axisARadioButton.setEnabled(true);
        break;
      case 2:
        axisARadioButton.setEnabled(true);
        axisBRadioButton.setEnabled(true);
        break;
      case 3:
        axisARadioButton.setEnabled(true);
        axisBRadioButton.setEnabled(true);
        axisCRadioButton.setEnabled(true);
        break;
      }
    }

  private void disableAll()
    {
    axisARadioButton.setEnabled(false);
    axisBRadioButton.setEnabled(false);
    axisCRadioButton.setEnabled(false);
    }

  /**
   * Selects one visible button by index and ignores any other value. setSelected does not fire the
   * buttons' ActionListeners, so this only updates the display and never reaches changeAxis.
   */
  public void setActiveAxis(int axis)
    {
    switch (axis)
      {
      case 0:
        axisARadioButton.setSelected(true);
        break;
      case 1:
        axisBRadioButton.setSelected(true);
        break;
      case 2:
        axisCRadioButton.setSelected(true);
        break;
      }
    }

  private void changeAxis(int axis)
    {
    // The axis is stored on the shared ampInUse before the main frame is notified, so the new
    // number is already in place when axisNumberChanged runs.
    MainApplication.progMgr.ampInUse.setAxisNumber(axis);
    MainApplication.mainFrame.axisNumberChanged();
    }

  private void initComponents()
    { //GEN-BEGIN:initComponents
    buttonGroup1 = new ButtonGroup();
    jSplitPane1 = new JSplitPane();
    treeScrollPane = new JScrollPane();
    axisScrollPane = new JScrollPane();
    axisPanel = new JPanel();
    axisARadioButton = new JRadioButton();
    axisBRadioButton = new JRadioButton();
    axisCRadioButton = new JRadioButton();
    // The divider sits 230 pixels from the top. Orientation 0 is JSplitPane.VERTICAL_SPLIT, which
    // stacks the panes top and bottom, and font style 0 is Font.PLAIN.
    jSplitPane1.setDividerLocation(230);
    jSplitPane1.setOrientation(0);
    treeScrollPane.setFont(new Font("Dialog", 0, 10));
    jSplitPane1.setTopComponent(treeScrollPane);
    axisPanel.setBackground(new Color(255, 255, 255));
    axisPanel.setPreferredSize(new Dimension(100, 100));
    axisARadioButton.setBackground(new Color(255, 255, 255));
    buttonGroup1.add(axisARadioButton);
    axisARadioButton.setText("Axis A");
    // Each button starts disabled and stays so until setAxisCount enables it.
    axisARadioButton.setEnabled(false);
    axisARadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
        {
        axisARadioButtonActionPerformed(evt);
        }
    });
    axisBRadioButton.setBackground(new Color(255, 255, 255));
    buttonGroup1.add(axisBRadioButton);
    axisBRadioButton.setText("Axis B");
    axisBRadioButton.setEnabled(false);
    axisBRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
        {
        axisBRadioButtonActionPerformed(evt);
        }
    });
    axisCRadioButton.setBackground(new Color(255, 255, 255));
    buttonGroup1.add(axisCRadioButton);
    axisCRadioButton.setText("Axis C");
    axisCRadioButton.setEnabled(false);
    axisCRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
        {
        axisCRadioButtonActionPerformed(evt);
        }
    });
    // The buttons share one left-aligned column, stacked vertically with unrelated-component
    // spacing and trailing gaps that can grow.
    GroupLayout axisPanelLayout = new GroupLayout(axisPanel);
    axisPanel.setLayout(axisPanelLayout);
    axisPanelLayout.setHorizontalGroup(
      axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(axisPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(axisARadioButton)
            .addComponent(axisBRadioButton)
            .addComponent(axisCRadioButton))
          .addContainerGap(89, Short.MAX_VALUE))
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
          .addContainerGap(19, Short.MAX_VALUE))
    );
    axisScrollPane.setViewportView(axisPanel);
    jSplitPane1.setBottomComponent(axisScrollPane);
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The split pane keeps a fixed width of 154 pixels, while its height starts at 339 and can
    // stretch without limit.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
    );
    }//GEN-END:initComponents

  private void axisARadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_axisARadioButtonActionPerformed
    // Axis A maps to index 0, matching case 0 of setActiveAxis.
    changeAxis(0);
    }//GEN-LAST:event_axisARadioButtonActionPerformed

  private void axisBRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_axisBRadioButtonActionPerformed
    changeAxis(1);
    }//GEN-LAST:event_axisBRadioButtonActionPerformed

  private void axisCRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_axisCRadioButtonActionPerformed
    changeAxis(2);
    }//GEN-LAST:event_axisCRadioButtonActionPerformed
  }
