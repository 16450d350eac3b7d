/*
 * Handles taps and long presses on palette swatches. A tap makes the tapped color the current
 * paint color, switches the editor to paint mode, resets the tool icons, and animates the
 * current-color swatch out of the tapped item. The tapped item stays hidden until
 * OnColorClickAnimationListener shows it again. A long press asks for confirmation, then removes
 * that color from the view model's list.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.skineditornew.Mode
import com.norlavik.capeeditorforminecraftpe.viewholders.ColorViewHolder
import com.norlavik.worldofskins.data.extensions.invisibile

class ColorClickHandler(
    private val activity: EditActivityNew,
    private val root: View,
    private val colorAdapter: EditActivityNew.ColorAdapter
) : ColorViewHolder.IMyViewHolderClicks {

    override fun onClickColor(x: Int, y: Int, v: View, position: Int) {
        val drawable = activity.currentColor.background as ColorDrawable
        val color = activity.viewModel.listColors[position]
        // Recolors the swatch's existing ColorDrawable in place instead of giving it a new
        // background.
        drawable.color = color
        // Pen gets its selected icon and eraser and picker get their plain icons, to match the
        // switch to PAINT below.
        activity.pen.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pen_pick))
        activity.erase.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.erase))
        activity.pick.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pick))
        activity.viewModel.setMode(Mode.PAINT)
        activity.afterPick = false
        activity.ifNotPickColor = false
        activity.viewModel.setColor(color)
        // Hidden so the swatch seems to come out of the item; it becomes visible again 300 ms
        // after the animation ends.
        v.visibility = View.INVISIBLE

        // Move the current color swatch from the clicked item back to its place, shrinking it
        activity.currentColor.x = (x + v.width / 4).toFloat()
        activity.currentColor.y = (y - v.height / 2).toFloat()
        // Scale goes from 2 to 1, so the swatch starts at double size over the item and shrinks to
        // normal size.
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f, 1f)
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 2f, 1f)
        // Moves x and y from the start point set above to activity.colorX and colorY while
        // scaling.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            activity.currentColor,
            PropertyValuesHolder.ofFloat("x", activity.colorX.toFloat()),
            PropertyValuesHolder.ofFloat("y", activity.colorY.toFloat()),
            scaleX,
            scaleY
        )
        objectAnimator.duration = 300
        objectAnimator.start()
        objectAnimator.addListener(OnColorClickAnimationListener(v))

    }

    override fun onClickLong(position: Int) {
        AlertDialog.Builder(root.context)
            .setMessage(R.string.delete_color)
            .setPositiveButton(R.string.edit_yes) { dialog, _ ->
                activity.viewModel.listColors.removeAt(position)
                // After the last color is removed, both history views are hidden.
                if (activity.viewModel.listColors.size == 0) {
                    activity.mColorHistory.invisibile()
                    activity.mColorEditHistory.invisibile()
                }
                // Full refresh, because every position after the removed one shifts down by one.
                colorAdapter.notifyDataSetChanged()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.edit_no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
