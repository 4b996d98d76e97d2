/*
 * Models one prepared statement of an XTM document as a tree node, with an SQL command, an
 * optional name and an optional select XPath. Its children are parameter nodes and nested
 * statements. Parameter children are created from the JDBC parameter metadata of the frame's live
 * connection, or parsed from XML, where an xsl:for-each wrapper supplies the select. writeXtm
 * writes the node back as XML. writeScript evaluates select against a context node and writes the
 * command, then one line of comma-separated parameter values per selected node, then the nested
 * statements' scripts.
 */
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
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.gui.XTMMenubar;
import com.dravaza.xml.xtm.gui.XtmNodeDlg;
import com.dravaza.xml.xtm.jdbc.WrapParameterMetaData;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.AddNodeEdit;
import com.dravaza.xml.xtm.undo.RemoveNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XtmPreparedStatementNode extends AbstractXtmMutableTreeNode {
	private String name = null;
	private String command = null;
	private String select = null;

	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/xtm/preparedStatement.gif";

	/**
	 * Set when the command could not be prepared or described, so the node may hold fewer
	 * parameter children than the command has.
	 */
	public boolean isCatching=false;
	
	/**
	 * The statement is prepared only to read its metadata and is never executed. Parameters
	 * 1..count each become one XtmSetParameterNode, in order.
	 */
	public XtmPreparedStatementNode(String command) {
		this.command = command;

		XtmInfo info;
		PreparedStatement pstmt=null;
		WrapParameterMetaData pmd=null;
		int count, i;
		try {
			info=XTMFrame.frame.getXtmInfo();
			pstmt=info.conn.prepareStatement(command);
			pmd=WrapParameterMetaData.getParameterMetaData(pstmt);
			count=pmd.getParameterCount();
			for(i=1;i<=count;i++)
				add(new XtmSetParameterNode(pmd.getParameterType(i)));

			pstmt.close();
		}
		catch(Exception e) {
			// Parameter nodes added before the failure stay attached; the error is shown in a
			// dialog rather than thrown.
			try { if (pstmt != null) pstmt.close(); } catch (Exception e1) {}
			GuiUt.showErrorDlg(XTMFrame.frame,e.getMessage());
			isCatching=true;
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public XtmPreparedStatementNode(Element elm) throws Exception {
		name = elm.getAttribute("name");
		command = elm.getAttribute("command");
		select = elm.getAttribute("select");
		getDetail(elm);
	}

	private void getDetail(Element elm) throws Exception {
		AbstractXtmMutableTreeNode xNode;

		xNode = null;
		for (Node node = elm.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				xNode = null;
				// equals with a null namespace returns false, so elements without a namespace fall
				// through to the error below.
				if(XtmDef.getXTMNAMESPACE().equals(node.getNamespaceURI())) {
					if (node.getLocalName().compareTo("preparedStatement") == 0)
						xNode = new XtmPreparedStatementNode ((Element) node);
					else if (node.getLocalName().compareTo("setParameter") == 0)
						xNode = new XtmSetParameterNode ((Element) node);
					//executeUpdate is skipped here
					else if (node.getLocalName().compareTo("executeUpdate") == 0) {
						// No node is kept for executeUpdate; writeXtm writes it again when select
						// is empty.
						continue;
					}
				}
				else if(XtmDef.XSL_NAMESPACE.equals(node.getNamespaceURI())) {
					if (node.getLocalName().compareTo("for-each") == 0) {
						// The for-each select becomes this node's select, and its children are
						// parsed as if they were ours. The return drops any siblings that follow
						// the for-each. For example, <xsl:for-each select="row"> holding one
						// setParameter gives select "row" and one parameter child.
						select = ((Element) node).getAttribute("select");
						getDetail((Element) node);
						return;
					}
				}

				// Any other element, XSL or foreign, aborts parsing with a localized message
				// naming it.
				if (xNode == null) {
					System.out.println("uri="+node.getNamespaceURI());
					System.out.println("name="+node.getLocalName());
					ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
					throw new Exception(GuiUt.mapStringForProperty(res.getString("parse_failed_cannot_be_under_xtt_preparedstatement"), node.getNodeName()));
				}

				add (xNode);
			}
		}
	}

	public String getCommand() {
		return command;
	}

	public String getText() {
		// For example, name "ins" and command "INSERT INTO t VALUES(?)" give "ins: INSERT INTO t
		// VALUES(?)".
		if (name != null && name.length () > 0)
			return name + ": " + command;
		else {
		    return command;
		}
	}

	/**
	 * Edits the command only; the name is never changed after construction.
	 */
	public void setText(String str) {
		command = str;
	}

  /**
   * Brings the parameter children in line with the parameter count of the current command. Every
   * insert or removal is posted as an undoable edit. Parameter nodes that are kept also keep their
   * existing types.
   */
  public void updateParameters(XtmTreeTable treeTable) throws Exception {
    AbstractXtmMutableTreeNode child, next;
    XtmInfo info = XTMFrame.frame.getXtmInfo();
    PreparedStatement pstmt = info.conn.prepareStatement(command);
    WrapParameterMetaData pmd = WrapParameterMetaData.getParameterMetaData(pstmt);
    int total = pmd.getParameterCount();

    int i, count, pos;
    count = 0;
    child = null;
    if (getChildCount() > 0) {
      // Counts parameter children until total is reached. On break, child points at the first
      // surplus parameter; otherwise child ends null.
      for (child = (AbstractXtmMutableTreeNode) getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling()) {
        if (child instanceof XtmSetParameterNode) {
          if (count >= total)
            break;
          count++;
        }
      }
    }
    // With total 2 and three parameters, the third and any later parameters are removed. With
    // total 0, every parameter child is removed. With an exact match, child is null and nothing
    // changes.
    if (count >= total) {
      //Variable next is used for backup node,because we deleting the node while looping
      next = null;
      pos = 0;
      while (child != null) {
        if (child instanceof XtmSetParameterNode) {
          // The next sibling is fetched before the removal, because the removed child no longer
          // links to its siblings.
          next = (AbstractXtmMutableTreeNode) child.getNextSibling();
          pos = getIndex(child);
          treeTable.removeNodeFromParent(child, false);
          postEdit(new RemoveNodeEdit(treeTable, this, child, pos, false));
          child = next;
        }
        else
          child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }
    }
    else {
      XtmSetParameterNode param = null;
      // With one parameter child and total 3, new nodes for parameters 2 and 3 go in at indexes 1
      // and 2, which assumes parameter children come first.
      for (i = count; i < total; i++) {
        param = new XtmSetParameterNode(pmd.getParameterType(i+1));
        treeTable.insertNodeInto(param, this, i, false);
        postEdit(new AddNodeEdit(treeTable, this, param, i, false));
      }
    }

    pstmt.close();
    treeTable.getTree().expandPath(new TreePath(getPath()));

    treeTable.revalidate();
    treeTable.repaint();
  }

	public String getXPath() {
		if (select != null)
			return select;
		else
	    return "";
	}

	public void setXPath(String str) {
		select = str;
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		return icon;
	}

	public void writeXtm(Writer out) throws IOException {
		AbstractXtmMutableTreeNode child;

		// The inverse of the Element constructor, except that select becomes an attribute rather
		// than an xsl:for-each wrapper.
		out.write ("<xtm:preparedStatement");
		if (name != null && name.length() > 0) {
			Preferences.writeXmlAttribute(out,"name",name);
		}
		if (command != null && command.length() > 0) {
			Preferences.writeXmlAttribute(out,"command",command);
		}

		if (select != null && select.length() > 0) {
			Preferences.writeXmlAttribute(out,"select",select);
		}

		// A childless node gets no executeUpdate, even with an empty select.
		if (getChildCount() == 0) //中沒有子node,則直接結束
			out.write ("/>\n");
		else {
			out.write (">\n");

			for (child = (AbstractXtmMutableTreeNode) getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling())
				child.writeXtm(out);

			if (select == null || select.length() == 0) // no select: executed once
				out.write ("<xtm:executeUpdate/>\n");
			out.write ("</xtm:preparedStatement>\n");
		}
	}
  /**
   * Writes the values of parameter nodes in current's subtree that name no statement,
   * comma-separated, and returns how many it wrote. first is passed by value, so the caller clears
   * its own copy once the recursion reports output.
   */
  private int trace(Writer out, Node context, AbstractXtmMutableTreeNode current, boolean first) throws IOException, TransformerException {
    if (current.getChildCount() == 0)
      return 0;

    String temp;
    int count = 0;
    AbstractXtmMutableTreeNode child = null;

    for (child = (AbstractXtmMutableTreeNode) current.getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling()) {
      if (child instanceof XtmSetParameterNode) {
        temp = ((XtmSetParameterNode) child).getStatement();
        // A parameter naming a statement belongs to that named statement and is written by its
        // trace instead.
        if (temp != null && temp.length() > 0)
          continue;
        if (first)
          first = false;
        else
          out.write(',');
        count++;
        child.writeScript(out, context);
      }
      else if (child instanceof XtmPreparedStatementNode);
      else {
        count += trace(out, context, child, first);
        if (count > 0)
          first = false;
      }
    }

    return count;
  }
  /**
   * Writes every parameter in the subtree whose statement equals name, even inside nested prepared
   * statements. This lets a named statement collect parameters placed anywhere below it.
   */
  private int trace(Writer out, Node context, String name, AbstractXtmMutableTreeNode current, boolean first) throws IOException, TransformerException {
    if (current.getChildCount() == 0)
      return 0;

    int count = 0;
    AbstractXtmMutableTreeNode child = null;

    for (child = (AbstractXtmMutableTreeNode) current.getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling()) {
      if (child instanceof XtmSetParameterNode && name.equals(((XtmSetParameterNode) child).getStatement())) {
        if (first)
          first = false;
        else
          out.write(',');
        count++;
        child.writeScript(out, context);
      }
      else {
        count += trace(out, context, name, child, first);
        if (count > 0)
          first = false;
      }
    }

    return count;
  }

  public void writeScript(Writer out, Node context) throws IOException, TransformerException {
    // For example, select "row" matching two rows, with two parameters, gives
    // "CMD;\n'a',1;\n'b',2;\nend;\n", followed by the nested statements' scripts.
    out.write(command + ";\n");
    // An empty select means "." , so the context node alone is used once.
    NodeList list = XmlXPathUt.selectNodeList(context, (select != null && select.length() > 0) ? select : ".");
    boolean first = true;
    int size = list.getLength();
    Node node = null;
    int i, count = 0;
    AbstractXtmMutableTreeNode child = null;

    for (i = 0; i < size; i++) {
      node = list.item(i);
      if (name != null && name.length() > 0)
        count = trace(out, node, name, this, true);
      else
        count = trace(out, node, this, true);
      // A selected node that yields no values writes no terminating line.
      if (count > 0) //有一個執行一次,所以
        out.write(";\n");
    }
    // count holds the last selected node's result only; with nothing selected it stays 0 and no
    // end is written.
    if (count > 0) //最後一次要有end
      out.write("end;\n");

    // Nested statements run only after all value lines of this statement, with each selected node
    // as their context.
    for (i = 0; i < size; i++) {
      node = list.item(i);
      if (getChildCount() == 0)
        continue;
      for (child = (AbstractXtmMutableTreeNode) getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling())
        if (!(child instanceof XtmSetParameterNode))
          child.writeScript(out, node);
    }
  }

	private void setParameterNumber(int total, XtmTreeTable treeTable) {
	}

	/**
	 * Counts occurrences of ch in str; str must not be null.
	 */
	private int getCharCount(String str, char ch) {
		char[] a = str.toCharArray();
		int count = 0;
		for (int i = 0, size = a.length; i < size; i++)
			if (a[i] == ch)
				count++;
		return count;
	}

	/**
	 * Within the XTM tree, only prepared statements may be moved under this node; parameter nodes
	 * are not accepted.
	 */
	public boolean isAcceptable(AbstractXtmMutableTreeNode node) {
		if (node instanceof XtmPreparedStatementNode)
			return true;
		else
			return false;
	}

	public boolean isAcceptable(AbstractDmTransferableTreeNode node) {
		if (node instanceof ElementNode
				|| node instanceof TableNode)
			return true;
		return false;
	}

	public UndoableEdit accept(AbstractDmTransferableTreeNode obj,XtmTreeTable treeTable){
		if (!isAcceptable(obj))
			return null;
		UndoableEdit ret=null;
		if(obj instanceof TableNode)
			ret=acceptTableNode((TableNode)obj,treeTable);
		else if(obj instanceof ElementNode){
			// A dropped XML element sets this node's select, and the finished edit is returned so
			// the change can be undone.
			UpdateNodeEdit edit = initXPath((AbstractXmlMutableTreeNode)obj,treeTable);
			edit.end();
			ret = edit;
		}
		return ret;
	}

	public void showPopup(MouseEvent e) {
		ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
		XTMMenubar menubar = XTMFrame.frame.getXTMMenuBar();

		JPopupMenu qe_popupmenu = new JPopupMenu();

		DmMenuItem insertStmtMenuitem = new DmMenuItem(menubar.getAction(XTMMenubar.INSERT));
		DmMenuItem removeMenuitem = new DmMenuItem(menubar.getAction(XTMMenubar.REMOVE));

		// ReflectionAction is given the method name as a string, so renaming
		// propertiesMenuitem_actionPerformed would break this menu item.
		DmMenuItem propertiesMenuitem = new DmMenuItem(
			new ReflectionAction(this,
								 "propertiesMenuitem_actionPerformed",
								 res.getString("Properties"),
								 DBAImageResource.getResource(
				this.getClass(), "/images/menu/properties.gif")
			));

		qe_popupmenu.add(insertStmtMenuitem);
		qe_popupmenu.add(removeMenuitem);
		qe_popupmenu.addSeparator();
		qe_popupmenu.add(propertiesMenuitem);

		qe_popupmenu.show(e.getComponent(), e.getX(), e.getY());
	}
	public void propertiesMenuitem_actionPerformed(ActionEvent e) {
		XtmNodeDlg dlg=XtmNodeDlg.createXtmNodeDlg(this);
		dlg.show();
	}

	public boolean isRemovabel() {
		return true;
	}
	public boolean isAddible() {
		return true;
	}
}
