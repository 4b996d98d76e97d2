/*
 * Builds a two-table database, opens small templates in one shared XTTFrame and checks what
 * validation, the parameter dialog and a run produce. Class setup adds an XTTRUNDB section to
 * dmconfig.ini when it is missing, connects the frame and fills DEPT and EMP. Each test calls open
 * to write a template into a temporary folder and load it. It then either drives a menu action
 * while answer() handlers reply to the dialogs that action raises, or calls run or body to
 * transfer the loaded tree to a file and compare the returned text. The frame and its connection
 * are static and shared by all tests.
 */
package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.UserSteps.answer;
import static com.dravaza.ut.UserSteps.closeUnansweredDialogs;
import static com.dravaza.ut.UserSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.DatabaseConnection;
import com.dravaza.ut.ShowInformationDlg;
import com.dravaza.xml.xtt.dlg.ErrorLogDlg;
import com.dravaza.xml.xtt.dlg.ParameterDlg;
import com.dravaza.xml.xtt.dlg.ValidationResultDlg;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/**
 * Validating a template and running it into XML, through the XTT
 * window and its run (XTTTransfer) on a database made here; the dialogs are
 * answered as a user would.
 */
public class RunTemplateTest {

	/**
	 * Two nested queries: the outer one returns DEPT rows by ID, and for each row the inner one
	 * selects that department's EMP rows through $d.ID. With the rows inserted below, this gives
	 * dept 10 with Ann and Cy, and dept 20 with Bob. The ename text mixes the bare $e.NAME form
	 * with the braced ${d.NAME} form.
	 */
	private static final String NESTED = "<company><xtt:attribute name='src' value='db'/>"
		+ "<dept xtt:query='d' xtt:command='SELECT ID, NAME FROM DEPT ORDER BY ID'><xtt:attribute name='id' value='$d.ID'/>"
		+ "<name xtt:textvalue='$d.NAME'/>"
		+ "<emp xtt:query='e' xtt:command='select NAME from EMP where DEPT = $d.ID order by ID'>"
		+ "<ename xtt:textvalue='$e.NAME in ${d.NAME}'/></emp></dept></company>";

	@ClassRule
	public static TestRule noHang = closeUnansweredDialogs(30);

	/**
	 * A fresh folder for each test holds the template file and the out.xml output, so files such
	 * as out_1.lo do not carry over between tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Set once in openFrameOnDatabase and disposed in closeFrame.
	 */
	private static XTTFrame frame;

	@BeforeClass
	public static void openFrameOnDatabase() throws Exception {
		// The config file is looked up in the dmconfig.dir system property, or in the working
		// directory when that property is unset.
		File ini = new File(System.getProperty("dmconfig.dir", "."), "dmconfig.ini");
		// The section is appended only when the file lacks it, so reruns add no duplicate; CREATE
		// with APPEND also makes the file when it is absent. DB_DBDIR is the folder that holds the
		// ini file.
		if (!ini.exists() || !new String(Files.readAllBytes(ini.toPath())).contains("[XTTRUNDB]"))
			Files.write(ini.toPath(), ("\n[XTTRUNDB]\nDB_DBDIR = " + ini.getAbsoluteFile().getParent() + "\n").getBytes(),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		frame = new XTTFrame();
		frame.setVisible(true);
		// Connects as SYSADM with an empty password through the section written above, which must
		// exist before this call.
		frame.conn = new DatabaseConnection("XTTRUNDB", "SYSADM", "", null);
		Statement st = frame.conn.dbconn.createStatement();
		// EMP is dropped before DEPT, and both are dropped first, so each run starts from the same
		// rows.
		st.execute("DROP TABLE IF EXISTS EMP");
		st.execute("DROP TABLE IF EXISTS DEPT");
		st.execute("CREATE TABLE DEPT(ID INT, NAME VARCHAR(20), BUDGET INT, LOGO BLOB)");
		st.execute("CREATE TABLE EMP(ID INT, DEPT INT, NAME VARCHAR(20))");
		// Dept 10 has a NULL BUDGET and a two-byte LOGO, while dept 20 has BUDGET 5 and no LOGO;
		// displaySettingsShapeTheOutput reads dept 10 for its null and large-object cases. The &
		// in R&D checks escaping.
		st.execute("INSERT INTO DEPT VALUES(10, 'R&D', NULL, X'CAFE'), (20, 'Sales', 5, NULL)");
		// The EMP IDs put Ann before Cy within dept 10.
		st.execute("INSERT INTO EMP VALUES(1, 10, 'Ann'), (2, 20, 'Bob'), (3, 10, 'Cy')");
	}

	@AfterClass
	public static void closeFrame() throws Exception {
		// The connection is closed before the frame that holds it is disposed.
		frame.conn.dbconn.close();
		frame.dispose();
	}

	/** Opens a template made of the given template attributes (line feeds unless they say) and content. */
	private void open(String attributes, String content) throws Exception {
		final File f = dir.newFile();
		// Templates get xtt:linebreakchar='1' unless they set it; the expected outputs show 1
		// ending lines with \n, where native's 0 in displaySettingsShapeTheOutput gives \r.
		if (!attributes.contains("linebreakchar"))
			attributes += " xtt:linebreakchar='1'";
		Files.write(f.toPath(), ("<xtt:template xmlns:xtt='urn:schema-dbmaker-com:xml-template' "
			+ attributes + ">" + content + "</xtt:template>").getBytes(StandardCharsets.UTF_8));
		// Resets the frame-wide modified flag, so each open starts from an unmodified state.
		XTTFrame.setXTTModified(false);
		// invokeAndWait returns only after the EDT has opened the file, so frame.root holds the
		// new tree when open returns.
		SwingUtilities.invokeAndWait(() -> frame.open(f.getPath()));
	}

	private String run(String parameters) throws Exception {
		// Transfers frame.root over the JDBC connection, with the parameter string, into out.xml
		// in the temporary folder, and returns the document text.
		return new XTTTransfer(frame.root, frame.conn.dbconn, parameters, new File(dir.getRoot(), "out.xml")).run();
	}

	/** The document after the XML declaration. */
	private String body(String parameters) throws Exception {
		String doc = run(parameters);
		// Drops everything up to the first ?> and then one optional line end; for example, '<?xml
		// ...?>\n<dept>20</dept>' becomes '<dept>20</dept>'.
		return doc.substring(doc.indexOf("?>") + 2).replaceFirst("^\r?\n?", "");
	}

	@Test
	public void validateListsEachFaultOnceLeadsToItAndPassesASoundTemplate() throws Exception {
		// an upper-case SELECT and a bare table name are sound
		open("", "<company xtt:textvalue='$x.y'><dept xtt:query='d' xtt:command='SELECT ID FROM DEPT'>"
			+ "<xtt:attribute name='both' value='$d.a $d.b'/><broken xtt:textvalue='${d.ID'/><nosql xtt:query='n'/>"
			+ "<badsql xtt:query='b' xtt:command='select NOSUCH from DEPT'/><bare xtt:query='t' xtt:command='EMP'/></dept></company>");
		// Filled by the handler below, which cuts each list entry at its first ' :' so that only
		// the node name remains; (?s) lets the cut span line breaks.
		final List<String> items = new ArrayList<String>();
		answer(ValidationResultDlg.class, w -> {
			JList list = find(w, JList.class, l -> true);
			for (int i = 0; i < list.getModel().getSize(); i++)
				items.add(list.getModel().getElementAt(i).toString().replaceAll("(?s) :.*", ""));
			// Selecting badsql and pressing OK should select that node in the tree and show bottom
			// tab 1, which the asserts after the menu action check.
			list.setSelectedIndex(items.indexOf("badsql"));
			((ValidationResultDlg) w).OK_Button_actionPerformed(null);
		});
		// The handler was registered above because the dialog comes up while this call is still
		// running the menu action.
		SwingUtilities.invokeAndWait(() -> frame.Validate_MenuItem_actionPerformed(null));
		// One entry per faulty node: both holds two bad references but appears once, and the sound
		// dept and bare nodes are absent.
		assertEquals("[company, both, broken, nosql, badsql]", items.toString());
		assertEquals("badsql", frame.getTreeTable().getTree().getSelectionPath().getLastPathComponent().toString());
		assertEquals(1, frame.getBottomPanel().getSelectedIndex());

		// NESTED has no faults, so validation shows an information dialog instead of the result
		// list.
		open("", NESTED);
		final StringBuffer message = new StringBuffer();
		answer(ShowInformationDlg.class, w -> {
			message.append(find(w, JTextComponent.class, t -> true).getText());
			w.setVisible(false);
		});
		SwingUtilities.invokeAndWait(() -> frame.Validate_MenuItem_actionPerformed(null));
		assertTrue(message.toString(), message.toString().startsWith("The template is valid"));
	}

	@Test
	public void nestedQueriesRepeatPerRowWithAttributesAndTextValues() throws Exception {
		// The escaped header comes out as a comment line, indent 1 gives one space per level, and
		// R&D is written as R&amp;D.
		open("xtt:indent='1' encoding='UTF-8'", "<xtt:header>&lt;!-- staff --&gt;</xtt:header>" + NESTED);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- staff -->\n<company src=\"db\">\n"
			+ " <dept id=\"10\">\n  <name>R&amp;D</name>\n"
			+ "  <emp>\n   <ename>Ann in R&amp;D</ename>\n  </emp>\n  <emp>\n   <ename>Cy in R&amp;D</ename>\n  </emp>\n </dept>\n"
			+ " <dept id=\"20\">\n  <name>Sales</name>\n  <emp>\n   <ename>Bob in Sales</ename>\n  </emp>\n </dept>\n</company>\n", run(""));
	}

	@Test
	public void theParameterAskedForSelectsTheRows() throws Exception {
		// The from parameter defaults to 10; the handler below types 20 instead, so only dept 20
		// passes ID >= $from. linebreak='0' keeps the element on one line.
		open("", "<xtt:parameter name='from' default='10'/>"
			+ "<dept xtt:query='d' xtt:command='select ID from DEPT where ID &gt;= $from' xtt:linebreak='0' xtt:textvalue='$d.ID'/>");
		answer(ParameterDlg.class, w -> {
			JTable table = find(w, JTable.class, t -> true);
			// Row 0 column 1 holds the value, which is changed through the table's cell editor as
			// a user would change it.
			table.editCellAt(0, 1);
			((JTextField) table.getEditorComponent()).setText("20");
			((ParameterDlg) w).okButton_actionPerformed(null);
		});
		// A one-element array lets the lambda hand back the dialog it made on the EDT.
		final ParameterDlg[] dlg = new ParameterDlg[1];
		SwingUtilities.invokeAndWait(() -> {
			dlg[0] = new ParameterDlg(frame, frame.root);
			dlg[0].show();
		});
		// getResult gives the parameter string that the dialog built, and body passes it to the
		// run.
		assertEquals("<dept>20</dept>", body(dlg[0].getResult()));
		// the values of a run are no edit of the template
		assertFalse(frame.undoManager.canUndo());
	}

	@Test
	public void displaySettingsShapeTheOutput() throws Exception {
		// The template sets abbreviation 1, indent 2, display_mode 1 and null_handling 1, and
		// single elements override one setting each. In the expected text, display_mode 1 gives
		// CDATA, 0 gives escaped text and 2 gives raw markup. For the NULL BUDGET, the defaults
		// give an empty attribute and <empty/>, abbreviation 0 gives an open and a close tag,
		// abbreviation 2 and null_handling 0 leave the element out, and null_handling 2 writes
		// NULL.
		open("xtt:abbreviation='1' xtt:indent='2' xtt:display_mode='1' xtt:null_handling='1'",
			"<dept xtt:query='d' xtt:command='select * from DEPT where ID = 10'><xtt:attribute name='b' value='$d.BUDGET'/>"
			+ "<cdata xtt:textvalue='$d.NAME'/><escaped xtt:textvalue='$d.NAME' xtt:display_mode='0'/>"
			+ "<native xtt:textvalue='&lt;i&gt;$d.ID&lt;/i&gt;' xtt:display_mode='2' xtt:linebreakchar='0'/>"
			+ "<empty xtt:textvalue='$d.BUDGET'/><tags xtt:textvalue='$d.BUDGET' xtt:abbreviation='0'/>"
			+ "<none xtt:textvalue='$d.BUDGET' xtt:abbreviation='2'/><nulltext xtt:textvalue='$d.BUDGET' xtt:null_handling='2'/>"
			+ "<skipped xtt:textvalue='$d.BUDGET' xtt:null_handling='0'/>"
			+ "<logo xtt:textvalue='$d.LOGO'/><file xtt:textvalue='$d.LOGO' xtt:lo_mode='1' xtt:display_mode='0'/>"
			+ "<flat xtt:linebreak='0' xtt:indent='0'><x xtt:linebreak='0' xtt:textvalue='1'/></flat></dept>");
		// native, with linebreakchar 0, is followed by \r; flat, with indent 0 and linebreak 0,
		// starts at column 0 and keeps x on its line. logo holds the blob inline, while lo_mode 1
		// writes it to out_1.lo beside out.xml and puts that file name in the element.
		assertEquals("<dept b=\"\">\n  <cdata><![CDATA[R&D]]></cdata>\n  <escaped>R&amp;D</escaped>\n"
			+ "  <native><i>10</i></native>\r  <empty/>\n  <tags></tags>\n  <nulltext><![CDATA[NULL]]></nulltext>\n"
			+ "  <logo><![CDATA[yv4=]]></logo>\n  <file>out_1.lo</file>\n<flat><x><![CDATA[1]]></x></flat></dept>\n", body(""));
		// The large-object file holds the two bytes of dept 10's LOGO.
		assertEquals(2, new File(dir.getRoot(), "out_1.lo").length());
	}

	@Test
	public void aRunWhoseSqlFailsShowsTheError() throws Exception {
		// Casting a text NAME such as R&D to int makes the statement fail at run time, not when
		// the template is validated.
		open("", "<dept xtt:query='d' xtt:command='select cast(NAME as int) from DEPT'/>");
		final StringBuffer error = new StringBuffer();
		answer(ErrorLogDlg.class, w -> {
			error.append(find(w, JTextComponent.class, t -> true).getText());
			w.setVisible(false);
		});
		// A run from the menu reports the failure in an error dialog, and its text must contain
		// the failing expression.
		SwingUtilities.invokeAndWait(() -> frame.Run_MenuItem_actionPerformed(null));
		assertTrue(error.toString(), error.toString().contains("cast(NAME as int)"));
	}
}
