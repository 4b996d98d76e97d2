/*
 * Fixed-size toolbar button built from a ReflectionAction. Preferred, minimum and maximum sizes
 * are all pinned to one dimension, 30 by 30 by default, and setText does nothing.
 */
package com.dravaza.ut.comp;

import java.awt.Dimension;

import javax.swing.JButton;

public class DmToolBarButton extends JButton {
  public DmToolBarButton(ReflectionAction act){
     this(new Dimension(30,30),act) ;
  }
  public DmToolBarButton(Dimension size,ReflectionAction act){
     super(act);
     this.setPreferredSize(size);
     this.setMaximumSize(size);
     this.setMinimumSize(size);
     this.setFocusPainted(false);
  }

  // toolbar buttons show only their icon
  public void setText(String str){

  }
}
