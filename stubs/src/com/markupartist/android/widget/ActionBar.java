// Stand-in for the action bar widget library (not served by any registry), written from the app's calls.
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
    private final ImageView home;
    private final TextView title;
    private final Spinner list;
    private final LinearLayout actions;
    private final HomeAction homeAction = new HomeAction();
    private Menu menu;
    private int selection;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF333333);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(6 * pad);

        home = new ImageView(context);
        home.setImageResource(context.getApplicationInfo().icon);
        home.setPadding(pad, 0, pad, 0);
        home.setVisibility(GONE);
        home.setOnClickListener(homeAction);
        addView(home, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18);
        title.setSingleLine(true);
        title.setPadding(pad, 0, pad, 0);
        title.setText(context instanceof Activity ? ((Activity) context).getTitle()
                : context.getApplicationInfo().loadLabel(context.getPackageManager()));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        list = new Spinner(context);
        list.setVisibility(GONE);
        addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Menu getMenu() {
        if (menu == null) {
            menu = new PopupMenu(getContext(), this).getMenu();
        }
        return menu;
    }

    public void refreshActions() {
        actions.removeAllViews();
        final Menu m = getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            final int id = item.getItemId();
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setTextColor(0xFFFFFFFF);
            button.setText(item.getTitle());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    m.performIdentifierAction(id, 0);
                }
            });
            actions.addView(button);
        }
    }

    public HomeAction getHomeAction() {
        return homeAction;
    }

    public void showHomeAction() {
        home.setVisibility(VISIBLE);
    }

    public void hideTitle() {
        title.setVisibility(GONE);
    }

    public void setNavigationMode(int mode) {
        list.setVisibility(mode == 1 ? VISIBLE : GONE);
    }

    public void setSelectedNavigationItem(int position) {
        selection = position;
        if (list.getAdapter() != null) {
            list.setSelection(position);
        }
    }

    public void setListNavigation(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener) {
        list.setAdapter(adapter);
        list.setSelection(selection);
        list.setOnItemSelectedListener(listener);
    }
}
