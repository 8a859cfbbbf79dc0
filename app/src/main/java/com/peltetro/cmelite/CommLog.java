/*
 * Shows a rolling, timestamped hex dump of packets sent to and received from the drive over a
 * DirectSerial link. It also lets the user pause logging, include status-polling traffic, clear
 * the view and save it as a text file. addCommObservers attaches one CommDataObserver to both the
 * receive and send notifiers, and dispose detaches it from the program manager's current comm
 * instance. Each notification passes through filters set by the two check boxes, is formatted into
 * one line, and is appended to the text area, which is trimmed once it reaches MAX_LINE_COUNT
 * lines.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cme2.CopleyFileFilter;
import com.peltetro.cme2.Communications;
import com.peltetro.cme2.DirectSerial;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Displays the data exchanged with the drive and allows saving it to disk.
 */
public class CommLog extends CME2Frame
{
    private CommDataObserver commDataObsrv = new CommDataObserver();
    /**
     * Checked first in CommDataObserver.update; while false, no entry is built at all. Kept in
     * step with enableLogCheckBox.
     */
    private boolean enableLogging = true;
    /**
     * Reset to false each time the window is opened from hidden, so status-polling traffic is
     * filtered out until the user ticks the box again.
     */
    private boolean m_enableEventStatusLogging = false;
    private JTextArea textArea = new JTextArea();
    private boolean m_visible;
	/**
	 * Timestamp prefix of each entry; a single S prints milliseconds without zero padding, so 45
	 * ms appears as ".45".
	 */
	SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss.S");
	/**
	 * When the line count reaches MAX_LINE_COUNT, the oldest LINE_REMOVAL_COUNT lines are dropped
	 * in one step rather than one line per new entry.
	 */
	private static final	int MAX_LINE_COUNT  	= 2000;
	private static final	int LINE_REMOVAL_COUNT	= 1000;
    JScrollPane dataScrollPane = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    JCheckBox enableEventStatusloggingCheckBox = new JCheckBox();
    JCheckBox enableLogCheckBox = new JCheckBox();
    JButton clearButton = new JButton();
    JButton saveLogButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public CommLog(MainFrame mf)
    {
		super(mf);
        m_visible = false;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    protected void jbInit()    throws Exception
	{
		dataScrollPane = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
		super.jbInit();
        setResizable(true);
        textArea.setRows(5);
		textArea.setFocusable(false);
        textArea.setEditable(false);
        setTitle("Communications Log");
        getContentPane().setLayout(gridBagLayout1);
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        textArea.addKeyListener(new KeyAdapter()
                                     {
                                         public void keyPressed(KeyEvent e)
                                         {
                                             // Swallows Ctrl+V on the text area so the paste
                                             // shortcut has no effect on the log.
                                             if ((e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown()))
												 e.consume();
                                         }
                                     });
        dataScrollPane.setMinimumSize(new Dimension(465, 258));
        dataScrollPane.setPreferredSize(new Dimension(465, 258));
		dataScrollPane.setFocusable(false);
        enableEventStatusloggingCheckBox.setText("Enable Event Status Logging");
        enableEventStatusloggingCheckBox.addActionListener(new ActionListener()
                                                           {
                                                               public void actionPerformed(ActionEvent e)
                                                               {
                       enableEventStatusloggingCheckBox_actionPerformed(e);
                                                               }
                                                           });
        enableLogCheckBox.setText("Enable Logging");
        enableLogCheckBox.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent e)
                
                                                {
            
                                                    enableLogCheckBox_actionPerformed();
                
                                                }
            
                                            });
        enableLogCheckBox.setMnemonic(KeyEvent.VK_E);
        enableLogCheckBox.setSelected(enableLogging);
        clearButton.setMaximumSize(new Dimension(71, 25));
        clearButton.setMinimumSize(new Dimension(71, 25));
        clearButton.setPreferredSize(new Dimension(71, 25));
        clearButton.setText("Clear");
        clearButton.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent e)
                                          {
                                              clearButton_actionPerformed(e);
                                          }
                                      });
        saveLogButton.setMargin(new Insets(0, 0, 0, 0));
        saveLogButton.setMaximumSize(new Dimension(32, 28));
        saveLogButton.setMinimumSize(new Dimension(32, 28));
        saveLogButton.setPreferredSize(new Dimension(32, 28));
        saveLogButton.setToolTipText("Save Communications Log Data to Disk");
		saveLogButton.setIcon(mainFrame.LoadImage("todisk.gif"));
        saveLogButton.addActionListener(new ActionListener()
                                        {
                                            public void actionPerformed(ActionEvent e)
                                            {
                    saveLogButton_actionPerformed(e);
                                            }
                                        });
        // Only the scroll pane has nonzero weights and BOTH fill, so resizing the frame grows the
        // log while the check boxes and buttons keep their size.
        getContentPane().add(dataScrollPane,
                             new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(14, 13, 0, 13), 1, 0));
        getContentPane().add(enableLogCheckBox,
                             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(14, 13, 0, 0), 0, 0));
        getContentPane().add(enableEventStatusloggingCheckBox,
                             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(11, 13, 12, 0), 0, 0));
        getContentPane().add(saveLogButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30, 12, 0), 0
                , 0));
        getContentPane().add(clearButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 12, 0), 0
                , 0));
        getContentPane().add(closeButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 12, 13), 0, 0));
    }

    public void show()
    {
		// Already open: show it again without resetting the event-status option or adding key
		// listeners a second time.
		if (isVisible())
		{
			super.show();
			return;
		}
        m_visible = true;
        m_enableEventStatusLogging = false;
        enableEventStatusloggingCheckBox.setSelected(m_enableEventStatusLogging);
		closeButton.requestFocus();
		// Key listeners are added only on this hidden-to-shown path; dispose removes them.
		addKeyListeners(getComponents());
        super.show();
    }

    public void addCommObservers( Communications comm)
    {
        // Only DirectSerial exposes the send and receive notifiers; any other Communications type
        // is accepted but produces no log entries.
        if( comm instanceof DirectSerial)
        {
            ((DirectSerial)comm).recvDataNotifier().addObserver(commDataObsrv);
            ((DirectSerial)comm).sendDataNotifier().addObserver(commDataObsrv);
        }
    }
    
    
    public void removeCommObservers( Communications comm)
    {
        if( comm instanceof DirectSerial)
        {
            ((DirectSerial)comm).recvDataNotifier().deleteObserver(commDataObsrv);
            ((DirectSerial)comm).sendDataNotifier().deleteObserver(commDataObsrv);
        }
    }
    
    public boolean getVisibleState(){
        return m_visible;
    }
    
    private class CommDataObserver implements Observer
    {
        public CommDataObserver()
        {
        }

        /**
         * Runs for every send and receive notification, and arg must be a CommCommand. The
         * direction flag picks the packet: true means the transmitted packet with a "Send:" label,
         * false the received packet with "Recv:". A null packet yields no entry.
         */
        public void update(Observable obj, Object arg)
        {
            if (! enableLogging)
				return;
			CommCommand notifyCmd = (CommCommand)arg;
			// CVM commands with sub-command 0x11 are dropped unless event status logging is on.
			if ((notifyCmd.isCvmCommand()) && (notifyCmd.getSubCommand() ==  0x11) &&
				(! m_enableEventStatusLogging))
				return;
			// status polling commands are only logged when event status logging is enabled
			switch (notifyCmd.getParameterId())
			{
            case 0xA0:
			case 0xA1:
			case 0xA3:
			case 0xA6:
			case 0xAC:
			case 0xC9:
			case 0x102:
				if (! m_enableEventStatusLogging)
					return;
				break;
			// Parameter 0xA4 is kept when the command name is "set fault latch" in any letter
			// case; any other 0xA4 command needs event status logging.
			case 0xA4:
				if ((notifyCmd.getCommandName().compareToIgnoreCase("set fault latch") != 0) &&
					(! m_enableEventStatusLogging))
					return;
				break;
			default:
				break;
			}
			byte[] data = null;
			if (notifyCmd.getDataDirection() == true)
				data = notifyCmd.getTxPacket();
			else
				data = notifyCmd.getRxPacket();
			if (data == null)
				return;
			StringBuffer cmdName = new StringBuffer(notifyCmd.getCommandName());
			cmdName.append(" ");
			StringBuffer textLine = new StringBuffer(formatter.format(new Date()));
			textLine.append(" ");
			textLine.append(notifyCmd.getDeviceName());
			textLine.append(" ");
			if (notifyCmd.getDataDirection() == true)
				textLine.append("Send:  ");
			else
				textLine.append("Recv:  ");
			textLine.append(cmdName);
			String errorMsg = notifyCmd.getErrorMessage();
			// The error text is added only when it does not contain
			// Communications.errorCodeText[0]; otherwise the entry goes straight from the command
			// name to the hex bytes.
			if (errorMsg.indexOf(Communications.errorCodeText[0]) == -1)
			{
				textLine.append(notifyCmd.getErrorMessage());
				textLine.append(" ");
			}
			// Each byte becomes two lowercase hex digits and a space: 0x0A has a zero high nibble,
			// so a "0" is prepended to give "0a"; 0xF3 (-13 as a byte) is masked with 0xff to 243
			// and printed as "f3".
			for (int x = 0; x < data.length; x++)
			{
				if ((data[x] & 0xf0) == 0)
				{
					textLine.append("0");
					textLine.append(Integer.toHexString(data[x] & 0xff));
					textLine.append(" ");
				}
				else
				{
					textLine.append(Integer.toHexString(data[x] & 0xff));
					textLine.append(" ");
				}
			}
			textLine.append("\r\n");
			
			// Trace: with 1999 single-line entries getLineCount returns 2000, counting the empty
			// line after the final \r\n. The new entry is joined on and the first 1000 lines are
			// cut, leaving 1000 entries, so the next count is 1001.
			int lineCount = textArea.getLineCount();

			if (lineCount == MAX_LINE_COUNT)
			{
				String text = textArea.getText();
				// add newly generated line
				text = text.concat(textLine.toString());

				// find offset to the end of the removed lines
				int offset = 0;
				for (int i = 0; i < LINE_REMOVAL_COUNT; i++)
				{
					// Each pass moves offset just past the next \n, so after LINE_REMOVAL_COUNT
					// passes it marks the start of the first kept line.
					offset = text.indexOf("\n", offset);
					offset++;
				}

				// replace displayed text
				textArea.setText("");
				textArea.setText(text.substring(offset));
			}
			else
				textArea.append(textLine.toString());
        }
    }


    void clearButton_actionPerformed(ActionEvent e)
    {
        textArea.setText("");
    }

    void saveLogButton_actionPerformed(ActionEvent e)
    {
        RandomAccessFile logFile;
        // The chooser opens in a LogFiles directory relative to the working directory. The loop
        // reopens it until a file is written, the user cancels, or an overwrite has been
        // confirmed.
        JFileChooser fc = new JFileChooser("LogFiles");
        fc.setFileFilter(
            new CopleyFileFilter("txt", "Text Files (*.txt)"));
        boolean done = false;
        while (! done)
        {
            int returnFlag = fc.showSaveDialog(this);
            if(returnFlag == JFileChooser.APPROVE_OPTION)
            {
                File f = fc.getSelectedFile();
                String path = f.getPath();
                String tempPath = path.toLowerCase();
                // The test looks for ".txt" anywhere in the lowercased path: "run1" becomes
                // "run1.txt", while "Run1.TXT" is kept as typed.
                if (tempPath.indexOf(".txt") == -1)    // no file type name
                {
                    path = path + ".txt";              // add file type extension name
                }
                f = new File(path);
                if (f.exists())     // file exists, ask to replace
                {
                    // Declining the overwrite reopens the chooser. Accepting sets done before
                    // writing, so the loop ends after this attempt even if the write then fails.
                    if (! CmeMsgBox.displayQuestionDialog("The file:  " + path + "\r\n" +
                                                                     "already exists.\n\n" +
                                                                     "Do you want to replace it?",
                                                                     "File Overwrite"))
                        continue;       // user said don't replace, continue looping
                    else
                        done = true;    // user said replace so exit loop
                }
                try
                {
                    logFile = new RandomAccessFile(path, "rw");
                    // Truncate so that a shorter log does not leave the end of the old file's
                    // content behind.
                    logFile.setLength(0);
                    logFile.writeBytes(textArea.getText());
                    logFile.close();
                    done = true;
                }
                catch(IOException ioException)  // file access error, display
                {
                    // For a file that did not exist, done is still false here, so the chooser
                    // opens again after the warning.
                    CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
                }
            }
            else
                done = true;
        }
    }

    public void dispose()
    {
        m_visible = false;
        // Stops logging by detaching the observer from the program manager's current comm
        // instance, then removes the key listeners added in show().
        removeCommObservers(mainFrame.programMgr.getCommInstance());
		removeKeyListeners(getComponents());
        super.dispose();
    }

    void enableEventStatusloggingCheckBox_actionPerformed(ActionEvent e)
    {

        if (enableEventStatusloggingCheckBox.isSelected())
			m_enableEventStatusLogging = true;
		else
			m_enableEventStatusLogging = false;
    }

    void enableLogCheckBox_actionPerformed()
    {
        // Turning logging off also disables the event-status box, since update returns before that
        // option is ever checked.
        if (enableLogCheckBox.isSelected())
		{
			enableLogging = true;
			enableEventStatusloggingCheckBox.setEnabled(true);
		}
		else
		{
			enableLogging = false;
			enableEventStatusloggingCheckBox.setEnabled(false);
		}
    }
}
