/*
 * Menu item that can show a shortened form of a long path while keeping the full string, and
 * outside English adds the mnemonic as a "(c)" suffix. repaintText fills both trueText and
 * displayText, and the constructors run it before setText and setMnemonic, so the suffix goes onto
 * the shortened text. The suffix is skipped when the text already holds the letter in either case,
 * or when it contains "1.", "2.", "3." or "4.".
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import javax.swing.JMenuItem;

public class DbaMenuItem extends JMenuItem
{  
    private String displayText = null;
    
    private String trueText = null;
    
    public DbaMenuItem()
    {
        super();
    }
    
    /**
     * Text is set while no mnemonic exists, so setText shows it plainly and setMnemonic adds the
     * suffix once.
     */
    public DbaMenuItem(String s, char c, ReflectionAction a)
    {
        this();
        repaintText(s);
        setText(displayText);
        setMnemonic(c);
        addActionListener(a);
    }

    public DbaMenuItem(String s, char c)
    {
        this();
        repaintText(s);
        setText(displayText);
        setMnemonic(c);
    }    
    
    public void setMnemonic(char c)
    {
        super.setMnemonic(c);
        if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
        {
            String t = getText();
            String upper_t = t.toUpperCase();
            String lower_t = t.toLowerCase();
            // The letter is looked up in upper- and lower-case copies, so either 'f' or 'F'
            // matches "File"; an empty text gets no suffix.
            if (t.length()>0 && upper_t.indexOf(c) < 0 && lower_t.indexOf(c) < 0)
                if (t.indexOf("1.")<0 && t.indexOf("2.")<0 && t.indexOf("3.")<0 && t.indexOf("4.") < 0)
                    super.setText(t + "(" + c + ")");
                else
                    super.setText(t);
        }
    }     

    /**
     * @return Returns the trueText.
     */
    public String getTrueText() 
    {
        return trueText;
    }
    
    /**
     * With isTransfer the string is treated as a path: repaintText shortens it and the display
     * form is shown. The letter test, however, runs against the full string s, not the shortened
     * text.
     */
    public void setText(boolean isTransfer, String s)
    {
        if(isTransfer)
        {
            repaintText(s);
            if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
                super.setText(displayText);
            else if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
            {
                char c = (char)getMnemonic();
                System.out.println("c = " + c);
                String upper_t = s.toUpperCase();
                String lower_t = s.toLowerCase();
                if(s.length()>0 && upper_t.indexOf(c) < 0 && lower_t.indexOf(c) < 0)
                    if (displayText.indexOf("1.")<0 && displayText.indexOf("2.")<0 && displayText.indexOf("3.")<0 && displayText.indexOf("4.") < 0)
                        super.setText(displayText + "(" + c + ")");
                    else 
                        super.setText(displayText);
                else if(s.length()>0)
                    super.setText(displayText);
            }                
        }
        else
            this.setText(s);
    }   
    
    public void setText(String s)
    {
        if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
        {
            super.setText(s);
        }        
        else if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
        {
            char c = (char)getMnemonic();
            String upper_t = s.toUpperCase();
            String lower_t = s.toLowerCase();
            // An empty string with a mnemonic set outside English leaves the old text showing,
            // because neither branch runs.
            if(s.length()>0 && upper_t.indexOf(c) < 0 && lower_t.indexOf(c) < 0)
                if (s.indexOf("1.")<0 && s.indexOf("2.")<0 && s.indexOf("3.")<0 && s.indexOf("4.") < 0)
                    super.setText(s + "(" + c + ")");
                else 
                    super.setText(s);
            else if(s.length()>0)
                super.setText(s);
        }
    }    
    
    /**
     * Shortens long paths to the first folder, "..." and the file name.
     */
    private void repaintText(String s)
    {
        trueText = s;
        int index = -1;
        // Texts of up to 64 characters are shown whole.
        if(trueText.length() <= 64)
            displayText = s;
        else
        {
            // Keeps everything up to the first separator and everything after the last: a long
            // "/home/user/a/b/report.txt" becomes "/.../report.txt".
            if(isWindows())
                index = s.lastIndexOf("\\");
            else
                index = s.lastIndexOf("/");
            String file = s.substring(index + 1, s.length());
            if(isWindows())
                index = s.indexOf("\\");
            else
                index = s.indexOf("/");
            String frontPath = s.substring(0, index + 1);
            System.out.println("file = " + file);
            System.out.println("frontPath = " + frontPath);
            if(isWindows())
                displayText = frontPath + "..." + "\\" + file;
            else
                displayText = frontPath + "..." + "/" + file;
            // A result still 64 or more characters long is cut to 61 and given "...", so it ends
            // up exactly 64 characters.
            if(displayText.length() >= 64)
                displayText = displayText.substring(0, 61) + "...";
            System.out.println("displayText = " + displayText);
        }
    }
    
    private boolean isWindows()
    {
        String os = System.getProperty("os.name");
        if(os != null && os.startsWith("Windows"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }    
}
