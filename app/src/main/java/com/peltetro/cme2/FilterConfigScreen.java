/*
 * Shows a dialog where the user picks a filter type for one of two filter locations, then sends
 * the resulting filter data to the amp. The constructor stores the location and builds the fixed
 * controls. show() registers observers and rebuilds the designer panels, then runs initGui, which
 * loads the combo strings, reads the amp's local filter value, selects the matching entry and
 * swaps in the matching panel. A combo choice sets the enable flag and the panel, and for
 * non-custom types it computes coefficients with the panel's calc and sends them. A timer polls
 * the parameter, and command-complete notices fold changed values back in. dispose() undoes the
 * observers, key listeners and timer.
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
     * Location codes are used as indexes into titles and as the switch value in
     * setFilterLocationDependentData, so their values and order must match the titles array.
     */
    public static final short LOCATION_VLOOP_OUTPUT  = 0;
    public static final short LOCATION_VLOOP_COMMAND = 1;
    
    /**
     * Shared with the panels: FilterDesignerPanel.filterDataChanged and handleCommandComplete
     * assign this field directly. show() resets it to null, and the null check in
     * handleCommandComplete skips updates until initializeFilterData has loaded a value.
     */
    FilterWrapper filterWrapper = null;
    
    private String []titles = {
            "Velocity Loop Output Filter",   
            "Velocity Loop Command Filter"     
            };
    
        
    private short m_filterLocation;   

    /**
     * Order matters: changeFilter picks index 0 for custom bi-quad, 1 for single pole and 2 for
     * Butterworth.
     */
    private FilterDesignerPanel   []filterPanels = null;
    private BlankPanel            blankPanel;
    private FilterDesignerPanel   m_visibleFilterPanel = null;
    
    
	private String []filterStrings;
	private short   m_filterParamId;
	
	/**
	 * Passed to each panel constructor in initialize, so a panel keeps the frequency computed when
	 * it was built.
	 */
	private double sampleFrequency;
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
	
    //---------------------------------------------------------------------------------    
    
    public FilterConfigScreen(JFrame frame, String title, boolean modal, short location) {
        super(frame, title, modal);

        uniqueId = UniqueID.getReference();
        m_filterLocation = location;
        // Runs before jbInit so the panels and blank panel exist. show() runs it again, so every
        // display gets new panels and a sample frequency from current parameter values.
        initialize();
        
        // Created stopped; startMonitorTimer in show() and refreshScreen() starts it, and
        // dispose() stops it.
        m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
   
    //---------------------------------------------------------------------------------
    
    /**
    * Initializes filter screen
    */
    private void initialize() {
        setFilterLocationDependentData();

        blankPanel = new BlankPanel(this);
        
		filterPanels = new FilterDesignerPanel[] {
			    new CustomFilterPanel(this, sampleFrequency),
				new SinglePoleLowPassPanel(this, sampleFrequency),
				new ButterworthLowPassPanel(this, sampleFrequency)
			};
		
        m_visibleFilterPanel = blankPanel;        
    }

    //---------------------------------------------------------------------------------
    
    /* (non-Javadoc)
     * @see com.peltetro.cme2.CME2Dialog#jbInit()
     */
    @SuppressWarnings("unchecked")
	protected void jbInit() throws Exception {
	    	        
	     getContentPane().setLayout(gridBagLayout1);
	     controlsPanel.setMaximumSize(new Dimension(415, 81));
	     controlsPanel.setMinimumSize(new Dimension(415, 81));
	     controlsPanel.setPreferredSize(new Dimension(415, 81));
	     controlsPanel.setLayout(gridBagLayout2);
	     defaultButton.setMnemonic('D');
	     defaultButton.setText("Default");
	     defaultButton.setToolTipText("Restore the default filter.");
	     defaultButton.addActionListener(new java.awt.event.ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		             defaultButton_actionPerformed();
		         }
		     });
	     closeButton.setMnemonic('C');
	     closeButton.setText("Close");
	     closeButton.addActionListener(new java.awt.event.ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		             closeButton_actionPerformed();
		         }
		     });
	     filterLabel.setDisplayedMnemonic('F');
	     filterLabel.setLabelFor(filterComboBox);
	     filterLabel.setText("Filter Type:");

	     // Swing fires this listener for programmatic selection changes too, which is why setup
	     // code raises m_inhibitGuiEvents around removeAllItems, addItem and setSelectedItem.
	     filterComboBox.addActionListener(new java.awt.event.ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		             filterComboBox_actionPerformed();
		         }
		     });
	     filterComboBox.setMaximumSize(new Dimension(200, 21));
	     filterComboBox.setMinimumSize(new Dimension(200, 21));
	     filterComboBox.setPreferredSize(new Dimension(200, 21));
	     filterComboBox.setToolTipText("Available filter types.");
	     this.setResizable(false);

	     controlsPanel.add(filterLabel,
	             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 12, 0, 0), 0, 0));
	     controlsPanel.add(filterComboBox,
	             new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
	                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
	     controlsPanel.add(closeButton,
	             new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
	                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 16, 5, 5), 0, 0));
	     controlsPanel.add(defaultButton,
	             new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
	                     ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 5, 0), 0, 0));
	     // The controls sit in grid row 1; changePanel places the designer panel in row 0 above
	     // them.
	     getContentPane().add(controlsPanel,
	             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	                     ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(9, 7, 7, 0), 0, 0));
	 }
    
    //---------------------------------------------------------------------------------
    
    /**
    * When dialog is set to visible
    */
    public void show() {
        filterWrapper = null;
        // Indexes titles by location, so a location outside 0..1 throws here.
        screenName = titles[m_filterLocation];
        // Each observer added here is removed in dispose(); showing again without disposing would
        // register the same observers again.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
              
        initialize();
        initGui();
        startMonitorTimer();
        // Key listeners are attached after initGui so the panel that changePanel just added is
        // among the components.
        addKeyListeners(this.getContentPane().getComponents());
        addKeyListeners(controlsPanel.getComponents());
        super.show();
    }
    
    //---------------------------------------------------------------------------------
	
    /**
     * Discard frame and de-allocate listeners.
     */
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        removeKeyListeners(this.getContentPane().getComponents());
        removeKeyListeners(controlsPanel.getComponents());
        if(m_paramMonitorTimer != null) m_paramMonitorTimer.stop();
        // The panel is removed from the pane so a later show(), which builds new panels, does not
        // leave the old one in the layout.
        if(m_visibleFilterPanel != null) {
            m_visibleFilterPanel.setVisible(false);
            this.getContentPane().remove(m_visibleFilterPanel);
        }
        super.dispose();
    }
    
    //---------------------------------------------------------------------------------

    private void setupFilterComboBox() {
    	// Without the flag, adding the first item would select it and run
    	// filterComboBox_actionPerformed, which could change the enable flag and send data to the
    	// amp.
    	m_inhibitGuiEvents = true;
        filterComboBox.removeAllItems();
    	for(int i=0; i<filterStrings.length; ++i) 
	         filterComboBox.addItem(filterStrings[i]);
        m_inhibitGuiEvents = false;
    }
    
    //---------------------------------------------------------------------------------

    /**
     * Sets default filter on the amp
     */
    void defaultButton_actionPerformed() {
	       
	     // The default data is written into the current wrapper and sent first.
	     // initializeFilterData then replaces filterWrapper with the amp's local value and selects
	     // the matching combo entry before the panel is swapped.
	     filterWrapper.setFilterArrayData(MainApplication.progMgr.ampInUse.features.getDefaultFilterData(m_filterParamId));
	     sendFilterDataToAmp();
	     initializeFilterData();
	     changeFilter();
	     changePanel();
	     this.pack();
	     this.repaint();
	   }
    
    //---------------------------------------------------------------------------------
    
    protected void handleCommandComplete(CommCommand cmd) {
    	// Runs after any completed command and acts only when the amp's local value differs from
    	// the screen's wrapper.
    	FilterWrapper newValue = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(m_filterParamId);
    	if(filterWrapper != null && !filterWrapper.equals(newValue)) {
    	    // Skipped while the custom panel is showing, so its in-progress coefficients are not
    	    // overwritten.
    	    if(!m_visibleFilterPanel.isCustomFilter()) {
    	        filterWrapper.setFilterArrayData(newValue.getFilterArrayData());
    	        // For the panel types shown here, filterDataChanged makes newValue the screen's
    	        // filterWrapper, so the checks below read the amp's value.
    	        m_visibleFilterPanel.filterDataChanged(newValue);
            	m_inhibitGuiEvents = true;
            	if (!filterWrapper.isFilterEnabled()) {
                	filterComboBox.setSelectedItem("Disabled");
                }
                else {
                	filterComboBox.setSelectedItem(getComboBoxString());
                }
            	m_inhibitGuiEvents = false;
                changeFilter();
                changePanel();
                this.pack();
            }
    	}
    }
    
    /**
     * Reads the filter data from the amp's local values and selects the matching filter in the combo box
     */
    private void initializeFilterData() {
         // Replaces the wrapper object, not only its data, with the amp's local value for this
         // parameter id.
         filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(m_filterParamId);
         m_inhibitGuiEvents = true;
         if (!filterWrapper.isFilterEnabled()) {
         	filterComboBox.setSelectedItem("Disabled");
         }
         else {
         	filterComboBox.setSelectedItem(getComboBoxString());
         }
         m_inhibitGuiEvents = false;
    }
    
    //---------------------------------------------------------------------------------
    
    void closeButton_actionPerformed() {
        this.dispose();
    }
    
    //---------------------------------------------------------------------------------
    
    void filterComboBox_actionPerformed() {
    	if(m_inhibitGuiEvents) return;
    	
        String selectedFilter =  (String)filterComboBox.getSelectedItem();
        // The enable flag is set before changeFilter, which then writes the class type. The
        // "Disabled" path returns early there and leaves the class type as it was.
        if (selectedFilter.compareToIgnoreCase("Disabled") == 0) {
     	   filterWrapper.enableFilter(false);
        }
        else {
        	filterWrapper.enableFilter(true);
        }       
        changeFilter();
        changePanel();
        
        // calculate and send
        if(selectedFilter.compareTo("Custom Bi-Quad") != 0) {
	        short   freq      = filterWrapper.getCutoffFreq();
	        // For "Disabled" the visible panel is blankPanel, which keeps the base calc returning
	        // an empty array. The disabled wrapper is therefore sent with no coefficient data.
	        filterWrapper.setFilterArrayData(m_visibleFilterPanel.calc(freq));
	        sendFilterDataToAmp();
        }
    }
    
    
    //---------------------------------------------------------------------------------
    
    /**
     *  Copies the given filter data into this screen's filter wrapper and sends it to the amp
     * @param paramId parameter id of the filter
     * @param fw filter data to send
     */
    public void sendFilterDataToAmp(short paramId, FilterWrapper fw) {
    	// Only the array data of fw is copied into this screen's wrapper, and that wrapper is what
    	// gets sent. When fw is filterWrapper itself, the copy has no effect.
    	filterWrapper.setFilterArrayData(fw.getFilterArrayData());
    	sendParameter(paramId, filterWrapper);
	}
    
    //---------------------------------------------------------------------------------

    /* Send a filterCmd command to the amp */
    public void sendFilterDataToAmp() {
        sendFilterDataToAmp(m_filterParamId, filterWrapper);
    }
    
    //---------------------------------------------------------------------------------
    
    private void changeFilterPanel() {

    	// add new panel to outer container
        m_visibleFilterPanel.setVisible(true);
        this.getContentPane().add(m_visibleFilterPanel, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 1, 0, 8), 0, 0));
        this.pack();
        this.repaint();
    }
    
    //---------------------------------------------------------------------------------
    
    private void changePanel() {
    	// add new panel to outer container
        m_visibleFilterPanel.setVisible(true);
        // Adds to grid row 0 without removing anything, so the previous panel must already be
        // gone; changeFilter removes it first.
        this.getContentPane().add(m_visibleFilterPanel, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 1, 0, 8), 0, 0));
        this.pack();
        this.repaint();
    }
    
    //---------------------------------------------------------------------------------
    
    /**
     * Sets the location dependent variables: PWM Period, Servo Period, Sample Frequency, Filter ID    
     */
    private void setFilterLocationDependentData() {
    	double pwmPeriod;
    	double servoPeriod;

        // Reads parameter 133, instance 0, from the amp's local values and parses it as a double.
        pwmPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)133,(short)0));

        // Any other location leaves m_filterParamId and sampleFrequency with their earlier values
        // (zero on first use).
        switch(m_filterLocation) {
            case LOCATION_VLOOP_OUTPUT:
                m_filterParamId = 95;
                servoPeriod = MyDouble.parseDouble(
                        MainApplication.progMgr.ampInUse.getParameterLocalValue((short)134,(short)0));
               	// Worked example: pwmPeriod 2500 and servoPeriod 2 give a product of 5000, and
               	// 5000 × 1e-08 = 5e-05. 1 / 5e-05 = 20000, and ceil keeps 20000.
               	sampleFrequency = Math.ceil(1.0 / (pwmPeriod * servoPeriod * 1e-08));
                break;
            case LOCATION_VLOOP_COMMAND:
                m_filterParamId = 107;
                servoPeriod = MyDouble.parseDouble(
                        MainApplication.progMgr.ampInUse.getParameterLocalValue((short)134,(short)0));
               	sampleFrequency = Math.ceil(1.0 / (pwmPeriod * servoPeriod * 1e-08));
            	break;             
            }         
    }
    
    //---------------------------------------------------------------------------------
    public short getFilterParamId() {return m_filterParamId;}
    
    //---------------------------------------------------------------------------------

    private void initGui() {
    	
        // changeFilter matches these strings by exact name, ignoring case. A string that matches
        // no known name keeps the previous panel.
        filterStrings = MainApplication.progMgr.ampInUse.features.getFilterStrings(m_filterLocation);
        setupFilterComboBox();
        // Must come before changeFilter, which reads and writes filterWrapper.
        initializeFilterData();
        changeFilter();
        changePanel();
        pack();
    }

    //---------------------------------------------------------------------------------

    protected void refreshScreen() {
    	// restart monitor timer
    	startMonitorTimer();
        // Rebuilds from current local values but does not call initialize, so the panels and
        // sample frequency built in show() are kept.
        initGui();
        repaint();
    }

    //---------------------------------------------------------------------------------
    
    private void changeFilter() {
        
    	String filter = (String)filterComboBox.getSelectedItem();
        short classType = 0;
            
        // The old panel is hidden first, which also removes its key listeners through
        // FilterDesignerPanel.setVisible, and then taken out of the pane.
        if(m_visibleFilterPanel != null) {
            m_visibleFilterPanel.setVisible(false);
            this.getContentPane().remove(m_visibleFilterPanel);
        }
    	
        if(filter.compareToIgnoreCase("Disabled") == 0)  {
        	m_visibleFilterPanel = blankPanel;
        	return;
        }
        
        if(filter.compareToIgnoreCase("Custom Bi-Quad") == 0)  {
         	classType = 0;
         	m_visibleFilterPanel = filterPanels[0];
         }
        if(filter.compareToIgnoreCase("Low-Pass, Single Pole") == 0)  {
         	// These class type values are mapped back to names in getComboBoxString, so the two
         	// lists must stay in step.
         	classType = 8192;
         	m_visibleFilterPanel = filterPanels[1];
         }
        if(filter.compareToIgnoreCase("Low-Pass, 2 Pole Butterworth") == 0)  {
         	classType = 8448;
         	m_visibleFilterPanel = filterPanels[2];
         }
        // If the string matches none of the names, the previous panel stays selected and the class
        // type is written as 0. If the filter freq is not defined yet, the default is used.
        if (filterWrapper.getCutoffFreq() == -1) {
            filterWrapper.setCutoffFreq(filterWrapper.getDefaultFreq());
        }
        filterWrapper.setClassType(classType);
        }
    
    
    /**
     * Maps the wrapper's class type back to a combo label. Any value other than 0, 8192 or 8448
     * gives an empty string.
     */
    private String getComboBoxString() {
    	switch(filterWrapper.getClassType()) {
    		case 0 :
    			return "Custom Bi-Quad";
			case 8192 :
				return "Low-Pass, Single Pole";
			case 8448 :
				return "Low-Pass, 2 Pole Butterworth";
			default :
				return "";    		     		
    	}
	}

	//---------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------
    /**
     * Timer listener that periodically polls the amp for updates to
     * filter values
     */
    private class MonitorTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
        	// Each 500 ms tick requests instance 0 of this screen's filter parameter from the amp.
        	getParamFromAmp(m_filterParamId, (short) 0);
        }
    }
	
    
    /**
     * Shown for "Disabled". It overrides neither calc nor isCustomFilter, so it returns an empty
     * array and reports false for a custom filter.
     */
    private class BlankPanel extends FilterDesignerPanel {
        
        private GridBagLayout gridBagLayout = new GridBagLayout();

        //-----------------------------------------------------------------------------
        
        public BlankPanel(FilterConfigScreen cf) {
            
         	// Sets only the parent frame; m_filterParamId and m_sampleFrequency keep their
         	// defaults in this panel.
         	filterConfigFrame = cf;
            try { jbInit(); } catch(Exception e) {e.printStackTrace(); }
            pack();
        }
        //-----------------------------------------------------------------------------

        protected void jbInit() throws Exception {
        	
        	// The base jbInit sizes and styles pictureLabel before it is added below.
        	super.jbInit();
            
        	this.setLayout(gridBagLayout);
            
            this.setMaximumSize(new Dimension(405, 188));
            this.setMinimumSize(new Dimension(405, 188));
            this.setPreferredSize(new Dimension(405, 188));
            this.add(pictureLabel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 191, 0, 18), 0, 0));

        }
    }
}
