/*
 * Records debug messages tagged with an address range and a bean class and object ID, and looks
 * them up by address or by bean. Each constructor call appends the tag to a static list. The first
 * lookup calls BuildTrees, which indexes that list once into an address-ordered map and a per-bean
 * map, and later lookups reuse those maps until Reset. Tags created after the maps exist are not
 * indexed, and Reset discards them along with the rest.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.SortedMap;
import java.util.TreeMap;

class DebugTag 
{

	Range addr;
	int classID;
	int objID;
	String msg;

	static LinkedList list = new LinkedList();
	static TreeMap addrMap = null;
	static TreeMap beanMap = null;

	public DebugTag(Range addr,int classID,int objID,String msg)
	{
		this.addr = addr;
		this.classID = classID;
		this.objID = objID;
		this.msg = msg;
		list.add(this);
	} 

	public String toString()
	{
		return msg;
	}
	
	public int getClassID()
	{
		return classID;
	}

	public int getObjID()
	{
		return objID;
	}

	int getAddr()
	{
		return addr.getMin();
	}
	
	public static void Reset()
	{
		// Clearing addrMap makes the next lookup rebuild both maps from the new, empty list;
		// beanMap is replaced at that point too.
		list = new LinkedList();
		addrMap = null;
	} 

	protected static void BuildTrees()
	{
		if (addrMap != null) return;
		addrMap = new TreeMap();
		beanMap = new TreeMap();
		ListIterator li = list.listIterator(0);
		while (li.hasNext())
		{
			DebugTag tag = (DebugTag)li.next();
			Integer adr = new Integer(tag.addr.getMin());
			// Keyed by the range's lower bound, so when two tags start at the same address only
			// the later one is kept.
			addrMap.put(adr,tag);
			Long id = beanKey(tag.classID,tag.objID);
			LinkedList ll = (LinkedList)beanMap.get(id);
			if (ll == null) 
			{
				ll = new LinkedList();
				beanMap.put(id,ll);
			}
			ll.add(tag);
		}
	}

	static DebugTag FindClosest(int addr)
	{
		BuildTrees();
		// headMap(addr+1) holds the keys up to and including addr, so this returns the tag with
		// the highest start address not above addr. With tags at 100 and 200, addr 150 yields the
		// tag at 100, and addr 50 yields null.
		SortedMap head = addrMap.headMap(new Integer(addr+1));
		if (head.size() < 1) return null;
		return (DebugTag)addrMap.get(head.lastKey());
	}

	static DebugTag FindExact(int addr)
	{
		BuildTrees();
		return (DebugTag)addrMap.get(new Integer(addr));
	}

	static DebugTag[] FindBean(CvmBean b)
	{
		BuildTrees();
		ArrayList all = new ArrayList();
		Long id = beanKey(b.getID(),b.getObjID());
		LinkedList ll = (LinkedList)beanMap.get(id);
		if (ll != null) all.addAll(ll);
		// Also collects tags registered with object ID -1, which match every object of the bean's
		// class.
		id = beanKey(b.getID(),-1);
		ll = (LinkedList)beanMap.get(id);
		if (ll != null) all.addAll(ll);
		return (DebugTag[])all.toArray(new DebugTag[0]);
	}

	static Long beanKey(int classID,int objID)
	{
		// The mask stops a negative objID from sign-extending over the class bits; class 5 with
		// object -1 gives 0x5FFFFFFFF.
		return new Long((((long)classID<<32)) | (objID & 0xffffffffL));
	}
}
