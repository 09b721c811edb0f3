/*
 * Maps an IP address to a city name. After injection, init opens the ip2region database file named
 * by the ipAddressDBPath property into a static DbSearcher. getCityInfoByIp first checks Redis,
 * then runs a B-tree search on that searcher, and asks the framework IpUtil when the search gives
 * nothing usable. Only cities found through the searcher are written back to Redis. Every returned
 * name passes through filterCity, which drops a trailing 市.
 */
package cc.mirifen.bi.common;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.web.IpUtil;

import java.io.FileNotFoundException;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.lionsoul.ip2region.DataBlock;
import org.lionsoul.ip2region.DbConfig;
import org.lionsoul.ip2region.DbMakerConfigException;
import org.lionsoul.ip2region.DbSearcher;
import org.lionsoul.ip2region.Util;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class IpUtils {

    private static DbSearcher dbSearcher ;
    @Value("${ipAddressDBPath}")
    private String filePath;
    protected Logger logger = LoggerFactory.getLogger(IpUtils.class);

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @PostConstruct
    public void init()
    {
        // If opening the file fails, the exception is only printed and dbSearcher stays null.
        // Lookups then throw at the synchronized block, land in the catch of getCityInfoByIp and
        // use IpUtil instead.
        try {
            dbSearcher = new DbSearcher(new DbConfig(),filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DbMakerConfigException e) {
            e.printStackTrace();
        }
    }
    /**
     * <p>
     * ip转换城市
     * </p>
     * @param ip
     * @return 城市名
     */
    public String getCityInfoByIp(String ip) {
        if(StringUtils.isEmpty(ip)) return null;
        ip=ip.split(",")[0];
        if (!Util.isIpAddress(ip)) {
            System.out.println("Error: Invalid ip address");
            return "";
        }
        String key = "iputil_getCityIdByIp" + ip;
        Object o = redisCacheUtil.get(key);
        // A cached value of "None" counts as a miss and leads to a fresh search.
        if (o != null && !"None".equals(o.toString())) {
            return filterCity(o.toString());
        }

        try {
            DataBlock dataBlock;
            // The searcher is a single static instance shared by every caller, so searches are
            // serialized on it.
            synchronized (dbSearcher) {
                dataBlock = dbSearcher.btreeSearch(ip);
            }
            if (dataBlock == null) {
                logger.info("ip换算城市错误1：dataBlock=null");
                return filterCity(IpUtil.getCityIdByIp(ip));
            }
            String region = dataBlock.getRegion();
            // Takes the second-to-last |-separated field: for a region a|b|c|深圳市|e this yields
            // 深圳市, which filterCity turns into 深圳. A region without | makes substring throw, so
            // the lookup falls back to IpUtil through the catch block.
            region = region.substring(0, region.lastIndexOf("|"));
            String city = filterCity(region.substring(region.lastIndexOf("|") + 1));
            // A city field of "0" is never cached; the lookup is handed to IpUtil instead.
            if ("0".equals(city)) {
                return filterCity(IpUtil.getCityIdByIp(ip));
            }

            // The 2L keeps the product, 63,072,000, in long arithmetic; in seconds that is two
            // 365-day years.
            redisCacheUtil.set(key, city, 2L * 365 * 24 * 60 * 60);
            return city;
        }catch (Exception e)
        {
            logger.info("ip换算城市错误2："+e.getMessage());
            e.printStackTrace();
            return filterCity(IpUtil.getCityIdByIp(ip));
        }
    }

    /**
     * Returns "" for null or empty input and removes one trailing 市, so 北京市 becomes 北京; other
     * names pass through unchanged.
     */
    private String filterCity(String c)
    {
        if(StringUtils.isEmpty(c)) return "";
        if(c.substring(c.length()-1).equals("市"))
        {
            c = c.substring(0,c.length()-1);
        }
        return c;
    }
}
