/*
 * Queues commands reported as received by the communications link and handles them one at a time
 * on a worker thread. For each command, a successful, non-ASCII variable result is written into
 * the amplifier's local parameter copy. Every dequeued command is then passed to command-complete
 * observers. open registers the receive observer and starts the thread. close stops it, empties
 * the queue and drops all observers, and while disabled incoming commands are discarded.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ParameterUpdater implements Runnable
{
	private RecvDataObserver recvDataObsrv = new RecvDataObserver();
	public CommandCompleteNotifier commandCompleteNotifier = new CommandCompleteNotifier();

	private Amplifier amplifier;
	private Communications commInstance;
	private boolean enabled = true;
	
	/**
	 * Filled by the receive observer and drained by run on the worker thread, oldest first.
	 */
	private List cmdList = Collections.synchronizedList(new LinkedList());
	private volatile Thread notifierThread;

	public ParameterUpdater(Amplifier amp)
	{
		amplifier = amp;
	}

	public void open(Communications comm)
	{
		enabled = true;
		commInstance = comm;
		commInstance.recvDataNotifier().addObserver(recvDataObsrv);
		start();
	}

    public void close()
    {
		stop();
		cmdList.clear();
		commInstance.recvDataNotifier().deleteObserver(recvDataObsrv);
		// Remove all command complete observers.
		commandCompleteNotifier.deleteObservers();
    }

	public void setEnabled(boolean e)
	{
		enabled = e;
	}

	private class RecvDataObserver implements Observer
	{
		public void update(Observable ob, Object obj)
		{
			if (!enabled) return;
			synchronized(cmdList)
			{
				cmdList.add((CommCommand)obj);
			}
		}
	}

	public Observable commandCompleteNotifier()
	{
		return commandCompleteNotifier;
	}

	public class CommandCompleteNotifier extends Observable
	{
		public void notifyObservers(Object e)
		{
			// Observable.notifyObservers does nothing unless the changed flag is set, so it is set
			// on every call.
			setChanged();
			super.notifyObservers(e);
		}
	}

	public boolean start()
	{
		// At most one worker runs, so a repeated start is a no-op that still returns true.
		if (notifierThread == null)
		{
			notifierThread = new Thread(this);
			notifierThread.start();
		}
		return true;
	}

	public void stop()
	{
		// run keeps looping only while this field is its own thread, so clearing it ends the loop
		// at the next check without interrupting it.
		notifierThread = null;
	}

	public void run()
	{
		while (notifierThread == Thread.currentThread())
		{
			if (cmdList.size() > 0)
			{
				CommCommand c;
				synchronized(cmdList)
				{
					// The size test above runs outside the lock, so the queue may be empty again
					// by now.
					if (cmdList.isEmpty()) continue;
					c = (CommCommand)cmdList.remove(0);
				}

				if (!c.isAsciiCommand() && c.isCommandSuccess())
				{
					if (c.isVariableCommand())
					{
						amplifier.setParameterLocalValue(c);
					}
				}

				// Observers are notified for every command, failed or not, after any local update.
				commandCompleteNotifier.notifyObservers(c);
				c = null;
			}
			else
			{
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException ie)
				{}
			}
		}
	}
}
