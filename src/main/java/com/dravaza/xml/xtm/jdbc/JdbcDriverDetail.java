/*
 * Holds a JDBC driver's class name, URL prefix and class path, each changeable through setters.
 * toString returns the class name, so lists and combos display drivers by class. isEditable
 * reports false for the two built-in drivers: the one named by ToolInfo and the JDBC-ODBC bridge.
 */
package com.dravaza.xml.xtm.jdbc;

import startup.ToolInfo;

public class JdbcDriverDetail
{
    /**
     * Built-in driver names and prefixes; the DbMaker values are read from ToolInfo once, when the
     * class loads.
     */
    public static String DBMAKER_JDBC_DRIVER = ToolInfo.getJdbcDriverName();
    public static String SUN_JDBC_ODBC_DRIVER= "sun.jdbc.odbc.JdbcOdbcDriver";

    public static String DBMAKER_PREFIX = ToolInfo.getJdbcPrefix();
    public static String SUN_PREFIX = "jdbc:odbc:";


    private String classname = null;
    private String prefix = null;
    private String classpath = null;


    public JdbcDriverDetail(String classname, String prefix, String classpath)
    {
        this.classname = classname;
        this.prefix = prefix;
        this.classpath = classpath;
    }

    public String toString()
    {
        return getClassname();
    }

    public String getClassname()
    {
        return classname;
    }
    public String getPrefix()
    {
        return prefix;
    }
    public String getClasspath()
    {
        return classpath;
    }

    public void setClassname(String classname)
    {
        this.classname = classname;
    }
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public void setClasspath(String classpath)
    {
        this.classpath = classpath;
    }
    /**
     * The comparison is exact and case-sensitive, and classname must be non-null. Any class other
     * than the two built-in names counts as editable.
     */
    public boolean isEditable()
    {
        return ( (classname.compareTo(DBMAKER_JDBC_DRIVER) != 0) &&
                (classname.compareTo(SUN_JDBC_ODBC_DRIVER) != 0) );
    }

}
