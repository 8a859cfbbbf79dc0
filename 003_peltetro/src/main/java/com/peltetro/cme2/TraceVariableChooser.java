/*
 * Dialog that lets the user pick which variable an OScope channel traces, using two linked lists:
 * categories on the left and the variables of the chosen category on the right. show() runs
 * initialize(), which loads category names, ids and labels from the amplifier features in use and
 * preselects the channel's current variable. For logic categories (index at or above
 * getLogicCategoryStartIndex) the id table holds bit numbers, so a choice there becomes a fixed
 * logic trace id plus a bit. Selections only update m_presentTraceId and m_presentLogicBitNumber.
 * OK writes them back to the scope through closeScreen, and only if they differ from the
 * originals.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Title: Classe super degli screen per la parametrizzazione della
 * trace variable
 * </p>
 * @brief Description: maschera generica di settaggio di una traceVariable
 */
public class TraceVariableChooser extends CME2Dialog {
    //GUI items
    protected JList categoryList = new JList();
    protected JScrollPane categoryScrollList = null;
    protected JList variableList = new JList();
    protected JScrollPane traceVarScrollList = null;
    protected JLabel categoryTitleLabel = new JLabel();
    protected JLabel traceVarTitleLabel = new JLabel();

    //non-gui items
    protected OScope scopeFrame = null;
    /**
     * Zero-based channel index; the screen title shows it plus one.
     */
    protected short m_channel;
    /**
     * Trace id as currently selected. On OK it is compared with m_originalTraceId to decide
     * whether the scope must be updated.
     */
    protected short m_presentTraceId;
    protected short m_originalTraceId;
    /**
     * Bit number within a logic trace variable, or -1 when the channel's variable is not a logic
     * one, so the comparison in closeScreen then depends on the id alone.
     */
    protected int m_presentLogicBitNumber;
    protected int m_originalLogicBitNumber;
    /**
     * Row in categoryList. Index 0 is the no-trace-variable entry, and indices from
     * getLogicCategoryStartIndex upward are logic categories.
     */
    protected int m_categoryIndex;
    protected int m_variableIndex;
    private int m_inputsIndex;
    private int m_outputsIndex;
    /**
     * Inclusive category range whose logic choices count as event status in isLogicVarMatch.
     */
    protected int m_eventIndexStart;
    protected int m_eventIndexEnd;
    protected String [] m_categories = null;
    /**
     * Parallel tables indexed [category][row]. m_traceStrings gives the labels shown in
     * variableList and m_traceIds the value behind each, a trace id for standard categories or a
     * bit number for logic ones.
     */
    protected short [][] m_traceIds = null;
    protected String [][] m_traceStrings = null;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /**
     * Only this constructor sets scopeFrame and the channel; the frame must be an OScope or the
     * cast throws ClassCastException.
     */
    public TraceVariableChooser(Frame frame, String title, boolean modal, short channel) {
        super(frame, title, modal);
        scopeFrame = (OScope) frame;
        m_channel = channel;
        // Only the layout is built here; list contents are loaded in initialize() each time the
        // dialog is shown.
        try  {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves scopeFrame null and m_channel 0, while the inherited initialize() calls scopeFrame,
     * so a subclass built this way replaces initialize(), as TriggerEvtStatusChooser does.
     */
    public TraceVariableChooser(Dialog d, String title, boolean modal ){
        super(d, title, modal);
        try  {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Grid row 0 holds the two titles, row 1 the two scroll lists at fixed 170x210 and 175x210
     * sizes, and row 2 the OK button; the cancel button is placed beside it later by initialize().
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        categoryScrollList = new JScrollPane(categoryList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        traceVarScrollList = new JScrollPane(variableList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        getContentPane().setLayout( gridBagLayout1 );
        // With setLabelFor, each mnemonic moves keyboard focus to the list its label names.
        categoryTitleLabel.setDisplayedMnemonic('C');
        categoryTitleLabel.setLabelFor(categoryList);
        categoryTitleLabel.setText("Category");
        traceVarTitleLabel.setDisplayedMnemonic('T');
        traceVarTitleLabel.setLabelFor(variableList);
        traceVarTitleLabel.setText("Trace Variable");
        categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        categoryList.addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                categoryList_valueChanged(e);
            }
        });
        variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        variableList.addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                variableList_valueChanged(e);
            }
        });
        traceVarScrollList.setMaximumSize(new Dimension(175, 210));
        traceVarScrollList.setMinimumSize(new Dimension(175, 210));
        traceVarScrollList.setPreferredSize(new Dimension(175, 210));
        categoryScrollList.setMaximumSize(new Dimension(170, 210));
        categoryScrollList.setMinimumSize(new Dimension(170, 210));
        categoryScrollList.setPreferredSize(new Dimension(170, 210));
        this.getContentPane().add(traceVarTitleLabel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 71, 4, 58), 0, 0));
        this.getContentPane().add(categoryTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 45, 4, 30), 0, 0));
        this.getContentPane().add(traceVarScrollList, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 0, 12), 0, 0));
        this.getContentPane().add(categoryScrollList, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 56, 14, 0), 0, 0));
    }

    /**
     * initialize() runs before super.show(), so the lists are filled and preselected before the
     * dialog becomes visible, and again on every show.
     */
    public void show() {
        initialize();
        super.show();
    }
    
    protected void initialize() {
        // For example, m_channel 0 gives "Channel 1 Trace Variables".
        screenName = "Channel " + (m_channel + 1) + " Trace Variables";
        this.getContentPane().add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 16, 14, 12), 0, 0));
        // Raised while lists are filled and selected by code so the selection handlers ignore the
        // events this raises, and cleared once setup is done.
        m_inhibitGuiEvents = true;
        m_categories = MainApplication.progMgr.ampInUse.features.getTraceVariableCategories();
        m_traceIds = MainApplication.progMgr.ampInUse.features.getTraceVariableIds();
        m_traceStrings = MainApplication.progMgr.ampInUse.features.getTraceVariableStrings();
        categoryList.setListData(m_categories);
        m_originalTraceId = scopeFrame.getTraceVariableId( m_channel );
        m_presentTraceId = m_originalTraceId;
        m_inputsIndex = MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex();
        m_outputsIndex = MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex();
        m_eventIndexStart = MainApplication.progMgr.ampInUse.features.getFaultTraceVarIndex();
        m_eventIndexEnd = MainApplication.progMgr.ampInUse.features.getStatusTraceVarIndex();
        // Non-logic variables carry no bit; setting -1 in both keeps the bit comparison in
        // closeScreen equal.
        if( !scopeFrame.isLogicTraceVariable(m_presentTraceId) ) {
            m_presentLogicBitNumber = -1;
            m_originalLogicBitNumber = -1;
        }
        // Chooses how to locate the current id in the tables. Logic ids are found by their bit
        // number, 0 maps to the first category, and any other id is searched among the standard
        // categories.
        switch( m_presentTraceId ) {
            case 38 : { // event status
                setupEventStatusTraceVar();
                break;
            }
            case 34 : // digital outputs, fall through
            case 48 : { // digital inputs
                setupDigitalIoTraceVar();
                break;
            }
            case 0 : { // no trace variable
                categoryList.setSelectedIndex(0);
                break;
            }
            default : {
                setupStandardTraceVar();
                break;
            }
        }
        // If no setup method found a match, m_categoryIndex and m_variableIndex keep their
        // previous values, which are 0 on a first show.
        categoryList.setSelectedIndex( m_categoryIndex );
        categoryList.ensureIndexIsVisible( m_categoryIndex );
        // Category 0 has no variables, so the right-hand list is filled only for a real category.
        if( m_categoryIndex != 0 ) {
            variableList.setListData(m_traceStrings[m_categoryIndex]);
            variableList.setSelectedIndex(m_variableIndex);
            variableList.ensureIndexIsVisible(m_variableIndex);
        }
        m_inhibitGuiEvents = false;
        // Key listeners are added on every show and removed again in dispose().
        addKeyListeners( this.getContentPane().getComponents() );
        categoryList.addKeyListener(this);
        variableList.addKeyListener(this);
    }
    
    public void dispose() {
        removeKeyListeners(this.getContentPane().getComponents());
        categoryList.removeKeyListener(this);
        variableList.removeKeyListener(this);
        super.dispose();
    }
    
    /**
     * For the digital input or output ids, the category is the features' inputs or outputs index,
     * and the row is the one whose table value equals the channel's bit number. An index of 0
     * means there is no such category, so the dialog falls back to the no-trace-variable entry
     * without reading a bit.
     */
    private void setupDigitalIoTraceVar() {
            if( m_presentTraceId == 48 ) {
                m_categoryIndex = MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex();
            }
            else { 
                m_categoryIndex = MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex();
            }
            if( m_categoryIndex == 0 ) {
                return;
            }
            m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber( m_channel );
            m_presentLogicBitNumber = m_originalLogicBitNumber;
            // The first row holding the bit wins; if none does, m_variableIndex keeps its prior
            // value.
            for( int y=0; y<m_traceIds[m_categoryIndex].length; y++ ) {
                if( m_traceIds[m_categoryIndex][y] == m_presentLogicBitNumber ) {
                    m_variableIndex = y;
                    break;
                }
            }
        }

    /**
     * Searches every category from the fault index to the end for the channel's bit number. The
     * loops do not stop on a match, so the last matching category and row are kept.
     */
    protected void setupEventStatusTraceVar() {
        m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber( m_channel );
        m_presentLogicBitNumber = m_originalLogicBitNumber;
        for( int x=MainApplication.progMgr.ampInUse.features.getFaultTraceVarIndex(); x<m_traceIds.length; x++ ) {
            for( int y=0; y<m_traceIds[x].length; y++ ) {
                if( m_traceIds[x][y] == m_presentLogicBitNumber ) {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                }
            }
        }
    }
    
    /**
     * Scans only the standard categories, from 1 (skipping the empty category 0) up to but not
     * including the first logic category; as in the event search, the last match is kept.
     */
    private void setupStandardTraceVar() {
        for( int x=1; x<MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex(); x++ ) {
            for( int y=0; y<m_traceIds[x].length; y++ ) {
                if( m_traceIds[x][y] == m_presentTraceId ) {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                }
            }
        }
    }

    /**
     * closeScreen() runs first, so the scope holds the new variable before the inherited OK
     * handling.
     */
    protected void okButton_actionPerformed() {
        closeScreen();
        super.okButton_actionPerformed();
    }
    
    /**
     * Nothing is sent when neither the id nor the bit changed. Category 0 clears the channel with
     * id 0, logic ids send the id with the bit, and others send just the id; any change also
     * cancels the scope's auto setup mode.
     */
    protected void closeScreen() { 
        if( m_presentTraceId != m_originalTraceId || m_presentLogicBitNumber != m_originalLogicBitNumber ) {
            if( m_categoryIndex == 0 ) {
                scopeFrame.setTraceVariable( m_channel, (short) 0 );
            }
            else if( scopeFrame.isLogicTraceVariable(m_presentTraceId) ) {
                    scopeFrame.setLogicTraceVariable( m_channel, m_presentTraceId, m_presentLogicBitNumber );
            }
            else {
                scopeFrame.setTraceVariable( m_channel, m_presentTraceId );
            }
            scopeFrame.cancelAutoSetupMode();
        } 
    }
    
    /**
     * Standard categories store the chosen trace id directly. Logic categories go through
     * handleLogicTraceVarSelected, which turns the row into a fixed id plus a bit.
     */
    protected void variableList_valueChanged(ListSelectionEvent e) {
        if( m_inhibitGuiEvents ) { return; }
        m_variableIndex = variableList.getSelectedIndex();
        if( m_categoryIndex >= MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex() ) {
            handleLogicTraceVarSelected();
        }
        else {
            m_presentTraceId = m_traceIds[m_categoryIndex][m_variableIndex];
        }
    }
    
    /**
     * The inputs category maps to id 48 and the outputs category to 34, and every other logic
     * category is treated as event status (38). In all three cases the table value is the bit
     * number: for example, row 2 of the inputs category selects id 48 with bit
     * m_traceIds[inputs][2].
     */
    protected void handleLogicTraceVarSelected() {
        if( m_categoryIndex == MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex() ) {
            m_presentTraceId = 48;
        }
        else if( m_categoryIndex == MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex() ) {
            m_presentTraceId = 34;
        }
        else {
            m_presentTraceId = 38;
        }
        m_presentLogicBitNumber = m_traceIds[m_categoryIndex][m_variableIndex];
    }
    
    /**
     * Ignores code-driven events and the -1 index reported when the selection is cleared. The
     * guard is raised while the right-hand list is reloaded, so the resulting selection events do
     * not overwrite the present choice.
     */
    protected void categoryList_valueChanged(ListSelectionEvent e) {
        if( m_inhibitGuiEvents || categoryList.getSelectedIndex() < 0 ) { return; }
        m_inhibitGuiEvents = true;
        m_categoryIndex = categoryList.getSelectedIndex();
        // The one-blank-entry list replaces the old variables, and it stays shown when category 0
        // is chosen.
        variableList.setListData( new String [] { "" } );
        if( m_categoryIndex == 0 ) {
            m_presentTraceId = 0;
        }
        else {
            variableList.setListData( m_traceStrings[m_categoryIndex] );
            // Reselects m_variableIndex only when the present variable belongs to this category,
            // relying on that index still holding the row it was chosen from; otherwise the list
            // opens with nothing selected.
            if( isTraceVarInList() ) {
                variableList.setSelectedIndex( m_variableIndex );
            }
        }
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Standard categories match on the trace id, logic ones on the id family and the bit number.
     */
    private boolean isTraceVarInList() {
        if( isLogicCategory() ) {
            return isLogicTraceVarInList();
        }
        else {
            for( int i=0; i<m_traceIds[m_categoryIndex].length; i++ ) {
                if( m_traceIds[m_categoryIndex][i] == m_presentTraceId ) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * A bit number alone is ambiguous across logic categories, so the present id must first belong
     * to this category's family before its bit is looked for.
     */
    protected boolean isLogicTraceVarInList() {
        if( isLogicVarMatch() ) {
            for( int i=0; i<m_traceIds[m_categoryIndex].length; i++ ) {
                if( m_traceIds[m_categoryIndex][i] == m_presentLogicBitNumber ) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Maps a logic id to its categories: 48 to the inputs index, 34 to the outputs index, and 38
     * to any index from m_eventIndexStart to m_eventIndexEnd inclusive. For example, with 5 and 7,
     * categories 5, 6 and 7 match. Any other id gives false.
     */
    protected boolean isLogicVarMatch(){
        switch( m_presentTraceId ) {
            case 48 : {
                if( m_categoryIndex == m_inputsIndex ) {
                    return true;
                }
                break;
            }
            case 34 : {
                if( m_categoryIndex == m_outputsIndex ) {
                    return true;
                }
                break;
            }
            case 38 : {
                if( m_categoryIndex >= m_eventIndexStart && m_categoryIndex <= m_eventIndexEnd ) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
    
    private boolean isLogicCategory() {
        if( m_categoryIndex >= MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex() ) {
            return true;
        }
        return false;
    }
    
}/**  END of CLASS  **/
