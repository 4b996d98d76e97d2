/*
 * Radio button that also reacts to Enter: pressing and releasing Enter map to the same "pressed"
 * and "released" actions the standard Swing button UI gives the space bar.
 */
package com.dravaza.ut.comp;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class DmRadioButton extends JRadioButton {

	public DmRadioButton(String txt) {
		super(txt);
      InputMap inMap = this.getInputMap();
      if(inMap!=null) {
         inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false),"pressed");
         inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,true),"released");
      }
	}
}
