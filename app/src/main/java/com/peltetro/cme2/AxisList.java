package com.peltetro.cme2;

import java.util.ArrayList;

/**
 * Keeps each axis once in "all" and also in exactly one of the primary or secondary lists.
 */
class AxisList
{
	public AxisList()
	{
		all = new ArrayList();
		pri = new ArrayList();
		sec = new ArrayList();
	}
	
	public void clear()
	{
		all.clear();
		pri.clear();
		sec.clear();
	}
	
	public void add(Plot2D.Axis ax)
	{
		// Axes are spread between the primary and secondary lists so that
		// the two lists stay balanced.
		
		// If the axis is already in the list, quit.
		if (all.contains(ax))
			return;
		
		// Always add to the "all" list.
		all.add(ax);
		
		// If the primary list is empty and the axis contains logic data,
		// add it to the secondary list.
		if (pri.size() == 0 && ax.isLogicData())
			sec.add(ax);
		else {
			// If there are more secondary axes (or the same number) than
			// primary axes, add it to the primary list.
			if (pri.size() <= sec.size())
				pri.add(ax);
			
			// Otherwise add it to the secondary list.
			else
				sec.add(ax);
		}
	}
	
	/**
	 * Returns the live list, so changes made through it skip the duplicate check and balancing in
	 * add.
	 */
	public ArrayList list()
	{
		return all;
	}
	
	public ArrayList list(boolean primary)
	{
		return (primary ? pri : sec);
	}
	
	public void resetRange()
	{
		for (int i=0; i < all.size(); i++)
			((Plot2D.Axis)all.get(i)).resetRange();
	}
	
	/**
	 * min and max are scaled values, so each axis converts them back through its own unscale
	 * before storing its range.
	 */
	public void setRange(double min, double max)
	{
		for (int i=0; i < all.size(); i++) {
			Plot2D.Axis ax = (Plot2D.Axis)all.get(i);
			
			// Each axis gets the min and max unscaled by its own scaling.
			ax.setRange(ax.unscale(min), ax.unscale(max));
		}
	}
	
	ArrayList all;
	ArrayList pri;
	ArrayList sec;
}
