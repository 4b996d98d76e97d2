/*
 * A DefaultMutableTreeNode with an extra enabled flag, which defaults to true in every shorter
 * constructor. The flag does not stop Swing from selecting the node, but the import dialog reads
 * it to decide whether OK may be pressed.
 */
package com.dravaza.importxsddtd;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * 可禁用的Tree结点
 */
public class XSDDTDDisabledTreeNode extends DefaultMutableTreeNode
{
    protected boolean enabled;

    public XSDDTDDisabledTreeNode()
    {
        this(null, true, true);
    }


    public XSDDTDDisabledTreeNode(Object userObject)
    {
        this(userObject, true, true);
    }


    public XSDDTDDisabledTreeNode(Object userObject, boolean allowsChildren)
    {
        this(userObject, allowsChildren, true);
    }


    public XSDDTDDisabledTreeNode(Object userObject, boolean allowsChildren,
                                  boolean enabled)
    {
        super(userObject, allowsChildren);
        this.enabled = enabled;

    }


    public int getChildCount()
    {
        return super.getChildCount();
    }


    /**
     * A node counts as a leaf whenever it has no children, whatever allowsChildren says.
     */
    public boolean isLeaf()
    {
        return super.getChildCount() == 0;
    }


    /**
     * 定义结点是否可选择
     * @param enabled
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }


    public boolean isEnabled()
    {
        return enabled;
    }

}
