package com.peltetro.cme2;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

 /**
 * Displays a text document from the Doc folder in its own window,
 * optionally allowing it to be edited.
 */
public class TextFileEditor extends CME2Frame {
  String str = null; // temp working memory
  String fileName = null; // document name
  boolean isEditable = false; // "true" if we can edit

  JScrollPane scrollPane = new JScrollPane();
  JTextArea textArea = new JTextArea(20, 80);



  public TextFileEditor (MainFrame mainFrame, String fName, boolean editable) {
    fileName = fName;
    isEditable = editable;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // set up more GUI stuff
  protected void jbInit() throws Exception {
    super.jbInit();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    scrollPane.getViewport().add(textArea);
    getContentPane().add(scrollPane, BorderLayout.CENTER );

    setResizable(true);

    setTitle(fileName);
    // disable pasting with Ctrl+V
    textArea.addKeyListener(
      new KeyAdapter(){
        public void keyPressed(KeyEvent e){
          if (e.getKeyCode() == KeyEvent.VK_V
          && e.isControlDown()){
            // Only the Ctrl+V key press is consumed, which keeps that keystroke from pasting;
            // other keys pass through.
            e.consume();
          }
        }
      }
    );
  } // jbInit()

  /**
   * Displays the currently selected document in the
   * work space.
   */
  public void show() {
    // Do not reload the document if already on screen
    if (isVisible()) {
      // When the window is already showing, it is only brought forward and the file is not read
      // again, so text edited in the window is kept.
      super.show();
      return;
    }

    String path = "Doc\\"+fileName;
    // With no document name given, the user picks a file; if the dialog is cancelled the name
    // stays null.
    if (fileName == null) {
      JFileChooser fc = new JFileChooser("View File");
      if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        fileName = fc.getSelectedFile().getAbsolutePath();
        path = fileName;
      }
    }

    try {
      RandomAccessFile file = new RandomAccessFile(path, "r");

      // The whole file goes into one buffer sized to its length, so an empty file gives an empty
      // text area.
      byte []buf = new byte[(int)file.length()];
      file.readFully(buf);
      file.close();
      // Bytes are decoded with the platform default charset.
      str = new String(buf);
      textArea.setText(str);
      // Puts the caret at the start so the window opens at the top of the document.
      textArea.setCaretPosition(0);
      textArea.setEditable(isEditable);
    }
    catch ( Exception e ) {
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame,
                                                "Could not open "+fileName+"\n\n"
                                                +"You will need to copy it from the installation\n"
                                                +"CD to \"Program Files\\CopleyMotion\\CME2\\Doc\"",
                                                "File Read Error"
                                                );
      // A document that cannot be read leaves no window behind; dispose() also removes the key
      // listener added below.
      dispose();
      return;
    }

    // Shows the caret even when the text area is read-only.
    textArea.getCaret().setVisible(true);
    textArea.addKeyListener(this);
    super.show();
  }

  public void dispose() {
    // Undoes the addKeyListener(this) made in show().
    textArea.removeKeyListener(this);
    super.dispose();
  }
}
