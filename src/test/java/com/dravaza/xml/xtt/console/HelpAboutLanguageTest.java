/*
 * Checks the XTT frame's help viewer, About box and language choice on one frame that is opened
 * once with a new template. Help opened from the menu, the toolbar and F1 shows the home page,
 * while a dialog's Help button shows that dialog's own page. The language tests pick a language in
 * PreferencesDlg through answered dialogs, check the relabelled window and the saved config, and
 * set English back and save again in finally.
 */
package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.UserSteps.answer;
import static com.dravaza.ut.UserSteps.closeUnansweredDialogs;
import static com.dravaza.ut.UserSteps.find;
import static com.dravaza.ut.UserSteps.helpKeys;
import static com.dravaza.ut.UserSteps.shownHelp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.preferences.PreferencesDlg;
import com.dravaza.preferences.TreeOperationOptionDlg;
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

import startup.ToolInfo;

/**
 * XTT's help viewer from the menu, F1, the toolbar and a dialog's
 * Help button; the About box; a language chosen in the preferences.
 */
public class HelpAboutLanguageTest {

	@ClassRule
	public static TestRule noHang = closeUnansweredDialogs(30);

	/**
	 * Shared by all tests; built on the event thread and given a new template before any test
	 * runs.
	 */
	private static XTTFrame frame;

	@BeforeClass
	public static void openFrameWithTemplate() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new XTTFrame();
			frame.setVisible(true);
			frame.newToolButton_actionPerformed(null);
		});
	}

	@AfterClass
	public static void closeFrame() {
		frame.dispose();
	}

	/**
	 * The page id the help viewer is currently showing.
	 */
	private static String shownId() {
		return shownHelp().getModel().getCurrentID().id;
	}

	@Test
	public void helpOpensOnHomeAndEachDialogOnItsPage() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.menubar.getHelpMenuItem().doClick());
		JHelp help = shownHelp();
		assertEquals("home", help.getModel().getCurrentID().id);
		HelpSet hs = help.getModel().getHelpSet();
		// Each help key of XTTFrame must resolve, through the help resource bundle, to an id the
		// help set knows.
		HelpResourceBundle ids = new HelpResourceBundle("com.dravaza.xml.xtt.console.resource.help");
		List<String> keys = helpKeys("XTTFrame");
		assertTrue(keys.toString(), keys.contains("importpartxsddtddlg.xsd"));
		for (String key : keys)
			assertTrue(key, hs.getCombinedMap().isValidID(ids.getString(key), hs));

		SwingUtilities.invokeAndWait(() -> frame.xttToolBar.getHelpButton().doClick());
		assertEquals("home", shownId());
		// F1 is reached through the root pane's key binding and fired as an action event.
		SwingUtilities.invokeAndWait(() -> frame.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
			.actionPerformed(new ActionEvent(frame.getRootPane(), ActionEvent.ACTION_PERFORMED, null)));
		assertEquals("home", shownId());

		final String[] page = new String[1];
		// Help is clicked while the dialog is open and the page is recorded before Cancel closes
		// it; the answer is set up before the menu action shows the dialog.
		answer(TreeOperationOptionDlg.class, w -> {
			find(w, HelpButton.class, b -> true).doClick();
			page[0] = shownId();
			((TreeOperationOptionDlg) w).Cancel_Button_actionPerformed(null);
		});
		SwingUtilities.invokeAndWait(() -> frame.TreeOperation_MenuItem_actionPerformed(null));
		assertEquals("treeoperationoptiondlg", page[0]);
	}

	@Test
	public void aboutShowsTheXttBoxWithTheMakersSite() throws Exception {
		final String[] seen = new String[2];
		answer(AboutBox.class, w -> {
			seen[0] = ((Dialog) w).getTitle();
			seen[1] = find(w, AbstractButton.class, b -> b.getText().startsWith("www.")).getText();
			w.dispose();
		});
		SwingUtilities.invokeAndWait(() -> frame.About_MenuItem_actionPerformed(null));
		assertEquals("XML Transfer Template Editor", seen[0]);
		assertEquals("www.vendor.example", seen[1]);
	}

	@Test
	public void aLanguageChosenRelabelsTheWindowAndIsKept() throws Exception {
		try {
			answer(PreferencesDlg.class, w -> {
				// The choice is set by index in the locale combo, then the OK handler is run
				// directly.
				find(w, LocaleComboBox.class, c -> true).setSelectedIndex(LocaleManager.JAPANESE);
				((PreferencesDlg) w).OK_Button_actionPerformed(null);
			});
			SwingUtilities.invokeAndWait(() -> frame.Preferences_MenuItem_actionPerformed(null));

			ResourceBundle console = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", Locale.JAPAN);
			// Labels are compared with the Japanese resource bundles of the console, node display
			// and tree table.
			assertEquals(console.getString("Help"), frame.menubar.getHelpMenuItem().getText());
			assertEquals(console.getString("Run_transfer"), frame.xttToolBar.runToolButton.getToolTipText());
			assertEquals(ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", Locale.JAPAN).getString("Template"),
				frame.getBottomPanel().getTitleAt(0));
			assertEquals(ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", Locale.JAPAN).getString("Content"),
				frame.getTreeTable().getColumnModel().getColumn(1).getHeaderValue());
			// Relabelling the window does not mark it as changed.
			assertFalse(frame.getTitle().endsWith("*"));

			final String[] title = new String[1];
			answer(TreeOperationOptionDlg.class, w -> {
				title[0] = ((Dialog) w).getTitle();
				((TreeOperationOptionDlg) w).Cancel_Button_actionPerformed(null);
			});
			SwingUtilities.invokeAndWait(() -> frame.TreeOperation_MenuItem_actionPerformed(null));
			assertEquals(ResourceBundle.getBundle("com.dravaza.preferences.resource.Res", Locale.JAPAN).getString("Tree_Operation"), title[0]);

			// The choice is also written to the config file's language attribute.
			assertEquals("2", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(CorePreferences.getConfigName())).getDocumentElement().getAttribute("language"));
		} finally {
			// English is set back and saved even if an assertion fails, so later tests see English
			// labels.
			SwingUtilities.invokeAndWait(() -> LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(frame, Locale.US)));
			CorePreferences.setLanguageChoice(LocaleManager.ENGLISH);
			frame.px.save();
		}
	}

	@Test
	public void theChoiceShowsTheLanguageWhenOneBeforeItIsDisabled() throws Exception {
		// a launcher without Traditional Chinese: English, Japanese, Simplified Chinese
		LocaleManager.setLanguageEnableArray(new boolean[] {true, false, true, true});
		try {
			answer(PreferencesDlg.class, w -> {
				// Index 2 is Simplified Chinese once Traditional Chinese is disabled, and the
				// combo must report that choice as CHINA rather than as its position.
				find(w, LocaleComboBox.class, c -> true).setSelectedIndex(2);
				((PreferencesDlg) w).OK_Button_actionPerformed(null);
			});
			SwingUtilities.invokeAndWait(() -> frame.Preferences_MenuItem_actionPerformed(null));
			final short[] shown = {-1};
			answer(PreferencesDlg.class, w -> {
				shown[0] = find(w, LocaleComboBox.class, c -> true).getSelectedLanguageChoice();
				((PreferencesDlg) w).Cancel_Button_actionPerformed(null);
			});
			SwingUtilities.invokeAndWait(() -> frame.Preferences_MenuItem_actionPerformed(null));
			assertEquals(LocaleManager.CHINA, shown[0]);
		} finally {
			// Both the enabled languages and English are set back, then saved.
			LocaleManager.setLanguageEnableArray(ToolInfo.getLanguageEnable());
			SwingUtilities.invokeAndWait(() -> LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(frame, Locale.US)));
			CorePreferences.setLanguageChoice(LocaleManager.ENGLISH);
			frame.px.save();
		}
	}
}
