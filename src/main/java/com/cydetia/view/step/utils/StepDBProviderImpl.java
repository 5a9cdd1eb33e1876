/*
 * Binds the generic BaseDaoProvider to StepData rows in the cydetia_step table. Every override
 * forwards its arguments to the superclass and returns its result unchanged. Saving, updating,
 * deleting, lookup, querying, paging and bean queries therefore all behave exactly as in the base
 * class.
 */
package com.cydetia.view.step.utils;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.android.tools.page.Page;
import com.cydetia.view.step.pojo.StepData;

import java.util.List;
import java.util.Map;

/**
 * <li>计步数据库服务类</li>
 */
public class StepDBProviderImpl extends BaseDaoProvider<StepData> {

    /**
     * The constructor passes this to the base class; being public and static, it can be read
     * without an instance.
     */
    public static final String tableName = "cydetia_step";

    public StepDBProviderImpl(Context context) {
        super(context, tableName);
    }


    @Override
    public boolean save(StepData model) {
        return super.save(model);
    }


    @Override
    public void saveAll(List<StepData> models) {
        super.saveAll(models);
    }


    @Override
    public boolean update(StepData model) {
        return super.update(model);
    }


    /**
     * Forwards updateNullField as given; the base class decides how null fields are treated.
     */
    @Override
    public boolean update(StepData model, boolean updateNullField) {
        return super.update(model, updateNullField);
    }


    @Override
    public Integer delete(StepData model) {
        return super.delete(model);
    }


    @Override
    public boolean deleteByPK(StepData model) {
        return super.deleteByPK(model);
    }


    /**
     * Returns a raw column map, while findByPk below returns a typed StepData; both only delegate.
     */
    @Override
    public Map<String, Object> findById(StepData model, String id) {
        return super.findById(model, id);
    }


    @Override
    public StepData findByPk(StepData model, String pkID) {
        return super.findByPk(model, pkID);
    }


    /**
     * The query overloads return rows as maps and the find overloads return StepData beans; none
     * adds anything to the base call.
     */
    @Override
    public List<Map<String, Object>> query(StepData model) {
        return super.query(model);
    }


    @Override
    public List<Map<String, Object>> query(StepData model, String orderby) {
        return super.query(model, orderby);
    }


    @Override
    public List<Map<String, Object>> query(StepData model, String orderby, int maxRow) {
        return super.query(model, orderby, maxRow);
    }


    @Override
    public List<StepData> find(StepData model) {
        return super.find(model);
    }


    @Override
    public List<StepData> find(StepData model, String orderby) {
        return super.find(model, orderby);
    }


    @Override
    public Page<StepData> findPage(StepData model, Page<StepData> page) {
        return super.findPage(model, page);
    }


    /**
     * Kept protected with the same AppException clause as the base method, so the override neither
     * widens access nor changes what it throws.
     */
    @Override
    protected List<StepData> queryBean(Class<StepData> beanClass,
    		String sql, String[] params, String orderby)
    				throws AppException {
    	return super.queryBean(beanClass, sql, params, orderby);
    }
    
}
