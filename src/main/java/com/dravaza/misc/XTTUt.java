/*
 * Static helpers for a tree editor of XML elements, attributes and SQL query elements. They
 * validate names, look for duplicate names, escape text for XML, write a document to disk in a
 * chosen encoding, and fit a dropped database column into a query. Every validator reports its
 * first problem in a localized error dialog on XTTFrame.frame and returns false.
 * searchSuitableElement climbs from the drop target toward the root. At each query element it
 * reads the column metadata of the query's SQL through the frame's shared connection. If the
 * column is missing, it rewrites the SQL, checks that the new SQL prepares, and records the old
 * command in the undo edit.
 */
package com.dravaza.misc;

import com.dravaza.undo.DnDDocumentUndoEdit;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class XTTUt
{

	/**
	 * Characters are checked in order: the first must be a letter or underscore, and later ones
	 * may be letters, digits, '_', '-' or '.'; spaces and anything else fail at once. For example
	 * "1ab" fails on '1', "a b" fails on the space, and "a-b.c" passes. Only a QueryElement gets
	 * the element wording in its messages; any other node gets the attribute wording.
	 */
	public static boolean isLegalElementName(String str, XTTTreeNodeInterface xtt)
	{
		ResourceBundle	res		= ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());
		boolean			isLegal	= true;
		// The loop below never runs for an empty string, so without this check an empty name would
		// pass.
		if(str.length() <= 0)
		{
			if(xtt instanceof QueryElement)
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_can_not"), null);
			}
			else
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_can_not"), null);
			}
			return false;
		}
		for(int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			// isLegal is never set to false inside the loop, because every failing branch returns
			// at once, so it is still true after the loop.
			if(i == 0 && (Character.isLetter(ch) || (ch == '_')))
				isLegal = true;
			else if(i == 0)
			{
				if(xtt instanceof QueryElement)
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_cannot") + ch, null);
				}
				else
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_cannot") + ch, null);
				}
				return false;
			}
			else if(Character.isSpaceChar(ch))
			{
				if(xtt instanceof QueryElement)
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_cannot1"), null);
				}
				else
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_cannot1"), null);
				}
				return false;
			}
			else if(Character.isLetterOrDigit(ch) || (ch == '_') || (ch == '-') || (ch == '.'))
			{
				isLegal = true;
			}
			else
			{
				if(xtt instanceof QueryElement)
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_cannot2") + ch, null);
				}
				else
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_cannot2") + ch, null);
				}
				return false;
			}
		}
		if(isLegal)
		{
			// Only Attribute nodes get the sibling duplicate check; element names are not checked
			// for duplicates here.
			if(xtt instanceof Attribute)
			{
				if(isDuplicateAttributeName(str, xtt))
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("This_attribute_name"), null);
					return false;
				}
			}
		}
		return isLegal;
	}

	/**
	 * This uses the same rules as element names, but '-' and '.' are rejected and there is no
	 * duplicate check. An empty string returns true because the loop never runs.
	 */
	public static boolean isLegalQueryObjectName(String str)
	{
		ResourceBundle	res		= ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());
		boolean			isLegal	= true;
		for(int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			if(i == 0 && (Character.isLetter(ch) || (ch == '_')))
				isLegal = true;
			else if(i == 0)
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot") + ch, null);
				return false;
			}
			else if(Character.isSpaceChar(ch))
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has"), null);
				return false;
			}
			else if(Character.isLetterOrDigit(ch) || (ch == '_'))
			{
				isLegal = true;
			}
			else
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has1") + ch, null);
				return false;
			}
		}
		return isLegal;
	}

	public static boolean isLegalQueryObjectName(String str, XTTTreeNodeInterface xxt, XTTTreeNodeInterface root)
	{
		ResourceBundle	res		= ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());
		boolean			isLegal	= true;
		for(int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			if(i == 0 && (Character.isLetter(ch) || (ch == '_')))
				isLegal = true;
			else if(i == 0)
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot") + ch, null);
				return false;
			}
			else if(Character.isSpaceChar(ch))
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has"), null);
				return false;
			}
			else if(Character.isLetterOrDigit(ch) || (ch == '_'))
			{
				isLegal = true;
			}
			else
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has1") + ch, null);
				return false;
			}
		}
		// After the character checks pass, a QueryElement's name is also searched across the whole
		// tree from root, skipping the node being renamed.
		if(isLegal)
		{
			if( ((xxt instanceof QueryElement)) && isDuplicateQueryObjectName(str, root, xxt) == true)
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("This_query_name_is"), null);
				return false;
			}
		}
		return isLegal;
	}

	/**
	 * This is a depth-first search. A QueryElement whose query name equals name returns true. A
	 * blank name returns false at the first query element reached, so it never counts as a
	 * duplicate. Children are searched recursively, skipping the child that is checkedXXT itself.
	 * When checkedXXT is not in a list, indexOf gives -1 and no child is skipped.
	 */
	public static boolean isDuplicateQueryObjectName(String name, XTTTreeNodeInterface xttO, XTTTreeNodeInterface checkedXXT)
	{
		XTTTreeNodeInterface	childXXT	= null;
		if(xttO instanceof QueryElement)
		{
			QueryElement element = (QueryElement) xttO;
			if(name.trim().length() == 0)
				return false;
			if(element.getQueryName().equals(name))
				return true;
		}
		Vector children = xttO.getChildren();
		if(children == null)
			return false;
		int size = children.size();
		int i_th = children.indexOf(checkedXXT);
		for(int i = 0; i < size; i++)
		{
			if(i == i_th)
				continue;
			childXXT = (XTTTreeNodeInterface) children.elementAt(i);
			if(isDuplicateQueryObjectName(name, childXXT, checkedXXT) == true)
				return true;
		}
		return false;
	}

	/**
	 * Compares name with the names of dropNode's Attribute children and returns true on the first
	 * exact match. Children of other types are ignored.
	 */
	public static boolean isDuplicateAttributeNameInDropAction(String name, XTTTreeNodeInterface dropNode)
	{
		boolean ret = false;
		Vector children = dropNode.getChildren();
		XTTTreeNodeInterface node = null;
		// This skips the position where dropNode appears in its own child list; when it is absent,
		// indexOf gives -1 and every child is checked.
		int i_th = children.indexOf(dropNode);
		for(int i = 0; i < children.size(); i++)
		{
			if(i == i_th)
				continue;
			node = (XTTTreeNodeInterface) children.elementAt(i);
			if(node instanceof Attribute)
			{
				Attribute childAtt = (Attribute) node;
				if(name.equals(childAtt.getName()))
				{
					ret = true;
					return ret;
				}
				else
					ret = false;
			}
			else
			{
				ret = false;
			}

		}
		return ret;
	}

	/**
	 * Looks only at the siblings of checkingNode under its parent, and skips checkingNode itself
	 * so that keeping its own name is not a clash. A node without a parent never has a duplicate.
	 */
	public static boolean isDuplicateAttributeName(String name, XTTTreeNodeInterface checkingNode)
	{
		XTTTreeNodeInterface node = null;
		XTTTreeNodeInterface parent = null;
		boolean ret = false;
		parent = checkingNode.getParent();
		if(parent == null)
			return false;
		Vector children = parent.getChildren();
		node = null;
		int i_th = children.indexOf(checkingNode);
		for(int i = 0; i < children.size(); i++)
		{
			if(i == i_th)
				continue;
			node = (XTTTreeNodeInterface) children.elementAt(i);
			if(node instanceof Attribute)
			{
				Attribute childAtt = (Attribute) node;
				if(name.equals(childAtt.getName()))
				{
					ret = true;
					return ret;
				}
				else
					ret = false;
			}
			else
			{
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * The string is built by repeated concatenation; a count of zero or less gives an empty
	 * string.
	 */
	public static String buildSpaceString(int space_count)
	{
		String space = "";
		for(int i = 0; i < space_count; i++)
		{
			space += " ";
		}
		return space;
	}

	/**
	 * Returns 0 on success, or -1 after showing the IOException message. A blank encode uses the
	 * platform default charset. Any other name goes to OutputStreamWriter. An unsupported name
	 * raises UnsupportedEncodingException, which is an IOException and takes the same -1 path.
	 */
	public static short writeXTTFileContent(File writedFile, String encode, String content)
	{
		try
		{
			OutputStreamWriter writer = null;
			if(encode.trim().length() == 0)
			{
				writer = new OutputStreamWriter(new FileOutputStream(writedFile));
			}
			else
			{
				// For UTF-16LE and UTF-16BE, a U+FEFF byte order mark is prefixed by hand and the
				// "Unmarked" charsets are used, which write no mark of their own, so the file
				// starts with exactly one mark.
				if(encode.equals("UTF-16LE"))
				{
					content = new String("\ufeff") + content;
					writer = new OutputStreamWriter(new FileOutputStream(writedFile), "UnicodeLittleUnmarked");
				}
				else if(encode.equals("UTF-16BE"))
				{
					content = new String("\ufeff") + content;
					writer = new OutputStreamWriter(new FileOutputStream(writedFile), "UnicodeBigUnmarked");
				}
				else
				{
					writer = new OutputStreamWriter(new FileOutputStream(writedFile), encode);
				}
			}

			writer.write(content);
			writer.close();
		}
		catch(IOException ioe)
		{
			GuiUt.showErrorDlg(XTTFrame.frame, ioe.getMessage(), null);
			return -1;
		}
		return 0;
	}

	/**
	 * Returns the tree node whose query already selects the column or now selects it after a
	 * rewrite, or null after an error dialog. Failed rewrites and nodes that cannot hold a column
	 * pass the search to the parent tree node.
	 */
	public static DefaultMutableTreeNode searchSuitableElement(DefaultMutableTreeNode currNode, Column column, DnDDocumentUndoEdit dnd)
	{
		ResourceBundle	res	= ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());
		XTTTreeNodeInterface xttNode = (XTTTreeNodeInterface) currNode.getUserObject();
		XTTTreeNodeInterface xttNodeParent = null;
		DefaultMutableTreeNode mutableNodeParent = null;
		// An attribute cannot take a column, so the search restarts at the tree node that contains
		// it. A model node with no parent ends the search with an error.
		if(xttNode instanceof Attribute)
		{
			mutableNodeParent = (DefaultMutableTreeNode) currNode.getParent();
			xttNodeParent = xttNode.getParent();
			if(xttNodeParent == null)
			{
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
				return null;
			}
			return searchSuitableElement(mutableNodeParent, column, dnd);
		}
		else if(xttNode instanceof QueryElement)
		{
			QueryElement qe = (QueryElement) xttNode;
			// Only a query element with both a name and a command is probed; otherwise the search
			// climbs from the else branch below.
			if((qe.getQueryName() != null && qe.getQueryName().length() > 0) && (qe.getCommand() != null && qe.getCommand().length() > 0))
			{
				String command = qe.getCommand();
				PreparedStatement p_stmt = null;
				ResultSetMetaData rsmd = null;
				int column_count = 0;
				Vector v = new Vector();
				try
				{
					// The statement is only prepared to read its result-set metadata and is never
					// executed. Autocommit is turned off, then rolled back and restored, so the
					// probe leaves no open transaction. Each result column is stored as a schema,
					// table and column triple.
					String sqlStr = QueryParser.getPreparedStmt(command).trim();
					XTTFrame.frame.conn.dbconn.setAutoCommit(false);
					p_stmt = XTTFrame.frame.conn.dbconn.prepareStatement(sqlStr);
					rsmd = p_stmt.getMetaData();
					column_count = rsmd.getColumnCount();
					XTTTableInfoObject tio = null;
					for(int i = 1; i <= column_count; i++)
					{
						tio = new XTTTableInfoObject(rsmd.getSchemaName(i), rsmd.getTableName(i), rsmd.getColumnName(i));
						v.add(tio);
					}
					DbaObject.close(p_stmt);
					XTTFrame.frame.conn.dbconn.rollback();
					XTTFrame.frame.conn.dbconn.setAutoCommit(true);
				}
				catch(SQLException sqle)
				{
					System.out.println("sqle.getMessage() = " + sqle.getMessage());
					DbaObject.close(p_stmt);
					DbaObject.rollback(XTTFrame.frame.conn.dbconn);
					DbaObject.setAutoCommit(XTTFrame.frame.conn.dbconn, true);
					GuiUt.showSQLException(XTTFrame.frame, null, sqle);
					return null;
				}
				// If the column is already selected, currNode is returned unchanged below;
				// otherwise the command is rewritten.
				if(columnNameCheck(v, column) == false)
				{
					// find where FROM starts so the dropped column can be inserted before it
					String upper_command = command.toUpperCase();
					int from_pos = 0;
					int previous_pos = -1;
					// Each pass cuts the text just after the match and adds the offset plus one,
					// so previous_pos ends at the last "FROM". In "SELECT (SELECT x FROM u) FROM
					// t", matches at 17 and then 7 give 17+8 = 25. Matching ignores case and also
					// finds FROM inside longer words.
					while( (from_pos = upper_command.indexOf("FROM")) >= 0)
					{
						upper_command = upper_command.substring(from_pos + 1, upper_command.length());
						previous_pos += from_pos + 1;
					}
					String modified_sql = "";
					// With no FROM, or FROM at index 0, previous_pos is at most 0 and null is
					// returned without a message. Otherwise the column is spliced in, so "SELECT a
					// FROM t" with table T and column C becomes SELECT a ,"T"."C" FROM t, with "
					// as alias" added when an alias is set.
					if(previous_pos > 0)
					{
						if(column.getColumnAliasName() != null)
						{
							modified_sql = command.substring(0, previous_pos) + ",\"" + column.getTableName() + "\".\"" + column.getColumnName()
									+ "\" as " + column.getColumnAliasName() + " " + command.substring(previous_pos, command.length());
						}
						else
						{
							modified_sql = command.substring(0, previous_pos) + ",\"" + column.getTableName() + "\".\"" + column.getColumnName()
									+ "\" " + command.substring(previous_pos, command.length());
						}
						PreparedStatement pstmt = null;
						try
						{
							// The rewritten SQL is only prepared to see whether the database
							// accepts it. After that succeeds, the command is replaced, the undo
							// edit gets the node and the previous command, and the tree is
							// refreshed.
							XTTFrame.frame.conn.dbconn.setAutoCommit(false);
							String sqlStr = QueryParser.getPreparedStmt(modified_sql).trim();
							pstmt = XTTFrame.frame.conn.dbconn.prepareStatement(sqlStr);
							DbaObject.close(pstmt);
							qe.setCommand(modified_sql);
							dnd.setXTT(qe);
							dnd.setOldData(command);
							XTTFrame.frame.conn.dbconn.rollback();
							XTTFrame.frame.conn.dbconn.setAutoCommit(true);
							XTTFrame.frame.refreshXTT();
							return currNode;
						}
						catch(SQLException sqle1)
						{
							DbaObject.close(pstmt);
							DbaObject.rollback(XTTFrame.frame.conn.dbconn);
							DbaObject.setAutoCommit(XTTFrame.frame.conn.dbconn, true);
							xttNodeParent = qe.getParent();
							mutableNodeParent = (DefaultMutableTreeNode) currNode.getParent();
							mutableNodeParent.getLevel();
							if(xttNodeParent == null)
							{
								GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
								return null;
							}
							return searchSuitableElement(mutableNodeParent, column, dnd);
						}
					}
					return null;
				}
				return currNode;
			}
			else
			{
				// A query element without a name or command cannot take the column, so the search
				// climbs the tree in the same way as for a rejected rewrite.
				xttNodeParent = qe.getParent();
				mutableNodeParent = (DefaultMutableTreeNode) currNode.getParent();
				mutableNodeParent.getLevel();
				if(xttNodeParent == null)
				{
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
					return null;
				}
				return searchSuitableElement(mutableNodeParent, column, dnd);
			}
		}
		else
		{
			GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
			return null;
		}
	}

	/**
	 * Returns true when any metadata entry matches the column's table name and its alias, or its
	 * column name if there is no alias, using exact, case-sensitive comparison. An empty vector
	 * leaves result true, so a query with no columns counts as already holding the column.
	 */
	public static boolean columnNameCheck(Vector column_name_vector, Column column)
	{
		int size = column_name_vector.size();
		XTTTableInfoObject xtt_tio = null;
		boolean result = true;
		String column_name = column.getColumnAliasName() != null ? column.getColumnAliasName() : column.getColumnName();
		for(int i = 0; i < size; i++)
		{
			xtt_tio = (XTTTableInfoObject) column_name_vector.elementAt(i);
			if(column.getTableName().equals(xtt_tio.getTable()) && column_name.equals(xtt_tio.getColumn()))
			{
				result = true;
				break;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Holds one result column's schema, table and column names as reported by ResultSetMetaData;
	 * columnNameCheck compares only the table and the column.
	 */
	private static class XTTTableInfoObject
	{
		private String	owner_name	= null;
		private String	table_name	= null;
		private String	column_name	= null;

		public XTTTableInfoObject(String owner, String table, String column)
		{
			this.owner_name = owner;
			this.table_name = table;
			this.column_name = column;
		}

		public String getOwner()
		{
			return owner_name;
		}

		public String getTable()
		{
			return table_name;
		}

		public String getColumn()
		{
			return column_name;
		}
	}

	/**
	 * The five XML special characters become entity references. For attribute values, a newline, a
	 * carriage return and every Character.isSpaceChar character become character references, so
	 * XML attribute normalization keeps them. This covers any Unicode space separator, all written
	 * as &#x20;. Tabs pass through unchanged. For example, a<b "c" as text becomes a&lt;b
	 * &quot;c&quot;.
	 */
	public static String mapXMLData(String data, boolean isAttribute)
	{
		int i = 0;
		int data_len = data.length();
		String d_data = "";
		String temp = "";
		while(i < data_len)
		{
			char ch = data.charAt(i);
			if(ch == '<')
			{
				temp = "&lt;";
			}
			else if(ch == '>')
			{
				temp = "&gt;";
			}
			else if(ch == '&')
			{
				temp = "&amp;";
			}
			else if(ch == '\'')
			{
				temp = "&apos;";
			}
			else if(ch == '"')
			{
				temp = "&quot;";
			}
			else if(isAttribute)
			{
				if(ch == '\n')
				{
					temp = "&#xA;";
				}
				else if(Character.isSpaceChar(ch))
				{
					temp = "&#x20;";
				}
				else if(ch == '\r')
				{
					temp = "&#xD;";
				}
				else
				{
					temp = "";
					temp += ch;
				}
			}
			else
			{
				temp = "";
				temp += ch;
			}
			++i;
			d_data += temp;
		}

		return d_data;
	}

	/**
	 * Returns true only if every character is an ASCII letter, ASCII digit or underscore. An empty
	 * name passes, and a leading digit is allowed, unlike the name checks above.
	 */
	public static boolean isDbObjectNameAsAscii(String objName)
	{
		char[] cA = objName.toCharArray();
		int len = cA.length;
		boolean ret = true;
		for(int i = 0; i < len; i++)
		{
			if((cA[i] < 'a' || cA[i] > 'z') && (cA[i] < 'A' || cA[i] > 'Z') && (cA[i] < '0' || cA[i] > '9') && cA[i] != '_')
			{
				ret = false;
				break;
			}
		}
		return ret;
	}
}
