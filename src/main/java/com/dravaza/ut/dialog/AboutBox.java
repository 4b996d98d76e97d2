package com.dravaza.ut.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.ut.DbaUtDef;
import com.dravaza.ut.VersionManager;
import com.dravaza.ut.WebBrowser;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.AWTEvent;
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

public class AboutBox extends JDialog{
   /**
    * Must stay above OK_Button. Field initializers run in textual order, and the OK button's
    * caption is read from this bundle.
    */
   private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
	private int tool = 0;

	/**
	 * The string names the public handler OK_Button_actionPerformed defined below, so the two must
	 * be kept matching.
	 */
	private DbaButton OK_Button = new DbaButton(new Dimension(180,24),
      res.getString("OK"),'O',
      DBAImageResource.getResource(getClass(),"/images/ut/ok.gif"),
      new ReflectionAction(this, "OK_Button_actionPerformed")
   );

	private DbaButton Home_Button = new DbaButton(new Dimension(180,24));
	JTextPane jTextPane2 = new JTextPane();
	XYLayout xYLayout1 = new XYLayout();

   /**
    * Unboxes tool before delegating, so a null Integer throws NullPointerException before the
    * dialog is built.
    */
   public AboutBox(Frame parent, Integer tool) {
      this(parent, tool.intValue());
   }

   /**
    * Always modal. If jbInit throws, the trace is printed and the dialog is still packed and made
    * non-resizable with whatever had been added.
    */
   public AboutBox(Frame parent, int tool)  {
      super(parent);
      this.tool = tool;
   	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   	this.setModal(true);
      try  {
         jbInit();
      } catch(Exception e)  {
         e.printStackTrace();
      }
   	pack();
   	setResizable(false);
   }

   /**
    * Same as the two-argument form, except that modality comes from the caller. The title passed
    * here is replaced by the one jbInit picks for the tool.
    */
   public AboutBox(Frame parent, String title, boolean modal , int tool) {
      super(parent, title, modal);
      this.tool = tool;
   	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   	try {
      	jbInit();
   	} catch (Exception e) {
      	e.printStackTrace();
   	}
   	pack();
   	setResizable(false);
   }

   private void jbInit() throws Exception  {
	String title = null;
	ImageIcon image = null;
	JLabel label4 = new JLabel();
	// tool selects the product whose about box is shown
	switch (tool) { 
		case DbaUtDef.ABOUTBOX_JDBATOOL:
			label4.setText("JDBATool "+ VersionManager.getVersion( ) ) ;
			title = "About JDBATool";
			image = DBAImageResource.getResource(getClass(),"/images/ut/JDBATool_about.jpg");
			break;
		case DbaUtDef.ABOUTBOX_JSERVERMANAGER:
			label4.setText("JServer Manager "+ VersionManager.getVersion( ) ) ;
			title = "About JServer Manager";
			image = DBAImageResource.getResource(getClass(),"/images/ut/JServer_Manager_about.jpg");
			break;
		case 2:
			label4.setText("XML Transfer Template "+ VersionManager.getVersion( ) ) ;
			title = "About XML Transfer Template";
			image = DBAImageResource.getResource(getClass(),"/images/ut/About.gif");
			break;
		case DbaUtDef.ABOUTBOX_DATATRANSFERTOOL:
			label4.setText("Data Transfer Tool "+ VersionManager.getVersion( ) ) ;
			title = "About Data Transfer Tool";
			image = DBAImageResource.getResource(getClass(),"/images/ut/Data_Transfer_Tool_about.jpg");
			break;
		case DbaUtDef.ABOUTBOX_DATABASEMONITOR:
			label4.setText("Data Monitor "+ VersionManager.getVersion( ) ) ;
			title = "About Data Monitor";
			image = DBAImageResource.getResource(getClass(),"/images/ut/Database_Monitor_about.jpg");	
			break;

		case DbaUtDef.ABOUTBOX_XTM:
			label4.setText("XML Transfer Mapping Editor "+ VersionManager.getVersion( ) ) ;
			title = "XML Transfer Mapping Editor";
			image = DBAImageResource.getResource(getClass(),"/images/ut/xtm_about.gif");
			break;
		case DbaUtDef.ABOUTBOX_XTT:
			label4.setText("XML Transfer Template Editor "+ VersionManager.getVersion( ) ) ;
			title = "XML Transfer Template Editor";
			image = DBAImageResource.getResource(getClass(),"/images/ut/xtt_about.gif");
			break;
	}
      // If no case matched, label4 is blank and title and image are still null here.
      // setTitle(null) gives an empty title, and new JLabel(null) shows no picture.
      Home_Button.setMnemonic('D');
		// Same three-way choice as Home_Button_actionPerformed: CHINESE gets one regional site,
		// ENGLISH or CHINA the main site, and any other choice the third. Keep both in step.
		if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
      	Home_Button.setText("www.vendor-tw.example");
		} else if ((LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) || (LocaleManager.getLanguageChoice() == LocaleManager.CHINA)) {
      	Home_Button.setText("www.vendor.example");
		} else {
      	Home_Button.setText("www.vendor-jp.example");
		}
      Home_Button.addActionListener(new ReflectionAction(this, "Home_Button_actionPerformed"));
   		Home_Button.setIcon(DBAImageResource.getResource(getClass(),"/images/ut/home.gif"));
		JPanel panel1 = new JPanel( new BorderLayout() );
      JPanel panel2 = new JPanel( new VerticalFlowLayout( 2, 7, 5, false, false) ) ;
      JPanel panel3 = new JPanel( new VerticalFlowLayout( 2, 7, 5, true, false) ) ;
      JPanel panel4 = new JPanel( new VerticalFlowLayout( 2, 7, 5, true, false) ) ;
      JPanel panel5 = new JPanel( new BorderLayout() );
      JPanel panel6 = new JPanel( new BorderLayout() );

      panel2.add( OK_Button ) ;
      panel2.add( Home_Button ) ;
      panel2.setBorder( BorderFactory.createEmptyBorder( 10 , 0 , 10 , 0) ) ;

      // Built from the first resource text, then the build year, a space, the company name and the
      // closing resource text.
      JLabel label1 = new JLabel( res.getString("Copyright_c_1995_2001") + VersionManager.getBuildYear( )+" "+ VersionManager.getCompanyName( ) + res.getString("Copyright_c_1995_2001_2") ) ;
      JLabel label2 = new JLabel( res.getString("All_Rights_Reserved") ) ;
      // Shows the running JVM as the java.vm.name value followed by java.vm.version in
      // parentheses.
      JLabel label6 = new JLabel( System.getProperty("java.vm.name") + " ("+System.getProperty("java.vm.version")+")" );
      JLabel label5 = new JLabel( res.getString("Technical_Support")+ VersionManager.getEmailAddress( ) ) ;

		label1.setHorizontalAlignment(SwingConstants.LEFT);
		label2.setHorizontalAlignment(SwingConstants.LEFT);
      label5.setHorizontalAlignment(SwingConstants.LEFT);

      panel4.add( label4 ) ;
      panel4.add( label1 ) ;

      panel3.add( label2 ) ;
      panel3.add( new JLabel( res.getString("Build_NO") +  VersionManager.getBuildNO( ) ) ) ;
      panel3.add( label6 ) ;
      panel3.add( label5 ) ;

      panel5.add( panel4 , BorderLayout.NORTH ) ;
      panel5.add( panel6 , BorderLayout.CENTER ) ;

      panel6.add( panel2 , BorderLayout.EAST ) ;
      panel6.add( panel3 , BorderLayout.CENTER ) ;

      panel1.add( new JLabel( image ) , BorderLayout.NORTH ) ;
		panel1.add( panel5 , BorderLayout.CENTER ) ;

		this.setTitle(title);
		this.getContentPane().add( panel1 ) ;
   }

   /**
    * Disposes on WINDOW_CLOSING but still passes every event to super, so the default close
    * handling and any registered window listeners still run.
    */
   protected void processWindowEvent( WindowEvent e ) {
   	if( e.getID() == WindowEvent.WINDOW_CLOSING ) {
         this.dispose();
      }
   	super.processWindowEvent(e);
   }

   /**
    * Closes only when the event came from OK_Button; events from other sources are ignored.
    */
   public void OK_Button_actionPerformed(ActionEvent e) {
		if (e.getSource() == OK_Button ) {
      this.dispose();
		}
   }

  	/**
  	 * Opens the regional home page through WebBrowser with this dialog as parent. The host matches
  	 * the caption jbInit gave the button.
  	 */
  	public void Home_Button_actionPerformed(ActionEvent e) {
		if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
			WebBrowser.displayURL(this, "http://www.vendor-tw.example");
		} else if ((LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) || (LocaleManager.getLanguageChoice() == LocaleManager.CHINA)) {
			WebBrowser.displayURL(this, "http://www.vendor.example");
		} else {
			WebBrowser.displayURL(this, "http://www.vendor-jp.example");
		}
	}
}
