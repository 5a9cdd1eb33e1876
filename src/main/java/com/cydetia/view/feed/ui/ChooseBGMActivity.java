/*
 * Shows a fixed list of seven background-music names and returns the user's pick to the caller.
 * The list is built in processLogic and shown through BgmAdapter. Tapping a row sends back the
 * one-based row number with result code 0x202 and closes the page. The top bar's back button also
 * closes the page, but sets no result.
 */
package com.cydetia.view.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.widget.MUListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择bgm的界面
 * 
 * 
 */
public class ChooseBGMActivity extends BaseTopActivity
{
    /**
     * Set in findView; processLogic needs it set first, because it attaches the adapter and click
     * listener here.
     */
    private MUListView bgm_lv;
    private BgmAdapter adapter;

    @Override
    protected void loadLayout()
    {
        setContentView(R.layout.activity_choose_bgm);
        topbarView.setTitle(getResources().getString(R.string.btn_bgm));
        topbarView.setLeftImage(R.drawable.button_back);
    }

    @Override
    protected void findView()
    {
        bgm_lv = (MUListView)this.findViewById(R.id.bgm_lv);
        // Load-more paging is turned off; the list below is complete at seven entries.
        bgm_lv.setPullLoadEnable(false);
    }

    @Override
    protected void processLogic()
    {
        // The names are fixed here, and their order sets the number returned: 欢快 is 1 and 祝福 is 7.
        List<String> bgmList = new ArrayList<String>();
        bgmList.add("欢快");
        bgmList.add("回忆");
        bgmList.add("陪伴");
        bgmList.add("轻快");
        bgmList.add("清晨");
        bgmList.add("生日快乐");
        bgmList.add("祝福");
        adapter = new BgmAdapter(mContext, bgmList);
        bgm_lv.setAdapter(adapter);
        bgm_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //返回数据
                Intent data = new Intent();
                // The extra is one-based, so tapping the first row (position 0) sends 1.
                data.putExtra("position", position + 1);
                // The caller receives result code 0x202 (514) with this intent. Leaving through
                // the back button sets no result here.
                ChooseBGMActivity.this.setResult(0x202, data);
                finish();
            }
        });
    }

    @Override
    protected void setListener()
    {
        // The activity is the top bar's left-click listener, and onClickEvent finishes the page
        // when the clicked id is topbar_left.
        topbarView.setLeftClickListener(this);
        topbarView.setLeftClickListener(this);
    }

    @Override
    protected void onClickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.topbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void addCutomeViews()
    {
        super.addCutomeViews();
    }

    @Override
    public String getPageID()
    {
        return null;
    }

    //背景音乐列表的适配器
    public class BgmAdapter extends MBaseAdapter
    {
        private List<String> bgmList;

        /**
         * Keeps the given list reference, and getCount, getItem and getView read from it directly.
         */
        public BgmAdapter(Context context, List<String> bgmList)
        {
            super(context);
            this.bgmList = bgmList;
        }

        @Override
        public int getCount()
        {
            return bgmList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return bgmList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row index also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            String bgm = bgmList.get(position);
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is passed in. Its holder is stored in
            // the view tag, so recycled rows skip findViewById. Only the name text is set per row;
            // the image view is left as inflated.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.adapter_bgm_template, null);
                holder.iv_bgm_logo = (ImageView)convertView.findViewById(R.id.iv_bgm_logo);
                holder.tv_bgm_name = (TextView)convertView.findViewById(R.id.tv_bgm_name);
                convertView.setTag(holder);
            }
            holder = (ViewHolder)convertView.getTag();
            holder.tv_bgm_name.setText(bgm);
            return convertView;
        }

        public class ViewHolder
        {
            ImageView iv_bgm_logo;
            TextView tv_bgm_name;
        }
    }

}
