package com.dravaza.xml.xtm;

import static org.junit.Assert.assertEquals;

import com.dravaza.xml.treeBuilder.XtmTreeBuilder;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmColumnNode;
import com.dravaza.xml.xtm.node.XtmTableNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Save as SQL script of a saved and reopened map.
 */
public class XtmUtTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static XtmColumnNode column(String name, String xpath)
    {
        XtmColumnNode column = new XtmColumnNode(name, Types.VARCHAR);
        column.setXPath(xpath);
        return column;
    }

    @Test
    public void scriptHasOneValueRowPerSelectedNode() throws Exception
    {
        XtmTableNode orders = new XtmTableNode("PUBLIC", "ORDERS");
        orders.setXPath("/orders/order");
        orders.add(column("ID", "number(@id)"));
        orders.add(column("CUSTOMER", "customer"));
        XtmTableNode log = new XtmTableNode("PUBLIC", "LOG");  // no select: a single row
        log.add(column("MSG", "count(/orders/order)"));
        XslTemplateNode template = new XslTemplateNode();
        template.add(orders);
        template.add(log);
        XtmInfo info = new XtmInfo();
        info.xtmRoot = template;
        File map = dir.newFile("map.xsl");
        XtmUt.writeXtm(map, info);
        info.xtmRoot = XtmTreeBuilder.getTree(map.getPath());

        File xml = dir.newFile("orders.xml");
        Files.write(xml.toPath(), "<orders><order id=\"1\"><customer>Ann</customer></order><order id=\"2\"><customer>Bob's</customer></order></orders>"
            .getBytes(StandardCharsets.UTF_8));
        File sql = new File(dir.getRoot(), "orders.sql");
        XtmUt.writeScript(xml.getPath(), sql.getPath(), info);
        assertEquals("INSERT INTO \"PUBLIC\".ORDERS (ID,CUSTOMER) VALUES (?,?);\n'1','Ann';\n'2','Bob''s';\nend;\n"
            + "INSERT INTO \"PUBLIC\".LOG (MSG) VALUES (?);\n'2';\nend;\n",
            new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8));
    }
}
