/*
 * Draws separators between RecyclerView rows or columns: getItemOffsets reserves mDividerHeight
 * pixels after each item, and onDraw paints into that gap. The constructor chosen decides what is
 * painted: the theme's list divider drawable, a drawable resource whose intrinsic height sets the
 * gap, or solid colors through paints with a given gap size. setMargin insets the painted line
 * inside its gap. setMarginColor colors the inset strips, which only the horizontal-line path
 * fills. Both setters return this, so they can be chained after construction.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDecoration : RecyclerView.ItemDecoration {
    protected var bottomMargin = 0
    protected var leftMargin = 0
    protected var marginColor = 0
    protected var rightMargin = 0
    protected var topMargin = 0
    /**
     * Used as both the gap size and the line thickness; the theme-divider constructor keeps this
     * default of 2 whatever the drawable's own size.
     */
    protected var mDividerHeight = 2 //分割线高度，默认为2px
    protected var mOrientation = 0 //列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    protected var mDivider //分割线
            : Drawable? = null
    protected var mPaint: Paint? = null
    protected var mMarginPaint: Paint? = null
    /**
     * Every other constructor delegates here, so orientation is always checked and mDivider first
     * holds the theme's listDivider drawable.
     */
    constructor(context: Context, orientation: Int) {
        if (orientation != LinearLayoutManager.VERTICAL &&
            orientation != LinearLayoutManager.HORIZONTAL
        ) {
            throw IllegalArgumentException("请输入正确的参数！")
        }
        mOrientation = orientation
        val a = context.obtainStyledAttributes(ATTRS)
        mDivider = a.getDrawable(0)
        a.recycle()
    }

    constructor(context: Context, orientation: Int, drawableId: Int) : this(context, orientation) {
        mDivider = ContextCompat.getDrawable(context, drawableId)

        // The gap then matches the drawable's own height instead of the default 2.
        mDividerHeight = mDivider!!.intrinsicHeight
    }

    constructor(context: Context, orientation: Int, dividerHeight: Int, dividerColor: Int) :
            this(context, orientation) {
        // mDivider still holds the theme drawable from the primary constructor, so the drawable
        // and the color rectangles are both painted, the rectangles on top.
        mDividerHeight = dividerHeight
        //初始化画笔
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.color = dividerColor
        mPaint!!.style = Paint.Style.FILL
        mMarginPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // marginColor still has its default value here, so the inset strips take a chosen color
        // only after setMarginColor.
        mMarginPaint!!.color = marginColor
        mMarginPaint!!.style = Paint.Style.FILL
    }

    fun setMargin(
        leftMargin: Int, topMargin: Int, rightMargin: Int,
        bottomMargin: Int
    ): RecyclerViewDecoration {
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
        return this
    }

    /**
     * mMarginPaint is created only by the four-argument constructor, so after any other
     * constructor this call throws a NullPointerException.
     */
    fun setMarginColor(color: Int): RecyclerViewDecoration {
        marginColor = color
        mMarginPaint!!.color = marginColor
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Reserves mDividerHeight below every item for VERTICAL, to its right for HORIZONTAL.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect[0, 0, 0] = mDividerHeight
        } else {
            outRect[0, 0, mDividerHeight] = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // A VERTICAL list stacks rows, so its separators are horizontal lines, and a HORIZONTAL
        // list gets vertical ones.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent) //画横线
        } else {
            drawVertical(c, parent) //画竖线
        }
    }

    /**
     * 画横线, 这里的parent其实是显示在屏幕显示的这部分
     */
    protected fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.measuredWidth - parent.paddingRight
        val childSize = parent.childCount
        // Walks only the children currently laid out on screen and draws a line under each one,
        // the last included.
        if (childSize > 0) {
            var index = 0
            while (true) {
                val child = parent.getChildAt(index)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                // Example: a child ending at y=100 with no bottom margin and a height of 2 gets a
                // band from 100 to 102; with setMargin(16, 0, 16, 0) the line runs from
                // paddingLeft+16 to measuredWidth-paddingRight-16.
                val top = child.bottom + layoutParams.bottomMargin
                val bottom = top + mDividerHeight
                //如果设置了分割线则采用分割线
                if (mDivider != null) {
                    mDivider!!.setBounds(
                        left + leftMargin, top + topMargin, right - rightMargin,
                        bottom - bottomMargin
                    )
                    mDivider!!.draw(canvas)
                }
                //如果设置了画笔就用画笔绘制分割线
                if (mPaint != null) {
                    // The whole band is filled with the margin color first, then the inset
                    // rectangle in the divider color is drawn over it, so only the margin strips
                    // keep the margin color.
                    canvas.drawRect(
                        left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(),
                        mMarginPaint!!
                    )
                    canvas.drawRect(
                        (left + leftMargin).toFloat(), (top
                                + topMargin).toFloat(), (right - rightMargin).toFloat(),
                        (bottom - bottomMargin).toFloat(), mPaint!!
                    )
                }
                index++
                if (index >= childSize) {
                    break
                }
            }
        }
    }

    /**
     * 画竖线
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.measuredHeight - parent.paddingBottom
        // Subtracting one leaves out the last visible child, so no line follows it; with a single
        // child nothing is drawn.
        val childSize = parent.childCount - 1
        if (childSize > 0) {
            for (i in 0 until childSize) {
                val child = parent.getChildAt(i)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                val left = child.right + layoutParams.rightMargin
                val right = left + mDividerHeight
                //如果设置了分割线则采用分割线
                if (mDivider != null) {
                    mDivider!!.setBounds(
                        left + leftMargin, top + topMargin,
                        right - rightMargin, bottom - bottomMargin
                    )
                    mDivider!!.draw(canvas)
                }

                //如果设置了画笔则采用画笔绘制分割线
                if (mPaint != null) {
                    // Unlike drawHorizontal, this draws no margin-color band, so the inset strips
                    // stay unpainted.
                    canvas.drawRect(
                        (left + leftMargin).toFloat(), (top
                                + topMargin).toFloat(), (right - rightMargin).toFloat(),
                        (bottom - bottomMargin).toFloat(), mPaint!!
                    )
                }
            }
        }
    }

    companion object {
        protected val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
