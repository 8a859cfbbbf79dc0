/*
 * Shows the CompanyInfo splash image with a one-pixel outline, centred on the screen; a setup
 * error is printed and the window stays as built so far.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.Border;

public class SplashScreen extends JWindow {
    JLabel jLabel1 = new JLabel();
    Border border1;

    public SplashScreen() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
    	ImageIcon ii = CompanyInfo.getSplashScreen();
        border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        jLabel1.setBorder(border1);
        this.getContentPane().add(jLabel1, BorderLayout.CENTER);
        jLabel1.setIcon(ii);

        // Center this window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// For a 1920x1080 screen and a 600x400 image, the window is placed at 660, 340.
		int x = (screenSize.width - ii.getIconWidth()) / 2;
		int y = (screenSize.height - ii.getIconHeight()) / 2;
		this.setLocation(x, y);
    }
}
