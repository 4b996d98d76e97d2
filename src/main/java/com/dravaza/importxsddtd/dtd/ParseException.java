package com.dravaza.importxsddtd.dtd;

/**
 * thrown by DTDParser.parse() when the DTD cannot be read or is not well-formed;
 * getMessage() tells where and why.
 */
public class ParseException extends Exception
{
    public ParseException(String message)
    {
        super(message);
    }
}
