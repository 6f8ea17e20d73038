/*
 * Manages topic packs, each a pack record with an ordered list of page details, and the transcript
 * spreadsheets imported against them. Storage goes through base services, and names are resolved
 * through the subject, term, edition and book lookup services. Pack listing and detail calls fill
 * each pack DTO with display names derived from its ids. Spreadsheet import works the other way:
 * it maps header columns onto form setters by reflection, then resolves names back to ids.
 * Transcript import checks class and school names, uploads the file, replaces older transcripts
 * for the same classes and hands the rows on for processing.
 */
package net.weltato.question.service;

import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.dt.ResultJSON;
import com.weltato.fileserver.entity.ResultEntity;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.fileserver.service.FileTransferService;
import com.weltato.fileserver.service.ResourceFileService;
import com.weltato.fileserver.util.HttpUtil;
import com.weltato.fileserver.util.Zhldowncenter;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.organization.service.IOrganizationBaseService;
import com.we.base.release.service.IReleaseTaskBaseService;
import com.we.base.subject.dto.SubjectDto;
import com.we.base.subject.param.SubjectGetByNameParam;
import com.we.base.subject.service.ISubjectBaseService;
import com.we.base.term.dto.TermDto;
import com.we.base.term.params.TermGetByNameParam;
import com.we.base.term.service.ITermBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.biz.submit.service.ISubmitBizService;
import com.we.biz.user.service.IUserClassService;
import com.we.core.common.exception.impl.BusinessException;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.NotValid;
import com.we.core.web.util.JxlExcelParseUtil;
import com.we.core.web.util.excel.JxlExcelParseCommonUtil;
import com.we.service.UserCacheService;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.transaction.Transactional;
import javax.validation.constraints.NotNull;

import jxl.Sheet;

import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.common.question.dto.TopicPackInfoDto;
import net.weltato.question.dto.ExamAnalyzeDto;
import net.weltato.question.dto.MatchResultDto;
import net.weltato.question.dto.PackPageDetailDto;
import net.weltato.question.dto.PackPaperTypeDto;
import net.weltato.question.dto.QuestionCommonDetailExtendDto;
import net.weltato.question.dto.TopicPackDownDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.dto.TranscriptsImportDto;
import net.weltato.question.entity.TopicPackEntity;
import net.weltato.question.enums.CuttingStateEnum;
import net.weltato.question.enums.InputModeEnum;
import net.weltato.question.enums.PackExcelHeader;
import net.weltato.question.enums.PriorityType;
import net.weltato.question.enums.ReportStatusEnum;
import net.weltato.question.enums.TopicPackGrade;
import net.weltato.question.enums.TopicPackSubject;
import net.weltato.question.enums.TopicPackType;
import net.weltato.question.enums.WeBizPackEnum;
import net.weltato.question.form.PackQuestionRelationListParam;
import net.weltato.question.form.TopicPackAddForm;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.form.TopicPackUpdateForm;
import net.weltato.question.param.DataBoardBaseParam;
import net.weltato.question.param.TranscriptAddParam;
import net.weltato.question.utils.Constants;
import net.weltato.work.service.IQuestionRelateBizService;
import net.weltato.work.service.IWorkReleaseService;
import net.weltato.zhl.cloud.resource.dto.BookInfoDto;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;
import net.weltato.zhl.cloud.resource.service.INavigationDubboService;
import net.thedu.question.dubbo.dto.TopicPackUpdateDubboForm;
import net.thedu.question.dubbo.dto.UpdatePageDetailForm;
import net.thedu.question.dubbo.service.ITopicPackBizDubboService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.hibernate.validator.constraints.Length;
import org.nutz.json.Json;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Serves both the web-facing ITopicPackBizService and the Dubbo ITopicPackBizDubboService. Its
 * only state is injected services, and several of the Dubbo methods simply delegate to a base
 * service.
 */
@Service
public class TopicPackBizService implements ITopicPackBizService ,ITopicPackBizDubboService {
    private static final Logger log = Logger.getLogger(TopicPackBizService.class);
    @Autowired
    private ITopicPackBaseService topicPackBaseService;
    @Autowired
    private IPackPageDetailBaseService packPageDetailBaseService;
    @Autowired
    private ITermBaseService termBaseService;
    /**
     * Not required, so this field stays null when the context has no such bean.
     */
    @Autowired(required = false)
    private IUserClassService userClassService;
    @Autowired
    private ISubjectBaseService subjectBaseService;
    @Autowired
    private INavigationDubboService navigationDubboService;
    @Autowired
    private ResourceFileService resourceFileService;
    @Autowired
    private IPackPaperTypeBaseService packPaperTypeBaseService;
    @Autowired
    private IWorkReleaseService workReleaseService;
    @Autowired
    private IPackWorkQuestionBizService packWorkQuestionBizService;
    @Autowired
    private IClassBaseService classBaseService;
    @Autowired
    private IOrganizationBaseService organizationBaseService;
    @Autowired
    private IReleaseTaskBaseService releaseTaskBaseService;
    @Autowired
    private IQuestionRelateBizService questionRelateBizService;
    @Autowired
    private FileTransferService fileTransferService;
    @Autowired
    private ITranscriptBaseService transcriptBaseService;

    /**
     * Not required, so this field stays null when the context has no such bean.
     */
    @Autowired(required = false)
    private ISubmitBizService submitBizService;

    @Autowired
    private ITranscriptService transcriptService;

    @Autowired
    private FilePathService filePathService;

    /**
     * This is the class's own bean. Calls made through it go through the Spring-managed instance
     * rather than through this.
     */
    @Autowired
    private TopicPackBizService topicPackBizService;

    @Autowired
    private PackQuestionRelationBizService packQuestionRelationBizService;

    @Autowired
    private Config config;
    
    @Autowired
	private UserCacheService userCacheService;

    /**
     * In QIETU mode the pack path is set from the first page before add, so the stored pack
     * carries it. Pages are tied to the new pack's id and creator and stored only when add returns
     * a pack.
     */
    @Override
    public TopicPackDto insertTopicPack(TopicPackAddForm form) {
        if (form.getInputMode() == InputModeEnum.QIETU.intKey()) {
            List<PackPageDetailDto> pageDetailDtoList = form.getPageDetailDtos();
            if (!Util.isEmpty(pageDetailDtoList)) {
                form.setPackPath(pageDetailDtoList.get(0).getPagePath());
            }
        }
        TopicPackDto topicPackDto = topicPackBaseService.add(form);
        if (topicPackDto != null) {
            if (!Util.isEmpty(form.getPageDetailDtos())) {
                List<PackPageDetailDto> pageDetailDtos = form.getPageDetailDtos();
                // getPackPageDetail fills pack id, creator and page numbers into the same list
                // objects. A new pack has no stored pages, so its pages are numbered 1 to n.
                getPackPageDetail(topicPackDto.getId(), topicPackDto.getCreaterId(), pageDetailDtos);
                if (!Util.isEmpty(pageDetailDtos)) {
                    packPageDetailBaseService.batchAdd(pageDetailDtos);
                }
            }
        }
        return topicPackDto;
    }

    @Override
    public List<TopicPackDto> listTopicPack(Page page, TopicPackSelectForm form) {
        // Each pack is enriched one by one, and every enrichment makes its own subject, term, file
        // and book lookups.
        List<TopicPackDto> topicPackDtos = topicPackBaseService.listTopicPack(page, form);
        for (int i = 0; i < topicPackDtos.size(); i++) {
            TopicPackDto dto = topicPackDtos.get(i);
            setTopicPackDetail(dto);
        }
        return topicPackDtos;
    }

    @Override
    public TopicPackAddForm topicPackDetail(long topicPackId) {
        TopicPackDto dto = topicPackBaseService.get(topicPackId);
        // The stored path is read here, before setTopicPackDetail replaces packPath with a
        // thumbnail URL. This keeps filePath built from the stored value.
        String path = dto.getPackPath();
        long createrId = dto.getCreaterId();
        if (createrId > 0) {
    		UserDetailDto userDetailDto = userCacheService.getUserDetailDto(createrId);
    		if (null != userDetailDto)
    			dto.setCreatorName(userDetailDto.getFullName());
        }
        PackPaperTypeDto packPaperTypeDto = packPaperTypeBaseService.get(dto.getPaperType());
        if (packPaperTypeDto != null) {
            dto.setPaperTypeName(packPaperTypeDto.getPaperType());
        }
        List<PackPageDetailDto> packPageDetailDtos = packPageDetailBaseService.listPageDetailByPackId(dto.getId());
        for (int i = 0; i < packPageDetailDtos.size(); i++) {
            PackPageDetailDto packPageDetailDto = packPageDetailDtos.get(i);
            // The stored relative path is kept before pagePath is overwritten with a download URL,
            // so callers get both.
            packPageDetailDto.setRelativePath(packPageDetailDto.getPagePath());
            packPageDetailDto.setPagePath(resourceFileService.getFreeDownloadURL(packPageDetailDto.getPagePath()));
            // A page counts as having started matching only when its topic count is above zero.
            packPageDetailDto.setStartMatch(packPageDetailDto.getTopicNum() > 0);
        }
        TopicPackAddForm topicPackAddForm = new TopicPackAddForm();
        topicPackAddForm.setPageDetailDtos(packPageDetailDtos);
        setTopicPackDetail(dto);
        // Copies the enriched pack fields onto the form. By this point packPath already holds the
        // thumbnail URL.
        BeanUtils.copyProperties(dto, topicPackAddForm);
        topicPackAddForm.setFilePath(filePathService.GetFriendlyURLString(path));
        return topicPackAddForm;
    }

    @Override
    public boolean topicPackDelete(Long topicPackId) {
        // The pack is deleted before its pages. The method reports true whenever neither call
        // throws.
        topicPackBaseService.delete(topicPackId);
        packPageDetailBaseService.deleteByPackId(topicPackId);
        return true;
    }

    @Override
    public boolean topicPackUpdate(TopicPackUpdateForm form) {
        // Pages are replaced only for QIETU packs whose cutting state is UNCUT. A null cutting
        // state skips replacement, and the plain update below still runs.
        if (form.getInputMode() == InputModeEnum.QIETU.intKey() && form.getCuttingState() != null && form.getCuttingState() == CuttingStateEnum.UNCUT.intKey()) {
            // Stored pages are deleted first, so getPackPageDetail finds none and renumbers the
            // new pages from 1.
            packPageDetailBaseService.deleteByPackId(form.getId());
            List<PackPageDetailDto> pageDetailDtos = form.getPageDetailDtos();
            if (!Util.isEmpty(pageDetailDtos)) {
                getPackPageDetail(form.getId(), form.getCreaterId(), pageDetailDtos);
                if (!Util.isEmpty(pageDetailDtos)) {
                    packPageDetailBaseService.batchAdd(pageDetailDtos);
                }
                form.setPackPath(pageDetailDtos.get(0).getPagePath());
            }
            form.setCuttingState(CuttingStateEnum.UNCUT.intKey());
        }
        topicPackBaseService.update(form);
        // When mathematics is 0, a second call follows the general update.
        if(form.getMathematics()==0){
            topicPackBaseService.updateMathematics(form.getId());
        }
        return true;
    }

    @Override
    public boolean topicPackImport(MultipartFile file, Long createrId) throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Sheet[] sheets = null;

        try {
            sheets = JxlExcelParseUtil.listSheet(file.getInputStream());
        } catch (BusinessException e) {
            // A parse failure is rethrown as a business exception meaning the file format is
            // wrong.
            throw ExceptionUtil.bEx("文件格式异常", e);
        }

        List<TopicPackAddForm> forms = new ArrayList<TopicPackAddForm>();
        for (int i = 0; i < sheets.length; i++) {
            List<Map<String, Object>> maps = JxlExcelParseUtil.parseListNew(sheets[i]);

            if (!Util.isEmpty(maps)) {
                for (int j = 0; j < maps.size(); j++) {
                    TopicPackAddForm form = new TopicPackAddForm();
                    form.setCreaterId(createrId);
                    Map<String, Object> topicMap = maps.get(j);
                    // Rows with an empty pack name column are skipped silently instead of failing
                    // validation.
                    if (Util.isEmpty(topicMap.get(PackExcelHeader.PACK_NAME.key())))
                        continue;
                    topicExcelToObject(topicMap, form);
                    checkTopicAddForm(form);
                    forms.add(form);
                }
            }
        }
        topicPackBaseService.batchAdd(forms);
        return true;
    }

    /**
     * Validates only the fields declared by the form's superclass. Each value is read through the
     * public getter named get plus the capitalised field name, so a field without such a getter
     * makes getMethod throw.
     */
    private void checkTopicAddForm(TopicPackAddForm form) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class cls = form.getClass().getSuperclass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            // For example, a field named packName gives getPackName.
            String methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Method method = cls.getMethod(methodName);
            Object value = method.invoke(form, null);
            Annotation[] declaredAnnotations = field.getDeclaredAnnotations();
            for (Annotation annotation : declaredAnnotations) {
                if (annotation instanceof NotNull && null == value) {
                    String message = ((NotNull) annotation).message();
                    throw ExceptionUtil.bEx("导入信息有误！" + message);
                }
                if (annotation instanceof Length) {
                    int max = ((Length) annotation).max();
                    String message = ((Length) annotation).message();

                    // The value is measured as String.valueOf(value), so a null becomes "null" of
                    // length 4. With max 2, a null value fails here.
                    if (String.valueOf(value).length() > max) {
                        throw ExceptionUtil.bEx("导入信息长度过长！" + message);
                    }

                }
            }

        }
    }

    @Override
    public String transcriptsImport(TranscriptsImportDto transcriptsImportDto, Long currentAppId, Long currentUserId) {
        // The same upload is parsed twice, once for the score rows and once for the answer rows.
        List<Map<String, Object>> transcriptsMapList = JxlExcelParseCommonUtil.parseExcel(transcriptsImportDto.getFile(), 0, 1);
        List<Map<String, Object>> answerMapList = JxlExcelParseCommonUtil.parseExcel(transcriptsImportDto.getFile(), 1, 1);

        //校验班级和学校
        if(!checkClassAndSchool(transcriptsImportDto.getClassId(),transcriptsMapList,transcriptsImportDto.getSchoolId())){
            return WeBizPackEnum.CLASS_INFO_ERROR.key();
        }

        // The score and answer lists must have the same number of rows. A mismatch returns the
        // same key as the class check.
        if (transcriptsMapList.size() != answerMapList.size()) {
            return WeBizPackEnum.CLASS_INFO_ERROR.key();
        }
        //保存文件,并存储
        TranscriptDto transcriptDto = saveTranscript(transcriptsImportDto, currentAppId, currentUserId);
        // If the upload failed, saveTranscript returns null and the import stops with an error.
        if (transcriptDto == null) {
            throw new BusinessException("成绩单上传失败，请重新导入");
        }
        // Rows are processed only after the transcript record exists, and that record is passed
        // along.
        transcriptService.dateProcessing(transcriptsMapList, answerMapList, transcriptsImportDto, currentAppId, currentUserId,transcriptDto);

        return JsonUtil.toJson(transcriptDto);
    }


    /**
     * Uploads the sheet to the file server, then replaces any earlier transcript for the same
     * pack, work, school and the same classes before adding a new one. It returns null when the
     * upload gives no uuid.
     */
    private TranscriptDto saveTranscript(TranscriptsImportDto transcriptsImportDto, Long currentAppId, Long currentUserId) {

        // Writes a local copy first, because the transfer service uploads from a file path.
        String path = localUploadFile(transcriptsImportDto.getFile());

        // The timestamp and school id in the remote path keep repeated uploads of the same file
        // name apart. getName drops any directory part of the client file name.
        String url = "/examination_report/" + System.currentTimeMillis() + "/" + transcriptsImportDto.getSchoolId() + "/" + FilenameUtils.getName(transcriptsImportDto.getFile().getOriginalFilename());

        ResultEntity resultEntity = fileTransferService.syncUploadResult(path, url, true);
        // The local copy is deleted once the upload has been tried, whether or not it succeeded.
        File tempFile = new File(path);
        tempFile.delete();

        // A null uuid means the upload failed. The method then returns null and transcriptsImport
        // throws.
        if (resultEntity.getUuid() != null) {
            String save_path = resultEntity.getSave_path() + "/" + resultEntity.getSave_file();

            TranscriptDto dto = new TranscriptDto();
            dto.setTopicPackId(transcriptsImportDto.getTopicPackId());
            dto.setWorkId(transcriptsImportDto.getWorkId());
            dto.setSchoolId(transcriptsImportDto.getSchoolId());
            // Earlier transcripts are looked up by pack, work and school. Only those whose class
            // set matches exactly are deleted below.
            List<TranscriptDto> transcriptDtos = transcriptBaseService.list(dto, new Page());

            if (transcriptDtos != null && transcriptDtos.size() > 0) {
                transcriptDtos.forEach(existingTranscript -> {
                    Long[] classIds = Json.fromJsonAsArray(Long.class, existingTranscript.getClassIds());

                    // Compared as sets, so the same classes given in a different order are replaced too.
                    if (new HashSet<>(Arrays.asList(classIds)).equals(new HashSet<>(Arrays.asList(transcriptsImportDto.getClassId())))) {
                        transcriptService.delete(existingTranscript.getId());
                    }
                });
            }

            TranscriptAddParam param = new TranscriptAddParam();
            param.setAppId(currentAppId);
            param.setCreaterId(currentUserId);
            param.setTopicPackId(transcriptsImportDto.getTopicPackId());
            param.setWorkId(transcriptsImportDto.getWorkId());
            param.setSchoolId(transcriptsImportDto.getSchoolId());
            // Class ids are stored as a JSON array. That is the form Json.fromJsonAsArray reads
            // back when a later import looks for transcripts to replace.
            param.setClassIds(com.qiniu.util.Json.encode(transcriptsImportDto.getClassId()));
            param.setFileName(transcriptsImportDto.getFile().getOriginalFilename());
            param.setFileUrl(save_path);
            param.setReleaseTime(transcriptsImportDto.getReleaseTime());
            param.setStatus(Constants.NEGATIVE_ONE);

            return transcriptBaseService.addOne(param);
        } else {
            return null;
        }

    }


    /**
     * Saves the upload under the classpath root in examination_report/<current date>/. Write
     * errors are logged, not thrown, and the path is returned either way.
     */
    private String localUploadFile(MultipartFile file) {
        String rootPath = this.getClass().getClassLoader().getResource("").getPath();
        String path = rootPath + "examination_report" + "/" + DateUtil.nowDateString() + "/";

        String name = path + FilenameUtils.getName(file.getOriginalFilename());
        try {
            byte[] sourceBytes = file.getBytes();
            if (null != sourceBytes) {
                // Append is false, so a file with the same name uploaded on the same day is
                // overwritten.
                FileUtils.writeByteArrayToFile(new File(name), sourceBytes, false);
            }
        } catch (Exception e) {
            log.error("localUploadFile, msg={}", e);
        }
        return name;
    }


    private void saveWorkAnswer(Map<String, Object> transcriptsMap, Long workId) {
    }


    /**
     * 校验班级和学校
     */
    private boolean checkClassAndSchool(Long[] classIds, List<Map<String, Object>> transcriptsMapList, Long schoolId) {
        List<String> classNames = transcriptsMapList.stream().map(map -> map.get("*班级").toString()).distinct().collect(Collectors.toList());
        List<String> schoolNames = transcriptsMapList.stream().map(map -> map.get("*学校").toString()).distinct().collect(Collectors.toList());
        // For example, three class ids and rows naming two classes of one school pass this step.
        // Rows naming two schools fail.
        if (classNames.size() > classIds.length || schoolNames.size() > Constants.ONE.intValue()) {
            return false;
        }
        //校验班级
        List<String> classDtos = classBaseService.list(Arrays.asList(classIds))
                .stream().map(classDto -> classDto.getName()).collect(Collectors.toList());
        // Compares names, not ids, so every class name in the sheet must equal the name of one
        // requested class.
        if (!classDtos.containsAll(classNames)) {
            return false;
        }
        //校验学校
        String schoolName = organizationBaseService.findByList(schoolId).getName();
        // A sheet with no rows names no school and is rejected.
        if (schoolNames.isEmpty() || !schoolNames.get(0).equals(schoolName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean addTopicPdf(TopicPackUpdateForm form) {
        topicPackBaseService.update(form);
        List<PackPageDetailDto> pageDetailDtos = form.getPageDetailDtos();
        getPackPageDetail(form.getId(), form.getCreaterId(), pageDetailDtos);
        packPageDetailBaseService.batchAdd(pageDetailDtos);
        return true;
    }

    /**
     * Fills display fields from ids: subject and term names, a thumbnail URL, book name, version
     * name and id, and labels for type, priority, grade and mathematics.
     */
    private void setTopicPackDetail(TopicPackDto dto) {
        SubjectDto subjectDto = subjectBaseService.get(dto.getSubjectId());
        if (subjectDto != null) {
            dto.setSubjectName(subjectDto.getName());
        }
        TermDto termDto = termBaseService.get(dto.getTermId());
        if (termDto != null) {
            dto.setTermName(termDto.getName());
        }
        if (!Util.isEmpty(dto.getPackPath())) {
            dto.setPackPath(resourceFileService.getThumbnail(dto.getPackPath()));
        }
        BookInfoDto bookInfoDto = navigationDubboService.getBookInfoByCode(dto.getBookCode());

        if (bookInfoDto != null) {
            String bookName = substringBookName(bookInfoDto.getName());
            // A book code of at most 8 characters is treated as a version, and a longer one as a
            // book.
            if (bookInfoDto.getCode().length() <= 8) {
                dto.setBookVersion(bookName);
            } else {
                dto.setBookName(bookName);
            }
            /**
             * 根据code截取获取版本code获取版本name
             */
            String code = bookInfoDto.getCode();
            if (!Util.isEmpty(code)) {
                // The parent code of a book code is this code minus its last two characters. For
                // example, "1234567890" gives "12345678". A version code has no parent looked up.
                BookInfoDto bookInfoByCode = code.length() > 8 ? navigationDubboService.getBookInfoByCode(code.substring(0, code.length() - 2)) : null;
                // This replaces the version set just above whenever the code is non-empty. For a
                // version-level code, the version id is the node's own id.
                String bookVersion = bookInfoByCode == null ? bookName : bookInfoByCode.getName();
                dto.setBookVersion(substringBookName(bookVersion));
                dto.setBookVersionId(bookInfoByCode == null ? bookInfoDto.getId() : bookInfoByCode.getId());
            } else {
                dto.setBookVersion(bookName);
            }
        }
        dto.setTypeName(TopicPackType.getValue(dto.getPackType()));
        dto.setPriorityType(PriorityType.getValue(dto.getPriority()));
        // Grade and mathematics are looked up only when they are set. Otherwise the names stay
        // null.
        dto.setGradeName(dto.getGrade() == null ? null : TopicPackGrade.getValue(dto.getGrade()));
        dto.setMathematicsName(dto.getMathematics() == null ? null : TopicPackSubject.getValue(dto.getMathematics()));
    }

    /**
     * Strips every term name and then every subject name from a book name. For example, with term
     * "A" and subject "B", "XAB" becomes "X". Each call lists all terms and subjects again.
     */
    private String substringBookName(String bookName) {
        if (Util.isEmpty(bookName)) {
            return bookName;
        }
        List<String> termNames = termBaseService.list(new HashMap<>(), new Page()).stream().map(TermDto::getName).collect(Collectors.toList());
        if (!Util.isEmpty(termNames)) {
            for (String p : termNames) {
                if (bookName.contains(p)) {
                    // replaceAll treats the name as a regular expression, not as literal text.
                    bookName = bookName.replaceAll(p, "");
                }
            }
        }
        List<String> subjectNames = subjectBaseService.findAll().stream().map(SubjectDto::getName).collect(Collectors.toList());
        if (!Util.isEmpty(subjectNames)) {
            for (String p : subjectNames) {
                if (bookName.contains(p)) {
                    bookName = bookName.replaceAll(p, "");
                }
            }
        }
        return bookName;
    }

    /**
     * Turns names from an imported row back into ids and codes. For term and subject, the first
     * match of a name is used.
     */
    private void getTopicPackDto(TopicPackDto dto) {
        List<TermDto> termDtos = termBaseService.getByName(new TermGetByNameParam(dto.getTermName()));
        if (!Util.isEmpty(termDtos)) {
            dto.setTermId(termDtos.get(0).getId());
        }
        List<SubjectDto> subjectDtos = subjectBaseService.getByName(new SubjectGetByNameParam(dto.getSubjectName()));
        if (!Util.isEmpty(subjectDtos)) {
            dto.setSubjectId(subjectDtos.get(0).getId());
        }
        dto.setPackType(TopicPackType.getKey(dto.getTypeName()));
        dto.setPriority(PriorityType.getKey(dto.getPriorityType()));
        dto.setGradeName(dto.getGrade() == null ? null : TopicPackGrade.getValue(dto.getGrade()));
        dto.setMathematicsName(dto.getMathematics() == null ? null : TopicPackSubject.getValue(dto.getMathematics()));

        // A paper type is looked up by name within the resolved term, so it needs both values.
        if (!Util.isEmpty(dto.getPaperTypeName()) && !Util.isEmpty(dto.getTermId())) {
            PackPaperTypeDto packPaperTypeDto = packPaperTypeBaseService.getByNameAndTerm(dto.getPaperTypeName(), dto.getTermId());
            if (packPaperTypeDto != null) {
                dto.setPaperType(packPaperTypeDto.getId());
            }
        }
        if (dto.getSubjectId() != null && dto.getTermId() != null) {
            // toMap throws IllegalStateException if two editions share a name. The same applies to
            // the books below.
            Map<String, NodeBaseDto> editionMap = navigationDubboService.queryEdition(dto.getTermId(), dto.getSubjectId())
                    .stream().collect(Collectors.toMap(NodeBaseDto::getName, p -> p));
            // The edition is matched by the bookVersion text. With no match, bookCode stays unset
            // and the book name is not checked.
            NodeBaseDto nodeBaseDto = editionMap.get(dto.getBookVersion());
            if (nodeBaseDto == null) { // 如果没有该版本则不校验教材
                return;
            }
            // The edition's code is the default. It is replaced by the book's code when the book
            // name matches a book under that edition.
            dto.setBookCode(nodeBaseDto.getTfcode());
            if (!Util.isEmpty(dto.getBookName())) {
                Map<String, NodeBaseDto> bookMap = navigationDubboService.queryBook(nodeBaseDto.getId())
                        .stream().collect(Collectors.toMap(NodeBaseDto::getName, p -> p));
                if (bookMap.get(dto.getBookName()) != null) {
                    dto.setBookCode(bookMap.get(dto.getBookName()).getTfcode());
                }
            }
        }
    }

    /**
     * For each header, value() names a form property, and the matching setter must take one
     * String. Empty cells are skipped, so their setters are never called. Names are then resolved
     * to ids.
     */
    private void topicExcelToObject(Map<String, Object> map, TopicPackAddForm form) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        PackExcelHeader[] headers = PackExcelHeader.values();
        Class<TopicPackAddForm> topicPackAddFormClass = TopicPackAddForm.class;
        for (int i = 0; i < headers.length; i++) {
            String param = headers[i].value();
            String methodName = "set" + param.substring(0, 1).toUpperCase() + param.substring(1);


            Method method = topicPackAddFormClass.getMethod(methodName, String.class);
            if (!Util.isEmpty(map.get(headers[i].key()))) {
                method.invoke(form, String.valueOf(map.get(headers[i].key())));
            }
        }
        getTopicPackDto(form);
    }

    /**
     * Gives each new page the pack id and creator, and numbers the pages after the highest number
     * already stored for the pack. For example, with a stored maximum of 3, two new pages get 4
     * and 5.
     */
    private void getPackPageDetail(@NotValid Long topicId, @NotValid Long createrId, List<PackPageDetailDto> pageDetailDtos) {
        int i = 0;
        List<PackPageDetailDto> packPageDetailDtos = packPageDetailBaseService.listPageDetailByPackId(topicId);
        if (!Util.isEmpty(packPageDetailDtos)) {
            Optional<PackPageDetailDto> max = packPageDetailDtos.stream().max(Comparator.comparingInt(PackPageDetailDto::getPageNum));
            // max is present here because the stored list was checked to be non-empty.
            i = max.get().getPageNum();
        }


        for (int j = 0; j < pageDetailDtos.size(); j++) {
            PackPageDetailDto packPageDetailDto = pageDetailDtos.get(j);
            packPageDetailDto.setTopicPackId(topicId);
            packPageDetailDto.setPageNum(i + 1);
            i++;
            packPageDetailDto.setCreaterId(createrId);
        }
    }

    @Override
    public List<ExamAnalyzeDto> queryList(Page page, TopicPackSelectForm form) {
        // Lists only packs whose report status is BUILD_OK.
        List<ExamAnalyzeDto> dtoList = topicPackBaseService.selectList(page, form, ReportStatusEnum.BUILD_OK.intKey());
        for (ExamAnalyzeDto dto : dtoList) {
            setExamAnalyzeDetail(dto);
        }
        return dtoList;
    }

    private void setExamAnalyzeDetail(ExamAnalyzeDto dto) {
        SubjectDto subjectDto = subjectBaseService.get(dto.getSubjectId());
        if (subjectDto != null) {
            dto.setSubjectName(subjectDto.getName());
        }
        PackPaperTypeDto packPaperTypeDto = packPaperTypeBaseService.get(dto.getPaperType());
        if (packPaperTypeDto != null) {
            dto.setPaperTypeName(packPaperTypeDto.getPaperType());
        }
        // "[]" is excluded because splitting the empty remainder would count one class. For
        // example, "[12, 34]" gives ids "12" and "34" and a class number of 2.
        if (dto.getClassIds() != null && !"[]".equals(dto.getClassIds())) {
            String[] classId = dto.getClassIds().replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < classId.length; i++)
                classId[i] = classId[i].trim();
            dto.setClassId(classId);
            dto.setClassNumber(dto.getClassIds().replace("[", "").replace("]", "").split(",").length);
        }
        if (dto.getGrade() != null) {
            dto.setGradeName(TopicPackGrade.getValue(dto.getGrade()));
        }
        if (dto.getMathematics() != null) {
            dto.setMathematicsName(TopicPackSubject.getValue(dto.getMathematics()));
        }
    }

    @Override
    public Object down(TopicPackDownDto topicPackDownDto) {
        log.info("下载查错开始");
        /**
         * 获取细目表用于分析
         */
        long topicPackId = topicPackDownDto.getTopicPackId();
        // Goes through the injected bean rather than calling this method directly.
        TopicPackAddForm topicPackAddForm = topicPackBizService.topicPackDetail(topicPackId);
        //获取做细目表的作业
        List<QuestionCommonDetailExtendDto> workDetail = packWorkQuestionBizService.getWorkDetail(topicPackAddForm.getSourceId());

        //组装分析所需信息
        for (QuestionCommonDetailExtendDto questionCommonDetailExtendDto : workDetail) {
            PackQuestionRelationListParam query = new PackQuestionRelationListParam();
            // Asks, for each master question, for its related questions grouped into match
            // results.
            query.setDetailMark(true);
            query.setMasterQuestionId(questionCommonDetailExtendDto.getId());
            List<MatchResultDto> matchResultDtos = packQuestionRelationBizService.groupListQuestionRelate(query);
            questionCommonDetailExtendDto.setMatchResultDtos(matchResultDtos);
        }
        topicPackDownDto.setWorkDetail(workDetail);

        /**
         * 走文件接口
         */
        String content = JsonUtil.toJson(topicPackDownDto);
        log.info("下载查错content:"+content);
        String mode = "jztk";
        Zhldowncenter zhldowncenter = new Zhldowncenter(config.getCustomerId(), config.getCustomerKey(), config.getFileServerUrl());
        String documentUrl = zhldowncenter.GetWorkDocumentURL(mode, "", "");
        // An empty reply throws. A non-empty reply is parsed as ResultJSON.
        String res = HttpUtil.PostStringToServer(documentUrl, content);

        if (!Util.isEmpty(res)) {
            ResultJSON json = JsonUtil.fromJson(res, ResultJSON.class);
            return json.getData();
        } else {
            throw ExceptionUtil.bEx("生成作业测试文档失败", res);
        }

    }

    @Override
    public Integer updateTopicPack(TopicPackUpdateDubboForm form) {
        // Stores the source id together with the cutting state sent by the caller.
        return topicPackBaseService.updateSourceId(form.getId(), form.getSourceId(),form.getCuttingState());
    }

    @Override
    public TopicPackInfoDto getWorkIdByPackId(Long packId) {

        return topicPackBaseService.findById(packId);

    }

    @Override
    public List<PackPagePicDetailDto> queryByPackId(Long topicPackId) {
        return packPageDetailBaseService.queryByPackId(topicPackId);
    }

    @Override
    public int updateTopicPackCuttingOrderStatus(Long packId) {
        // Sets the pack's cutting state to ORDER and returns the base service's count.
        return topicPackBaseService.changeCuttingStatus(packId, CuttingStateEnum.ORDER.intKey());
    }

    @Override
    public int updatePageScalingRatio(UpdatePageDetailForm form) {
        // Updates one page's scaling ratio by page detail id.
        return packPageDetailBaseService.updatePageScalingRatio(form.getId(), form.getScalingRatio());
    }


    @Override
    public List<TopicPackInfoDto> selectDtoByParam(DataBoardBaseParam schoolTopicParam) {
        // Passes the board parameters straight to the base service.
        return topicPackBaseService.selectDtoByParam(schoolTopicParam);
    }

	/**
	 * The transactional annotation makes insertTopicPack, and no other method of this class, run
	 * within one transaction.
	 */
	@Transactional
	public boolean insertTopicPack(TopicPackEntity entity) {
		TopicPackDto topicPackDto = topicPackBaseService.add(entity);
		if(topicPackDto != null && !Util.isEmpty(topicPackDto.getPackPath())) {
			
		}
		return false;
	}

}
