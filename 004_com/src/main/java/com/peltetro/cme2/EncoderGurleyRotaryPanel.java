/*
 * Shows six check boxes that each edit one bit of a single integer encoder-options word. The flag
 * passed to the constructor decides whether that word belongs to the motor encoder or the load
 * encoder. Each time the panel is shown, init copies the word from basicSetup into the inherited
 * options field, and initGui ticks each box from its bit. A click on a box goes to its action
 * handler, which returns early while m_inhibitGuiEvents is set. Otherwise the handler calls a
 * setter that flips only that box's bit and writes the whole word back to the same motor or load
 * slot.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderGurleyRotaryPanel extends BasicSetupEncResPanel {
    private ButtonGroup buttonGroup1;
    private JCheckBox customInterfaceCheckBox;
    private JCheckBox indexCheckBox;
    private JCheckBox invertAbsoluteCheckBox;
    private JCheckBox invertInputsCheckBox;
    private JCheckBox switchToEncoderPhasingCheckBox;
    private JLabel titleLabel;
    private JCheckBox treatWarningsCheckBox;
    
    /**
     * Builds the components only; the options word is not read here but on every show, through
     * setVisible.
     */
    public EncoderGurleyRotaryPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);
        initComponents();
    }
    
    /**
     * 
     * 
     * @param visible true to enable visibility 
     */
    @Override
    public void setVisible(boolean visible) {
        // Reloading on every show picks up changes made to basicSetup while the panel was hidden;
        // hiding the panel reads and writes nothing.
        if (visible)
            init();
        // Runs after init, so the boxes already match the stored word when the panel appears.
        super.setVisible(visible);
    }
    
    private void init() {
        // Raised for the whole load, so any box handler that runs meanwhile returns without
        // writing a half-loaded word back.
        m_inhibitGuiEvents = true;
        // motorEncoder chooses which of the two stored words this panel edits;
        // updateEncoderOptions branches on the same flag, so writes land where the read came from.
        if (motorEncoder) {
            options = basicSetup.getMotorEncoderOptions();
        } else {
            options = basicSetup.getLoadEncoderOptions();
        }
        initGui();
        m_inhibitGuiEvents = false;
    }
    
    @Override
    public void setTitle(String title) {
        // Replaces the "Motor Feedback" heading set in initComponents.
        titleLabel.setText(title);
    }
    
    /**
     * A box is selected exactly when its bit is set. For example, options 0x105 selects Invert Sin
     * Cos (0x01), Use Custom Interface Module (0x04) and Algorithmic Phasing Off (0x100), and
     * clears the other three boxes. Bits outside 0x30F have no box and are neither shown nor
     * changed.
     */
    protected void initGui() {
        m_inhibitGuiEvents = true;
        invertInputsCheckBox.setSelected((options & 0x01) == 0x01);
        invertAbsoluteCheckBox.setSelected((options & 0x02) == 0x02);
        switchToEncoderPhasingCheckBox.setSelected((options & 0x100) == 0x100);
        customInterfaceCheckBox.setSelected((options & 0x04) == 0x04);
        treatWarningsCheckBox.setSelected((options & 0x200) == 0x200);
        indexCheckBox.setSelected((options & 0x08) == 0x08);
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Writes the complete word, not just the changed bit, so each setter must update options
     * before calling this; bits that have no box are written back unchanged.
     */
    private void updateEncoderOptions() {
        if (motorEncoder) {
            basicSetup.setMotorEncoderOptions(options);
        } else {
            basicSetup.setLoadEncoderOptions(options);
        }
    }
    
    /**
     * Sets or clears only 0x200 and then stores the word; for example, 0x105 with true becomes
     * 0x305, and 0x305 with false returns to 0x105.
     */
    private void setWarningsAsFaults(boolean newValue) {
        if (newValue) {
            options |= 0x200;
        } else {
            options &= ~0x200;
        }
        updateEncoderOptions();
    }
    
    /**
     * Toggles 0x04; for example, 0x105 with false becomes 0x101.
     */
    private void setCustomInterface(boolean newValue) {
        if (newValue) {
            options |= 0x04;
        } else {
            options &= ~0x04;
        }
        updateEncoderOptions();
    }
    
    /**
     * Toggles 0x100, the bit behind the Algorithmic Phasing Off box.
     */
    private void setSwitchToEncoderPhasing(boolean newValue) {
        if (newValue) {
            options |= 0x100;
        } else {
            options &= ~0x100;
        }
        updateEncoderOptions();
    }
    
    /**
     * Toggles 0x02; for example, 0x101 with true becomes 0x103.
     */
    private void setInvertAbsolute(boolean newValue) {
        if (newValue) {
            options |= 0x02;
        } else {
            options &= ~0x02;
        }
        updateEncoderOptions();
    }
    
    /**
     * Toggles 0x01 by reading the box's selection directly; its only caller passes that same
     * selection as newValue, so both give the same result.
     */
    private void setInvertInputs(boolean newValue) {
        if (invertInputsCheckBox.isSelected())
            options |= 0x01;
        else
            options &= ~0x01;
        updateEncoderOptions();
    }
    
    /**
     * Toggles 0x08 the same way, from indexCheckBox's own selection; for example, 0x101 with the
     * box selected becomes 0x109.
     */
    private void setIndex(boolean newValue) {
        if (indexCheckBox.isSelected())
            options |= 0x08;
        else
            options &= ~0x08;
        updateEncoderOptions();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        invertInputsCheckBox = new JCheckBox();
        invertAbsoluteCheckBox = new JCheckBox();
        switchToEncoderPhasingCheckBox = new JCheckBox();
        customInterfaceCheckBox = new JCheckBox();
        treatWarningsCheckBox = new JCheckBox();
        indexCheckBox = new JCheckBox();
        titleLabel = new JLabel();

        invertInputsCheckBox.setMnemonic('I');
        invertInputsCheckBox.setText("Invert Sin Cos     ");
        invertInputsCheckBox.setToolTipText("Invert sine/cosine signals if set.");
        // The empty border and zero margin strip the default padding around the box, and the same
        // pair is applied to every box below.
        invertInputsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertInputsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        invertInputsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertInputsCheckBoxActionPerformed(evt);
            }
        });

        invertAbsoluteCheckBox.setMnemonic('V');
        invertAbsoluteCheckBox.setText("Invert Absolute");
        invertAbsoluteCheckBox.setToolTipText("Invert virtual absolute signal if set.");
        invertAbsoluteCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertAbsoluteCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Fixes the box at 85x15, but the horizontal layout group below names a preferred width of
        // 121, so it is laid out 121 wide; the vertical group keeps the 15-pixel height.
        invertAbsoluteCheckBox.setMaximumSize(new Dimension(85, 15));
        invertAbsoluteCheckBox.setMinimumSize(new Dimension(85, 15));
        invertAbsoluteCheckBox.setPreferredSize(new Dimension(85, 15));
        invertAbsoluteCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertAbsoluteCheckBoxActionPerformed(evt);
            }
        });

        switchToEncoderPhasingCheckBox.setMnemonic('A');
        switchToEncoderPhasingCheckBox.setText("Algorithmic Phasing Off");
        switchToEncoderPhasingCheckBox.setToolTipText("If set, switch from aglorithmic phase init to encoder based phasing as soon as absolute position is found.");
        switchToEncoderPhasingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        switchToEncoderPhasingCheckBox.setMargin(new Insets(0, 0, 0, 0));
        switchToEncoderPhasingCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchToEncoderPhasingCheckBoxActionPerformed(evt);
            }
        });

        customInterfaceCheckBox.setMnemonic('U');
        customInterfaceCheckBox.setText("Use Custom Interface Module");
        customInterfaceCheckBox.setToolTipText("Only select if connecting to custom interface module.");
        customInterfaceCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        customInterfaceCheckBox.setMargin(new Insets(0, 0, 0, 0));
        customInterfaceCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customInterfaceCheckBoxActionPerformed(evt);
            }
        });

        treatWarningsCheckBox.setMnemonic('t');
        treatWarningsCheckBox.setText("Treat Warnings As Faults");
        treatWarningsCheckBox.setToolTipText("If selected treat any virtual absolute warnings as an encoder fault.");
        treatWarningsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        treatWarningsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        treatWarningsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                treatWarningsCheckBoxActionPerformed(evt);
            }
        });

        indexCheckBox.setMnemonic('U');
        indexCheckBox.setText("Digital Index Else Analog");
        indexCheckBox.setToolTipText("Use digital index if selected else use analog.");
        indexCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        indexCheckBox.setMargin(new Insets(0, 0, 0, 0));
        indexCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                indexCheckBoxActionPerformed(evt);
            }
        });

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");

        // Places the boxes in three rows under the title: Invert Sin Cos beside Use Custom
        // Interface Module, Invert Absolute beside Digital Index Else Analog, then Algorithmic
        // Phasing Off beside Treat Warnings As Faults.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The left column (Invert Sin Cos, Invert Absolute) and the right column (Digital Index,
        // Custom Interface) are 50 pixels apart. The bottom pair is its own sequence with an
        // 18-pixel gap, so it does not line up with those columns. The trailing container gap
        // absorbs extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(switchToEncoderPhasingCheckBox)
                        .add(18, 18, 18)
                        .add(treatWarningsCheckBox))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(invertInputsCheckBox)
                            .add(invertAbsoluteCheckBox, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                        .add(50, 50, 50)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(indexCheckBox)
                            .add(customInterfaceCheckBox)))
                    .add(titleLabel))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        // Rows are baseline-aligned and separated by the look-and-feel's unrelated gap, with a
        // fixed 18 pixels under the title; the final container gap absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(customInterfaceCheckBox)
                    .add(invertInputsCheckBox))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(invertAbsoluteCheckBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(indexCheckBox))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(switchToEncoderPhasingCheckBox)
                    .add(treatWarningsCheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Like each handler below, this returns at once while the inhibit flag is set, then passes the
     * box's current selection to the setter for its bit.
     */
    private void treatWarningsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_treatWarningsCheckBoxActionPerformed
        if (m_inhibitGuiEvents) return;
        setWarningsAsFaults(treatWarningsCheckBox.isSelected());
    }//GEN-LAST:event_treatWarningsCheckBoxActionPerformed

    /**
     * Maps the Use Custom Interface Module box to bit 0x04.
     */
    private void customInterfaceCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_customInterfaceCheckBoxActionPerformed
        if (m_inhibitGuiEvents) return;
        setCustomInterface(customInterfaceCheckBox.isSelected());
    }//GEN-LAST:event_customInterfaceCheckBoxActionPerformed

    /**
     * Maps the Algorithmic Phasing Off box to bit 0x100.
     */
    private void switchToEncoderPhasingCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_switchToEncoderPhasingCheckBoxActionPerformed
        if (m_inhibitGuiEvents) return;
        setSwitchToEncoderPhasing(switchToEncoderPhasingCheckBox.isSelected());
    }//GEN-LAST:event_switchToEncoderPhasingCheckBoxActionPerformed

    /**
     * Maps the Invert Absolute box to bit 0x02.
     */
    private void invertAbsoluteCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertAbsoluteCheckBoxActionPerformed
        if (m_inhibitGuiEvents) return;
        setInvertAbsolute(invertAbsoluteCheckBox.isSelected());
    }//GEN-LAST:event_invertAbsoluteCheckBoxActionPerformed

    /**
     * Maps the Invert Sin Cos box to bit 0x01.
     */
    private void invertInputsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertInputsCheckBoxActionPerformed
        if (m_inhibitGuiEvents) return;
        setInvertInputs(invertInputsCheckBox.isSelected());
    }//GEN-LAST:event_invertInputsCheckBoxActionPerformed

    /**
     * Maps the Digital Index Else Analog box to bit 0x08.
     */
    private void indexCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_indexCheckBoxActionPerformed
        if (m_inhibitGuiEvents) return;
        setIndex(indexCheckBox.isSelected());
    }//GEN-LAST:event_indexCheckBoxActionPerformed
    
}
