package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle{
		/**
		 * Unicode escapes keep this source ASCII, and the trailing comma adds no row.
		 */
		static final Object[][] contents=new String[][]{
			// LOCALISE THIS
			{"ok","OK"},
			{"cancel","\u53d6\u6d88"},
			{"help","\u30d8\u30eb\u30d7"},
		
			// END OF MATERIAL TO LOCALISE
		};

	public Object[][] getContents()
	{
		return contents;
	}
}
