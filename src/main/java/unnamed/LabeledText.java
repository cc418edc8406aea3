/*
 * Mutable pair of a label and a text string, both null until assigned.
 */
package unnamed;

public final class LabeledText {
   public String label;
   public String text;
}
