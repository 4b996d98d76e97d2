/*
 * Lets an object be moved by drag-and-drop or clipboard within the same JVM under one custom
 * flavor. The transferable hands back itself rather than a copy of any data.
 */
package com.dravaza.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class XTTDatatransfer implements Transferable, Serializable
{
    /**
     * javaJVMLocalObjectMimeType means the payload is passed by reference and is usable only
     * inside this JVM.
     */
    public static final DataFlavor XTT_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType, "XTT NODE");
    static DataFlavor[] flavors =
        {
          XTT_FLAVOR
    };

    public boolean isDataFlavorSupported(DataFlavor df)
    {
        return df.equals(XTT_FLAVOR);
    }

    public Object getTransferData(DataFlavor df) throws
        UnsupportedFlavorException, IOException
    {
        if (df.equals(XTT_FLAVOR))
        {
            // The transferable is its own payload, so a receiver gets this same instance back.
            return this;
        }
        else
        {
            throw new UnsupportedFlavorException(df);
        }
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException,
        ClassNotFoundException
    {
        in.defaultReadObject();
    }
}
