package net.selvoza.android.rightprime.kociemba;

import java.util.Arrays;

/**
 * Reads a 54-letter facelet string (U, R, F, D, L and B blocks of nine) into the piece level
 * {@link CubeCoordinates} the search starts from.
 */
final class FaceletParser {

    /** The facelet string as given. */
    private final String facelets;

    FaceletParser(final String facelets) {
        this.facelets = facelets;
    }

    /**
     * Returns the facelet string this parser was made with.
     * 
     * @return the facelets.
     */
    String getFacelets() {
        return facelets;
    }

    /**
     * Finds the piece and orientation in every corner and edge slot.
     * 
     * @return the cube, never <tt>null</tt>; its error code tells whether the facelets make a
     *         solvable cube.
     */
    CubeCoordinates parse() {
        final CubeCoordinates coords = new CubeCoordinates();
        final int[] f = new int[54];
        final int[] faceOf = new int[6];
        try {
            for (int i = 0; i < 54; i++) {
                f[i] = Face.valueOf(facelets.substring(i, i + 1)).ordinal();
            }
        } catch (final Exception ex) {
            coords.errorCode = -1;
            return coords;
        }
        // Letters are read relative to the centres, so a cube held in any orientation parses.
        Arrays.fill(faceOf, -1);
        for (int k = 0; k < 6; k++) {
            faceOf[f[9 * k + 4]] = k;
        }
        for (int i = 0; i < 54; i++) {
            f[i] = faceOf[f[i]];
        }

        // A slot whose colours match no piece keeps -1, which verify reports as a duplicate.
        for (int i = 0; i < 8; i++) {
            coords.cp[i] = -1;
            int ori = 0;
            while (ori < 3 && f[CubeCoordinates.CORNER_FACELETS[i][ori]] != Face.U.ordinal()
                    && f[CubeCoordinates.CORNER_FACELETS[i][ori]] != Face.D.ordinal()) {
                ori++;
            }
            for (int j = 0; ori < 3 && j < 8; j++) {
                if (f[CubeCoordinates.CORNER_FACELETS[i][ori]] == CubeCoordinates.CORNER_FACES[j][0]
                        && f[CubeCoordinates.CORNER_FACELETS[i][(ori + 1) % 3]] == CubeCoordinates.CORNER_FACES[j][1]
                        && f[CubeCoordinates.CORNER_FACELETS[i][(ori + 2) % 3]] == CubeCoordinates.CORNER_FACES[j][2]) {
                    coords.cp[i] = (byte) j;
                    coords.co[i] = (byte) ori;
                }
            }
        }
        for (int i = 0; i < 12; i++) {
            coords.ep[i] = -1;
            for (int j = 0; j < 12; j++) {
                for (int ori = 0; ori < 2; ori++) {
                    if (f[CubeCoordinates.EDGE_FACELETS[i][ori]] == CubeCoordinates.EDGE_FACES[j][0]
                            && f[CubeCoordinates.EDGE_FACELETS[i][1 - ori]] == CubeCoordinates.EDGE_FACES[j][1]) {
                        coords.ep[i] = (byte) j;
                        coords.eo[i] = (byte) ori;
                    }
                }
            }
        }
        coords.verify();
        return coords;
    }
}
