/*
 * Handles student report requests under /topic-bank/student-report. It lists the reports for a
 * class, updates a report's status, and offers two callback endpoints. The two callback handlers
 * carry @NotSSo, unlike the other two. Each callback handler passes its parameter to a different
 * business-service method and replies with the literal string success.
 */
package net.weltato.question.controller;

import com.we.core.db.util.BeanTransferUtil;
import com.we.core.web.util.JsonResultUtil;
import com.we.sso.client.annotation.NotSSo;

import net.weltato.question.dto.StudentReportCallBackParam;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.StudentReportSearchParam;
import net.weltato.question.param.StudentReportUpdateParam;
import net.weltato.question.service.IStudentReportBaseService;
import net.weltato.question.service.IStudentReportBizService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/topic-bank/student-report")
public class StudentReportController {

    @Autowired
    private IStudentReportBaseService studentReportBaseService;

    @Autowired
    private IStudentReportBizService studentReportBizService;

    @ResponseBody
    @RequestMapping("/class/list")
    public Object listClassStudentReport(ClassReportParam classReportParam){
        // No HTTP method is set on the mapping, so any method reaches this handler.
        return studentReportBizService.listClassStudentReport(classReportParam);
    }

    @RequestMapping("/update-status")
    @ResponseBody
    public Object updateStatus(StudentReportSearchParam studentReportSearchParam){
        // The bound search parameter is converted into a StudentReportUpdateParam with
        // BeanTransferUtil, and that single record is then updated.
        studentReportBaseService.updateOne(BeanTransferUtil.toObject(studentReportSearchParam, StudentReportUpdateParam.class));
        // The same fixed success result is returned whenever updateOne returns normally. An
        // exception thrown by updateOne propagates instead.
        return JsonResultUtil.success("新增成功");
    }

    /**
     * 学生报告调用自适应回调接口
     * @param studentReportCallBackParam
     * @return
     */
    @RequestMapping("/status/call-back")
    @ResponseBody
    @NotSSo
    public Object callBackStatus(StudentReportCallBackParam studentReportCallBackParam){
        // This endpoint calls handleCallback, while call-back-now below calls
        // updateCallBackStatus. Both reply with the same literal.
        studentReportBizService.handleCallback(studentReportCallBackParam);
        return "success";
    }

    /**
     * 学生报告调用自适应回调接口
     * @param studentReportCallBackParam
     * @return
     */
    @RequestMapping("/status/call-back-now")
    @ResponseBody
    @NotSSo
    public Object callBackStatusNow(StudentReportCallBackParam studentReportCallBackParam){
        // The update runs through updateCallBackStatus rather than handleCallback. The reply is
        // the same fixed string.
        studentReportBizService.updateCallBackStatus(studentReportCallBackParam);
        return "success";
    }

}
