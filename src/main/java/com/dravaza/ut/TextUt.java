/*
 * Static text helpers for SQL: trimming trailing whitespace, wrapping identifiers in double quotes
 * when they are not plain names, and a keyword lookup. One lazily built Hashtable, shared by
 * isKeyword and getInitColors, maps uppercase keywords to blue and a few punctuation tokens to red
 * or the string-literal color. isKeyword only checks whether a key is present, while the colors
 * serve callers of getInitColors. getIDString relies on rightTrim and isKeyword.
 */
package com.dravaza.ut;

import java.awt.Color;
import java.util.Hashtable;

/**
 * 文字工具类
 */
public class TextUt {


	/**
	 * Stays null until the first isKeyword or getInitColors call fills it; after that the same
	 * table is reused.
	 */
	private  static Hashtable keys = null;
	/**
	 * Public and not final; the table stores this reference when it is built, so reassigning the
	 * field afterwards does not change the entry for the single quote.
	 */
	public static Color STRING_LITERAL_COLOR = new Color(0, 120, 0);

	/**
	 * 去除String右边的空格
	 * @param str
	 * @return
	 */
	public static String rightTrim(String str) {
		// Null, empty or all-whitespace input comes back unchanged, its spaces included.
		if (str == null || str.trim().length() == 0) {
			return str;
		}
		String tmp = str.trim();
		int i = str.indexOf(tmp);
		if (i == 0) {
			// No leading whitespace, so the fully trimmed string already equals the right-trimmed
			// one.
			return tmp;
		} else if (i > 0) {
			// Keeps the leading whitespace and cuts everything after the last non-whitespace char.
			return str.substring(0, i+tmp.length());
		} else {
			return str;
		}
	}
	
	
	

	/**
	 * 如果str中存在空格, 或者是关键字, 那么， str前后添加双引号;
	 * @param str
	 * @return
	 */
	public static String getIDString(String str){
		
		// str must not be null. Blank input skips rightTrim and goes on as is: the empty string
		// comes back empty, while a blank containing a space is quoted below.
		String s = null;
		if(str.trim().length() > 0 ){
			s=rightTrim(str);
		}else{
			s = str;
		}
		
		//判断是str里是否有空格, 若有空格，则返回, 否则继续;
		if(s.indexOf(' ') >= 0 ){
			return "\""+s+"\"";
		}
		
		//判断str是否是全字母(首字符之后可含数字) 若不是, 则前后添加双引号;
		int size  = s.length();
		char[] ar = new char[size];
		s.getChars(0, size, ar, 0);
		for(int i=0; i<size; i++){
			// '[' and '{' follow 'Z' and 'z', so this accepts ASCII letters anywhere and digits
			// only after the first char; underscores, other symbols and non-ASCII letters cause
			// quoting. Example: Order1 passes, while 1abc and my_col are quoted.
			if((ar[i] >= 'A' && ar[i] < '[') || (ar[i]>='a' && ar[i]<'{') ||
			   (i>0 && ar[i] >= '0' && ar[i]<='9')){
			}else{
				// ar still holds the unquoted chars, so replacing s does not disturb the loop, and
				// break stops after one wrap.
				s = "\""+s+"\"";
				break;
			}
		}

		// Runs on the possibly quoted s; a quoted s holds double quotes, which no key contains, so
		// it is never wrapped twice. Example: select passes the loop, SELECT is a key, so it is
		// quoted; 'name  ' is right-trimmed to name, a key, and quoted; Order1 comes back
		// unchanged.
		if(isKeyword(s)){
			return "\""+s+"\"";
		}else{
			return s;
		}
	}

	/**
	 * 是否是 SQL 关键字, 当创建表等对象名的时候;
	 * @param s
	 * @return
	 */
	public static boolean isKeyword(String s) {
		// The lookup ignores case only because keys are stored in uppercase and s is uppercased; s
		// must not be null. Any entry counts, so ';', '(' or the single quote also return true.
		if (keys == null) {
			keys = getInitColors();
		}
		Color c = (Color) keys.get(s.toUpperCase());
		return (c != null);
	}

	/**
	 * 获取关键字signs集合;
	 * @return
	 */
	public static Hashtable getInitColors() {
		// Returns the live shared table, not a copy, so entries a caller adds or removes change
		// what isKeyword reports.
		if (keys != null) {
			return keys;
		}

		keys = new Hashtable();
		
		// Every word entry maps to Color.blue; a Hashtable keeps no order, so the layout below
		// only aids reading, and putting a word twice would just overwrite it.
		keys.put("ABORT", Color.blue);
		keys.put("ACTION", Color.blue);
		keys.put("ADD", Color.blue);
		keys.put("AFTER", Color.blue);
		keys.put("ALL", Color.blue);
		keys.put("ALTER", Color.blue);
		keys.put("AND", Color.blue);
		keys.put("ANY", Color.blue);
		keys.put("AS", Color.blue);
		keys.put("ASC", Color.blue);
		keys.put("ASYNC", Color.blue);
		keys.put("AT", Color.blue);
		keys.put("AUTOEXTEND", Color.blue);
		keys.put("AVG", Color.blue);
		keys.put("BACKUP", Color.blue);
		keys.put("BASIC", Color.blue);
		keys.put("BEFORE", Color.blue);
		keys.put("BEGIN", Color.blue);
		keys.put("BETWEEN", Color.blue);
		
		keys.put("BINARY", Color.blue);
		keys.put("BIT", Color.blue);
		keys.put("BLOB", Color.blue);
		keys.put("BLOCK", Color.blue);
		keys.put("BROWSE", Color.blue);
		keys.put("BUILTIN", Color.blue);
		keys.put("BULK", Color.blue);
		keys.put("BY", Color.blue);
		keys.put("CALL", Color.blue);
		keys.put("CASCADE", Color.blue); 
		keys.put("CASE", Color.blue);
		keys.put("CASECONTAIN", Color.blue);
		keys.put("CASEMATCH", Color.blue);
		keys.put("CAST", Color.blue);
		keys.put("CATALOG", Color.blue);
		keys.put("CHAR", Color.blue);
		keys.put("CHARACTER", Color.blue);
		keys.put("CHECK", Color.blue);
		keys.put("CHECKPOINT", Color.blue);
		keys.put("CLEAR", Color.blue);
		keys.put("CLOB", Color.blue);
		keys.put("CLOSE", Color.blue);
		keys.put("CLUSTER", Color.blue);
		keys.put("CLUSTERING", Color.blue);
		keys.put("COLD", Color.blue);
		keys.put("COLUMN", Color.blue);
		keys.put("COLUMNS", Color.blue);
		keys.put("COMMAND", Color.blue);
		keys.put("COMMENT", Color.blue);
		keys.put("COMMIT", Color.blue);
		keys.put("COMPRESS", Color.blue);
		keys.put("CONNECT", Color.blue);
		keys.put("CONNECTION", Color.blue);
		keys.put("CONSTRAINT", Color.blue);
		keys.put("CONTAIN", Color.blue);
		keys.put("CONTINUE", Color.blue);
		keys.put("COUNT", Color.blue);
		keys.put("CREATE", Color.blue);
		keys.put("CURRENT", Color.blue);
		keys.put("CURSOR", Color.blue);
		keys.put("DATA", Color.blue);
		keys.put("DATABASE", Color.blue);
		keys.put("DATAFILE", Color.blue);
		keys.put("DATE", Color.blue);
		keys.put("DAYS", Color.blue);
		keys.put("DB", Color.blue);
		keys.put("DBA", Color.blue);
		keys.put("DEBUG", Color.blue);
		keys.put("DEC", Color.blue);
		keys.put("DECIMAL", Color.blue);
		keys.put("DECLARE", Color.blue);
		keys.put("DEFAULT", Color.blue);
		keys.put("DEFINITION", Color.blue);
		keys.put("DELETE", Color.blue);
		keys.put("DESC", Color.blue);
		keys.put("DESCRIBE", Color.blue);
		keys.put("DESCRIPTOR", Color.blue);
		keys.put("DISABLE", Color.blue);
		keys.put("DISCONNECT", Color.blue);
		keys.put("DISTINCT", Color.blue);
		keys.put("DOMAIN", Color.blue);
		keys.put("DOUBLE", Color.blue);
		keys.put("DROP", Color.blue);
		keys.put("DUAL", Color.blue);
		keys.put("EACH", Color.blue);
		keys.put("ENABLE", Color.blue);
		keys.put("END", Color.blue);
		keys.put("ERROR", Color.blue);
		keys.put("ESCAPE", Color.blue);
		keys.put("EVERY", Color.blue);
		keys.put("EXCLUSIVE", Color.blue);
		keys.put("EXEC", Color.blue);
		keys.put("EXECUTE", Color.blue);
		keys.put("EXISTS", Color.blue);
		keys.put("EXTENDED", Color.blue);
		keys.put("EXPRESS", Color.blue);
		keys.put("FETCH", Color.blue);
		keys.put("FILE", Color.blue);
		keys.put("FILLFACTOR", Color.blue);
		keys.put("FLOAT", Color.blue);
		keys.put("FLUSH", Color.blue);
		keys.put("FOR", Color.blue);
		keys.put("FOREIGN", Color.blue);
		keys.put("FOUND", Color.blue);
		keys.put("FROM", Color.blue);
		keys.put("FUNCTION", Color.blue);
		keys.put("GIVE", Color.blue);
		keys.put("GO", Color.blue);
		keys.put("GOTO", Color.blue);
		keys.put("GRANT", Color.blue);
		keys.put("GROUP", Color.blue);
		keys.put("HAVING", Color.blue);
		keys.put("IDENTIFIED", Color.blue);
		keys.put("IGNORE", Color.blue);
		keys.put("IMMEDIATE", Color.blue);
		keys.put("IN", Color.blue);
		keys.put("INCLUDE", Color.blue);
		keys.put("INCREMENTAL", Color.blue);
		keys.put("INDEX", Color.blue);
		keys.put("INFORMIX", Color.blue);
		keys.put("INHERIT", Color.blue);
		keys.put("INPUT", Color.blue);
		keys.put("INSERT", Color.blue);
		keys.put("INT", Color.blue);
		keys.put("INTEGER", Color.blue);
		// BIGINT sits out of alphabetical order, which has no effect on lookups.
		keys.put("BIGINT", Color.blue);
		keys.put("INTERNAL", Color.blue);
		keys.put("INTO", Color.blue);
		keys.put("IS", Color.blue);
		keys.put("JOIN", Color.blue);
		keys.put("JOURNAL", Color.blue);
		keys.put("KEY", Color.blue);
		keys.put("KILL", Color.blue);
		keys.put("LEFT", Color.blue);
		keys.put("LENGTH", Color.blue);
		keys.put("LIKE", Color.blue);
		keys.put("LINK", Color.blue);
		keys.put("LOAD", Color.blue);
		keys.put("LOCK", Color.blue);
		keys.put("LONG", Color.blue);
		keys.put("MATCH", Color.blue);
		keys.put("MAX", Color.blue);
		keys.put("MICROSOFT", Color.blue);
		keys.put("MIN", Color.blue);
		keys.put("MIXED", Color.blue);
		keys.put("MODE", Color.blue);
		keys.put("MODIFY", Color.blue);
		keys.put("MODULE", Color.blue);
		keys.put("MONEY", Color.blue);
		keys.put("MOVE", Color.blue);
		keys.put("NAME", Color.blue);
		keys.put("NEW", Color.blue);
		keys.put("NO", Color.blue);
		keys.put("NOCACHE", Color.blue);
		keys.put("NOT", Color.blue);
		keys.put("NOW", Color.blue);
		keys.put("NULL", Color.blue);
		keys.put("NUMERIC", Color.blue);
		keys.put("OBJECT", Color.blue);
		keys.put("OF", Color.blue);
		keys.put("OFF", Color.blue);
		keys.put("OID", Color.blue);
		keys.put("OLD", Color.blue);
		keys.put("ON", Color.blue);
		keys.put("ONLY", Color.blue);
		keys.put("OPEN", Color.blue);
		keys.put("OPTION", Color.blue);
		keys.put("OR", Color.blue);
		keys.put("ORACLE", Color.blue);
		keys.put("ORDER", Color.blue);
		keys.put("OUT", Color.blue);
		keys.put("OUTER", Color.blue);
		keys.put("OUTPUT", Color.blue);
		keys.put("PAGE", Color.blue);
		keys.put("PAGES", Color.blue);
		keys.put("PARSE", Color.blue);
		keys.put("PASSWORD", Color.blue);
		keys.put("PLAN", Color.blue);
		keys.put("PRECISION", Color.blue);
		keys.put("PREPARE", Color.blue);
		keys.put("PRESERVE", Color.blue);
		keys.put("PRIMARY", Color.blue);
		keys.put("PRIVATE", Color.blue);
		keys.put("PRIVILEGES", Color.blue);
		keys.put("PROC", Color.blue);
		keys.put("PROCEDURE", Color.blue);
		keys.put("PROJECT", Color.blue);
		keys.put("PUBLIC", Color.blue);
		keys.put("READ", Color.blue);
		keys.put("REAL", Color.blue);
		keys.put("REBUILD", Color.blue);
		keys.put("RECOVER", Color.blue);
		keys.put("REFERENCE", Color.blue);
		keys.put("REFERENCES", Color.blue);
		keys.put("REFERENCING", Color.blue);
		keys.put("REINDEX", Color.blue);
		keys.put("REMOVE", Color.blue);
		keys.put("REPAIR", Color.blue);
		keys.put("REPLACE", Color.blue);
		keys.put("REPLICATE", Color.blue);
		keys.put("REPLICATION", Color.blue);
		keys.put("RESET", Color.blue);
		keys.put("RESIGNATURE", Color.blue);
		keys.put("RESOURCE", Color.blue);
		keys.put("RESTRICT", Color.blue);
		keys.put("RESUME", Color.blue);
		keys.put("RETRY", Color.blue);
		keys.put("RETURNS", Color.blue);
		keys.put("REVOKE", Color.blue);
		keys.put("ROLLBACK", Color.blue);
		keys.put("ROW", Color.blue);
		keys.put("RUN", Color.blue);
		keys.put("SAMPLE", Color.blue);
		keys.put("SAVEPOINT", Color.blue);
		keys.put("SCHEDULE", Color.blue);
		keys.put("SECONDS", Color.blue);
		keys.put("SECTION", Color.blue);
		keys.put("SELECT", Color.blue);
		keys.put("SEQ", Color.blue);
		keys.put("SEQUENTIAL", Color.blue);
		keys.put("SERIAL", Color.blue);
		keys.put("BIGSERIAL", Color.blue);
		keys.put("SERVER", Color.blue);
		keys.put("SET", Color.blue);
		keys.put("SHARE", Color.blue);
		keys.put("SHRINK", Color.blue);
		keys.put("SIGNATURE", Color.blue);
		keys.put("SIZE", Color.blue);
		keys.put("SMALLINT", Color.blue);
		keys.put("SOME", Color.blue);
		keys.put("SQLCA", Color.blue);
		keys.put("SQLDA", Color.blue);
		keys.put("SQLERROR", Color.blue);
		keys.put("SQLWARNING", Color.blue);
		keys.put("START", Color.blue);
		keys.put("STATEMENT", Color.blue);
		keys.put("STATISTICS", Color.blue);
		keys.put("STATUS", Color.blue);
		keys.put("STOP", Color.blue);
		keys.put("STRING", Color.blue);
		keys.put("SUM", Color.blue);
		keys.put("SUSPEND", Color.blue);
		keys.put("SYBASE", Color.blue);
		keys.put("SYNC", Color.blue);
		keys.put("SYNCHRONIZE", Color.blue);
		keys.put("SYNONYM", Color.blue);
		keys.put("TABLE", Color.blue);
		keys.put("TABLESPACE", Color.blue);
		keys.put("TEMP", Color.blue);
		keys.put("TEMPORARY", Color.blue);
		keys.put("TERMINATE", Color.blue);
		keys.put("TEXT", Color.blue);
		keys.put("TIME", Color.blue);
		keys.put("TIMES", Color.blue);
		keys.put("TIMESTAMP", Color.blue);
		keys.put("TO", Color.blue);
		keys.put("TRANSFER", Color.blue);
		keys.put("TRIGGER", Color.blue);
		keys.put("TRUNCATEONLY", Color.blue);
		keys.put("TYPE", Color.blue);
		keys.put("UNION", Color.blue);
		keys.put("UNIQUE", Color.blue);
		keys.put("UNLOAD", Color.blue);
		keys.put("UPDATE", Color.blue);
		keys.put("USER", Color.blue);
		keys.put("USING", Color.blue);
		keys.put("VALUE", Color.blue);
		keys.put("VALUES", Color.blue);
		keys.put("VARBINARY", Color.blue);
		keys.put("VARCHAR", Color.blue);
		keys.put("VARYING", Color.blue);
		keys.put("VIEW", Color.blue);
		keys.put("WAIT", Color.blue);
		keys.put("WARM", Color.blue);
		keys.put("WHEN", Color.blue);
		keys.put("WHENEVER", Color.blue);
		keys.put("WHERE", Color.blue);
		keys.put("WIDTH", Color.blue);
		keys.put("WITH", Color.blue);
		keys.put("WORK", Color.blue);

		// Punctuation tokens: the single quote gets STRING_LITERAL_COLOR as it is at this moment,
		// the others red; as keys they also make isKeyword return true.
		keys.put(";", Color.red);
		keys.put("'", STRING_LITERAL_COLOR);
		keys.put("(", Color.red);
		keys.put(")", Color.red);
		keys.put("=", Color.red);
		keys.put(">", Color.red);
		keys.put("<", Color.red);

		// This is the same object stored in keys, so later calls skip the build above.
		return keys;
	}
	

}
