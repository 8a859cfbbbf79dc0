/*
 * Shows a tree above a column of four axis radio buttons ("Axis A" to "Axis D") in a vertical
 * split pane, and passes a user's axis choice to the amplifier in use and the main frame. The
 * constructor builds the layout first and then puts the given tree in the top half. Callers set
 * how many axes exist with setAxisCount and mark the current one with setActiveAxis. A user's
 * click goes through the button's action listener to changeAxis, with buttons A to D mapped to
 * axis numbers 0 to 3.
 */
package com.peltetro.cme2;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

public class TreePanel extends JPanel 
{
		/**
		 * Never added to any container, so it is never shown; once it joins the button group,
		 * selecting it clears the selection from every visible axis button.
		 */
		JRadioButton fakeRadioButton = new JRadioButton(); 
    public TreePanel(JTree tree) 
    {
        initComponents();
		// Replaces the scroll pane that initComponents put in the top half, so the tree sits in
		// the split pane directly.
		jSplitPane1.setTopComponent(tree);
		// Must come after initComponents, because buttonGroup1 is still null while field
		// initializers run.
		buttonGroup1.add(fakeRadioButton);
    }
    
   	/**
   	 * Disables every axis button, then enables the first axisCount of them; for example, 2 enables
   	 * A and B and leaves C and D disabled. Values outside 0 to 4 leave all four disabled, and for
   	 * 1 to 4 the current selection is kept.
   	 */
   	public void setAxisCount(int axisCount)
   	{
		disableAll();
   		switch(axisCount)
   		{
   			// With no axes, the hidden button takes the group selection so no visible button looks
   			// selected.
   			case 0: fakeRadioButton.setSelected(true);
   			        break;
   			case 1:	axisARadioButton.setEnabled(true);
   			        break;
   			case 2: axisARadioButton.setEnabled(true);
   			        axisBRadioButton.setEnabled(true);
   			        break;
   			case 3: axisARadioButton.setEnabled(true);
   			        axisBRadioButton.setEnabled(true);
   			        axisCRadioButton.setEnabled(true);
   			        break;
   			case 4: axisARadioButton.setEnabled(true);
   			        axisBRadioButton.setEnabled(true);
   			        axisCRadioButton.setEnabled(true);
   			        axisDRadioButton.setEnabled(true);
   			        break;
   		}
   	}
   	
	private void disableAll()
	{
			axisARadioButton.setEnabled(false);
			axisBRadioButton.setEnabled(false);
			axisCRadioButton.setEnabled(false);
			axisDRadioButton.setEnabled(false);
	}
	
	/**
	 * Axis numbers 0 to 3 select buttons A to D, and any other value changes nothing. setSelected
	 * fires no ActionEvent, so this never reaches changeAxis or sends an axis change back to the
	 * amplifier.
	 */
	public void setActiveAxis(int axis)
	{
		switch(axis)
		{
			case 0: axisARadioButton.setSelected(true);
			        break;
			case 1: axisBRadioButton.setSelected(true);
			        break;
			case 2: axisCRadioButton.setSelected(true);
			        break;
			case 3: axisDRadioButton.setSelected(true);
			        break;
		}
	}
	
	/**
	 * Handles only user clicks: the amplifier's axis number is set before the main frame is
	 * notified of the change.
	 */
	private void changeAxis(int axisNum)
	{
		MainApplication.progMgr.ampInUse.setAxisNumber(axisNum);
		MainApplication.mainFrame.axisNumberChanged();
	}
	
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jSplitPane1 = new javax.swing.JSplitPane();
        treeScrollPane = new javax.swing.JScrollPane();
        axisScrollPane = new javax.swing.JScrollPane();
        axisPanel = new javax.swing.JPanel();
        axisARadioButton = new javax.swing.JRadioButton();
        axisBRadioButton = new javax.swing.JRadioButton();
        axisCRadioButton = new javax.swing.JRadioButton();
        axisDRadioButton = new javax.swing.JRadioButton();

        // The vertical split gives the top component 205 pixels, and the axis list gets the rest.
        jSplitPane1.setDividerLocation(205);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setVerifyInputWhenFocusTarget(false);
        treeScrollPane.setFont(new java.awt.Font("Dialog", 0, 10));
        jSplitPane1.setTopComponent(treeScrollPane);

        axisPanel.setBackground(new java.awt.Color(255, 255, 255));
        axisPanel.setPreferredSize(new java.awt.Dimension(100, 115));
        axisARadioButton.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(axisARadioButton);
        axisARadioButton.setText("Axis A");
        // Every axis button starts disabled and stays so until setAxisCount enables it.
        axisARadioButton.setEnabled(false);
        axisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        axisBRadioButton.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setEnabled(false);
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisCRadioButton.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setEnabled(false);
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        axisDRadioButton.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(axisDRadioButton);
        axisDRadioButton.setText("Axis D");
        axisDRadioButton.setEnabled(false);
        axisDRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisDRadioButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout axisPanelLayout = new javax.swing.GroupLayout(axisPanel);
        axisPanel.setLayout(axisPanelLayout);
        // The buttons share one left-aligned column; the trailing gap is at least 85 pixels and
        // grows with the panel width.
        axisPanelLayout.setHorizontalGroup(
            axisPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(axisPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(axisPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(axisARadioButton)
                    .addComponent(axisBRadioButton)
                    .addComponent(axisCRadioButton)
                    .addComponent(axisDRadioButton))
                .addContainerGap(85, Short.MAX_VALUE))
        );
        // The buttons are stacked top to bottom with "unrelated" spacing between them and a fixed
        // 20-pixel gap below the last one.
        axisPanelLayout.setVerticalGroup(
            axisPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(axisPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(axisARadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(axisBRadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(axisCRadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(axisDRadioButton)
                .addGap(20, 20, 20))
        );

        axisScrollPane.setViewportView(axisPanel);

        // In a vertical split the right component is the bottom one, so the axis list sits below
        // the tree.
        jSplitPane1.setRightComponent(axisScrollPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
        );
    }

    /**
     * Button A maps to axis 0, and B, C and D map to 1, 2 and 3 in the handlers below.
     */
    private void axisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
       	changeAxis(0);
    }

    private void axisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        changeAxis(1);
    }

    private void axisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        changeAxis(2);
    }

    private void axisDRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        changeAxis(3);
    }


    private javax.swing.JRadioButton axisARadioButton;
    private javax.swing.JRadioButton axisBRadioButton;
    private javax.swing.JRadioButton axisCRadioButton;
    private javax.swing.JRadioButton axisDRadioButton;
    private javax.swing.JPanel axisPanel;
    private javax.swing.JScrollPane axisScrollPane;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JScrollPane treeScrollPane;
    
}
