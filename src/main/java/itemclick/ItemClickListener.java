/*
 * Subclasses implement onItemClick and are added to the RecyclerView passed to the constructor.
 * Every touch event feeds one gesture detector, whether it arrives in the intercept pass or as a
 * direct touch. On a single tap-up the detector finds the row under the finger and hands that
 * row's holder to onItemClick.
 */
package itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a RecyclerView row into onItemClick with that row's holder.
 */
public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public ItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = ItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A tap in a gap between rows finds no child and is dropped.
                if (child != null) {
                    onItemClick(ItemClickListener.this.recyclerView.getChildViewHolder(child));
                }
                return true;
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Never intercepting leaves scrolling and the rows' own clicks to the list and its
        // children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
