/*
 * Purchase record whose rows are counted per mobile and product type.
 */
package cc.mirifen.bi.entity.customerProduct;

import lombok.Data;

/**
 * 客户购买的商品，表 t_customer_product，一行一单
 */
@Data
public class CustomerProductEntity {
    private Long id;
    private String mobile;
    private String productType;
}
