package com.peltetro.cme2;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Provides the company and application information and images.
 */
public class CompanyInfo {

	private static Image stdIconImage;
	private static ImageIcon helpIcon;
	private static ImageIcon splashScreenIcon;
	/**
	 * A missing bundle or key throws during class initialization, which leaves every member of the
	 * class unusable.
	 */
	private static String companyName=ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("companyName");
	private static String appName=ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("applicationName");	
	/**
	 * The bundle key is "neighborhood", which supplies the tree's root node name.
	 */
	private static String rootName=ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("neighborhood");
	private static String helpTitle=ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("helpTitle");
	private static String softwareWebPage = 
		ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("softwareWebPage");
	private static String downloadsWebPage = 
		ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("downloadsWebPage");
	private static String userGuideUrl = 
		ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("userGuideName");

	/**
	 * Gets the company icon image.
	 * @return The company icon image.
	 */
	public static Image getStdIconImage() {

		if(stdIconImage == null)
			stdIconImage = Toolkit.getDefaultToolkit().createImage("stdicon.gif");

		return stdIconImage;
	}

	/**
	 * Gets the icon used for the help files.
	 * @return The help icon.
	 */
	public static ImageIcon getHelpIcon() {
		if(helpIcon == null)
			helpIcon = new ImageIcon("helpicon.gif");

		return helpIcon;
	}

	/**
	 * Gets the splash screen image.
	 * @return The splash screen image.
	 */
	public static ImageIcon getSplashScreen(){
		if(splashScreenIcon == null)
			splashScreenIcon = new ImageIcon("splash.jpg");

		return splashScreenIcon;
	}

	/**
	 * Gets the company name.
	 * @return The company name.
	 */
	public static String getCompanyName(){ return companyName;}
	
	/**
	 * Gets the application name.
	 * @return The application name.
	 */
	public static String getApplicationName(){ return appName;}

	/**
	 * Gets the neighborhood name. This name is used for the root node in the tree.
	 * @return The root node name.
	 */
	public static String getRootNodeName(){ return rootName;}

	/**
	 * Gets the help title for the help dialog.
	 * @return The help title.
	 */
	public static String getHelpTitle(){ return helpTitle;}
	
	/**
	 * Gets the user guide name for the HTML file that has the doc.
	 * @return The name of the html file to read for the user guide.
	 */
	public static String getUserGuideUrl(){ return userGuideUrl;}
	
	/**
	 * Value of the "softwareWebPage" bundle key.
	 */
	public static String getSoftwareWebPage(){ return softwareWebPage;}
	
	/**
	 * Value of the "downloadsWebPage" bundle key.
	 */
	public static String getDownloadsWebPage(){ return downloadsWebPage;}
}
