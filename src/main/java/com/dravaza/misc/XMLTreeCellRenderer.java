/*
 * Draws each tree cell as one reused panel holding an icon label on the left and a padded text
 * label, with normal and selection colors taken from a throwaway JTable. In the default mode, the
 * node's user object supplies the icon and a freeze flag that grays unselected text. In XSD mode
 * only nodes at level 1, the direct children of the root, are enabled. Deeper nodes get the
 * disabled icon, gray text and no selection highlight.
 */
package com.dravaza.misc;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.xml.xttinterface.TreeNodeInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class XMLTreeCellRenderer extends DefaultTreeCellRenderer
{
	private Color           background   = null;
	private Color           foreground   = null;
	private Color           selectionBackground = null;
	private Color           selectionForeground = null;
	private JPanel          comp         = new JPanel(new BorderLayout(2,2));
	private JPanel          tcomp        = new JPanel(new BorderLayout());
	private JLabel          text         = new JLabel();
	private JLabel          icon         = new JLabel();
	private int             length       = 0;
	private boolean         isXSD        = false;
	
	public XMLTreeCellRenderer()
	{
		this(false);
	}
	
	public XMLTreeCellRenderer(boolean isXSD)
	{
		super();
			this.isXSD = isXSD;
			// Created only to read its default colors; it is never shown.
			JTable temp = new JTable();
			background  = temp.getBackground();
			foreground  = temp.getForeground();
			selectionBackground = temp.getSelectionBackground();
			selectionForeground = temp.getSelectionForeground();
			tcomp.add(text,BorderLayout.CENTER);
			comp.setBackground(Color.white);
			comp.add(icon, BorderLayout.WEST);
			comp.add(tcomp, BorderLayout.CENTER);
	}
	
	public Component getTreeCellRendererComponent(JTree tree,
								 Object value,
								 boolean sel,
								 boolean expanded,
								 boolean leaf,
								 int row,
								 boolean hasFocus)
	{
		if(isXSD==false)
		{
			// Default mode expects a DefaultMutableTreeNode whose user object, when not null,
			// implements TreeNodeInterface.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			TreeNodeInterface object = null;
			object = (TreeNodeInterface)node.getUserObject();		
			boolean isFreeze = false;
			
			if(object!=null)
			{
				icon.setIcon( object.getImageIcon() );
				isFreeze     = object.isFreeze();
			}
			
			text.setText(" "+value.toString()+" ");
			text.setHorizontalAlignment(text.LEFT);
			text.setBorder(null);
			
			if(sel)
			{
				tcomp.setBackground(selectionBackground);
				text.setForeground(selectionForeground);
			}
			else
			{
				tcomp.setBackground(background);
				
				// Freeze only affects unselected cells; a selected frozen node still uses the
				// selection colors.
				if(isFreeze)
				{
					text.setForeground(Color.gray);
				}
				else
					text.setForeground(foreground);
			}
			
			length = text.getText().length();
			if(length> comp.getWidth())  
				comp.setSize(length,comp.getHeight());
			
			comp.revalidate();
			comp.repaint();
		}
		else
		{
			XSDDTDDisabledTreeNode node = (XSDDTDDisabledTreeNode)value;
			// Sets the enabled state on the node itself each time it is painted, so its level
			// alone decides it. With DTDHandler's tree, this enables only the top-level
			// declarations.
			if(node.getLevel()==1)
				node.setEnabled(true);
			else
				node.setEnabled(false);
			
			XTTTreeNodeInterface object = null;
			object = (XTTTreeNodeInterface)node.getUserObject();
			boolean isFreeze = false;
			
			if(object!=null)
			{
				if(node.isEnabled())
				{
					icon.setIcon(object.getImageIcon());
					isFreeze = false;
				}
				else
				{
					icon.setIcon(object.getDisabledImageIcon());
					isFreeze = true;
				}
			}
			
			text.setText(" " + value.toString() + " ");
			text.setHorizontalAlignment(text.LEFT);
			text.setBorder(null);
			
			// Checked before sel so a disabled node never shows as selected.
			if(isFreeze)
			{
				tcomp.setBackground(background);
				text.setForeground(Color.gray);
			}
			else if(sel)
			{
				tcomp.setBackground(selectionBackground);
				text.setForeground(selectionForeground);
			}
			else
			{
				text.setForeground(foreground);
				tcomp.setBackground(background);
			}
			
			length = text.getText().length();
			if(length> comp.getWidth())  
				comp.setSize(length,comp.getHeight());
			
			comp.revalidate();
			comp.repaint();
		}
		
		// The same panel is returned for every cell, so each call sets its text and colors anew.
		return comp;
	}
}
