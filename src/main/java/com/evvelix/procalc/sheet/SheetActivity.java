/*
 * Runs the spreadsheet screen: an input row (function button, one-line editor, confirm and clear
 * buttons) sits above a SheetView showing the Sheet held by the application's SheetModel, and a
 * format toolbar is added on top while the activity is resumed. SheetView reports each selected
 * cell to onCellSelected, which either starts editing that cell's text or, while the editor has
 * focus, inserts the cell's name into the text; commitEdit writes the text back. Menu and
 * formatting commands read the SheetView's current selection, and most of them snapshot the range
 * with copyCells before and after changing it and pass both snapshots to replaceCells. Cut, copy
 * and paste share a private clipboard of cell copies plus the origin they came from, which paste
 * uses to shift relative references. Files are picked with a FileChooser and loaded or saved
 * through background tasks, with managed dialogs for progress and for a lack of room on the sheet.
 */
package com.evvelix.procalc.sheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.evvelix.common.formula.CellValue;
import com.evvelix.procalc.FileChooser;
import com.evvelix.procalc.CalculatorHost;
import com.evvelix.procalc.sheet.grid.FontFamily;
import com.evvelix.procalc.sheet.grid.Justify;
import com.evvelix.procalc.sheet.grid.Selection;
import com.evvelix.procalc.sheet.grid.SelectionListener;
import com.evvelix.procalc.sheet.grid.SheetView;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.functions2.EmptyValue;
import com.evvelix.procalc.sheet.io.CellFormat;
import com.evvelix.procalc.sheet.io.CsvFileFormat;
import com.evvelix.procalc.sheet.io.Sheet;
import com.evvelix.procalc.sheet.io.SheetFileCodec;
import com.evvelix.procalc.sheet.io.SheetFileStore;
import com.evvelix.util.Logger;
import com.evvelix.util.PreferenceStore;
import com.visualisationsystems.procalc.R;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Registered with the SheetView in onCreate, so every cell the user selects arrives at
 * onCellSelected.
 */
public class SheetActivity extends Activity implements SelectionListener {
	// Constants
	static final int LOADING_DIALOG = 1;
	/**
	 * Ids passed to showDialog and matched by the switch in onCreateDialog, so each must be
	 * distinct.
	 */
	static final int SAVING_DIALOG = 2;
	static final int NO_SPACE_DIALOG = 3;

	// Statics
	private static SheetActivity instance = null;
	
	/**
	 * When true, a cell name inserted into the editor stays selected; when false, the caret is
	 * placed after it. Being static, the setting is shared by every instance.
	 */
	private static boolean selectInserted = false;

	// Member
	final String tag = getClass().getName();
	
	/**
	 * Alias of this, set in onCreate; dialogs and adapters built in this class use it as their
	 * Context.
	 */
	SheetActivity context = null;
	
	/**
	 * Obtained in onCreate from PreferenceStore; onCreate reads the saved zoom factor from it.
	 */
	private SharedPreferences preferences;
	
	/**
	 * The Application cast to SheetModel; it supplies defaults and sheet limits and keeps the
	 * Sheet, so a recreated activity shows the same sheet.
	 */
	private SheetModel model = null;
	private Resources resources;
	private LinearLayout root = null;
	private FormatToolbar toolbar = null;
	private LinearLayout inputRow = null;
	/**
	 * One-line formula editor. It is focusable only while a cell is being edited, and whether it
	 * has focus decides what a cell selection does.
	 */
	EditText input = null;
	private View fxButton = null;
	private View confirmButton = null;
	private View deleteButton = null;
	/**
	 * Built once in onCreate and kept, so the function list is not rebuilt each time it is opened.
	 */
	Dialog functionsDialog = null;
	Sheet sheet = null;
	SheetView sheetView = null;
	/**
	 * Independent copies of the last copied or cut range, indexed [row][column] from the range's
	 * top-left cell; null until the first copy, which keeps Paste hidden.
	 */
	private CellFormat [][] clipboard = null;
	/**
	 * Sheet row and column of the copied range's top-left cell; pasteCells subtracts them from the
	 * target position to get the offset applied to relative references.
	 */
	private int clipRow = 0;
	private int clipCol = 0;
	/**
	 * Cell that commitEdit writes to; -1 until onCellSelected starts the first edit.
	 */
	private int editRow = -1;
	private int editCol = -1;
	/**
	 * Zoom factor read from preferences in onCreate and applied to both axes of the SheetView.
	 */
	private float zoom = 1f;
	
	/**
	 * File that Save writes to. While it is null, saveDocument asks for a format instead.
	 */
	File currentFile;
	/**
	 * Activity classes supplied by a CalculatorHost application; when null, the matching menu item
	 * is hidden and its open method does nothing.
	 */
	private Class settingsActivity = null;
	private Class helpActivity = null;
	/**
	 * Native format codec and CSV codec. onStart lists them in fileFormats in that order.
	 */
	private SheetFileStore fileStore = new SheetFileStore();
	private CsvFileFormat csvFormat = new CsvFileFormat();
	/**
	 * Raw Vector of the available codecs, refilled in onStart.
	 */
	Vector fileFormats = new Vector();

	/**
	 * Builds a dialog with seven expandable groups of formula functions (mathematical, date and
	 * time, financial, statistical, text, logical, selection). Each child row shows a signature
	 * and a one-line description. Picking a child is handled by FunctionChildClickListener, which
	 * is given the adapter so it can look up the clicked entry.
	 */
	private Dialog createFunctionsDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.select_function);

		// The two lists run in parallel: entry i of groupData is a group's header map, and entry i
		// of childData is the list of that group's child maps. Every group must be added to both
		// lists in the same order.
		final List groupData = new ArrayList();
		final List childData = new ArrayList();

		// Each row is {signature, description}; the two become the child's TITLE and SUBTITLE.
		String functions[][] = {
			{"ABS(X)","Returns absolute value of x"},
			{"ACOS(X)","Returns arc-cosine of x in radians"},
			{"ACOSD(X)","Returns arc-cosine of x in degrees"},
			{"ASIN(X)","Returns arc-sine of x in radians"},
			{"ASIND(X)","Returns arc-sine of x in degrees"},
			{"ATAN(X)","Returns arc-tangent of x in radians"},
			{"ATAND(X)","Returns arc-tangent of x in degrees"},
			{"COS(X)","Returns cosine of x in radians"},
			{"COSD(X)","Returns cosine of x in degrees"},
			{"EXP(X)","Returns natural exponential of X (base e)"},
			{"EXP10(X)","Returns exponential of X (base 10)"},
			{"LOG(X)","Returns natural logarithm of X (base e)"},
			{"LOG10(X)","Returns logarithm of X (base 10)"},
			{"POW(X,Y)","Returns x to the power y"},
			{"SIN(X)","Returns sine of x in radians"},
			{"SIND(X)","Returns sine of x in degrees"},
			{"SQRT(X)","Returns square root of x"},
			{"TAN(X)","Returns tangent of x in radians"},
			{"TAND(X)","Returns tangent of x in degrees"}
		};
		// A group header only needs TITLE, since the group layout has a single text view.
		Map curGroupMap = new HashMap();
		curGroupMap.put("TITLE", "Mathematical Functions");
		List children = new ArrayList();
		// One map per function, keyed TITLE and SUBTITLE to match the keys the adapter reads
		// below.
		for (int j = 0; j < functions.length; j++) { 
			Map curChildMap = new HashMap();
			curChildMap.put("TITLE", functions[j][0]);
			curChildMap.put("SUBTITLE", functions[j][1]);
			children.add(curChildMap);
		}
		// Groups show in the order they are added here, which is also the group position the click
		// listener receives.
		groupData.add(curGroupMap);
		childData.add(children);

		String dateFunctions[][] = {
				{"DATE(YEAR,MONTH,DAY)","Returns timestamp that represents specified date"},
				{"DATETIME(YEAR,MONTH,DAY,HOUR,MINUTE,SECOND)","Returns timestamp that represents specified date and time"},
				{"DAY(TIMESTAMP)","Returns day relating to timestamp"},
				{"HOUR(TIMESTAMP)","Returns hour relating to timestamp"},
				{"MINUTE(TIMESTAMP)","Returns minute relating to timestamp"},
				{"MONTH(TIMESTAMP)","Returns month relating to timestamp"},
				{"NOW()","Returns timestamp for current date and time"},
				{"SECOND(TIMESTAMP)","Returns second relating to timestamp"},
				{"TIME(HOUR,MINUTE,SECOND)","Returns timestamp that represents specified time"},
				{"TODAY()","Returns timestamp representing today"},
				{"YEAR(TIMESTAMP)","Returns year relating to timestamp"}
		};
		Map curGroupMap2 = new HashMap();
		curGroupMap2.put("TITLE", "Date & Time Functions");
		List children2 = new ArrayList();
		for (int j = 0; j < dateFunctions.length; j++) { 
			Map curChildMap2 = new HashMap();
			curChildMap2.put("TITLE", dateFunctions[j][0]);
			curChildMap2.put("SUBTITLE", dateFunctions[j][1]);
			children2.add(curChildMap2);
		}
		groupData.add(curGroupMap2);
		childData.add(children2);

		String financialFunctions[][] = {
				{"FV(RATE,NP,PMT,PV,TYPE)","Calculates future value of investment"},
				{"RRI(P,PV,FV)","Calculates interest rate to change from pv to fv over p periods"}
		};
		Map curGroupMap3 = new HashMap();
		curGroupMap3.put("TITLE", "Financial Functions");
		List children3 = new ArrayList();
		for (int j = 0; j < financialFunctions.length; j++) { 
			Map curChildMap3 = new HashMap();
			curChildMap3.put("TITLE", financialFunctions[j][0]);
			curChildMap3.put("SUBTITLE", financialFunctions[j][1]);
			children3.add(curChildMap3);
		}
		groupData.add(curGroupMap3);
		childData.add(children3);

		String statisticalFunctions[][] = {
				{"AVERAGE({ value | cell | cellrange } ...)","Returns average value of values found within the specified arguments"},
				{"COUNT({value | cell | cellrange } ...)","Returns number of none empty cells found within the specified arguments"},
				{"COUNTBLANK({value | cell | cellrange } ...)","Returns number of empty cells found within the specified arguments"},
				{"MAX({value | cell | cellrange } ...)","Returns maximum value found within the specified arguments"},
				{"MIN({value | cell | cellrange } ...)","Returns minimum value found within the specified arguments"},
				{"SUM({value | cell | cellrange } ...)","Returns sum of values found within the specified arguments"}
		};
		Map curGroupMap4 = new HashMap();
		curGroupMap4.put("TITLE", "Statistical Functions");
		List children4 = new ArrayList();
		for (int j = 0; j < statisticalFunctions.length; j++) { 
			Map curChildMap4 = new HashMap();
			curChildMap4.put("TITLE", statisticalFunctions[j][0]);
			curChildMap4.put("SUBTITLE", statisticalFunctions[j][1]);
			children4.add(curChildMap4);
		}
		groupData.add(curGroupMap4);
		childData.add(children4);

		String textFunctions[][] = {
				{"CONCATENATE(string1, string2 [, string3 ...])","Concatenates two or more string values"},
				{"LEFT(string, numchars)","Returns new string containing numchars characters from the left of the specified string"},
				{"LEN(string)","Returns length of specified string"},
				{"RIGHT(string, numchars)","Returns new string containing numchars characters from the right of the specified string"}
		};
		Map curGroupMap5 = new HashMap();
		curGroupMap5.put("TITLE", "Text Functions");
		List children5 = new ArrayList();
		for (int j = 0; j < textFunctions.length; j++) { 
			Map curChildMap5 = new HashMap();
			curChildMap5.put("TITLE", textFunctions[j][0]);
			curChildMap5.put("SUBTITLE", textFunctions[j][1]);
			children5.add(curChildMap5);
		}
		groupData.add(curGroupMap5);
		childData.add(children5);

		String logicalFunctions[][] = {
				{"AND(value1 [, value2 ...])","Returns logical AND of the specified boolean values"},
				{"NOT(value)","Returns logical NOT of the specified boolean value"},
				{"OR(value1 [, value2 ...])","Returns logical OR of the specified boolean values"}
		};
		Map curGroupMap6 = new HashMap();
		curGroupMap6.put("TITLE", "Logical Functions");
		List children6 = new ArrayList();
		for (int j = 0; j < logicalFunctions.length; j++) { 
			Map curChildMap6 = new HashMap();
			curChildMap6.put("TITLE", logicalFunctions[j][0]);
			curChildMap6.put("SUBTITLE", logicalFunctions[j][1]);
			children6.add(curChildMap6);
		}
		groupData.add(curGroupMap6);
		childData.add(children6);

		String selectionFunctions[][] = {
				{"HLOOKUP(value,range,rowNumber)","Searches first row in range for value and then returns value from specified rowNumber"},
				{"IF(condition,trueValue,falseValue)","Returns trueValue if condition is true otherwise returns falseValue"},
				{"VLOOKUP(value,range,columnNumber)","Searches first column in range for value and then returns value from specified columnNumber"}
		};
		Map curGroupMap7 = new HashMap();
		curGroupMap7.put("TITLE", "Selection Functions");
		List children7 = new ArrayList();
		for (int j = 0; j < selectionFunctions.length; j++) { 
			Map curChildMap7 = new HashMap();
			curChildMap7.put("TITLE", selectionFunctions[j][0]);
			curChildMap7.put("SUBTITLE", selectionFunctions[j][1]);
			children7.add(curChildMap7);
		}
		groupData.add(curGroupMap7);
		childData.add(children7);

		// The adapter copies TITLE into text1 and SUBTITLE into text2 of the built-in two-line
		// child layout; the group layout shows only text1.
		final SimpleExpandableListAdapter expListAdapter =
			new SimpleExpandableListAdapter(
					context,
					groupData, // groupData describes the first-level entries
					android.R.layout.simple_expandable_list_item_1, // Layout for first-level entries
					new String[] {"TITLE", "SUBTITLE"}, // Key in the groupData maps to display
					new int[] {android.R.id.text1, android.R.id.text2}, // "TITLE" goes into text1, "SUBTITLE" into text2
					childData, // childData describes second-level entries
					android.R.layout.simple_expandable_list_item_2, // Layout for second-level entries
					new String[] {"TITLE", "SUBTITLE"}, // Keys in childData maps to display
					new int[] {android.R.id.text1, android.R.id.text2}
			              );

		// The list is created in code and used as the whole dialog body; the only button is
		// Cancel.
		final ExpandableListView elv = new ExpandableListView(context);
		elv.setAdapter(expListAdapter);
		elv.setOnChildClickListener(new FunctionChildClickListener(this, expListAdapter));

		builder.setView(elv);
		builder.setNegativeButton(android.R.string.cancel,
				new CancelClickListener(this)
		);

		// Only created here; the fx button's listener is what shows it.
		return builder.create();
	}

	/**
	 * Writes the editor's text into the edited cell, moves the selection one row down and hides
	 * the soft keyboard. Focus is dropped before the cell below is selected: selectCell reports
	 * the selection to onCellSelected, and while the editor still had focus that would insert the
	 * cell's name into the text instead of starting a new edit.
	 */
	final void commitEdit() {
		// Turning focusability off lets clearFocus really drop focus, so input.hasFocus() is false
		// during the selectCell call below.
		input.setFocusable(false);
		input.setFocusableInTouchMode(false);
		input.clearFocus();
		
		// Text that setCellText rejects with an exception is not lost: the exception's message is
		// written into the same cell.
		try {
			setCellText(editRow, editCol, input.getText().toString());
		} catch (Throwable t) {
			setCellText(editRow, editCol, t.getMessage());
		}
		// Clears the old selection on the sheet before the new one is made, so only one cell stays
		// marked. Example: finishing an edit of row 4 selects row 5, in the same column.
		sheet.clearSelection();
		sheetView.selectCell(editRow + 1, editCol);
		
		// Focusability comes back for the next edit. clearFocus is called again so the editor does
		// not take focus just because it can again.
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.clearFocus();

		final InputMethodManager imemgr = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
		// Closes the soft keyboard that the edit opened, using the editor's window token.
		imemgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
	
	/**
	 * Ends an edit in progress, one whose input has focus, by writing it to its cell, so every
	 * action works on the current data.
	 */
	void finishEditing() {
		if (input.hasFocus()) {
			commitEdit();
		}
	}

	/**
	 * The most recent activity created, or null before the first onCreate and after that activity
	 * is destroyed.
	 */
	public static SheetActivity getInstance() {
		return instance;
	}

	void refreshSelection() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int selectedRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int selectedCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
		}
	}

	void readSelectionBounds() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int selectedRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int selectedCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
		}
	}
	
	/**
	 * Opens a FileChooser in save mode rooted at the app's private files directory. The chosen
	 * file, the codec and the extension are handed to SaveFileCallback.
	 */
	void showSaveDialog(SheetFileCodec codec, String extension) {
		final FileChooser chooser = new FileChooser(this);
		if (chooser != null) {
			chooser.setCurrentDir(getFilesDir());
			chooser.setTitle("Save Spreadsheet");
			chooser.setSaveMode(true);
			chooser.show(new SaveFileCallback(this, codec, extension));
		}	
	}
	
	/**
	 * Loads in a LoadFileTask so the file is read off the UI thread; the task is given this
	 * activity, the file and the codec that reads it.
	 */
	void loadSheetFile(File file, SheetFileCodec codec) {
		Logger.debug(tag, "loadFile> " + file);	
		final LoadFileTask at = new LoadFileTask(this, file, codec);
		at.execute();
	}
	
	/**
	 * Reset the model.
	 */
	void resetModel() {
		// The model is absent when the Application is not a SheetModel, so nothing is reset then.
		if (model != null) {
			model.reset();
		}
	}
	
	/**
	 * Shared by the options menu and the context menu. Each known id runs its command and returns
	 * true; an unknown id returns false so the platform can go on handling the item.
	 */
	private boolean handleMenuItem(MenuItem item) {
		final Selection sel = sheetView.getSelection();
		
		final int itemId = item.getItemId();
		if (itemId == R.id.insert_rows) {
			insertRowsOrCells();
			return true;
		} else if (itemId == R.id.delete_rows) {
			deleteRowsOrCells();
			return true;
		} else if (itemId == R.id.set_row_height) {
			showRowHeightDialog();
			return true;
		} else if (itemId == R.id.insert_columns) {
			insertColumnsOrCells();
			return true;
		} else if (itemId == R.id.delete_columns) {
			deleteColumnsOrCells();
			return true;
		} else if (itemId == R.id.set_column_width) {
			showColumnWidthDialog();
			return true;
		} else if (itemId == R.id.format_cells) {
			showFormatCells();
			return true;
		} else if (itemId == R.id.insert_cells) {
			// The insert and delete dialogs inflate a layout whose view is passed to the OK
			// listener, which reads the user's choice from it.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.insert_cells);

			final View view = getLayoutInflater().inflate(R.layout.insert_cells, null);
			builder.setView(view);
			builder.setPositiveButton(android.R.string.ok, new InsertCellsListener(this, view));
			builder.setNegativeButton(android.R.string.cancel, new ShiftDialogCancelListener(this));
			builder.show();
			return true;
		} else if (itemId == R.id.delete_cells) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.delete_cells);

			final View view = getLayoutInflater().inflate(R.layout.delete_cells, null);
			builder.setView(view);
			builder.setPositiveButton(android.R.string.ok, new DeleteCellsListener(this, view));
			builder.setNegativeButton(android.R.string.cancel, new DeleteCellsCancelListener(this));
			builder.show();
			return true;
		} else if (itemId == R.id.cut_cells) {
			cutCells();
			return true;
		} else if (itemId == R.id.copy_cells) {
			copyCells();
			return true;
		} else if (itemId == R.id.paste_cells) {
			pasteCells();
			return true;
		} else if (itemId == R.id.settings) {
			openSettings();
			return true;
		} else if (itemId == R.id.help) {
			openHelp();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Flat, white image button with 10 pixels of padding on each side. setBackgroundResource(0)
	 * removes the platform's default button background before the white colour is set.
	 */
	private View createImageButton(int imageResId) {
		final ImageButton button = new ImageButton(this);
		if (button != null) {
			button.setImageResource(imageResId);
			button.setBackgroundResource(0);
			button.setBackgroundColor(Color.WHITE);
			button.setPadding(10, 10, 10, 10);
		}
		return button;
	}

	/**
	 * Same chooser as saving but in open mode. OpenFileCallback receives the chosen file.
	 */
	void openFile() {
		final FileChooser chooser = new FileChooser(this);
		if (chooser != null) {
			chooser.setCurrentDir(getFilesDir());
			chooser.setTitle("Open Spreadsheet");
			chooser.setSaveMode(false);
			chooser.show(new OpenFileCallback(this));
		}	
	}

	/**
	 * Lets the user pick the native format or CSV from a two-row list; row 0 is the native format
	 * and row 1 is CSV.
	 */
	void chooseSaveFormat() {
		final String options[] = {
				getString(R.string.save_as_droidsheet_file),
				getString(R.string.save_as_csv_file)
		};
		final ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_list_item_1, options);
		
		final AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(R.string.save_as);
		
		final ListView listView = new ListView(context);
		listView.setAdapter(aa);
		b.setView(listView);
		
		// The dialog is created before the click listener is attached so the listener can be given
		// the dialog and dismiss it after a pick.
		final Dialog dialog = b.create();
		listView.setOnItemClickListener(new ExportFormatClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Called for each selected cell. If the editor has focus, the cell's name is typed into the
	 * text at the caret or over the selected text, which builds a reference by tapping the sheet.
	 * Otherwise the tap starts editing the cell: its text is loaded and its position becomes the
	 * target of commitEdit. Nothing happens if the sheet has no format object for the cell.
	 */
	@Override
	public void onCellSelected(int row, int col) {
		final CellFormat format = sheet.getCellFormat(row, col);
		if (format != null) {
			format.setSelected(true);
			
			// Focus means an edit is already in progress, so the tap adds a reference instead of
			// switching cells.
			if (input.hasFocus()) {
				// The name is the sheet's column name followed by its row label, both taken from
				// the Sheet.
				final String selName = sheet.columnName(col) + sheet.rowLabel(row);
				final Editable ed = input.getText();

				final int selStart = input.getSelectionStart();
				final int selEnd = input.getSelectionEnd();
				
				// The selection ends can be in either order when the user drags backwards, so both
				// orders are handled and the lower index is always passed first to replace.
				if (selStart < selEnd) {
					ed.replace(selStart, selEnd, selName);
					input.setText(ed);
				} else if (selStart > selEnd) {
					ed.replace(selEnd, selStart, selName);
					input.setText(ed);
				} else {
					ed.insert(selStart, selName);
					input.setText(ed);
				}

				// The caret goes after the inserted name. Example: the text holds 5 characters,
				// the caret is at 5 and a 2-character name is inserted, so the caret moves to 7.
				final int at = Math.min(selStart, selEnd);
				if (selectInserted) {
					input.setSelection(at, at + selName.length());
				} else {
					input.setSelection(at + selName.length());
				}
			} else {
				// Makes the editor focusable again, since commitEdit or onCreate may have left it
				// unfocusable.
				input.setFocusable(true);
				input.setFocusableInTouchMode(true);
	
				// A cell without text gets an empty editor; otherwise the caret is put at the end
				// of the loaded text.
				final String text = format.getText();
				if (text != null) {
					input.setText(text);
					input.setSelection(text.length());
				} else {
					input.setText("");
				}
				// Remembered so commitEdit writes back to this cell even after the selection
				// moves.
				editRow = row;
				editCol = col;
			}
			// The editor is enabled once any cell with a format object has been selected.
			input.setEnabled(true);
		}
	}
	
	/**
	 * Public entry point for writing a cell; it passes the text straight to the Sheet.
	 */
	public void setCellText(int row, int col, String text) {
		sheet.setCellText(row, col, text);
	}
	
	/**
	 * postInvalidate asks the SheetView for a redraw, since undo and redo change cells without a
	 * tap on the view.
	 */
	void undo() {
		sheet.undo();
		sheetView.postInvalidate();
	}

	void redo() {
		sheet.redo();
		sheetView.postInvalidate();
	}

	/**
	 * Opens FormatCellsDialog preset from the top-left cell of the selection. When the dialog is
	 * dismissed, FormatDismissListener receives the range bounds and applies the result to the
	 * whole range.
	 */
	void showFormatCells() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int selectedRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int selectedCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();	
			
			// Only the top-left cell's border colours, locale and format pattern are shown; the
			// other cells in the range are not read.
			final CellFormat start = sheet.getCellFormat(selectedRow, selectedCol);
			
			final FormatCellsDialog dlg = new FormatCellsDialog(this, model);
			dlg.setTopColor(start.getTopBorderColor());
			dlg.setBottomColor(start.getBottomBorderColor());
			dlg.setLeftColor(start.getLeftBorderColor());
			dlg.setRightColor(start.getRightBorderColor());
			dlg.setLocale(start.getLocale());
			dlg.setFormat(start.getFormatPattern());
			
			// Changes are applied on dismiss, not on an OK button, so the listener gets the dialog
			// to read its final values.
			dlg.setOnDismissListener(new FormatDismissListener(this, dlg, selectedRow, selectedCol, endRow, endCol));
			dlg.show();
		}
	}
	
	/**
	 * Asks for a height and hands the typed text, with the selection's first and last row, to
	 * RowHeightOkListener. The field is prefilled with the first row's current height.
	 */
	void showRowHeightDialog() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int startRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.set_row_height);

			final EditText sizeInput = new EditText(this);
			sizeInput.setSingleLine(true);
			// The current size goes in as a decimal integer.
			sizeInput.setText(String.format("%d", sheet.getRowSize(startRow)));
			builder.setView(sizeInput);
			
			// The listener gets the EditText itself, so it reads whatever the user typed when OK
			// is pressed.
			builder.setPositiveButton(android.R.string.ok, new RowHeightOkListener(this, sizeInput, startRow, endRow));
			builder.setNegativeButton(android.R.string.cancel, new RowHeightCancelListener(this));
			
			builder.show();
		}
	}
	
	/**
	 * Same as showRowHeightDialog for column widths, prefilled from the first selected column.
	 */
	void showColumnWidthDialog() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int startCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.set_column_width);

			final EditText sizeInput = new EditText(this);
			sizeInput.setSingleLine(true);
			sizeInput.setText(String.format("%d", sheet.getColumnSize(startCol)));
			builder.setView(sizeInput);
			
			// Set up the buttons
			builder.setPositiveButton(android.R.string.ok, new ColumnWidthOkListener(this, sizeInput, startCol, endCol));
			builder.setNegativeButton(android.R.string.cancel, new ColumnWidthCancelListener(this));
			
			builder.show();
		}
	}
	
	/**
	 * Sets the text colour of every cell in the selection. It follows the pattern used by all
	 * formatting commands: snapshot the range, change the live cells, snapshot again, pass both
	 * snapshots to replaceCells, then notify listeners, mark the sheet modified and redraw. If
	 * copyCells returns null, the range is left unchanged.
	 */
	void applyFgColor(int color) {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			// The snapshot must be taken before any cell is changed, or before and after would
			// hold the same values.
			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						// Positions without a format object are skipped.
						if (curCell != null) {
							curCell.setFgColor(color);
						}
					}
				}
				
				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}

				// Marking the sheet modified makes confirmThenOpen ask before the changes can be
				// discarded.
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * Same steps as applyFgColor, applied to the background colour.
	 */
	void applyBgColor(int color) {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setBgColor(color);
						}
					}
				}
				
				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * A whole-row selection (every column) offers to insert rows. Any other sub-range offers to
	 * push the selected cells down. A selection that is neither gets no dialog.
	 */
	void insertRowsOrCells() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.selectsAllColumns()) {
	            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle("Insert Row(s)");

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to insert row(s)");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new InsertRowsListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new InsertCancelListener(this));
	            builder.show();
			} else if (selection.isSubRange()) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle(R.string.insert_cells);

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to move cell(s) down");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new MoveCellsDownListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new MoveCellsDownCancelListener(this));
	            builder.show();
			}
		}
	}
	
	/**
	 * Mirror of insertRowsOrCells for deleting: whole rows are deleted, and a sub-range is removed
	 * with the cells below moving up.
	 */
	void deleteRowsOrCells() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.selectsAllColumns()) {
	            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle("Delete Row(s)");

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to delete row(s)");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new DeleteRowsListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this));
	            builder.show();
			} else if (selection.isSubRange()) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle(R.string.delete_cells);

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to move cell(s) up");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new MoveCellsUpListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new MoveCellsUpCancelListener(this));
	            builder.show();
			}
		}
	}
	
	/**
	 * Column form of insertRowsOrCells: a selection spanning every row inserts columns, and a
	 * sub-range pushes its cells right.
	 */
	void insertColumnsOrCells() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.selectsAllRows()) {
	            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle("Insert Column(s)");

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to insert column(s)");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new InsertColumnsListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new InsertColumnsCancelListener(this));
	            builder.show();
			} else if (selection.isSubRange()) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle(R.string.insert_cells);

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to move cell(s) right");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new MoveCellsRightListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new MoveCellsRightCancelListener(this));
	            builder.show();
			}
		}
	}
	
	/**
	 * Column form of deleteRowsOrCells: whole columns are deleted, and a sub-range is removed with
	 * the cells to the right moving left.
	 */
	void deleteColumnsOrCells() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.selectsAllRows()) {
	            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

	            builder.setTitle("Delete Column(s)");
	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to delete column(s)");
	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new DeleteColumnsListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new DeleteColumnsCancelListener(this));
	            builder.show();
			} else if (selection.isSubRange()) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle(R.string.delete_cells);

	            final TextView txtInfo = new TextView(this);
	            txtInfo.setText("Press " + getString(android.R.string.ok) + " to move cell(s) left");

	            builder.setView(txtInfo);
	            builder.setPositiveButton(android.R.string.ok, new MoveCellsLeftListener(this, selection));
	            builder.setNegativeButton(android.R.string.cancel, new MoveCellsLeftCancelListener(this));
	            builder.show();
			}
		}
	}
	
	/**
	 * Inserts blank cells over the selection by pushing the cells below it down.
	 */
	void shiftCellsDown() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			// insertCellsDown returns false when the shifted cells would not fit on the sheet; the
			// user is then told there is no room.
			if (!sheet.insertCellsDown(selection.getMinRow(), selection.getMinColumn(), selection.getMaxRow(), selection.getMaxColumn())) {
				showDialog(NO_SPACE_DIALOG);
			}
			// The selection is cleared whether or not the insert succeeded.
			sheet.clearSelection();
		}
	}

	/**
	 * Right-shifting form of shiftCellsDown, with the same no-room dialog when insertCellsRight
	 * returns false.
	 */
	void shiftCellsRight() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (!sheet.insertCellsRight(selection.getMinRow(), selection.getMinColumn(), selection.getMaxRow(), selection.getMaxColumn())) {
				showDialog(NO_SPACE_DIALOG);
			}
			sheet.clearSelection();
		}
	}

	/**
	 * Removes the selected cells and pulls the cells below up. Unlike the insert forms, its result
	 * is not checked.
	 */
	void shiftCellsUp() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			sheet.deleteCellsUp(selection.getMinRow(), selection.getMinColumn(), selection.getMaxRow(), selection.getMaxColumn());
			sheet.clearSelection();
		}
	}

	/**
	 * Removes the selected cells and pulls the cells to their right left.
	 */
	void shiftCellsLeft() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			sheet.deleteCellsLeft(selection.getMinRow(), selection.getMinColumn(), selection.getMaxRow(), selection.getMaxColumn());
			sheet.clearSelection();
		}
	}

	public SheetModel getModel() {
		return model;
	}

	/**
	 * Passes the factors straight to the SheetView; the value saved in preferences is not updated.
	 */
	void setZoom(float zoomX, float zoomY) {
		sheetView.setZoom(zoomX, zoomY);
	}
	
	/**
	 * Sets the font size of every cell in the selection, with the same snapshot and replaceCells
	 * steps as applyFgColor.
	 */
	void applyFontSize(float size) {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setFontSize(size);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}

				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}
	
	/**
	 * Sets the typeface of every cell in the selection, with the same snapshot and replaceCells
	 * steps as applyFgColor.
	 */
	void applyFontFamily(FontFamily family) {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setTypeface(family);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}

				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}
	
	/**
	 * Turns bold off across the whole selection if any cell in it is bold, and otherwise turns it
	 * on for every cell. Example: three cells with one bold all become non-bold; press again and
	 * all three become bold.
	 */
	void toggleBold() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			boolean anyBold = false;

			for (int row = beginRow; row <= endRow; row++) {
				for (int col = beginCol; col <= endCol; col++) {
					final CellFormat curCell = sheet.getCellFormat(row, col);
					if ((curCell != null) && curCell.isBold()) {
						anyBold = true;
						// break leaves only the inner column loop; the outer loop goes on, but the
						// flag stays true once set.
						break;
					}
				}
			}
			// The same value is written to every cell, so a mixed selection ends up uniform.
			final boolean isBold = !anyBold;
			
			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setBold(isBold);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * Italic counterpart of toggleBold: italic is removed everywhere if any cell is italic, and
	 * otherwise set everywhere.
	 */
	void toggleItalic() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();

			boolean anyItalic = false;

			for (int row = beginRow; row <= endRow; row++) {
				for (int col = beginCol; col <= endCol; col++) {
					final CellFormat curCell = sheet.getCellFormat(row, col);
					if ((curCell != null) && curCell.isItalic()) {
						anyItalic = true;
						break;
					}
				}
			}
			final boolean isItalic = !anyItalic;

			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setItalic(isItalic);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * Underline counterpart of toggleBold, with the same any-then-all rule.
	 */
	void toggleUnderline() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();

			boolean anyUnderlined = false;

			for (int row = beginRow; row <= endRow; row++) {
				for (int col = beginCol; col <= endCol; col++) {
					final CellFormat curCell = sheet.getCellFormat(row, col);
					if ((curCell != null) && curCell.isUnderlined()) {
						anyUnderlined = true;
						break;
					}
				}
			}
			final boolean isUnderlined = !anyUnderlined;

			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setUnderlined(isUnderlined);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * Left-aligns every cell in the selection, with the same snapshot and replaceCells steps as
	 * applyFgColor.
	 */
	void alignLeft() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();

			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setJustify(Justify.LeftJustify);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}
	
	/**
	 * Centres every cell in the selection with the same steps.
	 */
	void alignCenter() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();

			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setJustify(Justify.CenterJustify);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}
	
	/**
	 * Right-aligns every cell in the selection with the same steps.
	 */
	void alignRight() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();

			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				for (int row = beginRow; row <= endRow; row++) {
					for (int col = beginCol; col <= endCol; col++) {
						final CellFormat curCell = sheet.getCellFormat(row, col);
						if (curCell != null) {
							curCell.setJustify(Justify.RightJustify);
						}
					}
				}

				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}
	
	/**
	 * Both sort commands use sortRows, which differ only in the direction flag.
	 */
	void sortAscending() {
		sortRows(true);
	}

	void sortDescending() {
		sortRows(false);
	}

	/**
	 * Orders the rows of the selection by the values in its first column, as one undo step:
	 * numbers first, then text, then empty cells, which stay last in both directions.
	 */
	private void sortRows(final boolean ascending) {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();

			final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
			if (before != null) {
				// The live cells of each row are moved as a whole to their new row.
				final CellFormat[][] cells = sheet.getCells();
				// Each entry is a new array over the selection's columns of one row, holding the
				// live cell objects, so a row keeps its cells together while the entries are
				// reordered.
				final CellFormat[][] rows = new CellFormat[endRow - beginRow + 1][];
				for (int row = beginRow; row <= endRow; row++) {
					rows[row - beginRow] = Arrays.copyOfRange(cells[row], beginCol, endCol + 1);
				}
				// Arrays.sort on objects is stable, so rows with equal keys keep their original
				// order.
				Arrays.sort(rows, new Comparator<CellFormat[]>() {
					@Override
					public int compare(CellFormat[] a, CellFormat[] b) {
						final CellValue x = sortValue(a[0]);
						final CellValue y = sortValue(b[0]);
						// The kind rank is compared before the direction is applied, so empty
						// cells stay last even in a descending sort. Example: first-column values
						// 3, "b", empty, 1 sort ascending to 1, 3, "b", empty and descending to 3,
						// 1, "b", empty.
						final int rank = sortRank(x) - sortRank(y);
						// Equal ranks with x null means both keys are empty, so the rows count as
						// equal.
						if (rank != 0 || x == null) {
							return rank;
						}
						// Numbers compare by value. Text uses String.compareTo, which orders by
						// character code, so "B" sorts before "a".
						final int order = x.isNumber() ? Double.compare(x.asDouble(), y.asDouble()) : x.asString().compareTo(y.asString());
						return ascending ? order : -order;
					}
				});
				for (int row = beginRow; row <= endRow; row++) {
					// Writes the reordered cell objects back into the sheet's live array, row by
					// row, over the selected columns only.
					System.arraycopy(rows[row - beginRow], 0, cells[row], beginCol, endCol - beginCol + 1);
				}

				// The after snapshot is taken from the reordered cells and passed to replaceCells
				// with the snapshot taken before the sort.
				final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (after != null) {
					sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
				}
				sheet.notifyListeners();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * The value a row is sorted by; an empty cell, or one whose value fails, gives null.
	 */
	private static CellValue sortValue(CellFormat cell) {
		// The catch also covers a null cell, whose NullPointerException is a RuntimeException, so
		// a missing cell sorts like an empty one.
		try {
			final CellValue value = cell.getValue();
			return (value == null || value instanceof EmptyValue) ? null : value;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Rank 0 for numbers, 1 for any other value, 2 for empty; lower ranks come first.
	 */
	private static int sortRank(CellValue value) {
		return value == null ? 2 : (value.isNumber() ? 0 : 1);
	}

	/**
	 * Copies the selection to the clipboard and then clears the same range, so the cleared cells
	 * can be pasted back.
	 */
	void cutCells() {
		copyCells();
		
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			// Only the selected range is cleared. The clipboard holds copies, so clearing does not
			// change it.
			sheet.clearCells(beginRow, beginCol, endRow, endCol);
		}
	}
	
	/**
	 * Replaces the clipboard with copies of every cell in the selection and records the range's
	 * top-left position for shifting references on paste.
	 */
	void copyCells() {
		final Selection selection = sheetView.getSelection();
		if (selection != null) {
			final int beginRow = selection.getMinRow();
			final int endRow = selection.getMaxRow();
			final int beginCol = selection.getMinColumn();
			final int endCol = selection.getMaxColumn();
			
			// Dimensions of the selection. Example: rows 2 to 4 and columns 1 to 2 give a 3 by 2
			// array.
			final int sizes[] = new int[2];
			sizes[0] = endRow - beginRow + 1;
			sizes[1] = endCol - beginCol + 1;
			
			// Array.newInstance with a two-element size array creates a rectangular
			// CellFormat[rows][cols].
			clipboard = (CellFormat[][]) Array.newInstance(CellFormat.class, sizes);
			clipRow = beginRow;
			clipCol = beginCol;
			
			// iterate over selection
			for (int row = 0; row < sizes[0]; row++) {
				for (int col = 0; col < sizes[1]; col++) {
					final CellFormat curCell = sheet.getCellFormat(beginRow + row, beginCol + col);
					// copy() is stored rather than the live cell, so later edits to the sheet do
					// not change what gets pasted.
					clipboard[row][col] = curCell.copy();
				}
			}
		}
	}

	/**
	 * Pastes the clipboard at the selection. A selection smaller than the clipboard is grown to
	 * the clipboard's size; a larger one is filled by repeating the clipboard. If the target would
	 * run past the sheet's last row or column, nothing is pasted and the no-room dialog is shown.
	 * Formatting is copied field by field, and formula text is rendered with its relative
	 * references shifted to the target cell.
	 */
	void pasteCells() {
		final Selection selection = sheetView.getSelection();
		if ((selection != null) && (clipboard != null)) {
			final int selStartRow = selection.getMinRow();
			final int selEndRow = selection.getMaxRow();
			final int selStartCol = selection.getMinColumn();
			final int selEndCol = selection.getMaxColumn();
			
			final int maxRows = sheet.getRowCount();
			final int maxCols = sheet.getColumnCount();

			final int selRows = selEndRow - selStartRow + 1;
			final int selCols = selEndCol - selStartCol + 1;
			
			// Row distance from the copied range to the first target row, added to relative row
			// references. Example: cells copied from row 0 and pasted at row 4 give an offset of
			// 4.
			int roffs = selStartRow - clipRow;
			final int offs = selStartCol - clipCol;
			
			// The clipboard is rectangular, so the length of its first row gives its column count.
			int clipRows = clipboard.length;
			int clipCols = clipboard[0].length;
			
			int beginRow = selStartRow;
			int endRow = selEndRow;
			int beginCol = selStartCol;
			int endCol = selEndCol;
			
			// Example: a 2 by 2 clipboard pasted at a single cell in row 4, column 2 covers rows 4
			// to 5 and columns 2 to 3.
			if (selRows < clipRows) {
				endRow = beginRow + clipRows - 1;
			}
			if (selCols < clipCols) {
				endCol = beginCol + clipCols - 1;
			}
			
			// Both end values are zero-based indexes, so they must be less than the row and column
			// counts.
			if ((endRow < maxRows) && (endCol < maxCols)) {
				final CellFormat[][] before = sheet.copyCells(beginRow, beginCol, endRow, endCol);
				if (before != null) {
					// These locals shadow the fields of the same name and walk through the
					// clipboard; the fields still hold the copied range's origin, which is why
					// this.clipCol is used just below.
					int clipRow = 0;
					int clipCol = 0;
					
					for (int row = beginRow; row <= endRow; row++) {
						// The column offset is reset at the start of each target row, because the
						// column walk restarts at the first clipboard column.
						int coffs = selStartCol - this.clipCol;
						// each row starts again at the first clipboard column
						clipCol = 0;

						for (int col = beginCol; col <= endCol; col++) {
							// The clipboard indexes wrap independently of the target loop, which
							// makes a larger selection repeat the clipboard. Example: a 2-row
							// clipboard over 5 target rows uses clipboard rows 0, 1, 0, 1, 0.
							final CellFormat source = clipboard[clipRow][clipCol];
							final CellFormat dest = sheet.getCellFormat(row, col);

							// Every format field is copied onto the existing destination cell
							// object; the clipboard cell is not put into the sheet.
							dest.setJustify(source.getJustify());
							dest.setTypeface(source.getTypeface());
							dest.setBgColor(source.getBgColor());
							dest.setFgColor(source.getFgColor());
							dest.setBold(source.isBold());
							dest.setItalic(source.isItalic());
							dest.setUnderlined(source.isUnderlined());
							dest.setTopBorderColor(source.getTopBorderColor());
							dest.setBottomBorderColor(source.getBottomBorderColor());
							dest.setLeftBorderColor(source.getLeftBorderColor());
							dest.setRightBorderColor(source.getRightBorderColor());
							dest.setLocale(source.getLocale());
							dest.setFontSize(source.getFontSize());
							dest.setFormatPattern(source.getFormatPattern());
							dest.setFormulaMode(source.isFormulaMode());
							
							// shift relative references so the text is read as seen from the target cell
							final Vector attachments = source.getAttachments();
							// Relative parts of each reference are moved by the current offsets so
							// that getText renders them as seen from the destination. Absolute
							// rows or columns are left unchanged. Example: a reference to row 3
							// copied from row 0 and pasted to row 6 reads as row 9.
							if ((attachments != null) && (attachments.size() > 0)) {
								for (int k = attachments.size() - 1; k >= 0; k--) {
									final CellAddress addr = (CellAddress) attachments.get(k);
									final int refRow = addr.getRow();
									final int refCol = addr.getColumn();
									final boolean absRow = addr.isRowAbsolute();
									final boolean absCol = addr.isColumnAbsolute();
									
									if (!absRow) {
										addr.setRow(refRow + roffs);
									}
									if (!absCol) {
										addr.setColumn(refCol + coffs);
									}
								}
							}
							
							// The text is read while the references are shifted; this is the only
							// reason for the temporary change.
							final String txt = source.getText();
							
							// restore the clipboard cell's references
							if ((attachments != null) && (attachments.size() > 0)) {
								for (int k = attachments.size() - 1; k >= 0; k--) {
									final CellAddress addr = (CellAddress) attachments.get(k);
									final int refRow = addr.getRow();
									final int refCol = addr.getColumn();
									final boolean absRow = addr.isRowAbsolute();
									final boolean absCol = addr.isColumnAbsolute();
									
									if (!absRow) {
										addr.setRow(refRow - roffs);
									}
									if (!absCol) {
										addr.setColumn(refCol - coffs);
									}
								}
							}
							
							// Shifting back before this call leaves the clipboard cell as it was,
							// so the next paste starts from the original references.
							dest.setFormulaText(txt);
							
							// When the columns wrap to the clipboard's first column, the next tile
							// starts clipCols further right, so the column offset grows by that
							// much.
							clipCol++;
							if (clipCol == clipCols) {
								coffs += clipCols;
								clipCol = 0;
							}
						}
						// When the rows wrap, the next tile starts clipRows lower, so the row
						// offset grows by clipRows. Example: clipboard rows 0 to 1 pasted from row
						// 4 use offset 4 for rows 4 to 5 and offset 6 for rows 6 to 7.
						clipRow++;
						if (clipRow == clipRows) {
							roffs += clipRows;
							clipRow = 0;
						}
					}
					// The before and after snapshots cover the whole target range, including any
					// part grown beyond the selection.
					final CellFormat[][] after = sheet.copyCells(beginRow, beginCol, endRow, endCol);
					if (after != null) {
						sheet.replaceCells(beginRow, beginCol, endRow, endCol, before, after);
					}
					sheet.notifyListeners();
					sheet.setModified(true);
				}
			} else {
				// dialog failure - not enough room on sheet to insert clipboard
				showDialog(NO_SPACE_DIALOG);
			}
		}
	}
	
	/**
	 * Starts the settings screen supplied by the CalculatorHost; without one, nothing happens.
	 */
	void openSettings() {
		if (settingsActivity != null) {
			final Intent i = new Intent(this, settingsActivity);
			startActivity(i);
		}
	}
	
	void openHelp() {
		if (helpActivity != null) {
			final Intent i = new Intent(this, helpActivity);
			startActivity(i);
		}		
	}
	
	/**
	 * Before opening another file, asks whether to discard unsaved changes. ConfirmClickListener
	 * goes on to the open, and cancelling keeps the current sheet.
	 */
	void confirmThenOpen() {
		if (sheet.isModified()) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Spreadsheet Modified");
			
			alert.setPositiveButton("Discard Changes", new ConfirmClickListener(this));
			alert.setNegativeButton(android.R.string.cancel, new DiscardCancelListener(this));
			
			alert.show();
		} else {
			openFile();
		}		
	}
	
	void saveToFile(File saveFile, SheetFileCodec codec, boolean saveAs) {
		// A save-as is written on the calling thread and clears the modified flag only when the
		// codec reports success. Other saves run through SaveFileTask; only a .dsx save becomes the
		// current file, so Save after a CSV export still writes the document.
		if (saveAs) { // Synchronous	
			// In the synchronous branch, a null file writes nothing.
			if (saveFile != null) {
				boolean result = codec.saveSheet(saveFile, sheet);
				// A failed write leaves the sheet marked modified, so confirmThenOpen will still
				// warn before the changes are lost.
				if (result) {
					sheet.setModified(false);
					Logger.info(tag, "saveTo> true");
				}
			}
		} else {
			if (codec instanceof SheetFileStore) {
				currentFile = saveFile;
			}
			final SaveFileTask at = new SaveFileTask(this, saveFile, codec);
			at.execute();
		}
	}

	/**
	 * Saves to the current file in the native format, giving it a .dsx name first if needed; with
	 * no current file it asks for a format instead.
	 */
	void saveDocument(boolean saveAs) {
		Logger.debug(tag, "saveFile> " + currentFile);
		
		// The backup flag comes from the model, so backUp is told whether auto backup is on.
		if (currentFile != null) {
			// The file is backed up, when auto backup is set, before its name may be
			// changed below.
			com.evvelix.filemanager.FileBackup.backUp(currentFile, model.isAutoBackup());
			
			final String fileName = currentFile.getName();

			// Example: a current file named data.csv becomes data.csv.dsx in the same directory,
			// so a CSV that was opened is not overwritten in the native format.
			if (!fileName.endsWith(".dsx"))
			{
				final String path = currentFile.getParent();
				if (path != null) {
					// The path is rebuilt from the parent directory and the platform separator.
					final String newFile = path + File.separatorChar + fileName + ".dsx";
					if (newFile != null) {
						currentFile = new File(newFile);
					}
				}
			}
			
			// The native store is used here whatever format the file was loaded from.
			if (fileStore != null) {
				saveToFile(currentFile, fileStore, saveAs);
			}
		} else {
			// Only a null current file reaches this; the save then goes through the format list.
			chooseSaveFormat();
		}
	}

	/**
	 * Builds a managed dialog for one of the three ids; the platform caches it and shows it again
	 * for the same id. Both progress dialogs are indeterminate and can't be cancelled by the user.
	 * An unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
			case LOADING_DIALOG: {
				dialog = new ProgressDialog(this);
				((ProgressDialog)dialog).setMessage(getString(R.string.please_wait_loading));
				((ProgressDialog)dialog).setIndeterminate(true);
				((ProgressDialog)dialog).setCancelable(false);
				break;
			}
			case SAVING_DIALOG: {
				dialog = new ProgressDialog(this);
				((ProgressDialog)dialog).setMessage(getString(R.string.please_wait_saving));
				((ProgressDialog)dialog).setIndeterminate(true);
				((ProgressDialog)dialog).setCancelable(false);
				break;
			}
			// Shown by shiftCellsDown, shiftCellsRight and pasteCells when the change would run
			// past the edge of the sheet; OK is handled by NoSpaceOkListener.
			case NO_SPACE_DIALOG: {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.not_enough_space_to_insert_here);

				final TextView txtInfo = new TextView(this);
				txtInfo.setText(getString(R.string.not_enough_space_to_insert_here));

				builder.setView(txtInfo);
				builder.setPositiveButton(android.R.string.ok, new NoSpaceOkListener(this));

				dialog = builder.create();
				break;
			}
		}
		return (dialog);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	// UI lifecycle
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.debug(tag, "onCreate");
		
		// The static instance is the most recently created activity until it is destroyed.
		instance = this;
		// Set before any dialog or adapter is built, since those use context.
		context = this;

		resources = getResources();
		preferences = PreferenceStore.getPreferences(this);
		final Application app = getApplication();
		if (app != null) {
			// A CalculatorHost application provides the settings and help screens; any other
			// application leaves them null, which hides their menu items.
			if (app instanceof CalculatorHost) {
				final CalculatorHost host = (CalculatorHost) app;
				settingsActivity = host.getSettingsActivity(this);
				helpActivity = host.getHelpActivity(this);
			}
			// model is used below without a null check, so this activity relies on its Application
			// implementing SheetModel.
			if (app instanceof SheetModel) {
				model = (SheetModel) app;
			}
		}
		
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		
		// Built once here and shown later by the fx button's listener.
		functionsDialog = createFunctionsDialog();
		
		inputRow = new LinearLayout(this);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);

        fxButton = createImageButton(R.drawable.fx);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		fxButton.setLayoutParams(layoutParams);
	    // Children of inputRow appear left to right in the order they are added: fx button,
	    // editor, confirm, delete.
	    inputRow.addView(fxButton);
		fxButton.setOnClickListener(new FunctionsClickListener(this));
	    
	    input = new EditText(this);
		// Plain text without suggestions, so the keyboard does not rewrite cell references as
		// words.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		input.setMaxLines(1);
		// The editor starts unfocusable; onCellSelected makes it editable once a cell is tapped.
		input.setFocusable(false);
		input.setFocusableInTouchMode(false);
		input.clearFocus();
		
		input.setOnEditorActionListener(new EditorActionListener(this));

		// Weight 1 against the buttons' weight 0 gives the editor all the width left in the row.
		final LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		input.setLayoutParams(inputLayoutParams);
		inputRow.addView(input);
		root.addView(inputRow);
		
		confirmButton = createImageButton(R.drawable.confirm);
		final LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		confirmButton.setLayoutParams(confirmLayoutParams);
	    inputRow.addView(confirmButton);
		// The confirm button's listener gets this activity so it can act on the sheet.
		confirmButton.setOnClickListener(new RefreshSheetListener(this));

		deleteButton = createImageButton(R.drawable.delete);
		final LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		deleteButton.setLayoutParams(deleteLayoutParams);
	    inputRow.addView(deleteButton);
		// The clear button empties the editor through ClearInputListener.
		deleteButton.setOnClickListener(new ClearInputListener(this));

		// Defaults are read from the model for both a new Sheet and the SheetView.
		final int columnWidth = model.getDefaultColumnWidth();
		final int rowHeight = model.getDefaultRowHeight();
		final float textSize = model.getDefaultFontSize();
		
		// reuse the sheet the model already holds
		sheet = model.getSheet();
		// A sheet already held by the model is reused, so recreating the activity keeps the open
		// document and its edits.
		if (sheet == null) { // create a new sheet
			final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final DisplayMetrics metrics = new DisplayMetrics();
			final Display display = windowManager.getDefaultDisplay();
			display.getMetrics(metrics);

			final int rows = model.getMaxRows();
			final int columns = model.getMaxColumns();
			final Locale locale = model.getLocale();

			// Size limits and locale come from the model; the new sheet is stored back in the
			// model so later activities reuse it.
			sheet = new Sheet(rows, columns, columnWidth, rowHeight, locale);
			model.setSheet(sheet);
		}

		// The view is created after the sheet exists, since it is bound to that sheet.
		sheetView = new SheetView(this, sheet, columnWidth, rowHeight, textSize);
		
        // Stored zoom factor, 1 when none has been saved.
        zoom = preferences.getFloat("com.evvelix.procalc.sheet.zoom", 1f);
		sheetView.setZoom(zoom, zoom);

		sheetView.addSelectionListener(this);
		root.addView(sheetView);

		setContentView(root);
		// Long-pressing the sheet opens the context menu built in onCreateContextMenu.
		registerForContextMenu(sheetView);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.spreadsheet, menu);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return handleMenuItem(item);
	}

	/**
	 * Shows and enables each item only when it applies to the current selection; every id looked
	 * up here must exist in the spreadsheet menu resource. Cut and copy need any selection, paste
	 * also needs a filled clipboard, and settings and help need their activity class.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		boolean hasSelection = false;
		boolean canInsertRows = false;
		boolean canDeleteRows = false;
		boolean canInsertColumns = false;
		boolean canDeleteColumns = false;
		boolean canInsertCells = false;
		boolean canDeleteCells = false;
		boolean canSetRowHeight = false;
		boolean canSetColumnWidth = false;
		boolean canCut = false;
		boolean canCopy = false;
		boolean canPaste = false;
		
		final Selection sel = sheetView.getSelection();
		if (sel != null) {
			hasSelection = true;
			
			// Whole rows are selected. Rows can be inserted or deleted unless every row is
			// selected too; row height can be set either way.
			if (sel.selectsAllColumns()) {
				if (!sel.selectsAllRows()) {
					canInsertRows = true;
					canDeleteRows = true;
				}
				canSetRowHeight = true;
			}

			// Column form of the rule above: selecting the whole sheet allows setting widths but
			// not inserting or deleting columns.
			if (sel.selectsAllRows()) {
				if (!sel.selectsAllColumns()) {
					canInsertColumns = true;
					canDeleteColumns = true;
				}
				canSetColumnWidth = true;
			}

			// The shift commands need a range that is neither whole rows nor whole columns.
			if (sel.isSubRange()) {
				canInsertCells = true;
				canDeleteCells = true;
			}
			
			if (clipboard != null) {
				canPaste = true;
			}
			
			canCut = true;
			canCopy = true;
		}
		
		final MenuItem formatCells = menu.findItem(R.id.format_cells);
		formatCells.setEnabled(hasSelection);
		formatCells.setVisible(hasSelection);

		final MenuItem insertRows = menu.findItem(R.id.insert_rows);
		insertRows.setEnabled(canInsertRows);
		insertRows.setVisible(canInsertRows);

		final MenuItem deleteRows = menu.findItem(R.id.delete_rows);
		deleteRows.setEnabled(canDeleteRows);
		deleteRows.setVisible(canDeleteRows);

		final MenuItem setRowHeight = menu.findItem(R.id.set_row_height);
		setRowHeight.setEnabled(canSetRowHeight);
		setRowHeight.setVisible(canSetRowHeight);

		final MenuItem insertColumns = menu.findItem(R.id.insert_columns);
		insertColumns.setEnabled(canInsertColumns);
		insertColumns.setVisible(canInsertColumns);

		final MenuItem deleteColumns = menu.findItem(R.id.delete_columns);
		deleteColumns.setEnabled(canDeleteColumns);
		deleteColumns.setVisible(canDeleteColumns);

		final MenuItem setColumnWidth = menu.findItem(R.id.set_column_width);
		setColumnWidth.setEnabled(canSetColumnWidth);
		setColumnWidth.setVisible(canSetColumnWidth);

		final MenuItem insertCells = menu.findItem(R.id.insert_cells);
		insertCells.setEnabled(canInsertCells);
		insertCells.setVisible(canInsertCells);

		final MenuItem deleteCells = menu.findItem(R.id.delete_cells);
		deleteCells.setEnabled(canDeleteCells);
		deleteCells.setVisible(canDeleteCells);

		final MenuItem cutCells = menu.findItem(R.id.cut_cells);
		cutCells.setEnabled(canCut);
		cutCells.setVisible(canCut);

		final MenuItem copyCells = menu.findItem(R.id.copy_cells);
		copyCells.setEnabled(canCopy);
		copyCells.setVisible(canCopy);

		final MenuItem pasteCells = menu.findItem(R.id.paste_cells);
		pasteCells.setEnabled(canPaste);
		pasteCells.setVisible(canPaste);
		
		// Edit and run are hidden in every case on this screen.
		final MenuItem edit = menu.findItem(R.id.edit);
		edit.setEnabled(false);
		edit.setVisible(false);
		
		final MenuItem run = menu.findItem(R.id.run);
		run.setEnabled(false);
		run.setVisible(false);

		final MenuItem settings = menu.findItem(R.id.settings);
		settings.setEnabled(settingsActivity != null);
		settings.setVisible(settingsActivity != null);

		final MenuItem help = menu.findItem(R.id.help);
		help.setEnabled(helpActivity != null);
		help.setVisible(helpActivity != null);

		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// The same items as the options menu, shown by the same rules.
		getMenuInflater().inflate(R.menu.spreadsheet, menu);
		// The same visibility rules are applied to the context menu; the boolean result is not
		// needed here.
		onPrepareOptionsMenu(menu);
	}

	/**
	 * Context menu picks go through the same handler as the options menu.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Logger.debug(tag, String.format("onContextItemSelected> title=%s, id=%d", item.getTitle(), item.getItemId()));
		return handleMenuItem(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		Logger.debug(tag, "onStart");
		
		// Clearing first stops the codecs being listed twice when the activity is started again
		// after being stopped.
		fileFormats.clear();
		fileFormats.add(fileStore);
		fileFormats.add(csvFormat);

		Logger.debug(tag, "onStart> Checkpoint 1");
		Logger.debug(tag, "onStart> Checkpoint 2");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Logger.debug(tag, "onRestart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.info(tag, "onResume");
		
		// A new toolbar is built on each resume and added at index 0, above the input row; onPause
		// removes it, so only one is ever attached.
		toolbar = new FormatToolbar(this);
		root.addView(toolbar, 0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.info(tag, "onPause");

		// Removing and dropping the toolbar here pairs with the add in onResume.
		if ((root != null) && (toolbar != null)) {
			root.removeView(toolbar);
			toolbar = null;
		}
		
		// For a read-only sheet, saveDocument runs with saveAs set, so when a current file exists
		// the write happens on this thread before the pause completes.
		if (sheet.isReadOnly()) {
			saveDocument(true);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.debug(tag, "onStop");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(tag, "onDestroy");
		// Clears the static only if it still points to this activity, so a newer activity that
		// already replaced it keeps its entry.
		if (instance == this) {
			instance = null;
		}
	}
}
