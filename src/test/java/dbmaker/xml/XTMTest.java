/*
 * Checks the XTM transfer engine, which runs an XSLT map built from xtm extension elements over an
 * XML file and writes rows through JDBC into an in-memory H2 database. setUp creates ORDERS and
 * LOG and writes a source file with two orders. map wraps a body in the stylesheet header, and run
 * executes it on the test's connection and requires a return code of 0. The tests cover maps
 * written by XtmTableNode and XtmColumnNode, error codes and messages, which rows survive a
 * failure, copy-of output, and the localized message for a map with no connection.
 */
package dbmaker.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaza.xml.xtm.node.XtmColumnNode;
import com.dravaza.xml.xtm.node.XtmTableNode;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs XTM maps, written as the editor writes them, on an XML file into an H2 database.
 */
public class XTMTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Connection conn;
    private String xml;

    @Before
    public void setUp() throws Exception
    {
        // The database is named after the temporary folder, so each test gets its own in-memory
        // database, and a connect element can reach the same one by URL while conn keeps it open.
        conn = DriverManager.getConnection("jdbc:h2:mem:" + dir.getRoot().getName());
        conn.createStatement().execute("CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER VARCHAR(20) NOT NULL, NOTE VARCHAR(200))");
        conn.createStatement().execute("CREATE TABLE LOG(MSG VARCHAR(20))");
        // Order 1's note contains markup, for the copy-of test; order 2's note is plain text.
        xml = file("orders.xml", "<orders>"
            + "<order id=\"1\"><customer>Ann</customer><note><b>rush</b> order</note></order>"
            + "<order id=\"2\"><customer>Bob</customer><note>plain</note></order></orders>");
    }

    @After
    public void tearDown() throws Exception
    {
        conn.close();
    }

    private String file(String name, String text) throws Exception
    {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    /** A map file as XtmUt.writeXtm writes it. */
    private String map(String body) throws Exception
    {
        // Declares the xtm prefix as an extension element namespace so the processor runs xtm
        // elements instead of copying them to the output.
        return file("map.xsl", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
            + " xmlns:xtm=\"xalan://dbmaker.xml.XMLTransferMap\" extension-element-prefixes=\"xtm\">\n"
            + "<xsl:template match=\"/\">\n" + body + "</xsl:template>\n</xsl:stylesheet>\n");
    }

    private String rows(String sql) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        ResultSet rs = conn.createStatement().executeQuery(sql);
        while (rs.next())
            sb.append(rs.getString(1)).append(rs.getMetaData().getColumnCount() > 1 ? "|" + rs.getString(2) : "").append(';');
        return sb.toString();
    }

    private int run(String body) throws Exception
    {
        XTM transfer = new XTM();
        transfer.setConnection(conn);
        int rc = transfer.run(map(body), xml);
        // The engine's error text is the assertion message, so a failing map shows its cause.
        assertEquals(transfer.getError(), 0, rc);
        return rc;
    }

    private static XtmColumnNode column(String name, String xpath)
    {
        XtmColumnNode column = new XtmColumnNode(name, Types.VARCHAR);
        column.setXPath(xpath);
        return column;
    }

    @Test
    public void repeatingElementsLandInTableAndSingleRowTable() throws Exception
    {
        XtmTableNode orders = new XtmTableNode("PUBLIC", "ORDERS");
        orders.setXPath("/orders/order");
        orders.add(column("ID", "number(@id)"));
        orders.add(column("CUSTOMER", "normalize-space(customer)"));
        // NOTE has no XPath, and the rows get NULL there, as the test checks below.
        orders.add(new XtmColumnNode("NOTE", Types.VARCHAR));
        XtmTableNode log = new XtmTableNode(null, "LOG");
        // LOG has no row XPath and its column reads an absolute count, so it gets a single row
        // with the value 2.
        log.add(column("MSG", "count(/orders/order)"));
        StringWriter body = new StringWriter();
        orders.writeXtm(body);
        log.writeXtm(body);
        run("<xtm:connect>\n" + body + "</xtm:connect>\n");
        assertEquals("1|Ann;2|Bob;", rows("SELECT ID, CUSTOMER FROM ORDERS ORDER BY ID"));
        assertEquals("null;null;", rows("SELECT NOTE FROM ORDERS"));
        assertEquals("2;", rows("SELECT MSG FROM LOG"));
    }

    @Test
    public void failedInsertReportsDatabaseErrorAndKeepsOnlyCommittedRows() throws Exception
    {
        XTM transfer = new XTM();
        transfer.setConnection(conn);
        // The LOG insert is committed first. Both orders then get ID 1, so the second insert
        // breaks the primary key.
        int rc = transfer.run(map("<xtm:connect>\n"
            + "<xtm:preparedStatement command=\"INSERT INTO LOG(MSG) VALUES ('started')\"><xtm:executeUpdate/></xtm:preparedStatement>\n"
            + "<xtm:commit/>\n"
            + "<xtm:table name=\"ORDERS\" select=\"/orders/order\">\n"
            + "<xtm:column name=\"ID\" select=\"1\"/>\n"
            + "<xtm:column name=\"CUSTOMER\" select=\"customer\"/>\n"
            + "</xtm:table>\n"
            + "</xtm:connect>\n"), xml);
        assertEquals(-1, rc);
        assertTrue(transfer.getError(), transfer.getError().startsWith("Unique index or primary key violation"));
        // The first order's row is gone as well, while the LOG row committed earlier stays. The
        // caller's connection is back in auto-commit afterwards.
        assertEquals("", rows("SELECT ID FROM ORDERS"));
        assertEquals("started;", rows("SELECT MSG FROM LOG"));
        assertTrue(conn.getAutoCommit());
    }

    @Test
    public void failedMapRollsBackAndClosesOnlyTheConnectionItOpened() throws Exception
    {
        // the caller's connection, committed by <xtm:commit/>, stays the caller's: not committed again, nor closed
        XTM transfer = new XTM();
        transfer.setConnection(conn);
        // With no connect element the caller's connection is used. The commit comes before both
        // inserts, so "started" is still uncommitted when the overflowing value fails, and it is
        // rolled back.
        assertEquals(-1, transfer.run(map("<xtm:commit/>\n"
            + "<xtm:preparedStatement command=\"INSERT INTO LOG(MSG) VALUES ('started')\"><xtm:executeUpdate/></xtm:preparedStatement>\n"
            + "<xtm:preparedStatement command=\"INSERT INTO LOG(MSG) VALUES ('far too long for the column')\"><xtm:executeUpdate/></xtm:preparedStatement>\n"), xml));
        assertTrue(transfer.getError(), transfer.getError().startsWith("Value too long"));
        assertEquals("", rows("SELECT MSG FROM LOG"));

        // a connection the connect element opens: the rows of a failed table are rolled back
        String connect = "<xtm:connect driver=\"org.h2.Driver\" datasource=\"jdbc:h2:mem:" + dir.getRoot().getName() + "\">\n";
        assertEquals(-1, new XTM().run(map(connect + "<xtm:table name=\"ORDERS\" select=\"/orders/order\">\n"
            + "<xtm:column name=\"ID\" select=\"1\"/>\n<xtm:column name=\"CUSTOMER\" select=\"customer\"/>\n"
            + "</xtm:table>\n</xtm:connect>\n"), xml));
        assertEquals("", rows("SELECT ID FROM ORDERS"));
        // and it is closed when a child fails outside a statement
        assertEquals(-1, new XTM().run(map(connect + "<xtm:column name=\"MSG\"/>\n</xtm:connect>\n"), xml));
        // Only the test's own session is left, so the engine closed the session it opened.
        assertEquals("1;", rows("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
    }

    @Test
    public void copyOfStoresSelectedXmlAsText() throws Exception
    {
        run("<xtm:connect>\n"
            + "<xtm:table name=\"ORDERS\" select=\"/orders/order\">\n"
            + "<xtm:column name=\"ID\" select=\"number(@id)\"/>\n"
            + "<xtm:column name=\"CUSTOMER\" select=\"customer\"/>\n"
            + "<xtm:column name=\"NOTE\" select=\"xtm:copy-of(note/node())\"/>\n"
            + "</xtm:table>\n"
            + "</xtm:connect>\n");
        assertEquals("<b>rush</b> order;plain;", rows("SELECT NOTE FROM ORDERS ORDER BY ID"));
    }

    @Test
    public void mapWithoutConnectionGivesDmxtmMessage() throws Exception
    {
        Locale locale = Locale.getDefault();
        // Switches the default locale so the error comes from that locale's messages; it is
        // restored in finally for the tests that follow.
        Locale.setDefault(Locale.TAIWAN);
        try {
            XTM transfer = new XTM();
            // A table element outside any connect element, and no setConnection call, leave the
            // engine without a connection.
            int rc = transfer.run(map("<xtm:table name=\"LOG\"><xtm:column name=\"MSG\" select=\"'x'\"/></xtm:table>\n"), xml);
            assertEquals(-1, rc);
            assertEquals("\u6c92\u6709\u6709\u6548\u7684 JDBC \u9023\u7dda\uff1a\u5c0d\u61c9\u6a94\u4e2d\u6c92\u6709 xtm:connect\uff0c\u4e5f\u672a\u63d0\u4f9b\u9023\u7dda\u3002",
                transfer.getError());
        }
        finally {
            Locale.setDefault(locale);
        }
    }
}
