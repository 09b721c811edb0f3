/*
 * MyBatis mapper for order detail rows with String ids, adding one query for how many days ago a
 * customer last ordered.
 */
package cc.mirifen.bi.dao.order;

import cc.mirifen.bi.entity.order.OrderDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderDetailMapper extends BaseDao<OrderDetailEntity,String> {
    /**
     * 最后一次下单距今天数，没有订单时为 null
     */
    Integer getCustomerLastOrderDays(@Param("customerId") String customerId);
}
