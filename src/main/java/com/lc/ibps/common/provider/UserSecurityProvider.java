/*
 * Exposes user password security settings as a service in which each operation returns its outcome
 * inside an APIResult. Reads go straight to UserSecurityRepository: the paged query, lookup by id
 * and the default setting. The four changing operations are set default, enable/disable, save and
 * batch delete. They go through the UserSecurity domain bean and carry @Signature plus the
 * submitCtrl extension. Each operation wraps its repository or domain call in a try block that
 * catches Exception and turns it into an ERROR_SYSTEM_SECURITY result rather than throwing it to
 * the caller.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IUserSecurityMgrService;
import com.lc.ibps.common.api.IUserSecurityService;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "用户密码安全设置", value = "用户密码安全设置")
@Service
public class UserSecurityProvider extends GenericProvider implements IUserSecurityService,IUserSecurityMgrService {
	
	/**
	 * Read side: query, get and getDefaultUserSecurity call this repository directly.
	 */
	@Resource
    private UserSecurityRepository userSecurityRepository;
	@Resource
	@Lazy
    private UserSecurity userSecurity;
	/**
	 * 【用户密码安全设置】分页列表
	 * @param request
	 * @return APIResult<APIPageList<UserSecurityPo>>
	 */
	@ApiOperation(value="用户密码安全设置列表",notes="用户密码安全设置列表数据")
	@Override
	public APIResult<APIPageList<UserSecurityPo>> query(@ApiParam(name="request",value="传入查询请求json字符串",required=true)@RequestBody(required=true) APIRequest request)
	{
		APIResult<APIPageList<UserSecurityPo>> result=new APIResult<APIPageList<UserSecurityPo>>();
		try {
			if(logger.isDebugEnabled()){
				// Parameters are turned into a string only when non-empty; otherwise an empty
				// string is logged.
				logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.query()--->params={}",BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
			}
			QueryFilter queryFilter = getQueryFilter(request);  // 转换查询请求条件
			// If the query or paging throws, setData is skipped and the catch block fills the
			// result with the security error code and text instead.
			List<UserSecurityPo> list= userSecurityRepository.query(queryFilter);
			APIPageList<UserSecurityPo> pageList = getAPIPageList(list); // 获取API分页结果
			result.setData(pageList);
		}  catch (Exception e) {		
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}

	/**
	 * 根据【用户密码安全设置】ID获取【用户密码安全设置】对象
	 * @param userSecurityId
	 * @return APIResult<UserSecurityPo>
	 */
	@ApiOperation(value="查询",notes="根据用户安全设置id查询")
	@Override
	public APIResult<UserSecurityPo> get(@ApiParam(name="userSecurityId",value="用户安全设置id",required=true)@RequestParam(name="userSecurityId",required=true) String userSecurityId)
	{
		APIResult<UserSecurityPo> result=new APIResult<UserSecurityPo>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.get()--->userSecurityId: {}"
						, userSecurityId);
		}
		try {
			 // The repository's return value goes into data unchanged, so the caller sees exactly
			 // what the repository returns for this id.
			 UserSecurityPo userSecurityPo= userSecurityRepository.get(userSecurityId);
		     result.setData(userSecurityPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}



	@ApiOperation(value = "设置默认【用户密码安全设置】", notes = "设置默认【用户密码安全设置】", extensions = {
    		@Extension(properties = {
    				@ExtensionProperty(name = "submitCtrl", value = "Y")
    			})
    })
    @Signature
	@Override
	public APIResult<Void> setDefault(@ApiParam(name="userSecurityId",value="用户安全设置id",required=true)@RequestParam(name="userSecurityId",required=true) String userSecurityId)
	{
    	APIResult<Void> result=new APIResult<Void>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.setDefault()--->userSecurityId: {}"
						, userSecurityId);
		}
		try {	
			 // The success message is set only after setDefault returns; if it throws, the catch
			 // block sets the error state instead.
			 userSecurity.setDefault(userSecurityId);
		     result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.setDefault"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "启用/禁用", notes = "设置用户密码安全设置启用/禁用", extensions = {
			@Extension(properties = {
					@ExtensionProperty(name = "submitCtrl", value = "Y")
			})
	})
    @Signature
	@Override
	public APIResult<Void> setUse(@ApiParam(name="userSecurityId",value="用户密码安全设置id",required=true)@RequestParam(name="userSecurityId",required=true) String userSecurityId,
			@ApiParam(name="use",value="启用/禁用",required=true)@RequestParam(name="use",required=true) String use)
	{
    	APIResult<Void> result=new APIResult<Void>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.setUse()--->userSecurityId: {}, use: {}"
						, userSecurityId, use);
		}
		try {	
			// The enable text is the default prefix, and only the exact string "N" switches to the
			// disable text. For example, use="N" gives the disable text plus the setUse text,
			// while use="n" or use="Y" gives the enable text plus the setUse text.
			String prefix = I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.enable");
			if("N".equals(use)) {
				prefix = I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.disable");
			}
			// use is forwarded unchanged; the prefix choice above only affects the message, not
			// the value stored.
			userSecurity.setUse(userSecurityId, use);
		    result.setMessage(prefix + I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.setUse"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}
	/**
	 * 查找默认的用户安全设置
	 */
	@ApiOperation(value="获取默认的用户安全设置",notes="获取默认的用户安全设置")
	@Override
	public APIResult<UserSecurityPo> getDefaultUserSecurity()
	{
		APIResult<UserSecurityPo> result=new APIResult<UserSecurityPo>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.getDefaultUserSecurity()--->");
		}
		try {
			 // The repository result is returned as it is; no fallback setting is chosen here.
			 UserSecurityPo userSecurityPo= userSecurityRepository.getDefaultUserSecurity();
		     result.setData(userSecurityPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}
	/**
	 * 保存【用户密码安全设置】
	 * @param userSecurityPo
	 * @return APIResult<Void>
	 */
	@ApiOperation(value="保存",notes="保存用户密码安全设置",extensions = @Extension(properties={@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Override
	@Signature
	public APIResult<Void> save(@ApiParam(name="userSecurityPo",value="用户密码安全设置对象",required=true)@RequestBody(required=true) UserSecurityPo userSecurityPo)
	{
		APIResult<Void> result=new APIResult<Void>();
		if(logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.save()--->userSecurityPo: {}"
						, userSecurityPo.toString());
		}
		try {
		     // The message and id are added only when save returns normally.
		     userSecurity.save(userSecurityPo);
		     result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.save"));
		     // The id is read from the same object after save, so the response carries whatever id
		     // the object holds once save is done.
		     result.addVariable("id", userSecurityPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}
	
	/**
	 * 删除【用户密码安全设置】
	 * @param userSecurityIds
	 * @return APIResult<Void>
	 */
	@ApiOperation(value = "删除", notes = "批量删除【用户密码安全设置】记录", extensions = @Extension(properties={@ExtensionProperty(name = "submitCtrl", value = "Y")}))
    @Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name="userSecurityIds",value="用户密码安全设置ID数组",required=true)@RequestParam(name="userSecurityIds",required=true) String[] userSecurityIds)
	{
		APIResult<Void> result=new APIResult<Void>();
		if(logger.isDebugEnabled()){
			// ArrayUtil.toString formats the ids for the log, since a Java array's own toString
			// prints only its type and hash.
			logger.debug("com.lc.ibps.common.provider.UserSecurityProvider.remove()--->userSecurityIds: {}"
					, ArrayUtil.toString(userSecurityIds));
		}
		try {
		     // All ids go to a single deleteByIds call, and one message covers the whole batch.
		     userSecurity.deleteByIds(userSecurityIds);
		     result.setMessage(I18nUtil.getMessage("com.lc.ibps.common.provider.UserSecurityProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}
}
