/*
 * Runs the feedback step of a setup wizard. It holds combo boxes for hall type, motor encoder and
 * position encoder, rotary/linear radio buttons, a hall phase correction box and a passive-mode
 * box. Each time the panel is shown, initGui reloads the choices from the amplifier's feature set
 * and from the wizard's stored values, and filters the motor encoder list by motor family, motor
 * type and hall type. The handlers check a user's change for duplicate, analog or shared-pin
 * conflicts. On a conflict they warn and roll the combo back to the wizard's value; otherwise they
 * store the change and refresh the dependent controls.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupServoFeedbk extends CME2Panel 
{
   /**
    * Wizard that owns every stored feedback value; the panel reads its choices from here and
    * writes each accepted change back here.
    */
   BasicSetupWizard basicSetup;
   /**
    * Selecting this hidden group member clears both the rotary and linear buttons, which a
    * ButtonGroup cannot do by deselecting directly.
    */
   JRadioButton fakeRadioButton = new JRadioButton();      // use this button as an initialized (non-null) ButtonGroup reference and DON'T add it to the GUI anywhere.

   /**
    * Only builds the widgets; values are loaded later, each time the panel becomes visible.
    */
   public BasicSetupServoFeedbk(BasicSetupWizard bs)
   {
      basicSetup = bs;
      initComponents();
   }
   
   //-------------------------------------------------------------------------
   // INTERFACE TO BASIC SETUP PARENT WINDOW
   //-------------------------------------------------------------------------
   
   public void setVisible(boolean isVisible) 
   {
      // Reloads from the wizard on every show, so changes made on other wizard pages appear here;
      // key listeners are attached only while the panel is shown and removed on hide.
      if (isVisible)
      {
         this.initGui();
         this.setPreferredSize(new Dimension(410,280));
         addKeyListeners(this.getComponents());
      }
      else
         removeKeyListeners(this.getComponents());
      // Called after initGui so the controls are already filled when the panel appears.
      super.setVisible(isVisible);
   }
   
   /**
    * Filling and selecting combo entries fires their action listeners, so the inhibit flag stays
    * set for the whole refresh to keep those events out of the change handlers.
    */
   private void initGui()
   {
      m_inhibitGuiEvents = true;
      // Motor encoder list first, because it may reset the stored motor encoder that the later
      // hall and UV checks read.
      initMotorEncoderComboBox();
      // The position encoder list is filled only for capable setups; otherwise the combo keeps
      // whatever it held before.
      if (basicSetup.posEncCapable)
      {
         Utility.setupComboBox(posEncComboBox, MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes());
         posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc()));
         // Puts the hidden button into the rotary/linear group, so enablePosEncTypeGui can clear
         // both by selecting it.
         buttonGroup1.add(fakeRadioButton);
      }
      initPosEncGui();
      // Rotary/linear buttons are usable only when a position encoder is set.
      enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()));
      initPassiveGui();
      initHalls(); 
      updateHallCorrection(basicSetup.getHallType());
      // Runs last, once the hall and motor encoder values it reads have settled.
      checkForInvalidUvPwmMode();
      m_inhibitGuiEvents = false;
   }
   
   /**
    * Repairs a stored combination that this amplifier cannot run: without UV PWM support, hall
    * code 0 with motor encoder 1 on motor family 48 is switched to motor encoder 0. Example: hall
    * 0, encoder 1, family 48, not capable → encoder becomes 0 and "Primary Incremental" is shown.
    */
   private void checkForInvalidUvPwmMode()
   {
      if (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
         return;
      
      if ((isUvSelected(basicSetup.getHallType(), basicSetup.getMotorEncoder())) && (basicSetup.getMotorFamily() == 48)) 
      {
         m_inhibitGuiEvents = true;
         // Model first, then the combo under inhibit, so the selection event does not run
         // handleMotorEncChange.
         basicSetup.setMotorEncoder((short) 0);
         motorEncComboBox.setSelectedItem("Primary Incremental");
         m_inhibitGuiEvents = false;
      }
      return;
   }

   /**
    * initialize hall senso combo box entries and selection
    */    
   private void initHalls()
   {
      // If the stored hall type is no longer offered, fall back to code 0 before the combo is
      // filled, so the later selection uses a value the list was built for.
      String hallType = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
      if (!isHallTypeAvailable(hallType))
         basicSetup.setHallType((short) 0);
      Utility.setupComboBox(hallTypeComboBox, basicSetup.getGuiHallTypes());
      updateHallType();
   }

   /**
    * Used to determine if the current hall type is still available
    */         
   private boolean isHallTypeAvailable(String type)
   {
      // Case-insensitive match against the wizard's current hall list; an empty list gives false.
      String[] availableTypes = basicSetup.getGuiHallTypes();
      for (int i=0; i<availableTypes.length; i++)
         if (availableTypes[i].compareToIgnoreCase(type) == 0)
            return true;
      return false;      
   }   
   
   private void initPosEncGui()
   {
      // Label and combo both follow the wizard's enable flag.
      posEncLabel.setEnabled(basicSetup.isPosEncEnabled());
      posEncComboBox.setEnabled(basicSetup.isPosEncEnabled());
   }

   private void initHallsGui()
   {
      hallTypeComboBox.setEnabled(basicSetup.isHallsEnabled());
      hallTypeLabel.setEnabled(basicSetup.isHallsEnabled());
   }

   private void initPassiveGui()
   {
      // Passive mode can be chosen only when a position encoder is set and the amplifier supports
      // passive use. The tick always mirrors the model, even while the box is disabled.
      boolean passiveEnabled = (AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc())) && 
                               (MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable());
      passiveModeCheckBox.setEnabled(passiveEnabled);
      passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
   }
   
   /**
    * Starts from the amplifier's standard list and drops entries by their display text. Stored
    * encoders that must stay visible are kept. Finally the stored encoder is selected.
    */
   private void initMotorEncoderComboBox()
   {
      String[] encTypes;
      
      encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
      // The code-12 entry is dropped unless it is already the stored encoder or the amplifier
      // reports full support for it.
      if (isEncoderAvailable(encTypes, (short) 12) && (basicSetup.getMotorEncoder() != 12) && (!MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()))
         encTypes = removeEncoderFromList(encTypes, "SSI");
      
      // For motor family 16 the entries for codes 9 and 8 are removed.
      if (basicSetup.getMotorFamily() == 16)
      {
         if (isEncoderAvailable(encTypes, (short) 9))
            encTypes = removeEncoderFromList(encTypes, "Panasonic");
         
         if (isEncoderAvailable(encTypes, (short) 8))
            encTypes = removeEncoderFromList(encTypes, "Yaskawa");
      }

      // Motor type 1 loses two absolute encoder entries.
      if (basicSetup.getMotorType() == 1)
      {
         encTypes = removeEncoderFromList(encTypes, "EnDat");
         encTypes = removeEncoderFromList(encTypes, "HD Absolute A");
      }

      
      // Motor type 0 loses the low-frequency analog entry. If the stored encoder is then not
      // offered, it is reset to code 1. For other motor types, the feature check on hall type and
      // phase mode can replace the whole list with a different feature list minus "Analog".
      // Removals made above do not carry into that replacement.
      if (basicSetup.getMotorType() == 0)
      {
         encTypes = removeEncoderFromList(encTypes, "Low Frequency Analog");
         if (!isEncoderAvailable(encTypes, basicSetup.getMotorEncoder()))
           basicSetup.setMotorEncoder((short) 1);            
      }
      else if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled(basicSetup.getHallType(), basicSetup.getPhaseMode()))
         encTypes = removeEncoderFromList(MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes(), "Analog");
      
      // Code 7 is shown only when it is already stored, so it can be kept but not newly picked.
      if (isEncoderAvailable(encTypes, (short) 7) && (basicSetup.getMotorEncoder() != 7))
        encTypes = removeEncoderFromList(encTypes, "Analog High Speed");
      
      Utility.setupComboBox(motorEncComboBox, encTypes);
      // Selection text depends on both the encoder code and its option bits.
      motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
   }
   
   // returns true if it finds encType within encOptions
   private boolean isEncoderAvailable(String[] encOptions, short encType)
   {
      // Code 6 is what handleMotorEncChange stores in place of code 1, so it is looked up under
      // code 1's text.
      if (encType == 6)
        encType = 1;
      // Uses a fixed options argument rather than the wizard's stored options when building the
      // text to look for.
      String type = AmplifierConstants.getMotorEncoderTypeString(encType, 33554432);
      for (int i=0; i<encOptions.length; i++)
         if (encOptions[i].compareToIgnoreCase(type) == 0)
            return true;
      return false;
   }

   // removes encoder string from list of values    
   private String[] removeEncoderFromList(String[] types, String encoder)
   {
      // Vector.remove(Object) drops only the first entry that is exactly equal, case-sensitive; a
      // missing string leaves the list unchanged. A new array is returned and the input array is
      // not modified.
      Vector<String> v = new Vector<String>();
      for (int i=0; i<types.length; i++)
         v.add(types[i]);
      v.remove(encoder);
      String[] s = new String[v.size()];
      for (int i=0; i<s.length; i++)
         s[i] = (String)v.get(i);
      return s;
   }   
   
   // Show None selected if encoder types are None
   private void enablePosEncTypeGui(boolean enabled)
   {
      // For hardware types matched by this resolver check, the type is forced to rotary and all
      // three controls are disabled, whatever the argument says.
      if (AmplifierConstants.isAmpXenusResolver(MainApplication.progMgr.ampInUse.getHardwareType()))
      {
         posEncRotaryRadioButton.setSelected(true);
         posEncTypeLabel.setEnabled(false);
         posEncRotaryRadioButton.setEnabled(false);
         posEncLinearRadioButton.setEnabled(false);         
         return;
      }
      posEncTypeLabel.setEnabled(enabled);
      posEncRotaryRadioButton.setEnabled(enabled);
      posEncLinearRadioButton.setEnabled(enabled);
      if (enabled)
      {
         // Bit 0x10 marks linear, matching the linear handler writing 16 and the rotary handler
         // writing 0. Example: type 16 → Linear selected; type 0 → Rotary.
         if (((basicSetup.getPositionEncType() & 0x10) == 16))
            posEncLinearRadioButton.setSelected(true);
         else
            posEncRotaryRadioButton.setSelected(true);
      }
      else
         fakeRadioButton.setSelected(true);
   }
   
   //-------------------------------------------------------------------------
   // COMBO BOX SELECTION HANDLING
   //-------------------------------------------------------------------------
   
   private boolean isSharedPins()
   {
      // Applies only to amplifiers whose primary and analog inputs share pins. Reads the combos
      // rather than the model, because the change being checked is not stored yet. The first
      // conflicting pair found shows its warning and returns true.
      if (!MainApplication.progMgr.ampInUse.features.isPrimaryAndAnalogEncoderOnSamePins())
       return false;
      short motorEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());
      short posEnc = AmplifierConstants.convertPosEncString((String)posEncComboBox.getSelectedItem());
      short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
      String msg;

      // Motor code 0 clashes with position code 2 or hall code 2. Example: motor 0, position 2 →
      // first warning, returns true.
      if (motorEnc == 0) 
      {
         if (posEnc == 2)
         {
            msg = "You are not allowed to select Motor Encoder Primary\n" +
                "Incremental and Position Encoder Analog on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
         }
         if (hallType == 2) 
         {
            msg = "You are not allowed to select Motor Encoder Primary\n" +
                    "Incremental and Hall Type Analog on this Amplifier.";
            displayConflictingInputMsg(msg);          
            return true;
         }
      }

      // Motor code 2 clashes with position code 1 or hall code 2.
      if (motorEnc == 2) 
      {
         if (posEnc == 1)
         {
            msg = "You are not allowed to select Motor Encoder Analog\n" +
                  "and Position Encoder Primary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
         }
         if (hallType == 2) 
         {
            msg = "You are not allowed to select Motor Encoder Analog\n" +
                  "and Hall Type Analog on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
         }
      } 

      // The same checks seen from the position side; because the first match returns, a pair
      // caught above never reaches here.
      if (posEnc == 1)  
      {
         if (motorEnc == 2)
         {
            msg = "You are not allowed to select Motor Encoder Analog\n" +
                  "and Position Encoder Primary Incremental on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
         }
         if (hallType == 2) 
         {
            msg = "You are not allowed to select Position Encoder\n" +
                  "Incremental and Hall Type Analog on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
         }
      }

      if (posEnc == 2) 
      {
         if (motorEnc == 0) 
         {
            msg = "You are not allowed to select Motor Encoder Primary\n" +
                  "Incremental and Position Encoder Analog on this Amplifier.";
            displayConflictingInputMsg(msg);
            return true;
         }
         if (hallType == 2) 
         {
            msg = "You are not allowed to select Position Encoder Analog\n" +
                  "and Hall Type Analog on this Amplifier.";
            displayConflictingInputMsg(msg);      
            return true;
         }
      }
      // No shared-pin clash among the three selections.
      return false;
   }

   private void displayConflictingInputMsg(String msg)
   {
      CmeMsgBox.displayWarningDialog(basicSetup, msg, "Feedback Selection Conflict");
   }
   
   private void handleMotorEncChange()
   {
      // Runs the duplicate/analog checks before the shared-pin check. On either conflict the combo
      // is restored from the model under inhibit, so the restore does not re-enter this handler.
      if (isDuplicateEncoderChoice())
      {
         m_inhibitGuiEvents = true;
         motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
         m_inhibitGuiEvents = false;
         return;
      }
      else if (isSharedPins())
      {
         m_inhibitGuiEvents = true;
         motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
         m_inhibitGuiEvents = false;
         return;         
      }
      String encString = (String)motorEncComboBox.getSelectedItem();
      short enc = AmplifierConstants.convertMotorEncString(encString); 
      // Code 1 is stored as 6 when the wizard lacks back-EMF capability but has hall velocity
      // capability.
      if ((enc == 1) && (!basicSetup.backEmfCapable) && basicSetup.hallVelCapable)
         enc = 6;
      // Option bits are updated before the encoder code is stored.
      if (AmplifierConstants.isNikonAformatEncoderType(encString))
         setMtrEncoderOptions(encString);
      
      basicSetup.setMotorEncoder(enc);
      // Codes 8 and 9 force hall type 1.
      if ((enc == 8) || (enc == 9))
      {
         setYaskawaPanasonicType();
         updateHallCorrection(basicSetup.getHallType());
      }
      // Codes 10 to 14 force hall type none.
      if ((enc == 10) || (enc == 12) || (enc == 11) || (enc == 14) || (enc == 13))
         setNoHallTypeEncoder();
      
      // Code 4 clears the position encoder by selecting "None" without inhibit. The position
      // combo's handler then runs handlePosEncChange, which stores that change.
      if (enc == 4)
      {
         if (basicSetup.getPositionEnc() != 0)
            posEncComboBox.setSelectedItem("None");
      }
      // Enablement is refreshed after the model has been updated, since these read from the
      // wizard.
      initHallsGui();
      updateHallCorrection(basicSetup.getHallType());
      initPosEncGui();
   }
   
   // replace the Nikon A-format bits of the motor encoder options
   private void setMtrEncoderOptions(String encString)
   {
      int options = basicSetup.getMotorEncoderOptions();
      // Masking with 0xf0ffffff clears bits 24–27 and keeps all other bits; the A-format value is
      // then ORed in. Example: 0x05000003 → 0x00000003, then the value for that string is ORed in.
      options = options & 0xf0ffffff;
      int nikonAtype = AmplifierConstants.getNikonAformatType(encString);
      options = options | nikonAtype;
      basicSetup.setMotorEncoderOption(options);
   }    
   
   private void setNoHallTypeEncoder()
   {
      m_inhibitGuiEvents = true;
      // Combo entry 0 pairs with hall code 0. The inhibit flag keeps handleHallTypeChange from
      // rebuilding the motor list in the middle of a motor change.
      hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[0]);
      basicSetup.setHallType((short) 0);
      m_inhibitGuiEvents = false;
      this.updateHallCorrection(basicSetup.getHallType());
   }   

   private void setYaskawaPanasonicType()
   {
      m_inhibitGuiEvents = true;
      // Entry 1 pairs with code 1; this does not refresh hall correction, so the caller does that
      // itself.
      hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[1]);
      basicSetup.setHallType((short) 1);
      m_inhibitGuiEvents = false;      
   }
   
   private void handlePosEncChange()
   {
      // Same validate-then-rollback pattern as the motor encoder handler, restoring from the model
      // under inhibit.
      if (isDuplicateEncoderChoice())
      {
         m_inhibitGuiEvents = true;
         posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc()));
         m_inhibitGuiEvents = false;
         return;
      }
      else if (isSharedPins())
      {
         m_inhibitGuiEvents = true;
         posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc()));
         m_inhibitGuiEvents = false;
         return;         
      }
      short enc = AmplifierConstants.convertPosEncString((String)posEncComboBox.getSelectedItem()); 
      basicSetup.setPositionEnc(enc);
      // Radio buttons follow whether the new code actually sets a position encoder.
      enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));
      // Lets the wizard check its PWM input configuration against the new position encoder.
      basicSetup.checkPwmInputCFGConflict();
      // Passive mode is cleared in the model when no position encoder remains; initPassiveGui then
      // disables and unticks the box.
      if (!AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()))
         basicSetup.setPassiveMode(false);
      initPassiveGui();
   }
   
   /**
    * Only analog halls (code 2) can conflict. Motor codes 2, 7 and 5 clash, then any position type
    * that isAnalogFeedbackType accepts. With showMessage false the check is silent;
    * checkSetPosEncoderComboBox uses it that way.
    */
   protected boolean isHallInConflict(boolean showMessage)
   {
      short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
      if (hallType != 2) 
         return false;
      Short mtrEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());
      String msg = "You are not allowed to select Analog Hall\n" +
                   "and Motor Encoder Analog ";
      if ((mtrEnc.shortValue() == 2) || (mtrEnc.shortValue() == 7) || (mtrEnc.shortValue() == 5))
      {
         if (showMessage)
            displayDuplicateEncMsg(msg);
         return true;
      }

      // now compare with position encoder-not compatible with analog halls either
      String posEnc = (String)posEncComboBox.getSelectedItem();
      // A combo with no selection, for instance one holding no entries, cannot conflict.
      if (posEnc == null) 
         return false;
      
      msg = "You are not allowed to select Analog Hall\n" +
            "and Position Encoder Analog";
      if (isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc)))
      {
         if (showMessage)
            displayDuplicateEncMsg(msg);
         return true;
      }
      return false;
   }        
   
   /**
    * Hall conflicts are checked first and reported with a message. Position comparisons follow
    * only when position encoders are possible and one is chosen.
    */
   protected boolean isDuplicateEncoderChoice()
   {
      if (isHallInConflict(true))
         return true;

      // we can only compare with position encoder if it is capable of being set
      if (!basicSetup.posEncCapable)
         return false;

      String posEnc = (String)posEncComboBox.getSelectedItem();
      // Position code 0 means none, so nothing can clash.
      if (AmplifierConstants.convertPosEncString(posEnc) == 0)
         return false;
      
      String mtrEnc = (String)motorEncComboBox.getSelectedItem();
      String msg = "You are not allowed to select the same encoder inputs\n" +
                   "for both the Motor and Position encoders";
      // Identical display text, compared case-insensitively, means both use the same input.
      if (posEnc.compareToIgnoreCase(mtrEnc) == 0)
      {
         displayDuplicateEncMsg(msg);
         return true;
      }
      else if((((AmplifierConstants.convertMotorEncString(mtrEnc) == 11) 
               || (AmplifierConstants.convertMotorEncString(mtrEnc) == 14)) 
               || (AmplifierConstants.convertMotorEncString(mtrEnc) == 13)) 
                && (AmplifierConstants.convertPosEncString(posEnc) != 0))
      {
         msg = "You are not allowed to select a position encoder\n" +
               "with " + mtrEnc + " motor encoder.";
         CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Encoder Selection");
         return true;         
      }
      // now compare analog feedbacks
      if (isAnalogFeedbackType(AmplifierConstants.convertMotorEncString(mtrEnc)) && 
          (isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc))))
      {
         displayDuplicateEncMsg(msg);
         return true;         
      }         
       
      return false;
   }
   
   private boolean isAnalogFeedbackType(short encType)
   {
      // Codes 2, 4, 5 and 7 count as analog; any other code does not.
      switch (encType) {
         case 2:
         case 4:
         case 5:
         case 7:
            return true;
      }
      return false;
   }
        
   private void displayDuplicateEncMsg(String msg)
   {
      CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Encoder Selection");
   }   
   
   private void updateHallType()
   { //for selecting halltype combo box value
      // Enablement first, then the combo shows the stored hall code's text.
      initHallsGui();  
      hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));      
   }    
   
   // check whether Hall correction gui needs to be displayed and set
   private void updateHallCorrection(short hallType)
   {
      // The box is hidden when there are no halls or no motor encoder. Its tick still mirrors the
      // model while hidden.
      if (((hallType == 0) || (basicSetup.isMotorEncoderNone())))
         hallPhaseCorrectionCheckBox.setVisible(false);
      else
         hallPhaseCorrectionCheckBox.setVisible(true); 
      hallPhaseCorrectionCheckBox.setSelected(basicSetup.isHallCorrectionSet());
   }
   
   private void handleHallTypeChange()
   {
      // The model is updated before the rebuild, because initMotorEncoderComboBox reads the stored
      // hall type.
      short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
      basicSetup.setHallType(hallType);
      // get the hall correction from the model, and update the gui      
      updateHallCorrection(hallType);
      m_inhibitGuiEvents = true;
      // The inhibit flag keeps the rebuilt motor and position selections from firing their
      // handlers.
      initMotorEncoderComboBox();   // have to re-initialize this on a Hall Type change
      // Silently clears a position encoder that the new analog hall makes invalid.
      checkSetPosEncoderComboBox();
      m_inhibitGuiEvents = false;
   }   
   
   private void checkSetPosEncoderComboBox()
   {
      // see if an analog hall might conflict with an analog position encoder type
      if (this.isHallInConflict(false))
      {
         // Because the caller has events inhibited, handlePosEncChange will not run, so this
         // repeats its steps by hand: store none, show it, disable the type buttons and clear
         // passive mode.
         basicSetup.setPositionEnc((short) 0);
         posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc()));
         enablePosEncTypeGui(false);
         basicSetup.setPassiveMode(false);
         initPassiveGui();
      }
   }
    
   private boolean isUvSelected(short hallType, short mtrEncType)
   {
      // True only for hall 0 with motor encoder 1 on motor family 48. Example: hall 0, encoder 1,
      // family 48 → true; hall 1 with the same values → false.
      if ((hallType == 0) && (mtrEncType == 1) && 
          (basicSetup.getMotorFamily() == 48))
         return true;
      return false;   
   }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the widgets and the layout. The three combo handlers below return early while
        // m_inhibitGuiEvents is set; the check boxes and radio buttons write straight to the
        // wizard.
        buttonGroup1 = new ButtonGroup();
        hallTypeLabel = new JLabel();
        hallTypeComboBox = new JComboBox();
        hallPhaseCorrectionCheckBox = new JCheckBox();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox();
        posEncLabel = new JLabel();
        posEncComboBox = new JComboBox();
        posEncTypeLabel = new JLabel();
        posEncRotaryRadioButton = new JRadioButton();
        posEncLinearRadioButton = new JRadioButton();
        passiveModeCheckBox = new JCheckBox();
        jLabel1 = new JLabel();

        hallTypeLabel.setDisplayedMnemonic('h');
        hallTypeLabel.setLabelFor(hallTypeComboBox);
        hallTypeLabel.setText("Hall Type:");

        hallTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallTypeComboBoxActionPerformed(evt);
            }
        });

        hallPhaseCorrectionCheckBox.setMnemonic('c');
        hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
        hallPhaseCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallPhaseCorrectionCheckBoxActionPerformed(evt);
            }
        });

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Encoder:");

        motorEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setLabelFor(posEncComboBox);
        posEncLabel.setText("Position Encoder:");

        posEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncComboBoxActionPerformed(evt);
            }
        });

        posEncTypeLabel.setText("Position Encoder Type:");

        // Rotary and linear share one group; initGui later adds the hidden button to it.
        buttonGroup1.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary");
        posEncRotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncRotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncRotaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear");
        posEncLinearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncLinearRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncLinearRadioButtonActionPerformed(evt);
            }
        });

        passiveModeCheckBox.setMnemonic('s');
        passiveModeCheckBox.setText("Use Position Encoder In Passive (Monitor) Mode ");
        passiveModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        passiveModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        passiveModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passiveModeCheckBoxActionPerformed(evt);
            }
        });

        // Style 1 is Font.BOLD.
        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Feedback Options");

        // Layout from the swing-layout library; the size numbers below are pixel gaps and widths.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(posEncLabel)
                            .add(motorEncLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, motorEncComboBox, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, posEncComboBox, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(hallTypeLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                    .add(hallPhaseCorrectionCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton))
                    .add(posEncTypeLabel)
                    .add(passiveModeCheckBox))
                .addContainerGap(150, Short.MAX_VALUE))
        );
        // Forces both encoder combos to the same width.
        layout.linkSize(new Component[] {motorEncComboBox, posEncComboBox}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(hallTypeLabel)
                    .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(hallPhaseCorrectionCheckBox)
                .addPreferredGap(LayoutStyle.RELATED, 21, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(posEncLabel))
                .add(23, 23, 23)
                .add(posEncTypeLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .add(17, 17, 17)
                .add(passiveModeCheckBox)
                .add(22, 22, 22))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void passiveModeCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_passiveModeCheckBoxActionPerformed
       // Ticking asks for confirmation first. A No answer unticks the box and returns without
       // touching the model. Unticking stores false directly.
       if (passiveModeCheckBox.isSelected())
       {
         int response = CmeMsgBox.displayYesNoDialog(basicSetup, 
            "When Passive Mode is selected, the Position Encoder will not be used to control position loop.\n" +     
            "The Motor Encoder will control the position loop and the Position encoder can be monitored externally.\n" +
            "Do you want to continue?", "Passive Position Encoder", 1);         
         // Any response other than NO_OPTION keeps the tick and stores it.
         if (response ==  JOptionPane.NO_OPTION)
         {
            passiveModeCheckBox.setSelected(false);
            return;
         }   
       }   
       basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
    }//GEN-LAST:event_passiveModeCheckBoxActionPerformed

    private void hallPhaseCorrectionCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallPhaseCorrectionCheckBoxActionPerformed
       basicSetup.setHallCorrection(hallPhaseCorrectionCheckBox.isSelected());
    }//GEN-LAST:event_hallPhaseCorrectionCheckBoxActionPerformed

    private void posEncLinearRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncLinearRadioButtonActionPerformed
       // Replaces the whole type value with 16, the value enablePosEncTypeGui tests as linear.
       basicSetup.setPositionEncType((short) 16);        
    }//GEN-LAST:event_posEncLinearRadioButtonActionPerformed

    private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncRotaryRadioButtonActionPerformed
       // Writes 0, which enablePosEncTypeGui shows as rotary.
       basicSetup.setPositionEncType((short) 0);        
    }//GEN-LAST:event_posEncRotaryRadioButtonActionPerformed

    private void posEncComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncComboBoxActionPerformed
      // Skips selections made by code under the inhibit flag.
      if (m_inhibitGuiEvents) return;
      handlePosEncChange();
    }//GEN-LAST:event_posEncComboBoxActionPerformed

    private void motorEncComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motorEncComboBoxActionPerformed
      if (m_inhibitGuiEvents) return;
      // Checks the new encoder together with the stored hall type for the UV case before the
      // general change handling runs.
      short mtrEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem()); 
      if (isUvSelected(basicSetup.getHallType(), mtrEnc) && (!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()))
      {
         CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
         m_inhibitGuiEvents = true;
         // Puts back the stored selection under inhibit so the rollback does not re-enter this
         // handler.
         motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));
         m_inhibitGuiEvents = false;
         return;
      }
      handleMotorEncChange();
    }//GEN-LAST:event_motorEncComboBoxActionPerformed

    private void hallTypeComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallTypeComboBoxActionPerformed
      if (m_inhibitGuiEvents) return;
      // Checks the new hall type together with the stored encoder; the hall path then runs the
      // shared-pin check, while duplicate checks happen inside the motor and position handlers.
      short halls =  AmplifierConstants.convertHallTypeString((String) hallTypeComboBox.getSelectedItem());
      if (isUvSelected(halls, basicSetup.getMotorEncoder()) && (!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()))
      {
         CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
         m_inhibitGuiEvents = true;
         hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
         m_inhibitGuiEvents = false;
         return;
      }
      if (this.isSharedPins())
      {
         m_inhibitGuiEvents = true;
         hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
         m_inhibitGuiEvents = false;
         return;
      }
      // Only reached when neither the UV nor the shared-pin check rejected the selection.
      handleHallTypeChange();   
    }//GEN-LAST:event_hallTypeComboBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JCheckBox hallPhaseCorrectionCheckBox;
    private JComboBox hallTypeComboBox;
    private JLabel hallTypeLabel;
    private JLabel jLabel1;
    private JComboBox motorEncComboBox;
    private JLabel motorEncLabel;
    private JCheckBox passiveModeCheckBox;
    /**
     * Filled only in initGui, and only when the wizard allows position encoders.
     */
    private JComboBox posEncComboBox;
    private JLabel posEncLabel;
    private JRadioButton posEncLinearRadioButton;
    private JRadioButton posEncRotaryRadioButton;
    private JLabel posEncTypeLabel;
    // End of variables declaration//GEN-END:variables
}
