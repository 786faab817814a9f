package net.selvoza.android.rightprime.f2l.slot;

import android.content.Context;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.solver.BaseSolver;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * Table-driven solver for an F2L slot, backed by the last_slot_full_edge resource.
 */
public final class LastSlotFullEdgeSolver extends BaseSolver {
	/** The Context in which this Solver will run. */
	private Context context;
	
	/**
	 * @param context of the parent application at run-time. 
	 */
	public LastSlotFullEdgeSolver(final Context context) {
		super(context);
	}

    @Override
    public final int getResourceId() {
    	return R.raw.last_slot_full_edge;
    }
    
    @Override
    public final boolean isSolved(final CubeState cube) {
		// A null cube is rejected with IllegalArgumentException before any slot check.
		if (null == cube) {
			throw new IllegalArgumentException("a null cube cannot be solved");
		}
		
		return cube.isSlotThreeSolved();
    }

	@Override
	protected final String getNamePart(final String raw) {
		// The name is the text before the first "|", so "a|b|c" gives "a". A row with no "|" makes
		// indexOf return -1, and substring then throws.
		return raw.substring(0, raw.indexOf("|"));
	}

	@Override
	protected final String getDataPart(final String raw) {
		// The data is everything after the first "|", later bars included, so "a|b|c" gives "b|c".
		// A row with no "|" is returned whole.
		return raw.substring(raw.indexOf("|") + 1, raw.length());
	}

	@Override
	protected final String getKey(final CubeState cube) {
		return cube.getSlotMask();
	}

	@Override
	public final Context getContext() {
		return context;
	}

	@Override
	public final void setContext(final Context newContext) {
		this.context = newContext;
	}



}
