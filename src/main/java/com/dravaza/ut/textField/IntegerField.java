/*
 * A Swing text field that takes only integer input. Its document model filters each insertion down
 * to digits, plus a leading minus at offset zero when negatives are allowed. It beeps on every
 * character it drops, and on any insertion that would pass an optional length limit. getValue
 * parses the trimmed text with a US-locale, integer-only formatter. Text outside the int range is
 * clamped to Integer.MIN_VALUE or MAX_VALUE, using isOverFlow to compare it against those bounds
 * as strings.
 */
package com.dravaza.ut.textField;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IntegerField extends JTextField implements DbaTextField {
	private Toolkit toolkit;
	private NumberFormat integerFormatter;
	private int max_length = 0;
	private boolean positive = false;
	private boolean length_limited = false;
	private IntegerField field = null;
	private static String MAX_VALUE = new Integer(Integer.MAX_VALUE).toString();
	private static String MIN_VALUE = new Integer(Integer.MIN_VALUE).toString();

	public IntegerField(int columns) {
		super(columns);
		toolkit = Toolkit.getDefaultToolkit();
		integerFormatter = NumberFormat.getNumberInstance(Locale.US);
		field = this;
		integerFormatter.setParseIntegerOnly(true);
	}

	public IntegerField(int value, int columns, int max_length) {
		this(columns);
		setValue(value);
		// setValue runs before max_length and length_limited are assigned, so the initial value is
		// not checked against the limit.
		this.max_length = max_length;
		length_limited = true;
	}

	public IntegerField(boolean positive) {
		this(5);
		this.positive = positive;
	}

	public IntegerField(int max_length, boolean length_limited, boolean positive) {
		this(5);
		this.max_length = max_length;
		this.length_limited = length_limited;
		this.positive = positive;
	}

	public IntegerField(int max_length, boolean length_limited) {
		this(5);
		this.max_length = max_length;
		this.length_limited = length_limited;
	}

	public IntegerField(int value, int columns) {
		this(columns);
		setValue(value);
	}

	public IntegerField() {
		this(5);
	}

	public Object getValue() {
		int retVal = 0;
		try {
			String t = getText().trim();
			// The range is checked before parsing because NumberFormat yields a Long for larger
			// numbers, and intValue would wrap it: 2147483648 would become -2147483648.
			if (isOverFlow(t)) {
				System.out.println(t + " is over flow the int range");
				if (t.startsWith("-"))
					retVal = Integer.MIN_VALUE;
				else
					retVal = Integer.MAX_VALUE;
			} else {
				retVal = integerFormatter.parse(t).intValue();
			}
		} catch (ParseException e) {
			// Empty text or a lone "-" fails to parse, so the caller gets null rather than 0.
			return null;
		}
		return new Integer(retVal);
	}

	public boolean isOverFlow(String t) {
		// Compares lengths first, then digit by digit, since equal-length digit strings order the
		// same as their numbers. Example: "-2147483649" has the same length as MIN_VALUE and '9' >
		// '8' at the last position, so it overflows.
		if (t.startsWith("-")) {
			if (t.length() > MIN_VALUE.length())
				return true;
			else if (t.length() < MIN_VALUE.length())
				return false;
			else {
				for (int i = 0; i < t.length(); i++) {
					if (t.charAt(i) > MIN_VALUE.charAt(i))
						return true;
					else if (t.charAt(i) < MIN_VALUE.charAt(i))
						return false;
				}
			}
		} else {
			if (t.length() > MAX_VALUE.length())
				return true;
			else if (t.length() < MAX_VALUE.length())
				return false;
			else {
				for (int i = 0; i < t.length(); i++) {
					if (t.charAt(i) > MAX_VALUE.charAt(i))
						return true;
					else if (t.charAt(i) < MAX_VALUE.charAt(i))
						return false;
				}
			}
		}
		return false;
	}

	public void setValue(int value) {
		setText(Integer.toString(value));
	}

	public void setValue(String value) {
		// Blank text is stored as given. Other text goes through Integer.parseInt, which throws
		// NumberFormatException on non-numbers, and is then re-rendered, so " 007" becomes "7".
		if (value.length() > 0) {
			if (value.trim().length() > 0) {
				int i = Integer.parseInt(value.trim());
				setValue(i);
			} else
				setText(value);
		} else
			setText(value);
	}

	protected Document createDefaultModel() {
		return new IntegerDocument();
	}

	protected class IntegerDocument extends PlainDocument {
		public void insertString(int offset, String text, AttributeSet attributes)
				throws BadLocationException {
			if (text == null) {
				return;
			}
			char source[] = text.toCharArray();
			char result[] = new char[source.length];
			int j = 0;
			int i = 0;
			if (length_limited) {
				String temp = field.getText();
				// The limit counts the raw inserted text before filtering and rejects the whole
				// insertion. With max_length 3 and text "12", typing "3" is accepted but pasting
				// "34" only beeps.
				if (temp.length() + source.length > max_length) {
					toolkit.beep();
					return;
				}
			}
			// Rejected characters are skipped while the rest are kept, so inserting "a1b2" stores
			// "12" with two beeps.
			for (i = 0; i < result.length; i++) {
				if (Character.isDigit(source[i])) {
					result[j++] = source[i];
				} else if (!positive && (offset == 0) && (i == 0)
						&& (source[i] == '-')) {
					result[j++] = source[i];
				} else {
					toolkit.beep();
				}
			}
			super.insertString(offset, new String(result, 0, j), attributes);
		}
	}

	/**
	 * Only affects later insertions; a minus already in the text stays.
	 */
	public void setPositive(boolean b) {
		this.positive = b;
	}
}
