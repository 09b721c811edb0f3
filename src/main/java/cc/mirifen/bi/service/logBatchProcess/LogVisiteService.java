/*
 * Starts the batch log job for one file. An explicit file name is used as given. Otherwise the
 * name is built as "ca.log-yyyyMMdd-<n>" in trackLogPath, where n is the start of the current hour
 * for today's log and 0 otherwise. The job then runs with the file, a start row of 0, a per-host
 * cache key, the today flag and the launch time as parameters. Any failure is printed and not
 * rethrown, so callers such as the cron task never see it.
 */
package cc.mirifen.bi.service.logBatchProcess;

import cc.mirifen.bi.iservice.logBatchProcess.LogVisiteInterface;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;

import com.github.pagehelper.util.StringUtil;

import java.io.File;
import java.util.Date;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LogVisiteService implements LogVisiteInterface {

    @Autowired
    JobLauncher jobLauncher;

    @Autowired
    Job job;

    @Value("${trackLogPath}")
    private String trackLogPath;

    @Autowired
    RedisCacheUtil redisCacheUtil;

    @Override
    public void logVisite(boolean isTodayLog, String fileName) {
        try {
            System.out.println("任务启动。。。logVisite");
            String logFile = "ca.log";
            long l = 0;

            if (StringUtil.isNotEmpty(fileName)) {
                logFile = fileName;
            } else {

                // The offset is 0 days, so the suffix holds today's date in the form "-yyyyMMdd".
                String suffix = "-" + DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 0), "yyyyMMdd");

                if (!isTodayLog) {
                    suffix = "-" + DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 0), "yyyyMMdd");
                }
                else{
                    // This is the timestamp of the current hour's start. At 10:37, for example,
                    // the format yields "yyyy-MM-dd 10:00:00" for today.
                    l = DateUtils.dateToTimestamp(DateUtils.now("yyyy-MM-dd HH:00:00"),"yyyy-MM-dd HH:00:00");
                }

                //判断文件是否存在，如果当前时间文件不存在，时间戳加一
                if (!new File(trackLogPath + logFile + suffix + "-" + l).exists()) {
                    l = l + 1;
                }
                logFile += suffix + "-" + l;
                System.out.println("任务启动。。。logFile:" + logFile);
            }

            Integer rowNumber = 0;

            // The key combines the local LAN address, DateUtils.date() and the file name, which
            // keeps hosts and days apart. MyExecutionListener reads it back in beforeStep.
            String ip = IpUtil.getLocalHostLANAddress().getHostAddress();
            String cacheKey = "logVisite_" + ip + DateUtils.date() + logFile;

            // The "date" parameter makes each launch a new job instance, so the same file can be
            // read again every half hour. Repeated lines are then dropped by the MD5 check in
            // LogItemProcessor.
            jobLauncher.run(job, new JobParametersBuilder()
                    .addString("file", logFile)
                    .addLong("rowNumber", rowNumber.longValue())
                    .addString("cacheKey", cacheKey)
                    .addString("isTodayLog", isTodayLog?"1":"0")
                    .addDate("date", new Date())
                    .toJobParameters());

            System.out.println("任务启动。。。");
        } catch (Exception e) {
            System.out.println("任务启动。。。" + e.getMessage());
            e.printStackTrace();
        }
    }
}
