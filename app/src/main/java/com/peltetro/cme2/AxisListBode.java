/*
 * Holds the axes of a Bode plot. Every added axis is in all and also in either pri or sec,
 * assigned alternately so the two lists stay balanced. resetRange and setRange act on every axis
 * in all.
 */
package com.peltetro.cme2;

import java.util.ArrayList;

/**
 * AxisList for the Bode plot: keeps each axis once in "all" and also in exactly one of the
 * primary or secondary lists. Bode axes carry no logic data.
 */
class AxisListBode
{
	public AxisListBode()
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

	public void add(Plot2Dbode.AxisBode ax)
	{
		// A repeated add is ignored, so an axis never sits in both pri and sec.
		if (all.contains(ax))
			return;

		// Worked example: the first axis goes to pri (0 <= 0), the second to sec (1 > 0), the
		// third to pri (1 <= 1).
		all.add(ax);

		// Keep the primary and secondary lists balanced.
		if (pri.size() <= sec.size())
			pri.add(ax);
		else
			sec.add(ax);
	}

	public ArrayList list()
	{
		// Returns the internal list itself, so changes made by a caller change this set.
		return all;
	}

	public ArrayList list(boolean primary)
	{
		return (primary ? pri : sec);
	}

	public void resetRange()
	{
		for (int i=0; i < all.size(); i++)
			((Plot2Dbode.AxisBode)all.get(i)).resetRange();
	}

	/**
	 * min and max are scaled values; each axis unscales them by its own scaling.
	 */
	public void setRange(double min, double max)
	{
		for (int i=0; i < all.size(); i++) {
			Plot2Dbode.AxisBode ax = (Plot2Dbode.AxisBode)all.get(i);
			// Each axis converts the shared scaled limits back to its own raw units before
			// applying them.
			ax.setRange(ax.unscale(min), ax.unscale(max));
		}
	}

	ArrayList all;
	ArrayList pri;
	ArrayList sec;
}
