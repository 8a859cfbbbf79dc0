/*
 * Tree node that records what it stands for. Root and virtual nodes are built from a label and a
 * type and carry no amplifier. Device nodes take their label from the amplifier and are typed as
 * I/O module or amplifier by its runtime class. toString supplies the text the tree displays, and
 * getUserObject returns the amplifier rather than the superclass's stored object.
 */
package com.peltetro.cme2;

import com.peltetro.canio.IoModule;

import javax.swing.tree.DefaultMutableTreeNode;

public class CopleyTreeNode extends DefaultMutableTreeNode {

	public static final int NODE_TYPE_INVALID = -1;
	public static final int NODE_TYPE_ROOT = 0;
	public static final int NODE_TYPE_VIRTUAL = 1;
	public static final int NODE_TYPE_AMPLIFIER = 2;
	public static final int NODE_TYPE_IO_MODULE = 3;

	public final static  String[] axisNames = {"Axis A", "Axis B", "Axis C"};

	Amplifier amplifier;
	String nodeName;
	private int nodeType;
	private int axisNumber;

	private CopleyTreeNode() {}

	public CopleyTreeNode(String s, int type) {
		nodeName = s;
		nodeType = type;
	}

	public CopleyTreeNode(Amplifier a) {
		amplifier = a;
		nodeName = amplifier.getFullTreeName();

		// The cast to Object lets instanceof compile even when the two types are unrelated at
		// compile time.
		if ((Object) amplifier instanceof IoModule) {
			nodeType = NODE_TYPE_IO_MODULE;
		}
		else {
			nodeType = NODE_TYPE_AMPLIFIER;
		}
	}

	public Object getUserObject() {
		return amplifier;
	}

	public String toString() {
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
		if (amplifier != null)
			nodeName = amplifier.getFullTreeName();
	}
}
