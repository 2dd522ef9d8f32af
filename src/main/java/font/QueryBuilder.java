package font;

/**
 * Builds the query of a downloadable-font request: the provider takes the family as "name=<family>".
 */
public class QueryBuilder {
    private final String familyName;

    public QueryBuilder(String familyName) {
        this.familyName = familyName;
    }

    public String build() {
        // "Roboto" gives "name=Roboto". A null family gives "name=null".
        return "name=" + familyName;
    }
}
