package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stands in for androidx.fragment FragmentContainerView: the view a layout names to hold fragments. */
public final class FragmentView extends FrameLayout {
    public FragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
