/*
 * Opens a JDBC connection through the dbmaker driver, first setting the driver and connect modes
 * as system properties based on whether the config reports a terminal server and whether the host
 * is Windows. The constructor does not throw: failures are shown in dialogs,
 * XTTFrame.frame.isConnect records the outcome, and dbconn stays null if no connection was made.
 * startDB, set during construction, tells disconnect to request that the database be terminated on
 * close. getVersion and isDBA run queries on an open connection, so they need a successful
 * constructor first.
 */
package com.dravaza.ut;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.XTTFrame;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection {
  public Connection dbconn;
  /**
   * Prefix of the JDBC URL; the constructor appends the database name and the error locale code.
   */
  public static String dbLoginStr       = "jdbc:dbmaker:";
  public static String dbDriverName     = "dbmaker.sql.JdbcOdbcDriver";
  String username                       = "";
  String dbdir                          = "";
  Float fileversion;
  Float version;
  public boolean     isDBA = false; 
  private Component dlg         = null;
  /**
   * Stays true if connecting fails; it is only overwritten after the connection is open.
   */
  public boolean     isIDCAP = true; 
  /**
   * True only for a terminal server on a non-Windows host, where this instance started the
   * database itself.
   */
  private boolean startDB = false;

  public DatabaseConnection(String dbname, String username, String password, Component dlg) {
     this.dlg=dlg;
	  Statement stmt=null;
     try {

        this.dbname= dbname;
        this.username= username;

        // Loading the driver class registers it with DriverManager so getConnection can find it; a
        // missing class goes to the ClassNotFoundException handler.
        Class.forName(dbDriverName);
        
        JdmConfig config = new JdmConfig();
        // The mode properties are set before getConnection so they are already in place when the
        // connection opens.
        if(config.isTerminalServer(dbname)) {
           System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
           if(!GuiUt.isWindows()) {
              System.out.println("DM_CONNECT_MODE=START_DB");
              System.setProperty("DM_CONNECT_MODE", "START_DB");
              startDB=true;
           }
           else { 
              System.out.println("DM_CONNECT_MODE=CONNECT_DB");
              System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
           }
        } else {
           System.out.println("DM_DRIVER_MODE=CLIENT_SERVER");
           System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
           System.out.println("DM_CONNECT_MODE=CONNECT_DB");
           System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        }

        String errlcode = LocaleManager.getErrlcode(); 
        // For a database named DEMO this gives "jdbc:dbmaker:DEMO;errlcode=" followed by the
        // locale's error code.
        String conStr = dbLoginStr + dbname + ";errlcode=" + errlcode;
          
        dbconn = DriverManager.getConnection(conStr, username, password);
        dbconn.setAutoCommit(true);
        // driver-specific connection options
        ((JdbcOdbcConnection)dbconn).setOption(1126, 2);
        // Set only after both the connection and the option call succeed.
        XTTFrame.frame.isConnect=true;

        // The flag is true when driver option 28 reads 1.
        isIDCAP = ((JdbcOdbcConnection)dbconn).getOptionInt(28) == 1;

     } catch (SQLException sqle) {
		// Errors are reported here rather than thrown, so callers must check isConnect or a
		// non-null dbconn.
		GuiUt.showSQLException(XTTFrame.frame,null, sqle);
        XTTFrame.frame.isConnect=false;
        DbaObject.close(stmt);
     } catch (ClassNotFoundException ex) {
        GuiUt.showErrorDlg(XTTFrame.frame, ex.getMessage(),null );
        XTTFrame.frame.isConnect=false;
     } catch (Exception ex) {
        GuiUt.showErrorDlg(XTTFrame.frame, ex.getMessage(),null );
        XTTFrame.frame.isConnect=false;
     }
  } 

  private void getVersion() {
    Statement stmt=null;
    ResultSet rs=null;
    try {
        JdmConfig config;

        config = new JdmConfig();
        // Reads this database's DB_DBDIR from dmconfig.ini in read mode, as a fallback directory.
        config.fileOpen("dmconfig.ini", dbname, DbaUtDef.CONFIG_R);               // r
        dbdir = (String)config.getPara("DB_DBDIR" ,DbaUtDef.CHAR_TYP);
        if( dbdir !=null) {
           dbdir = dbdir.trim();
        }
        config.fileClose();
        
        stmt = dbconn.createStatement();
        // Ordered by ID: the first row fills version and the second fills fileversion.
        rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID" );
        if (rs.next())
            version = new Float(rs.getString(1));
        if (rs.next())
            fileversion = new Float(rs.getString(1));
        rs.close();

        // From version 3.6 onward, the directory reported by the server replaces the value read
        // from the config file.
        if(version>=3.6f) {
            rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
            if (rs.next()) {
                dbdir=rs.getString(1);
                if( dbdir !=null) {
                    dbdir = dbdir.trim();
                }
            }
            rs.close();        
        }
    } catch (SQLException sqle) {
       GuiUt.showSQLException(dlg,null, sqle);
    } 
	// These calls sit outside the try, so they run after both success and an SQLException.
	DbaObject.close(rs);
	DbaObject.close(stmt);
  }

  public  boolean disconnect()
  { 
    try {
      if ( dbconn != null) {
         // Only a connection that started the database asks the driver to terminate it on close.
         if(startDB) {
            System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
            System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
         }
         dbconn.close();
      }
      // Also returns true when there was never a connection to close.
      return true;
    } catch (SQLException E) {
		GuiUt.showSQLException(XTTFrame.frame,null, E);
		System.out.println("Transaction failed : " + E.getMessage());
		E.printStackTrace();
        return false;
    }
  }

  String dbname = "";
  public String getDatabaseName() {
	return dbname;
  }
  
  public String getUserName() {
		return username;
  }
  

  /**
   * Looks up the user name passed to the constructor, whichever connection is given. If several
   * rows match, the last row's flag wins; with no row, or on error, the result is false.
   */
  public boolean isDBA(Connection conn) {
    PreparedStatement stmt=null;
    ResultSet rs=null;
    boolean b=false;
    
    try {
        stmt = conn.prepareStatement("select DBA from SYSAUTHUSER where USER_NAME = ?");
        stmt.setString(1, username);
        rs = stmt.executeQuery();
        while (rs.next() ) {
           b=rs.getBoolean(1);
        } 
		DbaObject.close(rs);
		DbaObject.close(stmt);
    } catch (SQLException sqldbae) {
		DbaObject.close(rs);
		DbaObject.close(stmt);
		GuiUt.showSQLException(XTTFrame.frame,null, sqldbae);
        b=false;
    }
    return b;
  }
}
