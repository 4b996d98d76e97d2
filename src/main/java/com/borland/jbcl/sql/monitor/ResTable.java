/*
 * Supplies fixed display text for the monitor package as a Res.Table subclass whose constructor
 * fills the inherited fields.
 */
package com.borland.jbcl.sql.monitor;

public class ResTable extends Res.Table {
  private static final String[] theseStrings = new String[] { 
    "Enable log output", 
    "", 
    "Save to File", 
    "", 
    "Clear log", 
    "", 
    "Save output to file", 
    "JDBC Monitor Dialog",
  };
  public ResTable() {
    // Assigns the static array itself, not a copy, so every instance shares one set of entries.
    strings = theseStrings;
    id = "package com.borland.jbcl.sql.monitor;  res";
    CRC32 = 2466225959L;
  }
  public static final String signature = "";
}
