/*
 * Wrapped plain-text view that paints text token by token, colouring SQL-like keywords and quoted
 * literals. Text is split on space, semicolon, =, >, <, parentheses, single quote and comma, and
 * the separators are kept as tokens. A token inside quotes gets STRING_LITERAL_COLOR; any other
 * token is looked up upper-cased in the shared keywords table and defaults to black. Both painting
 * methods reuse the one line Segment, narrowing its count and advancing its offset for each token,
 * so drawTabbedText paints only that token.
 */
package com.dravaza.ut.editorPanel;

import com.dravaza.ut.TextUt;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.WrappedPlainView;

public class ColorView extends WrappedPlainView {
	Segment line;

	/**
	 * Shared by every view: maps upper-case token text to its Color.
	 */
	public static Hashtable keywords = TextUt.getInitColors();

	public ColorView(Element e) {
		super(e);
		line = new Segment();
	}

	public ColorView(Element e, boolean wordWrap) {
		super(e, wordWrap);
		line = new Segment();
	}

	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1)
			throws BadLocationException {
		// the text beetwen p0 and p1 is placed in a Segment
		getDocument().getText(p0, p1 - p0, line);
		// tokenize line on SQL separators, keeping the separators as tokens
		StringTokenizer str = new StringTokenizer(line.toString(),
				" ;=><()',", true);
		int offset = 0;
		// Quote state starts false on every call, so it never carries across lines or painted
		// ranges.
		boolean in_quote = false;
		Color c = null;
		String t = null;

		while (str.hasMoreTokens()) {
			t = str.nextToken();

			// The opening quote toggles first and is drawn as a literal, while the closing quote
			// toggles off and falls to the keyword lookup. For example, 'abc' paints the opening
			// quote and abc in the literal colour, and the closing quote in black.
			if (t.equals("'")) {
				// change status of quote
				in_quote = !in_quote;
			}

			if (in_quote) {
				c = TextUt.STRING_LITERAL_COLOR;
			} else if ((c = (Color) keywords.get(t.toUpperCase())) == null) {
				c = Color.black;
			}

			g.setColor(c);
			// limit the segment to the current token
			line.count = t.length();

			// x coordinate changed, returned by drawTabbedText
			x = Utilities.drawTabbedText(line, x, y, g, this, offset);

			// Moves the segment window past the painted token; offset counts the characters drawn
			// so far in this call.
			line.offset += t.length();
			offset += t.length();
		}

		return x;
	}

	protected void drawLine(int lineIndex, Graphics g, int x, int y) {
		try {
			Element lineElement = getElement().getElement(lineIndex);

			int start = lineElement.getStartOffset();
			int end = lineElement.getEndOffset();
			// A length of end-(start+1) drops the element's last character, the line break that
			// ends it.
			getDocument().getText(start, end - (start + 1), line);

			StringTokenizer str = new StringTokenizer(line.toString(),
					" ;=><()',", true);
			int offset = 0;
			boolean in_quote = false;
			Color c = null;
			String t = null;

			while (str.hasMoreTokens()) {
				t = str.nextToken();

				if (t.equals("'")) {
					// change status of quote
					in_quote = !in_quote;
				}

				if (in_quote) {
					c = TextUt.STRING_LITERAL_COLOR;
				} else if ((c = (Color) keywords.get(t.toUpperCase())) == null) {
					c = Color.black;
				}

				g.setColor(c);
				line.count = t.length();
				x = Utilities.drawTabbedText(line, x, y, g, this, offset);

				line.offset += t.length();
				offset += t.length();
			}
		} catch (BadLocationException ble) {
			ble.printStackTrace();
		}
	}
}
