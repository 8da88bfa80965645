/*
 * Shows the image file whose path arrives in the "path" intent extra, decoding it from disk in
 * initView and putting it into the touchImage view of the inflated binding. An image wider than it
 * is tall is turned a quarter turn before display. loadData and initListener do nothing here.
 */
package com.valsavia.ismartmobile.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View

import com.valsavia.ismartmobile.base.BaseMobileActivity
import com.valsavia.ismartmobile.databinding.ActivityBigimageviewBinding

class BigImageViewActivity : BaseMobileActivity<ActivityBigimageviewBinding>() {
    override fun loadData() {

    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val imagePath = intent.getStringExtra("path")
        val bitmap: Bitmap? = BitmapFactory.decodeFile(imagePath)
        val w = bitmap!!.width
        val h = bitmap.height
        // Landscape images are rotated to portrait
        if (w > h) {
            val matrix = Matrix()
            matrix.setRotate(90f)
            // With the 90° matrix, createBitmap swaps the output size, so a 4000x3000 source
            // becomes 3000x4000. The true flag filters the pixels while transforming.
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
            val bd = BitmapDrawable(rotatedBitmap)
            rootBinding.touchImage.setImageDrawable(bd)
        } else {
            rootBinding.touchImage.setImageBitmap(bitmap)
        }
    }

    override fun getLayoutView(): View {
        rootBinding = ActivityBigimageviewBinding.inflate(layoutInflater)
        return rootBinding.root
    }


}
