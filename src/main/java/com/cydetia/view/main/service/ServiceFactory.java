/*
 * Creates service objects for the rest of the app through static methods. Each method runs the
 * same two steps: it passes the caller's Context to the inherited onStart hook, then builds a new
 * implementation with that Context and returns it as its interface type. Nothing is cached, so two
 * calls always give two separate objects that share no state created here. The class declares no
 * fields. Any setup shared between services must come from onStart or from the implementations
 * themselves.
 */
package com.cydetia.view.main.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.service.BaseServiceFactory;
import com.cydetia.view.app.service.BadgePersonService;
import com.cydetia.view.app.service.PerformanceService;
import com.cydetia.view.app.service.PortalService;
import com.cydetia.view.app.service.QRService;
import com.cydetia.view.app.service.SignInService;
import com.cydetia.view.app.service.TopicService;
import com.cydetia.view.app.service.impl.BadgePersonServiceImpl;
import com.cydetia.view.app.service.impl.PerformanceServiceImpl;
import com.cydetia.view.app.service.impl.PortalServiceImpl;
import com.cydetia.view.app.service.impl.QRServiceImpl;
import com.cydetia.view.app.service.impl.SignInServiceImpl;
import com.cydetia.view.app.service.impl.TopicServiceImpl;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.contact.service.PersonService;
import com.cydetia.view.contact.service.impl.CommunityServiceImpl;
import com.cydetia.view.contact.service.impl.GroupServiceImpl;
import com.cydetia.view.contact.service.impl.PersonServiceImpl;
import com.cydetia.view.feed.service.BlogService;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.feed.service.FavoriteService;
import com.cydetia.view.feed.service.FeedActionService;
import com.cydetia.view.feed.service.FeedRangeService;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.service.PlazaService;
import com.cydetia.view.feed.service.RecentContactService;
import com.cydetia.view.feed.service.impl.BlogServiceImpl;
import com.cydetia.view.feed.service.impl.CommentServiceImpl;
import com.cydetia.view.feed.service.impl.FavoriteServiceImpl;
import com.cydetia.view.feed.service.impl.FeedActionServiceImpl;
import com.cydetia.view.feed.service.impl.FeedRangeServiceImpl;
import com.cydetia.view.feed.service.impl.FeedServiceImpl;
import com.cydetia.view.feed.service.impl.PlazaServiceImpl;
import com.cydetia.view.feed.service.impl.RecentContactServiceImpl;
import com.cydetia.view.im.service.MIMInfoService;
import com.cydetia.view.im.service.impl.MIMInfoServiceImpl;
import com.cydetia.view.login.service.AdService;
import com.cydetia.view.login.service.LoginService;
import com.cydetia.view.login.service.WXLoginService;
import com.cydetia.view.login.service.impl.AdServiceImpl;
import com.cydetia.view.login.service.impl.LoginServiceImpl;
import com.cydetia.view.login.service.impl.WXLoginServiceImpl;
import com.cydetia.view.main.service.impl.FileServiceImpl;
import com.cydetia.view.main.service.impl.IntegralServiceImpl;
import com.cydetia.view.main.service.impl.NotificationHttpServiceImpl;
import com.cydetia.view.main.service.impl.ServiceFlowServiceImpl;
import com.cydetia.view.other.component.push.service.PushService;
import com.cydetia.view.other.component.push.service.impl.PushServiceImpl;
import com.cydetia.view.pay.service.PaymentService;
import com.cydetia.view.pay.service.impl.PaymentServiceImpl;
import com.cydetia.view.step.service.StepCountService;
import com.cydetia.view.step.service.impl.StepCountServiceImpl;

/**
 * Every member is static, and the unqualified onStart calls show that the inherited hook is static
 * too, so callers use the class without creating an instance.
 */
public class ServiceFactory extends BaseServiceFactory {

    /**
     * Each factory method calls onStart before the constructor. Keep that order when adding a
     * method, so the hook has run before any service built here exists.
     */
    public static LoginService getLoginService(Context mContext) {
        // The Context is not checked for null here. It reaches onStart and the constructor exactly
        // as the caller passed it.
        onStart(mContext);
        return new LoginServiceImpl(mContext);
    }

    public static PushService getPushService(Context mContext) {
        onStart(mContext);
        return new PushServiceImpl(mContext);
    }

    /**
     * A new PersonServiceImpl is built on every call. Callers that want to reuse one must keep the
     * returned reference themselves.
     */
    public static PersonService getPersonService(Context mContext) {
        onStart(mContext);
        return new PersonServiceImpl(mContext);
    }
    
    public static TopicService getTopicService(Context mContext) {
        onStart(mContext);
        return new TopicServiceImpl(mContext);
    }

    public static MIMInfoService getMIMInfoService(Context mContext) {
        onStart(mContext);
        return new MIMInfoServiceImpl(mContext);
    }
    
    public static CommunityService getCommunityService(Context mContext) {
        onStart(mContext);
        return new CommunityServiceImpl(mContext);
    }

    /**
     * IntegralService has no import, so it resolves from this class's own package. Its
     * implementation comes from the impl subpackage.
     */
    public static IntegralService getIntegralService(Context mContext) {
        onStart(mContext);
        return new IntegralServiceImpl(mContext);
    }

    /**
     * The method name says WXLoginInfoService, but the return type is WXLoginService. Callers must
     * use this exact method name.
     */
    public static WXLoginService getWXLoginInfoService(Context mContext) {
        onStart(mContext);
        return new WXLoginServiceImpl(mContext);
    }
    
    public static PlazaService getPlazaService(Context mContext) {
        onStart(mContext);
        return new PlazaServiceImpl(mContext);
    }
    
    public static FeedService getFeedService(Context mContext) {
        onStart(mContext);
        return new FeedServiceImpl(mContext);
    }
    
    public static BlogService getBlogService(Context mContext) {
        onStart(mContext);
        return new BlogServiceImpl(mContext);
    }
    
    public static AdService getAdService(Context mContext) {
        onStart(mContext);
        return new AdServiceImpl(mContext);
    }

    public static FavoriteService getFavoriteService(Context mContext) {
        onStart(mContext);
        return new FavoriteServiceImpl(mContext);
    }

    public static CommentService getCommentService(Context mContext) {
        onStart(mContext);
        return new CommentServiceImpl(mContext);
    }
    
    /**
     * NotificationHttpService, FileService and ServiceFlowService also resolve from this package
     * without an import. Their implementations sit in the impl subpackage.
     */
    public static NotificationHttpService getNotificationHttpService(Context mContext) {
        onStart(mContext);
        return new NotificationHttpServiceImpl(mContext);
    }

    public static GroupService getGroupService(Context mContext) {
        onStart(mContext);
        return new GroupServiceImpl(mContext);
    }

    public static PortalService getPortalService(Context mContext) {
        onStart(mContext);
        return new PortalServiceImpl(mContext);
    }

    public static FeedActionService getFeedActionService(Context mContext) {
        onStart(mContext);
        return new FeedActionServiceImpl(mContext);
    }

    public static SignInService getSignInService(Context mContext) {
        onStart(mContext);
        return new SignInServiceImpl(mContext);
    }

    public static FeedRangeService getFeedRangeService(Context mContext) {
        onStart(mContext);
        return new FeedRangeServiceImpl(mContext);
    }

    /**
     * FileServiceImpl receives the same Context that was just passed to onStart.
     */
    public static FileService getFileService(Context mContext) {
        onStart(mContext);
        return new FileServiceImpl(mContext);
    }

    public static RecentContactService getRecentContactService(Context mContext) {
        onStart(mContext);
        return new RecentContactServiceImpl(mContext);
    }

    /**
     * The returned object runs its distribution request asynchronously. Results arrive through the
     * callback handler given to getDistribution, not as a return value.
     */
    public static ServiceFlowService getServiceFlowService(Context mContext) {
        onStart(mContext);
        return new ServiceFlowServiceImpl(mContext);
    }

    public static PaymentService getPaymentService(Context mContext) {
        onStart(mContext);
        return new PaymentServiceImpl(mContext);
    }

    public static QRService getQRService(Context mContext) {
        onStart(mContext);
        return new QRServiceImpl(mContext);
    }

    /**
     * Same shape as the methods above. The interface and implementation come from the app service
     * packages, so both are imported.
     */
    public static BadgePersonService getBadgePersonService(Context mContext) {
        onStart(mContext);
        return new BadgePersonServiceImpl(mContext);
    }

    public static StepCountService getStepCountService(Context mContext) {
        onStart(mContext);
        return new StepCountServiceImpl(mContext);
    }

    /**
     * To add a service, copy this method: call onStart with the Context, then return a new
     * implementation built with it. Import the interface and implementation unless they live in
     * this package.
     */
    public static PerformanceService getPerformanceService(Context mContext) {
        onStart(mContext);
        return new PerformanceServiceImpl(mContext);
    }
}
