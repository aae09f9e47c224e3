/*
 * Bloodline choices for player records; NORMAL is the only constant.
 */
package me.MaRu.nichtplugin2;

public enum Bloodline {
	NORMAL;
}
