/*
 * Models the root template element of an XML template tree and writes it back out as XML text. It
 * holds display settings, a list of child tree nodes, a header text and a parameter table. A
 * template is built either from a DOM node, whose attributes fill the settings through
 * getAttributes, or blank with the "xtt" prefix. Setters mark the shared XTTFrame document as
 * modified; setValue also posts undo edits. write calls refresh first, so attribute children come
 * before query elements, and then emits the settings, header, parameters and children in that
 * order. The parameter table is kept with a trailing empty edit row, which the parameter readers
 * skip or count.
 */
package com.dravaza.xml.node;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.node.display.TemplateDisplayPanel;
import com.dravaza.xml.node.display.TemplateMainPanel;
import com.dravaza.xml.node.display.TemplatePanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Template implements XTTTreeNodeInterface, DisplaySettingInterface, LocaleChangeListener
{
  /**
   * Reloaded in localeChanged, so the popup menu labels follow the current locale.
   */
  private ResourceBundle res = java.util.ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res", LocaleManager.getLocale());
  /**
   * Static, so one lazily loaded icon is shared by every Template instance.
   */
  private static ImageIcon icon = null;
  private static String imagefilename = "/xmlimages/template.gif";
  private XTTTreeNodeInterface parent = null;
  public Vector children = null;
  private String prefix = null;
  private String localname = null;
  private String indent = "";
  private String linebreak = "";
  private String abbreviation = "";
  private String linebreakchar = "";
  private String null_handling = "";
  private String lo_mode = "";
  private String display_mode = "";
  private String encoding = "";
  public String header = "";
  private Node node = null;
  private DefaultMutableTreeNode defaultMutableTreeNode = null;
  /**
   * Namespace declaration written into the opening tag; write replaces it when
   * LocaleManager.getIsDBMaker() is false and never sets it back.
   */
  private String uri = "xmlns:xtt=\"urn:schema-dbmaker-com:xml-template\"";
  private boolean expand = false;
  /**
   * Parameter rows of name and default value; the constructors seed it with one empty row that
   * addValue later removes.
   */
  private DataTableModel dtmDefault = new DataTableModel(this, false);
  private DataTableModel dtmValue = new DataTableModel(this, true);

  /**
   * The node must be a DOM Element, because getAttributes casts it; the empty row is added after
   * the attributes are read.
   */
  public Template(Node node)
  {
    this.node = node;
    this.prefix = node.getPrefix();
    this.localname = node.getLocalName();
    getAttributes();
    this.dtmDefault.addEmptyRow();
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  /**
   * A blank template starts with every setting as an empty string and with no node, so
   * getAttributes must not be called on it.
   */
  public Template()
  {
    this.prefix = "xtt";
    this.localname = "template";
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    this.dtmDefault.addEmptyRow();
  }

  public String getEncoding()
  {
    return this.encoding;
  }

  /**
   * Unlike setValue, this posts no undo edit and marks the document modified even when the value
   * is unchanged.
   */
  public void setEncoding(String encoding)
  {
    this.encoding = encoding;
    XTTFrame.setXTTModified(true);
    XTTFrame.xttRefresh_xttCombo();
  }

  /**
   * An attribute only overwrites its field when present and non-empty, so missing attributes keep
   * the empty-string defaults.
   */
  public void getAttributes()
  {
    String attributeValue = null;
    Element elm = (Element)this.node;

    attributeValue = PreferencesXml.getAttributeValue(elm, "indent");
    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.indent = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "linebreak");

    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.linebreak = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "abbreviation");

    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.abbreviation = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "linebreakchar");

    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.linebreakchar = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "null_handling");

    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.null_handling = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "lo_mode");

    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.lo_mode = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "display_mode");

    if ((attributeValue != null) && (attributeValue.length() > 0)) {
      this.display_mode = attributeValue;
    }

    attributeValue = PreferencesXml.getAttributeValue(elm, "encoding");

    if ((attributeValue != null) && (attributeValue.length() > 0))
      this.encoding = attributeValue;
  }

  /**
   * Loaded on first use and then cached in the static field.
   */
  public ImageIcon getImageIcon()
  {
    if (icon == null) {
      icon = XMLImageResource.getResource(getClass(), imagefilename);
    }

    return icon;
  }

  public ImageIcon getDisabledImageIcon()
  {
    throw new UnsupportedOperationException("Method " + "displayObject" + "() not yet implemented.");
  }

  public XTTTreeNodeInterface duplicateSelf()
  {
    throw new UnsupportedOperationException("Method " + "duplicateSelf" + "() not yet implemented.");
  }

  public boolean isFreeze()
  {
    return false;
  }

  public void setDefaultMutableTreeNode(DefaultMutableTreeNode current_node)
  {
    this.defaultMutableTreeNode = current_node;
  }

  public DefaultMutableTreeNode getDefaultMutableTreeNode()
  {
    return this.defaultMutableTreeNode;
  }

  /**
   * With prefix "xtt" and local name "template" this gives "xtt:template"; with a null prefix only
   * the local name is returned.
   */
  public String toString()
  {
    if (this.prefix == null)
      return this.localname;
    return this.prefix + ":" + this.localname;
  }

  public String getToolTipText()
  {
    return toString();
  }

  public Vector getChildren()
  {
    return this.children;
  }

  /**
   * The child list is created on the first add, and the child's parent link is set before it is
   * appended.
   */
  public void addChild(XTTTreeNodeInterface child)
  {
    if (this.children == null) {
      this.children = new Vector();
    }
    child.setParent(this);
    this.children.addElement(child);
  }

  /**
   * Needs a non-null parent; the node goes directly after this one in the parent's list, or at
   * index 0 if this node is not found, since indexOf returns -1.
   */
  public void addNextSibling(XTTTreeNodeInterface node)
  {
    Vector v = this.parent.getChildren();
    int index = v.indexOf(this);
    v.add(index + 1, node);
    node.setParent(this.parent);
  }

  /**
   * Expects children to be non-null, that is, at least one addChild or setChildren call
   * beforehand.
   */
  public void remove(XTTTreeNodeInterface node)
  {
    node.setParent(null);
    this.children.remove(node);
  }

  public void setChildren(Vector v)
  {
    this.children = v;
  }

  public XTTTreeNodeInterface getParent()
  {
    return this.parent;
  }

  public void setParent(XTTTreeNodeInterface node)
  {
    this.parent = node;
  }

  public XTTTreeNodeInterface shorten()
  {
    return this;
  }

  public void addParameterObject(String parameterName, String parameterDefaultValue)
  {
    addValue(parameterName, parameterDefaultValue);
  }

  /**
   * Appends the "$"-prefixed parameter names built by getParameterObjects.
   */
  public void getParameterObject(Vector v) {
    v.addAll(getParameterObjects());
  }

  /**
   * Returns three fresh panels for the display tabs, each bound to this template.
   */
  public AbstractDisplayPanel[] getDisplayComponent()
  {
    AbstractDisplayPanel[] panels = new AbstractDisplayPanel[3];
    panels[0] = new TemplateMainPanel(this);
    panels[1] = new TemplatePanel(this);
    panels[2] = new TemplateDisplayPanel(this);
    return panels;
  }

  /**
   * Unknown codes fall through to an empty string; the encoding is not among them and has its own
   * getter.
   */
  public String getValue(short variable)
  {
    switch (variable) {
    case ABBREVIATION:
      return this.abbreviation;
    case INDENT:
      return this.indent;
    case LINE_BREAK:
      return this.linebreak;
    case LINE_BREAK_CHAR:
      return this.linebreakchar;
    case DISPLAY_MODE:
      return this.display_mode;
    case NULL_HANDLING:
      return this.null_handling;
    case LO_MODE:
      return this.lo_mode;
    }
    return "";
  }

  /**
   * Comparisons ignore case, so changing "yes" to "YES" records nothing and keeps the old text.
   * Each real change saves the old value in a DisplaySettingUndoEdit, posts it, enables undo and
   * stores the new undo queue size in frame.from.
   */
  public void setValue(short variable, String value)
  {
    boolean changed = false;
    switch (variable) {
    case ABBREVIATION:
      if (!this.abbreviation.equalsIgnoreCase(value)) {
        String originalValue = this.abbreviation;
        this.abbreviation = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }

      break;
    case INDENT:
      // When indent is empty and the new value is blank, such as "  ", nothing is stored and no
      // undo edit is posted.
      if ((this.indent.length() != 0) || (value.trim().length() != 0))
      {
        if (!this.indent.equalsIgnoreCase(value)) {
        String originalValue = this.indent;
        this.indent = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize(); } } break;
    case LINE_BREAK:
      if (!this.linebreak.equalsIgnoreCase(value)) {
        String originalValue = this.linebreak;
        this.linebreak = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }

      break;
    case LINE_BREAK_CHAR:
      if (!this.linebreakchar.equalsIgnoreCase(value)) {
        String originalValue = this.linebreakchar;
        this.linebreakchar = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }

      break;
    case DISPLAY_MODE:
      if (!this.display_mode.equalsIgnoreCase(value)) {
        String originalValue = this.display_mode;
        this.display_mode = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }

      break;
    case NULL_HANDLING:
      if (!this.null_handling.equalsIgnoreCase(value)) {
        String originalValue = this.null_handling;
        this.null_handling = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }

      break;
    case LO_MODE:
      if (!this.lo_mode.equalsIgnoreCase(value)) {
        String originalValue = this.lo_mode;
        this.lo_mode = value;
        changed = true;
        DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);

        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }
    }if (changed) {
      XTTFrame.setXTTModified(true);
      XTTFrame.xttRefresh_xttCombo();
    }
  }

  /**
   * Delegates generation to the first child alone, which is cast to QueryElement.
   */
  public void scanTree4Generate(Vector documentV)
  {
    if (this.children != null) {
      QueryElement qe = (QueryElement)this.children.elementAt(0);
      qe.scanTree4Generate(documentV);
    }
  }

  /**
   * space_count is raised by 2 before being passed to the children. A setting appears in the
   * opening tag only when it is non-blank after trimming. For example, encoding "UTF-8" and indent
   * "2" give the tag with encoding="UTF-8" xtt:indent="2".
   */
  public String write(int space_count)
  {
    refresh();
    space_count += 2;
    // This assignment changes the stored uri field, so the new namespace stays for later writes.
    if (!LocaleManager.getIsDBMaker()) {
      this.uri = "xmlns:xtt=\"urn:schema-dbmaster-com:xml-template\"";
    }

    String templateStr = "<xtt:template " + this.uri;

    if (getEncoding().trim().length() > 0) {
      templateStr = templateStr + " encoding=\"" + getEncoding() + "\"";
    }

    if (this.abbreviation.trim().length() > 0) {
      templateStr = templateStr + " xtt:abbreviation=\"" + this.abbreviation + "\"";
    }

    if (this.indent.trim().length() > 0) {
      templateStr = templateStr + " xtt:indent=\"" + this.indent + "\"";
    }

    if (this.linebreak.trim().length() > 0) {
      templateStr = templateStr + " xtt:linebreak=\"" + this.linebreak + "\"";
    }

    if (this.linebreakchar.trim().length() > 0) {
      templateStr = templateStr + " xtt:linebreakchar=\"" + this.linebreakchar + "\"";
    }

    if (this.display_mode.trim().length() > 0) {
      templateStr = templateStr + " xtt:display_mode=\"" + this.display_mode + "\"";
    }

    if (this.null_handling.trim().length() > 0) {
      templateStr = templateStr + " xtt:null_handling=\"" + this.null_handling + "\"";
    }

    if (this.lo_mode.trim().length() > 0) {
      templateStr = templateStr + " xtt:lo_mode=\"" + this.lo_mode + "\"";
    }

    templateStr = templateStr + ">\n";

    // The header text goes through XTTUt.mapXMLData before it is placed in the element.
    if (getHeader().length() > 0) {
      templateStr = templateStr + "<xtt:header>" + XTTUt.mapXMLData(getHeader(), false);
      templateStr = templateStr + "</xtt:header>\n";
    }

    // The last table row is the trailing empty edit row and is skipped.
    int tableRowCount = this.dtmDefault.getRowCount();
    if (tableRowCount > 1) {
      for (int i = 0; i < tableRowCount - 1; i++) {
        // Rows with a blank name are skipped. Rows ("id","5") and ("x","") followed by the empty
        // edit row produce name="id" default="5" and then name="x" with no default attribute.
        if (this.dtmDefault.getValueAt(i, 0).toString().trim().length() > 0) {
          templateStr = templateStr + "<xtt:parameter name=\"" + XTTUt.mapXMLData(this.dtmDefault.getValueAt(i, 0).toString().trim(), false) + "\"";

          if (this.dtmDefault.getValueAt(i, 1).toString().trim().length() > 0)
            templateStr = templateStr + " default=\"" + XTTUt.mapXMLData(this.dtmDefault.getValueAt(i, 1).toString().trim(), false) + "\"/>\n";
          else
            templateStr = templateStr + "/>\n";
        }
      }
    }
    XTTTreeNodeInterface childXTT;
    if (this.children != null) {
      int size = this.children.size();

      childXTT = null;
      // Children are written in the order refresh just set, so attributes are written before query
      // elements.
      for (int j = 0; j < size; j++) {
        childXTT = (XTTTreeNodeInterface)this.children.elementAt(j);
        templateStr = templateStr + childXTT.write(space_count);
      }
    }

    templateStr = templateStr + "</xtt:template>";
    return templateStr;
  }

  // Reorders the children so that attributes come before query elements.
  public void refresh()
  {
    // Children that are neither QueryElement nor Attribute are dropped, because the list is
    // cleared and only these two groups are added back; order within each group is kept.
    if (this.children != null) {
      int size = this.children.size();
      Vector attVector = new Vector();
      Vector qeVector = new Vector();
      XTTTreeNodeInterface childXTT = null;

      for (int j = 0; j < size; j++) {
        childXTT = (XTTTreeNodeInterface)this.children.elementAt(j);
        if ((childXTT instanceof QueryElement)) {
          qeVector.add(childXTT);
          childXTT.refresh();
        } else if ((childXTT instanceof Attribute)) {
          attVector.add(childXTT);
          childXTT.refresh();
        }

      }

      // The same Vector object is cleared and refilled, so other holders of this list see the new
      // order.
      this.children.removeAllElements();
      if (attVector.size() > 0) {
        this.children.addAll(attVector);
      }
      if (qeVector.size() > 0)
        this.children.addAll(qeVector);
    }
  }

  public void buildLinkDataVector(Vector v)
  {
  }

  /**
   * Recurses into every child and lets each one add its own entries to v.
   */
  public void findInvalidNode(Vector v)
  {
    if (this.children == null) {
      return;
    }
    int size = this.children.size();
    XTTTreeNodeInterface childXTT = null;

    for (int j = 0; j < size; j++) {
      childXTT = (XTTTreeNodeInterface)this.children.elementAt(j);
      childXTT.findInvalidNode(v);
    }
  }

  public boolean isExpand() {
    return this.expand;
  }

  public void setExpand(boolean b) {
    this.expand = b;
  }

  public Node getNode()
  {
    return this.node;
  }

  public String getHeader() {
    return this.header;
  }

  public void setHeader(String headerText) {
    this.header = headerText;
    XTTFrame.setXTTModified(true);
    XTTFrame.xttRefresh_xttCombo();
  }

  public DataTableModel get_dtmDefault() {
    return this.dtmDefault;
  }

  public DataTableModel get_dtmValue() {
    return this.dtmValue;
  }

  public void set_dtmDefault(DataTableModel dtm) {
    this.dtmDefault = dtm;
  }

  public void set_dtmValue(DataTableModel dtm) {
    this.dtmValue = dtm;
  }

  /**
   * More than one row means at least one real parameter, because the last row is the empty edit
   * row.
   */
  public boolean isParameters() {
    if (this.dtmDefault.getRowCount() > 1) {
      return true;
    }
    return false;
  }

  /**
   * Starting from a new template's single empty row, the first check removes it, leaving 0 rows.
   * The second check is skipped because the count is 0. Adding ("id","5") and a new empty row
   * gives 2 rows. The next call keeps "id", removes the trailing empty row and appends, giving 3
   * rows.
   */
  public void addValue(String name, String defaultValue)
  {
    if (isEmptyRowInfoFirstRow()) {
      this.dtmDefault.removeSelectedRow(0);
    }

    if ((isEmptyRowInfoLastRow()) && (this.dtmDefault.getRowCount() > 0)) {
      this.dtmDefault.removeSelectedRow(this.dtmDefault.getRowCount() - 1);
    }

    this.dtmDefault.addValue(new DataTableModelRowInfo(name, defaultValue));
    this.dtmDefault.addEmptyRow();
  }

  /**
   * An empty table counts as empty; a row is empty when both its name and its default are blank
   * after trimming.
   */
  public boolean isEmptyRowInfoLastRow() {
    int size = this.dtmDefault.getRowCount();
    if (size <= 0) {
      return true;
    }
    DataTableModelRowInfo rowInfo = (DataTableModelRowInfo)this.dtmDefault.data.elementAt(size - 1);

    if ((rowInfo.getValueAt(0).toString().trim().length() <= 0) && (rowInfo.getValueAt(1).toString().trim().length() <= 0))
    {
      return true;
    }
    return false;
  }

  /**
   * Reads row 0 directly, so the table must hold at least one row.
   */
  public boolean isEmptyRowInfoFirstRow()
  {
    DataTableModelRowInfo rowInfo = (DataTableModelRowInfo)this.dtmDefault.data.elementAt(0);

    if ((rowInfo.getValueAt(0).toString().trim().length() <= 0) && (rowInfo.getValueAt(1).toString().trim().length() <= 0))
    {
      return true;
    }
    return false;
  }

  /**
   * Skips the last (edit) row; unlike write, it keeps rows with blank names, which become "$".
   */
  public Vector getParameterObjects() {
    Vector v = new Vector();
    if (this.dtmDefault.getRowCount() > 1) {
      int rowCount = this.dtmDefault.getRowCount();
      for (int i = 0; i < rowCount - 1; i++) {
        v.add("$" + this.dtmDefault.getValueAt(i, 0).toString().trim());
      }
    }
    return v;
  }

  /**
   * Handlers for the popup items; they forward to the frame's own element-creation and paste
   * actions.
   */
  public void new_element_menuitem_actionPerformed(ActionEvent e) {
    XTTFrame.frame.elementToolButton_actionPerformed(e);
  }

  public void paste_menuitem_actionPerformed(ActionEvent e) {
    XTTFrame.frame.Paste_MenuItem_actionPerformed(e);
  }

  /**
   * The items are added only when the template has no children and the frame's px setting allows
   * it; otherwise an empty popup is shown. The ReflectionAction targets are given as strings, so
   * they must match the handler method names above.
   */
  public void showPopup(MouseEvent e)
  {
    JPopupMenu template_popupmenu = new JPopupMenu();

    JMenuItem new_element_menuitem = new JMenuItem(this.res.getString("Element"), XMLImageResource.getResource(getClass(), "/xmlimages/toolbar/new_element.gif"));

    new_element_menuitem.addActionListener(new ReflectionAction(this, "new_element_menuitem_actionPerformed"));

    JMenuItem paste_menuitem = new JMenuItem(this.res.getString("Paste"), XMLImageResource.getResource(getClass(), "/xmlimages/Paste24.gif"));

    paste_menuitem.addActionListener(new ReflectionAction(this, "paste_menuitem_actionPerformed"));

    if (((getChildren() == null) || (getChildren().size() <= 0)) && (XTTFrame.frame.px.getNodeAsChildSettingForBoolean())) {
      template_popupmenu.add(new_element_menuitem);
      template_popupmenu.addSeparator();
      template_popupmenu.add(paste_menuitem);
    }

    template_popupmenu.show(e.getComponent(), e.getX(), e.getY());
  }
  /**
   * "encoding" and "header" map to tab 0 and the parameter-table operations to tab 1; every other
   * property name, such as the display settings, maps to tab 2.
   */
  public int getTabbedIndex(String property) {
    if ((property.equals("encoding")) || (property.equals("header")))
      return 0;
    if ((property.equals("parameterObject")) || (property.equals("addValueAt")) || (property.equals("removeSelectedRow")))
    {
      return 1;
    }

    return 2;
  }

  /**
   * Only the bundle is reloaded, so the new locale shows in the next popup that is built.
   */
  public void localeChanged(LocaleChangeEvent e) {
    this.res = java.util.ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res", LocaleManager.getLocale());
  }
}
