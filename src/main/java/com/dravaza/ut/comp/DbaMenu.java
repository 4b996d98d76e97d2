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
      // The text is passed through setText again so the suffix shows the new mnemonic.
      setText(getText());
  }

  public void setText(String s)
  {
      // With no mnemonic, or with English chosen, the text stays as given. Otherwise 'F' on "File"
      // gives "File(F)".
      if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
          super.setText(s);
      else
          super.setText(s + "(" + (char)getMnemonic() + ")");
  }
}
