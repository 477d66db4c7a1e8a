// Stand-in for OkHttp's Response under its shrunk name; it wraps okhttp3.Response.
package e;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.List;

public final class O {

    private final Response response;

    public O(Response response) {
        this.response = response;
    }

    /** body */
    public ResponseBody s() {
        return response.body();
    }

    /** headers(name) */
    public List<String> b(String name) {
        return response.headers(name);
    }

    /** header(name) */
    public String c(String name) {
        return response.header(name);
    }
}
