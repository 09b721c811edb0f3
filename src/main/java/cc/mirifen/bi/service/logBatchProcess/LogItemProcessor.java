/*
 * Turns each raw line entity into the row that gets written. It drops lines seen before, parses
 * the params string into a new entity with LogProcessor.Split, then copies the raw line's fields
 * onto it and adds derived times, an MD5 key and a city looked up from the client IP. The MD5
 * check works together with MyExecutionListener.afterWrite, which stores "process"+md5 in Redis
 * after each written chunk.
 */
package cc.mirifen.bi.service.logBatchProcess;

import cc.mirifen.bi.common.IpUtils;
import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.bi.service.log.LogProcessor;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.sign.MD5;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ItemProcessor
 */
public class LogItemProcessor implements ItemProcessor<VisiteLogEntity, VisiteLogEntity> {

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private IpUtils ipUtils;

    @Override
    public VisiteLogEntity process(VisiteLogEntity item) throws Exception {

        //日志md5一下，做唯一标识，用来控制唯一插入
        String md5 = MD5.sign(item.toString());
        //如果在缓存里面已经有这条数据，就不插入
        if (redisCacheUtil.get("process" + md5) != null) {
            // Returning null tells Spring Batch to filter the item: it is not written and is
            // counted as filtered, not as skipped.
            return null;
        }
        String params = item.getParams();
        // The parameter name is rewritten before parsing. The rewritten string is also what gets
        // stored in params.
        params = params.replace("ncp_bat", "ncpBat");

        // Split produces the entity that is returned. The lines below overwrite its fields with
        // the raw line's values.
        VisiteLogEntity visiteLogEntity = LogProcessor.Split(params);
        visiteLogEntity.setAccessTime(item.getAccessTime());
        // createTime is parsed from the accessTime string, and createDate takes the same value.
        visiteLogEntity.setCreateTime(DateUtils.getDateFromString(item.getAccessTime()));
        visiteLogEntity.setCreateDate(visiteLogEntity.getCreateTime());
        visiteLogEntity.setImportTime(new Date());
        visiteLogEntity.setBodyBytes(item.getBodyBytes());
        visiteLogEntity.setClientAddr(item.getClientAddr());
        visiteLogEntity.setCookieName(item.getCookieName());
        visiteLogEntity.setParams(params);
        visiteLogEntity.setRemoteUser(item.getRemoteUser());
        visiteLogEntity.setStatus(item.getStatus());
        visiteLogEntity.setUri(item.getUri());
        visiteLogEntity.setServers(item.getServers());
        visiteLogEntity.setUserAgent(item.getUserAgent());

        // A dataVersion parsed from params takes precedence. The file's first column is used only
        // when parsing left it empty.
        if (StringUtils.isEmpty(visiteLogEntity.getDataVersion())) {
            visiteLogEntity.setDataVersion(item.getDataVersion());
        }

        visiteLogEntity.setMd5(md5);
        visiteLogEntity.setTimeStamp(item.getTimeStamp());
        // The city is resolved from clientAddr by IpUtils for every line that is not filtered.
        visiteLogEntity.setCity(ipUtils.getCityInfoByIp(item.getClientAddr()));

        return visiteLogEntity;
    }
}
