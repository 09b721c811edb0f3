// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.core.baseclass;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface BaseInterface<T, ID> {

    T selectByPrimaryKey(ID id);

    /** 按非空属性查列表，最多 top 条，top 为 0 时不限 */
    List<T> getList(T entity, Long top);

    PageInfo<T> getPageList(int currentPage, int pageSize, T entity, String orderBy);

    int insertSelective(T entity);
}
