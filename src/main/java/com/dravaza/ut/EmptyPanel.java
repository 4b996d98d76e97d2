/*
 * Borderless blank JPanel used as a spacer: 80 wide and 0 high by default, or sized by a given
 * Dimension.
 */
package com.dravaza.ut;

import java.awt.Dimension;

import javax.swing.JPanel;

public class EmptyPanel extends JPanel {
    public  EmptyPanel() 
    {
        setPreferredSize(new Dimension(80, 0));
        setBorder(null);

    }
    public EmptyPanel(Dimension d) { 
        setPreferredSize(d);
        setBorder(null);
    }
}
