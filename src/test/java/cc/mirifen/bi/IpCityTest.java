/*
 * Checks the IP-to-city lookup. The first answer comes from the lookup data and is cached in
 * Redis, later answers come from that cache, invalid input gives an empty string, and concurrent
 * lookups must agree with sequential ones.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import cc.mirifen.bi.common.IpUtils;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

public class IpCityTest extends AppTestBase {

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    private IpUtils ipUtils;

    @Test
    public void cityOfAnAddressFromTheDataThenFromTheCache() {
        // The cache key is a fixed prefix followed by the address; deleting it first forces a real
        // lookup.
        String key = "iputil_getCityIdByIp114.114.114.114";
        redisTemplate.delete(key);
        Map answer = get("/log/getCityInfoByIp?ip=114.114.114.114");
        assertEquals(true, answer.get("success"));
        assertEquals("南京", answer.get("value"));
        assertEquals("南京", redisTemplate.opsForValue().get(key));

        // the second answer comes from the cache
        redisTemplate.opsForValue().set(key, "苏州市");
        // A cached 苏州市 is answered as 苏州.
        assertEquals("苏州", get("/log/getCityInfoByIp?ip=114.114.114.114").get("value"));
        redisTemplate.delete(key);
    }

    @Test
    public void notAnAddressAnswersEmpty() {
        assertEquals("", get("/log/getCityInfoByIp?ip=not-an-ip").get("value"));
    }

    @Test
    public void lookUpsAtTheSameTimeGiveTheSameCities() throws Exception {
        // 2000 varied addresses: the first octet runs from 1 to 223, and the other two are spread
        // by multiplying by 7 and 13 modulo 256.
        List<String> ips = IntStream.range(0, 2000).mapToObj(i -> (1 + i % 223) + "." + (i * 7 % 256) + "." + (i * 13 % 256) + ".9").collect(Collectors.toList());
        // Flushing before each pass starts both passes with an empty cache, so the concurrent pass
        // really performs lookups.
        redisTemplate.getConnectionFactory().getConnection().flushDb();
        List<String> alone = ips.stream().map(ipUtils::getCityInfoByIp).collect(Collectors.toList());
        redisTemplate.getConnectionFactory().getConnection().flushDb();
        ExecutorService pool = Executors.newFixedThreadPool(16);
        List<Future<String>> together = pool.invokeAll(ips.stream().map(ip -> (Callable<String>) () -> ipUtils.getCityInfoByIp(ip)).collect(Collectors.toList()));
        pool.shutdown();
        for (int i = 0; i < ips.size(); i++) {
            // The address is the failure message, naming the one whose concurrent answer differs.
            assertEquals(ips.get(i), alone.get(i), together.get(i).get());
        }
    }
}
