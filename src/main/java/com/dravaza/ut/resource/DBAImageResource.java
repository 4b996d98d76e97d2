package com.dravaza.ut.resource;

import com.dravaza.misc.XMLImageResource;

import javax.swing.ImageIcon;

/**
 * Image loading of the shared utility layer; the same as XMLImageResource.
 */
public class DBAImageResource {
	public static ImageIcon getResource(Class c, String location) {
		return XMLImageResource.getResource(c, location);
	}
}
