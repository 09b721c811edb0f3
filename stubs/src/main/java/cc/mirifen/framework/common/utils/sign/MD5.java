// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.sign;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5 {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String sign(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
