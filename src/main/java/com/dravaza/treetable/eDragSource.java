/*
 * A DragSource whose createDragSourceContext always returns an eDragSourceContext, so any drag
 * started through it gets that context's mode-dependent custom cursor handling.
 */
package com.dravaza.treetable;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceListener;

class eDragSource extends DragSource {
	public eDragSource() {
	}

	public DragSourceContext createDragSourceContext(DragGestureEvent dgl, Cursor myCursor,

	Image img, Point offset, Transferable t, DragSourceListener dsl) {

		return new eDragSourceContext(dgl, myCursor, img, offset, t, dsl);

	}

}
