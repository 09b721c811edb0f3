// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.core.baseclass;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service 基类：通用操作交给按泛型找到的 Mapper
 */
public abstract class BaseService<T, ID> implements BaseInterface<T, ID> {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BaseDao<T, ID> baseDao;

    public T getSingle(T entity) {
        return baseDao.getSingle(entity);
    }

    public List<T> getList(T entity) {
        return baseDao.getList(entity);
    }

    @Override
    public List<T> getList(T entity, Long top) {
        if (top != null && top > 0) {
            PageHelper.startPage(1, top.intValue(), false);
        }
        return baseDao.getList(entity);
    }

    @Override
    public PageInfo<T> getPageList(int currentPage, int pageSize, T entity, String orderBy) {
        PageHelper.startPage(currentPage, pageSize, orderBy);
        return new PageInfo<>(baseDao.getList(entity));
    }

    @Override
    public T selectByPrimaryKey(ID id) {
        return baseDao.selectByPrimaryKey(id);
    }

    @Override
    public int insertSelective(T entity) {
        return baseDao.insertSelective(entity);
    }

    public int updateByPrimaryKeySelective(T entity) {
        return baseDao.updateByPrimaryKeySelective(entity);
    }

    /**
     * 没有 id 时新增，有 id 时更新
     */
    public int insertOrUpdate(T entity) {
        if (new BeanWrapperImpl(entity).getPropertyValue("id") == null) {
            return insertSelective(entity);
        }
        return updateByPrimaryKeySelective(entity);
    }

    public int deleteByPrimaryKey(ID id) {
        return baseDao.deleteByPrimaryKey(id);
    }

    /**
     * 该 id 的记录存在时为 1，否则为 0
     */
    public int exists(ID id) {
        return baseDao.selectByPrimaryKey(id) == null ? 0 : 1;
    }
}
