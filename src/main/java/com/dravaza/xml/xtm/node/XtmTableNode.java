package com.dravaza.xml.xtm.node;

import com.dravaza.XmlXPathUt;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.gui.XTMMenubar;
import com.dravaza.xml.xtm.gui.XtmNodeDlg;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.sql.Types;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Node to hold table information.
 * 
 */

public class XtmTableNode extends AbstractXtmMutableTreeNode
{
  static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",
      LocaleManager.getLocale());

  private String owner = null;

  private String name = null;

  private String select = null;

  private static ImageIcon icon = null;

  private static String imagefilename = "/images/tree/schema/table.gif";

  /**
   * Create a new instance will just a table name.
   * 
   * @param owner
   *          owner of this table.
   * @param name
   *          name for this table.
   */
  public XtmTableNode(String owner, String name)
  {
    super();
    this.owner = owner;
    this.name = name;
  }

  /**
   * Create a new instance will initial values from document node.
   * 
   * @param elm
   *          create a new instance based on this element
   */
  public XtmTableNode(Element elm) throws Exception
  {
    super();
    // DOM getAttribute returns an empty string for a missing attribute, so these fields are not
    // null here; the other constructor leaves select null, and both mean no select.
    owner = elm.getAttribute("owner");
    name = elm.getAttribute("name");
    select = elm.getAttribute("select");
    // Children are read after select is set so that an xsl:for-each child can overwrite it.
    getDetail(elm);
  }

  /**
   * Find a column child by its text.
   * 
   * @param name
   *          item to be found
   * @return XtmColumnNode found; null otherwise
   */
  public XtmColumnNode searchChild(String name)
  {
    if (getChildCount() == 0)
    {
      return null;
    }
    AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) getFirstChild();
    while (child != null)
    {
      if (child instanceof XtmColumnNode)
      {
        // Exact, case-sensitive match against the column text.
        if (child.getText().compareTo(name) == 0)
        {
          return (XtmColumnNode) child;
        }
      }
      child = (AbstractXtmMutableTreeNode) child.getNextSibling();
    }
    return null;
  }

  /**
   * Build child nodes from the child elements of the given element. An
   * xsl:for-each element supplies the select of this table and its content is
   * parsed instead.
   * 
   * @param elm
   *          element to read children from
   */
  private void getDetail(Element elm) throws Exception
  {
    AbstractXtmMutableTreeNode xNode = null;
    Node node = elm.getFirstChild();
    while (node != null)
    {
      // Text, comment and other non-element children are skipped without error.
      if (node.getNodeType() == Element.ELEMENT_NODE)
      {
        xNode = null;
        if (XtmDef.getXTMNAMESPACE().equals(node.getNamespaceURI()))
        {
          String localName = node.getLocalName();
          if (localName.compareTo("column") == 0)
          {
            xNode = new XtmColumnNode((Element) node);
          }
          else if (localName.compareTo("table") == 0)
          {
            xNode = new XtmTableNode((Element) node);
          }
          else if (localName.compareTo("preparedStatement") == 0)
          {
            xNode = new XtmPreparedStatementNode((Element) node);
          }
          else if (localName.compareTo("executeUpdate") == 0)
          {
            // written for a table without select
            node = node.getNextSibling();
            continue;
          }
        }
        else if (XtmDef.XSL_NAMESPACE.equals(node.getNamespaceURI()))
        {
          if (node.getLocalName().compareTo("for-each") == 0)
          {
            // The for-each select replaces any select attribute, its content becomes this table's
            // children, and elements after the for-each are never read.
            select = ((Element) node).getAttribute("select");
            getDetail((Element) node);
            return;
          }
        }

        // Any other element, including unknown XTM names and XSL elements other than for-each,
        // aborts the parse with an exception.
        if (xNode == null)
        {
          // This local bundle shadows the static res and is read from the xtm.resource package,
          // not the gui one.
          ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
          throw new Exception(GuiUt.mapStringForProperty(
                  res.getString("parse_failed_cannot_be_under_xtt_table"),
                  node.getNodeName()));
        }

        add(xNode);
      }
      node = node.getNextSibling();
    }
  }

  /**
   * Get owner of this table.
   */
  public String getOwner()
  {
    return owner;
  }

  /**
   * Get name of this table.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Get text of this table.
   * 
   * @return name of this table
   */
  public String getText()
  {
    // With owner "HR" and name "EMP" the text is "HR.EMP"; with no owner it is just the name.
    if (owner != null && owner.length() > 0)
    {
      return owner + "." + name;
    }
    return name;
  }

  /**
   * Set text for this table.
   * 
   * @param text
   *          not used
   * 
   * @see getText()
   */
  public void setText(String text)
  {
  }

  /**
   * Get current select statement of this table. If no select in it, table will
   * act as a single row table only.
   * 
   * @return select statement if any; otherwise, empty string
   */
  @Override
  public String getXPath()
  {
  	// Never returns null; an empty result marks a single row table.
  	return (select != null) ? select : "";
  }

  /**
   * Set current select statement for this table.
   * 
   * @param xpath_select
   *          new selection for this table
   * 
   * @see getXPath()
   */
  public void setXPath(String xpath_select)
  {
    select = xpath_select;
  }

  public ImageIcon getImageIcon()
  {
    // Loaded once and shared by all table nodes.
    if (icon == null)
    {
      icon = DBAImageResource.getResource(getClass(), imagefilename);
    }
    return icon;
  }
  
  public boolean isAcceptable(AbstractDmTransferableTreeNode node)
  {
  	if (node instanceof ElementNode
  		|| node instanceof TableNode)
    {
    	return true;
    }
    return false;
  }
  
  public UndoableEdit accept( AbstractDmTransferableTreeNode obj, XtmTreeTable treeTable )
  {
  	if (!isAcceptable(obj))
  	{
  		return null;
  	}
  	// Tables dropped from the schema tree go to acceptTableNode; dropped elements fill in column
  	// XPaths below.
  	if (obj instanceof TableNode)
  	{
	  	return acceptTableNode(((TableNode)obj), treeTable);
  	} 
    else if (obj instanceof ElementNode)
    {
      ElementNode node = (ElementNode) obj;
      UpdateNodeEdit edit = initXPath(node, treeTable);

      String colname = null;
      AbstractXmlMutableTreeNode match = null;
      XtmColumnNode xtmcol = null;
      String xpath = null;

      AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) getFirstChild();
      while (child != null)
      {
        if (child instanceof XtmColumnNode)
        {
          xtmcol = (XtmColumnNode) child;
          // Only columns with no XPath yet are filled, so mappings already set are kept.
          if (xtmcol.getXPath().length() <= 0)
          {
            colname = xtmcol.getText();
            match = node.searchChild(colname);
            if (match != null)
            {
              xpath = match.getXPath(node);
              if (xtmcol.requireNormalizeSpace())
              {
                // Numeric columns other than BIGINT are wrapped in number(); BIGINT keeps the
                // normalized string, since number() yields an XPath double that rounds integers
                // above 2^53.
                if (xtmcol.isNumeric() && xtmcol.getType() != Types.BIGINT)
                {
                  xpath = "number(" + xpath + ")";
                }
                else
                {
                  xpath = "normalize-space(" + xpath + ")";
                }
              }
              xtmcol.setXPath(xpath);
              // The old value is "" because only columns with an empty XPath reach here.
              edit.addEdit(new UpdateNodeEdit(treeTable, xtmcol,
                  "", xpath, "xPath", true));
            }
          }
        }
        child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }
      // Column updates are gathered into the edit returned by initXPath and end() is called once
      // after the loop, so they all belong to that single edit.
      edit.end();
      return edit;
    }
  	return null;
  }

  /**
   * Writes this node's serialized XTM presentation into a java.io.Writer.
   * 
   * @param out
   *          java.io.Writer to write xtm presentation to.
   * @exception IOException
   */
  public void writeXtm(Writer out) throws IOException
  {
    out.write("<xtm:table");
    if (owner != null && owner.length() > 0)
      Preferences.writeXmlAttribute(out, "owner", owner);
    if (name != null && name.length() > 0)
      Preferences.writeXmlAttribute(out, "name", name);
    if (select != null && select.length() > 0)
      Preferences.writeXmlAttribute(out, "select", select);
    // A table without children is written self-closing, with no executeUpdate marker.
    if (getChildCount() == 0)
    {
      out.write("/>\n");
    }
    else
    {
      out.write(">\n");
      AbstractXtmMutableTreeNode node = (AbstractXtmMutableTreeNode) getFirstChild();
      while (node != null)
      {
        node.writeXtm(out);
        node = (AbstractXtmMutableTreeNode) node.getNextSibling();
      }
      // Marks a table without select; getDetail skips this element on reload.
      if (select == null || select.length() == 0) // single row table
        out.write("<xtm:executeUpdate/>\n");
      out.write("</xtm:table>\n");
    }
  }

  /**
   * Writes an insert statement for this table followed by one row of column
   * values per node selected from the context, then the scripts of the other
   * children for each selected node.
   * 
   * @param out
   *          writer to write the script to
   * @param context
   *          node the select of this table is evaluated against
   */
  public void writeScript(Writer out, Node context) throws IOException,
      TransformerException
  {
    int count = 0;
    // For owner "HR", name "EMP" and columns A, B the header is "INSERT INTO HR.EMP (A,B) VALUES
    // (?,?);", with the table identifiers as formatted by GuiUt.getIDString.
    StringBuffer query = new StringBuffer("INSERT INTO "
        + (owner != null && owner.length() > 0 ? GuiUt.getIDString(owner) + "." : "")
        + GuiUt.getIDString(name) + " (");
    AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) getFirstChild();
    while (child != null)
    {
      if (child instanceof XtmColumnNode)
      {
        if (count > 0)
        {
          query.append(',');
        }
        query.append(child.getText());
        count++;
      }
      child = (AbstractXtmMutableTreeNode) child.getNextSibling();
    }
    // One placeholder per column counted above; the value rows below list columns in the same
    // child order.
    query.append(") VALUES (?");
    for (int i = 1; i < count; i++)
    {
      query.append(",?");
    }
    query.append(");\n");
    out.write(query.toString());

    // With no select the context node itself is the only row.
    NodeList list = XmlXPathUt.selectNodeList(context,
        (select != null && select.length() > 0) ? select : "."); // single row table
    boolean first = true;
    int size = list.getLength();
    for (int i = 0; i < size; i++)
    {
      // Reset per row so commas go only between values of the same row.
      first = true;
      child = (AbstractXtmMutableTreeNode) getFirstChild();
      while (child != null)
      {
        if (child instanceof XtmColumnNode)
        {
          if (!first)
          {
            out.write(',');
          }
          else
          {
            first = false;
          }
          child.writeScript(out, list.item(i));
        }
        child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }

      out.write(";\n");
    }

    // Closes the value rows of this table; scripts of the other children follow it.
    out.write("end;\n");

    // Second pass: all rows of this table are written before any nested table or prepared
    // statement, and each of those runs once per selected node with that node as context.
    for (int i = 0; i < size; i++)
    {
      child = (AbstractXtmMutableTreeNode) getFirstChild();
      while (child != null)
      {
        if (!(child instanceof XtmColumnNode))
        {
          child.writeScript(out, list.item(i));
        }
        child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }
    }
  }

  /**
   * Overiding method for showing popup menu for this table node.
   * 
   * @param e
   *          mouse event
   */
  public void showPopup(MouseEvent e)
  {
    XTMMenubar menubar = XTMFrame.frame.getXTMMenuBar();
    JPopupMenu qe_popupmenu = new JPopupMenu();
    DmMenuItem insertStmtMenuitem = new DmMenuItem(menubar.getAction(XTMMenubar.INSERT));
    DmMenuItem removeMenuitem = new DmMenuItem(menubar.getAction(XTMMenubar.REMOVE));
    // The handler is found by method name, so renaming propertiesMenuitem_actionPerformed breaks
    // this item.
    DmMenuItem propertiesMenuitem = new DmMenuItem(new ReflectionAction(this,
        "propertiesMenuitem_actionPerformed", res.getString("Properties"), null));

    qe_popupmenu.add(insertStmtMenuitem);
    qe_popupmenu.add(removeMenuitem);
    qe_popupmenu.addSeparator();
    qe_popupmenu.add(propertiesMenuitem);
    qe_popupmenu.show(e.getComponent(), e.getX(), e.getY());
  }

  /**
   * Opens the properties dialog for this table.
   * 
   * @param e
   *          action event
   */
  public void propertiesMenuitem_actionPerformed(ActionEvent e)
  {
    XtmNodeDlg dlg = XtmNodeDlg.createXtmNodeDlg(this);
    dlg.show();
  }

  /**
   * Overiding method.
   */
  public boolean isRemovabel()
  {
    return true;
  }
  
  /**
   * Overiding method.
   */
  public boolean isAddible()
  {
  	return true;
  }
}
