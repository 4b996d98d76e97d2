package com.dravaza.xml.node;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.misc.QueryParser;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.node.display.ElementDisplayPanel;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.node.display.QueryPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.ColumnObject;
import com.dravaza.xml.xtt.xttobjects.DocumentInfoObject;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * QueryElement object.
 * <br>
 *
 */
public class QueryElement extends XTTDatatransfer implements 
	XTTTreeNodeInterface,
	DisplaySettingInterface,
	LocaleChangeListener {
	/**
	 *  The resource bundle
	 */
	private ResourceBundle res = ResourceBundle.getBundle(
		"com.dravaza.xml.node.resource.Res",
		LocaleManager.getLocale());
	
	/**
	 *  The image icon
	 */
	private static ImageIcon icon = null;
	
	/**
	 *  The disalbed image icon
	 */
	private static ImageIcon disabled_icon = null;
	
	/**
	 *  The image file name
	 */
	private static String imagefilename = "/xmlimages/query_element_display.gif";
	
	/**
	 *  The disabled image file name
	 */
	private static String disabledImageFile = "/xmlimages/query_element_at_gray.gif";
	
	/**
	 *  The hidden
	 */
	private boolean isHidden = false;
	
	/**
	 *  The default mutable tree node
	 */
	private DefaultMutableTreeNode defaultMutableTreeNode = null;
	
	/**
	 *  The query name
	 */
	private String queryName = "";
	
	/**
	 *  The command
	 */
	private String command = "";
	
	/**
	 *  The prefix
	 */
	private String prefix = "";
	
	/**
	 *  The local name
	 */
	private String localName = "";
	
	/**
	 *  The text value
	 */
	private String textValue = "";
	
	/**
	 *  The link text value
	 */
	private String link_textValue = "";
	
	/**
	 *  The abbreviation
	 */
	private String abbreviation = "";
	
	/**
	 *  The indent
	 */
	private String indent = "";
	
	/**
	 *  The linebreak
	 */
	private String linebreak = "";
	
	/**
	 *  The linebreak char
	 */
	private String linebreakChar = "";
	
	/**
	 *  The xsd local name
	 */
	private String xsdlocalname = "";
	
	/**
	 *  The null handling
	 */
	private String nullHandling = "";
	
	/**
	 *  The lo mode
	 */
	private String loMode = "";
	
	/**
	 *  The display mode
	 */
	private String displayMode = "";
	
	/**
	 *  The parent of the this class
	 */
	private XTTTreeNodeInterface parent = null;
	
	/**
	 *  The children vector
	 */
	private Vector children = null;
	
	/**
	 *  The node
	 */
	private Node node = null;
	
	/**
	 *  The query vector
	 */
	public Vector queryVector = new Vector();
	
	/**
	 *  The query column type vector
	 */
	public Vector queryColumnTypeVector = new Vector();
	
	/**
	 *  The query column vector
	 */
	public Vector queryColumnVector = new Vector();
	
	/**
	 *  The expand
	 */
	private boolean expand = false;
	
	/**
	 *  The string for invalid
	 */
	private String inValidStr = null;
	
	/**
	 *  To create a QueryElement object with a node.
	 *
	 * @param  node a node
	 */
	public QueryElement(Node node) {		
		// prefix and localName must be set before getAttributes, which reads them to decide
		// whether "name" may supply the query name. The node must be an Element, or the cast in
		// getAttributes fails.
		this.node = node;
		prefix = node.getPrefix();
		localName = node.getLocalName();		
		getAttributes();
		
		// The listener lets localeChanged reload res when the locale changes.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}
	
	/**
	 *  To create a QueryElement object..
	 */
	public QueryElement() {
		// Without a DOM node, getAttributes is not called and all fields keep their defaults.
		prefix = null;
		localName = "";
		
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}
	
	/**
	 *  To create a QueryElement object with a name.
	 *
	 * @param  name a name
	 */
	public QueryElement(String name) {
		prefix = null;
		localName = name;
		
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}
	
	/**
	 *  To perform the action for removing the menu item
	 *
	 * @param  e ActionEvent object
	 * @see #showPopup(MouseEvent)
	 */
	public void remove_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.Remove_MenuItem_actionPerformed(null);
	} 
	 
	/**
	 *  To perform the action for changing a element into attribute
	 *
	 * @param  e ActionEvent object
	 * @see #showPopup(MouseEvent)
	 */
	public void attribute_menuitem_actionPerformed(ActionEvent e) {
		if (defaultMutableTreeNode == null) {
			GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Cannot_convert_to1"), null);
			return;
		}
		// Both ancestors are read now, because removeFromParent below detaches the tree node.
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) defaultMutableTreeNode.getParent();
		DefaultMutableTreeNode parentParentNode = (DefaultMutableTreeNode) parentNode.getParent();
		Attribute att = new Attribute();
		att.setName(localName);
		att.setAttributeValue(textValue);
		att.setLinkValue(link_textValue);
		att.setParent(parent);
		att.setChildren(children);
		QueryElement parent_qe = (QueryElement) parentNode.getUserObject();
		int break_line = -1;
		int children_size = parent_qe.getChildren().size();
		XTTTreeNodeInterface childXTT = null;
		for (int i = 0; i < children_size; i++) {
			childXTT = (XTTTreeNodeInterface) parent_qe.getChildren().elementAt(i);
			if (childXTT instanceof QueryElement) {
				break_line = i; 
				break;
			}
		}
		int pos = parent_qe.getChildren().indexOf(this);
		// The parent keeps Attributes before QueryElements, so break_line is where the attribute
		// block ends. If this is the first QueryElement, the attribute takes its slot. If it is a
		// later one, the attribute is inserted at the end of the attribute block and this element
		// is then removed by identity. For example, with [A0, A1, Q2, Q3] and Q3 converted,
		// break_line is 2 and pos is 3, which gives [A0, A1, att, Q2].
		if (break_line == pos) {
			parent_qe.remove(this);	
			parent_qe.addChildAt(att, pos);	
		} else if (break_line < pos) {
			parent_qe.addChildAt(att, break_line);
			parent_qe.remove(this);
		}
		// The new tree node is inserted at the attribute's index in the model vector, so the Swing
		// tree matches the child order.
		defaultMutableTreeNode.removeFromParent();
		DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(att); 
		att.setDefaultMutableTreeNode(dmtn);	
		int item_pos = parent_qe.getChildren().indexOf(att);
		((DefaultTreeModel) XTTFrame.frame.getTreeTable().getTree().getModel()).insertNodeInto(dmtn, parentNode, item_pos);	
		XTTFrame.frame.refreshTree(parentNode, parentParentNode);
		XTTFrame.frame.refreshTree(dmtn, parentNode);
		TreePath p = new TreePath(dmtn.getPath());
		XTTFrame.frame.getTreeTable().getTree().makeVisible(p);
		int row = XTTFrame.frame.getTreeTable().getTree().getRowForPath(p);
		XTTFrame.frame.getTreeTable().getSelectionModel().setSelectionInterval(row, row);
		((AbstractTableModel) XTTFrame.frame.getTreeTable().getModel()).fireTableChanged(
			new TableModelEvent(XTTFrame.frame.getTreeTable().getModel()));
	}	
	
	/**
	 *  Get the command.
	 *
	 * @return the string of the command
	 */
	public String getCommand() {
		// An empty command is returned as is. A command starting with "select" in any case, after
		// leading whitespace, passes through unchanged. Anything else is taken as a table name and
		// wrapped, so "orders" becomes SELECT * FROM "orders".
		if (command != null && command.length() <= 0) {
			return command;
		}
		if (command.trim().toLowerCase().startsWith("select")) {
			return command;
		}
		return "SELECT * FROM \"" + command + "\"";
	}
	
	/**
	 *  Get the display command.
	 *
	 * @return the string of the display command
	 */
	public String getDisplayCommand() {
		// This returns the raw command without the wrapping that getCommand adds. write saves
		// getCommand, so a bare table name is stored in its expanded form.
		return command;
	}
		
	/**
	 *  To set the command.
	 *
	 * @param  cmd the string of the command
	 */
	public void setCommand(String cmd) {
		command = cmd;
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}
	
	/**
	 *  To get the query name.
	 *
	 * @return the query name
	 */
	public String getQueryName() {		
		return queryName;
	}
	
	/**
	 *  To set the query name.
	 *
	 * @param  queryName the query name
	 */
	public void setQueryName(String queryName) {
		this.queryName = queryName;
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}
	
	/**
	 *  To get the prefix.
	 *
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 *  To set the prefix.
	 *
	 * @param  prefix the prefix
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	/**
	 *  To get the local name.
	 *
	 * @return localName the local name
	 */
	public String getLocalName() {
		return localName;		
	}
	
	/**
	 *  To set the local name.
	 *
	 * @param  localname the local name
	 */
	public void setLocalName(String localname) {
		localName = localname;
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}
	
	/**
	 *  To set the xsd local name.
	 *
	 * @param  localname the local name
	 */
	public void setXSDLocalName(String localname) {
		// This also replaces the local name, without marking the document modified.
		xsdlocalname = localname;
		localName = localname;
	}
	
	/**
	 *  To get the xsd local name.
	 *
	 * @return the xsd local name
	 */
	public String getXSDLocalName() {
		return xsdlocalname;
	}
	
	/**
	 *  To get the text value.
	 *
	 * @return the text value
	 */
	public String getTextValue() {
		return textValue;
	}
		
	/**
	 *  To set the text value.
	 *
	 * @param  textValue the text value
	 */
	public void setTextValue(String textValue) {
		// Setting the text value also resets the link value to the same text. A different link
		// value must therefore be set afterwards, as duplicateSelf does.
		this.textValue = textValue;
		setLinkTextValue(textValue);		
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}
	
	/**
	 *  To get the abbreviation.
	 *
	 * @return the abbreviation
	 */
	public String getAbbreviation() {
		return abbreviation;
	}
	
	/**
	 *  To set the abbreviation.
	 *
	 * @param abbreviation the abbreviation
	 */
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	
	/**
	 *  To get the indent.
	 *
	 * @return the indent
	 */
	public String getIndent() {
		return indent;
	}
	
	/**
	 *  To set the indent.
	 *
	 * @param indent the indent
	 */
	public void setIndent(String indent) {
		this.indent = indent;
	}
	
	/**
	 *  To get the linebreak.
	 *
	 * @return the linebreak
	 */
	public String getLinebreak() {
		return linebreak;
	}
	
	/**
	 *  To set the linebreak.
	 *
	 * @param linebreak the linebreak
	 */
	public void setLinebreak(String linebreak) {
		this.linebreak = linebreak;
	}
	 
	/**
	 *  To get the linebreak char.
	 *
	 * @return the linebreak char
	 */
	public String getLinebreakChar() {
		return linebreakChar;
	}
		
	/**
	 *  To set the linebreak char.
	 *
	 * @param linebreakchar the linebreak char
	 */
	public void setLinebreakChar(String linebreakchar) {
		linebreakChar = linebreakchar;
	}
	
	/**
	 *  To get the link text value.
	 *
	 * @return the link text value
	 */
	public String getLinkTextValue() {
		return link_textValue;
	}
	
	/**
	 *  To set the link text value.
	 *
	 * @param link_textValue the link text value
	 */
	public void setLinkTextValue(String link_textValue) {
		this.link_textValue = link_textValue;
	}
	
	/**
	 *  To set the null handling.
	 *
	 * @param null_handling the null handling
	 */
	public void setNullHandling(String null_handling) {
		nullHandling = null_handling;		
	}
	
	/**
	 *  To get the null handling.
	 *
	 * @return the null handling
	 */
	public String getNullHandling() {
		return nullHandling;
	}

	/**
	 *  To set the lo mode.
	 *
	 * @param lo_mode the loMode
	 */
	public void setLoMode(String lo_mode) {
		loMode = lo_mode;
	}
	 
	/**
	 *  To get the lo mode.
	 *
	 * @return the loMode
	 */
	public String getLoMode() {
		return loMode;
	}
	
	/**
	 *  To set the display mode.
	 *
	 * @param display_mode the display mode
	 */
	public void setDisplayMode(String display_mode) {
		displayMode = display_mode;
	}
	
	/**
	 *  To get the display mode.
	 *
	 * @return the display mode
	 */
	public String getDisplayMode() {
		return displayMode;
	}
	
	/**
	 *  To get the status of hidden
	 *
	 * @return the status of hidden
	 */
	public boolean isHidden() {
		return this.isHidden;
	}
	
	/**
	 *  To set the status of hidden
	 *
	 * @param  b the status of hidden
	 */
	public void setHidden(boolean b) {
		this.isHidden = b;
	}
	
	/**
	 *  To get the attributes.
	 *
	 * @see #QueryElement(Node)
	 */
	public void getAttributes() {
		// An attribute that is missing or empty leaves its field unchanged. "name" is a fallback
		// for the query name only on an xtt:query element.
		String s = null;
		Element elm = (Element) node;
		s = PreferencesXml.getAttributeValue(elm, "query"); 
		if (s != null && s.length() > 0) {
			queryName = s;
		} else if (prefix != null && prefix.length() > 0 && localName != null && localName.length() > 0) {
			if (prefix.equals("xtt") && localName.equals("query")) {
				s = PreferencesXml.getAttributeValue(elm, "name");	
			}
			if (s != null && s.length() > 0) {
				queryName = s;
			}
		}
		
		s = PreferencesXml.getAttributeValue(elm, "command");
		if (s != null && s.length() > 0) {
			command = s;
		}		
		s = PreferencesXml.getAttributeValue(elm, "abbreviation");
		if (s != null && s.length() > 0) {
			abbreviation = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "linebreakchar");
		if (s != null && s.length() > 0) {
			linebreakChar = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "indent");
		if (s != null && s.length() > 0) {
			indent = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "linebreak");
		if (s != null && s.length() > 0) {
			linebreak = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "null_handling");
		if (s != null && s.length() > 0) {
			nullHandling = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "lo_mode");
		if (s != null && s.length() > 0) {
			loMode = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "display_mode");
		if (s != null && s.length() > 0) {
			displayMode = s;
		}
		// A text value from the file sets both the text and the link value.
		s = PreferencesXml.getAttributeValue(elm, "textvalue");
		if (s != null && s.length() > 0) {
			textValue = s;
			link_textValue = s;
		}			
	}
	
	/**
	 *  Get the image icon of the current object.
	 *
	 * @return the image icon
	 */
	public ImageIcon getImageIcon() {
		// The icons are static, so they load once and are shared by all instances.
		if (icon == null) {
			icon = XMLImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}
	
	/**
	 *  Get the disabled image icon of the current object.
	 *
	 * @return the disabled image icon
	 */
	public ImageIcon getDisabledImageIcon() {
		if (disabled_icon == null) {
			disabled_icon = XMLImageResource.getResource(getClass(), disabledImageFile);
		}
		return disabled_icon;
	}
	
	/**
	 *  To get the status of freezing for current object.
	 *
	 * @return status of freezing
	 */
	public boolean isFreeze() {
		return false;
	}
	
	/**
	 *  To set the DefaultMutableTreeNode  for the current object.
	 *
	 * @param  current_node the DefaultMutableTreeNode 
	 */
	public void setDefaultMutableTreeNode(DefaultMutableTreeNode current_node) {
		this.defaultMutableTreeNode = current_node;
	}
	
	/**
	 *  To get the DefaultMutableTreeNode  for the current object.
	 *
	 * @return the DefaultMutableTreeNode 
	 */
	public DefaultMutableTreeNode getDefaultMutableTreeNode() {
		return defaultMutableTreeNode;
	}
	
	/**
	 *  To get the string of the current object.
	 *
	 * @return the string of the current object
	 */
	public String toString() {
		// DefaultMutableTreeNode.toString uses this, so a default tree label shows the local name.
		return localName;
	}
	
	/**
	 *  To get the tool tip text.
	 *
	 * @return the tool tip text
	 */ 
	public String getToolTipText() {
		return queryName + " = \"" + command + "\"";
	}
	
	/**
	 *  To get the children Vector.
	 *
	 * @return the children Vector
	 */
	public Vector getChildren() {
		// This may be null until a child is added or setChildren is called, so callers check for
		// null.
		return children;
	}
	
	/**
	 *  To add the children into the vector
	 *
	 * @param  child the node which will be added
	 * @see #addChildAt(XTTTreeNodeInterface, int)
	 */
	public void addChild(XTTTreeNodeInterface child) {
		if (children == null) {
			children = new Vector();
		}
		child.setParent(this);
		children.addElement(child); 
	}
	
	/**
	 *  To add the children into the vector at the position
	 *
	 * @param  child the node which will be added
	 * @param  position the index which indicates where to insert this node
	 * @see #addChild(XTTTreeNodeInterface)
	 */
	public void addChildAt(XTTTreeNodeInterface child, int position) {
		if (children == null) {
			children = new Vector();
		}
		child.setParent(this);
		// On an empty list the position is ignored and the child is appended. Otherwise a position
		// beyond the size makes Vector.add throw.
		if (children.size() <= 0) {
			children.addElement(child);
		} else {		
			children.add(position, child);
		}		
	}
	
	/**
	 *  To add the node as the sibling of current node.
	 *
	 * @param  node the node which will be added
	 */
	public void addNextSibling(XTTTreeNodeInterface node) {
		// This inserts into the parent's children so that Attributes stay before QueryElements.
		// break_line is the index of the first QueryElement, or this node's own index when the
		// parent has none. With [A0, A1, Q2, Q3] and this being Q3, a new QueryElement goes to
		// index 4 and a new Attribute to index 2. Only QueryElement and Attribute nodes are
		// inserted.
		int parent_children_size = parent.getChildren().size();
		int break_line = -1;		
		XTTTreeNodeInterface childXTT = null;
		for (int i = 0; i < parent_children_size; i++) {
			childXTT = (XTTTreeNodeInterface) parent.getChildren().elementAt(i);
			if (childXTT instanceof QueryElement) {
				break_line = i; 
				break;
			}			
		} 
		Vector v = parent.getChildren();
		int index = v.indexOf(this);
		if (break_line == -1) {
			break_line = index;
		}
		if (index > break_line) {
			if (node instanceof QueryElement) {
				v.add(index + 1, node);
			} else if (node instanceof Attribute) {
				v.add(break_line, node);
			}			
		} else {
			if (node instanceof QueryElement) {
				v.add(break_line + 1, node);
			} else if (node instanceof Attribute) {
				v.add(index, node);
			}		
		}
		node.setParent(parent);
	}
	
	/**
	 *  To remove the node from current vector.
	 *
	 * @param  node the node which will be removed
	 */
	public void remove(XTTTreeNodeInterface node) {
		// The parent link is cleared before removal. children must not be null here.
		node.setParent(null);
		children.remove(node);
	}
	
	/**
	 *  To set the Vector with Vector v
	 *
	 * @param  v the children
	 */
	public void setChildren(Vector v) {
		children = v;
	}

	/**
	 *  To get the parent for current object.
	 *
	 * @return the parent
	 */
	public XTTTreeNodeInterface getParent() {
		return parent;
	}		
	 
	/**
	 *  To set the parent for current object.
	 *
	 * @param node the parent
	 */
	public void setParent(XTTTreeNodeInterface node) {
		this.parent = node;
	}
	
	/**
	 *  To shorten the current object.
	 *
	 * @return the current object
	 */
	public XTTTreeNodeInterface shorten() {
		return this;
	}
	
	/**
	 *  To get the display component object.
	 *
	 * @return the display component object
	 */
	public AbstractDisplayPanel[] getDisplayComponent() {
		// The panel order matches the tab indexes returned by getTabbedIndex.
		AbstractDisplayPanel[] panels = new AbstractDisplayPanel[3];
		panels[0] = new ElementMainPanel(this);
		panels[1] = new QueryPanel(this);
		panels[2] = new ElementDisplayPanel(this);
		return panels;
	}
	
	/**
	 *  To get the value of the variable.
	 *  0 abbreviation, 1 indent, 2 linebreak, 3 linebreak char,
	 *  4 display mode, 6 lo mode, 7 null handling.
	 *
	 * @param  variable the variable
	 * @return the value of the variable
	 */
	public String getValue(short variable) {
		switch (variable) {
			case ABBREVIATION:
				return abbreviation;
			case INDENT:
				return indent;
			case LINE_BREAK:	
				return linebreak;
			case LINE_BREAK_CHAR:
				return linebreakChar;
			case DISPLAY_MODE:
				return displayMode;	
			case LO_MODE:
				return loMode;	
			case NULL_HANDLING_FOR_QUERYELEMENT:
				return nullHandling;						
		}
		// An unknown variable yields an empty string.
		return "";
	}
	
	/**
	 *  To set the value of the variable.
	 *  0 abbreviation, 1 indent, 2 linebreak, 3 linebreak char,
	 *  4 display mode, 6 lo mode, 7 null handling.
	 *
	 * @param  variable the variable
	 * @param  value the value of the variable
	 */
	public void setValue(short variable, String value) {
		// Values are compared ignoring case, so a change only in letter case is dropped and posts
		// no undo. Each real change posts a DisplaySettingUndoEdit holding the old value.
		// frame.from is read after postEdit, so it counts that edit.
		boolean changed = false;
		switch (variable) {
			case ABBREVIATION:
				if (!abbreviation.equalsIgnoreCase(value)) {
					String originalValue = abbreviation;
					abbreviation = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}								 
				break;
			case INDENT:
				// A blank value is not stored while the indent is still empty.
				if (indent.length() == 0 && value.trim().length() == 0) {
					break;
				}
				if (!indent.equalsIgnoreCase(value)) {
					String originalValue = indent;
					indent = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case LINE_BREAK:	
				if (!linebreak.equalsIgnoreCase(value)) {
					String originalValue = linebreak;
					linebreak = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();					
				}
				break;
			case LINE_BREAK_CHAR:	
				if (!linebreakChar.equalsIgnoreCase(value)) {
					String originalValue = linebreakChar;
					linebreakChar = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;				
			case DISPLAY_MODE:	
				if (!displayMode.equalsIgnoreCase(value)) {
					String originalValue = displayMode;
					displayMode = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case LO_MODE:	
				if (!loMode.equalsIgnoreCase(value)) {
					String originalValue = loMode;
					loMode = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case NULL_HANDLING_FOR_QUERYELEMENT:	
				if (!nullHandling.equalsIgnoreCase(value)) {
					String originalValue = nullHandling;
					nullHandling = value;
					changed = true;
					DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
		}
		
		// Only an actual change marks the document modified and refreshes the combo.
		if (changed) {
			XTTFrame.setXTTModified(true);	
			XTTFrame.xttRefresh_xttCombo();
		}
	}
	
	/**
	 * To scan the tree for generation
	 *
	 * @param documentV The vector for the document.
	 */
	public void scanTree4Generate(Vector documentV) {
		// With a text value set, the first column whose query object equals the text exactly, case
		// included, gives the XSD type through XTTFrame.mapDB2XSD. An entry already in
		// documentVector gets this element added as a duplicate instead of a second entry.
		DocumentInfoObject dio = new DocumentInfoObject(children, localName);
		if (textValue != null && textValue.length() > 0) {
			dio.setHasTextValue(true);
			Vector v = new Vector();
			getColumnData(v);
			int size = v.size();
			if (size > 0) {
				ColumnObject co = null;
				Object obj = null;
				String s = null;
				for (int i = 0; i < size; i++) {
					obj = v.elementAt(i);
					if (obj instanceof ColumnObject) {
						co = (ColumnObject) obj;
						s = co.getQueryObject();						
					} else {						
						s = obj.toString();
					}
					if (textValue.equals(s)) {
						dio.setType(XTTFrame.mapDB2XSD(co.getType()));
						break;
					}
				}
			}
		}
		
		int index = documentV.indexOf(dio);
		if (index < 0) {
			documentV.add(dio);
		} else {
			DocumentInfoObject qe_dio = (DocumentInfoObject) documentV.elementAt(index);
			qe_dio.addDuplicate(this);
		}
		if (children != null) {
			int children_size = children.size();
			XTTTreeNodeInterface childXTT = null;
			for (int j = 0; j < children_size; j++) {
				childXTT = (XTTTreeNodeInterface) children.elementAt(j);
				// Child QueryElements add to the same documentV; Attributes are scanned on their
				// own.
				if (childXTT instanceof QueryElement) {
					((QueryElement) childXTT).scanTree4Generate(documentV);
				} else if (childXTT instanceof Attribute) {
					((Attribute) childXTT).scanTree4Generate();
				}
			}
		}
	}
	
	/**
	 * To get the data for the columns 
	 *
	 * @param v The vector for the document.
	 */
	public void getColumnData(Vector v) {
		getColumnData(v, false, false);
	}
	
	/**
	 * To get the data for the columns 
	 *
	 * @param v The vector for the document.
	 * @param scanTemplate To status is scan the template.
	 * @param isValidation To status is validation.
	 */
	public void getColumnData(Vector v, boolean scanTemplate, boolean isValidation) {		
		// Columns are gathered from this element first and then from each QueryElement ancestor,
		// and every level prepares its own SQL against the connection again. Template parameters
		// are added once, by the topmost QueryElement whose parent is a Template.
		prepareSQL(getCommand(), isValidation);
		v.addAll(queryVector);
		XTTTreeNodeInterface xtt = getParent();
		if (xtt instanceof QueryElement) {			
			((QueryElement) xtt).getColumnData(v, scanTemplate, isValidation);
		}
		if (scanTemplate) {
			if (xtt instanceof Template) {
				((Template) xtt).getParameterObject(v);		
			}
		}
	}
	
	/**
	 * To prepare the SQL statement. 
	 *
	 * @param queryStr The String of the query.
	 * @param isValidation To status is validation.
	 */
	public boolean prepareSQL(String queryStr, boolean isValidation) {
		// An empty statement counts as valid with no columns, and the column lists are cleared.
		String sqlStr = QueryParser.getPreparedStmt(queryStr).trim();
		if (sqlStr == null || sqlStr.trim().length() <= 0) {
			queryColumnVector.removeAllElements();
			queryColumnTypeVector.removeAllElements();
			inValidStr = null;
			return true;
		}
		PreparedStatement pstmt = null;
		ResultSetMetaData rsmd = null;
		try {
			// Without a connection the result is false while inValidStr stays null, so
			// findInvalidNode reports nothing for this element.
			if (XTTFrame.frame.conn == null || XTTFrame.frame.conn.dbconn == null) {
				inValidStr = null;
				return false;
			}
			// The statement is only prepared to read its metadata and is never executed. Every
			// path ends with a rollback and leaves autocommit on, whatever it was before.
			XTTFrame.frame.conn.dbconn.setAutoCommit(false);
			pstmt = XTTFrame.frame.conn.dbconn.prepareStatement(sqlStr);
			rsmd = pstmt.getMetaData();
			// JDBC getMetaData may return null when the driver cannot describe the result. That
			// case shows a dialog even during validation.
			if (rsmd == null) {
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Please_input_SQL"), null);
				DbaObject.close(pstmt);
				XTTFrame.frame.conn.dbconn.rollback();
				XTTFrame.frame.conn.dbconn.setAutoCommit(true);
				inValidStr = null;
				return false;
			}
			int size = rsmd.getColumnCount();
			
			queryColumnVector.removeAllElements();
			queryColumnTypeVector.removeAllElements();
			// JDBC column indexes start at 1. The name vector and the type vector stay
			// index-aligned.
			for (int i = 1; i <= size; i++) {
				queryColumnVector.add(rsmd.getColumnName(i));
				queryColumnTypeVector.add(rsmd.getColumnTypeName(i));				
			}
			DbaObject.close(pstmt);
			XTTFrame.frame.conn.dbconn.rollback();
			XTTFrame.frame.conn.dbconn.setAutoCommit(true);
			// Columns are published to queryVector as ColumnObjects only when the element has a
			// query name. Without one, child elements see no columns from this level.
			if (queryName != null && queryName.length() > 0) {
				int column_size = queryColumnVector.size();
				queryVector.removeAllElements();
				ColumnObject co = null;
				for (int i = 0; i < column_size; i++) {
					co = new ColumnObject(queryName, queryColumnVector.elementAt(i).toString(), queryColumnTypeVector.elementAt(i).toString());
					queryVector.add(co);
				}
			} else {
				queryVector.removeAllElements();
			}
			XTTFrame.frame.refreshXTT();	
			inValidStr = null;
			return true;
		} catch (SQLException sqle) {
			// In validation mode no dialog appears. The message is kept in inValidStr for
			// findInvalidNode, and all three vectors are emptied.
			if (!isValidation) {
				GuiUt.showErrorDlg(XTTFrame.frame, sqle.getMessage(), null);
			}
			System.out.println("dddd = " + sqle.getMessage());
			inValidStr = sqle.getMessage();
			queryColumnVector.removeAllElements();
			queryColumnTypeVector.removeAllElements();
			queryVector.removeAllElements();
			DbaObject.close(pstmt);
			DbaObject.rollback(XTTFrame.frame.conn.dbconn);
			DbaObject.setAutoCommit(XTTFrame.frame.conn.dbconn, true);
		}
		return false;
	}
	
	/**
	 * To write the QueryElement node into the string.
	 *
	 * @param space_count the count of space used for format
	 * @return the String of the QueryElement node
	 */
	public String write(int space_count) {		
		// Indentation grows by 2 per level, and each child line is also prefixed with its parent's
		// indent. For write(0), the open and close tags get 2 spaces and a direct child gets 2 + 4
		// = 6.
		space_count = space_count + 2;
		String qeStr = "";
		qeStr = qeStr + XTTUt.buildSpaceString(space_count);
		qeStr = qeStr + "<" + localName;
		if (getTextValue().trim().length() > 0) {
			qeStr = qeStr + " xtt:textvalue=" + "\"" + XTTUt.mapXMLData(getTextValue(), true) + "\"";
		}
		// The query name and command are written only as a pair. The command is written in the
		// getCommand form.
		if (getQueryName().trim().length() > 0 && getCommand().trim().length() > 0) {
			qeStr = qeStr + " xtt:query=" + "\"" + getQueryName() + "\"" +
				 " xtt:command=" + "\"" + XTTUt.mapXMLData(getCommand(), true) + "\"";
		}	
		if (abbreviation.trim().length() > 0) {
			qeStr = qeStr + " xtt:abbreviation=" + "\"" + abbreviation + "\"";
		}
		if (indent.trim().length() > 0) {
			qeStr = qeStr + " xtt:indent=" + "\"" + indent + "\"";
		}
		if (linebreakChar.trim().length() > 0) {
			qeStr = qeStr + " xtt:linebreakchar=" + "\"" + linebreakChar + "\"";
		}
		if (linebreak.trim().length() > 0) {
			qeStr = qeStr + " xtt:linebreak=" + "\"" + linebreak + "\"";
		}
		if (displayMode.trim().length() > 0) {
			qeStr = qeStr + " xtt:display_mode=" + "\"" + displayMode + "\"";	
		}
		if (nullHandling.trim().length() > 0) {
			qeStr = qeStr + " xtt:null_handling=" + "\"" + nullHandling + "\"";	
		}
		if (loMode.trim().length() > 0) {
			qeStr = qeStr + " xtt:lo_mode=" + "\"" + loMode + "\"";	
		}

		// An existing but empty children vector still produces separate open and close tags; only
		// a null vector gives a self-closing tag.
		if (children != null) {
			int size = children.size();
			XTTTreeNodeInterface childXTT = null;
			qeStr = qeStr + ">\n";
			for (int j = 0; j < size; j++) {
				childXTT = (XTTTreeNodeInterface) children.elementAt(j);
				qeStr = qeStr + XTTUt.buildSpaceString(space_count) + childXTT.write(space_count);
			}
			qeStr = qeStr + XTTUt.buildSpaceString(space_count);
			space_count = space_count - 2;
			qeStr = qeStr + XTTUt.buildSpaceString(space_count) + "</" + localName + ">\n";
		} else {
			qeStr = qeStr + " />\n";
		}
		return qeStr;
	} 
	
	/**
	 * To refresh the query element. Attribute children are placed
	 * before query element children.
	 */
	public void refresh() {
		// Each child is refreshed first. Then the list is rebuilt as all Attributes followed by
		// all QueryElements, each group in its earlier order. Children of any other type are not
		// kept.
		if (children != null) {
			int size = children.size();
			Vector attVector = new Vector();
			Vector qeVector = new Vector();			
			XTTTreeNodeInterface childXTT = null;
			for (int j = 0; j < size; j++) {
				childXTT = (XTTTreeNodeInterface) children.elementAt(j);
				if (childXTT instanceof QueryElement) {
					qeVector.add(childXTT);						   
					childXTT.refresh();				
				} else if (childXTT instanceof Attribute) {
					attVector.add(childXTT);
					childXTT.refresh();					
				}				
			}
			children.removeAllElements();
			if (attVector.size() > 0) {
				children.addAll(attVector);
			}
			if (qeVector.size() > 0) {
				children.addAll(qeVector);
			}			
		}
	}
	
	/**
	 * To build the vector with the data.
	 * 
	 * @param inputVector the detail object
	 */
	public void buildLinkDataVector(Vector inputVector) {
		// Link variables are collected only when the link value differs from the text value,
		// ignoring case.
		if (!textValue.equalsIgnoreCase(link_textValue)) {
			Vector v = QueryParser.getVariables(link_textValue);
			if (v != null && v.size() > 0) { // null: broken syntax
				inputVector.addAll(v);
			}
		}
		if (children == null) {
			return;
		}
		
		int children_size = children.size();
		XTTTreeNodeInterface childXTT = null;
		for (int j = 0; j < children_size; j++) {
			childXTT = (XTTTreeNodeInterface) children.elementAt(j);
			childXTT.buildLinkDataVector(inputVector);
		}
	}
	
	/**
	 * To find the invalid node.
	 * 
	 * @param v The vector for the detailed invalid nodes
	 */
	public void findInvalidNode(Vector v) {
		// For the text value check, column data comes from this element and its ancestors plus
		// template parameters, in validation mode so no dialogs appear. If no columns exist at
		// all, one "is_not_matched_in" entry is added and the loop below matches nothing.
		if (textValue != null && textValue.length() > 0) {
			Vector vv = QueryParser.getVariables(textValue);
			if (vv == null) { // broken syntax: the whole text is an unknown reference
				vv = new Vector();
				vv.add(textValue);
			}
			if (vv.size() > 0) {
				Vector columnVector = new Vector(); 
				getColumnData(columnVector, true, true);
				if (columnVector.size() <= 0) {					
					String pattern = res.getString("is_not_matched_in");
					String message = GuiUt.mapStringForProperty(pattern, getTextValue());
					InvalidElementObject ieo = new InvalidElementObject(this, message);
					v.add(ieo);
				} 
				int size = vv.size();
				String vectorItemStr = null;
				String queryObjectStr = null;
				boolean notFound = true;
				int columnVectorSize = columnVector.size();
				Object obj = null;
				for (int i = 0; i < size; i++) {
					vectorItemStr = vv.elementAt(i).toString();
					notFound = true;
					for (int j = 0; j < columnVectorSize; j++) {
						obj = columnVector.elementAt(j);
						if (obj instanceof ColumnObject) {
							queryObjectStr = ((ColumnObject) obj).getQueryObject();
						} else {
							queryObjectStr = obj.toString();
						}
						if (vectorItemStr.equalsIgnoreCase(queryObjectStr)) {
							notFound = false;
							break;
						}
					}
					// The first variable not found among the columns, compared ignoring case, adds
					// one entry and ends the check. So this check adds at most one entry per
					// element.
					if (notFound && columnVectorSize > 0) {
						String pattern = res.getString("is_not_existed_in");
						String message = GuiUt.mapStringForProperty(pattern, getTextValue());
						InvalidElementObject ieo = new InvalidElementObject(this, message);
						v.add(ieo);
						break;
					}
				}				
			}
		}
		
		// A query name without a command, and a command without a query name, are each reported.
		if (queryName != null && queryName.length() > 0) {
			if (command == null || command.length() <= 0) {				
				String pattern = res.getString("cannot_has_any_SQL");
				String message = GuiUt.mapStringForProperty(pattern, getQueryName());
				InvalidElementObject ieo  = new InvalidElementObject(this, message);
				v.add(ieo);
			}			
		}		
		if (command != null && command.length() > 0) {
			if (queryName == null || queryName.length() <= 0) {
				InvalidElementObject ieo  = new InvalidElementObject(this, res.getString("SQL_command_must_be"));
				v.add(ieo);
			}
		}		
		// Only a failed prepare that carries an SQL message is reported.
		if (queryName != null && queryName.length() > 0 && command != null && command.length() > 0) {
			if (!prepareSQL(getCommand(), true)) {
				if (inValidStr != null) {
					InvalidElementObject ieo  = new InvalidElementObject(this, inValidStr, true);
					v.add(ieo);
				}
			}
		}
		
		if (children == null) {
			return;
		}
		
		int children_size = children.size();
		XTTTreeNodeInterface childXTT = null;
		for (int j = 0; j < children_size; j++) {
			childXTT = (XTTTreeNodeInterface) children.elementAt(j);
			childXTT.findInvalidNode(v);
		}
	}
	
	/**
	 * To get the expand status for current node.
	 * 
	 * @return the expand status for current node
	 */
	public boolean isExpand() {
		return expand;
	}
	
	/**
	 * To set the expand status for current node.
	 * 
	 * @param b the expand status for current node
	 */
	public void setExpand(boolean b) {
		expand = b;
	}
	
	/**
	 * To duplicate the node and all its children.
	 * 
	 * @return the duplicated node
	 */
	public XTTTreeNodeInterface duplicateSelf() {
		// The copy is built through setters, several of which mark the document modified. Only
		// non-empty fields are copied. setXSDLocalName runs after setLocalName, so the copy's
		// local name ends up as the XSD name when one is set. The copy gets the same parent but is
		// not added to that parent's children. The DOM node and the tree node are not copied.
		QueryElement qe = new QueryElement();
		if (localName != null && localName.length() > 0) {
			qe.setLocalName(localName);
		}
		if (queryName != null && queryName.length() > 0) {
			qe.setQueryName(queryName);
		}
		if (command != null && command.length() > 0) {
			qe.setCommand(command);
		}
		if (textValue != null && textValue.length() > 0) {
			qe.setTextValue(textValue);
		}
		if (link_textValue != null && link_textValue.length() > 0) {
			qe.setLinkTextValue(link_textValue);
		}
		if (abbreviation != null && abbreviation.length() > 0) {
			qe.setAbbreviation(abbreviation);
		}
		if (indent != null && indent.length() > 0) {
			qe.setIndent(indent);
		}
		if (linebreak != null && linebreak.length() > 0) {
			qe.setLinebreak(linebreak);
		}
		if (linebreakChar != null && linebreakChar.length() > 0) {
			qe.setLinebreakChar(linebreakChar);
		}
		if (xsdlocalname != null && xsdlocalname.length() > 0) {
			qe.setXSDLocalName(xsdlocalname);
		}
		if (nullHandling != null && nullHandling.length() > 0) {
			qe.setNullHandling(nullHandling);
		}
		if (loMode != null && loMode.length() > 0) {
			qe.setLoMode(loMode);
		}
		if (displayMode != null && displayMode.length() > 0) {
			qe.setDisplayMode(displayMode);
		}
		if (parent != null) {
			qe.setParent(parent);
		}
		qe.setExpand(expand);
		qe.setHidden(isHidden);
		
		if (children != null) {
			if (children.size() > 0) {
				int size = children.size();
				XTTTreeNodeInterface childXTT = null;
				for (int i = 0; i < size; i++) {
					childXTT = (XTTTreeNodeInterface) children.elementAt(i);
					// Children are deep-copied, and addChild sets their parent to the copy.
					qe.addChild(childXTT.duplicateSelf());					
				}
			}
		}
		return qe;
	}
	
	/**
	 * To set the name of query element.
	 * 
	 * @param selfXTT the node whose children are updated
	 * @param originalStr the original string for the command or text value
	 * @param modifiedStr the modified string for the command or text value
	 * @param edit the instance of the UndoableEdit
	 */
	public void setChildQueryObjectName(XTTTreeNodeInterface selfXTT, String originalStr, String modifiedStr, UndoableEdit edit) {
		if (selfXTT == null) {
			return;
		}
		XTTTreeNodeInterface childXTT = null;
		// This local shadows the field and holds selfXTT's children, not this element's. The
		// method walks the subtree under selfXTT and recurses into every child, attributes
		// included.
		Vector children = selfXTT.getChildren();
		if (children == null) {
			return;
		}
		// An empty old or new name renames nothing.
		if (modifiedStr.length() <= 0 || originalStr.length() <= 0) {
			return;
		}
		int size = children.size();
		String sqlStr = null;
		String modifiedSqlStr = null;
		// the name in each reference to the query, $name.column or ${name.column}, and not in other text
		Pattern reference = Pattern.compile("(?<=[$][{]?)" + Pattern.quote(originalStr) + "[.]");
		// With originalStr "q1" and modifiedStr "q2", "$q1.id" becomes "$q2.id" and "${q1.id}"
		// becomes "${q2.id}". "$q10.id" and "xq1.id" stay as they are, because the dot must follow
		// the name directly and a "$" must come before it. The lookbehind leaves "$" and "{" in
		// place, so the replacement is only the new name and a dot. Pattern.quote makes regex
		// characters in the old name match literally.
		for (int i = 0; i < size; i++) {
			childXTT = (XTTTreeNodeInterface) children.elementAt(i);
			if (childXTT instanceof QueryElement) {
				QueryElement qe = (QueryElement) childXTT;
				sqlStr = qe.getCommand();
				if (sqlStr.length() > 0) {
					modifiedSqlStr = reference.matcher(sqlStr).replaceAll(modifiedStr + ".");
					if (!modifiedSqlStr.equals(sqlStr)) {						
						qe.setCommand(modifiedSqlStr);
						// The edit passed in must be a DocumentUndoEdit, or the cast fails. Each
						// changed field is added to it with the text it had before the change.
						DocumentUndoEdit ed = new DocumentUndoEdit(qe, "command", sqlStr, true);
						((DocumentUndoEdit) edit).addUndo(ed);					
					}
				}
				sqlStr = qe.getTextValue();
				if (sqlStr.length() > 0) {
					modifiedSqlStr = reference.matcher(sqlStr).replaceAll(modifiedStr + ".");
					if (!modifiedSqlStr.equals(sqlStr)) {						
						qe.setTextValue(modifiedSqlStr);
						DocumentUndoEdit ed = new DocumentUndoEdit(qe, "textValue", sqlStr, true);
						((DocumentUndoEdit) edit).addUndo(ed);					
					}				
				}				
			} else if (childXTT instanceof Attribute) {
				Attribute att = (Attribute) childXTT;
				sqlStr = att.getValue();
				if (sqlStr.length() > 0) {
					modifiedSqlStr = reference.matcher(sqlStr).replaceAll(modifiedStr + ".");
					if (!modifiedSqlStr.equals(sqlStr)) {						
						att.setAttributeValue(modifiedSqlStr);
						DocumentUndoEdit ed = new DocumentUndoEdit(att, "value", sqlStr, true);
						((DocumentUndoEdit) edit).addUndo(ed);					
					}				
				}	
			}
			setChildQueryObjectName(childXTT, originalStr, modifiedStr, edit);
		}
	}
	 
	/** 
	 * The action for copyg the current object.
	 *
	 * @param e ActionEvent object
	 */
	public void copy_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.Copy_MenuItem_actionPerformed(e);
	}
	
	/** 
	 * The action for cutting the current object.
	 *
	 * @param e ActionEvent object
	 */
	public void cut_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.Cut_MenuItem_actionPerformed(e);
	}	
	
	/** 
	 * The action for pasteing the current object.
	 *
	 * @param e ActionEvent object
	 */
	public void paste_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.Paste_MenuItem_actionPerformed(e);
	}
	
	/** 
	 * The action for create a new element.
	 *
	 * @param e ActionEvent object
	 */
	public void new_element_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.elementToolButton_actionPerformed(e);
	}
	
	/** 
	 * The action for create a new attribute.
	 *
	 * @param e ActionEvent object
	 */
	public void new_attribute_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.attributeToolButton_actionPerformed(e);
	}
	
	/** 
	 * To show the popup menu of current object.
	 *
	 * @param e MouseEvent object
	 */
	public void showPopup(MouseEvent e) {
		JPopupMenu qe_popupmenu = new JPopupMenu();
		JMenuItem remove_menuitem = new JMenuItem(res.getString("Remove"), 
			                              XMLImageResource.getResource(getClass(), "/xmlimages/toolbar/remove_treenode.gif"));
		// The handlers are found by name through these strings, so they must match the public
		// method names above.
		remove_menuitem.addActionListener(new ReflectionAction(this, "remove_menuitem_actionPerformed"));
		JMenuItem paste_menuitem = new JMenuItem(res.getString("Paste"), XMLImageResource.getResource(getClass(), "/xmlimages/Paste24.gif"));
		paste_menuitem.addActionListener(new ReflectionAction(this, "paste_menuitem_actionPerformed"));
		JMenuItem new_element_menuitem = new JMenuItem(res.getString("Element"), XMLImageResource.getResource(getClass(), "/xmlimages/toolbar/new_element.gif"));
		new_element_menuitem.addActionListener(new ReflectionAction(this, "new_element_menuitem_actionPerformed"));
		JMenuItem new_attribute_menuitem = new JMenuItem(res.getString("Attribute"), XMLImageResource.getResource(getClass(), "/xmlimages/toolbar/new_attribute.gif"));
		new_attribute_menuitem.addActionListener(new ReflectionAction(this, "new_attribute_menuitem_actionPerformed"));			
		JMenuItem copy_menuitem = new JMenuItem(res.getString("Copy"), XMLImageResource.getResource(getClass(), "/xmlimages/Copy24.gif"));
		copy_menuitem.addActionListener(new ReflectionAction(this, "copy_menuitem_actionPerformed")); 
		JMenuItem cut_menuitem = new JMenuItem(res.getString("Cut"), XMLImageResource.getResource(getClass(), "/xmlimages/Cut24.gif"));
		cut_menuitem.addActionListener(new ReflectionAction(this, "cut_menuitem_actionPerformed")); 
		
		// Under a Template, the new element and attribute items depend on the preference.
		// Conversion to an attribute is offered only outside a Template and only for an element
		// without children.
		if (getParent() instanceof Template) {	
			if (XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
				qe_popupmenu.add(new_element_menuitem);
				qe_popupmenu.add(new_attribute_menuitem);
				qe_popupmenu.addSeparator(); 
			}
		} else {		  	
			qe_popupmenu.add(new_element_menuitem);
			qe_popupmenu.add(new_attribute_menuitem);
			qe_popupmenu.addSeparator(); 	
			
			if (children == null || children.size() <= 0) {
				JMenuItem attribute_menuitem = new JMenuItem(res.getString("Change_to_ATTRIBUTE"), XMLImageResource.getResource(getClass(), "/xmlimages/toolbar/new_attribute.gif"));
				attribute_menuitem.addActionListener(new ReflectionAction(this, "attribute_menuitem_actionPerformed")); 
				qe_popupmenu.add(attribute_menuitem);
				qe_popupmenu.addSeparator();
			}			
		}

		qe_popupmenu.add(cut_menuitem);
		qe_popupmenu.add(copy_menuitem);
		qe_popupmenu.add(paste_menuitem);
		qe_popupmenu.addSeparator();
		qe_popupmenu.add(remove_menuitem); 
		qe_popupmenu.show(e.getComponent(), e.getX(), e.getY());
	}
	
	/** 
	 * To get the index of tabbed.
	 *
	 * @param property the selected property
	 * @return the index of tabbed
	 */
	public int getTabbedIndex(String property) {
		// 0 is ElementMainPanel, 1 is QueryPanel and 2 is ElementDisplayPanel, as ordered in
		// getDisplayComponent.
		if (property.equals("localName") || property.equals("textValue")) {
			return 0;
		}
		if (property.equals("queryName") || property.equals("command")) {
			return 1;
		}
		return 2;
	}
	
	/**
	 * The action for locale changed.
	 *
	 * @param e the instance of the LocaleChangeEvent
	 */
	public void localeChanged(LocaleChangeEvent e) {
		// Menus and dialogs built after this use the new locale; ones already built keep their
		// text.
		res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res", LocaleManager.getLocale());
	}
}
