package com.dravaza.xml.xtm;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.DmTree;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The data storage of the current operating XTMTree.
 */
//------------------------------------------------------------------------------

public class XtmInfo {

    public static final String UNTITLE = "untitle";
    /**
     * Shared by all instances, so untitled names stay unique for the whole session.
     */
    private static int untitle_serial = 0;

    /** Constant values of XML infomation types */
    public static short SOURCE_XML = 0;
    public static short SOURCE_DTD = 1;
    public static short SOURCE_XSD = 2;

    private boolean dirty = false;

    /** Current database information held by the Xtm tree **/
    public String driver = null;
    public String datasource = null;
    public String user = null;
    public String password = null;
    public Connection conn = null;
    public AbstractDmMutableTreeNode dbNode = null;
    public DmTree dbtree = null;

    /** Current schema information held by the Xtm tree **/
    public short type = SOURCE_XML;
    public String schemafile = null;
    public String xmlRootName = null;
    public AbstractXmlMutableTreeNode xmlRoot = null;

    public AbstractXmlMutableTreeNode dummy = null;

    /** Current sample xml file held by the Xtm tree **/
    public String xmlfile = null;
    public DmTree xmltree = null;

    /** 
     * Switch the parameter source of current XTMInfo object. True for
     * using XtmFileInfoNode object, otherwise certain element node.
     */
    public boolean useXtmFile = true;

    /** Current xtm file held by the Tree **/
    public String xtmfile = null;
    public AbstractXtmMutableTreeNode xtmRoot = null;

    /** Current xtm prefix held by the Tree **/
    public String prefix = "xtm";

    /** Current Xtm Tree held by the tree table. */
    public XtmTreeTable xtmTree = null;

    /** Return the dirty value. */
    public boolean getDirty() {
        return dirty;
    }

    /** Set the dirty value. */
    public void setDirty(boolean b) {
        // The frame title is refreshed only when the flag actually changes; XTMFrame.frame must
        // exist.
        if (b != dirty)  {
            dirty = b;
            XTMFrame.frame.setXtmFilename();
        }
    }

    /** Return the new untitled file name. */
    public String getNextNewEditingFileName() {
        // Post-increment: the first name is "untitle0", then "untitle1", and so on.
        return UNTITLE + untitle_serial++;
    }

    /** Close connection to database. */
    public void close() {
        if (conn != null) {
            try {
                conn.close();
                // The reference is cleared only after a successful close; after a failure it is
                // kept, so a later close tries again.
                conn = null;
            } catch (SQLException e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /** Release objects. */
    @Override
    protected void finalize() {
        close();
    }

    /** Set value of object to its default one. */
    public void clear() {
        // Connection details and file names are kept; only the connection, the trees and the dirty
        // flag are reset.
        close();

        dirty = false;
        dbNode = null;
        dbtree = null;
        xmlRoot = null;
        xmltree = null;
        xtmRoot = null;
        xtmTree = null;
    }

}
