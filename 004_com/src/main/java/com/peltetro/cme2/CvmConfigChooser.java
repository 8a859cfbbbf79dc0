/*
 * A dialog that lists the CvmClassInfo entries it is given and, on OK, creates an instance of the
 * selected entry's class through its no-argument constructor. It then hands that bean to the
 * owning frame, which must be a CvmConfigScreen. Cancel can be hidden; closing the window then
 * behaves like OK.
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
    JScrollPane jScrollPane1 = new JScrollPane();
    JList cvmList;
    CvmConfigScreen cvmConfigScreen;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public CvmConfigChooser(Frame frame, String title, boolean modal, Vector v, boolean hasCancel)
    {
        super(frame, title, modal);
        // The owning frame is cast at once, so any frame that is not a CvmConfigScreen fails here.
        cvmConfigScreen = (CvmConfigScreen) frame;
        cvmList = new JList(v);
        try
        {
            // preselect the "Indexer" entry if present, otherwise the last entry
            for (int i = 0 ; i < v.size() ; i++)
                {
                    cvmList.setSelectedIndex(i);
                    CvmClassInfo ci = (CvmClassInfo)cvmList.getSelectedValue();
                    String s = ci.getName();
                    if (s.compareTo("Indexer") == 0)
                        {
                            break;
                        }
                }
            // With no cancel, the button is also disabled, and this_windowClosing checks that
            // flag.
            cancelButton.setEnabled(hasCancel);
            cancelButton.setVisible(hasCancel);
            // jbInit runs after cvmList exists, because it puts the list into the scroll pane.
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public CvmConfigChooser()
    {
        this(null, "", false, null, true);
    }

    public void show()
    {
        addKeyListeners (getContentPane().getComponents());
        super.show();
    }

    protected void jbInit() throws Exception
    {
        super.jbInit();
        cvmList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getContentPane().setLayout(gridBagLayout1);
        jScrollPane1.setMinimumSize(new Dimension(199, 130));
        jScrollPane1.setPreferredSize(new Dimension(199, 130));
        // The list spans both columns and takes all extra space, since it is the only component
        // with weights of 1.0.
        getContentPane().add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 10, 0, 9), 0, 0));
        getContentPane().add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 78, 11, 0), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 15, 11, 9), 0, 0));
        jScrollPane1.getViewport().add(cvmList, null);
    }

    /**
     * Any failure, including a null selection, a class with no usable constructor or a class that
     * is not a CvmBean, shows a warning and returns before super, so the dialog stays open.
     */
    protected void okButton_actionPerformed()
    {
        CvmClassInfo ci = (CvmClassInfo)cvmList.getSelectedValue();
        try
        {
            Class c = ci.getCvmClass();
            CvmBean bean = (CvmBean)c.newInstance();
            cvmConfigScreen.setNewTopLevelBean(bean);
        }
        catch (Exception ex)
        {
            CmeMsgBox.displayWarningDialog(this,
                                           "CME 2 could not create the chosen CVM program.",
                                           "CVM Program Error");
            return;
        }
        super.okButton_actionPerformed();
    }

    /** the dialog box is closing; handle it like Cancel if cancel is enabled, otherwise like OK.
     * @param e WindowEvent
     */
    protected void this_windowClosing(WindowEvent e)
    {
        // The enabled flag set from hasCancel decides whether closing discards or commits the
        // choice.
        if (cancelButton.isEnabled())
        {
            dispose();
        }
        else
        {
            okButton_actionPerformed();
        }
    }
}
