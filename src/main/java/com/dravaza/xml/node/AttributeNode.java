/*
 * Tree node for an XML attribute, identified by namespace URI and local name, shown as
 * prefix:localName, with an XPath ending in "/@name".
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;

public class AttributeNode extends AbstractXmlMutableTreeNode {
	
	/**
	 * Shared by all attribute nodes and loaded on the first getImageIcon call.
	 */
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/xml/attribute.gif";
	
	private String localname = null;
	private String namespace = null;
	private String prefix = null;
	
	public String getLocalName() {
		return localname;
	}
	
	/**
	 * Matches when both namespaces are null or equal and the local names are equal.
	 */
	public boolean isSame(String namespaceURI, String localNameI) {
		return ((namespace != null && namespace.equals(namespaceURI)) ||
			(namespace == null && namespaceURI == null)) &&
			localname.equals(localNameI);
	}

	/**
	 * Replaces the parsed prefix with the one the root table assigns to this namespace; attributes
	 * without a namespace keep their prefix.
	 */
	public void organize() {
		if (namespace != null) prefix = getPrefixByNamespace(prefix, namespace);
	}
	
	public AttributeNode(String localname) {
		this.localname = localname;
	}
	
	public AttributeNode(Attr attr) {
		localname = attr.getLocalName();
		namespace = attr.getNamespaceURI();
		prefix = attr.getPrefix();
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
	
	public String getXPath() {
     	TreeNode[] path = getPath(); 
     	StringBuffer sb = new StringBuffer();
     	int size = path.length-1;
     	for (int i=0; i<size; i++) {
     		sb.append('/');
     		sb.append(((AbstractDmMutableTreeNode)path[i]).getText());
     	}
     	sb.append("/@");
     	sb.append(((AbstractDmMutableTreeNode)path[size]).getText());
     	return sb.toString();
     }

}
