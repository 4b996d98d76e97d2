/*
 * Shows error, information, warning, option and retry dialogs over an AWT or Swing owner, and
 * holds string, font, reflection and process-launch helpers. Each dialog method picks a
 * constructor from isWindows() and the owner's type, centers the dialog with setCenterLocation and
 * shows it. The choice dialogs then read the dialog's result field before disposing it. The
 * out-of-memory dialog is the one piece of shared state: initOutOfMemoryErrorDlg must run before
 * showOutOfMemoryErrorDlg, which only reuses the stored instance. initFont rewrites UIManager font
 * defaults, so it belongs before components are built.
 */
package com.dravaza.ut;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public final class GuiUt
{
	/**
	 * Stored dialog for showOutOfMemoryErrorDlg; it stays null until initOutOfMemoryErrorDlg runs,
	 * and each call replaces it.
	 */
	private static ShowSimpleErrorDlg dlg = null;
	/**
	 * Cache filled by getJavaVersion on its first call.
	 */
	private static String javaversion = null;
	public static String JDK13 = "1.3";
	/**
	 * Builds the dialog now and keeps it in dlg, so showing it later needs no new construction. A
	 * null owner or a Frame is passed as a Frame and a Dialog as a Dialog; any other component
	 * falls back to no owner. Off Windows the constructor also takes an empty title and true.
	 */
	public static void initOutOfMemoryErrorDlg(java.awt.Component comp,String msg,String moreinfo)
	{
		if(isWindows())
		{
			if(comp == null || comp instanceof java.awt.Frame)
				dlg = new  ShowSimpleErrorDlg((java.awt.Frame)comp,msg);
			else if(comp instanceof java.awt.Dialog)
			   dlg = new  ShowSimpleErrorDlg((java.awt.Dialog)comp,msg);
			else
			   dlg = new  ShowSimpleErrorDlg((java.awt.Frame)null,msg);
		}
		else
		{
			if(comp == null || comp instanceof java.awt.Frame)
				dlg = new  ShowSimpleErrorDlg((java.awt.Frame)comp,"",true,msg);
			else if(comp instanceof java.awt.Dialog)
			   dlg = new  ShowSimpleErrorDlg((java.awt.Dialog)comp,"",true,msg);
			else
			   dlg = new  ShowSimpleErrorDlg((java.awt.Frame)null,"",true,msg);
		}
	}
	/**
	 * Prints the error's stack trace if one is given, then centers and shows the prebuilt dialog.
	 * If none was built it prints a notice and returns without showing anything.
	 */
	public static void showOutOfMemoryErrorDlg(OutOfMemoryError e)
	{
		if(e!=null)
			e.printStackTrace();  
		if(dlg == null)
		{
			System.out.println("no out of memory error dialog has been created");
			return;
		}
		setCenterLocation(dlg.getParent(),dlg);
		dlg.show();
	}
	/**
	 * Chooses the owner as initOutOfMemoryErrorDlg does, but tests null separately. On Windows msg
	 * and moreinfo go straight to the constructor; elsewhere they follow an empty title and true.
	 * moreinfo may be null, as it is from the two-argument overload.
	 */
	public static void showErrorDlg(java.awt.Component comp,String msg,String moreinfo)
	{
		ShowErrorDlg dlg = null;
		if(isWindows())
		{
			if(comp == null)
		   		dlg = new ShowErrorDlg((java.awt.Frame)null,msg,moreinfo);
			else if(comp instanceof java.awt.Frame)
		   		dlg = new ShowErrorDlg((java.awt.Frame)comp,msg,moreinfo);
			else if(comp instanceof java.awt.Dialog)
		   		dlg = new ShowErrorDlg((java.awt.Dialog)comp,msg,moreinfo);
			else
		   		dlg = new ShowErrorDlg((java.awt.Frame)null,msg,moreinfo);
		}
		else
		{
			if(comp == null)
		   		dlg = new ShowErrorDlg((java.awt.Frame)null,"",true,msg,moreinfo);
			else if(comp instanceof java.awt.Frame)
		   		dlg = new ShowErrorDlg((java.awt.Frame)comp,"",true,msg,moreinfo);
			else if(comp instanceof java.awt.Dialog)
			{
		   	dlg = new ShowErrorDlg((java.awt.Dialog)comp,"",true,msg,moreinfo);
			}
			else
		   		dlg = new ShowErrorDlg((java.awt.Frame)null,"",true,msg,moreinfo);
		}
		if(dlg == null)
			return;
		// Centers on comp itself, so a null owner leaves the dialog at the location its
		// constructor gave it.
		setCenterLocation(comp,dlg);
		dlg.show();
	}
	public static void showErrorDlg(java.awt.Component comp,String msg)
	{
		showErrorDlg(comp,msg,null);
	}
	/**
	 * Joins the message of every exception in the getNextException chain, each followed by a
	 * newline, so a chain "A" then "B" gives "A\nB\n". A non-empty msg becomes the main text with
	 * the chain as detail. With a null or empty msg the chain becomes the main text and no detail
	 * is passed. A null e yields empty chain text.
	 */
	public static void showSQLException(java.awt.Component comp,String msg,SQLException e)
	{
		DBAResourceBundle dbar = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale());
		String mainmsg = null;
		String moremsg = "";
		SQLException sqle = e;
	
		while(sqle != null)
		{
			moremsg = moremsg + sqle.getMessage()+ "\n";
			sqle = sqle.getNextException();
		}
		if(msg != null && msg.length() != 0)
			mainmsg = msg;
		else
		{
			mainmsg = moremsg;
			moremsg = null;
		}
		showErrorDlg(comp,mainmsg,moremsg);
	}
	/**
	 * Unlike showErrorDlg, only a javax.swing.JDialog is accepted as a dialog owner, so a plain
	 * AWT Dialog falls through to no owner.
	 */
	public static void showInformationDlg(java.awt.Component comp,String msg)
	{
		ShowInformationDlg dlg = null;
		if(isWindows())
		{
			if(comp == null)
		   		dlg = new ShowInformationDlg((java.awt.Frame)null,msg);
			else if(comp instanceof java.awt.Frame)
		   		dlg = new ShowInformationDlg((java.awt.Frame)comp,msg);
			else if(comp instanceof javax.swing.JDialog)
		   		dlg = new ShowInformationDlg((javax.swing.JDialog)comp,msg);
			else
		   		dlg = new ShowInformationDlg((java.awt.Frame)null,msg);
		}
		else
		{
			if(comp == null)
		   		dlg = new ShowInformationDlg((java.awt.Frame)null,"",true,msg);
			else if(comp instanceof java.awt.Frame)
		   		dlg = new ShowInformationDlg((java.awt.Frame)comp,"",true,msg);
			else if(comp instanceof javax.swing.JDialog)
		   		dlg = new ShowInformationDlg((javax.swing.JDialog)comp,"",true,msg);
			else
		   		dlg = new ShowInformationDlg((java.awt.Frame)null,"",true,msg);
		}
		if(dlg == null)
			return;
		setCenterLocation(comp,dlg);
		dlg.show();
	}
	/**
	 * Returns the dialog's result field, read after show() returns and before dispose();
	 * JOptionPane.NO_OPTION is the fallback when no dialog exists. On Windows the title is applied
	 * by setTitle after construction, and only when it is non-null; elsewhere it goes to the
	 * constructor.
	 */
	public static int showOptionDlg(java.awt.Component comp,String title,String msg)
	{
		ShowOptionsDlg dlg = null;
		if(isWindows())
		{
			if(comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowOptionsDlg((java.awt.Frame)comp,msg,0);
			else if(comp instanceof javax.swing.JDialog)
				dlg = new ShowOptionsDlg((javax.swing.JDialog)comp,msg,0);
			else
				dlg = new ShowOptionsDlg((java.awt.Frame)null,msg,0);
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}
		else
		{
			if(comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowOptionsDlg((java.awt.Frame)comp,title,true,msg,0);
			else if(comp instanceof javax.swing.JDialog)
				dlg = new ShowOptionsDlg((javax.swing.JDialog)comp,title,true,msg,0);
			else
				dlg = new ShowOptionsDlg((java.awt.Frame)null,title,true,msg,0);
		}
		if(dlg == null)
			return JOptionPane.NO_OPTION ;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result = dlg.result;
		dlg.dispose();
		return result;
	}
	/**
	 * Same flow as showOptionDlg; the only difference is the last constructor argument, 1 instead
	 * of 0.
	 */
	public static int showOption3Dlg(java.awt.Component comp,String title,String msg)
	{
		ShowOptionsDlg dlg = null;
		if(isWindows())
		{
			if(comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowOptionsDlg((java.awt.Frame)comp,msg,1);
			else if(comp instanceof javax.swing.JDialog)
				dlg = new ShowOptionsDlg((javax.swing.JDialog)comp,msg,1);
			else
				dlg = new ShowOptionsDlg((java.awt.Frame)null,msg,1);
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}
		else
		{
			if(comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowOptionsDlg((java.awt.Frame)comp,title,true,msg,1);
			else if(comp instanceof javax.swing.JDialog)
				dlg = new ShowOptionsDlg((javax.swing.JDialog)comp,title,true,msg,1);
			else
				dlg = new ShowOptionsDlg((java.awt.Frame)null,title,true,msg,1);
		}
		if(dlg == null)
			return JOptionPane.NO_OPTION ;

		setCenterLocation(comp,dlg);
		dlg.show();
		int result = dlg.result;
		dlg.dispose();
		return result;
		
	}
	/**
	 * Same owner selection, title handling and read-then-dispose sequence as showOptionDlg, using
	 * the warning dialog class.
	 */
	public static int  showWarningDlg(java.awt.Component comp,String title,String msg)
	{
		ShowWarningDlg dlg = null;
		if(isWindows())
		{
			if( comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowWarningDlg((java.awt.Frame)comp,msg,0);
			else if(comp instanceof javax.swing.JDialog)
		   		dlg = new ShowWarningDlg((javax.swing.JDialog)comp,msg,0);
			else
		   		dlg = new ShowWarningDlg((java.awt.Frame)null,msg,0);
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}
		else
		{
			if( comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowWarningDlg((java.awt.Frame)comp,title,true,msg,0);
			else if(comp instanceof javax.swing.JDialog)
		   		dlg = new ShowWarningDlg((javax.swing.JDialog)comp,title,true,msg,0);
			else
		   		dlg = new ShowWarningDlg((java.awt.Frame)null,title,true,msg,0);

		}
		if(dlg == null)
			return JOptionPane.NO_OPTION ;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result = dlg.result;
		dlg.dispose();
		return result;
	}
	/**
	 * Follows showWarningDlg, except that the fallback return value when no dialog exists is 1
	 * rather than NO_OPTION.
	 */
	public static int  showRetryOptionsDlg(java.awt.Component comp,String title,String msg)
	{
		ShowRetryOptionsDlg dlg = null;
		if(isWindows())
		{
			if( comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowRetryOptionsDlg((java.awt.Frame)comp,msg,0);
			else if(comp instanceof javax.swing.JDialog)
		   		dlg = new ShowRetryOptionsDlg((javax.swing.JDialog)comp,msg,0);
			else
		   		dlg = new ShowRetryOptionsDlg((java.awt.Frame)null,msg,0);
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}
		else
		{
			if( comp == null || comp instanceof java.awt.Frame)
				dlg = new ShowRetryOptionsDlg((java.awt.Frame)comp,title,true,msg,0);
			else if(comp instanceof javax.swing.JDialog)
		   		dlg = new ShowRetryOptionsDlg((javax.swing.JDialog)comp,title,true,msg,0);
			else
		   		dlg = new ShowRetryOptionsDlg((java.awt.Frame)null,title,true,msg,0);

	   	}
		if(dlg == null)
			return 1 ;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result = dlg.result;
		dlg.dispose();
		return result;
	
	}

	/**
	 * Centers child over parent using the child's preferred size, then clamps it to the screen
	 * size. Example: a parent at (100,50) sized 800x600, a 400x300 child and a 1024x768 screen
	 * give x = 200+100 = 300 and y = 150+50 = 200. With the parent at x = 900, x would be 1100,
	 * and because 1100+400 > 1024 it is pulled back to 624. A null parent leaves child unmoved.
	 */
	public static void setCenterLocation(java.awt.Component parent, java.awt.Component child )
	{
		if( parent == null ) return;
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension childSize = child.getPreferredSize();
		java.awt.Dimension parentSize = parent.getSize();
		java.awt.Point loc = parent.getLocation();
		int x  = (parentSize.width -childSize.width)/2 + loc.x;
		if(x + childSize.width > screenSize.width)
			x = screenSize.width - childSize.width;
		// This check runs after the right-edge clamp, so a child wider than the screen ends at 0
		// and its left edge stays visible.
		if(x < 0)
			x = 0;
		int y  = (parentSize.height -childSize.height)/2 + loc.y;
		if(y + childSize.height > screenSize.height)
			y = screenSize.height - childSize.height;
		if(y < 0)
			y = 0;
		child.setLocation(x,y);
	}
	/**
	 * Label font of the current look and feel, which initFont replaces.
	 */
	public static Font getDefaultFont()
	{
		return(Font)javax.swing.UIManager.get("Label.font");
	}
	/**
	 * Uses a throwaway JFrame only to obtain metrics for the label font; returns null when no
	 * label font is set.
	 */
	public static FontMetrics getFontMetrics()
	{
		JFrame jfm = new JFrame();
		Font defaultFont = (Font)javax.swing.UIManager.get("Label.font");
		if(defaultFont == null)
			return null;
		return jfm.getFontMetrics(defaultFont);
	}
	/**
	 * Starts from the label font's family at 12 points plain. It lowers the size one point at a
	 * time until the 52 letters A–Z and a–z, laid end to end, measure at most 380 pixels. That
	 * font is then installed as a FontUIResource under each listed UIManager key. If no label font
	 * exists, only the black label foreground is set.
	 */
	public static void initFont()
	{
		UIManager.put("Label.foreground",Color.black);
		JFrame jfm = new JFrame();
		Font defaultFont = (Font)javax.swing.UIManager.get("Label.font");
		if(defaultFont == null)
		{
			System.out.println("default font=null");
			return;
		}
		defaultFont = new Font(defaultFont.getName(),Font.PLAIN,12);
		System.out.println("default font="+defaultFont.toString());
		FontMetrics fm = jfm.getFontMetrics(defaultFont);
		char[] checkstr = new char[52];
		for(int i =0;i<26;i++)
		{
			// Codes 65–90 and 97–122 are the ASCII upper and lower case letters.
			char c=(char)(65+i);
			char C1 = (char)(97+i);
			checkstr[i] = c;
			checkstr[i+26] = C1;
		}
		// shrink the font until the alphabet fits in 380 pixels
		while(true)
		{
			int width = fm.charsWidth(checkstr,0,checkstr.length);
			System.out.println("FontSize="+defaultFont.getSize()+" width ="+width);
			if(width <= 380)
				break;
			defaultFont = new Font(defaultFont.getName(),Font.PLAIN,defaultFont.getSize()-1);
			fm = jfm.getFontMetrics(defaultFont);
		}
		Font userEntryFont = defaultFont;
		// Wrapping in FontUIResource marks these as look-and-feel defaults, which a later
		// look-and-feel install may replace like any UIResource value.
		UIManager.put("Text.font", new FontUIResource(userEntryFont));
		UIManager.put("TextField.font", new FontUIResource(userEntryFont));
		UIManager.put("TextArea.font", new FontUIResource(userEntryFont));
		UIManager.put("TextPane.font", new FontUIResource(userEntryFont));
		UIManager.put("List.font", new FontUIResource(userEntryFont));
		UIManager.put("Table.font", new FontUIResource(userEntryFont));
		UIManager.put("ComboBox.font", new FontUIResource(userEntryFont));
		UIManager.put("CheckBox.font", new FontUIResource(userEntryFont));
		UIManager.put("RadioButton.font", new FontUIResource(userEntryFont));
		UIManager.put("Button.font",new FontUIResource( userEntryFont));
		UIManager.put("Label.font", new FontUIResource(userEntryFont ));
		UIManager.put("MenuComponent.font", new FontUIResource(userEntryFont));
		UIManager.put("Menu.font",new FontUIResource(userEntryFont) );
		UIManager.put("MenuBar.font", new FontUIResource(userEntryFont));
		UIManager.put("MenuItem.font",new FontUIResource( userEntryFont));
		UIManager.put("RadioButtonMenuItem.font",new FontUIResource(userEntryFont));
		UIManager.put("ToolTip.font", new FontUIResource(userEntryFont));
		UIManager.put("ToggleButton.font", new FontUIResource(userEntryFont));
		UIManager.put("TitledBorder.font", new FontUIResource(userEntryFont));
		UIManager.put("PopupMenu.font", new FontUIResource(userEntryFont));
		UIManager.put("TableHeader.font", new FontUIResource(userEntryFont));
		UIManager.put("PasswordField.font",new FontUIResource( userEntryFont));
		UIManager.put("ToolBar.font", new FontUIResource(userEntryFont));
		UIManager.put("MenuBar.font", new FontUIResource(userEntryFont));
		UIManager.put("Panel.font", new FontUIResource(userEntryFont));
		UIManager.put("ProgressBar.font", new FontUIResource(userEntryFont));
		UIManager.put("TextPane.font", new FontUIResource(userEntryFont));
		UIManager.put("OptionPane.font", new FontUIResource(userEntryFont));
		UIManager.put("ScrollPane.font", new FontUIResource(userEntryFont));
		UIManager.put("EditorPane.font", new FontUIResource(userEntryFont));
		UIManager.put("ColorChooser.font", new FontUIResource(userEntryFont));
		UIManager.put("TabbedPane.font", new FontUIResource(userEntryFont));
	}
	/**
	 * Platform test that selects the constructor branch in every dialog method above.
	 */
	public static boolean isWindows()
	{
		return WebBrowser.isWindowsPlatform() ;
	}
	/**
	 * Fills placeholders in order: each element replaces the first remaining "%" of the running
	 * result, or is appended after a space once none are left. The elements must be Strings.
	 */
	public static String mapStringForProperty(String sourceStr,java.util.Vector v)
	{
		String final_str = sourceStr;
		int size = v.size();
		for(int i =0;i<size;i++)
		{
			final_str = mapStringForProperty(final_str,(String)v.elementAt(i));
		}
		return final_str;
	}
	/**
	 * Array form of the Vector overload, with the same left-to-right filling.
	 */
	public static String mapStringForProperty(String sourceStr,String[] v)
	{
		String final_str = sourceStr;
		int size = v.length;
		for(int i =0;i<size;i++)
		{
			final_str = mapStringForProperty(final_str,v[i]);
		}
		return final_str;
	}
	public static String mapStringForProperty(String sourceStr,String replaceStr)
	{
		return mapStringForProperty(sourceStr,replaceStr,true);
	}
	/**
	 * Replaces only the first "%" with replaceStr, padded by a space on each side when addspace is
	 * true. With no "%" the value is appended after a space, and a null source yields replaceStr
	 * alone. Example: "Table % missing" with "T" gives "Table  T  missing", with two spaces on
	 * each side because the template's own spaces are kept.
	 */
	public static String mapStringForProperty(String sourceStr,String replaceStr,boolean addspace)
	{
		String returnStr = null;
		if(sourceStr == null)
			return replaceStr;
		int index = sourceStr.indexOf("%");
		if(index < 0)
			returnStr = sourceStr + " " +replaceStr ;
		else if(addspace)
			returnStr = sourceStr.substring(0,index) + " " +replaceStr + " "+sourceStr.substring(index+1,sourceStr.length());
		else
			returnStr = sourceStr.substring(0,index) + replaceStr + sourceStr.substring(index+1,sourceStr.length());
		return returnStr;
	}
	/**
	 * Keeps leading whitespace and drops trailing whitespace by locating the trimmed text inside
	 * the original. For "  ab  " the trimmed "ab" is found at 2, so the result is "  ab". Null or
	 * all-whitespace input comes back unchanged.
	 */
	public static String rightTrim(String str)
	{
		if(str==null||str.trim().length() == 0)
			return str;
		String tmp = str.trim();
		int i = str.indexOf(tmp);
		if(i==0)
			return tmp;
		else if(i>0)
			return str.substring(0,i+tmp.length());
		else
			return str;
	}
	/**
	 * Wraps the name in double quotes when, after right-trimming, it contains a space, or when any
	 * character is neither an ASCII letter nor a digit past the first position. It also quotes
	 * when TextUt.isKeyword accepts the resulting string. So "a1" stays as is, while "1a" and
	 * "a_b" are quoted.
	 */
	public static String getIDString(String str)
	{
		String s = null;
		if(str.trim().length()>0)
			s = rightTrim(str);
		else
			s = str;
	        if(s.indexOf(' ') >= 0)
	                return "\"" + s + "\"";
		int size = s.length();
		char[] ar = new char[size];
		s.getChars(0,size,ar,0);
    		for(int i=0;i<size;i++)
    		{
        		// quote when a character is not a letter, or a digit after the first position
        		if((ar[i]<'A'||ar[i]>'Z')&&(ar[i]<'a'||ar[i]>'z')&&(i<=0||ar[i]<'0'||ar[i]>'9'))
        		{

				s = "\"" + s + "\"";
				break;
			}
    		}
		if(TextUt.isKeyword(s))
			return "\"" + s + "\"";
		else
			return s;
	}
	/**
	 * Right-trims the name, then doubles every single quote, so "O'Neil " becomes "O''Neil". dest
	 * is twice the source length, which is enough even when every byte is a quote. Bytes come from
	 * the platform default charset and are decoded back with it.
	 */
	public static String  singleQuoteHandle(String varName)
	{
		String tmp = rightTrim(varName);
		byte[] source = tmp.getBytes();
		byte[] dest   = new byte[source.length*2];
		int  j = 0;
		for (int i=0;i<source.length;i++)
		{
			if (source [i] == '\'')
			{
				dest[j++] = '\'';
			}
			dest[j++] = source[i];
		
		}
		
		return new String (dest,0,j);
	
	
	}
	/**
	 * Prints "str=" followed by each byte of the default-charset encoding as a signed decimal,
	 * with no separator. For null it prints only "str=" and no newline.
	 */
	public static void printByte(String str)
	{
		System.out.print("str=");
		if(str == null)
			return;
		byte[] b = str.getBytes();
		for(int i=0;i<b.length;i++)
			System.out.print(b[i]);
		System.out.println("");
	}
	/**
	 * Reads the java.version property once and reuses it afterwards.
	 */
	public static String getJavaVersion()
	{
		if(javaversion == null)
		javaversion = System.getProperty("java.version");
		return javaversion;
	}
	/**
	 * Starts tool as a separate Java process and does not wait for it. On Windows the command is
	 * javaw from java.home, with a semicolon-separated classpath of four jars in the working
	 * directory, each path quoted when it contains a space. Elsewhere it is plain "java" followed
	 * by tool, resolved through the search path. An IOException from exec is printed, not thrown.
	 */
	public static void startTool(String tool)
	{
		try
		{
		    String cmd = null;
		    if(isWindows())
		    {
				String home	    	 = System.getProperty( "java.home" );
				String fileseparator = System.getProperty("file.separator") ;
				String userdir	     = System.getProperty("user.dir");
				String exefile 	     = home+fileseparator+"bin"+fileseparator+"javaw";
		
				if(exefile.indexOf(' ') > 0)
					exefile = "\""+exefile+"\"";
			 	String[] jars = {"jtools.jar","jh.jar","dmjdbc20.jar","jhelp.jar"};
				String tmp = null;
				String classpath = "";
				for(int i =0; i<jars.length;i++)
				{
					tmp = userdir+fileseparator+jars[i];
					if(tmp.indexOf(' ')>=0)
						tmp = "\""+tmp+"\"";
					if(classpath.length() == 0)
	 					classpath = tmp;
					else
	 					classpath = classpath+";"+tmp;
			    }

				cmd = exefile + " -classpath "+classpath+" "+tool ;
		   	}
		    else
		    {
			cmd = "java " + tool;
		    }
			System.out.println(cmd);
		    Runtime.getRuntime().exec(cmd);
		}
		catch(IOException ex)
		{
			System.out.println("Error start "+tool+": "+ex.getMessage());
		}
	}
	/**
	 * Loads clsname and calls its public constructor whose parameter types exactly match
	 * paramtypes. Any failure, including a missing class, no matching constructor or an exception
	 * thrown inside the constructor, prints the stack trace and message and returns null.
	 */
	public static Object getNewInstance(String clsname , Class[] paramtypes, Object[] paramvalues)
	{
		try
		{
	  		Class cls = Class.forName(clsname);
			Constructor ctr = cls.getConstructor(paramtypes);
			return ctr.newInstance(paramvalues);
            	}
		catch(ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			System.out.println(cnfe.getMessage());
			return null;
	  	}
	    	catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println(ex.getMessage());
			return null;
	  	}
	}
	
}
