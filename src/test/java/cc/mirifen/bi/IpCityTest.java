package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

public class IpCityTest extends AppTestBase {

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Test
    public void cityOfAnAddressFromTheDataThenFromTheCache() {
        String key = "iputil_getCityIdByIp114.114.114.114";
        redisTemplate.delete(key);
        Map answer = get("/log/getCityInfoByIp?ip=114.114.114.114");
        assertEquals(true, answer.get("success"));
        assertEquals("南京", answer.get("value"));
        assertEquals("南京", redisTemplate.opsForValue().get(key));

        // the second answer comes from the cache
        redisTemplate.opsForValue().set(key, "苏州市");
        assertEquals("苏州", get("/log/getCityInfoByIp?ip=114.114.114.114").get("value"));
        redisTemplate.delete(key);
    }

    @Test
    public void notAnAddressAnswersEmpty() {
        assertEquals("", get("/log/getCityInfoByIp?ip=not-an-ip").get("value"));
    }
}
