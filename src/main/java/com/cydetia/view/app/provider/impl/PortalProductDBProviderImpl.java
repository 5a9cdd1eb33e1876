/*
 * Reads and replaces portal product rows in a local table through the inherited DAO methods.
 * Replacement deletes and then bulk-saves inside one transaction, so the two steps succeed or fail
 * together.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.provider.PortalProductProvider;

import java.util.List;

public class PortalProductDBProviderImpl extends BaseDaoProvider<MPortalProduct> implements PortalProductProvider {
    
    public static final String tableName = "cydetia_portal_product";
    
    public PortalProductDBProviderImpl(Context context){
        super(context,tableName);
    }
    
    @Override
    public List<MPortalProduct> list(MPortalProduct product) throws AppException {
        List<MPortalProduct> list = find(product);
        return list;
    }

    @Override
    public void saveProduct(MPortalProduct product, List<MPortalProduct> productList) throws AppException {
        beginTransaction();
        try {
            // If delete or saveAll throws, setTransactionSuccessful is skipped and endTransaction
            // in finally closes the transaction without marking it successful.
            delete(product);
            saveAll(productList);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
