/*
 * Swing panel that edits one comment string for a bean and keeps it in a single parameter record.
 * Typed text reaches that record only after a length check of 1 to 40 characters, run when Enter
 * is pressed or the field loses focus. On failure the field reverts to savedComment and takes
 * focus back. updateGUI and setComment push values in from outside, and only setComment also
 * changes the revert value. m_inhibitGuiEvents stops the focus-lost handler from rerunning the
 * check while a warning dialog is open.
 */
package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CommentGui extends javax.swing.JPanel implements CvmGui
{
	
	// Index Id
	public static final int INDEX_0 = 0;

	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JLabel commentLabel;
	private javax.swing.JTextField commentTextField;
	
	/**
	 * Text restored when validation fails; only setComment changes it, so an accepted edit typed
	 * into the field does not become the new revert value.
	 */
	private String savedComment = new String("0");
	private BeanParamData[] paramData;
	private CvmBean cvmBean;
	private boolean m_inhibitGuiEvents = false;

	
	public CommentGui (CvmBean bean)
	{

		cvmBean = bean;		
		// One record, read and written at index INDEX_0; its id 0x1025 is the one updateGUI
		// matches.
		paramData = new BeanParamData[] {			
			new BeanParamData(
				(short) 0x1025,
				"",  /*comment*/
				"",
				"",
				(short) 2)					
		};
		
		initComponents();
	}

	
	public BeanParamData[] getParamData()
	{
		return paramData;
	}
	
	
	public BeanParamData[] getOptionalData()
	{
		return null;
	}


	public void setCVMOpMode(short opMode)
	{
		// A zero or negative mode counts as stopped, and editing is allowed only then; for example
		// mode 1 disables both the label and the field.
		boolean stopped = opMode <= 0;
		commentLabel.setEnabled(stopped);
		commentTextField.setEnabled(stopped);
	}

	
	public void updateGUI(BeanParamData d)
	{
		final short id = d.getId();
		switch (id)
		{
			// Only this id is handled; a record with any other id leaves the panel unchanged.
			case (short) 0x1025:
				commentTextField.setText(d.getUserValue());
				copyBeanData(INDEX_0, d);
				break;
		}
	}
	
	private void copyBeanData(int index, BeanParamData d)
	{
		paramData[index].setUserValue(d.getUserValue());
	}
	
	protected String getComment()
	{
		return commentTextField.getText();
	}

	/**
	 * Unlike updateGUI, this also sets savedComment, so later failed edits revert to this text.
	 */
	protected void setComment(String text)
	{
		commentTextField.setText(text);
		savedComment = text;
		paramData[0].setUserValue(text);
	}
	
	/**
	 * On failure the record keeps its previous value and the field shows savedComment again; on
	 * success the record takes the field text.
	 */
	boolean valueTextField_actionPerformed()
	{
		if(validateIndexName(commentTextField.getText()) == false)
		{
			commentTextField.setText(savedComment);
			return false;
		}
		else
		{
			paramData[INDEX_0].setUserValue(commentTextField.getText());
			return true;
		}
	}

    
    private boolean validateIndexName (final String s)
    {
        // Counts chars, not bytes: 40 passes, 41 fails, and an empty string fails in the next
        // branch.
        if (s.length() > 40)
        {
	     	// The modal dialog takes focus from the field, which fires focusLost; the flag makes
	     	// that handler return instead of validating again.
	     	m_inhibitGuiEvents = true;
            JOptionPane.showMessageDialog (null, 
                "The maximum number of characters for the comment is 40.", 
                "Invalid Index Name", 
                JOptionPane.WARNING_MESSAGE);
            m_inhibitGuiEvents = false;
            return false;
        }
        else if (s.length() == 0)
        {
	     	m_inhibitGuiEvents = true;
            JOptionPane.showMessageDialog (null, 
                "The minimum number of characters for the comment is 1.", 
                "Invalid Index Name", 
                JOptionPane.WARNING_MESSAGE);
            m_inhibitGuiEvents = false;
            return false;
        }
        return true;
    }
	
	private String pad (final int i)
    {
	    return HardwareInfo.pad (i);
    }
	
	public ArrayList getDocText()
	{
	    // One line of indentation, the comment text, a trailing comma and a carriage return,
	    // returned as a single-entry list.
	    String str = pad (4);
	    
	    str += "Comment: " + commentTextField.getText() + ", ";
	    
		str += "\r";
		ArrayList docTxt = new ArrayList();
		docTxt.add(str);	
	    
	    return docTxt;
	}

	//CHECKSTYLE:OFF
	private void initComponents() { //GEN-BEGIN:initComponents
  buttonGroup1 = new ButtonGroup();
  commentTextField = new JTextField();
  commentLabel = new JLabel();

  commentTextField.setMaximumSize(new Dimension(270, 22));
  commentTextField.setMinimumSize(new Dimension(270, 22));
  commentTextField.setPreferredSize(new Dimension(270, 22));
  commentTextField.addFocusListener(new FocusAdapter() {
   public void focusLost(FocusEvent evt) {
    commentTextFieldFocusLost(evt);
   }
  });
  commentTextField.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt) {
    commentTextFieldActionPerformed(evt);
   }
  });

  commentLabel.setText("40 Characters Max:");

  GroupLayout layout = new GroupLayout(this);
  this.setLayout(layout);
  layout.setHorizontalGroup(
   layout.createParallelGroup(GroupLayout.LEADING)
   .add(layout.createSequentialGroup()
    .addContainerGap()
    .add(layout.createParallelGroup(GroupLayout.LEADING)
     .add(commentLabel)
     .add(commentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
  );
  layout.setVerticalGroup(
   layout.createParallelGroup(GroupLayout.LEADING)
   .add(layout.createSequentialGroup()
    .addContainerGap()
    .add(commentLabel)
    .addPreferredGap(LayoutStyle.RELATED)
    .add(commentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
  );  } //GEN-END:initComponents

	private void commentTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_commentTextFieldFocusLost
		
		// Set only while a warning dialog is showing.
		if(m_inhibitGuiEvents == true)
			return;
		
		
		// A failed check keeps the user in the field by requesting focus back.
		if(valueTextField_actionPerformed() == false)
			commentTextField.requestFocus();
	}//GEN-LAST:event_commentTextFieldFocusLost

	private void commentTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_commentTextFieldActionPerformed
		// The Enter path has no inhibit check.
		if(valueTextField_actionPerformed() == false)
			commentTextField.requestFocus();
			
	}//GEN-LAST:event_commentTextFieldActionPerformed

   
	//CHECKSTYLE:ON
}
