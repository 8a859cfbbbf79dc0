/*
 * A Swing wizard page that edits brake/stop timing, activation velocity, the fault-stop option and
 * motor wiring check values for the drive selected in MainApplication.progMgr.ampInUse. The
 * constructor builds a two-tab form, and every time the page is made visible it reloads the fields
 * from the wizard's shared BrakeParams and enables or hides controls based on drive features and
 * motor type. Each text field commits when Enter is pressed or when it loses focus; both paths
 * call a handle method that sends the text to the drive through setParameter. BrakeParams is
 * updated only if the drive accepts the value; otherwise the field is reset to the last accepted
 * value. The inherited m_inhibitGuiEvents flag is set while a commit runs, so GUI events raised
 * during that time are dropped.
 */
package com.peltetro.cme2;

import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class BasicSetupBrake extends CME2Panel {

    /**
     * The same BrakeParams object the wizard holds, taken by reference, so values accepted here
     * are seen by the wizard and by getBrakeParams callers without any copy step.
     */
    private final BasicSetupData.BrakeParams brakeParams;
    private final BasicSetupWizard basicSetup;


	/**
	 * Creates new form BasicSetupBrake
	 * @param bs The basic setup wizard
	 */
	public BasicSetupBrake(BasicSetupWizard bs) {

        // The wizard must be assigned before brakeParams, which is read from the wizard's field on
        // the next line.
        basicSetup = bs;
        brakeParams = basicSetup.brakeParams;
        // setName is final, so this call from the constructor cannot dispatch to a subclass
        // override before the subclass is initialised.
        this.setName("BrakeStop");

		initComponents();
	}	// end constructor
    
    @Override
	public final void setName(String name) {
		super.setName(name);
	}

    /**
     * Reloads the fields before the page is shown, so returning to this page always shows the
     * current BrakeParams values rather than stale text.
     */
    @Override
	public void setVisible(boolean visible) {
		if (visible) {
			initGui();
		}
		super.setVisible(visible);
	}

    /**
     * Returns the shared object itself, so callers see and can change the same state this page
     * edits.
     */
    public BasicSetupData.BrakeParams getBrakeParams() { return brakeParams; }

	/**
	 * Copies the stored values into the fields and applies feature checks; runs on every show, so
	 * a change of drive or motor type between visits takes effect here.
	 */
	private void initGui() {

		// Replaces the "rpm" placeholder set during form building with the unit text currently
		// chosen in Unit, so the label matches the units passed to the drive for the velocity
		// parameter.
		velocityUnitLabel.setText(Unit.getVelocityUnitsString());
		
		delayTimeTextField.setText(brakeParams.getBrakeDelayTime());
	    velocityTextField.setText(brakeParams.getBrakeActivationVel());
	    pwmDelayTextField.setText(brakeParams.getPwmBrakeResponseTime());
	    mtrCheckDelayTextField.setText(brakeParams.getMtrCheckDelay());
	    mtrCheckCurrentTextField.setText(brakeParams.getMtrCheckCurrent());
        
        // only show the fault option if the drive supports it
        if (MainApplication.progMgr.ampInUse.features.isBrakeForFaultsAvailable()) {
            faultCheckBox.setVisible(true);
	        faultCheckBox.setSelected(brakeParams.getFaultUsesBrake());
        }
        else {
            faultCheckBox.setVisible(false);
        }
        
        // motor wire check needs a brushless motor and a drive that supports it
        final boolean motorWireCheckCapable = 
			brakeParams.isBrushlessMotor() &&
			MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable();

        // Index 1 is the "Motor Wiring Detection" tab, added second when the form is built;
        // disabling it together with its two fields stops wiring-check values from being edited
        // when the check is not available.
        jTabbedPane1.setEnabledAt(1, motorWireCheckCapable);
        mtrCheckDelayTextField.setEnabled(motorWireCheckCapable);
        mtrCheckCurrentTextField.setEnabled(motorWireCheckCapable);
        
        // A disabled tab could still be the selected one from an earlier visit, so selection is
        // forced back to the Brake/Stop tab.
        if (!motorWireCheckCapable) {
            jTabbedPane1.setSelectedIndex(0);
        }
	}

	/**
	 * Returns true when the drive accepts newValue for paramId in the given units, which is the
	 * case when setParameterLocalValue returns null. On a non-null message, the warning shows that
	 * text with the parameter's max and min in the same units appended, and the method returns
	 * false.
	 */
	private boolean setParameter(short paramId, short units, String newValue) {
		
		String errorMsg = MainApplication.progMgr.ampInUse.
				setParameterLocalValue(paramId, newValue, units);
		
		if (errorMsg != null) {
			// Show the allowed range along with the error.
			String value = MainApplication.progMgr.ampInUse.
					getParameterMaxValue(paramId, units);

			errorMsg += "\nMax Value is: " + value;
			
			value = MainApplication.progMgr.ampInUse.
				getParameterMinValue(paramId, units);
		
			errorMsg += "\nMin Value is: " + value;
			
			// The dialog is shown only on failure; callers decide how to restore the field and
			// where focus goes.
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Commits the brake delay field as parameter 83 with unit code 36. On rejection it restores
	 * the last accepted text and returns false; on success it stores the text in BrakeParams and
	 * returns true.
	 */
	private boolean handleBrakeDelayTime() {
        
		short paramId = 83;
		
		// Set before the drive call so focus-lost or action events raised by the warning dialog,
		// requestFocus or setText below return early instead of running this commit again.
		m_inhibitGuiEvents = true;
            
		if (!setParameter(paramId, (short) 36, delayTimeTextField.getText())) {
			delayTimeTextField.requestFocus();
	        // Restoring from BrakeParams means the field's text always matches what the drive last
	        // accepted. For example, with a stored value of "20", a rejected "abc" reverts to
	        // "20", and the next focus loss finds the text equal and skips validation.
	        delayTimeTextField.setText(brakeParams.getBrakeDelayTime());
			m_inhibitGuiEvents = false;
			return false;
		}

        // Stores the field text, not a value converted by the drive, so BrakeParams keeps exactly
        // what the user typed.
        brakeParams.setBrakeDelayTime(delayTimeTextField.getText());
		
		// Cleared on both paths; if it were left true, every later event handler on this page
		// would return early.
		m_inhibitGuiEvents = false;
		return true;
    }

	/**
	 * Same commit pattern as handleBrakeDelayTime, for parameter 85, in the velocity units
	 * currently reported by Unit rather than a fixed unit code.
	 */
	private boolean handleBrakeActivationVelocity() {
        
		short paramId = 85;

		m_inhibitGuiEvents = true;

		if (!setParameter(paramId, Unit.getVelocityUnits(), velocityTextField.getText())) {
			velocityTextField.requestFocus();
	        velocityTextField.setText(brakeParams.getBrakeActivationVel());
			m_inhibitGuiEvents = false;
			return false;
		}

        brakeParams.setBrakeActivationVel(velocityTextField.getText());

		m_inhibitGuiEvents = false;
		return true;
    }

	/**
	 * Same commit pattern for the PWM brake response time, parameter 84, using unit code 36 as the
	 * brake delay does.
	 */
	private boolean handlePwmDelayTime() {
        
		short paramId = 84;

		m_inhibitGuiEvents = true;

		if (!setParameter(paramId, (short) 36, pwmDelayTextField.getText())) {
			pwmDelayTextField.requestFocus();
	        pwmDelayTextField.setText(brakeParams.getPwmBrakeResponseTime());
			m_inhibitGuiEvents = false;
			return false;
		}

        brakeParams.setPwmBrakeResponseTime(pwmDelayTextField.getText());

		m_inhibitGuiEvents = false;
		return true;
    }

	/**
	 * Same commit pattern for the brake hold time on enable, parameter 347 with unit code 36; its
	 * field can be edited only when initGui found the wiring check available.
	 */
	private boolean handleMtrCheckDelayTime() {

		short paramId = 347;

		m_inhibitGuiEvents = true;

		if (!setParameter(paramId, (short) 36, mtrCheckDelayTextField.getText())) {
			mtrCheckDelayTextField.requestFocus();
	        mtrCheckDelayTextField.setText(brakeParams.getMtrCheckDelay());
			m_inhibitGuiEvents = false;
			return false;
		}

        brakeParams.setMtrCheckDelay(mtrCheckDelayTextField.getText());
		m_inhibitGuiEvents = false;
		return true;
    }

	/**
	 * Same commit pattern for the motor check current, parameter 413 with unit code 37, which is
	 * the only field here using that code.
	 */
	private boolean handleMtrCheckCurrent() {

		short paramId = 413;

		m_inhibitGuiEvents = true;

		if (!setParameter(paramId, (short) 37, mtrCheckCurrentTextField.getText())) {
			mtrCheckCurrentTextField.requestFocus();
	        mtrCheckCurrentTextField.setText(brakeParams.getMtrCheckCurrent());
			m_inhibitGuiEvents = false;
			return false;
		}

        brakeParams.setMtrCheckCurrent(mtrCheckCurrentTextField.getText());
		m_inhibitGuiEvents = false;
		return true;
    }

    /**
     * Unlike the text fields, the checkbox state goes only into BrakeParams; no drive parameter is
     * set and no validation runs.
     */
    private void handleFaultUsesBrake() {
        brakeParams.setFaultUsesBrake(faultCheckBox.isSelected());
    }
    
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
	// Builds both tab panels, their labels, fields and listeners, and then the outer layout. The
	// fields hold no values yet; initGui fills them when the page is shown.
	jTabbedPane1= new JTabbedPane();
	jPanel2= new JPanel();
	jLabel2= new JLabel();
	jLabel3= new JLabel();
	delayTimeTextField= new JTextField();
	jLabel6= new JLabel();
	jLabel4= new JLabel();
	velocityTextField= new JTextField();
	velocityUnitLabel= new JLabel();
	jLabel5= new JLabel();
	pwmDelayTextField= new JTextField();
	jLabel7= new JLabel();
	faultCheckBox= new JCheckBox();
	jPanel3= new JPanel();
	diagramLabel= new JLabel();
	delayLabel= new JLabel();
	mtrCheckDelayTextField= new JTextField();
	delayUnitsLabel= new JLabel();
	currentLabel= new JLabel();
	mtrCheckCurrentTextField= new JTextField();
	currentUnitsLabel= new JLabel();


	// The image is loaded as a classpath resource; ImageIcon's URL constructor fails if
	// getResource finds nothing and returns null.
	jLabel2.setIcon(new ImageIcon(
			getClass().getResource("/com/peltetro/cme2/Images/brake.gif")));
			
			jLabel3.setDisplayedMnemonic('b');
			jLabel3.setLabelFor(delayTimeTextField);
			jLabel3.setText("Brake/Stop Delay Time:");
			
			delayTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
			// Every text field gets both a focus listener and an action listener, so a value is
			// committed whether the user tabs away or presses Enter.
			delayTimeTextField.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent evt) {
                    delayTimeTextFieldFocusLost(evt);
                }
            });
            delayTimeTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    delayTimeTextFieldActionPerformed(evt);
                }
            });
            
            jLabel6.setText("ms");
            
            jLabel4.setDisplayedMnemonic('s');
            jLabel4.setLabelFor(velocityTextField);
            jLabel4.setText("Brake/Stop Activation Velocity:");
            
            velocityTextField.setHorizontalAlignment(SwingConstants.TRAILING);
            velocityTextField.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent evt) {
                    velocityTextFieldFocusLost(evt);
                }
            });
            velocityTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    velocityTextFieldActionPerformed(evt);
                }
            });
            
            velocityUnitLabel.setText("rpm");
            
            jLabel5.setDisplayedMnemonic('p');
            jLabel5.setLabelFor(pwmDelayTextField);
            jLabel5.setText("PWM Delay Brake/Stop Response Time:");
            
            pwmDelayTextField.setHorizontalAlignment(SwingConstants.TRAILING);
            pwmDelayTextField.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent evt) {
                    pwmDelayTextFieldFocusLost(evt);
                }
            });
            pwmDelayTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    pwmDelayTextFieldActionPerformed(evt);
                }
            });
            
            jLabel7.setText("ms");
            
            // The tooltip describes the option; whether the box is visible at all is decided per
            // drive in initGui.
            faultCheckBox.setText("Fault Activated Controlled Stop");
            faultCheckBox.setToolTipText("Brake activation will be used on a fault condition instead of disable");
            faultCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    faultCheckBoxActionPerformed(evt);
                }
            });
            
            // Three rows of label, field and unit, each aligned on its baseline, sit below the
            // brake image, with the fault checkbox last. The three fields share one resizable
            // column that starts at 60 pixels wide.
            GroupLayout jPanel2Layout= new GroupLayout(jPanel2);
            jPanel2.setLayout(jPanel2Layout);
            jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addComponent(jLabel2)
			.addGroup(jPanel2Layout.createSequentialGroup()
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addComponent(jLabel5)
			.addComponent(jLabel4)
			.addComponent(jLabel3))
			.addPreferredGap(ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
			.addComponent(delayTimeTextField, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
			.addComponent(velocityTextField)
			.addComponent(pwmDelayTextField))
			.addPreferredGap(ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addComponent(jLabel6)
			.addComponent(velocityUnitLabel)
			.addComponent(jLabel7)))
			.addComponent(faultCheckBox))
			.addContainerGap(23, Short.MAX_VALUE))
			);
			jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabel2)
			.addGap(18, 18, 18)
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
			.addComponent(jLabel3)
			.addComponent(delayTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel6))
			.addPreferredGap(ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
			.addComponent(jLabel4)
			.addComponent(velocityTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(velocityUnitLabel))
			.addPreferredGap(ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
			.addComponent(jLabel5)
			.addComponent(pwmDelayTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel7))
			.addGap(18, 18, 18)
			.addComponent(faultCheckBox)
			.addContainerGap(32, Short.MAX_VALUE))
			);
			// Tab order matters: this tab is index 0, and initGui refers to the wiring tab by
			// index 1.
			jTabbedPane1.addTab("Brake/Stop", jPanel2);
			
			diagramLabel.setIcon(new ImageIcon(
					getClass().getResource("/com/peltetro/cme2/Images/MtrWireCheck.jpg")));
					
					delayLabel.setDisplayedMnemonic('b');
					delayLabel.setLabelFor(mtrCheckDelayTextField);
					delayLabel.setText("Brake Hold Time On Enable:");
					delayLabel.setToolTipText("");
					
					mtrCheckDelayTextField.setHorizontalAlignment(SwingConstants.TRAILING);
					mtrCheckDelayTextField.addFocusListener(new FocusAdapter() {
							@Override
							public void focusLost(FocusEvent evt) {
                            mtrCheckDelayTextFieldFocusLost(evt);
                        }
                    });
                    mtrCheckDelayTextField.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            mtrCheckDelayTextFieldActionPerformed(evt);
                        }
                    });
                    
                    delayUnitsLabel.setText("ms");
                    
                    currentLabel.setDisplayedMnemonic('m');
                    currentLabel.setLabelFor(mtrCheckCurrentTextField);
                    currentLabel.setText("Motor Check Current:");
                    
                    mtrCheckCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
                    mtrCheckCurrentTextField.addFocusListener(new FocusAdapter() {
							@Override
							public void focusLost(FocusEvent evt) {
                            mtrCheckCurrentTextFieldFocusLost(evt);
                        }
                    });
                    mtrCheckCurrentTextField.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            mtrCheckCurrentTextFieldActionPerformed(evt);
                        }
                    });
                    
                    currentUnitsLabel.setText("A");
                    
                    // Same label, field and unit grid as the Brake/Stop tab, with two rows below
                    // the wiring diagram and a 47-pixel minimum field column.
                    GroupLayout jPanel3Layout= new GroupLayout(jPanel3);
                    jPanel3.setLayout(jPanel3Layout);
                    jPanel3Layout.setHorizontalGroup(
					jPanel3Layout.createParallelGroup(Alignment.LEADING)
					.addGroup(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
					.addComponent(diagramLabel)
					.addGroup(jPanel3Layout.createSequentialGroup()
					.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
					.addComponent(delayLabel)
					.addComponent(currentLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
					.addComponent(mtrCheckDelayTextField, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
					.addComponent(mtrCheckCurrentTextField))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
					.addComponent(delayUnitsLabel)
					.addComponent(currentUnitsLabel))))
					.addContainerGap(21, Short.MAX_VALUE))
					);
					jPanel3Layout.setVerticalGroup(
					jPanel3Layout.createParallelGroup(Alignment.LEADING)
					.addGroup(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(diagramLabel)
					.addGap(18, 18, 18)
					.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(delayLabel)
					.addComponent(mtrCheckDelayTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(delayUnitsLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(currentLabel)
					.addComponent(mtrCheckCurrentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(currentUnitsLabel))
					.addContainerGap(69, Short.MAX_VALUE))
					);
					jTabbedPane1.addTab("Motor Wiring Detection", jPanel3);
					
					GroupLayout layout= new GroupLayout(this);
					setLayout(layout);
					layout.setHorizontalGroup(
					layout.createParallelGroup(Alignment.LEADING)
					.addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					);
					// The tab pane is given a fixed preferred height of 440 inside this panel.
					layout.setVerticalGroup(
					layout.createParallelGroup(Alignment.LEADING)
					.addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 440, GroupLayout.PREFERRED_SIZE)
					);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Enter commits without comparing against the stored value, so it always calls the drive, even
	 * when the text is unchanged.
	 */
	private void delayTimeTextFieldActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) return;

		// Focus moves on only after a successful commit; on failure the handle method has already
		// put focus back in this field.
		if (handleBrakeDelayTime()) {
			delayTimeTextField.transferFocus();
		}
	}
	

	private void velocityTextFieldActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) return;
        
		if (handleBrakeActivationVelocity()) {
			velocityTextField.transferFocus();
		}
	}
	

	private void pwmDelayTextFieldActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) return;
        
		if (handlePwmDelayTime()) {
			pwmDelayTextField.transferFocus();
		}
	}
	

	/**
	 * A focus loss commits only changed text, so tabbing through the page without edits does not
	 * call the drive.
	 */
	private void delayTimeTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents) return;
        
        // compareTo returning 0 means the strings are exactly equal; text that differs only in
        // spacing or format, such as "20.0" against "20", still counts as a change and is sent.
        if (delayTimeTextField.getText().compareTo(brakeParams.getBrakeDelayTime()) == 0) {
            return;
        }
        
		// The handle method already requested focus on failure; asking again here keeps focus in
		// the field after the focus change that triggered this event.
		if (!handleBrakeDelayTime()) {
			delayTimeTextField.requestFocus();
		}
	}
	

	/**
	 * Focus-loss commit for the velocity field, skipped when the text equals the stored activation
	 * velocity.
	 */
	private void velocityTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents) return;

		if (velocityTextField.getText().compareTo(brakeParams.getBrakeActivationVel()) == 0) {
			return;
		}
		
		if (!handleBrakeActivationVelocity()) {
			velocityTextField.requestFocus();
		}
	}
	

	/**
	 * Focus-loss commit for the PWM response time field, following the same skip-if-unchanged
	 * rule.
	 */
	private void pwmDelayTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents) return;

		if (pwmDelayTextField.getText().compareTo(brakeParams.getPwmBrakeResponseTime()) == 0) {
			return;
		}
		
		if (!handlePwmDelayTime()) {
			pwmDelayTextField.requestFocus();
		}
	}

	/**
	 * Focus-loss commit for the brake hold time; when the field is disabled it cannot hold focus,
	 * so this does not run.
	 */
	private void mtrCheckDelayTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents) return;

		if (mtrCheckDelayTextField.getText().compareTo(brakeParams.getMtrCheckDelay()) == 0) {
			return;
		}

		if (!handleMtrCheckDelayTime()) {
			mtrCheckDelayTextField.requestFocus();
		}
	}

	/**
	 * Enter commits the hold time and moves focus on only if the drive accepted it.
	 */
	private void mtrCheckDelayTextFieldActionPerformed(ActionEvent evt) {

		if (m_inhibitGuiEvents) return;

		if (handleMtrCheckDelayTime()) {
			mtrCheckDelayTextField.transferFocus();
		}
	}

	/**
	 * Focus-loss commit for the motor check current, skipped when the text equals the stored
	 * value.
	 */
	private void mtrCheckCurrentTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents) return;

		if (mtrCheckCurrentTextField.getText().compareTo(brakeParams.getMtrCheckCurrent()) == 0) {
			return;
		}

		if (!handleMtrCheckCurrent()) {
			mtrCheckCurrentTextField.requestFocus();
		}
	}

	/**
	 * Enter commits the motor check current unconditionally, then moves focus on after success.
	 */
	private void mtrCheckCurrentTextFieldActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) return;


		if (handleMtrCheckCurrent()) {
			mtrCheckCurrentTextField.transferFocus();
		}
	}

    /**
     * Also checks the inhibit flag, so a checkbox click that arrives while a text field commit is
     * running is dropped.
     */
    private void faultCheckBoxActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) return;
        
        handleFaultUsesBrake();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel currentLabel;
	private JLabel currentUnitsLabel;
	private JLabel delayLabel;
	private JTextField delayTimeTextField;
	private JLabel delayUnitsLabel;
	private JLabel diagramLabel;
	/**
	 * Hidden by initGui when the drive does not offer brake use on faults; its stored value is
	 * then left unchanged.
	 */
	private JCheckBox faultCheckBox;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JPanel jPanel2;
	private JPanel jPanel3;
	/**
	 * Holds the Brake/Stop panel at index 0 and the wiring check panel at index 1.
	 */
	private JTabbedPane jTabbedPane1;
	private JTextField mtrCheckCurrentTextField;
	private JTextField mtrCheckDelayTextField;
	private JTextField pwmDelayTextField;
	private JTextField velocityTextField;
	private JLabel velocityUnitLabel;
	// End of variables declaration//GEN-END:variables

}
