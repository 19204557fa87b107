package com.evvelix.procalc.sheet.io;

/**
 * A record of a cell included in a spreadsheet.
 */
class CellRecord
{

    /**
     * Both fields are set only by the constructor and nothing here changes them afterwards.
     */
    private int row;
    private int column;
    private String text;

    /**
     * Construct a new cell record using the supplied initial values.
     *
     * @param row The row number.
     * @param column The column number.
     * @param text The text content.
     */
    CellRecord(final int row, final int column, final String text)
    {
        this.row = row;
        this.column = column;
        // The text is stored as given, so it may be null or empty.
        this.text = text;
    }

    /**
     * Get the row number.
     *
     * @return The row number.
     */
    int getRow()
    {
        return this.row;
    }

    /**
     * Get the column number.
     * @return The column number.
     */
    int getColumn()
    {
        return this.column;
    }

    /**
     * Get the text content.
     * @return The text.
     */
    String getText()
    {
        return this.text;
    }

}
