/*
 * LinearLayout base that injects itself while being constructed. Each constructor calls init,
 * which sets a vertical, full-size layout, injects fields from the context's container and runs
 * the view injector on itself. If it has no children yet, it then builds a content view and
 * injects again. The onViewCreated hook is called last.
 */
package com.mitaren.container.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IViewGroupInjector;
import com.mitaren.container.shared.ContextContainer;

/**
 * ViewGroup with support of dependency injection
 */
@Singleton
public class ContainerViewGroup extends LinearLayout {
    @Inject private IViewGroupInjector mViewGroupInjector;

    public ContainerViewGroup(Context context) {
        super(context);

        init();
    }

    public ContainerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ContainerViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Setting vertical orientation here means a content view added later fills the group top
        // to bottom.
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ContextContainer.injectTo(getContext(), this);
        // This first pass sees only the children present at construction time, which may be none.
        mViewGroupInjector.injectTo(this, this);

        onCreateView();
        onViewCreated();
    }

    protected void onCreateView() {
        // Only builds content when the group is still empty, so children that already exist are
        // kept.
        if (getChildCount() == 0) {
            final View childView = mViewGroupInjector.createContentView(this, this);
            // A result equal to this group means there is no separate child to add.
            if (childView!=this) {
                addView(childView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Injects a second time because the pass in init ran before the new child
                // hierarchy was attached.
                mViewGroupInjector.injectTo(this, this);
            }
        }
    }

    public void onViewCreated() {
    }
}
