/*
 * Holds a name with an ordered list of Attribute objects; isEqual compares that name exactly and
 * case-sensitively through compareTo, and getAttributes enumerates the attributes in insertion
 * order.
 */
package com.dravaza.importxsddtd.dtd;

import com.dravaza.xml.node.Attribute;

import java.util.Enumeration;
import java.util.Vector;

// attlist declaration structure
public class AttListDecl {
    private String   name = null;
    private Vector   attributes = new Vector();
    public AttListDecl(String name) {
    	this.name = name;
    }
    public void addAttribute(Attribute attribute) {
    	attributes.add(attribute);
    }
    public boolean isEqual(String name) {
    	return (this.name.compareTo(name)==0 );
    }
    public Enumeration getAttributes() {
    	return attributes.elements();
    }
}
