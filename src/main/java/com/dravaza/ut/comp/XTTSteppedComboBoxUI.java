package com.dravaza.ut.comp;

import java.awt.Dimension;

/**
 * Combo box UI whose popup takes the width XTTSteppedComboBox.getPopupSize() gives.
 */
public class XTTSteppedComboBoxUI extends SteppedComboBoxUI {
	protected Dimension getPopupSize() {
		// The cast requires an XTTSteppedComboBox. Any other combo throws ClassCastException when
		// its popup is laid out.
		return ((XTTSteppedComboBox) comboBox).getPopupSize();
	}
}
