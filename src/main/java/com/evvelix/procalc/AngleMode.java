/*
 * Enumerates four angle modes, DEG, RAD, GRAD and HYPERBOLIC, carrying no extra data.
 */
package com.evvelix.procalc;

enum AngleMode
{
	DEG, RAD, GRAD, HYPERBOLIC;
}
