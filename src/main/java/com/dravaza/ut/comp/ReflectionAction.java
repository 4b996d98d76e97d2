/*
 * Action that calls a public method, found by name, on a target object with the event as its only
 * argument. While the method runs, a Component target shows a wait cursor.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that invokes a named public method on the target, passing the event.
 */
public class ReflectionAction extends AbstractAction
{
	private String methodname = "";

	private Object target = "";

	Component jc = null;

	/**
	 * @param target
	 * @param methodname
	 * @param name
	 * @param icon
	 */
	public ReflectionAction(Object target, String methodname, String name,
			Icon icon)
	{
		super(name, icon);
		this.target = target;
		this.methodname = methodname;
	}

	/**
	 * @param target
	 * @param methodname
	 */
	public ReflectionAction(Object target, String methodname)
	{
		this.target = target;
		this.methodname = methodname;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		
		if(target instanceof Component)
		{
			jc = (Component) target;
			jc.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));			
		}
		
		try
		{
			// The parameter type is the event's runtime class, so a method declared with
			// ActionEvent is found only for an event of exactly that class; a null event uses
			// ActionEvent itself.
			Class[] argTypes =
			{(e != null) ? e.getClass() : Class
					.forName("java.awt.event.ActionEvent")};
			Method method = target.getClass().getMethod(methodname, argTypes);
			Object[] args =
			{e};
			method.invoke(target, args);
		} catch (OutOfMemoryError oome)
		{
			GuiUt.showOutOfMemoryErrorDlg(oome);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println("target=" + target + " methodname=" + methodname);
			System.out.println(ex.getMessage());
		}
		
		// jc holds the Component target, so the default cursor comes back even after a failure.
		if(jc != null)
		{
			jc.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
