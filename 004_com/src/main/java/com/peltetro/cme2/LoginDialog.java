/*
 * Takes a user name and password and, when both match, turns a group of protected feature flags on
 * or off in the user Preferences node of the Features package. Enter in the name field moves focus
 * to the password field, and Enter there or the Ok button runs verifyAndClose, which reads both
 * fields into user and pw before the handlers test them. Each accepted user name selects a feature
 * group, and the password decides whether that group is enabled or cleared. On the main path the
 * amplifier in use then has its scale parameters refreshed, while one user name takes a separate
 * path that also toggles the motor button on the configuration panel.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

@SuppressWarnings("serial")
public class LoginDialog extends CME2Dialog {
	
	/**
	 * Feature-group codes handed to setProtectedFeatures; handleOkButton picks one of the first
	 * six from the user name, and the seventh is used only on the separate login path.
	 */
	private final int AMAT_FEATURES = 1;
	private final int VARIAN_FEATURES = 2;
	private final int ZERO_ENC_FEATURES = 3;
	private final int COPLEY_EXTENDED_FEATURES = 4;
	private final int MITSUBISHI_HG_FEATURES = 5;
	private final int UDP_FEATURES = 6;
	private final int KOLLMORGEN_FEATURES = 7;

    /**
     * Filled from the text fields by verifyAndClose; both handlers read these and expect them to
     * be set first.
     */
    private String user;
    private String pw;
    /**
     * Set true only when handleOkButton succeeds; getResult reports it.
     */
    private boolean loginResult; 

    /**
     * Creates new form LoginDialog
     */
    public LoginDialog(Frame parent, boolean modal) {
        super(parent,"",modal);
        screenName = "Login";
        initComponents();
        loginResult = false;
    }
    
    /**
     * Matches the user name, ignoring case, against six known names, then matches the password
     * against an enable value and a clear value. Any other name or password shows a warning and
     * returns false with no preference written. Example: a known name with the clear password
     * writes false to every key of that name's group.
     */
    private boolean handleOkButton(){
    	
    	int features = 0;
    	
    	if (user.equalsIgnoreCase("userone"))
    		features = AMAT_FEATURES;
    	else if(user.equalsIgnoreCase("usertwo"))
    		features = VARIAN_FEATURES;
    	else if(user.equalsIgnoreCase("enczero"))
    		features = ZERO_ENC_FEATURES;
    	else if(user.equalsIgnoreCase("userfour"))
    		features = COPLEY_EXTENDED_FEATURES;
    	else if(user.equalsIgnoreCase("userfive"))
    		features = MITSUBISHI_HG_FEATURES;
    	else if(user.equalsIgnoreCase("udp"))
    		features = UDP_FEATURES;
    	else {
			CmeMsgBox.displayWarningDialog(this, "Invalid User Name.",
					"Login Error");
			return false;
		}

		if (pw.equalsIgnoreCase("<ENABLE_PASSWORD>")) {
			
			setProtectedFeatures(features, true);
		}
		else if (pw.equalsIgnoreCase("<CLEAR_PASSWORD>")) {
			
			setProtectedFeatures(features, false);
		}
		else {
			CmeMsgBox.displayWarningDialog(this, "Invalid Password.",
					"Login Error");
			return false; 
		}
		
		// Reached only when a group was written.
		updateEncoderList();    	
    	
    	return true;
    }

    private void verifyAndClose() {
    	
    	user = nameTextField.getText();
    	pw = passwordTextField.getText();
    	
        if (user != null && pw != null) {
        	
        	// This name skips handleOkButton: its handler writes the group and toggles the motor
        	// button, then the dialog closes without setting loginResult or refreshing scale
        	// parameters, so getResult stays false on this path.
        	if (user.equalsIgnoreCase("userseven")){
        		if(handleKollmorgenLogin())
        			dispose();
        		return;
        	}
        	else{
        		if(handleOkButton()){
        			loginResult = true;
        			dispose();
        		}
        	}
        }
        else {
			// Shown when either field text is null, leaving the dialog open.
			CmeMsgBox.displayWarningDialog(this,
					"Invalid User Name or Password.", "Login Error");
		}
    }
    
    /**
     * Enables or clears the seventh group by password and sets the configuration panel's motor
     * button to match; an unknown password warns and returns false, leaving the dialog open.
     */
    private boolean handleKollmorgenLogin(){
    	
        if (pw.equalsIgnoreCase("<ENABLE_PASSWORD>")){
        	setProtectedFeatures(KOLLMORGEN_FEATURES, true);
        	MainApplication.mainFrame.configPanel.enableMotorButton(true);
        } 
        else if (pw.equalsIgnoreCase("<CLEAR_PASSWORD>")){
        	setProtectedFeatures(KOLLMORGEN_FEATURES, false);
        	MainApplication.mainFrame.configPanel.enableMotorButton(false);
        }
        else{
			CmeMsgBox.displayWarningDialog(this, "Invalid Password.",
					"Login Error");
			return false;
		}
    	
    	return true;
    }

	/**
	 * False after Cancel, a window close or any failed attempt, because loginResult starts false
	 * and only a handleOkButton success sets it.
	 */
	public boolean getResult() {
		return loginResult;
	}    

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        userNameLabel = new JLabel();
        passwordLabel = new JLabel();
        nameTextField = new JTextField();
        passwordTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes the dialog just as Cancel does, leaving loginResult false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        userNameLabel.setDisplayedMnemonic('n');
        userNameLabel.setLabelFor(nameTextField);
        userNameLabel.setText("User Name:");

        passwordLabel.setDisplayedMnemonic('p');
        passwordLabel.setLabelFor(passwordTextField);
        passwordLabel.setText("Password:");

        nameTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nameTextFieldActionPerformed(evt);
            }
        });


        passwordTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passwordTextFieldActionPerformed(evt);
            }
        });


        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });


        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });


        // Lays out the name row, then the password row, then Ok and Cancel pushed to the right by
        // a flexible gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(userNameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(nameTextField))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(passwordLabel)
                        .addGap(18, 18, 18)
                        .addComponent(passwordTextField, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userNameLabel)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(passwordTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
   		verifyAndClose();
   	}

    private void passwordTextFieldActionPerformed(ActionEvent evt) {
   		verifyAndClose();
   	}

    private void nameTextFieldActionPerformed(ActionEvent evt) {
   		passwordTextField.requestFocus();
   	}

    private void cancelButtonActionPerformed(ActionEvent evt) {
   		dispose();
   	}

   	/**
   	 * Does nothing when no amplifier is in use; any exception from setScaleParams is discarded, so
   	 * the login still returns true.
   	 */
   	private void updateEncoderList(){
   		
   		try{
   			
   			if(MainApplication.progMgr.ampInUse == null)
   				return;
   			
   			MainApplication.progMgr.ampInUse.setScaleParams();
			
   		}   
   		catch(Exception e){}
   	}

   	/**
   	 * Created in initComponents; verifyAndClose reads the two text fields.
   	 */
   	private JButton cancelButton;
   	private JTextField nameTextField;
   	private JButton okButton;
   	private JLabel passwordLabel;
   	private JTextField passwordTextField;
   	private JLabel userNameLabel;

   	/**
   	 * Writes the chosen group's keys into the Preferences node for the Features package, where
   	 * they persist for later runs, and clearing writes false rather than removing the keys.
   	 * Example: group 1 writes seven keys, groups 3 and 4 each write only the enczero key, and an
   	 * unknown code writes nothing.
   	 */
   	private void setProtectedFeatures(int feature, boolean enable){
		
		Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
		
		switch(feature){
			
		case AMAT_FEATURES:
			
			featurePrefs.putBoolean("type17", enable);
			featurePrefs.putBoolean("type18", enable);
			featurePrefs.putBoolean("type19", enable);
			featurePrefs.putBoolean("enczero", enable);
			featurePrefs.putBoolean("type9", enable);
			featurePrefs.putBoolean("type8", enable);
			featurePrefs.putBoolean("type22", enable);
			break;
			
		case VARIAN_FEATURES:
			
			featurePrefs.putBoolean("type17", enable);
			featurePrefs.putBoolean("enczero", enable);
			break;
			
		case ZERO_ENC_FEATURES:
			featurePrefs.putBoolean("enczero", enable);
			break;
			
		case COPLEY_EXTENDED_FEATURES:

			featurePrefs.putBoolean("enczero", enable);//	same as ZERO_ENC_FEATURES.
			break;
			
			
		case MITSUBISHI_HG_FEATURES:
			
			featurePrefs.putBoolean("type23", enable);
			break;
			
		case UDP_FEATURES:
			
			featurePrefs.putBoolean("udp", enable);
			break;
			
		case KOLLMORGEN_FEATURES:
			
			featurePrefs.putBoolean("rgm", enable);
			break;

		default:
			break;
		}
   	}
}
