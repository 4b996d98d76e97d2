package com.dravaza.xml.xtt.console;

import com.dravaza.misc.QueryParser;
import com.dravaza.misc.XTTUt;
import com.dravaza.ut.DbaObject;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Base64;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a template ("Run transfer"): the XML document it describes, made from
 * the data of the database.
 * <br>
 * An element bound to a query (query name and SQL) repeats once per result
 * row. The references $query.column and $parameter in text values, attribute
 * values and SQL take the values of the enclosing rows and of the template
 * parameters; in SQL they are bound to the ? marks of QueryParser in order.
 * The display settings of an element or attribute follow the template when
 * they are empty, and the system default when the template's are empty too.
 * Hidden nodes produce nothing. Large objects stored into external files lie
 * beside the output file, named after it.
 */
public class XTTTransfer {

	// a parameter of ParameterDlg.getResult(): name="value", values not escaped
	private static final Pattern PARAMETER = Pattern.compile("([^=,]+)=\"(.*?)\"(?=,[^=,\"]+=\"|$)", Pattern.DOTALL);

	private Template template = null;
	private Connection conn = null;
	// "$name" in lower case -> value; each row adds its "$query.column" -> String or byte[] (none when NULL)
	private Hashtable parameters = new Hashtable();
	// the keys of character large object columns
	private HashSet characterLOs = new HashSet();
	private File output = null;
	private int loCount = 0;

	/**
	 * @param parameters the values of the parameters as ParameterDlg.getResult() gives them
	 * @param output the file the document is written into
	 */
	public XTTTransfer(Template template, Connection conn, String parameters, File output) {
		this.template = template;
		this.conn = conn;
		this.output = output;
		// Each name is trimmed, given a leading "$" and lowercased; the value is kept as it is.
		// The lookahead ends a value only before ,name=" or the end, so a comma inside a value
		// stays. Example: Id="7",Name="a,b" gives $id -> 7 and $name -> a,b. A repeated name keeps
		// its last value.
		Matcher m = PARAMETER.matcher(parameters);
		while (m.find())
			this.parameters.put(("$" + m.group(1).trim()).toLowerCase(), m.group(2));
	}

	/**
	 * The document: the XML declaration in the template's encoding, the
	 * header, then the root element.
	 */
	public String run() throws SQLException, IOException {
		String lineBreak = lineBreakChar(template);
		StringBuffer doc = new StringBuffer(XTTFrame.getXMLDeclaration(template.getEncoding()) + lineBreak);
		if (template.getHeader().length() > 0)
			doc.append(template.getHeader()).append(lineBreak);
		Vector children = template.getChildren();
		for (int i = 0; children != null && i < children.size(); i++)
			if (children.elementAt(i) instanceof QueryElement)
				element((QueryElement) children.elementAt(i), parameters, 0, doc);
		return doc.toString();
	}

	/**
	 * Appends the element, once per row of its query, to the content of its parent.
	 */
	private void element(QueryElement qe, Hashtable values, int column, StringBuffer parent) throws SQLException, IOException {
		// A hidden element writes nothing, its children included.
		if (qe.isHidden())
			return;
		String command = qe.getCommand();
		// Without a query name or SQL, the element is written once with the enclosing values.
		if (qe.getQueryName().length() == 0 || command.length() == 0) {
			append(parent, elementOnce(qe, values, column), column);
			return;
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(QueryParser.getPreparedStmt(command));
			Vector variables = QueryParser.getVariables(command);
			for (int i = 0; i < variables.size(); i++)
				pstmt.setObject(i + 1, values.get(variables.elementAt(i).toString().toLowerCase()));
			rs = pstmt.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			while (rs.next()) {
				// Each row works on its own copy, so its columns reach only this element's
				// content, and the next row starts again from the enclosing values.
				Hashtable row = (Hashtable) values.clone();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					String key = ("$" + qe.getQueryName() + "." + rsmd.getColumnName(i)).toLowerCase();
					Object value = null;
					switch (rsmd.getColumnType(i)) {
					case Types.BINARY:
					case Types.VARBINARY:
					case Types.LONGVARBINARY:
					case Types.BLOB:
						value = rs.getBytes(i);
						break;
					case Types.CLOB:
					case Types.NCLOB:
					case Types.LONGVARCHAR:
					case Types.LONGNVARCHAR:
						// The key is remembered for the whole transfer, so its values in later
						// rows are also treated as large objects.
						characterLOs.add(key);
						value = rs.getString(i);
						break;
					default:
						value = rs.getString(i);
					}
					// Removing the key for a NULL column hides an equal key from an enclosing row,
					// so bind applies the null handling instead of the outer value.
					if (value != null)
						row.put(key, value);
					else
						row.remove(key);
				}
				append(parent, elementOnce(qe, row, column), column);
			}
		} finally {
			DbaObject.close(rs);
			DbaObject.close(pstmt);
		}
	}

	/**
	 * The element with its attributes, text value and child elements, null
	 * when it is skipped (a NULL reference, or no content with abbreviation 2).
	 */
	private String elementOnce(QueryElement qe, Hashtable values, int column) throws SQLException, IOException {
		String attributes = "";
		String loMode = setting(qe, DisplaySettingInterface.LO_MODE, "0");
		String text = bind(qe.getTextValue(), values, setting(qe, DisplaySettingInterface.NULL_HANDLING_FOR_QUERYELEMENT, "0"), loMode);
		if (text == null)
			return null;
		String displayMode = setting(qe, DisplaySettingInterface.DISPLAY_MODE, "0");
		// Display mode "0" escapes the text. Mode "1" wraps non-empty text in CDATA, splitting any
		// "]]>": "a]]>b" becomes <![CDATA[a]]]]><![CDATA[>b]]>. Other modes keep the text as it
		// is.
		if (displayMode.equals("0"))
			text = XTTUt.mapXMLData(text, false);
		else if (displayMode.equals("1") && text.length() > 0)
			text = "<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>";

		String lineBreak = setting(qe, DisplaySettingInterface.LINE_BREAK, "2");
		String lineBreakChar = lineBreakChar(qe);
		// the child elements start a line when a line break follows the start tag (and text value)
		StringBuffer content = new StringBuffer(lineBreak.equals("2") ? lineBreakChar : "");
		// start marks where the children begin, so a leading line break alone does not count as
		// content.
		int start = content.length();
		Vector children = qe.getChildren();
		for (int i = 0; children != null && i < children.size(); i++) {
			Object child = children.elementAt(i);
			if (child instanceof Attribute && !((Attribute) child).isHidden()) {
				Attribute att = (Attribute) child;
				String value = bind(att.getValue(), values, setting(att, DisplaySettingInterface.NULL_HANDLING, "0"), setting(att, DisplaySettingInterface.LO_MODE, "0"));
				if (value != null)
					attributes += " " + att.getName() + "=\"" + XTTUt.mapXMLData(value, true) + "\"";
			} else if (child instanceof QueryElement) {
				QueryElement childQE = (QueryElement) child;
				// Indents add up: a child sits at its parent's column plus its own indent. The
				// setting must be an integer, or parseInt throws NumberFormatException.
				element(childQE, values, column + Integer.parseInt(setting(childQE, DisplaySettingInterface.INDENT, "0")), content);
			}
		}
		boolean hasChildren = content.length() > start;
		String abbreviation = setting(qe, DisplaySettingInterface.ABBREVIATION, "0");
		// Abbreviation "2" drops an empty element, "1" writes <name/>, and anything else writes
		// <name></name>.
		if (text.length() == 0 && !hasChildren && abbreviation.equals("2"))
			return null;
		String s = "<" + qe.getLocalName() + attributes;
		if (text.length() == 0 && !hasChildren && abbreviation.equals("1"))
			s += "/>";
		else {
			s += ">" + text + (hasChildren ? content.toString() : "");
			// The end tag is indented to the element's column only when the content ends a line.
			if (hasChildren && isLineStart(content))
				s += XTTUt.buildSpaceString(column);
			s += "</" + qe.getLocalName() + ">";
		}
		// Line break "0" writes none after the element; "2" also wrote one after the start tag.
		if (!lineBreak.equals("0"))
			s += lineBreakChar;
		return s;
	}

	/**
	 * Appends an element to the content of its parent, indented when it starts a line.
	 */
	private static void append(StringBuffer parent, String element, int column) {
		if (element == null)
			return;
		if (isLineStart(parent))
			parent.append(XTTUt.buildSpaceString(column));
		parent.append(element);
	}

	private static boolean isLineStart(StringBuffer sb) {
		// Either '\r' or '\n' ends a line, which covers all three line break characters.
		return sb.length() > 0 && (sb.charAt(sb.length() - 1) == '\n' || sb.charAt(sb.length() - 1) == '\r');
	}

	/**
	 * The text with its references replaced by their values; a NULL value is
	 * skipped (the text is null), empty or "NULL" as the null handling says.
	 */
	private String bind(String text, Hashtable values, String nullHandling, String loMode) throws IOException {
		// The variables are taken in the order the '$' marks occur, so this scan must skip exactly
		// what QueryParser treats as one reference. "$$" writes a single '$'.
		Vector variables = QueryParser.getVariables(text);
		StringBuffer sb = new StringBuffer();
		int k = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch != '$') {
				sb.append(ch);
				continue;
			}
			if (text.charAt(i + 1) == '$') {
				sb.append('$');
				i++;
				continue;
			}
			String variable = variables.elementAt(k++).toString();
			// A ${...} reference ends at its '}'. Otherwise i moves to the last character of the
			// variable; for "$q.col", of length 6, i advances by 5.
			if (text.charAt(i + 1) == '{')
				i = text.indexOf('}', i);
			else
				i += variable.length() - 1;
			String key = variable.toLowerCase();
			Object value = values.get(key);
			if (value == null) {
				// Null handling "0" drops the whole text, so the element or attribute is skipped;
				// "1" writes nothing, and "2" writes NULL.
				if (nullHandling.equals("0"))
					return null;
				sb.append(nullHandling.equals("2") ? "NULL" : "");
			} else if (loMode.equals("1") && (value instanceof byte[] || characterLOs.contains(key)))
				sb.append(storeLO(value));
			else if (value instanceof byte[])
				sb.append(Base64.getEncoder().encodeToString((byte[]) value));
			else
				sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * Stores a large object into a file beside the output; its name is the
	 * content. Character data is written in the template's encoding.
	 */
	private String storeLO(Object value) throws IOException {
		String name = output.getName();
		// Only an extension after the first character is cut: out.xml gives out_1.lo, and .xml
		// gives .xml_1.lo.
		if (name.lastIndexOf('.') > 0)
			name = name.substring(0, name.lastIndexOf('.'));
		// The counter runs across the whole transfer, so names differ within one run. An existing
		// file of that name is overwritten.
		File f = new File(output.getParentFile(), name + "_" + (++loCount) + ".lo");
		byte[] data = null;
		if (value instanceof byte[])
			data = (byte[]) value;
		else if (template.getEncoding().trim().length() == 0)
			data = value.toString().getBytes();
		else
			data = value.toString().getBytes(template.getEncoding());
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return f.getName();
	}

	/**
	 * A display setting of an element or attribute: its own, else the
	 * template's, else the system default.
	 */
	private String setting(DisplaySettingInterface node, short key, String systemDefault) {
		String s = node.getValue(key);
		if (s.trim().length() == 0)
			s = template.getValue(key == DisplaySettingInterface.NULL_HANDLING_FOR_QUERYELEMENT ? DisplaySettingInterface.NULL_HANDLING : key);
		if (s.trim().length() == 0)
			s = systemDefault;
		return s.trim();
	}

	private String lineBreakChar(DisplaySettingInterface node) {
		// "0" gives CR, "1" gives LF, and anything else gives CR LF.
		String s = setting(node, DisplaySettingInterface.LINE_BREAK_CHAR, "2");
		if (s.equals("0"))
			return "\r";
		if (s.equals("1"))
			return "\n";
		return "\r\n";
	}
}
