/*
 * Builds a fixed-size "About" dialog. Each constructor stores the tool code, calls jbInit to build
 * labels, buttons and nested panels, then packs the dialog and turns off resizing. jbInit picks
 * the heading, title and image from the tool code and the home button text from the current
 * language choice. The two public handlers are hooked up by passing their names as strings to
 * ReflectionAction, so those strings and the method names must match. Closing the window disposes
 * the dialog.
 */
package com.dravaza.ut;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * All about us.<br>
 *
 * This class used to define a dialog "About XTT". Which display all the information
 * about this version of myDBA XTT.
 *
 */
public class AboutBox extends JDialog {

//---------------------------------------------------------------------------------

    /** XML language resource bundle */
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());

    /**
     * Selects what jbInit shows; only the value 2 is handled, and any other value leaves the
     * heading label empty and the title and image null.
     */
    private int tool = 0;

//---------------------------------------------------------------------------------

    /** OK button */
    private DbaButton OK_Button = new DbaButton(new Dimension(180, 24), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));

    /** DBA home URL link button */
    private DbaButton Home_Button = new DbaButton(new Dimension(180, 24));

//---------------------------------------------------------------------------------

    JTextPane jTextPane2 = new JTextPane();
    XYLayout xYLayout1 = new XYLayout();

//---------------------------------------------------------------------------------

    public AboutBox(Frame frame, Integer x) {

        // Unboxes the code and delegates, so a null Integer throws NullPointerException here.
        this(frame, x.intValue());
    }

    /** construction */
    public AboutBox(Frame frame, int x) {

        super(frame);
        tool = x;
        // Turns on window-event delivery so the processWindowEvent override receives
        // WINDOW_CLOSING.
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);

        // This constructor always makes the dialog modal; the four-argument one takes modality
        // from its caller.
        setModal(true);
        try {

            // Layout errors are only printed; the dialog is still packed and can appear partly
            // built.
            jbInit();
        }
        catch(Exception e) { e.printStackTrace(); }

        // pack sizes the dialog from the components added in jbInit, so it must run after jbInit.
        pack();
        setResizable(false);
    }

//---------------------------------------------------------------------------------

    /** construction */
    public AboutBox(Frame frame, String title, boolean modal, int x) {

        // Same steps as the two-argument constructor, except that the caller supplies the title
        // and modality; jbInit later calls setTitle, which replaces the given title, with null
        // when tool is not 2.
        super(frame, title, modal);
        tool = x;
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {

            jbInit();
        }
        catch(Exception e) { e.printStackTrace(); }

        pack();
        setResizable(false);
    }

//---------------------------------------------------------------------------------

    /** component initialization */
    private void jbInit() throws Exception {

        String title = null;
        ImageIcon image = null;
        JLabel label4 = new JLabel();

        switch (tool) {
            case 2:
              label4.setText("XML Transfer Template " + VersionManager.getVersion()); //$NON-NLS-1$
              title = "About XML Transfer Template";
              image = DBAImageResource.getResource(getClass(), "/xmlimages/ut/About.gif");
            break;
        }

        // home button
        Home_Button.setMnemonic('D');

        // The button text here and the page opened by Home_Button_actionPerformed use the same
        // three-way language test, so keep the two in step. CHINESE gets one site, ENGLISH and
        // CHINA share a second, and every other choice gets the third.
        if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
            Home_Button.setText("www.product-tw.example");
        else if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH ||
                 LocaleManager.getLanguageChoice() == LocaleManager.CHINA)
            Home_Button.setText("www.product.example");
        else
            Home_Button.setText("www.product-jp.example");
        Home_Button.addActionListener(new ReflectionAction(this, "Home_Button_actionPerformed"));
        Home_Button.setIcon(DBAImageResource.getResource(getClass(), "/xmlimages/ut/home.gif"));

        JPanel panel1 = new JPanel(new BorderLayout());
        // panel2 stacks the two buttons; panel3 and panel4 stack the text lines.
        JPanel panel2 = new JPanel(new VerticalFlowLayout(2, 7, 5, false, false));
        JPanel panel3 = new JPanel(new VerticalFlowLayout(2, 7, 5, true, false));
        JPanel panel4 = new JPanel(new VerticalFlowLayout(2, 7, 5, true, false));
        JPanel panel5 = new JPanel(new BorderLayout());
        JPanel panel6 = new JPanel(new BorderLayout());

        panel2.add(OK_Button);
        panel2.add(Home_Button);
        panel2.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

        JLabel label1 = new JLabel(res.getString("Copyright_c_1995_2001") +  //$NON-NLS-1$
                           VersionManager.getBuildYear() + " " +    //$NON-NLS-1$
                           VersionManager.getCompanyName() + res.getString("Copyright_c_1995_2001_2"));   //$NON-NLS-1$
        JLabel label2 = new JLabel(res.getString("All_Rights_Reserved"));   //$NON-NLS-1$

        JLabel label6 = new JLabel(System.getProperty("java.vm.name") + " (" + System.getProperty("java.vm.version") + ")");

        JLabel label5 = new JLabel(res.getString("Technical_Support") + VersionManager.getEmailAddress());  //$NON-NLS-1$

        label1.setHorizontalAlignment(SwingConstants.LEFT);
        label2.setHorizontalAlignment(SwingConstants.LEFT);
        label5.setHorizontalAlignment(SwingConstants.LEFT);

        panel4.add(label4);
        panel4.add(label1);

        panel3.add(label2);
        panel3.add(new JLabel(res.getString("Build_NO") + VersionManager.getBuildNO()));   //$NON-NLS-1$
        panel3.add(label6);
        panel3.add(label5);

        panel5.add(panel4, BorderLayout.NORTH);
        panel5.add(panel6, BorderLayout.CENTER);

        panel6.add(panel2, BorderLayout.EAST);
        panel6.add(panel3, BorderLayout.CENTER);

        panel1.add(new JLabel(image), BorderLayout.NORTH);
        panel1.add(panel5, BorderLayout.CENTER);

        setTitle(title);
        getContentPane().add(panel1);
    }

//---------------------------------------------------------------------------------

    /** overridden Window event method */
    protected void processWindowEvent(WindowEvent e) {

        // The dialog is disposed before the event is passed on, whatever its default close
        // operation is.
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }

//---------------------------------------------------------------------------------

    /** OK button press */
    public void OK_Button_actionPerformed(ActionEvent e) {

        // Reacts only to events whose source is OK_Button.
        if(e.getSource() == OK_Button)
            dispose();
    }

//---------------------------------------------------------------------------------

    /** DBA link button press */
    public void Home_Button_actionPerformed(ActionEvent e) {

        if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
            WebBrowser.displayURL(this, "http://www.product-tw.example");
        else if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH ||
                 LocaleManager.getLanguageChoice() == LocaleManager.CHINA)
            WebBrowser.displayURL(this, "http://www.product.example");
        else
            WebBrowser.displayURL(this, "http://www.product-jp.example");
    }
}
