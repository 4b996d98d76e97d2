package com.dravaza.ut;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.logging.Logger;

/**
 * Makes the classes of a JDBC driver jar chosen at run time loadable. The system
 * class loader cannot grow since Java 9, so the jars go into a class loader of
 * their own, which becomes the thread's context class loader. DriverManager only
 * hands out drivers the caller's class loader can see, so each driver the jar
 * declares (META-INF/services/java.sql.Driver) is registered through a shim.
 */
public class ClassPathHacker
{
	private static URLClassLoader loader = null;

	public static void addFile(String path) throws Exception
	{
		URL[] urls = { new File(path).toURI().toURL() };
		// Each new loader's parent is the previous one, so classes from earlier jars stay visible
		// to later ones. The first loader's parent is the loader of this class.
		loader = new URLClassLoader(urls, loader != null ? loader : ClassPathHacker.class.getClassLoader());
		Thread.currentThread().setContextClassLoader(loader);
		// ServiceLoader also finds drivers that are visible through the parent loaders.
		for (Driver d : ServiceLoader.load(Driver.class, loader))
		{
			// Only drivers defined by this jar's loader are registered. A driver from an earlier
			// jar or from the application class path is therefore not registered a second time.
			if (d.getClass().getClassLoader() == loader)
				DriverManager.registerDriver(new DriverShim(d));
		}
	}

	/**
	 * The shim is defined by this class's loader, so DriverManager hands it out to callers. Every
	 * method passes straight through to the driver.
	 */
	private static class DriverShim implements Driver
	{
		private Driver driver;

		DriverShim(Driver d)
		{
			driver = d;
		}

		public Connection connect(String url, Properties info) throws SQLException
		{
			return driver.connect(url, info);
		}

		public boolean acceptsURL(String url) throws SQLException
		{
			return driver.acceptsURL(url);
		}

		public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
		{
			return driver.getPropertyInfo(url, info);
		}

		public int getMajorVersion()
		{
			return driver.getMajorVersion();
		}

		public int getMinorVersion()
		{
			return driver.getMinorVersion();
		}

		public boolean jdbcCompliant()
		{
			return driver.jdbcCompliant();
		}

		public Logger getParentLogger() throws SQLFeatureNotSupportedException
		{
			return driver.getParentLogger();
		}
	}
}
