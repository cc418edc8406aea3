/*
 * Builds a ColorStateList from a selector XML resource. createFromXml skips to the first start tag
 * and hands off to createFromXmlInner, which reads each item child. For each item it resolves the
 * colour (inflating a referenced state list recursively and keeping its default colour) and
 * applies an optional alpha multiplier and an optional L* target. The item's remaining attributes
 * become its state spec. Colours and specs grow in two parallel arrays that are copied to exact
 * length at the end, and one TypedValue per thread is reused for resource lookups.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.lockystar.ariane.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {

   /**
    * Holds one TypedValue per thread, created on first use and reused for every later lookup on
    * that thread; value.type is read before any recursive inflation can overwrite it.
    */
   public static final ThreadLocal typedValueCache = new ThreadLocal<>();

   /**
    * Event 2 is XmlPullParser.START_TAG and 1 is END_DOCUMENT, so the loop stops at the root
    * element, and a document with no element reaches the exception.
    */
   public static ColorStateList createFromXml(Resources resources, XmlResourceParser parser, Resources.Theme theme)
           throws IOException, XmlPullParserException {
      AttributeSet attrs = Xml.asAttributeSet(parser);

      int type;
      do {
         type = parser.next();
      } while (type != 2 && type != 1);

      if (type != 2) {
         throw new XmlPullParserException("No start tag found");
      }
      return createFromXmlInner(resources, parser, attrs, theme);
   }

   /**
    * The parser must sit on a selector start tag; any other tag throws, with the parser position
    * in the message.
    */
   public static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs,
           Resources.Theme theme) throws IOException, XmlPullParserException {
      String name = parser.getName();
      if (!name.equals("selector")) {
         throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
      }
      // Items are only taken one level below the selector, and deeper elements are skipped. The
      // loop ends at the selector's end tag (event 3 at a shallower depth) or at document end.
      int innerDepth = parser.getDepth() + 1;
      // The parallel arrays start with 20 slots each; slot i of stateSpecList goes with slot i of
      // colorList, and listSize counts the filled slots.
      int[][] stateSpecList = new int[20][];
      int[] colorList = new int[20];
      int listSize = 0;

      while (true) {
         int type = parser.next();
         if (type == 1) {
            break;
         }
         int depth = parser.getDepth();
         if (depth < innerDepth && type == 3) {
            break;
         }
         if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
            int[] styleable = ColorStateListStyleable.item;
            TypedArray array;
            // With a theme, theme attribute references in the item are resolved; without one, only
            // plain resource values are read.
            if (theme == null) {
               array = resources.obtainAttributes(attrs, styleable);
            } else {
               array = theme.obtainStyledAttributes(attrs, styleable, 0, 0);
            }

            // A colour given as a resource reference is looked at first, so that a reference to
            // another selector can be inflated rather than read as a single colour.
            int resourceId = array.getResourceId(0, -1);
            int color;
            if (resourceId != -1) {
               ThreadLocal cache = typedValueCache;
               TypedValue value = (TypedValue) cache.get();
               if (value == null) {
                  value = new TypedValue();
                  cache.set(value);
               }

               resources.getValue(resourceId, value, true);
               int valueType = value.type;
               // Types 28..31 are plain colour values; anything else may be a nested colour state list
               if (valueType < 28 || valueType > 31) {
                  try {
                     // Inflates the referenced list recursively and keeps only its default colour;
                     // any failure, including a parse error, falls back to reading the attribute
                     // as a plain colour.
                     color = createFromXml(resources, resources.getXml(resourceId), theme).getDefaultColor();
                  } catch (Exception e) {
                     color = array.getColor(0, -65281);
                  }
               } else {
                  color = array.getColor(0, -65281);
               }
            } else {
               color = array.getColor(0, -65281);
            }

            float alphaMod;
            // Index 1 wins over index 3 when both are set; with neither, the multiplier is 1,
            // which leaves alpha unchanged.
            if (array.hasValue(1)) {
               alphaMod = array.getFloat(1, 1.0F);
            } else if (array.hasValue(3)) {
               alphaMod = array.getFloat(3, 1.0F);
            } else {
               alphaMod = 1.0F;
            }

            float lStar;
            // Index 2 is only read on API 31 and later, otherwise index 4 is used; the default of
            // -1 means no L* request, since it fails the 0..100 check below.
            if (Build.VERSION.SDK_INT >= 31 && array.hasValue(2)) {
               lStar = array.getFloat(2, -1.0F);
            } else {
               lStar = array.getFloat(4, -1.0F);
            }
            array.recycle();

            // Every attribute except the colour, alpha and L* ones becomes a state: its resource
            // id if the value is true, the negated id if it is false.
            int attributeCount = attrs.getAttributeCount();
            int[] stateSpec = new int[attributeCount];
            int stateCount = 0;
            for (int i = 0; i < attributeCount; i++) {
               int stateResId = attrs.getAttributeNameResource(i);
               if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                       && stateResId != R.attr.alpha && stateResId != R.attr.lStar
                       && stateResId != android.R.attr.lStar) {
                  int next = stateCount + 1;
                  if (!attrs.getAttributeBooleanValue(i, false)) {
                     stateResId = -stateResId;
                  }
                  stateSpec[stateCount] = stateResId;
                  stateCount = next;
               }
            }
            // Drops the unused tail left by the skipped attributes; an item without state
            // attributes gets an empty spec, which matches any state.
            stateSpec = StateSet.trimStateSet(stateSpec, stateCount);

            // Only an L* within 0..100 counts as a request, so the -1 default is ignored.
            boolean hasLStar = lStar >= 0.0F && lStar <= 100.0F;
            if (alphaMod != 1.0F || hasLStar) {
               // The new alpha is the old alpha times the multiplier, rounded and clamped to
               // 0..255: alpha 255 with multiplier 0.5 gives (int)(127.5 + 0.5) = 128.
               int alpha = BaseSettings.clamp((int) (Color.alpha(color) * alphaMod + 0.5F), 0, 255);
               lStarSearch: {
                  if (hasLStar) {
                     CamColor cam = CamColor.fromColor(color);
                     float hue = cam.hue;
                     float chroma = cam.chroma;
                     ViewingConditions conditions = ViewingConditions.DEFAULT;
                     // Colours with chroma under 1, and an L* that rounds to 0 or 100, skip the
                     // search and go straight to argbFromLstar.
                     if (!(chroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                        float clampedHue;
                        if (hue < 0.0F) {
                           clampedHue = 0.0F;
                        } else {
                           clampedHue = Math.min(360.0F, hue);
                        }

                        // Binary search over chroma, and within it over tone, for a colour with the requested L*
                        float lowChroma = 0.0F;
                        // midChroma is the chroma being tried. The first pass tries the source's
                        // full chroma; later passes bisect between lowChroma (a chroma that
                        // reached the target) and chroma (one that did not).
                        float midChroma = chroma;
                        boolean firstPass = true;
                        CamColor best = null;
                        // Stops once the chroma bracket is narrower than 0.4.
                        while (Math.abs(lowChroma - chroma) >= 0.4F) {
                           float bestDeltaL = 1000.0F;
                           float high = 100.0F;
                           float low = 0.0F;
                           float bestDeltaE = 1000.0F;
                           CamColor bestAtChroma = null;
                           // Inner bisection over J from 0 to 100, until the bracket is 0.01 wide,
                           // homing in on the J whose rendered colour has the requested L*.
                           while (Math.abs(low - high) > 0.01F) {
                              float mid = (high - low) / 2.0F + low;
                              int argb = CamColor.fromJch(mid, midChroma, clampedHue).toArgb(ViewingConditions.DEFAULT);
                              float red = ColorMath.linearized(Color.red(argb));
                              float green = ColorMath.linearized(Color.green(argb));
                              float blue = ColorMath.linearized(Color.blue(argb));
                              // Y is the linearized RGB dotted with the Y row of the sRGB-to-XYZ
                              // matrix, divided by 100; the branches below are the CIE L* formula,
                              // linear for very dark Y and cube-root otherwise.
                              float[] yRow = ColorMath.srgbToXyz[1];
                              float redPart = red * yRow[0];
                              float redGreenPart = green * yRow[1] + redPart;
                              float y = (blue * yRow[2] + redGreenPart) / 100.0F;
                              float tone;
                              if (y <= 0.008856452F) {
                                 tone = y * 903.2963F;
                              } else {
                                 tone = (float) Math.cbrt(y) * 116.0F - 16.0F;
                              }

                              float deltaL = Math.abs(lStar - tone);
                              // A candidate must be within 0.2 of the target L*, and its distance
                              // to the same colour re-rendered at the requested hue must map to at
                              // most 1 (1.41 * d^0.63, so d = 1.6 gives about 1.90 and is
                              // rejected). The last candidate found is kept.
                              if (deltaL < 0.2F) {
                                 CamColor candidate = CamColor.fromColor(argb);
                                 CamColor reference = CamColor.fromJch(candidate.lightness, candidate.chroma, clampedHue);
                                 float deltaJ = candidate.brightness - reference.brightness;
                                 float deltaA = candidate.aStar - reference.aStar;
                                 float deltaB = candidate.bStar - reference.bStar;
                                 float deltaE = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)),
                                         0.63) * 1.41);
                                 if (deltaE <= 1.0F) {
                                    bestDeltaE = deltaE;
                                    bestDeltaL = deltaL;
                                    bestAtChroma = candidate;
                                 }
                              }

                              // Exits early only on an exact match on both measures.
                              if (bestDeltaL == 0.0F && bestDeltaE == 0.0F) {
                                 break;
                              }

                              // A tone under the target raises the lower bound of J; otherwise the
                              // upper bound comes down.
                              if (tone < lStar) {
                                 low = mid;
                              } else {
                                 high = mid;
                              }
                           }

                           // On the first pass a match at full chroma is used at once and the
                           // whole search ends; without one, bisection starts at half the chroma.
                           if (firstPass) {
                              if (bestAtChroma != null) {
                                 color = bestAtChroma.toArgb(conditions);
                                 break lStarSearch;
                              }
                              midChroma = (chroma - lowChroma) / 2.0F + lowChroma;
                              firstPass = false;
                           } else {
                              // Later passes: no match lowers the upper chroma bound to the tried
                              // value, while a match is kept as best and raises the lower bound.
                              // This seeks the highest chroma that still reaches the L*; with
                              // chroma 40, if 40 fails and 20 matches, 30 is tried next.
                              if (bestAtChroma == null) {
                                 chroma = midChroma;
                              } else {
                                 best = bestAtChroma;
                                 lowChroma = midChroma;
                              }
                              midChroma = (chroma - lowChroma) / 2.0F + lowChroma;
                           }
                        }

                        // If no pass found a match, the colour comes from L* alone.
                        if (best == null) {
                           color = ColorMath.argbFromLstar(lStar);
                        } else {
                           color = best.toArgb(conditions);
                        }
                     } else {
                        color = ColorMath.argbFromLstar(lStar);
                     }
                  }
               }
               // Replaces the alpha byte with the computed alpha, also when only the L* step
               // changed the colour.
               color = 0xffffff & color | alpha << 24;
            }

            // Grows to 8 slots when at most 4 items are held, otherwise to twice the count; with
            // 20 initial slots this first happens at the 21st item, which grows the array to 40.
            int newSize = listSize + 1;
            if (newSize > colorList.length) {
               int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
               System.arraycopy(colorList, 0, grownColors, 0, listSize);
               colorList = grownColors;
            }
            colorList[listSize] = color;

            if (newSize > stateSpecList.length) {
               // Array.newInstance with component type int[] creates a fresh int[][] of the grown
               // length.
               Class componentType = stateSpecList.getClass().getComponentType();
               int[][] grownSpecs = (int[][]) Array.newInstance(componentType, listSize <= 4 ? 8 : listSize * 2);
               System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
               stateSpecList = grownSpecs;
            }
            stateSpecList[listSize] = stateSpec;
            listSize = newSize;
         }
      }

      // Trims both arrays to listSize, so a selector with no items gives a list with no entries.
      int[] colors = new int[listSize];
      int[][] stateSpecs = new int[listSize][];
      System.arraycopy(colorList, 0, colors, 0, listSize);
      System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
      return new ColorStateList(stateSpecs, colors);
   }
}
