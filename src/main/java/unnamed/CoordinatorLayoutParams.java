/*
 * Layout parameters for CoordinatorLayout children: gravity, keyline, anchor, inset and dodge
 * edges, plus an optional ViewBehavior. The XML constructor reads these attributes and may build
 * the behavior by reflection from a class name, caching constructors in
 * CoordinatorLayout.sConstructors. A behavior gets onAttached when set, and setBehavior calls
 * onDetached on the old one first.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public ViewBehavior behavior;
    public boolean didBlockInteraction;
    public boolean didBlockLayout;
    public boolean dodgeApplied;
    public int dodgeEdge;
    public int dodgeInsetEdge;
    public int gravity;
    public int keyline;
    public int anchorEdge;
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public View dodgeView;

    /**
     * Type 0 reads didBlockInteraction, type 1 didBlockLayout; any other type is false.
     */
    public final boolean isDodged(int type) {
        switch (type) {
            case 0:
                return this.didBlockInteraction;
            case 1:
                return this.didBlockLayout;
            default:
                return false;
        }
    }

    /**
     * Does nothing for the same instance; hasBehavior becomes true even when newBehavior is null.
     */
    public final void setBehavior(ViewBehavior newBehavior) {
        if (this.behavior != newBehavior) {
            if (this.behavior != null) {
                this.behavior.onDetached();
            }
            this.behavior = newBehavior;
            this.hasBehavior = true;
            if (newBehavior != null) {
                newBehavior.onAttached(this);
            }
        }
    }

    /**
     * Only size and margins come from the source; gravity, anchor, edges and behavior start at the
     * defaults below.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams other) {
        super(other);
        this.gravity = 0;
        this.keyline = 0;
        // -1 means no anchor and no anchor gravity set.
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdge = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.gravity = 0;
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdge = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdge = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT for width and height.
        super(-2, -2);
        this.gravity = 0;
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdge = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdge = 0;
        this.insetRect = new Rect();
        // Indices 0 to 6 of ATTRS_SECONDARY hold gravity, anchor, keyline, behavior name, dodge
        // edge, inset edge and anchor gravity.
        TypedArray secondaryA = context.obtainStyledAttributes(attrs, StyleableAttrs.ATTRS_SECONDARY);
        this.gravity = secondaryA.getInteger(0, 0);
        this.anchorId = secondaryA.getResourceId(1, -1);
        this.keyline = secondaryA.getInteger(2, 0);
        this.anchorGravity = secondaryA.getInteger(6, -1);
        this.insetEdge = secondaryA.getInt(5, 0);
        this.dodgeInsetEdge = secondaryA.getInt(4, 0);
        // A present but empty name still sets hasBehavior while behavior stays null.
        this.hasBehavior = secondaryA.hasValue(3);
        if (this.hasBehavior) {
            String behaviorClassName = secondaryA.getString(3);
            String str = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            ViewBehavior newBehavior = null;
            if (!TextUtils.isEmpty(behaviorClassName)) {
                // Relative names resolve against the app package or the widget package
                if (behaviorClassName.startsWith(".")) {
                    // For example ".MyBehavior" in package pkg becomes pkg.MyBehavior.
                    behaviorClassName = context.getPackageName() + behaviorClassName;
                } else if (behaviorClassName.indexOf(46) < 0) {
                    // 46 is the char code of '.', so only names with no dot at all get the widget
                    // package prefix; other dotted names stay as written.
                    String str2 = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str2)) {
                        behaviorClassName = str2 + '.' + behaviorClassName;
                    }
                }
                try {
                    Map map = (Map) CoordinatorLayout.sConstructors.get();
                    if (map == null) {
                        map = new HashMap();
                        CoordinatorLayout.sConstructors.set(map);
                    }
                    // Each class name is resolved once; later inflations reuse the cached
                    // constructor.
                    Constructor constructor = (Constructor) map.get(behaviorClassName);
                    if (constructor == null) {
                        constructor = Class.forName(behaviorClassName, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(behaviorClassName, constructor);
                    }
                    newBehavior = (ViewBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // After the report, throw null raises a NullPointerException, so inflation
                    // stops rather than going on without a behavior.
                    ErrorReporter.report("Could not inflate Behavior subclass " + behaviorClassName, e);
                    throw null;
                }
            }
            this.behavior = newBehavior;
        }
        secondaryA.recycle();
        ViewBehavior newBehavior = this.behavior;
        // A behavior created from XML is attached here, after the TypedArray is recycled.
        if (newBehavior != null) {
            newBehavior.onAttached(this);
        }
    }

    public boolean hasBehavior = false;

    public int insetEdge;
    public final Rect insetRect;
}
