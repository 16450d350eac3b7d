/*
 * Holds one color cell of a RecyclerView list and passes its taps and long presses to a listener
 * given at construction, which gets the cell's screen position, the view and its adapter position.
 */
package com.norlavik.capeeditorforminecraftpe.viewholders;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.capeeditorforminecraftpe.R;

public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {



    public RelativeLayout mColor;
    public IMyViewHolderClicks mListener;
    private int x, y;

    public ColorViewHolder(View itemView, IMyViewHolderClicks listener) {
        super(itemView);

        mListener = listener;

        this.mColor = itemView.findViewById(R.id.rd);
        mColor.setOnClickListener(this);
        mColor.setLongClickable(true);
        mColor.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only mColor gets this holder as its listener, so this check is what lets other views be
        // wired to it later without triggering color events.
        if (view.getId() == mColor.getId()) {

            final int location[] = new int[2];
            // Screen position of the clicked view
            view.getLocationOnScreen(location);
            // The coordinates are the top-left corner of the view on screen, and
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed.
            mListener.onClickColor(location[0], location[1], view, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {

        if (view.getId() == mColor.getId()) {

            mListener.onClickLong(getAdapterPosition());
            // Vibrate for 50 milliseconds
            Vibrator v = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
        }
        // Returning false leaves the long press unconsumed, so the ordinary click can still fire
        // when the finger lifts.
        return false;
    }

    public interface IMyViewHolderClicks {

        void onClickColor(int floatX, int floatY, View mView, int position);

        void onClickLong(int position);

    }

}
