package com.evvelix.procalc;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvelix.core.Formula;
import com.evvelix.script.Function;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.script.UserFunction;
import com.evvelix.script.Value;
import com.evvelix.script.booleans.BooleanLiteral;
import com.evvelix.script.booleans.BooleanValue;
import com.evvelix.script.bytes.ByteLiteral;
import com.evvelix.script.bytes.ByteValue;
import com.evvelix.script.cell.CellReference;
import com.evvelix.common.formula.CellValue;
import com.evvelix.script.doubles.DoubleLiteral;
import com.evvelix.script.doubles.DoubleValue;
import com.evvelix.script.floats.FloatLiteral;
import com.evvelix.script.floats.FloatValue;
import com.evvelix.script.ints.IntLiteral;
import com.evvelix.script.ints.IntValue;
import com.evvelix.script.longs.LongLiteral;
import com.evvelix.script.longs.LongValue;
import com.evvelix.script.shorts.ShortLiteral;
import com.evvelix.script.shorts.ShortValue;
import com.evvelix.util.PreferenceStore;

import java.util.Random;

/**
 * The calculator engine: holds the expression, the current entry, the memories and the display format.
 */
public class Calculator {
	/* The zero value. */
	private final CalcValue zero = new CalcValue(0.0d);

	/* The current value. */
	private CalcValue result;

	/* The ten memories. */
	private double[] memory = new double[10];

	/* The instance of this class. */
	private static Calculator instance;

	/* Name of the Calculator class. */
	private final String className = this.getClass().getName();

	/** The number base mode. */
	private NumberBase mode = NumberBase.DECIMAL;

	/** The angle mode. */
	private AngleMode angleMode = AngleMode.DEG;

	/** The radix for entry and display. */
	Radix radix;

	/* The word size for binary operations. */
	private WordSize wordSize;

	/* The sign bit mask. */
	private long signBit;

	/* The low bit mask. */
	long lowBit;

	/* The word mask. */
	long wordMask;

	/* The current carry flag. */
	private boolean carry;

	/* Fixed mode flag. */
	private boolean fixedMode;

	/* Scientific mode flag. */
	private boolean scientificMode;

	/* Significant mode flag. */
	private boolean significantMode;

	/* Rounding mode flag. */
	private boolean roundingMode;

	/* The current floating point format. */
	private String format;

	/* Precision. */
	private int precision;

	/* The expression stack. */
	private ExpressionStack expression;

	/* The number entry. */
	private NumericInput entry;

	/* Random number generator. */
	private Random random;

	/* Statistics calculator. */
	private Statistics statistics;

	/* The shift flag. */
	private boolean shiftFlag = false;

	/* The statistics entry mode flag. */
	private boolean statsMode = false;

	/* Preference storage. */
	private SharedPreferences prefs;

	/* The context. */
	private Context context;

	/**
	 * Registers this object as the shared instance before anything else runs, so getInstance
	 * returns the most recently constructed calculator. The word size is set before memory is
	 * loaded so the masks are valid for the first display.
	 */
	public Calculator(Context context) {
		instance = this;
		this.context = context;
		expression = new ExpressionStack();
		prefs = PreferenceStore.getPreferences(this.context);
		radix = Radix.DECIMAL;
		entry = new NumericInput();
		random = new Random();
		statistics = new Statistics(512);
		initFormat();
		setWordSize(WordSize.WORD_16_BITS);
		loadMemory();
		setResult(zero);
	}

	/**
	 * Returns null until a Calculator has been constructed, and after that the last one built.
	 */
	public static Calculator getInstance() {
		return instance;
	}

	/**
	 * Sets the current result.
	 * 
	 * @param value
	 *            the current result
	 */
	private void setResult(CalcValue value) {
		// Assigning a new result always discards any partly typed entry, so the display shows the
		// new value and not stale digits.
		result = value;
		entry.clear();
	}

	/**
	 * Loads the memory from the preferences.
	 */
	private void loadMemory() {
		// Each of the ten memories is read from its own key, "memory0" through "memory9". A
		// missing key reads as "0.0".
		for (int i = 0; i < memory.length; i++) {
			String key = String.format("memory%d", i);
			String stored = prefs.getString(key, "0.0");
			try {
				memory[i] = Double.parseDouble(stored);
			} catch (NumberFormatException ex) {
				// A stored string that does not parse as a double falls back to zero instead of
				// aborting the load.
				memory[i] = 0.0;
			}
		}
	}

	/**
	 * Initializes the floating point format.
	 */
	private void initFormat() {
		format = null;
		fixedMode = false;
		scientificMode = false;
		significantMode = false;
		roundingMode = false;
	}

	/**
	 * Pushes the current value onto the expression and clears the entry.
	 */
	private void commitEntry() {
		// currentValue prefers the typed entry over the last result, so an operator acts on what
		// the user just keyed in.
		CalcValue value = currentValue();
		expression.pushValue(value);
		entry.clear();
	}

	private void resetFlag() {
		shiftFlag = false;
	}

	/**
	 * Apply the exponential function, e^x, to result.
	 */
	void exp() {
		// Every unary function follows the same order: commit the entry, pop it back off the
		// expression, compute, then store the result. Skipping the commit would pop a stale
		// operand.
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.pow(Math.E, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply the common logarithm, log(x), to result.
	 */
	void log10() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.log10(x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply 10^x to result.
	 */
	void tenPow() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.pow(10.0d, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply the binary logarithm, lg(x), to result.
	 */
	void log2() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// This is the change-of-base rule, for example log10(8) / log10(2) = 0.903 / 0.301 = 3.
		x = Math.log10(x) / Math.log10(2.0d);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply 2^x to result.
	 */
	void pow2() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.pow(2.0d, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Pushes the power operator onto the expression.
	 */
	void applyPower() {
		commitEntry();
		// The expression stack decides when this operator is reduced. The displayed result becomes
		// whatever value is then on top.
		expression.pushOperator(powerOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the root operator onto the expression.
	 */
	void applyRoot() {
		commitEntry();
		expression.pushOperator(rootOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Apply the square function to result.
	 */
	void square() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = x * x;
		setResult(new CalcValue(x));
	}

	/**
	 * Apply the square root function to result.
	 */
	void sqrt() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.sqrt(x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply the percentage function to result.
	 */
	void percent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = x / 100.0d;
		setResult(new CalcValue(x));
	}

	/**
	 * The "(" key: opens a bracket level, clears the entry and sets the result to zero.
	 */
	void openBracket() {
		// An empty entry and a zero result mean the next digit starts a fresh operand.
		expression.openBracket();
		entry.clear();
		setResult(zero);
	}

	/**
	 * The ")" key: closes the innermost bracket level and shows its value.
	 */
	void closeBracket() {
		commitEntry();
		expression.closeBracket();
		result = expression.popValue();
		setResult(result);
	}

	/**
	 * Swaps the top two values on the stack.
	 */
	void swapTopTwo() {
		// The value count is checked before the entry is committed, so the count does not include
		// a value that is only being typed.
		if (expression.valueCount() >= 1) {
			commitEntry();
			CalcValue a = expression.popValue();
			CalcValue b = expression.popValue();
			expression.pushValue(a);
			setResult(b);
		}
	}

	void enterDigit0() {
		enterChar('0');
	}

	void enterDigit1() {
		enterChar('1');
	}

	void enterDigit2() {
		enterChar('2');
	}

	void enterDigit3() {
		enterChar('3');
	}

	void enterDigit4() {
		enterChar('4');
	}

	void enterDigit5() {
		enterChar('5');
	}

	void enterDigit6() {
		enterChar('6');
	}

	void enterDigit7() {
		enterChar('7');
	}

	void enterDigit8() {
		enterChar('8');
	}

	void enterDigit9() {
		enterChar('9');
	}

	/**
	 * The ± key: changes the sign of the entry, or of its exponent in exponent mode.
	 */
	void toggleSign() {
		entry.toggleSign();
	}

	/**
	 * Pushes the multiply operator onto the expression.
	 */
	void applyMultiply() {
		commitEntry();
		expression.pushOperator(multiplyOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the divide operator onto the expression.
	 */
	void applyDivide() {
		commitEntry();
		expression.pushOperator(divideOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Sends a character to the digit entry handler.
	 */
	void enterChar(char c) {
		entry.enterDigit(c);
	}

	/**
	 * Sets the result to a value.
	 */
	void pushValue(double value) {
		setResult(new CalcValue(value));
	}

	/**
	 * Sets the result to the value of the specified memory.
	 */
	void recallMemory(int which) {
		if (which < 0 || which >= memory.length) {
			return;
		}
		setResult(new CalcValue(memory[which]));
	}

	/**
	 * Applies a user function to the current value.
	 */
	public void applyCommand(Function comm) {
		if (comm instanceof UserFunction) {
			commitEntry();
			CalcValue value = expression.popValue();
			UserFunction function = (UserFunction) comm;
			// When the function declares no parameters, or its first parameter type matches none
			// of the branches below, args stays null and execute receives null.
			Formula[] args = null;
			Value[] params = function.getParameterTypes();
			if (params != null && params.length > 0) {
				Value param = params[0];
				if (param instanceof DoubleValue) {
					double d = value.getDouble();
					args = new Formula[] { new DoubleLiteral(d) };
				} else if (param instanceof FloatValue) {
					float f = (float) value.getDouble();
					args = new Formula[] { new FloatLiteral(f) };
				} else if (param instanceof LongValue) {
					long l = value.getLong();
					args = new Formula[] { new LongLiteral(l) };
				} else if (param instanceof IntValue) {
					int n = (int) value.getLong();
					args = new Formula[] { new IntLiteral(n) };
				} else if (param instanceof ShortValue) {
					short s = (short) (int) value.getLong();
					args = new Formula[] { new ShortLiteral(s) };
				} else if (param instanceof ByteValue) {
					byte b = (byte) (int) value.getLong();
					args = new Formula[] { new ByteLiteral(b) };
				} else if (param instanceof BooleanValue) {
					// Any nonzero long counts as true.
					boolean b = value.getLong() != 0L;
					args = new Formula[] { new BooleanLiteral(b) };
				}
			}
			function.execute(args);
			Value result = function.getResult();
			// A null result, or a result of a type not listed here, leaves the previous result and
			// the entry unchanged.
			if (result != null) {
				if (result instanceof CellReference) {
					CellValue result1 = ((CellReference) result).evaluate();
					if (result1 != null) {
						if (result1.isDouble()) {
							double d = result1.asDouble();
							setResult(new CalcValue(d));
						} else if (result1.isFloat()) {
							float f = result1.asFloat();
							setResult(new CalcValue((double) f));
						} else if (result1.isLong()) {
							long l = result1.asLong();
							setResult(new CalcValue(l));
						} else if (result1.isInteger()) {
							int n = result1.asInt();
							setResult(new CalcValue(n));
						} else if (result1.isShort()) {
							short s = result1.asShort();
							setResult(new CalcValue(s));
						} else if (result1.isByte()) {
							byte b = result1.asByte();
							setResult(new CalcValue(b));
						} else if (result1.isBoolean()) {
							long l = result1.asBoolean() ? 1L : 0L;
							setResult(new CalcValue(l));
						}

					}
				} else if (result instanceof DoubleValue) {
					double d = ((DoubleValue) result).getDouble();
					setResult(new CalcValue(d));
				} else if (result instanceof FloatValue) {
					float f = ((FloatValue) result).getFloat();
					setResult(new CalcValue((double) f));
				} else if (result instanceof LongValue) {
					long l = ((LongValue) result).getLong();
					setResult(new CalcValue(l));
				} else if (result instanceof IntValue) {
					int n = ((IntValue) result).getInt();
					setResult(new CalcValue(n));
				} else if (result instanceof ShortValue) {
					short s = ((ShortValue) result).getShort();
					setResult(new CalcValue(s));
				} else if (result instanceof ByteValue) {
					byte b = ((ByteValue) result).getByte();
					setResult(new CalcValue(b));
				} else if (result instanceof BooleanValue) {
					long l = ((BooleanValue) result).getBoolean() ? 1L : 0L;
					setResult(new CalcValue(l));
				}
			}
		}
	}

	/**
	 * Stores a value to specified memory.
	 * 
	 * @param which
	 *            which memory
	 * @param value
	 *            value to store
	 */
	public void storeMemory(int which, double value) {
		if (which < 0 || which >= memory.length) {
			// Unlike the keypad memory methods, which ignore bad indices, the script-facing
			// methods raise a ScriptException for an index outside 0 to 9.
			throw new EvaluationException(null, 0, String.format("Invalid memory location %d", which));
		}
		memory[which] = value;
		saveMemory(which);
	}

	/**
	 * Returns the value from specified memory.
	 * 
	 * @param which
	 *            which memory
	 * @return value in memory
	 */
	public double getMemory(int which) {
		if (which < 0 || which >= memory.length) {
			throw new EvaluationException(null, 0, String.format("Invalid memory location %d", which));
		}
		return memory[which];
	}

	/**
	 * Sets the number base mode, first taking over any pending entry as the result.
	 */
	void setMode(NumberBase mode) {
		switch (mode) {
		case BINARY:
			// A pending entry is taken over as the result before the radix changes, so digits
			// typed in the old base are not read in the new one.
			if (entry.hasValue()) {
				setResult(entry.getValue());
			}
			radix = Radix.BINARY;
			entry.setRadix(radix);
			break;
		case OCTAL:
			if (entry.hasValue()) {
				setResult(entry.getValue());
			}
			radix = Radix.OCTAL;
			entry.setRadix(radix);
			break;
		case DECIMAL:
			if (entry.hasValue()) {
				setResult(entry.getValue());
			}
			radix = Radix.DECIMAL;
			entry.setRadix(radix);
			// Only DECIMAL and STATS change statsMode. Switching to binary, octal or hexadecimal
			// leaves it as it was.
			statsMode = false;
			break;
		case HEXADECIMAL:
			if (entry.hasValue()) {
				setResult(entry.getValue());
			}
			radix = Radix.HEXADECIMAL;
			entry.setRadix(radix);
			break;
		case STATS:
			if (entry.hasValue()) {
				setResult(entry.getValue());
			}
			radix = Radix.DECIMAL;
			entry.setRadix(radix);
			statsMode = true;
			break;
		}
		this.mode = mode;
	}

	/**
	 * Sets the trigonometric angle mode.
	 */
	void setAngleMode(AngleMode mode) {
		this.angleMode = mode;
	}

	/**
	 * Set binary (unsigned) and hexadecimal word size to 8, 16, 32, or 64 bits.
	 */
	void setWordSize(WordSize size) {
		this.wordSize = size;
		switch (size) {
		// signBit is the top bit of the word and wordMask keeps the low word. For 8 bits the sign
		// bit is 0x80 and the mask is 0xff.
		case WORD_8_BITS:
			signBit = 0x80L;
			lowBit = 1L;
			wordMask = 0xffL;
			break;
		case WORD_16_BITS:
			signBit = 0x8000L;
			lowBit = 1L;
			wordMask = 0xffffL;
			break;
		case WORD_32_BITS:
			signBit = 0x80000000L;
			lowBit = 1L;
			wordMask = 0xffffffffL;
			break;
		case WORD_64_BITS:
			signBit = 0x8000000000000000L;
			lowBit = 1L;
			// At 64 bits the mask covers every bit, so masking leaves the value unchanged.
			wordMask = 0xffffffffffffffffL;
			break;
		}
	}

	/**
	 * Sets the digit entry mode to digit or exponent.
	 */
	void setDigitEntry(boolean exponentEntryMode) {
		entry.setExponentMode(exponentEntryMode);
	}

	/**
	 * Sets the result to a random number: a double in decimal radix, otherwise a long.
	 */
	void randomize() {
		// In decimal radix the value lies in [0, 1). In the other radixes it is a full 64-bit
		// long, which display then masks to the word size.
		if (radix == Radix.DECIMAL) {
			setResult(new CalcValue(random.nextDouble()));
		} else {
			setResult(new CalcValue(random.nextLong()));
		}
	}

	/**
	 * Gets the current number base mode.
	 * 
	 * @return the current mode
	 */
	NumberBase getMode() {
		return mode;
	}

	/**
	 * Resets the display format to the default format.
	 */
	void clearFormat() {
		initFormat();
	}

	/**
	 * Clears the statistics, the expression and the entry, and sets the result to zero.
	 */
	void resetAll() {
		statistics.clear();
		expression.clear();
		entry.clear();
		setResult(zero);
		resetFlag();
	}

	/**
	 * Adds the current value to the statistics samples.
	 */
	void addStatSample() {
		CalcValue value = currentValue();
		if (value != null) {
			double sample = value.getDouble();
			// When the samples are full, the display shows "Error" instead of the value.
			if (!statistics.add(sample)) {
				value = new CalcValue("Error");
			}
		}
		setResult(value);
	}

	/**
	 * Removes the current value from the statistics samples.
	 */
	void removeStatSample() {
		CalcValue value = currentValue();
		if (value != null) {
			double sample = value.getDouble();
			// When the sample is not among the stored samples, the display shows "Error" instead
			// of the value.
			if (!statistics.remove(sample)) {
				value = new CalcValue("Error");
			}
		}
		setResult(value);
	}

	/**
	 * Gets the number of samples in the statistics.
	 */
	void getStatCount() {
		int count = statistics.size();
		setResult(new CalcValue(count));
	}

	/**
	 * Gets the sum of samples.
	 */
	void getStatSum() {
		setResult(new CalcValue(statistics.getSum()));
	}

	/**
	 * Gets the mean of the samples.
	 */
	void getStatMean() {
		setResult(new CalcValue(statistics.getMean()));
	}

	/**
	 * Gets the minimum sample.
	 */
	void getStatMin() {
		setResult(new CalcValue(statistics.getMin()));
	}

	/**
	 * Gets the maximum sample.
	 */
	void getStatMax() {
		setResult(new CalcValue(statistics.getMax()));
	}

	/**
	 * Gets the standard deviation of the samples.
	 */
	void getStatStdDev() {
		setResult(new CalcValue(statistics.getStdDev()));
	}

	/**
	 * Gets the variance of the samples.
	 */
	void getStatVariance() {
		setResult(new CalcValue(statistics.getVariance()));
	}

	/**
	 * Gets the fixed display flag.
	 */
	boolean isFixed() {
		return fixedMode;
	}

	/**
	 * Gets the scientific display flag.
	 */
	boolean isScientific() {
		return scientificMode;
	}

	/**
	 * Gets the significant digits display flag.
	 */
	boolean isSignificant() {
		return significantMode;
	}

	/**
	 * Gets the rounding display flag.
	 */
	boolean isRounding() {
		return roundingMode;
	}

	/**
	 * Gets the display precision.
	 */
	int getPrecision() {
		return precision;
	}

	/**
	 * Gets the current value: the pending entry if there is one, else the signed result.
	 */
	CalcValue currentValue() {
		// When no entry is in progress, the last result is shown with the entry's sign applied.
		return entry.hasValue() ? entry.getValue() : entry.signedCopy(result);
	}

	public int getExpressionSize() {
		return expression.frameCount();
	}

	public String getExpressionText() {
		return expression.toString();
	}

	String getExponentText() {
		if (entry.hasValue()) {
			return entry.getExponent();
		}
		return null;
	}

	/**
	 * Formats the current value for display.
	 * 
	 * @return the formatted value
	 */
	String formatDisplay() {
		if (entry.hasValue()) {
			String entryStr = entry.getMantissa();
			// A null mantissa is displayed as "Error".
			return entryStr == null ? "Error" : entryStr;
		}

		if (result.isError()) {
			return result.getString();
		}
		CalcValue value = entry.signedCopy(result);

		switch (radix) {
		case BINARY:
			long num = value != null ? value.getLong() : 0;
			// Masking with wordMask shows only the low word, so -1 in 8-bit mode prints as
			// 11111111 instead of 64 ones.
			return Long.toBinaryString(num & wordMask);

		case OCTAL:
			num = value != null ? value.getLong() : 0;
			return Long.toOctalString(num & wordMask);

		case DECIMAL:
			double x = value != null ? value.getDouble() : 0.0d;
			String numStr = null;
			// Rounding is tried first. If formatFraction returns null, the fixed, scientific or
			// significant format is used instead.
			if (roundingMode) {
				numStr = NumberUtil.formatFraction(x, precision);
			}
			if (numStr == null) {
				if (format != null) {
					numStr = String.format(format, x);
				} else {
					if (significantMode) {
						// The significant formatter is given precision + 1 digits.
						numStr = NumberFormatter.format(x, precision + 1);
					} else {
						// Trailing zeros are trimmed, so 2.5 prints as "2.500000000000" and then
						// "2.5". The decimal point stays, so 3.0 prints as "3.".
						numStr = String.format("%.12f", x);
						int i = numStr.length();
						while (i > 0 && numStr.charAt(i - 1) == '0') {
							--i;
						}
						numStr = numStr.substring(0, i);
					}
				}
			}
			return numStr;

		case HEXADECIMAL:
			num = value != null ? value.getLong() : 0L;
			// The mask drops the bits above the word, so -1 in 16-bit mode prints as FFFF.
			String hexStr = String.format("%X", (long) (num & wordMask));
			return hexStr;

		default:
			return "Error";

		}
	}

	Radix getRadix() {
		return radix;
	}

	AngleMode getAngleMode() {
		return angleMode;
	}

	WordSize getWordSize() {
		return wordSize;
	}

	private BinaryOperator swapOp = new SwapOperation(this, "X <-> Y", 15);
	private BinaryOperator orOp = new OrOperation(this, "|", 1);
	private BinaryOperator xorOp = new XorOperation(this, "^", 2);
	private BinaryOperator bitExtractOp = new BitExtractOperation(this, "bitExtract", 3);

	private BinaryOperator implicationOp = new NotAOrBOperation(this, "implication", 3);
	private BinaryOperator andOp = new AndOperation(this, "&", 3);
	private BinaryOperator norOp = new NorOperation(this, "nor", 1);
	private BinaryOperator xnorOp = new XnorOperation(this, "xnor", 2);
	private BinaryOperator nandOp = new NandOperation(this, "nand", 3);
	private BinaryOperator addOp = new AddOperation(this, "+", 9);
	private BinaryOperator subtractOp = new SubtractOperation(this, "-", 9);
	/**
	 * The multiply and divide names are the Unicode multiplication sign and division sign, and
	 * they are the text shown in the expression.
	 */
	private BinaryOperator multiplyOp = new MultiplyOperation(this, Character.toString('\u00d7'), 10);
	private BinaryOperator divideOp = new DivideOperation(this, Character.toString('\u00f7'), 10);
	private BinaryOperator modOp = new ModuloOperation(this, "mod", 10);

	/**
	 * Combination, nCr.
	 */
	private BinaryOperator combinationOp = new CombinationOperation(this, "nCr", 11);

	/**
	 * Permutation, nPr.
	 */
	private BinaryOperator permutationOp = new PermutationOperation(this, "nPr", 11);

	private BinaryOperator powerOp = new PowerOperation(this, "pow", 12);
	private BinaryOperator rootOp = new RootOperation(this, "root", 12);

	/**
	 * Pushes the modulus operator onto the expression.
	 */
	void applyModulo() {
		commitEntry();
		expression.pushOperator(modOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the addition operator onto the expression.
	 */
	void applyAdd() {
		commitEntry();
		expression.pushOperator(addOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the subtraction operator onto the expression.
	 */
	void applySubtract() {
		commitEntry();
		expression.pushOperator(subtractOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the permutation operator onto the expression.
	 */
	void applyPermutation() {
		commitEntry();
		expression.pushOperator(permutationOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the combination operator onto the expression.
	 */
	void applyCombination() {
		commitEntry();
		expression.pushOperator(combinationOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * The "=" key: evaluates the whole expression and shows its value.
	 */
	void evaluate() {
		commitEntry();
		expression.finish(true);
		result = expression.popValue();
		setResult(result);
	}

	/**
	 * Apply reciprocal function to result.
	 */
	void reciprocal() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = 1.0d / x;
		setResult(new CalcValue(x));
	}

	/**
	 * Apply factorial function to result.
	 */
	void factorial() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = FunctionMath.factorial(x);
		setResult(new CalcValue(x));
	}

	/**
	 * Removes the last entered character.
	 */
	void deleteLastChar() {
		entry.backspace();
	}

	/**
	 * Clears the expression and the entry, and sets the result to zero.
	 */
	void clearStack() {
		expression.clear();
		entry.clear();
		setResult(zero);
		resetFlag();
	}

	/**
	 * Pushes the bit extract operator onto the expression.
	 */
	void applyBitExtract() {
		commitEntry();
		expression.pushOperator(bitExtractOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the implication operator onto the expression.
	 */
	void applyImplication() {
		commitEntry();
		expression.pushOperator(implicationOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the AND operator onto the expression.
	 */
	void applyAnd() {
		commitEntry();
		expression.pushOperator(andOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the OR operator onto the expression.
	 */
	void applyOr() {
		commitEntry();
		expression.pushOperator(orOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the XOR operator onto the expression.
	 */
	void applyXor() {
		commitEntry();
		expression.pushOperator(xorOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the NAND operator onto the expression.
	 */
	void applyNand() {
		commitEntry();
		expression.pushOperator(nandOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the NOR operator onto the expression.
	 */
	void applyNor() {
		commitEntry();
		expression.pushOperator(norOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Pushes the XNOR operator onto the expression.
	 */
	void applyXnor() {
		commitEntry();
		expression.pushOperator(xnorOp);
		result = expression.peekValue();
		setResult(result);
	}

	/**
	 * Shifts bits left by one within the word size.
	 */
	void shiftLeft() {
		commitEntry();
		long x = expression.popValue().getLong();
		// The bit shifted past the word size is dropped by the mask and is not kept in the carry
		// flag.
		x = (x << 1) & wordMask;
		setResult(new CalcValue(x));
	}

	/**
	 * Shifts bits right by one, keeping the sign bit.
	 */
	void arithmeticShiftRight() {
		commitEntry();
		long x = expression.popValue().getLong();
		if ((signBit & x) != 0L) {
			// The sign bit of the current word is copied back into the top position. For 8 bits,
			// 0x90 becomes 0xC8.
			x = ((x >> 1) | signBit) & wordMask;
		} else {
			x = (x >> 1) & wordMask;
		}
		setResult(new CalcValue(x));
	}

	/**
	 * Shifts bits right by one, filling with zero.
	 */
	void logicalShiftRight() {
		commitEntry();
		long x = expression.popValue().getLong();
		x = (x >>> 1) & wordMask;
		setResult(new CalcValue(x));
	}

	/**
	 * Rotate bits left;
	 */
	void rotateLeft() {
		commitEntry();
		long x = expression.popValue().getLong();
		if ((signBit & x) != 0L) {
			// The bit leaving the top of the word re-enters at bit 0. For 8 bits, 0x81 becomes
			// 0x03.
			x = ((x << 1) | 1L) & wordMask;
		} else {
			x = (x << 1) & wordMask;
		}
		setResult(new CalcValue(x));
	}

	/**
	 * Rotate bits right;
	 */
	void rotateRight() {
		commitEntry();
		long x = expression.popValue().getLong();
		if ((lowBit & x) != 0L) {
			// The bit leaving bit 0 re-enters at the word's top bit. For 8 bits, 0x01 becomes
			// 0x80.
			x = ((x >>> 1) | signBit) & wordMask;
		} else {
			x = (x >>> 1) & wordMask;
		}
		setResult(new CalcValue(x));
	}

	/**
	 * Rotate bits left through carry;
	 */
	void rotateLeftThroughCarry() {
		commitEntry();
		long x = expression.popValue().getLong();
		// The outgoing top bit must be read before shifting, because the shift and the mask
		// discard it. It becomes the new carry.
		boolean signBitOn = (signBit & x) != 0L;
		x <<= 1;
		// The previous carry fills bit 0.
		x = (carry ? lowBit : 0L) | x;
		x &= wordMask;
		carry = signBitOn;
		setResult(new CalcValue(x));
	}

	/**
	 * Rotate bits right through carry;
	 */
	void rotateRightThroughCarry() {
		commitEntry();
		long x = expression.popValue().getLong();
		boolean lowBitOn = (lowBit & x) != 0L;
		x >>>= 1;
		// The previous carry fills the word's top bit, and the old low bit becomes the new carry.
		x = (carry ? signBit : 0L) | x;
		x &= wordMask;
		carry = lowBitOn;
		setResult(new CalcValue(x));
	}

	/**
	 * Complement bits;
	 */
	void complement() {
		commitEntry();
		long x = expression.popValue().getLong();
		x = ~x;
		x &= wordMask;
		setResult(new CalcValue(x));
	}

	/**
	 * Apply sin function to result.
	 */
	void sine() {
		commitEntry();
		CalcValue value = expression.popValue();
		double x = value.getDouble();
		x = Math.sin(FunctionMath.toRadians(angleMode, x));
		setResult(new CalcValue(x));
	}

	/**
	 * Copies the current value to a memory location.
	 */
	void copyToMemory(int where) {
		if (where < 0 || where >= memory.length) {
			return;
		}
		CalcValue value = currentValue();
		if (value != null) {
			double d = value.getDouble();
			memory[where] = d;
			saveMemory(where);
			// Storing to memory leaves the entry in place but marks it so that the next digit
			// starts a new number.
			entry.setClearOnEntry(true);
		}
	}

	/**
	 * Sets the shift flag.
	 */
	void setShiftFlag(boolean flag) {
		shiftFlag = flag;
	}

	/**
	 * Gets the shift flag.
	 */
	boolean isShiftFlagSet() {
		return shiftFlag;
	}

	/**
	 * Gets the carry flag.
	 */
	boolean isCarry() {
		return carry;
	}

	/**
	 * Tests for non-zero memory.
	 */
	boolean hasMemory() {
		boolean found = false;
		for (int i = 0; i < memory.length; ++i) {
			if (memory[i] != 0.0d) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * @return the memory array
	 */
	double[] getMemoryArray() {
		// The live array is returned, so writes through it change memory without being saved to
		// preferences.
		return memory;
	}

	/**
	 * Apply arcsin function to result.
	 */
	void arcsine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.asin(x);
		x = FunctionMath.fromRadians(angleMode, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Adds the current value to a memory location.
	 */
	void addToMemory(int where) {
		if (where < 0 || where >= memory.length) {
			return;
		}
		CalcValue value = currentValue();
		if (value != null) {
			double d = value.getDouble();
			memory[where] += d;
			saveMemory(where);
			entry.setClearOnEntry(true);
		}
	}

	/**
	 * Apply cos function to result.
	 */
	void cosine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.cos(FunctionMath.toRadians(angleMode, x));
		setResult(new CalcValue(x));
	}

	/**
	 * Subtracts the current value from a memory location.
	 */
	void subtractFromMemory(int where) {
		if (where < 0 || where >= memory.length) {
			return;
		}
		CalcValue value = currentValue();
		if (value != null) {
			double d = value.getDouble();
			memory[where] -= d;
			saveMemory(where);
			entry.setClearOnEntry(true);
		}
	}

	/**
	 * Apply arccos function to result.
	 */
	void arccosine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.acos(x);
		x = FunctionMath.fromRadians(angleMode, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Set fixed digit format.
	 */
	public void setFixedDigits(int digits) {
		if (digits >= 0 && digits < 10) {
			// The doubled percent gives a literal "%". Three digits produce the format "%.3f".
			// Values outside 0 to 9 are ignored and leave the format unchanged.
			format = String.format("%%.%df", digits);
			fixedMode = true;
			scientificMode = false;
			significantMode = false;
			roundingMode = false;
			precision = digits;
		}
	}

	/**
	 * Apply tan function to result.
	 */
	void tangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.tan(FunctionMath.toRadians(angleMode, x));
		setResult(new CalcValue(x));
	}

	/**
	 * Set scientific digit format.
	 */
	public void setScientificDigits(int digits) {
		if (digits >= 0 && digits < 10) {
			format = String.format("%%.%dE", digits);
			scientificMode = true;
			fixedMode = false;
			significantMode = false;
			roundingMode = false;
			precision = digits;
		}
	}

	/**
	 * Apply arctan function to result.
	 */
	void arctangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.atan(x);
		x = FunctionMath.fromRadians(angleMode, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Set significant digit format.
	 */
	public void setSignificantDigits(int digits) {
		if (digits >= 0 && digits < 10) {
			format = null;
			significantMode = true;
			scientificMode = false;
			fixedMode = false;
			roundingMode = false;
			precision = digits;
		}
	}

	/**
	 * Apply sec function to result.
	 */
	void secant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.cos(FunctionMath.toRadians(angleMode, x));
		x = 1.0d / x;
		setResult(new CalcValue(x));
	}

	/**
	 * Sets rounding format.
	 */
	public void setRoundingDigits(int digits) {
		// Unlike the other format setters, the digit count is not range-checked here.
		format = null;
		fixedMode = false;
		scientificMode = false;
		significantMode = false;
		roundingMode = true;
		precision = digits;
	}

	/**
	 * Apply arcsec function to result.
	 */
	void arcsecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// The arc functions take the reciprocal first and then apply the matching arc function.
		// For example, arcsec(2) is acos(0.5), which is 60 degrees in DEG mode.
		x = 1.0d / x;
		x = Math.acos(x);
		x = FunctionMath.fromRadians(angleMode, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply csc function to result.
	 */
	void cosecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.sin(FunctionMath.toRadians(angleMode, x));
		x = 1.0d / x;
		setResult(new CalcValue(x));
	}

	/**
	 * Saves a memory location to the preferences.
	 * <p/>
	 * Create the preference key from the memory location and persist the memory value.
	 */
	private void saveMemory(int whichOne) {
		if (whichOne < 0 || whichOne >= memory.length) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		String key = String.format("memory%d", whichOne);
		String value = Double.toString(memory[whichOne]);
		editor.putString(key, value);
		// commit writes synchronously, so each memory change is on disk before the method returns.
		editor.commit();
	}

	/**
	 * Apply arccsc function to result.
	 */
	void arccosecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = 1.0d / x;
		x = Math.asin(x);
		x = FunctionMath.fromRadians(angleMode, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply cot function to result.
	 */
	void cotangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.tan(FunctionMath.toRadians(angleMode, x));
		x = 1.0d / x;
		setResult(new CalcValue(x));
	}

	/**
	 * Apply arccot function to result.
	 */
	void arccotangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = 1.0d / x;
		x = Math.atan(x);
		x = FunctionMath.fromRadians(angleMode, x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply sinh function to result.
	 */
	void hyperbolicSine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.sinh(x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply "arcsinh" function to result.
	 */
	void areaSine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// A closed form is used because java.lang.Math has no inverse hyperbolic functions. The
		// log argument must be positive.
		x = Math.log(x + Math.sqrt(x * x + 1.0d));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply cosh function to result.
	 */
	void hyperbolicCosine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.cosh(x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply "arccosh" function to result.
	 */
	void areaCosine() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// This returns NaN when x is below 1.
		x = Math.log(x + Math.sqrt(x * x - 1.0d));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply tanh function to result.
	 */
	void hyperbolicTangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.tanh(x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply "arctanh" function to result.
	 */
	void areaTangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// The log argument is positive only when |x| < 1. At x = 1 the division gives infinity.
		x = 0.5d * Math.log((1.0d + x) / (1.0d - x));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply sech function to result.
	 */
	void hyperbolicSecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// This is 2 / (e^x + e^-x), which is 1 / cosh(x).
		x = 2.0d / (Math.pow(Math.E, x) + Math.pow(Math.E, -x));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply "arcsech" function to result.
	 */
	void areaSecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.log((1.0d + Math.sqrt(1 - x * x)) / x);
		setResult(new CalcValue(x));
	}

	/**
	 * Apply csch function to result.
	 */
	void hyperbolicCosecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = 2.0d / (Math.pow(Math.E, x) - Math.pow(Math.E, -x));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply "arccsch" function to result.
	 */
	void areaCosecant() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.log(1.0d / x + Math.sqrt(x * x + 1.0d) / Math.abs(x));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply coth function to result.
	 */
	void hyperbolicCotangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = (Math.pow(Math.E, x) + Math.pow(Math.E, -x)) / (Math.pow(Math.E, x) - Math.pow(Math.E, -x));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply "arccoth" function to result.
	 */
	void areaCotangent() {
		commitEntry();
		double x = expression.popValue().getDouble();
		// The log argument is positive only when |x| > 1, for example x = 3 gives 0.5 * ln 2.
		x = 0.5d * Math.log((x + 1.0d) / (x - 1.0d));
		setResult(new CalcValue(x));
	}

	/**
	 * Apply the natural logarithm, ln(x), to result.
	 */
	void naturalLog() {
		commitEntry();
		double x = expression.popValue().getDouble();
		x = Math.log(x);
		setResult(new CalcValue(x));
	}

	/*
	 * The keys call the engine under these names.
	 */

	void pressSin() {
		sine();
	}

	void pressInverseSin() {
		arcsine();
	}

	void pressCos() {
		cosine();
	}

	void pressInverseCos() {
		arccosine();
	}

	void pressTan() {
		tangent();
	}

	void pressInverseTan() {
		arctangent();
	}

	void pressSec() {
		secant();
	}

	void pressInverseSec() {
		arcsecant();
	}

	void pressCsc() {
		cosecant();
	}

	void pressInverseCsc() {
		arccosecant();
	}

	void pressCot() {
		cotangent();
	}

	void pressInverseCot() {
		arccotangent();
	}

	void pressHyperbolicSin() {
		hyperbolicSine();
	}

	void pressInverseHyperbolicSin() {
		areaSine();
	}

	void pressHyperbolicCos() {
		hyperbolicCosine();
	}

	void pressInverseHyperbolicCos() {
		areaCosine();
	}

	void pressHyperbolicTan() {
		hyperbolicTangent();
	}

	void pressInverseHyperbolicTan() {
		areaTangent();
	}

	void pressHyperbolicSec() {
		hyperbolicSecant();
	}

	void pressInverseHyperbolicSec() {
		areaSecant();
	}

	void pressHyperbolicCsc() {
		hyperbolicCosecant();
	}

	void pressInverseHyperbolicCsc() {
		areaCosecant();
	}

	void pressHyperbolicCot() {
		hyperbolicCotangent();
	}

	void pressInverseHyperbolicCot() {
		areaCotangent();
	}

	void pressNaturalLog() {
		naturalLog();
	}

	void pressExponential() {
		exp();
	}

	void pressLog10() {
		log10();
	}

	void pressPow10() {
		tenPow();
	}

	void pressLog2() {
		log2();
	}

	void pressPow2() {
		pow2();
	}

	void pressPower() {
		applyPower();
	}

	void pressRoot() {
		applyRoot();
	}

	void pressSquare() {
		square();
	}

	void pressSquareRoot() {
		sqrt();
	}

	void pressPercent() {
		percent();
	}

	void pressOpenBracket() {
		openBracket();
	}

	void pressCloseBracket() {
		closeBracket();
	}

	void pressReciprocal() {
		reciprocal();
	}

	void pressFactorial() {
		factorial();
	}

	void pressRandom() {
		randomize();
	}

	void pressPermutation() {
		applyPermutation();
	}

	void pressCombination() {
		applyCombination();
	}

	void pressSwap() {
		swapTopTwo();
	}

	void pressDigit0() {
		enterDigit0();
	}

	void pressDigit1() {
		enterDigit1();
	}

	void pressDigit2() {
		enterDigit2();
	}

	void pressDigit3() {
		enterDigit3();
	}

	void pressDigit4() {
		enterDigit4();
	}

	void pressDigit5() {
		enterDigit5();
	}

	void pressDigit6() {
		enterDigit6();
	}

	void pressDigit7() {
		enterDigit7();
	}

	void pressDigit8() {
		enterDigit8();
	}

	void pressDigit9() {
		enterDigit9();
	}

	void pressPlusMinus() {
		toggleSign();
	}

	void pressDelete() {
		deleteLastChar();
	}

	void pressClearAll() {
		clearStack();
	}

	void pressMultiply() {
		applyMultiply();
	}

	void pressDivide() {
		applyDivide();
	}

	void pressModulo() {
		applyModulo();
	}

	void pressAdd() {
		applyAdd();
	}

	void pressSubtract() {
		applySubtract();
	}

	void pressEquals() {
		evaluate();
	}

	void pressBitExtract() {
		applyBitExtract();
	}

	void pressImplication() {
		applyImplication();
	}

	void pressRotateLeft() {
		rotateLeft();
	}

	void pressRotateLeftCarry() {
		rotateLeftThroughCarry();
	}

	void pressRotateRight() {
		rotateRight();
	}

	void pressRotateRightCarry() {
		rotateRightThroughCarry();
	}

	void pressShiftLeft() {
		shiftLeft();
	}

	void pressArithmeticShiftRight() {
		arithmeticShiftRight();
	}

	void pressLogicalShiftRight() {
		logicalShiftRight();
	}

	void pressAnd() {
		applyAnd();
	}

	void pressNand() {
		applyNand();
	}

	void pressOr() {
		applyOr();
	}

	void pressNor() {
		applyNor();
	}

	void pressXor() {
		applyXor();
	}

	void pressXnor() {
		applyXnor();
	}

	void pressNot() {
		complement();
	}

	void pressDataPlus() {
		addStatSample();
	}

	void pressDataMinus() {
		removeStatSample();
	}

	void pressSampleCount() {
		getStatCount();
	}

	void pressSumOfX() {
		getStatSum();
	}

	void pressMean() {
		getStatMean();
	}

	void pressVariance() {
		getStatVariance();
	}

	void pressPopulationSd() {
		getStatStdDev();
	}

	void pressClearStatistics() {
		resetAll();
	}

	void pressNormalFormat() {
		clearFormat();
	}

	void pressSumOfSquares() {
		setResult(new CalcValue(statistics.sumOfSquares()));
	}

	void pressSampleSd() {
		setResult(new CalcValue(statistics.sampleStandardDeviation()));
	}

	void enterHexDigit(char c) {
		enterChar(c);
	}

	void inputChar(char c) {
		enterChar(c);
	}

	void setExponentEntry(boolean exponentEntryMode) {
		setDigitEntry(exponentEntryMode);
	}

	void enterConstant(double value) {
		pushValue(value);
	}

	void pressMemoryRecall(int which) {
		recallMemory(which);
	}

	void pressMemoryStore(int which) {
		copyToMemory(which);
	}

	void pressMemoryPlus(int which) {
		addToMemory(which);
	}

	void pressMemoryMinus(int which) {
		subtractFromMemory(which);
	}

	void setNumberBase(NumberBase base) {
		setMode(base);
	}

	CalcValue getCurrentValue() {
		return currentValue();
	}

	void setDecimalPlaces(int digits) {
		setFixedDigits(digits);
	}

	void setDenominatorDigits(int digits) {
		setRoundingDigits(digits);
	}

	boolean isToggleSetting() {
		return isShiftFlagSet();
	}

	void setToggleSetting(boolean flag) {
		setShiftFlag(flag);
	}

	void execute(Function comm) {
		applyCommand(comm);
	}
}
