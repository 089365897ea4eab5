/*
 * Holds a category name that CategoryAdapter displays and matches against filter text.
 */
package calvora.sinhalatoenglishtranslator;

public class Category {
    private String name;
    private int weight=1;

    public String getName() {
        return name;
    }
    public Category(String name){
        this.name=name;
    }
    public Category(){

    }
}
