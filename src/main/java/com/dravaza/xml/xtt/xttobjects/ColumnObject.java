package com.dravaza.xml.xtt.xttobjects;

/**
 * Holds one column of a named query together with its reference string, which is fixed at
 * construction because there are no setters.
 */
public class ColumnObject {
    
    private String queryObject = null;
    private String columnType = null;
    private String queryName = null;
    private String columnName = null;
    
    /**
     * ColumnObject: ColumnObject
     * 
     * Constructs ColumnObject
     * @param query_name  QueryElement name
     * @param column_name  QueryElement column name
     * @param column_type  QueryElement column type
     */
    public
    ColumnObject(String query_name, String column_name, String column_type) {
        queryName = query_name;
        columnName = column_name;
        columnType = column_type;
        // The reference is "$" + query name + "." + column name. For example, query "emp" and
        // column "id" give "$emp.id", and a null part appears as the text "null".
        queryObject = "$" + query_name + "." + column_name;
    }

    /**
     * toString: toString
     * 
     * Converts object to string
     * @return query object
     */
    public String
    toString() {
        // This returns the same value as getQueryObject, so the object can be concatenated
        // directly into a reference.
        return queryObject;
    }

    /**
     * getQueryObject: getQueryObject
     * 
     * Get method
     * @return query object
     */
    public String getQueryObject() {
        return queryObject;
    }

    /**
     * getType: getType
     * 
     * Get method
     * @return QueryElement column type
     */
    public String getType() {
        return columnType;
    }

    /**
     * getQueryName: getQueryName
     * 
     * Get method
     * @return QueryElement name
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * getColumnName: getColumnName
     * 
     * Get method
     * @return QueryElement column name
     */
    public String getColumnName() {
        return columnName;
    }

}
