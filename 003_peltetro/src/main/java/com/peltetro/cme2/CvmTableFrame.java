package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Table editor for camming table and gain scheduling table.
 */
public class CvmTableFrame extends CME2Frame implements TableModelListener
{
	// used to save or restore the table from flash
	protected final int TO_FLASH = 0;
	/**
	 * Values for m_flashDirection.
	 */
	protected final int FROM_FLASH = 1;
	/**
	 * Row count the table is initially sized to.
	 */
	protected final int PREFERED_ROW_COUNT = 30;

	protected final String CONFIG_TITLE = "Config";
	protected final String PROGRAM_TITLE = "Program";

	protected boolean fromFlashInProgress;
	protected int m_flashDirection;
	protected boolean diskToFlashInProgress;
	protected int oldTimeout;
	protected boolean commErrorOccurred;


	protected boolean downloadComplete;
	/**
	 * The offset is in 16-bit words into rawTableData and advances by half of each reply's byte
	 * count.
	 */
	protected short fileOffset;

	protected boolean cvmRunning;
	protected boolean waitingToClose;

	// used to store the cvm data as it is uploaded from the amplifier
	protected short[] rawTableData;

	protected int configTab = 0;
	protected int tableTab = 1;

	protected short[] fileSystemInfo;
	protected Vector directoryInfo;
	protected int otherCvmBlockCount;
	protected short headerCmdRxCount;

	protected boolean m_dataHasChanged;
	protected boolean initInProg;

	protected Timer uploadDoneTimer;
	protected CvmUpldDataThread upldThread;


	public void tableChanged(TableModelEvent e)
	{
	}

	public void saveTablesToDisk()
	{
	}
	/**
	 * Called when the data is changed
	 * @return true or false
	 */
	public boolean isDataChanged()
	{
		// This base version returns false, so okToClose() returns true at once unless a subclass
		// overrides it.
		return false;
	}

	/**
	 * Validates the data in the table
	 */
	public boolean validateTable()
	{
		// This base version returns false, which makes a Yes answer in okToClose() and
		// handleToDiskAction() abort.
		return false;
	}

	/**
	 * Enables or Disables the buttons etc.
	 * @param enabled
	 */
	public void setGuiComponentsEnabled(boolean enabled)
	{
	}

	/**
	 * Responsible for saving table data in the extended table as well as the regular one
	 */
	public boolean saveTablesToFlash()
	{
		return false;
	}

	/**
	 *  Restore the amp's tables from disk
	 */
	public void restoreTablesFromDisk()
	{
	}

	/**
	 * Reads and sorts the directory of the specified target. If the target
	 * is null then the target menu is used to determine the target
	 */
	public boolean getCvmDirectory() throws Exception
	{
		return false;
	}

	/**
	 * set the data changed to false meaning there is no changes to the data
	 */
	public void clearDataChanged()
	{
	}


	/**
	 * override of refreshScreen. Raises the comm timeout before refreshing.
	 */
	protected void refreshScreen()
	{
		// remember the current comm timeout and use a longer one
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		// The previous timeout is kept in oldTimeout. The longer timeout is set before the refresh
		// so that the refresh's commands use it.
		MainApplication.progMgr.setCommTimeout(5000);
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * Used to clear any command fails in the command queue
	 */
	protected void commErrorOccurred()
	{
		stopMonitorTimer();
		// Queued commands are dropped so nothing further runs after a failed command.
		sendList.clear();
		// if error happened while we were reading in the table from flash,
		// signal the thread (which is currently waiting) to exit.
		if(fromFlashInProgress && m_flashDirection == FROM_FLASH)
		{
			// These flags are set before waking the thread so that the downloadFileData() loop
			// sees downloadComplete and exits. commErrorOccurred lets it tell a failure from a
			// normal end.
			commErrorOccurred = true;
			setCursor(Cursor.DEFAULT_CURSOR);
			fromFlashInProgress = false;
			downloadComplete = true;
			wakeUpThread();
		}
		else
		{
			setCursor(Cursor.DEFAULT_CURSOR);
			fromFlashInProgress = false;
			String s = getTitle();
			// The title is compared ignoring case to choose the wording.
			if (s.compareToIgnoreCase("Gain Scheduling") == 0)
				s = "gain scheduling table";
			else
				s = "cam tables";
			displaySaveDataDialog("A communications error occurred. Do you want to save\n" +
												   "your " + s  +" before continuing?");
		}
	}

	/**
	 * This method displays a dialog asking if the user wants to yes save his data,
	 * no don't save, or cancel the functionality that lead the user to this point
	 * and take him back where he was,
	 * @return false if cancel, otherwise true
	 */
	protected boolean displaySaveDataDialog(String msg)
	{
		int response = CmeMsgBox.displayYesNoCancelDialog(this, msg, "Save " + GuiUtilities.PROGRAM_TITLE + " Data");
		switch (response)
		{
		case JOptionPane.CANCEL_OPTION:	return false;
		// Yes saves and then returns true like No. The save result does not change the answer.
		case JOptionPane.YES_OPTION:	saveTablesToDisk(); break;
		case JOptionPane.NO_OPTION:	return true; // do nothing
		}
		return true;
	}

	/**
	 * This method checks to see if any error was generated while writting to flash.
	 * It is done at the end of the write.
	 */
	protected void checkForFlashWriteError()
	{
		// Host config word 4 holds a file id, and -1 means none. It is reset to -1 after the
		// command is sent so that the same id is not acted on twice.
		short fileId = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)4);
		if (fileId != -1)
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)20,
					(short)3, CvmCommand.subCmdStrings[3], fileId));
			writeHostConfigWord((short)4, (short)-1, (short)149);
		}
	}

	/**
	 * Responds to a command completing. The sub command code of the completed command
	 * is extracted for the @param cmd to set the gui components accordingly.
	 * @param cmd the command that has completed, data from the command resides in this object
	 */
	protected void handleCvmCmdComplete(CommCommand cmd)
	{
		switch(cmd.getSubCommand())
		{
			// Cvm Upload Data
			case 5:
			{
				byte[] data = cmd.getRawRxData();
				if(data.length > 0)
				{
					appendCvmData(data);
					// For example, a 64-byte reply advances the offset by 32 words.
					fileOffset += (data.length/2);
				}
				else
				{
					// An empty reply marks the end of the file.
					downloadComplete = true;
				}
				// The waiting downloader is woken in both cases, to request the next chunk or to
				// exit.
				wakeUpThread();
				break;
			}

			// Cvm status
			case 17:
			{
				updateCvmStatus(cmd.getRawRxData());
				break;
			}
		}
	}

	/**
	 * Updates gui based on status codes
	 * @param cmdData status data
	 */
	protected void updateCvmStatus(byte[] cmdData)
	{
		short status = Utility.bytesToShort(cmdData);
		// Bit 0 of the status word means the CVM is running.
		cvmRunning = ((status & 1) == 1);
		if(diskToFlashInProgress)
			wakeUpThread();
	}

	/**
	 * Converts the bytes to shorts and appends them to the data vector.
	 * @param d data from command
	 */
	protected void appendCvmData(byte[] d)
	{
		// convert to short array
		short[] data = Utility.getShorts(d);
		// rawTableData must already be large enough for fileOffset plus the reply length, or this
		// throws ArrayIndexOutOfBoundsException.
		for(int i=0; i<data.length; i++)
			rawTableData[fileOffset+i] = data[i];
	}

	/**
	 * Call this to wake the thread for any reason, a data packet arrived,
	 * user hit cancel, a command failed (from gui event thread).
	 */
	protected synchronized void wakeUpThread()
	{
		// notifyAll() needs this object's monitor, hence synchronized. It releases the wait() in
		// downloadFileData().
		notifyAll();
	}

	/**
	 * Download the file of specified id
	 *
	 * @param fileId file handle of the file that needs to be downloaded
	 */
	protected synchronized void downloadFileData(short fileId)
	{
		// Requests one chunk at fileOffset and then waits until woken or until COMM_TIMEOUT. A
		// timeout or interrupt requests the same offset again. The caller blocks until
		// downloadComplete is set, which happens only in handleCvmCmdComplete() or
		// commErrorOccurred(). wait() releases the monitor so that wakeUpThread() can run
		// meanwhile.
		downloadComplete = false;
		fileOffset = 0;
		while(!downloadComplete)
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)20, (short)5,
					CvmCommand.subCmdStrings[5], fileId, fileOffset));
			try
			{
				wait(CvmCommand.COMM_TIMEOUT);
			}
			catch(InterruptedException ex){}
		}
	}


	/**
	 * Calls this method to check if a setting, in ampTypes, in the basic setup
	 * changed.
	 *
	 * Any setup changed should be checked since the user can change settings from
	 * the basic setup screen, commutation setup screen, exit from one and enter
	 * the other.
	 */
	protected void basicSetupChanged(short chnagedParam)
	{
		// If the user already closed this window quit checking for changes
		// since it may cause problems and will not have any effect.
		if(!isVisible())
			return;

		// When bit 0 is set, the screen closes if the desired state is no longer a camming state.
		// parseShort throws NumberFormatException on non-numeric text.
		if((chnagedParam & 1) == 1)
		{
			short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)36,(short)0));

			if(!AmplifierConstants.isDesiredStateCamming(desiredState))
				dispose();
		}

	}

	/**
	 * Gos through the code and checks whether it's ok to close this
	 * screen. The parameters are set to the user
	 * @param msg
	 * @param title
	 * @return true if the user response was yes or no, false if cancel
	 */
	protected boolean okToClose(String msg, String title)
	{
		// if the data has not been changed then it's ok to close
		if(!isDataChanged())
			return true;

		// handle virtual
		if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			return handleVirtual(msg, title);
		// real amps
		else
		{
			int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, msg, title);

			switch (userResponse)
			{
				case JOptionPane.YES_OPTION:
				{
					waitingToClose = true;
					if(!validateTable())
						return false;
					// Controls stay disabled while saving to flash and are re-enabled only when
					// the save fails, because success closes the screen.
					setCursor(Cursor.WAIT_CURSOR);
					setGuiComponentsEnabled(false);
					if(saveTablesToFlash())
						return true;
					else
					{
						// something went wrong don't close
						setCursor(Cursor.DEFAULT_CURSOR);
						setGuiComponentsEnabled(true);
						return false;
					}
				}

				case JOptionPane.NO_OPTION: return true;
				case JOptionPane.CANCEL_OPTION: return false;
			}
		}
		// Any response other than Yes, No or Cancel allows closing.
		return true;
	}

	/**
	 * Handles the user response for the virtual drive
	 * @param msg
	 * @param title
	 * @return true for yes or no, false for cancel
	 */
	protected boolean handleVirtual(String msg, String title)
	{


		int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, msg, title);

		switch (userResponse)
		{
			case JOptionPane.YES_OPTION:
			{
				// Virtual amplifiers save to disk instead of flash.
				if(!handleToDiskAction())
					return false;
				break;

			}
			case JOptionPane.CANCEL_OPTION:
				return false;
			case JOptionPane.NO_OPTION:
				break;
		}
		return true;
	}

	/**
	 * Handle the restoration the tables from disk for physical and virtual drive
	 */
	protected void handleFromDiskAction()
	{
		// GUI events are inhibited only while the restore runs, then re-enabled before repainting.
		m_inhibitGuiEvents = true;
		restoreTablesFromDisk();
		m_inhibitGuiEvents = false;
		repaint();
	}

	/**
	 * Handle the saving of the tables to disk for physical and virtual drive
	 */
	protected boolean handleToDiskAction()
	{
		if(!validateTable())
			return false;
		saveTablesToDisk();
		return true;
	}
	/**
	 * Called when the timer times out.
	 * This timer is set after uploading a file (program or cam) in order to properly
	 * set the application's state back to a usable condition.
	 */
	protected class UploadDoneTimer implements ActionListener
	{
		/**
		 * Timer interrupt handlers, get Cvm directory and restore the gui.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				// The directory is reread first. On failure the screen is disposed and the
				// controls are not re-enabled.
				getCvmDirectory();
			}
			catch(Exception ex)
			{
				CmeMsgBox.displayWarningDialog("This screen will now be closed for the following reason:\n\n" +
								ex.getMessage() ,"CVM Error");
				dispose();
				return;
			}

			// restore gui components to usable state
			setGuiComponentsEnabled(true);
			setCursor(Cursor.DEFAULT_CURSOR);
			// The changed flag is cleared last, so the reloaded state counts as unchanged.
			clearDataChanged();
		}
	}

	/**
	 * Custome cell editor that uses Formatted text fields.
	 * All table entries are expected to be integer values.
	 */
	public class CellEditor extends DefaultCellEditor
	{
		JFormattedTextField ftf;
		NumberFormat integerFormat;

		public CellEditor()
		{
			super(new JFormattedTextField());

			ftf = (JFormattedTextField) getComponent();
			integerFormat = NumberFormat.getIntegerInstance();

			NumberFormatter intFormatter = new NumberFormatter(integerFormat);

			// Set up the editor for the integer cells.
			ftf.setFormatterFactory(new DefaultFormatterFactory(intFormatter));
			ftf.setHorizontalAlignment(JTextField.LEADING);
			// PERSIST keeps invalid text when focus is lost instead of reverting it, so
			// checkUserInput() can report it.
			ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);

			// React when the user presses Enter while the editor is
			// active.  (Tab is handled as specified by
			// JFormattedTextField's focusLostBehavior property.)
			ftf.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					checkUserInput();
				}
			});

		}

		/**
		 * Override to invoke setValue on the formatted text field.
		 * @param table
		 * @param value
		 * @param isSelected
		 * @param row
		 * @param column
		 * @return the editor component
		 */
	    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	    {
	        JFormattedTextField ftf = (JFormattedTextField)super.getTableCellEditorComponent(table,value,isSelected,row,column);
	        // setValue() makes the formatter hold the cell's Number rather than only its text.
	        ftf.setValue(value);
	        return ftf;
	    }

	    /**
	     * Override to ensure that the value remains an Integer.
	     */
	    public Object getCellEditorValue()
	    {
	        JFormattedTextField ftf = (JFormattedTextField)getComponent();

	        Object o = ftf.getValue();
	        // The integer formatter can yield a Long. It is converted to Integer because the
	        // renderer casts to Integer, and values outside int range are truncated by intValue().
	        if (o instanceof Integer)
	            return o;
	        else if (o instanceof Number)
	            return new Integer(((Number) o).intValue());
	        else
	            return null;
	    }

	    /**
	     * Attempt to make the integer value. If this fails, we know we have an invalid input.
	     * @return true if input is a valid numeric value
	     */
		private boolean isValid()
		{
			JFormattedTextField ftf = (JFormattedTextField)getComponent();

			// ftf.getValue() returns something that does not agree with the displayed entry
			String s = ftf.getText();
			if (s == null)
				return false;

			JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
			if (formatter != null)
			{
				try
				{
					Object o = formatter.stringToValue(s);
					int i = new Integer(((Number) o).intValue()).intValue();
					// Valid cell entry
					return true;
				}
				catch (ParseException pe)
				{
					return false;
				}
			}
			else
			{
				// Should not get here!
				try
				{
					Integer.parseInt(s);
					return true;
				}
				catch(Exception e){}
				return false;
			}
		}

		/**
		 * Checks the user's input, ensuring only integer values are accepted.
		 * If the input is invalid, handleInalidEntry() is called. The value
		 * that was committed to the model when the cell editor was entered
		 * is re-inserted.
		 */
		private void checkUserInput()
		{
			JFormattedTextField ftf = (JFormattedTextField)getComponent();
			if (isValid())
			{
				try
				{
					ftf.commitEdit();
				}
				catch (java.text.ParseException exc) { }
			}
			else
			{ //text is invalid
				handleInvalidEntry();
			}
		}

		/**
		 * Called when stopCellEditing is performed when leaving edit mode.
		 * This is called in response to an "enter" keystroke, or a tab when
		 * this is the last column.
		 */
		public boolean stopCellEditing()
		{
			// Valid text is committed before super reads the value through getCellEditorValue().
			// After an invalid entry, editing still stops with the previous value.
			checkUserInput();
			return super.stopCellEditing();
		}

		private void handleInvalidEntry()
		{
			// The field is reset to its last committed value.
			CmeMsgBox.displayWarningDialog("Integer values only.", "Invalid Entry");
			// Re-insert last committed (valid) value to the model as value.
			ftf.setValue(ftf.getValue());
		}

	}

	/**
	 * Custom renderer used to format integers within a table.
	 * The cell with focus is drawn blue instead of gray.
	 */
	class TableCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Configures the renderer based on the passed in components.
		 */
		public Component getTableCellRendererComponent(JTable table,
							  Object value,
							  boolean isSelected,
							  boolean hasFocus,
							  int row,
							  int column)
		{
			// highlight only the selected cell
			if(hasFocus)
			{
				// Only the focused cell is highlighted. Selected cells without focus are drawn
				// like all others.
				setBackground(new Color(10, 36, 106));
				setForeground(Color.WHITE);
			}
			else
			{
				setBackground(Color.white);
				setForeground(Color.BLACK);
			}

			if (value == null)
			{
				setText(null);
			}
			else
			{
				// The value must be an Integer. CellEditor only ever yields Integer or null.
				setText(Integer.toString(((Integer) value).intValue()));
			}

			return this;
		}
	}
}
