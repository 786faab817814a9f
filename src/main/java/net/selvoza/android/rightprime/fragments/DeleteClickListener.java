/*
 * Yes-button handler for LoadFragment's delete dialog: deletes the history row at the list
 * position captured when the dialog opened, then reloads the owner's adapter so the list no longer
 * shows it.
 */
package net.selvoza.android.rightprime.fragments;

import android.content.DialogInterface;

import net.selvoza.android.rightprime.history.HistoryDatabase;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    
	private LoadFragment owner;
    
	private int position;
	
	DeleteClickListener(final LoadFragment owner, final int position) {
    	this.owner = owner;
    	this.position = position;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		HistoryDatabase.deleteHistory(owner.historyAdapter.getEntry(position).getId(), owner.getActivity());
		
		owner.historyAdapter.reload();
    }
}
