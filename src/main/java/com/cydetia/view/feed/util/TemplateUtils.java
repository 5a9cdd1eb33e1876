/*
 * Builds the fixed list of rich-text activity templates offered to the user. Each entry pairs a
 * template ID with picture resource names and an ARGB background colour. List order differs from
 * ID order: the IDs come out as 2, 4, 3, 1, 5, 6.
 */
package com.cydetia.view.feed.util;

import com.cydetia.mobile.esn.model.feed.MRichTextTemplate;

import java.util.ArrayList;
import java.util.List;

public class TemplateUtils {

	/**
	 * 活动模版列表
	 * @return
	 */
	public static List<MRichTextTemplate> listTemplate() {
		// A new list is built on every call, so a caller can reorder or edit it without affecting
		// other callers.
		List<MRichTextTemplate> templateList = new ArrayList<MRichTextTemplate>();
		MRichTextTemplate template_1 = new MRichTextTemplate();
		template_1.setSmallPicID("template1_small");
		template_1.setRichTextTemplateID("2");
		template_1.setHeaderPicID("template1_header");
		template_1.setFooterPicID("template1_footer");
		// The colour is an ARGB int with alpha 0xff, so 0xffffffff is opaque white and 0xfff5f5f5
		// is opaque light grey.
		template_1.setBackgroundColor(0xffffffff);
		templateList.add(template_1);

		MRichTextTemplate template_2 = new MRichTextTemplate();
		template_2.setRichTextTemplateID("4");
		template_2.setSmallPicID("template2_small");
		template_2.setHeaderPicID("template2_header");
		template_2.setFooterPicID("template2_footer");
		template_2.setBackgroundColor(0xfff5f5f5);
		templateList.add(template_2);

		MRichTextTemplate template_3 = new MRichTextTemplate();
		template_3.setSmallPicID("template3_small");
		template_3.setRichTextTemplateID("3");
		template_3.setHeaderPicID("template3_header");
		template_3.setFooterPicID("template3_footer");
		template_3.setBackgroundColor(0xfff5f5f5);
		templateList.add(template_3);

		// Template ID "1" sits fourth in the list and sets no header or footer picture, only the
		// small picture and the background.
		MRichTextTemplate template_0 = new MRichTextTemplate();
		template_0.setRichTextTemplateID("1");
		template_0.setSmallPicID("template0_small");
		template_0.setBackgroundColor(0xffffffff);
		templateList.add(template_0);

		MRichTextTemplate template_4 = new MRichTextTemplate();
		template_4.setSmallPicID("template4_small");
		template_4.setRichTextTemplateID("5");
		template_4.setHeaderPicID("template4_header");
		template_4.setFooterPicID("template4_footer");
		template_4.setBackgroundColor(0xffffffff);
		templateList.add(template_4);

		MRichTextTemplate template_5 = new MRichTextTemplate();
		template_5.setSmallPicID("template5_small");
		template_5.setRichTextTemplateID("6");
		template_5.setHeaderPicID("template5_header");
		template_5.setFooterPicID("template5_footer");
		template_5.setBackgroundColor(0xffffffff);
		templateList.add(template_5);
		// Holds six entries, in the order they were added.
		return templateList;
	}
}
