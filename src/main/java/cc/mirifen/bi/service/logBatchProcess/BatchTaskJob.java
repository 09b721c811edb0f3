/*
 * Schedules the half-hourly import of the current log file, and supplies the thread pool the
 * scheduler runs on. configureTasks runs while Spring sets up scheduling. It adds the cron task
 * only when the first non-option program argument is "1". Each trigger calls jobTodayLog, which
 * hands off to the injected LogVisiteInterface with isTodayLog true and an empty file name, so the
 * service picks the file name itself.
 */
package cc.mirifen.bi.service.logBatchProcess;

import cc.mirifen.bi.iservice.logBatchProcess.LogVisiteInterface;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@EnableScheduling
@Configuration
public class BatchTaskJob implements SchedulingConfigurer {

    private static final Logger logger = LoggerFactory.getLogger(BatchTaskJob.class);

    @Autowired
    LogVisiteInterface logVisiteInterface;

    @Resource
    private ApplicationArguments arguments;

    public void jobTodayLog() throws Exception {
        //每半个小时以后，将当前时间的日志文件导入进去
        logVisiteInterface.logVisite(true, "");

    }

    /**
     * 设置定时任务的注册类，这个可以不用更改
     * @param taskRegistrar
     */
    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // 获取定时任务的表达式
        if(arguments.getNonOptionArgs().size()>0&&"1".equals(arguments.getNonOptionArgs().get(0))){
            // Spring cron fields are second, minute, hour, day, month and weekday, so this fires
            // at second 5 of minutes 0 and 30 of every hour, e.g. 10:00:05 and 10:30:05.
            String cron="5 0,30 * * * ?";
            taskRegistrar.addCronTask(new Runnable() {
                @Override
                public void run() {
                    logger.info("动态定时任务开始...");
                    try {
                        jobTodayLog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, cron);
            logger.info("添加定时任务完成");
        }
    }


    @Bean
    public ScheduledTaskRegistrar scheduledTaskRegistrar() {
        return new ScheduledTaskRegistrar();
    }

    /**
     * There are 20 named threads. On context close, shutdown waits up to 60 seconds for running
     * tasks to finish.
     */
    @Bean(destroyMethod="shutdown")
    public ThreadPoolTaskScheduler taskExecutor(){
        ThreadPoolTaskScheduler executor = new ThreadPoolTaskScheduler();
        executor.setPoolSize(20);
        executor.setThreadNamePrefix("taskExecutor-");
        executor.setWaitForTasksToCompleteOnShutdown(true);
        executor.setAwaitTerminationSeconds(60);
        return executor;
    }

}
