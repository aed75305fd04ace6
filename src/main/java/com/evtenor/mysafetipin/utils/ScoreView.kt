/*
 * Draws a horizontal score bar on a 0 to 10 scale: a light full-width track, a darker segment from
 * minScore to maxScore, and a circle marking averageScore, with the min and max values written
 * below and the average value above. The initial scores come from XML attributes; setScores
 * replaces them and triggers a redraw. A single Paint is reused across all draw calls, so each
 * call sets the color it needs first.
 */
package com.evtenor.mysafetipin.utils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.evtenor.mysafetipin.R

/**
 * Draws a score bar showing the min–max range and a marker for the average score.
 */
class ScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * All three scores are in score units; onDraw multiplies them by (width - 20) / 10 pixels per
     * unit.
     */
    private var averageScore: Float = 0F
    private var maxScore: Float = 0F
    private var minScore: Float = 0F
    private val bottomRectColor: Int
    private val topRectColor: Int
    private val averageScoreColor: Int
    private val paint: Paint

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScoreView)
        // Must run before paint and the colors are set, and it recycles the TypedArray, so no
        // attributes can be read afterwards.
        parseAttributes(a)
        paint = Paint()

        bottomRectColor = ContextCompat.getColor(context, R.color.light_blue)
        topRectColor = ContextCompat.getColor(context, R.color.blue)
        averageScoreColor = ContextCompat.getColor(context, R.color.yellow)

    }

    override fun onDraw(canvas: Canvas?) {

        super.onDraw(canvas)
        paint.isAntiAlias = true

        paint.color = bottomRectColor
        // Background track, inset 20 px on both sides and filling the middle third of the height.
        var rect =
            RectF(
                20f,
                height / 3f,
                width - 20f,
                2 * height / 3f
            )
        canvas?.drawRoundRect(rect, 20f, 20f, paint)

        paint.color = topRectColor
        // With width 520, one unit is 50 px: minScore 3 and maxScore 7 give a segment from x 150
        // to x 350.
        rect =
            RectF(
                ((width - 20f) / 10) * minScore,
                height / 3f,
                ((width - 20f) / 10) * maxScore,
                2 * height / 3f
            )
        canvas?.drawRoundRect(rect, 20f, 20f, paint)

        paint.color = averageScoreColor
        // With the same width, an average of 5 places the circle at x 250, centered vertically,
        // with a radius of one eighth of the height.
        canvas?.drawCircle(((width - 20f) / 10) * averageScore, height / 2f, height / 8.toFloat(), paint)

        paint.color = Color.BLACK
        paint.textSize = getPx(12)
        paint.typeface = Typeface.DEFAULT
        // Min and max labels start at their segment ends, with the baseline at seven eighths of
        // the height.
        canvas?.drawText(
            minScore.toString(),
            ((width - 20f)/ 10) * minScore,
            7 * (height.toFloat()) / 8f,
            paint
        )
        canvas?.drawText(
            maxScore.toString(),
            ((width - 20f) / 10) * maxScore,
            7 * (height.toFloat()) / 8f,
            paint
        )

        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        // Shifted 30 px left of the marker and drawn at a quarter of the height, above the bar.
        canvas?.drawText(
            averageScore.toString() + " Enough",
            ((width - 20f) / 10) * averageScore - 30,
            2 * (height) / 8f,
            paint
        )

    }


    private fun parseAttributes(a: TypedArray) {
        minScore = a.getFloat(R.styleable.ScoreView_minScore, 0F)
        maxScore = a.getFloat(R.styleable.ScoreView_maxScore, 0F)
        averageScore = a.getFloat(R.styleable.ScoreView_averageScore, 0F)
        // Recycled here, after all three reads.
        a.recycle()
    }

    fun setScores(minScore: Float, maxScore: Float, averageScore: Float) {
        this.minScore = minScore
        this.maxScore = maxScore
        this.averageScore = averageScore
        // invalidate schedules onDraw, so the new scores show on the next frame.
        this.invalidate()
    }

}
