/*
 * Stand-in for Xalan XSLTC's org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler, which is in no
 * Xalan served by a registry (xalan 2.4.1 has no xsltc classes, later versions dropped this one).
 * Written from its caller, dbmaker.xml.XMLTransferMap.copyOf: a SAX ContentHandler (and LexicalHandler,
 * for comments and CDATA sections) that writes the events it receives as XML text to a stream in the
 * given encoding. startDocument writes the XML declaration unless omitHeader(true) was called; an element
 * without content is written as an empty-element tag; characters the encoding cannot hold become
 * character references; endDocument flushes the stream.
 */
package org.apache.xalan.xsltc.runtime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public class DefaultSAXOutputHandler implements ContentHandler, LexicalHandler {
  private Writer out;
  private String encoding;
  private CharsetEncoder encoder;
  private boolean omitHeader = false;
  private boolean startTagOpen = false;
  private boolean inCDATA = false;
  private List<String[]> prefixes = new ArrayList<String[]>();

  public DefaultSAXOutputHandler(OutputStream os, String encoding) throws IOException {
    OutputStreamWriter w = new OutputStreamWriter(os, encoding);
    this.out = w;
    this.encoding = encoding;
    this.encoder = Charset.forName(w.getEncoding()).newEncoder();
  }

  public void omitHeader(boolean value) {
    omitHeader = value;
  }

  private void write(String s) throws SAXException {
    try {
      out.write(s);
    } catch (IOException e) {
      throw new SAXException(e);
    }
  }

  /** Closes a pending start tag before content follows it. */
  private void closeStartTag() throws SAXException {
    if (startTagOpen) {
      write(">");
      startTagOpen = false;
    }
  }

  private String escape(char[] ch, int start, int length, boolean attribute) {
    StringBuilder sb = new StringBuilder(length);
    for (int i = start; i < start + length;) {
      int c = Character.codePointAt(ch, i, start + length);
      i += Character.charCount(c);
      if (c == '&') sb.append("&amp;");
      else if (c == '<') sb.append("&lt;");
      else if (c == '>') sb.append("&gt;");
      else if (attribute && c == '"') sb.append("&quot;");
      else if ((attribute && (c == '\n' || c == '\r' || c == '\t'))
          || (c > 127 && !encoder.canEncode(new String(Character.toChars(c))))) sb.append("&#").append(c).append(';');
      else sb.appendCodePoint(c);
    }
    return sb.toString();
  }

  private String escape(String s) {
    return escape(s.toCharArray(), 0, s.length(), true);
  }

  public void setDocumentLocator(Locator locator) {
  }

  public void startDocument() throws SAXException {
    if (!omitHeader) write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
  }

  public void endDocument() throws SAXException {
    closeStartTag();
    try {
      out.flush();
    } catch (IOException e) {
      throw new SAXException(e);
    }
  }

  public void startPrefixMapping(String prefix, String uri) {
    prefixes.add(new String[] {prefix, uri});
  }

  public void endPrefixMapping(String prefix) {
  }

  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
    closeStartTag();
    StringBuilder sb = new StringBuilder("<").append(qName);
    for (String[] p : prefixes) {
      String name = p[0].length() == 0 ? "xmlns" : "xmlns:" + p[0];
      if (atts.getIndex(name) < 0) sb.append(' ').append(name).append("=\"").append(escape(p[1])).append('"');
    }
    prefixes.clear();
    for (int i = 0; i < atts.getLength(); i++) {
      sb.append(' ').append(atts.getQName(i)).append("=\"").append(escape(atts.getValue(i))).append('"');
    }
    write(sb.toString());
    startTagOpen = true;
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (startTagOpen) {
      write("/>");
      startTagOpen = false;
    } else {
      write("</" + qName + ">");
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    closeStartTag();
    write(inCDATA ? new String(ch, start, length) : escape(ch, start, length, false));
  }

  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    characters(ch, start, length);
  }

  public void processingInstruction(String target, String data) throws SAXException {
    closeStartTag();
    write("<?" + target + (data == null || data.length() == 0 ? "" : " " + data) + "?>");
  }

  public void skippedEntity(String name) throws SAXException {
    closeStartTag();
    write("&" + name + ";");
  }

  public void startDTD(String name, String publicId, String systemId) {
  }

  public void endDTD() {
  }

  public void startEntity(String name) {
  }

  public void endEntity(String name) {
  }

  public void startCDATA() throws SAXException {
    closeStartTag();
    write("<![CDATA[");
    inCDATA = true;
  }

  public void endCDATA() throws SAXException {
    write("]]>");
    inCDATA = false;
  }

  public void comment(char[] ch, int start, int length) throws SAXException {
    closeStartTag();
    write("<!--" + new String(ch, start, length) + "-->");
  }
}
