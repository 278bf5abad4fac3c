// Stand-in for RetrofitUrlManager 1.4.x by JessYan (not served by any registry here): an OkHttp
// interceptor that sends each call carrying a "Domain-Name: <name>" header to the base URL registered
// under that name (scheme, host and port replaced, header removed); other calls are left alone. In
// the advanced model the registered URL's path replaces the path prefix of the startAdvancedModel
// base URL.
package me.jessyan.retrofiturlmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {

    private static final String DOMAIN_NAME = "Domain-Name";

    private static volatile RetrofitUrlManager instance;

    private final Map<String, HttpUrl> mDomainNameHub = new ConcurrentHashMap<>();
    private volatile HttpUrl mBaseUrl;
    private final Interceptor mInterceptor = chain -> chain.proceed(processRequest(chain.request()));

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitUrlManager.class) {
                if (instance == null) {
                    instance = new RetrofitUrlManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    /** baseUrl is the Retrofit base URL; its path is the prefix a registered domain's path replaces. */
    public void startAdvancedModel(String baseUrl) {
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (url == null) {
            throw new IllegalArgumentException("Invalid base url: " + baseUrl);
        }
        mBaseUrl = url;
    }

    /** An empty or unparsable url removes the domain, so its calls go to the Retrofit base URL again. */
    public void putDomain(String domainName, String domainUrl) {
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url == null) {
            mDomainNameHub.remove(domainName);
        } else {
            mDomainNameHub.put(domainName, url);
        }
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domainUrl = mDomainNameHub.get(domainName.trim());
        if (domainUrl == null) {
            return builder.build();
        }
        return builder.url(rewrite(request.url(), domainUrl)).build();
    }

    private HttpUrl rewrite(HttpUrl url, HttpUrl domainUrl) {
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port());
        HttpUrl baseUrl = mBaseUrl;
        if (baseUrl == null) {
            return builder.build();
        }
        List<String> segments = new ArrayList<>(url.encodedPathSegments());
        List<String> basePrefix = nonEmpty(baseUrl.encodedPathSegments());
        if (segments.size() >= basePrefix.size() && segments.subList(0, basePrefix.size()).equals(basePrefix)) {
            segments = new ArrayList<>(segments.subList(basePrefix.size(), segments.size()));
        }
        List<String> path = nonEmpty(domainUrl.encodedPathSegments());
        path.addAll(segments);
        StringBuilder encodedPath = new StringBuilder();
        for (String segment : path) {
            encodedPath.append('/').append(segment);
        }
        if (encodedPath.length() == 0) {
            encodedPath.append('/');
        }
        return builder.encodedPath(encodedPath.toString()).build();
    }

    /** Path segments without the empty one a trailing slash leaves. */
    private static List<String> nonEmpty(List<String> segments) {
        List<String> result = new ArrayList<>();
        for (String segment : segments) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }
}
