package unnamed;

import java.util.List;

public final class ListSearcher {
    public final RoomDatabase db;
    public final EntityAdapter insertAdapter;

    /**
     * Every fetch runs against this database and waits for its result.
     */
    public ListSearcher(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityAdapter((byte) 0);
    }

    /**
     * Runs the query for the given text on the database and blocks until it returns.
     */
    public final List fetchList(String query) {
        QueryLambda request = new QueryLambda(query, (byte) 2);
        return (List) DBUtil.performBlocking(this.db, true, false, request);
    }
}
