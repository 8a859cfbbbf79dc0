/*
 * Dialog for choosing one event status bit as a plot trigger, reusing the two-list layout of
 * TraceVariableChooser with event status categories, bits and labels in place of trace variables.
 * The bit passed to the constructor is located in the tables and preselected when the dialog is
 * shown. Choices change only m_presentLogicBitNumber and the bit's label. closeScreen is empty, so
 * OK sends nothing to a scope and the result is read through getEventStatusBit and
 * getEventStatusString.
 */
package com.peltetro.cme2;

import java.awt.Dialog;

/**
 * <p>Description: maschera dove viene settato il segnale di event status
 * 	utilizzato per il trigger di un grafico
 * </p>
 * @extends TraceVariableChooser
 */

public class TriggerEvtStatusChooser extends TraceVariableChooser {
    //non-gui items
    private String m_eventStatusBitName = "";
    
    /**
     * The bit is stored after super() has built the layout; initialize() first uses it when the
     * dialog is shown.
     */
    public TriggerEvtStatusChooser(Dialog dialog, String title, boolean modal, int bitNum) {
        super(dialog, title, modal);
        m_presentLogicBitNumber = bitNum;
    }
    
    /**
     * Called from the superclass constructor; it only relabels the right-hand list.
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        traceVarTitleLabel.setDisplayedMnemonic('T');
        traceVarTitleLabel.setText("Event Status Bit");
    }
    
    /**
     * Replaces the inherited setup, which would query scopeFrame, left null by the Dialog
     * constructor.
     */
    protected void initialize() {
        m_inhibitGuiEvents = true;
        screenName = "Event Status Trigger Selection";
        m_categories = MainApplication.progMgr.ampInUse.features.getEventStatusCategories();
        m_traceIds = MainApplication.progMgr.ampInUse.features.getEventStatusBits();
        m_traceStrings = MainApplication.progMgr.ampInUse.features.getEventStatusStrings();
        categoryList.setListData(m_categories);
        // Marks categories 0 to 2 inclusive as the event range for the inherited isLogicVarMatch.
        m_eventIndexStart = 0;
        m_eventIndexEnd = 2;
        setupEventStatusTraceVar();
        // If the bit was not found, m_categoryIndex keeps its earlier value, which is 0 on a first
        // show.
        variableList.setListData(m_traceStrings[m_categoryIndex]);
        if( isLogicTraceVarInList() ) {
            m_eventStatusBitName = m_traceStrings[m_categoryIndex][m_variableIndex];
            variableList.setSelectedIndex(m_variableIndex);
            variableList.ensureIndexIsVisible(m_variableIndex);
            // The category is selected after the variable while events are inhibited, so no
            // handler reloads the list and clears the selection.
            categoryList.setSelectedIndex(m_categoryIndex);
            categoryList.ensureIndexIsVisible(m_categoryIndex);
        }
        else {
            categoryList.setSelectedIndex(0);
        }
        m_inhibitGuiEvents = false;
        addKeyListeners( this.getContentPane().getComponents() );
        categoryList.addKeyListener(this);
        variableList.addKeyListener(this);
    }
    
    /**
     * The inherited handler calls closeScreen(), which is empty here, so only the base dialog's OK
     * handling takes effect.
     */
    protected void okButton_actionPerformed() {
        super.okButton_actionPerformed();
    }
    
    protected void closeScreen() {}
    
    /**
     * Stores the bit behind the chosen row and its label, ignoring the -1 index reported when the
     * selection is cleared.
     */
    protected void variableList_valueChanged() {
        if( m_inhibitGuiEvents || variableList.getSelectedIndex() < 0 ) { return; }
        m_variableIndex = variableList.getSelectedIndex();
        m_presentLogicBitNumber = m_traceIds[m_categoryIndex][m_variableIndex];
        m_eventStatusBitName = (String)variableList.getSelectedValue();
    }

    /**
     * Reloads the right-hand list for the chosen category and reselects the row holding the
     * present bit, if this category has it.
     */
    protected void categoryList_valueChanged() {
        if( m_inhibitGuiEvents ) { return; }
        m_inhibitGuiEvents = true;
        if( categoryList.getSelectedIndex() < 0 ) {
            m_inhibitGuiEvents = false;
            return;
        }
        m_categoryIndex = categoryList.getSelectedIndex();
        variableList.setListData( m_traceStrings[m_categoryIndex] );
        if( isLogicTraceVarInList() ) {
            for( int i=0; i<m_traceIds[m_categoryIndex].length; i++ ) {
                if( m_traceIds[m_categoryIndex][i] == m_presentLogicBitNumber ) {
                    m_variableIndex = i;
                    break;
                }
            }
            variableList.setSelectedIndex( m_variableIndex );
        }
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Unlike the inherited version, this matches the bit number alone, without checking an id
     * family.
     */
    protected boolean isLogicTraceVarInList() {
        for( int i=0; i<m_traceIds[m_categoryIndex].length; i++ ) {
            if( m_traceIds[m_categoryIndex][i] == m_presentLogicBitNumber ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Method che serve per prendere la stringa dell'event status
     * 	corrente
     * @return String contenente il nome dell'event status
     */
    public String getEventStatusString() {
        return m_eventStatusBitName;
    }
    
    /**
     * Metodo chye serve per prendere il bit corrispondente
     * 	alla stringa corrente
     * @return int contenente il valore dell'event status
     */
    public int getEventStatusBit() {
        return m_presentLogicBitNumber;
    }
    
    /**
     * Metodo che setta l'index della variabilile
     */
    protected void setupEventStatusTraceVar() {
        // The break leaves only the inner loop, so the search continues through later categories
        // and keeps the last category that contains the bit, with its first matching row.
        for( int x=0; x<m_traceIds.length; x++ ) {
            for( int y=0; y<m_traceIds[x].length; y++ ) {
                if( m_traceIds[x][y] == m_presentLogicBitNumber ) {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                    break;
                }
            }
        }
    }
}/**  END of CLASS  **/
