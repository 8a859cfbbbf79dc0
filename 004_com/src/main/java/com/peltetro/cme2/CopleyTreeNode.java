/*
 * Swing tree node that stands for an amplifier, for one axis of a two-axis amplifier, or for a
 * named node whose type the caller gives. The amplifier constructor picks the node type from the
 * amplifier, and the tree label comes from the amplifier's full tree name. getUserObject returns
 * the amplifier, which is null for nodes built without one, and updateName re-reads the label.
 */
package com.peltetro.cme2;

import com.peltetro.canio.IoModule;

import javax.swing.tree.DefaultMutableTreeNode;

public class CopleyTreeNode extends DefaultMutableTreeNode
{
    Amplifier amplifier;
    String nodeName;
    private int nodeType;
    /**
     * Set only by the axis constructor; every other node keeps the default 0.
     */
    private int axisNumber;

    public static final int NODE_TYPE_ROOT = 0;
    public static final int NODE_TYPE_INVALID = -1;

    //Node type definitions
    public static final int NODE_TYPE_VIRTUAL = 1;
    public static final int NODE_TYPE_AMPLIFIER = 2;
    public static final int NODE_TYPE_2AXIS_PARENT = 3;
    public static final int NODE_TYPE_2AXIS_CHILD = 4;
    public static final int NODE_TYPE_IO_MODULE = 5;

    public static final String[] axisNames = {"Axis A", "Axis B"};

    public CopleyTreeNode(String name, int type)
    {
        nodeName = name;
        nodeType = type;
    }

    public CopleyTreeNode(int axis)
    {
        // The axis must be 0 or 1 to index axisNames; any other value throws
        // ArrayIndexOutOfBoundsException.
        nodeName = axisNames[axis];
        nodeType = NODE_TYPE_2AXIS_CHILD;
        axisNumber = axis;
    }

    public CopleyTreeNode(Amplifier amp)
    {
        amplifier = amp;
        nodeName = amplifier.getFullTreeName();
        // The multi-axis check runs first, so a multi-axis amplifier that is also an IoModule gets
        // the two-axis parent type.
        if(amp.isMultiAxisAmp())
            nodeType = NODE_TYPE_2AXIS_PARENT;
        else if((Object)amplifier instanceof IoModule)
            nodeType= NODE_TYPE_IO_MODULE;
        else
            nodeType = NODE_TYPE_AMPLIFIER;
    }

	/**
	 * Returns the amplifier field rather than any value given to setUserObject.
	 */
	@Override
    public Object getUserObject()
    {
        return amplifier;
    }

    public String toString()
    {
        return nodeName;
    }

    public int getNodeType()
    {
        return nodeType;
    }

    public int getAxisNumber()
    {
        return axisNumber;
    }

    public void updateName()
    {
        // Nodes without an amplifier keep the name given at construction.
        if(amplifier != null) {
            nodeName = amplifier.getFullTreeName();
        }
    }
}
