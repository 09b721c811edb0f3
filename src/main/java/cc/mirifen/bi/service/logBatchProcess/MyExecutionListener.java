/*
 * Observes the log step through Spring Batch's annotated listener callbacks. Before the step, it
 * records the job's cacheKey and isTodayLog parameters. After each successful write, it marks the
 * written rows in Redis so LogItemProcessor drops them on later runs. Failed items go to the
 * "batchError" logger as JSON. As a singleton component it keeps cachKey and isTodayLog in
 * instance fields that all executions share and that each beforeStep overwrites.
 */
package cc.mirifen.bi.service.logBatchProcess;

import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.json.JsonUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.annotation.AfterStep;
import org.springframework.batch.core.annotation.AfterWrite;
import org.springframework.batch.core.annotation.BeforeRead;
import org.springframework.batch.core.annotation.BeforeStep;
import org.springframework.batch.core.annotation.BeforeWrite;
import org.springframework.batch.core.annotation.OnProcessError;
import org.springframework.batch.core.annotation.OnReadError;
import org.springframework.batch.core.annotation.OnSkipInRead;
import org.springframework.batch.core.annotation.OnSkipInWrite;
import org.springframework.batch.core.annotation.OnWriteError;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MyExecutionListener {

    /**
     * The logger is named "batchError" instead of after the class, so logging configuration can
     * route failed items separately.
     */
    protected Logger logger = LoggerFactory.getLogger("batchError");
        
    private String cachKey = "";
    private String isTodayLog = "1";

    @Autowired
    private RedisCacheUtil redisCacheUtil;

 
    @BeforeRead
    public void beforeRead() {
    }
 
    @OnSkipInRead
    public void onSkipInRead(Throwable t) {
    }
 
    @OnSkipInWrite
    public void onSkipInWrite(Object item, Throwable t) {
    }


    @BeforeStep
    public void beforeStep(StepExecution stepExecution) {
        // Both values come from the job parameters that LogVisiteService sets when it launches the
        // job.
        cachKey = stepExecution.getJobExecution().getJobParameters().getString("cacheKey");
        isTodayLog = stepExecution.getJobExecution().getJobParameters().getString("isTodayLog");
        System.out.println("step执行之前...");
    }
 
    @AfterStep
    public ExitStatus afterStep(StepExecution stepExecution) {
        // The write count includes only items actually written; items filtered by the processor or
        // skipped are not counted.
        int writeCount = stepExecution.getWriteCount();
        System.out.println("写入数量：" + writeCount);
        // Returning null leaves the step's exit status as Spring Batch computed it.
        return null;
    }
 
    @BeforeWrite
    public void beforeWrite(List items) {
    }
 
    @AfterWrite
    public void afterWrite(List<VisiteLogEntity> items) {
        // Marks each written item's MD5 so LogItemProcessor filters it on later runs, for 30
        // hours. It runs only after a successful write, so rows from failed chunks are
        // not marked.
        items.forEach(c -> redisCacheUtil.set("process" + c.getMd5(), c.getMd5(), 30 * 60 * 60L));
        System.out.println("写完成数量：" + items.size());
    }
 
    @OnWriteError
    public void onWriteError(Exception exception, List items) {
        // Writes fail per chunk, so the whole item list is serialized, up to 50 entities.
        logger.error("onWriteError:"+ JsonUtils.toJson(items,false));
        System.out.println("写错误数量：" + items.size());
    }

    @OnReadError
    public void OnReadError(Exception exception){

    }

    @OnProcessError
    public void OnProcessError(Object o,Exception exception){
        // Only the one item that failed processing is logged, so each call counts a single error.
        logger.error("OnProcessError:"+ JsonUtils.toJson(o,false));
        System.out.println("处理错误数量：" + 1);

    }
}
