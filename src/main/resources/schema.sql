CREATE TABLE IF NOT EXISTS ibps_user_security (
	id VARCHAR(64) PRIMARY KEY,
	name VARCHAR(128),
	is_default CHAR(1) DEFAULT 'N',
	is_use CHAR(1) DEFAULT 'Y'
);

CREATE TABLE IF NOT EXISTS ibps_party_role_rights (
	id VARCHAR(64) PRIMARY KEY,
	role_id VARCHAR(64),
	rights_type VARCHAR(32),
	rights_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ibps_party_entity (
	id VARCHAR(64) PRIMARY KEY,
	name VARCHAR(128),
	party_type VARCHAR(32),
	path VARCHAR(512),
	tenant_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ibps_party_tenant (
	id VARCHAR(64) PRIMARY KEY,
	tenant_key VARCHAR(64),
	name VARCHAR(128),
	org_id VARCHAR(64),
	org_path VARCHAR(512),
	tenant_id VARCHAR(64),
	expired_time TIMESTAMP,
	initialized CHAR(1) DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS ibps_party_employee (
	id VARCHAR(64) PRIMARY KEY,
	name VARCHAR(128),
	mobile VARCHAR(32),
	email VARCHAR(128),
	wc_account VARCHAR(128),
	status VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS ibps_party_user (
	id VARCHAR(64) PRIMARY KEY,
	account VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS ibps_party_role (
	id VARCHAR(64) PRIMARY KEY,
	role_alias VARCHAR(128),
	name VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS ibps_party_group (
	id VARCHAR(64) PRIMARY KEY,
	name VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS ibps_party_user_group (
	group_id VARCHAR(64),
	user_id VARCHAR(64)
);

-- rel_type: org（组织→用户）、position（岗位→用户）、role（角色→用户）、orgManager（组织→负责岗位）
CREATE TABLE IF NOT EXISTS ibps_party_rel (
	rel_type VARCHAR(32),
	main_pid VARCHAR(64),
	sub_pid VARCHAR(64)
);

-- scope 逗号分隔：anonymous（匿名可访问）、internal（仅内部调用）
CREATE TABLE IF NOT EXISTS ibps_auth_app_api (
	api_key VARCHAR(64) PRIMARY KEY,
	http_method VARCHAR(16),
	api_prefix VARCHAR(128),
	api_url VARCHAR(512),
	scope VARCHAR(128),
	"LIMIT" BIGINT,
	test_limit BIGINT,
	submit_ctrl CHAR(1)
);

-- grant_type：user（账号）、client（客户端id）、role（角色别名）、res（资源别名）
CREATE TABLE IF NOT EXISTS ibps_auth_api_grant (
	id VARCHAR(64) PRIMARY KEY,
	grant_type VARCHAR(16),
	grant_key VARCHAR(128),
	api_key VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ibps_auth_client (
	client_id VARCHAR(64) PRIMARY KEY,
	scope VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS ibps_resources (
	id VARCHAR(64) PRIMARY KEY,
	alias VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS ibps_appres (
	id VARCHAR(64) PRIMARY KEY,
	alias VARCHAR(128)
);

-- res_type：pc（ibps_resources）或 app（ibps_appres）
CREATE TABLE IF NOT EXISTS ibps_role_res (
	role_id VARCHAR(64),
	res_id VARCHAR(64),
	res_type VARCHAR(8)
);

CREATE TABLE IF NOT EXISTS ibps_user_res (
	user_id VARCHAR(64),
	res_id VARCHAR(64),
	res_type VARCHAR(8)
);

CREATE TABLE IF NOT EXISTS ibps_reg_data (
	id VARCHAR(64) PRIMARY KEY,
	mobile VARCHAR(32),
	name VARCHAR(128)
);
