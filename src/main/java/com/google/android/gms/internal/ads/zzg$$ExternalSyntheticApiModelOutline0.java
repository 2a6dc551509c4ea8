/*
 * Static helper that stores the given cutout mode straight into window layout parameters, with no
 * range check.
 */
package com.google.android.gms.internal.ads;

import android.view.WindowManager;

public final class zzg$$ExternalSyntheticApiModelOutline0 {
    public static void m(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
