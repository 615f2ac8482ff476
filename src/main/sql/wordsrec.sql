-- The word database that WordDatabase copies from R.raw.wordsrec at first start.
-- Version 20 is WordsDatabaseHelper's version, so a fresh copy is opened without onUpgrade.
PRAGMA user_version = 20;

-- Conventions used by the rows below:
--   level (words.level_min, word_book.level, the ",level" parts of sameshape):
--     1 初中/基础  2 高中  3 四级  4 六级  5 考研/专四  6 出国/专业  7 GRE/专八
--   book_id = BookLevelTable.levels[book index] (ViewUtils.mapLegacyId):
--     index 6 高中 -> 1, index 0 四级 -> 2, index 1 六级 -> 4, index 2 考研 -> 8
--     (the category flags that findWordByLemma adds up), every other index i -> 1000 + i.
--   The book index is also the product id of a paid book (VocabularyDao.getProductPrice).
-- The indexes named in WordDataManager.createIndexes are made by the app after the copy;
-- they are left out here, since creating them a second time would fail the import.

-- Android's locale table for a database shipped with the app.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('zh_CN');

-- ==================== words ====================

CREATE TABLE words (
	index_word_id INTEGER PRIMARY KEY,	-- first column: findWordByLemma reads column 0
	lemma TEXT NOT NULL,
	lemma_mark TEXT NOT NULL,		-- the lemma cut into syllables by "/"
	senses_senior TEXT NOT NULL,		-- full senses, lines joined by "#n"
	senses_sch TEXT,			-- the school sense
	phonetic TEXT,
	lemma_type INTEGER,			-- 1 单词, 2 词组
	level_min INTEGER,
	aff_content TEXT,			-- memory hint, shown as "[记]..."
	haveaudio_us INTEGER			-- 1 basic voice pack, 2 advanced pack, 50 phrase voice
);

INSERT INTO words VALUES (101, 'a', 'a', 'art. 一（个）；每一（个）', '一（个）', '/ə/', 1, 1, NULL, 1);
INSERT INTO words VALUES (102, 'agree', 'a/gree', 'v. 同意；赞成；（与…）一致', '同意', '/əˈɡriː/', 1, 1, NULL, 1);
INSERT INTO words VALUES (103, 'book', 'book', 'n. 书；本子#nv. 预订；预约', '书；预订', '/bʊk/', 1, 1, NULL, 1);
INSERT INTO words VALUES (104, 'check', 'check', 'v. 检查；核对#nn. 检查；支票；（餐馆的）账单', '检查', '/tʃek/', 1, 1, NULL, 1);
INSERT INTO words VALUES (105, 'for', 'for', 'prep. 为了；给；对于；因为', '为了；给', '/fɔː(r)/', 1, 1, NULL, 1);
INSERT INTO words VALUES (106, 'give', 'give', 'v. 给；交给；赠送；举办', '给', '/ɡɪv/', 1, 1, NULL, 1);
INSERT INTO words VALUES (107, 'in', 'in', 'prep. 在…里；在…期间；用（某种语言）#nadv. 在家；进来', '在…里', '/ɪn/', 1, 1, NULL, 1);
INSERT INTO words VALUES (108, 'look', 'look', 'v. 看；看起来；显得#nn. 看；神色', '看', '/lʊk/', 1, 1, NULL, 1);
INSERT INTO words VALUES (109, 'make', 'make', 'v. 做；制造；使得#nn. 品牌；型号', '做；制造', '/meɪk/', 1, 1, NULL, 1);
INSERT INTO words VALUES (110, 'menu', 'men/u', 'n. 菜单；（电脑的）选单', '菜单', '/ˈmenjuː/', 1, 1, NULL, 1);
INSERT INTO words VALUES (111, 'off', 'off', 'adv. 离开；（电器等）关着；休息#nprep. 从…离开', '离开', '/ɒf/', 1, 1, NULL, 1);
INSERT INTO words VALUES (112, 'on', 'on', 'prep. 在…上；关于；在（某日）#nadv. 继续；（电器等）开着', '在…上', '/ɒn/', 1, 1, NULL, 1);
INSERT INTO words VALUES (113, 'pay', 'pay', 'v. 付款；支付；付出#nn. 工资；报酬', '付款', '/peɪ/', 1, 1, NULL, 1);
INSERT INTO words VALUES (114, 'pick', 'pick', 'v. 挑选；采；摘；捡', '挑选', '/pɪk/', 1, 1, NULL, 1);
INSERT INTO words VALUES (115, 'quiet', 'qui/et', 'adj. 安静的；平静的；寡言的', '安静的', '/ˈkwaɪət/', 1, 1, NULL, 1);
INSERT INTO words VALUES (116, 'quite', 'quite', 'adv. 相当；十分；完全', '相当', '/kwaɪt/', 1, 1, NULL, 1);
INSERT INTO words VALUES (117, 'seat', 'seat', 'n. 座位；席位#nv. 使就座；容纳', '座位', '/siːt/', 1, 1, NULL, 1);
INSERT INTO words VALUES (118, 'take', 'take', 'v. 拿；带走；乘坐；花费（时间）；接受', '拿；带走', '/teɪk/', 1, 1, NULL, 1);
INSERT INTO words VALUES (119, 'ticket', 'tick/et', 'n. 票；入场券；罚单', '票', '/ˈtɪkɪt/', 1, 1, NULL, 1);
INSERT INTO words VALUES (120, 'time', 'time', 'n. 时间；次；时代#nv. 计时', '时间', '/taɪm/', 1, 1, NULL, 1);
INSERT INTO words VALUES (121, 'to', 'to', 'prep. 向；到；对于；（表示目的）为了', '向；到', '/tuː/', 1, 1, NULL, 1);
INSERT INTO words VALUES (122, 'up', 'up', 'adv. 向上；起来；完全地#nprep. 沿着…向上', '向上', '/ʌp/', 1, 1, NULL, 1);

INSERT INTO words VALUES (131, 'advance', 'ad/vance', 'n. 前进；进步；预付款#nv. 推进；提前；进步#nadj. 预先的', '前进；进步', '/ədˈvɑːns/', 1, 2, NULL, 1);
INSERT INTO words VALUES (132, 'airport', 'air/port', 'n. 机场；航空港', '机场', '/ˈeəpɔːt/', 1, 2, 'air（空气）+port（港口）→空中的港口→机场', 1);
INSERT INTO words VALUES (133, 'attention', 'at/ten/tion', 'n. 注意；注意力；关心', '注意', '/əˈtenʃn/', 1, 2, NULL, 1);
INSERT INTO words VALUES (134, 'decision', 'de/ci/sion', 'n. 决定；决心；果断', '决定', '/dɪˈsɪʒn/', 1, 2, NULL, 1);
INSERT INTO words VALUES (135, 'dictionary', 'dic/tion/ar/y', 'n. 词典；字典', '词典', '/ˈdɪkʃənri/', 1, 2, 'dict（说）+ion+ary（表物）→收录说法的书→词典', 1);
INSERT INTO words VALUES (136, 'disagree', 'dis/a/gree', 'v. 不同意；意见不一；不一致', '不同意', '/ˌdɪsəˈɡriː/', 1, 2, 'dis（不）+agree（同意）→不同意', 1);
INSERT INTO words VALUES (137, 'flight', 'flight', 'n. 航班；飞行；（一段）楼梯', '航班', '/flaɪt/', 1, 2, NULL, 1);
INSERT INTO words VALUES (138, 'forward', 'for/ward', 'adv. 向前；今后#nadj. 向前的；前部的#nv. 转寄', '向前', '/ˈfɔːwəd/', 1, 2, NULL, 1);
INSERT INTO words VALUES (139, 'luggage', 'lug/gage', 'n. 行李', '行李', '/ˈlʌɡɪdʒ/', 1, 2, NULL, 1);
INSERT INTO words VALUES (140, 'order', 'or/der', 'n. 顺序；命令；订单；秩序#nv. 命令；订购；点（菜）', '命令；订购', '/ˈɔːdə(r)/', 1, 2, NULL, 1);
INSERT INTO words VALUES (141, 'passport', 'pass/port', 'n. 护照；（获得某物的）手段', '护照', '/ˈpɑːspɔːt/', 1, 2, 'pass（通过）+port（港口）→通过港口的凭证→护照', 1);

INSERT INTO words VALUES (151, 'abandon', 'a/ban/don', 'v. 放弃；抛弃；遗弃#nn. 放任；放纵', '放弃', '/əˈbændən/', 1, 3, NULL, 1);
INSERT INTO words VALUES (152, 'ability', 'a/bil/i/ty', 'n. 能力；才能', '能力', '/əˈbɪləti/', 1, 3, NULL, 1);
INSERT INTO words VALUES (153, 'accept', 'ac/cept', 'v. 接受；认可；承认', '接受', '/əkˈsept/', 1, 3, NULL, 1);
INSERT INTO words VALUES (154, 'achieve', 'a/chieve', 'v. 实现；达到；取得（成功）', '实现', '/əˈtʃiːv/', 1, 3, NULL, 1);
INSERT INTO words VALUES (155, 'adapt', 'a/dapt', 'v. 适应；使适合；改编', '适应', '/əˈdæpt/', 1, 3, NULL, 1);
INSERT INTO words VALUES (156, 'adopt', 'a/dopt', 'v. 采用；收养；正式通过', '采用', '/əˈdɒpt/', 1, 3, NULL, 1);
INSERT INTO words VALUES (157, 'affect', 'af/fect', 'v. 影响；感动；（疾病）侵袭', '影响', '/əˈfekt/', 1, 3, NULL, 1);
INSERT INTO words VALUES (158, 'available', 'a/vail/a/ble', 'adj. 可获得的；可用的；有空的', '可获得的', '/əˈveɪləbl/', 1, 3, 'a+vail（价值）+able（能…的）→能加以利用的→可获得的', 1);
INSERT INTO words VALUES (159, 'convenient', 'con/ve/ni/ent', 'adj. 方便的；便利的；近便的', '方便的', '/kənˈviːniənt/', 1, 3, 'con（共同）+ven（来）+ient→大家都能来的→方便的', 1);
INSERT INTO words VALUES (160, 'effect', 'ef/fect', 'n. 效果；影响；作用#nv. 实现；引起', '效果', '/ɪˈfekt/', 1, 3, NULL, 1);
INSERT INTO words VALUES (161, 'predict', 'pre/dict', 'v. 预言；预测；预告', '预言', '/prɪˈdɪkt/', 1, 3, 'pre（预先）+dict（说）→预先说出→预言', 1);
INSERT INTO words VALUES (162, 'reservation', 'res/er/va/tion', 'n. 预订；保留；保留意见', '预订', '/ˌrezəˈveɪʃn/', 1, 3, NULL, 1);

INSERT INTO words VALUES (171, 'abundant', 'a/bun/dant', 'adj. 丰富的；充裕的；大量的', '丰富的', '/əˈbʌndənt/', 1, 4, NULL, 1);
INSERT INTO words VALUES (172, 'accommodate', 'ac/com/mo/date', 'v. 容纳；为…提供住宿；使适应', '容纳', '/əˈkɒmədeɪt/', 1, 4, NULL, 1);
INSERT INTO words VALUES (173, 'alleviate', 'al/le/vi/ate', 'v. 减轻；缓和；缓解', '减轻', '/əˈliːvieɪt/', 1, 4, NULL, 1);
INSERT INTO words VALUES (174, 'ambiguous', 'am/big/u/ous', 'adj. 模棱两可的；含糊不清的', '模棱两可的', '/æmˈbɪɡjuəs/', 1, 4, NULL, 1);
INSERT INTO words VALUES (175, 'compatible', 'com/pat/i/ble', 'adj. 兼容的；能和睦相处的；一致的', '兼容的', '/kəmˈpætəbl/', 1, 4, 'com（共同）+pat（感受）+ible（能…的）→能有共同感受的→合得来的', 1);
INSERT INTO words VALUES (176, 'contradict', 'con/tra/dict', 'v. 反驳；与…相矛盾；否认', '反驳', '/ˌkɒntrəˈdɪkt/', 1, 4, 'contra（反）+dict（说）→反着说→反驳', 1);
INSERT INTO words VALUES (177, 'database', 'da/ta/base', 'n. 数据库；资料库', '数据库', '/ˈdeɪtəbeɪs/', 1, 4, NULL, 1);
INSERT INTO words VALUES (178, 'invoice', 'in/voice', 'n. 发票；发货单#nv. 开发票', '发票', '/ˈɪnvɔɪs/', 1, 4, NULL, 1);
INSERT INTO words VALUES (179, 'negotiate', 'ne/go/ti/ate', 'v. 谈判；协商；顺利通过', '谈判', '/nɪˈɡəʊʃieɪt/', 1, 4, NULL, 1);
INSERT INTO words VALUES (180, 'symptom', 'symp/tom', 'n. 症状；征兆', '症状', '/ˈsɪmptəm/', 1, 4, NULL, 1);

INSERT INTO words VALUES (181, 'adept', 'a/dept', 'adj. 熟练的；内行的#nn. 能手；行家', '熟练的', '/əˈdept/', 1, 5, NULL, 2);
INSERT INTO words VALUES (182, 'deteriorate', 'de/te/ri/o/rate', 'v. 恶化；变坏；退化', '恶化', '/dɪˈtɪəriəreɪt/', 1, 5, NULL, 2);
INSERT INTO words VALUES (183, 'diagnosis', 'di/ag/no/sis', 'n. 诊断；（问题的）判断', '诊断', '/ˌdaɪəɡˈnəʊsɪs/', 1, 5, NULL, 2);
INSERT INTO words VALUES (184, 'inevitable', 'in/ev/i/ta/ble', 'adj. 不可避免的；必然的', '不可避免的', '/ɪnˈevɪtəbl/', 1, 5, 'in（不）+evit（避免）+able（能…的）→不能避免的', 2);
INSERT INTO words VALUES (185, 'paradox', 'par/a/dox', 'n. 悖论；似是而非的说法；自相矛盾的人或事', '悖论', '/ˈpærədɒks/', 1, 5, NULL, 2);
INSERT INTO words VALUES (186, 'plausible', 'plau/si/ble', 'adj. 似乎合理的；貌似可信的', '似乎合理的', '/ˈplɔːzəbl/', 1, 5, NULL, 2);
INSERT INTO words VALUES (187, 'prescription', 'pre/scrip/tion', 'n. 处方；药方；规定', '处方', '/prɪˈskrɪpʃn/', 1, 5, 'pre（预先）+script（写）+ion→医生预先写好的→处方', 2);

INSERT INTO words VALUES (191, 'algorithm', 'al/go/rithm', 'n. 算法；运算法则', '算法', '/ˈælɡərɪðəm/', 1, 6, NULL, 2);
INSERT INTO words VALUES (192, 'consensus', 'con/sen/sus', 'n. 一致意见；共识', '共识', '/kənˈsensəs/', 1, 6, NULL, 2);
INSERT INTO words VALUES (193, 'itinerary', 'i/tin/er/ar/y', 'n. 旅行路线；行程表', '行程', '/aɪˈtɪnərəri/', 1, 6, NULL, 2);
INSERT INTO words VALUES (194, 'meticulous', 'me/tic/u/lous', 'adj. 一丝不苟的；极其仔细的', '一丝不苟的', '/məˈtɪkjələs/', 1, 6, NULL, 2);
INSERT INTO words VALUES (195, 'ubiquitous', 'u/biq/ui/tous', 'adj. 无处不在的；普遍存在的', '无处不在的', '/juːˈbɪkwɪtəs/', 1, 6, NULL, 2);

INSERT INTO words VALUES (196, 'ephemeral', 'e/phem/er/al', 'adj. 短暂的；转瞬即逝的', '短暂的', '/ɪˈfemərəl/', 1, 7, NULL, 2);
INSERT INTO words VALUES (197, 'laconic', 'la/con/ic', 'adj. 简洁的；言简意赅的', '简洁的', '/ləˈkɒnɪk/', 1, 7, NULL, 2);
INSERT INTO words VALUES (198, 'obfuscate', 'ob/fus/cate', 'v. 使模糊；使混乱；混淆', '使模糊', '/ˈɒbfʌskeɪt/', 1, 7, NULL, 2);

-- Phrases (词组) of the phrase books: lemma_type 2, voice at wordgroup/NN/<id>.voc.
INSERT INTO words VALUES (301, 'give up', 'give up', 'phr. 放弃；投降；戒除', '放弃', '', 2, 1, NULL, 50);
INSERT INTO words VALUES (302, 'look forward to', 'look forward to', 'phr. 期待；盼望', '期待', '', 2, 1, NULL, 50);
INSERT INTO words VALUES (303, 'pick up', 'pick up', 'phr. 捡起；（开车）接人；（偶然）学会', '捡起；接人', '', 2, 1, NULL, 50);
INSERT INTO words VALUES (304, 'take off', 'take off', 'phr. 起飞；脱下；突然成功', '起飞；脱下', '', 2, 1, NULL, 50);
INSERT INTO words VALUES (305, 'pay attention to', 'pay attention to', 'phr. 注意；关注', '注意', '', 2, 1, NULL, 50);
INSERT INTO words VALUES (306, 'make a decision', 'make a decision', 'phr. 做决定', '做决定', '', 2, 2, NULL, 50);
INSERT INTO words VALUES (307, 'in advance', 'in advance', 'phr. 提前；预先', '提前', '', 2, 2, NULL, 50);
INSERT INTO words VALUES (308, 'carry out', 'carry out', 'phr. 执行；实施；完成', '执行', '', 2, 2, NULL, 50);
INSERT INTO words VALUES (309, 'come up with', 'come up with', 'phr. 想出；提出（主意、答案等）', '想出', '', 2, 2, NULL, 50);
INSERT INTO words VALUES (310, 'cope with', 'cope with', 'phr. 应付；处理；对付', '应付', '', 2, 3, NULL, 50);
INSERT INTO words VALUES (311, 'account for', 'account for', 'phr. 解释；说明；（数量上）占', '解释', '', 2, 4, NULL, 50);
INSERT INTO words VALUES (312, 'in terms of', 'in terms of', 'phr. 就…而言；在…方面', '就…而言', '', 2, 4, NULL, 50);
INSERT INTO words VALUES (313, 'give rise to', 'give rise to', 'phr. 引起；导致', '引起', '', 2, 4, NULL, 50);
INSERT INTO words VALUES (314, 'be subject to', 'be subject to', 'phr. 受…支配；易遭受；以…为条件', '受…支配', '', 2, 5, NULL, 50);
INSERT INTO words VALUES (315, 'at the expense of', 'at the expense of', 'phr. 以…为代价', '以…为代价', '', 2, 5, NULL, 50);

-- The learning record of each word; a fresh copy has learned nothing.
CREATE TABLE words_log (
	index_word_id INTEGER PRIMARY KEY,
	time_set INTEGER DEFAULT 0,		-- day the word was added, yyyymmdd
	degree_fm INTEGER DEFAULT 0,		-- 10 learning, 20 learned
	voice_degree_fm INTEGER DEFAULT 0,
	last_huanbo_time INTEGER DEFAULT 0,
	sense_degree_fm INTEGER DEFAULT 0,
	last_test_time INTEGER DEFAULT 0,	-- minutes since the epoch
	time_forget INTEGER DEFAULT 0,
	time_lock INTEGER DEFAULT 0,
	next_test_time INTEGER DEFAULT 0,
	test_count INTEGER DEFAULT 0,
	difficulty INTEGER DEFAULT 0,		-- 1 = in the favourites
	search_sign INTEGER DEFAULT 0		-- 1 = saved from the search
);

-- ==================== word books ====================

-- cls_id: 1 单词书, 2 词组书 (custom books are stored with cls_id 0 and level 9990).
CREATE TABLE word_book (
	book_id INTEGER PRIMARY KEY,
	level INTEGER,
	ind INTEGER,
	name TEXT,
	cls_id INTEGER,
	word_count INTEGER,
	isused INTEGER DEFAULT 0
);

INSERT INTO word_book (book_id, level, ind, name, cls_id) VALUES
	(1, 2, 0, '高中英语词汇', 1),			-- index 6
	-- 大学
	(2, 3, 1, '大学英语四级词汇', 1),		-- index 0
	(1015, 3, 2, '四级核心词汇', 1),
	(4, 4, 3, '大学英语六级词汇', 1),		-- index 1
	(1016, 4, 4, '六级核心词汇', 1),
	(8, 5, 5, '考研英语词汇', 1),			-- index 2
	(1017, 5, 6, '考研核心词汇', 1),
	(1005, 5, 7, '英语专业四级词汇', 1),
	(1119, 7, 8, '英语专业八级词汇', 1),
	-- 商务英语
	(1116, 3, 9, 'BEC商务英语初级词汇', 1),
	(1117, 4, 10, 'BEC商务英语中级词汇', 1),
	(1118, 6, 11, 'BEC商务英语高级词汇', 1),
	-- 专业英语
	(1010, 6, 12, '计算机专业英语', 1),
	(1022, 5, 13, '医学专业英语', 1),
	-- 出国考试
	(1008, 6, 14, '雅思词汇', 1),
	(1009, 6, 15, '托福词汇', 1),
	(1112, 7, 16, 'GRE词汇', 1),
	(1114, 6, 17, 'SAT词汇', 1),
	(1113, 7, 18, 'GMAT词汇', 1),
	(1115, 4, 19, '托业词汇', 1),
	-- 新概念英语
	(1011, 1, 20, '新概念英语第一册', 1),
	(1012, 2, 21, '新概念英语第二册', 1),
	(1013, 4, 22, '新概念英语第三册', 1),
	(1014, 6, 23, '新概念英语第四册', 1),
	-- 蓝鲸专属英语
	(1120, 1, 24, '蓝鲸专属英语·入门', 1),
	(1121, 2, 25, '蓝鲸专属英语·基础', 1),
	(1122, 3, 26, '蓝鲸专属英语·进阶', 1),
	(1123, 4, 27, '蓝鲸专属英语·提高', 1),
	(1124, 5, 28, '蓝鲸专属英语·高级', 1),
	(1125, 7, 29, '蓝鲸专属英语·精通', 1),
	(1126, 2, 30, '蓝鲸专属英语·出行', 1),
	(1127, 4, 31, '蓝鲸专属英语·职场', 1),
	-- 词组书 (the paid ones have a product row below)
	(1018, 1, 32, '中考核心词组', 2),
	(1019, 2, 33, '高考核心词组', 2),
	(1101, 3, 34, '四级核心词组', 2),
	(1106, 4, 35, '六级核心词组', 2),
	(1103, 5, 36, '考研英语词组', 2),
	(1104, 5, 37, '考研核心词组', 2),
	(1108, 6, 38, '雅思核心词组', 2),
	(1110, 6, 39, '托福核心词组', 2);

-- The words of each book; ind is the order in which new words are taken from the book.
CREATE TABLE words_levels (
	index_word_id INTEGER,
	book_id INTEGER,
	ind INTEGER
);

-- Books made of the words of some levels.
INSERT INTO words_levels (index_word_id, book_id, ind)
	SELECT w.index_word_id, b.book_id, row_number() OVER (PARTITION BY b.book_id ORDER BY w.level_min, w.index_word_id)
	FROM words w JOIN (
		SELECT 1 AS book_id, 1 AS lo, 2 AS hi
		UNION ALL SELECT 2, 2, 3
		UNION ALL SELECT 1015, 3, 3
		UNION ALL SELECT 4, 3, 4
		UNION ALL SELECT 1016, 4, 4
		UNION ALL SELECT 8, 3, 5
		UNION ALL SELECT 1017, 5, 5
		UNION ALL SELECT 1005, 4, 5
		UNION ALL SELECT 1119, 5, 7
		UNION ALL SELECT 1008, 3, 6
		UNION ALL SELECT 1009, 4, 7
		UNION ALL SELECT 1112, 5, 7
		UNION ALL SELECT 1011, 1, 1
		UNION ALL SELECT 1012, 2, 2
		UNION ALL SELECT 1013, 3, 4
		UNION ALL SELECT 1014, 5, 6
		UNION ALL SELECT 1120, 1, 1
		UNION ALL SELECT 1121, 2, 2
		UNION ALL SELECT 1122, 3, 3
		UNION ALL SELECT 1123, 4, 4
		UNION ALL SELECT 1124, 5, 5
		UNION ALL SELECT 1125, 6, 7
	) b ON w.level_min BETWEEN b.lo AND b.hi
	WHERE w.lemma_type = 1;

-- Phrase books by level.
INSERT INTO words_levels (index_word_id, book_id, ind)
	SELECT w.index_word_id, b.book_id, row_number() OVER (PARTITION BY b.book_id ORDER BY w.level_min, w.index_word_id)
	FROM words w JOIN (
		SELECT 1018 AS book_id, 1 AS lo, 1 AS hi
		UNION ALL SELECT 1019, 1, 2
		UNION ALL SELECT 1104, 4, 5
	) b ON w.level_min BETWEEN b.lo AND b.hi
	WHERE w.lemma_type = 2;

-- Books made of a list of words or phrases.
CREATE TEMP TABLE book_list (book_id INTEGER, lemma TEXT);
INSERT INTO book_list VALUES
	(1116, 'book'), (1116, 'check'), (1116, 'order'), (1116, 'pay'), (1116, 'ticket'),
	(1116, 'accept'), (1116, 'available'), (1116, 'convenient'), (1116, 'reservation'), (1116, 'invoice'),
	(1117, 'ability'), (1117, 'achieve'), (1117, 'adopt'), (1117, 'affect'), (1117, 'effect'),
	(1117, 'accommodate'), (1117, 'invoice'), (1117, 'negotiate'), (1117, 'database'), (1117, 'consensus'),
	(1118, 'abundant'), (1118, 'alleviate'), (1118, 'ambiguous'), (1118, 'negotiate'),
	(1118, 'deteriorate'), (1118, 'plausible'), (1118, 'consensus'), (1118, 'meticulous'),
	(1010, 'available'), (1010, 'compatible'), (1010, 'database'), (1010, 'algorithm'),
	(1010, 'ubiquitous'), (1010, 'obfuscate'),
	(1022, 'symptom'), (1022, 'alleviate'), (1022, 'diagnosis'), (1022, 'deteriorate'), (1022, 'prescription'),
	(1114, 'abundant'), (1114, 'ambiguous'), (1114, 'contradict'), (1114, 'inevitable'), (1114, 'paradox'),
	(1114, 'plausible'), (1114, 'meticulous'), (1114, 'ubiquitous'), (1114, 'ephemeral'), (1114, 'laconic'),
	(1113, 'alleviate'), (1113, 'ambiguous'), (1113, 'negotiate'), (1113, 'deteriorate'), (1113, 'inevitable'),
	(1113, 'paradox'), (1113, 'plausible'), (1113, 'consensus'), (1113, 'meticulous'), (1113, 'obfuscate'),
	(1115, 'menu'), (1115, 'ticket'), (1115, 'airport'), (1115, 'flight'), (1115, 'luggage'), (1115, 'passport'),
	(1115, 'available'), (1115, 'convenient'), (1115, 'reservation'), (1115, 'invoice'), (1115, 'negotiate'),
	(1115, 'itinerary'),
	(1126, 'book'), (1126, 'check'), (1126, 'menu'), (1126, 'seat'), (1126, 'ticket'), (1126, 'airport'),
	(1126, 'flight'), (1126, 'luggage'), (1126, 'passport'), (1126, 'reservation'), (1126, 'itinerary'),
	(1127, 'order'), (1127, 'decision'), (1127, 'ability'), (1127, 'accept'), (1127, 'achieve'),
	(1127, 'invoice'), (1127, 'negotiate'), (1127, 'database'), (1127, 'consensus'), (1127, 'meticulous'),
	(1101, 'give up'), (1101, 'look forward to'), (1101, 'pay attention to'), (1101, 'make a decision'),
	(1101, 'in advance'), (1101, 'carry out'), (1101, 'come up with'), (1101, 'cope with'),
	(1106, 'in advance'), (1106, 'come up with'), (1106, 'cope with'), (1106, 'account for'),
	(1106, 'in terms of'), (1106, 'give rise to'),
	(1103, 'carry out'), (1103, 'cope with'), (1103, 'account for'), (1103, 'in terms of'),
	(1103, 'give rise to'), (1103, 'be subject to'), (1103, 'at the expense of'),
	(1108, 'come up with'), (1108, 'cope with'), (1108, 'account for'), (1108, 'in terms of'),
	(1108, 'give rise to'), (1108, 'be subject to'),
	(1110, 'cope with'), (1110, 'account for'), (1110, 'in terms of'), (1110, 'give rise to'),
	(1110, 'be subject to'), (1110, 'at the expense of');
INSERT INTO words_levels (index_word_id, book_id, ind)
	SELECT w.index_word_id, l.book_id, row_number() OVER (PARTITION BY l.book_id ORDER BY l.rowid)
	FROM book_list l JOIN words w ON w.lemma = l.lemma;
DROP TABLE book_list;

UPDATE word_book SET word_count = (SELECT count(*) FROM words_levels l WHERE l.book_id = word_book.book_id);

-- ==================== collocations, examples, look-alikes, affixes ====================

-- One collocation of a word: content is its words separated by spaces, word_pos maps
-- the dictionary words in it to their position ("index_word_id,position;..."),
-- exa_id (column 6) is its example in exasentence, 0 for none.
CREATE TABLE colloc (
	index_word_id INTEGER,
	node_id INTEGER,
	node_index INTEGER,
	content TEXT,
	meaning TEXT,
	word_pos TEXT,
	exa_id INTEGER
);

INSERT INTO colloc VALUES
	(151, 1, 1, 'abandon hope', '放弃希望', '151,0', 1),
	(151, 2, 2, 'abandon oneself to', '沉溺于', '151,0', 2),
	(153, 3, 1, 'accept an invitation', '接受邀请', '153,0', 3),
	(153, 4, 2, 'accept responsibility', '承担责任', '153,0', 0),
	(154, 5, 1, 'achieve a goal', '实现目标', '154,0', 4),
	(155, 6, 1, 'adapt to', '适应', '155,0', 5),
	(160, 7, 1, 'have an effect on', '对…有影响', '160,2', 6),
	(134, 8, 1, 'make a decision', '做决定', '109,0;134,2', 7),
	(133, 9, 1, 'pay attention to', '注意', '113,0;133,1', 8),
	(162, 10, 1, 'make a reservation', '预订', '109,0;162,2', 9),
	(137, 11, 1, 'book a flight', '预订航班', '103,0;137,2', 10),
	(158, 12, 1, 'be available to', '可供…使用', '158,1', 11),
	(159, 13, 1, 'convenient for', '对…方便', '159,0', 12),
	(179, 14, 1, 'negotiate a contract', '谈判签订合同', '179,0', 13),
	(192, 15, 1, 'reach a consensus', '达成共识', '192,2', 14),
	(161, 16, 1, 'predict the future', '预测未来', '161,0', 15);

CREATE TABLE exasentence (
	exa_id INTEGER PRIMARY KEY,
	sentence TEXT,
	translation TEXT
);

INSERT INTO exasentence VALUES
	(1, 'They had to abandon hope of finding the missing climbers.', '他们不得不放弃找到失踪登山者的希望。'),
	(2, 'After the failure he abandoned himself to despair.', '失败之后，他陷入了绝望。'),
	(3, 'She gladly accepted the invitation to the party.', '她高兴地接受了聚会的邀请。'),
	(4, 'You will achieve your goal if you keep working hard.', '只要坚持努力，你就会实现目标。'),
	(5, 'It took her a while to adapt to the new school.', '她花了一段时间才适应新学校。'),
	(6, 'Music has a great effect on our mood.', '音乐对我们的情绪有很大影响。'),
	(7, 'We need to make a decision by Friday.', '我们需要在周五之前做出决定。'),
	(8, 'Please pay attention to the traffic lights.', '请注意交通信号灯。'),
	(9, 'I''d like to make a reservation for two at seven.', '我想预订七点钟两个人的位子。'),
	(10, 'I booked a flight to Beijing online.', '我在网上订了一张去北京的机票。'),
	(11, 'The library is available to all students.', '图书馆向所有学生开放。'),
	(12, 'Is Monday convenient for you?', '星期一你方便吗？'),
	(13, 'The two companies are negotiating a new contract.', '两家公司正在就新合同进行谈判。'),
	(14, 'The committee finally reached a consensus.', '委员会最终达成了共识。'),
	(15, 'Nobody can predict the future with certainty.', '没有人能准确地预测未来。');

-- The words that look like a word: "index_word_id,level;..." (level = their level_min).
CREATE TABLE sameshape (
	index_word_id INTEGER,
	shape_words TEXT
);

INSERT INTO sameshape VALUES
	(155, '156,3;181,5'),		-- adapt: adopt, adept
	(156, '155,3;181,5'),		-- adopt: adapt, adept
	(181, '155,3;156,3'),		-- adept: adapt, adopt
	(157, '160,3'),			-- affect: effect
	(160, '157,3'),			-- effect: affect
	(115, '116,1'),			-- quiet: quite
	(116, '115,1');			-- quite: quiet

-- aff_type (column 4): 1 前缀, 2 词根, 3 后缀.
CREATE TABLE affix_info (
	aff_id INTEGER PRIMARY KEY,
	aff_name TEXT,
	aff_meaning TEXT,
	aff_desc TEXT,
	aff_type INTEGER
);

INSERT INTO affix_info VALUES
	(1, 'pre-', '预先，在前', '前缀，来自拉丁语 prae（在前）', 1),
	(2, 'dict', '说，言', '词根，来自拉丁语 dicere（说）', 2),
	(3, 'dis-', '不，相反', '前缀，表示否定或相反', 1),
	(4, 'in-', '不，无', '前缀，表示否定；在 b、m、p 前变为 im-', 1),
	(5, '-able', '能…的，可…的', '后缀，构成形容词；也作 -ible', 3),
	(6, 'port', '港口；门', '词根，来自拉丁语 portus（港口）', 2),
	(7, 'ven', '来', '词根，来自拉丁语 venire（来）', 2),
	(8, 'contra-', '反，相反', '前缀，表示反对、相反', 1),
	(9, 'script', '写', '词根，来自拉丁语 scribere（写）', 2);

-- The affixes of a word: aff_id is column 2, ind (column 3) the word's place among the
-- words of the affix, seq_no the affix's place in the word.
CREATE TABLE affix_node (
	node_id INTEGER PRIMARY KEY,
	index_word_id INTEGER,
	aff_id INTEGER,
	ind INTEGER,
	seq_no INTEGER
);

INSERT INTO affix_node VALUES
	(1, 161, 1, 1, 1),		-- predict: pre-
	(2, 161, 2, 2, 2),		-- predict: dict
	(3, 187, 1, 2, 1),		-- prescription: pre-
	(4, 187, 9, 1, 2),		-- prescription: script
	(5, 135, 2, 1, 1),		-- dictionary: dict
	(6, 176, 8, 1, 1),		-- contradict: contra-
	(7, 176, 2, 3, 2),		-- contradict: dict
	(8, 136, 3, 1, 1),		-- disagree: dis-
	(9, 184, 4, 1, 1),		-- inevitable: in-
	(10, 184, 5, 3, 2),		-- inevitable: -able
	(11, 158, 5, 1, 1),		-- available: -able
	(12, 175, 5, 2, 1),		-- compatible: -ible
	(13, 186, 5, 4, 1),		-- plausible: -ible
	(14, 132, 6, 1, 1),		-- airport: port
	(15, 141, 6, 2, 1),		-- passport: port
	(16, 159, 7, 1, 1);		-- convenient: ven

-- ==================== phrase books (短语书) ====================

CREATE TABLE dybook_category (
	category_id INTEGER PRIMARY KEY,
	category_name TEXT
);

INSERT INTO dybook_category VALUES
	(1, '出国旅行'),
	(2, '日常生活');

-- status is the user's state of the book, kept by the sync (0 = not started).
CREATE TABLE dybook (
	dybook_id INTEGER PRIMARY KEY,
	category_id INTEGER,
	name TEXT,
	status INTEGER DEFAULT 0
);

INSERT INTO dybook (dybook_id, category_id, name) VALUES
	(1, 1, '机场出行'),
	(2, 1, '餐厅点餐'),
	(3, 2, '学习与生活');

-- A phrase: word_ids are the words (index_word_id) that make it up, in order;
-- keyword_id is its key word.
CREATE TABLE dyword (
	dyword_id INTEGER PRIMARY KEY,
	lemma TEXT,
	"explain" TEXT,
	word_ids TEXT,
	keyword_id INTEGER
);

INSERT INTO dyword VALUES
	(1, 'check in', '办理登机（入住）手续', '104,107', 104),
	(2, 'take off', '（飞机）起飞；脱下', '118,111', 137),
	(3, 'on time', '准时；按时', '112,120', 120),
	(4, 'pick up', '（开车）接（某人）；捡起', '114,122', 132),
	(5, 'book a flight', '预订航班', '103,101,137', 137),
	(6, 'in advance', '提前；预先', '107,131', 131),
	(7, 'make a reservation', '预订（座位、房间等）', '109,101,162', 162),
	(8, 'take a seat', '就座；请坐', '118,101,117', 117),
	(9, 'pay for', '为…付钱；为…付出代价', '113,105', 113),
	(10, 'pay in advance', '预先付款', '113,107,131', 113),
	(11, 'order in advance', '提前点餐；提前订购', '140,107,131', 140),
	(12, 'look forward to', '期待；盼望', '108,138,121', 138),
	(13, 'give up', '放弃；戒除', '106,122', 106),
	(14, 'make a decision', '做决定', '109,101,134', 134),
	(15, 'pay attention to', '注意', '113,133,121', 133),
	(16, 'take time', '需要时间；慢慢来', '118,120', 120),
	(17, 'look up', '查阅（词典等）；抬头看', '108,122', 135);

-- example_one: one sentence with the phrase between "#" (blanked in the quiz);
-- example_all: "sentence#*#*translation" pairs joined by "*#*#".
CREATE TABLE dyword_example (
	dyword_id INTEGER,
	example_one TEXT,
	example_all TEXT
);

INSERT INTO dyword_example VALUES
	(1, 'Passengers should #check in# two hours before an international flight.',
		'Passengers should check in two hours before an international flight.#*#*乘坐国际航班的旅客应提前两小时办理登机手续。*#*#We checked in at the hotel at six.#*#*我们六点钟在酒店办理了入住。'),
	(2, 'Our plane will #take off# in ten minutes.',
		'Our plane will take off in ten minutes.#*#*我们的飞机将在十分钟后起飞。*#*#Please take off your coat.#*#*请把外套脱下来。'),
	(3, 'Will the flight leave #on time#?',
		'Will the flight leave on time?#*#*航班会准时起飞吗？*#*#He always hands in his homework on time.#*#*他总是按时交作业。'),
	(4, 'Could you #pick# me #up# at the airport?',
		'Could you pick me up at the airport?#*#*你能到机场接我吗？*#*#She picked up the keys from the floor.#*#*她从地板上捡起了钥匙。'),
	(5, 'I''d like to #book a flight# to Shanghai for tomorrow morning.',
		'I''d like to book a flight to Shanghai for tomorrow morning.#*#*我想预订一张明天上午去上海的机票。'),
	(6, 'You''d better buy the tickets #in advance#.',
		'You''d better buy the tickets in advance.#*#*你最好提前买票。*#*#Thanks in advance for your help.#*#*先谢谢你的帮助。'),
	(7, 'I''d like to #make a reservation# for two at seven tonight.',
		'I''d like to make a reservation for two at seven tonight.#*#*我想预订今晚七点两个人的位子。'),
	(8, 'Please #take a seat#. The waiter will be with you soon.',
		'Please take a seat. The waiter will be with you soon.#*#*请坐，服务员马上就来。'),
	(9, 'Let me #pay for# the dinner tonight.',
		'Let me pay for the dinner tonight.#*#*今晚的晚饭让我来付钱吧。*#*#You will pay for your mistake.#*#*你会为你的错误付出代价的。'),
	(10, 'Do we have to #pay in advance#?',
		'Do we have to pay in advance?#*#*我们需要预先付款吗？'),
	(11, 'Large groups are asked to #order in advance#.',
		'Large groups are asked to order in advance.#*#*大型团体需提前点餐。'),
	(12, 'I''m #looking forward to# seeing you again.',
		'I''m looking forward to seeing you again.#*#*我期待着再次见到你。'),
	(13, 'Don''t #give up# halfway.',
		'Don''t give up halfway.#*#*不要半途而废。*#*#He gave up smoking last year.#*#*他去年戒了烟。'),
	(14, 'You need to #make a decision# before Friday.',
		'You need to make a decision before Friday.#*#*你需要在周五之前做出决定。'),
	(15, 'Please #pay attention to# the traffic lights.',
		'Please pay attention to the traffic lights.#*#*请注意交通信号灯。'),
	(16, 'Learning a language #takes time#.',
		'Learning a language takes time.#*#*学一门语言需要时间。*#*#Good things take time.#*#*好事多磨。'),
	(17, 'You can #look up# the word in a dictionary.',
		'You can look up the word in a dictionary.#*#*你可以在词典里查这个词。*#*#She looked up and smiled.#*#*她抬起头笑了笑。');

CREATE TABLE dybook_word_rel (
	dybook_id INTEGER,
	dyword_id INTEGER
);

INSERT INTO dybook_word_rel VALUES
	(1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6),
	(2, 7), (2, 8), (2, 9), (2, 10), (2, 11),
	(3, 12), (3, 13), (3, 14), (3, 15), (3, 16), (3, 17);

-- The scene key words of a phrase book (场景关键词).
CREATE TABLE dybook_keyword_rel (
	dybook_id INTEGER,
	index_word_id INTEGER
);

INSERT INTO dybook_keyword_rel VALUES
	(1, 132), (1, 137), (1, 141), (1, 139), (1, 119), (1, 193),
	(2, 110), (2, 140), (2, 162), (2, 117), (2, 113),
	(3, 134), (3, 133), (3, 135), (3, 102), (3, 138);

-- The phrase learning record; a fresh copy has learned nothing.
CREATE TABLE dyword_log (
	dyword_id INTEGER PRIMARY KEY,
	degree_fm INTEGER DEFAULT 0,
	time_set INTEGER DEFAULT 0,		-- seconds since the epoch
	last_test_time INTEGER DEFAULT 0	-- seconds since the epoch
);

-- ==================== punch-in, coins, products, orders ====================

-- Punch-in days as yymmdd.
CREATE TABLE punch_out_log (
	date INTEGER
);

-- product_type 0: recharge (price in 元); product_type 1: a paid book, id = its book index
-- (price in 牛币, compared with wealth.zmd).
CREATE TABLE product (
	id INTEGER PRIMARY KEY,
	product_name TEXT,
	product_type INTEGER,
	price INTEGER
);

INSERT INTO product VALUES
	(101, '四级核心词组', 1, 30),
	(106, '六级核心词组', 1, 30),
	(103, '考研英语词组', 1, 40),
	(108, '雅思核心词组', 1, 50),
	(110, '托福核心词组', 1, 50),
	(1001, '100牛币', 0, 10),
	(1002, '300牛币', 0, 30),
	(1003, '500牛币', 0, 50),
	(1004, '1000牛币', 0, 100);

-- tradeStatus: 0 processing, 1 paid, 2 failed. A paid book is unlocked by its paid order.
CREATE TABLE order_log (
	orderId INTEGER PRIMARY KEY,
	userId INTEGER,
	productId INTEGER,
	tradeStatus INTEGER,
	orderAmount REAL,
	orderTime INTEGER,
	gmtCreate INTEGER,
	gmtModified INTEGER,
	platform INTEGER
);

-- The user's coins (牛币); one row, updated in place.
CREATE TABLE wealth (
	zmd INTEGER
);

INSERT INTO wealth VALUES (0);
