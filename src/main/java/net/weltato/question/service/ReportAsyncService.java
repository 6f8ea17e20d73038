/*
 * Finishes report generation for a transcript in the background. Once every student report of a
 * class is built, it packs that class's PDF and Word files into a zip through the remote file
 * service, records the zip against the class and fills in missing per-student file names.
 * checkUpdateTranscriptStatus drives the flow, calling getZipFilePath, addClassZipReport and
 * createStudentReportName for each fully built class, and finally marks the transcript built once
 * all its reports are built. The same name builders produce both the zip entry names and the
 * stored names, so the two agree. User, class and organization data come from the cache services.
 */
package net.weltato.question.service;

import com.weltato.fileserver.service.FilePathService;
import com.weltato.fileserver.util.ZipTaskContent;
import com.we.base.classes.dto.ClassDto;
import com.we.base.organization.dto.OrganizationDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;
import com.we.service.ClassCacheUtilService;
import com.we.service.OrganizationCacheUtilService;
import com.we.service.UserCacheService;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.weltato.question.dto.ClassZipReportDto;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.enums.ReportStatusEnum;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.ClassZipReportAddParam;
import net.weltato.question.param.ClassZipReportSearchParam;
import net.weltato.question.param.ClassZipReportUpdateParam;
import net.weltato.question.param.StudentReportUpdateParam;
import net.weltato.question.param.TranscriptUpdateParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class ReportAsyncService {

    private static final Logger log = LoggerFactory.getLogger(ReportAsyncService.class);

    @Autowired
    IStudentReportBaseService studentReportBaseService;//学生报告

    @Autowired
    ITopicPackBaseService topicPackBaseService;//卷答题包

    @Autowired
    ITranscriptBaseService transcriptBaseService;//成绩单

    @Autowired
    ClassCacheUtilService classCacheUtilService;//班级缓存

    @Autowired
    OrganizationCacheUtilService organizationCacheUtilService;//机构缓存

    @Autowired
    IClassZipReportBaseService classZipReportBaseService;//班级 打包信息

    @Autowired
    UserCacheService userCacheService;


    @Autowired
    FilePathService filePathService;//远程调用zip文件

    @Async
    public void checkUpdateTranscriptStatus(long transcriptId) {

        log.info("开始执行回调接口transcriptId："+transcriptId);

        // 获取已经存在的报告
        ClassReportParam classReportParam = new ClassReportParam();
        classReportParam.setTranscriptId(transcriptId);
        List<StudentReportDto> existBuildingList = studentReportBaseService.listByStudentReportSearchParam(classReportParam);

        if (!Util.isEmpty(existBuildingList)) {

            // The pack is taken from the first report, so all reports of one transcript are
            // expected to share a pack id.
            TopicPackDto topicPackDto = topicPackBaseService.get(existBuildingList.get(0).getPackId());

            // 更新班级报告
            existBuildingList.stream().collect(Collectors.groupingBy(StudentReportDto::getClassId))
                    .entrySet()
                    .stream()
                    .forEach(classListEntry -> {

                        ClassDto classDto = classCacheUtilService.getClassDto(classListEntry.getKey());

                        // A class is packed only when it has at least one report and every one of
                        // them is BUILD_OK.
                        long classCallSize = classListEntry.getValue().stream().filter(p -> p.getStatus() == ReportStatusEnum.BUILD_OK.intKey()).count();
                        if (classCallSize > 0 && classCallSize == classListEntry.getValue().size()) {

                            OrganizationDto organizationDto = organizationCacheUtilService.getOrganizationDto(classDto.getOrganizationId());

                            String zipPath = getZipFilePath(topicPackDto, classDto,organizationDto);

                            // The zip is built before the names are stored. Its entry names fall
                            // back to the same generated names, so the zip and the stored names
                            // match. A failed zip only logs an error, and the names below are
                            // still updated.
                            log.info("生成zip文件名");
                            //创建班级报告信息
                            addClassZipReport(topicPackDto, classListEntry, classDto,zipPath,organizationDto);

                            log.info("开始填充学生报告名称");
                            //统一更新学生报告对应的docName,pdfName
                            log.info("获取待填充的学生报告" + JsonUtil.toJson(classListEntry.getValue()));
                            // Only reports missing a pdf name or a doc name are selected. The
                            // update may rewrite an existing name of the other kind with the
                            // regenerated one.
                            List<StudentReportUpdateParam> list = classListEntry.getValue().stream().filter(p -> Util.isEmpty(p.getFileName()) || Util.isEmpty(p.getDocName())).map(p -> {

                                return createStudentReportName(organizationDto, classDto, topicPackDto, p);

                            }).collect(Collectors.toList());
                            if(!Util.isEmpty(list)){
                                log.info("统一更新学生报告内容"+JsonUtil.toJson(list));
                                studentReportBaseService.updateBatch(list);
                            }

                        }

                    });

        }

        //更新成绩单状态
        if (!Util.isEmpty(existBuildingList)) {
            // The transcript status is written only when every report is BUILD_OK. If any report
            // is still building or has failed, the transcript is left as it is.
            Map<Integer, Long> statusMap = existBuildingList.stream().collect(Collectors.groupingBy(StudentReportDto::getStatus,
                    Collectors.counting()));
            long callSize = existBuildingList.stream().filter(p -> p.getStatus() == ReportStatusEnum.BUILD_OK.intKey()).count();
            if (callSize > 0 && callSize == existBuildingList.size()) {
                int status = !Util.isEmpty(statusMap.get(ReportStatusEnum.BUILD_OK.intKey())) && existBuildingList.size() == statusMap.get(ReportStatusEnum.BUILD_OK.intKey()) ? ReportStatusEnum.BUILD_OK.intKey() : ReportStatusEnum.BUILD_FAIL.intKey();

                TranscriptUpdateParam objectUpdate = new TranscriptUpdateParam();
                objectUpdate.setId(transcriptId);
                objectUpdate.setStatus(status);

                transcriptBaseService.updateOne(objectUpdate);
            }
        }
    }

    /**
     * Both names are generated, but each is set only when its matching path exists, so a report
     * without a doc file leaves docName unset in the update.
     */
    private StudentReportUpdateParam createStudentReportName(OrganizationDto organizationDto, ClassDto classDto, TopicPackDto topicPackDto, StudentReportDto p) {
        String studentPdfName = createStudentPdfFileName(organizationDto, classDto, topicPackDto, p.getStudentId());
        StudentReportUpdateParam updateParam = new StudentReportUpdateParam();
        updateParam.setId(p.getId());
        if(!Util.isEmpty(p.getFilePath()))
            updateParam.setFileName(studentPdfName);

        log.info("填充pdfName"+studentPdfName);


        String studentDocName = createStudentDocFileName(organizationDto, classDto, topicPackDto, p.getStudentId());
        if(!Util.isEmpty(p.getDocPath()))
            updateParam.setDocName(studentDocName);

        log.info("填充docName"+studentDocName);

        return updateParam;
    }


    /**
     * 创建学生pdf文件名称
     *
     * @param organizationDto
     * @param classDto
     * @param packDto
     * @param studentId
     * @return
     */
    private String createStudentPdfFileName(OrganizationDto organizationDto, ClassDto classDto, TopicPackDto packDto, long studentId) {
        // The layout is "<full name>-<organization><class><pack>.pdf" with no separators after the
        // dash; for example, student X, organization O, class C and pack P give "X-OCP.pdf". An
        // unknown user gives a name that starts with "-".
        return new StringBuffer()
                .append(getUserFullName(studentId))
                .append("-")
                .append(organizationDto.getName())
                .append(classDto.getName())
                .append(packDto.getPackName()).append(".pdf").toString();
    }


    /**
     * 创建学生doc文件名称
     *
     * @param organizationDto
     * @param classDto
     * @param topicPackDto
     * @param studentId
     * @return
     */
    private String createStudentDocFileName(OrganizationDto organizationDto, ClassDto classDto, TopicPackDto topicPackDto, long studentId) {
        // Same layout as the pdf name, with a .docx extension.
        return new StringBuffer()
                .append(getUserFullName(studentId))
                .append("-")
                .append(organizationDto.getName())
                .append(classDto.getName())
                .append(topicPackDto.getPackName()).append(".docx").toString();
    }


    private String getUserFullName(long userId) {
        UserDetailDto userDetailDto = userCacheService.getUserDetailDto(userId);
        // Returns an empty string when the cache has no details for the user.
        return !Util.isEmpty(userDetailDto)&&!Util.isEmpty(userDetailDto)?userDetailDto.getFullName():"";
    }


    public void addClassZipReport(TopicPackDto topicPackDto, Map.Entry<Long, List<StudentReportDto>> classListEntry, ClassDto classDto, String zipPath,OrganizationDto organizationDto) {
        log.info("开始打包生成zip");
        //填充classZipReport
        List<String> pdfs = classListEntry.getValue().stream().map(p -> p.getFilePath()).collect(Collectors.toList());
        List<String> docs = classListEntry.getValue().stream().map(p -> p.getDocPath()).collect(Collectors.toList());

        pdfs.addAll(docs);
        pdfs.removeAll(Collections.singleton(null));

        // Every entry sits under a folder named by getClassReportName, so the zip unpacks into one
        // directory per class.
        List<String> names = classListEntry.getValue().stream().map(p -> getNameFromInsidePath(p, classDto,topicPackDto,organizationDto)).collect(Collectors.toList());

        List<String> docNames = classListEntry.getValue().stream().map(p -> {

            return getDocNameFromInsidePath(p, classDto,topicPackDto,organizationDto);
        }).collect(Collectors.toList());

        names.addAll(docNames);
        names.removeAll(Collections.singleton(null));

        String[] pdfPaths = new String[pdfs.size()];
        String[] pdfNames = new String[names.size()];

        pdfs.toArray(pdfPaths);
        names.toArray(pdfNames);
        ZipTaskContent content = new ZipTaskContent();
        content.setSourceFile(pdfPaths);
        content.setEntryName(pdfNames);
        content.setZipFileName(zipPath);

        //远程调用zip
        String result = filePathService.sendZipTaskNew(content,true);
        // Only an "OK" reply, in any letter case, touches the records. Any other reply is logged
        // and the stored zip record is left unchanged.
        if("OK".equalsIgnoreCase(result)){
            //保存zip路径到classZipReport
            String zipFileName = getClassReportName(classDto).concat(".zip");
            // Existing records are looked up with search fields copied from the first report of
            // the class.
            List<ClassZipReportDto> list = classZipReportBaseService.queryList(BeanTransferUtil.toObject(classListEntry.getValue().get(0), ClassZipReportSearchParam.class));
            if(Util.isEmpty(list)){
                ClassZipReportAddParam classZipReportAddParam = BeanTransferUtil.toObject(classListEntry.getValue().get(0), ClassZipReportAddParam.class);
                classZipReportAddParam.setFilePath(zipPath);
                classZipReportAddParam.setFileName(zipFileName);
                classZipReportBaseService.addOne(classZipReportAddParam);
            }else{
                // When records exist, the one with the smallest id is updated with the new path
                // and name, and the others are deleted so that one record remains.
                Optional<ClassZipReportDto> target = list.stream().sorted(Comparator.comparingLong(p -> p.getId())).findFirst();
                if(target.isPresent()){
                    ClassZipReportUpdateParam updateParam = new ClassZipReportUpdateParam();
                    updateParam.setId(target.get().getId());
                    updateParam.setFilePath(zipPath);
                    updateParam.setFileName(zipFileName);
                    classZipReportBaseService.updateOne(updateParam);

                    if(list.size()>0){
                        List<Long> ids = list.stream().map(p -> p.getId()).filter(p -> p != target.get().getId()).collect(Collectors.toList());
                        if(!Util.isEmpty(ids)){
                            classZipReportBaseService.delete(ids);
                        }
                    }
                }


            }
        }else{
            log.error("生成班级报告zip文件失败,{}",result);
        }



    }


    /**
     * Builds a storage key
     * "base/exam/analysisreport/classzip/<classId>/<year>/<month>/<uuid>.zip". Calendar.MONTH
     * counts from 0, hence the +1, and the month is not zero-padded; for example, class 42 in
     * March gives ".../42/<year>/3/<32 hex chars>.zip". Each call yields a new random name, so a
     * rebuilt class gets a new zip path.
     */
    public String getZipFilePath(TopicPackDto topicPackDto, ClassDto classDto, OrganizationDto organizationDto) {
        Date createTime = DateUtil.nowDate();
        Calendar now = Calendar.getInstance();
        now.setTime(createTime);
        return new StringBuffer()
                .append("base/exam/analysisreport/classzip/")
                .append(classDto.getId()).append("/")
                .append(now.get(Calendar.YEAR)).append("/")
                .append(now.get(Calendar.MONTH) + 1).append("/")
                .append(UUID.randomUUID().toString().replaceAll("-", ""))
                .append(".zip").toString();
    }


    private String getNameFromInsidePath(StudentReportDto reportDto, ClassDto classDto,TopicPackDto topicPackDto,OrganizationDto organizationDto) {
        // Returns null when the report has no pdf path, which addClassZipReport relies on to keep
        // names aligned with paths. A stored fileName takes precedence over the generated one.
        if (reportDto.getFilePath() == null)
            return null;

        return new StringBuffer().append(getClassReportName(classDto)).append("/")
                .append(!Util.isEmpty(reportDto.getFileName())?reportDto.getFileName():createStudentPdfFileName(organizationDto,classDto,topicPackDto,reportDto.getStudentId()))
                .toString();
    }

    private String getDocNameFromInsidePath(StudentReportDto reportDto, ClassDto classDto, TopicPackDto topicPackDto, OrganizationDto organizationDto) {
        // Returns null when there is no doc path. A stored docName takes precedence over the
        // generated .docx name.
        if(reportDto.getDocPath()==null)
            return null;
        return new StringBuffer().append(getClassReportName(classDto)).append("/")
                .append(!Util.isEmpty(reportDto.getDocName())?reportDto.getDocName():createStudentDocFileName(organizationDto,classDto,topicPackDto,reportDto.getStudentId()))
                .toString();
    }

    /**
     * The class name followed by "学生报告". It serves as the folder inside the zip and, with ".zip"
     * added, as the stored zip file name.
     */
    private String getClassReportName(ClassDto classDto) {
        return new StringBuffer().append(classDto.getName()).append("学生报告").toString();
    }

}
