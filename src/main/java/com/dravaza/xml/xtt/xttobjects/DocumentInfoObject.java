/*
 * Builds an XSD or DTD declaration string for one element name from its child nodes, which mix
 * Attribute and QueryElement objects. writeDuplicate first calls sortChildren, which moves
 * attributes ahead of query elements in the shared children Vector and fills qeVector and
 * attVector. It then compares the child tag lists of this element and of each QueryElement
 * registered through addDuplicate. If any list differs, it emits a choice of groups (XSD) or an
 * alternation (DTD); otherwise it delegates to write, which reads qeVector and attVector and so
 * sees them empty until sortChildren has run. Each call's result is also left in xsdStr.
 */
package com.dravaza.xml.xtt.xttobjects;

import com.dravaza.misc.XTTUt;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.util.Enumeration;
import java.util.Vector;

public class
DocumentInfoObject {
    
    /**
     * Other QueryElements that share this element name; entry k maps to slot k + 1 of the arrays
     * built in writeDuplicate.
     */
    private Vector duplicateQueryVector = new Vector();
    /**
     * Held by reference, so the reordering done by sortChildren is visible to whoever passed this
     * Vector in.
     */
    private Vector children = null;
    /**
     * Default type, written as the type attribute of an element without children and as the
     * extension base for simple content.
     */
    private String type = "xsd:string";
    private String name = null;
    /**
     * qeVector and attVector are filled only by sortChildren and read by write and writeDuplicate.
     */
    private Vector qeVector = new Vector();
    private Vector attVector = new Vector();
    /**
     * Overwritten by every call to write or writeDuplicate.
     */
    private String xsdStr = "";
    private String dtdStr = "";
    /**
     * Selects mixed content, simpleContent or #PCDATA in the generated declarations.
     */
    private boolean hasTextValue = false;
    /**
     * Numbers the XSD groups; reset to 1 at the start of each choice so the refs match the group
     * names written later.
     */
    private int group_serial = 1;

    /**
     * DocumentInfoObject: DocumentInfoObject
     * 
     * Constructs DocumentInfoObject object using children and elementName as parameters
     * @param children  Vector of child objects
     * @param elementName  String of name of element
     */
    public
    DocumentInfoObject(Vector children, String elementName) {
        // Stores the caller's Vector itself, not a copy.
        this.children = children;
        name = elementName;
    }

    /**
     * addDuplicate: addDuplicate
     * 
     * Adds qe to duplicateQueryVector
     * @param qe  QueryElement to add
     */
    public void addDuplicate(QueryElement qe) {
        // No check for repeats; adding the same QueryElement twice gives it two slots in
        // writeDuplicate.
        duplicateQueryVector.add(qe);
    }

    /**
     * setType: setType
     * 
     * Sets type
     * @param t  type variable to set
     */
    public void setType(String t) {
        type = t;
    }

    /**
     * getName: getName
     * 
     * Get method
     * @return element name
     */
    public String getName() {
        return name;
    }

    /**
     * getType: getType
     * 
     * Get method
     * @return element type
     */
    public String getType() {
        return type;
    }

    /**
     * getChildren: getChildren
     * 
     * Get method
     * @return Vector of children
     */
    public Vector getChildren() {
        return children;
    }

    /**
     * setHasTextValue: setHasTextValue
     * 
     * Set method
     * @param b  has text value
     */
    public void setHasTextValue(boolean b) {
        hasTextValue = b;
    }

    /**
     * getHasTextValue: getHasTextValue
     * 
     * Get method
     * @return  has text value
     */
    public boolean getHasTextValue() {
        return hasTextValue;
    }

    /**
     * equals: equals
     * 
     * Checks to see if obj is equal to this
     * @param obj  Object to compare to this object
     * @return true or false depending on equal relationship
     */
    public boolean
    equals(Object obj) {
        // Equality depends on the element name alone; a null obj fails instanceof and returns
        // false.
        if (obj instanceof DocumentInfoObject) {
            DocumentInfoObject dio = (DocumentInfoObject)obj;
            // If obj carries a null name this call throws NullPointerException.
            return dio.name.equals(name);
        } else
            return false;
    }

    /**
     * writeDuplicate: writeDuplicate
     * 
     * Writes duplicate XSD or DTD Schema string depending on isXSD
     * @param isXSD  Whether to write XSD (true) or DTD (false)
     * @return XSD or DTD string
     */
    public String
    writeDuplicate(boolean isXSD) {
        
        // Must come first: it fills qeVector and attVector, and it reorders children so their tag
        // list is built after attributes are moved to the front.
        sortChildren();
        
        int i = 0;
        int j = 0;
        int size = duplicateQueryVector.size();
        QueryElement qe = null;
        // sa[0] holds this element's child tag names and sa[i + 1] those of duplicate i, each
        // joined with trailing spaces, for example "a b ".
        String[] sa = new String[size + 1];
        for (i = 0; i <= size; i++)
            sa[i] = "";

        // Collects every Attribute from this element and all duplicates, repeats included.
        Vector v = new Vector();
        Vector vv = null;
        
        Enumeration enumeration = null;
        Object obj = null;
        // collect the child tag names of each query element into the array
        if (children != null) {
            enumeration = children.elements();
            while (enumeration.hasMoreElements()) {
                obj = enumeration.nextElement();
                // Any child that is not an Attribute is cast to QueryElement, so another node type
                // throws ClassCastException here.
                if (obj instanceof Attribute) {
                    v.add(obj);
                } else
                    sa[0] += ((QueryElement)obj).getLocalName() + " ";
            }
        }
        for (i = 0; i < size; i++) {
            qe = (QueryElement)duplicateQueryVector.elementAt(i);
            vv = qe.getChildren();
            if (vv != null) {
                enumeration = vv.elements();
                obj = null;
                while (enumeration.hasMoreElements()) {
                    obj = enumeration.nextElement();
                    if (obj instanceof Attribute) {
                        v.add(obj);
                    } else
                        sa[i + 1] += ((QueryElement)obj).getLocalName() + " ";
                }
            }
        }
        
        // ba[i] stays true only for the first occurrence of each tag list; for sa = {"a b ", "a b
        // ", "c "} the loop gives ba = {true, false, true}.
        boolean[] ba = new boolean[size + 1];
        for (i = 0; i <= size; i++)
            ba[i] = true;
        for (i = 0; i <= size; i++) {
            if (ba[i]) { // not found in order to avoid duplication
                for (j = i + 1; j <= size; j++) {
                    // Plain string equality, so order matters: "a b " and "b a " count as
                    // different lists.
                    if (sa[i].equals(sa[j])) // same list of tag names
                        ba[j] = false;
                }
            }
        }

        // vx keeps one Attribute per name in first-seen order, taken from all the lists.
        int attr_size = v.size();
        Vector vx = new Vector();
        Attribute attr1 = null;
        Attribute attr2 = null;
        for (i = 0; i < attr_size; i++) {
            attr1 = (Attribute)v.elementAt(i);
            if (i != 0) {
                int vx_size = vx.size();
                boolean found = false;
                for (j = 0; j < vx_size; j++) {
                    attr2 = (Attribute)vx.elementAt(j);
                    if (attr1.getName().equals(attr2.getName())) { // one declaration, a string when the types differ
                        // The type is changed on the kept Attribute object itself, so the
                        // xsd:string widening stays on that child node after the call.
                        if (!attr1.xsdType.equals(attr2.xsdType))
                            attr2.xsdType = "xsd:string";
                        found = true;
                        break;
                    }
                }
                // The i == 0 branch adds directly; an empty vx would reach the same result through
                // this check.
                if (!found)
                    vx.add(attr1);
            } else
                vx.add(attr1);
        }

        // check whether any duplicate has a distinct list of child tags
        boolean overOne = false;
        // Starts at 1, so overOne is true only when some duplicate's list differs from this
        // element's list and from every earlier list.
        for (i = 1; i <= size; i++) {
            if (ba[i]) {
                overOne = true;
                break;
            }
        }

        Vector groupVector = new Vector();

        if (isXSD) {
            if (overOne) {
                // XSD form: an element whose complexType is a choice with one group reference per
                // distinct list, named name1, name2 and so on.
                xsdStr = "<xsd:element name=\"" + name + "\">\n";
                xsdStr += XTTUt.buildSpaceString(2) + "<xsd:complexType>\n";
                xsdStr += XTTUt.buildSpaceString(4) + "<xsd:choice>\n";
                QueryElement qele = null;
                group_serial = 1; // the groups are defined from 1 below
                for (i = 0; i <= size; i++) {
                    if (ba[i]) {
                        // groupVector is filled in the same order group_serial counts, so the
                        // group named name + (i + 1) at the later loop matches the ref written
                        // here.
                        groupVector.add(i == 0 ? children : ((QueryElement)duplicateQueryVector.elementAt(i - 1)).getChildren());
                        xsdStr += XTTUt.buildSpaceString(6) +
                                   "<xsd:group ref=\"" + name + group_serial + "\"/>\n";
                        group_serial++;
                    }
                }
                xsdStr += XTTUt.buildSpaceString(4) + "</xsd:choice>\n";
                // Attributes merged from all lists are declared after the choice, each with its
                // possibly widened xsdType.
                int vx_size = vx.size();
                Attribute attr = null;
                if (vx_size > 0) {
                    for (i = 0; i < vx_size; i++) {
                        attr = (Attribute)vx.elementAt(i);
                        xsdStr += XTTUt.buildSpaceString(4) +
                                  "<xsd:attribute name=\"" + attr.getName() + "\"";
                        xsdStr += " type=\"" + attr.xsdType + "\"/>\n";
                    }
                }
                xsdStr += XTTUt.buildSpaceString(2) + "</xsd:complexType>\n";
                xsdStr += "</xsd:element>\n";
                
                int groupVector_size = groupVector.size();
                qele = null;
                Vector qe_children_vector = new Vector();
                Vector group_children = null;
                // Each group definition is a sequence of element refs for its QueryElement
                // children; a list without any gives an empty xsd:group.
                for (i = 0; i < groupVector_size; i++) {
                    // The same Vector is reused for every group, so it is cleared first.
                    qe_children_vector.removeAllElements();
                    group_children = (Vector)groupVector.elementAt(i);
                    xsdStr += "<xsd:group name=\"" + name + (i + 1) + "\">\n";
                    if (group_children != null) {
                        int children_size = group_children.size();
                        XTTTreeNodeInterface childXTT = null;
                        for (j = 0; j < children_size; j++) {
                            childXTT = (XTTTreeNodeInterface)group_children.elementAt(j);
                            if (childXTT instanceof QueryElement)
                                qe_children_vector.add(childXTT);
                        }
                    }
                    
                    int qe_children_vector_size = qe_children_vector.size();
                    qele = null;
                    if (qe_children_vector_size > 0) {
                        xsdStr += XTTUt.buildSpaceString(2) + "<xsd:sequence>\n";
                        for (int k = 0; k < qe_children_vector_size; k++) {
                            qele = (QueryElement)qe_children_vector.elementAt(k);
                            xsdStr += XTTUt.buildSpaceString(4) + "<xsd:element ref=\"" + qele.getLocalName() + "\"/>\n";
                        }
                        xsdStr += XTTUt.buildSpaceString(2) + "</xsd:sequence>\n";
                    }
                    xsdStr += "</xsd:group>\n";
                }
            } else {
                // With no distinct duplicate the plain declaration is written, and attributes
                // found only on duplicates are left out because write uses attVector, not vx.
                xsdStr = write(isXSD);
            }
        } else { // to produce DTD
            if (overOne) {
                // DTD form, for example children a, b plus one distinct duplicate with child c
                // yields "<!ELEMENT x ( (a, b )|c )>" after the trims below.
                xsdStr = "<!ELEMENT " + name + " (";
                QueryElement qele = null;
                // write the names in qeVector
                if (children != null && qeVector.size() > 0) {
                    int qe_size = qeVector.size();
                    if (qe_size > 1) { // write (
                        xsdStr += " (";
                    }
                    for (i = 0; i < qe_size; i++) {
                        qele = (QueryElement)qeVector.elementAt(i);
                        xsdStr += qele.getLocalName() + ", ";
                    }
                    xsdStr = xsdStr.trim();
                    if (xsdStr.endsWith(","))
                        xsdStr = xsdStr.substring(0, xsdStr.length() - 1);
                    if (qe_size > 1) { // write )
                        xsdStr += " )";
                    }
                    xsdStr += "|";
                }
                // write the child names of each distinct duplicate
                Vector tmpVector = new Vector();
                Vector childrenVector = null;
                // Slot i holds duplicate i - 1; only lists marked true in ba are written.
                for (i = 1; i <= size; i++) {
                    if (ba[i]) {
                        tmpVector.removeAllElements();
                        qele = (QueryElement)duplicateQueryVector.elementAt(i - 1);
                        childrenVector = qele.getChildren();
                        if (childrenVector != null) {
                            int children_size = childrenVector.size();
                            XTTTreeNodeInterface xtt = null;
                            for (int y = 0; y < children_size; y++) {
                                xtt = (XTTTreeNodeInterface)childrenVector.elementAt(y);
                                if (xtt instanceof QueryElement)
                                    tmpVector.add(xtt);
                            }
                            
                            int tmpVector_size = tmpVector.size();
                            // A duplicate without QueryElement children adds nothing, so no empty
                            // alternative appears.
                            if (tmpVector_size > 0) {
                                if (tmpVector_size > 1) { // write (
                                    xsdStr += " (";
                                }
                                for (int z = 0; z < tmpVector_size; z++) {
                                    qele = (QueryElement)tmpVector.elementAt(z);
                                    xsdStr += qele.getLocalName() + ", ";
                                }
                                xsdStr = xsdStr.trim();
                                if (xsdStr.endsWith(","))
                                    xsdStr = xsdStr.substring(0, xsdStr.length() - 1);
                                if (tmpVector_size > 1) { // write )
                                    xsdStr += " )";
                                }
                                xsdStr += "|";
                            }
                        }
                    }
                }
                // Removes the "|" left after the last alternative before the model is closed.
                xsdStr = xsdStr.trim();
                if (xsdStr.endsWith("|"))
                    xsdStr = xsdStr.substring(0, xsdStr.length() - 1);
                xsdStr += " )>\n";
                int vx_size = vx.size();
                Attribute attr = null;
                if (vx_size > 0) {
                    // Every attribute is declared CDATA #IMPLIED whatever its xsdType.
                    xsdStr += XTTUt.buildSpaceString(2) + "<!ATTLIST " + name + "\n";
                    for (i = 0; i < vx_size; i++) {
                        attr = (Attribute)vx.elementAt(i);
                        xsdStr += XTTUt.buildSpaceString(4) + attr.getName() + " CDATA #IMPLIED\n";
                    }
                    xsdStr += XTTUt.buildSpaceString(2) + ">\n";
                }
            } else {
                xsdStr = write(isXSD);
            }
        }
        return xsdStr;
    }


    /**
     * write: write
     * 
     * Writes XSD or DTD Schema string depending on isXSD
     * @param isXSD  Whether to write XSD (true) or DTD (false)
     * @return XSD or DTD string
     */
    public String
    write(boolean isXSD) {
        // Shared as the loop index by several attribute loops below.
        int j = 0; // for xsd attr
        if (isXSD) {
        	// XSD form, choosing among child element sequence, simpleContent, attributes only, or
        	// a bare typed element.
        	xsdStr = "<xsd:element name=\"" + name + "\"";
        	if (children != null) {
        		int size = children.size();
        		if (size > 0) {
        			xsdStr += ">\n";
        			// mixed="true" is set only when the element has both a text value and
        			// QueryElement children.
        			xsdStr += XTTUt.buildSpaceString(2) + "<xsd:complexType" + (hasTextValue && qeVector.size() > 0 ? " mixed=\"true\"" : "") + ">\n";
        			if (hasTextValue) {
        				if (qeVector.size() > 0) {
        					xsdStr += XTTUt.buildSpaceString(8) + "<xsd:sequence>\n";
        					int qeVector_size = qeVector.size(); 
        					QueryElement qe = null;
        					for (int i = 0; i < qeVector_size; i++) {
        						qe = (QueryElement)qeVector.elementAt(i);
        						xsdStr += XTTUt.buildSpaceString(10) + "<xsd:element ref=\"" + qe.getLocalName() + "\"";
        						// A query element with a non-empty command is marked
        						// maxOccurs="unbounded", so it may repeat.
        						if (qe.getCommand() != null && qe.getCommand().length() > 0)
        							xsdStr += " maxOccurs=\"unbounded\"/>\n";
        						else
        							xsdStr += " />\n";
        					}
        					xsdStr += XTTUt.buildSpaceString(8) + "</xsd:sequence>\n";
        					if (attVector.size() > 0) {
        						int attVector_size = attVector.size();
        						for (int i = 0; i < attVector_size; i++) {
        							Attribute attr = (Attribute)attVector.elementAt(i);
        							xsdStr += XTTUt.buildSpaceString(8) + 
        							"<xsd:attribute name=\"" + attr.getName() + "\"" +
        							" type=\"" + attr.xsdType + "\"/>\n";
        						}
        					}
        				} else {
        					// Text but no QueryElement children (for example only attributes): the
        					// text has this element's type and the attributes sit inside the
        					// extension.
        					xsdStr += XTTUt.buildSpaceString(4) + "<xsd:simpleContent>\n";
        					xsdStr += XTTUt.buildSpaceString(6) + "<xsd:extension base=\"" + type + "\">\n";
        					int attVector_size = attVector.size(); 
        					for (int i = 0; i < attVector_size; i++) {
        						Attribute attr = (Attribute)attVector.elementAt(i);
        						xsdStr += XTTUt.buildSpaceString(8) + 
        						"<xsd:attribute name=\"" + attr.getName() + "\"" +
        						" type=\"" + attr.xsdType + "\"/>\n";
        					}
        					xsdStr += XTTUt.buildSpaceString(6) + "</xsd:extension>\n";
        					xsdStr += XTTUt.buildSpaceString(4) + "</xsd:simpleContent>\n";
        				}
        			} else {
        				if (qeVector.size() > 0) {
        					xsdStr += XTTUt.buildSpaceString(4) + "<xsd:sequence>\n";
        					int qeVector_size = qeVector.size(); 
        					QueryElement qe = null;
        					for (int i = 0; i < qeVector_size; i++) {
        						qe = (QueryElement)qeVector.elementAt(i);
        						xsdStr += XTTUt.buildSpaceString(6) + "<xsd:element ref=\"" + qe.getLocalName() + "\"";
        						if (qe.getCommand() != null && qe.getCommand().length() > 0)
        							xsdStr += " maxOccurs=\"unbounded\"/>\n";
        						else
        							xsdStr += " />\n";
        					}
        					xsdStr += XTTUt.buildSpaceString(4) + "</xsd:sequence>\n";
        					if (attVector.size() > 0) {
        						int attVector_size = attVector.size();
        						Attribute attr = null;
        						for (j = 0; j < attVector_size; j++) {
        							attr = (Attribute)attVector.elementAt(j);
        							xsdStr += XTTUt.buildSpaceString(4) + 
        							"<xsd:attribute name=\"" + attr.getName() + "\"" +
        							" type=\"" + attr.xsdType + "\"/>\n";
        						}
        					}
        				} else {
        					// No text and no QueryElement children: a complexType that declares
        					// attributes only.
        					int attVector_size = attVector.size();
        					Attribute attr = null;
        					for (j = 0; j < attVector_size; j++) {
        						attr = (Attribute)attVector.elementAt(j);
        						xsdStr += XTTUt.buildSpaceString(4) + 
        						"<xsd:attribute name=\"" + attr.getName() + "\"" +
        						" type=\"" + attr.xsdType + "\"/>\n";
        					}
        				}
        			}
        			xsdStr += XTTUt.buildSpaceString(2) + "</xsd:complexType>\n";
        			xsdStr += "</xsd:element>\n";
        		} else { // size <= 0
        			// No children: a self-closing element such as <xsd:element name="x"
        			// type="xsd:string"/>; an empty or null type omits the type attribute.
        			if (type != null && type.length() > 0) {
        				xsdStr += " type=\"" + type + "\"";
        			}
        			xsdStr += "/>\n";
        		}
        	} else { // children == null
        		if (type != null && type.length() > 0) {
        			xsdStr += " type=\"" + type + "\"";
        		}
        		xsdStr += "/>\n";
        	}
        } else { // to produce DTD
        	// DTD form, with the attribute list written after the element declaration.
        	xsdStr = "<!ELEMENT " + name;
        	if (children != null) {
        		int size = children.size();
        		if (size > 0) {
        			if (qeVector.size() > 0) {
        				// With a text value the model becomes "(#PCDATA | a | b )* >" once the
        				// trailing "|" is removed, the repeatable mixed-content form.
        				if (hasTextValue)
        					xsdStr += " (#PCDATA | ";
        				else
        					xsdStr += " (";
        				int qe_size = qeVector.size();
        				QueryElement qe = null;
        				// Each local name is written once; later query elements with the same name
        				// are skipped.
        				Vector writedQENameVector = new Vector();
        				for (int i = 0; i < qe_size; i++) {
        					qe = (QueryElement)qeVector.elementAt(i);
        					if (writedQENameVector.indexOf(qe.getLocalName()) < 0) {
        						writedQENameVector.add(qe.getLocalName());
        						xsdStr += qe.getLocalName();
        						// Without text, a child with both a non-empty query name and a
        						// non-empty command gets "*" so it may repeat.
        						if (hasTextValue)
        							xsdStr += " | ";
        						else if (qe.getQueryName() != null && qe.getQueryName().length() > 0 &&
        								qe.getCommand() != null && qe.getCommand().length() > 0)
        							xsdStr += "*, ";
        						else
        							xsdStr += ", ";
        					}
        				}
        				// Trimming exposes the trailing "," or "|" left by the loop so it can be
        				// cut off.
        				xsdStr = xsdStr.trim();
        				if (xsdStr.endsWith(",") || xsdStr.endsWith("|"))
        					xsdStr = xsdStr.substring(0, xsdStr.length() - 1);
        				xsdStr += hasTextValue ? ")* >\n" : ") >\n";
        			} else {
        				if (hasTextValue)
        					xsdStr += " (#PCDATA) >\n";
        				else
        					xsdStr += " EMPTY >\n";
        			}
        			
        			// Attributes are listed only when the element has children; every one is CDATA
        			// #IMPLIED.
        			if (attVector.size() > 0) {
        				int att_size = attVector.size();
        				Attribute attr = null;
        				xsdStr += XTTUt.buildSpaceString(2) + "<!ATTLIST " + name + "\n";
        				for (j = 0; j < att_size; j++) {
        					attr = (Attribute)attVector.elementAt(j);
        					xsdStr += XTTUt.buildSpaceString(4) + attr.getName() + " CDATA #IMPLIED\n";
        				}
        				xsdStr += XTTUt.buildSpaceString(2) + ">\n";
        			}        			
        		} else { // size <= 0
        			// Children present but none of them query elements and no attributes: the
        			// content is #PCDATA or EMPTY depending on hasTextValue.
        			if (hasTextValue)
						xsdStr += " (#PCDATA) >\n";
					else 
						xsdStr += " EMPTY >\n";
        		}
        	} else { // children == null
        		if (hasTextValue)
					xsdStr += " (#PCDATA) >\n";
				else
					xsdStr += " EMPTY >\n";
        	}
        }
        return xsdStr;
    }

    /**
     * sortChildren: sortChildren
     * 
     * Sorts children in order of
     * 1) attributes
     * 2) qeVector (Query Elements)
     */
    private void
    sortChildren() {
    	// With null children nothing changes, and qeVector and attVector keep whatever an earlier
    	// call left in them.
    	if (children != null) {
    		qeVector.removeAllElements();
    		attVector.removeAllElements();
    		int size = children.size();
    		XTTTreeNodeInterface childXTT = null;
    		// Order within each kind is kept; nodes that are neither QueryElement nor Attribute go
    		// into neither Vector.
    		for (int j = 0; j < size; j++) {
    			childXTT = (XTTTreeNodeInterface)children.elementAt(j);
    			if (childXTT instanceof QueryElement)
    				qeVector.add(childXTT);
    			else if (childXTT instanceof Attribute)
    				attVector.add(childXTT);
    		}
    		// Rebuilds the caller's Vector in place as attributes then query elements, so any
    		// other node types are dropped from children.
    		children.removeAllElements();
    		if (attVector.size() > 0)
    			children.addAll(attVector);
    		if (qeVector.size() > 0)
    			children.addAll(qeVector);
    	}
    }
}
