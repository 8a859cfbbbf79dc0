/*
 * Swing panel for editing the amplifier's parameter 98, shown as counts per rev, with a derived
 * lines value shown only when parameter 298 is 1. Calling setVisible(true) refreshes both fields
 * from the amplifier's local values. An Enter press or a focus loss in either field runs a
 * validation method. On success that method stores the new counts, notifies observers with 0,
 * recomputes units and notifies again with 1. On failure it restores the fields from the stored
 * value and shows a warning. The m_inhibitGuiEvents flag is shared by all handlers so that focus
 * changes during this work do not start validation again.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderHdAbsS extends SetupFeedbackPanel
{
   /** Creates new form EncoderHdAbsS */
   public EncoderHdAbsS()
   {
      initComponents();
   }

   /**
    * Refreshes before delegating, so the fields already hold current values when the panel
    * appears; hiding skips the refresh.
    */
   public void setVisible(boolean visible)
   {
      if (visible)
         updateEncoderOptions();
      super.setVisible(visible);
   }

   public void updateEncoderOptions()
   {
      // The counts field always mirrors parameter 98, whichever encoder mode is active.
      countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));

      int motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));
      // Only the value 1 selects the incremental layout; any other value hides the lines row.
      if (motorEncoderOptions == 1)
      {
         setUpIncremental();
      }
      else
      {
         linesLabel.setVisible(false);
         linesTextField.setVisible(false);
         countsTextField.setEnabled(true);
         // Stores any non-1 option as "0", so after this call the option is either 1 or 0; the
         // returned error message is not checked.
         MainApplication.progMgr.ampInUse.setParameterLocalValue((short)298, "0", (short)0);
      }
   }

   private void setUpIncremental()
   {
      linesLabel.setVisible(true);
      linesTextField.setVisible(true);
      // In incremental mode the counts field is read-only, so edits arrive only through the lines
      // field and are multiplied by four.
      countsTextField.setEnabled(false);
      updateLinesValue();
   }

   // Four counts per line.
   private void updateLinesValue()
   {
      String s = countsTextField.getText();
      // Parses the field text, not the stored parameter, so lines follows whatever the counts
      // field currently shows.
      double d = MyDouble.parseDouble(s);
      // Rounds to nearest: 4096 counts gives 1024 lines and 1002 counts gives round(250.5) = 251.
      int i = (int)Math.round(d / 4.0);
      linesTextField.setText(Integer.toString(i));
   }

   private String LinesFromCounts()
   {
      String counts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
      // Integer division truncates, so 1002 counts gives 250 here, one less than the rounded value
      // shown by updateLinesValue.
      String val = String.valueOf(Integer.parseInt(counts) / 4);
      return val;
   }

   private boolean linesTextField_ActionPerformed()
   {
      int x = 0;
      try
      {
         // Non-integer text, including an empty field, falls into the catch, which restores the
         // lines shown from the stored counts and returns false so the caller refocuses the field.
         x = Integer.parseInt(linesTextField.getText());
      }
      catch(NumberFormatException ex)
      {
         linesTextField.setText(LinesFromCounts());
         CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
         return false;
      }
      // Lines become counts at four per line, e.g. 1024 lines store "4096".
      String val = String.valueOf(4 * x);
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)98, val, (short)0);
      // While set, the focus handlers return at once, so focus moved away by observers or the
      // warning dialog does not re-run this validation.
      m_inhibitGuiEvents = true;
      if (errorMsg == null)
      {
         // Reads the value back from the amplifier layer rather than reusing val, so the field
         // shows what was actually stored.
         countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
         // Observers receive 0 before SetNewUnits and 1 after it, so they can tell the pre- and
         // post-conversion notifications apart.
         feedbackDataChanged.notifyObservers(new Integer(0));
         MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
         feedbackDataChanged.notifyObservers(new Integer(1));
         m_inhibitGuiEvents = false;
         return true;
      }
      else
      {
         // On rejection both fields are rebuilt from the still-stored counts, discarding the
         // user's entry.
         countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
         linesTextField.setText(LinesFromCounts());
         CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
         m_inhibitGuiEvents = false;
         return false;
      }
   }

   private boolean countsTextFiled_ActionPerformed()
   {
      String val = countsTextField.getText();
      try
      {
         // Values above the int range are clamped, e.g. "3000000000" is sent as "2147483647"; text
         // that is not a long, or is empty, goes to the catch and restores the stored value.
         if (Long.parseLong(val) > Integer.MAX_VALUE)
            val = String.valueOf(Integer.MAX_VALUE);
      }
      catch(NumberFormatException ex)
      {
         countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
         CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
         return false;
      }
      // Negative values pass the clamp unchanged and are left to the amplifier layer to reject via
      // errorMsg.
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)98, val, (short)0);
      m_inhibitGuiEvents = true;
      if (errorMsg == null)
      {
         feedbackDataChanged.notifyObservers(new Integer(0));
         MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
         feedbackDataChanged.notifyObservers(new Integer(1));
         m_inhibitGuiEvents = false;
         return true;
      }
      else
      {
         countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
         CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
         m_inhibitGuiEvents = false;
         return false;
      }
   }

   /** This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
   private void initComponents()
   {
      countsLabel = new JLabel();
      countsTextField = new JTextField();
      linesLabel = new JLabel();
      linesTextField = new JTextField();

      countsLabel.setDisplayedMnemonic('C');
      countsLabel.setText("Counts per rev:");

      countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
      countsTextField.setMaximumSize(new Dimension(80, 19));
      countsTextField.setMinimumSize(new Dimension(80, 19));
      countsTextField.setPreferredSize(new Dimension(80, 19));
      // Focus loss and Enter on each field route to the same validation method.
      countsTextField.addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent evt)
         {
            countsTextFieldFocusLost(evt);
         }
      });
      countsTextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            countsTextFieldActionPerformed(evt);
         }
      });

      linesLabel.setText("Lines:");

      linesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
      // Placeholder until updateLinesValue fills in the derived count.
      linesTextField.setText("0");
      linesTextField.addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent evt)
         {
            linesTextFieldFocusLost(evt);
         }
      });
      linesTextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            linesTextFieldActionPerformed(evt);
         }
      });

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
               .add(countsLabel)
               .add(linesLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
               .add(linesTextField)
               .add(countsTextField, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // Places the lines row above the counts row with an 18-pixel gap between them.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(linesLabel)
               .add(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(18, 18, 18)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(countsLabel)
               .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
   }//GEN-END:initComponents

   private void linesTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_linesTextFieldFocusLost
   {//GEN-HEADEREND:event_linesTextFieldFocusLost
      if (m_inhibitGuiEvents)
         return;

      // Success needs no action; on failure focus is pulled back so the user must correct the
      // entry.
      if (linesTextField_ActionPerformed())
         ;
      else
         linesTextField.requestFocus();
   }//GEN-LAST:event_linesTextFieldFocusLost

   private void linesTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_linesTextFieldActionPerformed
   {//GEN-HEADEREND:event_linesTextFieldActionPerformed
      if (m_inhibitGuiEvents)
         return;

      if (linesTextField_ActionPerformed())
         ;
      else
         linesTextField.requestFocus();
   }//GEN-LAST:event_linesTextFieldActionPerformed

   private void countsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_countsTextFieldFocusLost
   {//GEN-HEADEREND:event_countsTextFieldFocusLost
      if (m_inhibitGuiEvents)
         return;

      if (countsTextFiled_ActionPerformed())
         ;
      else
         countsTextField.requestFocus();
   }//GEN-LAST:event_countsTextFieldFocusLost

   private void countsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_countsTextFieldActionPerformed
   {//GEN-HEADEREND:event_countsTextFieldActionPerformed
      // Unlike the other three handlers this does not test m_inhibitGuiEvents; on success Enter
      // moves focus to the next component instead of staying put.
      if (countsTextFiled_ActionPerformed())
         countsTextField.transferFocus();
   }//GEN-LAST:event_countsTextFieldActionPerformed

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JLabel countsLabel;
   /**
    * Its text is copied into parameter 98 on validation and is disabled while the incremental
    * layout is shown.
    */
   private JTextField countsTextField;
   private JLabel linesLabel;
   private JTextField linesTextField;
   // End of variables declaration//GEN-END:variables
}
