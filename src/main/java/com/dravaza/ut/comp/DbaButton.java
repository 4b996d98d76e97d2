/*
 * Fixed-size button that, when the chosen language is not English, adds its mnemonic to the label
 * as a "(c)" suffix. Constructors chain down to the Dimension one, which sets the preferred,
 * maximum and minimum sizes and clears margins and focus painting. setText stores the plain label
 * for getRealText. Both setText and setMnemonic add the suffix only when the label lacks the
 * letter in either case, so the order in which they are called decides whether the suffix appears.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DbaButton extends JButton
{
    String text = null;

    public DbaButton(Dimension d,
                     String t,
                     char i,
                     ImageIcon icon,
                     ReflectionAction a)
    {
        // Text is set before the mnemonic, so setText still sees no mnemonic and shows the plain
        // label; setMnemonic then adds the suffix once.
        this(d);
        setText(t);
        setMnemonic(i);
        if(icon != null)
        {
            setIcon(icon);
        }
        if(a != null)
        {
            addActionListener(a);
        }
    }

    public DbaButton(Dimension d, String t, char i, ReflectionAction a)
    {
        this(d, t, i, null, a);
    }

    public DbaButton(String t, char i, ReflectionAction a)
    {
        this(new Dimension(80, 20), t, i, a);
    }

    public DbaButton(String t, char i)
    {
        this(new Dimension(80, 20), t, i, null);
    }

    public DbaButton(Dimension d)
    {
        setPreferredSize(d);
        setMaximumSize(d);
        setMinimumSize(d);
        setMargin(new Insets(0, 0, 0, 0));
        setFocusPainted(false);
    }
    
    /**
     * The size is left to the layout; only margins and focus painting are set, and the flag is not
     * read.
     */
    public DbaButton(boolean b)
    {
        setMargin(new Insets(0, 0, 0, 0));
        setFocusPainted(false);
    }
    
    public DbaButton()
    {
        this(new Dimension(80, 20));
    }

    public void setMnemonic(char c)
    {
        super.setMnemonic(c);
        // Outside English, label "Save" with mnemonic 'x' becomes "Save(x)", while with 'S' or 's'
        // it stays "Save" because the letter already appears.
        if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
        {
            String t = getText();
            if(t.indexOf(Character.toLowerCase(c)) >= 0)
            {
                return;
            }
            else
                if(t.indexOf(Character.toUpperCase(c)) >= 0)
                {
                    return;
                }
                else
                    if(t.length() > 0)
                    {
                        // An earlier suffix is cut off before the new one is added, so "Open(k)"
                        // with 'x' becomes "Open(x)"; a "(" at index 0 is not cut here.
                        if(t.indexOf('(') > 0 && t.indexOf(')') > 0)
                        {
                            t = String.copyValueOf(t.toCharArray(), 0, t
                                .indexOf('('));
                        }
                        super.setText(t + "(" + c + ")");
                    }
        }
    }

    /**
     * Returns the label as last passed to setText, without a suffix, because setMnemonic writes
     * the suffix through super.setText and leaves the field alone.
     */
    public String getRealText()
    {
        if(text != null)
        {
            return text;
        }
        return super.getText();
    }

    public void setText(String t)
    {
        text = t;
        if((getMnemonic() == 0)
            || (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH))
        {
            super.setText(t);
        }
        else
            if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
            {
                char c = (char)getMnemonic();
                if(t.indexOf(Character.toLowerCase(c)) >= 0
                    || t.indexOf(Character.toUpperCase(c)) >= 0)
                {
                    super.setText(t);
                    return;
                }
                // Unlike setMnemonic, a "(" at index 0 counts here, so a label of "(k)" alone is
                // replaced entirely by "(c)".
                if(t.indexOf('(') >= 0 && t.indexOf(')') >= 0)
                {
                    String s = String.copyValueOf(t.toCharArray(), 0, t
                        .indexOf('('));
                    super.setText(s + "(" + c + ")");
                }
                else
                {
                    super.setText(t + "(" + c + ")");
                }
            }
    }
}
