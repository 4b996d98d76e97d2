/*
 * Fixed-size toggle button that shows one icon when selected and another when not.
 */
package com.dravaza.ut.comp;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class ImageToggleButton extends JToggleButton
{
	private ImageIcon releasedImageIcon;

	private ImageIcon pressedImageIcon;

	public ImageToggleButton(Dimension d, ImageIcon released, ImageIcon pressed)
	{
		try
		{
			setPreferredSize(d);
			setMinimumSize(d);
			setMaximumSize(d);
			releasedImageIcon = released;
			pressedImageIcon = pressed;
			setFocusPainted(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * The icon follows isSelected() after the super call. No icon shows until the first
	 * setSelected call, because the constructor only stores both icons.
	 */
	public void setSelected(boolean b)
	{
		super.setSelected(b);
		if(isSelected())
		{
			setIcon(pressedImageIcon);
		}
		else
		{
			setIcon(releasedImageIcon);
		}
		revalidate();
		repaint();
	}
}
