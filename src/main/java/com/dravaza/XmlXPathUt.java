/*
 * Wraps JAXP XPath evaluation over DOM nodes and builds XSLT transformer factories. Each
 * evaluation gets a fresh XPath object from the shared factory under a lock. It then evaluates the
 * expression against the given context node with the requested result type. Expression errors are
 * rethrown as TransformerException, so callers handle one checked type for XPath and XSLT work.
 */
package com.dravaza;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPath Utility.
 */
public final class XmlXPathUt
{
    /**
     * XPathFactory is not thread-safe, so this shared instance is touched only inside newXPath's
     * synchronized block.
     */
    private static final XPathFactory FACTORY = XPathFactory.newInstance();


    private XmlXPathUt()
    {
    }


    private static XPath newXPath()
    {
        synchronized (FACTORY)
        {
            // A new XPath is made per call because XPath objects are not thread-safe either. Only
            // creation is locked; evaluation runs unlocked.
            return FACTORY.newXPath();
        }
    }


    public static Node selectSingleNode(Node context, String expr) throws TransformerException
    {
        try
        {
            // Returns null when nothing matches; with several matches the first node in document
            // order is returned.
            return (Node)  newXPath().evaluate(expr, context, XPathConstants.NODE);
        }
        catch ( XPathExpressionException e )
        {
            throw new TransformerException(e);
        }
    }


    public static NodeList selectNodeList(Node context, String expr) throws TransformerException
    {
        try
        {
            return (NodeList) newXPath().evaluate(expr, context, XPathConstants.NODESET);
        }
        catch ( XPathExpressionException e )
        {
            throw new TransformerException(e);
        }
    }


    public static String evalString(Node context, String expr) throws TransformerException
    {
        try
        {
            // Uses XPath string() rules, so a node-set that matches nothing gives an empty string,
            // not null.
            return (String) newXPath().evaluate(expr, context, XPathConstants.STRING);
        }
        catch ( XPathExpressionException e )
        {
            throw new TransformerException(e);
        }
    }


    public static TransformerFactory newTransformerFactory()
    {
        try
        {
            return TransformerFactory.newInstance();
        }
        catch (TransformerFactoryConfigurationError err)
        {
            // Reached when the configured factory cannot be created. Falls back to the named
            // built-in implementation; a null loader means the thread context class loader is
            // used.
            return TransformerFactory.newInstance("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl", null);
        }
    }

}
