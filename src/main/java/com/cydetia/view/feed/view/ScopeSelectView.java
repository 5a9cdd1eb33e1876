/*
 * A picker for people or groups: an input box holds the chosen entries as bracketed tokens and
 * also acts as a search box, over a list with optional group rows and an optional A-Z side bar.
 * setData stores the header groups and the flat data list and builds MAdapter, which shows the
 * header groups first and then the data rows; initAtoz fills alphaIndexer so the side bar can jump
 * to a section. Text typed after the last "]" swaps in SearchScopeAdapter, which filters data by
 * prefix; clearing that text restores MAdapter. The selection lives in selectMap, keyed by ID, and
 * is kept in step with the "[ID]" text by MOnClickListener, addPassedSelect and the delete-key
 * path of the text watcher. setData must run before notifyDataSetChanged or any selection change,
 * because mAdapter is only created there.
 */
package com.cydetia.view.feed.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.ScopeModel;
import com.cydetia.view.feed.util.IconViewUtils;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.ArrayUtil;
import com.cydetia.view.other.util.LetterUtil;
import com.cydetia.view.other.util.PhoneUtil;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.AtoZSlidingView;
import com.cydetia.view.other.widget.AtoZSlidingView.OnTouchingLetterChangedListener;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.MListView;
import com.cydetia.view.other.widget.MListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScopeSelectView extends MRelativeLayout {

    /**
     * Holds the selected tokens followed by the current search term; everything after the last "]"
     * is read as search text.
     */
    private EditText selected_et;

    private MListView contact_lv;

    private MAdapter mAdapter;

    /**
     * Shows mSearchDataList while isSearch is true; MAdapter is set back when the search text is
     * cleared.
     */
    private SearchScopeAdapter mSearchGroupAdapter;

    private AtoZSlidingView contact_atoz;

    private InputMethodManager inputManager;

    /**
     * Header groups shown as rows before the data rows, one inner list per row; null means there
     * are no header rows.
     */
    private List<List<ScopeModel>> header;

    /**
     * Flat list shown after the header rows and searched by searchContact; setData replaces the
     * reference, and initAtoz reorders that same list in place.
     */
    private List<ScopeModel> data = new ArrayList<ScopeModel>();

    /**
     * Current selection keyed by ID; adapters read it to draw each row's checked state.
     */
    private Map<String, ScopeModel> selectMap;

    /**
     * Sits inside the list's header view and is shown only when a search finds nothing, while
     * notifyView covers an empty full list.
     */
    private TextView notifyTextView;

    private HintView notifyView;

    /**
     * Results of the latest searchContact call; the list is cleared and refilled on every search.
     */
    private ArrayList<ScopeModel> mSearchDataList;

    /**
     * Maps a section label ("icon_limit", an upper-case letter or "#") to the adapter position
     * where that section starts.
     */
    private Map<String, Integer> alphaIndexer;

    /**
     * Set by the key listener when the last key was delete, and reset by the next
     * beforeTextChanged call.
     */
    private boolean isDelete;

    /**
     * True while the search adapter is shown; it decides whether afterTextChanged restores the
     * full list and whether a click strips the search text.
     */
    private boolean isSearch;

    private View headView;

    private LinearLayout headView_ll;

    private OnLoadListener onLoadListener;

    private OnScopeCheckedListener onScopeCheckedListener;

    /** 是否显示A-Z字母索引栏 */
    boolean isSupportAtoZ = false;

    /** 本容器支持单选和多选的切换 */
    boolean isSupportMulti = true;

    /** 外部传入的已选择人员，以ID为Key，这些人员不可再点选 */
    private Map<String, ScopeModel> mPassSelectPersonMap = null;

    /** 1 联系人 2群组 */
    private int type = 1;

    public ScopeSelectView(Context context) {
        super(context);
    }

    public ScopeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScopeSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        selectMap = new HashMap<String, ScopeModel>();
        // selectMap is created first so that it exists before any listener or adapter can read it.
        inflate(mContext, R.layout.view_scope_select, this);
        // 输入框
        selected_et = (EditText) findViewById(R.id.selected_et);
        // 联系人 列表
        contact_lv = (MListView) findViewById(R.id.contact_lv);
        // 无数据提示
        notifyView = (HintView) findViewById(R.id.notifyView);
        // atoz列表
        contact_atoz = (AtoZSlidingView) findViewById(R.id.contact_atoz);

        // 键盘
        inputManager = (InputMethodManager) selected_et
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // 无结果提示
        headView = View.inflate(mContext, R.layout.view_listview_head, null);
        // 无搜索结果时listview 的head,用来承载无结果提示的view
        headView_ll = (LinearLayout) headView.findViewById(R.id.headView_ll);
        // 无结果提示的View
        notifyTextView = new TextView(mContext);
        notifyTextView.setText(getResources().getString(
                R.string.scope_select_no_data));
        notifyTextView.setGravity(Gravity.CENTER_VERTICAL);
        notifyTextView.setPadding(PhoneUtil.dip2px(mContext, 5),
                PhoneUtil.dip2px(mContext, 5), 0,
                PhoneUtil.dip2px(mContext, 5));
        notifyTextView.setTextColor(skinManager.getColorValue(R.color.color_333333));
        notifyTextView.setTextSize(16);
        notifyTextView.setVisibility(View.GONE);
        // 将无结果提示view向headview中填充
        headView_ll.addView(notifyTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // listview 加上 head view
        contact_lv.addHeaderView(headView);

        // 控件加上各种监听事件
        setListener();

        // Created after setListener; the listeners only read these collections later, when a
        // letter is touched or text changes.
        alphaIndexer = new HashMap<String, Integer>();

        mSearchDataList = new ArrayList<ScopeModel>();
        // 搜索结果的适配器实例
        mSearchGroupAdapter = new SearchScopeAdapter(mContext);
    }

    /**
     * 设置是否可以上拉加载
     * 
     * @param pullLoadEnable
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        contact_lv.setPullLoadEnable(pullLoadEnable);
    }

    /**
     * 设置是否可以下拉刷新
     * 
     * @param pullRefreshEnable
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        contact_lv.setPullRefreshEnable(pullRefreshEnable);
    }

    /**
     * 设置列表、输入框和字母索引栏的监听；未设置OnLoadListener时，上下拉只停止刷新状态
     */
    private void setListener() {
        // listview 设置可上拉加载
        contact_lv.setPullLoadEnable(true);
        // 隐藏调listview 的刷新时间 控件
        contact_lv.setRefreshTimeVisiable(false);
        // 设置lv的下拉 上拉监听
        contact_lv.setXListViewListener(new IXListViewListener() {

            // With no OnLoadListener the refresh indicator is stopped at once, so the list doesn't
            // stay in its loading state.
            @Override
            public void onRefresh() {
                if (onLoadListener != null) {
                    onLoadListener.onRefresh();
                } else {
                    ScopeSelectView.this.onLoad();
                }
            }

            @Override
            public void onLoadMore() {
                if (onLoadListener != null) {
                    onLoadListener.onLoaderMore();
                } else {
                    ScopeSelectView.this.onLoad();
                }
            }
        });

        // lv的滚动监听
        contact_lv.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll hides the keyboard; fling and idle states leave it
                // open.
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {// 触摸滚动时
                                                                                // 隐藏键盘
                    inputManager.hideSoftInputFromWindow(selected_et
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });

        // 控件点击事件
        selected_et.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves the cursor to the end so that new typing lands after the tokens, where the
                // text watcher looks for the search term.
                selected_et.setSelection(selected_et.getText().toString()
                        .length());
            }
        });
        // 输入框的内容发生变化的监听
        selected_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // 用删除键删掉末尾的已选项时，同时移除对应的选择
                if (s.toString().endsWith("]") && after == 0 && isDelete
                        && !StringUtil.isEmpty(s.toString()) && count != 0) {// 字符串末尾是“]”
                                                                             // 并且没有右字符串了并且点击了删除键
                    String temp = s.subSequence(start + 1, start + count - 1)
                            .toString();
                    // Only known IDs are removed, then the list is refreshed so that the row's
                    // check mark clears; the refresh needs mAdapter from setData.
                    if (selectMap.containsKey(temp)) {
                        selectMap.remove(temp);
                        ScopeSelectView.this.notifyDataSetChanged();
                    }
                }
                // Clearing the flag here means that later edits made in code, such as the deletes
                // in MOnClickListener, are not read as key deletes.
                if (isDelete) {
                    isDelete = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();// 获取内容
                // 每次内容改变时都隐藏 notify view
                notifyTextView.setVisibility(View.GONE);
                // A search runs only when the text is non-empty and does not end with a token. For
                // "[7]ab", lastIndexOf("]") is 2, so the search starts at 3 and uses "ab"; with no
                // "]" the start is 0 and the whole text is used.
                if (!StringUtil.isEmpty(str)
                        && !s.toString().endsWith("]")) {// 内容不为空并且不是以"]"结束
                    isSearch = true;
                    contact_atoz.setVisibility(View.GONE);
                    searchContact(str, str.lastIndexOf("]") + 1);// 开始搜索最新的]后面的字符串
                } else {// 结束搜索，恢复全部数据的适配器，无数据时提示
                    // The full adapter and empty hint are restored only when leaving search mode,
                    // so adding or removing tokens outside a search does not reset the list.
                    if (isSearch) {
                        contact_lv.setAdapter(mAdapter);
                        if (isSupportAtoZ) {
                            contact_atoz.setVisibility(View.VISIBLE);
                        }
                        if (data.size() == 0) {// 没有数据
                            notifyView.setVisibility(View.VISIBLE);
                            notifyView.showEmptyMessage();
                        } else {
                            notifyView.setVisibility(View.GONE);
                        }
                    }
                    isSearch = false;
                }
            }
        });
        // 删除key事件监听
        selected_et.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false so that the EditText still handles the key; the flag is then read
                // by beforeTextChanged for the deletion it causes.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {// 删除键只改属性，不屏蔽事件
                    isDelete = true;
                } else {
                    isDelete = false;
                }
                return false;
            }
        });

        // atoz的滑动监听
        contact_atoz.setOnTouchingLetterChangedListener(new LetterListViewListener());

    }

    /** 字母索引栏的触摸监听 实现 */
    private class LetterListViewListener implements
            OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // 判断下标是否存在
            Integer position = alphaIndexer.get(s.substring(0, 1));
            if (position != null) {
                // 有值
                contact_lv.setSelection(position + 1);
            }
        }
    }

    /**
     * 初始化atoz的集合数据
     * 
     * @param list
     */
    public void initAtoz(List<List<ScopeModel>> header, List<ScopeModel> list) {
        // 清除指针集合
        alphaIndexer.clear();
        // 接收每次变化的字母
        String currentStr;
        // 用来记录上次的字母
        String previewStr;

        // Section labels in display order, turned into the array for the side bar at the end.
        List<String> sel = new ArrayList<String>();
        List<ScopeModel> tempList = new ArrayList<ScopeModel>();

        int i;

        // A sentinel that no real label equals, so the first data row always starts a section.
        previewStr = "_______";
        // When header groups exist they form one section at position 0, before any letter.
        if (header != null) {
            // 头部分组作为索引的第一项
            sel.add("icon_limit");
            alphaIndexer.put("icon_limit", 0);
        }

        // 先把所有不是英文字母的放在最后
        for (i = 0; i < list.size(); i++) {
            // 遍历
            final String hypy = list.get(i).getPy();
            if (StringUtil.isEmpty(hypy) // 拼音为空，或，拼音不是26个字母，放入最后
                    || (StringUtil.isNotEmpty(hypy) && !LetterUtil
                            .isLetter(hypy))) {
                tempList.add(list.get(i));
                list.remove(i);
                i--;
            }
        }
        list.addAll(tempList); // 放到最后

        for (i = 0; i < list.size(); i++) {
            // 遍历
            final String hypy = list.get(i).getPy();

            if (StringUtil.isEmpty(hypy)) {
                // 首字符为空，放到#组下
                currentStr = null;
            } else {
                // Only the first character counts, upper-cased with the default locale, so "bo"
                // and "Bi" fall into the same "B" section.
                currentStr = hypy.substring(0, 1).toUpperCase(Locale.getDefault());
            }

            // 非字母组以#为标示
            if (currentStr == null || (currentStr != null && !LetterUtil.isLetter(currentStr))) {
                currentStr = "#";
            }

            // A label is recorded whenever it differs from the previous row's label. For example,
            // with 2 header groups and py values "", "an", "bo", "bi" that LetterUtil accepts, the
            // empty one moves last, giving icon_limit→0, A→3, B→4, #→6 and labels [icon_limit, A,
            // B, #].
            if (!previewStr.equals(currentStr)) { // 不同
                // 存入Map
                alphaIndexer.put(currentStr,
                        header == null ? (i + 1) : (header.size() + i + 1));
                sel.add(currentStr);
            }
            previewStr = currentStr; // 更新前指
        }

        // 将集合转换成数组
        String[] sections = ArrayUtil.listToArray(sel);
        // Passes the labels, in display order, to contact_atoz through setB.
        contact_atoz.setB(sections); // 设置字母
    }

    /**
     * 遍历数据中名字或拼音以该字符串开头的条目
     * 
     * @param str
     */
    @SuppressLint("DefaultLocale")
    private void searchContact(String str, int start) {
        // Hides the full-list empty hint; the search uses notifyTextView in the list header
        // instead.
        notifyView.setVisibility(View.GONE);
        // 最后一个字符串的开始位置
        String term = "";
        if (start == -1) {
            // The term is lower-cased but the stored name and py are compared as they are, so "Zh"
            // becomes "zh" and matches py "zhang" but not a name stored as "Zhang".
            term = str.toLowerCase();
        } else {
            term = str.substring(start).toLowerCase();
        }
        // The search adapter is set again on every keystroke, not only when search starts.
        contact_lv.setAdapter(mSearchGroupAdapter);
        // 每次查找之前先将集合清空
        mSearchDataList.clear();
        // 遍历搜索，根据条件搜索出来的结果添加到数组中
        for (ScopeModel card : data) {
            // 遍历
            if ((StringUtil.isNotEmpty(card.getName()) && card.getName()
                    .startsWith(term))
                    || ((StringUtil.isNotEmpty(card.getPy())) && card.getPy()
                            .startsWith(term))) {
                // 名字或拼音以关键字开头
                mSearchDataList.add(card);
            }
        }

        // Shows the no-result line inside the list header when nothing matches; data itself is
        // never changed by a search.
        if (mSearchDataList == null || mSearchDataList.size() == 0) {
            notifyTextView.setVisibility(View.VISIBLE);
        } else {
            notifyTextView.setVisibility(View.GONE);
        }

        mSearchGroupAdapter.notifyDataSetChanged();

    }

    /**
     * Keeps the caller's list by reference; when A-Z is on, initAtoz reorders that list in place.
     * A new MAdapter is built each call, so any earlier adapter is replaced.
     */
    public void setData(List<List<ScopeModel>> header, List<ScopeModel> data,
            boolean isSupportAtoZ, int type) {
        this.type = type;
        this.header = header;
        this.data = data;
        this.isSupportAtoZ = isSupportAtoZ;
        mAdapter = new MAdapter(mContext, type);
        if (isSupportAtoZ) {
            contact_atoz.setVisibility(View.VISIBLE);
            initAtoz(header, data);
        } else {
            contact_atoz.setVisibility(View.GONE);
        }
        contact_lv.setAdapter(mAdapter);
        // The empty hint covers both a null and an empty list.
        if (data == null || data.size() == 0) {
            notifyView.setVisibility(View.VISIBLE);
            notifyView.showEmptyMessage();
        } else {
            notifyView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the letter index before refreshing, so the side bar and section labels follow any
     * change to data or header.
     */
    public void notifyDataSetChanged() {
        if (isSupportAtoZ) {
            contact_atoz.setVisibility(View.VISIBLE);
            initAtoz(header, data);
        } else {
            contact_atoz.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
        if (data == null || data.size() == 0) {
            notifyView.setVisibility(View.VISIBLE);
            notifyView.showEmptyMessage();
        } else {
            notifyView.setVisibility(View.GONE);
        }
    }

    /**
     * IDs in this map are drawn as already chosen and their rows get no click handler;
     * getSelectMap merges them into the result.
     */
    public void setPassSelectPersonMap(Map<String, ScopeModel> mPassSelectPersonMap) {
        this.mPassSelectPersonMap = mPassSelectPersonMap;
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(selected_et.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 
     * 获取已选择数据集合
     *
     * @return
     */
    public Map<String, ScopeModel> getSelectMap() {
        // The passed entries are copied into selectMap itself, so they stay there after the call;
        // the live map is returned, not a copy.
        if (mPassSelectPersonMap != null) {
            selectMap.putAll(mPassSelectPersonMap);
        }
        return selectMap;
    }

    /**
     * 给控件添加已选人员，并追加到输入框末尾
     * @param mScopeModel 人员资料
     */
    public void addPassedSelect(ScopeModel mScopeModel) {
        // Adds the entry to selectMap and appends its token at the end of the text; the list is
        // not refreshed here, so callers that need updated check marks refresh it themselves.
        Editable mEditable = selected_et.getEditableText();
        // 将自己的id和名字打包成为可以显示和处理的数据
        selectMap.put(mScopeModel.getID(), mScopeModel);
        mEditable.insert(
                mEditable.length(),
                SpannableUtil.getSpannableString(mContext,
                        mScopeModel.getID(), mScopeModel.getName()));// 追加到后面
        // Keeps the cursor after the new token so that further typing becomes search text.
        selected_et.setSelection(selected_et.getText().toString().length());
    }

    /**
     * 传入输入框内容和已选择数据集合，初始化控件
     */
    public void initPassedSelect(SpannableStringBuilder mSpannableStringBuilder,
            Map<String, ScopeModel> mScopeModelList) {
        // Adds the given entries before the text is set, so the text watcher triggered by setText
        // already sees them; the list is not refreshed here.
        selectMap.putAll(mScopeModelList);
        selected_et.setText(mSpannableStringBuilder);
        selected_et.setSelection(selected_et.getText().toString().length());
    }

    /**
     * 停止刷新
     */
    public void onLoad() {
        // Ends both pull states, whichever one was active.
        contact_lv.stopRefresh();
        contact_lv.stopLoadMore();
    }

    public interface OnLoadListener {
        public void onRefresh();

        public void onLoaderMore();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 设置是否支持多选，默认多选；单选时点选新项会清除之前的选择
     * 
     * @param isSupportMulti
     */
    public void setSupportMulti(boolean isSupportMulti) {
        this.isSupportMulti = isSupportMulti;
    }

    public void setOnScopeCheckedListener(
            OnScopeCheckedListener onScopeCheckedListener) {
        this.onScopeCheckedListener = onScopeCheckedListener;
    }

    public EditText getSelected_et() {
        return selected_et;
    }

    public interface OnScopeCheckedListener {

        void onScopeChecked();
    }

    /**
     * Maps positions to header groups first and data rows after them, with section labels drawn
     * from the same first-letter rule as initAtoz.
     */
    private class MAdapter extends MBaseAdapter {

        private int type;

        public MAdapter(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public int getCount() {
            // Needs data to be non-null. With 2 header groups and 5 data rows the count is 7, and
            // position 3 maps to data index 1.
            return (header == null ? 0 : header.size()) + data.size();
        }

        @Override
        public Object getItem(int position) {

            int itemViewType = getItemViewType(position);

            if (itemViewType == 0) {
                return header.get(position);
            } else {
                return data.get(header != null ? (position - header.size())
                        : position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        };

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a header group row and type 1 a data row; each type inflates its own
            // layout, so recycled views match the row type.
            return ((header != null && position < header.size()) ? 0 : 1);
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int viewType = this.getItemViewType(position);
            if (viewType == 0) {
                final List<ScopeModel> scopeList = header.get(position);
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.header_scope,
                            null);
                    // 优化ListView效率
                    HeaderViewHolder headerViewHolder = new HeaderViewHolder();
                    headerViewHolder.alpha = (TextView) convertView
                            .findViewById(R.id.alpha);
                    headerViewHolder.scope_name = (TextView) convertView
                            .findViewById(R.id.scope_name);
                    headerViewHolder.scope_count = (TextView) convertView
                            .findViewById(R.id.scope_count);
                    convertView.setTag(headerViewHolder);
                }
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) convertView
                        .getTag();

                // Only the first header row shows its label, and only in A-Z mode.
                if (isSupportAtoZ && position == 0) {
                    headerViewHolder.alpha.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.alpha.setVisibility(View.GONE);
                }

                StringBuilder sb = new StringBuilder();
                for (ScopeModel scopeModel : scopeList) {
                    // Joins member names with "、": a group of Li, Wang and Zhao shows
                    // "Li、Wang、Zhao" and a count of 3.
                    if (!"".equals(sb.toString())) {
                        sb.append("、");
                    }
                    sb.append(scopeModel.getName());
                }
                headerViewHolder.scope_name.setText(sb.toString());
                headerViewHolder.scope_count.setText("("
                        + scopeList.size()
                        + getResources().getString(
                                R.string.scope_select_person)
                        + ")");

                // A group click adds each member not already in selectMap through addPassedSelect,
                // so their tokens are appended too; neither single-select mode nor the passed-in
                // map is checked here.
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (ScopeModel scopeModel : scopeList) {
                            if (!selectMap.containsKey(scopeModel.getID())) {
                                addPassedSelect(scopeModel);
                            }
                        }
                        // 刷新列表的选中状态
                        mAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                int thisPosition;
                // An empty header list is treated like null, so data positions are not shifted.
                if (header == null || header.size() == 0) {
                    thisPosition = position;
                } else {
                    thisPosition = position - header.size();
                }
                ScopeModel mUser = data.get(thisPosition);
                if (convertView == null) {
                    ViewHolder holder = new ViewHolder();
                    convertView = View.inflate(mContext,
                            R.layout.adapter_scope_option_person, null);

                    holder.alpha = (TextView) convertView
                            .findViewById(R.id.alpha);
                    holder.user_name = (TextView) convertView
                            .findViewById(R.id.user_name);
                    holder.adapter_user_msg = (TextView) convertView
                            .findViewById(R.id.adapter_user_msg);
                    holder.scope_option = (IconView) convertView
                            .findViewById(R.id.scope_option);
                    holder.user_icon = (ImageView) convertView
                            .findViewById(R.id.user_icon);

                    convertView.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // 头像
                // 预加载 默认头像
                if (Configuration.getAppCode(mContext, R.string.app_code)
                        .equals("026")) {
                    holder.user_icon
                            .setImageResource(R.drawable.user_head_def_xlt);
                } else {
                    if (mContext.getString(R.string.company_key).equals(
                            "6816471952741844684")) {
                        holder.user_icon
                                .setImageResource(R.drawable.user_head_def_jth);
                    } else {
                        holder.user_icon
                                .setImageResource(R.drawable.user_head_def);
                    }
                }
                holder.user_icon.setTag(position);

                if (!StringUtil.isEmpty(mUser.getID())) {
                    // type 1 loads a person avatar and type 2 a group avatar under the cached
                    // community ID; any other type, or an empty ID, keeps the placeholder.
                    if (type == 1) {
                        ImageLoader.displayImage(
                                UrlUtil.getPersonAvatarUrl(
                                        mUser.getID(), "1"), holder.user_icon);
                    } else if (type == 2) {
                        ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(
                                DJCacheUtil.readCommunityID(), mUser.getID(),
                                "1"), holder.user_icon);
                    }
                }

                // The label is shown when this row's first-letter group differs from the previous
                // data row's; the first data row uses the sentinel and is always labelled. With
                // data py "an", "ab", "bo", rows 0 and 2 show "A" and "B".
                if (isSupportAtoZ) {
                    final String hypy = mUser.getPy();

                    String currentStr;
                    if (StringUtil.isEmpty(hypy)) {
                        // 首字符为空，放到#组下
                        currentStr = null;
                    } else {
                        currentStr = hypy.substring(0, 1).toUpperCase(Locale.getDefault());
                    }

                    // 非字母组以#为标示
                    if (currentStr == null || (currentStr != null && !LetterUtil.isLetter(currentStr))) {
                        currentStr = "#";
                    }
                    String previewStr = null;
                    if (thisPosition - 1 >= 0) { // 防止越界
                        String preHypy = data.get(thisPosition - 1).getPy();
                        if (StringUtil.isEmpty(preHypy)) {
                            // 首字符为空，放到#组下
                            previewStr = null;
                        } else {
                            previewStr = preHypy.substring(0, 1).toUpperCase(Locale.getDefault());
                        }

                        // 非字母组以#为标示
                        if (previewStr == null || (previewStr != null && !LetterUtil.isLetter(previewStr))) {
                            previewStr = "#";
                        }
                    } else {
                        previewStr = "_______";
                    }

                    // 首次进入或者和上次不一样，需要显示 TextView
                    if (!previewStr.equals(currentStr)) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        holder.alpha.setText(currentStr);
                    } else {
                        holder.alpha.setVisibility(View.GONE);
                    }
                } else {
                    holder.alpha.setVisibility(View.GONE);
                }

                // setOnClickListener(null) clears any listener left on a recycled view, so passed
                // entries can't be toggled.
                if (mPassSelectPersonMap != null
                        && mPassSelectPersonMap.containsKey(mUser.getID())) {
                    convertView.setOnClickListener(null);
                    // 已传入map，并且map中包含是这个条目ID。则设置已选择 无效果
                    IconViewUtils.setupSelectPassedView(mContext,
                            holder.scope_option);
                } else {
                    if (selectMap.containsKey(mUser.getID())) {
                        IconViewUtils.setupSelectView(mContext,
                                holder.scope_option, true); // 已选中
                    } else {
                        IconViewUtils.setupSelectView(mContext,
                                holder.scope_option, false); // 未选中
                    }

                    // A new listener is made on every bind so that it holds this row's model and
                    // icon rather than those of a recycled row.
                    convertView.setOnClickListener(new MOnClickListener(mUser,
                            holder.scope_option));
                }

                if (!StringUtil.isEmpty(mUser.getName())) {
                    holder.user_name.setText(mUser.getName());
                } else {
                    holder.user_name.setText("");
                }
                holder.adapter_user_msg.setText(mUser.getDesc());
            }

            return convertView;

        }

    }

    /**
     * Shared by both adapters, which inflate the same row layout.
     */
    private class ViewHolder {
        IconView scope_option;
        TextView alpha, user_name, adapter_user_msg;
        ImageView user_icon;
    }

    public class HeaderViewHolder {
        TextView alpha, scope_name, scope_count;
    }

    /**
     * 每一项的点击事件
     * 
     */
    private class MOnClickListener implements OnClickListener {
        IconView scopeOption;
        ScopeModel card;

        public MOnClickListener(ScopeModel card, IconView scopeOption) {
            this.scopeOption = scopeOption;
            this.card = card;
        }

        @Override
        public void onClick(View v) {

            // Deselecting removes the first "[ID]" occurrence: in "[7][12]ab", clicking 12 finds
            // index 3 and deletes 3..7, leaving "[7]ab". isDelete is false for this edit, so the
            // text watcher does not remove the entry a second time.
            if (selectMap.containsKey(card.getID())) {// 已经选择的item
                IconViewUtils.setupSelectView(mContext, scopeOption, false);
                selectMap.remove(card.getID());// 把自己移除掉
                int start = selected_et.getText().toString()
                        .indexOf("[" + card.getID() + "]");// 找到包含"[ID]"的下标
                selected_et.getText().delete(start,
                        start + ("[" + card.getID() + "]").length());// 删除[ID]，及其包含的内容

                selected_et.setSelection(selected_et.getText().toString()
                        .length());// 光标置于最后
            } else {// 未选择的item
                // 清除之前的
                if (!isSupportMulti) {
                    // 单选逻辑，点选之前，清除这个容器中之前的选择人员
                    selectMap.clear();
                    selected_et.getEditableText().clear();
                }
                IconViewUtils.setupSelectView(mContext, scopeOption, true);
                selectMap.put(card.getID(), card);// 将自己放入已选择中
                // While searching, the search term after the last "]" is removed first, so "[7]zh"
                // becomes "[7]" before the new token is appended.
                if (isSearch) {// 当输入框正在搜索时，点击item后，移除掉最后一个"]"之后的搜索字符
                    selected_et.getEditableText().delete(
                            selected_et.getText().toString().lastIndexOf("]") + 1,
                            selected_et.getText().length());
                }
                addPassedSelect(card);

                // The listener is told only in single-select mode, after the new entry has been
                // stored and appended.
                if (!isSupportMulti && onScopeCheckedListener != null) {
                    onScopeCheckedListener.onScopeChecked();
                }
            }
        }
    }

    /**
     * Shows the filtered rows with the same avatar and selection rules as MAdapter's data rows,
     * but without section labels.
     */
    public class SearchScopeAdapter extends BaseAdapter {
        /** 上下文 */
        private Context mContext;

        /**
         * 
         * 创建一个新的实例 SearchScopeAdapter.
         */
        public SearchScopeAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // Reads the outer mSearchDataList directly, so it reflects the latest searchContact
            // call once notifyDataSetChanged runs.
            return mSearchDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSearchDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScopeModel mUser = mSearchDataList.get(position);
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(mContext,
                        R.layout.adapter_scope_option_person, null);
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                // The label is hidden once, when the row is created, because this adapter never
                // shows it.
                holder.alpha.setVisibility(View.GONE);
                holder.user_name = (TextView) convertView
                        .findViewById(R.id.user_name);
                holder.adapter_user_msg = (TextView) convertView
                        .findViewById(R.id.adapter_user_msg);
                holder.scope_option = (IconView) convertView
                        .findViewById(R.id.scope_option);
                holder.user_icon = (ImageView) convertView
                        .findViewById(R.id.user_icon);

                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // 预加载 默认头像
            if (Configuration.getAppCode(mContext, R.string.app_code).equals(
                    "026")) {
                holder.user_icon
                        .setImageResource(R.drawable.user_head_def_xlt);
            } else {
                if (mContext.getString(R.string.company_key).equals(
                        "6816471952741844684")) {
                    holder.user_icon
                            .setImageResource(R.drawable.user_head_def_jth);
                } else {
                    holder.user_icon.setImageResource(R.drawable.user_head_def);
                }
            }
            // 设置头像

            if (!StringUtil.isEmpty(mUser.getID())) {
                if (type == 1) {
                    ImageLoader.displayImage(
                            UrlUtil.getPersonAvatarUrl(mUser
                                    .getID(), "1"), holder.user_icon);
                } else if (type == 2) {
                    ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(DJCacheUtil.readCommunityID(),
                            mUser.getID(), "1"), holder.user_icon);
                }
            }

            // Uses the same rules as MAdapter: passed entries are fixed with no click handler, and
            // others toggle through MOnClickListener.
            if (mPassSelectPersonMap != null
                    && mPassSelectPersonMap.containsKey(mUser.getID())) {
                convertView.setOnClickListener(null);
                // 已传入map，并且map中包含是这个条目ID。则设置已选择 无效果
                IconViewUtils.setupSelectPassedView(mContext,
                        holder.scope_option);
            } else {
                if (selectMap.containsKey(mUser.getID())) {
                    IconViewUtils.setupSelectView(mContext,
                            holder.scope_option, true); // 已选中
                } else {
                    IconViewUtils.setupSelectView(mContext,
                            holder.scope_option, false); // 未选中
                }

                convertView.setOnClickListener(new MOnClickListener(mUser,
                        holder.scope_option));
            }
            if (!StringUtil.isEmpty(mUser.getName())) {
                holder.user_name.setText(mUser.getName());
            } else {
                holder.user_name.setText("");
            }
            holder.adapter_user_msg.setText(mUser.getDesc());

            return convertView;
        }
    }
}
