package net.selvoza.android.rightprime.cube;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import net.selvoza.android.rightprime.settings.SolverMessageType;

/** TimerHandler drives a timer's ticks and step playback on the main looper. **/
final class TimerHandler extends Handler 
{
	private CubeTimer timer;
	
	public TimerHandler(CubeTimer timer)
	{
		// Bound to the main looper, so all timer callbacks run on the main thread.
		super(Looper.getMainLooper());
		this.timer = timer;
	}

	private void clearMessages() 
	{
		// A null token removes every pending callback and message.
		removeCallbacksAndMessages(null);
		removeMessages(10);
		removeMessages(20);
		removeMessages(30);
	}

	private void scheduleStop() 
	{
		sendMessage(obtainMessage(20));
	}

	public final void schedulePrepare()
	{
        sendMessage(obtainMessage(30));
	}
	
	/**
	 * Ticks every 50 ms, carrying the progress seen when scheduled.
	 */
	public final void scheduleTick(int progress)
    {		
        sendMessageDelayed(obtainMessage(10, progress), 50);
    }
	
	public final boolean hasPending() 
	{
		// Messages 40 and 50 are the step-forward and step-back checks.
		return hasMessages(40) || hasMessages(50);
  	}
	
	public final void scheduleStepBack() 
	{
		// Does nothing while a check is pending, so repeated starts don't stack chains.
		if(!hasPending())
		{
			timer.notifyStart();
			sendMessageDelayed(obtainMessage(50), timer.getIntervalMillis());
		}
	}
	
	public final void scheduleStepForward() 
	{
		if(!hasPending())
		{
			timer.notifyStart();
			sendMessageDelayed(obtainMessage(40), timer.getIntervalMillis());
		}
	}

	public final void cancelChecks() 
	{
		// Pending checks go at once; message 60 then clears the selection and reports a pause on
		// the looper.
		removeMessages(40);
		removeMessages(50);
		sendMessage(obtainMessage(60));
	}
	
	@Override
	public final void handleMessage(Message message)
	{	        
		synchronized(this)
		{
			switch(message.what) 
	        {
	        	case 60:
	        		// Pause.
	        		removeMessages(40);
	        		removeMessages(50);
	        		timer.clearSelection();
	        		timer.notifyPause();
	        		break;
	            
	        	case 40:
	            	// Steps forward, rescheduling itself each interval, until no next
	            	// move exists.
	            	if(timer.size() == 0)
	            	{
	            		cancelChecks();
	            	}
	            	else if(timer.nextMoveIndex() == null)
	            	{   // Can't go any further forward.
	                		cancelChecks();
	            	}
	            	else
	            	{
	                    timer.notifyTick();
	                    scheduleStepForward();
	                }
	            	break;
		            	
	        	case 50:
	            	// Steps back the same way until no previous move exists.
	            	if(timer.size() == 0)
	            	{   // Can't do anything if there are no moves.
	            		cancelChecks();
	            	}
	            	else if(timer.previousMoveIndex() == null)
	            	{   // Can't go any further back.
	            		cancelChecks();
	            	}
	            	else
	            	{
	                    timer.notifyWarning();
	                    scheduleStepBack();
	                }
	            	break;
		            	
	        	case 10:
	            	// Past the maximum length a timeout entry is added and a stop follows;
	            	// otherwise a progress change queues a prepare and ticking continues.
	            	if(!timer.isComplete())
	            	{
						// Ticker info only applies if we haven't already finished.	        			
						if(timer.getElapsedTime() > timer.getMaxLength())
						{
							timer.addEntry(SolverMessageType.TIMEOUT);
		            		scheduleStop();						// Sends a stop message to this handler.
		            	}
						else
						{	   
		                	// Report a changed progress and schedule the next tick.
							int progress = (Integer) message.obj;
		                	if(progress != timer.getProgress())
		                		schedulePrepare();
		                    
		                	scheduleTick(timer.getProgress());
		                }
	            	}
	            	else 
	            	{	// Kill the ticker now since this is a completed timer.
	            		// Messages are cleared before the stop is sent, so the stop is not removed
	            		// with them.
	            		clearMessages();
	            		scheduleStop();
	            	}
	            	break;
	            	
	        	case 20:
	            	// Ticks are cleared first so listeners see none after finishing.
	            	clearMessages();
	            	timer.notifyFinished();
	            	break;
	            	
		        case 30:
					// Remove all but the most recent scheduled scan.
		            removeMessages(30);
		            timer.notifyProgress();		            
		            break;
		            
	        	default:
	        		super.handleMessage(message);
	        		break;
	        }
		}
	}
}
