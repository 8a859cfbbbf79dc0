/*
 * Keeps a static registry of CVM bean classes found in jar files in one folder, keyed by bean id.
 * lookForCvmBeans must run first. Each call opens every jar the folder filter accepts, reads its
 * manifest and loads the classes marked as beans that suit the requested hardware type. It then
 * creates one instance of each to read its id, name, category, version and Gen2 flag.
 * getBeanInstance later turns an id, current or old, into a fresh bean object, which is how
 * CvmBean.DecodeCVM picks the class to decode with.
 */
package com.peltetro.cvmbeans;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class CvmClassUtils
	{
	private static String beanFolder;
	private static TreeMap classInfoMap = new TreeMap();
	private static int totalBeans = 0;
	/**
	 * The map also holds old-ID aliases that point at the same info, so only entries whose key
	 * equals the info's own id are copied. For a bean with id 20 and old id 7, key 7 is skipped
	 * and key 20 fills one slot, in ascending id order.
	 */
	public static CvmClassInfo[] getBeanClasses() {
		CvmClassInfo[] beans = new CvmClassInfo[totalBeans];
		Iterator it = classInfoMap.keySet().iterator();
		int i=0;
		while(it.hasNext()) {
			Integer key = (Integer)it.next();
			CvmClassInfo ci = (CvmClassInfo)classInfoMap.get(key);
			if ( ci.getId() == key.intValue() ) {
				beans[i++] = ci;
			}
		}
		return beans;
	}

	private static boolean debug = false;
	private static void Debug(String s) {
		if (debug) {
			System.out.println(s);
		}
	}

	/**
	 * Scans for amplifier beans.
	 */
	public static void lookForCvmBeans( String folder ) {
		lookForCvmBeans(folder, CvmBean.HARDWARE_CVM_TYPE_AMP);
	}

	/*
	* Scans the bean library for any available cvm beans.  It stores the 
	* appropriate classes and some information about those classes in an internal map so that they can easily be accessed by their 
	* ids.
	*/
	public static void lookForCvmBeans( String folder, short hardwareCVMType )
		{
		beanFolder = folder;
		// Each scan starts from an empty registry, so beans from an earlier folder or hardware
		// type are dropped.
		classInfoMap = new TreeMap();
		totalBeans = 0;
		Debug("Looking for beans in folder: " + folder);
		String[] fileNames = getCvmFileNames();
		// File.list returns null when the folder is not a readable directory.
		if ( fileNames == null )
			{
			Debug("No CVM beans found");
			return;
			}

		for (int i = 0; i < fileNames.length; i++)
			{
			Debug("Checking bean file: " + fileNames[i]);
			Class[] c = getCvmBeanClass( beanFolder + "/" + fileNames [i], hardwareCVMType );
			if ( c != null )
				{
				for (int j=0; j < c.length; j++)
					{
					CvmBean bean = getBeanInstance(c[j]);
					if ( bean == null )
						{
						Debug("Failed to get an instance of: " + c[j]);
						}
					else
						{
						Integer key = new Integer(bean.getID());
						// The first class found with an id keeps it. Because aliases are keys too,
						// a bean whose id equals an earlier bean's old id is also skipped.
						if (classInfoMap.containsKey(key) )
							{
							Debug("Duplicate bean ID found for class: " + c[j]);
							}
						else
							{
							totalBeans++;
							CvmClassInfo ci = new CvmClassInfo();
							ci.setCvmClass(c[j]);
							ci.setCategory(bean.getCategory());
							ci.setName(bean.getName());
							ci.setId(bean.getID());
							ci.setVersion(bean.getVersion());
							ci.setIsGen2(bean.getIsGen2());
							classInfoMap.put(key, ci);
							// Old ids map to the same info so that data saved under a former id
							// still finds this class, and they overwrite any entry already at that
							// key.
							short[] oldIDs = bean.getOldIDs();
							if(oldIDs != null ) {
								for(int k=0;k<oldIDs.length;k++) {
									classInfoMap.put(new Integer(oldIDs[k]),ci);
								}
							}
							}
						}
					}
				}
			}
		}

	public static CvmBean getBeanInstance( short id )
		{
		return getBeanInstance(new Integer(id));
		}
	/**
	 * Returns null for an unknown id. Otherwise each call returns a new instance.
	 */
	public static CvmBean getBeanInstance( Integer id )
		{
		if ( classInfoMap.containsKey(id) )
			{
			return getBeanInstance(((CvmClassInfo)classInfoMap.get(id)).getCvmClass());
			}
		return null;
		}
	/**
	 * Needs an accessible no-argument constructor. Any failure is logged only in debug mode and
	 * gives null.
	 */
	private static CvmBean getBeanInstance( Class c )
		{
		try {
			return (CvmBean)c.newInstance();
			} catch (Exception ex) {
				Debug("Exception " + ex + " getting bean instance");
				return null;
			}
		}
	
	/**
	 * Plain substring test on the Supported-Types value, so "AI" counts for both amplifier and
	 * I/O.
	 */
	private static boolean isAmpSupported(String hwTypeString) {
		return hwTypeString.contains("A"); 
	}
	
	private static boolean isIOSupported(String hwTypeString) {
		return hwTypeString.contains("I");
	}

	/**
	 * A class is kept only if its manifest entry has Java-Bean set to true. With no
	 * Supported-Types it suits amplifiers only. Otherwise amplifiers need "A", CAN or EtherCAT I/O
	 * need "I", and IoSetPWMOutputBean is refused for EtherCAT. Any exception, such as a jar with
	 * no manifest, returns null and skips the whole file.
	 */
	private static Class [] getCvmBeanClass( String relativePath, short hardwareCVMType )
		{
		try
			{
			File f = new File(relativePath);
			JarFile jf = new JarFile(f);
			JarClassLoader jc = new JarClassLoader(f.toURL());
			Manifest jm = jf.getManifest();
			String[] key = (String[])jm.getEntries().keySet().toArray(new String[0]);
			List<Class> classes = new ArrayList<Class>();
			for (int i=0;i < key.length;i++)
				{
				Attributes at = jm.getAttributes(key[i]);
				String val = at.getValue("Java-Bean");
				String type = at.getValue("Supported-Types");
				Class c = jc.getClass(key[i]);
				if ((val != null) && (val.equalsIgnoreCase("true")))
					{
					//If type is not null, then it depends on the hardwareCVMType to determine if it can be added.
					if (type == null && hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_AMP) {
						classes.add(c);
						Debug("Found bean class " + c); //Unqualified, only loaded by Amp
					} else if (type != null &&
							((hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_AMP && isAmpSupported(type)) ||
									((hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_CAN_IO || hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_ECAT_IO) && isIOSupported(type)) )
									//IoSetPWMOutputBean is not loaded for EtherCAT I/O
									&& !(c.getName().contains("IoSetPWMOutputBean") && (hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_ECAT_IO))
							) {
						classes.add(c);
						Debug("Found bean class " + c);
					}
					}
				}
			return classes.toArray(new Class[0]);
			} catch (Exception e) {
				return null;
			}
		}

	private static String[] getCvmFileNames()
		{
		return new File(beanFolder).list(new BeanFileFilter());
		}

    public static void main(String[] args) {
    }
}
