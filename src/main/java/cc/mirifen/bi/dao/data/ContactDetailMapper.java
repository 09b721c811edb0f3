/*
 * MyBatis mapper for contact detail entities with Integer keys, offering only the inherited
 * BaseDao operations.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.ContactDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ContactDetailMapper extends BaseDao<ContactDetailEntity,Integer> {
}
