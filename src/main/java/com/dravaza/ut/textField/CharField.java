/*
 * Text field whose document, when length limited, refuses with a beep any insert that would push
 * the text past max_length characters.
 */
package com.dravaza.ut.textField;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that, when length limited, takes at most max_length characters.
 */
public class CharField extends JTextField implements DbaTextField {
	public CharField(int max_length, boolean length_limited) {
		super();
		setDocument(new CharDocument(max_length, length_limited));
	}

	/**
	 * Package visible so that CharPasswordField can install the same document.
	 */
	static class CharDocument extends PlainDocument {
		private int max_length = 0;
		private boolean length_limited = false;

		CharDocument(int max_length, boolean length_limited) {
			this.max_length = max_length;
			this.length_limited = length_limited;
		}

		public void insertString(int offset, String text, AttributeSet attributes)
				throws BadLocationException {
			if (text == null) {
				return;
			}
			// The whole insert is dropped, not cut short: with max_length 5 and 3 characters
			// present, pasting "abc" gives 6 > 5, so it beeps and adds nothing.
			if (length_limited && getLength() + text.length() > max_length) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			super.insertString(offset, text, attributes);
		}
	}
}
