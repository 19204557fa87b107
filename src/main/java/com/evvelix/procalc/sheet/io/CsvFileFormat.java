/*
 * Reads and writes sheets as plain comma-separated text, one line per row and one field per
 * column. isSheetFile picks files by a case-insensitive .csv extension. loadSheet clears the
 * sheet, then sets each comma-split field as cell text at its line and field index. saveSheet
 * builds every row's line in memory from the trimmed text of its cell styles before opening the
 * file, then writes rows up to the last one holding text. Load and save report success as a
 * boolean, printing stack traces for I/O failures instead of throwing.
 */
package com.evvelix.procalc.sheet.io;

import com.evvelix.procalc.sheet.grid.CellStyle;
import com.evvelix.util.Logger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Implements a decoder/encoder for comma-separated Spreadsheet files.
 */
public class CsvFileFormat implements SheetFileCodec
{

    /**
     * Tag for the debug log of each line read or written, set to the concrete class name.
     */
    private final String logTag = getClass().getName();

    @Override
    public boolean isSheetFile(File file)
    {
        boolean result = false;

        String s = file.getAbsolutePath();
        if (s != null)
        {
            // The extension runs from the last dot of the whole path with case ignored, so
            // "/x/data.CSV" gives ".CSV" and matches, while a path with no dot is rejected.
            int dotPos = s.lastIndexOf('.');
            if (dotPos >= 0)
            {
                String ext = s.substring(dotPos);
                if (ext.equalsIgnoreCase(".csv"))
                {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public boolean loadSheet(File file, Sheet sheet)
    {
        // Stays true unless opening or reading the file throws; the reader is closed in the
        // finally block either way.
        boolean result = true;
        BufferedReader reader = null;
        try
        {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);

            // The sheet is cleared before reading, so no cells or macro program from a previous
            // sheet survive a load.
            sheet.reset();
            sheet.setMacroProgram("");

            // Counts every line read, blank ones included, so a line's position in the file is its
            // cell row.
            int row = 0;
            String line;

            while ((line = reader.readLine()) != null)
            {
                Logger.d(logTag, "loadFrom> " + line);

                // String.split drops trailing empty fields, so "a,,b,," yields three tokens and
                // sets columns 0 to 2 to "a", "" and "b"; a blank line yields one empty token for
                // column 0. Fields are not unquoted.
                String[] tokens = line.split(",");
                if (tokens != null)
                {
                    for (int i = 0; i < tokens.length; i++)
                    {
                        String str = tokens[i];
                        if (str != null)
                        {
                            sheet.setCellText(row, i, str);
                        }
                    }
                }
                row++;
            }

            // Listeners are notified and the sheet flagged modified only after every line is read;
            // a read failure skips both.
            sheet.notifyListeners();
            sheet.setModified(true);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            result = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            result = false;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public boolean saveSheet(File file, Sheet sheet)
    {
        // Becomes true only once every line up to highestIndex is written; a null cell array
        // returns false without opening the file.
        boolean result = false;
        PrintWriter pw = null;
        FileOutputStream fos = null;

        // The cell text that is written comes from each style's text, trimmed.
        CellFormat[][] rows = sheet.getCells();
        if (rows != null)
        {
            StringBuffer cached = new StringBuffer();
            if (cached != null)
            {
                String[] lines = new String[rows.length];

                // Index of the last row with any text; it starts at 0, so the first row is always
                // written.
                int highestIndex = 0;
                for (int i = 0; i < lines.length; i++)
                {
                    CellFormat[] row = rows[i];
                    if (row != null)
                    {
                        // Length of the line up to its last non-empty cell, dropping trailing commas
                        int highestColumn = 0;

                        for (int j = 0; j < row.length; j++)
                        {
                            // The separator goes in before each later cell whether or not that
                            // cell has text, which keeps later fields in their columns.
                            if (j > 0)
                            {
                                cached.append(",");
                            }

                            CellFormat cellFormat = row[j];
                            if (cellFormat != null)
                            {
                                CellStyle cell = cellFormat.getStyle();
                                if (cell != null)
                                {
                                    String text = cell.getText();
                                    if (text != null)
                                    {
                                        text = text.trim();
                                        if (text.length() > 0)
                                        {
                                            cached.append(text);
                                            // Taking the length right after text is appended marks
                                            // where trailing separators begin: cells "a", "", "b",
                                            // "" build "a,,b," with highestColumn 4, so the line
                                            // is cut back to "a,,b".
                                            highestColumn = cached.length();
                                        }
                                    }
                                }
                            }
                        }

                        if (highestColumn > 0)
                        {
                            cached.setLength(highestColumn);
                            lines[i] = cached.toString();
                            cached.setLength(0);
                            highestIndex = i;
                        }
                        else
                        {
                            // A row with no text at all is written as a lone comma.
                            lines[i] = ",";
                            cached.setLength(0);
                        }
                    }
                }

                try
                {
                    fos = new FileOutputStream(file);
                    pw = new PrintWriter(fos);

                    // Rows after highestIndex are not written, so trailing rows without text leave
                    // no lines in the file.
                    for (int i = 0; i <= highestIndex; i++)
                    {
                        Logger.d(logTag, "saveTo> " + lines[i]);

                        pw.println(lines[i]);
                    }

                    result = true;
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (pw != null)
                    {
                        pw.close();
                    }
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
            }
        }

        return result;
    }

}
