package net.selvoza.android.rightprime.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.RestoredTimer;
import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;

/**
 * Gets all the history of solves
 */
public final class HistoryDatabase extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "RightPrime";
  /**
   * Any change to this number runs onUpgrade or onDowngrade. Both drop every table, so all stored
   * history is lost and only the sample solves come back.
   */
  private static final int DATABASE_VERSION = 1;
  private Context context;

  /**
   * Private: each static entry point builds its own helper and closes the database before it
   * returns.
   */
  private HistoryDatabase(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }

  /**
   * Will create or find the algorithm that matches the name provided
   * then return algorithm ID
   * @param algorithm NAME of algorithm
   * @param db database to look the algorithm up in
   * @return the id of the found or newly inserted algorithm
   */
  private static long getAlgorithmId(String algorithm, SQLiteDatabase db) {
    // Names are matched exactly. Each distinct name gets one row, and later entries reuse its id.
    if(algorithm == null || algorithm.length() == 0) {
      throw new IllegalArgumentException("bad algorithm name");
    }
    Cursor cur = null;
    try {
      // first see if we have this algorithm
      cur = db.rawQuery("SELECT id FROM algorithms WHERE name = ?", new String[]{algorithm});
      if(cur != null && cur.moveToFirst()) {
        return cur.getLong(0);
      }

      // Turns out we don't have it so insert it
      ContentValues cv = new ContentValues();
      cv.put("name", algorithm);
      // db.insert returns -1 when the insert fails, and that value is handed back as the id.
      return db.insert("algorithms", null, cv);
    } catch (Throwable e) {
      // Failures are rethrown unchecked. They abort insertSolution and, during onCreate, the
      // creation of the sample data.
      throw new RuntimeException("failed to get or create algorithm entry for " +
          algorithm, e);
    } finally {
      if(cur != null) {
        cur.close();
      }
    }
  }

  /**
   * Just returns all the solution entries from the database.
   * Just loads in the name and ID from db into a history object
   * @return the entries, or null if loading failed
   */
  public static List<HistoryEntry> loadAllHistory(Context context) {
    List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
    Cursor cur = null;
    SQLiteDatabase db = null;
    try {
      db = new HistoryDatabase(context).getReadableDatabase();

      cur = db.rawQuery("SELECT id,name FROM history", null);
      // With no rows the list comes back empty. Callers get null only when loading throws, after a
      // toast is shown.
      if(cur.getCount() > 0) {
        cur.moveToFirst();
        while(!cur.isAfterLast()) {
          long id = cur.getLong(0);
          String name = cur.getString(1);
          entries.add(new HistoryEntry(id, name));
          cur.moveToNext();
        }
      }
      return entries;
    } catch (Throwable e) {
      Toast.makeText(context, "failed to load all history", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
      return null;
    } finally {
      if(cur != null) {
        cur.close();
      }
      if(db != null) {
        db.close();
      }
    }
  }

  /**
   * Load the history with the given ID from the DB into a SolveObject.
   * This solve object will be in the non-inspection state.
   * @return null if not found
   */
  public static SolveView loadHistory(long solveId, Context context) {
    RestoredTimer solveObj = null;
    Cursor cur = null;
    // get the scramble stuff
    Cursor histCur = null;
    SQLiteDatabase db = null;
    try {
      db = new HistoryDatabase(context).getReadableDatabase();

      // An unknown id leaves solveObj null, which is returned as not found. Any exception also
      // returns null after a toast.
      histCur = db.rawQuery("SELECT name,scramble FROM history WHERE id=?",
          new String[]{Long.toString(solveId)});
      // just wrap the histCur in a solveObj and call it a day
      if(histCur.getCount() > 0) {
        histCur.moveToFirst();

        String solveName = histCur.getString(0);
        String scramble = histCur.getString(1);
        // The scramble is stored as one space-joined string and split back into moves here. A
        // solve saved without a scramble has an empty string.
        solveObj = new RestoredTimer(CubeState.splitMoves(scramble));
        solveObj.setMethod(SolverMethod.UNKNOWN);
        solveObj.setState(SolvePhase.THINKING);
        solveObj.setName(solveName);

        // get all the complex stuff here -- first of all get all the moves
        cur = db.rawQuery("SELECT * FROM historyEntries WHERE historyId=?",
            new String[]{Long.toString(solveId)});

        // SELECT * relies on the column order in createTables: index 2 is algorithmId and index 3
        // is move.
        if(cur.getCount() > 0) {
          // -1 never equals a stored id or the 0 read from an empty algorithmId, so the first row
          // always opens an algorithm.
          long lastAlgorithmId = -1;
          BasicAlgorithm algObject = null;
          cur.moveToFirst();
          while(!cur.isAfterLast()) {
            long algorithmId = cur.getLong(2);
            // Rows are grouped by runs of equal algorithmId in cursor order. Ids 5,5,7,5 give
            // three algorithms, and the last 5 stays separate from the first.
            if(lastAlgorithmId != algorithmId) {
              // we have arrived at the next phase!
              if(algObject != null) {
                solveObj.addAlgorithm(algObject);
              }

              // Rows saved without an algorithmId read back as 0 and land in this unknown-phase
              // group.
              if(algorithmId <= 0) {
                // we don't have this algorithm
                algObject = new BasicAlgorithm(
                    context.getString(R.string.phase_unknown));
              } else {
                // we have this algorithm -- get the name
                algObject = loadAlgorithm(algorithmId, db);
                if(algObject == null) {
                  algObject = new BasicAlgorithm(
                      context.getString(R.string.phase_unknown));
                }
              }

              lastAlgorithmId = algorithmId;
            }
            // Moves that fail validation are dropped, but their algorithm is still added, possibly
            // with no moves.
            String move = cur.getString(3);
            if(FaceTurn.isValidMove(move)) {
              algObject.appendMoves(move);
            }
            cur.moveToNext();
          }
          // Inside the loop an algorithm is only added when the next one starts, so the last one
          // is added here.
          solveObj.addAlgorithm(algObject);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      Toast.makeText(context, "failed to get history", Toast.LENGTH_SHORT).show();
      return null;
    } finally {
      if(cur != null) {
        cur.close();
      }
      if(histCur != null) {
        histCur.close();
      }
      if(db != null) {
        db.close();
      }
    }
    return solveObj;
  }

  /**
   * Loads the algorithm with the given ID and sets its label to the stored name.
   * @return <code>null</code> if no algorithm exists with the given ID
   */
  private static BasicAlgorithm loadAlgorithm(long algorithmId,
      SQLiteDatabase db) {
    BasicAlgorithm algorithm = null;
    Cursor cur = null;
    try {
      cur = db.rawQuery("SELECT * FROM algorithms WHERE id = ?",
          new String[]{Long.toString(algorithmId)});

      if(cur != null && cur.moveToFirst()) {
        algorithm = new BasicAlgorithm();
        // Column 1 is name in the algorithms table. The returned algorithm holds no moves;
        // loadHistory appends them.
        algorithm.setLabel(cur.getString(1));
      }
    } catch (Throwable e) {
      throw new RuntimeException("failed to get or create algorithm with id " +
          algorithmId, e);
    } finally {
      if(cur != null) {
        cur.close();
      }
    }

    return algorithm;
  }

  /**
   * Runs from onCreate and resetTables and needs the instance context for localized phase labels.
   * The sample solves are inserted straight after the schema, inside the same creation call.
   */
  private void createTables(SQLiteDatabase db) {
    final String TABLE_HISTORY = "history";
    final String HISTORY_COLUMN_ID = "id";
    final String HISTORY_COLUMN_NAME = "name";
    final String HISTORY_COLUMN_SCRAMBLE = "scramble";
    String historysql = "CREATE TABLE " + TABLE_HISTORY + " ( "
    + HISTORY_COLUMN_ID + " INTEGER PRIMARY KEY, "
    + HISTORY_COLUMN_NAME + " TEXT NOT NULL, "
    + HISTORY_COLUMN_SCRAMBLE + " TEXT"
    + ")";
    db.execSQL(historysql);

    final String TABLE_HISTORY_ENTRIES = "historyEntries";
    final String HISTORY_ENTRY_COLUMN_ID = "id";
    final String HISTORY_ENTRY_COLUMN_HISTORY_ID = "historyId";
    final String HISTORY_ENTRY_COLUMN_ALGORITHM_ID = "algorithmId";
    final String HISTORY_ENTRY_COLUMN_MOVES = "move";
    String historyEntrySql = "CREATE TABLE " + TABLE_HISTORY_ENTRIES + " ( "
    + HISTORY_ENTRY_COLUMN_ID + " INTEGER PRIMARY KEY, "
    + HISTORY_ENTRY_COLUMN_HISTORY_ID + " INTEGER NOT NULL, "
    + HISTORY_ENTRY_COLUMN_ALGORITHM_ID + " INTEGER, "
    + HISTORY_ENTRY_COLUMN_MOVES + " TEXT "
    + ")";
    db.execSQL(historyEntrySql);

    // we will be using the names of the algorithms as keys
    final String TABLE_ALGORITHMS = "algorithms";
    final String ALGORITHM_COLUMN_ID = "id";
    final String ALGORITHM_COLUMN_NAME = "name";
    String algorithmSql = "CREATE TABLE " + TABLE_ALGORITHMS + " ( "
    + ALGORITHM_COLUMN_ID + " INTEGER PRIMARY KEY, "
    + ALGORITHM_COLUMN_NAME + " TEXT NOT NULL"
    + ")";
    db.execSQL(algorithmSql);

    // Add some example solves so we'll have some examples to go by

    // simulator
    StringBuffer simulator = new StringBuffer();
    // Each sample line has the form "moves //label", one step per line, and the whole text is
    // handed to parseSolve.
    simulator.append("U2 R2 U B2 L2 R2 U2 F2 U' F R2 B2 R2 U' L' D2 U' R F2 L2 //")
    .append(context.getString(R.string.phase_scramble)).append("\n");
    simulator.append("x2 //")
    .append(context.getString(R.string.phase_inspection_short)).append("\n");
    simulator.append("F' R D L' D2 //")
    .append(context.getString(R.string.phase_cross_short)).append("\n");
    // F2L
    simulator.append("R U' R' U' L' U' L //")
    .append(context.getString(R.string.phase_f2l_fl_slot_short)).append("\n");
    simulator.append("U L U' L' //")
    .append(context.getString(R.string.phase_f2l_lb_slot_short)).append("\n");
    simulator.append("R' U2 R U2 R' U R //")
    .append(context.getString(R.string.phase_f2l_rb_slot_short)).append("\n");
    simulator.append("U' R U R' //")
    .append(context.getString(R.string.phase_f2l_fr_slot_short)).append("\n");
    simulator.append("R' F R U R U' R2 F' R2 U' R' U R U R' //")
    .append(context.getString(R.string.alg_oll_49)).append("\n");

    Solve simSolve = new Solve();
    simSolve.setName("casey");
    simSolve.parseSolve(simulator.toString());
    insertSolution(simSolve, db, context);

    // randomstatemodel cube 2
    StringBuffer randomstatemodel = new StringBuffer();
    randomstatemodel.append("D2 U' R2 U F2 D2 U' R2 U' B' L2 R' B' D2 U B2 L' D' R2 //")
    .append(context.getString(R.string.phase_scramble)).append("\n");
    randomstatemodel.append("x y' //")
    .append(context.getString(R.string.phase_inspection_short)).append("\n");
    randomstatemodel.append("F R D L F //")
    .append(context.getString(R.string.phase_cross_short)).append("\n");
    // F2L
    randomstatemodel.append("U R U' R' U y' R' U R //")
    .append(context.getString(R.string.phase_f2l_fr_slot_short)).append("\n");
    randomstatemodel.append("y U2 R' U' R //")
    .append(context.getString(R.string.phase_f2l_lb_slot_short)).append("\n");
    randomstatemodel.append("y2 U R U' R' y U R U' R' //")
    .append(context.getString(R.string.phase_f2l_rb_slot_short)).append("\n");
    randomstatemodel.append("y' U' R U R' U R U' R' //")
    .append(context.getString(R.string.phase_f2l_fl_slot_short)).append("\n");
    // PLL
    randomstatemodel.append("R2 U' R' U' R U R U R U' R //")
    .append(context.getString(R.string.alg_pll_ua)).append("\n");
    randomstatemodel.append("U2 //")
    .append(context.getString(R.string.phase_auf_short)).append("\n");

    Solve randomstatemodelSolve = new Solve();
    randomstatemodelSolve.setName("jordan");
    randomstatemodelSolve.parseSolve(randomstatemodel.toString());
    insertSolution(randomstatemodelSolve, db, context);

    // new third example
    StringBuffer random = new StringBuffer();
    random.append("D2 L2 D2 R2 B' R2 F2 L2 U2 F' R2 U B D U' L' U F' U2 L2 F' //")
    .append(context.getString(R.string.phase_scramble)).append("\n");
    random.append("y' //")
    .append(context.getString(R.string.phase_inspection_short)).append("\n");
    random.append("R U' R d //")
    .append(context.getString(R.string.phase_cross_short)).append("\n");
    // F2L
    random.append("R' U R D //")
    .append(context.getString(R.string.phase_f2l_fr_slot_short)).append("\n");
    random.append("U' y' R' U R U' R' U' R //")
    .append(context.getString(R.string.phase_f2l_lb_slot_short)).append("\n");
    random.append("R U R' U2 R U' R' //")
    .append(context.getString(R.string.phase_f2l_rb_slot_short)).append("\n");
    random.append("L' U L U L' U' L //")
    .append(context.getString(R.string.phase_f2l_fr_slot_short)).append("\n");
    // OLL
    random.append("U' R' U' F U R U' R' F' R //")
    .append(context.getString(R.string.alg_oll_51)).append("\n");
    // PLL-1
    random.append("R' U R' U' R' U' R' U R U R2 //")
    .append(context.getString(R.string.alg_pll_ub)).append("\n");
    random.append("U //")
    .append(context.getString(R.string.phase_auf_short)).append("\n");

    Solve randomSolve = new Solve();
    randomSolve.setName("robin");
    randomSolve.parseSolve(random.toString());
    insertSolution(randomSolve, db, context);

    // insert the fourth
    StringBuffer fourth = new StringBuffer();
    fourth.append("D' R2 D L2 B2 L2 D' R2 F' L2 R' F D F' D' L' U2 F' R //")
    .append(context.getString(R.string.phase_scramble)).append("\n");
    fourth.append("y' x //")
    .append(context.getString(R.string.phase_inspection_short)).append("\n");
    fourth.append("U' R2 x' U R' u //")
    .append(context.getString(R.string.phase_cross_short)).append("\n");
    // F2L
    fourth.append("U' R U' R' //")
    .append(context.getString(R.string.phase_f2l_fr_slot_short)).append("\n");
    fourth.append("U' y' R U2 R' U' R U R' //")
    .append(context.getString(R.string.phase_f2l_fl_slot_short)).append("\n");
    fourth.append("L' U L2 U' L' //")
    .append(context.getString(R.string.phase_f2l_rb_slot_short)).append("\n");
    fourth.append("U L' U2 L U' L' U L U' //")
    .append(context.getString(R.string.phase_f2l_lb_slot_short)).append("\n");
    // OLL
    fourth.append("U' F R U R' U' R U R' U' F' //")
    .append(context.getString(R.string.alg_oll_02)).append("\n");
    fourth.append("U2 //")
    .append(context.getString(R.string.phase_auf_short)).append("\n");

    Solve fourthSolve = new Solve();
    fourthSolve.setName("morgan");
    fourthSolve.parseSolve(fourth.toString());
    insertSolution(fourthSolve, db, context);

    // test all the moves
    // just some moves
    Solve allMoves = new Solve();
    allMoves.setScramble(new String[] {"R", "R'"});
    allMoves.setName("all moves");
    allMoves.addMoves(FaceTurn.allMoves());
    insertSolution(allMoves, db, context);
  }

  /**
   * Add the supplied Solver object to the database as well.
   */
  private static void insertSolution(SolveView solve, SQLiteDatabase db,
      Context context) {

    // A missing or empty scramble is stored as an empty string. A missing or empty name becomes
    // noname, since history.name is NOT NULL.
    String scramble = solve.getScramble() == null
    || solve.getScramble().length == 0
    ? "" : CubeState.joinWithSpaces(solve.getScramble());
    String solveName = solve.getName() == null || solve.getName().length() == 0
    ? "noname" : solve.getName();
    // take care of history table
    ContentValues cv = new ContentValues();
    cv.put("name", solveName);
    cv.put("scramble", scramble);
    long solveId = db.insert("history", null, cv);

    // take care of the moves table
    for(SolveStep move : (Iterable<SolveStep>) solve) {
      // Only face turns are stored. Other steps are not persisted and cannot come back from
      // loadHistory.
      if(!move.isMove()) {
        continue;
      }
      FaceTurn turn = move.getMove();
      if(turn == null) {
        continue;
      }
      ContentValues entrycv = new ContentValues();

      Algorithm algorithm = move.getAlgorithm();
      // Moves whose algorithm has no label get no algorithmId and reload under the unknown-phase
      // label.
      if(algorithm != null && algorithm.getLabel() != null
          && algorithm.getLabel().length() > 0) {
        // The stored name is the short-name resource resolved in the current locale, not the
        // label. The same algorithm saved under two locales therefore gets two rows.
        Long algId = getAlgorithmId(context.getString(algorithm.getShortNameResId()), db);
        if(algId != null) {
          entrycv.put("algorithmId", algId);
        }
      }

      String moveName = turn.getNotation();
      entrycv.put("historyId", solveId);
      entrycv.put("move", moveName);
      db.insert("historyEntries", null, entrycv);
    }
  }

  /**
   * Erases all rows in the history table that match given ID.
   * Also deletes all culminations of this history in other tables.
   * Deletes all algorithms that have nowhere to go.
   * @param historyId
   * @param context
   */
  public static void deleteHistory(long historyId, Context context) {
    SQLiteDatabase db = null;
    // open the database with a writable instance and just execute these commands
    try {
      // historyId is a long, so the concatenated SQL holds only digits. Entries must be deleted
      // before the orphan cleanup, which keeps only algorithms still referenced from
      // historyEntries. Failures only show a toast and are not rethrown.
      db = new HistoryDatabase(context).getWritableDatabase();

      // remove from the history table
      db.execSQL("DELETE FROM history WHERE id=" + Long.toString(historyId));

      // remove all entries from the moves table
      db.execSQL("DELETE FROM historyEntries WHERE historyId=" + Long.toString(historyId));

      // remove all orphaned algorithms
      db.execSQL("DELETE FROM algorithms WHERE id IN "
          +"(SELECT id FROM algorithms "
          +"EXCEPT SELECT algorithmId FROM historyEntries)");
    } catch (Throwable e) {
      e.printStackTrace();
      Toast.makeText(context, "failed to get history", Toast.LENGTH_SHORT).show();
    } finally {
      if(db != null) {
        db.close();
      }
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTables(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    resetTables(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Every version change, up or down, drops all three tables and recreates them with the sample
    // solves.
    resetTables(db);
  }

  private void resetTables(SQLiteDatabase db) {
    // start fresh
    db.execSQL("DROP TABLE IF EXISTS history");
    db.execSQL("DROP TABLE IF EXISTS historyEntries");
    db.execSQL("DROP TABLE IF EXISTS algorithms");
    createTables(db);
  }
}
