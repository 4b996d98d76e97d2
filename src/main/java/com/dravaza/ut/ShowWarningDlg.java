/*
 * Shows a warning dialog with a warning icon, a read-only message, an OK button, and No and Cancel
 * buttons depending on the JOptionPane option constant passed in. Each constructor stores the
 * message and option, calls jbInit to build the layout, then packs the dialog and fixes its size.
 * Pressing a button stores a JOptionPane result code in result and hides the dialog. The result
 * can be read once the dialog is hidden, which for a modal dialog is when setVisible(true)
 * returns.
 */
package com.dravaza.ut;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowWarningDlg extends JDialog
{
	/**
	 * Button captions are looked up in this bundle, which is created with the locale LocaleManager
	 * reports when the dialog is constructed.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale());
	private String msg = null;
	/**
	 * Expected to be a JOptionPane option type; any value other than YES_NO_OPTION or
	 * YES_NO_CANCEL_OPTION produces an OK-only dialog.
	 */
	int options = 0;
	/**
	 * Starts as NO_OPTION, so a dialog closed through its window frame without pressing a button
	 * reports No.
	 */
	int result = JOptionPane.NO_OPTION;

	/**
	 * Owned by a frame, with a caller-chosen title and modality; if building the layout throws,
	 * the exception is printed and the dialog is still created, possibly incomplete.
	 */
	public ShowWarningDlg(Frame frame, String title, boolean modal, String message,
			int option)
	{
		super(frame, title, modal);
		msg = message;
		options = option;
		try
		{
			// msg and options must already be set because jbInit reads both; pack then sizes the
			// window from the preferred sizes jbInit assigns.
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Same as the frame constructor, but owned by another dialog.
	 */
	public ShowWarningDlg(JDialog comp, String title, boolean modal, String message,
			int option)
	{
		super(comp, title, modal);
		msg = message;
		options = option;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Untitled variant that is always modal; setModal runs before jbInit, so showing the dialog
	 * blocks until a button hides it.
	 */
	public ShowWarningDlg(Frame frame,String message, int option)
	{
		super(frame);
		setModal(true);
		msg = message;
		options = option;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Dialog-owned counterpart of the untitled modal constructor.
	 */
	public ShowWarningDlg(JDialog comp,String message, int option)
	{
		super(comp);
		setModal(true);
		msg = message;
		options = option;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * panel1 uses absolute XYLayout to place the icon-and-message panel at (5, 5) and the button
	 * row at (5, 100), while the message sits in a borderless scroll pane inside a panel sized
	 * 320x95.
	 */
	void jbInit() throws Exception
	{
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JTextPane MessageArea = new JTextPane();
		DbaButton OK_Button = new DbaButton();
		DbaButton NO_Button = new DbaButton();
		DbaButton Cancel_Button = new DbaButton();
		JPanel jPanel3 = new JPanel();
		JScrollPane scrollPane1 = new JScrollPane();
		BorderLayout borderLayout1 = new BorderLayout();
		JScrollPane jScrollPane2 = new JScrollPane();
		XYLayout xYLayout1 = new XYLayout();
		JPanel jPanel4 = new JPanel();
		BorderLayout borderLayout2 = new BorderLayout();
		JPanel jPanel5 = new JPanel();
		panel1.setLayout(xYLayout1);
		jPanel1.setLayout(new BorderLayout(5,5));
		jLabel1.setPreferredSize(new Dimension(45, 35));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setIcon(DBAImageResource.getResource(this.getClass(),"/xmlimages/ut/warning.gif"));
		MessageArea.setBackground(UIManager.getColor(new UIManager()));
		MessageArea.setBorder(null);
		// Read-only, so the text can be selected but not changed.
		MessageArea.setEditable(false);
		OK_Button.setText(res.getString("OK"));
		OK_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OK_Button_actionPerformed(e);
			}
		});
		OK_Button.setMnemonic('O');
		OK_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OK_Button_actionPerformed(e);
			}
		});
		NO_Button.setText(res.getString("No"));
		NO_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				NO_Button_actionPerformed(e);
			}
		});
		NO_Button.setMnemonic('N');
		NO_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				NO_Button_actionPerformed(e);
			}
		});
		Cancel_Button.setText(res.getString("Cancel"));
		Cancel_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Cancel_Button_actionPerformed(e);
			}
		});
		Cancel_Button.setMnemonic('C');
		Cancel_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Cancel_Button_actionPerformed(e);
			}
		});
		jPanel3.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(320,95));
		jPanel3.setPreferredSize(new Dimension(390, 100));
		jScrollPane2.setBorder(null);
		jPanel4.setLayout(borderLayout2);
		jPanel5.setPreferredSize(new Dimension(10, 20));
		panel1.setPreferredSize(new Dimension(395, 133));
		getContentPane().add(panel1);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jScrollPane2,BorderLayout.CENTER);
		// An empty panel 20 pixels tall sits above the message and pushes it down within its area.
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jScrollPane2.getViewport().add(MessageArea, null);
		jPanel2.add(OK_Button, null);
		// Buttons are added in the order OK, No, Cancel: YES_NO_OPTION shows OK and No,
		// YES_NO_CANCEL_OPTION shows all three, and OK_CANCEL_OPTION shows only OK because neither
		// check matches it.
		if (options == JOptionPane.YES_NO_OPTION || options == JOptionPane.YES_NO_CANCEL_OPTION)
			jPanel2.add(NO_Button, null);
		if (options == JOptionPane.YES_NO_CANCEL_OPTION)
			jPanel2.add(Cancel_Button, null);
		MessageArea.setText(msg);
		panel1.add(jPanel1, new XYConstraints(5, 5, 383, -1));
		panel1.add(jPanel2, new XYConstraints(5, 100, 390, -1));
		MessageArea.setFont(MessageArea.getFont());
	}

	/**
	 * OK maps to YES_OPTION. The dialog is hidden rather than disposed, so it and its result stay
	 * available after a modal show returns.
	 */
	void OK_Button_actionPerformed(ActionEvent e)
	{
		result = JOptionPane.YES_OPTION;
		setVisible(false);
	}

	/**
	 * Sets the same code as the initial value, so pressing No and closing the window give the same
	 * result.
	 */
	void NO_Button_actionPerformed(ActionEvent e)
	{
		result = JOptionPane.NO_OPTION;
		setVisible(false);
	}

	/**
	 * Cancel is reachable only when the dialog was built with YES_NO_CANCEL_OPTION.
	 */
	void Cancel_Button_actionPerformed(ActionEvent e)
	{
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}
}
