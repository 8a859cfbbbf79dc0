package com.peltetro.cme2;

import com.peltetro.cmebase.EcatPort;

import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class handles EtherCAT communications over the network interfaces of the PC
 */
public class EcatCommunications
    extends CanCommunications
{
  //this ArrayList gets filled with the usable network interfaces
  //on user PC
  private ArrayList interfaces;
  private String bCastAddr;
  private short subnetMask;

  public EcatCommunications()
  {
    super();
    interfaces = new ArrayList();
    m_commDeviceType = 2;
    initInterfaceList();
    port = new EcatPort();
    nodeId = 0;
  }

  public boolean open( String portName )
  {
	  m_deviceName = portName;
    m_portOpen = port.Open(portName, -1, 0);
    m_nodeName = "ECAT";
    return m_portOpen;
  }

  //Overridden from CanCommunications for ECAT connection
  //only id's 0, -1, -2, -3, -4..... etc will support nodeNames
  protected void setNodeName(int id)
  {
    // ECAT ids are 0 or negative, so negating gives the suffix: id -3 names the node ECAT3.
    m_nodeName = "ECAT" + (id * -1);
  }

  //Gets a list of available NICs on the user PC and logs them to netIf.txt
  private void initInterfaceList()
  {
  	// Any exception ends the scan and keeps the interfaces added so far, which may be none.
  	try
  	{
      RandomAccessFile netIfFile = new RandomAccessFile(
        MainApplication.AppSettingsPath + "netIf.txt","rw");
      // Truncated so the log lists only the interfaces found by this scan.
      netIfFile.setLength(0);
      ArrayList temp = Collections.list(
        NetworkInterface.getNetworkInterfaces());
     interfaces.clear();
      for (int i=0;i<temp.size();i++)
     {
        NetworkInterface netIf =
          (NetworkInterface)temp.get(i);
        if(isValidNetIf(netIf))
        {
          interfaces.add(netIf);
          netIfFile.writeBytes("is p-p  " +
            netIf.isPointToPoint() + "\n");
          netIfFile.writeBytes("is virtual  " +
            netIf.isVirtual() + "\n");
          netIfFile.writeBytes("name  " + netIf.getName() + "\n");
          netIfFile.writeBytes("Display name: " +
            netIf.getDisplayName() + "\n");
        }
      }
      netIfFile.close();
  	}
  	catch (Exception ex)
  	{}
  }

  /**
   * @param netIf
   * must not be loopback or point to point, must have an "eth" name
   * and at least one address
   */
  private boolean isValidNetIf(NetworkInterface netIf)
  {
  	try
    {
    	if (netIf.isLoopback())
    		return false;

      // Only interfaces whose name starts with "eth" are used, whatever their type.
      if(!netIf.getName().startsWith("eth"))
        return false;
       
      if(netIf.isPointToPoint())
        return false;
  	  
      ArrayList al =
           Collections.list(netIf.getInetAddresses());
      // An interface with no address is not usable.
      if((al.size()) <= 0)
        return false;
  		return true;
    }
  	catch (Exception ex)
  	{
  		// Any failed query counts the interface as unusable.
  		return false;
  	}
  }

  //Returns the first IPv4 address of the interface, logging each address
  //checked to netIf.txt
  public String getIp4Addr(NetworkInterface netIf)
  {
  	try
  	{
  	  RandomAccessFile netIfFile = new RandomAccessFile(
      MainApplication.AppSettingsPath + "netIf.txt","rw");
      List<InterfaceAddress> addresses = netIf.getInterfaceAddresses();
      for (InterfaceAddress address : addresses)
      {
        InetAddress addr = address.getAddress();
        // mask and broadcast come from the last address visited; IPv6 addresses have no broadcast
        subnetMask = address.getNetworkPrefixLength();
        if (address.getBroadcast() != null)
          bCastAddr = address.getBroadcast().getHostAddress();
        netIfFile.writeBytes ("getIp4Addr>>>>>>>>>> "+addr.getHostAddress());
        // Returns the first IPv4 address in list order. Other addresses are logged and skipped.
        if (addr instanceof Inet4Address)
        {
          netIfFile.close();
          return addr.getHostAddress();
        }
      }
  	  netIfFile.close();
  	  // An empty string means there is no IPv4 address or an error occurred.
  	  return "";
  	}
      catch (Exception ex)
      {}

    return "";
  }

  public String getBroadcastAddr()
  {
    return bCastAddr;
  }

  public short getSubnetMask()
  {
    return subnetMask;
  }

/**
 * Returns the ArrayList of usable NetworkInterface objects
 */
  public ArrayList getAvailablePorts()
  {
    // Returns the list built in the constructor itself, not a copy.
    return interfaces;
  }

  public int getPortCount()
  {
  	if (interfaces == null)
  	  return 0;
    return interfaces.size();
  }
}
