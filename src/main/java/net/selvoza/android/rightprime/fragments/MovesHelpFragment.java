/*
 * Text panel describing the selected step of the current solve. Each line ends with a newline: the
 * phase title, then the algorithm label and name, then the solved-type text. The text is rebuilt
 * on onUpdate and onReset from the cube that onCubeChanged subscribed it to, then posted to the UI
 * thread through SetHelpTextRunnable. A null cube hides the panel. The view starts hidden.
 */
package net.selvoza.android.rightprime.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.CubeListener;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveListener;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;

public class MovesHelpFragment extends Fragment implements CubeListener, SolveListener {

	private TextView helpText;
	
	/**
	 * Reads the session's current cube, which must be non-null because it is dereferenced at once.
	 * With no selected step the shown text is left unchanged.
	 */
	private void updateHelpText() {
		final SolveView cube = CubeSession.getCurrentCube();
		final SolveStep curSolveStep = cube.getSelectedEntry();
		if (curSolveStep != null) {

			final Algorithm algorithm = curSolveStep.getAlgorithm();
	        final SolvePhase phase = curSolveStep.getState();
	        
	        StringBuffer stringBuffer = new StringBuffer();
	        
	        // A null or UNKNOWN phase gives no title line.
	        if (phase != null && SolvePhase.UNKNOWN != phase) {
	        	stringBuffer.append(getActivity().getString(phase.getTitleRes()));
	        	stringBuffer.append("\n");
	        }
        	if (algorithm != null) {
        		final String description = getActivity().getString(algorithm.getNameResId());
        		// Label and name are joined with no separator.
        		stringBuffer.append(algorithm.getLabel());
        		stringBuffer.append(description);
            	stringBuffer.append("\n");
            }

        	// String resource id, or -1 for none
        	final Integer textResId = curSolveStep.getSolvedTypeRes();
        	// null is checked first because the comparison with -1 unboxes textResId.
        	if (textResId != null && textResId != -1) {
        		stringBuffer.append(getActivity().getString(textResId.intValue()));
	        	stringBuffer.append("\n");
	        }

        	final String text = stringBuffer.toString();
        	
        	// For a step with a phase and an algorithm but solved-type -1, the posted text is the
        	// phase title, a newline, label plus name, and a newline.
        	getActivity().runOnUiThread(new SetHelpTextRunnable(this, text));
		}
	}
	
	@Override
	public final void onSolveStart() {
	}

	@Override
	public final void onCubeChanged(SolveView cube) {
		// Subscribing here is what makes onUpdate and onReset rebuild the text.
		if (cube != null) {
			cube.addListener(this);
		} else {
			hide();
		}
	}

	@Override
	public final void onSolveStop() {
	}

	@Override
	public final void onUpdate() {
		updateHelpText();
	}

	@Override
	public final void onReset() {
		updateHelpText();
	}
	
	public final TextView getHelpText() {
		return helpText;
	}
	
	public final void show() {
		getView().setVisibility(View.VISIBLE);
	}
	
	public final void hide() {
		getView().setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.moves_help_layout, container, false);

		this.helpText = (TextView) rootView.findViewById(R.id.moves_textview);
		
		rootView.setVisibility(View.GONE);
		return rootView;
	}
}
