package cc.mirifen.bi;

import java.util.Map;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The whole application on a random port, against MariaDB's bi_test database and Redis database 1,
 * with Eureka registration and fetching off.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/bi_test?useMysqlMetadata=true",
        "spring.redis.database=1",
        "eureka.client.register-with-eureka=false",
        "eureka.client.fetch-registry=false"})
public abstract class AppTestBase {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /** GET that answers a BaseJsonVo, as a map */
    protected Map get(String url, Object... args) {
        return rest.getForObject(url, Map.class, args);
    }

    protected Map post(String url, Object body, Object... args) {
        return rest.postForObject(url, body, Map.class, args);
    }

    protected void truncate(String... tables) {
        for (String t : tables) {
            jdbc.execute("truncate table " + t);
        }
    }
}
