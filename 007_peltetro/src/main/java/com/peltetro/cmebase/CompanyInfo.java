/*
 * Supplies application branding. Three images are loaded from files relative to the working
 * directory on first request and cached in static fields. A set of names and web addresses is read
 * once, at class initialization, from the com/peltetro/cmebase/CompanyInfo resource bundle. All
 * members are static, and the getters only return the cached values.
 */
package com.peltetro.cmebase;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class CompanyInfo 
{
	private static Image stdIconImage;
	private static ImageIcon helpIcon;
	private static ImageIcon splashScreenIcon;
	
    /**
     * Returns the icon, loading it on first use.
     */
	public static Image getStdIconImage() {
		if(stdIconImage == null) {
			// Toolkit.createImage returns at once and loads the file later, so a missing file does
			// not throw here.
			stdIconImage = Toolkit.getDefaultToolkit().createImage("stdicon.png");
		}
		return stdIconImage;
	}
	
    /**
     * Returns the icon, loading it on first use.
     */
	public static ImageIcon getHelpIcon() {
		if(helpIcon == null) {
			// ImageIcon waits until the file is loaded; a missing file gives an icon with width
			// and height -1 rather than an exception.
			helpIcon = new ImageIcon("helpAbout.png");
		}
		return helpIcon;
	}

    /**
     * Returns the icon, loading it on first use.
     */
	public static ImageIcon getSplashScreen() {
		if(splashScreenIcon == null) {
			splashScreenIcon = new ImageIcon("splash.png");
		}
		return splashScreenIcon;
	}

	/**
	 * indexerGuideName is declared further down, but static initializers run in textual order
	 * before any outside call can reach this method, so the value is already set.
	 */
	public static String getIndexerGuideName() {
		return indexerGuideName;
	}

	public static String getCvmName() {
		return cvmName;
	}
	
	/**
	 * A compile-time constant, not read from the bundle; other classes get it inlined, so
	 * referring to it does not trigger the bundle lookups below.
	 */
	public static final String CompanyNameHDSystems = "Sample Motion Inc";
	
	/**
	 * Each field repeats getBundle, which caches loaded bundles. A missing bundle or key throws
	 * MissingResourceException during class initialization, which leaves the whole class unusable.
	 */
	private static String defaultRunPath = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("defaultRunPath");
	
	private static String companyName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("companyName");

	private static String appName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("applicationName");


	private static String rootName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("neighborhood");

	private static String helpTitle = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("helpTitle");
	private static String softwareWebPage = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("softwareWebPage");
	private static String downloadsWebPage = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("downloadsWebPage");
	private static String userGuideUrl = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("userGuideName");
	private static String cvmName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("cvmName");
	
	private static String indexerGuideName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").getString("indexerGuideName");

	public static String getCompanyName() {
		return companyName;
	}

	public static String getApplicationName() {
		return appName;
	}

	public static String getRootNodeName() {
		return rootName;
	}

	public static String getHelpTitle() {
		return helpTitle;
	}

	public static String getUserGuideUrl() {
		return userGuideUrl;
	}
	
	public static String getSoftwareWebPage() {
		return softwareWebPage;
	}

	public static String getDownloadsWebPage() {
		return downloadsWebPage;
	}

	public static String getDefaultRunPath() {
		return defaultRunPath;
	}

}
