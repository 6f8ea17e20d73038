/*
 * Keeps student-report callback parameters as JSON strings in one Redis list. addTask pushes on
 * the left and getNextTask pops from the right, so tasks come out in the order they were added.
 * getAllTask drains the list by popping until its length is zero.
 */
package net.weltato.question.service;

import com.we.core.common.util.JsonUtil;
import com.we.core.redis.IRedisDao;

import java.util.ArrayList;
import java.util.List;

import net.weltato.question.dto.StudentReportCallBackParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 学情回调队列任务
 */
@Service
public class CallbackQueueManagerService implements ICallbackQueueManagerService {


    private static final String QUEUE_NAME = "work_student_report_callback_queue";

    @Autowired
    private IRedisDao redisDao;


    @Override
    public long addTask(StudentReportCallBackParam t) {
        return redisDao.lpush(QUEUE_NAME, JsonUtil.toJson(t));
    }

    public StudentReportCallBackParam getNextTask() {
        String value = redisDao.rpop(QUEUE_NAME);
        return JsonUtil.fromJson(value, StudentReportCallBackParam.class);
    }

    @Override
    public boolean hasNextTask() {
        return redisDao.llen(QUEUE_NAME) > 0;
    }

    @Override
    public long getTaskSize() {
        return redisDao.llen(QUEUE_NAME);
    }

    @Override
    public List<StudentReportCallBackParam> getAllTask() {
        List<StudentReportCallBackParam> result = new ArrayList<>();
        // Each pass re-reads the length, so entries pushed while draining are also removed and
        // returned.
        while (hasNextTask()) {
            result.add(getNextTask());
        }
        return result;
    }
}
