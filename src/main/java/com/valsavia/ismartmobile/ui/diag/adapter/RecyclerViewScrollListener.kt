package com.valsavia.ismartmobile.ui.diag.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the first and last visible positions of a list laid out by a LinearLayoutManager each
 * time that range changes, whether by scrolling or by a new layout.
 */
class RecyclerViewScrollListener(private val onVisibleRange: (Int, Int) -> Unit) :
    RecyclerView.OnScrollListener() {
    private var lastFirst = RecyclerView.NO_POSITION
    private var lastLast = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || (first == lastFirst && last == lastLast)) return
        lastFirst = first
        lastLast = last
        onVisibleRange(first, last)
    }
}
