/*
 * Dialog for editing a cell's number format, locale and four border colors, laid out on two tabs
 * of a TabHost. The constructor inflates the layout, finds the spinners and read-only text fields,
 * fills the locale spinner from the platform's locales, and attaches listeners to each spinner and
 * its field. Callers push current values in through the set methods and read results back through
 * the get methods. Colors are carried as the text of the edit fields, so each color getter parses
 * whatever text its field holds.
 */
package com.evvelix.procalc.sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.visualisationsystems.procalc.R;

import java.util.Arrays;
import java.util.Locale;

public class FormatCellsDialog extends Dialog {

	/**
	 * Eight preset colors as 0xRRGGBB with no alpha. A color's position in this array is the
	 * spinner position the set methods select for it.
	 */
	static final int
	palette[]={0x000000,
			0xFF0000,
			0x00FF00,
			0x0000FF,
			0xFFFF00,
			0xFF00FF,
			0x00FFFF,
			0xFFFFFF};

	/**
	 * Parallel arrays filled after sorting: localeNames[i] is shown in the spinner, and
	 * localeCodes[i] is the language_country code that getLocale returns.
	 */
	private String localeNames[]=null;
	private String localeCodes[]=null;

	private SheetModel model;
	private Context context;

	private Spinner topBorderSpinner;
	private EditText topBorderEdit;
	private Spinner bottomBorderSpinner;
	private EditText bottomBorderEdit;
	private Spinner leftBorderSpinner;
	private EditText leftBorderEdit;
	private Spinner rightBorderSpinner;
	private EditText rightBorderEdit;

	/**
	 * Preset format strings from resources. setFormat compares against them to choose the format
	 * spinner position.
	 */
	String formatValues[];

	EditText formatEdit;
	private Spinner formatSpinner;
	private Spinner localeSpinner;

	public FormatCellsDialog(Context context, SheetModel model) {
		super(context);
		this.context=context;
		this.model = model;
		setTitle(R.string.format_cells);
		setContentView(R.layout.format_cells_dialog);

		TabHost tabHost=(TabHost)findViewById(R.id.TabHost01);
		// setup() must run before tabs are added, because the TabHost is found through
		// findViewById and not through a TabActivity.
		tabHost.setup();

		TabHost.TabSpec spec;

		spec=tabHost.newTabSpec("tab1");
		spec.setIndicator(
				this.context.getString(R.string.format),
				this.context.getResources().getDrawable(R.drawable.tab_number_format_white));
		spec.setContent(R.id.TableView01);
		tabHost.addTab(spec);

		spec=tabHost.newTabSpec("tab5");
		spec.setIndicator(
				this.context.getString(R.string.color),
				this.context.getResources().getDrawable(R.drawable.tab_color_white));
		spec.setContent(R.id.TableView06);
		tabHost.addTab(spec);

		formatValues=this.context.getResources().getStringArray(R.array.cell_format_values);
		
		topBorderSpinner=(Spinner)tabHost.findViewById(R.id.topBorderColorSpinner);
		topBorderEdit=(EditText)tabHost.findViewById(R.id.topBorderColor);
		
		bottomBorderSpinner=(Spinner)tabHost.findViewById(R.id.bottomBorderColorSpinner);
		bottomBorderEdit=(EditText)tabHost.findViewById(R.id.bottomBorderColor);

		leftBorderSpinner=(Spinner)tabHost.findViewById(R.id.leftBorderColorSpinner);
		leftBorderEdit=(EditText)tabHost.findViewById(R.id.leftBorderColor);
		
		rightBorderSpinner=(Spinner)tabHost.findViewById(R.id.rightBorderColorSpinner);
		rightBorderEdit=(EditText)tabHost.findViewById(R.id.rightBorderColor);

		// The color fields are disabled and not focusable, so their text changes only from code
		// such as the set methods.
		topBorderEdit.setEnabled(false);
		topBorderEdit.setFocusable(false);
		topBorderEdit.setFocusableInTouchMode(false);

		bottomBorderEdit.setEnabled(false);
		bottomBorderEdit.setFocusable(false);
		bottomBorderEdit.setFocusableInTouchMode(false);

		leftBorderEdit.setEnabled(false);
		leftBorderEdit.setFocusable(false);
		leftBorderEdit.setFocusableInTouchMode(false);


		rightBorderEdit.setEnabled(false);
		rightBorderEdit.setFocusable(false);
		rightBorderEdit.setFocusableInTouchMode(false);

		// Locale selection
		final Locale availableLocales[] =Locale.getAvailableLocales();
		// Sorting happens before both arrays are filled, so spinner positions and code lookups
		// share one index.
		Arrays.sort(availableLocales,new LocaleNameComparator(this));

		localeNames=new String[availableLocales.length];
		localeCodes=new String[availableLocales.length];
		for(int i=0;i<availableLocales.length;i++) {
			Locale l=availableLocales[i];
			localeNames[i]=l.getDisplayName();
			// For example, language en with country US gives en_US, and a locale with no country
			// gives en_.
			localeCodes[i]=String.format("%s_%s",l.getLanguage(),l.getCountry());
		}
		localeSpinner=(Spinner)tabHost.findViewById(R.id.cellLocale);
		if (localeSpinner!=null) {
			// The current locale is taken from model.getLocaleSetting(). When no code matches, the
			// first entry stays selected.
			final String currentLocale=model.getLocaleSetting();
			int i=0;
			int index=0;
			// The loop does not stop at a match, so if two locales share a code, the later index
			// wins; setLocale keeps the first match instead.
			for(String code:localeCodes) {
				if (code.equals(currentLocale)) {
					index=i;
				}
				i++;
			}

			final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, localeNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			localeSpinner.setAdapter(adapter);
			localeSpinner.setSelection(index);
		}

		formatEdit=(EditText)tabHost.findViewById(R.id.formatString);
		formatEdit.setEnabled(false);
		formatEdit.setFocusable(false);
		formatEdit.setFocusableInTouchMode(false);

		formatSpinner=(Spinner)tabHost.findViewById(R.id.cellFormat);
		formatSpinner.setOnItemSelectedListener(new PresetSelectListener(this));

		bindColorSpinner(topBorderSpinner,topBorderEdit);
		bindColorSpinner(bottomBorderSpinner,bottomBorderEdit);
		bindColorSpinner(leftBorderSpinner,leftBorderEdit);
		bindColorSpinner(rightBorderSpinner,rightBorderEdit);
	}

	/**
	 * Parses a number in several notations and returns defaultColor for null or unparseable text,
	 * including empty text. %101 is binary 5; 0xFF, $FF and #FF are hex 255; a leading 0 means
	 * octal, so 010 is 8; a k, m or g suffix multiplies by 1024, 1024² or 1024³, so 2k is 2048;
	 * anything else is read as decimal.
	 */
	private static int parseColor(String s,int defaultColor) {
		int color=defaultColor;
		if (s!=null) {
			s=s.trim();
			try {
				if (s.startsWith("%")) {
					color=Integer.parseInt(s.substring(1),2);
				}
				else if (s.startsWith("0x")||s.startsWith("0X")) {
					color=Integer.parseInt(s.substring(2),16);						
				}
				else if (s.startsWith("$")||s.startsWith("#")) {
					color=Integer.parseInt(s.substring(1),16);						
				}
				else if (s.startsWith("0")) {
					color=Integer.parseInt(s,8);						
				}
				else if (s.endsWith("k")||s.endsWith("K")) {
					color=1024*Integer.parseInt(s.substring(0,s.length()-1));						
				}
				else if (s.endsWith("m")||s.endsWith("M")) {
					color=1024*1024*Integer.parseInt(s.substring(0,s.length()-1));						
				}
				else if (s.endsWith("g")||s.endsWith("G")) {
					color=1024*1024*1024*Integer.parseInt(s.substring(0,s.length()-1));						
				}
				else {
					color=Integer.parseInt(s);						
				}
			}
			catch (NumberFormatException e) {
			}
		}
		return color;
	}

	private void bindColorSpinner(Spinner spinner, EditText edit) {
		spinner.setOnItemSelectedListener(new ColorSpinnerListener(this, edit));
		edit.setOnEditorActionListener(new SpinnerEditorActionListener(this, spinner));
	}

	/**
	 * Masks off the alpha byte before comparing. For example, 0xFFFF0000 becomes 0xFF0000 and
	 * returns 1, while a non-preset color such as 0x123456 returns palette.length, which is 8.
	 */
	private int paletteIndex(int color) {
		color=color&0xFFFFFF;
		int i=0;
		for(int index:palette) {
			if (index==color) {
				return i;
			}
			i++;
		}
		return palette.length;
	}

	/**
	 * Parses the field's text, falls back to white, then forces full opacity, so #ff0000 yields
	 * 0xFFFF0000.
	 */
	int getTopColor() {return parseColor(topBorderEdit.getText().toString(),0xFFFFFF)|0xFF000000;}
	/**
	 * Selects the palette position (8 when no preset matches) and writes the color as # plus six
	 * lowercase hex digits without alpha, so 0xFF00FF00 shows as #00ff00.
	 */
	void setTopColor(int color) {
		final int n=paletteIndex(color);
		topBorderSpinner.setSelection(n);
		topBorderEdit.setText(String.format("#%06x",0xFFFFFF&color));
	}

	/**
	 * First selects position formatValues.length, just past the last preset, then moves to the
	 * first preset equal to format if there is one. The text field always receives format itself.
	 */
	void setFormat(String format) {
		if(formatValues!=null) {
			formatSpinner.setSelection(formatValues.length);
			int index=0;
			for(String s:formatValues) {
				if (format.equals(s)) {
					formatSpinner.setSelection(index);
					break;
				}
				index++;
			}
		} 
		formatEdit.setText(format);
	}

	/**
	 * Follows the same parse, fallback and opacity rule as getTopColor; the setter below mirrors
	 * setTopColor.
	 */
	int getBottomColor() {return parseColor(bottomBorderEdit.getText().toString(),0xFFFFFF)|0xFF000000;}
	void setBottomColor(int color) {
		final int n=paletteIndex(color);
		bottomBorderSpinner.setSelection(n);
		bottomBorderEdit.setText(String.format("#%06x",0xFFFFFF&color));
	}

	/**
	 * Selects the first code equal to locale. With no match, the spinner keeps its current
	 * selection.
	 */
	void setLocale(String locale) {
		if (localeCodes!=null) {
			int i=0;
			for(String s:localeCodes) {
				if (s.equals(locale)) {
					localeSpinner.setSelection(i);
					return;
				}
				i++;
			}
		}
	}

	/**
	 * Follows the same parse, fallback and opacity rule as getTopColor; the setter below mirrors
	 * setTopColor.
	 */
	int getLeftColor() {return parseColor(leftBorderEdit.getText().toString(),0xFFFFFF)|0xFF000000;}
	void setLeftColor(int color) {
		final int n=paletteIndex(color);
		leftBorderSpinner.setSelection(n);
		leftBorderEdit.setText(String.format("#%06x",0xFFFFFF&color));
	}


	/**
	 * Follows the same parse, fallback and opacity rule as getTopColor; the setter below mirrors
	 * setTopColor.
	 */
	int getRightColor() {return parseColor(rightBorderEdit.getText().toString(),0xFFFFFF)|0xFF000000;}
	void setRightColor(int color) {
		final int n=paletteIndex(color);
		rightBorderSpinner.setSelection(n);
		rightBorderEdit.setText(String.format("#%06x",0xFFFFFF&color));
	}

	String getFormat() {return formatEdit.getText().toString();}
	
	/**
	 * Returns the code at the selected position, or an empty string when nothing is selected or
	 * the position lies outside localeCodes.
	 */
	String getLocale() {
		final int index=localeSpinner.getSelectedItemPosition();
		if (index==Spinner.INVALID_POSITION) {
			return "";
		}
		else {
			if (index>=0 && index<localeCodes.length) {
				return localeCodes[index];
			}
		}
		return "";
	}

}
