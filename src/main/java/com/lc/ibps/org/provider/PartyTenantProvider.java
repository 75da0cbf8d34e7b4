/*
 * Serves tenant records through a Swagger-documented service that implements both the read and the
 * management tenant interfaces. Reads come from PartyTenantRepository and, except in findAll, pass
 * through PartyTenantBuilder.build before being returned. Writes get a PartyTenant domain object
 * from the repository's newInstance and call the matching operation on it. Before saving, save
 * runs the key and organization checks and copies the organization path and tenant id onto the
 * record. Every method catches any exception into its APIResult with StateEnum.ERROR_TENANT, and
 * success messages come from I18nUtil keys.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyTenantMgrService;
import com.lc.ibps.org.api.IPartyTenantService;
import com.lc.ibps.org.party.domain.PartyTenant;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;
import com.lc.ibps.org.party.persistence.helper.PartyTenantBuilder;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyTenantRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 租户服务
 *
 */
@Api(tags = {"租户管理"}, value = "租户数据")
@Service
public class PartyTenantProvider extends GenericProvider implements IPartyTenantService, IPartyTenantMgrService {
	// Repository for tenant rows; it also supplies the PartyTenant domain instances used by every
	// write.
	@Resource
	private PartyTenantRepository partyTenantRepository;
	// Used only by save, to read the organization entity whose path is copied onto the tenant.
	@Resource
	private PartyEntityRepository partyEntityRepository;
	
	@ApiOperation(value = "租户列表(分页)", notes = "根据传入参数查询，并返回租户列表")
	@Override
	public APIResult<APIPageList<PartyTenantPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyTenantPo>> result = new APIResult<APIPageList<PartyTenantPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<PartyTenantPo> partyTenantList = partyTenantRepository.query(queryFilter);
			// build runs on the whole list before paging, so the page holds the records as the
			// builder leaves them.
			PartyTenantBuilder.build(partyTenantList);
			APIPageList<PartyTenantPo> pageList = getAPIPageList(partyTenantList);
			result.setData(pageList);
		}  catch (Exception e) {
			// Tenant methods report StateEnum.ERROR_TENANT rather than the generic error state.
			setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取所有租户", notes = "获取所有租户")
	@Override
	public APIResult<List<PartyTenantPo>> findAll() {
		APIResult<List<PartyTenantPo>> result = new APIResult<List<PartyTenantPo>>();
		try {
			// Unlike query and get, this list is returned without passing through
			// PartyTenantBuilder.build.
			List<PartyTenantPo> datas = partyTenantRepository.findAll();
			result.setData(datas);
		}  catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取租户数据", notes = "根据id获取租户数据")
	@Override
	public APIResult<PartyTenantPo> get(@ApiParam(name = "id", value = "租户id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<PartyTenantPo> result = new APIResult<PartyTenantPo>();
		try {
			PartyTenantPo data = partyTenantRepository.get(id);
			// The record goes through the builder before it is set as the result data.
			PartyTenantBuilder.build(data);
			result.setData(data);
		}  catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "租户保存", notes = "根据传入数据，保存租户", extensions = {@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y")})})
	public APIResult<Void> save(@ApiParam(name = "partyTenantPo", value = "租户对象", required = true) @RequestBody(required = true) PartyTenantPo data) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The return values of both checks are not used, so only an exception thrown by them
			// stops the save, skips every step below and leaves an error result.
			partyTenantRepository.isExistByTenantKey(data.getKey(), data.getId());
			partyTenantRepository.isExistByOrgId(data.getOrgId(), data.getId());
			// If get returns null for this orgId, the getPath call throws, the catch reports
			// ERROR_TENANT and nothing is saved.
			PartyEntityPo entityData =partyEntityRepository.get(data.getOrgId());
			data.setOrgPath(entityData.getPath());

			//通过orgId 关联查询具体信息，将其存入到 Party_Tenant表对应字段中
			String tenantId = partyTenantRepository.getTenantIdByOrgId(data.getOrgId());
			data.setTenantId(tenantId);

			// The domain object is built from data only after orgPath and tenantId are set, so
			// those derived values are part of what gets saved.
			PartyTenant partyTenant = partyTenantRepository.newInstance(data);
			partyTenant.save();

			// This variable is added only when save returns without throwing, and the id is read
			// from data after the save call.
			result.addVariable("id", data.getId());
			// The success text is looked up by a key formed from the class and method name, as in
			// the other write methods.
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyTenantProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "设置租户过期时间", notes = "设置租户过期时间", extensions = {@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y")})})
	public APIResult<Void> updateExpiredTime(@ApiParam(name = "id", value = "租户id", required = true) @RequestParam(name = "id", required = true) String id,
											 @ApiParam(name = "expiredTime", value = "过期时间", required = true) @RequestParam(name = "expiredTime", required = true) Date expiredTime) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An empty domain instance is enough here, because the id and the expiry time are
			// passed straight to the operation.
			PartyTenant partyTenant = partyTenantRepository.newInstance();
			partyTenant.updateExpiredTime(id, expiredTime);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyTenantProvider.updateExpiredTime"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "删除", notes = "删除租户", extensions = {@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y")})})
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "租户id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyTenant partyTenant = partyTenantRepository.newInstance();
			// All ids are handed to the domain in one call; any exception skips the success
			// message and yields ERROR_TENANT.
			partyTenant.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyTenantProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
		}
		return result;
	}

    @Override
    @ApiOperation(value = "初始化租户基础数据", notes = "初始化租户基础数据", extensions = {@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y")})})
    public APIResult<Void> initialized(@ApiParam(name = "id", value = "租户id", required = true) @RequestParam(name = "id", required = true)String id) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            PartyTenant partyTenant = partyTenantRepository.newInstance();
            // Initialization needs only the tenant id; the success message is set only if
            // initialized returns without throwing.
            partyTenant.initialized(id);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyTenantProvider.initialized"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_TENANT.getCode(), StateEnum.ERROR_TENANT.getText(), e);
        }
        return result;
    }
}
