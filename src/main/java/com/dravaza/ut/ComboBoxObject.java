package com.dravaza.ut;

/**
 * Combo box object interface<br>
 *
 * An object whose value can be set from the text of a combo box.
 */
public interface ComboBoxObject {
    /**
     * Receives the text chosen in a combo box; ColumnInfoObject stores it as the column name.
     */
    public void setValue(String varName);
}
