package net.selvoza.android.rightprime.f2l.slot;

import android.content.Context;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.solver.BaseSolver;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * Table-driven solver for the F2L slots, backed by the slots resource.
 */
public final class SlotsSolver extends BaseSolver {
	/** The Context in which this Solver will run. */
	private Context context;
	
	/**
	 * @param context of the parent application at run-time. 
	 */
	public SlotsSolver(final Context context) {
		super(context);
	}

    @Override
    public final int getResourceId() {
    	return R.raw.slots;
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
		// The name is the text before the first "|". A row without a "|" makes substring throw,
		// because indexOf returns -1.
		return raw.substring(0, raw.indexOf("|"));
	}

	@Override
	protected final String getDataPart(final String raw) {
		// The data keeps every "|" after the first one, so "x|y|z" gives "y|z". With no "|" at
		// all, the whole row comes back.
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
