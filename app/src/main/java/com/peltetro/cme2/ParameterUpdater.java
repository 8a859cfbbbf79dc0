package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * ParameterUpdater - 	it accepts inputs from the drive's ReceiveDataNotifier in the Communications class 
 * 					and depending upon the commands complete it will perform some actions.
 */
public class ParameterUpdater implements Runnable
{
	private RecvDataObserver recvDataObsrv = new RecvDataObserver();
	
	public CommandCompleteNotifier commandCompleteNotifier = 
			new CommandCompleteNotifier();							// notified when a command is complete 
																	// same data will be passed as on the data receiver's notifier
																	// but when the command is complete
	private Amplifier amplifier;
	private Communications commInstance;							// some data may require us to know the protocol so we keep a reference
	private boolean enabled = true;
	/**
	 * Shared between the communications callback thread, which adds, and the notifier thread,
	 * which removes.
	 */
	private List cmdList = Collections.synchronizedList(new LinkedList());
	private volatile Thread notifierThread;
	
	/**
	 * Constructor 
	 * @param amp - the Amplifier
	 */
	public ParameterUpdater( Amplifier amp )
	{
		amplifier = amp;
	}

	/**
	 * Registers for received data on the given Communications instance and starts the notifier thread
	 * @param comm - the Communications instance
	 */
	public void open(Communications comm)
	{
		// Reset so that a setEnabled(false) from an earlier session does not carry over into this
		// one.
		enabled = true;
		commInstance = comm;
		// Registration happens before the thread starts, so no received command is missed.
		commInstance.recvDataNotifier().addObserver( recvDataObsrv );
		start();
	}
	
	/**
	 * called to close and release resources used
	 */
	public void close()
	{
		// Pending commands are dropped so nothing from the closed session is applied or reported.
		cmdList.clear();
		commInstance.recvDataNotifier().deleteObserver( recvDataObsrv );
		commandCompleteNotifier.deleteObservers();
		// stop only clears the thread reference; the loop exits after its current command or 50 ms
		// sleep.
		stop();
	}
	
	/**
	 * Enables or disables the Parameter Updater
	 * @param enable - sets Enabled to the value of enable
	 */
	public void setEnabled( boolean enable )
	{
		enabled = enable;
	}
		
	/**
	 * Queues received commands for processing while enabled
	 */
	private class RecvDataObserver implements Observer
	{
		public void update(Observable observable, Object data)
		{
			// ignore data received while disabled
			if( !enabled ) 
				return;

			// Locks the same monitor as the remove in run.
			synchronized(cmdList)
			{
				cmdList.add( (CommCommand) data );
			}
		}
	}

	/**
	 * Gets the command complete notifier
	 * @return the commandCompleteNotifier
	 */
	public Observable commandCompleteNotifier()
	{
		return commandCompleteNotifier;
	}
    
    /**
     * Class for notifying when a communication command is complete
     *
     */
    public class CommandCompleteNotifier extends Observable
	{
		public void notifyObservers( Object arg )
		{
			// Observable.notifyObservers does nothing unless the changed flag is set, so it is set
			// on every call.
			setChanged();
			super.notifyObservers( arg );
		}
	}

    /**
     * Starts the notifiers thread
     * @return true boolean value
     */
	public boolean start() 
	{
		// Repeated calls start at most one thread while the reference is held.
		if(notifierThread == null)
		{	
			notifierThread = new Thread(this);
			notifierThread.start();
		}
		return true;
	}
	
	/**
	 * stops the notifiers thread.
	 */
	public void stop()
	{
		notifierThread = null;	
	}
	
	/**
	 * Processes queued commands until the notifier thread is stopped
	 */
	public void run()
	{
		// The loop runs until stop clears notifierThread or a later start replaces it. The thread is
		// never interrupted.
		while(notifierThread == Thread.currentThread())
		{
			if(cmdList.size() > 0)
			{
				CommCommand c;
				synchronized(cmdList)
				{	
					if (cmdList.isEmpty())
						continue;
					c = (CommCommand) cmdList.remove( 0 );
				}
				// Only successful binary variable commands update the amplifier's local value.
				// ASCII and failed commands are still passed to observers below.
				if( !c.isAsciiCommand() ) // if string response, ignore for now
					if( c.isCommandSuccess() ) // if command failed ignore for now
					{
						if (c.isVariableCommand() )
							amplifier.setParameterLocalValue( c );
					}
				// Observers run on this thread after the local value has been updated, so they see
				// the new value.
				commandCompleteNotifier.notifyObservers( c );
				c = null;
			}
			else
			{
				try{
					// Polls every 50 ms while the queue is empty.
					Thread.sleep(50);
				}catch(InterruptedException e){}
			}
		}
	}
}
