package com.cydetia.view.setting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.PhoneUtil;

/*****************************************************************
 * ClassName       ：AboutActivity  
 * Description     ：关于页面
 *****************************************************************/
public class AboutActivity extends BaseTopActivity {

    private View center_line;
    private TextView email;    
    private TextView copyRight;
    private TextView community_name;    
    private TextView business_cooperation;
    private TextView contact_me;
    private TextView tv_agreement;
    private TextView tv_disclaimer;
    private TextView app_name;
    

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_about);
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setTitle(R.string.title_about);

    }


    @Override
    protected void findView() {
        // These lookups need the layout set by setContentView in loadLayout; without it,
        // findViewById finds none of these IDs.
        center_line = findViewById(R.id.center_line);
        tv_agreement = (TextView)findViewById(R.id.tv_agreement);
        tv_disclaimer = (TextView)findViewById(R.id.tv_disclaimer);
        app_name = (TextView)findViewById(R.id.app_name);
        email = (TextView)findViewById(R.id.email);
        contact_me = (TextView)findViewById(R.id.contact_me);
        community_name = (TextView)findViewById(R.id.community_name);
        business_cooperation = (TextView)findViewById(R.id.business_cooperation);
        copyRight = (TextView)findViewById(R.id.copyRight);
        
        // When about_switch is not supported, the four contact views are hidden. Email still gets
        // a listener, but a GONE view cannot be tapped.
        if(!Configuration.isCustomizationSupport(mContext,R.string.about_switch)){
            email.setVisibility(View.GONE);
            contact_me.setVisibility(View.GONE);
            community_name.setVisibility(View.GONE);
            business_cooperation.setVisibility(View.GONE);
        }
        // The center line and disclaimer are hidden regardless of configuration.
        center_line.setVisibility(View.GONE);
        tv_disclaimer.setVisibility(View.GONE);       
          
       
    }


    @Override
    protected void setListener() {
        // The fields used here are assigned in findView, so it must run before this method.
        email.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_disclaimer.setOnClickListener(this);
        topbarView.setLeftClickListener(this);        
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.email:
                IntentUtil.mailToSomeOne(mContext,
                        getResources().getString(R.string.btn_email_choose),
                        getString(R.string.company_email),
                        getResources().getString(R.string.btn_advice_feedback),
                        "");
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, WebActivity.class);
                // Both web links send category 15; they differ only in the title string and the
                // path resource passed to Configuration.getWebUrl.
                intent.putExtra("category", 15);
                intent.putExtra("title", mContext.getResources().getString(R.string.btn_services_agreement));
                intent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.services_agreement_path));
                startActivity(intent);
                break;
            case R.id.tv_disclaimer:
                Intent intent2 = new Intent(mContext, WebActivity.class);
                intent2.putExtra("category", 15);
                intent2.putExtra("title", mContext.getResources().getString(R.string.btn_disclaimer));
                intent2.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.disclaimer_path));
                startActivity(intent2);                
                break;
        }
        
    }

    @Override
    protected void processLogic() {
        // 定制化展示内容
        if (Configuration.isCustomization(mContext)) {
            copyRight.setVisibility(View.INVISIBLE);
        }
        
        // The name string comes from com.qiniu.android.R, not this app's R. The version is
        // appended without a separator, so a name "App" and a version "1.2" display as "App1.2".
        if (!StringUtil.isEmpty(PhoneUtil.getCurrentVersion(mContext))) {
            String app_name_content = getResources().getString(com.qiniu.android.R.string.app_name) + PhoneUtil.getCurrentVersion(mContext);
            app_name.setText(app_name_content);
        }else{
            app_name.setText(getResources().getString(com.qiniu.android.R.string.app_name));
        }
        
    }


    @Override
    public String getPageID() {
        return "About";
    }


}
