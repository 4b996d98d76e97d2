/*
 * Tab pane of AbstractDisplayPanel pages, each titled by its getTitle and re-titled on every
 * locale change. On each tab switch it stops editing in the previously selected page when the
 * frame has a bottom panel. While the main tree is frozen it switches straight back, using
 * resetPane to handle the change event that setSelectedIndex fires.
 */
package com.dravaza.misc;

import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XTTTabbedPane extends JTabbedPane implements LocaleChangeListener
{
    private boolean  resetPane = false;
    /**
     * Index of the last accepted tab, starting at the first tab.
     */
    private int pre_sel = 0;

    /**
     * constructor
     */
    public XTTTabbedPane(AbstractDisplayPanel[] comps)
    {
        try
        {
            if(comps!=null&&comps.length>0)
            {
                int size =comps.length;
                for(int i=0;i<size;i++)
                    add(comps[i].getTitle(), comps[i]);
            }

            jbInit();
            // after the panels, which re-label themselves first
            LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                this_stateChanged(e);
            }
        });
    }

    public void localeChanged(LocaleChangeEvent e)
    {
        // Casts every tab, so only AbstractDisplayPanel pages may be added.
        int size = getTabCount();
        for(int i=0;i<size;i++)
            setTitleAt(i, ((AbstractDisplayPanel)getComponentAt(i)).getTitle());
    }

    void this_stateChanged(ChangeEvent e)
    {
        if(resetPane==false)
        {
            if(XTTFrame.frame.getBottomPanel()!=null)
                ((AbstractDisplayPanel)this.getComponentAt(pre_sel)).stopEditing();

            boolean freezeTree = XTTFrame.frame.getTreeTable().getFreezeTree();

            if(freezeTree==true)
            {
                // Example: on tab 0 with the tree frozen, choosing tab 1 fires this call.
                // setSelectedIndex(0) fires it again with resetPane true, which keeps pre_sel at
                // 0.
                resetPane = true;
                setSelectedIndex(pre_sel);
                resetPane = false;
            }
            else
                pre_sel = getSelectedIndex();
        }
        else
            pre_sel = getSelectedIndex();
    }
}
