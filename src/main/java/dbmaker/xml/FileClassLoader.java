/*
 * Resolves resources as files under a fixed, non-null root directory, opening streams directly or
 * returning file URLs, with null whenever the file cannot be opened.
 */
package dbmaker.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class FileClassLoader extends ClassLoader{

	private String root;

	public FileClassLoader(String root) {
		if(root == null)
	            throw new IllegalArgumentException("Null root directory");

		this.root = root; // Save the root directory
	} // constructor


	public InputStream getResourceAsStream(String name) {

		File f = new File(root, name);

		try{
			return new FileInputStream(f);
		}catch (Exception ignore){
		}

        return null;
	}

	protected URL findResource(String name) {

		File f = new File(root, name);

		try{
			// Directories and missing paths yield null rather than a URL.
			if(f.isFile())
				return f.toURI().toURL();
		}catch (Exception ignore){
		}

        return null;
	}

}
