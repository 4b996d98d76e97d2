package com.dravaza.xml.treeBuilder;

import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.ElementNode;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Factory to build the tree of an XML sample: each element and attribute name
 * once per path.
 */
//------------------------------------------------------------------------------

public class XmlTreeBuilder {

    /**
     * @return The node of the document element; prefixes are assigned to
     * the namespaces of the document.
     */
    public static AbstractXmlMutableTreeNode getTree(String filename)
        throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM nodes carry no namespace URI or local name, so no
        // namespaces would be found to give prefixes to.
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new File(filename));

        ElementNode root = new ElementNode(document.getDocumentElement());
        root.organize();
        return root;
    }

}
