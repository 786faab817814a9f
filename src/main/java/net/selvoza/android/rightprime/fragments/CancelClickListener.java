/*
 * Dialog button handler that cancels the dialog it is attached to when pressed.
 */
package net.selvoza.android.rightprime.fragments;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
         dialog.cancel();
    }
}
