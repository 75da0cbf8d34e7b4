// Stand-in for the IBPS base framework's StateEnum: the result states the security services answer with.
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR(500, "系统错误"),
	ERROR_SYSTEM_SECURITY(60001, "用户密码安全设置服务异常"),
	ERROR_SYSTEM_PERMISSION_MODULE(60002, "不支持的权限模式[%s]"),
	ERROR_TENANT(60003, "租户服务异常"),
	ERROR_PARTY_TRANSFER_EXCEPTION(60004, "主体转换异常"),
	ILLEGAL_ACCOUNT_NO_EXISTED(60101, "账号[%s]不存在"),
	ILLEGAL_INTERFACE_LIMITING(60102, "接口[%s]访问过于频繁，已限流"),
	ILLEGAL_AUTH_A_PARAMETER_IS_REQUIRED(60103, "客户端ID与账号至少需要一个"),
	ILLEGAL_AUTH_CLIENT_API(60104, "客户端没有api授权范围");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
