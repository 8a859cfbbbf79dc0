package com.peltetro.cvmbeans;

import java.io.File;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * A class that locates CVM bean classes in jar files and creates CvmBean objects from them.
 * A jar file may have more than one CVM bean class. This class ignores any class that could 
 * not be instantiated successfully.
 *
 */	

public class CvmClassUtils {
	
	/**
	 * The folder containing cvm bean class jar files. This field is set by the method 
	 * lookForCvmBeans. 
	 *
	 */
	
	private static String beanFolder;
	
	/**
	 * The map containing data about each class that can be instantiated. Each key is an Integer
	 * with the CVM bean class ID. This field is set by the method lookForCvmBeans. 
	 *
	 */
	
	private static TreeMap classInfoMap = new TreeMap();
	
	private static int totalBeans = 0;

	/**
	 * Get an array with the class information for all CVM bean classes.
         * 
	 */
	
	public static CvmClassInfo[] getBeanClasses() {
		
		// Sized by totalBeans, which counts only primary IDs. Old-ID aliases share a CvmClassInfo
		// whose getId differs from the key, so they are skipped. Example: bean 9 with old ID 3 has
		// keys 3 and 9; only key 9 is returned.
		CvmClassInfo[] beans = new CvmClassInfo[totalBeans];
		int i = 0;
		Iterator it = classInfoMap.keySet().iterator();
		while (it.hasNext()) { 

			Integer key = (Integer )it.next();
			CvmClassInfo ci = (CvmClassInfo )classInfoMap.get(key);
			if (ci.getId() == key.intValue()) {
				beans[i++] = ci;
			}
		}
		return beans;
	}
	
    
	/**
	 * Debug prints text that identifies what the class is doing
	 * when the debug flag is set.
	 *
	 */

	private static boolean debug = false;
    
	private static void Debug(String message) {
        if (!debug) return;
        System.out.println(message);
	}
    	
	public static void lookForCvmBeans(String folder) {
		// Without a type argument, only amp beans are collected.
		lookForCvmBeans(folder, CvmBean.HARDWARE_CVM_TYPE_AMP);
	}
    
	/**
	 * Looks for CVM bean classes in the jar files in the specified folder. The classes
	 * are stored for later use.
	 *<p>
	 * Beans with an ID that is already in the map are skipped. The old IDs of each
	 * bean are also added to the map so that beans with more than one ID can be found.
         * 
         * @param   folder - folder with jar files
         * @param   hardwareCVMType =  HARDWARE_CVM_TYPE_IO | HARDWARE_CVM_TYPE_AMP
	 *
	 */

	public static void lookForCvmBeans(String folder, short hardwareCVMType) {
		
		beanFolder = folder;
		// Each scan starts from an empty map and a zero count; earlier results are discarded even
		// when the folder holds no beans.
		classInfoMap = new TreeMap();
		totalBeans = 0;
		
		Debug("Looking for beans in folder: " + folder);
		
		String fileNames[] = getCvmFileNames();
		// File.list gives null when the folder does not exist or is not a directory.
		if (fileNames == null) {
			Debug("No CVM beans found");
			return;
		}
		for (int i = 0; i < fileNames.length; i++ ) {
			
			Debug("Checking bean file: " + fileNames[i]);
			
			// null means the jar could not be read, and the file is skipped.
			Class c[] = getCvmBeanClass(beanFolder + "/" + fileNames[i], hardwareCVMType);
			
			if (c != null) {
				for (int j = 0; j < c.length; j++) {
					CvmBean bean = getBeanInstance(c[j]);
					if (bean == null) {
						Debug("Failed to get an instance of: " + c[j]);
						continue;	
					}
					Integer key = new Integer(bean.getID());
					
					// The first class found with an ID wins; a later bean whose ID equals an
					// earlier old ID is also skipped.
					if (classInfoMap.containsKey(key)) {
						Debug("Duplicate bean ID found for class: " + c[j]);
						continue;
					}
					
					totalBeans++;
					CvmClassInfo ci = new CvmClassInfo();
					ci.setCvmClass(c[j]);
					ci.setCategory(bean.getCategory());
					ci.setName(bean.getName());
					ci.setId(bean.getID());
                    ci.setVersion(bean.getVersion());
                    ci.setIsGen2(bean.getIsGen2());
					classInfoMap.put(key, ci);

					// Old IDs map to the same class info
					short[] oldIDs = bean.getOldIDs();
					if (oldIDs != null) {
						for (int k = 0; k < oldIDs.length; k++) {
							// Old IDs are not counted in totalBeans and do not replace an entry
							// already under that key.
							Integer oldKey = new Integer(oldIDs[k]);
							if (!classInfoMap.containsKey(oldKey)) {
								classInfoMap.put(oldKey, ci);
							}
						}
					}
				}
			}
		}
	}

    
	/**
	 * getBeanInstance creates an instance of the bean class with the
     * specified id.
	 *
     * @param   id - the desired bean id.
     * @return - the new bean or null if a bean with the specified id 
     * was not found.
     *
	 */

	public static CvmBean getBeanInstance(short id) {
		// Map keys are Integer, so the short ID is boxed as an Integer to match.
		return getBeanInstance(new Integer(id));
	}

	/**
     * getBeanInstance creates an instance of the bean class with the
     * specified id.
     *
     * @param  id - the desired bean id.
     * @return - the new bean or null if a bean with the specified id 
     * was not found.
     *
	 */

	public static CvmBean getBeanInstance(Integer id) {
		if (classInfoMap.containsKey(id)) {
			// A new instance is created on every call.
			return getBeanInstance(((CvmClassInfo )classInfoMap.get(id)).getCvmClass());
		}
		return null;
	}
	
	/**
	 * getBeanInstance creates an instance of the CVM bean class.
     * 
     * @param   c - the class of the desired bean
     * @return  - Returns the new bean or null if the bean could not be created.
	 */
	
	private static CvmBean getBeanInstance(Class c) {
		try {
			// Needs a public no-argument constructor; any failure gives null.
			return (CvmBean )c.newInstance();
		} catch (Exception ex) {
			Debug("Exception " + ex + " getting bean instance");
			return null;
		}
	}

    /**
     * Returns True if hardware string contains "A" indicating amp support
     * @param hwTypeString
     * @return True if supported or False if not supported.
     */
    private static boolean isAmpSupported(String hwTypeString)
    {
        // Case-sensitive: an "A" anywhere in the value counts.
        if (hwTypeString.contains("A"))
            return true;
        else
            return false;
    }

    /**
     * Returns True if hardware string contains "I" indicating IO module support
     * @param hwTypeString
     * @return True if supported or False if not supported.
     */
    private static boolean isIOSupported(String hwTypeString)
    {
        if (hwTypeString.contains("I"))
            return true;
        else
            return false;
    }


    /**
     * getCvmBeanClass returns an array of CVM bean classes in the specified jar file. The hardware
     * manufacture specific string is compared with the hardWareCVMType to check if the bean
     * is intended for the hardware type specified, IO or Amp.
     *
     * @param   relativePath - the path of the jar file.
     * @param   hardwareCVMType - Determines whether the IO modules or amp modules will be displayed
     * @return  - Returns an array of the CVM bean classes found or null.
     */
    private static Class[] getCvmBeanClass(String relativePath, short hardwareCVMType) {
        try {

            File f = new File(relativePath);
            JarFile jf = new JarFile(f);
            JarClassLoader jc = new JarClassLoader(f.toURL());
            Manifest jm = jf.getManifest();

            // Each named manifest section is taken as a class name; only sections with Java-Bean
            // set to true, in any case, are loaded.
            String key[] = jm.getEntries().keySet().toArray(new String[0]);
            String val;
            String type;

            Vector classes = new Vector();
            for (int i = 0; i < key.length; i++) {
                Attributes at = jm.getAttributes(key[i]);
                val = at.getValue("Java-Bean");
                type = at.getValue("Supported-Types");
               if ((val != null) && (val.equalsIgnoreCase("true"))) {

                   // So an IO scan never picks up a bean that lacks Supported-Types.
                   if /* Beans without a Supported-Types field are treated as amp beans */
                           ((type == null) && (hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_AMP))
                   {
                       Class c = jc.getClass(key[i]);
                       classes.add(c);
                       Debug("Found bean class " + c);
                   }else if /* Normal supported-types fields found in manifest files */
                           (
                           (type != null) &&
                           (
                           ((hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_AMP) && (isAmpSupported(type))) 
                           ||
                           ((hardwareCVMType == CvmBean.HARDWARE_CVM_TYPE_IO) && (isIOSupported(type))) 
                           )
                           )
                   {
                       Class c = jc.getClass(key[i]);
                       classes.add(c);
                       Debug("Found bean class " + c);
                   }
               }
            }
            return (Class[] )classes.toArray(new Class[0]);

        } catch (Exception ex) {
            // Any failure, including a jar with no manifest, drops the whole file.
            return null;
        }
    }
	
	/**
	 * getCvmFileNames gets the names of the bean files in the
	 * bean folder, as selected by BeanFileFilter.
         * 
         * @return String - returns an array of string of all bean files in the CVM beans folder.
         *
	 */
	private static String[] getCvmFileNames() {
		return new File(beanFolder).list(new BeanFileFilter());
	}
    

	public static void main(String[] args) {
	}
}
