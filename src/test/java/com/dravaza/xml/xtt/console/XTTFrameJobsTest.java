package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.UserSteps.choose;
import static com.dravaza.xml.xtt.console.XTTUser.answer;
import static com.dravaza.xml.xtt.console.XTTUser.edt;
import static com.dravaza.xml.xtt.console.XTTUser.menu;
import static com.dravaza.xml.xtt.console.XTTUser.menuItem;
import static com.dravaza.xml.xtt.console.XTTUser.popup;
import static com.dravaza.xml.xtt.console.XTTUser.row;
import static com.dravaza.xml.xtt.console.XTTUser.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.ShowErrorDlg;
import com.dravaza.ut.ShowOptionsDlg;
import com.dravaza.ut.UserSteps;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.display.AttributeMainPanel;
import com.dravaza.xml.node.display.ElementDisplayPanel;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.node.display.QueryPanel;
import com.dravaza.xml.node.display.TemplateMainPanel;
import com.dravaza.xml.node.display.TemplatePanel;
import com.dravaza.xml.xtt.dlg.LoginDlg;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runners.MethodSorters;

/**
 * The XTT window as a user uses it, from the start command on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XTTFrameJobsTest {

	@ClassRule
	public static TestRule noHang = UserSteps.closeUnansweredDialogs(30);

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The frame that main made, set once in start and shared by every test.
	 */
	private static XTTFrame f;
	/**
	 * Recorded inside the login handler while the dialog is up, so that job1 can check afterwards
	 * what the window looked like at that moment.
	 */
	private static boolean loginOverWindow;

	/** The start command: the window, then the login dialog, which the user cancels. */
	@BeforeClass
	public static void start() throws Exception {
		// The streams are saved so they can be put back after main, whatever main sets them to.
		PrintStream out = System.out, err = System.err;
		// The handler is registered before main runs, because main shows the login dialog.
		cancelLogin();
		// xtt is the start class of the program, in the default package
		Class.forName("xtt").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		System.setOut(out);
		System.setErr(err);
		// XTTFrame.frame is the static field through which the frame that main made is reached.
		f = XTTFrame.frame;
	}

	private static void cancelLogin() {
		UserSteps.answer(LoginDlg.class, (Window w) -> {
			// Becomes true only if, when the login dialog appears, the frame is already showing
			// with no template, an empty tree table and its own menu bar.
			loginOverWindow = XTTFrame.frame.isShowing() && XTTFrame.frame.root == null
					&& XTTFrame.frame.getTreeTable().getRowCount() == 0 && XTTFrame.frame.getJMenuBar() == XTTFrame.frame.menubar;
			UserSteps.find(w, AbstractButton.class, b -> "Cancel".equals(b.getText())).doClick();
		});
	}

	private static Vector children(XTTTreeNodeInterface xtt) {
		// Child names in order, so a tree compares as a list string such as [b, element].
		Vector names = new Vector();
		for (Object child : xtt.getChildren())
			names.add(child.toString());
		return names;
	}

	/** A new template with its root element "doc" selected. */
	private QueryElement newDocument() throws Exception {
		// Insert-as-child comes first, so the element made after New becomes a child of the
		// template root. Name edits take effect only when the selection leaves the node, as the
		// refused name in job3 shows, so the selection goes to root and back to doc.
		edt(() -> f.xttToolBar.insertAsChildToggleButton.doClick());
		edt(() -> f.xttToolBar.newToolButton.doClick());
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		QueryElement doc = (QueryElement) f.root.getChildren().get(0);
		name("doc");
		select(f.root);
		select(doc);
		return doc;
	}

	/** Types the name of the selected element. */
	private void name(String name) throws Exception {
		// Tab 0 is the main panel, which is an ElementMainPanel only while an element is selected.
		edt(() -> ((ElementMainPanel) f.getBottomPanel().getComponentAt(0)).elementNameTextField.setText(name));
	}

	/** Chooses the item of the combo that edits the row of a display settings table. */
	private void pick(JTable display, int row, int item) throws Exception {
		// Editing column 1 brings up a combo; picking an index sets that row's value. For example,
		// in job3 row 4 with item 2 reads back as getValue((short) 4) equal to "1".
		edt(() -> display.editCellAt(row, 1));
		edt(() -> ((JComboBox) display.getEditorComponent()).setSelectedIndex(item));
	}

	/** Closes the template without saving it. */
	private void discard() throws Exception {
		// Registered before the close so that the save question is answered No.
		answer(ShowOptionsDlg.class, "No");
		edt(() -> f.Close_MenuItem_actionPerformed(null));
		assertNull(f.root);
	}

	@Test
	public void job1StartShowsWindowThenLogin() throws Exception {
		// Relies on start having run the login handler. The flag stays false if the dialog came
		// before the frame was showing or while a template was loaded.
		assertTrue(loginOverWindow);
		assertTrue(f.isShowing());
		assertNull(f.conn);
		assertEquals(0, f.getTreeTable().getRowCount());
	}

	@Test
	public void job1bLoginWithNoDatabaseListed() throws Exception {
		String dmconfig = System.getProperty("dmconfig.dir");
		// An empty folder means no database is listed; finally restores the property even when the
		// connect step fails.
		System.setProperty("dmconfig.dir", dir.newFolder().getPath());
		// Both handlers are armed before connecting: the login dialog is answered Ok, and the
		// refusal that follows is captured.
		AtomicReference<String> refused = answer(ShowErrorDlg.class, "OK");
		answer(LoginDlg.class, "Ok");
		try {
			edt(() -> f.connectMenuitem_actionPerformed(null));
		} finally {
			System.setProperty("dmconfig.dir", dmconfig);
		}
		assertTrue(refused.get(), refused.get().startsWith("database  not found"));
		assertNull(f.conn);
	}

	@Test
	public void job2AddAsChildOrSibling() throws Exception {
		QueryElement doc = newDocument();
		// The attribute is added from the menu and the element from the popup, both as children of
		// doc; the popup leaves the new element selected.
		menu("Add Attribute");
		select(doc);
		popup(doc, "Element");
		QueryElement element = (QueryElement) doc.getChildren().get(1);
		assertEquals(row(element), f.getTreeTable().getSelectedRow());
		// With insert-as-next on, the next attribute is made as a sibling of the selected element.
		edt(() -> f.xttToolBar.insertAsNextToggleButton.doClick());
		edt(() -> f.xttToolBar.attributeToolButton.doClick());
		// a sibling attribute of the element goes before the elements
		assertEquals("[attribute, attribute1, element]", children(doc).toString());
		// Insert-as-next is still on, so an element added beside doc would give the template root
		// a second element, which is refused.
		AtomicReference<String> refused = answer(ShowErrorDlg.class, "OK");
		select(doc);
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		assertTrue(refused.get().startsWith("Only one sub element"));
		discard();
	}

	@Test
	public void job3EditInTheTabs() throws Exception {
		QueryElement doc = newDocument();
		edt(() -> f.xttToolBar.attributeToolButton.doClick());
		Attribute att = (Attribute) doc.getChildren().get(0);
		select(doc);
		ElementMainPanel main = (ElementMainPanel) f.getBottomPanel().getComponentAt(0);
		// The invalid name 1st is checked only when the selection moves, and the refusal keeps doc
		// selected.
		edt(() -> main.elementNameTextField.setText("1st"));
		AtomicReference<String> refused = answer(ShowErrorDlg.class, "OK");
		select(att);
		assertEquals("Element name cannot start with 1", refused.get());
		assertEquals(row(doc), f.getTreeTable().getSelectedRow());
		edt(() -> main.elementNameTextField.setText("order"));
		// The text refers to query q before doc's query has a name.
		edt(() -> main.textValueTextArea.setText("$q.ID"));
		select(att);
		AttributeMainPanel attPanel = (AttributeMainPanel) f.getBottomPanel().getComponentAt(0);
		edt(() -> attPanel.attributeNameTextField.setText("id"));
		edt(() -> attPanel.valueTextArea.setText("$q.ID"));
		select(doc);
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		QueryElement child = (QueryElement) doc.getChildren().get(1);
		// The child's text and command refer to q in both the $q.ID and ${q.ID} forms.
		edt(() -> ((ElementMainPanel) f.getBottomPanel().getComponentAt(0)).textValueTextArea.setText("q: $q.ID of ${q.ID}"));
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		edt(() -> ((QueryPanel) f.getBottomPanel().getComponentAt(1)).Command_Field.setText("select qty from T where ID = $q.ID"));
		select(doc);
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		QueryPanel query = (QueryPanel) f.getBottomPanel().getComponentAt(1);
		// Naming doc's query q makes the earlier references valid without changing them.
		edt(() -> query.Name_TextField.setText("q"));
		edt(() -> query.Command_Field.setText("SELECT ID FROM T"));
		edt(() -> f.getBottomPanel().setSelectedIndex(2));
		JTable display = ((ElementDisplayPanel) f.getBottomPanel().getComponentAt(2)).table;
		pick(display, 4, 2);
		// naming the query leaves the references below it; renaming it carries each reference along, and Undo takes that back
		assertEquals("$q.ID", att.getValue());
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		// The rename is checked after select(att) moves the selection off the query tab.
		edt(() -> ((QueryPanel) f.getBottomPanel().getComponentAt(1)).Name_TextField.setText("b"));
		select(att);
		assertEquals("b $b.ID q: $b.ID of ${b.ID} select qty from T where ID = $b.ID",
				doc.getQueryName() + " " + att.getValue() + " " + child.getTextValue() + " " + child.getCommand());
		menu("Undo");
		select(f.root);
		TemplateMainPanel template = (TemplateMainPanel) f.getBottomPanel().getComponentAt(0);
		// Root-level edits follow: the header, the encoding combo, and on tab 1 a parameter named
		// since with default 2000.
		edt(() -> template.headerTextPane.setText("made by a test"));
		edt(() -> UserSteps.find(template, JComboBox.class, c -> true).setSelectedItem("UTF-8"));
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		JTable parameters = ((TemplatePanel) f.getBottomPanel().getComponentAt(1)).table;
		edt(() -> parameters.setValueAt("since", 0, 0));
		edt(() -> parameters.setValueAt("2000", 0, 1));
		select(doc);
		assertEquals("order q SELECT ID FROM T $q.ID 1", doc.getLocalName() + " " + doc.getQueryName() + " "
				+ doc.getCommand() + " " + doc.getTextValue() + " " + doc.getValue((short) 4));
		assertEquals("id $q.ID", att.getName() + " " + att.getValue());
		// getParameterObjects prints the parameter as $since.
		assertEquals("made by a test UTF-8 [$since]", f.root.getHeader() + " " + f.root.getEncoding() + " " + f.root.getParameterObjects());
		discard();
	}

	@Test
	public void job4RemoveMoveCopyPasteConvert() throws Exception {
		QueryElement doc = newDocument();
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		select(doc);
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		// The second element goes after the first; once it is named b and moved up, it comes
		// first.
		name("b");
		edt(() -> f.xttToolBar.upToolButton.doClick());
		assertEquals("[b, element]", children(doc).toString());
		QueryElement b = (QueryElement) doc.getChildren().get(0);
		QueryElement element = (QueryElement) doc.getChildren().get(1);
		// The paste puts a copy of b inside element, and cutting b then removes the original from
		// doc, so only the copy remains.
		popup(b, "Copy");
		popup(element, "Paste");
		assertEquals("[b]", children(element).toString());
		popup(b, "Cut");
		assertEquals("[element]", children(doc).toString());
		QueryElement copy = (QueryElement) element.getChildren().get(0);
		// Each change puts a node of the other type at the same position, as the instanceof checks
		// show.
		popup(copy, "Change to ATTRIBUTE");
		assertTrue(element.getChildren().get(0) instanceof Attribute);
		popup((Attribute) element.getChildren().get(0), "Change to ELEMENT");
		assertTrue(element.getChildren().get(0) instanceof QueryElement);
		// Removing the only child leaves its parent element selected.
		edt(() -> f.xttToolBar.removeToolButton.doClick());
		assertEquals("[]", children(element).toString());
		assertEquals(row(element), f.getTreeTable().getSelectedRow());
		discard();
	}

	@Test
	public void job4bDuplicateQueryNameRefused() throws Exception {
		QueryElement doc = newDocument();
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		select(doc);
		edt(() -> f.xttToolBar.elementToolButton.doClick());
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		// The second child, b, takes the name q first; a is then given the same name.
		edt(() -> ((QueryPanel) f.getBottomPanel().getComponentAt(1)).Name_TextField.setText("q"));
		select(doc);
		QueryElement a = (QueryElement) doc.getChildren().get(0);
		QueryElement b = (QueryElement) doc.getChildren().get(1);
		select(a);
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		edt(() -> ((QueryPanel) f.getBottomPanel().getComponentAt(1)).Name_TextField.setText("q"));
		AtomicReference<String> refused = answer(ShowErrorDlg.class, "OK");
		// Moving away runs the duplicate check: a keeps no name, while b keeps q.
		select(doc);
		assertEquals("This query name is duplicate", refused.get());
		assertEquals("|q", a.getQueryName() + "|" + b.getQueryName());
		edt(() -> ((QueryPanel) f.getBottomPanel().getComponentAt(1)).Name_TextField.setText(""));
		discard();
	}

	/** The values of the template that its file keeps. */
	private String values() {
		// Joins values of root, doc, the attribute and v with |, so that one string compare covers
		// what job5 reads and writes. getValue with a short picks a display setting by index:
		// doc's index 7 reads 2 from null_handling="2", a's index 6 reads 1 from lo_mode="1", and
		// root's index 2 reads 1 from linebreak="1".
		QueryElement doc = (QueryElement) f.root.getChildren().get(0);
		Attribute a = (Attribute) doc.getChildren().get(0);
		QueryElement v = (QueryElement) doc.getChildren().get(1);
		return f.root.getEncoding() + "|" + f.root.getHeader() + "|" + f.root.getParameterObjects() + "="
				+ f.root.get_dtmDefault().getValueAt(0, 1) + "|" + f.root.getValue((short) 2) + "|" + doc.getQueryName() + "="
				+ doc.getDisplayCommand() + "|" + doc.getValue((short) 7) + "|" + a.getName() + "=" + a.getValue() + "|"
				+ a.getValue((short) 6) + "|" + v.getLocalName() + "=" + v.getTextValue();
	}

	@Test
	public void job5SaveOpenAndClose() throws Exception {
		File made = new File(dir.getRoot(), "made.xtt");
		// The file is written as UTF-8 but declares encoding UTF-16LE for the template. It holds
		// an escaped header with non-ASCII text, a quoted default, and a command and an attribute
		// value that contain character references.
		Files.write(made.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<xtt:template xmlns:xtt=\"urn:schema-dbmaker-com:xml-template\" encoding=\"UTF-16LE\" xtt:linebreak=\"1\">\n"
				+ "<xtt:header>Kopf \u65e5\u672c\n&lt;&amp;&gt;</xtt:header>\n"
				+ "<xtt:parameter name=\"p\" default=\"d &quot;x&quot;\"/>\n"
				+ "<doc xtt:query=\"q\" xtt:command=\"SELECT A&#xA;FROM T WHERE B = 'a&amp;b'\" xtt:null_handling=\"2\">\n"
				+ "  <xtt:attribute name=\"a\" value=\"two&#x20;&#x20;words&#xA;and a line\" xtt:lo_mode=\"1\"/>\n"
				+ "  <v xtt:textvalue=\"$q.A &lt; 3\"/>\n</doc>\n</xtt:template>").getBytes("UTF-8"));
		choose(made);
		edt(() -> f.xttToolBar.openToolButton.doClick());
		// After reading, references are resolved: &#xA; becomes a line feed, &#x20;&#x20; two
		// spaces, and &quot; a quote.
		String read = "UTF-16LE|Kopf \u65e5\u672c\n<&>|[$p]=d \"x\"|1|q=SELECT A\nFROM T WHERE B = 'a&b'|2|a=two  words\nand a line|1|v=$q.A < 3";
		assertEquals(read, values());
		// A file that has just been opened is unmodified, so the title has no trailing *.
		assertFalse(f.getTitle().endsWith("*"));

		QueryElement v = (QueryElement) ((QueryElement) f.root.getChildren().get(0)).getChildren().get(1);
		select(v);
		name("w");
		select(f.root);
		// Renaming v marks the template modified in both the title and the toolbar combo.
		assertTrue(f.getTitle().endsWith("*"));
		assertTrue(((String) f.xttToolBar.xttComboBox.getSelectedItem()).endsWith("*"));
		File file = new File(dir.getRoot(), "saved.xtt");
		// The file is chosen ahead of the Save As action that asks for it; the new title then ends
		// with its path.
		choose(file);
		menu("Save As");
		assertTrue(f.getTitle().endsWith(" - " + file.getAbsolutePath()));

		select(v);
		name("x");
		// Cancel on the save question keeps the template open with its unsaved rename to x.
		AtomicReference<String> asked = answer(ShowOptionsDlg.class, "Cancel");
		edt(() -> f.xttToolBar.closeToolButton.doClick());
		assertEquals("Save changes to " + file.getAbsolutePath() + " ?", asked.get());
		assertEquals("x", v.getLocalName());
		// discard answers No, so x is never written and the file keeps w.
		discard();

		choose(file);
		edt(() -> f.xttToolBar.openToolButton.doClick());
		// The reopened file has the saved name w, and every other value is as first read.
		assertEquals(read.replace("v=", "w="), values());
		edt(() -> f.xttToolBar.closeToolButton.doClick());
	}

	@Test
	public void job5bOpenResolvesNoEntity() throws Exception {
		Files.write(dir.newFile("head.txt").toPath(), "made by the sender".getBytes());
		File sent = dir.newFile("sent.xtt");
		// The DOCTYPE declares an external entity that points at head.txt. Opening must refuse the
		// file with a message naming DOCTYPE and leave no template, instead of putting the file's
		// text into the header.
		Files.write(sent.toPath(), ("<!DOCTYPE xtt:template [<!ENTITY h SYSTEM \"head.txt\">]>\n<xtt:template "
				+ "xmlns:xtt=\"urn:schema-dbmaker-com:xml-template\"><xtt:header>&h;</xtt:header><doc/></xtt:template>").getBytes());
		AtomicReference<String> refused = answer(ShowErrorDlg.class, "OK");
		choose(sent);
		edt(() -> f.xttToolBar.openToolButton.doClick());
		assertNull(f.root);
		assertTrue(refused.get(), refused.get().contains("DOCTYPE"));
	}

	@Test
	public void job6UndoEachEdit() throws Exception {
		QueryElement doc = newDocument();
		edt(() -> f.xttToolBar.attributeToolButton.doClick());
		Attribute att = (Attribute) doc.getChildren().get(0);
		edt(() -> ((AttributeMainPanel) f.getBottomPanel().getComponentAt(0)).valueTextArea.setText("v"));
		select(f.root);
		edt(() -> f.getBottomPanel().setSelectedIndex(1));
		JTable table = ((TemplatePanel) f.getBottomPanel().getComponentAt(1)).table;
		// Two edits of the same cell make two undo steps, first p and then q.
		edt(() -> table.setValueAt("p", 0, 0));
		edt(() -> table.setValueAt("q", 0, 0));
		edt(() -> ((JComboBox) UserSteps.find(f.getBottomPanel().getComponentAt(0), JComboBox.class, c -> true)).setSelectedItem("UTF-8"));
		edt(() -> table.setRowSelectionInterval(0, 0));
		// Delete on the selected parameter row removes it.
		edt(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		assertEquals("[]", f.root.getParameterObjects().toString());
		select(doc);
		edt(() -> f.getBottomPanel().setSelectedIndex(2));
		JTable display = ((ElementDisplayPanel) f.getBottomPanel().getComponentAt(2)).table;
		pick(display, 0, 1);
		edt(() -> f.getBottomPanel().setSelectedIndex(0));
		edt(() -> ((ElementMainPanel) f.getBottomPanel().getComponentAt(0)).elementNameTextField.setText("root"));
		select(f.root);

		// Each Undo reverts one edit, newest first, and brings back the node and tab where that
		// edit was made, as the asserts on the selected row and tab index show.
		menu("Undo");
		assertEquals("doc", doc.getLocalName());
		assertEquals(0, f.getBottomPanel().getSelectedIndex());
		menu("Undo");
		assertEquals("", doc.getValue((short) 0));
		assertEquals(row(doc), f.getTreeTable().getSelectedRow());
		menu("Undo");
		assertEquals("[$q]", f.root.getParameterObjects().toString());
		assertEquals(1, f.getBottomPanel().getSelectedIndex());
		menu("Undo");
		// The encoding was empty before the combo set UTF-8.
		assertEquals("", f.root.getEncoding());
		menu("Undo");
		assertEquals("[$p]", f.root.getParameterObjects().toString());
		assertTrue(menuItem("Undo").isEnabled());
		menu("Undo");
		assertEquals("[]", f.root.getParameterObjects().toString());
		menu("Undo");
		assertEquals("", att.getValue());
		assertEquals(0, f.getBottomPanel().getSelectedIndex());
		// the first edit was naming the new element
		menu("Undo");
		assertEquals("element", doc.getLocalName());
		// No earlier edit is left, so the item is disabled.
		assertFalse(menuItem("Undo").isEnabled());
		discard();
	}

	@Test
	public void job7TogglesAndGeometryKept() throws Exception {
		// The size and four toggle states are changed here and then read back from a second frame.
		edt(() -> f.setSize(820, 640));
		edt(() -> f.xttToolBar.replaceToggleButton.doClick());
		edt(() -> f.xttToolBar.insertAsNextToggleButton.doClick());
		edt(() -> f.xttToolBar.attributeToggleButton.doClick());
		edt(() -> f.xttToolBar.showAgainToggleButton.doClick());
		int divider = f.getHorizontalDividerLocation();

		// the next start reads the config file again
		Field self = PreferencesXml.class.getDeclaredField("self");
		self.setAccessible(true);
		// self is static, so null is both the target object and the new value.
		self.set(null, null);
		// Making a frame sets XTTFrame.frame to it, which the next line reads.
		edt(() -> new XTTFrame());
		XTTFrame next = XTTFrame.frame;
		// The size and divider of the first frame are expected, with replace, insert-as-next and
		// attribute on, and show-again off after its click.
		assertEquals("820x640 " + divider + " link sibling attribute false",
				next.getWidth() + "x" + next.getHeight() + " " + next.getHorizontalDividerLocation()
				+ (next.xttToolBar.replaceToggleButton.isSelected() ? " link" : " add")
				+ (next.xttToolBar.insertAsNextToggleButton.isSelected() ? " sibling" : " child")
				+ (next.xttToolBar.attributeToggleButton.isSelected() ? " attribute" : " element")
				+ " " + next.xttToolBar.showAgainToggleButton.isSelected());
		// Only the second frame is disposed; f stays open for any test that follows.
		edt(() -> next.dispose());
	}
}
