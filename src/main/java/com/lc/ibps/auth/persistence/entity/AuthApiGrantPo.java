/*
 * Lombok @Data bean for one API grant row: the grant type and key, the API's key, URL, method and
 * prefix, its limits and a submit setting.
 */
package com.lc.ibps.auth.persistence.entity;

import lombok.Data;

/**
 * 接口授权（表 ibps_auth_api_grant），带所授接口的地址、方法、前缀与限流设置
 */
@Data
public class AuthApiGrantPo {
	private String id;
	private String grantType;
	private String grantKey;
	private String apiKey;
	private String apiUrl;
	private String httpMethod;
	private String apiPrefix;
	private Long limit;
	private Long testLimit;
	private String submitContrl;
}
