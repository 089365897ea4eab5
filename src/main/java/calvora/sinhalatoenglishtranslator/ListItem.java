package calvora.sinhalatoenglishtranslator;

/**
 * One row of CatTextSmsActivity's list: a text (type 3) or a native ad (type 2).
 */
public class ListItem {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public ListItem setType(int type) {
        this.type = type;
        return this;
    }
}
