package unnamed;

import android.view.View;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.HashMap;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.bouncycastle.asn1.ASN1Exception;

/**
 * Not part of the build. First-commit members of four built helpers that cannot compile there, kept
 * as they were decompiled, each under the declaration of the class it comes from:
 *  - ThrowHelper: construct() (gson's ConstructorConstructor lambdas, kinds 21 to 28, by R8 names
 *    gson does not have), apply() (the fold step of kotlin's CombinedContext.toString, over the lost
 *    BinaryFunction and ContextElement) and throwAsn1 (ASN1Exception's constructor is
 *    package-private in bcprov). The built class implements none of the three interfaces
 *    (commons-io's InputStreamConstructor is protected).
 *  - ErrorUtil: apply (a commons-io IOFunction lambda, over the R8 name IOFunction.h), plus (the fold
 *    step of kotlin's CoroutineContext.plus, over lost and R8 names) and onApplyWindowInsets (over
 *    the lost InsetsListener, WindowInsetsCompat2 and InsetValues).
 *  - CompatHelper: the state fields of missing or left-out classes (LocaleRecord, DispatchQueue,
 *    EmptyState) and the StateSymbol COMPLETING_WAITING_SYMBOL, whose name the built class gives to
 *    kotlinx's own symbol (the other StateSymbol fields are back in CompatHelper); updateCardPadding
 *    (CardView's padding update over the lost CardDrawable, CardViewHost and CardMath).
 *  - AbstractKeyedProvider: the abstract fetchMap, fetchMapWith and getName and UrlConnectionFactory,
 *    which the built deep-link keys HttpProtocolException and VerifyAccountType do not implement (the
 *    no-argument constructor is back in AbstractKeyedProvider).
 */
final class MergedHelperRemnants {

    // ---- ThrowHelper ----

    public final class ThrowHelper implements AbstractByteArrayOutputStream.InputStreamConstructor, BinaryFunction, ObjectConstructor {
        /**
         * Picks what construct() returns. Only 21 to 28 have their own branch; every other value falls
         * to the default.
         */
        public final int kind;

        public static void throwAsn1(Object obj, String str) {
            String message = new StringBuilder(str).append(obj).toString();
            // ASN1Exception is a checked exception. It is thrown through sneakyThrow, so callers need
            // not declare it.
            throw sneakyThrow(new ASN1Exception(message));
        }

        @Override
        public Object construct() {
            // Kinds 21 to 28 each map to one ConstructorConstructor factory. Any other kind, including
            // values meant for the other callbacks, uses t().
            switch (kind) {
                case 21:
                    return ConstructorConstructor.p();
                case 22:
                    return ConstructorConstructor.c();
                case 23:
                    return ConstructorConstructor.j();
                case 24:
                    return ConstructorConstructor.a();
                case 25:
                    return ConstructorConstructor.h();
                case 26:
                    return ConstructorConstructor.b();
                case 27:
                    return ConstructorConstructor.l();
                case 28:
                    return ConstructorConstructor.r();
                default:
                    return ConstructorConstructor.t();
            }
        }

        // Joins context elements into a comma separated description.
        @Override
        public Object apply(Object accumulated, Object element) {
            // Used as a fold step: accumulated must be a String and element a ContextElement. An empty
            // accumulator gives no leading separator, so "" then A then B gives "A, B".
            String text = (String) accumulated;
            ContextElement contextElement = (ContextElement) element;
            if (text.length() == 0) {
                return contextElement.toString();
            }
            return text + ", " + contextElement;
        }
    }

    // ---- ErrorUtil ----

    public final class ErrorUtil implements SuspendFunction, IOFunction, InsetsListener {
        @Override
        public Object apply(Object obj) {
            return IOFunction.h(obj);
        }

        @Override // unnamed.SuspendFunction
        public Object plus(Object obj, Object obj2) {
            // Any element with the same key is removed first, so the new element replaces it. If
            // nothing else remains, the element is returned alone. An element found under
            // CoroutineExceptionKey is lifted to the outermost position, ahead of the new element.
            ExecutionContext context = (ExecutionContext) obj;
            ContextElement element = (ContextElement) obj2;
            context.getClass();
            ExecutionContext minusKey = context.minusKey(element.getKey());
            EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.a;
            if (minusKey == emptyCoroutineContext) {
                return element;
            }
            CoroutineExceptionKey coroutineExceptionKey = CoroutineExceptionKey.INSTANCE;
            kotlinx.coroutines.b bVar = (kotlinx.coroutines.b) minusKey.createSink(coroutineExceptionKey);
            if (bVar == null) {
                return new CombinedContext(element, minusKey);
            }
            ExecutionContext minusKey2 = minusKey.minusKey(coroutineExceptionKey);
            return minusKey2 == emptyCoroutineContext ? new CombinedContext(bVar, element) : new CombinedContext(bVar, new CombinedContext(element, minusKey2));
        }

        @Override // unnamed.InsetsListener
        public WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 windowInsetsCompat2) {
            WindowInsetsCompat windowInsetsCompat = windowInsetsCompat2.impl;
            InsetValues insetsByType = windowInsetsCompat.getInsetsByType(7);
            InsetValues insetsByType2 = windowInsetsCompat.getInsetsByType(8);
            // The bottom padding uses whichever of the two inset types reaches further up, so neither
            // one is covered.
            view.setPadding(insetsByType.left, insetsByType.top, insetsByType.right, Math.max(insetsByType.bottom, insetsByType2.bottom));
            return WindowInsetsCompat2.CONSUMED;
        }
    }

    // ---- CompatHelper ----

    public abstract class CompatHelper {
       public static LocaleRecord cachedLocaleRecord;
       public static final DispatchQueue SINGLE_DISPATCH_QUEUE = new DispatchQueue(1);
       public static final DispatchQueue MULTI_DISPATCH_QUEUE = new DispatchQueue(5);
       public static final StateSymbol COMPLETING_WAITING_SYMBOL = new StateSymbol("COMPLETING_WAITING_CHILDREN", 3);
       public static final EmptyState FALSE_VALUE = new EmptyState(false);
       public static final EmptyState TRUE_VALUE = new EmptyState(true);
       public static final LocaleRecord EMPTY_LOCALE_RECORD = new LocaleRecord(null, null, null);

       public static void updateCardPadding(CallbackDispatcher2 callbackDispatcher2, float radius) {
          CardDrawable drawable = (CardDrawable)callbackDispatcher2.drawable;
          CardViewHost cardView = (CardViewHost)callbackDispatcher2.cardView;
          boolean useCompatPadding = cardView.getUseCompatPadding();
          boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
          // The drawable is rebuilt only when a value actually changed, which avoids needless bounds
          // updates and redraws.
          if (radius != drawable.radius || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
             drawable.radius = radius;
             drawable.useCompatPadding = useCompatPadding;
             drawable.preventCornerOverlap = preventCornerOverlap;
             drawable.updateBounds(null);
             drawable.invalidateSelf();
          }

          if (!cardView.getUseCompatPadding()) {
             callbackDispatcher2.setPadding(0, 0, 0, 0);
          } else {
             drawable = (CardDrawable)callbackDispatcher2.drawable;
             radius = drawable.radius;
             float shadowSize = drawable.shadowSize;
             // Rounded up so the padding never cuts into the shadow. For example, 2.3 gives 3.
             // Horizontal padding goes left and right, vertical padding top and bottom.
             int horizontalPadding = (int)Math.ceil((double)CardMath.calculateHorizontalPadding(radius, shadowSize, cardView.getPreventCornerOverlap()));
             int verticalPadding = (int)Math.ceil((double)CardMath.calculateVerticalPadding(radius, shadowSize, cardView.getPreventCornerOverlap()));
             callbackDispatcher2.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
          }

       }
    }

    // ---- AbstractKeyedProvider ----

    public abstract class AbstractKeyedProvider implements UrlConnectionFactory {

        public abstract HashMap fetchMap(String key);

        public abstract HashMap fetchMapWith(String key, String seriesId);

        public abstract String getName();
    }
}
