/*
 * Stand-in for DBMaker's JDBC driver dbmaker.sql.JdbcOdbcDriver, which no registry serves.
 * Written from this project's callers, which load it by name and connect through DriverManager with
 * jdbc:dbmaker:NAME;option=value;... URLs (the options, such as errlcode, are accepted and not used).
 * NAME is looked up as a section of dmconfig.ini (found as dbaut.dbalib finds it) and the connection
 * goes to an H2 database in that section's DB_DBDIR (else the working folder):
 * jdbc:h2:file:DB_DBDIR/NAME, with the given user and password. The first connection creates the
 * database and its user; later ones must give the same password. The H2 connection is handed out
 * wrapped in a JdbcOdbcConnection.
 */
package dbmaker.sql;

import dbaut.dbalib;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
  private static final String PREFIX = "jdbc:dbmaker:";

  static {
    try {
      DriverManager.registerDriver(new JdbcOdbcDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) return null;
    String name = url.substring(PREFIX.length()).split(";")[0].trim();
    dbalib cfun = new dbalib();
    long[] handle = new long[2];
    if (name.length() == 0
        || cfun.procFileOpen(handle, new byte[2048], "dmconfig.ini".getBytes(), name.getBytes(), "r".getBytes()) != 0) {
      throw new SQLException("database " + name + " not found in dmconfig.ini");
    }
    byte[] dbdir = new byte[2048];
    String dir = cfun.procGetPara(handle, "DB_DBDIR".getBytes(), dbdir, 4096, dbdir.length) == 0
        ? new String(dbdir).trim() : "";
    cfun.procFileClose(handle);
    if (dir.length() == 0) dir = System.getProperty("user.dir");
    Properties props = new Properties();
    for (String key : new String[] {"user", "password"}) {
      if (info != null && info.getProperty(key) != null) props.setProperty(key, info.getProperty(key));
    }
    return new JdbcOdbcConnection(new org.h2.Driver().connect(
        "jdbc:h2:file:" + new File(dir, name).getAbsolutePath(), props));
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
