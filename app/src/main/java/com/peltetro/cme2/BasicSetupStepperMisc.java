/*
 * Stepper wizard panel for choosing a commutation (phase) mode and a multi-mode port setting, with
 * each choice written straight into the shared BasicSetupWizard state. Every time the panel is
 * shown, setVisible calls initGui to rebuild the controls from that state, and key listeners are
 * attached to the child components; hiding the panel detaches them. The combo box handler turns
 * the chosen text into a mode code. The three radio buttons write the fixed phase codes 0, 1 and
 * 7, either on click or when they gain focus while already selected. basicSetup must be set before
 * the panel is first shown.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Stepper Setup Wizard Screen for specifying a misc features: Multi-Mode port,
 * Commutation mode
 *
 */
@SuppressWarnings("serial")
public class BasicSetupStepperMisc extends BasicSetupMisc {

    /**
     * Makes the three commutation radio buttons mutually exclusive; clearSelection is the only way
     * used here to show none selected.
     */
    private ButtonGroup commutaionButtonGroup;
    private JLabel commutationLabel;
    private JRadioButton estSineRadioButton;
    /**
     * Raw-typed combo box whose items are refilled from getEncOutOptions on each show, but only
     * for encoder-output-capable parts.
     */
    private JComboBox multiModeComboBox;
    private JLabel multiModeLabel;
    private JRadioButton sineRadioButton;
    private JLabel titleLabel;
    private JRadioButton trapRadioButton;

    /**
     * Construct with access to the common state.
     *
     * @param bs state of the common state of the Basic Setup Wizard
     */
    public BasicSetupStepperMisc(BasicSetupWizard bs) {
        // basicSetup is inherited, and initGui reads it on every show, so it is assigned here
        // before any setVisible(true) call.
        basicSetup = bs;

        initComponents();
    }

    @Override
    public void setVisible(boolean bln) {
        if( bln ){
            // Runs before super.setVisible so the controls already reflect the current state when
            // the panel is first painted.
            initGui();
            addKeyListeners(getComponents());
        } else {
            removeKeyListeners(getComponents());
        }
        super.setVisible(bln);
    }

    private void initGui() {
        // Raised so that setSelectedItem in updateMultiModeGui does not reach
        // multiModeComboBoxActionPerformed and write the same value back; it is lowered only after
        // every control is refreshed.
        m_inhibitGuiEvents = true;

        // Commutation controls appear only when both new stepper features and servo mode hold; in
        // every other case they are hidden and the group is cleared.
        boolean phaseModeVisible = basicSetup.useNewStepperFeatures() && basicSetup.isServoMode();
        commutationLabel.setVisible(phaseModeVisible);
        sineRadioButton.setVisible(phaseModeVisible);
        trapRadioButton.setVisible(phaseModeVisible);
        estSineRadioButton.setVisible(phaseModeVisible);
        if( phaseModeVisible ){            
            // Enabled state is set per button from the wizard, so a disabled button can still be
            // shown as the selected one.
            sineRadioButton.setEnabled(basicSetup.isSinusoidalEnabled());
            trapRadioButton.setEnabled(basicSetup.isTrapEnabled());
            estSineRadioButton.setEnabled(basicSetup.isEstSineEnabled());
            
            boolean sineSelected = basicSetup.isSinusoidalSelected();
            boolean trapSelected = basicSetup.isTrapSelected();
            boolean estSineSelected = basicSetup.isEstSineSelected();
            // Inside a ButtonGroup, setSelected(false) does not deselect the current button, so an
            // all-false state is shown with clearSelection. If several flags are true, the last
            // one set wins: sine and trap both true leaves trap selected.
            if( sineSelected || trapSelected || estSineSelected ) {                
                sineRadioButton.setSelected(sineSelected);
                trapRadioButton.setSelected(trapSelected);
                estSineRadioButton.setSelected(estSineSelected);
            }
            else {
                commutaionButtonGroup.clearSelection();
            }
        }
        else {
            commutaionButtonGroup.clearSelection();
        }

        //multi port only available on a few parts
        multiModeComboBox.setEnabled(basicSetup.encOutCapable);
        multiModeLabel.setEnabled(basicSetup.encOutCapable);
        // On parts without encoder output, the combo box keeps its earlier items and stays
        // disabled.
        if (basicSetup.encOutCapable) {
            updateMultiModeGui();
        }

        m_inhibitGuiEvents = false;
    }

    //set-up multi-mode port
    private void updateMultiModeGui() {
        // Refills the items first so that the setSelectedItem call below can match one of them.
        GuiUtilities.setupComboBox(multiModeComboBox, basicSetup.getEncOutOptions());
        // Called before the config string is read, so the selection shows whatever state this call
        // leaves behind.
        basicSetup.setupEncOutConfig();
        multiModeComboBox.setSelectedItem(basicSetup.getEncOutConfigString());
        // Overrides the enable set in initGui: a locked config makes the box read-only even on
        // capable parts.
        multiModeComboBox.setEnabled(!basicSetup.isEncOutCfgLocked());
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {
        commutaionButtonGroup = new ButtonGroup();
        multiModeLabel = new JLabel();
        multiModeComboBox = new JComboBox<>();
        titleLabel = new JLabel();
        commutationLabel = new JLabel();
        sineRadioButton = new JRadioButton();
        trapRadioButton = new JRadioButton();
        estSineRadioButton = new JRadioButton();

        multiModeLabel.setDisplayedMnemonic('p');
        multiModeLabel.setLabelFor(multiModeComboBox);
        multiModeLabel.setText("Multi-mode Port:");

        // Every change, whether made by the user or by code, reaches the handler, which drops it
        // while m_inhibitGuiEvents is set.
        multiModeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multiModeComboBoxActionPerformed(evt);
            }
        });

        titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        titleLabel.setText("Miscellaneous Options");

        commutationLabel.setText("Commutation Mode:");

        // Adding each button to the same group enforces one selection across sine, trap and
        // estimated sine.
        commutaionButtonGroup.add(sineRadioButton);
        sineRadioButton.setMnemonic('s');
        sineRadioButton.setText("Sinusoidal");
        sineRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sineRadioButton.setMargin(new Insets(0, 0, 0, 0));
        sineRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sineRadioButtonFocusGained(evt);
            }
        });
        sineRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sineRadioButtonActionPerformed(evt);
            }
        });

        commutaionButtonGroup.add(trapRadioButton);
        trapRadioButton.setMnemonic('t');
        trapRadioButton.setText("Trapezoidal");
        trapRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trapRadioButton.setMargin(new Insets(0, 0, 0, 0));
        trapRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                trapRadioButtonFocusGained(evt);
            }
        });
        trapRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trapRadioButtonActionPerformed(evt);
            }
        });

        commutaionButtonGroup.add(estSineRadioButton);
        estSineRadioButton.setMnemonic('m');
        estSineRadioButton.setText("Estimated Sinusoidal");
        estSineRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        estSineRadioButton.setMargin(new Insets(0, 0, 0, 0));
        estSineRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                estSineRadioButtonFocusGained(evt);
            }
        });
        estSineRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                estSineRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
            // Commutation and port rows are indented 24 px under the title, the radio row a
            // further 10 px; the combo box is fixed at 174 px wide.
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel))
                .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(commutationLabel)
                .add(layout.createSequentialGroup()
                .add(multiModeLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(sineRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(trapRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(estSineRadioButton)))))
                .addContainerGap(105, Short.MAX_VALUE))
                );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(commutationLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(sineRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .add(trapRadioButton)
                .add(estSineRadioButton))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(multiModeLabel)
                .add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
                );
    }// </editor-fold>


    private void multiModeComboBoxActionPerformed(ActionEvent evt) {
        // Skips changes caused by initGui refilling and selecting items, so only user picks reach
        // the wizard state.
        if( m_inhibitGuiEvents ){
            return;
        }
        // The selected item is cast to String and converted by AmplifierConstants into the short
        // code passed to setEncOutMode.
        short cfg = AmplifierConstants.convertEncOutModeString((String) multiModeComboBox.getSelectedItem());
        basicSetup.setEncOutMode(cfg);
    }


    /**
     * Focus commits the mode only for the selected button: tabbing onto a radio button writes its
     * phase mode only if it is already selected. The radio handlers do not check m_inhibitGuiEvents.
     */
    private void sineRadioButtonFocusGained(FocusEvent evt) {
        if (sineRadioButton.isSelected()) {
            basicSetup.setPhaseMode((short) 0);
        }
    }

    /**
     * A click writes code 0 every time, even if sine was already selected, and ignores
     * m_inhibitGuiEvents.
     */
    private void sineRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setPhaseMode((short) 0);
    }

    /**
     * Like the sine handler, focus alone writes nothing unless this button is already the selected
     * one.
     */
    private void trapRadioButtonFocusGained(FocusEvent evt) {
        if (trapRadioButton.isSelected()) {
            basicSetup.setPhaseMode((short) 1);
        }
    }

    /**
     * A click writes code 1 unconditionally.
     */
    private void trapRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setPhaseMode((short) 1);
    }
    
	    /**
	     * Writes code 7 on focus only while this button is selected, matching the other two focus
	     * handlers.
	     */
	    private void estSineRadioButtonFocusGained(FocusEvent evt) {
		if (estSineRadioButton.isSelected()) {
			basicSetup.setPhaseMode((short) 7);
		}
	}

	private void estSineRadioButtonActionPerformed(ActionEvent evt) {
		// A click writes code 7 unconditionally, the value tied to the Estimated Sinusoidal
		// button.
		basicSetup.setPhaseMode((short) 7);
	}
    
}
