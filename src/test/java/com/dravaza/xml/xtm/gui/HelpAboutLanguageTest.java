/*
 * Drives the XTM frame through its help viewer, About box and language preference. One frame is
 * built on the event thread for the class. Each dialog is answered by a background thread
 * registered before the menu action that opens it, and one-element arrays carry what that thread
 * saw back to the assertions. The language test restores English and saves the preferences in
 * finally, so the shared config file does not keep the changed language.
 */
package com.dravaza.xml.xtm.gui;

import static com.dravaza.ut.UserSteps.answer;
import static com.dravaza.ut.UserSteps.closeUnansweredDialogs;
import static com.dravaza.ut.UserSteps.find;
import static com.dravaza.ut.UserSteps.helpKeys;
import static com.dravaza.ut.UserSteps.shownHelp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.dialog.AboutBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.ut.resource.HelpResourceBundle;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.AbstractButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * XTM: the help viewer from the menu, F1 and a dialog's Help button;
 * the About box; a language chosen in the preferences.
 */
public class HelpAboutLanguageTest {

	@ClassRule
	public static TestRule noHang = closeUnansweredDialogs(30);

	private static XTMFrame frame;

	@BeforeClass
	public static void openFrame() throws Exception {
		// Built inside invokeAndWait so the Swing components are created on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			frame = new XTMFrame();
			frame.setVisible(true);
		});
	}

	@AfterClass
	public static void closeFrame() {
		frame.dispose();
	}

	@Test
	public void helpOpensOnHomeAndEachDialogOnItsPage() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.getXTMMenuBar().getHelpButton().doClick());
		// shownHelp hides the viewer's window, so the F1 check below sees a freshly shown viewer
		// rather than this one.
		JHelp help = shownHelp();
		assertEquals("home", help.getModel().getCurrentID().id);
		HelpSet hs = help.getModel().getHelpSet();
		HelpResourceBundle ids = new HelpResourceBundle("com.dravaza.xml.xtm.gui.resource.help");
		// Collects "home" plus every key passed to XTMFrame.frame.enableDialogHelp in the sources.
		// The next assertion proves the scan found dialog keys at all.
		List<String> keys = helpKeys("XTMFrame");
		assertTrue(keys.toString(), keys.contains("jdbcdriverdetaildlg"));
		// Each key must map through the help bundle to an ID that the help set's combined map
		// holds.
		for (String key : keys)
			assertTrue(key, hs.getCombinedMap().isValidID(ids.getString(key), hs));

		// Runs the action the root pane binds to a plain F1 keystroke, as pressing F1 would.
		SwingUtilities.invokeAndWait(() -> frame.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
			.actionPerformed(new ActionEvent(frame.getRootPane(), ActionEvent.ACTION_PERFORMED, null)));
		assertEquals("home", shownHelp().getModel().getCurrentID().id);

		final String[] page = new String[1];
		// The Help button is pressed inside the preferences dialog's modal loop, and the page is
		// read before cancel closes the dialog.
		answer(PreferencesDlg.class, w -> {
			find(w, AbstractButton.class, b -> b.getText().equals("Help")).doClick();
			page[0] = shownHelp().getModel().getCurrentID().id;
			((PreferencesDlg) w).cancelButton_actionPerformed(null);
		});
		SwingUtilities.invokeAndWait(() -> frame.getXTMMenuBar().preferencesMenuitem_actionPerformed(null));
		assertEquals("preferencesdlg", page[0]);
	}

	@Test
	public void aboutShowsTheXtmBoxWithTheMakersSite() throws Exception {
		final String[] seen = new String[2];
		answer(AboutBox.class, w -> {
			seen[0] = ((Dialog) w).getTitle();
			seen[1] = find(w, AbstractButton.class, b -> b.getText().startsWith("www.")).getText();
			w.dispose();
		});
		SwingUtilities.invokeAndWait(() -> frame.getXTMMenuBar().aboutMenuitem_actionPerformed(null));
		assertEquals("XML Transfer Mapping Editor", seen[0]);
		assertEquals("www.vendor.example", seen[1]);
	}

	@Test
	public void aLanguageChosenRelabelsTheWindowAndIsKept() throws Exception {
		try {
			answer(PreferencesDlg.class, w -> {
				// Selects the combo entry at the index LocaleManager.CHINA, then confirms with OK.
				find(w, LocaleComboBox.class, c -> true).setSelectedIndex(LocaleManager.CHINA);
				((PreferencesDlg) w).okButton_actionPerformed(null);
			});
			SwingUtilities.invokeAndWait(() -> frame.getXTMMenuBar().preferencesMenuitem_actionPerformed(null));

			// The expected labels come from the XTM bundle loaded directly for Locale.CHINA.
			ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", Locale.CHINA);
			assertEquals(res.getString("Help"), frame.getXTMMenuBar().getHelpButton().getText());
			assertEquals(res.getString("Open_file"), find(frame, XTMToolBar.class, t -> true).openFileButton.getToolTipText());
			assertEquals(res.getString("XML_Transfer_Mapping"), frame.getTitle());

			final String[] title = new String[1];
			answer(PreferencesDlg.class, w -> {
				title[0] = ((Dialog) w).getTitle();
				((PreferencesDlg) w).cancelButton_actionPerformed(null);
			});
			SwingUtilities.invokeAndWait(() -> frame.getXTMMenuBar().preferencesMenuitem_actionPerformed(null));
			assertEquals(res.getString("Preferences"), title[0]);

			// leaving XTM writes the preferences
			SwingUtilities.invokeAndWait(() -> frame.getPreferences().save());
			// Reads back the language attribute on the config file's root element, which must now
			// hold the chosen language's stored value.
			assertEquals("3", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(CorePreferences.getConfigName())).getDocumentElement().getAttribute("language"));
		} finally {
			// Switches back to Locale.US on the event thread and saves English as the choice, so
			// later tests and starts are not in Chinese.
			SwingUtilities.invokeAndWait(() -> LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(frame, Locale.US)));
			CorePreferences.setLanguageChoice(LocaleManager.ENGLISH);
			frame.getPreferences().save();
		}
	}
}
