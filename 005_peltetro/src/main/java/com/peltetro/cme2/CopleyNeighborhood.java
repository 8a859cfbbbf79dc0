/*
 * Keeps the Swing tree of connected devices and tracks which node is selected. The root is row 0
 * and a fixed virtual node is always row 1, so real devices start at row 2. Master amplifiers have
 * their multi-drop instances as child nodes. Most methods turn a row into a node by walking
 * depth-first with getNextNode. That walk matches the displayed rows only while every parent is
 * expanded, which updateGui ensures after it rebuilds the model. Selection handlers store
 * currentNode, and getParentAmp, getAxisNumber, getNodeType, getSelectedAmplifier,
 * isMultiDropNode, isNodeParent and removeAllChildren work on it.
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

    /**
     * Set by the treeNodeSelected overloads and null until the first of them runs; getNodeType
     * returns -1 while it is null.
     */
    private CopleyTreeNode currentNode;

    private CopleyTreeNode rootNode = new CopleyTreeNode(CompanyInfo.getRootNodeName(), CopleyTreeNode.NODE_TYPE_ROOT);
    private CopleyTreeNode virtualNode = new CopleyTreeNode(VIRTUAL_AMP_NODE_NAME, CopleyTreeNode.NODE_TYPE_VIRTUAL);

    /**
     * Only stored here; callers read it through isEventsDisabled.
     */
    private boolean m_inhibitSelectionEvents;

    public static final String VIRTUAL_AMP_NODE_NAME = "Virtual Amplifier";

    public static final int SOLITARY_AMP_ROW = 2;    // row location of amplifier in network with only one amp.

    public void removeAllNodes() {
        // The virtual node is added back after the clear so it remains the first child and stays
        // at row 1.
        rootNode.removeAllChildren();               // Remove all amplifiers from tree, add virtual node
        rootNode.add(virtualNode);
    }

    public Amplifier getParentAmp() {
        // Assumes the current node is a multi-drop child whose parent node holds the master
        // amplifier.
        CopleyTreeNode n = (CopleyTreeNode) currentNode.getParent();
        return (Amplifier) n.getUserObject();
    }

    public int getCurrentRow(JTree tree) {
        int[] selectionRows = tree.getSelectionRows(); // grab current selection

        // Returns -1 when nothing is selected, unlike getSelectedRow, which returns 0.
        if (selectionRows == null) {
            return -1;
        }
        return selectionRows[0];
    }

    public void setVirtualOnly() {
        rootNode.removeAllChildren();
        rootNode.add(virtualNode);
    }

    /**
     * Initialize the nodes with the list of amplifiers.
     */
    public void initialize(ArrayList amps) {

        rootNode.removeAllChildren();
        rootNode.add(virtualNode);

        int lastTriCanNode = 0;

        for (int i = 0; i < amps.size(); i++) {
            Amplifier amp = (Amplifier) amps.get(i);
            // Skips any amp whose node id falls below the end of the last multi-axis range, so the
            // list order decides what is kept. For example, a 3-axis drive at node 10 sets the
            // limit to 13, so later amps at nodes 11 and 12 are skipped.
            if (amp.isAmpMultiAxisCan()) { // skip the further axes of a multi-axis CAN drive
                int incrVal = amp.features.getAxisCount();
                int node = amp.getNodeId();        // device node id
                if (node < lastTriCanNode) continue;
                lastTriCanNode = node + incrVal;
            }
            CopleyTreeNode n = new CopleyTreeNode(amp);
            if (amp.isMaster()) {
                ArrayList list = amp.getAmpInstanceList();
                for (int x = 0; x < list.size(); x++) {
                    Amplifier a = (Amplifier) list.get(x);
                    n.add(new CopleyTreeNode(a));
                }
            }
            // Multi-drop amps aren't added at the top level; a master shows them as its children.
            if (!amp.isMultiDropNode()) {
                rootNode.add(n);
            }
        }
    }

    public int getAxisNumber() {return currentNode.getAxisNumber();}

    public CopleyTreeNode getNodeAt(int row) {
        CopleyTreeNode n = rootNode;
        // Depth-first walk from the root, so row 0 is the root and row 1 is the virtual node.
        for (int i = 0; i < row; i++) {
            n = (CopleyTreeNode) n.getNextNode();
        }
        return n;
    }

    public CopleyTreeNode getCurrentNode() {
        return currentNode;
    }

    public int getRow(Communications comm) { // get row number for specified communications
        CopleyTreeNode n = getFirstAmpNode();
        // Starts at 2 because the first amplifier node follows the root and the virtual node.
        // Device names are compared ignoring case, and 0 means no node matched.
        int row = 2;
        while (n != null) {
            switch (n.getNodeType()) {
                case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
                case CopleyTreeNode.NODE_TYPE_IO_MODULE:
                    Communications c = ((Amplifier) n.getUserObject()).m_commInstance;
                    if (c != null) {
                        if (c.m_deviceName.compareToIgnoreCase(comm.m_deviceName) == 0) {
                            return row;
                        }
                    }
                	break;
                default:
                	break;
            }
            n = (CopleyTreeNode) n.getNextNode();
            row++;
        }
        return 0;
    }

    public int getSelectedRow(JTree tree) { // returns the row which is currently selected
        int[] temp = tree.getSelectionRows(); // grab current selection
        int row = 0;
        if (temp != null) {
            row = temp[0];
        }
        return row;
    }

    public void updateGui(JTree tree) { // update the GUI from the GUI description
        // Setting a new model clears the selection, so the row is read first and restored at the
        // end.
        int row = getSelectedRow(tree); // obtain the selected row before replacing the model

        tree.setModel(getTreeModel());
        tree.setCellRenderer(getCelRenderer()); // use our cell renderer

        CopleyTreeNode node = (CopleyTreeNode) rootNode.getNextNode();
        int i = 1;
        // Nodes are expanded in depth-first order, so each earlier parent is already open and i
        // matches the displayed row of the node.
        while (node != null) {
            if (node.getChildCount() > 0) {
                tree.expandRow(i);
            }
            node = (CopleyTreeNode) node.getNextNode();
            i++;
        }
        tree.setSelectionRow(row);
    }

    public boolean isMultiDropNode() {
        // Level 0 is the root and level 1 the top-level devices, so a deeper node is a child of a
        // master.
        if (currentNode.getLevel() > 1) {
            return true;
        }
        return false;
    }

    public DefaultTreeModel getTreeModel() {
        return new DefaultTreeModel(rootNode);
    }

    public int treeNodeSelected(MouseEvent e, JTree tree) {
        // A click changes currentNode only while the virtual node is current; otherwise the node
        // stays and -1 is returned.
        if (getNodeType() != CopleyTreeNode.NODE_TYPE_VIRTUAL) {
            return -1; // not allowed to select
        }

        currentNode = (CopleyTreeNode) tree.getLastSelectedPathComponent();
        return getNodeType();
    }

    public int getNodeType() {
        if(currentNode == null){
            return -1;
        }else{
            return currentNode.getNodeType();
        }
    }

    public int treeNodeSelected(TreeSelectionEvent e, JTree tree) {
        TreePath t = e.getPath();
        CopleyTreeNode n = rootNode;
        // getRowForPath gives -1 for a path that isn't shown; the loop then does not run and the
        // root becomes current.
        int row = tree.getRowForPath(t);
        for (int i = 1; i <= row; i++) {
            n = (CopleyTreeNode) n.getNextNode();
        }
        currentNode = n;
        return currentNode.getNodeType();
    }

	public int treeNodeSelected(int row) {
		currentNode = rootNode;
	    if (row > 0) {
	        for (int i = 1; i <= row; i++) {
	        	currentNode = (CopleyTreeNode) currentNode.getNextNode();
	        }
	    }
	    return currentNode.getNodeType();
	}

    public ArrayList getAmplifierList() {
        ArrayList v = new ArrayList();
        // The guard is needed because getFirstAmpNode dereferences the root's first child, which
        // is missing when the root is empty.
        int nodeCount = rootNode.getChildCount() - 1;
        if (nodeCount == -1) {
            return v;
        }

        // The depth-first walk includes multi-drop children, so they appear after their master.
        for (CopleyTreeNode n = getFirstAmpNode(); n != null; n = (CopleyTreeNode) n.getNextNode()) {
            v.add(n.getUserObject());
        }
        return v;
    }

    public ArrayList getCommList() {
        ArrayList v = new ArrayList();

        // Only amplifier and I/O module nodes add their comm reference.
        for (CopleyTreeNode n = getFirstAmpNode(); n != null; n = (CopleyTreeNode) n.getNextNode()) {
            switch (n.getNodeType()) {
                case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
                case CopleyTreeNode.NODE_TYPE_IO_MODULE:
                    Amplifier a = (Amplifier) n.getUserObject();
                    v.add(a.getCommReference());
                	break;
                default:
                	break;
            }
        }
        return v;
    }

    public Amplifier getSelectedAmplifier() {
        switch (currentNode.getNodeType()) {
            case CopleyTreeNode.NODE_TYPE_AMPLIFIER:
            case CopleyTreeNode.NODE_TYPE_IO_MODULE:
                return (Amplifier) currentNode.getUserObject();
            default:
                // The root and virtual nodes return null.
                return null;
        }
    }

    public void updateMultiDropAmp(Amplifier amp, int row) {
        // The row's existing children are replaced with a fresh node for each instance in the
        // amplifier's list.
        CopleyTreeNode n = getNodeAt(row);
        n.removeAllChildren();
        ArrayList list = amp.getAmpInstanceList();

        for (int x = 0; x < list.size(); x++) {
            n.add(new CopleyTreeNode((Amplifier) list.get(x)));
        }
    }

    public int getAmpCount() {
        // For example, two devices where one master has 3 instances give nodeCount 2 and a total
        // of 5.
        int nodeCount = rootNode.getChildCount() - 1; // first node is virtual
        int ampCount = nodeCount;
        for (int x = 1; x <= nodeCount; x++) {
            CopleyTreeNode n = (CopleyTreeNode) rootNode.getChildAt(x);
            Amplifier a = (Amplifier) n.getUserObject();
            if (a.isMaster()) {
                ampCount += n.getChildCount();
            }
        }
        return ampCount;
    }

    // call the amplifier's isMaster method to determine if this node
    // has associated multi drop nodes
    public boolean isNodeParent() {
        Amplifier a = (Amplifier) currentNode.getUserObject();
        if (a.isMaster()) {
            return true;
        }
        return false;
    }

    // the first amplifier node follows the virtual amplifier node
    private CopleyTreeNode getFirstAmpNode() {
        // Returns null when the virtual node is the only device.
        return (CopleyTreeNode) ((CopleyTreeNode) rootNode.getNextNode()).getNextNode();
    }

    public void removeAllChildren() {
        if (currentNode == null) return;
        currentNode.removeAllChildren();
    }

    public void removeAllMultiDropNodes() {
        // Clears the children of every node, which leaves only the root, the virtual node and the
        // top-level devices.
        for (CopleyTreeNode node = (CopleyTreeNode) rootNode.getNextNode(); node != null; node = (CopleyTreeNode) node.getNextNode()) {
            if (node.getChildCount() > 0) {
                node.removeAllChildren();
            }
        }
    }

    public void inhibitSelectionEvents(boolean b) {
        m_inhibitSelectionEvents = b;
    }

    public boolean isEventsDisabled() {
        return m_inhibitSelectionEvents;
    }

    public DefaultTreeCellRenderer getCelRenderer() {
        return new MyCellRenderer();
    }

    class MyCellRenderer extends DefaultTreeCellRenderer {

        public MyCellRenderer() {
        }

        /* This is the only method defined by TreeCellRenderer.  We just
         * reconfigure the JLabel each time we're called.
         */

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // Row 0, the root, keeps the default icon, and every other row gets the amplifier
            // image, which is reloaded on each call.
            if (row != 0) {
                setIcon(LoadImage("amplifier.gif"));
                setDisabledIcon(LoadImage("amplifier.gif"));
            }
            return this;
        }
    }

    public ImageIcon LoadImage(String name) {
        // The path is resolved relative to this class's package, in an Images folder.
        URL location = this.getClass().getResource("Images/" + name);
        return new ImageIcon(location);
    }
}
