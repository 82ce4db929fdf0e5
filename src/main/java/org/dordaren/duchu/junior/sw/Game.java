/*
 * Five constants with no fields or methods; ordinal follows declaration order, Mars first.
 */
package org.dordaren.duchu.junior.sw;

public enum Game {
	Mars,
	Dots,
	Platformer,
	Coin,
	Ice
}
