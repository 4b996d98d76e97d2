package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;

import java.lang.reflect.Method;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List selection listener that invokes a named public method on the target,
 * passing the event.
 */
public class ReflectionListSelection implements ListSelectionListener
{
	private String methodname = "";

	private Object target = "";

	/**
	 * @param target
	 * @param methodname
	 */
	public ReflectionListSelection(Object target, String methodname)
	{
		this.target = target;
		this.methodname = methodname;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		Method method = null;
		try
		{
			// The target method must be public and take exactly the event's runtime class. A null
			// event throws here and is caught below.
			Class[] argTypes =
			{e.getClass()};
			method = target.getClass().getMethod(methodname, argTypes);
			Object[] args =
			{e};
			method.invoke(target, args);
		} catch (OutOfMemoryError oome)
		{
			GuiUt.showOutOfMemoryErrorDlg(oome);
		} catch (Exception ex)
		{
			System.out.println("method=" + method);
			System.out.println(ex.getMessage());
		}

	}
}
