/*
 * Builds a merged outline of a DOM element. Each child name, taken as namespace plus local name,
 * appears once. Repeated elements are merged into the first node of that name, so it holds all
 * their attributes and children. Attributes become AttributeNode children kept ahead of element
 * children, and namespace declarations (the xmlns URI) are left out. organize walks the finished
 * subtree assigning root-wide prefixes. getXPath and searchChild give path and name lookup.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElementNode extends AbstractXmlMutableTreeNode {
	
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/xml/element.gif";
	
	private String namespace;
	private String localname;
	private String prefix;
	
	/**
	 * Fixes this node's prefix, then recurses into every child; run it once the node hangs under
	 * its final root, because prefix lookup goes through getRoot().
	 */
	public void organize() {
		if (namespace != null) prefix = getPrefixByNamespace(prefix, namespace);
		int size = getChildCount();
		for (int i=0; i<size; i++) {
			((AbstractXmlMutableTreeNode)getChildAt(i)).organize();
		}
	}
	
	public String getLocalName() {
		return localname;
	}
	
	public ElementNode(String localname) {
		this.namespace = null;
		this.localname = localname;
		this.prefix = null;
	}
	
	/**
	 * Attributes are added first, then child elements; a second <item> sibling is merged into the
	 * node made for the first instead of adding another.
	 */
	public ElementNode(Element elm) {
		namespace = elm.getNamespaceURI();
		localname = elm.getLocalName();
		prefix = elm.getPrefix();
		NamedNodeMap attrs = elm.getAttributes();
		Attr attr = null; 
		String ns = null;
		String lname = null;
		int size = attrs.getLength();
		for (int i=0; i<size; i++) {
			attr = (Attr)attrs.item(i);
			ns = attr.getNamespaceURI();
			// Skips namespace declaration attributes, whose namespace URI is the xmlns one.
			if (ns == null || !ns.equals("http://www.w3.org/2000/xmlns/")) {
			     add(new AttributeNode(attr));
			}
		}
		ElementNode another = null;
        Node node = elm.getFirstChild();
        while (node != null) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
               // Looks only among children already added, matching namespace and local name.
               another = (ElementNode)search(node.getNamespaceURI(), node.getLocalName(), ElementNode.class);
               if (another == null) {
               	  add(new ElementNode((Element)node));
               } else {
               	  another.merge((Element)node);
               }
            }
        	node = node.getNextSibling();
        }
	}
	
	public int getLastAttrPosition() {
		int size = getChildCount();
		int i = 0;
		for (; i<size; i++) {
			if (getChildAt(i) instanceof ElementNode) break;
		}
		return i;
	}

	/**
	 * Attributes go in just before the first element child so they stay grouped at the front;
	 * everything else is appended.
	 */
	public void add(DefaultMutableTreeNode node) {
		if (node instanceof AttributeNode) {
			int i = getLastAttrPosition();
			super.insert(node, i);
		} else {
			super.add(node);
		}
	}
	
	/**
	 * Adds missing attributes, then walks the incoming children last to first so each new element
	 * is inserted before the nearest later matched sibling. Existing [x, z] merged with
	 * <x/><y/><z/>: z matches, y is inserted at z's index, giving [x, y, z].
	 */
	public void merge(Element elm) {
		NamedNodeMap attrs = elm.getAttributes();
		Attr attr = null; 
		String ns = null;
		String lname = null;
		int size = attrs.getLength();
		for (int i=0; i<size; i++) {
			attr = (Attr)attrs.item(i);
			ns = attr.getNamespaceURI();
			lname = attr.getLocalName();
			// An attribute with the same namespace and local name as an existing one is not added
			// twice.
			if (search(ns, lname, AttributeNode.class) == null) {
			     if (ns == null || !ns.equals("http://www.w3.org/2000/xmlns/")) {
			         add(new AttributeNode(attr));
			     }
			}
		}
		ElementNode lastmatch = null;
		ElementNode newNode = null;
		ElementNode temp = null;
        Node node = elm.getLastChild();
        while (node != null) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
               ns = node.getNamespaceURI();
               lname = node.getLocalName();
               temp = (ElementNode)search(ns, lname, ElementNode.class);
               if (temp != null) {
               	   temp.merge((Element)node);
               	   lastmatch = temp;
               } else {
           	       newNode = new ElementNode((Element)node);
           	       if (lastmatch != null) {
           	          // Inserted directly rather than through add, which is fine for an element;
           	          // lastmatch then moves to it so earlier new siblings land before it.
           	          insert(newNode, getIndex(lastmatch));
           	          lastmatch = newNode;
           	       } else {
           	    	   // With no later sibling matched yet, the new element goes at the end.
           	    	   add(newNode);
           	    	   lastmatch = newNode;
           	       }
               }
            }
        	node = node.getPreviousSibling();
        }
	}
	
	public boolean isSame(String namespaceURI, String localNameI) {
		return ((namespace != null && namespace.equals(namespaceURI)) ||
		(namespace == null && namespaceURI == null)) &&
			localname.equals(localNameI);
	}

	public ImageIcon getImageIcon() {
		if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}

	public String getText() {
		if (prefix != null) {
		    return prefix + ":" + localname;
		} else {
			return localname;
		}
	}
	
	/**
	 * Joins the text of every node on the root path, skipping null or empty texts, so a textless
	 * root such as DummyNode adds nothing: path [dummy, doc, item] gives "/doc/item".
	 */
	public String getXPath() {
     	TreeNode[] path = getPath(); 
     	StringBuffer sb = new StringBuffer();
     	int size = path.length;
     	String temp = null;
     	for (int i=0; i<size; i++) {
     		temp = ((AbstractDmMutableTreeNode)path[i]).getText();
     		if (temp != null && temp.length() > 0) {
     		    sb.append('/');
     		    sb.append(temp);
     		}
     	}
     	return sb.toString();
     }
	
    /**
     * First direct child, attribute or element, whose local name equals the argument ignoring
     * case; attributes come first in child order, so they win over an element with the same name.
     */
    public AbstractXmlMutableTreeNode searchChild(String localname) {
    	if (getChildCount() == 0) return null;
     	AbstractXmlMutableTreeNode child = (AbstractXmlMutableTreeNode)getFirstChild();
    	while (child != null) {
            if (child.getLocalName().compareToIgnoreCase(localname) == 0) return child;
            child = (AbstractXmlMutableTreeNode)child.getNextSibling();
    	}
    	return null;
     }

}
