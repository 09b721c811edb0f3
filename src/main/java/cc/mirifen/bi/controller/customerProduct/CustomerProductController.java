/*
 * Exposes one HTTP endpoint that returns an order count for a customer, identified by mobile
 * number, within a product type. It rejects blank input itself and otherwise passes the count from
 * CustomerProductInterface back inside a success BaseJsonVo.
 */
package cc.mirifen.bi.controller.customerProduct;

import cc.mirifen.bi.iservice.customerProduct.CustomerProductInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/customerProduct")
public class CustomerProductController {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CustomerProductInterface customerProductInterface;



    @RequestMapping("getCustomerProductOrderNum")
    public @ResponseBody
    BaseJsonVo getCustomerProductOrderNum(String mobile,String productType){
        // Both parameters must be non-empty. If either is null or empty, the call returns an error
        // response without reaching the service.
        if(StringUtils.isEmpty(mobile)||StringUtils.isEmpty(productType))
            return BaseJsonVo.error("手机号或商品类目为空");
        else
            return BaseJsonVo.success(customerProductInterface.getCustomerProductOrderNum(mobile,productType));
    }
}
