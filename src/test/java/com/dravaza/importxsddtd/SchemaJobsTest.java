/*
 * Drives the XTT frame the way a user would to check schema generation and partial schema import.
 * A single frame is opened for the class, and each test starts from a new template in
 * insert-as-child mode. The menu actions open modal dialogs that block the event thread, so every
 * test first registers its answers through choose, pick or error. The background threads behind
 * these wait for the dialog and act inside its modal loop, and only then is the action called with
 * invokeAndWait. The template tree is compared as text through shape.
 */
package com.dravaza.importxsddtd;

import static com.dravaza.ut.UserSteps.answer;
import static com.dravaza.ut.UserSteps.choose;
import static com.dravaza.ut.UserSteps.closeUnansweredDialogs;
import static com.dravaza.ut.UserSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.DatabaseConnection;
import com.dravaza.ut.ShowErrorDlg;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.console.XTTTransfer;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Through the XTT window: generate an XSD/DTD from a template bound to
 * queries, import part of a DTD or an XSD, and a broken file leaving the template as it was.
 * The file chooser, the import dialog and the error dialog are answered as a user would.
 */
public class SchemaJobsTest
{
    /**
     * A DTD with a parameter entity for the id attribute, defaulted attributes and a section that
     * may contain itself, used to check expansion and recursion cutting.
     */
    private static final String DTD = "<!-- library -->\n<!ENTITY % ident 'id ID #REQUIRED'>\n"
        + "<!ELEMENT library (book+)>\n<!ELEMENT book (title, section*)>\n<!ATTLIST book %ident; lang CDATA 'en'>\n"
        + "<!ELEMENT title (#PCDATA)>\n<!ELEMENT section (title, (para | section)*)>\n"
        + "<!ATTLIST section level CDATA '1'>\n<!ELEMENT para (#PCDATA | em)*>\n<!ELEMENT em (#PCDATA)>\n";

    /**
     * An XSD with no target namespace using a global attribute, an attribute group, a named
     * complex type and a category element that refers to itself.
     */
    private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:attribute name='currency' type='xs:string'/>"
        + "<xs:attributeGroup name='stamp'><xs:attribute name='created' type='xs:date'/></xs:attributeGroup>"
        + "<xs:element name='category'><xs:complexType><xs:sequence><xs:element name='label' type='xs:string'/>"
        + "<xs:element ref='category' minOccurs='0'/></xs:sequence></xs:complexType></xs:element>"
        + "<xs:element name='order'><xs:complexType><xs:sequence><xs:element name='item' type='ItemType'/></xs:sequence>"
        + "<xs:attributeGroup ref='stamp'/></xs:complexType></xs:element>"
        + "<xs:complexType name='ItemType'><xs:sequence><xs:element ref='category'/></xs:sequence>"
        + "<xs:attribute ref='currency'/></xs:complexType></xs:schema>";

    /**
     * Disposes any modal dialog left open for 30 seconds and fails the class, so a missed answer
     * does not hang the run.
     */
    @ClassRule
    public static TestRule noHang = closeUnansweredDialogs(30);

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Shared by all tests; created once in openFrame and disposed in closeFrame.
     */
    private static XTTFrame frame;

    @BeforeClass
    public static void openFrame()
    {
        frame = new XTTFrame();
        frame.setVisible(true);
    }

    @AfterClass
    public static void closeFrame()
    {
        frame.dispose();
    }

    @Before
    public void newTemplate() throws Exception
    {
        // Clears the static modified flag, which the tests later check through the trailing * in
        // the frame title.
        XTTFrame.setXTTModified(false);
        // Runs on the event thread: starts a new template and switches insertion to child mode,
        // which the DTD test relies on when book lands inside section.
        SwingUtilities.invokeAndWait(() -> {
            frame.newToolButton_actionPerformed(null);
            frame.insertAsChildToggleButton_actionPerformed(null);
        });
    }

    private File file(String name, String text) throws Exception
    {
        // Written as UTF-8 into the per-test temporary folder, which JUnit deletes after each
        // test; reusing a name overwrites the file.
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Chooses the global declaration of the name in the next import dialog. */
    private static void pick(final String name)
    {
        answer(ImportPartXSDDTDDlg.class, w -> {
            ImportPartXSDDTDDlg dlg = (ImportPartXSDDTDDlg) w;
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) dlg.tree.getModel().getRoot();
            // Only the root's direct children, the global declarations, are searched. With no
            // match nothing is selected and OK is still pressed.
            for (int i = 0; i < root.getChildCount(); i++)
                if (root.getChildAt(i).toString().equals(name))
                    dlg.tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
            dlg.okButton_actionPerformed(null);
        });
    }

    /** The message of the next error dialog. */
    private static StringBuffer error()
    {
        // The buffer is returned empty and filled later by the answering thread, so it is read
        // only after the action that shows the dialog has returned.
        final StringBuffer message = new StringBuffer();
        answer(ShowErrorDlg.class, w -> {
            // Takes the text of the first text component found in the dialog, then hides the
            // dialog to end its modal loop.
            message.append(find(w, JTextComponent.class, t -> true).getText());
            w.setVisible(false);
        });
        return message;
    }

    /** The subtree of a model node as "name[children]" text. */
    private static String shape(XTTTreeNodeInterface xtt)
    {
        String s = xtt.toString();
        Vector v = xtt.getChildren();
        // A leaf prints as its name alone. For example, a section holding an attribute and a para
        // with an em child prints as section[level para[em]].
        if (v == null || v.size() == 0)
            return s;
        s += "[";
        for (int i = 0; i < v.size(); i++)
            s += (i > 0 ? " " : "") + shape((XTTTreeNodeInterface) v.elementAt(i));
        return s + "]";
    }

    private static XTTTreeNodeInterface rootElement()
    {
        return (XTTTreeNodeInterface) frame.root.getChildren().elementAt(0);
    }

    @Test
    public void generatesXsdAndDtdOfATemplateBoundToQueries() throws Exception
    {
        File ini = new File(System.getProperty("dmconfig.dir", "."), "dmconfig.ini");
        // Appends an [XTTSCHEMADB] section whose DB_DBDIR is the ini file's own folder, only when
        // the file lacks one, so later runs reuse it.
        if (!ini.exists() || !new String(Files.readAllBytes(ini.toPath())).contains("[XTTSCHEMADB]"))
            Files.write(ini.toPath(), ("\n[XTTSCHEMADB]\nDB_DBDIR = " + ini.getAbsoluteFile().getParent() + "\n").getBytes(),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        frame.conn = new DatabaseConnection("XTTSCHEMADB", "SYSADM", "", null);
        Statement st = frame.conn.dbconn.createStatement();
        // Dropping first makes reruns start from exactly the two rows inserted below.
        st.execute("DROP TABLE IF EXISTS CUST");
        st.execute("CREATE TABLE CUST(ID INTEGER, NAME VARCHAR(20), SINCE DATE, PAID DECIMAL(8,2), SEEN TIMESTAMP, OK BOOLEAN)");
        // With IDs 1 and 2, the outer query s yields TOP = 2, and the nested query c (ID <= 2)
        // returns both customers.
        st.execute("INSERT INTO CUST VALUES(1, 'Ann', '2020-01-02', 9.5, '2022-01-01 10:00:00', FALSE),"
                   + " (2, 'Bob', '2021-03-04', 12, '2023-05-06 07:08:09', TRUE)");
        // the run's output, from a query nested under a second one, validates against what is generated
        File shop = file("shop.xtt", "<xtt:template xmlns:xtt='urn:schema-dbmaker-com:xml-template'>"
            + "<shop xtt:query='s' xtt:command='select max(ID) as TOP from CUST'><xtt:attribute name='at' value='x'/>"
            + "<customer xtt:query='c' xtt:command='select * from CUST where ID &lt;= $s.TOP'><xtt:attribute name='id' value='$c.ID'/>"
            + "<xtt:attribute name='ok' value='$c.OK'/><name xtt:textvalue='$c.NAME'/><since xtt:textvalue='$c.SINCE'/>"
            + "<paid xtt:textvalue='$c.PAID'/><seen xtt:textvalue='$c.SEEN'/>"
            + "<note xtt:textvalue='for $c.NAME'><name xtt:textvalue='$c.NAME'/></note>"
            + "<address><xtt:attribute name='code' value='$c.ID'/><city xtt:textvalue='$c.NAME'/></address></customer>"
            + "<office><address><xtt:attribute name='code' value='x'/><country xtt:textvalue='NO'/></address></office></shop></xtt:template>");
        SwingUtilities.invokeAndWait(() -> frame.open(shop.getPath()));
        String shape = shape(rootElement());
        File xsd = new File(dir.getRoot(), "shop.xsd");
        File dtd = new File(dir.getRoot(), "shop.dtd");
        // Each choose is registered before its menu action, since invokeAndWait returns only after
        // the modal file chooser closes. The two runs are answered with shop.xsd and then
        // shop.dtd.
        choose(xsd);
        SwingUtilities.invokeAndWait(() -> frame.GenerateSchema_MenuItem_actionPerformed(null));
        choose(dtd);
        SwingUtilities.invokeAndWait(() -> frame.GenerateSchema_MenuItem_actionPerformed(null));

        // Runs the transfer over the open connection to produce a sample document, which both
        // generated schemas must then accept.
        String sample = new XTTTransfer(frame.root, frame.conn.dbconn, "", new File(dir.getRoot(), "shop.xml")).run();
        // Checks that the TIMESTAMP and BOOLEAN columns reach the output as text the schemas must
        // allow.
        assertTrue(sample, sample.contains("<seen>2023-05-06 07:08:09</seen>") && sample.contains("ok=\"FALSE\""));
        String x = new String(Files.readAllBytes(xsd.toPath()), StandardCharsets.UTF_8);
        // Expects the query-driven customer to repeat without bound, and the INTEGER and DATE
        // columns to map to xsd:int and xsd:date.
        assertTrue(x, x.contains("<xsd:element ref=\"customer\" maxOccurs=\"unbounded\"/>")
                   && x.contains("<xsd:attribute name=\"id\" type=\"xsd:int\"/>")
                   && x.contains("<xsd:element name=\"since\" type=\"xsd:date\"/>"));
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd).newValidator()
            .validate(new StreamSource(new StringReader(sample)));
        String d = new String(Files.readAllBytes(dtd.toPath()), StandardCharsets.UTF_8);
        // customer* comes from the repeating query, while office, written once, is required. The
        // attribute with a constant value is still optional.
        assertTrue(d, d.contains("<!ELEMENT shop (customer*, office) >") && d.contains("at CDATA #IMPLIED"));
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(true);
        // The sample has no DOCTYPE, so one naming the generated DTD by file URI is inserted
        // before <shop for the validating parser.
        spf.newSAXParser().parse(new InputSource(new StringReader(sample.replace("<shop", "<!DOCTYPE shop SYSTEM '" + dtd.toURI() + "'><shop"))),
            new DefaultHandler()
            {
                // DefaultHandler ignores validity errors, so rethrowing turns any DTD violation
                // into a test failure.
                public void error(SAXParseException e) throws SAXParseException
                {
                    throw e;
                }
            });
        // the two different "address" elements give xsd:groups and one "code" attribute, but keep their names in the template
        assertEquals(shape, shape(rootElement()));
        assertFalse(frame.getTitle().endsWith("*"));
        frame.conn.dbconn.close();
        // Cleared so later tests do not find a closed connection on the shared frame.
        frame.conn = null;
    }

    @Test
    public void importsPartOfADtdWithItsChildrenAttributesAndRecursionCut() throws Exception
    {
        choose(file("library.dtd", DTD));
        pick("section");
        SwingUtilities.invokeAndWait(() -> frame.ImportDTD_MenuItem_actionPerformed(null));
        // section keeps its defaulted level attribute, title and para[em], while the inner section
        // it may contain is cut.
        assertEquals("section[level title para[em]]", shape(rootElement()));
        // The attribute's value is the DTD default '1'.
        assertEquals("1", ((com.dravaza.xml.node.Attribute) rootElement().getChildren().elementAt(0)).getValue());
        // as child of the selected element, book brings its own section with the recursion cut
        choose(file("library.dtd", DTD));
        pick("book");
        SwingUtilities.invokeAndWait(() -> frame.ImportDTD_MenuItem_actionPerformed(null));
        assertEquals("section[level title para[em] book[id lang title section[level title para[em]]]]", shape(rootElement()));
        // Unlike generation, an import marks the template modified.
        assertTrue(frame.getTitle().endsWith("*"));
    }

    @Test
    public void importsPartOfAnXsd() throws Exception
    {
        choose(file("shop.xsd", XSD));
        pick("order");
        SwingUtilities.invokeAndWait(() -> frame.ImportXSD_MenuItem_actionPerformed(null));
        // The stamp group expands to created, ItemType supplies item's currency attribute and
        // category element, and category's reference to itself is cut after label.
        assertEquals("order[created item[currency category[label]]]", shape(rootElement()));
        // a target namespace: prefixed type and ref names, a derived type, group references
        choose(file("party.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:t='urn:t' targetNamespace='urn:t'>"
            + "<xs:group name='contact'><xs:sequence><xs:element name='phone'/></xs:sequence></xs:group>"
            + "<xs:complexType name='party'><xs:sequence><xs:element name='name'/></xs:sequence><xs:attribute name='id'/></xs:complexType>"
            + "<xs:complexType name='client'><xs:complexContent><xs:extension base='t:party'><xs:group ref='t:contact'/>"
            + "<xs:attribute name='vip'/></xs:extension></xs:complexContent></xs:complexType><xs:element name='client' type='t:client'/>"
            + "<xs:element name='shop'><xs:complexType><xs:sequence><xs:element ref='t:client'/><xs:group ref='t:contact'/>"
            + "</xs:sequence></xs:complexType></xs:element></xs:schema>"));
        // Type, ref and group names here carry the t: prefix of the target namespace. The
        // extension adds vip and the contact group to the base party's id and name.
        pick("shop");
        SwingUtilities.invokeAndWait(() -> frame.ImportXSD_MenuItem_actionPerformed(null));
        // shop, imported as a child of order, is expected as its third child, after created and
        // item.
        assertEquals("shop[client[vip id name phone] phone]", shape((XTTTreeNodeInterface) rootElement().getChildren().elementAt(2)));
    }

    @Test
    public void aBrokenDtdOrXsdShowsTheErrorAndLeavesTheTemplate() throws Exception
    {
        // Gives the template one element and an unmodified state to compare against after both
        // failed imports.
        SwingUtilities.invokeAndWait(() -> {
            frame.insertNode(new QueryElement("keep"));
            XTTFrame.setXTTModified(false);
            XTTFrame.xttRefresh_xttCombo();
        });
        choose(file("broken.dtd", "<!ELEMENT library (book+>"));
        // Both answers wait in their own threads; error records the dialog text for the check made
        // after the import returns.
        StringBuffer dtdError = error();
        SwingUtilities.invokeAndWait(() -> frame.ImportDTD_MenuItem_actionPerformed(null));
        assertTrue(dtdError.toString(), dtdError.toString().startsWith("Line 1, column 25:"));
        choose(file("broken.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element>"));
        StringBuffer xsdError = error();
        SwingUtilities.invokeAndWait(() -> frame.ImportXSD_MenuItem_actionPerformed(null));
        // For the XSD, only a non-empty message is required.
        assertTrue(xsdError.toString(), xsdError.length() > 0);
        // Neither failure adds nodes or marks the template modified.
        assertEquals("keep", shape(rootElement()));
        assertFalse(frame.getTitle().endsWith("*"));
    }
}
