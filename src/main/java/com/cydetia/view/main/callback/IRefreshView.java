/*
 * Single-method interface through which a view is asked to redraw its content.
 */
package com.cydetia.view.main.callback;

/***************************************************************************
 * View刷新接口
 *******************************************************************************
 */
public interface IRefreshView {

    public void refreshView();

}
