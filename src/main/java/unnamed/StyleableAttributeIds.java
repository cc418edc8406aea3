/*
 * Holds 37 static int arrays of attribute ids, each created once in the static initializer and
 * never reassigned, since the fields are final. Every array lists its ids in ascending order. Many
 * ids are shared between groups: 2130903417 appears in groups 1, 12, 17, 28 and 32, and the pair
 * 2130903954, 2130903962 appears in eight groups. Sizes run from a single id, as in groups 13, 29,
 * 30 and 35, up to 67 ids in group 36.
 */
package unnamed;

public abstract class StyleableAttributeIds {
    public static final int[] attrIdsGroup01;
    public static final int[] attrIdsGroup02;
    public static final int[] attrIdsGroup03;
    public static final int[] attrIdsGroup04;
    public static final int[] attrIdsGroup05;
    public static final int[] attrIdsGroup06;
    public static final int[] attrIdsGroup07;
    public static final int[] attrIdsGroup08;
    public static final int[] attrIdsGroup09;
    public static final int[] attrIdsGroup10;
    public static final int[] attrIdsGroup11;
    public static final int[] attrIdsGroup12;
    public static final int[] attrIdsGroup13;
    public static final int[] attrIdsGroup14;
    public static final int[] attrIdsGroup15;
    public static final int[] attrIdsGroup16;
    public static final int[] attrIdsGroup17;
    public static final int[] attrIdsGroup18;
    public static final int[] attrIdsGroup19;
    public static final int[] attrIdsGroup20;
    public static final int[] attrIdsGroup21;
    public static final int[] attrIdsGroup22;
    public static final int[] attrIdsGroup23;
    public static final int[] attrIdsGroup24;
    public static final int[] attrIdsGroup25;
    public static final int[] attrIdsGroup26;
    public static final int[] attrIdsGroup27;
    public static final int[] attrIdsGroup28;
    public static final int[] attrIdsGroup29;
    public static final int[] attrIdsGroup30;
    public static final int[] attrIdsGroup31;
    public static final int[] attrIdsGroup32;
    public static final int[] attrIdsGroup33;
    public static final int[] attrIdsGroup34;
    public static final int[] attrIdsGroup35;
    public static final int[] attrIdsGroup36;
    public static final int[] attrIdsGroup37;

    static {
        // Each local array only stages a group before it is stored in its final field. Group 1
        // holds eight ids.
        int[] attrModifier = {16842964, 16843919, 16844096, 2130903417, 2130903444, 2130903696, 2130903697, 2130904020};
        attrIdsGroup01 = attrModifier;
        int[] attrIdsGroup02f = {2130903692, 2130903693, 2130903694};
        attrIdsGroup02 = attrIdsGroup02f;
        int[] attrIdsGroup03f = {2130903110, 2130903120, 2130903121, 2130903123, 2130903124, 2130903125, 2130903550, 2130903551, 2130903770, 2130903851, 2130904219, 2130904220};
        attrIdsGroup03 = attrIdsGroup03f;
        int[] attrIdsGroup04f = {16843065, 2130903540, 2130903573, 2130903783, 2130903966, 2130903968, 2130904193, 2130904196, 2130904201};
        attrIdsGroup04 = attrIdsGroup04f;
        int[] attrIdsGroup05f = {16843072, 2130903588};
        attrIdsGroup05 = attrIdsGroup05f;
        int[] attrIdsGroup06f = {16843039, 16843040, 16843840, 2130903118, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903138, 2130903139, 2130903140, 2130903528, 2130903722, 2130903723, 2130903724, 2130903863, 2130903865, 2130903866, 2130903869, 2130903954, 2130903962};
        attrIdsGroup06 = attrIdsGroup06f;
        int[] attrIdsGroup07f = {16843071, 16843072, 2130903181, 2130903182, 2130903183, 2130903185, 2130903186, 2130903187, 2130903326, 2130903327, 2130903329, 2130903330, 2130903332};
        attrIdsGroup07 = attrIdsGroup07f;
        // Group 8 is the second largest, with 42 ids: seven below 2130903207 and thirty-five from
        // there up.
        int[] attrIdsGroup08f = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903207, 2130903208, 2130903212, 2130903213, 2130903216, 2130903217, 2130903218, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903231, 2130903232, 2130903233, 2130903235, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903431, 2130903541, 2130903555, 2130903560, 2130903933, 2130903954, 2130903962, 2130903970, 2130904122, 2130904137};
        attrIdsGroup08 = attrIdsGroup08f;
        int[] attrIdsGroup09f = {2130903246, 2130903249};
        attrIdsGroup09 = attrIdsGroup09f;
        int[] attrIdsGroup10f = {2130903247, 2130903753, 2130903952};
        attrIdsGroup10 = attrIdsGroup10f;
        int[] attrIdsGroup11f = {2130903130, 2130903131};
        attrIdsGroup11 = attrIdsGroup11f;
        int[] attrIdsGroup12f = {16842766, 2130903118, 2130903119, 2130903144, 2130903417, 2130903431, 2130903468, 2130903469, 2130903541, 2130903552, 2130903772, 2130903906, 2130903933, 2130903954, 2130903962, 2130903970, 2130904216};
        attrIdsGroup12 = attrIdsGroup12f;
        // Group 13's only id, 2130903130, is also the first of group 11's two.
        int[] attrIdsGroup13f = {2130903130};
        attrIdsGroup13 = attrIdsGroup13f;
        int[] attrIdsGroup14f = {16843017, 16843264, 2130903525};
        attrIdsGroup14 = attrIdsGroup14f;
        int[] attrIdsGroup15f = {2130903571, 2130903575};
        attrIdsGroup15 = attrIdsGroup15f;
        int[] attrIdsGroup16f = {16843296, 16843916, 2130903975, 2130903976, 2130903977, 2130903978};
        attrIdsGroup16 = attrIdsGroup16f;
        // The run 16843191 to 16843194 appears here and again as the first four ids of group 20.
        int[] attrIdsGroup17f = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903118, 2130903119, 2130903342, 2130903417, 2130903553, 2130903556, 2130903557, 2130903559, 2130903561, 2130903562, 2130903933, 2130903954, 2130903962, 2130904022, 2130904023, 2130904179};
        attrIdsGroup17 = attrIdsGroup17f;
        int[] attrIdsGroup18f = {2130903205, 2130903951, 2130903981};
        attrIdsGroup18 = attrIdsGroup18f;
        int[] attrIdsGroup19f = {16843277, 2130903369, 2130903370, 2130903371, 2130903372, 2130903849, 2130903917, 2130904245, 2130904246, 2130904247};
        attrIdsGroup19 = attrIdsGroup19f;
        int[] attrIdsGroup20f = {16843191, 16843192, 16843193, 16843194, 2130903586, 2130903598, 2130903599, 2130903606, 2130903607, 2130903611};
        attrIdsGroup20 = attrIdsGroup20f;
        int[] attrIdsGroup21f = {16843237, 2130903184, 2130903207, 2130903209, 2130903210, 2130903211, 2130903212, 2130903933, 2130903954, 2130903962, 2130904013, 2130904022, 2130904023};
        attrIdsGroup21 = attrIdsGroup21f;
        int[] attrIdsGroup22f = {16843015, 2130903170, 2130903172, 2130903174, 2130903175, 2130903179, 2130903199, 2130903214, 2130903433, 2130903439, 2130904217};
        attrIdsGroup22 = attrIdsGroup22f;
        // Both ids of group 23 also occur in group 22, as its sixth and eleventh entries.
        int[] attrIdsGroup23f = {2130903179, 2130904217};
        attrIdsGroup23 = attrIdsGroup23f;
        // Group 24 is exactly the shared pair 2130903954, 2130903962, which also sits inside
        // groups 6, 8, 12, 17, 21, 32 and 36.
        int[] attrIdsGroup24f = {2130903954, 2130903962};
        attrIdsGroup24 = attrIdsGroup24f;
        // Groups 25 and 26 differ only in their first id; both end with 16844159 followed by
        // 2130903699.
        int[] attrIdsGroup25f = {16843958, 16844159, 2130903699};
        attrIdsGroup25 = attrIdsGroup25f;
        int[] attrIdsGroup26f = {16842804, 16844159, 2130903699};
        attrIdsGroup26 = attrIdsGroup26f;
        int[] attrIdsGroup27f = {16843093, 16843097, 16843173, 2130903721, 2130903954};
        attrIdsGroup27 = attrIdsGroup27f;
        int[] attrIdsGroup28f = {2130903118, 2130903417, 2130903584, 2130903585, 2130903590, 2130903591, 2130903595, 2130903596, 2130903597, 2130903609, 2130903610, 2130903611, 2130903619, 2130903777};
        attrIdsGroup28 = attrIdsGroup28f;
        // Group 29's single id is also the middle entry of group 10.
        int[] attrIdsGroup29f = {2130903753};
        attrIdsGroup29 = attrIdsGroup29f;
        int[] attrIdsGroup30f = {2130903137};
        attrIdsGroup30 = attrIdsGroup30f;
        // Group 31's ten ids run from 2130903337 to 2130903347 but skip 2130903342, which group 17
        // contains.
        int[] attrIdsGroup31f = {2130903337, 2130903338, 2130903339, 2130903340, 2130903341, 2130903343, 2130903344, 2130903345, 2130903346, 2130903347};
        attrIdsGroup31 = attrIdsGroup31f;
        int[] attrIdsGroup32f = {16843039, 2130903077, 2130903093, 2130903115, 2130903118, 2130903119, 2130903417, 2130903768, 2130903954, 2130903962};
        attrIdsGroup32 = attrIdsGroup32f;
        // Group 33 has 26 ids: an unbroken run from 2130904044 to 2130904065, then 2130904067,
        // 2130904069, 2130904070 and 2130904071.
        int[] attrIdsGroup33f = {2130904044, 2130904045, 2130904046, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065, 2130904067, 2130904069, 2130904070, 2130904071};
        attrIdsGroup33 = attrIdsGroup33f;
        int[] attrIdsGroup34f = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903513, 2130903522, 2130904077, 2130904132};
        attrIdsGroup34 = attrIdsGroup34f;
        int[] attrIdsGroup35f = {2130904127};
        attrIdsGroup35 = attrIdsGroup35f;
        // Group 36 is the largest, with 67 ids: seven below 2130903152 and sixty from there up.
        int[] attrIdsGroup36f = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438, 2130903440, 2130903441, 2130903445, 2130903536, 2130903537, 2130903538, 2130903539, 2130903544, 2130903545, 2130903546, 2130903547, 2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903887, 2130903888, 2130903889, 2130903901, 2130903902, 2130903903, 2130903954, 2130903962, 2130904005, 2130904006, 2130904007, 2130904008, 2130904009, 2130904035, 2130904036, 2130904037};
        attrIdsGroup36 = attrIdsGroup36f;
        // Group 37 opens with 16842804, the same first id as groups 8 and 26.
        int[] attrIdsGroup37f = {16842804, 2130903429, 2130903430};
        attrIdsGroup37 = attrIdsGroup37f;
    }
}
