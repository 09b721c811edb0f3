/*
 * MyBatis mapper for customer product entities with Long keys. Besides the BaseDao operations, it
 * adds an int-returning query whose two arguments are bound by their @Param names.
 */
package cc.mirifen.bi.dao.customerProduct;

import cc.mirifen.bi.entity.customerProduct.CustomerProductEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerProductMapper  extends BaseDao<CustomerProductEntity,Long> {
    int getCustomerProductOrderNum(@Param("mobile") String mobile,@Param("productType") String productType);
}
