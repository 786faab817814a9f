package net.selvoza.android.rightprime.history;

import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.settings.SolvePhase;

/**
 * Carries only the row id and name read from the history table. Applying it ignores both and just
 * puts the given solve back into the inspection phase.
 */
public final class HistoryEntry implements Solver {
  private long id;
  private String name;

  public HistoryEntry() {}

  public HistoryEntry(long id, String name) {
    this.id = id;
    this.name = name;
  }

  public final long getId() { return id; }

  @Override
  public final void solve(SolveView solve) { applyInspection(solve); }

  public final String getName() { return name; }

  /**
   * applies the given history to the supplied solver
   * @param solve the solve to put back into the inspection state
   */
  public static void applyInspection(SolveView solve) {
    // null checks
    if(solve == null) throw new NullPointerException("must supply a valid history object");

    // set state back to inspection
    solve.setState(SolvePhase.INSPECTION);

    // check if the model is oriented correctly
    String facelets = solve.getFacelets();
    // Without facelets there is nothing to check orientation against, so only the phase is reset.
    if(facelets != null) {
      CubeState model = new CubeState(facelets);
      if(!model.isOriented()) {
        // we need to add an alg to orient the cube
        String[] orientationMoves = model.getOrientationMoves((byte)1, (byte)0);
        // A cube that reports itself unoriented but yields no moves is treated as an inconsistent
        // state, not skipped.
        if(orientationMoves == null) {
          throw new IllegalStateException("Cube says it's not properly oriented but won't move into correct orientation");
        }
        // The orientation moves are labelled with the inspection phase name so they read back as
        // part of inspection.
        BasicAlgorithm orientationAlg = new BasicAlgorithm(orientationMoves,
            SolvePhase.INSPECTION.name());
        solve.addAlgorithm(orientationAlg);
      }
    }
  }
}
