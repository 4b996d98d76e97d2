/*
 * Wraps a string array and renders it either as comma-separated text or as consecutive 256-byte
 * slots, one per entry.
 */
package com.dravaza.ut;

public class String_array 
{
	public String[] content;
	static final int LEN_FNAME = 256;

public String_array(String[] value)
{
	this.content = value;
}

public String toString()
{	
	// Empty entries are skipped, so {"a","","b"} gives "a,b"; entries must not be null.
	String str = "";
	for(int i=0; i<content.length; i++)
	{
		if(content[i].length() == 0)
			continue;
		if(str.length() == 0)
			str = content[i];
		else
			str += "," + content[i];
	}
	return str;
}

public byte[] toBytes()
{
	byte[] buffer;
	byte[] ba;

	int size = content.length;
	// An empty array yields null rather than a zero-length buffer.
	if (size == 0)
		return null;
	else
		buffer = new byte[size*LEN_FNAME];		
	// Bytes come from the platform default charset; a slot not filled by its entry's bytes stays
	// zero.
	for(int i=0; i<size; i++)
	{
		ba = content[i].getBytes();
		// copies until an index runs out of range, at most the entry's slot
		for(int j=0; j<LEN_FNAME; j++)
		{
			try
			{
				buffer[i * LEN_FNAME + j] = ba[j];
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				break;
			}
		}
	}
	return buffer;
}

/**
 * Equals the length toBytes returns for a non-empty array.
 */
public int sizeInByte()
{
	int size = content.length;
	return size * LEN_FNAME;
}

public int size()
{
	return content.length;
}

}
