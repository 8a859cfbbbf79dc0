/*
 * Shows read-only text in a resizable frame with a monospaced, scrollable text area, and lets the
 * user save that text to a .txt file. The constructor runs jbInit to build the menu, layout and
 * key handling. A caller then fills the area through one of the display methods, each of which
 * packs the frame. The Save menu item starts a loop of file chooser, overwrite prompt and write,
 * which repeats until the text is written or the user gives up.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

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
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextViewer extends JFrame 
{
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu fileMenu = new JMenu("File");
    JMenuItem saveMenuItem = new JMenuItem("Save");
    JScrollPane scrollPane = new JScrollPane();
    JEditorPane editorPane;
    JTextArea textArea = new JTextArea();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public TextViewer() 
    {
        // If jbInit throws, the stack trace is printed and construction goes on, so the frame may
        // be only partly built.
        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        scrollPane.getViewport().add(textArea);
    }

    //Component initialization
    protected void jbInit() throws Exception 
    {
        setIconImage(CompanyInfo.getStdIconImage());
        getContentPane().setLayout(gridBagLayout1);
        setResizable(true);
        textArea.setEditable(false); 

        // Set the viewer's font to be fixed width.
        Font f = new Font("Monospaced", Font.PLAIN, 12); // Fix viewer font to be Monospaced.
        textArea.setFont(f); 

        // Prevent a paste operation via control-V.
        // See:  javax.swing.text.DefaultEditorKit for list of keyMap action string values.
        textArea.addKeyListener(new KeyAdapter()  
        {
            public void keyPressed(KeyEvent e) 
            {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    e.consume();
            }
        } );

        fileMenu.add(saveMenuItem);
        jMenuBar1.add(fileMenu);

        fileMenu.setMnemonic('F'); // The fileMenu is used to set alt-f.  

        saveMenuItem.setMnemonic('S');

        // A single cell at (0,0) with weights 1.0 in both directions and BOTH fill, so the scroll
        // pane takes all extra space when the frame is resized; the insets are 7 top and bottom
        // and 5 left and right.
        getContentPane().add(scrollPane,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                GridBagConstraints.CENTER,
                                                                GridBagConstraints.BOTH,
                                                                new Insets(7, 5, 7, 5),
                                                                0, 0));
        setJMenuBar(jMenuBar1);

        saveMenuItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                saveMenuItem_actionPerformed();
            }
        });

        scrollPane.getViewport().add(textArea);

    }

    private void saveMenuItem_actionPerformed() 
    {
        // The chooser opens in MainApplication.LogPath and shows only .txt files.
        JFileChooser fc = new JFileChooser(MainApplication.LogPath);

        fc.setFileFilter(new CopleyFileFilter("txt", "Text Files (*.txt)"));

        String path = null;
        boolean done = false;
        // The loop ends when the text is written, when the chooser is cancelled, or when a write
        // fails after an overwrite was confirmed; a failed write to a new file reopens the
        // chooser.
        while (!done) 
        {
            int returnVal = fc.showSaveDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) 
            {
                File f = fc.getSelectedFile();
                path = f.getPath();
                String tempPath = path.toLowerCase();

                // The test looks for the substring anywhere in the lower-cased path, so "notes"
                // becomes "notes.txt" while "notes.TXT" and "a.txt.bak" are kept as they are.
                if (tempPath.indexOf(".txt") == -1)
                {
                    path = path + ".txt";
                }

                f = new File(path);    
                if ( f.exists() )
                {
                    String msg = "The file:  " + path +
                                 "\r\nalready exists.\n\nDo you want to replace it?"; 

                    int x = JOptionPane.showConfirmDialog(null, msg, "File Overwrite",
                                                          JOptionPane.OK_CANCEL_OPTION);
                    // Only OK goes on to overwrite the file. Cancel, or closing the prompt,
                    // returns to the chooser.
                    if ( x != JOptionPane.OK_OPTION ) continue;
                    // Setting done here means a failed write to a confirmed existing file ends the
                    // loop rather than reopening the chooser.
                    done = true;
                }

                try
                {
                    RandomAccessFile logFile = new RandomAccessFile(path, "rw");
                    // Truncates the file so that shorter new text leaves none of the old file's
                    // trailing bytes behind.
                    logFile.setLength(0);
                    textArea.getText();
                   // writeBytes keeps only the low eight bits of each char, so characters above
                   // 0xFF lose their high byte.
                   logFile.writeBytes(textArea.getText());
                   logFile.close();
                   done = true;
                }
                catch (IOException ioException)
                {
                    // The error is reported, and the loop continues unless done was already set.
                    JOptionPane.showMessageDialog(null, ioException.getMessage(), "File Error",
                                                  JOptionPane.WARNING_MESSAGE);
                }   
            }
            else 
            {
                // Cancelling or closing the chooser ends the loop and writes nothing.
                done = true;
            }
        }
    }

    /**
     Display the text in the ArrayList passed to this routine.  This way each
     element can be placed in on a new line.
     */
    public void displayText(ArrayList list, String title, Dimension d) 
    {
        // pack() sizes the frame around this preferred size.
        scrollPane.setPreferredSize(d);
        setTitle(title);
        textArea.setText("");

        // Set the viewer's font to be fixed width.
        Font f = new Font("Monospaced", Font.PLAIN, 12); // Fix viewer font to be Monospaced.
        textArea.setFont(f); 

        // Each element's toString is followed by a newline, so ["a", 3] gives "a\n3\n"; an empty
        // list leaves the area empty, and a null element throws NullPointerException.
        for (int i = 0; i < list.size(); i++)
        {
            // Display each entry on a new line
            textArea.append(list.get(i).toString() + "\n");  
        }
        pack();
    }

    public void displayTextFromFile(String fileName) 
    {
        try 
        {
            // The whole file is read into one array sized from its length, with the path built
            // from MainApplication.DocPath and a backslash separator.
            RandomAccessFile file = new RandomAccessFile(MainApplication.DocPath + "\\" + fileName, "r");
            byte buf[] = new byte[(int) file.length()];
            file.readFully(buf);
            file.close();
            // The bytes are decoded with the platform default charset.
            String s = new String(buf);
            // 90 columns by 25 rows gives the preferred size that pack() uses.
            textArea.setColumns(90);
            textArea.setRows(25);
            textArea.setText(s);
            // Moving the caret to the start scrolls the view to the top of the text.
            textArea.setCaretPosition(0);
            pack();
        }
        catch (Exception e) 
        {
            // Any failure to open or read the file shows a warning and disposes of this frame.
            CmeMsgBox.displayWarningDialog("Could not open " + fileName, "File Read Error");
            dispose();
        }
    }

    /**
     * Unlike the list version, this one does not set the font again; the monospaced font from
     * jbInit still applies.
     */
    public void displayText(String text, String title, Dimension d) 
    {
        scrollPane.setPreferredSize(d);
        setTitle(title);
        textArea.setText(text);
        textArea.setEditable(false);
        pack();
    }

    public static void main(String[] args) 
    {
        TextViewer v = new TextViewer();
        v.displayText("Testing editor pane", "title", new Dimension(300, 489));
        v.pack();
        v.show();
    }
}
