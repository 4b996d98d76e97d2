/*
 * Read-only, word-wrapping text area with a label background, used to show text that looks like a
 * label but wraps and autoscrolls.
 */
package com.dravaza.ut.text;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class DmPlainTextArea extends JTextArea
{
    public DmPlainTextArea(String text)
    {
        super(text);
        this.setAutoscrolls(true);
        this.setLineWrap(true);
        this.setWrapStyleWord(true);
        this.setEditable(false);
        this.setBackground(UIManager.getColor("Label.background"));
    }
}
