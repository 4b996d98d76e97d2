/*
 * Shared constants used across the tool: value type tags for config parameters, name and size
 * limits, config file open modes, backup kinds, recovery states and about-box indices. Several
 * groups are declared static but not final, so their values can be reassigned at runtime.
 */
package com.dravaza.ut;

public class DbaUtDef{
	/**
	 * Type tags tell the config reader what type a parameter has; DatabaseConnection passes
	 * CHAR_TYP to getPara to read DB_DBDIR as a String.
	 */
	public final static int CHAR_TYP = 0x1000;
	public final static int INT_TYP =  0x2000;
	public final static int FILE_TYP = 0xD200;
	public final static int ADRARRY_TYP = 0x9100;
	public final static int BOOLEAN_TYP = 0xA000;
	public final static int TIME_TYP = 0xB000;
	public final static int DBF_TYP =	  0xC000;
	public final static int BBF_TYP =	  0xC100;
	public final static int TMPF_TYP =	  0xC200;
	public final static int INTERVL_TYP = 0xC400;
	public final static int RVAL_TYP = 0xC800;
	public final static int MSTR_TYP = 0xD100;

    public final static short LEN_FNAME      =255;                 // file length
    public final static short DD_MAX_SLAVE   =256;                 // (DD_MAX_SLAVE)Maximum slave number
    public final static short MAX_JNLFILE    =8;                   // (MAX_JNLFILE)Maximum JOURNAL file number
    public final static short LEN_BUFFER      =1024;                // sql command maximum length
    public final static short LEN_DBNAME     =128;                 // database name max length
    public final static short LEN_NTSDBNAME     =129;
    public final static short LEN_TBNAME =128;                 // table or column length
    public final static short LEN_ID      =128;                 // ID length
    public final static short LEN_USRNAME  =128;                 // user name length
    public final static short LEN_PASSWORD =16;                  // password length
    public final static short DEFAULT_PRECISION     =17;
    public final static short DEFAULT_SCALE         =6;
    public final static short MAX_INTERVAL_DIGIT    =3;   
    public final static int MAX_SCHEDULE_INTEVAL_DAY = 365;   
    public final static int MAX_PAGES_DIGIT    =6;
    public final static int MAX_PAGES    =524287;
    public final static int MIN_PAGES       = 3;    
    /**
     * 8192 fits in a short, but sizes in bytes should be computed as long: MAX_PAGES times 8192 is
     * about 4.29 billion, which overflows an int.
     */
    public final static short BYTES_PER_PAGE       = 8192;
    public final static short MAX_COLSIZE_DIGIT    =4;   
    public final static int PG_NPE =251;
    public final static int NUMPTE =252;
    
    /**
     * Mode strings passed to JdmConfig.fileOpen; getVersion opens dmconfig.ini with CONFIG_R.
     */
    public final static String CONFIG_R = "r";
    public final static String CONFIG_W = "r+";
    
    
    /**
     * Not final, so these flag strings can be changed at runtime.
     */
    public static String READ_ONLY = "0";
    public static String WRITABLE = "1";

    public final static int OFFLINE_FULL_BACKUP           = 1;
    public final static int ONLINE_FULL_BACKUP            = 2;
    public final static int INCREMENTAL_BACKUP            = 3;
    public final static int INCREMENTAL_BACKUP_TO_CURRENT = 4;
    
    public final static int DM_FULL_BACKUP_TAPE          = 1;
    public final static int DM_FULL_RESTORE_TAPE         = 2;

    public final static int FULL_BACKUP_NONE = 0;
    public final static int FULL_BACKUP_BEGIN = 1;
    public final static int FULL_BACKUP_END = 2;

    /**
     * ENG_ART_ROV and ENG_JNLOVER share the value 3, so a value check cannot tell those two states
     * apart.
     */
    public static int ENG_BEG_ROV = 0;
    public static int ENG_INP_ROV = 1;
    public static int ENG_END_ROV = 2;
    public static int ENG_ART_ROV = 3;
    public static int ENG_JNLOVER = 3;
    public static int RTN_OK = 0;
    public static int ERR_ROV_NEED_MORE = 53;

    /**
     * Consecutive indices from 0 to 7, one for each tool's about box.
     */
    public final static int ABOUTBOX_JDBATOOL                 =  0;
    public final static int ABOUTBOX_JSERVERMANAGER           =  1;
    public final static int ABOUTBOX_JCONFIGURATIONTOOL       =  2;
    public final static int ABOUTBOX_DATATRANSFERTOOL         =  3;
    public final static int ABOUTBOX_DATABASEMONITOR          =  4;
    public final static int ABOUTBOX_JSQL                     =  5;
    public final static int ABOUTBOX_XTM                      =  6;
    public final static int ABOUTBOX_XTT                      =  7;
}
