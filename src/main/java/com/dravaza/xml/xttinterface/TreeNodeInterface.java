/*
 * Declares what a tree node supplies for display: an icon, a text label and a frozen flag.
 */
package com.dravaza.xml.xttinterface;

import javax.swing.ImageIcon;

public interface TreeNodeInterface {

    public ImageIcon getImageIcon();

    public String toString();

    public boolean isFreeze();

} /* end of interface TreeNodeInterface */
