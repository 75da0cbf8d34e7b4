/*
 * Decides whether a request may call an API, and throttles calls per API key. Anonymous calls are
 * checked against the API record's scope. Authenticated calls collect grant records for the
 * account (direct user grants plus those reached through the user's roles and PC/app resources)
 * and for the client. The app.permission-mode property picks or merges these lists, which are then
 * matched against the request's method, prefix and URI. A matching grant goes through
 * duplicate-submit control and rate limiting, and the outcome is written into the caller's
 * APIResult as data true/false plus a "limit" or "submit.limit" variable.
 */
package com.lc.ibps.platform.service;

import com.google.common.util.concurrent.RateLimiter;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.constants.Scope;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.helper.RegDataToUser;
import com.lc.ibps.cloud.oauth.server.service.IRegService;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.PartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.platform.config.AuthConfigure;
import com.lc.ibps.register.persistence.entity.RegDataPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * API权限相关
 *
 */
@Component
public class ApiGrantService {

	private static final Logger logger = LoggerFactory.getLogger(ApiGrantService.class);

	/**
	 * Static, so one limiter per apiKey is shared by every instance and request. A limiter keeps
	 * the rate it was created with for the life of the process, even if the limit or env later
	 * changes. ConcurrentHashMap rejects null keys, so apiKey must not be null.
	 */
	private static Map<String, RateLimiter> rateLimiterCache = new ConcurrentHashMap<String, RateLimiter>();

	@Autowired
	private AuthConfigure authConfigure;

	@Resource
	private AuthClientRepository authClientRepository;

	@Resource
	private AuthAppApiRepository authApiRepository;
	@Resource
	private AuthApiGrantRepository authApiGrantRepository;
	@Resource
	private ResourcesRepository resourcesRepository;
	@Resource
	private AppresRepository appresRepository;
	@Resource
	private PartyRoleRepository partyRoleRepository;
	@Resource
	private RoleResourceRepository roleResourceRepository;
	@Resource
	private PartyUserRepository partyUserRepository;
	/**
	 * Lazy injection yields a proxy, so the registration service bean is resolved on the first
	 * regService.get call rather than at startup.
	 */
	@Autowired
	@Lazy
	private IRegService regService;

	/**
	 * 限流控制
	 * @param env
	 * @param apiKey
	 * @param limit
	 * @param testLimit
	 * @param uri
	 */
	public void limiting(String env, String apiKey, Long limit, Long testLimit, String uri) {
		// The value is permits per second: env "prod" with limit 5 gives 5.0; env "dev" with
		// testLimit null gives infinity, i.e. no throttling.
		double limitReal = getLimit(env, limit, testLimit);
		if(logger.isDebugEnabled()) {
			logger.debug("Interface[{}] allowed {} requests for 1 second.", uri, limitReal);
		}
		RateLimiter limiter = getRateLimiter(limitReal, apiKey);
		// tryAcquire does not wait; it returns false at once when the bucket has no permit left.
		boolean ok = limiter.tryAcquire();//尝试获取一个令牌
		if(logger.isDebugEnabled()) {
			logger.debug("Current limiting is {}.", ok);
		}
		// Both callers in this class catch this exception and turn it into the "limit" variable on
		// the result, rather than letting it escape.
		if (!ok) {
			throw new BaseException(StateEnum.ILLEGAL_INTERFACE_LIMITING.getCode(), String.format(StateEnum.ILLEGAL_INTERFACE_LIMITING.getText(), uri), new Object[]{uri});
		}
	}

	/**
	 * 匿名接口权限校验与限流
	 * @param uri
	 * @param httpMethod
	 * @param apiPrefix
	 * @param result
	 * @param step
	 * @param stepId
	 */
	public void hasAnonymousApiGrant(String uri, String httpMethod, String apiPrefix, APIResult<Boolean> result, String step, String stepId){
		AuthAppApiPo po = authApiRepository.getByApiMethodPrefixUri(httpMethod, apiPrefix, uri);
		// Scope is tested by substring containment, so a scope string listing several values still
		// qualifies. When no record is found or it is not anonymous, the result is left untouched.
		if(BeanUtils.isNotEmpty(po) && StringUtil.isNotBlank(po.getScope()) && po.getScope().contains(ApiScope.ANONYMOUS.getValue())) {
			// Data is set to true before limiting, so a throttled anonymous call keeps data true
			// and is signalled only by the "limit" variable.
			result.setData(true);
			// 限流
			String env = AppUtil.getProperty("spring.profiles.active");
			// Defaults to true; any value other than "true" (case-insensitive) disables
			// throttling.
			boolean isLimit = Boolean.valueOf(AppUtil.getProperty("app.limit", "true"));
			if (isLimit) {
				try {
					StopWatchUtil.stopAndStartNewLocal(stepId, step, "limiting");
					limiting(env, po.getApiKey(), po.getLimit(), po.getTestLimit(), uri);
				} catch (Exception e) {
					result.addVariable("limit", 0);
				}
			}
		}
	}

	/**
	 * 接口权限校验
	 * @param uri
	 * @param clientId
	 * @param account
	 * @param httpMethod
	 * @param apiPrefix
	 * @param result
	 * @param userAuthApiGrants
	 * @param clientAuthApiGrants
	 * @param step
	 * @param stepId
	 */
	public void hasApiGrant(String uri, String clientId, String account, String httpMethod, String apiPrefix, APIResult<Boolean> result, List<AuthApiGrantPo> userAuthApiGrants, List<AuthApiGrantPo> clientAuthApiGrants, String step, String stepId) {
		if(logger.isDebugEnabled()) {
			logger.debug("Request grant parameter clientId={}, account={}.", clientId, account);
		}
		// At least one of clientId and account must be present; with neither, the request is
		// rejected before any lookup.
		if (StringUtil.isBlank(clientId) && StringUtil.isBlank(account)) {
			throw new BaseException(StateEnum.ILLEGAL_AUTH_A_PARAMETER_IS_REQUIRED.getCode(), StateEnum.ILLEGAL_AUTH_A_PARAMETER_IS_REQUIRED.getText(), new Object[]{});
		}

		// Read on every call, so a property change takes effect on the next request.
		String permissionMode = AppUtil.getProperty("app.permission-mode", "exclusion"); // exclusion:排除法 un-exclusion:非排除法
		if(StringUtil.isNotBlank(account)) {
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiGrantRepository.findByGrantTypeGrantKey.user");

			// The skip-internal flag is set only around the query and removed right after it, so
			// later repository calls run without it.
			authApiGrantRepository.setSkipInternal();
			// Overwrites the caller-supplied user list whenever an account is given; the list
			// passed in is used only when account is blank.
			userAuthApiGrants = authApiGrantRepository.findByGrantTypeGrantKey(ApiGrantType.USER.getValue(), account);
			authApiGrantRepository.removeSkipInternal();
			// Guarantees a mutable list, because the role and resource loaders append to it in
			// place.
			if (BeanUtils.isEmpty(userAuthApiGrants)) {
				userAuthApiGrants = new ArrayList<>();
			}
			PartyUserPo user = null;
			//查看用户是否注册
			if (StringValidator.isMobile(account)) {//是否是手机号码
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "regService.get");
				APIResult<RegDataPo> regResult = regService.get(account);
				if (regResult.isSuccess() && BeanUtils.isNotEmpty(regResult.getData())) {
					user = RegDataToUser.toUser(regResult.getData());
				}
			}
			if (BeanUtils.isEmpty(user)) {
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "partyUserRepository.getByAccount");
				user = partyUserRepository.getByAccount(account);
			}

			// Without a resolvable user, only the grants keyed directly by account remain.
			if (BeanUtils.isNotEmpty(user)) {
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "partyRoleRepository.findRoleByUID");
				loadByRoles(userAuthApiGrants, step, stepId, user);
				//用户资源
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "resourcesRepository.findByUserId");
				List<ResourcesPo> resources = resourcesRepository.findByUserId(user.getUserId(), false);
				List<String> resAliases = new ArrayList<>();
				if (BeanUtils.isNotEmpty(resources)) {
					for (ResourcesPo resource : resources) {
						resAliases.add(resource.getAlias());
					}
				}
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "loadResGrants.3");
				loadResGrants(userAuthApiGrants, resAliases);

				//用户应用资源
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "appresRepository.findByUserId");
				List<AppresPo> appResources = appresRepository.findByUserId(user.getUserId(), false);
				List<String> appresAliases = new ArrayList<>();
				if (BeanUtils.isNotEmpty(appResources)) {
					for (AppresPo resource : appResources) {
						appresAliases.add(resource.getAlias());
					}
				}
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "loadResGrants.4");
				loadResGrants(userAuthApiGrants, appresAliases);
			}
		}
		if(StringUtil.isNotBlank(clientId)) {
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "authClientRepository.isValidScope");
			// The client must carry the API scope, otherwise the request fails here even if
			// account grants exist.
			if(!authClientRepository.isValidScope(clientId, Scope.API.getValue())) {
				throw new BaseException(StateEnum.ILLEGAL_AUTH_CLIENT_API.getCode(), StateEnum.ILLEGAL_AUTH_CLIENT_API.getText(), new Object[]{});
			}
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiGrantRepository.findByGrantTypeGrantKey.client");
			authApiGrantRepository.setSkipInternal();
			clientAuthApiGrants = authApiGrantRepository.findByGrantTypeGrantKey(ApiGrantType.CLIENT.getValue(), clientId);
			authApiGrantRepository.removeSkipInternal();
			if (BeanUtils.isEmpty(clientAuthApiGrants)) {
				clientAuthApiGrants = new ArrayList<>();
			}
		}
		// User grants take precedence: client grants are consulted only when the user list is
		// empty, and if both are empty the result is not touched.
		if("exclusion".equalsIgnoreCase(permissionMode)) {// 排除法
			if(BeanUtils.isNotEmpty(userAuthApiGrants)){
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "hasGrant.1");
				hasGrant(httpMethod, apiPrefix, uri, result, userAuthApiGrants);
			} else if(BeanUtils.isNotEmpty(clientAuthApiGrants)){
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "hasGrant.2");
				hasGrant(httpMethod, apiPrefix, uri, result, clientAuthApiGrants);
			}
		} else if("un-exclusion".equalsIgnoreCase(permissionMode)) {// 非排除法
			// Removing the client grants first and then appending them leaves one copy of each
			// entry equal under AuthApiGrantPo.equals. For example, user [A,B] and client [B,C]
			// give [A,B,C], with B taken from the client list.
			userAuthApiGrants.removeAll(clientAuthApiGrants); // 去除相同
			userAuthApiGrants.addAll(clientAuthApiGrants);
			if(BeanUtils.isNotEmpty(userAuthApiGrants)){
				StopWatchUtil.stopAndStartNewLocal(stepId, step, "hasGrant.3");
				hasGrant(httpMethod, apiPrefix, uri, result, userAuthApiGrants);
			}
		} else {
			// Any mode other than the two recognised values, compared case-insensitively, aborts
			// the check with the mode named in the message.
			throw new BaseException(StateEnum.ERROR_SYSTEM_PERMISSION_MODULE.getCode(), String.format(StateEnum.ERROR_SYSTEM_PERMISSION_MODULE.getText(), permissionMode), new Object[]{permissionMode});
		}
	}

	/**
	 * 以用户模式填充权限
	 * @param userAuthApiGrants
	 * @param step
	 * @param stepId
	 * @param user
	 */
	protected void loadByRoles(List<AuthApiGrantPo> userAuthApiGrants, String step, String stepId, PartyUserPo user) {
		// Role aliases key the role grant lookup, while role ids key the resource lookups in
		// loadGrantByRoles.
		List<PartyRolePo> roles = partyRoleRepository.findRoleByUID(user.getUserId());
		List<String> roleAliases = new ArrayList<>();
		for (PartyRolePo role : roles) {
			roleAliases.add(role.getRoleAlias());
		}
		//角色
		List<String> roleIds = new ArrayList<>();
		for (PartyRolePo role : roles) {
			roleIds.add(role.getId());
		}
		loadGrantByRoles(userAuthApiGrants, step, stepId, roleAliases, roleIds);
	}

	/**
	 * 以context缓存方式填充权限
	 * @param userAuthApiGrants
	 * @param step
	 * @param stepId
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void loadByContextRoles(List<AuthApiGrantPo> userAuthApiGrants, String step, String stepId) {
		// Takes roles from the current request context instead of the database; the raw cast
		// assumes the list holds DefaultPartyRolePo elements.
		List<DefaultPartyRolePo> roles = (List) ContextUtil.getCurrentRole();
		List<String> roleAliases = new ArrayList<>();
		for (DefaultPartyRolePo role : roles) {
			roleAliases.add(role.getRoleAlias());
		}
		//角色
		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo role : roles) {
			roleIds.add(role.getId());
		}
		loadGrantByRoles(userAuthApiGrants, step, stepId, roleAliases, roleIds);
	}

	/**
	 * 角色权限填充
	 * @param userAuthApiGrants
	 * @param step
	 * @param stepId
	 * @param roleAliases
	 * @param roleIds
	 */
	private void loadGrantByRoles(List<AuthApiGrantPo> userAuthApiGrants, String step, String stepId, List<String> roleAliases, List<String> roleIds) {
		// Gated on role ids, so a user with no roles gains no role or role-resource grants.
		if (BeanUtils.isNotEmpty(roleIds)) {
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "authApiGrantRepository.findByGrantTypeGrantKeys.role");
			authApiGrantRepository.setSkipInternal();
			List<AuthApiGrantPo> tmpAuthApiGrants = authApiGrantRepository.findByGrantTypeGrantKeys(ApiGrantType.ROLE.getValue(), roleAliases);
			authApiGrantRepository.removeSkipInternal();

			if(BeanUtils.isNotEmpty(tmpAuthApiGrants)){
				// The same remove-then-add pattern as the merge in hasApiGrant: incoming grants
				// replace equal entries instead of duplicating them.
				userAuthApiGrants.removeAll(tmpAuthApiGrants);
				userAuthApiGrants.addAll(tmpAuthApiGrants);
			}

			//角色的PC端资源
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "roleResourceRepository.findByPcResRoleIds");
			// Role-to-resource links give resource ids; these are turned into resource aliases,
			// because resource grants are keyed by alias.
			List<RoleResourcePo> rolePcResources = roleResourceRepository.findByPcResRoleIds(roleIds);
			List<String> pcIds = new ArrayList<>();
			for (RoleResourcePo roleResource : rolePcResources) {
				pcIds.add(roleResource.getResId());
			}
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "resourcesRepository.findByIds");
			List<ResourcesPo> resources = resourcesRepository.findByIds(pcIds);
			List<String> resAliases = new ArrayList<>();
			if (BeanUtils.isNotEmpty(resources)) {
				for (ResourcesPo resource : resources) {
					resAliases.add(resource.getAlias());
				}
			}
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "loadResGrants.1");
			loadResGrants(userAuthApiGrants, resAliases);

			//角色的app端资源
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "roleResourceRepository.findByAppResRoleIds");
			// Same path as the PC resources, but through the app resource tables.
			List<RoleResourcePo> roleAppResources = roleResourceRepository.findByAppResRoleIds(roleIds);
			List<String> appIds = new ArrayList<>();
			for (RoleResourcePo roleResource : roleAppResources) {
				appIds.add(roleResource.getResId());
			}
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "appresRepository.findByIds");
			List<AppresPo> appResources = appresRepository.findByIds(appIds);
			List<String> appresAliases = new ArrayList<>();
			if (BeanUtils.isNotEmpty(appResources)) {
				for (AppresPo resource : appResources) {
					appresAliases.add(resource.getAlias());
				}
			}
			StopWatchUtil.stopAndStartNewLocal(stepId, step, "loadResGrants.2");
			loadResGrants(userAuthApiGrants, appresAliases);
		}
	}

	/**
	 * 资源权限填充
	 * @param userAuthApiGrants
	 * @param resAliases
	 */
	private void loadResGrants(List<AuthApiGrantPo> userAuthApiGrants, List<String> resAliases) {
		// An empty alias list skips the query entirely.
		if (BeanUtils.isNotEmpty(resAliases)) {
			authApiGrantRepository.setSkipInternal();
			List<AuthApiGrantPo> tmpAuthApiGrants = authApiGrantRepository.findByGrantTypeGrantKeys(ApiGrantType.RES.getValue(), resAliases);
			authApiGrantRepository.removeSkipInternal();
			if(BeanUtils.isNotEmpty(tmpAuthApiGrants)){
				userAuthApiGrants.removeAll(tmpAuthApiGrants);
				userAuthApiGrants.addAll(tmpAuthApiGrants);
			}
		}
	}

	/**
	 * 匹配权限与限流
	 * @param httpMethod
	 * @param apiPrefix
	 * @param uri
	 * @param result
	 * @param authApiGrants
	 */
	private void hasGrant(String httpMethod, String apiPrefix, String uri, APIResult<Boolean> result, List<AuthApiGrantPo> authApiGrants) {
		String env = AppUtil.getProperty("spring.profiles.active");
		boolean isMatch = false;
		boolean isMatchMethodPrefix = false;
		// Both settings must be on, and the grant must have submit control "Y", for
		// duplicate-submit blocking to apply.
		boolean isLimitSubmitEnabled = authConfigure.isSubmitLimitEnabled();
		boolean isLimitSubmit = authConfigure.isSubmitLimit();
		boolean isLimit = Boolean.valueOf(AppUtil.getProperty("app.limit", "true"));
		// Defaults to true and selects isMatchUrl; any other value selects the stricter-named
		// isMatchWholeUrl.
		boolean isRiskIgnore = Boolean.valueOf(AppUtil.getProperty("app.permission.risk.ignore", "true"));
		// A blank request prefix is treated as "/", the same default given to grants with no
		// prefix below.
		if(StringUtil.isBlank(apiPrefix)) { // 是否为主页
			apiPrefix = "/";
		}
		for (AuthApiGrantPo authApiGrant : authApiGrants) {
			if(StringUtil.isNotBlank(authApiGrant.getSubmitContrl()) && logger.isDebugEnabled()) {
				logger.debug("SubmitContrl => {}", authApiGrant.getSubmitContrl());
			}
			if(isRiskIgnore) {
				isMatch = StringValidator.isMatchUrl(uri, new String[]{authApiGrant.getApiUrl()});
			} else {
				isMatch = StringValidator.isMatchWholeUrl(uri, new String[]{authApiGrant.getApiUrl()});
			}
			String method = Optional.ofNullable(authApiGrant.getHttpMethod()).orElse("");
			String prefix = Optional.ofNullable(authApiGrant.getApiPrefix()).orElse("/");
			isMatchMethodPrefix = false;
			// A request with no method at the root prefix skips the method/prefix comparison, so
			// the URL alone decides.
			if(StringUtil.isBlank(httpMethod) && "/".equals(apiPrefix)) {
				isMatchMethodPrefix = true;
			} else if(method.equalsIgnoreCase(httpMethod) && prefix.equalsIgnoreCase(apiPrefix)) {
				isMatchMethodPrefix = true;
			}
			// The first grant that matches both tests decides the outcome, so list order chooses
			// whose submit control and limits apply. If none matches, the result is left
			// unchanged.
			if(isMatch && isMatchMethodPrefix) {
				// 对流程提交接口防重复提交
				if(isLimitSubmitEnabled && isLimitSubmit && "Y".equalsIgnoreCase(authApiGrant.getSubmitContrl())) {
					// The call is denied and flagged with "submit.limit" without consuming a
					// rate-limit permit.
					result.setData(false);
					result.addVariable("submit.limit", 0);
				} else {
					if (isLimit) {
						try {
							limiting(env, authApiGrant.getApiKey(), authApiGrant.getLimit(), authApiGrant.getTestLimit(), uri);
						} catch (Exception e) {
							result.setData(false);
							result.addVariable("limit", 0);
							// Leaves the loop with data false, skipping the success assignment
							// below.
							break;
						}
					}
					// 匹配成功
					result.setData(true);
				}
				break;
			}
		}
	}

	/**
	 * 获取或生产RateLimiter
	 * @param limit
	 * @param apiKey
	 * @return RateLimiter
	 */
	private RateLimiter getRateLimiter(double limit, String apiKey) {
		RateLimiter limiter;
		// The plain lookup serves the common case; computeIfAbsent handles the race where two
		// threads create the same key, so both get one shared limiter.
		if(rateLimiterCache.containsKey(apiKey)) {
			limiter = rateLimiterCache.get(apiKey);
			if(logger.isDebugEnabled()) {
				logger.debug("limiter ==> {}, {}, is old.", limiter, apiKey);
			}
		} else {
			//初始化RateLimiter，每秒向桶中放limit个令牌
			limiter = rateLimiterCache.computeIfAbsent(apiKey, key -> RateLimiter.create(limit));
			if(logger.isDebugEnabled()) {
				logger.debug("limiter ==> {}, {} is new, max requests is {} for 1 second.", limiter, apiKey, limit);
			}
		}
		return limiter;
	}

	/**
	 * 按环境取限流值，prod环境取limit，其他取testLimit；未设限流值则不限流
	 * @param env
	 * @param limit
	 * @param testLimit
	 * @return limit
	 */
	private double getLimit(String env, Long limit, Long testLimit) {
		// Substring match, so any profile containing "prod" uses limit; a null env falls through
		// to testLimit. For example, env "prod" with limit null returns infinity.
		if (env != null && env.contains("prod")) {
			return limit == null ? Double.POSITIVE_INFINITY : limit;
		}
		return testLimit == null ? Double.POSITIVE_INFINITY : testLimit;
	}

}
