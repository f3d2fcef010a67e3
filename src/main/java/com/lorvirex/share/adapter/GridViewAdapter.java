package com.lorvirex.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirex.CustomStyle;
import com.lorvirex.common.util.BitmapUtils;
import com.lorvirex.share.domain.BMPlatform;

import java.util.ArrayList;

/**
 * Cells of the share grid, one per platform name: a circle in the platform's colour above its
 * label. The views are built in code, so the grid needs no resources.
 */
public class GridViewAdapter extends BaseAdapter {

    private static final int ICON_SIZE = 96;

    private Context context;
    private ArrayList<String> names;
    private int textColor;

    /**
     * @param names platform names as given by BMPlatform.getPlatformName
     * @param windowKey key of the window whose pop-up background the grid is drawn on; the label
     *                  colour is picked to stay readable on it
     */
    public GridViewAdapter(Context context, ArrayList<String> names, String windowKey) {
        this.context = context;
        this.names = names;
        this.textColor = isDark(CustomStyle.getSocialPopUpBg(windowKey)) ? Color.WHITE : 0xFF333333;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        TextView iconView;
        TextView labelView;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            iconView = (TextView) cell.getChildAt(0);
            labelView = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, 20, 0, 20);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            iconView = new TextView(context);
            iconView.setGravity(Gravity.CENTER);
            iconView.setTextColor(Color.WHITE);
            cell.addView(iconView, new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE));
            labelView = new TextView(context);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextColor(textColor);
            labelView.setPadding(0, 10, 0, 0);
            cell.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        BMPlatform platform = BMPlatform.getBMPlatformByName(names.get(position));
        String label = platform == null ? names.get(position) : platform.getLabel();
        int color = platform == null ? Color.GRAY : platform.getColor();
        iconView.setBackgroundDrawable(BitmapUtils.createCircleShapeDrawable(ICON_SIZE, color));
        // The first character of the label marks the circle, as the platforms have no icons here.
        iconView.setText(label.substring(0, 1));
        labelView.setText(label);
        return cell;
    }

    private static boolean isDark(int color) {
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return Color.alpha(color) > 127 && luminance < 128;
    }
}
