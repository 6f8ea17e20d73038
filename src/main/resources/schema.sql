-- Tables of the question service, one per entity in net.weltato.question.entity (table from @Table,
-- columns from the @Column fields in snake_case). Every table starts with BaseEntity's columns
-- (id, creater_id, create_time, update_time, delete_mark). Runs at every start (spring.sql.init)
-- on H2 in MySQL mode, so each statement is CREATE TABLE IF NOT EXISTS. Columns the code may leave
-- out of an insert have defaults, and nothing is NOT NULL apart from the key.

-- 试卷包 (TopicPackEntity)
CREATE TABLE IF NOT EXISTS pt_topic_pack (
    id                    BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id            BIGINT       DEFAULT 0,
    create_time           TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    update_time           TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    delete_mark           BOOLEAN      DEFAULT FALSE,
    pack_name             VARCHAR(255) DEFAULT '',
    pack_type             INT          DEFAULT 0,
    term_id               BIGINT       DEFAULT 0,
    subject_id            BIGINT       DEFAULT 0,
    publishing_house      VARCHAR(255) DEFAULT '',
    book_code             VARCHAR(255) DEFAULT '',
    match_state           BOOLEAN      DEFAULT FALSE,
    pack_path             VARCHAR(1024) DEFAULT '',
    "year"                VARCHAR(32)  DEFAULT '',
    use_area              VARCHAR(255) DEFAULT '',
    priority              INT          DEFAULT 0,
    entry_result          BOOLEAN      DEFAULT TRUE,
    paper_type            BIGINT       DEFAULT 0,
    source_id             BIGINT       DEFAULT 0,
    input_mode            INT          DEFAULT 0,
    file_name             VARCHAR(1024),
    grade                 INT,
    -- 分科 (1 文科, 2 理科) - NULL when the pack has none (updateMathematics)
    mathematics           INT,
    school_id             BIGINT       DEFAULT 0,
    cutting_state         INT          DEFAULT 0,
    semester              VARCHAR(64),
    -- not mapped by the entity: download count of the back-test paper (updateBackTestPaperDown)
    back_test_paper_down  INT          DEFAULT 0
);

-- 试卷包页面 (PackPageDetailEntity): one page image of a topic pack
CREATE TABLE IF NOT EXISTS pt_page_detail (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id     BIGINT       DEFAULT 0,
    create_time    TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    update_time    TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    delete_mark    BOOLEAN      DEFAULT FALSE,
    page_path      VARCHAR(1024),
    page_num       INT          DEFAULT 0,
    topic_pack_id  BIGINT       DEFAULT 0,
    template_id    VARCHAR(255) DEFAULT '',
    name           VARCHAR(255),
    scaling_ratio  VARCHAR(255)
);
CREATE INDEX IF NOT EXISTS idx_pt_page_detail_pack ON pt_page_detail (topic_pack_id);

-- 试卷包试题 (PackQuestionEntity): a question cut from a page (page_id 0 when not on a page)
CREATE TABLE IF NOT EXISTS pt_question (
    id                  BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id          BIGINT       DEFAULT 0,
    create_time         TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    update_time         TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    delete_mark         BOOLEAN      DEFAULT FALSE,
    question_id         BIGINT       DEFAULT 0,
    page_id             BIGINT       DEFAULT 0,
    app_id              BIGINT       DEFAULT 0,
    extend_json         VARCHAR(1000000),
    inspection_ability  INT,
    position            VARCHAR(4000)
);
CREATE INDEX IF NOT EXISTS idx_pt_question_page ON pt_question (page_id);
CREATE INDEX IF NOT EXISTS idx_pt_question_question ON pt_question (question_id);

-- 试题主从关联 (PackQuestionRelationEntity): master and slave are pt_question ids
CREATE TABLE IF NOT EXISTS pt_question_relation (
    id                     BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id             BIGINT    DEFAULT 0,
    create_time            TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time            TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_mark            BOOLEAN   DEFAULT FALSE,
    master_id              BIGINT    DEFAULT 0,
    slave_id               BIGINT    DEFAULT 0,
    relevance              INT       DEFAULT 0,
    master_question_id     BIGINT    DEFAULT 0,
    slave_question_id      BIGINT    DEFAULT 0,
    slave_thirdparty_type  INT       DEFAULT 0,
    use_range              INT       DEFAULT 0
);
CREATE INDEX IF NOT EXISTS idx_pt_question_relation_master ON pt_question_relation (master_id);
CREATE INDEX IF NOT EXISTS idx_pt_question_relation_mq ON pt_question_relation (master_question_id);

-- 试卷类型 (PackPaperTypeEntity), seeded in data.sql
CREATE TABLE IF NOT EXISTS pt_paper_type (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id   BIGINT       DEFAULT 0,
    create_time  TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    update_time  TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    delete_mark  BOOLEAN      DEFAULT FALSE,
    paper_type   VARCHAR(255),
    term_id      BIGINT       DEFAULT 0
);

-- 考查能力字典 (InspectionAbilityEntity), seeded in data.sql
CREATE TABLE IF NOT EXISTS pt_inspection_ability (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id   BIGINT       DEFAULT 0,
    create_time  TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    update_time  TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    delete_mark  BOOLEAN      DEFAULT FALSE,
    name         VARCHAR(255)
);

-- 成绩单 (TranscriptEntity, whose @Table name is " pt_transcript"): one exam of a topic pack
CREATE TABLE IF NOT EXISTS pt_transcript (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id     BIGINT        DEFAULT 0,
    create_time    TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    update_time    TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    delete_mark    BOOLEAN       DEFAULT FALSE,
    topic_pack_id  BIGINT        DEFAULT 0,
    work_id        BIGINT        DEFAULT 0,
    school_id      BIGINT        DEFAULT 0,
    -- JSON array of class ids, e.g. [201,202]
    class_ids      VARCHAR(4000),
    file_url       VARCHAR(1024),
    file_name      VARCHAR(1024),
    status         INT           DEFAULT 0,
    release_time   TIMESTAMP,
    zip_url        VARCHAR(1024)
);
CREATE INDEX IF NOT EXISTS idx_pt_transcript_pack ON pt_transcript (topic_pack_id);

-- 学情报告内容配置 (ReportContentConfigEntity)
CREATE TABLE IF NOT EXISTS pt_report_content_config (
    id                BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id        BIGINT    DEFAULT 0,
    create_time       TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time       TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_mark       BOOLEAN   DEFAULT FALSE,
    transcript_id     BIGINT    DEFAULT 0,
    report_type       INT       DEFAULT 0,
    generate_type     INT       DEFAULT 0,
    content_group_id  BIGINT    DEFAULT 0
);

-- 学情报告内容组 (ReportContentGroupEntity)
CREATE TABLE IF NOT EXISTS pt_report_content_group (
    id                           BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id                   BIGINT        DEFAULT 0,
    create_time                  TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    update_time                  TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    delete_mark                  BOOLEAN       DEFAULT FALSE,
    content_config_id            BIGINT        DEFAULT 0,
    rang_start                   INT           DEFAULT 0,
    rang_end                     INT           DEFAULT 0,
    class_ids                    VARCHAR(4000),
    sort                         INT           DEFAULT 0,
    variant_question_num         INT           DEFAULT 0,
    variant_question_difficulty  INT           DEFAULT 0,
    class_score_analysis         INT           DEFAULT 0,
    question_range               INT           DEFAULT 0,
    question_rang_type           INT           DEFAULT 0,
    question_resolution          INT           DEFAULT 0,
    scoring_rate_start           INT           DEFAULT 0,
    scoring_rate_end             INT           DEFAULT 0
);

-- 学情报告内容组字典 (ReportContentGroupDictEntity)
CREATE TABLE IF NOT EXISTS pt_report_content_group_dict (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id   BIGINT       DEFAULT 0,
    create_time  TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    update_time  TIMESTAMP    DEFAULT CURRENT_TIMESTAMP,
    delete_mark  BOOLEAN      DEFAULT FALSE
);

-- 作答报告样式配置 (ReportStyleConfigEntity)
CREATE TABLE IF NOT EXISTS pt_report_style_config (
    id                    BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id            BIGINT        DEFAULT 0,
    create_time           TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    update_time           TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    delete_mark           BOOLEAN       DEFAULT FALSE,
    transcript_id         BIGINT        DEFAULT 0,
    report_type           INT           DEFAULT 0,
    front_cover           VARCHAR(1024),
    water_mark            VARCHAR(1024),
    question_show_type    INT           DEFAULT 0,
    answer_region_type    INT           DEFAULT 0,
    display_type          INT           DEFAULT 0,
    answer_analysis_type  INT           DEFAULT 0,
    file_type             INT           DEFAULT 0
);

-- 学生作答报告 (StudentReportEntity)
CREATE TABLE IF NOT EXISTS pt_student_report (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id     BIGINT        DEFAULT 0,
    create_time    TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    update_time    TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    delete_mark    BOOLEAN       DEFAULT FALSE,
    term_id        BIGINT        DEFAULT 0,
    subject_id     BIGINT        DEFAULT 0,
    pack_id        BIGINT        DEFAULT 0,
    transcript_id  BIGINT        DEFAULT 0,
    class_id       BIGINT        DEFAULT 0,
    student_id     BIGINT        DEFAULT 0,
    file_path      VARCHAR(1024),
    file_name      VARCHAR(1024),
    doc_path       VARCHAR(1024),
    doc_name       VARCHAR(1024),
    status         INT           DEFAULT 0
);
CREATE INDEX IF NOT EXISTS idx_pt_student_report_transcript ON pt_student_report (transcript_id);

-- 班级报告压缩包 (ClassZipReportEntity): one zip of student reports per class and transcript
CREATE TABLE IF NOT EXISTS pt_class_zip_report (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    creater_id     BIGINT        DEFAULT 0,
    create_time    TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    update_time    TIMESTAMP     DEFAULT CURRENT_TIMESTAMP,
    delete_mark    BOOLEAN       DEFAULT FALSE,
    term_id        BIGINT        DEFAULT 0,
    subject_id     BIGINT        DEFAULT 0,
    pack_id        BIGINT        DEFAULT 0,
    transcript_id  BIGINT        DEFAULT 0,
    class_id       BIGINT        DEFAULT 0,
    file_path      VARCHAR(1024),
    file_name      VARCHAR(1024)
);
