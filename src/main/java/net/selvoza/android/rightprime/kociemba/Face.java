package net.selvoza.android.rightprime.kociemba;

/**
 * The six faces, named by their facelet letters, in the order of the facelet string's blocks of
 * nine: up, right, front, down, left, back.
 */
enum Face {
    U, R, F, D, L, B
}
