/*
 * Fragment that shows the fragment_notsupport layout under the prompt title string; its other
 * hooks are empty, so it only displays a static not-supported page and reports no page ID.
 */
package com.cydetia.view.main.ui;

import android.os.Bundle;
import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;

public class NotSupportFragment extends BaseFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_notsupport;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findView() {
        setTitle(R.string.alert_title_propmpt);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public String getPageID() {
        return null;
    }



}
