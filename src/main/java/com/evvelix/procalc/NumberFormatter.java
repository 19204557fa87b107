/*
 * Formats a double in engineering notation: rounds to a number of significant digits, scales by a
 * power of 1000 and appends the exponent, a multiple of three.
 */
package com.evvelix.procalc;

public class NumberFormatter
{
	/**
	 * e.g. format(12345.6, 3): rounded to 12300, degree 1, scaled to 12.3, tmp "12.300", cut after
	 * the third digit, giving "12.3E+3".
	 */
	public static String format(double number, int decimalplaces)
	{
		double remainder;
		int degree;
		double value;
		String tmp;
		String result;
		boolean decimal;
		int decimalcount=0;
		int decimalindex;
		int i;

		if (number!=0)
		{
			// round to the required number of significant digits
			value	= roundToSignificant(number, decimalplaces);
			
			// calculate the base 10 exponent
			remainder = value;

			if (remainder<0)
			{
				remainder=-remainder;
			}

			remainder=Math.log10(remainder);
			remainder=remainder/3;
			// Flooring keeps the scaled value in [1, 1000): e.g. 0.005 gives log10 -2.3, /3 -0.77,
			// degree -1, so 5 with E-3.
			degree = (int)Math.floor(remainder);

			// scale the number
			value=value/(Math.pow(10,(degree*3)));

			// format the number
			tmp = String.format("%."+decimalplaces+"f", value);

			// determine the decimal index
			decimal = false;
			decimalindex=-1;
			decimalcount=0;			
			for (i=0; i<tmp.length(); i++)
			{
				if (tmp.charAt(i)=='.')
				{
					decimal = true;
				}
				else if (Character.isDigit(tmp.charAt(i)))
				{
					decimalcount++;

					if (decimalcount==decimalplaces)
					{
						decimalindex=i;
						break;
					}
				}
			}

			if (decimalindex!=-1)
			{
				if (decimal)
				{
					result=tmp.substring(0,decimalindex+1);
				}
				else
				{
					// Here the last significant digit came before the point, so the fraction is
					// dropped: 123 with 3 digits gives "123E+0".
					decimalindex = tmp.indexOf('.');

					if (decimalindex>0)
					{
						result = tmp.substring(0, decimalindex);
					}
					else
					{
						result = tmp;
					}
				}
			}
			else
			{
				result=tmp;
			}

			result = result + String.format("E%+d",degree*3);
		}
		else
		{
			// Zero skips rounding and the exponent, e.g. "0.000" for 3 places.
			result=String.format("%."+decimalplaces+"f",0.0);
		}

		return result;
	}

	/**
	 * Scales by 10^(significant - ceil(log10|x|)) and rounds: 12345.6 with 3 gives ceil 5, factor
	 * 0.01, 123, then about 12300; zero returns 0.
	 */
	private static double roundToSignificant(double number, int significant)
	{
		double n = 0;
		double res=0;
		double absn = 0;

		if (number!=0)
		{
			absn=number;

			if (absn<0)
			{
				absn=-absn;
			}

			n=Math.pow(10,significant-(int)Math.ceil(Math.log10(absn)));
			res=Math.round(number*n)/n;
		}

		return res;
	}
}
