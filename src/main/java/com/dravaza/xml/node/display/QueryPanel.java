/*
 * Edits one QueryElement's name and command in two fields and writes accepted changes back to the
 * element, recording each change on the main frame's undo queue. The name field's InputVerifier
 * and stopEditing both check the name against the document root, update the element, rebuild its
 * queryVector of "$name.column" references and refresh the tree; an illegal name freezes the tree
 * and sends focus back to the field. The command's verifier and stopEditing post an undo edit when
 * the text differs and save the caret, which the browse button later uses as the spot to splice in
 * a reference picked from a dialog. XTTFrame.frame must exist before construction, since its
 * undoAdapter is attached here.
 */
package com.dravaza.xml.node.display;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.sqleditor.SQLTextPane;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.PlatformUtil;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.undo.UndoableEdit;

/**
 *this panel is used for QueryElement's displaypanel
 *
 */
public class QueryPanel extends AbstractDisplayPanel implements LocaleChangeListener {
  /**
   * Loaded for the locale current at construction and replaced in localeChanged; it is declared
   * before the two labels because their initializers read it, and field initializers run in
   * declaration order.
   */
  private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",
                                                        LocaleManager.getLocale());
  /**
   * The element this panel edits; both verifiers, the browse button and stopEditing read from and
   * write to it.
   */
  private QueryElement queryElement = null;

  /**
   * text field for query's name
   */
  public JTextField Name_TextField = new JTextField();
  /**
   * text pane for query's command
   */
   public SQLTextPane Command_Field = new SQLTextPane();
   private JButton queryObjectButton = new JButton("");
   /**
    * Caret offset in Command_Field, saved whenever the command is verified or stopEditing runs,
    * and used as the insertion point for a picked reference; it starts at 0, so before any save a
    * reference goes to the front of the text.
    */
   private int caret_pos = 0;
   //used for judging whether the output of Name_TextField.getInputVerifier().verify(Name_TextField) is true or false.
   private boolean isLegalQueryName = true;
   private JLabel commandLabel = new JLabel(res.getString("Command_"));
   private JLabel nameLabel = new JLabel(res.getString("Name_1"));
  /**
   * constructor for QueryPanel
   * @param queryElement QueryElement
   */
  public QueryPanel(QueryElement queryElement) {
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    this.queryElement = queryElement;

    JScrollPane scroll = new JScrollPane();
    scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    JPanel xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
    this.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel(new BorderLayout(5, 0));

    JPanel panel2 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, false, false));

    queryObjectButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/Browse.gif"));
    Name_TextField.setText(queryElement.getQueryName());
    Command_Field.setText(queryElement.getCommand());
    JPanel panel1 = new JPanel(new BorderLayout(5, 0));
    panel1.add(nameLabel, BorderLayout.WEST);
    queryObjectButton.setPreferredSize(new Dimension(30, 30));
    queryObjectButton.setBorder(BorderFactory.createRaisedBevelBorder());
    panel1.add(Name_TextField, BorderLayout.CENTER);
    scroll.getViewport().add(Command_Field);
    centerPanel.add(scroll, BorderLayout.CENTER);
    Name_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
    Command_Field.setBorder(BorderFactory.createLoweredBevelBorder());
    panel2.add(commandLabel, null);
    panel2.add(queryObjectButton, null);
    centerPanel.add(panel2, BorderLayout.WEST);
    xPanel.add(panel1);
    xPanel.add(centerPanel);
    scroll.setBorder(null);
    this.add(xPanel, BorderLayout.CENTER);
    Name_TextField.setText(queryElement.getQueryName());
    Command_Field.setText(queryElement.getCommand());

    // This panel and the handler's name are passed as a string, so the string must stay identical
    // to the public method name below.
    queryObjectButton.addActionListener(new ReflectionAction(this, "queryObjectButton_actionPerformed"));

    Name_TextField.setNextFocusableComponent(Command_Field);
    // Both key callbacks go to Name_TextField_keyReleased: released events always, typed events
    // only when PlatformUtil.isKeyTypedEnabled() is true.
    Name_TextField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        if (PlatformUtil.isKeyTypedEnabled()) {
          Name_TextField_keyReleased(e);
        }
      }

      @Override
      public void keyReleased(KeyEvent e) {
        Name_TextField_keyReleased(e);
      }
    });

    // Swing calls this when the name field is about to give up focus, and
    // Name_TextField_keyReleased calls it on Enter; returning false makes Swing keep focus in the
    // field.
    Name_TextField.setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input) {
        boolean result = false;
        JTextField tf = (JTextField) input;
        String inStr = tf.getText();

        // The check receives the element and the frame's root, so the name is judged against the
        // rest of the document; the result is also kept in isLegalQueryName.
        isLegalQueryName = XTTUt.isLegalQueryObjectName(inStr, queryElement, XTTFrame.frame.root);
        if (isLegalQueryName) {
          String originalQueryName = queryElement.getQueryName();
          if (!originalQueryName.equals(inStr)) {
            queryElement.setQueryName(inStr);
            // The undo queue is trimmed from index from to its last entry (from 0 when from is
            // negative) before the new edit is posted; with from at 3 and seven queued edits the
            // call is trimEdits(3, 6).
            if (XTTFrame.frame.from >= 0) {
              XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
                                                   XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            }
            else {
              XTTFrame.frame.undoManager.trimEdits(0,
                                                   XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            }

            // The edit holds the element, the property key and the old name; grabComponentFocus
            // accepts the same keys.
            UndoableEdit edit = new DocumentUndoEdit(queryElement,
                "queryName", originalQueryName);
            XTTFrame.frame.undoSupport.postEdit(edit);
            XTTFrame.frame.menubar.setUndoEnabled(true);
            // from now points just past the edit posted here, so the next trim starts after it.
            XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
            // Child query objects using the old name are renamed through the element, which is
            // also handed the edit just posted.
            queryElement.setChildQueryObjectName(queryElement, originalQueryName, inStr, edit); //change query object name in the query tree
          }
          // queryVector is rebuilt from queryColumnVector with the current name: name orders and
          // columns id and total give "$orders.id" and "$orders.total".
          if (queryElement.getCommand() != null && queryElement.getCommand().length() > 0) {
            queryElement.queryVector.removeAllElements();
            int column_size = queryElement.queryColumnVector.size();
            for (int i = 0; i < column_size; i++) {
              queryElement.queryVector.add("$" + queryElement.getQueryName() + "." +
                                             queryElement.queryColumnVector.elementAt(i));
            }
          }
          else {
            // With no command text there are no column references, so the vector is only cleared.
            queryElement.queryVector.removeAllElements();
          }
          XTTFrame.frame.refreshXTT(queryElement);
          // The old name is swapped for the new one in the tree table's list; when the name did
          // not change, the same name is removed and added back.
          XTTFrame.frame.getTreeTable().getQueryObjectVector().remove(originalQueryName);
          XTTFrame.frame.getTreeTable().getQueryObjectVector().add(inStr);
          XTTFrame.frame.refreshXTT();
          result = true;
        }
        else {
          // An illegal name leaves the element untouched, freezes the tree table and asks the
          // frame to return focus to this field.
          XTTFrame.frame.getTreeTable().setFreezeTree(true);
          XTTFrame.frame.setNextFocus(Name_TextField);
          result = false;
        }

        return result;
      }
    });

    Command_Field.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        if (PlatformUtil.isKeyTypedEnabled()) {
          Command_Field_keyReleased(e);
        }
      }

      @Override
      public void keyReleased(KeyEvent e) {
        Command_Field_keyReleased(e);
      }
    });

    // Unlike the name verifier this one always returns true, so focus can leave the command field
    // whatever its text.
    Command_Field.setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input) {
        String originalCommand = queryElement.getCommand();
        SQLTextPane editor = (SQLTextPane) input;
        String inStr = editor.getText();
        // Only a real change posts an undo edit, using the same trim, post and record-from
        // sequence as the name verifier, with property key command.
        if (!originalCommand.equals(inStr)) {
          queryElement.setCommand(inStr);
          if (XTTFrame.frame.from >= 0) {
            XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
                                                 XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
          }
          else {
            XTTFrame.frame.undoManager.trimEdits(0,
                                                 XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
          }

          UndoableEdit edit = new DocumentUndoEdit(queryElement,
                                                   "command", originalCommand);
          XTTFrame.frame.undoSupport.postEdit(edit);

          XTTFrame.frame.menubar.setUndoEnabled(true);
          XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
        }
        // Saved on every focus loss, including the one caused by clicking the browse button, so
        // the button handler splices at the caret the user left.
        caret_pos = editor.getCaretPosition();
        return true;
      }
    });
    // Typing in either field also reports document-level edits to the frame's undoAdapter,
    // separately from the property edits the verifiers post.
    Name_TextField.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
    Command_Field.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
  }

  /**
   * Only an event whose key code is Enter acts; Java reports VK_UNDEFINED as the code of key-typed
   * events, so in practice the release of Enter triggers it. The verifier's result is ignored
   * here, and focus moves to the tree table, but an illegal name has already asked the frame to
   * send focus back.
   */
  void Name_TextField_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      Name_TextField.getInputVerifier().verify(Name_TextField);
      XTTFrame.frame.getTreeTable().grabFocus();
    }
  }

  void Command_Field_keyReleased(KeyEvent e) {
  }

  /**
   * action when pressing the objectButton
   * @param e ActionEvent
   */
  public void queryObjectButton_actionPerformed(ActionEvent e) {
      // Candidates for the dialog come from the parent: a QueryElement parent adds its column
      // data, a Template parent its parameter objects, and any other parent leaves the list empty.
      Vector vv = new Vector();
      XTTTreeNodeInterface parentXTT = queryElement.getParent();
      if (parentXTT instanceof QueryElement) {
	  ((QueryElement)parentXTT).getColumnData(vv, true, false);
      }
      else if (parentXTT instanceof Template) {
	  ((Template)parentXTT).getParameterObject(vv);
      }

      ReferenceQueryObjectDlg dlg = null;
      dlg = new ReferenceQueryObjectDlg(XTTFrame.frame, vv);
	  
    GuiUt.setCenterLocation(XTTFrame.frame, dlg);
    dlg.setSize(300, 420);
    dlg.show();

    // A null or empty result leaves the command unchanged; otherwise the result is inserted at
    // caret_pos with a space on each side, so text "ab" with caret 1 and result "x" becomes "a x
    // b", and an empty command is simply replaced.
    if (dlg.getResult() != null && dlg.getResult().length() > 0) {
      String content = Command_Field.getText();
      if (content != null && content.length() > 0) {
        Command_Field.setText(content.substring(0, caret_pos) + " " +
                              dlg.getResult() + " " +
                              content.substring(caret_pos, content.length()));
      }
      else {
        Command_Field.setText(dlg.getResult());
      }
    }
    // The dialog is disposed only after its result has been read.
    dlg.dispose();
  }

  /**
   * get Title for this panel
   * @return String
   */
  public String getTitle() {
    return res.getString("Query");
  }

  /**
   *  let the specified component grab focus in AbstractDisplayPanel
   *  @param property String
   */
  public void grabComponentFocus(String property) {
    // Keys match the property names used in the DocumentUndoEdit calls; any other key does
    // nothing, and a null key throws NullPointerException.
    if (property.equals("queryName")) {
      Name_TextField.grabFocus();
    }
    else if (property.equals("command")) {
      Command_Field.grabFocus();
    }
  }

  /**
   * Applies both fields in one pass, as the two verifiers would; an illegal name still lets the
   * command change be saved, and no result is returned.
   */
  public void stopEditing() {
    String inStr = Name_TextField.getText();

    isLegalQueryName = XTTUt.isLegalQueryObjectName(inStr, queryElement, XTTFrame.frame.root);
    if (!isLegalQueryName) {
      XTTFrame.frame.getTreeTable().setFreezeTree(true);
      XTTFrame.frame.setNextFocus(Name_TextField);
    }
    else {
      String originalQueryName = queryElement.getQueryName();
      if (!originalQueryName.equals(inStr)) {
        queryElement.setQueryName(inStr);
        if (XTTFrame.frame.from >= 0) {
          XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
                                               XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
        }
        else {
          XTTFrame.frame.undoManager.trimEdits(0,
                                               XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
        }

        UndoableEdit edit = new DocumentUndoEdit(queryElement,
                                                 "queryName", originalQueryName);
        XTTFrame.frame.undoSupport.postEdit(edit);
        XTTFrame.frame.menubar.setUndoEnabled(true);
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
        queryElement.setChildQueryObjectName(queryElement, originalQueryName, inStr, edit); //change query object name in the query tree
      }
      if (queryElement.getCommand() != null && queryElement.getCommand().length() > 0) {
        queryElement.queryVector.removeAllElements();

        int column_size = queryElement.queryColumnVector.size();
        for (int i = 0; i < column_size; i++) {
          queryElement.queryVector.add("$" + queryElement.getQueryName() + "." +
                                         queryElement.queryColumnVector.elementAt(i));
        }
      }
      else {
        queryElement.queryVector.removeAllElements();
      }
      XTTFrame.frame.refreshXTT(queryElement);
      XTTFrame.frame.getTreeTable().getQueryObjectVector().remove(originalQueryName);
      XTTFrame.frame.getTreeTable().getQueryObjectVector().add(inStr);
      XTTFrame.frame.refreshXTT();
    }

    // Runs whether or not the name was legal.
    String originalCommand = queryElement.getCommand();
    inStr = Command_Field.getText();
    if (!originalCommand.equals(inStr)) {
      queryElement.setCommand(inStr);
      if (XTTFrame.frame.from >= 0) {
        XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
                                             XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
      }
      else {
        XTTFrame.frame.undoManager.trimEdits(0,
                                             XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
      }
      UndoableEdit edit = new DocumentUndoEdit(queryElement,
                                               "command", originalCommand);
      XTTFrame.frame.undoSupport.postEdit(edit);
      XTTFrame.frame.menubar.setUndoEnabled(true);
      XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
    }
    caret_pos = Command_Field.getCaretPosition();
  }

  /**
   * Only the two labels are relabelled here; getTitle reads res on each call, so it picks up the
   * new bundle without further work.
   */
  public void localeChanged(LocaleChangeEvent e) {
    res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",
                                                        LocaleManager.getLocale());
    commandLabel.setText(res.getString("Command_"));
    nameLabel.setText(res.getString("Name_1"));
  }
}
