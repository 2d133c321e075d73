/*
 * Renders each ThemeInfo as a row with a colored title image, the theme name, and a collapsible
 * grid of its sub-themes laid out five to a line. getView reuses a ViewHolder, restores the grid
 * and arrow visibilities captured at inflation, and wires the down and up arrows to expand and
 * collapse the grid. It then rebuilds the grid in code. Colors for the image and for each cell's
 * bar come from the ThemeResultColorSelect singleton by position. Tapping a filled cell opens a
 * result or detail screen, chosen by the into flag and the theme's type, and passes the sub-theme
 * and type in a Bundle.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.entity.ThemeInfo;
import com.mitano.entity.ThemeSubInfo;
import com.mitano.poetry.complete.ThemeDetail;
import com.mitano.poetry.complete.ThemeDetail1;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.ThemeResultColorSelect;
import com.galvovex.poetry.widget.VTView;

import java.util.List;

public class ThemeSearchAdapter extends BaseAdapter<ThemeInfo> {

    /**
     * Chooses the click target: true opens ThemeSearchResultActivity, false opens ThemeDetail1 or
     * ThemeDetail depending on the theme type.
     */
    private Boolean into = false;

    public ThemeSearchAdapter(Context context, List<ThemeInfo> list, Boolean into) {
        super(context, list);
        this.into = into;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeInfo item = getItem(position);
        final ViewHolder holder;
        if (item == null) {
            Log.w("The item is null.");
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_themesearch, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.textView_title);
            holder.gv_subTheme = (LinearLayout) convertView.findViewById(R.id.gv_subtheme);
            holder.imageView = (ImageView) convertView.findViewById(R.id.textView_title_image);
            holder.iv_jt_xia = (ImageView) convertView.findViewById(R.id.iv_jt_xia);
            holder.iv_jt_shang = (ImageView) convertView.findViewById(R.id.iv_jt_shang);
            // Each inflated row loads its own Typeface from assets and reuses it for the title and
            // for every grid cell.
            holder.type = Typeface.createFromAsset(context.getAssets(), "fonts/FZQKBYSJW.TTF");
            // Records the visibilities the layout gives at inflation, so a recycled row can be put
            // back in that state whatever the user toggled on its previous item.
            holder.gridDefault = holder.gv_subTheme.getVisibility();
            holder.xiaDefault = holder.iv_jt_xia.getVisibility();
            holder.shangDefault = holder.iv_jt_shang.getVisibility();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Without this reset, a row expanded for one theme would show the next theme's grid
            // already open.
            holder.gv_subTheme.setVisibility(holder.gridDefault);
            holder.iv_jt_xia.setVisibility(holder.xiaDefault);
            holder.iv_jt_shang.setVisibility(holder.shangDefault);
        }

        holder.imageView.setBackgroundResource(ThemeResultColorSelect.getInstance().loadCurrImage(position));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        holder.tv_name.setText(item.getName());
        holder.tv_name.setTypeface(holder.type);

        // The down arrow opens the grid and swaps itself for the up arrow; the up arrow below
        // reverses this. Both listeners are replaced on each bind, so they act on the current
        // holder.
        holder.iv_jt_xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                holder.gv_subTheme.setVisibility(View.VISIBLE);
                holder.iv_jt_xia.setVisibility(View.GONE);
                holder.iv_jt_shang.setVisibility(View.VISIBLE);
            }
        });

        holder.iv_jt_shang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                holder.gv_subTheme.setVisibility(View.GONE);
                holder.iv_jt_shang.setVisibility(View.GONE);
                holder.iv_jt_xia.setVisibility(View.VISIBLE);
            }
        });

        // 加载颜色数组
        String[] strColor = ThemeResultColorSelect.getInstance().loadCurrColorArray(context, position);
        // 子专题
        List<ThemeSubInfo> subList = item.getList();
        // 列
        int columnCount = 5;
        // 行
        int rowCount = 0;

        // Divides the sub-theme count by five, rounding up: 12 sub-themes give 12 / 5 = 2 with
        // remainder 2, so 3 lines and 15 cells, the last 3 empty. A null or empty list leaves
        // rowCount at 0 and builds nothing.
        if (subList != null) {
            if ((subList.size() % columnCount) == 0) {
                rowCount = subList.size() / columnCount;
            } else {
                rowCount = (subList.size() / columnCount) + 1;
            }
        }

        int curPosition = 0;
        // Clears the cells from the previous bind before any rebuild, because the grid container
        // is reused along with the row.
        holder.gv_subTheme.removeAllViews();

        // The grid is only built while its container has no tag; otherwise the row is returned
        // with the grid left empty by removeAllViews.
        if (holder.gv_subTheme.getTag() == null) {

            for (int tempRow = 1; tempRow <= rowCount; tempRow++) {

                LinearLayout innerLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3);

                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setGravity(Gravity.LEFT);
                innerLayout.setLayoutParams(params);

                // Every column is filled, so the last line gets blank cells past the end of
                // subList; those cells keep a null info and show no text or color.
                for (int tempColumn = 1; tempColumn <= columnCount; tempColumn++) {
                    ThemeSubInfo info = null;

                    if (subList.size() > curPosition) {
                        info = subList.get(curPosition);
                    }

                    LinearLayout layout1 = new LinearLayout(context);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    params1.gravity = Gravity.CENTER_HORIZONTAL;
                    layout1.setLayoutParams(params1);

                    View v = new View(context);
                    // A 6-pixel-high color bar inset 12 pixels on each side; its color is taken
                    // from strColor at the index getRandomNum returns, so strColor must cover
                    // every index it can return.
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 6, 17);
                    params3.leftMargin = 12;
                    params3.rightMargin = 12;
                    v.setLayoutParams(params3);
                    if (info != null) {
                        v.setBackgroundColor(Color.parseColor(strColor[ThemeResultColorSelect.getInstance().getRandomNum()]));
                    }

                    LinearLayout layout2 = new LinearLayout(context);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
                    params2.gravity = Gravity.CENTER_HORIZONTAL;

                    layout2.setOrientation(LinearLayout.HORIZONTAL);
                    layout2.setPadding(0, 5, 0, 5);
                    layout2.setLayoutParams(params2);

                    // The title goes in a VTView, and beside it the name goes in a TextView whose
                    // text setTextStayle turns into one character per line.
                    VTView spell = new VTView(context, null);
                    if (info !=null) {
                        spell.setText(info.getTitle());
                        spell.setPadding(0, 5, 0, 5);
                        spell.setTypeface(holder.type);
                    }

                    TextView tv = new TextView(context);

                    tv.setTextSize(20);
                    if (info != null) {
                        tv.setText(setTextStayle(info.getName())+"");
                        tv.setTypeface(holder.type);
                    }
                    tv.setGravity(Gravity.LEFT);
                    tv.setPadding(0, 5, 0, 5);

                    layout2.addView(spell);
                    layout2.addView(tv);
                    layout1.addView(v);
                    layout1.addView(layout2);
                    // The sub-theme is carried as the cell's tag so the click handler can read it
                    // back; blank cells carry null and ignore clicks.
                    layout1.setTag(info);
                    layout1.setWeightSum(1);
                    innerLayout.addView(layout1);
                    layout1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ThemeSubInfo mySubInfo = (ThemeSubInfo) v.getTag();
                            if (mySubInfo != null) {
                                // In search mode the type comes from the first theme in the list,
                                // not the tapped row, and the "from" extra is set to
                                // ThemeSearchResultActivity.THEME_SHEAER.
                                if (into) {
                                    Intent intent = new Intent(context, ThemeSearchResultActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("themesubinfo", mySubInfo);
                                    bundle.putString("type", list.get(0).getType());
                                    bundle.putString("from", ThemeSearchResultActivity.THEME_SHEAER);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {
                                    // Otherwise the tapped row's own theme decides: type "chaodai"
                                    // opens ThemeDetail1 and any other type opens ThemeDetail,
                                    // each given the sub-theme and the type.
                                    if (list.get(position).getType().equals("chaodai")) {
                                        Intent intent = new Intent(context, ThemeDetail1.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("themesubinfo", mySubInfo);
                                        bundle.putString("type", list.get(position).getType());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, ThemeDetail.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("themesubinfo", mySubInfo);
                                        bundle.putString("type", list.get(position).getType());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                    curPosition++;
                }
                holder.gv_subTheme.addView(innerLayout);
            }
        } else {
            return convertView;
        }

        return convertView;
    }

    /**
     * Stacks a string vertically by following each char with a newline, so "ab" becomes "a\nb\n"
     * with a trailing newline. Null or empty input returns an empty string, and the split works
     * per UTF-16 char.
     */
    public String setTextStayle(String str) {
        StringBuffer buffer = new StringBuffer();
        if (str != null && !"".equals(str)) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                buffer.append(str.charAt(i) + "" + "\n");
            }
        }
        return buffer.toString() + "";
    }

    /**
     * A per-row cache kept as the convertView tag, holding the row's views, its loaded typeface,
     * and the visibilities it had when first inflated.
     */
    class ViewHolder {
        // 标题
        TextView tv_name;
        // 结果
        LinearLayout gv_subTheme;
        // 展开
        ImageView iv_jt_xia;
        // 收起
        ImageView iv_jt_shang;
        // 文字字体
        Typeface type;
        ImageView imageView;
        // Visibilities of the grid and arrows as first inflated
        int gridDefault;
        int xiaDefault;
        int shangDefault;
    }

    enum imageColor {
        rad, lv
    }

    /**
     * A null list counts as empty, giving 0 rows.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

}
