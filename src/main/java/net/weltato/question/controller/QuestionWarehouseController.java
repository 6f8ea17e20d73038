/*
 * Exposes question matching and image-recognition lookups under /topic-bank/question. Each handler
 * hands its bound input to one of two injected services and returns that result as the response
 * body. Two handlers query the matching service, either by knowledge keywords or by a selected
 * question. The other two call the identify service: one re-runs OCR on images, the other reads a
 * question's intermediate image state.
 */
package net.weltato.question.controller;

import net.weltato.common.question.param.ThirdpartyKnowledgeQuestionListForm;
import net.weltato.identify.param.WorkOcrOneParam;
import net.weltato.identify.service.IIdentifyTopicDubboService;
import net.weltato.work.service.IMatchingQuestionsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/topic-bank/question")
public class QuestionWarehouseController {
	
	@Autowired
	IMatchingQuestionsService matchingQuestionsService;
	
	@Autowired
    IIdentifyTopicDubboService identifyTopicBizService;

	/**
	 * 根据选中相关知识点的关键字查询匹配的题目
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/qryQuestionByKnowledgeKeyWords", method = { RequestMethod.POST })
	@ResponseBody
	public Object qryQuestionByKnowledgeKeyWords(ThirdpartyKnowledgeQuestionListForm form){
		// The form is bound from request parameters, not from a JSON body, because it has no
		// @RequestBody even though the mapping is POST.
		return matchingQuestionsService.qryQuestionByKnowledgeKeyWords(form);
	}
	
	/**
	 * 根据选中的题目查询相关的题目
	 * @param questionId
	 * @return
	 */
	@RequestMapping(value = "/qryRelateQuestions", method = { RequestMethod.GET })
	@ResponseBody
	public Object qryRelateQuestions(long questionId){
		// questionId is a primitive long, so a missing value fails during binding.
		return matchingQuestionsService.qryRelateQuestions(questionId);
	}
	
	/**
	 * 同义词转义之后重新获取ocr图片结果
	 * @param workOcrParam
	 * @return
	 */
	@RequestMapping(value = "/ocrSynImages", method = RequestMethod.GET)
	@ResponseBody
	public Object ocrSynImages(WorkOcrOneParam workOcrParam) {
		// These fixed values override whatever the request bound for type and ptQuestionId. Every
		// call therefore reaches ocrNewImages with type 1 and a ptQuestionId of 0.
		workOcrParam.setType(1);
		workOcrParam.setPtQuestionId(0l);
		return identifyTopicBizService.ocrNewImages(workOcrParam);
	}
	
	/**
	 * 获取题目转义中间状态
	 * @param questionId
	 * @return
	 */
	@RequestMapping(value = "/getQuestionImageState", method = RequestMethod.POST)
	@ResponseBody
	public Object getQuestionImageState(Long questionId) {
		// questionId is boxed, so a missing parameter reaches the service as null.
		return identifyTopicBizService.getPqQuestionImageState(questionId);
	}
}
