/*
 * Implements the person provider with blocking HTTP calls. Each method fills a parameter map,
 * takes its URL from Configuration using the inherited mContext, and sends it through requestGet
 * or requestPost. The response text is then turned into a model by JSONUtil. The methods share no
 * state beyond the context given to the constructor, so they can be called in any order. Generic
 * results use Gson TypeToken subclasses so that their element types reach the parser.
 * getPersonalSource also writes the raw response into a file under configured directories before
 * parsing it.
 */
package com.cydetia.view.contact.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonAccount;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.mobile.esn.model.personInfo.MPersonPlatform;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.multimage.util.FileUtil;
import com.google.gson.reflect.TypeToken;
import com.rentedex.esn.entity.mainpage.MobileMainPage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员模块Http接口实现
 *
 */
public class PersonProviderHttpImpl extends BaseHttpProvider implements PersonProvider {

	/**
	 * The context goes to BaseHttpProvider and is read back as mContext whenever a method resolves
	 * its endpoint URL.
	 */
	public PersonProviderHttpImpl(Context context) {
		super(context);
	}

	@Override
	public MPersonComplete find(String personID, String communityID) throws AppException {
		// Map keys are the exact parameter names sent with the request, so renaming one changes
		// what the server receives, not just local code.
		Map<String, String> param = new HashMap<String, String>();
		param.put("personID", personID);
		param.put("communityID", communityID);
		String url = Configuration.getPersonShow(mContext);
		// A GET with personID and communityID; the response body comes back as a string and is
		// parsed straight into the full person model.
		String resultData = requestGet(url, param);

		return JSONUtil.parseJSON(resultData, MPersonComplete.class);
	}

	@Override
	public MPersonCommon findCommon(String personID, String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("personID", personID);
		param.put("communityID", communityID);
		// Same parameters as find, but a different URL and target class give the common view of
		// the person.
		String url = Configuration.getPersonCommon(mContext);
		String resultData = requestGet(url, param);

		return JSONUtil.parseJSON(resultData, MPersonCommon.class);
	}

	@Override
	public MPersonBasic findBasic(String personID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// Only personID is sent; unlike find and findCommon, this lookup takes no community.
		param.put("personID", personID);
		String url = Configuration.getPersonBasic(mContext);
		String resultData = requestGet(url, param);

		return JSONUtil.parseJSON(resultData, MPersonBasic.class);
	}

	@Override
	public MPersonCard current(String token) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// The caller's token is sent under the key access_token, so this call selects the user by
		// token rather than by a person ID.
		param.put("access_token", token);
		String url = Configuration.getPersonCurrent(mContext);
		String resultData = requestGet(url, param);

		return JSONUtil.parseJSON(resultData, MPersonCard.class);
	}

	@Override
	public MPageObject<MContactPerson> list(Integer page, Integer count, String orgID, String communityID)
			throws AppException {
		// Values are typed Object here so the Integer page and count can go in as they are; how
		// they become request text is left to requestGet.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("count", count);
		param.put("orgID", orgID); // 查询指定部门或者岗位的人员
		param.put("communityID", communityID);
		String url = Configuration.getPersonList(mContext);
		String resultData = requestGet(url, param);

		// The anonymous TypeToken subclass captures MPageObject<MContactPerson> as a full generic
		// type; passing MPageObject.class instead would give the parser no element type for the
		// page's items.
		Type type = new TypeToken<MPageObject<MContactPerson>>() {
		}.getType();
		return JSONUtil.parseJSON(resultData, type);
	}

	@Override
	public List<MPersonAccount> accounts() throws AppException {
		// An empty map is still passed, so the GET carries no query parameters of its own.
		Map<String, Object> param = new HashMap<String, Object>();
		String url = Configuration.getPersonAccount(mContext);
		String resultData = requestGet(url, param);

		// The body is parsed as a bare list of accounts rather than a paged or wrapped result.
		Type type = new TypeToken<List<MPersonAccount>>() {
		}.getType();
		return JSONUtil.parseJSON(resultData, type);
	}

	@Override
	public MContactPerson findContactPerson(String personID, String communityID) throws AppException {
		return null;
	}

	@Override
	public MPageObject<MContactPerson> search(String communityID, String term, Integer page, Integer count)
			throws AppException {
		// Unlike list, search takes communityID and term first and page and count last; only the
		// map keys matter to the request, not the order they are put in.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("communityID", communityID);
		param.put("term", term);
		param.put("page", page);
		param.put("count", count);
		String url = Configuration.getSearchPerson(mContext);
		String resultData = requestGet(url, param);
		Type type = new TypeToken<MPageObject<MContactPerson>>() {
		}.getType();
		return JSONUtil.parseJSON(resultData, type);
	}

	@Override
	public MReturnData<Object> addToBlackList(String communityID, String toPersonID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityID", communityID);
		params.put("toPersonID", toPersonID);

		String url = Configuration.addToBlackList(mContext);
		// Blacklist changes go out as POST, while the check and the listing below use GET.
		String result = requestPost(url, params);
		// The payload is parsed as Object, so no specific type is imposed on the data inside
		// MReturnData.
		Type type = new TypeToken<MReturnData<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	@Override
	public MReturnData<Integer> checkInBlackList(String communityID, String toPersonID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityID", communityID);
		params.put("toPersonID", toPersonID);

		String url = Configuration.checkBlackList(mContext);
		// The payload is parsed as an Integer; which values it can take is decided by the server,
		// not here.
		String result = requestGet(url, params);
		Type type = new TypeToken<MReturnData<Integer>>() {
		}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	@Override
	public void deleteInBlack(String communityID, String toPersonID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityID", communityID);
		params.put("toPersonID", toPersonID);

		String url = Configuration.deleteInBlackList(mContext);
		// The POST response is dropped, so the method hands nothing back to its caller.
		requestPost(url, params);
	}

	@Override
	public MPageObject<MContactPerson> listBlack(Integer page, Integer count, String communityID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("count", count);
		params.put("communityID", communityID);

		// Paged with page and count like list, but scoped only by communityID.
		String url = Configuration.listBlackList(mContext);
		String result = requestGet(url, params);
		Type type = new TypeToken<MPageObject<MContactPerson>>() {
		}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	@Override
	public MReturnData<Integer> addFriend(String communityID, String toPersonID, String applayContent) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityID", communityID);
		params.put("toPersonID", toPersonID);
		// The key is applayContent exactly as written; renaming it to match the PersonService
		// argument applyContent would change what is sent.
		params.put("applayContent", applayContent);

		String url = Configuration.addFriend(mContext);
		String result = requestPost(url, params);
		Type type = new TypeToken<MReturnData<Integer>>() {
		}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	@Override
	public void deleteFriend(String communityID, String toPersonID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityID", communityID);
		params.put("toPersonID", toPersonID);

		String url = Configuration.deleteFriend(mContext);
		// As with deleteInBlack, the response is dropped and nothing is returned.
		requestPost(url, params);
	}

	@Override
	public MReturnData<String> dealApplyFriend(String inviteNotificationID, String communityID, String dealResult) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityID", communityID);
		params.put("inviteNotificationID", inviteNotificationID);
		// dealResult is passed through as a plain string; no check on its value is made here.
		params.put("dealResult", dealResult);

		String url = Configuration.dealApplyFriend(mContext);
		String result = requestPost(url, params);

		Type type = new TypeToken<MReturnData<String>>() {
		}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	@Override
	public MPageObject<MPersonPlatform> getAllPersonInCommunity(Integer page, Integer count, String communityID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("count", count);
		params.put("communityID", communityID);

		String url = Configuration.getAllPersonInCommunity(mContext);
		String result = requestGet(url, params);
		// Members come back as pages of MPersonPlatform, not MContactPerson like the other
		// listings in this class.
		Type type = new TypeToken<MPageObject<MPersonPlatform>>() {
		}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	@Override
	public MReturnData<Boolean> getIMChatCheck(String toPersonID, String communityID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("toPersonID", toPersonID);
		params.put("communityID", communityID);

		String url = Configuration.getIMChatCheck(mContext);
		String result = requestGet(url, params);
		Type type = new TypeToken<MReturnData<Boolean>>() {
		}.getType();
		// The Boolean answer is returned still wrapped in MReturnData, so the caller unwraps it.
		return JSONUtil.parseJSON(result, type);
	}

    @Override
    public MobileMainPage getPersonalSource(String communityId) {
        //返回外部名片页面配置
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("communityID", communityId);
        String url = Configuration.getPersonalSource(mContext);
        // The raw response is kept as text so it can both be saved to disk and parsed below.
        String result = requestGet(url, params);

        // mkdir creates only the final element of a path, not any missing parents, and its boolean
        // result is not read.
        File cusDir = new File(Configuration.getPersonalSourceCusDirPath(mContext));
        if (!cusDir.exists()) {
            cusDir.mkdir();
        }
        File preDir = new File(Configuration.getPersonalSourcePreDirPath(mContext));
        if (!preDir.exists()) {
        	preDir.mkdir();
        }
        File dir = new File(Configuration.getPersonalSourceDirPath(mContext));
        if (!dir.exists()) {
        	dir.mkdir();
        }
        // Any existing file is removed first, so the file is recreated empty before the new
        // response is written into it.
        File file = new File(Configuration.getPersonalSourceFilePath(mContext));
        if (file.exists()) {
        	file.delete();
        }

        // If createNewFile throws, the stack trace is printed and the method carries on to the
        // write and the parse, so the caller still gets a result.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileUtil.writeToFile(file, result);

        Type type = new TypeToken<MobileMainPage>() {
        }.getType();
        // The page is parsed from the in-memory response string, not read back from the file just
        // written.
        return JSONUtil.parseJSON(result, type);
    }
}
