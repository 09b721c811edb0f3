/*
 * Access-duration record. The millisecond fields come in with a request, and the Date fields hold
 * the same instants for storage.
 */
package cc.mirifen.bi.entity.log;

import java.util.Date;

import lombok.Data;

/**
 * 访问时长日志，表 t_data_access_log；beginTime、endTime 为毫秒，只用于请求
 */
@Data
public class AccessLogEntity {
    private Integer id;
    private Long beginTime;
    private Long endTime;
    private Date beginTimes;
    private Date endTimes;
    private Date createTime;
}
