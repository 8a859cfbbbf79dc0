/*
 * Builds the Swing frame for a frequency-analysis file viewer: a plot tab pane, a two-entry colour
 * legend, a status tab pane with Log, Measurement and Plot Settings tabs, and a File menu. The
 * constructor calls the base constructor, sets screenName, builds every widget in initComponents
 * and then creates the cursor panel. The protected getters return those widgets. Listeners on the
 * plot tabs and the menu items forward to small private handlers, which call the inherited
 * saveCsvFile, restorePlotFromFile or handlePlotPaneStateChanged, or dispose the frame.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Viewer window over the frequency analysis screen; the getters below hand the base class the
 * widgets built in initComponents, and they return null until it has run.
 */
@SuppressWarnings("serial")
public class FreqAnalysisViewer extends FreqAnalysisScreen
{
	public FreqAnalysisViewer()
	{
		super(true);
		// Set before initComponents runs; this field is the value getTitle returns.
		screenName = "Frequency Analysis File Viewer";
		initComponents();
		// Created only after initComponents, so any getter it calls on this screen returns a built
		// component rather than null.
		cursorPanel = new FreqAnalysisCursors(this);
	}

	@Override
	public String getTitle()
	{
		// The title is read from screenName on each call, so it reflects whatever the constructor
		// last assigned.
		return screenName;
	}

	@Override
	protected JTextArea getLogTextArea()
	{
		return logTextArea;
	}

	@Override
	protected JTabbedPane getStatusPane()
	{
		return statusTabbedPane;
	}

	@Override
	protected JTabbedPane getPlotPane()
	{
		return plotTabbedPane;
	}

	@Override
	protected JTextArea getPlotSettingsTextArea()
	{
		return plotSettingsTextArea;
	}

	/**
	 * Returns the Measurement tab, which is the second tab added to statusTabbedPane and is laid
	 * out empty here.
	 */
	@Override
	protected JPanel getMeasurementPanel()
	{
		return measurePanelTab;
	}

	/**
	 * This is the same item placed in the File menu and wired to saveMenuItemActionPerformed, so
	 * changes made through it show on that menu entry.
	 */
	@Override
	protected JMenuItem getSavePlotMenuItem()
	{
		return saveMenuItem;
	}

	@Override
	public void axisNumberChanged()
	{
		// not used in the viewer
	}

	/**
	 * Runs in three stages: create every widget, configure each one and its listeners, then lay
	 * out the content pane and pack. It must finish before any getter is relied on, because all
	 * fields are null until their assignment here.
	 */
	private void initComponents()
	{
		plotTabbedPane = new JTabbedPane();
		legendPanel = new JPanel();
		magnitudeColor = new JLabel();
		magnitudeLabel = new JLabel();
		phaseShifrColor = new JLabel();
		phaseShiftLabel = new JLabel();
		statusTabbedPane = new JTabbedPane();
		logScrollPaneTab = new JScrollPane();
		logTextArea = new JTextArea();
		measurePanelTab = new JPanel();
		plotSettingsPanel = new JPanel();
		plotSettingsScrollPane = new JScrollPane();
		plotSettingsTextArea = new JTextArea();
		menuBar = new JMenuBar();
		fileMenu = new JMenu();
		saveMenuItem = new JMenuItem();
		restoreMenuItem = new JMenuItem();
		separator = new JPopupMenu.Separator();
		exitMenuItem = new JMenuItem();

		// Closing disposes only this window and does not exit the application; the Exit menu item
		// does the same through dispose().
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The fixed pixel sizes below assume the frame is never resized.
		setResizable(false);

		// The content layout below pins this pane's width to 848, so only the 347 height of this
		// preferred size reaches the final layout.
		plotTabbedPane.setPreferredSize(new Dimension(831, 347));
		// Tab switches go to handlePlotPaneStateChanged in the base screen.
		plotTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt)
			{
				plotTabbedPaneStateChanged(evt);
			}
		});

		// A JLabel paints its background only when opaque, so each 12x12 label shows as a solid
		// colour swatch beside its caption.
		magnitudeColor.setBackground(Color.blue);
		magnitudeColor.setMinimumSize(new Dimension(12, 12));
		magnitudeColor.setOpaque(true);
		magnitudeColor.setPreferredSize(new Dimension(12, 12));

		magnitudeLabel.setText("Magnitude");

		// The phase-shift swatch uses RGB 255, 87, 234, while the magnitude swatch uses the stock
		// blue.
		phaseShifrColor.setBackground(new Color(255, 87, 234));
		phaseShifrColor.setMinimumSize(new Dimension(12, 12));
		phaseShifrColor.setOpaque(true);
		phaseShifrColor.setPreferredSize(new Dimension(12, 12));

		phaseShiftLabel.setText("Phase Shift");

		GroupLayout legendPanelLayout = new GroupLayout(legendPanel);
		legendPanel.setLayout(legendPanelLayout);
		// The row is magnitude swatch, caption, a fixed 18-pixel gap, phase swatch, caption, then
		// a trailing gap of at least 680 pixels that may stretch, which keeps the legend's
		// preferred width wide.
		legendPanelLayout.setHorizontalGroup(
			legendPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(legendPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(magnitudeColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(magnitudeLabel)
				.addGap(18, 18, 18)
				.addComponent(phaseShifrColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(phaseShiftLabel)
				.addContainerGap(680, Short.MAX_VALUE))
		);

		legendPanelLayout.setVerticalGroup(
			legendPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(legendPanelLayout.createSequentialGroup()
				.addGroup(legendPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(phaseShiftLabel, GroupLayout.Alignment.TRAILING)
					.addComponent(phaseShifrColor, GroupLayout.Alignment.TRAILING, -2, -1, -2)
					.addComponent(magnitudeLabel, GroupLayout.Alignment.TRAILING)
					.addComponent(magnitudeColor, GroupLayout.Alignment.TRAILING, -2, -1, -2))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The content layout pins this pane to 850 wide and 279 tall, so this 171 by 215 preferred
		// size is overridden in both directions.
		statusTabbedPane.setPreferredSize(new Dimension(171, 215));

		logTextArea.setEditable(false);
		logTextArea.setColumns(20);
		// Style 0 is Font.PLAIN; a monospaced font keeps log columns aligned.
		logTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		logTextArea.setRows(5);
		logTextArea.setBorder(null);
		logScrollPaneTab.setViewportView(logTextArea);

		// Added first, so Log is the tab shown at index 0.
		statusTabbedPane.addTab("Log", logScrollPaneTab);

		GroupLayout measurePanelTabLayout = new GroupLayout(measurePanelTab);
		measurePanelTab.setLayout(measurePanelTabLayout);
		// Zero-sized gaps that can grow give this tab no size of its own; its contents are
		// supplied through getMeasurementPanel.
		measurePanelTabLayout.setHorizontalGroup(
			measurePanelTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);
		measurePanelTabLayout.setVerticalGroup(
			measurePanelTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);

		statusTabbedPane.addTab("Measurement", measurePanelTab);

		// Read-only to the user; its text is reached through getPlotSettingsTextArea.
		plotSettingsTextArea.setEditable(false);
		plotSettingsTextArea.setColumns(20);
		plotSettingsTextArea.setRows(5);
		plotSettingsScrollPane.setViewportView(plotSettingsTextArea);

		GroupLayout plotSettingsPanelLayout = new GroupLayout(plotSettingsPanel);
		plotSettingsPanel.setLayout(plotSettingsPanelLayout);
		// The scroll pane is the panel's only child in both groups, so it fills the tab in both
		// directions.
		plotSettingsPanelLayout.setHorizontalGroup(
			plotSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(plotSettingsScrollPane)
		);
		plotSettingsPanelLayout.setVerticalGroup(
			plotSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(plotSettingsScrollPane)
		);

		// Tab order is Log, Measurement, Plot Settings.
		statusTabbedPane.addTab("Plot Settings", plotSettingsPanel);

		fileMenu.setMnemonic('f');
		fileMenu.setText("File");

		saveMenuItem.setMnemonic('s');
		saveMenuItem.setText("Save Current Plot");
		saveMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				saveMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(saveMenuItem);

		// Unlike Save and Exit, this item has no mnemonic.
		restoreMenuItem.setText("Restore Plot From File");
		restoreMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				restoreMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(restoreMenuItem);
		// Places Exit below a divider, apart from the two plot file actions.
		fileMenu.add(separator);

		exitMenuItem.setMnemonic('x');
		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				exitMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(exitMenuItem);

		menuBar.add(fileMenu);

		setJMenuBar(menuBar);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The three widgets are stacked in one left-aligned column. The status pane is fixed at
		// 850 wide, the plot pane at 848, and the legend at its preferred width. The right
		// container gap may grow.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(statusTabbedPane, GroupLayout.PREFERRED_SIZE, 850, GroupLayout.PREFERRED_SIZE)
					.addComponent(plotTabbedPane, GroupLayout.PREFERRED_SIZE, 848, GroupLayout.PREFERRED_SIZE)
					.addComponent(legendPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Top to bottom: the plot pane at preferred height, an unrelated gap, the legend, a
		// related gap, then the status pane fixed at 279 tall. The sequence is trailing-aligned
		// within the parallel group.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(plotTabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(legendPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(statusTabbedPane, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		plotTabbedPane.getAccessibleContext().setAccessibleName("1");

		// Because the frame cannot be resized, the size computed here is its final size.
		pack();
	}


	/**
	 * These widget fields are assigned only in initComponents.
	 */
	private JLabel magnitudeLabel;
	private JLabel phaseShiftLabel;
	private JTextArea plotSettingsTextArea;
	private JScrollPane plotSettingsScrollPane;
	private JPopupMenu.Separator separator;
	private JMenuItem exitMenuItem;
	private JMenuItem restoreMenuItem;
	private JMenuItem saveMenuItem;
	private JMenu fileMenu;
	private JMenuBar menuBar;
	private JTextArea logTextArea;
	private JScrollPane logScrollPaneTab;
	private JLabel magnitudeColor;
	private JLabel phaseShifrColor;
	private JPanel legendPanel;
	private JTabbedPane plotTabbedPane;
	private JTabbedPane statusTabbedPane;
	private JPanel measurePanelTab;
	private JPanel plotSettingsPanel;

	private void saveMenuItemActionPerformed(ActionEvent evt)
	{
		// The event argument is ignored; the work is left to the inherited saveCsvFile.
		saveCsvFile();
	}

	private void plotTabbedPaneStateChanged(ChangeEvent evt)
	{
		// Every change to the plot tab selection goes to the same inherited handler, which takes
		// no event details.
		handlePlotPaneStateChanged();
	}

	private void exitMenuItemActionPerformed(ActionEvent evt)
	{
		// Exit closes only this viewer window.
		dispose();
	}

	private void restoreMenuItemActionPerformed(ActionEvent evt)
	{
		// The event argument is ignored; loading is left to the inherited restorePlotFromFile.
		restorePlotFromFile();
	}
}
