/*
 * Swing row for one output: a number label, a config combo box, an axis combo box, a state label
 * and a "Configure Custom" button. The overridden IOBasePanel setters fill, select and enable
 * these widgets, while user actions write an event type and a string payload into the inherited
 * ioEvent and pass it to guiChangeNotifier's observers. setIOnumber should run first so that every
 * event carries this panel's zero-based index. The same ioEvent object is rewritten and resent for
 * each change.
 */
package com.peltetro.iopanel;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class OutputPanel extends IOBasePanel  {
    private JComboBox axisComboBox;
    private JComboBox configComboBox;
    private JButton customButton;
    private JLabel numberLabel;
    private JLabel stateLabel;

    public OutputPanel() {
        initComponents();
    }

    /**
     * Set the raw index for this panel, and adjust the panel text
     * to be 1 based.
     * @param number 1 based output number
     */
    @Override
    public void setIOnumber(int number) {
        // The label gets the 1-based number, but the stored index is zero-based: number 3 gives
        // ioNumber 2. Writing it into ioEvent.inputNumber stamps every later event from this panel
        // with that index.
        numberLabel.setText(getOutputLabelText(number));
        
        ioNumber = number - 1;
        ioEvent.inputNumber = ioNumber;
    }
    
    /**
     * Set the list of configuration options for the panel
     * @param configList configuration option names
     */
    @Override
    public void setConfigList (String[] configList) {
        // The config and axis combos are both filled through the same inherited helper.
        setupComboBox(configComboBox, configList);
    }
    
    /**
     * Select the specified index of the items in the list
     * @param index index into config combo box to select
     */
    @Override
    public void setConfigSelection(int index) {
        
        // JComboBox fires its action listener on programmatic selection too, so this also sends a
        // type-5 event to observers. An index outside -1..itemCount-1 throws
        // IllegalArgumentException, and -1 clears the selection.
        configComboBox.setSelectedIndex(index);
    }

    /**
     * Selects the config item based on the string value
     * @param item config item to select
     */
    @Override
    public void setConfigSelection(String item) {
        // On a non-editable combo, an item that is not in the list leaves the selection unchanged.
        // The action listener still fires, sending a type-5 event.
        configComboBox.setSelectedItem(item);
    }

    /**
     * Set the enabled state of the config combo box
     * @param state true to enable
     */
    @Override
    public void setConfigEnabled(boolean state) {
        configComboBox.setEnabled(state);
    }
    
    @Override
    public int getConfigItemCount() {
        return configComboBox.getItemCount();
    }
    
    /**
     * Sets the list of axis items for the panel
     * @param axisList list of axes
     */
    @Override
    public void setAxisList(String[] axisList) {
        setupComboBox(axisComboBox, axisList);
    }
    
    /**
     * Select the axis specified by the axisNum
     * @param axisNum 0 based index of axis
     */
    @Override
    public void setAxisNum(int axisNum) {
        // The 0-based axisNum maps straight to a combo index, so axis 0 selects the first entry.
        // As with config selection, this fires a type-7 event.
        axisComboBox.setSelectedIndex(axisNum);
    }
    
    @Override
    public void setAxisEnabled(boolean state) {
        axisComboBox.setEnabled(state);
    }
    
    @Override
    public void setStateText(String text) {
        stateLabel.setText(text);
    }
    
    @Override
    public void setStateVisible(boolean visible) {
        stateLabel.setVisible(visible);
    }
    
    @Override
    public void setCustomEnabled(boolean enabled) {
        
        customButton.setEnabled(enabled);
    }

    private void initComponents() {

        // The text and items set below are only initial content, replaced at run time through
        // setIOnumber, setConfigList and setAxisList.
        numberLabel = new JLabel();
        configComboBox = new JComboBox();
        axisComboBox = new JComboBox();
        stateLabel = new JLabel();
        customButton = new JButton();

        // Style 1 is Font.BOLD. The fixed 47x16 size keeps the number column the same width
        // whatever text setIOnumber puts in it.
        numberLabel.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        numberLabel.setText("[OUT12]");
        numberLabel.setMaximumSize(new java.awt.Dimension(47, 16));
        numberLabel.setMinimumSize(new java.awt.Dimension(47, 16));
        numberLabel.setPreferredSize(new java.awt.Dimension(47, 16));

        configComboBox.setModel(new DefaultComboBoxModel(new String[] { "Custom Position Triggered Output", " " }));
        configComboBox.setPreferredSize(new java.awt.Dimension(243, 22));
        configComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configComboBoxActionPerformed(evt);
            }
        });

        axisComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        // The state label's fixed size is sized for short state words such as "OFF".
        stateLabel.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        stateLabel.setText("OFF");
        stateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        stateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        customButton.setText("Configure Custom");
        customButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customButtonActionPerformed(evt);
            }
        });

        // Horizontally, the first row holds number, config, axis and state left to right with
        // 18-pixel gaps. The button sits on its own row, indented 114 pixels. The 58 and 27 passed
        // here override the labels' own preferred widths in this layout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(configComboBox, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18))
                .addGroup(layout.createSequentialGroup()
                    .addGap(114, 114, 114)
                    .addComponent(customButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the four top-row widgets share a baseline, and the button sits one related
        // gap below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(configComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(customButton)
                    .addContainerGap())
        );
    }                        

    private void configComboBoxActionPerformed(java.awt.event.ActionEvent evt) {                                               
        // config selection changed
        ioEvent.eventType = 5;
        // The payload is the selected index as decimal text: the second entry gives "1", and no
        // selection gives "-1".
        ioEvent.data = Integer.toString(configComboBox.getSelectedIndex());
        guiChangeNotifier.notifyObservers(ioEvent);
    }                                              

    private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // axis selection changed
        ioEvent.eventType = 7;
        // Same encoding as the config event: the selected axis index as a decimal string under
        // event type 7.
        ioEvent.data = Integer.toString(axisComboBox.getSelectedIndex());
        guiChangeNotifier.notifyObservers(ioEvent);
    }                                            

    private void customButtonActionPerformed(ActionEvent evt) {
        // custom configuration requested
        ioEvent.eventType = 10;
        // Unlike the config event, this sends the selected item's text rather than its index, so
        // observers can tell which configuration the button refers to. The cast requires every
        // config entry to be a String, otherwise it throws ClassCastException.
        ioEvent.data = (String) configComboBox.getSelectedItem();
        guiChangeNotifier.notifyObservers(ioEvent);
        
    }
}
