/*
 * Names nine movements: four directions, four diagonals and a jab.
 */
package me.MaRu.nichtplugin2;

public enum MagicMovement {
	UP, DOWN, LEFT, RIGHT, JAB, UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT;
}
