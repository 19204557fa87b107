package com.evvelix.procalc.sheet.formula;

/**
 * A cell named as in a formula: column letters A..Z, AA.. and a row number from 1, each may be
 * marked absolute with "$", as in "$B3". Row and column count from 0. The sheet moves an address
 * when cells are inserted or deleted, and sets -1 when its cell is deleted; the text is made from
 * the current position, "#REF!" when there is none.
 */
public class CellAddress {

    private int row = -1;
    private int column = -1;
    private boolean rowAbsolute;
    private boolean columnAbsolute;

    public CellAddress(String name) {
        int i = 0;
        // A leading "$" marks the column absolute, and a "$" after the letters marks the row
        // absolute. Lower case letters count as upper case.
        columnAbsolute = i < name.length() && name.charAt(i) == '$';
        if (columnAbsolute) {
            i++;
        }
        int letters = 0;
        for (; i < name.length() && Character.isLetter(name.charAt(i)); i++) {
            // Base 26 with no zero digit: "A" is 1, "Z" 26, "AA" 27, "AB" 28. The column is this
            // value minus 1.
            letters = letters * 26 + Character.toUpperCase(name.charAt(i)) - 'A' + 1;
        }
        rowAbsolute = i < name.length() && name.charAt(i) == '$';
        if (rowAbsolute) {
            i++;
        }
        // With no letters, or nothing after them, row and column stay -1 and toString gives
        // "#REF!".
        if (letters > 0 && i < name.length()) {
            try {
                // The column is set only after parseInt succeeds, so a bad row number leaves both
                // at -1.
                row = Integer.parseInt(name.substring(i)) - 1;
                column = letters - 1;
            } catch (NumberFormatException e) {
                // not a cell name, such as "#REF!": the address points nowhere
            }
        }
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public boolean isRowAbsolute() {
        return rowAbsolute;
    }

    public boolean isColumnAbsolute() {
        return columnAbsolute;
    }

    @Override
    public String toString() {
        if (row < 0 || column < 0) {
            return "#REF!";
        }
        StringBuilder name = new StringBuilder();
        // This reverses the constructor. Column 27 gives 'B', then 27/26-1 = 0 gives 'A', and
        // 0/26-1 = -1 stops, making "AB".
        for (int c = column; c >= 0; c = c / 26 - 1) {
            name.insert(0, (char) ('A' + c % 26));
        }
        return (columnAbsolute ? "$" : "") + name + (rowAbsolute ? "$" : "") + (row + 1);
    }
}
