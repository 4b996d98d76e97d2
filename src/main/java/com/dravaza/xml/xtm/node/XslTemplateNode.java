/*
 * Tree node for an xsl:template element, holding its name and its match pattern, which serves as
 * the node's xpath. It is built empty or from a DOM element whose element children become connect
 * nodes. It writes itself back as template markup, and it produces script by evaluating match
 * against a context node and letting each child write for every node matched.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.XmlXPathUt;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;

import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XslTemplateNode extends AbstractXtmMutableTreeNode {
    /**
     * Default used by the no-argument constructor; the element constructor overwrites it, with an
     * empty string when the attribute is absent.
     */
    private String match = "/";
    private String name = null;
    /**
     * Loaded once on first request and shared by all template nodes.
     */
    private static ImageIcon icon = null;
    private static String imagefilename = "/images/tree/xtm/xsl_template.gif";

    public XslTemplateNode() {
    }

    public XslTemplateNode(Element elm)
        throws Exception {
        name = elm.getAttribute("name");
        match = elm.getAttribute("match");

        Node node = null;
        String ns = null;

        for (node = elm.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            ns = node.getNamespaceURI();

            // Elements without a namespace pass this check and are handled by the wrapping below.
            if ((ns != null) && (ns.compareTo(XtmDef.getXTMNAMESPACE()) != 0) &&
                    (ns.compareTo(XtmDef.XSL_NAMESPACE) != 0)) {
                throw new Exception("Unknown namespace " + ns);
            }

            // anything other than xtm:connect is wrapped in a single dummy connect node
            if ((ns == null) ||
                    (ns.compareTo(XtmDef.getXTMNAMESPACE()) != 0) ||
                    (node.getLocalName().compareTo("connect") != 0)) {
                // The dummy is built from the whole template element, and the return stops the
                // scan, so later siblings are not read but connect nodes added earlier stay.
                add(XtmConnectNode.createDummyXtmConnectNode(elm));

                return;
            }

            add(new XtmConnectNode((Element) node));
        }
    }

    public String getText() {
        if ((name != null) && (name.length() > 0)) {
            return "xsl:template " + name;
        }

        return "xsl:template";
    }

    /**
     * Ignored, because the displayed text is derived from name.
     */
    public void setText(String text) {
    }

    public String getXPath() {
        return (match != null) ? match : "";
    }

    public void setXPath(String xpath) {
        match = xpath;
    }

    public ImageIcon getImageIcon() {
        if (icon == null) {
            icon = DBAImageResource.getResource(getClass(), imagefilename);
        }

        return icon;
    }

    public void writeXtm(Writer out)
        throws IOException {
        out.write("<xsl:template");

        if ((name != null) && (name.length() > 0)) {
            Preferences.writeXmlAttribute(out, "name", name);
        }

        if ((match != null) && (match.length() > 0)) {
            Preferences.writeXmlAttribute(out, "match", match);
        }

        // A template without children is written self-closing.
        if (getChildCount() == 0) {
            out.write("/>\n");
        } else {
            out.write(">\n");

            AbstractXtmMutableTreeNode child = null;

            for (child = (AbstractXtmMutableTreeNode) getFirstChild();
                    child != null;
                    child = (AbstractXtmMutableTreeNode) child.getNextSibling()) {
                child.writeXtm(out);
            }

            out.write("</xsl:template>\n");
        }
    }

    public void writeScript(Writer out, Node context)
        throws IOException, TransformerException {
        // Without children there is nothing to generate, so match is not even evaluated.
        if (getChildCount() == 0) {
            return;
        }

        NodeList list = XmlXPathUt.selectNodeList(context, match);
        Node node = null;

        AbstractXtmMutableTreeNode child = null;
        int size = list.getLength();

        // Output is grouped by matched node: with two matches and three children, all three
        // children write for the first match before any of them write for the second.
        for (int i = 0; i < size; i++) {
            node = list.item(i);

            for (child = (AbstractXtmMutableTreeNode) getFirstChild();
                    child != null;
                    child = (AbstractXtmMutableTreeNode) child.getNextSibling()) {
                child.writeScript(out, node);
            }
        }
    }
}
