/*
 * A drag source context that swaps any requested cursor for a custom image cursor chosen from the
 * current tree operation settings.
 */
package com.dravaza.treetable;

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

class eDragSourceContext extends DragSourceContext {
	public eDragSourceContext(DragGestureEvent dgl, Cursor cursor, Image img, Point offset,
			Transferable t, DragSourceListener dsl) {

		super(dgl, cursor, img, offset, t, dsl);

	}

	/**
	 * Ignores c. In add mode it picks the add-child image when nodes go in as children and the
	 * add-sibling image otherwise, and any other mode picks the link image. The hotspot sits at
	 * the image's top-left corner.
	 */
	public void setCursor(Cursor c) {
		String[] sa = { "/xmlimages/add_child_cursor.gif", "/xmlimages/add_sibling_cursor.gif",
				"/xmlimages/link_cursor.gif" };
		int choice = 0;

		if (XTTFrame.frame.px.getAddModeSettingForBoolean()) {
			if (XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
				choice = 0;
			} else {
				choice = 1;
			}
		} else {
			choice = 2;
		}

		Image image = XMLImageResource.getResource(this.getClass(), sa[choice]).getImage();

		Point offset = new Point(0, 0);
		Cursor cursor = (Toolkit.getDefaultToolkit()).createCustomCursor(image, offset, "");

		super.setCursor(cursor);

	}

}
