/*
 * Shows and edits counts per revolution for the motor or load feedback, plus the number of
 * resolver cycles when the amplifier supports it. It re-reads its values from the setup wizard
 * every time it is made visible. Edits go from Enter and focus-lost listeners to handlers that
 * check the text with the amplifier's isValid against a parameter id, then refresh unit conversion
 * and store the value in the wizard. When the encoder options carry the 0x1000000 bit, counts come
 * from the wizard's csrInfo snapshot or a 16384 default, and accepted edits are copied back into
 * that snapshot.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class EncoderResolverPanel extends BasicSetupEncResPanel {

    /**
     * Counts used when the current options have the 0x1000000 bit but the saved feedback did not,
     * because the snapshot then holds no counts to restore.
     */
    private static final int DEFAULT_COUNTS_PER_REV_VALUE = 16384;
    /**
     * Parameter id passed to isValid, set in init: 98 for the motor encoder, 91 for the load
     * encoder.
     */
    private short countsParamId;
    private short resolverCycles;
    private int countsValue;
    private boolean cyclesConfigurable;

    /**
     * Snapshot of the wizard's saved feedback settings. Each flag is true only when the saved
     * encoder type equals 5 and the saved options have bit 0x1000000 set. The matching counts are
     * copied only in that case; otherwise they stay 0.
     */
    protected static class CSRInfo {
        protected boolean isCSROriginalMotorFeedback;
        protected boolean isCSROriginalLoadFeedback;
        protected int csrMotorEncoderCounts;
        protected int csrLoadEncoderCounts;

        public CSRInfo(BasicSetupWizard basicSetup) {
            isCSROriginalMotorFeedback = basicSetup.savedMotorEnc == 5 &&
                    (basicSetup.savedMotorEncoderOptions & 0x1000000) == 0x1000000;
            if(isCSROriginalMotorFeedback) {
                csrMotorEncoderCounts = basicSetup.getMotorEncCounts();
            }
            // savedLoadEncAndSettings holds more than the type, so it is masked before the
            // compare, using a mask chosen by whether extended encoding is in use.
            short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));
            isCSROriginalLoadFeedback = (basicSetup.savedLoadEncAndSettings & mask) == 5 &&
                    (basicSetup.savedPositionEncoderOptions & 0x1000000) == 0x1000000;
            if(isCSROriginalLoadFeedback) {
                csrLoadEncoderCounts = basicSetup.getLoadEncResolution();
            }
        }
    }

    /** Creates new form EncoderResolverPanel */
    public EncoderResolverPanel(BasicSetupWizard setup, boolean motorEnc) {
        super(setup,motorEnc);
        initComponents();
    }

    /**
     * Reloads the fields before the panel is shown, so they reflect wizard changes made since it
     * was last visible.
     */
    public void setVisible(boolean visible) {
        if(visible)
            init();
        super.setVisible(visible);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * The inhibit flag is held while the fields are filled, so handlers checking it ignore events
     * raised meanwhile. resolverCycles is read only when cycles are configurable; otherwise the
     * cycles row is hidden and the field keeps its last value.
     */
    private void init() {
        m_inhibitGuiEvents = true;
        if(motorEncoder) {
            countsParamId = 98;
            initMotorEncoderCounts();
        }
        else {
            countsParamId = 91;
            initLoadEncoderCounts();
        }
        countsTextField.setText(Integer.toString(countsValue));

        cyclesConfigurable = (MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable());
        cyclesLabel.setVisible(cyclesConfigurable);
        cyclesTextField.setVisible(cyclesConfigurable);

        if(cyclesConfigurable) {
            resolverCycles = basicSetup.getResolverCycles();
            cyclesTextField.setText(Short.toString(resolverCycles));
        }

        m_inhibitGuiEvents = false;
    }

    private boolean isCSRMotorEncoder() {
        return (basicSetup.getMotorEncoderOptions() & 0x1000000) == 0x1000000;
    }

    private boolean isCSRLoadEncoder() {
        return (basicSetup.getLoadEncoderOptions() & 0x1000000) == 0x1000000;
    }

    /**
     * Starts from the wizard's counts. If the current options have the 0x1000000 bit, it takes the
     * snapshot counts when the saved feedback also had the bit, or 16384 when it did not. The
     * choice is written to both the wizard and the snapshot. For example, switching a motor saved
     * without the bit to one with it shows 16384.
     */
    private void initMotorEncoderCounts() {
        countsValue = basicSetup.getMotorEncCounts();
        if(isCSRMotorEncoder()) {
            countsValue = basicSetup.csrInfo.isCSROriginalMotorFeedback ? basicSetup.csrInfo.csrMotorEncoderCounts : DEFAULT_COUNTS_PER_REV_VALUE;
            basicSetup.setMotorEncCounts(countsValue);
            basicSetup.csrInfo.csrMotorEncoderCounts = countsValue;
        }
    }

    /**
     * Load-side counterpart of initMotorEncoderCounts, using the load resolution and the load
     * fields of the snapshot.
     */
    private void initLoadEncoderCounts() {
        countsValue = basicSetup.getLoadEncResolution();
        if(isCSRLoadEncoder()) {
            countsValue = basicSetup.csrInfo.isCSROriginalLoadFeedback ? basicSetup.csrInfo.csrLoadEncoderCounts : DEFAULT_COUNTS_PER_REV_VALUE;
            basicSetup.setLoadEncResolution(countsValue);
            basicSetup.csrInfo.csrLoadEncoderCounts = countsValue;
        }
    }

    /**
     * Rejected text is replaced by the last accepted counts, and false is returned so the caller
     * can keep focus in the field. An accepted value refreshes unit conversion and goes to the
     * motor or load setting. The snapshot counts are updated only when the saved feedback had the
     * 0x1000000 bit, so a later init restores the user's edit.
     */
    private boolean handleCountsChange() {
        m_inhibitGuiEvents = true;
        if(!MainApplication.progMgr.ampInUse.isValid(countsParamId, countsTextField.getText(),(short)0, false, true)) {
            countsTextField.setText(Integer.toString(countsValue));
            m_inhibitGuiEvents = false;
            return false;
        }

        countsValue = Integer.parseInt(countsTextField.getText());
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder) {
            basicSetup.setMotorEncCounts(countsValue);

            if (basicSetup.csrInfo.isCSROriginalMotorFeedback)
                basicSetup.csrInfo.csrMotorEncoderCounts = countsValue;
        }
        else {
            basicSetup.setLoadEncResolution(countsValue);

            if (basicSetup.csrInfo.isCSROriginalLoadFeedback)
                basicSetup.csrInfo.csrLoadEncoderCounts = countsValue;
        }
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Same flow as handleCountsChange, applied to the cycles field: it validates against parameter
     * id 110 and stores through setResolverCycles.
     */
    private boolean handleCyclesChange() {
        m_inhibitGuiEvents = true;
        if(!MainApplication.progMgr.ampInUse.isValid((short)110, cyclesTextField.getText(),(short)0, false, true)) {
            cyclesTextField.setText(Integer.toString(resolverCycles));
            m_inhibitGuiEvents = false;
            return false;
        }

        resolverCycles = Short.parseShort(cyclesTextField.getText());
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        basicSetup.setResolverCycles(resolverCycles);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Builds the title, counts and cycles rows and stacks them with 18-pixel gaps. The counts
     * field is fixed at 77 pixels wide and the cycles field at 42.
     */
    private void initComponents() {
        titleLabel = new JLabel();
        countsLabel = new JLabel();
        countsTextField = new JTextField();
        cyclesLabel = new JLabel();
        cyclesTextField = new JTextField();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");
        titleLabel.setOpaque(true);

        countsLabel.setDisplayedMnemonic('R');
        countsLabel.setLabelFor(countsTextField);
        countsLabel.setText("Counts per Rev:");

        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });
        countsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });

        cyclesLabel.setDisplayedMnemonic('n');
        cyclesLabel.setLabelFor(cyclesTextField);
        cyclesLabel.setText("Number of Resolver Cycles:");

        cyclesTextField.setHorizontalAlignment(JTextField.TRAILING);
        cyclesTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                cyclesTextFieldFocusLost(evt);
            }
        });
        cyclesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cyclesTextFieldActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(countsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(countsTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cyclesLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cyclesTextField, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(countsLabel)
                    .addComponent(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cyclesLabel)
                    .addComponent(cyclesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * On Enter, an accepted value moves focus onward. The text then matches countsValue, so the
     * following focus loss does not validate again.
     */
    private void countsTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        if(handleCountsChange())
            countsTextField.transferFocus();
    }

    private void cyclesTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        if(handleCyclesChange())
            cyclesTextField.transferFocus();
    }

    /**
     * Validates only when the text differs from the stored cycle count; a rejected value pulls
     * focus back into the field.
     */
    private void cyclesTextFieldFocusLost(FocusEvent evt) {
        if(!m_inhibitGuiEvents && cyclesTextField.getText().compareTo(Integer.toString(resolverCycles)) != 0) {
            if(!handleCyclesChange())
                cyclesTextField.requestFocus();
        }
    }

    /**
     * With countsValue 16384 and text "16384", nothing happens. Any other text is validated and,
     * if rejected, focus returns to the field.
     */
    private void countsTextFieldFocusLost(FocusEvent evt) {
        if(!m_inhibitGuiEvents && countsTextField.getText().compareTo(Integer.toString(countsValue)) != 0) {
            if(!handleCountsChange())
                countsTextField.requestFocus();
        }
    }

    private JLabel countsLabel;
    private JTextField countsTextField;
    private JLabel cyclesLabel;
    private JTextField cyclesTextField;
    private JLabel titleLabel;

}
