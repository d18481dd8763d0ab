-- The learner's record of each word book: the build turns this into assets/mywords.db.
ATTACH 'words.db' AS w;
CREATE TABLE primarySchool (word TEXT, right INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, score INTEGER DEFAULT 0);
INSERT INTO primarySchool (word) SELECT word FROM w.primarySchool;
CREATE TABLE middleSchool (word TEXT, right INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, score INTEGER DEFAULT 0);
INSERT INTO middleSchool (word) SELECT word FROM w.middleSchool;
CREATE TABLE highSchool (word TEXT, right INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, score INTEGER DEFAULT 0);
INSERT INTO highSchool (word) SELECT word FROM w.highSchool;
CREATE TABLE cet4 (word TEXT, right INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, score INTEGER DEFAULT 0);
INSERT INTO cet4 (word) SELECT word FROM w.cet4;
CREATE TABLE cet6 (word TEXT, right INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, score INTEGER DEFAULT 0);
INSERT INTO cet6 (word) SELECT word FROM w.cet6;
CREATE TABLE super (word TEXT, right INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, score INTEGER DEFAULT 0);
INSERT INTO super (word) SELECT word FROM w.super;
