package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import javax.swing.JMenu;

/**
 * Menu whose text carries its mnemonic as "(X)" in languages other than English.
 */
public class DbaMenu extends JMenu
{
  public DbaMenu(String s)
  {
      super(s);
  }

  public void setMnemonic(char c)
  {
      super.setMnemonic(c);

      if(LocaleManager.getLanguageChoice() != 0)
      {
          String t = getText();
          if(t.length()>0)
              super.setText(t + "(" + c + ")");
      }
  }

  public void setText(String s)
  {
      if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0)
      {
          super.setText(s);
      }
      else
      {
          char c = (char)getMnemonic();
          super.setText(s + "(" + c + ")");
      }
  }
}
