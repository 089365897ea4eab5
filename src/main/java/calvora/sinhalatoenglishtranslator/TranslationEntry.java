/*
 * Plain holder for one translation record: source and translated texts, both language names and
 * tags, and a creation timestamp string. The two texts are public fields that also have public
 * accessors; the other fields are private with package-private getters and setters.
 */
package calvora.sinhalatoenglishtranslator;

public class TranslationEntry {
    public String sourceText;
    public String translatedText;

    /**
     * Reachable only through package-private accessors, so code outside this package cannot read
     * or set them.
     */
    private String sourceLanguage;
    private String targetLanguage;
    private String sourceLanguageTag;
    private String targetLanguageTag;
    /**
     * Kept as a plain string; no parsing or formatting happens in this class.
     */
    private String createdAt;

    public String getSourceText() {
        return sourceText;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    String getSourceLanguage() {
        return sourceLanguage;
    }

    String getTargetLanguage() {
        return targetLanguage;
    }

    String getSourceLanguageTag() {
        return sourceLanguageTag;
    }

    String getTargetLanguageTag() {
        return targetLanguageTag;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    void setSourceLanguageTag(String sourceLanguageTag) {
        this.sourceLanguageTag = sourceLanguageTag;
    }

    void setTargetLanguageTag(String targetLanguageTag) {
        this.targetLanguageTag = targetLanguageTag;
    }
}
