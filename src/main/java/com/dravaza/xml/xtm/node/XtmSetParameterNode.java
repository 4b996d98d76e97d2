/*
 * Models one SQL parameter as a tree leaf: a JDBC type code, an optional statement name linking it
 * to a named prepared statement, and a select XPath giving its value. writeScript evaluates select
 * against a context node and writes an SQL literal. initXPath builds select from a dropped XML
 * node, wrapping the path according to the type.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.XmlXPathUt;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Types;

import javax.swing.ImageIcon;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XtmSetParameterNode extends AbstractXtmMutableTreeNode {
	/**
	 * Nodes parsed from XML keep this CHAR default, since the type is never stored in XTM; only
	 * the int constructor and setType change it.
	 */
	private int type = Types.CHAR;
	private String statement = null;
	private String select = null;

	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/schema/column.gif";

	public XtmSetParameterNode(int type) {
		this.type = type;
	}

	public XtmSetParameterNode(Element elm) {
		// Missing attributes come back as "", which writeXtm then omits.
		statement = elm.getAttribute("statement");
		select = elm.getAttribute("select");
	}

	public String getText() {
		return "param";
	}

	public void setText(String str) {
		;
	}

	public String getStatement() {
		return statement;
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
		out.write ("<xtm:setParameter");
		if (statement != null && statement.length() > 0) {
			Preferences.writeXmlAttribute(out,"statement",statement);
		}
		if (select != null && select.length() > 0) {
			Preferences.writeXmlAttribute(out,"select",select);
		}
		out.write ("/>\n");
	}
	public void writeScript(Writer out,Node context) throws IOException,TransformerException{
		// An empty select or a null result writes NULL. A value accepted by both isNumeric(type)
		// and isNumberLiteral is written bare, such as 12.5. Anything else is quoted, so O'Neil
		// becomes 'O''Neil' and a numeric column given "abc" gets 'abc'.
		if (select == null || select.length() == 0)
			out.write ("NULL");
		else {
			String value = XmlXPathUt.evalString(context,select);
			if(value==null)
				out.write ("NULL");
			else if (isNumeric(type) && isNumberLiteral(value))
				out.write (value);
			else {
				// quotes inside the literal are doubled
				out.write ('\'');
				out.write (value.replace("'", "''"));
				out.write ('\'');
			}
		}
	}
	private static boolean isNumberLiteral(String value) {
		try {
			// BigDecimal accepts forms such as "-4" and "1e3". An empty string fails and gets
			// quoted. The trim is used for the check only, so the bare value is written untrimmed.
			new BigDecimal(value.trim());
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}
	public boolean isAcceptable(AbstractDmTransferableTreeNode node) {
		if (node instanceof AbstractXmlMutableTreeNode)
			return true;
		return false;
	}
	public UndoableEdit accept(AbstractDmTransferableTreeNode obj,XtmTreeTable treeTable){
		if (!isAcceptable(obj))
			return null;
		UndoableEdit ret=null;
		if (obj instanceof AbstractXmlMutableTreeNode) {
			UpdateNodeEdit edit = initXPath((AbstractXmlMutableTreeNode)obj,treeTable);
			edit.end();
			ret = edit;
		}
		return ret;
	}
	public UpdateNodeEdit initXPath(AbstractXmlMutableTreeNode node,XtmTreeTable treeTable){
		String xpath = getInitXPath (node);
		// When requireNormalizeSpace(type) holds, numeric types other than BIGINT get number(...)
		// and all others get normalize-space(...). For example, a/b becomes number(a/b) or
		// normalize-space(a/b).
		if (!requireNormalizeSpace(type)) ;
		else if(isNumeric(type)&&type!=Types.BIGINT)
			xpath = "number(" + xpath + ")";
		else
			xpath = "normalize-space(" + xpath + ")";

		// The previous XPath is stored in the edit as its undo value, under the property name
		// "xPath".
		String orig = getXPath ();
		setXPath(xpath);
		return new UpdateNodeEdit(treeTable,
				this,
				orig,
				xpath,
				"xPath",
				true
		);
	}
	public void setType(int type){
		this.type=type;
	}
}
