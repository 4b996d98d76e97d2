/*
 * Builds a Swing tree of XSDDTDDisabledTreeNode objects from a DTD file. getTreeNode(String)
 * parses the whole file in memory through DTDParser, with this object as its handle. elementDecl,
 * attListDecl and setRoot store the declarations and the root element that the rest of the class
 * reads. organize puts each element's attributes first among its children. The private getTreeNode
 * then expands every declaration into a subtree, sharing a stack of ancestor names with
 * copyElement that stops any name already on the current path.
 */
package com.dravaza.misc;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.importxsddtd.dtd.AttListDecl;
import com.dravaza.importxsddtd.dtd.DTDParser;
import com.dravaza.importxsddtd.dtd.ParseException;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.Cursor;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class DTDHandler
{
    private Vector          elements    = new Vector();;
    private Vector          attrlists   = new Vector();;
    private QueryElement rootQE      = null;

    public void attListDecl(AttListDecl list)
    {
        attrlists.add(list);
    }

    public void elementDecl(QueryElement e)
    {
        elements.add(e);
    }

    private boolean isRecursive(Stack s, String name)
    {
        if (s.indexOf(name) < 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Gives dest shallow copies of src's children: element children by local name only, attributes
     * by name and value. Each level is therefore refilled from its own declaration when
     * getTreeNode reaches it. A src without children leaves both dest and the stack unchanged.
     */
    private void copyElement(QueryElement dest, QueryElement src, Stack stack)
    {
        Vector v = src.getChildren();
        if (v == null || v.size() == 0)
            return;
        stack.push(dest.getLocalName());

        XTTTreeNodeInterface child = null;
        QueryElement         e     = null;
        Attribute      a     = null;

        for (Enumeration items = v.elements(); items.hasMoreElements();)
        {
            child = (XTTTreeNodeInterface) items.nextElement();

            if (child instanceof QueryElement)
            {
                e = (QueryElement) child;

                // dest's name is on the stack here. So with path a and a declaration b that lists
                // a, copying into b checks against [a, b] and drops a.
                if (isRecursive(stack, e.getLocalName()) == false)
                {
                    dest.addChild(new QueryElement(e.getLocalName()));
                }
            }
            else if (child instanceof Attribute)
            {
                a = (Attribute) child;
                dest.addChild(new Attribute(a.getName(), a.getValue()));
            }
        }

        stack.pop();
    }

    /**
     * Shows an error dialog and returns null when the file cannot be read or parsed. Otherwise the
     * root node holds one subtree per stored declaration, in declaration order.
     */
    public XSDDTDDisabledTreeNode getTreeNode(String filename)
    {
        System.out.println("start parse " + new Date());
        FileInputStream  in = null;
        try
        {
            in                 = new FileInputStream(filename);
            int size           = in.available();
            byte[] ba          = new byte[size];
            in.read(ba);

            DTDParser parser = new DTDParser( new ByteArrayInputStream(ba) );
            parser.setHandle(this);
            parser.parse();
            parser = null;
            in.close();
        }
        catch (IOException ioe)
        {
            XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            GuiUt.showErrorDlg(XTTFrame.frame, ioe.getMessage(), null);
            return null;
        }
        catch(ParseException pe)
        {
            XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            GuiUt.showErrorDlg(XTTFrame.frame, pe.getMessage(), null);
            return null;
        }
        finally
        {
            DbaObject.close(in);
        }
        System.out.println("start organize " + new Date());
        // Runs before the trees are built, so the inserted attributes become the first child
        // nodes.
        organize();

        XSDDTDDisabledTreeNode root = new XSDDTDDisabledTreeNode(rootQE);
        XSDDTDDisabledTreeNode node = null;
        QueryElement         e    = null;
        int size = elements.size();
        for(int i=0; i<size;i++)
        {
            e = (QueryElement)elements.elementAt(i);
            node = getTreeNode(e, 0, new Stack());
            // Null means memory ran out while building that subtree; the subtrees already added
            // are returned as they stand.
            if(node==null)
                break;
            root.add(node);
        }
        return root;
    }

    /**
     * Adds one node per attribute and per child element, in child order. Each child element is
     * filled from the declaration of the same name and expanded one level deeper. A child whose
     * name is already on the ancestor path is removed from current instead.
     */
    private XSDDTDDisabledTreeNode getTreeNode(QueryElement current, int scope, Stack stack)
    {
        try
        {
	       XSDDTDDisabledTreeNode treeNode = new XSDDTDDisabledTreeNode(current);
          current.setDefaultMutableTreeNode(treeNode);
	       stack.push(current.getLocalName());

	       Vector v = current.getChildren();
	       if (v != null)
	       {
                XTTTreeNodeInterface child = null;
                QueryElement         e     = null;
                QueryElement         found = null;

                // Iterates over a copy because current.remove may shrink the children vector
                // mid-loop, which would make a live enumeration skip the next child.
                for (Enumeration items = ((Vector) v.clone()).elements(); items.hasMoreElements();)
		      {
                    child = (XTTTreeNodeInterface) items.nextElement();

        			if (child instanceof Attribute)
		            {
                        treeNode.add(new XSDDTDDisabledTreeNode(child));
                    }
        			else if (child instanceof QueryElement)
		            {
                        e = (QueryElement) child;

                        if (isRecursive(stack, e.getLocalName()))
                        {
                            // cut as the tree shows it
                            current.remove(e);
				continue;
                        }

                        // search this statement of element.
                        found = searchElement(e.getLocalName());
                        if (found != null)
				copyElement(e,found,stack);

                        treeNode.add(getTreeNode(e, scope + 1, stack));
                    }
                }
            }

	       stack.pop();
	       return treeNode;
        }
        catch(OutOfMemoryError e)
        {
            XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            GuiUt.showErrorDlg(XTTFrame.frame, e.getMessage(), null);
            return null;
        }
    }

    public void setRoot(QueryElement qe)
    {
        rootQE = qe;
    }

    /**
     * Exact name match; with duplicate declarations the earliest wins, and no match gives null.
     */
    private QueryElement searchElement(String name)
    {
        if(elements==null || elements.size()==0)
            return null;

        QueryElement e=null;
        String             n=null;
        int                s=elements.size();

        for (Enumeration items = elements.elements(); items.hasMoreElements();)
        {
            e = (QueryElement)items.nextElement();
            n = e.getLocalName();
            if(n.compareTo(name)==0)
            {
    			return e;
            }
        }
        return null;
    }

    /**
     * Inserts the attributes of every matching attribute list at the front of the element's
     * children, keeping each list's order. Because index restarts at 0 for each list, a later list
     * goes first: lists [x, y] then [z] give z, x, y before the original children.
     */
    private void organize()
    {
	    Vector children = null;
	    int       size     = 0;
	    Enumeration items = null;
	    int       index  = 0;

	    String name = null;
	    QueryElement     e    = null;
	    QueryElement     e2   = null;
	    QueryElement     spare= null;
	    AttListDecl  a    = null;
	    int elementCount = elements.size();
	    int attrCount    = attrlists.size();

	    for(int j=0; j<elementCount; j++)
	    {
            e = (QueryElement)elements.elementAt(j);
            name = e.getLocalName();

            for(int i=0; i<attrCount; i++)
            {
                a = (AttListDecl)attrlists.elementAt(i);

                if(a.isEqual(name))
                {
                    // 将Attr插入 element children, 排在前面.
                    index=0;
                    items = a.getAttributes();
			        while(items.hasMoreElements())
					    e.addChildAt((XTTTreeNodeInterface)items.nextElement(), index++);
                }
            }
        }
    }
}
