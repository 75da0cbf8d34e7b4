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
