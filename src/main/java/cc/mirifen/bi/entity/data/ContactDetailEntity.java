/*
 * Daily figures for one contact point: page and add-to-cart views and visitors, ordering visitors,
 * order and item counts, and the order amount as BigDecimal.
 */
package cc.mirifen.bi.entity.data;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 触点每日数据，表 t_data_contact_detail
 */
@Data
public class ContactDetailEntity {
    private Integer id;
    private Date createDate;
    private Integer contactId;
    private String contactName;
    private Integer pv;
    private Integer uv;
    private Integer addcartUv;
    private Integer addcartPv;
    private Integer orderUv;
    private Integer orderCount;
    private Integer orderProductCount;
    private BigDecimal orderAmount;
}
