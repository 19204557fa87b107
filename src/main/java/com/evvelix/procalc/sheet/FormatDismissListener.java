package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.io.CellFormat;

/**
 * Applies the format dialog's settings to an inclusive cell range when the dialog closes,
 * recording one undo step.
 */
class FormatDismissListener implements DialogInterface.OnDismissListener
{
    final FormatCellsDialog panel;
    /**
     * The range is inclusive on both ends; rows 2..3 and columns 1..2 touch four cells.
     */
    final int startRow, startCol, endRow, endCol;

    final SheetActivity activity;

    // Constructor
    FormatDismissListener(SheetActivity activity, FormatCellsDialog panel,
                                              int startRow, int startCol, int endRow, int endCol)
    {
        // The range is fixed when the dialog opens, so later selection changes do not affect it.
        this.activity = activity;
        this.panel = panel;
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Implements: DialogInterface.OnDismissListener

        int topColor = panel.getTopColor();
        // Every dismissal applies the settings, however the dialog was closed.
        int bottomColor = panel.getBottomColor();
        int leftColor = panel.getLeftColor();
        int rightColor = panel.getRightColor();
        String locale = panel.getLocale();
        String format = panel.getFormat();

        // Backup the existing dataset
        CellFormat originalData[][] = activity.sheet.copyCells(startRow, startCol, endRow, endCol);

        // Apply the new settings to the data set
        for( int row=startRow; row<=endRow; row++ )
        {
            for( int col=startCol; col<=endCol; col++ )
            {
                // getCellFormat must return the stored object, since the loop changes it in place.
                CellFormat cellFormat = activity.sheet.getCellFormat(row, col);
                cellFormat.setTopBorderColor(topColor);
                cellFormat.setBottomBorderColor(bottomColor);
                cellFormat.setLeftBorderColor(leftColor);
                cellFormat.setRightBorderColor(rightColor);
                cellFormat.setLocale(locale);
                cellFormat.setFormatPattern(format);
            }
        }

        // Add the change to the undo list
        CellFormat updatedData[][] = activity.sheet.copyCells(startRow, startCol, endRow, endCol);
        // The before and after snapshots let undo and redo swap the whole range at once.
        activity.sheet.replaceCells(startRow, startCol, endRow, endCol, originalData, updatedData);

        // Force a repaint to see the new format
        activity.sheetView.postInvalidate();
    }
}
