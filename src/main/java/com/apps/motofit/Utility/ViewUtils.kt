package com.apps.motofit.Utility

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

object VectorDrawableUtils {

    /**
     * The drawable, tinted with the colour value (not a resource id); mutated so other users of
     * the same resource keep their look.
     */
    fun getDrawable(context: Context, drawableResId: Int, color: Int): Drawable {
        // The !! throws if the id names no drawable. Tinting without mutate() would change the
        // shared state that other users of this resource hold.
        val drawable = AppCompatResources.getDrawable(context, drawableResId)!!.mutate()
        DrawableCompat.setTint(drawable, color)
        return drawable
    }
}
