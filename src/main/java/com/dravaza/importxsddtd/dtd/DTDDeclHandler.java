package com.dravaza.importxsddtd.dtd;

import java.util.Vector;

/**
 * receives the declarations DTDParser reads, as plain names, so that each tree
 * builds its own nodes from them.
 */
public interface DTDDeclHandler
{
    /**
     * one <!ELEMENT> declaration
     * @param name     element name
     * @param model    content model as declared, e.g. "EMPTY", "ANY", "(#PCDATA|b)*", "(b,c*)"
     * @param children names of the child elements the model names (String), each once, in order
     */
    public void elementDecl(String name, String model, Vector children);

    /**
     * all attributes declared for one element (after the whole DTD is read)
     * @param elementName element name
     * @param names       attribute names (String), in declaration order
     * @param defaults    default value of each attribute, "" when there is none
     */
    public void attListDecl(String elementName, Vector names, Vector defaults);
}
