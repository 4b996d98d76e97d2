/*
 * Holds a file location: a file name, a page number kept as text, an optional logical name and an
 * optional offset, where -1 means no offset. toString prints the name, then the offset when it is
 * 0 or more, then the page.
 */
package com.dravaza.ut;

public class Logical_file
{
    	private String logical_name = null;
    	private String fname = null; 
    	private String pagenum = null;
    	/**
    	 * -1 marks no offset, and toString omits it.
    	 */
    	private int offset = -1;
    	/**
    	 * Integer page numbers are stored as their decimal text.
    	 */
    	public Logical_file(String fname,int pagenum,int offset)	
    	{
    		this(null,fname,Integer.toString(pagenum),offset);
    	}
    	public Logical_file(String fname,int pagenum)
    	{
    		this(null,fname,Integer.toString(pagenum),-1);
    	}
    	public Logical_file(String fname,String pagenum)
    	{
    		this(null,fname,pagenum,-1);
    	}
    	public Logical_file(String logical_name,String fname,String pagenum,String offset)
    	{
    		this.logical_name = logical_name;
    		this.fname = fname;
    		this.pagenum = pagenum;
    		// Null, empty or unparsable offset text leaves offset at -1.
    		if(offset != null && offset.length()>0)
    		{
    			try
    			{
    				this.offset = Integer.parseInt(offset);
    			}
    			catch(Exception e)
    			{
    				this.offset = -1;
    			}
    		}
    	}
    	public Logical_file(String logical_name,String fname,String pagenum,int offset)
    	{
    		this.logical_name = logical_name;
    		this.fname = fname;
    		this.pagenum = pagenum;
    		this.offset = offset ;
    	}
    	/**
    	 * Example: file "a.dat", page "3" and offset 8 give "a.dat 8 3"; with offset -1 the result
    	 * is "a.dat 3".
    	 */
    	public String toString()
    	{
    		if(offset >= 0)
    		{
	    		return fname+" "+offset+" "+pagenum ;
    		}
    		else 
	    		return fname+" " +pagenum;
    	}	
    	public String getFilename()
    	{
    		return fname;
    	}
    	public String getPagenum()
    	{
    		return pagenum;
    	}
    	public int getOffset()
    	{
    		return offset;
    	}
    	public String getLogicalName()
    	{
    		return logical_name;
    	}
}
