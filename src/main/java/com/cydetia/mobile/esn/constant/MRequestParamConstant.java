package com.cydetia.mobile.esn.constant;

/**
 * 用户请求相关参数取值常量类
 *
 */
public interface MRequestParamConstant {

    // ↓↓↓ 常用参数值定义 ↓↓↓
    /*
     * 设备类型
     */
    /* iPhone */
    public static final String C_sDeviceType_iPhone = "iPhone";
    /* AndroidPhone */
    public static final String C_sDeviceType_AndroidPhone = "androidPhone";

    /*
     * 从feed列表进入文件搜索 0
     */
    public static final int C_iFileFrom_Feed = 0;
    /*
     * 进入其他页面的文件搜索 1
     */
    public static final int C_iFileFrom_Other = 1;
    /*
     * 从即时消息页面进入文件搜索 2
     */
    public static final int C_iFileFrom_PriMess = 2;

    /*
     * 用户头像大小------小
     */
    public static final int C_iUserAvatarSize_Small = 1;
    /*
     * 用户头像大小------大
     */
    public static final int C_iUserAvatarSize_Big = 2;

    /*
     * Feed 常规
     */
    public static final Integer C_sFeedWebType_normal = 0;
    /*
     * Feed 表单
     */
    public static final Integer C_sFeedWebType_form = 1;
    /*
     * Feed 表单记录
     */
    public static final Integer C_sFeedWebType_formRecord = 2;
    /*
     * Feed 博客
     */
    public static final Integer C_sFeedWebType_blog = 3;
    /*
     * Feed 门户实例
     */
    public static final Integer C_sFeedWebType_portal = 4;


    /*
     * 发送范围类型------公共
     */
    public static final Integer C_sFeedRange_public = 0;

    /*
     * 发送范围类型------人
     */
    public static final Integer C_sFeedRange_person = 1;

    /*
     * 发送范围类型------群
     */
    public static final Integer C_sFeedRange_group = 2;


    /*
     * 评论的信息的类型------feed
     */
    public static final int C_iCommentSourceType_Feed = 1;
    /*
     * 评论的信息的类型------blog
     */
    public static final int C_iCommentSourceType_Blog = 2;
    /*
     * 信息来源------静态参数------未知
     */
    public static final String C_sInfoType_Other = "4";
    /*
     * 信息来源------静态参数------feed
     */
    public static final String C_sInfoType_Feed = "1";
    /*
     * 信息来源------静态参数------blog
     */
    public static final String C_sInfoType_Blog = "2";
    /*
     * 信息来源------静态参数------document
     */
    public static final String C_sInfoType_Document = "3";
    /*
     * 信息来源------静态参数------Feed中blog
     */
    public static final String C_sInfoType_Blog_Feed = "5";
    /*
     * 信息来源------静态参数------Activity
     */
    public static final String C_sInfoType_Activity = "6";
    /*
     * 信息来源------静态参数------图片
     */
    public static final String C_sInfoType_Image = "7";
    /*
     * 信息来源------静态参数------新浪微博
     */
    public static final String C_sInfoType_Sina = "8";
    /*
     * 信息来源------静态参数------tencent微博
     */
    public static final String C_sInfoType_Tencent = "9";
    /*
     * 信息来源------静态参数------task
     */
    public static final String C_sInfoType_Task = "10";

    /*
     * App类型 1:客户
     */
    public static final String C_sAppType_customer = "1";

    /*
     * App类型 0:客户经理
     */
    public static final String C_sAppType_saler = "0";

    /*
     * 角色类型 0:客户经理
     */
    public static final String C_sPersonRoleType_saler = "0";

    /*
     * 角色类型 1:客户
     */
    public static final String C_sPersonRoleType_customer = "1";

    /*
     * 角色类型 2:内部员工
     */
    public static final String C_sPersonRoleType_inner = "2";

    /**
     * 用于助理
     */
    public static final String C_cPerson_Assistant_id = "99999";

    /**
     * 收藏类型  1:feed
     */
    public static final String C_sFavoriteType_Feed = "1";
    /**
     * GroupSearchScope  1:所有个圈子
     */
    public static final String C_sGroupSearchScope_All = "1";

    /**
     * GroupSearchScope  2:我参加的圈子
     */
    public static final String C_sGroupSearchScope_Join = "2";

    /**
     * 图片尺寸 1:small
     */
    public static final int C_iPicSize_Small = 1;

    /**
     * 图片尺寸 2:big
     */
    public static final int C_iPicSize_Big = 2;

    /**
     * 图片尺寸 3:middle
     */
    public static final int C_iPicSize_Middle = 3;

    /**
     * 邀请和申请入群类型  1:apply申请入群
     */
    public static final String C_sGroupInOutType_Apply = "1";

    /**
     * 邀请和申请入群类型  2:open公开，直接入群
     */
    public static final String C_sGroupInOutType_Open = "2";

    /**
     * 邀请人的途径  类型  1:group群组
     */
    public static final String C_sInviteType_Group = "1";

    /**
     * 邀请人的途径  类型  2:community社区
     */
    public static final String C_sInviteType_Community = "2";

}
