/*
 * Exposes OrderDetailInterface.getCustomerLastOrderDays for a given customerId, wrapped in a
 * success response. A second endpoint sends a fixed event through TrackInterface.trackData and
 * returns that response unchanged.
 */
package cc.mirifen.bi.controller.order;

import cc.mirifen.bi.iservice.log.TrackInterface;
import cc.mirifen.bi.iservice.order.OrderDetailInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
public class OrderController {

    @Autowired
    private OrderDetailInterface orderDetailInterface;

    @Autowired
    private TrackInterface trackInterface;

    @RequestMapping(value = "getCustomerLastOrderDays")
    public @ResponseBody
    BaseJsonVo getCustomerLastOrderDays(String customerId){
        return BaseJsonVo.success(orderDetailInterface.getCustomerLastOrderDays(customerId));
    }


    @RequestMapping(value = "trackTest")
    public @ResponseBody
    BaseJsonVo trackTest(){
        Map map = new HashMap();
        map.put("orderMainNo","1234567890");
        map.put("orderAmount",123.5);
        // The fixed event uses platform 4, "pageTest" for both referrer and page, sign "3334445"
        // and cType 6. Its map holds an order number and a decimal amount of 123.5.
        return trackInterface.trackData(4, "pageTest", "pageTest", "3334445", 6, map);
    }

}
