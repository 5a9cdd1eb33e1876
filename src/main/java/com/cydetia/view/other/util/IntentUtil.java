/*
 * Builds Android intents and starts them for phone calls, SMS, email, viewing local files,
 * external and in-app web pages, and app screens for composing posts, groups and person lists. The
 * dial, SMS, email, file, web and openIntent launches are wrapped in try/catch, so a failed start
 * shows a toast (or, for files, returns false) instead of crashing. The other screen launches call
 * startActivity with no guard. The openIntent overloads funnel into three workers: a plain start,
 * a start for result on a CydetiaBaseActivity, and a start for result through a
 * StartActivityForResultDelegate. Each worker sets the target class and a "code" extra, and the
 * code-based overloads default the target to CommonActivity.
 */
package com.cydetia.view.other.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.SigninActivity;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.feed.ui.NewFormActivity;
import com.cydetia.view.feed.ui.NewPushActivity;
import com.cydetia.view.feed.ui.PersonListActivity;
import com.cydetia.view.feed.ui.PraisePersonListActivity;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.model.KeyValue;
import com.cydetia.view.other.ui.CommonActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class IntentUtil {

    /**
     * Always shows an alert before any dialing happens. An empty or null number gets a notice with
     * one labelled button, plus an empty second label and a null listener. Otherwise the alert
     * shows the number with cancel and call buttons.
     */
    public static void telToSomeOne(final Context context, final String number) {
        if (StringUtil.isEmpty(number)) {
            DialogUtil.showAlert(context, context.getResources().getString(R.string.intent_no_contact),
                    context.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int btnIndex) {
                            dialog.dismiss();
                        }
                    }, "", null, true);
        } else {
            DialogUtil.showAlert(context, number, context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int btnIndex) {
                    dialog.dismiss();
                }
            }, context.getResources().getString(R.string.intent_tel_phone), new DialogInterface.OnClickListener() {
                // Dialing goes through openDialIntent, so a device with no dialer gets a toast
                // instead of an uncaught exception.
                public void onClick(DialogInterface dialog, int btnIndex) {
                    openDialIntent(context, number);
                    dialog.dismiss();
                }
            }, true);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Any exception from
     * startActivity becomes the "app not found" toast.
     */
    public static void openDialIntent(Context context, String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DJToastUtil.showMessage(context, context.getResources().getString(R.string.intent_unfind_app));
        }
    }

    /**
     * ACTION_SENDTO with an "smsto:" URI opens an SMS composer for the number. A null or empty
     * message is sent as an empty "sms_body" extra rather than being left out.
     */
    public static void smsToSomeOne(Context context, String number, String message) {
        try {
            Uri smsToUri = Uri.parse("smsto:" + number);
            Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
            if (StringUtil.isEmpty(message)) {
                it.putExtra("sms_body", "");
            } else {
                it.putExtra("sms_body", message);
            }
            context.startActivity(it);
        } catch (Exception e) {
            DJToastUtil.showMessage(context, context.getResources().getString(R.string.intent_sms_error));
        }
    }

    /**
     * Single-recipient email: the address is wrapped in a one-element EXTRA_EMAIL array. Empty or
     * null subject and body become "". An empty or null title falls back to the fixed label "邮件选择"
     * for the chooser.
     */
    public static void mailToSomeOne(Context context, String title, String strEmail, String subject, String body) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);// "android.intent.action.SEND"
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { strEmail });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, StringUtil.isEmpty(subject)?"":subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, StringUtil.isEmpty(body)?"":body);
            // The wildcard type lets the chooser list any app that accepts ACTION_SEND, not only
            // mail clients.
            emailIntent.setType("*/*");
            context.startActivity(Intent.createChooser(emailIntent, StringUtil.isEmpty(title)?"邮件选择":title));
        } catch (Exception e) {
            DJToastUtil.showMessage(context, context.getResources().getString(R.string.intent_email_error));
        }
    }

    /**
     * Multi-recipient variant that passes the address array unchanged and wraps each single cc and
     * bcc address in an array. Here only null is replaced (cc and bcc become empty arrays, subject
     * and body become ""). So an empty name string is used as the chooser title as-is, while a
     * null name falls back to the resource string.
     */
    public static void mailToSomeOne(Context context, String name, String[] strEmail, String strcc, String strsc,
            String subject, String body) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);// "android.intent.action.SEND"
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, strEmail);
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, null == strcc ? new String[0] : new String[] { strcc });
            emailIntent.putExtra(android.content.Intent.EXTRA_BCC, null == strsc ? new String[0] : new String[] { strsc });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, null == subject ? "" : subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, null == body ? "" : body);
            emailIntent.setType("*/*");
            context.startActivity(Intent.createChooser(
                    emailIntent,
                    null == name ? context.getResources().getString(R.string.intent_send_email) : name));
        } catch (Exception e) {
            DJToastUtil.showMessage(context, context.getResources().getString(R.string.intent_email_error));
        }
    }

    public static void atSomeOne(Context context, MPersonBasic person) {
        // Copies only ID, name, logo, position, department, jm and py into a fresh MContactPerson,
        // which travels as the "person" extra.
        MContactPerson result = new MContactPerson();
        result.setpID(person.getpID());
        result.setpName(person.getpName());
        result.setLogo(person.getLogo());
        result.setPos(person.getPos());
        result.setDep(person.getDep());
        result.setJm(person.getJm());
        result.setPy(person.getPy());
        Intent atIntent = new Intent(context, NewActivity.class);
        atIntent.putExtra("person", result);
        // NewActivity tells its entry points apart by "from": 2 person, 3 group, 4 topic, 5 preset
        // topic.
        atIntent.putExtra("from", 2);// 表示从选人进入
        context.startActivity(atIntent);

        // The analytics event is logged after startActivity returns, so an exception from the
        // launch skips it.
        MLogger.onEvent(context, "Create", "Person");
    }

    public static void openSignIN(Context context, PresetMenu presetMenu) {
        Intent themeIntent = new Intent(context, SigninActivity.class);
        themeIntent.putExtra("presetMenu", presetMenu);
        context.startActivity(themeIntent);
    }

    public static void atGroup(Context context, MGroup group) {
        Intent atIntent = new Intent(context, NewActivity.class);
        // The group object itself is the extra, so MGroup must be Parcelable or Serializable for
        // putExtra to accept it.
        atIntent.putExtra("group", group);// 传递圈子
        atIntent.putExtra("from", 3);// 表示从圈子进入
        context.startActivity(atIntent);

        MLogger.onEvent(context, "Create", "Group");
    }

    public static void insertTopic(Context context, String topic) {
        Intent topicIntent = new Intent(context, NewActivity.class);
        topicIntent.putExtra("topic", topic);// 传递话题
        topicIntent.putExtra("from", 4);// 表示从话题进入
        context.startActivity(topicIntent);

        MLogger.onEvent(context, "Create", "Topic");
    }

    /**
     * GroupActivity receives only the ID and "from" = 1, not a group object.
     */
    public static void openFeedGroup(Context context, String groupID) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("groupID", groupID);
        context.startActivity(intent);
    }

    public static void openPersonList(Context context, String feedId, boolean canEditRange,
            List<KeyValue<String, String>> personList) {
        Intent intent = new Intent(context, PersonListActivity.class);
        intent.putExtra("feedID", feedId);
        intent.putExtra("canEditRange", canEditRange);
        // The cast requires the caller's list to be a Serializable implementation such as
        // ArrayList; otherwise it throws ClassCastException before anything starts.
        intent.putExtra("personList", (Serializable) personList);
        context.startActivity(intent);
    }

    /**
     * Derives feedID and canEditRange from the feed, so the feed's range must be non-null. The
     * whole feed is also sent as "mfeed".
     */
    public static void openPersonList(Context context, MFeed mfeed, List<KeyValue<String, String>> personList) {
        Intent intent = new Intent(context, PersonListActivity.class);
        intent.putExtra("feedID", mfeed.getFeedID());
        intent.putExtra("canEditRange", mfeed.getRange().getCanEdit());
        intent.putExtra("personList", (Serializable) personList);
        intent.putExtra("mfeed", mfeed);
        context.startActivity(intent);
    }
    
    /**
     * The praise count is passed separately from the list, so the screen can show a total that
     * differs from the number of people listed.
     */
    public static void openPraisePersonList(Context context,String feedID,int praiseCount, List<MActionPerson> personList) {
        Intent intent = new Intent(context, PraisePersonListActivity.class);
        intent.putExtra("feedID", feedID);
        intent.putExtra("praiseCount", praiseCount);
        intent.putExtra("personList", (Serializable) personList);
        context.startActivity(intent);
    }

    /**
     * Returns false only when an exception is thrown. A path that does not exist starts nothing
     * and still returns true.
     */
    public static boolean openFileByOtherApp(Context context, String fileName) {
        boolean flag = true;
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(fileName);
            if (file.exists()) {
                String type = FileUtil.getMIMEType(file);
                intent.setDataAndType(Uri.fromFile(file), type);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Opens the page inside the app's WebActivity under the "web_url" extra, unlike openWeb, which
     * hands the URL to an external app.
     */
    public static void openWebView(Context context, String urlPath) {
        try {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("web_url", urlPath);
            context.startActivity(intent);
        } catch (Exception e) {
            DJToastUtil.showMessage(context, context.getString(R.string.file_open_fail));
            e.printStackTrace();
        }
    }

    public static void openWeb(Context context, String strUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(strUrl);
            if (StringUtil.isEmpty(content_url.getScheme())) {
                strUrl = "http://" + strUrl;
                content_url = Uri.parse(strUrl);
            }
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to find any app that handles the URL shows a toast.
            DJToastUtil.showMessage(context, context.getResources().getString(R.string.intent_show_pc));
            e.printStackTrace();
        }
    }

    /**
     * Reuses WebActivity with the template-list address from Configuration, adding the category so
     * the page can be filtered.
     */
    public static void openTemplateList(Context context, int category) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("web_url", Configuration.getProductTemplateList(context));
        context.startActivity(intent);
    }

    /** ================ OPEN CYDETIA INTENT =============== **/

    public static void openIntent(Context mContext, Class<? extends Activity> clazz) {
        IntentUtil.openIntent(mContext, null, clazz);
    }

    public static void openIntent(Context mContext, Intent intent, Class<? extends Activity> clazz) {
        try {
            // A caller-supplied intent is reused and changed in place (its target class is
            // overwritten), so its extras are kept. Null gets a fresh intent.
            intent = intent == null ? new Intent() : intent;
            intent.setClass(mContext, clazz);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.intent_enter_failed));
            e.printStackTrace();
        }
    }

    public static void openIntent(Context mContext, String mCode) {
        IntentUtil.openIntent(mContext, null, mCode);
    }

    public static void openIntent(Context mContext, Intent intent, String mCode) {
        // Code-based launches without an explicit class target CommonActivity.
        IntentUtil.openIntent(mContext, intent, CommonActivity.class, mCode);
    }

    public static void openIntent(Context mContext, Intent intent, Class<? extends Activity> clazz, String mCode) {
        try {
            intent = intent == null ? new Intent() : intent;
            intent.setClass(mContext, clazz);
            // Writing "code" replaces any "code" extra already on a caller-supplied intent.
            intent.putExtra("code", mCode);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.intent_enter_failed));
            e.printStackTrace();
        }
    }

    public static void openIntent(CydetiaBaseActivity mContext, String mCode, int requestCode) {
        IntentUtil.openIntent(mContext, null, CommonActivity.class, mCode, requestCode);
    }

    public static void openIntent(CydetiaBaseActivity mContext, Intent intent, String mCode, int requestCode) {
        IntentUtil.openIntent(mContext, intent, CommonActivity.class, mCode, requestCode);
    }

    public static void openIntent(CydetiaBaseActivity mContext, Intent intent, Class<? extends Activity> clazz,
            String mCode, int requestCode) {
        try {
            intent = intent == null ? new Intent() : intent;
            intent.setClass(mContext, clazz);
            intent.putExtra("code", mCode);
            // The result comes back to this activity's onActivityResult with the same requestCode.
            mContext.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.intent_enter_failed));
            e.printStackTrace();
        }
    }

    public static void openIntent(Context mContext, StartActivityForResultDelegate mDelegate, String mCode,
            int requestCode) {
        // Delegate variants let a caller that is not a CydetiaBaseActivity receive the result. The
        // context is used only to build the component and to show the failure toast.
        IntentUtil.openIntent(mContext, mDelegate, null, CommonActivity.class, mCode, requestCode);
    }

    public static void openIntent(Context mContext, StartActivityForResultDelegate mDelegate, Intent intent,
            String mCode, int requestCode) {
        IntentUtil.openIntent(mContext, mDelegate, intent, CommonActivity.class, mCode, requestCode);
    }

    public static void openIntent(Context mContext, StartActivityForResultDelegate mDelegate, Intent intent,
            Class<? extends Activity> clazz, String mCode, int requestCode) {
        try {
            intent = intent == null ? new Intent() : intent;
            intent.setClass(mContext, clazz);
            intent.putExtra("code", mCode);
            // A null delegate throws here, and the catch turns it into the "enter failed" toast.
            mDelegate.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.intent_enter_failed));
            e.printStackTrace();
        }
    }

    /**
     * 描述：新增
     */
    public static void openNewIntent(Context mContext, TopicPreset topicPreset) {
        Intent intent = new Intent();
        if (topicPreset != null) {
            // Preset codes choose the screen: an exact, case-sensitive match of the form code
            // opens NewFormActivity, "sm.menu.richtext" in any case opens NewPushActivity, and
            // anything else opens NewActivity.
            if ("common_iconLeft26_form".equals(topicPreset.getCode())) {
                intent.setClass(mContext, NewFormActivity.class);
            } else if ("sm.menu.richtext".equalsIgnoreCase(topicPreset.getCode())) {
                intent.setClass(mContext, NewPushActivity.class);
            } else {
                intent.setClass(mContext, NewActivity.class);
            }
            intent.putExtra("from", 5);  //从预设话题进入
        } else {
            // With no preset, NewActivity opens without a "from" extra.
            intent.setClass(mContext, NewActivity.class);
        }
        // Put even when the preset is null, so the receiver finds the key with a null value.
        intent.putExtra("topicPreset", topicPreset);
        mContext.startActivity(intent);  
    }
}
