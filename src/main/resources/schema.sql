-- Applied at every start (spring.sql.init.mode=always), so each statement is idempotent.
-- BaseJDBCDao names the table by the bean's class and the columns by its fields; the
-- bigserial id gives the sequence <class>_id_seq that JDBCSqlUtil.getSequenceName asks for.

CREATE TABLE IF NOT EXISTS TBSYS_USER (
	id bigserial PRIMARY KEY,
	fUserid bigint,
	fPassword varchar(100),
	fUsername varchar(100),
	fSignpass varchar(100),
	fIsdeleted integer,
	fUserposid varchar(100),
	fRname varchar(100),
	fMapid varchar(100),
	fPhonehome varchar(50),
	fPhonework varchar(50),
	fPhonemobile varchar(50),
	fBday timestamp,
	fPhoto varchar(255),
	fEmail varchar(100),
	fImcode varchar(100),
	fImpass varchar(100),
	fIspaused varchar(10),
	fUserdesc varchar(255),
	fIsautoreceive varchar(10),
	fIslogin varchar(10),
	fLayerlimit varchar(255),
	fImagecatalog varchar(255),
	fSex bigint,
	fIskey varchar(10),
	fCreateDate timestamp,
	fAppid varchar(100),
	fState varchar(10),
	fUsertype varchar(10),
	fHisid varchar(100),
	fDepid varchar(100),
	fBusinessType bigint,
	fRegioncode varchar(50),
	fPost varchar(100)
);
-- TBSYS_USER holds fSex and fBusinessType as primitive long, so a row must never leave them null;
-- set apart from CREATE TABLE so that a table made before gets the defaults too.
ALTER TABLE TBSYS_USER ALTER COLUMN fSex SET DEFAULT 0, ALTER COLUMN fBusinessType SET DEFAULT 0;

CREATE TABLE IF NOT EXISTS TB_USER_ROLE (
	id bigserial PRIMARY KEY,
	userId bigint,
	roleId bigint
);

CREATE TABLE IF NOT EXISTS Tb_service (
	id bigserial PRIMARY KEY,
	status integer
);

CREATE TABLE IF NOT EXISTS Tb_region (
	id bigserial PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS TB_REGION_CODE (
	id bigserial PRIMARY KEY
);

-- OperateLog, written by OpLogAspect; param holds the request parameters as json
CREATE TABLE IF NOT EXISTS operate_log (
	id varchar(36) PRIMARY KEY,
	name varchar(255),
	detail varchar(1000),
	optype integer,
	method varchar(255),
	param json,
	end_time timestamp,
	ip varchar(50),
	user_id bigint
);

-- Last key handed out for each table and field, by DT_GETNEXTVALUE
CREATE TABLE IF NOT EXISTS TB_KEY_VALUE (
	table_name varchar(100),
	field_name varchar(100),
	key_value integer,
	PRIMARY KEY (table_name, field_name)
);

-- Next key of a table and field: the first call gives p_start, each later one the last key plus p_step.
-- Called by the CustomIDGenerators as {call DT_GETNEXTVALUE(?,?,?,?,?)}.
CREATE OR REPLACE FUNCTION DT_GETNEXTVALUE(p_table varchar, p_field varchar, p_start integer, p_step integer,
		OUT p_value integer) AS '
BEGIN
	INSERT INTO TB_KEY_VALUE AS k (table_name, field_name, key_value) VALUES (p_table, p_field, p_start)
	ON CONFLICT (table_name, field_name) DO UPDATE SET key_value = k.key_value + p_step
	RETURNING k.key_value INTO p_value;
END;
' LANGUAGE plpgsql;
