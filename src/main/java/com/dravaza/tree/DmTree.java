/*
 * JTree that installs its own cell renderer, angled lines, Metal expand icons and per-node
 * tooltips, and can act as a drag source. A drag gesture packs every selected node into one
 * MultipleTransferableItems and starts the drag. It then passes that object to each registered
 * TransferableUpdateListener, and when the drop ends each listener gets null. A DragSource
 * subclass supplies a context that picks move or no-drop cursors.
 */
package com.dravaza.tree;

import com.dravaza.ut.resource.DBAImageResource;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DmTree extends JTree
{
	/**
	 * Only the two-argument node constructor can set this; when it is false, init returns before
	 * any drag object is made.
	 */
	private boolean isDragSource=false;
	private DragSource dragSource;
	private DragGestureListener dgListener;
	private DragSourceListener dsListener;
	/**
	 * Holds TransferableUpdateListener objects, called in insertion order; duplicates are not
	 * checked, so a listener added twice is called twice.
	 */
	private Vector tuListeners=new Vector();


	public DmTree(TreeModel model)
	{
		super(model);
		init();
	}


	public DmTree(TreeNode node)
	{
		this(node,false);
	}

	public DmTree(TreeNode node, boolean isDragSource)
	{
		super(node);
		this.isDragSource=isDragSource;
		init();
	}


	private void init()
	{
		setCellRenderer(new DmTreeCellRenderer());
		initTreeUI();
		// A non-null tooltip text registers the tree with ToolTipManager, which then asks
		// getToolTipText(MouseEvent) for the text of the node under the pointer.
		setToolTipText("");
		if(!isDragSource)
		{
			return;
		}
		dragSource =new eDragSource();
		dgListener =new DGListener();
		dsListener =new DSListener();
		dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_COPY_OR_MOVE,dgListener);
	}

	public void addTransferableUpdateListener(TransferableUpdateListener listener){
		tuListeners.add(listener);
	}

	public void removeTransferableUpdateListener(TransferableUpdateListener listener){
		tuListeners.remove(listener);
	}


	class DGListener implements DragGestureListener {

		public void dragGestureRecognized(DragGestureEvent e) {

			TreePath[] ps=getSelectionPaths();
			if(ps==null||ps.length==0)
			{
				return;
			}

			Object obj=null;
			MultipleTransferableItems v=new MultipleTransferableItems();
			for(int i=0;i<ps.length;i++)
			{
				obj=ps[i].getLastPathComponent();
				// One non-transferable node in the selection cancels the whole drag, not just that
				// node.
				if(!(obj instanceof Transferable))
				{
					return;
				}
				if(!((AbstractDmTransferableTreeNode)obj).isTransferable())
				{
					return;
				}
				v.add(obj);
			}


			try
			{
				// Listeners are told only after startDrag returns normally; on
				// InvalidDnDOperationException the error is printed and no listener is notified.
				e.startDrag(DragSource.DefaultCopyNoDrop, v, dsListener);
				int size=tuListeners.size();
				for(int i=0;i<size;i++){
					((TransferableUpdateListener)tuListeners.elementAt(i)).setTransferable(v);
				}
			}
		    catch (InvalidDnDOperationException idoe)
			{
				System.err.println(idoe);
		    }
		}
	}

	/**
	* DragSourceListener events.
	*/
	class DSListener implements DragSourceListener
	{
		public void dragEnter(DragSourceDragEvent e)
			{
			}

		public void dragOver(DragSourceDragEvent e)
			{
			}

		public void dragExit(DragSourceEvent e)
			{
			}

		public void dragDropEnd(DragSourceDropEvent e)
			{
				// Clears the object every listener was given at drag start, whether or not the
				// drop succeeded.
				int size=tuListeners.size();
				for(int i=0;i<size;i++){
					((TransferableUpdateListener)tuListeners.elementAt(i)).setTransferable(null);
				}
			}

		public void dropActionChanged(DragSourceDragEvent e)
			{
			}
	}


	class eDragSource extends DragSource
	{
		public DragSourceContext createDragSourceContext(DragGestureEvent dgl, Cursor myCursor, Image img, Point offset, Transferable t, DragSourceListener dsl)
		{
			return new eDragSourceContext(dgl,myCursor,img,offset,t,dsl);
		}
	}


	class eDragSourceContext extends DragSourceContext
	{
		public eDragSourceContext(DragGestureEvent dgl, Cursor cursor, Image img, Point offset, Transferable t, DragSourceListener dsl)
		{
			super(dgl,cursor,img,offset,t,dsl);
		}


	protected  void  updateCurrentCursor(int dropOp, int targetAct,int status)
		{
			Cursor c=null;
			// Only ENTER, OVER and CHANGED keep the target action; any other status forces
			// ACTION_NONE and so the no-drop cursor.
			switch ( status )
			{
				case DragSourceContext.ENTER:
				case DragSourceContext.OVER:
				case DragSourceContext.CHANGED:
				break;

				default:
					targetAct = DnDConstants.ACTION_NONE;
			}

			// Example: dropOp COPY (1) with targetAct MOVE (2) gives 0, so DefaultMoveNoDrop;
			// COPY_OR_MOVE (3) with MOVE gives 2, so DefaultMoveDrop. Move cursors are shown even
			// for copy drops.
			int ra = dropOp&targetAct;

			if ( ra == DnDConstants.ACTION_NONE )
			{
				c=DragSource.DefaultMoveNoDrop;
			}
			else
			{
				c=DragSource.DefaultMoveDrop;
			}
			setCursor(c);
		}

	}


	public String getToolTipText(MouseEvent evt){
		// Returning null when no row is under the pointer hides the tooltip; otherwise the node
		// must be an AbstractDmMutableTreeNode or the cast fails.
		if(this.getRowForLocation(evt.getX(),evt.getY())==-1){
			return null;
		}
		TreePath curPath=this.getPathForLocation(evt.getX(),evt.getY());
		return ((AbstractDmMutableTreeNode)curPath.getLastPathComponent()).getText();
	}


	private void initTreeUI()
	{
		this.putClientProperty("JTree.lineStyle", "Angled");
		this.setShowsRootHandles(true);
		TreeUI treeUI=getUI();
		if(treeUI instanceof MetalTreeUI){
			MetalTreeUI mTreeUI=(MetalTreeUI)treeUI;
			ImageIcon icon=DBAImageResource.getResource(getClass(),"/images/tree/minus.gif");
			mTreeUI.setExpandedIcon(icon);
			icon=DBAImageResource.getResource(getClass(),"/images/tree/plus.gif");
			mTreeUI.setCollapsedIcon(icon);
		}
	}
}
