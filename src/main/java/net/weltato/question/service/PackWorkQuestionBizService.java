/*
 * Builds extended question-detail objects for a work, each carrying the scores from the first
 * answer form, ability and third-party knowledge data, and, in the paged cut-figure variant,
 * recommended knowledge points and a stem image. Every per-question path first sets the scores and
 * then converts through getQuestionCommonDetailExtendDto(QuestionCommonDetailDto), which reads the
 * "ability" and "thirdpartyKnowledge" entries of the KAML map. Recommended knowledge comes from
 * the identified cq questions when there are any, or else from OCR of the personal question image
 * matched by knowledge name. The class keeps no mutable state of its own beyond the injected
 * services.
 */
package net.weltato.question.service;

import com.weltato.fileserver.service.FilePathService;
import com.we.base.utils.bean.BeanTransferUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.thirdparty.youdao.dto.question.ORCOneQuestion;
import com.we.thirdparty.youdao.dto.question.OneQuestionResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.base.pquestion.service.IPersonFileRelateBaseService;
import net.weltato.base.pquestion.service.IPersonQuestionBaseService;
import net.weltato.business.matching.dto.QuestionRelateDto;
import net.weltato.common.question.dto.FileDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.identify.param.WorkOcrOneParam;
import net.weltato.identify.service.IIdentifyTopicDubboService;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.CqiKnowledgeRelateExtDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.param.ThirdKnowledgeSelectParam;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.integration.service.ThirdpartyKnowledgeBaseService;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.dto.QuestionCommonDetailExtendDto;
import net.weltato.work.dto.QuestionCommonDetailDto;
import net.weltato.work.service.IQuestionBizService;
import net.weltato.work.service.IQuestionRelateBizService;
import net.weltato.work.service.IQuestionRelatingService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton with field-injected collaborators, so concurrent callers share only these
 * services and no per-request data.
 */
@Service
public class PackWorkQuestionBizService  implements IPackWorkQuestionBizService   {

    private static final Logger log = LoggerFactory.getLogger(PackWorkQuestionBizService.class);

    /**
     * Supplies both the pack (master/slave) relations of a question and the stem file used by the
     * cut-figure path.
     */
    @Autowired
    private IPackQuestionRelationBaseService packQuestionRelationBaseService;

    @Autowired
    private IQuestionBizService   questionBizService ;

    @Autowired
    private IQuestionRelatingService questionRelatingService;

    @Autowired
    private IQuestionRelateBizService questionRelateBizService;

    @Autowired
    private IPersonFileRelateBaseService personFileRelateBaseService ;

    @Autowired
    ThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    /**
     * Used twice per cut question: once to map a personal question id to cq question ids and, when
     * none come back, to run OCR on its image.
     */
    @Autowired
    IIdentifyTopicDubboService identifyTopicBizService;

    @Autowired
    IPersonQuestionBaseService    personQuestionBaseService;

    /**
     * Turns a stored file path into the URL placed on the stem.
     */
    @Autowired
    private FilePathService filePathService ;



    /**
     * Gives knowledge info for cq question ids in the cut-figure path.
     */
    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    @Override
    public List<QuestionCommonDetailExtendDto> getWorkDetail(long workId) {

        List<QuestionCommonDetailExtendDto> list = CollectionUtil.list();

        List<QuestionCommonDetailDto> questionList  = questionRelatingService.getQuestionListByWorkId(workId);

        for (QuestionCommonDetailDto questionCommonDetailDto : questionList) {

            //根据试卷题目Id,试卷Id,获取该子题的本次得分及题号
            List<QuestionRelateDto> questionRelateDtos = questionRelateBizService.getAnswerForm(questionCommonDetailDto.getId(), workId);

            // Only the first answer form is used; with a null or empty result the dto's scores
            // stay as the question service returned them.
            if(questionRelateDtos != null && questionRelateDtos.size() > 0 ) {
                QuestionRelateDto relateDto =  questionRelateDtos.get(0);
                questionCommonDetailDto.setScore(relateDto.getScore());
                questionCommonDetailDto.setLxScore(relateDto.getLxScore());
            }

            // Built after the scores are set so the extended object is created from the updated
            // dto.
            QuestionCommonDetailExtendDto questionCommonDetailExtendDto = getQuestionCommonDetailExtendDto(questionCommonDetailDto);

            /*此处判定下,当前子题,是否是合并子题，若是则，再次查询组装下*/
            List<PackQuestionRelationDto> packQuestionRelationDtos =packQuestionRelationBaseService.queryPackQuestionRelationDtos(questionCommonDetailDto.getId()   ,0L);

            // A non-empty relation list, queried with this question as master and 0L as the second
            // key, marks the question as a merged one.
            if(!Util.isEmpty(packQuestionRelationDtos)) {
                /*不为空,则证明是一个合并子题*/
                List<Long> slaveIds = packQuestionRelationDtos.parallelStream().map(p->p.getSlaveId()).collect(Collectors.toList());

                // Loads each slave question one at a time with third-party type 0.
                List<QuestionCommonDetailDto>  questionCommonDetailDtos  =   getQuestionCommonDetailDtos(slaveIds);

                // Relations sharing a relevance value fall into one group; for example, relevances
                // 1, 1, 2 give two groups, keyed 1 and 2.
                Map<Integer, List<PackQuestionRelationDto>> collect = packQuestionRelationDtos.parallelStream().collect(Collectors.groupingBy(PackQuestionRelationDto::getRelevance, Collectors.toList()));

                Iterator<Map.Entry<Integer, List<PackQuestionRelationDto>>> iterator = collect.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<PackQuestionRelationDto>> integerListEntry = iterator.next();
                    List<PackQuestionRelationDto> value = integerListEntry.getValue();
                    List<Long> collectQuestionIds = value.parallelStream().map(p -> p.getSlaveId()).collect(Collectors.toList());

                    // Keeps only the loaded slave details whose id belongs to the current
                    // relevance group.
                    List<QuestionCommonDetailDto> relevanceQuestions = questionCommonDetailDtos.parallelStream().filter(q->collectQuestionIds.contains(q.getId())).collect(Collectors.toList());

                    Map  map   =  relevanceQuestions.parallelStream().collect(Collectors.groupingBy(QuestionCommonDetailDto::getLabelList, Collectors.toList()));


                }




            }

            // The merged-question branch changes nothing on this object, so what is added is the
            // scored conversion.
            list.add(questionCommonDetailExtendDto);
        }

        return list;
    }

    /**
     * Paged version of getWorkDetail over the cut questions of a work, which also attaches
     * recommended knowledge points and the stem image for each question.
     */
    public List<QuestionCommonDetailExtendDto> getCutFigureWorkDetail(Long workId, Page page) {

        List<QuestionCommonDetailExtendDto> list = CollectionUtil.list();

        // The page limits which cut questions are processed; each one still costs several service
        // calls below.
        List<QuestionCommonDetailDto> questionList  = questionRelatingService.getCutQuestionListByWorkId (workId, page);

        for (QuestionCommonDetailDto questionCommonDetailDto : questionList) {

            //根据试卷题目Id,试卷Id,获取该子题的本次得分及题号
            List<QuestionRelateDto> questionRelateDtos = questionRelateBizService.getAnswerForm(questionCommonDetailDto.getId(), workId);

            if(questionRelateDtos != null && questionRelateDtos.size() > 0 ) {
                QuestionRelateDto relateDto =  questionRelateDtos.get(0);
                questionCommonDetailDto.setScore(relateDto.getScore());
                questionCommonDetailDto.setLxScore(relateDto.getLxScore());
            }

            QuestionCommonDetailExtendDto questionCommonDetailExtendDto = getQuestionCommonDetailExtendDto(questionCommonDetailDto);

            /*此处判定下,当前子题,是否是合并子题，若是则，再次查询组装下*/
            List<PackQuestionRelationDto> packQuestionRelationDtos =packQuestionRelationBaseService.queryPackQuestionRelationDtos(questionCommonDetailDto.getId()   ,0L);

            if(!Util.isEmpty(packQuestionRelationDtos)) {
                /*不为空,则证明是一个合并子题*/
                List<Long> slaveIds = packQuestionRelationDtos.parallelStream().map(p->p.getSlaveId()).collect(Collectors.toList());

                List<QuestionCommonDetailDto>  questionCommonDetailDtos  =   getQuestionCommonDetailDtos(slaveIds);

                Map<Integer, List<PackQuestionRelationDto>> collect = packQuestionRelationDtos.parallelStream().collect(Collectors.groupingBy(PackQuestionRelationDto::getRelevance, Collectors.toList()));

                Iterator<Map.Entry<Integer, List<PackQuestionRelationDto>>> iterator = collect.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<PackQuestionRelationDto>> integerListEntry = iterator.next();
                    List<PackQuestionRelationDto> value = integerListEntry.getValue();
                    List<Long> collectQuestionIds = value.parallelStream().map(p -> p.getSlaveId()).collect(Collectors.toList());

                    List<QuestionCommonDetailDto> relevanceQuestions = questionCommonDetailDtos.parallelStream().filter(q->collectQuestionIds.contains(q.getId())).collect(Collectors.toList());

                    Map  map   =  relevanceQuestions.parallelStream().collect(Collectors.groupingBy(QuestionCommonDetailDto::getLabelList, Collectors.toList()));
                }
            }



            // Keyed by the question's questionId, not its dto id, which is what the answer-form
            // lookup above uses.
            long[] cqQuestionsByPqQuestionId = identifyTopicBizService.getCqQuestionsByPqQuestionId(questionCommonDetailDto.getQuestionId());

            // 设置推荐知识点
            if(cqQuestionsByPqQuestionId!=null && cqQuestionsByPqQuestionId.length>0){
                // Boxes the primitive ids because the knowledge service takes a List<Long>.
                List<Long> cqQuestionIds = new ArrayList<>() ;
                for (long l : cqQuestionsByPqQuestionId) {
                    cqQuestionIds.add(l);
                }

                List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos = new ArrayList<>();

                List<CqiKnowledgeRelateExtDto>  knowledgeInfo = cqiKnowledgeRelateBaseService.getKnowledgeInfo(cqQuestionIds);
                for (CqiKnowledgeRelateExtDto cqiKnowledgeRelateExtDto : knowledgeInfo) {
                    // Null entries and ids of zero or below are skipped, so only real knowledge
                    // rows are copied into ThirdpartyKnowledgeDto by matching property names.
                    if(cqiKnowledgeRelateExtDto!=null && cqiKnowledgeRelateExtDto.getId()>0){
                        ThirdpartyKnowledgeDto thirdpartyKnowledgeDto = new ThirdpartyKnowledgeDto();
                        BeanUtils.copyProperties(cqiKnowledgeRelateExtDto,thirdpartyKnowledgeDto);
                        thirdpartyKnowledgeDtos.add(thirdpartyKnowledgeDto);
                    }
                }

                //去重
                List<ThirdpartyKnowledgeDto> knowledgeDtoList = thirdpartyKnowledgeDtos.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<ThirdpartyKnowledgeDto>(Comparator.comparingLong(ThirdpartyKnowledgeDto::getId))), ArrayList::new));

                // The stored list holds one entry per id, sorted by id ascending, because the
                // TreeSet keeps the first item for each id; for example, ids 7, 3, 7 become [3,
                // 7].
                questionCommonDetailExtendDto.setRecommendThirdpartyKnowledgeDtos(knowledgeDtoList);

            }else {
                // With no cq ids, the recommendation falls back to OCR of the personal question's
                // stored image.
                PsersonQuestionDto psersonQuestionDto = personQuestionBaseService.get(questionCommonDetailDto.getQuestionId());

                WorkOcrOneParam workOcrOneParam = new WorkOcrOneParam();
                // The question's order number, widened to long, goes into the PtQuestionId field
                // of the OCR request.
                workOcrOneParam.setPtQuestionId((long) questionCommonDetailDto.getOrderNumber());
                ArrayList<String> images = new ArrayList<>();
                // Exactly one image, the personal question's image path, is sent.
                images.add(psersonQuestionDto.getImagePath());
                workOcrOneParam.setImages(images);
                workOcrOneParam.setQuestionId(questionCommonDetailDto.getQuestionId());

                // Only the questions in the first OCR result are read.
                List<OneQuestionResult> oneQuestionResults = identifyTopicBizService.ocrNewImages(workOcrOneParam);
                List<ORCOneQuestion> questions = oneQuestionResults.get(0).getQuestions();
                List<ThirdpartyKnowledgeDto> knowledgeDtos = new ArrayList<>();
                for (ORCOneQuestion question : questions) {
                    // Null and empty knowledge names are skipped; each other name is looked up as
                    // a type 5 third-party knowledge point.
                    if(question.getKnowledge()!=null&&!"".equals(question.getKnowledge())) {
                        ThirdKnowledgeSelectParam param = new ThirdKnowledgeSelectParam();
                        param.setThirdpartyType(5);
                        param.setKnowledgeName(question.getKnowledge());
                        ThirdpartyKnowledgeDto knowledgeByName = thirdpartyKnowledgeBaseService.getKnowledgeByName(param);
                        // Names with no matching knowledge point add nothing, so the result may be
                        // shorter than the OCR question list.
                        if (knowledgeByName != null)
                            knowledgeDtos.add(knowledgeByName);
                    }
                }

                //去重
                List<ThirdpartyKnowledgeDto> knowledgeDtoList = knowledgeDtos.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<ThirdpartyKnowledgeDto>(Comparator.comparingLong(ThirdpartyKnowledgeDto::getId))), ArrayList::new));

                // Same id-based dedupe and ordering as the cq branch, so both branches give
                // callers the same shape.
                questionCommonDetailExtendDto.setRecommendThirdpartyKnowledgeDtos(knowledgeDtoList);
            }

            //设置试卷图片题干
            FileDto fileDto = packQuestionRelationBaseService.getStemDetail(questionCommonDetailDto.getQuestionId());
            // The stem's stored path is swapped for the URL produced by the file path service
            // before the stem is attached.
            String finalPath = filePathService.GetFriendlyURLString(fileDto.getPath(),true,true);
            fileDto.setPath(finalPath);
            questionCommonDetailExtendDto.setStem(fileDto);

            // Each added entry carries scores, KAML data, recommended knowledge and stem, in that
            // fill order.
            list.add(questionCommonDetailExtendDto);
        }

        return list;
    }



    /**
     * Loads one question for the given third-party type and converts it without touching scores.
     */
    public QuestionCommonDetailExtendDto getQuestionCommonDetailExtendDto(Long questionId, Integer thirdpartTypeEnum) {

        QuestionCommonDetailDto questionCommonDetailDto =  questionBizService.getQuestionCommonDetailDto(questionId, thirdpartTypeEnum);

        return getQuestionCommonDetailExtendDto(questionCommonDetailDto) ;
    }

    /**
     * Like the two-argument overload, but first copies the first answer-form scores of this
     * question in the given work.
     */
    public QuestionCommonDetailExtendDto getQuestionCommonDetailExtendDto(Long workId, Long questionId, Integer thirdpartTypeEnum) {

        QuestionCommonDetailDto questionCommonDetailDto =  questionBizService.getQuestionCommonDetailDto(questionId, thirdpartTypeEnum);

        //根据试卷题目Id,试卷Id,获取该子题的本次得分及题号
        List<QuestionRelateDto> questionRelateDtos = questionRelateBizService.getAnswerForm(questionId, workId);

        if(questionRelateDtos != null && questionRelateDtos.size() > 0 ) {
            QuestionRelateDto relateDto =  questionRelateDtos.get(0);
            questionCommonDetailDto.setScore(relateDto.getScore());
            questionCommonDetailDto.setLxScore(relateDto.getLxScore());
        }

        return getQuestionCommonDetailExtendDto(questionCommonDetailDto) ;
    }

    /**
     * Shared converter used by every other path: it reads one question's KAML data and builds the
     * extended dto from the given detail.
     */
    public QuestionCommonDetailExtendDto getQuestionCommonDetailExtendDto(QuestionCommonDetailDto questionCommonDetailDto) {


        List<Long> questionIds = CollectionUtil.list();
        // The KAML lookup takes a list, so a single-element list is built from the dto's id.
        questionIds.add(questionCommonDetailDto.getId());

        // The returned map is read by the keys "ability" and "thirdpartyKnowledge", each cast to
        // its expected list type.
        Map<String, Object> kamlByQuestionId = questionRelatingService.getKAMLByQuestionId(questionCommonDetailDto.getThirdpartyType(),questionIds);

        QuestionCommonDetailExtendDto  questionCommonDetailExtendDto  = BeanTransferUtil.toObject(questionCommonDetailDto,QuestionCommonDetailExtendDto.class);

        List<QuestionAbilityRelateDto> ability = (List<QuestionAbilityRelateDto>) kamlByQuestionId.get("ability");
        // Set even when the entry is null, in which case the ability list on the result is null.
        questionCommonDetailExtendDto.setQuestionAbilityDtoList(ability);

        List<CqiKnowledgeRelateDto> thirdpartyKnowledges= (List<CqiKnowledgeRelateDto>)kamlByQuestionId.get("thirdpartyKnowledge");
        // When the knowledge list is null or empty, the result's third-party knowledge lists are
        // left as the conversion made them.
        if(!Util.isEmpty(thirdpartyKnowledges)){
            // Maps each relation to its third-party knowledge object without dropping nulls.
            questionCommonDetailExtendDto.setThirdpartyKnowledgeDtos(thirdpartyKnowledges.stream().map(p->p.getThirdknowledgeDto()).collect(Collectors.toList()));
            log.info("getQuestionCommonDetailExtendDto-菁优网知识点");
            // The Jyeoo list, unlike the one above, drops relations whose Jyeoo knowledge is null,
            // so the two lists can differ in length.
            List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtosJyeoo = thirdpartyKnowledges.stream().filter(p->p.getThirdknowledgeDtoJyeoo()!=null).map(p->p.getThirdknowledgeDtoJyeoo()).collect(Collectors.toList());
            questionCommonDetailExtendDto.setThirdpartyKnowledgeDtosJyeoo(thirdpartyKnowledgeDtosJyeoo);
            log.info("getQuestionCommonDetailExtendDto-菁优网知识点-thirdpartyKnowledgeDtosJyeoo={}",JsonUtil.toJson(thirdpartyKnowledgeDtosJyeoo));
          }

        return questionCommonDetailExtendDto;
    }


    /**
     * Loads the detail for each slave id in turn with third-party type 0, keeping the order of the
     * input ids and adding each result as returned.
     */
    private List<QuestionCommonDetailDto> getQuestionCommonDetailDtos(List<Long> slaveIds)
    {
        List<QuestionCommonDetailDto> list = CollectionUtil.list();
        for (Long slaveId : slaveIds) {
            QuestionCommonDetailDto questionCommonDetailDto =  questionBizService.getQuestionCommonDetailDto(slaveId,0);
            list.add(questionCommonDetailDto);
        }
        return list;
    }




}
