/*
 * Escapes text before it is spliced into hand-built SQL.
 */
package cc.mirifen.bi.common;

/**
 * 拼入sql的值过滤
 */
public class SQLFilter {

    /**
     * mode 1：值放进单引号字符串，转义反斜杠和单引号；null 保持原样
     */
    public static String filtrateSQL(String value, int mode) {
        if (value == null || mode != 1) {
            return value;
        }
        // Example: A's followed by one backslash becomes A''s followed by two backslashes.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
