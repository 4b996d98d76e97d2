/*
 * Japanese (Japan) versions of the tree table texts, with the same 20 keys as the English bundle
 * so it can answer any lookup the models make.
 */
package com.dravaza.treetable.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {
	/**
	 * XTT is left as it is, and the Only_one_sub_element text keeps the % marker found in the
	 * other locales.
	 */
	private static final Object[][] contents = { { "Reference", "参照" }, { "Database_Object", "データベースオブジェクト" },
			{ "Please_select_a_tree", "ドラッグソースオブジェクトになるツリー・ノードを選択してください。" },
			{ "Please_select_a_node", "ドロッピングアクション用のノードを選択してください。." },
			{ "Only_one_sub_element",
					"1つのサブエレメントだけがXTTテンプレート・ノードの下で受理可能です。%に、これ以上の兄弟ノードを加えることができません。" },
			{ "XTT_template_node", "XTTテンプレート・ノードはルートノードでなければいけません。" },
			{ "Tree_ATTRIBUTE_node", "ツリーアトリビュートノードはどんな子ノードも持つことができません。" },
			{ "Tree_ATTRIBUTE_node1", "ツリーアトリビュートノードは、XTTリンク・モードにおける表ビューノードを受理することができません。" },
			{ "Please_change_tree", "ツリーオペレーションを追加モードに変更してください。" }, { "Warning", "警告" },
			{ "The_target_tree_node", "ターゲットツリーノードはリーフです。" },
			{ "This_attribute_name", "このアトリビュート名は重複しています" },
			{ "Invalid_drop_location", "無効なドロップロケーションです。" },
			{ "This_node_does_not", "このノードは子を許可しません。" },
			{ "Destination_cannot_be", "ディスティネーションはソースと同じではいけません。" },
			{ "Destination_node", "ディスティネーションノードは子孫であってはなりません。" },
			{ "Destination_node1", "ディスティネーションノードは親であってはなりません。" }, 
			//LinkTableModel
			{ "Mapping", "マッピング" }, { "XTT", "XTT" },{ "Content", "コンテンツ" }
	};

	public Res_ja_JP() {
		super();
	}

	/**
	 * ListResourceBundle calls this when it first builds its lookup table, and every instance
	 * shares the one static array.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
