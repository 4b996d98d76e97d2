/*
 * Models one xtt:attribute node of the editor's template tree. It loads name, value, null_handling
 * and lo_mode from a DOM element, serves them to display panels and the undo system, and writes
 * them back as an xtt:attribute line. Its value may name query columns or template parameters as
 * variables; findInvalidNode and scanTree4Generate check these against column data gathered from
 * the parent node. addNextSibling puts new attributes before the parent's first QueryElement child
 * and new elements at or after it. element_menuitem_actionPerformed turns the attribute into an
 * element and resyncs the Swing tree with the XTTFrame tree table.
 */
package com.dravaza.xml.node;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.misc.QueryParser;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.ColumnObject;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class Attribute
	extends XTTDatatransfer
	implements XTTTreeNodeInterface, DisplaySettingInterface, LocaleChangeListener {

	/**
	 * Loaded with the locale current at construction and reloaded in localeChanged.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res",LocaleManager.getLocale());
	/**
	 * Icons are static, so all instances share one lazily loaded copy each.
	 */
	private static ImageIcon icon = null; 
	private static ImageIcon disabled_icon = null;
	private static String imagefilename = "/xmlimages/attribute_display.gif";
	private static String disabledImageFile = "/xmlimages/attribute_at_gray.gif";
	private boolean isHidden = false;
	private XTTTreeNodeInterface parent = null;
	/**
	 * Stays null unless setChildren is called; remove needs it set, while buildLinkDataVector and
	 * findInvalidNode skip the child walk when it is null.
	 */
	private Vector children=null;

	private org.w3c.dom.Node node = null;
	private String name = "";
	private String value = "";
	/**
	 * An empty string means unset, and write then omits the attribute.
	 */
	private String null_handling = "";
	private String lo_mode = "";
	/**
	 * Set together with value on load and in setAttributeValue; buildLinkDataVector reads it only
	 * when it differs from value ignoring case.
	 */
	private String link_value = "";
	/**
	 * The Swing tree node that displays this object; element conversion cannot run without it.
	 */
	private javax.swing.tree.DefaultMutableTreeNode defaultMutableTreeNode = null;
	/**
	 * Replaced by scanTree4Generate when value matches a query column.
	 */
	public String xsdType = "xsd:string";
	/**
	 * Constructor for Attribute.
	 */
	public Attribute(org.w3c.dom.Node node) {
		// The node must be an org.w3c.dom.Element, because getAttributes casts it.
		this.node = node;
		getAttributes();
		com.dravaza.ut.locale.LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	public Attribute() {
		name = "";
		value = "";
		com.dravaza.ut.locale.LocaleManager.getLocaleManager().addLocaleChangeListener(
			this);
	}

	public Attribute(String attName) {
		this(attName, "");
		com.dravaza.ut.locale.LocaleManager.getLocaleManager().addLocaleChangeListener(
			this);
	}

	public Attribute(String attName, String attValue) {
		name = attName;
		value = attValue;
		com.dravaza.ut.locale.LocaleManager.getLocaleManager().addLocaleChangeListener(
			this);
	}
	
	public void remove_menuitem_actionPerformed(ActionEvent e) {
		// Delegates to the frame's own remove action with a null event.
		com.dravaza.xml.xtt.console.XTTFrame.frame.Remove_MenuItem_actionPerformed(null);
	}
	
	public void element_menuitem_actionPerformed(ActionEvent e) {
    // Conversion needs the Swing tree node to reach the parent, so without it only an error dialog
    // is shown.
    if (defaultMutableTreeNode == null) {
      GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Cannot_convert_to"), null);
      return;
    }
		javax.swing.tree.DefaultMutableTreeNode parentNode = (javax.swing.tree.DefaultMutableTreeNode)defaultMutableTreeNode.getParent();
    // The parent tree node's user object must be a QueryElement, because it is cast below.
    javax.swing.tree.DefaultMutableTreeNode parentParentNode = (javax.swing.tree.DefaultMutableTreeNode)parentNode.getParent();
		
		// The new element takes over the name, the value as its text, the parent, the children and
		// the link value.
		QueryElement qe = new QueryElement();
		qe.setLocalName(name);
		qe.setTextValue(value);
		qe.setParent(parent);
		qe.setChildren(children);
		qe.setLinkTextValue(link_value);
		
		QueryElement parent_qe = (QueryElement)parentNode.getUserObject();
		// Index of the first QueryElement child, the boundary between the attribute children and
		// the element children.
		int break_line = -1;
		int children_size = parent_qe.getChildren().size();
		XTTTreeNodeInterface childXTT = null;
		for(int i=0;i<children_size;i++)
		{
			childXTT = (XTTTreeNodeInterface)parent_qe.getChildren().elementAt(i);
			if(childXTT instanceof QueryElement)
			{
				break_line = i;
				break;
			}
		}
		
		int pos = parent_qe.getChildren().indexOf(this);
		// With no elements, this attribute is removed and the new element is added at
		// children_size-1, which after the removal is the end. With elements [A0,A1,E2] and A0
		// converted, qe goes to 2 and A0 is removed, giving [A1,qe,E2].
		if(break_line==-1)
		{
			parent_qe.remove(this);
			parent_qe.addChildAt(qe,children_size-1);
		}
		else if(pos<=break_line)
		{
			parent_qe.addChildAt(qe,break_line);
			parent_qe.remove(this);
		}
		
		// The old tree node is replaced by a new one at the index qe now has in the child Vector,
		// so the Swing tree matches the data order before both levels are refreshed.
		defaultMutableTreeNode.removeFromParent();
		javax.swing.tree.DefaultMutableTreeNode dmtn = new javax.swing.tree.DefaultMutableTreeNode(qe);
		qe.setDefaultMutableTreeNode(dmtn);
		int item_pos = parent_qe.getChildren().indexOf(qe);
    ((javax.swing.tree.DefaultTreeModel)XTTFrame.frame.getTreeTable().getTree().getModel()).insertNodeInto(dmtn, parentNode, item_pos);
    XTTFrame.frame.refreshTree(parentNode,parentParentNode);
    XTTFrame.frame.refreshTree(dmtn,parentNode);

		// The new row is revealed and selected, then a table-changed event makes the tree table
		// redraw.
		javax.swing.tree.TreePath p = new javax.swing.tree.TreePath(dmtn.getPath());
		XTTFrame.frame.getTreeTable().getTree().makeVisible(p);
    int row = XTTFrame.frame.getTreeTable().getTree().getRowForPath(p);
    XTTFrame.frame.getTreeTable().getSelectionModel().setSelectionInterval(row, row);
		((javax.swing.table.AbstractTableModel)XTTFrame.frame.getTreeTable().getModel()).fireTableChanged(new javax.swing.event.TableModelEvent(XTTFrame.frame.getTreeTable().getModel()));
	}

	public void getAttributes() {
		String s = null;
		// Missing or empty XML attributes leave the field defaults; a value sets both value and
		// link_value.
		org.w3c.dom.Element elm = (org.w3c.dom.Element) node;
		s = PreferencesXml.getAttributeValue(elm, "name");
		if (s != null && s.length() > 0)
			name = s;

		s = PreferencesXml.getAttributeValue(elm, "value");
		if (s != null && s.length() > 0) {
			value = s;
			link_value = s;
		}

		s = PreferencesXml.getAttributeValue(elm, "null_handling");
		if (s != null && s.length() > 0)
			null_handling = s;

		s = PreferencesXml.getAttributeValue(elm, "lo_mode");
		if (s != null && s.length() > 0)
			lo_mode = s;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
		// Unlike setXSDName, this marks the document modified and refreshes the frame's combo.
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}

	public void setXSDName(String name) {
		this.name = name;
	}

	/**
	 * Returns the value.
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * @param value The value to set
	 */
	public void setAttributeValue(String value) {
		this.value = value;
		setLinkValue(value); // Sync link_value and value
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}

	/**
	 * Returns the null_handling.
	 * @return String
	 */
	public String getNullHandling() {
		return null_handling;
	}

	/**
	 * Sets the null_handling.
	 * @param null_handling The null_handling to set
	 */
	public void setNullHandling(String null_handling) {
		this.null_handling = null_handling;
	}

	/**
	 * Returns the lo_mode.
	 * @return String
	 */
	public String getLoMode() {
		return lo_mode;
	}

	/**
	 * Sets the lo_mode.
	 * @param lo_mode The lo_mode to set
	 */
	public void setLoMode(String lo_mode) {
		this.lo_mode = lo_mode;
	}

	public String getLinkValue() {
		return link_value;
	}

	public void setLinkValue(String link_value) {
		this.link_value = link_value;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean b) {
		this.isHidden = b;
	}

	public javax.swing.tree.DefaultMutableTreeNode getDefaultMutableTreeNode() {
		return defaultMutableTreeNode;
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = XMLImageResource.getResource(this.getClass(), imagefilename);
		return icon;
	}

	public ImageIcon getDisabledImageIcon() {
		if (disabled_icon == null)
			disabled_icon = XMLImageResource.getResource(
				this.getClass(),
				disabledImageFile);
		return disabled_icon;
	}

	public boolean isFreeze() {
		return false;
	}

	public void setDefaultMutableTreeNode(
	javax.swing.tree.DefaultMutableTreeNode current_node) {
		defaultMutableTreeNode = current_node;
	}

	public String toString() {
		return name;
	}
	
	public String getFullDisplay() {	
		return value;
	}

	public void refresh() {
	}

	public String getToolTipText() {
		// Example: name "id" and value "x" give @id = "x".
		return "@" + name + " = \"" + value + "\"";
	}

	public Vector getChildren() {
		return children;
	}

	public void addChild(XTTTreeNodeInterface child) {
	}

	
	public void addNextSibling(XTTTreeNodeInterface node)
	{
		// The parent must be set. With children [A0,A1,E2] and this A1, break_line is 2, so a new
		// attribute goes to 2 right after A1, and a new element also goes to 2, before E2. When
		// this sits past the boundary, a new attribute goes to break_line and a new element right
		// after this. With no elements, break_line becomes the child count, so an element is
		// appended. A node that is neither type only gets its parent set.
		int parent_children_size = parent.getChildren().size();
		int break_line = -1;
		XTTTreeNodeInterface childXTT = null;
		for(int i=0;i<parent_children_size;i++)
		{
			childXTT = (XTTTreeNodeInterface)parent.getChildren().elementAt(i);
			if(childXTT instanceof QueryElement)
			{
				break_line = i;
				break;
			}
		}
		Vector v = parent.getChildren();
		int index = v.indexOf(this);		
		if(break_line==-1)
			break_line = parent_children_size;
		
		if(index>break_line)
		{
			if(node instanceof QueryElement)
				v.add(index+1,node);
			else if(node instanceof Attribute)
				v.add(break_line,node);
		}
		else{
			if(node instanceof QueryElement)
				v.add(break_line,node);
			else if(node instanceof Attribute)
				v.add(index+1,node);			
		}
		node.setParent(parent);
	}

	public void remove(XTTTreeNodeInterface node)
	{
		// Needs children to be non-null.
		node.setParent(null);
		children.remove(node);
	}

	public void setChildren(Vector v) {
		children = v;
	}

	public XTTTreeNodeInterface getParent() {
		return this.parent;
	}

	public void setParent(XTTTreeNodeInterface node) {
		this.parent = node;
	}

	/**
	 * shorten.
	 */
	public XTTTreeNodeInterface shorten() {
		return this;
	}

	/**
	 * Panel 0 shows the main properties and panel 1 the display settings; getTabbedIndex maps
	 * property names onto these two tabs.
	 */
	public com.dravaza.xml.node.display.AbstractDisplayPanel[] getDisplayComponent() {
		com.dravaza.xml.node.display.AbstractDisplayPanel[] panels =
			new com.dravaza.xml.node.display.AbstractDisplayPanel[2];

		panels[0] = new com.dravaza.xml.node.display.AttributeMainPanel(this);
		panels[1] = new com.dravaza.xml.node.display.AttributeDisplayPanel(this);

		return panels;
	}

	/**
	 * @see com.dravaza.xml.xttinterface.DisplaySettingInterface#getValue(short)
	 */
	public String getValue(short variable) {
		switch (variable) {
			case NULL_HANDLING :
				return null_handling;
			case LO_MODE :
				return lo_mode;
			default :
				return "";
		}
	}

	/**
	 * @see com.dravaza.xml.xttinterface.DisplaySettingInterface#setValue(short, String)
	 */
	public void setValue(short variable, String value) {
		// Values are compared ignoring case, so a change in case alone is not recorded. Each real
		// change posts an undo edit holding the old value, enables Undo, and stores the undo queue
		// size in frame.from; the document is marked modified once, after the switch.
		boolean changed = false;
		switch (variable) {
			case NULL_HANDLING :
				if (!null_handling.equalsIgnoreCase(value)) {
					String originalValue = null_handling;
					null_handling = value;
					changed = true;

					com.dravaza.undo.DisplaySettingUndoEdit edit =
						new com.dravaza.undo.DisplaySettingUndoEdit(
							this,
							originalValue,
							"value",
							true,
							variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case LO_MODE :
				if (!lo_mode.equalsIgnoreCase(value)) {
					String originalValue = lo_mode;
					lo_mode = value;
					changed = true;

					com.dravaza.undo.DisplaySettingUndoEdit edit =
						new com.dravaza.undo.DisplaySettingUndoEdit(
							this,
							originalValue,
							"value",
							true,
							variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			default :
				break;
		}

		if (changed == true) {
			XTTFrame.setXTTModified(true);
			XTTFrame.xttRefresh_xttCombo();
		}
	}

	public void scanTree4Generate() {
		// Takes xsdType from the first column whose query object equals value exactly and
		// case-sensitively, mapped through mapDB2XSD; with no match the type is left as it was.
		if (value!=null && value.length() > 0) {
			Vector v = new Vector();
			getColumnData(v);
			int size = v.size();
			if (size > 0) {
				//loop for the columns of query
				ColumnObject co = null;
				Object obj = null;
				String s = null;
				for (int i = 0; i < size; i++) {
					obj = v.elementAt(i);
					if (obj instanceof ColumnObject) {
						co = (ColumnObject) obj;
						s = co.getQueryObject();
					} else
						s = obj.toString();
					if (value.equals(s)) {
						xsdType =
							com.dravaza.xml.xtt.console.XTTFrame.mapDB2XSD(co.getType());
						return;
					}
				}
			}
		}
	}

	public void getColumnData(Vector v, boolean scanTemplate, boolean isValidation) {
		// Only a QueryElement parent supplies columns, and a Template parent adds its parameters
		// only when scanTemplate is set; any other parent leaves v unchanged.
		XTTTreeNodeInterface xtt = getParent();
		if (xtt instanceof QueryElement) {
			((QueryElement) xtt).getColumnData(v, scanTemplate, isValidation);
		}

		if (scanTemplate == true && (xtt instanceof Template)) {
			((Template) xtt).getParameterObject(v);
		}
	}

	public void getColumnData(Vector v) {getColumnData(v, false, false);}

	public String write(int space_count) {
		// Indents two spaces deeper than the given count. Only the value is escaped through
		// mapXMLData; name, null_handling and lo_mode are written as they are. Example: count 2,
		// name "id", value "x" gives four spaces then <xtt:attribute name="id" value="x"/>.
		space_count += 2;
		String attributeStr = "";
		attributeStr +=
			XTTUt.buildSpaceString(space_count)
				+ "<xtt:attribute name=\""
				+ name
				+ "\"";

		// Write value attribute if value string is not empty
		if (getValue().trim().length() > 0) {
			attributeStr += " value=\"" + XTTUt.mapXMLData(getValue(), true) + "\"";
		}
		if (null_handling.trim().length() > 0) { // default: <empty string>
			attributeStr += " xtt:null_handling=\"" + null_handling + "\"";
		}
		if (lo_mode.trim().length() > 0) { // default: <empty string>
			attributeStr += " xtt:lo_mode=\"" + lo_mode + "\"";
		}

		attributeStr += "/>\n";
		return attributeStr;
	}


	public void buildLinkDataVector(Vector inputVector)
	{
		// Link variables are collected only when the link differs from the value, and then
		// children are walked recursively into the same vector.
		if(!value.equalsIgnoreCase(link_value))
		{
			Vector v = QueryParser.getVariables(link_value);
			if(v!=null && v.size()>0) // null: broken syntax
				inputVector.addAll(v);
		}

		if (children == null)
			return;

		int children_size = children.size();
		XTTTreeNodeInterface childXTT = null;
		for(int j=0;j<children_size;j++)
		{
			childXTT = (XTTTreeNodeInterface)children.elementAt(j);
			childXTT.buildLinkDataVector(inputVector);
		}	
	}

	public void findInvalidNode(Vector errorVector)
	{
		if(value!=null&&value.length()>0)
		{
			// A null result from the parser means broken syntax, so the whole value is treated as
			// one unknown reference.
			Vector v = QueryParser.getVariables(value);
			if(v == null) // broken syntax: the whole value is an unknown reference
			{
				v = new Vector();
				v.add(value);
			}
			// This return also skips the child check below, so children of a variable-free
			// attribute are not validated.
			if(v.size()<=0) //has no :varName => ok
				return;

			//validate is columns or template parameters
			Vector queryColumnVector = new Vector();
			getColumnData(queryColumnVector,true,true);			
	
			// With no columns at all, a single "not matched" error is added; the loop below then
			// adds nothing, because its error needs at least one column.
			if(queryColumnVector.size()<=0)
			{
				String pattern = res.getString("is_not_matched_in_its");
				String message = GuiUt.mapStringForProperty(pattern,(getValue().trim().length() > 0) ? getValue() : this.toString());			
				//add error object in vector
				InvalidElementObject ioe = new InvalidElementObject(this,message);
				errorVector.add(ioe);				
			}

			int size = v.size();
			String vectorItemStr = null;
			String queryObjectStr = null;
			boolean notFound = true;
			int queryColumnVector_size = queryColumnVector.size();
			Object obj = null;
			for(int i=0;i< size;i++)
			{
				vectorItemStr = v.elementAt(i).toString();
				notFound = true;
				for(int j=0;j< queryColumnVector_size;j++)
				{
					obj = queryColumnVector.elementAt(j);
					if(obj instanceof ColumnObject)
						queryObjectStr = ((ColumnObject)obj).getQueryObject();
					else
						queryObjectStr = obj.toString();

					// Matching ignores case, unlike scanTree4Generate, and only the first
					// unmatched variable is reported, because of the break.
					if(vectorItemStr.equalsIgnoreCase(queryObjectStr))
					{
						notFound = false;
						break;
					}					
				}

				if(notFound && queryColumnVector_size > 0)
				{
					String pattern = res.getString("is_not_existed_in_its");
					String message = GuiUt.mapStringForProperty(pattern,(getValue().trim().length() > 0) ?

							getValue() : this.toString());
					//add error object in vector
					InvalidElementObject ioe = new InvalidElementObject(this,message);
					errorVector.add(ioe);
					break;
				}
			}
		}

		//find and add children errorObj
		if (children == null)
			return;

		int children_size = children.size();
		XTTTreeNodeInterface childXTT = null;
		for(int j=0;j<children_size;j++)
		{
			childXTT = (XTTTreeNodeInterface)children.elementAt(j);
			childXTT.findInvalidNode(errorVector);
		}
	}

	/**
	 * @see com.dravaza.xml.xttinterface.XTTTreeNodeInterface#isExpand()
	 */
	public boolean isExpand() {
		return false;
	}

	/**
	 * @see com.dravaza.xml.xttinterface.XTTTreeNodeInterface#setExpand(boolean)
	 */
	public void setExpand(boolean b) {
	}

	public XTTTreeNodeInterface duplicateSelf()
	{
		// Copies through setters, so setName and setAttributeValue mark the document modified.
		// setAttributeValue also overwrites link_value, which is why link_value is copied
		// afterwards. Children and the tree node are not copied, and the parent reference is
		// shared.
		Attribute attr = new Attribute();

		if(name != null && name.length()>0)
			attr.setName(name);

		if(value != null && value.length()>0)
			attr.setAttributeValue(value);

		if(link_value != null && link_value.length()>0)
			attr.setLinkValue(link_value);

		if(null_handling != null && null_handling.length()>0)
			attr.setNullHandling(null_handling);

		if(lo_mode != null && lo_mode.length()>0)
			attr.setLoMode(lo_mode);

		if(parent!=null)
			attr.setParent(parent);

		attr.setHidden(isHidden);

		attr.xsdType = xsdType;
		
		return attr;
	}

	public void copy_menuitem_actionPerformed(ActionEvent e)
	{
		com.dravaza.xml.xtt.console.XTTFrame.frame.Copy_MenuItem_actionPerformed(e);
	}
	
	public void cut_menuitem_actionPerformed(ActionEvent e)
	{
		com.dravaza.xml.xtt.console.XTTFrame.frame.Cut_MenuItem_actionPerformed(e);
	}
	public void showPopup(java.awt.event.MouseEvent e) {
		// A fresh menu is built on each call; every item is wired by method name through
		// ReflectionAction to the matching *_actionPerformed method here.
		javax.swing.JPopupMenu att_popupmenu = new javax.swing.JPopupMenu();
		javax.swing.JMenuItem element_menuitem = new javax.swing.JMenuItem(res.getString("Change_to_ELEMENT"),XMLImageResource.getResource(getClass(),"/xmlimages/toolbar/new_element.gif"));
		javax.swing.JMenuItem remove_menuitem = new javax.swing.JMenuItem(res.getString("Remove"),XMLImageResource.getResource(getClass(),"/xmlimages/toolbar/remove_treenode.gif"));
		JMenuItem copy_menuitem = new JMenuItem(res.getString("Copy"),XMLImageResource.getResource(getClass(),"/xmlimages/Copy24.gif"));
		copy_menuitem.addActionListener(new ReflectionAction(this, "copy_menuitem_actionPerformed"));
		JMenuItem cut_menuitem = new JMenuItem(res.getString("Cut"),XMLImageResource.getResource(getClass(), "/xmlimages/Cut24.gif"));
		cut_menuitem.addActionListener(new ReflectionAction(this, "cut_menuitem_actionPerformed"));		
		element_menuitem.addActionListener(new ReflectionAction(this, "element_menuitem_actionPerformed"));
		remove_menuitem.addActionListener(new ReflectionAction(this, "remove_menuitem_actionPerformed"));
		att_popupmenu.add(element_menuitem);
		att_popupmenu.addSeparator();
		att_popupmenu.add(cut_menuitem);
		att_popupmenu.add(copy_menuitem);
		att_popupmenu.addSeparator();
		att_popupmenu.add(remove_menuitem);
		att_popupmenu.show(e.getComponent(),e.getX(),e.getY());			
	}
	public int getTabbedIndex(String property) {
		// Name and value edits live on tab 0 (the main panel); every other property maps to tab 1.
		if(property.equals("name") || property.equals("attributeValue"))
			return 0;
		else
			return 1;
	}
	public void localeChanged(LocaleChangeEvent e) {
		// Reloads the bundle so later dialogs and menus use the new locale.
		res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res",LocaleManager.getLocale());
	}
}
