package cc.mirifen.bi.iservice.customerProduct;

import cc.mirifen.bi.entity.customerProduct.CustomerProductEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * File Name : CustomerProductInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.customerProduct
 */
public interface CustomerProductInterface  extends BaseInterface<CustomerProductEntity, Long> {

    /**
     * Count returned by the mapper query of the same name, for one customer mobile and one product
     * number.
     */
    int getCustomerProductOrderNum(String customerMobile,String productNo);
}
