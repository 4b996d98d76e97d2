/*
 * Extends the basic node contract with its own parent and children links, kept alongside a Swing
 * DefaultMutableTreeNode set through setDefaultMutableTreeNode, plus text output, display panels
 * and a popup menu.
 */
package com.dravaza.xml.xttinterface;

import com.dravaza.xml.node.display.AbstractDisplayPanel;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public interface XTTTreeNodeInterface extends TreeNodeInterface {

    public void setDefaultMutableTreeNode(DefaultMutableTreeNode node);

    public void refresh();

    public String getToolTipText();

    /**
     * Raw Vector, so the element type is not checked by the compiler and callers must cast each
     * element.
     */
    public Vector getChildren();

    public void addChild(XTTTreeNodeInterface node);

    public void remove(XTTTreeNodeInterface node);

    public XTTTreeNodeInterface getParent();

    public void setParent(XTTTreeNodeInterface parent);

    public void addNextSibling(XTTTreeNodeInterface node);

    public void setChildren(Vector children);

    public XTTTreeNodeInterface shorten();

    public AbstractDisplayPanel[] getDisplayComponent();

    public void getAttributes();

    public DefaultMutableTreeNode getDefaultMutableTreeNode();

    public String write(int depth);

    /**
     * Returns nothing and takes a caller-supplied Vector, so the caller creates the Vector and
     * reads the results from it afterwards.
     */
    public void findInvalidNode(Vector invalidNodes);

    public void buildLinkDataVector(Vector linkDataVect);

    public boolean isExpand();

    public void setExpand(boolean b);

    public ImageIcon getDisabledImageIcon();

    public XTTTreeNodeInterface duplicateSelf();
    
    public void showPopup(MouseEvent e);
    
    public int getTabbedIndex(String tabName);
    
} /* end of interface XTTTreeNodeInterface */
