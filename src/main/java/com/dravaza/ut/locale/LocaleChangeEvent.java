package com.dravaza.ut.locale;

import java.util.EventObject;
import java.util.Locale;

/**
 * Tells the LocaleChangeListeners which locale the user switched to.
 */
public class LocaleChangeEvent extends EventObject {
	private Locale locale;

	public LocaleChangeEvent(Object source, Locale locale) {
		// source is the object that sent the change, and EventObject rejects a null source.
		super(source);
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
