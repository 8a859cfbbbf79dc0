/*
 * Lets the user pick a CAN card, channel and bit rate as one step of the communications wizard.
 * Each time the panel is shown, setVisible pulls the card list and any earlier selection from the
 * wizard, loads each card's bit rates from cme2.scc (or the built-in defaults), and fills the
 * controls. The selection is kept as a "card,channel,bitrate" string; Finish optionally opens the
 * LSS screen and then hands that string to the wizard. The m_inhibitGuiEvents flag mutes the
 * control listeners while code is changing the controls itself.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;

public class CommWizardCANconfig extends CME2Panel {
	
	private CommunicationsWizard commWizard;
	/**
	 * Reused on every Finish: it is cleared and then holds exactly one "card,channel,bitrate"
	 * string passed to commWizard.finish.
	 */
	private ArrayList deviceInfo = new ArrayList();  
	
	private ArrayList availableCanCards; 							
	/**
	 * Indexed by the card's position in availableCanCards, so both arrays must be sized to that
	 * list before any entry is written.
	 */
	private String [][] availableBitRateStrings; 
	private int [][] availableBitRates;
	/**
	 * Parallel arrays for the selected card: a bit rate combo index picks the matching numeric
	 * rate in currentBitRates.
	 */
	private String [] currentBitRateStrings;
	private int [] currentBitRates;

	private ArrayList selectedCanConfig;
	/**
	 * Working copy of the selection as strings; filled either from the wizard's saved entry or
	 * from the controls, and joined by commas on Finish.
	 */
	private String cfgFileCard;
	private String cfgFileChan;
	private String cfgFileBitRate;			
	
	// bit rates for controller 
	static public final int[] defaultBitRates = {	1000000, 
													500000,
													250000, 
													125000 };
	/**
	 * Kept in the same order as defaultBitRates, so index 0 pairs "1Mbit/s" with 1000000.
	 */
	private final String[] defaultBitRateNames = {"1Mbit/s", 
													"500kbit/s", 
													"250kbit/s", 
													"125kbit/s" };

	/** Creates the CAN configuration panel of the communications wizard */
	public CommWizardCANconfig(CommunicationsWizard wiz) {
		commWizard = wiz;
		initComponents();
	}

	
	public void setVisible(boolean visible)
	{
		if (visible){
			// Devices must be fetched first, because getSupportedBitRates sizes its arrays from
			// this list and initGui fills the card combo from it.
			availableCanCards = commWizard.getAvailableDevices();
			selectedCanConfig = commWizard.getSelectedDevices();
			getSupportedBitRates();	
			initGui();
			nextFinishButton.requestFocus();
		}	
		super.setVisible(visible);
	}

	private void initGui() {

		// Changing the combo contents and selection below fires action events; the flag keeps
		// those handlers from acting on half-filled controls.
		m_inhibitGuiEvents = true;

		Utility.setupComboBox(canCardComboBox, availableCanCards);

		if (selectedCanConfig == null || selectedCanConfig.size() == 0) {
			// new config
			canCardComboBox.setSelectedIndex(0);	
			channelTextField.setText("0");
			setCurrentBitRates();
			Utility.setupComboBox(bitRateComboBox, currentBitRateStrings);
			bitRateComboBox.setSelectedIndex(0);
		} else {
			// change existing config		
			parseCfgFileData();
			channelTextField.setText(cfgFileChan);
			// The card must be selected before setCurrentBitRates, which reads the card combo
			// index to choose the bit rate arrays.
			canCardComboBox.setSelectedItem(cfgFileCard);
			setCurrentBitRates();
			Utility.setupComboBox(bitRateComboBox, currentBitRateStrings);
			// The stored numeric rate is turned back into its display string so it can be matched
			// against the combo entries by value.
			bitRateComboBox.setSelectedItem(CanAddressConfiguration.convertCanBitRateValueToString(Integer.parseInt(cfgFileBitRate)));			
		}	
		m_inhibitGuiEvents = false;
	}
	

	private void parseCfgFileData(){
		// separate card, channel, bitrate
		String[] segs = ((String)selectedCanConfig.get(0)).split(",");
		// Only an entry with exactly three comma-separated parts is used; anything else leaves the
		// cfgFile fields as they were and resets the channel to 0.
		if ((segs.length) == 3){
			cfgFileCard = segs[0];
			cfgFileChan = segs[1];
			cfgFileBitRate = segs[2];
		}
		else
			channelTextField.setText("0");	
	}

	
	// reads the bit rates of each available card from cme2.scc, falling back to the defaults
	public void getSupportedBitRates(){
		
		// Entries stay null until a matching file line or setDefaultBitRates fills them.
		availableBitRateStrings  =  new String[availableCanCards.size()][]; 
		availableBitRates  =  new int[availableCanCards.size()][];

		try {	
			RandomAccessFile file = new RandomAccessFile("cme2.scc", "r");
			if ( file.length() == 0) 
				setDefaultBitRates();
			String line = file.readLine();
			int i = 0;
			if ( line == null || line.length() == 0)
				setDefaultBitRates(); 
			// File lines are matched to cards in list order: i moves to the next card only when a
			// line names card i and supplies at least one rate, so lines must follow the order of
			// availableCanCards.
			do {

				boolean cardEntry = getBitRateInfo(Utility.DelimitedStringParser.parse(line, ","), i);
				if (cardEntry)
					i++ ;
				line = file.readLine();
			} while( line != null );

		} catch (Exception ioex) { 
			// Any read or parse failure ends the loop here; setDefaultBitRates fills only cards
			// still null, so entries read before the failure are kept.
			setDefaultBitRates();
		}
	}
	
	
	/**
	 * Reads one parsed line as a card name followed by name/value pairs, storing them only if the
	 * name matches card index ignoring case. For "CardA,1Mbit/s,1000000,500kbit/s,500000" with
	 * CardA at index 0 it stores ["1Mbit/s","500kbit/s"] and [1000000,500000] and returns true.
	 */
	private boolean getBitRateInfo(Iterator it, int index){
		ArrayList bitRateNames = new ArrayList();
		ArrayList bitRateValues = new ArrayList();
		
		boolean cardInUse = false;
		String n;
		String cardName = (String) availableCanCards.get(index);
		
		if (it.hasNext()){
			// go to bitrates for this card
			n = (String) it.next();
			if( n.compareToIgnoreCase(cardName) == 0) {
				// entry for this card found
				while (it.hasNext()){
					cardInUse = true;
					bitRateNames.add((String) it.next());
					// A value that is not an integer throws NumberFormatException, which reaches
					// the catch in getSupportedBitRates.
					bitRateValues.add(new Integer((String) it.next()));
				}
				availableBitRateStrings[index] = (String[]) bitRateNames.toArray(new String[0]);
				availableBitRates[index] = new int[bitRateValues.size()];
				for (int i = 0; i<bitRateValues.size(); i++)
					availableBitRates[index][i] = (Integer) bitRateValues.get(i);
			}
		}
		return cardInUse; 
	}
	



	/**
	 * Every defaulted card gets the same two array objects rather than a copy.
	 */
	private void setDefaultBitRates(){
		for ( int i = 0; i < availableCanCards.size(); i++) {
			if (availableBitRates[i] == null) {
				availableBitRateStrings[i] = defaultBitRateNames;
				availableBitRates[i] = defaultBitRates;
			}
		}
	}

	private void handleBackButton() {
		commWizard.setPrevStep();
	}
	
	private void handleNextFinishButton() {
		cfgFileCard = (String) canCardComboBox.getSelectedItem();
		// The combo index is used directly into currentBitRates, relying on the strings and values
		// being parallel.
		cfgFileBitRate = Integer.toString(currentBitRates[bitRateComboBox.getSelectedIndex()]);
		cfgFileChan = channelTextField.getText();
		
		// run lss if checked
		if (lssCheckBox.isSelected())
			runLss();
			
		String s = cfgFileCard + "," + cfgFileChan + "," +cfgFileBitRate;
		
		deviceInfo.clear();
		deviceInfo.add(s);
		commWizard.finish(deviceInfo);
	}
	
	private void runLss(){
		LSSscreen lssScreen = new LSSscreen(commWizard, true, (CanCommunications)commWizard.getCommInstance());
		// The channel is parsed here with Integer.parseInt, so a non-numeric channel text throws
		// at this point.
		lssScreen.setCanParams(cfgFileCard,Integer.parseInt(cfgFileChan), currentBitRates, Integer.parseInt(cfgFileBitRate));
		lssScreen.pack();
		lssScreen.setLocation(Utility.getCenterScreenLoc(commWizard.getSize(), 
															lssScreen.getSize(), 
															commWizard.getLocation()));
		lssScreen.setVisible(true);
	}
	
	/**
	 * Returns true and records the channel only for a value that fits in a short and is 0..3, or
	 * above 3 when the user confirms. Example: "5" asks for confirmation with No as the default;
	 * "-1" and "abc" warn and return false; "70000" fails parseShort and warns.
	 */
	private boolean handleChannelTextField() {

		// validate
		String s = channelTextField.getText();

		try {
			final int x = Short.parseShort(s);
			if (x < 0) {
				CmeMsgBox.displayWarningDialog(commWizard,
					  "Only positive integer values are allowed for channel number.",
						"Channel Number");
				return false;
			} 
			else if (x > 3){
				int resp = CmeMsgBox.displayYesNoDialog(commWizard,
					  "Most CAN cards have a maximum of four channels (0-3).\n" +
					  "Is the value entered for channel number ("+x+") correct for your CAN card?",
						"Channel Number", JOptionPane.NO_OPTION);
				if (resp == JOptionPane.NO_OPTION){
					return false;
				}
			} 	
		} catch (Exception e) {
			CmeMsgBox.displayWarningDialog(commWizard,
					  "Only positive integer values are allowed for channel number",
						"Channel Number");
			return false;

		}	
		
		cfgFileChan = s;
		return true;
	}

	private void handleCancelButton() {
		commWizard.cancel();
	}
	
	private void setCurrentBitRates(){
		// Both arrays come from the same card index, keeping the string and value lists in step.
		currentBitRateStrings = availableBitRateStrings[canCardComboBox.getSelectedIndex()];
		currentBitRates = availableBitRates[canCardComboBox.getSelectedIndex()];
	}
	
	private void handleBitRateComboBox() {
		cfgFileBitRate = Integer.toString(currentBitRates[bitRateComboBox.getSelectedIndex()]);	
	}


	private void handleCanCardComboBox() {
		String s;
		
		if (m_inhibitGuiEvents){
			return;
		}	
		//if there is a new card selected get new bit rates
		
		cfgFileCard = (String) canCardComboBox.getSelectedItem();	
		setCurrentBitRates();
		// The chosen rate's display text is saved before the combo is refilled so the same rate
		// stays selected when the new card also offers it.
		s = (String) bitRateComboBox.getSelectedItem();
		Utility.setupComboBox(bitRateComboBox, currentBitRateStrings);
		bitRateComboBox.setSelectedItem(s);;
	}

	private void initComponents() {

		titleLabel = new javax.swing.JLabel();
		canCardLabel = new javax.swing.JLabel();
		canCardComboBox = new javax.swing.JComboBox();
		channelLabel = new javax.swing.JLabel();
		channelTextField = new javax.swing.JTextField();
		bitRateLabel = new javax.swing.JLabel();
		bitRateComboBox = new javax.swing.JComboBox();
		lssCheckBox = new javax.swing.JCheckBox();
		backButton = new javax.swing.JButton();
		nextFinishButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
		titleLabel.setText("Configure CAN Network");

		canCardLabel.setText("CAN Interface:");

		// Placeholder entries; initGui replaces the contents of both combos before the panel is
		// used.
		canCardComboBox.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		canCardComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				canCardComboBoxActionPerformed(evt);
			}
		});

		channelLabel.setText("Channel:");

		channelTextField.setText("0");
		channelTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				channelTextFieldFocusLost(evt);
			}
		});
		// Enter validates the channel and moves focus on; focus loss validates too, via
		// channelTextFieldFocusLost.
		channelTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						channelTextFieldActionPerformed(evt);
					}
				});

		bitRateLabel.setText("Bit Rate:");

		bitRateComboBox.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		bitRateComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						bitRateComboBoxActionPerformed(evt);
					}
				});

		lssCheckBox.setText("Use LSS to Configure Node Ids");

		backButton.setText("< Back");
		backButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				backButtonActionPerformed(evt);
			}
		});

		nextFinishButton.setText("Finish");
		nextFinishButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nextFinishButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		// Labels sit in one column and the three inputs in a second one 18 pixels to the right;
		// the channel field's preferred width is 25.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(titleLabel)
								.addGroup(layout
										.createSequentialGroup()
										.addGroup(layout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(canCardLabel)
												.addComponent(channelLabel)
												.addComponent(bitRateLabel))
										.addGap(18, 18, 18)
										.addGroup(layout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(bitRateComboBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(canCardComboBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(channelTextField,
														GroupLayout.PREFERRED_SIZE,
														25,
														GroupLayout.PREFERRED_SIZE)))
								.addComponent(lssCheckBox)
								.addGroup(layout
										.createSequentialGroup()
										.addComponent(backButton)
										.addGap(18, 18, 18)
										.addComponent(nextFinishButton)
										.addGap(18, 18, 18)
										.addComponent(cancelButton)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(titleLabel)
						.addGap(18, 18, 18)
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(canCardLabel)
								.addComponent(canCardComboBox,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(channelLabel)
								.addComponent(channelTextField,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(bitRateLabel)
								.addComponent(bitRateComboBox,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addComponent(lssCheckBox)
						.addGap(18, 18, 18)
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(backButton)
								.addComponent(nextFinishButton)
								.addComponent(cancelButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	private void backButtonActionPerformed(java.awt.event.ActionEvent evt) {
		handleBackButton();
	}

	private void canCardComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		if (m_inhibitGuiEvents){
			return;
		}
		
		handleCanCardComboBox();
	}

	private void channelTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		if (m_inhibitGuiEvents){
			return;
		}	
		// Setting the flag here stops the focus-lost handler from validating again when
		// transferFocus moves focus away.
		m_inhibitGuiEvents = true;
			if (handleChannelTextField()) {
				channelTextField.transferFocus();
				m_inhibitGuiEvents = false;
			}
		// Reached on both paths, so a failed validation also re-enables the handlers.
		m_inhibitGuiEvents = false;
	}
	
	private void bitRateComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		if (m_inhibitGuiEvents){
			return;
		}	
		handleBitRateComboBox();
	}
	
	private void nextFinishButtonActionPerformed(java.awt.event.ActionEvent evt) {
		handleNextFinishButton();
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		handleCancelButton();
	}

	private void channelTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		if (m_inhibitGuiEvents)
			return;

		// Validation runs only when the text differs from the last accepted channel, so leaving an
		// unchanged field never shows a dialog.
		if (!channelTextField.getText().equals(cfgFileChan)) {
			if (!handleChannelTextField()){ 
				// Focus is pulled back to the field so the user must correct a rejected value
				// before moving on.
				channelTextField.requestFocus();
			}
		}
	}

	// private vars
	private javax.swing.JButton backButton;
	private javax.swing.JComboBox bitRateComboBox;
	private javax.swing.JLabel bitRateLabel;
	private javax.swing.JComboBox canCardComboBox;
	private javax.swing.JLabel canCardLabel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel channelLabel;
	private javax.swing.JTextField channelTextField;
	private javax.swing.JCheckBox lssCheckBox;
	private javax.swing.JButton nextFinishButton;
	private javax.swing.JLabel titleLabel;
}
