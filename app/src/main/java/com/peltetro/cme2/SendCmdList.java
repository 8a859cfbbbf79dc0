package com.peltetro.cme2;

import java.util.LinkedList;

/**
 * Holds outstanding command ids in the order they were added.
 */
public class SendCmdList
{
    private LinkedList sendList = new LinkedList();
    /**
     * Clear the list
     */
    public void clear()
    {
        sendList.clear();
    }

    /**
     * remove the last item from the list.
     */
    public void removeLast()
    {
        // LinkedList throws NoSuchElementException when the list is empty.
        sendList.removeLast();
    }

    /**
     * Returns true if list is empty.  False otherwise.
     */
    public boolean isEmpty()
    {
        return sendList.isEmpty();
    }

    /**
     * returns the number of items in the list
     */
    public int getSize()
    {
        return sendList.size();
    }
    /**
     * Add a commandId to the end of the list
     */
    public void add(long uniqueId)
    {
        sendList.add(new Long(uniqueId));
    }
    /**
     * Checks the list and removes the match if found.
     * Returns true if found.
     * Returns false if not found.
     */
    public boolean find(long uniqueId)
    {
        // Only the first match is removed, so an id added twice needs two finds.
        for (int i=0; i<sendList.size(); i++)
        {
            Long lVal = ((Long)sendList.get(i));
            if (lVal == null)
            {
                return false;
            }
            if (lVal.longValue() == uniqueId)
            {
                sendList.remove(i);
                return true;
            }
        }
        return false;
    }
}
