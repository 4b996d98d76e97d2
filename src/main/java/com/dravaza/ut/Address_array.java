/*
 * Pairs address strings with port numbers and renders them as one comma-separated list.
 */
package com.dravaza.ut;

public class Address_array
{
    public String[] address;
    public int[]    portnum;

    public
    Address_array(String[] addr_in, int[] port_in)
    {
        address = addr_in;
        portnum = port_in;
    }

    public String
    toString()
    {
        String out = "";
        // Reads exactly 256 entries of both arrays, skipping empty addresses and appending only
        // positive ports. For example, "a" with port 80 followed by "b" with port 0 gives
        // "a:80,b".
        for (int i = 0; i < 256; i++)
        {
            if (address[i].length() > 0)
            {
                if (out.length() == 0)
                    out = address[i];
                else
                    out = out + "," + address[i];
                if (portnum[i] > 0)
                    out = out + ":" + portnum[i];
            }
        }
        return out;
    }
}
