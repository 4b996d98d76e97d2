package com.dravaza.lookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 * The tool bar look of XTT, installed as "ToolBarUI" at start-up.
 */
public class DmxttToolBarUI extends MetalToolBarUI {
	public static ComponentUI createUI(JComponent c) {
		return new DmxttToolBarUI();
	}
}
