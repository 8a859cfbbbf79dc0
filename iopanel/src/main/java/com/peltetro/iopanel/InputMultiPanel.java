/*
 * Shows one input as a single Swing row: its number, a config combo box, a data field, an axis
 * combo box, a debounce field in ms, a state label and a bit label. An owner fills the widgets
 * through the IOBasePanel setters overridden here. User edits go the other way: each handler
 * writes the event type and data into the shared ioEvent inherited from IOBasePanel, then hands it
 * to guiChangeNotifier, which marks itself changed and calls every observer registered through
 * guiChangeObservable. The same ioEvent object is reused for every notification, so an observer
 * must copy any field it keeps before the next event overwrites it.
 */
package com.peltetro.iopanel;

/**
 * This panel is used for inputs that have a data value, axis, debounce, state,
 * and a bit assigned to them. IOBasePanel contains some code which is shared
 * with other panel classes.
 */
public class InputMultiPanel extends IOBasePanel {

    /**
     * Creates new form InputPanel
     */
    public InputMultiPanel() {
        // The base constructor runs first and installs its own empty layout; this call creates the
        // widgets and replaces that layout with the row layout.
        initComponents();
    }

    public void setIOnumber(int number) {
        // Shows the one-based number and stores the zero-based index in the
        // event sent to observers.
        numberLabel.setText(this.getInputLabelText(number));
        // For example, number 3 shows "[IN3]" and stores 2, so the label is one-based while
        // observers receive a zero-based inputNumber; call this before any event fires or
        // inputNumber keeps its default of 0.
        ioNumber = number - 1;
        ioEvent.inputNumber = ioNumber;
    }

    public void setConfigList(String[] configList) {
        // Rebuilding the items through JComboBox fires the combo's action listener as the
        // selection changes, so observers may get EVT_INPUT_CONFIG events while the list is
        // loaded.
        setupComboBox(configComboBox, configList);
    }

    public void setConfigSelection(int index) {
        // Indexes at or past the item count are ignored; -1 clears the selection, and JComboBox
        // rejects lower values. Setting an index fires configComboBoxActionPerformed, so a
        // programmatic selection also reaches observers.
        if (index >= configComboBox.getItemCount()) {
            return;
        }
        configComboBox.setSelectedIndex(index);
    }

    public void setConfigEnabled(boolean enabled) {
        // Disable the combo box if it only has one item.
        configComboBox.setEnabled(enabled && (configComboBox.getItemCount() > 1));
    }

    public int getConfigItemCount() {
        return configComboBox.getItemCount();
    }
    
    public String getConfigSelectedItem() {
        // Returns null when nothing is selected.
        return (String) configComboBox.getSelectedItem();
    }

    public void setAxisList(String [] axisList) {
        setupComboBox(axisComboBox, axisList);
    }

    public void setAxisNum(int axisNum) {
        // Like setConfigSelection this fires the axis action listener, so observers get an
        // EVT_INPUT_AXIS event for it.
        axisComboBox.setSelectedIndex(axisNum);
    }

    public int getAxisNumber() {
        // Returns -1 with no selection. If addAllOption ran after setAxisList, choosing "All"
        // gives an index one past the last axis, e.g. 3 for a three-axis list.
        return axisComboBox.getSelectedIndex();
    }

    public void addAllOption() {
        // Removing first keeps at most one "All" entry, always at the end of the list.
        removeAllOption();
        axisComboBox.addItem("All");
    }

    public void removeAllOption() {
        // Does nothing when "All" is not in the list.
        axisComboBox.removeItem("All");
    }

    public void setAllAxes() {
        // Only selects something after addAllOption has put "All" in the list.
        axisComboBox.setSelectedItem("All");
    }

    public void setAxisEnabled(boolean enabled) {
        axisComboBox.setEnabled(enabled);
    }

    public void setInputData(String data) {
        dataTextField.setText(data);
    }

    public void setInputDataFocus() {
        dataTextField.requestFocus();
    }

    public void setInputDataEnabled(boolean enabled) {
        dataTextField.setEnabled(enabled);
    }

    public void setDebounce(String debounce) {
        // Clears any text selection before the text is replaced.
        debounceTextField.select(0, 0);
        debounceTextField.setText(debounce);
    }

    public void setDebounceFocus() {
        debounceTextField.requestFocus();
    }

    public void setDebounceEnabled(boolean enabled) {
        debounceTextField.setEnabled(enabled);
    }

    public boolean isDebounceEnabled() {
        return debounceTextField.isEnabled();
    }

    public void setStateText(String state) {
        stateLabel.setText(state);
    }

    public void setStateVisible(boolean visible) {
        stateLabel.setText("  ");
    }

    public void setBitText(String bitNumber) {
        canBitLabel.setText(bitNumber);
    }

    public String getBitText() { 
        return canBitLabel.getText();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The texts and items set below only show until the owner's setters overwrite them.
        numberLabel = new javax.swing.JLabel();
        configComboBox = new javax.swing.JComboBox<>();
        axisComboBox = new javax.swing.JComboBox<>();
        debounceTextField = new javax.swing.JTextField();
        unitsLabel = new javax.swing.JLabel();
        stateLabel = new javax.swing.JLabel();
        canBitLabel = new javax.swing.JLabel();
        dataTextField = new javax.swing.JTextField();

        // The fixed 737 by 25 size keeps every row the same size when panels are stacked.
        setMinimumSize(new java.awt.Dimension(737, 25));
        setPreferredSize(new java.awt.Dimension(737, 25));

        numberLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        numberLabel.setText("[IN20]");
        numberLabel.setMaximumSize(new java.awt.Dimension(47, 16));
        numberLabel.setPreferredSize(new java.awt.Dimension(47, 16));

        configComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The config and axis combo boxes report the selected index rather than the item text,
        // through the handlers further down.
        configComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configComboBoxActionPerformed(evt);
            }
        });

        axisComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        debounceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTextField.setText("10000");
        debounceTextField.setPreferredSize(new java.awt.Dimension(53, 22));
        // The debounce and data fields each report both on Enter and on focus loss with separate
        // event types, so pressing Enter and then leaving the field sends two events.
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

        stateLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        stateLabel.setText("Lo");
        stateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        stateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        canBitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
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
        // The leading gap can grow without limit, so extra width goes to the left and the widgets
        // keep their fixed widths at the right edge.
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
        // Baseline alignment keeps the text of the labels, fields and combo boxes on one line
        // within the row.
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
    }// </editor-fold>//GEN-END:initComponents

    private void debounceTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTextFieldActionPerformed
        // The field text is passed on as typed; nothing here checks that it is a number.
        ioEvent.eventType = EVT_DEBOUNCE_ACTION;
        ioEvent.data = debounceTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }//GEN-LAST:event_debounceTextFieldActionPerformed

    private void configComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configComboBoxActionPerformed
        ioEvent.eventType = EVT_INPUT_CONFIG;
        // The index is sent as decimal text in data, e.g. "2" for the third entry, or "-1" when
        // the selection is cleared.
        ioEvent.data = Integer.toString(configComboBox.getSelectedIndex());
        guiChangeNotifier.notifyObservers(ioEvent);
    }//GEN-LAST:event_configComboBoxActionPerformed

    private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_axisComboBoxActionPerformed
        ioEvent.eventType = EVT_INPUT_AXIS;
        // When "All" is selected the index sent is one past the last axis.
        ioEvent.data = Integer.toString(axisComboBox.getSelectedIndex());
        guiChangeNotifier.notifyObservers(ioEvent);
    }//GEN-LAST:event_axisComboBoxActionPerformed

    private void debounceTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTextFieldFocusLost
        // Sent on focus loss even if the text did not change, so observers may receive repeated
        // values.
        ioEvent.eventType = EVT_DEBOUNCE_FOCUS;
        ioEvent.data = debounceTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }//GEN-LAST:event_debounceTextFieldFocusLost

    private void dataTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dataTextFieldActionPerformed
        // Same text as EVT_DATA_FOCUS, but the type tells observers it came from Enter.
        ioEvent.eventType = EVT_DATA_ACTION;
        ioEvent.data = dataTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }//GEN-LAST:event_dataTextFieldActionPerformed

    private void dataTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dataTextFieldFocusLost
        // Fires whenever the field loses focus, including after setInputDataFocus has moved focus
        // here and it moves on.
        ioEvent.eventType = EVT_DATA_FOCUS;
        ioEvent.data = dataTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }//GEN-LAST:event_dataTextFieldFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox axisComboBox;
    /**
     * Holds the text set through setBitText, and getBitText reads it back from here.
     */
    private javax.swing.JLabel canBitLabel;
    private javax.swing.JComboBox configComboBox;
    private javax.swing.JTextField dataTextField;
    /**
     * The enabled state of this field is what isDebounceEnabled reports.
     */
    private javax.swing.JTextField debounceTextField;
    private javax.swing.JLabel numberLabel;
    /**
     * setStateText writes here, and setStateVisible blanks it with two spaces.
     */
    private javax.swing.JLabel stateLabel;
    private javax.swing.JLabel unitsLabel;
    // End of variables declaration//GEN-END:variables
}
