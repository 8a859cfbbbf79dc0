/*
 * Specializes the trace variable chooser dialog to pick one event status bit from three
 * categories. The bit number passed in is kept as the current choice. initialize looks it up in
 * the per-category id table from ampInUse's features, shows that category's names and highlights
 * the match. The list selection handlers then update the bit number and its display name, which
 * callers read through getEventStatusBit and getEventStatusString. m_traceIds and m_traceStrings
 * are parallel tables indexed [category][position].
 */
package com.peltetro.cme2;

import java.awt.Dialog;

public class TriggerEvtStatusChooser
  extends TraceVariableChooser
  {
  private String m_eventStatusBitName = "";

  public TriggerEvtStatusChooser(Dialog dialog, String title, boolean isModal, int bitNum)
    {
    super(dialog, title, isModal);
    m_presentLogicBitNumber = bitNum;
    }

  protected void jbInit() throws Exception
    {
    super.jbInit();
    traceVarTitleLabel.setDisplayedMnemonic('T');
    traceVarTitleLabel.setText("Event Status Bit");
    }

  protected void initialize()
    {
    initLists();
    // While this flag is set the list handlers return at once, so filling and selecting the lists
    // here cannot overwrite the chosen bit.
    m_inhibitGuiEvents = true;
    screenName = "Event Status Trigger Selection";
    m_categories = new String[]
      {
      "Faults", "Warnings", "Miscellaneous"
    };
    m_traceIds = MainApplication.progMgr.ampInUse.features.getEventStatusBits();
    m_traceStrings = MainApplication.progMgr.ampInUse.features.getEventStatusStrings();
    categories.setListData(m_categories);
    m_eventIndexStart = 0;
    m_eventIndexEnd = 2;
    // Must run before the variable list is filled, because it sets m_categoryIndex to the category
    // that holds the current bit.
    setupEventStatusTraceVar();
    variables.setListData(m_traceStrings[m_categoryIndex]);
    if (isLogicTraceVarInList())
      {
      m_eventStatusBitName = m_traceStrings[m_categoryIndex][m_variableIndex];
      variables.setSelectedIndex(m_variableIndex);
      variables.ensureIndexIsVisible(m_variableIndex);
      categories.setSelectedIndex(m_categoryIndex);
      categories.ensureIndexIsVisible(m_categoryIndex);
      }
    else
      {
      // The bit is not in the shown category, so the first category is highlighted and the
      // recorded bit name keeps its initial value.
      categories.setSelectedIndex(0);
      }
    m_inhibitGuiEvents = false;
    // Key listeners are attached only after the lists are set up and event inhibition is lifted.
    addKeyListeners(this.getContentPane().getComponents());
    categories.addKeyListener(this);
    variables.addKeyListener(this);
    }

  /**
   * Overrides the base close handling with no action.
   */
  protected void closeScreen()
    {
    }

  protected void variableList_valueChanged()
    {
    if (m_inhibitGuiEvents)
      return;
    m_variableIndex = variables.getSelectedIndex();
    // Takes the bit from the id table at the same position as the chosen name; for example,
    // category 1, position 3 reads m_traceIds[1][3].
    m_presentLogicBitNumber = m_traceIds[m_categoryIndex][m_variableIndex];
    m_eventStatusBitName = (String)variables.getSelectedValue();
    }

  protected void categoryList_valueChanged()
    {
    if (m_inhibitGuiEvents)
      return;
    // Blocks both handlers while the variable list is refilled, so replacing the list data cannot
    // change the stored bit. The earlier position is reselected only when the current bit belongs
    // to the new category.
    m_inhibitGuiEvents = true;
    m_categoryIndex = categories.getSelectedIndex();
    variables.setListData(m_traceStrings[m_categoryIndex]);
    if (isLogicTraceVarInList())
      {
      variables.setSelectedIndex(m_variableIndex);
      }
    m_inhibitGuiEvents = false;
    }

  protected boolean isLogicTraceVarInList()
    {
    // Scans only the current category, so a bit listed in another category gives false.
    for (int i = 0; i < m_traceIds[m_categoryIndex].length; i++)
      {
      if (m_traceIds[m_categoryIndex][i] == m_presentLogicBitNumber)
        {
        return true;
        }
      }
    return false;
    }

  public String getEventStatusString()
    {
    return m_eventStatusBitName;
    }

  public int getEventStatusBit()
    {
    return m_presentLogicBitNumber;
    }

  protected void setupEventStatusTraceVar()
    {
    // The break leaves only the inner loop, so later categories are still scanned and a match
    // there replaces an earlier one. If no id matches, both indices keep their previous values.
    for (int x = 0; x < m_traceIds.length; x++)
      for (int y = 0; y < m_traceIds[x].length; y++)
        if (m_traceIds[x][y] == m_presentLogicBitNumber)
          {
          m_categoryIndex = x;
          m_variableIndex = y;
          break;
          }
    }
  }
