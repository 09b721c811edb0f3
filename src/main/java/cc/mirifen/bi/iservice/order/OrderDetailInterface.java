package cc.mirifen.bi.iservice.order;

import cc.mirifen.bi.entity.order.OrderDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * File Name : OrderDetailInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.order
 */
public interface OrderDetailInterface extends BaseInterface<OrderDetailEntity,String> {

    /**
     * 查询最后一次下单距离现在的天数
     *
     * @param customerId
     * @return
     */
     Integer getCustomerLastOrderDays(String customerId);
}
