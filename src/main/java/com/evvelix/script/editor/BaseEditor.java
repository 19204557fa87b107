package com.evvelix.script.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.evvelix.compiler.CompileError;
import com.evvelix.compiler.CompileException;
import com.evvelix.compiler.ExecutionException;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.script.Interpreter;
import com.visualisationsystems.procalc.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Edits the text of a program with the syntax of the language coloured, an undo history and the
 * errors of the last compilation.
 */
public abstract class BaseEditor extends Fragment implements TextWatcher {
	// the words coloured as keywords
	private static final List<String> KEYWORDS = Arrays.asList("FUNCTION", "END", "AS", "DIM", "CALL", "IF", "THEN",
			"ELSE", "FOR", "TO", "STEP", "NEXT", "WHILE", "WEND", "AND", "OR", "NOT", "TRUE", "FALSE", "BOOLEAN", "BYTE",
			"SHORT", "INTEGER", "LONG", "FLOAT", "DOUBLE", "STRING", "VARIANT");

	/** The activity the editor is attached to. */
	public Activity activity;

	// the view, null while there is none, and the text it shows when it is created
	private EditText editText;
	/**
	 * Starts empty, so a view created before any setText shows no text.
	 */
	private String text = "";

	// true if the text was changed since the last setText
	private boolean modified;

	// the errors of the last compilation and the one shown
	private Vector<CompileError> errors = new Vector<CompileError>();
	/**
	 * Only meaningful while errors is not empty; compile and setText reset it to 0.
	 */
	private int errorIndex;

	// the changes that can be undone and redone; the text a change removes; true while undo or
	// redo changes the text
	private final Vector<TextChange> undoList = new Vector<TextChange>();
	private final Vector<TextChange> redoList = new Vector<TextChange>();
	/**
	 * Filled by beforeTextChanged and read by the onTextChanged call that follows it.
	 */
	private String removed;
	/**
	 * Keeps undo and redo from recording their own edits, which would clear the redo list.
	 */
	private boolean replaying;

	// text size in sp, and the colours
	private float textSize = 14;
	private int backgroundColor = Color.WHITE;
	private int textColor = Color.BLACK;
	private int commentColor = Color.BLACK;
	private int stringColor = Color.BLACK;
	private int keywordColor = Color.BLACK;

	/** The layout of the editor, whose root is the text view, or -1 to build the view in code. */
	public abstract int getResourceId();

	/** Creates the interpreter that compiles the program. */
	public abstract Interpreter createInterpreter(InputStream in);

	/** Runs a function of the program. */
	public abstract void executeFunction(String functionName);

	/** Called when the program compiled without errors. */
	public abstract void onCompiled(FunctionTable functionTable);

	public abstract boolean canExecute();
	public abstract boolean canSave();
	public abstract boolean canLoad();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A layout id of -1 means no layout, so the view is built here.
		if (getResourceId() == -1) {
			// a multi-line, monospace text that does not wrap
			editText = new EditText(activity);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			editText.setHorizontallyScrolling(true);
			editText.setGravity(Gravity.TOP | Gravity.LEFT);
			editText.setTypeface(Typeface.MONOSPACE);
		} else {
			editText = (EditText) inflater.inflate(getResourceId(), container, false);
		}
		// The text is set before the listener is added, so showing it is neither recorded as a
		// change nor marks the text modified.
		editText.setText(text);
		applyStyle();
		editText.addTextChangedListener(this);
		return editText;
	}

	@Override
	public void onDestroyView() {
		// Keeps the text so that the next view shows it; the undo history is kept with it.
		text = getText();
		editText = null;
		super.onDestroyView();
	}

	/** Replaces the text; the history, the errors and the modified state start afresh. */
	public void setText(String text) {
		this.text = text;
		if (editText != null) {
			// This fires the watcher, which records a change and sets modified; the lines below
			// undo both, so they must come after it.
			editText.setText(text);
		}
		undoList.clear();
		redoList.clear();
		errors = new Vector<CompileError>();
		errorIndex = 0;
		modified = false;
	}

	public String getText() {
		return editText != null ? editText.getText().toString() : text;
	}

	public boolean isModified() {
		return modified;
	}

	/** Compiles the text: goes to the first error, or hands on the functions when there is none. */
	public void compile() {
		errors = new Vector<CompileError>();
		errorIndex = 0;
		try {
			// The errors of the program come back in the table; only a failure of the compiler
			// itself is thrown.
			FunctionTable functionTable = createInterpreter(new ByteArrayInputStream(getText().getBytes())).parse(true);
			if (functionTable.getErrors().size() > 0) {
				errors = functionTable.getErrors();
				showError(0);
			} else {
				onCompiled(functionTable);
			}
		} catch (CompileException e) {
			showMessage(e.getMessage());
		} catch (ExecutionException e) {
			showMessage(e.getMessage());
		}
	}

	public boolean hasNextError() {
		// With no errors this is 0 < -1, so false; with 3 errors, index 2 is the last.
		return errorIndex < errors.size() - 1;
	}

	public boolean hasPrevError() {
		return errorIndex > 0;
	}

	public void nextError() {
		if (hasNextError()) {
			showError(errorIndex + 1);
		}
	}

	public void prevError() {
		if (hasPrevError()) {
			showError(errorIndex - 1);
		}
	}

	// moves the cursor to an error and shows its text
	private void showError(int index) {
		// The index must lie within errors.
		errorIndex = index;
		CompileError error = errors.get(index);
		moveTo(error.beginLine, error.beginColumn);
		showMessage(error.toString());
	}

	private void showMessage(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	/** Moves the cursor to a column of a line, both counted from 1. */
	void moveTo(int line, int column) {
		String text = getText();
		int start = 0;
		// A line past the last one stops on the last line; a line of 1 or less stays on the first.
		for (int i = 1; i < line && text.indexOf('\n', start) >= 0; i++) {
			start = text.indexOf('\n', start) + 1;
		}
		editText.setSelection(Math.min(start + Math.max(column - 1, 0), lineEnd(text, start)));
		editText.requestFocus();
	}

	/** Asks for a line number and moves the cursor there. */
	public void gotoLine() {
		EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.goto_line);
		builder.setView(input);
		builder.setPositiveButton(android.R.string.ok, new GotoLineListener(this, input));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}

	public void undo() {
		// Both undo and redo edit the view, so they do nothing while there is none.
		if (editText != null && undoList.size() > 0) {
			TextChange change = undoList.remove(undoList.size() - 1);
			// Puts the removed text back in place of the inserted text; redo does the reverse.
			replace(change.start, change.inserted, change.removed);
			redoList.add(change);
		}
	}

	public void redo() {
		if (editText != null && redoList.size() > 0) {
			TextChange change = redoList.remove(redoList.size() - 1);
			replace(change.start, change.removed, change.inserted);
			undoList.add(change);
		}
	}

	// puts text in place of old at start, without recording it
	private void replace(int start, String old, String text) {
		// The flag is set only around the edit; afterTextChanged still sets modified and colours
		// the text.
		replaying = true;
		editText.getText().replace(start, start + old.length(), text);
		replaying = false;
		editText.setSelection(start + text.length());
	}

	public void zoomIn() {
		textSize += 2;
		applyStyle();
	}

	public void zoomOut() {
		// Never below 2 sp; from 3 sp it goes to 2 sp, not 1.
		textSize = Math.max(textSize - 2, 2);
		applyStyle();
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
		applyStyle();
	}

	public void setTextColor(int color) {
		textColor = color;
		applyStyle();
	}

	public void setCommentColor(int color) {
		commentColor = color;
		applyStyle();
	}

	public void setStringColor(int color) {
		stringColor = color;
		applyStyle();
	}

	public void setKeywordColor(int color) {
		keywordColor = color;
		applyStyle();
	}

	private void applyStyle() {
		if (editText != null) {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			editText.setBackgroundColor(backgroundColor);
			editText.setTextColor(textColor);
			highlight(editText.getText());
		}
	}

	// colours the comments (' or REM to the end of the line), strings and keywords
	private void highlight(Editable s) {
		// The old colours are removed first; otherwise the spans of every pass would pile up.
		for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
			s.removeSpan(span);
		}
		String text = s.toString();
		// end is always past i, since no branch starts on a newline, so the loop always moves on.
		for (int i = 0, end; i < text.length(); i = end) {
			char c = text.charAt(i);
			end = i + 1;
			// Quotes and words inside a string are skipped with it, so a ' there starts no
			// comment.
			if (c == '\'') {
				end = colour(s, commentColor, i, lineEnd(text, i));
			} else if (c == '"') {
				int close = text.indexOf('"', end);
				// A string ends at its closing quote or at the line end, whichever comes first; an
				// unclosed string is coloured to the end of its line.
				end = colour(s, stringColor, i, close < 0 ? lineEnd(text, i) : Math.min(close + 1, lineEnd(text, i)));
			} else if (Character.isLetter(c)) {
				// Identifiers go on with letters, digits, _, $ and #, so CHR$ is one word, and
				// REMARK is neither REM nor a comment.
				while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end))
						|| "_$#".indexOf(text.charAt(end)) >= 0)) {
					end++;
				}
				// Upper-cased, so keywords match in any case.
				String word = text.substring(i, end).toUpperCase();
				if (word.equals("REM")) {
					end = colour(s, commentColor, i, lineEnd(text, i));
				} else if (KEYWORDS.contains(word)) {
					colour(s, keywordColor, i, end);
				}
			}
		}
	}

	private int colour(Editable s, int color, int start, int end) {
		// Exclusive at both ends, so text typed at either edge does not take the colour; each
		// change colours the text afresh anyway.
		s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return end;
	}

	/**
	 * The index of the next newline at or after start, or the text length if there is none.
	 */
	private static int lineEnd(String text, int start) {
		int end = text.indexOf('\n', start);
		return end < 0 ? text.length() : end;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The text that the coming change will replace, for its undo entry.
		removed = s.subSequence(start, start + count).toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!replaying) {
			undoList.add(new TextChange(start, removed, s.subSequence(start, start + count).toString()));
			// A new edit makes the undone changes unreachable, so they are dropped.
			redoList.clear();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Set for undo and redo too, so they also mark the text modified.
		modified = true;
		highlight(s);
	}
}
