/*
 * Binds the generic DAO base to the table named in tableName for GlobalSearch records. Every
 * override here calls the same superclass method with the same arguments, so saving, updating,
 * deleting and querying behave exactly as in BaseDaoProvider, and a change made in one override
 * affects only this table. Query results come either as raw column maps (query, findById) or as
 * GlobalSearch beans (find, findByPk, findPage).
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.android.tools.page.Page;
import com.cydetia.view.app.model.GlobalSearch;

import java.util.List;
import java.util.Map;

public class GlobalSearchDBProviderImpl extends BaseDaoProvider<GlobalSearch> {

	/**
	 * Public, so other code can refer to the same table name that the constructor passes to the
	 * base class.
	 */
	public static final String tableName = "cydetia_global_search";
	
	public GlobalSearchDBProviderImpl(Context context) {
		super(context, tableName);
	}

	@Override
	public boolean save(GlobalSearch obj) {
		return super.save(obj);
	}

	@Override
	public void saveAll(List<GlobalSearch> objs) {
		super.saveAll(objs);
	}

	@Override
	public boolean update(GlobalSearch obj) {
		return super.update(obj);
	}

	@Override
	public boolean update(GlobalSearch obj, boolean nullAble) {
		return super.update(obj, nullAble);
	}

	@Override
	public Integer delete(GlobalSearch obj) {
		return super.delete(obj);
	}

	@Override
	public boolean deleteByPK(GlobalSearch obj) {
		return super.deleteByPK(obj);
	}

	@Override
	public Map<String, Object> findById(GlobalSearch obj, String id) {
		return super.findById(obj, id);
	}

	@Override
	public GlobalSearch findByPk(GlobalSearch obj, String id) {
		return super.findByPk(obj, id);
	}

	@Override
	public List<Map<String, Object>> query(GlobalSearch obj) {
		return super.query(obj);
	}

	@Override
	public List<Map<String, Object>> query(GlobalSearch obj, String orderBy) {
		return super.query(obj, orderBy);
	}

	@Override
	public List<Map<String, Object>> query(GlobalSearch obj, String orderBy, int limit) {
		return super.query(obj, orderBy, limit);
	}

	@Override
	public List<GlobalSearch> find(GlobalSearch obj) {
		return super.find(obj);
	}

	@Override
	public List<GlobalSearch> find(GlobalSearch obj, String orderBy) {
		return super.find(obj, orderBy);
	}

	@Override
	public Page<GlobalSearch> findPage(GlobalSearch obj, Page<GlobalSearch> page) {
		return super.findPage(obj, page);
	}

	/**
	 * Stays protected as in the base class, so only subclasses and classes in the same package can
	 * call it directly.
	 */
	@Override
	protected List<GlobalSearch> queryBean(Class<GlobalSearch> classType, String whereClause, String[] whereArgs, String orderBy) throws AppException {
		return super.queryBean(classType, whereClause, whereArgs, orderBy);
	}
}
