/*
 * Callback that receives a LocaleChangeEvent when the locale changes.
 */
package com.dravaza.ut.locale;

import java.util.EventListener;

public interface LocaleChangeListener extends EventListener {
	public void localeChanged(LocaleChangeEvent e);
}
