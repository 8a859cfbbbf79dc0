package com.peltetro.iopanel;

import java.util.Observable;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The IOBasePanel is the base form for IO control panels. Its purpose is to
 * define the methods used by the IO handler. Derived classes may implement any
 * or none of the optional methods below. Some classes may need additional
 * methods for handling specific IO configuration. These should be derived from
 * this base.
 */
public abstract class IOBasePanel extends JPanel {

    // Simple state common to all panel types.
    protected int ioNumber;
    /**
     * One notifier per panel. Observers registered through guiChangeObservable() receive every
     * event this panel raises.
     */
    protected GuiChangeNotifier guiChangeNotifier = new GuiChangeNotifier();
    /**
     * A single IOEvent is reused for every notification, so each event overwrites the last.
     * Observers that keep it past their update call must copy its fields.
     */
    protected IOEvent ioEvent = new IOEvent();

    // This defines the basic notifier. GUI change notifiers in derived classes
    // should also use this type.
    public class GuiChangeNotifier extends Observable {

        @Override
        public void notifyObservers(Object arg) {
            // Observable.notifyObservers does nothing unless the changed flag is set. Setting it
            // here makes every call reach the observers, and the flag is cleared again after
            // delivery.
            setChanged();
            super.notifyObservers(arg);
        }
    }

    // This defines the basic IO event notification structure.
    public class IOEvent {

        /**
         * Zero-based input index, as stored by setIOnumber; it stays 0 until that is called.
         */
        public int inputNumber;
        public int eventType;
        public String data;
    }

    // Constants used to generate notifications for I/O GUI events.
    public final static int EVT_PULLUP = 0;
    /**
     * Values for IOEvent.eventType; observers read IOEvent.data according to this type.
     */
    public final static int EVT_PULLDOWN = 1;
    public final static int EVT_DEBOUNCE_ACTION = 2;
    public final static int EVT_DEBOUNCE_FOCUS = 3;
    public final static int EVT_INPUT_CONFIG = 4;
    public final static int EVT_OUTPUT_CONFIG = 5;
    public final static int EVT_INPUT_AXIS = 6;
    public final static int EVT_OUTPUT_AXIS = 7;
    public final static int EVT_DATA_ACTION = 8;
    public final static int EVT_DATA_FOCUS = 9;
    public final static int EVT_CUSTOM = 10;

    /**
     * Creates new form
     */
    public IOBasePanel() {
        // This calls the base class's private initComponents. A derived constructor then runs its
        // own, which replaces the placeholder layout set here.
        initComponents();
    }

    // Interface function to be implemented as needed in derived classes.
    public void setPullup(boolean pullup) {
    }

    public void setPullDown(boolean pulldown) {
    }

    public void setIOnumber(int number) {
    }

    public void setConfigList(String[] configList) {
    }

    public void setConfigSelection(int index) {
    }

    public void setConfigEnabled(boolean enabled) {
    }

    public int getConfigItemCount() {
        // -1 means the panel has no config list, which is distinct from 0 for an empty one.
        return -1;
    }

    public void setAxisList(String[] axisList) {
    }

    /**
     * The only abstract method, so every panel must report an axis number.
     */
    public abstract int getAxisNumber();

    public void setDebounce(String debounce) {
    }

    public void setStateText(String state) {
    }

    public void setStateVisible(boolean visible) {
    }

    public void setBitText(String bitNumber) {
    }
    
    public String getBitText() { 
        return "";
    }
    
    public void setAxisNum(int axisNum) {
    }

    public void setAllAxes() {
    }

    public void setInputData(String data) {
    }

    public void setInputDataEnabled(boolean enabled) {
    }

    public void setDebounceFocus() {
    }

    public void addAllOption() {
    }

    public void removeAllOption() {
    }

    public void setInputDataFocus() {
    }

    public void setCustomEnabled(boolean enabled) {
    }

    public void setConfigSelection(String item) {
    }

    public void setDebounceEnabled(boolean enabled) {
    }
    
    public boolean isDebounceEnabled() {
        return false;
    }

    public void setAxisEnabled(boolean enabled) {
    }

    public void setCustomButtonText(String text) {
    }
    
    public String getConfigSelectedItem() {
        // null means the panel has no config selection.
        return null;
    }

    // Utility function to set up the content of a combo box.
    protected static void setupComboBox(JComboBox comboBox, String [] comboBoxArray) {
        // Adding the first item to the emptied box selects it, which fires the box's action
        // listeners. Panels that listen may notify observers while the list is being filled. A
        // null array throws.
        comboBox.removeAllItems();
        for (int index = 0; index < comboBoxArray.length; index++) {
            comboBox.addItem(comboBoxArray[index]);
        }
    }
    
    // Builds the label text for an input number, e.g. "[IN3]".
    protected String getInputLabelText (int inNumber) {
        return "[IN" + Integer.toString(inNumber) + "]";
    }
    
    // Same as the above for output.
    protected String getOutputLabelText(int inNumber) {
        return "[OUT" + Integer.toString(inNumber) + "]";
    }
    
    // This allows an object which uses this panel to register as an observer.
    public Observable guiChangeObservable() {
        // Each notification's argument is this panel's shared IOEvent.
        return guiChangeNotifier;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Placeholder 400x300 layout; derived panels install their own.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
}
