/*
 * Describes one column for display in combo boxes: its name, SQL type code, type name, precision,
 * scale, nullability and editability. toString gives the column name. Each full constructor takes
 * either the java.sql.Types code or the type name and derives the other through one of the two
 * getDBMakerDataType overloads, so type and dataType start out consistent. setValue only renames
 * the column.
 */
package com.dravaza.ut;

import java.sql.Types;

/**
 * Column information object class<br>
 *
 * Holds the column information displayed in combo boxes.
 */
public class ColumnInfoObject implements ComboBoxObject
{
    /**
     * Only the no-argument constructor keeps this default; both full constructors overwrite it.
     */
    public int     precision = 10;		// default precision for number
	public int     scale;
	public int     type;
	public boolean nullable = true;
	public boolean isEditable = true;
	public String colname = "";
	public String dataType;
	
	public ColumnInfoObject(String colname_in,
							int type_in,
							int precision_in,
							int scale_in,
							boolean nullable_in,
							boolean isEditable_in)
	{
		colname = colname_in;
		type = type_in;
		precision = precision_in;
		scale = scale_in;
		nullable = nullable_in;
		isEditable = isEditable_in;
		dataType = getDBMakerDataType(type);
	}
	
	/**
	 * Leaves dataType null, so getDataType throws NullPointerException until dataType is assigned.
	 */
	public ColumnInfoObject() {}
	
	public ColumnInfoObject(String colname_in,
							String dataType_in,
							int precision_in,
							int scale_in,
							boolean nullable_in,
							boolean isEditable_in)
	{
		colname = colname_in;
		dataType = dataType_in;
		precision = precision_in;
		scale = scale_in;
		nullable = nullable_in;
		isEditable = isEditable_in;
		type = getDBMakerDataType(dataType);
	}
	
	public String getDataType()
	{
		return dataType.trim();
	}
	public String getColName() { return colname; }
	public int    getType() { return type; }
	public int    getPrecision() 
	{ 	
	    return precision; 
	}
	
	public int getScale() { return scale; }
	/**
	 * Boxes the flag as the shared Boolean.TRUE or Boolean.FALSE constant.
	 */
	public Boolean getNullable() 
	{ 
		if (nullable == true)
			return Boolean.TRUE; 
		else
			return Boolean.FALSE; 
	} 

    /**
     * Overload the toString() method.
     *
     * @return String - the string to be displayed
     */
    public String toString() {return colname;}

    /**
     * Get the DBMaker corresponding data type.
     *
     * @return String - return the data type name
     */
    public String getDBMakerDataType(int sqlType)
    {
        // Any code not listed falls to "char". Several codes share a name: BIT and TINYINT give
        // "smallint", NUMERIC gives "decimal", FLOAT gives "real", VARBINARY gives "binary", and
        // BLOB and CLOB give the long forms.
        String typeStr = "char";
        switch (sqlType)
        {
            case Types.BIGINT     : typeStr = "bigint"; break;
            case Types.BINARY     : typeStr = "binary"; break;
            case Types.BIT        : typeStr = "smallint"; break;
            case Types.CHAR       : typeStr = "char"; break;
            case Types.DATE       : typeStr = "date"; break;
            case Types.DECIMAL    : typeStr = "decimal"; break;
            case Types.NUMERIC    : typeStr = "decimal"; break;
            case Types.DOUBLE     : typeStr = "double"; break;
            case Types.FLOAT      : typeStr = "real"; break;
            case Types.INTEGER    : typeStr = "integer"; break;
            case Types.LONGVARBINARY    : typeStr = "long varbinary"; break;
            case Types.LONGVARCHAR    : typeStr = "long varchar"; break;
            case Types.REAL       : typeStr = "real"; break;
            case Types.SMALLINT   : typeStr = "smallint"; break;
            case Types.TIME       : typeStr = "time"; break;
            case Types.TIMESTAMP  : typeStr = "timestamp"; break;
            case Types.TINYINT    : typeStr = "smallint"; break;
            case Types.VARBINARY   : typeStr = "binary"; break;
            case Types.VARCHAR    : typeStr = "varchar"; break;

            case Types.BLOB       : typeStr = "long varbinary"; break;
            case Types.CLOB       : typeStr = "long varchar"; break;
            // These bare numeric codes are matched exactly as written.
            case 301              : typeStr = "file"; break;
            case -8               : typeStr = "nchar"; break;
            case Types.NVARCHAR       : typeStr = "nvarchar"; break;
            case -10              : typeStr = "nclob"; break;
            
            default: typeStr = "char";
        }
        return typeStr;
    }
    
    public void setValue(String colname_in)
    {
        colname = colname_in;
    }
    
    /**
     * Matches names case-insensitively and without trimming. It knows fewer names than the int
     * overload produces, so a round trip is not exact: Types.TINYINT gives "smallint", which comes
     * back as Types.SMALLINT, and "nchar", "nvarchar", "nclob" or "file" all come back as
     * Types.CHAR. A null name throws NullPointerException.
     */
    public int getDBMakerDataType(String inStr)
    {
        int type;

        if (inStr.equalsIgnoreCase("integer"))
            type = Types.INTEGER;
        else if (inStr.equalsIgnoreCase("bigint"))
            type = Types.BIGINT;
        else if (inStr.equalsIgnoreCase("binary"))
            type = Types.BINARY;
        else if (inStr.equalsIgnoreCase("smallint"))
            type = Types.SMALLINT;
        else if (inStr.equalsIgnoreCase("long varbinary"))
            type = Types.LONGVARBINARY;
        else if (inStr.equalsIgnoreCase("char"))
            type = Types.CHAR;
        else if (inStr.equalsIgnoreCase("long varchar"))
            type = Types.LONGVARCHAR;
        else if (inStr.equalsIgnoreCase("date"))
            type = Types.DATE;
        else if (inStr.equalsIgnoreCase("decimal"))
            type = Types.DECIMAL;
        else if (inStr.equalsIgnoreCase("double"))
            type = Types.DOUBLE;
        else if (inStr.equalsIgnoreCase("real"))
            type = Types.REAL;
        else if (inStr.equalsIgnoreCase("time"))
            type = Types.TIME;
        else if (inStr.equalsIgnoreCase("timestamp"))
            type = Types.TIMESTAMP;
        else if (inStr.equalsIgnoreCase("varchar"))
            type = Types.VARCHAR;
        else 
            type = Types.CHAR;
            
        return type;
    }

}
