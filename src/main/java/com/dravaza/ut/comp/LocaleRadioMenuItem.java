/*
 * Radio menu item for one language that, when chosen, switches the application locale and saves
 * the choice, and relabels itself whenever the locale changes. The constructor sets the label and
 * mnemonic from the language code, wires language_actionPerformed through ReflectionAction and
 * registers with LocaleManager. The same code selects both the Locale sent in the change event and
 * the resource key for the label. Any code not matched by a case is handled as English.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.util.Locale;

public class LocaleRadioMenuItem extends DbaRadioMenuItem implements
		LocaleChangeListener
{
	/**
	 * Replaced on each locale change so that labels come from the new locale.
	 */
	private DBAResourceBundle res = new DBAResourceBundle(
			"utproperties.Res", LocaleManager.getLocale());

	private short language_choice;

	public LocaleRadioMenuItem(short language_choice)
	{
		this.language_choice = language_choice;

		switch (language_choice)
		{
		case LocaleManager.CHINESE:
		{
			// Label first, then mnemonic: DbaRadioMenuItem.setText adds the suffix only once a
			// mnemonic exists, so setMnemonic adds it here.
			setText(res.getString("Chinese"));
			setMnemonic('C');
		}
			break;

		case LocaleManager.JAPANESE:
		{
			setText(res.getString("Japanese"));
			setMnemonic('J');
		}
			break;

		case LocaleManager.CHINA:
		{
			setText(res.getString("China"));
			setMnemonic('S');
		}
			break;

		default:
		{
			setText(res.getString("English"));
			setMnemonic('E');
		}
			break;
		}

		// language_actionPerformed must stay public and take an ActionEvent, because
		// ReflectionAction looks it up by name with getMethod.
		addActionListener(new ReflectionAction(this, "language_actionPerformed"));

		// Locale change events from here on arrive in localeChanged.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	public void language_actionPerformed(ActionEvent e)
	{
		CorePreferences cp = null;
		switch (language_choice)
		{
		case LocaleManager.CHINESE:
		{
			// The locale change is broadcast before the choice is stored and saved. A failed save
			// is only printed, so the new locale stays in effect for this session.
			LocaleManager.getLocaleManager().localeChanged(
					new LocaleChangeEvent(this, Locale.TAIWAN));
            System.out.println("CHINESE = " + getLanguageChoice());
            CorePreferences.setLanguageChoice(getLanguageChoice());
            cp = CorePreferences.getCorePreferences();

			try
			{
				cp.save();
			} catch (Exception ec)
			{
				ec.printStackTrace();
			}
		}
			break;

		case LocaleManager.JAPANESE:
		{
			LocaleManager.getLocaleManager().localeChanged(
					new LocaleChangeEvent(this, Locale.JAPAN));
			System.out.println("JAPANESE = " + getLanguageChoice());
            CorePreferences.setLanguageChoice(getLanguageChoice());
			cp = CorePreferences.getCorePreferences();
			
			try
			{
				cp.save();
			} catch (Exception ej)
			{
				ej.printStackTrace();
			}
		}
			break;

		case LocaleManager.CHINA:
		{
			LocaleManager.getLocaleManager().localeChanged(
					new LocaleChangeEvent(this, Locale.CHINA));
			System.out.println("china = " + getLanguageChoice());
            CorePreferences.setLanguageChoice(getLanguageChoice());
            cp = CorePreferences.getCorePreferences();
			try
			{
				cp.save();
			} catch (Exception ec)
			{
				ec.printStackTrace();
			}
		}
			break;

		default:
		{
			LocaleManager.getLocaleManager().localeChanged(
					new LocaleChangeEvent(this, Locale.US));
			System.out.println("ENGLISH = " + getLanguageChoice());
			CorePreferences.setLanguageChoice(getLanguageChoice());
            cp = CorePreferences.getCorePreferences();
			try
			{
				cp.save();
			} catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}
			break;
		}
	}

	public short getLanguageChoice()
	{
		return language_choice;
	}

	/**
	 * A null event falls back to LocaleManager's current locale. Only the text is reset; setText
	 * adds the suffix again when a mnemonic is set and the language is not English.
	 */
	public void localeChanged(LocaleChangeEvent e)
	{
		if (e != null)
		{
			res = new DBAResourceBundle("utproperties.Res", e
					.getLocale());
		}
		else
		{
			res = new DBAResourceBundle("utproperties.Res",
					LocaleManager.getLocale());
		}

		switch (language_choice)
		{
		case LocaleManager.CHINESE:
		{
			setText(res.getString("Chinese"));
		}
			break;

		case LocaleManager.JAPANESE:
		{
			setText(res.getString("Japanese"));
		}
			break;

		case LocaleManager.CHINA:
		{
			setText(res.getString("China"));
		}
			break;

		default:
		{
			setText(res.getString("English"));
		}
			break;
		}
	}
}
