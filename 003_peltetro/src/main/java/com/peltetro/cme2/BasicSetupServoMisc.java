/*
 * A wizard page for servo amplifiers that offers three choices: commutation mode, whether velocity
 * comes from back EMF or from Halls, and the multi-mode encoder output port. Each time the page is
 * shown, setVisible rebuilds its state from the BasicSetupWizard through initGui, with
 * m_inhibitGuiEvents raised so the combo box's listener ignores the changes made while filling it.
 * After that, each button or combo action writes straight back to the wizard. The two velocity
 * handlers also call initVelocityGui again so its text and enabled flags follow the new choice.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupServoMisc extends BasicSetupMisc {
    
    /**
     * Hidden member of the velocity group, never placed in the layout. Selecting it leaves no
     * visible velocity button checked, since a ButtonGroup cannot otherwise be cleared.
     */
    JRadioButton fakeRadioButton = new JRadioButton();
    /**
     * Hidden member of the commutation group, with the same role as fakeRadioButton, used when the
     * wizard reports no commutation mode selected.
     */
    JRadioButton commutationFakeRadioButton = new JRadioButton();

    /** Creates new form BasicSetupServoMisc */
    public BasicSetupServoMisc(BasicSetupWizard bs) {
        // The inherited wizard reference that every init method and handler below reads and
        // writes.
        basicSetup = bs;
        initComponents();
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Showing the page re-reads all state from the wizard, so values changed on other pages
        // appear here. Hiding only detaches the key listeners that showing attached.
        if(visible) {
            initGui();
            setPreferredSize(new Dimension(410, 280));
            addKeyListeners(getComponents());
        } else {
            removeKeyListeners(getComponents());
        }
        super.setVisible(visible);
    }

    private void initGui() {
        // JComboBox.setSelectedItem and repopulating the list fire ActionEvents, so this flag
        // keeps multiModeComboBoxActionPerformed from writing those programmatic changes back to
        // the wizard. Radio setSelected fires no ActionEvent, so those handlers need no guard.
        m_inhibitGuiEvents = true;
        velocityButtonGroup.add(fakeRadioButton);
        commutaionButtonGroup.add(commutationFakeRadioButton);
        // Enabled here from encOutCapable, but updateMultiModeGui may disable the combo again when
        // the config is locked.
        multiModeComboBox.setEnabled(basicSetup.encOutCapable);
        multiModeLabel.setEnabled(basicSetup.encOutCapable);
        if(basicSetup.encOutCapable) {
            updateMultiModeGui();
        }

        // Runs before initVelocityOptions so the velocity buttons' text and enabled states are set
        // before one is picked.
        initCommutationGui();
        initVelocityGui();
        initVelocityOptions();
        // Cleared only after every init step, so later user changes to the combo reach the wizard.
        m_inhibitGuiEvents = false;
    }
    private void updateMultiModeGui()
    {
        // setupEncOutConfig runs before getEncOutConfigString so the string selected below matches
        // the config just set up. The combo is then left editable only when that config is not
        // locked.
        GuiUtilities.setupComboBox(multiModeComboBox, basicSetup.getEncOutOptions());
        basicSetup.setupEncOutConfig();
        multiModeComboBox.setSelectedItem(basicSetup.getEncOutConfigString());
        multiModeComboBox.setEnabled(!basicSetup.isEncOutCfgLocked());
    }

    private void initVelocityOptions() {
        // The hall check comes first, so it wins if both report selected. The matching setter is
        // called again so the wizard's state agrees with the shown button. When neither is
        // selected, the hidden button clears the visible pair.
        if(basicSetup.isHallVelocitySelected()) {
            hallVelPosRadioButton.setSelected(true);
            basicSetup.setHallVelocity();
        } else if(basicSetup.isBackEmfVelSelected()) {
            backEmfRadioButton.setSelected(true);
            basicSetup.setBackEmfVelocity();
        } else {
            fakeRadioButton.setSelected(true);
        }
    }

    private void initVelocityGui() {
        // The hall button's label comes from the wizard, replacing the "Use Halls For Vel" text
        // set in initComponents.
        hallVelPosRadioButton.setText(basicSetup.getHallVelText());
        backEmfRadioButton.setEnabled(basicSetup.isBackEmfVelocityEnabled());
        hallVelPosRadioButton.setEnabled(basicSetup.isHallVelocityEnabled());
    }

    private void initCommutationGui() {
        sineRadioButton.setEnabled(basicSetup.isSinusoidalEnabled());
        trapRadioButton.setEnabled(basicSetup.isTrapEnabled());
        estSineRadioButton.setEnabled(basicSetup.isEstSineEnabled());

        // The three selection states are read before any button changes, so all the decisions
        // below use the wizard's values as they stood on entry.
        boolean sinSelected = basicSetup.isSinusoidalSelected();
        boolean trapSelected = basicSetup.isTrapSelected();
        boolean estSineSelected = basicSetup.isEstSineSelected();

        // When the wizard reports no mode, the hidden button is selected so none of the three
        // visible modes appears chosen. Otherwise each button mirrors its flag.
        if(!trapSelected && !sinSelected && !estSineSelected) {
            commutationFakeRadioButton.setSelected(true);
        } else {
            sineRadioButton.setSelected(sinSelected);
            trapRadioButton.setSelected(trapSelected);
            estSineRadioButton.setSelected(estSineSelected);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // GUI-builder layout code, run once from the constructor. It creates the widgets, puts the
        // three commutation buttons and the two velocity buttons into their groups, and routes
        // each action to a handler below.
        commutaionButtonGroup = new ButtonGroup();
        velocityButtonGroup = new ButtonGroup();
        commutationLabel = new JLabel();
        sineRadioButton = new JRadioButton();
        trapRadioButton = new JRadioButton();
        multiModeLabel = new JLabel();
        multiModeComboBox = new JComboBox<String>();
        backEmfRadioButton = new JRadioButton();
        hallVelPosRadioButton = new JRadioButton();
        jLabel1 = new JLabel();
        estSineRadioButton = new JRadioButton();

        commutationLabel.setText("Commutation Mode:");

        commutaionButtonGroup.add(sineRadioButton);
        sineRadioButton.setMnemonic('s');
        sineRadioButton.setText("Sinusoidal");
        sineRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sineRadioButton.setMargin(new Insets(0, 0, 0, 0));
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
        trapRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trapRadioButtonActionPerformed(evt);
            }
        });

        multiModeLabel.setDisplayedMnemonic('p');
        multiModeLabel.setLabelFor(multiModeComboBox);
        multiModeLabel.setText("Multi-mode Port:");

        multiModeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multiModeComboBoxActionPerformed(evt);
            }
        });

        velocityButtonGroup.add(backEmfRadioButton);
        backEmfRadioButton.setMnemonic('b');
        backEmfRadioButton.setText("Use Back EMF For Velocity");
        backEmfRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        backEmfRadioButton.setMargin(new Insets(0, 0, 0, 0));
        backEmfRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backEmfRadioButtonActionPerformed(evt);
            }
        });

        velocityButtonGroup.add(hallVelPosRadioButton);
        hallVelPosRadioButton.setMnemonic('h');
        hallVelPosRadioButton.setText("Use Halls For Vel");
        hallVelPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallVelPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        hallVelPosRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallVelPosRadioButtonActionPerformed(evt);
            }
        });

        // Style 1 is Font.BOLD, so the page title is bold 16-point Dialog.
        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Miscellaneous Options");

        commutaionButtonGroup.add(estSineRadioButton);
        estSineRadioButton.setMnemonic('m');
        estSineRadioButton.setText("Estimated Sinusoidal");
        estSineRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        estSineRadioButton.setMargin(new Insets(0, 0, 0, 0));
        estSineRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                estSineRadioButtonActionPerformed(evt);
            }
        });

        // Horizontal layout: one leading column with the combo fixed at 174 pixels wide, the
        // commutation buttons indented 10 pixels on one row, and a trailing gap of at least 105
        // pixels that can grow without limit.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(multiModeLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
                    .add(commutationLabel)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(sineRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(trapRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(estSineRadioButton))
                    .add(backEmfRadioButton)
                    .add(hallVelPosRadioButton)
                    .add(jLabel1))
                .addContainerGap(105, Short.MAX_VALUE))
        );
        // Vertical layout, top to bottom: title, a 27-pixel gap, commutation label and buttons on
        // a shared baseline, a 25-pixel gap, the two velocity buttons, a 26-pixel gap, the port
        // row, and a bottom gap of at least 65 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(27, 27, 27)
                .add(commutationLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(sineRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(trapRadioButton)
                    .add(estSineRadioButton))
                .add(25, 25, 25)
                .add(backEmfRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(hallVelPosRadioButton)
                .add(26, 26, 26)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(multiModeLabel)
                    .add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(65, Short.MAX_VALUE))
        );
    }
    private void estSineRadioButtonActionPerformed(ActionEvent evt) {
        // Estimated sinusoidal sends phase mode 7. Unlike the velocity handlers, the commutation
        // handlers do not refresh any controls after writing.
        basicSetup.setPhaseMode((short) 7);
    }
    private void hallVelPosRadioButtonActionPerformed(ActionEvent evt) {
        // After the write, initVelocityGui re-reads the hall text and both enabled flags so they
        // reflect the new velocity source.
        basicSetup.setHallVelocity();
        initVelocityGui();
    }
    private void backEmfRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setBackEmfVelocity();
        initVelocityGui();
    }

    private void multiModeComboBoxActionPerformed(ActionEvent evt) {
        // Skips events caused by initGui filling or selecting the combo, so only user picks change
        // the config.
        if(m_inhibitGuiEvents) return;
        // The shown string is turned back into the short config code through AmplifierConstants,
        // the reverse of the getEncOutConfigString text used to select it.
        short cfg = AmplifierConstants.convertEncoderOutString((String) multiModeComboBox.getSelectedItem());
        basicSetup.setEncOutCfg(cfg);
    }
    private void trapRadioButtonActionPerformed(ActionEvent evt) {
        // Trapezoidal sends phase mode 1.
        basicSetup.setPhaseMode((short) 1);
    }
    private void sineRadioButtonActionPerformed(ActionEvent evt) {
        // Sinusoidal sends phase mode 0.
        basicSetup.setPhaseMode((short) 0);
    }

    /**
     * Groups that keep at most one visible choice per row. Each also holds a hidden button that
     * initGui adds on every show.
     */
    private ButtonGroup commutaionButtonGroup;
    private JRadioButton backEmfRadioButton;
    private JComboBox multiModeComboBox;
    private JLabel multiModeLabel;
    private JLabel commutationLabel;
    private JRadioButton sineRadioButton;
    private JRadioButton trapRadioButton;
    private JRadioButton hallVelPosRadioButton;
    private JLabel jLabel1;
    private ButtonGroup velocityButtonGroup;
    private JRadioButton estSineRadioButton;
    // </editor-fold>

}
