package com.peltetro.cme2;

import com.peltetro.features.Features;

import java.util.Arrays;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Login dialog that turns groups of proprietary encoder feature flags on or off for a named
 * customer. A separate user name toggles the "rpm" feature instead.
 */
public class LoginDialog extends CME2Dialog {

	// ************************************************************
	// *** CUSTOMER-RELATED STUFF ******** begin ******************
	// ************************************************************

	// Constants for customer names - should be lower-case
	protected static final String CUSTOMER_AMAT = "amat";
	/**
	 * Customer names double as accepted login names and as names of boolean preference keys, so
	 * they are compared after lower-casing.
	 */
	protected static final String CUSTOMER_AMAT_MAURO = "amatsite";
	protected static final String CUSTOMER_COPLEY = "copley";
	protected static final String CUSTOMER_VARIAN = "varian";
	protected static final String CUSTOMER_TEL = "tel";
	protected static final String CUSTOMER_COHU = "cohu";
	protected static final String CUSTOMER_MITSUBISHI = "mitsu";
	protected static final String CUSTOMER_GORBEL = "gorbel";
	protected static final String CUSTOMER_WARMBIRD = "warmbird";

	private static final String CUSTOMER_KEY = "customer";

	// Feature groups that select the proprietary encoder lists
	private static final int AMAT_FEATURES = 1;
	private static final int VARIAN_FEATURES = 2;
	private static final int COPLEY_EXTENDED_FEATURES = 4;
	private static final int MITSUBISHI_FEATURES = 5;
	private static final int GORBEL_FEATURES = 6;
	private static final int WARMBIRD_FEATURES = 8;
	/**
	 * This value is not used by any map entry; that user name is handled by handleKollmorgenLogin
	 * instead.
	 */
	private static final int KOLLMORGEN_FEATURES = 7;
	
	// Check if the given customer name matches the current customer
	protected static boolean isCurrentCustomer(String customerName) {
		Preferences prefs = Preferences.userNodeForPackage(MainApplication.class);
		String customer = prefs.get(CUSTOMER_KEY, "");
		return customer.equals(customerName);
	}
	
	// This is normally done at log-in, but may need to be done
	// at startup if the 'customer' key was deleted.
	protected static void tryToSetCustomer() {
		// Don't change the current value
		Preferences prefs = Preferences.userNodeForPackage(MainApplication.class);
		String customer = prefs.get(CUSTOMER_KEY, "");
		// Only fills an empty key, so a customer chosen at login is never overwritten at startup.
		if (!customer.isEmpty())
			return;
		
		// Need to check for specific encoders
		if (Preferences.userNodeForPackage(Features.class).getBoolean(ENCODER_YASKAWA, false)) {
			prefs.put(CUSTOMER_KEY, CUSTOMER_AMAT);
			prefs.putBoolean(CUSTOMER_AMAT, true);
		}else if (Preferences.userNodeForPackage(Features.class).getBoolean(ENCODER_HD_SYSTEMS, false)) {
			prefs.put(CUSTOMER_KEY, CUSTOMER_COPLEY);
			prefs.putBoolean(CUSTOMER_COPLEY, true);
		}else if (Preferences.userNodeForPackage(Features.class).getBoolean(ENCODER_SCHNEIDER, false)) {
			prefs.put(CUSTOMER_KEY, CUSTOMER_GORBEL);
			prefs.putBoolean(CUSTOMER_GORBEL, true);
		}else if (Preferences.userNodeForPackage(Features.class).getBoolean(ENCODER_COPY_AXIS, false)) {
			prefs.put(CUSTOMER_KEY, CUSTOMER_WARMBIRD);
			prefs.putBoolean(CUSTOMER_WARMBIRD, true);
		}
		
	}
	
	/**
	 * Map.of rejects duplicate and null keys when the class loads, and its iteration order is
	 * unspecified. Any code that needs a stable order must sort the keys.
	 */
	private static final Map<String, Integer> usernameToFeature = 
		Map.of(CUSTOMER_AMAT, AMAT_FEATURES,
				CUSTOMER_AMAT_MAURO, AMAT_FEATURES,
				CUSTOMER_VARIAN, VARIAN_FEATURES,
				CUSTOMER_COPLEY, COPLEY_EXTENDED_FEATURES,
				CUSTOMER_TEL, MITSUBISHI_FEATURES,
				CUSTOMER_COHU, MITSUBISHI_FEATURES,
				CUSTOMER_MITSUBISHI, MITSUBISHI_FEATURES,
				CUSTOMER_GORBEL, GORBEL_FEATURES,
				CUSTOMER_WARMBIRD, WARMBIRD_FEATURES);

	private static final String ENCODER_YASKAWA = "type8";
	private static final String ENCODER_PANASONIC = "type9";
	private static final String ENCODER_HD_SYSTEMS = "type15";
	private static final String ENCODER_GURLEY_VA = "type17";
	private static final String ENCODER_KAWASAKI = "type18";
	private static final String ENCODER_S2_CUSTOM = "type19";
	private static final String ENCODER_SANKYO = "type22";
	private static final String ENCODER_MITSUBISHI_HG = "type23";
	private static final String ENCODER_SCHNEIDER = "type28";
	private static final String ENCODER_COPY_AXIS = "type29";
	
	// These arrays contain the proprietary encoder types of each customer
	
	private static final String[] AMAT_PROPRIETARY_ENCODERS = 
	{
		ENCODER_YASKAWA,
		ENCODER_PANASONIC,
		ENCODER_GURLEY_VA,
		ENCODER_KAWASAKI,
		ENCODER_S2_CUSTOM,
		ENCODER_SANKYO,
		ENCODER_MITSUBISHI_HG
	};
	private static final String[] MITSUBISHI_PROPRIETARY_ENCODERS =
	{
		ENCODER_MITSUBISHI_HG
	};
	private static final String[] COPLEY_PROPRIETARY_ENCODERS =
	{
		ENCODER_HD_SYSTEMS,
		ENCODER_GURLEY_VA,
		ENCODER_MITSUBISHI_HG
	};
	private static final String[] VARIAN_PROPRIETARY_ENCODERS =
	{
		ENCODER_GURLEY_VA
	};
	private static final String[] GORBEL_PROPRIETARY_ENCODERS =
	{
		ENCODER_SCHNEIDER
	};
	private static final String[] WARMBIRD_PROPRIETARY_ENCODERS =
	{
		ENCODER_COPY_AXIS
	};
	
	// ************************************************************
	// *** CUSTOMER-RELATED STUFF ******** end ********************
	// ************************************************************
	
	private String user;
	private String pw;
	private boolean loginResult;
	private JButton cancelButton;
	private JTextField nameTextField;
	private JButton okButton;
	private JLabel passwordLabel;
	private JTextField passwordTextField;
	private JLabel userNameLabel;

	/** Creates new form LoginDialog */
	public LoginDialog(java.awt.Frame parent, boolean modal) {
		super(parent, "", modal);
		screenName = "Login";
		initComponents();
		loginResult = false;
	}

	/**
	 * Precondition: user and pw are already trimmed and lower-cased, so "CCC" and "Clear" are
	 * accepted. Features are written before the customer name, and the encoder list is refreshed
	 * only after a change.
	 */
	private boolean handleOkButton() {
		if (!usernameToFeature.containsKey(user)) {
			CmeMsgBox.displayWarningDialog(this, "Invalid User Name.", "Login Error");
			return false;
		} else if (pw.equals("ccc")) {
			// also add the registry entries
			setProtectedFeatures(true);
			setCustomerLoginName(true); // add the user name
		} else if (pw.equals("clear")) {
			// also remove the registry entries
			setProtectedFeatures(false);
			setCustomerLoginName(false); // remove the user name
		} else {
			CmeMsgBox.displayWarningDialog(this, "Invalid Password.",
					"Login Error");
			return false;
		}
		updateEncoderList();
		return true;
	}

	private void verifyAndClose() {
		user = nameTextField.getText().trim().toLowerCase();
		pw = passwordTextField.getText().trim().toLowerCase();

		if (user != null && pw != null) {
			// Checked before the map lookup because this name is not a map key. This path closes
			// the dialog without setting loginResult, so getResult stays false.
			if (user.equals("kollmorgen")) {
				if (handleKollmorgenLogin())
					dispose();
				return;
			}
			if (handleOkButton()) {
				loginResult = true;
				dispose();
			}
		} else
			CmeMsgBox.displayWarningDialog(this, "Invalid User Name or Password.",
					"Login Error");
	}
	
	private boolean handleKollmorgenLogin() {
		if (pw.equals("ccc")) {
			Preferences.userNodeForPackage(Features.class).putBoolean("rpm", true);
			MainApplication.mainFrame.configPanel.enableMotorButton(true);
		} else if (pw.equals("clear")) {
			Preferences.userNodeForPackage(Features.class).putBoolean("rpm", false);
			MainApplication.mainFrame.configPanel.enableMotorButton(false);
		} else {
			CmeMsgBox.displayWarningDialog(this, "Invalid Password.",
					"Login Error");
			return false;
		}
		return true;
	}

	/**
	 * True only after a customer login that enabled or cleared features. Cancel, closing the
	 * window and the "rpm" login leave it false.
	 */
	public boolean getResult() {
		return loginResult;
	}

	private void initComponents() {
		userNameLabel = new JLabel();
		passwordLabel = new JLabel();
		nameTextField = new JTextField();
		passwordTextField = new JTextField();
		okButton = new JButton();
		cancelButton = new JButton();

		// Value 2 is WindowConstants.DISPOSE_ON_CLOSE, so the close box behaves like Cancel.
		setDefaultCloseOperation(2);
		userNameLabel.setDisplayedMnemonic('n');
		userNameLabel.setLabelFor(nameTextField);
		userNameLabel.setText("User Name:");

		passwordLabel.setDisplayedMnemonic('p');
		passwordLabel.setLabelFor(passwordTextField);
		passwordLabel.setText("Password:");

		nameTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nameTextFieldActionPerformed(evt);
			}
		});

		passwordTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				passwordTextFieldActionPerformed(evt);
			}
		});

		okButton.setText("Ok");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addComponent(userNameLabel)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(nameTextField))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																layout
																		.createSequentialGroup()
																		.addComponent(passwordLabel)
																		.addGap(18, 18, 18)
																		.addComponent(
																				passwordTextField,
																				GroupLayout.DEFAULT_SIZE,
																				93, Short.MAX_VALUE))
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addGap(0, 0,
																				Short.MAX_VALUE)
																		.addComponent(okButton,
																				GroupLayout.PREFERRED_SIZE,
																				60,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(cancelButton)))
										.addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(userNameLabel)
														.addComponent(
																nameTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(passwordLabel)
														.addComponent(
																passwordTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(30, 30, 30)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(okButton)
														.addComponent(cancelButton))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		pack();
	}

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		verifyAndClose();
	}

	/**
	 * Enter in the password field submits. Enter in the name field only moves focus to the
	 * password field.
	 */
	private void passwordTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		verifyAndClose();
	}

	private void nameTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		passwordTextField.requestFocus();
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	private void updateEncoderList() {
		// Any failure here is ignored, so a feature change still counts as a successful login.
		try {
			// Nothing to update without an amplifier in use
			if (MainApplication.progMgr.ampInUse == null) {
				return;
			}
			MainApplication.progMgr.ampInUse.setScaleParams();
		} catch (Exception ex) {
		}

	}
	
	/**
	 * Sets the protected features that the customer log in enables. Since a feature may be used by multiple customers
	 *  we need to manually ensure that we do not turn off a feature belonging to another user.
	 * 
	 * @param enable True to enable all features for the given user or false to disable all.
	 */
	private void setProtectedFeatures(boolean enable) {
		// Precondition: user is a key of usernameToFeature. Otherwise unboxing the null lookup
		// throws.
		Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
		
		String[] encTypes = getEncoderTypes(usernameToFeature.get(user));
		if (encTypes != null) {
			for (String encType : encTypes) {
				// Enable the encoders if enable is set, but also if it is enabled for a different customer.
				// Otherwise, this could turn off encoders for a different customer when disabled by CCC
				boolean setEnabled = enable || isEncoderEnabledForOtherCustomer(encType);
				featurePrefs.putBoolean(encType, setEnabled);
			}
		}
	}
	
	/**
	 * Gets the encoder types associated with the given feature.
	 * 
	 * @param feature The feature flag to be checked combination of the features.
	 * @return A list of encoder types associated with the param feature.
	 */
	private String[] getEncoderTypes(int feature) {
		switch (feature) {
		case AMAT_FEATURES:
			return AMAT_PROPRIETARY_ENCODERS;
		case VARIAN_FEATURES:
			return VARIAN_PROPRIETARY_ENCODERS;
		case COPLEY_EXTENDED_FEATURES:
			return COPLEY_PROPRIETARY_ENCODERS;
		case MITSUBISHI_FEATURES:
			return MITSUBISHI_PROPRIETARY_ENCODERS;
		case GORBEL_FEATURES:
			return GORBEL_PROPRIETARY_ENCODERS;
		case WARMBIRD_FEATURES:
			return WARMBIRD_PROPRIETARY_ENCODERS;
		}
		return null;
	}
	
	/**
	 * Determines if an encoder type is enabled for another customer (customer different from the current user).
	 * 
	 * @param encType The encoder type to be checked.
	 * @return True if it is enabled for a different customer or false if it is disabled.
	 */
	private boolean isEncoderEnabledForOtherCustomer(String encType) {
		// Other names that map to the same group count as other customers. If one of them is
		// enabled, clearing this user keeps every type in the shared group on.
		String[] customers = usernameToFeature.keySet().toArray(new String[0]);
		for (String c : customers) {
			// If it is a different customer that is enabled
			if (!c.equals(user) && Preferences.userNodeForPackage(MainApplication.class).getBoolean(c, false)) {
				// Never null here, because every map value has a case in getEncoderTypes.
				String[] allTypes = getEncoderTypes(usernameToFeature.get(c));
				if (Arrays.asList(allTypes).indexOf(encType) != -1) {
					return true;
				}
			}
		}
		return false;
	}

	private void setCustomerLoginName(boolean add) {
		// also add the registry entries
		Preferences prefs = Preferences.userNodeForPackage(MainApplication.class);
		// The flag is written first so it is present while a customer is enabled. On clear, the
		// remove below leaves it absent, which reads back as false.
		prefs.putBoolean(user, add);
		if (add) {
			prefs.put(CUSTOMER_KEY, user);
		} else {
			// This may not be the current customer, so remove the key
			prefs.remove(user);
			// Then check if the 'customer' key already equals this user (current customer)
			if (prefs.get(CUSTOMER_KEY, "").equals(user)) {
				// Clear the key
				prefs.put(CUSTOMER_KEY, "");
			}
			// If the customer is not set because it was reset above, try to set a
			//  new one
			String currentCustomer = prefs.get(CUSTOMER_KEY, "");
			if (currentCustomer.isEmpty()) {
				// Set the first enabled customer,
				// checking each customer key in alphabetic order
				String[] customers = usernameToFeature.keySet().toArray(new String[0]);
				Arrays.sort(customers);
				for (String c : customers) {
					boolean enabled = prefs.getBoolean(c, false);
					if (enabled) {
						// Set to current customer
						prefs.put(CUSTOMER_KEY, c);
						break;
					}
				} // next c
			}
		} // !add
	}
	
}
