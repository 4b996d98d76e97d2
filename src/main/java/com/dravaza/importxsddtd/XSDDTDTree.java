/*
 * A single-selection JTree over a hidden root, so the root's children appear as the top rows with
 * expand handles. It swaps in custom plus and minus icons under the Metal look and feel and uses
 * XMLTreeCellRenderer for cell icons.
 */
package com.dravaza.importxsddtd;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XMLTreeCellRenderer;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * 概述: 导入XSD/DTD片段的树
 */
public class XSDDTDTree extends JTree
{
    private DefaultMutableTreeNode rootNode = null;
    private DefaultTreeModel treeModel = null;

    public XSDDTDTree(DefaultMutableTreeNode root)
    {
        rootNode = root;
        treeModel = new DefaultTreeModel(root);

        setRootVisible(false);
        setModel(treeModel);

        //for minus and plus bold look and feel

        TreeUI treeUI = getUI();

        // Other UIs keep their default icons. The icons are set on this UI instance only, so a
        // later updateUI would bring back Metal's defaults.
        if (treeUI instanceof MetalTreeUI)
        {
            MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
            ImageIcon icon = XMLImageResource.getResource(this.
                    getClass(), "/xmlimages/minus.gif");

            mTreeUI.setExpandedIcon(icon);
            icon = XMLImageResource.getResource(this.getClass(), "/xmlimages/plus.gif");
            mTreeUI.setCollapsedIcon(icon);

        }

        putClientProperty("JTree.lineStyle", "Angled");
        setShowsRootHandles(true);

        //icon renderer
        setCellRenderer(new XMLTreeCellRenderer(true));

        // Single selection keeps getSelectionPath to one path, which is what the import dialog's
        // OK handler reads.
        getSelectionModel().setSelectionMode(TreeSelectionModel.
                                             SINGLE_TREE_SELECTION);
    }
}
