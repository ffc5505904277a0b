package app.di.modules;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Basically same as {@link Glide#with(Activity)}
 * <p>
 * but return {@link GlideRequestManager}.
 */
public final class GlideHelper {
    public static GlideRequestManager getRequestManager(Activity activity) {
        // Throws ClassCastException unless Glide is set up to create GlideRequestManager.
        return ((GlideRequestManager) Glide.with(activity));
    }
}
