package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.script.strings.StringFormula;

/**
 * TRIM$(s$): s$ without its leading and trailing blanks.
 */
public class TrimFunction extends BuiltinFunction implements StringFormula {

    public TrimFunction() {
        super("TRIM$", "S");
    }

    @Override
    public String getText() {
        // String.trim drops every char up to U+0020, so tabs and newlines go too.
        return text(0).trim();
    }
}
