package com.dravaza.xml.xtt.tree;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XMLTreeCellRenderer;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class represents a generic tree for XTT, built from the given topmost node.
 */
public class XTTTree extends JTree
{	    
  /**
   * only constructor for the XTTTree object.
   * @param root  the root Template the tree is built from
   */
  public XTTTree(Template root)
  {
    DefaultMutableTreeNode rootNode = null;
    // load the tree
    rootNode = getShortTree(root);
    DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    setModel(treeModel);
    // A non-null tooltip text registers the tree with the ToolTipManager. Without it,
    // getToolTipText(MouseEvent) would never be asked.
    setToolTipText("");
    TreeUI treeUI = this.getUI();   
    if (treeUI instanceof MetalTreeUI )
    {
      MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
      ImageIcon icon = null;
      // use custom expand/collapse icons
      icon = XMLImageResource.getResource(this.getClass(), "/xmlimages/minus.gif");
      mTreeUI.setExpandedIcon(icon);
      icon = XMLImageResource.getResource(this.getClass(), "/xmlimages/plus.gif");
      mTreeUI.setCollapsedIcon(icon);
    }
    // draw angled lines between the nodes
    putClientProperty("JTree.lineStyle", "Angled");
    this.setShowsRootHandles(true);
    this.setCellRenderer(new XMLTreeCellRenderer());
    this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // expand and select the first row
    TreePath aTreePath = this.getPathForRow(0);
    this.expandPath(aTreePath);
    this.setSelectionPath(aTreePath);
  }

  public String getToolTipText(MouseEvent mEvt)
  {		
    if (getRowForLocation(mEvt.getX(), mEvt.getY()) == -1)
    {
      // Outside any row this returns null, so no tooltip is shown.
      return null;
    }
    TreePath curPath = getPathForLocation(mEvt.getX(), mEvt.getY());
    // Every user object must implement XTTTreeNodeInterface, or this cast throws.
    return ((XTTTreeNodeInterface)((DefaultMutableTreeNode)(curPath.getLastPathComponent())).getUserObject()).getToolTipText();    
  }
  
  /**
   * recursive routine that loops through the tree and all it's children and construct and returns appropriate
   * DefaultMutableTreeNodes.
   */
  private DefaultMutableTreeNode getTree(XTTTreeNodeInterface current)
  {
    // constructs a new DefaultMutableTreeNode wrapping the current node.
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(current);
    // Unlike getShortTree, the current node is neither shortened nor linked back to its tree node.
    // Only its children are.
    DefaultMutableTreeNode childNode = null;
    Vector v = current.getChildren();
    if (v == null)
    {
      return treeNode;
    }
    int size = v.size();
    // loop through the vector of children, and add their shortened subtrees.
    for (int i= 0; i <  size; i++ )
    {
      // recursive call
      childNode = getShortTree((XTTTreeNodeInterface)v.elementAt(i));
      if (childNode != null)
      {
        treeNode.add(childNode);
      }
    }
    return treeNode;
  }
	
	/**
	 * gets the XSDTree hierarchy
	 * @param current the current XTTTreeNodeInterface
	 * @return XSDDTDDisabledTreeNode the tree
	 */
	public static XSDDTDDisabledTreeNode  getXSDTree(XTTTreeNodeInterface current)
	{
		// shorten returns the node to display, or null to drop it together with its whole subtree.
		// Children are then read from the shortened node.
		XTTTreeNodeInterface shorten = current.shorten();
		if (shorten == null)
		{
			return null;
		}
		current = shorten;
		
		// constructs a new disabled tree node
		XSDDTDDisabledTreeNode treeNode = new XSDDTDDisabledTreeNode(current);
		// This links the model node back to the tree node that displays it, here a disabled XSD
		// node.
		current.setDefaultMutableTreeNode(treeNode);
		XSDDTDDisabledTreeNode childNode = null;
		Vector v = current.getChildren();
		// Null children mean a leaf.
		if (v == null)
		{
			return treeNode;
		}
		int size = v.size();
		for (int i= 0; i <  size; i++ )
		{
			childNode = getXSDTree((XTTTreeNodeInterface)v.elementAt(i));
			if (childNode != null)
			{	
				treeNode.add(childNode);
			}
		}
		return treeNode;
	}

  /**
   * shortens the whole tree, this will perform removing unnecessary, undisplayable nodes on the tree.
   * this will perform internal checks to determine whether the node in question has a place in the tree.
   * @param current the current XTTTreeNodeInterface
   * @return the DefaultMutableTreeNode for the current XTTTreeNodeInterface
   */
  public static DefaultMutableTreeNode getShortTree(XTTTreeNodeInterface current)
  {
    // determines whether a short tree is appropriate
    XTTTreeNodeInterface shorten = current.shorten();
    if (shorten == null)
    {
      return null;
    }
    // From here on the shortened node is wrapped, linked and walked, not the one passed in.
    current = shorten;

    // constructs a new DefaultMutable XTT enabled treenode
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(current);
    // The model node keeps a reference to its Swing node, so each call relinks it to the newest
    // tree.
    current.setDefaultMutableTreeNode(treeNode);
    DefaultMutableTreeNode childNode = null;
    Vector v = current.getChildren();
    if (v == null)
    {
      return treeNode;
    }
    int size = v.size();
    for (int i= 0; i <  size; i++ )
    {
      childNode = getShortTree((XTTTreeNodeInterface)v.elementAt(i));
      if (childNode != null)
      {
        treeNode.add(childNode);
      }
    }
    return treeNode;
  }	
}
