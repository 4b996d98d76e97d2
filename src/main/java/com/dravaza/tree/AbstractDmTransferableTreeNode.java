/*
 * Tree node that can itself be handed to AWT data transfer under one JVM-local flavor, returning
 * itself as the data. It reports itself transferable unless a subclass overrides isTransferable,
 * which DmTree checks before it starts a drag.
 */
package com.dravaza.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public abstract class AbstractDmTransferableTreeNode
		extends AbstractDmMutableTreeNode
		implements Transferable {

		public static final DataFlavor TREE_NODE_FLAVOR =
		new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType,
				       "Tree node copy");

		/**
		 * Shared array, returned as is by getTransferDataFlavors.
		 */
		static DataFlavor flavors[] = { TREE_NODE_FLAVOR };

		public boolean isDataFlavorSupported(DataFlavor df) {
		    return df.equals(TREE_NODE_FLAVOR);
		}

	    public Object getTransferData(DataFlavor df)
						throws UnsupportedFlavorException {
		if (df.equals(TREE_NODE_FLAVOR)) {
		    return this;
		} else {
		    throw new UnsupportedFlavorException(df);
		}
	    }

	    public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	    }

		public boolean isTransferable(){
			return true;
		}

}
