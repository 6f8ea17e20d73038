/*
 * Serves the personal question bank under topic-bank/person, returning each result as the response
 * body. Add and list put the signed-in user's id from SessionLocal on the incoming parameter
 * before passing it to the personal question service. Update, detail and help-detail pass their
 * bound input straight to the business services without reading the session.
 */
package net.weltato.question.controller;

import com.we.core.db.page.Page;
import com.we.sso.client.util.SessionLocal;

import net.weltato.base.pquestion.param.PersonQuestionBizListParam;
import net.weltato.biz.pquestion.IPersonQuestionBizService;
import net.weltato.biz.pquestion.IPersonQuestionFileBizService;
import net.weltato.biz.pquestion.param.PersonQuestionBizAddParam;
import net.weltato.biz.pquestion.param.PersonQuestionBizUpdateParam;
import net.weltato.question.service.IPersonQuestionService;
import net.weltato.work.service.IQuestionBizService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("topic-bank/person")
public class PersonQuestionJZTKController {
    
    @Autowired
    @Qualifier("iPersonQuestionBizService")
    private IPersonQuestionBizService iPersonQuestionBizService;
    
    @Autowired
    private  IPersonQuestionFileBizService personQuestionFileBizService;
    
    @Autowired
    private IQuestionBizService questionBizService;

    @Autowired
    private IPersonQuestionService personQuestionService;
    
    /**
     * 个人题库题目添加
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public Object add (@RequestBody PersonQuestionBizAddParam param){
        // 设置当前用户
        param.setCurrentUserId(SessionLocal.getUser().getId());
        // The id set just above replaces any currentUserId sent in the JSON body. There is no null
        // check on the session user here.
        return personQuestionService.add(param);
    }
    
    @ResponseBody
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public Object update(@RequestBody PersonQuestionBizUpdateParam bizUpdateParam) {
        // Unlike add, no session user is set here. The parameter goes on exactly as bound from the
        // JSON body.
        return iPersonQuestionBizService.updateQuestion(bizUpdateParam);
    }
    

    /**
     * 题目列表
     * @param listParam
     * @param page
     * @param workId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public Object list(PersonQuestionBizListParam listParam, Page page, Long workId) {
        // Forcing createrId to the session user limits the listing to the caller's own questions.
        // workId is a boxed Long, so it may arrive as null.
        listParam.setCreaterId(SessionLocal.getUser().getId());
        return this.personQuestionService.list(listParam,page, workId);
    }
    
    
    /**
     * 题目详情
     * @param questionId 题Id
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/get", method = RequestMethod.GET)
    public Object get(long questionId) {
       // questionId is a primitive long, so a request without it fails during binding and never
       // reaches the service.
       return iPersonQuestionBizService.getDetail(questionId);
    }
    
    
    /**
     * 求助详情获取题目详情
     * @param questionId 题Id
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/get-question-detail", method = RequestMethod.GET)
    public Object getQuestionDetail(long questionId, int questionType) {
       // questionType is passed along with the id to the shared question service, which loads the
       // question together with its children.
       return questionBizService.getQuestionCommonWithChild(questionId, questionType);
    }
    
    
    


}
