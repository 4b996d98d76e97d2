/*
 * Document model that holds a date as exactly ten characters in the form "yyyy/MM/dd", with spaces
 * in unfilled places and slashes fixed at indices 4 and 7. Each insert is merged into the current
 * text and checked for length, separators, characters, month range and days in the month. A valid
 * result is normalised and written back as the full ten characters, while an invalid one only
 * beeps. Each removal puts blanks from the empty template back in place, so the separators always
 * stay where they are. Both paths move the caret of the bound text component past the separators.
 */
package com.dravaza.ut.text;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument
{
    public static final String emptyDate = "    /  /  ";
    /**
     * Static, so one value is shared by every instance; inserting exactly this string replaces the
     * whole content.
     */
    public static String initString = emptyDate;
    private int sep1 = 4;
    private int sep2 = 7;
    private int currentYear;
    private JTextComponent textComponent;
    private int newOffset;
    private String currentDateTimeStr = null;
    private boolean isSpecialYear = false;


    public DateDocument(JTextComponent tc)
    {
        this.textComponent = tc;
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        currentDateTimeStr = sdf.format(now.getTime());
        // The current year is read once from the first four characters of the formatted time. It
        // is used when the year places are blank.
        currentYear = Integer.parseInt(currentDateTimeStr.substring(0,4));
    }

    private void errorOut(String s)
    {
        // Rejected input only prints and beeps; the caller returns without changing the document.
        System.out.println("**This beep is from DateDocrment --> " + s);
        Toolkit.getDefaultToolkit().beep();
    }
    
    /**
     * Left-pads with zeros up to size, for example ("3", 2) gives "03"; longer input is returned
     * unchanged.
     */
    private String addZero(String s, int size)
    {
        int s_size = s.length();
        
        if (s_size >= size)
            return s;

        StringBuffer sb = new StringBuffer(size);
        int count = size - s_size;

        for (int i=0; i<count; i++)
        {
            sb.append('0');
        }
        
        sb.append(s);

        return sb.toString();
    }
    
    private String addSpace(String s, int size)
    {
        int s_size = s.length();
        
        if (s_size >= size)
            return s;

        StringBuffer sb = new StringBuffer(size);
        int count = size - s_size;

        for (int i=0; i<count; i++)
        {
            sb.append(' ');
        }
        
        sb.append(s);

        return sb.toString();
    }

    /**
     * Keeps only the digit characters, so "  05" becomes "05" and an all-blank field becomes "".
     */
    private String removeSpace(String s)
    {
        int size = s.length();
        StringBuffer sb = new StringBuffer(size);
        char[] ca = s.toCharArray();

        for (int i=0; i<size; i++)
        {
            if (Character.isDigit(ca[i]))
                sb.append(ca[i]);
        }

        return sb.toString();
    }
    
    public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException
    {
        if (s == null)
        {
            return;
        }

        int length = s.length();
        
        if (length == 0)
        {
            super.insertString(offset, s, attributeSet);
            return;
        }
        
        if (s.equals(initString))
        {
            int len = textComponent.getText().length();
            
            if (len > 0)
                super.remove(offset, len);

            super.insertString(offset, s, attributeSet);
        }
        else
        {
            String t = textComponent.getText();
            // The insert overwrites rather than shifts: the same number of characters after the
            // offset are dropped from the candidate text.
            String new_s = t.substring(0, offset) +
                           s + 
                           (t.length() > offset + length ? t.substring(offset + length) : "") ;
            
            // An insert that would reach past index 10 is refused before any parsing.
            if ((offset + length) > 10)
            {
                errorOut(new_s);
                return;
            }
            if (new_s.equals(emptyDate))
            {
                super.remove(0, 10);
                super.insertString(0, new_s, attributeSet);
                return;
            }
            
            
            char[] ca = new_s.toCharArray();

            if (! (ca[sep1] == '/' && ca[sep2] == '/') )
            {
                errorOut(new_s);
                return;
            }
            
            for (int i=0; i<10; i++)
            {
                if (! (atSeparator(i) || Character.isDigit(ca[i]) || ca[i] == ' ') )
                {
                    errorOut(new_s);
                    return;
                }
            }

            String year = new_s.substring(0, 4);
            String month = new_s.substring(5, 7);
            String day = new_s.substring(8, 10);
            
            // Once typing reaches the month, a one- or two-digit year is expanded: "  05" gives 5
            // and then 2005, "  99" gives 1999, and a blank year uses the current year.
            if ((offset + length) >= 5)
            {
                year = removeSpace(year);
                
                int iyear = year.length() == 0 ? currentYear : Integer.parseInt(year);
    
                if (iyear < 70)
                    iyear += 2000;
                else if (iyear >= 70 && iyear < 100)
                    iyear += 1900;
    
                year = Integer.toString(iyear);
            }
            
            // check if the year is a leap year
            int checkSpecialYear = removeSpace(year).length() == 0 ? currentYear : Integer.parseInt(removeSpace(year));
            // Gregorian rule: 2000 is a leap year (divisible by 400), 1900 is not (divisible by
            // 100), and 2024 is (divisible by 4).
            if (checkSpecialYear % 400 == 0)
                isSpecialYear = true;
            else if (checkSpecialYear % 100 == 0)
                isSpecialYear = false;
            else if (checkSpecialYear % 4 == 0)
                isSpecialYear = true;
            else
                isSpecialYear = false;

                
            // A blank month counts as 1 for checking, and anything above 12 is refused.
            int imonth = month.trim().length() == 0 ? 1 : Integer.parseInt(month.trim());
            if (imonth > 12)
            {
                errorOut(s);
                return;
            }

            // When the edit reaches the month's end, a month of 0 is raised to 1 and rewritten as
            // a number, for example "3 " becomes "3" and is padded later to "03".
            if ((offset + length) >= 7)
            {
                if (imonth == 0)
                    imonth = 1;
                month = Integer.toString(imonth);
            }

            if ((offset + length) >= 8)
            {
                if (imonth == 0)
                    imonth = 1;

                month = Integer.toString(imonth);
            }
            
            
            int[] mon_days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

            int iday = day.trim().length() == 0 ? 1 : Integer.parseInt(day.trim());

            if (imonth == 2)
            {
                if ((isSpecialYear && iday > 29) || (! isSpecialYear && iday > 28))
                {
                    errorOut(s);
                    return;
                }
            }
            else
            {
                // Month 0 is raised to 1 here so that indexing mon_days with imonth-1 stays in
                // range.
                if (imonth == 0)
                    imonth++;
                if (iday > mon_days[imonth-1])
                {
                    errorOut(s);
                    return;
                }
            }

            if ((offset + length) >= 10)
            {
                if (iday == 0)
                    iday = 1;

                day = Integer.toString(iday);

            }

            // The year is space-padded rather than zero-padded, so a year not yet expanded keeps
            // its blanks.
            new_s = addSpace(year, 4) + '/' + addZero(month, 2) + '/' + addZero(day, 2);
            
            super.remove(0, 10);
            super.insertString(0, new_s, attributeSet);
            
            // Landing on a slash moves the caret past it. For example, typing the fourth year
            // digit at offset 3 ends at 4, so the caret goes to 5.
            if (this.atSeparator(offset + length))
                textComponent.setCaretPosition(offset + length + 1);
            else
                textComponent.setCaretPosition(offset + length);
        }
    }
    
    public void remove(int offset, int length) throws BadLocationException
    {
        if (length == 0)
            return;
        
        // Deleting at a slash leaves the slash and blanks the character before it. Backspace over
        // "/" at index 4 clears the last year digit.
        if (this.atSeparator(offset))
        {
            super.remove(offset -1, 1);
            super.insertString(offset -1, " ", null);
            textComponent.setCaretPosition(offset - 1);
        }
        else
        {
            int i = textComponent.getCaretPosition();

            super.remove(offset, length);
            // The removed span is refilled from the same span of the empty template, keeping the
            // length at ten and the slashes in place.
            super.insertString(offset, emptyDate.substring(offset, offset + length), null);
            
            // A caret beyond the removed offset means a backward delete, so the caret steps back
            // and also skips a slash. Otherwise it moves forward past a following slash, or goes
            // to 0 once the field is blank.
            if (offset < i)
            {
                if (this.atSeparator(offset - 1))
                    textComponent.setCaretPosition(offset - 1);
                else
                    textComponent.setCaretPosition(offset);
            }
            else
            {
                if (this.atSeparator(offset + 1))
                    textComponent.setCaretPosition(offset + 2);
                else if (textComponent.getText().equals(emptyDate))
                    textComponent.setCaretPosition(0);
                else
                    textComponent.setCaretPosition(offset + 1);
            }
        }
    }
    
    private boolean atSeparator(int offset)
    {
        return offset == sep1 || offset == sep2;
    }

}
