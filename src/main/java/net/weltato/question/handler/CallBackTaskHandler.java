/*
 * Runs as a scheduled XXL-Job handler that drains the student-report callback queue by delegating
 * to consumerCallBackQueue on the report service. A static flag marks a consume in progress, and
 * while it is set each run only logs the queue length and returns success. Otherwise a non-empty
 * queue triggers one consume, and an exception from it becomes a failed result.
 */
package net.weltato.question.handler;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import net.weltato.question.service.ICallbackQueueManagerService;
import net.weltato.question.service.IStudentReportBizService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.concurrent.atomic.AtomicBoolean;

@Component
@JobHandler(value = "report-callback-task-handler")
public class CallBackTaskHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CallBackTaskHandler.class);

    @Autowired
    ICallbackQueueManagerService callbackQueueManagerService;
    @Autowired
    IStudentReportBizService studentReportBizService;


    /**
     * Static, so one flag is shared by every instance of this handler in the JVM; it is true only
     * between the compareAndSet and the finally below.
     */
    private static final AtomicBoolean ANALYZE_ING_MARK = new AtomicBoolean(false);

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // A skipped run still reports success, so overlapping schedules are not recorded as
        // failures.
        if (ANALYZE_ING_MARK.get()) {
            XxlJobLogger.log("上一个分析任务正在进行,队列长度" + callbackQueueManagerService.getTaskSize());
            log.info(">>>>>>>>>>> xxl-job,上一个分析任务正在进行,队列长度" + callbackQueueManagerService.getTaskSize());
            return ReturnT.SUCCESS;
        }
        if (callbackQueueManagerService.hasNextTask()) {
            XxlJobLogger.log("start to consumer call-back-queue");
            log.info(">>>>>>>>>>> xxl-job,start to consumer call-back-queue");
            // Checked and set in one step, so of two runs that passed the check above together only
            // one consumes; it is cleared in finally, so an exception still lets the next run proceed.
            if (!ANALYZE_ING_MARK.compareAndSet(false, true)) {
                return ReturnT.SUCCESS;
            }
            try {
                studentReportBizService.consumerCallBackQueue();
            } catch (Exception e) {
                // Failures are printed and reported to the scheduler as a failed run.
                e.printStackTrace();
                return new ReturnT<String>(ReturnT.FAIL_CODE, e.getMessage());
            } finally {
                ANALYZE_ING_MARK.set(false);
            }
            // Reached only when the consume returned normally, because the catch block returns
            // first.
            XxlJobLogger.log("end to consumer call-back-queue");
            log.info(">>>>>>>>>>> xxl-job,end to consumer call-back-queue");
        } else {
            XxlJobLogger.log("call-back-queue is empty");
            log.info(">>>>>>>>>>> xxl-job,call-back-queue is empty");
        }
        return ReturnT.SUCCESS;
    }


}
