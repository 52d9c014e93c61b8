package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for Room's runtime as ListSearcher (a generated DAO) calls it, on Android's SQLite:
 * the database (RoomDatabase), DBUtil.performBlocking and performSuspending, the DAO's query
 * lambda (QueryLambda kind 2: the tags of a work spec, WorkManager's WorkTag table) and its insert
 * adapter (EntityAdapter; ListSearcher's Builders, renamed since Builders is the screens' facade).
 */
public class RoomDatabase {
    public final SQLiteDatabase database;

    public RoomDatabase(SQLiteDatabase database) {
        this.database = database;
    }
}

final class DBUtil {
    private DBUtil() {
    }

    static Object performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1<Object, Object> block) {
        if (!inTransaction) {
            return block.invoke(db.database);
        }
        db.database.beginTransaction();
        try {
            Object result = block.invoke(db.database);
            db.database.setTransactionSuccessful();
            return result;
        } finally {
            db.database.endTransaction();
        }
    }

    /** Room's performSuspending(db, readOnly, block): the block reads the database. */
    static Object performSuspending(Continuation<Object> continuation, RoomDatabase db, Function1<Object, Object> block, boolean readOnly) {
        return performBlocking(db, readOnly, false, block);
    }
}

final class QueryLambda implements Function1<Object, Object> {
    private final String argument;

    QueryLambda(String argument, byte kind) {
        this.argument = argument;
    }

    @Override
    public Object invoke(Object connection) {
        List<String> tags = new ArrayList<>();
        try (Cursor cursor = ((SQLiteDatabase) connection).rawQuery("SELECT DISTINCT tag FROM WorkTag WHERE work_spec_id = ?", new String[] {argument})) {
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
        }
        return tags;
    }
}

final class EntityAdapter {
    EntityAdapter(byte kind) {
    }
}
