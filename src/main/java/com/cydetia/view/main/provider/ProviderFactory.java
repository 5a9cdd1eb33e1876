/*
 * Hands out data-access providers for the app's feature areas, with each getter pairing an
 * interface with one concrete implementation chosen here. Every static getter passes the caller's
 * Context first to the inherited onStart hook and then to the implementation's constructor. Each
 * call returns a new object, and the factory holds no fields of its own. Several interfaces have
 * two getters that differ only in the implementation class, named with Http, DB or Dao, so callers
 * choose remote or local access by picking the getter.
 */
package com.cydetia.view.main.provider;

import android.content.Context;

import com.cydetia.mobile.android.framework.provider.BaseProviderFactory;
import com.cydetia.view.app.provider.BadgePersonBDProvider;
import com.cydetia.view.app.provider.BadgePersonProvider;
import com.cydetia.view.app.provider.PerformanceProvider;
import com.cydetia.view.app.provider.PortalAllGroupProvider;
import com.cydetia.view.app.provider.PortalGroupProvider;
import com.cydetia.view.app.provider.PortalListProvider;
import com.cydetia.view.app.provider.PortalProductProvider;
import com.cydetia.view.app.provider.QRProvider;
import com.cydetia.view.app.provider.SignInProvider;
import com.cydetia.view.app.provider.TopicProvider;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.app.provider.impl.BadgePersonBDProviderImpl;
import com.cydetia.view.app.provider.impl.BadgePresonProviderImpl;
import com.cydetia.view.app.provider.impl.PerformanceProviderImpl;
import com.cydetia.view.app.provider.impl.PortalAllGroupDBProviderImpl;
import com.cydetia.view.app.provider.impl.PortalGroupDBProviderImpl;
import com.cydetia.view.app.provider.impl.PortalListDBProviderImpl;
import com.cydetia.view.app.provider.impl.PortalProductDBProviderImpl;
import com.cydetia.view.app.provider.impl.QRProviderImpl;
import com.cydetia.view.app.provider.impl.SignInProviderImpl;
import com.cydetia.view.app.provider.impl.TopicProviderHttpImpl;
import com.cydetia.view.app.provider.impl.TopicReceiveProviderDBImpl;
import com.cydetia.view.contact.provider.CommunityProvider;
import com.cydetia.view.contact.provider.GroupProvider;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.contact.provider.impl.CommunityProviderHttpImpl;
import com.cydetia.view.contact.provider.impl.GroupProviderHttpImpl;
import com.cydetia.view.contact.provider.impl.PersonProviderDaoImpl;
import com.cydetia.view.contact.provider.impl.PersonProviderHttpImpl;
import com.cydetia.view.feed.provider.BlogProvider;
import com.cydetia.view.feed.provider.CommentProvider;
import com.cydetia.view.feed.provider.FavoriteProvider;
import com.cydetia.view.feed.provider.FeedActionProvider;
import com.cydetia.view.feed.provider.FeedDBProvider;
import com.cydetia.view.feed.provider.FeedProvider;
import com.cydetia.view.feed.provider.FeedRangeProvider;
import com.cydetia.view.feed.provider.FeedRelationProvider;
import com.cydetia.view.feed.provider.FeedSearchProvider;
import com.cydetia.view.feed.provider.NotificationProvider;
import com.cydetia.view.feed.provider.PlazaProvider;
import com.cydetia.view.feed.provider.RankGroupProvider;
import com.cydetia.view.feed.provider.RankPersonProvider;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.feed.provider.WidgetsReceiveProvider;
import com.cydetia.view.feed.provider.impl.BlogProviderHttpImpl;
import com.cydetia.view.feed.provider.impl.CommentProviderHttpImpl;
import com.cydetia.view.feed.provider.impl.FavoriteProviderDBImpl;
import com.cydetia.view.feed.provider.impl.FavoriteProviderHttpImpl;
import com.cydetia.view.feed.provider.impl.FeedActionProviderImpl;
import com.cydetia.view.feed.provider.impl.FeedProviderDBImpl;
import com.cydetia.view.feed.provider.impl.FeedProviderHttpImpl;
import com.cydetia.view.feed.provider.impl.FeedRangeProviderImpl;
import com.cydetia.view.feed.provider.impl.FeedRelationProviderDBImpl;
import com.cydetia.view.feed.provider.impl.FeedSearchProviderImpl;
import com.cydetia.view.feed.provider.impl.NotificationProviderHttpImpl;
import com.cydetia.view.feed.provider.impl.PlazaProviderImpl;
import com.cydetia.view.feed.provider.impl.RankGroupProviderImpl;
import com.cydetia.view.feed.provider.impl.RankPersonProviderImpl;
import com.cydetia.view.feed.provider.impl.RecentContactDBProviderImpl;
import com.cydetia.view.feed.provider.impl.WidgetsReceiveProviderImpl;
import com.cydetia.view.im.provider.MIMInfoProvider;
import com.cydetia.view.im.provider.impl.MIMInfoProviderImpl;
import com.cydetia.view.login.provider.AdProvider;
import com.cydetia.view.login.provider.LoginProvider;
import com.cydetia.view.login.provider.WXLoginProvider;
import com.cydetia.view.login.provider.impl.AdProviderImpl;
import com.cydetia.view.login.provider.impl.LoginProviderHttpImpl;
import com.cydetia.view.login.provider.impl.WXLoginProviderImpl;
import com.cydetia.view.main.provider.impl.FileProviderImpl;
import com.cydetia.view.main.provider.impl.IntegralProviderImpl;
import com.cydetia.view.main.provider.impl.NotificationHttpProviderImpl;
import com.cydetia.view.main.provider.impl.ServcieFlowProviderImpl;
import com.cydetia.view.other.component.attach.provider.CDNProvider;
import com.cydetia.view.other.component.attach.provider.impl.CDNProviderImpl;
import com.cydetia.view.other.component.push.provider.PushProvider;
import com.cydetia.view.other.component.push.provider.impl.PushProviderImpl;
import com.cydetia.view.pay.provider.PaymentProvider;
import com.cydetia.view.pay.provider.impl.PaymentProviderHttpImpl;
import com.cydetia.view.share.provider.Impl.PortalProviderHttpImpl;
import com.cydetia.view.share.provider.PortalProvider;
import com.cydetia.view.step.provider.StepCountProvider;
import com.cydetia.view.step.provider.impl.StepCountProviderImpl;

/**
 * Static-only entry point extending BaseProviderFactory, whose onStart(context) every getter here
 * calls before building its result.
 */
public class ProviderFactory extends BaseProviderFactory {
	
	/**
	 * Returns the HTTP-backed PersonProvider; getLocalPersonProvider below returns the same
	 * interface backed by PersonProviderDaoImpl, so code typed against PersonProvider can use
	 * either.
	 */
	public static PersonProvider getPersonProvider(Context context) {
		// The onStart call comes before construction in every getter; keep this order when adding
		// a getter, so the base-class hook has run before the implementation receives the context.
		onStart(context);
		return new PersonProviderHttpImpl(context);
	}
	
	/**
	 * Same interface as getPersonProvider, built on PersonProviderDaoImpl instead of the HTTP
	 * implementation.
	 */
	public static PersonProvider getLocalPersonProvider(Context context) {
		onStart(context);
		return new PersonProviderDaoImpl(context);
	}

	/**
	 * TopicProvider is served only by the HTTP implementation; topic receive data comes from the
	 * separate DB-backed getter below.
	 */
	public static TopicProvider getTopicProvider(Context context) {
		onStart(context);
		return new TopicProviderHttpImpl(context);
	}

	/**
	 * Returns the DB implementation of TopicReceiveProvider; this factory offers no HTTP variant
	 * of that interface.
	 */
	public static TopicReceiveProvider getTopicReceiveProviderDB(Context context) {
		onStart(context);
		return new TopicReceiveProviderDBImpl(context);
	}

	/**
	 * Returns a new FeedProviderHttpImpl; getFeedSearchRemoteProvider builds the same class, so
	 * both getters yield interchangeable FeedProvider objects.
	 */
	public static FeedProvider getFeedHttpProvider(Context context) {
		onStart(context);
		return new FeedProviderHttpImpl(context);
	}

	public static BlogProvider getBlogHttpProvider(Context context) {
		onStart(context);
		return new BlogProviderHttpImpl(context);
	}

	public static CommentProvider getCommentHttpProvider(Context context) {
		onStart(context);
		return new CommentProviderHttpImpl(context);
	}

	/**
	 * Local feed storage uses its own FeedDBProvider interface rather than FeedProvider, so it
	 * cannot be swapped in where the HTTP feed provider is expected.
	 */
	public static FeedDBProvider getFeedDBProvider(Context context) {
		onStart(context);
		return new FeedProviderDBImpl(context);
	}

	public static FeedRelationProvider getFeedRelationDBProvider(Context context) {
		onStart(context);
		return new FeedRelationProviderDBImpl(context);
	}

	/**
	 * Returns a PortalProductProvider built on the DB implementation; the portal list, group and
	 * all-group getters follow the same DB-backed pattern.
	 */
	public static PortalProductProvider getProductDBProvider(Context context) {
		onStart(context);
		return new PortalProductDBProviderImpl(context);
	}

	public static PortalListProvider getPortalListDBProvider(Context context) {
		onStart(context);
		return new PortalListDBProviderImpl(context);
	}

	/**
	 * Returns the feed package's NotificationProvider over HTTP; getNotificationProvider further
	 * down returns a different type, NotificationHttpProvider from this package.
	 */
	public static NotificationProvider getNotificationHttpProvider(Context context) {
		onStart(context);
		return new NotificationProviderHttpImpl(context);
	}

	public static CommunityProvider getCommunityHttpProvider(Context context) {
		onStart(context);
		return new CommunityProviderHttpImpl(context);
	}

	/**
	 * WXLoginProvider and LoginProvider (getLoginProvider further down) are separate interfaces,
	 * each with a single implementation.
	 */
	public static WXLoginProvider getWXLoginInfoProvider(Context context) {
		onStart(context);
		return new WXLoginProviderImpl(context);
	}

	public static AdProvider getAdProvider(Context context){
		onStart(context);
		return new AdProviderImpl(context);
	}

	/**
	 * PlazaProvider, FeedSearchProvider and the rank person and rank group providers each map to
	 * one Impl class with no Http or DB suffix.
	 */
	public static PlazaProvider getPlazaProvider (Context context){
		onStart(context);
		return new PlazaProviderImpl(context);
	}

	public static FeedSearchProvider getFeedSearchProvider (Context context){
		onStart(context);
		return new FeedSearchProviderImpl(context);
	}

	/**
	 * Identical in body to getFeedHttpProvider: a new FeedProviderHttpImpl for the given context.
	 */
	public static FeedProvider getFeedSearchRemoteProvider(Context context){
		onStart(context);
		return new FeedProviderHttpImpl(context);
	}

	public static WidgetsReceiveProvider getWidgetsReceiveProvider(Context context) {
		onStart(context);
		return new WidgetsReceiveProviderImpl(context);
	}

	public static RankPersonProvider getRankPersonProvider(Context context) {
		onStart(context);
		return new RankPersonProviderImpl(context);
	}

	public static RankGroupProvider getRankGroupProvider(Context context) {
		onStart(context);
		return new RankGroupProviderImpl(context);
	}

	public static MIMInfoProvider getIMInfoProvider(Context context){
		onStart(context);
		return new MIMInfoProviderImpl(context);
	}

	/**
	 * HTTP-backed FavoriteProvider; getFavoriteDBProvider returns the same interface over
	 * FavoriteProviderDBImpl, so callers can read favorites remotely or locally through one type.
	 */
	public static FavoriteProvider getFavoriteProvider(Context context){
		onStart(context);
		return new FavoriteProviderHttpImpl(context);
	}

	public static FavoriteProvider getFavoriteDBProvider(Context context){
		onStart(context);
		return new FavoriteProviderDBImpl(context);
	}

	/**
	 * GroupProvider comes from the contact package over HTTP, unlike PortalGroupProvider further
	 * down, which is DB-backed.
	 */
	public static GroupProvider getGroupProvider(Context context){
		onStart(context);
		return new GroupProviderHttpImpl(context);
	}

	public static PortalProvider getPortalProvider(Context context){
		onStart(context);
		return new PortalProviderHttpImpl(context);
	}

	public static FeedActionProvider getFeedActionProvider(Context context){
		onStart(context);
		return new FeedActionProviderImpl(context);
	}

	/**
	 * Returns a new SignInProviderImpl; like every getter here, it takes nothing beyond the
	 * Context and builds the implementation with no further configuration.
	 */
	public static SignInProvider getSignInProvider(Context context){
		onStart(context);
		return new SignInProviderImpl(context);
	}

	public static FeedRangeProvider getFeedUpdateRangeProvider(Context context){
		onStart(context);
		return new FeedRangeProviderImpl(context);
	}
	
	public static RecentContactProvider getRecentContactDBProvider(Context context){
		onStart(context);
		return new RecentContactDBProviderImpl(context);
	}
	
	/**
	 * FileProvider, NotificationHttpProvider, IntegralProvider and ServcieFlowProvider resolve to
	 * this package, so their implementations come from its impl subpackage rather than from the
	 * feature packages imported above.
	 */
	public static FileProvider getFileProvider(Context context) {
        onStart(context);
        return new FileProviderImpl(context);
    }
	
	public static NotificationHttpProvider getNotificationProvider(Context context) {
        onStart(context);
        return new NotificationHttpProviderImpl(context);
    }
	public static PushProvider getPushProvider(Context context) {
        onStart(context);
        return new PushProviderImpl(context);
    }

    public static IntegralProvider getIntegralProvider(Context context){
        onStart(context);
        return new IntegralProviderImpl(context);
    }

    /**
     * Returns the DB-backed portal group provider; getPortalAllGroupProvider next is a distinct
     * interface with its own DB implementation.
     */
    public static PortalGroupProvider getPortalGroupProvider(Context context) {
		onStart(context);
		return new PortalGroupDBProviderImpl(context);
	}

    public static PortalAllGroupProvider getPortalAllGroupProvider(Context context) {
        onStart(context);
        return new PortalAllGroupDBProviderImpl(context);
    }

    /**
     * Supplies the ServcieFlowProvider interface defined alongside this class, implemented by
     * ServcieFlowProviderImpl.
     */
    public static ServcieFlowProvider getServcieFlowProvider(Context context) {
		onStart(context);
		return new ServcieFlowProviderImpl(context);
	}

	public static PaymentProvider getPaymentProvider(Context context) {
		onStart(context);
		return new PaymentProviderHttpImpl(context);
	}

	/**
	 * The Context given here is passed unchanged both to onStart and to the LoginProviderHttpImpl
	 * constructor.
	 */
	public static LoginProvider getLoginProvider(Context context) {
		onStart(context);
		return new LoginProviderHttpImpl(context);
	}

	public static QRProvider getQRProvider(Context context) {
		onStart(context);
		return new QRProviderImpl(context);
	}

	/**
	 * CDNProvider and PushProvider come from the other.component packages, each with one
	 * implementation built here.
	 */
	public static CDNProvider getCDNProvider(Context context) {
		onStart(context);
		return new CDNProviderImpl(context);
	}

	/**
	 * Returns a new BadgePresonProviderImpl as a BadgePersonProvider; the BD variant below is a
	 * separate interface, not a second implementation of this one.
	 */
	public static BadgePersonProvider getBadgePersonProvider(Context context) {
		onStart(context);
		return new BadgePresonProviderImpl(context);
	}

	public static BadgePersonBDProvider getBadgePersonBDProvider(Context context) {
		onStart(context);
		return new BadgePersonBDProviderImpl(context);
	}

	/**
	 * StepCountProvider is the only type imported from the step package and is served by
	 * StepCountProviderImpl.
	 */
	public static StepCountProvider getStepCountProvider(Context context) {
		onStart(context);
		return new StepCountProviderImpl(context);
	}

	/**
	 * Like every getter here, this returns an unshared instance, so the instance fields of one
	 * PerformanceProviderImpl are not shared with objects from later calls.
	 */
	public static PerformanceProvider getPerformanceProvider(Context context) {
		onStart(context);
		return new PerformanceProviderImpl(context);
	}

}
