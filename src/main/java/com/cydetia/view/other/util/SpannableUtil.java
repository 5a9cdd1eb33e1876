/*
 * Turns feed JSON into styled, clickable text and builds image chips for picker selections. Gson
 * parses the feed body into a FeedContent whose content string holds placeholders such as {link0},
 * {at1} or {topic2}. The link, at, topic and others arrays are indexed into one map keyed by those
 * exact placeholder strings, and each matched placeholder is swapped for its entry's key text. In
 * the styled path that text gets a click span opening a web, person or topic page, and bracketed
 * face codes then become images. getText does the same substitution as plain text, while the other
 * helpers draw names or a tag into an offscreen TextView bitmap and wrap it in an image span.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.FeedContent;
import com.cydetia.view.feed.model.ScopeModel;
import com.cydetia.view.feed.service.FeedActionService;
import com.cydetia.view.feed.ui.TopicActivity;
import com.cydetia.view.feed.util.Expression;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.model.LinkMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拼接字符串,处理动态效果
 */
public class SpannableUtil {
	// 数据来源为源碼形式例：i love {link0}flying{link0} !
	public static Pattern compile = Pattern.compile("\\{(at|link|topic)*(\\d)*\\}");
	/**
	 * Lazy match of the shortest bracketed run, so "[a][b]" yields two matches, not one covering
	 * both.
	 */
	public static Pattern compile2 = Pattern.compile("\\[(.*?)\\]");

	/**
	 * 获取动态列表里面的摘要,有可能返回为null
	 */
	public static String getSummary(String tempContext) {
		// Returns null for empty input or when Gson yields null, and otherwise the parsed title,
		// which may itself be null; if parsing throws, the raw input is returned so a plain-text
		// body is still shown as its own summary.
		String summary = null;
		if (StringUtil.isEmpty(tempContext)) {
			return summary;
		}

		Gson gson = new Gson();
		FeedContent feedContent;
		try {
			feedContent = gson.fromJson(tempContext, FeedContent.class);
			if (feedContent == null) {
				return summary;
			} else {
				summary = feedContent.title;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return tempContext;
		}

		return summary;
	}

	public static SpannableStringBuilder getSpannableString(final Context mContext, MFeed feed, String tempContext, final String groupID, boolean isClick) {
		// Delegates with a null feedID, so link clicks put a null sourceID extra, and with an
		// empty tagName.
		return getSpannableString(mContext, feed, tempContext, null, groupID, isClick, "");
	}

	public static SpannableStringBuilder getSpannableString(final Context mContext, MFeed feed, String tempContext, final String feedID, final String groupID, boolean isClick) {
		// Same as the full overload with an empty tagName.
		return getSpannableString(mContext, feed, tempContext, feedID, groupID, isClick, "");
	}

	/**
	 * 存储相同的link,at,tag超链接和相对于的映射
	 */
	public static void getLink(HashMap<String, LinkMap> map, String type, LinkMap[] link) {
		// Registers each entry that is non-null and has a non-null key under "{" + type + index +
		// "}", so link[1] becomes {link1} and others[0] becomes {0}; the index is the array
		// position, so skipped entries leave gaps rather than renumbering. A null array adds
		// nothing, and a repeated placeholder overwrites the earlier entry.
		if (link != null) {
			for (int i = 0; i < link.length; i++) {
				LinkMap linkMap = link[i];
				if (linkMap != null && linkMap.key != null) {
					map.put("{" + type + i + "}", link[i]);
				}
			}
		}
	}

	/**
	 * 获得经过富文本处理的Spannable,超链接,@,表情的都已做处理
	 */
	//此处key均为需要拼接的各自类型的内容,包括信息中的各个关键字(超链,@,#),和其他的拼合
	public static SpannableStringBuilder getSpannableString(final Context mContext, final MFeed feed, String tempContext, final String feedID, final String groupID, final boolean isClick, String tagName) {
		// Empty input gives an empty builder, never null.
		if (StringUtil.isEmpty(tempContext)) {
			return new SpannableStringBuilder("");
		}

		if (tempContext.contains("\"")) {
			// The regex matches a backslash followed by a quote, turning escaped \" back into
			// plain quotes before parsing.
			tempContext = tempContext.replaceAll("\\\\\"", "\"");
		}

		Gson gson = new Gson();
		FeedContent feedContent;
		try {
			feedContent = gson.fromJson(tempContext, FeedContent.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Fallback when the JSON is malformed: strip every backslash and retry with JSONUtil;
			// if that also throws, the stripped text is returned unstyled.
			tempContext = tempContext.replaceAll("\\\\", "");
			try {
				feedContent = JSONUtil.parseJSON(tempContext, FeedContent.class);
			}
			catch (Exception e2) {
				return new SpannableStringBuilder(tempContext);
			}
		}

		String content = null;
		if (feedContent != null) {
			content = feedContent.content;
		}

		// Covers both a null parse result and a missing content field.
		if (StringUtil.isEmpty(content)) {
			return new SpannableStringBuilder("");
		}

		// 5dp offset used as the top of drawable bounds, pushing link and face icons down relative
		// to the baseline.
		int marginTop = PhoneUtil.dip2px(mContext, 5);
		// 把源码对象存储在map中，到正主的时候循环判断拼装
		HashMap<String, LinkMap> map = new HashMap<String, LinkMap>();
		// 对link，at，topic使用同一个map
		getLink(map, "link", feedContent.link);
		getLink(map, "at", feedContent.at);
		getLink(map, "topic", feedContent.topic);
		// others are registered with an empty type, so their placeholders look like {0}.
		getLink(map, "", feedContent.others);

		// 查找link,at,tag部分
		SpannableStringBuilder html;
		Matcher matcher = compile.matcher(content);
		html = new SpannableStringBuilder();

		// Each pass appends the text before the match, then the replacement or the raw
		// placeholder, then cuts content past the match and searches the shorter remainder from
		// its start. For "hi {at0} yo" with at[0].key "@x", it appends "hi ", then "@x" with a
		// span, leaves " yo" with no further match, and appends it.
		boolean flag = matcher.find();
		if (flag) {
			while (flag) {

				String group = matcher.group();// 保存着匹配的类型
				// group = $1type + $2num
				// 获取真实的超链内容和映射
				final LinkMap linkMap = map.get(group);
				// 获取此次匹配的第一个字符串在原字符串中的位置
				int start = matcher.start();
				// 如果开始位置不是最起始的地方，则要拼接0-start上
				if (0 != start) {
					html.append(content.substring(0, start));
				}

				// A placeholder with no map entry is copied literally.
				if (linkMap != null) {
					// value 是超链网址，at类型是关联人id， tag类型是标签内容
					final String value = linkMap.value;
					final String key = linkMap.key;
					// 标注linkMap中键值value的类型： 1 超链 2 @type, 3 #type
					int type = 0;

					if (group.startsWith("{link")) {
						type = 1;// 判断是否是link
					} else if (group.startsWith("{at")) {
						type = 2;// 判断是否@
					} else if (group.startsWith("{topic")) {
						type = 3;
					}

					// An others placeholder such as {0} is in the map but gets type 0, so neither
					// its key nor the placeholder is appended and it vanishes from the output.
					if (0 != type) {
						// 保存此次以获取的匹配字符串
						final String text = key;
						// 在html中第一个字符的位置
						int first = html.length();
						// 拼接关键字内容,界面显示的是关键字
						html.append(text);

						switch (type) {
						// Span ranges start at the builder's length before the key was appended,
						// so they always cover exactly the key text.
						case 1:
							// 说明 这条消息是关键字,为网址类型
							html.setSpan(new NoLineClickSpan(mContext, feed) {
								@Override
								public void processHyperLinkClick() {
									super.processHyperLinkClick();
									Intent intent = new Intent(mContext, WebActivity.class);
									intent.putExtra("web_url", value);
									intent.putExtra("sourceID", feedID);
									intent.putExtra("sourceType", "1");
									mContext.startActivity(intent);

								};

							}, first, first + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

							// The web_link icon is scaled to 21/34 of its intrinsic size, e.g.
							// 34x34 becomes 21x21, and moved down by marginTop; as an image span
							// over the same range, it is drawn in place of the key text while the
							// click span still fires.
							Drawable d = mContext.getResources().getDrawable(R.drawable.web_link);
							d.setBounds(0, marginTop, d.getIntrinsicWidth() * 21 / 34, d.getIntrinsicHeight() * 21 / 34 + marginTop);

							ImageSpan imageSpan = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);


							html.setSpan(imageSpan, first, first + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 2:
							// 关键词是@类型
							html.setSpan(new NoLineClickSpan(mContext, feed) {
								public void processHyperLinkClick() {
                                    // Visitors without access get no navigation and no readFeed
                                    // call.
                                    if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                                        super.processHyperLinkClick();
                                        Intent intent = new Intent(mContext, PersonActivity.class);
                                        intent.putExtra("personID", value);
                                        if (!StringUtil.isEmpty(key) && key.length() > 0) {
                                            // Drops the first character of the key, e.g. "@x"
                                            // gives "x".
                                            String pName = key.substring(1);
                                            intent.putExtra("pName", pName);
                                        }
                                        mContext.startActivity(intent);
                                    }

								};
							}, first, first + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 3:
							// 判断是否标签
							html.setSpan(new NoLineClickSpan(mContext, feed) {
								public void processHyperLinkClick() {

									// When isClick is false, the click does nothing at all,
									// including the base readFeed, because super is not reached.
									if (!isClick) {
										// 不可点击时不做任何处理
										return;
									}

									super.processHyperLinkClick();
									Intent intentTopic = new Intent(mContext, TopicActivity.class);
									intentTopic.putExtra("topicID", value);
									intentTopic.putExtra("topicTitle", key);

									// groupID is only passed along when non-empty.
									if (!StringUtil.isEmpty(groupID)) {
										intentTopic.putExtra("groupID", groupID);
									}

									mContext.startActivity(intentTopic);
								};
							}, first, first + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						default:
							break;
						}
					}
				} else {
					html.append(group);
				}

				// 将content转换为start启示位置开始的子串，因为start-1部分已经拼装
				content = content.substring(group.length() + start);

				// 再次查找
				matcher = compile.matcher(content);
				flag = matcher.find();

				// 拼接未替换的内容
				if (!flag) {
					html.append(content);
				}
			}
		} else {
			html.append(content);
		}

		// The face pass runs over the finished builder, so match positions are html positions and
		// spans can be set directly.
		CharSequence meflCharSequence = html.subSequence(0, html.length());
		matcher = compile2.matcher(meflCharSequence.toString());
		List<String> faceList = Expression.getFaceList();
		int startPos = 0;
		while (matcher.find(startPos)) {
			String string = matcher.group();
			if (faceList.contains(string)) {
				int start = matcher.start();
				// The face list index wraps modulo the icon array length, so a list longer than
				// the icons reuses icons; faces are drawn at one third of intrinsic size.
				Drawable d = mContext.getResources().getDrawable(Expression.faceIcons[faceList.indexOf(string) % Expression.faceIcons.length]);
				d.setBounds(0, marginTop, d.getIntrinsicWidth() / 3, d.getIntrinsicHeight() / 3 + marginTop);
				ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
				html.setSpan(span, start, start + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// find(startPos) resets the matcher, and each step moves past the current bracket
				// whether or not it was a face.
				startPos = matcher.start() + string.length();
				continue;
			}

			startPos = matcher.start() + string.length();
		}

		return html;
	}

	/**
	 * 点击超链接改变字体颜色，并且去除默认的下划线
	 */
	public static abstract class NoLineClickSpan extends ClickableSpan {
		/**
		 * Click span base: link text is recolored and not underlined. onClick goes through
		 * processHyperLinkClick, so subclasses override that, and by calling super they keep the
		 * readFeed step.
		 */
		protected Context context;
		protected MFeed feed = null;

		protected long lastClick;



		protected FeedActionService feedActionService;




		/**
		 * feed may be null, as with the one-argument constructor; the feed action service is
		 * looked up from the context at construction.
		 */
		public NoLineClickSpan(Context context, MFeed feed) {
			this.context = context;
			this.feed = feed;

			feedActionService = ServiceFactory.getFeedActionService(context);

		}

		public NoLineClickSpan(Context context) {
			this(context, null);
		}

		/**
		 * 更改超链接下默认的下划线
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// 设置字体颜色
			ds.setColor(context.getResources().getColor(
					R.color.color_1270b3));
			// 去除字体下划线
			ds.setUnderlineText(false);
		}

		/**
		 * 点击超链接
		 */
		@Override
		public void onClick(View widget) {
			processHyperLinkClick();

		}

		public void processHyperLinkClick() {
			// Default click behaviour: passes the stored feed, possibly null, and context to
			// readFeed.
			BaseFeedOnClickListener.readFeed(feed, context);
		};

	}

	/**
	 * 返回替换了 表情的FeedContentBody
	 */
	public static String getText(String tempContext) {
		// Delegates without trimming leading whitespace.
		return getText(tempContext, false);
	}

	/**
	 * 返回替换了 表情的FeedContentBody
	 * @param specialWaste 是否需要特殊处理,去除内容前面的空格,回车等
	 */
	public static String getText(String tempContext, boolean specialWaste) {
		if (StringUtil.isEmpty(tempContext))
			return "";

		if (tempContext.contains("\"")) {
			tempContext = tempContext.replaceAll("\\\\\"", "\"");
		}

		Gson gson = new Gson();
		FeedContent feedContent;
		try {
			// If parsing fails and the input has no backslash, the raw input is returned as plain
			// text; otherwise backslashes are stripped and Gson retries, and on a second failure
			// the stripped text is returned.
			feedContent = gson.fromJson(tempContext, FeedContent.class);
		} catch (Exception e) {
			if (tempContext.indexOf("\\") == -1) {
				e.printStackTrace();
				return tempContext;
			}
			try {
				tempContext = tempContext.replaceAll("\\\\", "");
				feedContent = gson.fromJson(tempContext, FeedContent.class);
			}
			catch (Exception e2) {
				e2.printStackTrace();
				return tempContext;
			}
			
		}
		
		String content = feedContent == null ? null : feedContent.content;

		if (StringUtil.isEmpty(content))
			return "";

		if (specialWaste) {
			// Strips leading newline, space, tab and CR characters one at a time; all-whitespace
			// content ends as "", where startsWith is false and the loop stops.
			while (content.startsWith("\n") || content.startsWith(" ")
					|| content.startsWith("\t") || content.startsWith("\r")) {
				content = content.substring(1);
			}
		}

		HashMap<String, LinkMap> map = new HashMap<String, LinkMap>();
		getLink(map, "link", feedContent.link);
		getLink(map, "at", feedContent.at);
		getLink(map, "topic", feedContent.topic);
		getLink(map, "", feedContent.others);

		// 查找link,at,tag部分
		Matcher matcher = compile.matcher(content);

		boolean flag = matcher.find();
		// Only matched placeholders change: link, at and topic become their key, others become "".
		// replace on the tail from start also rewrites any later copies of the same placeholder,
		// and placeholders with no entry stay in the text.
		while (flag) {
			String group = matcher.group();
			LinkMap linkMap = map.get(group);
			int start = matcher.start();
			if (linkMap != null) {
				if (group.startsWith("{link") || group.startsWith("{at") ||group.startsWith("{topic") ) {
					content = content.substring(0, start)
							+ content.substring(start).replace(group, linkMap.key);
				}
				else {
					content = content.substring(0, start)
							+ content.substring(start).replace(group, "");
				}
			}

			// content changed, so a fresh matcher is needed; the search resumes at start plus the
			// entry key's length, or past the untouched placeholder. For "a {link0} b" with key
			// "site", content becomes "a site b" and the search resumes at 6.
			matcher = compile.matcher(content);
			if (linkMap != null) {
				flag = matcher.find(start + linkMap.key.length());
			}
			else {
				flag = matcher.find(start + group.length());	
			}
			
		}

		return content;
	}

	/**
	 * 获取仅有表情的内容
	 */
	public static SpannableString getSpannableString(Context mContext, String content) {
		// Unlike getAtSpannableString, empty input returns null here.
		SpannableString contentSS = null;

		if (StringUtil.isEmpty(content)) {
			return contentSS;
		}

		contentSS = new SpannableString(content);

		// For each face string, every occurrence is found by searching the shrinking tail;
		// previousPosition is the tail's offset in content, so temp is the absolute position. For
		// "ab[x]c[x]" and "[x]": spans 2–5, then the tail "c[x]" at offset 5 finds 1, giving 6–9.
		int length = Expression.faceStrs.length;
		// 非空即找出其中的表情
		for (int i = 0; i < length; i++) {
			// 保存剩余的不被替换的内容
			String text = content;

			String faceString = Expression.faceStrs[i];
			// 不存在表情则跳过
			if (!text.contains(faceString)) {
				continue;
			}
			int findPosition = text.indexOf(faceString);
			int previousPosition = 0;

			while (-1 != findPosition) {
				int temp = previousPosition + findPosition;
				Drawable faceDrawable = mContext.getResources().getDrawable(
						Expression.faceIcons[i % Expression.faceIcons.length]);
				// Faces here are a fixed 20dp square rather than scaled from intrinsic size.
				int wh = PhoneUtil.dip2px(mContext, 20);
				faceDrawable.setBounds(0, 0, wh, wh);// 设置表情图片的显示大小
				ImageSpan span = new ImageSpan(faceDrawable,ImageSpan.ALIGN_BASELINE); // 加入图片
				contentSS.setSpan(span, temp, temp + faceString.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				text = text.substring(faceString.length() + findPosition);
				previousPosition = previousPosition + findPosition
						+ faceString.length();

				findPosition = text.indexOf(faceString);
			}
		}

		return contentSS;
	}

	/**
	 * 获取富文本SpannableString
	 */
	public static SpannableString getSpannableString(final Context context, String value, Map<String, ScopeModel> mSelectPersonMap) {
		// Only the first occurrence of each key gets a chip, drawn from the ScopeModel name; the
		// span runs from one character before the key to one after, covering brackets when value
		// holds "[key]". Keys absent from value are skipped.
		SpannableString contentSS = new SpannableString(value);
		
		ScopeModel card;
		TextView t;
		Bitmap cs;
		for (Map.Entry<String, ScopeModel> entry : mSelectPersonMap.entrySet()) {
			String key = entry.getKey();
			card = (ScopeModel) entry.getValue();
			
			if (!value.contains(key)) {
				continue;
			}
			
			int findPosition = value.indexOf(key);
			if (findPosition != -1) {
				t = new TextView(context);
				t.setText(card.getName());
				t.setTextColor(Color.BLACK);
				t.setBackgroundResource(R.drawable.select_person_normal);
				t.setTextSize(14);
				cs = ViewUtil.convertViewToBitmap(t);
				
				ImageSpan span = new ImageSpan(context, cs,ImageSpan.ALIGN_BASELINE); 
				contentSS.setSpan(span, findPosition - 1, findPosition + key.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		
		return contentSS;
	}
	/**
	 * 获取富文本SpannableStringBuilder
	 */
	public static SpannableStringBuilder getSpannableString(final Context context, Map<String, ScopeModel> mSelectPersonMap) {
		// value is built as "[key]" per entry in map iteration order, so each key's span range
		// lines up with its brackets. For keys "a" and "bc", value is "[a][bc]", and "bc" at 4
		// gives the span 3–7, exactly "[bc]".
		StringBuilder stringBuilder = new StringBuilder();
		for (Map.Entry<String, ScopeModel> entry : mSelectPersonMap.entrySet()) {

			stringBuilder.append("[" +  entry.getKey() + "]");
		}

		String value = stringBuilder.toString();
		SpannableStringBuilder contentSS = new SpannableStringBuilder(value);

		ScopeModel card;
		TextView t;
		Bitmap cs;

		for (Map.Entry<String, ScopeModel> entry : mSelectPersonMap.entrySet()) {
			String key = entry.getKey();
			card = (ScopeModel) entry.getValue();

			if (!value.contains(key)) {
				continue;
			}

			int findPosition = value.indexOf(key);
			if (findPosition != -1) {
				t = new TextView(context);
				t.setText(card.getName());
				t.setTextColor(Color.BLACK);
				t.setBackgroundResource(R.drawable.select_person_normal);
				t.setTextSize(14);
				cs = ViewUtil.convertViewToBitmap(t);

				ImageSpan span = new ImageSpan(context, cs,ImageSpan.ALIGN_BASELINE);
				contentSS.setSpan(span, findPosition - 1, findPosition + key.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return contentSS;
	}

	public static SpannableString getSpannableString(final Context context, String personID, String name) {

		// One chip covering the whole "[personID]" text and showing name instead.
		String value = "[" + personID + "]";

		SpannableString contentSS = new SpannableString(value);

		TextView t;
		Bitmap cs;

		String key = value;

		t = new TextView(context);
		t.setText(name);
		t.setTextColor(context.getResources()
				.getColorStateList(R.color.color_333333));
		t.setBackgroundResource(R.drawable.select_person_normal);
		t.setTextSize(14);
		cs = ViewUtil.convertViewToBitmap(t);

		BitmapDrawable bd = new BitmapDrawable(context.getResources(), cs);
		// Bounds start 5px in, so the bitmap is drawn in the box from x=5 to its width.
		bd.setBounds(5, 0, cs.getWidth(), cs.getHeight());

		ImageSpan span = new ImageSpan(bd, 		ImageSpan.ALIGN_BASELINE);
		contentSS.setSpan(span, 0, key.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return contentSS;
	}


	/**
	 * 获取富文本SpannableString
	 */
	public static SpannableString getETSpannableString(final Context context,
			HashMap<String, MContactPerson> mSelectPersonMap) {
		
		// Same bracket-and-chip scheme as the ScopeModel builder, using each contact's pName on
		// the person background.
		StringBuilder stringBuilder = new StringBuilder();
		for (Map.Entry<String, MContactPerson> entry : mSelectPersonMap.entrySet()) {
				
			stringBuilder.append("[" +  entry.getKey() + "]");
		}
		
		String value = stringBuilder.toString();
		SpannableString contentSS = new SpannableString(value);
		
		MContactPerson card;
		TextView t;
		Bitmap cs;
		
		for (Map.Entry<String, MContactPerson> entry : mSelectPersonMap.entrySet()) {
			String key = entry.getKey();
			card = (MContactPerson) entry.getValue();
			
			if (!value.contains(key)) {
				continue;
			}
			
			int findPosition = value.indexOf(key);
			if (findPosition != -1) {
				t = new TextView(context);
				t.setText(card.getpName());
				t.setTextColor(context.getResources().getColor(R.color.color_333333));
				t.setBackgroundResource(R.drawable.person_bg);
				t.setTextSize(14);
				cs = ViewUtil.convertViewToBitmap(t);

				ImageSpan span = new ImageSpan(context,
						cs,
						ImageSpan.ALIGN_BASELINE); 
				
				contentSS.setSpan(span, findPosition - 1, findPosition + key.length() + 1,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
			}
		}
		
		return contentSS;
	}
	
	public static SpannableString getEGSpannableString(Context context, HashMap<String, MGroup> mSelectGroupMap) {
		// Same scheme for groups, showing gName on the group background.
		StringBuilder stringBuilder = new StringBuilder();
		for (Map.Entry<String, MGroup> entry : mSelectGroupMap.entrySet()) {
				
			stringBuilder.append("[" +  entry.getKey() + "]");
		}
		
		String value = stringBuilder.toString();
		SpannableString contentSS = new SpannableString(value);

		MGroup card;
		TextView t;
		Bitmap cs;

		for (Map.Entry<String, MGroup> entry : mSelectGroupMap.entrySet()) {
			String key = entry.getKey();
			card = (MGroup) entry.getValue();

			if (!value.contains(key)) {
				continue;
			}

			int findPosition = value.indexOf(key);
			if (findPosition != -1) {
				t = new TextView(context);
				t.setText(card.getgName());
				t.setTextColor(Color.BLACK);
				t.setBackgroundResource(R.drawable.group_bg);
				t.setTextSize(14);
				cs = ViewUtil.convertViewToBitmap(t);

				ImageSpan span = new ImageSpan(context, cs,ImageSpan.ALIGN_BASELINE);
				contentSS.setSpan(span, findPosition - 1, findPosition + key.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return contentSS;
	}

	public static SpannableString getAtSpannableString(final Context mContext, String content, HashMap<String, MContactPerson> mAtPersonMap) {
		SpannableString ss = null;
		
		// Empty input returns an empty string rather than null.
		if (StringUtil.isEmpty(content)) {
			return new SpannableString("");
		} else {
			ss = new SpannableString(content);
		}
		
		MContactPerson person = null;
		// Only the first "@" + pName occurrence per person is styled; its click span has an empty
		// click body, so it only recolors, with no navigation or readFeed. The range runs one
		// character past the name, clamped to content length, so "@x hi" with pName "x" covers
		// 0–3, "@x ".
		for (Map.Entry<String, MContactPerson> entry : mAtPersonMap.entrySet()) {
			person = (MContactPerson) entry.getValue();
			
			String realString = "@" + person.getpName();
			// 判断content是否包含至少一个at的人
			if (content.contains(realString)) {
				int index = content.indexOf(realString);
				if (index != -1) { 
					// 关键词是@类型
					ss.setSpan(new NoLineClickSpan(mContext) {
						public void processHyperLinkClick() {
						};
					}, index, Math.min(index + realString.length() + 1, content.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}

		return ss;
	}
	
	/**
	 * 获取文字图片的ImageSpan
	 */
	public static ImageSpan getImageSpan(final Context mContext, String cg) {
		// Renders cg as 16sp blue text into a bitmap; this ImageSpan constructor uses the
		// framework's default bottom alignment.
		TextView tv = new TextView(mContext);
		tv.setText(cg);
		tv.setTextSize(16);
		tv.setTextColor(Color.BLUE);
		
		Bitmap cs = ViewUtil.convertViewToBitmap(tv);
		
		ImageSpan imageSpan = new ImageSpan(mContext, cs);
		
		return imageSpan;
	}
	
	/**
	 * 描述：设置标签
	 *
	 * @param spaInfoHead
	 * @param mContext
	 * @param feed
	 * @param tagName
	 */
	public static void setTagSpannable(SpannableString spaInfoHead, final Context mContext, 
			 MFeed feed, final String tagName) {
		// Does nothing for a blank tagName. Both spans cover 0 to tagName.length(), so spaInfoHead
		// must begin with the tag text and be at least that long. The tag is rendered to a bitmap
		// once, and getDrawable wraps that same bitmap in a new drawable on each call.
		if(StringUtil.isNotBlank(tagName)) {
			TextView tv = new TextView(mContext);
			tv.setText(tagName);
			tv.setTextSize(13.5f);
			tv.setTextColor(mContext.getResources().getColor(R.color.color_1270b3));
			//去掉TextView高度的上下padding
			tv.setBackgroundResource(R.drawable.topic_bg);
			tv.setIncludeFontPadding(false);
			
			final Bitmap bitmap = ViewUtil.convertViewToBitmap(tv);
			
			DynamicDrawableSpan span = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
				@Override
				public Drawable getDrawable() {
			        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
			        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			        return bitmapDrawable;
				}
				
			};
			
			// After the base readFeed, opens the "shareInfo" target through IntentUtil with
			// tagName as an extra.
			spaInfoHead.setSpan(new NoLineClickSpan(mContext, feed) {
				@Override
				public void processHyperLinkClick() {
					super.processHyperLinkClick();
					//跳转到分享信息列表页面
					Intent intent = new Intent();
					intent.putExtra("tagName", tagName);
					IntentUtil.openIntent(mContext, intent, "shareInfo");
				}
			}, 0, tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			spaInfoHead.setSpan(span, 0, tagName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

}
