/*
 * Provides the Feign beans that UserInvoke names as its configuration: a retryer, connect and read
 * timeouts, and full request/response logging.
 */
package cc.mirifen.bi.config;

import feign.Logger;
import feign.Request;
import feign.Retryer;

import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FeignConfig {

    @Bean
    public Retryer feignRetryer() {//使用retry
        // Retries start at a 200 ms interval, back off to at most 2,000 ms, and stop after 10
        // attempts in total.
        return new Retryer.Default(200, TimeUnit.SECONDS.toMillis(2), 10);
    }

    @Bean
    Request.Options feignOptions() {//超时时间
        // Both the connect timeout and the read timeout are 60,000 ms.
        return new Request.Options(60 * 1000, 60 * 1000);
    }

    /**
     * 开启 feign 调用日志
     */
    @Bean
    public Logger.Level multipartLoggerLevel() {
        return Logger.Level.FULL;

    }
}
