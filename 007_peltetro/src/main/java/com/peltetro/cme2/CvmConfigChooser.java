/*
 * A dialog that lists CvmClassInfo entries and lets the user pick one CVM program type. The
 * constructor preselects the entry named "Indexer", or the last entry when none matches. On OK the
 * chosen class is created through its no-argument constructor and handed to the parent
 * CvmConfigScreen as its new top-level bean. When hasCancel is false the Cancel button is hidden
 * and closing the window behaves as OK.
 */
package com.peltetro.cme2;

import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmClassInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CvmConfigChooser extends CME2Dialog
{
	JScrollPane	jScrollPane1	= new JScrollPane();
	JList	cvmList;
	CvmConfigScreen	cvmConfigScreen;
	GridBagLayout gridBagLayout1 = new GridBagLayout();

//=========================================================================
	public CvmConfigChooser(Frame parent, String title, boolean modal, Vector items, boolean hasCancel)
	{
		super(parent, title, modal);
		screenName = title;
		// The parent must be a CvmConfigScreen, since OK passes the new bean to it.
		cvmConfigScreen = (CvmConfigScreen)parent;
		cvmList = new JList(items);
		try
		{
			// Preselect the "Indexer" entry, or the last entry if there is none
			for(int i=0; i < items.size(); i++)
			{
				cvmList.setSelectedIndex(i);
				CvmClassInfo ci = (CvmClassInfo)cvmList.getSelectedValue();
				String name = ci.getName();
				if(name.compareTo("Indexer") == 0)
					break;
			}
			// Whether Cancel is enabled is later read by this_windowClosing to decide how a window
			// close behaves.
			cancelButton.setEnabled(hasCancel);
			cancelButton.setVisible(hasCancel);
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

//=========================================================================
	public CvmConfigChooser()
	{
		this(null, "", false, null, true);
	}

//=========================================================================
	public void show()
	{
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}

//=========================================================================    
	protected void jbInit() throws Exception
	{
		super.jbInit();
		
		cvmList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().setLayout(gridBagLayout1);
		jScrollPane1.setMinimumSize(new Dimension(199, 130));
		jScrollPane1.setPreferredSize(new Dimension(199, 130));
		getContentPane().add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 10, 0, 9), 0, 0));
		getContentPane().add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 78, 11, 0), 0, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 15, 11, 9), 0, 0));
		jScrollPane1.getViewport().add(cvmList, null);
	}

//===============================================================================
	protected void okButton_actionPerformed()
	{
		CvmClassInfo ci = (CvmClassInfo)cvmList.getSelectedValue();
		try
		{
			Class cvmClass = ci.getCvmClass();
			// Any failure to create the bean shows a warning and returns before the base OK
			// handler, so the dialog stays open for another choice.
			CvmBean bean = (CvmBean)cvmClass.newInstance();
			cvmConfigScreen.setNewTopLevelBean(bean);
		}
		catch(Exception ex)
		{
			CmeMsgBox.displayWarningDialog(this,"Could not create the chosen CVM program.", "CVM Program Error");
			return;
		}
		super.okButton_actionPerformed();
	}

//=====================================================================
	protected void this_windowClosing(WindowEvent e)
	{
		// Without a Cancel button, closing the window goes through OK so that a program is still
		// chosen.
		if(cancelButton.isEnabled())
		{
			dispose();
		}
		else
		{
			okButton_actionPerformed();
		}
	}

}
