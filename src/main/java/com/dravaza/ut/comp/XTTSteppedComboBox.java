/*
 * Combo box that sizes its popup to the widest item text plus 20 pixels, and passes action events
 * on only when the selection actually changes. Each constructor installs XTTSteppedComboBoxUI and
 * hands superclass action events to a ReflectionAction built with the name this_actionPerformed.
 * That method drops null or repeated selections, sets the tooltip to the item text, and then
 * forwards the event to the single listener stored by addActionListener.
 */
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
 * Combo box whose popup may be wider than the box itself.
 */
public class XTTSteppedComboBox extends JComboBox {
	/**
	 * Widest item text plus 20, or 0 for the empty constructor; getPopupSize raises it to at least
	 * the box width.
	 */
	protected int popupWidth;

	private ActionListener listener = null;

	private Object pre_selection = null;

	public XTTSteppedComboBox() {
		super();
		setUI(new XTTSteppedComboBoxUI());
		popupWidth = 0;
		super.addActionListener(new ReflectionAction(this,
				"this_actionPerformed"));
	}

	public XTTSteppedComboBox(ComboBoxModel aModel) {
		super(aModel);
		setUI(new XTTSteppedComboBoxUI());
		popupWidth = initPreferredWidth();
		super.addActionListener(new ReflectionAction(this,
				"this_actionPerformed"));
	}

	public XTTSteppedComboBox(Object[] items) {
		super(items);
		setUI(new XTTSteppedComboBoxUI());
		popupWidth = initPreferredWidth();
		super.addActionListener(new ReflectionAction(this,
				"this_actionPerformed"));
	}

	public XTTSteppedComboBox(Vector items) {
		super(items);
		setUI(new XTTSteppedComboBoxUI());
		popupWidth = initPreferredWidth();
		super.addActionListener(new ReflectionAction(this,
				"this_actionPerformed"));
	}

	public void setModel(ComboBoxModel model) {
		super.setModel(model);
		popupWidth = initPreferredWidth();
	}

	/**
	 * Measures each item's toString with the GuiUt font metrics, so items must be non-null. For
	 * example, items 40 and 65 pixels wide give 85, and an empty model gives 20.
	 */
	private int initPreferredWidth() {
		int maxwidth = 0;
		int curwidth = 0;
		int size = getItemCount();
		FontMetrics fm = GuiUt.getFontMetrics();
		char[] ca = null;
		for (int i = 0; i < size; i++) {
			ca = getItemAt(i).toString().toCharArray();
			curwidth = fm.charsWidth(ca, 0, ca.length);
			maxwidth = (curwidth > maxwidth) ? curwidth : maxwidth;
		}
		return maxwidth + 20;
	}

	/**
	 * Return the full size of combobox popup
	 */
	public Dimension getPopupSize() {
		Dimension size = getSize();
		// The popup is never narrower than the box: a stored 85 with a 120-wide box stores and
		// returns 120, using the box height.
		if (popupWidth < 1 || popupWidth < size.width) {
			popupWidth = size.width;
		}
		return new Dimension(popupWidth, size.height);
	}

	/**
	 * Replaces rather than adds, so only the last listener is kept, and it hears only the changes
	 * filtered by this_actionPerformed.
	 */
	public void addActionListener(ActionListener l) {
		listener = l;
	}

	public void this_actionPerformed(ActionEvent e) {
		Object obj = getSelectedItem();
		// Selecting an item equal to the previous one is swallowed, so the listener fires once per
		// change.
		if (obj == null || obj.equals(pre_selection)) {
			return;
		}
		pre_selection = obj;

		// Text that is blank after trimming clears the tooltip instead of showing empty space.
		if (obj.toString().trim().length() > 0) {
			setToolTipText(getSelectedItem().toString());
		} else {
			setToolTipText(null);
		}

		if (listener != null)
			listener.actionPerformed(e);
	}

	/**
	 * Recomputes the width, reinstalls the UI, then replays the selection check with a null event,
	 * which reaches the listener only if the selection changed since the last check.
	 */
	public void resetUI() {
		popupWidth = initPreferredWidth();
		setUI(new XTTSteppedComboBoxUI());
		this_actionPerformed(null);
	}
}
