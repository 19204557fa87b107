/*
 * Draws a sheet as a scrollable, zoomable grid with a header row and a header column, and turns
 * touch gestures into cell, row, column and whole-sheet selections. Every touch goes to a
 * GestureDetector. Its callbacks update the scroll offset, drive a Scroller for flings, or
 * hit-test the tap against the slot bounds stored by the last draw. Each draw recalculates the
 * sheet, finds the visible column and row range, rebuilds those slot bounds and paints backgrounds
 * and borders. A second pass then draws text that may spill into empty neighbours. Taps set anchor
 * and end corners, which applySelection writes into the sheet's cells and into a Selection object.
 */
package com.evvelix.procalc.sheet.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.evvelix.util.Logger;

import java.util.Vector;

public class SheetView extends View implements OnDoubleTapListener, OnGestureListener, SheetListener {

	private final String TAG = this.getClass().getName();
	private Context context;
	private Sheet sheetData;
	/**
	 * Unzoomed height of the header row and width of the header column; sheet rows and columns
	 * carry their own sizes.
	 */
	private int defaultRowHeight;
	private int defaultColumnWidth;
	/**
	 * Set by onSizeChanged; while both are 0 the last-visible search stops at the first visible
	 * row and column.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	// The default colors used in drawing
	private int defaultBackgroundColor = Color.WHITE;
	private int defaultForegroundColor = Color.BLACK;
	private int selectedBackgroundColor = Color.LTGRAY;
	// Things to use for calc and recycling
	private int[] rowStarts;
	private int[] rowEnds;
	private int[] columnStarts;
	private int[] columnEnds;
	private Rect cellBounds = new Rect();
	private Paint textPaint = new Paint();
	private Paint styledTextPaint = new Paint();
	private Paint cellPaint = new Paint();
	// Zoom and Scroll
	private float textSize;
	/**
	 * Scroll offset compared against zoomed row and column edges, clamped by onScroll and the
	 * fling bounds to 0 up to the unzoomed total size.
	 */
	private float scrollX = 0f;
	private float scrollY = 0f;
	private float zoomX = 1f;
	private float zoomY = 1f;
	/**
	 * Visible range in sheet indices, recomputed at the start of every draw.
	 */
	private int lastVisibleColumn;
	private int lastVisibleRow;
	private int firstVisibleColumn;
	private int firstVisibleRow;
	private Vector<SelectionListener> selectionListeners;
	// Cell selection state
	private int currentColumn;
	private int currentRow;
	/**
	 * Corners of the selected range in zero-based sheet indices; either corner may be the larger
	 * one.
	 */
	private int anchorColumn;
	private int anchorRow;
	private int endColumn;
	private int endRow;
	/**
	 * Created by the first applySelection and updated in place afterwards; null before that.
	 */
	private Selection selection = null;
	// Gesture detection
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Number of valid entries in the bound arrays, reset to 0 at the start of each draw so the hit
	 * tests find nothing until the bounds are rebuilt.
	 */
	private int columnSlots;
	private int rowSlots;

	public SheetView(Context context, Sheet data, int columnWidth, int rowHeight, float textSize) {
		super(context);
		this.context = context;
		this.sheetData = data;
		this.defaultColumnWidth = columnWidth;
		this.defaultRowHeight = rowHeight;
		this.textSize = textSize;
		this.selectionListeners = new Vector<>();
		// The view is the gesture listener, and registering it as double-tap listener as well is
		// what makes onSingleTapConfirmed and onDoubleTap fire.
		this.gestureDetector = new GestureDetector(this.context, this);
		this.gestureDetector.setOnDoubleTapListener(this);
		this.scroller = new Scroller(this.context);
		this.firstVisibleColumn = 0;
		this.firstVisibleRow = 0;
		// From here on every sheet change reaches this view through onChanged.
		this.sheetData.addListener(this);
	}

	/**
	 * Walks the slot ends from left to right and takes the first slot whose end lies past x. Slot
	 * 0 returns 0, slot k returns firstVisibleColumn + k, which is the sheet column + 1, and an x
	 * past the last slot gives -1. Example: ends [80, 180, 280] with first visible column 3 and x
	 * 150 pick slot 1, which returns 4, meaning sheet column 3.
	 */
	private int columnAt(int t_x) {
		for (int i = 0; i < this.columnSlots; ++i) {
			if (t_x >= this.columnEnds[i])
				continue;
			return i > 0 ? i + this.firstVisibleColumn : i;
		}
		return -1;
	}

	// Draw the grid, reusing the paints and bounds between frames
	private void drawGrid(Canvas canvas) {
		Logger.log(this.TAG, String.format("onDraw2> mWidth=%d,mHeight=%d, mZoomX=%f, mZoomY=%f, mScrollX=%f, mScrollY=%f", new Object[]{Integer.valueOf(this.viewWidth), Integer.valueOf(this.viewHeight), Float.valueOf(this.zoomX), Float.valueOf(this.zoomY), Float.valueOf(this.scrollX), Float.valueOf(this.scrollY)}));
		// Reset before the scans below; they stay -1 only if the sheet has no columns or rows.
		this.firstVisibleRow = -1;
		this.lastVisibleRow = -1;
		this.firstVisibleColumn = -1;
		this.lastVisibleColumn = -1;
		this.textPaint.setTypeface(Typeface.SANS_SERIF);
		this.textPaint.setTextSize(this.textSize);
		this.textPaint.setColor(this.defaultForegroundColor);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setSubpixelText(true);
		// The text pass changes styledTextPaint for each cell, so its base settings are restored
		// at the start of every frame.
		this.styledTextPaint.setTypeface(Typeface.SANS_SERIF);
		this.styledTextPaint.setTextSize(this.textSize);
		this.styledTextPaint.setColor(this.defaultForegroundColor);
		this.styledTextPaint.setAntiAlias(true);
		this.styledTextPaint.setSubpixelText(true);
		this.styledTextPaint.setStrokeWidth(5.0f);
		this.styledTextPaint.setStyle(Style.FILL);
		this.cellPaint.setColor(this.defaultBackgroundColor);
		// Fills the whole canvas with the background first, clearing any space past the last slot.
		canvas.drawPaint(this.cellPaint);
		this.rowSlots = 0;
		this.columnSlots = 0;
		Row[] rows = this.sheetData.getRows();
		Column[] columns = this.sheetData.getColumns();
		// Find the first column and row that reach the scroll position, or the last ones when it
		// lies past the zoomed sheet
		float columnRight = 0f;
		for (int col = 0; col < columns.length; ++col) {
			columnRight += columns[col].getWidth() * this.zoomX;
			// Example: widths 100, 100 and 100 at zoom 1 with scrollX 250 give right edges 100,
			// 200 and 300, so column 2 is the first visible one. The grid is drawn from that
			// column's left edge, so the view moves in whole columns.
			if (columnRight >= this.scrollX || col == columns.length - 1) {
				this.firstVisibleColumn = col;
				break;
			}
		}
		float rowBottom = 0f;
		for (int row = 0; row < rows.length; ++row) {
			rowBottom += rows[row].getHeight() * this.zoomY;
			if (rowBottom >= this.scrollY || row == rows.length - 1) {
				this.firstVisibleRow = row;
				break;
			}
		}
		// Find the last column and row that still fit into the view
		this.lastVisibleColumn = columns.length - 1;
		float headerWidth = this.defaultColumnWidth;
		// The header's zoomed width is counted first because it takes space at the left. Example:
		// header 80, zoom 1, columns of 100 and a view width of 400 give 180, 280, 380 and 480, so
		// the fourth column from the first visible one is last and is partly cut off by the view.
		float visibleRight = this.zoomX * headerWidth;
		for (int col = this.firstVisibleColumn; col < columns.length; ++col) {
			visibleRight += columns[col].getWidth() * this.zoomX;
			if (visibleRight >= this.viewWidth) {
				this.lastVisibleColumn = col;
				break;
			}
		}
		this.lastVisibleRow = rows.length - 1;
		float headerHeight = this.defaultRowHeight;
		float visibleBottom = this.zoomY * headerHeight;
		for (int row = this.firstVisibleRow; row < rows.length; ++row) {
			visibleBottom += rows[row].getHeight() * this.zoomY;
			if (visibleBottom >= this.viewHeight) {
				this.lastVisibleRow = row;
				break;
			}
		}
		// Sets up the table bounds, with one extra slot for the headers
		int colSpan = this.lastVisibleColumn - this.firstVisibleColumn + 1;
		int rowSpan = this.lastVisibleRow - this.firstVisibleRow + 1;
		int columnCount = colSpan + 1;
		int rowCount = rowSpan + 1;
		this.columnStarts = new int[columnCount];
		this.columnEnds = new int[columnCount];
		float columnX = 0f;
		// Slot 0 is the header; slot k takes the width of column firstVisibleColumn + k - 1, or 0
		// if that index is out of range. Each end is cast from the running float sum, so rounding
		// does not accumulate, and each start is the previous end, so the slots touch. Example:
		// header 80 and width 100 at zoom 1.5 give slot 0 [0,120] and slot 1 [120,270].
		for (int slot = 0; slot < columnCount; ++slot) {
			float width;
			if (slot > 0) {
				int col = this.firstVisibleColumn + (slot - 1);
				width = col >= 0 && col < columns.length ? columns[col].getWidth() : 0f;
			} else {
				width = this.defaultColumnWidth;
			}
			float zoomedWidth = width * this.zoomX;
			if (slot == 0) {
				this.columnStarts[slot] = 0;
				this.columnEnds[slot] = (int) zoomedWidth;
			} else {
				this.columnStarts[slot] = this.columnEnds[slot - 1];
				this.columnEnds[slot] = (int) (columnX + zoomedWidth);
			}
			columnX += zoomedWidth;
		}
		// Sets up the rows
		this.rowStarts = new int[rowCount];
		this.rowEnds = new int[rowCount];
		float rowY = 0f;
		// Same layout as the columns, with slot 0 as the header row.
		for (int slot = 0; slot < rowCount; ++slot) {
			float height;
			if (slot > 0) {
				int row = this.firstVisibleRow + (slot - 1);
				height = row >= 0 && row < rows.length ? rows[row].getHeight() : 0f;
			} else {
				height = this.defaultRowHeight;
			}
			float zoomedHeight = height * this.zoomY;
			if (slot == 0) {
				this.rowStarts[slot] = 0;
				this.rowEnds[slot] = (int) zoomedHeight;
			} else {
				this.rowStarts[slot] = this.rowEnds[slot - 1];
				this.rowEnds[slot] = (int) (rowY + zoomedHeight);
			}
			rowY += zoomedHeight;
		}
		// Set only after both arrays are filled, so the hit tests see zero slots until then.
		this.rowSlots = rowCount;
		this.columnSlots = columnCount;
		// Draws the cells
		for (int rowSlot = 0; rowSlot < rowCount; ++rowSlot) {
			int top = this.rowStarts[rowSlot];
			int bottom = this.rowEnds[rowSlot];
			int height = bottom - top;
			for (int colSlot = 0; colSlot < columnCount; ++colSlot) {
				int left = this.columnStarts[colSlot];
				int right = this.columnEnds[colSlot];
				int width = right - left;
				// The corner cell shows the sheet name, if there is one, and is highlighted when
				// the whole sheet is selected.
				if (colSlot == 0 && rowSlot == 0) {
					this.cellPaint.setStyle(Style.FILL);
					int background = this.sheetData.isAllSelected() ? this.selectedBackgroundColor : this.defaultBackgroundColor;
					this.cellPaint.setColor(background);
					canvas.drawRect(left, top, right, bottom, this.cellPaint);
					this.cellPaint.setStyle(Style.STROKE);
					this.cellPaint.setColor(this.defaultForegroundColor);
					this.cellPaint.setStrokeWidth(0.0f);
					canvas.drawLine(left, top, right, top, this.cellPaint);
					canvas.drawLine(right, top, right, bottom, this.cellPaint);
					canvas.drawLine(right, bottom, left, bottom, this.cellPaint);
					canvas.drawLine(left, bottom, left, top, this.cellPaint);
					String label = this.sheetData.getName();
					if (label != null) {
						this.textPaint.getTextBounds(label, 0, label.length(), this.cellBounds);
						// The left offset is half the spare width and the baseline sits half the
						// spare height above the bottom. Example: a 100×30 cell with 40×10 text
						// gives x = left + 30 and y = bottom - 10.
						int textX = left + (width - this.cellBounds.width()) / 2;
						int textY = bottom - (height - this.cellBounds.height()) / 2;
						canvas.drawText(label, textX, textY, this.textPaint);
					}
				} else if (rowSlot == 0) {
					int col = this.firstVisibleColumn + (colSlot - 1);
					this.cellPaint.setStyle(Style.FILL);
					int background = this.sheetData.isColumnSelected(col) ? this.selectedBackgroundColor : this.defaultBackgroundColor;
					this.cellPaint.setColor(background);
					canvas.drawRect(left, top, right, bottom, this.cellPaint);
					this.cellPaint.setStyle(Style.STROKE);
					this.cellPaint.setColor(this.defaultForegroundColor);
					this.cellPaint.setStrokeWidth(0.0f);
					canvas.drawLine(left, top, right, top, this.cellPaint);
					canvas.drawLine(right, top, right, bottom, this.cellPaint);
					canvas.drawLine(right, bottom, left, bottom, this.cellPaint);
					canvas.drawLine(left, bottom, left, top, this.cellPaint);
					String title = columns[col].getTitle();
					this.textPaint.getTextBounds(title, 0, title.length(), this.cellBounds);
					int textX = left + (width - this.cellBounds.width()) / 2;
					int textY = bottom - (height - this.cellBounds.height()) / 2;
					canvas.drawText(title, textX, textY, this.textPaint);
				} else if (colSlot == 0) {
					int row = this.firstVisibleRow + (rowSlot - 1);
					this.cellPaint.setStyle(Style.FILL);
					int background = this.sheetData.isRowSelected(row) ? this.selectedBackgroundColor : this.defaultBackgroundColor;
					this.cellPaint.setColor(background);
					canvas.drawRect(left, top, right, bottom, this.cellPaint);
					this.cellPaint.setStyle(Style.STROKE);
					this.cellPaint.setColor(this.defaultForegroundColor);
					this.cellPaint.setStrokeWidth(0.0f);
					canvas.drawLine(left, top, right, top, this.cellPaint);
					canvas.drawLine(right, top, right, bottom, this.cellPaint);
					canvas.drawLine(right, bottom, left, bottom, this.cellPaint);
					canvas.drawLine(left, bottom, left, top, this.cellPaint);
					String label = rows[row].getLabel();
					this.textPaint.getTextBounds(label, 0, label.length(), this.cellBounds);
					int textX = left + (width - this.cellBounds.width()) / 2;
					int textY = bottom - (height - this.cellBounds.height()) / 2;
					canvas.drawText(label, textX, textY, this.textPaint);
				} else {
					// Body cell: the selection colour overrides the cell's own background, and
					// each border is drawn as a hairline (stroke width 0) in its own colour.
					int col = this.firstVisibleColumn + (colSlot - 1);
					int row = this.firstVisibleRow + (rowSlot - 1);
					Cell cell = this.sheetData.getCell(row, col);
					this.cellPaint.setStyle(Style.FILL);
					int background = cell.isSelected() ? this.selectedBackgroundColor : cell.getBgColor();
					this.cellPaint.setColor(background);
					canvas.drawRect(left, top, right, bottom, this.cellPaint);
					this.cellPaint.setStyle(Style.STROKE);
					cell.getTopBorderWidth();
					int topColor = cell.getTopBorderColor();
					cell.getBottomBorderWidth();
					int bottomColor = cell.getBottomBorderColor();
					cell.getLeftBorderWidth();
					int leftColor = cell.getLeftBorderColor();
					cell.getRightBorderWidth();
					int rightColor = cell.getRightBorderColor();
					// Only borders with a non-transparent color are drawn
					if ((topColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(topColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(left, top, right, top, this.cellPaint);
					}
					if ((rightColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(rightColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(right, top, right, bottom, this.cellPaint);
					}
					if ((bottomColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(bottomColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(right, bottom, left, bottom, this.cellPaint);
					}
					if ((leftColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(leftColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(left, bottom, left, top, this.cellPaint);
					}
				}
			}
		}
		// Text pass, so that text can spill over empty neighbouring cells
		Cell[] rowCells = new Cell[columns.length];
		// Indexed by sheet column rather than by slot, so the spill search below can look up
		// neighbours by column number.
		CellStyle[] rowStyles = new CellStyle[columns.length];
		boolean[] emptyCells = new boolean[columns.length];

		// Works row by row: it first collects style and emptiness for every visible cell, then
		// draws, because a cell's clip depends on its neighbours on both sides.
		for (int rowSlot = 1; rowSlot < rowCount; ++rowSlot) {
			int top = this.rowStarts[rowSlot];
			int bottom = this.rowEnds[rowSlot];
			int height = bottom - top;
			int row = this.firstVisibleRow + (rowSlot - 1);
			for (int col = this.firstVisibleColumn; col <= this.lastVisibleColumn; ++col) {
				Cell cell = this.sheetData.getCell(row, col);
				rowCells[col] = cell;
				CellStyle cellStyle = null;
				// If getStyle throws, the fallback style's text is the exception message, drawn
				// with the cell's own justify, size and colour. A null message leaves the cell
				// empty.
				try {
					cellStyle = cell.getStyle();
				} catch (Throwable throwable) {
					cellStyle = new CellStyle(throwable.getMessage(), Typeface.SANS_SERIF, cell.getJustify(), cell.getFontSize(), cell.getFgColor(), false, false, false);
				}
				rowStyles[col] = cellStyle;
				String text = cellStyle.getText();
				// Null or empty text marks the cell as empty, which lets a neighbour's text spill
				// over it.
				if (text != null && text.length() != 0) {
					emptyCells[col] = false;
				} else {
					emptyCells[col] = true;
				}
			}
			for (int colSlot = 1; colSlot < columnCount; ++colSlot) {
				int left = this.columnStarts[colSlot];
				int right = this.columnEnds[colSlot];
				int width = right - left;
				int col = this.firstVisibleColumn + (colSlot - 1);
				Cell cell = rowCells[col];
				String text = null;
				Typeface typeface = Typeface.SANS_SERIF;
				Justify justify = Justify.CenterJustify;
				float fontSize = 0f;
				// Defaults for any value not read before a throw; in that case the text becomes
				// Err.
				int textColor = cell.getFgColor();
				boolean bold = false;
				boolean italic = false;
				boolean underline = false;

				try {
					CellStyle style = rowStyles[col];
					text = style.getText();
					typeface = style.getTypeface();
					justify = style.getJustify();
					fontSize = style.getFontSize();
					textColor = style.getTextColor();
					bold = style.isBold();
					italic = style.isItalic();
					underline = style.isUnderline();
				} catch (Throwable throwable) {
					text = "Err";
				}
				// A size of zero or less falls back to the view default; only zoomX scales the
				// font.
				if (fontSize <= 0.0f) {
					fontSize = this.textSize;
				}
				float zoomedSize = fontSize * this.zoomX;
				// Empty cells are skipped here because the first pass already painted them.
				if (text != null && text.length() > 0) {
					this.cellPaint.setStyle(Style.FILL);
					int background = cell.isSelected() ? this.selectedBackgroundColor : cell.getBgColor();
					this.cellPaint.setColor(background);
					canvas.drawRect(left, top, right, bottom, this.cellPaint);
					this.cellPaint.setStyle(Style.STROKE);
					cell.getTopBorderWidth();
					int topColor = cell.getTopBorderColor();
					cell.getBottomBorderWidth();
					int bottomColor = cell.getBottomBorderColor();
					cell.getLeftBorderWidth();
					int leftColor = cell.getLeftBorderColor();
					cell.getRightBorderWidth();
					int rightColor = cell.getRightBorderColor();
					if ((topColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(topColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(left, top, right, top, this.cellPaint);
					}
					if ((rightColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(rightColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(right, top, right, bottom, this.cellPaint);
					}
					if ((bottomColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(bottomColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(right, bottom, left, bottom, this.cellPaint);
					}
					if ((leftColor & 0xFF000000) != 0) {
						this.cellPaint.setColor(leftColor);
						this.cellPaint.setStrokeWidth(0.0f);
						canvas.drawLine(left, bottom, left, top, this.cellPaint);
					}
					this.styledTextPaint.setTypeface(typeface);
					this.styledTextPaint.setFakeBoldText(bold);
					// A skew of -0.25 slants the glyphs to fake italic.
					this.styledTextPaint.setTextSkewX(italic ? -0.25f : 0f);
					this.styledTextPaint.setUnderlineText(underline);
					this.styledTextPaint.setColor(textColor);
					this.styledTextPaint.setTextSize(zoomedSize);
					this.styledTextPaint.getTextBounds(text, 0, text.length(), this.cellBounds);
					int centeredX = left + (width - this.cellBounds.width()) / 2;
					int textY = bottom - (height - this.cellBounds.height()) / 2;
					int textX;
					// Left justify starts at the cell's left edge. Right justify ends the text at
					// the right edge, so long text runs left. Centre and any other value centre
					// it.
					switch (justify) {
					case LeftJustify:
						textX = left;
						break;
					case CenterJustify:
						textX = left + (width - this.cellBounds.width()) / 2;
						break;
					case RightJustify:
						textX = right - this.cellBounds.width();
						break;
					default:
						textX = left + (width - this.cellBounds.width()) / 2;
						break;
					}
					// save and restore keep the widened clip from reaching later cells.
					canvas.save();
					// Widen the clip over the empty cells on both sides
					for (int spill = col - 1; spill >= this.firstVisibleColumn && emptyCells[spill]; --spill) {
						left = this.columnStarts[spill - this.firstVisibleColumn + 1];
					}
					// Slot index is column - firstVisibleColumn + 1 because slot 0 is the header.
					// Example: with first visible column 2, text in column 4, columns 5 and 6
					// empty and 7 not, right becomes the end of slot 5 (column 6).
					for (int spill = col + 1; spill <= this.lastVisibleColumn && emptyCells[spill]; ++spill) {
						right = this.columnEnds[spill - this.firstVisibleColumn + 1];
					}
					// Text is clipped to the widened rectangle, so it stops at the first non-empty
					// neighbour or at the edge of the visible range.
					canvas.clipRect(left, top, right, bottom);
					canvas.drawText(text, textX, textY, this.styledTextPaint);
					canvas.restore();
				}
			}
		}
	}

	/**
	 * Same walk as columnAt over the row slots: 0 for the header, sheet row + 1 for body slots,
	 * and -1 below the last slot.
	 */
	private int rowAt(int t_y) {
		for (int i = 0; i < this.rowSlots; ++i) {
			if (t_y >= this.rowEnds[i])
				continue;
			return i > 0 ? i + this.firstVisibleRow : i;
		}
		return -1;
	}

	/**
	 * Clears all selection in the sheet, then marks every cell between the two corners, inclusive
	 * and in either order. Example: anchor (5,1) and end (2,3) select rows 2 to 5 and columns 1 to
	 * 3, 12 cells. The Selection is built on first use from the sheet's counts at that moment. It
	 * receives the raw anchor and end, so their order is kept.
	 */
	private void applySelection() {
		int topRow;
		int bottomRow;
		this.sheetData.clearSelection();
		if (this.anchorRow < this.endRow) {
			topRow = this.anchorRow;
			bottomRow = this.endRow;
		} else {
			topRow = this.endRow;
			bottomRow = this.anchorRow;
		}
		int leftColumn = this.anchorColumn < this.endColumn ? this.anchorColumn : this.endColumn;
		int rightColumn = this.anchorColumn < this.endColumn ? this.endColumn : this.anchorColumn;
		for (int row = topRow; row <= bottomRow; ++row) {
			for (int column = leftColumn; column <= rightColumn; ++column) {
				Cell cell = this.sheetData.getCell(row, column);
				cell.setSelected(true);
			}
		}
		if (this.selection == null) {
			this.selection = new Selection(this.sheetData.getRowCount(), this.sheetData.getColumnCount());
		}
		this.selection.setAnchor(this.anchorRow, this.anchorColumn);
		this.selection.setEnd(this.endRow, this.endColumn);
	}

	/**
	 * Total unzoomed row height, used as the vertical scroll limit. A null row array gives 0.
	 */
	private int getScrollHeight() {
		int total = 0;
		Row[] rows = this.sheetData.getRows();
		if (rows != null) {
			total = 0;
			for (int i = 0; i < rows.length; ++i) {
				total += rows[i].getHeight();
			}
		}
		return total;
	}

	/**
	 * Column counterpart of getScrollHeight: the total unzoomed width, or 0 for a null column
	 * array.
	 */
	private int getScrollWidth() {
		int total = 0;
		Column[] columns = this.sheetData.getColumns();
		if (columns != null) {
			total = 0;
			for (int i = 0; i < columns.length; ++i) {
				total += columns[i].getWidth();
			}
		}
		return total;
	}

	@Override
	public void onChanged() {
		// postInvalidate may be called from any thread, so sheet changes made off the UI thread
		// still schedule a redraw.
		this.postInvalidate();
	}

	/**
	 * The factors scale row heights, column widths and cell font sizes at the next draw; a redraw
	 * is requested only when a factor changes.
	 */
	public void setZoom(float zoomX, float zoomY) {
		boolean hasChanged = false;
		if (zoomX != this.zoomX) {
			this.zoomX = zoomX;
			hasChanged = true;
		}
		if (zoomY != this.zoomY) {
			this.zoomY = zoomY;
			hasChanged = true;
		}
		if (hasChanged) {
			this.postInvalidate();
		}
	}

	/**
	 * Takes zero-based sheet indices; out-of-range input is ignored and no listener runs. Marks
	 * the cell selected without clearing others, then notifies the listeners in the order they
	 * were added.
	 */
	public void selectCell(int row, int column) {
		int rowCount = this.sheetData.getRowCount();
		int columnCount = this.sheetData.getColumnCount();
		if (row < 0 || row >= rowCount || column < 0 || column >= columnCount) {
			return;
		}
		Cell cell = this.sheetData.getCell(row, column);
		cell.setSelected(true);
		for (SelectionListener listener : this.selectionListeners) {
			listener.onCellSelected(row, column);
		}
	}

	/**
	 * Adding the same listener again has no effect.
	 */
	public void addSelectionListener(SelectionListener listener) {
		if (!this.selectionListeners.contains(listener)) {
			this.selectionListeners.add(listener);
		}
	}

	/**
	 * Starts a new selection from the last hit-tested slot. The corner slot selects the whole
	 * sheet. A column header selects that whole column, with the anchor on the last row and the
	 * end on row 0. A row header selects that whole row, with the anchor on the last column and
	 * the end on column 0. A body slot selects that one cell. If either slot is -1, the old
	 * corners are kept and reapplied.
	 */
	public boolean resetSelection() {
		this.sheetData.clearSelection();
		if (this.currentRow == 0 && this.currentColumn == 0) {
			this.anchorRow = 0;
			this.anchorColumn = 0;
			this.endRow = this.sheetData.getRowCount() - 1;
			this.endColumn = this.sheetData.getColumnCount() - 1;
		} else if (this.currentRow == 0 && this.currentColumn != -1) {
			this.anchorRow = 0;
			this.anchorColumn = this.currentColumn - 1;
			this.endRow = this.sheetData.getRowCount() - 1;
			this.endColumn = this.currentColumn - 1;
			this.anchorRow = this.sheetData.getRowCount() - 1;
			this.anchorColumn = this.currentColumn - 1;
			this.endRow = 0;
			this.endColumn = this.currentColumn - 1;
		} else if (this.currentColumn == 0 && this.currentRow != -1) {
			this.anchorRow = -1 + this.currentRow;
			this.anchorColumn = 0;
			this.endRow = -1 + this.currentRow;
			this.endColumn = this.sheetData.getColumnCount() - 1;
			this.anchorRow = -1 + this.currentRow;
			this.anchorColumn = this.sheetData.getColumnCount() - 1;
			this.endRow = -1 + this.currentRow;
			this.endColumn = 0;
		} else if (this.currentRow > 0 && this.currentColumn > 0) {
			this.anchorRow = -1 + this.currentRow;
			this.anchorColumn = -1 + this.currentColumn;
			this.endRow = -1 + this.currentRow;
			this.endColumn = -1 + this.currentColumn;
		}
		this.applySelection();
		return true;
	}

	/**
	 * Moves only the end corner and keeps the anchor from the last reset. The corner slot puts the
	 * end at (0,0), a column header at row 0 of that column, a row header at column 0 of that row,
	 * and a body slot at that cell. Example: anchor (2,3) and a tap on row slot 6, column slot 2
	 * give end (5,1), selecting rows 2 to 5 and columns 1 to 3. A -1 slot keeps the old end.
	 */
	public boolean extendSelection() {
		if (this.currentRow == 0 && this.currentColumn == 0) {
			this.endRow = this.sheetData.getRowCount() - 1;
			this.endColumn = this.sheetData.getColumnCount() - 1;
			this.endRow = 0;
			this.endColumn = 0;
		} else if (this.currentRow == 0 && this.currentColumn != -1) {
			this.endRow = this.sheetData.getRowCount() - 1;
			this.endColumn = this.currentColumn - 1;
			this.endRow = 0;
			this.endColumn = this.currentColumn - 1;
		} else if (this.currentColumn == 0 && this.currentRow != -1) {
			this.endRow = -1 + this.currentRow;
			this.endColumn = this.sheetData.getColumnCount() - 1;
			this.endRow = -1 + this.currentRow;
			this.endColumn = 0;
		} else if (this.currentRow > 0 && this.currentColumn > 0) {
			this.endRow = -1 + this.currentRow;
			this.endColumn = -1 + this.currentColumn;
		}
		this.applySelection();
		return true;
	}

	/**
	 * Slot-based like currentColumn: 0 for the header, sheet column + 1 for a body slot, or -1.
	 */
	public int getCurrentColumn() {
		return this.currentColumn;
	}

	public int getCurrentRow() {
		return this.currentRow;
	}

	/**
	 * Null until the first selection is applied; later selections update this same object.
	 */
	public Selection getSelection() {
		return this.selection;
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionEvent) {
		this.currentColumn = this.columnAt((int) motionEvent.getX());
		this.currentRow = this.rowAt((int) motionEvent.getY());
		this.extendSelection();
		this.postInvalidate();
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		if (!this.scroller.isFinished()) {
			this.scroller.forceFinished(true);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.sheetData.recalculate();
		if (this.scroller.computeScrollOffset()) {
			this.scrollX = this.scroller.getCurrX();
			this.scrollY = this.scroller.getCurrY();
			this.postInvalidate();
		}
		try {
			this.drawGrid(canvas);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
		int maxX = this.getScrollWidth();
		int maxY = this.getScrollHeight();
		this.scroller.fling((int) this.scrollX, (int) this.scrollY, -(int) velocityX, -(int) velocityY, 0, maxX, 0, maxY);
		this.postInvalidate();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
		// Behaves like a double tap: extends the selection to the pressed slot.
		this.currentColumn = this.columnAt((int) motionEvent.getX());
		this.currentRow = this.rowAt((int) motionEvent.getY());
		this.extendSelection();
		this.postInvalidate();
		// Touches go only to the gesture detector, so the context menu registered for this view
		// is opened here.
		this.performLongClick();
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
		int maxX = this.getScrollWidth();
		int maxY = this.getScrollHeight();
		this.scrollX += distanceX;
		if (this.scrollX < 0.0f) {
			this.scrollX = 0.0f;
		} else if (this.scrollX > maxX) {
			this.scrollX = maxX;
		}
		this.scrollY += distanceY;
		if (this.scrollY < 0.0f) {
			this.scrollY = 0.0f;
		} else if (this.scrollY > maxY) {
			this.scrollY = maxY;
		}
		this.postInvalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
		this.currentColumn = this.columnAt((int) motionEvent.getX());
		this.currentRow = this.rowAt((int) motionEvent.getY());
		this.resetSelection();
		if (this.currentRow > 0 && this.currentColumn > 0) {
			this.selectCell(-1 + this.currentRow, -1 + this.currentColumn);
		}
		this.postInvalidate();
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.viewWidth = w;
		this.viewHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		return this.gestureDetector.onTouchEvent(motionEvent);
	}

	/**
	 * Each colour setter only stores the value and requests a redraw; the colour takes effect in
	 * the next drawGrid.
	 */
	public void setDefaultBackgroundColor(int color) {
		this.defaultBackgroundColor = color;
		this.postInvalidate();
	}

	public void setDefaultForegroundColor(int color) {
		this.defaultForegroundColor = color;
		this.postInvalidate();
	}

	public void setSelectedBackgroundColor(int color) {
		this.selectedBackgroundColor = color;
		this.postInvalidate();
	}

}
