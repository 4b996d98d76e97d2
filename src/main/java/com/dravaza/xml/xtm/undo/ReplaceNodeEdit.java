package com.dravaza.xml.xtm.undo;

import javax.swing.undo.CompoundEdit;

/**
 * A node replaced by another one. Posted before the edits of the removal and
 * the insertion, it takes them in until end() is called; undo and redo run
 * them as one step.
 */
public class ReplaceNodeEdit extends CompoundEdit {
}
