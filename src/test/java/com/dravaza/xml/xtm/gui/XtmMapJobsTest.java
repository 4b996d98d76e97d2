/*
 * Drives the XTM map editor through its menu handlers and modal dialogs as a user would, and
 * checks each result by reading the map's tree table back as text. Class setup makes sure
 * target/dmconfig.ini has sections for two databases, recreates them (one with ORDERS and
 * CUSTOMERS, one with a password and no tables) and opens one frame that every test shares,
 * cleared before each test. The dialog helpers hand a handler to UserSteps.answer before the menu
 * action that shows the dialog is run on the event thread. dump renders the tree table as depth,
 * node and XPath per row, and most assertions compare those strings.
 */
package com.dravaza.xml.xtm.gui;

import static com.dravaza.ut.UserSteps.answer;
import static com.dravaza.ut.UserSteps.choose;
import static com.dravaza.ut.UserSteps.closeUnansweredDialogs;
import static com.dravaza.ut.UserSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.tree.MultipleTransferableItems;
import com.dravaza.ut.ShowErrorDlg;
import com.dravaza.ut.ShowInformationDlg;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetailDlg;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDlg;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmTableNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.rules.TemporaryFolder;

/**
 * The XTM editor's jobs, done in XTMFrame as a user does them, on a
 * database of the database maker's driver (H2 behind the stand-in) in target/.
 */
public class XtmMapJobsTest {

	/**
	 * Data source of the database that has the ORDERS and CUSTOMERS tables; the connect node shows
	 * it as its text, so it is also the row name that tables are dropped on.
	 */
	private static final String DS = "jdbc:dbmaker:XTMDB";

	@ClassRule
	public static TestRule noHang = closeUnansweredDialogs(30);

	/**
	 * Created once on the event thread in openFrame and shared by all tests; noMapOpen clears its
	 * map before each one.
	 */
	private static XTMFrame frame;

	private static XTMMenubar menu;

	/**
	 * Each test gets a fresh directory for its XML, schema, map and SQL files, so tests cannot see
	 * each other's files.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void openFrame() throws Exception {
		// Sections already present are kept as they are, and only missing ones are appended, so
		// repeated runs do not duplicate them; a file that already has only [XTMDB] gains just
		// [XTMPWDB].
		File target = new File("target").getAbsoluteFile();
		File ini = new File(target, "dmconfig.ini");
		String text = ini.exists() ? new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8) : "";
		for (String db : new String[] { "XTMDB", "XTMPWDB" })
			if (!text.contains("[" + db + "]"))
				text += "\n[" + db + "]\nDB_DBDIR = " + target + "\nDB_USRID = SYSADM\n";
		Files.write(ini.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Removes the database files of an earlier run so that the CREATE TABLE statements below
		// start from empty databases.
		new File(target, "XTMDB.mv.db").delete();
		new File(target, "XTMPWDB.mv.db").delete();
		// Loads the driver class so that DriverManager can serve the jdbc:dbmaker URLs below.
		Class.forName("dbmaker.sql.JdbcOdbcDriver");
		// a database with a password and no tables
		DriverManager.getConnection("jdbc:dbmaker:XTMPWDB", "SYSADM", "xtm").close();
		// The tests depend on these shapes: ORDERS has four columns, shown as four column rows,
		// and the data source has exactly two tables.
		try (Connection c = DriverManager.getConnection(DS, "SYSADM", "")) {
			c.createStatement().execute("CREATE TABLE ORDERS(ID INT, CUSTOMER VARCHAR(20), ITEM VARCHAR(20), QTY INT)");
			c.createStatement().execute("CREATE TABLE CUSTOMERS(NAME VARCHAR(20), CITY VARCHAR(20))");
		}
		// The frame is built and shown on the event thread; menu is kept so tests can call its
		// action handlers directly.
		SwingUtilities.invokeAndWait(() -> {
			frame = new XTMFrame();
			frame.setVisible(true);
			menu = frame.getXTMMenuBar();
		});
	}

	@AfterClass
	public static void closeFrame() {
		frame.dispose();
	}

	@Before
	public void noMapOpen() throws Exception {
		// Closes whatever map the previous test left open, so each test begins with its own New or
		// Open.
		edt(() -> frame.clear());
	}

	/**
	 * invokeAndWait returns only after the runnable finishes, which includes any modal dialog it
	 * opens, so a dialog's answer must be set up before this is called.
	 */
	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * The current map's state; after Close it is null, as saveAsCloseOpenRecentFilesAndRefresh
	 * checks.
	 */
	private static XtmInfo info() {
		return frame.getXtmInfo();
	}

	private File file(String name, String text) throws Exception {
		File f = new File(dir.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * One order whose id and customer attributes and item and qty elements line up by name with
	 * the four ORDERS columns; a new file is written on each call.
	 */
	private File orders() throws Exception {
		return file("orders.xml", "<orders><order id=\"1\" customer=\"Ann\"><item>apple</item><qty>3</qty></order></orders>");
	}

	/**
	 * The same as the four-argument form with an empty password.
	 */
	private void newMap(String schema, String driver, String ds) throws Exception {
		newMap(schema, driver, ds, "");
	}

	/** File > New: the workspace, OK. */
	private void newMap(String schema, String driver, String ds, String password) throws Exception {
		// The workspace answer is set up first because New shows that dialog modally while the
		// menu action runs.
		workspace(schema, driver, ds, password);
		edt(() -> menu.newMenuitem_actionPerformed(null));
	}

	/** The schema, then driver, data source and user as the dialog offers them, the password, OK. */
	private static void workspace(final String schema, final String driver, final String ds, final String password) {
		answer(WorkspaceDlg.class, w -> {
			// The path is typed into the text field inside the FilePathField, and postActionEvent
			// fires its action listeners as pressing Enter would, so the dialog reacts to the new
			// schema.
			JTextField path = find(find(w, FilePathField.class, f -> true), JTextField.class, t -> true);
			path.setText(schema);
			path.postActionEvent();
			// With a null driver the dialog's driver and user are left as it offers them.
			if (driver != null) {
				// The driver combo is told apart from the data-source combo by its first item,
				// which is not a String; the loop selects the last item whose text matches, and
				// with no match the selection stays.
				JComboBox drivers = find(w, JComboBox.class, c -> c.getItemCount() > 0 && !(c.getItemAt(0) instanceof String));
				for (int i = 0; i < drivers.getItemCount(); i++)
					if (drivers.getItemAt(i).toString().equals(driver))
						drivers.setSelectedIndex(i);
			}
			// The data-source combo is the one that is empty or holds Strings.
			find(w, JComboBox.class, c -> c.getItemCount() == 0 || c.getItemAt(0) instanceof String).setSelectedItem(ds);
			if (driver != null)
				find(w, JTextField.class, t -> t.getText().length() == 0 && t.isEditable()).setText("SYSADM");
			find(w, JPasswordField.class, t -> true).setText(password);
			find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
	}

	/** Operations > Insert (or a node's Properties): a table of the data source or an SQL statement, OK; Cancel if refused. */
	private static void nodeDialog(final String table, final String sql) {
		answer(XtmNodeDlg.class, w -> {
			if (table != null) {
				find(w, AbstractButton.class, b -> b.getText().startsWith("Table")).doClick();
				JComboBox tables = find(w, JComboBox.class, c -> true);
				for (int i = 0; i < tables.getItemCount(); i++)
					if (tables.getItemAt(i).toString().equals(table))
						tables.setSelectedIndex(i);
			} else {
				find(w, AbstractButton.class, b -> b.getText().startsWith("Customized")).doClick();
				find(w, JTextArea.class, t -> t.isEnabled() && t.isEditable()).setText(sql);
			}
			find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
			// A dialog still showing after Ok means its input was refused; Cancel closes it so the
			// action that opened it can return.
			if (w.isShowing())
				find(w, AbstractButton.class, b -> "Cancel".equals(b.getText())).doClick();
		});
	}

	/** Run: saved as the SQL script. */
	private static void script(final File sql) throws Exception {
		answer(ExecuteXtmDlg.class, w -> {
			find(w, AbstractButton.class, b -> "Save as SQL script".equals(b.getText())).doClick();
			// The handler is called directly, so the dialog does its work even though the test
			// never presses a button.
			find(w, JTextField.class, t -> t.isEnabled() && t.getText().length() == 0).setText(sql.getPath());
			((ExecuteXtmDlg) w).okButton_actionPerformed(null);
		});
		answer(ShowInformationDlg.class, w -> w.dispose());
		edt(() -> menu.runMenuitem_actionPerformed(null));
	}

	/** The node's Properties. */
	private static void properties(String text) throws Exception {
		// Selection and handler are in separate calls so the row is selected before the handler
		// reads the last selected node; any node that is not a table node is cast to a statement
		// node.
		edt(() -> info().xtmTree.setRowSelectionInterval(row(text), row(text)));
		edt(() -> {
			Object node = info().xtmTree.getLastSelectedPathComponent();
			if (node instanceof XtmTableNode)
				((XtmTableNode) node).propertiesMenuitem_actionPerformed(null);
			else
				((XtmPreparedStatementNode) node).propertiesMenuitem_actionPerformed(null);
		});
	}

	/**
	 * Returns the first row whose column 0 text matches, so with several "param" rows the first
	 * one wins; a missing row fails with the whole map in the message.
	 */
	private static int row(String text) {
		XtmTreeTable tt = info().xtmTree;
		for (int i = 0; i < tt.getRowCount(); i++)
			if (text.equals(String.valueOf(tt.getValueAt(i, 0))))
				return i;
		throw new AssertionError("no row " + text + dump());
	}

	/** The map as the tree table shows it: depth, node, XPath per row. */
	private static String dump() {
		XtmTreeTable tt = info().xtmTree;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tt.getRowCount(); i++)
			sb.append('\n').append(tt.getTree().getPathForRow(i).getPathCount()).append(' ').append(tt.getValueAt(i, 0))
				.append(" | ").append(tt.getValueAt(i, 1));
		return sb.toString();
	}

	/** A drop on a row, with what the XML or database tree hands out when the drag starts. */
	private static void drop(TreeNode dragged, String onRow) throws Exception {
		edt(() -> {
			XtmTreeTable tt = info().xtmTree;
			MultipleTransferableItems items = new MultipleTransferableItems();
			items.add(dragged);
			tt.setTransferable(items);
			Rectangle r = tt.getCellRect(row(onRow), 0, true);
			DropTarget target = tt.getDropTarget();
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(r.x + 5, r.y + 5),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE));
			// Clearing the transferable keeps a later drop from reusing this node.
			tt.setTransferable(null);
		});
	}

	/**
	 * The path starts below the root element and names attributes without @, so "order/customer"
	 * reaches the customer attribute of order.
	 */
	private static TreeNode xmlNode(String path) {
		AbstractXmlMutableTreeNode node = info().xmlRoot;
		for (String name : path.split("/"))
			node = ((ElementNode) node).searchChild(name);
		return node;
	}

	/**
	 * Table children of the database node are named as owner.table, for example "PUBLIC.ORDERS".
	 */
	private static TreeNode dbTable(String name) {
		for (int i = 0; i < info().dbNode.getChildCount(); i++)
			if (info().dbNode.getChildAt(i).toString().equals(name))
				return info().dbNode.getChildAt(i);
		throw new AssertionError("no table " + name);
	}

	private void saveAs(final File f) throws Exception {
		// The file chooser is looked up inside whatever dialog Save As shows, given the file and
		// approved.
		answer(JDialog.class, w -> {
			JFileChooser chooser = find(w, JFileChooser.class, c -> true);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
		edt(() -> menu.saveasMenuitem_actionPerformed(null));
	}

	/**
	 * Accepts the workspace dialog as offered, as opening a saved map needs.
	 */
	private static void okWorkspace() {
		answer(WorkspaceDlg.class, w -> find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick());
	}

	@Test
	public void startShowsMenusAndExitSavesTheGeometry() throws Exception {
		// Geometry is checked in the config file named by the dravaza.config system property after
		// the preferences are saved.
		assertEquals(4, menu.getMenuCount());
		assertTrue(find(frame, javax.swing.JToolBar.class, t -> true).isShowing());
		assertTrue(find(frame, AbstractButton.class, b -> b.getAction() == menu.getAction(XTMMenubar.NEW_FILE)).isShowing());
		edt(() -> frame.setBounds(30, 40, 820, 610));
		// what Exit does before System.exit
		edt(() -> frame.getPreferences().save());
		String config = new String(Files.readAllBytes(new File(System.getProperty("dravaza.config")).toPath()), StandardCharsets.UTF_8);
		assertTrue(config, config.contains("height=\"610\"") && config.contains("width=\"820\"") && config.contains("xpos=\"30\""));
	}

	@Test
	public void newTakesADtdXsdOrXmlAndShowsTheTreesAndTheConnectNode() throws Exception {
		File dtd = file("parts.dtd", "<!ELEMENT parts (part*)>\n<!ELEMENT part (name, part*)>\n"
			+ "<!ATTLIST part id CDATA #REQUIRED>\n<!ELEMENT name (#PCDATA)>\n");
		newMap(dtd.getPath(), null, DS);
		assertEquals("parts", info().xmlRoot.getText());
		TreeNode part = info().xmlRoot.getChildAt(0);
		// attributes first; a part inside a part is not expanded again
		assertEquals("[id, name]", java.util.Collections.list(part.children()).toString());
		// The connect node comes first, with the data source as its text and "/" as its XPath.
		assertTrue(dump(), dump().startsWith("\n2 " + DS + " | /"));
		assertTrue(info().dbNode.toString(), dbTable("PUBLIC.ORDERS").getChildCount() == 4);
		assertEquals(2, info().dbNode.getChildCount());

		edt(() -> frame.clear());
		File xsd = file("orders.xsd", "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><xsd:element name=\"orders\">"
			+ "<xsd:complexType><xsd:sequence><xsd:element name=\"order\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"item\" type=\"xsd:string\"/></xsd:sequence><xsd:attribute name=\"id\" type=\"xsd:int\"/>"
			+ "</xsd:complexType></xsd:element></xsd:sequence></xsd:complexType></xsd:element></xsd:schema>");
		newMap(xsd.getPath(), null, DS);
		// An attribute is a child named without @, while its XPath carries the @.
		assertEquals("/orders/order/@id", ((AbstractXmlMutableTreeNode) xmlNode("order/id")).getXPath());
		assertEquals("/orders/order/item", ((AbstractXmlMutableTreeNode) xmlNode("order/item")).getXPath());

		edt(() -> frame.clear());
		newMap(orders().getPath(), null, DS);
		assertEquals(orders().getPath(), info().xmlfile);
		assertEquals("/orders/order/@customer", ((AbstractXmlMutableTreeNode) xmlNode("order/customer")).getXPath());

		// a later order brings what is below its item, and new elements in the order they come
		edt(() -> frame.clear());
		newMap(file("more.xml", "<orders><order><item/></order><order><item><size/></item><qty/><note/></order></orders>").getPath(), null, DS);
		// The first order has only an empty item; qty, note and the size inside item come from the
		// second order.
		assertEquals("[item, qty, note] [size]", java.util.Collections.list(xmlNode("order").children()) + " "
			+ java.util.Collections.list(xmlNode("order/item").children()));
	}

	@Test
	public void insertATableAndAStatementEditThemThroughPropertiesAndRemoveOne() throws Exception {
		newMap(orders().getPath(), null, DS);
		// The answer is set up before Insert, which shows the node dialog.
		nodeDialog("PUBLIC.ORDERS", null);
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		// Row 0 is the connect node, so the statement is inserted beside the table; its two ?
		// placeholders give two param rows.
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "INSERT INTO CUSTOMERS VALUES (?, ?)");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		assertEquals("\n2 " + DS + " | /\n3 PUBLIC.ORDERS | \n4 ID | \n4 CUSTOMER | \n4 ITEM | \n4 QTY | "
			+ "\n3 INSERT INTO CUSTOMERS VALUES (?, ?) | \n4 param | \n4 param | ", dump());

		// right-click the statement: its row is selected and its popup offers Properties
		final JPopupMenu[] popup = new JPopupMenu[1];
		edt(() -> {
			XtmTreeTable tt = info().xtmTree;
			Rectangle r = tt.getCellRect(row("INSERT INTO CUSTOMERS VALUES (?, ?)"), 0, true);
			// A right button press with the popup trigger set; the first showing popup menu found
			// in any window is kept for the Properties click.
			tt.dispatchEvent(new MouseEvent(tt, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true,
				MouseEvent.BUTTON3));
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (popup[0] == null)
					popup[0] = find(w, JPopupMenu.class, p -> p.isShowing());
		});
		assertTrue(info().xtmTree.getLastSelectedPathComponent() instanceof XtmPreparedStatementNode);
		// The answer is set up before Properties is clicked, since that opens the node dialog
		// again.
		nodeDialog(null, "INSERT INTO CUSTOMERS (NAME) VALUES (?)");
		edt(() -> find(popup[0], AbstractButton.class, b -> "Properties".equals(b.getText())).doClick());
		assertTrue(dump(), dump().endsWith("\n3 INSERT INTO CUSTOMERS (NAME) VALUES (?) | \n4 param | "));

		// Properties of the table: another table takes its place
		nodeDialog("PUBLIC.CUSTOMERS", null);
		// The replacing table is listed after the statement, as the expected dump shows.
		edt(() -> info().xtmTree.setRowSelectionInterval(row("PUBLIC.ORDERS"), row("PUBLIC.ORDERS")));
		edt(() -> ((com.dravaza.xml.xtm.node.XtmTableNode) info().xtmTree.getLastSelectedPathComponent()).propertiesMenuitem_actionPerformed(null));
		String replaced = "\n2 " + DS + " | /\n3 INSERT INTO CUSTOMERS (NAME) VALUES (?) | \n4 param | "
			+ "\n3 PUBLIC.CUSTOMERS | \n4 NAME | \n4 CITY | ";
		assertEquals(replaced, dump());
		// Remove on a param row leaves the map unchanged.
		edt(() -> info().xtmTree.setRowSelectionInterval(row("param"), row("param")));
		edt(() -> menu.removeMenuitem_actionPerformed(null));
		assertEquals("a parameter is not removed", replaced, dump());
		// Row 1 is now the statement, so Remove takes it away together with its param row.
		edt(() -> info().xtmTree.setRowSelectionInterval(1, 1));
		edt(() -> menu.removeMenuitem_actionPerformed(null));
		assertEquals("\n2 " + DS + " | /\n3 PUBLIC.CUSTOMERS | \n4 NAME | \n4 CITY | ", dump());
	}

	@Test
	public void dropElementsAttributesAndTablesAndEditAnXPathByHand() throws Exception {
		newMap(orders().getPath(), null, DS);
		drop(dbTable("PUBLIC.ORDERS"), DS);
		// Columns match the order's children by name; INT columns get number(...) and attributes
		// get @, so ID gives number(@id) while the VARCHAR ITEM gives item.
		drop(xmlNode("order"), "PUBLIC.ORDERS");
		assertEquals("\n2 " + DS + " | /\n3 PUBLIC.ORDERS | /orders/order\n4 ID | number(@id)\n4 CUSTOMER | @customer"
			+ "\n4 ITEM | item\n4 QTY | number(qty)", dump());
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "INSERT INTO CUSTOMERS (NAME) VALUES (?)");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		// A statement with no XPath of its own takes the dropped attribute as an absolute path.
		drop(xmlNode("order/customer"), "param");
		assertEquals("/orders/order/@customer", info().xtmTree.getValueAt(row("param"), 1));
		// a column does not take a table: the drop is refused
		drop(dbTable("PUBLIC.CUSTOMERS"), "ITEM");
		// Eight rows: connect node, table, four columns, statement and param.
		assertEquals(8, info().xtmTree.getRowCount());

		edt(() -> {
			XtmTreeTable tt = info().xtmTree;
			assertTrue(tt.editCellAt(row("ITEM"), 1));
			((JTextField) tt.getEditorComponent()).setText("normalize-space(item)");
			tt.getCellEditor().stopCellEditing();
		});
		assertEquals("normalize-space(item)", info().xtmTree.getValueAt(row("ITEM"), 1));
		assertFalse("the connect node's XPath is not editable", info().xtmTree.isCellEditable(0, 1));
	}

	@Test
	public void undoAndRedoEachStep() throws Exception {
		newMap(orders().getPath(), null, DS);
		// Snapshots are taken after each of six steps, so one undo per step should walk back
		// through them in reverse.
		java.util.List<String> states = new java.util.ArrayList<String>();
		states.add(dump());
		drop(dbTable("PUBLIC.ORDERS"), DS);
		states.add(dump());
		drop(xmlNode("order"), "PUBLIC.ORDERS");
		states.add(dump());
		edt(() -> {
			XtmTreeTable tt = info().xtmTree;
			tt.editCellAt(row("QTY"), 1);
			((JTextField) tt.getEditorComponent()).setText("qty * 2");
			tt.getCellEditor().stopCellEditing();
		});
		states.add(dump());
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "INSERT INTO CUSTOMERS VALUES (?, ?)");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		states.add(dump());
		nodeDialog(null, "INSERT INTO CUSTOMERS (CITY) VALUES (?)");
		edt(() -> ((XtmPreparedStatementNode) info().xtmTree.getLastSelectedPathComponent()).propertiesMenuitem_actionPerformed(null));
		states.add(dump());
		assertTrue("Undo is offered after Properties", menu.getAction(XTMMenubar.UNDO).isEnabled());
		// Remove acts on the statement that is still selected after Properties.
		edt(() -> menu.removeMenuitem_actionPerformed(null));
		states.add(dump());
		for (int i = 1; i < states.size(); i++)
			assertFalse("step " + i + " changed nothing", states.get(i).equals(states.get(i - 1)));

		// Undo runs from the last state back to the first, then redo forward again, checking every
		// state on the way.
		for (int i = states.size() - 2; i >= 0; i--) {
			edt(() -> menu.undoMenuitem_actionPerformed(null));
			assertEquals("undo to step " + i, states.get(i), dump());
		}
		for (int i = 1; i < states.size(); i++) {
			edt(() -> menu.redoMenuitem_actionPerformed(null));
			assertEquals("redo to step " + i, states.get(i), dump());
		}
	}

	@Test
	public void saveAsCloseOpenRecentFilesAndRefresh() throws Exception {
		newMap(orders().getPath(), null, DS);
		drop(dbTable("PUBLIC.ORDERS"), DS);
		drop(xmlNode("order"), "PUBLIC.ORDERS");
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "INSERT INTO CUSTOMERS VALUES (?, ?)");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		drop(xmlNode("order/customer"), "param");
		String map = dump();
		File f = new File(dir.getRoot(), "map.xsl");
		saveAs(f);
		assertFalse(info().getDirty());
		// The first recent-file entry is the path with a two-character prefix in front.
		assertEquals(f.getPath(), menu.previousFiles[0].getText().substring(2));

		edt(() -> menu.closeMenuitem_actionPerformed(null));
		assertEquals(null, info());
		answer(JDialog.class, w -> {
			JFileChooser chooser = find(w, JFileChooser.class, c -> true);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
		okWorkspace();
		edt(() -> menu.openMenuitem_actionPerformed(null));
		assertEquals(map, dump());
		assertEquals(DS, info().datasource);

		edt(() -> menu.closeMenuitem_actionPerformed(null));
		okWorkspace();
		// Action command "0" reopens the first recent file.
		edt(() -> menu.previousFile_actionPerformed(new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, "0")));
		assertEquals(map, dump());

		// LATER is created after the map was opened, so only Refresh lets the database tree list
		// it; it is dropped in finally so later tests still see two tables.
		try (Connection c = DriverManager.getConnection(DS, "SYSADM", "")) {
			c.createStatement().execute("CREATE TABLE LATER(A INT)");
			try {
				edt(() -> menu.refreshMenuitem_actionPerformed(null));
				drop(dbTable("PUBLIC.LATER"), DS);
			} finally {
				c.createStatement().execute("DROP TABLE LATER");
			}
		}
		assertTrue(dump(), dump().endsWith("\n3 PUBLIC.LATER | \n4 A | "));
	}

	@Test
	public void preferencesConnectSectionAndJdbcDriversUsedByTheNextNew() throws Exception {
		String jar = null;
		// The last class path entry containing "h2-" is taken as the jar.
		for (String p : System.getProperty("java.class.path").split(File.pathSeparator))
			if (p.contains("h2-"))
				jar = p;
		final String h2jar = jar;
		// Any earlier entry for the driver is removed so that Add makes the only one.
		frame.getPreferences().getJdbcDrivers().removeIf(d -> d.toString().equals("org.h2.Driver"));
		answer(JdbcDriverDlg.class, w -> {
			// The detail dialog's answer is set up inside the list dialog's handler, before Add
			// opens it.
			answer(JdbcDriverDetailDlg.class, d -> {
				// the class path first, then the class name typed
				find(find(d, FilePathField.class, t -> true), JTextField.class, t -> true).setText(h2jar);
				find(d, JTextField.class, t -> true).setText("org.h2.Driver");
				// The remaining empty field takes the URL prefix.
				find(d, JTextField.class, t -> t.getText().length() == 0).setText("jdbc:h2:");
				find(d, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
			});
			find(w, AbstractButton.class, b -> "Add".equals(b.getText())).doClick();
			find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		edt(() -> menu.driversMenuitem_actionPerformed(null));
		// the driver is found in the saved preferences, where the next connection looks for its jar
		assertEquals(h2jar, dbmaker.xml.Preferences.getDriverPath("org.h2.Driver"));

		// The H2 URL points at target/XTMDB, where the map expects to find PUBLIC.CUSTOMERS.
		String h2 = "jdbc:h2:" + new File("target/XTMDB").getAbsolutePath();
		newMap(orders().getPath(), "org.h2.Driver", h2);
		assertEquals(h2, info().datasource);
		drop(dbTable("PUBLIC.CUSTOMERS"), h2);

		answer(PreferencesDlg.class, w -> {
			find(w, AbstractButton.class, b -> b.getText().startsWith("Do not write")).doClick();
			find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		edt(() -> menu.preferencesMenuitem_actionPerformed(null));
		File f = new File(dir.getRoot(), "noconnect.xsl");
		try {
			saveAs(f);
		} finally {
			// Resetting to 1 in finally means the maps later tests save keep their connect section
			// even if saving fails.
			frame.getPreferences().setPrintConnectSection((short) 1);
		}
		String xsl = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertFalse(xsl, xsl.contains("xtm:connect"));
		// Without the connect section the table element is still written, with owner and name.
		assertTrue(xsl, xsl.contains("<xtm:table owner=\"PUBLIC\" name=\"CUSTOMERS\">"));

		// reopened, the map keeps the connection remembered for it
		edt(() -> menu.closeMenuitem_actionPerformed(null));
		final Object[] shown = new Object[1];
		answer(WorkspaceDlg.class, w -> {
			// The first combo of the workspace dialog shows the driver that the reopened map
			// remembers.
			shown[0] = find(w, JComboBox.class, c -> true).getSelectedItem();
			find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		edt(() -> menu.previousFile_actionPerformed(new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, "0")));
		assertEquals("org.h2.Driver", shown[0].toString());
		assertEquals(h2, info().datasource);

		answer(JdbcDriverDlg.class, w -> {
			JList list = find(w, JList.class, l -> true);
			// The driver added above is taken to be the last in the list.
			list.setSelectedIndex(list.getModel().getSize() - 1);
			find(w, AbstractButton.class, b -> "Remove".equals(b.getText())).doClick();
			find(w, AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		edt(() -> menu.driversMenuitem_actionPerformed(null));
		assertEquals(null, dbmaker.xml.Preferences.getDriverPath("org.h2.Driver"));
	}

	@Test
	public void propertiesTheDatabaseRefusesLeaveTheNodeAndTheUndo() throws Exception {
		newMap(orders().getPath(), null, DS);
		nodeDialog("PUBLIC.ORDERS", null);
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		// Two snapshots: after the table insert, and after the statement was added.
		String table = dump();
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "INSERT INTO CUSTOMERS (NAME) VALUES (?)");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		String map = dump();
		// the table made a statement, the statement changed, to one that does not parse
		for (String node : new String[] { "PUBLIC.ORDERS", "INSERT INTO CUSTOMERS (NAME) VALUES (?)" }) {
			// Both answers are set up before Properties: the node dialog gets a statement the
			// database rejects, and the error dialog that follows is disposed.
			answer(ShowErrorDlg.class, d -> d.dispose());
			nodeDialog(null, "INSERT INTO NOSUCH VALUES (?)");
			properties(node);
			// A refused Properties leaves the map unchanged.
			assertEquals(map, dump());
		}
		// One undo leads back to the table-only map, so the refused Properties added no undo step.
		edt(() -> menu.undoMenuitem_actionPerformed(null));
		assertEquals(table, dump());
	}

	@Test
	public void aWorkspaceOnADatabaseWithAPasswordAndNoTables() throws Exception {
		newMap(orders().getPath(), null, "jdbc:dbmaker:XTMPWDB", "xtm");
		String empty = dump();
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "SELECT 1");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		String map = dump();
		// no table to make the statement
		nodeDialog("", null);
		properties("SELECT 1");
		assertEquals(map, dump());
		edt(() -> menu.undoMenuitem_actionPerformed(null));
		assertEquals(empty, dump());

		// reopened, the workspace offers the password kept for it
		File f = new File(dir.getRoot(), "password.xsl");
		saveAs(f);
		edt(() -> menu.closeMenuitem_actionPerformed(null));
		okWorkspace();
		// Reopening needs only OK on the workspace dialog, and the map comes back saved and clean.
		edt(() -> menu.previousFile_actionPerformed(new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, "0")));
		assertEquals(f.getPath(), info().xtmfile);
		assertFalse(info().getDirty());
	}

	@Test
	public void aMapWrittenByHandIsScriptedAndSavedAsItReads() throws Exception {
		// The match expression holds &lt;, which the saved map must still read as <.
		File xsl = file("hand.xsl", "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
			+ " xmlns:xtm=\"xalan://dbmaker.xml.XMLTransferMap\"><xsl:template match=\"/orders[count(order) &lt; 5]\">"
			+ "<xtm:connect datasource=\"" + DS + "\"><xtm:table name=\"ORDERS\" select=\"order\">"
			+ "<xtm:column name=\"ID\" select=\"number(@id)\"/></xtm:table>"
			+ "<xtm:preparedStatement name=\"c\" command=\"INSERT INTO CUSTOMERS VALUES (?, ?)\">"
			+ "<xtm:preparedStatement command=\"DELETE FROM ORDERS WHERE ID = 0\">"
			+ "<xtm:setParameter statement=\"c\" select=\"order/@customer\"/></xtm:preparedStatement>"
			+ "<xtm:setParameter statement=\"c\" select=\"'Rome'\"/></xtm:preparedStatement>"
			+ "</xtm:connect></xsl:template></xsl:stylesheet>");
		choose(xsl);
		workspace(orders().getPath(), null, DS, "");
		edt(() -> menu.openMenuitem_actionPerformed(null));
		// a table without owner, a parameter of the named statement inside another statement
		File sql = new File(dir.getRoot(), "hand.sql");
		script(sql);
		// The table rows come from each order, with only ID mapped, so the other columns are NULL;
		// the parameters of statement c are set from inside the nested DELETE and from 'Rome', and
		// the DELETE, which has no parameters, is written without value rows or end;.
		assertEquals("INSERT INTO ORDERS (ID,CUSTOMER,ITEM,QTY) VALUES (?,?,?,?);\n1,NULL,NULL,NULL;\nend;\n"
			+ "INSERT INTO CUSTOMERS VALUES (?, ?);\n'Ann','Rome';\nend;\nDELETE FROM ORDERS WHERE ID = 0;\n",
			new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8));

		File saved = new File(dir.getRoot(), "saved.xsl");
		saveAs(saved);
		org.w3c.dom.Element template = (org.w3c.dom.Element) javax.xml.parsers.DocumentBuilderFactory.newInstance()
			.newDocumentBuilder().parse(saved).getElementsByTagName("xsl:template").item(0);
		// The parser turns &lt; back into <, so the saved match reads the same as the one written
		// by hand.
		assertEquals("/orders[count(order) < 5]", template.getAttribute("match"));
	}

	@Test
	public void runSavesAnSqlScriptWithTheValuesOfTheXml() throws Exception {
		newMap(file("two.xml", "<orders><order id=\"1\" customer=\"Ann\"><item>apple</item><qty>3</qty></order>"
			+ "<order id=\"2\" customer=\"Bob's\"><item>pear</item><qty>1</qty></order></orders>").getPath(), null, DS);
		drop(dbTable("PUBLIC.ORDERS"), DS);
		drop(xmlNode("order"), "PUBLIC.ORDERS");
		edt(() -> info().xtmTree.setRowSelectionInterval(0, 0));
		nodeDialog(null, "INSERT INTO CUSTOMERS (NAME) VALUES (?)");
		edt(() -> menu.insertStmtMenuitem_actionPerformed(null));
		// a statement without XPath runs once
		drop(xmlNode("order/customer"), "param");
		File sql = new File(dir.getRoot(), "orders.sql");
		script(sql);
		// The owner is quoted, strings are quoted with an apostrophe doubled, so Bob's becomes
		// 'Bob''s', and numbers are bare; the statement with no XPath runs once and takes the
		// first order's customer.
		assertEquals("INSERT INTO \"PUBLIC\".ORDERS (ID,CUSTOMER,ITEM,QTY) VALUES (?,?,?,?);\n1,'Ann','apple',3;\n2,'Bob''s','pear',1;\nend;\n"
			+ "INSERT INTO CUSTOMERS (NAME) VALUES (?);\n'Ann';\nend;\n", new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aSavedMapDeclaresTheNamespacesOfItsXml() throws Exception {
		newMap(file("ns.xml", "<o:orders xmlns:o=\"urn:orders\" xmlns=\"urn:default\"><item/></o:orders>").getPath(), null, DS);
		File f = new File(dir.getRoot(), "ns.xsl");
		saveAs(f);
		javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		org.w3c.dom.Element sheet = factory.newDocumentBuilder().parse(f).getDocumentElement();
		// The item in the default namespace gets a prefix in its XPath; the text between the last
		// slash and the next colon is that prefix, so "/o:orders/x:item" gives "x".
		String item = ((AbstractXmlMutableTreeNode) info().xmlRoot.getChildAt(0)).getXPath();
		assertEquals("urn:orders", sheet.lookupNamespaceURI("o"));
		String prefix = item.substring(item.lastIndexOf('/') + 1, item.indexOf(':', item.lastIndexOf('/')));
		assertEquals(item, "urn:default", sheet.lookupNamespaceURI(prefix));
	}
}
