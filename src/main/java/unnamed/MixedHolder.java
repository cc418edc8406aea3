/*
 * Holds one of four unrelated kinds of value in shared fields, chosen by constructor and recorded
 * in kind. Kind 0 is an ImageView helper that loads and tints its drawable, and kind 1 is a
 * complex color that is either a gradient Shader or a ColorStateList. Kind 2 reads length-prefixed
 * header pairs over an inflating source chain, and kind 3 is a parsed HTTP status line. target,
 * data and code change meaning with kind, and each method casts them for its own kind, so a method
 * must only be called on a holder of that kind.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import com.squareup.okhttp.Protocol;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.logging.Logger;

import okio.ByteString;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MixedHolder {

    /**
     * Only toString reads kind, and only kind 3 changes its output.
     */
    public final int                                       kind;
    /**
     * target is the ImageView, Shader, inflating source or Protocol, depending on kind.
     */
    public final Object                                    target;
    /**
     * data holds tint info, a ColorStateList, the buffered header source or the status message.
     */
    public       Object                                    data;
    /**
     * code holds the default color, the header byte budget or the status code.
     */
    public       int                                       code;

    public MixedHolder(Shader mShader, ColorStateList colorStateList, int color) {
        kind = 1;
        target = mShader;
        data = colorStateList;
        code = color;
    }

    public MixedHolder(ImageView imageView) {
        kind = 0;
        code = 0;
        target = imageView;
    }
    public MixedHolder(Protocol protocol, int code, String message) {
        kind = 3;
        target = protocol;
        this.code = code;
        data = message;
    }
    /**
     * Builds the read chain for kind 2: the upstream source is wrapped together with this holder,
     * buffered, inflated through a Decompressor, and buffered again. readHeaders reads from data
     * and refills through target.
     */
    public MixedHolder(UpstreamSource source) {
        kind = 2;
        WrappedSource wrappedSource = new WrappedSource(this, source, 1);
        Decompressor decompressor = new Decompressor();
        Logger logger = Util.logger;
        BufferedByteSource bufferedSource = new BufferedByteSource(wrappedSource);
        target = new InflatingSource(bufferedSource, decompressor);
        data = new BufferedByteSource((ReadSource) target);
    }

    public static
    MixedHolder inflate(Resources r, int id, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlPullParser parser = r.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips prolog events until the first start tag or the end of the document.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        String name = parser.getName();
        // A selector gives a holder with no shader, its ColorStateList as data and the list's
        // default color as code. A gradient goes through createFromXmlInner.
        switch (name) {
            case "gradient":
                return createFromXmlInner(r, parser, attrs, theme);
            case "selector": {
                ColorStateList value = ColorStateListInflater.parseSelector(r, parser, attrs, theme);
                return new MixedHolder(null, value, value.getDefaultColor());
            }
            default:
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }

    private static
    MixedHolder createFromXmlInner(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();

        if (!name.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription()
                    + ": invalid gradient color tag " + name);
        }

        Shader shader;
        TypedArray a = ViewDragCallback.obtainStyledAttributes2(r, theme, attrs, ColorAttrIds.GRADIENT_COLOR);

        // Only attributes present in the XML are read from the typed array
        float startX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? a.getFloat(8, 0f) : 0f;
        float startY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? a.getFloat(9, 0f) : 0f;
        float endX   = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? a.getFloat(10, 0f) : 0f;
        float endY   = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? a.getFloat(11, 0f) : 0f;
        float centerX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? a.getFloat(3, 0f) : 0f;
        float centerY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? a.getFloat(4, 0f) : 0f;
        // Per the switch below, type 1 is radial, 2 is sweep, and any other value, including the
        // default 0, is linear.
        int type = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? a.getInt(2, 0) : 0;
        int startColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? a.getColor(0, 0) : 0;
        // Whether centerColor is present picks the three-color fallback over the two-color one
        // below.
        boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
        int centerColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? a.getColor(7, 0) : 0;
        int endColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? a.getColor(1, 0) : 0;
        int tileMode = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? a.getInt(6, 0) : 0;
        float gradientRadius = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? a.getFloat(5, 0f) : 0f;

        a.recycle();
        CallbackDispatcher2 dispatcher;

        // Items must be direct children of the gradient element, one level below it.
        int depth = parser.getDepth() + 1;
        int color;
        float stop;
        ArrayList<Float> offsets = new ArrayList<>(20);
        ArrayList<Integer> colorList = new ArrayList<>(20);

        int innerDepth;
        int type1;
        // Loops until the end of the document or the end tag that closes the gradient element. End
        // tags of nested elements sit at the child depth or deeper and do not stop it.
        while ((type1 = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((innerDepth = parser.getDepth()) >= depth
                || type1 != XmlPullParser.END_TAG)) {
            if (type1 != XmlPullParser.START_TAG) {
                continue;
            }

            // Elements nested deeper than an item, and siblings not named item, are ignored.
            if (innerDepth > depth || !parser.getName().equals("item")) {
                continue;
            }

            // attrs is backed by the parser, so this reads the attributes of the item just
            // reached.
            a = ViewDragCallback.obtainStyledAttributes2(r, theme, attrs, ColorAttrIds.GRADIENT_COLOR_ITEM);

            boolean hasColor = a.hasValue(0);
            boolean hasOffset = a.hasValue(1);

            // Every item must give both a color and an offset. An item missing either one stops
            // parsing with an exception after the typed array is recycled.
            if (hasColor && hasOffset) {
                color = a.getColor(0, 0);
                stop = a.getFloat(1, 0f);

                a.recycle();
                colorList.add(color);
                offsets.add(stop);
            } else {
                a.recycle();
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": <item> tag requires a 'color' attribute and a 'offset' " + "attribute!");
            }
        }

        // Any item children replace startColor, centerColor and endColor entirely; the fallback is
        // used only when no item was found.
        if (colorList.size() > 0) {
            dispatcher = new CallbackDispatcher2(colorList, offsets);
        } else {
            dispatcher = null;
        }
        if (dispatcher == null) {
            if (hasCenterColor) {
                dispatcher = new CallbackDispatcher2(startColor, centerColor, endColor);
            } else {
                dispatcher = new CallbackDispatcher2(startColor, endColor);
            }
        }

        switch (type) {
            case 1: {
                // A radial gradient needs a radius above zero, so the default of 0 when
                // gradientRadius is absent is rejected.
                if (gradientRadius <= 0.0f) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' "
                            + "attribute with radial type");
                }
                Shader.TileMode tileMode1;
                // Tile mode 0 is CLAMP, 1 is REPEAT and 2 is MIRROR; any other value falls back to
                // CLAMP.
                switch (tileMode) {
                    case 0:
                        tileMode1 = Shader.TileMode.CLAMP;
                        break;
                    case 1:
                        tileMode1 = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tileMode1 = Shader.TileMode.MIRROR;
                        break;
                    default:
                        tileMode1 = Shader.TileMode.CLAMP;
                        break;
                }
                shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) dispatcher.colors,
                        (float[]) dispatcher.offsets, tileMode1);
                break;
            }
            case 2:
                // A sweep gradient takes no tile mode, so tileMode is ignored here.
                shader = new SweepGradient(centerX, centerY, (int[]) dispatcher.colors, (float[]) dispatcher.offsets);
                break;
            default: {
                Shader.TileMode tileMode1;
                switch (tileMode) {
                    case 0:
                        tileMode1 = Shader.TileMode.CLAMP;
                        break;
                    case 1:
                        tileMode1 = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tileMode1 = Shader.TileMode.MIRROR;
                        break;
                    default:
                        tileMode1 = Shader.TileMode.CLAMP;
                        break;
                }
                shader = new LinearGradient(startX, startY, endX, endY, (int[]) dispatcher.colors,
                        (float[]) dispatcher.offsets, tileMode1);
                break;
            }
        }

        // The result is a kind 1 holder with the shader as target, no ColorStateList and code 0.
        return new MixedHolder(shader, null, 0);
    }

    /**
     * Reads the current drawable of the wrapped ImageView, fixes it, and applies the TintInfo
     * stored in data with the view's drawable state. With no drawable or no tint info, nothing is
     * tinted.
     */
    public void applyImageTint() {
        ImageView imageView = (ImageView) target;
        Drawable maybeDrawable = imageView.getDrawable();
        if (maybeDrawable != null) {
            DrawableUtils.fixDrawable(maybeDrawable);
        }
        if (!(maybeDrawable == null || data == null)) {
            DrawableTinter.applyTint(maybeDrawable, (TintInfo) data, imageView.getDrawableState());
        }
    }

    /**
     * True only when there is no target and data is a stateful ColorStateList. A holder built from
     * a selector can pass, while a gradient holder, whose target is its shader, cannot.
     */
    public boolean hasStatefulTint() {
        boolean hasNullImageTint =  target == null;
        return hasNullImageTint && data != null && ((ColorStateList)data).isStateful();
    }

    /**
     * Applies image attributes from XML to the wrapped ImageView. A drawable from attribute index
     * 1 is loaded only when the view has none yet; then the tint list from index 2 and the tint
     * mode from index 3 are applied when set. The attributes are recycled in finally even if a
     * step throws.
     */
    public void loadFromAttributes(AttributeSet set, int i) {
        ImageView imageView = (ImageView) target;
        AttestationResult attributes = AttestationResult.obtain(imageView.getContext(), set, StyleableAttrs.IMAGE_VIEW, i);
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        ViewCache.saveAttributeData(
                imageView,
                imageView.getContext(),
                StyleableAttrs.IMAGE_VIEW,
                set,
                (TypedArray) attributes.typedArray,
                i);
        Drawable drawable;
        try {
            drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 marks a missing resource id, and a drawable that cannot be loaded leaves the
                // view unchanged.
                int imageResId = typedArray.getResourceId(1, -1);
                if (imageResId != -1 && (drawable = ByteEncoder.getDrawable(imageView.getContext(), imageResId)) != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                ImageTints.setTintList(imageView, attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                ImageTints.setTintMode(imageView, DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Reads one header block of kind 2 after adding length to the byte budget in code. The block
     * is a count followed by that many pairs, each a length-prefixed name and value, so a count of
     * 2 reads four length-prefixed strings. A count outside 0 to 1024, or an empty name, is
     * reported and gives null. After reading, a positive code makes target refill; if code is
     * still not zero, ErrorUtil is called with it and null is returned.
     */
    public ArrayList readHeaders(int length) {
        code += length;
        BufferedByteSource source = (BufferedByteSource) data;
        int numberOfPairs = source.readInt();
        if (numberOfPairs < 0) {
            ErrorReporter.report(SecurityUtils.concatIntAndString(numberOfPairs, "numberOfPairs < 0: "));
            return null;
        } else if (numberOfPairs > 1024) {
            ErrorReporter.report(SecurityUtils.concatIntAndString(numberOfPairs, "numberOfPairs > 1024: "));
            return null;
        } else {
            ArrayList entries = new ArrayList<>(numberOfPairs);
            for (int i = 0; i < numberOfPairs; i++) {
                ByteString name = source.readByteString(source.readInt()).i();
                ByteString values = source.readByteString(source.readInt());
                if (name.size() == 0) {
                    ErrorReporter.report("name.size == 0");
                    return null;
                }
                entries.add(new HeaderEntry(name, values));
            }
            if (code > 0) {
                ((InflatingSource) target).refill();
                if (code != 0) {
                    ErrorUtil.throwIOExceptionIndex(code, "compressedLimit > 0: ");
                    return null;
                }
            }
            return entries;
        }
    }

    /**
     * An id of 0 clears the image; otherwise the drawable is loaded and fixed. Either way, the
     * stored tint is reapplied to the new drawable.
     */
    public void setImage(int id) {
        Drawable drawable;
        ImageView imageView = (ImageView) target;
        if (id != 0) {
            drawable = ByteEncoder.getDrawable(imageView.getContext(), id);
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
        } else {
            drawable = null;
        }
        imageView.setImageDrawable(drawable);
        applyImageTint();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                String status;
                status = (String) data;
                // A kind 3 holder with HTTP_1_1, code 200 and message OK prints HTTP/1.1 200 OK.
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1.
                return ((Protocol) target == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1") + ' ' + code + ' ' + status;
            default:
                return super.toString();
        }
    }

    /**
     * Parses a status line such as HTTP/1.1 404 Not Found: the version digit at index 7 picks the
     * protocol, and the three characters from index 9 give code 404. The text after the following
     * space, Not Found, becomes the message. ICY 200 OK is read as HTTP_1_0, with the code
     * starting at index 4. Every malformed line throws ProtocolException.
     */
    public static MixedHolder parseStatusLine(String statusLine) {
        try {
            Protocol protocol;
            int codeStart;

            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                int httpMinorVersion = statusLine.charAt(7) - '0';
                codeStart = 9;
                // Only minor versions 0 and 1 are accepted, so HTTP/1.2 is rejected.
                switch (httpMinorVersion) {
                    case 0:
                        protocol = Protocol.HTTP_1_0;
                        break;
                    case 1:
                        protocol = Protocol.HTTP_1_1;
                        break;
                    default:
                        throw new ProtocolException("Unexpected status line: " + statusLine);
                }
            } else if (statusLine.startsWith("ICY ")) {
                protocol = Protocol.HTTP_1_0;
                codeStart = 4;
            } else {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            if (statusLine.length() < codeStart + 3) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            int code;
            String message;
            try {
                code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
            } catch (NumberFormatException e) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            // A line ending right after the code, such as HTTP/1.1 200, gets an empty message.
            // Otherwise a space must separate the code from the message.
            if (statusLine.length() <= codeStart + 3) {
                message = "";
            } else if (statusLine.charAt(codeStart + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            } else {
                message = statusLine.substring(codeStart + 4);
            }

            return new MixedHolder(protocol, code, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
