/*
 * Drives the XTT frame end to end against a database this class builds. logIn adds the config
 * section if it is missing, recreates DEPT, EMP and the RICH view through JDBC, shows the frame
 * and logs in once for all tests. Each test sets toolbar toggles on the event thread, opens a
 * template with open, and uses drag to feed a database tree node's user object into the document
 * tree table's DropTarget as a synthetic drop. Dialogs are answered by handlers registered with
 * answer before the action that opens them. The frame and its connection are static and shared, so
 * whatever one test leaves on them is seen by the tests run after it.
 */
package com.dravaza.xml.xtt.tree;

import static com.dravaza.ut.UserSteps.answer;
import static com.dravaza.ut.UserSteps.closeUnansweredDialogs;
import static com.dravaza.ut.UserSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravaza.preferences.TreeOperationOptionDlg;
import com.dravaza.treetable.AddTreeTable;
import com.dravaza.treetable.DropTargetTreeTable;
import com.dravaza.ut.ShowErrorDlg;
import com.dravaza.ut.ShowOptionsDlg;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.CheckNodeTreeDlg;
import com.dravaza.xml.xtt.dlg.DropTargetLinkDlg;
import com.dravaza.xml.xtt.dlg.LoginDlg;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/**
 * Through the XTT window: log in to a database made here, browse it,
 * and drop its tables and columns onto the template as the toolbar toggles
 * say. Drops go through the drop target installed on the document tree
 * table, with the object the database tree drags; the dialogs are answered
 * as a user would.
 */
public class DatabaseDragDropTest {

	/**
	 * A fresh folder per test holds the template files that open writes.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Class-level rule from the shared UI test helpers with a limit of 30, applied around the
	 * whole class.
	 */
	@ClassRule
	public static TestRule noHang = closeUnansweredDialogs(30);

	/**
	 * Built once in logIn and disposed in closeFrame; toggles, the open document and the
	 * connection all persist between tests.
	 */
	private static XTTFrame frame;

	// what the first login dialog showed
	private static String databases = "";
	/**
	 * Text of the login dialog's first text field when it first appears; the first test expects
	 * SYSADM.
	 */
	private static String user;

	@BeforeClass
	public static void logIn() throws Exception {
		// The config file comes from the dmconfig.dir system property, or the working directory if
		// it is unset. The XTTDNDDB section is appended only when the file lacks it, so reruns add
		// no duplicates, and DB_DBDIR points at the file's own folder.
		File ini = new File(System.getProperty("dmconfig.dir", "."), "dmconfig.ini");
		if (!ini.exists() || !new String(Files.readAllBytes(ini.toPath())).contains("[XTTDNDDB]"))
			Files.write(ini.toPath(), ("\n[XTTDNDDB]\nDB_DBDIR = " + ini.getAbsoluteFile().getParent() + "\nDB_USRID = SYSADM\n").getBytes(),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		// Loads the JDBC driver class so that DriverManager can resolve the jdbc:dbmaker URL
		// below.
		Class.forName("dbmaker.sql.JdbcOdbcDriver");
		try (Connection c = DriverManager.getConnection("jdbc:dbmaker:XTTDNDDB", "SYSADM", "pw"); Statement st = c.createStatement()) {
			// The view goes first because it selects from EMP; IF EXISTS lets the first run start
			// on an empty database, and later runs start from empty tables.
			st.execute("DROP VIEW IF EXISTS RICH");
			st.execute("DROP TABLE IF EXISTS EMP");
			st.execute("DROP TABLE IF EXISTS DEPT");
			st.execute("CREATE TABLE DEPT(DEPTNO INT PRIMARY KEY, DNAME VARCHAR(20), LOC VARCHAR(20))");
			st.execute("CREATE TABLE EMP(EMPNO INT PRIMARY KEY, ENAME VARCHAR(20), SAL INT, DEPTNO INT)");
			// Gives the database tree a view with a single column, ENAME, which the first test
			// expands.
			st.execute("CREATE VIEW RICH AS SELECT ENAME FROM EMP WHERE SAL > 2000");
		}
		frame = new XTTFrame();
		frame.setVisible(true);
		// The look callback runs inside the login dialog after XTTDNDDB is selected. It records
		// every item in the combo box, each prefixed by a comma, and the preset user name.
		login("pw", w -> {
			JComboBox combo = find(w, JComboBox.class, c -> true);
			for (int i = 0; i < combo.getItemCount(); i++)
				databases += "," + combo.getItemAt(i);
			user = find(w, JTextComponent.class, t -> true).getText();
		});
	}

	@AfterClass
	public static void closeFrame() throws Exception {
		// Disconnects the frame's connection before disposing the window, so the session ends with
		// the class.
		frame.conn.disconnect();
		frame.dispose();
	}

	/** Database > Connect, XTTDNDDB with the password. */
	private static void login(final String password, final Consumer<Window> look) throws Exception {
		// The handler is registered before the menu action so it is in place when the login dialog
		// appears. It selects the database, lets look inspect the dialog, types the password and
		// presses Ok.
		answer(LoginDlg.class, w -> {
			find(w, JComboBox.class, c -> true).setSelectedItem("XTTDNDDB");
			look.accept(w);
			find(w, javax.swing.JPasswordField.class, p -> true).setText(password);
			find(w, JButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		// Runs the Connect action on the event thread and waits until it returns.
		SwingUtilities.invokeAndWait(() -> frame.connectMenuitem_actionPerformed(null));
	}

	private static TableSchemaViewerTree databaseTree() {
		// Found by type on every call, because a successful reconnect puts a new tree instance in
		// place, as the first test checks.
		return find(frame.getContentPane(), TableSchemaViewerTree.class, t -> true);
	}

	/**
	 * Labels of the visible rows in display order. Collapsed children are absent, so an index is
	 * valid only for the current expansion state.
	 */
	private static List<String> rows(JTree tree) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < tree.getRowCount(); i++)
			rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
		return rows;
	}

	/** Opens a template of the given content, all of it expanded. */
	private void open(String content) throws Exception {
		// Each template gets its own temporary file, wrapped in an xtt:template root that carries
		// the template namespace.
		final File f = dir.newFile();
		Files.write(f.toPath(), ("<xtt:template xmlns:xtt='urn:schema-dbmaker-com:xml-template'>" + content + "</xtt:template>").getBytes());
		XTTFrame.setXTTModified(false);
		SwingUtilities.invokeAndWait(() -> {
			frame.open(f.getPath());
			// getRowCount grows as rows are expanded, so the loop also reaches the new child rows
			// and expands every level.
			for (int i = 0; i < frame.getTreeTable().getTree().getRowCount(); i++)
				frame.getTreeTable().getTree().expandRow(i);
		});
	}

	/**
	 * Drags the database tree node at the path (table, or table/column) onto
	 * the document row of the node named on: the gesture selects the node and
	 * reads its columns, the drag carries its user object. The dialog of the
	 * class the drop opens, if any, is answered by the action.
	 */
	private void drag(String path, String on, Class dialog, final Consumer<Window> action) throws Exception {
		// One-slot array so the lambda can set it. It starts true when no dialog is expected,
		// which skips the wait loop below.
		final boolean[] answered = { dialog == null };
		if (dialog != null)
			answer(dialog, w -> {
				action.accept(w);
				answered[0] = true;
			});
		SwingUtilities.invokeAndWait(() -> {
			JTree db = databaseTree();
			String[] names = path.split("/");
			// Finds the table by its row label; expanding it makes its columns visible so a column
			// can be located.
			TreePath p = db.getPathForRow(rows(db).indexOf(names[0]));
			db.expandPath(p);
			if (names.length > 1)
				p = db.getPathForRow(db.getRowForPath(p) + 1 + rows(db).subList(db.getRowForPath(p) + 1, db.getRowCount()).indexOf(names[1]));
			db.setSelectionPath(p);
			// The node's user object is itself the Transferable that the database tree drags, so
			// no DragSource or real gesture is needed.
			final Transferable payload = (Transferable) ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
			DropTargetTreeTable table = frame.getTreeTable();
			// The drop point is 5 pixels into the first column, centred vertically on the target
			// row. indexOf returns -1 if on is not a visible row.
			Rectangle r = table.getCellRect(rows(table.getTree()).indexOf(on), 0, true);
			DropTarget target = table.getDropTarget();
			// getTransferable is overridden to return the payload because no drag session supplies
			// one. Copy is the proposed action and copy-or-move the source actions.
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(r.x + 5, r.y + r.height / 2),
					DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
				public Transferable getTransferable() {
					return payload;
				}
			});
		});
		// Waits off the event thread for up to 200 × 50 ms = 10 s for the dialog handler to run. A
		// timeout is not reported here; the test's assertions fail instead.
		for (int wait = 0; !answered[0] && wait < 200; wait++)
			Thread.sleep(50);
		// An empty invokeAndWait drains the events queued by the drop or the dialog, so the caller
		// reads the model after they have run.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private static QueryElement element(XTTTreeNodeInterface parent, int child) {
		// Attributes are children too (the tests cast some children to Attribute), so child counts
		// them.
		return (QueryElement) parent.getChildren().elementAt(child);
	}

	@Test
	public void loginListsTablesAndViewsAWrongPasswordKeepsTheConnectionAndConnectAgainReplacesIt() throws Exception {
		// Each item was stored with a leading comma, so this matches XTTDNDDB as the start of a
		// whole item.
		assertTrue(databases, databases.contains(",XTTDNDDB"));
		assertEquals("SYSADM", user);
		JTree db = databaseTree();
		List<String> tables = rows(db);
		// Row 0 is the database root, followed by schema-qualified tables and views; system schema
		// objects must not appear.
		assertEquals(tables.toString(), "XTTDNDDB", tables.get(0));
		assertTrue(tables.toString(), tables.contains("PUBLIC.DEPT") && tables.contains("PUBLIC.EMP") && tables.contains("PUBLIC.RICH"));
		assertFalse(tables.toString(), tables.toString().contains("INFORMATION_SCHEMA"));
		SwingUtilities.invokeAndWait(() -> db.expandRow(rows(db).indexOf("PUBLIC.RICH")));
		// Expanding the view shows its only column right below it.
		assertEquals("ENAME", rows(db).get(rows(db).indexOf("PUBLIC.RICH") + 1));

		// A wrong-password login must leave this exact connection open, and the next good login
		// must close it.
		Connection before = frame.conn.dbconn;
		final String[] error = { null };
		// Copies the error text and hides the dialog so that the failed login can return.
		answer(ShowErrorDlg.class, w -> {
			error[0] = find(w, JTextComponent.class, t -> true).getText();
			w.setVisible(false);
		});
		login("wrong", w -> {
		});
		assertTrue(error[0], error[0].contains("Wrong user name or password"));
		assertSame(db, databaseTree());
		assertSame(before, frame.conn.dbconn);
		assertFalse(before.isClosed());

		// A successful login replaces both the connection, closing the old one, and the database
		// tree.
		login("pw", w -> {
		});
		assertNotSame(db, databaseTree());
		assertTrue(before.isClosed());
		assertFalse(frame.conn.dbconn.isClosed());
	}

	@Test
	public void theLoggedInUserWithoutARowInTheAuthorityTableIsNoDBA() throws Exception {
		try (Statement st = frame.conn.dbconn.createStatement()) {
			// The authority table lists only CLARK. The logged-in SYSADM has no row, so the
			// connection's DBA check and the login privilege check must both return false.
			st.execute("CREATE TABLE SYSAUTHUSER(USER_NAME VARCHAR(20), DBA BOOLEAN)");
			st.execute("INSERT INTO SYSAUTHUSER VALUES ('CLARK', TRUE)");
			try {
				assertFalse(frame.conn.isDBA(frame.conn.dbconn));
				assertFalse(LoginDlg.checkLoginUserPrivilege(frame.conn));
			} finally {
				// Dropped in finally so that later tests and reruns never see the table.
				st.execute("DROP TABLE SYSAUTHUSER");
			}
		}
	}

	@Test
	public void aTableDroppedInAddModeBecomesAnElementBoundToItsQuery() throws Exception {
		// Selects add mode, insert as child and element kind. The show-again button is selected
		// and its handler is then fired, because setSelected alone does not run the action.
		SwingUtilities.invokeAndWait(() -> {
			frame.addToggleButton_actionPerformed(null);
			frame.insertAsChildToggleButton_actionPerformed(null);
			frame.elementToggleButton_actionPerformed(null);
			frame.xttToolBar.showAgainToggleButton.setSelected(true);
			frame.showAgainToggleButton_actionPerformed(null);
		});
		open("<DEPT xtt:query='TABLE_SQL' xtt:command='select DEPTNO, DNAME, LOC from PUBLIC.DEPT'/>");
		// under DEPT the dialog presets EMP.DEPTNO = $TABLE_SQL.DEPTNO; EMPNO becomes an attribute, DEPTNO
		// is dropped, SAL stays hidden in the query, ENAME gets the character reference DNAME
		final String[] preset = new String[2];
		drag("PUBLIC.EMP", "DEPT", CheckNodeTreeDlg.class, w -> {
			CheckNodeTreeDlg dlg = (CheckNodeTreeDlg) w;
			AddTreeTable t = find(w, AddTreeTable.class, x -> true);
			// Rows 1 to 4 are EMPNO, ENAME, SAL and DEPTNO, in table order. DEPTNO's preset where
			// reference points at the enclosing TABLE_SQL query.
			preset[0] = ((Column) t.getValueAt(4, 1)).getFakeWhereReference();
			// with no column chosen OK is refused, and the references stay
			answer(ShowErrorDlg.class, e -> e.setVisible(false));
			// Every column is discarded so that the first OK hits the refused case; the
			// ShowErrorDlg handler registered just above hides the error.
			for (int row = 1; row <= 4; row++) {
				t.setRowSelectionInterval(row, row);
				dlg.discardButton_actionPerformed(null);
			}
			dlg.okButton_actionPerformed(null);
			t.setRowSelectionInterval(2, 2);
			dlg.elementButton_actionPerformed(null);
			t.setRowSelectionInterval(1, 1);
			dlg.attributeButton_actionPerformed(null);
			t.setRowSelectionInterval(4, 4);
			dlg.discardButton_actionPerformed(null);
			t.setRowSelectionInterval(3, 3);
			dlg.hiddenButton_actionPerformed(null);
			// Editing row 2's reference cell makes its editor a combo box. Item 2 is recorded
			// before it is selected.
			t.editCellAt(2, 1);
			JComboBox references = (JComboBox) t.getEditorComponent();
			preset[1] = references.getItemAt(2).toString();
			references.setSelectedIndex(2);
			dlg.okButton_actionPerformed(null);
		});
		assertEquals("[$TABLE_SQL.DEPTNO, $TABLE_SQL.DNAME]", java.util.Arrays.toString(preset));
		QueryElement emp = element(element(frame.root, 0), 0);
		// The new query name is the parent's with suffix 1. The chosen reference becomes a where
		// term ahead of the preset DEPTNO join, discarded DEPTNO leaves the select list, and
		// hidden SAL stays selected with no node.
		assertEquals("TABLE_SQL1", emp.getQueryName());
		assertEquals("select EMPNO, ENAME, SAL from PUBLIC.EMP where ENAME = $TABLE_SQL.DNAME and DEPTNO = $TABLE_SQL.DEPTNO",
			emp.getCommand().trim());
		assertEquals("[EMPNO, ENAME]", emp.getChildren().toString());
		assertEquals("$TABLE_SQL1.EMPNO", ((Attribute) emp.getChildren().elementAt(0)).getValue());
		assertEquals("$TABLE_SQL1.ENAME", element(emp, 1).getTextValue());
		// The drop leaves the new element selected in the document tree.
		assertSame(emp, ((DefaultMutableTreeNode) frame.getTreeTable().getTree().getSelectionPath().getLastPathComponent()).getUserObject());
	}

	@Test
	public void theReferenceButtonListsTheColumnsInScopeAndTheParameters() throws Exception {
		// Parameter p and query d are both in scope for NAME, so the list holds d's columns first
		// and then $p.
		open("<xtt:parameter name='p' default='1'/><DEPT xtt:query='d' xtt:command='select DEPTNO, DNAME from DEPT'><NAME/></DEPT>");
		final List<String> listed = new ArrayList<String>();
		answer(ReferenceQueryObjectDlg.class, w -> {
			JList list = find(w, JList.class, x -> true);
			for (int i = 0; i < list.getModel().getSize(); i++)
				listed.add(list.getModel().getElementAt(i).toString());
			// Index 1 is $d.DNAME; pressing Ok writes it into NAME's text value.
			list.setSelectedIndex(1);
			find(w, JButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			// Selecting NAME's row makes the bottom panel show that element's panel, whose
			// reference button opens the dialog.
			int row = rows(frame.getTreeTable().getTree()).indexOf("NAME");
			frame.getTreeTable().getSelectionModel().setSelectionInterval(row, row);
			((ElementMainPanel) frame.getBottomPanel().getComponentAt(0)).queryObjectButton_actionPerformed(null);
		});
		assertEquals("[$d.DEPTNO, $d.DNAME, $p]", listed.toString());
		assertEquals("$d.DNAME", ((ElementMainPanel) frame.getBottomPanel().getComponentAt(0)).textValueTextArea.getText());
	}

	@Test
	public void aColumnJoinsTheNearestQueryThatTakesItAndUndoTakesItBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.addToggleButton_actionPerformed(null);
			frame.insertAsChildToggleButton_actionPerformed(null);
			frame.elementToggleButton_actionPerformed(null);
		});
		open("<DEPT xtt:query='d' xtt:command='select DEPTNO from DEPT'><EMP xtt:query='e' "
			+ "xtt:command='select EMPNO from EMP where DEPTNO = $d.DEPTNO'><EMPNO xtt:textvalue='$e.EMPNO'/></EMP></DEPT>");
		QueryElement dept = element(frame.root, 0);
		QueryElement emp = element(dept, 0);
		drag("PUBLIC.EMP/SAL", "EMPNO", null, null);
		// SAL is appended to e's select list, quoted and table-qualified, after a " ," joiner. A
		// new element after EMPNO takes $e.SAL.
		assertEquals("select EMPNO ,\"EMP\".\"SAL\" from EMP where DEPTNO = $d.DEPTNO", emp.getCommand());
		assertEquals("$e.SAL", element(emp, 1).getTextValue());

		// EMP's query cannot take a DEPT column: it goes to DEPT, as an attribute
		SwingUtilities.invokeAndWait(() -> frame.attributeToggleButton_actionPerformed(null));
		// DNAME belongs to DEPT, which e's query does not read, so the column goes to the
		// enclosing query d.
		drag("PUBLIC.DEPT/DNAME", "EMPNO", null, null);
		assertEquals("select DEPTNO ,\"DEPT\".\"DNAME\" from DEPT", dept.getCommand());
		Attribute dname = (Attribute) dept.getChildren().elementAt(0);
		assertEquals("DNAME=$d.DNAME", dname.getName() + "=" + dname.getValue());

		// Undo reverts only the last drop: d's command and child count are restored, while e keeps
		// SAL and its two children.
		SwingUtilities.invokeAndWait(() -> frame.Undo_MenuItem_actionPerformed(null));
		assertEquals("select DEPTNO from DEPT", dept.getCommand());
		assertEquals(1, dept.getChildren().size());
		assertFalse(rows(frame.getTreeTable().getTree()).contains("DNAME"));
		assertEquals(2, emp.getChildren().size());
	}

	@Test
	public void aColumnGoesBeforeTheLastFromOfAQueryWithTwo() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.addToggleButton_actionPerformed(null));
		open("<DEPT xtt:query='d' xtt:command='select DEPTNO, (select count(*) from EMP) N from DEPT'><NO/></DEPT>");
		drag("PUBLIC.DEPT/DNAME", "NO", null, null);
		// The subquery's own from is skipped; the column is inserted before the last " from " in
		// the command.
		assertEquals("select DEPTNO, (select count(*) from EMP) N ,\"DEPT\".\"DNAME\" from DEPT", element(frame.root, 0).getCommand());
	}

	@Test
	public void aLinkDeclinedOnAnElementWithAQueryAndCancelledChangesNothing() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.replaceToggleButton_actionPerformed(null));
		open("<EMPLOYEE xtt:query='q' xtt:command='select DEPTNO from DEPT'><ENAME/></EMPLOYEE>");
		// In replace mode, a table dropped on an element that already has a query opens the link
		// dialog. The No answer to the options prompt is registered before Ok raises it, and
		// Cancel then closes the dialog.
		drag("PUBLIC.EMP", "EMPLOYEE", DropTargetLinkDlg.class, w -> {
			answer(ShowOptionsDlg.class, o -> find(o, JButton.class, b -> "No".equals(b.getText())).doClick());
			find(w, JButton.class, b -> "Ok".equals(b.getText())).doClick();
			find(w, JButton.class, b -> "Cancel".equals(b.getText())).doClick();
		});
		QueryElement employee = element(frame.root, 0);
		// The query name, the command and ENAME's empty text value are all unchanged.
		assertEquals("q=select DEPTNO from DEPT|", employee.getQueryName() + "=" + employee.getCommand() + "|" + element(employee, 0).getTextValue());
	}

	@Test
	public void aTableDroppedInLinkModeMapsTheNodesAndBindsTheElement() throws Exception {
		// Options > Tree Operation...: link mode
		answer(TreeOperationOptionDlg.class, w -> {
			// Picks the link-mode item by its label prefix and confirms; the menu action below
			// opens this dialog.
			find(w, JRadioButtonMenuItem.class, b -> b.getText().startsWith("Link mode")).doClick();
			((TreeOperationOptionDlg) w).OK_Button_actionPerformed(null);
		});
		SwingUtilities.invokeAndWait(() -> frame.TreeOperation_MenuItem_actionPerformed(null));
		open("<EMPLOYEE><xtt:attribute name='deptno'/><xtt:attribute name='tag'/><ENAME/><Sal/><NOTE/><MEMO/></EMPLOYEE>");
		final List<String> mapped = new ArrayList<String>();
		drag("PUBLIC.EMP", "EMPLOYEE", DropTargetLinkDlg.class, w -> {
			JTable t = find(w, DropTargetTreeTable.class, x -> true);
			// Row 0 is EMPLOYEE; rows 1 to 6 are deptno, tag, ENAME, Sal, NOTE and MEMO. Their
			// initial link values show that names match regardless of case (Sal to SAL) and that
			// nodes with no matching column get an empty value.
			for (int i = 1; i < t.getRowCount(); i++) {
				Object xtt = t.getValueAt(i, 1);
				mapped.add(xtt instanceof Attribute ? ((Attribute) xtt).getLinkValue() : ((QueryElement) xtt).getLinkTextValue());
			}
			// NOTE is mapped by hand; tag and MEMO get typed values that are no references
			t.editCellAt(5, 1);
			((JComboBox) t.getEditorComponent()).setSelectedItem("$TABLE_SQL.EMPNO");
			t.editCellAt(2, 1);
			((JComboBox) t.getEditorComponent()).setSelectedItem("x ${open");
			t.editCellAt(6, 1);
			((JComboBox) t.getEditorComponent()).setSelectedItem("cost $");
			find(w, JButton.class, b -> "Ok".equals(b.getText())).doClick();
		});
		assertEquals("[$TABLE_SQL.DEPTNO, , $TABLE_SQL.ENAME, $TABLE_SQL.SAL, , ]", mapped.toString());
		QueryElement employee = element(frame.root, 0);
		assertEquals("TABLE_SQL", employee.getQueryName());
		// Matched columns come in node order, followed by EMPNO, which was mapped to NOTE by hand.
		// Typed values that are not references add no column.
		assertEquals("select DEPTNO, ENAME, SAL, EMPNO from PUBLIC.EMP", employee.getCommand());
		assertEquals("$TABLE_SQL.EMPNO cost $", element(employee, 4).getTextValue() + " " + element(employee, 5).getTextValue());
		assertEquals("$TABLE_SQL.DEPTNO x ${open", ((Attribute) employee.getChildren().elementAt(0)).getValue() + " "
			+ ((Attribute) employee.getChildren().elementAt(1)).getValue());
	}
}
