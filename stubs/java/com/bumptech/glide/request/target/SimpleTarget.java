// Stand-in for Glide's SimpleTarget (Glide is served only as an AAR Maven can't assemble); only the
// members the app uses.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/** Receives a loaded resource, or the failure, on the main thread. */
public abstract class SimpleTarget<R> {

    public abstract void onResourceReady(R resource, Transition<? super R> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
