// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.sql;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;

public class SqlUtils {

    /**
     * 生成 like 参数值，null 保持原样
     */
    public static String sqlLike(String value, SqlLikeEnum likeEnum) {
        if (value == null) {
            return null;
        }
        return "%" + value + "%";
    }
}
