/*
 * Keeps a read-only table of cursor readings for the scope's plot. setupTraceVarData rebuilds the
 * rows from the active channels. setCursorData fills the Left or Right column as a cursor reports
 * and recomputes Delta. analyzeData fills Min, Max and Average from the samples between the
 * cursors. The two reading methods do nothing while Show Cursors is unchecked; the box starts
 * disabled until enableShowCursors turns it on, and unchecking it hides the plot cursors and
 * blanks the readings.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Measurement tab of the scope: the time and each active channel's value at the left and right
 * plot cursors, their difference, and the minimum, maximum and average between the cursors.
 * Row 0 is the time; row n is the n-th active channel, which is row n-1 of the trace data.
 */
public class OScopeCursorPanel extends JPanel
{
	private static final String[] COLUMNS = {"", "Left", "Right", "Delta", "Min", "Max", "Average"};
	/**
	 * These indices must match COLUMNS; Max and Average are written at MIN_COL + 1 and MIN_COL +
	 * 2.
	 */
	private static final int LEFT_COL = 1, RIGHT_COL = 2, DELTA_COL = 3, MIN_COL = 4;

	private Oscilloscope scope;
	private JCheckBox showCursorsCheckBox = new JCheckBox("Show Cursors");
	/**
	 * The model starts with one row, the time row, and the override stops users from editing
	 * readings.
	 */
	private DefaultTableModel model = new DefaultTableModel(COLUMNS, 1)
	{
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	};

	public OScopeCursorPanel(Oscilloscope scope)
	{
		super(new BorderLayout());
		this.scope = scope;
		model.setValueAt("Time (s)", 0, 0);
		showCursorsCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleShowCursorAction();
			}
		});
		add(showCursorsCheckBox, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		// The box starts disabled; only enableShowCursors turns it on.
		enableShowCursors(false);
	}

	/**
	 * Switches the cursors off, unchecks and disables the box and blanks the readings.
	 */
	public void clearData()
	{
		scope.plot2D.showCursors(false);
		showCursorsCheckBox.setSelected(false);
		enableShowCursors(false);
		clearCursorData();
	}

	public void enableShowCursors(boolean flag)
	{
		showCursorsCheckBox.setEnabled(flag);
	}

	/**
	 * One row per active channel, named by its trace variable and units.
	 */
	public void setupTraceVarData()
	{
		// Cuts the table back to the time row, dropping old channel rows and their readings. It
		// then appends active channels in channel order, so row n is the n-th active channel and
		// not channel n.
		model.setRowCount(1);
		for (short i = 0; i < Oscilloscope.MAX_GUI_CHANNELS; i++)
		{
			if (scope.isChannelActive(i))
			{
				String units = scope.getTraceVariableUnitsString(scope.getTraceVariableId(i));
				model.addRow(new Object[] {scope.getTraceVariableString(i)
						+ (units == null || units.length() == 0 ? "" : " (" + units + ")")});
			}
		}
		clearCursorData();
	}

	/**
	 * Records the time and the channel values at a cursor. Ignored while Show Cursors is unchecked.
	 */
	public void setCursorData(int id, int index, double time, double[][] yData)
	{
		if (!showCursorsCheckBox.isSelected())
			return;
		// Any id other than the left cursor is treated as the right cursor.
		int col = (id == Plot2D.LEFT_CURSOR) ? LEFT_COL : RIGHT_COL;
		model.setValueAt(MyDouble.toString(time, 6), 0, col);
		// The loop stops when either the data or the channel rows run out. A channel whose data is
		// shorter than index keeps its old cell.
		for (int i = 0; i < yData.length && i + 1 < model.getRowCount(); i++)
		{
			if (index < yData[i].length)
				model.setValueAt(MyDouble.toString(yData[i][index], 3), i + 1, col);
		}
		// Delta is right minus left, from the values shown.
		for (int row = 0; row < model.getRowCount(); row++)
		{
			// Delta is computed from the displayed strings, so it carries their rounding. A row
			// missing either side keeps its previous delta.
			Object left = model.getValueAt(row, LEFT_COL);
			Object right = model.getValueAt(row, RIGHT_COL);
			if (left != null && right != null)
				model.setValueAt(MyDouble.toString(MyDouble.parseDouble((String) right)
						- MyDouble.parseDouble((String) left), row == 0 ? 6 : 3), row, DELTA_COL);
		}
	}

	/**
	 * Minimum, maximum and average of each channel over the samples between the cursors.
	 * Ignored while Show Cursors is unchecked.
	 */
	public void analyzeData(double[][] yData)
	{
		if (!showCursorsCheckBox.isSelected() || yData == null)
			return;
		int first = scope.plot2D.getCrusorLocation(Plot2D.LEFT_CURSOR);
		int last = scope.plot2D.getCrusorLocation(Plot2D.RIGHT_CURSOR);
		for (int i = 0; i < yData.length && i + 1 < model.getRowCount(); i++)
		{
			// Cursor positions are used as sample indexes, and the right one is clamped to the
			// channel's last sample.
			int end = Math.min(last, yData[i].length - 1);
			// A channel with an empty window, such as the left cursor past its data or right of
			// the right cursor, is skipped and keeps its old Min, Max and Average.
			if (first > end)
				continue;
			// min and max start at the first sample, which the loop visits again without changing
			// them.
			double min = yData[i][first], max = min, sum = 0;
			for (int j = first; j <= end; j++)
			{
				min = Math.min(min, yData[i][j]);
				max = Math.max(max, yData[i][j]);
				sum += yData[i][j];
			}
			model.setValueAt(MyDouble.toString(min, 3), i + 1, MIN_COL);
			model.setValueAt(MyDouble.toString(max, 3), i + 1, MIN_COL + 1);
			// The count is inclusive, so cursors at 2 and 5 average 4 samples.
			model.setValueAt(MyDouble.toString(sum / (end - first + 1), 3), i + 1, MIN_COL + 2);
		}
	}

	private void clearCursorData()
	{
		// Blanks every column except the name column, in every row including the time row.
		for (int row = 0; row < model.getRowCount(); row++)
			for (int col = LEFT_COL; col < COLUMNS.length; col++)
				model.setValueAt(null, row, col);
	}

	/**
	 * Checking turns the cursors on in the plot, which sends their readings; unchecking also
	 * blanks the readings.
	 */
	private void handleShowCursorAction()
	{
		// After unchecking, setCursorData and analyzeData ignore readings until the box is checked
		// again.
		scope.plot2D.showCursors(showCursorsCheckBox.isSelected());
		if (!showCursorsCheckBox.isSelected())
			clearCursorData();
	}
}
