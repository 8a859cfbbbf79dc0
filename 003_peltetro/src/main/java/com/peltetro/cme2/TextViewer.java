/*
 * Shows text read-only in a monospaced scrolling frame, given either as a list of lines or as one
 * string. jbInit builds the File menu, the one-cell layout and the Ctrl+V key filter once. Each
 * displayText call replaces the content, sets the scroll pane's preferred size and packs the frame
 * around it. The Save item runs a file-chooser loop that ends when the text is written or the user
 * cancels.
 */
package com.peltetro.cme2;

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

public class TextViewer
      extends JFrame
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
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      scrollPane.getViewport().add(textArea );
   }

   protected void jbInit()
         throws Exception
   {
      setIconImage(CompanyInfo.getStdIconImage());
      getContentPane().setLayout(gridBagLayout1);
      setResizable(true);
      textArea.setEditable(false);
      Font f = new Font("Monospaced", Font.PLAIN, 12 );
      textArea.setFont( f );
      
      // Block Ctrl+V pasting
      textArea.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               e.consume();
         }
      });

      fileMenu.add(saveMenuItem);
      jMenuBar1.add(fileMenu);
      fileMenu.setMnemonic('F');
      saveMenuItem.setMnemonic('S');
      // One grid cell with weight 1.0 on both axes and fill BOTH lets the scroll pane take all
      // extra space on resize. It sits inside margins of 7 pixels top and bottom and 5 pixels at
      // the sides.
      getContentPane().add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
            1.0, 1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(7, 5, 7, 5), 0, 0));
      setJMenuBar(jMenuBar1);
      saveMenuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            saveMenuItem_actionPerformed();
         }
      });
      scrollPane.getViewport().add(textArea);
   }

   private void saveMenuItem_actionPerformed()
   {
      // The chooser starts in the log folder with a .txt filter. The loop below reopens it when
      // the user declines an overwrite.
      JFileChooser fc = new JFileChooser(MainApplication.LogPath);
      fc.setFileFilter(new com.peltetro.cme2.CopleyFileFilter("txt",
            "Text Files (*.txt)"));
      String path = null;
      boolean done = false;
      while (!done)
      {
         int returnVal = fc.showSaveDialog(this);
         if (returnVal == JFileChooser.APPROVE_OPTION )
         {
            File f = fc.getSelectedFile();
            path = f.getPath();
            String tempPath = path.toLowerCase();
            // The test finds .txt anywhere in the lowercased path. So "run" becomes "run.txt",
            // while "Run.TXT" and "a.txt.bak" are kept as typed.
            if (tempPath.indexOf(".txt") == -1)
               path += ".txt";
            f = new File(path);
            if (f.exists())
            {
               String msg = "The file:  " + path + "\r\n" +
                     "already exists.\n\n" +
                     "Do you want to replace it?";
               int x = JOptionPane.showConfirmDialog(null, msg, "File Overwrite",
                     JOptionPane.OK_CANCEL_OPTION );
               // Only OK goes on to overwrite the file; any other answer returns to the
               // chooser.
               if (x != JOptionPane.OK_OPTION )
                  continue;
               done = true;
            }
            try
            {
               RandomAccessFile logFile;
               logFile = new RandomAccessFile(path, "rw" );
               // Truncating first stops the tail of a longer old file from surviving after shorter
               // text. writeBytes keeps only the low eight bits of each character.
               logFile.setLength(0);
               String text = textArea.getText();
               logFile.writeBytes(textArea.getText());
               logFile.close();
               done = true;
            }
            catch (IOException ioException)
            {
               // When the chosen file was new, done is still false at this point, so the chooser
               // opens again for another name.
               JOptionPane.showMessageDialog(null,
                     ioException.getMessage(),
                     "File Error",
                     JOptionPane.OK_CANCEL_OPTION );
            }
         }
         else
            done = true;
      }

   }

   public void displayText( ArrayList list, String title, Dimension d )
   {
      scrollPane.setPreferredSize(d);
      setTitle(title);
      textArea.setText( "" );
      Font f = new Font("Monospaced", Font.PLAIN, 12 );
      textArea.setFont( f );
      // Each element's toString becomes one line ending in a newline; a list holding "a" and "b"
      // gives the text a, newline, b, newline.
      for ( int i = 0; i < list.size(); ++i )
         textArea.append( list.get(i).toString() + "\n" );
      // pack sizes the frame around the scroll pane's preferred size d plus the menu bar and
      // margins.
      pack();
   }

   public void displayText( String text, String title, Dimension d)
   {
      scrollPane.setPreferredSize(d);
      setTitle(title);
      textArea.setText( text );
      // Editing is turned off again here because this overload can follow other changes to the
      // area.
      textArea.setEditable(false);
      pack();
   }


   /**
    * Demo entry point that shows a 300 by 489 viewer holding one line of sample text.
    */
   public static void main( String[] args )
   {
      TextViewer v = new TextViewer( );
      v.displayText( "Testing editor pane", "title", new Dimension( 300, 489 ) );
      v.pack();
      v.show();
   }
}
