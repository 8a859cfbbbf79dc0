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
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Base frame for the CVM table screens. Subclasses override the empty hooks below (save, restore,
 * validate, directory read). The hooks that return false here make a close with Yes or a
 * validation fail until they are overridden.
 */
public class CvmTableFrame extends CME2Frame implements TableModelListener
{
	protected final int TO_FLASH = 0;
	protected final int FROM_FLASH = 1;
	
	protected final int PREFERED_ROW_COUNT = 30;
	protected final String CONFIG_TITLE = "Config";
	protected final String PROGRAM_TITLE = "Program";
		
	/**
	 * Set together with m_flashDirection. commErrorOccurred only wakes a waiting download when
	 * this is true and the direction is FROM_FLASH.
	 */
	protected boolean fromFlashInProgress;
	protected int m_flashDirection;
	protected boolean diskToFlashInProgress;
	protected int oldTimeout;
	
	// file upload and download data
	protected boolean commErrorOccurred;
	protected boolean downloadComplete;
	protected short fileOffset;
	protected boolean cvmRunning;
	protected boolean waitingToClose;
	/**
	 * Filled one word at a time at fileOffset by appendCvmData. It must be allocated large enough
	 * for the whole file before downloadFileData runs.
	 */
	protected short[] rawTableData;
	protected int configTab = 0;
	protected int tableTab = 1;
	protected short[] fileSystemInfo;
	
	protected ArrayList directoryInfo;
	protected int otherCvmBlockCount;
	protected short headerCmdRxCount;
	protected boolean m_dataHasChanged;
	protected boolean initInProg;
	protected Timer uploadDoneTimer;
	protected CvmUpldDataThread upldThread;
	
	public void tableChanged(TableModelEvent e)
	{
	}
	
	// Descendants must override this method.
	public void saveTablesToDisk()
	{
	}
	
	public boolean isDataChanged()
	{
		return false;
	}
	
	public boolean validateTable()
	{
		return false;
	}
	
	public void setGuiComponentsEnabled(boolean flag)
	{
	}
	
	// Descendants must override this method.
	public boolean saveTablesToFlash()
	{
		return false;
	}
	
	// Descendants must override this method.
	public void restoreTablesFromDisk()
	{
	}
	
	public boolean getCvmDirectory() throws Exception
	{
		return false;
	}
	
	public void clearDataChanged()
	{
	}
	
	/**
	 * Keeps the previous timeout in oldTimeout so it can be put back when the screen is done.
	 */
	protected void refreshScreen()
	{
		// Use a 5 second comm timeout while this screen is in use.
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(5000);
		
		startMonitorTimer();
		super.refreshScreen();
	}
	
	protected void commErrorOccurred()
	{
		stopMonitorTimer();
		sendList.clear();
		
		// A download blocked in downloadFileData only leaves its loop once downloadComplete is
		// set. Setting it here and waking the thread keeps the loop from retrying forever after a
		// comm error.
		if ((fromFlashInProgress) && (m_flashDirection == FROM_FLASH))
		{
			// Wake up the waiting download so that it stops.
			commErrorOccurred = true;
			setCursor(Cursor.getDefaultCursor());
			fromFlashInProgress = false;
			downloadComplete = true;
			wakeUpThread();
		}
		else
		{
			setCursor(Cursor.getDefaultCursor());
			fromFlashInProgress = false;
			String s = getTitle();
			if (s.compareToIgnoreCase("Gain Scheduling") == 0)
			{
				s = "gain scheduling table";
			}
			else if (s.compareToIgnoreCase("Corrections Table") == 0)
			{
				s = "Corrections table";
			}
			else
			{
				s = "cam tables";
			}
			displaySaveDataDialog("A communications error occurred. Do you want to save\n" +
								  "your " + s + " before continuing?");
		}
	}
	
	/**
	 * Returns false only for Cancel. Yes saves to disk first. Any other response returns true
	 * without saving.
	 */
	protected boolean displaySaveDataDialog(String msg)
	{
		int response =
			CmeMsgBox.displayYesNoCancelDialog(this, msg,
											   "Save " +
											   GuiUtilities.PROGRAM_TITLE +
											   " Data");
		
		switch (response)
		{
			  case JOptionPane.YES_OPTION:
				saveTablesToDisk();
				break;
			  case JOptionPane.CANCEL_OPTION:
				return false;
		}
		return true;
	}
	
	protected void checkForFlashWriteError()
	{
		// If a file write was left unfinished, delete that file and
		// clear the open file index.
		short fileId =
			MainApplication.progMgr.ampInUse.
			getHostConfigLocalValue((short) 4);
		
		// Host config word 4 holds the id of a file still open for writing, and -1 means none. The
		// file is deleted before the word is reset, so a half-written file is never left marked as
		// open.
		if (fileId != -1)
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
														  (byte) 20,
														  (short) 3,
														  CvmCommand.subCmdStrings[3],
														  fileId));
			writeHostConfigWord((short) 4,
								(short) -1,
								(short) 149);
		}
	}
	
	protected void handleCvmCmdComplete(CommCommand cmd)
	{
		switch (cmd.getSubCommand())
		{
			case 5:
				// Sub-command 5 is the file read reply. An empty reply marks the end of the file.
				byte[] data = cmd.getRawRxData();
				if (data.length > 0) // If data is zero, done reading file.
				{
					appendCvmData(data);
					// The reply is in bytes but the offset counts 16-bit words. For example, 8
					// bytes move the offset on by 4.
					fileOffset += data.length / 2;
				}
				else
				{
					downloadComplete = true;
				}
				
				wakeUpThread();
				break;
			
			case 17:
				updateCvmStatus(cmd.getRawRxData());
				break;
			
		} // end of switch
	}
	
	protected void updateCvmStatus(byte[] cmdData)
	{
		short status = Utility.bytesToShort(cmdData);
		
		// Bit 0 of the status word is the running flag.
		cvmRunning = (status & 1) == 1;
		
		// A disk-to-flash upload waits for this status reply before going on.
		if (diskToFlashInProgress)
		{
			wakeUpThread();
		}
	}
	
	protected void appendCvmData(byte[] d)
	{
		short[] data = Utility.getShorts(d);
		for (int i = 0; i < data.length; i++)
		{
			rawTableData[fileOffset + i] = data[i];
		}
	}
	
	// The following method is used by both the download and upload threads.
	protected synchronized void wakeUpThread()
	{
		notifyAll();
	}
	
	/**
	 * Synchronized so that wait() can be used. wait() gives up the monitor, so the synchronized
	 * wakeUpThread can run from the reply handler. If no reply comes within COMM_TIMEOUT, the same
	 * offset is requested again.
	 */
	protected synchronized void downloadFileData(short fileId)
	{
		downloadComplete = false;
		fileOffset = 0;
		while (!downloadComplete)
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
														  (byte) 20,
														  (short) 5,
														  CvmCommand.subCmdStrings[5],
														  fileId,
														  fileOffset));
			try
			{
				wait(CvmCommand.COMM_TIMEOUT);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
	
	/**
	 * Ignored while hidden. Bit 0 of changes means the desired state may have changed. The screen
	 * closes itself once parameter 36 is no longer a camming state.
	 */
	protected void basicSetupChanged(short changes)
	{
		if (!isVisible())
		{
			return;
		}
		
		if ((changes & 1) == 1)
		{
			short desiredState =
				Short.parseShort(MainApplication.progMgr.ampInUse.
								 getParameterLocalValue((short) 36, (short) 0));
			
			if (!AmplifierConstants.isDesiredStateCamming(desiredState))
			{
				dispose();
			}
		}
	}
	
	/**
	 * Returns true when the window may close. With no changes it closes at once. Virtual amps save
	 * to disk instead of flash. Yes closes only if validation and the flash save both succeed; a
	 * failed save restores the cursor and controls. No discards the changes.
	 */
	protected boolean okToClose(String msg, String title)
	{
		if (!isDataChanged())
		{
			return true;
		}
		
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
		{
			return handleVirtual(msg, title);
		}
		else
		{
			int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, msg, title);
			
			switch (userResponse)
			{
				case JOptionPane.YES_OPTION:
					waitingToClose = true;
					
					if (!validateTable())
					{
						return false;
					}
					
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					setGuiComponentsEnabled(false);
					
					if (!saveTablesToFlash())
					{
						setCursor(Cursor.getDefaultCursor());
						setGuiComponentsEnabled(true);
						return false;
					}
					return true;
				case JOptionPane.CANCEL_OPTION:
					return false;
			}
		}
		
		return true;
	}
	
	protected boolean handleVirtual(String msg, String title)
	{
		int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, msg, title);
		switch (userResponse)
		{
			case JOptionPane.YES_OPTION:
				if (!handleToDiskAction())
				{
					return false;
				}
				break;
			case JOptionPane.CANCEL_OPTION:
				return false;
		}
		return true;
	}
	
	
	protected void handleFromDiskAction()
	{
		// Suppresses GUI event handling while the restored values are written into the controls.
		m_inhibitGuiEvents = true;
		restoreTablesFromDisk();
		m_inhibitGuiEvents = false;
		repaint();		
	}
	
	protected boolean handleToDiskAction()
	{
		if (!validateTable())
		{
			return false;
		}
		saveTablesToDisk();
		return true;
	}
	
	/**
	 * Runs after an upload. It re-reads the CVM directory; if that fails, the screen is closed
	 * with the reason. Otherwise the controls are re-enabled and the data counts as unchanged.
	 */
	protected class UploadDoneTimer implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				getCvmDirectory();
			}
			catch (Exception ex)
			{
				CmeMsgBox.displayWarningDialog("This screen will now be closed for the following reason:\n\n" +
											   ex.getMessage(), "CVM Error");
				dispose();
				return;
			}
			
			setGuiComponentsEnabled(true);
			setCursor(Cursor.getDefaultCursor());
			
			clearDataChanged();
		}
	}
	
	// A custom editor for the tables.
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
			
			ftf.setFormatterFactory(new DefaultFormatterFactory(intFormatter));
			ftf.setHorizontalAlignment(SwingConstants.LEADING);
			// PERSIST keeps text that does not parse after focus is lost, so stopCellEditing can
			// still check it and reject it.
			ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
			
			// React when the user presses Enter while the editor is
			// active.  (Tab is handled as specified by
			// JFormattedTextField's focusLostBehavior property.)
			ftf.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					checkUserInput();
				}
			});
		}
		
		//Override to invoke setValue on the formatted text field.
		public Component getTableCellEditorComponent(JTable table,
													 Object value,
													 boolean isSelected,
													 int row,
													 int column)
		{
			JFormattedTextField ftf = (JFormattedTextField)
										super.getTableCellEditorComponent(
											  table,value,isSelected,row,column);
			
			ftf.setValue(value);
			return ftf;
		}
		
		// Override to ensure that the value remains an Integer,
		// instead of a Long.
		public Object getCellEditorValue()
		{
			JFormattedTextField ftf = (JFormattedTextField) getComponent();
			Object o = ftf.getValue();
			if (o instanceof Integer)
			{
				return o;
			}
			else if (o instanceof Number)
			{
				// intValue() narrows the value, so a Long outside the int range wraps around.
				// Anything that is not a number returns null.
				return new Integer(((Number) o).intValue());
			}
			else
			{
				return null;
			}
		}
		
		// Returns true if the text, with any '-' signs removed, parses as an integer.
		private boolean isValid()
		{
			JFormattedTextField ftf = (JFormattedTextField) getComponent();
			String s = ftf.getText();
			if (s == null)
			{
				return false;
			}
			
			JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
			if (formatter != null)
			{
				try
				{
					boolean neg = false;
					// Signs are stripped before the formatter sees the text. This check only looks
					// at the digits, and checkUserInput applies the sign again.
					if (s.contains("-"))
					{
						s = s.replace("-", "");
						neg = true;
					}
					Object o = formatter.stringToValue(s);
					int t = new Integer(((Number) o).intValue());
					return true;
				}
				catch (ParseException pe)
				{
					return false;
				} // end of try-catch
			}
			else
			{
				try
				{
					int t = Integer.parseInt(s);
					return true;
				}
				catch (Exception e)
				{
					return false;
				}
			} // end of if-else
		}
		
		private void checkUserInput()
		{
			JFormattedTextField ftf = (JFormattedTextField) getComponent();
			if (isValid())
			{
				String s = ftf.getText();
				// Change everything to upcase
				s = s.toUpperCase();
				//Remove all white space.
				s = s.replaceAll("\\s", "");
				// Remove '-' signs.
				boolean neg = false;
				// A leading '-' and any '-' that does not follow an 'E' are removed and turned
				// into a negation. For example, "-25" becomes 25 and is then negated to -25, while
				// "1E-2" keeps its sign for the exponent. A '-' at index 1 is left in place.
				if (s.contains("-"))
				{
					int indexOfNeg = s.indexOf("-");
					if (s.startsWith("-"))
					{
						// If the string starts with a '-', remember the sign.
						s = s.replace("-", "");
						neg = true;
					}
					else if (indexOfNeg > 1)
					{
						// If the previous character is an E (exponent), keep it.
						char letter = s.charAt(indexOfNeg - 1);
						if (letter != 'E')
						{
							// But if it isn't an E, remove it.
							s = s.replace("-", "");
							neg = true;
						} // end of if
					} // end of if-else
				} // end of if
				
				JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
				try
				{
					Object o = formatter.stringToValue(s);
					int t = new Integer(((Number) o).intValue());
					if (neg)
					{
						// Because the sign was removed before parsing, it is applied here, after
						// the value has become an int.
						t *= -1;
					}
					ftf.setValue(t);
				}
				catch (java.text.ParseException e)
				{
				} // end of try-catch
			}
			else
			{
				handleInvalidEntry();
			} // end of if-else
		} // end of checkUserInput()
		
		// Validate the entry before editing stops.
		public boolean stopCellEditing()
		{
			// Invalid text brings up the warning and is reverted first, and editing still stops
			// afterwards.
			checkUserInput();
			return super.stopCellEditing();
		} // end of stopCellEditing
		
		// Called after the user presses enter or tabs out of an invalid entry.
		private void handleInvalidEntry()
		{
			CmeMsgBox.displayWarningDialog("Integer values only.", "Invalid Entry");
			// Setting the current value again puts back its formatted text, which throws away what
			// the user typed.
			ftf.setValue(ftf.getValue()); // Set the display back to the beginning value.
		}
	} // end of class CellEditor
	
	
	/**
	 * Cells must hold an Integer or null. Any other type causes a ClassCastException in the cast
	 * below.
	 */
	class TableCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column)
		{
			// Format the cell so the user knows which cell is currently
			// highlighted.
			if (hasFocus)
			{
				// The focused cell is drawn with a dark background and white text so the current
				// cell stands out.
				setBackground(new Color(0x0A,0x24,0x6A));
				setForeground(Color.WHITE);
			}
			else
			{
				setBackground(Color.white);
				setForeground(Color.BLACK);
			} // end of if-else
			
			// Since the value is an integer, it needs to be cast to a string before
			// it can be displayed.
			if (value == null)
			{
				setText(null);
			}
			else
			{
				setText(Integer.toString(((Integer) value).intValue()));
			} // end of if-else
			
			return this;
		} // end of getTableCellRendererComponent()
	} // end of class TableCellRenderer
	
	
} // end of class CvmTableFrame
