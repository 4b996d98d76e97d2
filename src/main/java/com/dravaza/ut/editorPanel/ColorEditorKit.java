/*
 * Editor kit that acts as its own view factory, giving every element a word-wrapping ColorView.
 */
package com.dravaza.ut.editorPanel;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class ColorEditorKit extends DefaultEditorKit implements ViewFactory {
	public ViewFactory getViewFactory() {
		return this;
	}

	public View create(Element e) {
		return new ColorView(e, true);
	}
}
