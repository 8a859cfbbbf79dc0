/*
 * Logs every command sent or received on a communications link as one line in a read-only text
 * area. Each line holds the time, device name, direction, command name, any error message and the
 * command bytes as two-digit hex. One observer is registered on both the send and receive
 * notifiers, and its update method drops commands according to three check boxes: logging on or
 * off, "get variable" commands, and event status commands. show resets those filters and clears
 * the text whenever the window goes from hidden to visible. addCommObservers must be called before
 * anything is logged. The save button writes the whole text area to a .txt file.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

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
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class CommLog extends CME2Frame
{
    /**
     * A single instance is added to both notifiers, and the same instance must be passed to
     * deleteObserver, so it is kept in a field.
     */
    private CommDataObserver commDataObsrv = new CommDataObserver();
    /**
     * Master switch checked first in update; it starts true, so jbInit selects the Enable Logging
     * box.
     */
    private boolean enableLogging = true;
    /**
     * Gates CVM subcommand 0x11 and the listed event status parameter IDs; show sets it back to
     * false each time the window is opened.
     */
    private boolean m_enableEventStatusLogging;
    private JTextArea textArea = new JTextArea();
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.S");
    /**
     * update trims only when getLineCount is exactly this value. Each logged line ends in a
     * newline, so a count of 2000 means 1999 full lines plus an empty last line.
     */
    private static final int MAX_LINE_COUNT = 2000;
    /**
     * Adding the new line gives 2000 lines, and removing these 1000 leaves 1000.
     */
    private static final int LINE_REMOVAL_COUNT = 1000;
    JScrollPane dataScrollPane = new JScrollPane(textArea, 
                                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    JCheckBox enableEventStatusloggingCheckBox = new JCheckBox();
    JCheckBox enableLogCheckBox = new JCheckBox();
    JButton clearButton = new JButton();
    JButton saveLogButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JCheckBox getVarFilterCheckBox = new JCheckBox();
    private boolean m_showGetCmds;
    private boolean cmeOverCan;
    /**
     * An exception from jbInit is printed and not rethrown, so the frame can be left partly built.
     */
    public CommLog()
    {
        screenName = "Communications Log";
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Four-column grid: the scroll pane spans row 0 with all the weight, so it takes any extra
     * space; the check boxes are stacked in column 0, with save, clear and close beside the last
     * one.
     */
    protected void jbInit() throws Exception
    {
        dataScrollPane = new JScrollPane(textArea,
                                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        super.jbInit();
        this.setResizable(true);
        textArea.setRows(5);
        // The log is not focusable and not editable; the key listener below also consumes Ctrl+V.
        textArea.setFocusable(false);
        textArea.setEditable(false);
        getContentPane().setLayout(gridBagLayout1);
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        textArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // disable ctrl + V keystroke
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    e.consume();
            }
        });
        dataScrollPane.setMinimumSize(new Dimension(465, 258));
        dataScrollPane.setPreferredSize(new Dimension(465, 258));
        dataScrollPane.setFocusable(false);
        enableEventStatusloggingCheckBox.setMnemonic('N');
        enableEventStatusloggingCheckBox.setText("Enable Event Status Logging");
        enableEventStatusloggingCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableEventStatusloggingCheckBox_actionPerformed(e);
            }
        });
        enableLogCheckBox.setText("Enable Logging");
        enableLogCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableLogCheckBox_actionPerformed();
            }
        });
        enableLogCheckBox.setMnemonic('E');
        enableLogCheckBox.setSelected(enableLogging);
        clearButton.setMaximumSize(new Dimension(71, 25));
        clearButton.setMinimumSize(new Dimension(71, 25));
        clearButton.setPreferredSize(new Dimension(71, 25));
        clearButton.setText("Clear");
        clearButton.setMnemonic('L');
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearButton_actionPerformed(e);
            }
        });
        saveLogButton.setMargin(new Insets(0, 0, 0, 0));
        saveLogButton.setMaximumSize(new Dimension(32, 28));
        saveLogButton.setMinimumSize(new Dimension(32, 28));
        saveLogButton.setPreferredSize(new Dimension(32, 28));
        saveLogButton.setToolTipText("Save Communications Log Data to Disk");
        // The icon comes through MainApplication.mainFrame, which must already exist when this
        // frame is built.
        saveLogButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
        saveLogButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveLogButton_actionPerformed(e);
            }
        });
        getVarFilterCheckBox.setMnemonic('F');
        getVarFilterCheckBox.setText("Show \"Get Variable\" Cmds");
        getVarFilterCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getVarFilterCheckBox_actionPerformed(e);
            }
        });
        getContentPane().add(dataScrollPane,
            new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(14, 13, 0, 13), 1, 0));
        getContentPane().add(enableLogCheckBox,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
        getContentPane().add(enableEventStatusloggingCheckBox,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
        getContentPane().add(saveLogButton, new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0
                                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30, 5, 0), 0, 0));
        getContentPane().add(clearButton,  new GridBagConstraints(2, 3, 1, 2, 0.0, 0.0
                                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 5, 0), 0, 0));
        getContentPane().add(getVarFilterCheckBox,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
        getContentPane().add(closeButton,  new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 13), 0, 0));

    }
    /**
     * Reset happens only on the hidden-to-visible transition; calling show again on a visible
     * window only brings it to the front.
     */
    public void show()
    {
        // if we are currently visible then just show and return
        if (isVisible())
        {
            super.show();
            return;
        }
        // disable event status logging as default
        m_enableEventStatusLogging = false;
        enableEventStatusloggingCheckBox.setSelected(m_enableEventStatusLogging);
        m_showGetCmds = false;
        getVarFilterCheckBox.setSelected(m_showGetCmds);
        textArea.setText("");
        closeButton.requestFocus();

        // Key listeners go on the frame's own components and on the content pane's, matching the
        // two removeKeyListeners calls in dispose.
        addKeyListeners(getComponents());
        // Cached only here and read by getData, so a change of device type is not picked up until
        // the window is reopened.
        cmeOverCan = MainApplication.progMgr.isCommDeviceTypeCan();

        addKeyListeners(getContentPane().getComponents());
        super.show();
    }
    /**
     * Observable ignores an observer already in its set, so calling this twice does not double the
     * log lines.
     */
    public void addCommObservers(Communications comm)
    {
        comm.recvDataNotifier().addObserver(commDataObsrv);
        comm.sendDataNotifier().addObserver(commDataObsrv);
    }
    public void removeCommObservers(Communications comm)
    {
        comm.recvDataNotifier().deleteObserver(commDataObsrv);
        comm.sendDataNotifier().deleteObserver(commDataObsrv);
    }
    private class CommDataObserver implements Observer
    {
        /**
         * Filters run in order. For non-ASCII commands, opcode 0x0c is dropped unless "get
         * variable" commands are shown, and opcode 0x0d with parameter 0x8f is always dropped.
         * Then CVM subcommand 0x11 and the listed parameter IDs pass only when event status
         * logging is on. For example, a non-ASCII opcode 0x0c command with parameter 160 is
         * dropped at the first check when both boxes are clear.
         */
        public void update(Observable ob, Object obj)
        {
            if(!enableLogging)
                return;
            CommCommand cmd = (CommCommand)obj;
            if(!cmd.isAsciiCommand())
            {
                if(!m_showGetCmds &&(cmd.getOpcode() == 0x0c))
                    return;
                if((cmd.getOpcode() == 0x0d) && (cmd.getParameterId() == 0x8f))
                    return;
            }
            if(cmd.isCvmCommand() )
            {
                if(cmd.getSubCommand() == 0x11)
                    if(!m_enableEventStatusLogging)
                        return;
            }
            // event status parameters are only logged when enabled
            switch(cmd.getParameterId())
            {
                case 160:
                case 161:
                case 163:
                case 164:
                case 166:
                case 172:
                case 201:
                case 258:
                    if(!m_enableEventStatusLogging)
                        return;
                    break;
                default:
                    break;
            }
            // A null payload drops the line entirely.
            byte data[] = getData(cmd);
            if(data == null)
                return;
            StringBuffer textLine = new StringBuffer(getDate(cmd));
            textLine.append(" ");
            textLine.append(cmd.getDeviceName());
            textLine.append(" ");
            if(cmd.getDataDirection())
                textLine.append("Send:  ");
            else
                textLine.append("Recv:  ");
            textLine.append(cmd.getCommandName());
            textLine.append(" ");
            if(!cmd.isCommandSuccess())
            {
                textLine.append(cmd.getErrorMessage());
                textLine.append(" ");
            }
            // Masking with 0xff turns negative bytes into 0..255, and the 0xf0 test pads single
            // digits. Byte 0x0A gives "0a ", byte -1 gives "ff "; letters come out lower case.
            for(int x = 0; x < data.length; x++)
            {
                if((data[x] & 0xf0) == 0)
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
            // Only the "\n" counts as a line break for getLineCount and for the trimming search
            // below.
            textLine.append("\r\n");
            // shift the text so that we don't take up too much memory
            int lineCount = textArea.getLineCount();
            if(lineCount == MAX_LINE_COUNT)
            {
                // add the text to the current text in the text area
                String text = textArea.getText();
                text = text.concat(textLine.toString());
                // skip past the oldest lines
                int offset = 0;
                for(int i = 0; i < LINE_REMOVAL_COUNT; i++)
                {
                    offset = text.indexOf("\n", offset);
                    offset++;
                }
                // setText replaces the whole document, so the retained text is written in one
                // step.
                textArea.setText("");
                textArea.setText(text.substring(offset));
            }
            else
                textArea.append(textLine.toString());
        }
    }
    /**
     * A true direction means send, matching the "Send:" label in update. Over CAN only the data
     * bytes are returned; otherwise the full packet is returned.
     */
    private byte[] getData(CommCommand cmd)
    {
        byte data[] = null;

        // over CAN only the data is logged, otherwise the whole packet
        if(cmd.getDataDirection())
        {
            if(cmeOverCan)
                data = cmd.getTxData();
            else
                data = cmd.getTxPacket();
        }
        else
        {
            if(cmeOverCan)
                data = cmd.getRawRxData();
            else
                data = cmd.getRxPacket();
        }
        return data;
    }

    /**
     * The pattern's single S prints milliseconds unpadded, so 7 ms shows as ".7" and 250 ms as
     * ".250".
     */
    private String getDate(CommCommand cmd)
    {
        if(cmd.getDataDirection())
            return formatter.format(cmd.getTxDate());
        else
            return formatter.format(cmd.getRxDate());
    }
    void clearButton_actionPerformed(ActionEvent e)
    {
        textArea.setText("");
    }
    /**
     * The dialog repeats until a file is written or the dialog is cancelled; declining to
     * overwrite shows it again. If an existing file was confirmed, done is already true, so a
     * write error ends the loop after its warning.
     */
    void saveLogButton_actionPerformed(ActionEvent e)
    {
        RandomAccessFile logFile;
        boolean done = false;

        JFileChooser fc = new JFileChooser(MainApplication.LogPath);
        fc.setFileFilter(new CopleyFileFilter("txt", "Text Files (*.txt)"));
        while(!done)
        {
            int returnVal = fc.showSaveDialog(this);
            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
                File f = fc.getSelectedFile();
                String path = f.getPath();
                String tempPath = path.toLowerCase();
                // The test looks for ".txt" anywhere in the lower-cased path: "Log" becomes
                // "Log.txt", while "log.TXT.bak" is left unchanged.
                if(tempPath.indexOf(".txt") == -1)
                    path += ".txt";
                f = new File(path);
                if(f.exists())
                {
                    if(!CmeMsgBox.displayQuestionDialog(
                       "The file:  " + path + "\r\n" +
                       "already exists.\n\n" +
                       "Do you want to replace it?", "File Overwrite"))
                        continue;
                    done = true;
                }
                try
                {
                    logFile = new RandomAccessFile(path, "rw");
                    // Truncating first stops an older, longer file from keeping its tail past the
                    // new text.
                    logFile.setLength(0);       // truncate the file
                    // writeBytes keeps only the low byte of each character.
                    logFile.writeBytes(textArea.getText());
                    logFile.close();
                    done = true;
                }
                catch(IOException ioException)
                {
                    CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
                }
            }
            else // dialog cancelled or closed
                done = true;
        }

    }
    /**
     * Undoes what show and addCommObservers set up before the frame itself is disposed.
     */
    public void dispose()
    {
        MainApplication.progMgr.removeCommLogObservers();
        removeKeyListeners(getComponents());
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }
    void enableEventStatusloggingCheckBox_actionPerformed(ActionEvent e)
    {
        if(enableEventStatusloggingCheckBox.isSelected())
            m_enableEventStatusLogging = true;
        else
            m_enableEventStatusLogging = false;
    }
    /**
     * Disabling logging greys out the two filter boxes but keeps their values, so re-enabling
     * restores the same filtering.
     */
    void enableLogCheckBox_actionPerformed()
    {
        if(enableLogCheckBox.isSelected())
        {
            enableLogging = true;
            enableEventStatusloggingCheckBox.setEnabled(true);
            getVarFilterCheckBox.setEnabled(true);
        }
        else
        {
            enableLogging = false;
            enableEventStatusloggingCheckBox.setEnabled(false);
            getVarFilterCheckBox.setEnabled(false);
        }

    }
    /**
     * Read by update for opcode 0x0c; show clears it each time the window is opened.
     */
    void getVarFilterCheckBox_actionPerformed(ActionEvent e)
    {
        if(getVarFilterCheckBox.isSelected())
            m_showGetCmds = true;
        else
            m_showGetCmds = false;
    }
}
