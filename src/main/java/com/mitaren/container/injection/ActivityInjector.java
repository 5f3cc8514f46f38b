/*
 * Sets an activity's layout from a ContentView annotation and injects the activity's members
 * against its window's decor view. The layout id is taken from the most derived class in the
 * activity's hierarchy that carries ContentView. When that annotation gives zero, the id is looked
 * up through the resource resolver. setContentView leaves the activity untouched when no id is
 * found. injectToActivity hands the activity and its container view to the view-group injector.
 */
package com.mitaren.container.injection;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitaren.container.annotations.ContentView;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IActivityInjector;
import com.mitaren.container.interfaces.IResourceResolver;
import com.mitaren.container.interfaces.IViewGroupInjector;

@Singleton
class ActivityInjector implements IActivityInjector {
    @Inject private IViewGroupInjector mViewGroupInjector;
    @Inject private IResourceResolver mResourceResolver;

    private int getActivityLayoutResourceId(Activity activity) {
        // Walks up from the runtime class and stops before Object, so the most derived annotated
        // class wins; if both a subclass and its base carry ContentView, the subclass's id is
        // used.
        for (Class<?> activityClass = activity.getClass(); activityClass != Object.class; activityClass = activityClass.getSuperclass()) {
            if (activityClass.isAnnotationPresent(ContentView.class)) {
                ContentView contentView = activityClass.getAnnotation(ContentView.class);
                int layoutResourceId = contentView.resourceId();
                // A zero resourceId means the annotation named no layout, so the id is looked up
                // by the class that carries the annotation, not by the activity's runtime class.
                if (layoutResourceId == 0) {
                    layoutResourceId = mResourceResolver.getLayoutIdByClass(activityClass);
                }
                return layoutResourceId;
            }
        }
        // Zero signals that no class in the chain is annotated.
        return 0;
    }

    private ViewGroup getViewContainer(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        // When the window has no decor view, a full-size LinearLayout is made the content view and
        // used as the container instead.
        if (viewGroup == null) {
            viewGroup = new LinearLayout(activity);

            viewGroup.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

            activity.setContentView(viewGroup);
        }
        return viewGroup;
    }

    @Override
    public void injectToActivity(Activity activity) {
        mViewGroupInjector.injectTo(activity, getViewContainer(activity));
    }

    @Override
    public void setContentView(Activity activity) {
        int activityLayoutId = getActivityLayoutResourceId(activity);
        // Skipping zero lets activities without ContentView set their own content.
        if (activityLayoutId != 0) {
            activity.setContentView(activityLayoutId);
        }
    }
}
