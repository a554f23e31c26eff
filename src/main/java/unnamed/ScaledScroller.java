/*
 * Scroller whose startScroll multiplies each requested duration by a settable factor, which
 * defaults to 1.0.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    private double speedFactor = 1.0d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setSpeedFactor(double speedFactor) {

        this.speedFactor = speedFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        // A factor of 2.0 turns a 250 ms scroll into 500 ms, and the cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) ((duration * speedFactor)));
    }

}
