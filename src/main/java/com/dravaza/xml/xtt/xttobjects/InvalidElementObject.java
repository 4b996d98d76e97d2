package com.dravaza.xml.xtt.xttobjects;

import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

/**
 * Pairs a tree node with an error message. isJDBC marks errors that come from the JDBC driver.
 */
public class
InvalidElementObject {

    private XTTTreeNodeInterface errorXTT = null;
    private String errorStr = null;
    private boolean isJDBC = false;

    /**
     * InvalidElementObject: InvalidElementObject
     * 
     * Constructs object with parameters error_xtt, error_str, and jdbc
     * @param error_xtt  XTTTreeNodeInterface error
     * @param error_str  String of error
     * @param jdbc  Whether JDBC-related error or not
     */
    public
    InvalidElementObject(XTTTreeNodeInterface error_xtt, String error_str,
                         boolean jdbc) {
        errorXTT = error_xtt;
        errorStr = error_str;
        isJDBC = jdbc;
    }

    /**
     * InvalidElementObject: InvalidElementObject
     * 
     * Constructs object with parameters error_xtt and error_str
     * @param error_xtt  XTTTreeNodeInterface error
     * @param error_str  String of error
     */
    public
    InvalidElementObject(XTTTreeNodeInterface error_xtt, String error_str) {
    	// The two-argument form sets the JDBC flag to false.
    	this(error_xtt, error_str, false);
    }

    /**
     * toString: toString
     * 
     * Converts object to string
     * @return String to represent error
     */
    public String
    toString() {
        // String concatenation renders a null node or message as "null", so toString does not
        // throw on null fields.
        return errorXTT + " : " + errorStr;
    }

    /**
     * isJDBC: isJDBC
     * 
     * Boolean function
     * @return whether error is JDBC driver-related or not
     */
    public boolean
    isJDBC() {
        return isJDBC;
    }

    /**
     * getXTTTreeNodeInterface: getXTTTreeNodeInterface
     * 
     * Get method
     * @return XTTTreeNodeInterface
     */
    public XTTTreeNodeInterface
    getXTTTreeNodeInterface() {
        return errorXTT;
    }

    /**
     * getErrorString: getErrorString
     * 
     * Get method
     * @return error string
     */
    public String
    getErrorString() {
        return errorStr;
    }

}
