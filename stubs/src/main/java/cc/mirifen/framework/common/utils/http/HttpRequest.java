// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

public class HttpRequest {

    /**
     * GET url?params; characters a URL can't hold are percent-encoded, '&' and '=' are kept.
     * Returns the body, or an empty body when the call fails.
     */
    public static String get(String url, String params) {
        try {
            URL u = new URL(url);
            String query = params == null || params.isEmpty() ? null : params;
            URL target = new URL(new URI(u.getProtocol(), u.getAuthority(), u.getPath(), query, null).toASCIIString());
            try (InputStream in = target.openStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (IOException | java.net.URISyntaxException e) {
            return "";
        }
    }
}
