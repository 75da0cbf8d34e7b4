/*
 * Binds app.auth properties into a Spring bean; relaxed binding maps submit-limit-enabled and
 * submit-limit onto the flags, both defaulting false.
 */
package com.lc.ibps.platform.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

/**
 * 接口授权设置：app.auth.submit-limit-enabled 与 app.auth.submit-limit 都为真时，防重复提交的接口不放行
 */
@Data
@Component
@ConfigurationProperties(prefix = "app.auth")
public class AuthConfigure {
	private boolean submitLimitEnabled;
	private boolean submitLimit;
}
