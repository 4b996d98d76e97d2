package com.dravaza.ut.comp;

import javax.swing.JMenuItem;

/**
 * Menu item driven by an action: text, icon and enabled state follow the action.
 */
public class DmMenuItem extends JMenuItem {
  public DmMenuItem(ReflectionAction act){
     // Swing takes the text, icon and enabled state from the action and follows its later changes.
     super(act);
  }
}
