/*
 * Tree node for the device tree that carries a display name and a type code. Nodes built from an
 * amplifier take their name from it and are typed as an I/O module or an amplifier. Name-only
 * nodes serve as the root and virtual entries.
 */
package com.peltetro.cme2;

import com.peltetro.canio.IoModule;

import javax.swing.tree.DefaultMutableTreeNode;

public class CopleyTreeNode extends DefaultMutableTreeNode {

    // These equate to the type of Object instance this node points to.
    public static final int NODE_TYPE_INVALID = -1;
    public static final int NODE_TYPE_ROOT = 0; // this is member 0 of node array
    public static final int NODE_TYPE_VIRTUAL = 1;
    public static final int NODE_TYPE_AMPLIFIER = 2;   // includes all Copley drives
    public static final int NODE_TYPE_IO_MODULE = 3;
    public static final String[] axisNames = {"Axis A", "Axis B", "Axis C", "Axis D"};

    /**
     * Null for the root and virtual nodes, so getUserObject returns null for them.
     */
    Amplifier amplifier;
    String nodeName;

    private int nodeType;
    private int axisNumber;

    private CopleyTreeNode() {
    }    // force use of next constructor

    public CopleyTreeNode(String s, int type) {
        nodeName = s;
        nodeType = type;
    }

    public CopleyTreeNode(Amplifier a) {
        amplifier = a;
        nodeName = amplifier.getFullTreeName();
        if ((Object) amplifier instanceof IoModule)
           nodeType = NODE_TYPE_IO_MODULE;
        else
            nodeType = NODE_TYPE_AMPLIFIER;
    }

    /**
     * Returns the amplifier field, not the superclass's stored user object.
     */
    public Object getUserObject() {
        return amplifier;
    }

    /**
     * JTree's default renderer shows this text as the label.
     */
    public String toString() {
        return nodeName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getAxisNumber() { return axisNumber; }

    public void updateName() {
        // Refreshes the label after the amplifier's name changes; nodes without an amplifier keep
        // their fixed name.
        if (amplifier != null) {
            nodeName = amplifier.getFullTreeName();
        }
    }
}
