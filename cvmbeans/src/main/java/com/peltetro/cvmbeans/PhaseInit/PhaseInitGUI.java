package com.peltetro.cvmbeans.PhaseInit;

import com.peltetro.cvmbeans.BeanParamData;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmBeanUtils;
import com.peltetro.cvmbeans.CvmDataEvent;
import com.peltetro.cvmbeans.CvmGui;
import com.peltetro.util.AmplifierConstants;

import javax.swing.JTextField;

/**
 * Swing panel holding the phase current, phase time and wait option of a PhaseInit bean. It
 * reports edits to the bean as data events.
 */
public class PhaseInitGUI  extends javax.swing.JPanel implements CvmGui {
    /** The object id for phase init desired phase current
        The param of this object describes the phase init current. */
    static final short ID_PHASE_CRNT = 228;
    /** The param of this object describes the phase init time. */
    static final short ID_PHASE_TIME = 229;
    // The object's CvmBean.
    CvmBean bean;
    // The CVM bean's parameter/optional data.
    BeanParamData paramData[];
    /**
     * paramCrnt and paramTime are the same objects as paramData[0] and paramData[1]. GenerateAsm
     * writes them into the block in this order, and copyBeanData indexes them the same way.
     */
    BeanParamData paramCrnt;
    BeanParamData paramTime;
    private BeanParamData optionalData[];
    // Index for the optional data (little bit settings).
    static final int OPTIONAL_INDEX_WAIT = 0;
    /** Creates new form PhaseInitGUI */
    public PhaseInitGUI(CvmBean bean) {
	// Creates the widgets that the setters and event handlers below rely on.
	initComponents();
	this.bean = bean;
	this.paramCrnt = new BeanParamData(ID_PHASE_CRNT, "0", "0",
	    "A", (short) 0);
	this.paramTime = new BeanParamData(ID_PHASE_TIME, "0", "0",
	    "ms", (short) 0);
	this.paramData = new BeanParamData[] { this.paramCrnt, this.paramTime };
	//-- The wait-for-completion option.
	BeanParamData optData = new BeanParamData(
	    (short) 4099,
	    "true",
	    "true",
	    "",
	    (short) 5);
	// Id 4099 is the case updateGUI handles for the wait option. Its "true" default matches the
	// checkbox, which starts selected.
	this.optionalData = new BeanParamData[] { optData };
    }
    /** Returns the data for this CVM bean. */
    public BeanParamData[] getParamData() { return paramData; }
    /** Return the optional data for this CVM bean. */
    public BeanParamData[] getOptionalData() { return optionalData; }
    /** Set the operating mode. */
    public void setCVMOpMode(short opmode){
	boolean isEnabled;
	// Inputs are editable only for an op mode of zero or below. Any positive mode disables every
	// field and label.
	isEnabled = (opmode <= 0);
	this.tfCrnt.setEnabled(isEnabled);
	this.tfTime.setEnabled(isEnabled);
	this.waitCheckBox.setEnabled(isEnabled);
	this.phaseCurrentLabel.setEnabled(isEnabled);
	this.phaseTimeLabel.setEnabled(isEnabled);
	this.phaseCurrentUnitLabel.setEnabled(isEnabled);
	this.phaseTimeUnitLabel.setEnabled(isEnabled);
    }
    /** Determines the viewable data in the CVM bean GUI.
     * The viewable data is selected according to the type of the
     * supplied data.  If the supplied data is a register then it
     * is added to the register data.  All other data is placed into
     * the user value data. */
    public void updateGUI(BeanParamData bind) {
	// data holds "R<n>" for a register and the user value otherwise. Only the time case uses it.
	String data;
	Boolean bData;
	if (bind.isRegister())
	    data = "R" + bind.getRegister();
	else
	    data = bind.getUserValue();
	switch (bind.getId()) {
	    case ID_PHASE_CRNT:
		if (bind.isRegister()) {
		    this.tfCrnt.setText("R" + bind.getRegister());
		    // A register shows the default amps unit label, while a literal value shows "A".
		    this.phaseCurrentUnitLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_AMPS);
		}
		else {
		    this.tfCrnt.setText(bind.getUserValue());
		    this.phaseCurrentUnitLabel.setText("A");
		}
		// Copies the fields into the existing slot instead of replacing it, so paramCrnt stays the
		// same object as paramData[0].
		copyBeanData(0, bind);
		break;
	    case ID_PHASE_TIME:
		this.tfTime.setText(data);
		copyBeanData(1, bind);
		break;
	    //-- The wait option.
	    case 4099:
		// Boolean parsing gives true only for "true" in any letter case. Any other text, including
		// null, unchecks the box.
		bData = new Boolean(bind.getUserValue());
		this.waitCheckBox.setSelected(bData.booleanValue());
		optionalData[OPTIONAL_INDEX_WAIT].setUserValue(bind.getUserValue());
		break;
	}
    }
    /** Copy the data from the specified BeanParmData.
     * @param index The PrameData index to store the CVM BeanParmData.
     * @param bean The CVM bean to copy. */
    private void copyBeanData(int index, BeanParamData bean) {
	// Copies field by field. When bean already is paramData[index], as after an edit through
	// ParamActionPerformed, this rewrites the same values.
	paramData[index].setUserValue(bean.getUserValue());
	paramData[index].setAmplifierValue(bean.getAmplifierValue());
	paramData[index].setUnits(bean.getUnits());
	paramData[index].setRegister(bean.getRegister());
    }
    /** Returns whether waiting for phase init to finish has been chosen. */
    public boolean getWaitDone(){
	// Reads the checkbox rather than optionalData, so GenerateAsm follows what is on screen.
	return this.waitCheckBox.isSelected();
    }
    /** Turns on/off waiting for phase init to finish. */
    public void setWaitDone(boolean done) {
	// Updates the stored option and the checkbox without firing a data event. DecodeCVM uses it
	// this way.
	optionalData[OPTIONAL_INDEX_WAIT].setUserValue(Boolean.toString(done));
	optionalData[OPTIONAL_INDEX_WAIT].setAmplifierValue(Boolean.toString(done));
	(this.waitCheckBox).setSelected(done);
    }
    /** Fires/Sets the user value. */
    private void guiDataChanged(short type, BeanParamData binder) {
	// The event source is the owning bean, not this panel.
	CvmDataEvent ev = new CvmDataEvent(this.bean);
	ev.setParamData(binder);
	ev.setEventType(type);
	//-- The register/value has modified so propgate the modification.
	this.bean.fireDataEvent(ev);
    }
    /** Called when the Param objects have changed. */
    private void ParamActionPerformed(BeanParamData bean, JTextField tField) {
	// A non-negative result means the text named a register. The number is stored on the parameter
	// even when it is negative.
	int register = CvmBeanUtils.registerNumber(tField.getText());
	bean.setRegister(register);
	//-- The event.
	CvmDataEvent ev = new CvmDataEvent(this.bean);
	ev.setParamData(bean);
	//-- If the register is valid set it.
	if (register >= 0 ) {
	    // Register text is normalised to "R<n>" and reported as event type 3, and the user value
	    // is left as it was. A literal is stored as the user value and reported as type 0.
	    tField.setText("R" + register);
	    ev.setEventType((short) 3);
	} else {
	    bean.setUserValue(tField.getText());
	    ev.setEventType((short) 0);
	}
	//-- Update the GUI.
	this.updateGUI(bean);
	//-- Let the objects know.
	this.bean.fireDataEvent(ev);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        phaseCurrentLabel = new javax.swing.JLabel();
        phaseTimeLabel = new javax.swing.JLabel();
        tfCrnt = new javax.swing.JTextField();
        tfTime = new javax.swing.JTextField();
        phaseTimeUnitLabel = new javax.swing.JLabel();
        phaseCurrentUnitLabel = new javax.swing.JLabel();
        waitCheckBox = new javax.swing.JCheckBox();

        setLayout(new java.awt.GridBagLayout());

        setMinimumSize(new java.awt.Dimension(250, 150));
        setPreferredSize(new java.awt.Dimension(250, 150));
        phaseCurrentLabel.setDisplayedMnemonic('c');
        phaseCurrentLabel.setLabelFor(tfCrnt);
        phaseCurrentLabel.setText("Phase Current:");
        // With default gridx and gridy, the current label, field and unit label are placed left to
        // right in row 0.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 3);
        add(phaseCurrentLabel, gridBagConstraints1);

        phaseTimeLabel.setDisplayedMnemonic('t');
        phaseTimeLabel.setLabelFor(tfTime);
        phaseTimeLabel.setText("Phase Time:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 1, 4, 3);
        add(phaseTimeLabel, gridBagConstraints1);

        tfCrnt.setColumns(5);
        tfCrnt.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfCrnt.setToolTipText("Phase initialization current.");
        tfCrnt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfCrntActionPerformed(evt);
            }
        });
        tfCrnt.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCrntFocusLost(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(3, 0, 3, 0);
        add(tfCrnt, gridBagConstraints1);

        tfTime.setColumns(5);
        tfTime.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfTime.setToolTipText("Phase initialization time.");
        tfTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfTimeActionPerformed(evt);
            }
        });
        tfTime.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfTimeFocusLost(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(tfTime, gridBagConstraints1);

        phaseTimeUnitLabel.setText("ms");
        phaseTimeUnitLabel.setText("ms");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 6, 0, 3);
        add(phaseTimeUnitLabel, gridBagConstraints1);

        phaseCurrentUnitLabel.setText("A");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 7, 0, 5);
        add(phaseCurrentUnitLabel, gridBagConstraints1);

        waitCheckBox.setMnemonic('w');
        // Starts selected to match the "true" default of the wait option data.
        waitCheckBox.setSelected(true);
        waitCheckBox.setText("Wait for Phase Initialization");
        waitCheckBox.setToolTipText("Wait for Phase to initilize.");
        waitCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                waitCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        // The checkbox spans the label and field columns of the third row.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 0);
        add(waitCheckBox, gridBagConstraints1);

    }//GEN-END:initComponents
    
    private void waitCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_waitCheckBoxActionPerformed
	this.optionalData[OPTIONAL_INDEX_WAIT].setUserValue(Boolean.toString(this.waitCheckBox.isSelected()));
        guiDataChanged((short) 3, this.optionalData[OPTIONAL_INDEX_WAIT]);
    }//GEN-LAST:event_waitCheckBoxActionPerformed
    
    
    
    /**
     * Both Enter and focus loss run the same handler, so one edit can fire its event twice.
     */
    private void tfTimeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTimeFocusLost
        ParamActionPerformed(this.paramTime, this.tfTime);
    }//GEN-LAST:event_tfTimeFocusLost
    
    private void tfCrntFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfCrntFocusLost
        ParamActionPerformed(this.paramCrnt, this.tfCrnt);
    }//GEN-LAST:event_tfCrntFocusLost
    
    private void tfTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfTimeActionPerformed
        ParamActionPerformed(this.paramTime, this.tfTime);
    }//GEN-LAST:event_tfTimeActionPerformed
    
    private void tfCrntActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfCrntActionPerformed
        ParamActionPerformed(this.paramCrnt, this.tfCrnt);
    }//GEN-LAST:event_tfCrntActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel phaseCurrentLabel;
    private javax.swing.JLabel phaseCurrentUnitLabel;
    private javax.swing.JLabel phaseTimeLabel;
    private javax.swing.JLabel phaseTimeUnitLabel;
    private javax.swing.JTextField tfCrnt;
    private javax.swing.JTextField tfTime;
    private javax.swing.JCheckBox waitCheckBox;
    // End of variables declaration//GEN-END:variables
}
