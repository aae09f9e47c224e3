/*
 * Dialekt choices for player records; VORZEIT is the only constant.
 */
package me.MaRu.nichtplugin2;

public enum Dialekt {
	VORZEIT;
}
