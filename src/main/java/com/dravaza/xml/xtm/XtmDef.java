package com.dravaza.xml.xtm;

import org.w3c.dom.Node;

/**
 * Names used in an XTM file: the XSLT namespace and the namespace of the xtm:
 * extension elements, which Xalan binds to the class dbmaker.xml.XMLTransferMap.
 */
//------------------------------------------------------------------------------

public class XtmDef {

    public static final String XSL_NAMESPACE =
        "http://www.w3.org/1999/XSL/Transform";

    private static final String XTM_NAMESPACE =
        "xalan://dbmaker.xml.XMLTransferMap";

    /** Return the namespace of the xtm: elements. */
    public static String getXTMNAMESPACE() {
        return XTM_NAMESPACE;
    }

    /**
     * Search the node itself, then its descendants in document order, for a
     * node of the given type, namespace and local name.
     * @return The node found, null if none.
     */
    public static Node searchNode(Node start, String namespaceURI,
            String localName, short nodeType) {
        // namespaceURI and localName must not be null once a node of the given type is reached. A
        // node with no namespace never matches.
        if ((start.getNodeType() == nodeType)
                && (namespaceURI.equals(start.getNamespaceURI()))
                && (localName.equals(start.getLocalName())))
            return start;
        Node found = null;
        for (Node child = start.getFirstChild(); child != null; child = child
                .getNextSibling()) {
            // Recursion goes as deep as the nesting below start. The first match in document order
            // is returned and later ones are never visited.
            found = searchNode(child, namespaceURI, localName, nodeType);
            if (found != null)
                return found;
        }
        return null;
    }

}
