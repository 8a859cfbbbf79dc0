/*
 * Finds usable wired network interfaces once, when the object is built, and wraps an EcatPort that
 * open() connects. Each interface that passes isValidNetIf is kept in the list that
 * getAvailablePorts returns, and its properties are logged to netIf.txt under the settings path.
 * getIp4Addr returns an interface's first IPv4 address. It also records the prefix length and
 * broadcast address that getSubnetMask and getBroadcastAddr return, so call it for the chosen
 * interface before reading those two.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.EcatPort;

import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class EcatCommunications extends CanCommunications
{
	private ArrayList	interfaces = new ArrayList();
	private String		bCastAddr;
	/**
	 * Holds a prefix length such as 24, not a dotted mask, and stays 0 until getIp4Addr runs.
	 */
	private short		subnetMask;

	public EcatCommunications()
	{
		m_commDeviceType = 2;
		initInterfaceList();
		port = new EcatPort();
		nodeId = 0;
	}

	public boolean open(String portName)
	{
		m_deviceName = "EtherCAT";
		m_portOpen = port.Open(portName, -1, 0);

		m_nodeName = "ECAT";

		return m_portOpen;
	}

	protected void setNodeName(int id)
	{
		// The id is negated, so id -2 gives "ECAT2" and id 2 gives "ECAT-2".
		m_nodeName = "ECAT" + (id * -1);
	}

	private void initInterfaceList()
	{
		try
		{
			RandomAccessFile f = new RandomAccessFile(MainApplication.AppSettingsPath + "netIf.txt", "rw");
			// Truncates any earlier log so the file lists only this scan's interfaces.
			f.setLength(0);

			ArrayList		temp = Collections.list(NetworkInterface.getNetworkInterfaces());

			interfaces.clear();

			NetworkInterface	netIf;

			for (int i = 0; i < temp.size(); i++)
			{
				netIf = (NetworkInterface)temp.get(i);
				
				if (isValidNetIf(netIf))
				{
					interfaces.add(netIf);

					f.writeBytes("is p-p  " + netIf.isPointToPoint() + "\n");
					f.writeBytes("is virtual  " + netIf.isVirtual() + "\n");
					f.writeBytes("name  " + netIf.getName() + "\n");
					f.writeBytes("Display name: " + netIf.getDisplayName() + "\n");
				}
			}

			f.close();
		}
		catch (Exception ex)
		{
		}
	}

	private boolean isValidNetIf(NetworkInterface netIf)
	{
		try
		{
			if (netIf.isLoopback())
				return false;
	
			// Only a non-loopback, non point-to-point interface whose name starts with "eth" and
			// that has at least one address is accepted; any exception counts as a rejection.
			if (!netIf.getName().startsWith("eth"))
				return false;
	
			if (netIf.isPointToPoint())
				return false;
	
			ArrayList	al = Collections.list(netIf.getInetAddresses());
	
			if (al.size() <= 0)
				return false;
	
			return true;
		}
		catch (Exception ex)
		{
		}

		return false;
	}

	public String getIp4Addr(NetworkInterface netIf)
	{
		try
		{
			RandomAccessFile f = new RandomAccessFile(MainApplication.AppSettingsPath + "netIf.txt", "rw");

			InetAddress	addr;

			for (Iterator iterator = netIf.getInterfaceAddresses().iterator(); iterator.hasNext();)
			{
				InterfaceAddress address = (InterfaceAddress)iterator.next();
				addr = address.getAddress();
				// This is overwritten for every address visited, so when an IPv4 entry is returned
				// it holds that entry's prefix; a null broadcast leaves the previous broadcast
				// value in place.
				subnetMask = address.getNetworkPrefixLength();

				// IPv6 addresses have no broadcast address
				if (address.getBroadcast() != null)
					bCastAddr = address.getBroadcast().getHostAddress();

				f.writeBytes("getIp4Addr>>>>>>>>>> " + addr.getHostAddress());

				if (addr instanceof Inet4Address)
				{
					f.close();
					return addr.getHostAddress();
				}
			}

			f.close();
		}
		catch (Exception ex)
		{
		}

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

	public ArrayList getAvailablePorts()
	{
		return interfaces;
	}

	public int getPortCount()
	{
		if (interfaces == null)
			return 0;

		return interfaces.size();
	}
}
