/*
 * Supplies branding text and images for the application through static getters. The text values
 * are read from the CompanyInfo resource bundle when the class initializes, and each getter
 * returns its stored field. The three images are loaded from file names on the first request and
 * then reused.
 */
package com.peltetro.cmebase;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class CompanyInfo
{
   private static Image         stdIconImage = null;
   private static ImageIcon     helpIcon = null;
   private static ImageIcon     splashScreenIcon = null;
   /**
    * getCompanyName does not return this constant. It returns the companyName value from the
    * resource bundle.
    */
   public static final String CompanyNameHDSystems = "Sample Gearworks Inc";
   
   public static Image getStdIconImage()
   {
      // The image is created only on the first call, and later calls return the same Image.
      // Toolkit.createImage resolves the file name against the working directory and loads lazily,
      // so a missing file is not reported here.
      if(stdIconImage == null)
      {
         stdIconImage = Toolkit.getDefaultToolkit().createImage("stdicon.gif");
         
      }
      return stdIconImage;
   }
   
   public static ImageIcon getHelpIcon()
   {
      if(helpIcon == null)
      {
         // An ImageIcon built from a missing file has no image but does not throw.
         helpIcon = new ImageIcon("helpAbout.jpg");
      }
      return helpIcon;
   }
   
   public static ImageIcon getSplashScreen()
    {
       if(splashScreenIcon == null)
       {
          splashScreenIcon = new ImageIcon("splash.jpg");
       }
       return splashScreenIcon;
    }

   public static String getIndexerGuideName()
   {
      return indexerGuideName;
   }

   public static String getCvmName()
   {
      return cvmName;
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

   public static String getUserGuideUrl()
   {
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

   /**
    * These initializers run in textual order when the class first loads. A missing bundle or key
    * throws MissingResourceException, which fails class initialization, so any later use of the
    * class throws.
    */
   private static String defaultRunPath = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                           getString("defaultRunPath");
   private static String companyName    = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("companyName");
   private static String appName        = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("applicationName");
   /**
    * The root node name is read from the "neighborhood" key.
    */
   private static String rootName       = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("neighborhood");
   private static String helpTitle      = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("helpTitle");
   private static String softwareWebPage = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("softwareWebPage");
   private static String downloadsWebPage= ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("downloadsWebPage");
   /**
    * This value is read from the "userGuideName" key.
    */
   private static String userGuideUrl   = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                          getString("userGuideName");
   private static String cvmName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                   getString("cvmName");
   private static String indexerGuideName = ResourceBundle.getBundle("com/peltetro/cmebase/CompanyInfo").
                                            getString("indexerGuideName");
}
