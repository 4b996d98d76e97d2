/*
 * Parses a schema file with a namespace-aware DOM and passes each global xs:element to the XTT
 * import's schema reader, which builds under a dummy QueryElement. That QueryElement tree is then
 * copied into ElementNode and AttributeNode tree nodes.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.node.QueryElement;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory to build the tree of an XML schema: under a dummy root, one tree per
 * global element declaration, read by the schema reader of the XTT import.
 */
//------------------------------------------------------------------------------

public class XSDParser {

    /**
     * @return The dummy root whose children are the candidate root elements.
     */
    public static AbstractXmlMutableTreeNode getTree(String filename)
        throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getNamespaceURI and getLocalName below return null and no
        // declaration would match.
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Element schema = builder.parse(new File(filename)).getDocumentElement();

        QueryElement dummy = new QueryElement();
        for (Node node = schema.getFirstChild(); node != null; node = node
                .getNextSibling()) {
            // Only global declarations count: element children of the schema root that are in the
            // XSD namespace and named element. Text, comments and other top-level items such as
            // complexType are skipped here.
            if ((node.getNodeType() == Node.ELEMENT_NODE)
                    && com.dravaza.importxsddtd.xsd.XSDParser.STD_XSD_URI
                        .equals(node.getNamespaceURI())
                    && "element".equals(node.getLocalName()))
                com.dravaza.importxsddtd.xsd.XSDParser.getXSDElement(dummy,
                    (Element)node, schema);
        }
        return getTreeNode(dummy);
    }

    private static ElementNode getTreeNode(QueryElement e) {
        ElementNode node = new ElementNode(e.getLocalName());
        Vector v = e.getChildren();
        // A null children list yields a leaf.
        if (v == null)
            return node;
        Object child = null;
        for (int i = 0; i < v.size(); i++) {
            child = v.elementAt(i);
            // Attributes become leaves and elements recurse, in their original order; children of
            // any other type are dropped.
            if (child instanceof Attribute)
                node.add(new AttributeNode(((Attribute)child).getName()));
            else if (child instanceof QueryElement)
                node.add(getTreeNode((QueryElement)child));
        }
        return node;
    }

}
