/*
 * Static helpers for JDBC and stream calls that absorb checked exceptions. rollback and
 * setAutoCommit ignore a failure silently, while close picks a close call from the object's
 * runtime type and returns whether closing worked.
 */
package com.dravaza.ut;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class DbaObject  {
  
	public static void rollback(Connection conn)
	{
	  try {
		conn.rollback();
	  } catch (SQLException e) {}
	}
	
	public static void setAutoCommit(Connection conn,boolean b) 
	{
	  try {
		conn.setAutoCommit(b);
	  } catch (SQLException e) {}
	}

	/**
	 * A null argument counts as success and returns true.
	 */
	public static boolean close(Object obj)
	{
	  if(obj==null) {
	  	  return true;
	  }
	  else if(obj instanceof java.sql.Statement) {
		  try {
			   ((java.sql.Statement)obj).close();
		      return true;
		  } 
		  catch (SQLException sqle) {return false;}
	  }
	  else if(obj instanceof java.sql.ResultSet) {
		  try {
			   ((java.sql.ResultSet)obj).close();
		      return true;
		  } 
		  catch (SQLException sqle) {return false;}
	  }
	  else if(obj instanceof java.sql.PreparedStatement) {
		  try {
			   ((java.sql.PreparedStatement)obj).close();
		      return true;
		  } 
		  catch (SQLException sqle) {return false;}
	  }
	  else if(obj instanceof java.io.OutputStreamWriter) {
		  try {
			   ((java.io.OutputStreamWriter)obj).close();
		      return true;
		  } 
		  catch (IOException ioe) {return false;}
	  }
	  else if(obj instanceof java.io.InputStream) {
		  try {
			   ((java.io.InputStream)obj).close();
		      return true;
		  } 
		  catch (IOException ioe) {return false;}
	  }
	  else if(obj instanceof java.io.OutputStream) {
		  try {
			   ((java.io.OutputStream)obj).close();
		      return true;
		  } 
		  catch (IOException ioe) {return false;}
	  }
	  else if(obj instanceof java.sql.Connection) {
		  try {
			  if ( obj != null) {
				  ((Connection)obj).close();
			  }
		      return true;
		  } catch (SQLException E) {
	        System.out.println("Transaction failed : " + E.getMessage());
	        E.printStackTrace();
	        return false;
	      }
	  }  
      else
      {
      	// Unsupported types are not closed: the class is logged and the result is false.
      	System.out.println("obj is not closed, obj class = "+obj.getClass());
      	return false;
      }
	}
}
