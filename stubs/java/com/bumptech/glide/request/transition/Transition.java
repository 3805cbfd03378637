// Stand-in for Glide's Transition (Glide is served only as an AAR Maven can't assemble); the app
// only receives it, as null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
