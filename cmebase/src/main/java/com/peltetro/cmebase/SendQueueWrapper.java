package com.peltetro.cmebase;

import java.util.LinkedList;

/**
 * Queue of commands for the driver send thread.
 * Commands added with put() are taken in the order they were added;
 * commands added with putPriority() are taken before all of them.
 * While suspended, put() ignores new commands.
 */

public class SendQueueWrapper
{
    private LinkedList sendQueue;
    long counter = 0;
    private boolean suspended;

    public SendQueueWrapper()
    {
        sendQueue = new LinkedList();
    }

    public synchronized void putPriority(Object obj)
    {
        // Priority items go to the tail that get() takes from, so the newest priority item is
        // taken first.
        sendQueue.addLast(obj);
    }

    public void suspend(){suspended = true;}
    public void resume(){suspended = false;}

    public synchronized void put (Object obj)
    {
        if (suspended) return;
        // Normal items enter at the head, so they leave in the order added, after all priority
        // items.
        sendQueue.addFirst(obj);
    }

    public synchronized Object get()
    {
        // Throws NoSuchElementException when empty; check isEmpty() first.
        return sendQueue.removeLast();
    }

    public synchronized boolean isEmpty()
    {
        return sendQueue.isEmpty();
    }

    public synchronized void flushQueue()
    {
        sendQueue.clear();
    }

}
