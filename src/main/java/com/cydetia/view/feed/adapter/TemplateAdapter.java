/*
 * Turns a list of rich-text templates into list rows that show each template's small image and
 * highlight the selected one. The selection is held by reference in one field. It starts as the
 * first template and changes through setRichTextTemplate or a row tap. A tap stores that row's
 * template, passes it to the listener if one is set, then redraws every row.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetia.mobile.esn.model.feed.MRichTextTemplate;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.util.ResourceUtils;

import java.util.List;

public class TemplateAdapter extends MBaseAdapter {
    
    /** 富文本模板列表 */
    private List<MRichTextTemplate> templateList;
    
    /** 富文本模板 */
    private MRichTextTemplate richTextTemplate;
    
    /** 选中接口 */
    private OnTemplateListener listener;
    
    public TemplateAdapter(Context context, List<MRichTextTemplate> templateList) {
        super(context);
        this.templateList = templateList;
        
        // Guards get(0) on an empty list, so with no templates no row starts selected;
        // templateList itself must not be null.
        if (templateList.size() > 0) {
            richTextTemplate = templateList.get(0);
        }
    }

    @Override
    public int getCount() {
        return templateList.size();
    }

    @Override
    public Object getItem(int position) {
        return templateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows inflate the layout and look up their child views; recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_template, null);
            ViewHolder holder = new ViewHolder();
            holder.template_rl = convertView.findViewById(R.id.template_rl);
            holder.template_image = (ImageView) convertView.findViewById(R.id.template_image);
            holder.template_selected = convertView.findViewById(R.id.template_selected);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        
        final MRichTextTemplate mRichTextTemplate = templateList.get(position);
        
        // Compares by identity, not equals, so an equal but distinct template object highlights no
        // row.
        if (richTextTemplate == mRichTextTemplate) {
          
            holder.template_selected.setVisibility(View.VISIBLE);
            holder.template_rl.setBackgroundResource(R.color.color_00ace6);
        } else {
            holder.template_selected.setVisibility(View.GONE);
            holder.template_rl.setBackgroundResource(android.R.color.white);
        }
        holder.template_image.setImageResource(ResourceUtils.getResourceID(mContext, mRichTextTemplate.getSmallPicID(), "drawable"));
        // The click listener is replaced on every bind, so a recycled row selects the template at
        // its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                richTextTemplate = mRichTextTemplate;
                if (listener != null) {
                    listener.onTemplateSelect(richTextTemplate);
                }
                // Without a redraw, the previously highlighted row would stay highlighted.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    
    class ViewHolder {
        private View template_rl;
        private ImageView template_image;
        private View template_selected;
    }
    
    public void setOnTemplateListener(OnTemplateListener listener) {
        this.listener = listener;
    }
    
    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old highlight until the
     * caller refreshes the list.
     */
    public void setRichTextTemplate(MRichTextTemplate richTextTemplate) {
        this.richTextTemplate = richTextTemplate;
    }
    
    public interface OnTemplateListener {
        void onTemplateSelect(MRichTextTemplate template);
    }
}
