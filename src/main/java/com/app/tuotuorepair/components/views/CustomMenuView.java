/*
 * Shows one menu row, made of an icon, a title and an optional subtitle, with an unread badge,
 * filled from a CustomMenu value. BaseView inflates the layout, and onCreate finds the row's views
 * and binds a badge to pointLl. The setters setData, showUnread and showOrHide each return the
 * view so calls can be chained. CustomMenu is a Lombok @Data holder for the row's values and type
 * constants.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;

import lombok.Data;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class CustomMenuView extends BaseView {

    Badge badgeView;

    ImageView iconIv;
    TextView titleTv;
    TextView subTitleTv;
    View pointLl;
    ImageView arrowIv;

    public CustomMenuView(Context context) {
        super(context);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        iconIv = (ImageView) findViewById(R.id.iconIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        subTitleTv = (TextView) findViewById(R.id.subTitleTv);
        pointLl = (View) findViewById(R.id.pointLl);
        arrowIv = (ImageView) findViewById(R.id.arrowIv);

        // The badge is drawn on pointLl at its end, centred vertically, in red and without a
        // shadow.
        badgeView = new QBadgeView(getContext())
                .bindTarget(pointLl)
                .setExactMode(true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red));
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_menu_item;
    }

    CustomMenu menu;

    /**
     * Stores the menu for getMenu. A null title or content is shown as empty text, and the
     * subtitle is hidden (GONE) when content is empty.
     */
    public CustomMenuView setData(CustomMenu customMenu) {
        this.menu = customMenu;

        iconIv.setImageResource(menu.getIconRes());
        titleTv.setText(format(menu.getTitle()));
        subTitleTv.setText(format(menu.getContent()));
        subTitleTv.setVisibility(TextUtils.isEmpty(menu.getContent()) ? GONE : VISIBLE);

        return this;
    }

    String format(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }


    public CustomMenuView showUnread(String unread) {
        if (this.badgeView != null) {
            // null, "" or "0" hides the badge; any other string, such as "5", is set as the badge
            // text as given.
            if (TextUtils.isEmpty(unread) || "0".equalsIgnoreCase(unread)) {
                this.badgeView.hide(true);
            } else {
                this.badgeView.setBadgeText(unread);
            }
        }

        return this;
    }

    public CustomMenu getMenu() {
        return menu;
    }

    public CustomMenuView showOrHide(boolean show) {
        // Passing false makes the row GONE so it takes no space, and passing true makes it
        // VISIBLE.
        setGone(this, !show);

        return this;
    }


    @Data
    public static class CustomMenu {
        public static final int MENU_PART = 1000;
        public static final int MENU_CUSTOM = 1001;//自定义
        public static final int MENU_EVENT_POLL = 1002;
        public static final int MENU_COMP = 1003;
        public static final int MENU_VERSION = 1004;//app版本
        public static final int MENU_ORDER_POOL = 1005;//工单池

        String title;//标题
        /**
         * Drawable resource id passed to setImageResource in setData.
         */
        int iconRes;//图标
        String unRead;
        String content;
        int type;
    }
}
