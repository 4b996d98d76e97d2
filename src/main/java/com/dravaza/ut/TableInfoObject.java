/*
 * Holds one table or view's owner and name, plus type, precision, scale and nullable strings, as a
 * combo-box item whose label comes from toString. With isIncludeView set, the label gets a (View)
 * or (Table) prefix and omits the owner when it matches the login user, ignoring case. Otherwise
 * the label is owner.name, or whichever of the two is non-empty. Identifiers pass through
 * GuiUt.getIDString before display.
 */
package com.dravaza.ut;

public class TableInfoObject implements ComboBoxObject
{
	public String owner = "";
	public String name = "";
	public String precision = "";
	public String scale = "";
	public String type = "";
	public String nullable = "";
	public String loginUserName = "";
	boolean isView = false;
	/**
	 * The no-argument constructor clears this flag, so blank objects use the unprefixed label.
	 */
	boolean isIncludeView = true;

	public TableInfoObject(String owner,String name,boolean isView,boolean isIncludeView,String loginUserName)
	{
		this.owner = owner;
		this.name = name;
		this.isView = isView;
		this.isIncludeView = isIncludeView;
		this.loginUserName = loginUserName;
	}
	public TableInfoObject()
	{
		isIncludeView = false;
	}
	
	public TableInfoObject(String owner,String name,boolean isView,boolean isIncludeView, String type, String precision, String scale, String nullable, String loginUserName)
	{
		this.owner = owner;
		this.name = name;
		this.isView = isView;
		this.isIncludeView = isIncludeView;
		this.type = type;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.loginUserName = loginUserName;
	}
	
	public String getOwner()
	{
		return owner;
	}
	public String getName()
	{
		return name;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getPrecision()
	{
		return precision;
	}
	
	public String getScale()
	{
		return scale;
	}
	
	public String getNullable()
	{
		return nullable;
	}

	public boolean isView()
	{
		return this.isView;
	}

	public String toString()
	{
		if(isIncludeView)
		{
			if(isView)
			{
				// With owner SALES, login user sales and a view, the label is (View) followed by
				// the name alone; any other login user gives the owner-qualified form. On this
				// branch owner must be non-null, because only the else branch checks for null.
				if(owner.equalsIgnoreCase(loginUserName))
					return "(View)" + GuiUt.getIDString(name);
				else
					return "(View)" + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
			}
			else
			{
				if(owner.equalsIgnoreCase(loginUserName))
					return "(Table)" + GuiUt.getIDString(name);
				else
					return "(Table)" + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
			}
		}
		else
		{
			// Null and empty are treated alike: both missing gives "", only a name gives the name,
			// and only an owner gives the owner.
			if(owner == null || owner.length() == 0)
			{
				if(name == null || name.length()==0)
					return "";
				else
					return GuiUt.getIDString(name);
			}
			if(name == null || name.length()==0)
				return GuiUt.getIDString(owner);
			
			return GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
		}
	}
	/**
	 * Only the name changes; owner and both view flags keep their values.
	 */
	public void setValue(String str)
	{
		name = str;
	}

}
