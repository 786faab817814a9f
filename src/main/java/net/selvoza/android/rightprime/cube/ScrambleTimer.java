package net.selvoza.android.rightprime.cube;

import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.CubeState;

public final class ScrambleTimer extends CubeTimer
{
	private ScrambleListener listener;

	/**
	 * Leaves the listener null and creates no handler, so finishing notifies nobody.
	 */
	protected ScrambleTimer() {}
	
	/**
	 * Method and phase are set before initialize starts ticking.
	 */
	public ScrambleTimer(ScrambleListener listener) 
	{
		this.listener = listener;
		
		setMethod(SolverMethod.SCRAMBLE);
		setState(SolvePhase.SCRAMBLING);
		
		initialize();
	}
	
	@Override
	public final void markSolved() 
	{
		// Set the facelets of a solved cube before the progress reaches 100, as the main thread
		// may finish the timer as soon as it does.
		super.setFacelets("UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB");
		
		super.markSolved();
	}
	
	/**
	 * The facelets after every move of the timer.
	 */
	public final String getResultState() 
	{
		return new CubeState(this).toFaceletString();
	}
	
	/**
	 * Ticking began with the constructor; this tells the tick listeners the timer has started.
	 */
	public final void start() 
	{
		notifyStart();
	}
	
	@Override
	public final void setFacelets(String facelets) 
	{
		super.setFacelets(facelets);
	}

	@Override
	public final boolean add(Object object) 
	{
		return addStep((SolveStep) object);
	}
	
	@Override
	public final synchronized boolean addStep(SolveStep step) 
	{
		// Null steps and steps after completion are rejected; a move is replaced by
		// FaceTurn.fromMove's result before it is stored.
		if(step != null)
			if(!isComplete())
			{				
				if(step.isMove()) 
					step.setMove(FaceTurn.fromMove(step.getMove()));
				
				return super.addStep(step);
			}
		
		return false;
	}

	@Override
	protected final void notifyProgress()
	{		
		// The scramble listener is only told when the timer finishes.
	}
	
	@Override
	protected final void notifyFinished() 
	{
		if(listener != null)		
			listener.onScrambleChanged(this);
	}
}
