/*
 * Shows one text file in a resizable scrolling frame, editable only when the constructor says so.
 * The constructor stores the name and builds the layout through jbInit. The file is read each time
 * show is called on a frame that is not visible yet. A read failure warns the user and disposes
 * the frame instead of showing it.
 */
package com.peltetro.cme2;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class TextFileEditor extends CME2Frame {
   String fileText = null;
   String fileName = null;
   boolean isEditable = false;

   JScrollPane scrollPane = new JScrollPane();
   JTextArea  textArea = new JTextArea(20, 80);

   public TextFileEditor(String f, boolean editable) {
         fileName = f;
         isEditable = editable;
         // The screen name is the file name as passed, which may be null until show picks a file.
         screenName = fileName;

      try {
         jbInit();
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

   protected void jbInit() throws Exception {
      super.jbInit();
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      scrollPane.getViewport().add(textArea);
      getContentPane().add(scrollPane, BorderLayout.CENTER);
      setResizable(true);

      // Block Ctrl+V pasting
      textArea.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               e.consume();
         }
      });
   }

   public void show() {
      // A frame already on screen is only shown again; the file is not reread, so text in the area
      // stays as it is.
      if (isVisible()) {
         super.show();
         return;
      }

      // A name is joined to the documentation folder with a backslash. A null name is replaced by
      // the chooser's absolute path, which skips that folder.
      String path = MainApplication.DocPath + "\\" + fileName;
      if (fileName == null) {
         JFileChooser fc = new JFileChooser("View File");
         if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            fileName = fc.getSelectedFile().getAbsolutePath();
            path = fileName;
         }
      }

      try {
         RandomAccessFile file = new RandomAccessFile(path, "r");
         // The whole file goes into one buffer sized from its length and is decoded with the
         // platform default charset.
         byte []buf = new byte[(int)file.length()];
         file.readFully(buf);
         file.close();
         fileText = new String(buf);
         textArea.setText(fileText);
         textArea.setCaretPosition(0);
         textArea.setEditable(isEditable);

      } catch (Exception e) {
         CmeMsgBox.displayWarningDialog("Could not open " + fileName +
                                        "\n\n" +
                                         "You will need to copy it from the installation\n" +
                                         "CD to \"Program Files\\CopleyMotion\\CME2\\Doc\"",
                                         "File Read Error");
         dispose();
         return;
      }

      textArea.getCaret().setVisible(true);
      // This registration is undone in dispose.
      textArea.addKeyListener(this);
      super.show();
   }

   public void dispose() {
      textArea.removeKeyListener(this);
      super.dispose();
   }

}
