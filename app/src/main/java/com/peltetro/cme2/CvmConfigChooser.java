/*
 * Lists CVM class entries, and on OK creates an instance of the chosen class and passes it to the
 * owning CvmConfigScreen as its new top-level bean. The constructor preselects an entry and lays
 * out the list above OK and Cancel. When hasCancel is false, the Cancel button is hidden and
 * disabled, and closing the window acts as OK.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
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

/**
 * Chooser for drive's CVM Config Screen
 */
public class CvmConfigChooser
    extends CME2Dialog {
  JScrollPane jScrollPane1 = new JScrollPane();
  JList cvmList;
  /**
   * Set by casting the owner frame in the constructor; a frame of another class throws
   * ClassCastException before the try.
   */
  CvmConfigScreen cvmConfigScreen;
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public CvmConfigChooser(Frame frame, String title, boolean modal, Vector v, boolean hasCancel) {
    super(frame, title, modal);
    screenName = title;
    cvmConfigScreen = (CvmConfigScreen) frame;
    // Every element of v must be a CvmClassInfo, because the selection loop casts each one.
    cvmList = new JList(v);
    try {
      // preselect the "Indexer" entry if present, otherwise the last entry
      for (int i = 0; i < v.size(); i++) {
        cvmList.setSelectedIndex(i);
        CvmClassInfo ci = (CvmClassInfo) cvmList.getSelectedValue();
        String s = ci.getName();
        if (s.compareTo("Indexer") == 0) {
          break;
        }
      }
      // Disabled as well as hidden, since this_windowClosing tests isEnabled to choose between
      // closing and choosing.
      cancelButton.setEnabled(hasCancel);
      cancelButton.setVisible(hasCancel);

      // An exception in any step above skips jbInit and pack and is only printed.
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public CvmConfigChooser() {
    this(null, "", false, null, true);
  }

  public void show() {
    addKeyListeners(this.getContentPane().getComponents());
    super.show();
  }

  protected void jbInit() throws Exception {
    // The base setup runs first, then the list is set to single selection so that getSelectedValue
    // names one entry.
    super.jbInit();
    cvmList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.getContentPane().setLayout(gridBagLayout1);
    jScrollPane1.setMinimumSize(new Dimension(199, 130));
    jScrollPane1.setPreferredSize(new Dimension(199, 130));
    // The scroll pane spans both columns of row 0 and takes all extra space; OK and Cancel sit in
    // row 1, in columns 0 and 1.
    this.getContentPane().add(jScrollPane1,
                              new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                                     GridBagConstraints.
                                                     CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(8, 10, 0, 9),
                                                     0, 0));
    this.getContentPane().add(okButton,
                              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.
                                                     CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(18, 78, 11, 0),
                                                     0, 0));
    this.getContentPane().add(cancelButton,
                              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.
                                                     CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(18, 15, 11, 9),
                                                     0, 0));
    jScrollPane1.getViewport().add(cvmList, null);
  }

  /**
   * If no entry is selected or the class cannot be instantiated, the method returns before calling
   * super, so the dialog stays open for another choice.
   */
  protected void okButton_actionPerformed() {
    CvmClassInfo ci = (CvmClassInfo) cvmList.getSelectedValue();
    try {
      // newInstance needs an accessible no-argument constructor; any failure, including the cast
      // to CvmBean, ends in the catch.
      Class c = ci.getCvmClass();
      CvmBean bean = (CvmBean) c.newInstance();
      cvmConfigScreen.setNewTopLevelBean(bean);
    }
    catch (Exception ex) {
      CmeMsgBox.displayWarningDialog(this,
                                     CompanyInfo.getApplicationName() +
                                     " could not create the chosen CVM program.",
                                     "CVM Program Error");
      return;
    }

    super.okButton_actionPerformed();
  }

  protected void this_windowClosing(WindowEvent e) {
    // With Cancel enabled, closing just disposes; otherwise closing runs OK, which leaves the
    // dialog open if the bean cannot be made.
    if (cancelButton.isEnabled()) {
      dispose();
    }
    else {
      okButton_actionPerformed();
    }
  }
}
