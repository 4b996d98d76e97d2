/*
 * Modal dialog that collects an XTM workspace's source schema (an XML, DTD or XSD file plus a root
 * element) and its JDBC connection settings, reading from and writing back to an XtmInfo.
 * createWorkspaceDlg builds it, and jbInit lays out the panels and restores values from the given
 * info, parsing the schema file into a tree kept in info.dummy through initXmlSource. Every
 * control's handler is reached by name through WsReflectionAction, which then recomputes whether
 * OK is enabled. OK opens a connection and stores the settings in info before hiding. Cancel and
 * the window's close button set info to null, so getXtmInfo returns null after a cancel.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.tree.DmTree;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.JdmConfig;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.treeBuilder.DTDHandler;
import com.dravaza.xml.treeBuilder.XSDParser;
import com.dravaza.xml.treeBuilder.XmlTreeBuilder;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetail;

import dbmaker.xml.XMLTransferMap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class WorkspaceDlg extends JDialog
{
	/**
	 * Field initializers run in textual order, so this bundle must stay declared before the fields
	 * below that read labels from it.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager
			.getLocale());

	/**
	 * Accepts .xml, .dtd and .xsd paths; its action runs xmlField_actionPerformed, which reparses
	 * the file only when the path changes.
	 */
	private FilePathField xmlField = new FilePathField(XTMFrame.frame, null, new FileFilter[] {
			new DbaFileFilter("xml", res.getString("XML_Document_Type")),
			new DbaFileFilter("dtd", res.getString("DTD_Document_dtd_")),
			new DbaFileFilter("xsd", res.getString("XSD_Document_xsd_")) });

	private JTextField rootField = new JTextField();

	private JButton browseButton = new JButton("...");

	/**
	 * Items may be JdbcDriverDetail objects or, because jbInit makes the box editable, plain typed
	 * strings; every handler here checks which it has.
	 */
	private JComboBox driverComboBox = new JComboBox(XTMFrame.frame.getPreferences().getJdbcDrivers());

	/**
	 * Its model is replaced whenever the driver selection fires driverComboBox_actionPerformed.
	 */
	private JComboBox dsComboBox = new JComboBox();

	private JTextField userTextField = new JTextField();

	private JPasswordField psTextField = new JPasswordField();

	/**
	 * The handler is found by its method name through reflection, so renaming
	 * okButton_actionPerformed leaves the button silently doing nothing.
	 */
	private DbaButton okButton = new DbaButton(

	res.getString("Ok"),

	'O',

	new WsReflectionAction(this, "okButton_actionPerformed"));

	private DbaButton cancelButton = new DbaButton(

	res.getString("Cancel"),

	'C',

	new WsReflectionAction(this, "cancelButton_actionPerformed"));

	/**
	 * No action is given here; jbInit attaches help to it through enableDialogHelp.
	 */
	private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

	/**
	 * The workspace being edited: jbInit replaces null with a fresh XtmInfo, and cancel sets it
	 * back to null.
	 */
	private XtmInfo info = null;

	/**
	 * Exceptions from jbInit are only printed, so a dialog that failed part way through building
	 * can still be returned and shown.
	 */
	private WorkspaceDlg(Frame frame, boolean modal, XtmInfo info)
	{
		super(frame, "", modal);
		this.info = info;
		try
		{
			jbInit();
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private WorkspaceDlg(XtmInfo info)
	{
		super(XTMFrame.frame);
		setModal(true);
		this.info = info;
		try
		{
			jbInit();
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Both branches give a modal dialog owned by XTMFrame.frame; the platform only decides which
	 * constructor builds it.
	 */
	public static WorkspaceDlg createWorkspaceDlg(XtmInfo info)
	{
		WorkspaceDlg dlg = null;
		if (GuiUt.isWindows())
			dlg = new WorkspaceDlg(info);
		else
			dlg = new WorkspaceDlg(XTMFrame.frame, true, info);
		return dlg;
	}

	void jbInit() throws Exception
	{
		setResizable(false);

		// A null info is replaced here so every later step can write into it without checks.
		if (info == null)
			info = new XtmInfo();

		okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
		cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
		helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

		if (info.xtmfile != null && info.xtmfile.length() > 0)
			setTitle(info.xtmfile);
		else
			setTitle(res.getString("New_XTM_file"));
		XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "workspacedlg");

		xmlField.setBorder(BorderFactory.createEtchedBorder());

		JPanel panel3 = new JPanel(new VerticalFlowLayout(true, false));

		JPanel panel31 = new JPanel(new BorderLayout());
		panel31.add(rootField, BorderLayout.CENTER);
		panel31.add(browseButton, BorderLayout.EAST);
		rootField.setBorder(null);
		panel31.setBorder(BorderFactory.createEtchedBorder());
		browseButton.setMargin(new Insets(2, 2, 2, 2));
		browseButton.setPreferredSize(new Dimension(20, 20));
		xmlField.addActionListener(new WsReflectionAction(this, "xmlField_actionPerformed"));
		browseButton.addActionListener(new WsReflectionAction(this, "browseButton_actionPerformed"));

		// The root can only be changed through the browse dialog, never by typing.
		rootField.setEditable(false);
		panel3.add(getPanel(new JLabel(res.getString("File_path_")), xmlField));
		panel3.add(getPanel(new JLabel(res.getString("Root_element_")), panel31));

		JPanel panel2 = new JPanel(new VerticalFlowLayout(true, false));

		driverComboBox.addActionListener(new WsReflectionAction(this, "driverComboBox_actionPerformed"));
		dsComboBox.setEditable(true);
		dsComboBox.addActionListener(new WsReflectionAction(this, "dsComboBox_actionPerformed"));
		panel2.add(getPanel(new JLabel(res.getString("JDBC_driver_")), driverComboBox));
		panel2.add(getPanel(new JLabel(res.getString("Data_source_")), dsComboBox));
		panel2.add(getPanel(new JLabel(res.getString("User_name_")), userTextField));
		panel2.add(getPanel(new JLabel(res.getString("Password_")), psTextField));

		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel4.add(okButton);
		panel4.add(cancelButton);
		panel4.add(helpButton);

		panel3.setBorder(BorderFactory.createTitledBorder(res.getString("Source_schema")));
		panel2.setBorder(BorderFactory.createTitledBorder(res.getString("Database")));

		JPanel panel1 = new JPanel(new VerticalFlowLayout());
		panel1.add(panel3);
		panel1.add(panel2);
		panel1.add(panel4);
		panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel1);

		// initValue
		browseButton.setEnabled(false);
		// Reparsing the saved file resets xmlRoot to a default root, so the saved root name is
		// matched against the new tree afterwards.
		if (info.schemafile != null)
		{
			xmlField.setText(info.schemafile);
			initXmlSource(info.schemafile);
		}
		// Scans only the top-level children of info.dummy for a node whose text equals the saved
		// root name; the first match wins, and with no match the default picked by initXmlSource
		// stays.
		if (info.xmlRootName != null && info.xmlRootName.length() > 0)
			if (info.dummy != null)
				if (info.dummy.getChildCount() > 0)
				{
					AbstractXmlMutableTreeNode node = (AbstractXmlMutableTreeNode) info.dummy.getFirstChild();
					while (node != null)
					{
						if (node.getText().compareTo(info.xmlRootName) == 0)
						{
							info.xmlRoot = node;
							rootField.setText(info.xmlRoot.getText());
							browseButton.setEnabled(true);
							break;
						}
						node = (AbstractXmlMutableTreeNode) node.getNextSibling();
					}
				}

		// Selecting a driver fires driverComboBox_actionPerformed, which clears user and password
		// and refills the data source list, so this must run before those values are restored
		// below. getDriverIndex gives 0 for a null driver, and -1 puts an unlisted class name in
		// as typed text.
		driverComboBox.setEditable(true);
		int index = getDriverIndex(info.driver);
		if (index < 0)
			driverComboBox.setSelectedItem(info.driver);
		else
			driverComboBox.setSelectedIndex(index);

		if (info.datasource != null)
			dsComboBox.setSelectedItem(info.datasource);
		else if (dsComboBox.getModel().getSize() > 0)
			dsComboBox.setSelectedIndex(0);

		// A blank saved user is filled in only for the DBMaker driver with a prefixed data source:
		// the text after DBMAKER_PREFIX is taken as the database name whose default user JdmConfig
		// returns.
		if (info.user != null)
			if (info.user.trim().length() > 0)
				userTextField.setText(info.user);
			else
			{
				// add for db maker
				String driver = driverComboBox.getSelectedItem().toString();
				String datasource = dsComboBox.getSelectedItem().toString();
				if (driver.compareTo(JdbcDriverDetail.DBMAKER_JDBC_DRIVER) == 0
						&& datasource.startsWith(JdbcDriverDetail.DBMAKER_PREFIX))
				{
					String dbname = datasource.substring(JdbcDriverDetail.DBMAKER_PREFIX.length());
					JdmConfig jdmConfig = new JdmConfig();
					String user = JdmConfig.getDefaultUser(dbname);
					userTextField.setText(user);
				}
			}
		if (info.password != null)
			psTextField.setText(info.password);

		// Routing the close button through cancel ensures closing the window also discards info.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancelButton_actionPerformed(null);
			}
		});
	}

	/**
	 * Matches on each item's toString, so a JdbcDriverDetail is compared by its text form; returns
	 * -1 when nothing matches.
	 */
	private int getDriverIndex(String driver)
	{
		if (driver == null)
			return 0;

		DefaultComboBoxModel model = (DefaultComboBoxModel) driverComboBox.getModel();
		int size = model.getSize();
		for (int i = 0; i < size; i++)
			if (model.getElementAt(i).toString().compareTo(driver) == 0)
				return i;
		return -1;
	}

	/**
	 * Gives every row the same 100-pixel label column and a 300-pixel component, so the two
	 * bordered sections line up.
	 */
	private JPanel getPanel(JLabel label, JComponent comp)
	{
		JPanel panel = new JPanel(new BorderLayout());
		label.setPreferredSize(new Dimension(100, 22));
		comp.setPreferredSize(new Dimension(300, 22));
		panel.add(label, BorderLayout.WEST);
		panel.add(comp, BorderLayout.CENTER);
		return panel;
	}

	public XtmInfo getXtmInfo()
	{
		return info;
	}

	public void setXtmInfo(XtmInfo info)
	{
		this.info = info;
	}

	/**
	 * OK needs a schema file, a chosen root and a non-empty data source; the connection itself is
	 * only tested when OK is pressed.
	 */
	private void setOkButtonStatus()
	{
		String ds = (String) dsComboBox.getSelectedItem();
		if (info == null || info.schemafile == null || info.schemafile.length() == 0 || info.xmlRoot == null || ds == null
				|| ds.length() == 0)
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);
	}

	/**
	 * The info fields are written only after getConnection succeeds, so a failed attempt leaves
	 * the previous settings in place. A null class name or data source returns null, which the
	 * caller reports as a failed connection.
	 */
	private Connection initConnection(JdbcDriverDetail detail, String datasource, String user, String password) throws Exception
	{
		String driver = detail.getClassname();
		Connection conn = null;
		if (driver != null && datasource != null)
		{
			XMLTransferMap.loadDriver(driver);
			conn = DriverManager.getConnection(datasource, user, password);
			info.driver = driver;
			info.datasource = datasource;
			info.user = user;
			info.password = password;
		}
		return conn;
	}

	/**
	 * A typed driver string is wrapped in a JdbcDriverDetail that carries only the class name.
	 */
	public void okButton_actionPerformed(ActionEvent e)
	{
		Object item = driverComboBox.getSelectedItem();
		JdbcDriverDetail driver = null;
		if (item instanceof JdbcDriverDetail)
			driver = (JdbcDriverDetail) item;
		else
			driver = new JdbcDriverDetail(item.toString(), null, null);

		String datasource = dsComboBox.getSelectedItem().toString();
		String user = userTextField.getText();
		String password = new String(psTextField.getPassword());

		// A stored value that is null counts as unchanged; only a previously stored setting that
		// differs from the new input marks the workspace dirty.
		info.close();
		if ((info.driver != null && info.driver.compareTo(driver.getClassname()) != 0)
				|| (info.datasource != null && info.datasource.compareTo(datasource) != 0)
				|| (info.user != null && info.user.compareTo(user) != 0)
				|| (info.password != null && info.password.compareTo(password) != 0))
			info.setDirty(true);

		try
		{
			info.conn = initConnection(driver, datasource, user, password);
			if (info.conn == null)
			{
				GuiUt.showErrorDlg(this, res.getString("Connection_fail_"));
				return;
			}
		} catch (Exception e1)
		{
			e1.printStackTrace();
			GuiUt.showErrorDlg(this, e1.getClass().getName() + ": " + e1.getMessage());
			info.conn = null;
			return;
		}

		// For DTD or XSD sources the chosen root is detached from the dummy tree; the dialog hides
		// only after a connection succeeds.
		if (info.type != XtmInfo.SOURCE_XML)
			info.dummy.remove(info.xmlRoot);
		setVisible(false);
	}

	public void cancelButton_actionPerformed(ActionEvent e)
	{
		info = null;
		setVisible(false);
	}

	/**
	 * Lets an edited DBMaker data source fill in its default user, as jbInit does on load.
	 */
	public void dsComboBox_actionPerformed(ActionEvent e)
	{
		if (driverComboBox.getSelectedItem() == null || dsComboBox.getSelectedItem() == null)
			return;
		String driver = driverComboBox.getSelectedItem().toString();
		String datasource = dsComboBox.getSelectedItem().toString();
		if (driver.compareTo(JdbcDriverDetail.DBMAKER_JDBC_DRIVER) == 0
				&& datasource.startsWith(JdbcDriverDetail.DBMAKER_PREFIX))
		{

			String dbname = datasource.substring(JdbcDriverDetail.DBMAKER_PREFIX.length());
			JdmConfig jdmConfig = new JdmConfig();
			String user = JdmConfig.getDefaultUser(dbname);
			userTextField.setText(user);
		}
	}

	/**
	 * Typed strings leave the data source list as it was. For DBMaker, each database name read
	 * from dmconfig.ini gets DBMAKER_PREFIX prepended and the first is selected; any other driver
	 * gets one entry, its URL prefix.
	 */
	public void driverComboBox_actionPerformed(ActionEvent e)
	{
		userTextField.setText("");
		psTextField.setText("");
		Object item = driverComboBox.getSelectedItem();
		if (item instanceof JdbcDriverDetail)
		{
			String driverName;
			JdbcDriverDetail driver = (JdbcDriverDetail) item;
			driverName = driver.getClassname();
			if (driverName.compareTo(JdbcDriverDetail.DBMAKER_JDBC_DRIVER) == 0)
			{
				JdmConfig jdmConfig = new JdmConfig();
				Vector names = JdmConfig.getDatabaseNames("dmconfig.ini", false, false);
				Vector prefixedNames = new Vector(names.size());
				Enumeration elements = names.elements();
				while (elements.hasMoreElements())
				{
					prefixedNames.add(JdbcDriverDetail.DBMAKER_PREFIX + elements.nextElement());
				}
				dsComboBox.setModel(new DefaultComboBoxModel(prefixedNames));
				if (prefixedNames.size() > 0)
					dsComboBox.setSelectedIndex(0);
			} else
				dsComboBox.setModel(new DefaultComboBoxModel(new String[] { driver.getPrefix() }));
		}
	}

	/**
	 * Leaves schemafile alone and resets type to SOURCE_XML, which is what lets initXmlSource fall
	 * through to XML parsing.
	 */
	private void cleanXmlInfo()
	{
		browseButton.setEnabled(false);
		rootField.setText("");
		info.xmlRoot = null;
		info.dummy = null;
		info.type = XtmInfo.SOURCE_XML;
	}

	/**
	 * The tree's root is hidden so only its children are offered. Closing the chooser without a
	 * selection keeps the current root.
	 */
	public void browseButton_actionPerformed(ActionEvent e)
	{
		DmTree tree = new DmTree(info.dummy);
		tree.setRootVisible(false);

		SchemaChooseRootDlg dlg = SchemaChooseRootDlg.createSchemaChooseRootDlg(this, tree, info.xmlRoot);

		GuiUt.setCenterLocation(this, dlg);

		dlg.show();
		AbstractXmlMutableTreeNode result = dlg.getSelection();
		if (result != null)
		{
			info.xmlRoot = result;
			if (info.xmlRoot != null)
				rootField.setText(info.xmlRoot.getText());
		}
	}

	/**
	 * The extension test is case-insensitive: "Schema.XSD" lowers to "schema.xsd" and goes to
	 * XSDParser. DTD and XSD trees take their first child as the default root and enable browse.
	 * On a parse error, info stays cleared apart from schemafile, so OK stays disabled.
	 */
	private void initXmlSource(String filename)
	{
		cleanXmlInfo();
		info.schemafile = filename;
		String temp = filename.toLowerCase();
		try
		{
			if (temp.endsWith("dtd"))
			{
				info.type = XtmInfo.SOURCE_DTD;
				info.dummy = DTDHandler.getTree(filename);
			} else if (temp.endsWith("xsd"))
			{
				info.type = XtmInfo.SOURCE_XSD;
				info.dummy = XSDParser.getTree(filename);
			}
		} catch (Exception e1)
		{
			System.out.println(e1.getMessage());
			e1.printStackTrace();
			GuiUt.showErrorDlg(this, e1.getMessage());
			return;
		}
		if (info.dummy != null)
		{
			info.xmlRoot = (AbstractXmlMutableTreeNode) info.dummy.getFirstChild();
			if (info.xmlRoot != null)
				rootField.setText(info.xmlRoot.getText());
			browseButton.setEnabled(true);
			return;
		}

		// Only names that ended in neither dtd nor xsd reach XML parsing; a DTD or XSD parser that
		// returned null stops here.
		if (info.type != XtmInfo.SOURCE_XML)
			return;

		try
		{
			info.type = XtmInfo.SOURCE_XML;
			info.dummy = XmlTreeBuilder.getTree(filename);
			info.xmlfile = info.schemafile;
		} catch (Exception e1)
		{
			System.out.println(e1.getMessage());
			e1.printStackTrace();
			GuiUt.showErrorDlg(this, e1.getMessage());
			return;
		}
		if (info.dummy != null)
		{
			// For a plain XML document the whole parsed tree is the root, and browse stays
			// disabled.
			info.xmlRoot = info.dummy;
			if (info.xmlRoot != null)
				rootField.setText(info.xmlRoot.getText());
			return;
		}
	}

	public void xmlField_actionPerformed(ActionEvent e)
	{
		String filename = xmlField.getText();
		if (filename == null || filename.length() == 0)
		{
			cleanXmlInfo();
			return;
		}
		// An unchanged path is not reparsed, so a root chosen through browse survives repeated
		// actions on the field.
		if (info.schemafile != null && filename.compareTo(info.schemafile) == 0)
			return;
		initXmlSource(filename);
	}

	// Runs the target method, then refreshes the OK button state.
	class WsReflectionAction extends ReflectionAction
	{
		public WsReflectionAction(Object target, String methodname)
		{
			super(target, methodname);
		}

		/**
		 * Because the refresh follows the handler, OK reflects what the handler just changed;
		 * after cancel, info is null and OK is disabled.
		 */
		public void actionPerformed(ActionEvent e)
		{
			super.actionPerformed(e);
			setOkButtonStatus();
		}
	}
}
