/*
 * Collects AttributeNode objects under one name in insertion order, lets callers enumerate them,
 * and tests another name for an exact, case-sensitive match through compareTo.
 */
package com.dravaza.xml.treeBuilder.dtdparser;

import com.dravaza.xml.node.AttributeNode;

import java.util.Enumeration;
import java.util.Vector;

public class AttListDecl {
	
	private String name = null;
	private Vector attributes = new Vector();
	
	/**
	 * constructor
	 * @param name
	 */
	public AttListDecl(String name){
		this.name = name; 
	}
	
	public void addAttribute(AttributeNode attribute){
		attributes.add(attribute);
	}
	
	public boolean isEqual(String otherName){
		return (name.compareTo(otherName) == 0);
	}
	
	/**
	 * @return Returns the attributes.
	 */
	public Enumeration getAttributes() {
		return attributes.elements();
	}
}
