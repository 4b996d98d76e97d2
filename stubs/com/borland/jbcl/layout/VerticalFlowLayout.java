/*
 * Stand-in for JBuilder's JBCL VerticalFlowLayout (com.borland.jbcl.layout), which no registry serves.
 * Written from this project's callers: a LayoutManager that stacks the visible components top to bottom.
 * align places the stack vertically (TOP=0, MIDDLE=1, BOTTOM=2), hgap is the space left and right of the
 * components, vgap the space above, between and below them; hfill stretches every component to the
 * container's width, vfill gives the last component the height left over. The shorter constructors
 * take TOP, gaps of 5, hfill on and vfill off for what they do not give.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
  public static final int TOP = 0;

  private int align;
  private int hgap;
  private int vgap;
  private boolean hfill;
  private boolean vfill;

  public VerticalFlowLayout() {
    this(TOP, 5, 5, true, false);
  }

  public VerticalFlowLayout(int align) {
    this(align, 5, 5, true, false);
  }

  public VerticalFlowLayout(boolean hfill, boolean vfill) {
    this(TOP, 5, 5, hfill, vfill);
  }

  public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
    this.align = align;
    this.hgap = hgap;
    this.vgap = vgap;
    this.hfill = hfill;
    this.vfill = vfill;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return layoutSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return layoutSize(target, false);
  }

  private Dimension layoutSize(Container target, boolean preferred) {
    synchronized (target.getTreeLock()) {
      int width = 0;
      int height = vgap;
      for (Component c : target.getComponents()) {
        if (!c.isVisible()) continue;
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        width = Math.max(width, d.width);
        height += d.height + vgap;
      }
      Insets in = target.getInsets();
      return new Dimension(width + 2 * hgap + in.left + in.right, height + in.top + in.bottom);
    }
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      int width = target.getWidth() - in.left - in.right - 2 * hgap;
      int bottom = target.getHeight() - in.bottom - vgap;
      Component[] comps = target.getComponents();
      Component last = null;
      int used = vgap;
      for (Component c : comps) {
        if (!c.isVisible()) continue;
        used += c.getPreferredSize().height + vgap;
        last = c;
      }
      int y = in.top + vgap;
      int free = target.getHeight() - in.top - in.bottom - used;
      if (!vfill && free > 0) {
        if (align == 1) y += free / 2;
        else if (align == 2) y += free;
      }
      for (Component c : comps) {
        if (!c.isVisible()) continue;
        Dimension d = c.getPreferredSize();
        int w = hfill ? width : d.width;
        int h = (vfill && c == last) ? Math.max(d.height, bottom - y) : d.height;
        c.setBounds(in.left + hgap, y, w, h);
        y += h + vgap;
      }
    }
  }
}
