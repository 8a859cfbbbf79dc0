/*
 * Shows a dialog for choosing and tuning one amplifier filter. The location index 0, 1 or 2
 * selects the window title and the filter parameter id. Each show() loads the filter's local value
 * into filterWrapper, fills the combo box with the names the amplifier features report, and swaps
 * in the designer panel for the selected type. A user selection recomputes coefficients through
 * the visible panel and sends them. A 500 ms timer polls the parameter, and command-complete
 * notices pull changed values back in. m_inhibitGuiEvents keeps selections made by code from being
 * sent back to the amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class FilterConfigScreen extends CME2Dialog {
    private JPanel controlsPanel = new JPanel();
    private JButton defaultButton = new JButton();
    private JButton closeButton = new JButton();
    private JLabel filterLabel = new JLabel();
    private JComboBox classComboBox = new JComboBox();
    private JComboBox filterComboBox = new JComboBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Working copy of the filter parameter that the screen edits and sends. It is null from the
     * start of show() until initGui() loads it, and handleCommandComplete skips its update while
     * it is null.
     */
    FilterWrapper filterWrapper;
    /**
     * Indexed by m_filterLocation in show(), so the location must be 0, 1 or 2.
     */
    private String[] titles = {"Velocity Loop Output Filter", "Velocity Loop Command Filter", "Analog Input Filter", };
    private short m_filterLocation;
    /**
     * Order matters, because changeFilter picks index 0 for Custom Bi-Quad, 1 for the single pole
     * low-pass and 2 for the Butterworth low-pass.
     */
    private FilterDesignerPanel[] filterPanels;
    private BlankPanel blankPanel;
    /**
     * Panel currently placed in the content pane at grid cell (0,0). The blank panel is used while
     * the filter is disabled.
     */
    private FilterDesignerPanel m_visibleFilterPanel;
    private String[] filterStrings;
    /**
     * Chosen from m_filterLocation in setFilterLocationDependentData. It stays 0 for a location
     * outside 0 to 2.
     */
    private short m_filterParamId;
    /**
     * In Hz. It is computed before the designer panels are built, because each panel is
     * constructed with it.
     */
    private double sampleFrequency;
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    ////////////////////////////////////////////////////////////////////////////

    public FilterConfigScreen(JFrame frame, String title, boolean modal, short location) {
        super(frame, title, modal);
        uniqueId = UniqueID.getReference();

        // Stored before initialize(), which reads it to pick the parameter id.
        m_filterLocation = location;

        initialize();

        // Fires every 500 ms once startMonitorTimer runs, and dispose stops it.
        m_paramMonitorTimer = new javax.swing.Timer(500, new MonitorTimerListener ());  

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        // Must run first, because the designer panels below are constructed with the sample
        // frequency it computes.
        setFilterLocationDependentData();

        // Create the blank panel and the array of filter designer panels.

        blankPanel = new BlankPanel(this);

        filterPanels = new FilterDesignerPanel[] {
            new CustomFilterPanel(this, sampleFrequency),
            new SinglePoleLowPassPanel(this, sampleFrequency),
            new ButterworthLowPassPanel(this, sampleFrequency),
        };

        m_visibleFilterPanel = blankPanel;  // Default starting panel
    }

    protected void jbInit() throws Exception {
        getContentPane().setLayout(gridBagLayout1);
        controlsPanel.setMaximumSize(new Dimension(415, 81));
        controlsPanel.setMinimumSize(new Dimension(415, 81));
        controlsPanel.setPreferredSize(new Dimension(415, 81));
        controlsPanel.setLayout(gridBagLayout2);
        defaultButton.setMnemonic('D');
        defaultButton.setText("Default");
        defaultButton.setToolTipText("Restore the default filter.");
        defaultButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    defaultButton_actionPerformed();
                }
            });
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeButton_actionPerformed();
                }
            });
        filterLabel.setDisplayedMnemonic('F');
        filterLabel.setLabelFor(filterComboBox);
        filterLabel.setText("Filter Type:");
        filterComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    filterComboBox_actionPerformed();
                }
            });
        filterComboBox.setMaximumSize(new Dimension(200, 21));
        filterComboBox.setMinimumSize(new Dimension(200, 21));
        filterComboBox.setPreferredSize(new Dimension(200, 21));
        filterComboBox.setToolTipText("Available filter types.");
        this.setResizable(false);
        controlsPanel.add(filterLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 12, 0, 0), 0, 0));
        controlsPanel.add(filterComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        controlsPanel.add(closeButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 16, 5, 5), 0, 0));
        controlsPanel.add(defaultButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 5, 0), 0, 0));
        getContentPane().add(controlsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(9, 7, 7, 0), 0, 0));
    }

    ////////////////////////////////////////////////////////////////////////////

    public void show() {
        // Cleared so that a command-complete notice arriving before initGui reloads the wrapper is
        // ignored rather than compared against stale data.
        filterWrapper = null;

        screenName = titles[m_filterLocation];

        // Both observers are removed again in dispose, so each show must be paired with one
        // dispose.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // Panels are rebuilt on every show so that they use the sample frequency read now, not the
        // one read at construction.
        initialize();
        initGui();

        startMonitorTimer();        	

        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(controlsPanel.getComponents());

        super.show();
    }

    public void dispose() {
        // Undoes the observer and key-listener registrations made in show() before the dialog goes
        // away.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(controlsPanel.getComponents());

        if (m_paramMonitorTimer != null) {
            m_paramMonitorTimer.stop();
        }

        // The current panel is hidden first so that its child key listeners are detached before it
        // leaves the content pane.
        if (m_visibleFilterPanel != null) {
            m_visibleFilterPanel.setVisible(false);   // Removes key listeners
            getContentPane().remove(m_visibleFilterPanel);
        }

        super.dispose();
    }

    ////////////////////////////////////////////////////////////////////////////

    private void setupFilterComboBox() {
        // removeAllItems and addItem can fire action events. The flag makes
        // filterComboBox_actionPerformed ignore them, so rebuilding the list sends nothing.
        m_inhibitGuiEvents = true;

        filterComboBox.removeAllItems();

        for (int i=0; i<filterStrings.length; i++)
            filterComboBox.addItem(filterStrings[i]);

        m_inhibitGuiEvents = false;
    }

    //////////////////////////////////////////////////////////////////////////

    void defaultButton_actionPerformed() {
        // we set the default data
        filterWrapper.setFilterArrayData(MainApplication.progMgr.ampInUse.features.getDefaultFilterData(m_filterParamId));

        // The amplifier's default data for this parameter id has just replaced the working copy.
        // It is sent first, then the combo box and panel are resynced to the restored class type.
        sendFilterDataToAmp();

        initializeFilterData();

        // changeFilter only removes the old panel and chooses the new one. Without the changePanel
        // call that follows, the dialog would be left with no filter panel.
        changeFilter();    // Force update of the filter panel associated with Class Type.
        changePanel();

        pack();

        // Repaint the frame after change the pack to delete the old panel screen.
        repaint();        
    }

    /**
     * Runs after a completed amplifier command. If the local value of the filter parameter differs
     * from the working copy, it copies in the new coefficients and reselects the matching combo
     * item, then rebuilds the panel.
     */
    protected void handleCommandComplete(CommCommand cmd) {
        FilterWrapper newValue = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(m_filterParamId);

        if (filterWrapper != null && !filterWrapper.equals(newValue)) {
            if (!m_visibleFilterPanel.isCustomFilter()) {   // Custom filters don't change dynamically
                filterWrapper.setFilterArrayData(newValue.getFilterArrayData());

                // setSelectedItem fires the combo's action listener. With the flag set, that
                // listener returns at once, so the value just received is not echoed back.
                m_inhibitGuiEvents = true;                  // Necessary to prevent sending parameter to amp
                if (!filterWrapper.isFilterEnabled()) {
                    filterComboBox.setSelectedItem("Disabled");
                } else {
                    filterComboBox.setSelectedItem(getComboBoxString());
                }
                m_inhibitGuiEvents = false;                 // Re-enable GUI events

                changeFilter();                             // Force update of the filter panel associated with Class Type
                changePanel();
                pack();
            }
        }
    }

    /**
     * Brings the combo box in line with filterWrapper. A disabled filter selects Disabled whatever
     * its class type; otherwise the name mapped from the class type is selected.
     */
    private void initializeFilterData() {
        m_inhibitGuiEvents = true;  // Prevent setSelectedItem from sending paramater to amp

        // Make sure the filter flag and class type are consistent
        if (!filterWrapper.isFilterEnabled()) {
            filterComboBox.setSelectedItem("Disabled");
        }
        else {                      // The filter flag is set, now check the class type
            filterComboBox.setSelectedItem(getComboBoxString());
        }

        m_inhibitGuiEvents = false;
    }

    //////////////////////////////////////////////////////////////////////////

    void closeButton_actionPerformed() {
        this.dispose();
    }

    /**
     * Handles user selections only. It sets the enable flag from the chosen name and swaps the
     * panel. For every type except Custom Bi-Quad it computes coefficients from the cutoff
     * frequency and sends them.
     */
    void filterComboBox_actionPerformed() {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        String selectedFilter = (String) filterComboBox.getSelectedItem();

        // Case-insensitive, matching the name checks in changeFilter.
        if (selectedFilter.compareToIgnoreCase("Disabled") == 0) {	        
            filterWrapper.enableFilter (false);
        }
        else {
            filterWrapper.enableFilter (true);
        }
        changeFilter();    // Force update of the filter panel associated with Class Type.
        changePanel();

        // For Disabled, the blank panel's inherited calc returns an empty array, which is stored
        // and sent with the enable flag cleared.
        if (selectedFilter.compareTo("Custom Bi-Quad") != 0) {
            // changeFilter has already replaced a cutoff of -1 with the default frequency, except
            // when Disabled was chosen.
            short freq = filterWrapper.getCutoffFreq();
            filterWrapper.getClassType();

            filterWrapper.setFilterArrayData(m_visibleFilterPanel.calc (freq));
            sendFilterDataToAmp();
        }
    }

    /**
     * Sends the whole working copy under this screen's parameter id.
     */
    public void sendFilterDataToAmp() {
        sendParameter (m_filterParamId, filterWrapper);
    }

    /**
     * Places the panel that changeFilter chose in row 0, above the controls panel in row 1, and
     * repacks so the dialog resizes to fit the new panel.
     */
    private void changePanel() {
        m_visibleFilterPanel.setVisible(true);  // Adds key listeners

        getContentPane().add(m_visibleFilterPanel, 
                             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                         ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 1, 0, 8), 0, 0));
        pack();

        // Repaint the frame after change the pack to delete the old panel screen.
        repaint();
    }

    ////////////////////////////////////////////////////////////////////////////

    private void setFilterLocationDependentData() {
        // Parameters 133 and 134 are read as the PWM and servo periods. They are used as raw
        // counts in the frequency formula below.
        double pwmPeriod = MyDouble.parseDouble (MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 133, (short)0));
        double servoPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 134, (short)0));

        // Virtual amps use the default periods.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            pwmPeriod = MainApplication.progMgr.ampInUse.features.getDefaultPWMPeriod();
            servoPeriod = MainApplication.progMgr.ampInUse.features.getDefaultServoPeriod();
        }

        // The return value is in sampling frequency in Hz.
        // Sampling frequency = 1 / (PWM period * servo period * 10ns)
        sampleFrequency = Math.ceil(1.0/(pwmPeriod*servoPeriod*0.00000001));

        // Maps the location index to the amplifier parameter that holds that filter. The same
        // index selects the window title.
        switch (m_filterLocation) {
            case 0:
                m_filterParamId = 95;
                break;
            case 1:
                m_filterParamId = 107;
                break;
            case 2:
                m_filterParamId = 301;
                break;
            default:
                break;
        }
    }

    public short getFilterParamId() {
        return m_filterParamId;
    }

    ////////////////////////////////////////////////////////////////////////////

    private void initGui() {
        // Loads the working copy and the filter names first, because setupFilterComboBox and
        // initializeFilterData both read them.
        filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue (m_filterParamId);
        filterStrings = MainApplication.progMgr.ampInUse.features.getFilterStrings (m_filterLocation);

        setupFilterComboBox();

        initializeFilterData();

        changeFilter();   // Force update of the filter panel associated with Class Type.
        changePanel();

        pack();    
    }    

    /**
     * Restarts polling and reloads the screen from the amplifier's local values. It does not
     * rebuild the designer panels, so the sample frequency from the last show() stays in use.
     */
    protected void refreshScreen(){
        startMonitorTimer();
        initGui();
        repaint();
    }

    ////////////////////////////////////////////////////////////////////////////

    private void changeFilter() {
        // Maps the selected name to a panel and class type: Custom Bi-Quad to 0, single pole to
        // 8192, and Butterworth to 8448.
        String filter = (String) filterComboBox.getSelectedItem();
        // Kept if the name matches none of the three. In that case the previous panel, already
        // removed above, is chosen again.
        short classType = 8448;

        if (m_visibleFilterPanel != null)
        {
            m_visibleFilterPanel.setVisible(false);  // Removes key listeners
            getContentPane().remove(m_visibleFilterPanel);
        }

        // Returns before the class type and cutoff are touched, so both keep their stored values
        // while the filter is disabled.
        if (filter.compareToIgnoreCase("Disabled") == 0) {
            m_visibleFilterPanel = blankPanel;
            return;
        }

        if (filter.compareToIgnoreCase("Custom Bi-Quad") == 0) {
            classType = 0;
            m_visibleFilterPanel = filterPanels[0];
        }
        if (filter.compareToIgnoreCase("Low-Pass, Single Pole") == 0) {
            classType = 8192;
            m_visibleFilterPanel = filterPanels[1];
        }
        if (filter.compareToIgnoreCase("Low-Pass, 2 Pole Butterworth") == 0) {
            classType = 8448;
            m_visibleFilterPanel = filterPanels[2];
        }

        // If the filter freq is not defined yet, use the default
        if (filterWrapper.getCutoffFreq() == -1) {
            filterWrapper.setCutoffFreq (filterWrapper.getDefaultFreq());
        }

        // Written on every enabled selection, so getComboBoxString later maps it back to the same
        // name.
        filterWrapper.setClassType(classType);
    }    

    //////////////////////////////////////////////////////////////////////////

    private String getComboBoxString() {
        // Inverse of the mapping in changeFilter. Any other class type gives an empty string,
        // which matches no combo item.
        switch (filterWrapper.getClassType()) {
            case 0:
                return "Custom Bi-Quad";
            case 8192:
                return "Low-Pass, Single Pole";
            case 8448:
                return "Low-Pass, 2 Pole Butterworth";
            default:
                return "";
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    private class BlankPanel extends FilterDesignerPanel {
        /**
         * Panel shown for Disabled. It holds only the picture label and inherits the base calc,
         * which returns no coefficients.
         */
        private GridBagLayout gridBagLayout = new GridBagLayout();

        public BlankPanel(FilterConfigScreen cf) {
            filterConfigFrame = cf;

            try {
                jbInit();
            }
            catch (Exception e) {
                e.printStackTrace();
            }  

            // Repacks the enclosing dialog as soon as the panel is built.
            FilterConfigScreen.this.pack();
        }

        protected void jbInit() throws Exception {
            super.jbInit();

            this.setLayout(gridBagLayout);
            this.setMaximumSize(new Dimension(405, 188));
            this.setMinimumSize(new Dimension(405, 188));
            this.setPreferredSize(new Dimension(405, 188));
            this.add(pictureLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 191, 0, 18), 0, 0));
        }
    }

    private class MonitorTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Requests the filter parameter from the amplifier on every tick, using the id chosen
            // for this location.
            getParamFromAmp (m_filterParamId, (short) 0);
        }
    }
}
