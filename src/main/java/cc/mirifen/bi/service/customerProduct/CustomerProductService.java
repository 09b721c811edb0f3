/*
 * Spring service for customer-product records, with generic persistence inherited from BaseService
 * and one count query passed straight to the injected mapper.
 */
package cc.mirifen.bi.service.customerProduct;

import cc.mirifen.bi.dao.customerProduct.CustomerProductMapper;
import cc.mirifen.bi.entity.customerProduct.CustomerProductEntity;
import cc.mirifen.bi.iservice.customerProduct.CustomerProductInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * File Name : CustomerProductService
 * Project Name: bi
 * Package Name: cc.mirifen.bi.service.customerProduct
 */
@Service
public class CustomerProductService extends BaseService<CustomerProductEntity, Long> implements CustomerProductInterface {

    @Resource
    private CustomerProductMapper customerProductMapper;

    @Override
    public int getCustomerProductOrderNum(String customerMobile,String productNo){
        // Returns the mapper's count for the mobile number and product number unchanged; no
        // argument checks are done here, so null values reach the query as they are.
        return customerProductMapper.getCustomerProductOrderNum(customerMobile,productNo);
    }
}
