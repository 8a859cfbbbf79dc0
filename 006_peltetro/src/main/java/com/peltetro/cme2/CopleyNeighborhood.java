/*
 * Keeps the device tree shown in a Swing JTree. The root's first child is a fixed
 * virtual-amplifier node, followed by one node per discovered amplifier, and master amplifiers
 * hold their instances as children. Rows are counted in preorder with getNextNode; these match
 * visible rows only because updateGui expands every parent. Row 0 is the root, row 1 the virtual
 * node and row 2 the first amplifier. currentNode holds the selection that the treeNodeSelected
 * methods set and most queries read.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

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

	private  CopleyTreeNode currentNode;
	/**
	 * The virtual node is attached only by removeAllNodes, setVirtualOnly or initialize; until one
	 * of them runs, the root has no children.
	 */
	private  CopleyTreeNode rootNode = new CopleyTreeNode(CompanyInfo.getRootNodeName(), CopleyTreeNode.NODE_TYPE_ROOT);
	private  CopleyTreeNode virtualNode = new CopleyTreeNode(VIRTUAL_AMP_NODE_NAME , CopleyTreeNode.NODE_TYPE_VIRTUAL);
    private  boolean m_inhibitSelectionEvents;

	public final static String VIRTUAL_AMP_NODE_NAME = "Virtual Amplifier";
    public final static int SOLITARY_AMP_ROW = 2;


	public CopleyNeighborhood()
	{
	}

	public void removeAllNodes()
	{
		rootNode.removeAllChildren();
		rootNode.add(virtualNode);
	}

	/**
	 * For a top-level node the parent is the root, which carries no amplifier, so the result is
	 * null.
	 */
	public Amplifier getParentAmp()
	{
		CopleyTreeNode n = (CopleyTreeNode) currentNode.getParent();
		return (Amplifier)n.getUserObject();
	}

	/**
	 * Returns -1 when nothing is selected, whereas getSelectedRow returns 0 in that case.
	 */
	public int getCurrentRow(JTree tree)
	{
		int[] selectionRows = tree.getSelectionRows();

		if (selectionRows == null) return -1;
		return selectionRows[0];
	}

	public void setVirtualOnly()
	{
		rootNode.removeAllChildren();
		rootNode.add(virtualNode);
	}

	public void initialize(ArrayList amps) {
		rootNode.removeAllChildren();
		rootNode.add(virtualNode);
		CopleyTreeNode n;
		int lastTriCanNode = 0;
		int node;

		for (int i = 0; i < amps.size(); i++) {
			Amplifier amp = (Amplifier) amps.get(i);

			// a multi-axis CAN amp occupies three consecutive node ids; list it once
			if (amp.isAmpMultiAxisCan())
			{
				node = amp.getNodeId();

				// Example: a multi-axis amp at node 5 sets the bound to 7, so multi-axis entries
				// at 6 and 7 are skipped and one at 8 gets its own node. Other amps are never
				// filtered here.
				if (node <= lastTriCanNode)
					continue;

				lastTriCanNode = node + 2;
			}

			n = new CopleyTreeNode(amp);
			if (amp.isMaster()) {
				ArrayList list = amp.getAmpInstanceList();
				for (int x = 0; x < list.size(); x++) {
					Amplifier a = (Amplifier) list.get(x);
					n.add(new CopleyTreeNode(a));
				}
			}

			// Multi-drop amplifiers get no top-level node; the node built above is then discarded.
			if(!amp.isMultiDropNode())
				rootNode.add(n);
		}
	}

	public int getAxisNumber()
	{
		return currentNode.getAxisNumber();
	}

	/**
	 * row must not exceed the last preorder index, because getNextNode returns null past the end.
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

	public int getRow(Communications comm)
	{
		CopleyTreeNode n = getFirstAmpNode();
		// Counting starts at 2, the row of the first amplifier node. Device names are compared
		// ignoring case, and a result of 0 (the root's row) means no device matched.
		int row = 2;
		Communications c;

		while (n != null) {
			switch (n.getNodeType()) {
				case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
				case CopleyTreeNode.NODE_TYPE_IO_MODULE:
					c = ((Amplifier) n.getUserObject()).m_commInstance;
					if (c!=null && c.m_deviceName.compareToIgnoreCase(comm.m_deviceName) == 0)
						return row;
			}

            n = (CopleyTreeNode) n.getNextNode();
            row++;
        }
		return 0;
}

	public int getSelectedRow(JTree tree)
	{
		 int[] temp = tree.getSelectionRows();
		 int row = 0;
		 if(temp != null) {
			 row = temp[0];
		 }

		 return row;
	 }

	/**
	 * Setting a new model collapses the tree, so parents are expanded again in preorder; expanding
	 * each in turn keeps the preorder index equal to the visible row. The selection is restored by
	 * row number, so if nodes were added or removed above it, a different node ends up selected.
	 */
	public void updateGui(JTree tree) {
        int row = getSelectedRow(tree);
        tree.setModel(getTreeModel());
		tree.setCellRenderer(getCelRenderer());

		CopleyTreeNode node = (CopleyTreeNode) rootNode.getNextNode();
		int i = 1;

		while (node != null) {
			if (node.getChildCount() > 0)
				tree.expandRow(i);
			node = (CopleyTreeNode) node.getNextNode();
			i++;
		}
		tree.setSelectionRow(row);
	}

	public boolean isMultiDropNode()
	{
		// Level 1 is a top-level device; anything deeper is an instance under a master.
		if (currentNode.getLevel() > 1) return true;
		else return false;
	}

	public DefaultTreeModel getTreeModel() {
		return new DefaultTreeModel(rootNode);
	}

	public int treeNodeSelected(MouseEvent e, JTree tree) {
		// currentNode is replaced only while the virtual node is current. Otherwise, including
		// when nothing is current, the method returns NODE_TYPE_INVALID and nothing changes.
		if (getNodeType() != CopleyTreeNode.NODE_TYPE_VIRTUAL) return CopleyTreeNode.NODE_TYPE_INVALID;
		currentNode = (CopleyTreeNode) tree.getLastSelectedPathComponent();

		return getNodeType();
	}

	public int getNodeType()
	{
		if (currentNode == null)
			return CopleyTreeNode.NODE_TYPE_INVALID;

		return currentNode.getNodeType();
	}

	public int treeNodeSelected(TreeSelectionEvent e, JTree tree) {
		TreePath t = e.getPath();
		CopleyTreeNode n = rootNode;
		// Row -1, for a path that is not visible, leaves the root selected.
		int row = tree.getRowForPath(t);
		for(int i = 1; i <= row; i++) {
			n = (CopleyTreeNode)n.getNextNode();
		 }
		currentNode = n;
		return currentNode.getNodeType();
	}

	public int treeNodeSelected(int row)
	{
		currentNode = rootNode;

		if (row > 0)
			for (int i = 1; i <= row; i++)
				currentNode = (CopleyTreeNode) currentNode.getNextNode();

		return currentNode.getNodeType();
	}

	public ArrayList getAmplifierList()
	{
		ArrayList v = new ArrayList();
		// Without this check, getFirstAmpNode would dereference null when the root has no
		// children.
		int nodeCount = rootNode.getChildCount()-1;
		if(nodeCount == -1) return v;
		CopleyTreeNode n = getFirstAmpNode();
		while (n != null) {
			v.add(n.getUserObject());
			n = (CopleyTreeNode) n.getNextNode();
		}
		return v;
	}

	public ArrayList getCommList()
	{
		ArrayList v = new ArrayList();
		CopleyTreeNode n = getFirstAmpNode();

		while (n != null) {
			switch (n.getNodeType()) {
				case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
				case CopleyTreeNode.NODE_TYPE_IO_MODULE:
					Amplifier a = (Amplifier) n.getUserObject();
					v.add(a.getCommReference());
			}
			n = (CopleyTreeNode) n.getNextNode();
		}
		return v;
	}

	public Amplifier getSelectedAmplifier() {

		switch (currentNode.getNodeType()) {
			case CopleyTreeNode.NODE_TYPE_INVALID:
				return null;

			case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
			case CopleyTreeNode.NODE_TYPE_IO_MODULE:
				return (Amplifier)currentNode.getUserObject();
		}

		return null;
	}

	public void updateMultiDropAmp(Amplifier amp, int row)
	{
		CopleyTreeNode n = getNodeAt(row);
		n.removeAllChildren();
		ArrayList list = amp.getAmpInstanceList();
		for(int x = 0; x < list.size(); x++)
		{
			n.add(new CopleyTreeNode((Amplifier) list.get(x)));
		}
	}

	public int getAmpCount()
	{
		int ampCount;
		int nodeCount = rootNode.getChildCount() - 1;
		ampCount = nodeCount;
		Amplifier a;

		// Index 0 is the virtual node. Example: three top-level amps, one of them a master with
		// two instances, gives 3 + 2 = 5.
		for (int x = 1; x <= nodeCount; x++) {
			CopleyTreeNode n = (CopleyTreeNode) rootNode.getChildAt(x);
			a = (Amplifier) n.getUserObject();
			if (a.isMaster()) {
				ampCount += n.getChildCount();
			}
		}
		return ampCount;
	}

	public boolean isNodeParent() {
		Amplifier a = (Amplifier) currentNode.getUserObject();

		if (a.isMaster()) {
			return true;
		}
		return false;
	}
	private CopleyTreeNode getFirstAmpNode(){
		// Walks root, then the virtual node, then the first amplifier. This relies on the virtual
		// node being the first child and having no children.
		return (CopleyTreeNode) ((CopleyTreeNode) rootNode.getNextNode()).getNextNode();
	}

	public void removeAllChildren()
	{
		if(currentNode == null) return;
		currentNode.removeAllChildren();
	}

	public void removeAllMultiDropNodes(){
		CopleyTreeNode node = (CopleyTreeNode) rootNode.getNextNode();

		while(node != null) {
			if(node.getChildCount() > 0)
				node.removeAllChildren();
			node = (CopleyTreeNode) node.getNextNode();
		}
	}

	public void inhibitSelectionEvents(boolean b)
	{
		m_inhibitSelectionEvents = b;
	}

	public boolean isEventsDisabled() {
		 return m_inhibitSelectionEvents;
	}

	public DefaultTreeCellRenderer getCelRenderer() {
		return new MyCellRenderer();
	}

	class MyCellRenderer extends DefaultTreeCellRenderer {

		public  MyCellRenderer() {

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

			// Every row except the root, including the virtual node, gets the amplifier icon.
			if (row != 0) {
					setIcon(LoadImage("amplifier.gif"));
					setDisabledIcon(LoadImage("amplifier.gif"));
			}
		return this;
		}
	}

	public ImageIcon LoadImage(String name) {
		// Looked up relative to this class's package; getResource gives null when the image is
		// absent.
		URL location = getClass().getResource("Images/" + name);
		return (new ImageIcon(location));
	}
}
