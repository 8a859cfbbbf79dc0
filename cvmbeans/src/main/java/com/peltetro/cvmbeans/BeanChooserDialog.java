/*
 * Shows a Swing window in which the user picks CVM function classes from a tree grouped by
 * category, chooses an axis, and passes the picks to registered listeners. Construction lays out
 * the fixed controls. The tree is built in initTree the first time the frame goes from hidden to
 * shown, from the category and class lists in CategoryDictionary. The Add button sends each
 * selected function leaf, stamped with the chosen axis index, in one AddNewCvmBeanEvent and keeps
 * the window open. Close disposes of the window.
 */
package com.peltetro.cvmbeans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class BeanChooserDialog extends JFrame
{
 
  /**
   * Replaced in initTree with the full function class list; the tree nodes hold these same
   * CvmClassInfo objects.
   */
  private Vector functions=new Vector(0);
  
  private Vector categoryNames=new Vector(0);

  
  Border border1;
  JScrollPane categoryScrollPane = new JScrollPane();
  JTree tree;
 
  JButton closeButton = new JButton();
  private boolean m_inhibitGuiEvents;
  private int selectedCategory;
  private DefaultMutableTreeNode m_node=null; 
  private DefaultMutableTreeNode m_root=null;

 
  JButton addButton = new JButton();
  private transient Vector addNewCvmBeanListeners;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
   String programName;
   JComboBox axisComboBox = new JComboBox();
	JLabel axisLabel = new JLabel();
  /**
   * Stays false with the one-argument constructor, so functions marked Gen2 are left out of the
   * tree.
   */
  private boolean m_isGen2=false;
  /**
   * Any exception from jbInit is printed, and the frame is still returned, possibly without all of
   * its layout.
   */
  public BeanChooserDialog(String name)
  {
    
    try
    {
      programName=name;
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  public BeanChooserDialog(String name,boolean isGen2)
  {
	m_isGen2=isGen2;  
	try
    {
      programName=name;
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Row 1 holds the tree's scroll pane across four columns; row 2 holds the axis label, axis
   * selector, Add and Close, in columns 0 to 3.
   */
  protected void jbInit() throws Exception
  {
    setTitle(programName+" Functions");
    setIconImage(LoadImage("stdicon.png").getImage());
    

    border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    this.getContentPane().setLayout(gridBagLayout1);
 
    closeButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          closeButton_actionPerformed(e);
        }
      });
  
    closeButton.setMnemonic('C');
    closeButton.setText("Close");
    categoryScrollPane.setMinimumSize(new Dimension(220, 281));
    categoryScrollPane.setPreferredSize(new Dimension(220, 281));
    addButton.setMnemonic('A');
    addButton.setText("Add");
    addButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        addButton_actionPerformed(e);
      }
    });

    axisLabel.setText("Apply To:");
    boolean vis=false;
    // The selector lists the first numOFAxis names from axisNamesArray. With one axis it stays
    // hidden at index 0, so every pick gets axis 0; with two or more it is shown.
    short numOFAxis=HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
    axisComboBox.removeAllItems();
    for(int i=0;i<numOFAxis;i++)
    {
  	  axisComboBox.addItem(HardwareInfo.axisNamesArray[i]);
    }
    if(numOFAxis>1)
    {
    	vis=true;
    }
    axisComboBox.setVisible(vis);
    axisLabel.setVisible(vis);
    getContentPane().add(axisLabel,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 15, 29, 0), 0, 0));
    getContentPane().add(axisComboBox,       new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 10, 29, 0), 0, 0));
    
    getContentPane().add(categoryScrollPane, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(25, 14, 0, 14), 0, 0));

    getContentPane().add(closeButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 18, 17, 14), 0, 0));
    getContentPane().add(addButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 15, 17, 0), 0, 0));
	}

  /**
   * Only a hidden-to-shown call rebuilds the tree, so categories and functions are read again each
   * time the frame is reopened.
   */
  public void show()
  {
    if(isVisible())
    {
      super.show();
      return;
    }
  
    initTree();
    categoryScrollPane.getViewport().add(tree);

    super.show();
  }

  /**
   * Each category node scans the whole function list and keeps entries whose category string
   * matches the node's name, ignoring case. A category with no matching functions still appears as
   * an empty node.
   */
  private void initTree()
  {
    categoryNames = CategoryDictionary.getAvailableCategories();
	functions=CategoryDictionary.getFunctionClassInfo();
	
	
    m_root = new DefaultMutableTreeNode("Available "+programName+" Functions");
    
    for(int i=0;i<categoryNames.size();i++){
    	DefaultMutableTreeNode catNode=new DefaultMutableTreeNode(categoryNames.get(i));
    	 for(int x=0;x<functions.size();x++)
         {
          	
        	String category=CategoryDictionary.getCategoryString(((CvmClassInfo)functions.get(x)).getCategory());
        	if(category.compareToIgnoreCase(catNode.toString())==0)
        	{
        		// A function is added when it is not Gen2-only, or when this dialog was opened for
        		// Gen2.
        		if(!((CvmClassInfo)functions.get(x)).getIsGen2() ||m_isGen2){
        			DefaultMutableTreeNode functionNode=new DefaultMutableTreeNode((CvmClassInfo)functions.get(x));
            		catNode.add(functionNode);
            	}
        	}
            
         }
    	 m_root.add(catNode);
    }
    tree = new JTree(new DefaultTreeModel(m_root));
    
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    renderer.setLeafIcon(null);
    tree.setCellRenderer(renderer);

    // getRowCount is read again on each pass, so rows that appear as nodes expand are also reached
    // by the loop.
    for (int i = 0; i < tree.getRowCount(); i++)
      tree.expandRow(i);

  }
  
 

  private void okButton_actionPerformed(ActionEvent e)
  {
     sendEvent();
     dispose();
  }
  
  /**
   * Add button handler.
   * Sends the selected beans, with the chosen axis,
   * to the listeners and clears the selection.
   */
  void addButton_actionPerformed(ActionEvent e)
  {

	  sendEvent();
	  tree.clearSelection();
  }

  private void closeButton_actionPerformed(ActionEvent e)
  {
     dispose();
  }

  /**
   * Only leaves holding a CvmClassInfo are sent. The root and category nodes hold strings, so they
   * are skipped even when selected or empty. The axis index is written onto the same CvmClassInfo
   * object the tree holds.
   */
  private void sendEvent(){
	  
	  Vector v = new Vector(0);
	  
      TreePath[] paths=tree.getSelectionPaths();
	  if (paths == null)
        return;  
      for (int i=0;i<paths.length;i++){
    		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
              paths[i].getLastPathComponent();
    		
    		
    		if(node.isLeaf() && node.getUserObject() instanceof CvmClassInfo){

            		CvmClassInfo ci = (CvmClassInfo)node.getUserObject();
            		ci.setToAxisNum((short)axisComboBox.getSelectedIndex());
            		v.add(ci);
            	
    		}
      }
      
      // No event is fired when no function leaf was selected.
      if(v.size()>0){
    	  AddNewCvmBeanEvent evt=new AddNewCvmBeanEvent(this);
          evt.setCvmClassInfo(v);
          fireAddNewCvmBean(evt);
      }
  }

 

  /**
   * Copy-on-write: the listener vector is cloned and then swapped, so a fire already in progress
   * keeps the list it started with.
   */
  public synchronized void removeAddNewCvmBeanListener(AddNewCvmBeanListener l) {
  if (addNewCvmBeanListeners != null && addNewCvmBeanListeners.contains(l)) {
    Vector v = (Vector) addNewCvmBeanListeners.clone();
    v.removeElement(l);
    addNewCvmBeanListeners = v;
  }
}

/**
 * A listener that is already registered is not added a second time.
 */
public synchronized void addAddNewCvmBeanListener(AddNewCvmBeanListener l) {
  Vector v = addNewCvmBeanListeners == null ? new Vector(2) : (Vector) addNewCvmBeanListeners.clone();
  if (!v.contains(l)) {
    v.addElement(l);
    addNewCvmBeanListeners = v;
   
  }
}
/**
 * Walks the vector captured at the start, so listeners added or removed during dispatch have no
 * effect on this event.
 */
protected void fireAddNewCvmBean(AddNewCvmBeanEvent e) {
  if (addNewCvmBeanListeners != null) {
    Vector listeners = addNewCvmBeanListeners;
    int count = listeners.size();
    for (int i = 0; i < count; i++) {
      ((AddNewCvmBeanListener) listeners.elementAt(i)).addNewCvmBean(e);
    }
  }
}
 
	     
  private ImageIcon LoadImage(String name)
{
    // The image path is resolved relative to this class's package through its class loader.
    URL location = getClass().getResource("Images/" + name);
    return new ImageIcon(location);
}
 
  /**
   * Runs the chooser on its own: CvmClassUtils first searches a fixed directory for beans, then a
   * Gen1 dialog with an empty program name is shown.
   */
  public static void main(String[] args)
  {
	    CvmClassUtils.lookForCvmBeans("c:/copleyjavasoftware/cme2/CvmLib"); 
	    BeanChooserDialog d = new BeanChooserDialog("", false); 
	    d.pack();
	    d.show();
	  }
	  
 
}
