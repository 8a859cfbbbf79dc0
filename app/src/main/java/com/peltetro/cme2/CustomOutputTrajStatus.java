/*
 * Edits one output-pin parameter, given by its ID: mask bits are tied to six status checkboxes,
 * and config bit 0x100 to the active-level radio pair. readAllParameters loads the mask and config
 * word from the amplifier's local parameter value, and setupGui turns each bit into a widget
 * state. On OK, saveSettings turns the widgets back into bits and sends a new OutputPin under the
 * same ID. show adds the inherited observers and key listeners and dispose removes them, so the
 * two stay paired.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

// Use this dialog for setting up the trajectory status type of output
public class CustomOutputTrajStatus extends CME2Dialog {
  /**
   * ID of the output-pin parameter that is read and written; show also derives the output number
   * from it.
   */
  private short paramId; // set in constructor
  /**
   * Config word as read; only bit 0x100 is edited here, and its other bits are sent back
   * unchanged.
   */
  private short outputPinConfig;
  /**
   * Mask as read; only the six checkbox bits are edited, and the rest are sent back as they were
   * read.
   */
  private int outputPinMask;
  private JCheckBox HomeErrorCheckBox;
  private ButtonGroup buttonGroup1;
  private JCheckBox camBuffErrorCheckBox;
  private JButton cancelButton;
  private JRadioButton highRadioButton;
  private JCheckBox homeRunningCheckBox;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JRadioButton lowRadioButton;
  private JCheckBox moveAbortedCheckBox;
  private JButton okButton;
  private JCheckBox referencedCheckBox;
  private JCheckBox trajRunningCheckBox;

  /**
   * initComponents builds the widgets here; show fills in their states later through
   * readAllParameters.
   */
  public CustomOutputTrajStatus(Frame frame, String title, boolean modal, short id) {
    super(frame, title, modal);
    screenName = "Trajectory Status Triggered Output";
    paramId = id;
    initComponents();
  }

  public void show() {
    readAllParameters(); // loading of parameters kicks off setup of the GUI
    // cmdCompleteObsrv and refreshScreenObsrv are inherited; dispose removes both, so each show
    // must be matched by a dispose.
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    okButton.requestFocus();
    // Runs after setupGui, so a hidden checkbox still holds the state read from the mask.
    checkForUnsupportedFeatures();
    // Key listeners go on the content pane's children and separately on jPanel1's, because the
    // checkboxes sit inside that panel in the scroll pane, not directly in the content pane.
    addKeyListeners(this.getContentPane().getComponents());
    addKeyListeners(jPanel1.getComponents());

    // If this is an opto output, then change the output active high and output active low text
    // to active off/active on
    short outputNum = (short) (paramId - 112);
    if ((outputNum >= 0) && (outputNum <= 7) &&
        (MainApplication.progMgr.ampInUse.features.isOutputOpto(outputNum))) {
      // Only the labels change; highRadioButton still stands for bit 0x100 being set.
      highRadioButton.setText("Output Active Off");
      lowRadioButton.setText("Output Active On");
    }
    // super.show comes last, so the labels and listeners are in place before the dialog appears.
    super.show();
  }

  public void dispose() {
    // Removes exactly what show added; DISPOSE_ON_CLOSE sends the window's close box here too.
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    removeKeyListeners(this.getContentPane().getComponents());
    removeKeyListeners(jPanel1.getComponents());
    super.dispose();
  }

  /**
   * Only hides the checkbox; saveSettings still reads it, so bit 0x200 is written back with the
   * value it had when read.
   */
  private void checkForUnsupportedFeatures() {
    if (!MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
      camBuffErrorCheckBox.setVisible(false);
    }
  }

  /**
   * Each bit is set or cleared from its widget, and every other bit of outputPinMask and
   * outputPinConfig keeps its value as read. For example, a mask of 0x0201 with only the camming
   * box cleared becomes 0x0001.
   */
  private void saveSettings() {
    // Check configuration checkboxes
    if (camBuffErrorCheckBox.isSelected())
      outputPinMask |= 0x200;
    else
      outputPinMask &= ~0x200;
    if (HomeErrorCheckBox.isSelected())
      outputPinMask |= 0x800;
    else
      outputPinMask &= ~0x800;
    if (homeRunningCheckBox.isSelected())
      outputPinMask |= 0x2000;
    else
      outputPinMask &= ~0x2000;
    if (referencedCheckBox.isSelected())
      outputPinMask |= 0x1000;
    else
      outputPinMask &= ~0x1000;
    if (trajRunningCheckBox.isSelected())
      outputPinMask |= 0x8000;
    else
      outputPinMask &= ~0x8000;
    if (moveAbortedCheckBox.isSelected())
      outputPinMask |= 0x4000;
    else
      outputPinMask &= ~0x4000;
    // The radio pair is in one ButtonGroup, so the low button needs no check of its own: if high
    // is not selected, the bit is cleared.
    if (highRadioButton.isSelected())
      outputPinConfig |= 0x100;
    else
      outputPinConfig &= ~0x100;
    // The third argument is passed as 0 on every save from this dialog.
    OutputPin outputPin = new OutputPin(outputPinMask, outputPinConfig, 0);
    // sendParameter is inherited; the pin goes out under the same paramId it was read from.
    sendParameter(paramId, outputPin); // send OutputPin to controller
  }

  /**
   * show relies on this running before the dialog appears, so the widgets start from the stored
   * pin.
   */
  protected void readAllParameters() {
    OutputPin outputPin = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId);
    outputPinConfig = outputPin.getConfigWord(); //Start with status bit
    outputPinMask = outputPin.getMask();
    setupGui();
  }

  private void setupGui() {
    // Each checkbox is selected when its bit is set in the mask. These widget-to-bit pairs must
    // match the ones in saveSettings, or a save would move bits.
    camBuffErrorCheckBox.setSelected((outputPinMask & 0x200) == 0x200);
    HomeErrorCheckBox.setSelected((outputPinMask & 0x800) == 0x800);
    homeRunningCheckBox.setSelected((outputPinMask & 0x2000) == 0x2000);
    referencedCheckBox.setSelected((outputPinMask & 0x1000) == 0x1000);
    trajRunningCheckBox.setSelected((outputPinMask & 0x8000) == 0x8000);
    moveAbortedCheckBox.setSelected((outputPinMask & 0x4000) == 0x4000);
    // Exactly one of the pair ends up selected: high when bit 0x100 is set, low when it is clear.
    highRadioButton.setSelected((outputPinConfig & 0x100) == 0x100);

              lowRadioButton.setSelected((outputPinConfig & 0x100)
                                         == 0);
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // Builds the widgets and lays them out with the swing-layout GroupLayout; the checkbox panel
    // goes inside a scroll pane.
    buttonGroup1 = new ButtonGroup();
    jScrollPane1 = new JScrollPane();
    jPanel1 = new JPanel();
    HomeErrorCheckBox = new JCheckBox();
    referencedCheckBox = new JCheckBox();
    homeRunningCheckBox = new JCheckBox();
    moveAbortedCheckBox = new JCheckBox();
    trajRunningCheckBox = new JCheckBox();
    camBuffErrorCheckBox = new JCheckBox();
    cancelButton = new JButton();
    okButton = new JButton();
    highRadioButton = new JRadioButton();
    lowRadioButton = new JRadioButton();

    // Closing the window calls dispose, which also removes the observers and key listeners.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("");
    setResizable(false);
    jPanel1.setBackground(new java.awt.Color(255, 255, 255));
    // Each checkbox gets the panel's white background, an empty border and zero insets.
    HomeErrorCheckBox.setBackground(new java.awt.Color(255, 255, 255));
    HomeErrorCheckBox.setText("Homing Error");
    HomeErrorCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    HomeErrorCheckBox.setMargin(new Insets(0, 0, 0, 0));
    referencedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
    referencedCheckBox.setText("Referenced (Homed)");
    referencedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    referencedCheckBox.setMargin(new Insets(0, 0, 0, 0));
    homeRunningCheckBox.setBackground(new java.awt.Color(255, 255, 255));
    homeRunningCheckBox.setText("Homing In Progress");
    homeRunningCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    homeRunningCheckBox.setMargin(new Insets(0, 0, 0, 0));
    moveAbortedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
    moveAbortedCheckBox.setText("Move Aborted");
    moveAbortedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    moveAbortedCheckBox.setMargin(new Insets(0, 0, 0, 0));
    trajRunningCheckBox.setBackground(new java.awt.Color(255, 255, 255));
    trajRunningCheckBox.setText("Trajectory Generator Running");
    trajRunningCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    trajRunningCheckBox.setMargin(new Insets(0, 0, 0, 0));
    camBuffErrorCheckBox.setBackground(new java.awt.Color(255, 255, 255));
    camBuffErrorCheckBox.setText("Camming Buffer Error");
    camBuffErrorCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    camBuffErrorCheckBox.setMargin(new Insets(0, 0, 0, 0));
    // The six checkboxes share one left-aligned column followed by a gap of 77 that can stretch.
    // Vertically they stack with related spacing and a gap of 21 below the last one.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().
                                                                 addContainerGap().
                                                                 add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).
                                                                     add(HomeErrorCheckBox).
                                                                     add(referencedCheckBox).
                                                                     add(homeRunningCheckBox).
                                                                     add(moveAbortedCheckBox).
                                                                     add(trajRunningCheckBox).
                                                                     add(camBuffErrorCheckBox)).
                                                                 addContainerGap(77, Short.MAX_VALUE)));
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().
                                                                 addContainerGap().
                                                                 add(HomeErrorCheckBox).
                                                                 addPreferredGap(LayoutStyle.RELATED).
                                                                 add(referencedCheckBox).
                                                                 addPreferredGap(LayoutStyle.RELATED).
                                                                 add(homeRunningCheckBox).
                                                                 addPreferredGap(LayoutStyle.RELATED).
                                                                 add(moveAbortedCheckBox).
                                                                 addPreferredGap(LayoutStyle.RELATED).
                                                                 add(trajRunningCheckBox).
                                                                 addPreferredGap(LayoutStyle.RELATED).
                                                                 add(camBuffErrorCheckBox).
                                                                 addContainerGap(21, Short.MAX_VALUE)));
    // The scroll pane shows jPanel1; show and dispose add and remove key listeners on its
    // children.
    jScrollPane1.setViewportView(jPanel1);
    cancelButton.setText("Cancel");
    // Cancel only disposes, so no parameter is sent.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    }
    );
    okButton.setText("OK");
    // OK sends the edited pin first, then closes.
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    }
    );
    // Both radio buttons join buttonGroup1, so selecting one clears the other.
    buttonGroup1.add(highRadioButton);
    highRadioButton.setMnemonic('o');
    highRadioButton.setText("Output Active High");
    highRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    highRadioButton.setMargin(new Insets(0, 0, 0, 0));
    buttonGroup1.add(lowRadioButton);
    lowRadioButton.setMnemonic('a');
    lowRadioButton.setText("Output Active Low");
    lowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    lowRadioButton.setMargin(new Insets(0, 0, 0, 0));
    // The content pane has a row of the two radio buttons 20 in from the left, OK and Cancel
    // pushed right by a stretchable gap of at least 144, and the scroll pane at its preferred
    // width.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().
                                                          add(20, 20, 20).
                                                          add(highRadioButton).
                                                          addPreferredGap(LayoutStyle.RELATED).
                                                          add(lowRadioButton).
                                                          addContainerGap(30, Short.MAX_VALUE)).add(GroupLayout.TRAILING, layout.createSequentialGroup().
                                                                                                    addContainerGap(144, Short.MAX_VALUE).
                                                                                                    add(okButton).
                                                                                                    addPreferredGap(LayoutStyle.RELATED).
                                                                                                    add(cancelButton).
                                                                                                    addContainerGap()).add(layout.createSequentialGroup().
                                                                                                                           addContainerGap().
                                                                                                                           add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                                                                                                                           addContainerGap(12, Short.MAX_VALUE)));
    // Vertically: the scroll pane is fixed at 154 high, then the radio row, a gap of 22, and the
    // button row; both rows are aligned on their text baselines.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().
                                                          addContainerGap().
                                                          add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE).
                                                          addPreferredGap(LayoutStyle.RELATED).
                                                          add(layout.createParallelGroup(GroupLayout.BASELINE).
                                                              add(highRadioButton).
                                                              add(lowRadioButton)).
                                                          add(22, 22, 22).
                                                          add(layout.createParallelGroup(GroupLayout.BASELINE).
                                                              add(cancelButton).
                                                              add(okButton)).
                                                          addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    // pack sizes the dialog to these preferred sizes, and setResizable(false) above keeps it at
    // that size.
    pack();
  }

  /**
   * Leaves the parameter as it was.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {
    dispose();
  }

  /**
   * Saves first, then disposes, which removes the observers.
   */
  private void okButtonActionPerformed(ActionEvent evt) {
    saveSettings();
    dispose();
  }
}
