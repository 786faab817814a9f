package net.selvoza.android.rightprime.dialog.colourpickernew;

/**
 * Callback for single or multiple colour changes and for cancel and confirm.
 */
public abstract interface ColorCallback {
    public abstract void onColorChanged(int colour);
    public abstract void onColorsChanged(int[] colours);

    public abstract void onCancel();

    public abstract void onConfirm();
}
