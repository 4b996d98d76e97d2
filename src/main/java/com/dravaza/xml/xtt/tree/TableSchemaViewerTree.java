/*
 * Shows the tables and views of the frame's open database connection as a tree and lets the user
 * drag them out. The constructor builds the root from JDBC metadata through getTree and gives each
 * table or view a placeholder child. Expanding a node, or starting a drag from it, replaces its
 * children with the columns fetched from the connection. The selection listener records the
 * selected path, and dragGestureRecognized reads it to choose what to transfer.
 */
package com.dravaza.xml.xtt.tree;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XMLTreeCellRenderer;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Database;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseAdapter;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A JTree showing the tables and views of the connected database.
 */
public class TableSchemaViewerTree extends JTree implements DragGestureListener, DragSourceListener
{
  /**
   * Localized messages, such as the drag error text, looked up for the locale that LocaleManager
   * reports.
   */
  private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
  /**
   * Built once by getTree in the constructor; it wraps a Database whose name comes from the login
   * preferences.
   */
  private CheckNode rootNode = null;
  private DefaultTreeModel treeModel = null;
  private MouseAdapter treeMouseAdapter = null;
  private TreeWillExpandListener twelistener = null;
  /**
   * Last selected path, kept current by tree_valueChanged and read when a drag starts; null until
   * something is selected.
   */
  private TreePath selectedTreePath = null;
  /**
   * The custom source makes each drag use eDragSourceContext, so the cursor follows the add-mode
   * preferences for the whole drag.
   */
  private DragSource dragSource = new eDragSource();
	
  /**
	 * Constructor.
	 */
  
  public TableSchemaViewerTree()
  {
    // getTree queries the frame's connection, so XTTFrame.frame and its connection must be set
    // before this tree is created.
    rootNode  = this.getTree();
    treeModel = new DefaultTreeModel(rootNode);
    setModel(treeModel);
    setToolTipText("");

    // allow the tree to be dragged
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

    // this controls the appearance of the tree icons, all that for a pair of + - signs.
    TreeUI treeUI = this.getUI();   
    // Only the Metal look gets the plus and minus images; other UIs keep their own handles.
    if (treeUI instanceof MetalTreeUI )
    {
      MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
      ImageIcon icon = null;
      icon = XMLImageResource.getResource(this.getClass(), "/xmlimages/minus.gif");
         
      mTreeUI.setExpandedIcon(icon);
      icon = XMLImageResource.getResource(this.getClass(), "/xmlimages/plus.gif");
      mTreeUI.setCollapsedIcon(icon);
    }

    // draw angled lines between the nodes
    putClientProperty("JTree.lineStyle", "Angled");

    // show expand/collapse handles on the top-level nodes
    this.setShowsRootHandles(true);
		
    // the cell renderer
    this.setCellRenderer(new XMLTreeCellRenderer());

    // one at a time please
    this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // expanding the tree
    this.twelistener =  new TreeWillExpandListener() 
    {
      public void treeWillCollapse(TreeExpansionEvent e)
      {
        // no need to do anything, avoid this event
      }

      public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
      {
        // Expanding a table or view queries the database for its columns, so the frame shows a
        // wait cursor while that runs.
        XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        tree_treeWillExpand(e);
        XTTFrame.frame.setCursor(Cursor.getDefaultCursor());
      }
    };
    this.addTreeWillExpandListener(twelistener);

    // value changed, do something
    this.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        tree_valueChanged(e);
      }
    });
  }

  /**
   * Handles event triggered when a drag is started from the tree
   * @param e  the DragGestureEvent describing the drag event
  */
  public void dragGestureRecognized(DragGestureEvent e)
  {
  	Point ptDragOrigin = e.getDragOrigin();
    TreePath dragPath = this.getPathForLocation(ptDragOrigin.x, ptDragOrigin.y);
    if(dragPath == null) 
    {
      // No row lies under the point where the drag began, so there is nothing to drag.
      GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Please_select_a_tree"), null);		
      return;
    }
		
    CheckNode cnode  = (CheckNode)dragPath.getLastPathComponent();
    // Level 0 is the database root, which cannot be dragged.
    if (cnode.getLevel() == 0)
    {
      return;
    }
    // Selecting the path fires tree_valueChanged, so selectedTreePath names the dragged node by
    // the time it is read below.
    this.setSelectionPath(dragPath);
    // pick the cursor image matching the current add mode
    String[] cursorPaths = { "/xmlimages/add_child_cursor.gif", "/xmlimages/add_sibling_cursor.gif", "/xmlimages/link_cursor.gif" };
    // Index into cursorPaths: add mode with child placement gives 0, add mode without it gives 1,
    // and any other setting gives 2 for linking.
    int choice = 0; 

    if (XTTFrame.frame.px.getAddModeSettingForBoolean())
    {
      // child node
      if (XTTFrame.frame.px.getNodeAsChildSettingForBoolean() )
      {
        choice = 0;
      }
      else
      {
        choice = 1;
      }
    }
    else // must be linking
    {  
      choice = 2;
    }

    // building image and cursor
    Image image = XMLImageResource.getResource(this.getClass(), cursorPaths[choice]).getImage();
    Point offset = new Point(0,0); 
    // The hot spot is the image's top-left corner.
    Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, offset, "");
    e.getDragAction();

    Transferable transferable = null;
    // get the transferable from the tree
    Object obj = null;
    // The drag starts only when a node is selected and its user object is Transferable; otherwise
    // the gesture is ignored.
    if (selectedTreePath != null)
    {
      obj = ((CheckNode)selectedTreePath.getLastPathComponent()).getUserObject();
      if (obj instanceof Table || obj instanceof View || obj instanceof Column)
      {
        transferable = (Transferable)obj;
      }
      // repopulate the column children of the dragged node before starting the drag
      if (obj instanceof Transferable)
      {
        TreePath path = this.getSelectionPath();
        CheckNode node = (CheckNode)path.getLastPathComponent();
        if (node == null)
        {
          return;
        }
        // Clearing first drops the placeholder or earlier column nodes, so columns are not listed
        // twice.
        node.removeAllChildren();
        Object node_obj = node.getUserObject();
        if (node_obj instanceof Table) 
        {
          Table table = (Table)obj;
          Vector columns = table.initColumns(XTTFrame.frame.conn.dbconn);
          if (columns != null  && columns.size() > 0)
          {
            int size = columns.size();
            for (int i = 0; i < size; i++)
            {
              node.add(new CheckNode((Column)columns.elementAt(i)));
            }
          }
        }
        else if (node_obj instanceof View)
        {
          View view = (View)obj;
          Vector columns = view.initColumns(XTTFrame.frame.conn.dbconn);
          if (columns != null  && columns.size() > 0)
          {
            int size = columns.size();
            for (int i = 0; i < size; i++)
            {
              node.add(new CheckNode((Column)columns.elementAt(i)));
            }
          }
        }
        // The children were changed directly on the node, so the model must refresh that subtree
        // before the drag begins.
        treeModel.reload(node);
        dragSource.startDrag(e, cursor, transferable, this);
      }
    }
  }

  /**
   * Drag feedback is left to the drag source context, so these callbacks do nothing.
   */
  public void dragDropEnd(DragSourceDropEvent dsde){}
  public void dragEnter(DragSourceDragEvent dsde){}
  public void dragOver(DragSourceDragEvent e){}
  public void dropActionChanged(DragSourceDragEvent dsde){} 
  public void dragExit(DragSourceEvent dsde){}

  /**
   * Handles the TreeWillExpand event
   * @param e  the event
   */
  void tree_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException 
  {
    try
    {
      TreePath path = e.getPath();
      CheckNode node = (CheckNode)path.getLastPathComponent();
      if (node == null)
      {
        return;
      }
      Object obj = node.getUserObject();
      // Only tables and views have columns; for any other node, such as the root, the children
      // stay as they are and the subtree is just reloaded.
      if (obj instanceof Table)
      {
        // Removes the empty placeholder added by getTree, or the columns from an earlier
        // expansion, so each expansion shows a fresh column list.
        node.removeAllChildren();
        Table table = (Table)obj;
        Vector columns = table.initColumns(XTTFrame.frame.conn.dbconn);
        if (columns != null && columns.size() > 0)
        {
          int size = columns.size();
          for (int i = 0; i < size; i++)
          {
            node.add(new CheckNode((Column)columns.elementAt(i)));
          }
        }
      }
      else if (obj instanceof View) 
      {
        node.removeAllChildren();
        View view = (View)obj;
        Vector columns = view.initColumns(XTTFrame.frame.conn.dbconn);
        if (columns != null && columns.size() > 0)
        {
          int size = columns.size();
          for (int i = 0; i < size; i++)
          {
            node.add(new CheckNode((Column)columns.elementAt(i)));
          }
        }
      }
      treeModel.reload(node);
    }
    catch (OutOfMemoryError oome)
    {
      // Listing a very large schema can exhaust memory; the error is shown in a dialog instead of
      // being passed on.
      GuiUt.showOutOfMemoryErrorDlg(oome);
    }
  }

  /**
   * Closes DbConnection
  */
  public void closeConnection()
  {
    // There is nothing to close when the frame holds no connection wrapper.
    if (XTTFrame.frame.conn == null)
    {
      return;
    }
    try	
    {
      (XTTFrame.frame.conn.dbconn).close();
      // Cleared after closing so later code sees no connection; if closing fails, the field stays
      // set and only the trace is printed.
      XTTFrame.frame.conn.dbconn = null;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  									
  /**
   * Handles initial population of the tree to display the available tables and views
   * @return the CheckNode object representing the rootnode.
  */	    
  public CheckNode getTree()
  {
    ResultSet dbmdrs = null;
    DatabaseMetaData dbmd = null;
    CheckNode childNode = null;	    
    PreferencesXml px = XTTFrame.frame.px;
    Database database = new Database(px.getLoginDbName());
    CheckNode rootNode = new CheckNode(database);	    			
    Table table = null;
    View view = null;
    String owner = "";
    String tableName = "";
    String type = "";
    try
    {
      // populating the table nodes within the tree
      dbmd = (XTTFrame.frame.conn.dbconn).getMetaData();
      // Null arguments ask for every catalog, schema, name and type; in JDBC, column 2 is the
      // schema, 3 the name and 4 the type.
      dbmdrs = dbmd.getTables(null, null, null, null);      	
      while (dbmdrs.next()) 
      {
        owner = dbmdrs.getString(2);
        tableName = dbmdrs.getString(3);
        type = dbmdrs.getString(4);
        // Only entries typed exactly TABLE or VIEW are shown; other types, such as system tables,
        // are skipped.
        if (type.equals("TABLE")) 
        {
          table = new Table(owner, tableName);
          database.addChild(table);
          childNode = new CheckNode(table);
          rootNode.add(childNode);
          // An empty placeholder child gives the node an expand handle; tree_treeWillExpand
          // replaces it with the real columns.
          childNode.add(new CheckNode());
        }
        else if (type.equals("VIEW")) 
        {
          view = new View(owner, tableName);
          database.addChild(view);
          childNode = new CheckNode(view);
          rootNode.add(childNode);
          childNode.add(new CheckNode());	    				
        }
      } // end while
    }	// end try
    catch(SQLException sqle)
    {
      sqle.printStackTrace();	    			
      // On a metadata error the root is still returned, holding whatever nodes were added before
      // the failure.
      GuiUt.showSQLException(XTTFrame.frame, null, sqle);
    }	 
    finally
    {
      try
      {
        if (dbmd != null)
        {
          dbmd = null;		      		
        }
        if (dbmdrs != null)
        {
          dbmdrs.close();
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }

    return rootNode;
  }
  
  void tree_valueChanged(TreeSelectionEvent e)
  {
    // Becomes null when the selection is cleared.
    this.selectedTreePath = this.getSelectionPath();
  }	
}
