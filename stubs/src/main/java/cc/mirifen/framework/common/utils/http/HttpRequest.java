// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

public class HttpRequest {

    /**
     * GET url?params; params are sent as given, so callers URL-encode their values.
     * Returns the body, or an empty body when the call fails.
     */
    public static String get(String url, String params) {
        try {
            URL target = new URL(params == null || params.isEmpty() ? url : url + "?" + params);
            try (InputStream in = target.openStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }
}
