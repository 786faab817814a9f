package net.selvoza.android.rightprime.solver;

import java.io.Serializable;

/**
 * Common type for the parts of a cube, all of which are serializable and cloneable.
 *
 */
public interface Piece extends Serializable, Cloneable {

}
