/*
 * Forwards tracking events to TrackInterface. Query parameters carry platform, referrer, page,
 * sign and cType, and the JSON body binds to an untyped Map of event data. The two main endpoints
 * differ only in that the second also passes pageName. A third endpoint builds a fixed sample map
 * and sends it through trackDataNew.
 */
package cc.mirifen.bi.controller.log;

import cc.mirifen.bi.iservice.log.TrackInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/track")
public class TrackController {

    @Autowired
    private TrackInterface trackInterface;

    @RequestMapping("trackData")
    public @ResponseBody BaseJsonVo trackData(Integer platformId,String referrer,String page,String sign,Integer cType,@RequestBody Map dataMap){
        return trackInterface.trackData(platformId,referrer,page,sign,cType,dataMap);
    }

    @RequestMapping("trackDataNew")
    public @ResponseBody BaseJsonVo trackDataNew(Integer platformId,String referrer,String page,String pageName,String sign,Integer cType,@RequestBody Map dataMap){
        return trackInterface.trackDataNew(platformId,referrer,page,pageName,sign,cType,dataMap);
    }

    @RequestMapping("trackDataNewTest")
    public @ResponseBody BaseJsonVo trackDataNewTest(){
        // The sample map mixes string fields with integer amounts (freight 10, orderAmount 100,
        // payAmount 90), and sets bindCode and ncpBat to empty strings.
        Map dataMap = new HashMap();
        dataMap.put("customerId","1234567890");
        dataMap.put("youshuChannelId",100);
        dataMap.put("keyEn","payOrder");
        dataMap.put("keyCn","支付订单");
        dataMap.put("bindCode","");
        dataMap.put("ncpBat","");
        dataMap.put("orderMainNo","1jiadj");
        dataMap.put("freight",10);
        dataMap.put("orderAmount",100);
        dataMap.put("payAmount",90);
        // The sample is sent as platform 4 with empty referrer, page and pageName, the customerId
        // string as sign, and cType 2.
        return trackInterface.trackDataNew(4,"","","","1234567890",2,dataMap);
    }

}
