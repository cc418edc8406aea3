/*
 * HolderBase subclass whose instances all share one static HttpHelper built with argument 4.
 */
package unnamed;

public final class PooledHolder extends HolderBase {

public static final HttpHelper pool = new HttpHelper(4);

public PooledHolder(ResultCallback3 callback) {
super(callback);
}

}
