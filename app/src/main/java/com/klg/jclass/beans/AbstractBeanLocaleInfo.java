/*
 * Turns the subclass's Item list into the key/value table that a ListResourceBundle serves, giving
 * each item two entries: one under key + "DisplayName" and one under key + "ShortDescription". The
 * table is built on the first getContents call and then cached in strings, so getItems is called
 * only once.
 */
package com.klg.jclass.beans;

import java.util.ListResourceBundle;

public abstract class AbstractBeanLocaleInfo extends ListResourceBundle {
	protected Object[][] strings		= null;
	protected boolean isDefaultLocale;


	protected abstract Item[] getItems ();

    public Object[][] getContents() {
		if (strings == null) {
			Item[] items = getItems();
			int num_strings = items.length * 2;
			strings = new Object[num_strings][2];

			// i walks output rows and j walks items, with even rows taking the display name and
			// odd rows the description before j advances; two items "a" and "b" give the rows
			// aDisplayName, aShortDescription, bDisplayName, bShortDescription.
			for (int i = 0, j = 0; i < num_strings; i++) {
				if (i%2 == 0) {
					strings[i][0] = items[j].key + "DisplayName";
					strings[i][1] = items[j].displayName;
				}
				else {
					strings[i][0] = items[j].key + "ShortDescription";
					strings[i][1] = items[j].shortDescription;
					j++;
				}
			}
		}
		return strings;
	}

	// Inner class for string resource item
	public static class Item {
		public String key;
		public String displayName;
		public String shortDescription;

		public Item (String key, String display_name, String short_description) { 
			this.key = key; 
			this.displayName = display_name; 
			this.shortDescription = short_description; 
		}
	}
}
