/*
 * Supplies JavaBeans introspection data for a bean class from property and event-set specs that a
 * subclass passes to the constructor. The constructor works out the bean class from the subclass's
 * own name and adds a resource bundle to the shared static localeManager. The feature descriptors
 * later look up their display names and descriptions in that locale manager. On each call,
 * getPropertyDescriptors and getEventSetDescriptors turn the stored specs into java.beans
 * descriptors and drop any spec that fails to build. Static helpers join spec arrays, so a
 * subclass can add its own specs to those of another bean.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCLocaleManager;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

public class JCBeanInfo extends SimpleBeanInfo {
	// modifiers
	public static final int NORMAL		= 0;
	public static final int EXPERT		= 1;
	public static final int HIDDEN		= 2;

	// common event sets
	public static final String CONTAINER_EVENT = "Container";
	/**
	 * Built with the short constructor, so it names java.awt.event.ContainerListener and the
	 * methods addContainerListener and removeContainerListener.
	 */
	public static final JCEventSetDescriptor CONTAINER_EVENTSET = new JCEventSetDescriptor(CONTAINER_EVENT, "java.awt.event", new String[] { "componentAdded", "componentRemoved" });

	// resource suffixes
	public static final String DISPLAY_NAME_SUFFIX		= "DisplayName";
	public static final String SHORT_DESCRIPTION_SUFFIX	= "ShortDescription";

	// icon types
	public static final int MONO16	= 0;
	public static final int COLOR16	= 1;
	public static final int MONO32	= 2;
	public static final int COLOR32	= 3;

	// our base bundle
	public static final JCLocaleManager localeManager	= new JCLocaleManager("com.klg.jclass.beans.resources.BeanLocaleInfo");

	public static JCLocaleManager getLocaleManager() {
		return localeManager;
	}

	// our bean/feature "ids"
	protected String name;
	protected JCPropertyDescriptor[] properties;
	protected JCEventSetDescriptor[] events;
	/**
	 * Resource names indexed by MONO16, COLOR16, MONO32 and COLOR32, which getIcon reads.
	 */
	protected String[] icons;
	protected Class beanClass;

	private static final boolean TRACE=false;

	/**
	 * JCBeanInfo constructor
	 * @param properties JCPropertyDescriptor[]
	 * @param events JCEventSetDescriptor[]
	 * @param resource_bundle String, relative to the bean's package unless prefixed with ':'
	 * @param icons String[]
	 */
	public JCBeanInfo(JCPropertyDescriptor[] properties, JCEventSetDescriptor[] events, String resource_bundle, String[] icons) {
		// The bean class name is this class's runtime name without its last "BeanInfo", so
		// com.x.FooBeanInfo describes com.x.Foo; a subclass name without "BeanInfo" makes
		// substring throw.
		name = getClass().getName();
		name = name.substring(0, name.lastIndexOf("BeanInfo"));
		try {
			beanClass = Class.forName(name);
		}
		catch (Exception e) {
			// A missing bean class becomes an Error, so no instance exists without a beanClass.
			throw new Error(e.toString());
		}
		this.properties = properties;
		this.events  = events;
		this.icons = icons;

		String pkg = name.substring(0, name.lastIndexOf("."));

		String patched_resource_bundle;
		// A leading ':' marks a fully qualified bundle name and is stripped; otherwise the bean's
		// package is prefixed, so "resources.Info" for com.x.Foo becomes com.x.resources.Info. An
		// empty string makes charAt throw.
		if (resource_bundle.charAt(0) == ':') {
			patched_resource_bundle = resource_bundle.substring(1);
		}
		else {
			patched_resource_bundle = pkg + "." + resource_bundle;
		}

		try {
			// The bundle must load as a class before it is added to the locale manager, or
			// construction fails with an Error.
			Class.forName(patched_resource_bundle);
		}
		catch (ClassNotFoundException e) {
			throw new Error(e.toString());
		}

		localeManager.add(patched_resource_bundle);
	}

	/**
	 * Takes the bean class name directly and adds the bundle name as given, with no package prefix
	 * and no class check.
	 */
	private JCBeanInfo(String name, JCPropertyDescriptor[] properties, JCEventSetDescriptor[] events, String resource_bundle, String[] icons) {
		this.name = name;
		try {
			beanClass = Class.forName(name);
		}
		catch (Exception e) {
			throw new Error(e.toString());
		}
		this.properties = properties;
		this.events  = events;
		this.icons = icons;
		localeManager.add(resource_bundle);
	}


	/**
	 * Tries a read/write descriptor first, then a read-only one with a null setter name, and
	 * returns null if both fail. The flags, localized text and editor class are copied from the
	 * spec only after a descriptor exists.
	 */
	protected PropertyDescriptor createDescriptor (JCPropertyDescriptor jcpd) throws IntrospectionException {
		PropertyDescriptor pd = null;

		try {
			pd = new PropertyDescriptor(jcpd.getName(), beanClass, jcpd.getGetterName(), jcpd.getSetterName());
		}
		catch (Exception e) {
			JCDebug.printStackTrace("beans", e);
			pd = null;
		}

		if (pd == null) {
			try {
				pd = new PropertyDescriptor(jcpd.getName(), beanClass, jcpd.getGetterName(), null);
			}
			catch (Exception e) {
				JCDebug.printStackTrace("beans", e);
				pd = null;
			}
		}

		if (pd == null) {
			return null;
		}

		pd.setHidden(jcpd.isHidden());
		pd.setExpert(jcpd.isExpert());
		pd.setDisplayName(jcpd.getDisplayName());
		pd.setShortDescription(jcpd.getShortDescription());
		pd.setPropertyEditorClass(jcpd.getPropertyEditorClass());

		return pd;
	}

	/**
	 * Filter out and return list of PropertyDescriptor's from supplied JCBeanInfo.properties
	 * 
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

		if (properties == null) {
			return null;
		}

		BeanInfo info = null;

		int offset = 0;


		// One slot per spec, left null where createDescriptor failed; filterPropertyDescriptors
		// then removes those nulls.
		PropertyDescriptor[] descriptors = new PropertyDescriptor[properties.length];

		try {
			for (int i=0; i < properties.length; i++) {
				PropertyDescriptor descriptor = createDescriptor(properties[i]);
				descriptors[offset + i] = descriptor;
			}
		}
		catch (Exception e) {
			// An IntrospectionException from createDescriptor is rethrown as an Error rather than
			// skipping that property.
			JCDebug.printStackTrace("beans", e);
			throw new Error(e.toString());
		}

		Vector list = filterPropertyDescriptors(descriptors);
		// The filtered Vector is copied into an array of exactly its size, keeping the filter's
		// order.
		descriptors = new PropertyDescriptor[list.size()];
		for (int i=0; i < list.size(); i++) {
			descriptors[i] = (PropertyDescriptor)list.elementAt(i);
		}

		return descriptors;
	}

	/**
	 * Subclass overide to exclude any properties you don't want to appear
	 * @param descriptors PropertyDescriptor[]
	 * @return Vector
	 */
	protected Vector filterPropertyDescriptors(PropertyDescriptor[] descriptors) {

		// The default keeps every non-null descriptor in its original order; an override that
		// keeps nulls passes them on to the caller of getPropertyDescriptors.
		Vector list = new Vector();
		for (int i=0; i < descriptors.length; i++) {
			if (descriptors[i] != null) {
				list.addElement(descriptors[i]);
			}
		}
		return list;
	}

	/**
	 * Return list of EventSetDescriptor in the JCBeanInfo.events
	 * @return EventSetDescriptor[]
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		// if no events, return null
		if (events == null) {
			JCDebug.println("beans", "no events returning null!");
			return null;
		}
		JCDebug.println("beans", "Returning events! "+events.length +" of them!");

		// Each spec is turned into a java.beans descriptor against beanClass using the listener
		// class and method names it builds. A spec that fails is reported through
		// JCDebug.assert__2 and left out.
		Vector lv = new Vector();
		for (int i=0; i < events.length; i++) {
			JCDebug.println("beans", "Creating EventSetDescriptor with the following paramaters:");
			JCDebug.println("beans", "\tclass = "+beanClass);
			JCDebug.println("beans", "\tlistener class = "+events[i].getListenerClass());
			JCDebug.println("beans", "\tevent name = "+events[i].getName());
			JCDebug.println("beans", "\tlistener = "+events[i].getListenerMethods());
			JCDebug.println("beans", "\tadd = "+events[i].getAddListenerMethod());
			JCDebug.println("beans", "\tremove = "+events[i].getRemoveListenerMethod());
			try {
				EventSetDescriptor esd = new EventSetDescriptor(beanClass, events[i].getName(), events[i].getListenerClass(), events[i].getListenerMethods(), events[i].getAddListenerMethod(), events[i].getRemoveListenerMethod());
				lv.addElement(esd);
			}
			catch (Exception e) {
				JCDebug.assert__2(false, "Error building EventSetDescriptor "+e);
			}
		}

		// Returns null rather than an empty array when no event set was built.
		if (lv != null && lv.size() > 0) {
			EventSetDescriptor[] list = new EventSetDescriptor[lv.size()];
			for (int i=0; i < lv.size(); i++) {
				list[i] = (EventSetDescriptor)lv.elementAt(i);
			}
			return list;
		}

		JCDebug.println("beans", "return null because we have not created any events");
		return null;
	}

	/**  
	 * Returns the appropriate icon, given icon type  
	 */ 
	public Image getIcon(int iconKind) {
		String resource_name = null; 

		// Maps the BeanInfo icon kinds onto the icons array, so icons must hold at least four
		// entries whenever a known kind is asked for; an unknown kind or a null entry gives null.
		switch (iconKind) { 
			case BeanInfo.ICON_MONO_16x16: 
				resource_name = icons[MONO16]; 
			break;

			case BeanInfo.ICON_COLOR_16x16: 
				resource_name = icons[COLOR16]; 
			break;

			case BeanInfo.ICON_MONO_32x32: 
				resource_name = icons[MONO32]; 
			break;

			case BeanInfo.ICON_COLOR_32x32: 
				resource_name = icons[COLOR32]; 
			break;
		}; 

		if (resource_name != null) {
			// SimpleBeanInfo.loadImage resolves the name as a resource relative to this class.
			return loadImage(resource_name);  
		}

		return null;
	}

	/**
	 * Merge two JCPropertyDescriptor arrays into one and return it
	 * @param theseProps JCPropertyDescriptor[]
	 * @param subProps JCPropertyDescriptor[]
	 * @return JCPropertyDescriptor[]
	 */
	public static JCPropertyDescriptor[] mergeProperties(JCPropertyDescriptor[] theseProps, JCPropertyDescriptor[] subProps) {
        // if either is null, return the other
        if (subProps == null) {
            // With both arrays present, the result is a new array with theseProps first, then
            // subProps; lengths 3 and 2 give 5 slots, with subProps at indexes 3 to 4 and neither
            // input changed.
            return theseProps;
        }
        if (theseProps == null) {
            return subProps;
        }

		try {
			JCPropertyDescriptor[] thisArray = new JCPropertyDescriptor[theseProps.length + subProps.length];
			System.arraycopy(theseProps, 0, thisArray, 0, theseProps.length);
			System.arraycopy(subProps, 0, thisArray, theseProps.length, subProps.length);
			return thisArray;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Merge two JCEventSetDescriptor arrays into one and return it
	 * @param theseEvents JCEventSetDescriptor[]
	 * @param subEvents JCEventSetDescriptor[]
	 * @return JCEventSetDescriptor[]
	 */
	public static JCEventSetDescriptor[] mergeEvents(JCEventSetDescriptor[] theseEvents, JCEventSetDescriptor[] subEvents) {
        // if either is null, return the other
        if (subEvents == null) {
            // The same null rules and ordering as mergeProperties, applied to event-set specs.
            return theseEvents;
        }
        if (theseEvents == null) {
            return subEvents;
        }

		try {
			JCEventSetDescriptor[] thisArray = new JCEventSetDescriptor[theseEvents.length + subEvents.length];
			System.arraycopy(theseEvents, 0, thisArray, 0, theseEvents.length);
			System.arraycopy(subEvents, 0, thisArray, theseEvents.length, subEvents.length);
			return thisArray;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Returns a description of the bean
     * @return BeanDescriptor
     */
	public BeanDescriptor getBeanDescriptor() {
        try {
            // Marks the bean with the named attributes FOLDER and TOOLBAR, both set to "JClass";
            // any exception returns null instead of a descriptor.
            BeanDescriptor bd = new BeanDescriptor(beanClass);
            bd.setValue("FOLDER", "JClass");
            bd.setValue("TOOLBAR", "JClass");
            return bd;
        } catch (Exception e) {
            return null;
        }
    }
}
