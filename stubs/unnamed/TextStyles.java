// Stands in for Compose material's Typography.
package unnamed;

/**
 * Three styles only; Material Typography defines many more.
 */
public final class TextStyles {
    public final TextStyleSpec headline;
    public final TextStyleSpec title;
    public final TextStyleSpec body;

    public TextStyles(TextStyleSpec headline, TextStyleSpec title, TextStyleSpec body) {
        this.headline = headline;
        this.title = title;
        this.body = body;
    }
}
