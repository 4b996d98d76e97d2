/*
 * Builds the designer's menu bar and routes each menu command to a public handler method of this
 * class through a ReflectionAction built with this object and the handler's name. The actions live
 * in an array indexed by the short constants, and the names array repeats that order for
 * relabelling. Most handlers work on the project held by XTMFrame.frame: new, open and recent-file
 * commands first run the close handler and stop if a project is still loaded, while save and run
 * write the project through XtmUt or XTM. setActionStatus and refreshUndoRedo keep enabled states
 * in step with the current project and an UndoManager subclass that can drop a run of edits
 * recorded between startDocumentEdit and endDocumentEdit.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.ut.DbaUtDef;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.WebBrowser;
import com.dravaza.ut.comp.DbaFileChooser;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.DbaMenu;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.dialog.AboutBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.treeBuilder.XtmTreeBuilder;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.XtmUt;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDlg;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;

import dbmaker.xml.XTM;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 *  <code>JMenuBar</code> for designer
 */
public class XTMMenubar extends JMenuBar implements LocaleChangeListener
{
	/**
	 * Field initializers run in declaration order, so res must stay above actions and the menus
	 * that read labels from it; localeChanged replaces it.
	 */
	private ResourceBundle res = ResourceBundle.getBundle( "com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale() );

	/**
	 * Indexes into actions and names, for example actions[SAVE_FILE] is actions[2]; the constants,
	 * the names entries and the actions entries must keep the same order.
	 */
	public static final short NEW_FILE      = 0;
	public static final short OPEN_FILE     = 1;
	public static final short SAVE_FILE     = 2;
	public static final short SAVEAS_FILE   = 3;
	public static final short CLOSE_FILE    = 4;
	public static final short EXIT          = 5;
	public static final short INSERT        = 6;
	public static final short REMOVE        = 7;
	public static final short RUN           = 8;
	public static final short REFRESH       = 9;
	public static final short ABOUT         = 10;
	public static final short WEBSITE       = 11;
	public static final short UNDO          = 12;
	public static final short REDO          = 13;
	public static final short PREFERENCES   = 14;
	public static final short DRIVERS       = 15;

	/**
	 * Resource keys in the same order as actions; localeChanged relabels action i with
	 * res.getString(names[i]).
	 */
	private String names[] = { "New", "Open", "Save", "Save_as", "Close", "Exit",
	                           "Insert", "Remove", "Run", "Refresh", "About", "Website",
	                           "Undo", "Redo", "Preferences", "JDBC_Drivers" };
	/**
	 * The second argument names one of the public handler methods further down, so renaming a
	 * handler means renaming the string here as well.
	 */
	private ReflectionAction actions[] =
	   {
	       new ReflectionAction( this, "newMenuitem_actionPerformed", res.getString("New"), DBAImageResource.getResource( getClass(), "/images/menu/new.gif" ) ),
	       new ReflectionAction( this, "openMenuitem_actionPerformed", res.getString("Open"), DBAImageResource.getResource( getClass(), "/images/menu/open.gif" ) ),
	       new ReflectionAction( this, "saveMenuitem_actionPerformed", res.getString("Save"), DBAImageResource.getResource( getClass(), "/images/menu/save.gif" ) ),
	       new ReflectionAction( this, "saveasMenuitem_actionPerformed", res.getString("Save_as"), DBAImageResource.getResource( getClass(), "/images/menu/saveas.gif" ) ),
	       new ReflectionAction( this, "closeMenuitem_actionPerformed", res.getString("Close"), DBAImageResource.getResource( getClass(), "/images/menu/close.gif" ) ),
	       new ReflectionAction( this, "exitMenuitem_actionPerformed", res.getString("Exit"), DBAImageResource.getResource( getClass(), "/images/menu/exit.gif" ) ),
	       new ReflectionAction( this, "insertStmtMenuitem_actionPerformed", res.getString("Insert"), DBAImageResource.getResource( getClass(), "/images/menu/table.gif" ) ),
	       new ReflectionAction( this, "removeMenuitem_actionPerformed", res.getString("Remove"), DBAImageResource.getResource( getClass(), "/images/menu/delete.gif" ) ),
	       new ReflectionAction( this, "runMenuitem_actionPerformed", res.getString("Run"), DBAImageResource.getResource( getClass(), "/images/menu/run.gif" ) ),
	       new ReflectionAction( this, "refreshMenuitem_actionPerformed", res.getString("Refresh"), DBAImageResource.getResource( getClass(), "/images/menu/refresh.gif" ) ),
	       new ReflectionAction( this, "aboutMenuitem_actionPerformed", res.getString("About"), DBAImageResource.getResource( getClass(), "/images/menu/about.gif" ) ),
	       new ReflectionAction( this, "websiteMenuitem_actionPerformed", res.getString("Website"), DBAImageResource.getResource( getClass(), "/images/menu/website.gif" ) ),
	       new ReflectionAction( this, "undoMenuitem_actionPerformed", res.getString("Undo"), DBAImageResource.getResource( getClass(), "/images/menu/undo.gif" ) ),
	       new ReflectionAction( this, "redoMenuitem_actionPerformed", res.getString("Redo"), DBAImageResource.getResource( getClass(), "/images/menu/redo.gif" ) ),
	       new ReflectionAction( this, "preferencesMenuitem_actionPerformed", res.getString("Preferences"), DBAImageResource.getResource( getClass(), "/images/menu/preferences.gif" ) ),
	       new ReflectionAction( this, "driversMenuitem_actionPerformed", res.getString("JDBC_Drivers"), DBAImageResource.getResource( getClass(), "/images/menu/jdbcdrivers.gif" ) )
	   };

	public ReflectionAction getAction( short key )
	{
	    // Any key outside 0..15 yields null, for example getAction((short)16).
	    if ( key >= 0 && key < actions.length )
	        return actions[ key ];
	    else
	        return null;
	}

    // File menu
    JMenu fileMenu      = new DbaMenu( res.getString("File") );
    // Operation menu
    JMenu operationsMenu   = new DbaMenu( res.getString("Operations") );
    // Option menu
    JMenu optionsMenu   = new DbaMenu( res.getString("Options") );
    // Help menu
    JMenu helpMenu      = new DbaMenu( res.getString("Help") );
    /**
     * The only item without an action; callers reach it through getHelpButton, and localeChanged
     * updates its text separately.
     */
    private JMenuItem helpMenuitem = new JMenuItem( res.getString("Help"), DBAImageResource.getResource(getClass(), "/images/menu/help.gif") );

    /**
     * Four slots for recent projects; jbInit creates them and initPreviousFiles fills or hides
     * them.
     */
    JMenuItem previousFiles[] = new JMenuItem[4];

    /**
     * Kept as fields rather than jbInit locals because refreshUndoRedo rewrites their text after
     * each change to the history.
     */
    DmMenuItem redoMenuitem;
    DmMenuItem undoMenuitem;

    /**
     * undoManager holds the history, undoSupport passes posted edits to its listeners, and
     * undoAdaptor is the listener handed out by getUndoableEditListener; the listener jbInit
     * registers with undoSupport is a separate UndoAdaptor instance feeding the same undoManager.
     */
    private XtmUndoManager undoManager = new XtmUndoManager();
    private UndoableEditSupport undoSupport = new UndoableEditSupport();
    private UndoAdaptor undoAdaptor = new UndoAdaptor();

    /**
     * Lets initPreviousFiles insert the separator above Exit only once.
     */
    private boolean separatorAdded = false;

    /**
     *  Constructor
     */
    public XTMMenubar()
    {
        // Created before jbInit because jbInit ends with refreshUndoRedo, which reads both items.
        undoMenuitem = new DmMenuItem(actions[UNDO]);
        redoMenuitem = new DmMenuItem(actions[REDO]);
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            // An exception is only printed, so the bar can be left with only some menus built.
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the project-dependent actions from the frame's current project and tree
     * selection; New, Open, Exit and the option and help actions are never touched.
     */
    public void setActionStatus()
    {
        // XTMFrame.frame is a static reference, so the frame must exist before this runs.
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if (info == null)
        {
            actions[SAVE_FILE].setEnabled(false);
            actions[SAVEAS_FILE].setEnabled(false);
            actions[CLOSE_FILE].setEnabled(false);
            actions[INSERT].setEnabled(false);
            actions[REMOVE].setEnabled(false);
            actions[REFRESH].setEnabled(false);
            actions[RUN].setEnabled( false );
        }
        else
        {
            // Save is enabled only while the project has unsaved changes; the other actions just
            // need a project.
            actions[SAVE_FILE].setEnabled(info.getDirty());
            actions[SAVEAS_FILE].setEnabled(true);
            actions[CLOSE_FILE].setEnabled(true);
            actions[REFRESH].setEnabled(true);
            actions[RUN].setEnabled( true );

            // Insert and Remove follow the selected node's own permissions, and with nothing
            // selected both are off.
            AbstractXtmMutableTreeNode node = info.xtmTree.getLastSelectedPathComponent();
            if (node != null)
            {
                actions[INSERT].setEnabled(node.isAddible());
                actions[REMOVE].setEnabled(node.isRemovabel());
            }
            else
            {
                actions[INSERT].setEnabled(false);
                actions[REMOVE].setEnabled(false);
            }
        }
    }


    /**
     * Builds one item per action, sets shortcuts, fills the four menus, and registers for undo and
     * locale events.
     */
    private void jbInit() throws Exception
    {
        DmMenuItem newMenuitem              = new DmMenuItem( actions[NEW_FILE] );
        DmMenuItem openMenuitem             = new DmMenuItem( actions[OPEN_FILE] );
        DmMenuItem saveMenuitem             = new DmMenuItem( actions[SAVE_FILE] );
        DmMenuItem saveasMenuitem           = new DmMenuItem( actions[SAVEAS_FILE] );
        DmMenuItem closeMenuitem            = new DmMenuItem( actions[CLOSE_FILE] );
        DmMenuItem exitMenuitem             = new DmMenuItem( actions[EXIT] );
        DmMenuItem insertStmtMenuitem       = new DmMenuItem( actions[INSERT] );
        DmMenuItem removeMenuitem           = new DmMenuItem( actions[REMOVE] );
        DmMenuItem runMenuitem       = new DmMenuItem( actions[RUN] );
        DmMenuItem refreshMenuitem    = new DmMenuItem(actions[REFRESH] );
        DmMenuItem aboutMenuitem            = new DmMenuItem( actions[ABOUT] );
        DmMenuItem websiteMenuitem          = new DmMenuItem(actions[WEBSITE] );
        DmMenuItem preferencesMenuitem      = new DmMenuItem( actions[PREFERENCES] );
        DmMenuItem driversMenuitem          = new DmMenuItem( actions[DRIVERS] );

        // File menu shortcut
        // Reference java.awt.event.KeyEvent for valid keyboard keys
        removeMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ) );
        newMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, ActionEvent.CTRL_MASK ) );
        openMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O, ActionEvent.CTRL_MASK ) );
        saveMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.CTRL_MASK ) );
        // Ctrl+F4 closes the project, Alt+F4 exits the program.
        closeMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F4, ActionEvent.CTRL_MASK ) );
        exitMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F4, ActionEvent.ALT_MASK ) );


        // Operation menu shortcut
        insertStmtMenuitem.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_I, ActionEvent.CTRL_MASK ) );
        runMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, ActionEvent.CTRL_MASK ) );

        undoMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Z, ActionEvent.CTRL_MASK ) );
        redoMenuitem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Y, ActionEvent.CTRL_MASK ) );

        // About and Save as both use 'A', but they sit in different menus.
        aboutMenuitem.setMnemonic( 'A' );
        websiteMenuitem.setMnemonic( 'W' );
        saveasMenuitem.setMnemonic( 'A' );
        refreshMenuitem.setMnemonic( 'R');
        fileMenu.setMnemonic( 'F' );
        operationsMenu.setMnemonic( 'O' );
        optionsMenu.setMnemonic( 'P' );
        helpMenu.setMnemonic( 'H' );


        fileMenu.add( newMenuitem );
        fileMenu.add( openMenuitem );
        fileMenu.add( saveMenuitem );
        fileMenu.add( saveasMenuitem );
        fileMenu.add( closeMenuitem );
        // Separates the file commands from the recent-project slots that follow.
        fileMenu.addSeparator();
        // Each slot gets mnemonic '1' to '4' and action command "0" to "3";
        // previousFile_actionPerformed parses that command back into an index into the preference
        // project list.
        for ( int i = 0; i < previousFiles.length; ++i )
        {
            previousFiles[i] = new JMenuItem( "" );
            previousFiles[i].setMnemonic( ( char ) ( '1' + i ) );
            previousFiles[i].setActionCommand( Integer.toString( i ) );
            previousFiles[i].addActionListener( new ReflectionAction( this, "previousFile_actionPerformed" ) );
            fileMenu.add( previousFiles[i] );
        }
        fileMenu.add( exitMenuitem );

        // Reads the frame's preferences, so they must be loaded before this menu bar is built.
        Preferences pref = XTMFrame.frame.getPreferences();
        initPreviousFiles( pref.getProjects() );

        operationsMenu.add( undoMenuitem );
        operationsMenu.add( redoMenuitem );
        operationsMenu.addSeparator();
        operationsMenu.add( insertStmtMenuitem );
        operationsMenu.add( removeMenuitem);
        operationsMenu.addSeparator();
        operationsMenu.add( runMenuitem );
        operationsMenu.addSeparator();
        operationsMenu.add( refreshMenuitem );

        optionsMenu.add( preferencesMenuitem );
        optionsMenu.add( driversMenuitem );

        helpMenu.add( this.helpMenuitem );
        helpMenu.add( websiteMenuitem );
        helpMenu.add( aboutMenuitem );

        this.add( fileMenu );
        this.add( operationsMenu );
        this.add( optionsMenu );
        this.add( helpMenu );

        // AbstractUndoableEdit builds its undo and redo presentation names from these UIManager
        // keys, which gives the undo and redo items localized text.
        UIManager.put( "AbstractUndoableEdit.undoText", res.getString("Undo") );
        UIManager.put( "AbstractUndoableEdit.redoText", res.getString("Redo") );

        // The initial refreshUndoRedo disables undo and redo because the history is still empty.
        undoSupport.addUndoableEditListener( new UndoAdaptor() );
        refreshUndoRedo();


        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    public void localeChanged( LocaleChangeEvent e )
    {
        // Reloads the bundle for the new locale and pushes the new labels to actions, menus and
        // the help item.
        res = ResourceBundle.getBundle( "com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale() );
        int size = actions.length;
        for (int i = 0; i < size; i++) {
            // "Name" is the key of Action.NAME, so every item built from an action picks up the
            // new text.
            actions[i].putValue("Name", res.getString(names[i]));
        }

        // File menu
        fileMenu.setText( res.getString("File") );
        // Operation menu
        operationsMenu.setText( res.getString("Operations") );
        // Option menu
        optionsMenu.setText( res.getString("Options") );
        // Help menu
        helpMenu.setText( res.getString("Help") );
        helpMenuitem.setText( res.getString("Help") );

        // Only presentation names computed later use the new prefix; the undo and redo item text
        // changes at the next refreshUndoRedo.
        UIManager.put( "AbstractUndoableEdit.undoText", res.getString("Undo") );
        UIManager.put( "AbstractUndoableEdit.redoText", res.getString("Redo") );
    }



    public JMenuItem getHelpButton()
    {
        return this.helpMenuitem;
    }

    public void initPreviousFiles( Vector v )
    {
        // Fills one slot per XtmInfo in v and hides the rest, so v is expected to hold at most
        // four entries.
        XtmInfo info = null;
        int size = v.size();
        for ( int i = 0; i < size; ++i )
        {
            info = ( XtmInfo ) v.elementAt( i );
            previousFiles[i].setVisible( true );
            // For example the second project shows as "2 " followed by its xtmfile path.
            previousFiles[i].setText( ( i + 1 ) + " " + info.xtmfile );
        }
        for ( int i = size; i < 4; ++i )
            previousFiles[i].setVisible( false );

        // With the items added in jbInit, index 10 lies between the last recent slot and Exit:
        // five file items, a separator, four slots, then Exit.
        if ( !separatorAdded && size > 0 )
        {
            fileMenu.insertSeparator( 10 );
            separatorAdded = true;
        }
    }


    public void exitMenuitem_actionPerformed( ActionEvent e )
    {
        // Closing first prompts to save unsaved changes; a cancel result, from the user or from a
        // failed save, keeps the program open.
        int state = closeMenuitem_actionPerformed( e );
        if ( state == JOptionPane.CANCEL_OPTION || state == JOptionPane.CANCEL_OPTION )
            return;

        // Hands the frame's exit routine a WINDOW_CLOSING event made here, as if the window were
        // being closed.
        XTMFrame.frame.exitOnClose( new WindowEvent( XTMFrame.frame, WindowEvent.WINDOW_CLOSING ) );
    }

    public void previousFile_actionPerformed( ActionEvent e )
    {
        // Closes the current project first; if it is still loaded afterwards the user cancelled,
        // so nothing is opened.
        closeMenuitem_actionPerformed(null);

        if ( XTMFrame.frame.getXtmInfo() != null )
            return;

        String cmd = e.getActionCommand();
        Preferences pref = XTMFrame.frame.getPreferences();
        // The command is the slot index set in jbInit; it is checked against the current project
        // list before use.
        int index = Integer.parseInt( cmd );
        if ( index >= 0 && index < pref.getProjects().size() )
        {
            XtmInfo info = ( XtmInfo ) pref.getProjects().elementAt( index );
            open( info.xtmfile );
        }
    }


    public void newMenuitem_actionPerformed( ActionEvent e )
    {
        // Same close-then-check step as the other commands that replace the project.
        closeMenuitem_actionPerformed(null);
        if ( XTMFrame.frame.getXtmInfo() != null )
            return;

        XtmInfo info = new XtmInfo();
        Preferences pref = XTMFrame.frame.getPreferences();
        XtmInfo last = pref.getLastProject();
        // Copies driver, data source, user and password from the last project as defaults for the
        // new one.
        if ( last != null )
        {
           info.driver = last.driver;
           info.datasource = last.datasource;
           info.user = last.user;
           info.password = last.password;
        }

        WorkspaceDlg dlg = WorkspaceDlg.createWorkspaceDlg( info );
        GuiUt.setCenterLocation( XTMFrame.frame, dlg );
        dlg.show();
        // A null result ends the command without installing anything in the frame.
        info = dlg.getXtmInfo();
        if ( info == null )
            return;
        XTMFrame.frame.setXtmInfo(info);
        this.setActionStatus();
    }

    /**
     * Parses the project file, fills in its connection details, and installs it only after the
     * workspace dialog returns a non-null result.
     */
    private void open( XtmInfo info )
    {
        File f = new File( info.xtmfile );
        // A missing file shows an error naming its absolute path and leaves the frame as it was.
        if ( !f.exists() )
        {
            String msg = GuiUt.mapStringForProperty( res.getString("not_exist_"), f.getAbsolutePath() );
            GuiUt.showErrorDlg( XTMFrame.frame, msg );
            return;
        }

        try
        {
            info.xtmRoot = XtmTreeBuilder.getTree( info.xtmfile );
            XtmTreeBuilder.initConnectionDetail( info.xtmRoot, info );

            WorkspaceDlg dlg = WorkspaceDlg.createWorkspaceDlg( info );
            GuiUt.setCenterLocation( XTMFrame.frame, dlg );
            dlg.show();
            if ( dlg.getXtmInfo() == null )
                return;
            // The info passed in is installed, not the object returned by the dialog.
            XTMFrame.frame.setXtmInfo( info );
            this.setActionStatus();
        }
        catch ( Exception e1 )
        {
            // Any failure while parsing or in the dialog is printed and shown to the user.
            e1.printStackTrace();
            GuiUt.showErrorDlg( XTMFrame.frame, e1.getMessage() );
        }
    }

    private void open( String file )
    {
        // Reuses a stored project entry for the path so its saved connection settings come back;
        // otherwise only the path is set.
        Preferences pref = XTMFrame.frame.getPreferences();
        XtmInfo info = pref.searchProject( file );
        if ( info == null )
        {
            info = new XtmInfo();
            info.xtmfile = file;
        }
        open( info );
    }

    public void openMenuitem_actionPerformed( ActionEvent e )
    {
        closeMenuitem_actionPerformed(null);
        if ( XTMFrame.frame.getXtmInfo() != null )
            return;

        DbaFileChooser chooser = new DbaFileChooser();
        // Offers xml and xsl filters; the chosen file goes through open(String).
        chooser.addChoosableFileFilter( new DbaFileFilter( "xml", res.getString("XML_Document_Type") ) );
        chooser.addChoosableFileFilter( new DbaFileFilter( "xsl", res.getString("XSL_Document_Type") ) );

        GuiUt.setCenterLocation( XTMFrame.frame, chooser );
        int state = chooser.showOpenDialog( this );
        if ( state != JFileChooser.APPROVE_OPTION )
            return;

        File f = chooser.getSelectedFile();
        open( f.getAbsolutePath() );
    }




    /**
     * Needs a loaded project; a path starting with "untitle" goes through the Save As dialog
     * instead of being written in place.
     */
    private boolean save()
    {
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if ( info.xtmfile.startsWith("untitle") )
            return saveAs();
        else
            return save( new File(info.xtmfile) );
    }

    /**
     * Returns true once the file is written, the dirty flag is cleared, the tree's first node is
     * redrawn and Save is disabled again; on any exception it shows the error and returns false.
     */
    private boolean save( File f )
    {
        try
        {
            XtmInfo info = XTMFrame.frame.getXtmInfo();
            XtmUt.writeXtm( f, info );
            info.setDirty( false );
            info.xtmTree.nodeChanged( info.xtmRoot.getFirstChild() );
            this.setActionStatus();
            return true;
        }
        catch ( Exception e1 )
        {
            e1.printStackTrace();
            GuiUt.showErrorDlg( XTMFrame.frame, e1.getMessage() );
            return false;
        }
    }

    /**
     * Only after a successful write does the project take the new path, the frame refresh its file
     * name, and the project join the recent list, which is rebuilt.
     */
    private boolean saveAs( File f )
    {
        boolean result = save(f);
        if ( result )
        {
            XtmInfo info = XTMFrame.frame.getXtmInfo();
            info.xtmfile = f.getAbsolutePath();
            XTMFrame.frame.setXtmFilename();

            Preferences pref = XTMFrame.frame.getPreferences();
            pref.addProject( info );
            this.initPreviousFiles( pref.getProjects() );
        }
        return result;
    }

    private boolean saveAs()
    {
        DbaFileChooser chooser = new DbaFileChooser();
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        // Starts the chooser at the current file unless the project is still untitled.
        if ( info.xtmfile != null && !info.xtmfile.startsWith("untitle") )
            chooser.setCurrentDirectory( new File( info.xtmfile ) );
        DbaFileFilter def = new DbaFileFilter( "xsl", res.getString("XSL_Document_Type") );
        chooser.addChoosableFileFilter( def );
        chooser.addChoosableFileFilter( new DbaFileFilter( "xml", res.getString("XML_Document_Type" ) ) );
        // Of the two filters, xsl is the one selected at first.
        chooser.setFileFilter( def );

        GuiUt.setCenterLocation( XTMFrame.frame, chooser );


        int state = chooser.showDialog( this, res.getString("Save_as") );
        if ( state != JFileChooser.APPROVE_OPTION )
            return false;
        File f = chooser.getSelectedFile();
        // Overwriting an existing file needs a Yes; any other answer returns false without
        // writing.
        if ( f.exists() )
        {
            String msg = GuiUt.mapStringForProperty( res.getString("Do_you_want_to"), f.getAbsoluteFile().toString() );
            int reply = GuiUt.showOptionDlg( XTMFrame.frame, res.getString("Question"), msg );
            if ( reply != JOptionPane.YES_OPTION )
                return false;
        }
        return saveAs( f );
    }


    public void saveMenuitem_actionPerformed( ActionEvent e )
    {
        save();
    }


    public void saveasMenuitem_actionPerformed( ActionEvent e )
    {
        saveAs();
    }

    // 0 -> save, 1 -> don't save, 2 -> cancel
    public int closeMenuitem_actionPerformed( ActionEvent e )
    {
        // Returns YES_OPTION when there is no project or nothing to save and clears the frame; on
        // a dirty project Yes saves first, and a failed or cancelled save becomes CANCEL_OPTION
        // with nothing cleared, No clears without saving, and Cancel returns without clearing.
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        int state = JOptionPane.YES_OPTION;
        if ( info != null && info.getDirty() )
        {
            state = GuiUt.showOption3Dlg( XTMFrame.frame, res.getString("Save_file"), res.getString("Save_changes_to") + info.xtmfile + " ?" );
            if ( state == JOptionPane.YES_OPTION )
            {
                boolean ret_save = this.save();
                if ( !ret_save )
                {
                    state = JOptionPane.CANCEL_OPTION;
                    return state;
                }
            }
            else if ( state == JOptionPane.CANCEL_OPTION )
                return state;
        }
        XTMFrame.frame.clear();
        return state;
    }


    public void runMenuitem_actionPerformed( ActionEvent e )
    {
        // Only the AS_XTM and AS_SCRIPT choices go on; anything else returns before the project is
        // touched.
        ExecuteXtmDlg dlg = ExecuteXtmDlg.createExecuteXtmDlg();
        GuiUt.setCenterLocation( XTMFrame.frame, dlg );
        dlg.show();
        int choice = dlg.getChoice();
        if ( ( choice != ExecuteXtmDlg.AS_XTM ) &&
             ( choice != ExecuteXtmDlg.AS_SCRIPT ) )
        {
            return;
        }
        
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if ( choice == ExecuteXtmDlg.CANCEL )
            return;
        // The XML file named in the dialog is stored on the project for either mode.
        info.xmlfile = dlg.getXmlFilename();

        // Shows the wait cursor; each later path, including a failed save, puts the default cursor
        // back.
        XTMFrame.frame.setCursor( Cursor.getPredefinedCursor( java.awt.Cursor.WAIT_CURSOR ) );
        if ( choice == ExecuteXtmDlg.AS_XTM )
        {
            // The project is first saved under the file name from the dialog, which also makes it
            // a recent project; if that save fails the run stops.
            info.xtmfile = dlg.getXtmFilename();
            if ( !saveAs( new File( info.xtmfile ) ) )
            {
                XTMFrame.frame.setCursor( Cursor.getDefaultCursor() );
                return;
            }

			XTM transfer = new XTM();
			transfer.setConnection( info.conn );
			// Runs the transformation on the project's connection; a return code of 0 means
			// success, anything else shows the transfer's error text.
			int rc = transfer.run( info.xtmfile, info.xmlfile );
			if ( rc == 0 )
				GuiUt.showInformationDlg( XTMFrame.frame, res.getString("Transformation") );
			else
				GuiUt.showErrorDlg( XTMFrame.frame, transfer.getError() );
        }
        else if ( choice == ExecuteXtmDlg.AS_SCRIPT )
        {
            try
            {
                // Writes a script to the file chosen in the dialog from the XML file and the
                // project; failures are printed and shown.
                XtmUt.writeScript( info.xmlfile, dlg.getScriptFilename(), info );
                GuiUt.showInformationDlg( XTMFrame.frame, res.getString("Complete_SQL_script") );
            }
            catch ( Exception e1 )
            {
                e1.printStackTrace();
                GuiUt.showErrorDlg( XTMFrame.frame, e1.getMessage() );
            }
        }
        XTMFrame.frame.setCursor( Cursor.getDefaultCursor() );
    }


    public void removeMenuitem_actionPerformed( ActionEvent e )
    {
        // Needs a loaded project; with no tree the command does nothing.
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if ( info.xtmTree == null ) return;
        info.xtmTree.removeSelectedNode();
    }

    public void refreshMenuitem_actionPerformed( ActionEvent e )
    {
        XTMFrame.frame.loadDataSource();
    }

    public void insertStmtMenuitem_actionPerformed( ActionEvent e )
    {
        // Opens the node dialog with a null argument; the dialog itself handles the insert.
        XtmNodeDlg dlg = XtmNodeDlg.createXtmNodeDlg( null );
        GuiUt.setCenterLocation( XTMFrame.frame, dlg );
        dlg.show();
    }


    public void aboutMenuitem_actionPerformed( ActionEvent e )
    {
        AboutBox dlg = null;
        // The About box is built with a different constructor on Windows than on other platforms.
        if ( GuiUt.isWindows() )
            dlg = new AboutBox( XTMFrame.frame, DbaUtDef.ABOUTBOX_XTM );
        else
            dlg = new AboutBox( XTMFrame.frame, "", true, DbaUtDef.ABOUTBOX_XTM );
        GuiUt.setCenterLocation( XTMFrame.frame, dlg );
        dlg.show();

        dlg = null;
        System.gc();
    }

    public void websiteMenuitem_actionPerformed( ActionEvent e )
    {
        // Opens one of three sites chosen by the language setting: one for CHINESE, one for
        // ENGLISH or CHINA, and a third for any other language.
        if ( LocaleManager.getLanguageChoice() == LocaleManager.CHINESE )
        {
            WebBrowser.displayURL(XTMFrame.frame, "http://www.vendor-tw.example");
        }
        else if ( LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH || LocaleManager.getLanguageChoice() == LocaleManager.CHINA )
        {
            WebBrowser.displayURL(XTMFrame.frame, "http://www.vendor.example");
        }
        else
        {
            WebBrowser.displayURL(XTMFrame.frame, "http://www.vendor-jp.example");
        }
    }

    public void undoMenuitem_actionPerformed( ActionEvent e )
    {
        // After undo or redo the item labels and enabled states are refreshed, which also marks a
        // loaded project dirty.
        undoManager.undo();
        refreshUndoRedo();
    }

    public void redoMenuitem_actionPerformed( ActionEvent e )
    {
        undoManager.redo();
        refreshUndoRedo();
    }

    public void preferencesMenuitem_actionPerformed( ActionEvent e )
    {
        PreferencesDlg dlg = PreferencesDlg.createPreferencesDlg();
        GuiUt.setCenterLocation( XTMFrame.frame, dlg );
        dlg.show();
    }

    public void driversMenuitem_actionPerformed( ActionEvent e )
    {
        JdbcDriverDlg dlg = JdbcDriverDlg.createJdbcDriverDlg();
        GuiUt.setCenterLocation( XTMFrame.frame, dlg );
        dlg.show();
    }

    private class UndoAdaptor implements UndoableEditListener
    {
        /**
         * Each edit posted through undoSupport is added to the history, then the items are
         * refreshed.
         */
        public void undoableEditHappened( UndoableEditEvent evt )
        {
            UndoableEdit edit = evt.getEdit();
            undoManager.addEdit( edit );
            refreshUndoRedo();
        }
    }

    public void postEdit( UndoableEdit edit )
    {
        // A null edit is ignored.
        if ( edit != null )
            undoSupport.postEdit( edit );
    }

    public UndoableEditListener getUndoableEditListener()
    {
        return undoAdaptor;
    }

    /**
     * Pair with endDocumentEdit; edits added between the two calls are removed from the history
     * when the group ends.
     */
    public void startDocumentEdit()
    {
        undoManager.startDocumentEdit();
    }

    public void endDocumentEdit()
    {
        undoManager.endDocumentEdit();
    }

    /**
     * Clears the history; the refresh that follows also marks a loaded project dirty and enables
     * Save.
     */
    public void removeAllEdits()
    {
        undoManager.removeAllEdits();
        refreshUndoRedo();
    }

    /**
     * Labels come from the manager, such as the localized undo text followed by the next edit's
     * name; whenever a project is loaded, each call marks it dirty and enables Save.
     */
    public void refreshUndoRedo()
    {
        undoMenuitem.setText( this.undoManager.getUndoPresentationName() );
        actions[UNDO].setEnabled( this.undoManager.canUndo() );

        redoMenuitem.setText( this.undoManager.getRedoPresentationName() );
        actions[REDO].setEnabled( this.undoManager.canRedo() );
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if ( info != null )
        {
            actions[SAVE_FILE].setEnabled( true );
            info.setDirty( true );
        }
    }


    /**
     * UndoManager subclass that cancels tree editing after undoing or redoing tree edits and can
     * trim a run of edits added after startDocumentEdit.
     */
    private class XtmUndoManager extends UndoManager {
         // Hook for the ability to break up into groups.
        private int from = -1;

        /**
         * Undoes the next edit; when it is not a text document edit,
         * any editing in progress in the tree is cancelled.
         */
        public void undo() {
            // The edit is fetched before undoing because afterwards editToBeUndone would point at
            // an earlier edit.
            UndoableEdit edit = super.editToBeUndone();
            super.undo();
            if (!(edit instanceof AbstractDocument.DefaultDocumentEvent))
                XTMFrame.frame.getXtmInfo().xtmTree.editingCanceled(null);
        }

        public void redo() {
            // Fetched before redoing for the same reason as in undo.
            UndoableEdit edit = super.editToBeRedone();
            super.redo();
            if (!(edit instanceof AbstractDocument.DefaultDocumentEvent))
                XTMFrame.frame.getXtmInfo().xtmTree.editingCanceled(null);
        }

        /**
         * Remembers where the current document edit starts; endDocumentEdit
         * drops every edit added from this position on.
         */
        public void startDocumentEdit()
        {
            // edits is UndoManager's protected list, so from is the index the first edit of the
            // group will take.
            from = edits.size();
        }

        public void endDocumentEdit()
        {
            // A value of -1 means no start was recorded, so there is nothing to trim.
            if ( from < 0 ) // UndoableEdits are not grouped...
                return;

            // For example from = 3 with six edits trims indexes 3 to 5; if no edit was added, end
            // is 2, below from, and nothing is trimmed.
            int end = edits.size() - 1;
            if ( end >= from )
                super.trimEdits( from, end );
            from = -1;
        }

        public void removeAllEdits()
        {
             // trimEdits removes an inclusive range and does nothing when the end is below the
             // start, so an empty history, where the end is -1, is left alone.
             super.trimEdits( 0, edits.size() - 1 );
        }
    }
}
