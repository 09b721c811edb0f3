// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.core.baseclass;

import java.util.List;

/**
 * Mapper 基类：每个 Mapper 的 XML 写出这些语句
 */
public interface BaseDao<T, ID> {

    /** 按非空属性查一条 */
    T getSingle(T entity);

    /** 按非空属性查列表 */
    List<T> getList(T entity);

    T selectByPrimaryKey(ID id);

    int insertSelective(T entity);

    int updateByPrimaryKeySelective(T entity);

    int deleteByPrimaryKey(ID id);
}
