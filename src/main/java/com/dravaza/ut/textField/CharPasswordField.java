package com.dravaza.ut.textField;

import javax.swing.JPasswordField;

/**
 * Password field that, when length limited, takes at most max_length characters.
 */
public class CharPasswordField extends JPasswordField implements DbaTextField {
	public CharPasswordField(int max_length, boolean length_limited) {
		super();
		// This is the CharField document, so the same limit and beep apply.
		setDocument(new CharField.CharDocument(max_length, length_limited));
	}
}
