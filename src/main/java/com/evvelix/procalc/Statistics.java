/*
 * Holds up to a fixed capacity of doubles and computes descriptive statistics over the first count
 * slots. add appends until full, remove deletes the first equal value by shifting later ones left,
 * and clear only resets count. Each statistic returns NaN when empty, and the sample deviation
 * also does so for a single value; variance and standardDeviation divide by count,
 * sampleStandardDeviation by count-1.
 */
package com.evvelix.procalc;

class Statistics
{
	private double[] values;
	/**
	 * Number of valid leading slots; values at or beyond it are stale.
	 */
	private int count;

	Statistics(int capacity)
	{
		this.values = new double[capacity];

		clear();
	}

	void clear()
	{
		count=0;
	}

	/**
	 * Returns false and drops the value once full, e.g. a third add at capacity 2.
	 */
	boolean add(double value)
	{
		boolean status = false;

		if (count<values.length)
		{
			values[count++]=value;
			status = true;
		}

		return status;
	}

	int size()
	{
		return count;
	}

	/**
	 * Compares with ==, so NaN never matches; e.g. removing 2 from [1,2,3] shifts 3 left, giving
	 * [1,3].
	 */
	boolean remove(double value)
	{
		boolean status = false;
		int length;

		if (count>0)
		{
			status = false;

			for (int i=0; i<count; i++)
			{
				if (value==values[i])
				{
					status = true;

					// retrieve the number of values after the removed one
					length = count-i-1;

					// shift values
					if (length>0)
					{
						System.arraycopy(values, i+1, values, i, length);
					}

					// decrement the count
					count--;

					// only the first match is removed
					break;
				}
			}
		}
		return status;
	}

	double mean()
	{
		return count>0 ? sum()/count : Double.NaN;
	}

	double sum()
	{
		double sum = Double.NaN;

		if (count>0)
		{
			sum = 0.0;

			for (int i=0; i<count; i++)
			{
				sum = sum + values[i];
			}
		}
		return sum;
	}

	double sumOfSquares()
	{
		double sos = Double.NaN;

		if (count>0)
		{
			sos = 0;

			for (int i=0; i<count; i++)
			{
				sos +=  values[i]*values[i];
			}
		}
		return sos;
	}

	double variance()
	{
		double variance = Double.NaN;

		if (count>0)
		{
			double mean = mean();
			double sum = 0;

			for (int i=0; i<count; i++)
			{
				sum = sum + Math.pow(values[i]-mean,2);
			}

			// Population variance: for 2 and 4, mean 3, squared deviations 1+1, divided by 2 gives
			// 1.
			variance = sum / count;
		}
		return variance;
	}

	double standardDeviation()
	{
		double sd = Double.NaN;

		if (count>0)
		{
			double mean = mean();
			double sum = 0;

			for (int i=0; i<count; i++)
			{
				sum = sum + Math.pow(values[i]-mean,2);
			}

			sd = Math.pow(variance(),0.5);
		}

		return sd;
	}

	double sampleStandardDeviation()
	{
		double sd = Double.NaN;

		if (count>1)
		{
			double mean = mean();
			double sum = 0;

			for (int i=0; i<count; i++)
			{
				sum = sum + Math.pow(values[i]-mean,2);
			}

			// For 2 and 4 this is sqrt(2/1), about 1.414.
			sd = Math.pow(sum / (count-1), 0.5);
		}

		return sd;
	}

	double getSum()
	{
		return sum();
	}

	double getMean()
	{
		return mean();
	}

	double getVariance()
	{
		return variance();
	}

	double getStdDev()
	{
		return standardDeviation();
	}

	/**
	 * Math.min passes NaN through, so a stored NaN makes the result NaN.
	 */
	double getMin()
	{
		double min = Double.NaN;

		if (count>0)
		{
			min = values[0];

			for (int i=1; i<count; i++)
			{
				min = Math.min(min, values[i]);
			}
		}
		return min;
	}

	double getMax()
	{
		double max = Double.NaN;

		if (count>0)
		{
			max = values[0];

			for (int i=1; i<count; i++)
			{
				max = Math.max(max, values[i]);
			}
		}
		return max;
	}
}
