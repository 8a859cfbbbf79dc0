/*
 * Lets the user pick a user-guide PDF. openFile shows a chooser that opens at
 * MainApplication.DocPath and is limited to the pdf filter. It stores the chosen absolute path in
 * m_filePath and reports whether the path names a PDF.
 */
package com.peltetro.cme2;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class UserGuidesFile extends ConfigDataFile {

	/**
	 * No validation is done; every call returns null.
	 */
	public String isValid() {
		return null;
	}

	public UserGuidesFile() {
	}
	
	public boolean openFile(JFrame parent,byte mode,String title) {
		JFileChooser fc = new JFileChooser(MainApplication.DocPath);
		fc.setFileFilter(new CopleyFileFilter( "pdf", "User Guides (*.pdf)" ));
		fc.setDialogTitle( title );
		fc.setAcceptAllFileFilterUsed( false );
  		
        	Object windowInFocus = MainApplication.mainFrame.getWindowInFocus();
        	
        	int status;
        	if (windowInFocus instanceof JFrame)  {
        		status  = fc.showOpenDialog ((JFrame)windowInFocus);
        	}
        	else {
        		status  = fc.showOpenDialog ((JDialog)windowInFocus);
        	}
        	if (status == JFileChooser.APPROVE_OPTION) {
        		File f = fc.getSelectedFile();
        		m_filePath = f.getAbsolutePath();
        		// The test only looks for the substring .pdf anywhere in the path. On failure a
        		// warning is shown and false is returned, while m_filePath keeps the rejected
        		// path.
        		if (m_filePath.indexOf(".pdf") != -1) return true;
        		CmeMsgBox.displayWarningDialog(windowInFocus,".pdf files only","File Open Error");
        	}
			return false;
  	}
}
