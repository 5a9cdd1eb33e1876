/*
 * Screen for writing a comment on a feed, a reply to another comment, or an edited comment taken
 * from a queue, which is then handed to UploadService for sending. loadLayout reads the category
 * extra and starts mUploadCommentBean with the user and community IDs. processLogic fills the
 * bean's MComment for that category, reading comment_et and attachView, so it relies on loadLayout
 * and findView having run first. attachView holds the shared attachments, @-mentioned people,
 * location and visibility. On publish, onClickEvent copies these into the bean, closes the screen
 * and starts the upload; back navigation goes through exit, which asks for confirmation when text
 * would be lost.
 */
package com.cydetia.view.feed.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.view.AttachView;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.SpannableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 写评论
 */
public class CommentActivity extends BaseTopActivity
{
    /**
     * Read from the "CATEGORY" extra and defaulting to COMMENT_FEED; it chooses the branch in
     * processLogic, and COMMENT_QUEUE also makes publishing return a result.
     */
    private int category;
    public static final int REQUEST_COMMENT = 18;
    public static final int COMMENT_FEED = 0;
    public static final int COMMENT_COMMENT = 1;
    public static final int COMMENT_QUEUE = 2;

    /**
     * The payload sent to UploadService: IDs come from loadLayout, the comment from processLogic,
     * and attachments, mentions and location are added on publish.
     */
    private UploadCommentBean mUploadCommentBean;
    /**
     * The queued bean passed in when editing; its comment object is reused, not copied, as
     * mUploadCommentBean.comment.
     */
    private UploadCommentBean mQueueCommentBean;

    private EditText comment_et;
    private InputMethodManager inputManager;
    private RelativeLayout edit_comment_rl;
    /**
     * The queued bean's original commentID, returned as "messageID" on publish in queue mode; it
     * stays null in the other modes.
     */
    private String queueMessageId = null;
    private RelativeLayout bottom_rl;

    private AttachView attachView = null;

    private View view_location;

    /**
     * "comment_insert" is added at most once, because of the contains check in onClickEvent.
     */
    private List<String> broadcastTypeList = new ArrayList<String>();

    @Override
    protected void loadLayout()
    {
        setContentView(R.layout.activity_comment);
        setCanLog(false);
        category = getIntent().getIntExtra("CATEGORY", COMMENT_FEED);
        mUploadCommentBean = new UploadCommentBean();
        mUploadCommentBean.userID = DJCacheUtil.readPersonID();
        String communityID = DJCacheUtil.readCommunityID();
        // A non-empty sub main page company ID on the preset menu overrides the cached community
        // ID for this comment.
        PresetMenu presetMenu = (PresetMenu)getIntent().getSerializableExtra("presetMenu");
        if (presetMenu != null && !StringUtil.isEmpty(presetMenu.getSubMainPageCompanyID()))
        {
            communityID = presetMenu.getSubMainPageCompanyID();
        }
        mUploadCommentBean.communityID = communityID;
        mUploadCommentBean.from = 0;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void findView()
    {
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setTitle(R.string.btn_recommend);
        topbarView.setRightTV(getResources().getString(R.string.btn_publish));
        edit_comment_rl = (RelativeLayout)findViewById(R.id.edit_comment_rl);
        comment_et = (EditText)findViewById(R.id.comment_et);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // On API 16 and later the edit text draws in a software layer.
            comment_et.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        inputManager = (InputMethodManager)comment_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        bottom_rl = (RelativeLayout)findViewById(R.id.bottom_rl);
        attachView = (AttachView)findViewById(R.id.view_attach);
        // The attach view is given this activity; results and resume events are also forwarded to
        // it below.
        attachView.setActivity(this);
        view_location = findViewById(R.id.view_location);
    }

    @Override
    protected void setListener()
    {
        topbarView.setLeftClickListener(this);
        topbarView.setRightClickListener(this);
    }

    @Override
    public void onClickEvent(View view)
    {
        // Left top-bar button leaves through exit, right button publishes, and any other click
        // shows the bottom bar.
        switch (view.getId())
        {
            case R.id.topbar_left:
                exit();
                break;
            case R.id.topbar_right:
                String commentContent = comment_et.getEditableText().toString();
                // Publishing is refused only when text, attachments and location are all empty;
                // for example, empty text with one attached image still goes through.
                if (StringUtil.isEmpty(commentContent) && attachView.getAttachList().isEmpty()
                    && attachView.getLocation() == null)
                {
                    ToastUtil.showMessage(mContext, getResources().getString(R.string.tips_no_empty));
                    return;
                }
                if (!broadcastTypeList.contains("comment_insert"))
                {
                    broadcastTypeList.add("comment_insert");
                }
                hideAddComment();

                //上传
                mUploadCommentBean.commentID = UUIDUtil.LongUUID();
                //@人员id，姓名  map
                if (attachView.getAtPersonMap() != null && attachView.getAtPersonMap().size() > 0)
                {
                    // Mentions are sent as a map from person ID to display name, rebuilt from the
                    // attach view's contact objects.
                    mUploadCommentBean.atPersons = new HashMap<String, String>();
                    Iterator<Map.Entry<String, MContactPerson>> it = attachView.getAtPersonMap().entrySet().iterator();
                    while (it.hasNext())
                    {
                        Map.Entry<String, MContactPerson> entry = it.next();
                        mUploadCommentBean.atPersons.put(entry.getKey(), entry.getValue().getpName());
                    }
                }
                if (attachView.getAttachList() != null)
                {
                    // A copy is needed because resetView clears the attach view's list after the
                    // bean has been handed to the service.
                    mUploadCommentBean.fileList = new ArrayList<>();
                    mUploadCommentBean.fileList.addAll(attachView.getAttachList());
                }

                if (mUploadCommentBean.comment == null)
                {
                    mUploadCommentBean.comment = new MComment();
                }
                if (attachView.getLocation() != null)
                {
                    List<MLocation> lbs = new ArrayList<MLocation>();
                    lbs.add(attachView.getLocation());
                    mUploadCommentBean.comment.setLbs(lbs);
                }
                // The hiding flag is null for a public comment and 1 for a hidden one.
                mUploadCommentBean.comment.setMessageHiding(attachView.isPublic() ? null : 1);
                mUploadCommentBean.comment.setMessage(commentContent);
                if (category == COMMENT_QUEUE)
                {
                    Intent resultIntent = new Intent();
                    // Lets the caller identify which queued comment was re-sent, by its original
                    // ID.
                    resultIntent.putExtra("messageID", queueMessageId);
                    setResult(Activity.RESULT_OK, resultIntent);
                }
                // finish only schedules closing, so the upload start and reset below still run.
                finish();
                Intent intent = new Intent(mContext, UploadService.class);
                intent.putExtra("messageType", 1);
                intent.putExtra("uploadCommentBean", mUploadCommentBean);
                startService(intent);
                // The event is logged with the cached community ID, not any preset-menu override
                // stored in the bean.
                MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedComment");
                // Runs after the bean is handed to the service, so clearing the mentions,
                // attachments and text does not change what is sent.
                resetView();
                break;
            default:
                bottom_rl.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAddComment()
    {
        // Hides the edit area and dismisses the soft keyboard for the comment field.
        edit_comment_rl.setVisibility(View.GONE);
        inputManager.hideSoftInputFromWindow(comment_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void resetView()
    {
        attachView.getAtPersonMap().clear();
        attachView.getAttachList().clear();
        comment_et.setText("");
    }

    @Override
    protected void processLogic()
    {
        if (category == COMMENT_FEED)
        {
            // The feed is used without a null check, so callers in this mode must supply the
            // "mFeed" extra.
            MFeed feed = (MFeed)getIntent().getSerializableExtra("mFeed");
            mUploadCommentBean.commentID = UUIDUtil.LongUUID();
            mUploadCommentBean.comment = new MComment();
            MFeedAuth author = feed.getAuthor();
            if (author != null)
            {
                mUploadCommentBean.comment.setPersonID(author.getAuthID());
            }

            mUploadCommentBean.comment.setObjID(feed.getFeedID());
            // Info type "5" with sub type "0" uses a summary, type "13" uses the text title when
            // present, and anything else uses the rendered content as plain text; a feed comment
            // stores the same text as object and replied-to message.
            if ("5".equals(feed.getInfoType()) && "0".equals(feed.getSubType()))
            {
                mUploadCommentBean.comment.setObjMessage(SpannableUtil.getSummary(feed.getContent()));
                mUploadCommentBean.comment.setCtoMessage(SpannableUtil.getSummary(feed.getContent()));
            }
            else if ("13".equals(feed.getInfoType()))
            {
                if (feed.getText() != null)
                {
                    mUploadCommentBean.comment.setObjMessage(feed.getText().getTitle());
                    mUploadCommentBean.comment.setCtoMessage(feed.getText().getTitle());
                }
            }
            else
            {
                mUploadCommentBean.comment.setObjMessage(SpannableUtil.getSpannableString(mContext, feed,
                    feed.getContent(),feed.getFeedID(),null,false).toString());
                mUploadCommentBean.comment.setCtoMessage(SpannableUtil.getSpannableString(mContext, feed,
                    feed.getContent(),feed.getFeedID(),null,false).toString());
            }
            if (author != null)
            {
                mUploadCommentBean.comment.setToAuthorId(author.getAuthID());
                mUploadCommentBean.comment.setToAuthorName(author.getAuthName());
            }
            // Reply type 0 marks a direct comment on the feed; the reply branch below uses 1.
            mUploadCommentBean.comment.setReplyType(0);
        }
        else if (COMMENT_COMMENT == category)
        {
            MFeed feed = (MFeed)getIntent().getSerializableExtra("mFeed");
            MComment comment = (MComment)getIntent().getSerializableExtra("comment");
            // The hint is the comment label followed by the replied-to author's name and a colon.
            comment_et.setHint(getResources().getString(R.string.btn_recommend) + comment.getAuthorName() + ":");
            mUploadCommentBean.commentID = UUIDUtil.LongUUID();
            mUploadCommentBean.comment = new MComment();
            MFeedAuth author = feed.getAuthor();
            if (author != null)
            {
                mUploadCommentBean.comment.setPersonID(author.getAuthID());
            }

            mUploadCommentBean.comment.setObjID(feed.getFeedID());
            // Here the replied-to message is the parent comment's text, while the object message
            // below still describes the feed.
            mUploadCommentBean.comment.setCtoMessage(SpannableUtil.getSpannableString(mContext, feed,
                comment.getMessage(), null, false).toString());

            if ("5".equals(feed.getInfoType()) && "0".equals(feed.getSubType()))
            {
                mUploadCommentBean.comment.setObjMessage(SpannableUtil.getSummary(feed.getContent()));
            }
            else if ("13".equals(feed.getInfoType()))
            {
                if (feed.getText() != null)
                {
                    mUploadCommentBean.comment.setObjMessage(feed.getText().getTitle());
                }
            }
            else
            {
                mUploadCommentBean.comment.setObjMessage(SpannableUtil.getSpannableString(mContext, feed,
                    feed.getContent(),feed.getFeedID(),null,false).toString());
            }
            // The reply is addressed to the parent comment's author, not to the feed's author.
            mUploadCommentBean.comment.setToAuthorId(comment.getAuthorID());
            mUploadCommentBean.comment.setToAuthorName(comment.getAuthorName());
            mUploadCommentBean.comment.setReplyType(1);
            mUploadCommentBean.comment.setCtomessageHiding(comment.getMessageHiding());//子评论的可见性
        }
        else if (COMMENT_QUEUE == category)
        {
            mQueueCommentBean = (UploadCommentBean)getIntent().getSerializableExtra("uploadCommentBean");
            if (mQueueCommentBean != null)
            {
                // Restores IDs, mentions, attachments and location from the queued bean before its
                // text is put back in the edit field.
                resetUploadCommentBean(mQueueCommentBean);
                if (mQueueCommentBean != null)
                {
                    MComment mComment = mQueueCommentBean.comment;
                    if (!StringUtil.isEmpty(mComment.getMessage()))
                    {
                        comment_et.setText(mComment.getMessage());
                    }
                }
                // The queued comment object itself is reused, so the fields set below also change
                // mQueueCommentBean.comment.
                mUploadCommentBean.comment = mQueueCommentBean.comment;
            }
        }
        // Author, community and object type are set for every category, after the
        // category-specific fields.
        mUploadCommentBean.comment.setAuthorID(DJCacheUtil.readPersonID());
        mUploadCommentBean.comment.setAuthorName(DJCacheUtil.read("personName"));
        mUploadCommentBean.comment.setCommunityID(DJCacheUtil.readCommunityID());
        mUploadCommentBean.comment.setObjType("feed");
        // The attach view is configured last, with edit type 1 and bound to the edit field and
        // location view, after any queued attachments and location have been restored.
        attachView.setEditType(1).setEditText(comment_et).setLocationView(view_location)
            .buildView();
    }

    //重新设置数据，对评论队列里面的需要
    private void resetUploadCommentBean(UploadCommentBean queueBean)
    {
        // Keeps the queued comment's ID so it can be returned on publish.
        queueMessageId = queueBean.commentID;
        mUploadCommentBean.userID = queueBean.userID;
        mUploadCommentBean.communityID = queueBean.communityID;
        mUploadCommentBean.atPersons = queueBean.atPersons;
        attachView.addAttachList(queueBean.fileList);
        mUploadCommentBean.from = 0;
        // The stored ID-to-name map is turned back into contact objects that the attach view can
        // show.
        attachView.addAtPerson(getContactByMap(queueBean.atPersons));

        // Only the first stored location is restored, and only when the comment has a non-empty
        // location list.
        if (queueBean.comment != null && queueBean.comment.getLbs() != null && queueBean.comment.getLbs().size() > 0)
        {
            attachView.setLocation((MLocation)queueBean.comment.getLbs().get(0));
        }
    }

    private HashMap<String, MContactPerson> getContactByMap(Map<String, String> src)
    {
        // A null map gives an empty result; for example {"u1": "n1"} becomes one contact with pID
        // "u1" and pName "n1", keyed by "u1".
        HashMap<String, MContactPerson> result = new HashMap<String, MContactPerson>();
        if (src != null)
        {
            Set<String> keySet = src.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext())
            {
                String id = it.next();
                MContactPerson person = new MContactPerson();
                person.setpID(id);
                person.setpName(src.get(id));
                result.put(id, person);
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        //返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // The back key is routed through exit and consumed, so the confirmation dialog is not
            // bypassed.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit()
    {
        // Only typed text counts here: with empty text and attachments, the screen closes without
        // asking.
        if (StringUtil.isEmpty(comment_et.getEditableText().toString()))
        {
            finish();
        }
        else
        {
            // Cancel just closes the dialog and keeps editing; submit closes the dialog and the
            // screen, discarding the draft.
            showConfirmPrompt(getResources().getString(R.string.alert_title_propmpt),
                getResources().getString(R.string.prompt_new_edit),
                getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                },
                getResources().getString(R.string.btn_submit),
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        finish();
                    }
                });
        }
    }

    @Override
    public String getPageID()
    {
        // No page ID is reported for this screen.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwarded first so the attach view can take its picker results before the base class
        // handles them.
        attachView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume()
    {
        // Lets the attach view refresh its state each time the screen returns to the foreground.
        attachView.onResume();
        super.onResume();
    }
}
