/*
 * Holds one spreadsheet cell's display settings (colors, font flags, typeface, size, border widths
 * and colors, justification, locale and a format pattern) together with its formula, and turns
 * them into a CellStyle for drawing. Text reaches the cell through setFormulaText, which
 * readFields, readXml and outside callers use, and it stores either a constant or a parsed
 * formula. getValue evaluates that formula once and caches the result until invalidate().
 * renderCell passes the value to selectSection, which picks a pattern section by the value's sign,
 * and then to applyFormat, which expands that section into text and color. writeXml, readXml and
 * readFields persist the settings, and isDefault compares them with the values reset() installs.
 */
package com.evvelix.procalc.sheet.io;

import android.graphics.Typeface;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaException;
import com.evvelix.common.formula.CellValue;
import com.evvelix.core.formula.ConstantFormula;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.FormulaParser;
import com.evvelix.procalc.sheet.formula.ParseError;
import com.evvelix.procalc.sheet.formula.ParseResult;
import com.evvelix.procalc.sheet.grid.Cell;
import com.evvelix.procalc.sheet.grid.CellStyle;
import com.evvelix.procalc.sheet.grid.FontFamily;
import com.evvelix.procalc.sheet.grid.Justify;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.UnknownFormatConversionException;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements Cell, so the grid reads borders, colors and the rendered style through that
 * interface; clone() returns copy() rather than a field-by-field Object copy.
 */
public class CellFormat implements Cell, Serializable, Cloneable {

    private final String className = this.getClass().getName();

    /**
     * Defaults shared by reset(), isDefault(), writeXml() and readXml(). Colors are Android ARGB
     * ints, so these are an opaque white background and opaque black text and borders, and every
     * border starts one unit wide.
     */
    private final int defaultBgColor = 0xffffffff;
    private final int defaultFgColor = 0xff000000;
    private final int defaultBorderColor = 0xff000000;
    private final float defaultFontSize = 0.0f;
    private final float defaultBorderWidth = 1.0f;

    private int bgColor;
    private int fgColor;

    private boolean bold;
    private boolean italic;
    private boolean underlined;
    private FontFamily typeface;
    private float fontSize;
    /**
     * Border widths and colors are kept per side. readFields() never reads them, so they keep
     * their current values there; only XML and copy() carry them.
     */
    private float topBorderWidth;
    private float bottomBorderWidth;
    private float leftBorderWidth;
    private float rightBorderWidth;
    private int topBorderColor;
    private int bottomBorderColor;
    private int leftBorderColor;
    private int rightBorderColor;

    /**
     * Passed straight into every CellStyle. reset() uses CenterJustify, but readXml() falls back
     * to LeftJustify for a missing or unknown attribute.
     */
    private Justify justify;

    /**
     * Sections are separated by unescaped semicolons, as selectSection() reads them; an empty
     * pattern means the text is formatted by the value's type.
     */
    private String formatPattern;
    /**
     * Kept exactly as given, e.g. "en_US". setLocale() derives the Locale from it, and writeXml(),
     * isDefault() and copy() use this string, not the Locale.
     */
    private String localeName;

    /**
     * Java serialization skips transient fields, so a deserialized cell has no formula,
     * attachments, Locale or selection until they are set again.
     */
    private transient Formula formula;
    /**
     * Set from the parse result only for non-simple formulas and set to null whenever a constant
     * is stored; copy() gives the copy its own shallow clone.
     */
    private transient Vector attachments;

    /**
     * Result cache for getValue(). valueCached tells a cached null apart from a value not yet
     * computed. invalidate() clears both fields; setFormulaText() touches neither.
     */
    private CellValue cachedValue;
    private boolean valueCached;
    /**
     * True only while getValue() is inside evaluate(); a nested getValue() on the same cell sees
     * it and reports a circular reference.
     */
    private transient boolean evaluating;

    /**
     * Built from localeName only when the name splits into exactly two parts; otherwise it keeps
     * its previous value, which is null in a new cell, and renderCell() then uses the locale it is
     * given.
     */
    private transient Locale locale;

    /**
     * formulaMode is true after a parse that produced a non-simple formula, and getText() then
     * returns "=" plus the formula instead of its value. selected is a UI flag that copy() does
     * not carry.
     */
    private transient boolean selected, formulaMode;

    /**
     * Every field starts from reset(), and copy() relies on that for the fields it doesn't set.
     */
    public CellFormat() {
        reset();
    }

    /**
     * Renders with the locale Sheet supplies; that locale is used only when this cell has no
     * Locale of its own.
     */
    @Override
    public CellStyle getStyle() {
        return renderCell(Sheet.getLocale());
    }

    /**
     * Copies font, color, size and justification into a new CellStyle, then sets its text. A
     * non-empty pattern is walked once: a bracketed color name changes the text color, a backslash
     * makes the next character literal, a percent sign starts a java.util.Formatter spec that
     * receives the value, and every other character is copied. A blank pattern formats by type
     * with %b, %d or %f, so 2.5 becomes "2.500000" in the default locale.
     */
    private CellStyle applyFormat(Locale locale, String pattern, CellValue value) {
        CellStyle cellStyle = new CellStyle();
        // Maps the cell's font family to an Android Typeface; any other value gets
        // Typeface.DEFAULT.
        switch (typeface) {
            case SANS_SERIF:
                cellStyle.setTypeface(Typeface.SANS_SERIF);
                break;
            case SERIF:
                cellStyle.setTypeface(Typeface.SERIF);
                break;
            case MONOSPACE:
                cellStyle.setTypeface(Typeface.MONOSPACE);
                break;
            default:
                cellStyle.setTypeface(Typeface.DEFAULT);
                break;
        }
        // The cell's own settings are applied first so that a [color] in the pattern can override
        // the text color afterwards.
        cellStyle.setJustify(justify);
        cellStyle.setTextColor(fgColor);
        cellStyle.setFontSize(fontSize);
        cellStyle.setBold(isBold());
        cellStyle.setItalic(isItalic());
        cellStyle.setUnderline(isUnderlined());
        // Trimming sends a pattern made only of spaces to the type-based branch below.
        pattern = pattern.trim();
        if (pattern.length() > 0) {
            StringBuffer formatString = new StringBuffer();
            char ch;
            int index = 0;
            boolean escapeMode = false;
            Calendar c = Calendar.getInstance();
            // Only the variable matching the value's type is filled. The others keep NaN, "" or
            // false, so a spec that doesn't match the type prints those; for example, %.2f on a
            // string value gives "NaN".
            double numericValue = Double.NaN;
            String stringValue = "";
            boolean booleanValue = false;
            if (value.isBoolean()) {
                booleanValue = value.asBoolean();
            } else if (value.isInteger()) {
                numericValue = value.asInt();
                // the value counts days
                long millis = (long) (8.64E07 * numericValue);
                // 8.64E07 is the number of milliseconds in a day, so a value of 1 sits 86,400,000
                // ms after the epoch. This Calendar is the argument for %t specs.
                c.setTimeInMillis(millis);
            } else if (value.isDouble()) {
                numericValue = value.asDouble();
                long millis = (long) (8.64E07 * numericValue);
                c.setTimeInMillis(millis);
            } else if (value.isString()) {
                stringValue = value.asString();
            }
            // Used by %Q. It follows the locale's currency rules and ignores any flags, width or
            // precision written in the spec.
            NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
            while (index < pattern.length()) {
                ch = pattern.charAt(index);
                if (!escapeMode) {
                    // A [name] sets the text color for the whole cell, not just the text that
                    // follows it, so the last bracket wins. An unknown name is dropped without
                    // effect, and a '[' with no closing ']' is skipped on its own.
                    if (ch == '[') {
                        int next = pattern.indexOf(']', index + 1);
                        if ((next != -1)) {
                            String color = pattern.substring(index + 1, next).trim();
                            if ("red".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xffff0000);
                            } else if ("green".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xff00ff00);
                            } else if ("blue".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xff0000ff);
                            } else if ("black".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xff000000);
                            } else if ("white".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xffffffff);
                            } else if ("yellow".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xffffff00);
                            } else if ("cyan".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xff00ffff);
                            } else if ("magenta".equalsIgnoreCase(color)) {
                                cellStyle.setTextColor(0xffff00ff);
                            }
                            index = next + 1;
                            continue;
                        } else {
                            index++;
                            continue;
                        }
                    } else if (ch == '%') {
                        // find the matching conversion character
                        boolean isDate = false;
                        boolean converted = false;
                        // A spec runs from '%' to the first letter after it. A first 't' or 'T'
                        // only marks a date spec, and the scan goes on to the next letter: "%.2f"
                        // stops at f and "%tY" stops at Y.
                        for (int i = index + 1; i < pattern.length(); i++) {
                            char cc = pattern.charAt(i);
                            if (Character.isLetter(cc)) {
                                if (!isDate && (cc == 't' || cc == 'T')) {
                                    isDate = true;
                                    continue;
                                }
                                // final1 keeps the flags, width and precision, so it goes to
                                // String.format unchanged, with the argument chosen by the
                                // conversion letter; a date spec gets the Calendar.
                                String final1 = pattern.substring(index, i + 1);
                                if (isDate) {
                                    // date formats
                                    formatString.append(String.format(locale, final1, c));
                                } else {
                                    switch (cc) {
                                        case 'b':
                                        case 'B':
                                            // boolean formats
                                            formatString.append(String.format(locale, final1, booleanValue));
                                            break;
                                        // The cast truncates to int and then takes the low 16
                                        // bits, so 65.7 prints as 'A'.
                                        case 'c':
                                        case 'C':
                                            // character formats
                                            formatString.append(String.format(locale, final1, (char) (int) numericValue));
                                            break;
                                        case 'P':
                                            // percent format
                                            String newpattern = final1.substring(0, final1.length() - 1) + "f";
                                            // %P replaces its letter with f, multiplies by 100 and
                                            // appends a literal percent sign: "%.1P" on 0.256
                                            // becomes "%.1f%%" on 25.6, which gives "25.6%".
                                            formatString.append(String.format(locale, newpattern + "%%", numericValue * 100));
                                            break;
                                        case 'Q':
                                            // currency format
                                            formatString.append(nf.format(numericValue));
                                            break;
                                        case 's':
                                        case 'S':
                                            // string formats
                                            formatString.append(String.format(locale, final1, stringValue));
                                            break;
                                        // These casts truncate toward zero, so 3.9 prints as 3
                                        // with %d; a double beyond the int range becomes
                                        // Integer.MAX_VALUE or MIN_VALUE.
                                        case 'x':
                                        case 'o':
                                        case 'X':
                                        case 'd':
                                            // integer formats
                                            formatString.append(String.format(locale, final1, (int) numericValue));
                                            break;
                                        // Any other letter, such as f, e, g or a, gets the double.
                                        // A letter Formatter doesn't know throws, and renderCell()
                                        // catches it.
                                        default:
                                            formatString.append(String.format(locale, final1, numericValue));
                                            break;
                                    }
                                }
                                // Resume after the conversion letter; converted tells the check
                                // below that a spec was found.
                                index = i + 1;
                                converted = true;
                                break;
                            }
                        }
                        if (!converted) {
                            // no conversion character: keep the rest as plain text
                            formatString.append(pattern.substring(index));
                            index = pattern.length();
                        }
                        // continue skips the index++ at the end of the loop because index already
                        // points past the spec.
                        continue;
                    } else if (pattern.charAt(index) == '\\') {
                        // The backslash itself is dropped. The else branch at the bottom copies
                        // the next character and clears the mode, so a backslash before [, % or ;
                        // prints that character literally.
                        escapeMode = true;
                    } else {
                        formatString.append(pattern.charAt(index));
                    }
                } else {
                    formatString.append(ch);
                    escapeMode = false;
                }
                index++;
            }
            cellStyle.setText(formatString.toString());
        } else {
            // Without a pattern the text comes from the value's type; a value of none of the four
            // types leaves the CellStyle text unset.
            if (value.isBoolean()) {
                boolean boolValue = value.asBoolean();
                cellStyle.setText(String.format("%b", boolValue));
            } else if (value.isInteger()) {
                int intValue = value.asInt();
                cellStyle.setText(String.format("%d", intValue));
            } else if (value.isDouble()) {
                double dblValue = value.asDouble();
                cellStyle.setText(String.format("%f", dblValue));
            } else if (value.isString()) {
                cellStyle.setText(value.asString());
            }
        }
        return cellStyle;
    }

    /**
     * Splits the pattern on semicolons that have no backslash before them, then picks one section
     * by the value's sign. With two sections, the first serves zero and positive values and the
     * second serves negatives. With three or more, the sections are positive, negative and zero,
     * and any further ones are unused. Booleans and strings count as 0. For example,
     * "%.2f;[red]%.2f" with -5 takes the second section and renders a red "-5.00".
     */
    private CellStyle selectSection(Locale locale, String pattern, CellValue value) {
        CellStyle style = null;
        double v = 0.0;
        // The escaping backslash stays in the section, and applyFormat() prints the ';' after it.
        // String.split drops trailing empty sections, so "%d;" counts as one section, and an empty
        // pattern gives one empty section.
        String[] sections = pattern.split("(?<!\\\\);");
        if (sections != null) {
            if (sections.length == 1) {
                style = applyFormat(locale, sections[0], value);
            } else {
                // more than one section
                if (sections.length == 2) {
                    if (value.isInteger()) {
                        v = value.asInt();
                    } else if (value.isDouble()) {
                        v = value.asDouble();
                    }
                    if (v >= 0) {
                        style = applyFormat(locale, sections[0], value);
                    } else {
                        style = applyFormat(locale, sections[1], value);
                    }
                } else if (sections.length >= 3) {
                    if (value.isInteger()) {
                        v = value.asInt();
                    } else if (value.isDouble()) {
                        v = value.asDouble();
                    }
                    if (v > 0) {
                        style = applyFormat(locale, sections[0], value);
                    } else if (v < 0) {
                        style = applyFormat(locale, sections[1], value);
                    } else {
                        style = applyFormat(locale, sections[2], value);
                    }
                }
            }
        }
        return style;
    }

    @Override
    public Justify getJustify() {
        return justify;
    }

    public boolean isFormulaMode() {
        return formulaMode;
    }

    /**
     * Resolves the formula at most once until invalidate() clears the cache. The evaluating flag
     * is set around evaluate() so that a reference that reaches back to this cell throws
     * CircularRef rather than recursing; the finally clears it even when resolve throws. A cell
     * with no formula caches and returns null.
     */
    public CellValue getValue() {
        if (!valueCached) {
            if (formula != null) {
                if (evaluating) {
                    throw new FormulaError("CircularRef", 29);
                }
                // Only a ReferenceFormula can be evaluated here; any other Formula is reported as
                // an error instead of a value.
                if (!(formula instanceof ReferenceFormula)) {
                    throw new FormulaError("Err", 27);
                }
                ReferenceFormula ref = (ReferenceFormula) formula;
                try {
                    evaluating = true;
                    cachedValue = ref.evaluate();
                } finally {
                    evaluating = false;
                }
            }
            valueCached = true;
        }
        return cachedValue;
    }

    /**
     * The cell's own Locale wins over the argument. A ReferenceFormula with a non-null value goes
     * through selectSection(). No formula, another Formula type or a null value each give an
     * empty-text style, and those styles use SANS_SERIF whatever typeface is set.
     */
    public CellStyle renderCell(Locale locale) {
        CellStyle formatted;
        if (formula != null) {
            if (formula instanceof ReferenceFormula) {
                CellValue cf = getValue();
                if (cf != null) {
                    try {
                        formatted = selectSection(this.locale != null ? this.locale : locale, formatPattern, cf);
                    } catch (UnknownFormatConversionException ef) {
                        // UnknownFormatConversionException extends IllegalFormatException, so this
                        // catch has to come before the next one. Its text is the offending
                        // conversion, e.g. "k" for %k.
                        formatted = new CellStyle(ef.getConversion(), Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
                    } catch (IllegalFormatException ef) {
                        // Any other malformed spec shows the formatter's message.
                        formatted = new CellStyle(ef.getMessage(), Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
                    }
                } else {
                    formatted = new CellStyle("", Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
                }
            } else {
                formatted = new CellStyle("", Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
            }
        } else {
            formatted = new CellStyle("", Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
        }
        return formatted;
    }

    /**
     * Returns every setting checked by isDefault() to its default and drops the formula and
     * attachments, and marks the cached value as not computed. setLocale("") doesn't split into
     * two parts, so only localeName is cleared and the Locale object stays as it was.
     */
    void reset() {
        attachments = null;
        formula = null;
        valueCached = false;
        evaluating = false;
        selected = false;
        formulaMode = false;
        bgColor = defaultBgColor;
        fgColor = defaultFgColor;
        bold = false;
        italic = false;
        underlined = false;
        typeface = FontFamily.SANS_SERIF;
        fontSize = defaultFontSize;
        topBorderWidth = defaultBorderWidth;
        bottomBorderWidth = defaultBorderWidth;
        leftBorderWidth = defaultBorderWidth;
        rightBorderWidth = defaultBorderWidth;
        topBorderColor = defaultBorderColor;
        bottomBorderColor = defaultBorderColor;
        leftBorderColor = defaultBorderColor;
        rightBorderColor = defaultBorderColor;
        setLocale("");
        setFormatPattern("");
        justify = Justify.CenterJustify;
    }

    public void setTypeface(FontFamily typeface) {
        this.typeface = typeface;
    }

    public void setJustify(Justify justify) {
        this.justify = justify;
    }

    public void setFormatPattern(String formatPattern) {
        this.formatPattern = formatPattern;
    }

    /**
     * Reads a binary record in fixed order: background, foreground, a style bit mask, font size, a
     * justification ordinal, a typeface ordinal when version > 0, then locale, pattern and cell
     * text as modified UTF-8 strings. Any failure, including IOException, is rethrown unchecked
     * through sneakyThrow.
     */
    void readFields(DataInputStream in, int version) {
        try {
            bgColor = in.readInt();
            fgColor = in.readInt();
            int format = in.readInt();
            // Bit 0 is bold, bit 1 italic and bit 2 underlined; for example, 5 sets bold and
            // underlined but not italic.
            bold = ((format & 0x00000001) == 1);
            italic = ((format & 0x00000002) == 2);
            underlined = ((format & 0x00000004) == 4);
            fontSize = in.readFloat();

            // Ordinals follow the enums' declaration order, so reordering Justify or FontFamily
            // changes how stored records decode; values out of range fall back to the defaults.
            int index = in.readInt();
            Justify[] justifies = Justify.values();
            if (index >= 0 && index < justifies.length) {
                justify = justifies[index];
            } else {
                justify = Justify.CenterJustify;
            }

            // Version 0 records have no typeface field, and reading one would shift every later
            // field.
            if (version > 0) {
                index = in.readInt();
                FontFamily[] families = FontFamily.values();
                if (index >= 0 && index < families.length) {
                    typeface = families[index];
                } else {
                    typeface = FontFamily.SANS_SERIF;
                }
            } else {
                typeface = FontFamily.SANS_SERIF;
            }

            String localeName = in.readUTF();
            setLocale(localeName);

            setFormatPattern(in.readUTF());

            // Empty text clears the formula; anything else is parsed as if it had been typed.
            String value = in.readUTF();
            if (value.length() > 0) {
                setFormulaText(value);
            } else {
                setFormula(null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void setAttachments(final Vector attachments) {
        this.attachments = attachments;
    }

    Formula getFormula() {
        return formula;
    }

    public String getLocale() {
        return localeName;
    }

    /**
     * Parses the text and stores the outcome as the formula. Text the parser reports errors for is
     * kept verbatim as a constant. A simple ReferenceFormula is evaluated once and its result is
     * stored as a constant. A non-simple formula is stored with its attachments and turns
     * formulaMode on. Null or blank text clears the formula. getValue() keeps its cached result
     * until invalidate() is called.
     */
    public void setFormulaText(String value) {
        formulaMode = false;
        if (value != null) {
            value = value.trim();
            if (value.length() > 0) {
                // The parser reads a byte stream, so the text is encoded with the platform default
                // charset.
                byte[] formula = value.getBytes();
                ByteArrayInputStream input = new ByteArrayInputStream(formula);
                FormulaParser parser = new FormulaParser(input);
                if (parser != null) {
                    try {
                        ParseResult result = parser.parse();

                        Vector references = result.getErrors();
                        Vector attachments = result.getAttachments();

                        // A non-empty error list means the text didn't parse as a formula, so the
                        // cell keeps it as typed text.
                        if ((references != null) && (references.size() > 0)) {
                            CellValue cf = new CellValue(value);
                            ConstantFormula cFormula = new ConstantFormula(cf);
                            setAttachments(null);
                            setFormula(cFormula);
                        } else {
                            Formula formula1 = result.getFormula();
                            // A simple parse is resolved now rather than on each getValue(). A
                            // null result keeps the typed text, and a FormulaException stores the
                            // constant "Err:2".
                            if (result.isSimple()) {
                                if (formula1 instanceof ReferenceFormula) {
                                    ReferenceFormula rf = (ReferenceFormula) formula1;
                                    try {
                                        CellValue cf = rf.evaluate();
                                        if (cf != null) {
                                            setAttachments(null);
                                            setFormula(new ConstantFormula(cf));
                                        } else {
                                            setAttachments(null);
                                            setFormula(new ConstantFormula(new CellValue(value)));
                                        }
                                    } catch (FormulaException ef) {
                                        setAttachments(null);
                                        setFormula(new ConstantFormula(new CellValue("Err:2")));
                                    }
                                }
                            } else {
                                setAttachments(attachments);
                                setFormula(formula1);
                                formulaMode = true;
                            }
                        }
                    } catch (ParseError er) {
                        // On a ParseError the stack trace is printed and the cell keeps the
                        // formula it already had; formulaMode has already been set to false.
                        er.printStackTrace();
                    }
                }
            } else {
                this.formula = null;
            }
        } else {
            formula = null;
        }
    }

    public void setFgColor(final int fgColor) {
        this.fgColor = fgColor;
    }

    /**
     * Stores the name as given and rebuilds the Locale only for a language_COUNTRY pair such as
     * "de_DE"; "", "de" or "de_DE_x" leave the Locale unchanged. A null name throws
     * NullPointerException from split.
     */
    public void setLocale(String localeName) {
        this.localeName = localeName;
        String[] parts = this.localeName.split("_");
        if (parts != null) {
            if (parts.length == 2) {
                String language = parts[0];
                String country = parts[1];
                locale = new java.util.Locale(language, country);
            }
        }
    }

    public void setTopBorderColor(int topBorderColor) {
        this.topBorderColor = topBorderColor;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    @Override
    public void setSelected(boolean select) {
        selected = select;
    }

    public void setBottomBorderColor(int bottomBorderColor) {
        this.bottomBorderColor = bottomBorderColor;
    }

    public void setLeftBorderColor(int leftBorderColor) {
        this.leftBorderColor = leftBorderColor;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setRightBorderColor(int rightBorderColor) {
        this.rightBorderColor = rightBorderColor;
    }

    /**
     * Drops the cached result so that the next getValue() evaluates the formula again.
     */
    public void invalidate() {
        cachedValue = null;
        valueCached = false;
    }

    public String getFormatPattern() {
        return formatPattern;
    }

    @Override
    public float getTopBorderWidth() {
        return topBorderWidth;
    }

    @Override
    public float getBottomBorderWidth() {
        return bottomBorderWidth;
    }

    @Override
    public float getLeftBorderWidth() {
        return leftBorderWidth;
    }

    @Override
    public float getRightBorderWidth() {
        return rightBorderWidth;
    }

    @Override
    public int getTopBorderColor() {
        return topBorderColor;
    }

    @Override
    public int getBottomBorderColor() {
        return bottomBorderColor;
    }

    @Override
    public int getLeftBorderColor() {
        return leftBorderColor;
    }

    @Override
    public int getBgColor() {
        return bgColor;
    }

    @Override
    public int getFgColor() {
        return fgColor;
    }

    @Override
    public int getRightBorderColor() {
        return rightBorderColor;
    }

    @Override
    public String toString() {
        // Always adds "=" before the formula text, even when formulaMode is off, unlike getText();
        // a cell without a formula gives "".
        if (formula != null) {
            String value = "=" + formula.toString();
            return value;
        } else {
            return "";
        }
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    public FontFamily getTypeface() {
        return typeface;
    }

    public Vector getAttachments() {
        return attachments;
    }

    /**
     * Formula mode adds a leading "=" so the text can be parsed back as a formula; other text reads
     * as its value, so typed text comes back as typed.
     */
    public String getText() {
        String value = null;
        if (formula != null) {
            if (formulaMode) {
                value = "=" + formula.toString();
            } else {
                // Evaluates directly, so it bypasses getValue()'s cache and its circular-reference
                // check.
                value = ((ReferenceFormula) formula).evaluate().asString();
            }
        }
        // A null result and surrounding whitespace both come back as trimmed text, so this never
        // returns null.
        return value != null ? value.trim() : "";
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    void setFormula(Formula formula) {
        this.formula = formula;
    }

    @Override
    public Object clone() {
        // Delegates to copy() instead of super.clone(), so the result is built through the
        // constructor and shares the formula object.
        return copy();
    }

    /**
     * True only when the text is empty and every stored setting equals what reset() sets.
     * formulaMode, selection and attachments are not compared, and the getText() call evaluates
     * the formula when formulaMode is off.
     */
    boolean isDefault() {
        boolean same = getText().length() <= 0;
        if (bgColor != defaultBgColor) same = false;
        if (fgColor != defaultFgColor) same = false;
        if (bold) same = false;
        if (italic) same = false;
        if (underlined) same = false;
        if (typeface != FontFamily.SANS_SERIF) same = false;
        if (formatPattern.length() > 0) same = false;
        if (localeName.length() > 0) same = false;

        if (fontSize != defaultFontSize) same = false;
        if (topBorderWidth != defaultBorderWidth) same = false;
        if (bottomBorderWidth != defaultBorderWidth) same = false;
        if (leftBorderWidth != defaultBorderWidth) same = false;
        if (rightBorderWidth != defaultBorderWidth) same = false;
        if (topBorderColor != defaultBorderColor) same = false;
        if (bottomBorderColor != defaultBorderColor) same = false;
        if (leftBorderColor != defaultBorderColor) same = false;
        if (rightBorderColor != defaultBorderColor) same = false;

        if (justify != Justify.CenterJustify) same = false;

        return same;
    }

    /**
     * Writes colors, font size and border attributes only when they differ from the defaults, and
     * readXml() restores the default when one is missing. Flags, typeface, justify, locale and
     * format are written every time. Colors use hex, so 0xffff0000 becomes "0xffff0000", and
     * floats use %f, so 12.5 becomes "12.500000". The text content is getText(), so a formula in
     * formula mode is saved with its leading "=".
     */
    void writeXml(Element element) {

        if (bgColor != defaultBgColor) {
            element.setAttribute("bgColor", String.format("0x%x", bgColor));
        }
        if (fgColor != defaultFgColor) {
            element.setAttribute("fgColor", String.format("0x%x", fgColor));
        }
        if (fontSize != defaultFontSize) {
            element.setAttribute("fontSize", String.format("%f", fontSize));
        }
        if (topBorderWidth != defaultBorderWidth) {
            element.setAttribute("topBorderWidth", String.format("%f", topBorderWidth));
        }
        if (bottomBorderWidth != defaultBorderWidth) {
            element.setAttribute("bottomBorderWidth", String.format("%f", bottomBorderWidth));
        }
        if (leftBorderWidth != defaultBorderWidth) {
            element.setAttribute("leftBorderWidth", String.format("%f", leftBorderWidth));
        }
        if (rightBorderWidth != defaultBorderWidth) {
            element.setAttribute("rightBorderWidth", String.format("%f", rightBorderWidth));
        }
        if (topBorderColor != defaultBorderColor) {
            element.setAttribute("topBorderColor", String.format("0x%x", topBorderColor));
        }
        if (bottomBorderColor != defaultBorderColor) {
            element.setAttribute("bottomBorderColor", String.format("0x%x", bottomBorderColor));
        }
        if (leftBorderColor != defaultBorderColor) {
            element.setAttribute("leftBorderColor", String.format("0x%x", leftBorderColor));
        }
        if (rightBorderColor != defaultBorderColor) {
            element.setAttribute("rightBorderColor", String.format("0x%x", rightBorderColor));
        }

        // Written even when false, so every element carries these three attributes.
        element.setAttribute("bold", Boolean.toString(bold));
        element.setAttribute("italic", Boolean.toString(italic));
        element.setAttribute("underlined", Boolean.toString(underlined));

        switch (typeface) {
            case SANS_SERIF:
                element.setAttribute("typeface", "sans-serif");
                break;
            case SERIF:
                element.setAttribute("typeface", "serif");
                break;
            case MONOSPACE:
                // Written as "monospaced"; readXml() accepts both this and "monospace".
                element.setAttribute("typeface", "monospaced");
                break;
            default:
                element.setAttribute("typeface", "sans-serif");
                break;
        }

        switch (justify) {
            case LeftJustify:
                element.setAttribute("justify", "left");
                break;
            case CenterJustify:
                element.setAttribute("justify", "center");
                break;
            case RightJustify:
                element.setAttribute("justify", "right");
                break;
            default:
                element.setAttribute("justify", "left");
                break;
        }

        // Written even when empty; readXml() then applies the empty string, which clears
        // localeName but leaves the Locale object unchanged.
        element.setAttribute("locale", localeName);

        element.setAttribute("format", formatPattern);

        element.setTextContent(getText());
    }

    /**
     * Reads what writeXml() writes, with the third XmlAttrs argument used as the fallback for a
     * missing attribute. Unknown typeface names give SANS_SERIF and unknown justify values give
     * LeftJustify. Locale and format are applied only when present, so a missing attribute keeps
     * the current value. The text content goes back through setFormulaText(), so formulas are
     * parsed again.
     */
    void readXml(Node node) {
        bgColor = XmlAttrs.getInt(node, "bgColor", defaultBgColor);
        fgColor = XmlAttrs.getInt(node, "fgColor", defaultFgColor);
        fontSize = XmlAttrs.getFloat(node, "fontSize", defaultFontSize);
        topBorderWidth = XmlAttrs.getFloat(node, "topBorderWidth", defaultBorderWidth);
        bottomBorderWidth = XmlAttrs.getFloat(node, "bottomBorderWidth", defaultBorderWidth);
        leftBorderWidth = XmlAttrs.getFloat(node, "leftBorderWidth", defaultBorderWidth);
        rightBorderWidth = XmlAttrs.getFloat(node, "rightBorderWidth", defaultBorderWidth);
        topBorderColor = XmlAttrs.getInt(node, "topBorderColor", defaultBorderColor);
        bottomBorderColor = XmlAttrs.getInt(node, "bottomBorderColor", defaultBorderColor);
        leftBorderColor = XmlAttrs.getInt(node, "leftBorderColor", defaultBorderColor);
        rightBorderColor = XmlAttrs.getInt(node, "rightBorderColor", defaultBorderColor);

        bold = XmlAttrs.getBoolean(node, "bold", false);
        italic = XmlAttrs.getBoolean(node, "italic", false);
        underlined = XmlAttrs.getBoolean(node, "underlined", false);

        String value = XmlAttrs.getString(node, "typeface");
        if ("sans-serif".equalsIgnoreCase(value)) {
            typeface = FontFamily.SANS_SERIF;
        } else if ("serif".equalsIgnoreCase(value)) {
            typeface = FontFamily.SERIF;
        } else if ("monospace".equalsIgnoreCase(value) || "monospaced".equalsIgnoreCase(value)) {
            typeface = FontFamily.MONOSPACE;
        } else {
            typeface = FontFamily.SANS_SERIF;
        }

        value = XmlAttrs.getString(node, "justify");
        if ("center".equalsIgnoreCase(value)) {
            justify = Justify.CenterJustify;
        } else if ("left".equalsIgnoreCase(value)) {
            justify = Justify.LeftJustify;
        } else if ("right".equalsIgnoreCase(value)) {
            justify = Justify.RightJustify;
        } else {
            justify = Justify.LeftJustify;
        }

        value = XmlAttrs.getString(node, "locale");
        if (value != null) {
            setLocale(value);
        }
        value = XmlAttrs.getString(node, "format");
        if (value != null) {
            setFormatPattern(value);
        }

        // Empty or missing text clears the formula instead of parsing it.
        value = node.getTextContent();
        if (value != null) {
            if (value.length() > 0) {
                setFormulaText(value);
            } else {
                setFormula(null);
            }
        } else {
            setFormula(null);
        }
    }

    public void setFormulaMode(boolean formulaMode) {
        this.formulaMode = formulaMode;
    }

    /**
     * Builds a new cell through the constructor, then copies every style field, the locale name
     * and formulaMode. The formula object is shared, not duplicated, and attachments get a shallow
     * Vector clone, so both cells hold the same elements. Selection and the cached value are not
     * copied, so the copy evaluates on its first getValue().
     */
    public CellFormat copy() {
        CellFormat copy = new CellFormat();
        copy.setJustify(getJustify());
        copy.setBgColor(getBgColor());
        copy.setFgColor(getFgColor());
        copy.topBorderWidth = topBorderWidth;
        copy.bottomBorderWidth = bottomBorderWidth;
        copy.leftBorderWidth = leftBorderWidth;
        copy.rightBorderWidth = rightBorderWidth;
        copy.topBorderColor = topBorderColor;
        copy.bottomBorderColor = bottomBorderColor;
        copy.leftBorderColor = leftBorderColor;
        copy.rightBorderColor = rightBorderColor;
        copy.setBold(isBold());
        copy.setItalic(isItalic());
        copy.setUnderlined(isUnderlined());
        copy.setTypeface(getTypeface());
        copy.setFontSize(getFontSize());
        copy.setFormula(getFormula());
        copy.setFormatPattern(getFormatPattern());
        copy.setLocale(getLocale());
        copy.formulaMode = formulaMode;
        Vector v = getAttachments();
        if (v != null) {
            copy.setAttachments((Vector) v.clone());
        } else {
            copy.setAttachments(v);
        }
        return copy;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where this is called, and the cast to T is erased, so
        // the original throwable leaves unchanged. The RuntimeException return type lets the
        // caller write throw sneakyThrow(e), so the compiler sees that path end.
        throw (T) thrown;
    }
}
