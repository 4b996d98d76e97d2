/*
 * Supplies US English text for UI labels and XML export option descriptions through the standard
 * ResourceBundle mechanism: ResourceBundle.getBundle selects this class by its en_US suffix, reads
 * the pairs from getContents, and then serves getString calls by key.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {

    /**
     * Each row pairs a key with its text; because the array is really a String[][], storing
     * anything but a String would throw ArrayStoreException. The leading digit in keys such as
     * 0skip_null_data matches the "0 - " prefix of the text, and the % in Template_parameter is
     * returned as is, for the caller to replace.
     */
    private static final Object[][] contents = new String[][] {
        { "Default", "Default" },
        { "Name", "Name" },
        { "Template_parameter", "Template parameter name % is duplicate."},
        { "Value", "Value" },

        { "Discription", "Discription" },

        { "Empty_abbreviation", "  Empty abbreviation" },
        { "Indent", "  Indent" },
        { "Line_break", "  Line break" },
        { "Line_break_character", "  Line break character" },
        { "Display_mode", "  Display mode" },
        { "NULL_handling", "  NULL handling" },
        { "LO_export_mode", "  LO export mode" },
        { "0always_show_start", "0 - always show start and end tag" },
        { "1reduce_the_end_tag", "1 - reduce the end tag if no child element" },
        { "2hide_the_start_and", "2 - hide the start and end tag if element content is empty" },
        { "0do_not_add_any_line", "0 - do not add any line break" },
        { "1add_line_break_after", "1 - add line break after end tag" },
        { "2add_line_break_after", "2 - add line break after start and end tag" },
        { "0display_XML_text", "0 - display XML text content with escaped character" },
        { "1use_CDATA_section_to", "1 - use CDATA section to enclose the text value" },
        { "2the_content_is", "2 - the content is native XML text" },
        { "0skip_null_data", "0 - skip null data" },
        { "1show_empty_element", "1 - show empty element content" },
        { "2display_NULL_text", "2 - display 'NULL' text" },
        { "0dump_large_object", "0 - dump large object into XML file" },
        { "1store_large_object", "1 - store large object into external file" },
        { "system_default", "system default" },
        { "follow_template", "follow template setting" },
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
