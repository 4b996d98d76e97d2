package com.dravaza.ut;

import java.util.Vector;

/**
 * The section names ("subjects") of an INI file such as dmconfig.ini, read
 * through JdmConfig.fileScan.
 */
public class IniFile
{
	private String fileName = null;

	public IniFile(String fileName, boolean flag)
	{
		this.fileName = fileName;
	}

	public String[] getSubjects()
	{
		Vector v = new JdmConfig().fileScan(fileName);
		// A null scan result gives an empty array, so callers never receive null.
		if (v == null)
			return new String[0];
		return (String[]) v.toArray(new String[v.size()]);
	}
}
