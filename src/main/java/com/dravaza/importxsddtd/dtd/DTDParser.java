package com.dravaza.importxsddtd.dtd;

import com.dravaza.misc.DTDHandler;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * reads the <!ELEMENT> and <!ATTLIST> declarations of a DTD (comments, entities, notations and
 * processing instructions are handled by the JDK's SAX parser underneath) and reports them to a
 * DTDDeclHandler, or as QueryElement / AttListDecl objects to an XTT DTDHandler.
 */
public class DTDParser
{
    private InputStream    in       = null;
    private DTDDeclHandler handle   = null;
    private Vector         attOwner = new Vector();
    private Hashtable      attNames = new Hashtable();
    private Hashtable      attDefs  = new Hashtable();

    public DTDParser(InputStream in)
    {
        this.in = in;
    }

    public void setHandle(DTDDeclHandler handle)
    {
        this.handle = handle;
    }

    /**
     * XTT: every element comes as a QueryElement with a QueryElement(name) per child element
     * of its content model, every attribute list as an AttListDecl of Attribute(name, default);
     * the first declared element is the root.
     */
    public void setHandle(final DTDHandler xttHandler)
    {
        handle = new DTDDeclHandler()
        {
            private boolean first = true;

            public void elementDecl(String name, String model, Vector children)
            {
                QueryElement qe = new QueryElement(name);
                for (int i = 0; i < children.size(); i++)
                    qe.addChild(new QueryElement((String)children.elementAt(i)));
                if (first)
                {
                    first = false;
                    xttHandler.setRoot(qe);
                }
                xttHandler.elementDecl(qe);
            }

            public void attListDecl(String elementName, Vector names, Vector defaults)
            {
                AttListDecl list = new AttListDecl(elementName);
                for (int i = 0; i < names.size(); i++)
                    list.addAttribute(new Attribute((String)names.elementAt(i), (String)defaults.elementAt(i)));
                xttHandler.attListDecl(list);
            }
        };
    }

    public void parse() throws ParseException
    {
        try
        {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setProperty("http://xml.org/sax/properties/declaration-handler", new DeclHandler()
            {
                public void elementDecl(String name, String model)
                {
                    handle.elementDecl(name, model, getChildNames(model));
                }

                public void attributeDecl(String eName, String aName, String type, String mode, String value)
                {
                    if (attNames.get(eName) == null)
                    {
                        attOwner.add(eName);
                        attNames.put(eName, new Vector());
                        attDefs.put(eName, new Vector());
                    }
                    ((Vector)attNames.get(eName)).add(aName);
                    ((Vector)attDefs.get(eName)).add(value == null ? "" : value);
                }

                public void internalEntityDecl(String name, String value)
                {
                }

                public void externalEntityDecl(String name, String publicId, String systemId)
                {
                }
            });
            // the DTD is read as the external subset of a one-element document
            reader.setEntityResolver(new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    if (in == null)
                        return null;
                    InputSource source = new InputSource(in);
                    source.setSystemId(systemId);
                    in = null;
                    return source;
                }
            });
            reader.setErrorHandler(new DefaultHandler());
            reader.parse(new InputSource(new StringReader("<!DOCTYPE dtd SYSTEM \"dtd\"><dtd/>")));
        }
        catch (SAXParseException spe)
        {
            throw new ParseException("Line " + spe.getLineNumber() + ", column " + spe.getColumnNumber()
                                     + ": " + spe.getMessage());
        }
        catch (SAXException se)
        {
            throw new ParseException(se.getMessage());
        }
        catch (ParserConfigurationException pce)
        {
            throw new ParseException(pce.getMessage());
        }
        catch (IOException ioe)
        {
            throw new ParseException(ioe.toString());
        }
        for (int i = 0; i < attOwner.size(); i++)
        {
            String eName = (String)attOwner.elementAt(i);
            handle.attListDecl(eName, (Vector)attNames.get(eName), (Vector)attDefs.get(eName));
        }
    }

    /**
     * names of the child elements in a content model, each once, in order
     */
    private static Vector getChildNames(String model)
    {
        Vector v = new Vector();
        if (model.equals("EMPTY") || model.equals("ANY"))
            return v;
        StringTokenizer st = new StringTokenizer(model, "()|,*+? \t\r\n");
        String name = null;
        while (st.hasMoreTokens())
        {
            name = st.nextToken();
            if (!name.equals("#PCDATA") && v.indexOf(name) < 0)
                v.add(name);
        }
        return v;
    }
}
