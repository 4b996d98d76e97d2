/*
 * Builds a modal dialog where the user picks the interface language and chooses whether running
 * results are viewed in a browser or in the tool. Building the dialog reads the current view
 * setting from the shared XTTFrame.frame.px object and preselects a matching radio button. OK
 * turns the chosen language into a Locale, notifies LocaleManager if the language changed, writes
 * both settings into px, saves and disposes the dialog. Cancel disposes the dialog without writing
 * anything.
 */
package com.dravaza.preferences;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleDisplayObject;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 此类是为了创建用户定义对话框。
 *
 */
public class PreferencesDlg extends JDialog
{
    //创建文本变量集
    private ResourceBundle res = 
                 ResourceBundle.getBundle("com.dravaza.preferences.resource.Res",
                               LocaleManager.getLocale());
    
    private LocaleDisplayObject ldo = 
                     new LocaleDisplayObject();
    /**
     * OK later reads the selection from this combo as a LocaleManager language code.
     */
    private LocaleComboBox Language_JComboBox = 
                               ldo.getLocaleComboBox();
    /**
     * Field initializers run in order before the constructor body, so res is loaded before these
     * labels use it. A missing key here throws MissingResourceException out of the constructor,
     * because it happens outside the try block.
     */
    private JRadioButton previewAsBrowser = 
                                new JRadioButton(res.getString("View_running_result"));
    private JRadioButton previewAsTool = 
                             new JRadioButton(res.getString("View_running_result1"));

    /**
     * Any exception from jbInit or pack is printed and not rethrown, so the constructor still
     * returns, possibly with a partly built dialog.
     */
    public PreferencesDlg(Frame frame){
      super(frame);
      this.setModal(true);
      try
      {
        this.setTitle(res.getString("User_preferences"));
        jbInit();
        pack();
        this.setResizable(false);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }

      /**
       * 构造此类的示例。
       * @param frame 所属的窗格。
       * @param title 窗格的名称。
       * @param modal 如果为真，则是模式对话框；反之，则不是。
       */
      public PreferencesDlg(Frame frame, String title, boolean modal)
      {
        // The title passed in is replaced by the localized User_preferences text below, so only
        // frame and modal take effect.
        super(frame, title, modal);
        try
        {
          this.setTitle(res.getString("User_preferences"));
          jbInit();
          pack();
          this.setResizable(false);
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
      }

      /**
       * Stacks the language row and the preview group in jPanel7, which fills the top 400x180
       * pixels, and puts the buttons in a 30-pixel strip beneath it. It then wires the buttons and
       * preselects a preview option. It dereferences the static XTTFrame.frame and its px, so the
       * main frame must exist before this dialog is built.
       */
      private void jbInit() throws Exception{
        DbaButton OK_Button = 
                      new DbaButton(res.getString("Ok"),'O');
    	DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"),'C');
    	HelpButton Help_Button = new HelpButton();
        
        
        // 激活“帮助”按钮
        XTTFrame.frame.enableDialogHelp(this.getRootPane(),
               Help_Button,"preferencesdlg");

        
        JPanel jPanel7 = new JPanel();
    	JPanel jPanel8 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel6 = new JPanel();
        JPanel jPanel12 = new JPanel();

        OK_Button.setIcon(
                 XMLImageResource.getResource(this.getClass(),"/xmlimages/ut/ok.gif"));
        Cancel_Button.setIcon(
                 XMLImageResource.getResource(this.getClass(),"/xmlimages/ut/cancel.gif"));
        Help_Button.setIcon(
                 XMLImageResource.getResource(this.getClass(),"/xmlimages/ut/help.gif"));

        JPanel panelx = new JPanel(new GridLayout(1,2));
        panelx.setBorder(BorderFactory.createEmptyBorder());
          
        GroupBox previewAsGroupBox = new GroupBox(res.getString("View_running_result2"));

        // With both radio buttons in one ButtonGroup, selecting one clears the other, so OK sees
        // exactly one view mode chosen.
        ButtonGroup previewBG = new ButtonGroup();

        previewAsGroupBox.setLayout(new VerticalFlowLayout());

        panelx.setPreferredSize(new Dimension(300,110));
        previewBG.add(previewAsBrowser);
        previewBG.add(previewAsTool);
        previewAsGroupBox.add(previewAsBrowser);
        previewAsGroupBox.add(previewAsTool);
          

        Language_JComboBox.setPreferredSize(new Dimension(128, 20)) ;
        jPanel7.setLayout(new VerticalFlowLayout());
        jPanel8.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                         new Color(134, 134, 134)),BorderFactory.createEmptyBorder(15,15,15,15)));
        jPanel8.setLayout(new GridLayout());
        jLabel1.setText(res.getString("Language_Choice"));
        panelx.add(previewAsGroupBox);
        jPanel7.add(jPanel8, null);
        jPanel7.add(panelx, null);
        jPanel8.add(jLabel1, null);
        jPanel8.add(Language_JComboBox, null);
          
        jPanel12.add(OK_Button, null);
        jPanel12.add(Cancel_Button, null);
        jPanel12.add(Help_Button, null);
              
        jPanel6.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.setLayout(new XYLayout());
        // XYLayout places children at fixed pixel positions. The button strip starts at y=180,
        // exactly where jPanel7's 180-pixel height ends, so changing one height means moving the
        // other.
        jPanel6.add(jPanel7,  new XYConstraints(0, 0, 400, 180));
        jPanel6.add(jPanel12,    new XYConstraints(0, 180, 400, 30));
          
        getContentPane().add(jPanel6);
          
        // 初始化事件监听程序
        OK_Button.addActionListener(
                new ReflectionAction(this,"OK_Button_actionPerformed"));
        // The handlers are named only by these strings, so renaming either public method below
        // means updating the strings to match.
        Cancel_Button.addActionListener(
                new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        
        
        // A stored value of 0 selects the tool option, and any other value, such as 1, selects the
        // browser option.
        short viewRunningResult = XTTFrame.frame.px.getViewRunningResult();
        
        boolean browserSelected = true;
        
        if(viewRunningResult == 0)
          browserSelected = false;
        
        if(browserSelected){
          
          previewAsBrowser.setSelected(true);
          previewAsTool.setSelected(false);
        }
        else{          
          
          previewAsBrowser.setSelected(false);
          previewAsTool.setSelected(true);
        }
          

      }
      
      /**
       * 在点击“取消”按钮时引发的事件。
       * @param e 通知“取消”按钮如何激活。
       */
      public void Cancel_Button_actionPerformed(ActionEvent e){
        // Nothing is written to px or LocaleManager, so every change the user made is dropped.
        this.setVisible(false);
        this.dispose();
      }
      
      /**
       * 点击“确定”按钮时引发的事件。
       * @param e 通知“确定”按钮如何激活。
       */
      public void OK_Button_actionPerformed(ActionEvent e){

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        short new_language = this.Language_JComboBox.getSelectedLanguageChoice();

        // A locale change fires only when the chosen language differs from the one LocaleManager
        // currently holds. For example, picking JAPANESE while ENGLISH is active builds an event
        // with Locale.JAPAN.
        if(new_language != LocaleManager.getLanguageChoice()){

          this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          LocaleChangeEvent lce = null;

          // CHINESE maps to Locale.TAIWAN and CHINA maps to Locale.CHINA. A code that matches none
          // of the four cases leaves lce null, and localeChanged receives that null.
          switch (new_language){

          case LocaleManager.ENGLISH: //english using Locale.US
            lce = new LocaleChangeEvent(this, 
                        Locale.US);
            break;
        
          case LocaleManager.CHINESE: //taiwan Locale
            lce = new LocaleChangeEvent(this, 
                        Locale.TAIWAN);
            break;

          case LocaleManager.JAPANESE: //japan Locale
            lce = new LocaleChangeEvent(this, 
                    Locale.JAPAN);
            break;

          case LocaleManager.CHINA: //china Locale
            lce = new LocaleChangeEvent(this, 
                    Locale.CHINA);
            break;
          }
          LocaleManager.getLocaleManager().localeChanged(lce);
          
          PreferencesXml px = XTTFrame.frame.px;
          
          px.setLanguageChoice(new_language);
        }
        
        // If the browser option is selected, "1" is stored under VIEW_RUNNING_RESULT_BY_BROWSER;
        // otherwise "0" is stored.
        if(previewAsBrowser.isSelected()){
          
          XTTFrame.frame.px.updateVariables(PreferencesXml.VIEW_RUNNING_RESULT_BY_BROWSER,"1");
        }
        else{          
          
          XTTFrame.frame.px.updateVariables(PreferencesXml.VIEW_RUNNING_RESULT_BY_BROWSER,"0");
        }

        PreferencesXml px = XTTFrame.frame.px;
          
          // The combo's language code is stored here on every OK, whether or not the language
          // changed.
          px.setLanguageChoice(this.Language_JComboBox.getSelectedLanguageChoice());
        
        this.setCursor(Cursor.getDefaultCursor());
          
        // Only the OK path persists the settings, and it saves them before the dialog is disposed.
        XTTFrame.frame.px.save();
        this.setVisible(false);
        this.dispose();
        
      }
    }
