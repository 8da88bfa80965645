/*
 * Lays out children left to right and wraps them onto a new row when the next child would overflow
 * the available width. onMeasure measures each child, groups the children into rows and records
 * each row's views and height in mLineViews and mLineHeight. onLayout then reads those lists to
 * place the children, so it depends on the last measure pass. Child sizes include their margins,
 * and each row is as tall as its tallest child.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    // 可以理解为这里保存了所有的行的信息，每一行保存了这行所有的View对象
    private List<List<View>> mLineViews = new ArrayList<>();

    // 可以理解为这里保存了所有行的高度
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获得它的父容器为它设置的测量模式和大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rows are rebuilt on every measure pass, so rows from earlier passes never reach
        // onLayout.
        mLineViews.clear();
        mLineHeight.clear();
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        // Width available to children with padding removed; setMeasuredDimension adds the padding
        // back.
        int widthBySize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightBySize = MeasureSpec.getSize(heightMeasureSpec);
        // 记录当前行的宽度
        int lineWidth = 0;
        // 记录当前行的高度
        int lineHeight = 0;
        // 记录总宽度
        int leftWidth = widthBySize;
        // 记录总高度
        int heightNow = getPaddingTop() + getPaddingBottom();
        // 按子View计算每行信息，宽高不都是EXACTLY时按子View计算宽高
        {
            // 记录当前行的View对象
            List<View> lineViews = new ArrayList<>();
            // 子View的个数
            int childCount = getChildCount();
            //保存子View的实例来做后续的操作
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                // 先测量当前View的宽高
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Children must carry MarginLayoutParams or this cast throws; children inflated
                // from XML get them from generateLayoutParams below.
                MarginLayoutParams mlp = (MarginLayoutParams) child
                        .getLayoutParams();
                // 获得当前View的实际宽度的高度
                int childWidth = child.getMeasuredWidth() + mlp.leftMargin
                        + mlp.rightMargin;
                int childHeight = child.getMeasuredHeight() + mlp.topMargin
                        + mlp.bottomMargin;
                // 判断即将放下一个View的时候是否会超过水平方向的宽度
                if (lineWidth + childWidth > widthBySize) {
                    // 若超出，则重新标记宽度，总高度
                    leftWidth = Math.max(lineWidth, widthBySize);
                    // Example with 300 px available and children 120, 120 and 100 px wide: the
                    // first two fit (240), the third makes 340 > 300, so the row of two is closed
                    // and the third starts a new row 100 px wide.
                    heightNow += lineHeight;
                    // 保存当前行的高度和这行所有的View对象
                    mLineHeight.add(lineHeight);
                    mLineViews.add(lineViews);
                    // 开始换行
                    // 记录下一行的View对象
                    lineViews = new ArrayList<>();
                    lineViews.add(child);
                    // 宽度重新设置
                    lineWidth = childWidth;
                    lineHeight = childHeight;
                } else {
                    // 否则,累加宽度，不用换行
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                    lineViews.add(child);
                }
                // 处理最后一个View计算不了最后一个轮回
                if (index == childCount - 1) {
                    // The last child closes whatever row is open, so every row is recorded,
                    // including a last row with a single child.
                    mLineViews.add(lineViews);
                    // leftWidth starts at the available width and only grows, so the computed
                    // width is never narrower than what the parent offered; it is wider only when
                    // a child is wider than that.
                    leftWidth = Math.max(childWidth, leftWidth);
                    heightNow = heightNow + lineHeight;
                    mLineHeight.add(lineHeight);
                }
            }
            // 使用计算出的宽高作为FlowLayout的大小
            if (widthModel != MeasureSpec.EXACTLY || heightModel != MeasureSpec.EXACTLY) {
                // If either dimension is not EXACTLY, both computed sizes replace the spec sizes;
                // with no children the height is just the vertical padding and the width the
                // available width.
                heightBySize = heightNow;
                widthBySize = leftWidth;
            }
        }
        // Only the width gets padding added back; the height either already holds padding through
        // heightNow or is the exact size from the spec.
        setMeasuredDimension(widthBySize + getPaddingLeft() + getPaddingRight(), heightBySize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 记录当前的总行数
        int lineNum = mLineViews.size();
        // 记录当前的left位置
        int left = getPaddingLeft();
        // 记录当前的top位置
        int top = getPaddingTop();
        // 记录当前行的高度
        int lineHeight = 0;
        // Each child is placed at its margins' offset from the running left and top, and left
        // advances by the child's width plus both margins; each new row resets left to the left
        // padding and moves top down by the previous row's height.
        for (int i = 0; i < lineNum; i++) {
            // 当前行的所有的View
            List<View> lineViews = mLineViews.get(i);
            lineHeight = mLineHeight.get(i);
            int size = lineViews.size();
            for (int j = 0; j < size; j++) {
                // 获得到当前的View和Margin值
                View child = lineViews.get(j);
                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                int mlLeft = left + mlp.leftMargin;
                int mlTop = top + mlp.topMargin;
                int cr = mlLeft + child.getMeasuredWidth();
                int cb = mlTop + child.getMeasuredHeight();
                // 为子View布局
                child.layout(mlLeft, mlTop, cr, cb);
                // 计算下一个View的偏移量
                left += child.getMeasuredWidth() + mlp.leftMargin
                        + mlp.rightMargin;
            }
            // 保证换行的时候left要等于初始默认的值
            left = getPaddingLeft();
            // 偏移量下移
            top += lineHeight;
        }
    }

    // 指定子View的布局参数对象使用系统自带的margin，生成MarginLayoutParams
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // 这里返回需要的layoutParams
        return new MarginLayoutParams(getContext(), attrs);
    }
}
