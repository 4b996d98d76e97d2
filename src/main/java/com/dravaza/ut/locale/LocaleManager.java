/*
 * Holds the current Locale in static state behind a lazily created singleton, and translates
 * between the short codes 0 to 3, Locale constants, language names and error-code strings. The
 * constructor clamps the choice, then loads the default language, the DBMaker flag and the
 * language flags from ToolInfo. localeChanged switches the locale, sets the JVM default, reloads
 * Swing file chooser labels from the utproperties.Res bundle, and forwards the event to a snapshot
 * of the registered listeners.
 */
package com.dravaza.ut.locale;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.util.Locale;
import java.util.Vector;

import javax.swing.UIManager;

import startup.ToolInfo;

public class LocaleManager implements LocaleChangeListener {
	/**
	 * Created on the first getLocale or getLocaleManager call and never replaced afterwards.
	 */
	private static LocaleManager localeManager = null;

	/**
	 * Static, so it is shared by every instance; it is written by the constructor, localeChanged
	 * and resetLocale.
	 */
	private static Locale locale = null;

	/* Vector of LocaleChangeListener */
	private Vector listenerList = new Vector();

	public static final short ENGLISH = 0;

	public static final short CHINESE = 1;

	public static final short JAPANESE = 2;

	public static final short CHINA = 3;

	public static boolean isDBMaker = true;

	/**
	 * Indexed by the language constants; its length stays 4 because setLanguageEnableArray copies
	 * into it.
	 */
	public static boolean[] language_enable = { true, true, true, true };

	private static short default_System_Language = LocaleManager.ENGLISH;

	/**
	 * Order must match the constants, for example CHINA (3) maps to Locale.CHINA.
	 */
	private static final Locale[] locales = { Locale.US, Locale.TAIWAN,
			Locale.JAPAN, Locale.CHINA };

	/* Default language choice */
	public LocaleManager(short choice) {
		// An out-of-range choice such as 7 or -1 falls back to ENGLISH, that is Locale.US.
		if (choice < ENGLISH || choice >= locales.length) {
			choice = ENGLISH;
		}
		locale = locales[choice];
		setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
		setIsDBMaker(ToolInfo.getDBMaker());
		setLanguageEnableArray(ToolInfo.getLanguageEnable());
	}

	/* English on systems other than Windows */
	public static short getDefaultSystemLanguage() {
		setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
		// Refreshes the value from ToolInfo on each call; non-Windows systems always get ENGLISH.
		if (GuiUt.isWindows())
			return default_System_Language;
		else
			return ENGLISH;
	}

	public static void setDefaultSystemLanguage(short lang) {
		default_System_Language = lang;
	}

	public static boolean getIsDBMaker() {
		setIsDBMaker(ToolInfo.getDBMaker());
		return isDBMaker;
	}

	public static void setIsDBMaker(boolean b) {
		isDBMaker = b;
	}

	public static void setLanguageEnableArray(boolean[] booleanArray) {
		// Copies only as many entries as given: shorter input leaves the remaining flags
		// unchanged, and more than 4 entries throws ArrayIndexOutOfBoundsException.
		int size = booleanArray.length;
		for (int i = 0; i < size; i++) {
			language_enable[i] = booleanArray[i];
		}
	}

	/* get HELP File Language */
	public static short getHelpFileLanguage() {
		// Unlike getDefaultSystemLanguage, this skips the Windows check.
		setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
		return default_System_Language;
	}

	/* the following method for multi-language */
	public static Locale getLocale(short choice) {
		// Returns null out of range and does not create the singleton.
		if (choice < ENGLISH || choice >= locales.length) {
			return null;
		}
		return locales[choice];
	}

	/* return Current Locale */
	public static Locale getLocale() {
		// The first call builds the singleton, so locale is non-null on return.
		if (localeManager == null)
			localeManager = new LocaleManager(getDefaultSystemLanguage());
		return locale;
	}

	/* return current LocaleManager */
	public static LocaleManager getLocaleManager() {
		if (localeManager == null)
			localeManager = new LocaleManager(getDefaultSystemLanguage());
		return localeManager;
	}

	/* return current LocaleManager */
	public static LocaleManager getLocaleManager(short language_choice) {
		// The choice is used only when no singleton exists yet; later calls ignore it.
		if (localeManager == null)
			localeManager = new LocaleManager(language_choice);
		return localeManager;
	}

	/* for multi-language */
	public synchronized void addLocaleChangeListener(LocaleChangeListener listener) {
		listenerList.addElement(listener);
	}

	/* for multi-language */
	public synchronized void removeLocaleChangeListener(LocaleChangeListener listener) {
		listenerList.removeElement(listener);
	}

	public Vector getLocaleChangedListener() {
		// Returns a copy, so later add or remove calls do not affect a caller's iteration.
		return (Vector) listenerList.clone();
	}

	/* for multi-language */
	@Override
	public void localeChanged(LocaleChangeEvent e) {
		// getLocale returns this new value only if the singleton already exists; otherwise it
		// builds one whose constructor overwrites locale.
		locale = e.getLocale();
		DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", getLocale());
		// Changes the default for the whole JVM, not just this manager.
		Locale.setDefault(locale);
		// These UIManager strings are read when a file chooser's UI is installed, so only file
		// choosers built afterwards show the new text.
		UIManager.put("FileChooser.lookInLabelText", res.getString("Look_in"));
		UIManager.put("FileChooser.fileNameLabelText", res.getString("File_name"));
		UIManager.put("FileChooser.filesOfTypeLabelText", res.getString("File_of_types"));
		UIManager.put("FileChooser.upFolderToolTipText", res.getString("upFolderToolTipText"));
		UIManager.put("FileChooser.homeFolderToolTipText", res.getString("homeFolderToolTipText"));
		UIManager.put("FileChooser.newFolderToolTipText", res.getString("newFolderToolTipText"));
		UIManager.put("FileChooser.listViewButtonToolTipText", res.getString("listViewButtonToolTipText"));
		UIManager.put("FileChooser.detailsViewButtonToolTipText", res.getString("detailsViewButtonToolTipText"));
		UIManager.put("FileChooser.acceptAllFileFilterText", res.getString("acceptAllFileFilterText"));
		UIManager.put("FileChooser.saveButtonText", res.getString("saveButtonText"));
		UIManager.put("FileChooser.openButtonText", res.getString("openButtonText"));
		UIManager.put("FileChooser.saveDialogTitleText", res.getString("saveDialogTitleText"));
		UIManager.put("FileChooser.openDialogTitleText", res.getString("openDialogTitleText"));
		UIManager.put("FileChooser.cancelButtonText", res.getString("cancelButtonText"));
		UIManager.put("FileChooser.saveButtonToolTipText", res.getString("saveButtonToolTipText"));
		UIManager.put("FileChooser.openButtonToolTipText", res.getString("openButtonToolTipText"));
		UIManager.put("FileChooser.cancelButtonToolTipText", res.getString("cancelButtonToolTipText"));
		Vector listeners;
		// The copy is taken under the lock and notification happens outside it, so listeners may
		// add or remove themselves during the loop.
		synchronized (this) {
			listeners = (Vector) listenerList.clone();

		}
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			((LocaleChangeListener) listeners.elementAt(i)).localeChanged(e);
		}
	}

	/* reset locale */
	public void resetLocale(short choice) {
		// Unlike the constructor, an out-of-range choice is ignored, and nothing is notified or
		// set as the JVM default.
		if (choice < ENGLISH || choice >= locales.length) {
			return;

		}
		locale = locales[choice];
	}

	/* get locale String */
	public static String getLanguage() {
		Locale l = getLocale();
		if (l.equals(Locale.US)) {
			return new String("english");
		} else if (l.equals(Locale.TAIWAN)) {
			return new String("chinese");
		} else if (l.equals(Locale.JAPAN)) {
			return new String("japanese");
		} else if (l.equals(Locale.CHINA)) {
			return new String("china");
		} else {
			return new String("english");
		}
	}

	/* get locale short */
	public static short getLanguageChoice() {
		// Any unlisted locale, such as Locale.FRANCE, maps to ENGLISH.
		Locale l = getLocale();
		if (l.equals(Locale.TAIWAN)) {
			return CHINESE;
		} else if (l.equals(Locale.US)) {
			return ENGLISH;
		} else if (l.equals(Locale.JAPAN)) {
			return JAPANESE;
		} else if (l.equals(Locale.CHINA)) {
			return CHINA;
		} else {
			return ENGLISH;
		}
	}

	public static String getErrlcode() {
		// Compares by identity, so only the exact Locale constants match; an equal but distinct
		// Locale object yields "en".
		Locale currentLocale = getLocale();
		if (currentLocale == Locale.TAIWAN) {
			return "zh_TW";
		} else if (currentLocale == Locale.CHINA) {
			return "zh_CN";
		} else if (currentLocale == Locale.JAPAN) {
			return "ja";
		} else {
			return "en";
		}
	}

}
