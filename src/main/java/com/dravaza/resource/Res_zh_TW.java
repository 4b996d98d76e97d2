package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle{

		/**
		 * Keys must stay identical to the other locales: "ok", "cancel", "help".
		 */
		static final Object[][] contents=new String[][]{
			// LOCALISE THIS
			{"ok","確認"},
			{"cancel","取消"},
			{"help","說明"},
			// END OF MATERIAL TO LOCALISE
		};

	public Object[][] getContents()
	{
		return contents;
	}
}
