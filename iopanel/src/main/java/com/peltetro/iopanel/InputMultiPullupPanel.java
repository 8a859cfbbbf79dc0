/*
 * Builds one row of input controls led by pull-up and pull-down radio buttons, followed by a
 * config selector, a data field, an axis selector, a debounce field and state and bit labels, and
 * reports each user edit to observers. Each handler writes an event type into the shared ioEvent
 * from IOBasePanel, plus the current text or selected index for all but the two radio buttons. It
 * then passes ioEvent to guiChangeNotifier, whose notifyObservers marks the observable changed so
 * that each call reaches observers. Public setters let owning code push lists, selections and
 * values into the widgets. The combo-box selection setters also fire the listeners, while setText
 * and setSelected on the fields and buttons do not.
 */
package com.peltetro.iopanel;

/**
 * 
 * Input panel with pull up/down buttons and multi-axis selection
 * 
 * 
 **/
public class InputMultiPullupPanel extends com.peltetro.iopanel.IOBasePanel {

    private javax.swing.JComboBox axisComboBox;
    /**
     * Groups the two radio buttons so that selecting one deselects the other.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel canBitLabel;
    private javax.swing.JComboBox configComboBox;
    private javax.swing.JTextField dataTextField;
    private javax.swing.JTextField debounceTextField;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JRadioButton pulldownRadioButton;
    private javax.swing.JRadioButton pullupRadioButton;
    /**
     * Shows text pushed in by setStateText, or two spaces after setStateVisible.
     */
    private javax.swing.JLabel stateLabel;
    private javax.swing.JLabel unitsjLabel;

	/*******************************************************************************
	* Constructor
	*
	******************************************************************************/
	public InputMultiPullupPanel() {
		// The IOBasePanel constructor has already set a placeholder layout; initComponents
		// replaces it with the row layout below.
		initComponents();
	}


	/********************************************************************************
	* This method is called from within the constructor to initialize the dialog.
	*******************************************************************************/
	private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        numberLabel = new javax.swing.JLabel();
        configComboBox = new javax.swing.JComboBox();
        axisComboBox = new javax.swing.JComboBox();
        debounceTextField = new javax.swing.JTextField();
        unitsjLabel = new javax.swing.JLabel();
        stateLabel = new javax.swing.JLabel();
        canBitLabel = new javax.swing.JLabel();
        pullupRadioButton = new javax.swing.JRadioButton();
        pulldownRadioButton = new javax.swing.JRadioButton();
        dataTextField = new javax.swing.JTextField();

        // Only the minimum size is set, 831 wide, so the preferred size comes from the component
        // sizes and gaps in the layout.
        setMinimumSize(new java.awt.Dimension(831, 25));

        numberLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        numberLabel.setText("[IN20]");
        numberLabel.setMaximumSize(new java.awt.Dimension(47, 16));
        numberLabel.setPreferredSize(new java.awt.Dimension(47, 16));

        configComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        configComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configComboBoxActionPerformed(evt);
            }
        });

        // Placeholder items until setAxisList replaces them; the listener is added only after the
        // model is set, so installing it fires nothing.
        axisComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        debounceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTextField.setText("10000");
        debounceTextField.setPreferredSize(new java.awt.Dimension(53, 22));
        debounceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTextFieldActionPerformed(evt);
            }
        });
        // Losing focus commits the text too, so pressing Enter and then leaving the field sends
        // EVT_DEBOUNCE_ACTION followed by EVT_DEBOUNCE_FOCUS carrying the same text.
        debounceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTextFieldFocusLost(evt);
            }
        });

        unitsjLabel.setText("ms");

        stateLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        stateLabel.setText("Lo");
        stateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        stateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        canBitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        canBitLabel.setText("BIT 7 ...");
        canBitLabel.setMaximumSize(new java.awt.Dimension(59, 16));
        canBitLabel.setPreferredSize(new java.awt.Dimension(59, 16));
		
		// Joining the group means a user click on either button deselects the other one.
		buttonGroup1.add(pullupRadioButton);
        // Runs on user clicks only; setPullup and setPullDown use setSelected, which fires no
        // action event, so changes made by code send nothing to observers.
        pullupRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullupRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(pulldownRadioButton);
        pulldownRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pulldownRadioButtonActionPerformed(evt);
            }
        });

        // No preferred size is set on this field, unlike the debounce field; the horizontal layout
        // below pins its width to 31 instead.
        dataTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dataTextField.setText("15");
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
        // A container gap opens the row and the radio buttons come first; the 18-to-unbounded gap
        // before canBitLabel is the only stretchable one, so extra width pushes the bit label
        // against the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pullupRadioButton)
                .addGap(18, 18, 18)
                .addComponent(pulldownRadioButton)
                .addGap(18, 18, 18)
                .addComponent(numberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(configComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 336, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dataTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(axisComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(debounceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitsjLabel)
                .addGap(18, 18, 18)
                .addComponent(stateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(canBitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Components are centered vertically within the row rather than aligned on a common
        // baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(pullupRadioButton)
                .addComponent(pulldownRadioButton)
                .addComponent(numberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(configComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dataTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(axisComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(debounceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(unitsjLabel)
                .addComponent(stateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(canBitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }

    private void debounceTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        ioEvent.eventType = EVT_DEBOUNCE_ACTION;
        ioEvent.data = debounceTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void pullupRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // data is left untouched, so observers see whatever text or index the previous event
        // stored; only eventType tells pull-up from pull-down.
        ioEvent.eventType = EVT_PULLUP;
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void pulldownRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ioEvent.eventType = EVT_PULLDOWN;
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void debounceTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		ioEvent.eventType = EVT_DEBOUNCE_FOCUS;
		ioEvent.data = debounceTextField.getText();
		guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void configComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		ioEvent.eventType = EVT_INPUT_CONFIG;
		// The index is -1 when nothing is selected, as can happen while setupComboBox empties the
		// list before refilling it.
		ioEvent.data = Integer.toString(configComboBox.getSelectedIndex());
		guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		ioEvent.eventType = EVT_INPUT_AXIS;
		// "All", when present, is appended last, so its index equals the number of real axes: with
		// X, Y and Z it is sent as "3".
		ioEvent.data = Integer.toString(axisComboBox.getSelectedIndex());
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
	 * Call to set the PullUp radio button.
	 * @param flag
	 */
	public void setPullup(boolean flag) {
		// Because of the button group, setPullup(true) also clears the pull-down button.
		pullupRadioButton.setSelected(flag);
	}

	/**
	 * Call to set the PullDown radio button.
	 * @param flag
	 */
	public void setPullDown(boolean flag) {
		pulldownRadioButton.setSelected(flag);
	}

	/**
	 * Call to set the text of input number
	 * @param number
	 */
	public void setIOnumber(int number) {
		numberLabel.setText(getInputLabelText(number));
		// The label is 1-based and event numbering is 0-based: setIOnumber(3) shows "[IN3]" and
		// stores inputNumber 2 for all later events.
		ioNumber = number-1;
		ioEvent.inputNumber = ioNumber;		
	}

	/**
	 * Call to set config field list
	 * @param items
	 */
	public void setConfigList(String [] items) {
		// The refill empties the box first, removing any "All" entry, and changing the selection
		// this way can send EVT_INPUT_CONFIG events.
		setupComboBox(configComboBox, items);
	}

	/**
	 * Call to set the select config field item
	 * @param index
	 */
	public void setConfigSelection(int index) {
		// Out-of-range high indexes are ignored; -1 clears the selection, and values below -1 make
		// setSelectedIndex throw IllegalArgumentException.
		if(index >= configComboBox.getItemCount()){
			return;
		}
		configComboBox.setSelectedIndex(index);
	}

	/**
	 * Call to enable/disable the config field
	 * @param enable
	 */
	public void setConfigEnabled(boolean enable) {
		configComboBox.setEnabled(enable);
	}

	/**
	 * Return the number of items in the config field.
	 * @return
	 */
	public int getConfigItemCount() {
		return configComboBox.getItemCount();
	}

	/**
	 * Call to set the axis field list.
	 * @param items
	 */
	public void setAxisList(String [] items) {
		setupComboBox(axisComboBox, items);
	}

	/**
	 * Call to set the axis field item.
	 * @param axis
	 */
	public void setAxisNum(int axis) {
		// The axis must be -1 or below the item count; other values make setSelectedIndex throw
		// IllegalArgumentException. A valid change sends EVT_INPUT_AXIS.
		axisComboBox.setSelectedIndex(axis);
	}	

	/**
	 * Call to add "All" option to the axis field.
	 */
	public void addAllOption() {
		// Removing first keeps a single "All": removeItem does nothing when "All" is absent, so
		// two calls on [X, Y] give [X, Y, All].
		removeAllOption();
		axisComboBox.addItem("All");		
	}

	/**
	 * call to remove "All" option from the axis field.
	 */
	public void removeAllOption() {
		axisComboBox.removeItem("All");		
	}

	/**
	 * call to set the axis field item to "All".
	 */
	public void setAllAxes() {
		// The box is not editable, so if "All" is missing the selection stays as it was and no
		// event is sent.
		axisComboBox.setSelectedItem("All");		
	}

	/**
	 * call to enable/disable the axis field.
	 * @param enable
	 */
	public void setAxisEnabled(boolean enable) {
		axisComboBox.setEnabled(enable);
	}

	/**
	 * Call to set the input data field.
	 */
	public void setInputData(String dataInString) {
		// setText fires neither the action nor the focus listener, so loading data sends no event.
		dataTextField.setText(dataInString);
	}

	/**
	 * Call to move focus to the input data field.
	 */
	public void setInputDataFocus() {
		// If the debounce field held focus, moving focus here runs its focus-lost handler and
		// sends EVT_DEBOUNCE_FOCUS.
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
		// Collapses any highlighted range to the start before replacing the whole text.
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
		// While disabled, the user cannot edit the field, so no new debounce text reaches
		// observers from it.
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
		// Always writes two spaces; setStateText is the way to show a state again.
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
		// Returns the last setBitText value, or the placeholder "BIT 7 ..." if it was never set.
		return canBitLabel.getText();
	}
}
