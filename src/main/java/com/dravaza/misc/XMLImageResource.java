/*
 * Loads an icon from a resource path resolved against the given class; any failure prints the
 * location and gives an empty ImageIcon instead of throwing.
 */
package com.dravaza.misc;

import javax.swing.ImageIcon;

public class XMLImageResource
{
    public XMLImageResource(java.lang.Class c, String location)
    {

    }
    
    public static ImageIcon getResource(java.lang.Class c, String location)
    {
        try
        {
            return new ImageIcon( c.getResource(location) );
        }
        catch(Exception e)
        {
            System.out.println("Error getResource : " + location);
            return new ImageIcon("");
        }
    }
}
