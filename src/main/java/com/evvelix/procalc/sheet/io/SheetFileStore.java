/*
 * Moves a Sheet's column widths, row heights, non-default cells and macro program between files
 * and memory. Loading first tries a binary layout: a "DROIDSHEET" header, a version, an optional
 * macro, the width and height lists, then cell records until end of file. If that fails, it
 * reopens the file and reads it as XML under a "droidsheet" element. Saving writes XML only. Both
 * load passes write into the column, row and cell objects the Sheet already holds, so the Sheet's
 * column and row counts stay fixed and never come from the file.
 */
package com.evvelix.procalc.sheet.io;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.evvelix.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The only field is className, used as the log tag, so an instance keeps no per-sheet state
 * between calls.
 */
public class SheetFileStore implements SheetFileCodec {

  //Members.
  private final String className;


  //Construction.
  public SheetFileStore() {
    super();

    //init members.
    className = this.getClass().getName();
  }


  //Worker functions.
  /*v Read the columnInfo, rowInfo, cells and macro program from an XML Node.          */
  /*v  child -- Node to start reading from.                                            */
  private void readSheetElements(Sheet sheet, Node child) {
    // Section names are matched ignoring case, but entry names inside them are matched exactly.
    // Unknown siblings are skipped, and a repeated section is applied again, overwriting earlier
    // values.
    String nodeName;
    while (child != null) {
      nodeName = child.getNodeName();
      if ("columnArray".equalsIgnoreCase(nodeName) == true) {
        readColumnEntries(sheet, child.getFirstChild());
      }
      else if ("rowArray".equalsIgnoreCase(nodeName) == true) {
        readRowEntries(sheet, child.getFirstChild());
      }
      else if ("cellArray".equalsIgnoreCase(nodeName) == true) {
        readCellEntries(sheet, child.getFirstChild());
      }
      else if ("macroProgram".equalsIgnoreCase(nodeName) == true) {
        readMacroProgram(sheet, child.getFirstChild());
      }
      child = child.getNextSibling();
    }
  }


  /*v Write the columnInfo, rowInfo, cells and macro program to an OutputStream.   */
  /*v  resultStream -- OutputStream to write into.                                 */
  /*   Returns true on success.                                                        */
  private boolean writeSheet(OutputStream resultStream, Sheet sheet) {
    // Cells are indexed up to rowInfos.length by columnInfos.length, so the cell grid must be at
    // least that large.
    CellFormat[][] cells = sheet.getCells();
    ColumnInfo[] columnInfos = sheet.getColumnInfos();
    SheetDimension[] rowInfos = sheet.getRowInfos();

    Document document = XmlAttrs.newDocument();
    Element sheetElement = document.createElement("droidsheet");
    document.appendChild(sheetElement);

    Element columnInfoElement = document.createElement("columnArray");
    for (int column = 0; column < columnInfos.length; column++) {
      Element columnInfoItem = document.createElement("columnEntry");
      columnInfoItem.setAttribute("columnNumber", String.format("%d", column));
      // The size field of ColumnInfo is written out as the column width.
      columnInfoItem.setAttribute("columnWidth", String.format("%d", columnInfos[column].size));
      columnInfoElement.appendChild(columnInfoItem);
    }
    Element rowInfoElement = document.createElement("rowArray");
    for (int row = 0; row < rowInfos.length; row++) {
      Element rowInfoItem = document.createElement("rowEntry");
      rowInfoItem.setAttribute("rowNumber", String.format("%d", row));
      rowInfoItem.setAttribute("rowHeight", String.format("%d", rowInfos[row].size));
      rowInfoElement.appendChild(rowInfoItem);
    }
    Element cellArrayElement = document.createElement("cellArray");
    // Only non-default cells are written, so an untouched sheet gives an empty cellArray. On load,
    // absent cells keep whatever sheet.reset() left.
    for (int row = 0; row < rowInfos.length; row++) {
      for (int column = 0; column < columnInfos.length; column++) {
        CellFormat cell = cells[row][column];
        if (cell.isDefault() == false) {
          Element cellElement = document.createElement("cellEntry");
          cellElement.setAttribute("rowNumber", String.format("%d", row));
          cellElement.setAttribute("columnNumber", String.format("%d", column));
          cell.writeXml(cellElement);
          cellArrayElement.appendChild(cellElement);
        }
      }
    }
    Element macroProgramElement = document.createElement("macroProgram");
    macroProgramElement.setTextContent(sheet.getMacroProgram());
    // Sections are filled before being attached. Their order does not matter to readSheetElements,
    // which dispatches by name.
    sheetElement.appendChild(columnInfoElement);
    sheetElement.appendChild(rowInfoElement);
    sheetElement.appendChild(cellArrayElement);
    sheetElement.appendChild(macroProgramElement);

    // Reports true whenever writeDocument returns without throwing.
    XmlAttrs.writeDocument(resultStream, document);
    return true;
  }
  private void readMacroProgram(Sheet sheet, Node child) {
    // Only "#text" children are joined, so other node kinds are dropped. For example, text split
    // into nodes "a" and "b" gives "ab", and an empty section gives "".
    StringBuffer result = new StringBuffer();
    while (child != null) {
      if ("#text".equals(child.getNodeName())) {
        result.append(child.getNodeValue());
      }
      child = child.getNextSibling();
    }
    sheet.setMacroProgram(result.toString());
  }

  /**
   * readUTF reads a two-byte length and then that many bytes, so a short, empty or missing file
   * throws, which is caught and gives false.
   */
  private static boolean isBinarySheet(File source) {
    DataInputStream ds = null;
    FileInputStream fs = null;
    boolean result = false;
    try {
      fs = new FileInputStream(source);
      ds = new DataInputStream(fs);
      if ("DROIDSHEET".equals(ds.readUTF())) {
        result = true;
      }
    }
    catch (Throwable aT) {
    }
    if (ds != null) {
      try {
        ds.close();
      }
      catch (IOException aE) {
      }
    }
    if (fs != null) {
      try {
        fs.close();
      }
      catch (IOException aE) {
      }
    }
    return result;
  }


  /*v Read the columnInfos from an XML Node.          */
  /*v  child -- Node to start reading from.                                            */
  private void readColumnEntries(Sheet sheet, Node child) {
    String childName;
    // Widths go into the sheet's existing ColumnInfo objects. Entries with a missing or
    // out-of-range index, or a width that is missing (fallback -1) or not above zero, are skipped.
    // For example, columnNumber="3" with columnWidth="0" leaves column 3 as it was.
    ColumnInfo[] columnInfos = sheet.getColumnInfos();
    int iColumn;
    int iWidth;
    while (child != null) {
      childName = child.getNodeName();
      if ("columnEntry".equals(childName)) {
        iColumn = XmlAttrs.getInt(child, "columnNumber", -1);
        if (iColumn >= 0 && iColumn < columnInfos.length) {
          iWidth = XmlAttrs.getInt(child, "columnWidth", -1);
          if (iWidth > 0) {
            columnInfos[iColumn].size = iWidth;
          }
        }
      }
      child = child.getNextSibling();
    }
  }


  /**
   * The whole file is parsed, but only the document's first child is checked. If there is no
   * child, getFirstChild() returns null, and the resulting exception is caught and yields false.
   */
  private static boolean isXmlSheet(File source) {
    boolean result = false;
    FileInputStream fs = null;
    try {
      fs = new FileInputStream(source);
      Document xmlDoc = XmlAttrs.parseDocument(fs);
      if (xmlDoc != null && xmlDoc.getFirstChild().getNodeName().equals("droidsheet")) {
        result = true;
      }
    }
    catch (Throwable aT) {
    }
    finally {
      if (fs != null) {
        try {
          fs.close();
        }
        catch (IOException aE) {
          //ignore.
        }
      }
    }
    return result;
  }
  /*v Read the rowInfos from an XML Node.             */
  /*v  child -- Node to start reading from.                                            */
  private void readRowEntries(Sheet sheet, Node child) {
    String childName;
    // Same rules as readColumnEntries: bad indexes and heights of zero or less are ignored.
    SheetDimension[] rowInfos = sheet.getRowInfos();
    int iRow;
    int iHeight;
    while (child != null) {
      childName = child.getNodeName();
      if ("rowEntry".equals(childName)) {
        iRow = XmlAttrs.getInt(child, "rowNumber", -1);
        if (iRow >= 0 && iRow < rowInfos.length) {
          iHeight = XmlAttrs.getInt(child, "rowHeight", -1);
          if (iHeight > 0) {
            rowInfos[iRow].size = iHeight;
          }
        }
      }
      child = child.getNextSibling();
    }
  }


  /*v Read the cells from an XML Node.                */
  /*v  child -- Node to start reading from.                                            */
  private void readCellEntries(Sheet sheet, Node child) {
    String childName;
    // Indexes are checked against the column and row info arrays, and the matching cell is filled
    // in place by readXml.
    ColumnInfo[] columnInfos = sheet.getColumnInfos();
    SheetDimension[] rowInfos = sheet.getRowInfos();
    CellFormat[][] cells = sheet.getCells();
    int iColumn;
    int iRow;
    while (child != null) {
      childName = child.getNodeName();
      if ("cellEntry".equals(childName)) {
        iRow = XmlAttrs.getInt(child, "rowNumber", -1);
        if (iRow >= 0 && iRow < rowInfos.length) {
          iColumn = XmlAttrs.getInt(child, "columnNumber", -1);
          if (iColumn >= 0 && iColumn < columnInfos.length) {
            cells[iRow][iColumn].readXml(child);
          }
        }
      }
      child = child.getNextSibling();
    }
  }
  /*v Determine if the supplied file is a DroidSheet file (binary or XML).       */
  /*v  source -- file to identify.                                                  */
  /*   Returns true if the file is a DroidSheet file and false otherwise.           */

  @Override
  public boolean isSheetFile(File source) {
    // XML is tried first. Each check opens and reads the file on its own, so a binary file is read
    // twice.
    return isXmlSheet(source) || isBinarySheet(source);
  }


    /*v Load the columnInfo rowInfo and cells arrays from file.         */
    /*v  sourceFile -- File to read into arrays.                            */
    /*   Returns true on success.                                             */
  @Override
  public boolean loadSheet(File sourceFile, Sheet sheet) {
    // The arrays are taken before sheet.reset(), and every later write goes into these objects.
    ColumnInfo[] columnInfos = sheet.getColumnInfos();
    SheetDimension[] rowInfos = sheet.getRowInfos();
    CellFormat[][] cells = sheet.getCells();
    int numberOfRows = sheet.getRowCount();
    int numberOfColumns = sheet.getColumnCount();
    // This becomes true only when the binary header matches and its body is read, or when an XML
    // "droidsheet" element is found.
    boolean noErrors = false;

    /* Read the from the file in binary format; if that fails, try XML format.    */
    FileInputStream fs = null;
    DataInputStream ds = null;
    try {
      fs = new FileInputStream(sourceFile);
      ds = new DataInputStream(fs);
      // The reset comes before any data is read, so values from an earlier sheet cannot mix with
      // the file's.
      sheet.reset();
      if ("DROIDSHEET".equals(ds.readUTF())) {
        int dataVersion = ds.readInt();
        // Any version other than 2 gets an empty macro. dataVersion is also passed to each cell's
        // readFields.
        if (dataVersion == 2) {
          //version 2 has a macro program entry
          sheet.setMacroProgram(ds.readUTF());
        }
        else {
          //nothing to read, set empty macro program
          sheet.setMacroProgram("");
        }

        int columnCount = ds.readInt();
        int columnWidth;
        // Every stored width is read, even past the sheet's columns, to keep the stream aligned.
        // For example, 30 widths against 26 columns keeps the first 26 and discards 4.
        for (int i = 0; i < columnCount; i++) {
          columnWidth = ds.readInt();
          if (i < columnInfos.length) {
            columnInfos[i].size = columnWidth;
          }
        }

        int rowCount = ds.readInt();
        int rowHeight;
        for (int i = 0; i < rowCount; i++) {
          rowHeight = ds.readInt();
          if (i < rowInfos.length) {
            rowInfos[i].size = rowHeight;
          }
        }

        //Read cell data until an EOF exception is thrown (and catched).
        int iRow, iColumn;
        // Cell records carry no count, so the loop ends on EOFException and that counts as
        // success. An end of file in the middle of a record also ends it quietly.
        try {
          while (true) {
            //Read index of the next cell.
            iRow = ds.readInt();
            iColumn = ds.readInt();
            // Out-of-range records are read into a discarded CellFormat so their bytes are
            // consumed and the next record starts correctly. The bounds come from getRowCount and
            // getColumnCount, not the array lengths.
            if (iRow < 0 || iRow >= numberOfRows ||
                    iColumn < 0 || iColumn >= numberOfColumns) {
              new CellFormat().readFields(ds, dataVersion);
            }
            else {
              cells[iRow][iColumn].readFields(ds, dataVersion);
            }
          }
        }
        catch (EOFException aE) {
        }
        // Any other exception skips this line, leaving noErrors false and sending the file to the
        // XML pass.
        noErrors = true;
      }
      else {
        noErrors = false;
      }
    }
    catch (FileNotFoundException aE) {
    }
    catch (IOException aE) {
    }
    catch (Throwable aT) {
    }
    finally {
      if (ds != null) {
        try {
          ds.close();
        }
        catch (Throwable aT) {
        }
      }
      if (fs != null) {
        try {
          fs.close();
        }
        catch (Throwable aT) {
        }
      }
      // This runs even on failure. When the XML pass follows, listeners are notified and the
      // modified flag is set a second time.
      sheet.notifyListeners();
      sheet.setModified(true);
    }

    /* If binary read failed, read from the file in XML format.                   */
    if (noErrors == false) {
      // The file is reopened because the binary pass consumed bytes, and the reset clears anything
      // that pass partly loaded.
      fs = null;
      try {
        fs = new FileInputStream(sourceFile);
        sheet.reset();
        Document xmlDoc = XmlAttrs.parseDocument(fs);
        if (xmlDoc != null) {
          // Every top-level "droidsheet" element is read, and finding one is success even if it
          // holds no sections.
          for (Node child = xmlDoc.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeName().equals("droidsheet")) {
              readSheetElements(sheet, child.getFirstChild());
              noErrors = true;
            }
          }
        }
      }
      catch (FileNotFoundException aE) {
        // Only the XML pass logs failures; binary-pass failures are silent.
        Logger.log(className, "loadFrom> FileNotFoundException");
      }
      catch (IOException aE) {
        Logger.log(className, "loadFrom> IOException");
      }
      catch (Throwable aT) {
        Logger.log(className, "loadFrom> Throwable");
      }
      finally {
        if (fs != null) {
          try {
            fs.close();
          }
          catch (Throwable aT) {
          }
        }
        sheet.notifyListeners();
        sheet.setModified(true);
      }
    }
    // False means neither format was recognised, but the sheet has still been reset and listeners
    // notified.
    return noErrors;
  }
    /*v Saves the columnInfos rowInfos and cells arrays to file.       */
    /*v  targetFile -- File to write arrays into.                          */
    /*   Returns true on success.                                             */

  @Override
  public boolean saveSheet(File targetFile, Sheet sheet) {
    // The save is always in XML, so a file loaded from the binary layout is written back as XML.
    boolean success = false;
    FileOutputStream fs = null;
    try {
      fs = new FileOutputStream(targetFile);
      success = writeSheet(fs, sheet);
    }
    catch (FileNotFoundException aE) {
      // If the file cannot be opened, the trace is printed and false is returned.
      aE.printStackTrace();
    }
    catch (IOException aE) {
      aE.printStackTrace();
    }
    finally {
      // An error while closing is ignored and does not change the returned result.
      if (fs != null) {
        try {
          fs.close();
        }
        catch (IOException aE) {
        }
      }
    }
    return success;
  }


}
