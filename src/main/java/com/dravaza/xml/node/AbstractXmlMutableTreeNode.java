/*
 * Base for the XML tree nodes (elements and attributes) built on the transferable tree node. It
 * finds a direct child by exact class plus namespace and local name. It keeps one
 * namespace-URI-to-prefix table on the root node, so every node draws unique prefixes from the
 * same place. It turns the absolute XPaths of two nodes into a relative path. Subclasses supply
 * the absolute XPath, the local name, the name match and the prefix fix-up done in organize.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;

import java.util.Hashtable;

public abstract class AbstractXmlMutableTreeNode extends AbstractDmTransferableTreeNode {
	
	/**
	 * Maps namespace URI to assigned prefix; created lazily and, because lookups delegate to the
	 * root, only ever filled on the root node.
	 */
	private Hashtable namespaces = null;
	
	public abstract String getXPath();
	public abstract String getLocalName();
	public abstract void organize();
	public abstract boolean isSame(String namespaceURI, String localName);
	
	public AbstractXmlMutableTreeNode() {
	
	}

	/**
	 * Linear scan of direct children returning the first match, or null; the class must be exactly
	 * c (subclasses do not match), and every child must be an AbstractXmlMutableTreeNode or the
	 * cast fails.
	 */
	public AbstractXmlMutableTreeNode search(String namespaceURI, String localName, Class c) {
		AbstractXmlMutableTreeNode temp = null;
		int size = getChildCount();
		for (int i=0; i<size; i++) {
			temp = (AbstractXmlMutableTreeNode)getChildAt(i);
			if (temp.getClass() == c) {
			     if (temp.isSame(namespaceURI, localName)) return temp;
			}
		}
		return null;
	}

	public Hashtable getNamespaces() {
		return namespaces;
	}
	
	/**
	 * Delegates to the root so prefixes stay unique across the whole tree; a URI already mapped
	 * returns its stored prefix whatever prefix is requested, otherwise the requested prefix is
	 * kept if free, else one is generated.
	 */
	public String getPrefixByNamespace(String prefix, String namespaceURI) {
		AbstractXmlMutableTreeNode root = (AbstractXmlMutableTreeNode)getRoot();
		if (root != null && !root.equals(this)) return root.getPrefixByNamespace(prefix, namespaceURI);
		if (namespaces == null) namespaces = new Hashtable();
		String value = (String)namespaces.get(namespaceURI);
		if (value == null) {
			// A null prefix, or one already bound to another URI, goes to getProperPrefix; for
			// example "ns" taken becomes "ns1".
			if ((prefix != null && namespaces.containsValue(prefix)) || prefix == null) {
			     value = getProperPrefix(prefix);
			} else {
				value = prefix;
			}
			namespaces.put(namespaceURI, value);
		}
		return value;
	}
	
	/**
	 * With a prefix, appends a counter from 1 until unused: "p1" and "p2" taken gives "p3".
	 * Without one, tries "a" to "z", then "a1" to "z1", "a2" and so on.
	 */
	private String getProperPrefix(String prefix) {
		String value = null;
		int index = 1;
		boolean found = false;
		if (prefix != null) {
				value = prefix;
                while (namespaces.containsValue(value = prefix + index)){
					index ++;
				}
				return value;
			
		} else {
				for (char ch='a'; ch<='z'; ch++) {
					if (!namespaces.containsValue(value=String.valueOf(ch))) {
						found = true;
						break;
					}
				}
				if (!found) {
					index=1;
					while (!found) {
                           for (char ch='a'; ch<='z'; ch++) {
						      if (!namespaces.containsValue(value=String.valueOf(ch)+index)) {
							       found = true;
							       break;
						      }
						}
                        // Advances only after a full a-to-z pass for the current number has
                        // failed.
                        index++;						
					}
				}
				return value;
        }	
	
	}
	
	public String getXPath(AbstractXmlMutableTreeNode base) {
		return getXPath(base.getXPath());
	}
	
	public String getXPath(String baseXPath) {
		String ownXPath = getXPath();
		if (ownXPath.compareTo(baseXPath) == 0) {
			return ".";
		} else if (ownXPath.startsWith(baseXPath) && ownXPath.charAt(baseXPath.length()) == '/') {
				return ownXPath.substring(baseXPath.length()+1);
		} else {
            // Example: base "/a/b/c", own "/a/d": last shared slash is 2, base tail "/b/c" has two
            // slashes, giving "../../d"; pos 0 means only the leading slash is shared, so the
            // absolute path is returned.
            int pos = getPathCompare(baseXPath, ownXPath);
            if (pos > 0) {
            	StringBuffer sb = new StringBuffer();
            	int level = getSlashCount(baseXPath.substring(pos));
            	for (int i=0; i<level; i++) {
            		sb.append("../");
            	}
            	sb.append(ownXPath.substring(pos+1));
            	return sb.toString();
            } else {
            	return ownXPath;
            }
		}
	}
	
	private int getSlashCount(String xpath) {
		char[] chars = xpath.toCharArray();
		int size = chars.length;
		int count = 0;
		for (int i=0; i<size; i++) {
			if (chars[i] == '/') count ++;
		}
		return count;
	}
    
    /**
     * Index of the last '/' inside the common prefix of both strings; 0 when no slash past
     * position 0 is shared.
     */
    private int getPathCompare(String sub, String parent) {
		char[] schars = sub.toCharArray();
		char[] pchars = parent.toCharArray();
		int ssize = schars.length;
		int psize = pchars.length;
		int last = 0;
		for (int i=0; i<ssize && i<psize; i++) {
			if (schars[i] == pchars[i]) {
				if (schars[i] == '/') last=i;
			} else {
				break;
			}
		}
		return last;
	}

}
