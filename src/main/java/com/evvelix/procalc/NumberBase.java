/*
 * Enumerates five display modes: BINARY, OCTAL, DECIMAL, HEXADECIMAL and STATS.
 */
package com.evvelix.procalc;

enum NumberBase
{
	BINARY, OCTAL, DECIMAL, HEXADECIMAL, STATS;
}
