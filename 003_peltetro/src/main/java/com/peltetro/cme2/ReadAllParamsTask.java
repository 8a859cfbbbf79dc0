/*
 * Reads every parameter in the feature key list from the amplifier by sending get commands on a
 * background thread. Progress counts each send and each matching reply, so isFinished turns true
 * once every get has been sent and answered. Replies are matched through the unique ids held in
 * sendList, by an observer added in start and removed in stop.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.IoModuleConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

public class ReadAllParamsTask extends Object implements Runnable 
{
	protected Thread readAllParamsThread;
	private String m_message = null;
	/**
	 * Written by the sending thread and by whichever thread notifies the observer; increments are
	 * synchronized on the task, and volatile keeps reads current.
	 */
	private volatile int m_progress;
	private volatile int m_taskDuration;
	private Communications m_commInstance;
	private Amplifier amplifier;
	
	/**
	 * Unique ids of gets still awaiting a reply; replies to any other command are not in it and
	 * are ignored.
	 */
	private SendCmdList sendList = new SendCmdList ();
	private UniqueID uniqueId;
	
	private CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv ();
	
	private Features features;
	
	/** Creates a new instance of Task */
	public ReadAllParamsTask (Communications comm, Features f)
	{
		features = f;
		uniqueId = UniqueID.getReference ();
		
		m_progress = 0;
		m_message = new String ("Reading in all parameters from amplifier");
		
		// Assumes two steps per parameter, one send and one reply. isFinished needs an exact
		// match, so start() recounts the steps per axis or bank once the amplifier is known.
		m_taskDuration = (features.getParamCount () * 2);
		
		m_commInstance = comm;
	}
	
	/**
	 * Creates a thread only when none is set, so repeated calls while reading do nothing more and
	 * still return true.
	 */
	public boolean start(Amplifier amp)
	{
		amplifier = amp;
		if (readAllParamsThread == null)
		{
			// Recounted here because banked I/O parameters on amplifier type 4 take one get per
			// bank rather than one per axis.
			m_taskDuration = countTaskSteps ();
			readAllParamsThread = new Thread (this);
			readAllParamsThread.start ();
			(amplifier.paramUpdater.commandCompleteNotifier).addObserver(cmdCompleteObsrv);
		}
		return true;
	}
	
	/**
	 * Example: one parameter with 1 axis and one with 3 axes give 4 gets, so 8 steps.
	 */
	private int countTaskSteps ()
	{
		HashMap hashMap = amplifier.getParameterHashMap();
		LinkedList keyList = features.getFullKeyList();
		int steps = 0;
		
		for (int i = 0; i < keyList.size(); i++)
		{
			Parameter param = (Parameter) hashMap.get((HashMapKey)keyList.get(i));
			
			if (amplifier.getAmpType () == 4 && IoModuleConstants.isBankedIoParam (param.getParameterID ()))
				steps += (param.getIoParamterType () == 0) ? IoModuleConstants.digitalIoBankCount : IoModuleConstants.analogIoBankCount;
			else
				steps += param.getNumberOfAxes ();
		}
		return steps * 2;
	}
	
	/**
	 * Clearing the reference lets a later start create a new thread.
	 */
	public void stop() 
	{
		(amplifier.paramUpdater.commandCompleteNotifier).deleteObserver(cmdCompleteObsrv);
		readAllParamsThread = null;
	}
	
	/**
	 * Walks the key list in order and sends every get without waiting for replies.
	 */
	public void run() 
	{
		CommCommand cmd=null;
		
		HashMap hashMap = amplifier.getParameterHashMap();
		LinkedList keyList = features.getFullKeyList();
		
		HashMapKey key = null;
		Parameter param = null;
		
		for (int i = 0; i < keyList.size(); i++)
		{
			key = (HashMapKey)keyList.get(i);
	
			param = (Parameter) hashMap.get(key);
			
			if (amplifier.getAmpType () == 4 && IoModuleConstants.isBankedIoParam (param.getParameterID ()))
				sendBankedIoCmd (param);
			else
				sendNormalCommand (param);
		}
	}
	
	private void sendBankedIoCmd (Parameter param)
	{
		int bankCount;
		
		if (param.getIoParamterType () == 0)
			bankCount = IoModuleConstants.digitalIoBankCount;
		else
			bankCount = IoModuleConstants.analogIoBankCount;
		
		// Sends one get per bank index, from 0 up to the digital or analog bank count set by the
		// parameter's I/O type.
		for (short i=0; i<bankCount; i++)
		{
			CommCommand cmd = AmplifierCmdUtils.buildIoGetCmd (i, amplifier.getNodeId (), param);
			
			long uid = uniqueId.getNext ();
			// The uid is recorded before the send, so even a fast reply finds it in sendList.
			sendList.add (uid);
			cmd.setUniqueId (uid);
			
			cmd.setParameterID (param.getParameterID ());
			
			m_commInstance.send (cmd);
			synchronized (this)
			{
				++m_progress;
			}
		}
	}
	
	private void sendNormalCommand (Parameter param)
	{
		for (int axisNum = 0; axisNum < param.getNumberOfAxes (); axisNum++)
		{
			CommCommand cmd = AmplifierCmdUtils.buildGetCommand (amplifier.getNodeId (), param, axisNum);
			
			long uid = uniqueId.getNext ();
			sendList.add (uid);
			cmd.setUniqueId (uid);
			
			cmd.setParameterID (param.getParameterID ());
			
			m_commInstance.send (cmd);
			synchronized (this)
			{
				++m_progress;
			}
		}
	}
	
	public String getMessage()
	{
		return m_message;
	}
	
	public int getProgress()
	{
		return m_progress;
	}
	
	/**
	 * Needs an exact match, so progress must reach the count from countTaskSteps.
	 */
	public boolean isFinished()
	{
		if (m_progress == m_taskDuration) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	
	public int getTaskDuration()
	{
		return m_taskDuration;
	}
	
	private class CommandCompleteObsrv implements Observer
	{	
		public void update (Observable ob, Object obj)
		{
			if (sendList.isEmpty ())
				return;
			
			CommCommand cmd = (CommCommand) obj;
			
			// Removing the id means a repeated notification for the same command is not counted
			// twice; a failed reply still counts toward progress after its message is shown.
			if (!sendList.remove (cmd.getUniqueId ()))
				return;
			
			if (!cmd.isCommandSuccess () && cmd.isErrorDisplayableMsg ())
				CmeMsgBox.displayWarningDialog (cmd.getErrorMessage (), "Amplifier Command Error");
			
			handleCommandComplete ();
		}
	}
	
	private synchronized void handleCommandComplete ()
	{
		++m_progress;
	}
}
