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

      if(LocaleManager.getLanguageChoice() != 0)
      {
          String t = getText();
          if(t.length()>0 && !t.endsWith("(" + c + ")"))
              super.setText(t + "(" + c + ")");
      }
  }
  
  public void setText(String s)
  {
      if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0)
      {
          super.setText(s);
      }      
      else if(LocaleManager.getLanguageChoice() != 0)
      {
          char c = (char)getMnemonic();
          super.setText(s + "(" + c + ")");
      }
  }  
}
