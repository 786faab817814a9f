/*
 * Runnable that sets MovesHelpFragment's help TextView to the given text, or to an empty string
 * when the text is null.
 */
package net.selvoza.android.rightprime.fragments;

final class SetHelpTextRunnable implements Runnable {
	
	private MovesHelpFragment fragment;
	
	private String text;

	SetHelpTextRunnable(final MovesHelpFragment fragment, final String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public final void run() {
    	if (text == null) {
    		fragment.getHelpText().setText("");
    	} else {
    		fragment.getHelpText().setText(text);
    	}
    }
}
