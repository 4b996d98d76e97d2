/*
 * Stand-in for JBuilder's JBCL XYLayout (com.borland.jbcl.layout), which no registry serves.
 * Written from this project's callers: a LayoutManager2 that puts each component at the absolute
 * position given by its XYConstraints (inside the container's insets); -1 as width or height takes
 * the component's preferred size. A component added without constraints sits at 0,0 in its preferred size.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  private Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

  public XYLayout() {
  }

  public void addLayoutComponent(Component comp, Object c) {
    if (c instanceof XYConstraints) constraints.put(comp, (XYConstraints)c);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  private Dimension sizeOf(Component comp, XYConstraints c) {
    Dimension d = comp.getPreferredSize();
    return new Dimension(c.width < 0 ? d.width : c.width, c.height < 0 ? d.height : c.height);
  }

  private XYConstraints constraintsOf(Component comp) {
    XYConstraints c = constraints.get(comp);
    return c != null ? c : new XYConstraints(0, 0, -1, -1);
  }

  public Dimension preferredLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      int width = 0;
      int height = 0;
      for (Component comp : target.getComponents()) {
        if (!comp.isVisible()) continue;
        XYConstraints c = constraintsOf(comp);
        Dimension d = sizeOf(comp, c);
        width = Math.max(width, c.x + d.width);
        height = Math.max(height, c.y + d.height);
      }
      Insets in = target.getInsets();
      return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }
  }

  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      for (Component comp : target.getComponents()) {
        if (!comp.isVisible()) continue;
        XYConstraints c = constraintsOf(comp);
        Dimension d = sizeOf(comp, c);
        comp.setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
      }
    }
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
