/*
 * Combo box that lists the enabled languages by their localized names and preselects the current
 * language choice. Each entry is a Choice that holds a language code and shows its text, and
 * getSelectedLanguageChoice reads that code back.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAResourceBundle;

import javax.swing.JComboBox;

public class LocaleComboBox extends JComboBox
{
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",
                                                          LocaleManager.getLocale());

    /**
     * These strings double as resource keys. They are indexed by the same counter as
     * LocaleManager.language_enable, which also becomes the Choice code, so both arrays must keep
     * the same order.
     */
    private String[] strs =
    {"English", "Chinese", "Japanese", "China"};

    /**
     * Language choice paired with its display text.
     */
    class Choice
    {
        short choice;

        String text;

        Choice(short choice, String text)
        {
            this.choice = choice;
            this.text = text;
        }
        public String toString()
        {
            return text;
        }
    }

    public LocaleComboBox()
    {
        int selection = LocaleManager.getLanguageChoice();

        // The loop counter is the language code; disabled languages are skipped, so an entry's
        // position can differ from its code.
        for (short i = 0; i < LocaleManager.language_enable.length; i++)        
        {
            if (LocaleManager.language_enable[i])            
            {
                addItem(new Choice(i, res.getString(strs[i])));

                // The entry just added sits at getItemCount() - 1, and that is the index most
                // branches select.
                if (selection == i)                
                {
                    if(LocaleManager.getDefaultSystemLanguage() == LocaleManager.JAPANESE && i == LocaleManager.JAPANESE)
                        setSelectedIndex(getItemCount() - 1);
                    else if(LocaleManager.getDefaultSystemLanguage() == LocaleManager.CHINA && i == LocaleManager.CHINA)
                        setSelectedIndex(getItemCount() - 1);
                    else                                
                    {
                        int itemCount = this.getItemCount();
                        if(GuiUt.isWindows())
                        { 
                            setSelectedIndex(itemCount - 1);
                        }
                        else
                        {
                            if(itemCount == 2 && i == 2)
                            {
                                setSelectedIndex(i - 1);
                            }
                            else
                            {
                                setSelectedIndex(itemCount - 1);
                            }                            
                        }
                    }                            
                }
            }
        }
    }

    /**
     * Only Choice objects are added, so the cast holds whenever an item is selected.
     */
    public short getSelectedLanguageChoice()
    {
        Choice c = (Choice) getSelectedItem();
        return c.choice;
    }
}
