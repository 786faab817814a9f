package net.selvoza.android.rightprime.kociemba;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the zip of move and pruning tables that {@link PruningTables#load} reads, computed from
 * the moves of {@link CubeCoordinates}. The build runs it and packs its output as
 * R.raw.kociemba_cache.
 */
public final class TableGenerator {

    /** The table columns of R, F, L and B quarter turns, which phase 2 does not use. */
    private static final boolean[] PHASE1_ONLY = { false, false, false, true, false, true, true,
            false, true, false, false, false, true, false, true, true, false, true };

    private TableGenerator() {
        // only main
    }

    /**
     * Writes the tables.
     * 
     * @param args
     *            the path of the zip file to write.
     */
    public static void main(final String[] args) throws IOException {
        final PruningTables t = new PruningTables();
        t.twistMove = moveTable(2187, 0);
        t.flipMove = moveTable(2048, 1);
        t.frBrMove = moveTable(11880, 2);
        t.urfDlfMove = moveTable(20160, 3);
        t.urDfMove = moveTable(20160, 4);
        t.urUlMove = moveTable(1320, 5);
        t.ubDfMove = moveTable(1320, 6);
        t.urUlUbDfMerge = new short[336][336];
        for (int i = 0; i < 336; i++) {
            for (int j = 0; j < 336; j++) {
                t.urUlUbDfMerge[i][j] = (short) CubeCoordinates.mergeUrUl(i, j);
            }
        }
        t.urfDlfSlicePrune = phase2Table(t.urfDlfMove, t.frBrMove);
        t.urDfSlicePrune = phase2Table(t.urDfMove, t.frBrMove);
        t.sliceTwistPrune = phase1Table(t.twistMove, t.frBrMove);
        t.sliceFlipPrune = phase1Table(t.flipMove, t.frBrMove);

        final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(args[0]));
        try {
            final String[] names = { "twist_move_data", "flip_move_data", "fr_br_move_data",
                    "urf_dlf_move_data", "ur_df_move_data", "ur_ul_move_data", "ub_df_move_data",
                    "ur_ul_merge_move_data", "urf_dlf_slice_move_data", "ur_df_slice_move_data",
                    "slice_twist_move_data", "slice_flip_move_data" };
            final Object[] tables = { t.twistMove, t.flipMove, t.frBrMove, t.urfDlfMove,
                    t.urDfMove, t.urUlMove, t.ubDfMove, t.urUlUbDfMerge, t.urfDlfSlicePrune,
                    t.urDfSlicePrune, t.sliceTwistPrune, t.sliceFlipPrune };
            // A fixed time keeps the output the same from one build to the next.
            final long time = new GregorianCalendar(2000, 0, 1).getTimeInMillis();
            for (int i = 0; i < names.length; i++) {
                final ZipEntry entry = new ZipEntry(names[i]);
                entry.setTime(time);
                zos.putNextEntry(entry);
                // Each entry is a stream of its own; closing it would close the zip.
                final ObjectOutputStream oos = new ObjectOutputStream(zos);
                oos.writeObject(tables[i]);
                oos.flush();
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
    }

    /**
     * For every value of a coordinate, the value after each of the 18 moves (face * 3 + power -
     * 1).
     */
    private static short[][] moveTable(final int size, final int coordinate) {
        final short[][] table = new short[size][18];
        final CubeCoordinates c = new CubeCoordinates();
        for (int i = 0; i < size; i++) {
            set(c, coordinate, i);
            for (int face = 0; face < 6; face++) {
                for (int power = 0; power < 3; power++) {
                    c.move(face);
                    table[i][face * 3 + power] = (short) get(c, coordinate);
                }
                c.move(face);
            }
        }
        return table;
    }

    private static void set(final CubeCoordinates c, final int coordinate, final int value) {
        switch (coordinate) {
            case 0:
                c.setTwist(value);
                break;
            case 1:
                c.setFlip(value);
                break;
            case 2:
                c.setFrBr(value);
                break;
            case 3:
                c.setUrfDlf(value);
                break;
            case 4:
                c.setUrDf(value);
                break;
            case 5:
                c.setUrUl(value);
                break;
            default:
                c.setUbDf(value);
                break;
        }
    }

    private static int get(final CubeCoordinates c, final int coordinate) {
        switch (coordinate) {
            case 0:
                return c.getTwist();
            case 1:
                return c.getFlip();
            case 2:
                return c.getFrBr();
            case 3:
                return c.getUrfDlf();
            case 4:
                return c.getUrDf();
            case 5:
                return c.getUrUl();
            default:
                return c.getUbDf();
        }
    }

    /**
     * Phase 1 distances by 495 * coordinate + slice, for all 18 moves.
     */
    private static byte[] phase1Table(final short[][] move, final short[][] frBrMove) {
        final int size = 495 * move.length;
        final byte[] table = newTable(size);
        int depth = 0;
        boolean added = true;
        while (added) {
            added = false;
            for (int i = 0; i < size; i++) {
                if (PruningTables.getNibble(table, i) == depth) {
                    for (int m = 0; m < 18; m++) {
                        final int next = 495 * move[i / 495][m] + frBrMove[i % 495 * 24][m] / 24;
                        added |= visit(table, next, depth + 1);
                    }
                }
            }
            depth++;
        }
        return table;
    }

    /**
     * Phase 2 distances by 48 * coordinate + 2 * slice edges + parity, for the phase 2 moves.
     */
    private static byte[] phase2Table(final short[][] move, final short[][] frBrMove) {
        final int size = 48 * move.length;
        final byte[] table = newTable(size);
        int depth = 0;
        boolean added = true;
        while (added) {
            added = false;
            for (int i = 0; i < size; i++) {
                if (PruningTables.getNibble(table, i) == depth) {
                    for (int m = 0; m < 18; m++) {
                        if (!PHASE1_ONLY[m]) {
                            final int next = 48 * move[i / 48][m]
                                    + 2 * frBrMove[i % 48 / 2][m]
                                    + PruningTables.PARITY_TABLE[i % 2][m];
                            added |= visit(table, next, depth + 1);
                        }
                    }
                }
            }
            depth++;
        }
        return table;
    }

    /** A table of nibbles, all 15 (not reached) but index 0 (solved) at 0. */
    private static byte[] newTable(final int size) {
        final byte[] table = new byte[(size + 1) / 2];
        Arrays.fill(table, (byte) -1);
        table[0] = (byte) 0xf0;
        return table;
    }

    /** Sets a nibble not yet reached; even indexes are the low nibble, as getNibble reads them. */
    private static boolean visit(final byte[] table, final int index, final int depth) {
        if (PruningTables.getNibble(table, index) != 15) {
            return false;
        }
        final int b = table[index / 2];
        table[index / 2] = (byte) ((index & 1) == 0 ? (b & 0xf0) | depth : (b & 0x0f) | depth << 4);
        return true;
    }
}
