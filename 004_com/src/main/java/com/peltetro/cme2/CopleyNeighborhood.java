/*
 * Keeps a Swing tree of amplifiers: a root, a fixed virtual-amplifier node as the root's first
 * child, then one top-level node per amplifier, with multidrop child nodes under master
 * amplifiers. Callers rebuild the tree with initialize or setVirtualOnly, then hand it to a JTree
 * through updateGui, which installs a fresh model and renderer, expands parent rows and restores
 * the selection. The selection handlers set currentNode by walking the tree in preorder with
 * getNextNode, so a preorder position is treated as a JTree row, which holds while every parent is
 * expanded. Most queries then read currentNode and need a prior selection.
 */
package com.peltetro.cme2;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class CopleyNeighborhood {

	private CopleyTreeNode	currentNode;

	private CopleyTreeNode	rootNode;

	private CopleyTreeNode	virtualNode;

    private boolean			m_inhibitSelectionEvents;

    public final static String	VIRTUAL_AMP_NODE_NAME = "Virtual Amplifier";

	public final static int     SOLITARY_AMP_ROW = 2;

	public CopleyNeighborhood() {
		String rootName = Utility.getInsets(GuiUtilities.getGridInsets(2));
		rootNode = new CopleyTreeNode(rootName, 0);
		virtualNode = new CopleyTreeNode(VIRTUAL_AMP_NODE_NAME, 
				1);
	}

    public void removeAllNodes()
    {
        rootNode.removeAllChildren();
        // The virtual node must be re-added as the first child, because getFirstAmpNode skips
        // exactly two preorder steps to reach the first amplifier.
        rootNode.add(virtualNode);
    }


    public Amplifier getParentAmp() {
        // Precondition: currentNode is set and its parent carries an Amplifier, so the current
        // node must be a multidrop child.
        CopleyTreeNode n = (CopleyTreeNode) currentNode.getParent();
        return (Amplifier) n.getUserObject();
    }

    public int getCurrentRow(JTree tree) {
        int[] selectionRows = tree.getSelectionRows();
        // Returns -1 when nothing is selected, whereas getSelectedRow returns 0 in that case.
        if (selectionRows == null)
            return -1;
        else
            return selectionRows[0];
    }

	public void setVirtualOnly() {
		rootNode.removeAllChildren();
		rootNode.add(virtualNode);
	}

	/**
	 * Initialize a neighborhood of amplifiers. Trusts that someone else has
	 * ensured that no two devices of the same name are in the neighborhood.
	 */
	public void initialize(ArrayList amps) {
		rootNode.removeAllChildren();
		rootNode.add(virtualNode);
		// Only multi-axis CAN amplifiers are checked: one at node N with k axes claims ids N to
		// N+k-1. For example, node 4 with 3 axes sets the bound to 7, so multi-axis CAN entries at
		// nodes 5 and 6 are skipped and node 7 is kept.
		int lastTriCanNode = 0;
		for (int i = 0; i < amps.size(); i++) {
			Amplifier amp = (Amplifier) amps.get(i);
			if (amp.isAmpMultiAxisCan() == true) {
				int incrVal = amp.features.getAxisCount();
				int node = amp.getNodeId();
				if (node < lastTriCanNode) {
					continue;
				} else {
					lastTriCanNode = node + incrVal;
				}
			}
			CopleyTreeNode n = new CopleyTreeNode(amp);
			if (amp.isMaster() == true) {
				// A master gets one child node for each multidrop amplifier it reports.
				ArrayList list = amp.getMultidropNodes();
				for (int x = 0; x < list.size(); x++) {
					Amplifier child = (Amplifier) list.get(x);
					n.add(new CopleyTreeNode(child));
				}
			}
			// Multidrop amplifiers are left out of the top level; they appear only as children of
			// a master.
			if (amp.isMultiDropNode() == false)
				rootNode.add(n);
		}
	}


	public int getAxisNumber() {
		return currentNode.getAxisNumber();
	}


	/**
	 * Preorder walk: row 0 is the root, row 1 the virtual node, and row 2 the first amplifier.
	 */
	public CopleyTreeNode getNodeAt(int row) {
		CopleyTreeNode n = rootNode;
		for (int i = 0; i < row; i++) {
			n = (CopleyTreeNode) n.getNextNode();
		}
		return n;
	}

    public CopleyTreeNode getCurrentNode() {
        return currentNode;
    }

    public int getRow(Communications comm) {
	    CopleyTreeNode n = getFirstAmpNode();
		// Counting starts at 2 because preorder positions 0 and 1 hold the root and the virtual
		// node; each step of the walk, children included, adds one.
		int row = SOLITARY_AMP_ROW;
		while (n != null) {
			switch (n.getNodeType()) {
			case 2:
			case 3:
				Communications c = ((Amplifier)n.getUserObject())
					.m_commInstance;
				
				if (c != null && c.m_deviceName.compareToIgnoreCase(
					comm.m_deviceName) == 0)
				{
					return row;
				}
			}
			n = (CopleyTreeNode) n.getNextNode();
			row++;
		}
		// 0 means no amplifier node has a Communications object whose device name matches,
		// ignoring case.
		return 0;
	}

    public int getSelectedRow(JTree tree)
    {
    	int[] temp = tree.getSelectionRows();
    	int row = 0;
        if (temp == null || temp.length == 0) {
            return row;
        }
        row = temp[0];
        return row;
    }

    /**
     * Re-displays the tree while preserving node selection.
     */
    public void updateGui(JTree tree)
    {
		// The row is read before setModel, because a new model drops the JTree's selection.
		int row = getSelectedRow(tree);
    	tree.setModel(getTreeModel());
        tree.setCellRenderer(getCelRenderer());
        CopleyTreeNode node = (CopleyTreeNode)rootNode.getNextNode();
        // i tracks the preorder index of node, starting at the virtual node's row 1. Expanding
        // parents in preorder keeps later indices equal to visible rows.
        int i = 1;
        while (node != null) {
            if (node.getChildCount() > 0) {
                tree.expandRow(i);
            }
            node = (CopleyTreeNode)node.getNextNode();
            i += 1;
        }
		//----------------------------------------------------------------------
		// Ensures a row is always selected.
		//----------------------------------------------------------------------
		tree.setSelectionRow(row);
	}

	public boolean isMultiDropNode()
	{
		// Level 1 is a top-level amplifier, so anything deeper is a child of a master.
		if (currentNode.getLevel() > 1)
			return true;
		return false;
	}

	public DefaultTreeModel getTreeModel() {
		return new DefaultTreeModel(rootNode);
	}

    public int treeNodeSelected(MouseEvent e, JTree tree)
	{
        // The check reads the old currentNode before reassigning it, so a null or non-type-1 node
        // returns -1 and leaves the selection unchanged.
        if (getNodeType() != 1) {
            return -1;
        }

		currentNode = (CopleyTreeNode)tree.getLastSelectedPathComponent();

        return getNodeType();
	}

 
    public int getNodeType()
    {
        if (currentNode == null) {
            return -1;
        }
        return currentNode.getNodeType();
    }


    public int treeNodeSelected(TreeSelectionEvent e, JTree tree)
    {
        TreePath path = e.getPath();
        CopleyTreeNode n = rootNode;
        // getRowForPath gives -1 for a path that is not shown; the loop then does not run and
        // currentNode stays at the root.
        int row = tree.getRowForPath(path);
        for (int i = 1; i <= row; i++) {
            n = (CopleyTreeNode)n.getNextNode();
        }
        currentNode = n;

        return currentNode.getNodeType();
    }

	/**
     *
	 * @param row - row in the tree to seek
     * @return returns the node's type corresponding to the row.
     */
	public int treeNodeSelected(int row) {
        currentNode = rootNode;
        // A row of 0 or below leaves currentNode at the root.
        if (row  > 0) {
            for (int i  = 1; i <= row; i++) {
                currentNode = (CopleyTreeNode)currentNode.getNextNode();
            }
        }
        return currentNode.getNodeType();
	}
    
	public ArrayList getAmplifierList() {
		ArrayList result = new ArrayList();
		int nodeCount = rootNode.getChildCount() - 1;

		// -1 means the root has no children, not even the virtual node, so getFirstAmpNode could
		// not be used.
		if (nodeCount == -1)
			return result;

        for (CopleyTreeNode n = getFirstAmpNode();
            n != null;
            n = (CopleyTreeNode)n.getNextNode()) {
                    
            // The preorder walk also collects multidrop children, not only top-level amplifiers.
            result.add(n.getUserObject());
        }
		return result;
	}

	/**
	 * Returns a list of the Communications objects of all non-virtual amplifier nodes in the tree.
	 */
	public ArrayList getCommList()  {
		ArrayList result = new ArrayList();

        for (CopleyTreeNode n = getFirstAmpNode();
            n != null;
            n = (CopleyTreeNode)n.getNextNode()) {
            // Only node types 2 and 3 carry an Amplifier; other nodes add nothing.
            switch (n.getNodeType()) {
            case 2:
            case 3:
            	Amplifier a = (Amplifier)n.getUserObject();
            result.add(a.getCommReference());
            }
        }
		return result;
    }
    
    
    public Amplifier getSelectedAmplifier() {
        // Needs a current node; any type other than 2 or 3 gives null.
        switch (currentNode.getNodeType()) {
        case 2:
        case 3:
            return (Amplifier)currentNode.getUserObject();
        default:
        	return null;
        }
    }

    public void updateMultiDropAmp(Amplifier amp, int row) 
    {
        // The row is a preorder position, as in getNodeAt; the node's children are replaced with
        // the amplifier's current multidrop list.
        CopleyTreeNode n =  getNodeAt(row);
        n.removeAllChildren();

        ArrayList list = amp.getMultidropNodes();

        for (int x = 0; x < list.size(); x++) {
            n.add(new CopleyTreeNode((Amplifier)list.get(x)));
        }
    }  


    
    public int getAmpCount()
	{
		// The 1 removed is the virtual node at child index 0, which the loop also skips. Example:
		// two top-level amplifiers, one a master with three drops, gives 2 + 3 = 5.
		int nodeCount = rootNode.getChildCount() - 1;
        int ampCount = nodeCount;
		for (int x = 1; x <= nodeCount; x++) {
			CopleyTreeNode n = (CopleyTreeNode)rootNode.getChildAt(x);
			Amplifier a = (Amplifier)n.getUserObject();
			if (a.isMaster())
                ampCount += n.getChildCount();
		}
        
        return ampCount;
	}

    public boolean isNodeParent()
    {
        Amplifier a = (Amplifier)currentNode.getUserObject();
        if (a.isMaster()) {
            return true;
		}
        return false;
    }

	/**
	 * Skips the root node and the virtual amplifier node.
	 */
	private CopleyTreeNode getFirstAmpNode()
	{
		// Relies on the virtual node being the root's first child and having no children; returns
		// null when it is the only node.
		return (CopleyTreeNode)
			((CopleyTreeNode)rootNode.getNextNode())
				.getNextNode();

	}

    

    public void removeAllChildren() {
        if (currentNode == null)
            return;
        currentNode.removeAllChildren();
    }

    public void removeAllMultiDropNodes() 
    {
        CopleyTreeNode node = (CopleyTreeNode)rootNode.getNextNode();
        while (node != null) {
            if (node.getChildCount() > 0) {
                node.removeAllChildren();
            }

            // After a node's children are removed, getNextNode moves on to its next sibling, so
            // the walk continues.
            node = (CopleyTreeNode)node.getNextNode();
        }
    }


	/**
     * Allows temporary inhibition of selection-related events.
     */
    public void inhibitSelectionEvents(boolean inhibit)  {
		// Only stored here; callers read it back through isEventsDisabled.
		m_inhibitSelectionEvents = inhibit;
	}


    /**
     * Indicates whether events following selection actions are currently temporarily disabled.
     */
    public boolean  isEventsDisabled() {
    	return m_inhibitSelectionEvents;
    }
    
    
	public DefaultTreeCellRenderer getCelRenderer() {
		return new MyCellRenderer();
	}

    class MyCellRenderer extends DefaultTreeCellRenderer
    {
		/**
		 * Constructor for MyCellRenderer.
		 */
		public MyCellRenderer()
		{
			super();
		}

		public Component getTreeCellRendererComponent(
				JTree tree,
				Object value,
				boolean sel,
				boolean expanded,
				boolean leaf,
				int row,
				boolean hasFocus) {

			super.getTreeCellRendererComponent(
						tree, value, sel,
						expanded, leaf, row,
						hasFocus);

			// Row 0, the root, keeps the default icon; every other row shows the amplifier image.
			if (row != 0) {
				setIcon(LoadImage("amplifier.gif"));
				setDisabledIcon(LoadImage("amplifier.gif"));
			}

			return this;
		}
    }
    
    public ImageIcon LoadImage(String name)
	{
		// The path is resolved relative to this class's package on the classpath.
		URL location = this.getClass().getResource("Images/" + name);
		return new ImageIcon(location);
	}

}
