/*
 * Lets the user pick the variable that one oscilloscope channel traces, from a list of categories
 * and a list of the variables in the selected category. Each time the dialog is shown, initialize
 * loads the feature tables of the amplifier in use and finds the channel's current trace id, or
 * its logic bit number, to preselect both lists. Selection handlers then update m_presentTraceId
 * and m_presentLogicBitNumber, and the OK handler writes them to the scope only if they differ
 * from the values read at start. The flag m_inhibitGuiEvents, shared by every handler, keeps
 * programmatic list changes from being taken as user choices. Category 0 stands for no trace
 * variable, with id 0.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TraceVariableChooser extends CME2Dialog
{
    /* Components */
    protected JList categoryList = new JList();
    /**
     * The scroll panes are created in jbInit, wrapping categoryList and variableList.
     */
    protected JScrollPane categoryScrollList = null;
    protected JList variableList = new JList();
    protected JScrollPane traceVarScrollList;
    
    /**
     * Aliases set by initLists; the handlers and initialize work through these rather than through
     * categoryList and variableList.
     */
    protected JList categories;
    protected JList variables;
    protected JLabel categoryTitleLabel = new JLabel();
    protected JLabel traceVarTitleLabel = new JLabel();

    /**
     * The scope whose channel is edited: it supplies the current trace settings and receives the
     * new ones.
     */
    protected OScope scopeFrame;
    protected short m_channel;
    /**
     * The present values follow the user's selection, while the original values hold what the
     * scope had when the dialog opened; closeScreen compares the two pairs.
     */
    protected short m_presentTraceId;
    protected short m_originalTraceId;
    /**
     * Set to -1 for trace variables that are not logic variables, so the comparison in closeScreen
     * sees no change in the bit number.
     */
    protected int m_presentLogicBitNumber;
    protected int m_originalLogicBitNumber;
    protected int m_categoryIndex;      // Category index in categoryList.
    protected int m_variableIndex;      // Variable index in variableList.   
    /**
     * Category indexes cached in initialize for isLogicVarMatch; the event range runs from
     * m_eventIndexStart to m_eventIndexEnd, both ends included.
     */
    protected int m_inputsIndex;
    protected int m_outputsIndex;
    protected int m_eventIndexStart;
    protected int m_eventIndexEnd;
    protected int m_rawEncIndex;
    protected String[] m_categories;    // Category strings.
    /**
     * In a logic category, entries hold bit numbers rather than trace ids; m_traceStrings[c][v] is
     * the label shown for m_traceIds[c][v].
     */
    protected short[][] m_traceIds;     // Trace Variable Id's.
    protected String[][] m_traceStrings;// Trace Variable strings.
   	/**
   	 * Read from the amplifier in use, and the first constructor builds the dialog only when this
   	 * count is 1.
   	 */
   	protected int m_axisCount;
    private GridBagLayout gridBagLayout1;

    /* Builds the dialog only for single-axis amplifiers. */
    public TraceVariableChooser(Frame frame, boolean modal, short channel)
    {
        super(frame, "Trace Variable", modal);
        gridBagLayout1 = new GridBagLayout();
        // The frame must be an OScope, or this cast throws ClassCastException.
        scopeFrame = (OScope)frame;
        m_channel = channel;
        // The channel is shown counting from 1, so channel 0 gives "Channel 1 Trace Variables".
        screenName = "Channel " + (m_channel + 1) + " Trace Variables";
		m_axisCount = MainApplication.progMgr.ampInUse.features.getAxisCount();
        try
        {
	        if (m_axisCount == 1)
	        {
	            jbInit();
	            pack();
	        }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds the layout for any axis count, and leaves scopeFrame and m_channel at their defaults
     * (null and 0).
     */
    public TraceVariableChooser(Dialog d, String title, boolean modal)
    {
        super(d, title, modal);
        gridBagLayout1 = new GridBagLayout();
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs the base class setup first, presumably creating the OK and Cancel buttons that are
     * placed at the end of this method.
     */
    protected void jbInit() throws Exception 
    {
        super.jbInit();
        categoryScrollList  = new JScrollPane(categoryList, 
                                              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        traceVarScrollList  = new JScrollPane(variableList, 
                                              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        this.getContentPane().setLayout(gridBagLayout1);
        categoryTitleLabel.setDisplayedMnemonic('C');
        categoryTitleLabel.setLabelFor(categoryList);
        categoryTitleLabel.setText("Category");
        traceVarTitleLabel.setDisplayedMnemonic('T');
        traceVarTitleLabel.setLabelFor(variableList);
        traceVarTitleLabel.setText("Trace Variable");

        categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        categoryList.addListSelectionListener(new ListSelectionListener()
                   {
                       public void valueChanged(ListSelectionEvent e)
                       {
                           categoryList_valueChanged();
                       }
                   }
             );
        variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        variableList.addListSelectionListener(new ListSelectionListener()
                  {
                      public void valueChanged(ListSelectionEvent e)
                      {
                          variableList_valueChanged();
                      }
                  }
            );
        // Equal minimum, preferred and maximum sizes keep GridBagLayout from resizing either list.
        traceVarScrollList.setMaximumSize(new Dimension(175, 210));
        traceVarScrollList.setMinimumSize(new Dimension(175, 210));
        traceVarScrollList.setPreferredSize(new Dimension(175, 210));
        categoryScrollList.setMaximumSize(new Dimension(170, 210));
        categoryScrollList.setMinimumSize(new Dimension(170, 210));
        categoryScrollList.setPreferredSize(new Dimension(170, 210));

        // Labels go in row 0 and lists in row 1, with the category column at x 0 and the variable
        // list spanning x 1 to 2 above the OK and Cancel buttons in row 2.
        this.getContentPane().add(traceVarTitleLabel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 71, 4, 58), 0, 0));
        this.getContentPane().add(categoryTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 45, 4, 30), 0, 0));
        this.getContentPane().add(traceVarScrollList, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 0, 12), 0, 0));
        this.getContentPane().add(categoryScrollList,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 56, 14, 0), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 16, 14, 12), 0, 0));
    }
    
    /**
     * Reloads the lists from the current scope state before each display, so a reused dialog never
     * shows a stale selection.
     */
    public void show()
    {
        initialize();
        super.show();
    }
    
    /**
     * Returns the channel-specific screenName, not the title passed to the superclass.
     */
    public String getTitle()
    {
        return screenName;
    }
    
    /**
     * Fields keep their values between displays, so a category or variable index that no search
     * below updates keeps its value from the last display.
     */
    protected void initialize()
    {
        // Runs first so that categories and variables refer to the lists before anything uses
        // them.
        initLists();
        // setListData and setSelectedIndex below fire selection events, and this flag makes both
        // handlers ignore them.
        m_inhibitGuiEvents = true;
        m_categories = MainApplication.progMgr.ampInUse.features.getTraceVariableCategories();
        m_traceIds = MainApplication.progMgr.ampInUse.features.getTraceVariableIds();
        m_traceStrings = MainApplication.progMgr.ampInUse.features.getTraceVariableStrings();
        categories.setListData(m_categories);
        m_originalTraceId = scopeFrame.getTraceVariableId(m_channel);
        m_presentTraceId = m_originalTraceId;
        m_inputsIndex = MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex();
        m_outputsIndex = MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex();
        m_eventIndexStart = MainApplication.progMgr.ampInUse.features.getFaultTraceVarIndex();
        m_eventIndexEnd = MainApplication.progMgr.ampInUse.features.getStatusTraceVarIndex();
        m_rawEncIndex = MainApplication.progMgr.ampInUse.features.getRawEncTraceVarIndex();
        if(!scopeFrame.isLogicTraceVariable(m_presentTraceId))
        {
            m_presentLogicBitNumber = -1;
            m_originalLogicBitNumber = -1;
        }
        // For example, a present id of 48 goes to setupDigitalIoTraceVar, which takes the category
        // from getInputsTraceVarIndex and looks up the bit number there.
        switch(m_presentTraceId)
        {
            case 0:                 m_categoryIndex = 0;
                                    categories.setSelectedIndex(0);
                                    break;
            case 34:                // Digital outputs.
                                    //    Fall through intentionally.
            case 48:                // Digital inputs.
                                    setupDigitalIoTraceVar();
                                    break;
            case 38:                    // Event status flags.
                                        setupEventStatusTraceVar();
                                        break;
            case 66:                    // Raw encoder.
                                        setupRawEncTraceVar();
                                        break;
            default:                    setupStandardTraceVar();
                                        break;
        }
        // The category handler is inhibited at this point, so the variable list must be filled and
        // selected explicitly below.
        categories.setSelectedIndex(m_categoryIndex);
        categories.ensureIndexIsVisible(m_categoryIndex);
        // Category 0 has no variable list, so nothing is filled for it.
        if(m_categoryIndex != 0)
        {    
            variables.setListData(m_traceStrings[m_categoryIndex]);
            variables.setSelectedIndex(m_variableIndex);
            variables.ensureIndexIsVisible(m_variableIndex);
        }
        // Key listeners are added here, after the lists hold their final data.
        m_inhibitGuiEvents = false;
        /* Now register keys to alllow keyboard navigation of this dialog.*/
        addKeyListeners(this.getContentPane().getComponents());
        categories.addKeyListener(this);
        variables.addKeyListener(this);
    }

    /**
     * Overridable hook that chooses which JList objects the rest of the class uses.
     */
    protected void initLists()
    {
        categories = categoryList;
        variables = variableList;
    }

    /**
     * Digital input (48) and digital output (34) each map to one category, and the match is on the
     * logic bit number rather than the trace id.
     */
    protected void setupDigitalIoTraceVar()
    {
        if(m_presentTraceId == 48)
        {
            m_categoryIndex = MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex();
        }
        else
        {
            m_categoryIndex = MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex();
        }
        // An index of 0 is taken as absent, so no bit number is read and category 0, the "none"
        // entry, is selected.
        if(m_categoryIndex == 0)
        {
            return;
        }
        m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_channel);
        m_presentLogicBitNumber = m_originalLogicBitNumber;
        // The first matching bit number wins; if none matches, m_variableIndex keeps its earlier
        // value.
        for(int y = 0; y < m_traceIds[m_categoryIndex].length; y++)
        {
            if(m_traceIds[m_categoryIndex][y] == m_presentLogicBitNumber)
            {
                m_variableIndex = y;
                break;
            }
        }
    }
    
    /**
     * Every category from the event start index to the event end index is scanned with no break,
     * so the last matching bit number wins.
     */
    protected void setupEventStatusTraceVar()
    {
        m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_channel);;
        m_presentLogicBitNumber = m_originalLogicBitNumber;
        // For example, with an event range of 7 to 8 and the bit number present in both
        // categories, category 8 is chosen.
        for(int x = m_eventIndexStart; x <= m_eventIndexEnd; x++)
        {
            for(int y = 0; y < m_traceIds[x].length; y++)
            {
                if(m_traceIds[x][y] == m_presentLogicBitNumber)
                {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                }
            }
        }
    }

    protected void setupRawEncTraceVar()
    {
        m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_channel);;
        m_presentLogicBitNumber = m_originalLogicBitNumber;
        // Scans from the raw encoder category through the last category, and the last matching bit
        // number wins.
        for(int x = MainApplication.progMgr.ampInUse.features.getRawEncTraceVarIndex(); x < m_traceIds.length; x++)
        {
            for(int y = 0; y < m_traceIds[x].length; y++)
            {
                if(m_traceIds[x][y] == m_presentLogicBitNumber)
                {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                }
            }
        }
    }
    
    protected void setupStandardTraceVar()
    {
        // Category 0 is skipped and the scan stops before the first logic category; it compares
        // trace ids, and the last match wins.
        for(int x = 1; x < MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex(); x++)
        {
            for(int y = 0; y < m_traceIds[x].length; y++)
            {
                if(m_traceIds[x][y] == m_presentTraceId )
                {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                }
            }
        }
    }

    
    /*   Event Handlers */
    
    /* Overrides okButton_actionPerformed(). */
    protected void okButton_actionPerformed()
    {
        // The scope is updated before the base OK handling runs.
        closeScreen();
        super.okButton_actionPerformed();
    }
    
    /* Apply the selected trace variable to the scope if it was changed. */
    protected void closeScreen()
    {
        // Either a different trace id or a different bit number counts as a change; with no
        // change, the scope is left untouched and auto setup mode stays as it was.
        if(m_presentTraceId != m_originalTraceId ||
           m_presentLogicBitNumber != m_originalLogicBitNumber)
        {
            // Category 0 clears the channel to trace id 0, whatever id is stored.
            if(m_categoryIndex == 0)
            {
                scopeFrame.setTraceVariable(m_channel, (short) 0);
            }
            else if(scopeFrame.isLogicTraceVariable(m_presentTraceId))
            {
                // Logic variables send both the fixed trace id and the selected bit number.
                scopeFrame.setLogicTraceVariable(m_channel,
                                                 m_presentTraceId,
                                                 m_presentLogicBitNumber, 0);
            }
            else
            {
                scopeFrame.setTraceVariable(m_channel, m_presentTraceId);
            }
            // Runs only after a trace variable was actually changed.
            scopeFrame.cancelAutoSetupMode();
        }
    }

    protected void variableList_valueChanged()
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // Nothing is selected (-1) after a ctrl-click on the selected row.
        if (variables.getSelectedIndex() < 0)
        {
            return;
        }
        m_variableIndex = variables.getSelectedIndex();
        // Categories at or beyond the logic start index hold bit numbers, so the trace id comes
        // from the category instead.
        if(m_categoryIndex >= MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex())
        {    
            handleLogicTraceVarSelected();
        }
        else
        {
            // In a standard category the table entry is the trace id; for example, row 2 gives
            // m_traceIds[m_categoryIndex][2].
            m_presentTraceId = m_traceIds[m_categoryIndex][m_variableIndex];
        }
    }

    /**
     * Maps the logic category to its fixed trace id: inputs 48, outputs 34, raw encoder 66, and
     * every other logic category 38, for event status.
     */
    protected void handleLogicTraceVarSelected()
    {
        if(m_categoryIndex == MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex())
        {
            m_presentTraceId = 48;
        }
        else if(m_categoryIndex == MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex())
        {
            m_presentTraceId = 34;
        }
        else if(m_categoryIndex == MainApplication.progMgr.ampInUse.features.getRawEncTraceVarIndex())
        {
            m_presentTraceId = 66;
        }
       else
        {
            m_presentTraceId = 38;
        }
        // The table entry at the selected row is the bit number.
        m_presentLogicBitNumber = m_traceIds[m_categoryIndex][m_variableIndex];
    }
        
    /**
     * A new category does not change m_presentTraceId unless it is category 0; for other
     * categories the id changes only when the user picks a variable.
     */
    protected void categoryList_valueChanged()
    {    
        if (m_inhibitGuiEvents || categories.getSelectedIndex() < 0)
        {
            return;
        }
        // Keeps variableList_valueChanged from reacting while the variable list is cleared and
        // refilled.
        m_inhibitGuiEvents = true;
        m_categoryIndex = categories.getSelectedIndex();

        /* Reset the list before refilling with the correct content */
        /* so the old selected index never refers to an entry that */
        /* does not exist in the new list. */
        variables.setListData(new String[]{""});

        // Category 0 leaves one blank entry in the variable list and sets the trace id to 0.
        if(m_categoryIndex == 0)
        {
            m_presentTraceId = 0;
        }
        else
        {
            variables.setListData(m_traceStrings[m_categoryIndex]);
            // The stored variable index is reselected only when the current trace variable belongs
            // to this category; otherwise no row is selected.
            if(isTraceVarInList())
            {
                variables.setSelectedIndex(m_variableIndex);
            }
        }
        m_inhibitGuiEvents = false;
    }

    protected boolean isTraceVarInList()
    {
        // Logic categories compare bit numbers, and the rest compare trace ids in a linear search.
        if(isLogicCategory())
        {
            return isLogicTraceVarInList(); 
        }
        int i = 0;
        int c = m_traceIds[m_categoryIndex].length;
        for(i = 0; i < c; i++)
        {
            if(m_traceIds[m_categoryIndex][i] == m_presentTraceId)
            {
                return true;
            }
        }
        return false;
    }
    
    protected boolean isLogicTraceVarInList()
    {
        // A bit number counts only if the present trace id fits this category, since the same bit
        // number can appear in several logic categories.
        if(isLogicVarMatch())
        {
            int i = 0;
            int c = m_traceIds[m_categoryIndex].length;
            for(i = 0; i < c; i++)
            {
                if(m_traceIds[m_categoryIndex][i] == m_presentLogicBitNumber)
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    protected boolean isLogicVarMatch()
    {
        // Id 0 and any id not listed here never match.
        switch(m_presentTraceId)
        {
            case 0:                     break;
            case 34:                    if(m_categoryIndex == m_outputsIndex)
                                        {
                                            return true;
                                        }   
                                        break;
            // Event status matches any category in the event range, both ends included.
            case 38:                    if((m_categoryIndex >= m_eventIndexStart) &&
                                           (m_categoryIndex <= m_eventIndexEnd))
                                        {
                                            return true;
                                        }
                                        break;
            case 48:                    if(m_categoryIndex == m_inputsIndex)
                                        {
                                            return true;
                                        }   
                                        break;
            // Raw encoder matches any category at or after the raw encoder index.
            case 66:                if( (m_categoryIndex >= m_rawEncIndex ) )
                                        {
                                            return true;
                                        }   
                                        break;
        }
        return false;
    }
    
    /**
     * True for the logic start index and every category after it.
     */
    protected boolean isLogicCategory()
    {
        if(m_categoryIndex >= MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex())
        {
            return true;
        }
        return false;
    }

}
