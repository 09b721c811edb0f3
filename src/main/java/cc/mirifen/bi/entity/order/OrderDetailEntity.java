/*
 * Order detail row; customerId and createTime feed the days-since-last-order query.
 */
package cc.mirifen.bi.entity.order;

import java.util.Date;

import lombok.Data;

/**
 * 订单明细，表 t_order_detail
 */
@Data
public class OrderDetailEntity {
    private String id;
    private String customerId;
    private Date createTime;
}
