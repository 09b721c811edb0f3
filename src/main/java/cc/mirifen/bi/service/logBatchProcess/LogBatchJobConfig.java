/*
 * Defines the Spring Batch job that reads a "~"-delimited log file, passes each line through
 * LogItemProcessor and inserts the results into t_data_visite. The reader is step-scoped, so each
 * step execution builds a fresh reader from the job parameters file and rowNumber that
 * LogVisiteService supplies. The step works in chunks of 50 and tolerates up to 1000 skipped
 * items, and MyExecutionListener observes it. The reader's column names and the insert's column
 * and placeholder lists both come from LogVisiteString, which keeps the file, entity and table
 * aligned.
 */
package cc.mirifen.bi.service.logBatchProcess;

import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.database.config.dbconfig.DataSourceConfigWrite;

import java.util.Map;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.database.BeanPropertyItemSqlParameterSourceProvider;
import org.springframework.batch.item.database.JdbcBatchItemWriter;
import org.springframework.batch.item.file.FlatFileItemReader;
import org.springframework.batch.item.file.mapping.BeanWrapperFieldSetMapper;
import org.springframework.batch.item.file.mapping.DefaultLineMapper;
import org.springframework.batch.item.file.transform.DelimitedLineTokenizer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.FileSystemResource;

/**
 * batch配置
 */
@Configuration
public class LogBatchJobConfig {

    @Autowired
    JobBuilderFactory jobBuilderFactory;
    @Autowired
    StepBuilderFactory stepBuilderFactory;

    @Autowired
    DataSourceConfigWrite dataSource;

    @Autowired
    private LogVisiteString logVisiteString;

    @Value("${trackLogPath}")
    private String trackLogPath;

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    MyExecutionListener myStepExecutionListener;

    //reader
    @StepScope
    @Bean
    FlatFileItemReader<VisiteLogEntity> itemReader(@Value("#{jobParameters[file]}") String file, @Value("#{jobParameters[rowNumber]}") Long rowNumber) {
        FlatFileItemReader<VisiteLogEntity> reader = new FlatFileItemReader<>();
        //跳过多少行
        reader.setLinesToSkip(rowNumber.intValue());
        // The directory and file name are joined with no separator added, so trackLogPath has to
        // end with one.
        reader.setResource(new FileSystemResource(trackLogPath + file));
        reader.setLineMapper(new DefaultLineMapper<VisiteLogEntity>() {{
            setLineTokenizer(new DelimitedLineTokenizer() {{
                // The colons are stripped and the string is split on commas, which gives twelve
                // names matched by position to the "~"-separated fields of each line.
                // BeanWrapperFieldSetMapper then sets the VisiteLogEntity properties of the same
                // names.
                setNames(logVisiteString.getLogFileColumns().replace(":", "").split(","));
                setDelimiter("~");
            }});
            setFieldSetMapper(new BeanWrapperFieldSetMapper() {{
                setTargetType(VisiteLogEntity.class);
            }});
        }});
        return reader;
    }

    //processor
    @Bean
    ItemProcessor<VisiteLogEntity, VisiteLogEntity> itemProcessor() {
        return new LogItemProcessor();
    }

    //writer
    @Bean
    JdbcBatchItemWriter jdbcBatchItemWriter() {
        JdbcBatchItemWriter writer = new JdbcBatchItemWriter();
        writer.setDataSource(dataSource.dataSource());
        // The SQL is built once, when the bean is created. A placeholder such as ":accessTime" is
        // bound by BeanPropertyItemSqlParameterSourceProvider to getAccessTime() of each item, and
        // its column access_time sits at the same position in the field list.
        Map<String, String> map = logVisiteString.getVisiteLogFields(DateUtils.date());
        writer.setSql("insert into t_data_visite(" + map.get("fields") + ") values(" + map.get("values") + ")");
        writer.setItemSqlParameterSourceProvider(new BeanPropertyItemSqlParameterSourceProvider<>());
        return writer;
    }


    // step
    @Bean
    Step logStep() {
        return stepBuilderFactory.get("logJob")
                .listener(myStepExecutionListener)
                .<VisiteLogEntity, VisiteLogEntity>chunk(50)
                .reader(itemReader(null, null))
                .processor(itemProcessor())
                .writer(jdbcBatchItemWriter())
                .faultTolerant().skipLimit(1000).skip(Exception.class)
                .build();
    }

    //job
    @Bean
    Job logJob() {
        // Spring Batch identifies a job instance by its parameters. LogVisiteService adds the
        // current date so that every launch counts as a new instance.
        return jobBuilderFactory.get("logJobnew")
                .start(logStep())
                .build();
    }
}
