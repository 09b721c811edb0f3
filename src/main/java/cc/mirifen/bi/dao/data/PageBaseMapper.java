/*
 * MyBatis mapper for page base entities with Integer keys, using only the inherited BaseDao
 * operations.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.PageBaseEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PageBaseMapper extends BaseDao<PageBaseEntity,Integer> {
}
