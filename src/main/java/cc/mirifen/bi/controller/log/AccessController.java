/*
 * Receives one access-log record as a JSON request body. It stamps the record with the server's
 * current time and converts the begin and end values into Date fields. The record is then passed
 * to AccessLogInterface to save; a null body gets an error response instead.
 */
package cc.mirifen.bi.controller.log;

import cc.mirifen.bi.entity.log.AccessLogEntity;
import cc.mirifen.bi.iservice.log.AccessLogInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/accessLog")
public class AccessController {

    @Autowired
    private AccessLogInterface accessLogInterface;

    @RequestMapping(value = "trackData")
    public @ResponseBody BaseJsonVo saveAccessLog(@RequestBody AccessLogEntity logEntity){
        if(logEntity!=null){
            logEntity.setCreateTime(new Date());
            // The begin and end values go through new Date(long), so they are read as milliseconds
            // since the epoch. The results go into the separate beginTimes and endTimes fields.
            logEntity.setBeginTimes(new Date(logEntity.getBeginTime()));
            logEntity.setEndTimes(new Date(logEntity.getEndTime()));
            return accessLogInterface.saveAccessLog(logEntity);
        }
        else
            return BaseJsonVo.error("log对象为空");
    }
}
