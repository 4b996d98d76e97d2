/*
 * Stand-in for the DBMaker tool launcher's startup.ToolInfo, which no registry serves.
 * Written from this project's callers: the launcher's settings, read once per call.
 * The default language (0 English, 1 Traditional Chinese, 2 Japanese, 3 Simplified Chinese, as
 * LocaleManager numbers them) comes from the system property toolinfo.language, else English.
 */
package startup;

public class ToolInfo {
  public static short getDefaultLanguage() {
    return Short.parseShort(System.getProperty("toolinfo.language", "0"));
  }

  public static boolean getDBMaker() {
    return true;
  }

  public static boolean[] getLanguageEnable() {
    return new boolean[] {true, true, true, true};
  }

  public static String getJdbcDriverName() {
    return "dbmaker.sql.JdbcOdbcDriver";
  }

  public static String getJdbcPrefix() {
    return "jdbc:dbmaker:";
  }
}
