/*
 * Extends Solve with a TimerHandler that ticks progress and plays moves back or forward on the
 * main looper. Two listener sets are kept: finish listeners are SolveVisitors accepted in
 * notifyFinished, and tick listeners are SolveListeners told of start, stop, update and reset.
 * initialize creates the handler, sets a start time if none exists and queues the first tick with
 * the current progress. Progress updates and playback do nothing until a handler exists, and
 * notifyChanged drops both listener sets.
 */
package net.selvoza.android.rightprime.cube;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CubeTimer extends Solve
{
	private TimerHandler handler;
	
	/**
	 * Delay in milliseconds between step-back or step-forward checks, returned by getIntervalMillis.
	 */
	private int intervalMillis;	
	private Set finishListeners;
	private Set tickListeners;

	protected CubeTimer() 
	{
		this.intervalMillis = 2000;
	}
	
	public CubeTimer(String name, SolveVisitor visitor)
	{
		super(name);
		
		if(visitor != null)
		{
			if(finishListeners == null)
				finishListeners = new HashSet();
			
			finishListeners.add(visitor);
		}
		this.intervalMillis = 2000;
		initialize();
	}

	/**
	 * Does not call initialize, so there is no handler until a subclass calls ensureHandler or
	 * initialize.
	 */
	protected CubeTimer(String[] entries) 
	{
		super(entries);
		this.intervalMillis = 2000;
	}

	@Override
	public final void addListener(SolveListener listener) 
	{
		if(listener != null)
		{
			if(tickListeners == null)
				tickListeners = new HashSet();
			
			tickListeners.add(listener);
		}
	}

	@Override
	public final void setProgress(int progress)
    {
		// Without a handler the progress value itself is dropped, not just the notification.
		if(handler != null) {
			super.setProgress(progress);
			handler.schedulePrepare();
		}
    }
		
	@Override
	public final void selectMoveIndex(int index)
	{				
		// previous stays 0 when nothing is selected, so selecting index 0 then counts as a step
		// back and raises a warning.
		int previous = 0;
		if(getSelectedEntry() != null)
			previous = getSelectedEntry().getIndex();
		
		super.selectMoveIndex(index);
		
		if(handler != null)
			if(!handler.hasPending())
			{
				// An index at or before the previous one is reported as a reset, a later one as a
				// tick; with 5 selected, choosing 3 gives onReset.
				if(index <= previous)
					notifyWarning();
				else
					notifyTick();
			}
	}

	/**
	 * Selects the next move step after the selected one (or the first move when none is selected)
	 * and returns its index; null when there is none.
	 */
	public final Integer nextMoveIndex()
	{
		SolveStep selected = getSelectedEntry();
		// The first move in iteration order with a higher index is taken, so with moves at 2, 6
		// and 9 in that order and 4 selected, 6 is chosen.
		for(Iterator iterator = iterator(); iterator.hasNext();)
		{
			SolveStep step = (SolveStep) iterator.next();
			if(step.isMove() && (selected == null || step.getIndex() > selected.getIndex()))
				return selectMove(step);
		}
		return null;
	}
	
	/**
	 * Selects the last move step before the selected one and returns its index; null when there
	 * is none.
	 */
	public final Integer previousMoveIndex()
	{
		SolveStep selected = getSelectedEntry();
		// With no selection, null is returned at once instead of picking the last move.
		if(selected != null)
			for(Iterator iterator = descendingIterator(); iterator.hasNext();)
			{
				SolveStep step = (SolveStep) iterator.next();
				if(step.isMove() && step.getIndex() < selected.getIndex())
					return selectMove(step);
			}
		return null;
	}
	
	private Integer selectMove(SolveStep step)
	{
		// The handler tells the listeners itself, so the plain selection is used.
		super.selectMoveIndex(step.getIndex());
		return step.getIndex();
	}

	protected void notifyFinished() 
	{		
		if(finishListeners != null) 
			for(Iterator iterator = finishListeners.iterator(); iterator.hasNext();)
				((SolveVisitor) iterator.next()).accept(this);
	}
	
	protected void notifyProgress()
	{
		if(finishListeners != null) 
		{
			for(Iterator iterator = finishListeners.iterator(); iterator.hasNext();)
			{
				iterator.next();
			}
		}
	}
	
	@Override
	public final int getIntervalMillis() 
	{
		return intervalMillis;
	}
	
	@Override
	public final void notifyChanged()
	{
		super.notifyChanged();

		// After the superclass call, both sets are null, so later notify calls do nothing until
		// listeners are added again.
		finishListeners = null;
		tickListeners   = null;
	}

	protected final void notifyStart() 
	{
		if(tickListeners != null) 
			for(Iterator iterator = tickListeners.iterator(); iterator.hasNext();)
				((SolveListener) iterator.next()).onSolveStart();
	}

	public final void notifyPause() 
	{
		if(tickListeners != null) 
			for(Iterator iterator = tickListeners.iterator(); iterator.hasNext();)
				((SolveListener) iterator.next()).onSolveStop();
	}
	
	public final void notifyTick() 
	{
		if(tickListeners != null) 
			for(Iterator iterator = tickListeners.iterator(); iterator.hasNext();)
				((SolveListener) iterator.next()).onUpdate();
	}
	
	public final void notifyWarning() 
	{		
		// Doing reset on a warning.
		if(tickListeners != null) 
			for(Iterator iterator = tickListeners.iterator(); iterator.hasNext();)
				((SolveListener) iterator.next()).onReset();
	}

	@Override
	public final void playBack() 
	{   
		// Both directions only queue a delayed check through the handler, which ignores the
		// request while another check is still pending.
		if(handler != null)
			handler.scheduleStepBack();
    }

	@Override
	public final void play() 
	{
		if(handler != null)
			handler.scheduleStepForward();
    }
	
	@Override
    public final void pause() 
    {
		// Removes queued step checks and queues a pause message that clears the selection and
		// tells tick listeners the solve stopped.
		if(handler != null)
			handler.cancelChecks();
    }

    protected final void ensureHandler()
    {
    	if(handler == null) 
    		handler = new TimerHandler(this);
    }
    
	protected final void initialize() 
	{
		ensureHandler();
		// The start time is only reset when absent, so a timer that already has one keeps it.
		if(getStartTime() == null) resetStartTime();
		handler.scheduleTick(getProgress());
	}
}
