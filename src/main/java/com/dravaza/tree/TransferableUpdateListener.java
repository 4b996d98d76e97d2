/*
 * Receives the dragged item: DmTree sets it at drag start and sets null when the drop ends.
 */
package com.dravaza.tree;

import java.awt.datatransfer.Transferable;

public interface TransferableUpdateListener{

	public void setTransferable(Transferable t);

	public Transferable getTransferable();

}
