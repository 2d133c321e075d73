/*
 * Binds theme entries to list rows, each with a coloured icon, a title, two coloured header tabs
 * and a grid of sub-themes built in code, five per row. Tapping a sub-theme opens a results or
 * detail screen, depending on the into flag passed to the constructor. The two tabs swap the first
 * entry's sub-list between list1 and list2 and then redraw the list. Arrow images collapse and
 * expand the grid, and the adapter records this per position in collapsed, so recycled views show
 * the right state. setChange supplies both sub-lists and needs a non-empty entry list.
 */
package com.mitano.adapter;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mitano.entity.ThemeInfo;
import com.mitano.entity.ThemeSubInfo;
import com.mitano.poetry.complete.ThemeDetail;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
import com.galvovex.poetry.adapters.BaseAdapter;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.ThemeResultColorSelect;
import com.galvovex.poetry.widget.VTView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThemeSearchAdapter extends BaseAdapter<ThemeInfo> {
    /**
     * Chooses the screen a sub-theme tap opens: true starts ThemeSearchResultActivity, false
     * starts ThemeDetail.
     */
    private Boolean into = false;

    public ThemeSearchAdapter(Context context, List<ThemeInfo> list, Boolean into) {
        super(context, list);
        this.into = into;
    }

    class ViewHolder {
        View bg_top, bg_top1;
        VTView vt1, vt2;
        TextView name, name1, tv_name, xiala1, xiala2;
        ImageView imageView, iv_jt_xia, iv_jt_shang;
        LinearLayout gv_subTheme, selecttab, linear1, linear2;
        Typeface type;
    }

    /**
     * The two sub-lists the tab areas switch between; list1 is taken from the first entry by
     * setChange, and list2 is passed into it.
     */
    private List<ThemeSubInfo> list1 = new ArrayList<ThemeSubInfo>();
    private List<ThemeSubInfo> list2 = new ArrayList<ThemeSubInfo>();

    /** Positions whose sub-theme grid the user has collapsed; rows start expanded, as inflated. */
    private Set<Integer> collapsed = new HashSet<Integer>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ThemeInfo item = getItem(position);
        if (item == null) {
            Log.w("The item is null.");
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_themesearch1, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.textView_title);
            viewHolder.gv_subTheme = (LinearLayout) convertView.findViewById(R.id.gv_subtheme);
            viewHolder.selecttab = (LinearLayout) convertView.findViewById(R.id.selecttab);
            viewHolder.vt1 = (VTView) convertView.findViewById(R.id.vTView1);
            viewHolder.bg_top = convertView.findViewById(R.id.bg_top);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.vt2 = (VTView) convertView.findViewById(R.id.vTView2);
            viewHolder.bg_top1 = convertView.findViewById(R.id.bg_top1);
            viewHolder.linear1 = (LinearLayout) convertView.findViewById(R.id.view1);
            viewHolder.xiala1 = (TextView) convertView.findViewById(R.id.xiala1);
            viewHolder.linear2 = (LinearLayout) convertView.findViewById(R.id.view2);
            viewHolder.xiala2 = (TextView) convertView.findViewById(R.id.xiala2);
            viewHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.textView_title_image);

            viewHolder.iv_jt_xia = (ImageView) convertView.findViewById(R.id.iv_jt_xia);
            viewHolder.iv_jt_shang = (ImageView) convertView.findViewById(R.id.iv_jt_shang);
            viewHolder.type = Typeface.createFromAsset(context.getAssets(),
                    "fonts/FZQKBYSJW.TTF");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon and colour palette are both picked from ThemeResultColorSelect by position, so
        // rows at different positions can differ while a row keeps its icon and palette when it is
        // rebound.
        viewHolder.imageView.setBackgroundResource(ThemeResultColorSelect.getInstance().loadCurrImage(position));
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        viewHolder.tv_name.setText(item.getName());
        viewHolder.tv_name.setTypeface(viewHolder.type);
        // A final copy lets the anonymous listeners below reach this row's views.
        final ViewHolder holder = viewHolder;
        // Showing one tab's marker hides the other's, and the whole list is redrawn so the grid is
        // rebuilt from the new sub-list. The click is ignored when this tab is already the visible
        // one.
        viewHolder.linear1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.xiala1.getVisibility() != View.VISIBLE) {
                    holder.xiala1.setVisibility(View.VISIBLE);
                    holder.xiala2.setVisibility(View.INVISIBLE);
                    list.get(0).setList(list1);
                    changedata();
                }
            }
        });
        viewHolder.linear2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.xiala2.getVisibility() != View.VISIBLE) {
                    holder.xiala2.setVisibility(View.VISIBLE);
                    holder.xiala1.setVisibility(View.INVISIBLE);
                    // Both tabs write into entry 0, whatever position this row shows.
                    list.get(0).setList(list2);
                    changedata();
                }

            }

        });

        // Expanding clears this position from collapsed so that later binds show it open. The
        // collapse listener below does the reverse by adding the position.
        viewHolder.iv_jt_xia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.gv_subTheme.setVisibility(View.VISIBLE);
                holder.selecttab.setVisibility(View.VISIBLE);
                holder.iv_jt_xia.setVisibility(View.GONE);
                holder.iv_jt_shang.setVisibility(View.VISIBLE);
                collapsed.remove(position);

            }
        });

        viewHolder.iv_jt_shang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                holder.gv_subTheme.setVisibility(View.GONE);
                holder.selecttab.setVisibility(View.GONE);
                holder.iv_jt_shang.setVisibility(View.GONE);
                holder.iv_jt_xia.setVisibility(View.VISIBLE);
                collapsed.add(position);
            }
        });

        // Visibility is always reapplied from collapsed because a recycled view may still carry
        // the expanded or collapsed state of another position. A position missing from the set
        // counts as expanded.
        boolean isExpanded = !collapsed.contains(position);
        viewHolder.gv_subTheme.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        viewHolder.selecttab.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        viewHolder.iv_jt_xia.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        viewHolder.iv_jt_shang.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        String[] strColor = ThemeResultColorSelect.getInstance().loadCurrColorArray(context, position);
        // Each coloured bar draws a fresh index from getRandomNum into the palette, so the index
        // must stay within strColor's length.
        viewHolder.bg_top.setBackgroundColor(Color.parseColor(strColor[ThemeResultColorSelect.getInstance()
                .getRandomNum()]));
        viewHolder.vt1.setTypeface(viewHolder.type);
        viewHolder.name.setTypeface(viewHolder.type);
        viewHolder.bg_top1.setBackgroundColor(Color.parseColor(strColor[ThemeResultColorSelect.getInstance()
                .getRandomNum()]));
        viewHolder.vt2.setTypeface(viewHolder.type);
        viewHolder.name1.setTypeface(viewHolder.type);
        viewHolder.name.setText(setTextStayle("作者"));
        viewHolder.name1.setText(setTextStayle("作品集"));
        // Rows are the ceiling of size / 5. For example, 12 sub-themes give 12 % 5 = 2, so 12 / 5
        // + 1 = 3 rows and 15 cells, and the last three cells stay empty. A null list gives zero
        // rows, so the loops never read it.
        List<ThemeSubInfo> subList = item.getList();
        int columnCount = 5;
        int rowCount = 0;
        int tempColumn = 0, tempRow = 1, curPosition = 0;
        if (subList != null) {
            if (subList.size() % 5 == 0) {
                rowCount = subList.size() / 5;
            } else {
                rowCount = (subList.size() / 5) + 1;
            }
        }
        // Old cells are cleared before rebuilding, otherwise a recycled grid would stack new rows
        // under the previous entry's rows.
        viewHolder.gv_subTheme.removeAllViews();

        // The grid is only built while the grid container has no tag; otherwise the row is
        // returned with the grid left empty by the removeAllViews above.
        if (viewHolder.gv_subTheme.getTag() == null) {
            for (tempRow = 1; tempRow <= rowCount; tempRow++) {
                LinearLayout innerLayout = new LinearLayout(context);
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 3);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setGravity(Gravity.LEFT);
                innerLayout.setLayoutParams(params);
                for (tempColumn = 0; tempColumn < columnCount; tempColumn++) {
                    ThemeSubInfo info = null;
                    // Cells past the end of the list get a null info. They keep their layout slot
                    // but draw no coloured bar, spelling or name, which keeps the last row's cells
                    // aligned with the rows above.
                    if (subList.size() > curPosition) {
                        info = subList.get(curPosition);
                    }
                    LinearLayout layout1 = new LinearLayout(context);
                    LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 17);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    params1.gravity = Gravity.CENTER_HORIZONTAL;
                    layout1.setLayoutParams(params1);
                    View v = new View(context);
                    LayoutParams params3 = new LayoutParams(LayoutParams.FILL_PARENT, 6, 17);
                    params3.leftMargin = 12;
                    params3.rightMargin = 12;
                    v.setLayoutParams(params3);
                    if (info != null) {

                        v.setBackgroundColor(Color.parseColor(strColor[ThemeResultColorSelect.getInstance()
                                .getRandomNum()]));
                    }

                    LinearLayout layout2 = new LinearLayout(context);
                    LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 17);
                    params2.gravity = Gravity.CENTER_HORIZONTAL;
                    layout2.setOrientation(LinearLayout.HORIZONTAL);
                    layout2.setPadding(0, 5, 0, 5);
                    layout2.setLayoutParams(params2);
                    VTView spell = new VTView(context, null);
                    if (info != null) {
                        spell.setText(info.getTitle());
                        spell.setPadding(0, 5, 0, 5);
                        spell.setTypeface(viewHolder.type);
                    }
                    TextView tv = new TextView(context);
                    tv.setTextSize(20);
                    if (info != null) {
                        // The name is laid out one character per line by setTextStayle, so it
                        // reads vertically.
                        tv.setText(setTextStayle(info.getName()) + "");
                        tv.setTypeface(viewHolder.type);
                    }
                    tv.setGravity(Gravity.LEFT);
                    tv.setPadding(0, 5, 0, 5);
                    layout2.addView(spell);
                    layout2.addView(tv);
                    layout1.addView(v);
                    layout1.addView(layout2);
                    // The cell's tag carries its sub-theme, and the click handler reads it back
                    // from the clicked view. Empty cells carry null, so tapping them does nothing.
                    layout1.setTag(info);
                    layout1.setWeightSum((float) 1.0);
                    innerLayout.addView(layout1);
                    layout1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ThemeSubInfo mySubInfo = (ThemeSubInfo) v.getTag();
                            if (mySubInfo != null) {
                                // The results screen gets the sub-theme's own type and a marker
                                // naming where the search came from. The detail screen instead
                                // gets the type of the parent entry at this row's position.
                                if (into) {
                                    Intent intent = new Intent(context, ThemeSearchResultActivity.class);
                                    Bundle bundle = new Bundle();
                                    Log.e("type==" + list.get(position).getType());

                                    bundle.putString("type", mySubInfo.getType());
                                    bundle.putSerializable("themesubinfo", mySubInfo);
                                    bundle.putString("from", ThemeSearchResultActivity.THEME_SHEAER);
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
                    });
                    ++curPosition;
                }
                viewHolder.gv_subTheme.addView(innerLayout);

            }
        } else {
            return convertView;
        }
        return convertView;

    }

    // Puts each character on its own line for vertical display.
    public String setTextStayle(String text) {

        // Appends a newline after every character. For example, "ab" becomes "a\nb\n", and null or
        // "" gives "".
        StringBuffer sb = new StringBuffer();
        if (!(text == null || "".equals(text))) {

            int length = text.length();

            for (int i = 0; i < length; i++) {
                sb.append(text.charAt(i) + "" + "\n");
            }
        }
        return sb.toString() + "";

    }

    enum imageColor {
        rad, lv
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Redraws every row, which rebuilds each sub-theme grid from the entries' current lists.
     */
    public void changedata() {
        notifyDataSetChanged();
    }

    /**
     * Requires list to have at least one entry, because list1 is read from entry 0. Replacing the
     * entry list and both tab sources together keeps the tab listeners working on the same data
     * the rows show.
     */
    public void setChange(List<ThemeInfo> list, List<ThemeSubInfo> list2) {

        this.list = list;
        this.list2 = list2;
        this.list1 = list.get(0).getList();

        notifyDataSetChanged();

    }

}
