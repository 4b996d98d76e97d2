/*
 * Models one connect section of an XTM document as a tree node. It holds the driver, datasource,
 * user and password, and its children are table and prepared-statement nodes. The node is built
 * either from the current XtmInfo or from a DOM element, whose XTM-namespace child elements become
 * child nodes in document order. writeXtm writes the section back as XML, shaped by the frame's
 * print preference and refreshed from the frame's current XtmInfo. writeScript passes the script
 * work to each child in turn.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.gui.XTMMenubar;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XtmConnectNode extends AbstractXtmMutableTreeNode {
	/**
	 * writeXtm overwrites driver and datasource from the frame's XtmInfo. It fills user and
	 * password from there only when they are empty.
	 */
	private String driver = null;
	private String datasource = null;
	private String user = null;
	private String password = null;

	/**
	 * Shared by every instance and loaded on the first getImageIcon call, so the image file is
	 * read at most once unless loading yields null.
	 */
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/schema/database.gif";

	public XtmConnectNode(XtmInfo info) {
		driver=info.driver;
		datasource=info.datasource;
		user=info.user;
		password=info.password;
	}


	/**
	 * Builds a node from the element's children only, without reading the
	 * connection attributes of the element.
	 */
	public static XtmConnectNode createDummyXtmConnectNode(Element elm) throws Exception {
		// The private constructor leaves all four connection fields null, so getText on this node
		// returns "Unknown".
		XtmConnectNode node = new XtmConnectNode();
		node.init(elm);
		return node;
	}

	private XtmConnectNode() {}

	public XtmConnectNode(Element elm) throws Exception {
		// DOM getAttribute returns an empty string for a missing attribute, so these fields become
		// "" rather than null.
		driver = elm.getAttribute("driver");
		datasource = elm.getAttribute("datasource");
		user = elm.getAttribute("user");
		password = elm.getAttribute("password");

		init(elm);
	}

	private void init(Element elm) throws Exception {
		AbstractXtmMutableTreeNode cNode = null;
		String nodeURI;
		ResourceBundle res;

		// Walks the direct children only; text and comment nodes are skipped, and nested elements
		// are left to the child node constructors.
		for (Node node = elm.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				cNode = null;
				nodeURI = node.getNamespaceURI();
				// A child element with no namespace, or outside the XTM namespace, leaves cNode
				// null and aborts the whole parse below.
				if (nodeURI != null && nodeURI.compareTo(XtmDef.getXTMNAMESPACE()) == 0) {
					if (node.getLocalName().compareTo("preparedStatement") == 0)
						cNode = new XtmPreparedStatementNode((Element) node);
					else if (node.getLocalName().compareTo("table") == 0)
						cNode = new XtmTableNode((Element) node);
				}

				if (cNode == null) {
					res = ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
					// The offending element's qualified name is substituted into the localized
					// message.
					throw new Exception(GuiUt.mapStringForProperty(res.getString("conversion_fail_cannot_be_under_xtt_connect"), node.getNodeName()));
				}

				add(cNode);
			}
		}
	}

	public String getText() {
		// Null appears when the node was built by the private constructor or from an XtmInfo with
		// no datasource; an empty datasource attribute yields "".
		if (datasource == null)
			return "Unknown";

		return datasource;
	}

	public void setText(String str) {
	}

	public String getXPath() {
		// A connect node has no XPath of its own; it reports its XslTemplateNode parent's XPath,
		// and "" for any other parent or none.
		AbstractXtmMutableTreeNode p = (AbstractXtmMutableTreeNode) getParent();
		if (p instanceof XslTemplateNode)
			return ((XslTemplateNode) p).getXPath();
		else
			return "";
	}

	public void setXPath(String str) {
	}

	public boolean isXPathEditable() {
		return false;
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		return icon;
	}

	public String getDriver() {
		return driver;
	}
	public String getDatasource(){
		return datasource;
	}
	
	public String getUesr(){
		return user;
	}

	public String getPassword() {
		return password;
	}
	/**
	 * Only table and prepared-statement nodes may be moved under a connect node within the XTM
	 * tree.
	 */
	public boolean isAcceptable(AbstractXtmMutableTreeNode node){
		if(node instanceof XtmTableNode||node instanceof XtmPreparedStatementNode)
			return true;
		else 
			return false;
	}

	public boolean isAcceptable(AbstractDmTransferableTreeNode node) {
		if(node instanceof TableNode)
			return true;
		else
			return false;
	}

	/**
	 * A null result means the drop produced no undoable edit.
	 */
	public UndoableEdit accept(AbstractDmTransferableTreeNode obj,
			XtmTreeTable treeTable) {
		if (!isAcceptable(obj))
			return null;
		if(obj instanceof TableNode)
			return acceptTableNode((TableNode)obj,treeTable);
		return null;
	}

	public void writeXtm(Writer out) throws IOException {
		AbstractXtmMutableTreeNode child;
		XtmInfo info=XTMFrame.frame.getXtmInfo();
		Preferences pref=XTMFrame.frame.getPreferences();
		// OMIT_CONNECT_SEC writes only the children, with no wrapper. PRT_CONNECT_SEC_ALL also
		// writes user and password. Any other choice writes driver and datasource only.
		short choice=pref.getPrintConnectSection();
		if(choice!=Preferences.OMIT_CONNECT_SEC){
			out.write ("<xtm:connect");
			// This assignment changes the node's state: after a write, getText reports the frame's
			// datasource.
			driver=info.driver;
			datasource=info.datasource;
			//只有local and inline才需加這些屬性設定
			if (driver != null && driver.length() > 0) {
				Preferences.writeXmlAttribute(out,"driver",driver);
			}
			if (datasource != null && datasource.length() > 0) {
				Preferences.writeXmlAttribute(out,"datasource",datasource);
			}
			if (choice == Preferences.PRT_CONNECT_SEC_ALL) {//inline才需寫出user and password屬性
				// Values taken from XtmInfo are stored, so later writes keep them even if the
				// frame's info changes.
				if (user == null || user.length() == 0)
					user=info.user;
				if (password == null || password.length() == 0)
					password=info.password;
				if (user != null && user.length() > 0) {
					Preferences.writeXmlAttribute(out,"user",user);
				}
				if (password != null && password.length() > 0) {
					Preferences.writeXmlAttribute(out,"password",password);
				}
			}
			if (getChildCount() == 0) //中沒有子node,則直接結束
				out.write ("/>\n");
			else {
				out.write (">\n");

				for (child = (AbstractXtmMutableTreeNode) getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling())
					child.writeXtm(out);

				out.write ("</xtm:connect>\n");
			}
		}else if(getChildCount()>0){//如果選擇只寫子本節點下的table and preparedstatement 則...
			for (child = (AbstractXtmMutableTreeNode) getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling())
				child.writeXtm(out);
		}
	}

	public void writeScript(Writer out,Node node) throws IOException,TransformerException {
		// Connect adds no SQL of its own; each child writes its script against the same context
		// node.
		if (getChildCount() == 0)
			return;

		AbstractXtmMutableTreeNode child;
		for (child = (AbstractXtmMutableTreeNode) getFirstChild(); child != null; child = (AbstractXtmMutableTreeNode) child.getNextSibling())
			child.writeScript(out,node);
	}

	public boolean isAddible(){
		return true;
	}
	/**
	 * Only the Insert action is offered; connect nodes have no Remove or Properties entry.
	 */
	public void showPopup(MouseEvent e){
		XTMMenubar menubar = XTMFrame.frame.getXTMMenuBar();

		JPopupMenu qe_popupmenu = new JPopupMenu();

		DmMenuItem insertStmtMenuitem = new DmMenuItem(menubar.getAction (XTMMenubar.INSERT));

		qe_popupmenu.add (insertStmtMenuitem);

		qe_popupmenu.show (e.getComponent (), e.getX (), e.getY ());

	}
}
