package com.evvelix.procalc.sheet.io;

/**
 * An undoable change to a sheet. redo() also makes the first change; Sheet keeps an edit only
 * when that returns true.
 */
interface SheetEdit {
    boolean undo();

    /**
     * False means the change was refused and the sheet left unchanged.
     */
    boolean redo();
}
