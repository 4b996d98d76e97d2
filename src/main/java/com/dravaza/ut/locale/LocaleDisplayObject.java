/*
 * Builds locale pickers: a fresh LocaleComboBox, and radio menu items for each language flagged in
 * LocaleManager.language_enable. The radio items share one ButtonGroup, so only one stays
 * selected. The item matching LocaleManager.getLanguageChoice starts selected.
 */
package com.dravaza.ut.locale;

import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.comp.LocaleRadioMenuItem;

import javax.swing.ButtonGroup;

public class LocaleDisplayObject {
	public LocaleDisplayObject() {
	}

	public LocaleComboBox getLocaleComboBox() {
		return new LocaleComboBox();
	}

	public static LocaleRadioMenuItem[] getLocaleRadioMenuItems() {
		ButtonGroup bg = new ButtonGroup();
		// Counting the enabled flags sizes the array exactly. For example, {true,false,true,true}
		// gives three items in the order English, Japanese, China; all false gives an empty array.
		int arraySize = 0;
		int length = LocaleManager.language_enable.length;
		for (int i = 0; i < length; i++) {
			if (LocaleManager.language_enable[i] == true) {
				arraySize++;
			}
		}
		LocaleRadioMenuItem[] radioMenuItems = new LocaleRadioMenuItem[arraySize];
		int index = 0;
		// English
		if (LocaleManager.language_enable[0] == true) {
			LocaleRadioMenuItem englishLocaleRadioMenuItem = new LocaleRadioMenuItem(
					LocaleManager.ENGLISH);
			bg.add(englishLocaleRadioMenuItem);
			radioMenuItems[index++] = englishLocaleRadioMenuItem;
			// getLanguageChoice goes through getLocale, which creates the LocaleManager singleton
			// if none exists yet.
			if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) {
				englishLocaleRadioMenuItem.setSelected(true);
			}
		}
		// Taiwan
		if (LocaleManager.language_enable[1] == true) {
			LocaleRadioMenuItem chineseLocaleRadioMenuItem = new LocaleRadioMenuItem(
					LocaleManager.CHINESE);
			bg.add(chineseLocaleRadioMenuItem);
			radioMenuItems[index++] = chineseLocaleRadioMenuItem;
			if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
				chineseLocaleRadioMenuItem.setSelected(true);
			}
		}
		// JAPAN
		if (LocaleManager.language_enable[2] == true) {
			LocaleRadioMenuItem japaneseLocaleRadioMenuItem = new LocaleRadioMenuItem(
					LocaleManager.JAPANESE);
			bg.add(japaneseLocaleRadioMenuItem);
			radioMenuItems[index++] = japaneseLocaleRadioMenuItem;
			if (LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE) {
				japaneseLocaleRadioMenuItem.setSelected(true);
			}
		}
		// CHINA
		if (LocaleManager.language_enable[3] == true) {
			LocaleRadioMenuItem prcLocaleRadioMenuItem = new LocaleRadioMenuItem(
					LocaleManager.CHINA);
			bg.add(prcLocaleRadioMenuItem);
			radioMenuItems[index++] = prcLocaleRadioMenuItem;
			if (LocaleManager.getLanguageChoice() == LocaleManager.CHINA) {
				prcLocaleRadioMenuItem.setSelected(true);
			}
		}
		return radioMenuItems;
	}
}
