package com.peltetro.cmebase;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * IMPORTANT: timed out packets are not to be attempted again later!!!
 * This class keeps list of unique IDs. When a command timed out, attempt is made to remove its
 * unique Id from the list. If successful, unique Id no longer present - command will not be retried.
 *
 * When a command sent, its unique id is added to this list, and removed again when command sent with
 * 'no responce required'.
 *
 * Note: when resend is attemted (remove successfull), new ID is returned so
 * if reply is eventually successfull - set id is obtained from the reply.
 */

public class SendCmdList
{
    private List sendList;


    public SendCmdList()
    {
        // Synchronized list makes single calls thread-safe; loops over it still lock it
        // explicitly.
        sendList = Collections.synchronizedList(new LinkedList());
    }

    public void clear()
    {
       sendList.clear();
    }

    /**
     * Removes index 0, the earliest entry added, since add() appends; an empty list is left
     * unchanged.
     */
    public void removeLast()
    {
       if (sendList.size() > 0)
       {
           synchronized(sendList)
           {
              sendList.remove(0);
           }
       }
    }

    public boolean isEmpty()
    {
        return sendList.isEmpty();
    }

    public int getSize()
    {
        return sendList.size();
    }

    public void add(long uniqueId)  //Unique ID part of the command
    {
        synchronized(sendList)
        {
            sendList.add(new Long(uniqueId));
        }
    }

    public boolean remove(long uniqueId)
    {
        synchronized(sendList)
        {
            // Locked for the whole scan so indexes stay valid while other threads add or remove.
            for (int i=0;i<sendList.size();i++)
            {
                Long lVal = (Long)sendList.get(i);
                // A null entry ends the search with false; add() never stores null.
                if (lVal == null)
                   return false;
                else if (lVal.longValue() == uniqueId)
                {
                    // Only the first matching ID is removed, so a duplicate ID needs one remove
                    // per add.
                    sendList.remove(i);
                    return true;
                }
            }
            return false;
        } // synch
    }

}
