/*
 * Builds the main window's menu bar from one ReflectionAction per command, each bound by method
 * name to a handler on XTTFrame.frame and stored at the index given by the short constants. jbInit
 * wraps every action in a DmMenuItem, sets shortcuts, and fills six menus plus four recent-file
 * slots. Afterwards, localeChanged relabels the actions through the parallel names array,
 * setActionStatus and setUndoEnabled switch actions on and off, and initRecentFiles shows or hides
 * the recent-file slots. The actions are bound to whatever XTTFrame.frame holds when the bar is
 * built.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaMenu;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 *  <code>JMenuBar</code> of the XTT main window; the handlers are in XTTFrame.
 */
public class XTTMenubar extends JMenuBar implements LocaleChangeListener
{
	/**
	 * Java runs field initializers in textual order, so this line must stay above actions and the
	 * menus. All of them read res, and moving it lower would leave it null when they run.
	 */
	private ResourceBundle res = ResourceBundle.getBundle( "com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale() );

	/**
	 * Each constant indexes both actions and names. For example, UNDO = 9 selects the tenth action
	 * and the key "Undo", so the three lists must keep the same order.
	 */
	public static final short NEW_FILE        = 0;
	public static final short OPEN_FILE       = 1;
	public static final short SAVE_FILE       = 2;
	public static final short SAVEAS_FILE     = 3;
	public static final short CLOSE_FILE      = 4;
	public static final short IMPORT_DTD      = 5;
	public static final short IMPORT_XSD      = 6;
	public static final short GENERATE_SCHEMA = 7;
	public static final short EXIT            = 8;
	public static final short UNDO            = 9;
	public static final short CUT             = 10;
	public static final short COPY            = 11;
	public static final short PASTE           = 12;
	public static final short REMOVE          = 13;
	public static final short ADD_ELEMENT     = 14;
	public static final short ADD_ATTRIBUTE   = 15;
	public static final short MOVE_UP         = 16;
	public static final short MOVE_DOWN       = 17;
	public static final short CONNECT         = 18;
	public static final short VALIDATE        = 19;
	public static final short RUN             = 20;
	public static final short TREE_OPERATION  = 21;
	public static final short PREFERENCES     = 22;
	public static final short ABOUT           = 23;

	/**
	 * These are resource keys in the same order as actions, and localeChanged uses them to relabel
	 * actions[i] with names[i].
	 */
	private String names[] = { "New", "Open", "Save", "Save_as", "Close", "Import_DTD", "Import_XSD", "Generate_schema", "Exit",
	                           "Undo", "Cut", "Copy", "Paste", "Remove", "Add_element", "Add_attribute", "Move_up", "Move_down",
	                           "Connect_", "Validate", "Run", "Tree_operation", "Preferences", "About" };
	/**
	 * Each entry names a handler method on XTTFrame.frame, takes its label from res and takes
	 * either an icon or null. setUndoEnabled and setActionStatus change these objects, not the
	 * menu items.
	 */
	private ReflectionAction actions[] =
	   {
	       new ReflectionAction( XTTFrame.frame, "newToolButton_actionPerformed", res.getString("New"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/new_xtt.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "Open_MenuItem_actionPerformed", res.getString("Open"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/open_xtt.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "Save_MenuItem_actionPerformed", res.getString("Save"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/save_xtt.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "SaveAs_MenuItem_actionPerformed", res.getString("Save_as"), null ),
	       new ReflectionAction( XTTFrame.frame, "Close_MenuItem_actionPerformed", res.getString("Close"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/close_xtt.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "ImportDTD_MenuItem_actionPerformed", res.getString("Import_DTD"), null ),
	       new ReflectionAction( XTTFrame.frame, "ImportXSD_MenuItem_actionPerformed", res.getString("Import_XSD"), null ),
	       new ReflectionAction( XTTFrame.frame, "GenerateSchema_MenuItem_actionPerformed", res.getString("Generate_schema"), null ),
	       new ReflectionAction( XTTFrame.frame, "Exit_MenuItem_actionPerformed", res.getString("Exit"), null ),
	       new ReflectionAction( XTTFrame.frame, "Undo_MenuItem_actionPerformed", res.getString("Undo"), null ),
	       new ReflectionAction( XTTFrame.frame, "Cut_MenuItem_actionPerformed", res.getString("Cut"), XMLImageResource.getResource( getClass(), "/xmlimages/Cut24.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "Copy_MenuItem_actionPerformed", res.getString("Copy"), XMLImageResource.getResource( getClass(), "/xmlimages/Copy24.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "Paste_MenuItem_actionPerformed", res.getString("Paste"), XMLImageResource.getResource( getClass(), "/xmlimages/Paste24.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "Remove_MenuItem_actionPerformed", res.getString("Remove"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/remove_treenode.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "elementToolButton_actionPerformed", res.getString("Add_element"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/new_element.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "attributeToolButton_actionPerformed", res.getString("Add_attribute"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/new_attribute.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "upToolButton_actionPerformed", res.getString("Move_up"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/pageup.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "downToolButton_actionPerformed", res.getString("Move_down"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/pagedown.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "connectMenuitem_actionPerformed", res.getString("Connect_"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/connect_db.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "Validate_MenuItem_actionPerformed", res.getString("Validate"), null ),
	       new ReflectionAction( XTTFrame.frame, "Run_MenuItem_actionPerformed", res.getString("Run"), XMLImageResource.getResource( getClass(), "/xmlimages/toolbar/run.gif" ) ),
	       new ReflectionAction( XTTFrame.frame, "TreeOperation_MenuItem_actionPerformed", res.getString("Tree_operation"), null ),
	       new ReflectionAction( XTTFrame.frame, "Preferences_MenuItem_actionPerformed", res.getString("Preferences"), null ),
	       new ReflectionAction( XTTFrame.frame, "About_MenuItem_actionPerformed", res.getString("About"), null )
	   };

    // File menu
    JMenu fileMenu      = new DbaMenu( res.getString("File") );
    // Edit menu
    JMenu editMenu      = new DbaMenu( res.getString("Edit") );
    // Database menu
    JMenu databaseMenu  = new DbaMenu( res.getString("Database") );
    // Run menu
    JMenu runMenu       = new DbaMenu( res.getString("Run") );
    // Option menu
    JMenu optionsMenu   = new DbaMenu( res.getString("Options") );
    // Help menu
    JMenu helpMenu      = new DbaMenu( res.getString("Help") );
    /**
     * This item is not among the actions and gets no listener here. Since it is private,
     * getHelpMenuItem is the only way for other code to reach it. localeChanged relabels it
     * separately.
     */
    private JMenuItem helpMenuitem = new JMenuItem( res.getString("Help"), XMLImageResource.getResource(getClass(), "/xmlimages/toolbar/help.gif") );

    /**
     * The array length sets the number of recent-file slots, their mnemonics '1' onward, and how
     * many entries initRecentFiles reads.
     */
    JMenuItem recentFiles[] = new JMenuItem[4];

    /**
     *  Constructor
     */
    public XTTMenubar()
    {
        // Any exception from jbInit is only printed, so the bar can be left partly built.
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // items[i] wraps actions[i], so the same constants index both arrays.
        DmMenuItem items[] = new DmMenuItem[actions.length];
        for ( int i = 0; i < actions.length; i++ )
            items[i] = new DmMenuItem( actions[i] );

        // Reference java.awt.event.KeyEvent for valid keyboard keys
        items[NEW_FILE].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, ActionEvent.CTRL_MASK ) );
        items[OPEN_FILE].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O, ActionEvent.CTRL_MASK ) );
        items[SAVE_FILE].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.CTRL_MASK ) );
        // Ctrl+F4 closes the template, while Alt+F4 is bound to Exit.
        items[CLOSE_FILE].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F4, ActionEvent.CTRL_MASK ) );
        items[EXIT].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F4, ActionEvent.ALT_MASK ) );
        items[UNDO].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Z, ActionEvent.CTRL_MASK ) );
        items[RUN].setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, ActionEvent.CTRL_MASK ) );

        // Mnemonics are fixed characters, not resource strings, so localeChanged leaves them as
        // they are.
        fileMenu.setMnemonic( 'F' );
        editMenu.setMnemonic( 'E' );
        databaseMenu.setMnemonic( 'D' );
        runMenu.setMnemonic( 'R' );
        optionsMenu.setMnemonic( 'P' );
        helpMenu.setMnemonic( 'H' );

        fileMenu.add( items[NEW_FILE] );
        fileMenu.add( items[OPEN_FILE] );
        fileMenu.add( items[SAVE_FILE] );
        fileMenu.add( items[SAVEAS_FILE] );
        fileMenu.add( items[CLOSE_FILE] );
        fileMenu.addSeparator();
        fileMenu.add( items[IMPORT_DTD] );
        fileMenu.add( items[IMPORT_XSD] );
        fileMenu.add( items[GENERATE_SCHEMA] );
        fileMenu.addSeparator();
        // Slots start with empty text. For i = 2, the mnemonic is '1' + 2 = '3' and the action
        // command is "2". This lets the single shared handler tell which slot fired.
        for ( int i = 0; i < recentFiles.length; ++i )
        {
            recentFiles[i] = new JMenuItem( "" );
            recentFiles[i].setMnemonic( ( char ) ( '1' + i ) );
            recentFiles[i].setActionCommand( Integer.toString( i ) );
            // Each slot gets its own unlabelled action calling the same handler, which reads the
            // slot index from the action command.
            recentFiles[i].addActionListener( new ReflectionAction( XTTFrame.frame, "RecentFile_MenuItem_actionPerformed" ) );
            fileMenu.add( recentFiles[i] );
        }
        fileMenu.addSeparator();
        fileMenu.add( items[EXIT] );

        editMenu.add( items[UNDO] );
        editMenu.addSeparator();
        editMenu.add( items[CUT] );
        editMenu.add( items[COPY] );
        editMenu.add( items[PASTE] );
        editMenu.add( items[REMOVE] );
        editMenu.addSeparator();
        editMenu.add( items[ADD_ELEMENT] );
        editMenu.add( items[ADD_ATTRIBUTE] );
        editMenu.add( items[MOVE_UP] );
        editMenu.add( items[MOVE_DOWN] );

        databaseMenu.add( items[CONNECT] );

        runMenu.add( items[VALIDATE] );
        runMenu.add( items[RUN] );

        optionsMenu.add( items[TREE_OPERATION] );
        optionsMenu.add( items[PREFERENCES] );

        helpMenu.add( helpMenuitem );
        helpMenu.add( items[ABOUT] );

        // The order of these calls sets the left-to-right order of the menus.
        this.add( fileMenu );
        this.add( editMenu );
        this.add( databaseMenu );
        this.add( runMenu );
        this.add( optionsMenu );
        this.add( helpMenu );

        // Undo starts disabled until a caller enables it through setUndoEnabled.
        setUndoEnabled( false );
        // Registering last means locale events arrive only after every menu and item exists.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    public void localeChanged( LocaleChangeEvent e )
    {
        // Reloads the bundle for the new locale and replaces res, so later lookups also use it.
        res = ResourceBundle.getBundle( "com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale() );
        // Relabels by position, so names must have at least as many entries as actions.
        int size = actions.length;
        for (int i = 0; i < size; i++) {
            // "Name" is the value of Swing's Action.NAME key. The recent-file slots are not
            // actions and keep their path text.
            actions[i].putValue("Name", res.getString(names[i]));
        }
        // Menus are not actions, so their labels are set directly.
        fileMenu.setText( res.getString("File") );
        editMenu.setText( res.getString("Edit") );
        databaseMenu.setText( res.getString("Database") );
        runMenu.setText( res.getString("Run") );
        optionsMenu.setText( res.getString("Options") );
        helpMenu.setText( res.getString("Help") );
        helpMenuitem.setText( res.getString("Help") );
    }

    public JMenuItem getHelpMenuItem()
    {
        // Lets other code attach a listener to the Help item, which this class leaves without one.
        return this.helpMenuitem;
    }

    public void setUndoEnabled( boolean b )
    {
        // Only the Undo action changes. setActionStatus never touches it.
        actions[UNDO].setEnabled( b );
    }

    /**
     * Enables the actions that need an open template.
     */
    public void setActionStatus( boolean isOpen )
    {
        // These 16 commands need an open template. New, Open, Exit, Undo, Connect, Tree operation,
        // Preferences and About are left unchanged.
        short keys[] = { SAVE_FILE, SAVEAS_FILE, CLOSE_FILE, IMPORT_DTD, IMPORT_XSD, GENERATE_SCHEMA, CUT, COPY, PASTE,
                         REMOVE, ADD_ELEMENT, ADD_ATTRIBUTE, MOVE_UP, MOVE_DOWN, VALIDATE, RUN };
        for ( int i = 0; i < keys.length; i++ )
            actions[keys[i]].setEnabled( isOpen );
    }

    /**
     * Shows the recent files, "1. path".
     */
    public void initRecentFiles( String recents[] )
    {
        // recents needs at least as many entries as there are slots, and any extra entries are
        // ignored. For example, recents[1] = "a.xtt" shows "2. a.xtt", while a null or empty entry
        // hides its slot.
        for ( int i = 0; i < recentFiles.length; ++i )
        {
            if ( recents[i] != null && recents[i].length() > 0 )
            {
                recentFiles[i].setText( ( i + 1 ) + ". " + recents[i] );
                recentFiles[i].setVisible( true );
            }
            else
                recentFiles[i].setVisible( false );
        }
    }
}
