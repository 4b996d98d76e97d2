package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.schema.node.ColumnNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.AddNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.sql.Types;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

public abstract class AbstractXtmMutableTreeNode extends AbstractDmMutableTreeNode {

    public abstract String getXPath();

    public abstract void setXPath(String xpath);

    public abstract void setText(String text);

    @Override
    public abstract String getText();

    /**
     * Please override this method.
     */
    public boolean isAcceptable(AbstractXtmMutableTreeNode node) {
        // Overloads are chosen by the static argument type, so callers holding an
        // AbstractDmTransferableTreeNode reach the other method even for xtm nodes.
        return false;
    }

    /**
     * Returns true if this node accepts the passed node. Default is false.
     */
    public boolean isAcceptable(AbstractDmTransferableTreeNode node) {
        return false;
    }

    public UndoableEdit accept(AbstractDmTransferableTreeNode node,
        XtmTreeTable treeTable) {
        // Null means nothing was accepted and there is no edit to post.
        return null;
    }

    public abstract void writeXtm(Writer out) throws IOException;

    /**
     * Generates sql or top-level styles
     */
    public abstract void writeScript(Writer out, Node node)
        throws IOException, TransformerException;

    /**
     * Constructs and returns the absolute path. Absolute path is a xpath which
     * starts with '/'.
     */
    public String getAbsolutePath() {
        // Example: "b" under parent "a" under "/root" gives "/root/a/b". The walk stops at the
        // first ancestor whose xpath starts with '/'; if none does, the joined path stays
        // relative. Every ancestor must be an AbstractXtmMutableTreeNode or the cast fails.
        String path = getXPath();

        if (path.startsWith("/")) {
            return path;
        }

        String absolute = path;
        String pp = null;

        for (AbstractXtmMutableTreeNode parent = (AbstractXtmMutableTreeNode) getParent();
                parent != null; parent = (AbstractXtmMutableTreeNode) parent.getParent()) {
            pp = parent.getXPath();
            absolute = pp + "/" + absolute;

            if (pp.startsWith("/")) {
                break;
            }
        }

        return absolute;
    }

    /**
     * This is the initial xpath. If this node has a parent, the xpath of the copied
     * node is made relative to the parent's absolute path; otherwise the copied
     * node's own xpath is returned.
     */
    public String getInitXPath(AbstractXmlMutableTreeNode node) {
        //gets its parent absolute path and copied node's absolute path.
        String related = null;
        AbstractXtmMutableTreeNode xtm_parent = (AbstractXtmMutableTreeNode) getParent();

        if (xtm_parent != null) {
            related = xtm_parent.getAbsolutePath();
        }

        String xpath = null;

        // A missing or empty parent path falls back to the copied node's own xpath.
        if ((related != null) && (related.length() > 0)) {
            xpath = node.getXPath(related);
        } else {
            xpath = node.getXPath();
        }

        return xpath;
    }

    /**
     * Initializes xpath depending on the copied node
     */
    public UpdateNodeEdit initXPath(AbstractXmlMutableTreeNode node,
        XtmTreeTable treeTable) {
        String xpath = getInitXPath(node);
        // The old value is captured before setXPath so the edit can restore it.
        String orig = getXPath();
        setXPath(xpath);
        return new UpdateNodeEdit(treeTable, this, orig, xpath, "xPath", true);
    }

    /**
     * Accepts a TableNode by adding a table node with its columns as a new child.
     */
    public UndoableEdit acceptTableNode(TableNode node, XtmTreeTable treeTable) {
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        // Columns are read over the frame's current connection.
        Vector columns = node.getColumns(info.conn);
        DefaultTreeModel model = (DefaultTreeModel) treeTable.getTree().getModel();
        XtmTableNode tNode = new XtmTableNode(node.getOwner(), node.getName());
        ColumnNode col = null;
        int size = columns.size();

        for (int i = 0; i < size; i++) {
            col = (ColumnNode) columns.elementAt(i);
            tNode.add(new XtmColumnNode(col.getText(), col.getType()));
        }

        // Appended as the last child; the same position is recorded so undo removes the right
        // node.
        int pos = getChildCount();
        treeTable.insertNodeInto(tNode, this, pos, true);

        return new AddNodeEdit(treeTable, this, tNode, pos, true);
    }

    /**
     * Please override this method
     */
    public void showPopup(MouseEvent e) {
    }

    /**
     * Return true if this node is removable. Default is false.
     */
    public boolean isRemovabel() {
        return false;
    }

    /**
     * Return true if this node can be added another object in. Default is false.
     */
    public boolean isAddible() {
        return false;
    }

    public void postEdit(UndoableEdit edit) {
        XTMFrame.frame.postEdit(edit);
    }

    /**
     * Returns true if the xpath of this node can be edited. Default is true.
     */
    public boolean isXPathEditable() {
        return true;
    }

    /**
     * Returns true if type is numeric types. The numeric types are,
     * BIGINT,DECIMAL,DOUBLE,FLOAT,INTEGER,NUMERIC,REAL,SMALLINT,TINYINT
     */
    public boolean isNumeric(int type) {
        // CHAR, VARCHAR and the other character types are deliberately absent.
        return (type == Types.BIGINT) || (type == Types.DECIMAL) ||
        (type == Types.DOUBLE) ||
        (type == Types.NUMERIC) || (type == Types.INTEGER) ||
        (type == Types.REAL) || (type == Types.SMALLINT) ||
        (type == Types.FLOAT) || (type == Types.TINYINT);
    }

    /**
     * Returns true if this type requires normalize-space
     */
    public boolean requireNormalizeSpace(int type) {
        // XtmColumnNode wraps xpaths of these types in number() or normalize-space().
        return isNumeric(type) || (type == Types.DATE) ||
        (type == Types.TIME) || (type == Types.TIMESTAMP) ||
        (type == Types.BINARY) || (type == Types.LONGVARBINARY);
    }
}
