package base.search.result.data.source.repository;

/**
 * Pages of search results, as ResultQueryAction asks for them (no implementation in this app).
 */
public interface ResultRepository {
    Object queryFirstPage(Object request, boolean refresh);

    Object queryNextPage(Object request);
}
