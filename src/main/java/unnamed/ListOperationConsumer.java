/*
 * Applies one of three list edits to each item it accepts, chosen by the operation code fixed at
 * construction: 0 removes the item as a Contact, 1 adds it as a ContactPermission, and any other
 * code removes it as a Token.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;

import digit.apimanagement.Token;

import java.util.List;
import java.util.function.Consumer;

public final class ListOperationConsumer implements Consumer {
    public final int operation;
    public final List targetList;

    public ListOperationConsumer(List targetList, int operation) {
        this.operation = operation;
        this.targetList = targetList;
    }

    @Override
    public final void accept(Object item) {
        int operation = this.operation;
        List targetList = this.targetList;
        switch (operation) {
            case 0:
                // Casting to a reference type selects remove(Object), so the item is matched by
                // equals rather than taken as an index. An item of another type throws
                // ClassCastException.
                targetList.remove((Contact) item);
                return;
            case 1:
                targetList.add((ContactPermission) item);
                return;
            default:
                targetList.remove((Token) item);
        }
    }
}
