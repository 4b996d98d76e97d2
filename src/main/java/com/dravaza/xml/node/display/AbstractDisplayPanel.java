package com.dravaza.xml.node.display;

import javax.swing.JPanel;

/**
 *  The base class for DisplayPanels.
 */
abstract public class AbstractDisplayPanel extends JPanel {
	
	/**
     * Returns the name of the DisplayPanel
     * @return the name of the DisplayPanel
     */
	public abstract String getTitle();

	/**
     * Stops editing at the DisplayPanel
     */
	public abstract void stopEditing();
	
	/**
     * Grabs the input focus for one of the subcomponent of the DisplayPanel
     * @param property identifies the subcomponent to grab focus
     */
	public abstract void grabComponentFocus(String property);
	
}
