package unnamed;

import java.util.List;

public final class ListSearcher {
    public final AppDatabase api;
    public final EntityAdapter cache;

    /**
     * Every fetch runs against this database and waits for its result.
     */
    public ListSearcher(AppDatabase itemDao) {
        this.api = itemDao;
        this.cache = new EntityAdapter((byte) 0);
    }

    /**
     * Runs the query for the given text on the database and blocks until it returns.
     */
    public final List fetchList(String query) {
        QueryLambda request = new QueryLambda(query, (byte) 2);
        return (List) DbUtils.performBlocking(this.api, true, false, request);
    }
}
