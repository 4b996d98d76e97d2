/*
 * Supplies fixed display and error text for the util package as a Res.Table subclass.
 */
package com.borland.jbcl.util;

public class ResTable extends Res.Table {
  private static final String[] theseStrings = new String[] { 
    "Current Look & Feel", 
    "Root component", 
    "ColorWheel increment must be in range (1-255)", 
    "Invalid ColorWheel cycle: ",
  };
  public ResTable() {
    // Points the inherited field at the shared static array, so all instances see the same
    // entries.
    strings = theseStrings;
    id = "package com.borland.jbcl.util;  res";
    CRC32 = 1201579124L;
  }
  public static final String signature = "";
}
