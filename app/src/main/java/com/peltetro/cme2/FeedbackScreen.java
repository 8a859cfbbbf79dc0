/*
 * Shows motor and load feedback setup in two tabs, with the panels supplied by a SetupEncoderPanel
 * built each time the dialog is shown. setVisible(true) first rebuilds the tabs through init(),
 * registers for command-complete notifications and adds key listeners. dispose() removes those key
 * listeners again. OK saves the encoder settings and writes the host config word. The dialog
 * closes itself in handleCommandComplete when a completed command carries parameter id 149, after
 * unit-dependent parameters are reset.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * Dialog that allows setup of amplifier feedback options.
 */
public class FeedbackScreen extends CME2Dialog {

    //Fields
    private SetupEncoderPanel encSetup;
    /**
     * Panels obtained from encSetup; they are replaced on every rebuild.
     */
    private CME2Panel mtrEncPanel;
    private CME2Panel loadEncPanel;
    private CME2Panel ratioPanel;

    private JButton cancelButton;
    private JTabbedPane jTabbedPane1;
    private JPanel loadFeedbackPanel;
    private JPanel mtrFeedbackPanel;
    private JButton okButton;


    /**
     * Creates new form FeedBackScreen
     * @param parent
     * @param modal
     */
    public FeedbackScreen(Frame parent, boolean modal) {
        super(parent, "Feedback", modal);         
        initComponents();
        
    }

    /**
     * If show is true, the dialog will initialze itself before being shown.
     * @param show
     */
    public void setVisible(boolean show) {
    	// Rebuilding on every show picks up current encoder settings; hiding skips init().
    	if (show) init();
    	super.setVisible(show);
    }
    
    /**
     * Builds the feedback panels and registers the command complete observer and key listeners.
     */
    private void init() {
    	initFeedback();

    	// The observer feeds completed commands into handleCommandComplete, which closes the
    	// dialog.
    	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    	
        // Key listeners are attached only after initFeedback() has filled the panels, so the new
        // components are included.
        addKeyListeners(mtrFeedbackPanel.getComponents());
        addKeyListeners(loadFeedbackPanel.getComponents());

        pack();        
    }
        
    /**
     * Overridden to remove Key listeners from all panels
     */
    public void dispose() {
        
        // Mirrors init(): listeners come off the same two panels' current components before the
        // window goes away.
        removeKeyListeners(mtrFeedbackPanel.getComponents());
        removeKeyListeners(loadFeedbackPanel.getComponents());                
                
        super.dispose();
    }

    protected void handleCommandComplete(CommCommand cmd) {
    	super.handleCommandComplete(cmd);
        // Only parameter id 149 closes the dialog; other completed commands are passed to the
        // superclass and the dialog stays open.
        if (cmd.getParameterId() == 149) {
            encSetup.resetUnitDependentParams();
            dispose();
        }        
    }

    private void initFeedback() {
        
        // Clearing both tabs first prevents panels from piling up when the dialog is shown more
        // than once.
        mtrFeedbackPanel.removeAll();
        loadFeedbackPanel.removeAll();
        encSetup = new SetupEncoderPanel(this, true);

        // initialize encoder panel.
        mtrEncPanel = encSetup.getMtrEncPanel();

        // If there is no motor encoder panel, the Motor Feedback tab is left empty.
        if (mtrEncPanel != null) {
            mtrFeedbackPanel.add(mtrEncPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

            mtrEncPanel.setVisible(true);
        }

        // A load encoder value of 0 means none is present; the load panel is then not built.
        boolean loadEncPresent = (encSetup.getLoadEnc() != 0);
        if (loadEncPresent) {
        	initLoadEnc();
        }    
        
        // Index 1 is the Load Feedback tab, added second in initComponents(), so it is disabled
        // when no load encoder is present.
        jTabbedPane1.setEnabledAt(1, loadEncPresent);
    }

    private void initLoadEnc() {

    	loadEncPanel = encSetup.getLoadEncPanel();

    	// Load encoder panel in row 0; the optional ratio panel goes in row 1 below it.
    	loadFeedbackPanel.add(loadEncPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	    		, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

    	loadEncPanel.setVisible(true);

    	// The ratio panel is created only when gear ratio is enabled, so ratioPanel keeps its
    	// previous value or null otherwise.
    	if (encSetup.isGearRatioEnabled()) {
            ratioPanel = new EncRatioPanel(encSetup, false);
            
            loadFeedbackPanel.add(ratioPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                     , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                     
             ratioPanel.setVisible(true);
         }    	
    }

    /**
     * Saves settings first so that features and the host config word are based on the saved data;
     * OK does not dispose the dialog here.
     */
    private void handleOkButton() {
        encSetup.saveBasicSetupData();
        encSetup.updateFeatures();
        writeHostConfigWord();
    }  	// end of event handler

     private void handleCancelButton() {
        // Cancel closes without saving anything from encSetup.
        dispose();
    }
        
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        mtrFeedbackPanel = new JPanel();
        loadFeedbackPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        mtrFeedbackPanel.setLayout(new GridBagLayout());

        jTabbedPane1.addTab("Motor Feedback", mtrFeedbackPanel);

        loadFeedbackPanel.setLayout(new GridBagLayout());

        jTabbedPane1.addTab("Load Feedback", loadFeedbackPanel);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 281, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
    	handleCancelButton();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        handleOkButton();
    }
}
