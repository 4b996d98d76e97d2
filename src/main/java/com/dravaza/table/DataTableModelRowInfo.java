package com.dravaza.table;

/**
 * one row info of DataTableModel
 */
public class DataTableModelRowInfo {

    /**
     * Index 0 holds the name and index 1 the default value. Any other index throws.
     */
    Object[] data = new Object[2];

    public DataTableModelRowInfo(String name, String defaultValue) {
        data[0] = name;
        data[1] = defaultValue;
    }

    /**
     * get object of the index
     */
    public Object getValueAt(int index) {
        return data[index];
    }

    /**
     * set object of the index
     */
    public void setValueAt(Object value, int index) {
        data[index] = value;
    }

    /**
     * Return the name of the parameter.
     */
    public String getParameterName() {
        // Calls toString on the stored value, so a null stored via setValueAt throws here.
        return data[0].toString();
    }

    /**
     * Return the default value of the parameter.
     */
    public String getParameterDefaultValue() {
        return data[1].toString();
    }

}
