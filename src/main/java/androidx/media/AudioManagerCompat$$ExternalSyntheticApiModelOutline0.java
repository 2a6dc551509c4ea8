/*
 * Static helpers that each make one platform call: setting the content MIME types an editor
 * accepts, and setting or reading window insets on a drawer layout.
 */
package androidx.media;

import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;

public final class AudioManagerCompat$$ExternalSyntheticApiModelOutline0 {
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Replaces the whole field, so any types set earlier are dropped rather than merged.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m(DrawerLayout layout, View.OnApplyWindowInsetsListener listener) {
        layout.setOnApplyWindowInsetsListener(listener);
    }

    public static WindowInsets m(DrawerLayout layout) {
        // Can be null while the layout is not attached to a window.
        return layout.getRootWindowInsets();
    }
}
