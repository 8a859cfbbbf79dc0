/*
 * Dialog that edits one amplifier parameter, id 167, as an integer bitmask in which each check box
 * owns one bit. show() subscribes to the amplifier's notifiers, hides boxes for bits the
 * amplifier's feature set does not offer, and reads the stored value into m_localFaultMask, which
 * setupCheckBoxes mirrors into the boxes. Each box's action handler then sets or clears only its
 * own bit. Restore Defaults swaps in the feature default mask, and OK sends the mask back as a
 * decimal string before dispose() unsubscribes. m_localFaultMask starts at 0, so the value read in
 * show() is what later edits build on.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FaultConfiguration extends CME2Dialog {
	JButton helpButton = new JButton();
	/**
	 * Created once with this dialog as its owner and reused on every Help click, so it is packed
	 * and positioned again each time.
	 */
	private FaultConfigHelp faultConfigHelp = 
		new FaultConfigHelp(this, "", false);
	/**
	 * Working copy of parameter 167 that the handlers edit and OK sends; bits without a visible
	 * box keep whatever value was read or restored.
	 */
	private int m_localFaultMask;
	/**
	 * Raw string last read for parameter 167; here it only feeds updateGUI.
	 */
	private String m_savedFaultMaskValue;
	private JButton restoreDefaultsButton = new JButton();
	JPanel faultLatchPanel = new JPanel();
	Border border1;
	TitledBorder titledBorder1;
	JCheckBox motorPhasingCheckBox = new JCheckBox();
	JCheckBox underVoltageCheckBox = new JCheckBox();
	JCheckBox feedbackCheckBox = new JCheckBox();
	JCheckBox shortCircuitCheckBox = new JCheckBox();
	JCheckBox followingErrorCheckBox = new JCheckBox();
	JCheckBox overVoltageCheckBox = new JCheckBox();
	JCheckBox motorOverTempCheckBox = new JCheckBox();
	JCheckBox ampOverTempCheckBox = new JCheckBox();
	JCheckBox cmdInputLostCheckBox = new JCheckBox();
	JPanel optionalFaultsPanel = new JPanel();
	Border border2;
	TitledBorder titledBorder2;
	JCheckBox overCurrentCheckBox = new JCheckBox();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Builds the components and packs; an exception while building is printed and swallowed,
	 * leaving the dialog only partly laid out.
	 */
	public FaultConfiguration(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		screenName = "Fault Configuration";
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No owner, empty title, non-modal.
	 */
	public FaultConfiguration() {
		this(null, "", false);
	}
	
	/**
	 * Content pane grid: row 0 latch panel, row 1 optional panel, row 2 Restore Defaults across
	 * three columns, row 3 OK, Cancel and Help in columns 0 to 2. okButton and cancelButton are
	 * not declared in this class; this method only places them.
	 */
	protected void jbInit() throws Exception {
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(border2, "Optional Faults");
		super.jbInit();
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(border1, "Latch Fault");
		getContentPane().setLayout(gridBagLayout3);
		helpButton.setText("Help");
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton_actionPerformed();
			}
		});
		restoreDefaultsButton.setMnemonic('D');
		restoreDefaultsButton.setText("Restore Defaults");
		restoreDefaultsButton
			.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					restoreDefaultsButton_actionPerformed(e);
			}
		});
		faultLatchPanel.setBorder(titledBorder1);
		faultLatchPanel.setMaximumSize(new Dimension(203, 251));
		faultLatchPanel.setMinimumSize(new Dimension(203, 50));
		faultLatchPanel.setPreferredSize(new Dimension(203, 251));
		faultLatchPanel.setLayout(gridBagLayout1);
		motorPhasingCheckBox.setMnemonic('P');
		motorPhasingCheckBox.setText("Motor Phasing Error");
		motorPhasingCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						motorPhasingCheckBox_actionPerformed(e);
					}
				});
		underVoltageCheckBox.setMnemonic('N');
		underVoltageCheckBox.setText("Under Voltage");
		underVoltageCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						underVoltageCheckBox_actionPerformed(e);
					}
				});
		cmdInputLostCheckBox.setMnemonic('L');
		cmdInputLostCheckBox.setText("Command Input Fault");
		cmdInputLostCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cmdInputLostCheckBox_actionPerformed(e);
					}
				});
		feedbackCheckBox.setMnemonic('C');
		feedbackCheckBox.setText("Feedback Error");
		feedbackCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						feedbackCheckBox_actionPerformed(e);
					}
				});
		shortCircuitCheckBox.setMnemonic('S');
		shortCircuitCheckBox.setText("Short Circuit");
		shortCircuitCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						shortCircuitCheckBox_actionPerformed(e);
					}
				});
		followingErrorCheckBox.setMnemonic('W');
		followingErrorCheckBox.setText("Following Error");
		followingErrorCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						followingErrorCheckBox_actionPerformed(e);
					}
				});
		overVoltageCheckBox.setMnemonic('V');
		overVoltageCheckBox.setText("Over Voltage");
		overVoltageCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						overVoltageCheckBox_actionPerformed(e);
					}
				});
		motorOverTempCheckBox.setMnemonic('T');
		motorOverTempCheckBox.setText("Motor Over Temp");
		motorOverTempCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						motorOverTempCheckBox_actionPerformed(e);
					}
				});
		ampOverTempCheckBox.setMnemonic('M');
		ampOverTempCheckBox.setText("Amp Over Temperature");
		ampOverTempCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ampOverTempCheckBox_actionPerformed(e);
					}
				});
		optionalFaultsPanel.setBorder(titledBorder2);
		optionalFaultsPanel.setMaximumSize(new Dimension(203, 68));
		optionalFaultsPanel.setMinimumSize(new Dimension(203, 68));
		optionalFaultsPanel.setPreferredSize(new Dimension(203, 68));
		optionalFaultsPanel.setLayout(gridBagLayout2);
		overCurrentCheckBox.setMnemonic('O');
		overCurrentCheckBox.setText("Over Current (Latched)");
		overCurrentCheckBox
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						overCurrentCheckBox_actionPerformed(e);
					}
				});
		// Latch panel stacks one box per row, rows 0 to 8, left aligned with a 7 pixel left inset;
		// only the first row has a top inset and only the last a bottom inset.
		faultLatchPanel.add(
			shortCircuitCheckBox,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(2, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			ampOverTempCheckBox,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			motorOverTempCheckBox,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			overVoltageCheckBox,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			underVoltageCheckBox,
			new GridBagConstraints(
				0,
				4,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			feedbackCheckBox,
			new GridBagConstraints(
				0,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			motorPhasingCheckBox,
			new GridBagConstraints(
				0,
				6,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			followingErrorCheckBox,
			new GridBagConstraints(
				0,
				7,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 0, 0),
				0,
				0));
		faultLatchPanel.add(
			cmdInputLostCheckBox,
			new GridBagConstraints(
				0,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 7, 8, 0),
				0,
				0));
		getContentPane().add(
			restoreDefaultsButton,
			new GridBagConstraints(
				0,
				2,
				3,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(12, 0, 0, 0),
				0,
				0));
		getContentPane().add(
			okButton,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(11, 5, 12, 0),
				0,
				0));
		getContentPane().add(
			cancelButton,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(11, 16, 12, 0),
				0,
				0));
		getContentPane().add(
			helpButton,
			new GridBagConstraints(
				2,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(11, 16, 12, 8),
				0,
				0));
		// The same constraints are repeated in setFaultsVisible, which re-adds this panel, so a
		// change to one must be copied to the other.
		getContentPane().add(
			optionalFaultsPanel,
			new GridBagConstraints(
				0,
				1,
				3,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 5, 0, 8),
				0,
				0));
		optionalFaultsPanel.add(
			overCurrentCheckBox,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 0, 12, 18),
				0,
				0));
		getContentPane().add(
			faultLatchPanel,
			new GridBagConstraints(
				0,
				0,
				3,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(4, 5, 0, 8),
				0,
				0));
	}

	/**
	 * Packing first gives the help dialog its real size, which the centering call needs to compute
	 * its location relative to this dialog.
	 */
	void helpButton_actionPerformed() {
		faultConfigHelp.pack();
		faultConfigHelp.setLocation(Utility.getCenterScreenLoc(getSize(),
				faultConfigHelp.getSize(), getLocation()));
		faultConfigHelp.show();
	}
	
	/**
	 * Observers are registered before anything else, visibility is set before values are read so
	 * pack runs on the final set of boxes, and key listeners are added to both panels' children
	 * before super.show, which blocks when the dialog is modal.
	 */
	public void show(){
		MainApplication.progMgr.ampInUse
			.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse
		.refreshScreenObservable()
			.addObserver(refreshScreenObsrv);
		setFaultsVisible();
		readAllParameters();
		okButton.requestFocus();
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(faultLatchPanel.getComponents());
		addKeyListeners(optionalFaultsPanel.getComponents());
		super.show();
	}
	
	protected void refreshScreen(){
		super.refreshScreen();
	}
	
	/**
	 * Each box is shown only if its bit is set in the available-fault mask; for example 0x34 shows
	 * short circuit (4), motor over temp (0x10) and over voltage (0x20) and hides amp over temp,
	 * since 0x34 & 8 is 0.
	 */
	private void setFaultsVisible(){
		int availEvents =
			MainApplication.progMgr.ampInUse.features.getAvailableFaults();
		shortCircuitCheckBox.setVisible(
				(availEvents&4) == 
					4);
		ampOverTempCheckBox.setVisible(
				(availEvents&8) == 
					8);
		overVoltageCheckBox.setVisible(
				(availEvents&0x20) == 
					0x20);
		underVoltageCheckBox.setVisible(
				(availEvents&0x40) == 
					0x40);
		motorOverTempCheckBox.setVisible(
				(availEvents&0x10) == 
					0x10);
		feedbackCheckBox.setVisible(
				(availEvents&0x80) == 
					0x80);
		motorPhasingCheckBox.setVisible(
				(availEvents&0x100) == 
					0x100);	
		followingErrorCheckBox.setVisible(
				(availEvents&0x200) == 
					0x200);
		cmdInputLostCheckBox.setVisible(
				(availEvents&0x1000) == 
					0x1000);
		// Bit 0x400 decides whether the whole optional panel is present. Re-adding it in the else
		// branch brings it back after an earlier removal, and Container.add moves a component that
		// is already a child rather than adding a second copy.
		if ( (availEvents&0x400) != 
			0x400){
			getContentPane().remove(optionalFaultsPanel);
		}
		else getContentPane().add(
				optionalFaultsPanel,
				new GridBagConstraints(
					0,
					1,
					3,
					1,
					1.0,
					1.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.NONE,
					new Insets(0, 5, 0, 8),
					0,
					0));
		// Repacks so the dialog size follows the hidden boxes and the removed or restored panel.
		pack();
	}

	/**
	 * Mirrors show: deletes the same two observers and removes key listeners from the same three
	 * component sets, including the optional panel's children even when that panel is not in the
	 * content pane.
	 */
	public void dispose(){
		MainApplication.progMgr.ampInUse
			.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse
		.refreshScreenObservable()
			.deleteObserver(refreshScreenObsrv);
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(faultLatchPanel.getComponents());
		removeKeyListeners(optionalFaultsPanel.getComponents());
		super.dispose();
	}
	
	/**
	 * Reads parameter 167 at index 0, the same index okButton_actionPerformed sends with.
	 * setSelected on the boxes fires no ActionEvent, so refreshing them does not run the bit
	 * handlers.
	 */
	protected void readAllParameters() {
		m_inhibitGuiEvents = true;
		m_savedFaultMaskValue =
			MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 167,
				(short) 0);
		updateGUI((short) 167, m_savedFaultMaskValue);
		m_inhibitGuiEvents = false;
	}

	/**
	 * Only parameter 167 is handled; any other id is ignored. The value must be a decimal integer:
	 * "36" gives mask 36, which selects short circuit (4) and over voltage (0x20). A null or
	 * non-numeric value throws NumberFormatException to the caller, and in readAllParameters the
	 * inhibit flag then stays true.
	 */
	protected void updateGUI(short paramId, String newValue) {
		switch (paramId) {
			case 167:
				m_localFaultMask = Integer.parseInt(newValue);
				setupCheckBoxes();
				break;
			default :
				break;
		}
	}

	/**
	 * Sets every box from the mask, hidden ones included, plus over current at 0x400. Bits 1, 2,
	 * 0x800 and those above 0x1000 have no box and pass through to OK unchanged.
	 */
	private void setupCheckBoxes() {
		 shortCircuitCheckBox.setSelected(
		 		(m_localFaultMask&4) == 
			 		4);
		 ampOverTempCheckBox.setSelected(
		 		(m_localFaultMask&8) == 
			 		8);
		 overVoltageCheckBox.setSelected(
		 		(m_localFaultMask&0x20) == 
			 		0x20);
		 underVoltageCheckBox.setSelected(
		 		(m_localFaultMask&0x40) == 
			 		0x40);
		 motorOverTempCheckBox.setSelected(
		 		(m_localFaultMask&0x10) == 
			 		0x10);
		 feedbackCheckBox.setSelected(
		 		(m_localFaultMask&0x80) == 
			 		0x80);
		 motorPhasingCheckBox.setSelected(
		 		(m_localFaultMask&0x100) == 
			 		0x100);
		 followingErrorCheckBox.setSelected(
		 		(m_localFaultMask&0x200) == 
			 		0x200);
		 cmdInputLostCheckBox.setSelected(
		 		(m_localFaultMask&0x1000) == 
			 		0x1000);
		 overCurrentCheckBox.setSelected(
		 		(m_localFaultMask&0x400) == 
			 		0x400);
	}

	/**
	 * Each handler ORs in or ANDs out exactly one bit and leaves the rest alone: with mask 36,
	 * unchecking short circuit gives 36 & ~4 = 32.
	 */
	void shortCircuitCheckBox_actionPerformed(ActionEvent e) {
		if (shortCircuitCheckBox.isSelected()) 
			m_localFaultMask |= 4;
		else m_localFaultMask &= (~4);
	}

	void ampOverTempCheckBox_actionPerformed(ActionEvent e) {
		if (ampOverTempCheckBox.isSelected()) 
			m_localFaultMask |= 8;
		else m_localFaultMask &= (~8);
	}

	void overVoltageCheckBox_actionPerformed(ActionEvent e) {
		if (overVoltageCheckBox.isSelected()) 
			m_localFaultMask |= 0x20;
		else m_localFaultMask &= (~0x20);
	}

	void underVoltageCheckBox_actionPerformed(ActionEvent e) {
		if (underVoltageCheckBox.isSelected()) 
			m_localFaultMask |= 0x40;
		else m_localFaultMask &= (~0x40);
	}

	void motorOverTempCheckBox_actionPerformed(ActionEvent e) {
		if (motorOverTempCheckBox.isSelected()) 
			m_localFaultMask |= 0x10;
		else m_localFaultMask &= (~0x10);
	}

	void feedbackCheckBox_actionPerformed(ActionEvent e) {
		if (feedbackCheckBox.isSelected()) 
			m_localFaultMask |= 0x80;
		else m_localFaultMask &= (~0x80);
	}

	void motorPhasingCheckBox_actionPerformed(ActionEvent e) {
		if (motorPhasingCheckBox.isSelected()) 
			m_localFaultMask |= 0x100;
		else m_localFaultMask &= (~0x100);
	}
	void followingErrorCheckBox_actionPerformed(ActionEvent e) {
		if (followingErrorCheckBox.isSelected()) 
			m_localFaultMask |= 0x200;
		else m_localFaultMask &= (~0x200);
	}
	void cmdInputLostCheckBox_actionPerformed(ActionEvent e) {
		if (cmdInputLostCheckBox.isSelected()) 
			m_localFaultMask |= 0x1000;
		else m_localFaultMask &= (~0x1000);
	}
	
	/**
	 * Sends the whole mask as a decimal string at index 0, e.g. mask 32 becomes "32", then
	 * disposes, which also unregisters the observers.
	 */
	protected void okButton_actionPerformed() {
		sendParameter((short) 167,
			Integer.toString(m_localFaultMask), (short) 0);
		dispose();
	}

	/**
	 * Replaces the entire mask, including bits that have no box, with the feature default; nothing
	 * reaches the amplifier until OK.
	 */
	void restoreDefaultsButton_actionPerformed(ActionEvent e) {
		m_localFaultMask =
			MainApplication.progMgr.ampInUse.features.getFaultLatchDefault();
		setupCheckBoxes();
	}

	/**
	 * Bit 0x400 is also the bit whose presence in the available faults decides whether this box's
	 * panel is shown at all.
	 */
	void overCurrentCheckBox_actionPerformed(ActionEvent e) {
		if (overCurrentCheckBox.isSelected()) 
			m_localFaultMask |= 0x400;
		else m_localFaultMask &= (~0x400);
	}

}
