package com.dravaza.ut.resource;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The text bundle of the shared utility layer (base name "utproperties.Res").
 */
public class DBAResourceBundle {
	private ResourceBundle res;

	public DBAResourceBundle(String baseName, Locale locale) {
		// The bundle is fixed here, so a later locale change needs a new instance. A missing
		// bundle throws MissingResourceException.
		res = ResourceBundle.getBundle(baseName, locale);
	}

	public String getString(String key) {
		// A missing key throws MissingResourceException.
		return res.getString(key);
	}
}
