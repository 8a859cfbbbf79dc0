package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class MainFrame_AboutBox extends CME2Dialog 
{
  JPanel panel1 = new JPanel();
  JLabel imageLabel = new JLabel();
  JLabel softwareVersionLabel = new JLabel();	
  JLabel copyrightLabel = new JLabel();
  private String firmwareVersionText = null;
  String product = "";
  String copyright = "Copyright \u00a9 2001-2014 " + CompanyInfo.getCompanyName() + ".  All rights reserved.";
  String comments = "";
  Border border1;
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JLabel firmwareVersionLabel = new JLabel();
  private JLabel firmwareVersion = new JLabel();
  private JLabel softwareVersion = new JLabel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  public MainFrame_AboutBox(Frame frame, String title, boolean modal) 
  {
    super(frame, title, modal);
    // A failure in jbInit is only printed. pack() still runs, so the dialog can appear with only
    // part of its layout.
    try {
      jbInit();
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }        
    pack();
  }
  //Component initialization
  
  protected void jbInit() throws Exception  
  {
	// okButton, placed in row 4 below, comes from the CME2Dialog superclass, and super.jbInit runs
	// before this layout is built.
	super.jbInit();
	  border1 = BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178));
    imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    imageLabel.setIcon(CompanyInfo.getHelpIcon());
    getContentPane().setLayout(gridBagLayout2);
    panel1.setLayout(gridBagLayout1);

    softwareVersionLabel.setText(CompanyInfo.getApplicationName() + " Software Version:");
    
    // The value labels are made opaque so the SystemColor.info background actually paints behind
    // the text.
    softwareVersion.setBackground(SystemColor.info);
    softwareVersion.setOpaque(true);
    copyrightLabel.setText(copyright);
    firmwareVersionLabel.setText("Amplifier Firmware Version:");
    
    firmwareVersion.setBackground(SystemColor.info);
    firmwareVersion.setOpaque(true);
    // "N/A" is only a placeholder. show() replaces it before the dialog becomes visible.
    firmwareVersion.setText("N/A");
    
    getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 1), 0, 0));
    panel1.add(imageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 20), 0, 0));
    panel1.add(softwareVersionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 20, 0, 0), 0, 0));
panel1.add(firmwareVersionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 20, 0, 0), 0, 0));
    panel1.add(copyrightLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 20, 0, 9), 0, 0));
    // The right inset of 175 pushes the button left, so it sits near the middle of the two-column
    // width.
    panel1.add(okButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 15, 175), 0, 0));
    panel1.add(firmwareVersion, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 0), 4, 0));
panel1.add(softwareVersion, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 5, 0, 0), 0, 0));

  }
  
    public void show()
    {
    	// ampInUse is checked for null first, so the firmware string is never requested from an
    	// absent amplifier. Node type 0 also falls back to "N/A".
    	if ((MainApplication.progMgr.ampInUse != null) && (MainApplication.progMgr.getNodeType() != 0))
            firmwareVersionText = MainApplication.progMgr.ampInUse.getFirmwareVersionString();
    	else
    		firmwareVersionText = "N/A";
    	firmwareVersion.setText(firmwareVersionText);
        softwareVersion.setText(" V7.0");
        //Forward key events from the OK button to this dialog.
        okButton.addKeyListener(this);
        super.show();
    }//show
    
    public void dispose()
    {
    	okButton.removeKeyListener(this);
    	super.dispose();
    }//dispose
}//end class MainFrame_AboutBox
