/*
 * Callback that receives the value of type T for an adapter item.
 */
package com.cydetia.view.contact.listener;

public interface OnAdapterItemClickListener<T> {

	public void onAdapterItemClick(T values);

}
