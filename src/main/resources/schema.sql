CREATE TABLE IF NOT EXISTS ibps_user_security (
	id VARCHAR(64) PRIMARY KEY,
	name VARCHAR(128),
	is_default CHAR(1) DEFAULT 'N',
	is_use CHAR(1) DEFAULT 'Y'
);
