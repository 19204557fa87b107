/*
 * Holds the changeable text and formatting of one cell: text, typeface, justification, size,
 * colour and bold, italic and underline flags, reached through plain getters and setters with no
 * validation. The no-argument constructor keeps the field defaults, while the full constructor
 * overwrites every field, so passing null there replaces the default typeface.
 */
package com.evvelix.procalc.sheet.grid;

import android.graphics.Typeface;

public class CellStyle {
	/**
	 * The text shown in the cell. A null text is the default; only the typeface, not this text,
	 * starts with a non-null default.
	 */
	private String text = null;
	private Typeface typeface = Typeface.DEFAULT;
	/**
	 * Justification has no default and stays null until it is set through the full constructor or
	 * setJustify, so code that reads it must handle null.
	 */
	private Justify justify;
	/**
	 * The size defaults to 16, and nothing here fixes its unit.
	 */
	private float fontSize = 16.0f;
	/**
	 * The text colour as an ARGB value, such as 0xffff0000 for red.
	 */
	private int textColor = 0;
	private boolean bold = false;
	private boolean italic = false;
	private boolean underline = false;

	public CellStyle() {
	}

	public CellStyle(String text, Typeface typeface, Justify justify,
			float fontSize, int textColor, boolean bold, boolean italic,
			boolean underline) {
		super();
		this.text = text;
		this.typeface = typeface;
		this.justify = justify;
		this.fontSize = fontSize;
		this.textColor = textColor;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setJustify(Justify justify) {
		this.justify = justify;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public Justify getJustify() {
		return justify;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public float getFontSize() {
		return fontSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public String getText() {
		return text;
	}

}
