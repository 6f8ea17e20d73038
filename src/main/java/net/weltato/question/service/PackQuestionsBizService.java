/*
 * Manages pack-question rows, each wrapping a question id with an inspection ability, extend JSON
 * and an optional page and position, together with master-slave relation rows that link them under
 * a relevance value. It also manages the platform knowledge, third-party knowledge, label and
 * study-ability links attached to each question. Write paths resolve or create the pack-question
 * row first, then build the relation through fillMasterAndSlaveQuestionId. Link tables are
 * rewritten by deleting a question's existing rows before inserting new ones. Read paths such as
 * getPackQuestionDtos and getOriginalTopic load question details, backfill a missing answer from
 * the row's extend JSON, and attach knowledge and ability data. The class-level @Transactional
 * makes each public call through the Spring proxy one transaction, so a delete and its matching
 * insert commit or roll back together.
 */
package net.weltato.question.service;

import com.we.base.common.enums.question.FileTypeEnum;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.NotValid;
import com.we.sso.client.dto.CurrentUserDto;
import com.we.sso.client.util.SessionLocal;
import com.we.thirdparty.youdao.dto.question.ORCQuestion;
import com.we.thirdparty.youdao.dto.question.QuestionDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PersonKnowledgeRelateDto;
import net.weltato.base.pquestion.param.PersonKnowledgeRelateAddParam;
import net.weltato.base.pquestion.service.IPersonKnowledgeRelateBaseService;
import net.weltato.common.question.dto.AbilityMethodStructureDto;
import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.dto.FileDto;
import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.dto.QuestionInfoDto;
import net.weltato.common.question.param.AbilityMethodStructureParam;
import net.weltato.common.question.param.QuestionAbilityRelateAddParam;
import net.weltato.common.question.param.QuestionAbilityRelateParam;
import net.weltato.common.question.service.AbilityMethodStructureBaseService;
import net.weltato.common.question.service.CqLabelRelateBaseService;
import net.weltato.common.question.service.IQuestionAbilityRelateBaseService;
import net.weltato.common.question.service.QuestionBaseService;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.integration.service.IThirdpartyKnowledgeBaseService;
import net.weltato.integration.service.ThirdpartyQuestionYoudaoSaveService;
import net.weltato.question.dto.InspectionAbilityDto;
import net.weltato.question.dto.MatchQuestionDetailDto;
import net.weltato.question.dto.MatchQuestionDto;
import net.weltato.question.dto.MatchResultDto;
import net.weltato.question.dto.PackQuestionCountDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.form.KnowledgeRelateAddForm;
import net.weltato.question.form.KnowledgeRelateUpdateForm;
import net.weltato.question.form.LabelRelateUpdateFrom;
import net.weltato.question.form.PackQuestionAddForm;
import net.weltato.question.form.PackQuestionAddFormNew;
import net.weltato.question.form.PackQuestionCountParam;
import net.weltato.question.form.PackQuestionDelForm;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionUpdateForm;
import net.weltato.question.form.PackQuestionVoUpdateForm;
import net.weltato.question.param.LearnByAnalogyParam;
import net.weltato.work.dto.QuestionCommonDetailDto;
import net.weltato.work.param.QuestionRelatingParam;
import net.weltato.work.service.IQuestionBizService;
import net.weltato.work.service.IQuestionRelatingService;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;
import net.weltato.zhl.cloud.resource.service.IKnowledgeService;
import net.weltato.zhl.cloud.resource.service.INavigationDubboService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组题关系业务类
 */
@Service
@Transactional
public class PackQuestionsBizService implements IPackQuestionsBizService {

    /**
     * Used only by deleteAndInsert, to log how many page rows were removed.
     */
    private static final Logger log = LoggerFactory.getLogger(PackQuestionsBizService.class);
    /**
     * Store for pack-question rows: single and batch inserts, updates, reads by id, and lookups by
     * question id or page id.
     */
    @Autowired
    private IPackQuestionBaseService packQuestionBaseService;

    /**
     * Store for master-slave relation rows between pack-question rows, including the relevance and
     * difficulty counts.
     */
    @Autowired
    private IPackQuestionRelationBaseService packQuestionRelationBaseService;

    /**
     * Links between a question and platform knowledge codes; the write methods here replace them
     * by deleting by question id and then calling addBatch.
     */
    @Autowired
    private IPersonKnowledgeRelateBaseService personKnowledgeRelateBaseService;

    /**
     * Used only by getNavigationName to resolve a navigation code into nodes.
     */
    @Autowired
    private IKnowledgeService knowledgeService;

    @Autowired
    private QuestionBaseService questionBaseService;

    @Autowired
    private CqLabelRelateBaseService cqLabelRelateBaseService;

    /**
     * Resolves arrays of knowledge codes into NodeBaseDto nodes for both queryKnowledgeRelate
     * methods.
     */
    @Autowired
    private INavigationDubboService navigationDubboService;

    @Autowired
    private IInspectionAbilityBaseService inspectionAbilityBaseService;

    /**
     * Maps third-party questions and knowledge to platform ones, stores converted questions, and
     * adds answer items.
     */
    @Autowired
    private ThirdpartyQuestionYoudaoSaveService thirdpartyQuestionYoudaoSaveService;

    /**
     * Links between a question and third-party knowledge ids, each tagged with a third-party type.
     */
    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    @Autowired
    private IThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @Autowired
    private AbilityMethodStructureBaseService abilityMethodStructureBaseService;

    /**
     * Question-to-ability links, written by addStudyAbility and read by getStudyAbility.
     */
    @Autowired
    private IQuestionAbilityRelateBaseService questionAbilityRelateBaseService;

    /**
     * Supplies subject-filtered third-party knowledge for getOriginalTopic and the question list
     * for questionList.
     */
    @Autowired
    private IQuestionRelatingService questionRelatingService;


    /**
     * Supplies common question details; fillMasterAndSlaveQuestionId reads the slave question's
     * third-party type from it.
     */
    @Autowired
    private IQuestionBizService questionBizService;

    /**
     * 获取导航树名称
     * @param navigationCode
     * @return
     */
    private String getNavigationName(String navigationCode) {
        // Only the first returned node's name is used; when the lookup yields no nodes, the result
        // is an empty string rather than null.
        List<NodeBaseDto> nodeBaseDtos = knowledgeService.queryKnowledgeForTarget(navigationCode);
        if (!Util.isEmpty(nodeBaseDtos) && nodeBaseDtos.size() > 0) {
            return nodeBaseDtos.get(0).getName();
        }
        return "";
    }

    /**
     * 删除组题
     * @param packQuestionDelForm
     */
    public void del(PackQuestionDelForm packQuestionDelForm) {
        // A slave id of 0 together with a third-party id means the caller named the slave by its
        // third-party question. That question is mapped to a platform question, then to its
        // pack-question row, whose id becomes the slave id. If either lookup finds nothing, the
        // method returns without deleting anything.
        if (packQuestionDelForm.getSlaveId() == 0 && !Util.isEmpty(packQuestionDelForm.getThirdPartyId())) {
            CqQuestionDto cqQuestionDto = thirdpartyQuestionYoudaoSaveService.getThirdQuestionContrastedCqQuestion(packQuestionDelForm.getThirdPartyId(), packQuestionDelForm.getSource());
            if (Util.isEmpty(cqQuestionDto)) {
                return;
            }
            PackQuestionDto dto = packQuestionBaseService.queryByQuestionId(cqQuestionDto.getId());
            if (Util.isEmpty(dto)) {
                return;
            }
            packQuestionDelForm.setSlaveId(dto.getId());
        }
        // Deletion is delegated with the form, which now carries either the caller's slave id or
        // the one resolved above.
        packQuestionRelationBaseService.del(packQuestionDelForm);
    }

    /**
     * 根据mid查询相对试题信息
     * @param packQuestionQueryForm
     * @return
     */
    public List<MatchResultDto> queryPackQuestionParam(PackQuestionQueryForm packQuestionQueryForm) {
        // Rows are bucketed by relevance, one MatchResultDto per distinct value. For example, rows
        // with relevance 1, 1 and 2 give two results, holding two rows and one row. groupingBy
        // collects into a HashMap, so the order of the results follows the map's iteration order,
        // not the order of the rows.
        List<PackQuestionDto> packQuestionDtos = getPackQuestionDtos(packQuestionQueryForm);
        List<MatchResultDto> matchResultDtos = new ArrayList<>();
        Map<Long, List<PackQuestionDto>> matchResultMap = packQuestionDtos.stream().collect(Collectors.groupingBy(PackQuestionDto::getRelevance));
        matchResultMap.forEach((k,v) -> {
            MatchResultDto matchResultDto = new MatchResultDto();
            // Relevance is a Long on the pack row and is narrowed to int for the result DTO.
            matchResultDto.setRelevance(k.intValue());
            matchResultDto.setPackQuestionDtoList(v);
            matchResultDtos.add(matchResultDto);
        });
        return matchResultDtos;
    }


    public List<PackQuestionDto> getPackQuestionDtos(PackQuestionQueryForm packQuestionQueryForm) {
        // Each returned row is enriched in place with its question detail, platform knowledge
        // nodes, third-party knowledge and study abilities. A row whose detail cannot be loaded
        // skips the rest of the enrichment but still stays in the returned list.
        List<PackQuestionDto> packQuestionDtos = packQuestionBaseService.queryPackQuestionParam(packQuestionQueryForm);
        //查询对应的试题详情
        packQuestionDtos.stream().forEach(e -> {
            // checkOrAddAnswer needs the row itself, because the fallback answer is read from the
            // row's extend JSON.
            e.setQuestionDetailDto(checkOrAddAnswer(questionBaseService.getQuestion(e.getQuestionId(), true), e));
            // This return only ends the lambda for the current element; the forEach goes on with
            // the next row.
            if(Util.isEmpty(e.getQuestionDetailDto())) {
                return;
            }
            //查询对应的知识点
            e.setKnowledgeDtos(queryKnowledgeRelate(Long.valueOf(e.getQuestionId())));
            //查询第三方知识点
            e.setThirdpartyKnowledgeDtos(queryThirdKnowledge(Long.valueOf(e.getQuestionId()), e.getQuestionDetailDto().getThirdpartyType()));
            //查询第三方知识点Thirdpartyknowledge
            e.getQuestionDetailDto().setThirdpartyKnowledgeDtos(e.getThirdpartyKnowledgeDtos());
            //查询对应的学习思维能力
            e.setStudyAbility(getStudyAbility(e.getQuestionId(),ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey()));

        });
        return packQuestionDtos;
    }

    public void update(PackQuestionVoUpdateForm packQuestionVoUpdateForm) {
        // The three sub-forms are applied independently, each only when present: relation and
        // abilities first, then knowledge links, then labels.
        if (!Util.isEmpty(packQuestionVoUpdateForm.getPackQuestionUpdateForm())) {
            //更新masterId关系
            PackQuestionUpdateForm form =packQuestionVoUpdateForm.getPackQuestionUpdateForm();
            // The relation row is updated only when the form carries an id, but the inspection
            // ability below is written in either case.
            if(!Util.isEmpty(form.getId())) {
                packQuestionRelationBaseService.update(packQuestionVoUpdateForm.getPackQuestionUpdateForm());
            }
            //更新检测能力
            PackQuestionDto dto = new PackQuestionDto();
            // Only the id and the inspection ability are set on this DTO before it is passed to
            // update.
            dto.setId(form.getPackQuestionId());
            dto.setInspectionAbility(form.getInspectionAbility());
            packQuestionBaseService.update(dto);
            //更新思维能力
            dto = packQuestionBaseService.get(form.getPackQuestionId());
            addStudyAbility(form,dto.getQuestionId(),Util.isEmpty(packQuestionVoUpdateForm.getKnowledgeRelateUpdateForm()) ? null : packQuestionVoUpdateForm.getKnowledgeRelateUpdateForm().getSource());
        }
        if (!Util.isEmpty(packQuestionVoUpdateForm.getKnowledgeRelateUpdateForm())) {
            updateKnowledgeRelate(packQuestionVoUpdateForm);
        }
        if (!Util.isEmpty(packQuestionVoUpdateForm.getLabelRelateUpdateFrom())) {
            updateLabelRelate(packQuestionVoUpdateForm.getLabelRelateUpdateFrom());
        }
    }

    public List<Map<String, Object>> count(PackQuestionQueryForm packQuestionQueryForm) {
        // Relevance counts come first and difficulty counts are appended to the same list, so
        // callers get both groupings in one list. This relies on the list from countRelevance
        // accepting addAll.
        List<Map<String, Object>> maps = countRelevance(packQuestionQueryForm);
        List<Map<String, Object>> diffCounts = countDiff(packQuestionQueryForm);
        maps.addAll(diffCounts);
        return maps;
    }

    /**
     * 查询小题数量
     * @param packQuestionQueryForm
     * @return
     */
    public List<PackQuestionCountDto> packQuestionCount(PackQuestionQueryForm packQuestionQueryForm) {
        // Count rows are grouped by relevance and their diffcount values are summed into number.
        // For example, rows (relevance 1, diffcount 3), (1, 2) and (2, 4) give relevance 1 with
        // number 5 and relevance 2 with number 4.
        List<PackQuestionCountParam> packQuestionCountParams = packQuestionRelationBaseService.packQuestionCount(packQuestionQueryForm);
        List<PackQuestionCountDto> packQuestionCountDtos = new ArrayList<>();
        Map<Integer, List<PackQuestionCountParam>> countParamsByRelevance = packQuestionCountParams.stream().collect(Collectors.groupingBy(PackQuestionCountParam::getRelevance));
        countParamsByRelevance.forEach((k,v) -> {
            PackQuestionCountDto packQuestionCountDto = new PackQuestionCountDto();
            packQuestionCountDto.setPackQuestionCountParams(v);
            packQuestionCountDto.setRelevance(k);
            packQuestionCountDto.setNumber(v.stream().mapToInt(PackQuestionCountParam::getDiffcount).sum()) ;
            packQuestionCountDtos.add(packQuestionCountDto);
        });
        return packQuestionCountDtos;
    }

    /**
     * Creates one pack-question row per matched question, then one relation row from the form's
     * master to each new row. It returns false and writes nothing when the match list is empty.
     */
    public boolean saveMatchQuestion(PackQuestionAddForm form) {
        List<MatchQuestionDto> matchQuestions = form.getMatchQuestionDtos();
        List<QuestionDto> questionDtoList = new ArrayList<>();
        BeanUtil.copyProperties(matchQuestions, questionDtoList);
        if (Util.isEmpty(matchQuestions)) {
            return false;
        }
        List<PackQuestionDto> questionDtos = new ArrayList<>();
        List<PackQuestionRelationDto> questionRelationDtos = new ArrayList<>();
        for (MatchQuestionDto dto : matchQuestions) {
            PackQuestionDto questionDto = new PackQuestionDto();
            questionDto.setCreaterId(form.getCreaterId());
            // The literal string "null" is stored as extend JSON, which is the JSON text for no
            // value.
            questionDto.setExtendJson("null");
            questionDto.setRelevance(dto.getRelevance());
            questionDto.setQuestionId(dto.getId());
            questionDtos.add(questionDto);
        }
        // The relation rows need the generated ids, so the list returned by addBatch replaces the
        // input list, and the loop below reads each row's id from it.
        questionDtos = packQuestionBaseService.addBatch(questionDtos);
        for (int i = 0; i < questionDtos.size(); i++) {
            PackQuestionDto dto = questionDtos.get(i);
            PackQuestionRelationDto questionRelationDto = new PackQuestionRelationDto();
            questionRelationDto.setCreaterId(form.getCreaterId());
            questionRelationDto.setMasterId(form.getMasterId());
            // Relevance is copied from the pack row just saved, converted from Long to the
            // relation's int.
            questionRelationDto.setRelevance(dto.getRelevance().intValue());
            questionRelationDto.setSlaveId(dto.getId());
            questionRelationDtos.add(questionRelationDto);
        }
        packQuestionRelationBaseService.batchAdd(questionRelationDtos);
        return true;
    }

    public boolean saveMatchQuestion(PackQuestionVoUpdateForm form) {
        // Inserts a new pack row for the slave question and links it through addPackQuestion, then
        // optionally replaces the knowledge and label links. It returns true whenever it
        // completes.
        if (!Util.isEmpty(form.getPackQuestionUpdateForm())) {
            addPackQuestion(form.getPackQuestionUpdateForm(), form.getPackQuestionUpdateForm().getSlaveId());
        }
        if (!Util.isEmpty(form.getKnowledgeRelateUpdateForm())) {
            updateKnowledgeRelate(form);
        }
        if (!Util.isEmpty(form.getLabelRelateUpdateFrom())) {
            updateLabelRelate(form.getLabelRelateUpdateFrom());
        }
        return true;
    }

    public boolean saveMatchQuestionNew(PackQuestionAddFormNew form) {

        // The third-party question is stored as a platform question first, because every later
        // step is keyed by the id it returns: the pack row and relation, the ability links, the
        // knowledge links and the labels.
        CqQuestionDto cqQuestionDto = thirdpartyQuestionYoudaoSaveService.dumpedQuestionBiz(form.getQuestionDto(), form.getThirdPartyConditionForm());
        addPackQuestionNew(form.getPackQuestionUpdateForm(), cqQuestionDto.getId(), form.getQuestionDto(),cqQuestionDto.getThirdpartyType());

        //保存学习思维能力
        addStudyAbility(form.getPackQuestionUpdateForm(),cqQuestionDto.getId(),form.getThirdPartyConditionForm().getThirdpartyType());
        if (!Util.isEmpty(form.getKnowledgeRelateAddForm())) {
            KnowledgeRelateAddForm knowledgeRelateAddForm = form.getKnowledgeRelateAddForm();
            // The question id already on the sub-form is overwritten with the stored question's
            // id; the label form below is treated the same way.
            knowledgeRelateAddForm.setQuestionId(cqQuestionDto.getId());
            addKnowledgeRelate(knowledgeRelateAddForm);
        }
        if (!Util.isEmpty(form.getLabelRelateUpdateFrom())) {
            LabelRelateUpdateFrom labelRelateUpdateFrom = form.getLabelRelateUpdateFrom();
            labelRelateUpdateFrom.setQuestionId(cqQuestionDto.getId());
            updateLabelRelate(labelRelateUpdateFrom);
        }
        return true;
    }


    /**
     * 保存学习思维能力
     * @param form
     * @param questionId
     * @param source
     */
    private void addStudyAbility(PackQuestionUpdateForm form,Long questionId,@NotValid Integer source){
        // A null ability list leaves the existing links untouched. An empty list does too, because
        // the delete only runs when at least one ability is given.
        if(form.getStudyAbility() == null){
            return;
        }
        if(form.getStudyAbility()!= null && form.getStudyAbility().size() > 0)  {
            //删除之前的绑定
            questionAbilityRelateBaseService.deleteByQuestion(questionId);
            List<QuestionAbilityRelateAddParam> list = new ArrayList<>();
            form.getStudyAbility().forEach(item -> {
                QuestionAbilityRelateAddParam param = new QuestionAbilityRelateAddParam();
                param.setAbilityId(item);
                param.setQuestionId(questionId);
                param.setSource(source);
                list.add(param);
            });
            // A set inspection ability is stored as one more ability link next to the study
            // abilities. For example, abilities [3, 5] with inspection ability 9 produce three
            // rows.
            if(!Util.isEmpty(form.getInspectionAbility())){
                list.add(createQuestionAbilityRelateAddParam(questionId,source,form.getInspectionAbility()));
            }
            questionAbilityRelateBaseService.addBatch(list);
        }
    }

    /**
     * Builds one ability link row from a question, a source and an ability id, for the inspection
     * ability above.
     */
    private QuestionAbilityRelateAddParam createQuestionAbilityRelateAddParam(Long questionId,Integer source,Long abilityId){
        QuestionAbilityRelateAddParam param = new QuestionAbilityRelateAddParam();
        param.setAbilityId(abilityId);
        param.setQuestionId(questionId);
        param.setSource(source);
        return param;
    }

    /**
     * 获取学习思维能力
     * @param questionId
     * @param source
     * @return
     */
    private List<QuestionAbilityRelateDto> getStudyAbility(Long questionId,@NotValid Integer source){
        // Links are queried by both question id and source. An empty result is replaced by the
        // shared immutable Collections.EMPTY_LIST, so callers must not add to the returned list.
        QuestionAbilityRelateParam param = new QuestionAbilityRelateParam();
        param.setQuestionId(questionId);
        param.setSource(source);
        List<QuestionAbilityRelateDto> questionAbilityRelateDtos = questionAbilityRelateBaseService.listAllByArbitrarilyParameters(param);
        if(Util.isEmpty(questionAbilityRelateDtos)){
            return Collections.EMPTY_LIST;
        }
        return questionAbilityRelateDtos;
    }

    /**
     * 绑定知识点（调用知识点接口获取对应知识点）
     * @param form
     */
    private void addKnowledgeRelate(KnowledgeRelateAddForm form) {

        // Knowledge codes arrive as one comma-separated string; "a,b" gives two codes, and an
        // empty or missing string leaves an empty array.
        String[] knowledgeCodes = new String[0];
        if (!Util.isEmpty(form.getKnowledgeCodes())) {
            knowledgeCodes = form.getKnowledgeCodes().split(",");
        }
        // Both link tables are cleared before anything is inserted, so this call replaces the
        // links rather than merging them. With no codes and no third-party ids, the question ends
        // up with no knowledge links.
        personKnowledgeRelateBaseService.deleteByQuestionId(form.getQuestionId());
        cqiKnowledgeRelateBaseService.deleteByQuestionId(form.getQuestionId());
        List<CqiKnowledgeRelateDto> cqiKnowledgeRelateDtos = new ArrayList<>();
        // Platform codes mapped from the third-party ids, looked up with the YOUDAO_QUESTION key,
        // are placed before the form's own codes. One third-party link row is then written for
        // each third-party knowledge that listByThirdIds finds for those ids and the form's
        // source.
        if(!Util.isEmpty(form.getKnowledgeThirdId()))  {
            List<String> contrastKnowledge = thirdpartyQuestionYoudaoSaveService.getContrastKnowledge(form.getKnowledgeThirdId(), ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
            if (Util.isEmpty(contrastKnowledge)) {
                contrastKnowledge = new ArrayList<>();
            }
            // Codes that appear both in the mapping and in the form are not de-duplicated here.
            contrastKnowledge.addAll(CollectionUtil.list(knowledgeCodes));
            knowledgeCodes = contrastKnowledge.toArray(new String[0]);
            List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos = thirdpartyKnowledgeBaseService.listByThirdIds(form.getKnowledgeThirdId(), form.getSource());
            for (ThirdpartyKnowledgeDto thirdpartyKnowledgeDto : thirdpartyKnowledgeDtos) {
                CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
                dto.setQuestionId(form.getQuestionId());
                dto.setThirdpartyId(String.valueOf(thirdpartyKnowledgeDto.getId()));
                dto.setThirdpartyType(form.getSource());
                cqiKnowledgeRelateDtos.add(dto);
            }
            if(!Util.isEmpty(cqiKnowledgeRelateDtos)) {
                cqiKnowledgeRelateBaseService.batchAdd(cqiKnowledgeRelateDtos);
            }
        }
        // This runs whether or not third-party ids were given, using the merged codes when they
        // were.
        addPersonKnowledge(knowledgeCodes,form.getQuestionId(),form.getSource(),form.getTfcode());
    }

    /**
     * 添加知识点
     * @param knowledgeCodes
     * @param questionId
     */
    private void addPersonKnowledge(String[] knowledgeCodes, Long questionId, int source,String tfcode) {
        // An empty array is a no-op. Otherwise one row is built per code, in array order, each
        // with the same question, source and tfcode, and all rows are written in a single addBatch
        // call.
        if(Util.isEmpty(knowledgeCodes)) {
            return;
        }
        List<PersonKnowledgeRelateAddParam> personKnowledgeRelateAddParamList = new ArrayList<>();
        Arrays.stream(knowledgeCodes).forEach(e -> {
            PersonKnowledgeRelateAddParam personKnowledgeRelateAddParam = new PersonKnowledgeRelateAddParam();
            personKnowledgeRelateAddParam.setQuestionId(questionId);
            personKnowledgeRelateAddParam.setKnowledgeCode(e);
            personKnowledgeRelateAddParam.setSource(source);
            personKnowledgeRelateAddParam.setTfcode(tfcode);
            personKnowledgeRelateAddParamList.add(personKnowledgeRelateAddParam);
        });
        personKnowledgeRelateBaseService.addBatch(personKnowledgeRelateAddParamList);
    }

    /**
     * 添加组题试题
     * @param packQuestionUpdateForm
     * @param questionId
     */
    @Deprecated
    private void addPackQuestion(PackQuestionUpdateForm packQuestionUpdateForm, Long questionId){
        // Inserts a new pack row on every call, even when the question already has one;
        // addPackQuestionNew is the variant that reuses an existing row. The new row's id then
        // becomes the slave of a fresh relation row.
        PackQuestionDto questionDto = new PackQuestionDto();
        questionDto.setExtendJson("null");
        // When there is no session user, a CurrentUserDto built with 0L, 0L stands in, so the
        // creator id is 0.
        CurrentUserDto user = SessionLocal.getUser() == null ? new CurrentUserDto(0L, 0L) : SessionLocal.getUser();
        questionDto.setCreaterId(user.getId());
        questionDto.setQuestionId(questionId);
        questionDto.setInspectionAbility(packQuestionUpdateForm.getInspectionAbility());
        PackQuestionDto slaveQuestion = packQuestionBaseService.add(questionDto);

        PackQuestionRelationDto questionRelationDto = new PackQuestionRelationDto();
        questionRelationDto.setCreaterId(user.getId());
        questionRelationDto.setMasterId(packQuestionUpdateForm.getMasterId());
        questionRelationDto.setRelevance(packQuestionUpdateForm.getRelevance());
        questionRelationDto.setSlaveId(slaveQuestion.getId());
        // Fills in both question ids and the slave's third-party type, and throws when the master
        // or slave id is missing or 0.
        fillMasterAndSlaveQuestionId(questionRelationDto);
        packQuestionRelationBaseService.add(questionRelationDto);
    }

    private void addPackQuestionNew(PackQuestionUpdateForm packQuestionUpdateForm, Long questionId, QuestionDto question,int thirdpartyType){
        // Upserts at both levels. The question's existing pack row is reused, with its inspection
        // ability updated, or a new one is created. Then the relevance of an existing master-slave
        // relation is updated, or a new relation is added. Repeating a call with the same master
        // and question therefore updates the relation found by queryByMasterAndSlave instead of
        // adding a second one.
        PackQuestionDto dto = packQuestionBaseService.queryByQuestionId(questionId);
        CurrentUserDto user = SessionLocal.getUser() == null ? new CurrentUserDto(0L, 0L) : SessionLocal.getUser();
        PackQuestionRelationDto questionRelationDto = new PackQuestionRelationDto();
        questionRelationDto.setCreaterId(user.getId());
        questionRelationDto.setMasterId(packQuestionUpdateForm.getMasterId());
        questionRelationDto.setRelevance(packQuestionUpdateForm.getRelevance());
        if (dto == null) {
            PackQuestionDto questionDto = new PackQuestionDto();
            // Here the question itself is serialized into extend JSON, which checkOrAddAnswer
            // later parses to backfill a missing answer.
            questionDto.setExtendJson(JsonUtil.toJson(question));
            questionDto.setCreaterId(user.getId());
            questionDto.setQuestionId(questionId);
            questionDto.setInspectionAbility(packQuestionUpdateForm.getInspectionAbility());
            PackQuestionDto slaveQuestion = packQuestionBaseService.add(questionDto);
            questionRelationDto.setSlaveId(slaveQuestion.getId());
        } else {
            dto.setInspectionAbility(packQuestionUpdateForm.getInspectionAbility());
            packQuestionBaseService.update(dto);
            questionRelationDto.setSlaveId(dto.getId());
        }
        fillMasterAndSlaveQuestionId(questionRelationDto);
        // fillMasterAndSlaveQuestionId sets this type only when the slave question's common detail
        // is found. When it is still 0, the stored question's third-party type is used.
        if (questionRelationDto.getSlaveThirdpartyType() == 0) {
            questionRelationDto.setSlaveThirdpartyType(thirdpartyType);
        }
        PackQuestionRelationDto relationDto = packQuestionRelationBaseService.queryByMasterAndSlave(questionRelationDto.getMasterId(), questionRelationDto.getSlaveId());
        if (relationDto == null) {
            packQuestionRelationBaseService.add(questionRelationDto);
        } else {
            // For an existing relation only the relevance changes; the creator and the other
            // stored fields stay as they were.
            relationDto.setRelevance(questionRelationDto.getRelevance());
            packQuestionRelationBaseService.update(relationDto);
        }
    }

    private void fillMasterAndSlaveQuestionId(PackQuestionRelationDto questionRelationDto) {
        // Both ids are pack-question row ids and must be non-empty and non-zero, otherwise a
        // business exception is thrown before anything is read.
        if(Util.isEmpty(questionRelationDto.getMasterId()) || questionRelationDto.getMasterId() == 0
                || Util.isEmpty(questionRelationDto.getSlaveId()) || questionRelationDto.getSlaveId() == 0) {
            throw ExceptionUtil.bEx("参数传递异常");
        }
        PackQuestionDto master = packQuestionBaseService.get(questionRelationDto.getMasterId());
        PackQuestionDto slave = packQuestionBaseService.get(questionRelationDto.getSlaveId());
        // Relations store the platform question ids of both ends next to the pack row ids, and
        // getQuestionSlaveQuestionIds queries them this way.
        questionRelationDto.setMasterQuestionId(master.getQuestionId());
        questionRelationDto.setSlaveQuestionId(slave.getQuestionId());
        QuestionCommonDetailDto questionCommonDetailDto = questionBizService.getQuestionBaseCommonDto(slave.getQuestionId());
        if (!Util.isEmpty(questionCommonDetailDto)) {
            questionRelationDto.setSlaveThirdpartyType(questionCommonDetailDto.getThirdpartyType());
        }

    }

    /**
     * 获取母题试题一致信息
     * @param questionId
     * @return
     */
    public Object getOriginalTopic(Long questionId, Long packQuestionId) {
        // Combines the question detail, with its answer backfilled from this pack row, copied into
        // a MatchQuestionDetailDto, with subject-filtered platform knowledge, third-party
        // knowledge in two forms, the inspection ability and the study abilities.
        PackQuestionDto questionDto = packQuestionBaseService.get(packQuestionId);
        QuestionDetailDto question = questionBaseService.getQuestion(questionId, true);
        question = checkOrAddAnswer(question, questionDto);
        MatchQuestionDetailDto matchQuestionDto = new MatchQuestionDetailDto();
        BeanUtil.copyProperties(question, matchQuestionDto);
        // 自己库中知识点
        matchQuestionDto.setKnowledgeDtos(queryKnowledgeRelate(questionId, matchQuestionDto.getSubjectId()));
        // The third-party relation lookup runs twice with the same arguments: once projecting each
        // entry's thirdknowledgeDto and once its Jyeoo counterpart.
        matchQuestionDto.setThirdpartyKnowledgeDtos(queryCqiKnowledgeRelate(questionId, question.getThirdpartyType(), matchQuestionDto.getSubjectId()).stream().map(p -> p.getThirdknowledgeDto()).collect(Collectors.toList()));
        matchQuestionDto.setThirdpartyKnowledgeDtosJyeoo(queryCqiKnowledgeRelate(questionId, question.getThirdpartyType(), matchQuestionDto.getSubjectId()).stream().map(p -> p.getThirdknowledgeDtoJyeoo()).collect(Collectors.toList()));
        matchQuestionDto.setInspectionAbilityDto(inspectionAbilityBaseService.get(questionDto.getInspectionAbility()));
        // Abilities are keyed by the question's own third-party type here, unlike
        // getPackQuestionDtos, which uses the YOUDAO_QUESTION key.
        matchQuestionDto.setStudyAbility(getStudyAbility(questionId,question.getThirdpartyType()));
        return matchQuestionDto;
    }

    /**
     * 检查试题是否有答案，没有的话保存答案
     *
     * @param questionDetailDto
     * @return
     */
    private QuestionDetailDto checkOrAddAnswer(QuestionDetailDto questionDetailDto, PackQuestionDto packQuestionDto) {
        // A question that can no longer be loaded stays null; there is nothing to add an answer to.
        if (Util.isEmpty(questionDetailDto) || !Util.isEmpty(questionDetailDto.getAnswer())) {
            return questionDetailDto;
        }
        // When the answer is missing, the pack row's extend JSON is parsed as an ORCQuestion. If
        // that yields nothing, the detail is returned unchanged and still has no answer.
        ORCQuestion orcQuestion = JsonUtil.fromJson(packQuestionDto.getExtendJson(), ORCQuestion.class);
        if (Util.isEmpty(orcQuestion)) {
            return questionDetailDto;
        }
        // The answer text is passed to addItem as an ANSWER item, and the FileDto it returns
        // becomes the detail's answer. The object that was passed in is the one returned.
        String answer = orcQuestion.getDetail().getAnswer();
        FileDto fileDto = thirdpartyQuestionYoudaoSaveService.addItem(answer, questionDetailDto, FileTypeEnum.ANSWER);
        questionDetailDto.setAnswer(fileDto);
        return questionDetailDto;
    }

    /**
     * 根据当前小题获取关联的小题
     *
     * @param questionId
     * @return
     */
    @Override
    public Set<Long> getQuestionSlaveIds(Long questionId) {
        // The parameter is matched against masterId, which is a pack-question row id, and deleted
        // relations are excluded. The result holds the slaves' platform question ids, not their
        // pack row ids.
        PackQuestionRelationDto dto = new PackQuestionRelationDto();
        dto.setMasterId(questionId);
        dto.setDeleteMark(false);
        List<PackQuestionRelationDto> questionRelationDtos = packQuestionRelationBaseService.listAll(dto);
        if (Util.isEmpty(questionRelationDtos)) {
            return new HashSet<>();
        }
        return questionRelationDtos.stream().map(PackQuestionRelationDto::getSlaveQuestionId).collect(Collectors.toSet());
    }

    /**
     * 获取试题的关联Id
     *
     * @param questionId
     * @return
     */
    public Set<Long> getQuestionSlaveQuestionIds(Long questionId) {
        PackQuestionRelationDto dto = new PackQuestionRelationDto();
        // Unlike getQuestionSlaveIds, this matches on the master's platform question id. Duplicate
        // slave question ids collapse in the set.
        dto.setMasterQuestionId(questionId);
        dto.setDeleteMark(false);
        List<PackQuestionRelationDto> questionRelationDtos = packQuestionRelationBaseService.listAll(dto);
        if (Util.isEmpty(questionRelationDtos)) {
            return new HashSet<>();
        }
        Set<Long> set = new HashSet<>();
        for (PackQuestionRelationDto questionRelationDto : questionRelationDtos) {
            set.add(questionRelationDto.getSlaveQuestionId());
        }
        return set;
    }

    /**
     * 根据relevance分组
     *
     * @param packQuestionQueryForm
     * @return
     */
    public List<Map<String, Object>> countRelevance(PackQuestionQueryForm packQuestionQueryForm) {
        // Grouped counts by relevance, one map per group; count appends the difficulty counts
        // after these.
        return packQuestionRelationBaseService.countRelevance(packQuestionQueryForm);
    }

    /**
     * 根据Diff分组
     *
     * @param packQuestionQueryForm
     * @return
     */
    public List<Map<String, Object>> countDiff(PackQuestionQueryForm packQuestionQueryForm) {
        // Grouped counts by difficulty, appended after the relevance counts by count.
        return packQuestionRelationBaseService.countDiff(packQuestionQueryForm);
    }

    public void updateKnowledgeRelate(PackQuestionVoUpdateForm packQuestionVoUpdateForm) {
        //更新知识点信息
        KnowledgeRelateUpdateForm knowledgeRelateUpdateForm = packQuestionVoUpdateForm.getKnowledgeRelateUpdateForm();
        //清楚已存在的知识点关系
        personKnowledgeRelateBaseService.deleteByQuestionId(knowledgeRelateUpdateForm.getQuestionId());
        cqiKnowledgeRelateBaseService.deleteByQuestionId(knowledgeRelateUpdateForm.getQuestionId());
        String[] knowledgeCodes = knowledgeRelateUpdateForm.getKnowledgeCode().split(",");
        //根据本平台编码和第三方对应关系转换对应的本平台的编码
        List<String> thirdpartyIds = knowledgeRelateUpdateForm.getThirdpartyId();
        List<String> contrastKnowledge = thirdpartyQuestionYoudaoSaveService.getContrastKnowledge(thirdpartyIds, ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
        if (Util.isEmpty(contrastKnowledge)) {
            contrastKnowledge = new ArrayList<>();
        }
        contrastKnowledge.addAll(CollectionUtil.list(knowledgeCodes));
        // Mapped codes come before the form's codes. For example, "k1,k2" with third-party ids
        // that map to k3 produces rows k3, k1, k2.
        knowledgeCodes = contrastKnowledge.toArray(new String[0]);
        addPersonKnowledge(knowledgeCodes,knowledgeRelateUpdateForm.getQuestionId(),knowledgeRelateUpdateForm.getSource(),knowledgeRelateUpdateForm.getTfcode());
        // 保存第三方关联知识点
        List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos = thirdpartyKnowledgeBaseService.listByThirdIds(thirdpartyIds, knowledgeRelateUpdateForm.getSource());
        List<CqiKnowledgeRelateDto> cqiKnowledgeRelateDtos = new ArrayList<>();
        if (!Util.isEmpty(thirdpartyKnowledgeDtos)) {

            for (ThirdpartyKnowledgeDto thirdpartyKnowledgeDto : thirdpartyKnowledgeDtos) {
                CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
                dto.setThirdpartyType(knowledgeRelateUpdateForm.getSource());
                dto.setQuestionId(knowledgeRelateUpdateForm.getQuestionId());
                dto.setThirdpartyId(String.valueOf(thirdpartyKnowledgeDto.getId()));
                cqiKnowledgeRelateDtos.add(dto);
            }
        }
        if(!Util.isEmpty(cqiKnowledgeRelateDtos)) {
            cqiKnowledgeRelateBaseService.batchAdd(cqiKnowledgeRelateDtos);
        }
    }

    public void updateLabelRelate(LabelRelateUpdateFrom labelRelateUpdateFrom) {
        //更新标签信息
        cqLabelRelateBaseService.deleteLabelRelateByQuestionId(labelRelateUpdateFrom.getQuestionId());
        cqLabelRelateBaseService.add(labelRelateUpdateFrom);
    }

    /**
     * 查询本平台知识点
     */
    public List<NodeBaseDto> queryKnowledgeRelate(Long question, long subjectId) {
        // Resolves the linked codes into nodes, then drops nodes whose subject differs from
        // subjectId. For each dropped node, the first link row whose code equals the node's tfcode
        // is deleted from storage. A node of another subject whose tfcode matches no linked code
        // stays in the result.
        List<PersonKnowledgeRelateDto> personKnowledgeRelateDtos = personKnowledgeRelateBaseService.listByQuestionId(question);
        if (Util.isEmpty(personKnowledgeRelateDtos)) {
            return new ArrayList<>();
        }
        String[] strings = personKnowledgeRelateDtos.stream().map(PersonKnowledgeRelateDto::getKnowledgeCode).collect(Collectors.toList()).toArray(new String[0]);
        List<NodeBaseDto> knowledgeCodes = navigationDubboService.queryNodeByCode(strings);

        // Nodes are removed from the list returned by queryNodeByCode, so that list must be
        // mutable.
        if(null != knowledgeCodes && knowledgeCodes.size() > 0) {
            Map<String, List<PersonKnowledgeRelateDto>> map = personKnowledgeRelateDtos.stream().collect(Collectors.groupingBy(PersonKnowledgeRelateDto::getKnowledgeCode));
            for(int i= 0; i< knowledgeCodes.size(); i++) {
                NodeBaseDto nodeBaseDto = knowledgeCodes.get(i);
                if(nodeBaseDto.getSubjectId() != subjectId) {
                    //异常数据
                    if(map.containsKey(nodeBaseDto.getTfcode())) {
                        personKnowledgeRelateBaseService.delete(map.get(nodeBaseDto.getTfcode()).get(0).getId());
                        knowledgeCodes.remove(i);
                        // Stepping i back after remove makes sure the element that shifted into
                        // position i is still checked.
                        i--;
                    }
                }
            }
        }
        return knowledgeCodes;
    }


    /**
     * 查询本平台知识点
     */
    public List<NodeBaseDto> queryKnowledgeRelate(Long question) {
        // Same lookup as the subject-filtered version, but nothing is filtered out or deleted.
        List<PersonKnowledgeRelateDto> personKnowledgeRelateDtos = personKnowledgeRelateBaseService.listByQuestionId(question);
        if (Util.isEmpty(personKnowledgeRelateDtos)) {
            return new ArrayList<>();
        }
        String[] strings = personKnowledgeRelateDtos.stream().map(PersonKnowledgeRelateDto::getKnowledgeCode).collect(Collectors.toList()).toArray(new String[0]);
        return navigationDubboService.queryNodeByCode(strings);
    }

    /**
     * 查询第三方平台知识点
     */
    @Deprecated
    public List<ThirdpartyKnowledgeDto> queryThirdKnowledge(Long questionId, Integer thirdpartyType, long subjectId) {
        // Keeps the links of the given third-party type, loads their knowledge, and drops entries
        // whose subject differs from subjectId, removing in place with the same step-back as
        // queryKnowledgeRelate.
        List<CqiKnowledgeRelateDto> cqiKnowledgeRelateDtoList = cqiKnowledgeRelateBaseService.listByQuestionId(questionId).stream().filter(p -> p.getThirdpartyType() == thirdpartyType).collect(Collectors.toList());
        List<String> thirdpartyIds = cqiKnowledgeRelateDtoList.stream().map(CqiKnowledgeRelateDto::getThirdpartyId).collect(Collectors.toList());
        List<ThirdpartyKnowledgeDto> list = thirdpartyKnowledgeBaseService.listByIds(thirdpartyIds);

        if(null != list && list.size() > 0) {
            Map<String, List<CqiKnowledgeRelateDto>> map = cqiKnowledgeRelateDtoList.stream().collect(Collectors.groupingBy(CqiKnowledgeRelateDto::getThirdpartyId));
            for(int i= 0; i< list.size(); i++) {
                ThirdpartyKnowledgeDto dto = list.get(i);
                if(dto.getSubjectId() != subjectId) {
                    list.remove(i);
                    i--;
                }
            }
        }

        return list;
    }


    public List<CqiKnowledgeRelateDto> queryCqiKnowledgeRelate(Long questionId, Integer thirdpartyType, long subjectId) {
        // Subject filtering is done by the relating service, which getOriginalTopic calls twice
        // with the same arguments.
        return questionRelatingService.getThirdpartyKnowledges(questionId, thirdpartyType, subjectId);
    }
    /**
     * 查询第三方平台知识点
     */
    public List<ThirdpartyKnowledgeDto> queryThirdKnowledge(Long questionId, Integer thirdpartyType) {
        // Links are filtered by third-party type and mapped to their third-party ids, then loaded;
        // there is no subject filter here.
        List<String> thirdpartyIds = cqiKnowledgeRelateBaseService.listByQuestionId(questionId).stream().filter(p -> p.getThirdpartyType() == thirdpartyType).map(CqiKnowledgeRelateDto::getThirdpartyId).collect(Collectors.toList());
        return thirdpartyKnowledgeBaseService.listByIds(thirdpartyIds);
    }

    public List<InspectionAbilityDto> inspectionAbilityAll() {
        // Lists every inspection ability, with no filter.
        return inspectionAbilityBaseService.selectInspectionAbilityAll();
    }

    /**
     * 获取能力结构标签
     * @return
     */
    public  List<AbilityMethodStructureDto> studyAbilityAll(AbilityMethodStructureParam param){
        // Lists ability-structure labels matching the param; this is a straight pass-through.
        return abilityMethodStructureBaseService.listAll(param);
    }

    @Override
    public List<QuestionDetailDto> learnByAnalogy(LearnByAnalogyParam param) {
        // Resolves the third-party question to a platform question, then to its pack row, and
        // returns an empty list when either lookup finds nothing.
        CqQuestionDto cqQuestionDto = thirdpartyQuestionYoudaoSaveService.getThirdQuestionContrastedCqQuestion(param.getThirdPartyId(), param.getThirdPartyType());
        if (cqQuestionDto == null) {
            return Collections.EMPTY_LIST;
        }
        // A mapped question with no pack-question row has no related questions.
        PackQuestionDto packQuestionDto = packQuestionBaseService.queryByQuestionId(cqQuestionDto.getId());
        if (packQuestionDto == null) {
            return Collections.EMPTY_LIST;
        }
        PackQuestionQueryForm form = new PackQuestionQueryForm();
        form.setMasterId(packQuestionDto.getId());
        // The pack row's id is used as both master id and slave id of the query form before the
        // rows are enriched.
        form.setSlaveId(packQuestionDto.getId());
        // A row whose detail did not load contributes that empty detail to the list, so entries
        // may be empty.
        return getPackQuestionDtos(form).stream().map(PackQuestionDto::getQuestionDetailDto).collect(Collectors.toList());
    }

    @Override
    public QuestionDetailDto getCQuestionDto(LearnByAnalogyParam param) {
        // Returns null when the third-party question has no platform counterpart. It loads the
        // detail with false, where getPackQuestionDtos passes true.
        CqQuestionDto cqQuestionDto = thirdpartyQuestionYoudaoSaveService.getThirdQuestionContrastedCqQuestion(param.getThirdPartyId(), param.getThirdPartyType());
        if (cqQuestionDto == null) {
            return null;
        }
        return questionBaseService.getQuestion(cqQuestionDto.getId(), false);
    }

    public List<QuestionCommonDetailDto> questionList(Page page, QuestionRelatingParam param) {
        return questionRelatingService.getQuestionListByKAML(param);
    }


    @Override
    public Integer deleteAndInsert(Long pageId, List<QuestionInfoDto> questionList) {
        // Replaces a page's question list. Existing rows are deleted only for a positive page id,
        // but the new rows are inserted whatever the page id is. The return value is the number of
        // rows addBatch returns, or 0 for an empty list.
        if (pageId != null && pageId > 0) {
            int delNum = packQuestionBaseService.deleteByPageId(pageId);
            log.info("删除大图与小图关系:{}",delNum);
        }
        if (!Util.isEmpty(questionList)){
            List<PackQuestionDto> list = new ArrayList<>();
            questionList.forEach(item->{
                PackQuestionDto dto = new PackQuestionDto();
                dto.setPageId(pageId);
                dto.setQuestionId(item.getQuestionId());
                dto.setPosition(item.getPosition());
                // As in saveMatchQuestion, extend JSON is the literal string "null".
                dto.setExtendJson("null");
                dto.setCreaterId(item.getCreaterId());
                list.add(dto);
            });
            return packQuestionBaseService.addBatch(list).size();
        } else {
            return 0;
        }
    }

    @Override
    public List<Long> getQuestionIdsByPageId(Long pageId) {
        // Returns the question ids in the order queryByPageId returns the rows. A null page id or
        // a page with no rows gives an immutable empty list.
        if (null != pageId) {
            List<PackQuestionDto> packQuestionDtos = packQuestionBaseService.queryByPageId(pageId);
            if (!Util.isEmpty(packQuestionDtos)) {
                return packQuestionDtos.stream().map(PackQuestionDto::getQuestionId).collect(Collectors.toList());
            }
        }
        return Collections.emptyList();
    }

    @Override
    public List<PackPicQuestionDto> queryByPageIds(String pageIds, Long workId) {
        // pageIds is passed through as one string together with the work id.
        return packQuestionBaseService.queryByPageIds(pageIds, workId);
    }

    @Override
    public Integer deleteByQuestionId(Long questionId) {
        // Returns the count reported by the base service's delete by question id.
        return packQuestionBaseService.deleteByQuestionId(questionId);
    }
}
