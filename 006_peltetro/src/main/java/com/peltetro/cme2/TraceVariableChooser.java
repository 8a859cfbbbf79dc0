/*
 * Presents a two-list picker that chooses what one channel of the OScope frame traces: a category
 * list on the left and that category's variables on the right. Each show() calls initialize(),
 * which loads the category, id and label tables from the amp's features, reads the channel's
 * current trace id and logic bit number, and preselects the matching rows. The list selection
 * handlers update the pending m_presentTraceId and m_presentLogicBitNumber. m_inhibitGuiEvents
 * mutes those handlers while the code itself changes the lists. On OK, closeScreen() compares the
 * pending values with the originals and writes back only when one differs.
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

public class TraceVariableChooser extends CME2Dialog
{
	/**
	 * Default lists for this class's own layout; initLists() aliases categories and variables to
	 * them.
	 */
	protected JList categoryList = new JList();
	protected JScrollPane categoryScrollList = null;
	protected JList variableList = new JList();;
	protected JScrollPane traceVarScrollList; // Variables
	/**
	 * Lists that all selection logic goes through, assigned by initLists() so a subclass can point
	 * them at other components.
	 */
	protected JList categories;
	protected JList variables;
	protected JLabel categoryTitleLabel = new JLabel();
	
	protected JLabel traceVarTitleLabel = new JLabel();
	protected OScope scopeFrame;
	/**
	 * Zero-based channel; the screen name adds one, so channel 0 is shown as Channel 1.
	 */
	protected short m_channel;
	/**
	 * Pending selection; closeScreen() compares it with m_originalTraceId to decide whether
	 * anything is written.
	 */
	protected short m_presentTraceId;
	protected short m_originalTraceId;
	/**
	 * Bit number for logic trace variables, or -1 when the variable is not a logic one; compared
	 * with the original just like the trace id.
	 */
	protected int m_presentLogicBitNumber;
	protected int m_originalLogicBitNumber;
	/**
	 * Row into m_traceIds and m_traceStrings; row 0 is the unassigned category, and rows from the
	 * features' logic category start index hold bit numbers instead of trace ids.
	 */
	protected int m_categoryIndex;
	protected int m_variableIndex;
	/**
	 * Category rows cached by initialize() for isLogicVarMatch(); the event rows run from
	 * m_eventIndexStart through m_eventIndexEnd inclusive.
	 */
	protected int m_inputsIndex;
	protected int m_outputsIndex;
	protected int m_eventIndexStart;
	protected int m_eventIndexEnd;
	protected String [] m_categories;
	/**
	 * Parallel tables with one row per category: m_traceStrings[c][v] is the label shown for
	 * m_traceIds[c][v].
	 */
	protected short [][] m_traceIds;
	protected String [][] m_traceStrings;
	protected int m_axisCount;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	public TraceVariableChooser(Frame frame, boolean modal, short channel)
	{
		super(frame, "Trace Variable", modal);
		
		// The frame must be an OScope; any other Frame throws ClassCastException here.
		scopeFrame = (OScope)frame;		
		m_channel = channel;
		screenName = "Channel " + (m_channel + 1) + " Trace Variables";
		// For other axis counts this constructor gives the dialog no components, so a subclass
		// must build them.
		m_axisCount = MainApplication.progMgr.ampInUse.features.getAxisCount();
		
		try
		{
			// Only single-axis drives use this layout
			if (m_axisCount == 1)
			{
				jbInit();
				pack();
			}
		}

		catch(Exception ex)
		{
			// Layout failures are only printed; the dialog is still constructed.
			ex.printStackTrace();
		}
	}
	
	/**
	 * This constructor always builds the layout but leaves scopeFrame and m_channel unset, and
	 * initialize() needs scopeFrame before show() runs.
	 */
	public TraceVariableChooser(Dialog d, String title, boolean modal)
	{
		super(d, title, modal);
		
		try
		{
			jbInit();
			pack();
		}
		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds the GridBag layout: labels in row 0, the two fixed-size lists in row 1, and OK and
	 * Cancel in row 2. The category column is 170 pixels wide; the variable list spans two grid
	 * columns at 175.
	 */
	protected void jbInit() throws Exception
	{
		super.jbInit();
		
		//Create the scroll panes.
		categoryScrollList = new JScrollPane(categoryList,
												ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
												ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		traceVarScrollList = new JScrollPane(variableList,
										ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
										ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		getContentPane().setLayout(gridBagLayout1);
		// Through setLabelFor, the mnemonics C and T move focus to the matching list.
		categoryTitleLabel.setDisplayedMnemonic('C');
		categoryTitleLabel.setLabelFor(categoryList);
		categoryTitleLabel.setText("Category");		
		traceVarTitleLabel.setDisplayedMnemonic('T');
		traceVarTitleLabel.setLabelFor(variableList);
		traceVarTitleLabel.setText("Trace Variable");		
		// Single selection keeps getSelectedIndex() meaningful as the one chosen row.
		categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		categoryList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				categoryList_valueChanged();
			}
		});
		variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		variableList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				variableList_valueChanged();
			}
		});
		traceVarScrollList.setMaximumSize(new Dimension(175, 210));
		traceVarScrollList.setMinimumSize(new Dimension(175, 210));
		traceVarScrollList.setPreferredSize(new Dimension(175, 210));
		categoryScrollList.setMaximumSize(new Dimension(170, 210));
		categoryScrollList.setMinimumSize(new Dimension(170, 210));
		categoryScrollList.setPreferredSize(new Dimension(170, 210));
		getContentPane().add(traceVarTitleLabel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 71, 4, 58), 0, 0));
		getContentPane().add(categoryTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 45, 4, 30), 0, 0));
		getContentPane().add(traceVarScrollList, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 0, 12), 0, 0));
		getContentPane().add(categoryScrollList, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
		getContentPane().add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 56, 14, 0), 0, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 16, 14, 12), 0, 0));
	}
	
	/**
	 * Reloads the tables and the selection on every show, so the lists match the channel's current
	 * assignment and not the previous dialog session.
	 */
	public void show()
	{
		initialize();
		super.show();
	}
	
	public String getTitle()
	{
		return screenName;	
	}
	
	protected void initialize()
	{
		// Must run first, because everything below goes through categories and variables.
		initLists();
		// Muted while the lists are filled and selected, so setListData and setSelectedIndex do
		// not run the change handlers and overwrite the pending selection.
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
		// For logic variables the setup methods below read the bit number instead.
		if (!scopeFrame.isLogicTraceVariable(m_presentTraceId))
		{
			m_originalLogicBitNumber = -1;
			m_presentLogicBitNumber = -1;
		}
		
		// Logic ids are located in the tables by bit number, all others by trace id.
		switch (m_presentTraceId) 
		{
			case 0: // Not assigned
				m_categoryIndex = 0;
				categories.setSelectedIndex(0);
			break; 
			case 34: // Digital output
			case 48: // Digital input
				setupDigitalIoTraceVar();
			break; 
			case 38: // Event status
				setupEventStatusTraceVar();
			break; 
			default: // Standard Trace Variable 
				setupStandardTraceVar();
			break;
		}
		// Selection happens after the switch because the setup methods only compute indices.
		categories.setSelectedIndex(m_categoryIndex);
		categories.ensureIndexIsVisible(m_categoryIndex);
		// Category 0 has no variables, so the right-hand list is left as it is.
		if (m_categoryIndex != 0)
		{
			variables.setListData(m_traceStrings[m_categoryIndex]);
			variables.setSelectedIndex(m_variableIndex);
			variables.ensureIndexIsVisible(m_variableIndex);
		}
		m_inhibitGuiEvents = false;
		addKeyListeners(getContentPane().getComponents());
		categories.addKeyListener(this);
		variables.addKeyListener(this);
	}
	
	protected void initLists()
	{
		categories = categoryList;
		variables = variableList;
	}
	
	/**
	 * Trace id 48 maps to the inputs category and any other id to outputs. An index of 0 returns
	 * before the bit number is read.
	 */
	protected void setupDigitalIoTraceVar()
	{
		if (m_presentTraceId == 48)
		{
			m_categoryIndex = MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex();
		}
		else
		{
			m_categoryIndex = MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex();
		}
		if (m_categoryIndex == 0)
		{
			return;
		}
		m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_channel);
		m_presentLogicBitNumber = m_originalLogicBitNumber;
		// The first entry whose stored bit equals the channel's bit gives the row; with no match
		// m_variableIndex keeps its previous value.
		for (int y = 0; y < m_traceIds[m_categoryIndex].length; y++)
		{
			if (m_traceIds[m_categoryIndex][y] == m_presentLogicBitNumber)
			{
				m_variableIndex = y;
				break;
			}
		}
	}
	
	/**
	 * Searches every category from the fault index to the last row for the bit number, without a
	 * break, so the last match wins. Example: if bit 5 is in rows 7 and 8, row 8 is chosen.
	 */
	protected void setupEventStatusTraceVar()
	{
		m_originalLogicBitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_channel);
		m_presentLogicBitNumber = m_originalLogicBitNumber;
		for (int x = MainApplication.progMgr.ampInUse.features.getFaultTraceVarIndex(); x < m_traceIds.length; x++)
		{
			for (int y = 0; y < m_traceIds[x].length; y++)
			{
				if (m_traceIds[x][y] == m_presentLogicBitNumber)
				{
					m_categoryIndex = x;
					m_variableIndex = y;
				}
			}
		}
	}
	
	/**
	 * Scans only the non-logic rows, from 1 up to but not including the logic category start
	 * index, and matches on trace id. The last match wins; with none, both indices keep their
	 * previous values.
	 */
	protected void setupStandardTraceVar()
	{
		for (int x = 1; 
				x < MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex();
				x++)
		{
			for (int y = 0; y < m_traceIds[x].length; y++)
			{
				if (m_traceIds[x][y] == m_presentTraceId)
				{
					m_categoryIndex = x;
					m_variableIndex = y;
				}
			}
		}
	}
	
	/**
	 * Writes the choice to the scope before delegating to the base OK handling.
	 */
	protected void okButton_actionPerformed()
	{
		closeScreen();
		super.okButton_actionPerformed();
	}
	
	protected void closeScreen()
	{
		// Example: original id 34 with bit 3, and the user picks the row holding bit 5 in the
		// outputs category. The id is unchanged but the bit differs, so
		// setLogicTraceVariable(channel, 34, 5) is called.
		if (m_presentTraceId != m_originalTraceId
				|| m_presentLogicBitNumber != m_originalLogicBitNumber)
		{
			// Category 0 clears the channel whatever the pending id is.
			if (m_categoryIndex == 0)
			{
				scopeFrame.setTraceVariable(m_channel, (short)0);
			}
			else if (scopeFrame.isLogicTraceVariable((short)(m_presentTraceId)))
			{
				scopeFrame.setLogicTraceVariable(m_channel, m_presentTraceId, m_presentLogicBitNumber);
			}
			else
			{
				scopeFrame.setTraceVariable(m_channel, m_presentTraceId);
			}
			scopeFrame.cancelAutoSetupMode();
		}
	}
	
	protected void variableList_valueChanged()
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		// A cleared selection, as after setListData, reports -1 and is ignored.
		if (variables.getSelectedIndex() < 0)
		{
			return;
		}
		m_variableIndex = variables.getSelectedIndex();
		// Logic rows hold bit numbers, so the trace id comes from the category instead of the
		// table.
		if (m_categoryIndex >= MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex())
		{
			handleLogicTraceVarSelected();
		}
		else
		{
			m_presentTraceId = m_traceIds[m_categoryIndex][m_variableIndex];
		}
	}
	
	/**
	 * Any logic category that is neither inputs nor outputs gets trace id 38.
	 */
	protected void handleLogicTraceVarSelected()
	{
		if (m_categoryIndex == MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex())
		{
			m_presentTraceId = 48;
		}
		else if (m_categoryIndex == MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex())
		{
			m_presentTraceId = 34;
		}
		else
		{
			m_presentTraceId = 38;
		}
		// For logic rows the table entry itself is the bit number.
		m_presentLogicBitNumber = m_traceIds[m_categoryIndex][m_variableIndex];
	}
	
	protected void categoryList_valueChanged() 
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		// Muted so that refilling and reselecting the variable list does not run
		// variableList_valueChanged. Changing the category alone therefore leaves m_presentTraceId
		// as it was, except for category 0.
		m_inhibitGuiEvents = true;
		m_categoryIndex = categories.getSelectedIndex();
		// The single blank entry clears the previous category's variables, and it stays shown when
		// category 0 is picked.
		variables.setListData(new String[] {""});
		if (m_categoryIndex == 0)
		{
			m_presentTraceId = 0;
		}
		else
		{
			variables.setListData(m_traceStrings[m_categoryIndex]);
			// Reselects the remembered row only when the pending variable belongs to this
			// category, so other categories show no selection.
			if (isTraceVarInList())
			{
				variables.setSelectedIndex(m_variableIndex);
			}
		}
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Logic categories compare bit numbers and the others compare trace ids, in the current
	 * category's row only.
	 */
	protected boolean isTraceVarInList()
	{
		if (isLogicCategory())
		{
			return isLogicTraceVarInList();
		}
		else
		{
			for (int i = 0; i < m_traceIds[m_categoryIndex].length; i++)
			{
				if (m_traceIds[m_categoryIndex][i] == m_presentTraceId)
				{
					return true;
				}
			}
			return false;
		}			
	}
	
	protected boolean isLogicTraceVarInList()
	{
		// A bit number alone is ambiguous across logic categories, so the pending id must first
		// fit the category.
		if (isLogicVarMatch())
		{
			for (int i = 0; i < m_traceIds[m_categoryIndex].length; i++)
			{
				if (m_traceIds[m_categoryIndex][i] == m_presentLogicBitNumber)
				{
					return true;
				}
			}		
		}
		return false;
	}
	
	/**
	 * Example: with m_eventIndexStart 7 and m_eventIndexEnd 8, id 38 matches categories 7 and 8,
	 * while id 34 matches only m_outputsIndex.
	 */
	protected boolean isLogicVarMatch()
	{
		switch (m_presentTraceId)
		{
			case 34: // Digital output
				if (m_categoryIndex == m_outputsIndex)
				{
					return true;
				}
				break;
			case 38: // Event status
				if (m_categoryIndex >= m_eventIndexStart
						&& m_categoryIndex <= m_eventIndexEnd)
				{
					return true;
				}
				break;
			case 48: // Digital input
				if (m_categoryIndex == m_inputsIndex)
				{
					return true;
				}
				break;
		}
		// Any other id, including non-logic ones, never matches.
		return false;
	}
	
	protected boolean isLogicCategory()
	{
		// Uses the same threshold as variableList_valueChanged, read from the features on every
		// call.
		if (m_categoryIndex >= MainApplication.progMgr.ampInUse.features.getLogicCategoryStartIndex())
		{
			return true;
		}
		return false;
	}
}
