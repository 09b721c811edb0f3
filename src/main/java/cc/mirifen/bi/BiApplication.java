/*
 * Boots the Spring application, scanning components under cc.mirifen. It registers with Eureka,
 * enables Feign clients and turns on Spring Batch infrastructure.
 */
package cc.mirifen.bi;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;

@SpringBootApplication(scanBasePackages = "cc.mirifen")
@EnableEurekaClient
@EnableFeignClients
@EnableBatchProcessing
public class BiApplication {

    public static void main(String[] args) {
        SpringApplication.run(BiApplication.class, args);
    }
}
