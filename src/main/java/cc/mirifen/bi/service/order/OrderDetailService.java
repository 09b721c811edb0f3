/*
 * Provides order-detail lookups as a Spring service, passing the customer's last-order-days query
 * to the injected mapper and turning a missing result into a sentinel value.
 */
package cc.mirifen.bi.service.order;

import cc.mirifen.bi.dao.order.OrderDetailMapper;
import cc.mirifen.bi.entity.order.OrderDetailEntity;
import cc.mirifen.bi.iservice.order.OrderDetailInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrderDetailService extends BaseService<OrderDetailEntity, String>  implements OrderDetailInterface {
    @Resource
    private OrderDetailMapper orderDetailMapper;
    @Override
    public Integer getCustomerLastOrderDays(String customerId){
        Integer lastOrderDays = orderDetailMapper.getCustomerLastOrderDays(customerId);
        // A null from the mapper becomes -1, so callers always get a non-null Integer and must
        // read -1 as "no value".
        if( lastOrderDays == null){
            lastOrderDays = -1;
        }
        return lastOrderDays;
    }
}
