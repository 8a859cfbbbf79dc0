/*
 * Shows one input pin as a single Swing row: a pull-up/pull-down choice, pin label, configuration,
 * data value, axis, debounce time in ms, live state and a bit label. Callers push values in
 * through the overridden setters, which only update widgets. User actions go the other way: each
 * handler writes a numeric eventType, and for most events a text payload, into the inherited
 * ioEvent object and passes it to guiChangeNotifier.notifyObservers. Every handler reuses that one
 * ioEvent object, so a field a handler does not set keeps the value the previous event wrote.
 */
package com.peltetro.iopanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class InputMultiPullupPanel extends IOBasePanel {

    private JComboBox axisComboBox;
    /**
     * Holds the two radio buttons so that selecting one clears the other; at most one of them is
     * selected at a time.
     */
    private ButtonGroup buttonGroup1;
    private JLabel canBitLabel;
    private JComboBox configComboBox;
    private JTextField debounceTextField;
    private JTextField dataTextField;
    private JLabel numberLabel;
    private JRadioButton pulldownRadioButton;
    private JRadioButton pullupRadioButton;
    private JLabel stateLabel;
    private JLabel unitsjLabel;


    public InputMultiPullupPanel()
    {
        initComponents();
    }

    // set whether radio pull up button is selected
    @Override
    public void setPullup(boolean pullup)
    {
        // setSelected does not fire an ActionEvent, so no observer is notified. Because the button
        // belongs to buttonGroup1, passing false to a selected button leaves it selected; switch
        // by selecting the other button instead.
        pullupRadioButton.setSelected(pullup);
    }

    // set whether radio pull down button is selected
    @Override
    public void setPullDown(boolean pulldown)
    {
        pulldownRadioButton.setSelected(pulldown);
    }

    // set the input pin number label text and ioEvent.inputNumber and ioNumber when this is used to implement a drive input
    @Override
    public void setIOnumber(int number)
    {
        // The label takes the 1-based number, while the stored index is 0-based: setIOnumber(20)
        // stores ioNumber 19 and sets ioEvent.inputNumber to 19, which every later event from this
        // panel carries.
        numberLabel.setText(getInputLabelText(number));
        ioNumber = number-1; // update base class with internal io number which has 0 offset
        ioEvent.inputNumber = ioNumber;
    }

    // put a list of items into the drop down config combo box
    @Override
    public void setConfigList(String[] configList)
    {
        setupComboBox(configComboBox,configList);

    }

    // set the selected item in config combobox from index
    @Override
    public void setConfigSelection(int index)
    {
        // Indexes at or past the item count return without change, because
        // JComboBox.setSelectedIndex throws IllegalArgumentException for them; with 4 items, index
        // 4 is dropped. A selection made here still runs configComboBoxActionPerformed and
        // notifies observers with event 4.
        if(index>=configComboBox.getItemCount())return;
        configComboBox.setSelectedIndex(index);

    }

    @Override
    public void setConfigEnabled(boolean enabled)
    {
        // A one-item list stays disabled even when enabled is true, since there is nothing to
        // choose; with 3 items and true it is enabled.
        configComboBox.setEnabled(enabled&&(configComboBox.getItemCount()>1));
    }

    @Override
    public int getConfigItemCount()
    {
        return configComboBox.getItemCount();
    }

    @Override
    public String getConfigSelectedItem()
    {
        return (String) configComboBox.getSelectedItem();
    }

    @Override
    public void setAxisList(String[] axisList)
    {
        setupComboBox(axisComboBox,axisList);
    }

    @Override
    public void setAxisNum(int axisNum)
    {
        // There is no range check here, unlike OutputPanel.setAxisNum, so axisNum must lie between
        // -1 and the item count minus one or setSelectedIndex throws IllegalArgumentException; -1
        // clears the selection.
        axisComboBox.setSelectedIndex(axisNum);
    }

    @Override
    public int getAxisNumber()
    {
        // Returns -1 when nothing is selected. addItem appends "All", so after addAllOption on a
        // three-axis list, selecting All returns 3.
        return axisComboBox.getSelectedIndex();
    }

    @Override
    public void addAllOption()
    {
        removeAllOption();  // just to be sure the item does not get duplicated
        axisComboBox.addItem("All");
    }

    @Override
    public void removeAllOption()
    {
        // removeItem does nothing when "All" is absent, which lets addAllOption call it
        // unconditionally.
        axisComboBox.removeItem("All");
    }

    @Override
    public void setAllAxes()
    {
        // On this non-editable combo box, setSelectedItem leaves the selection unchanged if "All"
        // was never added.
        axisComboBox.setSelectedItem("All");
    }
    
    @Override
    public void setAxisEnabled(boolean enabled)
    {
        axisComboBox.setEnabled(enabled);
    }
    
    @Override
    public void  setInputData(String data)
    {
        dataTextField.setText(data);
    }
    
    @Override
    public void setInputDataFocus()
    {
        dataTextField.requestFocus();
    }

    @Override
    public void setInputDataEnabled(boolean enabled)
    {
        dataTextField.setEnabled(enabled);
    }
    
    @Override
    public void setDebounce(String debounce)
    {
        debounceTextField.select(0, 0);     // empty selection protects text from being over-written by setText
        
        debounceTextField.setText(debounce);
    }

    @Override
    public void setDebounceFocus()
    {
        debounceTextField.requestFocus();
    }

    @Override
    public void setDebounceEnabled(boolean enabled)
    {
        debounceTextField.setEnabled(enabled);
    }

    @Override
    public boolean isDebounceEnabled()
    {
        return debounceTextField.isEnabled();
    }

    // set the state label text 
    @Override
    public void setStateText(String state)
    {
        stateLabel.setText(state);
    }

    // blank out the state label
    @Override
    public void setStateVisible(boolean visible)
    {
        // The visible argument is not read; the label is always set to two spaces rather than
        // hidden, so it keeps its place in the row.
        stateLabel.setText("  ");
    }

    // set the bit label text 
    @Override
    public void setBitText(String bitNumber)
    {
        canBitLabel.setText(bitNumber);
    }

    // get the bit label text 
    @Override
    public String getBitText()
    {
        // Returns whatever setBitText last set, or "BIT 7 ..." from initComponents if it was never
        // called.
        return canBitLabel.getText();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every widget is created before any is configured; the listeners then route user actions
        // to the private handlers below, and GroupLayout places all of them in one row.
        buttonGroup1 = new ButtonGroup();
        numberLabel = new JLabel();
        configComboBox = new JComboBox<>();
        axisComboBox = new JComboBox<>();
        debounceTextField = new JTextField();
        unitsjLabel = new JLabel();
        stateLabel = new JLabel();
        canBitLabel = new JLabel();
        pullupRadioButton = new JRadioButton();
        pulldownRadioButton = new JRadioButton();
        dataTextField = new JTextField();

        setMinimumSize(new Dimension(831, 25));

        numberLabel.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        numberLabel.setText("[IN20]");
        numberLabel.setMaximumSize(new Dimension(47, 16));
        numberLabel.setPreferredSize(new Dimension(47, 16));

        configComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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

        debounceTextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTextField.setText("10000");
        debounceTextField.setPreferredSize(new Dimension(53, 22));
        // Enter fires this listener and leaving the field fires focusLost, so pressing Enter and
        // then tabbing away sends events 2 and then 3 with the same text.
        debounceTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTextFieldActionPerformed(evt);
            }
        });
        debounceTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTextFieldFocusLost(evt);
            }
        });

        unitsjLabel.setText("ms");

        stateLabel.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        stateLabel.setText("Lo");
        stateLabel.setMaximumSize(new Dimension(18, 16));
        stateLabel.setPreferredSize(new Dimension(18, 16));

        canBitLabel.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        canBitLabel.setText("BIT 7 ...");
        canBitLabel.setMaximumSize(new Dimension(59, 16));
        canBitLabel.setPreferredSize(new Dimension(59, 16));

        buttonGroup1.add(pullupRadioButton);
        // A non-focusable radio button does not take keyboard focus when clicked, so clicking it
        // while a text field has focus does not run that field's focusLost handler.
        pullupRadioButton.setFocusable(false);
        pullupRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullupRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(pulldownRadioButton);
        pulldownRadioButton.setFocusable(false);
        pulldownRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulldownRadioButtonActionPerformed(evt);
            }
        });

        dataTextField.setHorizontalAlignment(JTextField.TRAILING);
        dataTextField.setText("15");
        dataTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataTextFieldActionPerformed(evt);
            }
        });
        dataTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                dataTextFieldFocusLost(evt);
            }
        });

        // Horizontally the widgets sit in one sequence with fixed 18-pixel gaps; the only
        // stretchable gap, before canBitLabel, can grow up to Short.MAX_VALUE and pushes the bit
        // label to the right edge.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pullupRadioButton)
                .addGap(18, 18, 18)
                .addComponent(pulldownRadioButton)
                .addGap(18, 18, 18)
                .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(configComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dataTextField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(debounceTextField, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitsjLabel)
                .addGap(18, 18, 18)
                .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(canBitLabel, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Vertically all widgets share one centred parallel group, so the panel is a single row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(pullupRadioButton)
                .addComponent(pulldownRadioButton)
                .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(configComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dataTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(debounceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(unitsjLabel)
                .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(canBitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void debounceTextFieldActionPerformed(ActionEvent evt)
    {
        // on enter key. notify observers of this GUI change (debounce value change)
        ioEvent.eventType=2;
        // The raw text is sent as typed, without parsing here.
        ioEvent.data=debounceTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void pullupRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // This event sets no data, so ioEvent.data still holds whatever the previous event from
        // this panel wrote; event 1 below does the same.
        ioEvent.eventType=0;
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void pulldownRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ioEvent.eventType=1;
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void debounceTextFieldFocusLost(FocusEvent evt)
    {
        // on focus lost. notify observers of the debounce value
        ioEvent.eventType=3;
        ioEvent.data=debounceTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void configComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // notify observers of this GUI change (config selection change)
        ioEvent.eventType=4;
        // The payload is the selected index as text: picking the third item sends "2", and an
        // empty list sends "-1".
        ioEvent.data=Integer.toString(configComboBox.getSelectedIndex());
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // notify observers of this GUI change (axis selection change)
        ioEvent.eventType=6;
        // With "All" appended after three axes, choosing it sends "3"; there is no empty-list
        // check as in OutputPanel, so an empty list sends "-1".
        ioEvent.data=Integer.toString(axisComboBox.getSelectedIndex());
        guiChangeNotifier.notifyObservers(ioEvent);
}

    private void dataTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // on enter key. notify observers of this GUI change (data value change)
        ioEvent.eventType=8;
        // Events 8 and 9 pair like 2 and 3: Enter and focus loss both send the current data text,
        // so one edit can produce both.
        ioEvent.data=dataTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }

    private void dataTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // on focus lost. notify observers of the data value
        ioEvent.eventType=9;
        ioEvent.data=dataTextField.getText();
        guiChangeNotifier.notifyObservers(ioEvent);
    }

}
