/*
 * Declares short keys, numbered 0 to 7, that select display settings, each stored as a String that
 * is read through getValue and written through setValue.
 */
package com.dravaza.xml.xttinterface;

public interface DisplaySettingInterface {

    public static final short ABBREVIATION = 0;

    public static final short INDENT = 1;

    public static final short LINE_BREAK = 2;

    public static final short LINE_BREAK_CHAR = 3;

    public static final short DISPLAY_MODE = 4;

    public static final short NULL_HANDLING = 5;

    /**
     * Key for the logical operation default mode.
     */
    public static final short LO_MODE = 6;

    public static final short NULL_HANDLING_FOR_QUERYELEMENT = 7;

    /**
     * The key argument takes one of the constants declared above.
     */
    public String getValue(short key);

    public void setValue(short key, String value);

} /* end of interface DisplaySettingInterface */
