/*
 * Shows one output pin as a Swing panel: pin label, configuration and axis combo boxes and an
 * on/off state label on one row, with a "Configure Custom" button below them. Setters called by
 * other code update the widgets and keep configCurrentSelection equal to the config combo's
 * selected index. User actions write eventType 5, 7 or 10 and a text payload into the inherited
 * ioEvent and hand it to guiChangeNotifier.notifyObservers. Config notifications go out only when
 * the index differs from configCurrentSelection.
 */
package com.peltetro.iopanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class OutputPanel extends IOBasePanel {
  /**
   * Last config index known to the panel, starting at -1; configComboBoxActionPerformed compares
   * against it to drop action events that do not change the selection.
   */
  int configCurrentSelection=-1;


    private JComboBox axisComboBox;
    private JComboBox configComboBox;
    private JButton customButton;
    private JLabel numberLabel;
    private JLabel stateLabel;

    public OutputPanel()
    {
        initComponents();
    }
    
    // set the output pin number label text and ioEvent.inputNumber and ioNumber when this is used to implement a drive output
    @Override
    public void setIOnumber(int number){
        numberLabel.setText(getOutputLabelText(number));
        ioNumber = number-1; // update base class
        ioEvent.inputNumber = ioNumber;
    }

    @Override
    public void setConfigList(String[] configList)
    {
        setupComboBox(configComboBox,configList);
        // Recording the index the new list starts with means a later action event that reports
        // this same index counts as no change and sends nothing.
        configCurrentSelection = configComboBox.getSelectedIndex();
    }

    // set the selected item in config combobox from index
    @Override
    public void setConfigSelection(int index){
        // No range check here, so index must be -1 or a valid position. setSelectedIndex runs
        // configComboBoxActionPerformed first, which stores index and sends event 5 if it differs
        // from the old value; the next line keeps the field equal to index in either case.
        configComboBox.setSelectedIndex(index);
        configCurrentSelection = index;
    }

    // set the selected item in config combobox from item
    @Override
    public void setConfigSelection(String item)
    {
        configComboBox.setSelectedItem(item);
        // If item is not in the list, the non-editable combo keeps its old selection, so the
        // recorded index stays the old one.
        configCurrentSelection = configComboBox.getSelectedIndex();
    }

    @Override
    public String getConfigSelectedItem()
    {
        return (String) configComboBox.getSelectedItem();
    }

    @Override
    public void setConfigEnabled(boolean enabled){
        configComboBox.setEnabled(enabled);
        // Order matters: setAxisEnabled reads configComboBox.isEnabled(), so disabling config also
        // disables the axis combo, and enabling it enables the axis combo only when that combo has
        // more than one item.
        setAxisEnabled(enabled);    // axis combobox should be enabled only if state is enabled
                                    // and configuration combo box is enabled
    }

    // returns the length of combobox list
    @Override
    public int getConfigItemCount()
    {
        return configComboBox.getItemCount();
    }

    @Override
    public void setAxisList(String[] axisList)
    {
        setupComboBox(axisComboBox,axisList);
        // A one-item axis list is disabled at once; a longer list keeps its current enabled state
        // until setAxisEnabled or setConfigEnabled is called.
        if(axisList.length==1)axisComboBox.setEnabled(false);
    }

    @Override
    public void setAxisNum(int axisNum)
    {
        // Out-of-range values fall back to the first item: with 4 items, axisNum 5 selects index
        // 0. -1 passes the check and clears the selection.
        axisComboBox.setSelectedIndex((axisNum<axisComboBox.getItemCount()) ? axisNum:0);
    }

    @Override
    public int getAxisNumber()
    {
        return axisComboBox.getSelectedIndex();
    }
    
    @Override
    public void setAxisEnabled(boolean enabled)
    {
        // Example: with enabled true, 3 items and config enabled it turns on; with 1 item, or with
        // config disabled, it stays off.
        axisComboBox.setEnabled(enabled&&(axisComboBox.getItemCount()>1)&&configComboBox.isEnabled()); // enable axis combobox only if more than one member
    }



    @Override
    public void setStateText(String state)
    {
        stateLabel.setText(state);
    }


    @Override
    public void setStateVisible(boolean visible)
    {
        stateLabel.setVisible(visible); // show or hide the state label
    }

    @Override
    public void setCustomEnabled(boolean enabled)
    {
        customButton.setEnabled(enabled);
    }

    @Override
    public void setCustomButtonText(String text)
    {
        customButton.setText(text);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        numberLabel = new JLabel();
        configComboBox = new JComboBox<>();
        axisComboBox = new JComboBox<>();
        stateLabel = new JLabel();
        customButton = new JButton();

        numberLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
        numberLabel.setText("[OUT12]");
        numberLabel.setMaximumSize(new Dimension(47, 16));
        numberLabel.setMinimumSize(new Dimension(47, 16));
        numberLabel.setPreferredSize(new Dimension(47, 16));

        configComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Custom Position Triggered Output", " " }));
        configComboBox.setPreferredSize(new Dimension(243, 22));
        configComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configComboBoxActionPerformed(evt);
            }
        });

        axisComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        stateLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
        stateLabel.setText("OFF");
        stateLabel.setMaximumSize(new Dimension(18, 16));
        stateLabel.setPreferredSize(new Dimension(18, 16));

        customButton.setText("Configure Custom");
        customButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The first row is a fixed-gap sequence of label, config, axis and state; the second row
        // places customButton 114 pixels in from the left, below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(configComboBox, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
            .addGroup(layout.createSequentialGroup()
                .addGap(114, 114, 114)
                .addComponent(customButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(configComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton)
                .addContainerGap())
        );
    }

    private void configComboBoxActionPerformed(ActionEvent evt) {
        // notify observers of this GUI change (config selection change)
        // don't do anything if selection did not actually change
        int newSelection = configComboBox.getSelectedIndex();
        if(newSelection==configCurrentSelection)return; //data the same - nothing to do
        configCurrentSelection = newSelection;
        ioEvent.eventType=5;
        ioEvent.data=Integer.toString(newSelection);
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void axisComboBoxActionPerformed(ActionEvent evt) {
        // notify observers of this GUI change (axis selection change)
        // drop events when axis combobox is empty
        if(axisComboBox.getItemCount()>0)
        {
            // Event 7 carries the selected index as text, e.g. "1" for the second axis.
            ioEvent.eventType=7;
            ioEvent.data=Integer.toString(axisComboBox.getSelectedIndex());
            guiChangeNotifier.notifyObservers(ioEvent);
        }
    }

    private void customButtonActionPerformed(ActionEvent evt) {
        // notify observers of this GUI change (custom configuration requested)
        ioEvent.eventType=10;
        // The payload is the selected config text rather than its index, unlike event 5; with
        // nothing selected it is null.
        ioEvent.data=(String) configComboBox.getSelectedItem();
        guiChangeNotifier.notifyObservers(ioEvent);
    }

}
