/*
 * Lombok @Data bean for one API row, filled by AuthAppApiRepository with each column name turned
 * to camel case.
 */
package com.lc.ibps.auth.persistence.entity;

import lombok.Data;

/**
 * 接口（表 ibps_auth_app_api），scope 逗号分隔，如 anonymous、internal
 */
@Data
public class AuthAppApiPo {
	private String apiKey;
	private String httpMethod;
	private String apiPrefix;
	private String apiUrl;
	private String scope;
	private Long limit;
	private Long testLimit;
	private String submitCtrl;
}
