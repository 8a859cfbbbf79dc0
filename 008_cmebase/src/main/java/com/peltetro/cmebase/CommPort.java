/*
 * Base for device communication drivers. Every operation except Command has a default body that
 * does nothing or returns false, 0 or null, so a driver overrides only what its link supports.
 * Command, which sends an opcode with 16-bit data words and returns words, must be implemented by
 * each subclass. missingLibraryHandler gives drivers a shared way to stop when a native library
 * fails to load.
 */
package com.peltetro.cmebase;

import javax.swing.JOptionPane;

public abstract class CommPort {

    /**
     * The default open fails by returning false, so a driver that opens by device name overrides
     * it.
     */
    public boolean Open(String devName) 
	{
		return false;
	}
    
    public boolean Open( String devName, int id, int bitRate )
    {
    	return false;
    }

    public boolean Close( String devName )
    {
    	return false;
    }

    public void Close()      
	{}

    public boolean SetID(int id) 
	{
		return false;
	}
	
    public int GetID()  
	{
		return 0;
	}
 
    public void SetTimeout(int timeOut) 
 	{}

    public void SetTimeout( String devName, int timeOut ) 
 	{}

    public int GetTimeout() 
	{
		return 0;
	}
 
    public int GetTimeout( String devName )
	{
		return 0;
	}

    public void SetBaud( String devName, int baud ) 
 	{}

    public int GetBaud( String devName ) 
	{
		return 0;
	}
 
     public void Flush( String devName ) 
 	{}

    public void SendBreak( String devName, int breakTime ) 
 	{}

    public boolean FirmwareUpdate( String fileName ) 
 	{
	    return false;
 	}

    public int  GetFirmwareProgress() 
 	{
	    return 0;
 	}

    public abstract short[] Command( byte opCode, short[] data );
    
    public int  Write ( String devName, byte[] src ) 
	{
		return 0;
	}
    
    public int  Read ( String devName, byte[] dest ) 
	{
		return 0;
	}

	/**
	 * By default it reports zero ports and leaves the array untouched.
	 */
	public int GetAvailablePorts(String[] portNameArray, int arraySize)
	{
		return 0;
	}
	
	// Get last received error result
    public int lastErr( ) 
	{
		return 0;
	}

    
    public String GetEcatIntfName( int intfIndx )
    {
    	return null;
    }
    
    public String GetEcatIntfDesc( int intfIndx )
    {
    	return null;
    } 
    
    // return nodeIds of attached devices
    public int[] ScanNetwork() 
	{
		return null;
	}
    
    // start scan for and assign nodeIds to Amps by LSS protocol
    public int[] LssStart() 
	{
		return null;
	}
    
    public int LssGetAmpCount()
    {
    	return 0;
    }
    
    public void LssSetNodeId( int serialNum, byte id )
    {}
    
    public byte LssGetNodeId( int serialNum )
    {
    	return 0;
    }
    
    public void LssSelectAmp( int serialNum )
    {}
    
    public void LssStoreConfig()
    {}
    
    public void LssSwitchModeGlobal( boolean enable )
    {}
    
    public void LssSetBitRate( int rate )
    {}
    
    public void LssActivateBitRate()
    {}


	/**
	 * Shows a modal warning naming the missing library, then ends the whole JVM with status -1, so
	 * it never returns to the caller.
	 */
	protected static void missingLibraryHandler( UnsatisfiedLinkError e, String libName )
	{
		final Object[] options = { "OK" };
		JOptionPane.showOptionDialog(null, "The required communications file : " + libName + " could not be found.\n",
				"Missing File",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				options,
				options[0]); 
		
		System.exit( -1 );
	}
	
}
