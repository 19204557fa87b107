package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.engine.logic.BooleanFormula;
import com.evvelix.script.io.file.FileAccess;

/**
 * DELETE(path$): deletes the file, a relative path being in the base directory; whether it was
 * deleted.
 */
public class DeleteFunction extends BuiltinFunction implements BooleanFormula {

    public DeleteFunction() {
        super("DELETE", "S");
    }

    @Override
    public boolean evaluateBoolean() {
        // File.delete returns false, rather than throwing, when the file is missing or cannot be
        // removed.
        return FileAccess.getFile(text(0)).delete();
    }
}
