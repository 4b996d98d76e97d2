/*
 * Turns an XML Schema file into a tree of QueryElement and Attribute nodes showing the elements
 * and attributes it declares. getTreeNode parses the file and hands each top-level declaration to
 * getXSDElement. getXSDElement resolves the element's type and dispatches to the walkers for
 * sequence, choice, all, group, complexContent, simpleContent, restriction and extension. Those
 * walkers call back into getXSDElement for nested elements and into getXSDAttribute for
 * attributes, so the tree is built depth-first in document order. References to types, groups,
 * attributes and attribute groups are resolved only against the schema root's direct children, and
 * the static stack stops recursive element definitions.
 */
package com.dravaza.importxsddtd.xsd;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.tree.XTTTree;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XSDParser {
    public static final String STD_XSD_URI  = "http://www.w3.org/2001/XMLSchema";
    /**
     * Names of the elements being expanded on the current path, innermost on top. Because it is
     * static, every call shares it, and only getTreeNode resets it.
     */
    static Stack             stack = new Stack();
    /**
     * parses an XSD file and walks its global element declarations
     * @return hidden root whose children are the global elements with their subtrees
     */
    public static XSDDTDDisabledTreeNode getTreeNode(String fileName)
        throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed because every walker identifies XSD constructs through
        // getNamespaceURI and getLocalName.
        dbf.setNamespaceAware(true);
        Element schema = dbf.newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
        QueryElement dummy = new QueryElement();
        // Drops any names left from an earlier call so they cannot suppress elements in this
        // parse.
        stack.clear();
        // Only the schema's direct children are visited, and getXSDElement ignores all but xsd
        // element declarations. Global types, groups and attributes therefore appear in the tree
        // only when something references them.
        for (Node node = schema.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE)
                getXSDElement(dummy, (Element)node, schema);
        }
        return XTTTree.getXSDTree(dummy);
    }
    /**
     * Adds an Attribute for each attribute declaration that is a direct child of curNode and
     * expands attribute groups in place; deeper attributes are left to the caller's walk. A ref
     * takes its name from the resolved global attribute but its default from the referencing node,
     * and an unresolved ref adds nothing.
     */
    public static void getXSDAttribute(XTTTreeNodeInterface parent, Node curNode, Node rootNode) {
    	NodeList list = curNode.getChildNodes();
    	Node node = null;
    	int size = list.getLength();
    	String prefix = null;
    	String localname = null;
    	Attribute child = null;
		for (int i = 0; i < size; i++) {
			node = list.item(i);
			
			if (node.getNodeType() != Node.ELEMENT_NODE) 
			    continue;   // 不是元素类型
			prefix = node.getPrefix();			
			localname = node.getLocalName();
			
			// Skips nodes that have neither a prefix nor a local name.
			if ( !(prefix == null && localname == null) ) {
				// 判断属性定义
				if (node.getNamespaceURI().equals(STD_XSD_URI) && localname != null && localname.equals("attribute") ) {
		            child  = new Attribute();
		    	    String[] nameAttr = null;
		    	    String[] defaultAttr = null;
		    	    String[] refAttr = null;
                    Attr     att_tmp = null;
                    // 获取属性节点
                    NamedNodeMap nnm = node.getAttributes();
                    // getNodeAttributes returns {name, value}, or null when the attribute is
                    // absent, so index 1 holds the value.
                    nameAttr = getNodeAttributes(node,"name");
                    if ( nameAttr != null ) {
                    	child.setXSDName(nameAttr[1]);
                    	defaultAttr = getNodeAttributes(node,"default");
                    	if ( defaultAttr != null ) {
                    		child.setAttributeValue(defaultAttr[1]);
                    	}
                    	parent.addChild(child);
                    } else {
                    	refAttr = getNodeAttributes(node,"ref");
                    	if (refAttr != null ) {
                    		// getXSDRef matches this node's local name, so only a global attribute
                    		// can be found; for ref="tns:lang" it looks for name="lang".
                    		Node refNode = getXSDRef(node,refAttr[1],rootNode);
                    		if ( refNode != null ) {
                    			nameAttr = getNodeAttributes(refNode,"name");
                            	child.setXSDName(nameAttr[1]);
                            	defaultAttr = getNodeAttributes(node,"default");
                            	if ( defaultAttr != null ) {
                            		child.setAttributeValue(defaultAttr[1]);
                            	}
                            	parent.addChild(child);
                            	nnm = refNode.getAttributes();
                            	node = refNode;
                    		}
                    	}
                    }
				} else if (node.getNamespaceURI().equals(STD_XSD_URI) && localname != null && localname.equals("attributeGroup") ) { // 属性组
					Attr     att_tmp = null;
                    // 获取属性节点
                    NamedNodeMap nnm = node.getAttributes();
                    // For a named group declared here, its children are read with the same parent,
                    // so its attributes join the same list.
                    String[] nameAttr = getNodeAttributes(node,"name");
                    if ( nameAttr != null ) {
                    	getXSDAttribute(parent, node,rootNode);
                    } else {
                    	String[] refAttr = getNodeAttributes(node,"ref");
                    	if (refAttr != null ) {
                    		// A ref resolves only against global attributeGroup declarations, and
                    		// the group found is then read into the same parent.
                    		Node refNode = getXSDRefAttributeGroup(node,refAttr[1],rootNode);
                    		if ( refNode != null ) {
                    			getXSDAttribute(parent,refNode,rootNode);
                    		}
                    	}
                    }
					
				}
			}
		}
     }
    /**
     * Finds the global simpleType or complexType named typeName with its prefix dropped. For
     * "tns:Addr", indexOf gives 3 and the substring from 4 is "Addr"; for "Addr", indexOf gives -1
     * and the whole string is kept. An empty typeName, or a name that no direct child of the root
     * matches, yields null.
     */
    public static Node getXSDType(Node e, String typeName, Node rootNode) {
        Node node = rootNode.getFirstChild();
        Element ele = null;
        String attValue = null;
        while (node != null) {
            if ( (node.getNodeType() == Node.ELEMENT_NODE) && 
                 (node.getNamespaceURI().equals(STD_XSD_URI)) &&
                 (node.getLocalName().equals("simpleType") || node.getLocalName().equals("complexType")) ) {
                ele = (Element)node;
                attValue = ele.getAttribute("name");
                if ( attValue != null && attValue.length() > 0 && attValue.equals(typeName.substring(typeName.indexOf(':') + 1)) ) {
                    return node;
                }
            }
            node = node.getNextSibling();
        }
        return null;
    }
    /**
     * Adds the elements of the sequence's particles directly to parent, in order. Nested
     * sequences, choices and groups are therefore flattened into one level instead of getting
     * nodes of their own, and any other children are skipped.
     */
    public static void getXSDSequence(XTTTreeNodeInterface parent, Node sequenceNode, Node rootNode) {
        // 获取 sequence 节点下的定义信息，可能出现的标记有：element,group,choice,sequence，
        // 根据各个标记的定义信息，添加相应的节点相节点树中
        Node node = sequenceNode.getFirstChild();
        String localname = null;
        while ( node != null ) {
            if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                 if ( node.getNamespaceURI().equals(STD_XSD_URI) ) {
                    localname = node.getLocalName();
                    if ( localname == null || localname.length() <= 0 ) {
                        node = node.getNextSibling();	
                        continue;
                    }
                    if (localname.equals("element")) {
                        getXSDElement(parent,(Element)node,rootNode);
                    } else if (localname.equals("group")){
                        getXSDGroup(parent,node,rootNode);
                    } else if (localname.equals("choice")){
                        getXSDChoice(parent,node,rootNode);
                    } else if (localname.equals("sequence")){
                        getXSDSequence(parent,node,rootNode);
                    } 
                 }
            }
            node = node.getNextSibling(); 
        }


    }
    /**
     * Simple content is walked exactly like complex content.
     */
    public static void getXSDSimpleContent(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        getXSDComplexContent(parent,curnode,rootNode);
    }
    /**
     * Attributes declared directly here come first, then each restriction or extension child adds
     * its content to the same parent.
     */
    public static void getXSDComplexContent(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        // 获取限制、扩展的标记信息，根据限制、扩展的定义信息，添加相应的节点相节点树中
          getXSDAttribute(parent,curnode,rootNode);
          Node node = curnode.getFirstChild();
          String localname = null;
          while ( node != null ) {
              if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                   if ( node.getNamespaceURI().equals(STD_XSD_URI) ) {
                      localname = node.getLocalName();
                      if ( localname == null || localname.length() <= 0 ) {
                          node = node.getNextSibling();	
                          continue;
                      }
                      if (localname.equals("restriction")) {
                          getXSDRestriction(parent,node,rootNode);
                      } else if (localname.equals("extension")){
                          getXSDExtension(parent,node,rootNode);
                      } 
                 }
              }
              node = node.getNextSibling(); 
          }
    }
    /**
     * Only the restriction's own attributes and particles are listed; its base type is never
     * looked up.
     */
    public static void getXSDRestriction(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        // 获取 restriction 节点下的定义信息，可能出现的标记有：all,choice,sequence，group，
        // 根据各个标记的定义信息，添加相应的节点相节点树中
        getXSDAttribute(parent,curnode,rootNode);
        Node node = curnode.getFirstChild();
        String localname = null;
        while ( node != null ) {
            if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                 if ( node.getNamespaceURI().equals(STD_XSD_URI) ) {
                    localname = node.getLocalName();
                    if ( localname == null || localname.length() <= 0 ) {
                        node = node.getNextSibling();	
                        continue;
                    }
                    if (localname.equals("all")) {
                        getXSDAll(parent,node,rootNode);
                    } else if (localname.equals("choice")){
                        getXSDChoice(parent,node,rootNode);
                    } else if (localname.equals("sequence")){
                        getXSDSequence(parent,node,rootNode);
                    } else if (localname.equals("group")){
                        getXSDGroup(parent,node,rootNode);
                    } 
               }
            }
            node = node.getNextSibling(); 
        }
    }
    /**
     * Inherited content comes before the extension's own particles. The order is its attributes,
     * then everything the base complexType yields, then its own all, choice, sequence or group.
     * The base node is fed back into this method as if it were an extension, which is why
     * complexContent and simpleContent are handled below.
     */
    public static void getXSDExtension(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        // 获取 extension 节点下的定义信息，可能出现的标记有：all,choice,sequence,group，
        // 根据各个标记的定义信息，添加相应的节点相节点树中；base 复杂类型继承的属性和子元素在属性之后、子元素之前加入
        getXSDAttribute(parent,curnode,rootNode);
        // When a complexType node arrives through the recursion, it has no base attribute, so
        // getAttribute returns an empty string. getXSDType then finds nothing, which ends the
        // chain; a simpleType base is not walked.
        Node base = getXSDType(curnode,((Element)curnode).getAttribute("base"),rootNode);
        if ( base != null && base.getLocalName().equals("complexType") )
            getXSDExtension(parent,base,rootNode);
        Node node = curnode.getFirstChild();
        String localname = null;
        while ( node != null ) {
            if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                 if ( node.getNamespaceURI().equals(STD_XSD_URI) ) {
                    localname = node.getLocalName();
                    if ( localname == null || localname.length() <= 0 ) {
                        node = node.getNextSibling();	
                        continue;
                    }
                    if (localname.equals("all")) {
                        getXSDAll(parent,node,rootNode);
                    } else if (localname.equals("choice")){
                        getXSDChoice(parent,node,rootNode);
                    } else if (localname.equals("sequence")){
                        getXSDSequence(parent,node,rootNode);
                    } else if (localname.equals("group")){
                        getXSDGroup(parent,node,rootNode);
                    } else if (localname.equals("complexContent") || localname.equals("simpleContent")){
                        getXSDComplexContent(parent,node,rootNode); // the content of a base type
                    }
               }
            }
            node = node.getNextSibling(); 
        }
    }
    /**
     * With a ref, the global group of that name (prefix ignored) is walked instead. If none
     * exists, curnode becomes null and nothing is added.
     */
    public static void getXSDGroup(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        // 获取 group 节点下的定义信息，可能出现的标记有：all,choice,sequence，
        // 根据各个标记的定义信息，添加相应的节点相节点树中；group ref 取名称对应的全局 group 定义
        String[] refAttr = getNodeAttributes(curnode,"ref");
        if ( refAttr != null )
            curnode = getXSDRef(curnode,refAttr[1],rootNode);
        Node node = curnode == null ? null : curnode.getFirstChild();
        String localname = null;
        while ( node != null ) {
            if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                 if ( node.getNamespaceURI().equals(STD_XSD_URI) ) {
                    localname = node.getLocalName();
                    if ( localname == null || localname.length() <= 0 ) {
                        node = node.getNextSibling();	
                        continue;
                    }
                    if (localname.equals("all")) {
                        getXSDAll(parent,node,rootNode);
                    } else if (localname.equals("choice")){
                        getXSDChoice(parent,node,rootNode);
                    } else if (localname.equals("sequence")){
                        getXSDSequence(parent,node,rootNode);
                    } 
               }
            }
            node = node.getNextSibling(); 
        }
    }
    /**
     * Adds each xsd element child in document order; XSD allows only elements, besides annotation,
     * inside all.
     */
    public static void getXSDAll(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        // 获取 all 节点下的定义信息，出现的标记只有：element，根据element的定义信息，
        // 添加相应的节点相节点树中
        Node node = curnode.getFirstChild();
        Element ele = null;
        String attValue = null;
        while (node != null) {
            if ( (node.getNodeType() == Node.ELEMENT_NODE) && 
                 (node.getNamespaceURI().equals(STD_XSD_URI)) &&
                 (node.getLocalName().equals("element")) ) {
                getXSDElement(parent,(Element)node,rootNode);
            }
            node = node.getNextSibling();
        }
    }
    /**
     * Represents a choice by its first non-annotation alternative only: for a choice of a then b,
     * only a is added. That alternative is dispatched the way a sequence member is.
     */
    public static void getXSDChoice(XTTTreeNodeInterface parent, Node curnode, Node rootNode) {
        // 获取 choice 节点下第一个合适的定义，可能出现的标记有：element,group,choice,sequence，
        // 根据该标记的定义信息，添加相应的节点相节点树中
       Node node = getSuitableFirstSubElement((Element)curnode);
       if ( node == null )
            return ;
       if ( !node.getNamespaceURI().equals(STD_XSD_URI) )
            return ;
       String localname = node.getLocalName();
       if ( localname == null || localname.length() == 0 ) 
            return ;
       if (localname.equals("element")) {
           getXSDElement(parent,(Element)node,rootNode);
       } else if (localname.equals("group")){
           getXSDGroup(parent,node,rootNode);
       } else if (localname.equals("choice")){
           getXSDChoice(parent,node,rootNode);
       } else if (localname.equals("sequence")){
           getXSDSequence(parent,node,rootNode);
       }
    }
    /**
     * Same search as getXSDType, but over global attributeGroup declarations.
     */
    public static Node getXSDRefAttributeGroup(Node e, String attributeGroupName, Node rootNode) {
        Node node = rootNode.getFirstChild();
        Element ele = null;
        String attValue = null;
        while (node != null) {
            if ( (node.getNodeType() == Node.ELEMENT_NODE) && 
                 (node.getNamespaceURI().equals(STD_XSD_URI)) &&
                 (node.getLocalName().equals("attributeGroup")) ) {
                ele = (Element)node;
                attValue = ele.getAttribute("name");
                if ( attValue != null && attValue.length() > 0 && attValue.equals(attributeGroupName.substring(attributeGroupName.indexOf(':') + 1)) ) {
                    return node;
                }
            }
            node = node.getNextSibling();
        }
        return null;
    }
    public static Node getXSDRef(Node e, String refName, Node rootNode) {
        /* 在根节点的直接子节点中查找名称为 refName（不计前缀）的 element 定义节点，
         * 找到定义节点后返回定义节点，如果没有找到返回null
         */
        Node node = rootNode.getFirstChild();
        Element ele = null;
        String attValue = null;
        while (node != null) {
            // Matching e's local name lets one search serve element, attribute and group
            // references, and each finds only its own kind of declaration.
            if ( (node.getNodeType() == Node.ELEMENT_NODE) && 
                 (node.getNamespaceURI().equals(STD_XSD_URI)) &&
                 (node.getLocalName().equals(e.getLocalName())) ) { // element, attribute or group, as e
                ele = (Element)node;
                attValue = ele.getAttribute("name");
                if ( attValue != null && attValue.length() > 0 && attValue.equals(refName.substring(refName.indexOf(':') + 1)) ) {
                    return node;
                }
            }
            node = node.getNextSibling();
        }
        return null;
    }
    /**
     * Looks the attribute up by node name. Returns null when the node has no attributes or lacks
     * attName, so callers check for null before reading index 1.
     */
    public static String[] getNodeAttributes(Node node,String attName) {
        // 获取节点中指定属性的内容
        String[] values = new String[2];
        if ( node.hasAttributes() ) {
            NamedNodeMap nnm = node.getAttributes();
            Attr attr = (Attr)nnm.getNamedItem(attName);
            if ( attr != null ) {
                values[0] = attr.getName();
                values[1] = attr.getValue();
            } else
                values = null;
        } else
            values = null;
        return values;
     }
    /**
     * Foreign-namespace elements and text are skipped as well, so the result is an xsd element
     * other than annotation, or null.
     */
    public static Element getSuitableFirstSubElement(Element parent) {
        // 获取父节点下合适的第一个子节点 ，将节点中 <annotation> 节点忽略
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
             if ((node.getNodeType() == Node.ELEMENT_NODE) && 
                 (node.getNamespaceURI().equals(STD_XSD_URI)) &&
                 !(node.getLocalName().equals("annotation")) ) {
                return (Element) node;
            }
        }
        return null;
    }
    /**
     * Unlike getSuitableFirstSubElement, returns the first element child of any namespace,
     * annotation included.
     */
    public static Element getFirstSubElement(Element parent) {
        // 获取父节点下的第一个子节点 
        NodeList list = parent.getChildNodes();
        int size = list.getLength();
        Node node = null;
        for (int i = 0; i < size; i++) {
            node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }
    /**
     * Adds one QueryElement for an xsd element declaration and expands its type beneath it. Any
     * other node is ignored silently, so callers may pass any child.
     */
    public static void getXSDElement(XTTTreeNodeInterface parent, Element curelement, Node rootNode) {
     QueryElement child = null;
     String localname = curelement.getLocalName();
     String a_name = null;
     String a_ref = null;
     String a_type = null;
     Node n_tmp = null;
     if ( curelement.getNamespaceURI() == null || curelement.getNamespaceURI().length() == 0 )
         return;
     if ( !curelement.getNamespaceURI().equals(STD_XSD_URI) )
         return;
     if ( localname == null || localname.length() == 0 )
         return;			
     if ( !localname.equals("element") ) 
         return ;  
     child = new QueryElement();
     a_name = curelement.getAttribute("name");
     // Without a name, the declaration must be a ref. curelement switches to the global
     // declaration, so that declaration's name and type are used below; an unresolved ref adds
     // nothing.
     if ( a_name == null || a_name.length()==0 ) {
         a_ref = curelement.getAttribute("ref");
         if ( a_ref == null || a_ref.length() == 0 )
             return ;
         n_tmp = getXSDRef(curelement,a_ref,rootNode);
         if ( n_tmp == null )
             return ;
         a_name = ((Element)n_tmp).getAttribute("name");
         curelement = (Element)n_tmp;
     }
     if ( a_name == null || a_name.length()==0 )
         return ;
     // This check runs before addChild, so an element already on the current path is omitted
     // entirely, not added as a leaf. Only names are compared, so a nested element sharing an
     // ancestor's name is skipped even when its declaration differs.
     if ( stack.indexOf(a_name) >= 0 ) 
	     return ; //说明元素的定义存在递归定义
     child.setXSDLocalName(a_name);
     parent.addChild(child);
     // Every return after this push pops first; otherwise later elements with this name would be
     // dropped.
     stack.push(a_name);
     a_type = curelement.getAttribute("type");
     Element typeElement = null;
     if ( a_type != null && a_type.length() > 0 ) {
         // Only the literal prefix xsd: marks a built-in type, leaving the element as a leaf. A
         // type such as xs:string goes to getXSDType, which ends with the same leaf unless the
         // schema declares a global type named string.
         if ( a_type.startsWith("xsd:") ) {
             stack.pop();
             return;
         }
         typeElement = (Element)getXSDType(curelement,a_type,rootNode);
    } else {
         // With no type attribute, the anonymous type is the first non-annotation child. Any kind
         // other than complexType leaves the element as a leaf.
         typeElement = getSuitableFirstSubElement(curelement);	
     }
     if ( typeElement != null ) {
         String type = typeElement.getLocalName();
         if ( type.equals("complexType") ) {
             // Attributes are gathered from all of the complexType's direct children, so they
             // precede child elements in the tree.
             getXSDAttribute(child,typeElement,rootNode);
             // Only the first non-annotation child decides the content; for a type with only
             // attributes, that child matches no branch.
             Element typeChild = getSuitableFirstSubElement(typeElement); 
             if ( typeChild != null ) {
                 String typeChildName = typeChild.getLocalName();
                 if ( !typeChild.getNamespaceURI().equals(STD_XSD_URI) || 
                       typeChildName == null || localname.length() == 0 ) {
                    
                 } else if (typeChildName.equals("simpleContent")) {
                     getXSDSimpleContent(child,typeChild,rootNode);
                 } else if (typeChildName.equals("complexContent")) {
                     getXSDComplexContent(child,typeChild,rootNode);
                 } else if (typeChildName.equals("group")) {
                     getXSDGroup(child,typeChild,rootNode);
                 } else if (typeChildName.equals("all")) {
                     getXSDAll(child,typeChild,rootNode);
                 } else if (typeChildName.equals("choice")) {
                     getXSDChoice(child,typeChild,rootNode);
                 } else if (typeChildName.equals("sequence")) {
                     getXSDSequence(child,typeChild,rootNode);
                 }
             }
         } 
     }
     // Removes this name again so siblings and other branches may still expand an element of the
     // same name.
     stack.pop();
     return ;
    }
}
