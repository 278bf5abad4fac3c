// Stand-in for ethanhua Skeleton 1.1.x (not served by any registry here): the shimmer is drawn as a
// plain fade in and out of the placeholder over the given duration (colour and angle are not used).
package com.ethanhua.skeleton;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class ShimmerPulse {
    private ShimmerPulse() {
    }

    static void start(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
