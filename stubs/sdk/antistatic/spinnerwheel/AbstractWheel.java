// Stand-in for the android-spinnerwheel library: a wheel that holds an adapter and a current item,
// moves one item per item-size of drag, tells its listeners, and draws the current item's text.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private boolean scrolling;
    private float lastMotionPosition;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /** The coordinate along the wheel's axis, read from a touch event. */
    protected abstract float getMotionPosition(MotionEvent event);

    /** The length along the wheel's axis that one item takes. */
    protected int getItemDimension() {
        // The library takes the item size from its item views; here it comes from the text size.
        return Math.max(1, Math.round(textPaint.getFontSpacing() * 1.5f));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // A shorter list keeps the current item inside it.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index. A cyclic wheel wraps an index outside the list; any other wheel
     * ignores it. Changing listeners are told (old, new) when the index changes.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Ends a scroll in progress and tells the scrolling listeners it finished. */
    public void stopScrolling() {
        if (!scrolling) {
            return;
        }
        scrolling = false;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionPosition = getMotionPosition(event);
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            // Dragging towards the start of the axis brings up the following items.
            float position = getMotionPosition(event);
            int itemDimension = getItemDimension();
            // The wheel moves in whole items per drag step, with no fling or settling animation,
            // unlike the library, whose scroller moves by pixels and then snaps to an item.
            int steps = (int) ((lastMotionPosition - position) / itemDimension);
            if (steps != 0) {
                lastMotionPosition -= steps * itemDimension;
                setCurrentItem(currentItem + steps);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            stopScrolling();
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        // Only the current item's text is drawn, where the library lays out the adapter's item
        // views for every visible row.
        CharSequence text = viewAdapter.getItemText(currentItem);
        if (text == null) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(text, 0, text.length(), x, y, textPaint);
    }
}
