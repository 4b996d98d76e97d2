package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Combo box whose popup can be wider than the box itself.
 */
public class SteppedComboBox extends JComboBox
{
	/**
	 * A value of 0, or one smaller than the box, makes getPopupSize use the box width.
	 */
	protected int popupWidth;

	private ActionListener listener = null;
	/**
	 * construct an empty SteppedComboBox with a default data model.
	 */
	public SteppedComboBox()
	{
		super();
		setUI(new SteppedComboBoxUI());
		popupWidth = 0;
		// Registered through super, because this class's addActionListener only stores one
		// delegate.
		super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
	}

	/**
	 * construct a SteppedComboBox that contains the elements in the specified model.
	 * @param aModel
	 */
	public SteppedComboBox(ComboBoxModel aModel)
	{
		super(aModel);
		setUI(new SteppedComboBoxUI());
		popupWidth = initPreferredWidth();
		super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
	}

	/**
	 * construct a SteppedComboBox that contains the elements in the array.
	 * @param items
	 */
	public SteppedComboBox(Object items[])
	{
		super(items);
		setUI(new SteppedComboBoxUI());
		popupWidth = initPreferredWidth();
		super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
	}

	/**
	 * construct a SteppedComboBox that contains the elements in the Vector.
	 * @param items
	 */
	public SteppedComboBox(Vector items)
	{
		super(items);
		setUI(new SteppedComboBoxUI());
		popupWidth = initPreferredWidth();
		super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#setModel(javax.swing.ComboBoxModel)
	 */
	public void setModel(ComboBoxModel model)
	{
		super.setModel(model);
		popupWidth = initPreferredWidth();
	}

	/**
	 * compute the popup width from the widest item
	 */
	private int initPreferredWidth()
	{
		int maxwidth = 0;
		int curwidth = 0;
		int size = getItemCount();
		FontMetrics fm = GuiUt.getFontMetrics();
		char ca[] = null;
		for (int i = 0; i < size; i++)
		{
			ca = getItemAt(i).toString().toCharArray();
			curwidth = fm.charsWidth(ca, 0, ca.length);
			maxwidth = curwidth > maxwidth ? curwidth : maxwidth;
		}
		// Widest item text plus 20 pixels, so items 80 and 120 wide give 140. Widths use GuiUt's
		// font metrics, not the box's font, and a null item throws here.
		return maxwidth + 20;
	}

	public Dimension getPopupSize()
	{
		Dimension size = getSize();
		// The popup is never narrower than the box, and its height is the box height.
		if (popupWidth < 1 || popupWidth < size.width)
		{
			popupWidth = size.width;
		}
		return new Dimension(popupWidth, size.height);
	}
	
	/**
	 * Replaces rather than adds: only the last listener is kept, and this_actionPerformed calls it
	 * after updating the tool tip.
	 */
	public void addActionListener(ActionListener l)
	{
		this.listener = l;
	}
	
	/**
	 * Must stay public so ReflectionAction can find it by name. The event is null when called from
	 * resetUI.
	 */
	public void this_actionPerformed(ActionEvent e)
	{
		Object obj = getSelectedItem();
		if(obj != null)
		{
			if(obj.toString().trim().length() > 0)
			{
				setToolTipText(getSelectedItem().toString());
			}
			else
			{
				setToolTipText(null);
			}
		}
		
		if(listener != null)
		{
			listener.actionPerformed(e);
		}		
	}
	
	/**
	 * Rebuilds the UI and refreshes the tool tip for the selected item.
	 */
	public void resetUI()
	{
		popupWidth = initPreferredWidth();
		setUI(new SteppedComboBoxUI());
		// The null event is passed on to the delegate listener as well.
		this_actionPerformed(null);
	}		
}
