package net.selvoza.android.rightprime.kociemba;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class is a container to hold the kociemba move and pruning tables. The tables are
 * loaded from a zip file of serialized arrays.
 * 
 * @see KociembaSolver
 */
public final class PruningTables {

    // ======== constants ======== //

    /**
     * Corner parity move table, indexed by the current parity and the face move.
     */
    protected static final short[][] PARITY_TABLE =
            { { 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1 },
            { 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0 } };

    static {
        // cache location, currently unused
        final String cachePath = "cache" + File.separator + "KOCIEMBA_CACHE";
    }

    // ======== class data members ======== //

    // move tables
    protected short[][] twistMove;

    protected short[][] flipMove;

    protected short[][] frBrMove;

    protected short[][] urfDlfMove;

    protected short[][] urDfMove;

    protected short[][] urUlMove;

    protected short[][] ubDfMove;

    protected short[][] urUlUbDfMerge;

    // pruning tables, packed two entries per byte
    protected byte[] urfDlfSlicePrune;

    protected byte[] urDfSlicePrune;

    protected byte[] sliceTwistPrune;

    protected byte[] sliceFlipPrune;

    private int progress = 0;

    // ======== constructor ======== //

    /**
     * Protected so the tables are created by the {@link KociembaSolver}.
     * 
     * @see KociembaSolver
     */
    protected PruningTables() {
        // the pruning tables must be filled by deserializing from a cache file
    }

    /** Reads the 4-bit entry at the given index from a packed table. */
    protected final static byte getNibble(final byte[] nibbles, final int index) {
        // Even indexes read the low nibble and odd ones the high nibble; for example, index 7
        // reads the high half of byte 3. Values run from 0 to 15.
        return (index & 0x1) == 0 ? (byte) (nibbles[index / 2] & 0xf)
                : (byte) ((nibbles[index / 2] & 0xf0) >>> 4);
    }

    // ======== disk io ======== //

    public final void load(final InputStream is) {
        // this monitors the amount of successfully loaded pruning tables
        progress = 1;

        // Held outside the try so the finally block can close them.
        ObjectInputStream ois = null;
        ZipInputStream zis = null;
        try {
            // this zip will load a collection of pruning tables!
            zis = new ZipInputStream(is);
            ZipEntry ze = null;
            int idx = 0;
            // load each file in the zip
            while (null != (ze = zis.getNextEntry())) {
                // Each zip entry is its own serialized stream, so a new reader is made per entry.
                ois = new ObjectInputStream(zis);

                final Object nativeObject = ois.readObject();

                // The entry name picks the field. An unknown name aborts the whole load, and a
                // wrong array type fails the cast and is wrapped below.
                final String id = ze.getName();
                if (null == nativeObject) {
                    throw new NullPointerException(
                            "bad pruning table in kociemba zip file");
                } else if ("twist_move_data".equals(id)) {
                    twistMove = (short[][]) nativeObject;
                } else if ("flip_move_data".equals(id)) {
                    flipMove = (short[][]) nativeObject;
                } else if ("fr_br_move_data".equals(id)) {
                    frBrMove = (short[][]) nativeObject;
                } else if ("urf_dlf_move_data".equals(id)) {
                    urfDlfMove = (short[][]) nativeObject;
                } else if ("ur_df_move_data".equals(id)) {
                    urDfMove = (short[][]) nativeObject;
                } else if ("ur_ul_move_data".equals(id)) {
                    urUlMove = (short[][]) nativeObject;
                } else if ("ub_df_move_data".equals(id)) {
                    ubDfMove = (short[][]) nativeObject;
                } else if ("ur_ul_merge_move_data".equals(id)) {
                    urUlUbDfMerge = (short[][]) nativeObject;
                } else if ("urf_dlf_slice_move_data".equals(id)) {
                    urfDlfSlicePrune = (byte[]) nativeObject;
                } else if ("ur_df_slice_move_data".equals(id)) {
                    urDfSlicePrune = (byte[]) nativeObject;
                } else if ("slice_twist_move_data".equals(id)) {
                    sliceTwistPrune = (byte[]) nativeObject;
                } else if ("slice_flip_move_data".equals(id)) {
                    sliceFlipPrune = (byte[]) nativeObject;
                } else {
                    throw new NullPointerException(
                            "couldn't load the pruning table named " + id);
                }

                // after loading each succesful table, update the progress
                final int tableCount = 12;
                // Progress is round(idx / 12 * 100); for example, 6 tables give 50 and 12 give
                // 100. Anything outside 0..100 is pinned to 100.
                final int pct =
                        Math.round(Float.valueOf(++idx).floatValue()
                                / Float.valueOf(tableCount).floatValue()
                                * 100f);
                progress = pct < 0 || pct > 100 ? 100 : pct;
            }
        } catch (final Exception ex) {
            // Any read, cast or name failure is rethrown unchecked on the worker thread.
            throw new RuntimeException("failed to load pruning data", ex);
        } finally {
            // load() closes the caller's stream as well; errors while closing are ignored.
            try {
                if (null != ois) {
                    ois.close();
                }
                if (null != zis) {
                    zis.close();
                }
                if (null != is) {
                    is.close();
                }
            } catch (final Throwable ignored) {
                // ignore failures while closing
            }
        }
    }

    /**
     * Returns <tt>true</tt> if, and only if, all pruning tables have been read into
     * memory from the cache file.
     * 
     * @return <tt>true</tt> if, and only if, all pruning tables have been read into
     *         memory from the cache file.
     */
    public final boolean isLoaded() {
        // Only a progress of exactly 100 counts as loaded.
        return 100 == progress;
    }
}
