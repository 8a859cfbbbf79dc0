/*
 * Supplies application-wide branding: text values read once from a properties resource bundle when
 * the class initializes, and three images loaded on first request and cached in static fields, all
 * reached through static getters.
 */
package com.peltetro.cme2;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class CompanyInfo
{
    /**
     * The three image fields stay null until their getter is first called, then hold that same
     * object for later calls.
     */
    private static Image stdIconImage;
    private static ImageIcon helpIcon;
    private static ImageIcon splashScreenIcon;
    /**
     * Every string is read during class initialization; a missing bundle or key makes getString
     * throw MissingResourceException, so class initialization fails and every later use of this
     * class throws.
     */
    private static String defaultRunPath = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("defaultRunPath");
    private static String companyName = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("companyName");
    private static String appName = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("applicationName");
    private static String rootName = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("neighborhood");
    private static String helpTitle = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("helpTitle");
    private static String softwareWebPage = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("softwareWebPage");
    private static String downloadsWebPage = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("downloadsWebPage");
    /**
     * Holds the bundle's "userGuideName" value, which getUserGuideUrl returns unchanged.
     */
    private static String userGuideUrl = ResourceBundle.getBundle("com/copleycontrols/cme2/CompanyInfo").getString("userGuideName");

    public static Image getStdIconImage()
    {
        if (stdIconImage == null)
            stdIconImage = Toolkit.getDefaultToolkit().createImage("stdicon.gif");
        return stdIconImage;
    }

    public static ImageIcon getHelpIcon()
    {
        if (helpIcon == null)
            helpIcon = new ImageIcon ("helpicon.gif");
        return helpIcon;
    }

    public static ImageIcon getSplashScreen()
    {
        if( splashScreenIcon == null )
        	splashScreenIcon = new ImageIcon( "splash.jpg");
        return splashScreenIcon;
    }

    public static String getCompanyName()
    {
        return companyName;
    }

    public static String getApplicationName()
    {
        return appName;
    }

    public static String getRootNodeName()
    {
        return rootName;
    }

    public static String getHelpTitle()
    {
        return helpTitle;
    }

	public static String getUserGuideUrl() {
		return userGuideUrl;
	}
	
	public static String getSoftwareWebPage()
	{
		return softwareWebPage;
	}
	
	public static String getDownloadsWebPage()
	{
		return downloadsWebPage;
	}
	
	public static String getDefaultRunPath()
	{
		return defaultRunPath;
	}
}
