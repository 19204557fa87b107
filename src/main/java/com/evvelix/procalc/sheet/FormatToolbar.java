/*
 * Horizontally scrolling toolbar for a SheetActivity. The constructor creates one button per
 * command in a single LinearLayout row, attaches a handler to each button, then adds the row to
 * itself. Every handler receives this toolbar and reaches the sheet through its activity field;
 * some also use resources, preferences or zoomScale. zoomScale is loaded from shared preferences
 * when the toolbar is built, then changed and saved back by the zoom handlers. Two static flags
 * decide whether the undo/redo and sort buttons exist at all.
 */
package com.evvelix.procalc.sheet;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evvelix.procalc.SettingsActivity;
import com.evvelix.util.PreferenceStore;
import com.visualisationsystems.procalc.R;

public class FormatToolbar extends HorizontalScrollView {

    /**
     * While this is true, the undo and redo buttons are created and wired. Their listeners are
     * attached under the same check, because the fields stay null when it is false.
     */
    private static boolean showUndoRedo = true;
    /**
     * False, so the sort buttons are neither created nor given listeners, and their fields stay
     * null.
     */
    private static boolean showSortButtons = false;

    /**
     * Handlers call methods on this activity to act on the sheet; FontFamilyListener also uses
     * resources for its labels.
     */
    SheetActivity activity = null;
    Resources resources = null;
    private LinearLayout buttonRow = null;

	/**
	 * Current zoom factor, where 1.0 means no scaling. It is read at construction, then changed in
	 * steps of 0.1 and persisted by ZoomInListener and ZoomOutListener.
	 */
	float zoomScale = 1.0f;

    private View loadButton;
    private View saveButton;
    private View undoButton;
    private View redoButton;
    private View formatButton;
    private View fontButton;
	private View textSizeButton;
	private View textColorButton;
	private View cellColorButton;
    private View boldButton;
    private View italicButton;
    private View underlineButton;
    private View alignLeftButton;
    private View alignCenterButton;
    private View alignRightButton;
    private View cutButton;
    private View copyButton;
    private View pasteButton;
    private View insertRowsButton;
    private View deleteRowsButton;
    private View insertColumnsButton;
    private View deleteColumnsButton;
    private View rowHeightButton;
    private View columnWidthButton;
    private View sortAscButton;
    private View sortDescButton;
	private View zoomInButton;
	private View zoomOutButton;
	
	/**
	 * The zoom handlers write the zoom value back into this store through edit().
	 */
	SharedPreferences preferences;

	public FormatToolbar(SheetActivity context) {
		super(context);
		this.activity = context;
        this.resources = getResources();
		
        preferences = PreferenceStore.getPreferences(context);
		// This key must match the one the zoom handlers write, or the saved zoom would not be
		// restored. The value is 1.0 when nothing has been saved.
		zoomScale = preferences.getFloat("com.evvelix.procalc.sheet.zoom", 1.0f);

        buttonRow = new LinearLayout(this.activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        // Buttons appear left to right in the order they are added to buttonRow.
        loadButton = createButton(R.drawable.folder, R.string.load);
        buttonRow.addView(loadButton);
		saveButton = createButton(R.drawable.save, R.string.save);
        buttonRow.addView(saveButton);

        if(showUndoRedo) {
            undoButton = createButton(R.drawable.undo, R.string.undo);
            buttonRow.addView(undoButton);
            redoButton = createButton(R.drawable.redo, R.string.redo);
            buttonRow.addView(redoButton);
        }

		formatButton = createButton(R.drawable.number_settings, R.string.format);
        buttonRow.addView(formatButton);
		fontButton = createButton(R.drawable.typeface, R.string.font);
        buttonRow.addView(fontButton);
		textSizeButton = createButton(R.drawable.fontsize, R.string.text_size);
        buttonRow.addView(textSizeButton);
		textColorButton = createButton(R.drawable.color_text, R.string.text_color);
        buttonRow.addView(textColorButton);
		cellColorButton = createButton(R.drawable.colors, R.string.cell_color);
        buttonRow.addView(cellColorButton);

		boldButton = createButton(R.drawable.bold, R.string.bold);
        buttonRow.addView(boldButton);
		italicButton = createButton(R.drawable.italic, R.string.italic);
        buttonRow.addView(italicButton);
		underlineButton = createButton(R.drawable.underline, R.string.underline);
        buttonRow.addView(underlineButton);

		// The drawable chosen here and for the right-align button below sets which icon each
		// alignment button shows.
		alignLeftButton = createButton(R.drawable.align_right, R.string.align_left);
        buttonRow.addView(alignLeftButton);
		alignCenterButton = createButton(R.drawable.align_middle, R.string.align_center);
        buttonRow.addView(alignCenterButton);
		alignRightButton = createButton(R.drawable.align_left, R.string.align_right);
        buttonRow.addView(alignRightButton);

		cutButton = createButton(R.drawable.cut, R.string.cut);
        buttonRow.addView(cutButton);
		copyButton = createButton(R.drawable.copy, R.string.copy);
        buttonRow.addView(copyButton);
		pasteButton = createButton(R.drawable.paste, R.string.paste);
        buttonRow.addView(pasteButton);

		insertRowsButton = createButton(R.drawable.form_insert_row, R.string.insert_rows);
        buttonRow.addView(insertRowsButton);
        deleteRowsButton = createButton(R.drawable.form_remove_row, R.string.delete_rows);
        buttonRow.addView(deleteRowsButton);

        insertColumnsButton = createButton(R.drawable.form_insert_col, R.string.insert_columns);
		buttonRow.addView(insertColumnsButton);
        deleteColumnsButton = createButton(R.drawable.form_remove_col, R.string.delete_columns);
        buttonRow.addView(deleteColumnsButton);

		rowHeightButton = createButton(R.drawable.row_high_average, R.string.row_height);
        buttonRow.addView(rowHeightButton);
        columnWidthButton = createButton(R.drawable.col_width_average, R.string.column_width);
        buttonRow.addView(columnWidthButton);

        if(showSortButtons) {
            sortAscButton = createImageButton(R.drawable.sort_atoz);
            buttonRow.addView(sortAscButton);
            sortDescButton = createImageButton(R.drawable.sort_ztoa);
            buttonRow.addView(sortDescButton);
        }

		zoomInButton = createButton(R.drawable.zoom_in, R.string.zoom_in);
		buttonRow.addView(zoomInButton);
		zoomOutButton = createButton(R.drawable.zoom_out, R.string.zoom_out);
		buttonRow.addView(zoomOutButton);
		// The zoom handlers share this toolbar's zoomScale and preferences, so both buttons step
		// the same value.
		zoomInButton.setOnClickListener(new ZoomInListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutListener(this));

        if(showUndoRedo) {
            undoButton.setOnClickListener(new UndoClickListener(this));
            redoButton.setOnClickListener(new RedoClickListener(this));
        }

        loadButton.setOnClickListener(new LoadClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		// A tap on Save goes to SaveClickListener, and a long press goes to
		// SaveAsLongClickListener.
		saveButton.setOnLongClickListener(new SaveAsLongClickListener(this));

		formatButton.setOnClickListener(new FormatClickListener(this));
        textColorButton.setOnClickListener(new TextColorClickListener(this));
		cellColorButton.setOnClickListener(new CellColorClickListener(this));
		alignLeftButton.setOnClickListener(new AlignLeftListener(this));
		alignCenterButton.setOnClickListener(new AlignCenterListener(this));
		alignRightButton.setOnClickListener(new AlignRightListener(this));
		boldButton.setOnClickListener(new BoldListener(this));
		italicButton.setOnClickListener(new ItalicListener(this));
		underlineButton.setOnClickListener(new UnderlineListener(this));
        if(showSortButtons) {
            sortAscButton.setOnClickListener(new SortAscListener(this));
            sortDescButton.setOnClickListener(new SortDescListener(this));
        }
		insertRowsButton.setOnClickListener(new InsertRowsButtonListener(this));
		deleteRowsButton.setOnClickListener(new DeleteRowsButtonListener(this));
		insertColumnsButton.setOnClickListener(new InsertColumnsButtonListener(this));
		deleteColumnsButton.setOnClickListener(new DeleteColumnsButtonListener(this));
		cutButton.setOnClickListener(new CutListener(this));
		copyButton.setOnClickListener(new CopyListener(this));
		pasteButton.setOnClickListener(new PasteListener(this));
		columnWidthButton.setOnClickListener(new ColumnWidthListener(this));
		rowHeightButton.setOnClickListener(new RowHeightListener(this));
		fontButton.setOnClickListener(new FontFamilyListener(this));
		textSizeButton.setOnClickListener(new TextSizeListener(this));

        // The toolbar fills its parent's width and wraps its height, so the row scrolls sideways
        // when the buttons are wider than the screen.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
    	setBackgroundColor(Color.WHITE);

        // The row is this scroll view's only child, because HorizontalScrollView holds just one.
        addView(buttonRow);
   }

	/**
	 * Builds an icon-only button without consulting the hints setting; it is used for the sort
	 * buttons.
	 */
	private View createImageButton(int iconResource) {
		ImageButton b=null;
		b=new ImageButton(activity);
		if(b!=null) {
			b.setImageResource(iconResource);
			b.setBackgroundResource(0);
			b.setBackgroundColor(Color.WHITE);
			b.setPadding(10, 10, 10, 10);
		}
		return b;
	}

	/**
	 * When SettingsActivity.isToolbarHints is true, builds a Button with the icon drawn above its
	 * text label; otherwise builds an icon-only ImageButton. The setting is read on each call, so
	 * a change takes effect only when a toolbar is built. Both kinds lose the default background
	 * and get a white fill and 10-pixel padding.
	 */
	private View createButton(int iconResource, int textResource) {
		View b=null;
		if (SettingsActivity.isToolbarHints(activity)) {
			b=new Button(activity);
			if(b!=null) {
				((Button) b).setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(iconResource), null, null);
				((Button) b).setText(textResource);
				// Clearing the background resource removes the platform button frame before the
				// white fill is applied.
				b.setBackgroundResource(0);
				b.setBackgroundColor(Color.WHITE);
				b.setPadding(10, 10, 10, 10);
			}
		}
		else {
			b=new ImageButton(activity);
			if(b!=null) {
				((ImageButton) b).setImageResource(iconResource);
				b.setBackgroundResource(0);
				b.setBackgroundColor(Color.WHITE);
				b.setPadding(10, 10, 10, 10);
			}
		}
		
        return b;
	}
}
