/*
 * Holds the English (United States) texts for the tree table, found by key through
 * ResourceBundle.getBundle with the locale from LocaleManager. They cover the column headers read
 * by AddTableModel and LinkTableModel, plus drag-and-drop warning messages.
 */
package com.dravaza.treetable.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
	/**
	 * Each row pairs a key with its text. The same 20 keys appear in the ja_JP, zh_CN and zh_TW
	 * bundles, and a key found nowhere in the chosen bundle's chain makes getString throw
	 * MissingResourceException.
	 */
	private static final Object[][] contents = { { "Reference", "Reference" }, { "Database_Object", "Database Object" },
			{ "Please_select_a_tree", "Please select a tree node to be a drag source object." },
			{ "Please_select_a_node", "Please select a node for droping action." },
			{ "Only_one_sub_element",
					"Only one sub element is acceptable under XTT template node. You cannot add any more sibling node to %" },
			{ "XTT_template_node", "XTT template node must be a root node." },
			{ "Tree_ATTRIBUTE_node", "Tree ATTRIBUTE node cannot has any child node." },
			{ "Tree_ATTRIBUTE_node1", "Tree ATTRIBUTE node cannot accept table(View) node in XTT link mode." },
			{ "Please_change_tree", "Please change tree operation to ADD mode." }, { "Warning", "Warning" },
			{ "The_target_tree_node", "The target tree node is a leaf." },
			{ "This_attribute_name", "This attribute name is duplicate" },
			{ "Invalid_drop_location", "Invalid drop location." }, { "This_node_does_not", "This node does not allow children" },
			{ "Destination_cannot_be", "Destination cannot be same as source" },
			{ "Destination_node", "Destination node cannot be a descendant." },
			{ "Destination_node1", "Destination node cannot be a parent." }, 
			//LinkTableModel
			{ "Mapping", "Mapping" }, { "XTT", "XTT" },{ "Content", "Content" }

	};

	public Res_en_US() {
		super();
	}

	public Object[][] getContents() {
		return contents;
	}
}
