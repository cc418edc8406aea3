package unnamed;

/**
 * How a file is sent through one messaging app (ChooserManager's rules): 0 mail apps, 1 Telegram, 2
 * WhatsApp (needs the contact's phone number).
 */
public final class ChooserRule {
    public final int caseId;

    public ChooserRule(int caseId) {
        this.caseId = caseId;
    }
}
