/*
 * Combo box editor backed by a CharField: setItem chooses the text to show by the item's type, and
 * getItem returns the edited text.
 */
package com.dravaza.ut;

import com.dravaza.ut.textField.CharField;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

public class ComboEditorField implements ComboBoxEditor 
		  {

		    CharField aCharField = new CharField(255, true);
		    Object curItem = null;
		     
		    public Component getEditorComponent()
		    {
		      return aCharField;
		    }
		     
		    public void addActionListener(ActionListener l)
		    {
		      aCharField.addActionListener(l);
		    }
		     
		    public void removeActionListener(ActionListener l)
		    {
		      aCharField.removeActionListener(l);
		    }
		     
		    public void selectAll()
		    {
		      aCharField.selectAll();
		    }
		     
		    /**
		     * Returns the field's text rather than the item last given to setItem, so the combo
		     * always gets a String back.
		     */
		    public Object getItem()
		    {
		      return aCharField.getText();
		    }
		     
		    public void setItem(Object anObject)
		    {
		    	curItem = anObject;
		      
		      if (curItem != null)
		      {
			    	  // Attributes show their link value and query elements their link text value;
			    	  // any other item uses toString, and null clears the field.
			    	  if (curItem instanceof Attribute)
			    	  {
			    		  Attribute att = (Attribute)curItem;
			    		  aCharField.setText(att.getLinkValue());
			    	  }
			    	  else if (curItem instanceof QueryElement)
			    	  {
			    		  QueryElement qe = (QueryElement)curItem;
			    		  aCharField.setText(qe.getLinkTextValue());
			    	  }
			    	  else
			          aCharField.setText(curItem.toString());
		      }
		      else
		    	  aCharField.setText("");
		     
		    }

 }
