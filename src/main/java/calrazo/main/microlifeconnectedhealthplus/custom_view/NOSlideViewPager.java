package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 重写viewPager,设置禁止滑动
 *
 */
public class NOSlideViewPager extends ViewPager {

    /**
     * Off by default, so the pager behaves like a plain ViewPager until setNoSlide(true) is
     * called.
     */
    private boolean noSlide = false;
    //构造
    public NOSlideViewPager(Context context)
    {
        super(context);
    }

    public NOSlideViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //设置禁止滑动
    public void setNoSlide(boolean noSlide) {
        this.noSlide = noSlide;
    }

    /**
     * scrollTo always passes through, so setCurrentItem still moves the view; drags are blocked by touch handling.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so drags cannot change the page.
        if (noSlide)
            return false;
        return super.onTouchEvent(ev);
    }
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // With noSlide set, hover events are never intercepted and reach the child views.
        if (noSlide)
            return false;
        return super.onInterceptHoverEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noSlide set, touch events are never intercepted and reach the child views.
        if (noSlide)
            return false;
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
