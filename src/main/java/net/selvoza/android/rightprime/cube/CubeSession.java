/*
 * Holds one process-wide session that keeps the current SolveView and calls every registered
 * CubeListener whenever setCube replaces it. getOrCreate builds the instance lazily, and reset
 * drops the cube, the listeners and the instance, after which getInstance and getCurrentCube
 * return null.
 */
package net.selvoza.android.rightprime.cube;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class CubeSession 
{
	// Session singleton.
	private static CubeSession instance;

	public final static synchronized CubeSession getInstance()
	{
		return instance;
	}

	public final static synchronized CubeSession getOrCreate() 
	{
		if(instance == null)
			instance = new CubeSession();
		
		// Runs even when the instance already existed, so listeners added before this call are
		// discarded and must be added again afterwards.
		instance.listeners = null;
		return instance;
	}
	
	public final static synchronized void reset() 
	{
		if(instance != null)
		{
			instance.cube = null;
			instance.listeners = null;
		}
		instance = null;
	}
	public static SolveView getCurrentCube() 
	{
		return getInstance() == null ? null : getInstance().cube;
	}

	// The session's current cube.
	private SolveView cube;
	
	// Session listeners are notified when the cube changes.
	private Set listeners;
	
	private CubeSession()
	{		
	}
	
	public final void addListener(CubeListener listener)
	{
		if(listener != null) 
		{
			if(listeners == null) 
				listeners = new HashSet();
			
			listeners.add(listener);
		}
	}
	
	public final void setCube(SolveView cube) 
	{
		this.cube = cube;
		notifyListeners();
	}

	public final void notifyListeners() 
	{
		if(listeners != null) 
			for(Iterator iterator = listeners.iterator(); iterator.hasNext();) 
				((CubeListener) iterator.next()).onCubeChanged(cube);
	}
	
	/**
	 * Only the listeners are cleared here; the cube stays set, and its notifyChanged still runs.
	 */
	public final void dispose()
	{
		listeners = null;
		if(cube != null)
			cube.notifyChanged();
	}

	public final SolveView getCube() 
	{
		return cube;
	}

	public final boolean hasCube() 
	{
		return cube != null;
	}
}
