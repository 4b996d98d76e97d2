/*
 * A drag source context that replaces each cursor the drag system asks for with one matching the
 * add-mode preferences. This keeps the add-child, add-sibling or link image in view for the whole
 * drag instead of the standard drop cursors.
 */
package com.dravaza.xml.xtt.tree;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceListener;

class eDragSourceContext extends DragSourceContext
{	
  public eDragSourceContext(DragGestureEvent dgl, Cursor cursor, java.awt.Image img, Point offset, Transferable t, DragSourceListener dsl)
  {
	super(dgl, cursor, img, offset, t, dsl);
  }

  public void setCursor(Cursor c)
	{
    String[] cursorPaths = { "/xmlimages/add_child_cursor.gif", "/xmlimages/add_sibling_cursor.gif", "/xmlimages/link_cursor.gif" };
    int choice = 0;  
    // Same choice as in TableSchemaViewerTree: add mode with child placement picks 0, add mode
    // without it picks 1, and no add mode picks 2; the requested cursor c is not consulted.
    if (XTTFrame.frame.px.getAddModeSettingForBoolean() && XTTFrame.frame.px.getNodeAsChildSettingForBoolean())
    {
      choice = 0;
    }
    else if (XTTFrame.frame.px.getAddModeSettingForBoolean() && !XTTFrame.frame.px.getNodeAsChildSettingForBoolean())
    {
      choice = 1;	      
    }
    else if (!XTTFrame.frame.px.getAddModeSettingForBoolean()) // must be linking
    {	
      choice = 2;
    }
    Image image = XMLImageResource.getResource(this.getClass(), cursorPaths[choice]).getImage();
    Point offset = new Point(0,0);
    Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, offset, "");
    super.setCursor(cursor);
	}
}
