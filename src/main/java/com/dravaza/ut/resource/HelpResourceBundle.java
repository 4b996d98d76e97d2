package com.dravaza.ut.resource;

import java.util.ResourceBundle;

/**
 * Maps the dialog ids of a program to the ids of its help set.
 */
public class HelpResourceBundle {
	private ResourceBundle res;

	public HelpResourceBundle(String baseName) {
		// The bundle uses the default locale.
		res = ResourceBundle.getBundle(baseName);
	}

	public String getString(String id) {
		// An unknown id throws MissingResourceException.
		return res.getString(id);
	}
}
