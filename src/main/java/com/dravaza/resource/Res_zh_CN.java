package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle{

		/**
		 * The trailing comma after the last row is legal and adds no entry.
		 */
		static final Object[][] contents=new String[][]{
			// LOCALISE THIS
			{"ok","确定"},
			{"cancel","取消"},
			{"help","帮助"},
			// END OF MATERIAL TO LOCALISE
		};

	public Object[][] getContents()
	{
		return contents;
	}
}
