/*
 * Callback contract for reporting single or multiple colour changes, cancellation and
 * confirmation.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public interface ColorCallback {
    public void onColorChanged(int colour);
    public void onColorsChanged(int[] colours);

    public void onCancel();

    public void onConfirm();
}
