/*
 * Base tree node labelled by getText, not editable by default, that builds a greyed icon for
 * disabled display once and caches it.
 */
package com.dravaza.tree;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractDmMutableTreeNode extends DefaultMutableTreeNode implements DmTreeNodeInterface {

	private ImageIcon disableIcon=null;

	public boolean isEditable(){
		return false;
	}
	
	public ImageIcon getDisableImageIcon() {
			if (disableIcon==null) {
				ImageIcon icon=getImageIcon();
				// setImage changes the very icon object getImageIcon returned, and that object is
				// what gets cached; getImageIcon must not return null here.
				icon.setImage(GrayFilter.createDisabledImage(icon.getImage()));
				disableIcon=icon;
			}
		return disableIcon;
	}

	public String toString(){
		return getText();
	}
}
