/*
 * Shows readouts for two cursors on a frequency-analysis plot, each with a frequency, a magnitude
 * and a phase value, plus the difference between the two cursors. It also holds the check boxes
 * that switch the cursors and reference lines on the screen's plot2D. Callers push cursor
 * positions in through setCursorData, which writes the chosen samples into the left or right label
 * column and then recomputes the delta column by reading the label text back. clearData blanks the
 * labels, unchecks and disables the check boxes and turns the cursors and the -3 dB point off on
 * the plot. enableShowCursors(true) must be called afterwards before the user can switch anything
 * on again.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The labels hold the only copy of the displayed cursor values; the delta calculation parses them
 * back instead of keeping numbers in fields.
 */
public class FreqAnalysisCursors extends JPanel 
{
	/**
	 * Left cursor values: index 0 is magnitude and index 1 is phase; rightData and deltaData use
	 * the same order.
	 */
	private JLabel[] leftData;
	private JLabel[] rightData;
	/**
	 * Frequency row: LEFT_INDX holds the left cursor, RIGHT_INDX the right cursor and index 2 the
	 * difference.
	 */
	private JLabel[] freqData;
	private JLabel[] deltaData;
	/**
	 * Owning screen; its plot2D receives every cursor and reference-line toggle.
	 */
	private FreqAnalysisScreen freqAnalysisScreen;
	private final int LEFT_INDX = 0;
	private final int RIGHT_INDX = 1;

	/** Creates new form FreqAnalysisCursors */
	public FreqAnalysisCursors(FreqAnalysisScreen screen) 
	{
		this.freqAnalysisScreen = screen;
		initComponents();
		
		// The arrays are filled after initComponents because the labels they group are created
		// there and are still null before it.
		freqData = new JLabel[]{freqLeftLabel, freqRightLabel, freqDeltaLabel};
		leftData = new JLabel[]{magLeftLabel, phaseLeftLabel};
		rightData = new JLabel[]{magRightLabel, phaseRightLabel};
		deltaData = new JLabel[]{magDeltaLabel, phaseDeltaLabel};
	}

	/**
	 * Showing the panel resets it: readouts blank, boxes unchecked and disabled, and the 0 dB box
	 * hidden. Hiding it leaves the state unchanged.
	 */
	public void setVisible(boolean flag)
	{
		if(flag == true)
		{
			clearData();
			// Only the 0 dB box is hidden; the other three stay visible but disabled until
			// enableShowCursors(true) is called.
			show0dBCheckBox.setVisible(false); 
		}
		super.setVisible(flag);
	}

	/**
	 * Turns the cursors and the -3 dB point off on plot2D, unchecks all four boxes, disables them
	 * and blanks every readout.
	 */
	public void clearData() 
	{
		freqAnalysisScreen.plot2D.showCursors(false);
		freqAnalysisScreen.plot2D.show3dbpoint(false);
		showCursorsCheckBox.setSelected(false);
		show3dbCheckBox.setSelected(false);
		show0dBCheckBox.setSelected(false);
		show180CheckBox.setSelected(false);
		
		enableShowCursors(false);
		clearCursorData();
	}
	
	/**
	 * Enables or disables the four check boxes together without changing their selection or the
	 * plot.
	 */
	public void enableShowCursors(boolean flag)
	{
		showCursorsCheckBox.setEnabled(flag);
		show3dbCheckBox.setEnabled(flag);
		show0dBCheckBox.setEnabled(flag);
		show180CheckBox.setEnabled(flag);
	}

	/**
	 * Takes the sample at index cursorLoc from each row of yData, where row 0 feeds magnitude and
	 * row 1 feeds phase. It writes them to the column picked by id and then refreshes the deltas.
	 * yData needs at least two rows, because the setters read indexes 0 and 1. For example, yData
	 * = {{-1, -3, -6}, {-20, -45, -90}} with cursorLoc 2 gives data = {-6, -90}.
	 */
	public void setCursorData(int id, int cursorLoc, double freq, double[][] yData)
	{
		// While Show Cursors is unchecked, updates are dropped and the labels stay blank.
		if(!showCursorsCheckBox.isSelected())return;
		
		double data[] = new double[yData.length];
		for(int i=0; i<yData.length; i++)
		{
			// If a row has no sample at cursorLoc, a console message is printed and that entry
			// keeps Java's default 0.0, which is then passed on as the value.
			if(cursorLoc >= yData[i].length)
			{
				System.out.println(">>>>>>>>>>>>>>>>>caught potential exception");
			}
			else
			{
				data[i] = yData[i][cursorLoc];
			}
		}
		// Any id other than Plot2Dbode.LEFT_CURSOR is treated as the right cursor.
		if(id == Plot2Dbode.LEFT_CURSOR)
		{
			setLeftData(freq, data);
		}
		else
		{
			setRightData(freq, data);
		}
		// Deltas are recomputed on every update, including when only one cursor has been set so
		// far.
		calculateDelta();
	}
	
	/**
	 * Writes only the right column, so the left column keeps its last values. MyDouble formats the
	 * frequency with precision argument 1 and the magnitude and phase with 2.
	 */
	private void setRightData(double freq, double[] yData)
	{
		String str = MyDouble.toString(freq, 1);
		freqData[RIGHT_INDX].setText(str);
		for(int i=0; i<2; i++)
		{
			str = MyDouble.toString(yData[i], 2);
			rightData[i].setText(str);
		}
	}

	/**
	 * Same as setRightData, but for the left column, using LEFT_INDX in freqData.
	 */
	private void setLeftData(double freq, double[] yData)
	{
		String str = MyDouble.toString(freq, 1);
		freqData[LEFT_INDX].setText(str);
		for(int i=0; i<2; i++)
		{
			str = MyDouble.toString(yData[i], 2);
			leftData[i].setText(str);
		}
	}

	/**
	 * Parses the label text of both columns, so the deltas come from the formatted values rather
	 * than the raw samples. Magnitude and phase deltas are absolute values, while the frequency
	 * delta is signed as right minus left. Example: left cursor at frequency 100 with magnitude -3
	 * and right cursor at 250 with -9 give a frequency delta of 150 and a magnitude delta of 6.
	 * Moving the right cursor to 50 makes the frequency delta -50.
	 */
	private void calculateDelta()
	{
		for(int i=0; i<2; i++)
		{
			double leftVal = MyDouble.parseDouble(leftData[i].getText());
			double rightVal = MyDouble.parseDouble(rightData[i].getText());
			String str = MyDouble.toString(Math.abs(rightVal-leftVal), 2);
			deltaData[i].setText(str);
		}
		double leftVal = MyDouble.parseDouble(freqData[LEFT_INDX].getText());
		double rightVal = MyDouble.parseDouble(freqData[RIGHT_INDX].getText());
		String str = MyDouble.toString(rightVal-leftVal, 1);
		// Index 2 of freqData is freqDeltaLabel.
		freqData[2].setText(str);
	}

	/**
	 * Sets each readout to a single space, the same text the labels start with in initComponents.
	 * The first loop uses leftData.length for all three value arrays, each of which holds two
	 * labels.
	 */
	private void clearCursorData() 
	{
		for(int i=0; i<leftData.length; i++)
		{
			leftData[i].setText(" ");
			rightData[i].setText(" ");
			deltaData[i].setText(" ");
		}
		for(int i=0; i<freqData.length; i++)
		{
			freqData[i].setText(" ");
		}
	}

	/**
	 * Pushes the Show Cursors state to plot2D and blanks the readouts when it is turned off, so no
	 * old values stay on screen.
	 */
	private void handleShowCursorAction() 
	{
		freqAnalysisScreen.plot2D.showCursors(
				showCursorsCheckBox.isSelected());
		if(!showCursorsCheckBox.isSelected())
		{
			clearCursorData();
		}
	}
	
	/**
	 * These four getters report only the check box selections, which clearData resets to false;
	 * they do not ask plot2D what it is drawing.
	 */
	public boolean isShowCursorsSelected()
	{
		return showCursorsCheckBox.isSelected();
	}
	
	public boolean isShow3dbSelected()
	{
		return show3dbCheckBox.isSelected();
	}
	
	public boolean isShow0dBSelected()
	{
		return show0dBCheckBox.isSelected();
	}
	
	public boolean isShow180Selected()
	{
		return show180CheckBox.isSelected();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        freqLabel = new javax.swing.JLabel();
        freqLeftLabel = new javax.swing.JLabel();
        freqRightLabel = new javax.swing.JLabel();
        freqDeltaLabel = new javax.swing.JLabel();
        leftLabel = new javax.swing.JLabel();
        rightLabel = new javax.swing.JLabel();
        deltaLabel = new javax.swing.JLabel();
        magLabel = new javax.swing.JLabel();
        magLeftLabel = new javax.swing.JLabel();
        magRightLabel = new javax.swing.JLabel();
        magDeltaLabel = new javax.swing.JLabel();
        phaseLabel = new javax.swing.JLabel();
        phaseLeftLabel = new javax.swing.JLabel();
        phaseRightLabel = new javax.swing.JLabel();
        phaseDeltaLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        showCursorsCheckBox = new javax.swing.JCheckBox();
        show3dbCheckBox = new javax.swing.JCheckBox();
        show0dBCheckBox = new javax.swing.JCheckBox();
        show180CheckBox = new javax.swing.JCheckBox();

        freqLabel.setText("Frequency:");

        // Value labels are opaque so their white background is painted behind the text; they are
        // right-aligned and start as a single space.
        freqLeftLabel.setBackground(java.awt.Color.white);
        freqLeftLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        freqLeftLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        freqLeftLabel.setText(" ");
        freqLeftLabel.setOpaque(true);

        freqRightLabel.setBackground(java.awt.Color.white);
        freqRightLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        freqRightLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        freqRightLabel.setText(" ");
        freqRightLabel.setOpaque(true);

        freqDeltaLabel.setBackground(java.awt.Color.white);
        freqDeltaLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        freqDeltaLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        freqDeltaLabel.setText(" ");
        freqDeltaLabel.setOpaque(true);

        leftLabel.setText("Left");

        rightLabel.setText("Right");

        deltaLabel.setText("Delta");

        magLabel.setText("Magnitude:");

        magLeftLabel.setBackground(java.awt.Color.white);
        magLeftLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // Magnitude values are drawn in blue, and phase values in RGB (255, 87, 234).
        magLeftLabel.setForeground(java.awt.Color.blue);
        magLeftLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        magLeftLabel.setText(" ");
        magLeftLabel.setOpaque(true);

        magRightLabel.setBackground(java.awt.Color.white);
        magRightLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        magRightLabel.setForeground(java.awt.Color.blue);
        magRightLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        magRightLabel.setText(" ");
        magRightLabel.setOpaque(true);

        magDeltaLabel.setBackground(java.awt.Color.white);
        magDeltaLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        magDeltaLabel.setForeground(java.awt.Color.blue);
        magDeltaLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        magDeltaLabel.setText(" ");
        magDeltaLabel.setOpaque(true);

        phaseLabel.setText("Phase Shift:");

        phaseLeftLabel.setBackground(java.awt.Color.white);
        phaseLeftLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        phaseLeftLabel.setForeground(new java.awt.Color(255, 87, 234));
        phaseLeftLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        phaseLeftLabel.setText(" ");
        phaseLeftLabel.setOpaque(true);

        phaseRightLabel.setBackground(java.awt.Color.white);
        phaseRightLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        phaseRightLabel.setForeground(new java.awt.Color(255, 87, 234));
        phaseRightLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        phaseRightLabel.setText(" ");
        phaseRightLabel.setOpaque(true);

        phaseDeltaLabel.setBackground(java.awt.Color.white);
        phaseDeltaLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        phaseDeltaLabel.setForeground(new java.awt.Color(255, 87, 234));
        phaseDeltaLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        phaseDeltaLabel.setText(" ");
        phaseDeltaLabel.setOpaque(true);

        // Value columns have a fixed width of 50 and are centered under their Left, Right and
        // Delta headings, with the row names to their left.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(phaseLabel)
                    .addComponent(magLabel)
                    .addComponent(freqLabel))
                .addGap(16, 16, 16)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(leftLabel)
                    .addComponent(freqLeftLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(magLeftLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phaseLeftLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(phaseRightLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(magRightLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(freqRightLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rightLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(phaseDeltaLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(magDeltaLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(freqDeltaLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deltaLabel))
                .addContainerGap())
        );
        // Rows from top to bottom are the headings, frequency, magnitude and phase, each aligned
        // on the text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(leftLabel)
                    .addComponent(rightLabel)
                    .addComponent(deltaLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(freqLabel)
                    .addComponent(freqLeftLabel)
                    .addComponent(freqRightLabel)
                    .addComponent(freqDeltaLabel))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(magLabel)
                    .addComponent(magLeftLabel)
                    .addComponent(magRightLabel)
                    .addComponent(magDeltaLabel))
                .addGap(24, 24, 24)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phaseLabel)
                    .addComponent(phaseLeftLabel)
                    .addComponent(phaseRightLabel)
                    .addComponent(phaseDeltaLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each check box listener calls a handler that forwards the box's new selection to plot2D.
        showCursorsCheckBox.setText("Show Cursors");
        showCursorsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showCursorsCheckBoxActionPerformed(evt);
            }
        });

        show3dbCheckBox.setText("Show -3dB Line");
        show3dbCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                show3dbCheckBoxActionPerformed(evt);
            }
        });

        show0dBCheckBox.setText("Show 0 dB Line");
        show0dBCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                show0dBCheckBoxActionPerformed(evt);
            }
        });

        show180CheckBox.setText("Show -180 deg Line");
        show180CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                show180CheckBoxActionPerformed(evt);
            }
        });

        // The check boxes stack vertically in this order: cursors, -3 dB, 0 dB, -180 deg.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(show3dbCheckBox)
                    .addComponent(showCursorsCheckBox)
                    .addComponent(show0dBCheckBox)
                    .addComponent(show180CheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(showCursorsCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(show3dbCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(show0dBCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(show180CheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The readout panel and the check box panel sit side by side with an 18-pixel gap, and
        // both stretch to the height of their shared non-resizable group.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(65, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(111, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

	private void showCursorsCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_freqCursorsCheckBoxActionPerformed
	{//GEN-HEADEREND:event_freqCursorsCheckBoxActionPerformed
		// Delegates to handleShowCursorAction so the plot and the readouts change together.
		handleShowCursorAction();
	}//GEN-LAST:event_freqCursorsCheckBoxActionPerformed

	private void show3dbCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_show3dbCheckBoxActionPerformed
	{//GEN-HEADEREND:event_show3dbCheckBoxActionPerformed
		// Shows or hides the -3 dB point on plot2D to match the box.
		freqAnalysisScreen.plot2D.show3dbpoint(
				show3dbCheckBox.isSelected());
	}//GEN-LAST:event_show3dbCheckBoxActionPerformed
	
	private void show0dBCheckBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Shows or hides the 0 dB point to match the box; setVisible(true) hides this box.
		freqAnalysisScreen.plot2D.show0dBpoint(
				show0dBCheckBox.isSelected());
	}
	
	private void show180CheckBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Shows or hides the -180 point on plot2D to match the box.
		freqAnalysisScreen.plot2D.show180point(
				show180CheckBox.isSelected());
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel deltaLabel;
    private javax.swing.JLabel freqDeltaLabel;
    private javax.swing.JLabel freqLabel;
    private javax.swing.JLabel freqLeftLabel;
    private javax.swing.JLabel freqRightLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel leftLabel;
    private javax.swing.JLabel magDeltaLabel;
    private javax.swing.JLabel magLabel;
    private javax.swing.JLabel magLeftLabel;
    private javax.swing.JLabel magRightLabel;
    private javax.swing.JLabel phaseDeltaLabel;
    private javax.swing.JLabel phaseLabel;
    private javax.swing.JLabel phaseLeftLabel;
    private javax.swing.JLabel phaseRightLabel;
    private javax.swing.JLabel rightLabel;
    private javax.swing.JCheckBox show0dBCheckBox;
    private javax.swing.JCheckBox show180CheckBox;
    private javax.swing.JCheckBox show3dbCheckBox;
    private javax.swing.JCheckBox showCursorsCheckBox;
    // End of variables declaration//GEN-END:variables
}
