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
