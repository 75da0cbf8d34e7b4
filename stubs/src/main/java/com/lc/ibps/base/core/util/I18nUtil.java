// Stand-in for the IBPS base framework's I18nUtil: messages from messages.properties through Spring's MessageSource.
package com.lc.ibps.base.core.util;

import org.springframework.context.i18n.LocaleContextHolder;

public class I18nUtil {
	public static String getMessage(String key) {
		return AppUtil.getContext().getMessage(key, null, LocaleContextHolder.getLocale());
	}
}
