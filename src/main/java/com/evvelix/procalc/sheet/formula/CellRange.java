/*
 * Pairs two cell addresses without ordering them; toString joins the addresses' own texts with a
 * colon, so a deleted corner prints as "#REF!", as in "A1:#REF!".
 */
package com.evvelix.procalc.sheet.formula;

/**
 * The cells between two corners, as in "A1:B2".
 */
public class CellRange {

    private final CellAddress start;
    private final CellAddress end;

    public CellRange(CellAddress start, CellAddress end) {
        this.start = start;
        this.end = end;
    }

    public CellAddress getStart() {
        return start;
    }

    public CellAddress getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return start + ":" + end;
    }
}
