package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle{

		/**
		 * These keys are lowercase, unlike the capitalized preferences bundle keys.
		 */
		static final Object[][] contents=new String[][]{
			// LOCALISE THIS
			{"ok","Ok"},
			{"cancel","Cancel"},
			{"help","Help"}
			// END OF MATERIAL TO LOCALISE
		};

	public Object[][] getContents()
	{
		return contents;
	}
}
