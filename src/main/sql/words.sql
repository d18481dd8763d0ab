-- The word books; the build turns this into assets/words.db with sqlite3.
-- Columns by position: id, word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h.
CREATE TABLE primarySchool (id INTEGER PRIMARY KEY, word TEXT, usPhonetic TEXT, enPhonetic TEXT, explain TEXT, etyma_b TEXT, etyma_s TEXT, etyma_h TEXT);
INSERT INTO primarySchool (word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h) VALUES
('apple', 'ˈæpl', 'ˈæpl', 'n. 苹果', NULL, NULL, NULL),
('book', 'bʊk', 'bʊk', 'n. 书；v. 预订', NULL, NULL, NULL),
('cat', 'kæt', 'kæt', 'n. 猫', NULL, NULL, NULL),
('dog', 'dɔːɡ', 'dɒɡ', 'n. 狗', NULL, NULL, NULL),
('egg', 'eɡ', 'eɡ', 'n. 蛋；鸡蛋', NULL, NULL, NULL),
('fish', 'fɪʃ', 'fɪʃ', 'n. 鱼；v. 钓鱼', NULL, NULL, NULL),
('girl', 'ɡɜːrl', 'ɡɜːl', 'n. 女孩', NULL, NULL, NULL),
('happy', 'ˈhæpi', 'ˈhæpi', 'adj. 快乐的；幸福的', NULL, 'happ：运气#-y：形容词后缀', '运气好的人当然快乐'),
('milk', 'mɪlk', 'mɪlk', 'n. 牛奶', NULL, NULL, NULL),
('orange', 'ˈɔːrɪndʒ', 'ˈɒrɪndʒ', 'n. 橙子；adj. 橙色的', NULL, NULL, NULL),
('school', 'skuːl', 'skuːl', 'n. 学校', NULL, NULL, NULL),
('water', 'ˈwɔːtər', 'ˈwɔːtə', 'n. 水；v. 浇水', NULL, NULL, NULL);
CREATE TABLE middleSchool (id INTEGER PRIMARY KEY, word TEXT, usPhonetic TEXT, enPhonetic TEXT, explain TEXT, etyma_b TEXT, etyma_s TEXT, etyma_h TEXT);
INSERT INTO middleSchool (word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h) VALUES
('ability', 'əˈbɪləti', 'əˈbɪləti', 'n. 能力；才能', 'able 能够的', 'able：能够的##-ity：名词后缀', '能够做事的本领'),
('borrow', 'ˈbɑːroʊ', 'ˈbɒrəʊ', 'v. 借；借入', NULL, NULL, NULL),
('culture', 'ˈkʌltʃər', 'ˈkʌltʃə', 'n. 文化；培养', NULL, NULL, NULL),
('danger', 'ˈdeɪndʒər', 'ˈdeɪndʒə', 'n. 危险', NULL, NULL, NULL),
('enjoy', 'ɪnˈdʒɔɪ', 'ɪnˈdʒɔɪ', 'v. 享受；喜欢', 'joy 快乐', 'en-：使##joy：快乐', '使自己快乐，就是享受'),
('foreign', 'ˈfɔːrən', 'ˈfɒrən', 'adj. 外国的；陌生的', NULL, NULL, NULL),
('habit', 'ˈhæbɪt', 'ˈhæbɪt', 'n. 习惯', NULL, NULL, NULL),
('invite', 'ɪnˈvaɪt', 'ɪnˈvaɪt', 'v. 邀请', NULL, NULL, NULL),
('journey', 'ˈdʒɜːrni', 'ˈdʒɜːni', 'n. 旅行；旅程', 'journ 日', 'journ：一日#-ey：名词后缀', '一天走的路程'),
('knowledge', 'ˈnɑːlɪdʒ', 'ˈnɒlɪdʒ', 'n. 知识；学问', NULL, NULL, NULL),
('museum', 'mjuˈziːəm', 'mjuˈziːəm', 'n. 博物馆', NULL, 'muse：缪斯##-um：场所', '缪斯女神的殿堂'),
('protect', 'prəˈtekt', 'prəˈtekt', 'v. 保护', NULL, NULL, NULL);
CREATE TABLE highSchool (id INTEGER PRIMARY KEY, word TEXT, usPhonetic TEXT, enPhonetic TEXT, explain TEXT, etyma_b TEXT, etyma_s TEXT, etyma_h TEXT);
INSERT INTO highSchool (word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h) VALUES
('abandon', 'əˈbændən', 'əˈbændən', 'v. 放弃；抛弃', NULL, NULL, NULL),
('benefit', 'ˈbenɪfɪt', 'ˈbenɪfɪt', 'n. 好处；v. 有益于', 'bene 好', 'bene：好##fit：做', '做好事带来好处'),
('construct', 'kənˈstrʌkt', 'kənˈstrʌkt', 'v. 建造；构造', 'struct 建造', 'con：一起##struct：建造', '一起建造'),
('describe', 'dɪˈskraɪb', 'dɪˈskraɪb', 'v. 描述', 'scribe 写', 'de：向下##scribe：写', '写下来，就是描述'),
('evident', 'ˈevɪdənt', 'ˈevɪdənt', 'adj. 明显的', NULL, NULL, NULL),
('expand', 'ɪkˈspænd', 'ɪkˈspænd', 'v. 扩大；扩张', NULL, NULL, NULL),
('frequent', 'ˈfriːkwənt', 'ˈfriːkwənt', 'adj. 频繁的', NULL, NULL, NULL),
('inspire', 'ɪnˈspaɪər', 'ɪnˈspaɪə', 'v. 鼓舞；激发', 'spir 气', 'in：进入##spire：气', '注入一股士气'),
('predict', 'prɪˈdɪkt', 'prɪˈdɪkt', 'v. 预言；预测', 'dict 说', 'pre：在前##dict：说', '事前说出'),
('recover', 'rɪˈkʌvər', 'rɪˈkʌvə', 'v. 恢复；重新获得', NULL, NULL, NULL),
('structure', 'ˈstrʌktʃər', 'ˈstrʌktʃə', 'n. 结构；建筑物', 'struct 建造', 'struct：建造##-ure：名词后缀', NULL),
('visible', 'ˈvɪzəbl', 'ˈvɪzəbl', 'adj. 看得见的', 'vis 看', 'vis：看##-ible：能……的', '能看见的');
CREATE TABLE cet4 (id INTEGER PRIMARY KEY, word TEXT, usPhonetic TEXT, enPhonetic TEXT, explain TEXT, etyma_b TEXT, etyma_s TEXT, etyma_h TEXT);
INSERT INTO cet4 (word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h) VALUES
('access', 'ˈækses', 'ˈækses', 'n. 接近；通道；使用权', 'cess 走', 'ac：靠近##cess：走', '走近，进而有使用的权利'),
('ambition', 'æmˈbɪʃn', 'æmˈbɪʃn', 'n. 雄心；野心', 'it 走', 'amb：周围#it：走#-ion：名词后缀', '到处游走拉选票，可见雄心'),
('circuit', 'ˈsɜːrkɪt', 'ˈsɜːkɪt', 'n. 电路；环行', 'it 走', 'circu：圆圈##it：走', '绕行一周'),
('exceed', 'ɪkˈsiːd', 'ɪkˈsiːd', 'v. 超过', 'ceed 走', 'ex：出去##ceed：走', '走出界限'),
('exit', 'ˈeksɪt', 'ˈeksɪt', 'n. 出口；v. 退出', 'it 走', 'ex：出去##it：走', NULL),
('precede', 'prɪˈsiːd', 'prɪˈsiːd', 'v. 先于……发生', 'cede 走', 'pre：在前##cede：走', '走在前面'),
('proceed', 'proʊˈsiːd', 'prəˈsiːd', 'v. 前进；进行', 'ceed 走', 'pro：向前##ceed：走', '向前走'),
('recede', 'rɪˈsiːd', 'rɪˈsiːd', 'v. 后退；衰退', 'cede 走', 're：向后##cede：走', '向后走'),
('successor', 'səkˈsesər', 'səkˈsesə', 'n. 继任者', 'cess 走', 'suc：在下面##cess：走#-or：人', '走在后面的人'),
('visual', 'ˈvɪʒuəl', 'ˈvɪʒuəl', 'adj. 视觉的', 'vis 看', NULL, NULL),
('vision', 'ˈvɪʒn', 'ˈvɪʒn', 'n. 视力；远见', 'vis 看', NULL, NULL),
('visit', 'ˈvɪzɪt', 'ˈvɪzɪt', 'v. 参观；拜访', 'vis 看；it 走', 'vis：看##it：走', '走一走，看一看');
CREATE TABLE cet6 (id INTEGER PRIMARY KEY, word TEXT, usPhonetic TEXT, enPhonetic TEXT, explain TEXT, etyma_b TEXT, etyma_s TEXT, etyma_h TEXT);
INSERT INTO cet6 (word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h) VALUES
('aggravate', 'ˈæɡrəveɪt', 'ˈæɡrəveɪt', 'v. 加重；加剧', 'grav 重', 'ag：加强##grav：重#-ate：动词后缀', '加重'),
('alleviate', 'əˈliːvieɪt', 'əˈliːvieɪt', 'v. 减轻；缓解', 'lev 轻', 'al：加强##lev：轻#-iate：动词后缀', '使变轻'),
('aspire', 'əˈspaɪər', 'əˈspaɪə', 'v. 渴望；立志', 'spir 气', 'a：一##spire：气', '人争一口气'),
('conspire', 'kənˈspaɪər', 'kənˈspaɪə', 'v. 密谋；共谋', 'spir 气', 'con：一起##spire：气', '一鼻孔出气'),
('dissipate', 'ˈdɪsɪpeɪt', 'ˈdɪsɪpeɪt', 'v. 消散；挥霍', NULL, NULL, NULL),
('expire', 'ɪkˈspaɪər', 'ɪkˈspaɪə', 'v. 到期；断气', 'spir 气', 'ex：出去##spire：气', '只出气不进气'),
('extract', 'ɪkˈstrækt', 'ɪkˈstrækt', 'v. 提取；拔出', 'tract 拉', 'ex：出去##tract：拉', '拉出来'),
('fabricate', 'ˈfæbrɪkeɪt', 'ˈfæbrɪkeɪt', 'v. 捏造；制造', 'fabr 编', NULL, '编出来的东西'),
('interrupt', 'ˌɪntəˈrʌpt', 'ˌɪntəˈrʌpt', 'v. 打断；中断', 'rupt 断', 'inter：在中间##rupt：断', '从中间断开'),
('perpetual', 'pərˈpetʃuəl', 'pəˈpetʃuəl', 'adj. 永久的', NULL, NULL, NULL),
('pretext', 'ˈpriːtekst', 'ˈpriːtekst', 'n. 借口；托辞', 'text 编', 'pre：提前##text：编', '提前编好的话'),
('respire', 'rɪˈspaɪər', 'rɪˈspaɪə', 'v. 呼吸', 'spir 气', 're：反复##spire：气', '反复的气息');
CREATE TABLE super (id INTEGER PRIMARY KEY, word TEXT, usPhonetic TEXT, enPhonetic TEXT, explain TEXT, etyma_b TEXT, etyma_s TEXT, etyma_h TEXT);
INSERT INTO super (word, usPhonetic, enPhonetic, explain, etyma_b, etyma_s, etyma_h) VALUES
('bondage', 'ˈbɑːndɪdʒ', 'ˈbɒndɪdʒ', 'n. 奴役；束缚', NULL, NULL, NULL),
('disseminate', 'dɪˈsemɪneɪt', 'dɪˈsemɪneɪt', 'v. 散布；传播', NULL, 'dis：分散##semin：种子#-ate：动词后缀', '像播种一样散开'),
('dismantle', 'dɪsˈmæntl', 'dɪsˈmæntl', 'v. 拆除；拆开', NULL, NULL, NULL),
('glimmer', 'ˈɡlɪmər', 'ˈɡlɪmə', 'v. 发微光；n. 微光', 'gl 光', NULL, NULL),
('glisten', 'ˈɡlɪsn', 'ˈɡlɪsn', 'v. 闪耀；闪光', 'gl 光', NULL, NULL),
('permeate', 'ˈpɜːrmieɪt', 'ˈpɜːmieɪt', 'v. 渗透；弥漫', NULL, 'per：穿透##meate：通过', NULL),
('persevere', 'ˌpɜːrsəˈvɪr', 'ˌpɜːsɪˈvɪə', 'v. 坚持不懈', NULL, NULL, NULL),
('vile', 'vaɪl', 'vaɪl', 'adj. 卑鄙的；邪恶的', 'vil 坏', NULL, NULL),
('villain', 'ˈvɪlən', 'ˈvɪlən', 'n. 恶棍；反派角色', 'vil 坏', NULL, NULL),
('wrath', 'ræθ', 'rɒθ', 'n. 暴怒', 'wr 扭', NULL, '扭曲的心理'),
('wrench', 'rentʃ', 'rentʃ', 'v. 猛拧；n. 扳手', 'wr 扭', NULL, NULL),
('wring', 'rɪŋ', 'rɪŋ', 'v. 拧；绞', 'wr 扭', NULL, NULL);
