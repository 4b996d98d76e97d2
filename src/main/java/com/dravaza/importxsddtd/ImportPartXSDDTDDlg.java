/*
 * Modal dialog that shows a caller-supplied tree and lets the user pick one top-level node to
 * import from XSD or DTD content. Every node must be an XSDDTDDisabledTreeNode, because selection
 * handling casts to it. Each selection change runs tree_valueChanged, which snaps a deeper
 * selection back to the previous one. It enables OK only for nodes whose enabled flag is set. OK
 * stores the chosen node's user object as a QueryElement and hides the dialog, and Cancel clears
 * it. After the modal show returns, the caller reads getResult, where null means nothing was
 * chosen.
 */
package com.dravaza.importxsddtd;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 *
 * 概述: 导入XSD/DTD片段
 */
public class ImportPartXSDDTDDlg extends JDialog
{
    /**
     * Loaded with the locale current when the dialog is built, so captions follow the application
     * locale at that moment.
     */
    ResourceBundle res = ResourceBundle.getBundle("com.dravaza.resource.Res",
                                                  LocaleManager.getLocale());
    private DbaButton okButton = new DbaButton(res.getString("ok"), 'O');
    /**
     * Stays null until OK is pressed; Cancel resets it to null.
     */
    QueryElement result = null;
    JTree tree = null;
    private String title;
    private boolean isFromDTD = true;


    public ImportPartXSDDTDDlg(Frame frame, String title, boolean modal,
                               JTree tree, boolean isFromDTD)
    {
        super(frame, title, true);

        try
        {
            this.tree = tree;
            this.title = title;
            this.isFromDTD = isFromDTD;
            jbInit();
            pack();
            setSize(350, 350);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    public ImportPartXSDDTDDlg(Frame frame, JTree tree, String title,
                               boolean isFromDTD)
    {
        super(frame);

        setModal(true);
        try
        {
            this.tree = tree;
            this.title = title;
            this.isFromDTD = isFromDTD;
            jbInit();
            pack();
            setSize(350, 350);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    void jbInit()
    {
        setTitle(title);
        HelpButton helpButton = new HelpButton();
        if (isFromDTD)
        {
            // isFromDTD only chooses which help topic the help button opens.
            XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                    "importpartxsddtddlg.dtd");
        }
        else
        {
            XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                    "importpartxsddtddlg.xsd");
        }

        DbaButton cancelButton = new DbaButton(res.getString("cancel"), 'C');
        okButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"));
        cancelButton.setIcon(XMLImageResource.getResource(getClass(),
                "/xmlimages/ut/cancel.gif"));
        helpButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/help.gif"));

        JPanel bottomPanel = new JPanel();
        JPanel centerPanel = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane();

        bottomPanel.add(okButton);
        bottomPanel.add(cancelButton);
        bottomPanel.add(helpButton);

        // The caller's tree component is placed directly in the scroll pane, and this dialog adds
        // its own selection listener to it.
        scrollPane.getViewport().add(tree);
        centerPanel.add(scrollPane, BorderLayout.CENTER);

        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);

        // Handlers are named by string here, so these strings must stay in step with the public
        // method names below.
        okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
        cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                tree_valueChanged(e);
            }
        });

        // OK starts disabled. Selecting row 0, the first visible row, fires tree_valueChanged,
        // which enables OK only if that node is enabled. An empty tree has no row 0 and leaves OK
        // disabled.
        okButton.setEnabled(false);
        TreePath tp = tree.getPathForRow(0);
        tree.setSelectionPath(tp);
    }


    public void tree_valueChanged(TreeSelectionEvent e)
    {
        TreePath tp = e.getPath();
        TreePath old_tp = e.getOldLeadSelectionPath();
        XSDDTDDisabledTreeNode old_xstn = null;
        if (old_tp != null)
        {
            old_xstn = (XSDDTDDisabledTreeNode) old_tp.
                       getLastPathComponent();
        }
        XSDDTDDisabledTreeNode xstn = (XSDDTDDisabledTreeNode) tp.
                getLastPathComponent();
        // 只允许选择第一层结点, 否则恢复原来的选择
        if (xstn.getLevel() > 1 && old_tp != null)
        {
            // getLevel counts steps from the root, so level 1 is a direct child of the root.
            // Restoring the old path fires this listener again for that node. With no previous
            // selection, a deeper node is kept.
            tree.setSelectionPath(old_tp);
            xstn = old_xstn;
        }
        //可点击性必须是XSDDTDDisabledTreeNode有的
        if (xstn.isEnabled())
        {
            okButton.setEnabled(true);
        }
        else
        {
            okButton.setEnabled(false);

        }
    }


    public void okButton_actionPerformed(ActionEvent e)
    {
        TreePath tp = tree.getSelectionPath();

        // The cast assumes the selected node carries a QueryElement as its user object.
        result = (QueryElement) ( (XSDDTDDisabledTreeNode) tp.
                                 getLastPathComponent()).getUserObject();
        // Hiding rather than disposing ends the modal show while leaving result readable.
        setVisible(false);
    }


    public void cancelButton_actionPerformed(ActionEvent e)
    {
        result = null;
        setVisible(false);
    }


    /**
     * 得到结果
     * @return QueryElement
     */
    public QueryElement getResult()
    {
        return result;
    }

}
