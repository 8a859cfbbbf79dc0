/*
 * Queues every command reply that the communications object reports and hands them, one at a time
 * on a background thread, to the amplifier and to observers. open() registers the receive observer
 * and starts the thread; the observer adds each reply to a synchronized list unless updating is
 * disabled. The thread polls that list every 50 ms and copies successful, non-ASCII variable
 * replies into the amplifier's local values. It then passes every dequeued reply to
 * commandCompleteNotifier. close() clears the queue, detaches the observers and clears the thread
 * handle, which ends the loop.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>Title: ParameterUpdater</p>
 *
 * <p>Description: Checks command responses from the amplifier
 *  and updates the amplifier's local parameter values accordingly.
 *</p>
 */

public class ParameterUpdater implements Runnable{
  private RecvDataObserver recvDataObsrv = new RecvDataObserver();
  public CommandCompleteNotifier commandCompleteNotifier = new CommandCompleteNotifier();

  private Amplifier amplifier;

  private Communications commInstance;
  private boolean enabled = true;
  private List cmdList = Collections.synchronizedList(new LinkedList());

  public ParameterUpdater(Amplifier amp) {
    amplifier = amp;
  }

  public void open(Communications comm) {
    enabled = true;
    commInstance = comm;
    commInstance.recvDataNotifier().addObserver(recvDataObsrv);

    start();
  }

  public void close() {
    cmdList.clear();
    commInstance.recvDataNotifier().deleteObserver(recvDataObsrv);
    commandCompleteNotifier.deleteObservers();

    stop();
  }

  public void setEnabled(boolean e) {
    enabled = e;
  }

  private class RecvDataObserver implements Observer {
    public void update(Observable observa, Object arg) {

      if (enabled == false) {
        return;
      }

      // queue the command for the notifier thread
      synchronized (cmdList) {      
        cmdList.add((CommCommand)arg);
      }
    }
  }

  public Observable commandCompleteNotifier() {
    return commandCompleteNotifier;
  }


  public class CommandCompleteNotifier extends Observable {
    public void notifyObservers(Object e) {
      // Observable only notifies when its changed flag is set, so it is set on every call; without
      // it observers would never see a reply.
      setChanged();
      super.notifyObservers(e);
    }
  }

  /** Thread code here for queued command handling
   */

  private volatile Thread notifierThread;

  public boolean start() {

    if (notifierThread == null) {
      notifierThread = new Thread(this);
      notifierThread.start();
    }

    return true;
  }

  public void stop() {
    // The loop compares this field with its own thread, so clearing it ends run() after the
    // current pass rather than interrupting it.
    notifierThread = null;
  }

  public void run() {
    while (notifierThread == Thread.currentThread()) {

      if (cmdList.size() > 0) {
        CommCommand c = null;
        synchronized (cmdList) {
          // The size check above runs without the lock, so this recheck under the lock keeps
          // remove(0) from running on an empty list.
          if (cmdList.isEmpty()) {
            continue;
          }
          c = (CommCommand)cmdList.remove(0);
        }

        // Now let's see if this is a command that we want to update locally
        if (!c.isAsciiCommand()) {

          if (c.isCommandSuccess()) {

            if (c.isVariableCommand()) {
              amplifier.setParameterLocalValue(c);
            }
          }

        }
        commandCompleteNotifier.notifyObservers(c);
        c = null;
      } else {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {}
      }
    }

  }

}
