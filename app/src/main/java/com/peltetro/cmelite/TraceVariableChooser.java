/*
 * Lets the user choose one channel's trace variable in two linked lists, a category and then a
 * variable within it, both taken from the Oscilloscope tables. show() reads the channel's present
 * id from the OScope and selects its position. The list listeners then keep m_presentTraceId in
 * step with the user's clicks. OK writes that id back only when it differs from the one read at
 * open. m_inhibitGuiEvents mutes the listeners whenever the code itself refills or selects the
 * lists.
 */
package com.peltetro.cmelite;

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
 * Lets the user pick the trace variable of one scope channel from the lite scope's categories.
 * OK hands a changed choice to the scope; category 0 disables the channel.
 */
public class TraceVariableChooser extends CME2Dialog {
    protected JList categoryList = new JList();
    protected JScrollPane categoryScrollList = null;
    protected JList variableList = new JList();
    protected JScrollPane traceVarScrollList = null;
    protected JLabel categoryTitleLabel = new JLabel();
    protected JLabel traceVarTitleLabel = new JLabel();

    protected OScope scopeFrame = null;
    /**
     * Zero-based channel index; the title shows it plus one.
     */
    protected short m_channel;
    /**
     * The id OK will write; FW_ID_NONE once category 0 is chosen.
     */
    protected short m_presentTraceId;
    protected short m_originalTraceId;
    /**
     * Row and column of m_presentTraceId in Oscilloscope.traceVariableIds, kept so the variable
     * listener can look up the id of a clicked row.
     */
    protected int m_categoryIndex;
    protected int m_variableIndex;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * frame must be the lite OScope whose channel is chosen.
     */
    public TraceVariableChooser(Frame frame, String title, boolean modal, MainFrame mf, short channel) {
        super(frame, title, modal);
        mainFrame = mf;
        // Throws ClassCastException if the frame is not an OScope.
        scopeFrame = (OScope) frame;
        m_channel = channel;
        // Errors while building the controls are only printed, so a dialog can still be returned
        // with part of its layout.
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void jbInit() throws Exception {
        super.jbInit();
        setTitle("Channel " + (m_channel + 1) + " Trace Variables");
        categoryScrollList = new JScrollPane(categoryList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        traceVarScrollList = new JScrollPane(variableList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Two columns: categories at x 0, variables spanning x 1 and 2, with OK and Cancel under
        // the variables.
        getContentPane().setLayout(gridBagLayout1);
        categoryTitleLabel.setDisplayedMnemonic('C');
        categoryTitleLabel.setLabelFor(categoryList);
        categoryTitleLabel.setText("Category");
        traceVarTitleLabel.setDisplayedMnemonic('T');
        traceVarTitleLabel.setLabelFor(variableList);
        traceVarTitleLabel.setText("Trace Variable");
        categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        categoryList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                categoryList_valueChanged();
            }
        });
        variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        variableList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                variableList_valueChanged();
            }
        });
        traceVarScrollList.setPreferredSize(new Dimension(175, 210));
        categoryScrollList.setPreferredSize(new Dimension(170, 210));
        categoryList.setListData(Oscilloscope.traceVariableCategories);
        this.getContentPane().add(traceVarTitleLabel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 71, 4, 58), 0, 0));
        this.getContentPane().add(categoryTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 45, 4, 30), 0, 0));
        this.getContentPane().add(traceVarScrollList, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 0, 12), 0, 0));
        this.getContentPane().add(categoryScrollList, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 56, 14, 0), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 16, 14, 12), 0, 0));
    }

    /**
     * Selects the channel's present variable. An id found in no category selects category 0.
     */
    public void show() {
        m_inhibitGuiEvents = true;
        m_originalTraceId = scopeFrame.getTraceVariableId(m_channel);
        m_presentTraceId = m_originalTraceId;
        m_categoryIndex = 0;
        m_variableIndex = 0;
        // Starts at 1, so category 0 is never matched. If an id appears in several rows the last
        // match wins: an id found at [2][5] and again at [4][1] selects category 4, variable 1.
        for (int x = 1; x < Oscilloscope.traceVariableIds.length; x++) {
            for (int y = 0; y < Oscilloscope.traceVariableIds[x].length; y++) {
                if (Oscilloscope.traceVariableIds[x][y] == m_presentTraceId) {
                    m_categoryIndex = x;
                    m_variableIndex = y;
                }
            }
        }
        categoryList.setSelectedIndex(m_categoryIndex);
        // Category 0 gets a single blank entry, which the variable listener ignores.
        variableList.setListData(m_categoryIndex == 0 ? new String[] { "" } : Oscilloscope.traceVariableStrings[m_categoryIndex]);
        if (m_categoryIndex != 0) {
            variableList.setSelectedIndex(m_variableIndex);
        }
        m_inhibitGuiEvents = false;
        // The content pane holds the scroll panes rather than the lists, so the two lists get the
        // key listener separately; dispose removes all three.
        addKeyListeners(this.getContentPane().getComponents());
        categoryList.addKeyListener(this);
        variableList.addKeyListener(this);
        super.show();
    }

    public void dispose() {
        removeKeyListeners(this.getContentPane().getComponents());
        categoryList.removeKeyListener(this);
        variableList.removeKeyListener(this);
        super.dispose();
    }

    /**
     * The scope is written, and its auto setup cancelled, only when the choice differs from the
     * variable read at open.
     */
    protected void okButton_actionPerformed() {
        // If the user picks category 0 and then another category without clicking a variable, the
        // id stays FW_ID_NONE and OK disables the channel.
        if (m_presentTraceId != m_originalTraceId) {
            scopeFrame.setTraceVariable(m_channel, m_presentTraceId);
            scopeFrame.cancelAutoSetupMode();
        }
        super.okButton_actionPerformed();
    }

    protected void variableList_valueChanged() {
        // A selection index of -1 comes from a cleared selection, since setListData installs a new
        // model and clears it; category 0 has no ids to look up.
        if (m_inhibitGuiEvents || m_categoryIndex <= 0 || variableList.getSelectedIndex() < 0) { return; }
        m_variableIndex = variableList.getSelectedIndex();
        m_presentTraceId = Oscilloscope.traceVariableIds[m_categoryIndex][m_variableIndex];
    }

    /**
     * Category 0 disables the channel; another category keeps the present variable until one of
     * its variables is picked.
     */
    protected void categoryList_valueChanged() {
        if (m_inhibitGuiEvents) { return; }
        // Refilling the variable list fires its selection listener, which this flag mutes.
        m_inhibitGuiEvents = true;
        // An empty selection gives -1 and is handled like category 0.
        m_categoryIndex = categoryList.getSelectedIndex();
        if (m_categoryIndex <= 0) {
            variableList.setListData(new String[] { "" });
            m_presentTraceId = Oscilloscope.FW_ID_NONE;
        }
        else {
            variableList.setListData(Oscilloscope.traceVariableStrings[m_categoryIndex]);
        }
        m_inhibitGuiEvents = false;
    }
}
