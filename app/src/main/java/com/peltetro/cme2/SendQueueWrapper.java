package com.peltetro.cme2;

import java.util.LinkedList;

/**
 * Wrapper for java linked list that implements a synchronized FIFO queue.
 */
public class SendQueueWrapper
{
   /** Queue which holds the objects to be sent */
   private LinkedList sendQueue = new LinkedList(); 
   long counter = 0;

   /**
    * Constructor to create the SendQueueWrapper
    */
   public SendQueueWrapper()
   {
   }
 
   /**
    * Put an object on our queue.
    *
    * @param obj - the object to put on the queue
    */
   public synchronized void put(Object obj)
   {
      // put() adds at the head and get() takes from the tail, which gives first-in, first-out
      // order.
      sendQueue.addFirst(obj);
   }
 
   /**
    * Get an object from our queue.
    *
    * @return - The object on the queue
    */
   public synchronized Object get()
   {
      // On an empty queue, LinkedList.removeLast throws NoSuchElementException. Check isEmpty()
      // first within the same synchronized use.
      return sendQueue.removeLast();
   }
 
   /**
    * isEmpty
    *
    * @return - true for empty queue, false for queue has elements
    */
   public synchronized boolean isEmpty()
   {
      return sendQueue.isEmpty();
   }
 
   /**
    * Flush the queue.
    */
   public synchronized void flushQueue()
   {
      sendQueue.clear();
   }
}
