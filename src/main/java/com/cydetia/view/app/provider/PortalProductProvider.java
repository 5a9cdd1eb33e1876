/*
 * Declares storage for portal products: listing the products that match a sample product and
 * saving a list against one.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.app.model.MPortalProduct;

import java.util.List;

public interface PortalProductProvider {

	List<MPortalProduct> list(MPortalProduct homeProduct) throws AppException;

	void saveProduct(MPortalProduct homeProduct, List<MPortalProduct> list) throws AppException;
}
