/*
 * Reads and edits per-database sections of a dmconfig.ini style configuration through calls on a
 * dbalib instance, and derives database, backup-directory and host facts from them. Instance
 * methods need a fixed order: fileOpen stores a handle, getPara, insertPara and procDelete use it,
 * and fileClose releases it and clears it. Most static helpers build a throwaway JdmConfig, open
 * one section by database name, read a key or two such as DB_DBDIR, DB_BKDIR or DB_SVADR, and
 * close it again. State shared by all instances is the static host name and IP list, filled by the
 * constructor, and the static isFileLock flag, which makes fileOpen refuse "r+" while an earlier
 * "r+" open is still unclosed.
 */
package com.dravaza.ut;

import dbaut.dbalib;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class JdmConfig {
  public static final String CONFIG_FILE = "dmconfig.ini";

  public static final String DEFAULT_BACKUP_DIR = "backup";

  /**
   * Base for relative backup paths whenever DB_DBDIR is empty or absent.
   */
  public static final String USER_DIR = System.getProperty("user.dir");

  public static final String FILE_SEPARATOR = System.getProperty("file.separator");

  public static final int FILE_SEPARATOR_LEN = FILE_SEPARATOR.length();

  public static final String OFFLINE_DIR = "offline";

  private dbalib cfun = new dbalib();

  /**
   * Two-slot handle filled by procFileOpen; null means no section is open, and getPara, insertPara
   * and procDelete then refuse to run.
   */
  private long[] handle = null;

  /**
   * True only in the instance whose "r+" open set isFileLock, so fileClose on any other instance
   * leaves that lock alone.
   */
  private boolean holdsFileLock = false;

  /**
   * Width in bytes of each name slot in the buffers read for MSTR and FILE parameters.
   */
  private static final int LEN_FNAME = 256;

  /**
   * Slot count for MSTR values; DB_BKDIR and DB_BKODR get eight times as many, 64.
   */
  private static final int DB_MAX_NMSTR = 8;

  /**
   * Static and shared by every instance; isLocal compares DB_SVADR against this name and the IP
   * list below.
   */
  public static String localHostName = null;

  public static List localIpAddress = new ArrayList();

  /**
   * Set by a successful "r+" fileOpen and cleared only by the fileClose of the instance that set
   * it.
   */
  public static boolean isFileLock = false;

  public JdmConfig() {
    // The host lookup runs only while both name and IP list are unset, so after one successful
    // lookup later instances skip it.
    if (localHostName == null && localIpAddress.isEmpty() == true) {
      initialLocalHostInfo();
    }
  }

  /**
   * Copies the dbName section from one config file to another; the dbalib return code is passed
   * back unchanged and reported on stdout when non-zero.
   */
  public static synchronized int copyDBSection(String srcConfigFile, String desConfigFile, String dbName) {
    dbalib cfun = new dbalib();
    int rc = cfun.procCopySection(srcConfigFile.getBytes(), desConfigFile.getBytes(), dbName.getBytes());
    if (rc != 0) {
      System.out.println("Copy database section failed! rc=" + rc);
    }
    return rc;
  }

  /**
   * Returns "" for a null name, an open failure or an empty DB_DBDIR, and the trimmed directory
   * otherwise.
   */
  public static synchronized String getDBDir(String dbName) {
    if (dbName == null) return "";
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen(CONFIG_FILE, dbName, "r");
    if (rc != 0) return "";

    String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
    config.fileClose();
    if (dbdir == null || dbdir.length() <= 0) {
      return "";
    } else {
      return dbdir.trim();
    }
  }

  /*
   * Full path of the offline backup directory, based on DB_BKDIR or DB_DBDIR from dmconfig.ini,
   * e.g. /home/db/backup/offline. Returns null if the config file can't be opened.
   */
  public static synchronized String getOfflineBackupDir(String dbName) {
    String bkdir = null;
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen(CONFIG_FILE, dbName, "r");
    if (rc != DbaUtDef.RTN_OK) {
      System.out.println("Open dmconfig.ini error " + rc);
      return null;
    }
    // DB_BKDIR can hold several entries; only the first one is used here.
    String_array bkdir_sa = (String_array)config.getPara("DB_BKDIR", DbaUtDef.MSTR_TYP);
    if (bkdir_sa != null && bkdir_sa.content.length > 0) {
      bkdir = bkdir_sa.content[0].toString().trim();
      //if doesn't has file seperator,add dbdir in front of backup dir
      if (!bkdir.startsWith("/") && !bkdir.startsWith("\\\\") && bkdir.indexOf(":") <= 0) {
        // A relative entry gets DB_DBDIR in front, e.g. "bak" with DB_DBDIR "/home/db" gives
        // "/home/db/bak"; entries starting with "/" or two backslashes, or with a colon past
        // position 0, are kept as they are.
        String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
        if (dbdir == null || dbdir.length() == 0) {
          dbdir = USER_DIR;
        }
        // Checking for a trailing separator avoids a doubled one, e.g. "/home/db/" plus "bak"
        // gives "/home/db/bak".
        if (dbdir.endsWith(FILE_SEPARATOR)) {
          bkdir = dbdir + bkdir;
        } else {
          bkdir = dbdir + FILE_SEPARATOR + bkdir;
        }
      }
    } else {
      // Without DB_BKDIR the default is DB_DBDIR (or the working directory) plus "backup".
      String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
      if (dbdir == null || dbdir.length() == 0) {
        dbdir = USER_DIR;
      }
      if (dbdir.endsWith(FILE_SEPARATOR)) {
        bkdir = dbdir + DEFAULT_BACKUP_DIR;
      } else {
        bkdir = dbdir + FILE_SEPARATOR + DEFAULT_BACKUP_DIR;
      }
    }
    config.fileClose();
    // The offline subdirectory is appended last, e.g. "/home/db/backup" becomes
    // "/home/db/backup/offline".
    if (bkdir.endsWith(FILE_SEPARATOR)) {
      bkdir = bkdir + OFFLINE_DIR;
    } else {
      bkdir = bkdir + FILE_SEPARATOR + OFFLINE_DIR;
    }
    return bkdir;
  }

  /**
   * Resolves the backup directory exactly as getOfflineBackupDir does but without the offline
   * suffix; returns null when the section cannot be opened.
   */
  public static synchronized String getOnlineBackupDir(String dbName) {
    String bkdir = null;
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen(CONFIG_FILE, dbName, "r");
    if (rc != DbaUtDef.RTN_OK) {
      System.out.println("Open dmconfig.ini error " + rc);
      return null;
    }
    String_array bkdir_sa = (String_array)config.getPara("DB_BKDIR", DbaUtDef.MSTR_TYP);
    if (bkdir_sa != null && bkdir_sa.content.length > 0) {
      bkdir = bkdir_sa.content[0].toString().trim();
      // if doesn't has file seperator, add dbdir in front of backup dir
      if (!bkdir.startsWith("/") && !bkdir.startsWith("\\\\") && bkdir.indexOf(":") <= 0) {
        String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
        if (dbdir == null || dbdir.length() == 0) {
          dbdir = USER_DIR;
        }
        if (dbdir.endsWith(FILE_SEPARATOR)) {
          bkdir = dbdir + bkdir;
        } else {
          bkdir = dbdir + FILE_SEPARATOR + bkdir;
        }
      }
    } else {
      String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
      if (dbdir == null || dbdir.length() == 0) {
        dbdir = USER_DIR;
      }
      if (dbdir.endsWith(FILE_SEPARATOR)) {
        bkdir = dbdir + DEFAULT_BACKUP_DIR;
      } else {
        bkdir = dbdir + FILE_SEPARATOR + DEFAULT_BACKUP_DIR;
      }
    }
    config.fileClose();
    return bkdir;
  }

  /**
   * Same resolution as the single-argument overload, but reads the section from the given config
   * file path instead of dmconfig.ini.
   */
  public static synchronized String getOnlineBackupDir(String configFileFullPath, String dbName) {
    String bkdir = null;
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen(configFileFullPath, dbName, "r");
    if (rc != DbaUtDef.RTN_OK) {
      System.out.println("Open " + configFileFullPath + " error " + rc);
      return null;
    }
    String_array bkdir_sa = (String_array)config.getPara("DB_BKDIR", DbaUtDef.MSTR_TYP);
    if (bkdir_sa != null && bkdir_sa.content.length > 0) {
      bkdir = bkdir_sa.content[0].toString().trim();
      // if doesn't has file seperator, add dbdir in front of backup dir
      if (!bkdir.startsWith("/") && !bkdir.startsWith("\\\\") && bkdir.indexOf(":") <= 0) {
        String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
        if (dbdir == null || dbdir.length() == 0) {
          dbdir = USER_DIR;
        }
        if (dbdir.endsWith(FILE_SEPARATOR)) {
          bkdir = dbdir + bkdir;
        } else {
          bkdir = dbdir + FILE_SEPARATOR + bkdir;
        }
      }
    } else {
      String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
      if (dbdir == null || dbdir.length() == 0) {
        dbdir = USER_DIR;
      }
      if (dbdir.endsWith(FILE_SEPARATOR)) {
        bkdir = dbdir + DEFAULT_BACKUP_DIR;
      } else {
        bkdir = dbdir + FILE_SEPARATOR + DEFAULT_BACKUP_DIR;
      }
    }
    config.fileClose();
    return bkdir;
  }

  /**
   * Takes bkdir from the server via the GETSYSTEMOPTION call with one VARCHAR out parameter, keeps
   * only its first path, and reads DB_DBDIR from dmconfig.ini only when that path is relative.
   * Returns null for a null or blank option or an open failure; SQLException from the call
   * propagates.
   */
  public static synchronized String getOnlineBackupDir(String dbName, Connection connection) throws SQLException {
    String bkdir = null;
    CallableStatement cstmt = connection.prepareCall("{call GETSYSTEMOPTION('bkdir', ?)}");
    cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
    cstmt.executeQuery();
    bkdir = cstmt.getString(1);
    cstmt.close();
    if (bkdir == null) {
      return null;
    }
    bkdir = bkdir.trim();
    if (bkdir.length() == 0) {
      return null;
    }
    char firstChar = bkdir.charAt(0);
    // A path with blanks is wrapped in double quotes and may be followed by more text, e.g. a
    // size.
    if (firstChar == '"') { // "D:\db\back\test" path with Blank which be wrapped by ".
      String afterQuote = bkdir.substring(1);
      if (afterQuote.startsWith("/") || afterQuote.startsWith("\\\\") || afterQuote.indexOf(":") == 1) {
        int position = afterQuote.indexOf("\"");
        if (position != -1) {
          // position indexes afterQuote, so in bkdir the closing quote sits at position + 1; for
          // "\"D:\db\back test\" 1G" the quote is at 15 in afterQuote and the result is D:\db\back
          // test.
          bkdir = bkdir.substring(1, position + 1);
        }

      } else {
        // A quoted relative path is unwrapped the same way, then prefixed with DB_DBDIR below.
        int position = afterQuote.indexOf("\"");
        if (position != -1) {
          bkdir = bkdir.substring(1, position + 1);
        }
        //if doen't have ":",add dbdir in front of backup dir
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen(CONFIG_FILE, dbName, "r");
        if (rc != DbaUtDef.RTN_OK) {
          System.out.println("Open dmconfig.ini error " + rc);
          return null;
        }
        String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
        config.fileClose();
        if (dbdir == null || dbdir.length() == 0) {
          dbdir = USER_DIR;
        }
        if (dbdir.endsWith(FILE_SEPARATOR)) {
          bkdir = dbdir + bkdir;
        } else {
          bkdir = dbdir + FILE_SEPARATOR + bkdir;
        }
      }

    } else {
      // In this method absolute means a leading "/" or two backslashes, or a colon exactly at
      // index 1 (a drive letter).
      if (bkdir.startsWith("/") || bkdir.startsWith("\\\\") || bkdir.indexOf(":") == 1) { // path as
                                                                              // d:\b\c\d or
                                                                              // //b; /b/c

        int blankPosition = bkdir.indexOf(" ");
        if (blankPosition != -1) {// " " is before "/" or "\\" or :
          // The path ends at the first blank, e.g. "/h/d 1G" gives "/h/d".
          bkdir = bkdir.substring(0, blankPosition);
        }

      } else {// doesn't have "/" or "\\" or : before the first blank.
        // A relative entry is cut the same way, e.g. "test 1G" gives "test", then joined to
        // DB_DBDIR.
        int blankPosition = bkdir.indexOf(" "); // dir as test/g dir has blank.
        if (blankPosition != -1) {
          bkdir = bkdir.substring(0, blankPosition);
        }
        // if doesn't has file seperator, add dbdir in front of backup dir
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen(CONFIG_FILE, dbName, "r");
        if (rc != DbaUtDef.RTN_OK) {
          System.out.println("Open dmconfig.ini error " + rc);
          return null;
        }
        String dbdir = (String)config.getPara("DB_DBDIR", DbaUtDef.CHAR_TYP);
        config.fileClose();
        if (dbdir == null || dbdir.length() == 0) {
          dbdir = USER_DIR;
        }
        if (dbdir.endsWith(FILE_SEPARATOR)) {
          bkdir = dbdir + bkdir;
        } else {
          bkdir = dbdir + FILE_SEPARATOR + bkdir;
        }
      }
    }
    // remove the trailing file seperator, unless the path has a drive letter
    if (bkdir != null && bkdir.indexOf(":") != 1 && bkdir.endsWith(FILE_SEPARATOR)) {
      // E.g. "/home/db/bk/" becomes "/home/db/bk", while a path with a drive letter such as "D:\"
      // keeps its separator.
      bkdir = bkdir.substring(0, bkdir.lastIndexOf(FILE_SEPARATOR));
    }
    return bkdir;
  }

  /**
   * Falls back to "SYSADM" when DB_USRID is missing, empty or unreadable.
   */
  public static synchronized String getDefaultUser(String dbname) {
    String user = getUserId(dbname);
    if (user != null && user.length() > 0) {
      return user;
    } else {
      return "SYSADM";
    }
  }

  public static synchronized Vector getDatabaseNames(String filename, boolean onlyLocalHost) {
    return getDatabaseNames(filename, onlyLocalHost, false);
  }

  /**
   * Lists section names of the file, optionally keeping only local ones and dropping
   * terminal-server ones, removes duplicates and sorts ignoring case.
   */
  public static synchronized Vector getDatabaseNames(String filename, boolean onlyLocalHost,
      boolean onlyClientServer) {
    JdmConfig config = new JdmConfig();
    Vector v = config.fileScan(filename);

    // fileScan gives null on a scan error or when no sections exist; callers always get a Vector.
    if (v == null) return new Vector();

    String current;
    String next;
    String previous;

    int i = 0;
    int j = -1;
    while (i < v.size()) {
      current = (String)v.elementAt(i);
      if (onlyLocalHost && !config.isLocalHost(filename, current)) {
        // i is not advanced after a removal because the next element has shifted into position i.
        v.removeElementAt(i);
        continue;
      }
      if (onlyClientServer && config.isTerminalServer(filename, current)) {
        v.removeElementAt(i);
        continue;
      }

      // Searching from i + 1 means any match has j > 0, so every later exact duplicate of current
      // is removed.
      while ((j = v.indexOf(current, i + 1)) > 0) {
        v.removeElementAt(j);
      }

      i++;
    }

    next = null;

    int size = v.size();
    // Bubble sort ascending ignoring case, e.g. ["b", "A", "c"] becomes ["A", "b", "c"].
    for (int x = size; x >= 1; x--) {
      for (int y = 1; y < x; y++) {
        previous = (String)v.elementAt(y - 1);
        next = (String)v.elementAt(y);
        if (previous.compareToIgnoreCase(next) > 0) {
          v.setElementAt(next, y - 1);
          v.setElementAt(previous, y);
        }
      }
    }
    return v;
  }

  /**
   * Collects the text form of every address on every interface, skipping any containing ':' (IPv6
   * text form); a SocketException prints its trace and ends the JVM with status -1.
   */
  public static List getLocalIP(boolean isup) {
    String ip = "";
    List localIpAddress = new ArrayList();
    try {
      Enumeration e1 = NetworkInterface.getNetworkInterfaces();
      while (e1.hasMoreElements()) {
        NetworkInterface ni = (NetworkInterface)e1.nextElement();
        Enumeration e2 = ni.getInetAddresses();
        while (e2.hasMoreElements()) {
          InetAddress ineta = (InetAddress)e2.nextElement();
          if (ineta.getHostAddress().indexOf(":") != -1) continue;
          ip = ineta.getHostAddress();
          localIpAddress.add(ip);
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
      System.exit(-1);
    }

    return localIpAddress;
  }

  /**
   * get the local computer name and IP addresses.
   */
  public void initialLocalHostInfo() {
    boolean isup = true;
    initialLocalHostInfo(isup);
  }

  /**
   * Overwrites the static host name and IP list; on UnknownHostException it prints the trace and
   * leaves both unchanged.
   */
  public void initialLocalHostInfo(boolean isup) {
    try {
      InetAddress ia = java.net.InetAddress.getLocalHost();

      localHostName = ia.getHostName();
      localIpAddress = getLocalIP(isup);
    } catch (UnknownHostException e) {
      e.printStackTrace();
    }

  }

  public boolean isLocal(String dbname) {
    String svAdr = "";
    String svr_address = (String)getPara("DB_SVADR", DbaUtDef.CHAR_TYP);
    fileClose();
    if (svr_address != null && svr_address.equalsIgnoreCase(localHostName) == false
        && svr_address.equalsIgnoreCase("localhost") == false
        && svr_address.equalsIgnoreCase("127.0.0.1") == false) {
      ListIterator iter = localIpAddress.listIterator();
      while (iter.hasNext()) {
        svAdr = iter.next().toString();
        if (svr_address.equalsIgnoreCase(svAdr)) return true;
      }
      return false;
    } else {
      return true;
    }
  }

  public synchronized boolean isLocalHost(String dbname) {
    return isLocalHost(JdmConfig.CONFIG_FILE, dbname);
  }

  /**
   * An open failure counts as not local; otherwise isLocal closes the section.
   */
  public synchronized boolean isLocalHost(String filename, String dbname) {
    int rc = this.fileOpen(filename, dbname, "r");
    if (rc != 0) return false;
    else return isLocal(dbname);
  }

  public synchronized boolean isTerminalServer(String dbname) {
    return isTerminalServer(JdmConfig.CONFIG_FILE, dbname);
  }

  /**
   * True when the section can't be opened or DB_SVADR is missing or empty, which matches
   * setTerminalServer deleting DB_SVADR to turn terminal server on.
   */
  public synchronized boolean isTerminalServer(String filename, String dbname) {
    int rc = this.fileOpen(filename, dbname, "r");
    if (rc != 0) // a section that can't be opened counts as terminal server
      return true;

    String svr_address = (String)getPara("DB_SVADR", DbaUtDef.CHAR_TYP);
    fileClose();
    if (svr_address != null && svr_address.length() > 0) return false;
    else return true;
  }

  public synchronized String filePath(String filename) {
    byte[] filepath = new byte[2048];
    // The 2048-byte result buffer is zero padded; trim strips those padding characters.
    cfun.procFilePath(filename.getBytes(), filepath);
    return new String(filepath).trim();
  }

  public synchronized Vector fileScan(String filename) {
    int[] count = new int[1];
    byte[] sections = null;

    // Starts with room for 100 names; a full buffer may mean more names exist, so the retry grows
    // it tenfold to 1000, 10000 and so on until fewer names come back.
    int e = 100; // if the get < expected, return
    int rc = 0;
    do {
      count[0] = e;

      sections = new byte[e * DbaUtDef.LEN_NTSDBNAME];
      rc = cfun.procFileScan(filename.getBytes(), sections, count, 0);

      if (rc != 0) return null;
      if (count[0] == 0) return null;
      if (count[0] != e) break;
      e *= 10;
    } while (true);

    Vector v = new Vector();
    String name;
    for (int i = 0; i < count[0]; i++) {
      // Each name lies in a fixed LEN_NTSDBNAME slot; the common-option section is left out of the
      // result.
      name = new String(sections, i * DbaUtDef.LEN_NTSDBNAME, DbaUtDef.LEN_NTSDBNAME).trim();
      if (name.compareTo("DM_COMMON_OPTION") != 0) v.addElement(name.trim());
    }
    return v;
  }

  /**
   * Adds a new section dbname to the file and reports a non-zero return code on stdout.
   */
  public synchronized int create(String filename, String dbname) {
    int rc = cfun.procCreate(filename.getBytes(), dbname.getBytes());
    if (rc != 0) {
      System.out.println("Error procCreate new section " + dbname + " in config file " + filename);
    }
    return rc;
  }

  /**
   * Returns null when the section can't be opened or DB_USRID is absent.
   */
  public static synchronized String getUserId(String dbname) {
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen(CONFIG_FILE, dbname, "r");
    String username = null;
    if (rc == 0) {
      username = (String)config.getPara("DB_USRID", DbaUtDef.CHAR_TYP);
      config.fileClose();
    } else {
      System.out.println("Error open dmconfig.ini via JdmConfig");
    }
    return username;
  }

  public synchronized int fileOpen(String filename, String dbname, String options) {
    // Each call allocates a fresh handle array before procFileOpen fills it.
    handle = new long[2];
    byte[] hBuf = new byte[2048];
    if (options.equals("r+")) {
      // A writable open is refused with -1, before procFileOpen is called, while the static lock
      // is held.
      if (isFileLock == true) return -1;
    }
    int rc = cfun.procFileOpen(handle, hBuf, filename.getBytes(), dbname.getBytes(), options
        .getBytes());
    if (rc != 0) {
      System.out.println("Error procFileOpen section " + dbname + " in config file " + filename);
    } else {
      // Only a successful "r+" open takes the lock; "r" opens never touch it.
      if (options.equals("r+")) {
        isFileLock = true;
        holdsFileLock = true;
      }
    }
    return rc;
  }

  /**
   * Size 0 selects the default buffer size of each type.
   */
  public synchronized Object getPara(String variable, int type) {
    return getPara(variable, type, 0);
  }

  /**
   * Reads one key of the open section and converts it by type: strings for text types, Integer,
   * Boolean or Long for numbers, String_array, Logical_file or Address_array for structured
   * values. Any non-zero return code gives null, so a missing key and a read failure look the same
   * to callers.
   */
  public synchronized Object getPara(String variable, int type, int size) {
    if (this.handle == null) {
      System.out.println("handle is null, fileOpen is required.");
      return null;
    }
    Object value = null;
    int rc = 0;
    switch (type) {
      case DbaUtDef.DBF_TYP:
      case DbaUtDef.BBF_TYP:
      case DbaUtDef.TMPF_TYP: {
        // Sizes of 0 or less fall back to 256 bytes.
        if (size <= 0) size = 256;
        byte[] dbf = new byte[size];
        rc = cfun.procGetPara(handle, variable.getBytes(), dbf, type, size);
        if (rc == 0) // unified the string vaule
        {
          // trim drops the zero padding left in the unused part of the buffer.
          value = new String(dbf, 0, size).trim();
        }
        break;
      }
      case DbaUtDef.INT_TYP:
      case DbaUtDef.BOOLEAN_TYP:
      case DbaUtDef.INTERVL_TYP: {
        int[] i_number = new int[1];
        rc = cfun.procGetParaInt(handle, variable.getBytes(), i_number, type);
        if (rc == 0) {
          if (type == DbaUtDef.INT_TYP) {
            value = new Integer(i_number[0]);
          } else if (type == DbaUtDef.BOOLEAN_TYP) {
            // Only 1 maps to true; any other stored number maps to false.
            value = new Boolean(i_number[0] == 1);
          } else if (type == DbaUtDef.INTERVL_TYP) {
            value = new Integer(i_number[0]);
          }
        } else {
          System.out.println("procGetParaInt return rc = " + rc);
        }
        break;
      }
      case DbaUtDef.RVAL_TYP: {
        if (size <= 0) size = 1024;
        byte[] r_buf = new byte[size];

        rc = cfun.procGetPara(handle, variable.getBytes(), r_buf, DbaUtDef.RVAL_TYP, size);
        if (rc == 0) // unified the string vaule
        {
          value = new String(r_buf, 0, size).trim();
        }
        break;
      }
      case DbaUtDef.MSTR_TYP: {
        byte[] j_buf;
        // Buffer size equals slots times LEN_FNAME: 8 × 256 = 2048 bytes normally, 64 × 256 =
        // 16384 for DB_BKDIR and DB_BKODR.
        int range = DB_MAX_NMSTR;
        // if BKDIR or BKODR option
        if (variable.equalsIgnoreCase("DB_BKDIR") || variable.equalsIgnoreCase("DB_BKODR")) {
          size = 16 * 1024;
          range *= 8;
        } else {
          size = 2 * 1024;
        }
        j_buf = new byte[size];
        rc = cfun.procGetPara(handle, variable.getBytes(), j_buf, DbaUtDef.MSTR_TYP, size);
        if (rc == 0) {
          String filename[] = new String[range];
          for (int i = 0; i < range; i++) {
            // Slot i starts at byte i × 256, e.g. slot 2 at byte 512; unused slots become empty
            // strings.
            filename[i] = new String(j_buf, i * LEN_FNAME, LEN_FNAME).trim();
          }
          value = new String_array(filename);
        }
        break;
      }
      case DbaUtDef.FILE_TYP: {
        byte[] fname = new byte[LEN_FNAME];
        byte[] pagenum = new byte[LEN_FNAME];
        int[] offset = new int[1];
        rc = cfun.procGetParaFile(handle, variable.getBytes(), fname, pagenum, offset);
        if (rc == 0) {
          value = new Logical_file(variable, new String(fname, 0, LEN_FNAME).trim(), new String(
              pagenum, 0, LEN_FNAME).trim(), offset[0]);
        }
        break;
      }
      case DbaUtDef.ADRARRY_TYP: {
        // Room for 256 addresses of 256 bytes each (65536 bytes) plus 256 port numbers at matching
        // indexes.
        byte[] address = new byte[65536];
        int[] portnum = new int[256];
        rc = cfun.procGetParaAdrArray(handle, variable.getBytes(), address, portnum);
        if (rc == 0) {
          String[] addr = new String[256];
          for (int i = 0; i < 256; i++) {
            addr[i] = new String(address, i * 256, 256).trim();
          }
          value = new Address_array(addr, portnum);
        }
        break;
      }
      case DbaUtDef.TIME_TYP: {
        long[] l_number = new long[1];
        // Time values are read as 64-bit numbers into a Long.
        rc = cfun.procGetParaLong(handle, variable.getBytes(), l_number, type);
        if (rc == 0) value = new Long(l_number[0]);
        break;
      }
      default: {
        if (size <= 0) size = 1024;
        byte[] buff = new byte[size];
        // Types not listed above are read as CHAR_TYP with a 1024-byte default buffer.
        rc = cfun.procGetPara(handle, variable.getBytes(), buff, DbaUtDef.CHAR_TYP, size);
        if (rc == 0) // unified the string vaule
        {
          value = new String(buff, 0, size).trim();
        }
        break;
      }
    }
    if (rc != 0) return null;
    else return value;
  }

  public synchronized int fileClose() {
    // After the handle is cleared, getPara and insertPara refuse to run until fileOpen is called
    // again; the static lock is released only by the instance that took it.
    int rc = cfun.procFileClose(handle);
    handle = null;
    if (holdsFileLock) {
      isFileLock = false;
      holdsFileLock = false;
    }
    return rc;
  }

  /**
   * Writes one key into the open section; returns -1 with no open handle, -2 for a null value,
   * otherwise the dbalib return code.
   */
  public synchronized int insertPara(String variable, Object value, int type) {
    if (this.handle == null) {
      System.out.println("handle is null, fileOpen is required.");
      return -1;
    }
    if (value == null) {
      System.out.println("insert parameter value is null");
      return -2;
    }
    int rc = 0;
    switch (type) {
      case DbaUtDef.INT_TYP: {
        // The value is parsed from its text, so a non-numeric value throws NumberFormatException.
        Integer objI = new Integer(value.toString());
        int i_value = objI.intValue();
        rc = cfun.procInsertInt(handle, variable.getBytes(), i_value, type);
        break;
      }
      case DbaUtDef.BOOLEAN_TYP: {
        // Booleans are stored as INT_TYP 1 or 0, matching the 1-means-true rule in getPara; a
        // value that is not a Boolean throws ClassCastException.
        int b_value = ((Boolean)value).booleanValue() ? 1 : 0;
        rc = cfun.procInsertInt(handle, variable.getBytes(), b_value, DbaUtDef.INT_TYP);
      }
        break;

      case DbaUtDef.MSTR_TYP: {
        // A value of any other class writes nothing and returns 0.
        if (!(value instanceof String_array)) {
          break;
        }
        String_array sa = (String_array)value;
        byte[] m_buff = sa.toBytes();
        sa.sizeInByte();

        rc = cfun.procInsert(handle, variable.getBytes(), m_buff, DbaUtDef.MSTR_TYP,
            ((String_array)value).size());
        break;
      }
      case DbaUtDef.FILE_TYP: {
        // if has blank,add "" in it.
        String fname = ((Logical_file)value).getFilename();
        // A name with a blank after its first character gets double quotes, e.g. my file becomes
        // "my file"; names already starting with a quote stay as they are.
        if (fname.indexOf(" ") > 0 && !fname.startsWith("\"")) {
          fname = "\"" + fname + "\"";
        }
        String pagenum = ((Logical_file)value).getPagenum();
        int offset = ((Logical_file)value).getOffset();
        rc = cfun.procInsertFile(handle, variable.getBytes(), fname.getBytes(),
            pagenum.getBytes(), offset);
        break;
      }
      default: {
        // Other types are written as the bytes of the value's text, with that byte count as
        // length.
        String vstr = value.toString();
        byte[] buff = vstr.getBytes();
        rc = cfun.procInsert(handle, variable.getBytes(), buff, type, buff.length);
        break;
      }
    }
    return rc;
  }

  public synchronized String getFormatBackupName(String dbname, int bkid, String filename,
      int full_bk_id_time) {
    // The formatted name comes back zero padded in a 256-byte buffer; null is returned on a
    // non-zero code.
    byte[] bkname = new byte[LEN_FNAME];

    byte[] db = dbname.getBytes();
    int dblength = db.length;
    int rc = cfun.getFormatBackupName(db, dblength, bkid, filename.getBytes(), bkname,
        full_bk_id_time);
    new String(bkname).trim();
    if (rc == 0) {
      return new String(bkname).trim();
    } else
      return null;
  }

  public synchronized int procDelete(String variable, int flag) {
    // Returns -1 without calling dbalib when no section is open.
    if (this.handle == null)
      return -1;
    return cfun.procDelete(handle, variable.getBytes(), flag);
  }

  /**
   * Switches a section between terminal-server and client/server mode: on deletes DB_SVADR and
   * DB_PTNUM, off writes the given address and port.
   */
  public static void setTerminalServer(boolean terminalServer, String name, String svr_address,
      Integer svr_portnum) {
    JdmConfig config = new JdmConfig();
    if (terminalServer == true) {
      // A writable open is needed; when it fails or the static lock is held the method returns
      // without any message.
      int rc = config.fileOpen(CONFIG_FILE, name, "r+");
      if (rc != 0) {
        return;
      }
      config.procDelete("DB_SVADR", 0);
      config.procDelete("DB_PTNUM", 0);
      config.fileClose();
      System.out.println("set terminal server on!");
    } else {
      int rc = config.fileOpen(CONFIG_FILE, name, "r+");
      if (rc != 0) {
        return;
      }
      config.insertPara("DB_SVADR", svr_address, DbaUtDef.CHAR_TYP);
      // The port is written as INT_TYP, parsed from the Integer's text.
      config.insertPara("DB_PTNUM", svr_portnum, DbaUtDef.INT_TYP);
      config.fileClose();
      System.out.println("set terminal server off!");
    }
  }

  /*
   * return null if no bkdir is set, otherwise parse it to
   * String[] format, each element is a dir
   */
  public static String[] getBkdirStringArray(String bkdir) {
    String[] sa = null;
    List list = parseBkdir(bkdir);
    // An empty list, e.g. from a blank string, also gives null rather than an empty array.
    if (list == null || list.size() == 0) return sa;
    sa = new String[list.size()];
    for (int i = 0; i < list.size(); i++)
      sa[i] = String.valueOf(list.get(i));
    return sa;
  }

  /**
   * Splits a bkdir string into tokens on whitespace, keeping a double-quoted part whole without
   * its quotes, e.g. "\"b c\" /d 1G" gives [b c, /d, 1G].
   */
  private static ArrayList parseBkdir(String bkdir) {
    ArrayList list = new ArrayList();
    while (true) {
      if (bkdir.length() == 0) break;
      int index = bkdir.indexOf("\"");// path with Blank which be wrapped by ".

      if (index == 0) {// bkdir is as bkdir="b c" bkdir=/h/d 1G bkdir d/h bkdir "b c" d bkdir
                        // =path path=d/h separated by blank
        int secondMark = bkdir.indexOf("\"", 1);
        // Text up to the closing quote is one token; the loop continues after that quote.
        String tmpStr = bkdir.substring(1, secondMark);
        list.add(tmpStr);
        bkdir = bkdir.substring(secondMark + 1);
      } else if (index > 0) {// bkdir="b c" d b
        // Text before a later quote is split on whitespace, empty pieces dropped, e.g. "d \"b c\""
        // gives d and then, on the next pass, b c.
        String tmpStr = bkdir.substring(0, index);
        String[] sa = tmpStr.split("\\s");
        for (int i = 0; i < sa.length; i++) {
          if (sa[i].trim().length() > 0) {
            list.add(sa[i]);
          }
        }
        bkdir = bkdir.substring(index);
      } else {
        String[] sa = bkdir.split("\\s");
        for (int i = 0; i < sa.length; i++) {
          if (sa[i].trim().length() > 0) {
            list.add(sa[i]);
          }
        }
        // No quote remains, so the rest is split and the loop ends.
        bkdir = "";
      }
    }
    return list;
  }

  /**
   * Checks parsed tokens in pairs: even positions are paths, odd ones are sizes; the first failing
   * token stops the loop and gives false.
   */
  public static boolean isLegalBkdir(String bkdir) {
    boolean ret = true;
    List list = parseBkdir(bkdir);
    int len = list.size();
    for (int i = 0; i < len && ret; i++) {
      if (i % 2 == 0) {// path
        String path = (String)list.get(i);
        File file = new File(path);
        // An existing path must be a directory.
        if (file.exists()) {
          if (file.isDirectory()) ret = true;
          else ret = false;
        } else {
          // A missing path is checked by creating it and deleting it again at once.
          ret = file.mkdirs();
          if (ret) file.delete();
        }
      } else {
        try {
          // A size must parse as an int that is -1 or non-negative, e.g. "1024" passes while "1G"
          // or "-5" fails.
          int size = Integer.parseInt((String)list.get(i));
          ret = size == -1 || size >= 0;
        } catch (Exception e) {
          ret = false;
        }
      }
    }
    return ret;
  }

}
