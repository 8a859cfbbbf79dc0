package com.peltetro.cme2;

import java.util.Vector;

/**
 * Operations a CVM table editor screen provides for editing, validating and moving its tables
 * between the screen, disk and amplifier flash.
 */
public interface CvmTable
{
	/**
	 * This method is responsible for updating the memory usage section of client.
	 */
	public void updateMemoryUsage();

	/**
	 * Return true if any changes to the data have been made.
	 */
	public boolean isDataChanged();

	/**
	 * Check if the table or parameters are being edited and then exit editing
	 */
	public void checkEditInProg();

	/**
	 * initializes the menu options
	 */
	public void initMenus();

	/**
	 * Select the specified Cell
	 * @param row row
	 * @param col col
	 */
	public void selectCell(int row, int col);

	/**
	 * Deletes the data of the current selected row
	 */
	public void deleteCurrentLine();

	/**
	 * Inserts a row after the currently selected row
	 */
	public void insertLineAfter();

	/**
	 * Inserts a row before the currently selected row
	 */
	public void insertLineBefore();

	/**
	 * Clears all the current contents of tables and resets the size to 1
	 */
	public void createNewTable();

	/**
	 * set the data changed to false meaning there is no changes to the data
	 */
	public void clearDataChanged();

	/**
	 *  Deletes a table from the table data
	 */
	public void deleteSelectedTable();

	/**
	 * calculate the memory need for the screen tables in bytes
	 */
	public int calculateMemoryUsage();

	/**
	 * Saves the amp's tables to disk
	 */
	public void saveTablesToDisk();

	/**
	 * Restore the amp's tables from disk
	 */
	public void restoreTablesFromDisk();

	/**
	 * Check if we are writting over existing data
	 */
	public boolean checkIfOverwrittingData();

	/**
	 * Restore the amp's tables from flash
	 */
	public void restoreTablesFromFlash();


	/**
	 * Validates the data in the table
	 */
	public boolean validateTable();

	/**
	 * Saves the amp's tables to flash
	 */
	public boolean saveTablesToFlash();

	/**
	 * Enables or Disables the buttons etc.
	 * @param value
	 */
	public void setGuiComponentsEnabled(boolean value);

	/**
	 * Fill the table with file data v
	 */
	public void fillTable(Vector v);

	/**
	 * restore the original value of a cell
	 * @param row cell row
	 * @param col cell col
	 */
	public void restoreOriginalValue(int row, int col);

	/**
	 * Setup the values of the config tab
	 */
	public void setupConfig(int tabIndex);

	/**
	 * Initialize the screen
	 */
	public void initGui();

	/**
	 * Initialize the table gui
	 */
	public void initGuiTable();

	/**
	 * Reads the directory of the current selected Target
	 */
	public boolean getCvmDirectory() throws Exception;
}
