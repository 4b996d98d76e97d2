/*
 * Reads the manifest attributes of the com.dravaza.ut package once, into a single instance created
 * when the class loads, and exposes them through static getters. The build date is derived from
 * the implementation version string, and the build year is taken from the start of that date. The
 * version getters return an empty string instead of null when a value is missing.
 */
package com.dravaza.ut;

import com.dravaza.ut.locale.LocaleManager;

public class VersionManager
{
	/**
	 * Built eagerly at class initialization, so every static getter sees the values read at that
	 * moment.
	 */
	private static final VersionManager versionManager = new VersionManager();
	private String name = null;
	private String implementationTitle = null;
	private String implementationVendor = null;
	private String implementationVersion = null;
	private String specificationTitle = null; 
	private String specificationVendor = null;
	private String specificationVersion = null;	


	public VersionManager()
	{
		Package pack = Package.getPackage("com.dravaza.ut");
		// When the package has no manifest attributes, as when classes are not loaded from a JAR,
		// the getters return null and the fields stay null.
		if (pack != null)
		{
			System.out.println("in pkg != null");
			this.name = pack.getName();
			this.implementationTitle = pack.getImplementationTitle();
			this.implementationVendor = pack.getImplementationVendor();
			this.implementationVersion = pack.getImplementationVersion();
			this.specificationTitle = pack.getSpecificationTitle();
			this.specificationVendor = pack.getSpecificationVendor();
			this.specificationVersion = pack.getSpecificationVersion();
		}
	}


	
	public static String getBuildVersion()
	{
		String result = "";
		String str = versionManager.implementationVersion;
		if (str == null)
		{
			System.out.println("Implementation Version is null in menifest.mf");
		}
		else
		{
			result = str.trim();
		}
		return result;
	}
	
	public static String getBuildNO()
	{
		return getBuildVersion();
	}

		
	/**
	 * Takes the text between the first '(' and the first ')' of the build version, splits it on
	 * commas, and returns the first non-empty piece without a '#', trimmed. For example, "1.0 (#7,
	 * X1)" yields "X1".
	 */
	public static String getBuildDate()
	{
		String result = "";
		
		String version = getBuildVersion();
		if (null != version && version.length() >0)
		{
			System.out.println(version);
			int beginIndex = version.indexOf("(");
			int endIndex = version.indexOf(")");
			// A missing '(' or ')', or a ')' that comes before the '(', gives "".
			if (beginIndex < 0 || endIndex < beginIndex)
				return result;
			version = version.substring(beginIndex + 1, endIndex);
			String[] strArray = version.split(",");
			if (strArray != null && strArray.length > 0)
			{
				for (int i = 0; i < strArray.length; i++)
				{
					String tmpStr = strArray[i];
					if (tmpStr!= null && tmpStr.length() > 0)
					{
						int sharpIndex = tmpStr.indexOf("#");
						if (sharpIndex == -1)
						{
							result = tmpStr.trim();
							return result;
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns the first four characters of the build date; a date shorter than four characters
	 * gives "".
	 */
	public static String getBuildYear() 
	{
		String buildYear = null;
		String buildDate = getBuildDate();
		if (buildDate != null && buildDate.length() >= 4)
		{
			buildYear = buildDate.substring(0, 4);
		}
		else
		{
			return "";
		}
		return buildYear;
	}
	
	/**
	 * Reads the specification version, not the implementation version that the build getters use.
	 */
	public static String getVersion()
	{
		String currentVersion = null;
		currentVersion = versionManager.specificationVersion;
		if (currentVersion == null)
		{
			System.out.println("Sepecification Version is null in menifest.mf");
			return "";
		}
		else
		{
			return currentVersion;
		}
	}
	
	public static String getCompanyName()
	{
		String companyName = null;
		// Chooses one of two fixed names based on the flag from LocaleManager.
		boolean isDBMaker = LocaleManager.getIsDBMaker();
		if (isDBMaker)
		{
			companyName = "Example Software Inc";
		}
		else
		{
			companyName = "Sample Engineering Co";
		}
		return companyName;
	}
	public static String getEmailAddress()
	{
		return "support@vendor.example";
	}

	public static void main(String[] args)
	{
	}

}
