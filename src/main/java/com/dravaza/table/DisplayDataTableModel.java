/*
 * Shows display settings as a two-column table: a description column from the resource bundle and
 * an editable value column backed by a DisplaySettingInterface, where settings are numbered 0 to
 * 7. The display style given at construction fills shortArray, which maps each table row to a
 * setting number; row lookups, getComponents and the conversions all go through it. Values are
 * stored as short codes such as "0", "1" or "2" and shown as localized labels: getValueAt turns
 * codes into labels with mapS2L, and setValueAt turns an edited label back into its code with
 * mapL2S. A locale change reloads the bundle and rebuilds the labels and editor components.
 */
package com.dravaza.table;

import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.textField.IntegerField;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;

import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

/**
 * the display option table
 */
public class DisplayDataTableModel extends AbstractTableModel implements LocaleChangeListener{
/**
 * Loaded once at construction and replaced in localeChanged; the field initializers below read it,
 * so it must be declared before them.
 */
ResourceBundle res = java.util.ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());
    
    /**
     * Picks the row set in the constructor. In mapS2L and getComponents it also decides how an
     * unset value is shown: style 0 shows the system default, any other style shows
     * follow_template.
     */
    private short displayStyle = 0;
    private DisplaySettingInterface displaySettingInterface = null;
    /**
     * The header texts come from the bundle loaded at construction time.
     */
    String[] columnNames = { res.getString("Discription"),res.getString("Value")};
    /**
     * Description labels indexed by setting number; settings 5 and 7 share the NULL_handling
     * label.
     */
    private String[] variables = {
    		res.getString("Empty_abbreviation"),res.getString("Indent"),res.getString("Line_break"),res.getString("Line_break_character"),res.getString("Display_mode"),res.getString("NULL_handling"),
    		res.getString("LO_export_mode"),res.getString("NULL_handling")
    };
    /**
     * Editor components indexed by setting number, in the same order as variables. Setting 1 uses
     * an IntegerField and the others use combo boxes whose entries begin with the digit that
     * mapL2S reads back as the stored code.
     */
    private JComponent[] comps = {
    		new JComboBox(new String[]{res.getString("0always_show_start"),res.getString("1reduce_the_end_tag"),res.getString("2hide_the_start_and")}),
            new IntegerField(2147483637,true,true),
            new JComboBox(new String[]{res.getString("0do_not_add_any_line"),res.getString("1add_line_break_after"),res.getString("2add_line_break_after")}),
            new JComboBox(new String[]{"0 - {CR}","1 - {LF}","2 - {CR}{LF}"}),
            new JComboBox(new String[]{res.getString("0display_XML_text"),res.getString("1use_CDATA_section_to"),res.getString("2the_content_is")}),
            new JComboBox(new String[]{res.getString("0skip_null_data"),res.getString("1show_empty_element"),res.getString("2display_NULL_text")}),
            new JComboBox(new String[]{res.getString("0dump_large_object"),res.getString("1store_large_object")}),
            new JComboBox(new String[]{res.getString("1show_empty_element"),res.getString("2display_NULL_text")})
    };
    
    /**
     * Maps a row number to a setting number, and its length is the row count; for example with
     * style 1, row 5 maps to setting 7, the NULL_handling variant that offers only codes 1 and 2.
     */
    public short[] shortArray = null;
    public DisplayDataTableModel(short displayStyle, DisplaySettingInterface displaySettingInterface){
    	   // Registers for locale changes before any other setup.
    	   LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        this.displayStyle = displayStyle;
        this.displaySettingInterface = displaySettingInterface;
        // select the rows shown for each display style
        switch(this.displayStyle){
        // Style 0 and any unknown style show settings 0 to 6; style 1 shows setting 7 in place of
        // 5; style 2 shows only settings 5 and 6.
        case 0: shortArray = new short[]{0, 1, 2, 3, 4, 5, 6};break;
        case 1: shortArray = new short[]{0, 1, 2, 3, 4, 7, 6};break;
        case 2: shortArray = new short[]{5, 6};break;
        default: shortArray = new short[]{0, 1, 2, 3, 4, 5, 6};
        }
	}
    
    /**
     * Returns the editor for each visible row, in row order, using the instances held in the comps
     * field. Each combo box gets a new first entry, system_default for style 0 or follow_template
     * otherwise. If that entry does not start with 0, 1 or 2, mapL2S stores it as the empty code.
     */
    public JComponent[] getComponents(){
    	JComponent[] comps = new JComponent[shortArray.length];
    	for(int i=0;i<shortArray.length;i++){
        	comps[i] = this.comps[shortArray[i]];
        	if(comps[i] instanceof JComboBox){
        		if(this.displayStyle == 0){
            		((JComboBox)comps[i]).insertItemAt(res.getString("system_default"),0);
            	}else{
            		((JComboBox)comps[i]).insertItemAt(res.getString("follow_template"),0);
            	}
        	}
        }
    	return comps;
    }
    
    
    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        return (columnNames[col]).toString();
    }

    public int getRowCount() {
        return shortArray.length;
    }

    /**
     * Column 0 gives the description of the row's setting. Column 1 reads the stored code from the
     * settings interface and turns it into its display label.
     */
    public Object getValueAt(int row, int col) {
        if(col == 0){
            return variables[shortArray[row]];
        }else{
            return mapS2L(shortArray[row],displaySettingInterface.getValue(shortArray[row]));
        }
    }

    /**
     * Every column is reported as String.
     */
    public Class getColumnClass(int c) {
        return (new String()).getClass();
    }

    /**
     * Only the value column can be edited.
     */
    public boolean isCellEditable(int row,int col) {
        if(col == 1)
            return true;
        else
            return false;
    }

    public void setValueAt(Object value, int row, int col) {
        // The value must not be null, since toString is called on it; the edited label is turned
        // back into a code before it is stored.
        displaySettingInterface.setValue(shortArray[row],mapL2S((shortArray[row]),value.toString().trim()));
    }
    
    
    /**
     * convet (displayed format) to (stored format)
     * @param variable - the variable index
     * @param value - the value to be converted
     * @return the converted value
     */
    public String mapL2S(short variable, String value){
    	String s = value.toString().trim();
        // Keeps only the leading digit as the code. For settings 0 and 2 to 5, "1 - {LF}" becomes
        // "1", and any text not starting with 0, 1 or 2 becomes "".
        switch(variable){
        case 0:
        case 2:
        case 3:
        case 4:
        case 5:{
        	if(s.startsWith("0")){
        		s = "0";
        	}else if(s.startsWith("1")){
        		s = "1";
        	}else if(s.startsWith("2")){
        		s = "2";
        	}else{
        		s = "";
        	}
        }
            return s;
        // The indent value is stored as typed, only trimmed.
        case 1:
            return s;
        // Setting 6 accepts only codes 0 and 1.
        case 6:{
        	if(s.startsWith("0")){
        		s = "0";
        	}else if(s.startsWith("1")){
        		s = "1";
        	}else{
        		s = "";
        	}
        }
            return s;
        // Setting 7 accepts only codes 1 and 2, so text starting with 0 also becomes "".
        case 7:{
        	if(s.startsWith("1")){
        		s = "1";
        	}else if(s.startsWith("2")){
        		s = "2";
        	}else{
        		s = "";
        	}
        }
            return s;
        // Unknown setting numbers pass the trimmed text through unchanged.
        default:
            return s;
        }
    
    }
    

    /**
     * convet (stored format) to (displayed format)
     * @param variable - the variable index
     * @param value - the value to be converted
     * @return the converted value
     */
    public String mapS2L(short variable, String value){
        // The value must not be null, since it is trimmed; each case then compares it with an
        // exact stored code.
        String s = value.trim();
        switch(variable){
        // A known code maps to the same label its combo box lists. Any other stored text,
        // including "", is shown as follows: for style 0, the system default plus that setting's
        // default label in brackets; for other styles, follow_template.
        case 0:{
        	if(s.equals("0")){
        		s = res.getString("0always_show_start");
        	}else if(s.equals("1")){
        		s = res.getString("1reduce_the_end_tag");
        	}else if(s.equals("2")){
        		s = res.getString("2hide_the_start_and");
        	}else{
        		if(this.displayStyle == 0){
            		s = res.getString("system_default") + "  (" + res.getString("0always_show_start") + ")";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
        }
            return s;
        // The indent is shown exactly as stored.
        case 1:
            return s;
        case 2:{
        	if(s.equals("0")){
        		s = res.getString("0do_not_add_any_line");
        	}else if(s.equals("1")){
        		s = res.getString("1add_line_break_after");
        	}else if(s.equals("2")){
        		s = res.getString("2add_line_break_after");
        	}else{
        		if(this.displayStyle == 0){
        			s = res.getString("system_default") + "  (" + res.getString("2add_line_break_after") + ")";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
        }
            return s;
        // The line break character labels are fixed texts, the same as the combo box entries, so
        // they do not change with the locale.
        case 3:{
        	if(s.equals("0")){
            	s = "0 - {CR}";
        	}else if(s.equals("1")){
        		s = "1 - {LF}";
        	}else if(s.equals("2")){
        		s = "2 - {CR}{LF}";
        	}else{
        		if(this.displayStyle == 0){
        			s = res.getString("system_default") + "  (2 - {CR}{LF})";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
        	
        }
            return s;
        case 4:{
        	if(s.equals("0")){
        		s = res.getString("0display_XML_text");
        	}else if(s.equals("1")){
        		s = res.getString("1use_CDATA_section_to");
        	}else if(s.equals("2")){
        		s = res.getString("2the_content_is");
        	}else{
        		if(this.displayStyle == 0){
        			s = res.getString("system_default") + "  (" + res.getString("0display_XML_text") + ")";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
        }
            return s;    
        case 5:{
        	if(s.equals("0")){
        		s = res.getString("0skip_null_data");
        	}else if(s.equals("1")){
        		s = res.getString("1show_empty_element");
        	}else if(s.equals("2")){
        		s = res.getString("2display_NULL_text");
        	}else{
        		if(this.displayStyle == 0){
        			s = res.getString("system_default") + "  (" + res.getString("0skip_null_data") + ")";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
        }
            return s;
        case 6:{
        	if(s.equals("0")){
        		s = res.getString("0dump_large_object");
        	}else if(s.equals("1")){
        		s = res.getString("1store_large_object");
        	}else{
        		if(this.displayStyle == 0){
        			s = res.getString("system_default") + "  (" + res.getString("0dump_large_object") + ")";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
        }
            return s;
        // Setting 7 has no code 0, so a stored "0" falls through to the default label.
        case 7:
        	if(s.equals("1")){
        		s = res.getString("1show_empty_element");
        	}else if(s.equals("2")){
        		s = res.getString("2display_NULL_text");
        	}else{
        		if(this.displayStyle == 0){
        			s = res.getString("system_default") + "  (" + res.getString("0skip_null_data") + ")";
            	}else{
            		s = res.getString("follow_template");
            	}
        	}
            return s;
        default:
            return s;
        }
    }
    
    /**
     * Reloads the bundle and builds new description labels and new editor components in the new
     * language; components already handed out by getComponents keep their old texts, and
     * shortArray is unchanged.
     */
    public void localeChanged(LocaleChangeEvent e) {
        this.res = java.util.ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());
         variables = new String[]{
            res.getString("Empty_abbreviation"),res.getString("Indent"),res.getString("Line_break"),res.getString("Line_break_character"),res.getString("Display_mode"),res.getString("NULL_handling"),
            res.getString("LO_export_mode"),res.getString("NULL_handling")
        };
        comps = new JComponent[]{
                new JComboBox(new String[]{res.getString("0always_show_start"),res.getString("1reduce_the_end_tag"),res.getString("2hide_the_start_and")}),
                new IntegerField(2147483637,true,true),
                new JComboBox(new String[]{res.getString("0do_not_add_any_line"),res.getString("1add_line_break_after"),res.getString("2add_line_break_after")}),
                new JComboBox(new String[]{"0 - {CR}","1 - {LF}","2 - {CR}{LF}"}),
                new JComboBox(new String[]{res.getString("0display_XML_text"),res.getString("1use_CDATA_section_to"),res.getString("2the_content_is")}),
                new JComboBox(new String[]{res.getString("0skip_null_data"),res.getString("1show_empty_element"),res.getString("2display_NULL_text")}),
                new JComboBox(new String[]{res.getString("0dump_large_object"),res.getString("1store_large_object")}),
                new JComboBox(new String[]{res.getString("1show_empty_element"),res.getString("2display_NULL_text")})
        };
    }

}
