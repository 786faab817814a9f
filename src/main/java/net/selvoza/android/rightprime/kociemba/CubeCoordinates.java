package net.selvoza.android.rightprime.kociemba;

import java.util.Arrays;

/**
 * A cube on the piece level: the corners URF, UFL, ULB, UBR, DFR, DLF, DBL, DRB and the edges UR,
 * UF, UL, UB, DR, DF, DL, DB, FR, FL, BL, BR, each slot holding a piece number and an orientation.
 * The coordinates of the two-phase search are read from it and written to it.
 */
final class CubeCoordinates {

    // ======== constants ======== //

    /** The facelets of each corner slot, the U or D facelet first, then clockwise. */
    static final int[][] CORNER_FACELETS = { { 8, 9, 20 }, { 6, 18, 38 }, { 0, 36, 47 },
            { 2, 45, 11 }, { 29, 26, 15 }, { 27, 44, 24 }, { 33, 53, 42 }, { 35, 17, 51 } };

    /** The facelets of each edge slot. */
    static final int[][] EDGE_FACELETS = { { 5, 10 }, { 7, 19 }, { 3, 37 }, { 1, 46 },
            { 32, 16 }, { 28, 25 }, { 30, 43 }, { 34, 52 }, { 23, 12 }, { 21, 41 }, { 50, 39 },
            { 48, 14 } };

    /** The faces (U R F D L B = 0..5) of each corner piece, in the order of its facelets. */
    static final int[][] CORNER_FACES = { { 0, 1, 2 }, { 0, 2, 4 }, { 0, 4, 5 }, { 0, 5, 1 },
            { 3, 2, 1 }, { 3, 4, 2 }, { 3, 5, 4 }, { 3, 1, 5 } };

    /** The faces of each edge piece. */
    static final int[][] EDGE_FACES = { { 0, 1 }, { 0, 2 }, { 0, 4 }, { 0, 5 }, { 3, 1 },
            { 3, 2 }, { 3, 4 }, { 3, 5 }, { 2, 1 }, { 2, 4 }, { 5, 4 }, { 5, 1 } };

    /** The clockwise quarter turns of U R F D L B: the piece each slot receives, and its twist. */
    private static final byte[][] MOVE_CP = { { 3, 0, 1, 2, 4, 5, 6, 7 },
            { 4, 1, 2, 0, 7, 5, 6, 3 }, { 1, 5, 2, 3, 0, 4, 6, 7 }, { 0, 1, 2, 3, 5, 6, 7, 4 },
            { 0, 2, 6, 3, 4, 1, 5, 7 }, { 0, 1, 3, 7, 4, 5, 2, 6 } };

    private static final byte[][] MOVE_CO = { { 0, 0, 0, 0, 0, 0, 0, 0 },
            { 2, 0, 0, 1, 1, 0, 0, 2 }, { 1, 2, 0, 0, 2, 1, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 },
            { 0, 1, 2, 0, 0, 2, 1, 0 }, { 0, 0, 1, 2, 0, 0, 2, 1 } };

    private static final byte[][] MOVE_EP = { { 3, 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11 },
            { 8, 1, 2, 3, 11, 5, 6, 7, 4, 9, 10, 0 }, { 0, 9, 2, 3, 4, 8, 6, 7, 1, 5, 10, 11 },
            { 0, 1, 2, 3, 5, 6, 7, 4, 8, 9, 10, 11 }, { 0, 1, 10, 3, 4, 5, 9, 7, 8, 2, 6, 11 },
            { 0, 1, 2, 11, 4, 5, 6, 10, 8, 9, 3, 7 } };

    private static final byte[][] MOVE_EO = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 1, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0 },
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
            { 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 1 } };

    // ======== class data members ======== //

    byte[] cp = { 0, 1, 2, 3, 4, 5, 6, 7 };

    byte[] co = new byte[8];

    byte[] ep = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

    byte[] eo = new byte[12];

    /** 0, or the first fault verify found (-1 bad letters, -2 .. -6 as CubeCheckResult). */
    int errorCode = 0;

    // ======== constructor ======== //

    /**
     * Creates a solved cube.
     */
    CubeCoordinates() {
        super();
    }

    // ======== checks ======== //

    /**
     * Sets the error code: -2 edges not each once, -3 flip, -4 corners not each once, -5 twist,
     * -6 edge and corner parity differ.
     */
    void verify() {
        final int[] count = new int[12];
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            if (ep[i] >= 0) {
                ++count[ep[i]];
            }
            sum += eo[i];
        }
        for (int i = 0; i < 12; i++) {
            if (count[i] != 1) {
                errorCode = -2;
                return;
            }
        }
        if (sum % 2 != 0) {
            errorCode = -3;
            return;
        }
        Arrays.fill(count, 0);
        sum = 0;
        for (int i = 0; i < 8; i++) {
            if (cp[i] >= 0) {
                ++count[cp[i]];
            }
            sum += co[i];
        }
        for (int i = 0; i < 8; i++) {
            if (count[i] != 1) {
                errorCode = -4;
                return;
            }
        }
        if (sum % 3 != 0) {
            errorCode = -5;
            return;
        }
        errorCode = getEdgeParity() != getCornerParity() ? -6 : 0;
    }

    int getErrorCode() {
        return errorCode;
    }

    // ======== moves ======== //

    /**
     * Turns the given face (U R F D L B = 0..5) a clockwise quarter turn.
     */
    void move(final int face) {
        final byte[] ncp = new byte[8], nco = new byte[8];
        for (int i = 0; i < 8; i++) {
            ncp[i] = cp[MOVE_CP[face][i]];
            nco[i] = (byte) ((co[MOVE_CP[face][i]] + MOVE_CO[face][i]) % 3);
        }
        final byte[] nep = new byte[12], neo = new byte[12];
        for (int i = 0; i < 12; i++) {
            nep[i] = ep[MOVE_EP[face][i]];
            neo[i] = (byte) ((eo[MOVE_EP[face][i]] + MOVE_EO[face][i]) % 2);
        }
        cp = ncp;
        co = nco;
        ep = nep;
        eo = neo;
    }

    /**
     * Returns the facelets of this cube.
     * 
     * @return the facelet string, as its {@link FaceletParser#getFacelets()}.
     */
    FaceletParser toFaceletParser() {
        final char[] f = new char[54];
        for (int k = 0; k < 6; k++) {
            f[9 * k + 4] = Face.values()[k].name().charAt(0);
        }
        for (int i = 0; i < 8; i++) {
            for (int n = 0; n < 3; n++) {
                f[CORNER_FACELETS[i][(n + co[i]) % 3]] =
                        Face.values()[CORNER_FACES[cp[i]][n]].name().charAt(0);
            }
        }
        for (int i = 0; i < 12; i++) {
            for (int n = 0; n < 2; n++) {
                f[EDGE_FACELETS[i][(n + eo[i]) % 2]] =
                        Face.values()[EDGE_FACES[ep[i]][n]].name().charAt(0);
            }
        }
        return new FaceletParser(new String(f));
    }

    // ======== orientation coordinates ======== //

    /** The edge flip, 0..2047. */
    int getFlip() {
        int flip = 0;
        for (int i = 0; i < 11; i++) {
            flip = 2 * flip + eo[i];
        }
        return flip;
    }

    void setFlip(final int flip) {
        int sum = 0;
        for (int i = 10, f = flip; i >= 0; i--, f /= 2) {
            eo[i] = (byte) (f % 2);
            sum += eo[i];
        }
        eo[11] = (byte) (sum % 2);
    }

    /** The corner twist, 0..2186. */
    int getTwist() {
        int twist = 0;
        for (int i = 0; i < 7; i++) {
            twist = 3 * twist + co[i];
        }
        return twist;
    }

    void setTwist(final int twist) {
        int sum = 0;
        for (int i = 6, t = twist; i >= 0; i--, t /= 3) {
            co[i] = (byte) (t % 3);
            sum += co[i];
        }
        co[7] = (byte) ((3 - sum % 3) % 3);
    }

    // ======== permutation coordinates ======== //

    int getCornerParity() {
        return parity(cp);
    }

    int getEdgeParity() {
        return parity(ep);
    }

    /** Sets all eight corners from a permutation index, 0..40319. */
    void setCornerPerm(final int index) {
        setCoordinate(cp, 0, 7, false, index);
    }

    /** Sets all twelve edges from a permutation index, 0..479001599. */
    void setEdgePerm(final int index) {
        setCoordinate(ep, 0, 11, false, index);
    }

    /** The places and order of the slice edges FR, FL, BL, BR, 0..11879; 0..23 in the slice. */
    int getFrBr() {
        return getCoordinate(ep, 8, 11, true);
    }

    void setFrBr(final int index) {
        setCoordinate(ep, 8, 11, true, index);
    }

    /** The places and order of the corners URF..DLF, 0..20159. */
    int getUrfDlf() {
        return getCoordinate(cp, 0, 5, false);
    }

    void setUrfDlf(final int index) {
        setCoordinate(cp, 0, 5, false, index);
    }

    /** The places and order of the edges UR..DF; 0..20159 while none is in the slice. */
    int getUrDf() {
        return getCoordinate(ep, 0, 5, false);
    }

    void setUrDf(final int index) {
        setCoordinate(ep, 0, 5, false, index);
    }

    /** The places and order of the edges UR, UF, UL, 0..1319; 0..335 while none is in the slice. */
    int getUrUl() {
        return getCoordinate(ep, 0, 2, false);
    }

    void setUrUl(final int index) {
        setCoordinate(ep, 0, 2, false, index);
    }

    /** The places and order of the edges UB, DR, DF, 0..1319; 0..335 while none is in the slice. */
    int getUbDf() {
        return getCoordinate(ep, 3, 5, false);
    }

    void setUbDf(final int index) {
        setCoordinate(ep, 3, 5, false, index);
    }

    /**
     * Puts UR, UF, UL by the first index and UB, DR, DF by the second.
     * 
     * @return their common {@link #getUrDf()}, or -1 if two share a slot.
     */
    static int mergeUrUl(final int urUl, final int ubDf) {
        final CubeCoordinates a = new CubeCoordinates();
        final CubeCoordinates b = new CubeCoordinates();
        a.setUrUl(urUl);
        b.setUbDf(ubDf);
        for (int i = 0; i < 12; i++) {
            if (b.ep[i] >= 0) {
                if (a.ep[i] >= 0) {
                    return -1;
                }
                a.ep[i] = b.ep[i];
            }
        }
        return a.getUrDf();
    }

    // ======== helpers ======== //

    private static int parity(final byte[] p) {
        int s = 0;
        for (int i = p.length - 1; i > 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                if (p[j] > p[i]) {
                    s++;
                }
            }
        }
        return s % 2;
    }

    private static int cnk(final int n, final int k) {
        if (k > n) {
            return 0;
        }
        int s = 1;
        for (int i = 1; i <= k; i++) {
            s = s * (n - k + i) / i;
        }
        return s;
    }

    private static int factorial(final int n) {
        return n <= 1 ? 1 : n * factorial(n - 1);
    }

    /**
     * The coordinate of the pieces lo..hi: which slots they take (counted from the last slot when
     * fromTop), times their order.
     */
    private static int getCoordinate(final byte[] p, final int lo, final int hi,
            final boolean fromTop) {
        final int n = hi - lo + 1;
        final byte[] order = new byte[n];
        int a = 0;
        int x = 0;
        for (int t = 0; t < p.length; t++) {
            final int j = fromTop ? p.length - 1 - t : t;
            if (p[j] >= lo && p[j] <= hi) {
                a += cnk(t, x + 1);
                order[fromTop ? n - 1 - x : x] = p[j];
                x++;
            }
        }
        int b = 0;
        for (int j = n - 1; j > 0; j--) {
            int k = 0;
            while (order[j] != j + lo) {
                rotate(order, j, true);
                k++;
            }
            b = (j + 1) * b + k;
        }
        return factorial(n) * a + b;
    }

    /**
     * The reverse of getCoordinate; the slots of the other pieces get -1.
     */
    private static void setCoordinate(final byte[] p, final int lo, final int hi,
            final boolean fromTop, final int index) {
        final int n = hi - lo + 1;
        final byte[] order = new byte[n];
        for (int i = 0; i < n; i++) {
            order[i] = (byte) (lo + i);
        }
        int b = index % factorial(n);
        int a = index / factorial(n);
        for (int j = 1; j < n; j++) {
            int k = b % (j + 1);
            b /= j + 1;
            while (k-- > 0) {
                rotate(order, j, false);
            }
        }
        Arrays.fill(p, (byte) -1);
        int x = n - 1;
        for (int t = p.length - 1; t >= 0; t--) {
            if (a - cnk(t, x + 1) >= 0) {
                p[fromTop ? p.length - 1 - t : t] = order[fromTop ? n - 1 - x : x];
                a -= cnk(t, x + 1);
                x--;
            }
        }
    }

    /** Rotates order[0..r] one place to the left, or to the right. */
    private static void rotate(final byte[] order, final int r, final boolean left) {
        if (left) {
            final byte first = order[0];
            System.arraycopy(order, 1, order, 0, r);
            order[r] = first;
        } else {
            final byte last = order[r];
            System.arraycopy(order, 0, order, 1, r);
            order[0] = last;
        }
    }
}
