/*
 * Models one row of a mobile portal page. It holds an id, type, height, background type, a plain
 * title, a MobileMainPageRowTitle with its own styling and a row style. It also holds a cap on
 * element count, the class names the row accepts by drag-in, and the ApplyElement list it
 * contains. Public string constants name background types, row layouts and personal-space card
 * variants. Every accessor is a plain get/set pair except getApplyElementList, which creates and
 * stores an empty list when the field is null.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <li>门户行元素</li>
 */
public class MobileMainPageRow implements Serializable {

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 5090827384276919040L;

	// 门户行ID
	private String portalRowID;

	// 门户行类型
	private String portalRowType;

	// 门户行高度
	private Integer portalRowHigh;

	// 背景类型
	private String backgroudType;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 标题样式
	 */
	private MobileMainPageRowTitle titleRow;

	/**
	 * 应用元素列表
	 */
	private List<ApplyElement> applyElementList;

	/***
	 * 背景类型为白色
	 */
	public static final String BACKGROUDTYPE_WHITE = "BACKGROUDTYPE_WHITE";

	/**
	 * 背景类型为颜色
	 */
	public static final String BACKGROUDTYPE_COLOR = "BACKGROUDTYPE_COLOR";

	// 轮播图
	public static final String PORTALROWTYPE_CAROUSEL_FIGURE = "PORTALROWTYPE_CAROUSEL_FIGURE";

	// 标题
	public static final String PORTALROWTYPE_TITLE = "PORTALROWTYPE_TITLE";

	// 图片 1
	public static final String PORTALROWTYPE_APPLAY_1 = "PORTALROWTYPE_APPLAY_1";

	// 1 AND 2
	public static final String PORTALROWTYPE_APPLAY_1AND2 = "PORTALROWTYPE_APPLAY_1AND2";

	// 2AND1
	public static final String PORTALROWTYPE_APPLAY_2AND1 = "PORTALROWTYPE_APPLAY_2AND1";

	// 1AND1
	public static final String PORTALROWTYPE_APPLAY_1AND1 = "PORTALROWTYPE_APPLAY_1AND1";

	/**
	 * 图片3
	 */
	public static final String PORTALROWTYPE_APPLAY_3 = "PORTALROWTYPE_APPLAY_3";

	/**
	 * 图片4
	 */
	public static final String PORTALROWTYPE_APPLAY_4 = "PORTALROWTYPE_APPLAY_4";

	/**
	 * 应用列表
	 */
	public static final String PORTALROWTYPE_APPLAY_LIST = "PORTALROWTYPE_APPLAY_LIST";

	/**
	 * 工具栏
	 */
	public static final String PORTALROWTYPE_APPLAY_TOOLBAR = "PORTALROWTYPE_APPLAY_TOOLBAR";

	/**
	 * 列表web
	 */
	public static final String PORTALROWTYPE_LIST_WEB = "PORTALROWTYPE_LIST_WEB";

	/***
	 * 应用商店
	 */
	public static final String PORTALROWTYPE_LIST_STORE = "PORTALROWTYPE_LIST_STORE";

	/**
	 * 循环列表
	 */
	public static final String PORTALROWTYPE_LIST_LOOP = "PORTALROWTYPE_LIST_LOOP";

	/**
	 * 定制列表
	 */
	public static final String PORTALROWTYPE_CUSTOM_APPLY_LIST = "PORTALROWTYPE_CUSTOM_APPLY_LIST";
	
	/**
	 * 组合列表 横向
	 */
	public static final String PORTALROWTYPE_LIST_GROUP_HORIZONTAL = "PORTALROWTYPE_LIST_GROUP_HORIZONTAL";
	
	/**
	 * 组合列表 纵向
	 */
	public static final String PORTALROWTYPE_LIST_GROUP_VERTICAL = "PORTALROWTYPE_LIST_GROUP_VERTICAL";

	/**
	 * 间隔行
	 */
	public static final String PORTALROWTYPE_SPACE = "PORTALROWTYPE_SPACE";

	/**
	 * 推送消息定制列表 大图
	 */
	public static final String PORTALROWTYPE_LIST_SERVICE_PUSH_BIG_PICTRUE = "PORTALROWTYPE_LIST_SERVICE_PUSH_BIG_PICTRUE";

	/**
	 * 推送消息定制列表 左图
	 */
	public static final String PORTALROWTYPE_LIST_SERVICE_PUSH_LEFT_PICTRUE = "PORTALROWTYPE_LIST_SERVICE_PUSH_LEFT_PICTRUE";

	/**
	 * 推送消息定制列表 右图
	 */
	public static final String PORTALROWTYPE_LIST_SERVICE_PUSH_RIGHT_PICTRUE = "PORTALROWTYPE_LIST_SERVICE_PUSH_RIGHT_PICTRUE";

	/**
	 * 底部菜单
	 */
	public static final String PORTALROWTYPE_BOTTOM_MENU = "PORTALROWTYPE_BOTTOM_MENU";

	/**
	 * accept拖入的名称列表
	 */
	private List<String> acceptClassNameList;

	/**
	 * Can return null: unlike the element list, this list is never created on demand.
	 */
	public List<String> getAcceptClassNameList() {
		return acceptClassNameList;
	}

	public void setAcceptClassNameList(List<String> acceptClassNameList) {
		this.acceptClassNameList = acceptClassNameList;
	}

	/**
	 * 子门户相关功能的名称常量
	 */
	public final static String PERSONAL_SPACE_CARD_STANDARD = "PERSONAL_SPACE_CARD_STANDARD";

	public final static String PERSONAL_SPACE_CARD_ALS = "PERSONAL_SPACE_CARD_ALS";

	/**
	 * 门户行样式
	 */
	private MobileMainPageRowStyle style;

	/**
	 * Returns the stored style object itself, or null until setStyle is called.
	 */
	public MobileMainPageRowStyle getStyle() {
		return style;
	}

	public void setStyle(MobileMainPageRowStyle style) {
		this.style = style;
	}

	/**
	 * 门户行允许放置的最大元素个数
	 */
	private Integer maxApplyElementSize;

	/**
	 * Nothing in this class applies the cap, so the list from getApplyElementList can grow past
	 * it; any limit check is left to the caller.
	 */
	public Integer getMaxApplyElementSize() {
		return maxApplyElementSize;
	}

	public void setMaxApplyElementSize(Integer maxApplyElementSize) {
		this.maxApplyElementSize = maxApplyElementSize;
	}

	public String getPortalRowID() {
		return portalRowID;
	}

	public void setPortalRowID(String portalRowID) {
		this.portalRowID = portalRowID;
	}

	public String getPortalRowType() {
		return portalRowType;
	}

	/**
	 * Accepts any string; it is not checked against the PORTALROWTYPE_ constants.
	 */
	public void setPortalRowType(String portalRowType) {
		this.portalRowType = portalRowType;
	}

	public String getBackgroudType() {
		return backgroudType;
	}

	/**
	 * Not checked against BACKGROUDTYPE_WHITE or BACKGROUDTYPE_COLOR; any string is stored.
	 */
	public void setBackgroudType(String backgroudType) {
		this.backgroudType = backgroudType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Boxed Integer, so null when the height was never set.
	 */
	public Integer getPortalRowHigh() {
		return portalRowHigh;
	}

	public void setPortalRowHigh(Integer portalRowHigh) {
		this.portalRowHigh = portalRowHigh;
	}

	/**
	 * Kept apart from the plain title field; MobileMainPageRowTitle has its own title, and the two
	 * are never synced.
	 */
	public MobileMainPageRowTitle getTitleRow() {
		return titleRow;
	}

	public void setTitleRow(MobileMainPageRowTitle titleRow) {
		this.titleRow = titleRow;
	}

	// 为空时创建空列表，保证不返回null
	public List<ApplyElement> getApplyElementList() {
		// The new list is stored in the field before it is returned. After
		// setApplyElementList(null), a call to getApplyElementList().add(e) leaves a one-element
		// list on the row, and later gets return that same list.
		if (applyElementList == null) {
			applyElementList = new ArrayList<ApplyElement>();
		}
		return applyElementList;
	}

	/**
	 * Stores the reference as given, so later changes to that list show through this row; null is
	 * allowed and is replaced on the next get.
	 */
	public void setApplyElementList(List<ApplyElement> applyElementList) {
		this.applyElementList = applyElementList;
	}

}
