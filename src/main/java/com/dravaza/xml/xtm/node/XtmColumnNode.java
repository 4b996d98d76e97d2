/*
 * Leaf node for one table column, holding its name, a JDBC type code and a select xpath. Nodes
 * built from a table's schema get name and type, while nodes read from an XTM element get name and
 * select but keep the default CHAR type. Dropping an XML tree node sets select, wrapping it for
 * numeric, date, time and binary types. writeScript turns the value that select yields into an SQL
 * literal.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.XmlXPathUt;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.io.IOException;
import java.io.Writer;
import java.sql.Types;

import javax.swing.ImageIcon;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is a node of a table column.
 */

public class XtmColumnNode extends AbstractXtmMutableTreeNode {
    /**
     * The element constructor leaves this default, so such nodes are written as quoted strings and
     * get no wrapping in initXPath.
     */
    private int type = Types.CHAR;
    private String name = null;
    private String select = null;
    private static ImageIcon icon = null;
    private static String imagefilename = "/images/tree/schema/column.gif";

    public XtmColumnNode(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Reads only name and select; the element form carries no type.
     */
    public XtmColumnNode(Element elm) {
        name = elm.getAttribute("name");
        select = elm.getAttribute("select");
    }

    public String getText() {
        return name;
    }

    public void setText(String text) {
    }

    public String getXPath() {
        return (select != null) ? select : "";
    }

    public void setXPath(String xpath) {
        select = xpath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ImageIcon getImageIcon() {
        if (icon == null) {
            icon = DBAImageResource.getResource(getClass(), imagefilename);
        }

        return icon;
    }

    /**
     * Returns true if the passed node is an xml node.
     */
    public boolean isAcceptable(AbstractDmTransferableTreeNode node) {
        // Any other node, including null, is refused.
        if (node instanceof AbstractXmlMutableTreeNode) {
            return true;
        }

        return false;
    }

    /**
     * Initializes xpath depending on the copied node
     */
    public UpdateNodeEdit initXPath(AbstractXmlMutableTreeNode node,
        XtmTreeTable treeTable) {
        String xpath = getInitXPath(node);

        // For example, a base xpath of price becomes number(price) for INTEGER,
        // normalize-space(price) for BIGINT or DATE, and stays price for VARCHAR.
        if (requireNormalizeSpace()) {
            if (isNumeric() && (type != Types.BIGINT)) {
                xpath = "number(" + xpath + ")";
            } else {
                xpath = "normalize-space(" + xpath + ")";
            }
        }

        String orig = getXPath();
        setXPath(xpath);

        return new UpdateNodeEdit(treeTable, this, orig, xpath, "xPath", true);
    }

    /**
     * Accepts the passed xml node by setting this column's xpath from it.
     */
    public UndoableEdit accept(AbstractDmTransferableTreeNode obj,
        XtmTreeTable treeTable) {
        // Any node other than an XML tree node yields null, so the caller gets no edit.
        if (!isAcceptable(obj)) {
            return null;
        }

        if (obj instanceof AbstractXmlMutableTreeNode) {
            UpdateNodeEdit edit = initXPath((AbstractXmlMutableTreeNode) obj,
                    treeTable);
            edit.end();

            return edit;
        }

        return null;
    }

    public void writeXtm(Writer out)
        throws IOException {
        out.write("<xtm:column");

        if ((name != null) && (name.length() > 0)) {
            Preferences.writeXmlAttribute(out, "name", name);
        }

        if ((select != null) && (select.length() > 0)) {
            Preferences.writeXmlAttribute(out, "select", select);
        }

        out.write("/>\n");
    }

    /**
     * Returns true if type is numeric types. The numeric types are,
     * BIGINT,DECIMAL,DOUBLE,FLOAT,INTEGER,NUMERIC,REAL,SMALLINT,TINYINT
     */
    public boolean isNumeric() {
        return super.isNumeric(type);
    }

    /**
     * Returns true if this type requires normalize-space
     */
    public boolean requireNormalizeSpace() {
        return super.requireNormalizeSpace(type);
    }

    public void writeScript(Writer out, Node context)
        throws IOException, TransformerException {

        // An empty or missing select writes the SQL keyword NULL without evaluating anything.
        if ((select == null) || (select.length() == 0)) {
            out.write("NULL");

            return;
        }

        String value = XmlXPathUt.evalString(context, select);

        if (value == null) {
            out.write("NULL");

            return;
        }

        // Numeric columns write the value bare only when it parses, e.g. 42 stays 42, but number()
        // of non-numeric text gives NaN, which is written quoted as 'NaN'.
        if (isNumeric() && isNumericLiteral(value)) {
            out.write(value);
        } else {
            out.write('\'');
            // Single quotes are doubled, so O'Hara becomes 'O''Hara'.
            out.write(value.replace("'", "''"));
            out.write('\'');
        }
    }

    /**
     * Returns true if the value is a plain decimal number literal.
     */
    private static boolean isNumericLiteral(String value) {
        // BigDecimal accepts signs, decimals and exponents such as -1.5E3, but not surrounding
        // spaces or NaN.
        try {
            new java.math.BigDecimal(value);

            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
