/*
 * Static helpers for the mobile UI: building vehicle icon asset paths, estimating a message
 * dialog's height from its text, and translating between two spellings of vehicle and software
 * names. The height path runs getMsgDialogHeight through calculateTextHeight and the dp/px
 * converters, which scale by densityDpi divided by the 160 dpi default.
 */
package com.valsavia.ismartmobile.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.DisplayMetrics
import com.valsavia.videntlibrary.utils.GlobalVer
import java.util.Locale
import kotlin.math.roundToInt

class MobileUtils {
    companion object {
        /**
         * When ChannelUtils.isAutoXScan is true for the app, the icon is looked up under
         * Scan/menu/autoxscan/vehicle_png, otherwise under Scan/menu/vehicle_png.
         */
        @JvmStatic
        fun getMobileCarIconPath(icon: String): String =
            "Scan/menu/${if(ChannelUtils.isAutoXScan(GlobalVer.getApp())) "autoxscan/vehicle_png" else "vehicle_png"}/$icon"

        fun calculateTextHeight(text: String, textSize: Float, maxWidth: Int): Int {
            val textPaint = Paint()
            textPaint.textSize = textSize
            val bounds = Rect()
            textPaint.getTextBounds(text, 0, text.length,
                bounds)

            val measureWidth: Float =
                textPaint.measureText(text)
            // Line count is the measured width divided by maxWidth, rounded up: 450 over 200 is
            // 2.25, so 3 lines, and a 20 px bound height then gives 60.
            val textHeight = Math.ceil((measureWidth / maxWidth).toDouble()).toInt()//计算文本所占行数
            return (bounds.height() * 1.0f * textHeight).toInt()
        }

        /**
         * Text width is 78% of the screen in dp minus 30: at densityDpi 320 (factor 2) a 1080 px
         * screen gives 842 px, 421 dp, so 391; a fixed 140 dp is then added before converting back
         * to px.
         */
        fun getMsgDialogHeight(context: Context, text: String, textSize: Float): Int {
            // 文本的高度
            val messageHeight = calculateTextHeight(text, textSize,
                convertPxToDp(context, (context.resources.displayMetrics.widthPixels*0.78).toInt()) - 30)

            return convertDpToPx(context, messageHeight + 140)
        }

        private fun convertDpToPx(context: Context, dp: Int): Int {
            // Rounds to the nearest pixel, e.g. 50 dp at 480 dpi is 50 × 3 = 150 px.
            return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        private fun convertPxToDp(context: Context, px: Int): Int {
            return (px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        fun getSpecialName(name: String) : String {
            // Not the exact inverse of getSpecialShowName: ROLLSROYCE, VWCV, CHERYNE, FORD_AU and
            // EOBD map the same way in both, and the MAINTENANCE_ pairs appear only here; unknown
            // names pass through.
            return when (name) {
                "SAICSKODA" -> "SH_SKODA"
                "SAICVW" -> "SH_VW"
                "MAINTENANCE_JAL" -> "MAINTENANCE_LANDROVER"
                "MAINTENANCE_SANGYONG" -> "MAINTENANCE_SSANGYONG"
                "ROLLSROYCE" -> "ROLLS-ROYCE"
                "VWCV" -> "VW_CV"
                "CHERYNE" -> "CHERY_NE"
                "FAWVW" -> "YQ_VW"
                "FAWAUDI" -> "YQ_AUDI"
                "DFSK" -> "DFXK"
                "FORD_AU" -> "FORDAU"
                "EOBD" -> "OBDII"
                else -> name
            }
        }

        fun getSpecialShowName(name: String) : String {
            return when (name) {
                "SH_SKODA" -> "SAICSKODA"
                "SH_VW" -> "SAICVW"
                "ROLLSROYCE" -> "ROLLS-ROYCE"
                "VWCV" -> "VW_CV"
                "CHERYNE" -> "CHERY_NE"
                "YQ_VW" -> "FAWVW"
                "YQ_AUDI" -> "FAWAUDI"
                "DFXK" -> "DFSK"
                "FORD_AU" -> "FORDAU"
                "EOBD" -> "OBDII"
                else -> name
            }
        }

        fun getVehicleWithSoft(soft: String) : String {
            // TRUMPCHI and GACMOTOR are swapped by this pair of functions; every other name passes
            // through unchanged.
            return if(soft == "TRUMPCHI") "GACMOTOR" else soft
        }

        fun getSoftWithVehicle(vehicle: String) : String {
            return if(vehicle == "GACMOTOR") "TRUMPCHI" else vehicle
        }

        fun isNeedENVehicle(soft: String): Boolean{
            val auto = arrayOf("BMW", "MINI", "ROLLSROYCE")
            // Upper-casing with Locale.US makes the match case-insensitive, so "bmw" or "Mini"
            // return true.
            return auto.contains(soft.uppercase(Locale.US))
        }
    }
}
