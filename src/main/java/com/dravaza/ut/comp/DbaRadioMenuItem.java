/*
 * Radio menu item that, outside English, shows its mnemonic as a "(c)" suffix on the text.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import javax.swing.JRadioButtonMenuItem;

public class DbaRadioMenuItem extends JRadioButtonMenuItem
{
  public DbaRadioMenuItem(String s, char c)
  {
      this();
      setText(s);
      setMnemonic(c);
  }
  
  public DbaRadioMenuItem()
  {
    super();
  }
  
  public void setMnemonic(char c)
  {
      super.setMnemonic(c);

      if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
      {
          String t = getText();
          // The suffix is skipped only when the text already ends with exactly "(c)", so setting
          // the same mnemonic twice does not double it.
          if(t.length()>0 && !t.endsWith("(" + c + ")"))
              super.setText(t + "(" + c + ")");
      }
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
          // Here the suffix is added even when the text already holds the letter or is empty.
          super.setText(s + "(" + c + ")");
      }
  }  
}
