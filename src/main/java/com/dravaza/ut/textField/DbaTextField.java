package com.dravaza.ut.textField;

/**
 * Marks the text fields of the utility layer.
 */
public interface DbaTextField {
}
