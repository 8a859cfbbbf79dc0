/*
 * A panel for one analog input bank that shows the bank's scaled reading in a fixed-width
 * green-on-black readout and has buttons that open a scale/offset dialog and a filter dialog for
 * that bank. The bank number is fixed at construction and goes into the border title and to both
 * dialogs, along with the owning screen. Readings arrive as ready-made text through
 * setAnalogScaledValue. setConifigureFiltersAvailability shows or hides the filter button
 * according to the amplifier in use.
 */
package com.peltetro.canio;

import com.peltetro.cme2.CME2Panel;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.IoModuleConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel responsible for configuring the analog inputs.
 */
public class AnalogPanel extends CME2Panel {
    // Data Members
    private final CanIoScreen canIoScreen;

    /**
     * Bank index for this panel, used for the border title and as the bank argument to both
     * dialogs; being final, it is assigned once in the constructor.
     */
    private final short m_bankNum;

	// Variables declaration - do not modify
	private JPanel aInPanel;

	private JButton configButton;

	private JButton configureFiltersButton;

	private JLabel jLabel2;

	private JLabel scaledValueLabel;

	// End of variables declaration

	public AnalogPanel(CanIoScreen ioScreen, short channelNumber) 
	{
        this.canIoScreen = ioScreen;
		initComponents();

		m_bankNum = channelNumber;

		// Replaces the placeholder "Analog Input 1" border set in initComponents with the bank's
		// own name, so this has to run after initComponents.
		aInPanel.setBorder(BorderFactory.createTitledBorder(IoModuleConstants
				.getAnalogBankName(m_bankNum)));
	}

	/**
	 * Shows the configure filters button only when the amplifier supports
	 * analog input filters.
	 */
	protected void setConifigureFiltersAvailability() 
	{
		// The feature flag is read from whichever amplifier is in use at the time of the call, so
		// calling this again after the amplifier changes updates the button. Until the first call
		// the button keeps Swing's default visibility and stays shown.
		configureFiltersButton.setVisible(MainApplication.progMgr.ampInUse.features
				.isAnalogInputFilterSupported());
	}

	public void setAnalogScaledValue(String val) 
	{
		// The text is shown exactly as passed, with no formatting. The layout fixes the readout at
		// 70 px wide, so a long string can be cut off by the label.
		scaledValueLabel.setText(val);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		aInPanel = new JPanel();
		configButton = new JButton();
		scaledValueLabel = new JLabel();
		jLabel2 = new JLabel();
		configureFiltersButton = new JButton();

		aInPanel.setBorder(BorderFactory.createTitledBorder("Analog Input 1"));
		configButton.setMnemonic('0');
		configButton.setText("Configure");
		configButton.setMargin(new Insets(2, 6, 2, 6));
		configButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				configButtonActionPerformed(evt);
			}
		});

		// The black background only paints because setOpaque(true) is set below, since a JLabel is
		// not opaque by default.
		scaledValueLabel.setBackground(new Color(0, 0, 0));
		scaledValueLabel.setForeground(new Color(0, 204, 0));
		scaledValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		// Placeholder shown until the first reading is set.
		scaledValueLabel.setText("00000");
		scaledValueLabel.setMaximumSize(new Dimension(60, 16));
		scaledValueLabel.setMinimumSize(new Dimension(60, 16));
		scaledValueLabel.setOpaque(true);
		scaledValueLabel.setPreferredSize(new Dimension(60, 16));
		jLabel2.setText("Scaled");
		configureFiltersButton.setText("Configure Filters");
		configureFiltersButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				configureFiltersButtonActionPerformed(evt);
			}
		});

		GroupLayout aInPanelLayout = new GroupLayout(aInPanel);
		aInPanel.setLayout(aInPanelLayout);
		// Horizontally, the first row is the fixed 70 px readout, then the "Scaled" label, then a
		// stretchable gap that pushes Configure to the right edge. The filter button sits on its
		// own row, indented 34 px.
		aInPanelLayout.setHorizontalGroup(aInPanelLayout.createParallelGroup(
				GroupLayout.LEADING).add(
				aInPanelLayout.createSequentialGroup().add(scaledValueLabel,
						GroupLayout.PREFERRED_SIZE, 70,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.RELATED).add(jLabel2).addPreferredGap(
						LayoutStyle.RELATED, 12, Short.MAX_VALUE).add(
						configButton)).add(
				aInPanelLayout.createSequentialGroup().add(34, 34, 34).add(
						configureFiltersButton).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		aInPanelLayout.setVerticalGroup(aInPanelLayout.createParallelGroup(
				GroupLayout.LEADING).add(
				aInPanelLayout.createSequentialGroup().add(
						aInPanelLayout.createParallelGroup(
								GroupLayout.BASELINE).add(scaledValueLabel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).add(jLabel2).add(
								configButton, GroupLayout.PREFERRED_SIZE, 25,
								GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						LayoutStyle.RELATED).add(configureFiltersButton)
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(aInPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The inner panel is held at 78 px tall and any extra height goes to an empty gap beneath
		// it, so the bordered panel never stretches.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(aInPanel,
						GroupLayout.PREFERRED_SIZE, 78,
						GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)));
	}

	private void configButtonActionPerformed(ActionEvent evt) {
		// A new modal dialog is built on each click, and its show reloads scale and offset from
		// the amplifier, so it always opens with current values.
		ConfigAnalogIn configAnalogIn = new ConfigAnalogIn(canIoScreen, true, m_bankNum);
		configAnalogIn.show();
	}
	private void configureFiltersButtonActionPerformed(ActionEvent evt) {
		// A new filter dialog is created for this bank on each click.
		new FilterConfigDialog(canIoScreen, m_bankNum).show();
	}
}
