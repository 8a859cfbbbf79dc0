/*
 * Builds one row of input controls (a config selector, a data field, an axis selector, a debounce
 * field with its units, and state and bit labels) and turns each user edit into a change event for
 * observers. Every listener writes an event type and the current text or selected index into the
 * single ioEvent inherited from IOBasePanel, then hands that same object to guiChangeNotifier.
 * Observers must therefore read its fields during the call, because the next event overwrites
 * them. The public setters let owning code load lists and values into the widgets. Until
 * setIOnumber runs, events carry input number 0, and the combo-box selection setters can
 * themselves trigger the listeners.
 */
package com.peltetro.iopanel;

/**
 * 
 * Input panel with multi-axis selection
 * 
 * 
 **/
public class InputMultiPanel extends com.peltetro.iopanel.IOBasePanel {

	/**
	 * Loaded by setAxisList and possibly ended with an "All" entry by addAllOption; axis events
	 * report the selected index, which counts that entry.
	 */
	private javax.swing.JComboBox axisComboBox;
	private javax.swing.JLabel canBitLabel;
	private javax.swing.JComboBox configComboBox;
	private javax.swing.JTextField dataTextField;
	private javax.swing.JTextField debounceTextField;
	/**
	 * Shows the 1-based input number in brackets; the text set in initComponents is only a
	 * placeholder until setIOnumber replaces it.
	 */
	private javax.swing.JLabel numberLabel;
	private javax.swing.JLabel stateLabel;
	private javax.swing.JLabel unitsLabel;


	/*******************************************************************************
	* Constructor
	*
	******************************************************************************/
	public InputMultiPanel() {
		// The IOBasePanel constructor has already installed its own layout; this call replaces it
		// with the row layout built below.
		initComponents();
	}


	/*****************************************************************************
	* This method is called from within the constructor to initialize the dialog.
	******************************************************************************/
	private void initComponents() {
		numberLabel = new javax.swing.JLabel();
		configComboBox = new javax.swing.JComboBox();
		axisComboBox = new javax.swing.JComboBox();
		debounceTextField = new javax.swing.JTextField();
		unitsLabel = new javax.swing.JLabel();
		stateLabel = new javax.swing.JLabel();
		canBitLabel = new javax.swing.JLabel();
		dataTextField = new javax.swing.JTextField();

		setMinimumSize(new java.awt.Dimension(737, 25));
		setPreferredSize(new java.awt.Dimension(737, 25));
		// Style 1 is Font.BOLD.
		numberLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
		numberLabel.setText("[IN20]");
		numberLabel.setMaximumSize(new java.awt.Dimension(47, 16));
		numberLabel.setPreferredSize(new java.awt.Dimension(47, 16));

		// The placeholder items are replaced by setConfigList; the listener is attached only after
		// the model is installed, so setting this model sends no event.
		configComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        configComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Runs for user picks and also for selection changes made by code, such as
                // setConfigSelection, because JComboBox raises an action event whenever its
                // selected item is set.
                configComboBoxActionPerformed(evt);
            }
        });

		axisComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

		debounceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		debounceTextField.setText("10000");
		debounceTextField.setPreferredSize(new java.awt.Dimension(53, 22));
        // Enter commits the text here, and the focus listener below commits it again on leaving,
        // so pressing Enter and then tabbing away sends EVT_DEBOUNCE_ACTION and then
        // EVT_DEBOUNCE_FOCUS with the same text.
        debounceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTextFieldActionPerformed(evt);
            }
        });
        debounceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTextFieldFocusLost(evt);
            }
        });

		unitsLabel.setText("ms");

		stateLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
		stateLabel.setText("Lo");
		stateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
		stateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

		canBitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
		canBitLabel.setText("BIT 7 ...");
		canBitLabel.setMaximumSize(new java.awt.Dimension(59, 16));
		canBitLabel.setPreferredSize(new java.awt.Dimension(59, 16));

		dataTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		dataTextField.setText("15");
		dataTextField.setPreferredSize(new java.awt.Dimension(31, 22));
        dataTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataTextFieldActionPerformed(evt);
            }
        });
        dataTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                dataTextFieldFocusLost(evt);
            }
        });


		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The leading gap can grow from zero to any width, so spare panel width collects on the
		// left and the controls stay packed to the right; config, data, debounce, state and bit
		// widths are pinned at 336, 31, 53, 18 and 59.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(numberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(configComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 336, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(dataTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(axisComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(debounceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(unitsLabel)
				.addGap(18, 18, 18)
				.addComponent(stateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(canBitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		// All components sit in one baseline-aligned group, so their text lines up even though
		// labels, fields and combo boxes differ in height.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(numberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(configComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(dataTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(axisComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(debounceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(unitsLabel)
				.addComponent(stateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(canBitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		);
	}

	private void debounceTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		// The data is the raw field text with no parsing or range check here, so observers must
		// validate it.
		ioEvent.eventType = EVT_DEBOUNCE_ACTION;
		ioEvent.data = debounceTextField.getText();
		guiChangeNotifier.notifyObservers(ioEvent);
	}

	private void configComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		ioEvent.eventType = EVT_INPUT_CONFIG;
		// getSelectedIndex returns -1 when nothing is selected, for example while setupComboBox
		// clears the list, so observers can receive "-1".
		ioEvent.data = Integer.toString(configComboBox.getSelectedIndex());
		guiChangeNotifier.notifyObservers(ioEvent);
	}

	private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		ioEvent.eventType = EVT_INPUT_AXIS;
		// The index counts the "All" entry: with axes X, Y, Z plus "All", choosing "All" sends
		// "3".
		ioEvent.data = Integer.toString(axisComboBox.getSelectedIndex());
		guiChangeNotifier.notifyObservers(ioEvent);
	}

	private void debounceTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		ioEvent.eventType = EVT_DEBOUNCE_FOCUS;
		ioEvent.data = debounceTextField.getText();
		guiChangeNotifier.notifyObservers(ioEvent);		
	}

	private void dataTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		ioEvent.eventType = EVT_DATA_ACTION;
		ioEvent.data = dataTextField.getText();
		guiChangeNotifier.notifyObservers(ioEvent);		
	}

	private void dataTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		ioEvent.eventType = EVT_DATA_FOCUS;
		ioEvent.data = dataTextField.getText();
		guiChangeNotifier.notifyObservers(ioEvent);			
	}

	/**
	 *  set input #, text could be positive integer
	 * @param number
	 */
	public void setIOnumber(int number) {
		// The label keeps the 1-based number while events carry it 0-based: setIOnumber(20) shows
		// "[IN20]" and sets inputNumber to 19.
		numberLabel.setText(getInputLabelText(number));
		ioNumber = number-1;
		// No listener touches inputNumber, so every later event carries the value stored here.
		ioEvent.inputNumber = ioNumber;
	}

	/**
	 * call to set config list
	 */
	public void setConfigList(String [] items) {
		// setupComboBox empties and refills the box, which also drops any "All" entry, so
		// addAllOption has to be called again after this if "All" is wanted.
		setupComboBox(configComboBox, items);
	}

	/**
	 * Call to set config selection
	 */
	public void setConfigSelection(int index) {
		// Indexes past the end are ignored. Negative values reach setSelectedIndex, where -1
		// clears the selection and anything lower makes Swing throw IllegalArgumentException.
		if(index >= configComboBox.getItemCount()){
			return;
		}
		configComboBox.setSelectedIndex(index);
	}

	/**
	 * call to set config field enable status
	 * @param enabled
	 */
	public void setConfigEnabled(boolean enabled) {
		configComboBox.setEnabled(enabled);
	}

	/**
	 * call to get number of items in the config field
	 */
	public int getConfigItemCount() {
		return configComboBox.getItemCount();
	}

	/**
	 * 
	 * call to set axis list
	 * @param items
	 */
	public void setAxisList(String [] items) {
		setupComboBox(axisComboBox, items);
	}

	/**
	 * call to set axis number
	 */
	public void setAxisNum(int axis) {
		// The axis must be -1 or a valid index below the item count; other values make
		// setSelectedIndex throw IllegalArgumentException.
		axisComboBox.setSelectedIndex(axis);
	}

	/**
	 * call to add "all" axis option
	 */
	public void addAllOption() {
		// removeItem does nothing when "All" is absent, so repeated calls leave exactly one "All":
		// calling this twice on [X, Y] still gives [X, Y, All].
		removeAllOption();
		axisComboBox.addItem("All");
	}

	/**
	 * call to remove "all" axis option
	 */
	public void removeAllOption() {
		axisComboBox.removeItem("All"); 
	}

	/**
	 * call to set axis to "all" axis
	 */
	public void setAllAxes() {
		// On a non-editable combo box, setSelectedItem leaves the selection unchanged when "All"
		// is not in the list, so addAllOption must have run first.
		axisComboBox.setSelectedItem("All");
	}

	/**
	 * enable/disable the axis field
	 */
	public void setAxisEnabled(boolean enable) {
		axisComboBox.setEnabled(enable);
	}

	/**
	 * Call to set the input data field.
	 */
	public void setInputData(String dataInString) {
		dataTextField.setText(dataInString);
	}

	/**
	 * Call to move focus to the input data field.
	 */
	public void setInputDataFocus() {
		dataTextField.requestFocus();
	}

	/**
	 * Call to enable/disable the input data field.
	 * @param enable
	 */
	public void setInputDataEnabled(boolean enable) {
		dataTextField.setEnabled(enable);			
	}

	/**
	 * Call to set the debounce field value.
	 */
	public void setDebounce(String dbnc) {
		// Collapses any highlighted range to the start before the whole text is replaced.
		debounceTextField.select(0, 0);
		debounceTextField.setText(dbnc);
	}

	/**
	 * Call to move focus to the debounce field.
	 */
	public void setDebounceFocus() {
		debounceTextField.requestFocus();
	}

	/**
	 * Call to enable/disable the debounce field.
	 * @param enable
	 */
	public void setDebounceEnabled(boolean enable) {
		debounceTextField.setEnabled(enable);		
	}

	/**
	 * call to set state text
	 */
	public void setStateText(String val) {
		stateLabel.setText(val);
	}

	/**
	 * call to blank the state text
	 */
	public void setStateVisible(boolean val) {
		stateLabel.setText("  ");			
	}

	/**
	 * call to set Bit Label text
	 */
	public void setBitText(String val) {
		canBitLabel.setText(val);
	}

	/**
	 * call to get bit label text
	 */
	public String getBitText() {
		// Returns whatever setBitText last stored, or the placeholder "BIT 7 ..." if it was never
		// called.
		return canBitLabel.getText();
	}
}
