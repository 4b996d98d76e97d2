/*
 * Metal combo box UI whose popup keeps the position and height Swing computes but takes its width
 * from getPopupSize, so the list may be wider than the box.
 */
package com.dravaza.ut.comp;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box UI whose popup takes the width SteppedComboBox.getPopupSize() gives.
 */
public class SteppedComboBoxUI extends MetalComboBoxUI
{
	protected ComboPopup createPopup()
	{
		return new BasicComboPopup(comboBox)
		{
			protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
			{
				return super.computePopupBounds(px, py, getPopupSize().width, ph);
			}
		};
	}

	/**
	 * The combo box must be a SteppedComboBox, or this cast throws.
	 */
	protected Dimension getPopupSize()
	{
		return ((SteppedComboBox) comboBox).getPopupSize();
	}
}
