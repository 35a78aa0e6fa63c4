/*
 * A container that lays its children out left to right and wraps to a new row when the next child
 * would not fit the width. Measuring and layout apply the same wrap test, but layout also records
 * the rows and their heights in two parallel lists that are rebuilt on every pass. The public
 * builders clear the group and fill it with TextView tags made from strings, with margins and
 * styles that differ by builder. Clicks on tags made by setLabelArrays and initLabelArray are
 * reported through OnTagClickListener.
 */
package com.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.util.DimensionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WAutoLabel extends ViewGroup {

    /**
     * Kept for resource lookups in the builders, and set by each constructor.
     */
    private Context context;
    /**
     * Called directly by the click handlers that setLabelArrays and initLabelArray install, so it
     * must be set before a user taps one of those tags.
     */
    public OnTagClickListener tagListener = null;

    /**
     * Rows built in onLayout, where row i pairs with entry i of mLineHeight.
     */
    private List<List<View>> mAllChildViews = new ArrayList<List<View>>();
    /**
     * Height of each row, taken as its tallest child plus that child's top and bottom margins.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * Static, so setTagMaxsize changes the limit for every instance; initLabelArray hides its "+"
     * tag once the list size reaches this value.
     */
    private static int MAXTAG_Size = 18;

    /**
     * Opaque white in ARGB, applied only by setLabelArray.
     */
    private int color = 0xFFFFFFFF;
    private int resourceid = 0;

    /**
     * tagClickListener receives a tag's id, which is its list index in initLabelArray;
     * getTextListener receives the tapped text from setLabelArrays.
     */
    public interface OnTagClickListener {
        void tagClickListener(int tag);

        void getTextListener(String name);
    }

    public WAutoLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public WAutoLabel(Context context) {
        this(context, null);
        this.context = context;
    }

    public WAutoLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Each child's size includes its margins. Example: width 100 and children 40, 40 and 30 give a
     * first row of 80, then 30 wraps to a second row; the content width is 80 and the height is
     * the sum of both row heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int cWidth = 0;
        int cHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // This cast requires MarginLayoutParams. XML children get them from
            // generateLayoutParams, and the builders pass them to addView.
            MarginLayoutParams cParams = (MarginLayoutParams) childView
                    .getLayoutParams();

            int childWidth = childView.getMeasuredWidth()
                    + cParams.leftMargin + cParams.rightMargin;
            int childHeight = childView.getMeasuredHeight()
                    + cParams.topMargin + cParams.bottomMargin;
            // A child wider than the whole width still starts its own row and keeps its full
            // width.
            if (lineWidth + childWidth > width) {
                cWidth = Math.max(cWidth, lineWidth);
                cHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes the final row. With no children, both totals stay 0.
            if (i == childCount - 1) {
                cWidth = Math.max(cWidth, lineWidth);
                cHeight += lineHeight;
            }
        }
        // Any mode other than EXACTLY reports the content size instead of the size the parent
        // offered.
        width = widthMode == MeasureSpec.EXACTLY ? width : cWidth;
        height = heightMode == MeasureSpec.EXACTLY ? height : cHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The lists are cleared so that rows from the previous layout are not kept.
        mAllChildViews.clear();
        mLineHeight.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This is the same wrap test as onMeasure, with the margins added. If the very first
            // child is already too wide, an empty row of height 0 is stored before it.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                mLineHeight.add(lineHeight);
                mAllChildViews.add(lineViews);
                lineWidth = 0;
                // The new row starts at this child's height, and the max below keeps the tallest
                // child seen.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // This closes the last row. With no children, it stores a single empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);
        int left = 0;
        int top = 0;
        int lineNums = mAllChildViews.size();
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllChildViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children take no space here, but the grouping pass above did not check
                // visibility.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Example: left 0, leftMargin 5, width 40 and rightMargin 8 place the child from 5
                // to 45, and the next child starts at 53.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            left = 0;
            // The next row starts below this row's full height, margins included.
            top += lineHeight;
        }
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        // This lets children inflated from XML keep their margin attributes, which the casts above
        // rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Replaces the children with plain labels in the color set by setTextColor, with no click
     * handling. The right margin comes from a dimension resource, and the other margins are a
     * fixed 5 pixels.
     */
    public void setLabelArray(String[] names) {
        removeAllViews();

        // One params object is shared by every label added in the loop.
        MarginLayoutParams lp = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final int iPadding = context.getResources().getDimensionPixelSize(
                R.dimen.widget_size_5);
        lp.leftMargin = 5;
        lp.topMargin = 5;
        lp.rightMargin = iPadding;
        lp.bottomMargin = 5;

        for (int i = 0, length = names.length; i < length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(names[i]);
            tv.setTextColor(color);
            tv.setTextSize(DimensionUtil
                    .getXmlDef(context, R.dimen.font_size_12));
            tv.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.label_background));
            addView(tv, lp);
        }
    }

    /**
     * Replaces the children with gray tags whose ids are their array indexes; tapping a tag
     * reports its text to getTextListener.
     */
    public void setLabelArrays(String[] names) {
        removeAllViews();

        MarginLayoutParams lp = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final int iPadding = context.getResources().getDimensionPixelSize(
                R.dimen.widget_size_8);
        lp.leftMargin = iPadding;
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = iPadding;

        for (int i = 0, length = names.length; i < length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(names[i]);
            // getTextView(i) can look a tag up by this index.
            tv.setId(i);
            tv.setTextColor(this.getResources().getColor(R.color.gray));
            tv.setTextSize(DimensionUtil.getXmlDef(context,
                    R.dimen.font_size_14));
            tv.setPadding(iPadding, iPadding, iPadding, iPadding);

            tv.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.icon_search));
            addView(tv, lp);
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    tagListener.getTextListener(tv.getText().toString());
                }
            });
        }
    }

    /**
     * Shows at most isAll tags, where 0 means show all of them. No click handlers are set.
     */
    public void setFairLabelArray(String[] names, int isAll) {
        removeAllViews();

        MarginLayoutParams lp = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final int iPadding = context.getResources().getDimensionPixelSize(
                R.dimen.widget_size_8);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.rightMargin = iPadding;
        lp.bottomMargin = iPadding;
        int showCount = 0;
        // Example with five names: isAll 0 or 8 shows 5, and isAll 3 shows 3. A negative isAll
        // gives a negative count, so the loop adds nothing.
        if (0 == isAll) {
            showCount = names.length;
        } else {
            if (names.length < isAll) {
                showCount = names.length;
            } else {
                showCount = isAll;
            }
        }
        for (int i = 0, length = showCount; i < length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(names[i]);
            tv.setId(i);
            tv.setTextColor(this.getResources().getColor(R.color.gray));
            tv.setTextSize(DimensionUtil.getXmlDef(context,
                    R.dimen.font_size_13));
            // Vertical padding is a third of horizontal padding, rounded down; for example, 8
            // pixels gives 2.
            tv.setPadding(iPadding, iPadding / 3, iPadding, iPadding / 3);

            tv.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.icon_search));
            addView(tv, lp);
        }
    }

    /**
     * Returns null when no view with that id is found; the ids repeat 0, 1, 2 for each builder.
     */
    public TextView getTextView(int id) {
        TextView text = (TextView) findViewById(id);
        return text;
    }

    public static void setTagMaxsize(int size) {
        MAXTAG_Size = size;
    }

    /**
     * Builds one tag per list entry with its index as id. The map marks which indexes are selected
     * and drawn with the pressed style. An entry ending in "+" gets a fixed width and stays in
     * normal style.
     */
    public void initLabelArray(final List<String> tagList,
            HashMap<Integer, Boolean> checkmap) {
        removeAllViews();

        MarginLayoutParams lp = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final int iPadding = (int) context.getResources().getDimensionPixelSize(
                R.dimen.widget_size_5);
        final int ftsize = DimensionUtil.getXmlDef(context, R.dimen.font_size_13);

        lp.leftMargin = iPadding;
        lp.topMargin = iPadding;
        lp.rightMargin = 0;
        lp.bottomMargin = iPadding;

        final int count = tagList.size();

        for (int i = 0; i < count; i++) {
            final TextView tv = new TextView(getContext());
            tv.setId(i);
            tv.setText(tagList.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ftsize);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the id, which is the list index i.
                    tagListener.tagClickListener(tv.getId());
                }
            });
            if (tagList.get(i).endsWith("+")) {
                // The width is fixed at six paddings; for example, 10 pixels gives a 60-pixel-wide
                // tag.
                MarginLayoutParams mp = new MarginLayoutParams(iPadding * 6,
                        LayoutParams.WRAP_CONTENT);
                mp.topMargin = iPadding;
                mp.rightMargin = 0;
                mp.leftMargin = iPadding;
                mp.bottomMargin = iPadding;
                
                tv.setBackgroundResource(R.drawable.corner_lable_normal);
                tv.setTextColor(this.getResources().getColor(R.color.text_lable));
                tv.setPadding(iPadding, iPadding / 3, iPadding, iPadding / 3);
                tv.setGravity(Gravity.CENTER);
                // count includes the "+" entry itself. With the limit at 18, a list of 18 hides it
                // and a list of 17 shows it.
                if (count >= MAXTAG_Size) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                addView(tv, mp);
            } else {
                // An index is selected only when the map holds true for it; a missing key or false
                // draws the normal style.
                if (checkmap.containsKey(i) && (checkmap.get(i) == true))
                {
                    tv.setBackgroundResource(R.drawable.corner_lable_press);
                    tv.setTextColor(this.getResources().getColor(R.color.white));
                }
                else
                {
                    tv.setBackgroundResource(R.drawable.corner_lable_normal);
                    tv.setTextColor(this.getResources().getColor(R.color.text_lable));
                }
                tv.setPadding(iPadding, iPadding / 3, iPadding, iPadding / 3);
                addView(tv, lp);
            }
        }
    }

    // 设置标签颜色
    public void setTextColor(int color) {
        // The color is read only when setLabelArray builds labels, so labels that already exist
        // keep their old color.
        this.color = color;
    }

    public void setTextBackground(int rid) {
        this.resourceid = rid;
    }

    /**
     * Needed before any tap on tags from setLabelArrays or initLabelArray, since their handlers
     * call the listener without a null check.
     */
    public void setOnTagClickListener(OnTagClickListener tagListener) {
        this.tagListener = tagListener;
    }

}
