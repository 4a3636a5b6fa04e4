package net.jalvavan.easttv.framework.net.okhttputils.request;

/**
 * A GET request; params are sent in the query string.
 */
public class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
