/*
 * Shows a text prompt in a popup window that is centred horizontally on screen and placed just
 * above an anchor view, or just below it when the anchor is too close to the top. The View
 * constructor inflates the prompt layout and builds an inner popup that closes on any touch.
 * addPromptTitle stores the text, and show then configures that inner popup, measures the layout,
 * positions the arrow, adds the prompt text view and displays the popup. Every later call reuses
 * the anchor, window manager and inflated layout captured at construction, so show needs an
 * instance built with the View constructor.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

public class FirstLoginPromptView extends PopupWindow {
    private LayoutInflater inflater;
    private Context context;
    private View root;
    private ImageView mArrowDown;
    protected View pointView;
    protected WindowManager windowManager;
    private LinearLayout ll_content;
    protected  PopupWindow window;
    private String mTitle;


    public FirstLoginPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstLoginPromptView(View point) {
        super(point);
        pointView = point;

        window = new PopupWindow(point.getContext());

        // dismiss the popup window when touched
        window.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                window.dismiss();
                return true;
            }
        });

        windowManager = (WindowManager) point.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        context = point.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.view_login_qa, null);

        mArrowDown = (ImageView) root.findViewById(R.id.arrow_down);

        setContentView(root);

        ll_content = (LinearLayout) root.findViewById(R.id.ll_content);
    }

    /**
     * Set the text shown in the prompt.
     *
     * @param title prompt text, or null to hide the text view
     */
    public void addPromptTitle(String title) {
        // The text is only stored here and the text view is built later inside show, so the title
        // must be set before show to appear; a null title hides the text view.
        mTitle = title;
    }

    /**
     * Show the prompt popup above the anchor view, or below it when there is no room above.
     */
    public void show() {
        preShow1();

        int[] location = new int[2];

        //获取图片的位置
        pointView.getLocationOnScreen(location);

        System.out.println("图片的位置是x=" + location[0] + "y=" + location[1] + "getWidth=" + pointView.getWidth() + "getHeight=" + pointView.getHeight());

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + pointView.getWidth(), location[1] + pointView.getHeight());

        // we need to pre measure the root view
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The measured size drives the position below and also the arrow width that showArrow
        // reads, so measuring must happen before showArrow runs.
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = root.getMeasuredWidth();
        int rootHeight = root.getMeasuredHeight();

        // xPos centres the popup on screen: a 1080 wide screen and an 800 wide layout give (1080 -
        // 800) / 2 = 140.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // automatically get X coord of popup (top left)
        int xPos = (screenWidth - rootWidth) / 2;


        // Example: an anchor top of 300 and a layout height of 400 give -100 here; because 400 >
        // 300 the popup is moved to the anchor's bottom edge instead.
        int yPos = anchorRect.top - rootHeight;

        // display on bottom
        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom;
        }
        // The arrow is aimed at the horizontal centre of the anchor in screen coordinates.
        showArrow(R.id.arrow_down, anchorRect.centerX(), screenWidth);

        createActionList1();

        // The inner window built in the constructor is what appears, not this PopupWindow
        // instance.
        window.showAtLocation(pointView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Configure the popup window before showing it
     */
    protected void preShow1() {
        // root stays null when the AttributeSet constructor was used, since only the View
        // constructor inflates it.
        if (root == null) {
            throw new IllegalStateException("需要为弹窗设置布局");
        }

        window.setBackgroundDrawable(new BitmapDrawable());
        // Full screen width with content height, which is why xPos depends only on the measured
        // root width.
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        window.setContentView(root);
    }

    /**
     * Add the prompt view to the content
     */

    private void createActionList1() {
        View view;

        view = getPrompt(mTitle);

        ll_content.addView(view);
    }

    /**
     * Each call inflates a new prompt item; it has no parent, so it can be added to ll_content.
     */
    private View getPrompt(String title) {
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.item_prompt_info, null);
        TextView text = (TextView) container.findViewById(R.id.tv_prompt);
        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }
        return container;
    }

    private void showArrow(int whichArrow, int requestedX, int screenWith) {
        final View showArrow = (whichArrow == R.id.arrow_down) ? mArrowDown : mArrowDown;

        // This measured width is only valid after show has measured root.
        final int arrowWidth = mArrowDown.getMeasuredWidth();

        //参照movetab控件的原理
        showArrow.setVisibility(View.VISIBLE);


        //获取三角的布局参数
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        //设置居中
        param.leftMargin = requestedX - arrowWidth / 2;


        // These parameters go to the content container, and a bucket is chosen from the arrow's
        // left margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The screen is split into fifths: a 1080 wide screen gives 216, so a margin of 500 falls
        // in [432, 648) and the container margin becomes 432 - 40 = 392.
        int quarterWith = screenWith / 5;
        if (param.leftMargin >= quarterWith * 4) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (param.leftMargin >= quarterWith * 3 && param.leftMargin < quarterWith * 4) {
            params.setMargins(quarterWith * 3 - 40, 0, 0, 0);
        } else if (param.leftMargin >= quarterWith * 2 && param.leftMargin < quarterWith * 3) {
            params.setMargins(quarterWith * 2 - 40, 0, 0, 0);
        } else if (param.leftMargin > quarterWith && param.leftMargin < quarterWith * 2) {
            params.setMargins(quarterWith - 20, 0, 0, 0);
        } else if (param.leftMargin <= quarterWith) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        // The container gets the bucketed position, while the arrow keeps its exact centred
        // leftMargin.
        ll_content.setLayoutParams(params);
    }


}
