package com.dravaza.xml.xtm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * File output of the XTM editor.
 */
//------------------------------------------------------------------------------

public class XtmUt {

    /**
     * Write the map as an XSL stylesheet whose xtm: elements are Xalan
     * extension elements. The namespaces of the source XML are declared as well,
     * so that the prefixed XPaths of the map resolve when it runs.
     * @param f The file to write.
     * @param info The map held by the editor.
     */
    public static void writeXtm(File f, XtmInfo info) throws IOException {
        // The writer encodes UTF-8 to match the encoding declared in the header written next. Any
        // other charset would contradict that declaration.
        Writer out = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
        try {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.write("<xsl:stylesheet version=\"1.0\"");
            Preferences.writeXmlAttribute(out, "xmlns:xsl",
                XtmDef.XSL_NAMESPACE);
            Preferences.writeXmlAttribute(out, "xmlns:xtm",
                XtmDef.getXTMNAMESPACE());
            // With no source XML loaded, only the xsl and xtm namespaces are declared.
            Hashtable namespaces = (info.xmlRoot == null) ? null
                : info.xmlRoot.getNamespaces();
            if (namespaces != null) {
                String uri = null;
                // Keys are namespace URIs and values are their prefixes, so each entry becomes
                // xmlns:prefix="uri". Hashtable order makes the attribute order vary between runs.
                for (Enumeration e = namespaces.keys(); e.hasMoreElements();) {
                    uri = (String)e.nextElement();
                    Preferences.writeXmlAttribute(out, "xmlns:"
                        + namespaces.get(uri), uri);
                }
            }
            // This attribute closes the start tag after every namespace declaration. It makes the
            // xtm: elements run as extension elements instead of being copied as literal results.
            out.write(" extension-element-prefixes=\"xtm\">\n");
            info.xtmRoot.writeXtm(out);
            out.write("</xsl:stylesheet>\n");
        } finally {
            // The file is closed even when writing fails. A partly written file stays on disk.
            out.close();
        }
    }

    /**
     * Write the map as an SQL script: each node of the map writes its
     * statements with the values it selects from the XML file.
     * @param xmlfile The XML file the values come from.
     * @param scriptfile The file to write.
     * @param info The map held by the editor.
     */
    public static void writeScript(String xmlfile, String scriptfile,
        XtmInfo info) throws Exception {
        // The XML is parsed before the script file is opened, so a parse error leaves no truncated
        // script. Namespace awareness lets the prefixed XPaths of the map match.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new File(xmlfile));
        Writer out = new OutputStreamWriter(new FileOutputStream(scriptfile),
            "UTF-8");
        try {
            info.xtmRoot.writeScript(out, doc);
        } finally {
            out.close();
        }
    }

}
