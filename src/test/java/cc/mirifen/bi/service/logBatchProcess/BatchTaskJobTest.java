/*
 * Unit-tests BatchTaskJob's scheduling without a Spring context. configure sets the private
 * arguments field by reflection, then runs configureTasks on a fresh registrar. With the argument
 * "1", exactly one cron task is registered, and running it calls logVisite(true, ""). With no
 * arguments, nothing is registered.
 */
package cc.mirifen.bi.service.logBatchProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import cc.mirifen.bi.iservice.logBatchProcess.LogVisiteInterface;

import org.junit.Test;
import org.springframework.boot.DefaultApplicationArguments;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.test.util.ReflectionTestUtils;

public class BatchTaskJobTest {

    private ScheduledTaskRegistrar configure(BatchTaskJob job, String... args) {
        // The arguments have to be in place before configureTasks, because they decide which tasks
        // get registered.
        ReflectionTestUtils.setField(job, "arguments", new DefaultApplicationArguments(args));
        ScheduledTaskRegistrar registrar = new ScheduledTaskRegistrar();
        job.configureTasks(registrar);
        return registrar;
    }

    @Test
    public void theArgumentOneRegistersTheHalfHourlyImport() {
        BatchTaskJob job = new BatchTaskJob();
        // The mock lets the registered task run without doing a real import, and lets verify check
        // the call.
        job.logVisiteInterface = mock(LogVisiteInterface.class);
        ScheduledTaskRegistrar registrar = configure(job, "1");
        assertEquals(1, registrar.getCronTaskList().size());
        CronTask task = registrar.getCronTaskList().get(0);
        // The cron fields mean second 5 of minutes 0 and 30 of every hour, for example 10:00:05
        // and 10:30:05.
        assertEquals("5 0,30 * * * ?", task.getExpression());
        task.getRunnable().run();
        verify(job.logVisiteInterface).logVisite(true, "");

        // No logVisiteInterface is set here; no task is registered, so none is needed.
        assertTrue(configure(new BatchTaskJob()).getCronTaskList().isEmpty());
    }
}
