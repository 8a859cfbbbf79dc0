/*
 * Edits one parameter, id 167 subindex 0, as a bit mask of latched faults through a Swing dialog
 * of checkboxes. show() registers observers on MainApplication.progMgr.ampInUse, hides the
 * checkboxes for faults that ampInUse.features does not report as available, and reads the
 * parameter into m_localFaultMask. dispose() removes those registrations, so each show needs a
 * matching dispose. Each checkbox handler sets or clears only its own bit in that shared mask,
 * Restore Defaults replaces the whole mask, and only the OK button sends the mask back, as a
 * decimal string.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FaultConfiguration extends com.peltetro.cme2.CME2Dialog
{

    JButton helpButton = new JButton();
    /**
     * Help dialog built once in the constructor with this dialog as its owner, and reused on every
     * Help click.
     */
    private FaultConfigHelp   faultConfigHelp;
    /**
     * Working copy of parameter 167, using the bit layout shared by setFaultsVisible,
     * setupCheckBoxes and the handlers: 0x4 short circuit, 0x8 amp over temperature, 0x10 motor
     * over temperature, 0x20 over voltage, 0x40 under voltage, 0x80 feedback, 0x100 motor phasing,
     * 0x200 following error and 0x400 latched over current. Bits with no checkbox pass from the
     * read value to the sent value unchanged, except after Restore Defaults.
     */
    private int m_localFaultMask;
    /**
     * Raw text of parameter 167 as read in readAllParameters, kept before it is parsed into
     * m_localFaultMask.
     */
    private String m_savedFaultMaskValue;
    private JButton restoreDefaultsButton = new JButton();
    JPanel faultLatchPanel = new JPanel();
    Border border1;
    TitledBorder titledBorder1;
    JCheckBox motorPhasingCheckBox = new JCheckBox();
    JCheckBox underVoltageCheckBox = new JCheckBox();
    JCheckBox feedbackCheckBox = new JCheckBox();
    JCheckBox shortCircuitCheckBox = new JCheckBox();
    JCheckBox followingErrorCheckBox = new JCheckBox();
    JCheckBox overVoltageCheckBox = new JCheckBox();
    JCheckBox motorOverTempCheckBox = new JCheckBox();
    JCheckBox ampOverTempCheckBox = new JCheckBox();
    JPanel optionalFaultsPanel = new JPanel();
    Border border2;
    TitledBorder titledBorder2;
    JCheckBox overCurrentCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

   /**
    * Builds the help dialog, lays out the components in jbInit and then packs. An exception from
    * jbInit is only printed, so the constructor can still return a partly built dialog.
    */
   public FaultConfiguration(Frame frame, String title, boolean modal) 
   {
      super(frame, title, modal);
      // The frame must be a MainFrame, or the cast throws ClassCastException. show() and dispose()
      // rely on MainApplication.progMgr.ampInUse.
      mainFrame = (MainFrame) frame;
      faultConfigHelp = new FaultConfigHelp(this, "", false);

      try {
          jbInit();
          pack();
      }
      catch(Exception ex) {
          ex.printStackTrace();
      }
   }

   public FaultConfiguration() 
   {
      // Passes a null frame. Casting null to MainFrame does not throw, so mainFrame is null for a
      // dialog made this way.
      this(null, "", false);
   }

   protected void jbInit() throws Exception
   {
      border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
      titledBorder2 = new TitledBorder(border2,"Optional Faults");
      super.jbInit();
      border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
      titledBorder1 = new TitledBorder(border1,"Latch Fault");
      screenName = "Fault Configuration";
      this.getContentPane().setLayout(gridBagLayout3);
      helpButton.setText("Help");
      helpButton.addActionListener(new ActionListener() 
	  {
         public void actionPerformed(ActionEvent e)
         {
            helpButton_actionPerformed();
         }
      });
      restoreDefaultsButton.setMnemonic('D');
      restoreDefaultsButton.setText("Restore Defaults");
      restoreDefaultsButton.addActionListener(new ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            restoreDefaultsButton_actionPerformed(e);
         }
      });
      faultLatchPanel.setBorder(titledBorder1);
      // The latch panel is always 203 wide and prefers 251 high, but may shrink to 50 high. The
      // optional panel below is fixed at 203 by 68.
      faultLatchPanel.setMaximumSize(new Dimension(203, 251));
      faultLatchPanel.setMinimumSize(new Dimension(203, 50));
      faultLatchPanel.setPreferredSize(new Dimension(203, 251));
      faultLatchPanel.setLayout(gridBagLayout1);
      motorPhasingCheckBox.setMnemonic('P');
      motorPhasingCheckBox.setText("Motor Phasing Error");
      motorPhasingCheckBox.addActionListener(new java.awt.event.ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            motorPhasingCheckBox_actionPerformed(e);
         }
      });
      underVoltageCheckBox.setMnemonic('N');
      underVoltageCheckBox.setText("Under Voltage");
      underVoltageCheckBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) 
		 {
            underVoltageCheckBox_actionPerformed(e);
         }
      });
      feedbackCheckBox.setMnemonic('C');
      feedbackCheckBox.setText("Feedback Error");
      feedbackCheckBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) 
		 {
            feedbackCheckBox_actionPerformed(e);
         }
      });
      shortCircuitCheckBox.setMnemonic('S');
      shortCircuitCheckBox.setText("Short Circuit");
      shortCircuitCheckBox.addActionListener(new java.awt.event.ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            shortCircuitCheckBox_actionPerformed(e);
         }
      });
      followingErrorCheckBox.setMnemonic('W');
      followingErrorCheckBox.setText("Following Error");
      followingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            followingErrorCheckBox_actionPerformed(e);
         }
      });
      overVoltageCheckBox.setMnemonic('V');
      overVoltageCheckBox.setText("Over Voltage");
      overVoltageCheckBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) 
		 {
            overVoltageCheckBox_actionPerformed(e);
         }
      });
      motorOverTempCheckBox.setMnemonic('T');
      motorOverTempCheckBox.setText("Motor Over Temperature");
      motorOverTempCheckBox.addActionListener(new java.awt.event.ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            motorOverTempCheckBox_actionPerformed(e);
         }
      });
      ampOverTempCheckBox.setMnemonic('M');
      ampOverTempCheckBox.setText("Amp Over Temperature");
      ampOverTempCheckBox.addActionListener(new java.awt.event.ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            ampOverTempCheckBox_actionPerformed(e);
         }
      });
      optionalFaultsPanel.setBorder(titledBorder2);
      optionalFaultsPanel.setMaximumSize(new Dimension(203, 68));
      optionalFaultsPanel.setMinimumSize(new Dimension(203, 68));
      optionalFaultsPanel.setPreferredSize(new Dimension(203, 68));
      optionalFaultsPanel.setLayout(gridBagLayout2);
      overCurrentCheckBox.setMnemonic('O');
      overCurrentCheckBox.setText("Over Current (Latched)");
      overCurrentCheckBox.addActionListener(new java.awt.event.ActionListener() 
	  {
         public void actionPerformed(ActionEvent e) 
		 {
            overCurrentCheckBox_actionPerformed(e);
         }
      });
      // Latch panel grid: one checkbox per row in column 0, rows 0 to 7, left aligned with a 7
      // pixel left inset. The first row adds 2 pixels above it and the last row adds 8 below it.
      faultLatchPanel.add(shortCircuitCheckBox,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 7, 0, 0), 0, 0));
      faultLatchPanel.add(ampOverTempCheckBox,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
      faultLatchPanel.add(motorOverTempCheckBox,      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
      faultLatchPanel.add(overVoltageCheckBox,     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
      faultLatchPanel.add(underVoltageCheckBox,     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
      faultLatchPanel.add(feedbackCheckBox,        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
      faultLatchPanel.add(motorPhasingCheckBox,     new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
      faultLatchPanel.add(followingErrorCheckBox,       new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 8, 0), 0, 0));
      // Content pane grid: the latch panel in row 0, the optional panel in row 1 and Restore
      // Defaults in row 2 each span three columns. Row 3 holds OK, Cancel and Help in columns 0, 1
      // and 2; okButton and cancelButton are inherited fields.
      this.getContentPane().add(restoreDefaultsButton,          new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
      this.getContentPane().add(okButton,           new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 5, 12, 0), 0, 0));
      this.getContentPane().add(cancelButton,          new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 16, 12, 0), 0, 0));
      this.getContentPane().add(helpButton,           new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 16, 12, 8), 0, 0));
      // setFaultsVisible uses these same constraints when it adds the panel back after removing
      // it.
      this.getContentPane().add(optionalFaultsPanel,   new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 8), 0, 0));
      optionalFaultsPanel.add(overCurrentCheckBox,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 12, 18), 0, 0));
      this.getContentPane().add(faultLatchPanel,   new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 5, 0, 8), 0, 0));
   }

   /**
    * Packs the help dialog first so that its getSize returns the laid-out size. It then places
    * that dialog with Utility.getCenterScreenLoc, using this dialog's size and location and the
    * help dialog's size, and shows it.
    */
   void helpButton_actionPerformed() 
   {
      faultConfigHelp.pack();
      faultConfigHelp.setLocation(com.peltetro.util.Utility.
                                  getCenterScreenLoc(this.getSize(),
                                  faultConfigHelp.getSize(), this.getLocation()));
      faultConfigHelp.show();
   }

   /**
    * Observers are attached before the read, and setFaultsVisible (which packs) runs before
    * readAllParameters. Both finish before super.show, so the dialog appears already sized and
    * filled. Key listeners go on the top-level components and on those of both panels, even when
    * the optional panel has been removed from the content pane.
    */
   public void show() {
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
      setFaultsVisible();
      readAllParameters();
      okButton.requestFocus();
      addKeyListeners(this.getContentPane().getComponents());
      addKeyListeners(faultLatchPanel.getComponents());
      addKeyListeners(optionalFaultsPanel.getComponents());
      super.show();
   }

   private void setFaultsVisible()
   {
      // getAvailableFaults uses the same bit layout as m_localFaultMask. For example, 0x3FC shows
      // all eight latch checkboxes and, because it lacks 0x400, removes the optional panel.
      int availEvents = MainApplication.progMgr.ampInUse.features.getAvailableFaults();
      // Hiding a checkbox leaves its bit in m_localFaultMask as read, and OK sends that bit
      // unchanged.
      shortCircuitCheckBox.setVisible((availEvents & 0x4) == 0x4);
      ampOverTempCheckBox.setVisible((availEvents & 0x8) == 0x8);
      overVoltageCheckBox.setVisible((availEvents & 0x20) == 0x20);
      underVoltageCheckBox.setVisible((availEvents & 0x40) == 0x40);
      motorOverTempCheckBox.setVisible((availEvents & 0x10) == 0x10);
      feedbackCheckBox.setVisible((availEvents & 0x80) == 0x80);
      motorPhasingCheckBox.setVisible((availEvents & 0x100) == 0x100);
      followingErrorCheckBox.setVisible((availEvents & 0x200) == 0x200);
      // the optional panel only holds the latched over current fault
      if ((availEvents & 0x400) == 0x400)
      {
          // Container.add first detaches a component from its current parent, so adding the panel
          // again while it is present does not duplicate it.
          this.getContentPane().add(optionalFaultsPanel,   new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                 , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 8), 0, 0));
      }
      else
      {
          // Container.remove does nothing for a component that is not a child, so repeated shows
          // without bit 0x400 leave the layout as it is.
          this.getContentPane().remove(optionalFaultsPanel);
      }
      // Re-packs so the dialog resizes to the changed set of visible checkboxes and panels.
      this.pack();
   }
   /**
    * Removes the observers and key listeners that show added. OK calls this method right after
    * sending the mask.
    */
   public void dispose() 
   {
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
      MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
      removeKeyListeners(this.getContentPane().getComponents());
      removeKeyListeners(faultLatchPanel.getComponents());
      removeKeyListeners(optionalFaultsPanel.getComponents());
      super.dispose();
   }

   protected void readAllParameters()
   {
      // m_inhibitGuiEvents is raised while the checkboxes are set from the read value and lowered
      // afterwards. setSelected fires no ActionEvent, so the bit handlers in this class do not run
      // during this step.
      m_inhibitGuiEvents = true;

      // Reads subindex 0 of parameter 167 as text through getParameterLocalValue.
      m_savedFaultMaskValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)167, (short)0);
      updateGUI((short)167, m_savedFaultMaskValue);

      m_inhibitGuiEvents = false;
   }

   /**
    * Only id 167 is handled. Any other id falls through the switch and changes nothing.
    */
   protected void updateGUI(short paramId, String newValue)
   {
      switch(paramId)
      {
         case 167:
            // The text must be a decimal integer; for example "1028" gives 0x404, which is short
            // circuit plus latched over current. Null or non-numeric text throws
            // NumberFormatException out of this method.
            m_localFaultMask = Integer.parseInt(newValue);
            setupCheckBoxes();
            break;
      }
   }

   /**
    * Sets every checkbox, hidden or not, from the mask. AbstractButton.setSelected fires no action
    * event, so no handler runs and the mask does not change here.
    */
   private void setupCheckBoxes()
   {
      shortCircuitCheckBox.setSelected((m_localFaultMask & 0x4) == 0x4);
      ampOverTempCheckBox.setSelected((m_localFaultMask & 0x8) == 0x8);
      overVoltageCheckBox.setSelected((m_localFaultMask & 0x20) == 0x20);
      underVoltageCheckBox.setSelected((m_localFaultMask & 0x40) == 0x40);
      motorOverTempCheckBox.setSelected((m_localFaultMask & 0x10) == 0x10);
      feedbackCheckBox.setSelected((m_localFaultMask & 0x80) == 0x80);
      motorPhasingCheckBox.setSelected((m_localFaultMask & 0x100) == 0x100);
      followingErrorCheckBox.setSelected((m_localFaultMask & 0x200) == 0x200);
      overCurrentCheckBox.setSelected((m_localFaultMask & 0x400) == 0x400);
   }

   /**
    * Sets or clears only bit 0x4 to match the checkbox. For example, unchecking turns a mask of
    * 0x3FC into 0x3F8, and checking again restores 0x3FC.
    */
   void shortCircuitCheckBox_actionPerformed(ActionEvent e) 
   {
      if (shortCircuitCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x4;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x4);
      }
   }

   /**
    * Same pattern on bit 0x8: checking turns 0x004 into 0x00C.
    */
   void ampOverTempCheckBox_actionPerformed(ActionEvent e) 
   {
      if (ampOverTempCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x8;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x8);
      }
   }

   /**
    * Same pattern on bit 0x20. Here ~0x20 clears only that bit, so unchecking turns 0x3FC into
    * 0x3DC.
    */
   void overVoltageCheckBox_actionPerformed(ActionEvent e) 
   {
      if (overVoltageCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x20;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x20);
      }
   }

   /**
    * Same pattern on bit 0x40.
    */
   void underVoltageCheckBox_actionPerformed(ActionEvent e) 
   {
      if (underVoltageCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x40;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x40);
      }
   }

   /**
    * Same pattern on bit 0x10: checking turns 0x0 into 0x10.
    */
   void motorOverTempCheckBox_actionPerformed(ActionEvent e) 
   {
      if (motorOverTempCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x10;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x10);
      }
   }

   /**
    * Same pattern on bit 0x80.
    */
   void feedbackCheckBox_actionPerformed(ActionEvent e) 
   {
      if (feedbackCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x80;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x80);
      }
   }

   /**
    * Same pattern on bit 0x100.
    */
   void motorPhasingCheckBox_actionPerformed(ActionEvent e) 
   {
      if (motorPhasingCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x100;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x100);
      }
   }

   /**
    * Same pattern on bit 0x200, the highest bit among the latch panel checkboxes.
    */
   void followingErrorCheckBox_actionPerformed(ActionEvent e) 
   {
      if (followingErrorCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x200;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x200);
      }
   }

   /**
    * Sends the whole mask as a decimal string to parameter 167 subindex 0, then disposes the
    * dialog; a mask of 0x404, for example, is sent as "1028". No handler in this class sends
    * anything before this point.
    */
   protected void okButton_actionPerformed() 
   {
      sendParameter((short)167, Integer.toString(m_localFaultMask), (short)0);
      dispose();
   }

   /**
    * Replaces the entire mask with getFaultLatchDefault, including bits that have no checkbox, and
    * refreshes the checkboxes to match. The new value is sent only if OK is pressed afterwards.
    */
   void restoreDefaultsButton_actionPerformed(ActionEvent e) 
   {
      m_localFaultMask = MainApplication.progMgr.ampInUse.features.getFaultLatchDefault();
      setupCheckBoxes();
   }

   /**
    * Handles bit 0x400, the only checkbox in the optional panel. That bit can still be set from a
    * read value or a default value while the panel is removed.
    */
   void overCurrentCheckBox_actionPerformed(ActionEvent e) 
   {
      if (overCurrentCheckBox.isSelected())
      {
          m_localFaultMask = m_localFaultMask | 0x400;
      }
      else
      {
          m_localFaultMask = m_localFaultMask & (~0x400);
      }
   }

}
