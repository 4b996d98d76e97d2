/*
 * Parses an XSL file into the root of an Xtm node tree, then fills that tree in from a live
 * database connection. getTree finds the stylesheet element and wraps its template element as the
 * root. initConnectionDetail looks for the first connect node and copies its details into an
 * XtmInfo. initXtmColumn and initXtmSetParameter each walk the whole tree recursively: the first
 * adds or types column nodes under table nodes, and the second gives parameter types to
 * set-parameter nodes under prepared-statement nodes. Both do nothing when the connection is null.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.schema.node.ColumnNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.jdbc.WrapParameterMetaData;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmColumnNode;
import com.dravaza.xml.xtm.node.XtmConnectNode;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmSetParameterNode;
import com.dravaza.xml.xtm.node.XtmTableNode;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory to build the Xml Template tree.
 */
//------------------------------------------------------------------------------

public class XtmTreeBuilder {

    /**
     * Generate the tree structure of the xsl. The current document element is
     * <code>stylesheet</code>, one of the children is <code>template</code>.
     * Return the node of <code>template</code> as the tree root.
     */
    public static AbstractXtmMutableTreeNode getTree(String filename)
        throws Exception {
        AbstractXtmMutableTreeNode root = null;

        // Namespace awareness is turned on because the stylesheet and template elements are looked
        // up with XtmDef.XSL_NAMESPACE as well as a local name.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(true);
        factory.setNamespaceAware(true);
        // Do not resolve external entities of the parsed file.
        factory.setFeature(
            "http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature(
            "http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new File(filename));

        Element e = document.getDocumentElement();
        Element sNode = (Element)XtmDef.searchNode(e, XtmDef.XSL_NAMESPACE, 
            "stylesheet", Node.ELEMENT_NODE);
        // A file with no stylesheet element is rejected with a localized message that has the file
        // name mapped into it.
        if (sNode == null) {
            ResourceBundle res = ResourceBundle.getBundle(
                "com.dravaza.xml.xtm.gui.resource.Res",
                LocaleManager.getLocale());
            throw new Exception(GuiUt.mapStringForProperty(res.getString(
                "not_valid_xsl_file"), filename));
        }
        Element tNode = (Element)XtmDef.searchNode(sNode, 
            XtmDef.XSL_NAMESPACE, "template", Node.ELEMENT_NODE);
        // A missing template element is not an error: the root falls back to an empty
        // XslTemplateNode, so this method never returns null.
        if (tNode != null)
            root = new XslTemplateNode(tNode);
        if (root == null)
            root = new XslTemplateNode();
        return root;
    }

    /**
     * This method turns through all XXPreparedStatementNode and initialize at 
     * its child XXSetParameterNode the database type.
     */ 
    public static void initXtmSetParameter(AbstractXtmMutableTreeNode current, 
            Connection conn) {
        if (conn == null)
            return;
        if (current instanceof XtmPreparedStatementNode) {
            XtmPreparedStatementNode xtmStmt = (XtmPreparedStatementNode)
                current;

            // Get the parameter type of sql statement.
            int[] types = null;
            PreparedStatement pstmt = null;
            try {
                // The statement is prepared only to read its parameter metadata and is closed in
                // the finally block; JDBC parameter indexes start at 1, so types[i] holds the type
                // of parameter i+1.
                pstmt = conn.prepareStatement(xtmStmt
                    .getCommand());
                WrapParameterMetaData pmd = WrapParameterMetaData
                    .getParameterMetaData(pstmt); 
                int count = pmd.getParameterCount();
                types = new int[count];
                for (int i = 0; i < count; i++) {
                    types[i] = pmd.getParameterType(i+1);
                }
            } catch (SQLException sqle) {
                // A failure before the types array is built is printed rather than thrown, which
                // leaves types null, so the assignment below is skipped and the walk still reaches
                // the children.
                System.out.println(sqle.getMessage());
                sqle.printStackTrace();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            } finally {
                try { if (pstmt != null) pstmt.close(); } catch (SQLException e) {}
            }

            // Assign the type to each XxSetParameterNode.
            if ((types != null) && (types.length > 0)) {
                int index = 0, size = xtmStmt.getChildCount();
                if (size > 0) {
                    // Types are handed out in child order, and only to XtmSetParameterNode
                    // children; other children use up no type. Example: with types [4, 12] and
                    // children SetParam, other, SetParam, SetParam, the first two SetParam nodes
                    // get 4 and 12, then the loop breaks and the third keeps its type.
                    for (AbstractXtmMutableTreeNode child = (
                            AbstractXtmMutableTreeNode)current.getFirstChild();
                            child != null; child = (
                            AbstractXtmMutableTreeNode)child.getNextSibling()) 
                    {
                        if (child instanceof XtmSetParameterNode) {
                            ((XtmSetParameterNode)child).setType(
                                types[index++]);
                        }
                        if (index >= types.length)
                            break;
                    }
                }
            }
        }

        // Turn through all children.
        if (current.getChildCount() > 0) {
            // The recursion visits every child, including those of a statement just handled, so
            // prepared statements nested anywhere in the tree are typed.
            for (AbstractXtmMutableTreeNode child = (
                    AbstractXtmMutableTreeNode)current.getFirstChild(); 
                    child != null; child = (AbstractXtmMutableTreeNode)
                child.getNextSibling())
                initXtmSetParameter(child, conn);
        }
    }

    /**
     * For XxTableNode, construct the XxColumnNode.
     */ 
    public static void initXtmColumn(AbstractXtmMutableTreeNode current, 
            Connection conn) {
        if (conn == null)
            return;

        // Database columns are matched to existing children by the column text. A match only gets
        // its type refreshed, a miss is appended as a new XtmColumnNode, and children with no
        // database counterpart are left untouched.
        if (current instanceof XtmTableNode) {
            XtmTableNode xtmTable = (XtmTableNode)current;
            Vector columns = TableNode.getColumns(conn, xtmTable.getOwner(),
                xtmTable.getName());
            ColumnNode column = null;
            XtmColumnNode xtmCol = null;
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                column = (ColumnNode)columns.elementAt(i);
                xtmCol = xtmTable.searchChild(column.getText());
                if (xtmCol == null)
                    xtmTable.add(new XtmColumnNode(column.getText(), column
                        .getType()));
                else
                    xtmCol.setType(column.getType());
            }
        }
        if (current.getChildCount() > 0) {
            for (AbstractXtmMutableTreeNode child = (
                    AbstractXtmMutableTreeNode)current.getFirstChild();
                    child != null; child = (AbstractXtmMutableTreeNode)
                child.getNextSibling()) 
                initXtmColumn(child, conn);
        }
    }

    /**
     * This method turns through the tree to find XXConnectSectionNode. If
     * found, retrieve its detail to assign to Info class.
     * @return The <code>true</code> means the detail of connection is
     * obtained correctly. Otherwise, <code>false</code>.
     */ 
    public static boolean initConnectionDetail(AbstractXtmMutableTreeNode node,
            XtmInfo info) {
        boolean found = false;
        String temp = null;

        // Each value replaces the one in info only when it is non-empty, so blank attributes keep
        // what info already held; found is true as soon as a connect node is seen, even if all
        // four values were blank.
        if (node instanceof XtmConnectNode) {
            found = true;
            temp = ((XtmConnectNode)node).getDriver();
            if ((temp != null) && (temp.length() != 0))
                info.driver = temp;
            temp = ((XtmConnectNode)node).getDatasource();
            if ((temp != null) && (temp.length() != 0))
                info.datasource = temp;
            temp = ((XtmConnectNode)node).getUesr();
            if ((temp != null) && (temp.length() != 0))
                info.user = temp;
            temp = ((XtmConnectNode)node).getPassword();
            if ((temp != null) && (temp.length() != 0))
                info.password = temp;
        } else if (node.getChildCount() > 0) {
            // The search is depth-first in child order and stops at the first subtree that holds a
            // connect node; the children of a connect node itself are never searched.
            for (AbstractXtmMutableTreeNode child = (
                    AbstractXtmMutableTreeNode)node.getFirstChild(); child !=
                    null; child = (AbstractXtmMutableTreeNode)child
                    .getNextSibling()) {
                found = initConnectionDetail(child, info);
                if (found)
                    break;
            }
        }

        return found;
    }

}
