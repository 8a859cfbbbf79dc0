/*
 * Builds a borderless window showing one icon inside a one-pixel line border, placed so the icon
 * sits centered on the screen.
 */
package com.peltetro.cme2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.Border;

public class SplashScreen extends JWindow
{
   JLabel jLabel1 = new JLabel();
   Border border1;
   /**
    * Any exception from jbInit is caught and only printed, so construction still returns a window.
    */
   public SplashScreen()
   {
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception
   {
      ImageIcon ii = CompanyInfo.getSplashScreenIcon();
      
      border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
      jLabel1.setBorder(border1);
      this.getContentPane().add(jLabel1, BorderLayout.CENTER);
      jLabel1.setIcon(ii);

      // Center the window on screen
      Toolkit tk = Toolkit.getDefaultToolkit();
      Dimension screenSize = tk.getScreenSize();
      // The offset uses the icon's size: a 1920-pixel-wide screen and a 400-pixel icon give x =
      // (1920 - 400) / 2 = 760.
      int x = (screenSize.width - ii.getIconWidth()) / 2;
      int y = (screenSize.height - ii.getIconHeight()) / 2;
      setLocation(x,y);
   }
}
