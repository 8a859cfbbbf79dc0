/*
 * Scans a folder for bean jar files and loads the classes whose manifest entries are flagged as
 * Java beans and fit the requested hardware type. It keeps a static map from bean ID to class info
 * so that beans can later be created by ID. lookForCvmBeans must run first: it resets the shared
 * map and count, which getBeanInstance and getBeanClasses then read. During the scan each class is
 * instantiated once to read its ID, name, category, version and generation, and any old IDs map to
 * the same info record.
 */
package com.peltetro.cvmbeans;

import java.io.File;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class CvmClassUtils {

  private static String beanFolder;  
  /**
   * Keys are Integer bean IDs. One info record can sit under several keys (its current ID plus its
   * old IDs), so the map can hold more entries than totalBeans.
   */
  private static TreeMap classInfoMap = new TreeMap();
  /**
   * Counts only the first registration of each current ID, and sets the length of the array built
   * by getBeanClasses.
   */
  private static int totalBeans = 0;

  public static CvmClassInfo[] getBeanClasses() {
    CvmClassInfo[] beans = new CvmClassInfo[totalBeans];

    int i = 0;
    // TreeMap iteration returns the beans in ascending ID order.
    for (Iterator it = classInfoMap.keySet().iterator(); it.hasNext(); ) {
      Integer key = (Integer)it.next();
      CvmClassInfo ci = (CvmClassInfo)classInfoMap.get(key);
      // Skip entries stored under an old ID
      if (ci.getId() == key.intValue())
        beans[i++] = ci;
    }

    return beans;
  }



  private static boolean debug = false;
  private static void Debug(String s) {
    if (debug)
      System.out.println(s);
  }

  public static void lookForCvmBeans(String folder) {
    lookForCvmBeans(folder, CvmBean.HARDWARE_CVM_TYPE_AMP);
  }

  public static void lookForCvmBeans(String folder, short hardwareCVMType) {
    beanFolder = folder;
    // A new map replaces the old one, so a rescan drops all earlier results.
    classInfoMap = new TreeMap();
    totalBeans = 0;
    Debug("Looking for beans in folder: " + folder);
    String[] fileNames = getCvmFileNames();
    if (fileNames == null) {
      Debug("No CVM beans found");
      return;
    }
    for (int i = 0; i < fileNames.length; i++) {
      Debug("Checking bean file: " + fileNames[i]);
      Class[] c = getCvmBeanClass(beanFolder + "/" + fileNames[i], hardwareCVMType);
      if (c != null) {
        for (int j = 0; j < c.length; j++) {
          CvmBean bean = getBeanInstance(c[j]);
          if (bean == null) 
            Debug("Failed to get an instance of: " + c[j]);
          else { // Store under the current ID, and any old ID
            Integer key = new Integer(bean.getID());
            // The first class found with a given ID wins; a later class with the same ID is only
            // logged.
            if (!classInfoMap.containsKey(key)) {
				totalBeans++;
				CvmClassInfo ci = new CvmClassInfo();
				ci.setCvmClass(c[j]); // The class is stored from jar file
				ci.setCategory(bean.getCategory());
				ci.setName(bean.getName());
				ci.setId(bean.getID());
				ci.setVersion(bean.getVersion());
				ci.setIsGen2(bean.getIsGen2());
				classInfoMap.put(key, ci);
				short[] oldIDs = bean.getOldIDs();
				if (oldIDs != null) {
					for (int k=0; k<oldIDs.length; k++) {
						// Old IDs are stored without a containsKey check, so they overwrite any
						// entry already held under that key.
						classInfoMap.put(new Integer(oldIDs[k]), ci);
					}
				}				
            } else {
				Debug("Duplicate bean ID found for class: " + c[j]);
            }
          }
        }
      }
    }
  }
  
  // Instantiate a new bean
  public static CvmBean getBeanInstance(short id) {
    return getBeanInstance(new Integer(id));
  }
  
  // Instantiate a new bean
  public static CvmBean getBeanInstance(Integer id) {
    // Returns null for an unknown ID or before any scan; CvmBean.DecodeCVM turns that null into a
    // BAD_ID error.
    if (classInfoMap.containsKey(id)) {
      return getBeanInstance(((CvmClassInfo)classInfoMap.get(id)).getCvmClass());
    } else {
      return null;
    }
  }
  
  private static CvmBean getBeanInstance(Class c) {
    try {
      // Needs an accessible no-argument constructor; any failure is logged and yields null.
      return (CvmBean)c.newInstance();
    }
    catch (Exception ex) {
      Debug("Exception " + ex + " getting bean instance");
      return null;
    }
  }
  
	 private static boolean isAmpSupported(String hwTypeString){
      // This is a substring test, so a value such as "AI" counts for both amp and IO scans.
      if (hwTypeString.contains("A"))
        return true;
		else
			return false;   
	 }
	 private static boolean isIOSupported(String hwTypeString){
      if (hwTypeString.contains("I"))
        return true;
		else
			return false;   
	 }
  private static Class[] getCvmBeanClass(String relativePath, short hardwareCVMType) {
    try {
      File f = new File(relativePath);
      JarFile jf = new JarFile(f);
      JarClassLoader jc = new JarClassLoader(f.toURL());
      // Only manifest entries marked as Java beans are loaded
      Manifest jm = jf.getManifest();
      String[] key = jm.getEntries().keySet().toArray(new String[0]);
      Vector classes = new Vector();
      for (int i = 0; i < key.length; i++) {
        Attributes at = jm.getAttributes(key[i]);
        // Only named manifest sections whose Java-Bean value equals "true", ignoring case, are
        // considered.
        String val = at.getValue("Java-Bean");
		String type = at.getValue("Supported-Types");
		//type is not mandatory field, so in this case bean will be included in amp
		 if (val != null && val.equalsIgnoreCase("true")) {
			// An entry with no Supported-Types is loaded for amp scans.
			if ((type == null) && (hardwareCVMType==CvmBean.HARDWARE_CVM_TYPE_AMP)){
			   Class c = jc.getClass(key[i]);
			   classes.add(c);
			   Debug("Found bean class " + c);
			}
			else
			 if (   (hardwareCVMType==CvmBean.HARDWARE_CVM_TYPE_AMP) &&(isAmpSupported(type))
			     || (hardwareCVMType==CvmBean.HARDWARE_CVM_TYPE_IO) &&(isIOSupported(type))
			    ){
				Class c = jc.getClass(key[i]);
				classes.add(c);
				Debug("Found bean class " + c);
			  }
          
        }
      }
      return (Class[])classes.toArray(new Class[0]);
    } catch (Exception e) {

      // Any exception, such as a missing manifest or a class that fails to load, discards every
      // class from this jar; the caller skips a null result.
      return null;
    }
  }
  
  private static String[] getCvmFileNames() {
    // Returns null when the folder does not exist or is not a directory, and the scan then stops.
    return new File(beanFolder).list(new BeanFileFilter());
  }
  
  public static void main(String[] args) {
  }
}
