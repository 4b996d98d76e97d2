/*
 * Collects the element and attribute-list declarations the DTD parser reports, then expands each
 * declared element into a tree of ElementNodes. Declarations are kept in arrival order in elements
 * and attrlists, and each element's child names in children, so the parse must finish before any
 * tree is built. An element's attribute nodes come first, then its child elements. A child already
 * on the current expansion path is skipped, which ends the recursion.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.importxsddtd.dtd.DTDDeclHandler;
import com.dravaza.importxsddtd.dtd.DTDParser;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.treeBuilder.dtdparser.AttListDecl;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Factory to build the tree of a DTD: under a dummy root, one tree per
 * declared element, the first declared element first. An element recurring in
 * its own content is not expanded again.
 */
//------------------------------------------------------------------------------

public class DTDHandler implements DTDDeclHandler {
    private Vector elements = new Vector();
    /**
     * Maps an element name to the child names of its content model. A second declaration of the
     * same name replaces the list, while elements gets the name twice, so the root then holds two
     * equal subtrees.
     */
    private Hashtable children = new Hashtable();
    private Vector attrlists = new Vector();

    public void elementDecl(String name, String model, Vector names) {
        elements.add(name);
        children.put(name, names);
    }

    public void attListDecl(String elementName, Vector names, Vector defaults) {
        AttListDecl list = new AttListDecl(elementName);
        for (int i = 0; i < names.size(); i++)
            list.addAttribute(new AttributeNode((String)names.elementAt(i)));
        attrlists.add(list);
    }

    /**
     * @return The dummy root whose children are the candidate root elements.
     */
    public static AbstractXmlMutableTreeNode getTree(String filename)
        throws Exception {
        DTDHandler handler = new DTDHandler();
        FileInputStream in = new FileInputStream(filename);
        try {
            DTDParser parser = new DTDParser(in);
            parser.setHandle(handler);
            parser.parse();
        } finally {
            in.close();
        }

        ElementNode root = new ElementNode("");
        int size = handler.elements.size();
        for (int i = 0; i < size; i++)
            root.add(handler.getTreeNode((String)handler.elements.elementAt(i),
                new Stack()));
        return root;
    }

    private ElementNode getTreeNode(String name, Stack stack) {
        ElementNode node = new ElementNode(name);
        AttListDecl list = null;
        // Every attribute list naming this element contributes, so several ATTLIST declarations
        // for one element are merged into one node in declaration order.
        for (Enumeration e = attrlists.elements(); e.hasMoreElements();) {
            list = (AttListDecl)e.nextElement();
            if (list.isEqual(name)) {
                for (Enumeration a = list.getAttributes(); a.hasMoreElements();)
                    node.add(new AttributeNode(((AttributeNode)a.nextElement())
                        .getLocalName()));
            }
        }

        Vector names = (Vector)children.get(name);
        // A name that is only referenced and never declared becomes a leaf with just its
        // attributes.
        if (names == null)
            return node;
        stack.push(name);
        String child = null;
        for (int i = 0; i < names.size(); i++) {
            child = (String)names.elementAt(i);
            // The stack holds the ancestors now being expanded: for <!ELEMENT a (b, a)>, a's
            // subtree gets b, but the inner a is on the stack and is skipped.
            if (stack.indexOf(child) < 0)
                node.add(getTreeNode(child, stack));
        }
        stack.pop();
        return node;
    }

}
