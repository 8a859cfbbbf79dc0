package com.peltetro.cme2;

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

/**
 * Controller for the Copley neighborhood JTree
 *
 * The neighborhood tree consists of the following components:<br>
 * <ul>
 *  <li>Root Node - The single root node on the tree</li>
 *  <li><i>n</i> nodes hanging from the root node, one for each amplifier on all connected busses</li>
 *  <li><i>m</i> nodes repersenting each axis of a 2 or 3 axis amplifier</li>
 *  <li><i>k</i> nodes hanging from a multi axis node representing the number of axes on the amplifier</li>
 *  <li>If caninode offset is supported on an amplifier each axis node will have a unique <i>canin+1/+2/+3</i> id. </li>
 * </ul>
 */

public class CopleyNeighborhood
{
    private CopleyTreeNode currentNode; //!< Reference to the currently selected node
    private CopleyTreeNode rootNode = new CopleyTreeNode(CompanyInfo.getRootNodeName(), CopleyTreeNode.NODE_TYPE_ROOT);
    //!< Reference to the single root node
    private CopleyTreeNode virtualNode = new CopleyTreeNode(VIRTUAL_AMP_NODE_NAME, CopleyTreeNode.NODE_TYPE_VIRTUAL);
    //!< Used to contain a virtual amplifier for off-line configuration
	private	boolean         m_inhibitSelectionEvents;
    //!< Flag that inhibits action on Tree Selection Events
        
    public  static final String    VIRTUAL_AMP_NODE_NAME       = "Virtual Amplifier";
    //!< User friendly name for a virtual node
    public  static final int       SOLITARY_AMP_ROW            = 2;
    //!< Row of the first amplifier node in the tree

    /**
     * Removes all of the amplifier nodes from the tree
     * but retains the virtual node
     */

    public  void    removeAllNodes()
    {
        // Re-adding the virtual node keeps it as child 0. getFirstAmpNode, getAmplifierList and
        // getAmpCount all rely on that position.
        this.rootNode.removeAllChildren();
        this.rootNode.add(this.virtualNode);
    }
    
    /**
     * The current node must be a child of an amplifier node. If its parent is the root, the result
     * is null, because the root holds no amplifier.
     */
    public Amplifier getParentAmp()
    {
    	CopleyTreeNode n;
    	
    	n = (CopleyTreeNode) this.currentNode.getParent();
    	
        return (Amplifier) n.getUserObject();
    }

    //! Retrieves selected tree path
    public  int     getCurrentRow(JTree tree)
    {
        int[]   selectionRows;

        // Null or empty means nothing is selected; only the first selected row is used.
        selectionRows = tree.getSelectionRows();

        if (selectionRows == null || selectionRows.length == 0)
        {
            return -1;
        }

        return selectionRows[0];
    }

    public  void    setVirtualOnly() { this.rootNode.add(this.virtualNode); }

    /**
     * Rebuilds the tree from amps. Multi-axis CAN amps occupy node ids node..node+2, so the list
     * is assumed to be in ascending node-id order.
     */
    public  void    initialize(ArrayList amps)
    {
        CopleyTreeNode  n;
        Amplifier       amp;
        int             i, node;
        int             lastTriCanNode = 0;

        this.rootNode.removeAllChildren();
        this.rootNode.add(this.virtualNode);

        for (i = 0; (i < amps.size()); i++)
        {
            amp = (Amplifier) amps.get(i);

            if (amp.isAmpMultiAxisCan() == true)
            {
                node = amp.getNodeId();

                // Only multi-axis CAN entries are skipped here. After an amp at node 5,
                // lastTriCanNode is 7, so later multi-axis CAN entries at 6 or 7 are dropped.
                if (node <= lastTriCanNode)
                {
                    continue;
                }

                lastTriCanNode = node + 2;
            }

            n = new CopleyTreeNode(amp);

            if (amp.isMaster() == true) // add the multi drops
            {
                ArrayList v = amp.getMultidropNodes();

                for (int x = 0; x < v.size(); x++)
                {
                    n.add(new CopleyTreeNode((Amplifier) v.get(x)));
                }
            }

            if (amp.isMultiAxisAmp() == true)  // create sub-nodes for each axis
            {
                for (int  indx = 0; indx < amp.features.getAxisCount(); indx++)
                {
                    if (amp.isAmpMultiAxisCan() == true)
                    {
                        // Axis node names come from node id plus axis index.
                        n.add(new CopleyTreeNode(amp.getNodeId(), indx));
                    }
                    else
                    {
                        n.add(new CopleyTreeNode(indx));
                    }
                }
            }

            // Multi-drop amps appear only as children of their master (added above). Adding them
            // at the root too would list them twice.
            if (amp.isMultiDropNode() == false)
            {
                // if this is a multi-driver amp then add the amp to the existing parent node
                // do not add it at the root neighborhood level
                rootNode.add(n);
            }
        }
    }

    public  int     getAxisNumber() { return this.currentNode.getAxisNumber(); }

    //! Returns the node corresponding to a specified index
    //! @param row A 0 bases index corresponding to the specific tree node
    //! @return Return the selected node or a reference to the root node if invalid selection was made
    public  CopleyTreeNode  getNodeAt(int row)
    {
        CopleyTreeNode n;

        n = this.rootNode;

        // Rows are depth-first preorder indexes over all nodes, collapsed or not. They match JTree
        // rows only while every parent is expanded, as updateGui leaves them. Row 0 is the root,
        // and row must lie within the tree.
        for (int i = 0; i < row; i++)
            n = (CopleyTreeNode) n.getNextNode();

        return n;
    }

    //! Allows external objects to retrieve the current node
    public  CopleyTreeNode    getCurrentNode() { return this.currentNode; }

    public  int     getRow(Communications comm)
    {
        CopleyTreeNode n;

        n = this.getFirstAmpNode();

        // Preorder index 2 is the first amplifier: the root is 0 and the virtual node is 1.
        // Multi-drop and axis children are counted as the walk visits them.
        int row = SOLITARY_AMP_ROW;

        while (n != null)
        {
            switch (n.getNodeType())
            {
            default:
            case CopleyTreeNode.NODE_TYPE_INVALID:        break;
            case CopleyTreeNode.NODE_TYPE_ROOT:           break;
            case CopleyTreeNode.NODE_TYPE_VIRTUAL:        break;
            case CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD:   break;
            case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
            case CopleyTreeNode.NODE_TYPE_MULTI_AXIS_PARENT:
            case CopleyTreeNode.NODE_TYPE_IO_MODULE:
                {
                    Communications  c;
                    c = ((Amplifier) n.getUserObject()).m_commInstance;

                    if (  (c != null)
                       && (c.m_deviceName.compareToIgnoreCase(comm.m_deviceName)==0)
                       )
                    {
                        // Device names match case-insensitively. No match returns 0, the root row.
                        return row;
                    }
                }

                break;
            }

            n = (CopleyTreeNode) n.getNextNode();
            row++;
        }

        return 0;
    }

    public  int     getSelectedRow(JTree tree)
    {
        int[]   temp;
        int     row = 0;

        temp = tree.getSelectionRows();

        if (temp != null && temp.length > 0)
        {
            // With nothing selected this returns 0 (the root), whereas getCurrentRow returns -1.
            row = temp[0];
        }

        return row;
    }

    /**
     * Used to add a new node to a multi axis type amplifier
     *
     * @param newNode A CopleyTreeNode object that will be placed in the tree as a child of the amplifier selected by the index parameter
     * @param row A 0 bases index corresponding to the specific tree node
     */

    public  void    updateMultiAxisNode(CopleyTreeNode newNode, int row)
    {
        CopleyTreeNode   n;

        n = this.rootNode;

        for (int i = 0; i < row; i++)
            n = (CopleyTreeNode) n.getNextNode();

        // newNode ends with exactly two axis children, A and B, whatever children it had before.
        n.add(newNode);
        n = newNode;

        if (n.getChildCount() > 0)
        {
            n.removeAllChildren();
        }

        n.add(new CopleyTreeNode(0));
        n.add(new CopleyTreeNode(1));
    }

    /**
     * update the jtree after a change has been made
     *
     * @param tree a reference to a JTree object that will be updated, expanded and selection maintained
     */

    public  void    updateGui(JTree tree)
    {
        // Read before setModel, because replacing the model clears the JTree selection.
        int                 row = this.getSelectedRow(tree);
        CopleyTreeNode  node;

        tree.setModel(this.getTreeModel());
        tree.setCellRenderer(this.getCelRenderer());

        node = (CopleyTreeNode)this.rootNode.getNextNode();
        //skip the root node

        int i = 1;

        // Expanding in preorder keeps each visual row equal to the preorder index i. Every parent
        // above row i is already expanded when row i is reached.
        while (node != null)
        {
            if (node.getChildCount() > 0)
            {
                tree.expandRow(i);
            }

            node = (CopleyTreeNode)node.getNextNode();
            i++;
        }

        tree.setSelectionRow(row);
    }

    /**
     * query the current tree node and determine if it needs its own Comm object. ie: CAN based amplifier with more than one node id
     *
     * @return true of ala the Comm object has to be created for this node
     */

	public	boolean		isMultiDropNode()
	{
		// Level 0 is the root and level 1 the top-level nodes. Anything deeper is a multi-drop or
		// axis child.
		if (this.currentNode.getLevel() > 1)
		{
			return true;
		}

		return false;
	}

	public	DefaultTreeModel	getTreeModel() { return new DefaultTreeModel(this.rootNode); }

	public  int		treeNodeSelected(MouseEvent e, JTree tree)
	{
            // Acts only while the current node is virtual. With no current node, getNodeType
            // returns -1, so this also returns -1. The first selection must come from another
            // overload.
            if (this.getNodeType() != CopleyTreeNode.NODE_TYPE_VIRTUAL)
                return -1;

            this.currentNode = (CopleyTreeNode) tree.getLastSelectedPathComponent();

            return this.getNodeType();
	}

        public  int     getNodeType()
        {
            if (this.currentNode == null)
                return -1;

            return this.currentNode.getNodeType();
        }

	public	int		treeNodeSelected(TreeSelectionEvent e, JTree tree)
	{
		TreePath        t;
                CopleyTreeNode  n;
		int             row;

		t = e.getPath();

		n = this.rootNode;

		// Maps the visual row to a preorder index, which holds only while all nodes above are
		// expanded. A hidden path gives -1, so the loop leaves the root selected.
		row = tree.getRowForPath(t);

		for (int i = 1; i <= row; i++) { n = (CopleyTreeNode)n.getNextNode(); }

		this.currentNode = n;

		return this.currentNode.getNodeType();
	}
	
	public	int		treeNodeSelected(int row)
	{
		this.currentNode = this.rootNode;
		
		// Zero or negative rows select the root.
		if (row > 0)
		{
			for (int i = 1; i <= row; i++) { this.currentNode = (CopleyTreeNode) this.currentNode.getNextNode(); }
		}
		
		return this.currentNode.getNodeType();
	}

	/**
	 *
	 * @return a vector of all connected amplifiers on the neighborhood tree.
	 */
        public  ArrayList  getAmplifierList()
        {
            CopleyTreeNode  n;
            ArrayList          v;
            int             nodeCount;

            v = new ArrayList();

            // -1 means the root has no children, not even the virtual node. getFirstAmpNode would
            // then fail on a null next node.
            nodeCount = this.rootNode.getChildCount() - 1;

            if (nodeCount == -1)
            {
                return v;
            }

            n = this.getFirstAmpNode();

            while (n != null)
            {
                // Amplifier and multi-drop nodes are collected; axis children are left out because
                // they share their parent's amplifier.
                if (n.getNodeType() != CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD)
                {
                    v.add(n.getUserObject());
                }

                n = (CopleyTreeNode) n.getNextNode();
            }

            return v;
        }

	/**
	 *
	 * @return a vector of the Comm objects for connected amplifiers
	 */

	public	ArrayList	getCommList()
	{
            ArrayList              v = new ArrayList();
            CopleyTreeNode      n;

            for (n = this.getFirstAmpNode(); n != null; n = (CopleyTreeNode)n.getNextNode())
            {
                switch (n.getNodeType())
                {
                default:
                case CopleyTreeNode.NODE_TYPE_INVALID:        break;
                case CopleyTreeNode.NODE_TYPE_ROOT:           break;
                case CopleyTreeNode.NODE_TYPE_VIRTUAL:        break;
                case CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD:   break;
                case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
                case CopleyTreeNode.NODE_TYPE_MULTI_AXIS_PARENT:
                case CopleyTreeNode.NODE_TYPE_IO_MODULE:
                    {
                        Amplifier  a = (Amplifier) n.getUserObject();

                        v.add(a.getCommReference());
                    }

                    break;
                }
            }

            return v;
	}

	public	Amplifier	getSelectedAmplifier()
	{
		// A multi-axis parent gives null, while its axis children give the parent's amplifier.
		switch (this.currentNode.getNodeType())
		{
		default:
		case CopleyTreeNode.NODE_TYPE_INVALID:        break;
		case CopleyTreeNode.NODE_TYPE_ROOT:           break;
		case CopleyTreeNode.NODE_TYPE_VIRTUAL:        break;
                case CopleyTreeNode.NODE_TYPE_MULTI_AXIS_PARENT:  break;
		case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
		case CopleyTreeNode.NODE_TYPE_IO_MODULE:  return (Amplifier) this.currentNode.getUserObject();
		case CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD:    return this.getParentAmp();
		}

		return null;
	}

	/**
	 *
	 * @param amp the parent amplifier of a multi drop amp
	 * @param row the 0 bases index location
	 */

	public	void	updateMultiDropAmp(Amplifier amp, int row)
	{
            ArrayList              v;
            CopleyTreeNode      n;

            // Replaces the children of the node at this preorder row with the master's current
            // instance list.
            n = this.getNodeAt(row);
            n.removeAllChildren();

            v = amp.getMultidropNodes();

            for (int x = 0; x < v.size(); x++)
            {
                n.add(new CopleyTreeNode((Amplifier) v.get(x)));
            }
	}

        public  int     getAmpCount()
        {
            int                 nodeCount;
            int                 ampCount;
            CopleyTreeNode      n;
            Amplifier           a;

            // Child 0 is the virtual node, so it is left out. Example: virtual node plus two amps,
            // one a master with 3 children, gives 2 + 3 = 5.
            nodeCount = this.rootNode.getChildCount() - 1;

            ampCount = nodeCount;

            // we need to account for any secondary drops on a root neighborhood
            // the root node has this.rootNode.getChildCount() nodes on it.

            for (int x = 1; x <= nodeCount; x++)
            {
                n = (CopleyTreeNode) this.rootNode.getChildAt(x);
                a = (Amplifier) n.getUserObject();

                if (a.isMaster() == true)
                {
                    ampCount += n.getChildCount();
                }
            }

            return ampCount;
        }

	/**
	 * @return boolean true if the currently selected node is a parent
	 */

	public	boolean		isNodeParent()
	{
		Amplifier       a;

		// The current node must hold an amplifier; label and axis nodes hold none.
		a = (Amplifier)this.currentNode.getUserObject();

		if (a.isMaster() == true) { return true; }

		return false;
	}
	
	/**
	 * Two steps past the root: the first is the virtual node, the second is the first amplifier.
	 * This assumes the virtual node is child 0 and has no children.
	 */
	private CopleyTreeNode	getFirstAmpNode() { return (CopleyTreeNode) ((CopleyTreeNode)this.rootNode.getNextNode()).getNextNode(); }

	/**
	 * Removes the CopleyTreeNodes under currently selected amp/drive
	 */

	public	void	removeAllChildren()
	{
            if (this.currentNode == null)
                return;

            this.currentNode.removeAllChildren();
	}

	/**
	 * Removes the CopleyTreeNodes under all amplifiers, typicly prior to a refresh
	 */

	public	void	removeAllMultiDropNodes()
	{
            CopleyTreeNode  node;

            node = (CopleyTreeNode)this.rootNode.getNextNode();

            // Axis nodes are removed as well as multi-drop nodes. After a node's children are
            // removed, getNextNode moves on to its next sibling.
            while (node != null)
            {
                if (node.getChildCount() > 0)
                    node.removeAllChildren();
                node = (CopleyTreeNode)node.getNextNode();
            }
	}
	
	public	void	inhibitSelectionEvents(boolean b) { this.m_inhibitSelectionEvents = b; }
	
	public	boolean	isEventsDisabled() { return this.m_inhibitSelectionEvents; }
        
        public  DefaultTreeCellRenderer getCelRenderer() { return new MyCellRenderer(); }
        
        //
        //--------------------------------------------------
        //                    Inner Classes
        //--------------------------------------------------
        //
        
        class   MyCellRenderer extends DefaultTreeCellRenderer
        {
            public MyCellRenderer()	{}

            public  Component   getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean  expanded, boolean leaf, int row, boolean  hasFocus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

                // Axis children are drawn without an icon.
                if (((CopleyTreeNode) value).getNodeType() == CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD)
                {
                    this.setIcon(null);
                    this.setDisabledIcon(null);

                    return this;
                }

                // The super call resets the icon on every call, so the root at row 0 keeps the
                // default icon.
                if (row != 0) // row 0 is the root node
                {
                    this.setIcon(LoadImage("amplifier.gif"));
                    this.setDisabledIcon(LoadImage("amplifier.gif"));
                }

                return this;
            }
        }
        
        public  ImageIcon   LoadImage(String   name)
        {
            URL     location;

            // Loaded from the classpath relative to this class's package, on every call.
            location = this.getClass().getResource("Images/" + name);
            return new ImageIcon(location);
        }

}
