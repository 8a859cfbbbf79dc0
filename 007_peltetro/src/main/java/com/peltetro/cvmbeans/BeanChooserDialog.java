/*
 * Shows the discovered bean classes in a window as a two-level tree, with category names as
 * branches and class entries as leaves, and tells registered listeners which leaves were selected
 * when Add is pressed. The tree is built from CategoryDictionary only when the window goes from
 * hidden to shown. Leaves are placed under a category by comparing the category string of each
 * entry with the category node's text, ignoring case. The listener list is copy-on-write: add and
 * remove swap in a new Vector under the object lock, and firing walks whatever Vector it read.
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
import javax.swing.JFrame;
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
	
	private Vector functions = new Vector(0);
	private Vector categoryNames = new Vector(0);
	
	
	Border border1;
	JScrollPane categoryScrollPane = new JScrollPane();
	JTree tree;
	JButton closeButton = new JButton();
	private boolean m_inhibitGuiEvents;
	private int selectedCategory;
	private DefaultMutableTreeNode m_node = null;
	private DefaultMutableTreeNode m_root = null;
	JButton addButton = new JButton();
	private transient Vector addNewCvmBeanListeners;     
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	String programName;

	
	/**
	 * The name is stored before jbInit because jbInit puts it in the title. Any exception from
	 * jbInit or pack is only printed, so the window can come out partly built.
	 */
	public BeanChooserDialog(String name)
	{
		super();
		try
		{
			programName = name;
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	protected void jbInit() throws Exception
	{		   
		setTitle(programName + " Functions");
		// The icon resource path resolves relative to this class's package, under Images/.
		setIconImage(LoadImage("stdicon.gif").getImage());
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
		getContentPane().setLayout(gridBagLayout1);
		closeButton.addActionListener(new java.awt.event.ActionListener()
									  {
										  public void actionPerformed(ActionEvent e)
										  {
											  closeButton_actionPerformed(e);
										  }
									  }
		);
		closeButton.setMnemonic('C');
		closeButton.setText("Close");
		categoryScrollPane.setMinimumSize(new Dimension(220, 281));
		categoryScrollPane.setPreferredSize(new Dimension(220, 281));
		addButton.setMnemonic('A');
		addButton.setText("Add");
		addButton.addActionListener(new java.awt.event.ActionListener()
									{
										public void actionPerformed(ActionEvent e)
										{
											addButton_actionPerformed(e);
										}
									}
		);
		// The scroll pane spans both columns of row 0 and takes all extra space (weights 1.0). The
		// two buttons share row 1 at their natural size.
		getContentPane().add(categoryScrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 14, 0, 14), 0, 0));
		getContentPane().add(closeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 18, 17, 14), 0, 0));
		getContentPane().add(addButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 100, 17, 0), 0, 0));
	}

	
	/**
	 * The tree is rebuilt only when the window is currently hidden, so each re-show after dispose
	 * reloads the categories. Adding the new JTree to the viewport makes it the scrolled view.
	 */
	public void show()
	{
		if (this.isVisible())
			super.show();
		else
		{
            initTree();
            categoryScrollPane.getViewport().add(tree);
			super.show();
		}
	}
	
	private void initTree()
    {
        String category;
        
        // Both lists leave out top-level beans, so those never show up in this tree.
        categoryNames = CategoryDictionary.getAvailableCategories();
        functions = CategoryDictionary.getFunctionClassInfo();
        m_root = new DefaultMutableTreeNode(new StringBuffer().append("Available ").append(programName).append(" Functions").toString());
        for(int i = 0; i < categoryNames.size(); i++)
        {
            DefaultMutableTreeNode catNode = new DefaultMutableTreeNode(categoryNames.get(i));
            // Every function is checked against every category, so a category node such as
            // "Motion" collects each function whose code maps to "Motion". Codes with no name all
            // map to "Unknown CVM Category".
            for(int x = 0; x < functions.size(); x++)
            {
    			category = CategoryDictionary.getCategoryString(((CvmClassInfo)functions.get(x)).getCategory());
                if(category.compareToIgnoreCase(catNode.toString()) == 0 )
                {
                    catNode.add(new DefaultMutableTreeNode((CvmClassInfo)functions.get(x)));
                }
            }
            m_root.add(catNode);
        }
        tree = new JTree(new DefaultTreeModel(m_root));
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setLeafIcon(null);
        tree.setCellRenderer(renderer);
        // getRowCount grows as rows expand, so this loop also reaches the newly revealed category
        // rows and ends with the whole tree open.
        for(int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
 
    }

	
	private void okButton_actionPerformed(ActionEvent e)
	{
		sendEvent();
		dispose();
	}

	
	/**
	 * Add leaves the window open and clears the selection, so the next Add starts with nothing
	 * selected.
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
	 * Only leaf nodes hold a CvmClassInfo. A selected root or category node is skipped, and no
	 * event fires if nothing is selected or no leaf is selected.
	 */
	private void sendEvent()
	{
		Vector v = new Vector(0);
		TreePath[] paths = tree.getSelectionPaths();
		if(paths == null) return;
		for(int i = 0; i < paths.length; i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
			if(node.isLeaf())
			{
				CvmClassInfo ci = (CvmClassInfo)node.getUserObject();
				v.add(ci);
			}
		}
		if(v.size() > 0)
		{
			AddNewCvmBeanEvent evt = new AddNewCvmBeanEvent(this);
			evt.setCvmClassInfo(v);
			fireAddNewCvmBean(evt);
		}
	}

	
	/**
	 * Removal builds a changed clone rather than editing in place, so a fire already in progress
	 * keeps its own list.
	 */
	public synchronized void removeAddNewCvmBeanListener(AddNewCvmBeanListener l)
	{
		Vector v;
		if ((addNewCvmBeanListeners != null) && addNewCvmBeanListeners.contains(l))
		{
			v = (Vector)addNewCvmBeanListeners.clone();
			v.removeElement(l);
			addNewCvmBeanListeners = v;
		}
	}

	
	/**
	 * Duplicates are ignored. The field is replaced only when the listener is really added.
	 */
	public synchronized void addAddNewCvmBeanListener(AddNewCvmBeanListener l)
	{
		Vector v = (addNewCvmBeanListeners == null) ? new Vector(2) : (Vector)addNewCvmBeanListeners.clone();
		if (!v.contains(l))
		{
			v.addElement(l);
			addNewCvmBeanListeners = v;
		}
	}

	
	/**
	 * The field is read once into a local, so add or remove calls made during delivery affect only
	 * later fires.
	 */
	protected void fireAddNewCvmBean(AddNewCvmBeanEvent e)
	{
		if (addNewCvmBeanListeners == null)
		{
			return;
		}
		else
		{
			Vector listeners = addNewCvmBeanListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((AddNewCvmBeanListener)listeners.elementAt(i)).addNewCvmBean(e);
        }
	}

	
	private ImageIcon LoadImage(String name)
	{
		URL location = getClass().getResource("Images/" + name);
		return new ImageIcon(location);
	}
	
	/**
	 * Scans the given directory for beans, then opens the window with an empty program name,
	 * giving the title " Functions".
	 */
	public static void main(String[] args)
	{
		CvmClassUtils.lookForCvmBeans("c:/vendorjavasoftware/cme2/CvmLib");
		BeanChooserDialog d = new BeanChooserDialog("");
		d.pack();
		d.show();
	}

}
