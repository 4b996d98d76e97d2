/*
 * Shows a modal login form whose database list comes from dmconfig.ini and whose user name and
 * password are prefilled from the saved login or from the database's config section. On OK it
 * builds a DatabaseConnection and stores the chosen database and user in XTTFrame.frame.px. When
 * the frame reports isConnect, the new connection replaces the frame's previous one. The dialog
 * then closes and the database tree is rebuilt. The static loginUserName, loginPassword and
 * selectedDBName carry the last entered values to other code, including checkLoginUserPrivilege.
 * The constructors run jbInit, which reads local host info first and ends by selecting a database,
 * which triggers the prefill.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.DatabaseConnection;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.DbaUtDef;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.IniFile;
import com.dravaza.ut.JdmConfig;
import com.dravaza.ut.PlatformUtil;
import com.dravaza.ut.VersionManager;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.SteppedComboBox;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;
import com.dravaza.ut.textField.CharField;
import com.dravaza.ut.textField.CharPasswordField;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LoginDlg extends JDialog  {
     private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());
  /**
   * Static, so the last entered user name, password and database outlive the dialog; all three are
   * set only in OK_Button_actionPerformed, and checkLoginUserPrivilege reads loginUserName.
   */
  public static String loginUserName = null;
  public static String loginPassword = null;
  public static String selectedDBName = null;
  /**
   * Filled by initialLocalHostInfo while the dialog is built; if the host lookup fails they keep
   * their earlier values, initially an empty name and an empty list.
   */
  private static String localHostName = "";
  private static List localIpAddress = new ArrayList();
  private final String win32  = "x86";
  private final String winNT  = "Windows NT";
  private final String win9X  = "Windows 95";
  private final String dmConfig_ini  = "dmconfig.ini";
  private DBAResourceBundle ress = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
  private String loginDesc = ress.getString("Copyright_c_1995_2001") + VersionManager.getBuildYear()+" "+VersionManager.getCompanyName() + ress.getString("Copyright_c_1995_2001_2") +
       ress.getString("All_Rights_Reserved");
  SteppedComboBox Database_Name = new SteppedComboBox();
  CharField User_Name_Field = new CharField(128, true);
  CharPasswordField Password_Field = new CharPasswordField(16, true);
  DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"),'C');
  DbaButton OK_Button = new DbaButton(res.getString("Ok"),'O');

  /**
   * The modal argument is not passed on; true is, so this dialog is always modal. Exceptions from
   * jbInit or pack are printed, not rethrown.
   */
  public LoginDlg(Frame frame, String title, boolean modal) {
    super(frame, title, true);
    try {
      jbInit();      
      pack();

      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  public LoginDlg(Frame frame) {
    super(frame);
    setModal(true);

    try {
      jbInit();

      pack();

      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    initialLocalHostInfo();
    HelpButton Help_Button = new HelpButton();
    XTTFrame.frame.enableDialogHelp(getRootPane(), Help_Button, "logindlg");
    setTitle(res.getString("Login"));    
	
    JLabel jLabel1 = new JLabel(res.getString("Database_name_"));
    JLabel jLabel2 = new JLabel(res.getString("User_name_"));
    JLabel jLabel3 = new JLabel(res.getString("Password_"));

    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);

    OK_Button.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/ok.gif"));
    Cancel_Button.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/cancel.gif"));

    JdmConfig config = new JdmConfig();
    Vector<?> dataSource = JdmConfig.getDatabaseNames(dmConfig_ini,false);

    DefaultComboBoxModel comboModel = new  DefaultComboBoxModel(dataSource);
    config = null;
	Database_Name.setModel(comboModel);
	Database_Name.setMaximumRowCount(6);
    Database_Name.addActionListener( new ReflectionAction(this,"Database_Name_actionPerformed"));
    // Enter is handled on keyPressed, and also on keyTyped when PlatformUtil.isKeyTypedEnabled()
    // is true, so either event kind can start a login.
    User_Name_Field.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        if (PlatformUtil.isKeyTypedEnabled())
            User_Name_Field_keyPressed(e);
      }
      public void keyPressed(KeyEvent e) {
          User_Name_Field_keyPressed(e);
      }
    });
    Password_Field.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        if (PlatformUtil.isKeyTypedEnabled())
            Password_Field_keyPressed(e);
      }
      public void keyPressed(KeyEvent e) {
        Password_Field_keyPressed(e);
      }
    });
    Cancel_Button.setMnemonic('C');
    Cancel_Button.addActionListener( new ReflectionAction(this,"Cancel_Button_actionPerformed"));
    OK_Button.setMnemonic('O');
    OK_Button.addActionListener( new ReflectionAction(this,"OK_Button_actionPerformed"));

    JPanel jPanel2 = new JPanel();
    // A 2x2 dark panel with a black border; placed at BorderLayout.NORTH it is stretched into a
    // thin horizontal separator line.
    jPanel2.setBackground(Color.darkGray);
    jPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
    jPanel2.setMinimumSize( new Dimension(2, 2) );
    jPanel2.setPreferredSize( new Dimension(2, 2) );
    JPanel jPanel4 = new JPanel(new BorderLayout(10,10));

    JPanel jPanel5 = new JPanel(new GridLayout(3,1,5,5));
    jPanel5.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
    jPanel5.add(jLabel1, null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(jLabel3, null);

    JPanel jPanel6 = new JPanel(new GridLayout(3,1,5,5));
    jPanel6.setPreferredSize(new Dimension(200,70));
    jPanel6.add(Database_Name, null);
    jPanel6.add(User_Name_Field, null);
    jPanel6.add(Password_Field, null);

    // Four grid rows hold three buttons, so the last cell stays empty and each button takes a
    // quarter of the column height.
    JPanel jPanel7 = new JPanel(new GridLayout(4,1,1,1));
    jPanel7.add(OK_Button, null);
    jPanel7.add(Cancel_Button, null);
    jPanel7.add(Help_Button, null);

    jPanel4.add(jPanel5, BorderLayout.WEST);
    jPanel4.add(jPanel6, BorderLayout.CENTER);
    jPanel4.add(jPanel7, BorderLayout.EAST);

    JPanel jPanel8 = new JPanel(new BorderLayout(10,10));
    jPanel8.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    jPanel8.add(jPanel2, BorderLayout.NORTH);
      jPanel8.add(new JLabel(DBAImageResource.getResource(getClass(),"/xmlimages/ut/logo32.gif")), BorderLayout.WEST);
    jPanel8.add( new JLabel(loginDesc,SwingConstants.CENTER ), BorderLayout.CENTER);

    JPanel jPanel3 = new JPanel(new BorderLayout());
    jPanel3.setBorder(BorderFactory.createEmptyBorder(5,10,10,10));
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel3.add(jPanel8, BorderLayout.SOUTH);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jPanel3, BorderLayout.CENTER);

    // With no configured databases nothing is selected, and the user and password fields stay
    // empty.
    if (Database_Name.getItemCount() == 0)
        return;
    // Restores the database of the previous login when one was saved; the explicit call then fills
    // the user name and password for it. Without a saved name the first entry is selected.
    String previouslogindb = XTTFrame.frame.px.getLoginDbName();
    if ((previouslogindb == null) || (previouslogindb.length() <= 0)) {
         Database_Name.setSelectedIndex(0);
    } else {
      Database_Name.setSelectedItem(previouslogindb);
      Database_Name_actionPerformed(null);
   }

}

  /**
   * Reads the form and stores the chosen database and user name in XTTFrame.frame.px. It then
   * opens a DatabaseConnection under a wait cursor. The new connection is installed only when the
   * frame reports isConnect; in that case it replaces and disconnects any previous one, and px is
   * saved. The dialog is hidden and the database tree rebuilt in either case.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    DatabaseConnection conn = null;

    loginUserName = User_Name_Field.getText();
      XTTFrame.frame.px.setLoginIdName(loginUserName);
      setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

    // A null selection gives an empty database name instead of an exception; otherwise the name is
    // trimmed, so " sales " becomes "sales".
    selectedDBName = (Database_Name.getSelectedItem() == null) ? "" : Database_Name.getSelectedItem().toString().trim();
    XTTFrame.frame.px.setLoginDbName(selectedDBName);
    // getPassword returns a char array, which is turned into the static String loginPassword.
    loginPassword = new String(Password_Field.getPassword());

    conn = new DatabaseConnection(
                selectedDBName,
                loginUserName,
                loginPassword, 

		this);


      setCursor(Cursor.getDefaultCursor());
        if (XTTFrame.frame.isConnect) {
            if (XTTFrame.frame.conn != null)
              XTTFrame.frame.conn.disconnect();
            XTTFrame.frame.conn = conn;
            // When the connection has isIDCAP set, a non-empty user name is upper-cased, for
            // example "admin" to "ADMIN". The value already handed to px keeps the case as typed.
            if (loginUserName.length() > 0)
              if (XTTFrame.frame.conn.isIDCAP )
                loginUserName = loginUserName.toUpperCase();
              else
                loginUserName = loginUserName;
            // A failure to save px is only printed and does not stop the dialog from closing.
            try {
                XTTFrame.frame.px.save();
            } catch(Exception ee) {ee.printStackTrace();}
        }
    setVisible(false);
    
    XTTFrame.frame.initDatabaseTree();
  }

  /**
   * Returns the DBA column of SYSAUTHUSER for the static loginUserName, so it is meaningful only
   * after OK_Button_actionPerformed has set that name. No matching row yields false, and with
   * several rows the last one read wins. An SQLException closes the statement and result set, is
   * shown in a dialog over XTTFrame.frame, and yields false.
   */
  static public boolean checkLoginUserPrivilege(DatabaseConnection conn) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean b = false;
    try {
      stmt = conn.dbconn.prepareStatement("select DBA from SYSAUTHUSER where USER_NAME = ?");
      stmt.setString(1, loginUserName);
      rs = stmt.executeQuery();
      while (rs.next())
	b = rs.getBoolean(1);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    } catch (SQLException sqldbae) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(XTTFrame.frame, null, sqldbae);
      b = false;
      sqldbae.printStackTrace();
    }
    return b;
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  /**
   * Clears both fields, then refills them for the chosen database from its dmconfig.ini section.
   * If this is the saved login database and a saved user id exists, only that id is filled and the
   * password stays blank. Otherwise DB_USRID and DB_PASSWD are used. If the section cannot be
   * opened, a message is printed and the fields stay empty.
   */
  public void Database_Name_actionPerformed(ActionEvent e) {
    String databaseName = Database_Name.getSelectedItem().toString();
    User_Name_Field.setText("");
    Password_Field.setText("");

    JdmConfig config = new JdmConfig();

    int rc = config.fileOpen(dmConfig_ini,databaseName,"r");
    if( rc != 0 ){
      System.out.println(res.getString("Error_open_dmconfig") );
      return;
    }
	
	String username = "";
	String password = "";
      if (databaseName.equalsIgnoreCase(XTTFrame.frame.px.getLoginDbName())) {
        if (XTTFrame.frame.px.getLoginIdName() != null && XTTFrame.frame.px.getLoginIdName().length() > 0) {
          username = XTTFrame.frame.px.getLoginIdName();
      
        } else {
          username = (String)config.getPara("DB_USRID",DbaUtDef.CHAR_TYP);
          password = (String)config.getPara("DB_PASSWD",DbaUtDef.CHAR_TYP);
        }
      } else {
        username = (String)config.getPara("DB_USRID",DbaUtDef.CHAR_TYP);
        password = (String)config.getPara("DB_PASSWD",DbaUtDef.CHAR_TYP);
      }

    config.fileClose();

    // A null or empty value leaves the cleared field as it is.
    if (username != null && username.length() > 0)
	User_Name_Field.setText(username);
    if (password != null && password.length() > 0)
	Password_Field.setText(password);

    config = null;
  }

  /**
   * Reads the database names from the given config file, sorted case-insensitively.
   * @param fileName
   * @param onlyLocalHost
   * @return
   */
  static public Vector getDBNameFromConfigFile( String fileName, boolean onlyLocalHost) {
    // Each section name of the ini file is taken as a database name, and the names are sorted by
    // insertion. Each name goes before the first stored name that compares greater ignoring case,
    // so equal names keep file order. For example, with [alpha, delta] stored, Beta lands at index
    // 1. The comparison uses the trimmed name, but the untrimmed name is stored.
    IniFile dm_ini = new IniFile(fileName,false);
    Vector<Object> dataSource = new Vector<Object>();
    String[] allSubjects = dm_ini.getSubjects();
    dm_ini = null;
    String current = null;
    String str = null;


    for( int loopCount =0; loopCount< allSubjects.length; loopCount++) {
      current = allSubjects[loopCount].trim();
      // With onlyLocalHost, entries that isLocalHost rejects are skipped entirely.
      if( onlyLocalHost == true ){
        if( isLocalHost( current)) {
          int size = dataSource.size();
          int x = 0;

	  for(; x < size; x++) {
      	    str = dataSource.elementAt(x).toString();
      	    if (str.compareToIgnoreCase(current) > 0)
      	      break;
      	  }

          dataSource.insertElementAt( allSubjects[loopCount], x);
        }
      }
      else{
          int size = dataSource.size();
          int x = 0;

          for(; x < size; x++) {
            str = dataSource.elementAt(x).toString();
            if (str.compareToIgnoreCase(current) > 0)
              break;
          }

        dataSource.insertElementAt( allSubjects[loopCount], x);
      }
    }

    //delete _DMTRACE_ configuration.
    dataSource.removeElement("_DMTRACE_");
    // The removal above matches "_DMTRACE_" exactly and case-sensitively, and drops only its first
    // occurrence.
    return dataSource;
  }

  /**
   * Shorthand that passes isup=true on to JdmConfig.getLocalIP.
   */
  public void initialLocalHostInfo(){
    boolean isup = true;
    initialLocalHostInfo(isup);
  }

/**
 * Records the local host name and IP list in the static fields. On UnknownHostException the trace
 * is printed and both fields keep their previous values.
 */
public void initialLocalHostInfo(boolean isup){
  try{
       InetAddress ia = InetAddress.getLocalHost();
       localHostName  = ia.getHostName();
       localIpAddress = JdmConfig.getLocalIP(isup);
  }
  catch( UnknownHostException e ){
    e.printStackTrace();
  }
}

  /**
  *
  * @param dbname
  * @return
  */
  static public boolean isLocalHost( String dbname) {
    // Opens the database's section of dmconfig.ini for reading. A database whose section cannot be
    // opened counts as not local; otherwise JdmConfig.isLocal decides.
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen("dmconfig.ini",dbname,"r");
    if( rc != 0 ){
      return false;
    }

    return config.isLocal(dbname);
  }

/**
 * Enter submits the form only when a user name has been typed; other keys are ignored.
 */
void User_Name_Field_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER &&
        User_Name_Field.getText().length() > 0)
        OK_Button_actionPerformed(null);
  }
/**
 * Uses the same rule as the user name field and checks the user name, not the password, so Enter
 * here can log in with an empty password.
 */
void Password_Field_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER &&
        User_Name_Field.getText().length() > 0)
        OK_Button_actionPerformed(null);
  }



}
