package com.dravaza.xml.xtt.console;

import com.dravaza.ut.UserSteps;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
 * What a user does in the XTT window in the tests of XTTFrameJobsTest.
 */
class XTTUser {

	interface Step {
		void run() throws Exception;
	}

	/** Does a step on the EDT, as an event of the window. */
	static void edt(final Step step) throws Exception {
		// A failure inside the step is rethrown on the test thread with its own type, rather than
		// wrapped in the InvocationTargetException of invokeAndWait.
		final AtomicReference<Exception> failed = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.run();
				} catch (Exception e) {
					failed.set(e);
				}
			}
		});
		if (failed.get() != null)
			throw failed.get();
	}

	/**
	 * Presses the button of the next dialog of the type; the returned reference
	 * gets the text of the dialog's message.
	 */
	static AtomicReference<String> answer(Class type, final String button) {
		final AtomicReference<String> message = new AtomicReference<String>();
		UserSteps.answer(type, (Window w) -> {
			JTextComponent text = UserSteps.find(w, JTextComponent.class, t -> true);
			// A dialog without a text component gives "".
			message.set(text == null ? "" : text.getText());
			UserSteps.find(w, AbstractButton.class, b -> button.equals(b.getText())).doClick();
		});
		return message;
	}

	/** The item of the menu bar with the text. */
	static JMenuItem menuItem(String text) {
		JMenuBar bar = XTTFrame.frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (java.awt.Component c : bar.getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
					return (JMenuItem) c;
		return null;
	}

	/** Clicks the item of the menu bar. */
	static void menu(String text) throws Exception {
		edt(() -> menuItem(text).doClick());
	}

	/** The row of the node in the tree table. */
	static int row(XTTTreeNodeInterface xtt) {
		// Gives -1 when the node's row is not shown.
		return XTTFrame.frame.getTreeTable().getTree().getRowForPath(new TreePath(xtt.getDefaultMutableTreeNode().getPath()));
	}

	/** Clicks the row of the node in the tree table. */
	static void select(XTTTreeNodeInterface xtt) throws Exception {
		edt(() -> XTTFrame.frame.getTreeTable().getSelectionModel().setSelectionInterval(row(xtt), row(xtt)));
	}

	/** Right-clicks the row of the node and clicks the item of its popup menu. */
	static void popup(XTTTreeNodeInterface xtt, final String item) throws Exception {
		edt(() -> {
			JTable t = XTTFrame.frame.getTreeTable();
			// Column 1, 5 pixels in and vertically centred. The event is flagged as a popup
			// trigger.
			Rectangle r = t.getCellRect(row(xtt), 1, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
		});
		edt(() -> {
			// The popup opened by the right-click is the first entry of the selected menu path.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			JMenuItem mi = UserSteps.find(menu, JMenuItem.class, m -> item.equals(m.getText()));
			// The popup is hidden before the click, so it does not stay open over the window.
			menu.setVisible(false);
			mi.doClick();
		});
	}
}
