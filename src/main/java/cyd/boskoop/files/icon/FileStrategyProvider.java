package cyd.boskoop.files.icon;

import java.util.HashMap;
import java.util.Map;

import iconstrategies.GenericDocumentIconStrategy;
import iconstrategies.PackagedFileIconStrategy;
import iconstrategies.PreviewIconStrategy;
import iconstrategies.StructuredTextIconStrategy;

import iconcontracts.FileIconStrategy;

/**
 * Maps MIME types to the strategy used to pick the icon for files of that type.
 * The integer passed to each strategy selects one of its variants.
 */
public final class FileStrategyProvider {
    /**
     * Double-brace initialization fills an anonymous HashMap subclass. Keys match exactly, so an
     * unlisted MIME type, or one with parameters or other casing, gets null from get(). A repeated
     * put silently replaces the earlier strategy.
     */
    public static final Map<String, FileIconStrategy> strategyByMimeType = new HashMap<String, FileIconStrategy>() {{
        put("application/pdf", new GenericDocumentIconStrategy(1));

        //
        // Images
        //
        put("image/png", new PreviewIconStrategy(0));
        put("image/jpeg", new PreviewIconStrategy(0));
        put("image/x-icon", new PreviewIconStrategy(0));
        put("image/svg+xml", new PreviewIconStrategy(0));

        //
        // Structured Data Files
        //
        put("application/json", new StructuredTextIconStrategy(0));

        put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", new PackagedFileIconStrategy(0)); // xlsx
        put("application/vnd.ms-excel", new PackagedFileIconStrategy(0)); // xls

        //
        // Markup Languages
        //
        put("application/xml", new GenericDocumentIconStrategy(2));
        put("text/xml", new GenericDocumentIconStrategy(2));

        //
        // Text files
        //
        put("text/plain", new PreviewIconStrategy(1));

        //
        // Archive Files / Zip
        //
        put("application/zip", new PackagedFileIconStrategy(2));
        // Both zip MIME aliases use variant 2, so zip files look the same whichever type is
        // reported.
        put("application/x-zip-compressed", new PackagedFileIconStrategy(2));

        //
        // Powerpoint files
        //
        put("application/vnd.ms-powerpoint", new PackagedFileIconStrategy(1)); // *.PPT files
        put("application/vnd.openxmlformats-officedocument.presentationml.presentation", new PackagedFileIconStrategy(1)); // *.PPTX files

        //
        // Word files
        //
        put("application/msword", new StructuredTextIconStrategy(1));
        // Word files use StructuredTextIconStrategy, unlike the other Office formats here, which
        // use PackagedFileIconStrategy.
        put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", new StructuredTextIconStrategy(1));

        //
        // Generic binary data
        //
        put("application/octet-stream", new GenericDocumentIconStrategy(0));
    }};
}
