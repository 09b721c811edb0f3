// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.enums.sql;

/**
 * like 匹配方式
 */
public enum SqlLikeEnum {
    /** %value% */
    sqlLike_All
}
