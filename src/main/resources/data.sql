-- Seed rows of the dictionaries this service reads but never writes: the paper types
-- (topic-bank/pack/paper-type, TopicPackEntity.paperType) and the inspection abilities
-- (topic-bank/inspection-ability/all, PackQuestionEntity.inspectionAbility). Runs after schema.sql
-- at every start. MERGE ... KEY (id) keeps it repeatable on a database that already has the rows.

-- 试卷类型 of term 1 (2026-2027学年第一学期)
MERGE INTO pt_paper_type (id, paper_type, term_id, creater_id, delete_mark) KEY (id) VALUES (1, '单元测试', 1, 0, FALSE);
MERGE INTO pt_paper_type (id, paper_type, term_id, creater_id, delete_mark) KEY (id) VALUES (2, '月考', 1, 0, FALSE);
MERGE INTO pt_paper_type (id, paper_type, term_id, creater_id, delete_mark) KEY (id) VALUES (3, '期中考试', 1, 0, FALSE);
MERGE INTO pt_paper_type (id, paper_type, term_id, creater_id, delete_mark) KEY (id) VALUES (4, '期末考试', 1, 0, FALSE);

-- 考查能力 (1识记、2理解、3运用、4分析、5评价、6创造)
MERGE INTO pt_inspection_ability (id, name, creater_id, delete_mark) KEY (id) VALUES (1, '识记', 0, FALSE);
MERGE INTO pt_inspection_ability (id, name, creater_id, delete_mark) KEY (id) VALUES (2, '理解', 0, FALSE);
MERGE INTO pt_inspection_ability (id, name, creater_id, delete_mark) KEY (id) VALUES (3, '运用', 0, FALSE);
MERGE INTO pt_inspection_ability (id, name, creater_id, delete_mark) KEY (id) VALUES (4, '分析', 0, FALSE);
MERGE INTO pt_inspection_ability (id, name, creater_id, delete_mark) KEY (id) VALUES (5, '评价', 0, FALSE);
MERGE INTO pt_inspection_ability (id, name, creater_id, delete_mark) KEY (id) VALUES (6, '创造', 0, FALSE);
