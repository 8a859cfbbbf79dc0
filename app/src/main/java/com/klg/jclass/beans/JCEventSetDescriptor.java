/*
 * Describes one bean event set entirely as strings, from which the listener class, the event class
 * and the add/remove method names are built by joining the strings together.
 * JCBeanInfo.getEventSetDescriptors reads these to build java.beans event-set descriptors for the
 * bean class.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.JCDebug;

public class JCEventSetDescriptor extends JCFeatureDescriptor {
	protected String listenerClass;
	protected String addRemoveRoot;
	protected String[] listenerMethods;
	protected String eventPackage;

	public JCEventSetDescriptor(String name, String key_root, String event_package, String listener_class, String addremove_root, String[] listener_methods) {
		super(name, key_root);
		this.eventPackage = event_package;
		this.listenerClass = listener_class;
		this.addRemoveRoot = addremove_root;
		this.listenerMethods = listener_methods;
	}

	public JCEventSetDescriptor(String root, String event_package, String[] listener_methods) {
		// One root fills every part: "Container" gives ContainerListener, addContainerListener and
		// removeContainerListener, and the superclass lowercases the name to "container".
		this(root, root, event_package, root+"Listener", root, listener_methods);
	}

	public Class getListenerClass() {
		try {
			return  Class.forName(eventPackage+"."+listenerClass);
		}
		catch (ClassNotFoundException e) {
			// A missing listener class is reported through assert__2, and the method then returns
			// null.
			JCDebug.assert__2(false, "Cannot locate class \""+eventPackage+"."+listenerClass+"\"");
		}
		return null;
	}

	public Class getEventClass() {
		try {
			// The event class name is the package plus addRemoveRoot plus "Event"; if it is not
			// found, null is returned without a report.
			return Class.forName(eventPackage+"."+addRemoveRoot+"Event");
		}
		catch (ClassNotFoundException e) {
		}
		return null;
	}

	public String[] getListenerMethods() {
		return listenerMethods;
	}

	public String getAddListenerMethod() {
		return "add"+addRemoveRoot+"Listener";
	}

	public String getRemoveListenerMethod() {
		return "remove"+addRemoveRoot+"Listener";
	}
}
