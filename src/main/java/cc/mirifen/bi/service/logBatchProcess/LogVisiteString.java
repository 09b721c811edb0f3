/*
 * Builds the strings that connect the log file, VisiteLogEntity and the insert statement.
 * getLogFileColumns gives the reader the file's column names in order. getVisiteLogFields reflects
 * over VisiteLogEntity's declared fields, except serialVersionUID, and produces the matching
 * snake_case column list and ":name" placeholder list. That map is cached in Redis.
 */
package cc.mirifen.bi.service.logBatchProcess;

import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;

import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用来生成一些字符串
 */
@Service
public class LogVisiteString {

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    // 日志文件各列的名称，按列的顺序排列
    private String logFileColumns = "dataVersion,uri,servers,remoteUser,params,status," +
            "bodyBytes,userAgent,clientAddr,accessTime,cookieName,timeStamp";

    public String getLogFileColumns() {
        return logFileColumns;
    }

    /**
     * 拼接日志字段
     */
    public Map<String, String> getVisiteLogFields(@ParameterValueKeyProvider String arg) {

        // Class.hashCode is identity-based and can differ between JVM runs, so a map cached by
        // another run is not reused. The method argument is not part of the key.
        String cacheKey = "LogVisiteString.getVisiteLogFields1" + VisiteLogEntity.class.hashCode();
        Object o = redisCacheUtil.get(cacheKey);
        if (o != null) {
            return (Map<String, String>) o;
        }

        // The column list and the placeholder list are both built from this one array, so they
        // stay aligned whatever order getDeclaredFields returns.
        Object[] fields = Arrays.stream(VisiteLogEntity.class.getDeclaredFields()).filter(c -> !c.getName().equals("serialVersionUID")).map(c -> c.getName()).toArray();

        // For example, fields [accessTime, uri] give ":accessTime,:uri". An empty array would give
        // ":".
        String values = ":" + StringUtils.join(fields, ",:");

        String result[] = new String[fields.length];
        Map<String, String> map = new HashMap<>();

        int k = 0;
        for (Object f : fields) {

            String columnName = "";
            char[] charArray = f.toString().toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // Each capital gets a leading '_', so camelCase becomes snake_case: accessTime
                // becomes access_time. A leading capital would give a leading underscore.
                if (charArray[i] >= 'A' && charArray[i] <= 'Z') {
                    columnName += "_" + charArray[i];
                } else {
                    columnName += charArray[i];
                }
            }
            // The lowercasing comes after the underscores are inserted, so "timeStamp" becomes
            // "time_Stamp" and then "time_stamp".
            result[k] = columnName.toLowerCase();
            k++;
        }

        // For the example fields this gives "access_time,uri", in the same order as the values.
        map.put("fields", StringUtils.join(result, ","));
        map.put("values", values);

        // Cached for 30 minutes.
        redisCacheUtil.set(cacheKey, map, 30 * 60L);

        return map;
    }
}
