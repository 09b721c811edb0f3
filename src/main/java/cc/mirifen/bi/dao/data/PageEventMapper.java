/*
 * MyBatis mapper for page event entities with Integer keys, using only the inherited BaseDao
 * operations.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.PageEventEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PageEventMapper extends BaseDao<PageEventEntity,Integer> {
}
