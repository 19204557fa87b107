/*
 * Enumerates four word sizes of 8, 16, 32 and 64 bits.
 */
package com.evvelix.procalc;

enum WordSize
{
	WORD_8_BITS,
	WORD_16_BITS,
	WORD_32_BITS,
	WORD_64_BITS;
}
