/*
 * Stand-in for JBuilder's JBCL GroupBox (com.borland.jbcl.control), which no registry serves.
 * Written from this project's callers: a panel framed by a border that shows the label as its caption;
 * the callers set its layout and add the components themselves.
 */
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GroupBox extends JPanel {
  public GroupBox(String label) {
    setBorder(BorderFactory.createTitledBorder(label));
  }
}
