/*
 * A node of the amplifier neighborhood tree that carries a display name, one of the type constants
 * below and, for amplifier nodes, the Amplifier itself. Each constructor fixes the type. A node is
 * either a label given an explicit type, an axis child named from axisNames or by CAN number, or
 * an amplifier node whose type is derived from the amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.canio.IoModule;

import javax.swing.tree.DefaultMutableTreeNode;

public class CopleyTreeNode extends DefaultMutableTreeNode
{
    public  static final int    NODE_TYPE_INVALID           = -1;
    public  static final int    NODE_TYPE_ROOT              = 0;
    public  static final int    NODE_TYPE_VIRTUAL           = 1;
    public  static final int    NODE_TYPE_AMPLIFIER         = 2;
    public  static final int    NODE_TYPE_MULTI_AXIS_PARENT = 3;
    public  static final int    NODE_TYPE_MULTI_AXIS_CHILD  = 4;
    public  static final int    NODE_TYPE_IO_MODULE         = 5;

    /**
     * Indexed by axis number, so the single-int constructor accepts only 0 to 2.
     */
    public  static final String[]   axisNames =
                                    {
                                        "Axis A", "Axis B", "Axis C"
                                    };
    Amplifier           amplifier;
    String              nodeName;
    private	int         nodeType;
    private int         axisNumber;

    private CopleyTreeNode() { }

    public CopleyTreeNode(String s, int type)
    {
      this.nodeName = s;
      this.nodeType = type;
    }

    public CopleyTreeNode(int  n)
    {
      this.nodeName = CopleyTreeNode.axisNames[n];
      this.nodeType = CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD;
      this.axisNumber = n;
    }

    public CopleyTreeNode(int canNode, int axisNum)
    {
      // The name adds the axis index to the CAN node, so node 10 with axis 2 gives CAN12.
      this.nodeName = "CAN" + Integer.toString(canNode + axisNum);
      this.nodeType = CopleyTreeNode.NODE_TYPE_MULTI_AXIS_CHILD;
      this.axisNumber = axisNum;
    }

    public CopleyTreeNode(Amplifier  a)
    {
        this.amplifier = a;
        this.nodeName = this.amplifier.getFullTreeName();

        // Multi-axis is tested first, so a multi-axis amplifier becomes a parent node even when it
        // is an IoModule.
        if (a.isMultiAxisAmp() == true)
            this.nodeType = CopleyTreeNode.NODE_TYPE_MULTI_AXIS_PARENT;
        else if ((Object) this.amplifier instanceof IoModule)
            this.nodeType = CopleyTreeNode.NODE_TYPE_IO_MODULE;
        else
            this.nodeType = CopleyTreeNode.NODE_TYPE_AMPLIFIER;
    }

    /**
     * Returns the amplifier field rather than the inherited user object, so label and axis nodes
     * return null; toString supplies the text a JTree shows.
     */
    public  Object  getUserObject() { return this.amplifier; }
    public  String  toString() { return this.nodeName; }
    public  int     getNodeType() { return this.nodeType; }
    public  int     getAxisNumber() { return this.axisNumber; }
    public  void    updateName()
    {
    	if (this.amplifier != null)
    		this.nodeName = this.amplifier.getFullTreeName();
    }
}
