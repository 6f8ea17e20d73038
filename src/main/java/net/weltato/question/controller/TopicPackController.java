/*
 * Serves paper packs and transcript imports under topic-bank. Handlers create, list, read, update,
 * delete, import and download packs, attach PDFs, and close the cutting stage. Handlers that
 * record a creator read the session user from SessionLocal and set its id on the form only when a
 * user is present. transcriptsImport, however, needs a session user, because it reads both the app
 * id and the user id. Work goes to the pack business service, the pack and paper-type base
 * services, and the transcript service. The grade and subject lists come straight from enums.
 */
package net.weltato.question.controller;

import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.core.web.annotation.TFCacheable;
import com.we.sso.client.annotation.NotSSo;
import com.we.sso.client.dto.CurrentUserDto;
import com.we.sso.client.util.SessionLocal;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import net.weltato.question.dto.TopicPackDownDto;
import net.weltato.question.dto.TranscriptsImportDto;
import net.weltato.question.entity.PackPaperTypeEntity;
import net.weltato.question.enums.CuttingStateEnum;
import net.weltato.question.enums.TopicPackGrade;
import net.weltato.question.enums.TopicPackSubject;
import net.weltato.question.enums.WeBizPackEnum;
import net.weltato.question.form.TopicPackAddForm;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.form.TopicPackUpdateForm;
import net.weltato.question.service.IPackPaperTypeBaseService;
import net.weltato.question.service.ITopicPackBaseService;
import net.weltato.question.service.ITopicPackBizService;
import net.weltato.question.service.ITranscriptService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 试卷包
 */
@Controller
@RequestMapping("topic-bank")
public class TopicPackController {

    @Autowired
    private ITopicPackBizService topicPackBizService;
    @Autowired
    private IPackPaperTypeBaseService packPaperTypeBaseService;
    @Autowired
    private ITranscriptService transcriptService;
    @Autowired
    private ITopicPackBaseService topicPackBaseService;

    /**
     * 试卷包新增
     * @param topicPackAddForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/insert",method = RequestMethod.POST)
    public Object topicPackInsert(@RequestBody TopicPackAddForm topicPackAddForm){
        CurrentUserDto currentUserDto = SessionLocal.getUser();
        // With no session user, the form keeps whatever createrId came in the body, and the insert
        // still runs.
        if(currentUserDto!=null){
            topicPackAddForm.setCreaterId(currentUserDto.getId());
        }
        return topicPackBizService.insertTopicPack(topicPackAddForm);
    }

    /**
     * 试卷包列表
     * @param page
     * @param topicPackSelectForm
     * @return
     */
    @ResponseBody
    @Pagination
    @RequestMapping(value = "pack/list")
    public Object topicPackList(Page page, TopicPackSelectForm topicPackSelectForm){
        // Both page and the select form are bound from request parameters.
        return topicPackBizService.listTopicPack(page, topicPackSelectForm);
    }

    /**
     * 试卷包详情
     * @param topicPackId
     * @return
     */
    @ResponseBody
    @RequestMapping("pack/detail")
    public Object topicPackDetail(@RequestParam(required = false, defaultValue = "0") long topicPackId) {
        // A missing topicPackId defaults to 0, and 0 returns a null body without calling the
        // service. For example, pack/detail with no id gives null, while pack/detail?topicPackId=5
        // loads pack 5.
        if (topicPackId == 0)
            return null;
        return topicPackBizService.topicPackDetail(topicPackId);
    }

    /**
     * 试卷包删除
     * @param topicPackId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/delete",method = RequestMethod.GET)
    public Object topicPackDelete(Long topicPackId){
        // topicPackId is a boxed Long and is passed on unchecked, so a missing id reaches the
        // service as null.
        return topicPackBizService.topicPackDelete(topicPackId);
    }

    /**
     * 试卷包编辑
     * @param topicPackUpdateForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/update",method = RequestMethod.POST)
    public Object topicPackUpdate(@RequestBody TopicPackUpdateForm topicPackUpdateForm){
        return topicPackBizService.topicPackUpdate(topicPackUpdateForm);
    }

    /**
     * 试卷包导入
     * @param file
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/import",method = RequestMethod.POST)
    public Object topicPackImport(MultipartFile file){
        // Each of the four checked exceptions from the import is printed and swallowed, and
        // control falls through to return false.
        try {
            CurrentUserDto currentUserDto = SessionLocal.getUser();
            // Without a session user the import is skipped, and the caller gets the same false as
            // on an exception.
            if (currentUserDto!=null){
                return topicPackBizService.topicPackImport(file,currentUserDto.getId());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 试卷包-试卷类型列表
     * @param packPaperTypeEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/paper-type")
    @TFCacheable(groupName = "topic-bank", cacheTime = {60 * 60, 60 * 60 + 100})
    public Object queryPaperType(PackPaperTypeEntity packPaperTypeEntity){
        // @TFCacheable caches results in the topic-bank group. The two cacheTime entries work out
        // to 60*60 = 3600 and 60*60+100 = 3700.
        return packPaperTypeBaseService.listAll(packPaperTypeEntity);
    }

    /**
     * 试卷包上传pdf
     * @param topicPackUpdateForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/add-file",method = RequestMethod.POST)
    public Object addTopicFile(@RequestBody TopicPackUpdateForm topicPackUpdateForm){
        CurrentUserDto currentUserDto = SessionLocal.getUser();
        if(currentUserDto!=null){
            topicPackUpdateForm.setCreaterId(currentUserDto.getId());
        }
        // The creator id is set before this check. A form whose id Util.isEmpty judges empty still
        // gets false and never reaches addTopicPdf.
        if(Util.isEmpty(topicPackUpdateForm.getId()))
            return false;
        return topicPackBizService.addTopicPdf(topicPackUpdateForm);
    }

    /**
     * 导题
     *
     * @return
     */
    @ResponseBody
    @PostMapping("transcripts-import")
    public Object transcriptsImport(TranscriptsImportDto transcriptsImportDto) {
        // There is no null check, unlike insert and add-file. The app id and user id both come
        // from the session user, so a signed-in user is required.
        CurrentUserDto currentUserDto = SessionLocal.getUser();
        String importResult = topicPackBizService.transcriptsImport(transcriptsImportDto, currentUserDto.getAppId(), currentUserDto.getId());
        // When the service returns the CLASS_INFO_ERROR key, that enum's key and value become code
        // and massage in the reply.
        if (WeBizPackEnum.CLASS_INFO_ERROR.key().equals(importResult)) {
            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("code", WeBizPackEnum.CLASS_INFO_ERROR.key());
            responseMap.put("massage", WeBizPackEnum.CLASS_INFO_ERROR.value());
            return responseMap;
        }
        // Any other result string counts as success: it is returned as massage with code 200.
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 200);
        responseMap.put("massage", importResult);
        return responseMap;
    }
    /**
     *  查询导题结果
     *
     * @return
     */
    @GetMapping("findTranscript")
    @ResponseBody
    public Object findTranscript(Page page, Long topicPackId){
        // Transcript records for the given pack are returned page by page. topicPackId is boxed
        // and may be null.
        return transcriptService.findList(page,topicPackId);
    }

    /**
     * The handler returns void, so the reply body is empty. savePdf and saveDoc are primitive
     * booleans, so Spring binds a missing value as false.
     */
    @PostMapping("updateTranscriptStatus")
    @ResponseBody
    public void updateTranscriptStatus(Long transcriptId,Integer status,boolean savePdf,boolean saveDoc){
        transcriptService.updateTranscriptStatus(transcriptId, status, savePdf,saveDoc);
    }

    @GetMapping("getOne")
    @ResponseBody
    public Object getOne(Long transcriptId){
        return transcriptService.getOne(transcriptId);
    }

    /**
     * Returns no body; the transcript id goes to the service as bound, possibly null.
     */
    @PostMapping("delete")
    @ResponseBody
    public void delete(Long transcriptId) {
        transcriptService.delete(transcriptId);
    }

    /**
     * topicPack 年级
     *
     * @return
     */
    @GetMapping("grade")
    @ResponseBody
    @NotSSo
    public Object grade(int termId){
        // termId is a primitive int, so it is required. The grade list comes from TopicPackGrade
        // without any service call.
        return  TopicPackGrade.getGrade(termId);
    }
    /**
     * topicPack 学科
     *
     * @return
     */
    @GetMapping("mathematics")
    @ResponseBody
    @NotSSo
    public Object mathematics(){
        // The subject list comes straight from TopicPackSubject and does not depend on the
        // request.
        return TopicPackSubject.getSubject();
    }
    /**
     *  down topicPack 试卷包下载
     *
     * @return
     */
    @GetMapping("down")
    @ResponseBody
    @NotSSo
    public Object down(TopicPackDownDto topicPackDownDto){
        // Marked @NotSSo like grade and mathematics. The bound download DTO goes to the business
        // service unchanged.
        return topicPackBizService.down(topicPackDownDto);
    }
    /**
     * topicPack 结束切题
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "pack/finish-cutting", method = RequestMethod.GET)
    public Object finishCutting(long id) {
        // Sets the pack's cutting state to the integer key of CuttingStateEnum.CUT and returns the
        // base service's result directly. No session user is read here.
        return  topicPackBaseService.changeCuttingStatus(id, CuttingStateEnum.CUT.intKey());
    }
}
