package unnamed;

import androidx.documentfile.provider.DocumentFile;

import java.util.function.Predicate;

/**
 * Kind 0 keeps the documents a local folder listing shows: those with a name that is not hidden
 * (hidden names start with ".").
 */
public final class DocumentRefFilter implements Predicate<DocumentFile> {
    public final int kind;

    public DocumentRefFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(DocumentFile document) {
        String name = document.getName();
        return name != null && !name.startsWith(".");
    }
}
